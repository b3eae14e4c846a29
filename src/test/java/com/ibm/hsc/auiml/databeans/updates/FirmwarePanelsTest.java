/*
 * Opens each Change Internal Code panel from one resource with its bean, records what the bean
 * posts, and presses buttons by calling the bean's panelAction directly. Before each test a panel
 * model portal is put on the thread, so open builds the managers as web panel models. show removes
 * the portal first and draws a real Swing dialog, and skips the test when there is no display.
 * After each test the portal is cleared and any dialog shown is disposed. press first checks that
 * the panel declares the button, then reads one data key from the newest posted request.
 */
package com.ibm.hsc.auiml.databeans.updates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.hsc.websm.lpar.PartitionPropertiesJobTest;
import com.ibm.ui.framework.UserTaskManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Change Internal Code's panels (FirmwareRes) draw the buttons, items and table columns their beans
 * answer, and a button drawn posts what its bean sends the tasklet; drawn for the web console, and
 * as the example host draws them, Swing dialogs (with a display).
 */
public class FirmwarePanelsTest {

    /**
     * The resource that holds every panel these tests open.
     */
    private static final String RES = "com.ibm.hsc.auiml.databeans.updates.FirmwareRes";
    private final List posted = new ArrayList();
    /**
     * The bean and manager from the latest open; a second open in the same test replaces both.
     */
    private PanelBean bean;
    private UserTaskManager utm;
    /**
     * Set once show has displayed a dialog, so teardown knows to dispose it.
     */
    private boolean dialog;

    @Before
    public void portal() {
        // Installed for every test; show takes it off again.
        new PanelModelTaskPortal(null, null).associatePortalWithCurrentThread();
    }

    @After
    public void noPortal() {
        PanelModel.setThreadLocalPanelModelTaskPortal(null);
        // Only a dialog that was shown needs disposing; the managers from open are left alone.
        if (dialog) {
            utm.dispose();
        }
    }

    /** Shows the panel as a Swing dialog, as a plug-in's host does (without a display the test is skipped). */
    private void show(PanelBean b, String panel) throws Exception {
        // An Assume failure skips the test rather than failing it on a headless JVM.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The portal is removed before open, so the manager built next is not a web panel model.
        PanelModel.setThreadLocalPanelModelTaskPortal(null);
        open(b, panel);
        // prepared and shown, as the tasklet's panel task shows it
        b.setMountPrefix("");
        b.prepare();
        // Does not block, so the test goes on with the dialog open.
        utm.nonBlockingInvoke();
        dialog = true;
    }

    /** The texts of the labels in that container (a field's head). */
    private static List labels(Container in, List texts) {
        Component[] cs = in.getComponents();
        // Walks the whole tree; JLabel is itself a Container, so the children of labels are
        // searched too.
        for (int i = 0; i < cs.length; i++) {
            if (cs[i] instanceof JLabel) {
                texts.add(((JLabel) cs[i]).getText());
            }
            if (cs[i] instanceof Container) {
                labels((Container) cs[i], texts);
            }
        }
        // Returns the list it was given, so a caller can pass a new ArrayList and use the result.
        return texts;
    }

    private void open(PanelBean b, String panel) throws Exception {
        bean = b;
        // The bean is loaded before the manager reads its values.
        bean.load();
        utm = new UserTaskManager(RES, panel, new Object[] { bean }, null);
        bean.setUserTaskManager(utm);
        // The post target is set before parse and before any press, so no request is missed.
        bean.setRequestPostTarget(new RequestPostTarget() {
            public void postRequest(TaskletRequest request) { posted.add(request); }
            public void postParentalAction(TaskActionEvent event, PanelBean p) { }
        });
        utm.parse();
    }

    /** Presses a button the panel draws, as the page or the dialog does; returns what it posted. */
    private Object press(String button, String key) {
        // getChildElementNames("") lists the panel's top-level elements; the button name is the
        // failure message.
        assertTrue(button, Arrays.asList(utm.getChildElementNames("")).contains(button));
        // Calls the bean's handler directly, the same entry the page and the dialog use.
        bean.panelAction(new TaskActionEvent(utm, button, button));
        // Reads the newest request, so each press in a test reads its own; if nothing was posted,
        // get(-1) throws.
        return ((PanelTaskletRequest) posted.get(posted.size() - 1)).getData(key);
    }

    @Test
    public void ftpOkTakesTheSiteUserPasswordAndDirectory() throws Exception {
        FtpBean ftp = new FtpBean();
        // The directory is set on the bean before open, so OK's request carries it without typing.
        ftp.setDirectoryOutput("/pub/fw");
        open(ftp, "FtpPanel");
        utm.setValue("SiteEdit", "127.0.0.1");
        utm.setValue("IdEdit", "fwuser");
        utm.setValue("PasswordEdit", "fw pw1");
        assertEquals("OKButton", press("OKButton", "command"));
        // Index 0 is OK's request; the Change press below adds a second request.
        PanelTaskletRequest r = (PanelTaskletRequest) posted.get(0);
        assertEquals(Arrays.asList("127.0.0.1", "fwuser", "fw pw1", "/pub/fw"),
            Arrays.asList(r.getData("site"), r.getData("id"), r.getData("password"), r.getData("directory")));
        assertEquals("ChangeButton", press("ChangeButton", "command"));
    }

    @Test
    public void theDirectoryPanelTakesADirectoryOrTheDefault() throws Exception {
        open(new ChangeFTPBean(), "ChangeFtpPanel");
        utm.setValue("DirectoryEdit", "/pub/fw");
        // The typed directory comes back under the "field" key.
        assertEquals("/pub/fw", press("OKButton", "field"));
        assertEquals("DefaultButton", press("DefaultButton", "command"));
    }

