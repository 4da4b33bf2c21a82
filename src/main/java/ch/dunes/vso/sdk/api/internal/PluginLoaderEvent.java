package ch.dunes.vso.sdk.api.internal;

/**
 * An event ferried by the {@link IPluginLoaderListener}.
 *
 */
public class PluginLoaderEvent {
	/**
	 * A plug-in has been loaded.
	 */
	public static final String LOADED = "loaded";
	
	/**
	 * All plug-ins have been loaded.
	 */
	public static final String ALL_LOADED = "all_loaded";
	
	/**
	 * Some plug-in failed to load.
	 */
	public static final String FAILED = "failed";

	private final String type;
	private final Object info;

	/**
	 * Creates an event with no extra information, so getInfo returns null.
	 */
	public PluginLoaderEvent(String type) {
		this.type = type;
		this.info = null;
	}
	
	/**
	 * The info object is stored as given and may be null.
	 */
	public PluginLoaderEvent(String type, Object info) {
		this.type = type;
		this.info = info;
	}
	
	public String getType() {
		return type;
	}
	
	public Object getInfo() {
		return info;
	}
}
