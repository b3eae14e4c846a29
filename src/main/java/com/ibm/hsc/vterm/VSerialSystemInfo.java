package com.ibm.hsc.vterm;

/**
 * A managed system as the virtual terminal helper lists it: type-model*serial, the name the
 * user gave it, its state (0 operating, 1 initializing, 2 powering off, 3 no power, 4 error,
 * 5 no connection, 6 standby, 255 other) and the virtual serial ports of its hardware server.
 */
public class VSerialSystemInfo
{
    public final String m_type_model_serial;
    public final String m_logical_name;
    public final int m_state;
    public final int m_hardware_server_vport;
    public final int m_hardware_server_vport_tty;

    public VSerialSystemInfo(String typeModelSerial, String logicalName, int state, int vport, int ttyVport)
    {
        m_type_model_serial = typeModelSerial;
        m_logical_name = logicalName;
        m_state = state;
        m_hardware_server_vport = vport;
        m_hardware_server_vport_tty = ttyVport;
    }

    public String toString()
    {
        return m_type_model_serial + "," + m_logical_name + "," + m_state + "," + m_hardware_server_vport + ","
            + m_hardware_server_vport_tty;
    }
}
