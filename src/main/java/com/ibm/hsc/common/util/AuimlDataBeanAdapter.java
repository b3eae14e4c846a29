package com.ibm.hsc.common.util;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Base of the data beans of the AUIML panels: knows the task manager of its panel, and neither
 * loads nor saves anything until its subclass says what.
 */
public abstract class AuimlDataBeanAdapter implements DataBean
{
    /** Task manager of the panel showing this bean, set when the panel is made. */
    protected UserTaskManager m_utm;

    public UserTaskManager getUTM()
    {
        return m_utm;
    }

    public void setUTM(UserTaskManager utm)
    {
        m_utm = utm;
    }

    public Capabilities getCapabilities()
    {
        return null;
    }

    public void load()
    {
    }

    public void save()
    {
    }

    public void verifyChanges()
    {
    }
}
