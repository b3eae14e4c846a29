/*
 * Cparser.parse is given a two-byte buffer and two field parsers, a short followed by a four-byte
 * field, each calling a method of this test through reflection. The test expects parsing to stop
 * after two bytes and only the short's callback to run.
 */
package com.ibm.hwmca.fw.util.cparser;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Cparser.parse over a C structure's bytes, one parser object a field.
 */
public class CparserTest
{
    /**
     * Records callback values in the order the parser calls them.
     */
    private final List calls = new ArrayList();

    public void count(Short value)
    {
        calls.add(value);
    }

    public void data(Object key, byte[] bytes, Integer offset, Integer length)
    {
        calls.add(offset + "+" + length);
    }

    @Test
    public void aRecordEndingBeforeItsByteFieldStopsThere() throws Exception
    {
        ParserObj[] fields = {
            new CparserShort(2, true, getClass().getMethod("count", Short.class), this, false),
            new CparserByte(4, getClass().getMethod("data", Object.class, byte[].class, Integer.class,
                    Integer.class), this, true, "key")};

        // The bytes {5, 0} give the short value 5; the byte field's callback must not run.
        assertEquals(2, Cparser.parse(new byte[] {5, 0}, fields, 0));
        assertEquals("[5]", calls.toString());
    }
}
