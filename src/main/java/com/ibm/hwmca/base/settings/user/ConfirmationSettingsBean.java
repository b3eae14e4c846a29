package com.ibm.hwmca.base.settings.user;

import com.ibm.hwmca.fw.settings.user.ConfirmationSettings;
import com.ibm.hwmca.fw.settings.user.UserSettings;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

/**
 * <pre>
 * {@literal <Class Overview>}
 *  ConfirmationSettingsBean is a UserSettingsBean for modifying user enablement
 * of confirmation messages.
 * {@literal </Class Overview>}
 * 
 * </pre>
 */
@SuppressWarnings("serial")
public class ConfirmationSettingsBean extends UserSettingsBean
{

	// Trace strings
	private static final String TRACE_MASKT =
		"HUSTBC T"; // Entry/exit tracing mask
	private static final String TRACE_MASKF =
		"HUSRBC F"; // Function trace mask
	private static final String TRACE_MASKD =
		"HUSRBC D"; // Data dump tracing mask

	// Fields for referencing the various elements from the auiml layout
	private static final String CONFIRM_ELEMENTS = 
		"ConfirmSetInformationGB";
	private static final String DEFAULT_ELEMENT = 
		"UseNoDefaultActionToggle";

	// The constants representing the possible confirmation states
	private static final String DISABLE =
		"NoShowConfirmationsChoice";
	private static final String ENABLE_WITH_LIST =
		"EnableWithObjectListChoice";
	private static final String ENABLE_WITHOUT_LIST =
		"EnableWithoutObjectListChoice";
	private static final String NO_DEFAULT =
		DEFAULT_ELEMENT;

	/** 
	 * The ConfirmationSettings object to use as the backing store
	 * for user confirmation settings.
	 */
	private ConfirmationSettings settings;
	/** 
	 * A copy of ConfirmationSettings to hold a reference to the last good
	 * stage of the confirmation settings.
	 */
	private ConfirmationSettings savedSettings;
	/** Used to bind the confirmation display field to the panel elements. */
	private String[] m_sConfirmSetInformationGBSelection;
	/** Used to bind the default action toggle field to the panel elements. */
	private boolean m_bUseNoDefaultActionToggle;

	/**
	 * Method to set user settings outside of base instantiation
	 * @param settings
	 * 
	 * @see ConfirmationSettings
	 */
	public void setUserSettings(ConfirmationSettings settings)
	{
		Trace.trace(TRACE_MASKF, "-> ConfirmationSettingsBean.setUserSettings()");
		Trace.trace(TRACE_MASKF, settings);

		// Keeps the reference, not a copy, so every setter below writes straight into the caller's
		// settings object.
		this.settings = settings;

		Trace.trace(TRACE_MASKF, "<- ConfirmationSettingsBean.setUserSettings()");
	}

	/**
	 * Interface to return whether the settings have changed or not from what
	 * was saved on the last cycle.
	 * @return boolean
	 */
	protected boolean hasSettingsChanged()
	{
		Trace.trace(TRACE_MASKF, "-> ConfirmationSettingsBean.hasSettingsChanged()");
		UserTaskManager utm =
			this.getUserTaskManager();
		// Panel values are stored into the bean before the comparison, so edits not yet stored
		// still count as changes.
		utm.storeAllElements();
		boolean result =
			!this.settings.equals(this.savedSettings);
		Trace.trace(TRACE_MASKF, "<- ConfirmationSettingsBean.hasSettingsChanged(), result is " + result);
		return result;
	}

	/**
	 * @see UserSettingsBean#refreshPanel(UserTaskManager)
	 * @param utm
	 */
	protected void refreshPanel(UserTaskManager utm) {
		String prefix = this.getMountPrefix();
		utm.refreshElement(prefix + CONFIRM_ELEMENTS);
		utm.refreshElement(prefix + DEFAULT_ELEMENT);
	}

	/**
	 * @see UserSettingsBean#updateUserSettings()
	 */
	protected void updateUserSettings()
	{
		Trace.trace(TRACE_MASKF, "<> ConfirmationSettingsBean.updateUserSettings()");
		// The clone becomes the new baseline for hasSettingsChanged and resetUserSettings. Cloning
		// keeps later edits to settings out of it.
		this.savedSettings = (ConfirmationSettings) this.settings.clone();
	}

	/**
	 * @see UserSettingsBean#resetUserSettings(UserTaskManager)
	 */
	protected void resetUserSettings(UserTaskManager utm) {
		Trace.trace(TRACE_MASKF, "<> ConfirmationSettingsBean.resetUserSettings()");
		// The baseline is cloned rather than shared, so edits made after a reset leave it intact.
		// The panel fields are then rebuilt and redrawn.
		this.settings = (ConfirmationSettings) this.savedSettings.clone();
		this.initConfirmData();
		this.refreshPanel(utm);
	}

	/**
	 * @see UserSettingsBean
	 * @return UserSettings 
	 */
	protected UserSettings getUserSettings()
	{
		Trace.trace(TRACE_MASKF, "<> ConfirmationSettingsBean.getUserSettings()");
		return this.settings;
	}
	
