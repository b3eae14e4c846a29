package com.ibm.hwmca.base.util;

/**
 * Baseline class for various error ids for the fileControl class.  
 *
 */

public class BaseFileControlLogErrorIds 
{
   /**
    * Logged by BaseFileControl.getFilePath when the CONSOLE_PATH property is not set.
    */
   public static final short ERRID_8100 = (short) 0x8100;
}
