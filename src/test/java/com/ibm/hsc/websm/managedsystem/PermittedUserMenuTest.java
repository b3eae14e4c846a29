package com.ibm.hsc.websm.managedsystem;

import static org.junit.Assert.assertTrue;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.websm.apps.wsmhost.HostContainer;
import com.ibm.websm.console.WActionMObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.File;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Test;

/**
 * The access control server run as its main runs with the console's WebSM policy
 * (stubs/bin/hsc/data/access): the plug-in reads the tasks of the host's user hscroot (a super
 * administrator) when it loads, and the menu of a managed system shows its actions enabled.
 */
public class PermittedUserMenuTest
{
    private static boolean serverAnswers()
    {
        try {
            new AcaClient().Finish();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void theActionsOfASuperAdministratorAreEnabled() throws Throwable
    {
        // the server listens on a fixed port: one started by another test has that test's policy
        Assume.assumeFalse(serverAnswers());
        // in a process of its own, ended after the test (the port is then free for other tests)
        Process server = new ProcessBuilder(new String[] {System.getProperty("java.home") + "/bin/java",
            "-DACCESSMGR_CONFIG=stubs/bin/hsc/data/access/acmgr.cfg", "-Dhsc.accounts.dir=stubs/bin/hsc/data/accounts",
            "-Djava.library.path=target/native", "-cp", System.getProperty("java.class.path"), "com.ibm.hsc.access.server.AcmManager"})
            .redirectErrorStream(true).redirectOutput(new File("target/websm-acm.out")).start();
        try {
            ConsoleTestLauncher.waitFor(() -> serverAnswers(), answers -> answers);
            assertMenuEnabled();
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    private void assertMenuEnabled() throws Throwable
    {
        System.setProperty("java.awt.headless", "true");
        HostContainer host = new HostContainer(new PrintStream(new ByteArrayOutputStream(), true));
        host.load(PartitionManagementContainer.class.getName());
        host.load(ManagedSystemsContainer.class.getName());
        host.open(1);
        host.select(new int[] {0});
        Vector actions = host.menu();
        Vector enabled = new Vector();
        for (int i = 0; i < actions.size(); i++) {
            WActionMObject a = (WActionMObject) actions.elementAt(i);
            if (a.isEnabled(new Vector(java.util.Collections.singletonList(host.getObjects().elementAt(0)))))
                enabled.addElement(a.getName());
        }
        assertTrue(enabled.toString(), enabled.contains("Properties"));
        assertTrue(enabled.toString(), enabled.contains("Power Off Managed System"));
    }
}
