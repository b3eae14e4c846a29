package com.ibm.hwmca.fw.connmgr;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HMCSSLContext holds the single SSLContext shared by the HMC socket and server socket factories.
 */
public class HMCSSLContext implements ConnectionConstants {
	private static SSLContext SSL_CONTEXT = null;
	
	/**
	 * Lazily builds the shared SSLContext with the HMC trust manager and default
	 * key managers and random source.
	 * 
	 * @return The SSLContext that can be used for both SSLServerSockets and SSLSockets
	 * @throws NoSuchAlgorithmException
	 * @throws KeyManagementException
	 */
	public static SSLContext getSSLContext() throws NoSuchAlgorithmException, KeyManagementException {
		if(SSL_CONTEXT == null) {
			TrustManager tms[] = new TrustManager[] { new HMCTrustManager() };
			
			SSL_CONTEXT = SSLContext.getInstance("SSL");
			
			SSL_CONTEXT.init(null, tms, null);			
		}
		
		return SSL_CONTEXT;
	}

	/**
	 * HMCTrustManager validates client and server certificate chains against the
	 * default trust store and has no accepted issuers.
	 */
	static class HMCTrustManager implements X509TrustManager {
		private X509TrustManager delegate = null;

		public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
			defaultTrustManager().checkClientTrusted(certs, authType);
		}
		
		public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
			defaultTrustManager().checkServerTrusted(certs, authType);
		}

		private synchronized X509TrustManager defaultTrustManager() {
			if (delegate == null) {
				try {
					TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					tmf.init((KeyStore) null);
					TrustManager[] managers = tmf.getTrustManagers();
					for (int i = 0; i < managers.length && delegate == null; i++) {
						if (managers[i] instanceof X509TrustManager) {
							delegate = (X509TrustManager) managers[i];
						}
					}
				} catch (GeneralSecurityException e) {
					throw new SecurityException(e);
				}
				if (delegate == null) {
					throw new SecurityException("No default X509TrustManager available");
				}
			}
			return delegate;
		}
		
		public X509Certificate[] getAcceptedIssuers() {
			X509Certificate[] certs = {};
			
			return certs;
		}
	}
}
