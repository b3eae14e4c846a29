/*
 * Reads XML definition files and registers the tasks, task groups and user roles they describe
 * with the managed object manager, or takes them out again, and also builds UIBook lists from the
 * same kind of file. add parses a file and runs three passes in a fixed order: tasks, then groups,
 * then roles. Each pass records what it creates in a per-call map, so later passes can find those
 * objects by key without a manager scan. Keys not in the maps are looked up by a linear scan of
 * the manager's inventory, and a key that still does not resolve is logged and skipped. remove
 * takes groups out before tasks and resolves every key through the manager.
 */
package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.managed.TaskGroup;
import com.ibm.hwmca.fw.managed.UserRole;
import com.ibm.hwmca.fw.ui.UIBook;
import com.ibm.hwmca.fw.ui.UIInfo;

import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every member is static, so the class holds no per-call state apart from the shared manager
 * reference and the lazily loaded Class caches.
 */
public class TaskDefinitionXML
{
    
    /**
     * Entry and exit traces of add, remove, createUserRoles and getUIBooks use this mask;
     * helper-method traces use the F mask and per-task property traces use the D mask.
     */
    private static final String TRACE_MASKT = "XFTDXMLT" ;
    private static final String TRACE_MASKF = "XFTDXMLF" ;
    private static final String TRACE_MASKD = "XFTDXMLD" ;
    
    /**
     * Fetched once at class initialisation; every add, get, remove and getInventory call in this
     * class goes through this one manager.
     */
    private static ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager() ;
    /**
     * Static fields are initialised in textual order, so taskClassCache is still null here and the
     * ternary loads the class and stores it. The later declaration has no initializer, so it keeps
     * that value. Used by getTaskFromMom to ask the manager for its task inventory.
     */
    private static ClassId taskClassId = new ClassId(TaskDefinitionXML.taskClassCache == null ? (TaskDefinitionXML.taskClassCache = loadClass("com.ibm.hwmca.fw.managed.Task")) : TaskDefinitionXML.taskClassCache) ;
    /**
     * Filled in the same way as taskClassId; getTaskGroupFromMom uses it to list every registered
     * task group.
     */
    private static ClassId taskgroupClassId = new ClassId(TaskDefinitionXML.taskGroupClassCache == null ? (TaskDefinitionXML.taskGroupClassCache = loadClass("com.ibm.hwmca.fw.managed.TaskGroup")) : TaskDefinitionXML.taskGroupClassCache) ;
    /**
     * Passed to each FrameworkLog that reports an unresolved child key.
     */
    private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo( (byte) 85, "TskDefintion" ) ;
    /**
     * Error code given to FrameworkLog whenever a group or role lists a key that resolves to no
     * task or group.
     */
    public static final short UPDATE_CHILD_ERROR    = 1183 ;
    
    /**
     * These four caches are filled on first use by the ternary expressions that read them; null
     * means the class has not been loaded yet.
     */
    static Class taskClassCache ;
    static Class taskGroupClassCache ;
    static Class userRoleClassCache ;
    static Class uiInfoClassCache ;
    
    
    
    /**
     * Parses fileName and registers its contents. Any exception, including a missing file or a
     * parse error, is wrapped in an HException that names the file. Objects already passed to
     * mom.add before the failure stay registered.
     */
    public static void add(String fileName) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> TaskDefinitionXML.add()" ) ;
        Trace.trace(TRACE_MASKF, "   fileName is [" + fileName + "]") ;
        
        try
        {
            HashMap taskGroups ;
            HashMap tasks ;
            
            // Both maps are keyed by object name and live only for this call, so keys defined in
            // this file are found here and keys from earlier files are found by scanning the
            // manager.
            tasks = new HashMap() ;
            taskGroups = new HashMap() ;
            FileInputStream fis = new FileInputStream(fileName) ;
            HwmcaParser parser = new HwmcaParser(fis, false) ;
            Document doc = parser.getDocument() ;
            
            // Order matters: groups look up their child tasks in tasks, and roles look up both
            // maps, so each map must be filled before the next pass reads it.
            createTasks(doc, tasks) ;
            createTaskGroups(doc, tasks, taskGroups) ;
            createUserRoles(doc, tasks, taskGroups) ;
        }
        
        catch (Exception exc)
        {
            // The original exception becomes the cause and the added text records which file
            // failed, so callers see one exception type for file, parse and creation errors.
            HException hexc = new HException(exc) ;
            String text = "TaskDefinitionXML.add(String)\n" +
                "caught Exception while processing XML file [" + fileName + "]" ;
              hexc.add(text) ;
              throw hexc ;
        }
        
