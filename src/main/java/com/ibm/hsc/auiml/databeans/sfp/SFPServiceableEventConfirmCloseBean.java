/*
 * Backs a confirmation step that shows the name, comments and problem keys held by a
 * SFPServiceableEventAddCommentsBean. The manage and write-access flags are copied from that bean
 * once, at construction. Every getter forwards to the wrapped bean on each call, so later edits
 * there appear here. The lifecycle methods other than prepare do nothing.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

public class SFPServiceableEventConfirmCloseBean extends SFPBean {

	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";
	private SFPServiceableEventAddCommentsBean commentsBean = null;
	
	public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventConfirmCloseAuiml";
	public static final String PANEL_NAME = "SFPServiceableEventConfirmClose";

    /**
     * The bean argument must not be null, because it is dereferenced in the super call before
     * anything else runs.
     */
    public SFPServiceableEventConfirmCloseBean(SFPServiceableEventAddCommentsBean bean) {
    	super(bean.isManage(), bean.hasWriteAccess());
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,"->SFPServiceableEventConfirmCloseBean.c-tor()");
		this.commentsBean = bean;
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT,"<-SFPServiceableEventConfirmCloseBean.c-tor()");
    }
    
    
    /**
     * Values are read live from the wrapped bean rather than taken as a snapshot at construction.
     */
    public String getComments() {
    	return commentsBean.getNewCommentsList();
    }

    public String getName() {
    	return commentsBean.getName();
    }
    
    public String[] getProblemKeys() {
    	return commentsBean.getProblemKeys();
    }
	    
    /**
     * Returns the same instance that was given to the constructor.
     */
    public SFPServiceableEventAddCommentsBean getParentBean() {
    	return commentsBean;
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
	public void load() {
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
