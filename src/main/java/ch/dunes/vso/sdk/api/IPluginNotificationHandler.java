/*
 * Receives updated, deleted and invalidate notices for an element by type and id, takes messages
 * ranked by ErrorLevel, and exposes a session ID.
 */
package ch.dunes.vso.sdk.api;

public interface IPluginNotificationHandler {

	public void notifyElementUpdated(String type, String id);

	public void notifyElementDeleted(String type, String id);

	public void notifyElementInvalidate(String type, String id);

	public String getSessionID();

	public void notifyMessage(ErrorLevel level, String component,
			String message, String description);
}
