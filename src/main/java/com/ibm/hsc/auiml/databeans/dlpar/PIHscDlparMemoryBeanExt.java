/*
 * Extends the DLPAR memory bean so it can be registered as a task selection listener; it ignores
 * selection changes, and its debug helper prefixes each message with "| MEM.".
 */
package com.ibm.hsc.auiml.databeans.dlpar;

import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.websm.diagnostics.IDebug;

public class PIHscDlparMemoryBeanExt extends PIHscDlparMemoryBean implements TaskSelectionListener
{

    public PIHscDlparMemoryBeanExt(String title, String mode)
    {
        super(title, mode);
    }

    private void debug(String s)
    {
        if(IDebug.enabled)
            System.err.println((new StringBuffer("| MEM.")).append(s).toString());
    }

    public void selectionChanged(TaskSelectionEvent evt)
    {
    }
	
}
