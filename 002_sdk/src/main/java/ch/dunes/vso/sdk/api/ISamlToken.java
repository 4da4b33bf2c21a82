package ch.dunes.vso.sdk.api;

public interface ISamlToken extends IUserToken, Delegatable {
  
	<T> T getSamlToken();
  
  String getTenant();
}
