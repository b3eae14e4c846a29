/*
 * Accepts file names that follow a fix-pack template built from the constructor's name plus two
 * three-character fields and an RPM extension, ignoring case. After the layout, prefix and
 * extension checks, an optional minimum applies to the first numeric field. In concurrent mode,
 * the second numeric field must also not exceed the activated level. Each check runs only on names
 * still accepted by the ones before it.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

public class PIFixPackFilter implements FilenameFilter {

    private static final String TRACE_MASKT = "XUPDFPFT";
    private static final String TRACE_MASKF = "XUPDFPFF";
    private static final String TRACE_MASKD = "XUPDFPFD";
        
    String testString;
    /**
     * -1 turns off the minimum check on the first numeric field.
     */
    int firstLevel;
    /**
     * When true, the second numeric field is also checked against activatedLevel.
     */
    boolean concurrent;
    /**
     * Inclusive upper bound for the second numeric field in concurrent mode.
     */
    int activatedLevel;

    public PIFixPackFilter(String name, int firstLevel, boolean concurrent, int activatedLevel)
    {
        super();
        testString = name + "_FFF_DDD." + "RPM";
        this.firstLevel = firstLevel;
        this.concurrent = concurrent;
        this.activatedLevel = activatedLevel;

        Trace.trace(TRACE_MASKT, "<> PIFixPackFilter for [" +
                    testString + "]");
    }

    public boolean accept(File dir, String paramName)
    {
        Trace.trace(TRACE_MASKD, "-> accept(" + paramName + ")");
        boolean accepted = false;

        int firstUnderscore = -1;
        int secondUnderscore = -1;

        firstUnderscore = paramName.indexOf("_");

        Trace.trace(TRACE_MASKD, "underscore1Position = [" + firstUnderscore + "]");

        // Only this local copy is uppercased; the field keeps its case, so the trace below prints
        // the template as it was built.
        String cmpName = this.testString.toUpperCase();

        paramName = paramName.toUpperCase();

        Trace.trace(TRACE_MASKD, "this.testString = [" + this.testString + "]");
        Trace.trace(TRACE_MASKD, "name = [" + paramName + "]");

        // For template ABCDEFG_FFF_DDD.RPM, the name abcdefg_012_034.rpm passes: underscores at 7
        // and 11, the dot at 15, prefix ABCDEFG and extension RPM from index 16.
        if (firstUnderscore == 7) {
            if (paramName.length() == cmpName.length()) {

                secondUnderscore = paramName.indexOf("_", firstUnderscore + 1);

                Trace.trace(TRACE_MASKD, "underscore2Position = [" + secondUnderscore + "]");
                if (secondUnderscore == firstUnderscore + 4) {
                    int dotIndex = paramName.indexOf(".");

                    if (dotIndex == (firstUnderscore + 8)) {

                        String compare1 = paramName.substring(0, firstUnderscore);

                        Trace.trace(TRACE_MASKD, "compareString = [" + compare1 + "]");
                        if (compare1.equals(cmpName.substring(0, firstUnderscore)))
                        {
                            String compare2 = paramName.substring(firstUnderscore + 9);
                            Trace.trace(TRACE_MASKD, "compareExt = [" + compare2 + "]");
                            Trace.trace(TRACE_MASKD, "comparing to = [" + cmpName.substring(firstUnderscore + 9) + "]");
                            if (compare2.equalsIgnoreCase(cmpName.substring(firstUnderscore + 9)))
                                accepted = true;
                        }
                    }
                }
            }
        }

        if ((-1 != this.firstLevel) && (accepted))
        {
            // 012 in the example parses to 12, which must be at least firstLevel; if the field is
            // not all digits, parseInt throws NumberFormatException.
            String secondLevelString = paramName.substring(firstUnderscore + 1, firstUnderscore + 4);
            int secondLevel = Integer.parseInt(secondLevelString);
            Trace.trace(TRACE_MASKD, "level = [" + secondLevel + "]");
            if (secondLevel >= this.firstLevel) {
                accepted = true;
            } else {
                accepted = false;
            } 
        }

        // Characters 12 to 14, 034 in the example, parse to 34, and the name is kept only if that
        // value is at most activatedLevel; a non-numeric field makes parseInt throw.
        if (this.concurrent) {
            if (accepted) 
            {
                String dddString = paramName.substring(12, 15);
                int dddLevel = Integer.parseInt(dddString);                    
                Trace.trace(TRACE_MASKD, "dddLevel = [" + dddLevel + "] this.activatedLevel=" + this.activatedLevel);
                if (dddLevel <= activatedLevel) {
                    accepted = true;
                } else {
                    accepted = false;
                } 


            }
        }

        Trace.trace(TRACE_MASKD, "<- accept() returns " + (accepted?"true":"false"));
        return accepted;
    } 

}
