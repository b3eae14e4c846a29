/*
 * Lists the managed systems and their partitions for a virtual serial console by querying a CIM
 * server over several namespaces. Construction calls login, which asks the server for the current
 * namespace list and fills m_namespaces; every later query walks that list and opens a separate
 * CIMClient per namespace through connectClient. System and partition instances are turned into
 * VSerialSystemInfo and VSerialPartitionInfo objects, with CIM state codes translated through
 * STATE_MAP. Partition permissions come from an AcaClient created after login, and CIMExceptions
 * are converted and logged by handleCIMException rather than passed on, except in login.
 */
package com.ibm.hsc.vterm;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.PIHmcAccessUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;
import org.snia.wbemcfg.GlobalConfig;

/**
 * CIM-backed implementation of VSerialInfoClient; m_helper and m_entry are inherited and supply
 * the server address and the user name and password for every connection.
 */
class VSerialInfoCIMClient extends VSerialInfoClient
{
    /**
     * Fixed namespace that holds the CIMOM info class; it is queried once in login, before any
     * per-system namespace is known.
     */
    private static final String	HMC_NAMESPACE	    = "root/ibmhsc_info";
	private static final String	CLASS_CIMOM_INFO	= "IBMHSC_CimomInfo";
    private static final String	CLASS_SYSTEM        = "IBMHSC_ComputerSystem";
    private static final String	CLASS_PARTITION	    = "IBMHSC_Partition";

    /**
     * Association class used with the GroupComponent and PartComponent roles to go from a system
     * instance to its partition instances.
     */
    private static final String	ASSOC_PARTITION	    = "IBMHSC_CompSysPartition";

    
    // SystemState values
    private static final int    STATE_READY                     = 0x01;
    private static final int    STATE_NO_POWER                  = 0x03;
    private static final int    STATE_INITIALIZING              = 0x06;
    private static final int    STATE_ERROR                     = 0x0C;
    private static final int    STATE_ERROR_DUMP_IN_PROCESS     = 0x0D;
    private static final int    STATE_ERROR_TERMINATED          = 0x0E;
    private static final int    STATE_CUOD_CTA                  = 0x0F;
    private static final int    STATE_CUOD_RECOVERY             = 0x10;
    private static final int    STATE_HYPERVISOR_STANDBY        = 0x11;
    private static final int    STATE_POWER_OFF_IN_PROCESS      = 0x20;
    private static final int    STATE_FSP_STATIC_FALLOVER_ERROR = 0x21;
    private static final int    STATE_INCOMPLETE                = 0xFD;
    private static final int    STATE_CONNECTIONLESS            = 0xFE;
    private static final int    STATE_RECOVERY                  = 0xFB;
    private static final int    STATE_INCOMPATIBLE              = 0xFA;
    private static final int    STATE_AUTH_DISCONNECTED         = 0xF0;
    private static final int    STATE_AUTH_FAILED               = 0xF1;
    private static final int    STATE_PW_UPDATES_REQD           = 0xF2;
    private static final int    STATE_AUTH_CONNECTED            = 0xF3;

    // Maps CIM system states to the states reported by VSerialSystemInfo
    private static final Map STATE_MAP;
    static {
        // Several error-named states share the value 4 and all the auth- and connection-named
        // states share 5, so the mapping cannot be reversed; any code not listed here becomes 255
        // in convertSystemState.
        HashMap map = new HashMap( 32 );
        map.put( new Integer( STATE_READY ), new Integer( 0 ) );
        map.put( new Integer( STATE_NO_POWER ), new Integer( 3 ) );
        map.put( new Integer( STATE_INITIALIZING ), new Integer( 1 ) );
        map.put( new Integer( STATE_ERROR ), new Integer( 4 ) );
        map.put( new Integer( STATE_ERROR_DUMP_IN_PROCESS ), new Integer( 4 ) );
        map.put( new Integer( STATE_ERROR_TERMINATED ), new Integer( 4 ) );
        map.put( new Integer( STATE_CUOD_CTA ), new Integer( 1 ) );
        map.put( new Integer( STATE_CUOD_RECOVERY ), new Integer( 4 ) );
        map.put( new Integer( STATE_HYPERVISOR_STANDBY ), new Integer( 6 ) );
        map.put( new Integer( STATE_POWER_OFF_IN_PROCESS ), new Integer( 2 ) );
        map.put( new Integer( STATE_FSP_STATIC_FALLOVER_ERROR ), new Integer( 4 ) );
        map.put( new Integer( STATE_INCOMPLETE ), new Integer( 4 ) );
        map.put( new Integer( STATE_CONNECTIONLESS ), new Integer( 5 ) );
        map.put( new Integer( STATE_RECOVERY ), new Integer( 4 ) );
        map.put( new Integer( STATE_INCOMPATIBLE ), new Integer( 4 ) );
        map.put( new Integer( STATE_AUTH_DISCONNECTED ), new Integer( 5 ) );
        map.put( new Integer( STATE_AUTH_FAILED ), new Integer( 5 ) );
        map.put( new Integer( STATE_PW_UPDATES_REQD ), new Integer( 5 ) );
        map.put( new Integer( STATE_AUTH_CONNECTED ), new Integer( 5 ) );
        STATE_MAP = Collections.unmodifiableMap( map );
    }

