/*
 * Supplies the Service Utilities task with its target list, column headers, panel text and action
 * menu. getTargets asks the ManagedObjectManager for every managed object of the PICec class and
 * wraps each one in a ServiceUtilitiesTarget tagged with cecClass. getActions builds a fixed list
 * of tasklet action listeners, each tied to CEC and/or frame targets or given no class list, and
 * adds the problem-log viewer only when isUserPEMODE finds the hmcpe role for the current user.
 * The PICec Class object is loaded into the static picecClass field on the first getTargets call
 * and reused after that. Failures while reading the inventory or the roles are traced and not
 * rethrown, so callers get a shorter target list or no PE-only action rather than an exception.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetActionListener;
import com.ibm.hwmca.fw.target.TargetRetriever;
import com.ibm.hwmca.fw.target.TaskletTargetActionListener;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * This class implements TargetRetriever to provide filtering and actions 
 * based on the ClassId of the Target for the ServiceUtilities task.
 */
public class ServiceUtilitiesTargetRetriever implements TargetRetriever {

    /**
     * The T mask marks method entry and exit at trace level 1 or higher, and the F mask carries
     * detail lines at level 2 or higher.
     */
    private static final String TRACE_MASKF = "JSRVUTLF"; // Model trace FUNC
    private static final String TRACE_MASKD = "JSRVUTLD"; // Model trace data
    private static final String TRACE_MASKT = "JSRVUTLT"; // Model trace trans

