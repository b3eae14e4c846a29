package com.ibm.hwmca.fw.util;

/**
 * Extract a zero terminated string from an array of bytes.
 *
 * This string is intended to store a zero-terminated string in the byte 
 * array provided by Native interfaces.  This String will store a Java string
 * based on the data found between the passed offset and the first zero-byte
 * that is found.
 *
 */
public final class NativeString {

	String s;

	public NativeString(byte[] bytes) {
		if (bytes == null) {
			s = ""; //$NON-NLS-1$
		} else {
			// Bytes are decoded with the platform default charset.
			s = new String(bytes, 0, strlen(bytes, 0, bytes.length));
		}
	}

	public NativeString(byte[] bytes, int startPos) {
		if (bytes == null) {
			s = ""; //$NON-NLS-1$
		} else {
			s = new String(bytes, startPos, strlen(bytes, startPos, bytes.length-startPos));
		}
	}

	public NativeString(byte[] bytes, int startPos, int max) {
		if (bytes == null) {
			s = ""; //$NON-NLS-1$
		} else {
			s = new String(bytes, startPos, strlen(bytes, startPos, max));
		}
	}

	private int strlen(byte[] bytes, int startPos, int max) {
		// The end is clamped to the array length, so a max running past the array is allowed.
		int end= startPos+max > bytes.length ? bytes.length : startPos + max;
		int pos = startPos;

		// Stops at the first zero byte. With no zero byte, the whole range becomes the string.
		while (pos < end && bytes[pos] != 0) {
			pos++;
		}
		return pos-startPos;
	}

	public String toString() {
		return s;
	}
}
