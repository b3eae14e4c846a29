/*
 * Accepts file names that follow a cover-letter template built from the constructor's name plus
 * two three-character fields and an xml extension, ignoring case. The template can be narrowed to
 * names whose first numeric field is at least a minimum level. The constructor builds the
 * template. accept then checks each name's underscore and dot positions against fixed offsets and
 * compares the prefix and extension with the template.
 */
package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

public class PICoverLetterFilter implements FilenameFilter {

    
    private static final String TRACE_MASKT = "XSFPfilT";
    private static final String TRACE_MASKF = "XSFPfilF";
    private static final String TRACE_MASKD = "XSFPfilD";
        
    /**
     * Template that names are compared against; accept uppercases this field in place on every
     * call.
     */
    String testString;
    /**
     * Minimum value for the first numeric field, or -1 to skip the level check.
     */
    int firstLevel;

    public PICoverLetterFilter(String name, int firstLevel) {
        super();
        testString = name + "_FFF_DDD." + "xml";
        this.firstLevel = firstLevel;

        Trace.trace(TRACE_MASKT, "<> PICoverLetterFilter for [" +
                    testString + "]");
    }

    public boolean accept(File dir, String name)
    {
        Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");
        boolean accepted = false;

        // Taken before uppercasing; the layout checks below need this underscore at index 7.
        int firstUnderscore = name.indexOf("_");
        int secondUnderscore = -1;

        Trace.trace(TRACE_MASKD, "underscore1Position = [" + firstUnderscore + "]");

        this.testString = this.testString.toUpperCase();
        String cmpName = this.testString;
        name = name.toUpperCase();

        Trace.trace(TRACE_MASKD, "this.testString = [" + cmpName + "]");
        Trace.trace(TRACE_MASKD, "name = [" + name + "]");

        // For template ABCDEFG_FFF_DDD.xml (length 19), the name abcdefg_012_034.xml passes:
        // underscores at 7 and 11, the dot at 15, prefix ABCDEFG and extension XML from index 16.
        if (firstUnderscore == 7)
        {
            if (name.length() == cmpName.length()) {

                secondUnderscore = name.indexOf("_", firstUnderscore + 1);

                Trace.trace(TRACE_MASKD, "underscore2Position = [" +
                            secondUnderscore + "]");

                if (secondUnderscore == firstUnderscore + 4) {
                    int dotIndex = name.indexOf(".");

                    if (dotIndex == (firstUnderscore + 8)) {

                        String compare1 = name.substring(0, firstUnderscore);

                        Trace.trace(TRACE_MASKD, "compareString = [" + compare1 + "]");
                        if (compare1.equals(cmpName.substring(0, firstUnderscore))) {
                            String compare2 = name.substring(firstUnderscore + 9);

                            Trace.trace(TRACE_MASKD, "compareExt = [" + compare2 + "]");
                            if (compare2.equals(cmpName.substring(firstUnderscore + 9)))
                                accepted = true;
                        }
                    }
                }
            }
        }

        // Parses the digits between the underscores, 012 giving 12 in the example, and keeps the
        // name only if that is at least firstLevel; if that field is not numeric, Integer.parseInt
        // throws NumberFormatException.
        if ((-1 != this.firstLevel) && (accepted))
        {
            String secondLevelString = name.substring(firstUnderscore + 1, firstUnderscore + 4);
            int secondLevel = Integer.parseInt(secondLevelString);
            Trace.trace(TRACE_MASKD, "level = [" + secondLevel + "]");
            if (secondLevel >= this.firstLevel)
            {
                accepted = true;
            }
            else
            {
                accepted = false;
            }  // if the first and second levels were matched
        } // if we are doing first and second level matching
        Trace.trace(TRACE_MASKD, "<- accept() returns " + (accepted?"true":"false"));
        return accepted;
    } /**end accept()*/

} /**end PICoverLetterFilter*/
