package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.WeakValueHashMap;
import com.ibm.hwmca.fw.util.WorkEvent;
import com.ibm.hwmca.fw.util.WorkListener;
import com.ibm.hwmca.fw.util.WorkPerformer;
import com.ibm.hwmca.fw.util.WorkThread;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The ManagedObjectManager manages all registered managed objects in
 * a specific codebase (i.e., JVM). The purpose of this class is to
 * inventory all registered managed objects in a single class,
 * abstracting object access by implementing methods that allow for
 * obtaining objects directly. Once an object is obtained, any actions
 * to be performed on the object are the responsibility of the
 * requestor.<br>
 * <br>
 * The ManagedObjectManager acts as an object proxy in that it calls the
 * set and get property methods on the specified object, or on the
 * provider of that object.  It also notifies registered property change
 * listeners of additions to and removals from the inventory.
 *
 */
public class ManagedObjectManager implements ProviderMethods {

  /**
   * Constant string containing the property name for all
   * inventory changes.
   */
  public static final String INVENTORY_PROPERTY =
      "InventoryProperty";

  static private final String TRACE_MASKT = "XMOM   T";
  static private final String TRACE_MASKF = "XMOM   F";
  static private final String TRACE_MASKD = "XMOM   D";

  static private final String ADD = "ADD";
  static private final String REMOVE = "REMOVE";
  static private final String INITIAL = "INITIAL";

  // Data Area

  private ObjectId _objectId = null;

  private Worker _worker;

  // map of all managed objects in the inventory
  private Map _inventory =
      Collections.synchronizedMap(new HashMap());
  // list of listeners to this ManagedObjectManager.  The key is the
  // listener and the value is its ListenerInfo.
  private Map _listeners =
      Collections.synchronizedMap(new HashMap());

  // a map containing full access methods in the form
  // classname#methodname.
  // methods added here are allowed to access the full inventory.
  private Map _fullaccess =
      Collections.synchronizedMap(new HashMap());

  // a map containing ClassId that are to skip the permission checking.
  // this is useful for Tasks or Listener objects that we know it has permission
  private Map _skipPermission =
      Collections.synchronizedMap(new HashMap());

  // a collection of providers keyed by ClassId. 
  private Map _providers =
      Collections.synchronizedMap(new HashMap());

  // a reference map of all managed objects in the inventory
  private WeakValueHashMap _weakRefInventory =
      new WeakValueHashMap();

  private static ManagedObjectManager _mom =
      new ManagedObjectManager();

  private FrameworkClassLogInfo _logInfo =
      new FrameworkClassLogInfo((byte)'U',"MOM");

  public static ManagedObjectManager getManagedObjectManager() {

    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.getManagedObjectManager()");

    return _mom;
  }

  private ManagedObjectManager() {

    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.ManagedObjectManager()");

    _objectId = new ObjectId(this);

    _worker = new Worker();
	  
  }
  
  private Set getAllowedObjects(Set objs, boolean usingIds, UserContext userContext) {

    Trace.trace(TRACE_MASKD,
        " -> ManagedObjectManager.getAllowedObjects()");

    HashSet allowedObjs = new HashSet();
    
    // if the context is null, throws an IllegalStateException
    if (userContext == null) {

      throw new IllegalStateException("null UserContext found");

    }
    
    if (userContext.isAuthenticated()==false) {
      // for all unauthenticated users, all objects are allowed
      Trace.trace(TRACE_MASKD,
            " userContext is not authenticated...all objects are allowed.");

      allowedObjs.addAll(objs);

    } else {

      User user = User.getUser (userContext.getUserid());      
      // if there is a user
      if (user != null){

        Iterator i = objs.iterator();
        while (i.hasNext()) {
          ObjectId id;
          HwmcaObject obj = null;
          if (usingIds) {
            id = (ObjectId)i.next();
          } else {
            obj = (HwmcaObject)i.next();
            id = obj.getObjectId();
          }

        if (isPermitted(user, id)) {

          if (usingIds) {
            allowedObjs.add(id);
          } else {
            allowedObjs.add(obj);
          } 

        } 
        }
      }
    }

    Trace.trace(TRACE_MASKD,
        " <- ManagedObjectManager.getAllowedObjects()");

    return allowedObjs;

  }
  private Set getAllowedObjects(Set objs, boolean usingIds) {

    return (getAllowedObjects(objs, usingIds, UserContext.getCurrentUserContext()));
  }
  private Set myGetInventoryObjIds(ClassId classId) {

    Trace.trace(TRACE_MASKD,
        " -> ManagedObjectManager.myGetInventoryObjIds(classId="+
        classId+")");

    HashSet ids = new HashSet();

    try {

      Class theClass =
          Class.forName(classId.getFullClassName());

      synchronized(_inventory) {

        Iterator i = _inventory.keySet().iterator();

        while (i.hasNext()) {

          ObjectId id = (ObjectId)i.next();
          if (id.isInstanceOf(theClass)) {

            ids.add(id);

          }

        }

      }

    } catch (ClassNotFoundException exc) {

      HException hexc = new HException(exc);
      new FrameworkLog(_logInfo,ManagedErrorIds.CLASS_NOT_FOUND_2,hexc).log();

    }

    Trace.trace(TRACE_MASKD,
        " <- ManagedObjectManager.myGetInventoryObjIds()");

    return ids;

  }

