/*
 * Drives two task panels and one restore thread directly, with no console running. The helper
 * loads a panel bean, builds its UserTaskManager, routes every request the bean posts into a list,
 * selects one item and presses Next; each panel test then reads back the selected item's title and
 * the posted action. The message test checks the words two platform message keys resolve to in US
 * English. The restore test points the console root at a temporary tree whose restorehdr script
 * records its arguments, runs the restore thread synchronously and compares those arguments with
 * the entered values.
 */
package com.ibm.hsc.auiml.databeans.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.auiml.databeans.restore.HMCRestoreFTPDetailsBean;
import com.ibm.hsc.auiml.databeans.restore.HMCRestoreMainBean;
import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.websm.launch.hscmgt.HMCRestoreTasklet;
import com.ibm.hsc.websm.launch.hscmgt.HMCRestoreThread;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.junit.Test;

/**
 * The first panels of Back up Critical Console Data and Remote Restore of Critical Console Data
 * offer the destinations and sources their beans name, and Next posts the one picked to the tasklet;
 * the restore hands its script the values entered as they are.
 */
public class BackupRestoreMainPanelTest {

    /**
     * JUnit builds a fresh instance for each test, so this list holds only the requests posted by
     * the current test's Next, which is why get(0) is that request.
     */
    private final List posted = new ArrayList();

    /**
     * The bean is loaded before the UserTaskManager is built so its lists exist when the panel
     * reads them, and the post target is set before Next is pressed so the resulting request lands
     * in posted.
     */
    private UserTaskManager open(PanelBean bean, String resource, String panel, String pick) {
        bean.load();
        UserTaskManager utm = new UserTaskManager(resource, panel, new Object[] { bean }, null);
        bean.setUserTaskManager(utm);
        bean.setRequestPostTarget(new RequestPostTarget() {
            public void postRequest(TaskletRequest request) { posted.add(request); }
            // Parental actions are dropped; only postRequest is observed.
            public void postParentalAction(TaskActionEvent event, PanelBean b) { }
        });
        // The pick is an element name; the toolkit reports it as the selection when Next is
        // handled.
        utm.setSelectedElementNames("TypeOption", new String[] { pick });
        bean.panelAction(new TaskActionEvent(utm, "NextButton", "NextButton"));
        return utm;
    }

    @Test
    public void backupOffersTheRemoteSiteAndNextTakesIt() {
        UserTaskManager utm = open(new HMCBackupMainBean(), "com.ibm.hsc.auiml.databeans.backup.HMCBackup", "MainPanel",
            HMCBackupMainBean.FTP_RADIO_BUTTON);
        // The title of the selected element proves the bean offered this destination under that
        // text.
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

    @Test
    public void restoreFromTheSiteGivesTheScriptThePasswordAsEntered() throws Exception {
        // Only bin/hscdc, copied from the stubs, and a recording restorehdr sit under the
        // temporary root.
        File root = Files.createTempDirectory("hsc").toFile();
        File args = new File(root, "args");
        new File(root, "bin").mkdirs();
        Files.copy(new File("stubs/bin/hsc/bin/hscdc").toPath(), new File(root, "bin/hscdc").toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        File script = new File(root, "bin/restorehdr");
        // printf '%s\n' "$@" writes each argument on its own line, unchanged, into the args file.
        Files.write(script.toPath(), ("#!/bin/sh\nprintf '%s\\n' \"$@\" > " + args + "\n").getBytes("UTF-8"));
        script.setExecutable(true);
        HMCRestoreFTPDetailsBean bean = new HMCRestoreFTPDetailsBean();
        bean.setServer("127.0.0.1");
        bean.setUserID("ftpuser");
        bean.setPassword("Secret$1x");
        bean.setSelectedName("HMCBackup_20261219.tgz");
        final Map replied = new HashMap();
        HashMap data = new HashMap();
        data.put(HMCRestoreThread.KEY_BEAN, bean);
        String was = System.getProperty("websm.hsc.root");
        // The restore thread is expected to find bin under this property, so it is redirected to
        // the temporary root.
        System.setProperty("websm.hsc.root", root.getPath());
        try {
            // run() is called directly, so the thread finishes before the assertions; the subclass
            // captures the command posted back and skips the busy dialog.
            new HMCRestoreThread(new HMCRestoreTasklet() {
                public void destroyBusyDialog() { }
                public void postRequest(String service, PanelTaskletRequest req) { replied.put("cmd", req.getData(HMCRestoreThread.KEY_COMMAND)); }
            }, "ftpDetailsPanel", data).run();
        } finally {
            // System.setProperty rejects a null value, so an absent original value is cleared
            // instead.
            if (was == null) System.clearProperty("websm.hsc.root"); else System.setProperty("websm.hsc.root", was);
        }
        assertEquals(HMCRestoreThread.COMMAND_SUCCESS, replied.get("cmd"));
        // The arguments arrive in this order: a leading 1, the file name, the server, the user and
        // the password, with the dollar sign in the password unexpanded.
        assertEquals("1\nHMCBackup_20261219.tgz\n127.0.0.1\nftpuser\nSecret$1x\n", new String(Files.readAllBytes(args.toPath()), "UTF-8"));
    }
}
