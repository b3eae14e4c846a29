// Stand-in for the WebSM console's host container (the root of the plug-in tree) and the example
// host: it loads the plug-in containers, their managed-object classes and action display infos the
// way the console does, lists objects, shows the menu of a selection and runs an action on it.
package com.ibm.websm.apps.wsmhost;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import com.ibm.websm.bridge.WSession;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.WActionMObject;
import com.ibm.websm.console.WCommandBar;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.WMenu;
import com.ibm.websm.console.WOverviewTaskPanel;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.container.mocontainer.WContainer;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.console.plugin.WPluginStatus;
import com.ibm.websm.console.plugin.WPluginType;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOClassImpl;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MObjectImpl;
import com.ibm.websm.preferences.WCPreferences;
import com.ibm.websm.property.MOXProperty;
import com.ibm.websm.property.WPropertyDisplayInfo;

public class HostContainer
{
  public static final String ROOT = HostContainer.class.getName();

  private final PrintStream out;
  private final WSession session = WSessionMgr.getSessionMgr().getLocalSession();
  /** Loaded plug-ins: class name -> Plugin, in the order of the list. */
  private final HashVector plugins = new HashVector();
  /** The objects listed last, and the selection. */
  private Vector objects = new Vector();
  /** Where the listed objects came from (the plug-in opened, or the parent and relationship), for a reload. */
  private int listedPlugin = -1;
  private MOXContainerObj listedParent;
  private String listedRelationship;
  private Vector selection = new Vector();
  private WPlugin currentPlugin;
  /** All managed-object classes of the open plug-in (an overview shows the tasks of each). */
  private final Vector currentMOClasses = new Vector();
  /** The actions of the last menu (cascades flattened). */
  private final Vector actions = new Vector();
  /** The menu path of each of those actions ("Dynamic Logical Partitioning > Processors > "; "task: "). */
  private final Vector actionPaths = new Vector();
  /** The selection the last menu was built for. */
  private Vector menuSelection;

  /** One loaded plug-in: its class, the instance the console made, and what its statics answered. */
  public static class Plugin
  {
    public Class pluginClass;
    public WPlugin instance;
    public String displayName;
    public String description;
    public String iconName;
    public StringVector parents;
    public StringVector moClassNames;
    public Vector views;
    public Vector refs;
  }

  public HostContainer(PrintStream out)
  {
    this.out = out;
  }

  public HashVector getPlugins()
  {
    return plugins;
  }

  public Vector getObjects()
  {
    return objects;
  }

  public Vector getActions()
  {
    return actions;
  }

