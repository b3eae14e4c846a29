/*
 * Fills and shows a properties dialog for one CEC mobject, reading its values through reflection
 * on a PICECDataBean and through static methods on the mobject's class. showDialog builds an
 * AuimlAdapter over a CECPropertyBean and a CecSrcBean and removes panels according to the system
 * state. It then calls setBeanInfo, which fetches one property Hashtable and passes it and its
 * data bean to the setters for the general, IPL, SRC, memory, processor and I/O panels. Each of
 * these runs in its own try block, so a failure adds its message to one error string and does not
 * stop the dialog; that string is shown in an info panel once the dialog is up. The static TRUE
 * and FALSE texts are loaded by showDialog and read later by the capability table builder, so
 * showDialog must run first.
 */
package com.ibm.hsc.websm.cec;

import com.ibm.hsc.auiml.databeans.cec.CECPropertyBean;
import com.ibm.hsc.auiml.databeans.cec.CecSrcBean;
import com.ibm.hsc.auiml.databeans.common.TreeTableDisplay;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.hsc.common.util.HMCDynamicPanelManager;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * <p>This class brings up the CEC property dialog.</p>
 */
public class CECPropertyDialog
{
    /** String name of the static method to invoke, on CECMObject, to get SRC */
    public final static String SRC_FUNC = "getSRCEntry";
    /** DataBean name of the SRCTable */
    public final static String SRC_TABLE = "SRCPanel.SRCTable";

    /**
     * Public switch that makes debugThis print even when IDebug.enabled is off; it is checked on
     * every debugThis call, so it can be flipped at any time.
     */
    public static boolean debug = false; 
    /**
     * Localized true and false texts, reloaded at the start of every showDialog call and read by
     * getListsFromNodeCapability to fill the capability value column. They stay null until the
     * first showDialog call.
     */
    private static String TRUE;
    private static String FALSE;

    /** Keys to retrieve properties of the CEC */
    private static String[] KEYS =
    {
        "name",
        "type_model",
        "serial_num",
        "state",
        "curr_sys_keylock",
        "pend_sys_keylock",
        "curr_power_on_side",
        "pend_power_on_side",
        "curr_mfg_default_ipl_source",
        "pend_mfg_default_ipl_source",
        "curr_power_on_speed",
        "pend_power_on_speed",
        "curr_power_on_speed_override",
        "pend_power_on_speed_override",
        "power_on_attr",
        "power_on_type",
        "power_on_method",
        "power_on_option",
        "pend_power_on_option",
        "curr_mfg_default_boot_mode",
        "pend_mfg_default_boot_mode",
        "sp_boot_attr",
        "sp_boot_major_type",
        "sp_boot_minor_type",
        "max_lpars",
        "hyp_capabilities",
        "cod_capabilities",
        "mem_region_size",
        "max_power_ctrl_lpars",
        "min_proc_units_per_virtual_proc",
        "max_shared_proc_pools",
        "max_io_pools",
        "max_vlans_per_port",
        "mac_prefix",
        "sp_version",
        "power_off_policy",
        "service_lpar_id",
        "service_lpar_name",
        "installed_sys_mem",
        "installed_sys_proc_units",
        "configurable_sys_mem",
        "configurable_sys_proc_units",
        "sys_firmware_mem",
        "deconfig_sys_mem",
        "deconfig_sys_proc_units",
        "curr_avail_sys_mem",
        "assign_5250_cpw_percent",
        "curr_avail_sys_proc_units",
        "pend_avail_sys_mem"
    };

    /**
     * Lazily cached Class of this dialog, used only to reach its class loader for the
     * AuimlAdapter. It is resolved through classForName on first use and reused on later calls.
     */
    static Class cecPropertyDialogClass;

    /**
     * Shows the dialog.
     * 
     * @param aMOBject the CEC mobject
     */
    public static void showDialog(final MOXContainerObj aMOBject)
    {
        CECPropertyBean cecPropertyBean = new CECPropertyBean();
        CecSrcBean srcBean = new CecSrcBean();
        boolean displayMemoryPanel = false;

        // Both beans are loaded before the mobject is attached and before the adapter is built
        // from them.
        srcBean.load();
        cecPropertyBean.load();
        cecPropertyBean.setMOXContainerObj(aMOBject);
        // These two static fields must be set before setBeanInfo runs, because the capability
        // table reads them while it builds its value column.
        TRUE = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("ProfileBundle", "TRUE");
        FALSE = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("ProfileBundle", "FALSE");

        try
        {
            // The adapter is bound to these two beans: the property bean backs the main panels and
            // the SRC bean backs the SRC table named by SRC_TABLE.
            DataBean[] waveDataBeans =
            {
                cecPropertyBean, srcBean
            };

            HMCDynamicPanelManager.setMetalLookAndFeel();

            // Layout overrides for the adapter: a fixed default width for the SRC number column
            // and no bottom inset under the boot mode label.
            Properties tableProps = new Properties();

            tableProps.put("@SRCPanel.SRCNumColumn",    //$NON-NLS-1$
                                     "DEFAULTWIDTH:40"); //$NON-NLS-1$
            tableProps.put("@IPLPanel.AIXLinuxBootModeLabel",  //$NON-NLS-1$
                           "INSETBOTTOM:0");            //$NON-NLS-1$

            // The adapter is built before the null check below, so even a null mobject goes
            // through look-and-feel setup and panel construction before its error is shown. The
            // ternary fills the class cache on the first call only.
            final AuimlAdapter uam = new AuimlAdapter(
                "com.ibm.hsc.auiml.databeans.cec.CECProperties",  //$NON-NLS-1$
                tableProps,
                "CECPropertiesMainPanel", //$NON-NLS-1$
                waveDataBeans,
                null,
                null,
                (cecPropertyDialogClass == null ?
                 (cecPropertyDialogClass = classForName("com.ibm.hsc.websm.cec.CECPropertyDialog")) :
                 cecPropertyDialogClass).getClassLoader());

            // With no mobject nothing can be read, so an error panel is shown and the dialog
            // itself never appears. main relies on this path.
            if (aMOBject == null)
            {
                debugThis(" CEC Container Obj is null");
                // No mobject exist
                String ERROR_TITLE = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("CECBundle", "CEC_PROPERTY_DIALOG_ERROR_TITLE"); //$NON-NLS-1$ //$NON-NLS-2$
                String ERROR = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("CECBundle", "NO_OBJECT_INFORMATION");  //$NON-NLS-1$ //$NON-NLS-2$
                new ErrorPanel(ERROR,
                               ERROR_TITLE).show();

                return;
            }

            // The {0} in the title pattern takes the mobject name, and the third argument is the
            // text used when the bundle lacks the key; for example, a name of "sysA" with the
            // default gives "CEC sysA Property Dialog".
            String waveLabel = java.text.MessageFormat.format(
                com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("CECBundle", "CEC_PROPERTY_DIALOG_TITLE", "CEC {0} Property Dialog"),  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
                aMOBject.getName());

            // The task manager and listeners are attached before showIt, so selections in the SRC
            // table and panel actions reach the beans from the first moment the dialog is visible.
            cecPropertyBean.setUTM(uam);
            uam.addTaskSelectionListener(srcBean, SRC_TABLE);
            uam.addTaskActionListener(srcBean);
            uam.addTaskActionListener(cecPropertyBean);
            uam.setCaptionText("CECPropertiesMainPanel", waveLabel); //$NON-NLS-1$

            // The three hypervisor memory labels are hidden in every state, before the state check
            // runs.
            uam.setShown("MemoryPanel.HypCurMemoryLabel", false);   //$NON-NLS-1$
            uam.setShown("MemoryPanel.HypMaxMemoryLabel", false);   //$NON-NLS-1$
            uam.setShown("MemoryPanel.HypMinMemoryLabel", false);   //$NON-NLS-1$

            try
            {
                // A null state matches neither branch's test and goes to the else, so the memory
                // panels are shown and filled. A non-Integer value throws ClassCastException into
                // the catch below; displayMemoryPanel then stays false, so the groups remain but
                // setBeanInfo leaves memory, processor and I/O data unfilled.
                Integer state = (Integer) aMOBject.getPropertyValue("state_PROP");

                // In state 3 the processor, I/O and memory panels are removed
                if (state != null && state.intValue() == 3)
                {
                    // In state 3 the processor, I/O and memory groups are removed and setBeanInfo
                    // is told not to fill them. The name set here from the mobject is replaced
                    // later if the general panel setter reads a name from the data bean.
                    displayMemoryPanel = false;
                    cecPropertyBean.setCECName(aMOBject.getName());
                    uam.removeGroup("ProcessorPanel"); //$NON-NLS-1$
                    uam.removeGroup("IOSlotPanel");    //$NON-NLS-1$
                    uam.removeGroup("MemoryPanel");    //$NON-NLS-1$
                }
                else
                {
                    displayMemoryPanel = true;
                }
            }
            catch (Exception ex)
            {
                if (IDebug.enabled)
                {
                    ex.printStackTrace();
                }
            }
            
            // Returns the collected failure messages, one per line, or an empty string. Its outer
            // catch takes Throwable, so it never throws and the length check below is never
            // applied to null.
            String errorMessage = setBeanInfo( 
                                               cecPropertyBean, 
                                               srcBean,
                                               aMOBject, 
                                               uam, 
                                               displayMemoryPanel);
            // Without modify access for this mobject's host, the whole main panel is disabled; the
            // values are still filled and shown but cannot be changed.
            if (!HscEAccess.checkAccess("CECMObjActDispInfo", "CECModify", aMOBject.getMOClass().getHost().getName())) //$NON-NLS-1$//$NON-NLS-2$               
            {
                uam.setEnabled("CECPropertiesMainPanel", false); //$NON-NLS-1$
            }
            // The warning panel is raised only after the dialog is shown, so a partial failure
            // while filling panels still lets the dialog open.
            uam.showIt();


            // Now lets show the error messages
            if (errorMessage.length() > 0)
            {
                // The {0} in FOLLOWING_ERROR receives the whole newline-separated error string
                // built by addMessage.
                String title = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("CECBundle", "CEC_PROPERTY_DIALOG_WARNING_TITLE"); //$NON-NLS-1$ //$NON-NLS-2$
                String msg = java.text.MessageFormat.format(com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("CECBundle", "FOLLOWING_ERROR"), errorMessage);  //$NON-NLS-1$ //$NON-NLS-2$
                (new InfoPanel(msg, title, "")).show();
            }
        }
        catch (Exception ee)
        {
            // Reached for failures outside setBeanInfo, such as building the adapter, the access
            // check or showIt. A null exception message is passed to the ErrorPanel unformatted.
            ee.printStackTrace();
            String message = ee.getMessage();
            String dialogTitle = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("CECBundle", "CEC_PROPERTY_DIALOG_ERROR_TITLE"); //$NON-NLS-1$ //$NON-NLS-2$

            if (message != null)
            {
                message = java.text.MessageFormat.format(com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("CECBundle", "FOLLOWING_ERROR"), message);  //$NON-NLS-1$ //$NON-NLS-2$
            }

            new ErrorPanel(message, dialogTitle).show();
        }
    }


