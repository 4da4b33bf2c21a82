package ch.dunes.vso.sdk.api;

public interface IAuthenticationService {

	ISamlToken authenticate(IUsernamePasswordToken token);
  
	ISamlToken getTokenForSession(String sessionId);
  
	IUserToken newUnmanagedTokenForSession(String sessionId);
}
