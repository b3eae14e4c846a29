package com.ibm.hwmca.fw.attn;

import com.ibm.hwmca.fw.attn.np.AttentionCoreInfo;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Date;
import java.util.TimeZone;

/**
 * This is the base class for all the persistable Hardware Attention
 * objects.  It should be used by all Hardware Attention classes that
 * are persisted.
 */
public class Attention implements Persistable
{
	private static final String TRACE_MASKT = "XEMP000T";
	private static final String TRACE_MASKF = "XEMP000F";
	private static final String TRACE_MASKD = "XEMP000D";

	/**
	 * Core information for an Attention.
	 * This contains everything that is shared among all versions
	 * of the attention (info, warning, error, etc.).
	 */
	private AttentionCoreInfo coreInfo;

	/**
	 * Used to store the persistence key for this Attention even if it was
	 * not explicitly persisted.  This allows objects that are part of a
	 * persistent state that reference Attention objects to read the
	 * persistent data and construct a new object with a valid persistence
	 * key.
	 */
	private String persistenceKey = null;

	/**
	 * Creates an Attention with a new Attention ID.
	 * It also sets the creation date and TimeZone to the current date
	 * and time, but it does not persist the attention.
	 * <p>
	 * The ManagedObject must exist for the Attention to be
	 * successfully created.
	 *
	 *
	 * @param moID The Object ID of the Managed Object this
	 *             Attention is associated with.
	 * @param text The descriptive text to be displayed for the
	 *             Attention.  Cannot be null.
	 */
	public Attention(ObjectId moID, LocalizableText text)
	{
		// Like every path that creates a new AttentionID, this throws
		// UnsupportedOperationException on a client location.
		this(moID, text, new Date());
	}

	/**
	 * This constructor allows a creation date to be set.
	 *
	 *
	 * @param moID The Object ID of the Managed Object this
	 *             Attention is associated with.
	 * @param text The descriptive text to be displayed for the
	 *             Attention.  Cannot be null.
	 * @param date Date the Attention was created.  Cannot be null.
	 */
	public Attention(ObjectId moID, LocalizableText text, Date date)
	{
		super();

		Trace.trace(TRACE_MASKT,
			">> Attention()");

		// Nulls are rejected before the lookup, so a null moID fails with IllegalArgumentException
		// rather than inside the manager.
		if (moID == null ||
			text == null ||
			date == null)
		{
			throw new IllegalArgumentException("Illegal null value");
		}

		// make sure that managed object exists, otherwise attention has no
		// meaning

		ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

		ManagedObject mo = (ManagedObject)mom.get(moID);

		// The HMC's own ObjectId is accepted even when the manager holds no object for it.
		if (mo == null &&
			!moID.equals(HMC.getHMC().getObjectId()))
		{
			throw new IllegalArgumentException("ManagedObject not found");
		}

		// Creating the AttentionID advances and persists the shared counter. Each call uses up an
		// ID even if this attention is never persisted.
		coreInfo = new AttentionCoreInfo(new AttentionID(), moID, date, text);
		coreInfo.setTimeZone(TimeZone.getDefault());

		Trace.trace(TRACE_MASKT,
			"<< Attention() : Attention = " + this);
	}

	/**
	 * Creates the Attention after loading the persistent data into memory
	 * from the persistent store.
	 *
	 *
	 * @param persistentData Persistent data to be restored.  It should
	 *                       be the same class that is returned by getPersistentData.
	 * @param persistenceKey Key to this object in the persistent store.
	 *
	 * @exception PersistenceException Thrown if the persisted version is
	 *                                 not compatible.
	 */
	protected Attention(PersistentData persistentData, String persistenceKey)
		throws PersistenceException
	{
		super();

		Trace.trace(TRACE_MASKT,
			">> Attention( PersistentData, String ) : Key = " + persistenceKey);

		// Other PersistentData types fail the cast with ClassCastException. Only version 1 is
		// accepted, so 0, the field default, is rejected as incompatible.
		AttentionPersistentData data = (AttentionPersistentData)persistentData;

		if (data.version == AttentionPersistentData.CURRENT_VERSION)
		{
			// Keeping the key means a later persist overwrites this entry instead of writing a new
			// child.
			this.persistenceKey = persistenceKey;

			// A fresh ID here advances the counter and throws on a client location.
			if (data.attnID == null)
			{
				// no attention ID was persisted, so generate a new one

				this.coreInfo = new AttentionCoreInfo(new AttentionID(),
					data.moID,
					data.date,
					data.text);
			}
			else
			{
				this.coreInfo = new AttentionCoreInfo(data.attnID,
					data.moID,
					data.date,
					data.text);
			}

			if (data.zone == null)
			{
				// TimeZone was not persisted, use the default TimeZone

				this.coreInfo.setTimeZone(TimeZone.getDefault());
			}
			else
			{
				this.coreInfo.setTimeZone(data.zone);
			}

			Trace.trace(TRACE_MASKT,
				"<< Attention( PersistentData, String ) : Attention = " + this);
		}
		else
		{
			throw new PersistenceException("Incompatible versions");
		}
	}

