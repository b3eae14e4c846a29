package com.ibm.hwmca.fw.ntfy;

import java.io.Serializable;
import java.util.Properties;

/** This class represents a set of properties available
 *  for some entity in the notification service.
 */
public class NotifyClassProperties extends Properties implements Serializable
{
	static final long serialVersionUID = -6169823885290130778L;
	
	NotifyClassProperties()
	{
	}

	/** Is this class instance viable, ala 'enabled'
	 *  '@return        Is the entity enabled
	 */
	public boolean isEnabled()
	{
		// A missing "enabled" key, or any value other than "true" in any letter case, counts as
		// disabled.
		return "true".equalsIgnoreCase(getProperty("enabled"));
	}

	/** Set the instance state
	 *  '@param enabled Is the entity enabled
	 */
	public void setEnabled(boolean enabled)
	{
		setProperty("enabled", enabled ? "true" : "false");
	}

	/** Get the class name for the instance
	 *  '@return Get the class name
	 */
	public String getClassName()
	{
		return getProperty("class");
	}

	/** Get the name for the instance
	 *  '@return        Get the name
	 */
	public String getName()
	{
		return getProperty("name");
	}

	/** Returns the properties taken from the uiinfo tag,
	 *  for the UI to parse
	 *  '@return        The properties for the UI portion
	 */
	public Properties getUIProperties()
	{
		// "uiinfo" is stored with put as a Properties object, so getProperty("uiinfo") returns
		// null. Use this method instead. It returns null when no single uiinfo element was found.
		return (Properties)get("uiinfo");
	}
}
