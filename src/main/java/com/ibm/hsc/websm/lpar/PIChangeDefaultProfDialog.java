/*
 * Lets the user choose a new default profile for a partition. The constructor only stores the
 * partition. showDialog builds an HSCChangeDefaultProfile bean whose combo list holds every child
 * profile not flagged as default, and records each listed name against its profile object in
 * m_profTable. It opens the panel through AuimlAdapter, registers this object as task action
 * listener, and disables BUTTON1 when no profile is eligible. actionPerformed stores the panel
 * values, looks up the chosen name in m_profTable, and invokes the static changeDefaultProfile
 * method on the partition's class with the partition and that profile. Errors on either path are
 * shown in a task message.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.HSCChangeDefaultProfile;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.HashMap;
import java.util.Vector;

public class PIChangeDefaultProfDialog implements TaskActionListener {

    /**
     * Task manager of the open panel; it stays null until showDialog builds the adapter, so
     * messages raised before that get a null owner.
     */
    private UserTaskManager m_utm = null;

    /**
     * Bean backing the panel; each loadChDefProfBean call replaces it with a newly loaded one.
     */
    private HSCChangeDefaultProfile m_chDefProfBean;

    /**
     * Maps profile names to profile objects for eligible profiles only; the combo box holds names,
     * and actionPerformed turns the chosen name back into its object here. If two profiles share a
     * name, the later one wins.
     */
    private HashMap m_profTable;

    /**
     * Partition whose default profile is changed; its parent_child children are the candidate
     * profiles.
     */
    private MOXContainerObj m_lparObj;

    /**
     * Panel definition class and panel id, both passed to AuimlAdapter.
     */
    private static final String AUIML_CLASS_NAME = "com.ibm.hsc.auiml.databeans.lpar.ChangeDefaultProfileAuiml";

    private static final String PROP_PANEL = "ChangeDefaultProfile";

    public PIChangeDefaultProfDialog(MOXContainerObj lparObj) {
        m_profTable = new HashMap();
        m_lparObj = lparObj;
    }

    public void showDialog() {
        /* ##SECTION BANNER Show Dialog
         *
         * ##SUMMARY Shows the Change Default Profile dialog
         *
         * ##SECTION
         */
        try {
            // The beans are loaded before the adapter is built, so the panel opens with the list
            // and the first selection already set.
            loadBeans();
            DataBean[] thebeans = new DataBean[1];
            thebeans[0] = m_chDefProfBean;

            // This same list decides below whether BUTTON1 is enabled.
            ValueDescriptor[] tmp = m_chDefProfBean.getProfileComboBoxList();
            if (tmp != null && tmp.length > 0) {
                for (int x = 0; x < tmp.length; x++) {
                    System.out.println("tmp[" + x + "] = " + tmp[x]);
                }
            }

            try {
                final AuimlAdapter dpm = new AuimlAdapter(AUIML_CLASS_NAME,
                        PROP_PANEL, thebeans);
                // Kept in a field so actionPerformed can store values from and dispose this same
                // panel; the bean is given it as well.
                m_utm = dpm.getUserTaskManager();
                m_chDefProfBean.setUTM(m_utm);

                m_utm.addTaskActionListener(this);

                // An empty list, for example when the partition's only profile is already the
                // default, disables BUTTON1.
                if (tmp == null || tmp.length < 1) {
                    m_utm.setEnabled("BUTTON1", false);
                }

                dpm.showIt();
            } catch (TaskManagerException dme) {
                try {
                    HSCLogUtils.clientLog(dme, HSCLogUtils._LPARClassLogInfo);
                } catch (java.lang.Throwable t) {}
                // A panel build failure is reported the same way as any other failure, with
                // message 0635 under the CHANGE_DEFAULT_PROFILE title.
                new TaskMessage(
                        m_utm,
                        HSCResourceBundleUtil.getMessage("HSCExceptionBundle",
                                "0635", null),
                        HSCResourceBundleUtil
                                .getMessage(
                                        "LPARBundle",
                                        "CHANGE_DEFAULT_PROFILE"),
                        1, null, null).invoke();
                dme.printStackTrace();
            }
        } catch (java.lang.Throwable e1) {
            try {
                HSCLogUtils.clientLog(e1, HSCLogUtils._LPARClassLogInfo);
            } catch (java.lang.Throwable t) {}
            new TaskMessage(
                    m_utm,
                    HSCResourceBundleUtil.getMessage("HSCExceptionBundle",
                            "0635", null),
                    HSCResourceBundleUtil.getMessage("LPARBundle",
                            "CHANGE_DEFAULT_PROFILE"),
                    1, null, null).invoke();
            e1.printStackTrace();
        }
    }

    /*
     * Loads the data beans used by the dialog.
     */
    private void loadBeans() {
        loadChDefProfBean();
    }

    private void loadChDefProfBean() {
        /* ##SECTION BANNER Load Change Default Profile Bean
         *
         * ##SUMMARY Initializes the Change Default Profile bean
         *
         * ##SECTION
         */
        m_chDefProfBean = new HSCChangeDefaultProfile();
        m_chDefProfBean.load();

        // Every child is treated as a profile; a null vector throws here, and the error is
        // reported by showDialog's catch.
        Vector profiles = m_lparObj.getChildren("parent_child");

        MOXContainerObj profObj = null;
        Vector eligibleDefProfs = new Vector();
        for (int x = 0; x < profiles.size(); x++) {
            profObj = (MOXContainerObj) profiles.elementAt(x);
            System.out.println("profObj = " + profObj);
            Boolean isDef = (Boolean) profObj
                    .getPropertyValue("isDefaultProfile_PROP");
            // A null flag counts as not default, so that profile is listed as eligible.
            if (isDef != null && isDef.booleanValue()) {
                profObj = profObj;
            } else {
                // only profiles that are not already the default are eligible
                eligibleDefProfs.add(new ValueDescriptor(profObj.getKey(),
                        profObj.getName()));
                m_profTable.put(profObj.getName(), profObj);
            }
        }
        // The vector is copied into an array of its exact size in child order; for example, three
        // children with the second as default give two entries.
        ValueDescriptor[] profileList = new ValueDescriptor[eligibleDefProfs
                .size()];
        eligibleDefProfs.copyInto(profileList);
        System.out.println("eligibleDefProfs = " + eligibleDefProfs);
        if (profileList != null && profileList.length > 0) {
            for (int x = 0; x < profileList.length; x++) {
                System.out.println("profileList[" + x + "] = "
                        + profileList[x]);
            }
        }
        m_chDefProfBean.setProfileComboBoxList(profileList);
        // The first eligible name is preselected, and with an empty list the combo value stays as
        // load left it.
        if (profileList != null && profileList.length >= 1)
            m_chDefProfBean.setProfileComboBox(profileList[0].getTitle());
    }

    /**
     * The event is only printed, never checked, so any task action leads to the host call.
     */
    public void actionPerformed(TaskActionEvent event) {
        try {
            System.out.println("In change default profile actionPerformed");
            // Copies the panel values into the bean so getProfileComboBox returns the user's
            // choice rather than the preselected first name.
            m_utm.storeAllElements();

            if (IDebug.enabled()) {
                System.err.println("Event is : " + event);
            }

            try {
                MOClass mclass = m_lparObj.getMOClass();
                Object[] args = new Object[2];
                args[0] = m_lparObj;
                // A name that is not in the table gives null as the profile argument.
                args[1] = (MOXContainerObj) m_profTable.get(m_chDefProfBean
                        .getProfileComboBox());
                System.out.println("m_chDefProfBean.getProfileComboBox() = "
                        + m_chDefProfBean.getProfileComboBox());
                System.out.println("m_profTable = " + m_profTable);
                System.out.println("m_lparObj = " + m_lparObj);
                System.out.println("args[1] = " + args[1]);

                mclass.invokeStaticMethod("changeDefaultProfile", args);
            } catch (RemoteSourceException remoteEx) {
                System.out.println("remoteEx = " + remoteEx);
                try {
                    HSCLogUtils.clientLog(remoteEx, HSCLogUtils._LPARClassLogInfo);
                } catch (java.lang.Throwable t) {}
                remoteEx.printStackTrace();
                // When the remote source is a PIHscBaseException, its own message is shown; any
                // other cause shows the generic message 1986.
                Throwable cause = remoteEx.getSourceException();
                if (cause instanceof PIHscBaseException) {
                    new TaskMessage(
                            m_utm,
                            cause.getMessage(),
                            HSCResourceBundleUtil.getMessage(
                                    "LPARBundle",
                                    "CHANGE_DEFAULT_PROFILE"),
                            1, null, null).invoke();
                } else {
                    new TaskMessage(
                            m_utm,
                            HSCResourceBundleUtil.getMessage(
                                    "HSCExceptionBundle",
                                    "1986"),
                            HSCResourceBundleUtil.getMessage(
                                    "LPARBundle", "CHANGE_DEFAULT_PROFILE"),
                            1, null, null).invoke();
                }
                // Failures in the inner try dispose the panel and return early, skipping the
                // dispose at the end.
                if (m_utm != null) {
                    m_utm.dispose();
                }
                return;
            } catch (java.lang.Throwable exp) {
                System.out.println("exp = " + exp);
                try {
                    HSCLogUtils.clientLog(exp, HSCLogUtils._LPARClassLogInfo);
                } catch (java.lang.Throwable t) {}
                exp.printStackTrace();
                new TaskMessage(
                        m_utm,
                        HSCResourceBundleUtil.getMessage(
                                "HSCExceptionBundle",
                                "1986"),
                        HSCResourceBundleUtil.getMessage(
                                "LPARBundle", "CHANGE_DEFAULT_PROFILE"),
                        1, null, null).invoke();
                if (m_utm != null) {
                    m_utm.dispose();
                }
                return;
            }
        } catch (java.lang.Throwable t) {
            System.out.println("t = " + t);
            t.printStackTrace();
            try {
                HSCLogUtils.clientLog(t, HSCLogUtils._LPARClassLogInfo);
            } catch (java.lang.Throwable t1) {}
            new TaskMessage(
                    m_utm,
                    HSCResourceBundleUtil.getMessage(
                            "HSCExceptionBundle",
                            "1986"),
                    HSCResourceBundleUtil.getMessage(
                            "LPARBundle", "CHANGE_DEFAULT_PROFILE"),
                    1, null, null).invoke();
            if (m_utm != null) {
                m_utm.dispose();
            }
        }
        // Closes the panel whenever the method runs to its end, which includes the success path.
        if (m_utm != null) {
            m_utm.dispose();
        }
    }

}
