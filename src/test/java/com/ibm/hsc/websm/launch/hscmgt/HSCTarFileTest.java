/*
 * Builds a one-file archive with the system tar, then checks that HSCTarFile lists the file's
 * absolute path and restores it under the console's var folder. A missing archive must fail to
 * open. Each test gets its own temporary folder, and the files are removed after it.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The console's tar program (HSCTarFile, run through hscdc) lists an archive of absolute names
 * and restores one of its files.
 */
public class HSCTarFileTest
{
    private File dir;
    private File restored;

    @Before
    public void setUp() throws Exception
    {
        // The console root points at the stub tools, and an absolute path keeps it valid whatever
        // directory the tools run in.
        System.setProperty("websm.hsc.root", new File("stubs/bin/hsc").getAbsolutePath());
        dir = Files.createTempDirectory("hsctar").toFile();
    }

    @After
    public void tearDown()
    {
        System.clearProperty("websm.hsc.root");
        // restored stays null if a test fails before setting it, hence the null check. The files
        // are deleted before the folder, because a folder that still holds files is not deleted.
        for (File f : new File[] {restored, new File(dir, "a.txt"), new File(dir, "t.tar"), dir})
            if (f != null)
                f.delete();
    }

    @Test
    public void listsAndRestoresAnArchive() throws Exception
    {
        File a = new File(dir, "a.txt");
        FileWriter w = new FileWriter(a);
        w.write("hello\n");
        w.close();
        File tar = new File(dir, "t.tar");
        // -P keeps the leading '/' of the absolute name, so the entry is the file's full path.
        assertEquals(0, new ProcessBuilder("tar", "-cPf", tar.getPath(), a.getAbsolutePath()).start().waitFor());

        HSCTarFile archive = new HSCTarFile(tar.getPath());
        assertEquals(1, archive.size());
        String entry = archive.getNextEntry();
        assertEquals(a.getAbsolutePath(), entry);

        archive.restoreFile(entry);
        // The restore lands at the var folder plus "/root" plus the entry, for example
        // /var/hsc/root/tmp/hsctarNNN/a.txt when HSC_VAR is unset.
        String var = System.getenv("HSC_VAR") != null ? System.getenv("HSC_VAR") : "/var/hsc";
        restored = new File(var + "/root" + entry);
        assertTrue(restored.exists());
        assertEquals("hello\n", new String(Files.readAllBytes(restored.toPath())));
    }

    @Test
    public void missingArchiveIsAnError()
    {
        try {
            // The archive is listed when it is opened, so a missing file fails in the constructor.
            new HSCTarFile(new File(dir, "none.tar").getPath());
            fail("no archive");
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("tar -tf failure"));
        }
    }
}
