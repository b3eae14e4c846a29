package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;

/**
*  A schedulable operation bound to its target and schedule, together with
*  its creation and execution details.
* 
*/
public class ScheduledOperation implements Persistable 
{
    private static final String      CLASS_NAME             = "[ScheduledOperation] ";
    private static final String      TRACE_MASKT            = "XTIMxxxT";
    private static final String      TRACE_MASKF            = "XTIMxxxF";
    private static final String      TRACE_MASKD            = "XTIMxxxD";
    
    /**
     * The restore constructor accepts only data written with exactly this value; any older or
     * newer value is rejected.
     */
    private static final long        CURRENT_VERSION        = 1L;   // latest version
    private static final String      PERSISTENCE_NAMESPACE  = ScheduledOperation.class.getName();

    /**
     * Shared by both constructors and guarded by lock. The id is not persisted, so ids are unique
     * only within one run and restored operations get new ones.
     */
    private static long              nextID = 0L;
    private static Object            lock   = new Object();
    
    private long                     id;
    private String                   persistenceKey;
    private Date                     lastExecutionDate;
    private boolean                  lastExecutionStatus;
    private Date                     creationDate;
    private Integer                  creationInterface;
    private LocalizableText          creationUserid;
    private LocalizableText          creationSourceNetID;
    private LocalizableText          creationSourceName;
    private OperationTarget          target;
    private Schedulable              schedulable;
    private Schedule                 schedule;
    private Object                   parms;
    
    /*
     * Constructor.  This method will fill in creation-related data from the
     * current user/session/cpc context.
     * 
     * @param target The target of the schedulable operation.
     * @param schedulable The schedulable operation.
     * @param schedule The schedule describing the date/time the operation is to be performed.
     * @param parms  An object defining a context that, along with the schedulable
     *          operation, can be used to persist the underlying task.  This parameter
     *          is optional and can be <code>null</code>
     */
    public ScheduledOperation( final OperationTarget target, final Schedulable schedulable, final Schedule schedule, final Object parms )
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> ScheduledOperation()");
        if ( ( target == null ) || 
             (  schedulable == null ) ||
             ( schedule == null ) ) {
            throw new IllegalArgumentException("Illegal null value ");
        }
        synchronized ( ScheduledOperation.lock ) {
            // Incremented before assignment, so the first id issued is 1.
            id = ScheduledOperation.nextID += 1;
        }
        this.target = target;
        this.schedulable = schedulable;
        this.schedule = schedule;
        this.parms = parms;

        // fillin creation details from user context
        final UserContext userContext = UserContext.getCurrentUserContext();
        creationDate = new Date();
        creationUserid = new LocalizableText(userContext.getUserid());
        // get the SIM net id for the creation source net id
        try {
            byte[] simNetid = null;
            // Only the first 8 bytes are used, decoded with the platform default charset. A failed
            // or shorter read is caught and the placeholder text is used.
            simNetid = SimServer.getSimServer().readSim(SimServer.XMRC_BASE_NETNAME);
            this.creationSourceNetID = new LocalizableText(new String(simNetid,0,8));
        } catch (final Exception exception) {
            Trace.trace(TRACE_MASKF, CLASS_NAME + "   Exception caught while reading SIM field...");
            Trace.trace(TRACE_MASKF, exception);
            this.creationSourceNetID = new LocalizableText("????");
        }
        this.creationSourceName = new LocalizableText(HMC.getHMC().getUIInfo().getName());
        // map the user context type to the creation interface name number
        switch (userContext.getType()) {
            case UserContext.TYPE_HMC:
            case UserContext.TYPE_SYSTEM:
               creationInterface = new Integer(SchedOpsConstants.INTF_HMCLIC);
               break;
            case UserContext.TYPE_USER:
               creationInterface = new Integer(SchedOpsConstants.INTF_HMC);
               break;
            case UserContext.TYPE_API:
               creationInterface = new Integer(SchedOpsConstants.INTF_HMCAPI);
               break;
            default:
               creationInterface = new Integer(SchedOpsConstants.INTF_UNKNOWN);
               break;
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< ScheduledOperation()");
    }    // constructor
    
