package com.ibm.hsc.common.util;

import java.io.Serializable;
import java.util.Vector;

/**
 * One I/O drawer of a partition's resources: device id, physical location and class code, with
 * its single slots and its slot groups.
 */
public class DrawerInfo implements Serializable
{
    private String m_id;
    private String m_location;
    private String m_type;
    private Vector m_slots = new Vector();
    private Vector m_groups = new Vector();

    public DrawerInfo(String id, String location, String type)
    {
        m_id = id;
        m_location = location;
        m_type = type;
    }

    public void putSlots(SlotInfo slot)
    {
        m_slots.addElement(slot);
    }

    public void putGroup(SlotInfo group)
    {
        m_groups.addElement(group);
    }

    /** Prints the drawer with its slots and groups (debug output). */
    public void dbprintInfo()
    {
        System.out.println("drawer " + m_id + " " + m_location + " class " + m_type);
        for (int i = 0; i < m_slots.size(); i++)
            System.out.println("  " + m_slots.elementAt(i));
        for (int i = 0; i < m_groups.size(); i++)
            System.out.println("  " + m_groups.elementAt(i));
    }
}
