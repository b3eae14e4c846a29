/*
 * Builds the lamp test panel around its bean in one helper and collects the requests the bean
 * posts. Tests fire OK or Cancel through the user task manager and inspect the single request
 * posted: its "event" data for OK, its disposed flag for Cancel. The last test puts a panel model
 * portal on the thread, so the same manager serves as the bean's panel model and events fired on
 * it reach the bean. The finally block clears the thread-local portal so later tests run without
 * it.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The lamp test panel: it shows the system the tasklet chose, OK asks the tasklet to run the
 * test ("event" OKButton, which LampTestTasklet waits for), Cancel asks it to close the panel;
 * in the web console the panel model is the bean's user task manager and its button events
 * reach the bean.
 */
public class LampTestJobTest {

    private final List posted = new ArrayList();

    /**
     * The name and post target are set before the manager is created. The bean then listens for
     * actions, commit and cancel, and refreshAllElements pulls its values into the panel.
     */
    private UserTaskManager open(LampTestBean bean) {
        bean.setBeanName("LampTestBean");
        bean.setRequestPostTarget(new RequestPostTarget() {
            public void postRequest(TaskletRequest request) {
                posted.add(request);
            }

            public void postParentalAction(TaskActionEvent event, PanelBean parent) {
            }
        });
        UserTaskManager utm = new UserTaskManager("com.ibm.hsc.auiml.databeans.sfp.srvutil.LampTest",
            "LampTestPanel", new Object[] { bean }, null);
        bean.setUserTaskManager(utm);
        utm.addTaskActionListener(bean);
        utm.addCommitListener(bean);
        utm.addCancelListener(bean);
        utm.refreshAllElements();
        return utm;
    }

    @Test
    public void okAsksTheTaskletToRunTheTestOnTheShownSystem() {
        LampTestBean bean = new LampTestBean();
        // Set before open, so the refresh inside open shows this system.
        bean.setSelectedSystem("Server-9117-570-SN10ABCDE");
        UserTaskManager utm = open(bean);

        assertEquals("Server-9117-570-SN10ABCDE", utm.getValue("SelectedSystem"));
        utm.fireAction("OKButton", "OKButton");

        assertEquals(1, posted.size());
        PanelTaskletRequest request = (PanelTaskletRequest) posted.get(0);
        assertEquals("OKButton", request.getData("event"));
        // OK's request is not disposed, so the panel stays open while the tasklet acts on the
        // event.
        assertFalse(request.isDisposed());
    }

    @Test
    public void cancelAsksTheTaskletToClose() {
        UserTaskManager utm = open(new LampTestBean());

        // With no system chosen, the field shows the UNKNOWN_TRANS constant.
        assertEquals(ServiceUtilConstants.UNKNOWN_TRANS, utm.getValue("SelectedSystem"));
        // The element is CancelButton, but the command it carries is "CANCEL".
        utm.fireAction("CancelButton", "CANCEL");

        assertEquals(1, posted.size());
        // Cancel's request is disposed, which asks the tasklet to close the panel.
        assertTrue(((PanelTaskletRequest) posted.get(0)).isDisposed());
    }

    @Test
    public void inTheWebConsoleThePanelModelDeliversTheButtonToTheBean() {
        PanelModelTaskPortal portal = new PanelModelTaskPortal(null, null);
        // While this portal is on the thread, the manager built in open is also a panel model.
        portal.associatePortalWithCurrentThread();
        try {
            LampTestBean bean = new LampTestBean();
            UserTaskManager utm = open(bean);

            assertSame(utm, bean.getPanelModel());
            // Converting the manager back to a panel model must yield the same bean.
            assertSame(bean, PanelModel.convertFromUTM(utm).getDataBean());
            // A ModelActionEvent, as the web page sends it, instead of fireAction.
            utm.fireEvent(new ModelActionEvent(utm, "OKButton", "OKButton"));

            assertEquals(1, posted.size());
            assertEquals("OKButton", ((PanelTaskletRequest) posted.get(0)).getData("event"));
        } finally {
            // Clears the thread-local portal so it does not carry over to later tests on this
            // thread.
            PanelModel.setThreadLocalPanelModelTaskPortal(null);
        }
    }
}
