package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateableComponent;

import java.io.Serializable;

/**
 * The class used to hold useful information about the concurrent/disruptive
 * change status of a particular selected Updateable Component.
 */
public class UCConcurrencyInfo implements Serializable
{
   /**
    * Trace mask
    */
   private final static String TRACE_MASKT = "XMCLUCCT";
   private final static String TRACE_MASKF = "XMCLUCCF";
   private final static String TRACE_MASKD = "XMCLUCCD";

   /*
    * This Updateable Component for which info is kept
    */
   private UpdateableComponent component;

   /*
    * The status as known today about this Updateable Component
    */
   private int status = UCCS_STATUS_UNKNOWN;

   /*
    * Mode as assigned for this Updateable Component:
    * could be APPLY or REJECT
    */
   private int mode = UCCS_MODE_APPLY;

   /*
    * Last concurrent change; -1 until set.
    */
   private int lastConcurrent = -1;

   /*
    * First disruptive change; -1 until set.
    */
   private int firstDisruptive = -1;

   /**
    * Constants ----------------------------------------------------------
    */

   /*
    * The constants for status return
    */
   public static final int UCCS_STATUS_UNKNOWN = 0;
   /**
    * Status values run from 0 to 4, and 0 is the initial status. setStatus() stores any int
    * without checking it against these.
    */
   public static final int UCCS_STATUS_NO_APPLICABLE_CHANGES = 1;
   public static final int UCCS_STATUS_ALL_CHANGES_CONCURRENT = 2;
   public static final int UCCS_STATUS_ALL_CHANGES_DISRUPTIVE = 3;
   public static final int UCCS_STATUS_SOME_CHANGES_DISRUPTIVE = 4;

   /*
    * The constants to state what mode entry mode was selected last
    */
   public static final int UCCS_MODE_APPLY = 1;
   /**
    * Mode starts as UCCS_MODE_APPLY. setMode() does not check its argument either.
    */
   public static final int UCCS_MODE_REJECT = 2;

   /**
    * Serialization version ID.
    */
   private static final long serialVersionUID = -1143756928402438411L;

   /**
    * Public methods ----------------------------------------------------------
    */

   /**
    * Constructor for UCConcurrencyInfo.
    */
   public UCConcurrencyInfo()
   {
      Trace.trace( TRACE_MASKT, "<> UCConcurrencyInfo()" );
   }

   /*
    * Setter and Getter Methods
    */

   public void setComponent( UpdateableComponent uc )
   {
      // Only the reference is stored. Serializing this object also writes component, so a non-null
      // component must be Serializable or writing fails with NotSerializableException.
      component = uc;
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.setComponent()" );
   }
   public UpdateableComponent getComponent()
   {
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.getComponent()" );
      return component;
   }

   public void setStatus( int status )
   {
      this.status = status;
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.setStatus()" );
   }
   public int getStatus()
   {
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.getStatus()" );
      return status;
   }

   public void setMode( int mode )
   {
      this.mode = mode;
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.setMode()" );
   }
   public int getMode()
   {
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.getMode()" );
      return mode;
   }

   /**
    * The default -1 means not set. Any int is accepted, here and in setFirstDisruptive().
    */
   public void setLastConcurrent( int last )
   {
      lastConcurrent = last;
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.setLastConcurrent()" );
   }
   public int getLastConcurrent()
   {
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.getLastConcurrent()" );
      return lastConcurrent;
   }

   public void setFirstDisruptive( int first )
   {
      firstDisruptive = first;
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.setFirstDisruptive()" );
   }
   public int getFirstDisruptive()
   {
      Trace.trace( TRACE_MASKD, "<> UCConcurrencyInfo.getFirstDisruptive()" );
      return firstDisruptive;
   }
}
