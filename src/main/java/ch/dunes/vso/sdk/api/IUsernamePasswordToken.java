package ch.dunes.vso.sdk.api;

/**
 * Represents a SSO username / password token
 *
 */
public interface IUsernamePasswordToken extends IUserToken {
	
	/**
	 * A char array lets callers overwrite the password after use.
	 */
	char []getPassword();
	String getUserName();
}
