package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

/**
 * <p><i>Definition</i>:  This is the panel bean for the save upgrade data
 *  panel. It contains the formatting information in order
 *  to display the panel.
 *
 */
public class UpgradeDataBean extends PanelBean
    implements DataBean, TaskActionListener,
		   UpgradeDataErrorIds, UpgradeDataConstants
{
    private static final String TRACE_MASKT = "XSAVUBBT";
    private static final String TRACE_MASKF = "XSAVUBBF";
    private static final String TRACE_MASKD = "XSAVUBBD";

    private static FrameworkClassLogInfo _logInfo =
        new FrameworkClassLogInfo((byte)3, "SaveUpgradeDataApp");

    private boolean m_bUpgradeNowToggle;
    /**
     * prepare calls Platform.equals, so a null platform here would fail there with a
     * NullPointerException.
     */
    public String Platform = null;
    private boolean pemode = false;

    /** Represents the choice selected in the Save Choice list box.
     */
    private String[] m_sSaveChoiceSelection;

    /**
     * <p><i>Definition</i>:  UpgradeData constructor
     *
     */
    public UpgradeDataBean()
    {
	Trace.trace(TRACE_MASKT, "-> UpgradeDataBean.constructor() = " + this);

	// A tasklet instance is created only to ask which platform the panel runs on. The answer is
	// fixed for the life of this bean.
	UpgradeDataTasklet upgradeDataTasklet = new UpgradeDataTasklet();
	Platform = upgradeDataTasklet.getUpgradeDataPlatform();
	Trace.trace(TRACE_MASKF, new StringBuffer().append("In bean,running on platform ").
	    append(Platform).toString());

      // PEDEBUG authority is read once when the bean is built. A change in the user's authority
      // while the panel is open is not seen. pemode only matters for the DVD choice on non-SE
      // platforms.
      if(User.getUser().hasAuth("base.rolegroup.pedebug"))
      {
        Trace.trace(TRACE_MASKF, "User is PEDEBUG mode.");
        pemode = true;
      }
      else
      {
        Trace.trace(TRACE_MASKF, "User is NOT PEDEBUG mode.");
        pemode = false;
      }

	Trace.trace(TRACE_MASKT, "<- UpgradeDataBean.constructor() = " + this);
    }

    /**
     * <p><i>Definition</i>:  Returns the choices selected in the
     * Save Choice list.
     * @return - a String array.
     */
    public String[]   getSaveChoiceSelection()
    {
	Trace.trace(TRACE_MASKF,"<> UpgradeDataBean.getSaveChoiceList()");
	return(m_sSaveChoiceSelection);
    } // end getSaveChoiceList()

    /**
     * <p><i>Definition</i>:  Sets the choices selected in the
     * Save Choice list.
     * @param selected the selected choices
     * @exception IllegalUserDataException - if any exception occurs
     */
    public void setSaveChoiceSelection(String[] selected)
	throws IllegalUserDataException
    {
	// selected.length is traced before the assignment, so a null array throws NullPointerException
	// and the old selection is kept.
	Trace.trace(TRACE_MASKF,
		    "<> UpgradeDataBean.setSaveChoiceSelection"+
		    "(), number selected is "+
		    selected.length);
	m_sSaveChoiceSelection = selected;
    } // end setSaveChoiceSelection


    /**
     * <p><i>Definition</i>:  Returns the bean's capabilities, which is the set of what a bean can
     *  do programmatically. It is unique to the task and can be defined here.
     * @return - capabilities as defined in the bean
     */
    public Capabilities getCapabilities()
    {
	Trace.trace(TRACE_MASKF,"<> UpgradeDataBean.getCapabilities()");
	return null;
    }

    /**
     * <p><i>Definition</i>:  Verifies that changes inputted by the user
     *  are valid.
     * @exception IllegalUserDataException - thrown if the user inputted data is not valid
     */
    public void verifyChanges()
	throws IllegalUserDataException
    {
	Trace.trace(TRACE_MASKF,"<> UpgradeDataBean.verifyChanges()");
    } // end verifyChanges()

    /**
     * <p><i>Definition</i>:  Saves inputted data from the user.
     */
    public void save()
    {
	Trace.trace(TRACE_MASKF,"<> UpgradeDataBean.save()");

    } // end save()

   /**
     * <p><i>Definition</i>:  gets the state of the toggle
     */
    public boolean isUpgradeNowToggle() {
	Trace.trace(TRACE_MASKF,"<> UpgradeDataBean.isUpgradeNowToggle()");
	return m_bUpgradeNowToggle;
    } // end isUpgradeNowToggle()

    /**
     * <p><i>Definition</i>:  set the state of the Upgrade Now toggle.
     * @param b - boolean to set the Upgrade Now toggle to the passed argument
     * @exception IllegalUserDataException - if any exception occurs
     */
    public void setUpgradeNowToggle(boolean b)
    throws IllegalUserDataException
    {
	Trace.trace(TRACE_MASKF,"<> UpgradeDataBean.setUpgradeNowToggle(boolean)");
	m_bUpgradeNowToggle = b;
    }

    /**
     * <p><i>Definition</i>:  load runs before the panel is displayed to set
     *  the initial values.
     */
    public void load()
    {
	Trace.trace(TRACE_MASKF,"-> UpgradeDataBean.load()");
	// Each load resets the panel to no upgrade-now and the hard drive choice. panelAction reads
	// element 0, so the array must never be empty.
	m_bUpgradeNowToggle = false;
	m_sSaveChoiceSelection = new String[1];
	// can set only one value, to cause unselect of previous value
        m_sSaveChoiceSelection[0] = HARDDRIVE_BUTTON;
	Trace.trace(TRACE_MASKF,"<- UpgradeDataBean.load()");
    }

    /**
     * <p><i>Definition</i>:  Prepares, or refreshes the state of panel elements based on the
     *  user selected task, in this case "Save Upgrade Data".
     */
    public void prepare()
    {
	Trace.trace(TRACE_MASKT,"-> UpgradeDataBean.prepare()");

        // Preselecting hard drive keeps the panel in step with the default set in load.
        userTaskManager.setSelected(HARDDRIVE_BUTTON, true);

        // The upgrade-now toggle and its note are hidden on every platform.
        userTaskManager.setShown("UpgradeNowToggle", false);
        userTaskManager.setShown("NoteLabel", false);

        // The comparison is exact and case-sensitive. SE and ALTSE enable the HMC item and hide
        // DVD. Every other platform hides the HMC item and enables DVD only for PEDEBUG users.
        if(Platform.equals("SE") || Platform.equals("ALTSE")) {
           Trace.trace(TRACE_MASKT, "Platform is SE or ALTSE. Don't display DVD option.");
           userTaskManager.setEnabled("HMCItem", true);
           userTaskManager.setShown("DVDItem", false);
           userTaskManager.setCaptionText("MsgLabel", "<html>Select either Save to hard drive or <br>Save to Hardware Management Console, " +
               "<br>then click OK.</html>");
        }
        else {
          userTaskManager.setShown("HMCItem", false);

          if (pemode) {
             Trace.trace(TRACE_MASKF, "User is PEDEBUG mode.Display DVD option.");
          }
          else {
            Trace.trace(TRACE_MASKF, "User is NOT PEDEBUG mode.Gray out DVD option");
            // only pedebug users can save to DVD here
            userTaskManager.setEnabled("DVDItem", false);
          }
        }

	Trace.trace(TRACE_MASKT,"<- UpgradeDataBean.prepare()");
    }

    /**
     * <p><i>Definition</i>:  Finalize call.
     * @exception Throwable - thrown if any class overridden method "finalize" has errors
     */
    protected void finalize()
	throws Throwable
    {
	Trace.trace(TRACE_MASKF,"--bean--in UpgradeData finalize of " + this);
	super.finalize();
    } // end finalize()

  /**
     * <p><i>Definition</i>:  panel event, including button events.
     * @param event a TaskActionEvent containing the event
     */
    public void panelAction(TaskActionEvent event) {
        Trace.trace(TRACE_MASKT, "-> UpgradeDataBean.panelAction(TaskActionEvent) for" + this);


        // A request is built for every event but is posted only for OK. Cancel disposes the panel
        // without telling the tasklet.
        PanelTaskletRequest request = new PanelTaskletRequest();

        String cmd = event.getActionCommand();
        Trace.trace(TRACE_MASKF, "Command is "+cmd+".");

        // A null action command would throw NullPointerException here.
        if(cmd.equals(CANCEL_BUTTON))
        {
    	    Trace.trace(TRACE_MASKT, "disposing");

    	    dispose();
    	} // else if cancel
    	else if(cmd.equals(OK_BUTTON))
    	{
    	    Trace.trace(TRACE_MASKF, "OK Button depressed");

    		   UserTaskManager utm = (UserTaskManager)event.getSource();
    		   // Panel values are pushed into the bean setters before the getters below are read.
    		   // Otherwise the request would carry the values set in load.
    		   utm.storeAllElements();

    		   utm.storeElement("SaveChoice");
               utm.storeElement("UpgradeNowToggle");


               // Element 0 is read without a length check, so an empty selection array throws
               // ArrayIndexOutOfBoundsException.
               String[] Radio_button = getSaveChoiceSelection();
                   Trace.trace(TRACE_MASKF, "Radio button = "+Radio_button);
                   Trace.trace(TRACE_MASKF, "Radio button length = "+Radio_button.length);
                   Trace.trace(TRACE_MASKF, "Radio button = "+Radio_button[0]);


               // Any choice other than hard drive or DVD, including an unexpected value, is sent
               // as HMC.
               if(Radio_button[0].equals(HARDDRIVE_BUTTON)) {
                   request.setData(RADIO_BUTTON, HARDDRIVE_BUTTON);
               }
               else if(Radio_button[0].equals(DVD_BUTTON))
    		   {
    		       request.setData(RADIO_BUTTON, DVD_BUTTON);
    		   }
               else {

                    request.setData(RADIO_BUTTON, HMC_BUTTON);
               }

               boolean Checkbox = isUpgradeNowToggle();
                   Trace.trace(TRACE_MASKF, "Checkbox is = "+Checkbox);

               // The check box result goes under the CHECK_BOX key as YES_CHECK or NO_CHECK.
               if(Checkbox) {
                   request.setData(CHECK_BOX, YES_CHECK);
            }
            else {
               request.setData(CHECK_BOX, NO_CHECK);
            }

                // The event is set last, so the single posted request carries the choice, the
                // check box and the OK event together.
                request.setData(EVENT, OK_BUTTON);

                Trace.trace(TRACE_MASKT, "Right before post");

                postTaskletRequest(request);
        } // else if OK
        else {
            // Unknown commands are only traced, and no request is posted.
            Trace.trace(TRACE_MASKT, "I don't know this button: "+cmd+".");
        } // else

       Trace.trace(TRACE_MASKT, "<- UpgradeDataBean.panelAction(TaskActionEvent).");
    }
}
