/*
 * Serializable copy of the console trace settings, with the same fields as ConsoleTraceControlData
 * but no native calls and no start flag. ConsoleTraceTasklet uses it to carry settings between the
 * panel bean and the native-backed class.
 */
package com.ibm.hwmca.base.trace;

import java.io.Serializable;

/**
 * this class records CONSOLETRCCTL data
 */
public class ConsoleTraceControlDataP implements Serializable 
{
    public long _lMaxFileSize;
    public boolean _bMemoryTraceEnabled;
    public boolean _bTraceToFile;
    public ConsoleTraceControlDataTemplate []_ctcdtTemplate = 
        new ConsoleTraceControlDataTemplate[10];
    
    /**
     * constructor
     */
    public ConsoleTraceControlDataP()
    {
        // Fills all ten slots so that equals and the copy loops never meet a null template on a
        // newly built instance.
        int iSz = _ctcdtTemplate.length;

        for(int i = 0; i < iSz; i++)
        {
            _ctcdtTemplate[i] = new ConsoleTraceControlDataTemplate();
        }
    }

    /**
     * Compare this object with another ConsoleTraceControlDataP.
     * @param ctcdpObj ConsoleTraceControlDataP to compare with
     * @return true if equal, false otherwise
     */
    public boolean equals(ConsoleTraceControlDataP ctcdpObj)
    {
        boolean bAnswer = true;
        int iSz, i;

        if(_bMemoryTraceEnabled != ctcdpObj._bMemoryTraceEnabled)
            bAnswer = false;

        if(_lMaxFileSize != ctcdpObj._lMaxFileSize)
            bAnswer = false;

        if(_bTraceToFile != ctcdpObj._bTraceToFile)
            bAnswer = false;

        iSz = _ctcdtTemplate.length;

        // Stops at the first template that differs; if a scalar already differed, bAnswer is false
        // and the loop does not run.
        for(i = 0; bAnswer == true && i < iSz; i++)
            bAnswer = _ctcdtTemplate[i].equals(ctcdpObj._ctcdtTemplate[i]);

        return(bAnswer);
    }
}
