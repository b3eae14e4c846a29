/*
 * Shows a list of removable media devices on a panel, lets the user pick one, and on OK sends a
 * tasklet request carrying the picked device's internal name and a caller-supplied object. The
 * constructor checks the device list, load() builds one list-box entry per device from its display
 * description and clears any selection, and the chosen entry's text comes back through setListBox.
 * panelAction() maps that text back to a device by comparing it with each device's description, so
 * the list, the descriptors and the selection string all rely on the same description strings.
 * load() must run before getListBoxList() returns anything but null.
 */
package com.ibm.hwmca.fw.certs;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class RemovableMediaChoiceBean extends PanelBean implements com.ibm.ui.framework.DataBean,
		CertMgtConstants
{
	private static final String TRACE_MASKD = "XCRTRMCD";

	private static final String TRACE_MASKF = "XCRTRMCF";

	private static final String TRACE_MASKT = "XCRTRMCT";


	/**
	 * Non-empty list of RemovableMediaDevice entries checked by the constructor; its order sets
	 * the list-box order and the search order in panelAction.
	 */
	private ArrayList devices;

	/**
	 * Passed unchanged to CertMgtPanelUtils.sendTaskletRequest when a device is chosen.
	 */
	private Serializable opaqueObject;

	private LocalizableText introLabel;

	/**
	 * Display text of the selected entry; the empty string means nothing is selected, and the
	 * initial value lets panelAction's length check work before any selection arrives.
	 */
	private String m_sListBox = "";

	/**
	 * Built by load(); null until load() has run.
	 */
	private com.ibm.ui.framework.ValueDescriptor[] m_vdListBox;

	private String m_sIntroLabel;


	/**
	 * introLabel is stored before the checks, but devices, opaqueObject and the bean name are set
	 * only once every element has passed; a null or empty list, or any null element, raises
	 * HException, and an element of another type fails the cast.
	 */
	public RemovableMediaChoiceBean(LocalizableText introLabel, ArrayList devices,
			Serializable opaqueObject, String beanName) throws HException
	{
		RemovableMediaDevice device = null;
		this.introLabel = introLabel;

		if (devices != null && devices.size() > 0)
		{
			// Every entry in the list must be a device.
			for (Iterator iter = devices.iterator(); iter.hasNext();)
			{
				device = (RemovableMediaDevice) iter.next();
				if (device == null)
				{
					throw new HException("Device is null.");
				}
			}
			this.devices = devices;
			this.opaqueObject = opaqueObject;
			this.setBeanName(beanName);
			Trace.trace(TRACE_MASKT, "<->RemovableMediaChoiceBean(" + devices
					+ ", " + beanName + ")");
		}
		else
		{
			throw new HException("Device list is empty.");
		}
	}


	/**
	 * Returns the array load() built, not a copy.
	 */
	public com.ibm.ui.framework.ValueDescriptor[] getListBoxList()
	{
		Trace.trace(TRACE_MASKT, "<->getListBoxList() returning "
				+ m_vdListBox);
		return m_vdListBox;
	}

	/**
	 * A null selection is rejected with resource text 0057; an empty string is accepted and later
	 * treated by panelAction as no choice.
	 */
	public void setListBox(String sample) throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT, "<->setListBox(" + sample + ")");
		if (sample == null)
		{
			throw new IllegalUserDataException((new LocalizableText(
					"com/ibm/hwmca/fw/certs/res/CertMgtText", "0057")).toString());
		}

		m_sListBox = sample;
	}

	public String getListBox()
	{
		Trace.trace(TRACE_MASKT, "<->getListBox() returning " + m_sListBox);
		return m_sListBox;
	}

	public void setIntroLabel(String sample) throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKT, "<->setIntrolLabel(" + sample + ")");
		m_sIntroLabel = sample;
	}

	public String getIntroLabel()
	{
		Trace.trace(TRACE_MASKT, "<->getIntrolLabel() returning " + m_sIntroLabel);
		return m_sIntroLabel;
	}

	/**
	 * Returns null, so the bean declares no capabilities.
	 */
	public com.ibm.ui.framework.Capabilities getCapabilities()
	{ 
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
		// No validation needed.
	}

	/**
	 * Builds one descriptor per device in list order; with three devices the array has length 3,
	 * filled at indexes 0, 1 and 2.
	 */
	public void load()
	{
		int index = 0;
		RemovableMediaDevice device = null;
		this.setIntroLabel(introLabel.toString());
		
		int size = this.devices.size();
		m_vdListBox = new ValueDescriptor[size];
		index = 0;
		for (Iterator iter = this.devices.iterator(); iter.hasNext();)
		{
			device = (RemovableMediaDevice) iter.next();
			m_vdListBox[index++] = CertMgtPanelUtils.createValueDescriptor(
					"RemovableMediaChoiceListBox", device.getDisplayableDescription().toString());
		}
		// Clearing the selection on each load means pressing OK without picking again takes the
		// no-choice branch instead of reusing an old pick.
		m_sListBox = "";
	}

	public void save()
	{
		// No saving needed.
	}

	public void panelAction(TaskActionEvent event)
	{
		String elementName = null;
		String actionCommand = null;
		UserTaskManager utm = null;
		String choice = null;
		RemovableMediaDevice currentDevice = null; 
		RemovableMediaDevice deviceChosen = null;
		String internalDeviceName = null;
		
		Trace.trace(TRACE_MASKT, "->panelAction() : "
				+ "\n\tBean Name     : " + this.getBeanName() + "\n\tCurrentElement: "
				+ event.getCurrentElement() + "\n\tElementName   : "
				+ event.getElementName() + "\n\tActionCommand : "
				+ event.getActionCommand());
		
		if (event != null)
		{
			elementName = event.getElementName();
			actionCommand = event.getActionCommand();

			utm = this.getUserTaskManager();
			
			// OK is recognised by the action command, while Cancel below is recognised by the
			// element name.
			if (actionCommand.equals("RemovableMediaChoiceOKButton"))
			{
				choice = this.getListBox();
				// An empty selection, the value load() leaves, goes to the no-choice branch.
				if (choice.length() > 0)
				{
					// Matches on the displayed text and stops at the first hit, so if two devices
					// share a description the earlier one in the list is used.
					for (Iterator iter = this.devices.iterator(); iter.hasNext();)
					{
						currentDevice = (RemovableMediaDevice) iter.next(); 
						if (choice.equals(currentDevice.getDisplayableDescription().toString()))
						{
							internalDeviceName = currentDevice.getInternalName();
							break;
						}
					}
					// Still null when the selected text matched no device's description; an error
					// box is shown instead of a request.
					if (internalDeviceName != null)
					{
						CertMgtPanelUtils.sendTaskletRequest(actionCommand, internalDeviceName,
								this.opaqueObject, null, this);
					}
					else
					{
						// Without a task manager no message can be shown, so this case ends
						// silently.
						if (utm != null)
						{
							// A failure to show the box is logged rather than thrown, so
							// panelAction never propagates it.
							try
							{
								CommonMsgApp.showMessageBox(utm, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0045"), new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0044"),
										MsgType.ERROR_MESSAGE);
							}
							catch (HException ex)
							{
								// Do not throw exception; log it.
								(new FrameworkLog(LOG_INFO, ERRID_0004, ex)).log();
							}
						}			
					}				
				}
				else
				{
					//No choice made.
					Trace.trace(TRACE_MASKF, "No choice made in panelAction(...).");
					(new FrameworkLog(LOG_INFO, ERRID_0010)).log();
					// The no-choice case is traced and logged first, then shown to the user only
					// if a task manager exists.
					if (utm != null)
					{
						try
						{
							CommonMsgApp.showMessageBox(utm, new LocalizableText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0020"), new MessageText("com/ibm/hwmca/fw/certs/res/CertMgtText", "0048"),
									MsgType.ERROR_MESSAGE);
						}
						catch (HException ex)
						{
							// Do not throw exception; log it.
							(new FrameworkLog(LOG_INFO, ERRID_0004, ex)).log();
						}
					}			
				}
			}
			else if (elementName.equals("CancelButton"))
			{
				// Hands control back through the shared cancel helper; the selection is not
				// examined.
				CertMgtPanelUtils.sendCancelRequest(this);
			}
			else
			{
				// Unknown command received.
				Trace.trace(TRACE_MASKF, "Unknown event received in panelAction(...) : "
						+ actionCommand);
				(new FrameworkLog(LOG_INFO, ERRID_0007)).log();
			}
		}
		Trace.trace(TRACE_MASKT, "<-panelAction(...)");
	}
}
