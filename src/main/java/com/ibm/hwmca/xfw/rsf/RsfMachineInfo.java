package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;

/**
 *    Collects the attributes and formatting of XML
 *    machine information elements.
 * <p>
 *   
 */
public class
    RsfMachineInfo
    implements PersistentData
{
	 private final static  String TRACE_MASKT = "XRSFMT T";
     private final static  String TRACE_MASKF = "XRSFMT F";
     private final static  String TRACE_MASKD = "XRSFMT D";
     
     private   String    machineType;
     private String   machineModel;
     private String   machineSerial;
     private String feature = null;
     private final int   version = 0;
     
     /**
      * Process-wide cache for isConfigFile, shared by every instance.
      */
     private static boolean checkedConfigFile = false;
     private static boolean configFileExists = false;
     private static final String configFilename = "iqyvpdc.dat";
     private static final long serialVersionUID = 1;

    /**
     *  Creates a RsfMachineInfo object.
     *@param machType -  machine type
     *@param machModel - machine model
     *@param machSerial - machine serial
     */
    public RsfMachineInfo(String machType,
            String machModel,
            String machSerial)
    throws IllegalArgumentException
    {
    	// All three values are required and are stored trimmed, so equals and the XML never see
    	// surrounding spaces.
    	if (machType == null ||
    	    machModel == null ||
    	    machSerial == null)
    	{
    	    throw new IllegalArgumentException();
    	}
        machineType = machType.trim();
        machineModel = machModel.trim();
        machineSerial = machSerial.trim();
    }

    /**
     *   Checks if the iqyvpdc.dat file exists or not.
     *   The result is cached after the first successful check.
     *
     *  @return boolean true - if iqyvpdc.dat file exists <p>
     *                  false - if iqyvpdc.dat is not found 
     */
     public static synchronized boolean isConfigFile()
     {
        // checkedConfigFile is set only after getFilePath succeeds, so a failure is retried on the
        // next call. After a successful lookup the cached answer is returned, whether or not the
        // file existed.
        if (!checkedConfigFile)
    		{
        		try
                {
        			String configPath = BaseFileControl.getFilePath(configFilename);
    		        // The file name is appended directly to the returned path, so that path must
    		        // end with a separator.
    		        final File configFile = new File(configPath + configFilename);
                    checkedConfigFile = true;
                        
                    if(  configFile.exists())
                    {
                       {
                          configFileExists = true;
                       }  
                    }
                }
                catch (Exception e)
                {
                	Trace.trace(TRACE_MASKF, "RsfMachineInfo:isConfigFile: BaseFileControl error" );
    			}
        }

    	return configFileExists;
    }
    
    


    /**
     *  Helper method for gathering local machine information
     *
     * @return RsfMachineInfo object that contains the local information
     *
     *@exception HException contains a comm error message
     */
    public static RsfMachineInfo getLocalMachineInfo()
    throws HException
    {
    	HMC hmc = HMC.getHMC();
		String serial = hmc.getMachineSerial();
		// A null serial throws NullPointerException here.
		int serialLength = serial.length();
		// Shorten long serials to a 7 character form
		if (serialLength >= 12)
		{
		    // Keeps characters 3-4 and the last five: ABCDEFGHIJKL becomes DEHIJKL.
		    serial = serial.substring(3, 5) +
		              serial.substring(serialLength - 5);
		}
		else if (serialLength > 7)
		{
		    // Keeps the first two and the last five: ABCDEFGHIJ becomes ABFGHIJ. Serials of seven
		    // characters or fewer pass through unchanged.
		    serial = serial.substring(0, 2) +
		             serial.substring(serialLength - 5);
		}
    	
    	
    	return new RsfMachineInfo(hmc.getMachineType(),
        hmc.getMachineModel(),
        serial);
    }

    /**
     *  Returns the version number of this object.
     *<br>
     *  @return the version number
     */
    public int getVersion()
    {
        return version;
    }



    /**
     *   Accessor 
     *
     *  @return the machine type. 
    *
    */
    public String getMachineType()
    {
          return machineType;
    }

    /**
     * Accessor 
     *
     * @return the machine model.
    */
    public String getMachineModel()
    {
          return machineModel;
    }


    /**
     * Accessor 
     *
     * @return the machine serial
    */
    public String getMachineSerial()
    {
        return machineSerial;
    }
    
    /** 
     * Accessor
     * @return the machine feature code
     */
    public String getMachineFeature()
    {
        return feature;
    }
    
    /**
     * Mutator
     * @param f the feature code
     */
    public void setMachineFeature(String f)
    {
        feature = f;
    }
    

    /**
     *  Return a string representation of this object.
     */
    public String toString( )
    {
        // Feature is not part of this text, so it does not affect hashCode.
        StringBuffer buffer = new StringBuffer("<MINFO>");
        buffer.append(formatInfo());        
        buffer.append("</MINFO>");
        buffer.append('\n');

        return buffer.toString();
    }

  /**
   *    Method to check to see if two RsfMachineInfo objects are the same. <br>
   *
   *  @return true if the two enteries are the same <br>
   *      false otherwise
   *
   *  @param <code>obj</code> - other RsfMachineInfo object
   *
   */
    public boolean equals(Object obj)
    {
    	boolean retCode = false;
    	// Feature is compared null-safely because it is optional. The other three fields are never
    	// null after construction.
    	if (obj != null &&
    		obj instanceof RsfMachineInfo &&
    		(feature != null && feature.equals(((RsfMachineInfo)obj).feature) ||
    		  feature == ((RsfMachineInfo)obj).feature) &&
    		machineType.equals(((RsfMachineInfo)obj).machineType) &&
    		machineModel.equals(((RsfMachineInfo)obj).machineModel) &&
    		machineSerial.equals(((RsfMachineInfo)obj).machineSerial))
    	{
    		retCode = true;
    	}
    	
    	return retCode;
    }  
       
    /**
     *    Provides the hashCode for this object.<br>
     *
     *  @return hashCode<br>
     *
     */
      public int hashCode( )
      {
          // The hash comes from toString, which omits feature; objects equal under equals still
          // hash alike.
          return toString().hashCode();
      }
    
    /**
     * Shared by toString, toXmlTransferFormat and RsfReportingMachineInfo, so a change here alters
     * all of their output.
     */
    protected String formatInfo()
    {
        StringBuffer buffer = new StringBuffer("<MT>");

        buffer.append(machineType);
        buffer.append("</MT><MM>");
        buffer.append(machineModel);
        buffer.append("</MM><MS>");
        buffer.append(machineSerial);
        buffer.append("</MS>");
        return buffer.toString();
    }
    
    /**
     * Same content as toString, without the trailing newline.
     */
    public String toXmlTransferFormat()
    {
		StringBuffer buffer = new StringBuffer();
    	
    	buffer.append("<MINFO>");
		buffer.append(formatInfo());
		buffer.append("</MINFO>");
		return buffer.toString();
    }

}
