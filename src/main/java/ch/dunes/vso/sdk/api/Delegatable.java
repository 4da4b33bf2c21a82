package ch.dunes.vso.sdk.api;

/**
 * Adds delegation support for {@link ISamlToken}s.
 */
public interface Delegatable {

  /**
   * Tells whether this token is delegated for the given user name.
   */
  public boolean isDelegatedFor(String username);

}
