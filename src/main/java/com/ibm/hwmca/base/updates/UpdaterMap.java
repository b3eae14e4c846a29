package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Updater;

import java.util.HashMap;

/**
 * A static registry of updater objects, keyed by RSF id, that the server
 * application can use to identify which updater should handle a given request.
 */
public class UpdaterMap
   implements MCLErrorIds
{
   /*
    * Constants ----------------------------------------------------------
    */

   /**
    * Trace mask
    */
   private static final String TRACE_MASKT = "XMCLMAPT";
   private static final String TRACE_MASKF = "XMCLMAPF";
   private static final String TRACE_MASKD = "XMCLMAPD";

   /**
    * Private class-specific framework logging information.
    */
   private static final FrameworkClassLogInfo logInfo =
         new FrameworkClassLogInfo( ( byte ) 2, "XMCL" );

   /*
    * Instance Data Members ----------------------------------------------
    */

   /**
    * The singleton map that stores all of the Updater object references.
    */
   private static HashMap map = new HashMap();

   /*
    * Public Methods ----------------------------------------------------------
    */


   /**
    * Registers the updater for the given RSF id.
    */
   public synchronized static void register( String rsfId,
                                             Updater  handler )
   {
      // Registering an id again replaces the earlier updater without notice. Both methods lock the
      // UpdaterMap class, so concurrent calls run one at a time.
      map.put( rsfId, handler );

      Trace.trace( TRACE_MASKT, "<> UpdaterMap.register()" );
   }


   /**
    * Removes the updater registered for the given RSF id and returns it.
    */
   public synchronized static Updater deregister( String rsfId )
   {
      // Returns null when no updater is registered for rsfId.
      Updater handler = (Updater)map.remove( rsfId );

      Trace.trace( TRACE_MASKT, "<> UpdaterMap.deregister()" );

      return handler;
   }

}
