package com.ibm.hsc.websm.launch.guidedsetup;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXOverviewObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * The overview object of the information center and setup wizard: whether the guided setup has
 * been completed and the version of the local information center. Both are read from the HSC
 * data folder (system property hsc.data.dir, /opt/hsc/data by default): "guidedSetupCompleted"
 * holds "true" once the wizard has finished, "infoCenterVersion" the version.
 */
public class GuidedSetupOverview extends MObjectImpl
{
    public static final String STATE_PROP = "overviewState_PROP";
    public static final String VERSION_PROP = "overviewVersion_PROP";
    private static final String OBJECT_KEY = "_#GuidedSetupOverviewObjID#_";

    private static Hashtable _valueTable = null;

    public GuidedSetupOverview(String keyStr) throws Throwable
    {
        setKey(keyStr);
    }

    public static String getClassName()
    {
        return HSCResourceBundleUtil.getMessage("GuidedSetupBundle", "GUIDED_SETUP_NAME", "Information Center and Setup Wizard");
    }

    public static MObjectImpl getInstance(MOXReference ref) throws Throwable
    {
        return new GuidedSetupOverview(ref.getKey());
    }

    public static String getPropertyExposeSuffix()
    {
        return "_PROP";
    }

    public String getOverviewState_PROP()
    {
        return (String) getStatus().get(STATE_PROP);
    }

    public String getOverviewVersion_PROP()
    {
        return (String) getStatus().get(VERSION_PROP);
    }

    public Hashtable getPropertyValues(String[] names, String groupId, Object contextInfo) throws Throwable
    {
        return getStatus();
    }

    /** The console's host name, which the information center's address names. */
    public static String getHostname() throws IOException
    {
        return InetAddress.getLocalHost().getHostName();
    }

    /** The console's locale, which the information center is started in. */
    public static String getLocale()
    {
        return Locale.getDefault().toString();
    }

    public static Vector getOverviewStatusObjList() throws Throwable
    {
        MOClass moc = MObjectImpl.getMOClassProxy(GuidedSetupOverview.class.getName());
        Vector objList = new Vector();
        objList.addElement(new MOXOverviewObj(moc, OBJECT_KEY, getStatus()));
        return objList;
    }

    /** The status, read once and kept; rediscover() reads it again. */
    public static synchronized Hashtable getStatus()
    {
        if (_valueTable == null) {
            _valueTable = discoverStatus();
        }
        return _valueTable;
    }

    public static synchronized Hashtable rediscover()
    {
        _valueTable = null;
        return getStatus();
    }

    static String readSetting(String name)
    {
        File f = new File(System.getProperty("hsc.data.dir", "/opt/hsc/data"), name);
        try {
            BufferedReader r = new BufferedReader(new FileReader(f));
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

    public static Hashtable discoverStatus()
    {
        Hashtable props = new Hashtable();
        boolean completed = "true".equalsIgnoreCase(readSetting("guidedSetupCompleted"));
        props.put(STATE_PROP, completed
            ? HSCResourceBundleUtil.getMessage("GuidedSetupBundle", "YES", "Yes")
            : HSCResourceBundleUtil.getMessage("GuidedSetupBundle", "NO", "No"));
        String version = readSetting("infoCenterVersion");
        props.put(VERSION_PROP, version != null && version.length() > 0 ? version
            : HSCResourceBundleUtil.getMessage("PlatformBundle", "UNKNOWN_STATUS_KEY", "Unknown"));
        return props;
    }
}
