/*
 * Holds the replication state of one console and runs the exchange of customizable data items with
 * other consoles. Init.run creates the singleton, which restores saved state; it then waits for
 * towers, fills customData from each tower's SaveRestoreData provider, offers the FCS service, and
 * every minute starts DataRepRegister threads toward the selected source hosts. A local change
 * raises an item's level and starts DataRepNotify threads toward registered slaves. An item passed
 * to updateCustomData is applied only if its level is higher than the local one. The maps share
 * propertyChangeMonitor as their lock, and autoPersist saves the flat form built by
 * getPersistentData under one key.
 */
package com.ibm.hwmca.base.saverest;

import com.ibm.hwmca.base.domsec.DomainSecSaveRestore;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.fcs.FcsConnection;
import com.ibm.hwmca.fw.fcs.FcsEvent;
import com.ibm.hwmca.fw.fcs.FcsEventListener;
import com.ibm.hwmca.fw.fcs.FcsServer;
import com.ibm.hwmca.fw.fcs.FcsService;
import com.ibm.hwmca.fw.fcs.FcsServiceId;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.fw.task.AsyncTask;
import com.ibm.hwmca.fw.tasklet.Tasklet;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class DataRepApp implements Persistable, FcsService,
    FcsEventListener, PropertyChangeListener {

  /* --- Class Variables and Constants ------------------------------------ */
  private static final String TRACE_MASKT = "XSRDDRAT";//DataRepApp Trace 
  private static final String TRACE_MASKF = "XSRDDRAF";//DataRepApp Flow Trace
  private static final String TRACE_MASKD = "XSRDDRAD";//DataRepApp Debug Trace
    
  /**
   * Sole instance, set by the no-argument constructor; a second call to that constructor throws,
   * while the PersistentData constructor never touches it.
   */
  private static DataRepApp theDataRepApp = null;
  
  /**
   * Used once, in the no-argument constructor, to read the saved state.
   */
  private PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
 
  /**
   * Lock object guarding hmcSources, customData, regSlaves and both denied maps; autoPersist also
   * writes while holding it.
   */
  private Object propertyChangeMonitor = new Object();
 

  /**
   * Key under which autoPersist writes and the constructor reads the saved state.
   */
  private static final String DATA_REP_KEY =
      "com.ibm.hwmca.base.saverest.DataRepApp";

  /**
   * Class name of the tower interface looked up by reflection in refreshCustomDataTree.
   */
  private static final String INTERFACE_NAME =
      "com.ibm.hwmca.base.saverest.SaveRestoreData";

  private static String towersId = Tower.class.getName();
  
  private boolean dataRepEnabled = false;
 
  /**
   * Source hosts keyed by host name; each value is Object[3]: {String[] addresses, String[]
   * selected customData keys, Integer registration counter counted up by Init.run}.
   */
  private TreeMap hmcSources = new TreeMap();
  
  /**
   * Customizable items keyed by their custom data key; each value is Object[6]: {Long level,
   * Boolean enabled, SaveRestoreData provider, current item, String title, Boolean configured}.
   * Only slots 0 and 1 are persisted; slots 2 to 5 are filled by refreshCustomDataTree, so entries
   * restored from storage hold null there until then.
   */
  private TreeMap customData = new TreeMap();
  
  /**
   * Registered slave hosts keyed by name, each with its String[] addresses; notifyRegisteredSlaves
   * contacts each one.
   */
  private TreeMap regSlaves = new TreeMap();

  /**
   * Used as a set, like deniedMasters below: keys are host names, values are always null, and only
   * containsKey is consulted.
   */
  private TreeMap deniedSlaves = new TreeMap();

  private TreeMap deniedMasters = new TreeMap();
  
  /**
   * True only while updateCustomData applies an item; propertyChange ignores every event
   * meanwhile.
   */
  private boolean updateStatus = false;
  
  /**
   * Service id shared by the local service registration and by every outgoing connect, register,
   * unregister and notify.
   */
  private static FcsServiceId id =
      new FcsServiceId("Data Replication Application", 1.0);

  /**
   * Threshold Init.run compares each host's counter with; setCustomDataLevel(-1) drops it to -1 so
   * the next pass registers every source, after which Init.run restores registerCntConstant.
   */
  private static int registerCnt = 5;
  /**
   * Start value for each host's counter, so a newly added or restored host registers on the first
   * pass.
   */
  private static int registerCntConstant = 5;
  
  /**
   * The customData key whose level propertyChange raises on every AcceptableStatus change.
   */
  private String objInstanceKey =
      ManagedObject.SaveRestore.class.getName();

  /**
   * Assigned by Init.run before refreshCustomDataTree; setDataRepEnabled and refreshCustomDataTree
   * dereference it, so they must not run before that.
   */
  private ManagedObjectManager mom;
  
  /**
   * Message Title object
   */
  private static BaseMessageTitle title =
      new BaseMessageTitle("DATAREP6.TITLE.WARN");
  
  private static final FrameworkClassLogInfo logInfo =
    new FrameworkClassLogInfo(
        (byte) 37,
        "DataRepApp");


  /* --- Instance Initialization ------------------------------------------ */
  public DataRepApp(){
    // Under the class lock, checks that no instance exists, registers this one, then reads the
    // stored state. A stored copy hands over its enabled flag, hmcSources and customData; a
    // missing copy or a read failure leaves the defaults, disabled with empty maps. Registration
    // comes before the read, so the singleton is set even if reading fails.
    Trace.trace(TRACE_MASKT,"-> DataRepApp.DataRepApp()");
    
    // Enforce singleton on Persistent DataRepApp
    synchronized (getClass()) {
      if (theDataRepApp!=null) {
        throw new IllegalStateException("Singleton Data Rep App already instantiated.");
      }
      theDataRepApp = this;
      
      try {
        DataRepApp dataRepApp = (DataRepApp)persMgr.read(DATA_REP_KEY);

        if (dataRepApp!=null) {
          dataRepEnabled = dataRepApp.dataRepEnabled;
          hmcSources = dataRepApp.hmcSources;
          customData = dataRepApp.customData;
        } 
      } catch (Exception e) {
        Trace.trace(TRACE_MASKD,"Exception caught in DataRepApp constructor = "+e);
        e.printStackTrace();
        new HException(e);
      }
    }
    Trace.trace(TRACE_MASKT,"<- DataRepApp.DataRepApp()");      
  }
  
  /**
   * Rebuilds state from the flat strings written by getPersistentData. A host entry
   * "hostA,2,a1,a2,2,k1,k2" splits into name hostA, count 2 and the rest; the rest splits into at
   * most 4 parts: a1, a2, 2 and "k1,k2", and the last part is split again into 2 keys. Every
   * restored host gets counter registerCntConstant. The singleton field is not set here.
   */
  public DataRepApp(PersistentData data) {
    dataRepEnabled = ((DataRepAppPersistentData)data).persDataRepEnabled;
    for(int i = 0; i < ((DataRepAppPersistentData)data).persHmcSources.length; i++)
    {
      String[] tempString = ((DataRepAppPersistentData)data).persHmcSources[i].split(",",3);
      int IPaddrCnt = Integer.parseInt(tempString[1]);
      String [] tempString2 = tempString[2].split(",",IPaddrCnt+2);
      String IPaddr[] = new String[IPaddrCnt];
      for(int j = 0; j < IPaddrCnt; j++){
        IPaddr[j] = tempString2[j];          
      }
      // The part after the addresses is the source count; with count 0 the entry ends there, e.g.
      // "hostA,1,a1,0" gives parts a1 and 0, and dataSources stays empty.
      int dataCnt = Integer.parseInt(tempString2[IPaddrCnt]);
      String [] dataSources = new String[0];
      if(dataCnt != 0){
        dataSources = tempString2[IPaddrCnt+1].split(",",dataCnt);
      }
      Object [] objArray = {IPaddr,dataSources,new Integer(registerCntConstant)};
      hmcSources.put(tempString[0],objArray);
    }
    for(int i = 0; i < ((DataRepAppPersistentData)data).persCustomData.length; i++)
    {
      // Each custom entry is "key,level,enabled", e.g. "k1,3,true" gives level 3 and enabled true;
      // the four runtime slots start as null.
      String [] customDataValue = ((DataRepAppPersistentData)data).persCustomData[i].split(",",3);
      Object [] objArray = {new Long(customDataValue[1]),new Boolean(customDataValue[2]),null,null,null,null};
      customData.put(customDataValue[0],objArray);
    }  
  }
  
  
  
    
  /**
   * Null until the no-argument constructor has run, which Init.run does first.
   */
  public static DataRepApp getDataRepApp() { 
    return theDataRepApp;    
  }
  
  public boolean isDataRepEnabled() {
    return dataRepEnabled;
  }
  
  
  /**
   * Disabling detaches this object from the class-level listener and from the AcceptableStatus
   * listener of each managed object. Enabling goes through refreshCustomDataTree, which rebuilds
   * the item table and attaches those listeners. The new flag is persisted after the lock is
   * released.
   */
  public void setDataRepEnabled(boolean value) {
    Trace.trace(TRACE_MASKF,"-> DataRepApp.setDataRepEnabled("+value+")");
    synchronized(getPropertyChangeMonitor()) {
      dataRepEnabled = value;
      if(!value) {
        mom.removePropertyChangeListener(theDataRepApp);
        final String propertyName = "AcceptableStatus";

        Set mySet =
            mom.getInventory(new ClassId(ManagedObject.class));
        for (Iterator i = mySet.iterator(); i.hasNext();) {
          ManagedObject mangObj = (ManagedObject) i.next();
          ObjectId objId = mangObj.getObjectId();
          mom.removePropertyChangeListener(objId, propertyName,
              theDataRepApp);
        }
      }
      else {
        refreshCustomDataTree();
      }
    }
    autoPersist();
    Trace.trace(TRACE_MASKF,"<- DataRepApp.setDataRepEnabled()");
  }
  
  public boolean isUpdateInProgress() {
    return updateStatus;
  }

  /**
   * Returns a new TreeMap with the same keys, so callers can iterate while hosts are added or
   * removed; the Object[] values are the live arrays, so counter updates through
   * updateRegistrationCnt show up in both maps.
   */
  public TreeMap getHmcSources() {     
    TreeMap cloneHmcSources = new TreeMap();
      synchronized (getPropertyChangeMonitor()) {
            Set keys = hmcSources.keySet();
          Iterator it = keys.iterator();
          while (it.hasNext()) {
              String dataKey = (String) it.next();
              Object[] objArray = (Object[]) hmcSources.get(dataKey);
              cloneHmcSources.put(dataKey,objArray);
          }
          return cloneHmcSources;
      }
  }
  
  /**
   * Adding an existing host name replaces its entry and resets its counter to registerCntConstant,
   * so Init.run registers with it on its next pass.
   */
  public void addHmcSource(String hostName,String IPaddr[],String dataSources[]) {  
    Trace.trace(TRACE_MASKF,"-> DataRepApp.addHmcSource("+hostName+")");
    Object [] objArray = new Object[3];
    objArray[0] = IPaddr;
    objArray[1] = dataSources;
    objArray[2] = new Integer(registerCntConstant);
    synchronized (getPropertyChangeMonitor()) {
      hmcSources.put(hostName,objArray);
    }
    autoPersist();
    Trace.trace(TRACE_MASKF,"<- DataRepApp.addHmcSources()");
  }  
  
  /**
   * For each name, starts a DataRepUnRegister thread with the host's addresses, taken before the
   * entry is removed; the thread runs on its own, so removal and persistence don't wait for it.
   * Each name must be present in hmcSources.
   */
  public void delHmcSource(String hostNames[]) {  
    Trace.trace(TRACE_MASKF,"-> DataRepApp.delHmcSource()");
    synchronized (getPropertyChangeMonitor()) {
      for(int i = 0; i < hostNames.length; i++){ 
        Object [] objArray = (Object[]) hmcSources.get(hostNames[i]);
        String [] ipAddr = (String[]) objArray[0];
        DataRepUnRegister drur = new DataRepUnRegister(hostNames[i],ipAddr,id);
        hmcSources.remove(hostNames[i]);
        drur.start();
        Trace.trace(TRACE_MASKF,"   DataRepApp deleted source: "+hostNames[i]);
        }
    }
    autoPersist();
    Trace.trace(TRACE_MASKF,"<- DataRepApp.delHmcSources()");
  }
  
  /**
   * Only stores the counter in the live array; unknown host names are ignored and nothing is
   * persisted, since counters are not part of the saved form.
   */
  public void updateRegistrationCnt(String hostname,Integer counter) { 
    Trace.trace(TRACE_MASKF,"-> DataRepApp.updateRegistrationCnt("+hostname+", "+counter.toString()+")");
    synchronized (getPropertyChangeMonitor()) {    
      Object [] objArray = (Object[]) hmcSources.get(hostname);
      if(objArray!=null){
        objArray[2] = counter;
        //put back to update the entry in the treemap
        hmcSources.put(hostname,objArray);
        Trace.trace(TRACE_MASKF,"   DataRepApp Register Host: "+hostname+" Cnt: "+counter.toString());
      }
    }
    Trace.trace(TRACE_MASKF,"<- DataRepApp.updateRegistrationCnt()");
  }
 
  /**
   * Returns false for keys not in customData.
   */
  public boolean isCustomDataEnabled(String customDataKey) {
      Trace.trace(TRACE_MASKF,"<> DataRepApp.isCustomDataEnabled: "+customDataKey);
      boolean ans = false;
      Object [] objArray = (Object[]) customData.get(customDataKey);
      if(objArray!=null){
      ans = ((Boolean)objArray[1]).booleanValue();
      }
      return ans;
  }
    
   
  /**
   * value[i] applies to customDataKey[i], so both arrays need the same length; keys not in
   * customData are skipped, and one persist covers the whole batch.
   */
  public void setCustomDataEnabled(String customDataKey[], boolean[] value) {
      synchronized (getPropertyChangeMonitor()) {
          for (int i = 0; i < customDataKey.length; i++) {
              Trace.trace(TRACE_MASKF, "-> DataRepApp.setCustomDataEnabled("+customDataKey[i]+","+value[i]+")");
              Object[] objArray = (Object[]) customData.get(customDataKey[i]);
              if (objArray != null) {
                  objArray[1] = new Boolean(value[i]);
                  //put back to update the entry in the treemap
                  customData.put(customDataKey[i], objArray);
              }
          }
      }
      autoPersist();
      Trace.trace(TRACE_MASKF,"<- DataRepApp.setCustomDataEnabled()");
  }
  
 /**
  * Returns 0 for unknown keys, the same as a new item's starting level.
  */
 public long getCustomDataLevel(String customDataKey) {
     Trace.trace(TRACE_MASKF, "<> DataRepApp.getCustomDataLevel("+customDataKey+")");
     long ans = 0;
     Object [] objArray = (Object[]) customData.get(customDataKey);
     if(objArray!=null){
     ans = ((Long)objArray[0]).longValue();
     }
     return ans;
 }
     
 /**
  * Returns the empty string for unknown keys; a known key yields null until refreshCustomDataTree
  * has set its title.
  */
 public String getCustomDataName(String customDataKey) {
     String ans = "";
     Object [] objArray = (Object[]) customData.get(customDataKey);
     if(objArray!=null){
     ans = (String)objArray[4];
     }
     return ans;
 }
    
  
 /**
  * Overwrites the level rather than raising it. A value of -1 also sets registerCnt to -1, so on
  * Init.run's next pass every host counter, being at least 0, meets the threshold and registration
  * starts at once.
  */
 public void setCustomDataLevel(String customDataKey,long value) {    
     Trace.trace(TRACE_MASKF,"-> DataRepApp.setCustomDataLevel("+customDataKey+","+value+")");
  synchronized (getPropertyChangeMonitor()) {       
     Object [] objArray = (Object[]) customData.get(customDataKey);
     if(objArray!=null){
         objArray[0] =new Long(value);
         //put back to update the entry in the treemap
   customData.put(customDataKey,objArray);
         if(value == -1){
             registerCnt = -1;
         }
     }
   }    
     autoPersist();
     Trace.trace(TRACE_MASKF,"<- DataRepApp.setCustomDataLevel()");
  }
 
 /**
  * Marks a local change: the level goes up by one, e.g. 3 to 4, and slot 3 is refreshed from the
  * provider in slot 2, so the key must already have been matched by refreshCustomDataTree. The new
  * level is persisted and every registered slave is then notified.
  */
 public void updateCustomDataLevel(String customDataKey) {    
     Trace.trace(TRACE_MASKF,"-> DataRepApp.updateCustomDataLevel("+customDataKey+")");
  synchronized (getPropertyChangeMonitor()) {    
     Object [] objArray = (Object[]) customData.get(customDataKey);
     if(objArray!=null){
         long level =((Long)objArray[0]).longValue();
         level = level+1;
         objArray[0] =new Long(level);
         SaveRestoreData srd = (SaveRestoreData) objArray[2];
         objArray[3] = srd.getItem(customDataKey);
         //put back to update the entry in the treemap
         customData.put(customDataKey,objArray);
     }
   }    
     autoPersist();
     notifyRegisteredSlaves();
     Trace.trace(TRACE_MASKF,"<- DataRepApp.updateCustomDataLevel()");
 }
     
 /**
  * Applies an item only when its level is higher than the local one: local 3 with incoming 4 is
  * applied and stored as 4, while incoming 3 or less is dropped, as is an unknown key. The
  * provider's setItem runs before the cached item and level change, and this console's slaves are
  * notified in turn. autoPersist runs either way.
  */
 public void updateCustomData(String customDataKey, Serializable serializedObj, Long level) {     
     Trace.trace(TRACE_MASKF,"-> DataRepApp.updateCustomData("+customDataKey+","+level+")");
     synchronized (getPropertyChangeMonitor()) {     
  Object [] objArray = (Object[]) customData.get(customDataKey);
  if(objArray!=null) {
      if(level > ((Long)objArray[0]).longValue()) {
          //set flag so property changes are ignored while the update is in progress
          updateStatus = true;
          // The finally block clears updateStatus even when setItem throws, so later property
          // changes are not ignored for good.
          try {
          SaveRestoreData srd = (SaveRestoreData) objArray[2];
          srd.setItem(customDataKey, serializedObj);
          objArray[3] = serializedObj;
          objArray[0] = level;
          //put back to update the entry in the treemap
          customData.put(customDataKey,objArray);
          notifyRegisteredSlaves();
          } finally {
          updateStatus = false;
          }
      }
   } 
     }    
     autoPersist();
     Trace.trace(TRACE_MASKF,"<- DataRepApp.updateCustomData()");
  }      
 

  
  /**
   * Collects the saveable items of every tower that implements SaveRestoreData. A key not yet
   * known gets level 0, disabled and unconfigured, and is persisted; a known key, e.g. one
   * restored from storage, keeps its level and enabled flag while its provider, item and title are
   * refreshed. The domain-security key is never added. Afterwards the configured flags are
   * recomputed and, if replication is on, AcceptableStatus listeners are attached.
   */
  public void refreshCustomDataTree() {
      Trace.trace(TRACE_MASKF,"-> DataRepApp.refreshCustomDataTree()");
      ClassId towerClass = new ClassId(towersId);
      Set towers = mom.getInventory(towerClass);
      for (Iterator i = towers.iterator(); i.hasNext();) {
      Tower thisTower = (Tower)i.next();
      try {
          // A failure in one tower is caught and traced inside the loop, so the remaining towers
          // are still scanned; items of that tower after the failing one are skipped.
          Object impl = thisTower.getInterfaceImpl(Class.forName(INTERFACE_NAME));
              if(impl!=null) {
                  SaveRestoreData srd = (SaveRestoreData) impl;
                  srd.prepare();
                  CustomizableData[] cd = srd.getSaveableItems();
                  for (int ii=0; ii < cd.length; ii++) {
                      String customDataKey = cd[ii].getCustomDataKey();
                      // A new DomainSecSaveRestore is built for each item just to read its key for
                      // this comparison.
                      if (!customDataKey.equals((new DomainSecSaveRestore()).getCustomDataKey())) {
                      Object [] objArray = (Object []) customData.get(customDataKey);
                      if(objArray==null) {                 
                          Object [] newObjArray = new Object[6];
                      
                      newObjArray[0] = new Long(0);
                      newObjArray[1] = new Boolean("false");
                      newObjArray[2] = srd;
                      newObjArray[3] = srd.getItem(customDataKey);
                      newObjArray[4] = cd[ii].getUIInfo().getTitle();
                      newObjArray[5] = new Boolean("false");
                      customData.put(customDataKey,newObjArray);
                      autoPersist();
                  }
                  else {
                      objArray[2] = srd;
                      objArray[3] = srd.getItem(customDataKey);
                      objArray[4] = cd[ii].getUIInfo().getTitle();
                      objArray[5] = new Boolean("false");
                      customData.put(customDataKey,objArray);
                  }
                } 
              }
          }
      } catch (Exception e) {
          Trace.trace(TRACE_MASKD,"Exception caught in DataRepApp.refreshCustomDataTree() = "+e);
      }    
  }
  // Runs after every tower is scanned, so the counts cover all keys, including ones just added.
  setCustomDataConfigured();
  // propertyChange reacts to InventoryProperty events by watching objects added later, while the
  // loop below covers objects present now.
  if(isDataRepEnabled()) {
      mom.addPropertyChangeListener(theDataRepApp, false, new ClassId(
          ManagedObject.class));
      final String propertyName = "AcceptableStatus";

      Set mySet =
          mom.getInventory(new ClassId(ManagedObject.class));
      for (Iterator i = mySet.iterator(); i.hasNext();) {
          ManagedObject mangObj = (ManagedObject) i.next();
          ObjectId objId = mangObj.getObjectId();
          mom.addPropertyChangeListener(objId, propertyName, theDataRepApp, false);
      }

  }
  Trace.trace(TRACE_MASKF,"<- DataRepApp.refreshCustomDataTree()");
  }
  
/**
 * Returns the live customData map, not a copy, so callers see and share its Object[6] arrays.
 */
public TreeMap getTreeData() {
    Trace.trace(TRACE_MASKF,"<> DataRepApp.getTreeData()");
    return customData;
}

/**
 * Slot 5 is true when at least one source host selects the key, as last computed by
 * setCustomDataConfigured; unknown keys give false.
 */
public boolean isCustomDataConfigured(String customDataKey) {
    boolean ans = false;
    Object [] objArray = (Object[]) customData.get(customDataKey);
    if(objArray!=null){
        ans = ((Boolean)objArray[5]).booleanValue();
    }
    return ans;
}

/**
 * Strips customDataKey from the selected-source list of every host, replacing each array; the
 * configured flags in customData are left as they are, and the result is persisted.
 */
public void removeCustomDataConfigured(String customDataKey) {
    synchronized (getPropertyChangeMonitor()) {
        Set setSources = hmcSources.keySet();
        Iterator it = setSources.iterator();
        while (it.hasNext()) {
            String machineId = (String) it.next();
            Object[] obj = (Object[]) hmcSources.get(machineId);
            String[] selSources = (String[]) obj[1];
            ArrayList newList = new ArrayList();
            for (int j = 0; j < selSources.length; j++) {
                if (!selSources[j].equals(customDataKey)) {
                    newList.add(selSources[j]);
                }
            }
            String[] newSources = new String[newList.size()];
            newList.toArray(newSources);
            obj[1] = newSources;
            hmcSources.put(machineId, obj);
        }
    }
    autoPersist();
}

/**
 * Counts how many hosts select each key and sets slot 5 to whether that count is above zero. E.g.
 * host A with [k1] and host B with [k1,k2] give k1=2, k2=1, k3=0, so k1 and k2 become configured
 * and k3 does not. Counting works on the snapshot from getHmcSources; only the write-back takes
 * the lock.
 */
public void setCustomDataConfigured() {
    TreeMap initSrcCnt = new TreeMap();
    Set keys = customData.keySet();
    Iterator it = keys.iterator();
    while (it.hasNext()) {
        initSrcCnt.put((String) it.next(), Integer.valueOf("0"));
    }
    TreeMap sources = getHmcSources();
    Set setSources = sources.keySet();
    it = setSources.iterator();
    while (it.hasNext()) {
        String machineId = (String) it.next();
        Object[] obj = (Object[]) sources.get(machineId);
        String[] selSources = (String[]) obj[1];
        for (int j = 0; j < selSources.length; j++) {
            Integer srcCnt = (Integer)initSrcCnt.get(selSources[j]);
            srcCnt = new Integer(srcCnt.intValue()+1);
            initSrcCnt.put(selSources[j], srcCnt);
           
        }
    }
    synchronized(getPropertyChangeMonitor()){
      keys = initSrcCnt.keySet();
      it = keys.iterator();
      while (it.hasNext()) {
          String sourceKey = (String) it.next();
          Integer sourceCnt = (Integer)initSrcCnt.get(sourceKey);
          Object [] objArray = (Object[]) customData.get(sourceKey);
          if(sourceCnt.intValue()>0){
              objArray[5] = new Boolean(true);
          } else {
              objArray[5] = new Boolean(false);
          }
          // put back to update the entry in the treemap
          customData.put(sourceKey, objArray);
          Trace.trace(TRACE_MASKF,"-> DataRepApp.setCustomDataConfigured() "+sourceKey+" set to "+objArray[5]);
          
      }
    }
}

/**
 * Starts the warning tasklet for sourceDataKey only when replication is on and the item is both
 * enabled and configured; a failure to start is traced, not thrown.
 */
public void displayCustDataWarning(String sourceDataKey, Tasklet tasklet) {

    
    
    if ( isDataRepEnabled() &&
        isCustomDataEnabled(sourceDataKey) &&
        isCustomDataConfigured(sourceDataKey)){
   
    try {
        AsyncTask.startAsyncTask(tasklet,
            new String("com.ibm.hwmca.base.saverest.CustDataRepWarningTasklet"),
            title, sourceDataKey
        );
        } catch (Exception e) {
          Trace.trace(TRACE_MASKF,"Caught the following exception" + e);
          Trace.trace(TRACE_MASKF,e);      
        }
    }
}

  /**
   * A repeated host name replaces its addresses; the first address is read for the trace, so
   * ipAddress must not be empty.
   */
  public void addRegisteredSlave(String hmcName,String[] ipAddress) {  
    Trace.trace(TRACE_MASKF,"-> DataRepApp.addRegisteredSlave("+hmcName+","+ipAddress[0]+")");

    synchronized (getPropertyChangeMonitor()) {
      regSlaves.put(hmcName,ipAddress);
    }
    Trace.trace(TRACE_MASKF,"<- DataRepApp.addRegisteredSlave()");
  }

  public void removeRegisteredSlave(String hmcName) {  
    Trace.trace(TRACE_MASKF,"-> DataRepApp.removeRegisteredSlave("+hmcName+")");

    synchronized (getPropertyChangeMonitor()) {
      regSlaves.remove(hmcName);
    }
    Trace.trace(TRACE_MASKF,"<- DataRepApp.removeRegisteredSlave()");
  }
  
  /**
   * Starts one DataRepNotify thread per registered slave, each given the live customData map; the
   * threads are started under the lock but not awaited.
   */
  public void notifyRegisteredSlaves() {  
    Trace.trace(TRACE_MASKF,"-> DataRepApp.notifyRegisteredSlave()");
    synchronized(getPropertyChangeMonitor()){
      Iterator it = regSlaves.keySet().iterator();
        while(it.hasNext())
        {
          String hmcName = (String)it.next();
          String [] ipAddr = (String[])regSlaves.get(hmcName);
          DataRepNotify drn = new DataRepNotify(hmcName, ipAddr,id,customData);
          drn.start();
        } 
    }
    Trace.trace(TRACE_MASKF,"<- DataRepApp.notifyRegisteredSlave()");
  }


  /**
   * Denial is membership only; a repeated name has no further effect.
   */
  public void addDeniedSlave(String hmcName) {
    Trace.trace(TRACE_MASKF,"-> DataRepApp.addDeniedSlave("+hmcName+")");
    synchronized(getPropertyChangeMonitor()){
      deniedSlaves.put(hmcName,null);
    }
    Trace.trace(TRACE_MASKF,"<- DataRepApp.addDeniedSlave()");
  }


  public void removeDeniedSlave(String hmcName) {   
    Trace.trace(TRACE_MASKF,"-> DataRepApp.removeDeniedSlave("+hmcName+")");
    synchronized(getPropertyChangeMonitor()){
      deniedSlaves.remove(hmcName);
    }
    Trace.trace(TRACE_MASKF,"<- DataRepApp.removeDeniedSlave()");
  }
  
  public boolean isSlaveDenied(String hmcName)
  {
      Trace.trace(TRACE_MASKF,"<-> DataRepApp.isSlaveDenied("+hmcName+")");
      return deniedSlaves.containsKey(hmcName);
  }
  
  public void addDeniedMaster(String hmcName) {
      Trace.trace(TRACE_MASKF,"-> DataRepApp.addDeniedMaster("+hmcName+")");
    synchronized(getPropertyChangeMonitor()){
      deniedMasters.put(hmcName,null);
    }
    Trace.trace(TRACE_MASKF,"<- DataRepApp.addDeniedMaster()");
  }
  
  
  public void removeDeniedMaster(String hmcName) {   
      Trace.trace(TRACE_MASKF,"-> DataRepApp.removeDeniedMaster("+hmcName+")");
      synchronized(getPropertyChangeMonitor()){
        deniedMasters.remove(hmcName);
      }
    Trace.trace(TRACE_MASKF,"<- DataRepApp.removeDeniedMaster()");
  }
  
  public boolean isMasterDenied(String hmcName)
  {
      Trace.trace(TRACE_MASKF,"<-> DataRepApp.isMasterDenied("+hmcName+")");
      return deniedMasters.containsKey(hmcName);
  }
  

/**
 * Connects to the data replication service at the given address.
 *
 * @param IPaddr address of the remote console
 * @return the remote machine id, or null if the connection failed
 */
  public MachineId isAddressConnectable(String IPaddr) {    
      // The socket is declared outside the try so the failure path can close it.
      Socket s = null;
      try 
      {
          // The MachineId built here carries only the resolved address; on an unresolvable name
          // getByName throws and null is returned.
          MachineId mach = new MachineId("Dummy","",1.0,1,1,new InetAddress[]{InetAddress.getByName(IPaddr)},new boolean[]{false});
          FcsConnection connection = FcsConnection.connect(mach,id);
          s = connection.getSocket();
          // The input stream is opened first: its constructor blocks until the peer's stream
          // header arrives, so the remote side has to write its header before reading ours.
          ObjectInputStream in = new ObjectInputStream(
              new BufferedInputStream(s.getInputStream()));
          // Incoming objects are restricted to the classes allowed by
          // SaveRestoreConstants.REP_FILTER before anything is read.
          in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(SaveRestoreConstants.REP_FILTER));
          ObjectOutputStream out = new ObjectOutputStream(
              new BufferedOutputStream(s.getOutputStream()));
          // The peer's first message is a two-element array: a greeting string and its MachineId.
          Object[] myObjIn = (Object[]) in.readObject();
          String inString = (String) myObjIn[0];
          Trace.trace(TRACE_MASKT,"DataRepApp.isAddressConnectable received:"+inString);
          MachineId theirMachine = (MachineId)myObjIn[1];
          Trace.trace(TRACE_MASKT,"DataRepApp.isAddressConnectable received Machine:"+theirMachine);
                     
          // Sending "Exit" ends the session before the socket is closed.
          out.writeObject("Exit");
          out.flush();
          s.close();
          return theirMachine;
      } 
      catch (Exception e)
      {
          Trace.trace(TRACE_MASKT,"DataRepApp.exception "+e);
          Trace.trace(TRACE_MASKT,e);
          if (s != null) {
              try {
                  s.close();
              } catch (Exception ce) {
                  Trace.trace(TRACE_MASKT,"DataRepApp.exception "+ce);
              }
          }
          return null;
      }
  }  

   public boolean isUpgradeData(){
     return true;
   }   
       
   /**
    * Writes only what must survive a restart: the enabled flag, each host as
    * "name,addressCount,addr...,sourceCount[,key...]" and each item as "key,level,enabled". E.g.
    * hostA with addresses a1,a2 and keys k1,k2 becomes "hostA,2,a1,a2,2,k1,k2", and with no keys
    * "hostA,2,a1,a2,0". Counters, providers, titles, configured flags, slaves and denied hosts are
    * not saved.
    */
   public PersistentData getPersistentData(){
     DataRepAppPersistentData persData = new DataRepAppPersistentData();
     persData.persDataRepEnabled = dataRepEnabled;
     
     persData.persHmcSources = new String[hmcSources.size()];
     if(hmcSources.size()!=0){
       persData.persHmcSources = new String[hmcSources.size()];
       int i = 0;
       Set keys = hmcSources.keySet();
       Iterator it = keys.iterator();
       while (it.hasNext()) {
           String dataKey = (String) it.next();
           Object[] objArray = (Object[]) hmcSources.get(dataKey);
           String [] IPaddr = (String[])objArray[0];
           String [] dataSources = (String[])objArray[1];

           String dataVal = dataKey+",";
           dataVal = dataVal + Integer.toString(IPaddr.length)+",";
           for(int k = 0; k < IPaddr.length; k++){
               dataVal = dataVal + IPaddr[k]+",";
           }
           dataVal = dataVal + Integer.toString(dataSources.length);
           for(int k = 0; k < dataSources.length; k++){
               dataVal = dataVal + ","+dataSources[k];
           }
           persData.persHmcSources[i] = dataVal;
           i++;
       }
     }
     
     persData.persCustomData = new String[customData.size()];
     if(customData.size()!=0){
       int i = 0;
       Set keys = customData.keySet();
       Iterator it = keys.iterator();
       while (it.hasNext()) {
           String dataKey = (String) it.next();
           Object[] objArray = (Object[]) customData.get(dataKey);
           Long longVal = (Long) objArray[0];
           Boolean boolVal = (Boolean)objArray[1];
           persData.persCustomData[i] = dataKey+","+longVal.toString()+","+boolVal.toString();
           i++;
       } 
       return persData;
     } else{
       return persData;
     }
   }
   
    public String getPersistKey(){
        return DATA_REP_KEY;          
    }   
    
    /**
     * Writes this whole object under DATA_REP_KEY while holding the monitor; Java locks are
     * reentrant, so it can also be called from code already inside the monitor, as
     * refreshCustomDataTree is through setDataRepEnabled.
     */
    protected void autoPersist() {
      synchronized (getPropertyChangeMonitor()) {

        Trace.trace(TRACE_MASKT, "-> autoPersist()");
        try {
            // Get a reference to the PersistenceManager
            PersistenceManager manager = PersistenceManager
                .getPersistenceManager();
            String key = getPersistKey();
            manager.write(key, this);
        } catch (PersistenceException exc) {
            // persistence failures are ignored
        }
        Trace.trace(TRACE_MASKT, "<- autoPersist()");
      }
    }

    protected Object getPropertyChangeMonitor() {
      return propertyChangeMonitor;
    }

    public String getPersistenceNamespace() {
        return this.getClass().getName();
        
    }

    /**
     * Events are skipped while updateStatus is set. An InventoryProperty event with a new value
     * carries the ObjectIds of added objects, and each gets an AcceptableStatus listener. An
     * AcceptableStatus change on any object raises the level of the objInstanceKey item by one and
     * notifies slaves.
     */
    public void propertyChange(PropertyChangeEvent event) {
        Trace.trace(TRACE_MASKT,"DataRepApp.propertyChange Event: "+event.getPropertyName());
        String propertyName = "AcceptableStatus";
        if(!updateStatus)
        {
          if(event.getPropertyName().equals("InventoryProperty")) {
              if((event.getOldValue()!=null))
              {
                // removed items need no handling
              }
              if((event.getNewValue()!=null))
              {
                // listen to status changes of added items
                ObjectId[] oid = (ObjectId[])event.getNewValue();
                for(int i = 0; i < oid.length; i++)
                {
                  mom.addPropertyChangeListener(oid[i],propertyName,theDataRepApp,false);
                }
              }
          }
          else {
              if(event.getPropertyName().equals(propertyName))
              {
                  updateCustomDataLevel(objInstanceKey);
              }
          }
        }else{
          Trace.trace(TRACE_MASKT,"DataRepApp.propertyChangeEvent: Update in Progress!");
        }
    }

    public void fcsStateChanged(FcsEvent event) {
        Trace.trace(TRACE_MASKT,"DataRepApp.FcsEvent: "+event);
        // state events currently need no handling
        if (event.getEventType() == 1 && event.getEventDetails() != 51
                && event.getEventDetails() != 52 && event.getEventDetails() == 54) {
        }
    }

  /**
   * Handles an incoming connection on the calling thread: DataRepProcess is run directly, not
   * started, with the live customData map.
   */
  public void processConnection(FcsConnection connection) {
    Trace.trace(TRACE_MASKT,"->DataRepApp.processConnection()"+connection);
    DataRepProcess drp = new DataRepProcess(connection ,customData);
    drp.run();
    Trace.trace(TRACE_MASKT,"<-DataRepApp.processConnection()"+connection);
  }
  
  