    @Test
    public void advancedTargetingOffersItsItems() throws Exception {
        open(new AdvTypeBean(), "AdvFeaturesPanel");
        utm.setSelectedElementNames("TypeBG", new String[] { "FrameItem" });
        assertEquals("Choose frames", utm.getSelectedElements("TypeBG")[0].getTitle());
        // Only the suffix is checked: the posted value ends with the chosen item's name.
        assertTrue(((String) press("OKButton", "button")).endsWith("FrameItem"));
        // Reopening with another bean; press now reads that bean's requests.
        open(new SelectAdvFrameBean(), "SelectAdvFramePanel");
        utm.setSelectedElementNames("FrameBG", new String[] { "AllItem" });
        assertTrue(((String) press("OKButton", "button")).endsWith("AllItem"));
    }

    @Test
    public void theWizardsConcurrencyPageListsItsTargetsAndInstallChoices() throws Exception {
        CecConcurrencyBean concurrency = new CecConcurrencyBean();
        // Each row holds four values: a tick, the system, its concurrency text and a number.
        concurrency.setConcurrencyTableList(new ArrayList(Arrays.asList(
            new Object[][] { { "true", "9117-570*10STANDIN", "Concurrent", Integer.valueOf(0) } })));
        open(concurrency, "CecConcurrencyPanel");
        // The table shows three columns for the four values in each row.
        assertEquals(3, utm.getTableModel("ConcurrencyTable").getColumnCount());
        // Column 1 of the model holds the system name.
        assertEquals("9117-570*10STANDIN", utm.getTableModel("ConcurrencyTable").getValueAt(0, 1));
        utm.setSelectedElementNames("InstallationBG", new String[] { "InstallOnlyItem" });
        assertTrue(((String) press("OKButton", "instType")).endsWith("InstallOnlyItem"));
        open(new Wizard3Bean(), "Wizard3Panel");
        assertEquals("NextButton", press("NextButton", "command"));
    }

    @Test
    public void theFtpPasswordIsMasked() throws Exception {
        show(new FtpBean(), "FtpPanel");
        assertTrue(PartitionPropertiesJobTest.widget("PasswordEdit") instanceof JPasswordField);
    }

    @Test
    public void aSystemUntickedInTheConcurrencyTableIsKept() throws Exception {
        CecConcurrencyBean concurrency = new CecConcurrencyBean();
        concurrency.setConcurrencyTableList(new ArrayList(Arrays.asList(
            new Object[][] { { "true", "9117-570*10STANDIN", "All updates disruptive", Integer.valueOf(0) } })));
        show(concurrency, "CecConcurrencyPanel");
        // The table is looked up by name among the widgets shown.
        final JTable table = (JTable) PartitionPropertiesJobTest.widget("ConcurrencyTable");
        assertEquals(Boolean.TRUE, table.getValueAt(0, 0));
        // The edit runs on the event thread, and invokeAndWait returns only once it is done, so
        // the assert below sees it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // the click on its check box
                table.setValueAt(Boolean.FALSE, 0, 0);
            }
        });
        // The bean stores the unticked box as the title "false".
        assertEquals("false", concurrency.getConcurrencyTableRowAt(0)[0].getTitle());
    }

    @Test
    public void aLabelWithoutCaptionShowsItsTextAlone() throws Exception {
        show(new Wizard1Bean(), "Wizard1Panel");
        List heads = labels(SwingUtilities.getWindowAncestor(PartitionPropertiesJobTest.widget("IntroLabel")), new ArrayList());
        // A label with no caption must not also show its element name as a head.
        assertFalse(heads.toString(), heads.contains("IntroLabel"));
    }

    @Test
    public void theConfirmPageShowsItsResultAloneAndOnlyTheImpactOfTheTablesShown() throws Exception {
        Wizard4Bean confirm = new Wizard4Bean();
        confirm.setMsgOutput("Select Finish to install and activate the changes disruptively.");
        // Only the disruptive table gets rows, so only its impact item should be shown.
        confirm.setDisruptiveTableList(new ArrayList(Arrays.asList(new String[] { "9117-570*10STANDIN" })));
        show(confirm, "Wizard4Panel");
        List heads = labels(SwingUtilities.getWindowAncestor(PartitionPropertiesJobTest.widget("MsgOutput")), new ArrayList());
        assertFalse(heads.toString(), heads.contains("Result"));
        // each impact item in its table's group, shown with it: only the restart item here
        assertTrue(PartitionPropertiesJobTest.widget("Group3.DisruptiveGB.Msg5Label").isShowing());
        Component io = PartitionPropertiesJobTest.widget("Group3.IoGB.Msg6Label");
        // The I/O item exists but is hidden; the null check makes a missing widget fail too.
        assertTrue(io != null && !io.isShowing());
    }

    @Test
    public void aDisabledInstallTypeCannotBePicked() throws Exception {
        CecConcurrencyBean concurrency = new CecConcurrencyBean();
        // Set before show, so the panel decides from it which install types it offers.
        concurrency.setConcurrencyOfAllTargets(3);
        show(concurrency, "CecConcurrencyPanel");
        final JComboBox types = (JComboBox) PartitionPropertiesJobTest.widget("InstallationBG");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                types.setSelectedIndex(0);
            }
        });
        // After the attempt to pick index 0, the concurrent install entry must not be selected.
        assertFalse(String.valueOf(types.getSelectedItem()), "Install and activate concurrently".equals(String.valueOf(types.getSelectedItem())));
    }
}
