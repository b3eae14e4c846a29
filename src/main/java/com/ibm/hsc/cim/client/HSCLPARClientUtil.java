/*
 * Checks a memory size and increment, both in MB, against four overlapping ranges when uomState is
 * 1; any other state passes unchecked.
 */
package com.ibm.hsc.cim.client;

import com.ibm.hsc.common.exceptions.HSCException;

public class HSCLPARClientUtil 
{
    // Memory range limits, in MB
    public static long MB_256 = 256;
    public static long GB_1 = 1024;
    public static long GB_4 = 4096;
    public static long GB_16 = 16384;
    public static long GB_256 = 262144;
    public static long TB_4 = 4194304;

    public static boolean validateRMOValues(short uomState, long memSize, long increment) 
    throws HSCException {

        // Only state 1 is range-checked
        if(1 == uomState)
        {
            // Ranges overlap, so a size can pass a later branch: memSize 2048 with increment 8192
            // fails here but passes the next.
            if((memSize >= MB_256  && memSize <= GB_4)  && increment <= GB_4)
            {   
                return true;
            }   
            else if((memSize >= GB_1 && memSize <= GB_16) && increment <= GB_16)
            {   
                return true;
            }
            else if((memSize >= GB_16 && memSize <= GB_256) && increment <= GB_256)
            {   
                return true;
            }
            else if((memSize >= GB_256 && memSize <= TB_4) && increment <= TB_4)
            {   
                return true;
            }
            // Reached when memSize lies outside 256..4194304, or its increment exceeds the bound
            // of each range holding it.
            return false;
        }
        return true;
    }

}
