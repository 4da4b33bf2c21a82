package ch.dunes.vso.sdk;

public interface IServiceRegistry {

	public static final String ENDPOINT_CONFIGURATION_SERVICE = "ch.dunes.vso.sdk.endpoints.IEndpointConfigurationService";
	
	public static final String AUTHENTICATION_SERVICE = "ch.dunes.vso.sdk.api.IAuthenticationService";
	public static final String RUNTIME_FINDERS_SERVICE = "ch.dunes.vso.sdk.api.IRuntimeFinderContributor";
	
	public static final String SSL_SERVICE = "ch.dunes.vso.sdk.ISslService";
	
	// Cafe gateway access
	public static final String CAFE_GATEWAY_SERVICE = "ch.dunes.vso.sdk.cafe.CafeGateway";

	public Object getService(String serviceName);
}
