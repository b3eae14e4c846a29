package com.ibm.hsc.common.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The console's users: the operating system users of the "hmc" group (primary group or listed
 * member), read from the password and group files (system properties hsc.passwd.file and
 * hsc.group.file, by default those of the system).
 */
public class PIUserUtils
{
    public static final String HMC_GROUP = "hmc";
    public static final String SUPER_GROUP = "hmcsuperadmin";

    public static final String USER_NAME_PROP = "_USER_NAME_PROP";
    public static final String UID_PROP = "_UID_PROP";
    public static final String GID_PROP = "_GID_PROP";
    public static final String DESCRIPTION_PROP = "_DESCRIPTION_PROP";
    public static final String HOME_PROP = "_HOME_PROP";

    private static String passwdFile()
    {
        return System.getProperty("hsc.passwd.file", "/etc/passwd");
    }

    private static String groupFile()
    {
        return System.getProperty("hsc.group.file", "/etc/group");
    }

    /** Lines of a colon-separated file, split into fields. */
    private static Vector readFields(String file)
    {
        Vector v = new Vector();
        try {
            BufferedReader r = new BufferedReader(new FileReader(file));
            try {
                String s;
                while ((s = r.readLine()) != null) {
                    if (s.length() == 0 || s.charAt(0) == '#')
                        continue;
                    v.addElement(s.split(":", -1));
                }
            } finally {
                r.close();
            }
        } catch (Exception e) {
            Trace.trace("PIUSERUT", "cannot read " + file + ": " + e);
        }
        return v;
    }

    /** The gid and members of a group, or null if there is no such group. */
    private static String[] group(String name)
    {
        Vector groups = readFields(groupFile());
        for (int i = 0; i < groups.size(); i++) {
            String[] g = (String[]) groups.elementAt(i);
            if (g.length >= 3 && g[0].equals(name))
                return g;
        }
        return null;
    }

    private static boolean inGroup(String[] pw, String[] grp)
    {
        if (grp == null)
            return false;
        if (pw.length > 3 && pw[3].equals(grp[2]))
            return true;
        if (grp.length > 3) {
            StringTokenizer st = new StringTokenizer(grp[3], ",");
            while (st.hasMoreTokens()) {
                if (st.nextToken().trim().equals(pw[0]))
                    return true;
            }
        }
        return false;
    }

    private static String[] passwdEntry(String user)
    {
        Vector users = readFields(passwdFile());
        for (int i = 0; i < users.size(); i++) {
            String[] pw = (String[]) users.elementAt(i);
            if (pw.length >= 4 && pw[0].equals(user))
                return pw;
        }
        return null;
    }

    /** The password file records ("name:x:uid:gid:...") of the console's users, in file order. */
    public static Vector getHMCUsers()
    {
        Vector records = new Vector();
        String[] grp = group(HMC_GROUP);
        Vector users = readFields(passwdFile());
        for (int i = 0; i < users.size(); i++) {
            String[] pw = (String[]) users.elementAt(i);
            if (pw.length >= 4 && inGroup(pw, grp))
                records.addElement(String.join(":", pw));
        }
        return records;
    }

    /**
     * Puts the properties of a console user (name, uid, gid, description, home) into props;
     * false if the user is no console user.
     */
    public static boolean getHMCUserProperties(String user, Hashtable props)
    {
        String[] pw = passwdEntry(user);
        if (pw == null || !inGroup(pw, group(HMC_GROUP)))
            return false;
        props.put(USER_NAME_PROP, pw[0]);
        props.put(UID_PROP, pw[2]);
        props.put(GID_PROP, pw[3]);
        props.put(DESCRIPTION_PROP, pw.length > 4 ? pw[4] : "");
        props.put(HOME_PROP, pw.length > 5 ? pw[5] : "");
        return true;
    }

    /** True if the user is a console user of the super administrator group. */
    public static boolean isHmcSuperUser(String user)
    {
        String[] pw = passwdEntry(user);
        return pw != null && inGroup(pw, group(SUPER_GROUP));
    }
}
