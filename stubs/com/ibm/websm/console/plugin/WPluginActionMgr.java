// Stand-in for the WebSM console's plug-in action manager (type only: actions go to the command bar).
package com.ibm.websm.console.plugin;

public class WPluginActionMgr
{
}
