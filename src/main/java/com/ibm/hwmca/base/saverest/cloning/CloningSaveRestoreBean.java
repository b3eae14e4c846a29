/*
 * Adapts the generic save/restore panel bean for cloning by extending its prepare step. After the
 * parent prepares the panel, it hides the file name label and edit field. It also sets the mode
 * menu to network unless the technology type contains Facade, and turns off file name checking.
 */
package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.base.saverest.SaveRestoreBean;
import com.ibm.hwmca.base.saverest.SaveRestoreConstants;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.UserTaskManager;

public class CloningSaveRestoreBean 
extends SaveRestoreBean
implements CloningConstants, SaveRestoreConstants
{
    private static final String TRACE_MASKT = "XSRDCSBT"; //control flow
    private static final String TRACE_MASKF = "XSRDCSBF"; //function flow
    private static final String TRACE_MASKD = "XSRDCSBD"; //data flow
    

    public void prepare() {
    	Trace.trace(TRACE_MASKT, "-> prepare()");
    	// The parent runs first, so the changes below override whatever it set up for these
    	// widgets.
    	super.prepare();
		this.userTaskManager.setShown(this.getMountPrefix()+"FNameLabel", false);
		this.userTaskManager.setShown(this.getMountPrefix()+"FNameEdit", false);
		Trace.trace(TRACE_MASKD, "setting menu");
		//check to see if selecting icon is same as selected mode
		UserTaskManager userTaskManager = this.userTaskManager;
		if(UserTaskManager.getTechnologyType().indexOf("Facade") < 0){
			this.userTaskManager.setSelected(this.getMountPrefix()+"TaskMenu"+"."+"LocalModeItem", false);
			this.userTaskManager.setSelected(this.getMountPrefix()+"TaskMenu"+"."+"NetworkModeItem", true);	
		}
		// checkFileName is inherited from the parent; clearing it matches the hidden file name
		// field above.
		this.checkFileName = false;
    	Trace.trace(TRACE_MASKT, "<- prepare()");
    } //prepare
    
} //CloningSaveRestoreBean
