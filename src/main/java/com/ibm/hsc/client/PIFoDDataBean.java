package com.ibm.hsc.client;

import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.util.CSVRecord;

import java.util.BitSet;

/**
 * Data bean holding the FoD capabilities of a CEC.
 */

public class PIFoDDataBean implements PIDataBeanInterface
{
    public static final String KEY_FOD_MICRO_PART_CAPABLE_BIT = "micro_partition_capable";
    public static final String KEY_FOD_IO_HOSTING_CAPABLE_BIT = "io_hosting_capable";
    public static final String KEY_FOD_100_INTERACTIVE_CAPABLE_BIT = "100_interactive_capable";
    public static final String KEY_FOD_LPAR_CAPABLE_BIT = "lpar_capable";

    /**
     * This order sets the field order of toString(). getAllKeys returns this same array, so a
     * caller who writes into it changes both.
     */
    public static final String[] ALL_KEYS = {
        KEY_FOD_MICRO_PART_CAPABLE_BIT,
        KEY_FOD_IO_HOSTING_CAPABLE_BIT,
        KEY_FOD_100_INTERACTIVE_CAPABLE_BIT,
        KEY_FOD_LPAR_CAPABLE_BIT,
    };

    /*
     * BitSet of capabilities:
      bit 0 indicates whether this CEC has micro partition capability or not
      bit 1 indicates whether this CEC has IO hosting capability or not
      bit 2 indicates whether this CEC has 100% interactive capability or not
      bit 3 indicates whether this CEC has lpar capability or not
    */
    public BitSet m_fodCapability;
    
    /*
     * get all keys used by this class.
     */
    public String[] getAllKeys()
    {
    	return ALL_KEYS;
    }
    
    /*
     * get FoD capability for this CEC. 
     */
    public BitSet getFoDCapability()
    {
        return m_fodCapability;
    }
    /*
     * set FoD capability for this CEC. 
     */
    public void setFoDCapability(BitSet fod)
    {
    	// Keeps the caller's BitSet itself, so later changes to it show through here. Null marks
    	// the capabilities as unknown.
    	m_fodCapability = fod;
    }
    
    /*
     * return true if this CEC has micro partition capability; false otherwise.
     */
    public boolean isMicroPartitionCapable()
    {
        boolean result = false;
        // A null set reads as not capable. Bits beyond the set's length also read false, so a
        // short BitSet never throws here.
        if (m_fodCapability != null)
        {
            result = m_fodCapability.get(0);
        }

        return result;
    }
  
    /*
     * return true if this CEC has IO hosting capability; false otherwise.
     */
    public boolean isIOHostingCapable()
    {
        boolean result = false;
        if (m_fodCapability != null)
        {
            result = m_fodCapability.get(1);
        }

        return result;
    }
    
    /*
     * return true if this CEC has 100 percent interactive capability; false otherwise.
     */
    public boolean is100InteractiveCapable()
    {
        boolean result = false;
        if (m_fodCapability != null)
        {
            result = m_fodCapability.get(2);
        }

        return result;
    }
    
    /*
     * return true if this CEC has lpar capability; false otherwise.
     */
    public boolean isLparCapable()
    {
        boolean result = false;
        if (m_fodCapability != null)
        {
            result = m_fodCapability.get(3);
        }

        return result;
    }

    /*
     * convert the data in this data bean (identified by the specified keys) to a string for transferring.
     * 
     * @param  keys specifying the data to be included.
     * @param  quote indicating the data value should be quoted or not.
     * @param  separator the separator to be used.
     * return the string converted from this data bean.
     */
    public String toString(String[] keys, boolean quote, String separator)
    {
        CSVRecord record = new CSVRecord(true, separator);

        for (int i = 0; i < keys.length; i++)
        {
            String key = keys[i];
            // Fields are written in the caller's key order. Unknown keys are skipped, a repeated
            // key is written again, and a null keys array throws NullPointerException.
            if (KEY_FOD_IO_HOSTING_CAPABLE_BIT.equals(key))
            {
                if (m_fodCapability != null)
                {
                    CSVRecord.append(record, key, PIHMCCommandUtils.convertBooleanToString(isIOHostingCapable()), quote);
                }
                else
                {
                    // The is*Capable methods return false for a null set, but the text output
                    // keeps an unset BitSet apart from a cleared bit.
                    CSVRecord.append(record, key, "unavailable", quote);
                }
            }
            else if (KEY_FOD_MICRO_PART_CAPABLE_BIT.equals(key))
            {
                if (m_fodCapability != null)
                {
                    CSVRecord.append(record, key, PIHMCCommandUtils.convertBooleanToString(isMicroPartitionCapable()), quote);
                }
                else 
                {
                    CSVRecord.append(record, key, "unavailable", quote);
                }
            }
            else if (KEY_FOD_100_INTERACTIVE_CAPABLE_BIT.equals(key))
            {
                if (m_fodCapability != null)
                {
                    CSVRecord.append(record, key, PIHMCCommandUtils.convertBooleanToString(is100InteractiveCapable()), quote);
                }
                else 
                {
                    CSVRecord.append(record, key, "unavailable", quote);
                }
            }
            else if (KEY_FOD_LPAR_CAPABLE_BIT.equals(key))
            {
                if (m_fodCapability != null)
                {
                    CSVRecord.append(record, key, PIHMCCommandUtils.convertBooleanToString(isLparCapable()), quote);
                }
                else 
                {
                    CSVRecord.append(record, key, "unavailable", quote);
                }
            }
        }
        return record.toString();
    }

    /*
     * convert the data in this data bean to a string for transferring.
     * return the string converted from this data bean.
     */
    public String toString()
    {
        // All four keys, quoted and comma separated, wrapped in square brackets.
        return new StringBuffer().append("[").append(toString(ALL_KEYS, true, ",")).append("]").toString();
    }
}
