package com.ibm.hwmca.fw.attn;

import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * <p>
 * Class that represents an Attention ID.  This class exists to help prevent
 * confusion between Attention IDs and other values of type 'long'.
 */
public final class AttentionID
	implements Persistable, Serializable
{
	private static final long serialVersionUID = 2067220379840760608L;

	private static final String CLASS_NAME = "[AttentionID] ";
	private static final String TRACE_MASKT = "XEMPAIDT";
	private static final String TRACE_MASKF = "XEMPAIDF";
	private static final String TRACE_MASKD = "XEMPAIDD";

	/**
	 * The class name is the key, so one record holds the counter for every AttentionID.
	 */
	private static final String PERSISTENCE_KEY = AttentionID.class.getName();

	private long id = 0L;

	private static Object lock = new Object();
	private static long nextID = 0L;
	private static boolean loaded = false;

	static
	{
		Trace.trace(TRACE_MASKT,
			CLASS_NAME + ">> static");

		// Only non-client locations load the counter, matching the constructor, which refuses to
		// allocate on a client. A failed read is traced and retried when the next ID is allocated.
		if (CommonSystem.getCommonSystem().isLocationClient() == false)
		{
			PersistenceManager pm = PersistenceManager.getPersistenceManager();

			synchronized (AttentionID.lock)
			{
				try
				{
					PersistedMRU data = (PersistedMRU)pm.read(PERSISTENCE_KEY);

					if (data != null)
					{
						// The stored value is the last ID issued. The next constructor call
						// pre-increments it, so 41 stored gives 42.
						AttentionID.nextID = data.mruID;
					}

					AttentionID.loaded = true;

					Trace.trace(TRACE_MASKF,
						CLASS_NAME + "nextID = " + nextID);
				}
				catch (Exception e)
				{
					Trace.trace(TRACE_MASKF, e);
				}
			}
		}

		Trace.trace(TRACE_MASKT,
			CLASS_NAME + "<< static");
	}

	/**
	 * Creates a new AttentionID.  It is persisted.
	 */
	public AttentionID()
	{
		super();

		Trace.trace(TRACE_MASKT,
			CLASS_NAME + ">> AttentionID()");

		if (CommonSystem.getCommonSystem().isLocationClient() == true)
		{
			throw new UnsupportedOperationException("Cannot instantiate on client");
		}

		PersistenceManager pm = PersistenceManager.getPersistenceManager();

		synchronized (AttentionID.lock)
		{
			// Incrementing and writing under one lock keeps the stored value in step with issued
			// IDs. A failed write is only traced, and the ID is still returned.
			if (AttentionID.loaded == false)
			{
				try
				{
					PersistedMRU data = (PersistedMRU)pm.read(PERSISTENCE_KEY);

					if (data != null)
					{
						AttentionID.nextID = data.mruID;
					}

					AttentionID.loaded = true;
				}
				catch (Exception e)
				{
					// Still unreadable (e.g. a damaged record): the ID is issued from the counter
					// held here and the read is tried again at the next allocation.
					Trace.trace(TRACE_MASKF, e);
				}
			}

			this.id = ++AttentionID.nextID;

			try
			{
				pm.write(PERSISTENCE_KEY, new PersistedMRU(this.id));
			}
			catch (Exception e)
			{
				Trace.trace(TRACE_MASKF, e);
			}
		}

		Trace.trace(TRACE_MASKT,
			CLASS_NAME + "<< AttentionID() : " + this.id);
	}

	/**
	 * Creates the AttentionID after loading the persistent data into
	 * memory from the persistent store.
	 * <p>
	 * This does not change the mruID or write to the persistent
	 * store, because it might be called many times.
	 *
	 *
	 * @param	persistentData	Persistent data to be restored.  It should
	 *							be the same class that is returned by
	 *							getPersistentData().
	 *
	 * @exception	PersistenceException	Thrown if the persisted version
	 * 										is not compatible.
	 */
	protected AttentionID(PersistentData persistentData)
		throws PersistenceException
	{
		super();

		Trace.trace(TRACE_MASKT,
			">> AttentionID( PersistentData )");

		PersistedData data = (PersistedData)persistentData;

		if (data.version == PersistedData.CURRENT_VERSION)
		{
			// Restoring never touches nextID or the store, so it can run any number of times.
			this.id = data.attnID;

			Trace.trace(TRACE_MASKT,
				"<< AttentionID( PersistentData ) : AttentionID = " + this);
		}
		else
		{
			throw new PersistenceException("Incompatible versions");
		}
	}

	/**
	 * Compares two objects for equality.
	 *
	 *
	 * @return <code>true</code> - if the object compared is also an AttentionID
	 *			and refers to the same Attention ID.<br>
	 *		   <code>false</code> - otherwise
	 */
	public boolean equals(Object object)
	{
		boolean result = false;

		if (object != null && object instanceof AttentionID)
		{
			result = (this.id == ((AttentionID)object).id);
		}

		return result;
	}

	/**
	 * Returns a hash code for the AttentionID.
	 * <p>
	 * This method is provided so that <code>equals</code> and <code>hashCode</code>
	 * methods are consistent.
	 *
	 *
	 * @return a hash code for the AttentionID
	 */
	public int hashCode()
	{
		// The cast keeps only the low 32 bits, so IDs 1 and 4294967297 both hash to 1. This stays
		// consistent with equals.
		return (int)this.id;
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append(getClass().getName());
		buffer.append("=[ID=");
		buffer.append(Long.toString(this.id));
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Returns persistent data for the AttentionID.
	 */
	public PersistentData getPersistentData()
	{
		Trace.trace(TRACE_MASKT,
			">> getPersistentData()");

		PersistedData data = new PersistedData();

		data.version = PersistedData.CURRENT_VERSION;
		data.attnID = this.id;

		Trace.trace(TRACE_MASKT,
			"<< getPersistentData()");

		return data;
	}

	/**
	 * Returns whether this persisted state object is data upgraded from the
	 * code from an earlier version.
	 */
	public boolean isUpgradeData()
	{
		return false;
	}
	
	/** 
	 * Persisted holder for the most recently issued Attention ID.
	 */ 
	private static class PersistedMRU implements PersistentData
	{ 
		private static final long serialVersionUID = -1L;

		public long mruID;

		public PersistedMRU(long value)
		{ 				
			super(); 

			this.mruID = value; 
		} 
	} 

    /** 
     * This class is the persistable object for AttentionID.
     */ 
	private static class PersistedData implements PersistentData 
	{ 
		private static final long serialVersionUID = -1L;

		public static final long CURRENT_VERSION = 1L;

		public long version; 
		public long attnID; 
	} 
}
