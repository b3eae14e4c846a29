/*
 * Runs LssvceventsCaller with preRun overridden so that, after the caller's own setup, its command
 * becomes printf of fixed CSV text. The caller then reads each comma-separated line into a bean
 * keyed by problem number. Only the return code and the bean map are read back.
 */
package com.ibm.ios.lpm.cmdcaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

import org.junit.Test;

/**
 * The serviceable events of lssvcevents read into beans by problem number; the command is
 * replaced by printf writing what lssvcevents writes for the requested attributes.
 */
public class LssvceventsCallerTest
{
    private static Map run(final String output)
    {
        // super.preRun runs first, so the command set afterwards takes the place of the one it
        // prepared.
        LssvceventsCaller caller = new LssvceventsCaller() {
            protected void preRun()
            {
                super.preRun();
                setCommand(new LinkedList(Arrays.asList(new String[] {"printf", output})));
            }
        };
        caller.setAttributes(new HashSet(Arrays.asList(new String[] {"problem_num", "lpar_id", "refcode"})));
        caller.run();
        assertEquals(0, caller.getReturnCode());
        return caller.getLssvceventsBeanMap();
    }

    @Test
    public void eachLineBecomesTheBeanOfItsProblemNumber()
    {
        Map beans = run("101,3,B2001234\n102,4,\"B200,5678\"\n");
        assertEquals(2, beans.size());
        String first = beans.get("101").toString();
        assertTrue(first, first.contains("LparId=3") && first.contains("Refcode=B2001234"));
        assertTrue(beans.get("102").toString().contains("Refcode=B200,5678"));
    }

    @Test
    public void lineWithAnotherNumberOfFieldsIsSkipped()
    {
        Map beans = run("101,3\n102,4,B2005678\n");
        assertEquals(1, beans.size());
        assertTrue(beans.containsKey("102"));
    }

    @Test
    public void problemNumberIsReadWhenNotAskedFor()
    {
        LssvceventsCaller caller = new LssvceventsCaller() {
            protected void preRun()
            {
                super.preRun();
                setCommand(new LinkedList(Arrays.asList(new String[] {"printf", "101,3,B2001234\n"})));
            }
        };
        // problem_num is not requested, yet the test expects bean 101 to exist, so the caller
        // reads the problem number anyway.
        caller.setAttributes(new HashSet(Arrays.asList(new String[] {"lpar_id", "refcode"})));
        caller.run();
        assertTrue(caller.getLssvceventsBeanMap().get("101").toString().contains("Refcode=B2001234"));
    }
}
