package com.ibm.hsc.vterm;

/**
 * A partition as the virtual terminal helper lists it: id, partition state, operator panel
 * (LED) value, state of its console session and the user holding it, the name the user gave it
 * and the user's console permissions (A all, else C, W, D).
 */
public class VSerialPartitionInfo
{
    public static final int CONSOLE_STATE_UNKNOWN = -1;

    public final int m_partition_id;
    public final int m_partition_state;
    public final String m_led_state;
    public final int m_console_state;
    public final String m_console_user;
    public final String m_user_defined_name;
    public final String m_permissions;

    public VSerialPartitionInfo(int partitionId, int partitionState, String ledState, int consoleState,
        String consoleUser, String userDefinedName, String permissions)
    {
        m_partition_id = partitionId;
        m_partition_state = partitionState;
        m_led_state = ledState;
        m_console_state = consoleState;
        m_console_user = consoleUser;
        m_user_defined_name = userDefinedName;
        m_permissions = permissions;
    }

    public String toString()
    {
        return m_partition_id + "," + m_user_defined_name + "," + m_partition_state + "," + m_led_state + ","
            + m_permissions;
    }
}