	/**
	 * Returns the Attention ID.  This can not be <code>null</code>.
	 *
	 *
	 * @return the Attention ID
	 */
	public final AttentionID getAttentionID()
	{
		return this.coreInfo.getAttentionID();
	}

	/**
	 * Returns the Managed Object ID for the Managed Object that this
	 * Attention is associated with.  This can not be <code>null</code>.
	 *
	 *
	 * @return the Managed Object ID for the Attention
	 */
	public final ObjectId getManagedObjectID()
	{
		return this.coreInfo.getManagedObjectID();
	}


	/**
	 * Returns the date/time the Attention was created.  This can not be
	 * <code>null</code>.
	 *
	 *
	 * @return the date/time the Attention was created
	 */
	public final Date getCreationDate()
	{
		return this.coreInfo.getCreationDate();
	}

	/**
	 * Sets the TimeZone for this attention.  This is used to convert UTC
	 * to local time.
	 *
	 *
	 * @param timezone the TimeZone of the machine this is running on
	 */
	public final void setCreationTimeZone(TimeZone timezone)
	{
		this.coreInfo.setTimeZone(timezone);
	}

	/**
	 * Returns the TimeZone for the attention.  If no TimeZone has been
	 * set yet, this will return <code>null</code>.
	 *
	 *
	 * @return the creation time zone, or null if none exists
	 */
	public final TimeZone getCreationTimeZone()
	{
		return this.coreInfo.getTimeZone();
	}

	/**
	 * Returns the description for the Attention.  This may not be
	 * <code>null</code>.
	 *
	 *
	 * @return the description for the Attention
	 */
	public final LocalizableText getDescription()
	{
		return this.coreInfo.getDescription();
	}

	/**
	 * Returns the AttentionCoreInfo object for this Attention.
	 *
	 *
	 * @return the AttentionCoreInfo object for this Attention
	 */
	public final AttentionCoreInfo getCoreInfo()
	{
		return this.coreInfo;
	}

	/**
	 * Returns the Attention, or <code>null</code> if not found.  Both
	 * parameters must be specified.
	 *
	 *
	 * @param moID the Object ID of the managed object that the AttentionID
	 *             must be associated with
	 * @param attnID the Attention ID of the Attention to be returned
	 *
	 * @return the Attention, or null if not found
	 */
	public final static Attention getAttention(ObjectId moID, AttentionID attnID)
	{
		Attention attn = null;

		if (moID != null && attnID != null)
		{
			// Unlike deleteAttention, null arguments or an unknown managed object just give null.
			ManagedObject mo = (ManagedObject)ManagedObjectManager.getManagedObjectManager().get(moID);

			if (mo != null)
			{
				attn = mo.getAttention(attnID);
			}
		}

		return attn;
	}

	/**
	 * Deletes the Attention, if it exists.
	 * <p>
	 * If no MO or AttentionID is specified, an
	 * <code>IllegalArgumentException</code> is thrown.
	 *
	 *
	 * @param moID the Object ID of the managed object that the AttentionID
	 *             must be associated with
	 * @param attnID the Attention ID of the Attention to be deleted from
	 *               the Attention table
	 *
	 * @return always <code>false</code>
	 */
	public final static boolean deleteAttention(ObjectId moID, AttentionID attnID)
	{
		// Nothing sets this to true, so the method returns false whether or not an attention was
		// removed.
		boolean result = false;

		if (moID == null ||
			attnID == null)
		{
			throw new IllegalArgumentException("Illegal null value");
		}

		ManagedObject mo = (ManagedObject)ManagedObjectManager.getManagedObjectManager().get(moID);

		if (mo != null)
		{
			Attention attn = mo.getAttention(attnID);

			if (attn != null)
			{
				mo.removeAttention(attn);
			}
		}

		return result;
	}