  private static Object callStatic(Class c, String name, Class[] types, Object[] args)
  {
    try
    {
      Method m = c.getMethod(name, types);
      return m.invoke(null, args);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private static Object call(Object o, String name)
  {
    try
    {
      return o.getClass().getMethod(name, new Class[0]).invoke(o, new Object[0]);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Loads a plug-in container the way the console does: its static answers, then an instance. */
  public Plugin load(String className) throws Exception
  {
    Plugin p = new Plugin();
    p.pluginClass = Class.forName(className);
    String host = session.getHostName();
    p.parents = (StringVector) callStatic(p.pluginClass, "getParentClassNames", new Class[0], new Object[0]);
    p.displayName = (String) callStatic(p.pluginClass, "getDisplayName", new Class[] {String.class}, new Object[] {host});
    p.description = (String) callStatic(p.pluginClass, "getPluginDescription", new Class[0], new Object[0]);
    p.iconName = (String) callStatic(p.pluginClass, "getIconName", new Class[0], new Object[0]);
    WPluginType type = new WPluginType(className);
    WPluginRef ref = new WPluginRef(type, null, host, "");
    // the console asks a plug-in for its references (one per host) before it opens it
    p.refs = (Vector) callStatic(p.pluginClass, "getPluginRefs", new Class[] {String.class, WPluginType.class, WPluginRef.class},
        new Object[] {host, type, ref});
    p.instance = (WPlugin) p.pluginClass.getConstructor(
        new Class[] {WSession.class, WCPreferences.class, WPluginStatus.class, WPluginRef.class}).newInstance(
        new Object[] {session, new WCPreferences(), new WPluginStatus(), ref});
    p.moClassNames = (StringVector) call(p.instance, "getMOClassNamesList");
    p.views = (Vector) call(p.instance, "getViewList");
    plugins.put(className, p);
    return p;
  }

  /** Loads every plug-in named in the list file (one class name a line, # comments). */
  public void loadAll(String listFile) throws IOException
  {
    BufferedReader r = new BufferedReader(new FileReader(listFile));
    try
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#"))
        {
          continue;
        }
        try
        {
          load(line);
        }
        catch (Throwable t)
        {
          if (t instanceof java.lang.reflect.InvocationTargetException)
          {
            t = ((java.lang.reflect.InvocationTargetException) t).getTargetException();
          }
          out.println("cannot load " + line + ": " + t);
          if (com.ibm.websm.diagnostics.IDebug.enabled)
          {
            t.printStackTrace(out);
          }
        }
      }
    }
    finally
    {
      r.close();
    }
  }

  /** Prints the plug-in tree below the parent, by the plug-ins' parent class names. */
  public void printTree(String parent, String indent)
  {
    for (int i = 0; i < plugins.size(); i++)
    {
      Plugin p = (Plugin) plugins.elementAt(i);
      if (p.parents != null && p.parents.contains(parent))
      {
        out.println(indent + "[" + i + "] " + p.displayName + "  (" + p.pluginClass.getName() + ")");
        if (indent.length() == 0 || !p.pluginClass.getName().equals(parent))
        {
          printTree(p.pluginClass.getName(), indent + "  ");
        }
      }
    }
  }

  /** Prints the plug-ins whose parents are neither the host nor a loaded plug-in (other consoles' trees). */
  public void printOthers()
  {
    for (int i = 0; i < plugins.size(); i++)
    {
      Plugin p = (Plugin) plugins.elementAt(i);
      boolean placed = false;
      for (int j = 0; p.parents != null && j < p.parents.size(); j++)
      {
        placed |= ROOT.equals(p.parents.elementAt(j)) || plugins.containsKey(p.parents.elementAt(j));
      }
      if (!placed)
      {
        out.println("[" + i + "] " + p.displayName + "  (" + p.pluginClass.getName() + ", under " + p.parents + ")");
      }
    }
  }

  /** Lists the objects of the plug-in's managed-object classes, as its container view shows them. */
  public Vector open(int pluginIndex) throws Throwable
  {
    Plugin p = (Plugin) plugins.elementAt(pluginIndex);
    listedPlugin = pluginIndex;
    listedParent = null;
    currentPlugin = p.instance;
    WConsole.getConsole().setCurrentPlugin(currentPlugin);
    objects = new Vector();
    selection = new Vector();
    currentMOClasses.removeAllElements();
    if (p.moClassNames != null)
    {
      for (Enumeration e = p.moClassNames.elements(); e.hasMoreElements();)
      {
        MOClass moc = MObjectImpl.getMOClassProxy((String) e.nextElement());
        currentMOClasses.addElement(moc);
        Vector v = null;
        try
        {
          v = (Vector) moc.invokeStaticMethod("getContainerObjList", new Object[] {null, null});
        }
        catch (NoSuchMethodException ex)
        {
          try
          {
            v = (Vector) moc.invokeStaticMethod("getOverviewStatusObjList");
          }
          catch (NoSuchMethodException ex2)
          {
            // an overview without status objects: only its tasks
          }
        }
        if (v != null)
        {
          objects.addAll(v);
          if (currentPlugin instanceof WContainer)
          {
            ((WContainer) currentPlugin).setCachedContainerObjects(moc.getMOClassName(), v);
          }
        }
      }
    }
    printObjects();
    return objects;
  }

  /** Replaces the listed objects by the children of one of them under the relationship. */
  public Vector children(int objectIndex, String relationship)
  {
    MOXContainerObj parent = (MOXContainerObj) objects.elementAt(objectIndex);
    listedParent = parent;
    listedRelationship = relationship;
    objects = parent.getChildren(relationship);
    selection = new Vector();
    printObjects();
    return objects;
  }

  public void printObjects()
  {
    for (int i = 0; i < objects.size(); i++)
    {
      MOXContainerObj o = (MOXContainerObj) objects.elementAt(i);
      out.println("(" + i + ") " + o.getName() + "  [" + shortName(o.getMOClassName()) + "]  state " + o.getPropertyValue("state_PROP"));
    }
  }

  private static String shortName(String className)
  {
    return className.substring(className.lastIndexOf('.') + 1);
  }

  /** Prints the exposed properties (get...&lt;suffix&gt;() and name) with the labels the plug-in gives them. */
  public Hashtable properties(int objectIndex) throws Throwable
  {
    MOXContainerObj o = (MOXContainerObj) objects.elementAt(objectIndex);
    Class c = Class.forName(o.getMOClassName());
    String suffix = (String) callStatic(c, "getPropertyExposeSuffix", new Class[0], new Object[0]);
    Hashtable props = new Hashtable();
    props.put("name", new MOXProperty("name", String.class, "getName", null));
    Method[] ms = c.getMethods();
    for (int i = 0; i < ms.length; i++)
    {
      String n = ms[i].getName();
      if (suffix != null && n.startsWith("get") && n.endsWith(suffix) && ms[i].getParameterTypes().length == 0)
      {
        String prop = Character.toLowerCase(n.charAt(3)) + n.substring(4);
        props.put(prop, new MOXProperty(prop, ms[i].getReturnType(), n, null));
      }
    }
    try
    {
      WPropertyDisplayInfo pdi = (WPropertyDisplayInfo) Class.forName(o.getMOClassName() + "PropertyDisplayInfo").newInstance();
      pdi.setMOClass(o.getMOClass());
      pdi.customizePropertyObjs(props);
    }
    catch (ClassNotFoundException e)
    {
    }
    Hashtable values = new Hashtable();
    for (Enumeration e = props.keys(); e.hasMoreElements();)
    {
      MOXProperty p = (MOXProperty) props.get(e.nextElement());
      if (p.isHidden())
      {
        continue;
      }
      Object v = o.getPropertyValue(p.getName());
      String label = p.getShortDisplayName() != null ? p.getShortDisplayName() : p.getName();
      out.println("  " + label + " = " + v);
      if (v != null)
      {
        values.put(p.getName(), v);
      }
    }
    return values;
  }

  /** Selects objects by their numbers in the list. */
  public void select(int[] indexes)
  {
    selection = new Vector();
    for (int i = 0; i < indexes.length; i++)
    {
      selection.addElement(objects.elementAt(indexes[i]));
    }
  }

  /**
   * Builds the menu of the selection from its class's action display info, as the console does;
   * with nothing selected, the tasks of each class of the open plug-in.
   */
  public Vector menu() throws Throwable
  {
    actions.removeAllElements();
    actionPaths.removeAllElements();
    menuSelection = selection;
    Vector classes = new Vector();
    if (!selection.isEmpty())
    {
      classes.addElement(((MOXContainerObj) selection.elementAt(0)).getMOClass());
    }
    else
    {
      classes.addAll(currentMOClasses);
    }
    HashVector selected = new HashVector();
    for (Enumeration e = selection.elements(); e.hasMoreElements();)
    {
      MOXContainerObj o = (MOXContainerObj) e.nextElement();
      selected.put(o.getKey(), o);
    }
    for (Enumeration c = classes.elements(); c.hasMoreElements();)
    {
      MOClass moc = (MOClass) c.nextElement();
      WActionDisplayInfo adi;
      try
      {
        adi = (WActionDisplayInfo) Class.forName(moc.getMOClassName() + "ActionDisplayInfo").newInstance();
      }
      catch (ClassNotFoundException e)
      {
        continue;
      }
      WCommandBar bar = new WCommandBar(java.awt.GraphicsEnvironment.isHeadless() ? null : WConsole.getConsole().getMainWindow());
      adi.buildMenus(selected, bar, new WPluginActionMgr(), moc, currentPlugin);
      WOverviewTaskPanel panel = new WOverviewTaskPanel();
      adi.buildTaskPanel(selected, panel, moc, currentPlugin);
      collect(bar.getEntries(), "");
      collect(panel.getTasks(), "task: ");
    }
    for (int i = 0; i < actions.size(); i++)
    {
      WActionMObject a = (WActionMObject) actions.elementAt(i);
      out.println("<" + i + "> " + actionPaths.elementAt(i) + a.getName() + (a.isEnabled(selection) ? "" : "  (disabled)"));
    }
    return actions;
  }

  private void collect(Vector entries, String prefix)
  {
    for (Enumeration e = entries.elements(); e.hasMoreElements();)
    {
      Object entry = e.nextElement();
      if (entry instanceof WMenu)
      {
        collect(((WMenu) entry).getItems(), prefix + ((WMenu) entry).getAction().getName() + " > ");
      }
      else if (entry instanceof WActionMObject)
      {
        actions.addElement(entry);
        actionPaths.addElement(prefix);
      }
    }
  }

  /** Runs an enabled action of the selection's menu (built first if the last menu was another selection's). */
  public void run(int actionIndex) throws Throwable
  {
    if (menuSelection != selection)
    {
      menu();
    }
    WActionMObject a = (WActionMObject) actions.elementAt(actionIndex);
    if (!a.isEnabled(selection))
    {
      out.println(a.getName() + " is not enabled for the selection");
      return;
    }
    out.println("running " + a.getName());
    final WActionMObject action = a;
    final Vector sel = selection;
    // as in the console, the action runs beside the user's input; its dialogs stay open for set and press
    Thread t = new Thread("action " + a.getName())
    {
      public void run()
      {
        action.perform(sel);
      }
    };
    t.start();
    waitFor(t);
  }

  /** Waits until the action thread ends or sits in a dialog that is showing. */
  private void waitFor(Thread t)
  {
    try
    {
      for (int i = 0; i < 300 && t.isAlive(); i++)
      {
        t.join(100);
        if (showing(null) != null && t.getState() != Thread.State.RUNNABLE)
        {
          Thread.sleep(300);
          break;
        }
      }
    }
    catch (InterruptedException e)
    {
    }
  }

  /** The named component (its name, or the name's last part) in the last showing dialog, or the dialog. */
  private static java.awt.Component showing(String name)
  {
    java.awt.Window[] ws = java.awt.Window.getWindows();
    for (int i = ws.length - 1; i >= 0; i--)
    {
      if (ws[i].isShowing() && ws[i] instanceof javax.swing.JDialog)
      {
        return name == null ? ws[i] : find((java.awt.Container) ws[i], name);
      }
    }
    return null;
  }

  private static java.awt.Component find(java.awt.Container c, String name)
  {
    java.awt.Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++)
    {
      String n = cs[i].getName();
      if (n != null && (n.equals(name) || n.endsWith("." + name)))
      {
        return cs[i];
      }
      if (cs[i] instanceof java.awt.Container)
      {
        java.awt.Component f = find((java.awt.Container) cs[i], name);
        if (f != null)
        {
          return f;
        }
      }
    }
    return null;
  }

  /** Prints the fields and buttons of the dialog showing, as the user sees them. */
  private void printDialog()
  {
    java.awt.Component d = showing(null);
    if (d == null)
    {
      out.println("no dialog showing");
      return;
    }
    out.println("dialog: " + ((javax.swing.JDialog) d).getTitle());
    printWidgets((java.awt.Container) d);
  }

  private void printWidgets(java.awt.Container c)
  {
    java.awt.Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++)
    {
      java.awt.Component w = cs[i];
      if (w.getName() != null && !w.getName().startsWith("null.") && w.isVisible() && w instanceof javax.swing.JComponent)
      {
        // a text drawn as a label (CONTROL-TYPE LABEL: an empty read-only text area) shows its caption, read without its HTML
        String v = w instanceof javax.swing.JTextArea && !((javax.swing.JTextArea) w).isEditable()
                && ((javax.swing.JTextArea) w).getText().length() == 0 && ((javax.swing.JComponent) w).getClientProperty("labeledBy") != null
            ? ((javax.swing.JLabel) ((javax.swing.JComponent) w).getClientProperty("labeledBy")).getText().replaceAll("(\\s*<[^>]*>\\s*)+", " ").trim()
            : w instanceof javax.swing.text.JTextComponent ? ((javax.swing.text.JTextComponent) w).getText()
            : w instanceof javax.swing.JLabel && ((javax.swing.JLabel) w).getIcon() instanceof javax.swing.ImageIcon
                && ((javax.swing.ImageIcon) ((javax.swing.JLabel) w).getIcon()).getDescription() != null
            ? "picture " + ((javax.swing.ImageIcon) ((javax.swing.JLabel) w).getIcon()).getDescription()
            : w instanceof javax.swing.JLabel ? ((javax.swing.JLabel) w).getText()
            : w instanceof javax.swing.JComboBox ? items((javax.swing.JComboBox) w)
            : w instanceof javax.swing.JTable ? rows((javax.swing.JTable) w)
            : w instanceof javax.swing.JList ? list((javax.swing.JList) w)
            : w instanceof javax.swing.AbstractButton ? ((javax.swing.AbstractButton) w).getText()
                + (w instanceof javax.swing.JCheckBox ? " " + ((javax.swing.JCheckBox) w).isSelected() : "")
            : "";
        out.println("  " + w.getName() + " = " + v + (w.isEnabled() ? "" : "  (disabled)"));
      }
      if (w instanceof java.awt.Container)
      {
        printWidgets((java.awt.Container) w);
      }
    }
  }

