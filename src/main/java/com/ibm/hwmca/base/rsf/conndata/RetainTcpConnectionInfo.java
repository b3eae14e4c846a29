package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.base.rsf.BaseRsfErrorIds;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.Trace;

import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Class that encapsulates access to the Retain TCP information.
 * 
 */
public class RetainTcpConnectionInfo implements BaseRsfErrorIds
{
    // Component Tracing
    private final static String TRACE_MASKT = "XCDIRCIT";

    // Component Tracing
    private final static String TRACE_MASKF = "XCDIRCIF";

    // Component Tracing
    private final static String TRACE_MASKD = "XCDIRCID";
    
    // Log info
    private static FrameworkClassLogInfo _logInfo =
        new FrameworkClassLogInfo((byte)-44, "RetTcpConInf");
    
    // data offsets for INTERNAL parsing
    static final int ISO_COUNTRY_START       =  0;
    /**
     * Offsets are substring bounds, start inclusive and end exclusive, with one separator column
     * between fields. For example, the country is characters 0-1, the first IP is 31-46 (16
     * characters) and the first port is 48-52 (5 characters).
     */
    static final int ISO_COUNTRY_END         =  2;
    static final int ISO_REGION_START        =  3;
    static final int ISO_REGION_END          =  5;
    static final int UNIT_START              =  6;
    static final int UNIT_END                =  9;
    static final int NAME_START              = 10;
    static final int NAME_END                = 30;
    static final int IP_1_START              = 31;
    static final int IP_1_END                = 47;
    static final int PORT_1_START            = 48;
    static final int PORT_1_END              = 53;
    static final int IP_2_START              = 54;
    static final int IP_2_END                = 70;
    static final int PORT_2_START            = 71;
    static final int PORT_2_END              = 76;
    static final int ACCOUNT_START           = 77;
    static final int ACCOUNT_END             = 85;

    // Cache for connection info
    private static String cacheLocale = "";

    // Cache for connection info
    private static TcpConnectionInfo[] cacheValue = null;

    // Guards cacheLocale and cacheValue
    private static final Object cacheLock = new Object();

    /**
     * Creates a new RetainTcpConnectionInfo object.
     */
    private RetainTcpConnectionInfo()
    {
        // Component Tracing
        Trace.trace(TRACE_MASKT, "<> RetainTcpConnectionInfo()");
    }

