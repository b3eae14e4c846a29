package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.HashMap;

/**
 * This class drives the RIO topology panel. It shows the current and the
 * last valid topology and sends a tasklet request to its host when the
 * Refresh button is clicked.
 */
public class RIOTopologyBean extends PanelBean implements DataBean
{
    private UserTaskManager _utm;
    private String m_sCurrentTopologyBox;
    private String m_sPreviousTopologyBox;
    private HashMap _hm;
	
    private String m_sCurrentStr = null;
    private String m_sPrevStr    = null;

    public static final String TRACE_MASKT = "ECASPCTT";
    public static final String TRACE_MASKF = "ECASSFIF";
    public static final String TRACE_MASKD = "ECASSFID";
	
    /**
     * Creates a new <code>RIOTopologyBean</code> without topology data.
     */
    public RIOTopologyBean () 
    {
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "-->RIOTopologyBean()"); }
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "<--RIOTopologyBean()"); }
    }
  
    /**
     * Creates a new <code>RIOTopologyBean</code> with the values
     * contained in the specified HashMap.
     *
     * @param hm The HashMap containing source data for this object.
     */
    public RIOTopologyBean (HashMap hm)
    {
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "-->RIOTopologyBean(HashMap)"); }
        _hm = hm ;
        // Captions come from these two map keys; a missing key leaves that caption null. A null
        // map throws NullPointerException. The no-arg constructor leaves both captions and _hm
        // null.
        m_sCurrentStr = (String) _hm.get("CurrentTopology");
        m_sPrevStr = (String) _hm.get("LastValidTopology");

        if(1 <= Trace.LEVEL)
        {
			Trace.trace(TRACE_MASKT, "constructor=" + m_sCurrentStr);
			Trace.trace(TRACE_MASKT, "constructor=" + m_sPrevStr);
	        Trace.trace(TRACE_MASKT, "<--RIOTopologyBean()");
        }
    }
	
    /**
     * Sets the topology captions on the panel and refreshes it.
     */
    public void prepare()
    {
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "-->RIOTopologyBean.prepare()"); }
        // The captions use the strings read from the map at construction. They do not use
        // m_sCurrentTopologyBox or m_sPreviousTopologyBox set through the setters.
        _utm = getUserTaskManager();
		
        _utm.setCaptionText("CurTopologyBox", m_sCurrentStr);
        _utm.setCaptionText("PrevTopologyBox", m_sPrevStr);
								
        /* Refresh the element after changing them. */
        _utm.refreshAllElements();
		
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "<--RIOTopologyBean.prepare()"); }
    }

    /**
     * Called via event handler when a button is clicked.
     *
     * @param event The event that occurred; i.e. the ID of the button which was clicked.
     */
    public void panelAction(TaskActionEvent event)
    {
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "-->RIOTopologyBean.panelAction(..)"); }
		
        String sElementName = event.getElementName();

        // Written without the Trace.LEVEL check used elsewhere in this class.
        Trace.trace(TRACE_MASKT, "panelAction element Name = " + sElementName);
		
        // Close posts a disposed request, which hands back to the targeting panel. Help is only traced.
        if (!sElementName.equals("Close_button"))
        {
            if(sElementName.equals("Help_button"))
            {
                Trace.trace(TRACE_MASKT, "Help_button called");
            }
            else if(sElementName.equals("Refresh_button"))
            {
                Trace.trace(TRACE_MASKT, "Rerfresh_button called");
				PanelTaskletRequest request = new PanelTaskletRequest();
				// The request carries only the button name and is neither canceled nor disposed,
				// so the host decides what Refresh does.
				request.setData("button", sElementName);
				postTaskletRequest(request);
            }
            else
            {
                // Unknown element names are only traced, on an empty mask rather than TRACE_MASKT.
                // No request is posted.
                Trace.trace("", "Error: Invalid button attribute name in RIOTopologyBean");
            }			
        }
        else
        {
            dispose();
        }
		
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "<--RIOTopologyBean.panelAction(..)"); }
    }
	
    /**
     * Sets the current topology box value.
     *
     * @param sCurrentTopologyBox The current topology value.
     * @exception IllegalUserDataException
     */
    public void setCurrentTopologyBox(String sCurrentTopologyBox)
                                            throws IllegalUserDataException
    {
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "-->RioTopologyBean.setCurrentTopologyBox(s) : Parameter = " + sCurrentTopologyBox); }
        m_sCurrentTopologyBox = sCurrentTopologyBox;
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "<--RioTopologyBean.setCurrentTopologyBox(s)"); }
    }

    /**
     * Gets the current topology box value.
     *
     * @return String
     */
    public String getCurrentTopologyBox()
    {
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "RioTopologyBean.getCurrentTopologyBox returning : " + m_sCurrentTopologyBox); }
        return m_sCurrentTopologyBox;
    }

    /**
     * Sets the previous topology box value.
     *
     * @param sPreviousTopologyBox The previous topology value.
     * @exception IllegalUserDataException
     */
    public void setPreviousTopologyBox(String sPreviousTopologyBox)
                                               throws IllegalUserDataException
    {
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "-->RioTopologyBean.setPreviousTopologyBox(s) : Parameter = " + sPreviousTopologyBox); }
        m_sPreviousTopologyBox = sPreviousTopologyBox;
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "<--RioTopologyBean.setPreviousTopologyBox(s)"); }
    }

    /**
     * Gets the previous topology box value.
     *
     * @return String
     */
    public String getPreviousTopologyBox()
    {
        if(1 <= Trace.LEVEL){ Trace.trace(TRACE_MASKT, "RioTopologyBean.getPreviousTopologyBox returning : " + m_sPreviousTopologyBox); }
        return m_sPreviousTopologyBox;
    }

    /**
     *  Method inherited from DataBean.
     *
     * @return null
     */
    public Capabilities getCapabilities()
    {
        // This bean reports no capabilities.
        return null;
    }

    /**
     *  Method inherited from DataBean.
     */
    public void load()
    {
        //No code required
    }

    /**
     * Method inherited from DataBean.
     */
    public void save()
    {
        Trace.trace(TRACE_MASKT, "RioTopologyBean.save()");
		//Doesn't do anything at the present time.
    }

    /*
     * Method inherited from DataBean.
     */
    public void verifyChanges() throws IllegalUserDataException
    {
        Trace.trace(TRACE_MASKT, "RioTopologyBean.verifyChanges()");
    }
}
