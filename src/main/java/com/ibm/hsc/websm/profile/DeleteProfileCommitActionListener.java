/*
 * Action listener for a delete confirmation that removes the listed profiles through a static
 * deleteProfile method on the first listed object's class. The constructor takes the object list
 * from the first HSCDeleteConfirmation bean among the panel manager's data beans. actionPerformed
 * passes that list with Boolean.FALSE, keeps the console window in its working state during the
 * call, and shows an error if the class lookup or the call fails, or if the call returns a
 * non-empty message.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.auiml.databeans.common.HSCDeleteConfirmation;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class DeleteProfileCommitActionListener
    implements ActionListener
{
    /**
     * Stays null when no HSCDeleteConfirmation bean is present; actionPerformed then throws at
     * elementAt and takes the class-lookup error path.
     */
    private Vector _objList;
    //Pointer to the Dynamic PanelManager
    private HMCDynamicPanelManager _pm = null;

    public DeleteProfileCommitActionListener (HMCDynamicPanelManager pm)
    {
        //store the PM
        _pm = pm;

        DataBean[] dbs = _pm.getDataBeans();

        int len = dbs.length;

        // Stops at the first match, so any later confirmation beans are ignored.
        for( int i =0; i < len; i++ )
        {
            if( dbs[i] instanceof HSCDeleteConfirmation )
            {
                HSCDeleteConfirmation mp = (HSCDeleteConfirmation) dbs[i];
                this._objList = mp.getMOXContainerObjs();

                break;
            }
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        String errMsg = "";
        MOClass mc;

        if ( IDebug.enabled )
        {
            System.out.println("in DeleteProfileCommitListener actionPerformed");
            System.out.println("     Partition Profile to be deleted " + _objList);
        }

        Object[] args = new Object[2];
        args[0] = _objList;
        args[1] = Boolean.FALSE;

        // The working indicator is turned off on every return path: in both error handlers and
        // again in the finally block.
        WConsole.getConsole().getCurrentWindow().setWorking(true);
        try
        {
            mc = ((MOXContainerObj)_objList.elementAt(0)).getMOClass();
        }
        catch (Throwable exc)
        {
            if ( IDebug.enabled )
            {
                exc.printStackTrace();
            }

            try
            {
              // A logging failure is swallowed so the error dialog is still shown.
              HSCLogUtils.clientLog(exc, HSCLogUtils._ProfileClassLogInfo);
            }
            catch ( Throwable lexc )
            {     }

            // The lookup error is shown with a new HSCException rather than the caught throwable,
            // which is only logged.
            HSCException defaultExc = new HSCException("1969");
			HSCLogUtils.displayError(defaultExc,
				HSCResourceBundleUtil.getMessage("ProfileBundle","DELETE_PROFILE_ERROR"),
			    HSCResourceBundleUtil.getMessage("ProfileBundle", "DELETE_PROFILE_ERR_MSG"));
            WConsole.getConsole().getCurrentWindow().setWorking(false);
            return;
        }
        try
        {
            // The returned text is taken as an error report: empty means the delete succeeded, and
            // anything else is shown to the user.
            errMsg = (String)mc.invokeStaticMethod("deleteProfile", args);
        }
        catch(Throwable exc)
        {
            if ( IDebug.enabled )
            {
                exc.printStackTrace();
            }

            try
            {
              HSCLogUtils.clientLog(exc, HSCLogUtils._ProfileClassLogInfo);
            }
            catch ( Throwable lexc )
            {     }

            HSCLogUtils.displayError(exc,
			 HSCResourceBundleUtil.getMessage("ProfileBundle","DELETE_PROFILE_ERROR"),
			 HSCResourceBundleUtil.getMessage("ProfileBundle", "DELETE_PROFILE_ERR_MSG"));

            WConsole.getConsole().getCurrentWindow().setWorking(false);
            return;
        }
        finally
        {
            WConsole.getConsole().getCurrentWindow().setWorking(false);
        }
        if (!errMsg.equals("")) {
            try {
                String msg = HSCResourceBundleUtil.getMessage("ProfileBundle",
                    "DELETE_PROFILE_ERR_MSG_HEADING");
                // The returned text is appended to the bundle heading, so the dialog shows the
                // heading followed by the details.
                msg = msg + errMsg;

                HSCLogUtils.displayError(new Exception("Delete profile failed"),
                     HSCResourceBundleUtil.getMessage("ProfileBundle","DELETE_PROFILE_ERROR"),
                     msg);

                 return;
            }
            catch (Throwable te) {}
       }

    }
}
