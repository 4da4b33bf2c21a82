package ch.dunes.vso.sdk.api;

/**
 * Base type for tenant-aware entities.
 *
 * Used in combination with {@link ch.dunes.vso.sdk.api.TenantAwareUsernamePasswordToken}
 *
 */
public interface Tenanted {
	/**
	 * Returns the tenant where this entity is defined.
	 * 
	 * @return the tenant
	 */
	public String getTenant();
}
