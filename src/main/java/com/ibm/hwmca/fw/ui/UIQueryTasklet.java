/*
 * Answers UI queries that arrive as tasklet requests. service reads the "request" value and hands
 * the request to one of four handlers. The handlers turn short ids into object ids through the
 * UIObjectsWriter's ShortObjectIdManager, read or change objects through the ManagedObjectManager,
 * and put their results on the response as data. The launch-data handler picks the task to launch
 * and, for merged tasks, looks for one whose permitted classes cover any target. It then builds a
 * selection tree of targets with createTargetTree, which recurses through group children via
 * addChildrenToTree. Every handler ends with response.noAction(), so results travel only as
 * response data.
 */
package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.ShortObjectIdManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.tree.SelectionTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UIQueryTasklet extends Tasklet
    implements UILog
{
    /**
     * Class id used to list every Task in the manager's inventory, both for merged-key matching
     * and for the allowed-tasks query.
     */
    private static final ClassId TASK_CLASSID = new ClassId(Task.class);

    /**
     * Trace masks: T marks entry and exit of service and the exception trace, F marks handler
     * flow, and D marks the detail printed when a merged task is rejected.
     */
    private static final String TRACE_MASKT = "HUIQTSKT";
    private static final String TRACE_MASKF = "HUIQTSKF";
    private static final String TRACE_MASKD = "HUIQTSKD";

    /**
     * Needs no setup, because each handler fetches its managers from singletons on every request.
     */
    public void init(Object obj) throws TaskletException
    {
    }

    /**
     * Initial requests get no action and no data. Later requests must carry a "request" string,
     * which is compared case-sensitively with the four known keys. An unknown key also gets only
     * noAction.
     */
    public void service(TaskletRequest request, TaskletResponse response) 
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> UIQueryTasklet.service()");

        if(request.isInitialRequest())
        {
            response.noAction();
        }
        else
        {
            String requestKey = (String)request.getData("request");
            Trace.trace(TRACE_MASKF, "   requestKey is [" + requestKey + "]");

            if(requestKey.equals("GetLaunchData"))
                serviceGetLaunchData(request, response);
            else if(requestKey.equals("GetUIBooks"))
                serviceGetUIBooks(request, response);
            else if(requestKey.equals("ToggleLock"))
                serviceToggleLock(request, response);
            else if(requestKey.equals("GetAllowedTasks"))
                serviceGetAllowedTasks(request, response);
            else
            {
                Trace.trace(TRACE_MASKF, "   Error, unknown request was received");
                response.noAction();
            }
        }

        Trace.trace(TRACE_MASKT, "<- UIQueryTasklet.service()");
    }

    /**
     * Reads TaskShortId, an optional ParentShortId, a set TargetShortIds and an Integer
     * LaunchType. It writes TaskUIInfo plus either MergedKey and LaunchSet, or TaskObjectId,
     * TargetTree and TaskClassName. Type 2 enables merged-task selection; type 3 ignores
     * TaskShortId. Example: type 2 with tasks A and B sharing the merged key, where only B permits
     * a target's class, gives a LaunchSet with one map for B.
     */
    private void serviceGetLaunchData(TaskletRequest request, 
        TaskletResponse response)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> UIQueryTasklet.serviceGetLaunchData()");

        String  taskShortId = (String)request.getData("TaskShortId");
        String  parentShortId = (String)request.getData("ParentShortId");
        Set  targetShortIds  = (Set)request.getData("TargetShortIds");
        int     launchType = ((Integer)request.getData("LaunchType")).intValue();

        // All handlers resolve short ids through this same manager held by the UIObjectsWriter
        // singleton.
        ShortObjectIdManager shortIdManager = UIObjectsWriter.getUIObjectsWriter().
            getShortObjectIdManager();

        // Launch type 3 takes its task from the targets' open task below
        ObjectId  taskObjectId = null;
        if(launchType != 3)
        {
            taskObjectId = shortIdManager.getObjectId(taskShortId);
        }

        ObjectId  parentObjectId = null;
        if(parentShortId != null)
        {
            parentObjectId = shortIdManager.getObjectId(parentShortId);
        }

        Set  targetObjectIds  = null;

        // Only the values of the returned map are kept, so the set holds object ids without their
        // short ids. An absent or empty input leaves targetObjectIds null.
        if(targetShortIds != null && targetShortIds.size() > 0)
        {
            targetObjectIds = new HashSet();

            Map tempMap = shortIdManager.getObjectIds(targetShortIds);
            Iterator iterator = tempMap.values().iterator();
            while(iterator.hasNext())
            {
                targetObjectIds.add(iterator.next());
            }
        }
        else
        {
            Trace.trace(TRACE_MASKF, "   targetShortIds is null or empty");
        }

        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

        // Stops at the first target that is a ManagedObject with a non-null OpenTaskObjectId, and
        // skips targets of other kinds. The targets are in a HashSet, so when several qualify,
        // which one wins is not fixed.
        if(launchType == 3)
        {
            Iterator iterator = targetObjectIds.iterator();
            while(taskObjectId == null && iterator.hasNext())
            {
                ObjectId objectId = (ObjectId)iterator.next();

                if(objectId.isInstanceOf(ManagedObject.class))
                {
                    taskObjectId = (ObjectId)mom.getProperty(objectId, "OpenTaskObjectId");
                }
            }
        }

        // When no task is found, the response gets nothing beyond noAction.
        if(taskObjectId == null)
        {
            Trace.trace(TRACE_MASKF, "   could not determine the task to launch");
        }
        else
        {
            // The task's UIInfo is returned on every path that finds a task, whether or not merged
            // tasks are used.
            UIInfo taskUIInfo = (UIInfo)mom.getProperty(taskObjectId, "UIInfo");
            response.setData("TaskUIInfo", taskUIInfo);

            String mergedKey = null;

            // Only launch type 2 looks up a merged key. Other types, or a task without a key, take
            // the single-task branch below.
            if(launchType == 2)
            {
                mergedKey = (String)mom.getProperty(taskObjectId, "MergedKey");
            }

            if(mergedKey != null)
            {
                // LaunchSet is put on the response even if no merged task turns out to be allowed,
                // in which case it stays empty.
                Set  launchSet = new HashSet();
                response.setData("LaunchSet", launchSet);

                Set  mergedTasks  = new HashSet();
                // Collects every Task in the inventory whose merged key equals this one. Tasks
                // with no merged key are skipped.
                Set  tasks = mom.getInventory(TASK_CLASSID);
                Iterator iterator = tasks.iterator();
                while(iterator.hasNext())
                {
                    Task task = (Task)iterator.next();
                    String taskKey = task.getMergedKey();
                    if(taskKey != null)
                    {
                        if(taskKey.equals(mergedKey))
                        {
                            mergedTasks.add(task);
                        }
                    }
                }

                Task task = null;
                SelectionTreeNode  targetTree = null;
                boolean allowed = false;
                iterator = mergedTasks.iterator();
                // Tries the merged tasks one by one and stops after the first that accepts a
                // target, so LaunchSet gets at most one map.
                while(iterator.hasNext() && !allowed)
                {
                    task = (Task)iterator.next();
                    
                    // Built with permission checks, so the tree keeps only the targets and group
                    // descendants whose class this task permits.
                    targetTree = createTargetTree(targetObjectIds, 
                        parentObjectId, mom, task, true);

                    Set  permittedObjects = task.getPermittedObjects();

                    List leaves = targetTree.getLeaves();
                    Iterator leavesIterator = leaves.iterator();
                    // A task counts as allowed as soon as one leaf's class is in its permitted
                    // set. The rejected-leaf trace below runs only under the D mask.
                    while(!allowed && leavesIterator.hasNext())
                    {
                        SelectionTreeNode leafNode = (SelectionTreeNode)leavesIterator.next();
                        allowed = isObjectPermitted(permittedObjects, 
                            (ObjectId)leafNode.getUserObject());

                        if(!allowed)
                        {
                            Trace.trace(TRACE_MASKD, "The targets are not valid "
                                + "for the task, try the next merged task.");

                            Trace.trace(TRACE_MASKD, "  task ObjectId is "
                                + leafNode.getUserObject());

                            Iterator iter = permittedObjects.iterator();

                            Trace.trace(TRACE_MASKD, "  permitted ObjectIds are: ");

                            while(iter.hasNext())
                            {
                                Trace.trace(TRACE_MASKD, "    " + iter.next());
                            }
                        }
                    }

                    if(allowed)
                    {
                        response.setData("MergedKey", mergedKey);

                        HashMap map = new HashMap();
                        map.put("TaskObjectId", task.getObjectId());
                        map.put("TargetTree", targetTree);
                        map.put("TaskClassName", 
                            task.getPresentationTaskClassName());
                        launchSet.add(map);
                    }
                }

                // When no merged task accepts the targets, falls back to the requested task and a
                // tree built without any permission filtering.
                if(!allowed)
                {
                    response.setData("TaskObjectId", taskObjectId);

                    targetTree = createTargetTree(targetObjectIds, 
                        parentObjectId, mom, null, false);

                    response.setData("TargetTree", targetTree);
                    response.setData("TaskClassName", 
                        mom.getProperty(taskObjectId, "PresentationTaskClassName"));
                }
            }
            else
            {
                // Single-task branch: the task passed is null, so createTargetTree filters nothing
                // despite the true flag.
                response.setData("TaskObjectId", taskObjectId);

                SelectionTreeNode  targetTree = createTargetTree(targetObjectIds, 
                    parentObjectId, mom, null, true);

                response.setData("TargetTree", targetTree);
                response.setData("TaskClassName", 
                    mom.getProperty(taskObjectId, "PresentationTaskClassName"));
            }
        }

        response.noAction();

        Trace.trace(TRACE_MASKT, "<- UIQueryTasklet.serviceGetLaunchData()");
    }


    /**
     * Concatenates the UI books of every Tower in the inventory, in iteration order. With no
     * towers, or no books, the response carries an empty list.
     */
    private void serviceGetUIBooks(TaskletRequest request, TaskletResponse response)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKF, "-> UIQueryTasklet.serviceGetUIBooks()");

        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

        ClassId  classId = new ClassId(Tower.class);

        Set towers = mom.getInventory(classId);

        List allUIBooks = new ArrayList();

        Iterator iterator = towers.iterator();
        while(iterator.hasNext())
        {
            Tower tower = (Tower)iterator.next();

            List uiBooks = tower.getUIBooks();
            if(uiBooks.size() > 0)
            {
                allUIBooks.addAll(uiBooks);
            }
        }

        response.setData("UIBooks", allUIBooks);

        response.noAction();

        Trace.trace(TRACE_MASKF, "<- UIQueryTasklet.serviceGetUIBooks()");
    }

    /**
     * Flips the locked flag of the object named by ShortId. The id must resolve to a
     * ManagedObject, as the cast requires.
     */
    private void serviceToggleLock(TaskletRequest request, TaskletResponse response)
        throws TaskletException
    {
        Trace.trace(TRACE_MASKF, "-> UIQueryTasklet.serviceToggleLock()");

        String  shortId = (String)request.getData("ShortId");

        ShortObjectIdManager shortIdManager = UIObjectsWriter.getUIObjectsWriter().
            getShortObjectIdManager();

        ObjectId objectId = shortIdManager.getObjectId(shortId);

        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
        ManagedObject object = (ManagedObject)mom.get(objectId);
        object.setLocked(!object.isLocked());

        response.noAction();

        Trace.trace(TRACE_MASKF, "<- UIQueryTasklet.serviceToggleLock()");
    }

    /**
     * Returns as TaskShortIds the short ids of every task whose isObjectPermitted accepts the
     * target. A target that is not a ManagedObject is treated as a ManagedObjectGroup.
     */
    private void serviceGetAllowedTasks(TaskletRequest request, TaskletResponse response) 
        throws TaskletException
    {
        Trace.trace(TRACE_MASKF, "-> UIQueryTasklet.serviceGetAllowedTasks()");

        Set  result = new HashSet();
        
        String  shortId = (String)request.getData("ShortId");

        ShortObjectIdManager shortIdManager = UIObjectsWriter.getUIObjectsWriter().
            getShortObjectIdManager();

        ObjectId objectId = shortIdManager.getObjectId(shortId);        

        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

        HwmcaObject  target = mom.get(objectId);

        Set tasks = mom.getInventory(TASK_CLASSID);

        Iterator iterator = tasks.iterator();
        while(iterator.hasNext())
        {
            Task task = (Task)iterator.next();

            if(target instanceof ManagedObject)
            {
                if(task.isObjectPermitted((ManagedObject)target))
                {
                    result.add(shortIdManager.getShortId(task.getObjectId()));
                }
            }
            else
            {
                if(task.isObjectPermitted((ManagedObjectGroup)target))
                {
                    result.add(shortIdManager.getShortId(task.getObjectId()));
                }
            }
        }

        response.setData("TaskShortIds", result);

        response.noAction();

        Trace.trace(TRACE_MASKF, "<- UIQueryTasklet.serviceGetAllowedTasks()");
    }

    /**
     * Builds a tree under a "Root" node. With a parent id, the targets hang under a parent node;
     * otherwise they hang directly under the root. Each kept target is marked selected, and group
     * targets get their Children added without being marked. Filtering happens only when a task is
     * given and checkPermissions is true. Example: parent P and targets G (a group with child C)
     * and X give Root > P > {G > C, X}.
     */
    private SelectionTreeNode createTargetTree(Set targetObjectIds, 
        ObjectId parentObjectId, ManagedObjectManager mom, Task task, 
        boolean checkPermissions)
    {
        Trace.trace(TRACE_MASKF, "-> UIQueryTasklet.createTargetTree()");

        SelectionTreeNode  rootNode = new SelectionTreeNode("Root");

        SelectionTreeNode  parentNode = null;
        if(parentObjectId == null)
        {
            parentNode = rootNode;
        }
        else
        {
            parentNode = new SelectionTreeNode(parentObjectId);
            rootNode.add(parentNode);
        }

        SelectionTreeNode  node;
        ObjectId objectId;

        if(targetObjectIds != null && targetObjectIds.size() != 0)
        {
            Iterator iterator = targetObjectIds.iterator();
            while(iterator.hasNext())
            {
                objectId = (ObjectId)iterator.next();

                if(task != null && checkPermissions)
                {
                    if(checkPermissions && !isObjectPermitted(task.getPermittedObjects(), objectId))
                        continue;
                }

                node = new SelectionTreeNode(objectId);
                node.setSelected(true);
                parentNode.add(node);

                // Only group targets are expanded. A group whose Children property is null stays a
                // leaf.
                if(objectId.isInstanceOf(ManagedObjectGroup.class))
                {
                    List children = (List)mom.getProperty(objectId, "Children");
                    if(children != null)
                        addChildrenToTree(node, children, mom, task, checkPermissions);
                }
            }
        }
        else
        {
            Trace.trace(TRACE_MASKF, "   targetObjectIds is null or empty");
        }

        rootNode.dump();

        Trace.trace(TRACE_MASKF, "<- UIQueryTasklet.createTargetTree()");

        return rootNode;
    }

    /**
     * Adds each child that has a short id and whose stored UI record is not marked deleted, then
     * recurses into children that are groups. Each call opens its own reader and closes it in
     * finally, so every level of recursion has one open reader. Filtering by class applies as in
     * createTargetTree.
     */
    private void addChildrenToTree(SelectionTreeNode parentNode, 
        List children, ManagedObjectManager mom, Task task,
        boolean checkPermissions)
    {
        Trace.trace(TRACE_MASKF, "-> UIQueryTasklet.addChildrenToTree()");

        UIObjectsReader reader = null;
        try
        {
            ShortObjectIdManager shortIdManager = UIObjectsWriter.getUIObjectsWriter().
                getShortObjectIdManager();

            reader = new UIObjectsReader();

            Iterator iterator = children.iterator();
            while(iterator.hasNext())
            {
                ObjectId childObjectId = (ObjectId)iterator.next();

                // A rejected child is skipped together with all its descendants.
                if(task != null && checkPermissions)
                {
                    if(checkPermissions && !isObjectPermitted(task.getPermittedObjects(), childObjectId))
                        continue;
                }

                // Without a short id no buffer can be read, so the child is left out.
                String shortId = shortIdManager.getShortId(childObjectId);
                if(shortId != null)
                {
                    try
                    {
                        // An InvalidIdException from reading or checking this buffer skips only
                        // this child, and the loop goes on with the next.
                        byte[] buffer = reader.getBuffer(shortId);
                        // Children already deleted are left out of the tree
                        if(!UIObjectsReader.isDeleted(buffer))
                        {
                            Trace.trace(TRACE_MASKF,
                                "  add child " + childObjectId);

                            SelectionTreeNode  childNode = new SelectionTreeNode(childObjectId);
                            parentNode.add(childNode);

                            if(childObjectId.isInstanceOf(ManagedObjectGroup.class))
                            {
                                List grandChildren = (List)mom.getProperty(childObjectId, "Children");
                                if(grandChildren != null)
                                    addChildrenToTree(childNode, grandChildren, mom, task, checkPermissions);
                            }
                        }
                    }
                    catch(InvalidIdException exception)
                    {
                    }
                }
            }
        }
        catch(Exception exception)
        {
            // Any other failure ends this level's loop. Nodes added so far stay in the tree.
            new FrameworkLog(UILog.logInfo, ERRID_0718,
                exception).log();
        }
        finally
        {
            if(reader != null)
                reader.close();
        }

        Trace.trace(TRACE_MASKF, "<- UIQueryTasklet.addChildrenToTree()");
    }

    /**
     * Permission is by class, not by instance: the set is searched for the object's full class
     * name. So if one object of a class is permitted, every object of that class is too.
     */
    private boolean isObjectPermitted(Set permittedObjects, ObjectId objectId)
    {
        {
            if(permittedObjects.contains(objectId.getFullClassName()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Traces the throwable under the T mask and logs it with logInfo as ERRID_0710.
     */
    public void logException(Throwable exception)
    {
        Trace.trace(TRACE_MASKT, "Error in UIQueryTasklet.logException(): " 
            + exception);

        FrameworkLog log = new FrameworkLog(logInfo, 
            ERRID_0710, exception);

        log.log();
    }
}
