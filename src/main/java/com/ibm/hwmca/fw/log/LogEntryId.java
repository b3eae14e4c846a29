package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.ByteArray;
import com.ibm.hwmca.fw.util.HexString;

import java.io.Serializable;
import java.util.Date;

/**
 * Class defining the different components that make up the unique
 * identifier of a log record entry.
 *
 * This class is used by the log manager getting methods for
 * managing log entries.
 *
 * All log entries have an ID.
 * The ID is a unique identifier of that entry and the means by which the
 * log manager can locate a specific log entry.
 *
 * A LogEntryId always refers to a full entry, you cannot retrieve the attributes
 * of a single specified log block.
 */
public class LogEntryId implements Serializable, Cloneable {
   private static final String TRACE_MASKT = "XFRMLEIT";
   private static final String TRACE_MASKF = "XFRMLEIF";
   private static final String TRACE_MASKD = "XFRMLEID";


   private String logId;
   private byte logClass;
   private byte logType;
   private short user;

   private Date timestamp;
   /**
    * offset is a Long object and can be null through the six-argument constructor. It is left out
    * of equals() and hashCode(), so the same entry seen at different byte offsets still compares
    * equal.
    */
   private Long offset;

   private static final boolean DEBUG = false;


   /**
    * Dummy constructor - sets defaults to the following:
    * <table>
    * <tr><td>logId</td><td>"log"</td></tr>
    * <tr><td>logClass</td><td>0</td></tr>
    * <tr><td>logType</td><td>0</td></tr>
    * <tr><td>user</td><td>0</td></tr>
    * <tr><td>timestamp</td><td>null</td></tr>
    * <tr><td>offset</td><td>new Long(0)</td></tr>
    * </table>
    */
   public LogEntryId()
   {
      this.logId = "log";
      this.logClass = (byte)0;
      this.logType = (byte)0;
      this.user = (short)0;
      this.timestamp  = null;
      this.offset = new Long(0);
   }


   /**
    * Constructor requiring all information to be passed at creation time.
    *
    * @param logId is the name of the log file.
    * @param logClass is the log entry classification.
    * @param logType is the log entry type.
    * @param user is the user ID of the log entry.
    * @param timestamp in the date and time the entry was created.
    * @param offset is the byte offset where the entry exists.
    */
   public LogEntryId(String logId, byte logClass, byte logType, short user, Date timestamp, Long offset)
   {
      // A null logId becomes "log", so objects built here always carry a non-null log name.
      if (logId == null) {
         logId = "log";
      }

      this.logId = logId;
      this.logClass = logClass;
      this.logType = logType;
      this.user = user;
      this.timestamp = timestamp;
      this.offset = offset;
   }
   

   /**
    * Constructor without offset ID.
    *
    * @param logId is the name of the log file.
    * @param logClass is the log entry classification.
    * @param logType is the log entry type.
    * @param user is the user ID of the log entry.
    * @param timestamp in the date and time the entry was created.
    */
   public LogEntryId(String logId, byte logClass, byte logType, short user, Date timestamp)
   {
      // Same null handling as the six-argument form. The offset then defaults to 0.
      if (logId == null) {
         logId = "log";
      }

      this.logId = logId;
      this.logClass = logClass;
      this.logType = logType;
      this.user = user;
      this.timestamp = timestamp;
      this.offset = new Long(0);
   }


   /**
    * Returns the ID of the log file where the log entry exists
    *
    * @return the log file ID
    */
   public String getLogId() {
      return this.logId;
   }


   /**
    * Returns the class ID of the log entry
    *
    * @return the class ID
    */
   public byte getLogClass() {
      return this.logClass;
   }


   /**
    * Returns the type ID of the log entry
    *
    * @return the type ID
    */
   public byte getLogType() {
      return this.logType;
   }


   /**
    * Returns the user ID of the log entry
    *
    * @return the user ID
    */
   public short getUser() {
      return this.user;
   }


   /**
    * Sets the user ID of the log entry
    *
    * @param userIn the user-ID assigned to this ID
    */
   public void setUser(short userIn) {
      this.user = userIn;
   }


   /**
    * Returns the date and time the log entry was
    * originally created.
    *
    * @return the time the entry was created
    */
   public Date getTimestamp() {
      return this.timestamp;
   }


   /**
    * Sets the date and time the log entry.
    *
    * @param timestampIn the date of the log entry.
    */
   public void setTimestamp(Date timestampIn) {
      this.timestamp = timestampIn;
   }


   /**
    * Returns the offset of the log entry.
    *
    * Note that the offset, or byte number, where a
    * log entry exists may change depending upon
    * which log file is being looked at, or where
    * the log becomes full when the datafile
    * is wrapped around.
    *
    * @return the offset of the log entry
    */
   public Long getOffset() {
      return this.offset;
   }


   /**
    * Returns a string representation of this log entry ID.
    *
    *
    * @return the human-readable log entry ID.
    */
   public String toString()
   {
      StringBuffer result = new StringBuffer(getClass().getName());
      // This form prints the Date text and accepts a null timestamp. It cannot be parsed back; use
      // toIdString() for that.
      result.append("[").append(this.getLogId())
			.append(",0x")
            .append(HexString.toHex(this.getLogClass(), true))
            .append(HexString.toHex(this.getLogType(), true))
            .append(HexString.toHex(this.getUser(), true))
            .append(",").append(this.getOffset())
            .append(",").append(this.getTimestamp())
            .append("]");

      return result.toString();
   }


