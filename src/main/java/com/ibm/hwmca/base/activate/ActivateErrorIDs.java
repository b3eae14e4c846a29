package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 * This interface defines the error identifiers that are used by the Activation App.
 * <P>
 *   The identifiers are taken from the 4700-47FF range.
 * </P>
 */

public interface ActivateErrorIDs {

    /**
     * The <code>FrameworkClassLogInfo</code> that will allow the framework
     * to identify the source of a log entry.
     */
	public final static FrameworkClassLogInfo LOGINFO = new FrameworkClassLogInfo((byte) 0x6A,
                                                                                   "ActivateApp");

   /**
    * Identifiers.
    */
   
   final static short ERRID_4700	= (short)0x4700;
   /**
    * Each value equals the hex digits in its name, so ERRID_4701 is 0x4701, and all lie within the
    * 0x4700-0x47FF range.
    */
   final static short ERRID_4701	= (short)0x4701;
   final static short ERRID_4702	= (short)0x4702;
   final static short ERRID_4703	= (short)0x4703;
   final static short ERRID_4704	= (short)0x4704;
   final static short ERRID_4705	= (short)0x4705;
   final static short ERRID_4706	= (short)0x4706;
   final static short ERRID_4707	= (short)0x4707;
   
   /**
    * Values are grouped by their third hex digit (0x470x, 0x471x, 0x472x, 0x47Fx); codes between
    * the groups are not assigned.
    */
   final static short ERRID_4710	= (short)0x4710;
   final static short ERRID_4711	= (short)0x4711;
   final static short ERRID_4712	= (short)0x4712;
   final static short ERRID_4713	= (short)0x4713;
   final static short ERRID_4714	= (short)0x4714;
   
   final static short ERRID_4720	= (short)0x4720;
   
   /**
    * The short cast holds because the largest value, 0x47F8 (18424), is below 32767.
    */
   final static short ERRID_47F0	= (short)0x47F0;
   final static short ERRID_47F8	= (short)0x47F8;
   
}
