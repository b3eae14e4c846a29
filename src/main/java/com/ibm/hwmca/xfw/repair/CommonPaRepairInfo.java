/*
 * Stores two independent values for one problem: a repair string and a replaced-FRU list. The list
 * can be handed over whole with setReplacedFrus or built one FRU at a time with addReplacedFru,
 * and both write the same field.
 */
package com.ibm.hwmca.xfw.repair;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the repair information of a problem: the repair string and
 * the list of replaced FRUs.
 */
public class CommonPaRepairInfo
{
    private static final String TRACE_MASKT = "XPACRI T";
    private static final String TRACE_MASKF = "XPACRI F";
    private static final String TRACE_MASKD = "XPACRI D";

    private String _repairString = null;
    /**
     * Null until setReplacedFrus or addReplacedFru runs, so getReplacedFrus can return null.
     */
    private List _replacedFruList = null;

    public CommonPaRepairInfo()
    {
        super();
        Trace.trace(TRACE_MASKD, "<--> CommonPaRepairInfo.ctor()");
    }

    public void setRepairString( String repairString )
    {
        _repairString = repairString;
    }

    public String getRepairString()
    {
        return _repairString;
    }

    /*
     * Maintain list of replaced FRUs.
     */
    public List getReplacedFrus()
    {
        return _replacedFruList;
    }

    public void setReplacedFrus( List fruList )
    {
        // Keeps the caller's list itself, so later addReplacedFru calls append to that same list.
        _replacedFruList = fruList;
    }

    public void addReplacedFru( CommonPaFru fru )
    {
        // The list is created lazily with room for 20 entries; a null fru is still added.
        if( _replacedFruList == null )
        {
            _replacedFruList = new ArrayList( 20 );
        }
        _replacedFruList.add( fru );
    }
}
