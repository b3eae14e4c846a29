package com.ibm.hwmca.fw.rcs.inconn;

import com.ibm.hwmca.base.saverest.CustomizableData;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A singleton class that manages the Remote Connectivity Software's (RCS)
 * inbound connectivity configuration settings, and notifies interested
 * parties of any changes to those settings.  The following table shows
 * the types of service which may be provided by an RCS machine to a
 * client machine.
 *
 * <table boder="1"
 *        cellpadding="0"
 *        cellspacing="0"
 *        summary="unnamed"
 *        width="100%">
 *     <tr>
 *         <td>Automatic</td>
 *         <td>Attended</td>
 *         <td>Unattended</td>
 *     </tr>
 *     <tr>
 *         <td>Attended</td>
 *         <td>RCSUI</td>
 *         <td>Call Home</td>
 *     </tr>
 *     <tr>
 *         <td>Unattended</td>
 *         <td>Hardware Error</td>
 *         <td>On-Demand</td>
 *     </tr>
 * </table>
 *
 */
public class InboundConfigManager implements InboundConnectivityConstants
{
    // Tracing support
    private static final String TRACE_MASKT = "XRCSICMT";
    private static final String TRACE_MASKF = "XRCSICMF";
    private static final String TRACE_MASKD = "XRCSICMD";

    // Logging support
    private static final FrameworkClassLogInfo classLogInfo =
        new FrameworkClassLogInfo((byte)85,"RCS-IbCfgMgr");

    // The object used to save and restore the user's inbound configuration data
    private static final String PERSISTENCE_NAME = "com.ibm.hwmca.fw.rcs.inconn.InboundConfigData";
    
    // The singleton instance of the inbound configuration manager
    private static InboundConfigManager inboundConfigMgr = null;
    
    // The lock that is taken for any access to the inbound configuration settings.  The lock
    // must be taken whenever a caller wants to save, restore, or notify listeners of a change
    // to the user's inbound configuration settings.
    private Object dataLock = new Object();

    // The list of all InboundConfigListener objects
    private List listeners = new ArrayList();

    // The lock that is taken to modify the list of listeners
    private Object listenersLock = new Object();

    /**
     * Constructs an instance of <b>InboundConfigManager</b>.
     */
    private InboundConfigManager()
    {
        // Private, so getInboundConfigManager is the only way to create an instance.
        Trace.trace(TRACE_MASKT, "<> InboundConfigManager()");
    }

    /**
     * Returns the singleton instance of InboundConfigManager.  Only
     * one instance of InboundConfigManager is created by the JVM.
     *
     * @return the singleton InboundConfigManager instance
     */
    public static synchronized InboundConfigManager getInboundConfigManager()
    {
        Trace.trace(TRACE_MASKT, "-> getInboundConfigManager()");
        // The class-level synchronization makes concurrent first calls create only one instance.
        if (inboundConfigMgr == null)
            inboundConfigMgr = new InboundConfigManager();
        Trace.trace(TRACE_MASKT, "<- getInboundConfigManager()");
        return inboundConfigMgr;
    }

    /**
     * Adds an InboundConfigListener object to the list of listeners.  The
     * InboundConfigListener's <code>inboundConfigChanged()</code> method
     * will be called any time a change is made to the user's inbound
     * configuration settings.
     *
     * @param listener
     *      A non-null InboundConfigListener object
     * @throws IllegalArgumentException
     *      If the value of <code>listener</code> is null
     */
    public void addInboundConfigListener(InboundConfigListener listener)
    {
        Trace.trace(TRACE_MASKT,"-> addInboundConfigListener()");
        // Null is rejected here so the notification loop never meets a null entry. Duplicates are
        // kept, so a listener added twice is notified twice.
        if (listener == null)
            throw new IllegalArgumentException("Null listener");
        synchronized (listenersLock)
        {
            listeners.add(listener);
        }
        Trace.trace(TRACE_MASKT,"<- addInboundConfigListener()");
    }

    /**
     * Removes an InboundConfigListener object from the list of listeners.
     *
     * @param listener
     *      A non-null InboundConfigListener object
     */
    public void removeInboundConfigListener(InboundConfigListener listener)
    {
        Trace.trace(TRACE_MASKT,"-> removeInboundConfigListener()");
        synchronized (listenersLock)
        {
            // A null or unregistered listener is ignored. ArrayList.remove drops only the first
            // occurrence, so a listener added twice stays registered once.
            if (listener != null)
                listeners.remove(listener);
        }
        Trace.trace(TRACE_MASKT,"<- removeInboundConfigListener()");
    }
    
