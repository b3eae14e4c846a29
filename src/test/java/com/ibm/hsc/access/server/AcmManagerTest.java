/*
 * Starts AcmManager in a separate JVM before the tests, with every file it reads made in a
 * temporary folder: the config naming the policy and db folders, the policy list, a CMD policy
 * that grants hmcoperator lssyscfg and chsysstate on cec, a role table from an earlier run, and
 * passwd and group files. Startup waits until an AcaClient can connect. Each test opens its own
 * client and calls Finish in finally. All tests share the one server and its role table, so a user
 * registered in one test stays registered for the others.
 */
package com.ibm.hsc.access.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The access control server started as its main does, on 127.0.0.1:6288, with a policy that
 * gives role hmcoperator the CMD tasks lssyscfg and chsysstate on managed systems; clients talk
 * to it through AcaClient; a console user (group hmc) is registered with a role; the role assignments
 * of an earlier run are loaded at start.
 */
public class AcmManagerTest
{
    /**
     * Holds the server's files; the tests read the role table from it.
     */
    private static File dir;
    private static Process server;

    private static void write(File f, String text) throws Exception
    {
        // Parent folders are created first, since policy/ and db/ do not exist yet.
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    @BeforeClass
    public static void startServer() throws Exception
    {
        dir = Files.createTempDirectory("acm").toFile();
        // Both paths end with a slash, and the folders are made by the writes below.
        write(new File(dir, "acmgr.cfg"), "ACM_POLICY_PATH=" + dir + "/policy/\nACM_DB_PATH=" + dir + "/db/\n");
        // Declares the CMD subsystem with the policy folder, and hscroot as a permanent
        // hmcsuperadmin.
        write(new File(dir, "policy/hmcpolicy.list"),
            "#defineSYS CMD " + dir + "/policy;\n#defineUSER hscroot hmcsuperadmin PERM;\n");
        write(new File(dir, "policy/CMDAccess.policy"),
            "grant hmcoperator {\nCMDPermission cec lssyscfg,chsysstate\n};\n");
        // the assignments kept from an earlier run: the super administrator's, then another user's
        write(new File(dir, "db/acmuser.tbl"), "hscroot:hmcsuperadmin:un-assigned\nkept:hmcoperator:un-assigned\n");
        // tester and second are members of group hmc, and nosuchuser is in neither file, which
        // gives the error 13 tested below.
        write(new File(dir, "passwd"), "root:x:0:0:root:/root:/bin/sh\ntester:x:502:501::/home/tester:/bin/sh\n"
            + "hscroot:x:500:501::/home/hscroot:/bin/sh\nkept:x:503:501::/home/kept:/bin/sh\nsecond:x:504:501::/home/second:/bin/sh\n");
        write(new File(dir, "group"), "root:x:0:\nhmc:x:501:tester,second\n");
        // in a process of its own, ended after the tests (the port is then free for other tests)
        server = new ProcessBuilder(new String[] {System.getProperty("java.home") + "/bin/java",
            "-DACCESSMGR_CONFIG=" + dir + "/acmgr.cfg", "-Dhsc.passwd.file=" + dir + "/passwd", "-Dhsc.group.file=" + dir + "/group",
            "-Djava.library.path=target/native", "-cp", System.getProperty("java.class.path"), AcmManager.class.getName()})
            .redirectErrorStream(true).redirectOutput(new File(dir, "acm.out")).start();
        // the server answers once it listens
        ConsoleTestLauncher.waitFor(() -> {
            try {
                // A client that connects and finishes means the server listens; any exception
                // means not yet.
                new AcaClient().Finish();
                return true;
            } catch (Exception e) {
                return false;
            }
        }, answers -> answers);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // waitFor after destroy makes sure the process has ended, so its port is free for the next
        // tests.
        server.destroy();
        server.waitFor();
    }

    @Test
    public void clientReadsRolesAndThePolicyOfARole() throws Exception
    {
        AcaClient client = new AcaClient();
        try {
            // An empty user name lists all roles, including hmcviewer, which the policy file does
            // not name.
            assertTrue(Arrays.asList(client.GetRoles("")).containsAll(
                Arrays.asList(new String[] {"hmcsuperadmin", "hmcoperator", "hmcviewer"})));
            AcaRole role = client.GetRoleProperty("hmcoperator");
            assertEquals("hmcoperator", role.getName());
            // The tasks come back in the order the policy lists them.
            assertEquals(Arrays.asList(new String[] {"lssyscfg", "chsysstate"}),
                role.getResourceProperty("CMDPermission", "cec"));
            // An unknown user gives null, not an empty array.
            assertNull(client.GetRoles("nosuchuser"));
            assertEquals(Arrays.asList(new String[] {"hmcoperator"}), Arrays.asList(client.GetRoles("kept")));
        } finally {
            client.Finish();
        }
    }

    @Test
    public void aConsoleUserIsRegisteredWithARoleAndGetsItsTasks() throws Exception
    {
        AcaClient client = new AcaClient();
        try {
            // 0 means registered; tester is a member of group hmc.
            assertEquals(0, client.RegisterUser("tester", new String[] {"hmcoperator"}));
            assertEquals(Arrays.asList(new String[] {"hmcoperator"}), Arrays.asList(client.GetRoles("tester")));
            // 1 means the policy grants lssyscfg on cec to tester's role.
            assertEquals(1, client.CheckAccess("tester", "CMD", "cec", "lssyscfg"));
            // 13 is the code for a user not found in passwd, and GetMessage is static and needs no
            // connection.
            assertEquals(13, client.RegisterUser("nosuchuser", new String[] {"hmcoperator"}));
            assertEquals("The user is not valid or was not found.", AcaClient.GetMessage(13));
        } finally {
            client.Finish();
        }
    }

    @Test
    public void aUserWithTwoRolesIsKeptAsAListOfThem() throws Exception
    {
        AcaClient client = new AcaClient();
        try {
            assertEquals(0, client.RegisterUser("second", new String[] {"hmcoperator", "hmcviewer"}));
            // The roles are kept comma-joined, the third field is the user name plus _MRES, and
            // the leading newline shows the line follows earlier ones.
            assertTrue(new String(Files.readAllBytes(new File(dir, "db/acmuser.tbl").toPath()))
                .contains("\nsecond:hmcoperator,hmcviewer:second_MRES\n"));
        } finally {
            client.Finish();
        }
    }

    @Test
    public void aRoleAskedForASubsystemItDoesNotHoldHasNoTasksThere() throws Exception
    {
        AcaClient client = new AcaClient();
        try {
            // hmcoperator holds only CMD tasks, so another subsystem gives an empty result, not
            // null.
            assertTrue(client.GetRoleProperty("hmcoperator").getSubsystemProperty("WebSMPermission").isEmpty());
        } finally {
            client.Finish();
        }
    }
}
