package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

/**
*******************************************************************************
*** This is the DataBean for the panel that allows the user to specify
*** a new number of days for the server certificate to expire
***
***
***@see    DataBean
*******************************************************************************
***/
public class ModifyCertExpBean extends PanelBean implements DataBean, CertMgtConstants
   {
   //-- Static data members for tracing
   private static final    String TRACE_MASKD   = "XCRTMDED";
   /**
    * The F mask is used only for the unknown-event trace, and the T mask for all entry and exit
    * traces.
    */
   private static final    String TRACE_MASKF   = "XCRTMDEF";
   private static final    String TRACE_MASKT   = "XCRTMDET";

   //-- Private data members of this DataBean
   private String m_sNumOfDays;        //-- Field from panel

   /**
   **********************************************************************
   *** This constructor is used to construct this Bean with the specified
   *** bean name.
   ***
   *** @param newBeanName  the name of this Bean
   **********************************************************************
   ***/
   public ModifyCertExpBean(String newBeanName)
      {
      super();
      setBeanName(newBeanName);

      // Trace prefixes follow one pattern: "->" on entry, "<-" on exit, and "<->" where a method
      // has a single trace point.
      Trace.trace(TRACE_MASKT, "<->ModifyCertExpBean(" + newBeanName + ")");
      }

   //-------------------------- Methods that follow are inherited from DataBean
   public Capabilities getCapabilities()
      {
      return null;
      }

   /**
    * No cross-field check is done here, since setNumOfDays rejects bad input as it is entered.
    */
   public void verifyChanges () throws IllegalUserDataException
      {
      }

   //-------------------------- Accessors for the fields of the panel
   /**
   *************************************************************************************
   *** This method returns the number of days to expiration that is in the textfield
   *** control.<p>
   ***
   *** @return        the number of days to expiration that is in the textfield control
   *************************************************************************************
   ***/
   public String getNumOfDays ()
      {
      Trace.trace(TRACE_MASKT, "<->getNumOfDays() returning " + m_sNumOfDays);
      return m_sNumOfDays;
      }

   /**
   ***************************************************************************
   *** This method should be called everytime the value of the textfield
   *** control for the number of days to expiration has been changed.<p>
   ***
   *** Note: the specified string should not be null.<p>
   ***
   *** @param  value  a String representing the number of days to expiration that
   ***                is in the textfield control
   *** @exception IllegalUserDataException if the value is not a positive integer
   ***************************************************************************
   ***/
   public void setNumOfDays (String value) throws IllegalUserDataException
      {
      Trace.trace(TRACE_MASKT, "->setNumOfDays(" + value + ")");

      // The parse sits inside the try so that a non-numeric value and a value that is not positive
      // both reach the single throw below.
      try
         {
         //-- Make sure input is a positive integer
         if (Integer.parseInt(value) > 0)
            {
            // The text is stored exactly as entered, so "007" stays "007". Only its parsed value
            // has to be above zero.
            m_sNumOfDays = value;
            Trace.trace(TRACE_MASKT, "<-setNumOfDays(...) returning");
            return;
            }
         }
      catch (NumberFormatException nfe) {}

      // Null, empty, non-numeric, zero, negative and out-of-int-range input such as "2147483648"
      // all end here. The field keeps its previous value.
      throw new IllegalUserDataException(new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0019").toString());
      }

   /**
   **************************************************************************
   *** This method initializes the number of days to expiration with its
   *** default value.<p>
   **************************************************************************
   ***/
   public void load()
      {
      // The default is assigned directly and bypasses setNumOfDays. It must stay a positive
      // integer string because the OK handler converts it to an Integer.
      m_sNumOfDays = "100";
      }

   /**
    * Nothing is saved here. The chosen value leaves the panel only through the tasklet request
    * sent when OK is pressed.
    */
   public void save()
      {
      }

   /**
   ***************************************************************************************
   *** The panelAction() method should be called if the underlying UI Framework panel
   *** has discovered some action to be associated with the panel.  It will get the name of
   *** the source component that generated this event and act on it.<p>
   ***
   *** @param  te  a TaskActionEvent
   ***************************************************************************************
   ***/
   public void panelAction(TaskActionEvent te)
      {
      String                     sSrcComponentName  = null;
      String                     sActionCommand     = null;
      UserTaskManager            utm                = null;

      Trace.trace(TRACE_MASKT, "->panelAction() : " +
                                            "\n\tBean Name     : " + getBeanName() +
                                            "\n\tCurrentElement: " + te.getCurrentElement() +
                                            "\n\tElementName   : " + te.getElementName() +
                                            "\n\tActionCommand : " + te.getActionCommand());

      //-- Make sure that a valid TaskActionEvent was provided before proceeding
      if (te != null)
         {
         // The OK handler converts the stored string with new Integer. After load() the field
         // holds "100" or a value setNumOfDays accepted, so that conversion does not fail.
         sSrcComponentName = te.getElementName();
         sActionCommand    = te.getActionCommand();
         utm               = getUserTaskManager();

         //-- Source Component: ModifyServerCertExpOKButton
         if (sSrcComponentName.equals("ModifyServerCertExpOKButton"))
            CertMgtPanelUtils.sendTaskletRequest("finishModExp", new Integer(getNumOfDays()), null, null, this);
         //-- Source Component: CancelButton
         else if (sSrcComponentName.equals("CancelButton"))
            CertMgtPanelUtils.sendCancelRequest(this);
         //-- Not an action processed by this DataBean that we recognize, so log an error
         else
            {
            // An unrecognized element is traced and logged only, and no request is sent.
            Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...).");
            new FrameworkLog(CertMgtConstants.LOG_INFO, CertMgtConstants.ERRID_0007).log();
            }
         }

      Trace.trace(TRACE_MASKT, "<-panelAction(...)");
      }
   }
