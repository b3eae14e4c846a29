/*
 * Declares the operations for a client bound to one frame: reading its attributes, listing the
 * CECs and I/O drawers in it, refreshing and initialising it, and powering off or resetting named
 * parts. The refresh, reset and power-off methods return an int, and every method declares
 * HSCException.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.exceptions.HSCException;

import java.util.Hashtable;
import java.util.Vector;

public interface HSCFrameClient extends HSCClient{

	public final static String NAME = "Name";
	/**
	 * Each of these two constants holds the other's text, so lookups must go through the
	 * constants, never the literal strings.
	 */
	public final static String FSN_CAGE_NUM = "FSN_MTMS";		//Note swapped values
	public final static String FSN_MTMS = "FSN_CAGE_NUM";

	public Hashtable getFrameAttributes(String propertyList)
           				throws HSCException;

	public Hashtable getFrameAttributes()
           				throws HSCException;

	public Hashtable getCECList()
					throws HSCException;

	public Hashtable getIODrawerNames()
					throws HSCException;

	public int refreshFrame(String newName)
					throws HSCException;

	public int resetCSP(Vector cecNames)
					throws HSCException;

	public int powerOffCSP(Vector cecNames)
					throws HSCException;

	public int powerOffFSN(Vector fsnNames)
					throws HSCException;

	public void initializeFrame()
					throws HSCException;

	public int powerOffIODrawer(Vector ioDrawerNames)
					throws HSCException;

	public Hashtable getFrameInfo()
		throws HSCException;

	public Hashtable getEnvInfo() throws HSCException;

	public void deleteCEC(String cageNo) throws HSCException;
}