  private Set myGetInventoryObjs(ClassId classId) {

    Trace.trace(TRACE_MASKD,
        " -> ManagedObjectManager.myGetInventoryObjs(classId="+
        classId+")");

    HashSet objs = new HashSet();
    try {

      Class theClass =
          Class.forName(classId.getFullClassName());

      synchronized(_inventory) {

        Iterator i = _inventory.values().iterator();

        while (i.hasNext()) {

          HwmcaObject obj = (HwmcaObject)i.next();
          if (obj.getObjectId().isInstanceOf(theClass)) {

            objs.add(obj);

          }

        }

      }

    } catch (ClassNotFoundException exc) {

      HException hexc = new HException(exc);
      new FrameworkLog(_logInfo,ManagedErrorIds.CLASS_NOT_FOUND_1,hexc).log();

    }

    Trace.trace(TRACE_MASKD,
        " <- ManagedObjectManager.myGetInventoryObjs()");

    return objs;

  }
  private boolean isObjectInstanceOf(ObjectId id, ClassId[] classIds) {
  	//---------------------------------------------------
  	// returns true if the object id is an instance of the
  	// specified class id
  	//---------------------------------------------------
  	
  	boolean bMatch = false;
  	
	  	short x = 0;
	  	while (x < classIds.length){
  	try{ 
	  	
	  	  if(id.isInstanceOf(Class.forName(classIds[x].getFullClassName()))){
	  	  	Trace.trace(TRACE_MASKT, " match found");
	  	  	bMatch = true;
	  	  }
  	}catch (ClassNotFoundException exc) {
  			HException hexc = new HException(exc);
  			new FrameworkLog(_logInfo,ManagedErrorIds.CLASS_NOT_FOUND_3,hexc).log();
  	 }
	  	
	  	  if(bMatch)
	  	    break;
	  	    
	  	  x++;
	  	}
  	
    return bMatch;
  }

  boolean isObjectAllowed(ObjectId id) {
    
    return (isObjectAllowed(id, UserContext.getCurrentUserContext()));
    
  }
  
  boolean isObjectAllowed(ObjectId id, UserContext userContext) {
    /*
     * This will check if the specified object id is allowed
     * to be accessed.
     */

    boolean bAllow = false;

    // if the context is null, throws an IllegalStateException
    if (userContext == null) {

      throw new IllegalStateException("null UserContext found");

    }


    if(userContext.isAuthenticated()==false){
      // for all unauthenticated users for permission checking, 
      // all objects are allowed

      bAllow = true;
    } else {

      User user = User.getUser(userContext.getUserid());

      if (user!=null) {

        if (isPermitted(user, id)) {

          bAllow = true;
          
        } 

      }

    }

    return bAllow;

  }

  private boolean isPermitted(User user, ObjectId objectId) {
    // check to see if the user is permitted to retrieved this object
    boolean bPermit=false;

    // if skipPermission has the object id, skip the permission checking
    bPermit=_skipPermission.containsKey(objectId);
    if (bPermit) {
      Trace.trace(TRACE_MASKD,
      "permission checking not required for "+objectId);
    } else { 

      // also check the classId as it is much more efficient to maintain
      // than object id.   It is understood if we opt to bypass security
      // checking for a class id, and then there are not an object to check
      // against permissions.  Therefore all objects of that class must be
      // allowed.
      bPermit=_skipPermission.containsKey(objectId.getClassId());
      
      if (bPermit) {

        Trace.trace(TRACE_MASKD,
            "permission checking not required for "+objectId.getClassId());

      } else { 

         // check the user has permission for the object
         if(user.isObjectPermitted(objectId)){
           Trace.trace(TRACE_MASKD,
               "user has permission for the object");
           bPermit=true;
         } else {
           Trace.trace(TRACE_MASKD,
               "user does not have permission for the object");
          
         // otherwise, check the calling method against the fullaccess.
         // specifically, fullaccess are permitted for specific methods
         // in this case, we only need to check for the first caller
         // outside of this class in the stack.
         ByteArrayOutputStream bs = new ByteArrayOutputStream();
         new Throwable().printStackTrace(new PrintStream(bs, true));
         boolean bDone=false;
         StringTokenizer st = new StringTokenizer(bs.toString(),"\n");
         int i=0;
         while (!bDone && st.hasMoreTokens()) {
           // looping through the stack trace
           String token = st.nextToken();
           if (i > 0) 
           {
             // i == 0 (the first item) is the Throwable line
             // after the first item, it is the order of the caller~
             // by going through one by one and simply get the first one
             // it is the caller ^_^
             int space = token.indexOf(" ");
             if (space != -1) 
             {
               // looking for the spacing before the full class name
               int left = token.indexOf("(");
       
               if(left != -1) 
               {

                 String fullname = token.substring(space+1, left);
                 int dot = fullname.lastIndexOf(".");
                 if(dot != -1) {

                   String classname = fullname.substring(0, dot);
                   String methodname = fullname.substring(dot+1);

                   // checking the first one of the callers name is
                   // not this class
                   if (!classname.equals(this.getClass().getName())) {
                     Trace.trace(TRACE_MASKD,
                     "checking calling method of "+
                     "("+classname+"#"+methodname+")"+
                     " for full access permission");
                     bDone=true;
                     bPermit=_fullaccess.containsKey(classname+"#"+methodname);
                     if (bPermit) {
                       Trace.trace(TRACE_MASKD,
                       "calling method ("+classname+"#"+methodname+")"+
                       " has full access permission");
                     } else {
                       Trace.trace(TRACE_MASKD,
                       "calling method ("+classname+"#"+methodname+")"+
                       " does NOT have full access permission");
                     }
                   }
                 }
               }
             }
           } 
         i++;
         }
       }
      }
    }
    return bPermit;
  }


