/*
 * Releases a lock owner when a confirmation panel is committed. On the commit event it takes the
 * panel's beans and, on a new thread, finds the first HSCConfirmation bean. It calls the static
 * releaseLockOwner method on the MOClass of that bean's first object, passing the object's
 * CIMObjectPath. Any exception is logged and shown as a release-lock error.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.common.HSCConfirmation;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;

public class ReleaseLockCommitListener extends EventHandler implements ActionListener	{

	
	private PanelManager _pm;
	
	public ReleaseLockCommitListener(PanelManager pm) {
		super(pm);
		_pm = pm;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		final DataBean[] dbeans = _pm.getDataBeans();		
		
		new Thread(new Runnable() {
			public void run() {
				try{
					if (dbeans != null) {
						for (int i=0;i<dbeans.length;i++) {
							final DataBean bean = dbeans[i]; 
							if (bean instanceof HSCConfirmation) {
								HSCConfirmation confirmationBean = (HSCConfirmation)bean;
								Vector v = confirmationBean.getMOXContainerObjs();
								// Only the first object is used; an empty vector makes
								// elementAt(0) throw, which lands in the error handler below.
								if (v != null) {
									MOXContainerObj adapterObj = (MOXContainerObj)v.elementAt(0);
									MOClass moc = adapterObj.getMOClass();
									CIMObjectPath objPath = (CIMObjectPath)adapterObj.getPropertyValue("cimObjectPath_PROP");
									moc.invokeStaticMethod("releaseLockOwner", new 
																												Class[] { cimObjectPathClass == null ?
																												cimObjectPathClass = loadClass("org.snia.wbem.cim.CIMObjectPath") :
																												cimObjectPathClass },
																												new Object[] { objPath });
								}
								// Stops at the first confirmation bean even when that bean holds
								// no objects.
								break;
							}
						}
					}
				}
				catch(Exception e) {
					HSCLogUtils.clientLog(e,HSCLogUtils._CECClassLogInfo);
					HSCLogUtils.displayError(e, HSCResourceBundleUtil.getMessage("CECBundle", "WEBSM_RELEASE_LOCK_ERROR"),
							HSCResourceBundleUtil.getMessage("CECBundle", "WEBSM_RELEASE_LOCK_ERROR_MESSAGE"));
				}
			}}).start();

	}

    /**
     * Cached CIMObjectPath class, loaded on first use by the conditional expression in the
     * invokeStaticMethod call.
     */
    static Class cimObjectPathClass;

    /**
     * Turns a missing class into NoClassDefFoundError, an Error that the catch of Exception in run
     * does not handle.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
