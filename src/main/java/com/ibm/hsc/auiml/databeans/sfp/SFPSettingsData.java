/*
 * Stores the SFP settings as a single persistent record through PersistenceManager, keyed by this
 * class's name. The object serves as both the stored data and its own Persistable, so
 * getPersistentData returns this. setConnectionData places the settings in this instance and
 * writes it. getConnectionData reads back whatever instance was stored under the key. Failures
 * come out as SFPException, with different codes for reads and writes.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.auiml.databeans.sfp.data.SFPSettingsInformation;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;

public class SFPSettingsData implements PersistentData, Persistable
{
	private static final String TRACE_MASKD = "JSFPSETD";
	private static final String TRACE_MASKF = "JSFPSETF";
	private static final String TRACE_MASKT = "JSFPSETT";
	/**
	 * The fully qualified class name, so all instances read and write the same record.
	 */
	private static final String persistKey = com.ibm.hsc.auiml.databeans.sfp.SFPSettingsData.class.getName();

	private static final long serialVersionUID = 1L;

	/**
	 * Replaced as a whole by setConnectionData and by the copy constructor.
	 */
	public SFPSettingsInformation settings = new SFPSettingsInformation();

	public SFPSettingsData() throws Exception
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> SFPSettingsTasklet.SFPSettingsData()");
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- SFPSettingsTasklet.SFPSettingsData()");
	}

	/**
	 * Shares the settings object of the given data rather than copying its contents. The cast
	 * fails if data is not an SFPSettingsData.
	 */
	public SFPSettingsData(PersistentData data)
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> SFPSettingsTasklet.SFPSettingsData(data)");
		this.settings = ((SFPSettingsData)data).settings;
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- SFPSettingsTasklet.SFPSettingsData(data)");
	}

	/**
	 * Returns the stored instance, not this one, and leaves this instance's settings unchanged. A
	 * null read result is returned as it is.
	 */
	public SFPSettingsData getConnectionData() throws SFPException
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> SFPSettingsData.getConnectionData()");

		SFPSettingsData persistedSettings = null;
		try
		{
			persistedSettings = (SFPSettingsData) PersistenceManager.getPersistenceManager().read(persistKey);
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "persistedSettings returned is " + persistedSettings);
		}
		catch (PersistenceException pe)
		{
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "Error doing Persistence.read " + pe);
			SFPException ex = new SFPException("0021", pe);
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKT, "<- SFPSettingsData.getConnectionData() with error reading persistence data.");
			throw ex;
		}
		catch (Exception ex)
		{
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "Exception in getConnectionData()  " + ex);
			SFPException newEx = new SFPException("0021", ex);
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKT, "<- SFPSettingsData.getConnectionData() with error reading persistence data.");
			throw newEx;
		}

		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- SFPSettingsData.getConnectionData()");
		return persistedSettings;
	}

	public void setConnectionData(SFPSettingsInformation settings) throws SFPException
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "-> SFPSettingsData.setConnectionData()");
		// Assigned before the write, so after a failed write this instance still holds the new
		// settings even though they were not stored.
		this.settings = settings;
		try
		{
			// Only PersistenceException is wrapped here, and other exceptions propagate unchanged.
			PersistenceManager.getPersistenceManager().write(persistKey, (Persistable) this);
		}
		catch (PersistenceException pe)
		{
			if (Trace.LEVEL >= 2)
				Trace.trace(TRACE_MASKF, "Exception doing Persistence.write " + pe);

			SFPException ex = new SFPException("0022", pe);
			if (Trace.LEVEL >= 1)
				Trace.trace(TRACE_MASKT, "<-SFPSettingsData.setConnectionData()" + " with Persistence exception");
			throw ex;
		}
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<- SFPSettingsData.setConnectionData()");
	}

	public boolean isUpgradeData()
	{
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "<> SFPSettingsData.isUpgradeData()");
		// Every instance reports true.
		return true;
	}

	public PersistentData getPersistentData()
	{
		if (Trace.LEVEL >= 2)
			Trace.trace(TRACE_MASKF, "<> SFPSettingsData.getPersistentData()");
		return this;
	}
}
