/*
 * Pushes events keyed by publisher, provider and event id, either as a trigger carrying Properties
 * or as a named Double gauge value.
 */
package ch.dunes.vso.sdk.api;

import java.util.Properties;

public interface IPluginEventPublisher {

	public void pushTrigger(String publisherId, String providerId,
			String eventId, Properties parameters);

	public void pushGauge(String publisherId, String providerId,
			String eventId, String name, Double value);
}
