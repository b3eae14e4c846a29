/*
 * Builds and runs a properties dialog for one logical partition. The constructor splits the
 * partition key and finds the managed system two levels up the parent_child relation. showDialog
 * fetches a PILPARDataBean through static calls on the MOClass and fills the seven page beans
 * behind an AUIML property panel. On commit, actionPerformed copies the edited name, IPL source,
 * key lock, shared pool authority and group into that same partition bean, writes it with one
 * setLparDataBean call, and then writes the I/O pools separately. The partition bean, the
 * UserTaskManager and m_isModified are shared by all steps, and showDialog must run before any
 * commit because it creates m_lparBean and m_utm.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.ClusterPropsBean;
import com.ibm.hsc.auiml.databeans.lpar.GeneralPropsBean;
import com.ibm.hsc.auiml.databeans.lpar.IOPropsBean;
import com.ibm.hsc.auiml.databeans.lpar.LparSrcBean;
import com.ibm.hsc.auiml.databeans.lpar.PIIOPoolBean;
import com.ibm.hsc.auiml.databeans.lpar.SMAPropsBean;
import com.ibm.hsc.auiml.databeans.lpar.SettingsPropsBean;
import com.ibm.hsc.auiml.databeans.lpar.VirtualPropsBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.PIHSCLPARClient;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.PIHscUtil;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * One instance serves one partition for one dialog session and registers itself as the panel's
 * commit listener.
 */
public class LparPropertiesDialog implements TaskActionListener {

    private static final String DB_STRING =
            "@@@@@@@@ LparPropertiesDialog @@@@@@@@";
    private static final String COMPLETE = "COMPLETE";
    private static final String COMMA = ", ";
    private static final int VIRT_OPTI_ON = 1;
    private static final int HSL_OPTI_ON = 1;
    private static final int TRUE = 1;
    private static final int FALSE = 0;
    /**
     * Value of getCurProcType that selects the dedicated processor layout; any other non-null
     * value selects the shared layout.
     */
    private static final int DEDICATED = 0xFF;
    /**
     * Compared with getCurSharingMode: for shared partitions 0 is shown as capped, and for
     * dedicated ones it is shown as sharing enabled.
     */
    private static final int SHAR_CAPPED = 0x00;
    private static final int DED_NORMAL = 0;
    private static final int DED_KEEP = 1;
    private static final int SHAR_UNCAPPED = 0x01;
    private static final int SERVER = 1;
    private static final int CLIENT = 0;
    private static final int RUNNING_STATE = 2;
    private static final String[] LPAR_KEYS = PILPARDataBean.ALL_KEYS;
    private static final String SUPPRT_CLIENT = "SUPPRT_CLIENT";
    private static final String SERVPART = "SERV_PART";
    private static final String SERVPORT = "SERV_PORT";
    private static final String SERVSLOT = "SERV_SLOT";
    private static final String AUIML_CLASS_NAME =
            "com.ibm.hsc.auiml.databeans.lpar.LparProperties";
    private static final String SRC_FUNC = "getSRCEntry";
    //Client API's Invoked
    private static final String GET_LPAR_DATA_BEAN = "getLparDataBean";
    private static final String GET_CLUSTERS = "getLparsInClusters";
    private static final String GET_IO_BEAN = "getIODrawerDataBeans";
    private static final String GET_VIRT_DEVICES = "getVirtualDevices";
    private static final String GET_TAGGED_IO = "getTaggedIO";
    private static final String SET_LPAR_BEAN = "setLparDataBean";
    private static final String GET_LPAR_NAMES = "getVectorLparNames";
    private static final String GET_IO_POOLS = "getLparIOPools";
    private static final String SET_LPAR_IO_POOLS = "setLparIOPools";
    private static final String GET_IO_POOL_MEMBERS = "getSystemIOPoolMembers";

    private static final String GET_CEC_DATA_BEAN = "getCECDataBean";

    /**
     * Cluster ID that loadClusterBean shows as NONE and that changeCluster writes back when NONE
     * is chosen, so the two stay in step.
     */
    private static final int NO_GRP_MSK = 0xFFFF;
    //Add in Property Panel object ID and Page Object IDs 

    private static final String PROP_PANEL = "PropertyPanel";
    /**
     * These dotted strings must match the element IDs in the AUIML panel definition, because
     * setShown, setEnabled and removeGroup address controls by them.
     */
    private static final String HRDW_PAGE = "Hardware";
    private static final String SMA_DEV = "SMABasic";
    private static final String GENR_PAGE = "General";
    private static final String OTHR_PAGE = "OtherDevices";
    private static final String SETTNG_PAGE = "Settings";
    private static final String SRC_PAGE = "SRCPanel";
    private static final String CLUST_PAGE = "Clustering";
    private static final String SHRD_PROCS_PG =
            "Hardware.Processors.SharedProc";
    private static final String OS400_IPL = "Settings.OS400IPLMode";
    private static final String RPA_BOOT = "Settings.RPABootMode";
    private static final String BOOT_IPL_PANE = "BootIPLPane";
    private static final String PROC_PANE = "ProcDeckPane";
    private static final String TAGGED_GRP = "Settings.TaggedIOGrp";
    private static final String DED_PROC_PG =
            "Hardware.Processors.DedicatedProc";
    private static final String SMA_DEVICES = "Hardware.SMADevices";
    private static final String LPAR_NAME = "General.PartitionName";
    private static final String INTER_PERF =
            "Hardware.Processors.InteractivePerfGroup";
    private static final String WEIGHT =
            "Hardware.Processors.SharedProc.SharProcWght";
    private static final String KEY_LOCK = "Settings.KeyLock";
    private static final String AUTO_IPL = "Settings.AutoBoot";
    private static final String FAIL_OVER = "Clustering.FailOverPool";
    private static final String VIRT_POOL = "Clustering.VirtualPool";
    private static final String CHNG_EWLM = "Clustering.ChangeWlmGrp";
    private static final String IPL_SRC = "Settings.OS400IPLMode.IPLSource";
    private static final String SRC_TABLE = "SRCPanel.SRCTable";
    // Bundles

    private static final String LPAR_BUNDLE = "LPARBundle";
    private static final String PI_BUNDLE = "PIHSCCommonBundle";
    private static final String CIM_BUNDLE = "HSCCIMExceptionBundle";
    /**
     * Message keys that handleException looks up in the CIM exception bundle: INVOKE_ERROR for
     * failed fetches and panel errors, SET_LPAR_BEAN_ERROR for failed writes.
     */
    private static final String INVOKE_ERROR = "1971";
    private static final String SET_LPAR_BEAN_ERROR = "003b";
    private static final String OS_400 = "OS400";
    private static final String IO_ADVNCED_BUTTON =
            "Hardware.IO.AdvancedButton";

    /**
     * Maps a partition state, written as the decimal string of its code, to display text; filled
     * once in the static block and read in loadGenBean. Codes 4 to 7 all map to the same error
     * text.
     */
    private final static HashMap m_stateLookUp;

    /**
     * Raw boot mode code to label, used only for partitions where isOS400() is false.
     */
    private static final Hashtable m_bootModeLookUp = new Hashtable();
    /**
     * Raw key lock code to label; changeSettings writes the same two codes back, so both places
     * must change together.
     */
    private static final Hashtable m_keyLockLookUp = new Hashtable();
    // LPAR state codes
    private static final String LPAR_OFF = "0";
    private static final String LPAR_STARTING = "1";
    private static final String LPAR_ON = "2";
    private static final String LPAR_SHUTTING_DOWN = "3";
    private static final String LPAR_POWER_ON_FAILED = "4";
    private static final String LPAR_UNIT_ATTN = "5";
    private static final String LPAR_DELETED = "6";
    private static final String LPAR_TASK_DIED = "7";
    private static final String LPAR_OPEN_FIRMWARE = "8";
    private static final String LPAR_UNAVAILABLE = "252";
    // Boot modes:
    private static final String MANUAL_BOOT;
    private static final String NORMAL_BOOT;
    private static final String SMS_BOOT;
    private static final String DIAG_DEF_BOOT;
    private static final String DIAG_STOR_BOOT;
    private static final String OPEN_FIRMW_BOOT;
    private static final String IEEE;
    // General Panel
    private final static String PARTITION_PROPERTIES;
    private final static String CONFIGURED;
    private final static String NOT_CONFIGURED;
    private final static String UNKNOWN;
    private static final String NONE;

    private static String CAPPED = "Capped";
    private static String UNCAPPED = "Uncapped";
    private static final String NON_IEEE = "Non IEEE";
    private static final String SERVER_STR = "Server";
    private static final String CLIENT_STR = "Client";
    private static final String NO = "No";
    private static final String YES = "Yes";

    private static String ENABLED = "Enabled";
    private static String DISABLED = "Disabled";

    private static String VIRTUAL_SLOT = "Virtual I/O";
    private static String SLOT = "Slot";

    /**
     * Raw IPL source code to letter; read forward in loadBootMode and searched by value in
     * changeSettings.
     */
    private final static HashMap m_iplSources;
    /**
     * Low bit of getDefinitionState; when it is set the partition is shown as not configured.
     */
    private final static int DEF_STATE_MASK = 0x01;

