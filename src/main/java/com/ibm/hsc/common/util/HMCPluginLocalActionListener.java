package com.ibm.hsc.common.util;

import com.ibm.hwmca.base.logon.Logon;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.system.NullContextException;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.websm.console.plugin.WPluginAction;
import com.ibm.websm.mobject.MOClass;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Action of a console plug-in that runs a console task (a PanelTask class, named by its class
 * name) in this console: the task is made with task parameters holding the given data and
 * executed.
 */
public class HMCPluginLocalActionListener implements WPluginAction.LocalActionListener
{
    private static final String TRACE_MASK = "HSCUTILF";

    private MOClass m_moClass;
    private String m_taskClassName;
    private Map m_data;
    private String m_host;

    public HMCPluginLocalActionListener(MOClass moClass, String taskClassName)
    {
        this(moClass, taskClassName, null, null);
    }

    public HMCPluginLocalActionListener(MOClass moClass, String taskClassName, Map data)
    {
        this(moClass, taskClassName, data, null);
    }

    /** The host is the console the task runs for (a local session names 127.0.0.1). */
    public HMCPluginLocalActionListener(MOClass moClass, String taskClassName, Map data, String host)
    {
        m_moClass = moClass;
        m_taskClassName = taskClassName;
        m_data = data;
        m_host = host;
    }

    public void actionPerformed(Vector targets)
    {
        launchTask();
    }

    /**
     * Makes and runs the task: 0 when it ran, 1 when it could not be made or failed.
     */
    public int launchTask()
    {
        if (1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASK, "launching " + m_taskClassName + (m_host != null ? " for " + m_host : ""));
        try {
            PresentationTaskParms parms = new PresentationTaskParms();
            // the task's tasklet runs in the console and finds its task by this name
            parms.setData("TaskClassName", m_taskClassName);
            if (m_data != null) {
                for (Iterator i = m_data.keySet().iterator(); i.hasNext();) {
                    Object key = i.next();
                    Object value = m_data.get(key);
                    if (key != null && value != null)
                        parms.setData(key.toString(), value);
                }
            }
            PanelTask task = (PanelTask) Class.forName(m_taskClassName)
                .getConstructor(new Class[] { PresentationTaskParms.class })
                .newInstance(new Object[] { parms });
            // a task whose tasklet reads the launch data (its task, targets and launcher) starts, as
            // the console's launcher starts one, in the launcher tasklet, as the console's task
            // object of its class (the tower names these tasks by their class)
            if (HwmcaPanelTasklet.class.isAssignableFrom(Class.forName(task.getInitiatingTaskletName()))) {
                ObjectId taskId = new ObjectId("com.ibm.hwmca.fw.managed", "Task");
                taskId.setKeyProperty("Name", m_taskClassName);
                parms.setTaskId(taskId);
                PresentationTask.startInLauncher(task);
            }
            // outside a console session (a plug-in's host) the task gets its own panel portal and,
            // as the console's launcher gives a task outside a browser, the console logon's user
            // context, logged on as the web console's logon does with the console user given to
            // the host (hmc.userid, hmc.password); its tasklet runs in the console
            PanelModelTaskPortal portal = PanelModel.getThreadLocalPanelModelTaskPortal();
            if (portal == null)
                PanelModel.setThreadLocalPanelModelTaskPortal(portal = new PanelModelTaskPortal(task, null));
            try {
                ClientUserContext.getUserContext();
            } catch (NullContextException e) {
                ClientUserContext context = Logon.getLogon().getClientUserContext();
                context.getConnectionFactory().setUserAndPassword(System.getProperty("hmc.userid", ""),
                    CommonSystem.getCommonSystem().hashPassword(System.getProperty("hmc.password", "").toUpperCase()));
                context.attachToThread(true);
            }
            boolean ran = task.execute();
            // the thread holds its portal only weakly: it is kept here for the task's run
            Reference.reachabilityFence(portal);
            return ran ? 0 : 1;
        } catch (Throwable t) {
            HSCLogUtils.displayError(t, null, m_taskClassName + ": " + t);
            return 1;
        }
    }
}
