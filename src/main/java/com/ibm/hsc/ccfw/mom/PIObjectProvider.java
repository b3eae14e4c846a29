package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Base of the Power object providers (CEC, frame, LPAR image, switch network). A subclass
 * serves the classes it names in its constructor, builds its objects in get and answers its own
 * property names in getProperties; any other name is passed here, which reads it from the
 * object's own getter and leaves it out of the result when the object has none.
 */
public abstract class PIObjectProvider extends HwmcaObjectProviderImpl {

    private static final String TRACE_MASKT = "JMOMOPVT";
    private static final String TRACE_MASKF = "JMOMOPVF";

    /** The classes this provider serves */
    private final ClassId[] supportedClasses;

    /**
     * Registers the four Power providers with the managed object manager (basestart.ini runs
     * it), so the console's targeting panels list the managed systems, frames, switch networks
     * and partitions that the local CIM server holds. Like the console object, they are listed
     * to every user (the access control server, not the user's roles, guards the tasks on them).
     */
    public static class Register implements Runnable {
        public void run() {
            ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
            ClassId[] ids = {new ClassId(PIFrame.class), new ClassId(PICec.class),
                new ClassId(PISwitchNetwork.class), new ClassId(PILparImage.class)};
            mom.addProvider(PIFrameProvider.getPIFrameProvider(), ids[0]);
            mom.addProvider(PICecProvider.getPICecProvider(), ids[1]);
            mom.addProvider(PISwitchNetworkProvider.getPISwitchNetworkProvider(), ids[2]);
            mom.addProvider(PILparImageProvider.getPILparImageProvider(), ids[3]);
            for (int i = 0; i < ids.length; i++) {
                mom.addSkipPermission(ids[i]);
            }
        }
    }

    protected PIObjectProvider(ClassId[] supportedClasses) {
        this.supportedClasses = supportedClasses;
        Trace.trace(TRACE_MASKT, "<> PIObjectProvider.PIObjectProvider()");
    }

    /**
     * Returns the classes this provider serves.
     */
    public ClassId[] getSupportedClasses() {
        return supportedClasses;
    }

    public Set getInventory(ClassId classId) {
        return getInventory(new ClassId[] {classId});
    }

    public Set getInventoryObjectIds(ClassId classId) {
        return getInventoryObjectIds(new ClassId[] {classId});
    }

    /**
     * Returns the one property; null when the provider does not know it.
     */
    public Object getProperty(ObjectId id, String propertyName) {
        return getProperties(id, new String[] {propertyName}).get(propertyName);
    }

    /**
     * Reads each name through the getter of the object that get returns. Names without a getter
     * are not put in the map, so a caller can tell them from a null value.
     */
    public Map getProperties(ObjectId id, String[] propertyNames) {
        Trace.trace(TRACE_MASKT, "-> PIObjectProvider.getProperties(id=" + id + ")");
        Map result = new HashMap(propertyNames.length);
        HwmcaObject object = get(id);
        for (int i = 0; object != null && i < propertyNames.length; i++) {
            try {
                result.put(propertyNames[i], object.getProperty(propertyNames[i]));
            } catch (NoSuchMethodException e) {
                Trace.trace(TRACE_MASKF, "PIObjectProvider.getProperties(): no property " + propertyNames[i]);
            } catch (InvocationTargetException e) {
                Trace.trace(TRACE_MASKF, e);
                result.put(propertyNames[i], null);
            }
        }
        Trace.trace(TRACE_MASKT, "<- PIObjectProvider.getProperties()");
        return result;
    }

    /**
     * The values come from the managed system through CIM and are not written back; the new
     * value is traced and dropped.
     */
    public void setProperty(ObjectId id, String propertyName, Object newValue) {
        Trace.trace(TRACE_MASKT, "<> PIObjectProvider.setProperty(id=" + id + ",propertyName="
                + propertyName + ",newValue=" + newValue + ")");
    }
}
