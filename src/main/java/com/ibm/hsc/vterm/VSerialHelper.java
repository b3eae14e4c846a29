package com.ibm.hsc.vterm;

import com.ibm.hsc.common.exceptions.PIHscClientException;

/**
 * The virtual terminal helper: lists, for a user signed on with user name and password, the
 * managed systems of the console at the hardware server address (its CIM server) or the
 * partitions of one of them, one per line.
 * Usage: VSerialHelper address user password [type-model*serial]. Exit status 1 on a wrong
 * argument or a failed sign-on.
 * Trace lines go to standard error when the system property vterm.trace is true.
 */
public class VSerialHelper
{
    /** One signed-on user (user name and password) and its information client. */
    public static class UPMapEntry
    {
        private final String m_user;
        private final String m_password;
        private VSerialInfoClient m_client;

        public UPMapEntry(String user, String password)
        {
            m_user = user;
            m_password = password;
        }

        public String getU()
        {
            return m_user;
        }

        public String getP()
        {
            return m_password;
        }

        public void setClient(VSerialInfoClient client)
        {
            m_client = client;
        }

        public VSerialInfoClient getClient()
        {
            return m_client;
        }
    }

    private final String m_hsIPAddr;

    public VSerialHelper(String hsIPAddr)
    {
        m_hsIPAddr = hsIPAddr;
    }

    /** Address of the hardware server (the console's CIM server). */
    public String getHSIPAddr()
    {
        return m_hsIPAddr;
    }

    public static void printOutput(String text)
    {
        System.out.println(text);
    }

    public static void logTrace(String text)
    {
        if (Boolean.getBoolean("vterm.trace"))
            System.err.println("vterm: " + text);
    }

    public static void logCIMException(PIHscClientException e)
    {
        logTrace("CIM error " + e.getHscExId() + ": " + e.getMessage());
    }

    /** Signs the user on; the entry holds its client. */
    public UPMapEntry signOn(String user, String password) throws SecurityException
    {
        UPMapEntry entry = new UPMapEntry(user, password);
        VSerialInfoCIMClient.newInstance(this, entry);
        return entry;
    }

    public static void main(String[] args)
    {
        System.exit(run(args));
    }

    static int run(String[] args)
    {
        if (args.length < 3 || args.length > 4) {
            printOutput("Usage: VSerialHelper address user password [type-model*serial]");
            return 1;
        }
        try {
            VSerialInfoClient client = new VSerialHelper(args[0]).signOn(args[1], args[2]).getClient();
            Object[] infos = args.length == 3 ? (Object[]) client.getSystemInformation()
                : (Object[]) client.getPartitionInformation(args[3]);
            if (infos == null) {
                printOutput("No such managed system: " + args[3]);
                return 1;
            }
            for (int i = 0; i < infos.length; i++)
                printOutput(infos[i].toString());
            return 0;
        } catch (SecurityException e) {
            printOutput(e.getMessage());
            return 1;
        }
    }
}
