package com.ibm.hwmca.fw.snmp;

import com.ibm.hwmca.api.SNMPException;

/**
 * <code>SnmpHandler</code> is the interface that must be implemented
 * by a plugin to handle SNMP GET and SET requests.
 *
 * Accessor and Modifier MIB values are supported with this 
 * interface.  Tables are supported by the getNext method.
 */
public interface SnmpHandler
{
    /**
     * SnmpManager passes the full requested oid unchanged, not the registered subtree.
     */
    public Object get(String varOid) throws SNMPException;
    /**
     * SnmpManager returns this array to its caller as is.
     */
    public Object[] getNext(String varOid) throws SNMPException;
    public void set(String varOid,Object value) throws SNMPException;
}
