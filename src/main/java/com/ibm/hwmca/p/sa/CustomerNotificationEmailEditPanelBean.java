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
* The <code>CustomerNotificationEmailEditPanelBean</code> class provides the 
* users the data for editing a customer notification e-mail address
* <p>
*
*
* @see com.ibm.hwmca.fw.tasklet.PanelBean
* 
*/
public class CustomerNotificationEmailEditPanelBean extends PanelBean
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
	 * Only TRACE_MASKF is passed to Trace.trace in this class, by update.
	 */
	private static final String TRACE_MASKF = "ESA    F";
	private static final String TRACE_MASKD = "ESA    D";

//----------------------------------------------------------------------
//    ACCESSOR VARIABLES
//----------------------------------------------------------------------

    private String m_sEditEmailAddress;
    /**
     * load leaves these fields unset, so they stay null until update or a setter assigns them.
     */
    private String[] m_sNotificationOptionSelection;
    /**
     * Copied from the incoming bean in update, so the bean posted on UpdateButton carries the key
     * along with the address and options.
     */
    private String   m_EmailKey;
//----------------------------------------------------------------------
//    ACCESSOR METHODS
//----------------------------------------------------------------------


    /** setter for Edit Email Address
     */
    public void setEditEmailAddress(String editEmailAddress) throws IllegalUserDataException
    {
        // The value is stored as given, with no check, so this setter never throws the
        // IllegalUserDataException it declares.
        m_sEditEmailAddress = editEmailAddress;
    }

    /** getter for Edit Email Address
     */
    public String getEditEmailAddress()
    {
        return m_sEditEmailAddress;
    }

    /** setter for Notification Options
     */
    public void setNotificationOptionSelection(String[] Selection) throws IllegalUserDataException
    {
        // The array reference is kept, not copied, so it stays shared with whatever bean or caller
        // supplied it.
        m_sNotificationOptionSelection = Selection;
    }

    /** getter for Notification Options
     */
    public String[] getNotificationOptionSelection()
    {
        return m_sNotificationOptionSelection;
    }

    /** setter for Email Key
     */
    public void setEmailKey(String EmailKey)
    {
        m_EmailKey = EmailKey;
    }

    /** getter for Email Key
     */
    public String getEmailKey()
    {
        return m_EmailKey;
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
     * Loads the panel data.
     *
     */
    public void load()
    {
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
     * Refreshes the panel from the given bean data.
     *
     */
    public void update(Object newData)
    {
        // newData must be a CustomerNotificationEmailEditPanelBean; the cast throws
        // ClassCastException otherwise, even while utm is null.
        Trace.trace(TRACE_MASKF,"update() entry");

        
        // cast the new data into a usable format
        CustomerNotificationEmailEditPanelBean EmailPB = (CustomerNotificationEmailEditPanelBean)newData;
        // Before prepare has set utm, update copies nothing, so data passed in earlier is not
        // kept.
        if (utm != null)
        {
            setEmailKey(EmailPB.getEmailKey());            
            setEditEmailAddress(EmailPB.getEditEmailAddress());
            
            // The selection array is shared with the source bean, not copied.
            setNotificationOptionSelection(EmailPB.getNotificationOptionSelection());  
            // Refresh comes after all three fields are set, so the panel redraws from the new
            // values.
            utm.refreshAllElements();
        }
    }

    /**
     * We use the prepare method to initialize and UI
     */
    public void prepare()
    {

        // get user task manager even if it is null
        UserTaskManager taskletUtm = getUserTaskManager();
        // Once utm is non-null, the control methods apply changes at once instead of queueing them
        // for this replay.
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
            utm.setEnabled(controlName,false);
    }


/**
 * <p> If the utm is null, the enable comment will be added to the  
 *     prepareEnableVector, otherwise, the enable will be done directly </p>
 */
    public void enableControl(String controlName)
    {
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
        System.out.println("[CustomerNotificationEmailEditPanelBean]: panelAction( " + event + " )");
        System.out.println("[CustomerNotificationEmailEditPanelBean]: panelAction( " + event.getElementName() + " )");

        String elemName = event.getElementName();
        // Element names are matched exactly; CancelButton disposes the panel and UpdateButton
        // posts a request.
        if (elemName.equals("CancelButton"))
        {
            System.out.println("[CustomerNotificationEmailEditPanelBean]: CancelButton");
                        
            // no action was required so dispose of panel
            dispose();
        }
        else
        {
            // storeAllElements runs before the request is built, so the posted bean holds the
            // values entered in the panel.
            if (elemName.equals("UpdateButton"))
            {
                                
                /**************************************************************
                *   Store the panel element values into the bean 
                ***************************************************************/
                utm.storeAllElements();
                System.out.println("[CustomerNotificationEmailEditPanelBean]: AddButton");

                /**************************************************************
                *   Create a new PanelTaskletRequest and post it
                ***************************************************************/
                PanelTaskletRequest request = new PanelTaskletRequest();
                // The handler gets the triggering event and this bean, including its email key,
                // under the keys "event" and "bean".
                request.setData("event", event);
                request.setData("bean", this);
                postTaskletRequest(request);
            }
            else
            {
                // Any other element is only logged; no request is posted and the panel stays open.
                System.out.println("[CustomerNotificationEmailEditPanelBean]: appears to be an 'OKButton', posting new request");
            }
        }
    }

}
