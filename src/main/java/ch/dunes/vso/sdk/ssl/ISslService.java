package ch.dunes.vso.sdk.ssl;

import ch.dunes.vso.sdk.keystore.IKeystoreCache;
import ch.dunes.vso.sdk.keystore.IKeystoreWriter;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public interface ISslService {
	/**
	 * Creates a new SSLContext
	 */
	SSLContext newSslContext(String tlsVersion) throws NoSuchAlgorithmException;

	/**
	 * Create a new SSLContext with the given Keymanager
	 */
	SSLContext newSslContext(String tlsVersion, KeyManager [] keyManager) throws NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, InvalidKeySpecException, KeyStoreException, IOException;

	/**
	 * Creates a new HostnameVerifier
	 */
	HostnameVerifier newHostNameVerifier();

	/**
	 * Returns the requested keystore
	 */
	KeyStore getKeystore(String name) throws KeyStoreException;

	/**
	 * Declares only KeyStoreException, so looking up key managers by keystore name needs no
	 * handling of I/O or certificate errors.
	 */
	KeyManager[] getKeyManagers(String keyStoreName) throws KeyStoreException;

	TrustManager[] getTrustManagers();

	/**
	 * Deprecated, so callers get a compile-time warning. The overload taking a KeyManager array
	 * declares the same six checked exceptions, so moving to it needs no change to catch clauses.
	 */
	@Deprecated
	SSLContext newSslContext(String tlsVersion, KeyStore keystore, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException, InvalidKeySpecException, KeyStoreException, IOException;

	/**
	 * Deprecated. Unlike the context builders, it declares no UnrecoverableKeyException.
	 */
	@Deprecated
	KeyStore createKeystore(byte[] privateKey, byte[] certificate, char[] password) throws CertificateException, NoSuchAlgorithmException, InvalidKeySpecException, KeyStoreException, IOException;

	/**
	 * Returns an IKeystoreCache that provides trusted CA keystore access
	 */
	IKeystoreCache getCAKeystoreCache();

	/**
	 * Returns an IKeystoreWriter that provides the trusted CA keystore
	 */
	IKeystoreWriter getCAKeystore();
}
