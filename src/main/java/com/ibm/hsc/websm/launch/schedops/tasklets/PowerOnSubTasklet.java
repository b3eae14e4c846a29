package com.ibm.hsc.websm.launch.schedops.tasklets;

import com.ibm.hsc.auiml.databeans.schedops.PowerOnBean;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides the logic to select parameters for and save parameters for the Power On
 * operation.
 * </p>
 * <p>
 * This tasklet is invoked by the schedule operation processing to obtain operation
 * parameters. The initial request contains the operation target. This target is used to prepare
 * the parameter selection screen. When the updated parameters have been received, they are saved
 * and the parameter selection panel is cleared using a NOACTION response.
 * </p>
 * <p>
 * Operation parameters can be retrieved at any time using getOperationParameters().
 * </p>
 *
 */
public class
PowerOnSubTasklet extends OperationParametersTasklet
{
   // Constants
   private static final String CLASS_NAME = "[PowerOnSubTasklet] ";

   private static final String TRACE_MASKT = "XTIMPONT";
   private static final String TRACE_MASKF = "XTIMPONF";
   private static final String TRACE_MASKD = "XTIMPOND";

   private static final String BOOT_TYPE = "BootModeSelection";
   private static final String FULL_MODE = "FullSystemOptions";
   private static final String LPAR_MODE = "LogicalPartitionOptions";
   private static final String PON_ELEM_FULL = "FullSystemPartitionSelection";
   private static final String PON_ELEM_LPAR = "LogicalPartitionSelection";
   private static final String PON_ELEM_NORMAL = "NormalSelection";
   private static final String PON_ELEM_DIAGDEF = "DiagDefaultSelection";
   private static final String PON_ELEM_DIAGSTOR = "DiagStoredSelection";
   private static final String PON_ELEM_OPENFIRM = "OpenFirmwareSelection";
   private static final String PON_ELEM_SMS = "SMSSelection";
   private static final String PON_ELEM_AUTOSTART = "AutostartAllSelection";
   private static final String PON_ELEM_STANDBY = "PartitionStandbySelection";

   private static final String AUIML_FILE = "com.ibm.hsc.auiml.databeans.schedops.PowerOn";
   private static final String CREATE_BEAN = "PowerOnBean";
   private static final String CREATE_PANEL = "PowerOnPanel";
   private static final String DISPLAY_BEAN = "PowerOnBean";
   private static final String DISPLAY_PANEL = "PowerOnPanel";

   // Action reported when the Save button on the panel is pressed.
   private static final String SAVE_BUTTON = "SaveButton";

   // Instance data
   private Object requestType;
   private OperationTarget target;
   private Map parameters;
   /**
    * Built once in the constructor. It converts in both directions between panel element names and
    * operation codes.
    */
   private Map conversion;
   private String targetName = "pHMC:CEC001";

   /**
    * Constructs a PowerOnSubTasklet object to handle both power on panel and bean processing.
    */
   public
   PowerOnSubTasklet ()
   {
      super ();

      // Must run before service, because both the display path and saveParameters look values up
      // in conversion.
      buildMaps ();
   }

   /**
    * Provides the logic to process updates to the panel and its data bean. Initial processing
    * occurs when this tasklet is called as an OperationParametersTasklet by the schedule operation
    * processing.
    */
   public void
   service (PanelTaskletRequest request,
            PanelTaskletResponse response)
      throws TaskletException
   {
      Trace.trace (TRACE_MASKT, CLASS_NAME + ">> service()");

      String source = (String) request.getData ("SOURCE");
      String action = (String) request.getData ("ACTION");

      try {
         if (request.isInitialRequest ()) {
            // Handle the initial request created as part of operation target selection
            // processing.

            Trace.trace (TRACE_MASKF, CLASS_NAME + "   Processing initial request ...");

            requestType = request.getData ("REQUEST");
            target = (OperationTarget)request.getData ("TARGET");
            // Every initial request replaces the stored parameters, so parameters from an earlier
            // Save are discarded.
            parameters = (Map)request.getData ("PARAMETERS");

            Trace.trace (TRACE_MASKF, CLASS_NAME + "   request    = " + requestType);
            Trace.trace (TRACE_MASKF, CLASS_NAME + "   target     = " + target);
            Trace.trace (TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters);

            if (requestType.equals ("REQUEST_CREATE")) {
               // Bean-valued replacement for AUIML variables
               PowerOnBean bean = new PowerOnBean (); // Create bean

               // Set required common bean properties

               // The BeanName is the Java name of the bean instance variable, used for the name
               // of this bean operation and for other bean processing.
               bean.setBeanName (CREATE_BEAN);

               // The create mode is a boolean specifying whether to display the panel for
               // an Operation Create (true) or an Operation Display (false).
               bean.setCreateMode (true);

               // Replace AUIML variable: <SystemName>
               bean.setSystemName (((PICec) target).getUserDefinedName ()); // Set bean property

               // On the create panel only the system name is set; no selections are preset.
               response.replace (AUIML_FILE, CREATE_PANEL, bean);
            }
            else if (requestType.equals ("REQUEST_DISPLAY")) {
               // Bean-valued replacement for AUIML variables
               PowerOnBean bean = new PowerOnBean (); // Create bean

               // Set required common bean properties

               // The BeanName is the Java name of the bean instance variable, used for the name
               // of this bean operation and for other bean processing.
               bean.setBeanName (DISPLAY_BEAN);

               // The create mode is a boolean specifying whether to display the panel for
               // an Operation Create (true) or an Operation Display (false).
               bean.setCreateMode (false);

               // Replace AUIML variable: <SystemName>
               bean.setSystemName (((PICec) target).getUserDefinedName ()); // Set bean property

               // Saved TYPE and MODE hold codes, and conversion maps them back to element names.
               // For example, TYPE "lpar" and MODE "norm" give type "LogicalPartitionSelection"
               // and lparMode "NormalSelection", and fullMode stays null.
               String type = (String) conversion.get (parameters.get ("TYPE"));
               String fullMode = null;
               String lparMode = null;
               // The identity check holds because conversion stores the PON_ELEM_FULL constant
               // itself as the value for "full". Any other type, including null, takes the
               // partition branch.
               if (type == PON_ELEM_FULL) {
                  fullMode = (String) conversion.get (parameters.get ("MODE"));
               }
               else {
                  lparMode = (String) conversion.get (parameters.get ("MODE"));
               }
               // At most one of fullMode and lparMode is non-null. Both stay null when the saved
               // MODE code is unknown.
               bean.initializeSelections (type, fullMode, lparMode); // Set bean properties

               // Replace AUIML file and replace bean in AUIML file with actual bean instance
               response.replace (AUIML_FILE, DISPLAY_PANEL, bean);
            }
            else {
               // We received something totally unexpected, so log a message and return no
               // action. We might consider throwing an exception here.

               Trace.trace (TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ...");
               response.noAction ();
            }
         }
         else {
            // if (request.isInitialRequest()) {...} else {...

            if (source.endsWith (DISPLAY_BEAN) && action.endsWith (SAVE_BUTTON)) {
               // A bean is notifying us something of interest has happened on it, in this
               // example the Save button on the panel. Save the parameters from the data
               // packet and return no action.

               if (!saveParameters (request)) {
                  throw new IllegalArgumentException ("Unknown power on type or mode selection");
               }
               // Returning no action after the save clears the parameter panel.
               response.noAction ();
            }
            else {
               // We received something totally unexpected, so log a message and return no
               // action. We might consider throwing an exception here.

               Trace.trace (TRACE_MASKF, CLASS_NAME + "   Invalid request received ...");
               response.noAction ();
            }
         } // if (request.isInitialRequest()) {...} else {...
      } // try {...
      catch (Exception e) {
         // We received an exception. Throw a TaskletException to centralize exception
         // logging in logException().

         throw new TaskletException (e);
      } // try {...} catch (Exception e) {...

      Trace.trace (TRACE_MASKT, CLASS_NAME + "<< service()");
   }

   /**
    * Utility method to log any Exceptions encountered in this class.
    */
   public void
   logException (Throwable t)
   {
      Trace.trace (TRACE_MASKF, CLASS_NAME + "<> logException()");
      Trace.trace (TRACE_MASKF, t);
   }

   // Task generation methods

   /**
    * Returns the operation parameters for this operation. These parameters are held in a
    * Map and are available to other objects in the task generation lifecycle.
    *
    * @return the operation parameters in a Map if they have been previously initialized.
    * @throws java.lang.IllegalStateException if the operation parameters are not initialized yet.
    */
   public Object
   getOperationParameters ()
   {
      // Callers may ask only after an initial request carried parameters or after a Save.
      if (parameters == null) {
         throw new IllegalStateException ("parameters not set");
      }

      return parameters;
   }

   // Internal methods

   /**
    * Saves the operation parameters from the specified PanelTaskletRequest into a HashMap,
    * converted to their operation codes.
    *
    * @param request the PanelTaskletRequest that contains the parameters to be saved for later
    * use.
    * @return true if all parameters were saved error free or false if the save failed.
    */
   private boolean
   saveParameters (PanelTaskletRequest request)
   {
      Trace.trace (TRACE_MASKF, CLASS_NAME + ">> saveParameters()");

      HashMap data = (HashMap) request.getData ("DATA");

      String type = (String) data.get ("TYPE");
      String mode = (String) data.get ("MODE");

      // The map is replaced before validation. An invalid selection therefore leaves an empty map
      // rather than null, and getOperationParameters returns it instead of throwing.
      parameters = new HashMap ();

      // For example, TYPE "LogicalPartitionSelection" and MODE "SMSSelection" become the codes
      // "lpar" and "sms".
      String typeValue = (String) conversion.get (type);
      String modeValue = (String) conversion.get (mode);

      // Both selections must be known element names. A code or an unknown name passed in here
      // either fails this check or maps the wrong way.
      boolean valid = (typeValue != null && modeValue != null);

      Trace.trace (TRACE_MASKF, CLASS_NAME + "   Type = " + type + " : " + typeValue);
      Trace.trace (TRACE_MASKF, CLASS_NAME + "   Mode = " + mode + " : " + modeValue);

      if (valid) {
         parameters.put ("TYPE", typeValue);
         parameters.put ("MODE", modeValue);
      }

      Trace.trace (TRACE_MASKF, CLASS_NAME + "<< saveParameters()");

      // False when either selection is unknown; the parameter map is then left empty.
      return valid;
   }

   // Maps panel element names to operation codes and operation codes back to element names.
   private void
   buildMaps ()
   {
      // One map serves both directions because the element names and the codes never coincide. A
      // new selection needs both entries, or the display path cannot restore it.
      conversion = new HashMap ();

      conversion.put (PON_ELEM_AUTOSTART, "auto");
      conversion.put (PON_ELEM_DIAGDEF, "dd");
      conversion.put (PON_ELEM_DIAGSTOR, "ds");
      conversion.put (PON_ELEM_FULL, "full");
      conversion.put (PON_ELEM_LPAR, "lpar");
      conversion.put (PON_ELEM_NORMAL, "norm");
      conversion.put (PON_ELEM_OPENFIRM, "of");
      conversion.put (PON_ELEM_SMS, "sms");
      conversion.put (PON_ELEM_STANDBY, "std");

      conversion.put ("auto", PON_ELEM_AUTOSTART);
      conversion.put ("dd", PON_ELEM_DIAGDEF);
      conversion.put ("ds", PON_ELEM_DIAGSTOR);
      conversion.put ("full", PON_ELEM_FULL);
      conversion.put ("lpar", PON_ELEM_LPAR);
      conversion.put ("norm", PON_ELEM_NORMAL);
      conversion.put ("of", PON_ELEM_OPENFIRM);
      conversion.put ("sms", PON_ELEM_SMS);
      conversion.put ("std", PON_ELEM_STANDBY);
   }
}
