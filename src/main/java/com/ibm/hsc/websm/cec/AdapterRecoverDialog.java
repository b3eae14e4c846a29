/*
 * Adapter version of ResRecoverDialog: it supplies an HSCAdapterRecoverBean as its bean, and
 * showDialog opens the dialog through one shared, lazily created instance.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCAdapterRecoverBean;
import com.ibm.hsc.auiml.databeans.cec.HSCResRecoverBean;
import com.ibm.websm.mobject.MOXContainerObj;

public class AdapterRecoverDialog extends ResRecoverDialog {

	private static AdapterRecoverDialog mInst = null;
    
    public static void showDialog(MOXContainerObj targetObj) {
    	getInstance().createDialog(targetObj, null);
    }

	protected HSCResRecoverBean getBeanObj() {
    	return new HSCAdapterRecoverBean();
    }
	
	public static AdapterRecoverDialog getInstance() {
		// The instance is created on the first call and returned again on every later call.
		if (mInst == null)
			mInst = new AdapterRecoverDialog();
		return mInst;		
	}
}
