package com.ibm.hwmca.fw.eventmon;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.io.Serializable;

/**
  * Class used for persisting the event monitor data
  */
public class PersistentEventMonitorData implements Persistable, Serializable
   {
   static final long serialVersionUID = -7166919181894659242L;

   private static final String TRACE_MASKT = "XLISTENT";
   private static final String TRACE_MASKF = "XLISTENF";
   private static final String TRACE_MASKD = "XLISTEND";

   public static final String PERSISTENCE_KEY = "com.ibm.hwmca.fw.eventmon.EventMonitorDataKey";

   /** the manager that manages all the event monitors */
   private EventMonitorManager _eventMonitorManager;


   /** Constructor
    *  @param pData the data to recover this instance from.
    *  @throws PersistenceException if the object can not be recovered.
    */
   public PersistentEventMonitorData(PersistentData pData)
      throws PersistenceException
      {
      // the data is always the structure created by getPersistentData()
      _eventMonitorManager = ((EventMonitorPersistentData)pData)._eventMonitorManager;
      }

      
   /** Constructor
     * This constructor is used when the data must be written to persistent storage.
     */
   public PersistentEventMonitorData()
      {
      _eventMonitorManager = EventMonitorManager.getManager();
      }


   /** Is this class upgraded by creation at an upgrade level when
     * its state is read.
     * @return If true, then when the class is restored from upgrade
     *   level saved data, the constructor which takes the saved data will be
     *   used, otherwise the default constructor will be used.
     */
   public boolean isUpgradeData() {
      return(true);
   }


   /** Create the relevant persistent data structure for this class.
     * @return the persistence data structure.
     */
   public PersistentData getPersistentData()
      {
      EventMonitorPersistentData pData = new EventMonitorPersistentData();
      pData._eventMonitorManager = _eventMonitorManager;
      return(pData);
      }


   /** Access the event manager */
   public EventMonitorManager getEventMonitorManager()
      {
      return(_eventMonitorManager);
      }


   /** The Persistent version of this class.
     */
   private static class EventMonitorPersistentData implements PersistentData
      {
      static final long serialVersionUID = -7918884187400426106L;

      /** the manager that manages all the event monitors */
      public EventMonitorManager _eventMonitorManager;
      }
   }
