/*
 * Carries a Native Bridge error code plus an optional pair of system and component return codes.
 * The pair starts out unset, and the two getters that read it throw IllegalStateException until
 * setSystemAndComponentReturnCodes has been called. That setter also marks the exception as
 * logged, based on the system return code.
 */
package com.ibm.hwmca.fw.bridge;

import com.ibm.hwmca.fw.HException;

/**
 * Exception subclass indicating that an error occured while using the 
 * Java Native Bridge functionality
 */
public class NativeBridgeException extends HException {

	/**
	 * Error codes of the Native Bridge
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR_NO_SUCH_OBJECT_NAME = 1;
	public static final int ERROR_NO_SUCH_FIELD_NAME = 2;
	public static final int ERROR_NO_SUCH_METHOD_NAME = 3;
	public static final int ERROR_ILLEGAL_ACCESS = 4;
	public static final int ERROR_INVOCATION_TARGET_EXCEPTION = 5;
	public static final int ERROR_METHOD_HAS_WRONG_RETURN_TYPE = 6;
	public static final int ERROR_NO_SUCH_CLASS = 7;
	public static final int ERROR_METHOD_IS_STATIC = 8;
	public static final int ERROR_METHOD_IS_NOT_STATIC = 9;
	public static final int ERROR_ARRAY_IS_OF_WRONG_TYPE = 10;
	public static final int ERROR_ILLEGAL_SIGNATURE_STRING = 11;
	public static final int ERROR_OBJECT_IS_NOT_A_STRING = 12;
	public static final int ERROR_OBJECT_IS_NOT_ARRAY = 13;
	public static final int ERROR_ARRAY_INDEX_OUT_OF_BOUNDS = 14;
	public static final int ERROR_IN_SYSTEM_CALL = 20;
	public static final int ERROR_INTERNAL = 21;
	public static final int ERROR_IN_NATIVE_FUNCTION = 22;
	public static final int ERROR_NATIVE_FUNCTION_DIDNT_FOLLOW_PROTOCOL = 23;
	public static final int ERROR_INVALID_ARGUMENT = 24;
	public static final int ERROR_OUT_OF_MEMORY = 25;
	public static final int ERROR_DEREFERENCING_NULL_OBJECT = 26;
	public static final int ERROR_INVALID_STATE = 27;
	public static final int ERROR_BRIDGE_CLOSED = 28;

	/**
	 * Holds one of the ERROR_ constants or SUCCESS only by convention; the constructor stores any
	 * int without checking it.
	 */
	int errorCode;
	int systemReturnCode = 0;
	
	int componentReturnCode;
	/**
	 * Stays false until setSystemAndComponentReturnCodes runs; both return-code getters check it
	 * first.
	 */
	boolean systemAndComponentReturnCodesValid;
	
	public NativeBridgeException(int errorCode, String text) {
		super(text);
	
		this.errorCode = errorCode;
	}
		
	public int getErrorCode() {
		return errorCode;
	}
		
	public int getSystemReturnCode() {
		// Callers should test areReturnCodesSet first, because the default values of 0 are never
		// returned as if they were real codes.
		if (!systemAndComponentReturnCodesValid)
			throw new IllegalStateException("Return codes not set");
		
		return systemReturnCode;
	}
		
	public int getComponentReturnCode() {
		if (!systemAndComponentReturnCodesValid)
			throw new IllegalStateException("Return codes not set");
					
		return componentReturnCode;
	}
	
	public boolean areReturnCodesSet()
	{
		return systemAndComponentReturnCodesValid;
	}
	
	public void setSystemAndComponentReturnCodes(int systemReturnCode, int componentReturnCode)
	{
		this.systemReturnCode = systemReturnCode;
		this.componentReturnCode = componentReturnCode;
		systemAndComponentReturnCodesValid = true;
		// This is an equality test, not a bit test: a system code of 8 or 12 marks the exception
		// logged, while 4 or 0 leaves it unlogged.
		setLogged(systemReturnCode == XPCE_LOG_ISSUED || systemReturnCode == XPCE_MESSAGE_AND_LOG);
	}
	
	/**
	 * Values of the system return code
	 */
	public static final int XPCE_NO_ERROR = 0;
	public static final int XPCE_COMP_RC_ADDR_ERR = 1; 
	public static final int XPCE_COMPONENT_RC_SET = 2; 
	public static final int XPCE_MESSAGE_ISSUED = 4;
	public static final int XPCE_LOG_ISSUED = 8;
	/**
	 * 12 is XPCE_MESSAGE_ISSUED plus XPCE_LOG_ISSUED (4 + 8), so the message and log values
	 * combine like bit flags.
	 */
	public static final int XPCE_MESSAGE_AND_LOG = 12;
	
}
