/*
 * Checked exception with a message, declared by factory creation and by license installation.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;

public class PluginLicenseException extends Exception implements Serializable {

	private static final long serialVersionUID = 1;

	public PluginLicenseException(String msg) {
		super(msg);
	}
}