    /**
     * Test entry point. The instance made here is not used, and showDialog(null) takes the
     * null-mobject path, so only the no-information error panel appears.
     */
    public static void main(String args[])
    {
        new CECPropertyDialog();
        showDialog(null);
    }


    /**
     * Set the bean information in the beans<br> 
     * Assume Properties are never null!  
     * In fail to load any single property, we gracefully continue on
     * 
     * @param  cecPropertyBean  - property bean to set information in
     * @param  srcBean          - SRC bean 
     * @param  obj              - MOXContainerObj of the CEC
     * @param  uam              - UAM object 
     * @param  displayMemInfo   - whether I should display memory panel
     * @return The error message. Empty when no error happened.
     */
    private static String setBeanInfo(
        CECPropertyBean cecPropertyBean, 
        CecSrcBean srcBean,
        MOXContainerObj obj, 
        AuimlAdapter uam, 
        boolean displayMemInfo)
    {
        // Messages are appended in panel order: general, IPL and SRC first, then memory, processor
        // and I/O when those are displayed.
        String errorMessage = "";     //$NON-NLS-1$
        
        // A result from the static method that is not a Hashtable throws ClassCastException into
        // the outer catch, so no panel is filled.
        try
        {
            // Load the property Hashtable from CEC MObject
            Hashtable table = (Hashtable) getObjectFromMethod("getCECPropertyHashtable", obj);  //$NON-NLS-1$
            // getObjectFromMethod throws with a localized message on failure, and the outer
            // catch records it, so no panel gets filled.
            PICECDataBean cecDataBean = (PICECDataBean) table.get("cecdatabean"); //$NON-NLS-1$
            // Every later setter reads this same data bean, and the Hashtable also supplies the
            // partition lists for the service partition, processor and memory tables.
            cecPropertyBean.setCECDataBean(cecDataBean);

            try
            {
                // Only Exception is caught here, while the later blocks catch Throwable. An Error
                // from this setter goes to the outer catch, which skips every remaining panel.
                setGeneralPanelElements(obj, cecPropertyBean, cecDataBean, uam, table);
            }
            catch (Exception e)
            {
                debugThis("Failed to setGeneralPanelElements");
                errorMessage = addMessage(errorMessage, e);
                
                if (IDebug.enabled)
                {
                    e.printStackTrace();
                }
            }
            
            try
            {
                // Only setKeylockValue, the first IPL setter, lets exceptions escape; it is called
                // first, so a failure there skips every other IPL setter and is recorded here. The
                // other IPL setters catch their own failures.
                setIPLPanelElements(cecPropertyBean, cecDataBean, uam);
            }
            catch (Throwable e)
            {
                errorMessage = addMessage(errorMessage, e);
                debugThis("Failed to set IPL Parameters");
                
                if (IDebug.enabled)
                {
                    e.printStackTrace();
                }
            }

            // setSRCPanelElements catches failures of the SRC call itself, so only later steps,
            // such as reading the first entry, can throw into this block.
            try
            {
                //  Setting SRCs
                setSRCPanelElements(srcBean, obj, uam);
            }
            catch (Throwable e)
            {
                errorMessage = addMessage(errorMessage, e);
                debugThis("Failed to set SRC");
                
                if (IDebug.enabled)
                {
                    e.printStackTrace();
                }
            }

            // We will not set memory and processor bean information when those panels are not displayed
            if (!displayMemInfo)
            {
                // With displayMemInfo false, as in state 3 or when the state could not be read,
                // the method returns here and the memory, processor and I/O beans are never
                // filled.
                return errorMessage;
            }

            try
            {
                // setCoDMemoryValues and setMemoryTable inside this call catch their own failures;
                // only the direct getter calls and the parsing can throw into this block.
                setMemoryPanelElements(cecPropertyBean, cecDataBean, obj, table);
            }
            catch (Throwable e)
            {
                errorMessage = addMessage(errorMessage, e);
                debugThis("Failed to set memory panel elements");
                
                if (IDebug.enabled)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                // A null processor-unit value from the data bean throws here, and the processor
                // table is then left unfilled as well.
                setProcessorPanelElements(
                    cecPropertyBean, 
                    cecDataBean,
                    obj, 
                    table, 
                    uam);
            }
            catch (Throwable e)
            {
                errorMessage = addMessage(errorMessage, e);
                debugThis("Failed to set processor elements");

                if (IDebug.enabled)
                {
                    e.printStackTrace();
                }
            }

            try
            {
                // The I/O tables are built from the property bean itself; only the maximum VLAN
                // lookup uses the data bean.
                setIOPanelElements(cecPropertyBean, cecDataBean);
            }
            catch (Throwable e)
            {
                errorMessage = addMessage(errorMessage, e);
                debugThis("Failed to bring up CEC Property Dialog");

                if (IDebug.enabled)
                {
                    e.printStackTrace();
                }
            }
            
            return errorMessage;
        }
        catch (Throwable e)
        {
            // Reached when fetching or reading the Hashtable fails. For example, the
            // RuntimeException from getObjectFromMethod carries the localized
            // GET_CECDATABEAN_ERROR text, and that text is what gets recorded.
            errorMessage = addMessage(errorMessage, e);
            
            if (IDebug.enabled)
            {
                System.err.println("**** MKS: ERROR -- " + e.getMessage()); //$NON-NLS-1$
                e.printStackTrace();
            }
        }
        
        return errorMessage;
    }

    /**
     * Fills the machine panel: name, state, model, serial, service processor level, partition
     * count, service partition, power off policy and the capability table. The reflective getters
     * let a missing method or failing getter throw out of this method, which ends the rest of the
     * panel.
     */
    private static void setGeneralPanelElements(MOXContainerObj obj, CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter AuimlAdapter, Hashtable table) throws Throwable
    {
        // getStringFromMethod never returns null, so the name is at least an empty string.
        String cecName = getStringFromMethod(cecDataBean, "getUserDefinedName"); //$NON-NLS-1$
        cecPropertyBean.setCECName(cecName);

        //  Set CEC State
        String tCecState = getStringFromMethod(cecDataBean, "getCecState"); //$NON-NLS-1$
        // The state arrives as text, is parsed to an int by GeneralUtil.getIntValue, and is then
        // turned into a display string by CSPStateText.
        int cecState = GeneralUtil.getIntValue(tCecState);
        debugThis("CEC STATE " + cecState);
        tCecState = com.ibm.hsc.websm.frame.CSPStateText.getStateValue(cecState);
        cecPropertyBean.setCECState(tCecState);

        //  Model Type and Serial Number
        cecPropertyBean.setModelType(getStringFromMethod(cecDataBean, "getTypeModel")); //$NON-NLS-1$
        cecPropertyBean.setSerialNumber(getStringFromMethod(cecDataBean, "getSerial")); //$NON-NLS-1$

        //  FSP Info
        cecPropertyBean.setServiceProcessorVersion(getStringFromMethod(cecDataBean, "getFspFirmwareLevel")); //$NON-NLS-1$

        // Maximum number of partitions
        
        cecPropertyBean.setMaxNumOfPartitions(getStringFromMethod(cecDataBean, "getNumberOfLPARSlots")); //$NON-NLS-1$
        
        // The id and name are read separately and joined only when a name exists.
        String servicePartition = getStringFromMethod(cecDataBean, "getServicePartition"); //$NON-NLS-1$
        String servicePartitionName = getStringFromMethod(cecDataBean, "getServicePartitionName"); //$NON-NLS-1$                
        String unassigned = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("LPARBundle", "UNASSIGNED"); //$NON-NLS-1$ //$NON-NLS-2$

        // For example, id "3" and name "lparA" give "3  --  lparA", the same format used for
        // entries in the selectable list. A null or empty name shows the UNASSIGNED text even when
        // an id is present.
        if (servicePartitionName != null && !servicePartitionName.equals("")) //$NON-NLS-1$
        {
            servicePartition = servicePartition + "  --  " + servicePartitionName; //$NON-NLS-1$
        }
        else
        {
            servicePartition = unassigned;
        }
        
        debugThis(" Service Partion = " + servicePartition); 
        // The selectable list and its id-to-text map are filled before the selected value is set
        // on the bean.
        setServicePartitionList(cecPropertyBean, cecDataBean, obj, table);
        cecPropertyBean.setServicePartition(servicePartition);

        // set power off policy
        boolean powerOffPolicy = getbooleanFromMethod(cecDataBean, "getPowerOffPolicy", AuimlAdapter);  //$NON-NLS-1$
        // The bean gets the inverted power off policy value
        powerOffPolicy = !powerOffPolicy;
        // Worked cases: a getter returning true stores false, and false stores true. A null return
        // makes getbooleanFromMethod disable the checkbox and return true, so false is stored.
        cecPropertyBean.setPowerOffPolicy(powerOffPolicy);

        // A null result, when node capability is missing, leaves the capability columns as the
        // bean already had them.
        Vector<ItemDescriptor[]> capList = getListsFromNodeCapability(obj, cecDataBean);                
                
        if (capList != null)
        {
            // Both arrays have the same length, four or six, and line up row by row: a label in
            // the first and its true or false text in the second.
            ItemDescriptor[] table1Values = capList.elementAt(0);   // 1st table has title like "OS400 Capable"
            ItemDescriptor[] table2Values = capList.elementAt(1);   // In second table they say True or False
        
            cecPropertyBean.setCapabilityColumnList(table1Values);
            cecPropertyBean.setCapabilityValueColumnList(table2Values);
        }
    }
    
