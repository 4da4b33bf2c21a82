/*
 * Pushes a set of Properties as an event for the watcher with the given id.
 */
package ch.dunes.vso.sdk.api;

import java.util.Properties;

public interface IPluginPublisher {

	public void pushWatcherEvent(String watcherId, Properties parameters);
}