  private void addToWeakRefInventory(Set objs) {
    // This will add all of these objects to the weak reference
    // inventory, which is used for objects, such as provided
    // objects that can be removed by GC.

    Trace.trace(TRACE_MASKD,
        " -> ManagedObjectManager.addToWeakRefInventory()");

    synchronized (_weakRefInventory) {

      Iterator i = objs.iterator();
      while (i.hasNext()) {

        HwmcaObject obj = (HwmcaObject)i.next();
        // a null object means something went wrong in the provider.
        if (obj == null) throw new NullPointerException("object is null");
        ObjectId id = obj.getObjectId();
        if (!_weakRefInventory.containsKey(id)) {

              _weakRefInventory.put(id, obj);
          }
        }

      }

    Trace.trace(TRACE_MASKD,
        " <- ManagedObjectManager.addToWeakRefInventory()");

  }


  private HwmcaObject myGetObject(ObjectId id) {
    //---------------------------------------------
    // Return the specified object from the inventory;
    // if not in the inventory, see if a provider
    // provides this object, otherwise, return null
    //---------------------------------------------

    Trace.trace(TRACE_MASKD,
        " -> ManagedObjectManager.myGetObject(objectId="+id+")");
    HwmcaObject obj = null;
    obj = (HwmcaObject)_inventory.get(id);
    if (obj == null) {

      Trace.trace(TRACE_MASKF,
          " object not found in the inventory");

      // see if we have a provider that can do this for us
      if (_providers.containsKey(id.getClassId())){

        // if provider, then check the weak reference inventory.
        // the weak reference inventory will contain provided object
        // and will be cleared out by GC as soon as the object is no longer used.
        obj = getReferencedObject(id);
   
        // where there is no object
        if (obj == null) {

          Trace.trace(TRACE_MASKF,
              " provided object not found in the weak reference inventory");

          HwmcaObjectProvider provider =
              (HwmcaObjectProvider)_providers.get(id.getClassId());

          if (provider != null) {

              obj = provider.get(id);

               synchronized(_weakRefInventory) {

                 _weakRefInventory.put(id,obj);
               }

          }

        }

      } 
    }
    Trace.trace(TRACE_MASKD,
        " <- ManagedObjectManager.myGetObject()");

    return obj;
  }

  //----------------------------------------------------------------
  // PROVIDER METHODS
  //----------------------------------------------------------------
  public HwmcaObject get(ObjectId id) {
    //---------------------------------------------
    // Return the specified object from the inventory;
    // if not in the inventory, see if a provider
    // provides this object, otherwise, return null
    //
    // this check against the security first, before any
    // attempts to obtain the objects and send back to 
    // the application codes.
    //---------------------------------------------
    
    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.get(objectId="+id+")");
        
    HwmcaObject obj = null;
    
    //---------------------------------------------
    // check the object is allowed for retrieval first
    //---------------------------------------------
    if(isObjectAllowed(id)) {
    
    	obj = myGetObject(id);
    
    }
    return obj;
  }
  
  public Set getInventory() {


    ClassId classId = new ClassId(
        "com.ibm.hwmca.fw.managed", "HwmcaObject");

    ClassId [] classIds = {classId};

    return getInventory(classIds);

  }
  
  public Set getInventory(ClassId classId) {


    ClassId [] classIds = {classId};

    return getInventory(classIds);

  }

  public Set getInventory(ClassId[] classIds) {
    //---------------------------------------------
    // Return this inventory of objects from both myGetObject()
    // and all providers
    //---------------------------------------------

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.getInventory(ClassIds="+classIds+")");

    HashSet inv = new HashSet();
    HashSet providers = null;
    
    synchronized(_providers) {

      providers = new HashSet(_providers.values());

    }

    Iterator i = providers.iterator();
    while (i.hasNext()) {

      HwmcaObjectProvider provider = (HwmcaObjectProvider)i.next();

      Set objs = provider.getInventory(classIds);
      if (!objs.isEmpty()) {

          inv.addAll(objs);

          addToWeakRefInventory(objs);

      }

    }
    for (short x = 0; x < classIds.length; x++) {
      inv.addAll(myGetInventoryObjs(classIds[x]));  
    }

    //getAllowedObjects is already checking...
    Set allowedObjs = getAllowedObjects(inv, false);

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.getInventory()");

    return allowedObjs;

  }

  public Set getInventoryObjectIds() {

    ClassId classId = new ClassId(
        "com.ibm.hwmca.fw.managed", "HwmcaObject");

    ClassId [] classIds = {classId};

    return getInventoryObjectIds(classIds);

  }

  public Set getInventoryObjectIds(ClassId classId) {


    ClassId [] classIds = {classId};

    return getInventoryObjectIds(classIds);

  }

  public Set getInventoryObjectIds(ClassId[] classIds) {
    //---------------------------------------------
    // Return the inventory of object ids from both myGetObject
    // and all priovders
    //---------------------------------------------

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.getInventoryObjectIds(ClassIds="+classIds+")");

    HashSet ids = new HashSet();

    HashSet providers = null;

    synchronized(_providers) {

      providers = new HashSet(_providers.values());

    }

    Iterator i = providers.iterator();
    while (i.hasNext()) {

      HwmcaObjectProvider provider = (HwmcaObjectProvider)i.next();

      ids.addAll(provider.getInventoryObjectIds(classIds));

    }

    for (short x = 0; x < classIds.length; x++) {

      ids.addAll(myGetInventoryObjIds(classIds[x]));
    
    }

    Set allowedObjs = getAllowedObjects(ids, true);

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.getInventoryObjectIds()");

    return allowedObjs;

  }

