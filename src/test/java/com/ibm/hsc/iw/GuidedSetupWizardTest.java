/*
 * Covers two separate steps. WizardFrame.readTasks turns a task list file into task objects.
 * WizardFrameBean.panelAction turns a NextButton action event into a PanelTaskletRequest, which it
 * hands to its RequestPostTarget.
 */
package com.ibm.hsc.iw;

import static org.junit.Assert.assertEquals;

import com.ibm.hsc.iw.tasks.surveillance.SurveillanceTask;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The Guided Setup Wizard walks the tasks its file (/opt/hsc/data) names, and its frame's Next hands the page's input on. */
public class GuidedSetupWizardTest {

    @Test
    public void theWizardReadsItsTasksAndItsNextGoesOn() {
        // The file under stubs names exactly one task, so the list holds a single SurveillanceTask
        // object.
        List tasks = WizardFrame.readTasks(new File("stubs/bin/hsc/data/GuidedSetupTasks.xml"));
        assertEquals(1, tasks.size());
        assertEquals(SurveillanceTask.class, tasks.get(0).getClass());

        final List posted = new ArrayList();
        // The WizardTaskBean returns a known string from nextButtonHit, so the posted request can
        // be checked for exactly that token.
        WizardFrameBean frame = new WizardFrameBean(new WizardTaskBean() {
            public void beanInit() { }
            public Serializable nextButtonHit() { return "page input"; }
            public Serializable backButtonHit() { return null; }
            public void panelAction(TaskActionEvent event) { }
        });
        // Requests are collected in a list instead of being sent on, so the request the frame
        // builds can be inspected afterwards.
        frame.setRequestPostTarget(new RequestPostTarget() {
            public void postRequest(TaskletRequest request) { posted.add(request); }
            public void postParentalAction(TaskActionEvent event, PanelBean b) { }
        });
        // The action command is NextButton. The first request posted after it is expected to carry
        // ACTION_NEXT under WIZARD_ACTION and the bean's returned value under WIZARD_TOKEN.
        frame.panelAction(new TaskActionEvent(new UserTaskManager("com.ibm.hsc.iw.res.WizardFrame", "WizardFrame", new Object[] { frame }, null),
            "NextButton", "NextButton"));
        PanelTaskletRequest next = (PanelTaskletRequest) posted.get(0);
        assertEquals(WizardConstants.ACTION_NEXT, next.getData(WizardConstants.WIZARD_ACTION));
        assertEquals("page input", next.getData(WizardConstants.WIZARD_TOKEN));
    }
}
