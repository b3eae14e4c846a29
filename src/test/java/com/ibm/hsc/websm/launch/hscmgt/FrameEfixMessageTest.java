package com.ibm.hsc.websm.launch.hscmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Receive Corrective Service shows the text of the message its failed diskette copy throws, and a
 * diskette without a file fails; Install Corrective Service installs the fix on the DVD into the
 * sandbox.
 */
public class FrameEfixMessageTest {

    @Test
    public void aFailedDisketteCopyIsToldInWords() {
        assertEquals("The corrective service file could not be copied from the diskette (return code 1). "
            + "Check that the diskette is in the drive and try again.",
            new FrameEfixException("0135", new Object[] { "1" }).getLocalizedMessage());
    }

    @Test
    public void aDisketteWithoutAFileIsNotCopied() throws Exception {
        System.setProperty("websm.hsc.root", "stubs/bin/hsc");
        // a diskette just formatted: only an empty mcl folder (one already in the drive is set aside)
        File fd0 = new File("runtime/work/sandbox/media/fd0"), mcl = new File(fd0, "mcl"), kept = new File(fd0 + ".kept");
        fd0.renameTo(kept);
        mcl.mkdirs();
        try {
            FrameEfix.doEfixDownloadDiskette();
            fail("a diskette holding only an empty folder was copied");
        } catch (FrameEfixException refused) {
            assertEquals("0135", refused.getKey());
        } finally {
            mcl.delete();
            fd0.delete();
            kept.renameTo(fd0);
        }
    }

    @Test
    public void aFixOnTheDvdIsInstalledIntoTheSandbox() throws Exception {
        System.setProperty("websm.hsc.root", "stubs/bin/hsc");
        File sandbox = new File("runtime/work/sandbox"), fix = new File(sandbox, "media/cdrom/efix/EfixTest.tar");
        File installed = new File(sandbox, "efixtest/fix"), from = Files.createTempDirectory("efix").toFile();
        new File(from, "efixtest").mkdirs();
        Files.write(new File(from, "efixtest/fix").toPath(), "fix".getBytes());
        fix.getParentFile().mkdirs();
        assertEquals(0, new ProcessBuilder("tar", "-cf", fix.getAbsolutePath(), "-C", from.getPath(), "efixtest").start().waitFor());
        try {
            Efix.installCSD(Integer.valueOf(0), null);
            assertTrue(installed.isFile());
        } finally {
            fix.delete();
            installed.delete();
            installed.getParentFile().delete();
            fix.getParentFile().delete();
        }
    }
}
