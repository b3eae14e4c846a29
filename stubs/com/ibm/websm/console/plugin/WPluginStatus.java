// Stand-in for the WebSM console's plug-in status (type only).
package com.ibm.websm.console.plugin;

public class WPluginStatus implements java.io.Serializable
{
}
