package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

/**
 * This {@link RcsPath} is the path of the Service Agent.
 */
public class ServiceAgentPath extends RcsPath {
   /**
    * The mask for trace statements during normal execution.
    */
   private static final String TRACE_MASKT = "XRCSPSAT";

   /**
    * The mask for trace statements during exceptional execution.
    */
   private static final String TRACE_MASKF = "XRCSPSAF";

   /**
    * The mask for trace statements during debugging execution.
    */
   private static final String TRACE_MASKD = "XRCSPSAD";

   /**
    * Constructs a <code>ServiceAgentPath</code> with a default priority of
    * LOW and a priority label of "ServiceAgentPath". 
    */
   public ServiceAgentPath() {
      this(PathPriority.LOW);
   }

   /**
    * Constructs a <code>ServiceAgentPath</code> with the specified priority.
    * @param priority  the priority of this Path 
    */
   public ServiceAgentPath(PathPriority priority) {
      this(priority, new LocalizableText("ServiceAgentPath"));
   }

   /**
    * Constructs a <code>ServiceAgentPath</code> with a default priority of
    * LOW and  the specified priority label. 
    * @param label  the priority label of this Path 
    */
	public ServiceAgentPath(LocalizableText label) {
		this(PathPriority.LOW, label);
	}

   /**
    * Constructs a <code>ServiceAgentPath</code> with the specified priority
    * and priority label. 
    * @param priority  the priority of this Path 
    * @param label  the priority label of this Path 
    */
   public ServiceAgentPath(PathPriority priority, LocalizableText label) {
      super(priority, label);

      List supportedTypes = new ArrayList();
      // The four link classes are resolved on first use and kept in static fields for later
      // instances. Concurrent first calls may repeat the lookup, but they store the same Class
      // object.
      supportedTypes.add(internetVpnLinkClass == null ? (internetVpnLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.InternetVpnLink")) : internetVpnLinkClass);
      supportedTypes.add(l2tpVpnLinkClass == null ? (l2tpVpnLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.L2tpVpnLink")) : l2tpVpnLinkClass);
      supportedTypes.add(attLinkClass == null ? (attLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.AttLink")) : attLinkClass);
      supportedTypes.add(l2tpAttLinkClass == null ? (l2tpAttLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.L2tpAttLink")) : l2tpAttLinkClass);
      // Supported types are set only after the list is complete.
      setSupportedLinkTypes(supportedTypes);
   }

   /**
    * Cached link classes, null until first resolved by a constructor.
    */
   private static Class internetVpnLinkClass;
   private static Class l2tpVpnLinkClass;
   private static Class attLinkClass;
   private static Class l2tpAttLinkClass;

   /**
    * Looks up a link class by name and turns ClassNotFoundException into the unchecked
    * NoClassDefFoundError. A missing link class therefore makes the constructor fail, and the
    * caller handles no checked exception.
    */
   static Class classForName(String className) {
      try {
	   return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
// End of ServiceAgentPath.java
