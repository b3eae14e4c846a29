package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One indicator entry, used both for an enclosure and for each FRU in its list. Status and state
 * are bit fields that IdentifyLEDFruBean decodes.
 */
public class IdentifyLEDStruct implements Serializable
{
    private final static String   TRACE_MASKT  = "JIDXLEDT";
    private final static String   TRACE_MASKF  = "JIDXLEDF";
    private final static String   TRACE_MASKD  = "JIDXLEDD";
    
    // holds this resource info
    // setters/getters are provided for the application's use
    
    // this holds the string presentation of location code
    private String                locCode = null;
    // this gives indications to the UI about the present state
    private Integer               state = null;
    // give details on the result of the call, the status of the call
    private Integer               status = null;
    // this holds the description of the resource
    private String                desc = null;
    // this identifies the FRU list for this enclosure,
    private ArrayList             FRUList = null;


    /**
     * All values are stored as given, with no copies and no null checks. IdentifyLEDFruBean calls
     * intValue() on status and state, so a null there makes table building fail.
     */
    public IdentifyLEDStruct( String locationCode, 
          Integer ledState, Integer status, String desc, ArrayList fruList )
    {
        this.locCode = locationCode;
        this.state = ledState;
        this.status = status;
        this.desc = desc;
        
        this.FRUList = fruList;
    }

    public static void main( String[] args )
    {
    }
    
    //
    // Getter/Setter API
    //
    
    /**
     * get the location code of the resource,
     * presented in a string to display to the user
     * @return String          the location code of the resource,
     *                            in a string format
     */
    public String getLocCode()
    {
        return locCode;
    }
     
    public Integer getState()
    {
        return state;
    }
    /**
     * set the state of the resource
     * @param intState         the new state
     */
    public void setState( Integer intState )
    {
        this.state = intState;
    }
     
    public Integer getStatus()
    {
        return status;
    }
     
    public String getDescription()
    {
        return desc;
    }
    /**
     * set the description of the resource
     * @param strDesc          the new description
     */
    public void setDescription( String strDesc )
    {
        this.desc = strDesc;
    }
     
    /**
     * get the List of FRUs for this enclosure
     * @return ArrayList       the list of FRUs, as given to the constructor
     */
    public ArrayList getFRUList()
    {
        // The list is returned by reference; update() stores it as the bean's FRU list.
        return this.FRUList;
    }
}
