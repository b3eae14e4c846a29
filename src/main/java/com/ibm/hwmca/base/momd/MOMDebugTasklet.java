/*
 * Gives the user a debugging tree of the managed object inventory, with a view of each node's
 * values and a way to edit them. service() dispatches on the request's "Action" value:
 * "GetKiddies" returns the root or child nodes, "AboutMe" returns a node's value table, and
 * "STORENOW" writes edited values back. Every node id is a path of segments joined by '|'. The
 * first segment is a key into the instances cache, and each later segment is either a numeric
 * index into a container or a property name. getNode() resolves these paths. Class descriptors
 * from "MOMDEBUG" decide which properties are tree branches and which are plain values, and they
 * also perform the reflective get and set calls.
 */
package com.ibm.hwmca.base.momd;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObjectGroup;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.ClassDescriptors;
import com.ibm.hwmca.fw.util.Localizable;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMMethod;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;

/** ManagedObjectManager Debugger Tasklet **/

public class MOMDebugTasklet extends PanelTasklet implements MOMDebugConstants {
    /**
     * Obtained once in the constructor; used to read the inventory and to turn ObjectId values
     * into their managed objects.
     */
    private ManagedObjectManager mom;
    private final static FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte)0x55, "MOMDbgTklt");
    /**
     * The resource path and panel name are passed to response.replace() on the initial request to
     * render the panel.
     */
    private final static String AUIML_PATH = "com/ibm/hwmca/base/momd.res.MOMDebugRes";
    private final static String AUIML_PANELNAME = "MOMDebugPanel";
    /**
     * CIM class definitions, looked up by Java class name; they drive every branch/value decision
     * and every reflective get, set and method call in this tasklet.
     */
    private final ClassDescriptors cdDefinitions;
    /**
     * Holds the first segment of every node id. An object id string maps to a root
     * ManagedObjectGroup or HMC, and a Java class name maps to the ArrayList of Tasks, Towers or
     * Users. It is filled by the first root request, and nothing here clears it, so later root
     * requests reuse that first snapshot.
     */
    private TreeMap instances;
    private static final ArrayList booleanValues = new ArrayList(Arrays.asList(new String[] { "false", "true" }));
    /**
     * Class objects cached lazily through classForName() on first use, so each lookup by name
     * happens once.
     */
    static Class hwmcaObjectClass;
    static Class taskClass;
    static Class towerClass;
    static Class userClass;
    static Class collectionClass;
    static Class mapClass;

    // Initialization

    public MOMDebugTasklet() {
        mom = ManagedObjectManager.getManagedObjectManager();
        cdDefinitions = ClassDescriptors.getClassDescriptors("MOMDEBUG");
        instances = new TreeMap();
        Trace.trace("XMOMD TT", "<> MOMDebugTasklet()");
    }

    public void init(Object initData) {
        Trace.trace("XMOMD TT", "<> init()");
    }

    // Service
    
    public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException {
        Trace.trace("XMOMD TT", "-> service()");
        // The first request shows the panel with a fresh bean; node data is only fetched by later
        // requests.
        if (request.isInitialRequest()) {
            Trace.trace("XMOMD TD", "MOMDebugTasklet initial request");
            MOMDebugBean momdBean = new MOMDebugBean();
            response.replace(AUIML_PATH, AUIML_PANELNAME, momdBean);
        } else if (request.isDisposed() || request.isCanceled()) {
            response.terminate();
        } else {
            // Every follow-up request names its operation in "Action"; an unknown action gets
            // noAction().
            String requestType = (String)request.getData("Action");
            Trace.trace("XMOMD TF", "MOMDebugTasklet requestType: "+requestType);
            if (requestType.equals("GetKiddies")) {
                Trace.trace("XMOMD TF", "MOMDebugTasklet fetching children");
                String nodeId = (String)request.getData("Node");
                Set nodeValues = null;
                try {
                    // A missing "Node" value means the tree is asking for its top level.
                    if (nodeId == null) {
                        nodeValues = createRootNodes();
                    } else {
                        nodeValues = createChildNodes(nodeId);
                    }
                } catch (Exception exc) {
                    Trace.trace("XMOMD TF", exc);
                    nodeValues = new HashSet(); //just return an empty set
                }
                response.update(nodeValues);
                
                //***DEBUG
                Trace.trace("XMOMD TD", "Returning nodes:");
                for (Iterator iterator = nodeValues.iterator(); iterator.hasNext(); ) {
                    Trace.trace("XMOMD TD", iterator.next().toString());
                }
                //***DEBUG
                
            } else if (requestType.equals("AboutMe")) {
                Trace.trace("XMOMD TF", "MOMDebugTasklet fetching properties");
                String strNode = (String)request.getData("Node");
                Set propertyValues = null;
                try {
                    // A failure here likewise gives an empty table rather than an error to the
                    // panel.
                    propertyValues = getPropertyTable(strNode);
                } catch (Exception exc) {
                    Trace.trace("XMOMD TF", exc);
                    propertyValues = new HashSet(); //just return an empty set
                }
                response.update(propertyValues);
                
                //***DEBUG
                Trace.trace("XMOMD TD", "Returning properties:");
                for (Iterator iterator = propertyValues.iterator(); iterator.hasNext(); ) {
                    Trace.trace("XMOMD TD", iterator.next().toString());
                }
                //***DEBUG
                
            } else if (requestType.equals("STORENOW")) {
                Trace.trace("XMOMD TD", "MOMDebugTasklet setting properties");
                String nodeId = (String)request.getData("Node");
                // Saving runs in two steps, in this order. First the edited values are applied to
                // the resolved object. Then setObjects() hands that object back to its parents'
                // setters, so changes made on a returned value reach the owning managed object.
                // Failures are only traced, and the panel gets noAction() either way.
                if (nodeId != null) {
                    try {
                        Set propertyTable = (Set)request.getData("DATA");
                        Object nodeObject = getNode(nodeId);
                        setPropertyTable(nodeObject, propertyTable);
                        setObjects(nodeObject, nodeId);
                    } catch (Exception exc) {
                        Trace.trace("XMOMD TF", exc);
                    }
                }
                response.noAction();
            } else {
                response.noAction();
            }
        }
        Trace.trace("XMOMD TT", "<- service()");
    }

    public void logException(Throwable throwable) {
        Trace.trace("XMOMD TF", throwable);
    }

    // Navigation
    
    private Set createRootNodes() {
        Trace.trace("XMOMD TT", "-> createRootNodes()");
        // Results go into a TreeSet, so NodeValue entries come back ordered and duplicates
        // collapse.
        Set result = new TreeSet();
        // Cache path. A cached HwmcaObject shows its UI name. Any other entry is one of the
        // grouped lists keyed by class name, and a key that is neither Task's nor Tower's name is
        // labelled "Users".
        if (!instances.isEmpty()) {
            //root instances already built; list them from the cache
            for (Iterator iterator = instances.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry)iterator.next();
                String name = (String)entry.getKey();
                String displayName = (entry.getValue() instanceof HwmcaObject)
                    ? ((HwmcaObject)entry.getValue()).getUIInfo().getName()
                    : name.equals(Task.class.getName()) ? "Tasks"
                    : name.equals(Tower.class.getName()) ? "Towers" : "Users";
                result.add(new MOMDebugNodeBranch.NodeValue(name, displayName));
            }
        } else {
            Trace.trace("XMOMD TF", "Building root instances");
            ArrayList tasks = new ArrayList();
            ArrayList towers = new ArrayList();
            ArrayList users = new ArrayList();
            // The full inventory is asked for under the HwmcaObject class id, then each object is
            // sorted into a root entry, a group list, or nothing.
            Set inventory = mom.getInventory(new ClassId( ((hwmcaObjectClass != null) ? hwmcaObjectClass : (hwmcaObjectClass = classForName("com.ibm.hwmca.fw.managed.HwmcaObject"))).getName()));
            for (Iterator iterator = inventory.iterator(); iterator.hasNext(); ) {
                HwmcaObject hwmcaObject = (HwmcaObject)iterator.next();
                // Only root ManagedObjectGroups and HMCs become individual root nodes, keyed by
                // their object id string. Non-root groups and any other types are left out of the
                // top level.
                if (hwmcaObject instanceof ManagedObjectGroup) {
                    if (((ManagedObjectGroup)hwmcaObject).isRoot()) {
                        Trace.trace("XMOMD TT", " added ManagedObjectGroup "+hwmcaObject);
                        String name = hwmcaObject.getObjectId().toString();
                        instances.put(name, hwmcaObject);
                        String displayName = hwmcaObject.getUIInfo().getName();
                        result.add(new MOMDebugNodeBranch.NodeValue(name, displayName));
                    }
                } else if (hwmcaObject instanceof Task) {
                    tasks.add(hwmcaObject);
                } else if (hwmcaObject instanceof Tower) {
                    towers.add(hwmcaObject);
                } else if (hwmcaObject instanceof User) {
                    users.add(hwmcaObject);
                } else if (hwmcaObject instanceof HMC) {
                    Trace.trace("XMOMD TT", " added HMC");
                    String name = hwmcaObject.getObjectId().toString();
                    instances.put(name, hwmcaObject);
                    String displayName = hwmcaObject.getUIInfo().getName();
                    result.add(new MOMDebugNodeBranch.NodeValue(name, displayName));
                }
            } //for hwmcaObject
            // A group node is created only when its list is non-empty, so no empty Tasks, Towers
            // or Users branch appears.
            if (!tasks.isEmpty()) {
                Trace.trace("XMOMD TT", " added Tasks");
                // The key is the class name, which the cache branch above maps back to the
                // "Tasks", "Towers" or "Users" label.
                String name = ((taskClass != null) ? taskClass : (taskClass = classForName("com.ibm.hwmca.fw.managed.Task"))).getName();
                instances.put(name, tasks);
                result.add(new MOMDebugNodeBranch.NodeValue(name, "Tasks"));
            }
            if (!towers.isEmpty()) {
                Trace.trace("XMOMD TT", " added Towers");
                String name = ((towerClass != null) ? towerClass : (towerClass = classForName("com.ibm.hwmca.fw.managed.Tower"))).getName();
                instances.put(name, towers);
                result.add(new MOMDebugNodeBranch.NodeValue(name, "Towers"));
            }
            if (!users.isEmpty()) {
                Trace.trace("XMOMD TT", " added Users");
                String name = ((userClass != null) ? userClass : (userClass = classForName("com.ibm.hwmca.fw.managed.User"))).getName();
                instances.put(name, users);
                result.add(new MOMDebugNodeBranch.NodeValue(name, "Users"));
            }
        }
        Trace.trace("XMOMD TT", "<- createRootNodes()");
        return result;
    }
    
    /**
     * Lists the branch children of one node. Child ids are the parent id plus '|' and an index or
     * a property name, which getNode() later parses back.
     */
    private Set createChildNodes(String nodeId) {
        Trace.trace("XMOMD TT", "-> createChildNodes(nodeId="+nodeId+")");
        TreeSet result = new TreeSet();
        Object nodeObject = getNode(nodeId);
        // A container's Map values or Collection are first flattened to an array. Index ix is
        // therefore the position in iteration order, the same position getNode() reaches by
        // iterating, so "X|3" names the same element in both places.
        if ((nodeObject instanceof Object[])
        ||  (nodeObject instanceof Collection)
        ||  (nodeObject instanceof Map)) {
            if (nodeObject instanceof Map) {
                nodeObject = ((Map)nodeObject).values();
            }
            if (nodeObject instanceof Collection) {
                nodeObject = ((Collection)nodeObject).toArray();
            }
            for (int ix = 0; ix < ((Object[])nodeObject).length; ix++) {
                Object childValue = ( (Object[])nodeObject)[ix];
                Trace.trace("XMOMD TF", "Processing child["+ix+"]="+childValue);
                String childNodeId = nodeId+'|'+ix;
                // ObjectId elements are dereferenced through the manager. Null elements and
                // non-branch elements are skipped here; getPropertyTable() lists them as values
                // instead.
                if (childValue instanceof ObjectId) {
                    childValue = mom.get((ObjectId)childValue);
                }
                if ((childValue != null)
                &&  (isNode(childValue.getClass().getName()))) {
                    String displayName = childValue.toString();
                    // A managed object's UI name is preferred over toString() when UIInfo is
                    // present.
                    if (childValue instanceof HwmcaObject) {
                        UIInfo uiInfo = ((HwmcaObject)childValue).getUIInfo();
                        if (uiInfo != null) {
                            displayName = uiInfo.getName();
                        }
                    }
                    Trace.trace("XMOMD TD", "Adding node: "+childNodeId);
                    result.add(new MOMDebugNodeBranch.NodeValue(childNodeId, displayName));
                }
            } //for ix
        } else {
            // A non-container must have a descriptor, otherwise IllegalArgumentException is
            // thrown, which service() traps. Its branch properties become children named by
            // property name.
            CIMClass cimClass = cdDefinitions.findClass(nodeObject.getClass().getName());
            if (cimClass == null) {
                throw new IllegalArgumentException("Descriptor not found for class "+nodeObject.getClass().getName());
            }
            List properties = getAllProperties(cimClass);
            Trace.trace("XMOMD TF", "Have "+properties.size()+" properties to go through.");
            for (Iterator iterator = properties.iterator(); iterator.hasNext(); ) {
                CIMProperty cimProperty = (CIMProperty)iterator.next();
                if (isNode(cimProperty)) {
                    String childNodeId = nodeId+'|'+cimProperty.getName();
                    String displayName = cimProperty.getName();
                    //see if there is a displayname qualifier
                    CIMQualifier cimQualifier = cimProperty.getQualifier("DISPLAYNAME");
                    if (cimQualifier != null) {
                        CIMValue cimValue = cimQualifier.getValue();
                        displayName = cimValue.toString();
                        Trace.trace("XMOMD TF", "Overriding displayname: "+displayName);
                    }
                    Trace.trace("XMOMD TD", "Adding node: "+childNodeId);
                    result.add(new MOMDebugNodeBranch.NodeValue(childNodeId, displayName));
                }
            } //for iterator
        }
        Trace.trace("XMOMD TT", "<- createChildNodes()");
        return result;
    }

    /**
     * Only reference properties can be branches, and the decision is delegated to the referenced
     * class name.
     */
    private boolean isNode(CIMProperty cimProperty) {
        Trace.trace("XMOMD TD", "> isNode(cimProperty="+((cimProperty == null) ? "null" : cimProperty.getName())+")");
        boolean result = false;
        if (cimProperty.isReference()) {
            result = isNode(cimProperty.getType().getRefClassName());
        }
        Trace.trace("XMOMD TD", "< isNode(returns "+result+")");
        return result;
    }

    /**
     * A described class is a branch if it has at least one property; otherwise its superclass
     * chain is tried. An undescribed class is a branch only if it is an array, a Collection or a
     * Map. For example, an undescribed java.util.ArrayList gives true and java.lang.String gives
     * false.
     */
    private boolean isNode(String className) {
        Trace.trace("XMOMD TD", "> isNode(className="+className+")");
        boolean result = false;
        CIMClass refClass = cdDefinitions.findClass(className);
        if (refClass != null) {
            if (refClass.getAllProperties().size() > 0) {
                result = true;
            } else {
                String superClass = refClass.getSuperClass();
                if (superClass != null) {
                    result = isNode(superClass);                    
                }
            }
        } else { //didn't find a descriptor class
            // Class.forName can fail for names that are not loadable Java classes. That failure is
            // traced and counts as a non-branch.
            try {
                Class javaClass = Class.forName(className);
                if ((javaClass.isArray()) ||
                  ( (collectionClass != null) ? collectionClass : (collectionClass = classForName("java.util.Collection"))).isAssignableFrom(javaClass) ||
                  ( (mapClass != null) ? mapClass : (mapClass = classForName("java.util.Map"))).isAssignableFrom(javaClass)) {
                  result = true;
                }
            } catch (Exception exc) {
                Trace.trace("XMOMD TF", exc);
                //just return false
            }
        }
        Trace.trace("XMOMD TD", "< isNode(returns "+result+")");
        return result;
    }
    
    /**
     * Returns the class's own properties followed by those inherited through the descriptor
     * superclass chain. A null class, such as a superclass name with no descriptor, gives an empty
     * list.
     */
    private List getAllProperties(CIMClass cimClass) {
      ArrayList result = new ArrayList();
      if (cimClass != null) {
        Trace.trace("XMOMD TT", "-> getAllProperties(cimClass="+cimClass.getName()+")");
  
        //get my properties
        List properties = cimClass.getAllProperties();
        result.addAll(properties);
    
        //get my parent's properties
        String superClassName = cimClass.getSuperClass();
        // Inherited properties whose names already appear, compared without case, are dropped, so
        // the most derived definition wins. For example, a subclass with "Name" and a parent with
        // "name" and "Id" yields Name and Id.
        if ((superClassName != null)
        &&  (!superClassName.equals(""))) {
          CIMClass superclass = cdDefinitions.findClass(superClassName);
          List newProperties = getAllProperties(superclass);
          for (Iterator iterator1 = newProperties.iterator(); iterator1.hasNext(); ) {
            CIMProperty property1 = (CIMProperty)iterator1.next();
            String propertyName1 = property1.getName();
            boolean found = false;
              //check for subclasses that override a property by name
              //we don't accept definitions of the same property name (overrides)
              for (Iterator iterator2 = result.iterator(); iterator2.hasNext(); ) {
                String propertyName2 = ((CIMProperty)iterator2.next()).getName();
                if (propertyName1.equalsIgnoreCase(propertyName2)) {
                  //same property name -- do not add in subclass(es)
                  found = true;
                  break;
                }
            }
            if (!found) {
              result.add(property1);
            }
          }
        }
        Trace.trace("XMOMD TT", "<- getAllProperties(returns "+result.size()+" properties");
      }
      return result;
    }
  
    private Object getNode(String nodeId) {
        return getNode(null, nodeId);
    }
  
    /**
     * Resolves a path recursively from the right. The text before the last '|' is resolved first,
     * and then the last segment is applied to that result. For "A|2|Foo", getNode("A") reads
     * instances, element 2 of that container is taken, and then Foo's get method is called on it.
     * The nodeObject argument is replaced by the recursive result.
     */
    private Object getNode(Object nodeObject, String nodeId) {
        Trace.trace("XMOMD TT", "-> getNode(nodeObject="+nodeObject+",nodeId="+nodeId+")");
        Object result = null;
        String propertyName = null;
        int index = nodeId.lastIndexOf('|');
        // Only a '|' after position 0 splits the id; an id with no '|' is looked up directly in
        // the cache.
        if (index > 0) {
            propertyName = nodeId.substring(index+1);
            nodeObject = getNode(nodeObject, nodeId.substring(0, index));
        }
        if (propertyName == null) {
            result = instances.get(nodeId);
        } else if ((nodeObject instanceof Object[])
                || (nodeObject instanceof Collection)
                || (nodeObject instanceof Map )) {
            try {
                // Integer.decode accepts signed decimal, hex and octal forms. A non-numeric
                // segment or an out-of-range array index is traced and leaves the result null.
                index = Integer.decode(propertyName).intValue();
                if (nodeObject instanceof Object[]) {
                    result = ((Object[])nodeObject)[index];
                } else {
                    if (nodeObject instanceof Map) {
                        nodeObject = ((Map)nodeObject).values();
                    }
                    Iterator iterator = ((Collection)nodeObject).iterator();
                    // Collections and Map values have no random access, so the iterator is
                    // advanced index + 1 times to reach position index.
                    for (int i = 0; i <= index && iterator.hasNext(); i++) {
                        result = iterator.next();
                    }
                }
                // Containers may hold ObjectId references, which are turned into the managed
                // objects they identify, matching createChildNodes().
                if ((result != null) && (result instanceof ObjectId)) {
                    result = mom.get((ObjectId)result);
                }
            } catch (Exception exc) {
                Trace.trace("XMOMD TF", exc);
            }
        } else {
            // For a property segment, the parent's descriptor, the property and its get method
            // must all exist; each missing piece throws IllegalArgumentException to the caller.
            CIMClass cimClass = cdDefinitions.findClass(nodeObject.getClass().getName());
            if (cimClass == null) {
                throw new IllegalArgumentException("Descriptor was not found for class "+nodeObject.getClass().getName());
            }
            CIMProperty cimProperty = cdDefinitions.findProperty(cimClass, propertyName);
            if (cimProperty == null) {
                throw new IllegalArgumentException("Could not find property "+propertyName+" in class "+nodeObject.getClass().getName());
            }
            CIMMethod cimMethod = cdDefinitions.findGetMethod(cimProperty);
            if (cimMethod == null) {
                throw new IllegalArgumentException("Could not find get method for property "+propertyName+" in class "+nodeObject.getClass().getName());
            }
            try {
                // If the getter throws, the failure is traced and the node resolves to null.
                result = cdDefinitions.invokeMethod(cimMethod, nodeObject, new Object[0]);
            } catch (Throwable thrown) {
                Trace.trace("XMOMD TF", thrown);
                //return null
            }
        }
        Trace.trace("XMOMD TT", "<- getNode(return "+result+")");
        return result;
    }
  
    // Property Table
    
    private Set getPropertyTable(String nodeId) {
        Trace.trace("XMOMD TF", "-> getPropertyTable(nodeId="+nodeId+")");
        Object nodeObject = getNode(nodeId);
        Set result = new TreeSet();
        if ((nodeObject instanceof Object[])
        ||  (nodeObject instanceof Collection)
        ||  (nodeObject instanceof Map)) {
                  
            Trace.trace("XMOMD TF", "Am getting value for type: "+nodeObject.getClass().getName());
            if (nodeObject != null && (nodeObject instanceof Map)) {
                nodeObject = ((Map)nodeObject).values();
            }
            if (nodeObject != null && (nodeObject instanceof Collection)) {
                nodeObject = ((Collection)nodeObject).toArray();
            }
            if( nodeObject != null ) {
                for (int ix = 0; ix < ((Object[])nodeObject).length; ix++) {
                    Integer index = new Integer(ix);
                    String childNodeId = nodeId+'|'+index;
                    Object value = ( (Object[])nodeObject)[ix];
                    if (value == null || !isNode(value.getClass().getName())) {
                        String strValue = "<null>";
                        // Localizable values are shown in unlocalized form; null values are shown
                        // as "<null>".
                        if( value instanceof Localizable ) {
                            strValue = ((Localizable)value).toUnlocalizedString(); 
                        } else if (value != null) {
                            strValue = value.toString();
                        }                              
                        result.add(new MOMDebugNodeBranch.PropertyValue(childNodeId, index, strValue));
                    }
                } //for ix
            }
        } else {
            CIMClass cimClass = cdDefinitions.findClass(nodeObject.getClass().getName());
            if (cimClass == null) {
                throw new IllegalArgumentException("Descriptor not found for class "+nodeObject.getClass().getName());
            }
            List properties = getAllProperties(cimClass);
            for (Iterator iterator = properties.iterator(); iterator.hasNext(); ) {
                CIMProperty cimProperty = (CIMProperty)iterator.next();
                if (!isNode(cimProperty)) {
                    String childNodeId = nodeId+'|'+cimProperty.getName();
                    String displayName = cimProperty.getName();
                    //see if there is a displayname qualifier
                    CIMQualifier cimQualifier = cimProperty.getQualifier("DISPLAYNAME");
                    if (cimQualifier != null) {
                        CIMValue cimValue = cimQualifier.getValue();
                        displayName = cimValue.toString();
                    }
                    String value = null;
                    try {
                        // A property whose value cannot be read still gets a row, holding a
                        // placeholder text instead of a value, so one bad getter does not empty
                        // the whole table.
                        value = cdDefinitions.getPropertyValue(cimProperty, nodeObject);
                    } catch (Throwable e) {
                        Trace.trace("XMOMD TF", "Cannot get value for property "+((cimProperty == null) ? "null" : cimProperty.getName()));
                        Trace.trace("XMOMD TF", e);
                        value = "<Error retrieving property value>";
                    }
                    if (value == null) {
                        value = "<null>";
                    }
                    result.add(new MOMDebugNodeBranch.PropertyValue(childNodeId, displayName, value));
                }
            }
        }
        Trace.trace("XMOMD TF", "<- getPropertyTable()");
        return result;
    }

    /**
     * Applies the edited rows to the object through its descriptor. A null object or a null row
     * set does nothing, and a class with no descriptor throws IllegalArgumentException.
     */
    private void setPropertyTable(Object nodeObject, Set properties) {
        if ((nodeObject == null) || (properties == null)) {
            return;
        }
        Trace.trace("XMOMD TT", "-> setPropertyTable("+nodeObject.getClass().getName()+", "+properties.size()+" properties)");
        CIMClass cimClass = cdDefinitions.findClass(nodeObject.getClass().getName());
        if (cimClass == null) {
            throw new IllegalArgumentException("Descriptor not found for class "+nodeObject.getClass().getName());
        }
        if (nodeObject instanceof HwmcaObject) {
            // For managed objects, the code synchronizes on whatever setAutoPersist(false)
            // returns. Auto-persist stays off while all rows are set, and then persist() is called
            // once. The finally block always sets auto-persist back to true, even if setting
            // fails; a persist failure is only traced.
            synchronized(((HwmcaObject)nodeObject).setAutoPersist(false)) {
                try {
                    setProperties(nodeObject, cimClass, properties);
                    try {
                        ((HwmcaObject)nodeObject).persist();
                    } catch (Exception e) {
                        Trace.trace("XMOMD TF", e);
                    }
                } finally {
                    ((HwmcaObject)nodeObject).setAutoPersist(true);
                }
            }
        } else {
            setProperties(nodeObject, cimClass, properties);                
        }
        Trace.trace("XMOMD TT", "<- setPropertyTable()");
   }
    
    /**
     * Each row is handled in its own try block. A bad row, whether from a failed cast, an unknown
     * property or a rejected value, is traced and skipped, and the remaining rows are still
     * applied.
     */
    private void setProperties(Object nodeObject, CIMClass cimClass, Set properties) {
      for (Iterator iterator = properties.iterator(); iterator.hasNext(); ) {
            try {
                MOMDebugNodeBranch.PropertyValue propertyValue = (MOMDebugNodeBranch.PropertyValue)iterator.next();
                CIMProperty cimProperty = cdDefinitions.findProperty(cimClass, propertyValue.getName());
                cdDefinitions.setPropertyValue(cimProperty, nodeObject, propertyValue.getValue());
            } catch (Throwable e) {
                Trace.trace("XMOMD TF", e);
            }
        }
    }

    /**
     * Walks up the path, calling each parent's set method with the edited child. For
     * "H|config|limits", the limits object is passed to setLimits on the object at "H|config".
     * Because that object is not an HwmcaObject, the walk repeats, passing it to setConfig on H,
     * and stops there. The walk also ends at an id with no '|', at a parent with no descriptor, or
     * on a traced setter failure.
     */
    private void setObjects(Object nodeObject, String nodeId) {
        Trace.trace("XMOMD TT","-> setObjects(nodeObject="+nodeObject.getClass().getName()+",nodeId="+nodeId+")");
        int index = nodeId.lastIndexOf('|');
        if (index > 0) {
            String propertyName = nodeId.substring(index+1);
            nodeId = nodeId.substring(0, index);
            // The parent is resolved again from its id rather than cached, so each step reads the
            // parent through its getters as they stand now.
            Object parent = getNode(nodeId);
            CIMClass cimClass = cdDefinitions.findClass(parent.getClass().getName());
            if (cimClass != null) {
                CIMProperty cimProperty = cdDefinitions.findProperty(cimClass, propertyName);
                if (cimProperty == null) {
                    throw new IllegalArgumentException("Property "+propertyName+" not found for class "+parent.getClass().getName());
                }
                CIMMethod cimMethod = cdDefinitions.findSetMethod(cimProperty);
                if (cimMethod == null) {
                    throw new IllegalArgumentException("Set method for property "+propertyName+" not found for class "+parent.getClass().getName());
                }
                try {
                    cdDefinitions.invokeMethod(cimMethod, parent, new Object[] {nodeObject});
                    if (!(parent instanceof com.ibm.hwmca.fw.managed.HwmcaObject)) {
                        setObjects(parent, nodeId);
                    }
                } catch (Throwable e) {
                    Trace.trace("XMOMD TF", e);
                }
            }
        }
        Trace.trace("XMOMD TT", "<- setObjects()");
    }
  
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy Class caches
     * can be filled inside expressions without try blocks.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException notFound) {
            throw new NoClassDefFoundError(notFound.getMessage());
        }
    }

} //class MOMDebugTasklet
