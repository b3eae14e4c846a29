package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.base.vpdmgr.util.Location;
import com.ibm.hwmca.fw.util.Trace;

/**
 * VpdUnitData is the container object which holds information about a unit.
 */

public class VpdUnitData 
{
    //Trace masks
    private static final String TRACE_MASKT = "XVPDUNIT";
    private static final String TRACE_MASKF = "XVPDUNIF";
    private static final String TRACE_MASKD = "XVPDUNID";

    //The type of unit.
    private String unitType;

    //The board identifier (numeric in new VPDC files, a string in old ones).
    private int boardId;
    /**
     * Each loading constructor sets only one of boardId and oldBoardID. writeVpdc writes boardId
     * for V01/V02 files and oldBoardID for older ones, so a unit must be built with the
     * constructor that matches the file format.
     */
    private String oldBoardID;

    //The location of this unit.
    private String location;

    //Unit serial numbers for unit and upc
    private String upcSerial;
    private String unitSerial;

    //Is the unit powered on ('Y' or 'N')
    private char powerOn;
    
    /**
     * Set only through setAssocCPC; every constructor leaves it null.
     */
    private String assocCPC; //CPC which has this departmental device
    
    /**
     * Constructor for VpdUnitData used for units with a numeric board id
     * (new VPDC format).
     */
    public VpdUnitData (String unittype,int boardid ,String loc, String upcserial,String unitserial, boolean poweron)
    {
    	Trace.trace(TRACE_MASKF, "VpdConfigCata: -> ctr ");
        // oldBoardID is not set here and stays null.
        unitType   = unittype;
        boardId   = boardid;
        location   = loc;
        upcSerial  = upcserial;
        unitSerial = unitserial;

        if (poweron)
        {
            powerOn    = 'Y';
        }
        else
        {
            powerOn    = 'N';
        }
    }

    /**
     * Constructor for VpdUnitData used for units with a string board id
     * (old VPDC format).
     */
    public VpdUnitData (String unittype,String boardid ,String loc, String upcserial,String unitserial, boolean poweron)
    {
    	Trace.trace(TRACE_MASKF, "VpdConfigCata: -> ctr ");
        // boardId is not set here and keeps the int default 0.
        unitType   = unittype;
        oldBoardID = boardid;
        location   = loc;
        upcSerial  = upcserial;
        unitSerial = unitserial;

        if (poweron)
        {
            powerOn    = 'Y';
        }
        else
        {
            powerOn    = 'N';
        }
    }
    
    /**
     * Constructor for VpdUnitData.
     */
    public VpdUnitData()
    {
        //the unit type of unit
        unitType   = new String();

        // Both board id forms get a value here, unlike in the two loading constructors.
        boardId   = 0;
        oldBoardID  = new String();

        location   = new String();

        //Unit serial numbers for unit and upc
        upcSerial  = new String();
        unitSerial = new String();

        // Is this unit powered on?
        powerOn    = 'N';
    }

    /**
     * Gets the unitType of this unit.
     * @return String
     */
    public String getUnitType()
    {
        return(unitType);
    }

    /**
     * Sets the unitType of this unit.
     * @param unittype
     */
    public void setUnitType(String unittype)
    {
        unitType = unittype;
    }

    /**
     * Method getBoardId.
     * @return int
     */
    public int getBoardId()
    {
        return(boardId);
    }

    /**
     * Method setBoardId.
     * @param boardid
     */
    public void setBoardId(int boardid)
    {
        boardId = boardid;
    }
    
    /**
     * Method getOldBoardID.
     * @return String
     */
    public String getOldBoardID()
    {
        return(oldBoardID);
    }

    /**
     * Method setOldBoardID.
     * @param s
     */
    public void setOldBoardID(String s)
    {
        oldBoardID = s;
    }

    /**
     * get the location of this unit.
     * NOTE:
     * if the rack label of the location is a '?' it means that this is
     * a newly added device
     * @return String
     */
    public String getLocation()
    {
        return(location);
    }

    /*
     * set the location of this unit
     * NOTE:
     * if the rack label of the location is a '?' it means that this is
     * a newly added device
     */
    public void setLocation(String loc)
    {
        location = loc;
    }

    /**
     * Gets the UPC serial number.
     * @return String
     */
    public String getUpcSerial()
    {
        return(upcSerial);
    }

    /**
     * Sets the UPC serial number.
     * @param serial
     */
    public void setUpcSerial(String serial)
    {
        upcSerial = serial;
    }

    /**
     * Gets the unit serial number.
     * @return String
     */
    public String getUnitSerial()
    {
        return(unitSerial);
    }

    /**
     * Sets the unit serial number.
     * @param serial
     */
    public void setUnitSerial(String serial)
    {
        unitSerial = serial;
    }

    /**
     * Returns if the unit is powered on.
     * @return boolean
     */
    public boolean isPowerOn()
    {
        // powerOn only ever holds 'Y' or 'N', since every assignment in this class uses one of
        // them.
        boolean result = false;
        if (powerOn == 'Y')
        {
            result = true;
        }
        else
        {
            result = false;
        }
        return(result);
    }

    /**
     * Returns 'Y' if the unit is powered on, 'N' otherwise.
     * @return char
     */
    public char getPowerOn()
    {
        // This character is written as the one-byte power field of a VPDC unit record.
        return(powerOn);
    }

    /**
     * Sets whether or not the unit is powered on.
     * @param power
     */
    public void setPoweredOn(boolean power)
    {
        if (power)
        {
            powerOn = 'Y';
        }
        else
        {
            powerOn = 'N';
        }   
    }
    
    public String getAssocCPC()
    {
    	return assocCPC;
    }
    
    public void setAssocCPC(String cpcName)
    {
    	assocCPC=cpcName;
    }
    
    /** 
     * a convenient method to see whether this device is a newly added unit.
     * @return boolean
     */
    public boolean isNewDevice()
    {
    	// A unit without a location is never reported as new. Otherwise it is new only when
    	// Location.getRackLabel returns '?' for its location.
    	if(location==null)
    		return false;
    	return (Location.getRackLabel(location) == '?');
    }
}    /* end of class VpdUnitData */
