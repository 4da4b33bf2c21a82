package ch.dunes.vso.sdk.api;

public interface IAop {

	public Object get(String className, Object objectId, Object attributeId);

	public void set(String className, String objectId, Object attributeId);

}
