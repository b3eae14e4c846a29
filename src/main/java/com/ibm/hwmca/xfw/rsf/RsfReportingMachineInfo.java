package com.ibm.hwmca.xfw.rsf;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HMC;

/**
 *    Collects the attributes and formatting of XML
 *    reporting machine information elements.
 * <p>
 *   
 */
public class
    RsfReportingMachineInfo
    extends RsfMachineInfo
{
	 private final static  String TRACE_MASKT = "XRSFMT T";
     private final static  String TRACE_MASKF = "XRSFMT F";
     private final static  String TRACE_MASKD = "XRSFMT D";
    /**
     * Shadows the superclass version; getVersion here returns this field.
     */
    private final int   version = 0;
    private static final long serialVersionUID = 1;
    
    private String reportingLocation;
    private String alternateSerial;
    private boolean configFileChecked = false;
    private boolean configFileExists = false;    

    /**
     *  Creates a RsfReportingMachineInfo object.
     *@param machType -  machine type
     *@param machModel - machine model
     *@param machSerial - machine serial
     *@param reportingMachineLocation - reporting machine location
     *@param alternateMachineSerial - alternate machine serial
     *
     */
    public RsfReportingMachineInfo(
        String machType,
        String machModel,
        String machSerial,
        String reportingMachineLocation,
        String alternateMachineSerial)
    throws IllegalArgumentException
    {
        // The superclass checks and trims the machine fields first. Location and alternate serial
        // are required here but are stored untrimmed.
        super(machType, machModel, machSerial);
        
        if (reportingMachineLocation == null ||
    	    alternateMachineSerial == null)
    	{
    	    throw new IllegalArgumentException();
    	}
        reportingLocation = reportingMachineLocation;
        alternateSerial = alternateMachineSerial;
        
    } 
    
    
    /**
     *  Helper method for gathering the local machine
     *  information object.
     *
     * @return RsfMachineInfo object
     */
    public static RsfMachineInfo getLocalReportingMachineInfo()
        throws HException
    {

    	// Same shortening rules as RsfMachineInfo.getLocalMachineInfo: 12 or more characters keep
    	// characters 3-4 and the last five; 8 to 11 keep the first two and the last five.
    	HMC hmc = HMC.getHMC();
		String serial = hmc.getMachineSerial();
		int serialLength = serial.length();
		// Shorten long serials to a 7 character form
		if (serialLength >= 12)
		{
		    serial = serial.substring(3, 5) +
		              serial.substring(serialLength - 5);
		}
		else if (serialLength > 7)
		{
		    serial = serial.substring(0, 2) +
		             serial.substring(serialLength - 5);
		}
		
        // Returns a plain RsfMachineInfo, not a RsfReportingMachineInfo, so no reporting location
        // or alternate serial is set.
        return new RsfMachineInfo(
                hmc.getMachineType(),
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
     *  Retrieves the reporting location contained in the RsfReportingMachineInfo object's.
     *
     *  @return the reporting location
     */
    public String
        getReportingMachineLocation()
    {
        return reportingLocation;
    }
    
    /**
     *  Sets the reporting location
     *
     *  @param String machineLocation - the reporting location
     */
    public void setReportingMachineLocation(String machineLocation)
    {
        // Setters accept null, unlike the constructor; the XML output then omits that element.
        reportingLocation = machineLocation;
    }    


    /**
     *  Retrieves the alternate serial contained in the RsfReportingMachineInfo object's.
     *
     *  @return the alternate serial
     */
    public String getConnectingMachineSerial()
    {
        return alternateSerial;
    }    

    /**
     *  Sets the alternate serial 
     *
     *  @param machineSerial - the new machine serial
     *
     */
    public void
        setReportingMachineSerial( String machineSerial )
    {
        // Writes the same field that getConnectingMachineSerial reads.
        alternateSerial = machineSerial;
    }



    /**
     * Compare to RsfReportingMachineInfo objects for equality
     *
     * @param obj - the object used to compare
     *
     * @return true if they are equal
     */
    public boolean equals(Object obj)
    {
        boolean retCode = false;
        // The superclass fields, including feature, are checked first. Location and alternate
        // serial are compared null-safely because the setters allow null.
        if (obj != null &&
        	obj instanceof RsfReportingMachineInfo &&
        	super.equals((RsfMachineInfo)obj) &&
        	(reportingLocation != null && reportingLocation.equals(((RsfReportingMachineInfo)obj).reportingLocation) ||
        	  reportingLocation == ((RsfReportingMachineInfo)obj).reportingLocation) &&
            (alternateSerial != null &&
             alternateSerial.equals(((RsfReportingMachineInfo)obj).alternateSerial) ||
             alternateSerial == ((RsfReportingMachineInfo)obj).alternateSerial))

        {
        	retCode = true;
        }
        
        return retCode;
    }
    
    /**
     * Returns the hashCode for this object
     *
     * @return the hashCode
     */
    public int hashCode()
    {
        // toString covers the machine fields, location and alternate serial, so objects equal
        // under equals hash alike.
        return toString().hashCode();
    }


    /**
    *  Return this object in the XML transfer format.
    */
    public String toXmlTransferFormat()
    {
        // Wrapped in CMINFO rather than MINFO; CL and CS appear only when set.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<CMINFO>");
        buffer.append(formatInfo());
        
        if (reportingLocation != null)
        {
            buffer.append("<CL>");
            buffer.append(reportingLocation);
            buffer.append("</CL>");
        }
            
        if (alternateSerial != null)
        {
            buffer.append("<CS>");
            buffer.append(alternateSerial);
            buffer.append("</CS>");
        }
            
        buffer.append("</CMINFO>");
        
        return buffer.toString();
    }
    /**
     *  Return a string representation of this object.
     */
    public String toString( )
    {
        // Same as toXmlTransferFormat plus a trailing newline; hashCode depends on this text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<CMINFO>");
        buffer.append(formatInfo());
        
        if (reportingLocation != null)
        {
            buffer.append("<CL>");
            buffer.append(reportingLocation);
            buffer.append("</CL>");
        }
            
        if (alternateSerial != null)
        {
            buffer.append("<CS>");
            buffer.append(alternateSerial);
            buffer.append("</CS>");
        }
            
        buffer.append("</CMINFO>");
        buffer.append('\n');
 
        return buffer.toString();
    }
    
}
