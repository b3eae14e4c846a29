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
public class UpgradeDataBSample4 implements UpgradeData
{
    private static final String TRACE_MASKT = "XSAVBS4T";
    private static final String TRACE_MASKF = "XSAVBS4F";
    private static final String TRACE_MASKD = "XSAVBS4D";
    private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte)3/*logDataMode*/,
	                                           "UpgradeDataBSample4");

    /**
     * Save logs 0x4091 and restore logs 0x4092. These must stay distinct from
     * UpgradeDataBSample3's 0x4081 and 0x4082 so log entries point to this sample.
     */
    private final static short ERRID_4091 = 0x4091;
    private final static short ERRID_4092 = 0x4092;
    
    /**
     * This value is what getUpgradeDataVersion reports. restoreUpgradeData does not compare the
     * level it receives against it.
     */
    private String versionNumber = "00001";

    /**
     * Unlike UpgradeDataBSample3, this constructor declares UpgradeDataException, so whatever
     * creates it must catch or declare that exception even though the body never throws.
     */
    public UpgradeDataBSample4() throws UpgradeDataException 
    { 
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBSample4() Constructor");

        // Add implementation specific stuff here

	    Trace.trace(TRACE_MASKT, "<- UpgradeDataBSample4() Constructor");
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
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBSample4.getUpgradeDataVersion()");

        // return implementation specific data

        Trace.trace(TRACE_MASKF, "Version number is : " + versionNumber);

	    Trace.trace(TRACE_MASKT, "<- UpgradeDataBSample4.getUpgradeDataVersion()");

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
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBSample4.saveUpgradeData(OutputStream StreamNameOut)");

        Trace.trace(TRACE_MASKF, "Output stream passed in is: " + streamNameOut);

        // save implementation specific data

        Properties properties = new Properties();
                    
        // construct data items
        
        properties.put("saveitem1", "Save sample4 data 41");
        // The three entries have fixed keys saveitem1 to saveitem3. Restore reads back whatever
        // keys the stream holds and checks none of them.
        properties.put("saveitem2", "Save sample4 data 42");
        properties.put("saveitem3", "Save sample4 data 43");
        
        // save the properties
        
        try
        {            
            // store writes a '#' comment line and a timestamp line ahead of the entries. It
            // flushes but does not close the caller's stream.
            properties.store(streamNameOut, "Alex's test properties file");             

            Trace.trace(TRACE_MASKF, "Properties file data was put in :" + 
                streamNameOut);            
        }
        catch (IOException e)
        {
            Trace.trace(TRACE_MASKF, "An IOException occurred" + streamNameOut);
            Trace.trace(TRACE_MASKF, e);

            UpgradeDataException hexc = new UpgradeDataException(e);
            // The critical flag is set before logging, so both the log entry and the thrown
            // exception carry it.
            hexc.setCriticalDataError();
            new FrameworkLog(_logInfo, ERRID_4091, hexc).log();
            throw hexc;                                
        }            

        Trace.trace(TRACE_MASKT,  
            "<- UpgradeDataBSample4.saveUpgradeData(OutputStream StreamNameOut)");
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
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBSample4.restoreUpgradeData(streamName, version)");
        Trace.trace(TRACE_MASKF, "Input stream passed in is: " + streamNameIn);
        // versionLevel is traced but does not change how the data is loaded.
        Trace.trace(TRACE_MASKF, "Version level passed in is : " + versionLevel);

        // restore implementation specific data

        // restore the properties
        
        try
        {
            Properties properties = new Properties();
            
            // load stops at end of stream and skips '#' and '!' lines. Data saved by this class
            // therefore loads as 3 entries.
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
            // A read failure is always reported as critical, logged under 0x4092, then rethrown.
            hexc.setCriticalDataError();
            new FrameworkLog(_logInfo, ERRID_4092, hexc).log();
            throw hexc;     
        }            

        Trace.trace(TRACE_MASKT, "<- UpgradeDataBSample4.restoreUpgradeData(streamName, version)");
    }
    
}
