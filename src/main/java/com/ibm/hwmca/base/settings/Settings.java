/*
 * Declares one query that returns the names of settings tasklets as a raw List.
 */
package com.ibm.hwmca.base.settings;

import java.util.List;

public interface Settings
{

	public List getSettingsTaskletNames();

}
