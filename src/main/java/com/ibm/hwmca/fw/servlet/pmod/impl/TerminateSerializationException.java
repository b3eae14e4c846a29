package com.ibm.hwmca.fw.servlet.pmod.impl;

/*
 * Thrown to terminate the serialization of the node tree.
 */
public class TerminateSerializationException extends RuntimeException {
	/**
	 * Unchecked, so it can unwind through visitor methods whose signatures declare no checked
	 * exceptions.
	 */
	public TerminateSerializationException() {
		super();
	}
	public TerminateSerializationException(String msg) {
		super(msg);
	}
}