    /**
     * Gets the  TCP addres and port information from the HMC internally stored connection data.
     * 
     * @param countryAbbreviation The two-letter country abbreviation
     * @param regionAbbreviation  The two-letter region abbreviation, or two blanks
     *
     * @return The TcpConnectionInfo objects containing the requested connection data
     * 
     * @throws IllegalArgumentException If the country and region parameter are somehow invalid
     * @throws HException any errors that ocurr during the processing
     */
    public static TcpConnectionInfo[] getConnectionInfo(String countryAbbreviation, 
    		                                            String regionAbbreviation)
    throws IllegalArgumentException, HException
    {
        // Component Tracing
        Trace.trace(TRACE_MASKT, 
        		    "-> RetainTcpConnectionInfo.getConnectionInfo() - "
                    + countryAbbreviation + "," + regionAbbreviation);
                    
        // Validate and normalize parameters
        if (countryAbbreviation == null) {
        	String msg = "Country parameter can not be null";
            IllegalArgumentException e = 
                new IllegalArgumentException(msg);
            
            // Throw the exception
            throw e;
        }
        String cCodeIn = countryAbbreviation.trim().toUpperCase();
        if (cCodeIn.length() != 2) {
        	String msg = "Parameter >" + countryAbbreviation + "< is not a valid country abbreviation";
            IllegalArgumentException e = 
                new IllegalArgumentException(msg);
            
            // Throw the exception
            throw e;
        }
        String rCodeIn = null;
        // A region of exactly two blanks is kept as is, because trimming would shrink it to "" and
        // fail the length check below. It matches lines whose region columns are blank.
        if (regionAbbreviation.equals("  ")) {
        	rCodeIn = regionAbbreviation;
        } else {
        	rCodeIn = regionAbbreviation.trim().toUpperCase();
        }
        if (!rCodeIn.equals("  ")  && rCodeIn.length() != 2) {
        	String msg = "Parameter >" + regionAbbreviation + "< is not a valid region abbreviation";
            IllegalArgumentException e = 
                new IllegalArgumentException(msg);
            
            // Throw the exception
            throw e;
        }
        // Built in the same "CC,RR" shape as each line's key below, e.g. "US,  " for a country
        // without a region.
        String localeIn = cCodeIn + "," + rCodeIn;
        
        // Check for cache hit
        synchronized(cacheLock) {
        	// Only the most recent locale is cached. A hit hands back fresh clones so callers
        	// cannot alter the cached entries.
        	if(cacheLocale.equals(localeIn)) {
        		// Make a deep copy of cached value
        		TcpConnectionInfo[] newInfo = new TcpConnectionInfo[cacheValue.length]; 
        		for(int i = 0; i < cacheValue.length; i++) {
        			newInfo[i] = (TcpConnectionInfo)cacheValue[i].clone();
        		}
        		
        		// Component Tracing
        		Trace.trace(TRACE_MASKT, "<- RetainTcpConnectionInfo.getConnectionInfo() - used cached value");
        		
        		return newInfo;
        	}
        }
        
        // Check the file contents
        String[] lines = RetainConnectionDataManager.getTcpData();
        ArrayList<TcpConnectionInfo> data = new ArrayList<TcpConnectionInfo>();
        TcpConnectionInfo anInfo = null;
        boolean found = false;
        // Every line is scanned, so several lines for one locale add their entries in file order.
        for (int i = 0; i < lines.length; i++) {
        	// A line shorter than 76 characters makes one of these substring calls throw
        	// StringIndexOutOfBoundsException, which is not caught here.
        	String cCode = lines[i].substring(ISO_COUNTRY_START, ISO_COUNTRY_END);        		
        	String rCode = lines[i].substring(ISO_REGION_START, ISO_REGION_END);
            String fileLocale = cCode + "," + rCode;
        	if (localeIn.equals(fileLocale)) {
        		// Region found, extract info
        		String ip;
        		String port;
        		try {
        			// Each matching line yields up to two entries, first address before second. An
        			// address that fails to resolve is logged and skipped while the other is still
        			// tried. A malformed address or port raises IllegalArgumentException, which is
        			// not caught and ends the lookup.
        			ip = lines[i].substring(IP_1_START, IP_1_END).trim();
        			port = lines[i].substring(PORT_1_START, PORT_1_END).trim();
        			anInfo = new TcpConnectionInfo(ip, port);
        			data.add(anInfo);
        		} catch (UnknownHostException uhe) {
        			// Component Tracing
        			Trace.trace(TRACE_MASKF, "<- RetainTcpConnectionInfo.getConnectionInfo() - Line = "
        							 + lines[i]);
                    // Log and trace the exception and continue processing
                    new FrameworkLog(_logInfo, (short) 57, uhe).log();
        		}
        		try {
        			ip = lines[i].substring(IP_2_START, IP_2_END).trim();
        			port = lines[i].substring(PORT_2_START, PORT_2_END).trim();
        			anInfo = new TcpConnectionInfo(ip, port);
        			data.add(anInfo);
        		} catch (UnknownHostException uhe) {
        			// Component Tracing
        			Trace.trace(TRACE_MASKF, "<- RetainTcpConnectionInfo.getConnectionInfo() - Line = "
        							 + lines[i]);
                    // Log and trace the exception and continue processing
                    new FrameworkLog(_logInfo, (short) 57, uhe).log();
        		}

        		// Found is set even when both addresses on the line failed, so a matching locale
        		// with no usable address returns an empty array rather than throwing.
        		found = true;
        	}
        }
        if (! found) {
        	String msg = "Country and region >" + localeIn + "< not found in database";
            IllegalArgumentException e = 
                new IllegalArgumentException(msg);
            
            // Throw the exception
            throw e;
        }
        
        // Convert collection to array and return copy of it while caching it
        TcpConnectionInfo[] newInfo = data.toArray(new TcpConnectionInfo[0]);
        // The cache keeps its own clones, so later changes to the returned array or its elements
        // leave the cached copy unchanged.
        synchronized(cacheLock) {
        	cacheLocale = localeIn;
        	cacheValue = new TcpConnectionInfo[newInfo.length]; 
        	for(int i = 0; i < newInfo.length; i++) {
        		cacheValue[i] = (TcpConnectionInfo)newInfo[i].clone();
        	}
        }
        
        // Component Tracing
        Trace.trace(TRACE_MASKT, "<- RetainTcpConnectionInfo.getConnectionInfo()");

    	return newInfo;
    }

    /**
     * Clears the connection info cache.
     * 
     */
    static void dumpCache()
    {
    	// Component Tracing
    	Trace.trace(TRACE_MASKT,
    			    "-> RetainTcpConnectionInfo.dumpCache()");
       	
    	// Empty the cache
    	synchronized(cacheLock) {
    		cacheLocale = "";
    		// An empty locale never matches, since every lookup key is five characters with a comma.
    		cacheValue = null;
    	}
    	
    	// Component Tracing
    	Trace.trace(TRACE_MASKT,
    			    "<- RetainTcpConnectionInfo.dumpCache()");

    }
    
} // End class RetainTcpConnectionInfo
