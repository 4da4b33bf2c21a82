/*
 * Supplies, for a type name, its list of finder properties and its id accessor string.
 */
package ch.dunes.vso.sdk.api;

import java.util.List;

public interface IDynamicFinder {
	public List<SDKFinderProperty> getProperties(String type);
	
	public String getIdAccessor(String type);
}