    // class message IDs:
    private static final LocalizableText COMMON_TARGET_PANEL_MSG =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "COMMON_TARGET_PANEL_MSG");

    /**
     * Each LocalizableText pairs the SFP resource bundle with a message key; this title and
     * COMMON_TARGET_PANEL_MSG above are what getPanelTitle and getPanelText return.
     */
    private static final LocalizableText SERVICE_UTILITIES =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "SERVICE_UTILITIES");

    /**
     * getActions takes its menu labels from the constants declared from here on; a key can differ
     * from its field name, as VIRTUAL_PANEL_FUNCTIONS reads OPERATOR_PANEL_SERVICE_FUNCTIONS.
     */
    private static final LocalizableText CREATE_SERVICEABLE_EVENT =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "CREATE_SERVICEABLE_EVENT");

    private static final LocalizableText LAUNCH_ASM_MENU =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "LAUNCH_ASM_MENU");

    private static final LocalizableText MANAGE_DUMPS =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "MANAGE_DUMPS");

    private static final LocalizableText EDIT_MTMS =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "EDIT_MTMS");

    private static final LocalizableText SYSTEM_ATTN_LED =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "SYSTEM_ATTN_LED");

    private static final LocalizableText IDENTIFY_LED_PROC =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "IDENTIFY_LED_PROC");

    private static final LocalizableText LAMP_TEST =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "LAMP_TEST");

    private static final LocalizableText REMOVE_IO =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "REMOVE_IO_DRAWER_OWNERSHIP");

    private static final LocalizableText VIRTUAL_PANEL_FUNCTIONS =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "OPERATOR_PANEL_SERVICE_FUNCTIONS");

     private static final LocalizableText LOAD_XML_PROB =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "LOAD_PROBLEMS_FROM_XML");

    private static final LocalizableText POWER_ON_OFF_TASK =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "POWER_ON_OFF_TASK");

    private static final LocalizableText SURVEILLENCE_SETTINGS =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "SURVEILLENCE_SETTINGS");

    private static final LocalizableText VIEW_PROBLEM_LOGS =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "VIEW_PROBLEM_LOGS");

    private static final LocalizableText VIEW_NETWORK_TOPOLOGY =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "VIEW_NETWORK_TOPOLOGY");

    private static final LocalizableText VIEW_RIO_TOPOLOGY =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "VIEW_RIO_TOPOLOGY");


    private static final LocalizableText DESCRIPTION =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "DESCRIPTION");

    private static final LocalizableText SYSTEM_MTMS =
      new LocalizableText(
        "com.ibm.hsc.common.bundles.SFPResourceBundle",
        "SYSTEM_MTMS");




    /**
     * Role name that puts a user in PE mode.
     */
    private static String PE_MODE="hmcpe";

 
    /**
     * ClassIds of the managed objects offered as targets.
     */
    private static final ClassId cecClass = new ClassId("com.ibm.hsc.ccfw.mom.PICec");
    /**
     * frameClass appears only in the applicability lists in getActions; getTargets never builds
     * frame or switch targets itself.
     */
    private static final ClassId frameClass = new ClassId("com.ibm.hsc.ccfw.mom.PIFrame");
    private static final ClassId switchClass = new ClassId("com.ibm.hsc.ccfw.mom.PISwitchNetwork");

    /**
     * Construct a ServiceUtilitiesTargetRetriever object.
     */
    public ServiceUtilitiesTargetRetriever() {
        // The retriever keeps no per-instance state, so every call works from the static fields
        // and the current user context.
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<> ServiceUtilitiesTargetRetriever ctor");
        }
    }

    /////////////////////////////////////////////////////////////
    //// Methods from interface TargetRetriever
    /////////////////////////////////////////////////////////////
    
    /**
     * Received request to populate the Object Tree with the CECs.
     */
    public Target[] getTargets(String dynamicMenuName, final Target[] targetsShown) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ServiceUtilitiesTargetRetriever.getTargets()");
        }


	// targets collects the wrapped CECs in inventory iteration order, and count numbers them from
	// zero.
	ArrayList targets = new ArrayList();
	int count = 0;
        try {
	  // The PICec class is loaded through loadClass on first use and cached in picecClass, so
	  // later calls skip Class.forName; a NoClassDefFoundError from that load is an Error, so the
	  // catch (Exception) below does not stop it.
	  Set objects = 
	    ManagedObjectManager.getManagedObjectManager().getInventory( 
	        new ClassId(picecClass==null
          	    ? (picecClass = loadClass("com.ibm.hsc.ccfw.mom.PICec"))
         : picecClass));
	
	  for (Iterator i = objects.iterator(); i.hasNext(); ) { 
	     // Every inventory object is cast to PICec; a ClassCastException or any failure in getName
	     // jumps to the catch, and the targets already added are still returned.
	     PICec cec = (PICec)i.next();	
	     if(2 <= Trace.LEVEL)
	       Trace.trace(TRACE_MASKF, "-- CEC found, MTMS is: " + cec.getName());
	    
	    // Each target is tagged with cecClass, carries the CEC name, and gets its zero-based
	    // position as a string: with three CECs the positions are "0", "1" and "2".
	    targets.add(new ServiceUtilitiesTarget( cecClass, cec.getName(), 
	        new Integer(count).toString(), cec));	    
	     count ++;	     
	  }
	  if(2 <= Trace.LEVEL)
	       Trace.trace(TRACE_MASKF, "-- total objects retrieved is: " + count);
        } catch (Exception e) {
	  // The exception is traced at level 2, first as a message and then as the exception itself,
	  // and is not rethrown, so an inventory failure yields an empty or partial list.
	  if(2 <= Trace.LEVEL)
	       Trace.trace(TRACE_MASKF, "exception encountered, e is: " + e);
	     if(2 <= Trace.LEVEL)
	       Trace.trace(TRACE_MASKF, e);
        }           
        
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ServiceUtilitiesTargetRetriever.getTargets()");
        }        

	// An empty inventory gives an empty array, not null.
	return (Target[])targets.toArray(new Target[targets.size()]);
    }    

    /**
     * Determine the column headers.
     */
    public LocalizableText[] getColumnHeaders(
        String dynamicMenuName) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                "-> ServiceUtilitiesTargetRetriever.getColumnHeaders()");
        }

        LocalizableText[] columns = null;

        int index = 0;
        // Length and order are fixed: DESCRIPTION at index 0 and SYSTEM_MTMS at index 1, and the
        // dynamic menu name is not consulted.
        columns = new LocalizableText[2];
        columns[index++] = DESCRIPTION; 
        columns[index++] = SYSTEM_MTMS;  

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT,
                "<- ServiceUtilitiesTargetRetriever.getColumnHeaders()");
        }

        return columns;
    }

    /**
     * Builds the service utility actions; the problem log viewer is
     * offered only to users in PE mode.
     */
    public TargetActionListener[] getActions(
        String dynamicMenuName) {
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "-> ServiceUtilitiesTargetRetriever.getActions()");
        }
        TaskletTargetActionListener[] actions = null;

        ArrayList list = new ArrayList();

        // Each listener gets a tasklet class name, its menu label, the target ClassIds it applies
        // to, and the value 2; the order of these add calls is the order of the returned array.
        list.add(new TaskletTargetActionListener(
            "com.ibm.hwmca.base.rptprob.ReportProblemTasklet",
            CREATE_SERVICEABLE_EVENT,
            new ClassId[] {cecClass, frameClass},
            2));

        list.add(new TaskletTargetActionListener(
            "com.ibm.hsc.websm.sfp.srvutil.LaunchASMTasklet",
            LAUNCH_ASM_MENU,
            new ClassId[] {cecClass, frameClass},
            2));

        list.add(new TaskletTargetActionListener(
            "com.ibm.hsc.websm.sfp.srvutil.ManageDumpsTasklet",
            MANAGE_DUMPS,
            new ClassId[] {cecClass},
            2));

        list.add(new TaskletTargetActionListener(
            "com.ibm.hsc.websm.sfp.srvutil.EditMTMSTasklet",
            EDIT_MTMS,
            new ClassId[] {cecClass},    
            2));

 	list.add(new TaskletTargetActionListener(
 		 "com.ibm.hsc.websm.sfp.srvutil.SysAttnLEDTasklet",
 		 SYSTEM_ATTN_LED,	
 		 new ClassId[] {cecClass},   
 		 2));
 		 
        list.add(new TaskletTargetActionListener(
 		 "com.ibm.hsc.websm.sfp.srvutil.IdentifyLEDTasklet",
 		 IDENTIFY_LED_PROC,	
 		 new ClassId[] {cecClass},   
 		 2));

    list.add(new TaskletTargetActionListener(
     "com.ibm.hsc.websm.sfp.srvutil.LampTestTasklet",
     LAMP_TEST,    
     new ClassId[] {cecClass, frameClass},   
     2));

 	 list.add(new TaskletTargetActionListener(
 		 "com.ibm.hsc.websm.sfp.srvutil.OperatorPanelServiceFunctionsTasklet",
 		 VIRTUAL_PANEL_FUNCTIONS,
 		 new ClassId[] {cecClass},   
 		 2));


	 list.add(new TaskletTargetActionListener(
 		 "com.ibm.hsc.websm.sfp.srvutil.PowerOnOffUnitTasklet",
 		 POWER_ON_OFF_TASK,
 		 new ClassId[] {cecClass},   
 		 2));

         list.add(new TaskletTargetActionListener(
           "com.ibm.hsc.websm.sfp.srvutil.RIOTopologyTasklet",
           VIEW_RIO_TOPOLOGY,
           new ClassId[] {cecClass},
           2));

         // From this listener on, the ClassId array is null instead of a CEC or frame list.
         list.add(new TaskletTargetActionListener(
		           "com.ibm.hsc.auiml.databeans.sfp.SFPSettingsTasklet",
		           SURVEILLENCE_SETTINGS,
		           null,
		           2));

 	 // The problem-log action is the only conditional entry; isUserPEMODE runs again on every
 	 // getActions call, and any failure there leaves this entry out.
 	 if (isUserPEMODE())
 	 {
		 list.add(new TaskletTargetActionListener(
		           "com.ibm.hwmca.base.logd.EventLogSummaryTasklet",
		           VIEW_PROBLEM_LOGS,
		           null,
		           2));
	}


	list.add(new TaskletTargetActionListener(
           "com.ibm.hwmca.base.loadXML.LoadXMLTasklet",
           LOAD_XML_PROB,
           null,
           2));           


         list.add(new TaskletTargetActionListener(
           "com.ibm.hsc.websm.sfp.srvutil.NetworkTopologyTasklet",
           VIEW_NETWORK_TOPOLOGY,
           null,
           2));
          
        // With the PE role the array holds 14 listeners, otherwise 13.
        actions =
            (TaskletTargetActionListener[]) list.toArray(
                new TaskletTargetActionListener[list.size()]);

        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "<- ServiceUtilitiesTargetRetriever.getActions()");
        }
        return actions;
    }

    public LocalizableText getPanelTitle(String dynamicMenuName) {
        // Neither the title nor the panel text depends on the dynamic menu name.
        return SERVICE_UTILITIES;
    }

    public LocalizableText getPanelText(String dynamicMenuName) {
        return COMMON_TARGET_PANEL_MSG;
    }

    public String getPanelHelpInfo(String dynamicMenuName) {
        return null;
    }