    /**
     * Shows three boot values in the advanced IPL panel, each read in its own try block, so one
     * failing getter leaves only its own label unset. A value is shown only when non-negative, as
     * lowercase hex; for example, 4096 shows as "1000".
     */
    private static void setFSPAttributes(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {
            int fspAttrValue = GeneralUtil.getIntFromMethod( 
                                                       cecDataBean,
                                                       "getPlatformCurrFspBootAttributes"); //$NON-NLS-1$
            
            // A negative result leaves the label as the panel already had it.
            if(fspAttrValue >= 0)
            {
                uam.setValue("IPLPanel.FSPBootAdvanceInfoPanel.FSPBootAttributesLabel", Integer.toHexString(fspAttrValue)); //$NON-NLS-1$
            }
            
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }        
        
        try
        {
            int fspMajorTypeValue = GeneralUtil.getIntFromMethod( 
                                                            cecDataBean,
                                                            "getPlatformCurrFspBootMajorType"); //$NON-NLS-1$
            
            if(fspMajorTypeValue >= 0)
            {
                uam.setValue("IPLPanel.FSPBootAdvanceInfoPanel.FSPBootMajorTypeLabel", Integer.toHexString(fspMajorTypeValue)); //$NON-NLS-1$
            }
            
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }

        try
        {
            int fspMinorTypeValue = GeneralUtil.getIntFromMethod( 
                                                            cecDataBean,
                                                            "getPlatformCurrFspBootMinorType"); //$NON-NLS-1$
            
            if(fspMinorTypeValue >= 0)
            {
                uam.setValue("IPLPanel.FSPBootAdvanceInfoPanel.FSPBootMinorTypeLabel", Integer.toHexString(fspMinorTypeValue)); //$NON-NLS-1$
            }
            
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }         
    }
    
    /**
     * The order fixes which failures skip which parts. setKeylockValue runs first and is the only
     * one that can throw out, which ends the rest. Each later setter catches its own failures, so
     * one bad value there leaves only its own fields unset.
     */
    private static void setIPLPanelElements(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam) throws Throwable
    {
        setKeylockValue(cecPropertyBean, cecDataBean, uam);
        setOS400IPLSource(cecPropertyBean, cecDataBean, uam);
        setAIXLinuxBootMode(cecPropertyBean, cecDataBean, uam);
        setIPLSide(cecPropertyBean, cecDataBean, uam);
        setIPLSpeed(cecPropertyBean, cecDataBean, uam);
        setIPLSpeedOverride(cecPropertyBean, cecDataBean, uam);
        setPowerOnOption(cecPropertyBean, cecDataBean, uam);            
        setPowerOnType(cecPropertyBean, cecDataBean, uam);              

        //  POWER ONMETHOD
        setPowerOnMethod(cecPropertyBean, cecDataBean, uam);            

        //  POWER ON ATTRIBUTES
        setPowerOnAttributes(cecPropertyBean, cecDataBean, uam);        

        //  FSP Attributes
        setFSPAttributes(cecPropertyBean, cecDataBean, uam);            
    }
    
    /**
     * Fills the memory panel's figures and the per-partition memory table. setCoDMemoryValues
     * swallows its own failures, so the installed and deconfigured values can be missing while the
     * rest still runs.
     */
    private static void setMemoryPanelElements(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, MOXContainerObj obj, Hashtable table) throws Throwable
    {
        setCoDMemoryValues(cecPropertyBean, cecDataBean, obj);  
                
        String gb = " " + HSCResourceBundleUtil.getMessage("DLPARBundle", "GB_LABEL");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // Every memory figure on this panel gets this suffix: a space followed by the localized MB
        // label.
        String mb = " " + HSCResourceBundleUtil.getMessage("DLPARBundle", "MB_LABEL");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //  MEMORY
        String pendingMemory = null;
        String configurableMemory = null;
        String memoryRegionSize = null;
        
        // The value from the getter is used as text with the suffix added, without any parsing; an
        // unexpected return type gives just the suffix.
        pendingMemory = getStringFromMethod(cecDataBean, "getPendAvailableMemory"); //$NON-NLS-1$
        pendingMemory = pendingMemory + mb;
        cecPropertyBean.setAvailableMemory(pendingMemory);
        
        configurableMemory = getStringFromMethod(cecDataBean, "getConfigurableMemory"); //$NON-NLS-1$
        configurableMemory = configurableMemory + mb;
        cecPropertyBean.setConfigurableMemory(configurableMemory); 
        
        // Memory Region Size
        int memoryRegionSizeInt = GeneralUtil.getIntValue(getStringFromMethod(cecDataBean, "getMemoryRegionSize")); //$NON-NLS-1$
        // Parsing and re-printing the region size yields a plain decimal string. The parsed int is
        // also passed on to setMemoryTable.
        memoryRegionSize = Integer.toString(memoryRegionSizeInt) + mb;
        cecPropertyBean.setMemoryRegionSize(memoryRegionSize);
        
        //Current available memory
        int configMem = GeneralUtil.getIntValue(getStringFromMethod(cecDataBean, "getConfigurableMemory")); //$NON-NLS-1$
        int hypMem = GeneralUtil.getIntValue(getStringFromMethod(cecDataBean, "getHypervisorMemory")); //$NON-NLS-1$      
        // Worked example: configurable 8192 and hypervisor 512 give "7680" followed by the MB
        // suffix. The configurable value is read a second time here, now as a number.
        String currAvailMemory = Integer.toString(configMem - hypMem) + mb;
        cecPropertyBean.setCurrentAvailMem(currAvailMemory);
        
        // The table is filled last. Its failures are logged inside setMemoryTable and never reach
        // setBeanInfo's error string.
        setMemoryTable(cecPropertyBean, cecDataBean, obj, memoryRegionSizeInt, table);    
        
    }
    
    /**
     * Fills the processor panel figures and the per-partition processor table. setCoDProcValues
     * swallows its own failures; the getters below throw NullPointerException on a null value,
     * which skips the table too.
     */
    private static void setProcessorPanelElements(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, MOXContainerObj obj, Hashtable table, AuimlAdapter uam) throws Throwable
    {
        setCoDProcValues(cecPropertyBean, cecDataBean, obj);                        

        //    PROCESSOR : values are in hundredths of a unit, divide by 100
        double proc = 0;
        // Values arrive in hundredths of a unit; for example, 350 becomes 3.5 and is stored as the
        // string "3.5".
        proc = ((double)cecDataBean.getCurAvailableProcUnits().intValue())/100.0;
        cecPropertyBean.setTotalAvailableProcessorUnits(proc + ""); //$NON-NLS-1$

        proc = ((double)cecDataBean.getConfigurableProcUnits().intValue())/100.0;
        cecPropertyBean.setConfigurableProcessors(proc + ""); //$NON-NLS-1$
            
        proc = ((double)cecDataBean.getMinProcUnitsPerVirtualProc().intValue())/100.0;
        cecPropertyBean.setMinimumProcUnitsPerProcessor(proc + ""); //$NON-NLS-1$
        // The shared pool count is taken as text with no unit conversion.
        cecPropertyBean.setMaximumSharedPools(getStringFromMethod(cecDataBean, "getMaxProcPools")); //$NON-NLS-1$
        
        // The table reads the partitionproclist entry of the same Hashtable and may hide the
        // interactive column through the adapter.
        setProcessorTable(cecPropertyBean, cecDataBean, obj, table, uam); 
    }
    
    /**
     * Builds the I/O pool tables from the property bean and sets the maximum VLAN count per port.
     */
    private static void setIOPanelElements(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean) throws Throwable
    {
        // IO POOL TABLE
        Hashtable ioPoolTableHashtable = new Hashtable();
        // The new empty Hashtable is passed to buildIoTables and then, together with the returned
        // tables, to initIOHash. A null result skips initIOHash, but the VLAN count is still set.
        TreeTableDisplay[] tables = cecPropertyBean.buildIoTables(ioPoolTableHashtable);

        if (null != tables)
        {
            cecPropertyBean.initIOHash( tables, 
                                        ioPoolTableHashtable );
        }
        // MAX VLANS FOR EACH PORT
        cecPropertyBean.setMaxVLANsPerPort(getStringFromMethod(cecDataBean, "getMaxVLANIDsPerPort")); //$NON-NLS-1$        
    }
    
