/*
 * Serializable bean describing what a watcher waits on: a module name, a timeout, an SDK type and
 * id, and optional Properties. PluginWatcher reads the timeout as seconds to compute an absolute
 * expiry.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;
import java.util.Properties;

public class PluginTrigger implements Serializable {
	
	private static final long serialVersionUID = 1;
	
	public PluginTrigger() {
	}
	
	/**
	 * The four-argument constructor leaves properties null, so they must be set separately when
	 * needed.
	 */
	public PluginTrigger(String moduleName, long timeout,
			String sdkType, String sdkId) {
		this.moduleName = moduleName;
		this.timeout = timeout;
		this.sdkType = sdkType;
		this.sdkId = sdkId;
	}
	
	private String moduleName;
	/**
	 * Read by PluginWatcher as seconds; zero or a negative value means no expiry is computed.
	 */
	private long timeout;
	private String sdkType;
	private String sdkId;
	private Properties properties;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public long getTimeout() {
		return timeout;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public String getSdkType() {
		return sdkType;
	}

	public void setSdkType(String sdkType) {
		this.sdkType = sdkType;
	}

	public String getSdkId() {
		return sdkId;
	}

	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
}
