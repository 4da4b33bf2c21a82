package ch.dunes.vso.sdk;

/**
 * A service registry is an internal configuration store of the plug-in that
 * provides configuration values and utility interfaces that the plug-in depends
 * on. These interfaces and values are predefined and well known to the plug-in
 * adapter for this specific plug-in.
 *
 * This is a low-level API that allows the plug-in adapter to "plug-in the correct
 * interfaces" into the plug-in.
 *
 * Note that plugins are allowed to fetch other services via their interface
 * class name.
 *
 */
public interface IServiceRegistry {
	/** The service id of the object that provides configuration of the plug-in endpoints */
	public static final String ENDPOINT_CONFIGURATION_SERVICE = "ch.dunes.vso.sdk.endpoints.IEndpointConfigurationService";
	/** An object that implements ch.dunes.vso.sdk.api.IAuthenticationService */
	public static final String AUTHENTICATION_SERVICE = "ch.dunes.vso.sdk.api.IAuthenticationService";

    /**
     * A list of {@link ch.dunes.vso.sdk.api.IRuntimeFinderContributor} objects.
     */
    public static final String RUNTIME_FINDERS_SERVICE = "ch.dunes.vso.sdk.api.IRuntimeFinderContributor";
	/** An object that implements ch.dunes.vso.sdk.ssl.ISslService */
	public static final String SSL_SERVICE = "ch.dunes.vso.sdk.ISslService";

	/** An object that implements ch.dunes.vso.sdk.cafe.CafeGateway */
	public static final String CAFE_GATEWAY_SERVICE = "ch.dunes.vso.sdk.cafe.CafeGateway";
	/** An object that implements ch.dunes.vso.sdk.cafe.SsoRestClientFactory */
	public static final String SSO_REST_CLIENT_SERVICE = "ch.dunes.vso.sdk.cafe.SsoRestClientFactory";

	/**
	 * An object that implements ch.dunes.vso.sdk.cafe.SolutionAuthenticationService.
	 */
	public static final String SOLUTION_AUTHENTICATION_SERVICE = "ch.dunes.vso.sdk.cafe.SolutionAuthenticationService";

    /** An object that implements ch.dunes.vso.sdk.api.scripting.ScriptingObjectsContributor */
    public static final String SCRIPTING_OBJECTS_CONTRIBUTOR_SERVICE = "ch.dunes.vso.sdk.api.scripting.ScriptingObjectsContributor";

	/**
	 * An object that implements ch.dunes.vso.sdk.keystore.IKeystoreCache which provides access to
	 * the system CA's keystore.
	 */
	public static final String SYSTEM_CA_KEYSTORE_CACHE = "ch.dunes.vso.sdk.keystore.IKeystoreCache";

	/**
	 * An object that implements cipher service interfaces {@link ch.dunes.vso.sdk.cipher.ICipher}.
	 */
	public static final String CIPHER_SERVICE = "ch.dunes.vso.sdk.cipher.ICipher";

	/**
	 * Gets the service object for the given service id.
	 * @param serviceId the service to fetch.
	 * @return the service object for the given id.
	 */
	public Object getService(String serviceId);
}
