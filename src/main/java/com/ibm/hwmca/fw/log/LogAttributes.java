package com.ibm.hwmca.fw.log;

import java.io.Serializable;

/**
 * Class defining the different attributes
 * a log record entry can have.
 *
 * Log entries always include a primary log
 * block and may include a standard log block.
 */
public class LogAttributes implements Serializable {
   /**
    * Log entry is an error log entry.
    */
   public static final boolean ERROR = true;
   /**
    * Log entry is an infomational log entry.
    */
   public static final boolean INFO = false;
   /**
    * Log entry includes a standard log block.
    */
   public static final boolean STANDARD_BLOCK = true;
   /**
    * Log entry will have no standard log block included.
    */
   public static final boolean OMIT_STANDARD_BLOCK = false;
   /**
    * Log entry includes a hardware inventory block
    *
    */
   public static final boolean HARDWARE_BLOCK = true;
   /**
    * Log entry will have no hardware inventory block included.
    */
   public static final boolean OMIT_HARDWARE_BLOCK = false;
   /**
    * Log entry may be modified.
    */
   public static final boolean MODIFY_BLOCK = true;
   /**
    * Log entry cannot be modified once written (permanent log entry).
    */
   public static final boolean OMIT_MODIFY_BLOCK = false;
   /**
    * Log entry should be displayed in the console log as an error.
    */
   public static final boolean DISPLAY_AS_ERROR = true;
   /**
    * Log entry should be displayed in the console log as an informational message.
    */
   public static final boolean DISPLAY_AS_INFO = false;
   /**
    * Pre-defined generic error log attributes for convienience.
    */
   public static final LogAttributes ERROR_LOG = new LogAttributes(
      ERROR, STANDARD_BLOCK, OMIT_HARDWARE_BLOCK, OMIT_MODIFY_BLOCK, DISPLAY_AS_ERROR
   );
   /**
    * Pre-defined generic informational log attributes for convienience.
    */
   public static final LogAttributes INFO_LOG = new LogAttributes(
      INFO, STANDARD_BLOCK, OMIT_HARDWARE_BLOCK, OMIT_MODIFY_BLOCK, DISPLAY_AS_INFO
   );
   /**
    * Pre-defined default (i.e. basic log record only) attributes.
    */
   public static final LogAttributes DEFAULT = new LogAttributes(
      INFO, OMIT_STANDARD_BLOCK, OMIT_HARDWARE_BLOCK, OMIT_MODIFY_BLOCK, DISPLAY_AS_INFO
   );

   /**
    * Each flag owns one bit of attribs_, so flags combine with OR and test with AND. The hardware
    * bit sits apart at 0x1000, leaving the other four flags in the low four bits. For example,
    * ERROR_LOG sets 0x0001 | 0x0002 | 0x0008 = 0x000B.
    */
   private static final short ERROR_ATTR = 0x0001;
   private static final short STANDARD_BLOCK_ATTR = 0x0002;
   private static final short MODIFY_BLOCK_ATTR = 0x0004;
   private static final short DISPLAY_AS_ERROR_ATTR = 0x0008;
   private static final short HARDWARE_BLOCK_ATTR = 0x1000;


   /**
    * Starts with every bit clear. The constructors only ever set bits, so a false argument simply
    * leaves its bit at zero.
    */
   protected short attribs_ = 0x0000;

   /**
    * Creates new LogAttribute object.
    */
   public LogAttributes(boolean error, boolean standardLogBlock, boolean modifyLogBlock, boolean displayAsError)
   {
      if (error) {
         attribs_ |= ERROR_ATTR;
      }

      if (standardLogBlock) {
         attribs_ |= STANDARD_BLOCK_ATTR;
      }

      if (modifyLogBlock) {
         attribs_ |= MODIFY_BLOCK_ATTR;
      }

      if (displayAsError) {
         attribs_ |= DISPLAY_AS_ERROR_ATTR;
      }
   }
   
   /**
    * Creates new LogAttribute object.
    */
   public LogAttributes(boolean error, boolean standardLogBlock, boolean hardwareLogBlock, boolean modifyLogBlock, boolean displayAsError)
   {
      if (error) {
         attribs_ |= ERROR_ATTR;
      }

      if (standardLogBlock) {
         attribs_ |= STANDARD_BLOCK_ATTR;
      }
      
      if (hardwareLogBlock) {
          attribs_ |= HARDWARE_BLOCK_ATTR;
       }

      if (modifyLogBlock) {
         attribs_ |= MODIFY_BLOCK_ATTR;
      }

      if (displayAsError) {
         attribs_ |= DISPLAY_AS_ERROR_ATTR;
      }
   }


   /**
    * Creates new LogAttribute object with the default attributes:
    * <code>
    * ERROR           = INFO
    * STANDARD_BLOCK  = OMIT_STANDARD_BLOCK
    * HARDWARE_BLOCK  = OMIT_HARDWARE_BLOCK
    * MODIFY_BLOCK    = OMIT_MODIFY_BLOCK
    * DISPLAY_AS      = DISPLAY_AS_INFO
    * </code>
    */
   public LogAttributes()
   {
      // Every argument is false, so attribs_ stays 0x0000, the same flags as DEFAULT.
      this(INFO, OMIT_STANDARD_BLOCK, OMIT_HARDWARE_BLOCK, OMIT_MODIFY_BLOCK, DISPLAY_AS_INFO);
   }

   /**
    * Identifies whether or not this log entry is an error or
    * informational record.
    * @return <code>true</code> if it is an error, <code>false</code> otherwise.
    */
   public boolean isError()
   {
      // Any nonzero masked result means the bit is set. This also holds for 0x1000, which stays
      // positive in a short.
      return ((attribs_&ERROR_ATTR) != 0);
   }

   /**
    * Identifies whether or not this log entry includes a standard log block.
    * @return <code>true</code> if it includes a standard log block, <code>false</code> otherwise.
    */
   public boolean isStandardBlock()
   {
      return ((attribs_&STANDARD_BLOCK_ATTR) != 0);
   }
   
   /**
    * Identifies whether or not this log entry includes a hardware inventory block
    * @return <code>true</code> if it includes a hardware log block, <code>false</code> otherwise.
    */
   public boolean isHardwareBlock()
   {
      return ((attribs_&HARDWARE_BLOCK_ATTR) != 0);
   }

   /**
    * Identifies whether or not this log entry can be modified.
    * @return <code>true</code> if it can be modified, <code>false</code> otherwise.
    */
   public boolean isModifyBlock()
   {
      return ((attribs_&MODIFY_BLOCK_ATTR) != 0);
   }

   /**
    * Identifies whether or not this log entry should be displayed as an error.
    * @return <code>true</code> if it should be displayed as an error, <code>false</code> otherwise.
    */
   public boolean isDisplayAsError()
   {
      return ((attribs_&DISPLAY_AS_ERROR_ATTR) != 0);
   }

   /**
    * Provides a human readable string of these log attributes.
    * @return a displayable String representation of the attributes.
    */
   public String toString()
   {
      StringBuffer result = new StringBuffer(getClass().getName());
      // Only four of the five flags appear in this text, and the hardware bit is not printed. The
      // number after "@" comes from Object.hashCode(), because this class does not override it.
      result .append("@").append(hashCode())
             .append((isError())         ? "[Error"  : "[Info")
             .append((isStandardBlock()) ? ",Std"    : ",~Std")
             .append((isModifyBlock())   ? ",Mod"    : ",~Mod")
             .append((isDisplayAsError())? ",Err]"   : ",~Err]");

      return result.toString();
   }

}
