package com.ibm.hwmca.base.modemcfg;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * This class is the main bean for the <b>Modem Configuration</b> task.
 * 
 * The following items are found on the <b>Modem Configuration Panel</b>:
 * 
 * The <b>Dial Tone Type</b> section contains a list of choices for defining
 * the type of dial tone.  When binding, the string selected in this list
 * is stored in an instance field in the bean.  This string has meaning
 * only the panel; it does not correspond to anything else in the rest
 * of the system.
 * 
 * The <b>Dial Prefix</b> section contains an edit field where the user can
 * specify a series of characters that will be dialed prior to attempting
 * a call.  When binding, the string typed by the user in this field is
 * stored in an instance field in the bean.
 * 
 * The <b>Advanced</b> button brings up a modal sub-panel that allows the user
 * to fine-tune the modem configuration by displaying and allowing the user
 * to edit the port speed, the data bits, parity, stop bits, flow control,
 * blind dial, speaker volume, and initialization string.  This modal panel
 * is driven by the <code>AdvancedModemConfigBean</code>.
 * 
 */
public class ModemConfigBean extends PanelBean implements
		ModemConfigErrorIds, ModemConfigActions
{

	/*
	 * This is the trace mask for statements in this class.
	 */
	private static final String TRACE_MASKT = "HMCGBENT"; // tracing

	private static final String TRACE_MASKF = "HMCGBENF"; // function trace

	private static final String TRACE_MASKD = "HMCGBEND"; // data trace
    
    /*
     * This is the logging information defined for this class.
	 */
	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
			(byte) 0xa7, "ModemCfgBean");

	/**
	 * Stays true once any bound setter sees a new value, because the setters OR into it. Only
	 * prepare clears it. Cancel reads it to decide whether to ask for confirmation.
	 */
	private transient boolean changed;

	/**
	 * Defaults to false. The tasklet sets it true only for users holding one of two roles. When it
	 * is false, prepare disables the Advanced button.
	 */
	private boolean access;
	
	/*
	 * Various elements that are bound to the panel.
	 */
	private transient String dialToneType;

	private String dialToneTypeId;
	
	private String dialPrefix;

	
	/**
	 * Get the current dial tone type choice.
	 * This method is used for binding.
	 * 
	 * @return the dial tone type choice
	 */
	public String getDialToneTypeChoice()
	{
		return dialToneType;
	}

	/**
	 * Set the dial tone type choice and note whether it changed.
	 * This method is used for binding.
	 * 
	 * @param choice the new dial tone type choice
	 */
	public void setDialToneTypeChoice(String choice)
	{
		// choice must not be null, since equals is called on it. A null dialToneType compares
		// unequal, so the first call always marks a change.
		changed |= !choice.equals(dialToneType);
		dialToneType = choice;
	}

	/**
	 * Set the element id of the selected dial tone type.
	 * 
	 * @param choice the new dial tone type id
	 */
	public void setDialToneTypeId(String choice)
	{
        dialToneTypeId = choice;
	}

	/**
	 * Get the element id of the selected dial tone type.
	 * 
	 * @return the dial tone type id
	 */
	public String getDialToneTypeId()
	{
		return dialToneTypeId;
	}

	/**
	 * This method returns the dial prefix that is currently active.
	 * This method is used for binding.
	 * 
	 * @return the current dial prefix value
	 */
	public String getDialPrefixEdit()
	{
        return dialPrefix;
    }

	/**
	 * This method sets the dial prefix to the specified value.
	 * This method is used for binding.
	 * 
	 * @param value a <code>String</code> containing the new dial prefix
	 */
	public void setDialPrefixEdit(String value)
	{
        // value must not be null. The tasklet passes the stored prefix here before the panel is
        // shown, which sets changed; prepare then clears it.
        changed |= !value.equals(dialPrefix);
		dialPrefix = value;
	}

    public void setAccess(boolean value)
    {
        access = value;
    }
    public Capabilities getCapabilities()
    {
        return null;
    }
    
    public void verifyChanges() throws IllegalUserDataException
    {
    }
    
    public void save()
    {
    }
	/**
	 * This method is invoked when the panel is initially shown.
	 * Since no data is required for the panel for this task, this method
	 * is a no-op.
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.TaskBean#load()
	 */
	public void load()
	{
		Trace.trace(TRACE_MASKT, "-> load()");
		// bean is initialized with default values
		Trace.trace(TRACE_MASKT, "<- load()");
	}

	
	/**
	 * This method assigns the panel's initial values before the panel is drawn.
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.TaskBean#prepare()
	 */
	public void prepare()
	{
		Trace.trace(TRACE_MASKT, "-> prepare()");
        
        if (!access) {
            // Element names on the panel carry the mount prefix, so the bare button id must be
            // qualified with it.
            userTaskManager.setEnabled(getMountPrefix() + "AdvancedConfigButton", false);
        }


		// set initial selected values on panel
		setDialToneTypeChoice(userTaskManager
				.getValue(getMountPrefix()+dialToneTypeId));
		
		// set change indicator to false
		changed = false;
		Trace.trace(TRACE_MASKT, "<- prepare()");
	}
	
	/**
	 * This method is invoked each time a panel event occurs.
	 * <p>
	 * For this bean the following actions are recognized.  All button
	 * names are qualified with the mount prefix of the panel.
	 * <ul>
	 * <li>When the <b>advanced configuration button</b> is clicked, create
	 * and post a tasklet request to open the <b>Advanced Modem Configuration
	 * Panel</b>.</li>
	 * <li>When the <b>OK button</b> is clicked, create and post a tasklet
	 * request to commit the user's data.</li>
	 * <li>When the <b>CANCEL button</b> is clicked, and data has been changed,
	 * then a dialog will be displayed asking the user if he really wants
	 * to cancel.  If so, the bean is disposed.</li>
	 * </ul>
	 * 
	 * @see com.ibm.hwmca.fw.tasklet.PanelBean#panelAction(com.ibm.ui.framework.TaskActionEvent)
	 */
	public void panelAction(TaskActionEvent aEvent)
	{
		Trace.trace(TRACE_MASKT, "-> panelAction(" + aEvent + ")");
		try
		{
			// variables for action names
			String elementName = aEvent.getElementName();
			Trace.trace(TRACE_MASKT, "element=" + elementName);

			// advanced configuration button
			if (elementName.equals(getMountPrefix() + "AdvancedConfigButton"))
			{
				PanelTaskletRequest request = new PanelTaskletRequest();
				// source of the action - used by the tasklet to access specific
				// methods of
				// this panel
				request.setData("source", "config"); 
				// specific action - used by the tasklet to ascertain which
				// function to perform
				request.setData("action", "advanced_config"); 
				// post the tasklet request to the tasklet
				postTaskletRequest(request); 
			}
			// OK button
			else if (elementName.equals(getMountPrefix() + "OkButton"))
			{
				// store all elements
				userTaskManager.storeAllElements();
                // Only the first selected element of the choice group is kept, with the mount
                // prefix removed, so the stored id does not depend on where the panel is mounted.
                // An empty selection throws here and is handled by the generic catch below.
                setDialToneTypeId(stripMountPrefix(userTaskManager.getSelectedElementNames(getMountPrefix()+"DialToneTypeChoice")[0]));
                
				PanelTaskletRequest request = new PanelTaskletRequest();
				// source of the action - used by the tasklet to access specific
				// methods of this panel
				request.setData("source", "config"); 
				// specific action - used by the tasklet to ascertain which
				// function to perform
				request.setData("action", "commit"); 
				// setup the field for retrieving the bean
				request.setData("bean", this); 
				// post the tasklet request to the tasklet
				postTaskletRequest(request);
			}
			// cancel button
			else if (elementName.equals(getMountPrefix() + "CancelButton"))
			{
				// store all elements
				userTaskManager.storeAllElements();
				// if data was changed the user needs to confirm.
				if (changed)
				{
					// A confirmation message is displayed; on "OK" we
					// terminate; otherwise an exception keeps the panel open.
					boolean ans = CommonMsgApp
							.showDataChangedConfirmation(userTaskManager);
					if (!ans)
					{
						Trace.trace(TRACE_MASKF,
								"throw IllegalUserDataException <- panelAction()");
						// This exception keeps the panel open. It must escape panelAction instead
						// of reaching the generic handler.
						throw new IllegalUserDataException();
					}
				}
				// user confirmed terminate, throw away the changes.
				dispose();
			}

		}
		catch (IllegalUserDataException ex)
		{
			// This catch must come before the generic catch, or a declined Cancel would be logged
			// as an error and the panel disposed.
			throw ex; // rethrow exception
		}
		catch (Exception e)
		{
			// log the error
			new FrameworkLog(logInfo, BEAN_ERROR, e).log();
			// Any other failure is logged with BEAN_ERROR and closes the panel without committing.
			dispose();
		}
		Trace.trace(TRACE_MASKT, "<- panelAction()");
	}

	private String stripMountPrefix(String elName)
	{
		Trace.trace(TRACE_MASKT, "-> stripMountPrefix(" + elName + ")");
		// elName must start with the mount prefix. A shorter name throws
		// StringIndexOutOfBoundsException, and any other name returns a wrong suffix.
		String result = elName.substring(getMountPrefix().length(), elName.length());
		Trace.trace(TRACE_MASKT, result + " <- stripMountPrefix()");
		return result;
	}
}
