package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This class is used to read the UI Objects DataStore.
 * <br><br>
 * It is up to the class user to ensure that each short identifier that is
 * passed is valid and that it is a valid type.  "Valid" means that the short identifier is already
 * known to exist and that it represents an object of the correct type.
 * <br><br>
 * The raw record of an object can be obtained by calling getBuffer(String); the values in
 * that record are read with the methods of UIObjectProperties.
 */
public class UIObjectsReader extends UIObjectProperties implements UILog {

    /**
     * Registered listeners.
     */
    private HashMap listeners;
    
    /**
     * Lock object for listeners access
     */
    private Object listenersLock = new Object();
    
    /**
     * Objects file contains all records.
     */
    private File objectsFile;
     
    /**
     * The RandomAccessFile for objectsFile.
     */
    private RandomAccessFile objectsReader;    

    /**
     * Offsets for locating records in objectsFile.
     */
    private UIObjectsOffsets      recordOffsets; 
    
    /**
     * unacceptablemanagedobjects contains short identifiers of the objects that
     * are currently in an unacceptable state.
     */
    private File unacceptableFile;
    
    /**
     * rootmanagedobjects contains short identifiers of the root objects.
     */
    private File rootFile;
    
    /** 
     * Path name plus "group."
     */
    private String groupFilePrefix;
    
    /**
     * Path name plus "group.task."
     */
    private String taskGroupFilePrefix; 
    
    /** 
     * Path name plus "group.mo."
     */
    private String moGroupFilePrefix; 
    
    /**
     * The allowedShortIds contains the short Ids that are allowed.
     * If this value is null, then all short Ids are allowed.
     */
    private Set allowedShortIds;

    private static final String TRACE_MASKT = "HUIOBJRT";
    private static final String TRACE_MASKF = "HUIOBJRF";
    private static final String TRACE_MASKD = "HUIOBJRD";
    

    /**
     * Instantiate and intialize the UIObjectsReader to query the uiobjects datastore
     * with all short ids allowed.
     *
     * @exception IOException       on I/O error
     * @exception HException        if this obect could not be instantiated and intialized
     */
    public UIObjectsReader() throws IOException, HException {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.UIObjectsReader()" );
        
        // Every file name below is this path with a name appended directly; no separator is added
        // between them.
        String pathName = BaseFileControl.getFilePath("uitmp");
        
        @SuppressWarnings("unused")
        File dbf = new File( pathName );

        // For example, the prefix plus "mo." plus a short id gives the managed object group file
        // "<path>group.mo.<shortId>".
        groupFilePrefix = new StringBuffer().append( pathName ).append( "group." ).toString();
        taskGroupFilePrefix = new StringBuffer().append( groupFilePrefix ).append( "task." ).toString();
        moGroupFilePrefix = new StringBuffer().append( groupFilePrefix ).append( "mo." ).toString();
         
        // open 'objects' file
        objectsFile = new File(new StringBuffer().append( pathName ).append( "objects" ).toString());
        // Mode "rws" opens the file for reading and writing and creates it if it is absent. A
        // missing objects file therefore becomes an empty one, and the type scans return empty
        // sets.
        objectsReader = new RandomAccessFile(objectsFile,"rws");

        // record offsets within the 'objects' file
        recordOffsets = new UIObjectsOffsets( objectsReader );   

        unacceptableFile = new File( new StringBuffer().append( pathName ).append( "unacceptablemanagedobjects" ).toString() );
        rootFile = new File( new StringBuffer().append( pathName ).append( "rootmanagedobjects" ).toString() );
        
        Trace.trace( TRACE_MASKF, "<- UIObjectsReader.UIObjectsReader()" );
    }   
    
    
    /**
     * Instantiate and intialize the UIObjectsReader to query the uiobjects datastore
     * restricted to the given short ids.
     *
     * @param allowedShortIds       the short ids UIObjectsReader is allowed to query
     * @exception IOException       on I/O error
     * @exception HException        if this obect could not be instantiated and intialized
     */
    UIObjectsReader( Set allowedShortIds ) throws IOException, HException {
       this();
       // The set is kept by reference, so later changes to the caller's set change what this
       // reader allows. While this() runs, the field is still null and every id is allowed.
       this.allowedShortIds = allowedShortIds;
    }
    
    
    /**
     * Closes the objects file.
     */
    public void close() {
        try {
            // Each reader holds its own open file handle until this call.
            objectsReader.close();    
        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            // A failure to close is logged and traced but not thrown.
            new FrameworkLog( logInfo, ERRID_0705, ioexc ).log();
        }
    }

    /**
     * Get the short ids of all tasks that do not require a target.
     *
     * @return  a set of short identifiers
     */
    public Set getNoTargetRequiredTasks() {
        // A task qualifies only if it needs no target and is nowhere under the Console Tasks
        // groups, nested groups included.
        Set result = new HashSet();
        // consoleTasks is a List of all of the tasks that are on Console Tasks group
        // list of short identifiers
        List consoleTasks = getAllConsoleTaskShortIds();
        // get set of all tasks, short ID
        Set ids = getShortIdsByType( TYPE_TASK );
        
        // for each task ID, 
        Iterator iterator = ids.iterator();
        while ( iterator.hasNext() ) {
            try {
                String shortId = (String)iterator.next();
                // A task whose record cannot be read is left out of the result, not reported.
                byte[] buffer = getBuffer(shortId);
                // if the target is required or the task is on the Console Tasks group, ignore
                // otherwise, add to the result
                if ( !isTargetRequired(buffer) && !consoleTasks.contains(shortId) ) result.add(shortId);
            } catch ( InvalidIdException exc ) { Trace.trace( TRACE_MASKF, exc.toString() ); }
        }
        return result;
        
    }
    
    /**
     * Gets the short identifiers of all of the tasks allowed for the given object.  The
     * given short identifier must represent a managed object or a managed object group.
     *
     * @param shortId   the short identifier for an object
     * @return          a set of short identifiers
     */
    public Set getAllowedTasks( String shortId ) {
        // getBuffer is called here without catch or throws, so InvalidIdException is unchecked. A
        // disallowed, deleted or unreadable id propagates to the caller.
        byte[] buffer = getBuffer(shortId);
        // if we are looking at something other then managed or managed object group, error
        if ( !isManagedObject(buffer) && !isManagedObjectGroup(buffer) ) {
            throw new IllegalArgumentException(new StringBuffer().append("Argument [").append(shortId)
            .append("] passed to UIObjectReader.getAllowedTasks() does not represent not a managed object or managed object group.").toString());
        }
        // The type check above is the only validation done here; the task list comes from
        // UIClient.
        return UIClient.getAllowedTasks( shortId );
    }
    
