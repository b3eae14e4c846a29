/*
 * Opens the enclosure panel with the edit bean registered as its action, commit and cancel
 * listener, and with a post target that only records requests. A refused value can therefore be
 * checked both on the bean and on what was sent. Setup order matters: the bean gets its manager
 * and listeners before load and refreshAllElements fill the panel. Each test sets a field, then
 * either fires OK or stores that one element, and expects IllegalUserDataException for bad input.
 */
package com.ibm.hsc.auiml.databeans.sfp.srvutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.impl.RequestPostTarget;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The Edit MTMS service utility's enclosure panel, as its tasklet opens it: a malformed
 * type-model-serial is refused by the bean's own check and sends nothing (ServiceUtilitiesWebTest walks
 * the OK path), and so is a config ID above the limit or below zero.
 */
public class EditMTMSJobTest {

    private EditMTMSBean bean;
    private UserTaskManager utm;
    /**
     * Every request the bean posts to its tasklet lands here.
     */
    private final List posted = new ArrayList();

    @Before
    public void openPanel() throws Exception {
        bean = new EditMTMSBean();
        bean.setBeanName("EditMTMSBean");
        // Records posted requests instead of delivering them; parental actions are ignored.
        bean.setRequestPostTarget(new RequestPostTarget() {
            public void postRequest(TaskletRequest request) {
                posted.add(request);
            }

            public void postParentalAction(TaskActionEvent event, PanelBean parent) {
            }
        });
        utm = new UserTaskManager("com.ibm.hsc.auiml.databeans.sfp.srvutil.EditMTMS",
            "EditMTMSEnclosurePanel", new Object[] { bean }, null);
        bean.setUserTaskManager(utm);
        utm.addTaskActionListener(bean);
        utm.addCommitListener(bean);
        utm.addCancelListener(bean);
        bean.load();
        // Runs after load, so the widgets show the values the bean loaded.
        utm.refreshAllElements();
    }

    @Test
    public void aMalformedMTMSIsRefusedAndNothingIsSent() {
        utm.setValue("NewMTMS", "9117-57-10ABCDE");
        try {
            // OK runs the bean's check, and the refusal is thrown out of fireAction.
            utm.fireAction("OKButton", "OKButton");
            fail("the bean accepted a malformed MTMS");
        } catch (IllegalUserDataException expected) {
            // The exception names the failing element, which lets the panel point at that field.
            assertEquals("NewMTMS", expected.getFailingElement());
        }
        // A refused value leaves the bean unchanged and posts nothing.
        assertNull(bean.getNewEnclosureMTMS());
        assertTrue(posted.isEmpty());
    }

    @Test
    public void aConfigIdAboveTheLimitIsRefused() {
        utm.setValue("NewConfigID", "65537");
        try {
            // storeElement runs only this field's check, without pressing OK.
            utm.storeElement("NewConfigID");
            fail("the bean accepted config id 65537");
        } catch (IllegalUserDataException expected) {
            assertNull(bean.getNewEnclosureConfigID());
        }
        // 65536 is accepted where 65537 was refused, so the upper limit includes 65536.
        utm.setValue("NewConfigID", "65536");
        utm.storeElement("NewConfigID");
        assertEquals("65536", bean.getNewEnclosureConfigID());
    }

    @Test
    public void aNegativeConfigIdIsRefused() {
        // A lower bound is checked as well: -5 is refused.
        utm.setValue("NewConfigID", "-5");
        try {
            utm.storeElement("NewConfigID");
            fail("the bean accepted config id -5");
        } catch (IllegalUserDataException expected) {
            assertNull(bean.getNewEnclosureConfigID());
        }
    }
}
