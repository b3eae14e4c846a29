package com.ibm.hwmca.base.grouping;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.PatternMatchGroup;
import com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Saves every UserDefinedManagedObjectGroup as a set of GroupingRestoreData and rebuilds the
 * groups from that set on restore. Type code 1 marks a PatternMatchGroup and 0 marks a plain
 * group.
 */
public class GroupSaveRestore implements CustomizableData {
  private static final String TRACE_MASKT = "XSETASRT";

  private static final String TRACE_MASKF = "XSETASRF";

  private static final String TRACE_MASKD = "XSETASRD";

  /**
   * The class is looked up once and cached in udmogClass, so both ClassId fields name the same
   * class. This one is used by cleanupOldGroups and the other by getSaveableData.
   */
  private ClassId userDefinedManagedObjectGroupClassId = new ClassId(
      udmogClass == null
          ? (udmogClass = classForName("com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup"))
          : udmogClass);

  private UIInfo uiinfo = null;

  static Class groupSaveRestoreClass;

  /**
   * The key is the fully qualified name of this class, so it stays the same for as long as the
   * class name does.
   */
  private static String customDataKey = (groupSaveRestoreClass == null
      ? (groupSaveRestoreClass = classForName("com.ibm.hwmca.base.grouping.GroupSaveRestore"))
      : groupSaveRestoreClass).getName();

  /**
   * We're going to save and restore all UserDefinedManagedObjectGroups.
   */
  private ClassId udmanagedObjectGroupClassId = new ClassId(
      udmogClass == null
          ? (udmogClass = classForName("com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup"))
          : udmogClass);

  ManagedObjectManager mom;

  static Class udmogClass;

  /**
   * GroupSaveRestore constructor.
   */
  public GroupSaveRestore() {
    Trace.trace(TRACE_MASKT, "<> GroupSaveRestore constructor");

    uiinfo = new UIInfo(new LocalizableText("Group Data"), new LocalizableText(
        "Example caption"), "imgpath");
    mom = ManagedObjectManager.getManagedObjectManager();
  }

  /**
   * Since we have the UIInfo object, return it.
   * 
   * @return the UIInfo of the Customizable Data.
   */
  public UIInfo getUIInfo() {
    return uiinfo;
  }

  /**
   * This is where the UDGroups gets saved.
   * This is the "Backup".
   */
  public Serializable getSaveableData() {
    Trace.trace(TRACE_MASKT, "> GroupSaveRestore getSaveableData");

    Set savedItems = new HashSet();
    mom = ManagedObjectManager.getManagedObjectManager();
    Set inventory = mom.getInventory(udmanagedObjectGroupClassId);
    Iterator iterator = inventory.iterator();
    while (iterator.hasNext()) {
      // Get the object's information
      UserDefinedManagedObjectGroup obj = (UserDefinedManagedObjectGroup) iterator
          .next();
      GroupingRestoreData item;
      PersistentData groupData = obj.getPersistentData();

      // we need to know its type (pattern match or regular)
      if (obj instanceof PatternMatchGroup) {
        item = new GroupingRestoreData(groupData, 1);
        Trace.trace(TRACE_MASKT,
            "<> GroupSaveRestore:getSaveableData patternmatch found ");
      } else {
        item = new GroupingRestoreData(groupData, 0);
        Trace.trace(TRACE_MASKT,
            "<> GroupSaveRestore:getSaveableData udgroup found ");
      }

      savedItems.add(item);
    }

    Trace.trace(TRACE_MASKT, "<- GroupSaveRestore getSaveableData");
    // restoreData casts this back to Set, so the saved form must stay a Set holding only
    // GroupingRestoreData.
    return (Serializable) savedItems;

  }

  /**
   * Cleans up all existing groups to avoid duplicates,
   * then restores the saved group data.
   */
  public void restoreData(Serializable savedData) {
    Trace.trace(TRACE_MASKD, "Restoring the previously saved UDGroups object");
    UserDefinedManagedObjectGroup newGroup;
    PatternMatchGroup patGroup;

    // Cast the data into the known format.
    Set inventory = (Set) savedData;

    // Remove the currently existing groups first.
    cleanupOldGroups();

    Iterator iterator = inventory.iterator();
    while (iterator.hasNext()) {
      GroupingRestoreData dataObj = (GroupingRestoreData) iterator.next();
      // Only 0 gives a plain group. Every other value, including 1, builds a PatternMatchGroup.
      if (dataObj.getObjectType() == 0) {
        // Create a new group using the saved data.
        newGroup =
            new UserDefinedManagedObjectGroup(dataObj.getPersistentData(), null);
        // The group is added to the manager before it is persisted. A failed persist is traced
        // and logged, and the other groups are still restored.
        mom.add(newGroup);

        // persist the new group
        try {
          newGroup.persist();
        } catch (Exception exc) {
          Trace.trace(TRACE_MASKF, "Exception caught!" + exc);
          Trace.trace(TRACE_MASKF, exc);
          new FrameworkLog(GroupingErrorIds.LOGINFO, GroupingErrorIds.GROUPING_APP_ERROR, exc).log();
        }
      } else {
        // Create a new PatternMatchGroup group using the saved data.
        patGroup =
            new PatternMatchGroup(dataObj.getPersistentData(), null);
        mom.add(patGroup);

        // persist the new group
        try {
          patGroup.persist();
        } catch (Exception exc) {
          Trace.trace(TRACE_MASKF, "Exception caught!" + exc);
          Trace.trace(TRACE_MASKF, exc);
          new FrameworkLog(GroupingErrorIds.LOGINFO, GroupingErrorIds.GROUPING_APP_ERROR, exc).log();
        }
      }
    }

    Trace.trace(TRACE_MASKF, "Restore UserDefinedManagedObjectGroups");
  }

  /**
   * Return the custom data key.
   */
  public String getCustomDataKey() {
    return customDataKey;
  }

  /**
   * ManagedObjectGroups have no way of "knowing" that they need to go away.
   * Unpersists and removes all objects which are about to be overlaid.
   */
  public void cleanupOldGroups() {
    Set inventory = mom.getInventoryObjectIds(userDefinedManagedObjectGroupClassId);
    Iterator iterator = inventory.iterator();
    while (iterator.hasNext()) {
      // Get the object's info
      ObjectId obj = (ObjectId) iterator.next();
      // Each group is unpersisted and then removed, so both its stored and its in-memory forms are
      // dropped.
      UserDefinedManagedObjectGroup curGroup =
          (UserDefinedManagedObjectGroup) mom.get(obj);
      // unpersist everything
      curGroup.unpersist();
      // Remove the current object now...
      mom.remove(obj);
    }
  }
  /**
   * Method classForName.
   * 
   * @param className
   * @return Class
   */
  static Class classForName(String className) {
    try {
      // The checked exception becomes an Error, so field initializers can call this without
      // handling it.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