    /**
     * Gets an ordered list of the short identifiers of all of the children of the object
     * represented by the given short identifier.
     *
     * @param parentShortId short identifier of the parent
     * @return list of short identifiers
     */
    public synchronized List getChildrenShortIds( String parentShortId ) {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getChildrenShortIds()" );
        List result = new ArrayList(); // List of short identifiers
                
        File file = null;
        String fileName = null;
        try {
            // managed object group file: 'group.mo.' + short id
            fileName = new StringBuffer(moGroupFilePrefix).append( parentShortId ).toString();
            file = new File( fileName );
            // if file does not exist, read the files of all like named task groups
            if ( !file.exists() ) {
                List likeTaskGroups = getLikeTaskGroupShortIds( parentShortId );
                Iterator iterator = likeTaskGroups.iterator();
                while ( iterator.hasNext() ) {
                    // task group file: 'group.task.' + short id
                    fileName = new StringBuffer( taskGroupFilePrefix ).append( iterator.next() ).toString();
                    file = new File( fileName );
                    // Like-named task groups may list the same child, so duplicates are dropped
                    // while merging.
                    if ( file.exists() ) parseFile( file, result, false );
                }
            } else {
                // A single managed object group file is read as is, duplicates included.
                parseFile( file, result, true );
            }
        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            FrameworkLog log = new FrameworkLog( logInfo, ERRID_0706, ioexc );
            log.add( "file name is " + fileName );
            log.log();
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getChildrenShortIds(), number returned is "
            + result.size() );
        return result;
    }

    /**
     * Gets the short identifiers of the leaf objects of all task groups that have the same name
     * as the given task group.
     * <br><br>
     * If returnSameMergedKey is FALSE, only one short identifier is returned for each merged key.
     *
     * @param taskGroupShortId  given short id
     * @param returnSameMergedKey   TRUE if the short identifiers of all of the tasks should be returned,
     *                              FALSE if only one task per merged key should be returned
     * @return  a list of short identifiers
     * @see UIObjectProperties#getMergedKey(byte[])
     */
    public synchronized List getTaskShortIdsForGroup( String taskGroupShortId, boolean returnSameMergedKey ) {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getTaskShortIdsForGroup(), group is "
            + taskGroupShortId );
            
