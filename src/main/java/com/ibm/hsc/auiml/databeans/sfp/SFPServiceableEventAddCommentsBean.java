/*
 * Gathers a name and comment text to be applied to the serviceable events whose problem keys are
 * fixed at construction. The name and comments start as empty strings and are replaced by their
 * setters without any check. The load, save and verifyChanges methods do nothing.
 * SFPServiceableEventConfirmCloseBean wraps an instance of this bean and reads its name, comments
 * and keys back through the getters.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class SFPServiceableEventAddCommentsBean extends SFPBean {

	private String  m_sName             = "";
	private String  m_sNewCommentsList  = "";
	private String[] problemKeys        = null;

	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";

	public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventAddCommentsAuiml";
	public static final String PANEL_NAME = "SFPServiceableEventAddComments";

    /**
     * The array reference itself is stored, not a copy. Entry and exit are traced only when
     * Trace.LEVEL is at least 1.
     */
    public SFPServiceableEventAddCommentsBean(String[] problemKeys, boolean manage, boolean writeAccess) {    
		super(manage, writeAccess);
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,"->SFPServiceableEventAddCommentsBean.c-tor()");
		this.problemKeys = problemKeys;
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,"<-SFPServiceableEventAddCommentsBean.c-tor()");
    }
    
    /**
     * Returns the very array held by this bean. A caller that changes its elements changes what
     * this bean and any confirm-close bean wrapping it report.
     */
    public String[] getProblemKeys() {
    	return problemKeys;
    }

	public String getNewCommentsList() {
		return m_sNewCommentsList;
	}

	/**
	 * Null is stored as readily as any other value. The getter then returns null, because it has
	 * no fallback like the criteria bean's.
	 */
	public void setNewCommentsList(String sNewCommentsList) throws IllegalUserDataException {
		//empty string is valid state
		m_sNewCommentsList = sNewCommentsList;
	}
    
    public String getName() {
	return m_sName;
    }

    public void setName(String sName) throws IllegalUserDataException {
		//empty string is valid state
		m_sName = sName;
    }

	@Override
	public void load() {
	}

	@Override
	public Capabilities getCapabilities() {
		return null;
	}

	@Override
	public void verifyChanges() throws IllegalUserDataException {
		//bean doesn't have to verify
	}

	@Override
	public void save() {
    }
    
	@Override
    public void prepare() {
        setTitle();
    }


	@Override
	public String getPanelName() {
		return PANEL_NAME;
	}

}
