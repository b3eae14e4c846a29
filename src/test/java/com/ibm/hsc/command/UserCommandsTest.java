package com.ibm.hsc.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user commands of the console's user plug-in create, change and remove a console user in
 * a sandbox of account files and register it with the access control server on 127.0.0.1 (the
 * registration needs the native credential library of the access client; without it only the
 * account changes are tried).
 */
public class UserCommandsTest
{
    /**
     * Stays null when a server was already answering, so stopServer leaves that server running.
     */
    private static Process server;

    /**
     * Creates missing parent directories and replaces any earlier content of the file.
     */
    private static void write(File f, String text) throws Exception
    {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
    }

    @BeforeClass
    public static void sandboxAndServer() throws Exception
    {
        File dir = Files.createTempDirectory("hscusers").toFile();
        // The sandbox starts with root as the only user, and with a group hmc next to root.
        write(new File(dir, "passwd"), "root:x:0:0:root:/root:/bin/sh\n");
        write(new File(dir, "group"), "root:x:0:\nhmc:x:501:\n");
        System.setProperty("hsc.passwd.file", dir + "/passwd");
        System.setProperty("hsc.group.file", dir + "/group");
        System.setProperty("hsc.shadow.file", dir + "/shadow");
        try {
            // If a connection opens and closes, a server is already listening, so none is started.
            new AcaClient().Finish();
            return;
        } catch (Exception e) {
            // no server yet: start one
        }
        // Gives the new server a policy directory and a database directory in the sandbox. The
        // policy lets role hmcoperator run lssyscfg on a cec, which is the role createUserFromGUI
        // assigns below.
        write(new File(dir, "acmgr.cfg"), "ACM_POLICY_PATH=" + dir + "/policy/\nACM_DB_PATH=" + dir + "/db/\n");
        write(new File(dir, "policy/hmcpolicy.list"), "#defineSYS CMD " + dir + "/policy;\n");
        write(new File(dir, "policy/CMDAccess.policy"), "grant hmcoperator {\nCMDPermission cec lssyscfg\n};\n");
        new File(dir, "db").mkdirs();
        // in a process of its own on the same account files, ended after the tests
        server = new ProcessBuilder(new String[] {System.getProperty("java.home") + "/bin/java",
            "-DACCESSMGR_CONFIG=" + dir + "/acmgr.cfg", "-Dhsc.passwd.file=" + dir + "/passwd", "-Dhsc.group.file=" + dir + "/group",
            "-Dhsc.shadow.file=" + dir + "/shadow", "-Djava.library.path=target/native", "-cp", System.getProperty("java.class.path"),
            "com.ibm.hsc.access.server.AcmManager"}).redirectErrorStream(true).redirectOutput(new File(dir, "acm.out")).start();
        // the server answers once it listens
        ConsoleTestLauncher.waitFor(() -> {
            // Each attempt connects and disconnects. Any exception counts as not ready yet, and
            // waitFor keeps polling until the lambda returns true.
            try {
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
        // destroy is followed by waitFor, so the server has exited before the test class finishes.
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /** The user's entry in the user list ("name:uid:gid:description"), or null. */
    private static String entry(String user)
    {
        // Matches the name followed by a colon, so that for example tester1 does not match
        // tester10.
        for (Object e : PIUserUtils.getUserList())
            if (((String) e).startsWith(user + ":"))
                return (String) e;
        return null;
    }

    private static boolean credentialLibrary()
    {
        try {
            // Throwable is caught so that an Error while loading or initialising the class, not
            // only a missing class, counts as no library.
            Class.forName("com.ibm.hsc.access.api.AcaUtils");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Does not depend on the credential library: it changes only the password and description of
     * an account added directly through PIUserUtils.
     */
    @Test
    public void changePasswordAndDescriptionOfAnAccount() throws Exception
    {
        PIUserUtils.addUser("tester3", "Test user");
        assertEquals(0, new PIHMCUserModify().modifyUserFromGUI(Locale.US, new String[] {
            "-u", "tester3", "--type", "passwd", "-v", "abc12345" }));
        // validateUserPassword returns normally for the right password and throws
        // PIHscClientException for a wrong one.
        PIUserUtils.validateUserPassword("tester3", "abc12345");
        try {
            PIUserUtils.validateUserPassword("tester3", "abc12346");
            fail("a wrong password was taken");
        } catch (PIHscClientException e) {
        }
        assertEquals(0, new PIHMCUserModify().modifyUserFromGUI(Locale.US, new String[] {
            "-u", "tester3", "--type", "desc", "-v", "Operator" }));
        Hashtable props = new Hashtable();
        assertTrue(PIUserUtils.getHMCUserProperties("tester3", props));
        assertEquals("Operator", props.get(PIUserUtils.DESCRIPTION_PROP));
        // Changing an account that does not exist returns 1 instead of throwing.
        assertEquals(1, new PIHMCUserModify().modifyUserFromGUI(Locale.US, new String[] {
            "-u", "nosuchuser", "--type", "desc", "-v", "x" }));
        assertTrue(PIUserUtils.removeUser("tester3"));
        assertNull(entry("tester3"));
    }

    @Test
    public void createChangeAndRemoveAUser() throws Exception
    {
        assumeTrue(credentialLibrary());
        int rc = new PIHMCUserCreate().createUserFromGUI(Locale.US, new String[] {
            "-u", "tester1", "-a", "hmcoperator", "--passwd", "abc12345", "-M", "90", "--desc", "Test user" });
        assertEquals(0, rc);
        // The entry must carry numeric uid and gid and the description; the password expiry must
        // be the 90 days given with -M.
        assertTrue(entry("tester1"), entry("tester1").matches("tester1:\\d+:\\d+:Test user"));
        assertEquals(90, PIUserUtils.getPwdExpirationDays("tester1"));
        PIUserUtils.validateUserPassword("tester1", "abc12345");
        AcaClient aca = new AcaClient();
        try {
            assertTrue(Arrays.asList(aca.GetRoles("tester1")).contains("hmcoperator"));
        } finally {
            aca.Finish();
        }

        assertEquals(0, new PIHMCUserDelete().removeUser(new String[] { "-u", "tester1" }));
        assertNull(entry("tester1"));
        aca = new AcaClient();
        try {
            // no longer registered: no roles
            assertNull(aca.GetRoles("tester1"));
        } finally {
            aca.Finish();
        }
        // Removing the same user a second time returns 1.
        assertEquals(1, new PIHMCUserDelete().removeUser(new String[] { "-u", "tester1" }));
    }

    @Test
    public void aUserWithAnUnknownRoleIsNotCreated() throws Exception
    {
        assumeTrue(credentialLibrary());
        assertEquals(1, new PIHMCUserCreate().createUserFromGUI(Locale.US, new String[] {
            "-u", "tester2", "-a", "nosuchrole", "--passwd", "abc12345" }));
        assertNull(entry("tester2"));
    }

    @Test
    public void aUserWithoutAPasswordValueIsNotCreated() throws Exception
    {
        assumeTrue(credentialLibrary());
        assertEquals(1, new PIHMCUserCreate().createUserFromGUI(Locale.US, new String[] {
            "-u", "tester4", "-a", "hmcoperator", "--passwd" }));
        assertNull(entry("tester4"));
    }

    @Test
    public void passwordRulesAndUserIds() throws Exception
    {
        // With false the password rules are not applied, so "short" is accepted; with true,
        // "short1" is rejected.
        PIUserUtils.validatePasswordInput("short", false);
        try {
            PIUserUtils.validatePasswordInput("short1", true);
            fail("a short password passed the rules");
        } catch (PIHscClientException e) {
        }
        try {
            // root is already in the sandbox passwd file, so the id counts as taken.
            PIUserUtils.validateLogin("root");
            fail("an existing user id passed");
        } catch (PIHscClientException e) {
        }
        try {
            PIUserUtils.validateLogin("1bad:id");
            fail("a bad user id passed");
        } catch (PIHscClientException e) {
        }
    }
}
