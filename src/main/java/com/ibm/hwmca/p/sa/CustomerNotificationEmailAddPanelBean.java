package com.ibm.hwmca.p.sa;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Enumeration;
import java.util.Vector;

/**
* The <code>CustomerNotificationEmailAddPanelBean</code> class provides the 
* users the data for adding a customer notification e-mail address
* <p>
*
*
* @see com.ibm.hwmca.fw.tasklet.PanelBean
* 
*/
public class CustomerNotificationEmailAddPanelBean extends PanelBean
{

    /**
     * User Task Manager variable
     */
	private transient UserTaskManager utm		= null;

    /**
     * Enable prepare Vector
     */
	private Vector prepareEnableVector          = null;

    /**
     * Disable prepare Vector
     */
	private Vector prepareDisableVector         = null;

    /**
     * Show prepare Vector
     */
	private Vector prepareShowVector            = null;

    /**
     * Hide prepare Vector
     */
	private Vector prepareHideVector            = null;

    /**
     * Notify prepare Vector
     */
	private Vector prepareNotifyVector            = null;

    // for trace purpose
	private static final String TRACE_MASKT = "ESA    T";
	/**
	 * Only TRACE_MASKF is passed to Trace.trace in this class, by prepare and disableControl.
	 */
	private static final String TRACE_MASKF = "ESA    F";
	private static final String TRACE_MASKD = "ESA    D";

//----------------------------------------------------------------------
//    ACCESSOR VARIABLES
//----------------------------------------------------------------------

    private String m_sNewEmailAddress;
    /**
     * load sets this to a zero-length array rather than null, so callers can iterate it right
     * after load.
     */
    private String[] m_sNotificationOptionSelection;

//----------------------------------------------------------------------
//    ACCESSOR METHODS
//----------------------------------------------------------------------


    /** setter for New Email Address
     */
    public void setNewEmailAddress(String newEmailAddress) throws IllegalUserDataException
    {
        // The value is stored as given, with no check, so this setter never throws the
        // IllegalUserDataException it declares.
        m_sNewEmailAddress = newEmailAddress;
    }

    /** getter for New Email Address
     */
    public String getNewEmailAddress()
    {
        return m_sNewEmailAddress;
    }

    /** setter for Notification Options
     */
    public void setNotificationOptionSelection(String[] Selection) throws IllegalUserDataException
    {
        // The caller's array reference is kept, not copied, so later changes to that array show
        // through the getter.
        m_sNotificationOptionSelection = Selection;
    }

    /** getter for Notification Options
     */
    public String[] getNotificationOptionSelection()
    {
        return m_sNotificationOptionSelection;
    }

//----------------------------------------------------------------------
//    PANEL BEAN METHODS
//----------------------------------------------------------------------

     /** get the <code>com.ibm.ui.framework.Capabilities</code> object
     * for this panel.
     * @return A <code>com.ibm.ui.framework.Capabilities</code> object
     *         specifying the capabilities of this editor.
     */
    public Capabilities getCapabilities()
    {
        // This always returns null, so the panel supplies no Capabilities object.
        return null;
    }

    /**
     * Verifies that the data being edited is coherent. Object Relational
     * rules should be checked.
     *
     * @throws IllegalUserDataException When a non coherent system
     *                                  is detected.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
    }

    /**
     * Initializes the panel data with empty values.
     *
     */
    public void load()
    {
        // Empty string and empty array, not null, so both getters return non-null values until a
        // setter is given null.
        m_sNewEmailAddress  = "";
        m_sNotificationOptionSelection  = new String[0];

    }

    /**
     * Saves the object changes. Notice that this method is called after
     * the verify call.
     *
     */
    public void save()
    {
    }

