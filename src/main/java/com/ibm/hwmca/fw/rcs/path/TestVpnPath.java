package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

/**
 * This {@link RcsPath} is for testing Internet VPN connections.
 */
public class TestVpnPath extends RcsPath {
   /**
    * The mask for trace statements during normal execution.
    */
   private static final String TRACE_MASKT = "XRCSTVPT";

   /**
    * The mask for trace statements during exceptional execution.
    */
   private static final String TRACE_MASKF = "XRCSTVPF";

   /**
    * The mask for trace statements during debugging execution.
    */
   private static final String TRACE_MASKD = "XRCSTVPD";

   /**
    * Constructs a <code>TestVpnPath</code> with a default priority of
    * HIGH and a priority label of "Test Vpn". 
    */
   public TestVpnPath() {
      // The no-argument form uses HIGH priority, unlike the LOW default of the non-test paths.
      this(PathPriority.HIGH, new LocalizableText("Test Vpn"));
   }

   /**
    * Constructs a <code>TestVpnPath</code> with the specified priority
    * and priority label. 
    * @param priority  the priority of this Path 
    * @param label  the priority label of this Path 
    */
   public TestVpnPath(PathPriority priority, LocalizableText label) {
      super(priority, label);
      
      List supportedTypes = new ArrayList();
	  // Only TestInternetVpnLink is supported. The class is resolved once and then reused from the
	  // static field.
	  supportedTypes.add(testInternetVpnLinkClass == null ? (testInternetVpnLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.TestInternetVpnLink")) : testInternetVpnLinkClass);
      setSupportedLinkTypes(supportedTypes);
   }

   // <Instance Data>
   /***************/
   /* Other Data  */
   /***************/
   private String number;

   // </Instance Data>

   // <Static Data>
   private static Class testInternetVpnLinkClass;
   // </Static Data>

   // <Static Methods>
   static Class classForName(String className) {
      try {
	return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
	// A missing link class is rethrown as the unchecked NoClassDefFoundError, so construction
	// fails.
	throw new NoClassDefFoundError(e.getMessage());
      }
   }
   // </Static Methods>
}
// End of TestVpnPath.java
