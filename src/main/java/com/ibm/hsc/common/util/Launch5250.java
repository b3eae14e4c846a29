package com.ibm.hsc.common.util;

import java.io.File;
import java.io.IOException;

/**
 * Starts the 5250 terminal emulator for an OS/400 partition's console, connected to the given
 * host and port. The emulator program is the one named by the system property
 * hsc.emulator5250 (default /usr/bin/tn5250).
 */
public class Launch5250
{
    private String m_hostname;
    private int m_port;

    public static String getEmulator()
    {
        return System.getProperty("hsc.emulator5250", "/usr/bin/tn5250");
    }

    public static boolean doesEmulatorExist()
    {
        File f = new File(getEmulator());
        return f.isFile() && f.canExecute();
    }

    public void setHostname(String hostname)
    {
        m_hostname = hostname;
    }

    public void setPort(int port)
    {
        m_port = port;
    }

    /** Starts the emulator on host:port; it runs on its own. */
    public void launchEmulator() throws IOException
    {
        Runtime.getRuntime().exec(new String[] { getEmulator(), m_hostname + ":" + m_port });
    }
}
