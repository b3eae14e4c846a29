package com.ibm.hsc.ccfw.mom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.xfw.updates.UpdateManager;
import com.ibm.hsc.websm.updates.PIUpdatesOwner;

import java.io.File;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The Power managed objects: the CEC provider registered with the managed object manager, as
 * TestPIProvidedObject does, serves the stand-in managed system and its two partitions.
 */
public class PICecProviderTest
{
    @Test
    public void managedSystemAndItsPartitions() throws Exception
    {
        System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
        new UserContext("PICECTEST", InetAddress.getLoopbackAddress(), UserContext.TYPE_SYSTEM, null).attachToThread();
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        try {
            mom.addProvider(PICecProvider.getPICecProvider(), new ClassId(PICec.class));
        } catch (IllegalStateException alreadyAdded) {
            // another test of this run registered it
        }
        Set cecs = mom.getInventory(new ClassId(PICec.class));
        assertEquals(1, cecs.size());
        PICec cec = (PICec) cecs.iterator().next();
        assertEquals("9117", cec.getMachineType());
        assertEquals("570", cec.getModel());
        assertEquals("10STANDIN", cec.getSerialNumber());
        assertEquals("standin-sys", cec.getUserDefinedName());
        assertFalse(cec.isSlaveFSPExists());
        // its updates owner (ptower.utilclasses.properties), which Flash Side Selection asks for
        assertTrue(UpdateManager.getUpdateManager().getOwnerForManagedObject(cec) instanceof PIUpdatesOwner);

        Set lpars = cec.getLparImages();
        assertEquals(2, lpars.size());
        for (Iterator i = lpars.iterator(); i.hasNext();) {
            PILparImage lpar = (PILparImage) i.next();
            assertEquals("10STANDIN", lpar.getSerialNumber());
            assertEquals(cec.getName(), lpar.getCec().getName());
        }
        // a property no provider branch knows is read from the object's getter; an unknown one is left out
        assertEquals(PICec.class.getName(), PICecProvider.getPICecProvider().getProperty(cec.getObjectId(), "TargetId"));
        assertFalse(PICecProvider.getPICecProvider().getProperties(cec.getObjectId(),
            new String[] {"NoSuchProperty"}).containsKey("NoSuchProperty"));
    }
}