  public ManagedObjectTree getManagedObjectTree(ClassId[] classIds) {

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.getManagedObjectTree(ClassIds="+classIds+")");

    ManagedObjectTree tree = null;

    synchronized(_inventory) { 

      if (classIds==null || classIds.length==0)
        tree = new ManagedObjectTree(_objectId, getInventoryObjectIds());
      else 
        tree = new ManagedObjectTree(_objectId, getInventoryObjectIds(classIds));

    }
    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.getManagedObjectTree()");

    return tree;

  }

  public void addManagedObjectTreeListener(ClassId[] classIds,
      ManagedObjectTreeListener listener, boolean initialEvent) {

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.addManagedObjectTreeListener(ClassIds="+classIds+")");

    if (classIds==null || classIds.length==0) {
      classIds = new ClassId[] {new ClassId("com.ibm.hwmca.fw.managed", "HwmcaObject")};
    }

    ManagedObjectTree tree = new ManagedObjectTree(_objectId, listener);

    synchronized(_inventory) {

      // add the tree to the list of listeners
      _listeners.put(tree,new ListenerInfo(tree,
          UserContext.getCurrentUserContext(),classIds));

      if (initialEvent==true) {

        // push an initial event to the listener
        Set ids =
            getInventoryObjectIds(classIds);

        if (!ids.isEmpty()) {

          Object[] parms = new Object[3];
          parms[0] = ids;
          parms[1] = INITIAL;
          parms[2] = tree;
          _worker.requestWork(INITIAL, parms);

        }

      }

    }
    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.addManagedObjectTreeListener()");

  }

  //----------------------------------------------------------------
  // POLLER METHODS
  //----------------------------------------------------------------
  Set getInventoryObjects() {
    //-------------------------------------------
    //get all objects from this inventory
    //-------------------------------------------

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.getInventoryObjects()");

    HashSet inv = new HashSet();

    synchronized(_inventory) {

      inv.addAll(_inventory.values());

    }

    // now go through all of the providers and get the 
    // full set of class id that this mom is providing.
    // This is to get a full list of objects to populate the 
    // weak reference map.
    //TODO maybe we shouldn't store them in a Set, but rather maintain 
    // the full set in the MOM so this step does not be necessary everytime
    //this is called?
    ClassId[] classIds;
    synchronized(_providers) {
    Set classIdsSet = _providers.keySet();
    classIds = new ClassId[classIdsSet.size()];
    short x = 0;
    Iterator i = classIdsSet.iterator();
    while (i.hasNext()) {
      
      classIds[x] = (ClassId)i.next();
      x++;
      
    }
    }

    HashSet providers = null;

    synchronized(_providers) {

      providers = new HashSet(_providers.values());

    }

    Iterator providerIterator = providers.iterator();
    while (providerIterator.hasNext()) {

      HwmcaObjectProvider provider = (HwmcaObjectProvider)providerIterator.next();
      Set objs = provider.getInventory(classIds);
      if (!objs.isEmpty()) {

        inv.addAll(objs);

        addToWeakRefInventory(objs);
      }
    }

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.getInventoryObjects()");

    return inv;

  }


  Set getInventoryObjects(ClassId classId) {
    //-------------------------------------------
    //get all objects from the specified classId  
    //-------------------------------------------

    ClassId [] classIds = {classId};

    return getInventoryObjects(classIds);

  }

  Set getInventoryObjects(ClassId[] classIds) {
    //-------------------------------------------
    //get all objects from the specified classIds  
    //-------------------------------------------

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.getInventoryObjects(ClassIds = "
        +classIds+")");

    // TODO - this stuff need to be consolidated with get(ClassId)
    // and all of the provider stuff generalized.

    HashSet inv = new HashSet();

    for (short x = 0; x < classIds.length; x++) {

      inv.addAll(myGetInventoryObjs(classIds[x]));

    }

    HashSet providers = null;

    synchronized(_providers) {

      providers = new HashSet(_providers.values());

    }

    Iterator i = providers.iterator();
    while (i.hasNext()) {

      HwmcaObjectProvider provider = (HwmcaObjectProvider)i.next();

      Set objs = provider.getInventory(classIds);

      if (!objs.isEmpty()) {

        inv.addAll(objs);

        addToWeakRefInventory(objs);

      }

    }

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.getInventoryObjects()");

    return inv;

  }

  HwmcaObject getObject(ObjectId id) {
    //-------------------------------------------
    //get the specified object from inventory
    //-------------------------------------------

    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.getObject(objectId"+id+")");

    return (myGetObject(id));

  }

  public Object getProperty(ObjectId id, String propertyName){
    Object result = null;
    String[] properties = {propertyName};
    Map propertyMap = getProperties(id, properties);
    if (propertyMap!=null) {
      result = propertyMap.get(propertyName);
    }
    return result;
  }
  
  public Map getProperties(ObjectId id, String[] propertyNames) {
    // get the properties of a managed object

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.getProperties(ObjectId="+id+
        "propertyNames="+propertyNames+")");

    HwmcaObject obj = null;
    Map properties = null;
    Exception exception = null;

    try {

        if(isObjectAllowed(id)) {

        obj = (HwmcaObject)_inventory.get(id);

        if (obj != null) {

          properties = obj.getProperties(propertyNames);

        } else {


          Trace.trace(TRACE_MASKF,
              " object not found in the inventory...see if it has a provider");

          HwmcaObjectProvider provider =
              getProvider(id.getClassId());

          // see if this object has a provider...if it doesn't, we'll return
          // null.
          if (provider != null) {

            obj = getReferencedObject(id);

            if (obj != null) {

              properties = obj.getProperties(propertyNames);

            } else {

              properties = provider.getProperties(id,propertyNames);

            }

          }

        }


      }

     } catch (NoSuchMethodException exc) {

      exception = exc;

     } catch (InvocationTargetException exc) {

      exception = exc;
     
     }

     if (exception!=null) {

      HException hexc = new HException(exception);
      new FrameworkLog(_logInfo,ManagedErrorIds.GET_PROPERTIES_ERROR,hexc).log();

     }
    
    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.getProperties()");

    return properties;

  }
  
