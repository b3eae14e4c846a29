/*
 * Defines the fixed set of named request codes for the VPD subsystem, each a VpdRequestValue
 * wrapping an integer held by NumericConstant. Callers choose one of these shared constants
 * instead of building their own.
 */
package com.ibm.hwmca.base.vpdmgr;

import com.ibm.hwmca.fw.util.NumericConstant;

/**
 * This class determines the type of request we are making to the 
 * VPD subsystem.
 */

public class VpdRequestValue extends NumericConstant
{
    /**
     * Codes step by 10 within each group, except that the first two null-alter variants sit
     * between steps (25, 45) while PROFILE_ALTER_NULL takes 70.
     */
    public static final VpdRequestValue REQUEST             = new VpdRequestValue(10);
    public static final VpdRequestValue ALTER				= new VpdRequestValue(20);
    public static final VpdRequestValue ALTER_NULL			= new VpdRequestValue(25);

    public static final VpdRequestValue CONFIG_REQUEST		= new VpdRequestValue(30);
    public static final VpdRequestValue CONFIG_ALTER	    = new VpdRequestValue(40);
    public static final VpdRequestValue CONFIG_ALTER_NULL	= new VpdRequestValue(45);

    public static final VpdRequestValue PROFILE_REQUEST		    = new VpdRequestValue(50);
    public static final VpdRequestValue PROFILE_ALTER			= new VpdRequestValue(60);
    public static final VpdRequestValue PROFILE_ALTER_NULL		= new VpdRequestValue(70);

    public static final VpdRequestValue MOVE                    = new VpdRequestValue(80);

    public static final VpdRequestValue SEARCH_CCIN             = new VpdRequestValue(90);
    public static final VpdRequestValue SEARCH_PN               = new VpdRequestValue(100);
    public static final VpdRequestValue SEARCH_LOCATION         = new VpdRequestValue(110);
    public static final VpdRequestValue SEARCH_MACHINE_TYPE     = new VpdRequestValue(120);

    public static final VpdRequestValue DELETE                  = new VpdRequestValue(130);
    public static final VpdRequestValue DELETE_ALL              = new VpdRequestValue(140);

	public static final VpdRequestValue SAWMILL_REQUEST			= new VpdRequestValue(150);
    public static final VpdRequestValue SAWMILL_ALTER			= new VpdRequestValue(160);

    /**
     * REQUEST_CUR_BAK reuses 10, the same number as REQUEST, so anything keyed only on the numeric
     * value cannot tell the two apart.
     */
    public static final VpdRequestValue REQUEST_CUR_BAK         = new VpdRequestValue(10);

    /**
     * The three search constants here repeat 110, 90 and 120 from SEARCH_LOCATION, SEARCH_CCIN and
     * SEARCH_MACHINE_TYPE, though each is a separate object.
     */
    public static final VpdRequestValue SEARCH_LOC_CUR_BAK      = new VpdRequestValue(110);
    public static final VpdRequestValue SEARCH_CCIN_CUR_BAK     = new VpdRequestValue(90);
    public static final VpdRequestValue SEARCH_MACH_CUR_BAK     = new VpdRequestValue(120);
    /**
     * At 240, UPDATE_COMMON lies outside the 10 to 160 run above and matches none of those codes.
     */
    public static final VpdRequestValue UPDATE_COMMON			= new VpdRequestValue(240);

    /**
     * Create a new VpdRequestValue based on vpdreq number.
     * @param vpdreq request number 
     */
    protected VpdRequestValue(int vpdreq)
    {
        // Hands the code to NumericConstant to hold; being protected, the constructor is open only
        // to this package and subclasses.
        super (vpdreq);  
    }
}    /* end of VpdRequestValue class */
