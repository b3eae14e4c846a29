/*
 * Test version of the distributed log event generator: construction goes straight to the base
 * class, and monitor setup is replaced by an empty method.
 */
package com.ibm.hwmca.xfw.pa.test;

import com.ibm.hwmca.fw.pa.config.EventGeneratorData;
import com.ibm.hwmca.fw.pa.event.ProblemAnalysisEventManager;
import com.ibm.hwmca.xfw.pa.event.DistributedLogEventGenerator;

public class TestDistributedLogEventGenerator extends DistributedLogEventGenerator {

   private static final String TRACE_MASKT = "XPATDEGT";
   private static final String TRACE_MASKF = "XPATDEGF";
   private static final String TRACE_MASKD = "XPATDEGD";

   /**
    * Constuctor.
    */
   public TestDistributedLogEventGenerator(EventGeneratorData generatorData, ProblemAnalysisEventManager aManager) {
      super(generatorData, aManager);
   }

   /**
    * Do not setup monitors.
    */
   protected void setupMonitors(EventGeneratorData generatorData) {
      // Returning at once means no monitors are set up from generatorData.
      return;
   }
}
