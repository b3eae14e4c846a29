/*
 * Processor variant of the resource recovery dialog: it supplies an HSCProcRecoverBean to the
 * shared ResRecoverDialog flow and keeps one instance, created on first use.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCProcRecoverBean;
import com.ibm.hsc.auiml.databeans.cec.HSCResRecoverBean;
import com.ibm.websm.mobject.MOXContainerObj;

public class ProcRecoverDialog extends ResRecoverDialog
{
  private static ProcRecoverDialog mInst =null;

	public static void showDialog(MOXContainerObj cecObj) 
	{
    // The null Hashtable selects the two-argument overload, which resolves the system's container
    // and passes the system itself as the target.
    getInstance().createDialog(cecObj, null);
	}

  protected HSCResRecoverBean getBeanObj()
  {
    return new HSCProcRecoverBean();
  }

  public static ProcRecoverDialog getInstance()
  {
    if(mInst ==null)
    {
      mInst = new ProcRecoverDialog();
    }
    return mInst;
  }

}
