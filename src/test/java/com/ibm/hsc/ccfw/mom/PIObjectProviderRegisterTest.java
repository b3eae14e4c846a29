package com.ibm.hsc.ccfw.mom;

import static org.junit.Assert.assertEquals;

import com.ibm.hsc.websm.sfp.ReplacePartsTargetRetriever;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.File;
import java.net.InetAddress;

import org.junit.Test;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

/**
 * The console's start (basestart.ini) runs PIObjectProvider$Register; the targeting panel of
 * Replace Parts then lists the stand-in managed system and its frame.
 */
public class PIObjectProviderRegisterTest
{
    @Test
    public void replacePartsListsTheManagedSystemAndItsFrame() throws Exception
    {
        System.setProperty("CONSOLE_PATH", ConsoleTestLauncher.consolePath());
        new UserContext("REGISTERTEST", InetAddress.getLoopbackAddress(), UserContext.TYPE_SYSTEM, null).attachToThread();
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        // other tests of this run may have registered some of the providers themselves
        mom.removeProvider(PICecProvider.getPICecProvider());
        mom.removeProvider(PIFrameProvider.getPIFrameProvider());
        mom.removeProvider(PISwitchNetworkProvider.getPISwitchNetworkProvider());
        mom.removeProvider(PILparImageProvider.getPILparImageProvider());
        new PIObjectProvider.Register().run();

        Target[] targets = new ReplacePartsTargetRetriever().getTargets(null, null);
        assertEquals(2, targets.length);
        assertEquals("9117-570*10STANDIN", targets[0].getName().toString());
        assertEquals("standin-frame", targets[1].getName().toString());
    }
}
