package com.ibm.hsc.common.util;

import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.Properties;

/**
 * The task manager of an AUIML panel (a resource class and a panel in it) over its data beans;
 * the beans that are AuimlDataBeanAdapters learn it on init.
 */
public class AuimlAdapter extends UserTaskManager
{
    private final DataBean[] beans;

    public AuimlAdapter(String resourceName, String panelName, DataBean[] beans) throws TaskManagerException
    {
        this(resourceName, null, panelName, beans, null, null, null);
    }

    public AuimlAdapter(String resourceName, String panelName, DataBean[] beans, UserTaskManager parent)
        throws TaskManagerException
    {
        this(resourceName, null, panelName, beans, null, parent, null);
    }

    public AuimlAdapter(String resourceName, Properties properties, String panelName, DataBean[] beans, Locale locale,
        UserTaskManager parent, ClassLoader loader) throws TaskManagerException
    {
        super(resourceName, properties, panelName, beans, locale, parent,
            loader != null ? loader : AuimlAdapter.class.getClassLoader());
        this.beans = beans;
        init();
    }

    /** Hands this task manager to the beans that are adapters. */
    public void init()
    {
        for (int i = 0; beans != null && i < beans.length; i++) {
            if (beans[i] instanceof AuimlDataBeanAdapter)
                ((AuimlDataBeanAdapter) beans[i]).setUTM(this);
        }
    }

    public UserTaskManager getUserTaskManager()
    {
        return this;
    }

    /** Shows the panel and returns when the user has closed it. */
    public void showIt()
    {
        invoke();
    }
}
