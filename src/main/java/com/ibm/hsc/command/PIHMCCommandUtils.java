package com.ibm.hsc.command;

/** Conversions of the PI command line output. */
public class PIHMCCommandUtils
{
    /** A flag as the command line shows it: "1" or "0". */
    public static String convertBooleanToString(boolean value)
    {
        return value ? "1" : "0";
    }
}
