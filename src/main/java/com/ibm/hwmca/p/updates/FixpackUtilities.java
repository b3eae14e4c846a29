package com.ibm.hwmca.p.updates;

import com.ibm.hwmca.fw.util.Trace;

import java.util.HashMap;

/**
 * This class contains utility methods used for various reaons by the different fixpack plugins.
 */
public class FixpackUtilities 
{

    //------------------------------
    // Trace constants
    //------------------------------
    private static final String TRACE_MASKT = "XFXPUTLT";
    private static final String TRACE_MASKF = "XFXPUTLF";
    private static final String TRACE_MASKD = "XFXPUTLD";


    /**
     * Check to see if the system's code level for the fixpack's EC stream is at or
     * above the fixpack's level.  If YES then return true, else return false.
     */
    static public boolean isFixpackOnSystem(HashMap systemLevel, String fixpack)
    {
        // The fixpack name must be at least 11 characters. Characters 0-6 are the EC stream key,
        // character 7 is skipped, and characters 8-10 are the level digits. For example,
        // "ABCDEFG_012" means stream "ABCDEFG" at level 12. A shorter name or non-digit level
        // throws.
        Trace.trace(TRACE_MASKT, "-> isFixpackOnSystem()");
        boolean inUse = false;
        
        //Get the EC that this fixpack represents;
        String ecInFixpack = fixpack.substring(0, 7);
        Trace.trace(TRACE_MASKD, "Looking for EC stream " + ecInFixpack
                + " in the fixpack.");
        
        //Do we have the EC on the system?
        Object levelAsObject = systemLevel.get(ecInFixpack);
        if (levelAsObject == null)
        {
            Trace.trace(TRACE_MASKF, "EC stream " + ecInFixpack
                    + " is not on the system.");
        }
        else
        {
            // The map values must be Integer levels keyed by the 7-character stream. A stream that
            // is not in the map gives false.
            Integer levelAsInteger = (Integer) levelAsObject;
            int level = levelAsInteger.intValue();
            String levelInFixpackAsString = fixpack.substring(8, 11);
            int levelInFixpack = Integer.parseInt(levelInFixpackAsString);
            
            Trace.trace(TRACE_MASKD, "Fixpack represents level " + levelInFixpack
                + ".");
            // An equal level counts as already on the system.
            if (level >= levelInFixpack)
            {
                inUse = true;
            }
        }    
        Trace.trace(TRACE_MASKT, "<- isFixpackOnSystem returns " + (inUse?"true":"false"));
        return inUse;
    }
}
