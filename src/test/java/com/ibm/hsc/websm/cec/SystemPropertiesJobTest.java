package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

import com.ibm.hsc.auiml.databeans.cec.CECPropertyBean;
import com.ibm.hsc.auiml.databeans.cec.CecSrcBean;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.websm.managedsystem.ManagedSystemsContainer;
import com.ibm.hsc.websm.managedsystem.PartitionManagementContainer;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: a managed system's Properties. The dialog's General page shows the serial number, the
 * model type and the service processor version of the data bean it loads for the listed system.
 */
public class SystemPropertiesJobTest
{
    private static MOXContainerObj system() throws Throwable
    {
        System.setProperty("java.awt.headless", "true");
        HostContainer host = new HostContainer(new PrintStream(new ByteArrayOutputStream(), true));
        host.load(PartitionManagementContainer.class.getName());
        host.load(ManagedSystemsContainer.class.getName());
        host.open(1);
        return (MOXContainerObj) host.getObjects().elementAt(0);
    }

    @Test
    public void generalPageShowsSerialAndModelType() throws Throwable
    {
        MOXContainerObj system = system();
        Hashtable table = CECMObject.getCECPropertyHashtable(system, new String[] {"name", "type_model", "serial_num",
            "installed_sys_proc_units", "deconfig_sys_proc_units", "sp_version"});
        PICECDataBean bean = (PICECDataBean) table.get("cecdatabean");
        assertEquals("10STANDIN", bean.getSerial());
        assertEquals("9117-570", bean.getTypeModel());
        assertEquals("standin", bean.getFspFirmwareLevel());
        // processing units (1/100 processor): 8 installed, none deconfigured
        assertEquals(800, bean.getInstalledProcUnits().intValue());
        assertEquals(0, bean.getDeconfigProcUnits().intValue());
    }

    /** Its Advanced page shows the system's maximum VLANs per port. */
    @Test
    public void propertiesShowTheMaximumVlansPerPort() throws Throwable
    {
        Hashtable table = CECMObject.getCECPropertyHashtable(system(), new String[] {"max_vlans_per_port"});
        assertEquals(20, ((PICECDataBean) table.get("cecdatabean")).getMaxVLANIDsPerPort().intValue());
    }

    /** The Properties dialog's panel as its fill leaves it. */
    private static AuimlAdapter properties(MOXContainerObj system, CECPropertyBean bean, CecSrcBean src) throws Throwable
    {
        src.load();
        bean.load();
        bean.setMOXContainerObj(system);
        AuimlAdapter uam = new AuimlAdapter(CECPropertyBean.CEC_PROPERTIES, null, "CECPropertiesMainPanel",
            new DataBean[] {bean, src}, null, null, null);
        bean.setUTM(uam);
        Method fill = CECPropertyDialog.class.getDeclaredMethod("setBeanInfo", CECPropertyBean.class,
            CecSrcBean.class, MOXContainerObj.class, AuimlAdapter.class, boolean.class);
        fill.setAccessible(true);
        fill.invoke(null, bean, src, system, uam, true);
        return uam;
    }

    /**
     * The dialog's fill shows the capabilities and the partitions' memory and processors as
     * tables, and a reference code picked in its table shows in the details panel Details opens.
     */
    @Test
    public void propertiesShowTheTablesAndAReferenceCodesDetails() throws Throwable
    {
        MOXContainerObj system = system();
        CECPropertyBean bean = new CECPropertyBean();
        CecSrcBean src = new CecSrcBean();
        AuimlAdapter uam = properties(system, bean, src);
        String[] tables = {"RuntimeCapabilities", "MemoryPanel.MemTable", "ProcessorPanel.ProcTable", CECPropertyDialog.SRC_TABLE};
        for (int i = 0; i < tables.length; i++)
        {
            uam.refreshElement(tables[i]);
        }
        assertEquals(2, uam.getRow("RuntimeCapabilities", 0).length);
        assertEquals("lpar1", uam.getRow("MemoryPanel.MemTable", 0)[0].getTitle());
        assertEquals("lpar1", uam.getRow("ProcessorPanel.ProcTable", 0)[0].getTitle());
        assertTrue(Arrays.asList(uam.getChildElementNames("IOSlotPanel")).contains("IOSlotPanel.AdvancedButton"));

        uam.setSelectedRows(CECPropertyDialog.SRC_TABLE, new int[] {0});
        src.selectionChanged(new com.ibm.ui.framework.TaskSelectionEvent(uam, CECPropertyDialog.SRC_TABLE));
        UserTaskManager details = new UserTaskManager(CECPropertyBean.CEC_PROPERTIES, "SRCDetailsPanel",
            new Object[] {src}, null);
        details.refreshAllElements();
        assertEquals(uam.getRow(CECPropertyDialog.SRC_TABLE, 0)[1].getTitle(), details.getValue("DetailsSRC"));
    }

    /** The current power-on settings show the system's current AIX/Linux partition mode. */
    @Test
    public void currentPowerOnSettingsShowTheAixLinuxPartitionMode() throws Throwable
    {
        AuimlAdapter uam = properties(system(), new CECPropertyBean(), new CecSrcBean());
        assertEquals("Normal", uam.getValue("IPLPanel.AIXLinuxBootModeLabel"));
    }

    /** The dialog offers no drop-down that no code fills. */
    @Test
    public void noDropDownThatNoCodeFills() throws Throwable
    {
        AuimlAdapter uam = properties(system(), new CECPropertyBean(), new CecSrcBean());
        List names = Arrays.asList(uam.getChildElementNames(""));
        assertTrue(names.contains("MaxNumOfPartitions"));
        String[] leftovers = {"SRCField", "SRCFieldValue", "PartitionNameColumn", "AmountOfMemory", "FSPAdvancedMode"};
        for (int i = 0; i < leftovers.length; i++)
        {
            assertFalse(leftovers[i], names.contains(leftovers[i]));
        }
    }

    /** OK of the panel that opens disabled (a user without the modify right) stores nothing. */
    @Test
    public void okOfADisabledPanelStoresNothing() throws Throwable
    {
        MOXContainerObj system = system();
        CECPropertyBean bean = new CECPropertyBean();
        AuimlAdapter uam = properties(system, bean, new CecSrcBean());
        uam.setEnabled("CECPropertiesMainPanel", false);
        String[] policy = {"power_off_policy"};
        Object stored = ((PICECDataBean) CECMObject.getCECPropertyHashtable(system, policy).get("cecdatabean")).getPowerOffPolicy();
        bean.setPowerOffPolicy(!bean.isPowerOffPolicy());
        bean.save();
        assertEquals(stored, ((PICECDataBean) CECMObject.getCECPropertyHashtable(system, policy).get("cecdatabean")).getPowerOffPolicy());
    }

    /** The column the fill hides where interactive capacity is not assigned is the processor table's. */
    @Test
    public void theHiddenInteractiveColumnIsTheProcessorTables() throws Throwable
    {
        AuimlAdapter uam = properties(system(), new CECPropertyBean(), new CecSrcBean());
        assertEquals("Available interactive (%)", uam.getCaptionText("ProcessorPanel.AvailableInteractiveColumn"));
    }
}
