/*
 * Lets an implementer receive a service registry through a setter.
 */
package ch.dunes.vso.sdk;

public interface IServiceRegistryAdaptor {
	public void setServiceRegistry(IServiceRegistry registry);
}
