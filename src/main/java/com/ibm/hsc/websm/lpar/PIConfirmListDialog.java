/*
 * Shows a confirmation list of partitions or partition profiles and, when the user confirms, runs
 * the matching operation on the server. The constructor turns the given container objects into
 * parallel arrays of keys, IDs and display names. showDialog turns those arrays into the list
 * bean, builds the panel and registers this object as its action listener. actionPerformed, called
 * back by the panel, picks a static method on the first object's MOClass by m_methName, shows a
 * message if that fails and then disposes the panel. showDialog must run before actionPerformed,
 * since it sets m_utm, which the callback uses.
 */
package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.lpar.ConfirmListDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.websm.common.ProfileUtils;
import com.ibm.jcb.RemoteSourceException;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.console.WWorkingDialog;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EWorkingListener;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.util.Vector;

/**
 * Displays a confirm list dialog and runs the confirmed operation.
 */
public class PIConfirmListDialog implements TaskActionListener
{

    /**
     * Name of the AUIML definition given to AuimlAdapter; PROP_PANEL names the panel inside it and
     * is also the element whose caption receives the title.
     */
    private static final String AUIML_CLASS_NAME = "com.ibm.hsc.auiml.databeans.lpar.ConfirmList";

    private static final String PROP_PANEL = "ConfirmListPanel";

    private String m_confirmMsg = "";

    private UserTaskManager m_utm = null;

    /**
     * Operation key: "DeleteLpar" and "DeleteLparProfile" are handled specially, and any other
     * value is passed on to vspPanelOps.
     */
    private String m_methName = "";

    private String m_title = "";

    // String array for the confirm dialog
    private String[] m_lparIDs;

    /**
     * Parallel to m_lparIDs: index i in each partition array describes the partition of the i-th
     * object in m_objects.
     */
    private String[] m_lparNames;

    private String[] m_lparUserDefNames;

    private ConfirmListDataBean m_confirmListBean;

    /**
     * The objects as given, passed unchanged to the server method; the first one also supplies the
     * MOClass.
     */
    private Vector m_objects;

    /**
     * Filled only for "DeleteLparProfile"; index i holds the key and display name of the i-th
     * profile, while the partition arrays hold its owning partition.
     */
    private String m_lparProfNames[];

    private String m_lparProfUserDefNames[];

	/**
	 * Creates and initialize a new PIConfirmListDialog object
	 *
	 * @param objs vector of MOXContainerObj objects
	 * @param meth method name
	 * @param title method title
	 * @param msg confirm message
	 */
    public PIConfirmListDialog(Vector objs, String meth, String title,
            String msg)
    {
        m_confirmMsg = msg;
        m_methName = meth;
        m_objects = objs;
        m_title = title;

        // With no objects the arrays stay null, though the method name, title and message are
        // still kept.
        if (objs == null || objs.size() <= 0)
        {
            return;
        }

        int objSize = objs.size();
        m_lparIDs = new String[objSize];
        m_lparNames = new String[objSize];
        m_lparUserDefNames = new String[objSize];

        // Profile arrays are created only for profile deletion, and loadConfirmListBean reads them
        // only in that case.
        if ("DeleteLparProfile".equals(m_methName))
        {
            m_lparProfUserDefNames = new String[objSize];
            m_lparProfNames = new String[objSize];
        }

        for (int i = 0; i < objSize; i++)
        {
            MOXContainerObj obj = (MOXContainerObj) objs.elementAt(i);

            if ("DeleteLparProfile".equals(m_methName))
            {
                m_lparProfNames[i] = obj.getKey();
                m_lparProfUserDefNames[i] = obj.getName();

                // A profile's own key is not a partition key, so the owning partition object is
                // looked up to fill the partition arrays.
                MOXContainerObj lparmoxContainerObj = ProfileUtils
                        .getLPARMOXContainerObj(obj);

                m_lparNames[i] = lparmoxContainerObj.getKey();
                m_lparUserDefNames[i] = lparmoxContainerObj
                        .getName();

                // The partition ID is the key's text before the first '*', so a key such as
                // "7*abc" gives "7"; a key with no '*' makes indexOf return -1 and substring throw
                // StringIndexOutOfBoundsException.
                m_lparIDs[i] = m_lparNames[i]
                        .substring(0, m_lparNames[i].indexOf('*'));
            }
            else
            {
                m_lparNames[i] = obj.getKey();
                m_lparIDs[i] = m_lparNames[i]
                        .substring(0, m_lparNames[i].indexOf('*'));
                m_lparUserDefNames[i] = obj.getName();
            }
        }

    }

