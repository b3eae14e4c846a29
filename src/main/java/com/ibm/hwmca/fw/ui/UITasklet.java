package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.logon.LogonEvent;
import com.ibm.hwmca.fw.logon.LogonListener;
import com.ibm.hwmca.fw.logon.LogonManager;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.managed.UserProperties;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.tasklet.TaskletRequest;
import com.ibm.hwmca.fw.tasklet.TaskletResponse;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves one UI client by long polling. A GetUpdates or StartListening request blocks the tasklet
 * thread until a property change is queued or the user logs off, then returns everything queued so
 * far. Events arrive on other threads through propertyChange() and loggedOff().
 */
public class UITasklet extends Tasklet implements UIRequests, UIResponses, 
                                                  PropertyChangeListener,
                                                  LogonListener, UserProperties
{

  
  
  // used to indicate the reason to 'notify' waitingLock
  
  private static final int ACTION_CONTINUE_WAITING = 1; // keep waiting
  /**
   * Any value other than ACTION_CONTINUE_WAITING ends the wait loop in waitForResponse(); the
   * different values are only traced.
   */
  private static final int ACTION_PROPERTY_CHANGE = 2;  // recorded a prop change
  private static final int ACTION_LOGOFF = 3;           // web user has logged off
  
  
  private ManagedObjectManager mom;
  /**
   * Reset to ACTION_CONTINUE_WAITING inside waitForResponse() before each wait.
   */
  private int action; // set prior to 'notify' by propertyChange() and loggedOff()
  /**
   * Replaced on every ListenerData request. It is passed to the manager when listening starts, and
   * used again on logoff to find the objects whose listeners are removed.
   */
  private ClassId[] validClassIds;
  /**
   * Entries are added or overwritten per class by ListenerData requests and never removed.
   */
  private Map propertyNamesMap;      // key=ClassId, value=String array

  
  // Each entry is a PropertyChangeEvent holding the source (ObjectId), propName,
  // oldValue and newValue for a property change.
  private ArrayList responseData;
  
  /**
   * Set by StartListening and never reset; GetUpdates is refused until it is true.
   */
  private boolean listening;
  private Object waitingLock;         // synchronize on this to do 'wait/notify'
  private Object responseDataLock;    // synchronize on this to access responseData
  /**
   * Starts true and is cleared only by loggedOff(). After that, every response carries Logoff
   * instead of property changes.
   */
  private boolean loggedOn;
  
  private static final String TRACE_MASKT = "HUITL MT";
  private static final String TRACE_MASKF = "HUITL MF";
  private static final String TRACE_MASKD = "HUITL MD";
  
  /**
   * Resolved by loadClass() on first use and then cached. Class.forName returns the same Class for
   * the same loader, so a race between threads at most repeats the lookup.
   */
  static Class userClass;
  static Class hwmcaObjectClass;
  static Class managedObjectClass;
  static Class managedObjectGroupClass;
  static Class taskClass;
  static Class taskGroupClass;
  
  
  
  public UITasklet() {
    super();
    mom = ManagedObjectManager.getManagedObjectManager();
    propertyNamesMap = new HashMap();
    responseData = new ArrayList();
    listening = false;
    waitingLock = new Object();
    responseDataLock = new Object();
    loggedOn = true;
  }


  public void init(Object initParm) throws TaskletException {
    Trace.trace(TRACE_MASKT, "-> UITasklet.init()");

    // Registers for logon events so loggedOff() can release a blocked request. Changes to
    // 'UserSettings' also arrive through propertyChange() and are queued like inventory events.
    LogonManager.getLogonManager().addLogonListener(this);
    User.getUser().addPropertyChangeListener("UserSettings", this);

    Trace.trace(TRACE_MASKT, "<- UITasklet.init()");
  }

  
  /**
   * Handle consecutive requests from the user interface.
   */
  public void service(TaskletRequest taskletRequest, 
          TaskletResponse taskletResponse) throws TaskletException 
  {
    Trace.trace(TRACE_MASKT, "-> UITasklet.service()");
    
    // The initial request only opens the conversation; no updates are returned for it.
    if (taskletRequest.isInitialRequest()) {
      
      // Even though this is an initial request, report that it is a no-action
      // request.
      taskletResponse.noAction();
    }
    else {
      // A UIException leaves the response untouched, and the request is dropped without reporting
      // an error to the client. Unrecognized request types also fall through with nothing set on
      // the response.
      try {
        String requestType = (String) taskletRequest.getData("Request");
        
        if (requestType.equals("GetUpdates")) {
          serviceGetUpdatesRequest(taskletResponse);
        }
        else if (requestType.equals("StartListening")) {
          serviceStartListeningRequest(taskletRequest, taskletResponse);
        }
        else if (requestType.equals("ListenerData")) {
          // ListenerData must come before StartListening, since validClassIds and propertyNamesMap
          // are filled here and are used once listening starts.
          serviceListenerData((UIListenerData) taskletRequest.getData("ListenerData"),
                  taskletResponse);
        }
        else if (requestType.equals("UserSettings")) {
          serviceUserSettings(taskletResponse);
        }
      }
      catch (UIException uixe) {
        // The request could not be serviced (e.g. updates requested before
        // listening started); it is ignored.
      }
    }
    
    Trace.trace(TRACE_MASKT, "<- UITasklet.service()");
  }
  
  
  private void serviceListenerData(UIListenerData listenerData,
                                   TaskletResponse taskletResponse) throws UIException 
  {
    Trace.trace(TRACE_MASKF, "-> UITasklet.serviceListenerData()");
    
    // The UI defined the property names it is interested in on a class by class
    // basis, and the corresponding class ids of those classes.
    
    String[] classNames = listenerData.getFullClassNames();
    // Replaces any earlier class list. The property-name map below is only added to, so classes
    // from earlier ListenerData requests keep their names.
    validClassIds = new ClassId[classNames.length];
    
    for (int i=0; i < classNames.length; i++) {
      Trace.trace(TRACE_MASKF, "   UI wants class [" + classNames[i] + "]");
      validClassIds[i] = new ClassId(classNames[i]);
    }
    
    PropertyNames[] propertyNames = listenerData.getPropertyNames();
    for (int i=0; i < propertyNames.length; i++) {
      // A later entry for the same class replaces the earlier property names.
      propertyNamesMap.put(new ClassId(propertyNames[i].getFullClassName()), 
                           propertyNames[i].getPropertyNames());
      
      String className = propertyNames[i].getFullClassName();
      String[] currentPropertyNames = propertyNames[i].getPropertyNames();
      
      for (int j=0; j < currentPropertyNames.length; j++) {
        Trace.trace(TRACE_MASKF, "   UI wants property changes for [" + 
                                 currentPropertyNames[j] + "] in class [" +
                                 className + "]");
      }
    }
    
    taskletResponse.noAction();
    
    Trace.trace(TRACE_MASKF, "<- UITasklet.serviceListenerData()");
  }


  private void serviceUserSettings(TaskletResponse taskletResponse)
      throws UIException {
    
    Trace.trace(TRACE_MASKF, "-> UITasklet.serviceUserSettings()");
    
    // Always sends all the user settings.
    taskletResponse.setData("UserSettings", User.getUser().getAllUserSettings());
    taskletResponse.noAction();

    Trace.trace(TRACE_MASKF, "<- UITasklet.serviceUserSettings()");
  }

  
  private void serviceGetUpdatesRequest(TaskletResponse taskletResponse) 
      throws UIException 
  {
    Trace.trace(TRACE_MASKT, "-> UITasklet.serviceGetUpdatesRequest()");
      
    // The UIException thrown below is caught in service(), so the client gets no data for this
    // request.
    if (listening) {
      waitForResponse();
      sendResponse(taskletResponse);
        
      Trace.trace(TRACE_MASKF, "<- UITasklet.serviceGetUpdatesRequest()");
    }
    else {
      // The client must send a "StartListening" request first. Once
      // listening is set, the client will be able to send subsequent
      // "GetUpdates" requests.
      
      throw new UIException(UIException.ID_NOT_LISTENING);
    }
  }
  
  
  private void serviceStartListeningRequest(TaskletRequest taskletRequest, 
          TaskletResponse taskletResponse)  throws TaskletException 
  {
    Trace.trace(TRACE_MASKF, "-> UITasklet.serviceStartListeningRequest()");
   
    // Once set, later GetUpdates requests block in waitForResponse() instead of being rejected.
    listening = true;
    
    
    // Call off to the Managed Object Manager to start receiving inventory prop
    // changes. We don't need to pass in property names because the client has
    // given us this data in serviceListenerData().
    
    
    // 'true' indicates that we must receive all events.
    
    mom.addPropertyChangeListener(this, true, validClassIds);
  
    // The first response is held back until an event is queued, so StartListening blocks just like
    // GetUpdates.
    waitForResponse();
    sendResponse(taskletResponse);
      
    Trace.trace(TRACE_MASKF, "<- UITasklet.serviceStartListeningRequest()");
  }
  
  
  /**
   * Put Tasklet to sleep, waiting for property changes to be queued.
   */
  private void waitForResponse() {
    Trace.trace(TRACE_MASKF, "-> UITasklet.waitForResponse()");
    
    // If we got here because the client wants updates to the data, then we
    // need to check and see if there are any updates currently in the shared
    // responseData. It's possible that there are NO updates if the client 
    // is doing successive "GetUpdates" requests after an initial "StartListening".
    
    synchronized(waitingLock) {
    int numResponseData = 0;
    // Only the count is read here. The queue is drained later in getPropertyChanges(), so events
    // queued in the meantime are still sent.
    synchronized(responseDataLock) {
      numResponseData = responseData.size();
      Trace.trace(TRACE_MASKD, "   number of queued events is " + numResponseData);
    }
    
      // If events are already queued, the thread returns at once without waiting.
      if (numResponseData == 0 && loggedOn) {
    
        // Reset before waiting, so only a notify from propertyChange() or loggedOff() that changes
        // action ends the loop. A spurious wakeup leaves action unchanged, and the thread waits
        // again.
        action = ACTION_CONTINUE_WAITING;
        while (action == ACTION_CONTINUE_WAITING && loggedOn) {
          // An interrupt does not end the wait; the loop checks action again.
          try {
            Trace.trace(TRACE_MASKF, "   waiting...");
            
            waitingLock.wait();
            Trace.trace(TRACE_MASKD, "   waitForResponse() woke up, action is " + action);
          } catch (InterruptedException ie) {
            Trace.trace(TRACE_MASKD, "  waitForRespone() was interrupted");
          }
        }
      }
    }
    
    Trace.trace(TRACE_MASKF, "<- UITasklet.waitForResponse()");
  }
  
  
  private void sendResponse(TaskletResponse taskletResponse) {
    Trace.trace(TRACE_MASKF, "-> UITasklet.sendResponse()");
    
    // After logoff the queue is not read, and the client receives a 'Logoff' entry with an empty
    // value.
    if (loggedOn) {
      ArrayList prop;
      prop = getPropertyChanges();
      taskletResponse.setData("PropertyChange", prop);
    }
    else {
      taskletResponse.setData("Logoff", "");
    }
    taskletResponse.noAction();
    
    Trace.trace(TRACE_MASKF, "<- UITasklet.sendResponse()");
  }
  
  
  /**
   * getPropertyChanges() will convert all queued events to UIPropertyChangeEvent
   * objects. If the event's source is neither a User nor a HwmcaObject, its 
   * value is an ObjectId[], and UIHwmcaObjects will be created and passed
   * to the client. For these objects PropertyChangeListeners are added or
   * removed as well.
   */
  private ArrayList getPropertyChanges() {
    Trace.trace(TRACE_MASKF, "-> UITasklet.getPropertyChanges()");
    
    ArrayList result = new ArrayList();
    
    // Copy the contents of responseData into another collection and clear 
    // responseData.
    
    ArrayList responseDataCopy = null;
    
    synchronized (responseDataLock) {
      // Copy and clear under one lock, so events added by propertyChange() during the conversion
      // below stay queued for the next response. They are neither lost nor sent twice.
      responseDataCopy = (ArrayList) responseData.clone();
      responseData.clear();
    }
    
    Iterator iterator = responseDataCopy.iterator();
    
    while (iterator.hasNext()) {
      PropertyChangeEvent nextEvent = (PropertyChangeEvent) iterator.next();
      // Every queued event must have an ObjectId source; any other source throws
      // ClassCastException here.
      ObjectId source = (ObjectId) nextEvent.getSource();
      
      // User and HwmcaObject events are passed through unchanged.
      if (source.isInstanceOf((userClass == null) ? (userClass = loadClass("com.ibm.hwmca.fw.managed.User")) : userClass)) {
        
        result.add(new UIPropertyChangeEvent(
                source, nextEvent.getPropertyName(), nextEvent.getOldValue(), nextEvent.getNewValue()));
        
      }
      else if (source.isInstanceOf((hwmcaObjectClass == null) ? (hwmcaObjectClass = loadClass("com.ibm.hwmca.fw.managed.HwmcaObject")) : hwmcaObjectClass)) {
        
        result.add(new UIPropertyChangeEvent(
                source, nextEvent.getPropertyName(), nextEvent.getOldValue(), nextEvent.getNewValue()));
      }
      else {
        // Converting an ObjectId[] to a UIHwmcaObject[].
        
        ObjectId[] objectIds = (ObjectId[]) nextEvent.getNewValue();
        
        // Any other source is taken to carry an ObjectId[] as its value. A non-null new value
        // lists objects added to the inventory; a null new value means the old value lists removed
        // objects.
        if (objectIds != null) {
        
          // Listeners are registered before the UI objects are built, so later changes to these
          // objects arrive as separate events.
          processHwmcaObjectListeners(objectIds, true);
        
          // The event is new, so the old value will be null, and the new value
          // will be an array of UIHwmcaObjects.
          result.add(new UIPropertyChangeEvent(
                  source, nextEvent.getPropertyName(), null, 
                  createUIHwmcaObjects(objectIds, true)));
        }
        else {
          // Property was removed, so no new value.
          
          objectIds = (ObjectId[]) nextEvent.getOldValue();
          
          // Requires the old value to be non-null whenever the new value is null.
          processHwmcaObjectListeners(objectIds, false);
          
          result.add(new UIPropertyChangeEvent(
                  source, nextEvent.getPropertyName(),
                  createUIHwmcaObjects(objectIds, false), null));
        }
      }
    }
    
    Trace.trace(TRACE_MASKD, "   number events to send to the client " + result.size());
    Trace.trace(TRACE_MASKF, "<- UITasklet.getPropertyChanges()");
    return result;
  }
  
  
  /**
   * Called when an ObjectId[] is referenced in the events. This method calls 
   * off to add or remove a PropertyChangeListener for each object.
   * 
   * @param objectIds
   * @param add if true then ADD the listener, else REMOVE the listener
   */
  private void processHwmcaObjectListeners(ObjectId[] objectIds, boolean add) {
    Trace.trace(TRACE_MASKD,  "-> UITasklet.processHwmcaObjectListeners()");
    
    // objectIds must not be null. Null entries are skipped by processHwmcaObjectListener().
    for (int i=0; i < objectIds.length; i++) {
      processHwmcaObjectListener(objectIds[i], add);
    }
    
    Trace.trace(TRACE_MASKD,  "<- UITasklet.processHwmcaObjectListeners()");
  }


  /**
   * @param objectId
   * @param add if true then ADD the listeners, else REMOVE the listeners
   */
  private void processHwmcaObjectListener(ObjectId objectId, boolean add) {
    Trace.trace(TRACE_MASKF,  "-> UITasklet.processHwmcaObjectListener()");
    
    if (objectId != null) {
    
      ClassId objectClassId = objectId.getClassId();
      // Every registered class the object is an instance of contributes its property names, so an
      // object matching several classes gets listeners for each of them.
      Iterator classIdItr = propertyNamesMap.keySet().iterator();
      
      while (classIdItr.hasNext()) {
        // An HException skips only this class; the remaining classes are still checked.
        try {
          ClassId classId = (ClassId) classIdItr.next();
          String className = classId.getFullClassName();
          
          if (objectClassId.isInstanceOf(className)) {
           
            String[] propertyNames = (String[]) propertyNamesMap.get(classId);
            
            // It's possible that the UI did NOT request listener data for this class
            if (propertyNames != null && propertyNames.length > 0) {
              
              for (int j=0; j < propertyNames.length; j++) {
                if (add) {
                  mom.addPropertyChangeListener(
                          objectId, propertyNames[j], this, false);              
                }
                else {
                  mom.removePropertyChangeListener(objectId, propertyNames[j], this);
                }
              }
            }
          }
        } catch (HException he) {
          // Error getting a Class object for either the object or the ClassId; ignored.
        }
      } // end-while
    }
    else {
      Trace.trace(TRACE_MASKD,  "   error, got a NULL ObjectId from a MOM PropertyChangeEvent");
    }
    
    Trace.trace(TRACE_MASKF,  "<- UITasklet.processHwmcaObjectListener()");
  }
  
  
  /**
   * Create an array of UIHwmcaObjects based on the array of ObjectIds passed in.
   * If 'add' is true, then we need to create a new UIHwmcaObject based on the 
   * property list defined for the ClassIds in this Tasklet.
   * 
   * @param objectIds input array of ObjectIds
   * @param add if true then build objects from the MOM properties, else build
   *            minimal objects for removed ObjectIds
   * @return array of UIHwmcaObjects
   */
  private UIHwmcaObject[] createUIHwmcaObjects(ObjectId[] objectIds, boolean add)
  {
    
    Trace.trace(TRACE_MASKF, "-> UITasklet.createUIHwmcaObjects()");
    
    ArrayList uiObjects = new ArrayList();
    
    for (int i=0; i < objectIds.length; i++) {
      Trace.trace(TRACE_MASKF, "   get properties for objectid " + objectIds[i]);
      
      String[] propertyNames = null;
      Iterator itr = propertyNamesMap.keySet().iterator();
      
      // Only the first matching class is used. When an object matches several registered classes,
      // HashMap order decides which one.
      while (itr.hasNext() && propertyNames == null) {
        ClassId classId = (ClassId) itr.next();
        try {
          if (objectIds[i].getClassId().isInstanceOf(classId.getFullClassName())) {
            propertyNames = (String[]) propertyNamesMap.get(classId);
          }
        } catch (HException he) {
          // Error getting a Class object that defined the objectid; ignored.
        }
      }
      
      // It's possible that the UI did not request listener data for an object's class
      if (propertyNames != null && propertyNames.length > 0) {
        
        if (add) {
          // The property names registered for the class must include every key read below for its
          // type. A missing Boolean such as 'Busy' or 'Root' throws NullPointerException on
          // unboxing.
          Map propertyMap = mom.getProperties(objectIds[i], propertyNames);
          
          // A null map leaves this object out of the result.
          if (propertyMap == null) {
            Trace.trace(TRACE_MASKF, "   error, 'mom.getProperties()' returned a null Map");
          }
          else if (objectIds[i].isInstanceOf((managedObjectClass == null) ? 
                                             (managedObjectClass = loadClass("com.ibm.hwmca.fw.managed.ManagedObject")) : 
                                              managedObjectClass)) {
            
            // The type checks run in the order ManagedObject, ManagedObjectGroup, Task, TaskGroup.
            // An object matching more than one type is built as the first.
            UIManagedObject uiObject = new UIManagedObject(
                objectIds[i],
                (UIInfo) propertyMap.get("UIInfo"),
                (Set) propertyMap.get("AcceptableStatus"),
                (Status) propertyMap.get("Status"),
                ((Boolean) propertyMap.get("Busy")).booleanValue());
            
            // Objects, groups and task groups get children; UITask never does.
            addChildren(uiObject, objectIds[i], (List) propertyMap.get("Children"));
            uiObjects.add(uiObject);
          }
          else if (objectIds[i].isInstanceOf((managedObjectGroupClass == null) ? 
                                             (managedObjectGroupClass = loadClass("com.ibm.hwmca.fw.managed.ManagedObjectGroup")) :
                                              managedObjectGroupClass)) {
            
            UIManagedObjectGroup uiObject = new UIManagedObjectGroup(
                objectIds[i],
                (UIInfo) propertyMap.get("UIInfo"),
                ((Boolean) propertyMap.get("Root")).booleanValue(),
                ((Boolean) propertyMap.get("StatusAcceptable")).booleanValue());
            
            addChildren(uiObject, objectIds[i], (List) propertyMap.get("Children"));
            uiObjects.add(uiObject);
          }
          else if (objectIds[i].isInstanceOf((taskClass == null) ? 
                                             (taskClass = loadClass("com.ibm.hwmca.fw.managed.Task")) : 
                                              taskClass)) {
            
            UITask uiObject = new UITask(
                objectIds[i],
                (UIInfo) propertyMap.get("UIInfo"),
                (String) propertyMap.get("PresentationTaskClassName"),
                (Set) propertyMap.get("PermittedObjects"),
                ((Boolean) propertyMap.get("AnyPermitted")).booleanValue(),
                ((Boolean) propertyMap.get("TargetRequired")).booleanValue());
            
            uiObjects.add(uiObject);
          }
          else if (objectIds[i].isInstanceOf((taskGroupClass == null) ? 
                                             (taskGroupClass = loadClass("com.ibm.hwmca.fw.managed.TaskGroup")) : 
                                              taskGroupClass)) {
            
            UITaskGroup uiObject = new UITaskGroup(
                objectIds[i],
                (UIInfo) propertyMap.get("UIInfo"),
                ((Boolean) propertyMap.get("Root")).booleanValue());
            
            addChildren(uiObject, objectIds[i], (List) propertyMap.get("Children"));
            uiObjects.add(uiObject);
          }
          else {
            Trace.trace(TRACE_MASKF, "   objectid is not an instance of anything I care about, objectid is " + objectIds[i]);
          }
        }
        else {
          // The object must have been REMOVED from the inventory. In this case
          // we just return a minimal UIHwmcaObject so the client can delete the
          // object to which the ObjectId refers.
          
          // Validation:
          // Still need to make sure the invalid/missing ObjectIds were the type
          // that we care about in the first place. That is, make sure they pass
          // an isInstanceOf() test.
          
          if (objectIds[i].isInstanceOf((managedObjectClass == null) ? 
                                        (managedObjectClass = loadClass("com.ibm.hwmca.fw.managed.ManagedObject")) : 
                                         managedObjectClass)) {
            
            // Only the ObjectId matters for a removed object; the other fields are null or false.
            UIManagedObject uiObject = new UIManagedObject(
                objectIds[i], null, null, null, false);
            
            uiObjects.add(uiObject);
          }
          else if (objectIds[i].isInstanceOf((managedObjectGroupClass == null) ? 
                                             (managedObjectGroupClass = loadClass("com.ibm.hwmca.fw.managed.ManagedObjectGroup")) : 
                                              managedObjectGroupClass)) {
            
            UIManagedObjectGroup uiObject = new UIManagedObjectGroup(
                objectIds[i], null, false, false);
            
            uiObjects.add(uiObject);
          }
          else if (objectIds[i].isInstanceOf((taskClass == null) ? 
                                             (taskClass = loadClass("com.ibm.hwmca.fw.managed.Task")) : 
                                              taskClass)) {
            
            UITask uiObject = new UITask(
                objectIds[i], null, null, null, false, false);
            
            uiObjects.add(uiObject);
          }
          else if (objectIds[i].isInstanceOf((taskGroupClass == null) ? 
                                             (taskGroupClass = loadClass("com.ibm.hwmca.fw.managed.TaskGroup")) : 
                                              taskGroupClass)) {
            
            UITaskGroup uiObject = new UITaskGroup(
                objectIds[i], null, false);
            
            uiObjects.add(uiObject);
          }
          else {
            Trace.trace(TRACE_MASKF, "   objectid is not an instance of anything I care about, objectid is " + objectIds[i]);
          }
        }

      }
      else {
        Trace.trace(TRACE_MASKF, "   could not find property names for objectid " + objectIds[i]);
      }
    }

    // The result holds only the objects built above, in input order. Skipped ObjectIds leave no
    // null gaps, so the array can be shorter than objectIds.
    int size = uiObjects.size();
    UIHwmcaObject[] result = new UIHwmcaObject[size];
    for (int i=0; i < size; i++) {
      result[i] = (UIHwmcaObject) uiObjects.get(i);
    }
    Trace.trace(TRACE_MASKF, "<- UITasklet.createUIHwmcaObjects()");
    return result;
  }
  
  
  /**
   * Calls off to the UIHwmcaObject and sets its children.
   * 
   * @param parent
   * @param parentId
   * @param childList
   */
  private void addChildren(UIHwmcaObject parent, ObjectId parentId, List childList) {
    
    ObjectId[] children = null;
    
    // A null list becomes an empty array, so the client never receives null children.
    if (childList != null) {
      int size = childList.size();
      children = new ObjectId[size];
      
      for (int i=0; i < size; i++) {
        children[i] = (ObjectId) childList.get(i);
      }
    }
    else {
      // Let the client know there are NO children.
      children = new ObjectId[0];
      Trace.trace(TRACE_MASKF, "   there are no children for objectid " + parentId);
    }
    
    parent.addChildren(children);
  }
  
  
  // ************************************************************* //
  
  /**
   * This is how property change events from the inventory come to the UI. The
   * event is queued and the waiting tasklet thread is woken up, so that the
   * event is picked up on the next response.
   * 
   * @param evt
   */
  public void propertyChange(PropertyChangeEvent evt) {
    Trace.trace(TRACE_MASKT, "-> UITasklet.propertyChange()");
    
    Trace.trace(TRACE_MASKD, "   source is " + evt.getSource());
    Trace.trace(TRACE_MASKD, "   property name is " + evt.getPropertyName());
    
    if (evt.getOldValue() == null) Trace.trace(TRACE_MASKD,  "   oldValue is null");
    if (evt.getNewValue() == null) Trace.trace(TRACE_MASKD,  "   newValue is null");

    // If the source is the MOM's ObjectId, print out the ObjectIds it's
    // changing in the inventory.
      
    if (evt.getNewValue() != null && evt.getSource().equals(mom.getObjectId())) {
      Trace.trace(TRACE_MASKD, "   objectIds from MOM are: ");
      // From the manager's own ObjectId, the new value must be an ObjectId[]; any other type
      // throws ClassCastException.
      ObjectId[] newObjectIds = (ObjectId[]) evt.getNewValue();
      for (int i=0; i < newObjectIds.length; i++) {
        Trace.trace(TRACE_MASKD, newObjectIds[i]);
      }
      
    }
    
    // The event is queued before the notify, so the woken thread finds it when it drains the
    // queue.
    synchronized (responseDataLock) {
      responseData.add(evt);
      Trace.trace(TRACE_MASKD, "   added event, number of events queued is " + responseData.size());
    }

    // notify the tasklet thread waiting in waitForResponse()
      
      synchronized(waitingLock) {
        // notify() wakes a single waiter, which matches the one tasklet thread that waits in
        // waitForResponse().
        action = ACTION_PROPERTY_CHANGE;
        Trace.trace(TRACE_MASKD, "   wake up and send the event");
        waitingLock.notify();
      }
      
    Trace.trace(TRACE_MASKT, "<- UITasklet.propertyChange()");
  }

  
  // ********************* LogonListener Interface **********************//
  
  public void loggedOn(LogonEvent evt)
  {
    // Logon events other than logoff need no action here.
    return;
  }
  
  
  public void loggedOff(LogonEvent evt)
  {
    Trace.trace(TRACE_MASKF, "-> UITasklet.loggedOff()");
    
    // Cleared before waking the waiter, so sendResponse() sends 'Logoff' rather than property
    // changes.
    loggedOn = false;
    
    // Listeners are removed first. Events already queued stay in responseData and are not sent.
    removeAllListeners();
    
    synchronized(waitingLock) {
      action = ACTION_LOGOFF;
      waitingLock.notify();
    }
    
    Trace.trace(TRACE_MASKF, "<- UITasklet.loggedOff()");
  }
  

  /**
   * Disconnects and reconnects leave the listeners and any blocked request as they are.
   */
  public void disconnected(LogonEvent event) {
    return;
  }


  public void reconnected(LogonEvent event) {
    return;
  }


  /**
   * All listeners should have been added to the managed object manager once the
   * "StartListening" request came through. Now, remove all of them.
   */
  private void removeAllListeners() {
    
    if (mom != null) {
      
      // Class-wide inventory events are stopped first; the per-object listeners are removed after
      // that.
      mom.removePropertyChangeListener(this);
      
      // Remove the per-object listeners for the inventory objects of the
      // classes the UI asked for.
      
      Set inventoryIds = mom.getInventoryObjectIds(validClassIds);
      
      // Per-object listeners are removed for every inventory object of the requested classes,
      // whether or not a listener was ever added for it.
      Iterator iterator = inventoryIds.iterator();
      while (iterator.hasNext()) {
        ObjectId objectId = (ObjectId) iterator.next();
        
        processHwmcaObjectListener(objectId, false);
      }
    }
      
    // Also stops further logon callbacks to this tasklet.
    LogonManager.getLogonManager().removeLogonListener(this);
  }

public void logException(Throwable throwable) {
  Trace.trace(TRACE_MASKT, "Error in UITasklet.logException(): " + throwable);
}


    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError. A missing class
     * therefore fails the conversion with an Error rather than an exception callers would catch.
     */
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
