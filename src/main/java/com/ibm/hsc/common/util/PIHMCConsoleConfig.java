package com.ibm.hsc.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Console configuration of the HSC code: the properties of hmccfg.properties in the console's
 * folder (CONSOLE_PATH), read by getHMCCfg.
 */
public class PIHMCConsoleConfig
{
    public static final String CONFIG_FILE = "hmccfg.properties";
    public static final String EXTENDED_VERSION_CLASS = "ExtendedVersionClass";

    private static Properties s_cfg = new Properties();

    /** Reads the configuration again; a missing or unreadable file leaves it empty. */
    public static synchronized Properties getHMCCfg()
    {
        Properties p = new Properties();
        String dir = System.getProperty("CONSOLE_PATH", "");
        File f = new File(dir, CONFIG_FILE);
        if (f.isFile()) {
            try {
                InputStream in = new FileInputStream(f);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                HSCLogUtils.clientLog(e, null);
            }
        }
        s_cfg = p;
        return p;
    }

    /** The class giving the console's extended version, or null when none is configured. */
    public static synchronized String getExtendedVersionClassName()
    {
        String name = s_cfg.getProperty(EXTENDED_VERSION_CLASS);
        return name == null || name.trim().length() == 0 ? null : name.trim();
    }
}