    /**
     * Loads the current SRC into the one-row SRC table and gives the SRC bean its task manager and
     * mobject.
     */
    private static void setSRCPanelElements(CecSrcBean srcBean, MOXContainerObj obj, AuimlAdapter uam)
    {
        MOClass mOClass = obj.getMOClass();
        Vector srcVector = null;
        // The static getSRCEntry method is called with the mobject, Long -1 and Integer 0. Any
        // failure leaves srcVector null, which leads to a current SRC of "0".
        try
        {
            // Assume the function is static function
            srcVector = (Vector)mOClass.invokeStaticMethod(SRC_FUNC, new Object[]{obj, new Long(-1), new Integer(0)});
        }
        catch (Exception e)
        {
            if (IDebug.enabled())
            {
                System.err.println("Exeption caught retrieving current SRC.."); //$NON-NLS-1$
                e.printStackTrace();
            }
        }
        
        // Only the first entry is used. An empty Vector makes elementAt(0) throw out of this
        // method to setBeanInfo before the task manager and mobject are set.
        if (srcVector != null)
        {
            HashMap srcNumMap = new HashMap();
            
            // Just get the first one
            SRCEntry srcEntry = (SRCEntry)srcVector.elementAt(0);
            // Set the cell data accordingly for the source table
            // Set the number
            String srcNum = srcEntry.getSrcSeqNum();
            String srcStr = srcEntry.getDefaultDisplay();
            // Each descriptor uses the same text as key and title, and each list holds one row.
            ItemDescriptor srcNumDesc = new ItemDescriptor(srcNum, srcNum);
            srcBean.setSRCNumberList(new ItemDescriptor[]{srcNumDesc});
            ItemDescriptor srcStrDesc = new ItemDescriptor(srcStr, srcStr);
            srcBean.setSRCStringList(new ItemDescriptor[]{srcStrDesc});
            srcBean.setCurrentSRC(srcNum);
            // The map is keyed by the same sequence number that is shown in the table and set as
            // the current SRC.
            srcNumMap.put(srcNum, srcEntry);        
            srcBean.setSRCMap(srcNumMap);          
        }
        else
        {
            srcBean.setCurrentSRC("0");     //$NON-NLS-1$
        }
        
        // Set in both branches, so the SRC bean has its task manager and mobject even when no SRC
        // was read.
        srcBean.setUTM(uam.getUserTaskManager());
        srcBean.setMObj(obj);
    }
    
    /**
     * Note: we suppose the the method only returns String, 
     * UnsignedInt32, UnsignedInt16 or UnsignedInt8; anything else gives an empty string
     * 
     * @param  cecDataBean       - PICECDataBean  
     * @param  methodName        - method Name to invoke
     * @throws Throwable         - when the method cannot be found or invoked
     * @return String 
     */
    private static String getStringFromMethod(PICECDataBean cecDataBean, String methodName) throws Throwable
    {
        // A null parameter array looks up a no-argument method. A missing method throws
        // NoSuchMethodException, and an exception inside the getter arrives wrapped in
        // InvocationTargetException; both go to the caller.
        java.lang.reflect.Method method = cecDataBean.getClass().getMethod(methodName, null);
        Object obj = method.invoke(cecDataBean, null);
        
        debugThis (" Method Name " + methodName); 
        debugThis(" Value  " + obj); 
        
        String str = null;
        
        // A null result fails every instanceof test and falls to the empty-string branch, so this
        // method never returns null.
        if (obj instanceof String)
        {
            str = (String) obj;
        }
        else if (obj instanceof UnsignedInt32)
        {
            UnsignedInt32 ui = (UnsignedInt32) obj;
            str = ui.toString();
        }
        else if (obj instanceof UnsignedInt16)
        {
            UnsignedInt16 ui = (UnsignedInt16) obj;
            str = ui.toString();
        }
        else if(obj instanceof UnsignedInt8)
        {
            UnsignedInt8 ui = (UnsignedInt8) obj;
            str = ui.toString();    
        }
        else
        {
            str = "";   //$NON-NLS-1$
        }
        
        return str;
    }

