package com.ibm.hwmca.base.time;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * Represents an Attention to a console user about the status
 * of a master time source.
 */

public class ConsoleTimeSyncAttention extends Attention
{

    /*
     *-------------------------------------------------------------------
     * Constants
     *-------------------------------------------------------------------
     */
    /**
     * Class name of the tasklet that handles this attention's details.
     */
    private static final String DETAILS_PROCESSOR_CLASS_NAME =
        "com.ibm.hwmca.base.time.ConsoleTimeSyncAttentionTasklet";

    /*
     *-------------------------------------------------------------------
     * Instance variables
     *-------------------------------------------------------------------
     */

    /**
     * ObjectId of the master time source that made this Attention.
     */
    private ObjectId masterTimeSourceObjectId;

    /*
     *-------------------------------------------------------------------
     * Constructors
     *-------------------------------------------------------------------
     */

    /**
     * Constructs a ConsoleTimeSyncAttention.
     *
     * @param id the object id of the managed object that represents this attention's Subscriber
     * @param text the attention's text
     * @param masterId the object id of the master time source represented by this attention
     */
    public ConsoleTimeSyncAttention(ObjectId id, LocalizableText text, ObjectId masterId)
        {
        // Pass these arguments up to Attention
        super(id, text);

        // Remember the master time source
        masterTimeSourceObjectId = masterId;
    }

    /**
     * Constructs a ConsoleTimeSyncAttention from the given PersistentData.
     *
     * @param p the PersistentData to restore
     * @param persistentStorageKey the key of the Attention to restore
     * @throws PersistenceException if there is a problem restoring this Attention's state
     */
    private ConsoleTimeSyncAttention(PersistentData p, String persistentStorageKey)
        throws PersistenceException
    {

        // Pass these arguments up to Attention
        super(((ConsoleTimeSyncAttentionPersistentData) p).superclassPersistentData, persistentStorageKey);

        // Restore this ConsoleTimeSyncAttention's instance data
        masterTimeSourceObjectId = ((ConsoleTimeSyncAttentionPersistentData) p).masterTimeSourceObjectId;
    }

    /**
     * The details tasklet is named by a plain string, so renaming or moving
     * ConsoleTimeSyncAttentionTasklet is not caught by the compiler.
     */
    public String getAttentionDetailsClassName()
    {
        return DETAILS_PROCESSOR_CLASS_NAME;
    }

    /*
     *-------------------------------------------------------------------
     * Public methods
     *-------------------------------------------------------------------
     */

    /**
     * Gets the object id of the master time source.
     *
     * @return the object id of the master time source.
     */
    public ObjectId getMasterTimeSourceObjectId()
    {
        // Null if null was passed to the public constructor; the value is returned exactly as it
        // was stored or restored.
        return masterTimeSourceObjectId;
    }

    /**
     * Gets the persistent data for this Attention.
     *
     * @return the persistent data of this Attention.
     * @see com.ibm.hwmca.fw.persist.PersistentData
     */
    public PersistentData getPersistentData()
        {

        // Set the persistent data for this instance
        ConsoleTimeSyncAttentionPersistentData p = new ConsoleTimeSyncAttentionPersistentData();
        // The superclass state is nested rather than merged, so the restoring constructor can hand
        // it straight back to Attention. That constructor casts its argument to this container
        // type, so it only accepts data produced here.
        p.superclassPersistentData = super.getPersistentData();
        // The master id is stored as the same reference, even when it is null.
        p.masterTimeSourceObjectId = masterTimeSourceObjectId;

        return(p);

    }

    /*
     *-------------------------------------------------------------------
     * Inner classes
     *-------------------------------------------------------------------
     */

    /**
     * Container for an Attention's persistent data.
     */
    private static class ConsoleTimeSyncAttentionPersistentData implements PersistentData
    {

        /*
         *-------------------------------------------------------------------
         * Constants
         *-------------------------------------------------------------------
         */

        /**
         * Serial version UID for this class.
         */
        private final static long serialVersionUID = -1;

        /*
         *-------------------------------------------------------------------
         * Instance variables
         *-------------------------------------------------------------------
         */

        /**
         * The persistent data for the superclass of this class.
         */
        public PersistentData superclassPersistentData;

        /**
         * Object Id of the master time source managed object of this Attention
         */
        public ObjectId masterTimeSourceObjectId;

        }


}
