/*
 * Shared constants for the MOMD classes: trace masks for Trace.trace, and the keys and action
 * values that MOMDebugNodeBranch puts into tasklet requests.
 */
package com.ibm.hwmca.base.momd;

/**
 * Interface to hold constants used by MOMD.
 */
public interface MOMDebugConstants
{
    //constants for the trace
    public static final String TRACEMASK_T = "XMOMD TT";
    public static final String TRACEMASK_F = "XMOMD TF";
    public static final String TRACEMASK_D = "XMOMD TD";

    //tasklet request keys and values
    public static final String _NODE = "Node";
    public static final String _ACTION = "Action";
    public static final String _FETCHCHILDREN = "GetKiddies";
    public static final String _FETCHPROPERTIES = "AboutMe";
    public static final String _SETPROPERTIES = "STORENOW";
    public static final String _DATA = "DATA";
	/**
	 * Appended to a property name to name its table cells; setPropertyData strips the name suffix
	 * off again.
	 */
	public static final String _NAME = "name";
	public static final String _VALUE = "value";
	public static final String _APPLICATION = "MOMDEBUG";
	public static final String _DISPLAYNAME = "DISPLAYNAME";
	/**
	 * When properties are set, only the text after the last separator in a property name is sent
	 * back.
	 */
	public static final char _SEPARATOR = '|';
	public static final String _READONLY = "HWMCA_READONLY";
}
