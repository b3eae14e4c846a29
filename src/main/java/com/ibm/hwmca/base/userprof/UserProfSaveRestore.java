/*
 * Captures customized user roles and users as a set of tagged persistent-data records, and later
 * reconciles the live managed-object inventory against such a set. getSaveableData reads both
 * inventories through the ManagedObjectManager and wraps each object's persistent data with a type
 * code: 0 for a role, 1 for a user. restoreData splits a saved set by that code into two TreeMaps
 * keyed by object ID, then runs processRoles before processUsers. Each process method matches
 * current object IDs against its map: matched objects are updated or replaced, unmatched saved
 * entries are created, and current objects with no saved entry are removed. The mom field is
 * shared state that the process methods read, so restoreData or getSaveableData must set it first.
 */
package com.ibm.hwmca.base.userprof;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.CustomizedUserRole;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Saves and restores the customized user roles and users.
 */
public class UserProfSaveRestore implements CustomizableData {
    /* Trace mask for the detail trace records of user profile save/restore processing. */
    private static final String TRACE_MASKT = "USRSAVRT";
    /* Trace mask for the failure trace records of user profile save/restore processing. */
    private static final String TRACE_MASKF = "USRSAVRF";
    /* Trace mask for the debug trace records of user profile save/restore processing. */
    private static final String TRACE_MASKD = "USRSAVRD";

    private UIInfo uiinfo;
    /**
     * Fully qualified name of this class, shared by all instances and returned by getCustomDataKey
     * as the key for this data.
     */
    private static String customDataKey = UserProfSaveRestore.class.getName();
    /**
     * Class identifiers used to query the manager's inventory: the role one drives the first loop
     * of getSaveableData and processRoles, and the user one drives the second loop and both user
     * process methods.
     */
    private ClassId customizedUserRoleClassId = new ClassId(CustomizedUserRole.class);
    private ClassId userClassId = new ClassId(User.class);
    /* Set by getSaveableData() and restoreData(); used by the process methods. */
    ManagedObjectManager mom;

    /**
         * The constructor.
         */
    public UserProfSaveRestore() {
        Trace.trace(this.TRACE_MASKT, "<> UserProfSaveRestore constructor");
        // Each instance builds its UIInfo once here, so getUIInfo returns the same object for the
        // life of the instance.
        this.uiinfo = new UIInfo(new LocalizableText("User Profile Data"),
                                 new LocalizableText("Example caption"),
                                 "imgpath");
    }

    /**
         * Return the UIInfo that describes this data.
         */
    public UIInfo getUIInfo() {
        return uiinfo;
    }

    /**
         * Returns the data that will be persisted.
         */
    public Serializable getSaveableData() {
        Trace.trace(this.TRACE_MASKT, "UserProfSaveRestore.getSaveableData() ");
        // A HashSet is serializable, so the cast at the return always succeeds.
        Set savedItems = new HashSet();
        // Refreshes the shared manager reference that the process methods rely on.
        mom = ManagedObjectManager.getManagedObjectManager();
        Set inventory = mom.getInventory(customizedUserRoleClassId);
        Trace.trace(this.TRACE_MASKT, "UserProfSaveRestore.getSaveableData() userRole size " + inventory.size());
        Iterator iterator = inventory.iterator();
        PersistentData objData;
        while (iterator.hasNext()) {
            CustomizedUserRole obj = (CustomizedUserRole)iterator.next();
            objData = obj.getPersistentData();
            // type 0: CustomizedUserRole
            UserProfRestoreData item = new UserProfRestoreData(objData, 0);
            savedItems.add(item);
        }
        // Roles are gathered before users, but the result is an unordered set, so restoreData does
        // not rely on this order and separates records by type code instead.
        inventory = mom.getInventory(userClassId);
        Trace.trace(this.TRACE_MASKT, "UserProfSaveRestore.getSaveableData() users size " + inventory.size());
        iterator = inventory.iterator();
        while (iterator.hasNext()) {
            User userObj = (User)iterator.next();
            objData = userObj.getPersistentData();
            // type 1: User
            UserProfRestoreData item = new UserProfRestoreData(objData, 1);
            savedItems.add(item);
        }
        Trace.trace(this.TRACE_MASKT, "<- UserProfSaveRestore.getSaveableData()");
        return (Serializable)savedItems;
    }

