package ch.dunes.vso.sdk.api;

/**
 * The IAop interface is used to query session specific data. 
 */
@Deprecated
public interface IAop {

	/**
	 * Gets an AOP property for the given namespace (the owner/module) and name (the property name) or a default value, if the property doesn't exist.
	 * @param namespace the namespace of the property.
	 * @param name the name of the property to fetch.
	 * @param defaultValue the default value to return on absence.
	 * @return the value of the property or the default value on absence.
	 */
	public abstract Object get(String namespace, Object name, Object defaultValue);

	/**
	 * Sets a new value to the property.
	 * @param namespace the abstraction of the property owner/module.
	 * @param name the name of the property itself
	 * @param aspect the new property value
	 */
	public abstract void set(String namespace, String name, Object aspect);
}
