package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

/**
 * This {@link RcsPath} is the path to Retain.
 */
public class RetainPath extends RcsPath {
   /**
    * The mask for trace statements during normal execution.
    */
   private static final String TRACE_MASKT = "XRCSPRET";

   /**
    * The mask for trace statements during exceptional execution.
    */
   private static final String TRACE_MASKF = "XRCSPREF";

   /**
    * The mask for trace statements during debugging execution.
    */
   private static final String TRACE_MASKD = "XRCSPRED";

   /**
    * Constructs a <code>RetainPath</code> with a default priority of
    * LOW and a priority label of "RetainPath". 
    */
   public RetainPath() {
      this(PathPriority.LOW);
   }

   /**
    * Constructs a <code>RetainPath</code> with the specified priority.
    * @param priority  the priority of this Path 
    */
   public RetainPath(PathPriority priority) {
      this(priority, new LocalizableText("RetainPath"));
   }

   /**
    * Constructs a <code>RetainPath</code> with a default priority of
    * LOW and  the specified priority label. 
    * @param label  the priority label of this Path 
    */
	public RetainPath(LocalizableText label) {
		this(PathPriority.LOW, label);
	}

   /**
    * Constructs a <code>RetainPath</code> with the specified priority
    * and priority label. 
    * @param priority  the priority of this Path 
    * @param label  the priority label of this Path 
    */
   public RetainPath(PathPriority priority, LocalizableText label) {
      super(priority, label);

      List supportedTypes = new ArrayList();
      // Each link class is looked up once and cached in a static field shared by all instances.
      // The check is not synchronized, so two threads may both look a class up, but both get the
      // same Class and the cache stays consistent.
      supportedTypes.add(internetVpnLinkClass == null ? (internetVpnLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.InternetVpnLink")) : internetVpnLinkClass);
      supportedTypes.add(l2tpVpnLinkClass == null ? (l2tpVpnLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.L2tpVpnLink")) : l2tpVpnLinkClass);
      supportedTypes.add(attLinkClass == null ? (attLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.AttLink")) : attLinkClass);
      supportedTypes.add(l2tpAttLinkClass == null ? (l2tpAttLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.L2tpAttLink")) : l2tpAttLinkClass);
      // The list is passed on only after all four link types have been added.
      setSupportedLinkTypes(supportedTypes);
   }

   /**
    * Resolved link classes; each stays null until the first constructor call that needs it.
    */
   private static Class internetVpnLinkClass;
   private static Class l2tpVpnLinkClass;
   private static Class attLinkClass;
   private static Class l2tpAttLinkClass;

   /**
    * Resolves a link class by name. A missing class surfaces as NoClassDefFoundError, which is
    * unchecked, so the constructors need not declare ClassNotFoundException and construction fails
    * instead.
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
// End of RetainPath.java