    /**
     * This persistence constructor takes a <code>PersistentData</code> object
     * as parameter to then get its data and recreate an instance.
     * 
     * @param persistentData the permanent data instance whose value will fill
     *            the future instance of <code>ScheduledOperation</code>.
     * @param key the persistence key of the data.
     * @throws PersistenceException if the persisted data has an incompatible version.    
     */
    
    public ScheduledOperation( final PersistentData persistentData, final String key ) throws PersistenceException
    {        
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<> ScheduledOperation( PersistentData )");

        // Only the PersistedData produced by getPersistentData is accepted; any other type raises
        // ClassCastException.
        PersistedData pd = (PersistedData) persistentData; 
        PersistenceManager persistenceManager = PersistenceManager.getPersistenceManager();

        if (pd.version != ScheduledOperation.CURRENT_VERSION) 
        {
           throw new PersistenceException("Incompatible versions");
        }
        
        this.persistenceKey      = key;
        this.creationDate        = (Date) persistenceManager.containedFormToObject(pd.creationDate);
        this.creationInterface   = (Integer) persistenceManager.containedFormToObject(pd.creationInterface);
        this.creationUserid      = (LocalizableText) persistenceManager.containedFormToObject(pd.creationUserid);
        this.creationSourceNetID = (LocalizableText) persistenceManager.containedFormToObject(pd.creationSourceNetID);
        this.creationSourceName  = (LocalizableText) persistenceManager.containedFormToObject(pd.creationSourceName);
        
        // The optional fields are read only when present, matching getPersistentData, which writes
        // them only when set.
        if (pd.lastExecutionDate != null)
        {
            this.lastExecutionDate   = (Date) persistenceManager.containedFormToObject(pd.lastExecutionDate);
        }
        this.lastExecutionStatus = pd.lastExecutionStatus;

        this.schedule      = (Schedule) persistenceManager.containedFormToObject(pd.schedule);        
        this.schedulable    = (Schedulable) persistenceManager.containedFormToObject(pd.schedulable);
        
        if (pd.parms != null) {
            this.parms          = persistenceManager.containedFormToObject(pd.parms);
        }
        
        final ObjectId targetId   = (ObjectId) persistenceManager.containedFormToObject(pd.targetID);
        // The target must already be registered when data is restored. The HMC is checked
        // separately, and any other missing target raises IllegalStateException.
        ManagedObject target = (ManagedObject) ManagedObjectManager.getManagedObjectManager().get(targetId);
        
        // the HMC itself is not held by the managed object manager
        if (target == null) {
            if (HMC.getHMC().getObjectId().equals(targetId)) {
                target = HMC.getHMC();
            }
            else {
                throw new IllegalStateException("Managed Object not found");
            }
        }
        this.target = (OperationTarget) target;
        
        // A fresh id is issued because ids are not part of the persisted data.
        synchronized (lock) {
            this.id = ++nextID;
        }
        // toString needs the target, the schedulable and its descriptor to be non-null, and it
        // evaluates the schedule against the current time.
        Trace.trace(TRACE_MASKF, CLASS_NAME + "\t" + this.toString());
    }    // persistence constructor
    

     // ------------------------------------------------------------------------

    /**
     *  Get the target of this scheduled time-based operation
     * 
     *  @return The target of this operation
     * 
     */
    public final OperationTarget getOperationTarget()
    {
        return (target);
    }
    
    /**
     *  Get the schedulable of this scheduled time-based operation
     * 
     *  @return The schedulable of this operation
     * 
     */
    public final Schedulable getSchedulable()
    {
        return (schedulable);
    }
    
    /**
     *  Get the schedule of this scheduled time-based operation
     * 
     *  @return The schedule of this operation
     * 
     */
    public final Schedule getSchedule()
    {
        return (schedule);
    }
    
    /**
     *  Get the parameters of this scheduled operation.
     * 
     *  @return The parameters, as an object
     * 
     */
    public final Object getOperationParameters()
    {
        return (parms);
    }

    /**
     *  Get the creation date of the scheduled operation.
     * 
     *  @return The date this scheduled operation was created.
     * 
     */
    public Date getCreationDate()
    {
        return (creationDate);
    }
    
