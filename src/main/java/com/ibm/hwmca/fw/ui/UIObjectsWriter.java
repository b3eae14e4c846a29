/*
 * Mirrors managed-object state into a set of files under the uitmp directory and passes UI-level
 * change events on to registered listeners. A singleton built by Init.run empties that directory,
 * opens a fixed-length-record objects file, and registers with the ManagedObjectManager. Every MOM
 * event then goes through propertyChange to the Worker, whose performWork hands it to
 * objectsAdded, objectsRemoved or objectChanged. Those methods rewrite record fields in place and
 * keep the root, unacceptable and per-group children files as comma-terminated shortId lists. They
 * then notify listeners filtered by each listener's UserContext, while callers read the status,
 * attention task and UI action maps as copies taken under their locks.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.NoSuchObjectIdException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.managed.UIObjectsFilter;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.ShortObjectIdManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;
import com.ibm.hwmca.fw.util.WorkThread;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * UIObjectsWriter.java
 *
 * Keeps the objects, group, root and unacceptable files up to date
 * from managed object property changes.
 */
public class UIObjectsWriter extends UIObjectProperties
                             implements PropertyChangeListener, UILog
{
    /**
     * Source of the events and of the property values: set in init, used to register a listener
     * per object and property, and used to read the first values of each added object.
     */
    private ManagedObjectManager mom;
    /**
     * Maps ObjectIds to the short string ids used as record keys, file entries and event sources.
     * The same manager is handed to callers by getShortObjectIdManager and to UIObjectsFilter, so
     * ids seen outside match those in the files.
     */
    private ShortObjectIdManager shortIdManager;
    /**
     * Byte offset of each shortId's record in the objects file. An entry is added when a record is
     * first appended and is kept after removal, because removal only sets the deleted flag, so a
     * re-added object with the same shortId reuses its slot.
     */
    private UIObjectsOffsets recordOffsets;

    /**
     * Writes to statusShortIds and the clone in getStatusShortIds synchronize on the map itself,
     * attentionTaskShortIds uses attnLock and listeners uses listenersLock. Readers outside the
     * worker get clones, so later updates do not change what they already hold.
     */
    private HashMap            statusShortIds,  // key is Status, value is Status shortId
                               attentionTaskShortIds, // key is attention task ObjectId, value is attention task shortId
                               listeners;       // key is PropertyChangeListener, value is UIObjectsWriter.ListenerData
    /**
     * Separate lock objects let the listener table, the attention task map and the UI action map
     * be used at the same time without one blocking another.
     */
    private Object             listenersLock = new Object(),
                               attnLock = new Object(),
                               actionsLock = new Object();
    /**
     * Every Status seen so far across all managed objects. Its size right after a status is added
     * becomes that status's number in its STATUSnn shortId, and entries are never removed, so a
     * number is never reused.
     */
    private Set                allSupportedStatus;

    /**
     * Created in init; propertyChange forwards every MOM event to it.
     */
    private Worker             worker;

    /**
     * The unacceptable and root files hold comma-terminated shortId lists such as "A1,B2," that
     * addToFile and removeFromFile maintain.
     */
    private File               objectsFile, // objects file
                               unacceptableFile, // unacceptablemanagedobjects file
                               rootFile;    // rootmanagedobjects file

    /**
     * Opened in "rws" mode, so each write of content is pushed synchronously to storage. All
     * worker methods share this one file pointer, so each of them seeks explicitly before every
     * read or write.
     */
    private RandomAccessFile   objectsWriter;
    /**
     * Group children files are named by prefix plus the group's shortId: pathName + "group.task."
     * + shortId for a task group and pathName + "group.mo." + shortId for a managed object group.
     */
    private String             groupFilePrefix, taskGroupFilePrefix, moGroupFilePrefix;

    /**
     * Set inside init just before the MOM registration; it stays null if init fails earlier, and
     * then getUIObjectsWriter throws.
     */
    private static UIObjectsWriter instance;

    /**
     * Only managed objects and managed object groups whose UI info has a non-empty action
     * collection get an entry here; objectsRemoved drops the entry.
     */
    private HashMap uiActions;  // key is shortId, value is collection of actions

    /**
     * Properties registered and read for managed objects and for the HMC object. Each name is
     * followed by a branch in objectChanged that writes the matching record field or list file.
     */
    private static String[] MANAGED_OBJECT_PROPERTIES = new String[]
    {
        "AttentionTaskObjectId",
        "AttentionsExist",
        "Busy",
        "Locked",
        "ObjectId",
        "Root",
        "Status",
        "StatusAcceptable",
        "SupportedStatus",
        "UIInfo"
    };

    /**
     * Managed object groups have no status or attention fields, so only their children, root flag,
     * acceptability and UI info are followed.
     */
    private static String[] MANAGED_OBJECT_GROUP_PROPERTIES = new String[]
    {
        "Children",
        "Root",
        "StatusAcceptable",
        "UIInfo"
    };

    /**
     * Tasks are followed for their UI info, merged key and target-required flag; the last two are
     * stored at record offsets 512 and 15.
     */
    private static String[] TASK_PROPERTIES = new String[]
    {
        "UIInfo",
        "MergedKey",
        "TargetRequired"
    };

    /**
     * Task groups have no acceptability flag, so only children, root flag and UI info are
     * followed.
     */
    private static String[] TASK_GROUP_PROPERTIES = new String[]
    {
        "Children",
        "Root",
        "UIInfo"
    };

    /**
     * TRACE_MASKT is used at the thread hand-off points (propertyChange, performWork,
     * workCompleted, Init.run), TRACE_MASKF for method flow and TRACE_MASKD for individual
     * property values.
     */
    private static final String TRACE_MASKT = "HUIOBJWT";
    private static final String TRACE_MASKF = "HUIOBJWF";
    private static final String TRACE_MASKD = "HUIOBJWD";

    /**
     * Filled lazily through classLiteral on first use and then reused; they are static, so every
     * instance and the Worker share them.
     */
    static Class     managedObjectClass, taskClass, groupClass,
                     managedObjectGroupClass, hmcClass;

    /**
     * Private, so the only way to build a writer is Init.run, which also calls init.
     */
    private UIObjectsWriter()
    {
    }

    /**
     * Returns the instance that init publishes. A caller that runs before Init.run has reached
     * that point, or after a failed init, gets IllegalStateException instead of null.
     */
    public static UIObjectsWriter getUIObjectsWriter()
    {
        if (instance == null)
        {
            throw new IllegalStateException("Error, the UIObjectsWriter singleton is null.");
        }
        return instance;
    }

    /**
     * Runs once from Init.run. The order matters: the files, the offset table and the Worker are
     * ready and the instance is published before registering with the MOM, because events can
     * arrive as soon as that registration returns. Any exception is logged and swallowed, which
     * leaves the writer partly built.
     */
    private void init()
    {
        Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.init()");

        try
        {
            allSupportedStatus = new HashSet();
            statusShortIds = new HashMap();
            attentionTaskShortIds = new HashMap();

            uiActions = new HashMap();

            mom = ManagedObjectManager.getManagedObjectManager();
            shortIdManager = new ShortObjectIdManager();

            // Starts from an empty directory so no group, root or unacceptable file left from an
            // earlier run is mixed with the records written now; only direct entries are deleted,
            // and a missing directory is created.
            String pathName = BaseFileControl.getFilePath("uitmp");
            File path = new File(pathName);
            // delete any existing files
            if (path.exists())
            {
                File[] tempFiles = path.listFiles();
                for (int i = 0; i < tempFiles.length; i++)
                {
                    tempFiles[i].delete();
                }
            }
            else
            {
                path.mkdir();
            }
            
            // The names are built by plain string concatenation, so the files land inside the
            // directory only when pathName ends with a separator.
            groupFilePrefix = pathName + "group.";
            taskGroupFilePrefix = groupFilePrefix + "task.";
            moGroupFilePrefix = groupFilePrefix + "mo.";

            objectsFile = new File(pathName + "objects");
            // The directory was just emptied, so the objects file starts empty; every record is
            // appended as a full buffer, so records start at multiples of the record length, which
            // getTaskShortIdsWithAttentions relies on.
            objectsWriter = new RandomAccessFile(objectsFile, "rws");
            recordOffsets = new UIObjectsOffsets(objectsWriter);

            unacceptableFile = new File(pathName + "unacceptablemanagedobjects");
            rootFile = new File(pathName + "rootmanagedobjects");

            // Creating the Worker starts its work thread, so the thread exists before any event
            // can be queued.
            worker = new Worker(this);

            // The classes of interest are ManagedObject, Task and Group; each is loaded once
            // through classLiteral and cached in its static field for the later type checks.
            ClassId[] types = new ClassId[3];
            types[0] = new ClassId(managedObjectClass == null ?
                                   (managedObjectClass = classLiteral("com.ibm.hwmca.fw.managed.ManagedObject")) :
                                   managedObjectClass);
            types[1] = new ClassId(taskClass == null ? 
                                   (taskClass = classLiteral("com.ibm.hwmca.fw.managed.Task")) :
                                   taskClass);
            types[2] = new ClassId(groupClass == null ? 
                                   (groupClass = classLiteral("com.ibm.hwmca.fw.managed.Group")) :
                                   groupClass);

            // Published before registration so code that reacts to the first events can already
            // reach the singleton.
            instance = this;

            // register as a property change listener with the MOM
            mom.addPropertyChangeListener(this, true, types);
        }
        catch (Exception exc)
        {
            Trace.trace(TRACE_MASKF, exc);
            // Failures that are not HException are wrapped so the log entry always carries an
            // HException.
            HException hexc = null;
            if (exc instanceof HException)
            {
                hexc = (HException)exc;
            }
            else
            {
                hexc = new HException(exc);
            }
            new FrameworkLog(logInfo,
                             ERRID_070C,
                             hexc).log();
        }

        Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.init()");
    }

    public Set getAllowedShortIds()
    {
        // The filtering rules live in UIObjectsFilter; this writer only supplies its shortId
        // manager.
        return UIObjectsFilter.getAllowedShortIds(shortIdManager);
    }

    /**
     * @return Map key is Status, value is Status shortId
     */
    public Map getStatusShortIds()
    {
        /*
         * Return a copy because the statusShortIds map may be
         * updated at any time.
         */
        Map map;
        synchronized (statusShortIds)
        {
            // HashMap.clone is shallow: the caller gets a new map holding the same Status keys and
            // String ids, taken while no worker write holds the monitor.
            map = (Map)statusShortIds.clone();
        }

        return map;
    }

    public Map getUIActions()
    {
        Map map;
        synchronized (actionsLock)
        {
            // The clone is a new map, but its values are the same action collections that the
            // worker stores.
            map = (Map)uiActions.clone();
        }

        return map;
    }

    public Map getUIActions(String[] shortIds)
    {
        // Only the given shortIds that have at least one action are put in; unknown ids and empty
        // collections are left out, so an empty array or no match gives an empty map. The stored
        // collections are put in as they are.
        Map result = new HashMap();
        synchronized (actionsLock)
        {
            for (int i = 0; i < shortIds.length; i++)
            {
                Collection actions = (Collection)uiActions.get(shortIds[i]);
                if (actions != null && actions.size() > 0)
                {
                    result.put(shortIds[i], actions);
                }
            }
            return result;
        }
    }

    public void addAttentionTaskShortId(ObjectId taskObjectId)
    {
        // Records the shortId of an attention task once. The containsKey test and the put run
        // together under attnLock, so two callers cannot both add the same task; the id itself
        // comes from shortIdManager.add.
        Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.addAttentionTaskShortId(), taskObjectId is " + taskObjectId);

        synchronized (attnLock)
        {
            if (!attentionTaskShortIds.containsKey(taskObjectId))
            {
                String shortId = shortIdManager.add(taskObjectId);
                Trace.trace(TRACE_MASKF, "   adding shortId is " + shortId);
                attentionTaskShortIds.put(taskObjectId, shortId);
            }
        }

        Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.addAttentionTaskShortId()");
    }

    /**
     * @return the Map, key is task ObjectId, value is task short id
     */
    public Map getAttentionTaskShortIds()
    {
        /*
         * Return a copy because the attentionTaskShortIds map may be
         * updated at any time.
         */
        Map map;
        synchronized (attnLock)
        {
            map = (Map)attentionTaskShortIds.clone();
        }

        return map;
    }

    public ShortObjectIdManager getShortObjectIdManager()
    {
        // The manager the worker itself uses, so ids it returns match the shortIds in the files
        // and events.
        return shortIdManager;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.addPropertyChangeListener()");

        // The UserContext of the calling thread is captured at registration and later decides
        // which objects and shortIds this listener is sent. Registering the same listener again
        // replaces its stored context; the map is created on first use.
        UserContext userContext = UserContext.getCurrentUserContext();
        ListenerData listenerData = null;
        synchronized (listenersLock)
        {
            if (listeners == null)
            {
                listeners = new HashMap();
            }
            listenerData = new ListenerData(listener, userContext);
            listeners.put(listener, listenerData);
        }

        Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.addPropertyChangeListener()");
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        // Does nothing if no listener was ever added. Removal takes effect from the next delivery,
        // because sends loop over a copy taken in getListeners.
        synchronized (listenersLock)
        {
            if (listeners != null)
            {
                listeners.remove(listener);
            }
        }
    }

    /**
     * Hands the MOM property change event to the worker thread.
     */
    public synchronized void propertyChange(PropertyChangeEvent evt)
    {
        Trace.trace(TRACE_MASKT, "-> UIObjectsWriter.propertyChange()");

        // Only queues the event; all file updates and listener callbacks for it happen later on
        // the Worker's thread, so the MOM is not held up by file I/O here.
        worker.requestWork(evt);

        Trace.trace(TRACE_MASKT, "<- UIObjectsWriter.propertyChange()");
    }

    /**
     * Pairs a listener with the UserContext captured when it registered; it is the value type of
     * listeners and what getListeners copies out.
     */
    class ListenerData
    {
        UserContext userContext;
        PropertyChangeListener listener;
        ListenerData(PropertyChangeListener listener, UserContext userContext)
        {
            this.listener = listener;
            this.userContext = userContext;
        }
    }

    /**
     * Processes the MOM property change events on a background work thread.
     */
    private class Worker implements WorkPerformer, WorkListener
    {
        /**
         * Named thread started in the constructor; requestWork queues each event on it with this
         * Worker as both the performer and the completion listener.
         */
        private WorkThread workThread;
        private UIObjectsWriter instance;

        /**
         * ADD and REMOVE choose the event shape in sendInventoryEvent.
         */
        private static final int ADD = 1;
        private static final int REMOVE = 2;
        private static final int CHANGE = 3;

        public Worker(UIObjectsWriter instance)
        {
            this.instance = instance;
            workThread = new WorkThread("UIObjectsWriter.Worker");
            // Started here so events queued by propertyChange right after init have a thread to
            // run them.
            workThread.startWorker();
        }

        public void requestWork(PropertyChangeEvent evt)
        {
            workThread.requestWork(this,//WorkPerformer
                                   this,//WorkListener
                                   "ProperyChangeEvent",//label
                                   evt);// data
        }

        /**
         * Runs on the work thread for each queued event. Events whose source is the MOM itself
         * carry ObjectId arrays of added or removed objects. Any other source is one object's
         * property change, applied only when the source has a shortId and a record in the objects
         * file; otherwise the event is logged at info level and dropped.
         */
        public Object performWork(Object data)
        {
            Trace.trace(TRACE_MASKT, "-> UIObjectsWriter.Worker.performWork()");

            PropertyChangeEvent evt = (PropertyChangeEvent)data;
            // Every event from the MOM has an ObjectId as its source, either the MOM's own or the
            // changed object's.
            ObjectId source = (ObjectId)evt.getSource();
            String propertyName = evt.getPropertyName();

            Trace.trace(TRACE_MASKF, "   source is " + source);
            Trace.trace(TRACE_MASKF, "   propertyName is " + propertyName);

            try
            {
                if (source.equals(mom.getObjectId()))
                {
                    // MOM sent added or removed ObjectIds
                    int eventType = 0;
                    List changes = null;
                    ObjectId[] ids = (ObjectId[])evt.getOldValue();
                    // A null old value marks an addition. Example: old null and new [a, b] goes to
                    // objectsAdded; old [a] goes to objectsRemoved whatever the new value holds.
                    if (ids == null)
                    {
                        // this was an ADDED event
                        ids = (ObjectId[])evt.getNewValue();
                        changes = objectsAdded(ids);
                    }
                    else
                    {
                        // this was a REMOVED event
                        changes = objectsRemoved(ids);
                    }
                }
                else
                {
                    // a MOM object changed a property

                    // verify that this is a known ObjectId
                    String shortId = shortIdManager.getShortId(source);
                    // A source without a shortId was never seen by objectsAdded or given an id
                    // elsewhere, so there is no record to update.
                    if (shortId == null)
                    {
                        // unknown source in property change
                        String s = "Got a property change event from an unknown source.\n" +
                                   "  source is " + source;

                        Trace.trace(TRACE_MASKF, s);

                        HException hexc = new HException(s);

                        FrameworkLog log = new FrameworkLog(logInfo,
                                                            ERRID_070D,
                                                            hexc);
                            log.add(s);
                            log.add(evt);
                            log.log(FrameworkLogAttributes.INFO_LOG);
                    }
                    else
                    {
                        // A shortId can exist without a record, for example an attention task or a
                        // DisplayChildren group that got its id before its own ADDED event.
                        if (recordOffsets.isOffsetKnown(shortId))
                        {
                            objectChanged(shortId, evt);
                        }
                        else
                        {
                            // unknown shortId
                            String s = "The shortId is not in the objects file.\n" +
                                       "  shortId is [" + shortId + "]\n" +
                                       "  source is [" + source + "]";

                            Trace.trace(TRACE_MASKF, s);

                            HException hexc = new HException(s);

                            FrameworkLog log = new FrameworkLog(logInfo,
                                                                ERRID_0717,
                                                                hexc);
                            log.add(s);
                            log.add(evt);
                            log.log(FrameworkLogAttributes.INFO_LOG);
                        }
                    }
                }
            }
            catch (IOException ioexc)
            {
                // An I/O failure can leave the record file half-updated; it is logged together
                // with the event and not rethrown, so the work thread goes on with the next event.
                Trace.trace(TRACE_MASKT, ioexc);

                new FrameworkLog(logInfo,
                                 ERRID_070E,
                                 ioexc).log();

                HException hexc = new HException(ioexc);
                FrameworkLog log = new FrameworkLog(logInfo,
                                                    ERRID_070E,
                                                    hexc);

                log.add(evt);
                log.log();

                // do not rethrow this error since this work performer
                // is running on another thread.
            }

            Trace.trace(TRACE_MASKT, "<- UIObjectsWriter.Worker.performWork()");

            // The thread does nothing with the result; workCompleted only checks the event for an
            // exception.
            return null;
        }

        /**
         * This is the updater for the objects file when a property is
         * changed on a MOM object
         *
         * @param shortId
         * @param evt
         * @return UIPropertyChangeEvent the result of the operation
         */
        private UIPropertyChangeEvent objectChanged(String shortId, PropertyChangeEvent evt) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.objectChanged()");

            // Looked up once for all branches; performWork has already checked that the offset is
            // known.
            int offset = recordOffsets.getOffset(shortId);
            Object oldValue = evt.getOldValue(), newValue = evt.getNewValue();
            String propertyName = evt.getPropertyName();
            UIPropertyChangeEvent newEvent = null, attnTaskEvent = null;

            // update the objects database with the new values.
            if (propertyName.equals("Status"))
            {
                // Status text goes to the status bundle and key fields, and the status shortId to
                // the eight bytes at 16. A status not yet in statusShortIds gives null, which
                // copyString writes as eight spaces.
                Status status = (Status)newValue;
                // Status UI info
                localizableTextChanged(status.getUIInfo().getUnlocalizedName(), offset,
                                        272,
                                        80,
                                        352,
                                        80);

                String statusShortId = (String)statusShortIds.get(status);
                byte[] buffer = new byte[8];
                copyString(buffer, statusShortId,
                           0,
                           8);

                objectsWriter.seek(offset + 16);
                objectsWriter.write(buffer);
                newEvent = new UIPropertyChangeEvent(shortId, propertyName, oldValue, newValue);
            }
            else if (propertyName.equals("Locked"))
            {
                // Single flag bytes are written in place as 'T' or 'F'; a null value writes 'F'
                // through the default of getByteFromBoolean.
                objectsWriter.seek(offset + 13);
                objectsWriter.writeByte(getByteFromBoolean((Boolean)newValue, BYTE_FALSE));
                newEvent = new UIPropertyChangeEvent(shortId, propertyName, oldValue, newValue);
            }
            else if (propertyName.equals("Busy"))
            {
                objectsWriter.seek(offset + 10);
                objectsWriter.writeByte(getByteFromBoolean((Boolean)newValue, BYTE_FALSE));
                newEvent = new UIPropertyChangeEvent(shortId, propertyName, oldValue, newValue);
            }
            else if (propertyName.equals("StatusAcceptable"))
            {
                // The flag byte and the unacceptable list are updated together: true removes the
                // shortId from the list and false adds it, so the list follows the flag.
                objectsWriter.seek(offset + 12);
                objectsWriter.writeByte(getByteFromBoolean((Boolean)newValue, BYTE_FALSE));

                // update unacceptableFile
                String[] ids = new String[1];
                ids[0] = shortId;
                if ((Boolean)newValue)
                {
                    // remove it from unacceptableFile
                    removeFromFile(ids, unacceptableFile);
                }
                else
                {
                    // add it to unacceptableFile
                    addToFile(ids, unacceptableFile);
                }

                newEvent = new UIPropertyChangeEvent(shortId, propertyName, oldValue, newValue);
            }
            else if (propertyName.equals("AttentionsExist"))
            {
                // The managed object's own flag is written before updateAttentionTask runs,
                // because that method rescans the records and must see the new value; clearing the
                // last attention would otherwise still count this object and leave the task
                // flagged.
                objectsWriter.seek(offset + 14);
                Boolean b = (Boolean)newValue;
                objectsWriter.writeByte(getByteFromBoolean(b, BYTE_FALSE));
                newEvent = new UIPropertyChangeEvent(shortId, propertyName, oldValue, newValue);

                /*
                 * Find the task object associated with the managed object
                 * and update its ATTENTIONS EXIST attribute in the objects file.
                 * This is done to provide attention indicator up the tree.
                 */
                attnTaskEvent = updateAttentionTask(shortId, b.booleanValue());
            }
            else if (propertyName.equals("AttentionTaskObjectId"))
            {
                // The record stores the task's shortId, not its ObjectId; addAttentionTaskShortId
                // makes sure the task has one before it is looked up.
                ObjectId attnTaskObjectId = (ObjectId)newValue;
                Trace.trace(TRACE_MASKF, "   new ATTENTION_TASK_OBJECTID_PROPERTY is " + attnTaskObjectId);

                addAttentionTaskShortId(attnTaskObjectId);

                String attnTaskShortId = shortIdManager.getShortId(attnTaskObjectId);

                // update this managed object record
                byte[] buffer = new byte[8];
                copyString(buffer, attnTaskShortId,
                           0,
                           8);

                objectsWriter.seek(offset + 24);
                objectsWriter.write(buffer);

                // Listeners get shortIds as old and new values, matching what the objects file
                // holds.
                newEvent = new UIPropertyChangeEvent(shortId, propertyName,
                                                     // return the shortIds as old and new values
                                                     shortIdManager.getShortId((ObjectId)evt.getOldValue()),
                                                     shortIdManager.getShortId((ObjectId)evt.getNewValue()));
            }
            else if (propertyName.equals("Locked"))
            {
                objectsWriter.seek(offset + 13);
                objectsWriter.writeByte(getByteFromBoolean((Boolean)newValue, BYTE_FALSE));
                newEvent = new UIPropertyChangeEvent(shortId, propertyName, oldValue, newValue);
            }
            else if (propertyName.equals("Children"))
            {
                // The group's kind picks the group file: managed object groups use the mo prefix,
                // and any other group is treated as a task group.
                ObjectId source = (ObjectId)evt.getSource();
                String parentShortId = shortIdManager.getShortId(source);
                if (parentShortId != null)
                {
                    byte type = TYPE_TASK_GROUP;  // assume task group
                    if (source.isInstanceOf(managedObjectGroupClass == null ?
                                            (managedObjectGroupClass = classLiteral("com.ibm.hwmca.fw.managed.ManagedObjectGroup")) :
                                            managedObjectGroupClass))
                    {
                        type = TYPE_MANAGED_OBJECT_GROUP;  // managed object group
                    }

                    // this is a removed or added Children property change so
                    // add or remove the children short ids from the group file
                    if (newValue == null)
                    {
                        // removed
                        removeFromGroupFile(parentShortId, type, (ObjectId[])evt.getOldValue());
                    }
                    else
                    {
                        // added
                        addToGroupFile(parentShortId, type, (ObjectId[])newValue);
                    }
                }
                // return shortId arrays as oldValue and newValue
                newEvent = new UIPropertyChangeEvent(shortId, propertyName,
                                                     getShortIds((ObjectId[])evt.getOldValue()),
                                                     getShortIds((ObjectId[])evt.getNewValue()));
            }
            else if (propertyName.equals("UIInfo"))
            {
                // Three field groups are rewritten in place: name bundle and key at 112 and 192,
                // caption bundle and key at 592 and 672, and the image name at 32.
                UIInfo newUIInfo = (UIInfo)newValue;

                // Update object description (StringResource)
                localizableTextChanged(newUIInfo.getUnlocalizedName(), offset,
                                        112,
                                        80,
                                        192,
                                        80);

                // Update object caption (StringResource)
                localizableTextChanged(newUIInfo.getUnlocalizedCaption(), offset,
                                       592,
                                       80,
                                       672,
                                       80);

                // Update object image (ImageLabel)
                imageNameChanged(newUIInfo.getImageName(), offset,
                                 32,
                                 80);

                newEvent = new UIPropertyChangeEvent(shortId, propertyName, oldValue, newValue);

                /*
                 * if the UIInfo contains DisplayChildren actions, then
                 * assign shortIds to their groups, and keep the association
                 * between shortId and UIActions so the actions can be
                 * obtained easily when requested.
                 */
                Collection actions = newUIInfo.getUIActions();
                if (actions != null && actions.size() > 0)
                {
                    Iterator iterator = actions.iterator();
                    while (iterator.hasNext())
                    {
                        AbstractUIAction next = (AbstractUIAction)iterator.next();
                        if (next instanceof DisplayChildrenUIAction)
                        {
                            DisplayChildrenUIAction action = (DisplayChildrenUIAction)next;
                            String groupShortId = shortIdManager.add(action.getGroupObjectId());
                            action.setGroupShortId(groupShortId);
                        }
                    }
                }
                // UI info without actions removes the entry, so uiActions never keeps an empty
                // collection for a shortId.
                synchronized (actionsLock)
                {
                    if (actions != null && actions.size() > 0)
                    {
                        uiActions.put(shortId, actions);
                    }
                    else
                    {
                        uiActions.remove(shortId);
                    }
                }
            }
            else if (propertyName.equals("Root"))
            {
                // Same pattern as StatusAcceptable but not inverted: true adds the shortId to the
                // root list and false removes it.
                objectsWriter.seek(offset + 11);
                objectsWriter.writeByte(getByteFromBoolean((Boolean)newValue, BYTE_FALSE));

                // update rootFile
                String[] ids = new String[1];
                ids[0] = shortId;
                if ((Boolean)newValue)
                {
                    // add it to the file
                    addToFile(ids, rootFile);
                }
                else
                {
                    // remove it
                    removeFromFile(ids, rootFile);
                }

                newEvent = new UIPropertyChangeEvent(shortId, propertyName, oldValue, newValue);
            }
            else if (propertyName.equals("SupportedStatus"))
            {
                // A SupportedStatus change only ever adds statuses; when none are new, no event is
                // sent. The event's source is the writer rather than a shortId because the status
                // set is shared by all objects.
                if (updateSupportedStatus((Status[])evt.getNewValue()))
                {
                    newEvent = new UIPropertyChangeEvent("UIObjectsWriter",
                                                         propertyName,
                                                         null,
                                                         allSupportedStatus);
                }
            }
            else
            {
                // this should never happen.
                Trace.trace(TRACE_MASKF,
                            "Error in UIObjectsWriter" +
                            ".Worker.objectChanged()" +
                            ", unknown property received" +
                            ", property name is " + propertyName);
            }

            // Branches that produce no event, such as a SupportedStatus change with nothing new,
            // skip delivery; attnTaskEvent is set only in the AttentionsExist branch, which also
            // sets newEvent.
            if (newEvent != null)
            {
                sendChangeEvent((ObjectId)evt.getSource(), newEvent, attnTaskEvent);
            }

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.objectChanged()");

            return newEvent;
        }

        /*
         * The source could be one of the following:
         *   HMC
         *   ManagedObject
         *   ManagedObjectGroup
         *   Group
         *   Task
         */
        private List objectsAdded(ObjectId[] ids) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.objectsAdded()");

            // Root and unacceptable shortIds are gathered over the whole array and written once
            // after the loop, so each of those files is rewritten at most once per event.
            ArrayList     newAttnTaskShortIds = null;
            ArrayList     addedShortIds = new ArrayList(); // list of shortIds that were added
            ArrayList     unacceptableShortIds = null;
            ArrayList     rootShortIds = null; // new shortIds added and root property is true
            String[]      propertyNames = null;
            Map           properties;

            String        shortId;
            ObjectId      id;

            int           offset;

            byte[]        buffer = new byte[RECORD_LENGTH];

            // type is not reset on each pass; an unmatched id is skipped only because
            // propertyNames is set back to null.
            byte type = TYPE_UNKNOWN; // unknown type

            for (int i = 0; i < ids.length; i++)
            {
                try
                {
                    propertyNames = null;

                    // The class tests run in this order and the first match wins: the HMC class is
                    // tested before ManagedObject, and an object that is both a ManagedObjectGroup
                    // and a Group is typed as a managed object group.
                    if (ids[i].isInstanceOf(hmcClass == null ?
                                            (hmcClass = classLiteral("com.ibm.hwmca.fw.managed.HMC")) :
                                            hmcClass))
                    {
                        // HMC
                        type = TYPE_CONSOLE_MANAGED_OBJECT;
                        propertyNames = MANAGED_OBJECT_PROPERTIES;
                    }
                    else if (ids[i].isInstanceOf(managedObjectClass == null ?
                                                 (managedObjectClass = classLiteral("com.ibm.hwmca.fw.managed.ManagedObject")) :
                                                 managedObjectClass))
                    {
                        // ManagedObject
                        type = TYPE_MANAGED_OBJECT;
                        propertyNames = MANAGED_OBJECT_PROPERTIES;
                    }
                    else if (ids[i].isInstanceOf(managedObjectGroupClass == null ?
                                                 (managedObjectGroupClass = classLiteral("com.ibm.hwmca.fw.managed.ManagedObjectGroup")) :
                                                 managedObjectGroupClass))
                    {
                        // Managed Object Group
                        type = TYPE_MANAGED_OBJECT_GROUP;
                        propertyNames = MANAGED_OBJECT_GROUP_PROPERTIES;
                    }
                    else if (ids[i].isInstanceOf(groupClass == null ? 
                                                 (groupClass = classLiteral("com.ibm.hwmca.fw.managed.Group")) :
                                                 groupClass))
                    {
                        // Task Group
                        type = TYPE_TASK_GROUP;
                        propertyNames = TASK_GROUP_PROPERTIES;
                    }
                    else if (ids[i].isInstanceOf(taskClass == null ? 
                                                 (taskClass = classLiteral("com.ibm.hwmca.fw.managed.Task")) :
                                                 taskClass))
                    {
                        // Task
                        type = TYPE_TASK;
                        propertyNames = TASK_PROPERTIES;
                    }
                    else
                    {
                        // this should never happen
                        String s = "MOM sent an invalid object type." +
                                   "\nObjectId is " + ids[i];
                        Trace.trace(TRACE_MASKF, s);

                        FrameworkLog log = new FrameworkLog(logInfo,
                                                            ERRID_070D);
                        log.add(s);
                        log.log(FrameworkLogAttributes.INFO_LOG);
                    }

                    if (propertyNames != null)
                    {
                        // first register as a property change listener
                        for (int j = 0; j < propertyNames.length; j++)
                        {
                            // Listening is set up per property before the values are read, so a
                            // change made after the read still arrives as an event instead of
                            // falling into the gap between read and registration.
                            mom.addPropertyChangeListener(ids[i], propertyNames[j], instance, false);
                        }

                        // then get the property values from the MO and
                        // init the objects file and mo group file.
                        // Status has to be set up before writing the object definitions
                        properties = mom.getProperties(ids[i], propertyNames);

                        // Statuses are numbered before the record is built because
                        // initObjectsFileBuffer looks up the status shortId. Example: the first
                        // new status makes the set size 1, hex "1", giving STATUS01; the tenth
                        // gives "A" and STATUS0A; the sixteenth gives "10" and STATUS10.
                        if (UIObjectProperties.isManagedObject(type))
                        {
                            // give each newly supported Status a status shortId
                            Set supportedStatus = (Set)properties.get("SupportedStatus");
                            Iterator iterator = supportedStatus.iterator();
                            while (iterator.hasNext())
                            {
                                Status status = (Status)iterator.next();
                                if (!allSupportedStatus.contains(status))
                                {
                                    allSupportedStatus.add(status);

                                    String s = Integer.toHexString(allSupportedStatus.size()).toUpperCase();

                                    synchronized (statusShortIds)
                                    {
                                        if (s.length() == 1)
                                        {
                                            statusShortIds.put(status, "STATUS0" + s);
                                        }
                                        else
                                        {
                                            statusShortIds.put(status, "STATUS" + s);
                                        }
                                    }
                                }
                            }
                        }

                        // get a short id for this objectId
                        shortId = shortIdManager.add(ids[i]);

                        Trace.trace(TRACE_MASKF, "   add shortId " + shortId + " for ObjectId " + ids[i]);

                        // write to objects file
                        offset = -1;

                        // A shortId with a known offset is rewritten in place, which also clears
                        // its deleted flag; otherwise the record goes at the current end of the
                        // file. Example: with three records written, length() is three record
                        // lengths and the new record starts there.
                        if (recordOffsets.isOffsetKnown(shortId))
                        {
                            // already in objects file, reuse its record
                            offset = recordOffsets.getOffset(shortId);
                        }
                        else
                        {
                            // not in the objects file yet, so append the
                            // record at the end of the file
                            offset = (int)objectsWriter.length();

                            // add to recordOffsets map
                            recordOffsets.add(shortId, offset);
                        }

                        // The buffer is reused for every id; initObjectsFileBuffer blanks all of
                        // it each time. Its scan for task attentions moves the file pointer, so
                        // the seek has to come after it.
                        initObjectsFileBuffer(shortId, ids[i], properties, type, buffer);

                        objectsWriter.seek(offset);
                        objectsWriter.write(buffer);
                        addedShortIds.add(shortId);

                        // Only managed objects and groups can be roots; an explicit true puts the
                        // shortId on the list for the root file.
                        if (UIObjectProperties.isManagedObject(type) ||
                            UIObjectProperties.isGroup(type))
                        {
                            Boolean b = (Boolean)properties.get("Root");

                            if (b == null)
                            {
                                Trace.trace(TRACE_MASKD, "   root property is null");
                            }
                            else
                            {
                                Trace.trace(TRACE_MASKD, "   root property is " + b.booleanValue());
                            }

                            if (b != null && b.booleanValue())
                            {
                                if (rootShortIds == null)
                                {
                                    rootShortIds = new ArrayList();
                                }

                                rootShortIds.add(shortId);
                            }
                        }

                        // Example: uiActions holds three shortIds; storing a fourth makes the size
                        // 4 and sends a UIActionsMap event with a clone of the map, while
                        // replacing an existing entry keeps the size at 3 and sends nothing.
                        if (UIObjectProperties.isManagedObject(type) ||
                            UIObjectProperties.isManagedObjectGroup(type))
                        {
                            UIInfo uiInfo = (UIInfo)properties.get("UIInfo");
                            if (uiInfo != null)
                            {
                                Collection actions = uiInfo.getUIActions();
                                UIPropertyChangeEvent actionEvent = null;
                                if (actions != null && actions.size() > 0)
                                {
                                    Iterator iterator = actions.iterator();
                                    while (iterator.hasNext())
                                    {
                                        AbstractUIAction next =
                                            (AbstractUIAction)iterator.next();
                                        if (next instanceof DisplayChildrenUIAction)
                                        {
                                            DisplayChildrenUIAction action = 
                                                (DisplayChildrenUIAction)next;
                                            String groupShortId =
                                                shortIdManager.add(action.getGroupObjectId());
                                            action.setGroupShortId(groupShortId);
                                        }
                                    }
                                    synchronized (actionsLock)
                                    {
                                        int numUIActions = uiActions.size();
                                        uiActions.put(shortId, actions);
                                        if (numUIActions != uiActions.size())
                                        {
                                            // a new shortId was added to uiActions,
                                            // so send a "UIActionsMap" property
                                            // change event with the current uiActions.
                                            actionEvent =
                                                new UIPropertyChangeEvent("UIObjectsWriter",
                                                                          "UIActionsMap",
                                                                          null,
                                                                          uiActions.clone());
                                        }
                                    }
                                }
                                if (actionEvent != null)
                                {
                                    // The event is filtered by the added object's ObjectId, so
                                    // only listeners allowed to see that object receive the new
                                    // map.
                                    sendChangeEvent(ids[i], actionEvent, null);
                                }
                            }
                        }

                        // The MOM's children list becomes the content of the group file;
                        // addToGroupFile appends, and a file left by an earlier removal was
                        // deleted there.
                        if (UIObjectProperties.isGroup(type))
                        {
                            List children = (List)properties.get("Children");
                            if (children != null)
                            {
                                // GroupObject
                                addToGroupFile(shortId, type, children);
                            }
                        }

                        if (UIObjectProperties.isManagedObject(type))
                        {
                            Boolean b = (Boolean)properties.get("StatusAcceptable");
                            if (b == null)
                            {
                                Trace.trace(TRACE_MASKD, "   status acceptable property is null");
                            }
                            else
                            {
                                Trace.trace(TRACE_MASKD, "   status acceptable property is " + b.booleanValue());
                            }

                            // Only an explicit false adds the shortId to the unacceptable list; a
                            // null value leaves it off.
                            if (b != null && !b.booleanValue())
                            {
                                if (unacceptableShortIds == null)
                                {
                                    unacceptableShortIds = new ArrayList();
                                }

                                unacceptableShortIds.add(shortId);
                            }

                            // for managed objects
                            b = (Boolean)properties.get("AttentionsExist");
                            if (b == null)
                            {
                                Trace.trace(TRACE_MASKD, "   attentions exist property is null");
                            }
                            else
                            {
                                Trace.trace(TRACE_MASKD, "   attentions exist property is " + b.booleanValue());
                            }

                            // When a newly added managed object already has attentions, its task
                            // record is updated now. The object's own record is already written,
                            // so the rescan counts it; only the task event is sent.
                            if (b != null && b.booleanValue())
                            {
                                id = (ObjectId)properties.get("AttentionTaskObjectId");
                                if (id == null)
                                {
                                    Trace.trace(TRACE_MASKD, "   could not find attention task ObjectId");
                                }
                                else
                                {
                                    UIPropertyChangeEvent attnEvent = updateAttentionTask(shortId, true);
                                    Trace.trace(TRACE_MASKF, "   attnEvent is " + attnEvent);
                                    if (attnEvent != null)
                                    {
                                        sendChangeEvent(ids[i], null, attnEvent);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (NoSuchObjectIdException exc)
                {
                    // The object can be gone by the time its properties are read; that id is
                    // skipped quietly and the loop continues, as it also does after any other
                    // exception, which is logged.
                    Trace.trace(TRACE_MASKF, "   objectId no longer exists in MOM, is is " + ids[i]);
                    // the objectid no longer exists
                    // but don't throw an exception for this special case.
                }
                catch (Exception exc)
                {
                    FrameworkLog log = new FrameworkLog(logInfo,
                                                        ERRID_0715,
                                                        exc);
                    log.add("Caught exception adding ObjectId " + ids[i]);
                    log.log();
                }
            }

            if (unacceptableShortIds != null)
            {
                // dump the unacceptable list into the file
                addToFile(unacceptableShortIds, unacceptableFile);
            }

            if (rootShortIds != null)
            {
                addToFile(rootShortIds, rootFile);
            }

            // One inventory event covers every id recorded in this batch; ids that failed before
            // their record was written are not in it.
            if (addedShortIds.size() > 0)
            {
                // report the inventory added event
                sendInventoryEvent(ADD, addedShortIds);
            }

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.objectsAdded()");

            return addedShortIds;
        }

        /**
         * Removal keeps the record and its offset and only sets the deleted flag. Readers that
         * skip deleted records, such as getTaskShortIdsWithAttentions, then ignore it, and a later
         * re-add reuses the slot.
         */
        private List objectsRemoved(ObjectId[] ids) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.objectsRemoved()");

            String[]      s = new String[1];
            ArrayList     removedShortIds = new ArrayList();
            String        shortId;

            int           offset;
            byte[]        buffer;

            boolean       root;
            byte          type;

            for (int i = 0; i < ids.length; i++)
            {
                shortId = shortIdManager.getShortId(ids[i]);
                if (shortId == null)
                {
                    Trace.trace(TRACE_MASKF, "   could not find the shortId for ObjectId " + ids[i]);
                }
                else
                {
                    // must read the record because the shortId might need to be removed from the rootmanagedobjects file
                    try
                    {
                        // The record is read before it is marked so its type, root flag and
                        // attention flag still describe the object being removed.
                        buffer = getBuffer(shortId);
                        type = UIObjectProperties.getType(buffer);
                        root = UIObjectProperties.isRoot(buffer);

                        // set isDeleted to true (mark as deleted)
                        offset = recordOffsets.getOffset(shortId);
                        // Byte 8 is the deleted flag. It is set before the attention update so the
                        // rescan no longer counts this object; if it was the last one with
                        // attentions naming its task, the task flag is cleared.
                        objectsWriter.seek(offset + 8);
                        objectsWriter.writeByte(BYTE_TRUE);
                        removedShortIds.add(shortId);

                        Trace.trace(TRACE_MASKF, "   shortId " + shortId + " marked as deleted");

                        // The group's children file goes with the record; a later re-add writes a
                        // new one from the Children property.
                        if (UIObjectProperties.isGroup(type))
                        {
                            // delete group file
                            String fileName = UIObjectProperties.isTaskGroup(type) ?
                                               taskGroupFilePrefix + shortId :
                                               moGroupFilePrefix + shortId;
                            File file = new File(fileName);
                            Trace.trace(TRACE_MASKF, "   deleting file " + fileName);
                            file.delete();
                        }

                        // Only root records have an entry in the root list, so only they need that
                        // file edited.
                        if (root)
                        {
                            // delete from the rootmanagedobjects file
                            s[0] = shortId;
                            removeFromFile(s, rootFile);
                        }

                        // Only a managed object that had attentions can change its task's flag, so
                        // the others skip the rescan.
                        if (UIObjectProperties.isManagedObject(type) &&
                            UIObjectProperties.attentionsExist(buffer))
                        {
                            // managed object has attentions, need to update the
                            // attention task object attentions exist
                            UIPropertyChangeEvent attnEvent = updateAttentionTask(shortId, false);
                            if (attnEvent != null)
                            {
                                sendChangeEvent(ids[i], null, attnEvent);
                            }
                        }

                        // Only these types can have an entry in uiActions.
                        if (UIObjectProperties.isManagedObject(type) ||
                            UIObjectProperties.isManagedObjectGroup(type))
                        {
                            synchronized (actionsLock)
                            {
                                uiActions.remove(shortId);
                            }
                        }
                    }
                    catch (InvalidIdException exc)
                    {
                        // A short read of the record skips this id; it is not added to
                        // removedShortIds, so no inventory event names it.
                        Trace.trace(TRACE_MASKF, exc.toString());
                    }
                }
            }

            if (removedShortIds.size() > 0)
            {
                // report the inventory removed event
                sendInventoryEvent(REMOVE, removedShortIds);
            }

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.objectsRemoved()");

            return removedShortIds;
        }

        /**
         * Writes one fixed-width field of a record in place: the name padded with spaces or cut to
         * lengthImg bytes, starting at offset plus offsetImg. The buffer is record-sized, but only
         * its first lengthImg bytes are used.
         */
        private void imageNameChanged(String imageName, int offset, int offsetImg, int lengthImg) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.imageNameChanged()");

            byte[] buffer = new byte[RECORD_LENGTH];

            copyString(buffer, imageName, 0, lengthImg);

            Trace.trace(TRACE_MASKD, "   write [" + (new String(buffer, 0, lengthImg)) + "] at offset " + (offset + offsetImg));

            objectsWriter.seek(offset + offsetImg);
            objectsWriter.write(buffer, 0, lengthImg);

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.imageNameChanged()");
        }

        /**
         * Writes a bundle name and a key into two fixed-width fields of one record. Example from
         * the UIInfo branch: for a record starting at byte 1504, the bundle goes to 1616 and the
         * key to 1696, 80 bytes each. The one buffer is refilled between the two writes.
         */
        private void localizableTextChanged(LocalizableText text,
                                            int offset,
                                            int offsetRes, int lengthRes,
                                            int offsetKey, int lengthKey) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.localizableTextChanged()");

            byte[] buffer = new byte[RECORD_LENGTH];

            copyString(buffer, text.getResourceBundleName(), 0, lengthRes);

            Trace.trace(TRACE_MASKD, "   write [" + (new String(buffer, 0, lengthRes)) + "] at offset " + (offset + offsetRes));

            objectsWriter.seek(offset + offsetRes);
            objectsWriter.write(buffer, 0, lengthRes);

            copyString(buffer, text.getKey(), 0, lengthKey);

            Trace.trace(TRACE_MASKD, "   write [" + (new String(buffer, 0, lengthKey)) + "] at offset " + (offset + offsetKey));

            objectsWriter.seek(offset + offsetKey);
            objectsWriter.write(buffer, 0, lengthKey);

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.localizableTextChanged()");
        }

        /**
         * Fill the objects file record of an object.
         *
         * Record layout (752 bytes):
         *   0   shortId (8 bytes)
         *   8   isDeleted
         *   9   type
         *   10  busy
         *   11  root
         *   12  statusAcceptable
         *   13  locked
         *   14  attentionsExist
         *   15  targetRequired
         *   16  status shortId (8 bytes)
         *   24  attention task shortId (8 bytes)
         *   32  image name (80 bytes)
         *   112 name bundle (80 bytes)
         *   192 name key (80 bytes)
         *   272 status bundle (80 bytes)
         *   352 status key (80 bytes)
         *   432 Name key property (80 bytes)
         *   512 merged key (80 bytes)
         *   592 caption bundle (80 bytes)
         *   672 caption key (80 bytes)
         *   751 newline
         *
         * Flags are 'T' or 'F'; unused bytes are spaces.
         */
        private void initObjectsFileBuffer(String shortId, ObjectId objectId, Map properties, byte type, byte[] buffer)
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.initObjectsFileBuffer()");

            // fill the buffer with blanks
            for (int i = 0; i < buffer.length; i++)
            {
                // Every byte starts as a space, so fields not set below read as blanks and nothing
                // from the previous record stays in the reused buffer.
                buffer[i] = 32;
            }

            copyString(buffer, shortId, 0, 8);

            // A null property map gives a deleted record that holds only the shortId.
            if (properties == null)
            {
                buffer[8] = BYTE_TRUE;
            }
            else
            {
                buffer[9] = type;
                buffer[8] = BYTE_FALSE;

                UIInfo uiInfo = (UIInfo)properties.get("UIInfo");

                // Without UI info the record still gets a displayable name key and the default
                // image.
                if (uiInfo == null)
                {
                    Trace.trace(TRACE_MASKF, "   UIInfo is null for objectId " + objectId);

                    copyString(buffer,
                               "NO NAME",
                               192,
                               80);

                    copyString(buffer,
                               "com/ibm/hwmca/fw/images/default.gif",
                               32,
                               80);
                }
                else
                {
                    // Update object description (StringResource)
                    LocalizableText text = uiInfo.getUnlocalizedName();
                    copyString(buffer, text.getResourceBundleName(),
                               112,
                               80);
                    copyString(buffer, text.getKey(),
                               192,
                               80);

                    // Update object caption (StringResource)
                    text = uiInfo.getUnlocalizedCaption();
                    copyString(buffer, text.getResourceBundleName(),
                               592,
                               80);
                    copyString(buffer, text.getKey(),
                               672,
                               80);
                    // Update object image (ImageLabel)
                    copyString(buffer, uiInfo.getImageName(),
                               32,
                               80);
                }

                // default to null
                Status status = null;
                String key = null;

                // Managed object flags missing from the map default to 'F'.
                if (UIObjectProperties.isManagedObject(type))
                {
                    status = (Status)properties.get("Status");
                    if (status != null)
                    {
                        uiInfo = status.getUIInfo();
                        if (uiInfo != null)
                        {
                            // Update status description (StringResource)
                            LocalizableText text = uiInfo.getUnlocalizedName();
                            copyString(buffer, text.getResourceBundleName(),
                                       272,
                                       80);
                            copyString(buffer, text.getKey(),
                                       352,
                                       80);
                        }
                        String statusShortId = (String)statusShortIds.get(status);
    
                        copyString(buffer, statusShortId,
                                   16,
                                   8);
                    }

                    buffer[12] =
                        getByteFromBoolean((Boolean)properties.get("StatusAcceptable"), BYTE_FALSE);

                    buffer[10] =
                        getByteFromBoolean((Boolean)properties.get("Busy"), BYTE_FALSE);

                    buffer[13] =
                        getByteFromBoolean((Boolean)properties.get("Locked"), BYTE_FALSE);

                    buffer[11] =
                        getByteFromBoolean((Boolean)properties.get("Root"), BYTE_FALSE);

                    buffer[14] =
                        getByteFromBoolean((Boolean)properties.get("AttentionsExist"), BYTE_FALSE);

                    if (objectId.isInstanceOf(managedObjectClass == null ?
                                             (managedObjectClass = classLiteral("com.ibm.hwmca.fw.managed.ManagedObject")) :
                                             managedObjectClass))
                    {
                        Trace.trace(TRACE_MASKF, "   AttentionsExist property is " + properties.get("AttentionsExist"));
                    }

                    // The attention task gets a shortId here even when the task has no record yet;
                    // if the lookup after addAttentionTaskShortId still gives null, the id is
                    // added directly.
                    ObjectId attnTaskObjectId = (ObjectId)properties.get("AttentionTaskObjectId");
                    if (attnTaskObjectId == null)
                    {
                        Trace.trace(TRACE_MASKF, "   ATTENTION_TASK_OBJECTID_PROPERTY is null");
                    }
                    else
                    {
                        // make sure attentionTaskShortIds has a reference to the task ObjectId
                        addAttentionTaskShortId(attnTaskObjectId);

                        String attnTaskShortId = shortIdManager.getShortId(attnTaskObjectId);
                        if (attnTaskShortId == null)
                        {
                            attnTaskShortId = shortIdManager.add(attnTaskObjectId);
                        }

                        Trace.trace(TRACE_MASKF, "   attnTaskShortId is " + attnTaskShortId);

                        copyString(buffer, attnTaskShortId,
                                   24,
                                   8);
                    }
                }
                else if (UIObjectProperties.isManagedObjectGroup(type))
                {
                    // Managed object groups carry only the acceptability and root flags.
                    buffer[12] =
                        getByteFromBoolean((Boolean)properties.get("StatusAcceptable"), BYTE_FALSE);
                    buffer[11] =
                        getByteFromBoolean((Boolean)properties.get("Root"), BYTE_FALSE);
                }
                else if (UIObjectProperties.isTaskGroup(type))
                {
                    // Task groups and tasks store the Name key property of their ObjectId at 432.
                    buffer[11] =
                        getByteFromBoolean((Boolean)properties.get("Root"), BYTE_FALSE);

                    key = (String) objectId.getKeyProperty("Name");
                    if (key != null)
                    {
                        copyString(buffer, key,
                                   432,
                                   80);
                    }
                }
                else if (UIObjectProperties.isTask(type))
                {
                    // TargetRequired defaults to 'T' when missing, unlike the other flags.
                    buffer[15] =
                        getByteFromBoolean((Boolean)properties.get("TargetRequired"), BYTE_TRUE);

                    key = (String) objectId.getKeyProperty("Name");
                    if (key != null)
                    {
                        copyString(buffer, key,
                                   432,
                                   80);
                    }

                    key = (String)properties.get("MergedKey");
                    if (key != null)
                    {
                        copyString(buffer, key,
                                   512,
                                   80);
                    }

                    // A task's attention flag is rebuilt from the managed object records, so a
                    // re-added task stays flagged while any live managed object with attentions
                    // names it. Example: two such objects naming task X put X in the set, and X's
                    // record gets 'T' at byte 14.
                    Set set = getTaskShortIdsWithAttentions();
                    if (set.contains(shortId))
                    {
                        buffer[14] = BYTE_TRUE;
                        Trace.trace(TRACE_MASKF, "attention exist set to true");
                    }

                }
                else
                {
                    Trace.trace(TRACE_MASKF, "   Error, type is unknown, type is " + type);
                }
            }

            // end the record with a newline
            buffer[buffer.length - 1] = 10;

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.initObjectsFileBuffer()");
        }

        /**
         * Adds each status not seen before to allSupportedStatus and numbers it as objectsAdded
         * does: the set size after the add, in upper-case hex, padded to two digits after STATUS.
         * Returns true when at least one was new; a null array returns false. The ids stay eight
         * characters, the record field width, up to 255 statuses.
         */
        private boolean updateSupportedStatus(Status[] supportedStatus)
        {
            boolean changed = false;
            if (supportedStatus != null)
            {
                int oldSize = allSupportedStatus.size();
                for (int i = 0; i < supportedStatus.length; i++)
                {
                    if (!allSupportedStatus.contains(supportedStatus[i]))
                    {
                        allSupportedStatus.add(supportedStatus[i]);
    
                        String s = Integer.toHexString(allSupportedStatus.size()).toUpperCase();

                        synchronized (statusShortIds)
                        {
                            if (s.length() == 1)
                            {
                                statusShortIds.put(supportedStatus[i], "STATUS0" + s);
                            }
                            else
                            {
                                statusShortIds.put(supportedStatus[i], "STATUS" + s);
                            }
                        }
                        changed = true;
                    }
                }
                return changed;
            }
            return changed;
        }

        /**
         * @return a copy of the registered ListenerData, or null if there are none
         */
        private List getListeners()
        {
            List listenersClone = null;
            synchronized (listenersLock)
            {
                if (listeners != null && listeners.size() > 0)
                {
                    // The copy lets callbacks run without holding listenersLock, so a listener may
                    // add or remove listeners while it is being notified.
                    listenersClone = new ArrayList();
                    Iterator iterator = listeners.values().iterator();
                    while (iterator.hasNext())
                    {
                        listenersClone.add(iterator.next());
                    }
                }
            }
            return listenersClone;
        }

        /**
         * Send the events to every listener that is allowed to see the object.
         * The attention task event is sent first.
         */
        private void sendChangeEvent(ObjectId objectId, UIPropertyChangeEvent event,
                                     UIPropertyChangeEvent attnTaskEvent)
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.sendChangeEvent()");

            List listeners = getListeners();
            if (listeners != null)
            {
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext())
                {
                    ListenerData listenerData = (ListenerData)iterator.next();
                    // Visibility is decided per listener from the object's ObjectId and the
                    // context saved at registration; a listener not allowed to see the object gets
                    // neither event.
                    if (UIObjectsFilter.isObjectAllowed(objectId, listenerData.userContext))
                    {
                        if (attnTaskEvent != null)
                        {
                            listenerData.listener.propertyChange(attnTaskEvent);
                        }
                        if (event != null)
                        {
                            listenerData.listener.propertyChange(event);
                        }
                    }
                }
            }

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.sendChangeEvent()");
        }

        /**
         * Send the added or removed shortIds that each listener is allowed to see.
         */
        private void sendInventoryEvent(int eventType, List changes) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.sendInventoryEvent()");

            List listeners = getListeners();
            if (listeners != null)
            {
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext())
                {
                    ListenerData listenerData = (ListenerData)iterator.next();
                    // Each listener receives only the changed shortIds its context allows, and
                    // nothing if none are allowed. Example: three added, two allowed: it gets
                    // AllowedShortIds then InventoryProperty with those two as the new value; a
                    // removal gives one InventoryProperty with them as the old value.
                    Set allowedShortIds = UIObjectsFilter.getAllowedShortIds(changes,
                                                                             listenerData.userContext,
                                                                             shortIdManager);
                    if (allowedShortIds.size() > 0)
                    {
                        String[] shortIds = (String[])allowedShortIds.toArray(new String[allowedShortIds.size()]);
                        if (eventType == ADD)
                        {
                            UIPropertyChangeEvent event = new UIPropertyChangeEvent("UIObjectsWriter",
                                                                                    "AllowedShortIds",
                                                                                    null,
                                                                                    shortIds);
                            listenerData.listener.propertyChange(event);
                            event = new UIPropertyChangeEvent("UIObjectsWriter",
                                                              "InventoryProperty",
                                                              null,
                                                              shortIds);
                            listenerData.listener.propertyChange(event);
                        }
                        else
                        {
                            UIPropertyChangeEvent event = new UIPropertyChangeEvent("UIObjectsWriter",
                                                                                    "InventoryProperty",
                                                                                    shortIds,
                                                                                    null);
                            listenerData.listener.propertyChange(event);
                        }
                    }
                }
            }

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.sendInventoryEvent()");
        }

        /**
         * Update the attentions exist flag of the attention task of a managed object.
         *
         * @return the change event for the task, or null if nothing changed
         */
        private UIPropertyChangeEvent updateAttentionTask(String moShortId, boolean moAttnsExist) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.updateAttentionTask()");

            UIPropertyChangeEvent result = null;
            try
            {
                // The scan runs first and relies on the caller having already written the managed
                // object's new state, either its attention flag or its deleted flag, so the set
                // reflects the change.
                Set attnTaskShortIds = getTaskShortIdsWithAttentions();
                byte[] buffer = getBuffer(moShortId);
                // The task is the one whose shortId is stored at byte 24 of the managed object's
                // record; nothing happens when the record names none.
                String taskShortId = UIObjectProperties.getAttentionTaskShortId(buffer);
                if (taskShortId != null)
                {
                    buffer = getBuffer(taskShortId);
                    boolean taskAttnsExist = UIObjectProperties.attentionsExist(buffer);
                    Trace.trace(TRACE_MASKF, "task attn exist is " + taskAttnsExist +
                                             ", managed object attn exist is " + moAttnsExist);
                    // Only real transitions write: task 'T' with the object now false clears the
                    // task flag unless another live managed object with attentions still names the
                    // task, and task 'F' with the object now true sets it. Equal states return
                    // null.
                    if (taskAttnsExist && !moAttnsExist)
                    {
                        // only clear the task flag when no other managed object has attentions for it
                        if (!attnTaskShortIds.contains(taskShortId))
                        {
                            int taskOffset = recordOffsets.getOffset(taskShortId);
                            objectsWriter.seek(taskOffset + 14);
                            objectsWriter.writeByte(BYTE_FALSE);
                            result = new UIPropertyChangeEvent(taskShortId, "AttentionsExist",
                                                               Boolean.TRUE, Boolean.FALSE);
                            Trace.trace(TRACE_MASKF, "attention exist set to false for task shortId " + taskShortId);
                        }
                    }
                    else if (!taskAttnsExist && moAttnsExist)
                    {
                        int taskOffset = recordOffsets.getOffset(taskShortId);
                        objectsWriter.seek(taskOffset + 14);
                        objectsWriter.writeByte(BYTE_TRUE);
                        result = new UIPropertyChangeEvent(taskShortId, "AttentionsExist",
                                                           Boolean.FALSE, Boolean.TRUE);
                        Trace.trace(TRACE_MASKF, "attention exist set to true for task shortId " + taskShortId);
                    }
                }
            }
            catch (InvalidIdException exc)
            {
                // A short read of either record means no update and a null result.
                Trace.trace(TRACE_MASKF, exc.toString());
            }

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.updateAttentionTask()");

            return result;
        }

        /**
         * @return Set the attention task shortIds of the managed objects that have attentions
         */
        private Set getTaskShortIdsWithAttentions()
        {
            // Scans every record from the start of the objects file, relying on all records having
            // the same length and starting at multiples of it. Deleted records and records that
            // are not managed objects are skipped; an IOException is logged and the set built so
            // far is returned.
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.getTaskShortIdsWithAttentions()");
            Set result = new HashSet();
            try
            {
                // Integer division drops a partial tail: a file of three record lengths plus a few
                // bytes gives three records, and the tail is never read.
                int numRecords = (int)(objectsWriter.length() / RECORD_LENGTH);
                byte[] buffer = new byte[RECORD_LENGTH];
                for (int i = 0; i < numRecords; i++)
                {
                    objectsWriter.seek(i * RECORD_LENGTH);
                    int numRead = objectsWriter.read(buffer, 0, RECORD_LENGTH);
                    if (numRead != RECORD_LENGTH)
                    {
                        throw new InvalidIdException("Could not read at offset " + (i * RECORD_LENGTH) +
                                                         ", should have read " + RECORD_LENGTH + " bytes but only " +
                                                         numRead + " bytes read.");
                    }
                    if (!UIObjectProperties.isDeleted(buffer) &&
                        UIObjectProperties.isManagedObject(buffer) &&
                        UIObjectProperties.attentionsExist(buffer))
                    {
                        String taskShortId = UIObjectProperties.getAttentionTaskShortId(buffer);
                        if (taskShortId != null && !result.contains(taskShortId))
                        {
                            Trace.trace(TRACE_MASKF, "   adding taskShortId " + taskShortId);
                            result.add(taskShortId);
                        }
                    }
                }
            }
            catch (IOException ioexc)
            {
                Trace.trace(TRACE_MASKF, ioexc);
                new FrameworkLog(logInfo,
                                 ERRID_070B,
                                 ioexc).log();
            }
            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.getTaskShortIdsWithAttentions(), number returned is " + result.size());
            return result;
        }

        private byte[] getBuffer(String shortId) throws IOException
        {
            // Reads the whole record for a shortId at its known offset; a read that returns fewer
            // bytes throws InvalidIdException. The file pointer is left after the record, so
            // callers seek again before writing.
            byte[] buffer = new byte[RECORD_LENGTH];
            int offset = recordOffsets.getOffset(shortId);
            // read buffer from appropriate objects record
            objectsWriter.seek(offset + 0);
            int numRead = objectsWriter.read(buffer, 0, RECORD_LENGTH);
            if (numRead != RECORD_LENGTH)
            {
                throw new InvalidIdException("Could not read shortId " + shortId +
                                                 ", should have read " + RECORD_LENGTH + " bytes but only " +
                                                 numRead + " bytes read.");
            }
            return buffer;
        }

        /**
         * Translate the Boolean value to a 'T' or 'F' byte.
         * If the value is null, the defaultValue is returned.
         */
        private byte getByteFromBoolean(Boolean b, byte defaultValue)
        {
            // Flags in the record are stored as bytes; defaultValue lets each field choose what a
            // missing property means, 'F' for most and 'T' for TargetRequired.
            if (b == null)
            {
                return defaultValue;
            }
            else
            {
                if (b.booleanValue())
                {
                    return BYTE_TRUE;
                }
                else
                {
                    return BYTE_FALSE;
                }
            }
        }

        private byte[] getByteArray(int length, byte initValue)
        {
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++)
            {
                bytes[i] = initValue;
            }
            return bytes;
        }

        /**
         * Copy a string to a byte buffer.  The maxLength of the buffer is not
         * verified.  If the length of the string is less than the
         * maxLength, then the rest is filled with spaces.
         *
         * if the string is more than maxLength, the extra characters
         * are thrown away and this is logged.
         *
         * @param buffer
         * @param s the string to be copied
         * @param offset offset into the buffer
         * @param maxLength the maximum length of the string when written to the buffer.
         */
        private void copyString(byte[] buffer, String s, int offset, int maxLength)
        {
            int length = 0;
            byte[] source = null;

            // Example: copyString(buffer, "ABC", 16, 8) writes A, B and C at 16 to 18 and spaces
            // at 19 to 23; a null or empty string writes eight spaces.
            if (s != null && s.length() > 0)
            {
                if (s.length() <= maxLength)
                {
                    length = s.length();
                }
                else
                {
                    // Only the first maxLength bytes are copied; the log entry keeps the whole
                    // string.
                    length = maxLength;
                    String s2 = "Need to increase 'objects' record length." +
                               "  Wrote the first " + maxLength + " bytes of String [" + s + "]";
                    Trace.trace(TRACE_MASKF, s2);

                    // still need to log this error just in case this string
                    // had significant information
                    FrameworkLog log = new FrameworkLog(logInfo,
                                                        ERRID_070F);
                    log.add(s2);
                    log.log(FrameworkLogAttributes.INFO_LOG);
                }
                // getBytes uses the platform's default character set.
                source = s.getBytes();
            }

            for (int i = 0; i < maxLength; i++)
            {
                if (i < length)
                {
                    buffer[i + offset] = source[i];
                }
                else
                {
                    buffer[i + offset] = 32;
                }
            }
        }

        /**
         * Write the children list to the appropriate group file.
         * Shortify the ObjectIDs
         *
         * @param parentShortId
         * @param type
         * @param children the list of children ObjectIds
         * @throws IOException
         */
        private void addToGroupFile(String parentShortId, byte type, List children) throws IOException
        {
            // Converts the MOM's children list to an array for the array form.
            addToGroupFile(parentShortId, type, (ObjectId[])children.toArray(new ObjectId[children.size()]));
        }

        /**
         * Write the children list to the appropriate group file.
         * Shortify the ObjectIDs
         *
         * @param parentShortId
         * @param type
         * @param children the list of children ObjectIds
         * @throws IOException
         */
        private void addToGroupFile(String parentShortId, byte type, ObjectId[] children) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.addToGroupFile()");

            StringBuffer childrenBuffer;
            FileWriter writer = null;
            try
            {
                childrenBuffer = new StringBuffer();
                for (int i = 0; i < children.length; i++)
                {
                    // Each child is written as "shortId," and appended to the end of the file,
                    // which is created if needed. Example: children with shortIds S1 and S2 add
                    // "S1,S2,". Children get a shortId through add even when they have no record
                    // yet.
                    childrenBuffer.append(shortIdManager.add(children[i]) + ",");
                }

                String fileName = UIObjectProperties.isTaskGroup(type) ?
                                   taskGroupFilePrefix + parentShortId :
                                   moGroupFilePrefix + parentShortId;
                writer = new FileWriter(new File(fileName), true);
                writer.write(childrenBuffer.toString());
            }
            catch (IOException ioexc)
            {
                Trace.trace(TRACE_MASKF, ioexc);
                // The failure is rethrown so performWork logs it; the finally block still closes
                // the writer.
                throw ioexc;
            }
            finally
            {
                try
                {
                    if (writer != null)
                    {
                        writer.close();
                    }
                }
                catch (IOException ioexc)
                {
                }
            }

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.addToGroupFile()");
        }

        /**
         * @param parentShortId
         * @param type
         * @param resources list of ObjectIds to be removed from childen list
         * @throws IOException
         */
        private void removeFromGroupFiles(String parentShortId, byte type, List resources) throws IOException
        {
            removeFromGroupFile(parentShortId, type, (ObjectId[])resources.toArray(new ObjectId[resources.size()]));
        }

        /**
         * @param parentShortId
         * @param type
         * @param resources array of ObjectIds to be removed from the children list
         * @throws IOException
         */
        private void removeFromGroupFile(String parentShortId, byte type, ObjectId[] resources) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.removeFromGroupFile()");

            // Picks the file the same way addToGroupFile does, so removals reach the file that
            // additions wrote.
            String fileName = UIObjectProperties.isTaskGroup(type) ?
                               taskGroupFilePrefix + parentShortId :
                               moGroupFilePrefix + parentShortId;
            removeFromFile(resources, new File(fileName));

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.removeFromGroupFile()");
        }

        /**
         * Rewrites a comma-terminated list without the given entries, which may be ObjectIds,
         * looked up through shortIdManager, or String shortIds. Example: "A1,B2,C3," with B2
         * removed becomes "A1,C3,", and removing every entry deletes the file. A missing or empty
         * file is left alone.
         */
        private void removeFromFile(Object[] ids, File file) throws IOException
        {
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.removeFromFile()");

            FileReader reader = null;
            FileWriter writer = null;
            try
            {
                if (file.exists() && file.length() > 0)
                {
                    reader = new FileReader(file);
                    char[] buffer = new char[(int)file.length()];
                    int numRead = reader.read(buffer);
                    // close the reader before writing to it.
                    reader.close();
                    reader = null;
                    // When fewer characters were read than the file length, the file is left as it
                    // is rather than rewritten from a partial copy.
                    if (numRead == file.length())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append(buffer);

                        for (int i = 0; i < ids.length; i++)
                        {
                            String next = null;
                            if (ids[i] instanceof ObjectId)
                            {
                                next = shortIdManager.getShortId((ObjectId)ids[i]);
                            }
                            else
                            {
                                next = (String)ids[i];
                            }

                            // Ids without a shortId are skipped; only the first occurrence of
                            // "id," is removed.
                            if (next != null)
                            {
                                next = next + ",";
                                int index = sb.indexOf(next);
                                if (index != -1)
                                {
                                    sb.delete(index, index + next.length());
                                }
                            }
                        }

                        if (sb.length() == 0)
                        {
                            file.delete();
                        }
                        else
                        {
                            writer = new FileWriter(file);
                            writer.write(sb.toString());
                        }
                    }
                }
            }
            catch (IOException ioexc)
            {
                Trace.trace(TRACE_MASKF, ioexc);
                throw ioexc;
            }
            finally
            {
                try
                {
                    if (reader != null)
                    {
                        reader.close();
                    }
                    if (writer != null)
                    {
                        writer.close();
                    }
                }
                catch (IOException ioexc)
                {
                }
            }
            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.removeFromGroupFile()");
        }

        /**
         * @param shortIds list of String shortIds to be added to file
         * @param file
         * @throws IOException
         */
        private void addToFile(List shortIds, File file) throws IOException
        {
            // Converts the collected shortId list to an array for the array form.
            addToFile((String[])shortIds.toArray(new String[shortIds.size()]), file);
        }

        /**
         * @param shortIds array of String shortIds to be added to file
         * @param file
         * @throws IOException
         */
        private void addToFile(String[] shortIds, File file) throws IOException
        {
            // Appends each shortId not already present, followed by a comma, and rewrites the file
            // only when it grew. Example: "A1,B2," plus [B2, C3] becomes "A1,B2,C3,", and plus
            // [B2] alone changes nothing and writes nothing. File.length returns 0 for a missing
            // file, so that case starts empty and creates the file.
            Trace.trace(TRACE_MASKF, "-> UIObjectsWriter.Worker.addToFile()");

            char[] buffer = null;
            StringBuffer newBuffer = new StringBuffer();
        
            FileReader reader = null;
            FileWriter writer = null;
            try
            {
                if (file.length() > 0)
                {
                    buffer = new char[(int)file.length()];
                    reader = new FileReader(file);
                    reader.read(buffer);
        
                    // close the reader since the file is going to be modified.
                    reader.close();
                    reader = null;
                    Trace.trace(TRACE_MASKF, "    buffer.length is " + buffer.length);
                }
                // copy existing data into the buffer
                if (buffer != null)
                {
                    newBuffer.append(buffer);
                }

                for (int i = 0; i < shortIds.length; i++)
                {
                    Trace.trace(TRACE_MASKF, "    next is [" + shortIds[i] + "] newBuffer is [" + newBuffer + "]");
                    if (newBuffer.indexOf(shortIds[i]) == -1)
                    {
                        newBuffer.append(shortIds[i]);
                        newBuffer.append(",");
                    }
                }

                Trace.trace(TRACE_MASKF, "    newBuffer.length() is " + newBuffer.length());

                // Writes when there is content and the file was empty or missing, or its length
                // changed; an unchanged length means nothing was added.
                if (newBuffer.length() > 0 &&
                    (buffer == null || buffer.length != newBuffer.length()))
                {
                    Trace.trace(TRACE_MASKF, "    write file " + file.getName());
                    writer = new FileWriter(file);
                    writer.write(newBuffer.toString());
                }
            }
            catch (IOException ioexc)
            {
                Trace.trace(TRACE_MASKF, ioexc);
                throw ioexc;
            }
            finally
            {
                try
                {
                    if (reader != null)
                    {
                        reader.close();
                    }
                    if (writer != null)
                    {
                        writer.close();
                    }
                }
                catch (IOException ioexc)
                {
                }
            }

            Trace.trace(TRACE_MASKF, "<- UIObjectsWriter.Worker.addToFile()");
        }

        /**
         * @return String[] array of the ObjectId shortIds
         * @param objectIds array of ObjectIds to be shortified
         */
        String[] getShortIds(ObjectId[] objectIds)
        {
            // Null in gives null out; each ObjectId gets a shortId through add, so ids that were
            // unknown get one here.
            String[] result = null;
            if (objectIds != null)
            {
                result = new String[objectIds.length];
                for (int i = 0; i < objectIds.length; i++)
                {
                    result[i] = shortIdManager.add(objectIds[i]);
                }
                return result;
            }
            return result;
        }

        /**
         * The WorkListener interface for the work performer in the
         * Worker inner class.
         */
        public void workCompleted(WorkEvent event)
        {
            // Called after each work item; performWork handles IOException itself, so this logs
            // the other exceptions the event reports.
            Trace.trace(TRACE_MASKT, " <> UIObjectsWriter.Worker.workCompleted()");

            if (event.hasException())
            {
                // have to log this since the objects file may not be in a stable state.
                new FrameworkLog(logInfo,
                                 ERRID_0716,
                                 event.getException()).log();
            }
        }
    }

    /**
     * worker thread initializer instance.
     */
    public static final class Init implements Runnable
    {
        public void run()
        {
            // Builds the singleton and runs init; init publishes the instance, so
            // getUIObjectsWriter works only once this run has passed that point.
            Trace.trace(TRACE_MASKT, "-> UIObjectsWriter#Init.run()");

            new UIObjectsWriter().init();

            Trace.trace(TRACE_MASKT, "<- UIObjectsWriter#Init.run()");
        }
    }

    /**
     * returns the Class definition of a class with the given name.
     */
    static Class classLiteral(String className)
    {
        // Loads a class by name for the cached static fields; a missing class becomes
        // NoClassDefFoundError, an Error, so catch blocks for Exception such as the one in init do
        // not catch it.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