   /**
    * Returns a machine readable string version of the unique ID.
    * 
    * The general pattern is:
    *
    * com.ibm.hwmca.fw.log.LogEntryId[Log ID,0xClass Type User,Offset,Milliseconds]
    * where class, type and user are represented in hex, offset and milliseconds
    * in decimal, and Log ID is a String.
    *
    * Note:it is the caller's responsibility that the text string is decoded and
    * that the correct LogEntryId is instantiated before returning.
    *
    *
    * @return the machine readable log entry ID.
    */
   public String toIdString()
   {
      StringBuffer result = new StringBuffer(getClass().getName());
      // buildFromIdString reads exactly 2 hex digits for class, 2 for type and 4 for user, so this
      // output must keep those widths. For example, log "log", class 0x0B, type 0x01, user 0x0012,
      // offset 0 and time 1000 give "...LogEntryId[log,0x0B010012,0,1000]". A null timestamp makes
      // getTime() throw NullPointerException.
      result.append("[").append(this.getLogId())
            .append(",0x")
            .append(HexString.toHex(this.getLogClass(), true))
            .append(HexString.toHex(this.getLogType(), true))
            .append(HexString.toHex(this.getUser(), true))
            .append(",").append(this.getOffset())
            .append(",").append(this.getTimestamp().getTime())
            .append("]");

      return result.toString();
   }


/**
    * Returns an instance of this log entry ID based on
    * the content of the string parameter.
    *
    * This method should only be called on text
    * strings previously returned by the toIdString() method.
    *
    * @param logString is a valid LogEntryId toIdString() representation.
    * @return an equivalent LogEntryId instance.
    */
   public static LogEntryId buildFromIdString(String logString)
   {
      String logId = "";
      byte logClass = (byte)0;
      byte logType = (byte)0;
      short user = (short)0;
      Long offset = new Long(0);
      Date timestamp = new Date();

      // The log ID runs from the first "[" up to the first ",0x". A log ID that contains "[" or
      // ",0x" therefore does not parse back to the same value.
      String tempString = logString.substring(logString.indexOf("[")+1);
      logId = tempString.substring(0,tempString.indexOf(",0x"));

      // Skips the log ID and the 3 characters of ",0x", leaving the hex digits at the start.
      tempString = tempString.substring(logId.length()+3); // 3==",0x"

      String classString = tempString.substring(0,2);
      String typeString  = tempString.substring(2,4);
      String userString  = tempString.substring(4,8);
      // Skips 8 hex digits plus one comma, for 9 characters in total.
      tempString = tempString.substring(9); // 9==hex length + ","

      // The offset ends at the next comma. The time is the rest of the string with its trailing
      // "]" removed.
      String offsetString  = tempString.substring(0,tempString.indexOf(","));
      String timeString = tempString.substring(offsetString.length()+1);
      timeString = timeString.substring(0, timeString.length()-1);

      // extractU8 returns the unsigned value and the cast restores the signed byte, so 0xFF comes
      // back as -1, matching the byte that was written.
      logClass = (byte)ByteArray.extractU8(HexString.toHexBytes(classString), 0);
      logType = (byte)ByteArray.extractU8(HexString.toHexBytes(typeString), 0);
      user = (short)ByteArray.extractU16(HexString.toHexBytes(userString), 0, false);

      // Neither parse is caught. Non-numeric text, including "null" written for a null offset,
      // throws NumberFormatException to the caller.
      offset = new Long(offsetString);
      timestamp = new Date(new Long(timeString).longValue());

      return new LogEntryId(logId, logClass, logType, user, timestamp, offset);
   }


   /**
    * Returns a copy of this object.
    */
   public Object clone()
   {
      LogEntryId result = null;

      try {
         // The copy is shallow, so the timestamp Date and offset Long are shared with the
         // original. Replacing the timestamp through setTimestamp affects only one copy, but
         // changing the shared Date itself affects both.
         result = (LogEntryId)super.clone();
      } catch (Exception exc) {}

      return result;
   }


   /**
    * Resolves equality with another object.
    * 
    * Objects are equivalent if they are both log entry IDs
    * and have equivalent content (if the timestamp matches).
    *
    * @param test is the object being compared to this one.
    * @return <code>true</code> if <code>test</code> is equal
    * to this one.
    */
   public boolean equals(Object test)
   {
      boolean result = false;

      if (test instanceof LogEntryId) {
         // offset is not compared, in line with getOffset() noting that an entry's byte position
         // can change.
         result =    (this.logClass == ((LogEntryId)test).logClass)
                  && (this.logType == ((LogEntryId)test).logType)
                  && (this.user == ((LogEntryId)test).user);

         if (this.timestamp == null) {
            result = result && (((LogEntryId)test).timestamp == null);
         } else {
            result = result && this.timestamp.equals(((LogEntryId)test).timestamp);
         }

         if (this.logId == null) {
            result = result && (((LogEntryId)test).logId == null);
         } else {
            result = result && this.logId.equals(((LogEntryId)test).logId);
         }
      }

      return result;
   }


   /**
    * Returns a hash code value for this log entry ID.
    *
    * The hashCode is the summation of the class, type, user,
    * log ID and timestamp components making up the ID.
    *
    * @return the hash code of the ID 
    */
   public int hashCode()
   {
      // The byte and short fields widen with sign before they are added. Offset stays out of the
      // hash just as it stays out of equals().
      int result = logClass + logType + user;

      if (this.logId != null) {
         result += this.logId.hashCode();
      }

      if (this.timestamp != null) {
         result += this.timestamp.hashCode();
      }

      return result;
   }
}
