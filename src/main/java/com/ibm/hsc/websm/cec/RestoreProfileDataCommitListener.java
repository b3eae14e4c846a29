/*
 * Carries out the profile-data restore when the restore dialog is committed. actionPerformed shows
 * a working dialog, applies the panel's edits into its data beans, then starts a background
 * thread. For each HSCProfileDataRestore bean, the thread builds a five-element argument array and
 * invokes the MO class's static "restoreProfileData". An errorLogged flag makes sure each failure
 * is logged and shown only once. The finally block always clears the console's working state and
 * closes the working dialog.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCProfileDataRestore;
import com.ibm.hsc.cim.exceptions.HSCException;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DynamicPanelManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.CommonBundle;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.diagnostics.InfoLog;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JFrame;

import org.snia.wbem.cim.CIMObjectPath;

public class RestoreProfileDataCommitListener
   implements ActionListener
{
   /**
    * Set once in the constructor from RestoreDialog and only read afterwards. The panel manager is
    * kept as its DynamicPanelManager supertype.
    */
   private DynamicPanelManager _dpm = null;
   private MOXContainerObj _obj = null;
   private String _cecName = null;
   private JFrame _parentFrame = null;

   public RestoreProfileDataCommitListener(HMCDynamicPanelManager dpm, MOXContainerObj obj, String cecName, JFrame parentFrame)
   {
      _dpm = dpm;
      _obj = obj;
      _cecName = cecName;
      _parentFrame = parentFrame;
   }

   public void actionPerformed(ActionEvent e)
   {
      // Copied into final locals so the anonymous Runnable below can read them.
      final MOXContainerObj fobj = _obj;
      final DynamicPanelManager fdpm = _dpm;
      final String fcecName = _cecName;
      final JFrame frame = _parentFrame;

      WWorkingDialog wd =
         new WWorkingDialog(frame, CommonBundle.getMessage("WORKING\u001eCommonBundle\u001e")); //$NON-NLS-1$
      wd.setProperties("e,i");
      // The working dialog is shown on the calling thread before the restore thread starts.
      wd.showDialog(true);
      // applyChanges must run before getDataBeans, so the bean holds the user's file selection and
      // priority button.
      fdpm.applyChanges();
      final DataBean[] databeans = fdpm.getDataBeans();
      // The restore runs on a new thread started at the end of this method, so actionPerformed
      // returns at once while the working dialog stays up.
      Runnable restoreProfileDataRunnable = new Runnable() {
         public void run() {
            // in case of an exception, keep track of whether an error was logged already, so we don't log it again
            boolean errorLogged = false;
            // for logging in case of an exception, keep track of these
            String restoreFileName = null;
            // Both names stay null until they are reached. MessageFormat prints a null argument as
            // "null" in the failure message.
            String restoreOptionName = null;
            
            try
            {
               if (databeans != null)
               {
                  // loop through beans
                  for (int i = 0; i < databeans.length; i++)
                  {
                     DataBean b = databeans[i];

                     // Only HSCProfileDataRestore beans trigger a restore. Any other bean is
                     // ignored.
                     if (b instanceof HSCProfileDataRestore)
                     {
                        HSCProfileDataRestore restore = (HSCProfileDataRestore) b;

                        Object[] restoreArg = null;

                        // get cim object path
                        CIMObjectPath cimObjectPath = (CIMObjectPath) fobj.getPropertyValue("cimObjectPath_PROP");

                        // get selection from table  
                        String[] selection = restore.getFileColumnSelection();

                        // No selection is reported here, and then an exception is thrown to
                        // abandon the restore. The outer catch sees errorLogged and stays silent,
                        // and finally still closes the working dialog.
                        if ((selection == null) || (selection.length == 0))
                        {
                           if (IDebug.enabled)
                              System.out.println("selection == null || no selection");

                           try {
                              HSCLogUtils.clientLog(new HSCException("11A7"), HSCLogUtils._RestoreClassLogInfo);
                           } catch (java.lang.Throwable t) {}
                           HSCLogUtils.displayError(new HSCException("11A7"),
                                               HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA"),
                                               HSCResourceBundleUtil.getMessage("CECBundle", "NO_SELECTION_ERR_MSG"));
                                InfoLog.append("Restore Profle Data at " + _obj.getName() + " Failed");
                           errorLogged = true;
                           throw new HSCException("11A7");
                        }

                        // The array is positional: CEC name, namespace string, selected file name,
                        // numeric priority code, and the working-dialog proxy.
                        restoreArg = new Object[5];
                        restoreArg[0] = fcecName;
                        restoreArg[1] = "root/ibmhscS1_0";
                        restoreArg[2] = selection[0];
                        restoreFileName = selection[0];

                        if (IDebug.enabled)
                        {
                           System.out.println("restoreArg[1] = " + restoreArg[1]);
                        }
                        System.out.println("restore file name = " + restoreFileName);

                        // get priority selection
                        String priorityRadioButton = restore.getButtonGroup();

                        // "ProfileDataRestoreCEC" maps to 3 and "ProfileDataRestoreBACKUP" maps to
                        // 2. Any other value, including the FULL group, maps to 1. A null group
                        // throws here and is reported by the outer catch, with the file name
                        // already filled in.
                        if (priorityRadioButton.equals("ProfileDataRestoreCEC"))
                        {
                           if (IDebug.enabled) System.out.println("isCECPriority");
                           restoreOptionName = "CEC Priority option";
                           restoreArg[3] = new Integer(3);
                        }
                        else if (priorityRadioButton.equals("ProfileDataRestoreBACKUP"))
                        {
                           if (IDebug.enabled) System.out.println("isBackupPriority");
                           restoreOptionName = "Backup Priority option";
                           restoreArg[3] = new Integer(2);
                        }
                        else
                        {
                           if (IDebug.enabled) System.out.println("isFullRestore");
                           restoreOptionName = "Full Restore option";
                           restoreArg[3] = new Integer(1);
                        }

                        // The working dialog is wrapped as an EWorkingListener proxy through
                        // WSessionMgr, so the invoked method receives it in that form.
                        restoreArg[4] = (EWorkingListener) WSessionMgr.getProxy(EWorkingListener.class.getName(), wd);
                        
                        try
                        {
                           try {
                              // The panel is disposed before the restore call. A
                              // NullPointerException from dispose is ignored so that the restore
                              // still proceeds.
                              fdpm.dispose();
                           } catch (java.lang.NullPointerException npe) {
                           }
                           fobj.getMOClass().invokeStaticMethod("restoreProfileData", restoreArg);
                        }
                        catch (RemoteSourceException exception)
                        {
                           try {
                              HSCLogUtils.clientLog(exception, HSCLogUtils._RestoreClassLogInfo);
                           } catch (java.lang.Throwable t) {}
                           // The wrapped source exception is unwrapped. PIHscBaseException
                           // messages are shown as they are, and anything else gets message 11AA
                           // formatted with the object, file and option names.
                           Throwable ex = (exception.getSourceException());
                           if (ex instanceof PIHscBaseException)
                           {
                              HSCLogUtils.displayError(ex,
                                                  HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA"),
                                                  ex.getMessage());
                           }
                           else
                           {
                              HSCLogUtils.displayError(ex,
                                                  HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA"),
                                                  new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11AA")).format(new String[] {fobj.getName(), restoreFileName, restoreOptionName}));
                           }
                           ex.printStackTrace();
                           InfoLog.append("Restore Profle Data at " + _obj.getName() + " Failed");
                           errorLogged = true;
                        }
                        catch (java.lang.Throwable t)
                        {
                           // Any other failure from the restore call gets the same 11AA message as
                           // the non-PIHsc case above.
                           try {
                              HSCLogUtils.clientLog(t, HSCLogUtils._RestoreClassLogInfo);
                           } catch (java.lang.Throwable t2) {}
                           HSCLogUtils.displayError(t,
                                               HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA"),
                                               new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11AA")).format(new String[] {fobj.getName(), restoreFileName, restoreOptionName}));
                           t.printStackTrace();
                           InfoLog.append("Restore Profle Data at " + _obj.getName() + " Failed");
                           errorLogged = true;
                        }
                     }
                  }
               }

            }
            catch (java.lang.Throwable t)
            {
               // Reached only by failures not reported earlier, such as a failed cast or lookup
               // before the restore call.
               if (!errorLogged)
               {
                  try {
                     HSCLogUtils.clientLog(t, HSCLogUtils._RestoreClassLogInfo);
                  } catch (java.lang.Throwable t2) {}
                  HSCLogUtils.displayError(t,
                                      HSCResourceBundleUtil.getMessage("CECBundle", "RESTORE_PROFILE_DATA"),
                                      new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11AA")).format(new String[] {fobj.getName(), restoreFileName, restoreOptionName}));
                  InfoLog.append("Restore Profle Data at " + _obj.getName() + " Failed");
               }
            }
            finally
            {
               // Runs on every path, so the console's working state is always cleared. The working
               // dialog is ended with eof(0) and then hidden.
               WConsole.getConsole().getCurrentWindow().setWorking(false);
               if (wd != null)
               {
                  wd.eof(0);
                  wd.showDialog(false);
               }
            }
         }
         };

         (new Thread(restoreProfileDataRunnable)).start();
   }
}
