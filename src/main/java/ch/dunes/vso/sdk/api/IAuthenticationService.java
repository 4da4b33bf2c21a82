package ch.dunes.vso.sdk.api;

import java.security.PrivateKey;

/**
 * This is the primary way to authenticate against the VSO and get a
 * session token.
 *
 */
public interface IAuthenticationService {
	
	/**
	 * Authenticate with the given user credentials and return an authentication token.
	 * 
	 * @param creds The user credentials
	 * @return A security token to use for subsequent operations.
	 */
	public ISamlToken authenticate(IUsernamePasswordToken creds);
	
	/**
	 * Attempt to re-use a given session id to authenticate.
	 * 
	 * @param sessionId The possibly existing session id
	 * @return Null if the session does not exist, or the session credentials.
	 */
	public ISamlToken getTokenForSession(String sessionId);

    /**
     * Creates a new unmanaged token from the given session id.
     *
     * @param sessionId sessionId to recreate token from
     * @return implementation of {@link IUserToken}
     */
    public IUserToken newUnmanagedTokenForSession(String sessionId);

	/**
	 * Returns the private key of the solution user.
	 * 
	 * @return Private key of solution user
	 */
	public PrivateKey getSolutionUserPk();
}