	/**
	 * Implementation of an update to the user settings bean.
	 * @param object
	 * @see UserSettingsBean#update(java.lang.Object)
	 */
	public void update(Object object)
	{
		Trace.trace(TRACE_MASKF, "-> ConfirmationSettingBean.update()");
		// The object must be a ConfirmationSettings, or the cast throws. savedSettings is not
		// replaced here, so hasSettingsChanged compares the new object against the old baseline.
		this.setUserSettings((ConfirmationSettings) object);
		this.initConfirmData();
		this.refreshPanel(this.getUserTaskManager());
		Trace.trace(TRACE_MASKF, "<- ConfirmationsSettingBean.update()");
	}
	
	/**
	 * Initialise the storage elements for the panels using the underlying user
	 * settings. 
	 */
	private void initConfirmData()
	{
		Trace.trace(TRACE_MASKF, "-> ConfirmationsSettingBean.initConfirmData()");
		Trace.trace(TRACE_MASKF, this.settings);

		// Maps the two flags onto the three choices. With confirmations off, DISABLE is chosen
		// whatever the object list flag says. Requires prepare to have created the array first.
		if (this.settings.showConfirmations())
		{
			if (this.settings.showWithObjectList())
				this.m_sConfirmSetInformationGBSelection[0] = ENABLE_WITH_LIST;
			else
				this.m_sConfirmSetInformationGBSelection[0] = ENABLE_WITHOUT_LIST;
		}
		else
			this.m_sConfirmSetInformationGBSelection[0] = DISABLE;

		this.m_bUseNoDefaultActionToggle = this.settings.useNoAsDefault();

		Trace.trace(TRACE_MASKF, "<- ConfirmationsSettingBean.initConfirmData()");
	}

	/**
	 * Method to interact with the AUIML to retrieve the panel data to store back
	 * in this bean.
	 * @return String[]
	 */
	public String[] getConfirmSetInformationGBSelection()
	{
		return this.m_sConfirmSetInformationGBSelection;
	}

	/**
	 * Method to interact with the AUIML to store the panel data into this bean.
	 * @param selected
	 * @throws IllegalUserDataException
	 */
	public void setConfirmSetInformationGBSelection(String[] selected) throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKF, "-> ConfirmationSettingBean.setConfirmSetInformationGBSelection()");
		
		// A null or empty selection leaves both the stored selection and the settings unchanged.
		if (selected!=null && selected.length>0) {
			Trace.trace(TRACE_MASKF, "   selected[0] is "+selected[0]);
			this.m_sConfirmSetInformationGBSelection[0] = selected[0];
			
			// Matched by suffix, so a value with anything in front of the choice name still
			// matches. A value that matches none of the three changes only the stored selection.
			if (this.m_sConfirmSetInformationGBSelection[0].endsWith(ENABLE_WITH_LIST))
			{
				this.settings.setShowConfirmations(true);
				this.settings.setShowWithObjectList(true);
			}
			else if (this.m_sConfirmSetInformationGBSelection[0].endsWith(ENABLE_WITHOUT_LIST))
			{
				this.settings.setShowConfirmations(true);
				this.settings.setShowWithObjectList(false);
			}
			else if (this.m_sConfirmSetInformationGBSelection[0].endsWith(DISABLE))
			{
				// Disabling also clears the object list flag, so a stale true is not kept.
				this.settings.setShowConfirmations(false);
				this.settings.setShowWithObjectList(false);
			}
		}
		
		Trace.trace(TRACE_MASKF, this.settings);
		Trace.trace(TRACE_MASKF, "<- ConfirmationSettingBean.setConfirmSetInformationGBSelection()");
	}

	/**
	 * Method to interact with the AUIML to retrieve the panel data to store back
	 * in this bean.
	 * @return boolean
	 */
	public boolean isUseNoDefaultActionToggle()
	{
		return this.m_bUseNoDefaultActionToggle;
	}

	/**
	 * Method to interact with the AUIML to store the panel data into this bean.
	 * @param useNoDefault
	 * @throws IllegalUserDataException
	 */
	public void setUseNoDefaultActionToggle(boolean useNoDefault) throws IllegalUserDataException
	{
		Trace.trace(TRACE_MASKF, "<> ConfirmationSettingBean.setUseNoDefaultActionToggle()");
		this.m_bUseNoDefaultActionToggle = useNoDefault;
		// The toggle writes through to settings at once. There is no separate apply step.
		this.settings.setUseNoAsDefault(this.m_bUseNoDefaultActionToggle);
	}


	/**
	 * Must run after setUserSettings and before anything else. It takes the first baseline and
	 * creates the one-element selection array that initConfirmData and the setter index into.
	 */
	public void prepare()
	{
		this.savedSettings =
			(ConfirmationSettings) this.settings.clone();
		this.m_sConfirmSetInformationGBSelection =
			new String[1];
		this.initConfirmData();
	}

}
