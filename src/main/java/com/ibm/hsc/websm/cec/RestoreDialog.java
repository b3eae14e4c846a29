/*
 * Builds and shows the profile-data restore dialog for one managed system. It derives a backup
 * directory from the CEC name inside the object's key and asks the object's MO class to list the
 * backup files there. It fills an HSCProfileDataRestore bean with file and timestamp descriptors
 * and a default selection, then builds the panel from that bean. Before the dialog is shown, OK is
 * disabled when there are no backups, and the FULL option is disabled when any partition under a
 * PartitionGroup child reports state 8, 5 or 9. The same panel manager, object, CEC name and
 * parent frame go to RestoreProfileDataCommitListener, which performs the restore on commit.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.HSCProfileDataRestore;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.DisplayManagerException;
import com.ibm.ui.framework.swing.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.Dimension;
import java.io.File;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFrame;

public class RestoreDialog extends Object
{
    /**
     * Shows the restore dialog, given the specified CEC Object.
     * @param obj The object on which the restore operation is to be attempted
     * @param parentFrame The caller window, used as parent of the working dialog.
     */
    public static void showDialog(MOXContainerObj obj, JFrame parentFrame)
    {
        HSCProfileDataRestore restore = null;
        HMCDynamicPanelManager dpm = null;

        try
        {
            restore = new HSCProfileDataRestore();
            // load() runs before any setter below, so the file lists, selection and button group
            // set later are applied on top of whatever load() fills in.
            restore.load();

            String key = obj.getKey();
            Vector keys = PIHscUtil.decodeKey(key);
            // The decoded key is indexed by the position of "Name" in CECInfo.KEY_LIST, so the
            // decoded vector must keep the same order as that list.
            String cecName = (String) keys.elementAt(CECInfo.KEY_LIST.indexOf("Name"));
            // the serial number follows the '*' in the CEC name
            int x = cecName.indexOf("*");
            // For "ABC*123", x is 3 and the serial is "123". With no '*', indexOf gives -1, so
            // substring(0) returns the whole name.
            String serialNumber = cecName.substring(x + 1, cecName.length());
            String dirName = "/var/hsc/profiles/" + serialNumber + "/";
            File dir=null;

            if (IDebug.enabled)
            {
                System.out.println("key = " + key);
                System.out.println("keys = " + keys);
                System.out.println("cecName = " + cecName);
                System.out.println("serialNumber = " + serialNumber);
                System.out.println("dirName = " + dirName);
            }

            // The serial-number directory is tried first and the full-CEC-name directory second.
            // If neither exists, only a message is printed, and the missing fallback path is still
            // passed to listFiles.
            dir = new File(dirName);
            if (!dir.exists())
            {
               System.out.println("NEW VERSION PROFILE DIRECTORY DOESN'T EXIST _ TRY OLD ------");

               dirName = "/var/hsc/profiles/" + cecName + "/";
               dir = new File(dirName);
               System.out.println("dirName = " + dirName);
               if (!dir.exists())
                  System.out.println("There is no backup profile directory for this managed system.");
            }

            // get files list
            Vector[] fileNames = (Vector[]) obj.getMOClass().invokeStaticMethod("listFiles", new Object[]
                                                                                                        {dir});

            ItemDescriptor[] fileColumnList = null;
            ItemDescriptor[] timeStampList = null;
            // Holds the index of the entry whose first element is "backupFile", or -1 if there is
            // none. If several entries match, the last one wins.
            int noBackupFile = -1;
            boolean noBackups = false;

            // check if there are any backup files
            if ((fileNames == null) || (fileNames.length == 0))
            {
               noBackups = true;
            }
            else  // there are backup files
            {
               fileColumnList = new ItemDescriptor[fileNames.length];
               timeStampList = new ItemDescriptor[fileNames.length];
               noBackups = false;

               // loop through files
               for (int x2 = 0; x2 < fileNames.length; x2++)
               {
                  if (IDebug.enabled)
                     System.out.println("fileName[" + x2 + "] = " + fileNames[x2]);

                  // Each entry is a Vector. Element 0 is compared here and becomes the
                  // descriptor's second argument, element 1 becomes the descriptor name used for
                  // selection, and element 2 is a Long holding the date.
                  if (((String)fileNames[x2].elementAt(0)).equals("backupFile"))
                     noBackupFile=x2;

                  // create all the columns
                  fileColumnList[x2] = new ItemDescriptor((String) fileNames[x2].elementAt(1),
                                                         (String) fileNames[x2].elementAt(0));

                  // create all the timestamps for this file
                  long date = ((Long) fileNames[x2].elementAt(2)).longValue();

                  // date is in ms. since Jan 1, 1970
                  if (IDebug.enabled)
                  {
                     System.out.println("date = " + new Date(date));
                     System.out.println("timestamp = " + new Timestamp(date));
                  }

                  // The timestamp key is the file descriptor's name with the millisecond value
                  // appended, so name "f1" with date 1000 gives "f11000". Its value is the
                  // Timestamp's string form.
                  String timeStampName = fileColumnList[x2].getName() + String.valueOf(date);
                  timeStampList[x2] = new ItemDescriptor(timeStampName, (new Timestamp(date)).toString());
               }

               restore.setFileColumnList(fileColumnList);
               restore.setTimeStampList(timeStampList);
               // FULL is the default priority. The partition scan below may replace it with CEC.
               restore.setButtonGroup("ProfileDataRestoreFULL");

               // The "backupFile" entry is preselected when one was found, otherwise the first
               // entry. Index 0 always exists here because this branch requires a non-empty list.
               if (noBackupFile != -1)
                  restore.setFileColumnSelection((new String[] {fileColumnList[noBackupFile].getName()}));
               else
                  restore.setFileColumnSelection((new String[] {fileColumnList[0].getName()}));
            }

            DataBean[] dataBeans = new DataBean[] { restore };
            boolean isCECPriority = false;

            try
            {
               // The look and feel is set before the panel manager is built, so the new panels use
               // it.
               HMCDynamicPanelManager.setMetalLookAndFeel();   
               dpm = new HMCDynamicPanelManager("com.ibm.hsc.auiml.databeans.cec.ProfileDataRestoreAuiml", "ProfileDataRestore", dataBeans, (Dimension) null);
            }
            catch (DisplayManagerException e)
            {
               e.printStackTrace();
               try {
                  HSCLogUtils.clientLog(e, HSCLogUtils._RestoreClassLogInfo);
               } catch (java.lang.Throwable t) {}
               HSCLogUtils.displayError(e, DisplayManagerException.getAppTitle(), e.getLocalizedMessage());
               // Returning here skips the outer catch, so a panel-construction failure is reported
               // only once.
               return;
            }

            // dpm is non-null here, because a failed construction returned above. With no backups,
            // only OK is disabled, so the user can still cancel.
            if (noBackups)
            {
               // disable everything but the Cancel button
               dpm.getComponent("ProfileDataRestoreOK").setEnabled(false);
            }

            // get the children of the CEC
            Vector cecChildren = obj.getChildren("parent_child");
            if (IDebug.enabled)
               System.out.println("cecChildren = " + cecChildren);

            // Only PartitionGroup children are examined. The inner break leaves just that group's
            // partition loop, so other children are still scanned after the flag is set.
            if (cecChildren != null)
            {
               // loop through all children
               for (int cx = 0; cx < cecChildren.size(); cx++)
               {
                  MOXContainerObj child = (MOXContainerObj) cecChildren.elementAt(cx);
                  if (IDebug.enabled) System.out.println("child = " + child);
                  String className = child.getMOClassName();
                  if (IDebug.enabled)
                     System.out.println("className= " + className);

                  if (className.equals("com.ibm.hsc.websm.grouping.PartitionGroup"))
                  {
                     // get the list of lpars
                     Vector lpars = child.getChildren("parent_child");
                     if (IDebug.enabled)
                        System.out.println("lpars = " + lpars);
                     if (lpars != null)
                     {
                        // loop through all lpars/jobs
                        for (int lx = 0; lx < lpars.size(); lx++)
                        {
                           MOXContainerObj partition = (MOXContainerObj) lpars.elementAt(lx);

                           // get state
                           Short state = (Short) partition.getPropertyValue("state_PROP");
                           if (IDebug.enabled)
                           {
                              System.out.println("partition = " + partition);
                              System.out.println("state = " + state);
                           }

                           // if any lpar is in one of these states, you can not do FULL priority
                           if ((state != null) && ((state.intValue() == 8) || (state.intValue() == 5) || (state.intValue() == 9)))
                           {
                              // A single partition in state 8, 5 or 9 is enough. Partitions whose
                              // state is null are skipped.
                              isCECPriority = true;
                              break;
                           }
                        }
                     }
                  }
               }
            }

            if (isCECPriority)
            {
              // Disabling FULL alone would leave the bean on the default group. Switching to CEC
              // makes the commit listener send the CEC priority even if the user never touches the
              // radio buttons.
              dpm.getComponent("ProfileDataRestoreFULL").setEnabled(false);
              restore.setButtonGroup("ProfileDataRestoreCEC");
            }

            dpm.setExitOnClose(false);

            // The listener gets the full CEC name, not the serial number, and passes it on as the
            // first restore argument.
            dpm.addCommitListener(new RestoreProfileDataCommitListener(dpm, obj, cecName, parentFrame));

            dpm.setVisible(true);
         }
         catch (java.lang.Throwable e)
         {
            // Catches any failure in the steps above, including casts of key, file or state
            // values. Errors thrown by clientLog are swallowed, so displayError always runs, with
            // a message formatted from the object's name.
            System.out.println("in RestoreDialog: caught exception " + e);
            e.printStackTrace();
            try {
               HSCLogUtils.clientLog(e, HSCLogUtils._RestoreClassLogInfo);
            } catch (java.lang.Throwable t) {}
            HSCLogUtils.displayError(e,
                                HSCResourceBundleUtil.getMessage("CECBundle",  "RESTORE_PROFILE_DATA"),
                                new MessageFormat(HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "11A8")).format(new String[] {obj.getName()}));
         }
    }
}
