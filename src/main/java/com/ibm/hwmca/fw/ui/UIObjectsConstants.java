package com.ibm.hwmca.fw.ui;

/**
 * The constants for the UIObjects hierarchy of classes. These
 * can be included in any file in this hierarchy by implementing this
 * interface.
 * <p>
 * The UIObjects hierarchy de-serializes a bit file, named <i>objects</i>,
 * located in the context resource directory on the HMC. The root node of this
 * class hierarchy is the com.ibm.hwmca.fw.ui.UIObjects class,
 * which orchestrates the de-serialisation of the bit file and its
 * storage in logical record objects. The logical records represent, among other
 * things, the tasks, task groups and objects contained within the file.
 * 
 */
public interface UIObjectsConstants
{
//
// The names of the logical properties common to all objects.
//
public static final String TYPE_PROPERTY =
            "Type";
/**
 * Logical property names. ALL_PROPERTY_NAMES and the property-name lists below refer to these
 * constants, so renaming a value changes every list and map keyed on it.
 */
public static final String NAME_PROPERTY =
            "Name";
public static final String NAME_KEY_PROPERTY =
            "NameKey";
public static final String CAPTION_PROPERTY =
            "Caption";
public static final String CAPTION_KEY_PROPERTY =
            "CaptionKey";
public static final String OBJECT_ID_NAME_KEY_PROPERTY =
            "ObjectIdNameKey";
public static final String STATUS_TEXT_PROPERTY =
            "Status";
public static final String STATUS_SHORT_ID_PROPERTY =
            "StatusShortId";
public static final String IMAGE_NAME_PROPERTY =
            "Image";
public static final String BUSY_PROPERTY =
            "Busy";
public static final String LOCKED_PROPERTY =
            "Locked";
public static final String ROOT_PROPERTY =
            "Root";
public static final String ACCEPTABLE_PROPERTY =
            "Acceptable";
public static final String ATTENTIONS_EXIST_PROPERTY =
            "AttentionsExist";
public static final String ATTENTION_TASK_SHORT_ID_PROPERTY =
            "AttentionTaskShortId";
/**
 * The last of the sixteen logical property names. A property added after it must also be added to
 * ALL_PROPERTY_NAMES and the label key list, and given a label key in the map.
 */
public static final String TARGET_REQUIRED_PROPERTY =
            "TargetRequired";

/**
 * Index-for-index parallel to ALL_PROPERTY_LABEL_KEYS: entry n here is labelled by entry n there.
 * Both hold 16 entries in the same order.
 */
public static final String[] ALL_PROPERTY_NAMES =
{
TYPE_PROPERTY, NAME_PROPERTY,
 NAME_KEY_PROPERTY,
CAPTION_PROPERTY,
 CAPTION_KEY_PROPERTY,
OBJECT_ID_NAME_KEY_PROPERTY,
STATUS_TEXT_PROPERTY,
STATUS_SHORT_ID_PROPERTY,
IMAGE_NAME_PROPERTY,
BUSY_PROPERTY,
LOCKED_PROPERTY,
ROOT_PROPERTY,
ACCEPTABLE_PROPERTY,
ATTENTIONS_EXIST_PROPERTY,
ATTENTION_TASK_SHORT_ID_PROPERTY,
TARGET_REQUIRED_PROPERTY
};

/**
 * Resource bundle keys for the property labels, one per logical property name.
 * UIObjectsPropertyLabelKeys maps each name to its key.
 */
public static final String TYPE_PROPERTY_LABEL_KEY =
            "uif.property.label.type";
public static final String NAME_PROPERTY_LABEL_KEY =
            "uif.property.label.name";
public static final String NAME_KEY_PROPERTY_LABEL_KEY =
            "uif.property.label.name.key";
public static final String CAPTION_PROPERTY_LABEL_KEY =
            "uif.property.label.caption";
public static final String CAPTION_KEY_PROPERTY_LABEL_KEY =
            "uif.property.label.caption.key";
public static final String OBJECT_ID_NAME_KEY_PROPERTY_LABEL_KEY =
            "uif.property.label.objectid.key";
public static final String STATUS_TEXT_PROPERTY_LABEL_KEY =
            "uif.property.label.status";
public static final String STATUS_SHORT_ID_PROPERTY_LABEL_KEY =
            "uif.property.label.status.shortid";
public static final String IMAGE_NAME_PROPERTY_LABEL_KEY =
            "uif.property.label.image";
public static final String BUSY_PROPERTY_LABEL_KEY =
            "uif.property.label.busy";
public static final String LOCKED_PROPERTY_LABEL_KEY =
            "uif.property.label.locked";
public static final String ROOT_PROPERTY_LABEL_KEY =
            "uif.property.label.root";
public static final String ACCEPTABLE_PROPERTY_LABEL_KEY =
            "uif.property.label.acceptable";
public static final String ATTENTIONS_EXIST_PROPERTY_LABEL_KEY =
            "uif.property.label.attentions.exist";
public static final String ATTENTION_TASK_SHORT_ID_PROPERTY_LABEL_KEY =
            "uif.property.label.attention.task.shortid";
public static final String TARGET_REQUIRED_PROPERTY_LABEL_KEY =
            "uif.property.label.target.required";

/**
 * Must stay in the same order and length as ALL_PROPERTY_NAMES, because the two arrays are paired
 * by index.
 */
public static final String[] ALL_PROPERTY_LABEL_KEYS =
{
TYPE_PROPERTY_LABEL_KEY, NAME_PROPERTY_LABEL_KEY,
NAME_KEY_PROPERTY_LABEL_KEY,
CAPTION_PROPERTY_LABEL_KEY,
CAPTION_KEY_PROPERTY_LABEL_KEY,
OBJECT_ID_NAME_KEY_PROPERTY_LABEL_KEY,
STATUS_TEXT_PROPERTY_LABEL_KEY,
STATUS_SHORT_ID_PROPERTY_LABEL_KEY,
IMAGE_NAME_PROPERTY_LABEL_KEY,
BUSY_PROPERTY_LABEL_KEY,
LOCKED_PROPERTY_LABEL_KEY,
ROOT_PROPERTY_LABEL_KEY,
ACCEPTABLE_PROPERTY_LABEL_KEY,
ATTENTIONS_EXIST_PROPERTY_LABEL_KEY,
ATTENTION_TASK_SHORT_ID_PROPERTY_LABEL_KEY,
TARGET_REQUIRED_PROPERTY_LABEL_KEY
};

/**
 * The logical property names expected to be found in <i>task</i> and, 
 * except where noted below, <i>group</i> instances.
 */
public static final String[] TASK_PROPERTY_NAMES =
{
TYPE_PROPERTY, NAME_PROPERTY,
 NAME_KEY_PROPERTY,
CAPTION_PROPERTY,
 CAPTION_KEY_PROPERTY,
OBJECT_ID_NAME_KEY_PROPERTY,
IMAGE_NAME_PROPERTY,
ROOT_PROPERTY,
ATTENTIONS_EXIST_PROPERTY,
ATTENTION_TASK_SHORT_ID_PROPERTY,
TARGET_REQUIRED_PROPERTY
};

/**
 * The logical property names expected to be found in <i>group</i> instances 
 * ONLY.
 */
public static final String[] TASK_GROUP_PROPERTY_NAMES =
{
TYPE_PROPERTY, NAME_PROPERTY,
 NAME_KEY_PROPERTY,
CAPTION_PROPERTY,
 CAPTION_KEY_PROPERTY,
OBJECT_ID_NAME_KEY_PROPERTY,
IMAGE_NAME_PROPERTY,
ROOT_PROPERTY,
};

/**
 * The logical property names expected to be found in <i>task</i> and <i>group</i>
 * instances.
 */
public static final String[] ALL_TASK_PROPERTY_NAMES =
{
TYPE_PROPERTY, NAME_PROPERTY,
 NAME_KEY_PROPERTY,
CAPTION_PROPERTY,
 CAPTION_KEY_PROPERTY,
OBJECT_ID_NAME_KEY_PROPERTY,
IMAGE_NAME_PROPERTY,
ROOT_PROPERTY,
ATTENTIONS_EXIST_PROPERTY,
ATTENTION_TASK_SHORT_ID_PROPERTY,
TARGET_REQUIRED_PROPERTY
};

/**
 * The logical property names expected to be found in <i>objects</i> file 
 * managed objects and, except where noted below, managed object group
 * instances.
 */
public static final String[] MANAGED_OBJECT_PROPERTY_NAMES =
{
TYPE_PROPERTY, NAME_PROPERTY,
 NAME_KEY_PROPERTY,
CAPTION_PROPERTY,
 CAPTION_KEY_PROPERTY,
OBJECT_ID_NAME_KEY_PROPERTY,
STATUS_TEXT_PROPERTY,
STATUS_SHORT_ID_PROPERTY,
IMAGE_NAME_PROPERTY,
BUSY_PROPERTY,
LOCKED_PROPERTY,
ROOT_PROPERTY,
ACCEPTABLE_PROPERTY,
ATTENTIONS_EXIST_PROPERTY,
ATTENTION_TASK_SHORT_ID_PROPERTY
};

/**
 * The logical property names expected to be found in <i>group</i> instances 
 * ONLY.
 */
public static final String[] MANAGED_OBJECT_GROUP_PROPERTY_NAMES =
{
TYPE_PROPERTY, NAME_PROPERTY,
 NAME_KEY_PROPERTY,
CAPTION_PROPERTY,
 CAPTION_KEY_PROPERTY,
IMAGE_NAME_PROPERTY,
ROOT_PROPERTY,
ACCEPTABLE_PROPERTY
};

/**
 * The logical property names expected to be found in <i>objects</i> file 
 * managed objects and managed object group instances.
 */
public static final String[] ALL_MANAGED_OBJECT_PROPERTY_NAMES =
{
TYPE_PROPERTY, NAME_PROPERTY,
 NAME_KEY_PROPERTY,
CAPTION_PROPERTY,
 CAPTION_KEY_PROPERTY,
OBJECT_ID_NAME_KEY_PROPERTY,
STATUS_TEXT_PROPERTY,
STATUS_SHORT_ID_PROPERTY,
IMAGE_NAME_PROPERTY,
BUSY_PROPERTY,
LOCKED_PROPERTY,
ROOT_PROPERTY,
ACCEPTABLE_PROPERTY,
ATTENTIONS_EXIST_PROPERTY,
ATTENTION_TASK_SHORT_ID_PROPERTY
};

/**
 * The labels of the logical properties.
 */
public static final String TYPE_LABEL_KEY =
            "uif.property.label.type";
/**
 * These carry the same string values as the *_PROPERTY_LABEL_KEY constants above. Changing a key
 * in one set without the other makes the two sets disagree.
 */
public static final String NAME_LABEL_KEY =
            "uif.property.label.name";
public static final String NAME_KEY_LABEL_KEY =
            "uif.property.label.name.key";
public static final String CAPTION_LABEL_KEY =
            "uif.property.label.caption";
public static final String CAPTION_KEY_LABEL_KEY =
            "uif.property.label.caption.key";
public static final String OBJECT_ID_NAME_KEY_LABEL_KEY =
            "uif.property.label.objectid.key";
public static final String STATUS_TEXT_LABEL_KEY =
            "uif.property.label.status";
public static final String STATUS_SHORT_ID_LABEL_KEY =
            "uif.property.label.status.shortid";
public static final String IMAGE_NAME_LABEL_KEY =
            "uif.property.label.image";
public static final String BUSY_LABEL_KEY =
            "uif.property.label.busy";
public static final String LOCKED_LABEL_KEY =
            "uif.property.label.locked";
public static final String ROOT_LABEL_KEY =
            "uif.property.label.root";
public static final String ACCEPTABLE_LABEL_KEY =
            "uif.property.label.acceptable";
public static final String ATTENTIONS_EXIST_LABEL_KEY =
            "uif.property.label.attentions.exist";
public static final String ATTENTION_TASK_SHORT_ID_LABEL_KEY =
            "uif.property.label.attention.task.shortid";
/**
 * The last of the duplicated label keys; it matches TARGET_REQUIRED_PROPERTY_LABEL_KEY.
 */
public static final String TARGET_REQUIRED_LABEL_KEY =
            "uif.property.label.target.required";
//
// The possible values of the types of de-serialised objects.
//
/**
 * The object type constant used to signify a de-serialised object has an
 * as-yet-undefined type. This type is the default type of a bit file object
 * prior to its de-serialisation.
 */
public static final byte TYPE_UNKNOWN = 0x30;

/**
 * Object type constant used to signify a de-serialised object represents
 * a managed object.
 */
public static final byte TYPE_MANAGED_OBJECT = 0x31;

/**
 * Object type constant used to signify a de-serialised object represents
 * a managed object group.
 */
public static final byte TYPE_MANAGED_OBJECT_GROUP = 0x32;

/**
 * Object type constant used to signify a de-serialised object represents
 * a task.
 */
public static final byte TYPE_TASK = 0x33;

/**
 * Object type constant used to signify a de-serialised object represents
 * a task group.
 */
public static final byte TYPE_TASK_GROUP = 0x34;

/**
 * Object type constant used to signify a de-serialised object represents
 * a console managed object.
 */
public static final byte TYPE_CONSOLE_MANAGED_OBJECT = 0x35;

/**
 * The name of the console actions task group.
 */
     public static final String CONSOLE_ACTIONS_GROUP_KEY =
            "base.taskgroup.consact";

/**
 * The name of the daily task group.
 */
     public static final String DAILY_GROUP_KEY =
            "base.taskgroup.daily";

// And the logical property values.

public static final byte BYTE_TRUE  = 'T';
/**
 * The one-byte encodings of logical true and false. As the ASCII characters 'T' and 'F', each fits
 * a one-byte flag field of a record.
 */
public static final byte BYTE_FALSE = 'F';

//
// Files/directories which can be found beneath the contextPath/TEMP_DIR 
//

/**
 * The context parameter which defines the temp directory to be used by the
 * de-serialising mechanisms.
 */
public static final String TEMP_DIR_KEY = "uitmp";

/**
 * The name given to the temporary file into which the UIObjects bit file is
 * copied for processing.
 */
public static final String OBJECTS_FILE_NAME = "objects";

/**
 * The prefix given to temporary files into which collections of objects 
 * contained by a UIObjectsGroup are copied.
 */
public static final String GROUP_FILE_NAME_PREFIX = "group."; 
/**
 * The file-name prefix used for the copied contents of a task group, alongside
 * GROUP_FILE_NAME_PREFIX.
 */
public static final String TASK_GROUP_FILE_NAME_PREFIX = "task."; 
/**
 * The file-name prefix used for the copied contents of a managed object group.
 */
public static final String MO_GROUP_FILE_NAME_PREFIX = "mo."; 

/**
 * The name given to the temporary file that is created in the UIClient for the
 * context.
 */
public static final String UNACCEPTABLE_FILE_NAME = "unacceptablemanagedobjects";

/**
 * The name given to the temporary file that is created in the UIClient for the
 * context.
 */
public static final String ROOT_MANAGED_OBJECTS_FILE_NAME = 
	"rootmanagedobjects";

//
// The record format of the bit files used by UIObjects
//

/**
 * The total length of records in the bit file and its sub-components (eg, the
 * contents of <i>shortids.grp</i> and <i>unacceptablemanagedobjects</i>.
 */
     public static final int   RECORD_LENGTH = 752;

// Now the locations and lengths of the fields within each record.
     public static final int    OFFSET_SHORT_ID                       = 0;
     /**
      * The short id is 8 bytes at record offset 0. UIObjectsOffsets compares exactly these 8 bytes
      * when searching for a record.
      */
     public static final int    LENGTH_SHORT_ID                       = 8;
     /**
      * Each offset is the previous offset plus the previous length, so changing one length shifts
      * every later field. The deleted flag sits at byte 8.
      */
     public static final int    OFFSET_DELETED                        = OFFSET_SHORT_ID +
                                                                        LENGTH_SHORT_ID;
     public static final int    LENGTH_DELETED                        = 1;
     /**
      * The type byte is at offset 9. One byte is enough for the TYPE_ constants, which run from
      * 0x30 to 0x35 (ASCII '0' to '5').
      */
     public static final int    OFFSET_TYPE                           = OFFSET_DELETED +
                                                                        LENGTH_DELETED;
     public static final int    LENGTH_TYPE                           = 1;
     /**
      * The busy flag is at offset 10. Each flag that follows is a single byte, wide enough for
      * BYTE_TRUE or BYTE_FALSE.
      */
     public static final int    OFFSET_BUSY                           = OFFSET_TYPE +
                                                                        LENGTH_TYPE;
     public static final int    LENGTH_BUSY                           = 1;
     /**
      * The root flag is at offset 11.
      */
     public static final int    OFFSET_ROOT                           = OFFSET_BUSY +
                                                                        LENGTH_BUSY;
     public static final int    LENGTH_ROOT                           = 1;
     /**
      * The acceptable flag is at offset 12.
      */
     public static final int    OFFSET_ACCEPTABLE                     = OFFSET_ROOT +
                                                                        LENGTH_ROOT;
     public static final int    LENGTH_ACCEPTABLE                     = 1;
     /**
      * The locked flag is at offset 13.
      */
     public static final int    OFFSET_LOCKED                         = OFFSET_ACCEPTABLE +
                                                                        LENGTH_ACCEPTABLE;
     public static final int    LENGTH_LOCKED                         = 1;
     /**
      * The attentions-exist flag is at offset 14.
      */
     public static final int    OFFSET_ATTNS_EXIST                    = OFFSET_LOCKED +
                                                                        LENGTH_LOCKED;
     public static final int    LENGTH_ATTNS_EXIST                    = 1;

