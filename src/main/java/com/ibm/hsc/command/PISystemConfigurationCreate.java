package com.ibm.hsc.command;

/** Value conversions of the configuration commands. */
public class PISystemConfigurationCreate
{
    /** A number given in decimal, hexadecimal ("0x...", "#...") or octal ("0..."). */
    public static long decodeStrValue(String value)
    {
        return Long.decode(value.trim()).longValue();
    }
}