    /**
     *  Get the creation interface of the scheduled operation.
     * 
     *  @return The interface used to create this scheduled operation.
     * 
     */
    public int getCreationInterface()
    {
        return (creationInterface);
    }
    
    /**
     *  Get the creation userid of the scheduled operation.
     * 
     *  @return The userid that initiated the creation of this schedule
     *          operation.
     * 
     */
    public LocalizableText getCreationUserid()
    {
        return (creationUserid);
    }
    
    /**
     *  Get the creation source's Network ID of the scheduled operation.
     * 
     *  @return The source Network Id of the creation task
     * 
     */
    public LocalizableText getCreationSourceNetID()
    {
        return (creationSourceNetID);
    }
    
    /**
     *  Get the creation source's Object Name of the scheduled operation.
     * 
     *  @return The source name of the creation task.
     * 
     */
    public LocalizableText getCreationSourceName()
    {
        return (creationSourceName);
    }
    
    /**
     *  Get the last execution date of the scheduled operation.
     * 
     *  @return The date this scheduled operation was last perfomed.
     * 
     */
    public Date getLastExecutionDate()
    {
        return (lastExecutionDate);
    }
    
    /**
     *  Get the last execution status of the scheduled operation.
     * 
     *  @return The status of the scheduled operation's most recent perform
     * 
     */
    public boolean getLastExecutionStatus()
    {
        return (lastExecutionStatus);
    }
    
    /**
     *  Get the unique id of the scheduled operation.
     * 
     *  @return The unique id of this scheduled operation.
     * 
     */
    public long getUniqueID()
    {
        return (id);
    }
    
    
    /**
     *  Get the persistence namespace of the scheduled operation.  This is 
     *  the class name.
     *  
     *  @return The persistence namespace.
     * 
     */
    public static String getPersistenceNameSpace()
    {
        return (PERSISTENCE_NAMESPACE);
    }
    
    /**
     *  Set the creation date of the scheduled operation.
     * 
     *  @param creationDate The date this scheduled operation was created.
     * 
     */
    public void setCreationDate(final Date creationDate)
    {
        this.creationDate = new Date(creationDate.getTime());
    }
    
    /**
     *  Set the creation interface of the scheduled operation.
     * 
     *  @param creationInterface The interface used to create this scheduled 
     *         operation. 
     * 
     */
    public void setCreationInterface(final int creationInterface)
    {
        this.creationInterface = new Integer(creationInterface);
    }
    
    /**
     *  Set the creation userid of the scheduled operation.
     * 
     *  @param creationUserid The userid that initiated the creation of this 
     *         schedule operation.
     * 
     */
    public void setCreationUserid(final String creationUserid)
    {
        this.creationUserid = new LocalizableText(creationUserid);
    }
    
    /**
     *  Set the creation sourceNetId of the scheduled operation.
     * 
     *  @param sourceNetId The source NetId the Scheduled Operation was created
     *         on.
     * 
     */
    public void setCreationSourceNetID(final String sourceNetId)
    {
        this.creationSourceNetID = new LocalizableText(sourceNetId);
    }
    
    /**
     *  Set the creation source name of the scheduled operation.
     * 
     *  @param creationSourceName The source name where this scheduled operation
     *         was created.
     * 
     */
    public void setCreationSourceName(final String creationSourceName)
    {
        this.creationSourceName = new LocalizableText(creationSourceName);
    }
    
    
    /**
     *  Set the lastExecutionDate of the scheduled operation.
     * 
     *  @param executionDate The date the the scheduled operation was last
     *         performed.
     * 
     */
    public void setLastExecutionDate(final Date executionDate)
    {
        this.lastExecutionDate  = new Date(executionDate.getTime());
    }
    
    /**
     *  Set the last execution status.
     * 
     *  @param executionStatus The status of the last performance.
     * 
     */
    public void setLastExecutionStatus(final boolean executionStatus)
    {
        this.lastExecutionStatus  = executionStatus;
    }
    

