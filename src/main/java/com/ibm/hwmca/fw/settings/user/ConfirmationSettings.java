package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.io.Serializable;
import java.util.Properties;

/**
 * Contains confirmation prompt settings
 * 
 * The equals and toString methods must be changed as
 * attributes are added to this class.
 */
public class ConfirmationSettings implements UserSettings, Serializable
{
	/**
	 * DefaultUserSettings uses this as the key for this class, so it must equal the fully
	 * qualified class name: replace looks settings up by getClass().getName(), and any difference
	 * makes replace return false.
	 */
	public static final String CLASS_NAME =
		"com.ibm.hwmca.fw.settings.user.ConfirmationSettings";

	private boolean showConfirmations = true;
	private boolean showWithObjectList = true;
	private boolean useNoAsDefault = true;

	/**
	 * A missing key or any value other than "true" (case ignored) yields false, overriding the
	 * true field defaults. A non-String property value fails the cast with ClassCastException.
	 */
	public ConfirmationSettings(Properties properties)
	{
		setShowConfirmations(
			Boolean.valueOf(
				(String)properties.get("confirmation.show")));
		setShowWithObjectList(
			Boolean.valueOf(
				(String)properties.get("confirmation.showwithlist")));
		setUseNoAsDefault(
			Boolean.valueOf(
				(String)properties.get("confirmation.usenoasdefault")));
	}

	public boolean showConfirmations() { return showConfirmations; }
	public void setShowConfirmations(boolean showConfirmations)
		{ this.showConfirmations = showConfirmations; }

	public boolean showWithObjectList() { return showWithObjectList; }
	public void setShowWithObjectList(boolean showWithObjectList)
		{ this.showWithObjectList = showWithObjectList; }

	public boolean useNoAsDefault() { return useNoAsDefault; }
	public void setUseNoAsDefault(boolean useNoAsDefault)
		{ this.useNoAsDefault = useNoAsDefault; }

	/**
	 * The fields are primitives, so the clone shares nothing with this object; null is returned if
	 * cloning is refused.
	 */
	public Object clone()
	{
		ConfirmationSettings clone = null;
		try
		{
			clone = (ConfirmationSettings)super.clone();
			clone.showConfirmations = showConfirmations;
			clone.showWithObjectList = showWithObjectList;
			clone.useNoAsDefault = useNoAsDefault;
		}
		catch (CloneNotSupportedException exc) {}
		return clone;
	}

	private static final String HELP_PANEL_NAME = "ConfirmationSettingsPanel";
	private static final String HELP_PANEL_ID = "@ConfirmationSettingsPanel";
	private static final String HELP_PANEL_PROPERTIES =
		"HELPSET:basehelp.hs;HELPID:com.ibm.hwmca.base.settings.user.res.ConfirmationSettingsRes.ConfirmationSettingsPanel";

	public String getHelpPanelId()
	{
		return HELP_PANEL_ID;
	}

	public String getHelpPanelProperties()
	{
		return HELP_PANEL_PROPERTIES;
	}

	private static final String TASKLET_CLASS_NAME =
		"com.ibm.hwmca.base.settings.user.ConfirmationSettingsTasklet";

	public String getTaskletClassName()
	{
		return TASKLET_CLASS_NAME;
	}

	/**
	 * getPersistentData() returns the information needed to persist by this object.
	 */
	public PersistentData getPersistentData() {
		// No data needed since it is derived from the properties.
		return null;
	}

	/**
	 * setPersistentData() Fills this object with values that
	 * were persisted using getPersistentData.
	 *
	 * @param pd PersistentData returned from getPersistentData.
	 */
	public void setPersistentData(PersistentData pd)
	{
		// Do nothing since no data needs persisting.
	}

	public boolean equals(Object obj)
	{
		boolean result = false;
		// instanceof rather than an exact class check, so an instance of a subclass can compare
		// equal.
		if (obj instanceof ConfirmationSettings)
		{
			ConfirmationSettings settings = (ConfirmationSettings)obj;
			if (settings.showConfirmations == showConfirmations
			&& settings.showWithObjectList == showWithObjectList
			&& settings.useNoAsDefault == useNoAsDefault)
			{
				result = true;
			}
		}
		return result;
	}

	/**
	 * Provides a String representation of the ConfirmationSettings
	 * object. The format of the returned string is unspecified and subject
	 * to change, so it should not be relied upon by clients.
	 *
	 * @return the String representation.
	 */
	public String toString()
	{
		// super.toString is Object's class name and identity hash, so two equal settings objects
		// still give different strings.
		return super.toString() + ",showConfirmations=" + showConfirmations() +
			",showWithObjectList=" + showWithObjectList() +
			",useNoAsDefault=" + useNoAsDefault();
	}

}
