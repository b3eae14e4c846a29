package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.upgrddat.UpgradeData;
import com.ibm.hwmca.fw.upgrddat.UpgradeDataException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * <p><i>Definition</i>: Sample implementation of the UpgradeData
 *  definition. It supports saving and Restoring that middleware's saveable
 *  information to an upgrade data archive.
 */
public class UpgradeDataBSample3 implements UpgradeData
{
    private static final String TRACE_MASKT = "XSAVBS3T";
    private static final String TRACE_MASKF = "XSAVBS3F";
    private static final String TRACE_MASKD = "XSAVBS3D";
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte)3/*logDataMode*/,
	                                           "UpgradeDataBSample3");

    /**
     * Save uses 0x4081 and restore uses 0x4082, so the log shows which direction failed.
     * UpgradeDataBSample4 uses 0x4091 and 0x4092.
     */
    private final static short ERRID_4081 = 0x4081;
    private final static short ERRID_4082 = 0x4082;
    
    /**
     * getUpgradeDataVersion returns this value as the version of the saved data.
     * restoreUpgradeData later receives a version level, which it only traces.
     */
    private String versionNumber = "00001";

    public UpgradeDataBSample3() 
    { 
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBSample3() Constructor");
        // Add implementation specific stuff here
        
	Trace.trace(TRACE_MASKT, "<- UpgradeDataBSample3() Constructor");
    }
    
    /**
     * <p><i>Definition</i>: get the version level of the saved data..
     * @exception UpgradeDataException thrown if a exception occurs
     * @return the version level
     * @see com.ibm.hwmca.fw.upgrddat.UpgradeData#getUpgradeDataVersion()
     */ 
    public String getUpgradeDataVersion() 
    throws UpgradeDataException
    { 
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBSample3.getUpgradeDataVersion()");

        // return implementation specific data

        Trace.trace(TRACE_MASKF, "Version number is : " + versionNumber);

	Trace.trace(TRACE_MASKT, "<- UpgradeDataBSample3.getUpgradeDataVersion()");

       return versionNumber; 
    }

    /**
     * <p><i>Definition</i>: save upgrade data.
     * @param streamNameOut - a OutputStream to place the data 
     * @exception UpgradeDataException thrown if a exception occurs
     * @see com.ibm.hwmca.fw.upgrddat.UpgradeData#saveUpgradeData(OutputStream)
     */ 
    public void saveUpgradeData(OutputStream streamNameOut) 
    throws UpgradeDataException
    { 
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBSample3.saveUpgradeData(OutputStream StreamNameOut)");

        Trace.trace(TRACE_MASKF, "Output stream passed in is: " + streamNameOut);

        // save implementation specific data

        Properties properties = new Properties();
                    
        // construct data items
        
        properties.put("saveitem1", "Save sample3 data 31");
        // Properties is a hash table, so store may write these three keys in any order. Restore
        // does not depend on the order.
        properties.put("saveitem2", "Save sample3 data 32");
        properties.put("saveitem3", "Save sample3 data 33");
        
        // save the properties
        
        try
        {            
            // store writes the comment line, then a timestamp line, then one key=value line per
            // entry. It flushes the stream but leaves it open, because the caller owns the stream.
            properties.store(streamNameOut, "Alex's test properties file");             

	    Trace.trace(TRACE_MASKF, "Properties file data was put in :" + streamNameOut);            
        }
        catch (IOException e)
        {
	    Trace.trace(TRACE_MASKF, "An IOException occurred" + streamNameOut);
	    Trace.trace(TRACE_MASKF, e);

            UpgradeDataException hexc = new UpgradeDataException(e);
            // The critical flag is set before logging, so the logged exception carries it. The
            // same object is then thrown to the caller.
            hexc.setCriticalDataError();
    	    new FrameworkLog(_logInfo, ERRID_4081, hexc).log();
            // Logging happens before the throw, so the failure is recorded even if a caller
            // discards the exception.
            throw hexc;                                
        }            

	Trace.trace(TRACE_MASKT, "<- UpgradeDataBSample3.saveUpgradeData(OutputStream StreamNameOut)");
    }

    /**
     * <p><i>Definition</i>: restore upgrade data.
     * @param streamNameIn - InputStream to read the data from
     * @param versionLevel - version level that the data was saved at
     * @exception UpgradeDataException thrown if a exception occurs
     * @see com.ibm.hwmca.fw.upgrddat.UpgradeData#restoreUpgradeData(InputStream,String)
     */ 
    public void restoreUpgradeData(InputStream streamNameIn, 
        String versionLevel) 
    throws UpgradeDataException
    { 
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBSample3.restoreUpgradeData(streamName, version)");
        Trace.trace(TRACE_MASKF, "Input stream passed in is: " + streamNameIn);
        // versionLevel is only traced. Data saved at any version is loaded the same way.
        Trace.trace(TRACE_MASKF, "Version level passed in is : " + versionLevel);

        // restore implementation specific data

        // restore the properties
        
        try
        {
            Properties properties = new Properties();
            
            // load reads to the end of the stream and leaves it open. Lines starting with # or !
            // are skipped, so for data written by saveUpgradeData the size traced below is 3 and
            // not 5.
            properties.load(streamNameIn);
                        
            Trace.trace(TRACE_MASKF, "There are " + properties.size() +
                " items in the properties list");

            Trace.trace(TRACE_MASKF, "Properties file data items are :" + 
                properties.toString());  
                            
        }
        catch (IOException e)
        {
	    Trace.trace(TRACE_MASKF, "An IOException occurred" + streamNameIn);
	    Trace.trace(TRACE_MASKF, e);

            UpgradeDataException hexc = new UpgradeDataException(e);
            // The restore failure is marked critical before it is logged under 0x4082 and
            // rethrown.
            hexc.setCriticalDataError();
    	    new FrameworkLog(_logInfo, ERRID_4082, hexc).log();
            throw hexc;     
        }            

        Trace.trace(TRACE_MASKT, "<- UpgradeDataBSample3.restoreUpgradeData(streamName, version)");
    }
    
}
