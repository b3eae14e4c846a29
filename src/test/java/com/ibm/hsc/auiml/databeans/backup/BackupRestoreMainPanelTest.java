package com.ibm.hsc.auiml.databeans.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.auiml.databeans.restore.HMCRestoreMainBean;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/**
 * The first panels of Back up Critical Console Data and Remote Restore of Critical Console Data
 * offer the destinations and sources their beans name, and Next posts the one picked to the tasklet.
 */
public class BackupRestoreMainPanelTest {

    private final List posted = new ArrayList();

    private UserTaskManager open(PanelBean bean, String resource, String panel, String pick) {
        bean.load();
        UserTaskManager utm = new UserTaskManager(resource, panel, new Object[] { bean }, null);
        bean.setUserTaskManager(utm);
        bean.setRequestPostTarget(new RequestPostTarget() {
            public void postRequest(TaskletRequest request) { posted.add(request); }
            public void postParentalAction(TaskActionEvent event, PanelBean b) { }
        });
        utm.setSelectedElementNames("TypeOption", new String[] { pick });
        bean.panelAction(new TaskActionEvent(utm, "NextButton", "NextButton"));
        return utm;
    }

    @Test
    public void backupOffersTheRemoteSiteAndNextTakesIt() {
        UserTaskManager utm = open(new HMCBackupMainBean(), "com.ibm.hsc.auiml.databeans.backup.HMCBackup", "MainPanel",
            HMCBackupMainBean.FTP_RADIO_BUTTON);
        assertEquals("A remote site (FTP)", utm.getSelectedElements("TypeOption")[0].getTitle());
        assertEquals("ftpBackup", ((PanelTaskletRequest) posted.get(0)).getData("action"));
    }

    @Test
    public void restoreOffersTheRemoteSiteAndNextTakesIt() {
        UserTaskManager utm = open(new HMCRestoreMainBean(), "com.ibm.hsc.auiml.databeans.restore.HMCRestore", "MainRestorePanel",
            HMCRestoreMainBean.FTP_RADIO_BUTTON);
        assertEquals("A remote site (FTP)", utm.getSelectedElements("TypeOption")[0].getTitle());
        assertEquals("ftpButton", ((PanelTaskletRequest) posted.get(0)).getData("action"));
    }

    @Test
    public void restoreFailuresOfTheMountAndTheSiteAreToldInWords() {
        // as SFPUtil.showPlatformErrorMessageBox gives HMCRestoreTasklet's 0144 and 0145
        assertTrue(new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "P", "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0144", null)
            .toString(Locale.US).startsWith("The remote file system could not be mounted."));
        assertTrue(new HSCLocalizableMsg(MsgType.ERROR_MESSAGE, "P", "com.ibm.hsc.common.bundles.PlatformBundleMessages", "0145", null)
            .toString(Locale.US).startsWith("The remote site could not be reached."));
    }
}
