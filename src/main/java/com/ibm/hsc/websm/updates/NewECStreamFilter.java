package com.ibm.hsc.websm.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * File name filter accepting staged rpm files of a component whose level differs
 * from the current one and which have a matching xml cover letter.
 */
public class NewECStreamFilter implements FilenameFilter
{
    // Local Constants
    private static final String TRACE_MASKT = "XUPDNECT";
    private static final String TRACE_MASKF = "XUPDNECF";
    private static final String TRACE_MASKD = "XUPDNECD";

    // Private Data Fields
    String component;
    String currentGenusAndGA;

    /**
     *  The first two characters of the string specified are the component type,
     *  the next five the current level.
     *  
     * @param componentType - a String representation of the managed resources
     * type and level.
     */
    public NewECStreamFilter(String componentType)
    {
        // componentType must be at least 7 characters long, or substring throws. Characters after
        // position 6 are ignored.
        component = componentType.substring(0, 2);
        currentGenusAndGA = componentType.substring(2, 7);
        Trace.trace(TRACE_MASKT, "<> NewECStreamFilter[" + component + "]");
         
    }
    
    /**
     * The filter used for the lists List of files selected.
     *
     * The file names are 19 characters long (0-based positions):
     * 00-01 the type of platform (component types)
     * 02-06 the level
     * 07    "_"
     * 08-10 three characters
     * 11    "_"
     * 12-14 three characters
     * 15    "."
     * 16-18 "rpm"
     *
     * The matching xml cover letter must be there as well.
     * Also, ignore files that have the current level.
     * 
     * @param file - a File that can determine the absolute path of the partition file.
     * @param name - a String for the filename.
     * @return boolean - true if the file is accepted.
     */
    public boolean accept(File file, String name)
    {
        Trace.trace(TRACE_MASKD, "-> accept(" + name + ")");
        boolean accepted = false;
        String compareString, compareLevel, compareExt;
                
        String coverLetterTest;

        // Find the underscores that delineate the particular fields in the landed rpm filename.
        int underscore1Position = name.indexOf("_");
        Trace.trace(TRACE_MASKD, "underscore1Position = [" + underscore1Position + "]");
        Trace.trace(TRACE_MASKD, "name = [" + name + "]");

        // indexOf finds the first underscore, so a name with an earlier underscore is rejected.
        // For example, "AB12345_abc_def.rpm" passes: underscores at 7 and 11, dot at 15, length
        // 19.
        if (underscore1Position == 7 && name.length() == 19)
        {
            int underscore2Position = name.indexOf("_", underscore1Position + 1);
            Trace.trace(TRACE_MASKD, "underscore2Position = [" + underscore2Position + "]");
            if (underscore2Position == underscore1Position + 4)
            {
                // Only the first dot counts, so a dot anywhere before position 15 rejects the
                // name.
                int fileNameEnd = name.indexOf(".");
                // We will look for underscore1Position + 8 for the location of the "."
                if (fileNameEnd == underscore1Position + 8)
                {
                    compareString = name.substring(0, 2);
                    Trace.trace(TRACE_MASKD, "compareString = [" + compareString + "]");
                    if (compareString.equals(component))
                    {
                        compareLevel = name.substring(2, 7);
                        Trace.trace(TRACE_MASKD, "compareLevel = [" + compareLevel + "]");
                        // A file at the level currently installed is never offered.
                        if (!compareLevel.equals(currentGenusAndGA))
                        {
                            compareExt = name.substring(underscore1Position + 9);
                            Trace.trace(TRACE_MASKD, "compareExt = [" + compareExt + "]");
                            // The extension is compared case-insensitively, so ".RPM" is also
                            // accepted.
                            if (compareExt.equalsIgnoreCase("rpm"))
                            {
                                // The first 16 characters keep the trailing dot. For example,
                                // "AB12345_abc_def.rpm" needs "AB12345_abc_def.xml" in the same
                                // directory.
                                coverLetterTest = file.getPath() + "/" + name.substring(0, 16) + "xml";
                                Trace.trace(TRACE_MASKD, "coverLetterTest = [" + coverLetterTest + "]");
                                File coverLetterFile = new File ( coverLetterTest );
                                if (coverLetterFile.exists())
                                {
                                    accepted = true;
                                }
                            }
                        }
                    }

                }
            }

        }

        Trace.trace(TRACE_MASKD, "<- accept() returns "+ (accepted ? "true" : "false"));
        return accepted;
    }
 }