/**
 * Startup runnable for the service; its run method ends in an endless loop.
 */
public static final class Init implements Runnable {
        
    /**
     * The order matters: the singleton must exist before getDataRepApp, towers must be up before
     * their providers are scanned, and mom must be set before refreshCustomDataTree uses it; the
     * service is offered only after customData is filled.
     */
    public void run() {
      Trace.trace(TRACE_MASKT,"-> DataRepApp.Init.run()");
      new DataRepApp();
      DataRepApp runDataRepApp = DataRepApp.getDataRepApp();
        
      Manager.getManager().waitForTowers();
      runDataRepApp.mom = ManagedObjectManager.getManagedObjectManager();
      runDataRepApp.refreshCustomDataTree();
      FcsServer server = FcsServer.getFcsServer();
      server.addLocalService(id, runDataRepApp);
      while (true) {
          synchronized(this) {
            try {
                // Each pass waits one minute first, then, if replication is on, walks a snapshot
                // of the hosts.
                Thread.currentThread().sleep(60000);
                if (runDataRepApp.isDataRepEnabled()){
                    TreeMap sources = runDataRepApp.getHmcSources();
                    Set setSources = sources.keySet();
                    Iterator it = setSources.iterator();
                    while (it.hasNext()) {
                        String machineId = (String) it.next();
                        Object[] obj = (Object[]) sources.get(machineId);
                        int currentCnt = ((Integer)obj[2]).intValue();
                        // A host registers when its counter reaches registerCnt, then restarts
                        // from 0. With threshold 5 and a fresh counter of 5, the first pass
                        // registers, passes two to six count 1 up to 5, and the seventh registers
                        // again, so about every six minutes.
                        if(currentCnt>=registerCnt){
                            String[] ipAddr = (String[]) obj[0];
                            String[] dataSources = (String[]) obj[1];
                            DataRepRegister drr = new DataRepRegister(machineId, ipAddr, id, dataSources);
                            runDataRepApp.updateRegistrationCnt(machineId,new Integer(0));
                            drr.start();
                        } else {
                            currentCnt++;
                            runDataRepApp.updateRegistrationCnt(machineId,new Integer(currentCnt));
                        }
                    }
                    // Restores the threshold lowered by setCustomDataLevel(-1), so the forced
                    // round happens only once; while replication is off the lowered value stays.
                    registerCnt = registerCntConstant;
                }
            } catch (Exception e) {
                // An exception ends only the current pass; the loop continues after the next
                // sleep.
                Trace.trace(TRACE_MASKT,"DataRepApp.exception "+e);
            }    
          } 
      }
    }
  }  
    
 
  /**
   * Flat, serializable form produced by getPersistentData and read back by the PersistentData
   * constructor.
   */
  private static class DataRepAppPersistentData implements
      PersistentData {

    private static final long serialVersionUID = 1L;

    private boolean persDataRepEnabled;
    private String [] persHmcSources;
    private String [] persCustomData;
  }
  
}
