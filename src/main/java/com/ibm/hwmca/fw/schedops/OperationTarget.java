/*
 * What an operation is aimed at: its scheduler, a localized display name and its schedulables.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Collection;

public interface OperationTarget
{
    public Scheduler getScheduler ();
    public LocalizableText getDisplayableName ();
    public Collection getSchedulables ();   
}