	/**
	 * Loads the dialog beans and displays the dialog.
	 */
    public void showDialog()
    {
        try
        {
            // loadBeans must run first, because the adapter is built around m_confirmListBean.
            loadBeans();
            DataBean m_beans[] =
            { m_confirmListBean };
            AuimlAdapter adapter = new AuimlAdapter(AUIML_CLASS_NAME,
                    PROP_PANEL, m_beans);
            // Kept in a field so actionPerformed can read panel values, show messages and dispose
            // the panel.
            m_utm = adapter.getUserTaskManager();
            m_utm.setCaptionText(PROP_PANEL, m_title);
            // For profile deletion the two list columns are relabeled: the PartitionIDs column
            // shows the partition and the PartitionNames column shows the profile, matching how
            // loadConfirmListBean fills them.
            if ("DeleteLparProfile".equals(m_methName))
            {
                m_utm
                        .setCaptionText(
                                "PartitionIDs",
                                HSCResourceBundleUtil.getMessage(
                                        "LPARBundle",
                                        "PARTITION_NAME",""));
                m_utm
                        .setHintText(
                                "PartitionIDs",
                                HSCResourceBundleUtil.getMessage(
                                        "LPARBundle",
                                        "PARTITION_NAME",""));
                m_utm
                        .setCaptionText(
                                "PartitionNames",
                                HSCResourceBundleUtil.getMessage(
                                        "ProfileBundle",
                                        "PROFILE",""));
                m_utm
                        .setHintText(
                                "PartitionNames",
                                HSCResourceBundleUtil.getMessage(
                                        "ProfileBundle",
                                        "PROFILE",""));
            }
            m_confirmListBean.setUTM(m_utm);
            // Registered before showIt so the user's confirm action reaches actionPerformed.
            m_utm.addTaskActionListener(this);
            adapter.showIt();
        }
        catch (Throwable e)
        {

            // Logging errors are swallowed so the error message below is still shown.
            try
            {
                HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
            }
            catch (Throwable e1)
            {
            }

            // Shows message 1403 from the exception bundle with the title as its one parameter;
            // m_utm is still null here if the failure came before the adapter supplied it.
            TaskMessage tm = new TaskMessage(m_utm, HSCResourceBundleUtil
                    .getMessage(
                            "HSCExceptionBundle",
                            "1403",
                            "",
                            new String[]
                            { m_title }),
                    m_title, 1, null, null);

            tm.invoke();
            e.printStackTrace();
        }
    }

    /**
     * This method is onload hook to load the beans.
     * 
     */
    private void loadBeans()
    {
        loadConfirmListBean();
    }

    /**
     * This method loads the CONFIRMLIST bean.
     */
    private void loadConfirmListBean()
    {
        // A new bean on each call, so repeated showDialog calls don't carry old items over.
        m_confirmListBean = new ConfirmListDataBean();

        if ("DeleteLparProfile".equals(m_methName))
        {
            // Both lists get one entry per profile, in the order of m_objects.
            ItemDescriptor[] names = new ItemDescriptor[m_lparProfNames.length];
            ItemDescriptor[] ids = new ItemDescriptor[m_lparProfNames.length];

            for (int i = 0; i < m_lparProfNames.length; i++)
            {
                names[i] = new ItemDescriptor(m_lparProfNames[i],
                        m_lparProfUserDefNames[i]);

                // The index is appended so two profiles of the same partition still get distinct
                // keys: partition key "7*abc" at indexes 0 and 1 gives "7*abc0" and "7*abc1", and
                // both show the partition name followed by "(7)".
                ids[i] = new ItemDescriptor(m_lparNames[i] + i,
                        m_lparUserDefNames[i] + "(" + m_lparIDs[i] + ")");

                System.out.println("names[" + i + "] = " + names[i]);

                System.out.println("ids[" + i + "] = " + ids[i]);
            }

            m_confirmListBean.setConfirmMsg(m_confirmMsg);
            m_confirmListBean.setPartitionIDsList(ids);
            m_confirmListBean.setPartitionNamesList(names);

        }
        else
        {
            ItemDescriptor[] names = new ItemDescriptor[m_lparIDs.length];
            ItemDescriptor[] ids = new ItemDescriptor[m_lparIDs.length];

            for (int i = 0; i < m_lparIDs.length; i++)
            {
                // The key is the partition key plus its display name, and the shown text is the
                // display name; the ID list below pairs the partition key with its ID prefix.
                names[i] = new ItemDescriptor(m_lparNames[i] + m_lparUserDefNames[i], m_lparUserDefNames[i]);
                ids[i] = new ItemDescriptor(m_lparNames[i], m_lparIDs[i]);
            }

            m_confirmListBean.setConfirmMsg(m_confirmMsg);
            m_confirmListBean.setPartitionIDsList(ids);
            m_confirmListBean.setPartitionNamesList(names);
        }
    }

