/*
 * Turns working-dialog callbacks for an activation into information panels or recovery dialogs for
 * one managed object. addCommand stores the message text and appendStderr stores a name that is
 * added to panel titles, so both must be called before showDialog or appendStdout for those values
 * to appear. showDialog(true) shows the stored message. showDialog(false) reads the object's
 * runtime capability bits and picks a combined, CoD-only or FoD-only recovery dialog. appendStdout
 * shows its argument directly in a panel.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.etc.EWorkingResponderProxy;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.BitSet;
import java.util.ResourceBundle;
import java.util.Vector;

public class ActivationWaitClass implements EWorkingListener {
	private MOXContainerObj _obj;
	private String _message;
	/**
	 * Null until appendStderr is called; while it is null, titles get no " - name" suffix.
	 */
	private String _name = null;
	
	public ActivationWaitClass(MOXContainerObj obj) {
		_obj = obj;
	}
	
	/**
	 * These callbacks are left empty, so setting properties, adding or removing responders and eof
	 * have no effect here.
	 */
	public void setProperties(int i) {}

	public void addWorkingResponder(EWorkingResponderProxy proxy) {}

	public void removeWorkingResponder(EWorkingResponderProxy proxy) {}

	public void appendStdout(String str) {
		String title = HSCResourceBundleUtil.getMessage("CECBundle", "COD_MESSAGE", "CoD Message");
		
		if (_name != null)
			title = title + " - " + _name;
		
		if (IDebug.enabled)
			System.err.println("Displaying CoD Message "+str.substring(0, Math.min(50, str.length())));
		new InfoPanel(str, title, "").show();
	}

	public void appendStderr(String str) {
		_name = str; 
	}

	public void eof(int i) {}
	
	public void addCommand(String str) {
		_message = str;
	}
	
	public void showDialog(boolean show) {
		if (IDebug.enabled)
			System.err.println("In Show Dialog of ActivationWait "+show);
		if (show) {
			String title = "Information";
        	// If the bundle or key cannot be loaded, the title stays "Information" and gets no
        	// name suffix, because the suffix is added inside the try.
        	try {
				ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.hsc.auiml.databeans.cec.CoDOrderWizard");
				title = bundle.getString("OrderWizardPanel.TEXT");
				if (_name != null)
					title = title + " - " + _name;
        	} catch (Throwable t) {
        		if (IDebug.enabled)
        			t.printStackTrace();
        	}
			new InfoPanel(_message, title, "").show();
		} else {
			Vector codVec = new Vector();
			codVec.add(_obj);
			boolean isCodCapable = true;
	    	boolean isFoDCapable = true;
	    	
			// Unboxing requires the property to hold a non-null Integer; a null value throws
			// NullPointerException.
			int runtimeCap = ((Integer) _obj.getPropertyValue("runtimeCapability_PROP")).intValue();
			debug("runtimeCapability="+runtimeCap+",  PIHscConstants.CUOD_CAPABLE="+0x20000000);
			if ((runtimeCap & 0x20000000) == 0)
			{
				debug("NOT CoD Capable");
				isCodCapable = false;
			}
			// The int is turned into bytes and then into a BitSet, and index 26 of that BitSet
			// decides FoD capability; a runtimeCap of 0 is never treated as FoD capable.
			BitSet cec_capability = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(runtimeCap));
			boolean fodCapBitSet = cec_capability.get(26);
			debug("fodCapBitSet="+fodCapBitSet);
			if ( runtimeCap == 0 || (fodCapBitSet == false) )
			{
				debug("NOT FoD Capable");
				isFoDCapable = false;
			}
			
			// When both flags are true, the FoD dialog opens in "FoDCoD" mode; when neither is
			// true, no dialog is shown.
			if (isCodCapable & isFoDCapable) 
				FoDDialogs.showFoDRecoveryDialog(codVec, "FoDCoD");
			else if (isCodCapable)
				CoDDialogs.showCoDRecoveryDialog(codVec);
			else if (isFoDCapable)
				FoDDialogs.showFoDRecoveryDialog(codVec, "FoD");
		}
	}
	
	private void debug(String string)
	{
		if(IDebug.enabled) System.err.println("ActivationWaitClass." + string);
	}
}
