package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * Holds a machine ID and password pair. Only method names and the equals argument are traced,
 * never these field values.
 */
public class SysInfo implements Serializable, Cloneable {

    private static final String TRACE_MASKT = "XSASSINT";
    private static final String TRACE_MASKF = "XSASSINF";
    private static final String TRACE_MASKD = "XSASSIND";


    private String machineId;
    private String password;

    /**
     * Creates a SysInfo object.
     *
     * @param machineId Machine ID.
     * @param  password Password.
     *
     */
    public SysInfo( String machineId,
                    String password )
    {
        this.machineId = machineId;
        this.password = password;
        Trace.trace( TRACE_MASKT, "<> SysInfo.SysInfo()" );
    }

    /**
     * Returns the Machine ID
     *
     * @return The Machine ID.
     *
     */
    public String getMachineId() {
        Trace.trace( TRACE_MASKT, "<> SysInfo.getMachineId()" );
        return machineId;
    }

    /**
     * Returns the Password.
     *
     * @return The Password.
     *
     */
    public String getPassword() {
        Trace.trace( TRACE_MASKT, "<> SysInfo.getPassword()" );
        return password;
    }


    /**
     * Returns a clone of this SysInfo object.
     *
     * @return A clone of this SysInfo object.
     *
     */
    public Object clone()
    {
        Trace.trace( TRACE_MASKT, "-> SysInfo.clone()" );
        Object result = null;

        try {
            // Shallow copy; the clone refers to the same two String objects.
            result = super.clone();
        } catch ( CloneNotSupportedException e ) {
            Trace.trace( TRACE_MASKF, e );
        }

        Trace.trace( TRACE_MASKT, "<- SysInfo.clone()" );
        return result;
    }

    /**
     * Checks if the Machine ID and Password of the specified object
     * are the same as that of this one.
     *
     * @param   obj Object to be checked.
     *
     * @return  True iff specified object is identical to this one.
     *
     */
    public boolean equals( Object obj )
    {
        Trace.trace( TRACE_MASKT, "-> SysInfo.equals(" + obj + ")" );
        boolean result = false;

        if ( obj != null && obj instanceof SysInfo ) {
            SysInfo that = (SysInfo) obj;
            // Both fields of this object must be non-null. A null field on the argument only makes
            // String.equals return false.
            if ( this.machineId.equals( that.machineId ) &&
                 this.password.equals( that.password ) ) {
                result = true;
            }
        }

        Trace.trace( TRACE_MASKT, "<- SysInfo.equals(" + obj + ")" );
        return result;
    }

    /**
     * Returns a hash code consistent with equals.
     *
     * @return The hash code of this SysInfo object.
     *
     */
    public int hashCode()
    {
        return ( machineId == null ? 0 : machineId.hashCode() ) * 31 +
               ( password == null ? 0 : password.hashCode() );
    }

}
