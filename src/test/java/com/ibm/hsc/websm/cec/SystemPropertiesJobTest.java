package com.ibm.hsc.websm.cec;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import org.junit.Test;

import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.websm.managedsystem.ManagedSystemsContainer;
import com.ibm.hsc.websm.managedsystem.PartitionManagementContainer;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.mobject.MOXContainerObj;

/**
 * Job: a managed system's Properties. The dialog's General page shows the serial number and the
 * model type of the data bean it loads for the listed system.
 */
public class SystemPropertiesJobTest
{
    @Test
    public void generalPageShowsSerialAndModelType() throws Throwable
    {
        System.setProperty("java.awt.headless", "true");
        HostContainer host = new HostContainer(new PrintStream(new ByteArrayOutputStream(), true));
        host.load(PartitionManagementContainer.class.getName());
        host.load(ManagedSystemsContainer.class.getName());
        host.open(1);
        MOXContainerObj system = (MOXContainerObj) host.getObjects().elementAt(0);
        Hashtable table = CECMObject.getCECPropertyHashtable(system, new String[] {"name", "type_model", "serial_num",
            "installed_sys_proc_units", "deconfig_sys_proc_units"});
        PICECDataBean bean = (PICECDataBean) table.get("cecdatabean");
        assertEquals("10STANDIN", bean.getSerial());
        assertEquals("9117-570", bean.getTypeModel());
        // processing units (1/100 processor): 8 installed, none deconfigured
        assertEquals(800, bean.getInstalledProcUnits().intValue());
        assertEquals(0, bean.getDeconfigProcUnits().intValue());
    }
}
