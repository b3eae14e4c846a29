package com.ibm.hsc.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Keeps the passwords the console's own programs use to log in to its CIM server, one per user,
 * in a file readable only by its owner.
 */
public class HscPasswordMgr
{
    public static final String PASSWORD_FILE = Trace.DATA_DIR + File.separator + ".hscpasswords";

    /** The stored password of the user, or null if none is stored. */
    public static synchronized String getPassword(String user)
    {
        return load().getProperty(user);
    }

    /** Saves the user's password: 0 when saved, 1 when it could not be. */
    public static synchronized int setPassword(String user, String password)
    {
        Properties p = load();
        p.setProperty(user, password);
        try {
            File f = new File(PASSWORD_FILE);
            f.getParentFile().mkdirs();
            f.createNewFile();
            if (!f.setReadable(false, false) || !f.setReadable(true, true)) {
                throw new Exception("file permissions could not be set");
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                p.store(out, null);
            } finally {
                out.close();
            }
            return 0;
        } catch (Exception e) {
            Trace.trace("HSCPWMGR", "password not saved: " + e);
            return 1;
        }
    }

    private static Properties load()
    {
        Properties p = new Properties();
        try {
            FileInputStream in = new FileInputStream(PASSWORD_FILE);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // no file yet
        }
        return p;
    }
}
