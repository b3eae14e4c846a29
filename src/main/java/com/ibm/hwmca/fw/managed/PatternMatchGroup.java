package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PatternMatch;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * A user-defined group whose members are chosen by a pattern: it holds every
 * groupable managed object of one object type (as its UIInfo names the type)
 * whose name matches the pattern ("*" any run of characters, "?" one
 * character). Objects that enter or leave the inventory join or leave the
 * group accordingly.
 */
public class PatternMatchGroup extends UserDefinedManagedObjectGroup {

    private static final String TRACE_MASKT = "XFRMPMGT";

    /** The object type the members have */
    private LocalizableText objectType;

    /** The pattern the members' names match */
    private String pattern;

    /** The pattern as a regular expression */
    private transient Pattern regex;

    /**
     * Constructs a new PatternMatchGroup and gathers its members.
     *
     * @param name the name of the group
     * @param uiInfo the user interface information of the group
     * @param objectType the object type the members have
     * @param pattern the pattern the names of the members match
     */
    public PatternMatchGroup(String name, UIInfo uiInfo, LocalizableText objectType,
                             String pattern) {
        super(name, uiInfo);
        Trace.trace(TRACE_MASKT, "<> PatternMatchGroup(name=" + name + ", pattern=" + pattern + ")");
        this.objectType = objectType;
        this.pattern = pattern;
        follow();
    }

    /**
     * Recreates a PatternMatchGroup from persistent data.
     *
     * @param data the persistent data used to populate this group
     * @param persistKey the persist key used to look up this group
     */
    public PatternMatchGroup(PersistentData data, String persistKey) {
        super(((PatternMatchGroup.Persistent) data).parentData, persistKey);
        Trace.trace(TRACE_MASKT, "<> PatternMatchGroup(data=" + data + ", persistKey=" + persistKey + ")");
        this.objectType = ((PatternMatchGroup.Persistent) data).objectType;
        this.pattern = ((PatternMatchGroup.Persistent) data).pattern;
        follow();
    }

    public LocalizableText getObjectType() {
        return objectType;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * @return true when the object belongs in this group
     */
    public boolean isMatch(HwmcaObject object) {
        if (!(object instanceof ManagedObject) || !((ManagedObject) object).isGroupable()) {
            return false;
        }
        UIInfo info = object.getUIInfo();
        if (info == null || info.getObjectTypeName() == null
            || !info.getObjectTypeName().toString().equals(objectType.toString())) {
            return false;
        }
        if (regex == null) {
            regex = Pattern.compile(PatternMatch.globToRE(pattern));
        }
        String name = info.getName();
        return name != null && regex.matcher(name).matches();
    }

    /**
     * Takes in the matching objects of the inventory and follows the objects
     * that are added to it or removed from it later.
     */
    private void follow() {
        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        ClassId managedObjects = new ClassId(ManagedObject.class);
        Iterator iterator = mom.getInventory(managedObjects).iterator();
        while (iterator.hasNext()) {
            HwmcaObject object = (HwmcaObject) iterator.next();
            if (isMatch(object)) {
                addChild(object.getObjectId());
            }
        }
        mom.addPropertyChangeListener(new InventoryListener(), false, managedObjects);
    }

    /**
     * Receives the inventory changes of the ManagedObjectManager: new objects
     * (ObjectId[]) as the new value, removed ones as the old value.
     */
    private class InventoryListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent event) {
            ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
            if (event.getNewValue() instanceof ObjectId[]) {
                ObjectId[] added = (ObjectId[]) event.getNewValue();
                for (int i = 0; i < added.length; i++) {
                    HwmcaObject object = mom.get(added[i]);
                    if (object != null && isMatch(object)) {
                        addChild(added[i]);
                    }
                }
            }
            if (event.getOldValue() instanceof ObjectId[]) {
                ObjectId[] removed = (ObjectId[]) event.getOldValue();
                for (int i = 0; i < removed.length; i++) {
                    if (getChildren().contains(removed[i])) {
                        removeChild(removed[i]);
                    }
                }
            }
        }
    }

    /**
     * @see com.ibm.hwmca.fw.persist.Persistable#getPersistentData()
     */
    public PersistentData getPersistentData() {
        PatternMatchGroup.Persistent result = new PatternMatchGroup.Persistent();
        result.parentData = super.getPersistentData();
        result.objectType = objectType;
        result.pattern = pattern;
        return result;
    }

    /**
     * Structure for persisting the group's pattern and object type
     */
    static private class Persistent implements PersistentData {

        int version = 0;

        // the persistent data from the super class
        PersistentData parentData;

        LocalizableText objectType;

        String pattern;

        private static final long serialVersionUID = 1L;
    }
}