	/**
	 * Invoked then a task action occur - Works as the remote call back
	 * method.
	 *
	 * @param event task action event
	 */
    public void actionPerformed(TaskActionEvent event)
    {
        EWorkingListener eListener = null;

        try
        {
            // Copies the panel's current element values into the beans before the server call.
            m_utm.storeAllElements();
            if (IDebug.enabled())
            {
                System.err.println("Event is : " + event);
            }

            // The class of the first object is used for all of them; an empty m_objects throws
            // here and takes the general error path below.
            MOClass moclass = ((MOXContainerObj) m_objects.elementAt(0))
                    .getMOClass();

            System.out.println("m_methName = " + m_methName);

            // create a working dialog and then create a proxy out of the
            // EWorkingListener
            WWorkingDialog wd = new WWorkingDialog(m_title);

            // The working dialog is wrapped in an EWorkingListener proxy from the session manager
            // so the server-side delete can report progress to it; only the two delete branches
            // pass it on.
            eListener = (EWorkingListener) WSessionMgr.getProxy(
                    EWorkingListener.class.getName(), wd);

            // Each delete sends the whole object list plus the progress listener; any other method
            // name goes to vspPanelOps together with the name itself, and without a listener.
            if ("DeleteLpar".equals(m_methName))
            {
                Object[] objParams = new Object[]
                {
                        m_objects, eListener };
                moclass.invokeStaticMethod("LPARDelete", objParams);
            }
            else if ("DeleteLparProfile".equals(m_methName))
            {
                System.out.println("in delete_lpar_prof");

                Object[] objParams = new Object[]
                {
                        m_objects, eListener };
                moclass.invokeStaticMethod("deleteProfile", objParams);
            }
            else
            {
                Object[] objParams = new Object[]
                {
                        m_methName, m_objects };
                moclass.invokeStaticMethod("vspPanelOps", objParams);
            }

        }

        catch (RemoteSourceException rse)
        {
            try
            {
                HSCLogUtils
                        .clientLog(rse, HSCLogUtils._LPARClassLogInfo);
            }
            catch (Throwable e)
            {
            }
            TaskMessage error = null;                       
            Throwable th = rse.getSourceException();  
            // An HSC exception already carries a message meant for the user, so it is shown as is;
            // any other cause gets a fixed message chosen by operation.
            if(th instanceof PIHscBaseException) 
            {
                error = new TaskMessage(m_utm, th.getMessage(), m_title, 1, null, null);   
            }
            else
            {
            // Stays empty for method names other than the two deletes.
            String deleteMsg = "";
            if ("DeleteLpar".equals(m_methName))
            {
                deleteMsg = HSCResourceBundleUtil.getMessage(
                        "HSCExceptionBundle",
                        "0589", "", new String[]
                        { "" });
            }
            else if ("DeleteLparProfile".equals(m_methName))
            {
                deleteMsg = HSCResourceBundleUtil.getMessage(
                        "HSCExceptionBundle",
                        "198B");
            }
                error = new TaskMessage(m_utm, deleteMsg, m_title,
                        1, null, null);   
            }         
            // After the message the panel is disposed and the method returns, so the dispose at
            // the end runs only when the try block completed.
            error.invoke();
            m_utm.dispose();
            return;

        }
        catch (Throwable e)
        {
            try
            {
                HSCLogUtils.clientLog(e, HSCLogUtils._LPARClassLogInfo);
            }
            catch (Throwable e1)
            {
            }
            String deleteMsg = "";
            e.printStackTrace();
            // Same message choice as for remote failures, but without looking at any wrapped
            // cause.
            if ("DeleteLpar".equals(m_methName))
            {
                deleteMsg = HSCResourceBundleUtil.getMessage(
                        "HSCExceptionBundle",
                        "0589", "", new String[]
                        { "" });
            }
            else if ("DeleteLparProfile".equals(m_methName))
            {
                deleteMsg = HSCResourceBundleUtil.getMessage(
                        "HSCExceptionBundle",
                        "198B");
        }
            TaskMessage error = new TaskMessage(m_utm, deleteMsg, m_title,
                    1, null, null);
            error.invoke();
            m_utm.dispose();
            return;
        }

        // Success path: the panel is closed once the server method has returned.
        m_utm.dispose();
    }

}
