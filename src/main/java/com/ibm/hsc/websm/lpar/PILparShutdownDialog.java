package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.PILparShutdownDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Vector;

/**
 * Shuts the selected partitions down. The panel lists their IDs and names and offers the ways of
 * shutting down, named as LPARMObject.lparShutdownOp takes them; OK runs the chosen one on every
 * partition, with a working dialog.
 */
public class PILparShutdownDialog implements TaskActionListener
{
    private Vector m_objects;
    private String m_auimlClass;
    private String m_panel;
    private String m_methName;
    private String m_title;
    private UserTaskManager m_utm = null;
    private PILparShutdownDataBean m_shutdownBean;

    public PILparShutdownDialog(Vector objs)
    {
        this(objs, "PILparShutdown", "lparShutdownOp",
             HSCResourceBundleUtil.getMessage("LPARBundle", "SHUTDOWN_PARTITION", "Shutdown Partition"));
    }

    /** A dialog of this kind on the panel of that name (in auiml/databeans/lpar) and the operation of that name. */
    protected PILparShutdownDialog(Vector objs, String panel, String methName, String title)
    {
        m_objects = objs;
        m_auimlClass = "com.ibm.hsc.auiml.databeans.lpar." + panel;
        m_panel = panel + "Panel";
        m_methName = methName;
        m_title = title;
    }

    public void showDialog()
    {
        try
        {
            // the partitions' IDs (the part of the key before '*') and names, keyed by their keys
            ItemDescriptor[] ids = new ItemDescriptor[m_objects.size()];
            ItemDescriptor[] names = new ItemDescriptor[m_objects.size()];
            for (int i = 0; i < m_objects.size(); i++)
            {
                MOXContainerObj obj = (MOXContainerObj) m_objects.elementAt(i);
                ids[i] = new ItemDescriptor(obj.getKey(), obj.getKey().substring(0, obj.getKey().indexOf('*')));
                names[i] = new ItemDescriptor(obj.getKey() + obj.getName(), obj.getName());
            }
            AuimlAdapter adapter = new AuimlAdapter(m_auimlClass, m_panel, new DataBean[] { loadBean(ids, names) });
            m_utm = adapter.getUserTaskManager();
            m_utm.addTaskActionListener(this);
            adapter.showIt();
        }
        catch (Throwable e)
        {
            error(e);
        }
    }

    /** The panel's bean with the partitions listed and the first way preselected. */
    protected DataBean loadBean(ItemDescriptor[] ids, ItemDescriptor[] names) throws IllegalUserDataException
    {
        m_shutdownBean = new PILparShutdownDataBean();
        m_shutdownBean.load();
        m_shutdownBean.setLparIDsList(ids);
        m_shutdownBean.setLparNamesList(names);
        m_shutdownBean.setOptionsSelection(new String[] { "Normal" });
        return m_shutdownBean;
    }

    /** The way chosen on the panel. */
    protected String[] getOptionsSelection()
    {
        return m_shutdownBean.getOptionsSelection();
    }

    /** OK: the chosen way runs on the partitions. */
    public void actionPerformed(TaskActionEvent event)
    {
        try
        {
            m_utm.storeAllElements();
            EWorkingListener eListener = (EWorkingListener) WSessionMgr.getProxy(
                    EWorkingListener.class.getName(), new WWorkingDialog(m_title));
            ((MOXContainerObj) m_objects.elementAt(0)).getMOClass().invokeStaticMethod(m_methName,
                    new Object[] { getOptionsSelection()[0], m_objects, eListener });
        }
        catch (Throwable e)
        {
            error(e);
        }
        m_utm.dispose();
    }

    private void error(Throwable e)
    {
        try
        {
            HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
        }
        catch (Throwable e1)
        {
        }
        e.printStackTrace();
        Throwable th = e instanceof RemoteSourceException ? ((RemoteSourceException) e).getSourceException() : e;
        new TaskMessage(m_utm, th.getMessage(), m_title, 1, null, null).invoke();
    }
}
