/*
 * Pairs a class id with an array of capability strings, and its getters and setters trace their
 * entry and exit. The static getClassIds scans every Tower in the managed object manager's
 * inventory and collects the class ids whose capability list contains a given string. The array is
 * stored and returned by reference, not copied.
 */
package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MOCapabilities {

  // tracing info
  private final static String TRACE_MASKT = "XFRMMOCT";
  private final static String TRACE_MASKF = "XFRMMOCF";
  private final static String TRACE_MASKD = "XFRMMOCD";

  // hardware messages capability
  public static final String HW_MESSAGES_CAPABILITY =
    "HW_MESSAGES_CAPABILITIES";

  // OS messages capability
  public static final String OS_MESSAGES_CAPABILITY =
    "OS_MESSAGES_CAPABILITIES";

  // The class id to which the capabilities refer.
  private ClassId classId;

  // The capabilities supplied by this class id
  private String[] capabilities;

  /**
   * Neither argument is checked, but getClassIds reads the class id and the capability array of
   * each tower's entries.
   */
  public MOCapabilities(ClassId classId, String[] capabilities) {
    Trace.trace(TRACE_MASKT, "-> MOCapabilities.MOCapabilities(" + classId +
                ", " + capabilities + ")");
    this.classId = classId;
    this.capabilities = capabilities;
    Trace.trace(TRACE_MASKT, "<- MOCapabilities.MOCapabilities()");
  }

  public String[] getCapabilities() {
    Trace.trace(TRACE_MASKT, "<> MOCapabilities.getCapabilities()");
    return capabilities;
  }

  public void setCapabilities(String[] capabilities) {
    Trace.trace(TRACE_MASKT, "-> MOCapabilities.setCapabilities(" +
                capabilities + ")");
    this.capabilities = capabilities;
    Trace.trace(TRACE_MASKT, "<- MOCapabilities.setCapabilities()");
  }

  public ClassId getClassId() {
    Trace.trace(TRACE_MASKT, "<> MOCapabilities.getClassId()");
    return classId;
  }

  public void setClassId(ClassId classId) {
    Trace.trace(TRACE_MASKT, "-> MOCapabilities.setClassId(" + classId + ")");
    this.classId = classId;
    Trace.trace(TRACE_MASKT, "<- MOCapabilities.setClassId()");
  }

  /**
   * Gets the class ids which, according to the MOCapabilities of all towers
   * in the inventory, support the specified capability.
   */
  public static Set getClassIds(String capability) {
    Trace.trace(TRACE_MASKT, "-> MOCapabilities.getAllClassIds(" +
                capability + ")");

    // A set means a class id that several towers report appears once. The set is empty when no
    // tower lists the capability.
    Set result = new HashSet(0);

    ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

    // get all towers
    Set towers = mom.getInventoryObjects(new ClassId(Tower.class));
    Iterator iterator = towers.iterator();
    while (iterator.hasNext()) {
      Tower tower = (Tower)iterator.next();
      MOCapabilities[] mocs = tower.getMOCapabilities();
      // For example, a tower with two entries, only one of them listing HW_MESSAGES_CAPABILITY,
      // adds just that entry's class id.
      for (int j = 0; j < mocs.length; j++) {
        MOCapabilities moc = mocs[j];
        ClassId classId = moc.getClassId();
        String[] caps = moc.getCapabilities();
        for (int k = 0; k < caps.length; k++) {
          String cap = caps[k];
          // The match is exact and case-sensitive. A null capability argument matches nothing, so
          // the result is empty.
          if (cap.equals(capability)) {
            result.add(classId);
            // The class id is already added, so the rest of this entry's list is skipped and
            // repeated capability strings have no effect.
            break;
          }
        }
      }
    }

    Trace.trace(TRACE_MASKT, "<- MOCapabilities.getAllClassIds()");
    return result;
  }
}