    /**
     * Stays null if its constructor throws IOException, in which case getPermissions returns an
     * empty string for every partition.
     */
    private AcaClient       m_acaClient = null;
    
    /**
     * Fully qualified namespace names, each starting with "root/", filled only by login; an empty
     * list makes both query methods return nothing.
     */
    private List            m_namespaces = new LinkedList();
    
    /**
     * login runs first so m_namespaces is ready before any query; a CIM failure there surfaces as
     * SecurityException and no instance is created.
     */
    protected VSerialInfoCIMClient( VSerialHelper helper, VSerialHelper.UPMapEntry entry ) throws SecurityException {
        super( helper, entry );

        // Figure out what namespaces we want to query...
        login();
        
        // Get ACA client instance
        try {
            m_acaClient = new AcaClient();
        }
        catch ( IOException ex ) {
            // The failure is only reported, so the client is still built and usable without
            // permission checks.
            VSerialHelper.printOutput( ex.getMessage() );
            ex.printStackTrace( );
        }
      }

    /**
     * Entries that are not UPMapEntry are ignored without any client being created.
     */
    static public void newInstance( VSerialHelper helper, Object uEntry ) throws SecurityException {
        if ( uEntry instanceof VSerialHelper.UPMapEntry ) {
            VSerialHelper.UPMapEntry entry = (VSerialHelper.UPMapEntry)uEntry;
            // The new client is stored in the entry itself, which is how callers reach it
            // afterwards.
            entry.setClient( new VSerialInfoCIMClient( helper, entry ) );
        }
    }

    /**
     * Results from all namespaces are merged in namespace order; a CIMException in one namespace
     * is logged and the loop moves on to the next.
     */
    public VSerialSystemInfo[] getSystemInformation() throws SecurityException {
        List systemInfos = new LinkedList();
        Iterator iter = m_namespaces.iterator();
        while ( iter.hasNext() ) {
            try {
                String namesp = (String)iter.next();
                // A fresh connection per namespace, closed at the end of the try block once its
                // systems are read.
                CIMClient client = connectClient( namesp );
                CIMObjectPath objPath = new CIMObjectPath( CLASS_SYSTEM, namesp );
                Enumeration sysInsts = client.enumInstances(
                    objPath, false, false );
                while ( sysInsts.hasMoreElements() ) {
                    CIMInstance sysInst = (CIMInstance)sysInsts.nextElement();
                    VSerialSystemInfo sysInfo = getSystemInfo( sysInst );
                    if ( sysInfo != null ) {
                        systemInfos.add( sysInfo );
                    }
                }
                client.close();
            }
            catch ( CIMException ex ) {
                // Time to swallow the exception.
                handleCIMException( ex );
            }
        }
        // Returns an empty array, never null, when no namespace yields a system.
        return (VSerialSystemInfo[])systemInfos.toArray( new VSerialSystemInfo[systemInfos.size()] );
    }
    
