package com.ibm.hsc.ccfw.mom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.websm.updates.AdvFeaturesTasklet;
import com.ibm.hsc.websm.updates.FlashTasklet;
import com.ibm.hsc.websm.updates.PICombinedChangeMgmtInfo;
import com.ibm.hsc.websm.updates.PIMOChangeMgmtInfo;
import com.ibm.hsc.websm.updates.PIUpdateSchedulable;
import com.ibm.hsc.websm.updates.PIUpdateableComponent;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedule;
import com.ibm.hwmca.fw.schedops.SchedulableException;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.schedops.Scheduler;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletClientExitInterface;
import com.ibm.hwmca.fw.tasklet.xport.TaskletManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hsc.websm.updates.PIUpdatesOwner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The Power managed objects: the CEC provider registered with the managed object manager, as
 * TestPIProvidedObject does, serves the stand-in managed system and its two partitions.
 */
public class PICecProviderTest
{
    private static PICec standInSystem() throws Exception
    {
        System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
        new UserContext("PICECTEST", InetAddress.getLoopbackAddress(), UserContext.TYPE_SYSTEM, null).attachToThread();
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        try {
            mom.addProvider(PICecProvider.getPICecProvider(), new ClassId(PICec.class));
        } catch (IllegalStateException alreadyAdded) {
            // another test of this run registered it
        }
        Set cecs = mom.getInventory(new ClassId(PICec.class));
        assertEquals(1, cecs.size());
        return (PICec) cecs.iterator().next();
    }

    @Test
    public void managedSystemAndItsPartitions() throws Exception
    {
        PICec cec = standInSystem();
        assertEquals("9117", cec.getMachineType());
        assertEquals("570", cec.getModel());
        assertEquals("10STANDIN", cec.getSerialNumber());
        assertEquals("standin-sys", cec.getUserDefinedName());
        assertFalse(cec.isSlaveFSPExists());
        // its updates owner (ptower.utilclasses.properties), which Flash Side Selection asks for
        assertTrue(UpdateManager.getUpdateManager().getOwnerForManagedObject(cec) instanceof PIUpdatesOwner);

        Set lpars = cec.getLparImages();
        assertEquals(2, lpars.size());
        for (Iterator i = lpars.iterator(); i.hasNext();) {
            PILparImage lpar = (PILparImage) i.next();
            assertEquals("10STANDIN", lpar.getSerialNumber());
            assertEquals(cec.getName(), lpar.getCec().getName());
        }
        // a property no provider branch knows is read from the object's getter; an unknown one is left out
        assertEquals(PICec.class.getName(), PICecProvider.getPICecProvider().getProperty(cec.getObjectId(), "TargetId"));
        assertFalse(PICecProvider.getPICecProvider().getProperties(cec.getObjectId(),
            new String[] {"NoSuchProperty"}).containsKey("NoSuchProperty"));
    }

    /** Flash Side Selection shows an error when the side cannot be set (here its command runner is missing). */
    @Test(timeout = 60000)
    public void aFlashSideThatCannotBeSetIsShown() throws Exception
    {
        final PICec cec = standInSystem();
        final List titles = new ArrayList();
        FlashTasklet flash = new FlashTasklet() {
            public HwmcaObject[] getObjectsForIds(ObjectId[] ids) { return new ManagedObject[] { cec }; }
            public void showBusyDialog(LocalizableText title, LocalizableText text) { }
            public void destroyBusyDialog() { }
            public LocalizableText showMessageBox(boolean modal, LocalizableText title, MessageText m, MsgType t, LocalizableText[] b) {
                titles.add(title.toString());
                return CommonMsgApp.OK_BUTTON;
            }
        };
        flash.init(new PresentationTaskParms());
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setInitialRequest(true);
        flash.service(request, new PanelTaskletResponse());
        request = new PanelTaskletRequest();
        request.setData("command", "OKButton");
        request.setData("button", "PsideItem");
        System.setProperty("websm.hsc.root", "target/no-hsc-root");
        try {
            flash.service(request, new PanelTaskletResponse());
        } finally {
            System.setProperty("websm.hsc.root", "stubs/bin/hsc");
        }
        assertEquals("[Flash Side Selection, Error]", titles.toString());
    }

    /** A scheduled update whose apply fails (the stand-in system has nothing staged) fails the operation. */
    @Test(timeout = 60000, expected = SchedulableException.class)
    public void aScheduledUpdateWithNothingToApplyFails() throws Exception
    {
        System.setProperty("websm.hsc.root", "stubs/bin/hsc"); // lssyscfg of the system's sides
        PICec cec = standInSystem();
        PIUpdatesOwner owner = (PIUpdatesOwner) UpdateManager.getUpdateManager().getOwnerForManagedObject(cec);
        owner.getUpdateableComponents(); // the system's components, as a survey reads them
        ScheduledOperation op = new ScheduledOperation(new ScheduledCec(cec, owner), new PIUpdateSchedulable(),
            new Schedule(new Date(), Schedule.ONE_MINUTE), new HashMap(Collections.singletonMap("Radio Button Selection", "DvdItem")));
        op.getSchedulable().performScheduledOperation(op);
    }