/**
 * Determines whether the current user holds the PE mode role.
 */

   private boolean isUserPEMODE() {
     // peMode starts false and stays false on any failure below, so the PE-only action is hidden
     // whenever roles cannot be read.
     boolean peMode = false;		
     if (1 <= Trace.LEVEL) {
	 Trace.trace(TRACE_MASKT, "-> ServiceUtilitiesTargetRetriever.isUserPEMODE()");
     }			
     
     try {
     // A null user context makes getUserid throw a NullPointerException, which the general catch
     // turns into a false result.
     UserContext uc = UserContext.getCurrentUserContext();
       if (2 <= Trace.LEVEL) {
	  Trace.trace(TRACE_MASKF, "ServiceUtilitiesTargetRetriever.isUserPEMODE user context is " + uc);
       }
 
     String userName = uc.getUserid();
       if (2 <= Trace.LEVEL) {
	  Trace.trace(TRACE_MASKF, "ServiceUtilitiesTargetRetriever.isUserPEMODE user name is " + userName);
       }
     
     String[] roles = null; 
     // Roles are fetched for the user id through a new AcaClient on every call; a null or empty
     // role array leaves peMode false.
     roles = (new AcaClient()).GetRoles(userName);
     if ( roles != null && roles.length > 0) {
       for (int i = 0; i < roles.length; i++) {
	        if (2 <= Trace.LEVEL) {
	           Trace.trace(TRACE_MASKF, "ServiceUtilitiesTargetRetriever.isUserPEMODE found role " + roles[i]);
	        }
		// peMode is ORed across all roles, so one exact, case-sensitive match of hmcpe anywhere in
		// the array is enough, and duplicate roles change nothing.
		peMode = peMode || PE_MODE.equals(roles[i]);		
	}
     } else if (2 <= Trace.LEVEL) {
	  Trace.trace(TRACE_MASKF, "ServiceUtilitiesTargetRetriever.isUserPEMODE found no roles");
     }

     }
     catch (IOException e) {
          // IOException is caught apart from other exceptions only to give a distinct trace
          // message; both paths return false.
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "ServiceUtilitiesTargetRetriever.isUserPEMODE: IOException obtaining roles " + e);
          }          
     }     
     catch (Exception e) {
          if (2 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKF, "ServiceUtilitiesTargetRetriever.isUserPEMODE: Exception obtaining roles " + e);
          }
     }

     if (2 <= Trace.LEVEL) {
       Trace.trace(TRACE_MASKF, "ServiceUtilitiesTargetRetriever.isUserPEMODE determined peMode is " + peMode);
     }

     if (1 <= Trace.LEVEL) {
       Trace.trace(TRACE_MASKT, "<- ServiceUtilitiesTargetRetriever.isUserPEMODE()");
     }		
     return peMode;

   }

   /**
    * Cache for the PICec Class object; it starts null and is filled by getTargets on first use.
    */
   static Class picecClass;

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch(java.lang.ClassNotFoundException e) {
         // A missing class is rethrown as NoClassDefFoundError with the original message, so
         // callers see an unchecked Error instead of a checked exception.
         throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
   }
}
