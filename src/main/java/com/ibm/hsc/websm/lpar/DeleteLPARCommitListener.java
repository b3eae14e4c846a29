/*
 * Deletes the partitions listed in delete confirmation beans when the panel is committed.
 * actionPerformed shows the busy indicator, applies pending panel changes and takes the data
 * beans, then does the rest on a worker thread. For each HSCDeleteConfirmation it builds parallel
 * lists of CIM object paths and reference arrays and opens a working dialog wrapped in an
 * EWorkingListener proxy. It then disposes the panel and calls the static LPARDelete method on the
 * MO class of that bean's first partition. A failed LPARDelete call is reported for that bean and
 * the loop goes on to the next one, while any other failure ends the loop in the outer handler.
 * The finally block clears the busy indicator in every case.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.common.HSCDeleteConfirmation;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.diagnostics.InfoLog;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

import org.snia.wbem.cim.CIMObjectPath;

/**
 * This class is the event handler to delete the lpars currently highlighted in
 * the table view.
 */
public class DeleteLPARCommitListener extends EventHandler
    implements ActionListener {
    /**
     * Panel manager holding the confirmation beans; it is disposed just before each delete call.
     */
    private HMCDynamicPanelManager _pm;

    /**
     * Frame used as the owner of the working dialog.
     */
    private JFrame _parentFrame;

    public DeleteLPARCommitListener(HMCDynamicPanelManager pm, 
            JFrame parentFrame) {
        super(pm);
        _pm = pm;
        _parentFrame = parentFrame;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent arg0) {
        final HMCDynamicPanelManager fpm = _pm;
        final JFrame fparentFrame = _parentFrame;
        
        WConsole.getConsole().getCurrentWindow().setWorking(true);

        // Pending panel input is applied before the beans are read, so the worker sees the values
        // that were on screen.
        fpm.applyChanges();
        final DataBean[] dataBeans = fpm.getDataBeans();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                MOXContainerObj connector = null;
				try {
				    if(dataBeans != null) { 
				        for (int i = 0; i < dataBeans.length; i++) {
	                        DataBean db = dataBeans[i];
	                        MOClass moc= null;
	                        // params and both vectors are created fresh for each bean, so each
	                        // LPARDelete call gets only that bean's partitions.
	                        Object[] params = new Object[3];
	                        Vector _vctCimObjPath = new Vector();
	                        Vector _vctParent = new Vector();
                            if (db instanceof HSCDeleteConfirmation) {
                                HSCDeleteConfirmation delete_confirmation = 
                                    (HSCDeleteConfirmation)db;
                                Vector vecDeleteObjs = 
                                    delete_confirmation.getMOXContainerObjs();

                                // set the list of cim object path (managed 
                                // system) into LPAR MOX Container Object.
                                if (IDebug.enabled) {
                                    System.out.println("The partition is :"+vecDeleteObjs);
                                }

                                for(int j=0;j<vecDeleteObjs.size();j++) {
                                    connector = (MOXContainerObj)vecDeleteObjs.elementAt(j);
                                    CIMObjectPath _cimObjPath = (CIMObjectPath)connector.getPropertyValue("cimObjectPath_PROP");
                                    if (IDebug.enabled) {System.out.println("The Cim object path is :"+_cimObjPath);
					                }
                                    _vctCimObjPath.add(_cimObjPath);
                                    // Each entry of _vctParent holds the children references
                                    // followed by the partition's own reference.
                                    Vector pList = connector.getChildren("parent_child");
                                    // Sized for the children plus the partition itself; with two
                                    // children the array has length 3, indices 0 and 1 hold the
                                    // children and index 2 holds the partition.
                                    Object[] pArray = new Object[pList.size() + 1];
                                    for (int k = 0; k < pList.size(); k++) {
                                        pArray[k] = (((MOXContainerObj)pList.elementAt(k))).getMOXReference();   
                                    }
                                    pArray[pList.size()] = connector.getMOXReference();
                                    

                                    _vctParent.add(pArray);

					                // The MO class is taken from the first partition of this bean
					                // and used for the whole batch.
					                if(j==0) { moc =  connector.getMOClass();
					                }
					                if (IDebug.enabled) {System.out.println("The Moclass is :"+moc);
					                }
                                }
                                // One working dialog is created per confirmation bean, owned by
                                // the frame given to the constructor.
                                WWorkingDialog wWorkingDialog = new WWorkingDialog(fparentFrame, CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e"));
                                wWorkingDialog.setProperties("e, i");
                                // The session manager builds a proxy for the EWorkingListener
                                // interface around the dialog; the interface class is loaded once
                                // and cached in eWorkingListenerClass.
                                EWorkingListener ewl = (EWorkingListener)WSessionMgr.getProxy(
                                        (eWorkingListenerClass != null ? 
                                                eWorkingListenerClass : 
                                                (
                                                        eWorkingListenerClass = 
                                                            classForName(
                                                                    "com.ibm.websm.etc.EWorkingListener"
                                                                    )
                                                            )
                                                        ).getName(), 
                                                        wWorkingDialog);

                                params[0] = _vctCimObjPath;
                                params[1] = _vctParent;
                                // The listener travels as the third argument, after the paths and
                                // the reference arrays.
                                params[2] = ewl;
			
                                try {
                                    try {
                                        // The panel is closed before the delete starts, and a
                                        // NullPointerException from dispose is ignored so that the
                                        // delete call still runs.
                                        fpm.dispose();
                                    } catch ( NullPointerException ne) {
                                        
                                    }
                                    Object obj = moc.invokeStaticMethod("LPARDelete", params);
                                } catch (Throwable e) { 
                                    try {
                                        // A failure while logging is swallowed so that the error
                                        // dialog below is still shown.
                                        HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
                                    } catch ( Throwable th ) {}
                                    HSCLogUtils.displayError(e,HSCResourceBundleUtil.getMessage("LPARBundle","DELETE_LPAR"), HSCResourceBundleUtil.getMessage("LPARBundle","DELETE_LPAR_ERR_MSG"));
                                   
                                    // One "failed" line is added to the info log for each bean
                                    // whose delete call throws.
                                    InfoLog.append("Delete Partition(s) Failed");
                                    if (IDebug.enabled) {
                                        System.out.println(e);
                                    }
                                    e.printStackTrace();
                                } 
                            }// end of instanceof of HSCDeleteConfirmation
                        }
	                }
					
					
				}
				catch (Throwable e) {
					// Covers failures outside the LPARDelete call, such as reading properties. It
					// is reported even if a delete failure was already shown for an earlier bean.
					{
					    // Same reporting as the inner handler, including the swallowed logging
					    // failure.
					    try {
                            HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
					    } catch ( Throwable th ) {}
                        HSCLogUtils.displayError(e,HSCResourceBundleUtil.getMessage("LPARBundle","DELETE_LPAR"), HSCResourceBundleUtil.getMessage("LPARBundle","DELETE_LPAR_ERR_MSG"));
                       
                        InfoLog.append("Delete Partition(s) Failed");
                        e.printStackTrace();
					}
					
				} 
				finally {
					// turn off the wait indication
					WConsole.getConsole().getCurrentWindow().setWorking(false);	
				}

            }
        });

        // actionPerformed returns at once; the deletes and the clearing of the busy indicator
        // happen on this thread.
        thread.start();
    } // end of actionPerformed method

    /** stores new classes which are requested from string names */
    static Class eWorkingListenerClass;

    // loads a class by its name
    static Class classForName(String s) {
        try {
            // Loads a class by its fully qualified name for the lazy cache above.
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            // Rethrown as NoClassDefFoundError, an unchecked Error, so the caller in run needs no
            // checked-exception handling and the outer Throwable handler reports it.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    } //end of classForName

} // end of class
