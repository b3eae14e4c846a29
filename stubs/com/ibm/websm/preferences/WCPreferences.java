// Stand-in for the WebSM console's saved preferences of a plug-in (type only).
package com.ibm.websm.preferences;

public class WCPreferences implements java.io.Serializable
{
}
