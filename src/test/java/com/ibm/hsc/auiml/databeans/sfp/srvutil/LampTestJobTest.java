package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * test ("event" OKButton, which LampTestTasklet waits for), Cancel asks it to close the panel.
 */
public class LampTestJobTest {

    private final List posted = new ArrayList();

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
        bean.setSelectedSystem("Server-9117-570-SN10ABCDE");
        UserTaskManager utm = open(bean);

        assertEquals("Server-9117-570-SN10ABCDE", utm.getValue("SelectedSystem"));
        utm.fireAction("OKButton", "OKButton");

        assertEquals(1, posted.size());
        PanelTaskletRequest request = (PanelTaskletRequest) posted.get(0);
        assertEquals("OKButton", request.getData("event"));
        assertFalse(request.isDisposed());
    }

    @Test
    public void cancelAsksTheTaskletToClose() {
        UserTaskManager utm = open(new LampTestBean());

        assertEquals(ServiceUtilConstants.UNKNOWN_TRANS, utm.getValue("SelectedSystem"));
        utm.fireAction("CancelButton", "CANCEL");

        assertEquals(1, posted.size());
        assertTrue(((PanelTaskletRequest) posted.get(0)).isDisposed());
    }
}
