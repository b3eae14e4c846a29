package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.ObjectDumperAttributes;

import java.io.Serializable;

/**
 * Class defining the different attributes that make up a 
 * log record block.
 *
 * A log record block contains all the information to be logged for 
 * that block. This class is used both to store data being passed
 * to the log manager for writing log entries to persistent storage
 * as well as to manage the resulting log records themselves.
 *
 * Log records always begin with a special primary information block, but can
 * then be comprised of numerous additional information log blocks.
 * Exactly which additional blocks might be present in a log entry
 * is determined by the user (e.g. tasklet) requesting the entry to be logged. 
 */
public class LogBlock implements Serializable, Cloneable {
   /**
    * The block is used for a list of axiom names that have been modified.
    */   
   public static final byte MODIFY_BLOCK_ID = (byte)0x00;
   /**
    * The block is used for the standard log record block described in data model
    * (also known as standard log block).
    */   
   public static final byte STANDARD_BLOCK_ID = (byte)0x01;
   /**
    * The block is used by ENGDAT (previously known as Error Save Area).
    */   
   public static final byte ENGDAT_BLOCK_ID = (byte)0x02;
   /**
    * The block is used for the primary log record block described in data model
    * (also known as primary log block).
    */   
   public static final byte PRIMARY_BLOCK_ID = (byte)0x03;
   /**
    * The block is used for the secondary log record block described in data model
    * (also known as secondary log block).
    */   
   public static final byte SECONDARY_BLOCK_ID = (byte)0x04;
   /**
    * The block is used for holding FIT data.
    */   
   public static final byte FIT_DATA_BLOCK_ID = (byte)0x21;
   /**
    * The block is used for the event details information.
    */   
   public static final byte EVENT_DETAILS_BLOCK_ID = (byte)0xD0;
   /**
    * The block id is used to store a data file information block in the data file
    * log entry. 
    */   
   public static final byte DATA_FILE_BLOCK_ID = (byte)0xDF;
   /**
    * The block id is used to store UPC buffer information block.
    */
   public static final byte UPC_BUFFER_BLOCK_ID = (byte)0xEB;
   /**
    * The block is used by trace thread log entry.
    */   
   public static final byte THREAD_TRACE_BLOCK_ID = (byte)0xED;
   /**
    * The block is used by trace process log entry.
    */   
   public static final byte PROCESS_TRACE_BLOCK_ID = (byte)0xEE;
   /**
    * The block is used by full trace log entry.
    */   
   public static final byte FULL_TRACE_BLOCK_ID = (byte)0xEF;
   /**
    * The block is used by the Standard block
    */   
   public static final byte LAST_SEC_BLOCK_ID = FULL_TRACE_BLOCK_ID;
   /**
    * The block ID of the Summary Log Entry
    */   
   public static final byte SUMMARY_BLOCK_ID = (byte)0xF0;
   /**
    * The block ID of the System Summary log block
    */   
   public static final byte SYS_SUMMARY_BLOCK_ID = (byte)0xF1;
   /**
    * The block is used by tower information in the central object log.
    */   
   public static final byte TOWER_BLOCK_ID = (byte)0xF2;
   /**
    * The block is used by system event log. Entries in this log identify DPM 
    * configuration and control operations performed on a system or partition 
    * from the Hardware Management Console.
    */   
   public static final byte SYSTEM_EVENT_BLOCK_ID = (byte)0xF3;
   /**
    * The ID used to identify Hardware log block.
    * The block is used for a list of the FRU's on the system.
    */
   public static final byte HARDWARE_BLOCK_ID = (byte)0xF4;
  
   /**
    * Special log block ID used by the log management sub-system to delegate
    * assignment of a block id to the log factory methods.
    */
   public static final byte AUTO_ASSIGN = (byte)0xFF;

   /**
    * blockId may hold AUTO_ASSIGN (0xFF) until the log factory methods replace it with a real ID.
    */
   private byte blockId;
   private Object data;
   private ObjectDumperAttributes dumpAttribs;


   /**
    * Creates a new LogBlock object.
    *
    * @param blockId The block Id to identify the type of data contained in this block.
    *                If the block Id is specified as AUTO_ASSIGN, the Log factory methods
    *                will try to assign a value based upon the type of object specified.
    * @param data The data to be logged in this block (cannot be <code>null</code>).
    * @param dumpAttribs The attributes of the data as they apply to the ObjectDumper utility class.
    */
   public LogBlock(byte blockId, Object data, ObjectDumperAttributes dumpAttribs)
   {
      // Only the constructor rejects null. setData stores whatever it is given, and toString()
      // then relies on data being non-null.
      if (data == null) {
         throw new IllegalArgumentException("Log block data cannot be null");
      }

      // Assignment goes through the setters, so a subclass that overrides them also sees the
      // constructor's values.
      setBlockId(blockId);
      setData(data);
      setDumpAttributes(dumpAttribs);
   }


