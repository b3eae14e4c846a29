package com.ibm.hwmca.base.upgrddat;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <p><i>Definition</i>: The filename filter is for listing all files in a
 * directory whose names begin with the filter prefix.
 */
public class UpgradeDataClassFilter implements FilenameFilter
{
    private static final String TRACE_MASKT = "XSAVFICT";
    private static final String TRACE_MASKF = "XSAVFICF";
    private static final String TRACE_MASKD = "XSAVFICD";

    /**
     * The only constructor overwrites this default, so the default value never survives
     * construction.
     */
    private String data = "UpgradeData";
    
    /**
      * <p><i>Definition</i>: UpgradeDataClassFilter constructor
      * @param data - the filter parameter
      */
    public UpgradeDataClassFilter(String data)
    {
        this.data = data;
        Trace.trace(TRACE_MASKT, "<> UpgradeDataClassFilter constructor");
    }

    /**
     * <p><i>Definition</i>: setFilter set the filter to be used
     * @param data - the filter parameter
     */        
    public void setFilter(String data)
    {
        // The new prefix applies to every later accept call on this filter.
        this.data = data;
    }

    /**
     * <p><i>Definition</i>: accept tests if a specified file should be included in a
     * file list
     * @param dir - the files directory
     * @param name - the name of the file to test
     * @return true if file should be included
     */      
    public boolean accept(File dir, String name) 
    { 
        // The match is case-sensitive and ignores dir. A null prefix throws NullPointerException
        // for every name.
        return name.startsWith(data);
    }

}