    /**
     * Choice list for the IPL source control, one entry per letter, with the letter as both value
     * and label so the chosen value can be matched back against m_iplSources.
     */
    private final static ValueDescriptor[] m_iplList;

    /**
     * Page beans handed to AuimlAdapter in showDialog; each loader calls its bean's load() before
     * setting any values.
     */
    private GeneralPropsBean m_genBean = new GeneralPropsBean();
    private IOPropsBean m_ioBean = new IOPropsBean();
    private VirtualPropsBean m_virtBean = new VirtualPropsBean();
    private SMAPropsBean m_smaBean = new SMAPropsBean();
    private SettingsPropsBean m_settingsBean = new SettingsPropsBean();
    private ClusterPropsBean m_clusterBean = new ClusterPropsBean();
    private LparSrcBean m_srcBean = new LparSrcBean();
    private PIIOPoolBean m_ioPoolBean = new PIIOPoolBean();

    private String m_hostName;
    /**
     * Key of the form id*system~host, which the constructor splits. Example: the key P1*SYS~h
     * gives m_lparId P1 and m_cecName SYS.
     */
    private String m_lparKey; // e.g. 0x00010004*CEC2~host.example 
    private String m_lparId; // e.g. 0x00010004
    private String m_lparType;
    private String m_cecName; // e.g. CEC2 
    private String m_nameSpace;
    private int m_lparState;
    private boolean m_active;
    /**
     * When false, setUpPanel disables the five editable controls.
     */
    private boolean m_writeMode;

    private PIHSCLPARClient m_lparClient;
    /**
     * Partition data fetched in showDialog and null until that succeeds. Loaders read from it, and
     * the change methods write edits into it before actionPerformed sends it back.
     */
    private PILPARDataBean m_lparBean;
    private UserTaskManager m_utm;
    private MOXContainerObj m_MOXObj;
    /**
     * Set by changeLparName, changeSettings and changeCluster when they copy an edit into
     * m_lparBean; actionPerformed calls setLparDataBean only when it is true.
     */
    private boolean m_isModified;

    private MOClass m_MOClass;
    private MOXContainerObj m_cecObj;
    /**
     * True only when the managed system's state is 1 or 0x11; when it is false, loadBeans fills
     * and shows only the General page.
     */
    private boolean m_cecOperating = false;
    /**
     * Managed system data holding the three properties requested in the constructor. It is null
     * when no system is found or the fetch fails, which hides interactive performance and leaves
     * the maximum I/O pools unset.
     */
    private PICECDataBean m_cecBean = null;
    private MOClass m_cecMOClass = null;
    /**
     * Set when the managed system data cannot be fetched; it makes showDialog return at once,
     * because the constructor has already reported the error.
     */
    private boolean noInfo = false;

