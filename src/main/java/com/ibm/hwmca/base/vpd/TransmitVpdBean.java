/*
 * Panel bean for Transmit VPD. It holds the destination selection and an rsfEnabled flag that must
 * be set from outside before prepare, which reads it. rsfEnabled defaults to false, so unless it
 * is set true, prepare disables the RetainItem choice and preselects HardDriveItem; otherwise
 * RetainItem is preselected. On OK, panelAction posts a "transmit" request carrying the first
 * selected destination to the tasklet. Cancel, or any exception, disposes the panel. load resets
 * the selection to an empty array; verifyChanges and save do nothing.
 */
package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class TransmitVpdBean extends PanelBean implements VpdErrorIds
{
   private static final String TRACE_MASKT = "HCONTVBT";
   private static final String TRACE_MASKF = "HCONTVBF";
   private static final String TRACE_MASKD = "HCONTVBD";

   /**
    * Holds the names of the chosen panel elements; panelAction reads only index 0.
    */
   private String[] m_sVpdDestinationChoiceSelection;
   private boolean rsfEnabled;

   public String[] getVpdDestinationChoiceSelection()
   {
      return m_sVpdDestinationChoiceSelection;
   }

   public void setVpdDestinationChoiceSelection(String[] VpdDestinationChoiceSelection)
   throws IllegalUserDataException
   {
      m_sVpdDestinationChoiceSelection = VpdDestinationChoiceSelection;
   }

   public boolean getRsfEnabled()
   {
      return rsfEnabled;
   }

   public void setRsfEnabled(boolean enabled)
   {
      rsfEnabled = enabled;
   }

   public void verifyChanges()
      throws IllegalUserDataException
   {
   }

   public void save()
   {
   }

   public void load()
   {
      // After load alone the array is empty, so an OK press before a selection is made would fail
      // at index 0. That exception is caught in panelAction, logged and the panel disposed.
      m_sVpdDestinationChoiceSelection = new String[0];
   }

    /** Allows the Bean the Ability to Modify the Panels Properties before Instantiation
      *
      */
    public void prepare()
    {

       Trace.trace(TRACE_MASKT, "-> TransmitVpdBean.prepare()");

       String[] selected = new String[1];

       if( getRsfEnabled() == false )
      {
         // Disabling the element keeps the user from choosing RSF when it is not available,
         // matching the HardDriveItem default below.
         userTaskManager.setEnabled("RetainItem", false);
         selected[0] = new String("HardDriveItem");
      }
      else
      {
         selected[0] = new String("RetainItem");
      }
      setVpdDestinationChoiceSelection(selected);

      Trace.trace(TRACE_MASKT, "<- TransmitVpdBean.prepare()");

    }

    public void panelAction(TaskActionEvent event)
    {

       Trace.trace(TRACE_MASKT, "-> TransmitVpdBean.panelAction(" + event + ")");

       try
       {

          String element = event.getElementName();
          // Elements are matched by name suffix, so any element whose name ends in "OkButton" or
          // "CancelButton" triggers these branches; other elements are ignored.
          if (element.endsWith("OkButton"))
          {
             Trace.trace(TRACE_MASKF, "-> TransmitVpdBean.panelAction OK button pressed");

             // send a request to the tasklet to transmit the vpd
             PanelTaskletRequest request = new PanelTaskletRequest();
             request.setData("action", "transmit");
             // The destination sent is the element name itself, for example "RetainItem" or
             // "HardDriveItem".
             request.setData("destination", getVpdDestinationChoiceSelection()[0]);
             postTaskletRequest(request);
          }
          else if (element.endsWith("CancelButton"))
          {
             dispose();
          }
       }
       catch (Exception e)
       {
         // trap exceptions, log them and close the panel
         new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 30724, e).log();
         // Any failure while building or posting the request closes the panel after logging under
         // id 30724.
         dispose();
       }
       Trace.trace(TRACE_MASKT, "<- TransmitVpdBean.panelAction");
    }
}
