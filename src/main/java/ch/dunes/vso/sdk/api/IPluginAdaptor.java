/*
 * Contract for an adaptor that creates and uninstalls plugin factories, registers and unregisters
 * event publishers by publisher and provider id, installs licenses, takes a plugin name and
 * publisher, and adds or removes watchers, the latter by watcher id.
 */
package ch.dunes.vso.sdk.api;

import javax.security.auth.login.LoginException;

public interface IPluginAdaptor {
	
	/**
	 * Creation takes a username, session id and password plus a notification handler, and may fail
	 * with a security, login or license exception.
	 */
	public IPluginFactory createPluginFactory(String username,
			String sessionId, String password,
			IPluginNotificationHandler handler) throws SecurityException,
			LoginException, PluginLicenseException;

	public void uninstallPluginFactory(IPluginFactory factory);

	public void registerEventPublisher(String publisherId, String providerId,
			IPluginEventPublisher publisher);

	public void unregisterEventPublisher(String publisherId, String providerId,
			IPluginEventPublisher publisher);

	/**
	 * Installs a list of licenses.
	 * 
	 * @throws PluginLicenseException
	 * 
	 */
	public void installLicenses(PluginLicense[] licenses)
			throws PluginLicenseException;

	public void setPluginName(String pluginName);

	public void setPluginPublisher(IPluginPublisher publisher);

	/**
	 * Register a new watcher.
	 * 
	 * @param watcher
	 */
	public void addWatcher(PluginWatcher watcher);

	/**
	 * Remove a previously registered watcher.
	 * 
	 * @param watcherID
	 */
	public void removeWatcher(String watcherID);

}
