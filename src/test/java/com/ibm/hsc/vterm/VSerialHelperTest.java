package com.ibm.hsc.vterm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The virtual terminal helper lists the stand-in managed system and its partitions through the console's CIM
 * server on 127.0.0.1; an unknown system and a wrong call give status 1.
 */
public class VSerialHelperTest
{
    private static String run(String[] args, int rc)
    {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            assertEquals(rc, VSerialHelper.run(args));
        } finally {
            System.setOut(old);
        }
        // the last line: the client says first when no access control server answers
        String out = buf.toString().trim();
        return out.substring(out.lastIndexOf('\n') + 1);
    }

    @Test
    public void listsTheManagedSystem()
    {
        assertEquals("9117-570*10STANDIN,standin-sys,0,9000,9001",
            run(new String[] {"127.0.0.1", "hscroot", "abc123"}, 0));
        // the last partition, with its state, panel value and permissions (other tests of the run
        // may change the state, and start an access control server that grants permissions)
        String lpar = run(new String[] {"127.0.0.1", "hscroot", "abc123", "9117-570*10STANDIN"}, 0);
        assertTrue(lpar, lpar.matches("2,lpar2,\\d+,.*"));
        assertEquals("No such managed system: 9999-999*NONE",
            run(new String[] {"127.0.0.1", "hscroot", "abc123", "9999-999*NONE"}, 1));
        run(new String[] {"127.0.0.1"}, 1);
    }
}