  public void setProperty(ObjectId id, String propertyName,
                          Object newValue) {
    
    HashMap properties = new HashMap();
    properties.put(propertyName, newValue);
    setProperties(id, properties);
 
  }     
  
  public void setProperties(ObjectId id, Map properties) {
    //-------------------------------------------
    // set the properties of the object 
    //-------------------------------------------

    Trace.trace(TRACE_MASKT,
                " -> ManagedObjectManager.setProperties(ObjectId="+id+
                "properties="+properties+")");

    HwmcaObject obj = null;
    Exception exception = null;

    try {

      if(isObjectAllowed(id)) {

        obj = (HwmcaObject)_inventory.get(id);

        if (obj != null) {

          obj.setProperties(properties);

        } else {


          Trace.trace(TRACE_MASKF,
                      " object not found in the inventory...see if it has a provider");

          HwmcaObjectProvider provider =
              getProvider(id.getClassId());

          // there is no provider for this, simply ignore it.
          if (provider != null) {

            obj = getReferencedObject(id);
  
            if (obj != null) {
            
              obj.setProperties(properties);
            
            } else {
            
              provider.setProperties(id,properties);
            
            }
          }           
        }    
        
      } 
    } catch (NoSuchMethodException exc) {
    
      exception = exc;
    
    } catch (InvocationTargetException exc) {
    
      exception = exc;
    
    }

    if (exception!=null) {
    
      HException hexc = new HException(exception);
      new FrameworkLog(_logInfo,ManagedErrorIds.SET_PROPERTIES_ERROR,hexc).log();
    
    }
  
    Trace.trace(TRACE_MASKT,
              " <- ManagedObjectManager.setProperties()");
  }

  private Collection getListeners() {
    Collection collection;
    synchronized(_listeners) {
      collection =
        new ArrayList(_listeners.values());
    }
    Trace.trace(TRACE_MASKD,
                " number of listeners = " + collection.size());
    return collection;
  }
    
  private void processListeners(Collection objectIds, String action) {
  	
  	 //----------------------------------------------------
     // process the listeners
     //----------------------------------------------------
     Collection listeners = getListeners();
     Iterator i = listeners.iterator();
     while (i.hasNext()) {
        ListenerInfo info = (ListenerInfo)i.next();
        PropertyChangeListener listener = info.getListener();
        UserContext uc = info.getUserContext();
        ClassId[] classIds = info.getClassIds();
        Set allowedObjs = getAllowedObjects(new HashSet(objectIds), true, uc);
        ArrayList ids = new ArrayList();
        Iterator j = allowedObjs.iterator();
        ObjectId id;
        while (j.hasNext()) {
          id = (ObjectId) j.next();
          if(isObjectInstanceOf(id, classIds)){
        	  	ids.add(id);
          }
        }
        if (!ids.isEmpty()) {
          Object[] parms = new Object[3];
          parms[0] = ids;
          parms[1] = action;
          parms[2] = listener;
          _worker.requestWork(action, parms);
        }
      }  
     //----------------------------------------------------
     // end processing the listener
     //----------------------------------------------------
  }

  public synchronized void add(HwmcaObject obj) {
    ArrayList objs = new ArrayList();
    objs.add(obj);
    add(objs);
  }
  
  public synchronized void add(Collection objs) {
    //------------------------------------------------
    // add a list of objects to the inventory
    //------------------------------------------------
    
    Trace.trace(TRACE_MASKT,
                " -> ManagedObjectManager.add(objs="+objs+")");
                
    ArrayList ids = new ArrayList();
    Iterator i = objs.iterator();
    while (i.hasNext()) {
      HwmcaObject obj = (HwmcaObject) i.next();
      if (obj == null) throw new NullPointerException("object is null");
      ObjectId id = obj.getObjectId();
      
      if (_inventory.containsKey(id)) {
        throw new UnsupportedOperationException("object is already in the "
                + "inventory for ObjectId=" + id);
      } else { // process it
        _inventory.put(id, obj);
        ids.add(id);
      }
    }
    if (!ids.isEmpty()) {
    	processListeners(ids, ADD);
    }
    Trace.trace(TRACE_MASKT,
                " <- ManagedObjectManager.add()");  
  }

  public synchronized void remove(ObjectId id) {
    ArrayList ids = new ArrayList();
    ids.add(id);
    remove(ids);
  }
  
  public synchronized void remove(Collection objectIds) {
    //----------------------------------
    // remove from inventory and alerting
    // listeners if any.
    //----------------------------------
    
    Trace.trace(TRACE_MASKT,
                " -> ManagedObjectManager.remove(objectIds="+
                objectIds+")");
                
    ArrayList ids = new ArrayList();
    Iterator i = objectIds.iterator();
    while (i.hasNext()) {
      ObjectId id = (ObjectId) i.next();
      HwmcaObject obj = (HwmcaObject)_inventory.get(id);
      
      if (obj == null) {
        Trace.trace(TRACE_MASKF,
                    " object not found in the inventory for ObjectId="+id);
      } else {
        ids.add(id);
        _inventory.remove(id);
      }
    }
    if (!ids.isEmpty()) {
      processListeners(ids, REMOVE);
    }
    Trace.trace(TRACE_MASKT,
                " <- ManagedObjectManager.remove()");
  }