    /**
         * Restores the data that was previously persisted.
         */
    public void restoreData(Serializable obj) {
        Trace.trace(this.TRACE_MASKT, "-> UserProfSaveRestore.restoreData(obj)");
        Trace.trace(this.TRACE_MASKT, "Restoring the previously saved CustomizedUserRole and User objects");
        // TreeMaps keyed by ObjectId need those IDs to be mutually comparable, and they give the
        // creation loops in the process methods an ascending ID order.
        TreeMap newRoles = new TreeMap();
        TreeMap newUsers = new TreeMap();

        // The argument must be a Set of UserProfRestoreData records, as getSaveableData produces;
        // any other type fails here or at the cast below with a ClassCastException.
        Set inventory = (Set)obj;
        mom = ManagedObjectManager.getManagedObjectManager();
        Iterator iterator = inventory.iterator();
        while (iterator.hasNext()) {                
            UserProfRestoreData dataObj = (UserProfRestoreData)iterator.next();
            // Any type code other than 0 is treated as a user, so only codes 0 and 1 are expected.
            if (dataObj.getObjectType() == 0) {
                // A throwaway object is built from the data only to read its object ID for the
                // key, and the map stores the raw persistent data; if two records share an ID, the
                // one read later overwrites the earlier, and with an unordered input set which one
                // wins is not fixed.
                newRoles.put(new CustomizedUserRole(dataObj.getPersistentData(),
                                                    null).getObjectId(),
                             dataObj.getPersistentData());
            } else {
                newUsers.put(new User(dataObj.getPersistentData(),
                                      null).getObjectId(),
                             dataObj.getPersistentData());
            }
        }
        Trace.trace(this.TRACE_MASKT, "UserProfSaveRestore.restoreData roleSize " + newRoles.size());
        Trace.trace(this.TRACE_MASKT, "UserProfSaveRestore.restoreData userSize " + newUsers.size());

        // first process the CustomizedUserRole objects
        Trace.trace(this.TRACE_MASKT, "UserProfSaveRestore.calling processRoles(newRoles) " + newRoles.size());
        // Roles are reconciled completely before any user is touched.
        processRoles(newRoles);
        // then process the User objects
        Trace.trace(this.TRACE_MASKT, "UserProfSaveRestore.calling processUsers(newUsers) " + newUsers.size());
        processUsers(newUsers);
        Trace.trace(this.TRACE_MASKT, "<- UserProfSaveRestore.restoreData(obj)");
    }

    /**
         * Returns the custom data key.
         */
    public String getCustomDataKey() {
        return customDataKey;
    }

    /**
         * A support method for the restoreData to process any User PersistentData.
         */
    public void processUsers(TreeMap newUsers) {
        int x = 0;
        String key = null;
        PersistentData dataObj;
        // IDs matched in the main pass are collected here and removed from definedUsers only after
        // that pass ends, so the set is not changed while its iterator is in use.
        List objsToDel = new ArrayList();
        Trace.trace(this.TRACE_MASKT, "-> UserProfSaveRestore.processUsers(newUsers) ");
        Trace.trace(this.TRACE_MASKT, "newUsers size is " + newUsers.size());
        // Reads the shared mom field, so calling this before restoreData or getSaveableData throws
        // a NullPointerException. Example: if the inventory holds users A, B and C and the saved
        // map holds A and D, then A is updated in place, D is created, and B and C are removed if
        // they are displayable.
        Set definedUsers = mom.getInventoryObjectIds(userClassId);
        Trace.trace(this.TRACE_MASKT, "definedUsers " + definedUsers.size());
        Iterator iterator = definedUsers.iterator();
        ObjectId objectId;
        User user;
        // This first pass only traces the name of each current user.
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            user = (User)mom.get(objectId);
            Trace.trace(this.TRACE_MASKT, "defineduser " + user.getUIInfo().getName());
        }
        iterator = definedUsers.iterator();
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            Trace.trace(this.TRACE_MASKT, "objectid looking for " + objectId);
            // A match means the saved user already exists, so its live object is updated rather
            // than replaced.
            if (newUsers.containsKey(objectId)) {
                user = (User)mom.get(objectId);
                Trace.trace(this.TRACE_MASKT,
                            "id found in definedUsers " + user.getUIInfo().getName());
                dataObj = (PersistentData)newUsers.get(objectId);
                key = null;
                String keyLast = user.getUserName();
                // Only these six user names get a key, formed from the user's runtime class name,
                // a dot and the name; for SYSPROG that is the class name followed by .SYSPROG.
                // Every other user passes a null key.
                if (keyLast.equals("ACSADMIN") || keyLast.equals("ADVANCED") ||
                    keyLast.equals("OPERATOR") || keyLast.equals("PEDEBUG") ||
                    keyLast.equals("SERVICE") ||
                    keyLast.equals("SYSPROG")) {
                    key =
                            user.getClass().getName() + "." + keyLast;
                }
                user.updatePersistedUser(dataObj, key, user);
                // A user named PEMODE is still updated and counted as matched, but persist is
                // skipped for it.
                if (!user.getUserName().equals("PEMODE")) {
                    // A failed persist is only traced, and the loop carries on with the remaining
                    // users.
                    try {
                        user.persist();
                    } catch (Exception exc) {
                        Trace.trace(this.TRACE_MASKF, "Exception caught!" + exc);
                        Trace.trace(this.TRACE_MASKF, exc);
                    }
                }
                // Dropping the entry leaves newUsers holding only saved users that do not exist
                // yet; this is not the collection being iterated.
                newUsers.remove(objectId);
                objsToDel.add(objectId);
            } 
        }        
        for (int i = 0; i < objsToDel.size(); i++) {
            definedUsers.remove(objsToDel.get(i));
        }            
        Trace.trace(this.TRACE_MASKT, "definedusers left " + definedUsers.size());
        Trace.trace(this.TRACE_MASKT, "newusers left " + newUsers.size());
        // Each remaining entry becomes a new user, in ascending object ID order; it is added to
        // the manager before updatePersistedUser and persist run, and gets a null key even for the
        // six named users.
        Iterator newResIt = newUsers.keySet().iterator();
        while (newResIt.hasNext()) {
            objectId = (ObjectId)newResIt.next();
            dataObj = (PersistentData)newUsers.get(objectId);
            User newUser = new User(dataObj, null);
            mom.add(newUser);
            newUser.updatePersistedUser(dataObj, null, newUser);
            try {
                newUser.persist();
            } catch (Exception exc) {
                Trace.trace(this.TRACE_MASKF, "Exception caught!" + exc);
                Trace.trace(this.TRACE_MASKF, exc);
            }
            Trace.trace(this.TRACE_MASKT, "user created is " + newUser.getUIInfo().getName());                
        }
        // What remains in definedUsers are current users absent from the saved data; only
        // displayable ones are unpersisted and removed, so non-displayable users survive a
        // restore.
        iterator = definedUsers.iterator();
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            user = (User)mom.get(objectId);
            if (user.isDisplayable()) {
                Trace.trace(this.TRACE_MASKT, "removing user " + user.getUIInfo().getName());
                user.unpersist();
                mom.remove(objectId);
            }
        }
    }
    