   /**
    * Returns the block Id of this log block.
    *
    * If the <code>AUTO_ASSIGN</code> identifier is returned, then it is 
    * up to the Log manager to auto-assign an ID based upon the data content.
    *
    * @return block Id
    */
   public byte getBlockId() {
      return blockId;
   }


   /**
    * Sets the block Id of this log block.
    *
    * @param blockId The block Id identifying this block.
    * If set to <code>AUTO_ASSIGN</code>, then it is 
    * up to the Log manager to auto-assign an ID based upon the data content.
    */
   public void setBlockId(byte blockId) {
      this.blockId = blockId;
   }


   /**
    * Returns the data content of this log block.
    *
    * @return data
    */
   public Object getData() {
      return data;
   }


   /**
    * Sets the data content of this log block.
    *
    * @param data The data to be logged in this block (cannot be <code>null</code>).
    */
   public void setData(Object data) {
      this.data = data;
   }


   /**
    * Returns the dump attributes of this log block.
    *
    * @return attributes
    */
   public ObjectDumperAttributes getDumpAttributes() {
      return dumpAttribs;
   }


   /**
    * Sets the dump attributes of this log block.
    *
    * @param dumpAttribs The attributes (on how to interpret the data scement) to be applied to this block.
    */
   public void setDumpAttributes(ObjectDumperAttributes dumpAttribs) {
      this.dumpAttribs = dumpAttribs;
   }


   /**
    * Returns a copy of this object.
    */
   public Object clone()
   {
      LogBlock result = null;

      try {
         // Object.clone() makes a shallow copy, so the clone shares the same data and dumpAttribs
         // objects with the original. The catch cannot fire while the class implements Cloneable;
         // if it did, null would be returned.
         result = (LogBlock)super.clone();
      } catch (CloneNotSupportedException exc) {}

      return result;
   }


   /**
    * Override of <code>hashCode()</code> which sums the block Id and the
    * hash codes of the data and dump attributes.
    *
    * @return the hash code value.
    */
   public int hashCode()
   {
      // The byte widens with sign, so AUTO_ASSIGN (0xFF) contributes -1. The hash sums the same
      // three fields that equals() compares, which keeps the two consistent.
      int result = blockId;

      if (data != null) {
         result += data.hashCode();
      }

      if (dumpAttribs != null) {
         result += dumpAttribs.hashCode();
      }

      return result;
   }


   /**
    * Tests the parameter object for equality with this log block.
    *
    * An equivalent block must be of type LogBlock (or subclass)
    * and have the same content.
    *
    * @param test The block to compare equality to/from.
    * @return boolean value indicating equality.
    */
   public boolean equals(Object test)
   {
      boolean result = false;

      // A subclass instance with the same fields compares equal to a plain LogBlock. The null
      // checks let a block with null data or null attributes match only another block with the
      // same null.
      if (test instanceof LogBlock) {
         result = (this.blockId == ((LogBlock)test).blockId);

         if (this.data == null) {
            result = result && (((LogBlock)test).data == null);
         } else {
            result = result && this.data.equals(((LogBlock)test).data);
         }

         if (this.dumpAttribs == null) {
            result = result && (((LogBlock)test).dumpAttribs == null);
         } else {
            result = result && this.dumpAttribs.equals(((LogBlock)test).dumpAttribs);
         }
      }

      return result;
   }


   /**
    * Returns a human readable string representation of the encapsulated data.
    *
    *
    * @return string representation
    */
   public String toString()
   {
      // If setData was given null, this line throws NullPointerException.
      String dataString = data.toString();

      // Text longer than 100 characters keeps its first 100 and gains " ...", so at most 104
      // characters are shown.
      if (dataString.length() > 100) {
         dataString = new StringBuffer().append(dataString.substring(0,100)).append(" ...").toString();
      }

      StringBuffer result = new StringBuffer(getClass().getName());
      // AUTO_ASSIGN prints as "AUTO" and every other ID prints in hex after "0x".
      result.append("@").append(this.hashCode())
            .append("[id=")
            .append((blockId == AUTO_ASSIGN) ? "AUTO" : new StringBuffer().append("0x").append(HexString.toHex(blockId, true)).toString())
            .append(",data=").append(dataString)
            .append("]");

      return result.toString();
   }
}
