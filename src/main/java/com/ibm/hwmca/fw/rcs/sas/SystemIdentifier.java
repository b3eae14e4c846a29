package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 *  The <system-identifier> structure of a SAS document: the machine type, model and
 *  serial number of the enrolling system.
 *  Use the {@link #toXml} method to generate the appropriate XML structure.
 */
public class SystemIdentifier implements Serializable
{
    private static final String TRACE_MASKT = "XSASSIDT";
    private static final String TRACE_MASKF = "XSASSIDF";

    private static final String SYSTEM_IDENTIFIER     = "system-identifier";
    private static final String MACHINE_TYPE          = "machine-type";
    private static final String MACHINE_MODEL         = "machine-model";
    private static final String SERIAL_NUMBER         = "serial-number";
    private static final String LICENSE_ACCEPTANCE    = "license-acceptance";
    private static final String LAST_UPDATE_TIMESTAMP = "last-update_TIMESTAMP";

    public String machineType;
    public String machineModel;
    public String serialNumber;
    public String licenseAcceptance;

    /**
     *  The timestamp of the last time the machine data changed.
     */
    public Date lastUpdateTimestamp;

    public SystemIdentifier( String machineType,
                             String machineModel,
                             String serialNumber,
                             String licenseAcceptance,
                             Date   lastUpdateTimestamp ) {
        this.machineType         = machineType;
        this.machineModel        = machineModel;
        this.serialNumber        = serialNumber;
        this.licenseAcceptance   = licenseAcceptance;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        Trace.trace( TRACE_MASKT, "<> SystemIdentifier(" + machineType + "-" + machineModel + "*" + serialNumber
                     + ", " + licenseAcceptance + ", " + lastUpdateTimestamp + ")" );
    }

    /**
     * One empty element with the type, model and serial number; the license acceptance
     * attribute only when set, the timestamp always.
     */
    public String toXml() {
        StringBuffer buf = new StringBuffer();
        buf.append( "<" ).append( SYSTEM_IDENTIFIER );
        appendAttribute( buf, MACHINE_TYPE, machineType );
        appendAttribute( buf, MACHINE_MODEL, machineModel );
        appendAttribute( buf, SERIAL_NUMBER, serialNumber );
        if ( ( licenseAcceptance != null ) && ( licenseAcceptance.length() > 0 ) ) {
            appendAttribute( buf, LICENSE_ACCEPTANCE, licenseAcceptance );
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        appendAttribute( buf, LAST_UPDATE_TIMESTAMP,
                         dateFormat.format( ( lastUpdateTimestamp == null ) ? new Date() : lastUpdateTimestamp ) );
        buf.append( "/>" );
        return buf.toString();
    }

    private static void appendAttribute( StringBuffer buf, String name, String value ) {
        buf.append( " " ).append( name ).append( "=\"" )
           .append( SasUtil.convert4Xml( ( value == null ) ? "" : value ) ).append( "\"" );
    }

    public String toString() {
        return toXml();
    }
}
