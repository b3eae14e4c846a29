// Stand-in for the WebSM console itself: one console per JVM with a main window, the current plug-in
// and the help systems by class name.
package com.ibm.websm.console;

import java.util.Hashtable;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.bundles.Messages;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.help.WHelpSystem;

public class WConsole
{
  private static WConsole console;
  private WWindow mainWindow;
  private final Hashtable helpSystems = new Hashtable();
  private WPlugin currentPlugin;

  public static synchronized WConsole getConsole()
  {
    if (console == null)
    {
      console = new WConsole();
    }
    return console;
  }

  public static String getMsg(String msg)
  {
    return Messages.text(msg);
  }

  /** The console's window, made on first use (it needs a display). */
  public synchronized WWindow getMainWindow()
  {
    if (mainWindow == null)
    {
      mainWindow = new WWindow("Console");
    }
    return mainWindow;
  }

  public WWindow getCurrentWindow()
  {
    return getMainWindow();
  }

  public WSession getSession()
  {
    return WSessionMgr.getSessionMgr().getLocalSession();
  }

  public WPlugin getCurrentPlugin()
  {
    return currentPlugin;
  }

  public void setCurrentPlugin(WPlugin plugin)
  {
    currentPlugin = plugin;
  }

  /** The console's help system of that class, made on first use (null if the class is not there). */
  public synchronized WHelpSystem getHelpSystem(String className)
  {
    WHelpSystem h = (WHelpSystem) helpSystems.get(className);
    if (h == null)
    {
      try
      {
        h = (WHelpSystem) Class.forName(className).getConstructor(new Class[] {WAppContext.class}).newInstance(new Object[] {new WAppContext()});
        helpSystems.put(className, h);
      }
      catch (Exception e)
      {
        return null;
      }
    }
    return h;
  }
}
