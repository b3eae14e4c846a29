package com.ibm.hsc.websm.launch.schedops.tasklets;

import com.ibm.hsc.auiml.databeans.schedops.DynamicReconfigBean;
import com.ibm.hsc.ccfw.mom.PILparImage;
import com.ibm.hwmca.fw.schedops.OperationParametersTasklet;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Collects and saves the parameters for a scheduled dynamic reconfiguration operation. The initial
 * request fills the panel bean, either to create an operation or to display saved parameters. A
 * later Save from the panel turns the panel choices into short operation and resource codes.
 */
public class
DynamicReconfigSubTasklet extends OperationParametersTasklet
{

   // Constants

   private static final String CLASS_NAME = "[DynamicReconfigSubTasklet] ";

   private static final String TRACE_MASKT = "XTIMDYNT";
   private static final String TRACE_MASKF = "XTIMDYNF";
   private static final String TRACE_MASKD = "XTIMDYND";

   private static final String AUIML_FILE = "com.ibm.hsc.auiml.databeans.schedops.DynamicReconfig";
   private static final String CREATE_BEAN = "DynamicReconfigBean";
   private static final String CREATE_PANEL = "DynamicReconfigPanel";
   private static final String DISPLAY_BEAN = "DynamicReconfigBean";
   private static final String DISPLAY_PANEL = "DynamicReconfigPanel";

   // Action reported when the Save button on the panel is pressed.
   private static final String SAVE_BUTTON = "SaveButton";

   private static final String RES_CPU = "CPU";
   private static final String RES_MEM = "Memory";

   /**
    * RESOURCES and UNITS are parallel arrays: the unit at each index of UNITS belongs to the
    * resource at the same index, so reorder or extend both together.
    */
   private static final String[] RESOURCES = {
      RES_CPU,
      RES_MEM
   };

   private static final String RES_CPU_UNITS = "number of processors";
   private static final String RES_MEM_UNITS = "megabytes of memory";

   private static final String[] UNITS = {
      RES_CPU_UNITS,
      RES_MEM_UNITS
   };


   /**
    * The same key names are read from the panel data packet and written to the saved parameter
    * map.
    */
   private static final String KEY_SYSTEM = "SYSTEM";
   private static final String KEY_PARTITION = "PARTITION";
   private static final String KEY_OPERATION = "OPERATION";
   private static final String KEY_RESOURCE = "RESOURCE";
   private static final String KEY_QUANTITY = "QUANTITY";
   private static final String KEY_UNITS = "UNITS";
   private static final String KEY_TARGET = "TARGET";

   // Instance data
   private Object requestType;
   private OperationTarget target;
   /**
    * Null until an initial request supplies parameters or a Save is processed;
    * getOperationParameters throws while it is null.
    */
   private Map parameters;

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

            // Every initial request replaces the stored target and parameters, so parameters from
            // an earlier Save are discarded.
            requestType = request.getData ("REQUEST");
            target = (OperationTarget)request.getData ("TARGET");
            parameters = (Map)request.getData ("PARAMETERS");

            Trace.trace (TRACE_MASKF, CLASS_NAME + "   request    = " + requestType);
            Trace.trace (TRACE_MASKF, CLASS_NAME + "   target     = " + target);
            Trace.trace (TRACE_MASKF, CLASS_NAME + "   parameters = " + parameters);

            // requestType must be non-null. Both branches cast the target to PILparImage, so it
            // must be a partition image. The display branch also expects saved parameters whose
            // QUANTITY is an Integer. Any failed cast surfaces from service as a TaskletException.
            if (requestType.equals ("REQUEST_CREATE")) {
               // Bean-valued replacement for AUIML variables
               DynamicReconfigBean bean = new DynamicReconfigBean (); // Create bean
               // Set required common bean properties

               // The BeanName is the Java name of the bean instance variable, used for the name
               // of this bean operation and for other bean processing.
               bean.setBeanName (CREATE_BEAN);

               // The create mode is a boolean specifying whether to display the panel for
               // an Operation Create (true) or an Operation Display (false).
               bean.setCreateMode (true);

               // Replace AUIML variable: <SystemName>
               bean.setSystemName ( ((PILparImage) target).getCec ().getUserDefinedName ()); // Set bean property

               // Replace AUIML variable: <PartitionName>
               bean.setPartitionName (target.getDisplayableName ().toString ()); // Set bean property

               // Replace AUIML variable: <NewOwningPartitions>
               Set lparImages = ( (PILparImage) target).getCec ().getLparImages ();
               // Offers every partition image of the owning system as a possible new owner,
               // including the target partition itself.
               ArrayList list = new ArrayList ();
               for (Iterator it = lparImages.iterator (); it.hasNext ();) {
                  PILparImage lparImage = (PILparImage) it.next ();
                  list.add (lparImage.getUserDefinedName ());
               }
               bean.setNewOwningPartitions ( (String[]) list.toArray (new String[list.size ()])); // Set bean property

               // Replace AUIML variable: <ResourceTypes>
               bean.setResourceTypes (RESOURCES);

               // Set bean property: Quantity
               bean.setQuantity (0.0);

               // Set bean property: Units
               bean.setResourceUnits (UNITS);

               // Replace AUIML file and replace bean in AUIML file with actual bean instance
               response.replace (AUIML_FILE, CREATE_PANEL, bean);
            }
            else if (requestType.equals ("REQUEST_DISPLAY")) {
               // Bean-valued replacement for AUIML variables
               DynamicReconfigBean bean = new DynamicReconfigBean (); // Create bean

               // Set required common bean properties

               // The BeanName is the Java name of the bean instance variable, used for the name
               // of this bean operation and for other bean processing.
               bean.setBeanName (DISPLAY_BEAN);

               // The create mode is a boolean specifying whether to display the panel for
               // an Operation Create (true) or an Operation Display (false).
               bean.setCreateMode (false);

               // Replace AUIML variable: <SystemName>
               bean.setSystemName ( ((PILparImage) target).getCec ().getUserDefinedName ()); // Set bean property

               // Replace AUIML variable: <PartitionName>
               bean.setPartitionName (target.getDisplayableName ().toString ()); // Set bean property

               // Replace AUIML variable: <NewOwningPartitions>
               bean.setNewOwningPartitions (new String[] {
                                            (String) parameters.get (KEY_TARGET)});

               // Replace AUIML variable: <ResourceTypes>
               bean.setResourceTypes (new String[] {
                                     (String) parameters.get (KEY_RESOURCE)});

               // Set bean property: Quantity
               bean.setQuantity ( ( (Integer) parameters.get (KEY_QUANTITY)).doubleValue ());

               // Replace AUIML file and replace bean in AUIML file with actual bean instance
               response.replace (AUIML_FILE, DISPLAY_PANEL, bean);
            }
            else {
               // We received something totally unexpected, so log a message and return no
               // action.
               Trace.trace (TRACE_MASKF, CLASS_NAME + "   Invalid initial request received ...");
               // An unrecognized request type leaves the panel unreplaced.
               response.noAction ();
            }
         }
         else {
            // if (request.isInitialRequest()) {...} else {...

            if (source.endsWith (DISPLAY_BEAN) && action.endsWith (SAVE_BUTTON)) {
               // A bean is notifying us something of interest has happened on it, in this
               // case the Save button on the panel. Save the parameters from the data
               // packet and return no action.

               saveParameters (request);
               // Returning no action after the save clears the parameter panel.
               response.noAction ();
            }
            else if (action.endsWith ("DATA_NOT_VALID")) {
               // Invalid panel data leaves the stored parameters unchanged.
               Trace.trace (TRACE_MASKF, CLASS_NAME + "   Invalid data encountered ...");
               response.noAction ();
            }
            else {
               // We received something totally unexpected, so log a message and return no
               // action.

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

   public void
   logException (Throwable t)
   {
      Trace.trace (TRACE_MASKF, CLASS_NAME + "<> logException()");
      Trace.trace (TRACE_MASKF, t);
   }

   // Task generation methods

   public Object
   getOperationParameters ()
   {
      // Callers may ask only after an initial request carried parameters or after a Save.
      if (parameters == null) {
         throw new IllegalStateException ("parameters not set");
      }

      return parameters;
   }

   private boolean
   saveParameters (PanelTaskletRequest request)
   {
      Trace.trace (TRACE_MASKF, CLASS_NAME + ">> saveParameters()");

      // The map is replaced before any data is read. If a later step throws, for example on a null
      // OPERATION or RESOURCE, a partly filled map is left behind.
      parameters = new HashMap ();

      HashMap data = (HashMap) request.getData ("DATA");

      parameters.put (KEY_SYSTEM, data.get (KEY_SYSTEM));
      parameters.put (KEY_PARTITION, data.get (KEY_PARTITION));

      String operation = (String) data.get (KEY_OPERATION);
      String operationCode;
      // Operation names are matched by suffix, so any qualified element name works:
      // "x.OperationRemove" is saved as "r".
      if (operation.endsWith ("OperationAdd")) {
         operationCode = "a";
      }
      else if (operation.endsWith ("OperationRemove")) {
         operationCode = "r";
      }
      else if (operation.endsWith ("NewOwningPartition")) {
         operationCode = "m";
      }
      else {
         // An unrecognized operation is stored as "????" instead of being rejected, and the save
         // still completes.
         operationCode = "????";
      }

      String resource = (String) data.get (KEY_RESOURCE);
      String resourceCode;
      // Resource names are matched by suffix against the panel resource names: "x.Memory" is saved
      // as "mem".
      if (resource.endsWith (RES_CPU)) {
         resourceCode = "proc";
      }
      else if (resource.endsWith (RES_MEM)) {
         resourceCode = "mem";
      }
      else {
         resourceCode = "????";
      }

      parameters.put (KEY_OPERATION, operationCode);
      parameters.put (KEY_RESOURCE, resourceCode);
      // QUANTITY and TARGET are copied unchanged. The display path later casts QUANTITY to
      // Integer.
      parameters.put (KEY_QUANTITY, data.get (KEY_QUANTITY));
      parameters.put (KEY_TARGET, data.get (KEY_TARGET));

      Trace.trace (TRACE_MASKF, CLASS_NAME + "   System    = " + parameters.get (KEY_SYSTEM));
      Trace.trace (TRACE_MASKF, CLASS_NAME + "   Partition = " + parameters.get (KEY_PARTITION));
      Trace.trace (TRACE_MASKF, CLASS_NAME + "   Operation = " + parameters.get (KEY_OPERATION));
      Trace.trace (TRACE_MASKF, CLASS_NAME + "   Resource  = " + parameters.get (KEY_RESOURCE));
      Trace.trace (TRACE_MASKF, CLASS_NAME + "   Quantity  = " + parameters.get (KEY_QUANTITY));
      Trace.trace (TRACE_MASKF, CLASS_NAME + "   Target    = " + parameters.get (KEY_TARGET));

      Trace.trace (TRACE_MASKF, CLASS_NAME + "<< saveParameters()");

      // Always true; failures surface only as exceptions.
      return true;
   }
}