   /**
    * Persists this scheduled operation into its persistence repository. 
    * 
    * @throws PersistenceException if a persistence error occurs
    */
    public synchronized void persist() throws PersistenceException 
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> persist()");
        final PersistenceManager persistenceManager = PersistenceManager.getPersistenceManager();
        
        // The first call creates a child record under the namespace and keeps its key. Later
        // calls, and calls on restored instances, overwrite that same record.
        if (this.persistenceKey == null) {
            // if this instance has not being persisted then request persistence
            this.persistenceKey = persistenceManager.writeChild(ScheduledOperation.PERSISTENCE_NAMESPACE, this);
        }
        else {
            // if it has already been persisted replace the persisted copy
            // matching the key 
            persistenceManager.write(this.persistenceKey, this);
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< persist()");
    }
    
    /**
     * Does nothing if this instance was never persisted or restored.
     */
    public synchronized void unpersist()  throws PersistenceException 
    {
        Trace.trace(TRACE_MASKT, CLASS_NAME + ">> unpersist()");
        final PersistenceManager persistenceManager = PersistenceManager.getPersistenceManager();

        if (this.persistenceKey != null)
        {
            persistenceManager.delete(this.persistenceKey);
        }
        Trace.trace(TRACE_MASKT, CLASS_NAME + "<< unpersist()");
    }
    
    public PersistentData getPersistentData()  
    {
        final PersistenceManager persistenceManager = PersistenceManager.getPersistenceManager();
        final PersistedData pd = new PersistedData();
        
        // current (max) version will be used in the constructor as compatibility id
        pd.version = ScheduledOperation.CURRENT_VERSION;  
    
        pd.creationDate        = persistenceManager.objectToContainedForm(this.creationDate);
        pd.creationInterface   = persistenceManager.objectToContainedForm(this.creationInterface);
        pd.creationUserid      = persistenceManager.objectToContainedForm(this.creationUserid);
        pd.creationSourceNetID = persistenceManager.objectToContainedForm(this.creationSourceNetID);
        pd.creationSourceName  = persistenceManager.objectToContainedForm(this.creationSourceName);
        
        if (this.lastExecutionDate != null)
        {
            pd.lastExecutionDate   = persistenceManager.objectToContainedForm(this.lastExecutionDate);
        }
        pd.lastExecutionStatus = this.lastExecutionStatus;
        
        // The target is stored by its ObjectId, so it must be a ManagedObject.
        pd.targetID = persistenceManager.objectToContainedForm(((ManagedObject) this.target).getObjectId()); 
        pd.schedule = persistenceManager.objectToContainedForm(this.schedule);
        pd.schedulable = persistenceManager.objectToContainedForm(this.schedulable);
        if (parms != null) {
            pd.parms = persistenceManager.objectToContainedForm(parms);
        }
            
        return (pd);
    }
    
    /**
     * This implemenation returns <code>true</code> so as to allow the
     * persistence manager to upgrade persisted data objects.
     * 
     * @return <code>true</code>
     */
    public boolean isUpgradeData()
    {
        return true;
    }
    
    /**
     * A persistentData class that encapsulated all the data required to 
     * persist the information stored in the class ScheduledOperation.
     */
    private static class PersistedData implements PersistentData 
    {
        /**
         * Fixed serialVersionUID. Compatibility of stored data is decided by the version field,
         * which the restore constructor checks.
         */
        private static final long serialVersionUID = -1;

        public long version;
        
        public Object creationDate;
        public Object creationInterface;
        public Object creationUserid;
        public Object creationSourceNetID;
        public Object creationSourceName;
        public Object lastExecutionDate;
        public boolean lastExecutionStatus;
        public Object targetID;
        public Object schedulable;
        public Object schedule;
        public Object parms;
        
    }    // PersistedData

    
    // -----------------------------------------------------------------------------   
    
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        sb.append("ScheduledOperation=[");
        sb.append("Target=");
        sb.append(target.getDisplayableName());
        sb.append("; Operation=");
        sb.append(schedulable.getDescriptor().getDescription());
        sb.append("; ");
        sb.append(schedule);
        sb.append("; Parms=");
        sb.append(parms);
        sb.append("]");
        return (sb.toString());
    }

    
}    // ScheduledOperation