////////////////////////////////////////////////////////////////////////////////////

    public void oldProcessUsers(TreeMap newUsers) {
        int x = 0;
        PersistentData dataObj;
        List objsToDel = new ArrayList();
        Trace.trace(this.TRACE_MASKT, "-> UserProfSaveRestore.processUsers(newUsers) ");
        Trace.trace(this.TRACE_MASKT, "newUsers size is " + newUsers.size());
        Set definedUsers = mom.getInventoryObjectIds(userClassId);
        Trace.trace(this.TRACE_MASKT, "definedUsers " + definedUsers.size());
        Iterator iterator = definedUsers.iterator();
        ObjectId objectId;
        User user;
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            user = (User)mom.get(objectId);
            Trace.trace(this.TRACE_MASKT, "defineduser " + user.getUIInfo().getName());
        }
        iterator = definedUsers.iterator();
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            Trace.trace(this.TRACE_MASKT, "objectid looking for " + objectId);
            if (newUsers.containsKey(objectId)) {
                user = (User)mom.get(objectId);
                Trace.trace(this.TRACE_MASKT,
                            "id found in definedUsers " + user.getUIInfo().getName());
                dataObj = (PersistentData)newUsers.get(objectId);
                // This variant does not update matched users in place: it unpersists the current
                // user and removes it from the manager, then builds a new User from the saved data
                // using the same six-name key rule, adds it and persists it.
                user.unpersist();
                mom.remove(objectId);
                String keyLast = user.getUserName();
                String key = null;
                if (keyLast.equals("ACSADMIN") || keyLast.equals("ADVANCED") ||
                    keyLast.equals("OPERATOR") || keyLast.equals("PEDEBUG") ||
                    keyLast.equals("SERVICE") ||
                    keyLast.equals("SYSPROG")) {
                    key =
                            user.getClass().getName() + "." + keyLast;
                }
                User newUser = new User(dataObj, key);
                mom.add(newUser);
                // PEMODE is excluded from persist here too, checked on the newly built user's
                // name.
                if (!newUser.getUserName().equals("PEMODE")) {
                    try {
                        newUser.persist();
                    } catch (Exception exc) {
                        Trace.trace(this.TRACE_MASKF, "Exception caught!" + exc);
                        Trace.trace(this.TRACE_MASKF, exc);
                    }
                }
                newUsers.remove(objectId);
                objsToDel.add(objectId);
            }
        }        
        for (int i = 0; i < objsToDel.size(); i++) {
            definedUsers.remove(objsToDel.get(i));
        }            
        Trace.trace(this.TRACE_MASKT, "definedusers left " + definedUsers.size());
        Trace.trace(this.TRACE_MASKT, "newusers left " + newUsers.size());
        Iterator newResIt = newUsers.keySet().iterator();
        while (newResIt.hasNext()) {
            objectId = (ObjectId)newResIt.next();
            dataObj = (PersistentData)newUsers.get(objectId);
            // New users here are added and persisted without a call to updatePersistedUser.
            User newUser = new User(dataObj, null);
            mom.add(newUser);
            try {
                newUser.persist();
            } catch (Exception exc) {
                Trace.trace(this.TRACE_MASKF, "Exception caught!" + exc);
                Trace.trace(this.TRACE_MASKF, exc);
            }
            Trace.trace(this.TRACE_MASKT, "user created is " + newUser.getUIInfo().getName());                
        }
        iterator = definedUsers.iterator();
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            user = (User)mom.get(objectId);
            // Leftover users follow the same displayable rule as in processUsers.
            if (user.isDisplayable()) {
                Trace.trace(this.TRACE_MASKT, "removing user " + user.getUIInfo().getName());
                user.unpersist();
                mom.remove(objectId);
            }
        }
    }

    /**
         * A support method for the restoreData to process any CustomizedUserRole PersistentData.
         */
    public void processRoles(TreeMap newRoles) {
        int x = 0;
        PersistentData dataObj;
        List objsToDel = new ArrayList();
        Trace.trace(this.TRACE_MASKT, "-> UserProfSaveRestore.processRoles(newRoles) ");
        Trace.trace(this.TRACE_MASKT, "newRoles size is " + newRoles.size());
        // Follows the same three phases as processUsers and needs mom to be set first in the same
        // way.
        Set definedRoles = mom.getInventoryObjectIds(customizedUserRoleClassId);
        Trace.trace(this.TRACE_MASKT, "definedRoles " + definedRoles.size());
        Iterator iterator = definedRoles.iterator();
        ObjectId objectId;
        CustomizedUserRole role;
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            role = (CustomizedUserRole)mom.get(objectId);
            Trace.trace(this.TRACE_MASKT, "definedrole " + role.getUIInfo().getName());
        }
        iterator = definedRoles.iterator();
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            Trace.trace(this.TRACE_MASKT, "objectid looking for " + objectId);
            if (newRoles.containsKey(objectId)) {
                role = (CustomizedUserRole)mom.get(objectId);
                Trace.trace(this.TRACE_MASKT,
                            "id found in definedRoles " + role.getUIInfo().getName());
                dataObj = (PersistentData)newRoles.get(objectId);
                // Matched roles are replaced, not updated: the old object is unpersisted and
                // removed, then a new one built from the saved data with a null second argument is
                // added under the matching ID and persisted.
                role.unpersist();
                mom.remove(objectId);
                role.getName();
                String storedVal = null;
                CustomizedUserRole newRole = new CustomizedUserRole(dataObj, storedVal);
                mom.add(newRole);
                try {
                    newRole.persist();
                } catch (Exception exc) {
                    Trace.trace(this.TRACE_MASKF, "Exception caught!" + exc);
                    Trace.trace(this.TRACE_MASKF, exc);
                }
                newRoles.remove(objectId);
                objsToDel.add(objectId);
            }
        }        
        for (int i = 0; i < objsToDel.size(); i++) {
            definedRoles.remove(objsToDel.get(i));
        }            
        Trace.trace(this.TRACE_MASKT, "definedroles left " + definedRoles.size());
        Trace.trace(this.TRACE_MASKT, "newroles left " + newRoles.size());
        // Saved roles with no current counterpart are created in ascending object ID order; a
        // persist failure is traced and the loop continues.
        Iterator newResIt = newRoles.keySet().iterator();
        while (newResIt.hasNext()) {
            objectId = (ObjectId)newResIt.next();
            dataObj = (PersistentData)newRoles.get(objectId);
            CustomizedUserRole newRole = new CustomizedUserRole(dataObj, null);
            mom.add(newRole);
            try {
                newRole.persist();
            } catch (Exception exc) {
                Trace.trace(this.TRACE_MASKF, "Exception caught!" + exc);
                Trace.trace(this.TRACE_MASKF, exc);
            }
            Trace.trace(this.TRACE_MASKT, "role created is " + newRole.getUIInfo().getName());                
        }
        // Every leftover current role is unpersisted and removed, with no displayable check of the
        // kind users get, so roles absent from the saved data do not survive a restore.
        iterator = definedRoles.iterator();
        while (iterator.hasNext()) {
            objectId = (ObjectId)iterator.next();
            role = (CustomizedUserRole)mom.get(objectId);
            role.unpersist();
            mom.remove(objectId);
        }
    }
}
