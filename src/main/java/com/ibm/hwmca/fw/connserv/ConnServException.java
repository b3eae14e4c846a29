package com.ibm.hwmca.fw.connserv;

import com.ibm.hwmca.fw.HException;

/**
 * An ConnServException is thrown by the connection services support classes when they are unable
 * to perform an operation they were asked to perform.
 */

public class ConnServException extends HException {

	/**
	 * Creates a new exception with given info.
	 * @param detail Detail info for this exception.
	 */
	public ConnServException(String detail) {
		super(detail);
	}
	
	/**
	 * Builds the exception from another throwable, which is passed unchanged to HException.
	 */
	public ConnServException(Throwable thrown) {
		super(thrown);
	}
}
