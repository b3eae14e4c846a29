package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.websm.mobject.MOClass;

import java.util.MissingResourceException;

/**
 * This bean class acts as a delegate for <code>SFPServiceableEventErrorDetailsBean</code>, doing the work associated
 * with the Save Extended Error Information panel.
 */

public class SFPServiceableEventManageEEInfoBean extends AuimlDataBeanAdapter   implements DataBean {
    // Class trace tokens
    static final String TRACE_MASKD = "JSEVENTD";
    static final String TRACE_MASKF = "JSEVENTF";
    static final String TRACE_MASKT = "JSEVENTT";
    
    // Class local markers
    static final String CALL_HOME_BUTTON             = "CALL_HOME_BUTTON";
    /**
     * These values are compared with the panel element names in
     * SFPServiceableEventManageEEInfoButtonHandler, so they must match the names in the panel
     * definition.
     */
    static final String SAVE_TO_FLOPPY_BUTTON        = "SAVE_TO_FLOPPY_BUTTON";
    static final String SAVE_TO_DVD_BUTTON           = "SAVE_TO_DVD_BUTTON";
    static final String CANCEL_BUTTON                = "CANCEL_BUTTON";
    
    // Call home error ID constants
    static final short ERRID_CALL_HOME_EE_INFO_ERR = 256;
    static final short ERRID_CALL_HOME_EE_INFO_NO_MO = 257;
    static final short ERRID_CALL_HOME_EE_INFO_NO_SE = 258;

    
    private static final ClassLogInfo LOG_INFO = new ClassLogInfo( (byte) -88, (byte) 107, "SFPManageEED");
    
    /**
     * This delimiter is a single semicolon.
     */
    private static final char EE_PTRS_DELIMITER_CHAR = 0x3B; // ;
    
    /**
    * Construct an SFPServiceableEventManageEEInfoBean.
    * <p>
    * @param   parentBean   the parent bean for this bean
    * @param   target       the class of the managed entity for which we're going to save EE ptrs
    */
    public SFPServiceableEventManageEEInfoBean(   SFPServiceableEventErrorDetailsBean parentBean
                                                                        , MOClass target) {
        super();
        this.parentBean = parentBean;
        targetClass = target;
    } // end c'tor
    
    public static void main(String[] args) {
        
    }

    /* (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#load()
     */
    public void load() {
        
    }

    /* (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#verifyChanges()
     */
    public void verifyChanges() throws IllegalUserDataException {
        
    }

    /* (non-Javadoc)
     * @see com.ibm.ui.framework.DataBean#save()
     */
    public void save() {
        
    }

    /*
	 * (non-Javadoc)
	 * @see com.ibm.hsc.common.util.AuimlDataBeanAdapter#getCapabilities()
	 */
	public Capabilities getCapabilities() {
		return null;
	}
	
	public DataBean getParentBean() {
		return parentBean;
	}
	
    private static String getLabel(String key) {
        // If the bundle lookup throws MissingResourceException, the key itself is returned as the
        // label. The third argument is the fallback passed to the bundle lookup.
        String result = key;
        try {
            result = HSCResourceBundleUtil.getMessage("SFPResourceBundle", key, "Error retrieving message key"); 
        } catch (MissingResourceException e) {
            if (Trace.LEVEL >= 2) {
                Trace.trace(TRACE_MASKF, "Key "+key+" not found in SFPResourceBundle.");
            }
        }
        return result;
    }

    void callHomeEEInfo() {}
    
    // here is how we get the targetclass
    MOClass getTargetClass() {
    	if ( Trace.LEVEL >= 1 ) { 
        	Trace.trace(TRACE_MASKT, "-> SFPServiceableEventManageEEInfoBean.getTargetClsss()");
    	} 	
        	
    	if ( Trace.LEVEL >= 2 ) { 
    		Trace.trace(TRACE_MASKF, "MOClass class = "+targetClass);
    	} 
    	if ( Trace.LEVEL >= 1 ) { 
        	Trace.trace(TRACE_MASKT, "<- SFPServiceableEventManageEEInfoBean.getTargetClass()");
    	}
    	// Returns the class given to the constructor, which may be null.
    	return targetClass;
    	    }
    
    private SFPServiceableEventErrorDetailsBean parentBean = null;
    private MOClass targetClass = null;
  
} // end class SFPServiceableEventManageEEInfoBean