  private static String items(javax.swing.JComboBox cb)
  {
    StringBuffer b = new StringBuffer("[" + cb.getSelectedItem() + "] of");
    for (int i = 0; i < cb.getItemCount(); i++)
    {
      b.append(" " + i + ":" + cb.getItemAt(i));
    }
    return b.toString();
  }

  private static String list(javax.swing.JList l)
  {
    StringBuffer b = new StringBuffer("[" + l.getSelectedIndex() + "] of");
    for (int i = 0; i < l.getModel().getSize(); i++)
    {
      b.append(" " + i + ":" + l.getModel().getElementAt(i));
    }
    return b.toString();
  }

  private static String rows(javax.swing.JTable t)
  {
    StringBuffer b = new StringBuffer("[" + t.getSelectedRow() + "] of");
    for (int r = 0; r < t.getRowCount(); r++)
    {
      b.append(" " + r + ":");
      for (int c = 0; c < t.getColumnCount(); c++)
      {
        b.append((c > 0 ? "|" : "") + t.getValueAt(r, c));
      }
    }
    return b.toString();
  }

  /** Types a value into a field of the dialog (a choice: its number or text; a check box: true/false; a table or list: the row to select). */
  private void set(final String name, final String value) throws Exception
  {
    final java.awt.Component w = showing(name);
    if (w == null)
    {
      out.println("no field " + name);
      return;
    }
    if (!w.isEnabled())
    {
      // a disabled field takes no typing
      out.println("field " + name + " is disabled");
      return;
    }
    javax.swing.SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        w.requestFocusInWindow();
        if (w instanceof javax.swing.JTextField)
        {
          ((javax.swing.JTextField) w).setText(value);
          // as typed: the field's key listeners hear the last key go up
          java.awt.event.KeyListener[] kl = w.getKeyListeners();
          java.awt.event.KeyEvent up = new java.awt.event.KeyEvent(w, java.awt.event.KeyEvent.KEY_RELEASED,
              System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_UNDEFINED, value.length() == 0 ? ' ' : value.charAt(value.length() - 1));
          for (int k = 0; k < kl.length; k++)
          {
            kl[k].keyReleased(up);
          }
        }
        else if (w instanceof javax.swing.JCheckBox)
        {
          ((javax.swing.JCheckBox) w).setSelected(Boolean.valueOf(value).booleanValue());
        }
        else if (w instanceof javax.swing.JTable)
        {
          int n = Integer.parseInt(value);
          ((javax.swing.JTable) w).setRowSelectionInterval(n, n);
        }
        else if (w instanceof javax.swing.JList)
        {
          ((javax.swing.JList) w).setSelectedIndex(Integer.parseInt(value));
        }
        else if (w instanceof javax.swing.JComboBox)
        {
          javax.swing.JComboBox cb = (javax.swing.JComboBox) w;
          for (int i = 0; i < cb.getItemCount(); i++)
          {
            if (value.equals(String.valueOf(i)) || value.equals(String.valueOf(cb.getItemAt(i))))
            {
              cb.setSelectedIndex(i);
            }
          }
        }
      }
    });
  }

  /** Presses a button of the dialog showing, then waits for what it starts. */
  private void press(String name) throws Exception
  {
    final java.awt.Component w = showing(name);
    if (!(w instanceof javax.swing.AbstractButton))
    {
      out.println("no button " + name);
      return;
    }
    Thread t = new Thread("press " + name)
    {
      public void run()
      {
        ((javax.swing.AbstractButton) w).doClick();
      }
    };
    javax.swing.SwingUtilities.invokeLater(t);
    Thread.sleep(1500);
  }

  /**
   * Reloads the listed objects as the console's Reload does: the plug-in's objects, or the parent's
   * children, are read again from the managed system (the selection is dropped).
   */
  public void refresh() throws Throwable
  {
    if (listedParent != null)
    {
      listedParent.refresh();
      objects = listedParent.getChildren(listedRelationship);
      selection = new Vector();
      printObjects();
    }
    else if (listedPlugin >= 0)
    {
      open(listedPlugin);
    }
  }

  /** Runs one command line: plugins | open N | children N REL | props N | select N.. | menu | run N | dialog | set F V | press B | refresh. */
  public boolean command(String line) throws Throwable
  {
    StringTokenizer st = new StringTokenizer(line);
    if (!st.hasMoreTokens())
    {
      return true;
    }
    String cmd = st.nextToken();
    if (cmd.equals("plugins"))
    {
      printTree(ROOT, "");
      printOthers();
    }
    else if (cmd.equals("open"))
    {
      open(Integer.parseInt(st.nextToken()));
    }
    else if (cmd.equals("children"))
    {
      children(Integer.parseInt(st.nextToken()), st.hasMoreTokens() ? st.nextToken() : "parent_child");
    }
    else if (cmd.equals("props"))
    {
      properties(Integer.parseInt(st.nextToken()));
    }
    else if (cmd.equals("select"))
    {
      int[] idx = new int[st.countTokens()];
      for (int i = 0; i < idx.length; i++)
      {
        idx[i] = Integer.parseInt(st.nextToken());
      }
      select(idx);
    }
    else if (cmd.equals("menu"))
    {
      menu();
    }
    else if (cmd.equals("run"))
    {
      run(Integer.parseInt(st.nextToken()));
    }
    else if (cmd.equals("dialog"))
    {
      printDialog();
    }
    else if (cmd.equals("set"))
    {
      String name = st.nextToken();
      set(name, st.hasMoreTokens() ? st.nextToken("").trim() : "");
    }
    else if (cmd.equals("press"))
    {
      press(st.nextToken());
    }
    else if (cmd.equals("refresh"))
    {
      refresh();
    }
    else if (cmd.equals("quit"))
    {
      return false;
    }
    else
    {
      out.println("commands: plugins | open N | children N [REL] | props N | select N.. | menu | run N | dialog | set FIELD VALUE | press BUTTON | refresh | quit");
    }
    return true;
  }

  /**
   * The example host. Plug-in list: system property websm.plugins (default: plugins.txt beside this
   * file); commands from standard input, or the arguments (each one command).
   */
  public static void main(String[] args) throws Exception
  {
    // the host runs on the console's machine, whose interface is HTML: the console tasks that
    // plug-in actions start reach the console's tasklets through its local user port
    com.ibm.hwmca.fw.system.CommonSystem.getCommonSystem().setUsingHTML(true);
    // some plug-ins run the console's programs by their /opt/hsc path themselves (Close Terminal
    // Connection's vxterm), and they and their console tasks read and write its data files themselves:
    // here /opt/hsc/bin and /opt/hsc/data are links to the stand-in's (websm.hsc.root), as hscdc takes them
    for (String dir : new String[] {"bin", "data"})
    {
      java.nio.file.Path bin = java.nio.file.Paths.get("/opt/hsc", dir);
      if (System.getProperty("websm.hsc.root") != null && (java.nio.file.Files.isSymbolicLink(bin) || !java.nio.file.Files.exists(bin)))
      {
        try
        {
          java.nio.file.Files.createDirectories(bin.getParent());
          java.nio.file.Files.deleteIfExists(bin);
          java.nio.file.Files.createSymbolicLink(bin, java.nio.file.Paths.get(System.getProperty("websm.hsc.root"), dir).toAbsolutePath());
        }
        catch (IOException e)
        {
          System.out.println("cannot link " + bin + " to the stand-in's: " + e);
        }
      }
    }
    HostContainer host = new HostContainer(System.out);
    host.loadAll(System.getProperty("websm.plugins", "stubs/com/ibm/websm/apps/wsmhost/plugins.txt"));
    if (!java.awt.GraphicsEnvironment.isHeadless())
    {
      // the console's window: the plug-ins' messages that come without a dialog of theirs show over it
      WConsole.getConsole().getMainWindow().setSize(640, 480);
      WConsole.getConsole().getMainWindow().setVisible(true);
    }
    host.printTree(ROOT, "");
    host.printOthers();
    if (args.length > 0)
    {
      for (int i = 0; i < args.length; i++)
      {
        System.out.println("> " + args[i]);
        runCommand(host, args[i]);
      }
      System.exit(0);
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    System.out.print("> ");
    while ((line = in.readLine()) != null && runCommand(host, line))
    {
      System.out.print("> ");
    }
    // quit (or the commands' end) ends the host: its window and the control threads of the console
    // tasks its actions started would keep it running
    System.exit(0);
  }

  private static boolean runCommand(HostContainer host, String line)
  {
    try
    {
      return host.command(line);
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      System.out.println("no such number in the list");
      return true;
    }
    catch (Throwable t)
    {
      System.out.println("error: " + t);
      return true;
    }
  }
}