	/**
	 * Returns the name of the class that contains the Attention Details
	 * for this type of Attention.  This will be <code>null</code> if there
	 * is no Attention Details dialog for this type of Attention.
	 *
	 *
	 * @return the name of the class that contains the Details information
	 */
	public String getAttentionDetailsClassName()
	{
		return null;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append(getClass().getName());
		buffer.append("=[ManagedObject ID=");
		buffer.append(this.coreInfo.getManagedObjectID());
		buffer.append(",Attention ID=");
		buffer.append(this.coreInfo.getAttentionID());
		buffer.append(",Creation Date=");
		buffer.append(this.coreInfo.getCreationDate());
		buffer.append(",Description=");
		buffer.append(this.coreInfo.getDescription());
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Returns persistent data for this attention. This can be used to reproduce
	 * this attention after it has been persisted.
	 *
	 *
	 * @return Persistent data for this attention.
	 */
	public PersistentData getPersistentData()
	{
		Trace.trace(TRACE_MASKT,
			">> getPersistentData()");

		AttentionPersistentData data = new AttentionPersistentData();

		// The version written must match what the restoring constructor accepts. Raising
		// CURRENT_VERSION makes older stored data fail there.
		data.version = AttentionPersistentData.CURRENT_VERSION;
		data.attnID = this.getAttentionID();
		data.moID = this.getManagedObjectID();
		data.date = this.getCreationDate();
		// This is null if setCreationTimeZone(null) was called. Restoring then falls back to the
		// default zone.
		data.zone = this.getCreationTimeZone();
		data.text = this.getDescription();

		Trace.trace(TRACE_MASKT,
			"<< getPersistentData()");

		return data;
	}

	/**
	 * Returns whether this persisted state object is data upgraded from the
	 * code from an earlier version.  Not used for an Attention.  (In other
	 * words, all Attentions are NOT upgrade data.)
	 */
	public boolean isUpgradeData()
	{
		return false;
	}

	/**
	 * This persists the hardware attention immediately.  If the attention
	 * has already been persisted, it is persisted again, to allow any
	 * changes in state in the implementor to be saved to persistent storage.
	 */
	public synchronized void persist() throws PersistenceException
	{
		Trace.trace(TRACE_MASKT,
			">> persist()");

		PersistenceManager pm = PersistenceManager.getPersistenceManager();

		// The first call writes a child under the HMC namespace and keeps the returned key. Later
		// calls overwrite that key. The method is synchronized so two concurrent first calls
		// cannot both create children.
		if (this.persistenceKey == null)
		{
			this.persistenceKey = pm.writeChild(HMC.getHMC().getPersistenceNameSpace(),
				this);
		}
		else
		{
			pm.write(this.persistenceKey, this);
		}

		Trace.trace(TRACE_MASKT,
			"<< persist()");
	}

	/**
	 * This removes the persistent Hardware Attention information from
	 * the persistence manager.  If the attention has never been persisted,
	 * nothing is done.
	 */
	public synchronized void unpersist() throws PersistenceException
	{
		Trace.trace(TRACE_MASKT,
			">> unpersist()");

		PersistenceManager pm = PersistenceManager.getPersistenceManager();

		// The key is not cleared after deletion, so a later persist writes back to the same key.
		if (this.persistenceKey != null)
		{
			pm.delete(this.persistenceKey);
		}

		Trace.trace(TRACE_MASKT,
			"<< unpersist()");
	}

	/**
	 * This is the class that stores the persistent data for
	 * Attentions.
	 */
	private static class AttentionPersistentData implements PersistentData
	{
		private static final long serialVersionUID = -1L;
		public static final long CURRENT_VERSION = 1L;

		public long version;      /* default to 0 so compatibility (& conversions) can be isolated */
		public AttentionID attnID;
		public ObjectId moID;
		public Date date;
		public TimeZone zone;
		public LocalizableText text;
	}
}
