package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.etc.EAccessSupport;
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.mobject.MOClass;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Access check of one console task: the task of a resource (an action display info's access list
 * key) is allowed when the task list cached for the session lists it. The session's list, resource
 * name to its tasks, is loaded once from the access control server (createResTaskCache); without
 * it nothing is allowed.
 */
public class HscEAccess extends EAccessSupport
{
    /** Bundle of the displayed names of access control resources and tasks. */
    public static final String ACCESS_BUNDLE = "HscAccessBundle";

    private static Hashtable s_resTaskCache = new Hashtable();
    private static Hashtable s_roleNames = new Hashtable();

    private String m_resource;
    private String m_task;
    private String m_sessionId;

    public HscEAccess(String resource, String task, String sessionId)
    {
        super(false);
        m_resource = resource;
        m_task = task;
        m_sessionId = sessionId;
    }

    public boolean hasAccess(EAuthorization authorization)
    {
        return isTaskAllowed(m_sessionId, m_resource, m_task);
    }

    public boolean hasWriteAccess(EAuthorization authorization)
    {
        return hasAccess(authorization);
    }

    /** True when the session's task list holds the task under the resource. */
    public static boolean isTaskAllowed(String sessionId, String resource, String task)
    {
        Object tasks = resourceTasks(sessionId, resource);
        if (tasks instanceof Collection) {
            return ((Collection) tasks).contains(task);
        }
        if (tasks instanceof Object[]) {
            return java.util.Arrays.asList((Object[]) tasks).contains(task);
        }
        return tasks != null && tasks.equals(task);
    }

    private static Object resourceTasks(String sessionId, String resource)
    {
        Hashtable table = sessionId == null ? null : (Hashtable) s_resTaskCache.get(sessionId);
        return table == null || resource == null ? null : table.get(resource);
    }

    /** True when the session's task list allows any task of the resource. */
    public static boolean checkAccess(String resource, String sessionId)
    {
        Object tasks = resourceTasks(sessionId, resource);
        if (tasks instanceof Collection) {
            return !((Collection) tasks).isEmpty();
        }
        if (tasks instanceof Object[]) {
            return ((Object[]) tasks).length > 0;
        }
        return tasks != null;
    }

    /** True when the session's task list allows the task of the resource. */
    public static boolean checkAccess(String resource, String task, String sessionId)
    {
        return isTaskAllowed(sessionId, resource, task);
    }

    public static void createResTaskCache(String sessionId, Hashtable resourceTasks)
    {
        s_resTaskCache.put(sessionId, resourceTasks);
    }

    public static Hashtable getResTaskList(String sessionId)
    {
        return (Hashtable) s_resTaskCache.get(sessionId);
    }

    public static void setRoleName(String sessionId, String roleName)
    {
        if (roleName != null) {
            s_roleNames.put(sessionId, roleName);
        }
    }

    /** The signed-on user's authorization on the host of the class. */
    public static EAuthorization getAuthorization(MOClass moClass)
    {
        return WSessionMgr.getSessionMgr().getSession(moClass.getHost().getName())
            .getRemoteSystem().getAuthorization();
    }

    /** The displayed name of an access control resource or task name; the name itself if it has none. */
    public static String getAccessDisplayableName(Locale loc, String name)
    {
        return HSCResourceBundleUtil.getMessage(loc, ACCESS_BUNDLE, name, name, true);
    }
}
