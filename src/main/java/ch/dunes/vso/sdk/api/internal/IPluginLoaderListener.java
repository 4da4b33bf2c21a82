package ch.dunes.vso.sdk.api.internal;

/**
 * This listener is notified of plug-in loader events.
 *
 */
public interface IPluginLoaderListener {
	/**
	 * Called once per loader event; compare getType with the PluginLoaderEvent constants.
	 */
	public void handleEvent(PluginLoaderEvent event);
}
