/*
 * Panel bean that holds arrays of mode-group action descriptors and hands them out through
 * getters; its lifecycle methods (panelAction, prepare, load, verifyChanges, save) only write a
 * trace line.
 */
package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ActionDescriptor;
import com.ibm.ui.framework.TaskActionEvent;

public class PreferencesMenuBean extends PanelBean {
    private static final String TRACE_MASKT = "XNTYPMBT";
    private static final String TRACE_MASKF = "XNTYPMBF";
    private static final String TRACE_MASKD = "XNTYPMBD";


    private ActionDescriptor[] m_adModeGroup;
    private ActionDescriptor[] m_adModeGroupSelection;

    public PreferencesMenuBean()
    {
        super();
    }

    public void setModeGroupSelection( ActionDescriptor[] adaModeGroupSelection )
    {
        Trace.trace(TRACE_MASKT, "-> setModeGroupSelection()");
        // A selection is stored only when it has exactly one descriptor; a null or any other
        // length is ignored and the previous selection is kept.
        if( adaModeGroupSelection!=null && adaModeGroupSelection.length==1 )
        {
            m_adModeGroupSelection = adaModeGroupSelection;
        }
        
        Trace.trace(TRACE_MASKT, "<- setModeGroupSelection()");
    }

    public void panelAction( TaskActionEvent evt )
    {
        Trace.trace(TRACE_MASKT, "<> panelAction()");
    }

    public void prepare()
    {
        Trace.trace(TRACE_MASKT, "<> prepare()");
    }
    
    public void load()
    {
        Trace.trace(TRACE_MASKT, "<> load()");
    }

    public void verifyChanges()
    {
        Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }
    
    public void save()
    {
        Trace.trace(TRACE_MASKT, "<> save()");
    }

    public ActionDescriptor[] getModeGroupList()
    {
        return m_adModeGroup;
    }

    public ActionDescriptor[] getModeGroupSelection()
    {
        return m_adModeGroupSelection;
    }
}
