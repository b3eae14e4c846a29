/*
 * Holds the string keys that identify console tasks and turns a key into an ObjectId for its
 * managed object. getObjectIdFromKey looks the key up in a lazily built map of {package, class}
 * pairs. Any key not in the map falls back to the generic framework Task class, and the result is
 * tagged with the key as its Name property. Only the activate and deactivate keys have their own
 * entries, and both point to ActivationCT.
 */
package com.ibm.hwmca.base.managed;

import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.HashMap;

public class BaseTaskKeys {

  public static final String ACTIVATE = "base.task.activate";
  public static final String ACTIVATION_PROFILES = "base.task.actprof";
  public static final String ANALYZE_INTERNAL_CODE = "base.task.anlintcode";
  public static final String ARCHIVE_SECURITY_LOGS = "base.task.archseclogs";
  public static final String AUTHORIZE_INTERNAL_CODE = "base.task.authintcode";
  public static final String BACKUP_CONSOLE_DATA = "base.task.backup";
  public static final String BACKUP_CRITICAL_DATA = "base.task.backupcrit";
  public static final String BASE_DOMAIN_SECURITY = "base.task.domsec";
  public static final String CHANGE_INTERNAL_CODE = "base.task.chgintcode";
  public static final String CHANGE_INTERNAL_CODE_RESTART = "base.task.chgintcoderestart";
  /**
   * Unlike the other keys, this value is a fully qualified class name rather than a dotted
   * base.task key. It is not in the class map, so getObjectIdFromKey gives it the Task fallback.
   */
  public static final String CONFIG_DATA_REPLICATION = 
   "com.ibm.hwmca.base.saverest.ConfigDataRepTasklet";
  public static final String CONSOLE_DATE_TIME = "base.task.datetime";
  public static final String CONSOLE_EVENTS = "base.task.evtlog";
  public static final String CONSOLE_INFORMATION = "base.task.consinfo";
  public static final String CONSOLE_LOGS = "base.task.log";
  public static final String CONSOLE_REPAIR = "base.task.repair";
  public static final String LOAD_XML_PROBLEMS = "base.task.loadXML";
  public static final String CONSOLE_SETTINGS = "base.task.conssettings";
  public static final String CONSOLE_TASKS_PERFORMED = "base.task.tasksperformed";
  public static final String COPY_LOGS_DISKETTE = "base.task.copylogsdiskette";
  public static final String COPY_LOGS_FM_DISKETTE = "base.task.copylogsfmdiskette";
  public static final String DEACTIVATE = "base.task.deactivate";
  public static final String EDIT_VPD = "base.task.vpdedit";
  public static final String FORMAT_DVD = "base.task.formatdvd";
  public static final String GROUPING = "base.task.grouping";
  public static final String HARDWARE_MESSAGES = "base.task.hwmsg";
  public static final String IBM_SERVICE_SUPPORT_SYSTEM = "base.task.servsys";
  public static final String LOGOFF = "base.task.logoff";
  public static final String MOM_DEBUG = "base.task.momdebug";
  public static final String NETWORK_DIAGNOSTICS = "base.task.netdiag";
  public static final String NOTIFICATION_TASK = "base.task.notify";
  public static final String OS_MESSAGES = "base.task.osmsg";
  public static final String REBUILD_VPD = "base.task.rebuildvpd";
  public static final String REMOTE_CONNECT_SERVICE = "base.task.remconsq";
  public static final String REPORT_PROBLEM = "base.task.manualpa";
  public static final String RESTORE_CRITICAL_DATA = "base.task.hdrestore";
  public static final String RSF_REQUESTS_STATUS = "base.task.rsfrequests";
  public static final String SAVE_RESTORE_CUSTOMIZABLE_DATA = "base.task.saverest";
  public static final String SAVE_UPGRADE_DATA = "base.task.saveupgrade";
  public static final String SCHEDULED_OPERATIONS = "base.task.schedops";
  public static final String SCHEDULED_OPERATIONSC = "base.task.schedopsc";
  public static final String SECURITY_LOGS = "base.task.viewseclogs";
  public static final String SERVICE_HISTORY = "base.task.servhist";
  public static final String SIM_DEBUG = "base.task.simdebug";
  public static final String SINGLE_STEP_INTERNAL_CODE = "base.task.ssintcode";
  public static final String SINGLE_STEP_INTERNAL_CODE_RESTART = "base.task.ssintcoderestart";
  public static final String SUPPORT = "base.task.support";
  public static final String TEST_TASK_LOGDISP = "test.task.logdisp";
  public static final String TEST_TASK_TRACE = "test.task.trace";
  public static final String TOGGLE_LOCK = "base.task.togglelock";
  public static final String TOWER_SERVICES = "base.task.twrsrvcode";
  public static final String TRACE = "base.task.trace";
  public static final String TRANSMIT_CSD = "base.task.transmitcsd";
  public static final String TRANSMIT_VPD = "base.task.transmitvpd";
  public static final String USER_PROFILES = "base.task.userprof";
  public static final String USER_ROLES = "base.task.userrole";
  public static final String USER_SETTINGS = "base.task.usersettings";
  public static final String VIEW_ACTIVATION_PROFILES = "base.task.vactprof";
  /**
   * Has the same value as CONSOLE_EVENTS, so the two constants produce equal ObjectIds and cannot
   * be told apart by key.
   */
  public static final String VIEW_CONSOLE_EVENTS = "base.task.evtlog";

  /** Task keys mapped to {package, class} of their managed object; built lazily. */
  private static volatile HashMap classMap = null;

  /**
   * Builds a new ObjectId on every call. For example, base.task.activate yields package
   * com.ibm.hwmca.base.activate, class ActivationCT, Name=base.task.activate. By contrast,
   * base.task.logoff yields com.ibm.hwmca.fw.managed.Task with Name=base.task.logoff.
   */
  public static ObjectId getObjectIdFromKey(String key) {
    String[] classInfo;
    // The map is filled on first use and published only once complete, so concurrent first calls
    // may each build a map, and one of them replaces the other.
    HashMap map = classMap;
    // The volatile field is read once into a local, so the lookup below uses a single map even if
    // another thread publishes its own map in the meantime.
    if (map == null) {
      map = new HashMap();
      map.put("base.task.activate", new String[] {
          "com.ibm.hwmca.base.activate", "ActivationCT"});
      map.put("base.task.deactivate", new String[] {
          "com.ibm.hwmca.base.activate", "ActivationCT"});
      // Assigned only after both entries are in, so a thread that sees a non-null classMap sees
      // the map with both entries filled.
      classMap = map;
    }
    classInfo = (String[])map.get(key);
    // An unknown key, or null, finds nothing in the map and falls back to the framework's generic
    // Task class.
    if (classInfo == null) {
      classInfo = new String[] {"com.ibm.hwmca.fw.managed", "Task"};
    }
    ObjectId objectId = new ObjectId(classInfo[0], classInfo[1]);
    // The key itself becomes the Name key property, which is what tells apart two keys that map to
    // the same class, such as activate and deactivate.
    objectId.setKeyProperty("Name", key);
    return objectId;
  }
}
