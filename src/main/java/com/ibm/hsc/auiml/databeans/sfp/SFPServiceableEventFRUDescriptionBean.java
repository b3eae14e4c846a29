package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.p.pa.fru.PIFru;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * DataBean class for the FRU Detailed Description topic
 * @see com.ibm.hsc.websm.sfp.SelectServiceableEvent#getDetailedFRUDescription
 *
 */

public class SFPServiceableEventFRUDescriptionBean extends SFPBean
{
	// Tracing
	private static final String TRACE_MASKD = "JSEVENTD";	// Debug data
	private static final String TRACE_MASKF = "JSEVENTF";	// Finest data
	private static final String TRACE_MASKT = "JSEVENTT";	// Method entry/exit

	/** Internal name for the view-related information */
	static final String INFO_NAME = "FRUDescription";
	
    // Properties
    private String m_sFRUDescriptionList;	
    
    /**
     * Set to an empty array by the initializer below, which runs before the constructor body, so
     * the field is non-null until line 62 replaces it.
     */
    private LocalizableText[] descriptions;
    
    {
		descriptions = new LocalizableText[0];
    }
    
	/**
	 * CTOR
	 */
	public SFPServiceableEventFRUDescriptionBean(PIFru fru, String problemKey, boolean isViewOnly, boolean isHelpItemsVisible) throws SFPException
	{
		super( isViewOnly, isHelpItemsVisible);
		
		// The problem's failing system, if any, selects the machine-specific FRU configuration.
		PIProblem problem = SelectServiceableEvent.getProblem(problemKey);
		FruConfig fruConfig = null;
		if( problem.getFailingSystem() != null) {
			PASystem failingSystem = problem.getFailingSystem();
			String sMachineType = failingSystem.getMachineType();
			String sMachineModel = failingSystem.getMachineModel();
			// Both type and model must be non-null and non-empty. Otherwise fruConfig stays null
			// and the description lookup below gets no machine configuration.
			if( sMachineType != null && sMachineModel != null &&
					sMachineType.length() > 0 && sMachineModel.length() > 0)
			{
				if( Trace.LEVEL >= 2) {
          Trace.trace( TRACE_MASKF, "SFPServiceableEventViewFRUBean::c-tor() creating FruConfig("+sMachineType+","+sMachineModel+")");
        }
				fruConfig = new FruConfig( sMachineType, sMachineModel);
			} // end if we can get a machine type-model
		} // end if the problem applies to a managed system
		
		// This lookup runs once, at construction. prepare only formats the cached result.
		descriptions = SelectServiceableEvent.getDetailedFRUDescription( fru, fruConfig);		
	}

	/**
	 * (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#load()
	 */
	public void load() {
		// Stub
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#verifyChanges()
	 */
	public void verifyChanges() throws IllegalUserDataException {
		// Stub
	}

	/* (non-Javadoc)
	 * @see com.ibm.ui.framework.DataBean#save()
	 */
	public void save() {
		// Stub
	}

	/**
	 *  (non-Javadoc)
	 * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#prepare()
	 */
	public void prepare() {
	   	// Entries are joined with '\n' between them and no trailing newline. An empty array yields
	   	// "".
	   	StringBuffer sb = new StringBuffer("");
		
		for (int i = 0; i < descriptions.length; i++) {
			if (i > 0) {
        sb.append('\n');
      }
			// look for an error code in the message and strip it out
			String msg = descriptions[i].toString();
			// Strips a leading code: a message over 10 characters that starts with "ACT" and has
			// its first space at index 9 loses its first 10 characters. For example, "ACTnnnnnn
			// Replace fan" becomes "Replace fan".
			if (msg.length() > 10 && msg.startsWith("ACT") && msg.indexOf(' ') == 9) {
        msg = msg.substring(10);
      }
			
			sb.append(msg);
		}
		
		m_sFRUDescriptionList = sb.toString();
		
		// The title is set only after the description text has been rebuilt.
		setTitle();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;	
	}

	/**
     * @return Returns the FRUDescription.
     */
    public String getFRUDescriptionList() {
        return m_sFRUDescriptionList;
    }
    
    /**
     * @param sFRUDescription The FRUDescription to set.
     */
    public void setFRUDescriptionList(String sFRUDescription) throws IllegalUserDataException {
        m_sFRUDescriptionList = sFRUDescription;
    }
 
    /* (non-Javadoc)
     * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#getPanelName()
     */
    public String getPanelName() {
        return PANEL_NAME;
    }
    
    /** Panel name for this bean */
    public static final String PANEL_NAME = "FRUDescriptionPanel";
    /** Name of the resource file for this bean's panel  */
	public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventFRUDescriptionAuiml";  
}
