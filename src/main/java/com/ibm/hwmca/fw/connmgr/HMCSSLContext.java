package com.ibm.hwmca.fw.connmgr;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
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
	 * HMCTrustManager accepts every client and server certificate chain and
	 * has no accepted issuers.
	 */
	static class HMCTrustManager implements X509TrustManager {
		public void checkClientTrusted(X509Certificate[] certs, String authType) {
		}
		
		public void checkServerTrusted(X509Certificate[] certs, String authType) {
		}
		
		public X509Certificate[] getAcceptedIssuers() {
			X509Certificate[] certs = {};
			
			return certs;
		}
	}
}
