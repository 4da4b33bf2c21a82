/*
 * Token-aware plugin adaptor that builds a plugin factory from a name, user token and notification
 * handler; injecting an authentication service is deprecated.
 */
package ch.dunes.vso.sdk.api;

import javax.security.auth.login.LoginException;

public interface ITokenPluginAdaptor extends IPluginAdaptor {
  
  IPluginFactory createPluginFactory(String name,
                                     IUserToken token,
                                     IPluginNotificationHandler notificationHandler)
    throws SecurityException, LoginException, PluginLicenseException;
  
  @Deprecated
  void setAuthenticationService(IAuthenticationService authenticationService);
}