     /**
      * The target-required flag is at offset 15. It is the last one-byte field, so the fixed-width
      * text fields start at 16.
      */
     public static final int    OFFSET_TARGET_REQUIRED                = OFFSET_ATTNS_EXIST +
                                                                        LENGTH_ATTNS_EXIST;
     public static final int    LENGTH_TARGET_REQUIRED                = 1;

     /**
      * The status short id is at offset 16 and, like the record short id, is 8 bytes long.
      */
     public static final int    OFFSET_STATUS_SHORT_ID                = OFFSET_TARGET_REQUIRED +
                                                                        LENGTH_TARGET_REQUIRED;
     public static final int    LENGTH_STATUS_SHORT_ID                = 8;
     /**
      * The attention task short id is at offset 24 and is 8 bytes long.
      */
     public static final int    OFFSET_ATTN_TASK_SHORT_ID             = OFFSET_STATUS_SHORT_ID +
                                                                        LENGTH_STATUS_SHORT_ID;
     public static final int    LENGTH_ATTN_TASK_SHORT_ID             = 8;
     /**
      * The image name is at offset 32. From here on every field is 80 bytes, so each one starts 80
      * bytes after the previous.
      */
     public static final int    OFFSET_IMAGE_NAME                     = OFFSET_ATTN_TASK_SHORT_ID +
                                                                        LENGTH_ATTN_TASK_SHORT_ID;
     public static final int    LENGTH_IMAGE_NAME                     = 80;
     /**
      * The name resource is at offset 112 (32 + 80).
      */
     public static final int    OFFSET_NAME_RES                       = OFFSET_IMAGE_NAME + 
                                                                        LENGTH_IMAGE_NAME;
     public static final int    LENGTH_NAME_RES                       = 80;
     /**
      * The name key is at offset 192.
      */
     public static final int    OFFSET_NAME_KEY                       = OFFSET_NAME_RES +
                                                                        LENGTH_NAME_RES;
     public static final int    LENGTH_NAME_KEY                       = 80;
     /**
      * The status resource is at offset 272.
      */
     public static final int    OFFSET_STATUS_RES                     = OFFSET_NAME_KEY +
                                                                        LENGTH_NAME_KEY;
     public static final int    LENGTH_STATUS_RES                     = 80;
     /**
      * The status key is at offset 352.
      */
     public static final int    OFFSET_STATUS_KEY                     = OFFSET_STATUS_RES +
                                                                        LENGTH_STATUS_RES;
     public static final int    LENGTH_STATUS_KEY                     = 80;
     /**
      * The object id name key is at offset 432.
      */
     public static final int    OFFSET_OBJECT_ID_NAME_KEY             = OFFSET_STATUS_KEY +
                                                                        LENGTH_STATUS_KEY;
     public static final int    LENGTH_OBJECT_ID_NAME_KEY             = 80;

