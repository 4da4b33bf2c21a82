/*
 * Generic holder that hands out a token of type T.
 */
package ch.dunes.vso.sdk.api;

public interface IUserTokenProxy<T> {
  
  T getToken();
}
