/*
 * Closes the virtual terminals of confirmed partitions when a confirmation panel is committed.
 * actionPerformed turns on the console's busy indicator and takes the panel's data beans. It then
 * starts a worker thread that collects the CIM object path and MOX reference of every object in
 * the confirmation bean. These are passed in one call to the static LPARCloseTerminal method of
 * the first object's MO class. Any failure is logged to the client log and shown in an error
 * dialog, and the busy indicator is always turned off in the finally block.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.common.HSCConfirmation;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMObjectPath;

/***************************************************************************
 * This class is the event handler to close the highlight virtual Terminal.
 *
 ***************************************************************************/
public class CloseConsoleTaskConfigurationCommitListener implements ActionListener  {

	/** Debug flag to turn on tracing of this class */
	private boolean DEBUG_ON = true;

    /**
     * Panel manager whose data beans hold the confirmation with the objects to close.
     */
    private PanelManager _pm;

    public CloseConsoleTaskConfigurationCommitListener(PanelManager pm) {
        super();
        _pm = pm;
    }

    /**
     * Close the virtual terminals of the confirmed objects
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent arg0) {
        final PanelManager fpm = _pm;
        WConsole.getConsole().getCurrentWindow().setWorking(true);
        // Beans are read on the event thread before the worker starts, so the worker only touches
        // this final array.
        final DataBean[] dataBeans = fpm.getDataBeans();
        // The close runs off the event thread so the window can repaint its busy state; the
        // indicator is cleared in the worker's finally, not when actionPerformed returns.
        Thread thread = new Thread(new Runnable() {
            public void run() {
 		            MOClass moc= null;
 		            MOXContainerObj connector = null;
 		            Object[] params = new Object[2];
 		            Vector _vctCimObjPath = new Vector();
 		            Vector _vctParent = new Vector();
 		            Hashtable result = null, objInfo = new Hashtable();
 		            Vector _vecCntObjs = null;
 		            try {
 		                if(dataBeans != null) {
 		                    for (int i = 0; i < dataBeans.length; i++) {
 		                        DataBean db = dataBeans[i];
 		                        if (db instanceof HSCConfirmation) {
 		                            HSCConfirmation hsc_confirmation = (HSCConfirmation)db;
 		                            // If more than one bean is a confirmation, each overwrites the
 		                            // previous one, so only the last one's objects are closed.
 		                            _vecCntObjs = hsc_confirmation.getMOXContainerObjs();
 		                        }
 		                    }
 		                }
 		                // All objects are gathered first and closed with a single call. moc is
 		                // taken from the first object only.
 		                for(int i=0;i<_vecCntObjs.size();i++) {
 		                    connector = (MOXContainerObj) _vecCntObjs.elementAt(i);
 		                    // Both vectors grow together, so index i in each refers to the same
 		                    // object; for three objects both vectors hold three entries.
 		                    _vctCimObjPath.add((CIMObjectPath) connector.getPropertyValue("cimObjectPath_PROP"));
 		                    _vctParent.add(connector.getMOXReference());
 		                    if (i==0) {
 		                        moc =  connector.getMOClass();
 		                    }
 		                }
 		                // moc stays null when the confirmation holds no objects, and then no close
 		                // call is made and no error is shown.
 		                if (moc != null) {
 		                    params[0] = _vctCimObjPath;
 		                    params[1] = _vctParent;
 		                                                                
 		                    // The order of params matters: CIM object paths first, parent
 		                    // references second.
 		                    result = (Hashtable)moc.invokeStaticMethod("LPARCloseTerminal", params);
 		                }
 		            } catch (Throwable e ) { 
 		                // The exception message is appended directly after the fixed text with no
 		                // separator.
 		                String trcmsg = "Close Virtual TTY Fail"+e.getMessage();
 		                // The error is logged before the dialog is shown, so it is recorded even
 		                // while the dialog waits for the user.
 		                HSCLogUtils.clientLog(e, HSCLogUtils._VTTYClassLogInfo);
 		                HSCLogUtils.displayError(e, "Virtual TTY Close Error", trcmsg);
 		            }
 		            finally {
 		            	// turn off the wait indication
 		            	WConsole.getConsole().getCurrentWindow().setWorking(false);
 		            } 
            }
        });
        thread.start();
    }
}
