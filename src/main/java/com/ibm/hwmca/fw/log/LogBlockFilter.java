package com.ibm.hwmca.fw.log;

import com.ibm.hwmca.fw.util.HexString;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * Class that can be handed to the LogManager getting methods
 * in order to filter the returned list of entries based upon
 * the content of the specified log blocks.
 */
public class LogBlockFilter implements Serializable {
   private static final String TRACE_MASKT = "XFRMLBFT";
   private static final String TRACE_MASKF = "XFRMLBFF";
   private static final String TRACE_MASKD = "XFRMLBFD";


   /**
    * blockId selects which block to test, offset is a byte index into that block's data, and
    * matchData is the pattern compared at that index. None of them is checked here, so a negative
    * offset or a null pattern is stored as given.
    */
   private byte    blockId;
   private int     offset;
   private byte[]  matchData;


   /**
    * Sole constructor, requires that all information be passed at creation time.
    *
    * @param blockId index of the log block to be compared.
    * @param offset index of the data within the specified log block to be compared.
    * @param matchData pattern to compare the log entry against.
    */
   public LogBlockFilter(byte blockId, int offset, byte[] matchData)
   {
      // The trace is written before the fields are assigned, so it records the arguments rather
      // than the object's state.
      Trace.trace(TRACE_MASKT, "<> LogBlockFilter.LogBlockFilter(blockId=0x"+HexString.toHex(blockId, true)+",offset="+offset+",matchData=0x"+HexString.toHex(matchData)+")");

      this.blockId = blockId;
      this.offset  = offset;
      this.matchData = matchData;
   }


   /**
    * Returns the ID of the log block being filtered.
    *
    * @return the block ID.
    */
   public byte getBlockId() {
      return this.blockId;
   }


   /**
    * Returns the offset of the data within the log block is to be filtered.
    *
    * @return the byte offset.
    */
   public int getOffset() {
      return this.offset;
   }


   /**
    * Returns the array of bytes against which the log entry data will be compared.
    *
    * @return the array of bytes to compare the log entry to.
    */
   public byte[] getMatchData() {
      // The constructor stores the caller's array and this method returns that same array. A
      // change made through either reference changes what the filter matches.
      return this.matchData;
   }
}