    /** The stand-in system as the target of a scheduled operation, with the given updates owner. */
    private static class ScheduledCec extends PICec implements OperationTarget
    {
        private final Object owner;
        ScheduledCec(PICec cec, Object owner) { super(cec.getObjectId()); this.owner = owner; }
        public Object getInterfaceImpl(Class c) { return owner; }
        public Scheduler getScheduler() { return null; }
        public java.util.Collection getSchedulables() { return null; }
        public LocalizableText getDisplayableName() { return null; }
    }

    /**
     * Advanced features, Install and activate, "The latest level, disruptively" where all the
     * changes are concurrent: the Confirm panel says they install concurrently, and so they do
     * (install type 1, not the disruptive 3).
     */
    @Test(timeout = 60000)
    public void theLatestLevelOfConcurrentChangesInstallsConcurrently() throws Exception
    {
        AdvFeaturesTasklet tasklet = new AdvFeaturesTasklet();
        tasklet.setTaskletManager(new TaskletManager() {
            public Object invokeExitOnClient(TaskletClientExitInterface licenseExit) { return Boolean.TRUE; }
        });
        PIMOChangeMgmtInfo system = new PIMOChangeMgmtInfo();
        system.setStatus(PICombinedChangeMgmtInfo.SCCS_STATUS_ALL_CHANGES_CONCURRENT);
        PICombinedChangeMgmtInfo combined = new PICombinedChangeMgmtInfo();
        combined.combineCecPowerInfo(new PIMOChangeMgmtInfo[] { system }, 2);
        field("cecConcurrencyInfo").set(tasklet, new PIMOChangeMgmtInfo[] { system });
        field("combinedConcurrencyInfo").set(tasklet, combined);
        field("currentTargets").set(tasklet, new ManagedObject[1]);
        PanelTaskletRequest request = new PanelTaskletRequest();
        request.setData("button", "DisruptiveItem");
        request.setData("addtlButton", "AutoItem");
        Object handler = field("ImpliedRetrievePanelHandler").get(tasklet);
        Method service = handler.getClass().getMethod("service", PanelTaskletRequest.class, PanelTaskletResponse.class);
        service.setAccessible(true);
        service.invoke(handler, request, new PanelTaskletResponse());
        assertTrue(field("currentPanel").get(tasklet) == field("ConfirmPanelHandler").get(tasklet));
        assertEquals(1, field("currentCecPowerInstallType").get(tasklet));
    }

    private static Field field(String name) throws Exception
    {
        Field f = AdvFeaturesTasklet.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Change Internal Code's survey of an FTP site (here a server of a few lines that lists the
     * fix pack 01SF240_250_201 and its cover letter) lists it through the bridge's java_ftp_dir, and
     * the stand-in system's EC number, 01SF240, takes its level 250.
     */
    @Test(timeout = 60000)
    public void anFtpSiteSurveyFindsTheSystemsFixPack() throws Exception
    {
        assertEquals(250, ftpSurveyedLevel("01SF240_250_201.rpm\n01SF240_250_201.xml\n"));
    }

    /** A listing that ends right after the fix pack's name, with no line end, still yields its level. */
    @Test(timeout = 60000)
    public void anFtpListingEndingInTheFixPackNameFindsIt() throws Exception
    {
        assertEquals(260, ftpSurveyedLevel("01SF240_260_201.xml\n01SF240_260_201.rpm"));
    }

    private static int ftpSurveyedLevel(String listing) throws Exception
    {
        System.setProperty("websm.hsc.root", "stubs/bin/hsc"); // lssyscfg of the system's sides
        PIUpdatesOwner owner = (PIUpdatesOwner) UpdateManager.getUpdateManager().getOwnerForManagedObject(standInSystem());
        ServerSocket control = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ServerSocket data = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = control.accept(); PrintStream out = new PrintStream(s.getOutputStream(), true)) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                out.print("220 ready\r\n");
                for (String line; (line = in.readLine()) != null && !line.startsWith("QUIT");) {
                    if (line.startsWith("LIST")) {
                        out.print("150 listing\r\n");
                        try (Socket d = data.accept()) {
                            d.getOutputStream().write(listing.getBytes());
                        }
                    }
                    out.print(line.startsWith("USER") ? "331 password\r\n" : line.startsWith("PASS") ? "230 in\r\n"
                        : line.startsWith("PWD") ? "257 \"/\"\r\n" : line.startsWith("EPSV")
                        ? "229 (|||" + data.getLocalPort() + "|)\r\n" : "250 done\r\n");
                }
            } catch (java.io.IOException e) {
                // the test fails on what the survey found
            }
        }).start();
        RepositoryItem site = new RepositoryItem(4);
        site.setLocation("127.0.0.1:" + control.getLocalPort());
        site.setFTPUSER("fwuser");
        site.setFTPPW("fwpw");
        site.setDirPath("/fixes");
        PIUpdateableComponent system = (PIUpdateableComponent) owner.getUpdateableComponents(site).get(0);
        assertEquals("01SF240", system.getECNumber());
        return system.getStagableLevel();
    }
}