     /**
      * The merged key is at offset 512.
      */
     public static final int    OFFSET_MERGED_KEY                     = OFFSET_OBJECT_ID_NAME_KEY +
                                                                        LENGTH_OBJECT_ID_NAME_KEY;
     public static final int    LENGTH_MERGED_KEY                     = 80;

     /**
      * The caption resource is at offset 592.
      */
     public static final int    OFFSET_CAPTION_RES                    = OFFSET_MERGED_KEY +
                                                                        LENGTH_MERGED_KEY;
     public static final int    LENGTH_CAPTION_RES                    = 80;

     /**
      * The caption key is at offset 672.
      */
     public static final int    OFFSET_CAPTION_KEY                    = OFFSET_CAPTION_RES +
                                                                        LENGTH_CAPTION_RES;
     /**
      * The record ends at 672 + 80 = 752, which equals RECORD_LENGTH. Record positions are
      * computed as index times RECORD_LENGTH, so any added field or length change must keep this
      * sum equal to RECORD_LENGTH. Otherwise every record after the first is read from the wrong
      * position.
      */
     public static final int    LENGTH_CAPTION_KEY                    = 80;

// End of record
// TOTAL = OFFSET_CAPTION_KEY + LENGTH_CAPTION_KEY = 752

// ****************************************************************************

//
// The consact group components
//
     public static final String[] CONSACT = {
                     "base.task.changepw",
                     "base.task.evtlog",
                     "base.task.log",
                     "base.task.servhist",
                     "base.task.simdebug",
                     "base.task.saverest",
                     "base.task.hmcconfg",
                     "base.task.momdebug",
                     "base.task.trace",
                     "base.task.datetime",
                     "base.task.chgintcode",
                     "base.task.anlintcode",
                     "base.task.ssintcode",
                     "base.task.backup",
                     "base.task.repair",
                     "base.task.consinfo",
                     "base.task.userprof",
                     "base.task.userrole",
                     "base.task.usersettings",
                     "base.task.conssettings",
                     "base.task.schedopsc",
                     "base.task.transmitcsd",
                     "base.task.authintcode",
                     "base.task.domsec",
                     "base.task.notify",
                     "z.task.instreport",
                     "base.task.manualpa",
                     "base.task.tasksperformed",
                     "z.task.cfg3270",
                     "base.task.netdiag",
                     "base.task.rebuildvpd",
                     "base.task.archseclogs",
                     "base.task.viewseclogs",
                     "base.task.saveupgrade",
                     "z.task.reassignhmc",
                     "z.task.elecservagent",
                     "base.task.formatdvd",
                     "base.task.offloadretaindata",
                     "base.task.copylogsdiskette",
                     "base.task.copylogsfmdiskette",
                     "base.task.logoff",
                     "base.task.transmitvpd",
                     "base.task.rsfrequests",
                     "base.task.remconsq",
                     "base.task.certmgmt",
                     "base.task.usertasks",
                     "base.task.support",
"com.ibm.hwmca.base.settings.network.NetworkSettingsTasklet",
"com.ibm.hwmca.base.settings.acctinfo.AcctInfoSettingsTasklet",
"com.ibm.hwmca.base.settings.snmp.SnmpTasklet",
"com.ibm.hwmca.base.settings.autologon.CustomizeAutomaticLogonTasklet",
"com.ibm.hwmca.base.settings.peaccess.ProductEngineeringAccessTasklet",
"com.ibm.hwmca.base.saverest.ConfigDataRepTasklet",
"com.ibm.hwmca.base.aaconfig.AutoAnswerConfigTasklet",
"com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigTasklet",
"com.ibm.hwmca.base.saverest.cloning.CloningSettingsTasklet",
"com.ibm.hwmca.base.hmcservc.HmcServicesTasklet",
"com.ibm.hwmca.base.remsrv.RemoteServiceTasklet",
"com.ibm.hwmca.fw.rcs.outconn.OutboundConnectivityTasklet",
"com.ibm.hwmca.base.settings.user.ObjectLockingSettingsTasklet"
                     };

//
// The daily group components
//
     public static final String[] DAILY = {
                     "base.task.hwmsg",
                     "base.task.osmsg",
                     "base.task.activate",
                     "z.task.resetn",
                     "base.task.deactivate",
                     "base.task.grouping",
                     "z.task.sad",
                     };

//
// The recovery group components
//
     public static final String[] RECOVERY = {
                     "base.task.hwmsg",
                     "base.task.osmsg",
                     "z.task.singleobjop",
                     "dt.task.singleobjop",
                     "z.task.start",
                     "z.task.stop",
                     "z.task.resetn",
                     "z.task.pswr",
                     "z.task.resetc",
                     "z.task.load",
                     "z.task.dds3270",
                     "z.task.asciiconsole",
                     };

//
// The service group components
//
     public static final String[] SERVICE = {
                     "base.task.hwmsg",
                     "base.task.osmsg",
                     "z.task.servstatus",
                     "z.task.performpa",
                     "z.task.viewservhist",
                     "base.task.backupcrit",
                     "base.task.hdrestore",
                     "z.task.chkouttests",
                     "z.task.rptprob",
                     "z.task.xmitserv",
                     "z.task.archseclogs",
                     "base.task.viewseclogs",
                     "z.task.viewselog",
                     "z.task.formatseclogdvd",
                     };

//
// The change management group components
//
     public static final String[] CHGMAN = {
                     "base.task.hwmsg",
                     "base.task.osmsg",
                     "z.task.engchg",
                     "z.task.steplic",
                     "z.task.retlic",
                     "z.task.chglic",
                     "z.task.pechg",
                     "z.task.sysinfo",
                     "z.task.altse",
                     "z.task.specload",
                     "z.task.altseengchg",
                     };

//
// The remote customisation group components
//
     public static final String[] REMCUST = {
                     "base.task.hwmsg",
                     "base.task.osmsg",
                     "z.task.remserv",
                     "z.task.acctinfo",
                     "z.task.seopguide",
                     };

//
// The customer customisation group components
//
     public static final String[] OPCUST = {
                     "base.task.hwmsg",
                     "base.task.osmsg",
                     "base.task.actprof",
                     "z.task.sadprof",
                     "base.task.vactprof",
                     "z.task.autoact",
                     "base.task.schedops",
                     "z.task.sedatetime",
                     "z.task.lparctrls",
                     "z.task.cfgchpid",
                     "z.task.reachpid",
                     "z.task.osa",
                     "z.task.enaiopriority",
                     "z.task.chgiopriority",
                     };

//
// The object definition group components
//
     public static final String[] OBJDEF = {
                     "base.task.hwmsg",
                     "base.task.osmsg",
                     "z.task.chgobjdef",
                     "dt.task.chngobjdef",
                     "z.task.addobjdef",
                     "dt.task.addobjdef",
                     "fiber.task.addobjdef",
                     "z.task.remobjdef",
                     "dt.task.remobjdef",
                     "fiber.task.remobjdef",
                     "z.task.rebootse",
                     };

//
// The CPC cfg group components
//
     public static final String[] CPCCFG = {
                     "base.task.hwmsg",
                     "base.task.osmsg",
                     "z.task.xmitvpd",
                     "z.task.editframelayout",
                     "z.task.viewframelayout",
                     };

//
// The task group short Ids and the task short Ids for every task group (the task
// groups are defined above).
//
     public static final String[] TASK_GROUP_KEYS = 
                     {
                      DAILY_GROUP_KEY,
                      "base.taskgroup.recovery",
                      "base.taskgroup.service",
                      "z.taskgroup.chgman",
                      "z.taskgroup.remcust",
                      "base.taskgroup.opcust",
                      "base.taskgroup.objdef",
                      "z.taskgroup.config",
                      CONSOLE_ACTIONS_GROUP_KEY
                     };

// The task short Ids of each task group, in the same order as the group
// identifiers in TASK_GROUP_KEYS (above).
     public static final String[][]   TASK_GROUPS = 
                     {
                     DAILY,
                     RECOVERY,
                     SERVICE,
                     CHGMAN,
                     REMCUST,
                     OPCUST,
                     OBJDEF,
                     CPCCFG,
                     CONSACT
                     };
}
