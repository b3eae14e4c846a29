package com.ibm.hwmca.fw.rcs.modemcfg;

import com.ibm.hwmca.base.saverest.CustomizableData;
import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ModemConfigManager contains the customizable data for the Modem
 * Configuration management target. This class uses the Persistent Manager
 * to persist the customized data. This class uses the Data Replication
 * Application (DRA) to automatically replicate updated data.
 *
 */

public class ModemConfigManager implements ModemConfigConstants 
{
   // Define the trace masks.
   private static final String TRACE_MASKT = "XRCSMCMT";  // trace
   private static final String TRACE_MASKF = "XRCSMCMF";  // flow
   private static final String TRACE_MASKD = "XRCSMCMD";  // data

   // Define the class information for log messages
   private static final FrameworkClassLogInfo classLogInfo =
          new FrameworkClassLogInfo((byte)85, "RCS-MdCfgMgr");

   // Define the persistence key for customer data.
   private static final String PERSISTENCE_NAME = 
      "com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigData";

   // The ModemConfigMgr singleton instance
   private static ModemConfigManager modemConfigMgr = null;

   // Data lock
   private Object dataLock = new Object();

   // Listener List
   private List listeners = new ArrayList();

   // Listener list lock
   private Object listenersLock = new Object();

    /**
     * Constructor 
     */
    private ModemConfigManager()
    {
       Trace.trace(TRACE_MASKT, "<> ModemConfigManager()");
    }

   /*
    * Get the ModemConfigManager singleton instance
    */
    public synchronized static ModemConfigManager getModemConfigManager()
    {
       // The method is synchronized on the class, so two first callers cannot both create an
       // instance and every caller gets the same manager.
       Trace.trace(TRACE_MASKT, "-> getModemConfigManager()");

       //Create the object if not already created.
       if (modemConfigMgr == null) {
          modemConfigMgr = new ModemConfigManager();
       }
       Trace.trace(TRACE_MASKT, "<- getModemConfigManager()");
       return modemConfigMgr;
    }

    /**
     * Adds a ModemConfigListener, which will receive notification
     * when the Modem configuration changes
     *
     * @param listener
     *   <code>ModemConfigListener</code> object
     */
    public void addModemConfigListener(ModemConfigListener listener)
    {
       Trace.trace(TRACE_MASKT, "-> addModemConfigListener()");
       // Rejecting null here means the notification loop in setModemConfig never calls a null
       // listener.
       if (listener == null) {
          throw new IllegalArgumentException("Null listener");
       }

       synchronized(listenersLock) {
           listeners.add(listener);
       }

       Trace.trace(TRACE_MASKT, "<- addModemConfigListener()");
    }

    /**
     * Removes a <code>ModemConfigListener</code> object from the list
     * of listeners
     *
     * @param listener
     *    <code>ModemConfigListener</code> object
     */
    public void removeModemConfigListener(ModemConfigListener listener)
    {
       Trace.trace(TRACE_MASKT, "-> removeModemConfigListener()");

       synchronized(listenersLock) {
           // Unlike add, a null listener is ignored without error. Removing drops only the first
           // equal entry, so a listener added twice is still notified once more.
           if (listener != null) {
              listeners.remove(listener);
           }
       }
       Trace.trace(TRACE_MASKT, "<- removeModemConfigListener()");
    }

    /**
     * Retrieve the modem configuration data
     *
     * @return
     *    Modem configuration data
     */
    public ModemConfigData getModemConfig()
    {
       Trace.trace(TRACE_MASKT, "-> getModemConfig()");

       ModemConfigData modemConfigData = null;

       synchronized(dataLock) {

          // Access data storage via the Persistence Manager
          PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
  
          // Retrieve the Customizable Data from the Persistence Manager
          boolean hasData = persMgr.contains(PERSISTENCE_NAME);
          // With nothing stored yet, a default ModemConfigData is returned, so callers never get
          // null.
          if (hasData) {
              try {
                  modemConfigData = (ModemConfigData) 
                      persMgr.read(PERSISTENCE_NAME);

              } catch (PersistenceException pe) {
      
                  // Log an error on a Persistence Manager read error.
                  FrameworkLog log = new FrameworkLog(classLogInfo,
                      RcsErrorIds.PERSISTENCE_ERROR,
                      pe);            //  PersistenceException
                  log.log();
                  // A read failure is logged and defaults are returned, so callers cannot tell a
                  // failed read from a target that was never customized.
                  modemConfigData = new ModemConfigData();
              }
          } else {
              // PersistentData will not exist if no customers data has been saved.
              modemConfigData = new ModemConfigData();
          }
      }

      Trace.trace(TRACE_MASKT, "<- getModemConfig()");
      return modemConfigData; 
    }

