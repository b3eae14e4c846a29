package com.ibm.hsc.auiml.databeans.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Change Internal Code's panels (FirmwareRes) draw the buttons, items and table columns their beans
 * answer, and a button drawn posts what its bean sends the tasklet; drawn for the web console.
 */
public class FirmwarePanelsTest {

    private static final String RES = "com.ibm.hsc.auiml.databeans.updates.FirmwareRes";
    private final List posted = new ArrayList();
    private PanelBean bean;
    private UserTaskManager utm;

    @Before
    public void portal() {
        new PanelModelTaskPortal(null, null).associatePortalWithCurrentThread();
    }

    @After
    public void noPortal() {
        PanelModel.setThreadLocalPanelModelTaskPortal(null);
    }

    private void open(PanelBean b, String panel) throws Exception {
        bean = b;
        bean.load();
        utm = new UserTaskManager(RES, panel, new Object[] { bean }, null);
        bean.setUserTaskManager(utm);
        bean.setRequestPostTarget(new RequestPostTarget() {
            public void postRequest(TaskletRequest request) { posted.add(request); }
            public void postParentalAction(TaskActionEvent event, PanelBean p) { }
        });
        utm.parse();
    }

    /** Presses a button the panel draws, as the page or the dialog does; returns what it posted. */
    private Object press(String button, String key) {
        assertTrue(button, Arrays.asList(utm.getChildElementNames("")).contains(button));
        bean.panelAction(new TaskActionEvent(utm, button, button));
        return ((PanelTaskletRequest) posted.get(posted.size() - 1)).getData(key);
    }

    @Test
    public void ftpOkTakesTheSiteUserPasswordAndDirectory() throws Exception {
        FtpBean ftp = new FtpBean();
        ftp.setDirectoryOutput("/pub/fw");
        open(ftp, "FtpPanel");
        utm.setValue("SiteEdit", "127.0.0.1");
        utm.setValue("IdEdit", "fwuser");
        utm.setValue("PasswordEdit", "fw pw1");
        assertEquals("OKButton", press("OKButton", "command"));
        PanelTaskletRequest r = (PanelTaskletRequest) posted.get(0);
        assertEquals(Arrays.asList("127.0.0.1", "fwuser", "fw pw1", "/pub/fw"),
            Arrays.asList(r.getData("site"), r.getData("id"), r.getData("password"), r.getData("directory")));
        assertEquals("ChangeButton", press("ChangeButton", "command"));
    }

    @Test
    public void theDirectoryPanelTakesADirectoryOrTheDefault() throws Exception {
        open(new ChangeFTPBean(), "ChangeFtpPanel");
        utm.setValue("DirectoryEdit", "/pub/fw");
        assertEquals("/pub/fw", press("OKButton", "field"));
        assertEquals("DefaultButton", press("DefaultButton", "command"));
    }

    @Test
    public void advancedTargetingOffersItsItems() throws Exception {
        open(new AdvTypeBean(), "AdvFeaturesPanel");
        utm.setSelectedElementNames("TypeBG", new String[] { "FrameItem" });
        assertEquals("Choose frames", utm.getSelectedElements("TypeBG")[0].getTitle());
        assertTrue(((String) press("OKButton", "button")).endsWith("FrameItem"));
        open(new SelectAdvFrameBean(), "SelectAdvFramePanel");
        utm.setSelectedElementNames("FrameBG", new String[] { "AllItem" });
        assertTrue(((String) press("OKButton", "button")).endsWith("AllItem"));
    }

    @Test
    public void theWizardsConcurrencyPageListsItsTargetsAndInstallChoices() throws Exception {
        CecConcurrencyBean concurrency = new CecConcurrencyBean();
        concurrency.setConcurrencyTableList(new ArrayList(Arrays.asList(
            new Object[][] { { "true", "9117-570*10STANDIN", "Concurrent", Integer.valueOf(0) } })));
        open(concurrency, "CecConcurrencyPanel");
        assertEquals(3, utm.getTableModel("ConcurrencyTable").getColumnCount());
        assertEquals("9117-570*10STANDIN", utm.getTableModel("ConcurrencyTable").getValueAt(0, 1));
        utm.setSelectedElementNames("InstallationBG", new String[] { "InstallOnlyItem" });
        assertTrue(((String) press("OKButton", "instType")).endsWith("InstallOnlyItem"));
        open(new Wizard3Bean(), "Wizard3Panel");
        assertEquals("NextButton", press("NextButton", "command"));
    }
}