    static {
        // Runs once at class load. Every label is resolved from the resource bundles here, so
        // later code only indexes these tables.
        m_stateLookUp = new HashMap();
        m_stateLookUp.put(LPAR_OFF, HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "LPAR_STATE_NOT_ACTIVATED"));
        m_stateLookUp.put(LPAR_STARTING, HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "LPAR_STATE_STARTING"));
        m_stateLookUp.put(LPAR_ON, HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "LPAR_STATE_RUNNING"));
        m_stateLookUp.put(LPAR_SHUTTING_DOWN,
                HSCResourceBundleUtil.getMessage(PI_BUNDLE, "LPAR_STATE_SHUTDOWN"));
        m_stateLookUp.put(LPAR_POWER_ON_FAILED, HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "ERROR"));
        m_stateLookUp.put(LPAR_UNIT_ATTN, HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "ERROR"));
        m_stateLookUp.put(LPAR_DELETED, HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "ERROR"));
        m_stateLookUp.put(LPAR_TASK_DIED, HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "ERROR"));
        m_stateLookUp.put(LPAR_OPEN_FIRMWARE, HSCResourceBundleUtil.getMessage(LPAR_BUNDLE,
                "OPEN_FIRMWARE"));
        m_stateLookUp.put(LPAR_UNAVAILABLE,
                HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "LPAR_STATE_UNAVAILABLE"));

        PARTITION_PROPERTIES = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE,
                "LPAR_PROPERTIES");

        NONE = HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "NONE");
        ENABLED = HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "ENABLED");

        DISABLED = HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "DISABLED");

        CAPPED = HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "CAPPED");

        UNCAPPED = HSCResourceBundleUtil.getMessage(PI_BUNDLE,
                "UNCAPPED");

        VIRTUAL_SLOT = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "INFO_VIRTUAL_RES");
        SLOT = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "SLOT");

        MANUAL_BOOT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE,
                "MANUAL_BOOT");

        NORMAL_BOOT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE,
                "NORMAL_BOOT");

        SMS_BOOT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE,
                "SMS_BOOT");

        DIAG_DEF_BOOT =
                HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "DIAG_DEF_BOOT");

        DIAG_STOR_BOOT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE,
                "DIAG_STORED_BOOT");

        OPEN_FIRMW_BOOT = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE,
                "OPEN_FIRMWARE");

        CONFIGURED =
                HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "CONFIGURED");

        NOT_CONFIGURED =
                HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "NOT_CONFIGURED");

        UNKNOWN =
                HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "UNKNOWN");

        // Codes 1 to 5 each get one label. Any other getBootMode value, including the default 0 in
        // loadBootMode, finds no entry and sets a null boot mode.
        m_bootModeLookUp.put(new Integer(0x01), NORMAL_BOOT);
        m_bootModeLookUp.put(new Integer(0x03), SMS_BOOT);
        m_bootModeLookUp.put(new Integer(0x05), DIAG_DEF_BOOT);
        m_bootModeLookUp.put(new Integer(0x02), DIAG_STOR_BOOT);
        m_bootModeLookUp.put(new Integer(0x04), OPEN_FIRMW_BOOT);

        IEEE = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "IEEE");

        // Only codes 2 and 4 have labels; loadBootMode sets a null key lock for any other code.
        m_keyLockLookUp.put(new Integer(0x02), MANUAL_BOOT);
        m_keyLockLookUp.put(new Integer(0x04), NORMAL_BOOT);

        m_iplSources = new HashMap();
        // Four IPL source codes, 0x08 to 0x0B, each mapped to one letter from A to D.
        m_iplSources.put(new UnsignedInt8((short) (0x08)), "A");
        m_iplSources.put(new UnsignedInt8((short) (0x09)), "B");
        m_iplSources.put(new UnsignedInt8((short) (0x0A)), "C");
        m_iplSources.put(new UnsignedInt8((short) (0x0B)), "D");

        // Sized from the map and filled from its values in the map's iteration order.
        m_iplList = new ValueDescriptor[m_iplSources.size()];

        int i = 0;
        for (String lab : (Collection<String>) m_iplSources.values()) {
            ValueDescriptor vd = new ValueDescriptor(lab, lab);
            m_iplList[i++] = vd;
        }
    }

    /**
     * Constructor.
     *
     * @param moxObj the LPAR object whose properties are shown.
     * @param writeMode whether the editable fields may be changed.
     */
    public LparPropertiesDialog(final MOXContainerObj moxObj,
            boolean writeMode) {
        // Only parses and looks up data; no panel is built until showDialog. If the key has no
        // '*', or no '~' after it, substring throws and construction fails.
        m_writeMode = writeMode;
        m_MOXObj = moxObj;
        m_MOClass = moxObj.getMOClass();
        m_hostName = moxObj.getHost().getName();
        m_lparKey = moxObj.getKey();
        m_lparId = m_lparKey.substring(0, m_lparKey.indexOf("*")); //parse out id w/the *
        m_nameSpace = (String) moxObj.getPropertyValue("nameSpace_Prop");
        m_cecName = m_lparKey.substring(m_lparKey.indexOf("*") + 1, m_lparKey.indexOf("~")); //grab the CEC;

        //the managed system is the parent of this lpar's parent
        try {
            // Walks two steps up the parent_child relation and takes the first parent at each
            // level: from the partition to its parent, then to that parent's parent, which becomes
            // m_cecObj. Any failure is printed and leaves m_cecObj null.
            MOXContainerObj cecObj = null;
            Vector cec = moxObj.getParents(
                    "parent_child");
            if ((cec != null) && (cec.size() > 0)) {
                cecObj = (MOXContainerObj) cec.elementAt(0);
                if (cecObj != null) {
                    Vector sys = cecObj.getParents(
                            "parent_child");
                    if ((sys != null) && (sys.size() > 0)) {
                        //set the cec so we can use it later
                        m_cecObj = (MOXContainerObj) sys.elementAt(0);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //now lets stuff the CEC data bean
        if (m_cecObj != null) {
            //if the cec is operating turn cec modes on, otherwise turn them off
            Integer state = (Integer) m_cecObj.getPropertyValue(
                    "state_PROP");
            // Only states 1 and 0x11 count as operating; a missing state counts as not operating.
            if ((state != null) && ((state.intValue() == 1) || (state.intValue() == 0x11))) {
                m_cecOperating = true;
            }
            Object[] args = new Object[2];
            args[0] = m_cecObj;
            // Only these three properties are requested; the later reads of m_cecBean in
            // loadIOBean and setProcInfo rely on this fetch.
            args[1] = new String[]{
                        "assign_5250_cpw_percent",
                        "max_io_pools",
                        "os400_capable"};
            try {
                m_cecMOClass = m_cecObj.getMOClass();
                m_cecBean =
                        (PICECDataBean) m_cecMOClass.invokeStaticMethod(
                        GET_CEC_DATA_BEAN,
                        args);
            } catch (Throwable e) {
                // m_utm is still null here, so handleException shows a standalone error panel.
                noInfo = true;
                handleException(e, INVOKE_ERROR);
            }
        }
    }

    /**
     * Show the dialog panel.
     */
    public void showDialog() {
        AuimlAdapter adapter = null;
        // The constructor already reported why the managed system data is missing, so no panel is
        // opened.
        if (noInfo) {
            return;
        }
        try {
            // Fetch arguments are host, namespace, system name, partition id and the full
            // PILPARDataBean key list.
            Object[] args = new Object[5];
            args[0] = m_hostName;
            args[1] = m_nameSpace;
            args[2] = m_cecName;
            args[3] = m_lparId;
            args[4] = LPAR_KEYS;
            m_lparBean =
                    (PILPARDataBean) m_MOClass.invokeStaticMethod(
                    GET_LPAR_DATA_BEAN,
                    args);
        } catch (Throwable e) {
            if (IDebug.enabled()) {
                System.err.println(
                        DB_STRING
                        + "showDialog()>>> **** Error ***");
                e.printStackTrace();
            }
            // Without a partition bean nothing can be shown, so the method reports the error and
            // stops.
            handleException(e, INVOKE_ERROR);
            return;
        }
        if (m_lparBean != null) {
            // All the beans backing the pages of the property panel
            DataBean[] models = new DataBean[]{
                m_genBean,
                m_ioBean,
                m_virtBean,
                m_smaBean,
                m_clusterBean,
                m_settingsBean,
                m_srcBean
            };

            // The adapter builds the panel from the AUIML class over the seven page beans. Its
            // task manager is kept in m_utm, which every loader and handleException use.
            try {
                adapter = new AuimlAdapter(AUIML_CLASS_NAME, PROP_PANEL,
                        models);
                m_utm = adapter.getUserTaskManager();

                try {
                    // Errors while loading are reported but not rethrown, so the panel still opens
                    // with whatever beans were filled before the error.
                    m_lparState = m_lparBean.getState().intValue();
                    m_lparType = m_lparBean.getPartitionType();

                    loadBeans();

                } catch (Throwable e) {
                    if (IDebug.enabled()) {
                        System.err.println(
                                DB_STRING
                                + "showDialog()>>> **** Error ***");
                        e.printStackTrace();
                    }
                    e.printStackTrace();

                    handleException(e, INVOKE_ERROR);
                }

                // Caption is the properties label, ' : ', the partition name, ' @ ' and the host
                // name, for example 'Properties : lp1 @ host1'.
                m_utm.setCaptionText(PROP_PANEL,
                        new StringBuffer().append(PARTITION_PROPERTIES).append(" : ").append(m_lparBean.
                        getUserDefinedName()).append(" @ ").append(m_hostName).toString());
                m_utm.setCaptionImageSrc(PROP_PANEL, "images/D_console.t.gif");

                // Makes actionPerformed run when the panel commits; m_ioBean is also registered
                // for task actions.
                m_utm.addCommitListener(this);

                m_utm.addTaskActionListener(m_ioBean);

                adapter.showIt();
            } catch (TaskManagerException e) {
                if (IDebug.enabled()) {
                    System.err.println(
                            DB_STRING
                            + " showDialog()>>>>>>TaskManagerException caught.....");
                }
                e.printStackTrace();

                handleException(e, INVOKE_ERROR);

                adapter.dispose();
            }
        } else {
            // A null partition bean without an exception still gets an error panel, with the
            // generic invoke message.
            String excepMsg = HSCResourceBundleUtil.getMessage(CIM_BUNDLE, INVOKE_ERROR);
            String title = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "LPAR_PROPERTIES");
            ErrorPanel ep = new ErrorPanel(excepMsg, title);
            ep.show();
        }

    }

    /**
     * Decides how much of the panel is live. With the managed system operating, every page is
     * filled and wired; otherwise only General is filled and the other page groups are removed.
     */
    private void loadBeans() {
        // if the cec is not operating we need to disable and hide certain function/fields
        if (m_cecOperating) {
            // The loaders run after showDialog has set m_utm, because several of them show or hide
            // elements through it.
            loadSettingsBean();
            loadIOBean();
            loadSMABean();
            loadVirtBean();
            loadGenBean();
            loadClusterBean();
            loadSRCBean();

            //Pass the UserTaskManager to all the beans
            m_ioBean.setUTM(m_utm);
            m_genBean.setUTM(m_utm);
            m_virtBean.setUTM(m_utm);
            m_smaBean.setUTM(m_utm);
            m_settingsBean.setUTM(m_utm);
            m_clusterBean.setUTM(m_utm);
            m_srcBean.setUTM(m_utm);

            // Applied after all loaders have run, and only on this branch.
            setUpPanel();
            // The SRC bean listens for panel actions and for selections in the SRC table; it reads
            // the map that loadSRCBean stored.
            m_utm.addTaskActionListener(m_srcBean);
            m_utm.addTaskSelectionListener(m_srcBean, SRC_TABLE);

        } else {// cec is not operating so disable certain panes and fields
            // Here the name field is disabled whatever m_writeMode says.
            loadGenBean(); // so the General panel can be seen.
            m_utm.setEnabled(LPAR_NAME, false); // disable the LPAR name
            // remove these pages
            m_utm.removeGroup("VirtualDevices");
            // Removing these groups leaves only the General page; their beans are never loaded.
            m_utm.removeGroup("Hardware");
            m_utm.removeGroup("Settings");
            m_utm.removeGroup("Clustering");
            m_utm.removeGroup("SRCPanel");
        }
    }

    /**
     * Fills the SRC page with the partition's single current SRC entry. It builds one row whose
     * time key and string key are both derived from the entry, plus a map from the time key back
     * to the entry.
     */
    private void loadSRCBean() {
        m_srcBean.load();
        m_srcBean.setMObj(m_MOXObj);

        // Populate the SRC table...
        SRCEntry src = m_lparBean.getSrc();
        if (null != src) {
            String srcSeqNum = src.getSrcSeqNum(); // SRC sequence number
            String srcStr = src.getDefaultDisplay(); // SRC string

            HashMap srcMap = new HashMap();
            m_srcBean.setCurrentSRC(srcSeqNum);

            String srcTimestamp = src.getTimeStamp();

            // Make the key out of the timestamp, followed by the access count
            String timeValueHidden =
                    new StringBuffer().append(srcTimestamp).append("%").append(0).toString();
            // Example: timestamp T gives the key 'T%0' with T shown, and the entry is stored in
            // srcMap under that same key.
            ItemDescriptor timeValue = new ItemDescriptor(timeValueHidden,
                    srcTimestamp);
            m_srcBean.setSRCNumberList(new ItemDescriptor[]{
                        timeValue});

            // Build the SRC string [srcStr] + hidden SRC [srcSeqNum]
            ItemDescriptor srcStrValue = new ItemDescriptor(
                    new StringBuffer().append(srcStr).append(srcSeqNum).toString(),
                    srcStr);
            // The string item's key is the display string with the sequence number appended, for
            // example 'S' and '17' give 'S17'.
            m_srcBean.setSRCStringList(new ItemDescriptor[]{
                        srcStrValue});

            srcMap.put(timeValueHidden, src);

            m_srcBean.setSRCMap(srcMap);
        } else {
            // With no SRC entry, no table rows are set and the current SRC is '0'.
            m_srcBean.setCurrentSRC("0");
        }
    }

    /**
     * Fills the Clustering page with the group choices from the system-wide cluster map, the
     * partition's current group and pool values, and its hosting partners. The group-modified flag
     * is cleared last so changeCluster sees only user edits.
     */
    private void loadClusterBean() {
        UnsignedInt16 clstID = m_lparBean.getClusterID();
        UnsignedInt8 virtoctopo = m_lparBean.getVirtualOptiConnect();
        UnsignedInt8 hslopto = m_lparBean.getHSLOptiConnect();
        //LPAR partner={identifier, name}
        String[][] hostingPartitionNames =
                m_lparBean.getHostingPartitionNames();
        boolean isOs400 = m_lparBean.isOS400();
        HashMap clusters = null;

        m_clusterBean.load();

        try {
            Object[] args = new Object[3];
            args[0] = m_hostName;
            args[1] = m_nameSpace;
            args[2] = m_cecName;

            // A failed fetch is only logged. The page is still filled from the partition bean, but
            // without a new-group choice list.
            clusters =
                    (HashMap) m_MOClass.invokeStaticMethod(
                    GET_CLUSTERS,
                    args);
        } catch (PIHscClientException e) {
            if (IDebug.enabled()) {
                System.err.println(
                        DB_STRING
                        + "loadClusterBean()>>>>>>>");
                e.printStackTrace();
            }
            //if we fail to getLparsInClusters we will still display the panel and all values
        } catch (Exception e) {
            if (IDebug.enabled()) {
                System.err.println(
                        DB_STRING
                        + "loadClusterBean()>>>> **** Error ****");
                e.printStackTrace();
            }
        }

        if (clusters != null) {
            Set grpNames = clusters.keySet();
            String[] names = (String[]) grpNames.toArray(new String[0]);
            // Group names are sorted as strings and NONE is added last. Example: the keys '7' and
            // '12' give '12', '7', NONE.
            Arrays.sort(names);
            ValueDescriptor[] clusterIDs = new ValueDescriptor[names.length
                    + 1];
            for (int i = 0; i < names.length; i++)
                clusterIDs[i] = new ValueDescriptor(names[i], names[i]);
            clusterIDs[clusterIDs.length - 1] =
                    new ValueDescriptor(NONE, NONE);
            m_clusterBean.setNewWlmGroupList(clusterIDs);
        }

        // Failover pool is always hidden
        m_utm.setShown(FAIL_OVER, false);

        // The virtual pool field is shown only for partitions where isOS400() is true, and is
        // filled only when that value is present.
        if (!isOs400)
            m_utm.setShown(VIRT_POOL, false);
        else if (virtoctopo != null)
            m_clusterBean.setVirtPool(virtoctopo.toString());

        if (hslopto != null)
            m_clusterBean.setHslPool(hslopto.toString());

        // A cluster ID of 0xFFFF means no group and is shown as NONE; changeCluster maps NONE back
        // to 0xFFFF.
        if (clstID != null)
            if (clstID.intValue() == NO_GRP_MSK)
                m_clusterBean.setWlmGroup(NONE);
            else
                m_clusterBean.setWlmGroup(clstID.toString());

        // Each partner pair is {identifier, name}. setPartitionIdList gets items keyed
        // name*identifier that show the name, and setPartitionNameList gets items that show the
        // identifier. Example: {'3','lpA'} gives 'lpA*3' showing lpA, and '3' showing 3.
        if (hostingPartitionNames != null) {
            ItemDescriptor[] currentPartIds =
                    new ItemDescriptor[hostingPartitionNames.length];
            ItemDescriptor[] currentPartNames =
                    new ItemDescriptor[hostingPartitionNames.length];
            for (int j = 0; j < hostingPartitionNames.length; j++) {
                String[] currentHmcPartID = hostingPartitionNames[j];
                String thisPartnerID = currentHmcPartID[0];
                String thisPartnerName = currentHmcPartID[1];
                currentPartIds[j] =
                        new ItemDescriptor(new StringBuffer().append(thisPartnerName).append("*").append(thisPartnerID).
                        toString(), thisPartnerName);
                currentPartNames[j] =
                        new ItemDescriptor(thisPartnerID, thisPartnerID);
            }
            m_clusterBean.setPartitionIdList(currentPartIds);
            m_clusterBean.setPartitionNameList(currentPartNames);
        }
        //set modified to false to reset values
        m_clusterBean.setGroupModified(false);
    }

    /**
     * Fills the General page; it is the one loader that also runs when the managed system is not
     * operating. The name-modified flag is cleared last so changeLparName reacts only to user
     * edits.
     */
    private void loadGenBean() {
        m_genBean.load();
        m_genBean.setId(m_lparId);

        m_genBean.setName(m_lparBean.getUserDefinedName());

        m_genBean.setType(m_lparBean.getPartitionType());
        m_genBean.setOSVersion(m_lparBean.getOSVersion());

        m_genBean.setCurrentProfile(m_lparBean.getActiveProfile());

        m_genBean.setSystem(m_cecName);

        // determine state.   
        int s = m_lparBean.getState().intValue();
        // Only the low bit of the definition state counts: 3 & 1 = 1 shows not configured, 2 & 1 =
        // 0 shows configured, and a missing value shows unknown.
        UnsignedInt8 defBits = m_lparBean.getDefinitionState();
        if (defBits != null) {
            int defState = defBits.intValue() & DEF_STATE_MASK;
            if (defState == DEF_STATE_MASK)
                m_genBean.setConfigState(NOT_CONFIGURED);
            else
                m_genBean.setConfigState(CONFIGURED);
        } else
            m_genBean.setConfigState(UNKNOWN);

        // Set current state
        String state = (String) m_stateLookUp.get(new Integer(s).toString());
        // State code 2 looks up the key '2'; a code that is not in m_stateLookUp sets a null
        // state.
        m_genBean.setState(state);
        m_genBean.setNameModified(false);
    }

    /**
     * Fetches the partition's I/O drawers, its I/O pools and the system's pool members
     * independently. Each failure is reported, leaves its value null, and loading goes on;
     * processor and memory values are then set from the partition bean.
     */
    private void loadIOBean() {
        Hashtable allDrawers = null;
        HashMap ioPoolMembers = null;
        UnsignedInt16 allocVirts = m_lparBean.getCurAllocProcs();
        UnsignedInt32 curallocMem = m_lparBean.getCurAllocMem();
        String lparName = m_lparBean.getUserDefinedName();
        String lparType = m_lparBean.getPartitionType();
        UnsignedInt8 bootMode = m_lparBean.getBootMode();
        String activeProfile = m_lparBean.getActiveProfile();
        UnsignedInt16 uncappedWeight = m_lparBean.getCurUncappedWeight();

        String[] lparIOPools = null;

        Object[] args = null;
        m_ioBean.load();
        try {
            args = new Object[4];
            args[0] = m_hostName;
            args[1] = m_nameSpace;
            args[2] = m_cecName;
            args[3] = m_lparId;
            // obtain the I/O drawers of this lpar
            allDrawers =
                    (Hashtable) m_MOClass.invokeStaticMethod(GET_IO_BEAN, args);
        } catch (Throwable e) {
            handleException(e, INVOKE_ERROR);
        }
        try {
            args = new Object[1];
            args[0] = m_MOXObj;
            // obtain the I/O pools of this lpar
            lparIOPools =
                    (String[]) m_MOClass.invokeStaticMethod(GET_IO_POOLS, args);
        } catch (Throwable e) {
            handleException(e, INVOKE_ERROR);
        }
        if (m_cecMOClass != null) {
            try {
                args = new Object[1];
                args[0] = m_cecObj;
                // obtain the I/O pools of the managed system
                ioPoolMembers =
                        (HashMap) m_cecMOClass.invokeStaticMethod(GET_IO_POOL_MEMBERS, args);
            } catch (Throwable e) {
                e.printStackTrace();
                handleException(e, INVOKE_ERROR);
            }
        }

        // A null result skips the setter.
        if (lparIOPools != null)
            m_ioBean.setLparIOPools(lparIOPools);

        // The system pool list is the key set of the member map, in the map's iteration order.
        if (ioPoolMembers != null) {
            String[] ioPoolArray = (String[]) ioPoolMembers.keySet().toArray(
                    new String[0]);
            m_ioBean.setSystemIOPools(ioPoolArray);
        }

        if (m_cecBean != null && m_cecBean.getMaxIOPools() != null)
            m_ioBean.setMaxIOPools(m_cecBean.getMaxIOPools().toString());
        // Called even when the drawer fetch failed, in which case it receives null.
        m_ioBean.initIOHash(allDrawers);

        setProcInfo();

        setMemInfo();
    }

    /**
     * Fills the processor section. Interactive performance is filled only when the system supports
     * it and isOS400() is true; then either the dedicated or the shared layout is chosen by
     * getCurProcType.
     */
    private void setProcInfo() {
        System.err.println("LparPropertiesDialog.setProcInfo()!!!!!");
        boolean isOS400 = m_lparBean.isOS400();

        UnsignedInt16 currentPerfCapacity = m_lparBean.getCurAllocIntPerf();
        UnsignedInt16 maxPerfCapacity = m_lparBean.getCurMaxIntPerf();
        UnsignedInt16 minPerfCapacity = m_lparBean.getCurMinIntPerf();
        UnsignedInt8 methodOfAddingProcs = m_lparBean.getCurProcType();
        UnsignedInt8 canUseSharedPool =
                m_lparBean.getSharedPoolUtilizationAuthority();
        UnsignedInt8 procMode = m_lparBean.getCurSharingMode();
        // A shared pool authority above 0 checks the box, and the modified flag is cleared so
        // changeSettings writes the authority back only after a user change.
        if (canUseSharedPool != null && canUseSharedPool.intValue() > 0) {
            m_ioBean.setShrdPoolUtil(true);
            m_ioBean.setShrdPoolModified(false);
        }

        //first we need to know if the user has a cec that allows Interactive Perf.
        if (m_cecBean == null || !m_cecBean.isInteractiveHMCManaged()) {
            // With no managed system data, or a system for which isInteractiveHMCManaged is false,
            // the whole interactive performance group is hidden.
            m_utm.setShown(INTER_PERF, false);

        } else { //if interactive HMC managed show the Interactive values
            if (currentPerfCapacity != null) {
                //if the lpar is an IBM i lpar
                if (isOS400) {
                    // Interactive values are held in hundredths, so 2550 becomes 25.5; a missing
                    // max or min shows 0.
                    int currentIntProc = currentPerfCapacity.intValue();
                    m_ioBean.setIntPerfCurr(currentIntProc / 100d);
                    if (maxPerfCapacity != null) {
                        int maxIntProc = maxPerfCapacity.intValue();
                        m_ioBean.setIntPerfMax(maxIntProc / 100d);
                    } else
                        m_ioBean.setIntPerfMax(0);
                    if (minPerfCapacity != null) {
                        int minIntProc = minPerfCapacity.intValue();
                        m_ioBean.setIntPerfMin(minIntProc / 100d);
                    } else
                        m_ioBean.setIntPerfMin(0);
                }
            }
        }

        //added for processors section of dialog
        if (methodOfAddingProcs != null) {
            //if the processor is dedicated fill in ded fields.
            if (methodOfAddingProcs.intValue() == DEDICATED) {

                // The dedicated layout shows whole processor counts for min, max and current.
                UnsignedInt16 dmin = m_lparBean.getCurMinProcs();
                UnsignedInt16 dmax = m_lparBean.getCurMaxProcs();
                UnsignedInt16 dallocVirts = m_lparBean.getCurAllocProcs();

                m_ioBean.setDedProcMin(dmin.doubleValue());
                m_ioBean.setDedProcMax(dmax.doubleValue());
                m_ioBean.setDedProcCurrent(dallocVirts.doubleValue());

                // A sharing mode of 0 shows sharing as enabled for dedicated processors; any other
                // value shows it as disabled.
                if (procMode.intValue() == SHAR_CAPPED) //same bit is turned on for dedicated procs.
                    //allow sharing.
                    m_ioBean.setDedAllowSharing(ENABLED);
                else
                    m_ioBean.setDedAllowSharing(DISABLED);
                //hide the shared section and show the dedicated section.
                m_utm.setShown(SHRD_PROCS_PG, false);
                m_utm.setShown(DED_PROC_PG, true);
            } else {
                // The shared layout shows virtual processor counts plus processing units, which
                // are held in hundredths: 150 becomes 1.5.
                UnsignedInt32 smin = m_lparBean.getCurMinProcUnits();
                UnsignedInt32 scurval = m_lparBean.getCurAllocProcUnits();
                UnsignedInt32 smax = m_lparBean.getCurMaxProcUnits();

                UnsignedInt16 dmin = m_lparBean.getCurMinProcs();
                UnsignedInt16 dmax = m_lparBean.getCurMaxProcs();
                UnsignedInt16 dallocVirts = m_lparBean.getCurAllocProcs();

                m_ioBean.setSharVirtMin(dmin.doubleValue());
                m_ioBean.setSharVirtMax(dmax.doubleValue());
                m_ioBean.setSharVirtCurrent(dallocVirts.doubleValue());

                m_ioBean.setSharProcMax(smax.doubleValue() / 100d);
                m_ioBean.setSharProcMin(smin.doubleValue() / 100d);
                m_ioBean.setSharProcCurrent(scurval.doubleValue() / 100d);

                m_utm.setShown(SHRD_PROCS_PG, true);
                m_utm.setShown(DED_PROC_PG, false);
                // Capped partitions hide the weight field; uncapped ones show the current uncapped
                // weight.
                if (procMode.intValue() == SHAR_CAPPED) {
                    m_ioBean.setSharProcMode(CAPPED);

                    m_utm.setShown(WEIGHT, false);
                } else {
                    UnsignedInt16 weight = m_lparBean.getCurUncappedWeight();
                    m_ioBean.setSharProcMode(UNCAPPED);
                    m_ioBean.setSharProcWght(weight.toString());
                }
            }
        }
    }

    /**
     * Splits each memory size into whole units of 1024 and a remainder, shown with the GB and MB
     * labels. Example: 5376 gives 5 and 256, shown as '5 GB 256 MB ' with a trailing space. A
     * missing size shows as 0 and 0.
     */
    private void setMemInfo() {
        int kbits = 1024;
        int maxsize = 0;
        int curMem = 0;
        int minsize = 0;
        UnsignedInt32 minSize = m_lparBean.getCurMinMem();
        UnsignedInt32 curMemSize = m_lparBean.getCurAllocMem();
        UnsignedInt32 maxSize = m_lparBean.getCurMaxMem();

        if (minSize != null)
            minsize = minSize.intValue();
        if (curMemSize != null)
            curMem = curMemSize.intValue();
        if (maxSize != null)
            maxsize = maxSize.intValue();

        int minMbValue = minsize % kbits;
        int minGbValue = minsize / kbits;

        int curMbValue = curMem % kbits;
        int curGbValue = curMem / kbits;

        int maxMbValue = maxsize % kbits;
        int maxGbValue = maxsize / kbits;

        String gbLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "GB_LABEL");
        String mbLabel = HSCResourceBundleUtil.getMessage("PIDLPARBundle", "MB_LABEL");

        m_ioBean.setMaxGb(new StringBuffer().append(maxGbValue).append(" ").append(gbLabel).append(" ").append(maxMbValue).append(" ").append(mbLabel).
                append(" ").toString());

        m_ioBean.setMinGb(new StringBuffer().append(minGbValue).append(" ").append(gbLabel).append(" ").append(minMbValue).append(" ").append(mbLabel).
                append(" ").toString());

        m_ioBean.setCurGb(new StringBuffer().append(curGbValue).append(" ").append(gbLabel).append(" ").append(curMbValue).append(" ").append(mbLabel).
                append(" ").toString());
    }

    /**
     * Fills the Settings page: the boot or IPL mode first, then the tagged I/O fields for
     * partitions where isOS400() is true, then service authority. The tagged I/O group is hidden
     * when isOS400() is false or the fetch returns nothing.
     */
    private void loadSettingsBean() {
        PITaggedIODataBean taggedIoBean = null;
        boolean isOS400 = m_lparBean.isOS400();
        m_settingsBean.load();
        loadBootMode();
        if (isOS400) {
            try {
                Object[] args = new Object[4];
                args[0] = m_hostName;
                args[1] = m_nameSpace;
                args[2] = m_cecName;
                args[3] = m_lparId;
                taggedIoBean =
                        (PITaggedIODataBean) m_MOClass.invokeStaticMethod(
                        GET_TAGGED_IO,
                        args);
            } catch (PIHscClientException e) {
                if (IDebug.enabled()) {
                    System.err.println(
                            DB_STRING
                            + " loadSettingsBean()>>>> **** Error ****");
                    e.printStackTrace();
                }
            } catch (Exception e) {
                if (IDebug.enabled()) {
                    System.err.println(
                            DB_STRING
                            + "loadSettingsBean()>>>>>***** Error *****");
                    e.printStackTrace();
                }
            }
            if (taggedIoBean != null) {
                // The array holds one flag per tagged device, in the order load source, alternate
                // load source, console, alternate console, ECS. A true flag is shown as its slot
                // number with the virtual label; a false flag reads the physical slot at the same
                // index from getSlotInfo and shows 'location / description'.
                Boolean[] vectorLparBeans = taggedIoBean.getTaggedIOInfo();
                PIIOSlotDataBean slot = null;
                String deviceName = null;
                String loc = null;
                if (vectorLparBeans != null) {
                    //handle the LS field
                    if (vectorLparBeans[0]) {
                        // Example: load source slot 5 is shown as the slot label, ' 5 / ', then
                        // the virtual label.
                        m_settingsBean.setLoadSource(new StringBuffer().append(SLOT).append(" ").append(taggedIoBean.getLsSlot()).
                                append(" / ").append(VIRTUAL_SLOT).toString());

                    } else {
                        // A null physical slot leaves the field unset.
                        slot = taggedIoBean.getSlotInfo(0);
                        if (slot != null) {
                            loc = slot.getLocation();
                            deviceName = slot.getBestKnownDescription();
                            m_settingsBean.setLoadSource(new StringBuffer().append(loc).append(" / ").append(deviceName).
                                    toString());

                        }

                    }
                    //handle the alsource field
                    if (vectorLparBeans[1]) {
                        m_settingsBean.setAltLoadSource(new StringBuffer().append(SLOT).append(" ").append(taggedIoBean.getAltLsSlot()).
                                append(" / ").append(VIRTUAL_SLOT).toString());

                    } else {
                        slot = taggedIoBean.getSlotInfo(1);
                        if (slot != null) {
                            loc = slot.getLocation();
                            deviceName = slot.getBestKnownDescription();
                            m_settingsBean.setAltLoadSource(new StringBuffer().append(loc).append(" / ").append(deviceName).
                                    toString());

                        }

                    }

                    //handle the console field (virtual, DRC index 1: the HMC, as the profiles' tagged I/O mark it)
                    if (vectorLparBeans[2] && "1".equals(taggedIoBean.getConsoleSlot())) {
                        // A virtual console in slot '1' is shown as the console message from the
                        // common bundle; a virtual console in any other slot is shown the usual
                        // way.
                        m_settingsBean.setConsole(HSCResourceBundleUtil.getMessage("PIHSCCommonBundle", "HMC_CONSOLE"));
                    } else if (vectorLparBeans[2]) {
                        m_settingsBean.setConsole(new StringBuffer().append(SLOT).append(" ").append(taggedIoBean.getConsoleSlot()).
                                append(" / ").append(VIRTUAL_SLOT).toString());

                    } else {
                        slot = taggedIoBean.getSlotInfo(2);
                        if (slot != null) {
                            loc = slot.getLocation();
                            deviceName = slot.getBestKnownDescription();
                            m_settingsBean.setConsole(new StringBuffer().append(loc).append(" / ").append(deviceName).
                                    toString());

                        }

                    }
                    //handle the Alt console field
                    if (vectorLparBeans[3]) {
                        m_settingsBean.setAltConsole(new StringBuffer().append(SLOT).append(" ").append(taggedIoBean.getAltConsoleSlot()).
                                append(" / ").append(VIRTUAL_SLOT).toString());

                    } else {
                        slot = taggedIoBean.getSlotInfo(3);
                        if (slot != null) {
                            loc = slot.getLocation();
                            deviceName = slot.getBestKnownDescription();
                            m_settingsBean.setAltConsole(new StringBuffer().append(loc).append(" / ").append(deviceName).
                                    toString());

                        }

                    }
                    //handle the ECS sou field
                    if (vectorLparBeans[4]) {
                        m_settingsBean.setECS(new StringBuffer().append(SLOT).append(" ").append(taggedIoBean.getEcsSlot()).
                                append(" / ").append(VIRTUAL_SLOT).
                                toString());
                    } else {
                        slot = taggedIoBean.getSlotInfo(4);
                        if (slot != null) {
                            loc = slot.getLocation();
                            deviceName = slot.getBestKnownDescription();
                            m_settingsBean.setECS(new StringBuffer().append(loc).append(" / ").append(deviceName).
                                    toString());
                        }
                    }
                }

            } else
                m_utm.setShown(TAGGED_GRP, false);
        } else
            m_utm.setShown(TAGGED_GRP, false);

        // A null service authority is shown the same as false.
        Boolean sa = m_lparBean.getServiceAuthority();
        if (sa != null)
            if (sa)
                m_settingsBean.setServiceAuth(ENABLED);
            else
                m_settingsBean.setServiceAuth(DISABLED);
        else
            m_settingsBean.setServiceAuth(DISABLED);

        // SFP is always shown as disabled
        m_settingsBean.setSFP(DISABLED);

    }

    /**
     * Shows the IPL pane when isOS400() is true and the boot pane otherwise, then sets key lock
     * and auto boot. The modified flags are cleared at the end so changeSettings acts only on user
     * edits.
     */
    private void loadBootMode() {
        // Set current Boot mode
        boolean isOS400 = m_lparBean.isOS400();
        UnsignedInt8 bowh = m_lparBean.getPowerOnWithHyp();
        UnsignedInt8 bootMode = m_lparBean.getBootMode();
        UnsignedInt8 iplSource = m_lparBean.getIplSource();
        // Defaults to 0, which has no boot mode label.
        Integer mode = new Integer(0);
        UnsignedInt8 kl = m_lparBean.getKeylock();
        Integer keylock = new Integer(0);
        if (bootMode != null)
            mode = new Integer(bootMode.intValue());

        if (IDebug.enabled()) {
            System.err.println(
                    DB_STRING
                    + " loadBootMode() >>>>>\nIs OS400= "
                    + isOS400);
        }
        if (isOS400) {
            m_utm.setShown(OS400_IPL, true);
            m_utm.setShown(RPA_BOOT, false);
            // The choice list is set before the current source; a code that is not in m_iplSources
            // sets null.
            m_settingsBean.setIPLSourceList(m_iplList);
            try {
                if (iplSource != null) {
                    m_settingsBean.setIPLSource(
                            (String) m_iplSources.get(iplSource));
                }
            } catch (Exception e) {
                if (IDebug.enabled()) {
                    System.err.println(
                            DB_STRING
                            + "loadBootMode() >>>>> ");
                    System.err.println("IPL Source " + iplSource + " is invalid.");
                    e.printStackTrace();
                }
                // Falls back to 'A' when setting the source throws.
                m_settingsBean.setIPLSource("A");
            }
        } else {
            m_utm.setShown(OS400_IPL, false);
            m_utm.setShown(RPA_BOOT, true);
            m_settingsBean.setBootMode(
                    (String) m_bootModeLookUp.get(mode));
        }
        // A null key lock leaves the field untouched here.
        if (kl != null) {
            keylock = new Integer(kl.intValue());
            m_settingsBean.setKeyLock(
                    (String) m_keyLockLookUp.get(keylock));
        }
        // A getPowerOnWithHyp value above 0 shows auto boot as enabled; null or 0 shows it as
        // disabled.
        if (bowh != null && bowh.intValue() > 0) {
            m_settingsBean.setAutoBoot(ENABLED);
        } else {
            m_settingsBean.setAutoBoot(DISABLED);
        }

        m_settingsBean.setIPLModified(false);
        m_settingsBean.setKeyLockModified(false);
    }

    /**
     * The SMA page bean is loaded, but its device group is always hidden.
     */
    private void loadSMABean() {
        m_smaBean.load();
        m_utm.setShown(SMA_DEVICES, false);
    }

    /**
     * Reads all virtual adapters with one call. Any failure is logged only, and each list is
     * passed to its setter only if it was read.
     */
    private void loadVirtBean() {
        Iterator scsi = null;
        Enumeration ethernet = null;
        Iterator serial = null;
        UnsignedInt16 maxDev = null;

        try {
            Object[] args = new Object[1];
            args[0] = m_MOXObj;
            // result holds the ethernet, SCSI and serial adapters in that order
            Vector res =
                    (Vector) m_MOClass.invokeStaticMethod(
                    GET_VIRT_DEVICES,
                    args);
            // The ethernet list must be a Vector and the other two ArrayLists; a failure partway
            // keeps the values read before it and leaves the rest null.
            ethernet = ((Vector) res.elementAt(0)).elements();
            scsi = ((ArrayList) res.elementAt(1)).iterator();
            serial = ((ArrayList) res.elementAt(2)).iterator();
            // Read inside the try, so an earlier failure also leaves the maximum device count
            // unset.
            maxDev = m_lparBean.getCurMaxVirtualIO();

        } catch (PIHscClientException e) {
            if (IDebug.enabled()) {
                System.err.println(
                        DB_STRING
                        + " loadVirtBean()>>>>>> Exception caught!!!");
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (IDebug.enabled()) {
                System.err.println(
                        DB_STRING
                        + " loadVirtBean()>>>>> ***** Error ****");
                e.printStackTrace();
            }
        }
        if (ethernet != null) {
            setVirtualEtherList(ethernet);
        }
        if (scsi != null) {
            setSCSIList(scsi);
        }
        if (serial != null) {
            setSerialList(serial);
        }
        if (maxDev != null) {
            m_virtBean.setMaxVirtDev(maxDev.toString());
        }
    }

    /**
     * Builds five parallel lists with one entry per non-null serial adapter; the key of every
     * entry starts with the adapter's slot number.
     */
    private void setSerialList(Iterator serial) {
        ArrayList serialSlotId = new ArrayList();
        ArrayList serialPortServ = new ArrayList();
        ArrayList serialServSlotId = new ArrayList();
        ArrayList serialServPart = new ArrayList();
        ArrayList serialHmcList = new ArrayList();
        System.err.println("SetSerialList >>>>>>>>>>>>");
        while (serial.hasNext()) {
            PIVirtualSerialDataBean sBean =
                    (PIVirtualSerialDataBean) serial.next();

            System.err.println("The serial Bean is >>>>" + sBean);
            if (sBean != null) {
                UnsignedInt16 slot = sBean.getSlotNumber();
                serialSlotId.add(
                        new ItemDescriptor(slot.toString(), slot.toString()));
                // Client adapters show their server partition and server slot, with a blank
                // support column.
                if (sBean.getDeviceAttributes().intValue() == CLIENT) {
                    String servclient = CLIENT_STR;
                    serialPortServ.add(
                            new ItemDescriptor(
                            new StringBuffer().append(slot.toString()).append("~")
                            .append(servclient).toString(),
                            servclient));

                    serialHmcList.add(
                            new ItemDescriptor(
                            new StringBuffer().append(slot.toString())
                            .append(SUPPRT_CLIENT)
                            .toString(), " "));
                    // Example: a client in slot 4 with server partition 2 gives the key '4 ~
                    // SERV_PART' showing 2.
                    UnsignedInt16 servPartID =
                            sBean.getServerPartitionID();
                    serialServPart.add(
                            new ItemDescriptor(
                            new StringBuffer().append(slot.toString())
                            .append(" ~ ")
                            .append(SERVPART)
                            .toString(),
                            servPartID.toString()));
                    UnsignedInt16 servSlot = sBean.getServerSlotNumber();
                    serialServSlotId.add(
                            new ItemDescriptor(
                            new StringBuffer().append(slot.toString())
                            .append(" ~ ")
                            .append(SERVPORT)
                            .toString(),
                            servSlot.toString()));

                } else { // SERVER
                    // Server adapters leave server partition and slot blank, and show Yes only
                    // when getSupportsHMC is 1.
                    String servclient = SERVER_STR;
                    serialPortServ.add(
                            new ItemDescriptor(
                            new StringBuffer().append(slot.toString()).append("~")
                            .append(servclient)
                            .toString(),
                            servclient));
                    serialServPart.add(
                            new ItemDescriptor(
                            new StringBuffer().append(slot.toString())
                            .append(SERVPART)
                            .toString(),
                            ""));
                    serialServSlotId.add(
                            new ItemDescriptor(
                            new StringBuffer().append(slot.toString())
                            .append(SERVPORT)
                            .toString(),
                            ""));
                    if (sBean.getSupportsHMC().intValue() == 1)							
                        serialHmcList.add(
                                new ItemDescriptor(
                                new StringBuffer().append(slot.toString())
                                .append(SUPPRT_CLIENT)
                                .toString(), YES));
                    else
                        serialHmcList.add(
                                new ItemDescriptor(
                                new StringBuffer().append(slot.toString())
                                .append(SUPPRT_CLIENT)
                                .toString(), NO));
                }
            }
        }

        // The arrays keep the order of the adapter iterator, so entry i of each list describes the
        // same adapter.
        ItemDescriptor[] serialslotIDs =
                (ItemDescriptor[]) serialSlotId.toArray(new ItemDescriptor[0]);
                m_virtBean.setSerialSlotIdList(serialslotIDs);

        ItemDescriptor[] serialServSlot =
                (ItemDescriptor[]) serialServSlotId.toArray(new ItemDescriptor[0]);

        m_virtBean.setSerialServSlotIdList(serialServSlot);
        ItemDescriptor[] devattrHmc =
                (ItemDescriptor[]) serialHmcList.toArray(new ItemDescriptor[0]);

        m_virtBean.setSerialHmcSupportList(devattrHmc);
        ItemDescriptor[] devAttri =
                (ItemDescriptor[]) serialPortServ.toArray(new ItemDescriptor[0]);

        m_virtBean.setSerialTypeList(devAttri);

        ItemDescriptor[] servpart =
                (ItemDescriptor[]) serialServPart.toArray(new ItemDescriptor[0]);

        m_virtBean.setSerialServerPartList(servpart);
    }

    /**
     * Builds four parallel lists per SCSI adapter, each key starting with the slot id and '%'.
     */
    private void setSCSIList(Iterator scsi) {

        ArrayList scsiSlotIds = new ArrayList();
        ArrayList scsiDevAttri = new ArrayList();
        ArrayList scsiServPart = new ArrayList();
        ArrayList scsiServSlotIds = new ArrayList();
        System.err.println("SetSCSIList>>>>>>>>>>>>>>>");
        while (scsi.hasNext()) {
            PIVirtualSCSIDataBean sBean =
                    (PIVirtualSCSIDataBean) scsi.next();
            System.err.println(
                    "THe scsi Bean is>>>>>>>>" + sBean);
            String id = sBean.getSlotNumber().toString();
            scsiSlotIds.add(
                    new ItemDescriptor(id, id));
            UnsignedInt8 devA = sBean.getDeviceAttributes();

            // Client example: slot 5, server partition 1 and server slot 3 give the type key
            // '5%0', the partition key '5%SERV_PART1' showing 1, and the slot key '5%SERV_SLOT3'
            // showing 3.
            if (devA.intValue() == CLIENT) {
                scsiDevAttri.add(
                        new ItemDescriptor(
                        new StringBuffer().append(id).append("%").append(devA.toString())
                        .toString(), CLIENT_STR));
                UnsignedInt16 servPart =
                        sBean.getServerPartitionID();
                scsiServPart.add(
                        new ItemDescriptor(
                        new StringBuffer().append(id)
                        .append("%")
                        .append(SERVPART)
                        .append(servPart.toString())
                        .toString(),
                        servPart.toString()));
                UnsignedInt16 servSlot = sBean.getServerSlotNumber();
                scsiServSlotIds.add(
                        new ItemDescriptor(
                        new StringBuffer().append(id)
                        .append("%")
                        .append(SERVSLOT)
                        .append(servSlot.toString())
                        .toString(),
                        servSlot.toString()));

            } else {
                scsiDevAttri.add(
                        new ItemDescriptor(
                        new StringBuffer().append(id).append("%").append(devA.toString())
                        .toString(), SERVER_STR));

                // For server adapters a partition id or slot of 0xFFFF is shown as an empty cell;
                // their keys use SERV_PART and SERV_PORT without the value.
                if (
                        sBean.getServerPartitionID().intValue()
                        == 0xFFFF)
                    scsiServPart.add(
                            new ItemDescriptor(
                            new StringBuffer().append(id)
                            .append("%")
                            .append(SERVPART)
                            .toString(),
                            ""));
                else
                    scsiServPart.add(
                            new ItemDescriptor(
                            new StringBuffer().append(id)
                            .append("%")
                            .append(SERVPART)
                            .toString(),
                            sBean.getServerPartitionID().toString()));

                if (sBean.getServerSlotNumber().intValue() == 0xFFFF)
                    scsiServSlotIds.add(
                            new ItemDescriptor(
                            new StringBuffer().append(id)
                            .append("%")
                            .append(SERVPORT)
                            .toString(),
                            ""));
                else
                    scsiServSlotIds.add(
                            new ItemDescriptor(
                            new StringBuffer().append(id)
                            .append("%")
                            .append(SERVPORT)
                            .toString(),
                            sBean.getServerSlotNumber().toString()));

            }
        }
        ItemDescriptor[] scsiSlotId =
                (ItemDescriptor[]) scsiSlotIds.toArray(new ItemDescriptor[0]);
        m_virtBean.setScsiSlotIdList(scsiSlotId);
        ItemDescriptor[] devAttr =
                (ItemDescriptor[]) scsiDevAttri.toArray(new ItemDescriptor[0]);
        m_virtBean.setScsiTypeList(devAttr);
        ItemDescriptor[] servPart =
                (ItemDescriptor[]) scsiServPart.toArray(new ItemDescriptor[0]);
        m_virtBean.setScsiServerPartitionList(servPart);
        ItemDescriptor[] servSlotId =
                (ItemDescriptor[]) scsiServSlotIds.toArray(new ItemDescriptor[0]);
        m_virtBean.setScsiServSlotIdList(servSlotId);
    }

    /**
     * Collects four string columns per ethernet adapter, then turns them into ItemDescriptors in a
     * second pass. The four lists grow together, so their iterators stay aligned.
     */
    private void setVirtualEtherList(Enumeration ethernet) {
        // Set Ethernet adapter details
        ArrayList slotId = new ArrayList();
        ArrayList ieeeList = new ArrayList();
        ArrayList portVlanList = new ArrayList();
        ArrayList addVlanList = new ArrayList();
        while (ethernet.hasMoreElements()) {
            PIVirtualEthernetDataBean eBean =
                    (PIVirtualEthernetDataBean) ethernet.nextElement();
            System.err.println("THe VirtualBean is >>>>>>>>.." + eBean);
            UnsignedInt16 slot = eBean.getSlotNumber();

            UnsignedInt8 ieee = eBean.getIeee();
            slotId.add(slot.toString());
            // Only an IEEE value of 1 shows the IEEE label; null or any other value shows 'Non
            // IEEE'.
            if (ieee != null && ieee.intValue() == 1) {
                ieeeList.add(IEEE);
            } else {
                ieeeList.add(NON_IEEE);
            }
            // A missing port VLAN shows as an empty string.
            UnsignedInt16 pvid = eBean.getPvid();
            if (pvid != null) {
                portVlanList.add(pvid.toString());
            } else
                portVlanList.add("");
            UnsignedInt16[] otherVids =
                    eBean.getAdditionalVids();
            String otherVidStr = null;
            // Joins the additional VLAN ids with ', ': [10, 20, 30] gives '10, 20, 30'. An empty
            // array gives '' and null gives a single space.
            if (otherVids != null) {
                int otherVidLen = otherVids.length - 1;
                otherVidStr = "";
                for (int count = 0; count < otherVids.length; count++) {
                    otherVidStr += otherVids[count].toString();
                    if (count != otherVidLen)
                        otherVidStr += COMMA;
                }
            } else {
                otherVidStr = " ";
            }
            addVlanList.add((Object) otherVidStr);

        }
        ItemDescriptor[] slotID = new ItemDescriptor[slotId.size()];
        ItemDescriptor[] ieee = new ItemDescriptor[ieeeList.size()];
        ItemDescriptor[] pvidList = new ItemDescriptor[portVlanList.size()];
        ItemDescriptor[] addSlotId = new ItemDescriptor[addVlanList.size()];

        Iterator slots = slotId.iterator();
        Iterator ieees = ieeeList.iterator();

        Iterator pvids = portVlanList.iterator();
        Iterator addid = addVlanList.iterator();

        int index = 0;
        while (slots.hasNext()) {
            String sl = (String) slots.next();
            String ie = (String) ieees.next();
            String pvi = (String) pvids.next();
            String addi = (String) addid.next();
            slotID[index] = new ItemDescriptor(sl, sl);
            // Keys append the slot so that equal values in different rows stay distinct: for slot
            // 12, the IEEE label plus '12', and pvid '1' gives '1~12'.
            ieee[index] = new ItemDescriptor(new StringBuffer().append(ie).append(sl).toString(), ie);
            pvidList[index] = new ItemDescriptor(new StringBuffer().append(pvi).append("~").append(sl).toString(), pvi);
            addSlotId[index] = new ItemDescriptor(new StringBuffer().append(addi).append("~").append(sl).toString(), addi);

            index++;
        }
        m_virtBean.setEtherSlotIdsList(slotID);
        m_virtBean.setIEEList(ieee);
        m_virtBean.setEtherPortVlanList(pvidList);
        m_virtBean.setAdditionalVlansList(addSlotId);
    }

    private void setUpPanel() {
        // Outside write mode the editable fields are disabled
        if (IDebug.enabled())
            System.err.println(
                    DB_STRING
                    + "setUpPanel()>>>>>....."
                    + "m_writeMode = "
                    + m_writeMode
                    + " m_lparState = "
                    + m_lparState);
        // Called only when the managed system is operating.
        if (!m_writeMode) {
            m_utm.setEnabled(LPAR_NAME, false);
            m_utm.setEnabled(CHNG_EWLM, false);

            m_utm.setEnabled(AUTO_IPL, false);
            m_utm.setEnabled(KEY_LOCK, false);
            m_utm.setEnabled(IPL_SRC, false);
        }
    }

    /**
     * Process actions from the main control panel ( apply or cancel / close )
     *
     */
    public void actionPerformed(TaskActionEvent e) {
        int len = 0;
        // Copies all control values into the page beans first, because the change methods below
        // read only the beans.
        m_utm.storeAllElements();
        if (IDebug.enabled()) {
            System.err.println(DB_STRING
                    + " actionPerformed()>>>>> ");
            System.err.println("Event is : " + e);
        }
        // Check name
        len = changeLparName();
        // A positive result means the name was rejected or could not be checked; the method then
        // returns without writing anything and without disposing the task manager.
        if (len > 0) 
            return;
        // changeSettings and changeCluster always return 0, so these two checks never stop the
        // apply.
        len = changeSettings();
        if (len > 0)
            return;
        len = changeCluster();
        if (len > 0)
            return;
        // All edits go out in one setLparDataBean call carrying the whole partition bean. A
        // failure is reported, and the I/O pool step and dispose still run.
        if (m_isModified) {
            try {
                if (IDebug.enabled()) {
                    System.err.println("Setting the lparBean with this >>>>>>>>>>");
                    System.err.println(m_lparBean);
                }
                Object[] args = new Object[5];

                args[0] = m_hostName;
                args[1] = m_nameSpace;

                args[2] = m_cecName;

                args[3] = m_lparId;
                args[4] = m_lparBean;
                m_MOClass.invokeStaticMethod(SET_LPAR_BEAN, args);

            } catch (Throwable e2) {
                System.err.println(
                        DB_STRING
                        + "actionPerformed() >>>>>> "
                        + " Exception in changing  values = ");
                e2.printStackTrace();
                handleException(e2, SET_LPAR_BEAN_ERROR);
            }

        }
        // I/O pools are written by their own call, after the partition bean write and whatever its
        // result.
        changeIOPool();
        m_utm.dispose();

    }

    /**
     * Writes only when the I/O bean reports a change and has a non-null pool list; a failed write
     * is reported.
     */
    private void changeIOPool() {
        if (m_ioBean.isModified()) {
            String[] pools = m_ioBean.getLparIOPools();
            if (pools != null) {
                try {
                    Object[] args = new Object[2];
                    args[0] = m_MOXObj;
                    args[1] = pools;
                    m_MOClass.invokeStaticMethod(
                            SET_LPAR_IO_POOLS,
                            args);
                } catch (Throwable e) {
                    handleException(e, SET_LPAR_BEAN_ERROR);
                }
            }
        }
    }

    /**
     * Copies the IPL source, key lock and shared pool authority from the beans into m_lparBean
     * when their modified flags are set.
     */
    private int changeSettings() {
        boolean isOS400 = m_lparBean.isOS400();
        System.err.println("@@@@@@@@ LparPropertiesDialog @@@@@@@@changeSettings() >>>>> ");
        if (isOS400) {
            //IPL Source
            boolean ipl = m_settingsBean.getIPLModified();
            System.err.println("IPL Modified >>>> " + ipl);
            if (ipl) {
                String aipSrc = m_settingsBean.getIPLSource();

                // Reverse lookup from the chosen letter to its raw code; a letter not in
                // m_iplSources changes nothing and leaves m_isModified as it was.
                for (UnsignedInt8 key : (Set<UnsignedInt8>) m_iplSources.keySet()) {
                    if (aipSrc.equals((String) m_iplSources.get(key))) {
                        m_lparBean.m_iplSource = key;
                        m_isModified = true;
                    }
                }
            }
        }
        //keylock
        if (m_settingsBean.getKeyLockModified()) {
            String keyLock = m_settingsBean.getKeyLock();
            // Mirrors m_keyLockLookUp: the MANUAL_BOOT label writes 0x02, and any other label
            // writes 0x04.
            if (keyLock.equals(MANUAL_BOOT)) {
                System.err.println("Key Lock Modified>>>>>" + m_settingsBean.getKeyLock());
                m_lparBean.setKeylock(new UnsignedInt8((short) 0x02));
            } else {
                m_lparBean.setKeylock(new UnsignedInt8((short) 0x04));
            }
            m_isModified = true;
        }
        //shared pool utilization authority
        if (m_ioBean.isShrdPoolModified()) {
            // Checked writes 1 and unchecked writes 0.
            if (m_ioBean.isShrdPoolUtil())
                m_lparBean.setSharedPoolUtilizationAuthority(new UnsignedInt8((short) 0x01));
            else
                m_lparBean.setSharedPoolUtilizationAuthority(new UnsignedInt8((short) 0x00));

            m_isModified = true;
        }
        return 0;
    }

    /**
     * Writes the chosen group as its numeric ID, or 0xFFFF when NONE is chosen.
     */
    private int changeCluster() {
        if (m_clusterBean.getGroupModified()) {
            if (!m_clusterBean.getNewWlmGroup().equals(NONE))
                m_lparBean.setClusterID(new UnsignedInt16(m_clusterBean.getNewWlmGroup()));
            else
                m_lparBean.setClusterID(new UnsignedInt16(0xFFFF));
            m_isModified = true;
        }

        return 0;
    }

    /**
     * Validates and applies a renamed partition. It fetches every partition name on the system,
     * rejects an exact match with a message, and then sets the name on the managed object and in
     * m_lparBean. Returns 1 to stop the apply and 0 otherwise.
     */
    private int changeLparName() {
        String currLparName = "";

        if (m_genBean.getNameModified()) {
            Vector lparNames;
            try {
                Object[] args = new Object[3];
                args[0] = m_hostName;
                args[1] = m_nameSpace;
                args[2] = m_cecName;
                lparNames =
                        (Vector) m_MOClass.invokeStaticMethod(GET_LPAR_NAMES,
                        args);
            } catch (PIHscClientException e) {
                if (IDebug.enabled()) {
                    System.err.println(DB_STRING
                            + " changeLPARName()>>>");
                    e.printStackTrace();
                }
                // If the name list cannot be fetched, the error is shown and the apply is stopped.
                handleException(e, INVOKE_ERROR);
                return 1;
            } catch (Exception e) {
                if (IDebug.enabled()) {
                    System.err.println(
                            DB_STRING
                            + "changeLPARName()>>>");
                    e.printStackTrace();
                }
                handleException(e, INVOKE_ERROR);
                return 1;
            }

            String newLparName = m_genBean.getName();
            // Each entry is a String[] whose index 1 is the name; the match is case-sensitive.
            for (Iterator itr = lparNames.iterator(); itr.hasNext();) {
                String[] lparInfo = (String[]) itr.next();
                currLparName = lparInfo[1];
                if (currLparName.equals(newLparName)) {
                    String msgLabel = HSCResourceBundleUtil.getMessage(PI_BUNDLE, "INVALID_LPAR_NAME", null, new Object[]{
                                currLparName
                            });
                    TaskMessage invalTaskMessage = new TaskMessage(m_utm,
                            msgLabel,
                            1);
                    invalTaskMessage.invoke();
                    // The message names the clashing partition, and the apply stops.
                    return 1;
                }
            }
            // LPAR NAME CHANGED
            m_isModified = true;
            // m_isModified is already true at this point, so setLparDataBean later sends the new
            // name too.
            MObject mObj = m_MOXObj.getMObject();
            Hashtable props = new Hashtable();
            props.put("name", newLparName);
            if (mObj != null) {
                try {
                    mObj.setPropertyValues(props, (String) null, null);
                } catch (Throwable e) {
                    if (IDebug.enabled()) {
                        System.err.println(
                                DB_STRING
                                + "changeLPARName() >>>>>");
                        e.printStackTrace();
                    }
                    // The error is shown and 1 is returned, so the apply stops and nothing is
                    // written.
                    handleException(e, SET_LPAR_BEAN_ERROR);
                    return 1;
                }
            }
            // Set only after the managed-object update succeeds, so a failure there leaves the
            // partition bean's name unchanged.
            m_lparBean.setUserDefinedName(newLparName);
            return 0;
        }
        return 0;
    }

    /**
     * Reports an error through the panel's task manager with the given message id when one exists.
     * Before any panel exists, as in the constructor, it shows a standalone error panel with the
     * generic invoke message instead.
     */
    private void handleException(Throwable thrEx, String messageId) {

        if (m_utm != null)
            PIHscUtil.handleExcep(m_utm, thrEx, "L", CIM_BUNDLE,
                    messageId, null);
        else {
            String excepMsg = HSCResourceBundleUtil.getMessage(CIM_BUNDLE, INVOKE_ERROR);
            String title = HSCResourceBundleUtil.getMessage(LPAR_BUNDLE, "LPAR_PROPERTIES");
            ErrorPanel ep = new ErrorPanel(excepMsg, title);
            ep.show();
        }
    }

}
