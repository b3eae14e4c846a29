package com.ibm.hwmca.fw.soo.dtoc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of the log-on packets exchanged with the single object operations server.
 */
public class MD5 {

	/**
	 * @return the 16-byte MD5 digest of the bytes given.
	 */
	public byte[] MD5Trans(byte[] source) {
		try {
			return MessageDigest.getInstance("MD5").digest(source);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5.
			throw new IllegalStateException(e.toString());
		}
	}
}