        Trace.trace(TRACE_MASKT, "<- TaskDefinitionXML.add()" ) ;
   }
    
    /**
     * Undoes what add registered from the same file. Any exception is wrapped in an HException
     * that names the file, the same way add does.
     */
    public static void remove(String fileName) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> TaskDefinitionXML.remove()" ) ;
        Trace.trace(TRACE_MASKF, "   fileName is [" + fileName + "]") ;
        
        try
        {
            HashMap tasks ;
            // Nothing ever puts into this map, so every key lookup in the remove path falls
            // through to the manager.
            tasks = new HashMap() ;
           
            FileInputStream fis = new FileInputStream(fileName) ;
            HwmcaParser parser = new HwmcaParser(fis, false) ;
            Document doc = parser.getDocument() ;
            // Groups go first; their addtasks children are removed while the listed tasks are
            // still registered and can be found by getTaskFromMom.
            removeTaskGroups(doc, tasks) ;
            removeTasks(doc, tasks) ;
        }
        
        catch (Exception exc)
        {
            HException hexc = new HException(exc) ;
            String text = "TaskDefinitionXML.remove(String)\n" +
                "caught Exception while processing XML file [" + fileName + "]" ;
              hexc.add(text) ;
              throw hexc ;
        }
        
        Trace.trace(TRACE_MASKT, "<- TaskDefinitionXML.remove()" ) ;
   }
   
    /**
     * Handles each rolegroup element. Without type="addtasks" it builds a new UserRole from the
     * element's direct children. With it, it looks up an already registered role by key and adds
     * the permitted objects the element lists.
     */
    private static void createUserRoles(Document doc, HashMap tasks, HashMap taskGroups) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> TaskDefinitionXML.createUserRoles()" ) ;
        
        Element roleElement ;
        NodeList nodes ;
        nodes = doc.getElementsByTagName("rolegroup") ;
        
        NodeList keys;
        
        
          for (int i = 0; i < nodes.getLength(); i++)
        {
            UserRole role  = null;
            String roleName = null;
            UIInfo roleUIInfo = null;
            NodeList children, roleChildNodes ;
            Element  permittedTaskObjects = null, permittedTaskGroups = null, permittedManagedObjects = null;
            Node nextNode ;
            Node node ;
            // Defaults used when the element has no displayable or editable child.
            String displayableFlag = "true";
            String editableFlag =  "false";
            String type;
            
            roleElement = null;
            roleElement = (Element)nodes.item(i);
            type = roleElement.getAttribute("type");
            // DOM getAttribute returns an empty string when the attribute is absent, so a
            // rolegroup with no type attribute takes this create branch.
            if (!type.equals("addtasks")) {
            roleChildNodes = roleElement.getChildNodes() ;
            
          // Only direct element children are examined, and a repeated child name overwrites the
          // earlier one, so the last occurrence wins.
          for (int j = 0; j < roleChildNodes.getLength(); j++)
            {
                nextNode = roleChildNodes.item(j) ;
                if (nextNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (nextNode.getNodeName().equalsIgnoreCase("key"))
                    {
                        roleName = getValue(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("displayable"))
                    {
                        displayableFlag = getValue(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("editable"))
                    {
                        editableFlag = getValue(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("uiinfo"))
                    {
                        roleUIInfo = createUIInfo(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("tasks"))
                    {
                        permittedTaskObjects = (Element)nextNode ;
                        
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("taskgroups"))
                    {
                        permittedTaskGroups = (Element)nextNode ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("managedobjects"))
                    {
                        permittedManagedObjects = (Element)nextNode ;
                    }
                }
            }
            
                // roleName stays null when no key child exists, and roleUIInfo stays null when
                // there is no uiinfo child or createUIInfo rejects it.
                role = new UserRole(roleName,roleUIInfo);
           
                // The match is exact and case-sensitive: "true" or "yes" sets the flag, while
                // "True" or "1" clears it.
                if (displayableFlag.equals("true")|| displayableFlag.equals("yes"))
                {
                    role.setDisplayable(true);;
                }
                else role.setDisplayable(false);
                if (editableFlag.equals("true") || editableFlag.equals("yes"))
                {
                    role.setEditable(true);
                }
                else 
                    role.setEditable(false);
                // A tasks child makes a type 1 role, and task groups are honoured only in that
                // case. Otherwise a managedobjects child makes a type 0 role. If both are present,
                // managedobjects is ignored; if neither is present, setType is not called.
                if (permittedTaskObjects != null) 
              {
                updateRoleTasks(role, tasks, permittedTaskObjects, true);
                 if (permittedTaskGroups != null)
                     updateRoleTaskGroups(role, taskGroups,permittedTaskGroups, true);;
                role.setType(1);
               }
              else if (permittedManagedObjects != null)
            {
                role.setType(0);
               updateRoleManagedObjects(role, permittedManagedObjects, true);
            }
              else 
                  System.out.println("error in xml data received");
              
            // Registered whichever branch above ran, including when neither tasks nor
            // managedobjects was present.
            mom.add(role) ;
            } // end type != addtasks
            else {
                // getElementsByTagName searches every depth in document order, so the role key
                // must be the first key element inside the rolegroup; a nested task key listed
                // earlier would be taken instead.
                keys = roleElement.getElementsByTagName("key") ;
                  
              if (keys.getLength() > 0)
              {
                  node = keys.item(0) ;
                  // A UserRole id is the class name plus a Name key property; mom.get finds the
                  // registered role only if it was registered under exactly this name.
                  ObjectId objectId = new ObjectId((userRoleClassCache == null ? (userRoleClassCache = loadClass("com.ibm.hwmca.fw.managed.UserRole")) : userRoleClassCache).getName()) ;
                  objectId.setKeyProperty("Name", getValue(node)) ;
                  role = (UserRole)mom.get(objectId) ;
                  // An addtasks entry for a role that is not registered is skipped without any
                  // log.
                  if (role == null) continue ;
                  // process children in the xml file
                  children = roleElement.getElementsByTagName("managedobjects") ;
                  if (children.getLength() > 0)
                  {
                      node = children.item(0) ;
                      updateRoleManagedObjects(role, (Element)node, true) ;
                  }
                  children = roleElement.getElementsByTagName("tasks") ;
                  if (children.getLength() > 0)
                  {
                      node = children.item(0) ;
                     updateRoleTasks(role, tasks, (Element)node, true) ;
                  }
                  children = roleElement.getElementsByTagName("taskgroups") ;
                  if (children.getLength() > 0)
                  {
                      node = children.item(0) ;
                     updateRoleTaskGroups(role, taskGroups, (Element)node, true) ;
                  }
              }
          }
          
        }
       
        Trace.trace(TRACE_MASKT, "<- TaskDefinitionXML.createUserRoles()" ) ;
    }
 
   
    
    /**
     * Handles each taskgroup element with the same create-or-extend split as createUserRoles. It
     * returns the same map it was given, now holding the groups created from this file.
     */
    private static HashMap createTaskGroups(Document doc, HashMap tasks, HashMap taskGroups) throws HException
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.createTaskGroups()" ) ;
        
        Element groupElement ;
        NodeList nodes ;
           
        nodes = doc.getElementsByTagName("taskgroup") ;
        
        NodeList keys;
        
        
          for (int i = 0; i < nodes.getLength(); i++)
        {
            TaskGroup group  = null;
            String groupName = null;
            String groupRoot = null;
            UIInfo groupUIInfo = null;
            // Stays null when the group has no children element.
            Element groupChildren ;
            NodeList groupChildNodes ;
            Node nextNode ;
            Node node ;
            String type;
            
            groupElement = null;
            groupElement = (Element)nodes.item(i);
            type = groupElement.getAttribute("type");
            // A missing type attribute reads as an empty string, which takes the create branch.
            if (!type.equals("addtasks")) {
            groupChildNodes = groupElement.getChildNodes() ;
            
            groupChildren = null;
            for (int j = 0; j < groupChildNodes.getLength(); j++)
            {
                nextNode = groupChildNodes.item(j) ;
                if (nextNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (nextNode.getNodeName().equalsIgnoreCase("key"))
                    {
                        groupName = getValue(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("uiinfo"))
                    {
                        groupUIInfo = createUIInfo(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("children"))
                    {
                        groupChildren = (Element)nextNode ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("root"))
                    {
                        groupRoot = getValue(nextNode) ;
                    }
                }
            }
                
            // Built even when groupName or groupUIInfo is null.
            group = new TaskGroup(groupName, groupUIInfo) ;
           
            Trace.trace(TRACE_MASKF, "   name is [" + groupName + "], root is [" + groupRoot + "]") ;
            // Boolean.valueOf is true only for "true" in any letter case, so root "yes" yields
            // false; with no root element setRoot is not called.
            if (groupRoot != null) {
                group.setRoot(Boolean.valueOf(groupRoot)) ;
            }
            // groupChildren is passed on and searched for keys, so the definition needs a children
            // element. Because taskGroups is not null, a child group resolves only if it was
            // defined earlier in this same file; groups in the manager are not searched on this
            // path.
            updateChildrenOfGroup(group, tasks, taskGroups, groupChildren, true) ;
            mom.add(group) ;
            	// Put after its children are resolved, so the group becomes visible only to later
            	// taskgroup elements and to the role pass.
            	taskGroups.put(group.getName(), group);
            
        } // end type != addtasks
            else {
        // Extends an existing group: the first key at any depth names it, and only the first
        // children element is applied.
        keys = groupElement.getElementsByTagName("key") ;
        
      if (keys.getLength() > 0)
      {
          node = keys.item(0) ;
          // Same id form as for roles: the TaskGroup class name with a Name key property.
          ObjectId objectId = new ObjectId((taskGroupClassCache == null ? (taskGroupClassCache = loadClass("com.ibm.hwmca.fw.managed.TaskGroup")) : taskGroupClassCache).getName()) ;
          objectId.setKeyProperty("Name", getValue(node)) ;
          group = (TaskGroup)mom.get(objectId) ;
          // process children in the xml file
          NodeList children = groupElement.getElementsByTagName("children") ;
          if (children.getLength() > 0)
          {
              node = children.item(0) ;
             updateChildrenOfGroup(group, tasks, taskGroups, (Element)node, true) ;
             
          }
      }
        }
        }
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.createTaskGroups()" ) ;
        return taskGroups;
    }
    
    /**
     * Each task element is processed on its own. Any exception while building one, such as an
     * unknown class name, is written to the trace and that task is skipped while the rest
     * continue. It returns the map it was given, now holding the tasks from this file.
     */
    private static HashMap createTasks(Document doc, HashMap tasks) throws ClassNotFoundException 
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.createTasks()" ) ;
        
        NodeList nodes = doc.getElementsByTagName("task") ;
        NodeList  childNodes ;
        
        Node node, childNode;
        UIInfo uiInfo;
        
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node nextNode = nodes.item(i) ;
            if (nextNode.getNodeType() == Node.ELEMENT_NODE)
            {
                
                try
                {
                Task task = null;
                String key;
                uiInfo = null;
                // Children are read from the task element's direct child list.
                childNodes   = nextNode.getChildNodes() ;
                // Keyed by lower-cased node name, so tag matching is case-insensitive and a
                // repeated tag keeps only its last node. acceptabletype and taskletclass may
                // repeat and are kept in lists instead.
                HashMap nodeMap = new HashMap();

                ArrayList acceptableTypes = new ArrayList();
                ArrayList taskletNames = new ArrayList();

                for (int k = 0; k < childNodes.getLength(); k++) {
                    childNode = childNodes.item(k);
                    String name = childNode.getNodeName().toLowerCase();
                    if ((name != null) && (name.equals("acceptabletype"))) {
                        acceptableTypes.add(childNode);
                    } else if ((name != null) && (name.equals("taskletclass"))) {
                        taskletNames.add(childNode);
                    } else {
                        nodeMap.put(name, childNode);
                    }
                }
                // Built before the key is checked; a null result is passed on to the Task
                // constructor unchanged.
                node = (Node) nodeMap.get("uiinfo");
                if (node != null)
                    uiInfo = createUIInfo(node);
                node = (Node) nodeMap.get("key");

                // Without a key child, task stays null and the tasks.put below throws. The catch
                // turns that into a trace entry, so a keyless task is dropped.
                if (node != null)
                {
                    key = getValue(node) ;
                    
                    Trace.trace(TRACE_MASKD, "Creating task with key: " + key) ;
                    
                    //look at the class-name and instantiate this object, or use defaults
                    node = (Node) nodeMap.get("class");
                    if (node != null) {
                        Trace.trace(TRACE_MASKD, "   Task has classname: " + getValue(node)) ;

                        // The named class must have a public constructor taking (String, UIInfo)
                        // and must be a Task subtype. Otherwise getConstructor or the cast throws,
                        // and this task is skipped.
                        Class[] classes                 = new Class[2] ;
                        Object[] objects                = new Object[2] ;

                        // key is a String, so this is String.class.
                        classes[0]                      = key.getClass() ;
                        classes[1]                      = uiInfoClassCache == null ? (uiInfoClassCache = loadClass("com.ibm.hwmca.fw.ui.UIInfo")) : uiInfoClassCache ;  
                        String className                = getValue(node) ;
                        Class taskClass                 = Class.forName(className) ;
                        Constructor constructor         = taskClass.getConstructor(classes) ;
                        objects[0]                      = key ;
                        objects[1]                      = uiInfo ;
                         task = (Task) constructor.newInstance(objects);
                    } else //no class given, use the default Task
                          task = new Task(key, uiInfo);


                    // With no acceptabletype element the task needs no target. Otherwise each
                    // element is read in turn, so several of them can together add more than one
                    // permitted type.
                    int numAcceptableTypes = acceptableTypes.size();
                    if (numAcceptableTypes == 0)
                        task.setTargetRequired(false);
                    else {
                        //add acceptable types
                        for (int k = 0; k < numAcceptableTypes; k++) {
                            node = (Node) acceptableTypes.get(k);

                            if (node != null) {
                                 Element nextElement = (Element)node ;
                                 // DOM getAttribute never returns null, only an empty string, so
                                 // the length test is what separates an absent allow attribute
                                 // from one that is set.
                                 String attributeValue = nextElement.getAttribute("allow");
                                 if (attributeValue != null && attributeValue.length()>0) {
                                     // allow is compared ignoring case: "ANY" permits any target,
                                     // "none" clears the target requirement, and any other
                                     // non-empty value is ignored.
                                     if (attributeValue.compareToIgnoreCase("any") == 0)
                                        task.setAnyPermitted(true);
                                     else if (attributeValue.compareToIgnoreCase("none") == 0)
                                        task.setTargetRequired(false);
                                 } else {
                                    // Checked only when allow is empty. Then prompt "true" or
                                    // "yes" in any case turns on prompting; otherwise the
                                    // element's text, if not empty, is added as a permitted
                                    // object.
                                    attributeValue =nextElement.getAttribute("prompt");
                                    if (attributeValue.equalsIgnoreCase("true") || attributeValue.equalsIgnoreCase("yes")) {
                                        Trace.trace(TRACE_MASKD, "   Task has prompt for targets value of: " + attributeValue) ;
                                        task.setPromptForTargets(true);
                                    } else {
                                        Trace.trace(TRACE_MASKD, "   Task has acceptable type of: " + getValue(node)) ;
                                        if (getValue(node).length()>0)
                                            task.addPermittedObject(getValue(node));
                                      }
                                 }
                            }
                        }
                    }

                    //add associated tasklets
                    for (int k = 0; k < taskletNames.size(); k++) {
                        // Each taskletclass value is added in document order.
                        node = (Node) taskletNames.get(k);

                        if (node != null) {
                         String value = getValue(node) ;
                         Trace.trace(TRACE_MASKD, "   Task has associated tasklet of: " + value) ;
                         task.addAssociatedTasklet(value);
                        }
                    }

                    ////get to the other property values of the task

                    //Remote flag
                        node = (Node) nodeMap.get("remote");
                        // Each flag below changes the task only for the listed values; any other
                        // value leaves the task as its constructor set it. For example, remote
                        // "false" or "no" disables remote execution, while "true" does nothing.
                        if (node != null) {
                            String value = getValue(node) ;
                            Trace.trace(TRACE_MASKD, "   Task has remote value of: " + value) ;
                            if (value.equals("false") || value.equals("no"))
                                task.setCanExecuteRemotely(false);
                               
                        }

                    //single target flag
                        node = (Node) nodeMap.get("singletarget");
                        if (node != null) {
                            String value = getValue(node) ;
                            Trace.trace(TRACE_MASKD, "   Task has single target value of: " + value) ;
                            
                            // Only a positive value is acted on here, so singletarget "false"
                            // cannot clear a setting that is already true.
                            if (value.equals("true") || value.equals("yes"))
                                task.setSingleTarget(true);
                            
                        }

                    //busytargets flag
                        node = (Node) nodeMap.get("busytargets");
                        // Like remote, this flag can only be switched off.
                        if (node != null) {
                            String value = getValue(node) ;
                            Trace.trace(TRACE_MASKD, "   Task has busy targets value of: " + value) ;
                            if (value.equals("false") || value.equals("no"))
                                task.setBusyTargets(false);
                        }

                    //accept busy targets flag
                        node = (Node) nodeMap.get("acceptbusytargets");
                        if (node != null) {
                            String value = getValue(node) ;
                            Trace.trace(TRACE_MASKD, "   Task has accepts busy targets value of: " + value) ;
                            if (value.equals("true") || value.equals("yes"))
                                task.setAcceptsBusyTargets(true);
                        }

                    //updatetargetslasttaskname flag
                        node = (Node) nodeMap.get("updatetargetslasttaskname");
                        if (node != null) {
                            String value = getValue(node) ;
                            Trace.trace(TRACE_MASKD, "   Task has update targets last task name value of: " + value) ;
                            if (value.equals("false") || value.equals("no"))
                                task.setUpdateTargetsLastTaskName(false);
                        }

                    //add confirmation text
                        node = (Node) nodeMap.get("confirmationtext");
                        if (node != null) {
                            // The confirmationtext node's own children supply the bundle and key;
                            // see setConfirmationText.
                            setConfirmationText(node, task) ;
                        }

                    //add presentation task class name
                    node = (Node) nodeMap.get("presentationclass");
                        if (node != null) {
                            Trace.trace(TRACE_MASKD, "   Task has presentation task class name of: " + getValue(node)) ;
                            // Stored as given; the class is not loaded or checked here.
                            task.setPresentationTaskClassName(getValue(node)) ;
                        }
                    //add disruptive flag
                        node = (Node) nodeMap.get("disruptive");
                        if (node != null) {
                            String value = getValue(node) ;
                            Trace.trace(TRACE_MASKD, "   Task has disruptive value of: " + value) ;
                            if (value.equals("true") || value.equals("yes"))
                                task.setDisruptive(true);
                        }

                    //add require communications flag
                        node = (Node) nodeMap.get("requirecommunications");
                        if (node != null) {
                            String value = getValue(node) ;
                            Trace.trace(TRACE_MASKD, "   Task has require communications value of: " + value) ;
                            if (value.equals("true") || value.equals("yes"))
                                task.setRequireCommunications(true);
                        }
                      //get merged key
                     node = (Node) nodeMap.get("mergedkey");
                        // Stored verbatim, including an empty value.
                        if (node != null) {
                            String value = getValue(node) ;
                            Trace.trace(TRACE_MASKD, "   Task has a merged key value of: " + value) ;
                            task.setMergedKey(value);
                        }
                        //get relock flag
                    node = (Node) nodeMap.get("relock");
                    // Like remote and busytargets, this flag can only be switched off.
                    if (node != null) {
                        String value = getValue(node) ;
                        Trace.trace(TRACE_MASKD, "   Task has relock value of: " + value) ;
                        if (value.equals("false") || value.equals("no"))
                            task.setRelockAllowed(false);
                    }
                }

                // Stored under task.getName(), the name that later group and role keys are
                // compared with. It is registered with the manager only after every property above
                // is set.
                tasks.put(task.getName(), task) ;
                mom.add(task) ;
            }
            catch (Exception e)
            {
                Trace.trace(TRACE_MASKF, "Exception creating a task: " + e) ;
            }
            }
        }
        
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.createTasks()" ) ;
        return tasks ; 
    }
    /**
     * Parses each task element the way createTasks does, but builds the Task only to get its
     * object id and then removes that id from the manager. The new instance is never registered.
     * The tasks argument is neither read nor written; it is returned as given.
     */
    private static HashMap removeTasks(Document doc, HashMap tasks) throws ClassNotFoundException {
        
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.removeTasks()" ) ;
        
        NodeList nodes = doc.getElementsByTagName("task") ;
        NodeList  childNodes ;
        
        Node node, childNode;
        UIInfo uiInfo;
        
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node nextNode = nodes.item(i) ;
            if (nextNode.getNodeType() == Node.ELEMENT_NODE) {
                try 
                {
                    Task task = null;
                    String key;
                    uiInfo = null;
                    childNodes   = nextNode.getChildNodes() ;
                    HashMap nodeMap = new HashMap();

                    ArrayList acceptableTypes = new ArrayList();
                    ArrayList taskletNames = new ArrayList();

                    for (int k = 0; k < childNodes.getLength(); k++) {
                        childNode = childNodes.item(k);
                        String name = childNode.getNodeName().toLowerCase();
                        if ((name != null) && (name.equals("acceptabletype"))) {
                            acceptableTypes.add(childNode);
                        } else if ((name != null) && (name.equals("taskletclass"))) {
                            taskletNames.add(childNode);
                        } else {
                            nodeMap.put(name, childNode);
                        }
                    }
                    // Passed only to the constructor below.
                    node = (Node) nodeMap.get("uiinfo");
                    if (node != null)
                        uiInfo = createUIInfo(node);
                    node = (Node) nodeMap.get("key");

                    if (node != null) {
                        key = getValue(node) ;

                        Trace.trace(TRACE_MASKD, "Creating task with key: " + key) ;

                        //look at the class-name and instantiate this object, or use defaults
                        node = (Node) nodeMap.get("class");
                        // The same (String, UIInfo) public-constructor requirement as in
                        // createTasks applies. A failure is traced, and that task is left
                        // registered.
                        if (node != null) {
                            Trace.trace(TRACE_MASKD, "   Task has classname: " + getValue(node)) ;
                            Class[] classes                 = new Class[2] ;
                            Object[] objects                = new Object[2] ;
                            classes[0]                      = key.getClass() ;
                            classes[1]                      = uiInfoClassCache == null ? (uiInfoClassCache = loadClass("com.ibm.hwmca.fw.ui.UIInfo")) : uiInfoClassCache ;  
                            String className                = getValue(node) ;
                            Class taskClass                 = Class.forName(className) ;
                            Constructor constructor         = taskClass.getConstructor(classes) ;
                            objects[0]                      = key ;
                            objects[1]                      = uiInfo ;
                            task = (Task) constructor.newInstance(objects);
                        } else //no class given, use the default Task
                              task = new Task(key, uiInfo);
                       
                            //remove task from mom
                            mom.remove(task.getObjectId());
                     }
                 }
                 catch (Exception e)
                {
                    Trace.trace(TRACE_MASKF, "Exception creating a task: " + e) ;
                }
            }
        }
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.removeTasks()" ) ;
        return tasks ; 
    }
    /**
     * For a plain taskgroup, the registered group with that key is removed from the manager as a
     * whole. For an addtasks taskgroup, only the listed children are taken out of the existing
     * group. The tasks map is returned unchanged.
     */
    private static HashMap removeTaskGroups(Document doc, HashMap tasks) throws HException {
         Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.removeTaskGroups()" ) ;
        
        Element groupElement ;
        NodeList nodes ;
           
        nodes = doc.getElementsByTagName("taskgroup") ;
        
        NodeList keys;
        
        
          for (int i = 0; i < nodes.getLength(); i++)
        {
            TaskGroup group  = null;
            String groupName = null;
            Element groupChildren ;
            NodeList groupChildNodes ;
            Node nextNode ;
            Node node ;
            String type;
            
            groupElement = null;
            groupElement = (Element)nodes.item(i);
            type = groupElement.getAttribute("type");
            if (!type.equals("addtasks")) {
            groupChildNodes = groupElement.getChildNodes() ;
            
            groupChildren = null;
            // Only the key matters in this branch; groupChildren is collected but the removed
            // group's children are not processed.
            for (int j = 0; j < groupChildNodes.getLength(); j++)
            {
                nextNode = groupChildNodes.item(j) ;
                if (nextNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (nextNode.getNodeName().equalsIgnoreCase("key"))
                    {
                        groupName = getValue(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("children"))
                    {
                        groupChildren = (Element)nextNode ;
                    }
                }
            }
                
           
               
            ObjectId objectId = new ObjectId((taskGroupClassCache == null ? (taskGroupClassCache = loadClass("com.ibm.hwmca.fw.managed.TaskGroup")) : taskGroupClassCache).getName()) ;
                  objectId.setKeyProperty("Name", groupName) ;
                  group = (TaskGroup)mom.get(objectId) ;
                 //remove group
                 if (group != null) mom.remove(group.getObjectId());
           
            
        } // end type != addtasks
            else {
        // The same first-key-at-any-depth rule as in createTaskGroups picks which group to change.
        keys = groupElement.getElementsByTagName("key") ;
        
      if (keys.getLength() > 0)
      {
          node = keys.item(0) ;
          ObjectId objectId = new ObjectId((taskGroupClassCache == null ? (taskGroupClassCache = loadClass("com.ibm.hwmca.fw.managed.TaskGroup")) : taskGroupClassCache).getName()) ;
          objectId.setKeyProperty("Name", getValue(node)) ;
          group = (TaskGroup)mom.get(objectId) ;
          // process children in the xml file
          NodeList children = groupElement.getElementsByTagName("children") ;
          if (children.getLength() > 0)
          {
              node = children.item(0) ;
             // taskGroups is null here, so child keys resolve through the empty tasks map, then the
             // manager's task group inventory, then its task inventory.
             updateChildrenOfGroup(group, tasks, null, (Element)node, false) ;
             
          }
           
      }
        }
        }
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.removeTaskGroups()" ) ;
        return tasks;
    }
    
    /**
     * Scans the node's children for resourcebundle and text and stops as soon as both are found.
     * Until then a repeated tag overwrites the earlier value: for text A, text B, resourcebundle,
     * the key is B.
     */
    private static void setConfirmationText(Node node, Task task)
    {
        NodeList nodes = node.getChildNodes() ;
        
        String bundleName = null ;
        String key = null ;
        for (int i = 0; i < nodes.getLength() && (bundleName == null || key == null); i++)
        {
            Node nextNode = nodes.item(i) ;
            if (nextNode.getNodeName().equalsIgnoreCase("resourcebundle"))
            {
                bundleName = getValue(nextNode) ;
            }
            else if (nextNode.getNodeName().equalsIgnoreCase("text"))
            {
                key = getValue(nextNode) ;
            }
        }
        
        // No text means no confirmation is set. A missing resourcebundle still sets one, with a
        // null bundle name.
        if (key != null)
        {
            task.setConfirmationText(new LocalizableText(bundleName, key, null)) ;
        }
    }
    
    /**
     * Builds a UIInfo from the node's children, matching names ignoring case and keeping the last
     * of any repeated tag. It returns null unless name, caption and image are all present.
     */
    private static UIInfo createUIInfo(Node node)
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.createUIInfo()" ) ;
        String name = null ;
        String caption = null ;
        String bundleName = null ;
        
        
        ImageNodeData image = null ;
       ImageNodeData tinyImage = null ;
        
        NodeList nodes = node.getChildNodes() ;
       
        // No node-type filter here; text nodes never match any of the names below.
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Node nextNode = nodes.item(i) ;

            if (nextNode.getNodeName().equalsIgnoreCase("name"))
            {
                name = getValue(nextNode) ;
            }
            else if (nextNode.getNodeName().equalsIgnoreCase("caption"))
            {
                caption = getValue(nextNode) ;
            }
            else if (nextNode.getNodeName().equalsIgnoreCase("image"))
            {
                // ImageNodeData reads the image name and URL from the image element; both are used
                // below.
                image = new ImageNodeData(nextNode) ;
            }
            else if (nextNode.getNodeName().equalsIgnoreCase("tinyimage"))
            {
               tinyImage = new ImageNodeData(nextNode) ;
            }
            else if (nextNode.getNodeName().equalsIgnoreCase("resourcebundle"))
            {
                bundleName = getValue(nextNode) ;
            }
        }
        
        UIInfo uiInfo = null ;
        // For example, name and caption with no image give a null result, and callers such as
        // createUIBooks then treat the definition as incomplete.
        if (name != null && image != null && caption != null)
        {
            // Without a bundle, name and caption are wrapped in single-argument LocalizableText;
            // with one, both are looked up in that bundle.
            if (bundleName == null)
            {
                uiInfo = new UIInfo(new LocalizableText(name), new LocalizableText(caption), image.getImageName()) ;
            }
            else
            {
                uiInfo = new UIInfo(new LocalizableText(bundleName, name), new LocalizableText(bundleName, caption), image.getImageName()) ;
            }
            
            uiInfo.setImageURL(image.getImageURL()) ;
            
            // The tiny image is optional; when absent its name and URL stay unset.
            if (tinyImage != null)
            {
                uiInfo.setTinyImageName(tinyImage.getImageName()) ;
                uiInfo.setTinyImageURL(tinyImage.getImageURL()) ;
            }
        }
        
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.createUIInfo()" ) ;
        return uiInfo ;
    }

    /**
     * Each key, at any depth under the element, is tried in turn: as a task from the map, then as
     * a group from taskGroups, or from the manager when that map is null, then as a task from the manager. An
     * unresolved key is logged under UPDATE_CHILD_ERROR and skipped rather than failing the file.
     */
    private static void updateChildrenOfGroup(TaskGroup group, HashMap tasks, HashMap taskGroups, Element element, boolean add) throws HException
    {
        // Used with add true by createTaskGroups and with add false by removeTaskGroups for
        // addtasks groups.
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.updateChildrenOfGroup()" ) ;
        NodeList keys = element.getElementsByTagName("key") ;
        
        for (int i = 0; i < keys.getLength(); i++)
        {
            Node nextNode = keys.item(i) ;
            String key = getValue(nextNode) ;
            
            // Typed as HwmcaObject so that either a task or a task group can be the child; only
            // getObjectId is needed from it.
            HwmcaObject task = (HwmcaObject)tasks.get(key) ;
            
            if (task == null)
            {
               Trace.trace(TRACE_MASKF, "child with key [" + key + "] not a task; will try a task group") ;
               // With a map, only groups from the current file are found; with null, the manager's
               // full group inventory is scanned.
               if(taskGroups != null) task = (HwmcaObject)taskGroups.get(key) ; else task = getTaskGroupFromMom(key) ;
               
               if (task == null)
               {
                   task = getTaskFromMom(key) ;
               }
            }
            
            if (task == null)
            {
                // The message names both the group and the missing key. Logging replaces throwing,
                // so one bad key does not stop the remaining children.
                String text = "TaskDefinitionXML.updateChildrenOfGroup() error:\n" +
                        "group [" + group.getName() + "] contains task id [" + key + "]" +
                        " but the task/taskgroup id does not exist." ;
                
                FrameworkLog errorMsg = new FrameworkLog(classLogInfo, UPDATE_CHILD_ERROR, new HException(text)) ;
                errorMsg.log() ;
            }
            else
            {
                // Membership is changed by object id, not by object reference.
                if (add) group.addChild(task.getObjectId()) ;
                else group.removeChild(task.getObjectId()) ;
            }
        }
        
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.updateChildrenOfGroup()" ) ;
    }
    
    /**
     * Resolves each key, at any depth under element, to a task from the map or else from the
     * manager. It collects the object ids and passes them to the role in one call at the end.
     * Unresolved keys are logged and skipped.
     */
    private static void updateRoleTasks(UserRole role, HashMap tasks, Element element, boolean add) throws HException
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.updateRoleTasks()" ) ;
        ArrayList permittedObjects ;
        permittedObjects = new ArrayList() ;
        NodeList keys = element.getElementsByTagName("key") ;
        
        for (int i = 0; i < keys.getLength(); i++)
        {
            Node nextNode = keys.item(i) ;
            String key = getValue(nextNode) ;
            
            // The map is checked first, so a task defined in the current file wins over a
            // registered task with the same name.
            Task task = (Task)tasks.get(key) ;
           
            if (task == null)
            {
                task = getTaskFromMom(key) ;
            }
            
            if (task == null)
            {
                // The message reads the name from the role's UIInfo.
                String text = "TaskDefinitionXML.updateRoleTasks() error:\n" +
                        "group [" + role.getUIInfo().getName() + "] contains task id [" + key + "]" +
                        " but the task id does not exist." ;
                
                FrameworkLog errorMsg = new FrameworkLog(classLogInfo, UPDATE_CHILD_ERROR, new HException(text)) ;
                errorMsg.log() ;
            }
            else
            {
                if (add)
                    permittedObjects.add(task.getObjectId());
                else
                    System.out.println("add remove");      
            }
        }
        // Called once with the whole list, even when it is empty because no key resolved.
        role.addPermittedObjects(permittedObjects);
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.updateRoleTasks()" ) ;
    }
    
     /**
      * Same pattern as updateRoleTasks, but for groups. Unlike a group's own children, a role
      * falls back to the manager, so it can name groups registered by earlier files.
      */
     private static void updateRoleTaskGroups(UserRole role, HashMap taskGroups, Element element, boolean add) throws HException
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.updateRoleTaskGroups()" ) ;
        ArrayList permittedObjects ;
        permittedObjects = new ArrayList() ;
        NodeList keys = element.getElementsByTagName("key") ;
        
        for (int i = 0; i < keys.getLength(); i++)
        {
            Node nextNode = keys.item(i) ;
            String key = getValue(nextNode) ;
            
            TaskGroup taskGroup = (TaskGroup)taskGroups.get(key) ;
           
            if (taskGroup == null)
            {
                taskGroup = getTaskGroupFromMom(key) ;
            }
            
            if (taskGroup == null)
            {
                String text = "TaskDefinitionXML.updateRoleTaskGroups() error:\n" +
                        "group [" + role.getUIInfo().getName() + "] contains task group id [" + key + "]" +
                        " but the task group id does not exist." ;
                
                FrameworkLog errorMsg = new FrameworkLog(classLogInfo, UPDATE_CHILD_ERROR, new HException(text)) ;
                errorMsg.log() ;
            }
            else
            {
                if (add)
                    permittedObjects.add(taskGroup.getObjectId());
                else
                    System.out.println("need remove here");      
            }
        }
        role.addPermittedObjects(permittedObjects);
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.updateRoleTaskGroups()" ) ;
    }
   
    
    /**
     * Linear scan of the manager's task inventory comparing names; the first match is returned and
     * null means none. key is the receiver of equals, so it must not be null. The cost grows with
     * the number of registered tasks.
     */
    private static Task getTaskFromMom(String key)
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.getTaskFromMom()" ) ;
        Set objs = mom.getInventory(taskClassId) ;
        Iterator iterator = objs.iterator() ;
        while (iterator.hasNext())
        {
            Task task = (Task)iterator.next() ;
            if (key.equals(task.getName()))
            {
                return task ;
            }
        }
        
        return null ;
    }
    
    /**
     * Same scan as getTaskFromMom, over the task group inventory.
     */
    private static TaskGroup getTaskGroupFromMom(String key)
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.getTaskGroupFromMom()" ) ;
        Set objs = mom.getInventory(taskgroupClassId) ;
        Iterator iterator = objs.iterator() ;
        while (iterator.hasNext())
        {
            TaskGroup taskGroup = (TaskGroup)iterator.next() ;
            if (key.equals(taskGroup.getName()))
            {
                return taskGroup ;
            }
        }
        
        return null ;
    }
    
    /**
     * Single place where element text is read, so every tag value in this class goes through
     * HwmcaParser.getValue.
     */
    private static String getValue(Node node)
    {
        return HwmcaParser.getValue(node) ;    
     }
    
    /**
     * For each group element at any depth, the classid and class children form one ClassId that is
     * permitted for the role. A group missing either child is skipped.
     */
    private static void updateRoleManagedObjects(UserRole role, Element node, boolean add) throws HException
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.updateRoleManagedObjects()" ) ;
        // classid supplies the first ClassId argument and class the second.
        String packageName=null, className = null ;
        
        // process children in the xml file
        if (node != null) {
           
            NodeList       nodes  = node.getElementsByTagName("group") ;
            Element groupElement;
            
            for (int i = 0; i < nodes.getLength(); i++)
            {
                groupElement = (Element)nodes.item(i);
                // Reset for each group so that a value from the previous group cannot pair with
                // this group's other child.
                packageName = null ;
                className = null ;
                NodeList groupChildNodes = groupElement.getChildNodes() ;
                for (int j = 0; j < groupChildNodes.getLength(); j++)
                {
                    Node nextNode = groupChildNodes.item(j) ;
                    if (nextNode.getNodeType() == Node.ELEMENT_NODE)
                    {
                        if (nextNode.getNodeName().equalsIgnoreCase("classid"))
                        {
                            packageName = getValue(nextNode) ;
                        }
                        else if (nextNode.getNodeName().equalsIgnoreCase("class"))
                        {
                            className = getValue(nextNode) ;
                        }
                    }
                }
                
            // Each complete pair is added to the role one at a time, unlike the batched list in
            // updateRoleTasks.
            if (packageName != null && className != null)
                role.addPermittedObject(new ClassId(packageName,className));
            }
       }
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.updateRoleManagedObjects()" ) ;
    }
    
    /**
     * Same lookup order and logging as updateRoleTasks, but it adds each resolved task to the role
     * at once with addPermittedObject instead of collecting a list.
     */
    private static void updateChildrenOfRole(UserRole role, HashMap tasks, Element element, boolean add) throws HException
    {
        Trace.trace(TRACE_MASKF, "   -> TaskDefinitionXML.updateChildrenOfRole()" ) ;
        NodeList keys = element.getElementsByTagName("key") ;
        
        for (int i = 0; i < keys.getLength(); i++)
        {
            Node nextNode = keys.item(i) ;
            String key = getValue(nextNode) ;
            
            Task task = (Task)tasks.get(key) ;
           
            if (task == null)
            {
                task = getTaskFromMom(key) ;
            }
            
            if (task == null)
            {
                String text = "TaskDefinitionXML.updateChildrenOfRole() error:\n" +
                        "group [" + role.getUIInfo().getName() + "] contains task id [" + key + "]" +
                        " but the task id does not exist." ;
                
                FrameworkLog errorMsg = new FrameworkLog(classLogInfo, UPDATE_CHILD_ERROR, new HException(text)) ;
                errorMsg.log() ;
            }
            else
            {
                if (add) role.addPermittedObject(task.getObjectId()) ;
                else System.out.println("remove not done yet");      
            }
        }
        
        Trace.trace(TRACE_MASKF, "   <- TaskDefinitionXML.updateChildrenOfRole()" ) ;
    }
    
    /**
     * Parses fileName and appends its UIBooks to the caller's list, returning that same list.
     * Failures are wrapped in an HException with the file name, as in add.
     */
    public static List getUIBooks(String fileName, List books) throws HException
    {
        Trace.trace(TRACE_MASKT, "-> TaskDefinitionXML.getUIBooks()" ) ;
        Trace.trace(TRACE_MASKF, "   fileName is [" + fileName + "]") ;
        
        try
        {
            FileInputStream fis = new FileInputStream(fileName) ;
            HwmcaParser parser = new HwmcaParser(fis, false) ;
            Document doc = parser.getDocument() ;
            
            createUIBooks(doc, books) ;
        }
        
        catch (Exception exc)
        {
            HException hexc = new HException(exc) ;
            String text = "TaskDefinitionXML.getUIBooks(String)\n" +
                "caught Exception while processing XML file [" + fileName + "]" ;
              hexc.add(text) ;
              throw hexc ;
        }
        
        Trace.trace(TRACE_MASKT, "<- TaskDefinitionXML.getUIBooks()" ) ;
        return books ;
    }
    
    /**
     * Each uibook needs a key, a relurl and a uiinfo that createUIInfo accepts (name, caption and
     * image). An incomplete entry is traced field by field and skipped, and processing continues
     * with the next uibook.
     */
    private static void createUIBooks(Document doc, List books) throws HException
    {
        NodeList nodes = doc.getElementsByTagName("uibook") ;
        
        for (int i = 0; i < nodes.getLength(); i++)
        {
            NodeList childNodes ;
            String relUrl = null ;
            String key = null ;
            UIInfo uiInfo = null ;
            
            childNodes = nodes.item(i).getChildNodes() ;
            // Only direct element children are read; for a repeated tag the last one wins.
            for (int j = 0; j < childNodes.getLength(); j++)
            {
                Node nextNode = childNodes.item(j) ;
                if (nextNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    if (nextNode.getNodeName().equalsIgnoreCase("key"))
                    {
                        key = getValue(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("uiinfo"))
                    {
                        uiInfo = createUIInfo(nextNode) ;
                    }
                    else if (nextNode.getNodeName().equalsIgnoreCase("relurl"))
                    {
                        relUrl = getValue(nextNode) ;
                    }
                }
            }
            
            if (uiInfo != null && key != null && relUrl != null)
            {
                Trace.trace(TRACE_MASKF, "   create UIBook with a key of [" + key + "]") ;
                books.add(new UIBook(key, uiInfo, relUrl)) ;
            }
            else
            {
                Trace.trace(TRACE_MASKF, "Error, could not create UIBook object.  Data from XML file is...") ;
                Trace.trace(TRACE_MASKF, "   key is    [" + key + "]") ;
                Trace.trace(TRACE_MASKF, "   relurl is [" + relUrl + "]") ;
                Trace.trace(TRACE_MASKF, "   uiInfo is [" + uiInfo + "]") ;
            }
        }
    }
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so that the static
     * initializers and ternary expressions can call it without a throws clause. Being an Error, it
     * is not caught by the catch (Exception) blocks in add, remove or createTasks.
     */
    static Class loadClass(String className)
    {
        try
        {
        return Class.forName(className) ;
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() ) ;
        }
    }
}
