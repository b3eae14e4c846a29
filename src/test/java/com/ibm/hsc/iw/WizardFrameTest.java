package com.ibm.hsc.iw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.auiml.databeans.sfp.data.SFPSettingsInformation;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.ccfw.mom.PICecProvider;
import com.ibm.hsc.iw.tasks.surveillance.SurveillanceBean;
import com.ibm.hsc.iw.tasks.surveillance.SurveillanceTask;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;

import java.io.File;
import java.net.InetAddress;
import java.util.Collections;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The guided setup wizard's surveillance step: the frame starts the task on its first panel
 * with the settings of the stand-in managed system, and the task commits them.
 */
public class WizardFrameTest
{
    @Test
    public void surveillanceStepOpensAndCommits() throws Exception
    {
        System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
        new UserContext("WIZARDTEST", InetAddress.getLoopbackAddress(), UserContext.TYPE_SYSTEM, null).attachToThread();
        try {
            ManagedObjectManager.getManagedObjectManager().addProvider(PICecProvider.getPICecProvider(), new ClassId(PICec.class));
        } catch (IllegalStateException alreadyAdded) {
            // another test of this run registered it
        }

        SurveillanceTask task = new SurveillanceTask();
        WizardFrame frame = new WizardFrame(Collections.singletonList(task));
        PanelTaskletRequest start = new PanelTaskletRequest();
        start.setInitialRequest(true);
        frame.service(start, null);
        assertEquals(task, frame.getCurrentTask());
        assertTrue(frame.getCurrentBean() instanceof SurveillanceBean);
        // Back on the first panel answers and keeps it
        PanelTaskletRequest back = new PanelTaskletRequest();
        back.setData(WizardConstants.WIZARD_ACTION, WizardConstants.ACTION_BACK);
        PanelTaskletResponse kept = new PanelTaskletResponse();
        frame.service(back, kept);
        assertNotNull(kept.getResponseData());
        assertEquals(task, frame.getCurrentTask());

        WizardTaskState state = task.init(frame);
        assertEquals("SFPLanSurveillance1", state.getPanel().getPanelId());
        SFPSettingsInformation settings = (SFPSettingsInformation) state.getToken();
        assertEquals(1, settings.stateInformation.length);
        assertEquals("standin-sys", settings.stateInformation[0].machineName);

        WizardTaskState last = task.nextButtonHit(settings);
        assertNull(last.getPanel());
        assertNull(task.prepareToCommit(last.getToken()));
        assertTrue(task.commit(last.getToken()).isSuccess());

        // Next on the last panel with nothing changed: prepareToCommit gives null, so no commit
        frame.next(null, settings);
        assertTrue(frame.getCommitStatus().isEmpty());
    }
}