    /**
     * Returns null if no matching system is found or a CIMException ends the partition query, and
     * an empty array if the association returns null.
     */
    public VSerialPartitionInfo[] getPartitionInformation( String cecSerialNum ) throws SecurityException {
        VSerialPartitionInfo[] rets = null;
        SortedMap lps = new TreeMap();
        int vport;
        try {
            // The argument may also be a TTY vport number; a non-numeric value such as "ABC"
            // becomes -1 so that only the serial-number comparison can match.
            vport = Integer.parseInt( cecSerialNum );
        }
        catch ( NumberFormatException ex1 ) {
            vport = -1;
        }
        
        // Find our Serial number/Vport...
        CIMClient client = null;
        CIMObjectPath cecPath = null;
        Iterator nsIter = m_namespaces.iterator();
        boolean found = false;
        // Stops at the first namespace containing a match, so a system present in two namespaces
        // is reported from the earlier one.
        while ( !found && nsIter.hasNext() ) {
            try {
                String namesp = (String)nsIter.next();
                VSerialHelper.logTrace( "Looking for Cec: " + cecSerialNum + " in namespace: " + namesp );
                client = connectClient( namesp );

                Enumeration cecInsts = client.enumInstances(
                        new CIMObjectPath( CLASS_SYSTEM, namesp ), false, false );
                while ( cecInsts.hasMoreElements() ) {
                    CIMInstance cecInst = (CIMInstance)cecInsts.nextElement();
                    VSerialSystemInfo sysInfo = getSystemInfo( cecInst );
                    // A system matches on its type-model-serial string or on its TTY vport; for
                    // input "7" the vport test matches a system whose TtyVport is 7.
                    if ( ( sysInfo != null && cecSerialNum.equals( sysInfo.m_type_model_serial ) ) ||
                         ( sysInfo.m_hardware_server_vport_tty == vport ) ) {
                        // The path is rebuilt with the instance's keys so the associators call can
                        // address this one system.
                        cecPath = new CIMObjectPath( CLASS_SYSTEM, namesp );
                        cecPath.setKeys( cecInst.getKeyValuePairs() );
                        found = true;
                        VSerialHelper.logTrace( "Found Cec: " + cecSerialNum + " in namespace: " + namesp );
                        break;
                    }
                }
                if ( !found ) {
                    // On a match the client is left open because the partition query below reuses
                    // it; the finally block closes it.
                    client.close();
                }
            }
            catch ( CIMException ex ) {
                // Time to swallow the exception.
                handleCIMException( ex );
            }
        }
            
        try {
            // Now that we've found the CEC, get all of the LPARs.
            if ( cecPath != null ) {
                // The client here is the one connected to the namespace where the system was
                // found, and the path carries the keys set above.
                Enumeration lpInsts = client.associators(
                    cecPath, ASSOC_PARTITION, CLASS_PARTITION, "GroupComponent", "PartComponent",
                    true, true, null );
                if ( lpInsts != null ) {
                    while ( lpInsts.hasMoreElements() ) {
                        CIMInstance lpInst = (CIMInstance)lpInsts.nextElement();
                        VSerialPartitionInfo lpInfo = getPartitionInfo( client, lpInst );
                        if ( lpInfo != null ) {
                            // Keyed by partition id in a TreeMap, so the returned array is sorted
                            // by ascending id and a repeated id keeps only the last partition.
                            lps.put( new Integer( lpInfo.m_partition_id ), lpInfo );
                        }
                    }
                    rets = (VSerialPartitionInfo[])lps.values().toArray( new VSerialPartitionInfo[lps.size()] );
                }
                else {
                    VSerialHelper.logTrace( "lpInsts is null" );
                    rets = new VSerialPartitionInfo[0];
                }
            }
            else {
                VSerialHelper.logTrace( "Didn't find CEC!" );
            }
        }
        catch ( CIMException ex ) {
            // Time to swallow the exception.
            handleCIMException( ex );
        }
        finally {
            try {
                if ( client != null ) {
                    client.close();
                }
            }
            catch ( Throwable ex ) {
                // Do nothing!
            }
        }
        return rets;
    }
    