        List result = new ArrayList();
        File file = null;
        String fileName = null;
        try {
            List likeTaskGroups = getLikeTaskGroupShortIds( taskGroupShortId );            
            List children = new ArrayList();
            Iterator iterator = likeTaskGroups.iterator();
            while ( iterator.hasNext() ) {
                fileName = new StringBuffer( taskGroupFilePrefix ).append( iterator.next() ).toString();
                file = new File( fileName );                
                // A task group file that does not exist adds nothing, because parseFile only
                // traces it.
                parseFile( file, children, false );                
            }
            getLeaves( children, result );
            
            // When several tasks share a merged key, only the one met last is kept. A task with no
            // merged key is keyed by its own short id, so it is always kept.
            if ( !returnSameMergedKey ) {
                HashMap map = new HashMap();   // key is merged key (or short id), value is short id of what is in result
                int size = result.size();
                for ( int i = 0; i < size; i++ ) {
                    String shortId = (String)result.get( i );
                    try {
                        byte[] buffer = getBuffer( shortId );
                        String mergedKey = getMergedKey( buffer );
                        if ( mergedKey == null ) {
                            map.put( shortId, shortId );
                        } else {
                            map.put( mergedKey, shortId );
                        }
                    } catch ( InvalidIdException exc ) { 
                        Trace.trace( TRACE_MASKF, exc.toString() ); 
                    }                                            
                }
                // The result takes on HashMap order, not file order. Ids whose record cannot be
                // read are dropped at this step.
                result.clear();
                result.addAll( map.values() );
            }
        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            FrameworkLog log = new FrameworkLog( logInfo, ERRID_0707, ioexc );
            log.add( "file name is " + fileName );
            log.log();
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getTaskShortIdsForGroup(), number returned is "
            + result.size() );
        return result;
    }
            
    /**
     * This is used to get the leaves of a task or management object group.
     *
     * @param groupShortId  given short id
     * @return  a list of short identifiers
     */
    public synchronized List getLeavesForGroup( String groupShortId ) {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getLeavesForGroup(), group is "
            + groupShortId );
            
        List result = new ArrayList();
        String fileName = null;
        try {
            List groups = new ArrayList();
            groups.add( groupShortId );
            getLeaves( groups, result );
        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            FrameworkLog log = new FrameworkLog( logInfo, ERRID_071A, ioexc );
            log.add( "file name is " + fileName );
            log.log();
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getTaskShortIdsForGroup(), number returned is "
            + result.size() );
        return result;
    }

    /**
     * This is used to determine the short identifiers of all of the objects that are currently
     * unacceptable.
     *
     * @return  a set of short identifiers
     * @see #getUnacceptableManagedObjectShortIds()
     * @see #getUnacceptableManagedObjectShortIdsForGroup(String)
     */
    public synchronized Set getUnacceptableShortIds() {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getUnacceptableShortIds()" );
        
        Set result = new HashSet();
        try {
            parseFile( unacceptableFile, result, false );
        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            new FrameworkLog( logInfo, ERRID_0708, ioexc ).log();
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getUnacceptableShortIds(), number returned is "
            + result.size() );
        return result;
    }
    
    /**
     * This is used to determine the short identifiers of all of the currently unacceptable management
     * objects.
     *
     * @return  a set of short identifiers
     * @see #getUnacceptableShortIds()
     * @see #getUnacceptableManagedObjectShortIdsForGroup(String)
     */
    public synchronized Set getUnacceptableManagedObjectShortIds() {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getUnacceptableManagedObjectShortIds()" );

        // Only unacceptable ids of type 49 or 53 that are readable and not deleted are kept.
        Set result = getShortIdsByType( TYPE_MANAGED_OBJECT, getUnacceptableShortIds() );        
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getUnacceptableManagedObjectShortIds(), number returned is "
            + result.size() );
        return result;
    }
 
        
    /**
     * This is used to determine the short identifiers of all of the currently unacceptable management
     * objects contained in the given group.
     *
     * @param groupShortId  short identifier of the group
     * @return  a set of short identifiers
     * @see #getUnacceptableShortIds()
     * @see #getUnacceptableManagedObjectShortIds()
     */
    public synchronized Set getUnacceptableManagedObjectShortIdsForGroup( String groupShortId ) {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getUnacceptableManagedObjectShortIdsForGrou()" );

        Set result = new HashSet();
        // The group is fully expanded first. Only leaves of type 49 or 53 remain, and deleted
        // records are left out by the type scan.
        Set leaves = getShortIdsByType( TYPE_MANAGED_OBJECT, getLeavesForGroup( groupShortId ) );
        
        Set allUnacceptable = getUnacceptableShortIds();

        Iterator iterator = leaves.iterator();
        while ( iterator.hasNext() ) {
            String next = (String)iterator.next();
            if ( allUnacceptable.contains( next ) ) result.add( next );
        }
        
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getUnacceptableManagedObjectShortIdsForGroup(), number returned is "
            + result.size() );
        return result;
    }
 
     
    /**
     * This is used to determine the short identifiers of all of the managed objects that
     * currently have an attention.
     *
     * @return  a set of short identifiers
     * @see #getAttentionManagedObjectShortIdsForGroup(String)
     */
    public synchronized Set getAttentionManagedObjectShortIds() {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getAttentionManagedObjectShortIds()" );
        
        Set result = new HashSet();
        // Includes type 53 records as well, because of the type 49 rule in getShortIdsByType.
        Set managedObjects = getShortIdsByType( TYPE_MANAGED_OBJECT );
        Iterator iterator = managedObjects.iterator();
        while ( iterator.hasNext() ) {
            try {
                String shortId = (String)iterator.next();
                byte[] buffer = getBuffer(shortId);                
                if ( attentionsExist(buffer) ) result.add(shortId);                
            } catch ( InvalidIdException exc ) { Trace.trace( TRACE_MASKF, exc.toString() ); }
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getAttentionManagedObjectShortIds(), number returned is "
            + result.size() );        
        return result;
    }
 
        
    /**
     * This is used to determine the short identifiers of all of the managed objects contained
     * in the given group that currently have an attention.
     *
     * @param groupShortId  short identifier of the group
     * @return  a set of short identifiers
     * @see #getAttentionManagedObjectShortIds()
     */
    public synchronized Set getAttentionManagedObjectShortIdsForGroup( String groupShortId ) {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getAttentionManagedObjectShortIdsForGroup()" );
        
        Set result = new HashSet();
        Set leaves = getShortIdsByType( TYPE_MANAGED_OBJECT, getLeavesForGroup( groupShortId ) );

        Iterator iterator = leaves.iterator();
        while ( iterator.hasNext() ) {
            try {
                String shortId = (String)iterator.next();
                byte[] buffer = getBuffer(shortId);                
                if ( attentionsExist(buffer) ) result.add(shortId);                
            } catch ( InvalidIdException exc ) { Trace.trace( TRACE_MASKF, exc.toString() ); }
        }

        
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getAttentionManagedObjectShortIdsForGroup(), number returned is "
            + result.size() );
        return result;
    }
    
    
    /**
     * Gets the short identifiers of all of the objects of the given type.
     *
     * @param type  type of object to return
     * @return      a set of short identifiers
     */
    public synchronized Set getShortIdsByType( byte type ) {
        // Deleted records are excluded by default.
        return getShortIdsByType( type, false );
    }
    
    /**
     * Gets those of the given short identifiers that represent objects of the given type.
     *
     * @param type      the type of objects to retrieve
     * @param shortIds  the short identifiers from which the objects of the given type will be obtained
     * @return          a set of short identifiers
     */
    public synchronized Set getShortIdsByType( byte type, Collection shortIds ) {
        return getShortIdsByType( type, false, shortIds );
    }


    /**
     * Gets the short identifiers of all of the objects of the given type.  Set the includeDeleted parameter to
     * true to include deleted objects in the retrieval.
     *
     * @param type          the type of objects to retrieve
     * @param includeDeleted    TRUE if deleted objects should also be retrieved; FALSE otherwise
     * @return              a set of short identifiers
     */
    public synchronized Set getShortIdsByType( byte type, boolean includeDeleted ) {
        return getShortIdsByType( type, includeDeleted, null );
    }

    
    /**
     * Gets the short identifiers of all of the objects of the given type, optionally restricted to the
     * given short identifiers.  Set the includeDeleted parameter to true to include deleted objects
     * in the retrieval.
     *
     * @param type          the type of objects to retrieve
     * @param includeDeleted    TRUE if deleted objects should also be retrieved; FALSE otherwise
     * @param shortIds      short identifiers from which the objects will be obtained, or null for all
     * @return              a set of short identifiers
     */
    public synchronized Set getShortIdsByType( byte type, boolean includeDeleted, Collection shortIds ) {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getShortIdsByType()" );
        Set result = new HashSet();
        try {
            // Records are a fixed 752 bytes, so the count is the file length divided by 752. For
            // example, a length of 7600 gives 10 records, and the trailing 80 bytes are never
            // visited.
            int numRecords = (int)(objectsReader.length() / RECORD_LENGTH);
            byte[] buffer = new byte[RECORD_LENGTH];
            for ( int i = 0; i < numRecords; i++ ) {
                // Record i starts at i * 752; for example, record 3 starts at byte 2256.
                objectsReader.seek( i * RECORD_LENGTH );
                objectsReader.read(buffer, 0, buffer.length);
            
                String shortId = getShortId(buffer);
                if ( isAllowed(shortId) && (includeDeleted || !isDeleted(buffer)) ) {
                    byte nextType = getType(buffer);
                    // A request for type 49 also matches records of type 53. getTypes applies the
                    // same rule, so both scans agree on which ids count as that type.
                    if ( (nextType == type || (type == TYPE_MANAGED_OBJECT && nextType == TYPE_CONSOLE_MANAGED_OBJECT)) 
                            && (shortIds == null || shortIds.contains( shortId )) ) result.add( shortId );                    
                }
            }                
        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            new FrameworkLog( logInfo, ERRID_0712, ioexc ).log();
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getShortIdsByType(), number returned is "
            + result.size() );
        return result;
    }
        
    /**
     * This is used to determine the short identifiers of all of the root managed objects and
     * managed object groups.
     *
     * @return  a set of short identifiers
     * @see #getRootManagedObjectGroupShortIds() 
     */
    public synchronized Set getRootManagedObjectShortIds() {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getRootManagedObjectShortIds()" );
        
        Set result = new HashSet();
        try {
            Set allRoots = new HashSet();
            // allRoots is a Set, so duplicates in the root file collapse even though they are
            // allowed.
            parseFile( rootFile, allRoots, true );            
            getTypes( allRoots, result, TYPE_MANAGED_OBJECT );
            // Both calls add to the same set, so the result holds types 49, 53 and 50.
            getTypes( allRoots, result, TYPE_MANAGED_OBJECT_GROUP );
        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            new FrameworkLog( logInfo, ERRID_0709, ioexc ).log();
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getRootManagedObjectShortIds(), number returned is "
            + result.size() );
        return result;
    }
    
    /**
     * This is used to determine the short identifiers of all of the root management object groups.
     *
     * @return  a set of short identifiers
     * @see #getRootManagedObjectShortIds()
     */
    public synchronized Set getRootManagedObjectGroupShortIds() {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getRootManagedObjectGroupShortIds()" );
        
        Set result = new HashSet();
        try {
            Set allRoots = new HashSet();
            parseFile( rootFile, allRoots, true );            
            getTypes( allRoots, result, TYPE_MANAGED_OBJECT_GROUP );
        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            new FrameworkLog( logInfo, ERRID_0709, ioexc ).log();
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getRootManagedObjectGroupShortIds(), number returned is "
            + result.size() );
        return result;
    }
    
    /**
     * This is used to determine the short identifiers of all of the root task groups.
     * <br><br>
     * Task groups with the same name are reduced to one of them.
     *
     * @param includeConsoleTasksGroup   TRUE if the Console Tasks group should be included in the returned set;
     *                              if FALSE, the Console Tasks group, if any, is removed from the set being returned
     * @return                      a set of short identifiers
     */
    public synchronized Set getRootTaskShortIds( boolean includeConsoleTasksGroup ) {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getRootTaskShortIds()" );

        Set result = new HashSet();
        try {        
            Set allRoots = new HashSet();
            parseFile( rootFile, allRoots, false );
            getTypes( allRoots, result, TYPE_TASK_GROUP );
            if ( !includeConsoleTasksGroup ) {
                // Console groups are removed before removeLikeNames. Otherwise a console group
                // could be the one kept for a name, and a like-named ordinary group would be
                // dropped.
                result.removeAll(findConsoleTasksGroupShortIds(result));
            }        
            // removeLikeNames changes and returns the same set. Of each group of like-named ids,
            // the one first in iteration order is kept.
            result = removeLikeNames(result);

        } catch ( IOException ioexc ) {
            Trace.trace( TRACE_MASKF, ioexc );
            new FrameworkLog( logInfo, ERRID_070A, ioexc ).log();
        }        
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getRootTaskShortIds(), number returned is "
            + result.size() );
        return result;
    }
        
    /**
     * Gets a list of the direct children of the Console Tasks groups.  These do not include
     * tasks on groups that are under the Console Tasks group.
     *
     * @return  a list short identifiers
     */
    public synchronized List getConsoleTaskShortIds() {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getConsoleTaskShortIds()" );
        ArrayList result = new ArrayList();
        // The console groups must be included here so they can be found. Because
        // getChildrenShortIds merges all like-named task groups, keeping one group per name still
        // collects every child.
        Set consoleTasksGroupShortIds = findConsoleTasksGroupShortIds(getRootTaskShortIds(true));
        if ( consoleTasksGroupShortIds.size() > 0 ) {
            Iterator iterator = consoleTasksGroupShortIds.iterator();
            while ( iterator.hasNext() ) {
                List children = getChildrenShortIds( (String)iterator.next() );
                Iterator iterator2 = children.iterator();
                while( iterator2.hasNext() ) {
                    String next = (String)iterator2.next();
                    // A List keeps the first-seen order. contains() makes the duplicate check
                    // linear per child.
                    if ( !result.contains(next) ) result.add(next);
                }
            }
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getConsoleTaskShortIds(), number returned is "
            + result.size() );
        return result;
    }
    
    
    /**
     * Gets a list of all of the tasks under the Console Tasks groups, including those that are
     * children of a task group under the Console Tasks group.
     *
     * @return  a list short identifiers
     */
    public synchronized List getAllConsoleTaskShortIds() {
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getAllConsoleTaskShortIds()" );
        ArrayList result = new ArrayList();
        Set consoleTasksGroupShortIds = findConsoleTasksGroupShortIds(getRootTaskShortIds(true));
        if ( consoleTasksGroupShortIds.size() > 0 ) {
            Iterator iterator = consoleTasksGroupShortIds.iterator();
            while ( iterator.hasNext() ) {
                addConsoleTasks( (String)iterator.next(), result );
            }
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getAllConsoleTaskShortIds(), number returned is "
            + result.size() );
        return result;
    }

    
    /**
     * Gets the record of the given object.
     * If this short identifier represents a deleted object, it is an error.   
     *
     * @param  shortId the short id of the object
     * @return the buffer
     * @see #getBuffer(String,boolean)
     */
    public synchronized byte[] getBuffer( String shortId ) throws InvalidIdException {
        return getBuffer(shortId,false);
    }
    
    /**
     * Gets the record of the given object.
     * If this short identifier represents a deleted object and the isOk parameter is TRUE, then it is ignored; 
     * otherwise, it is an error.   
     *
     * @param  shortId the short id of the object
     * @param isOk    TRUE if the operation will work if the shortId is deleted; FALSE otherwise
     * @return the buffer
     * @see #getBuffer(String)
     */
    public synchronized byte[] getBuffer( String shortId, boolean isOk ) throws InvalidIdException {
        byte[] buffer = null;
        try {
            // Disallowed ids are rejected before the file is touched.
            if ( !isAllowed(shortId) ) {
                throw new InvalidIdException(new StringBuffer().append("ShortId ").append( shortId )
                    .append(" is not allowed in the current user context.").toString());
            }
            // Each call returns a new array, so callers may keep or change it.
            buffer = new byte[RECORD_LENGTH];
            // A NumberFormatException raised in this block is rethrown below as
            // InvalidIdException, like I/O errors.
            int offset = recordOffsets.getOffset( shortId );
            objectsReader.seek( offset );
            int numRead = objectsReader.read(buffer, 0, buffer.length);
            // A short read happens when the offset is near the end of the file, for example within
            // the last 751 bytes.
            if ( buffer.length != numRead ) {
                throw new InvalidIdException(new StringBuffer().append("Could not read shortId ").append(shortId)
                .append(", should have read ").append(buffer.length).append(" bytes but only ").append(numRead)
                .append(" bytes read.").toString());
            }
            // byte 8 of the record marks a deleted record
            if ( !isOk && buffer[8] == BYTE_TRUE ) {
                throw new InvalidIdException(new StringBuffer().append("ShortId ").append( shortId ).append(" has been deleted.").toString());
            }
        } catch ( IOException ioexc ) {
            InvalidIdException exc = new InvalidIdException(new StringBuffer().append("Could not read shortId ")
                .append(shortId).append(".  Exception is ").append(ioexc).toString());
            Trace.trace( TRACE_MASKF, exc );
            throw exc;
        } catch ( NumberFormatException nfexc ) {
            InvalidIdException exc = new InvalidIdException(new StringBuffer().append("'Integer.parseInt(")
                .append(shortId).append(",16)' threw exception ")
                .append(nfexc).toString());
            Trace.trace( TRACE_MASKF, exc.toString() );
            throw exc;        
        } catch ( InvalidIdException exc ) {
            Trace.trace( TRACE_MASKF, exc.toString() );            
            throw exc;
        }
        return buffer;
    }
    


    /**
     * Gets the requested properties of the given objects.
     * It is an error to call this method with propertyNames containing a property name that is not
     * supported by this method.  Objects whose record can not be read are left out.
     *
     * @param shortIds       the short identifiers
     * @param propertyNames  the names of the properties to get
     * @param locale         the locale for the localized properties
     * @return a Map that maps each short identifier to a Map of its requested properties
     */
    public synchronized Map getProperties( Collection shortIds, String[] propertyNames, Locale locale ) {        
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.getProperties()" );

        Map result = new HashMap();
        Iterator iterator = shortIds.iterator();
        while ( iterator.hasNext() ) {
            String shortId = (String)iterator.next();            
            try {
                byte[] buffer = getBuffer( shortId );

                Map properties = new HashMap();
                // The map for an id is added before its properties are filled. An unsupported name
                // aborts the whole call with an exception rather than skipping that id. Ids whose
                // record cannot be read never get an entry.
                result.put( shortId, properties );

                for ( int i = 0; i < propertyNames.length; i++ ) {
                    // Names are compared by reference, so only the same string constants match. An
                    // equal string built at run time falls through to the
                    // IllegalArgumentException.
                    if ( propertyNames[i] == "Name" ) {
                        properties.put( propertyNames[i], getLocalizedName(buffer,locale) );
                    } else if ( propertyNames[i] == "NameKey" ) {
                        properties.put( propertyNames[i], getNameKey(buffer) );
                    } else if ( propertyNames[i] == "Caption" ) {
                        properties.put( propertyNames[i], getLocalizedCaption(buffer,locale) );
                    } else if ( propertyNames[i] == "CaptionKey" ) {
                        properties.put( propertyNames[i], getCaptionKey(buffer) );
                    } else if ( propertyNames[i] == "ObjectIdNameKey" ) {
                        properties.put( propertyNames[i], getObjectIdNameKey(buffer) );
                    } else if ( propertyNames[i] == "Status" ) {
                        properties.put( propertyNames[i], getLocalizedStatusText(buffer,locale) );
                    } else if ( propertyNames[i] == "StatusShortId" ) {
                        properties.put( propertyNames[i], getStatusShortId(buffer) );
                    } else if ( propertyNames[i] == "Image" ) {
                        properties.put( propertyNames[i], getImageName(buffer) );                        
                    } else if ( propertyNames[i] == "Type" ) {
                        properties.put( propertyNames[i], new Byte(getType(buffer)) );                        
                    } else if ( propertyNames[i] == "Root" ) {
                        properties.put( propertyNames[i], new Boolean(isRoot(buffer)) );                        
                    } else if ( propertyNames[i] == "Busy" ) {
                        properties.put( propertyNames[i], new Boolean(isBusy(buffer)) );                        
                    } else if ( propertyNames[i] == "Locked" ) {
                        properties.put( propertyNames[i], new Boolean(isLocked(buffer)) );                        
                    } else if ( propertyNames[i] == "Acceptable" ) {
                        properties.put( propertyNames[i], new Boolean(isStatusAcceptable(buffer)) );                        
                    } else if ( propertyNames[i] == "AttentionsExist" ) {
                        properties.put( propertyNames[i], new Boolean(attentionsExist(buffer)) );                        
                    } else if ( propertyNames[i] == "AttentionTaskShortId" ) {
                        properties.put( propertyNames[i], getAttentionTaskShortId(buffer) );                        
                    } else if ( propertyNames[i] == "TargetRequired" ) {
                        properties.put( propertyNames[i], new Boolean(isTargetRequired(buffer)) );                        
                    } else {
                        throw new IllegalArgumentException(new StringBuffer().append("Property name [")
                            .append( propertyNames[i] ).append( "] is not a valid property name." ).toString() );
                    }
                }
            } catch ( InvalidIdException exc ) { }
        }
        Trace.trace( TRACE_MASKF, "<- UIObjectsReader.getProperties()" );
        return result;
    }

    
    /**
     * This is used to sort the keys (short identifiers) of a properties Map by the "Name" property,
     * ignoring case.
     *
     * @param properties   keys are short identifiers and values are maps of the properties of one object
     * @return an array of short identifiers sorted by name
     */
    public static String[] sortByName( Map properties ) {
        String[] keys = (String[])properties.keySet().toArray( new String[properties.size()] );
        for ( int i = 0; i < keys.length; i++ ) {
            Map map = (Map)properties.get( keys[i] );
            String name1 = (String)map.get( "Name" );
            if ( name1 == null ) throw new IllegalArgumentException( "NAME_PROPERTY is not in the Map argument." );
            for ( int j = i + 1; j < keys.length; j++ ) {
                map = (Map)properties.get( keys[j] );
                String name2 = (String)map.get( "Name" );
                if ( name2 == null ) throw new IllegalArgumentException( "NAME_PROPERTY is not in the Map argument." );
                // When a later name sorts lower, ignoring case, it is swapped into slot i and
                // becomes the new minimum. For example, "b","A","c" becomes "A","b","c". Cost is
                // quadratic in the number of keys.
                if ( name2.compareToIgnoreCase(name1) < 0 ) {
                    String temp = keys[i];
                    keys[i] = keys[j];
                    keys[j] = temp;
                    name1 = name2;
                }
            }
        }
        return keys;
    }
           
    /**
     * Sorts the tasks of a task group in the order given for the parent key in UIObjectsConstants.
     * Tasks that are not known are appended sorted by name.  If the parent key is unknown,
     * all tasks are sorted by name.
     *
     * @param properties  keys are short identifiers and values are maps of the properties of one task
     * @param parentKey   the object id name key of the task group
     * @return an array of short identifiers
     * @see com.ibm.hwmca.fw.ui.UIObjectsConstants
     */
    public static String[] sortTasksByObjectIdNameKey( Map properties, String parentKey ) {
        Trace.trace( TRACE_MASKF,"-> UIObjectsReader.sortTasksByObjectIdNameKey(), parentKey is " + parentKey);
        String[] result = null;
    
        String[] shortIds = null;
        
        String[] taskKeys = null;
        // parentKey must be non-null, because equals is called on it.
        for ( int i = 0; i < UIObjectsConstants.TASK_GROUP_KEYS.length; i++ ) {
            if ( parentKey.equals(UIObjectsConstants.TASK_GROUP_KEYS[i]) ) {
                taskKeys = UIObjectsConstants.TASK_GROUPS[i];
                break;
            }
        }
        if ( taskKeys != null ) {
            // Slot i holds the task whose key is taskKeys[i], so the result follows the order of
            // TASK_GROUPS.
            shortIds = new String[taskKeys.length];
            Map unknownShortIds = null;
            Iterator iterator = properties.keySet().iterator();
            int next = 0;
            while ( iterator.hasNext() ) {
                boolean found = false;
                String shortId = (String)iterator.next();
                Map map = (Map)properties.get(shortId);
                String key = (String)map.get("ObjectIdNameKey");
                if ( key != null ) {
                    for ( int i = 0; i < taskKeys.length; i++ ) {
                        if ( key.equals(taskKeys[i]) ) {
                            // If two tasks share a key, the one met later takes the slot and the
                            // earlier one is not returned.
                            shortIds[i] = shortId;
                            found = true;
                            break;
                        }
                    }
                }
                if ( !found ) {
                    if ( unknownShortIds == null ) unknownShortIds = new HashMap();
                    unknownShortIds.put( shortId, map );
                }
            }
    
    
            // first determine size of returned result
            int numTasks = 0;
            for ( int i = 0; i < shortIds.length; i++ ) {
                if ( shortIds[i] != null ) {
                    numTasks++;
                }
            }
            if ( unknownShortIds != null ) {
                numTasks = numTasks + unknownShortIds.size();
            }
            
            // put sorted tasks into result
            next = 0;
            // The size is the filled slots plus the unknown tasks. For example, 3 matched slots
            // and 2 unknown tasks give 5.
            result = new String[numTasks]; // size of String[] returned is set here
            for ( int i = 0; i < shortIds.length; i++ ) {
                if ( shortIds[i] != null ) {
                    result[next++] = shortIds[i];
                }
            }
            if ( unknownShortIds != null ) {
                // Unknown tasks must carry a "Name" property, or sortByName throws
                // IllegalArgumentException.
                shortIds = sortByName( unknownShortIds );
                for ( int i = 0; i < shortIds.length; i++ ) {
                    result[next++] = shortIds[i];
                }
            }
        } else {
            Trace.trace( TRACE_MASKF, "   'parentKey' argument is unknown" );
            result = sortByName( properties );
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.sortTasksByObjectIdNameKey()");
        return result;
    }
    
    /**
     * Sorts task groups in the order of the known task group keys; unknown task groups follow.
     *
     * @param properties    keys are short identifiers and values are maps of the properties of one task group
     * @return String[]     an array of short identifiers of the task groups
     */
    public static String[] sortTasksGroupsByObjectIdNameKey( Map properties ) {
        Trace.trace( TRACE_MASKF,"-> UIObjectsReader.sortTaskGroupsByObjectIdNameKey()" );
        // Known groups come first, in TASK_GROUP_KEYS order. For each known key, only the first
        // group found with that key is placed.
        String[] result = new String[properties.size()]; // size of String[] returned is set here
        int next = 0;
        
        // put known tasks groups into array
        for ( int i = 0; i < UIObjectsConstants.TASK_GROUP_KEYS.length; i++ ) {
            boolean found = false;
            Iterator iterator = properties.keySet().iterator();
            while( iterator.hasNext() ) {
                String shortId = (String)iterator.next();
                Map map = (Map)properties.get(shortId);
                String key = (String)map.get("ObjectIdNameKey");
                if ( key == null ) throw new IllegalArgumentException("UIObjectsReader.OBJECT_ID_NAME_KEY_PROPERTY not in Map.  shortId is " + shortId );
                if ( key.equals(UIObjectsConstants.TASK_GROUP_KEYS[i]) ) {
                    // The break ends the scan for this key, so later groups are not checked in
                    // this pass.
                    result[next++] = shortId;
                    found = true;
                    break;
                }
            }
        }
        
        // put unknown task groups into array
        Iterator iterator = properties.keySet().iterator();
        while( iterator.hasNext() ) {
            String shortId = (String)iterator.next();
            Map map = (Map)properties.get(shortId);
            String key = (String)map.get("ObjectIdNameKey");            
            // see if it is one of the known keys
            boolean found = false;
            int numKnown= next;
            for ( int i = 0; i < UIObjectsConstants.TASK_GROUP_KEYS.length; i++ ) {
                if ( key.equals(UIObjectsConstants.TASK_GROUP_KEYS[i]) ) {
                    found = true;
                    break;    
                }
            }
            if ( !found ) {
                result[next++] = shortId;                      
            }  
        }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.sortTaskGroupsByObjectIdNameKey()" );
        return result;
    }
 
        
    /****************************** PRIVATE METHODS ******************************/
    
    /**
     * Reads the short identifiers from the given file.  Each entry is an 8 character short
     * identifier followed by one separator character.
     *
     * @param file      the file to parse
     * @param list      the collection the allowed short identifiers are added to
     * @param allowDuplicates  TRUE if a short identifier already in the list may be added again
     */
    private void parseFile( File file, Collection list, boolean allowDuplicates ) throws IOException {
        Trace.trace( TRACE_MASKD, "-> UIObjectsReader.parseFile(), file name is "
            + file.getAbsoluteFile() );        
        if ( file.exists() ) {
            // The char buffer is sized from the file's byte length, so this relies on one char per
            // byte in the reader's charset.
            char[] buffer = new char[(int)file.length()];            
            FileReader reader = new FileReader(file);
            try {
            reader.read(buffer);            
            // Entries are 8 characters plus one separator, so each step is 9. A 26-character file
            // yields entries at 0, 9 and 18; the last entry needs no trailing separator.
            for ( int i = 0; i < buffer.length; i = i + 8 + 1 ) {
                String shortId = new String(buffer, i, 8);
                if ( isAllowed( shortId ) ) {
                    // Duplicate filtering only matters when the collection is a List. A Set
                    // collapses duplicates whichever way this is called.
                    if ( allowDuplicates ) {
                        list.add( shortId );
                    } else if ( !list.contains(shortId) ) {
                        list.add(shortId);
                    }
                }
            }
            } finally {
                reader.close();
            }
        } else {
            Trace.trace( TRACE_MASKD, "   file does not exist" );
        }
        Trace.trace( TRACE_MASKD, "<- UIObjectsReader.parseFile()" );
    }
    
    /**
     * @param source              short identifiers whose type is compared with the type argument
     * @param result              receives all of the short identifiers in the source that match the type argument
     * @param type                the type to match
     * @return                    the modified result set
     * @exception IOException    on I/O error
     */
    private Collection getTypes( Collection source, Collection result, byte type ) throws IOException {
        Iterator iterator = source.iterator();
        while ( iterator.hasNext() ) {
            String shortId = (String)iterator.next();
            if ( isAllowed(shortId) ) {
                try {
                    // the type is byte 9 of the record
                    int offset = recordOffsets.getOffset( shortId );
                    // Only the type byte at offset 9 is read, not the whole record. No deleted
                    // check is made here, unlike getShortIdsByType and getBuffer.
                    objectsReader.seek( offset + 9 );
                    byte nextType = objectsReader.readByte();                    
                    // The same 49-also-matches-53 rule as in getShortIdsByType.
                    if ( nextType == type || (type == TYPE_MANAGED_OBJECT && nextType == TYPE_CONSOLE_MANAGED_OBJECT) ) {
                        result.add( shortId );
                    }
                } catch ( InvalidIdException exc ) { }
            }
        }
        return result;
    }
                
    /**
     * This method is used to recursively get the leaves (objects that are not groups) of
     * the given objects.
     *
     * @param shortIds  the short identifiers to expand
     * @param result    receives the short identifiers of the leaves
     * @return     the modified result set
     * @exception IOException    on I/O error
     */
    private Collection getLeaves( Collection shortIds, Collection result ) throws IOException {
        Trace.trace( TRACE_MASKD, "-> UIObjectsReader.getLeaves()");
        Iterator iterator = shortIds.iterator();
        while ( iterator.hasNext() ) {
            String shortId = (String)iterator.next();
            if ( isAllowed(shortId) ) {
                try {
                    // the type is byte 9 of the record
                    int offset = recordOffsets.getOffset( shortId );
                    objectsReader.seek( offset + 9 );
                    byte nextType = objectsReader.readByte();

                    // Only types 50 and 52 are expanded as groups. Every other type, including 49
                    // and 53, is collected as a leaf.
                    if ( nextType != TYPE_MANAGED_OBJECT_GROUP && nextType != TYPE_TASK_GROUP ) {
                        result.add( shortId );
                    } else {                        
                        // This re-enters synchronized methods on the same object. Java monitors
                        // are reentrant, so the recursion does not block itself.
                        List groupMembers = getChildrenShortIds(shortId);
                        getLeaves( groupMembers, result );
                    }
                } catch ( InvalidIdException exc ) { }
            }
        }
        Trace.trace(TRACE_MASKD, "<- UIObjectsReader.getLeaves()");
        return result;
    }

    /**
     * This method is used to determine the set of short identifiers for the console tasks group.
     *
     * @param rootTaskShortIds   short identifiers of the root task groups
     * @return                   the task group identifiers
     */
    private Set findConsoleTasksGroupShortIds( Set rootTaskShortIds ) {        
        Trace.trace( TRACE_MASKF, "-> UIObjectsReader.findConsoleTasksGroupShortIds()" );
        
        HashSet result = new HashSet();
        Iterator iterator = rootTaskShortIds.iterator();
        while ( iterator.hasNext() ) {
            String groupShortId = (String)iterator.next();
            
            // A task group counts as a Console Tasks group when the key of its first task,
            // searched depth first, is one of CONSACT.
            byte[] buffer = findFirstTaskShortId( groupShortId );
            if ( buffer != null ) {
                String key = getObjectIdNameKey(buffer);
                if ( key != null ) {
                    Trace.trace(TRACE_MASKD,"   key is " + key);                    
                    for ( int i = 0; i < UIObjectsConstants.CONSACT.length; i++ ) {
                        if ( key.equals(UIObjectsConstants.CONSACT[i]) ) {
                            Trace.trace(TRACE_MASKF,"   found a console tasks group, shortId is "
                                + groupShortId);
                            result.add( groupShortId );
                            break;
                        }
                    }
                }
            }
        }
                    
        if ( result.size() == 0 ) {
            Trace.trace( TRACE_MASKF, "   could not find a console action group" );
        }
        Trace.trace( TRACE_MASKF, "<- UIObjectsReader.findConsoleTasksGroupShortIds()" );
        return result;
    }
 
        
    /**
     * Gets the record of the first task found in the given task group, searching nested
     * task groups, or null if there is none.
     */
    private byte[] findFirstTaskShortId( String groupShortId ) {
        byte[] buffer = null;
        List children = getChildrenShortIds( groupShortId );
        Iterator iterator = children.iterator();
        boolean found = false;
        while ( iterator.hasNext() && !found ) {
            String childShortId = (String)iterator.next();
            try {
                buffer = getBuffer( childShortId );
                if ( isTask(buffer) ) {
                    found = true;
                } else if ( isTaskGroup(buffer) ) {
                    // A nested group with no task returns null, and the search continues with the
                    // next child.
                    buffer = findFirstTaskShortId( childShortId ); 
                    if ( buffer != null ) found = true;
                }
            } catch ( InvalidIdException exc ) { }
        }            
        // When the loop ends without a match, buffer can still hold the last non-task record. The
        // found flag, not buffer, decides the result.
        if ( found ) {
            return buffer;
        } else {
            return null;
        }
    }
 
        
    /**
     * Find the task group that is referenced by the given taskGroupShortId
     * and then find all of the task groups that are "like" this one.  "Like" means that
     * the names are the same.
     *
     * @param taskGroupShortId  short identifier of the task group
     * @return      a List of short identifiers
     */
    private List getLikeTaskGroupShortIds( String taskGroupShortId ) {        
        Trace.trace( TRACE_MASKF,"-> UIObjectsReader.getLikeTaskGroupShortIds()");
        
        ArrayList result = new ArrayList();
        
        try {
            // get the name
            byte[] buffer = getBuffer( taskGroupShortId );
            LocalizableText name = getName(buffer);
            Trace.trace(TRACE_MASKF, "   LocalizableText is " + name);

            // This scans the whole objects file. Every getChildrenShortIds call on a task group
            // therefore costs one full pass over the file.
            Set taskGroups = getShortIdsByType( TYPE_TASK_GROUP );
            Iterator iterator = taskGroups.iterator();
            while ( iterator.hasNext() ) {
                String nextTaskGroup = (String)iterator.next();                
                try {
                    buffer = getBuffer( nextTaskGroup );
                    LocalizableText nextName = getName(buffer);                    
                    // A group only matches when its name equals the name of the given group, using
                    // LocalizableText.equals. If the given group's record cannot be read, the list
                    // stays empty.
                    if ( name.equals(nextName) ) {
                        Trace.trace(TRACE_MASKF, "   add next LocalizableText " + nextName );
                        result.add( nextTaskGroup );
                    }
                } catch ( InvalidIdException exc ) { }
            }            
        } catch ( InvalidIdException exc ) { }
        Trace.trace( TRACE_MASKF,"<- UIObjectsReader.getLikeTaskGroupShortIds(), number returned is "
            + result.size());
        return result;
    }
    
    /**
     * This method is used to remove all but one of task groups that have the same name.
     * The one that comes first in iteration order is kept.
     *
     * @param shortIds  set of shortIds
     * @return the given set with duplicates removed
     */
    private Set removeLikeNames( Set shortIds ) {
        // build list of names and short ids for each of the shortIds passed in
        String[] uniqueShortIds = new String[shortIds.size()];
        LocalizableText[] names = new LocalizableText[shortIds.size()];
        
        Iterator iterator = shortIds.iterator();
        int nextName = 0;
        while ( iterator.hasNext() ) {
            try {
                // The slot is cleared first so that an unreadable record leaves a null name. Null
                // names are skipped in the comparison below.
                names[nextName] = null;
                uniqueShortIds[nextName] = (String)iterator.next();
                byte[] buffer = getBuffer( uniqueShortIds[nextName] );
                names[nextName] = getName(buffer);
            } catch ( InvalidIdException exc ) {
                // if we can't get the name, then this node will be removed from the results
                uniqueShortIds[nextName] = null;
            }
            nextName++;
        }
                
        boolean removed = false;
        // for each name, compare it with the name for every other unique short ID        
        for ( int i = 0; i < names.length; i++ ) {
            if ( names[i] != null ) {
                for ( int j = i + 1; j < names.length; j++ ) {
                    // Every pair is compared, so this costs n*(n-1)/2 comparisons. The lower
                    // index, meaning earlier in iteration order, always survives.
                    if ( names[j] != null && names[i].equals(names[j]) ) {
                        uniqueShortIds[j] = null;
                        names[j] = null;
                        removed = true;
                    }
                }
            }
        }
        if ( removed ) {
            shortIds.clear();
            for ( int i = 0; i < uniqueShortIds.length; i++ ) {
                if ( uniqueShortIds[i] != null ) shortIds.add( uniqueShortIds[i] );
            }
        }
        return shortIds;
    }
    
    
    /**
     * @param   shortId short identifier
     * @return  TRUE if the record is allowed to be viewed; FALSE otherwise
     */
    private boolean isAllowed( String shortId ) {
        // if there are no short ids then all short ids are allowed...
        if ( allowedShortIds != null ) {
            // A null set allows every id, but an empty set allows none.
            if ( !allowedShortIds.contains(shortId) ) return false;
        } 
        return true;                
    }    
    
    /**
     * Adds the tasks under the given group to the result, descending into nested groups.
     */
    private List addConsoleTasks( String consoleTasksGroupShortId, List result ) {
        List children = getChildrenShortIds( consoleTasksGroupShortId );
        Iterator iterator = children.iterator();
        while ( iterator.hasNext() ) {
            try {
                String next = (String)iterator.next();
                byte[] buffer = getBuffer( next );
                // Any group is descended into, not only task groups, so tasks at every depth are
                // collected.
                if ( isGroup(buffer) ) {
                    addConsoleTasks( next, result );
                } else {
                    // The same task may appear under several console groups or nested groups; it
                    // is listed once, where it was first met.
                    if ( !result.contains(next) ) {
                        result.add(next);          
                    }
                }
            } catch ( InvalidIdException exc ) { }
        }
        return result;
    }

}
