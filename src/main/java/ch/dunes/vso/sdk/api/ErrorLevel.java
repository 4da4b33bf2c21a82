/*
 * Ranks message levels by an integer severity, from Fatal at 3 down through Error, Warning and
 * Info to Debug at -1.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;

public enum ErrorLevel implements Serializable {

	Fatal(3),

	Error(2),

	Warning(1),

	Info(0),

	Debug(-1);

	private static final long serialVersionUID = 1;

	private int severity;

	ErrorLevel(int value) {
		severity = value;
	}

	public int getSeverity() {
		return severity;
	}
}