    /**
     * Besides authenticating implicitly through the first connection, this fills m_namespaces; any
     * CIMException is rethrown as SecurityException with the converted exception as its cause.
     */
    protected void login() throws SecurityException {
        try {
            CIMClient hmcInfoClient = connectClient( HMC_NAMESPACE );
            CIMObjectPath hmcPath = new CIMObjectPath( CLASS_CIMOM_INFO, HMC_NAMESPACE );
            Enumeration hmcInsts = hmcInfoClient.enumInstances( hmcPath, false, false );
            if ( hmcInsts.hasMoreElements() ) {
                CIMInstance hmcInfo = (CIMInstance)hmcInsts.nextElement();
                // Copies the keys of the first CIMOM info instance into the path so the method
                // call targets that instance; with no instance the path keeps no keys.
                hmcPath.setKeys( hmcInfo.getKeyValuePairs() );
            }
            String version = null;
            try {
                version = getHmcVersion();
            }
            catch ( IOException ex ) {
                // Used only when running the version command fails; an empty or short output does
                // not throw and yields a shorter string instead.
                version = "V4R2.0";
                VSerialHelper.logTrace( "Defaulting to version \"" + version + "\"" );
            }
    
            // Get our namespaces...
            Vector inParams = new Vector();
            Vector outParams = new Vector();
            
            // The global setting decides whether arguments go as bare values or as named
            // properties; both forms pass the same version and type in the same order.
            if ( GlobalConfig.callMethodsWithValues ) {
                inParams.add( new CIMValue( version ) );
                inParams.add( new CIMValue( "POWER5" ) );
            }
            else {
                inParams.add( new CIMProperty( "HmcVersion", new CIMValue( version ) ) );
                inParams.add( new CIMProperty( "NameSpaceType", new CIMValue( "POWER5" ) ) );
            }
            
            hmcInfoClient.invokeMethod( hmcPath, "getCurrentNameSpaces", inParams, outParams );
            if ( outParams != null && outParams.size() > 0 ) {
                Object retVal0 = outParams.firstElement();
                CIMValue val0 = null;
                if ( retVal0 instanceof CIMProperty ) {
                    val0 = ((CIMProperty)retVal0).getValue();
                }
                else {
                    val0 = (CIMValue)retVal0;
                }
                // The first string returned is the HMC version and is only logged; every later
                // string is a namespace.
                Iterator iter = ((Vector)val0.getValue()).iterator();
                for ( int i = 0 ; iter.hasNext() ; i++ ) {
                    String namesp = (String)iter.next();
                    if ( i == 0 ) {
                        VSerialHelper.logTrace( "Current HMC version = " + namesp );
                    }
                    else {
                        VSerialHelper.logTrace( "Namespace = " + namesp );
                        // Bare names are qualified, so "ns1" is stored as "root/ns1" while
                        // "root/ns1" is kept as is.
                        if ( !namesp.startsWith( "root/" ) ) {
                            namesp = "root/" + namesp;
                        }
                        m_namespaces.add( namesp );
                    }
                }
            }
            hmcInfoClient.close();
        }
        catch ( CIMException ex ) {
            // Logs and converts the error so the cause chain carries the converted exception to
            // the caller.
            PIHscClientException ex2 = handleCIMException( ex );
            SecurityException sex = new SecurityException( ex.getMessage() );
            sex.initCause( ex2 );
            throw sex;
        }
    }
    
    /**
     * Creates a new connection on each call; callers own the client and must close it.
     */
    protected CIMClient connectClient( String namespace ) throws CIMException {
        CIMNameSpace ns = new CIMNameSpace( m_helper.getHSIPAddr(), namespace );
        return new CIMClient( ns, m_entry.getU(), m_entry.getP() );
    }
    
    /**
     * Collects all output lines, then keeps the second and fourth whitespace-separated tokens:
     * output "x 5 y 1.0" gives "V5R1.0", and fewer than two tokens give "".
     */
    protected String getHmcVersion() throws IOException {
        Process proc = Runtime.getRuntime().exec( "/opt/hsc/bin/hsc version" );
        BufferedReader rdr = new BufferedReader( new InputStreamReader( proc.getInputStream() ) );
        String line;
        StringBuffer ret = new StringBuffer();
        do {
            line = rdr.readLine();
            if ( line != null ) {
                ret.append( line ).append( "\n" );
            }
        } while ( line != null );
        StringTokenizer st = new StringTokenizer( ret.toString() );
        int cnt = 0;
        String version = "";
        while ( st.hasMoreElements() ) {
            String token = st.nextToken();
            if ( cnt == 1 ) {
                version += "V" + token;
            }
            else if ( cnt == 3 ) {
                version += "R" + token;
            }
            cnt++;
        }
        return version;
    }
    
    /**
     * Reads the Name, UserDefinedName, State, Vport and TtyVport properties and returns a new
     * object on every call, with the state translated by convertSystemState.
     */
    protected VSerialSystemInfo getSystemInfo( CIMInstance sysInst ) {
        // Now get the system information...
        String type_model_serial = (String)
            sysInst.getProperty( "Name" ).getValue().getValue();
        String logicalName = (String)
            sysInst.getProperty( "UserDefinedName" ).getValue().getValue();
        UnsignedInt8 state = (UnsignedInt8)
            sysInst.getProperty( "State" ).getValue().getValue();
        UnsignedInt32 vport = (UnsignedInt32)
            sysInst.getProperty( "Vport" ).getValue().getValue();
        UnsignedInt32 ttyVport = (UnsignedInt32)
            sysInst.getProperty( "TtyVport" ).getValue().getValue();
        return new VSerialSystemInfo(
            type_model_serial, logicalName, convertSystemState( state.intValue() ),
            vport.intValue(), ttyVport.intValue() );
    }

