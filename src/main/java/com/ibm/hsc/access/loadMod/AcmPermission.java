package com.ibm.hsc.access.loadMod;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A permission of an access control subsystem: the tasks allowed on one managed resource type.
 * Tasks are separated by blanks or commas; "*" allows every task. A subsystem named X in the
 * policy is served by the subclass XPermission of this package.
 */
public class AcmPermission
{
    /** Task name that stands for every task. */
    public static final String ALL_TASKS = "*";

    /** Resource types that have no instances (the console itself). */
    private static final String[] NO_INSTANCE_TYPES = {"hmc", "hmcconfig", "user", "help"};

    protected String m_mrType;
    protected String m_tasks;
    protected String m_opts;
    protected Vector m_taskList;

    public AcmPermission(String mrType, String tasks, String opts)
    {
        m_mrType = mrType;
        m_tasks = tasks == null ? "" : tasks;
        m_opts = opts;
        m_taskList = new Vector();
        StringTokenizer st = new StringTokenizer(m_tasks, " ,\n");
        while (st.hasMoreTokens())
            m_taskList.addElement(st.nextToken());
    }

    /** True for resource types whose tasks need no resource instance assigned to the user. */
    public static boolean supportNoInstanceType(String mrType)
    {
        for (int i = 0; i < NO_INSTANCE_TYPES.length; i++) {
            if (NO_INSTANCE_TYPES[i].equalsIgnoreCase(mrType))
                return true;
        }
        return false;
    }

    public String getMrType()
    {
        return m_mrType;
    }

    public String getTasks()
    {
        return m_tasks;
    }

    public String getOpts()
    {
        return m_opts;
    }

    /** The allowed tasks, one per element. */
    public Vector getTaskBits()
    {
        return m_taskList;
    }

    /** 1 if this permission covers every task the requested one asks for on its type, else 0. */
    public int checkPermit(AcmPermission requested)
    {
        if (requested == null || m_mrType == null || !m_mrType.equals(requested.getMrType()))
            return 0;
        if (m_taskList.contains(ALL_TASKS))
            return 1;
        Vector wanted = requested.getTaskBits();
        if (wanted.isEmpty())
            return 0;
        for (int i = 0; i < wanted.size(); i++) {
            if (!m_taskList.contains(wanted.elementAt(i)))
                return 0;
        }
        return 1;
    }

    public String toString()
    {
        return getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1) + " " + m_mrType
            + " " + m_tasks + (m_opts == null || m_opts.length() == 0 ? "" : " " + m_opts) + ";";
    }
}
