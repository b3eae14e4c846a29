package com.ibm.hsc.common.util;

import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.websm.etc.StringVector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The console's users: the operating system users of the "hmc" group (primary group or listed
 * member), kept in password, group and shadow files (system properties hsc.passwd.file,
 * hsc.group.file and hsc.shadow.file). Stand-in for the host's accounts: by default these files
 * are a sandbox in the folder hsc.accounts.dir (CONSOLE_PATH/accounts), never this machine's own
 * account files; the user commands add, change and remove console users there.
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

    /** Password aging value that means the password does not expire. */
    public static final int NO_EXPIRATION = 99999;

    private static String accountsDir()
    {
        String console = System.getProperty("CONSOLE_PATH");
        return System.getProperty("hsc.accounts.dir",
            console != null ? new File(console, "accounts").getPath()
                            : new File(System.getProperty("java.io.tmpdir"), "hsc-accounts").getPath());
    }

    private static String passwdFile()
    {
        return System.getProperty("hsc.passwd.file", new File(accountsDir(), "passwd").getPath());
    }

    private static String groupFile()
    {
        return System.getProperty("hsc.group.file", new File(accountsDir(), "group").getPath());
    }

    private static String shadowFile()
    {
        return System.getProperty("hsc.shadow.file", new File(accountsDir(), "shadow").getPath());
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

    /** The console's users, in file order, each as "name:uid:gid:description" (as the user profiles plug-in reads them). */
    public static StringVector getUserList()
    {
        StringVector names = new StringVector();
        Vector records = getHMCUsers();
        for (int i = 0; i < records.size(); i++) {
            String[] pw = (((String) records.elementAt(i)) + "::").split(":", -1);
            names.addElement(pw[0] + ":" + pw[2] + ":" + pw[3] + ":" + pw[4]);
        }
        return names;
    }

    private static String[] shadowEntry(String user)
    {
        Vector entries = readFields(shadowFile());
        for (int i = 0; i < entries.size(); i++) {
            String[] sh = (String[]) entries.elementAt(i);
            if (sh.length >= 5 && sh[0].equals(user))
                return sh;
        }
        return null;
    }

    /** Days a password of the user stays valid; NO_EXPIRATION when it does not expire. */
    public static int getPwdExpirationDays(String user)
    {
        String[] sh = shadowEntry(user);
        if (sh == null || sh[4].length() == 0)
            return NO_EXPIRATION;
        try {
            return Integer.parseInt(sh[4]);
        } catch (NumberFormatException e) {
            return NO_EXPIRATION;
        }
    }

    /** Sets the days the user's password stays valid (0 to NO_EXPIRATION). */
    public static void setPasswdExpiration(String user, String days) throws PIHscClientException
    {
        int d;
        try {
            d = Integer.parseInt(days.trim());
        } catch (NumberFormatException e) {
            d = -1;
        }
        if (d < 0 || d > NO_EXPIRATION)
            throw new PIHscClientException("invalid password expiration: " + days);
        String[] sh = shadowEntry(user);
        if (sh == null)
            sh = new String[] { user, "!", "", "0", "" };
        sh[4] = Integer.toString(d);
        replaceRecord(shadowFile(), user, String.join(":", sh));
    }

    /**
     * Checks a new password: not empty, no colon or line end; with the password rules enforced
     * at least 8 characters with a letter and a digit.
     */
    public static void validatePasswordInput(String passwd, boolean rulesEnforced) throws PIHscClientException
    {
        if (passwd == null || passwd.length() == 0)
            throw new PIHscClientException("the password is empty");
        if (passwd.indexOf(':') >= 0 || passwd.indexOf('\n') >= 0 || passwd.indexOf('\r') >= 0)
            throw new PIHscClientException("the password contains a character that is not allowed");
        if (rulesEnforced && (passwd.length() < 8 || !passwd.matches(".*[A-Za-z].*") || !passwd.matches(".*[0-9].*")))
            throw new PIHscClientException("the password needs at least 8 characters with a letter and a digit");
    }

    /** Checks the user's password. */
    public static void validateUserPassword(String user, String passwd) throws PIHscClientException
    {
        String[] sh = shadowEntry(user);
        if (sh == null || passwd == null || !sh[1].startsWith("$5$"))
            throw new PIHscClientException("invalid user or password");
        String salt = sh[1].substring(3, sh[1].indexOf('$', 3));
        if (!sh[1].equals(hash(salt, passwd)))
            throw new PIHscClientException("invalid user or password");
    }

    /**
     * Checks a new user id: 1 to 32 characters, starting with a letter or underscore, then
     * letters, digits, underscore, dot or dash, and no user of that name yet.
     */
    public static void validateLogin(String login) throws PIHscClientException
    {
        if (login == null || !login.matches("[A-Za-z_][A-Za-z0-9_.-]{0,31}"))
            throw new PIHscClientException("invalid user id: " + login);
        if (passwdEntry(login) != null)
            throw new PIHscClientException("the user already exists: " + login);
    }

    /** Adds a console user (in the hmc group, with a home folder name under /home). */
    public static void addUser(String user, String description) throws PIHscClientException
    {
        validateLogin(user);
        String[] grp = group(HMC_GROUP);
        if (grp == null) {
            grp = new String[] { HMC_GROUP, "x", Integer.toString(nextId(groupFile(), 2, 500)), "" };
            replaceRecord(groupFile(), HMC_GROUP, String.join(":", grp));
        }
        String uid = Integer.toString(nextId(passwdFile(), 2, 1000));
        replaceRecord(passwdFile(), user, user + ":x:" + uid + ":" + grp[2] + ":"
            + (description == null ? "" : description.replace(':', ' ')) + ":/home/" + user + ":/bin/bash");
        replaceRecord(shadowFile(), user, user + ":!:" + (System.currentTimeMillis() / 86400000L) + ":0:" + NO_EXPIRATION);
    }

    /** Removes a console user and its group memberships; false if there is no such user. */
    public static boolean removeUser(String user) throws PIHscClientException
    {
        if (passwdEntry(user) == null)
            return false;
        replaceRecord(passwdFile(), user, null);
        replaceRecord(shadowFile(), user, null);
        Vector groups = readFields(groupFile());
        for (int i = 0; i < groups.size(); i++) {
            String[] g = (String[]) groups.elementAt(i);
            if (g.length > 3 && ("," + g[3] + ",").indexOf("," + user + ",") >= 0) {
                g[3] = ("," + g[3] + ",").replace("," + user + ",", ",").replaceAll("^,|,$", "");
                replaceRecord(groupFile(), g[0], String.join(":", g));
            }
        }
        return true;
    }

    /** Sets the description of a user. */
    public static void setDescription(String user, String description) throws PIHscClientException
    {
        String[] pw = passwdEntry(user);
        if (pw == null)
            throw new PIHscClientException("no such user: " + user);
        pw[4] = description == null ? "" : description.replace(':', ' ');
        replaceRecord(passwdFile(), user, String.join(":", pw));
    }

    /** Sets the password of a user (stored salted and hashed). */
    public static void setPassword(String user, String passwd) throws PIHscClientException
    {
        if (passwdEntry(user) == null)
            throw new PIHscClientException("no such user: " + user);
        String[] sh = shadowEntry(user);
        if (sh == null)
            sh = new String[] { user, "", "", "0", Integer.toString(NO_EXPIRATION) };
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        sh[1] = hash(toHex(salt), passwd);
        sh[2] = Long.toString(System.currentTimeMillis() / 86400000L);
        replaceRecord(shadowFile(), user, String.join(":", sh));
    }

    private static String hash(String salt, String passwd)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes("UTF-8"));
            return "$5$" + salt + "$" + toHex(md.digest(passwd.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    private static String toHex(byte[] b)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            sb.append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
        return sb.toString();
    }

    /** One more than the highest number in the given field of the file, at least min. */
    private static int nextId(String file, int field, int min)
    {
        int next = min;
        Vector v = readFields(file);
        for (int i = 0; i < v.size(); i++) {
            String[] f = (String[]) v.elementAt(i);
            try {
                if (f.length > field)
                    next = Math.max(next, Integer.parseInt(f[field]) + 1);
            } catch (NumberFormatException e) {
            }
        }
        return next;
    }

    /** Replaces (or adds, or with a null record removes) the line of the named entry. */
    private static synchronized void replaceRecord(String file, String name, String record) throws PIHscClientException
    {
        Vector lines = new Vector();
        boolean found = false;
        File f = new File(file);
        try {
            if (f.exists()) {
                BufferedReader r = new BufferedReader(new FileReader(f));
                try {
                    String s;
                    while ((s = r.readLine()) != null) {
                        if (s.startsWith(name + ":")) {
                            found = true;
                            if (record != null)
                                lines.addElement(record);
                        } else {
                            lines.addElement(s);
                        }
                    }
                } finally {
                    r.close();
                }
            }
            if (!found && record != null)
                lines.addElement(record);
            if (f.getParentFile() != null)
                f.getParentFile().mkdirs();
            FileWriter w = new FileWriter(f);
            try {
                for (int i = 0; i < lines.size(); i++)
                    w.write(lines.elementAt(i) + "\n");
            } finally {
                w.close();
            }
        } catch (IOException e) {
            throw new PIHscClientException("cannot write " + file + ": " + e.getMessage());
        }
    }
}