    /**
     * Returns null for slots whose definition state is outside the accepted range, so callers skip
     * them.
     */
    protected VSerialPartitionInfo getPartitionInfo( CIMClient client, CIMInstance lpInst ) {
        int defState = ((UnsignedInt8)lpInst.getProperty("DefinitionState").getValue().getValue()).intValue();
        VSerialHelper.logTrace( "Slot Def state = 0x" + Integer.toHexString( defState ) );
        // Accepts the range 0x80 to 0x8F inclusive: 0x85 is treated as a partition, 0x90 or 0x7F
        // is not.
        if ( defState >= 0x80 && defState < 0x90 ) {
            // Then we actually have a partition...
            int partition_state = ((UnsignedInt8)lpInst.getProperty("PartitionState").getValue().getValue()).intValue();
            String name = (String)lpInst.getProperty("Name").getValue().getValue();
            // The partition id is the leading number of the Name before the first '*': "12*XYZ"
            // gives 12.
            int partition_id = Integer.parseInt( name.substring( 0, name.indexOf( '*' ) ) );
            String userDefName = (String)lpInst.getProperty("UserDefinedName").getValue().getValue();
            // Built in the namespace of the client passed in, so permission lookups name the
            // partition in the namespace it was read from.
            CIMObjectPath partPath = new CIMObjectPath( CLASS_PARTITION, client.getNameSpace().getNameSpace() );
            partPath.setKeys( lpInst.getKeyValuePairs() );    

            String ledState = "0";
            
            // A missing panel value leaves the default "0" as the LED state.
            CIMValue opValue = lpInst.getProperty( "OpPanelValue" ).getValue();
            if ( null != opValue ) {
                ledState = (String)opValue.getValue();
            }
            String permissions = getPermissions( partPath );
            
            // Console state is always reported as unknown with an empty string here; only the id,
            // states, LED value, name and permissions come from the CIM instance.
            return new VSerialPartitionInfo(
                partition_id, partition_state, ledState,
                VSerialPartitionInfo.CONSOLE_STATE_UNKNOWN, "", userDefName, permissions );
        }
        return null;
    }

    /**
     * Returns "A" for a super-role user, otherwise the letters C, W and D in that fixed order for
     * each check returning 0; a user granted only the first and third gets "CD", and no ACA client
     * gives "".
     */
    protected String getPermissions( CIMObjectPath objPath ) {
        StringBuffer permissions = new StringBuffer();
    
        if ( null != m_acaClient ){
            // If it super user, they get all of the permissions...
            if ( m_acaClient.hasSuperRole( m_entry.getU() ) ) {
                return "A";
            }
        
            // Every check targets the same resource id derived from the partition path.
            String resource = PIHmcAccessUtils.getInternalResInstId( objPath );
            if ( m_acaClient.CheckAccess( m_entry.getU(), "CMDPermission",
                    resource, "5250_C" ) == 0 ) {
                permissions.append( "C" );
            }

            if ( m_acaClient.CheckAccess( m_entry.getU(), "CMDPermission",
                    resource, "5250_W" ) == 0 ) {
                permissions.append( "W" );
            }
            
            if ( m_acaClient.CheckAccess( m_entry.getU(), "CMDPermission",
                    resource, "5250_D" ) == 0 ) {
                permissions.append( "D" );
            }
        }
        
System.out.println( "Permissions: " + permissions.toString() + "\n\n\n" );
        
        return permissions.toString();
    }

    /**
     * Looks the raw CIM code up in STATE_MAP: 0x11 gives 6 and 0x20 gives 2, while an unlisted
     * code such as 0x02 gives 255.
     */
    protected int convertSystemState( int stateValue ) {
        Integer retVal = (Integer)STATE_MAP.get( new Integer( stateValue ) );
        return retVal != null ? retVal.intValue() : 255;
    }

    /**
     * Always returns a non-null exception and logs it, so callers may either drop it or attach it
     * as a cause.
     */
    protected PIHscClientException handleCIMException( CIMException e ) {
        PIHscClientException hscE = PIHscExceptionUtils.convert( e );

        // When the converter does not recognise the error, it is wrapped under code "7000" with
        // the CIM error ID and the original exception kept as cause.
        if ( hscE == null ) {
            hscE = new PIHscClientException( "7000", "CIMExceptionBundle",
                e.getID(), null, e );
            VSerialHelper.logTrace( "CIMException: " + e.getID() + ": " + e.getMessage() );
        }
        else {
            VSerialHelper.logTrace( hscE.getHscExId() + ": " + hscE.getMessage() );
        }

        VSerialHelper.logCIMException( hscE );
        return hscE;
    }
    
}
