package ch.dunes.vso.sdk.keystore;

/**
 * Access to a cached keystore, such as the system CA's keystore. Implemented by the server that loads
 * the plug-ins and handed in through {@link ch.dunes.vso.sdk.ssl.ISslService#getCAKeystoreCache()}.
 */
public interface IKeystoreCache {
}
