package ch.dunes.vso.sdk.api;

/**
 * This token represents a SAML authentication token. This token allows
 * to patch into the underlying session systems to perform special
 * credential tasks if required.
 * 
 * When using credential delegation, this interface *must* be used, as
 * plain string session ids and other primitive types cannot hold 
 * entire certificate chains. 
 *
 */
public interface ISamlToken extends IUserToken, Tenanted, Delegatable, Expirable {
	/**
	 * Returns the SAML token
	 * 
	 * @return The SAML token, or null.
	 */
	public <T> T getSamlToken();
}
