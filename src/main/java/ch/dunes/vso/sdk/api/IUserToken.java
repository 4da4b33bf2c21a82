/*
 * Serializable user token exposing its credentials, principal and XML form.
 */
package ch.dunes.vso.sdk.api;

import java.io.Serializable;

public interface IUserToken extends Serializable {
  
  Object getCredentials();

  Object getPrincipal();

  String toXml();
}
