package com.ibm.hwmca.fw.service.panel;

import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the common service panels. A subclass names its panel template (a data group of
 * the CommonPanels resource) and fills the panel in load(). Controls hidden, shown,
 * disabled or re-captioned during load() are recorded and applied to the panel in
 * prepare(), once the bean is attached to its user task manager. The data map carries the
 * values of the service procedure the panel belongs to.
 */
public abstract class CommonDataBean extends SynchronousPanelBean
    implements GenericGuiPanelBean, DataBean
{
    private final static String TRACE_MASKT = "XRVCDBNT";

    /** The selection directive of a panel that offers no choice. */
    public final static String CONTINUE = "CONTINUE";

    protected Map m_dataMap = new HashMap();

    private Map shownControls = new LinkedHashMap();
    private Map enabledControls = new LinkedHashMap();
    private Map captions = new LinkedHashMap();

    public CommonDataBean()
    {
        super();
    }

    /**
     * @return the data group of the CommonPanels resource that displays this bean.
     */
    public abstract String getTemplateName();

    /**
     * Called after the user has finished the panel.
     * @return the user's choice; a panel without choices returns CONTINUE.
     */
    public Object getUserSelectionDirective()
    {
        return CONTINUE;
    }

    public void setDataMap(Map dataMap)
    {
        m_dataMap = dataMap;
    }

    public Map getDataMap()
    {
        return m_dataMap;
    }

    public Object getDataMapValue(String key)
    {
        return (m_dataMap == null) ? null : m_dataMap.get(key);
    }

    /**
     * @return the panel text for the key (see RVUtility.getString).
     */
    public String getString(String key)
    {
        return RVUtility.getString(key);
    }

    /////////////////////////////////////////////////////////////////////////
    // DataBean
    /////////////////////////////////////////////////////////////////////////
    /**
     * Starts every panel with all its controls as the template defines them.
     */
    public void load()
    {
        Trace.trace(TRACE_MASKT, "<> CommonDataBean.load " + getClass().getName());
        shownControls.clear();
        enabledControls.clear();
        captions.clear();
    }

    public void save()
    {
    }

    public void verifyChanges()
    {
    }

    /**
     * Applies the recorded control states and captions to the displayed panel.
     */
    public void prepare()
    {
        super.prepare();
        if (userTaskManager == null)
        {
            return;
        }
        String prefix = (getMountPrefix() == null) ? "" : getMountPrefix();
        for (Iterator it = shownControls.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            userTaskManager.setShown(prefix + e.getKey(), ((Boolean) e.getValue()).booleanValue());
        }
        for (Iterator it = enabledControls.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            userTaskManager.setEnabled(prefix + e.getKey(), ((Boolean) e.getValue()).booleanValue());
        }
        for (Iterator it = captions.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            userTaskManager.setCaptionText(prefix + e.getKey(), (String) e.getValue());
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // controls
    /////////////////////////////////////////////////////////////////////////
    public void hideControl(String control)
    {
        shownControls.put(control, Boolean.FALSE);
    }

    public void showControl(String control)
    {
        shownControls.put(control, Boolean.TRUE);
    }

    public void disableControl(String control)
    {
        enabledControls.put(control, Boolean.FALSE);
    }

    public void setCaption(String control, String text)
    {
        captions.put(control, text);
    }

    public void hideHelpButton()
    {
        hideControl("ButtonHelp");
    }

    public void hideCancelButton()
    {
        hideControl("ButtonCancel");
    }

    public void disablePreviousButton()
    {
        disableControl("ButtonPrevious");
    }
}
