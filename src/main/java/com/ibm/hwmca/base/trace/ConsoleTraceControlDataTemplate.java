/*
 * One trace control entry exchanged with native code; equals checks all eight numeric fields and
 * the string, with no early exit.
 */
package com.ibm.hwmca.base.trace;

import java.io.Serializable;

public class ConsoleTraceControlDataTemplate implements Serializable 
{
    public long _lPID;
    public long _lTID;
    public byte _bT;
    public byte _bF;
    public byte _bD;
    public byte _bL;
    public byte _b1;
    public byte _bP;
    /**
     * Starts as an empty string so equals can call _sTC.equals on a default template; a null _sTC
     * in the argument simply compares unequal.
     */
    public String _sTC = new String("");

    public boolean equals(ConsoleTraceControlDataTemplate ctdtObj)
    {
        boolean bAnswer = true;

        if(_lPID != ctdtObj._lPID)
            bAnswer = false;

        if(_lTID != ctdtObj._lTID)
            bAnswer = false;

        if(_bT != ctdtObj._bT)
            bAnswer = false;

        if(_bF != ctdtObj._bF)
            bAnswer = false;

        if(_bD != ctdtObj._bD)
            bAnswer = false;

        if(_bL != ctdtObj._bL)
            bAnswer = false;

        if(_b1 != ctdtObj._b1)
            bAnswer = false;

        if(_bP != ctdtObj._bP)
            bAnswer = false;

        if(_sTC.equals(ctdtObj._sTC) != true)
            bAnswer = false;

        return(bAnswer);
 
    }
}