    /**
     * Note: we suppose the the method only returns boolean 
     * 
     * @param  cecDataBean       - PICECDataBean  
     * @param  methodName        - method Name to invoke
     * @throws Throwable         - when the method cannot be found or invoked
     * @return boolean 
     */
    private static boolean getbooleanFromMethod(PICECDataBean cecDataBean, String methodName, AuimlAdapter uam) throws Throwable
    {
        boolean boolValue = false;

        // The getter is looked up and called the same way as in getStringFromMethod.
        java.lang.reflect.Method method = cecDataBean.getClass().getMethod(methodName, null);
        // A return value that is not a Boolean throws ClassCastException to the caller.
        Boolean boolObj = (Boolean) method.invoke(cecDataBean, null);
        
        debugThis (" Method Name " + methodName); //$NON-NLS-1$
        debugThis(" Value  " + boolObj); //$NON-NLS-1$

        if (boolObj != null)
        {
            boolValue = boolObj.booleanValue();
        }
        else
        {
            // disable the PowerOffCheckBox and set it false
            uam.setEnabled("MachinePanel.PowerOffCheckBox", false);  //$NON-NLS-1$
            // Returning true here means setGeneralPanelElements, which inverts the value, stores
            // false in the bean, while the checkbox stays disabled.
            boolValue = true;
        }
        return boolValue;
    }
    
        
    /**
     * OS/400 IPL Source
     * 
     * @param  cecDataBean       - PICECDataBean 
     */
    private static void setOS400IPLSource(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        // The current source goes only to a label; the next source is set on the bean along with
        // the fixed list of choices. Any exception leaves whatever was already set in place.
        try
        {
            // getOS400IplSource maps 8 to 11 onto "A" to "D"; for example, 10 shows "C", and any
            // other value shows an empty label.
            int value = GeneralUtil.getIntFromMethod( cecDataBean,
                                                         "getPlatformCurrFspmOsIplMode"); //$NON-NLS-1$
            String s_value = getOS400IplSource(value);
            
            uam.setValue("IPLPanel.OS400IPLSourceLabel", "" + s_value); //$NON-NLS-1$ //$NON-NLS-2$
            
            int nextValue = GeneralUtil.getIntFromMethod( cecDataBean,
                                                             "getPlatformNextFspmOsIplMode"); //$NON-NLS-1$
            // The titles "A" to "D" are the strings getOS400IplSource returns, so a valid next
            // value matches one of these choices.
            ValueDescriptor[] vd = new ValueDescriptor[4];
            vd[0] = new ValueDescriptor("OS400A", "A"); //$NON-NLS-1$ //$NON-NLS-2$
            vd[1] = new ValueDescriptor("OS400B", "B"); //$NON-NLS-1$ //$NON-NLS-2$
            vd[2] = new ValueDescriptor("OS400C", "C"); //$NON-NLS-1$ //$NON-NLS-2$
            vd[3] = new ValueDescriptor("OS400D", "D"); //$NON-NLS-1$ //$NON-NLS-2$
            
            String nextValueStr = null;
            nextValueStr = getOS400IplSource(nextValue);

            cecPropertyBean.setOSIPLSourceList(vd);
            cecPropertyBean.setOSIPLSource(nextValueStr);
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * AIXLinuxBootMode
     * 
     * @param  cecDataBean       - PICECDataBean 
     */
    private static void setAIXLinuxBootMode(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {
            // The current mode goes only to a label; the next mode is set on the bean along with
            // the list of the five texts.
            int value = GeneralUtil.getIntFromMethod( cecDataBean,
                                                         "getPlatformCurrFspmLparBootMode"); //$NON-NLS-1$
            // The array order is fixed by getAIXLinuxBootMode, which maps the mode values onto
            // these five indexes.
            String[] bootModes = new String[5];
            // A missing bundle or key throws MissingResourceException, a RuntimeException, which
            // the catch below takes, leaving both the label and the bean unset.
            ResourceBundle profileBundle = ResourceBundle.getBundle("com.ibm.hsc.auiml.databeans.profile.LparProfWizard");  //$NON-NLS-1$
            bootModes[0] = GeneralUtil.removePercentSign(profileBundle.getString("ProfileP08Other.NormalModeButton.TEXT" )); //$NON-NLS-1$
            bootModes[1] = GeneralUtil.removePercentSign(profileBundle.getString("ProfileP08Other.SMSModeButton.TEXT" ));   //$NON-NLS-1$
            bootModes[2] = GeneralUtil.removePercentSign(profileBundle.getString("ProfileP08Other.DiagModeButton.TEXT" ));  //$NON-NLS-1$
            bootModes[3] = GeneralUtil.removePercentSign(profileBundle.getString("ProfileP08Other.DiagStoredModeButton.TEXT"));  //$NON-NLS-1$
            bootModes[4] = GeneralUtil.removePercentSign(profileBundle.getString("ProfileP08Other.OpenFirmWModeButton.TEXT"));  //$NON-NLS-1$

            String s_value = getAIXLinuxBootMode(value, bootModes);
            uam.setValue("IPLPanel.AIXLinuxBootModeLabel", "" + s_value); //$NON-NLS-1$ //$NON-NLS-2$
            
            int nextValue = GeneralUtil.getIntFromMethod( cecDataBean,"getPlatformNextFspmLparBootMode"); //$NON-NLS-1$
            ValueDescriptor[] vd = new ValueDescriptor[5];
            
            for (int i = 0; i < bootModes.length; i++)
            {
                // Each descriptor's key is its text followed by its index, for example the SMS
                // text followed by "1", so the keys stay distinct even if two texts match.
                vd[i] = new ValueDescriptor("" + bootModes[i] + i, bootModes[i]); //$NON-NLS-1$ 
            }
            
            String nextValueStr = null;
            nextValueStr = getAIXLinuxBootMode(nextValue, bootModes);

            cecPropertyBean.setAIXLinuxBootModeList(vd);
            cecPropertyBean.setAIXLinuxBootMode(nextValueStr);
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * IPL STATE FOR CURRENT
     * 
     * @param  cecDataBean       - PICECDataBean
     * @return String IPL state
     */
    private static String getIPLState(PICECDataBean cecDataBean)
    {
        // Turns the current hypervisor IPL state into text: 1 gives the standby text, 2 the
        // running text, and anything else, including an unreadable value, an empty string.
        UnsignedInt8 iplValue8 = cecDataBean.getPlatformCurrHypervisorIplState();
        int iplValue = -1;

        try
        {
            // A null value throws NullPointerException here, which is caught, and iplValue stays
            // -1, giving an empty result.
            iplValue = iplValue8.intValue();
        }
        catch (java.lang.NullPointerException npe)
        {
            if (IDebug.enabled)
            {
                npe.printStackTrace();
            }
        }
        String STANDBY = getMessage("IPL_TO_STANDBY"); //$NON-NLS-1$
        String RUNNING = getMessage("IPL_TO_RUNNING"); //$NON-NLS-1$
        String iplState = ""; //$NON-NLS-1$
        
        debugThis(" IPL State  " + iplValue); //$NON-NLS-1$
        if (iplValue == 1)
        {
            iplState = STANDBY;
        }
        else if (iplValue == 2)
        {
            iplState = RUNNING;
        }
        
        return iplState;
    }

    /**
     * IPL Attributes for FSP
     * 
     * @param  cecDataBean       - PICECDataBean
     * @return String IPL attributes text
     */
    private static String getFSPIPLAttributes(PICECDataBean cecDataBean)
    {
        // Turns the current FSP boot attribute bits into at most one text, read the same null-safe
        // way as getIPLState.
        UnsignedInt16 iplValue16 = cecDataBean.getPlatformCurrFspBootAttributes();
        int iplValue = -1;

        try
        {
            iplValue = iplValue16.intValue();
        }
        catch (java.lang.NullPointerException npe)
        {
            if (IDebug.enabled)
            {
                npe.printStackTrace();
            }
        }
        String fspIplAttrCodeUpdatedStr = getMessage("CODE_UPDATED_FROM_LAST_BOOT"); //$NON-NLS-1$
        String fspIplAttrStorePreservedStr = getMessage("FSP_CONTROL_STORE_PRESERVED"); //$NON-NLS-1$
        String fspIplAttrStr = ""; //$NON-NLS-1$
        
        debugThis(" FSP IPL Attr Value  " + iplValue); //$NON-NLS-1$
        // Mask 0x4000 is tested first and takes precedence; for example, 0x5000 gives the
        // code-updated text even though 0x1000 is also set, 0x1000 alone gives the store-preserved
        // text, and 0 gives an empty string.
        if ( (iplValue & 0x4000) != 0 )
        {
            // code updated from last boot
            fspIplAttrStr = fspIplAttrCodeUpdatedStr;
        }
        else
        {
            if( (iplValue & 0x1000) != 0 )
            {
                // control store preserved
                fspIplAttrStr = fspIplAttrStorePreservedStr;
            }
        }     
           
        return fspIplAttrStr;
    }

    
    /**
     * Capability Table, including things like OS400Capable, CUoD capable 
     * How many items in the table depends on the CodCapabilities message 
     * @param  cecDataBean       - PICECDataBean
     * @return Vector - contains label strings and values
     */
    private static Vector getListsFromNodeCapability(MOXContainerObj obj, PICECDataBean cecDataBean)
    {
        // Builds the two parallel capability columns from the node capability bits, the mobject's
        // codCapabilities property, bit 28 and isIOServerCapable. Row count and order depend on
        // whether that property is present.
        UnsignedInt32 ui = cecDataBean.getNodeCapability();
        // A null capability returns null, and setGeneralPanelElements then leaves the capability
        // columns untouched.
        if (ui == null)
        {
            if (IDebug.enabled)
            {
                System.err.println("ERROR: Failed to get Node capability");  //$NON-NLS-1$
            }
            return null;
        }
        
        // The int is converted to a byte array and then to a BitSet; the meaning of index 28
        // follows the bit numbering of ByteUtilities.
        BitSet bitSet = ByteUtilities.byteArrayToBitSet(ByteUtilities.intToByteArray(ui.intValue()));

        //    exist means fod capable
        boolean isFodCapable = (bitSet.get(28));
        String smaCapable = getMessage("SMA_CAPABLE");  //$NON-NLS-1$


        //save these strings for all codCapabilities messages reuse. 
        String cuodCapable = getMessage("CUOD_CAPABLE");       //$NON-NLS-1$        
        String CoDProc = getMessage("COD_PROC_CAPABLE");       //$NON-NLS-1$        
        String CoDMem = getMessage("COD_MEM_CAPABLE");        //$NON-NLS-1$        
        String OS400Capable = getMessage("OS400_CAPABLE");      //$NON-NLS-1$
        String hslCapable = getMessage("HSL_CAPABLE");        //$NON-NLS-1$        
        String fodCapable = getMessage("FOD_CAPABLE");        //$NON-NLS-1$        
        String ioServerCapable = getMessage("IO_SERVER_CAPABLE");        //$NON-NLS-1$        

        Vector<ItemDescriptor[]> vd = new Vector<ItemDescriptor[]>();
        //    Set Up Capability Table
        int cap = ui.intValue();

        debugThis(" Capability Value  " + cap); //$NON-NLS-1$

        ItemDescriptor[] table1Values;
        ItemDescriptor[] table2Values;
        BitSet codCap = null;

        // The codCapabilities property is read only when mask 0x20000000 is set. A null property,
        // or an unset mask, leads to the four-row layout.
        if ((cap & 0x20000000) != 0)
        {
            codCap = (BitSet)obj.getPropertyValue("codCapabilities_PROP");  //$NON-NLS-1$
        }
        
        // If the mac is COD capable, the corresponding message will get back
        if (codCap != null)
        {
            // Six-row layout: OS400, CUoD, CoD processor, CoD memory, FoD and I/O server, with the
            // first two rows filled after the branch.
            table1Values = new ItemDescriptor[6];
            table2Values = new ItemDescriptor[6];
    
            table2Values[1] = new ItemDescriptor("CUoDCapableVal", TRUE);  //$NON-NLS-1$
    
            // The two CoD labels are prefixed with three spaces.
            table1Values[2] = new ItemDescriptor("CoDProcCapable", "   " + CoDProc);  //$NON-NLS-1$  //$NON-NLS-2$
            table1Values[3] = new ItemDescriptor("CoDMemCapable", "   " + CoDMem);  //$NON-NLS-1$  //$NON-NLS-2$
            table1Values[4] = new ItemDescriptor("FoDCapable", fodCapable);    //$NON-NLS-1$  
            table1Values[5] = new ItemDescriptor("IOServerCapableName", ioServerCapable); //$NON-NLS-1$
    
            // Bit 0 of the property gives the CoD processor value and bit 1 the CoD memory value.
            if (codCap.get(0))
            {
                table2Values[2] = new ItemDescriptor("CoDProcCapableVal", TRUE);  //$NON-NLS-1$
            }
            else
            {
                table2Values[2] = new ItemDescriptor("CoDProcCapableVal", FALSE);  //$NON-NLS-1$
            }
    
            if (codCap.get(1))
            {
                table2Values[3] = new ItemDescriptor("CoDMemCapableVal", TRUE);  //$NON-NLS-1$
            }
            else
            {
                table2Values[3] = new ItemDescriptor("CoDMemCapableVal", FALSE);  //$NON-NLS-1$
            }
    
            if (isFodCapable)
            {
                table2Values[4] = new ItemDescriptor("FoDCapableVal", TRUE);   //$NON-NLS-1$
            }
            else
            {
                table2Values[4] = new ItemDescriptor("FoDCapableVal", FALSE);   //$NON-NLS-1$
            }
    
            if (cecDataBean.isIOServerCapable())
            {
                table2Values[5] = new ItemDescriptor("IOServerCapableVal", TRUE); //$NON-NLS-1$
            }
            else
            {
                table2Values[5] = new ItemDescriptor("IOServerCapableVal", FALSE); //$NON-NLS-1$
            }
        }
        else        // Omit coProcCapable and CoDMemCapable
        {
            // Four-row layout without the CoD rows: OS400, CUoD (always FALSE here), FoD and I/O
            // server.
            table1Values = new ItemDescriptor[4];
            table2Values = new ItemDescriptor[4];
    
            table2Values[1] = new ItemDescriptor("CUoDCapableVal", FALSE);            //$NON-NLS-1$
            table1Values[2] = new ItemDescriptor("FoDCapableName", fodCapable);                   //$NON-NLS-1$ 
            table1Values[3] = new ItemDescriptor("IOServerCapableName", ioServerCapable);                   //$NON-NLS-1$ 
    
            if (isFodCapable)
            {
                table2Values[2] = new ItemDescriptor("FoDCapableVal", TRUE);                   //$NON-NLS-1$ 
            }
            else
            {
                table2Values[2] = new ItemDescriptor("FoDCapableVal", FALSE);                   //$NON-NLS-1$ 
            }

            if (cecDataBean.isIOServerCapable())
            {
                table2Values[3] = new ItemDescriptor("IOServerCapableVal", TRUE); //$NON-NLS-1$
            }
            else
            {
                table2Values[3] = new ItemDescriptor("IOServerCapableVal", FALSE); //$NON-NLS-1$
            }            
            
        }
        
        // OS/400 capable and cuod capable are always the first two values in table1Values
        table1Values[0] = new ItemDescriptor("OS400CapableName", OS400Capable); //$NON-NLS-1$
        table1Values[1] = new ItemDescriptor("CUoDCapableName", cuodCapable); //$NON-NLS-1$
            
        // Mask 0x40000000 sets the OS400 value. Worked example: cap 0x60000000 with only bit 0 set
        // in the property gives six rows with OS400 TRUE, CUoD TRUE, CoD processor TRUE, CoD
        // memory FALSE, and FoD and I/O server as their own checks say.
        if ((cap & 0x40000000) != 0)
        {
            table2Values[0] = new ItemDescriptor("OS400CapableVal", TRUE); //$NON-NLS-1$
        }
        else
        {
            table2Values[0] = new ItemDescriptor("OS400CapableVal", FALSE); //$NON-NLS-1$
        }

        // Labels go first and values second, the order setGeneralPanelElements reads them in.
        vd.add(table1Values);
        vd.add(table2Values);
        
        return vd;
    }    
    
    /**
     * Get IPL Value
     * 
     * @param  iplByte8       - UnsignedInt8
     * @return int the value, -1 when it cannot be read
     */
    private static int getIPLValue(UnsignedInt8 iplByte8)
    {
        // -1 marks an unreadable value; callers treat any negative result as a reason to stop.
        int iplValue = -1;

        try
        {
            // A null argument throws NullPointerException here, which the catch below takes, so
            // the method returns -1.
            iplValue = iplByte8.intValue();
            debugThis(" IPL Value  " + iplValue); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
        return iplValue;
    }

    /**
     * POWER ON METHOD
     * 
     * @param  cecDataBean       - PICECDataBean
     */
    private static void setPowerOnMethod(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {
            // The value is shown as lowercase hex with no range check; for example, 18 shows as
            // "12".
            int iplValue = GeneralUtil.getIntFromMethod( cecDataBean, 
                                                         "getPlatformCurrCecIplMinorType"); //$NON-NLS-1$
            
            uam.setValue("IPLPanel.FSPBootAdvanceInfoPanel.PowerOnMethodLabel", Integer.toHexString(iplValue)); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * POWER ON ATTRIBUTES
     * 
     * @param  cecDataBean       - PICECDataBean 
     */
    private static void setPowerOnAttributes(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {
            // Shown as lowercase hex in the same way as the power on method; any failure leaves
            // the label unset.
            int iplValue = GeneralUtil.getIntFromMethod( cecDataBean,
                                                         "getPlatformCurrCecIplAttributes"); //$NON-NLS-1$
            uam.setValue("IPLPanel.FSPBootAdvanceInfoPanel.PowerOnAttrLabel", Integer.toHexString(iplValue)); //$NON-NLS-1$
                
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * POWER ON OPTION
     * 
     * @param  cecDataBean       - PICECDataBean
     */
    private static void setPowerOnOption(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {

            int iplValue = GeneralUtil.getIntFromMethod( cecDataBean,
                                                         "getPlatformCurrHypervisorIplState"); //$NON-NLS-1$
            
            // Only values below -1 return early. -1 and every value other than 1 reach the choice
            // below and show the AUTOSTART text.
            if (iplValue < -1)
            {
                return;
            }

            String IPL_CEC_STANDBY = getMessage("CEC_STANDBY"); //$NON-NLS-1$
            String IPL_CEC_AUTOSTART = getMessage("AUTOSTART"); //$NON-NLS-1$
            // 1 is standby
            String iplValueStr = iplValue == 1 ? IPL_CEC_STANDBY : IPL_CEC_AUTOSTART;
            uam.setValue("IPLPanel.PowerOnOptionLabel", iplValueStr); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * POWER ON Type
     * 
     * @param  cecDataBean       - PICECDataBean
     */
    private static void setPowerOnType(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {
            
            int iplValue = GeneralUtil.getIntFromMethod( cecDataBean,
                                                         "getPlatformCurrCecIplMajorType"); //$NON-NLS-1$
                   
            // Only values below -1 return early. A value of 1 shows the restart text, and every
            // other value shows the power on text.
            if (iplValue < -1)
            {
                return;
            }

            String IPL_CEC_POWER_ON = getMessage("POWERON"); //$NON-NLS-1$
            String IPL_CEC_RESTART = getMessage("RESTART"); //$NON-NLS-1$
            // 1 is restart
            String iplValueStr = iplValue == 1 ? IPL_CEC_RESTART : IPL_CEC_POWER_ON;
            uam.setValue("IPLPanel.PowerOnTypeLabel", iplValueStr); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * IPL Side 
     * 
     * @param  cecDataBean       - PICECDataBean
     */
    private static void setIPLSide(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {
            // The current side goes only to a label; the next side is set on the bean along with
            // the permanent and temporary choices.
            UnsignedInt8 iplValue8 = cecDataBean.getPlatformCurrIplSide();
            debugThis("Cur IPL Side " + iplValue8); //$NON-NLS-1$
            int iplValue = getIPLValue(iplValue8);

            // A negative value, for example from a null getter result, ends the method before
            // anything is set.
            if (iplValue < 0)
            {
                return;
            }

            String PERMANENT = getMessage("PERMANENT"); //$NON-NLS-1$
            String TEMPORARY = getMessage("TEMPORARY"); //$NON-NLS-1$
            
            // 0 is permanent side
            String iplValueStr = "";   //$NON-NLS-1$
            iplValueStr = iplValue == 0 ? PERMANENT : TEMPORARY;
            uam.setValue("IPLPanel.FSPBootAdvanceInfoPanel.PowerOnSideLabel", iplValueStr); //$NON-NLS-1$

            ValueDescriptor[] vd = new ValueDescriptor[2];

            iplValue8 = cecDataBean.getPlatformNextIplSide();
            debugThis("Next IPL Side " + iplValue8); //$NON-NLS-1$
            iplValue = getIPLValue(iplValue8);

            // If the next side is unreadable, the current label stays set but the list and the
            // selection are not.
            if (iplValue < 0)
            {
                return;
            }

            iplValueStr = iplValue == 0 ? PERMANENT : TEMPORARY;


            // The descriptor keys are "IPLSide" followed by the localized text.
            vd[0] = new ValueDescriptor("IPLSide" + PERMANENT, PERMANENT); //$NON-NLS-1$
            vd[1] = new ValueDescriptor("IPLSide" + TEMPORARY, TEMPORARY); //$NON-NLS-1$
            cecPropertyBean.setIPLSideList(vd);
            cecPropertyBean.setIPLSide(iplValueStr);
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * IPL Speed
     * 
     * @param  cecDataBean       - PICECDataBean
     */
    private static void setIPLSpeed(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {
            UnsignedInt8 iplValue8 = cecDataBean.getPlatformCurrIplSpeed();
            debugThis("Cur IPL Speed " + iplValue8); //$NON-NLS-1$
            int iplValue = getIPLValue(iplValue8);

            if (iplValue < 0)
            {
                return;
            }

            String SLOW = getMessage("SLOW"); //$NON-NLS-1$
            String FAST = getMessage("FAST"); //$NON-NLS-1$
            
            // 16 is slow
            String iplValueStr = ""; //$NON-NLS-1$
            // 16 shows SLOW, and any other non-negative value, for example 0, shows FAST.
            iplValueStr = iplValue == 16 ? SLOW : FAST;
            uam.setValue("IPLPanel.FSPBootAdvanceInfoPanel.PowerOnSpeedLabel", iplValueStr); //$NON-NLS-1$

            ValueDescriptor[] vd = new ValueDescriptor[2];

            iplValue8 = cecDataBean.getPlatformNextIplSpeed();
            debugThis("Next IPL Speed " + iplValue8); //$NON-NLS-1$
            iplValue = getIPLValue(iplValue8);

            // An unreadable next speed leaves the current label set but skips the list and the
            // selection.
            if (iplValue < 0)
            {
                return;
            }

            iplValueStr = iplValue == 16 ? SLOW : FAST;


            vd[0] = new ValueDescriptor("IPLSpeed" + SLOW, SLOW); //$NON-NLS-1$
            vd[1] = new ValueDescriptor("IPLSpeed" + FAST, FAST); //$NON-NLS-1$
            cecPropertyBean.setIPLSpeedList(vd);
            cecPropertyBean.setIPLSpeed(iplValueStr);
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * IPL Speed Override
     * 
     * @param  cecDataBean       - PICECDataBean
     */
    private static void setIPLSpeedOverride(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam)
    {
        try
        {
            UnsignedInt8 iplValue8 = cecDataBean.getPlatformCurrIplSpeedOverride();
            debugThis("Cur IPL Speed Override " + iplValue8); //$NON-NLS-1$
            int iplValue = getIPLValue(iplValue8);

            if (iplValue < 0)
            {
                return;
            }

            String NOOVERRIDE = getMessage("NO_OVERRIDE"); //$NON-NLS-1$
            String SLOW = getMessage("SLOW"); //$NON-NLS-1$
            String FAST = getMessage("FAST"); //$NON-NLS-1$
            
            // 0 is no override, 16 is slow
            String iplValueStr = ""; //$NON-NLS-1$
            // 0 gives the no-override text and 16 SLOW; any other non-negative value, for example
            // 1, gives FAST.
            iplValueStr = iplValue == 0 ? NOOVERRIDE : (iplValue == 16 ? SLOW : FAST);
            uam.setValue("IPLPanel.FSPBootAdvanceInfoPanel.PowerOnSpeedOverrideLabel", iplValueStr); //$NON-NLS-1$

            ValueDescriptor[] vd = new ValueDescriptor[3];

            iplValue8 = cecDataBean.getPlatformNextIplSpeedOverride();
            debugThis("Next IPL Speed Override " + iplValue8); //$NON-NLS-1$
            iplValue = getIPLValue(iplValue8);

            if (iplValue < 0)
            {
                return;
            }

            iplValueStr = iplValue == 0 ? NOOVERRIDE : (iplValue == 16 ? SLOW : FAST);


            // The choice list is ordered slow, fast, no override, while the value test checks no
            // override first.
            vd[0] = new ValueDescriptor("IPLSpeedOverride" + SLOW, SLOW); //$NON-NLS-1$
            vd[1] = new ValueDescriptor("IPLSpeedOverride" + FAST, FAST); //$NON-NLS-1$
            vd[2] = new ValueDescriptor("IPLSpeedOverride" + NOOVERRIDE, NOOVERRIDE); //$NON-NLS-1$
            cecPropertyBean.setIPLSpeedOverrideList(vd);
            cecPropertyBean.setIPLSpeedOverride(iplValueStr);
        }
        catch (Exception e)
        {
            if (IDebug.enabled)
            {
                e.printStackTrace();
            }
        }
    }

    

    /**
     * Fills the per-partition processor table from the partitionproclist entry of the Hashtable. A
     * missing list returns silently, and failures are logged here and never reported to
     * setBeanInfo.
     */
    private static void setProcessorTable(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, MOXContainerObj obj, Hashtable table, AuimlAdapter uam)
    {
        try 
        {
            // Each element is a String[] with name, units and mode, plus an interactive value used
            // only when allowAssign is true.
            Vector vector = (Vector) table.get("partitionproclist");  //$NON-NLS-1$
            
            if(vector == null)
            {
                debugThis("Partition is null in setProcessorTable");
                return;
            }

            boolean allowAssign = false;
            try
            {
                // Any Throwable from the getter leaves allowAssign false, which hides the
                // interactive column and skips its array.
                allowAssign = cecDataBean.getAllowHMCAssignCPW();
            }
           catch (Throwable te)
           {
               // Don't care, assume false
           }
            
            // The columns are parallel arrays sized to the list, so an empty list gives empty
            // columns.
            ItemDescriptor nameItem[] = new ItemDescriptor[vector.size()];
            ItemDescriptor valueItem[] = new ItemDescriptor[vector.size()];
            ItemDescriptor modeItem[] = new ItemDescriptor[vector.size()];
            ItemDescriptor availItem[] = allowAssign ? new ItemDescriptor[vector.size()] : null;
            
            if (!allowAssign)
            {
                uam.setShown("ProcessorPanel.AvailableInteractiveColumn", false);  //$NON-NLS-1$
            }

            int count = 0;
            
            for (Enumeration e = vector.elements(); e.hasMoreElements();)
            {
                // strs[0] = partition name, strs[1] = partition units, strs[2] = mode, strs[3] = availabele for interactive
                String[] strs = (String[]) e.nextElement();
                // The keys carry the row index, for example ProcName0, so they stay unique within
                // each column.
                nameItem[count] = new ItemDescriptor("ProcName" + count, strs[0]);  //$NON-NLS-1$
                valueItem[count] = new ItemDescriptor("ProcValue" + count, strs[1]);  //$NON-NLS-1$
                modeItem[count] = new ItemDescriptor("ProcMode" + count, strs[2]);  //$NON-NLS-1$
                if (allowAssign)
                {
                    availItem[count] = new ItemDescriptor("ProcInteractive" + count, strs[3]);  //$NON-NLS-1$
                }
                    
                debugThis("PartitionName  is " + nameItem[count]);  //$NON-NLS-1$
                debugThis("Proc Value  is " + valueItem[count]);  //$NON-NLS-1$
                debugThis("Proc Mode  is " + modeItem[count]);  //$NON-NLS-1$
                if (allowAssign)
                {
                    debugThis("Proc Avail Interactive is " + availItem[count]);  //$NON-NLS-1$
                }
                
                count++;
            } 

            // The columns reach the bean only after the loop, so a failure partway through leaves
            // all of them as they were.
            cecPropertyBean.setProcTablePartitionNameColumnList(nameItem);
            cecPropertyBean.setProcTableProcessorUnitsColumnList(valueItem);
            cecPropertyBean.setProcTableProcessorModeColumnList(modeItem);
            if (allowAssign)
            {
                cecPropertyBean.setProcTableAvailableInteractiveColumnList(availItem);
            }
            
        }
        catch (Exception ee) 
        {
            // The exception goes to the client log and is not rethrown.
            if (IDebug.enabled)
            {
                   System.out.println("Failed to get CEC DataBean"); //$NON-NLS-1$
                   ee.printStackTrace();
            }
            String tt = HSCResourceBundleUtil.getMessage("CECBundle", "GET_PROC_TABLE_ERROR_TITLE");  //$NON-NLS-1$ //$NON-NLS-2$
            String emsg = HSCResourceBundleUtil.getMessage("CECBundle", "GET_PROC_TABLE_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
            HSCLogUtils.clientLog(ee, HSCLogUtils._CECClassLogInfo);
        }
    }
    

    /**
     * Fills the per-partition memory table from the partitionmemlist entry of the Hashtable. It
     * follows the same rules as setProcessorTable: a missing list returns silently and failures
     * are only logged.
     */
    private static void setMemoryTable(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, MOXContainerObj obj, int memRegionSize, Hashtable table)
    {
        try 
        {
            Object objArray[] = new Object[0];
         
            // Each element is a String[] holding the partition name and its memory amount.
            Vector vec2 = (Vector) table.get("partitionmemlist");  //$NON-NLS-1$
                  
            if(vec2 == null)
            {
                debugThis("Partition is null in setMemoryTable");
                return;
            }

            ItemDescriptor nameItem[] = new ItemDescriptor[vec2.size()];
            ItemDescriptor valueItem[] = new ItemDescriptor[vec2.size()];

            int count = 0;
            
            debugThis("Size is " + vec2.size());  //$NON-NLS-1$
            
            for (Enumeration e = vec2.elements(); e.hasMoreElements();)
            {
                // strs[0] = partition name, strs[1] = partition mem
                String[] strs = (String[]) e.nextElement();
                debugThis("PartitionName  is " + strs[0]);  //$NON-NLS-1$
                debugThis("Mem Value  is " + strs[1]);  //$NON-NLS-1$
                
                nameItem[count] = new ItemDescriptor("MemName" + count, strs[0]);  //$NON-NLS-1$
                // The amount goes through GeneralUtil.getIntValue and back to text, so the table
                // shows that method's reading of the value with no unit suffix.
                int memPerPartition = GeneralUtil.getIntValue(strs[1]);
                
                String sMem = memPerPartition + "";
                
                valueItem[count] = new ItemDescriptor("MemValue" + count, sMem);  //$NON-NLS-1$
                count++;
            } 
                
            // Both columns are set together after the loop, keeping their rows aligned.
            cecPropertyBean.setMemTablePartitionNameColumnList(nameItem);
            cecPropertyBean.setMemTableAmountOfMemoryColumnList(valueItem);
            
        }
        catch (Exception ee) 
        {
            if (IDebug.enabled)
            {
                  System.out.println("Failed to get CEC DataBean"); //$NON-NLS-1$
                  ee.printStackTrace();
            }
            String tt =  HSCResourceBundleUtil.getMessage("CECBundle", "GET_MEM_TABLE_ERROR_TITLE"); //$NON-NLS-1$ //$NON-NLS-2$
            String emsg = HSCResourceBundleUtil.getMessage("CECBundle", "GET_MEM_TABLE_ERROR");  //$NON-NLS-1$ //$NON-NLS-2$
            HSCLogUtils.clientLog(ee, HSCLogUtils._CECClassLogInfo);
        }
    }

        
    /**
     * Key Lock Value
     * 
     * @param  cecDataBean       - PICECDataBean 
     */
    private static void setKeylockValue(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, AuimlAdapter uam) throws Throwable
    {
        // CURRENT
        int iplValue = GeneralUtil.getIntFromMethod( cecDataBean,
                                                     "getPlatformCurrKeylockPos"); //$NON-NLS-1$
        // Unlike the other IPL setters this one does not catch. A reflective failure goes to
        // setIPLPanelElements and skips every IPL setter after it, while a negative value just
        // returns early and lets the others run.
        if (iplValue < 0)
        {
            debugThis(" Invalid value for cur Keylock " + iplValue); //$NON-NLS-1$
            return;
        }

        String MANUAL_BOOT = getMessage("MANUAL_BOOT", "LPARBundle"); //$NON-NLS-1$ //$NON-NLS-2$
        String NORMAL_BOOT = getMessage("NORMAL_BOOT", "LPARBundle"); //$NON-NLS-1$ //$NON-NLS-2$

        // 2 is manual, 4 is normal
        String iplValueStr = ""; //$NON-NLS-1$
        debugThis("Key lock value " + iplValue);  //$NON-NLS-1$
        // Any current position other than 2 or 4 shows an empty label.
        if (iplValue == 2)
        {
            iplValueStr = MANUAL_BOOT;
        }
        else if (iplValue == 4)
        {
            iplValueStr = NORMAL_BOOT;
        }

         
        uam.setValue("IPLPanel.KeylockPositionCurrentLabel", iplValueStr); //$NON-NLS-1$

        // NEXT
        int nextValue = GeneralUtil.getIntFromMethod(cecDataBean,
                                                    "getPlatformNextKeylockPos"); //$NON-NLS-1$
        if (nextValue < 0)
        {
            debugThis(" Invalid value for next Keylock " + nextValue); //$NON-NLS-1$
            return;
        }
                
        
        // When the next position is neither 2 nor 4, iplValueStr keeps the current-position text;
        // for example, current 4 and next 7 select NORMAL_BOOT.
        if (nextValue == 2)
        {
            iplValueStr = MANUAL_BOOT;
        }
        else if (nextValue == 4)
        {
            iplValueStr = NORMAL_BOOT;
        }
 
        
        // The keys are "Keylock" followed by the localized text.
        ValueDescriptor[] vd = new ValueDescriptor[2];
        vd[0] = new ValueDescriptor("Keylock" + MANUAL_BOOT, MANUAL_BOOT); //$NON-NLS-1$
        vd[1] = new ValueDescriptor("Keylock" + NORMAL_BOOT, NORMAL_BOOT); //$NON-NLS-1$
        cecPropertyBean.setIPLSystemOperatingModeList(vd);
        cecPropertyBean.setIPLSystemOperatingMode(iplValueStr);
  }

        
    /**
     * Gets a message from the CEC bundle.
     * 
     * @param val message key
     * @return the message
     */
    private static String getMessage(String val)
    {
        // Shortcut for keys in CECBundle, used by most of the labels in this class.
        String message = HSCResourceBundleUtil.getMessage("CECBundle", val);  //$NON-NLS-1$
        return message;
    }
    
    /**
     * Gets a message from the given bundle.
     * 
     * @param val message key
     * @param bundle bundle name
     * @return the message
     */
    private static String getMessage(String val, String bundle)
    {
        // The parameters are key first and bundle second, the reverse of the order
        // HSCResourceBundleUtil takes.
        return HSCResourceBundleUtil.getMessage(bundle, val);
    }
    
    

    /**
     * Prints to stderr when either IDebug.enabled or the public debug flag is on.
     */
    private static void debugThis(String message)
    {
        if (IDebug.enabled || debug)
        {
            System.err.println("------CECPropertyDialog -> " + message); //$NON-NLS-1$
        }
    }
    
    /**
     * Calls the named static method on the mobject's class and returns its result.
     */
    private static Object getObjectFromMethod(String methodName, MOXContainerObj obj)
    {
        Object object = null;
        
        try
        {
           // The two arguments are the mobject and the whole KEYS array, which names the
           // properties to fetch.
           object = obj.getMOClass().invokeStaticMethod(methodName, new Object []{obj, KEYS});
        }
        catch (Throwable e)
        {
            if (IDebug.enabled)
            {
                System.out.println("Failed to get CEC DataBean"); //$NON-NLS-1$
                e.printStackTrace();
            }
            String tt = HSCResourceBundleUtil.getMessage("CECBundle", "GET_CECDATABEAN_ERROR_TITLE"); //$NON-NLS-1$ //$NON-NLS-2$
            String emsg =HSCResourceBundleUtil.getMessage("CECBundle", "GET_CECDATABEAN_ERROR");  //$NON-NLS-1$ //$NON-NLS-2$
            HSCLogUtils.clientLog(e, HSCLogUtils._CECClassLogInfo);
            // The localized text becomes the exception message, so setBeanInfo's addMessage shows
            // it to the user; the original failure is kept as the cause.
            throw new RuntimeException(emsg, e);
        }
        return object;
    }    
    
        
    /**
     * Sets the installed and deconfigured memory figures. Any Throwable is caught and reported
     * only as a stderr warning, so the rest of the memory panel still fills.
     */
    private static void setCoDMemoryValues(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, MOXContainerObj obj)    
    {    
        try
        {
            String oriKeys[] = new String[]{"installed_mem", "deconfig_mem"}; //$NON-NLS-1$  //$NON-NLS-2$
            String mb = HSCResourceBundleUtil.getMessage("DLPARBundle", "MB_LABEL"); //$NON-NLS-1$ //$NON-NLS-2$
        
            mb = " " + mb;  //$NON-NLS-1$
           
            // This is GeneralUtil's getStringFromMethod, not the local one. Its text gets the same
            // space-plus-MB suffix as the other memory figures.
            String installedMemory = GeneralUtil.getStringFromMethod(cecDataBean, "getInstalledMemory");  //$NON-NLS-1$
            installedMemory += mb;
            
            cecPropertyBean.setInstalledMemory(installedMemory);
        
            String deconfigMemory = GeneralUtil.getStringFromMethod(cecDataBean, "getDeconfigMemory");  //$NON-NLS-1$ 
            deconfigMemory += mb;
            cecPropertyBean.setDeconfMemory(deconfigMemory);
         }
         catch (Throwable e)
         {
             if (IDebug.enabled)
             {
                 e.printStackTrace();
             }
             String tt = "CEC Property Dialog Warning"; //$NON-NLS-1$
             System.err.println("Warning! Cannot get installed and deconfigured memory values");   //$NON-NLS-1$
         }
    }
    
    /**
     * Sets the installed and deconfigured processor units, which arrive in hundredths. Failures
     * give only a stderr warning.
     */
    private static void setCoDProcValues(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, MOXContainerObj obj)    
    {    
        try
        { 
            int unit = GeneralUtil.getIntFromMethod(cecDataBean, "getInstalledProcUnits");  //$NON-NLS-1$
            
            // Integer division gives whole units; for example, 350 becomes "3".
            cecPropertyBean.setInstalledProcUnits(unit/100 + ""); //$NON-NLS-1$
            
            unit = GeneralUtil.getIntFromMethod(cecDataBean, "getDeconfigProcUnits");  //$NON-NLS-1$
            // Floating-point division keeps the fraction; for example, 50 becomes "0.5".
            cecPropertyBean.setDeconfProcUnits(unit/100.0 + ""); //$NON-NLS-1$
           
         }
         catch (Throwable e)
         {
             if (IDebug.enabled)
             {
                e.printStackTrace();
             }
             String tt = "CEC Property Dialog Warning"; //$NON-NLS-1$
             System.err.println("Warning! Cannot get installed and deconfigured processor unit values");  //$NON-NLS-1$
        }
    }    

    /**
     * Builds the service partition choices from the partitionlist entry and records each
     * id-to-text pair in the bean's map. Failures are only logged.
     */
    private static void setServicePartitionList(CECPropertyBean cecPropertyBean, PICECDataBean cecDataBean, MOXContainerObj obj, Hashtable table)
    {
        try 
        {
            Vector vector = (Vector) table.get("partitionlist");   //$NON-NLS-1$
           
            
            if(vector == null)
            {
                debugThis("Partition is null in setServicePartitionList");
                return;
            }

            // One extra slot holds the unassigned entry; for example, two partitions give
            // descriptors ProcLists0 to ProcLists2.
            ValueDescriptor procList[] = new ValueDescriptor[vector.size() + 1];

            int count = 0;
            
            for (Enumeration e = vector.elements(); e.hasMoreElements();)
            {
                // strs[0] = partition id, strs[1] = partition name
                String[] strs = (String[]) e.nextElement();
                // The text uses the same "id  --  name" format as setGeneralPanelElements, so the
                // service partition set there can match an entry.
                String item =  strs[0] + "  --  " + strs[1];  //$NON-NLS-1$
                procList[count] = new ValueDescriptor("ProcLists" + count, item);  //$NON-NLS-1$
                debugThis("LPAR LIST is " +  procList[count].getTitle());  //$NON-NLS-1$
                cecPropertyBean.setServiceParitionInHashMap(strs[0], item);         
                count++;
            } 
           
            // add one more unassigned
            String item = com.ibm.hsc.common.bundles.HSCResourceBundleUtil.getMessage("LPARBundle", "UNASSIGNED"); //$NON-NLS-1$ //$NON-NLS-2$
            procList[count] = new ValueDescriptor("ProcLists" + count, item);  //$NON-NLS-1$
            // The unassigned entry is stored in the map under the id "65535".
            cecPropertyBean.setServiceParitionInHashMap("65535", item); //$NON-NLS-1$
                  
                  
            cecPropertyBean.setServicePartitionList(procList);
           
        }
        catch (Exception ee) 
        {
            if (IDebug.enabled)
            {
                   System.out.println("Failed to get CEC DataBean"); //$NON-NLS-1$
                   ee.printStackTrace();
            }
            String tt =  HSCResourceBundleUtil.getMessage("CECBundle", "GET_PROC_TABLE_ERROR_TITLE");  //$NON-NLS-1$ //$NON-NLS-2$
            String emsg = HSCResourceBundleUtil.getMessage("CECBundle", "GET_PROC_TABLE_ERROR"); //$NON-NLS-1$ //$NON-NLS-2$
            HSCLogUtils.clientLog(ee, HSCLogUtils._CECClassLogInfo);
        }
    }
        
    /**
     * Maps a mode value onto the five-text array built in setAIXLinuxBootMode: 1 to index 0, 3 to
     * 1, 5 to 2, 2 to 3 and 4 to 4. For example, 5 returns the third text, and any other value
     * returns an empty string.
     */
    private static String getAIXLinuxBootMode(int value, String[] bootModes)
    {
        String aixLinuxBootModeStr = "";      //$NON-NLS-1$
        
        // 1 normal, 3 SMS, 5 diagnostics, 2 diagnostics stored, 4 open firmware
        if (value == 1)
        {
            aixLinuxBootModeStr = bootModes[0];
        }
        else if (value == 3)
        {
            aixLinuxBootModeStr = bootModes[1];
        }
        else if (value == 5)
        {
            aixLinuxBootModeStr = bootModes[2];
        }
        else if (value == 2)
        {
            aixLinuxBootModeStr = bootModes[3];
        }
        else if (value == 4)
        {
            aixLinuxBootModeStr = bootModes[4];
        }
        else 
        {
            debugThis("ERROR: OS 400 IPL Source value is wrong " + value);  //$NON-NLS-1$
        }

        return aixLinuxBootModeStr;
    }

    /**
     * Maps 8, 9, 10 and 11 onto "A", "B", "C" and "D"; any other value returns an empty string and
     * is written to the debug log.
     */
    private static String getOS400IplSource(int value)
    {
        String osStr = "";      //$NON-NLS-1$
        if (value == 8)
        {
            osStr = "A";  //$NON-NLS-1$
        }
        else if (value == 9)
        {
            osStr = "B";  //$NON-NLS-1$
        }
        else if (value == 10)
        {
            osStr = "C";  //$NON-NLS-1$
        }
        else if (value == 11)
        {
            osStr = "D";  //$NON-NLS-1$
        }
        else 
        {
            debugThis("ERROR: OS 400 IPL Source value is wrong " + value);  //$NON-NLS-1$
        }

        return osStr;
    }

    /**
     * Appends the message and a newline, and skips a null message. For example, "" with message
     * "X" gives "X\n", and a second message "Y" then gives "X\nY\n".
     */
    private static String addMessage(String original, Throwable e)
    {
        String message = e.getMessage();
        
        if (message != null)
        {
            original = original + message + "\n"; //$NON-NLS-1$
        }
        
        return original;
    }

    
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so callers do not need to declare a
     * checked exception.
     */
    static Class classForName(String className) 
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
