/*
 * Serializable bean holding a license's owner, license string and description; arrays of these are
 * passed to installLicenses.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;

public class PluginLicense implements Serializable {
	
	private static final long serialVersionUID = 1;
	
	/**
	 * All three fields start null, and the setters store whatever they are given with no checks.
	 */
	private String owner;
	private String licenseString;
	private String description;
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLicenseString() {
		return licenseString;
	}
	public void setLicenseString(String licenseString) {
		this.licenseString = licenseString;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	
}
