package com.ibm.hwmca.fw.settings.user;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIStyleManager;

import java.io.Serializable;
import java.util.List;
import java.util.Properties;

/**
 * Defines user interface style user settings.
 */
public class UIStyleSettings
	implements UserSettings, Serializable
{
	// Allowed.
	private boolean allowed = false;
	// Identifier.
	private String  identifier;
	// Help panel metadata.
	private static final String HELP_PANEL_NAME = 
		"UIStylePanel";
	private static final String HELP_PANEL_ID = 
		"@" + UIStyleSettings.HELP_PANEL_NAME;
	/**
	 * Evaluates to
	 * "HELPSET:basehelp.hs;HELPID:com.ibm.hwmca.base.settings.user.res.UIStyleRes.UIStylePanel".
	 */
	private static final String HELP_PANEL_PROPERTIES = 
		"HELPSET:basehelp.hs" + 
		";HELPID:" + 
		"com.ibm.hwmca.base.settings.user." + 
		"res.UIStyleRes." + UIStyleSettings.HELP_PANEL_NAME;
	
	/**
	 * Create UIStyleSettings from a Properties object.
	 * All of the attributes are created.
	 *  
	 * @param p Properties.
	 */
	public UIStyleSettings(Properties p)
	{
		// Allowed.
		this.setAllowed
			(Boolean.valueOf
		     	((String)
		     	p.get("uistyle.allowed")));
		// Identifier.
		this.setIdentifier
			((String)
			 p.get("uistyle.defaultid"));
	}

	/**
	 * @return Returns whether the style is allowed.
	 */
	public boolean isAllowed()
	{
		return this.allowed;
	}

	/**
	 * @param allowed Indicates whether the style is allowed.
	 */
	public void setAllowed(boolean allowed)
	{
		this.allowed = allowed;
	}

	/**
	 * @return Returns the style identifier.
	 */
	public String getIdentifier()
	{
		return this.identifier;
	}

	/**
	 * @param identifier Sets the style identifier.
	 */
	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

    /**
     * Returns a shallow clone of this UIStyleSettings. This ensures
     * Object contract is fulfilled.
     * 
     * @return A clone.
     */
	public Object clone()
	{
		UIStyleSettings theClone = null;
		
		try {
			// UserSettings extends Cloneable, so this call does not throw. If it ever did, the
			// catch leaves theClone null and null is returned.
			theClone = (UIStyleSettings) super.clone();
			// super.clone() has already copied both fields; the identifier string is shared, not
			// duplicated.
			theClone.allowed    = this.allowed;
			theClone.identifier = this.identifier;
		}
		catch (CloneNotSupportedException exc){
		}
		
		return theClone;
	}
	
    /**
     * Determines if the UIStyleSettings is equals to an Object.
     * This ensures Object contract is fulfilled
     * 
     * @param obj An object.
     * @return True if the objects are equal.
     */
	public boolean equals(Object obj)
	{
		boolean result = false;
		
		if (obj instanceof UIStyleSettings){
			UIStyleSettings other = (UIStyleSettings) obj; 
			if (other.allowed == this.allowed){
				// Two null identifiers count as equal, while one null and one non-null do not.
				if (other.identifier == null && this.identifier == null){
					result = true;					
				}
				else if (other.identifier != null && this.identifier != null){
					if (other.identifier.equals(this.identifier)){
						result = true;
					}
				}
			}			
		}
		
		return result;
	}
	
	/**
	 * Returns a hash code consistent with equals.
	 * 
	 * @return A hash code.
	 */
	public int hashCode()
	{
		int result = this.allowed ? 1231 : 1237;
		result = 31 * result + (this.identifier == null ? 0 : this.identifier.hashCode());
		return result;
	}
	
	/**
	 * @return The help panel identifier.
	 * @see UserSettings
	 */
	public String getHelpPanelId()
	{
		return HELP_PANEL_ID;
	}

	/**
	 * @return The help panel properties.
	 * @see UserSettings
	 */
	public String getHelpPanelProperties()
	{
		return HELP_PANEL_PROPERTIES;
	}
	
	/**
	 * Return the tasklet class name.
	 * If there is more than one uistyle available
	 * then the tasklet panel will be returned,
	 * otherwise null will be returned (and the
	 * settings will be rendered without a tasklet).
	 * 
     * @return The tasklet class name, or null if
     *          one does not exist.
	 */
	public String getTaskletClassName()
	{
		String tasklet = null;
		
		// The style list is read on every call, so the result follows the current number of
		// styles. Zero or one style gives null.
		List uiStyles = UIStyleManager.getUIStyleManager().getUIStyles();
		if (uiStyles.size() > 1)
			tasklet = "com.ibm.hwmca.base.settings.user.UIStyleTasklet";
		
		return tasklet;
	}

	/**
	 * @return There is no persistent data.
	 * @see PersistentData
	 */
	public PersistentData getPersistentData()
	{
		// This class keeps no persistent state, and the matching setter ignores its argument.
		return null;
	}

	/**
	 * There is no persistent data.
	 * @see PersistentData
	 */
	public void setPersistentData(PersistentData persistentData)
	{
		return;
	}
	
    /**
     * Returns a string representation of this UIStyleSettings.
     * 
     * @return A string.
     */
	public String toString()
	{
		StringBuffer result = new StringBuffer();
		
		// Starts with Object's class-name-and-hash form, then appends the two fields.
		result.append(super.toString());
		result.append(",allowed=").append(this.isAllowed());
		result.append(",identifier=").append(this.getIdentifier());
		
		return result.toString();
	}
}
