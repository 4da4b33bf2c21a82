package ch.dunes.vso.sdk.keystore;

/**
 * A keystore that can be written, such as the trusted CA keystore. Implemented by the server that loads
 * the plug-ins and handed in through {@link ch.dunes.vso.sdk.ssl.ISslService#getCAKeystore()}.
 */
public interface IKeystoreWriter {
}
