package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The HMC configuration overview object: the console's locale and its start options, and whether
 * remote virtual terminal connections are allowed. The settings are files of the HSC data folder
 * (system property hsc.data.dir, /opt/hsc/data by default): "locale" holds the locale name,
 * "localeExit" the start option ("run" or "norun"), "remoteVterm" holds "true" when remote
 * virtual terminals are enabled, "remoteCommand" holds "true" when remote command execution is.
 */
public class SystemConfigurationOverview extends MObjectImpl
{
    public static final String LOCALE_FILE = "locale";
    public static final String LOCALE_EXIT_FILE = "localeExit";
    public static final String REMOTE_VTERM_FILE = "remoteVterm";
    public static final String REMOTE_COMMAND_FILE = "remoteCommand";

    public SystemConfigurationOverview(String keyStr) throws Throwable
    {
        setKey(keyStr);
    }

    public static String getClassName()
    {
        return HSCResourceBundleUtil.getMessage("PlatformBundle", "HMC_SYSCONFIG_NAME_KEY", "HMC Configuration");
    }

    public static MObjectImpl getInstance(MOXReference ref) throws Throwable
    {
        return new SystemConfigurationOverview(ref.getKey());
    }

    public static String getPropertyExposeSuffix()
    {
        return "_PROP";
    }

    static File dataFile(String name)
    {
        return new File(System.getProperty("hsc.data.dir", "/opt/hsc/data"), name);
    }

    /** First line of the data file, or null if it cannot be read. */
    static String readSetting(String name)
    {
        try {
            BufferedReader r = new BufferedReader(new FileReader(dataFile(name)));
            try {
                String line = r.readLine();
                return line == null ? null : line.trim();
            } finally {
                r.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the value as the data file's only line; 0 on success, 1 on failure. */
    static int writeSetting(String name, String value)
    {
        try {
            FileWriter w = new FileWriter(dataFile(name));
            try {
                w.write(value + "\n");
            } finally {
                w.close();
            }
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }

    /**
     * The locales the console can be switched to (a language in a country of two letters, no script),
     * sorted, with the console's own (getLocale): each its id followed by its name, the id being
     * what the language dialog keeps.
     */
    public static String[] getLocaleList()
    {
        TreeSet names = new TreeSet();
        names.add(getLocale());
        Locale[] all = Locale.getAvailableLocales();
        for (int i = 0; i < all.length; i++) {
            if (all[i].getLanguage().length() > 0 && all[i].getCountry().length() == 2 && all[i].getScript().length() == 0 && all[i].getVariant().length() == 0) {
                names.add(all[i] + " " + all[i].getDisplayName());
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    /** The console's locale, the saved one, else the JVM's default: its id followed by its name, as getLocaleList lists it. */
    public static String getLocale()
    {
        String saved = readSetting(LOCALE_FILE);
        String id = saved == null || saved.length() == 0 ? Locale.getDefault().toString() : saved;
        String[] parts = (id + "__").split("_", -1);
        return id + " " + new Locale(parts[0], parts[1], parts[2]).getDisplayName();
    }

    public static int setNewLocale(String locale)
    {
        return writeSetting(LOCALE_FILE, locale);
    }

    /** After the locale prompt, leave the locale choice and start the console. */
    public static int setLocaleExitRun()
    {
        return writeSetting(LOCALE_EXIT_FILE, "run");
    }

    /** After the locale prompt, leave the locale choice without starting the console. */
    public static int setLocaleExitNoRun()
    {
        return writeSetting(LOCALE_EXIT_FILE, "norun");
    }

    public static boolean remoteVtermEnabled()
    {
        return "true".equalsIgnoreCase(readSetting(REMOTE_VTERM_FILE));
    }

    public static int setRemoteVtermEnabled(Boolean enabled)
    {
        return writeSetting(REMOTE_VTERM_FILE, String.valueOf(enabled.booleanValue()));
    }

    public static Boolean remoteCommandEnabled()
    {
        return Boolean.valueOf("true".equalsIgnoreCase(readSetting(REMOTE_COMMAND_FILE)));
    }

    public static int setRemoteCommandEnabled(Boolean enabled)
    {
        return writeSetting(REMOTE_COMMAND_FILE, String.valueOf(enabled.booleanValue()));
    }
}
