/*
 * Backs a panel that powers a unit on or off. The host fills in the selected system, location code
 * and description through the setters. When OK is pressed, the radio button group's selection is
 * stored into this bean. panelAction handles the two buttons: Cancel becomes a disposed tasklet
 * request, and OK becomes a request that carries the chosen radio value and the location code. Any
 * other element name posts nothing, and load, save and verifyChanges do nothing.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

public class PowerOnOffUnitBeanAdv extends PanelBean
			implements DataBean, ServiceUtilConstants
{
	private static final String TRACE_MASKT = "JPWRXBNT";
	private static final String TRACE_MASKF = "JPWRXBNF";
	private static final String TRACE_MASKD = "JPWRXBND";

	private String m_sSelectedSystem;				// currently selected system
	private String m_sLocCode;						// unit's location code
	private String m_sDescription;					// unit's description
	/**
	 * Holds the radio button group's selected value or values; panelAction reads only element 0.
	 */
	private String[] m_sRadioButtonGroupSelection;	// selected radio button

	/**
	 * Request data key under which panelAction sends m_sLocCode to the host.
	 */
	public static String KEY_LOCCODE = "locCode";

	public void setSelectedSystem(String sSelectedSystem) throws IllegalUserDataException
	{
		m_sSelectedSystem = sSelectedSystem;
	}

	public String getSelectedSystem()
	{
		return m_sSelectedSystem;
	}

	public void setLocCode(String sLocCode) throws IllegalUserDataException
	{
		m_sLocCode = sLocCode;
	}

	public String getLocCode()
	{
		return m_sLocCode;
	}

	public void setDescription(String sDescription) throws IllegalUserDataException
	{
		m_sDescription = sDescription;
	}

	public String getDescription()
	{
		return m_sDescription;
	}
	
	public void setRadioButtonGroupSelection (String[] sRadioButtonGroupSelection) 
															throws IllegalUserDataException
	{
		m_sRadioButtonGroupSelection = sRadioButtonGroupSelection;
	}
	
	public String[] getRadioButtonGroupSelection ()
	{
		return m_sRadioButtonGroupSelection;
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException
	{
	}

	public void load()
	{
	}

	public void save()
	{
	}

	public void panelAction(TaskActionEvent event)
	{
		if(1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "-> PowerOnOffUnitBeanAdv.panelAction(TaskActionEvent) for " +
																							this);
		}

		PanelTaskletRequest request = new PanelTaskletRequest();
		
		String sElementName = event.getElementName();
		
		if(2 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKF, "-- element name is: " + sElementName + ", 'this (bean)' is: " +
																							this);
		}
		try
		{
			// Either test alone is enough, so a button whose name ends in CancelButton and a
			// CANCEL action command both take this path.
			if(sElementName.endsWith("CancelButton") || 
					(event.getActionCommand().equals("CANCEL")))
				{
					if(1 <= Trace.LEVEL)
					{
						Trace.trace(TRACE_MASKT, "-- about to post Cancel command, disposing " + 
																								this);
					}				
					request.setDisposed();
					postTaskletRequest(request);
				}
			else
			if (sElementName.equals("OKButton"))
				{
					if(2 <= Trace.LEVEL)
					{
						Trace.trace(TRACE_MASKF, "-- about to post 'OK' button selection...");
					}				
					// Storing all elements first copies the panel's current values into this bean
					// through its setters, so the getRadioButtonGroupSelection call below returns
					// the user's choice.
					getUserTaskManager().storeAllElements();				
					String[] radioButtonGroupSelection = getRadioButtonGroupSelection(); 
					if(2 <= Trace.LEVEL)
					{
						Trace.trace(TRACE_MASKF, "-- radio button selected is: " + 
															radioButtonGroupSelection[0]);
					}

					// The host gets "event" with the first selected radio value and "locCode" with
					// the unit's location code, which stays null if setLocCode was never called.
					request.setData("event", radioButtonGroupSelection[0]);
					request.setData(KEY_LOCCODE, m_sLocCode);
					postTaskletRequest(request);
				}
		}
		catch (IllegalUserDataException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Any other exception, such as one from a null or empty radio selection when element 0
			// is read, is traced here and ends in dispose() with no request posted.
			if(1 <= Trace.LEVEL)
			{
				Trace.trace(TRACE_MASKD, "-- panelAction failed for " + sElementName + ", disposing " +
																		this + ": " + e);
			}
			dispose();
		}

		if(1 <= Trace.LEVEL)
		{
			Trace.trace(TRACE_MASKT, "<- PowerOnOffUnitBeanAdv.panelAction()");
		}
	}
}