  /**
   * Add a listener with a default initialEvent
   * of false.
   */
  public synchronized void addPropertyChangeListener(
      PropertyChangeListener listener) {

    addPropertyChangeListener(listener, false);

  }

  /**
   * Add a PropertyChangeListener based on a default
   * ClassId of HwmcaObject.  It will listen to any
   * addition and removal of this ClassID.  If initial,
   * it will retrieve the full list of ObjectIds based
   * on the ClassId of HwmcaObject, which is basically all
   * objects in the inventory
   */
  public synchronized void addPropertyChangeListener(
                                                     PropertyChangeListener listener, boolean initialEvent) {

    ClassId classId =
      new ClassId("com.ibm.hwmca.fw.managed","HwmcaObject");

    ClassId[] classIds = {classId};
    
    addPropertyChangeListener(listener, initialEvent, classIds);

  }

  /**
   * Add a PropertyChangeListener based on a specified
   * ClassId, which it will listen to any addition and 
   * removal of this specified ClassID.  If initial,
   * a list of ObjectId is retrieved based on the ClassId.
   *
   */
  public synchronized void addPropertyChangeListener(
                                                     PropertyChangeListener listener, boolean initialEvent, 
                                                     ClassId classId){
  
	  ClassId[] classIds = {classId};
  
	  addPropertyChangeListener(listener, initialEvent, classIds);

  }

  /**
   * Add a PropertyChangeListener based on a specified
   * array of ClassId, which it will listen to any 
   * addtion and removal of these specified ClassId(s).
   * If initial, a list of ObjectId is retrieved based on
   * ClassIds.
   *
   */
  public synchronized void addPropertyChangeListener(
                                                     PropertyChangeListener listener, boolean initialEvent, 
                                                     ClassId[] classIds) {

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.addPropertyChangeListener(listener="+
        listener+" initialEvent="+initialEvent+" classIds="+classIds+")");

    if (listener == null) throw new NullPointerException("null listener "
        + "specified");

    ListenerInfo info = new ListenerInfo(listener,
        UserContext.getCurrentUserContext(), classIds);

    _listeners.put(listener,info);

    if (initialEvent==true) {

      // push an initial event to the listener
      Set ids =
        getInventoryObjectIds(classIds);

      if (!ids.isEmpty()) {

        Object[] parms = new Object[3];
        parms[0] = ids;
        parms[1] = INITIAL;
        parms[2] = listener;
        _worker.requestWork(INITIAL, parms);

      }

    }

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.addPropertyChangeListener()");

  }

  public synchronized void addPropertyChangeListener(ObjectId id,
      String propertyName, PropertyChangeListener listener,
      boolean registerObjects) {

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.addPropertyChangeListener("+
        "listener="+listener+" objectId="+id+" propertyName="+propertyName+
        " registerObjects="+registerObjects+")");
    
    if (listener == null) throw new NullPointerException("null listener "
        + "specified");

    HwmcaObject obj = null;

    if (!isObjectAllowed(id)) {
      return;
    }

    obj = (HwmcaObject)_inventory.get(id);
    if (obj != null) {

      obj.addPropertyChangeListener(propertyName, listener);

    } else {

      Trace.trace(TRACE_MASKF,
          " object not found in the inventory...see if it has a provider");

      HwmcaObjectProvider provider =
          getProvider(id.getClassId());

      if (provider != null) {

        obj = getReferencedObject(id);

        if (obj != null) {

          obj.addPropertyChangeListener(propertyName, listener);

        } else {

          provider.addPropertyChangeListener(id, propertyName, listener);

        }

      }

      // there is no provider for this, simply ignore it.

    }

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.addPropertyChangeListener()");

  }
  
    public synchronized void removePropertyChangeListener(
    PropertyChangeListener listener) {

    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.removePropertyChangeListener(listener="+
        listener+")");

    if (listener == null) throw new NullPointerException("null listener "
        + "specified");

    ListenerInfo info = (ListenerInfo)_listeners.get(listener);
    if (info == null) {

      Trace.trace(TRACE_MASKF,
          "could not find listener "+listener+" in the list");

    } else {

      _listeners.remove(listener);

    }

  }

  public synchronized void removePropertyChangeListener(
      ObjectId id, String propertyName,PropertyChangeListener listener) {

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.removePropertyChangeListener("+
        "listener="+listener+" objectId="+id+")");
    
    if (listener == null) throw new NullPointerException("null listener "
        + "specified");

    HwmcaObject obj = null;

    obj = (HwmcaObject)_inventory.get(id);
    if (obj != null) {

      obj.removePropertyChangeListener(propertyName, listener);

    } else {

      Trace.trace(TRACE_MASKF,
          " object not found in the inventory...see if it has a provider");

      HwmcaObjectProvider provider =
          getProvider(id.getClassId());

      if (provider != null) {

        obj = getReferencedObject(id);

        if (obj != null) {

          obj.removePropertyChangeListener(propertyName, listener);

        } else {

          provider.removePropertyChangeListener(id, propertyName, listener);

        }

      }

      // there is no provider for this, simply ignore it.

    }

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.removePropertyChangeListener()");

  }

