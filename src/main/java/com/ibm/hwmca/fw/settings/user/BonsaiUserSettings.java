/*
 * Holds four show/hide flags for parts of the Bonsai interface (banner, active tasks, tasks view,
 * message area), all read from a Properties object at construction. Besides the flag accessors it
 * offers clone and value equality over the flags, fixed help identifiers, and a tasklet class name
 * offered only while the current user's UI style is Bonsai. It stores no persistent data of its
 * own.
 */
package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.ui.bonsai.BonsaiUIStyle;

import java.io.Serializable;
import java.util.Properties;

public class BonsaiUserSettings implements UserSettings, Serializable
{
	/**
	 * These initial values never survive construction, because the only constructor sets all four
	 * flags from the properties.
	 */
	private boolean showBanner = true;
	private boolean showActiveTasks = true;
	private boolean showTasksView = true;
	private boolean showMessageArea = true;
	
	/**
	 * A flag becomes true only when its property value equals "true", ignoring case. A missing key
	 * gives null, and Boolean.valueOf(null) is false, so an absent bonsai.show.banner leaves
	 * showBanner false rather than keeping the initial true. A non-String value makes the cast
	 * throw ClassCastException.
	 */
	public BonsaiUserSettings(Properties properties)
	{
		setShowBanner( Boolean.valueOf((String)properties.get("bonsai.show.banner")) );
		setShowActiveTasks( Boolean.valueOf((String)properties.get("bonsai.show.activetasks")) );
		setShowTasksView( Boolean.valueOf((String)properties.get("bonsai.show.tasksview")) );
		setShowMessageArea( Boolean.valueOf((String)properties.get("bonsai.show.messagearea")) );
	}
	
	public boolean isShowBanner() { return showBanner; }

	public void setShowBanner(boolean showBanner) { this.showBanner = showBanner; }

	public boolean isShowActiveTasks() { return showActiveTasks; }

	public void setShowActiveTasks(boolean showActiveTasks) { this.showActiveTasks = showActiveTasks; }

	public boolean isShowTasksView() { return showTasksView; }

	public void setShowTasksView(boolean showTasksView) { this.showTasksView = showTasksView; }

	public boolean isShowMessageArea() { return showMessageArea; }

	public void setShowMessageArea(boolean showMessageArea) { this.showMessageArea = showMessageArea; }

	public Object clone()
	{
		BonsaiUserSettings clone = null;
		try
		{
			// If super.clone throws CloneNotSupportedException, the exception is swallowed and
			// null is returned, so callers get either a copy with the same four flags or null.
			clone = (BonsaiUserSettings)super.clone();
			clone.showBanner = showBanner;
			clone.showActiveTasks = showActiveTasks;
			clone.showTasksView = showTasksView;
			clone.showMessageArea = showMessageArea;
		}
		catch (CloneNotSupportedException exc) {}
		return clone;
	}
	public boolean equals(Object obj)
	{
		boolean result = false;
		if(obj instanceof BonsaiUserSettings)
		{
			BonsaiUserSettings o = (BonsaiUserSettings)obj;
			// Equal exactly when all four flags match. Any other type, including null, gives
			// false.
			result = o.showBanner == showBanner && o.showActiveTasks == showActiveTasks &&
				o.showTasksView == showTasksView && o.showMessageArea == showMessageArea;
		}
		return result;
	}

	private static final String HELP_PANEL_NAME = "ToggleViewsPanel";
	private static final String HELP_PANEL_ID = "@ToggleViewsPanel";
	private static final String HELP_PANEL_PROPERTIES =
		"HELPSET:basehelp.hs;HELPID:com.ibm.hwmca.base.settings.user.res.ToggleViewsRes.ToggleViewsPanel";

	public String getHelpPanelId()
	{
		return HELP_PANEL_ID;
	}

	public String getHelpPanelProperties()
	{
		return HELP_PANEL_PROPERTIES;
	}
	
	private static final String TASKLET_CLASS_NAME =
		"com.ibm.hwmca.base.settings.user.ToggleViewsTasklet";

	/**
	 * Callers must handle null: the name is returned only while User.getUser() reports a UI style
	 * that is an instance of BonsaiUIStyle.
	 */
	public String getTaskletClassName()
	{
		// If current UI Style is not of Bonsai type, don't return any
		// Tasklet class names for the settings object.
		if ((Object) User.getUser().getUIStyle() instanceof BonsaiUIStyle)
		{
			return TASKLET_CLASS_NAME;
		}
		else
		{
			return (null);
		}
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
	
}
