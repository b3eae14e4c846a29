/*
 * Exposes a static accessor that hands out the LocalCredentialStore singleton rather than an
 * instance of this class, whose constructor is private; its own storeCredential ignores its
 * arguments and its getCredential returns null.
 */
package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.fw.rcs.sas.SysInfo;

public class PICredentialStore implements CredentialStore {
	
	private static final String TRACE_MASKT = "XRSFCR T";
	private static final String TRACE_MASKF = "XRSFCR F";
	private static final String TRACE_MASKD = "XRSFCR D";

	private static CredentialStore store = LocalCredentialStore.getCredentialStore();
	
	private PICredentialStore() {};

	public static CredentialStore getCredentialStore() {
		return store;
	}

	public void storeCredential(Object target, SysInfo credential) throws UnsupportedTargetException, CredentialStoreAccessException {
	}

	public SysInfo getCredential(Object target) throws UnsupportedTargetException, CredentialStoreAccessException {
		return null;
	}
}
