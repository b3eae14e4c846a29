package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCMemRecoverBean;
import com.ibm.hsc.auiml.databeans.cec.HSCResRecoverBean;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * The MemRecoverDialog object. Subclass of <code>ResRecoverDialog</code>.
 */

public class MemRecoverDialog extends ResRecoverDialog
{
   /**
     * The single instance of the memory recover dialog.
     */
   private static MemRecoverDialog mInst = null;

   /**
     * Shows the memory recover dialog for the given system object.
     *
     * @param moObject the selected system object.
     */
    public static void showDialog(MOXContainerObj moObject)
	{
		// Always uses the shared instance. The second argument of createDialog is null.
		getInstance().createDialog(moObject, null);
	}

    /**
     * Returns a new bean for the memory recover dialog.
     *
     * @return HSCMemRecoverBean
     */
    protected HSCResRecoverBean getBeanObj()
	{
		// Supplies the memory-specific bean to the common recover logic in ResRecoverDialog.
		return new HSCMemRecoverBean();
	}

	/**
	 * Returns the instance of this Recover Dialog.
	 * 
	 * @return instance of the Memory Recover Dialog.
	 */
	public static MemRecoverDialog getInstance()
	{
		// Created on the first call and reused afterwards.
		if ( mInst == null )
			mInst = new MemRecoverDialog();
		
		return mInst;
	}

}