    /**
     * Returns an InboundConfigData object representing a copy of the
     * user's current inbound configuration settings.
     *
     * @return an InboundConfigData object representing the most up to
     *         date copy of the user's inbound configuration settings
     */
    public InboundConfigData getInboundConfig()
    {
        Trace.trace(TRACE_MASKT,"-> getInboundConfig()");
        InboundConfigData inboundConfigData = null;
        // Holding dataLock keeps a read from overlapping a write in setInboundConfig.
        synchronized (dataLock)
        {
            PersistenceManager persMgr = PersistenceManager.getPersistenceManager();
            if (persMgr.contains(PERSISTENCE_NAME))
            {
                try
                {
                    inboundConfigData = (InboundConfigData) persMgr.read(PERSISTENCE_NAME);
                } catch (PersistenceException pe)
                {
                    (new FrameworkLog(classLogInfo,RcsErrorIds.PERSISTENCE_ERROR,pe)).log();
                    // A read failure is logged and the defaults are returned instead of an
                    // exception, so callers always get a non-null object.
                    inboundConfigData = new InboundConfigData();
                }
            } else
            {
                // No inbound configuration data found; return the default settings
                inboundConfigData = new InboundConfigData();
            }
        }
        Trace.trace(TRACE_MASKT,"<- getInboundConfig()");
        return inboundConfigData;
    }
    
    /**
     * Saves a copy of the user's inbound configuration settings and notifies
     * all listeners of the change.
     *
     * @param inboundConfigData
     *     an InboundConfigData object representing a copy of the user's
     *     inbound configuration settings to be saved by the inbound
     *     configuration manager
     */
    public void setInboundConfig(InboundConfigData inboundConfigData)
    {
        Trace.trace(TRACE_MASKT,"-> setInboundConfig()");
        // Called outside the lock. A null argument throws NullPointerException here, before
        // anything is written.
        Trace.trace(TRACE_MASKF,inboundConfigData.toString());
        synchronized (dataLock)
        {
            // If the write throws PersistenceException, it is logged and no listener is notified.
            try
            {
                // Save the new inbound configuration data
                PersistenceManager.getPersistenceManager().write(PERSISTENCE_NAME,
                                                                 inboundConfigData);

                // Notify all the listeners of the change
                synchronized (listenersLock)
                {
                    // listenersLock is taken while dataLock is held. Any code taking both must use
                    // this order. The copy comes from getInboundConfig, which re-enters dataLock
                    // on the same thread, so listeners see the stored settings rather than the
                    // caller's object.
                    if (listeners.size() > 0)
                    {
                        // The listener needs a data copy
                        InboundConfigData dataCopy = getInboundConfig();

                        // Create an event object for notification
                        InboundConfigEvent event = new InboundConfigEvent (this,
                                                       InboundConfigEvent.TYPE_UPDATED,
                                                       dataCopy);

                        // Notify all listeners that the data was modified
                        Iterator iterator = new ArrayList(listeners).iterator();
                        // Listeners run on the calling thread with both locks held. The loop
                        // walks a copy of the list, so a listener that adds or removes listeners
                        // from its callback takes effect from the next notification.
                        while (iterator.hasNext())
                        {
                            InboundConfigListener listener = (InboundConfigListener)iterator.next();
                            String className = listener.getClass().getName();
                            Trace.trace(TRACE_MASKF,"-> "+className+".inboundConfigChanged()");
                            // Only PersistenceException is caught. A runtime exception from a
                            // listener skips the remaining listeners and propagates to the caller
                            // after the data is already written.
                            listener.inboundConfigChanged(event);
                            Trace.trace(TRACE_MASKF,"<- "+className+".inboundConfigChanged()");
                        }
                    }
                }
            } catch (PersistenceException pe)
            {
                (new FrameworkLog(classLogInfo,RcsErrorIds.PERSISTENCE_ERROR,pe)).log();
            }
        }
        Trace.trace(TRACE_MASKT,"<- setInboundConfig()");
    }

