package com.ibm.hsc.websm.launch.hscmgt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Receive Corrective Service shows the text of the message its failed diskette copy throws. */
public class FrameEfixMessageTest {

    @Test
    public void aFailedDisketteCopyIsToldInWords() {
        assertEquals("The corrective service file could not be copied from the diskette (return code 1). "
            + "Check that the diskette is in the drive and try again.",
            new FrameEfixException("0135", new Object[] { "1" }).getLocalizedMessage());
    }
}