  /**
   * Add a provider for a specified ClassId.
   *
   */
  public void addProvider(HwmcaObjectProvider provider, ClassId classId) {
    //-------------------------------------------
    // add this provider to the list of classes that 
    // this mom is providing
    //-------------------------------------------
      
      ArrayList classIds = new ArrayList();
      classIds.add(classId);
      addProvider(provider, classIds);
  }

  /**
   * Add a provider for a list of specified
   * ClassId list.
   *
   */
  public void addProvider(HwmcaObjectProvider provider, Collection classIds) {
    //-------------------------------------------
    // add providers to the list of classes that this provider is providing
    //-------------------------------------------

    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.addProvider(provider="+provider+" classIds="+classIds+")");

    if (provider == null) throw new NullPointerException("null provider specified");

    Iterator i = classIds.iterator();
    while (i.hasNext()) {

      ClassId classId = (ClassId) i.next();
      if (_providers.containsKey(classId)) {
        throw new IllegalStateException("Provider already added for classId=" + classId);
      }

      _providers.put(classId,provider);
    }
  }

  public void removeProvider(HwmcaObjectProvider provider) {

    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.removeProvider(provider="+provider+")");

    if (provider == null) throw new NullPointerException("null provider specified");

    // providers are keyed by ClassId, so remove every entry of this provider
    boolean removed;
    synchronized(_providers) {
      removed = _providers.values().removeAll(Collections.singleton(provider));
    }

    if (!removed) {

      Trace.trace(TRACE_MASKF,
          "could not find provider "+provider+" in the list");

    } else {

      // TODO - now invalidate all objects that we have
      // obtained from the provider in our weak reference map.
      // TODO - even yet, these objects should be removed from 
      // the inventory of this MOM.

    }

  }

  public void addSkipPermission(ClassId id) throws NullPointerException, IllegalStateException {

    // this is to skip the permission checking for a specific class id, this 
    // call must be made under a SYSTEM user context
    
    if (id == null) throw new NullPointerException("null id specified");

    UserContext userContext = UserContext.getCurrentUserContext();

    if (userContext == null) {

      throw new IllegalStateException("null UserContext found");

    } else if (userContext.getType()==3) { // SYSTEM context type

      Trace.trace(TRACE_MASKF,
          "skipping permission checking for "+id);

      _skipPermission.put(id, null);

    } else {

      throw new IllegalStateException("Non-SYSTEM UserContext type found");

    }

  }

  public void removeSkipPermission(ClassId id) throws NullPointerException,IllegalStateException {

    // remove the class id specified from skipping the permission checking.
    
    if (id == null) throw new NullPointerException("null id specified");


    UserContext userContext = UserContext.getCurrentUserContext();

    if (userContext == null) {

      throw new IllegalStateException("null UserContext found");

    } else if (userContext.getType() == 3) { // SYSTEM context type

      Trace.trace(TRACE_MASKF,
          "now checking permissions for "+id);

      _skipPermission.remove(id);

    } else {

      throw new IllegalStateException("Non-SYSTEM UserContext type found");

    }

  }

  public void addFullAccessMethod(String classname, String methodname) throws NullPointerException,IllegalStateException {

    // this is to allow the full access for a specific method, this 
    // call must be made under a SYSTEM user context
    
    if (methodname == null) throw new NullPointerException("null method name specified");
    if (classname == null) throw new NullPointerException("null class name specified");

    UserContext userContext = UserContext.getCurrentUserContext();

    if (userContext == null) {

      throw new IllegalStateException("null UserContext found");

    } else if (userContext.getType()==3) { // SYSTEM context type

      Trace.trace(TRACE_MASKF,
          "adding full access for "+classname+"#"+methodname+".");

      _fullaccess.put(classname+"#"+methodname, null);

    } else {

      throw new IllegalStateException("Non-SYSTEM UserContext type found");

    }

  }

  public void removeFullAccessMethod(String classname, String methodname) throws NullPointerException,IllegalStateException {

    // remove the method specified that is having full access.
    
    if (methodname == null) throw new NullPointerException("null method name specified");
    if (classname == null) throw new NullPointerException("null class name specified");

    UserContext userContext = UserContext.getCurrentUserContext();

    if (userContext == null) {

      throw new IllegalStateException("null UserContext found");

    } else if (userContext.getType() == 3) { // SYSTEM context type

      Trace.trace(TRACE_MASKF,
          "removing full access for "+classname+"#"+methodname+".");

      _fullaccess.remove(classname+"#"+methodname);

    } else {

      throw new IllegalStateException("Non-SYSTEM UserContext type found");

    }

  }

  public HwmcaObject getReferencedObject(ObjectId id) {

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.getReferencedObject(ObjectId="+id+")");

    HwmcaObject obj = null;

    synchronized(_weakRefInventory) {

      obj = (HwmcaObject)_weakRefInventory.get(id);

      if (obj == null) {

        Trace.trace(TRACE_MASKF,
            " object not found for ObjectId="+id+")");

      }

    }

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.getReferencedObject()");

    return obj;

  }

  /**
   * Remove a provided objectId from the weakRefInventory and fire
   * an inventory remove event.
   */
  public void removeReferencedObject(ObjectId id) {

    Trace.trace(TRACE_MASKT,
        " -> ManagedObjectManager.removeReferencedObject(ObjectId="+id+")");

    synchronized(_weakRefInventory) {

      HwmcaObject obj = (HwmcaObject)_weakRefInventory.get(id);

      if (obj == null) {

        Trace.trace(TRACE_MASKF,
            " object not found for ObjectId="+id+")");

      } else {

        _weakRefInventory.remove(id);

      }

    }

    fireInventoryRemove(id); 

    Trace.trace(TRACE_MASKT,
        " <- ManagedObjectManager.removeReferencedObject()");
  }

