/*
 * Checks, by assertions alone, how PIHmcAccessUtils builds and splits the internal instance ids,
 * whose parts are separated by a colon, pipes and asterisks.
 */
package com.ibm.hsc.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PIHmcAccessUtilsTest
{
    private static final String CEC = "cec:root/ibmhscS1_0|9406-570*10ABCDE|IBMHSC_ComputerSystem";

    @Test
    public void allPartitionsIdOfAManagedSystemNamesItsMtms()
    {
        // From the cec id, the all-partitions id swaps the cec prefix for lpar, puts
        // ALL_PARTITIONS* before the MTMS "9406-570*10ABCDE" and names class IBMHSC_Partition. The
        // namespace read back is the text between the colon and the first pipe.
        String all = PIHmcAccessUtils.createAllPartitionInstanceId(CEC);
        assertEquals("lpar:root/ibmhscS1_0|ALL_PARTITIONS*9406-570*10ABCDE|IBMHSC_Partition", all);
        assertEquals("root/ibmhscS1_0", PIHmcAccessUtils.getNameSpaceFromInternalResInstId(all));
        assertEquals("9406-570*10ABCDE", PIHmcAccessUtils.getMTMSFromLparClassName("001*9406-570*10ABCDE"));
    }

    @Test
    public void onlyManagedSystemsHaveAnAllPartitionsId()
    {
        // A partition id has no all-partitions id, and an id without pipes yields no name; both
        // give null.
        assertNull(PIHmcAccessUtils.createAllPartitionInstanceId("lpar:ns|lp1*x|IBMHSC_Partition"));
        assertNull(PIHmcAccessUtils.getNameFromInternalResInstId("cec:no-delimiters"));
    }
}
