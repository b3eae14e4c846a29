package com.ibm.hsc.common.util;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.mobject.MOXContainerObj;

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

    /**
     * Takes the values of the selected managed object; false when they cannot be used. A bean
     * that shows nothing of the object takes none and succeeds.
     */
    public boolean setInfo(MOXContainerObj obj)
    {
        return true;
    }
}
