/*
 * Checks AcaProtocol's package strings. Each item is a " ;;TAG== " tag followed by a value, and an
 * item is read up to the next tag, with END_PKG closing the package. The tests cover reading ints,
 * strings, lists and long strings, what an absent tag gives, and writing a list that reads back
 * the same.
 */
package com.ibm.hsc.access.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class AcaProtocolTest
{
    private final AcaProtocol p = new AcaProtocol();
    /**
     * A sample package with an empty DATA item, an int, a name and a space-separated list before
     * END_PKG.
     */
    private final String data = " ;;DATA==  ;;R_C== 13 ;;RL_NM== hmcoperator ;;RL_LST== a b c  ;;END_PKG== 4";

    @Test
    public void itemsAreReadUpToTheNextTag()
    {
        assertEquals(13, p.parseTokenInt(" ;;R_C== ", data));
        assertEquals("hmcoperator", p.parseTokenStr(" ;;RL_NM== ", data));
        assertEquals(Arrays.asList(new String[] {"a", "b", "c"}), p.parseTokenVector(" ;;RL_LST== ", data));
        // An absent tag gives null for a string and 0 for an int.
        assertNull(p.parseTokenStr(" ;;GR_NM== ", data));
        assertEquals(0, p.parseTokenInt(" ;;INT_01== ", data));
    }

    @Test
    public void listsWrittenByOneEndAreReadBackByTheOther()
    {
        Vector v = new Vector(Arrays.asList(new String[] {"lssyscfg", "chsysstate"}));
        // The list as addTokenVector writes it, with an end tag after it so the reader finds where
        // the list stops.
        String pkg = p.addTokenVector(" ;;RS_LST== ", v) + " ;;END_PKG== 0";
        assertEquals(v, p.parseTokenVector(" ;;RS_LST== ", pkg));
        // The one-argument form splits a comma-and-space list.
        assertEquals(Arrays.asList(new String[] {"lssyscfg", "chsysstate"}), p.parseTokenVector("lssyscfg, chsysstate"));
    }

    @Test
    public void longStringsRunToTheEndMarker()
    {
        String pkg = " ;;DATA==  ;;U_NM== a ;;b c ;;END_PKG== 1";
        // A long string keeps embedded " ;;" text and runs up to END_PKG.
        assertEquals("a ;;b c", p.parseTokenLongStr(" ;;U_NM== ", pkg));
    }
}