    /**
     * Checks whether the RCS machine is currently allowed to provide any
     * unattended service to a client.
     *
     * @return true if unattended service is allowed, false otherwise
     */
    public boolean isUnattendedServiceAllowedNow()
    {
        Trace.trace(TRACE_MASKT, "-> isUnattendedServiceAllowedNow()");
        
        // By default, new configurations will not allow unattended service
        boolean isAllowed = false;

        // Get the current date and time in order to determine if unattended
        // service is currently allowed
        Date now = new Date();
        
        // Retrieve the current contents of the RCS machine's inbound
        // configuration data
        InboundConfigData inCfgData = getInboundConfig();
        // The settings are read afresh from persistence on every call.
        Trace.trace(TRACE_MASKF, "now="+now);
        Trace.trace(TRACE_MASKF, inCfgData.toString());

        // Check if unattended service is enabled or not
        if (inCfgData.isAllowUnattendedService())
        {
            int durationType = inCfgData.getUnattendedDurationType();

            // Any type other than the three constants leaves isAllowed false.
            if (durationType == InboundConfigData.DURATION_TYPE_CONTINUOUS)
            {
                // The current configuration allows continuous unattended service
                isAllowed = true;
                
            } else if (durationType == InboundConfigData.DURATION_TYPE_AUTOMATIC)
            {
                // Get the number of days following a reported problem during which
                // the RCS machine will provide unattended service by default
                int autoDays = inCfgData.getUnattendedAutoDays();
                
                // The date of the last problem is not determined yet; the current
                // time is used instead
                Date lastProblemOpen = new Date();
                
                // The expiration is not yet computed from autoDays; the current
                // time is used instead
                Date expiration = new Date();

                Trace.trace(TRACE_MASKF, "lastProblemOpen="+lastProblemOpen);
                Trace.trace(TRACE_MASKF, "expiration="+expiration);

                // Determine whether unattended service is still allowed
                if (now.before(expiration))
                    isAllowed = true;

            } else if (durationType == InboundConfigData.DURATION_TYPE_TEMPORARY) 
            {
                Date tempStart = inCfgData.getUnattendedTempStart();
                Date tempEnd   = inCfgData.getUnattendedTempEnd();
                // Both dates are required, and both bounds are exclusive. For a window from 09:00
                // to 17:00, exactly 09:00:00.000 and exactly 17:00:00.000 are refused, while 12:00
                // is allowed.
                if ((tempStart != null) && (tempEnd != null))
                    if (now.after(tempStart) && now.before(tempEnd))
                        isAllowed = true;
            }
        }

        Trace.trace(TRACE_MASKT, "<- isUnattendedServiceAllowedNow() "+isAllowed);
        return isAllowed;
    }

    /**
     * Provides the interface that the Save/Restore component will use
     * to save and restore a user's inbound configuration settings
     */
    public static class SaveRestore implements CustomizableData
    {
        /**
         * Creates a save and restore support instance.
         */
        public SaveRestore()
        {
            Trace.trace(TRACE_MASKT,"<> SaveRestore");
        }

        /**
         * Returns a UIInfo object containing two localized character
         * strings: one defining a short name for the data and one
         * containing a caption explaining what this data object is
         * and what it does.
         *
         * @return a UIInfo containing the info for the save/restore UI
         */
        public UIInfo getUIInfo()
        {
            // Both keys must exist in the RES_MSGS bundle.
            LocalizableText name = new LocalizableText(RES_MSGS, MSG_DATA_NAME);
            LocalizableText caption = new LocalizableText(RES_MSGS, MSG_DATA_CAPTION);
            return (new UIInfo(name,caption));
        }
        
        /**
         * Returns the saveable inbound configuration data for a user.
         *
         * @return a Serializable instance containing the user's inbound
         *         configuration data
         */
        public Serializable getSaveableData()
        {
            Trace.trace(TRACE_MASKT,"-> getSaveableData()");
            InboundConfigManager cfgMgr = InboundConfigManager.getInboundConfigManager();
            InboundConfigData inConfigData = cfgMgr.getInboundConfig();
            Trace.trace(TRACE_MASKF,inConfigData.toString());
            Trace.trace(TRACE_MASKT,"<- getSaveableData()");
            // Returns the Persistent form rather than InboundConfigData, so the saved data carries
            // its version and restoreData can pass it to the PersistentData constructor.
            return inConfigData.getPersistentData();
        }
        
        /**
         * Restores the saved data object.  This method returns the
         * inbound configuration object retrieved from the save/restore
         * interface to its previously saved state.
         *
         * @param savedData
         *        a Serializable instance containing the user's previously
         *        saved inbound configuration data
         */
        public void restoreData(Serializable savedData)
        {
            Trace.trace(TRACE_MASKT,"-> restoreData()");
            try
            {
                // Data of any other type fails here. The exception is caught below and the stored
                // settings are left unchanged.
                PersistentData persistentData = (PersistentData)savedData;
                InboundConfigData inConfigData = new InboundConfigData(persistentData);
                InboundConfigManager cfgMgr = InboundConfigManager.getInboundConfigManager();
                // The restore goes through setInboundConfig, so it is written and listeners are
                // notified just as for a user edit.
                cfgMgr.setInboundConfig(inConfigData);
            } catch (Exception e)
            {
                // Log restore exceptions
                (new FrameworkLog(classLogInfo,RcsErrorIds.PERSISTENCE_ERROR,e)).log();
            }
            Trace.trace(TRACE_MASKT,"<- restoreData()");
        }

        public String getCustomDataKey()
        {
            // The same name as the persistence entry.
            return PERSISTENCE_NAME;
        }
    }
} // end of InboundConfigManager class
