/*
 * Wraps a final PluginTrigger with a mutable id and an absolute expiry in epoch milliseconds,
 * where -1 means none. setTimeoutDate must be called to compute the expiry.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;
import java.util.Date;

public class PluginWatcher implements Serializable {

	private static final long serialVersionUID = 2;

	private String id;
	private final PluginTrigger trigger;
	/**
	 * Stays -1 until setTimeoutDate sees a positive trigger timeout.
	 */
	private long timeoutDate = -1;

	public PluginWatcher(PluginTrigger trigger) {
		this.trigger = trigger;
	}

	public void setTimeoutDate() {
		// A null trigger throws here and resets the expiry to -1; a non-positive timeout leaves
		// any earlier value as it was. Example: timeout 30 at time 1000000 gives 1030000.
		try {
			if (getTrigger().getTimeout() > 0) {
				long timeout = getTrigger().getTimeout();
				long currentDate = new Date().getTime();
				// trigger timeout is in seconds
				timeoutDate = currentDate + timeout * 1000;
			}
		} catch (Exception e) {
			timeoutDate = -1;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModuleName() {
		return trigger != null ? trigger.getModuleName() : null;
	}

	public long getTimeoutDate() {
		return timeoutDate;
	}

	public PluginTrigger getTrigger() {
		return trigger;
	}
}
