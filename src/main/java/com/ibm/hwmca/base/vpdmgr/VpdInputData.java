package com.ibm.hwmca.base.vpdmgr;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An VpdInputData object contains information for the move location, add FRU
 * (MFL), add AM (MFI), Update FRU and Update AM.
 */

public class VpdInputData {
    private static final String TRACE_MASKT = "XVPDNBRT";
    private static final String TRACE_MASKF = "XVPDNBRF";
    private static final String TRACE_MASKD = "XVPDNBRD";

    /**
     * Every field starts as an empty string or an empty list. Fields that a given command does not
     * use read as empty rather than null.
     */
    private String fruLocation = new String();
    private String newLocation = new String();
    private String fruCcin = new String();
    private String fruPn = new String();
    private String unitLocation = new String();
    private String unitType = new String();
    private String defaultFn = new String();
    /**
     * This is a raw ArrayList. addToCcinList puts Strings in it, but setCcinListData accepts a
     * Collection of any element type.
     */
    private ArrayList ccinList = new ArrayList();

    /**
     * This method gets the Original FRU Location for the Move Location command.
     * 
     * @return the Original FRU Location for the Move Location command.
     */
    public String getFruLocation() {
	return fruLocation;
    }

    /**
     * This method sets the Original FRU Location for the Move Location command.
     * 
     * @param fruloc
     *            specifies the Original FRU Location
     */
    public void setFruLocation(String fruloc) {
	fruLocation = fruloc;
    }

    /**
     * This method gets the New FRU Location for the Move Location command.
     * 
     * @return the New FRU Location for the Move Location command.
     */
    public String getNewLocation() {
	return newLocation;
    }

    /**
     * This method sets the New FRU Location for the Move Location command.
     * 
     * @param fruloc
     *            specifies the New FRU Location
     */
    public void setNewLocation(String fruloc) {
	newLocation = fruloc;
    }

    /**
     * This method gets the CSS card CCIN for the Add Unit command.
     * 
     * @return the CCIN for the Add Unit command.
     */
    public String getFruCcin() {
	return fruCcin;
    }

    /**
     * This method sets the CSS card CCIN for the Add Unit command.
     * 
     * @param ccin
     *            specifies the CSS card CCIN
     */
    public void setFruCcin(String ccin) {
	fruCcin = ccin;
    }

    /**
     * This method gets the FRU Part Number for the Update FRU commands.
     * 
     * @return the FRU Part Number for the Update FRU commands
     */
    public String getFruPn() {
	return fruPn;
    }

    /**
     * This method sets the FRU Part Number for the Update FRU commands.
     * 
     * @param pn
     *            specifies the FRU Part Number
     */
    public void setFruPn(String pn) {
	fruPn = pn;
    }

    /**
     * This method gets the Unit Location for the Add Unit command.
     * 
     * @return the Unit Location for the Add Unit command.
     */
    public String getUnitLocation() {
	return unitLocation;
    }

    /**
     * This method sets the Unit Location for the Add Unit command.
     * 
     * @param location
     *            specifies the Unit Location
     */
    public void setUnitLocation(String location) {
	unitLocation = location;
    }

    /**
     * This method gets the Unit Type for the Add Unit command.
     * 
     * @return the Unit Type for the Add Unit command.
     */
    public String getUnitType() {
	return unitType;
    }

    /**
     * This method sets the Unit Type for the Add Unit command.
     * 
     * @param type
     *            specifies the Unit Type
     */
    public void setUnitType(String type) {
	unitType = type;
    }

    /**
     * This method gets the Default File for the Add Unit command.
     * 
     * @return the Default File for the Add commands.
     */
    public String getDefaultFile() {
	return defaultFn;
    }

    /**
     * This method sets the CCIN list data CSS card CCINS for the Add Unit
     * command.
     * 
     * @param c
     *            the CCINs to copy into the CCIN list
     */
    protected void setCcinListData(Collection c) {
	// This copies into a new list and discards anything added earlier through addToCcinList. Later
	// changes to c do not show here, and a null c throws NullPointerException.
	ccinList = new ArrayList(c);
    }

    /**
     * This method adds a CCIN to the CCIN list for the Add Unit command.
     * 
     * @param item
     *            specifies the CSS card CCIN
     */
    public void addToCcinList(String item) {
	// Items are appended in call order with no duplicate check, so repeated CCINs and null are
	// both kept.
	ccinList.add(item);
    }

    /**
     * This method returns a list of CSS card CCINs for the Add Unit command.
     * 
     * @return the CCIN for the Add Unit command.
     */
    public ArrayList getCcinList() {
	// This returns the live list, not a copy, so caller changes alter this object's CCIN list.
	return ccinList;
    }

}
