package com.ibm.hwmca.base.vpd;

/**
 * The VpdDisketteErrorIds interface defines the specific System Event Log IDs 
 * used when reading VPD diskette files.
 */
public interface VpdDisketteErrorIds
{
    /**
     * Logged by VpdDisketteFile whenever reading or converting a file fails.
     */
    public static final short FILE_ERROR = (short) 0x7106;    
}
