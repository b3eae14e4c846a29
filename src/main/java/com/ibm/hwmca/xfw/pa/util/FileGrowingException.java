package com.ibm.hwmca.xfw.pa.util;

import com.ibm.hwmca.fw.HException;

/**
 * Thrown by DirectorySpy.waitOn when a watched file still grew at its last sample.
 */
public class FileGrowingException extends HException {

	/**
	 * Generic constructor taking an error message string.
	 * @param key The error message for this exception.
	 */
	public FileGrowingException( String key ) {
		super( key );
	}// public FileGrowingException( String key )
}