  public synchronized void fireInventoryAdd(ObjectId id) {
    ArrayList ids = new ArrayList();
    ids.add(id);
    fireInventoryAdd(ids);
  }
  
  public synchronized void fireInventoryAdd(Collection ids) {
    //-----------------------------------------
    // called by the poller to indicate objects are
    // added, fire inventory changes to all listeners
    // interested. 
    //-----------------------------------------

    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.fireInventoryAdd(ids="+ids+")");

    if (!ids.isEmpty()) {
      processListeners(ids, ADD);
    }
  }

  public synchronized void fireInventoryRemove(ObjectId id) {
    ArrayList ids = new ArrayList();
    ids.add(id);
    fireInventoryRemove(ids);
  }
  
  
  public synchronized void fireInventoryRemove(Collection ids) {
    //-----------------------------------------
    // called by the poller to indicate objects are
    // removed, fire inventory changes to all listeners
    // interested. 
    //-----------------------------------------

    Trace.trace(TRACE_MASKT,
        " <> ManagedObjectManager.fireInventoryRemove(ids="+ids+")");

    if (!ids.isEmpty()) {
    
      processListeners(ids, REMOVE);
      
    }
  }

  private HwmcaObjectProvider getProvider(ClassId classId) {
    //-----------------------------------------
    // get the provider based on the classId requested
    //-----------------------------------------

    Trace.trace(TRACE_MASKD,
        " -> ManagedObjectManager.getProvider(classId="+classId+")");

    HwmcaObjectProvider provider = null;

    synchronized(_providers) {

      if (_providers.containsKey(classId)){

        provider = (HwmcaObjectProvider) _providers.get(classId);

      } else {

        Trace.trace(TRACE_MASKF,
                " no provider found for classId, return null");

      }

    }

    Trace.trace(TRACE_MASKD,
        " <- ManagedObjectManager.getProvider()");

    return provider;

  }

  public void dumpInventory() {

	  Trace.trace(TRACE_MASKF,"Dump the inventory...");
	  
	  synchronized(_inventory){
		  
		  Set set = _inventory.keySet();
		  
		  Iterator i = set.iterator();
	  
		  while(i.hasNext()){
			
			  String s = ((ObjectId)i.next()).toString();
			  
			  Trace.trace(TRACE_MASKF,"  "+s);
		  }
	  
	  }
	  
	  Trace.trace(TRACE_MASKF,"Dump the providers...");
	  
	  HashSet providers = null;
	  
	  synchronized(_providers){
		  providers = new HashSet(_providers.values());
	  }
	  
	  Iterator i = providers.iterator();
	  
	  while(i.hasNext()){
		  
		  String s = ((HwmcaObjectProvider)i.next()).toString();
		  
		  Trace.trace(TRACE_MASKF,"  "+s);
		  
	  }
	  
	  Trace.trace(TRACE_MASKF, "End of inventory dump");
  }
  
  //----------------------------------------------------------------
  // INNER CLASSES
  //----------------------------------------------------------------


  /*
   * Inner class to process all system wide events.
   */
  private class Worker implements WorkPerformer,
  WorkListener {

    private WorkThread _workThread =
        new WorkThread("MOM event notification thread");

    public Worker() {

      _workThread.startWorker();

    }

    public void requestWork(String action, Object[] inParms) {

      _workThread.requestWork(this, this, action, inParms);

    }

    public Object performWork(Object inParms) throws Throwable {

      Trace.trace(TRACE_MASKT,
          " -> Worker.performWork()");

      Object [] parms = (Object[])inParms;
      Object[] ids = ((Collection)parms[0]).toArray();
      String action = (String)parms[1];
      PropertyChangeListener listener =
          (PropertyChangeListener)parms[2];

      ObjectId [] evtIds = new ObjectId[ids.length];
      int j = 0;
      for(int i = 0; i < ids.length; i++) {

        evtIds[j++] = (ObjectId) ids[i];

      }

      Trace.trace(TRACE_MASKF,
          "About to fire "+action+" event to PropertyChangeListener "+listener);

      if (action.equals(INITIAL) || action.equals(ADD)) {

        listener.propertyChange(
          new PropertyChangeEvent(getObjectId(),
              INVENTORY_PROPERTY,null,evtIds));

      } else {

           listener.propertyChange(
               new PropertyChangeEvent(getObjectId(),
                   INVENTORY_PROPERTY, evtIds, null));

      }

      Trace.trace(TRACE_MASKT,
          " <- Worker.performWork()");

      return null;
    }

    public void workCompleted(WorkEvent event) {

      Trace.trace(TRACE_MASKT,
          " <> Worker.workCompleted()");

      if (event.hasException()) {

        HException hexc = new HException(event.getException());
        new FrameworkLog(_logInfo,ManagedErrorIds.WORK_THREAD_ERROR,hexc).log();

      }

    }

  }

  private static class ListenerInfo {
    private PropertyChangeListener _listener;
    private UserContext _userContext;
    private ClassId[] _classIds;
    public ListenerInfo(PropertyChangeListener listener, 
                        UserContext userContext,
                        ClassId[] classIds) {
      _listener = listener;
      _userContext = userContext;
      _classIds = classIds;
    }
      public PropertyChangeListener getListener() {
        return _listener;
      }
      public UserContext getUserContext() {
        return _userContext;
      }
      public ClassId[] getClassIds() {
        return _classIds;
    }
  }
  public ObjectId getObjectId() {
    return _objectId;
  }
}
