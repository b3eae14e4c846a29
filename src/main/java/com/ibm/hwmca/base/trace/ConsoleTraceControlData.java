/*
 * Holds the console trace settings and moves them to and from native code through the
 * jniConsoleTraceControlData library. The static block tries to load that library once when the
 * class loads. If loading fails, getControlData and setControlData do nothing, and an instance
 * keeps Java defaults: zero size, both flags false and ten default templates. The constructor
 * builds ten templates and then calls getControlData, which passes only the template array to
 * native code. Callers change fields afterwards and call setControlData to write them back and, on
 * success, launch iqzdtcon.
 */
package com.ibm.hwmca.base.trace;

import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.NativeProcessParameters;

public class ConsoleTraceControlData
{
    public long _lMaxFileSize;
    public boolean _bMemoryTraceEnabled;
    public boolean _bTraceToFile;
    /**
     * Ten slots, each filled with a fresh template in the constructor before the native read, so
     * native code receives non-null entries.
     */
    public ConsoleTraceControlDataTemplate []_ctcdtTemplate = 
        new ConsoleTraceControlDataTemplate[10];
    public boolean _bStart;    
    /**
     * Static, so every instance shares the load result, and it is checked before each native call.
     */
    public static boolean _bLibraryLoaded;

    static
    {
        try
        {
            System.loadLibrary("jniConsoleTraceControlData");
            _bLibraryLoaded = true;
        }
        catch(Throwable t)
        {
            System.out.println("Unable to load jniConsoleTraceControlData library.");
            System.out.println(t.getMessage());
            _bLibraryLoaded = false;
        }
    }

    public ConsoleTraceControlData()
    {
        int iSz = _ctcdtTemplate.length;

        for(int i = 0; i < iSz; i++)
        {
            _ctcdtTemplate[i] = new ConsoleTraceControlDataTemplate();
        }

        getControlData();
    }

    private native void nativeGetControlData(
        ConsoleTraceControlDataTemplate []ctcdtToBeFilled);

    private native boolean nativeSetControlData
        (ConsoleTraceControlDataTemplate []ctcdtToBeSet);

	public void getControlData()
	{
        if (true == _bLibraryLoaded)
        {
	       nativeGetControlData(_ctcdtTemplate);
	    }
	}

	public void setControlData()
	{
        if (true == _bLibraryLoaded)
        {
            // The native result decides whether the trace process is launched; false leaves
            // _bStart false and starts nothing.
            _bStart = nativeSetControlData(_ctcdtTemplate);
            if(_bStart == true)
            {
                try
                {
                    NativeProcessParameters traceParms = new NativeProcessParameters("iqzdtcon");
                    // The process is started as an orphan, and its result is not kept or waited on
                    // here.
                    traceParms.setOrphan(true);
                    NativeProcess.exec(traceParms);
                }
                catch(Exception e)
                {
                    // The start failure is printed and _bStart is cleared. The settings already
                    // written by the native call stay in place.
                    _bStart = false;
                    System.out.println("Exception starting iqzdtcon.");
                    System.out.println(e.toString());
                }
            }        
        }
	}

    /**
     * Compares the three scalar settings and then the ten templates in order, stopping at the
     * first template that differs; a scalar mismatch skips the template loop. _bStart is not
     * compared, and a null argument throws NullPointerException.
     */
    public boolean equals(ConsoleTraceControlData ctcdObj)
    {
        boolean bAnswer = true;
        int iSz, i;

        if(_bMemoryTraceEnabled != ctcdObj._bMemoryTraceEnabled)
            bAnswer = false;

        if(_lMaxFileSize != ctcdObj._lMaxFileSize)
            bAnswer = false;

        if(_bTraceToFile != ctcdObj._bTraceToFile)
            bAnswer = false;

        iSz = _ctcdtTemplate.length;

        for(i = 0; bAnswer == true && i < iSz; i++)
            bAnswer = _ctcdtTemplate[i].equals(ctcdObj._ctcdtTemplate[i]);

        return(bAnswer);
    }
}
