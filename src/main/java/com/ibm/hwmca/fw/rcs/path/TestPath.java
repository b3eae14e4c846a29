package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the {@link RcsPath} used for testing direct connections.
 */
public class TestPath extends RcsPath {
   /**
    * The mask for trace statements during normal execution.
    */
   private static final String TRACE_MASKT = "XRCSPTTT";

   /**
    * The mask for trace statements during exceptional execution.
    */
   private static final String TRACE_MASKF = "XRCSPTTF";

   /**
    * The mask for trace statements during debugging execution.
    */
   private static final String TRACE_MASKD = "XRCSPTTD";

   /**
    * Constructs a <code>TestPath</code> with a default priority of
    * LOW and a priority label of "TestPath". 
    */
   public TestPath() {
      this(PathPriority.LOW);
   }

   /**
    * Constructs a <code>TestPath</code> with the specified priority.
    * @param priority  the priority of this Path 
    */
   public TestPath(PathPriority priority) {
      // The default label is the fixed text "TestPath".
      this(priority, new LocalizableText("TestPath"));
   }

   /**
    * Constructs a <code>TestPath</code> with a default priority of
    * LOW and  the specified priority label. 
    * @param label  the priority label of this Path 
    */
	public TestPath(LocalizableText label) {
		this(PathPriority.LOW, label);
	}

   /**
    * Constructs a <code>TestPath</code> with the specified priority
    * and priority label. 
    * @param priority  the priority of this Path 
    * @param label  the priority label of this Path 
    */
   public TestPath(PathPriority priority, LocalizableText label) {
      super(priority, label);

      List supportedTypes = new ArrayList();
      // Only DirectLink is supported. The class is resolved on first construction and cached
      // statically; repeated lookups from racing threads yield the same Class.
      supportedTypes.add(directLinkClass == null ? (directLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.DirectLink")) : directLinkClass);
      setSupportedLinkTypes(supportedTypes);
   }

   private static Class directLinkClass;

   static Class classForName(String className) {
      try {
	 return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         // A missing link class is rethrown as NoClassDefFoundError, which is unchecked, so
         // construction fails without declaring an exception.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
// End of TestPath.java