    /**
     * Save the customizable data in persistence. Once the data has been saved,
     * attepts to replicate the data up to the data level.
     *
     * @param data
     *   New modem configuration data
     */
    public void setModemConfig(ModemConfigData data)
    {
       Trace.trace(TRACE_MASKT, "-> setModemConfig()");
       // A null argument throws NullPointerException here, before anything is written.
       Trace.trace(TRACE_MASKF, data.toString());

       boolean replicateData = false;
       synchronized(dataLock) {
          try {
              // The write comes first. If it throws PersistenceException, no listener is notified
              // and replication is skipped.
              PersistenceManager.getPersistenceManager().write(PERSISTENCE_NAME, data);

              // Listeners are called while both dataLock and listenersLock are held. Another
              // thread adding or removing a listener waits until every callback returns. The
              // loop walks a copy of the list, so a callback on this thread that adds or removes
              // a listener takes effect from the next notification.
              synchronized(listenersLock) {

                  if (listeners.size() > 0) {

                     // Copy the data into a new object
                     ModemConfigData dataCopy = getModemConfig();

                     // Create a new updated event with a copy of the
                     // updated data.
                     ModemConfigEvent event = new ModemConfigEvent(this,
                          1, dataCopy);

                     // For each ModemConfigListener object, notify the listener so
                     // that each modem handling object is notified.
                     Iterator iterator = new ArrayList(listeners).iterator();
                     ModemConfigListener listener;
                     while (iterator.hasNext()) {
                         listener = (ModemConfigListener)iterator.next();
                         String className = listener.getClass().getName();
                         Trace.trace(TRACE_MASKF, "-> "+className+".modemConfigChanged()");
                         // A runtime exception from a listener ends the loop, skips the remaining
                         // listeners and leaves replicateData false. The data is already written
                         // at that point.
                         listener.modemConfigChanged(event);
                         Trace.trace(TRACE_MASKF, "<- "+className+".modemConfigChanged()");
                     }
                  } 
                  // This is set only after the write and all notifications have completed.
                  replicateData = true;
              }
          } catch (PersistenceException pe) {

              // Trace the PersistenceException
              Trace.trace(TRACE_MASKF, "PersistenceException: " + pe.getMessage());
   
              // Log on a Persistence Manager write error.
              FrameworkLog log = new FrameworkLog(classLogInfo,
                  RcsErrorIds.PERSISTENCE_ERROR,
                  pe);            //  PersistenceException
              log.log();
          }
       }

       // Notify the Data Replication Application that this
       // target has modified its data, if replication is enabled
       // and no update is in progress.
       if (replicateData) {
          // Replication runs outside dataLock, so calls into the Data Replication Application do
          // not hold the data lock.
          DataRepApp dataRepApp = DataRepApp.getDataRepApp();
          // The data level is updated only when replication is enabled and no update is in
          // progress.
          if (dataRepApp.isDataRepEnabled() &&
              !dataRepApp.isUpdateInProgress()) {
             dataRepApp.updateCustomDataLevel(PERSISTENCE_NAME);
          }
       }

       Trace.trace(TRACE_MASKT, "<- setModemConfig()");

    }

    /**
     * The SaveRestore class encapsulates all the Save/Restore
     * functionality for this target.
     */
    public static class SaveRestore implements CustomizableData
    {

       /**
        * Construct the SaveRestore object
        */
       public SaveRestore() 
       {
          Trace.trace(TRACE_MASKT, "<> SaveRestore");
       }

       /**
        * Get a <code>UIInfo</code> object for this target
        *
        * @return UIInfo object
        */
       public UIInfo getUIInfo()
       {
           LocalizableText name = new LocalizableText("com.ibm.hwmca.fw.rcs.modemcfg.res.ModemConfigMsgs", "DATA_NAME"); 
           LocalizableText caption = new LocalizableText("com.ibm.hwmca.fw.rcs.modemcfg.res.ModemConfigMsgs", "DATA_CAPTION"); 
           return new UIInfo(name, caption);
       }

       /**
        * Get a <code>Serializable<code> object containing the target data
        *
        * @return Serializable object
        */
       public Serializable getSaveableData()
       {
          Trace.trace(TRACE_MASKT, "-> getSaveableData()");

          ModemConfigManager cfgMgr = ModemConfigManager.getModemConfigManager();
          ModemConfigData modemConfigData = cfgMgr.getModemConfig();
          Trace.trace(TRACE_MASKF, modemConfigData.toString());
 
          Trace.trace(TRACE_MASKT, "<- getSaveableData()");
          // The persistent form is what restoreData later casts back to PersistentData.
          return (modemConfigData.getPersistentData());

       }

       /**
        * Replace the current targets data with the given data
        *
        * @param obj
        *  <code>Serializable</code> object
        */
       public void restoreData(Serializable obj)
       {
          Trace.trace(TRACE_MASKT, "-> restoreData()");

          try {

             // Any exception, including a failed cast or a listener failure inside setModemConfig,
             // is logged; a bad restore changes nothing.
             PersistentData persistentData = (PersistentData) obj;
             ModemConfigData modemConfigData = new ModemConfigData(persistentData);

             ModemConfigManager cfgMgr = ModemConfigManager.getModemConfigManager();
             cfgMgr.setModemConfig(modemConfigData);

          } catch (Exception e) {
             // The data is not PersistentData
             new FrameworkLog(classLogInfo, RcsErrorIds.PERSISTENCE_ERROR, e).log();
          }
          Trace.trace(TRACE_MASKT, "<- restoreData()");

       }

       /**
        * Returns the key used to store the customizable data
        *
        * @return Customization data key
        */
       public String getCustomDataKey()
       {
          // The same key names the stored data and the replicated data level.
          return PERSISTENCE_NAME;
       }
    }
}
