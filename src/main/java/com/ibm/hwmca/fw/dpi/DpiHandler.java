/*
 * Callback contract for serving OID-keyed data: read a value, look up the following entry, write a
 * value, and be told whether registering an OID succeeded or failed.
 */
package com.ibm.hwmca.fw.dpi;

import com.ibm.hwmca.api.SNMPException;

public interface DpiHandler {

	public Object get(String oid) throws SNMPException;

	public Object[] getNext(String oid) throws SNMPException;

	public void set(String oid, Object data) throws SNMPException;

	public void successfulRegister(String oid);

	public void failedRegister(String oid);

}