    /**
     * We use the prepare method to initialize and UI
     */
    public void prepare()
    {
        Trace.trace(TRACE_MASKF,"prepare");
        // get user task manager even if it is null
        UserTaskManager taskletUtm = getUserTaskManager();
        // Once utm is non-null, disableControl and the other control methods apply changes at once
        // instead of queueing them.
        utm = taskletUtm;

        // if any controls are disabled
        if (prepareDisableVector != null)
        {
            // loop throuth vector and disable controls
            Enumeration enumeration = prepareDisableVector.elements();
            // Disables are replayed before enables, so a control queued for both ends up enabled.
            String strControlName = "";
            while (enumeration.hasMoreElements())
            {
                strControlName = (String)enumeration.nextElement();
                // The cast holds because the control methods only ever add String names.
                taskletUtm.setEnabled(strControlName,false);
            }
        }

        // if any controls are enabled
        if (prepareEnableVector != null)
        {
            // loop throuth vector and enable controls
            Enumeration enumeration = prepareEnableVector.elements();
            String strControlName = "";
            while (enumeration.hasMoreElements())
            {
                strControlName = (String)enumeration.nextElement();
                taskletUtm.setEnabled(strControlName,true);
            }
        }

        // if any controls are hidden
        if (prepareHideVector != null)
        {
            // loop throuth vector and hide controls
            Enumeration enumeration = prepareHideVector.elements();
            // Hides are replayed before shows, so a control queued for both ends up shown.
            String strControlName = "";
            while (enumeration.hasMoreElements())
            {
                strControlName = (String)enumeration.nextElement();
                taskletUtm.setShown(strControlName,false);
            }
        }

        // if any controls are shown
        if (prepareShowVector != null)
        {
            // loop throuth vector and show controls
            Enumeration enumeration = prepareShowVector.elements();
            String strControlName = "";
            while (enumeration.hasMoreElements())
            {
                strControlName = (String)enumeration.nextElement();
                taskletUtm.setShown(strControlName,true);
            }
        }

        // if any controls are notified
        if (prepareNotifyVector != null)
        {
            // loop throuth vector and notify controls
            Enumeration enumeration = prepareNotifyVector.elements();
            // The queued vectors are not cleared after replay, so another prepare call applies the
            // same changes again.
            String strControlName = "";
            while (enumeration.hasMoreElements())
            {
                strControlName = (String)enumeration.nextElement();
                taskletUtm.setNotifySelection(strControlName,true);
            }
        }
    }


/**
 * <p> If the utm is null, the disable comment will be added to the  
 *     prepareDisableVector, otherwise, the disable will be done directly </p>
 */
    public void disableControl(String controlName)
    {
        // utm stays null until prepare runs, so calls made before then are queued for prepare to
        // replay.
        if (utm == null)
        {
            // useful if a method requires an exclusive disable
            if (prepareDisableVector == null)
                prepareDisableVector = new Vector();

            // add the control element to the vector
            prepareDisableVector.addElement(controlName);
        }
        else
        {
            // Of the control methods, only disableControl traces the direct call.
            Trace.trace(TRACE_MASKF,"disableControl: "+controlName);
            utm.setEnabled(controlName,false);
        }
    }


/**
 * <p> If the utm is null, the enable comment will be added to the  
 *     prepareEnableVector, otherwise, the enable will be done directly </p>
 */
    public void enableControl(String controlName)
    {
        // Same queue-or-apply rule as disableControl, keyed on whether prepare has set utm.
        if (utm == null)
        {
            // useful if a method requires an exclusive enable
            if (prepareEnableVector == null)
                prepareEnableVector = new Vector();

            // add the control element to the vector
            prepareEnableVector.addElement(controlName);
        }
        else
            utm.setEnabled(controlName,true);
    }

/**
 * <p> If the utm is null, the hiding comment will be added to the  
 *     prepareHideVector, otherwise, the hiding will be done directly </p>
 */
    public void hideControl(String controlName)
    {
        if (utm == null)
        {
            // useful if a method requires an exclusive hide
            if (prepareHideVector == null)
                prepareHideVector = new Vector();

            // add the control element to the vector
            prepareHideVector.addElement(controlName);
        }
        else
            utm.setShown(controlName,false);
    }

/**
 * <p> If the utm is null, the showing comment will be added to the  
 *     prepareShowVector, otherwise, the showing will be done directly </p>
 */
    public void showControl(String controlName)
    {
        if (utm == null)
        {
            // useful if a method requires an exclusive show
            if (prepareShowVector == null)
                prepareShowVector = new Vector();

            // add the control element to the vector
            prepareShowVector.addElement(controlName);
        }
        else
            utm.setShown(controlName,true);
    }

/**
 * <p> If the utm is null, the Notify comment will be added to the  
 *     prepareNotifyVector, otherwise, the Notify will be done directly </p>
 */
    public void NotifySelection(String controlName)
    {
        // Queued notifications are replayed last in prepare, after every enable and show change.
        if (utm == null)
        {
            // useful if a method requires an exclusive notify
            if (prepareNotifyVector == null)
                prepareNotifyVector = new Vector();

            // add the control element to the vector
            prepareNotifyVector.addElement(controlName);
        }
        else
            utm.setNotifySelection(controlName,true);
    }



    /**
     * <p> Performs the initial panel Action.
     * </p>
     * @param event The action event to be handled.
     */
    public void panelAction(TaskActionEvent event)
    {
        System.out.println("[CustomerNotificationEmailAddPanelBean]: panelAction( " + event + " )");
        System.out.println("[CustomerNotificationEmailAddPanelBean]: panelAction( " + event.getElementName() + " )");

        String elemName = event.getElementName();
        // Element names are matched exactly; any element other than CancelButton and AddButton
        // falls through with no action.
        if (elemName.equals("CancelButton"))
        {
            System.out.println("[CustomerNotificationEmailAddPanelBean]: CancelButton");
                        
            // no action was required so dispose of panel
            dispose();
        }
        else
        {
            if (elemName.equals("AddButton"))
            {
                                
                /**************************************************************
                *   Store the panel element values into the bean 
                ***************************************************************/
                utm.storeAllElements();
                // storeAllElements has already copied the panel values into this bean's fields, so
                // the bean posted below carries the entered address and options.
                System.out.println("[CustomerNotificationEmailAddPanelBean]: AddButton");

                /**************************************************************
                *   Create a new PanelTaskletRequest and post it
                ***************************************************************/
                PanelTaskletRequest request = new PanelTaskletRequest();
                // The handler gets the triggering event and this bean under the keys "event" and
                // "bean".
                request.setData("event", event);
                request.setData("bean", this);
                postTaskletRequest(request);
            }
        }
    }

}
