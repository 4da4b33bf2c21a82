/*
 * Three-valued answer with integer codes Yes 1, No -1 and Unknown 0, so Unknown sits between them.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;

public enum HasChildrenResult implements Serializable {
	
	Yes(1),
	
	No(-1),
	
	Unknown(0);
	
	private static final long serialVersionUID = 1;
	
	private int value;
	
	HasChildrenResult(int v) {
		value = v;
	}
	
	public int getValue() {
		return value;
	}
}
