/*
 * Checked exception carrying only a message, usable only within this package.
 */
package com.ibm.hwmca.fw.soo.dtoc;

class ErrorDataException extends Exception {
	ErrorDataException (String message) {
		super(message);
	}
}
