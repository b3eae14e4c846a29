/*
 * Keeps one in-memory settings object per file name, created on first request through
 * getHscCfgStatus and reused afterwards. The file is read only once, when its object is made; a
 * missing or unreadable file just starts with no settings. Reads come from memory, and each change
 * rewrites the whole file.
 */
package com.ibm.hsc.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.Properties;

/** Settings of the console's CIM server kept in a properties file (one object per file). */
public class HscCfgStatus
{
    private static final Hashtable instances = new Hashtable();

    private final File file;
    private final Properties props = new Properties();

    private HscCfgStatus(String fileName)
    {
        file = new File(fileName);
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // no settings yet
        }
    }

    public static synchronized HscCfgStatus getHscCfgStatus(String fileName)
    {
        // Keyed by the name exactly as passed, so different spellings of one path get separate
        // objects.
        HscCfgStatus s = (HscCfgStatus) instances.get(fileName);
        if (s == null) {
            s = new HscCfgStatus(fileName);
            instances.put(fileName, s);
        }
        return s;
    }

    public synchronized String getProperty(String name)
    {
        return props.getProperty(name);
    }

    /** Sets a setting and writes the file. */
    public synchronized void setProperty(String name, String value)
    {
        // The value stays set in memory even if the write below fails.
        props.setProperty(name, value);
        try {
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Stores every setting held, not only the changed one, replacing the file's
                // previous content.
                props.store(out, null);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Trace.trace("HSCCFGST", "settings not saved to " + file + ": " + e);
        }
    }
}
