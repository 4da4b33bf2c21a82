package ch.dunes.vso.sdk.api;

/**
 * A specialization of the {@link IUsernamePasswordToken} interface that allows
 * to set the tenant, which is where the adapter wants to get results from.
 *
 */
public interface TenantAwareUsernamePasswordToken extends IUsernamePasswordToken, Tenanted {
}
