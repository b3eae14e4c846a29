package com.ibm.hsc.common.util;

/**
 * Extended version of the console, shown beside its version when the console configuration names
 * a class implementing this (PIHMCConsoleConfig.getExtendedVersionClassName).
 */
public interface PIExtendedHMCVersion
{
    String getExtendedVersion();

    String getExtendedVersionLabel();
}
