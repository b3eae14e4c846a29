// Stand-in for the AUIML toolkit Swing side (com.ibm.ui.framework.swing): one panel of a resource, built of plain Swing components over its data beans.
package com.ibm.ui.framework.swing;

import com.ibm.ui.framework.AbstractDescriptor;
import com.ibm.ui.framework.AuimlResource;
import com.ibm.ui.framework.PanelState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Keeps a component per element of the panel (made by the element's kind in the .auiml
 * resource, or by its name: ...TEXTFIELD, ...TABLE, ...TREE, ...BUTTON, ...CHECKBOX ...),
 * loads them from the beans' getters and stores them through the setters. applyChanges stores,
 * verifies and saves; setVisible(true) shows the components in a dialog with OK and Cancel.
 */
public class PanelManager
{
  /** Class loader the AUIML resources are read with. */
  protected static ClassLoader m_classLoader = PanelManager.class.getClassLoader();

  protected final String resourceName;
  protected final String panelName;
  protected final PanelState state;
  protected DataBean[] dataBeans;
  protected Map components = new LinkedHashMap();
  protected final Map delegates = new HashMap();
  protected Map formatters = new HashMap();
  protected final List commitListeners = new ArrayList();
  protected final List cancelListeners = new ArrayList();
  protected final List activationHandlers = new ArrayList();
  protected final Frame owner;
  protected JDialog dialog;
  protected String title;
  protected boolean exitOnClose = true;
  protected PanelManager aggregate;
  /** Set while element state is put into the components (their events are not user input). */
  private boolean refreshing;

  public PanelManager(String resourceName, String panelName, DataBean[] dataBeans, Frame owner)
      throws DisplayManagerException
  {
    this(resourceName, null, panelName, dataBeans, owner, m_classLoader);
  }

  protected PanelManager(String resourceName, Locale locale, String panelName, DataBean[] dataBeans,
      Frame owner, ClassLoader loader) throws DisplayManagerException
  {
    if (resourceName == null || panelName == null)
    {
      throw new DisplayManagerException("resource " + resourceName + ", panel " + panelName);
    }
    this.resourceName = resourceName;
    this.panelName = panelName;
    this.dataBeans = dataBeans == null ? new DataBean[0] : dataBeans;
    this.owner = owner;
    this.state = new PanelState(this.dataBeans);
    AuimlResource.declare(resourceName, panelName, state, loader);
    this.title = state.element(panelName).caption;
    // The callers load their beans (and hand them their targets) before building the panel.
    refreshAll();
    addHandlers();
  }

  /**
   * Makes the handlers the resource names for its elements (HANDLER="class", built with this
   * panel manager): the handler of the panel's OK (a COMMIT action) hears the commit, any other
   * hears its element's button.
   */
  protected void addHandlers() throws DisplayManagerException
  {
    String[] names = state.names();
    for (int i = 0; i < names.length; i++)
    {
      Object h = state.element(names[i]).attributes.get("HANDLER");
      if (h == null)
      {
        continue;
      }
      ActionListener l = newHandler(h.toString());
      if ("COMMIT".equals(actionType(names[i])))
      {
        addCommitListener(l);
      }
      else
      {
        addActionListener(names[i], l);
      }
    }
  }

  private ActionListener newHandler(String className) throws DisplayManagerException
  {
    try
    {
      Class c = Class.forName(className, true, m_classLoader);
      java.lang.reflect.Constructor[] ctors = c.getConstructors();
      for (int i = 0; i < ctors.length; i++)
      {
        Class[] t = ctors[i].getParameterTypes();
        if (t.length == 1 && t[0].isInstance(this))
        {
          return (ActionListener) ctors[i].newInstance(new Object[] {this});
        }
      }
      return (ActionListener) c.newInstance();
    }
    catch (Exception ex)
    {
      throw new DisplayManagerException("handler " + className, ex);
    }
  }

  /** A page or pane of another manager: same beans and element state, own name. */
  protected PanelManager(PanelManager parent, String panelName)
  {
    this.resourceName = parent.resourceName;
    this.panelName = panelName;
    this.dataBeans = parent.dataBeans;
    this.owner = parent.owner;
    this.state = parent.state;
    this.aggregate = parent;
    AuimlResource.declare(resourceName, panelName, state, m_classLoader);
    this.title = state.element(panelName).caption;
  }

  public String getName()
  {
    return panelName;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
    if (dialog != null)
    {
      dialog.setTitle(title);
    }
  }

  public DataBean[] getDataBeans()
  {
    return dataBeans;
  }

  public PanelManager getAggregateManager()
  {
    return aggregate != null ? aggregate : this;
  }

  /** The manager of a page, pane or tabbed pane of this panel. */
  public PaneManager getDelegateManager(String name)
  {
    PaneManager d = (PaneManager) delegates.get(name);
    if (d == null)
    {
      d = name.toUpperCase().indexOf("TABBEDPANE") >= 0 ? new TabbedPaneManager(this, name)
          : new PaneManager(this, name);
      delegates.put(name, d);
    }
    return d;
  }

  /** Loads the beans and puts their values into the components. */
  public void loadData()
  {
    state.loadBeans();
    refreshAll();
  }

  protected void refreshAll()
  {
    String[] names = elementNames();
    for (int i = 0; i < names.length; i++)
    {
      refreshComponent(names[i]);
    }
  }

  protected String[] elementNames()
  {
    if (state.names().length <= 1)
    {
      for (Iterator i = state.beanProperties().iterator(); i.hasNext();)
      {
        state.element((String) i.next());
      }
    }
    return state.names();
  }

  public void refreshComponent(String name)
  {
    name = scoped(name);
    state.refresh(name);
    toComponent(name);
  }

  public void refreshElement(String name)
  {
    refreshComponent(name);
  }

  public void refreshAllElements()
  {
    refreshAll();
  }

  /** Stores every component, verifies and saves the beans (a refused value throws). */
  public void applyChanges()
  {
    applyChanges(true);
  }

  public void applyChanges(boolean save)
  {
    for (Iterator i = components.keySet().iterator(); i.hasNext();)
    {
      fromComponent((String) i.next());
    }
    String[] names = state.names();
    for (int i = 0; i < names.length; i++)
    {
      try
      {
        state.store(names[i]);
      }
      catch (com.ibm.ui.framework.IllegalUserDataException ex)
      {
        ex.setComponent((Component) components.get(names[i]));
        throw ex;
      }
    }
    if (save)
    {
      state.commitBeans();
    }
  }

  /** Stores one component's value into its bean (no verify/save). */
  public void applyChanges(String name)
  {
    name = scoped(name);
    fromComponent(name);
    try
    {
      state.store(name);
    }
    catch (com.ibm.ui.framework.IllegalUserDataException ex)
    {
      ex.setComponent((Component) components.get(name));
      throw ex;
    }
  }

  // ---- components

  public Component getComponent(String name)
  {
    // A short name ("Page.Field" or "Field") means the declared element it ends.
    name = state.element(scoped(name)).name;
    JComponent c = (JComponent) components.get(name);
    if (c == null)
    {
      c = makeComponent(name);
      // named as its element, so that a host can find it
      c.setName(name);
      components.put(name, c);
      toComponent(name);
    }
    return c;
  }

  private JComponent makeComponent(String name)
  {
    PanelState.Element e = state.element(name);
    String k = (e.kind == null ? name : e.kind).toUpperCase();
    String label = e.caption != null ? e.caption : PanelState.property(name);
    if (k.endsWith("TABLE") || e.rows != null)
    {
      return new JTable();
    }
    if (k.endsWith("TREE"))
    {
      return new JTree(new DefaultTreeModel(new DefaultMutableTreeNode(label)));
    }
    if (k.endsWith("LIST") || (k.equals("CHOICE") && name.toUpperCase().endsWith("LIST")))
    {
      // A list box: the bean hears of each new selection at once.
      final String element = name;
      JList list = new JList();
      list.addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent ev)
        {
          if (!ev.getValueIsAdjusting() && !refreshing)
          {
            applyChanges(element);
          }
        }
      });
      return list;
    }
    if (k.endsWith("BUTTON") || k.equals("ACTION"))
    {
      JButton b = new JButton(label);
      // Its handlers tell the buttons apart by the element's own name (without its groups).
      b.setActionCommand(name.substring(name.lastIndexOf('.') + 1));
      if (getAggregateManager() instanceof WizardManager && name.indexOf('.') != name.lastIndexOf('.'))
      {
        // In a pane of a wizard page the command names the pane too ("ProfilePanel_2.BUTTON4").
        b.setActionCommand(name.substring(name.indexOf('.') + 1));
      }
      final String type = actionType(name);
      if (type != null)
      {
        // The panel's own OK or Cancel button ends it as the dialog's buttons do.
        b.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent ev)
          {
            if (type.equals("COMMIT"))
            {
              getAggregateManager().commit();
            }
            else
            {
              getAggregateManager().cancel();
            }
          }
        });
      }
      return b;
    }
    if (k.equals("DATE") || k.equals("TIME") || e.value instanceof java.util.Calendar
        || e.value instanceof java.util.Date)
    {
      JSpinner sp = new JSpinner(new SpinnerDateModel());
      sp.setEditor(new JSpinner.DateEditor(sp, k.equals("DATE") ? "yyyy-MM-dd"
          : k.equals("TIME") ? "HH:mm:ss" : "yyyy-MM-dd HH:mm:ss"));
      return sp;
    }
    if (k.endsWith("CHECKBOX") || k.equals("BOOLEAN") || e.value instanceof Boolean)
    {
      return new JCheckBox(label);
    }
    if (k.endsWith("COMBOBOX") || k.equals("CHOICE") || e.list != null)
    {
      JComboBox cb = new JComboBox();
      cb.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          // the fields of the item picked are enabled, those of the others not, whatever the
          // code set before (as a radio button's dependents follow its pick)
          String[] names = state.names();
          for (int i = 0; i < names.length; i++)
          {
            String[] by = (String[]) state.element(names[i]).attributes.get("PICKED-BY");
            if (by != null && by[0].equals(name) && components.get(names[i]) != null)
            {
              state.element(names[i]).enabled = true;
              enable(names[i], (JComponent) components.get(names[i]));
            }
          }
        }
      });
      return cb;
    }
    if (k.endsWith("LABEL") || "LABEL".equals(e.attributes.get("CONTROL-TYPE")))
    {
      // a label, or a read-only text shown as one (a message)
      return new JLabel(label);
    }
    return e.attributes.containsKey("OBSCURED") ? new javax.swing.JPasswordField(20) : new JTextField(20);
  }

  /** Enables the component as its element is, a field a choice's item holds only while that item is picked. */
  private void enable(String name, JComponent c)
  {
    PanelState.Element e = state.element(name);
    String[] by = (String[]) e.attributes.get("PICKED-BY");
    Object cb = by == null ? null : components.get(by[0]);
    Object sel = cb instanceof JComboBox ? ((JComboBox) cb).getSelectedItem() : null;
    c.setEnabled(e.enabled && !e.readOnly && (by == null || sel instanceof AbstractDescriptor && by[1].equals(((AbstractDescriptor) sel).getName())
        || !(cb instanceof JComboBox) && java.util.Arrays.asList(state.element(by[0]).selectedNames).contains(by[1])));
  }

  /** "COMMIT" or "CANCEL" for an action of that type in the resource, else null. */
  private String actionType(String name)
  {
    Object t = state.element(name).attributes.get("TYPE");
    String type = t == null ? "" : t.toString().toUpperCase();
    return type.equals("COMMIT") || type.equals("CANCEL") ? type : null;
  }

  /** Element state into its component. */
  protected void toComponent(String name)
  {
    boolean was = refreshing;
    refreshing = true;
    try
    {
      show(name);
    }
    finally
    {
      refreshing = was;
    }
  }

  private void show(String name)
  {
    name = state.element(name).name;
    JComponent c = (JComponent) components.get(name);
    if (c == null)
    {
      return;
    }
    PanelState.Element e = state.element(name);
    enable(name, c);
    c.setVisible(e.shown);
    if (c instanceof JTextComponent)
    {
      Object[] f = (Object[]) formatters.get(name);
      ((JTextComponent) c).setText(f != null ? ((com.ibm.ui.framework.DataFormatter) f[0]).format(e.value)
          : e.value == null ? "" : e.value.toString());
    }
    else if (c instanceof JCheckBox)
    {
      ((JCheckBox) c).setSelected(e.selected);
    }
    else if (c instanceof AbstractButton && e.caption != null)
    {
      ((AbstractButton) c).setText(e.caption);
    }
    else if (c instanceof JLabel)
    {
      ((JLabel) c).setText(e.value != null ? e.value.toString() : e.caption);
    }
    else if (c instanceof JComboBox)
    {
      JComboBox cb = (JComboBox) c;
      cb.removeAllItems();
      Object[] items = e.list == null ? new Object[0] : e.list;
      String selected = e.selectedNames.length > 0 ? e.selectedNames[0]
          : e.value instanceof String ? (String) e.value
          : e.value instanceof AbstractDescriptor ? ((AbstractDescriptor) e.value).getName() : null;
      for (int k = 0; k < items.length; k++)
      {
        String item = items[k] instanceof AbstractDescriptor ? ((AbstractDescriptor) items[k]).getName() : null;
        if (item != null && state.has(item) && !state.element(item).enabled)
        {
          // A choice disabled by its own name is not offered.
          continue;
        }
        cb.addItem(items[k]);
        if (item != null && item.equals(selected))
        {
          cb.setSelectedItem(items[k]);
        }
      }
    }
    else if (c instanceof JSpinner && e.value != null)
    {
      ((JSpinner) c).setValue(e.value instanceof java.util.Calendar
          ? ((java.util.Calendar) e.value).getTime() : e.value);
    }
    else if (c instanceof JList)
    {
      JList l = (JList) c;
      Object[] items = e.list == null ? new Object[0] : e.list;
      l.setListData(items);
      List selected = java.util.Arrays.asList(e.selectedNames);
      for (int k = 0; k < items.length; k++)
      {
        if (items[k] instanceof AbstractDescriptor
            && selected.contains(((AbstractDescriptor) items[k]).getName()))
        {
          l.addSelectionInterval(k, k);
        }
      }
    }
    else if (c instanceof JTree && e.list != null)
    {
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(e.caption);
      for (int k = 0; k < e.list.length; k++)
      {
        root.add(new DefaultMutableTreeNode(e.list[k]));
      }
      ((JTree) c).setModel(new DefaultTreeModel(root));
    }
    else if (c instanceof JTable && e.rows != null)
    {
      int cols = 0;
      Object[][] data = new Object[e.rows.size()][];
      for (int r = 0; r < data.length; r++)
      {
        data[r] = (Object[]) e.rows.get(r);
        cols = Math.max(cols, data[r].length);
      }
      // headed by the captions of its ROW-STRUCTURE, as SwingPanel's tables
      Object[] heads = (Object[]) e.attributes.get("COLUMN-CAPTIONS");
      ((JTable) c).setModel(new DefaultTableModel(data, heads != null && heads.length > 0 ? heads : new Object[cols]));
    }
  }

  /** What the user entered into the element state. */
  protected void fromComponent(String name)
  {
    name = state.element(name).name;
    Object c = components.get(name);
    PanelState.Element e = state.element(name);
    e.dirty = !(c instanceof JButton) && !(c instanceof JLabel);
    if (c instanceof JTextComponent)
    {
      e.value = ((JTextComponent) c).getText();
      Object[] f = (Object[]) formatters.get(name);
      if (f != null && ((Boolean) f[1]).booleanValue())
      {
        try
        {
          e.value = ((com.ibm.ui.framework.DataFormatter) f[0]).parse((String) e.value);
        }
        catch (com.ibm.ui.framework.IllegalUserDataException ex)
        {
          ex.setFailingElement(name);
          ex.setComponent((Component) c);
          throw ex;
        }
      }
    }
    else if (c instanceof JCheckBox)
    {
      e.selected = ((JCheckBox) c).isSelected();
      e.value = Boolean.valueOf(e.selected);
    }
    else if (c instanceof JComboBox)
    {
      Object sel = ((JComboBox) c).getSelectedItem();
      e.selectedNames = sel instanceof AbstractDescriptor
          ? new String[] {((AbstractDescriptor) sel).getName()} : new String[0];
      // A bean that reads the choice as a descriptor gets the descriptor back, else its name.
      e.value = sel instanceof AbstractDescriptor && !(e.value instanceof AbstractDescriptor)
          ? ((AbstractDescriptor) sel).getName() : sel;
    }
    else if (c instanceof JSpinner && e.value instanceof java.util.Calendar)
    {
      java.util.Calendar cal = (java.util.Calendar) ((java.util.Calendar) e.value).clone();
      cal.setTime((java.util.Date) ((JSpinner) c).getValue());
      e.value = cal;
    }
    else if (c instanceof JSpinner)
    {
      e.value = ((JSpinner) c).getValue();
    }
    else if (c instanceof JTable)
    {
      e.selectedRows = ((JTable) c).getSelectedRows();
    }
    else if (c instanceof JList)
    {
      int[] idx = ((JList) c).getSelectedIndices();
      String[] names = new String[idx.length];
      for (int k = 0; k < idx.length; k++)
      {
        Object o = e.list[idx[k]];
        names[k] = o instanceof AbstractDescriptor ? ((AbstractDescriptor) o).getName() : String.valueOf(o);
      }
      e.selectedNames = names;
    }
  }

  // ---- element state

  /**
   * A name used on a pane means its own element first: "BUTTON4" on the pane "ProfilePanel_2"
   * is "...ProfilePanel_2.BUTTON4" where several panes hold a "BUTTON4".
   */
  protected String scoped(String name)
  {
    if (name.startsWith(panelName + ".") && state.has(name.substring(panelName.length() + 1)))
    {
      // the panel's name in front names its own element ("FixPanel.EntryText1")
      return name.substring(panelName.length() + 1);
    }
    if (aggregate != null && !name.startsWith(panelName + "."))
    {
      PanelState.Element e = state.find(panelName + "." + name);
      if (e != null)
      {
        return e.name;
      }
    }
    return name;
  }

  public void setEnabled(String name, boolean enabled)
  {
    name = scoped(name);
    state.element(name).enabled = enabled;
    toComponent(name);
  }

  public void setShown(String name, boolean shown)
  {
    name = scoped(name);
    state.element(name).shown = shown;
    toComponent(name);
  }

  public void setSelected(String name, boolean selected)
  {
    name = scoped(name);
    PanelState.Element e = state.element(name);
    if (components.get(name) instanceof JList || components.get(name) instanceof JComboBox)
    {
      // A list or choice has no checked state of its own.
      return;
    }
    e.selected = selected;
    e.value = Boolean.valueOf(selected);
    e.dirty = true;
    toComponent(name);
  }

  public void setValue(String name, Object value)
  {
    name = scoped(name);
    state.element(name).value = value;
    state.element(name).dirty = true;
    toComponent(name);
  }

  /**
   * Shows the element's value through the formatter; with validate, what the user types is
   * parsed by it (a refused text throws IllegalUserDataException) before it reaches the bean.
   */
  public void setFormatter(String name, com.ibm.ui.framework.DataFormatter formatter, boolean validate)
  {
    formatters.put(name, new Object[] {formatter, Boolean.valueOf(validate)});
    toComponent(name);
  }

  public void setButtonText(String name, String text)
  {
    name = scoped(name);
    state.element(name).caption = text;
    toComponent(name);
  }

  public void setAttribute(String name, int attribute, Object value)
  {
    name = scoped(name);
    state.element(name).attributes.put(Integer.valueOf(attribute), value);
  }

  // ---- listeners

  public void addCommitListener(ActionListener l)
  {
    commitListeners.add(l);
  }

  public void addCancelListener(ActionListener l)
  {
    cancelListeners.add(l);
  }

  /** Told when this panel (a wizard page or pane) is shown. */
  public void addActivationHandler(ActionListener l)
  {
    activationHandlers.add(l);
  }

  /** A listener of the button (or other component) of this name. */
  public void addActionListener(String name, ActionListener l)
  {
    name = scoped(name);
    Component c = getComponent(name);
    if (c instanceof AbstractButton)
    {
      ((AbstractButton) c).addActionListener(l);
    }
    else if (c instanceof JComboBox)
    {
      ((JComboBox) c).addActionListener(l);
    }
  }

  void activate()
  {
    fire(activationHandlers, panelName);
  }

  protected void fire(List listeners, String command)
  {
    ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++)
    {
      ((ActionListener) ls[i]).actionPerformed(ev);
    }
  }

  /** OK: store, verify and save; a refused value is shown and the panel stays. */
  public void commit()
  {
    try
    {
      applyChanges();
    }
    catch (com.ibm.ui.framework.IllegalUserDataException ex)
    {
      MessageBoxDialog.showMessageDialog(dialog, ex.getMessage(),
          ex.getTitleBarText() != null ? ex.getTitleBarText() : dialog.getTitle(), 0);
      return;
    }
    fire(commitListeners, "COMMIT");
    dispose();
  }

  public void cancel()
  {
    fire(cancelListeners, "CANCEL");
    dispose();
  }

  // ---- window

  /** Shows the page of this name in the wizard this panel belongs to. */
  public void showPane(String name)
  {
    PanelManager top = getAggregateManager();
    if (top != this)
    {
      top.showPane(name);
    }
  }

  public void setExitOnClose(boolean exit)
  {
    exitOnClose = exit;
  }

  public void setWaitCursor(boolean wait)
  {
    if (dialog != null)
    {
      dialog.setCursor(java.awt.Cursor.getPredefinedCursor(
          wait ? java.awt.Cursor.WAIT_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
    }
  }

  public void setModalRelativeTo(Component c)
  {
    if (dialog == null)
    {
      build();
    }
    dialog.setModal(c != null);
    dialog.setLocationRelativeTo(c);
  }

  /** Modal over the dialog of another panel manager. */
  public void setModalRelativeTo(PanelManager owner)
  {
    if (owner != null && owner.dialog == null)
    {
      owner.build();
    }
    setModalRelativeTo(owner == null ? null : (Component) owner.dialog);
  }

  public void setVisible(boolean visible)
  {
    if (visible)
    {
      if (dialog == null)
      {
        build();
      }
      activate();
      dialog.setVisible(true);
    }
    else if (dialog != null)
    {
      dialog.setVisible(false);
    }
  }

  /** The panel's content: a labelled row per element, buttons at the bottom. */
  protected JComponent content()
  {
    JPanel fields = new JPanel(new GridBagLayout());
    GridBagConstraints g = new GridBagConstraints();
    g.insets = new Insets(2, 4, 2, 4);
    g.anchor = GridBagConstraints.WEST;
    String[] names = elementNames();
    String prefix = panelName + ".";
    int row = 0;
    for (int i = 0; i < names.length; i++)
    {
      PanelState.Element e = state.element(names[i]);
      if (names[i].equals(panelName) || "GROUP".equals(e.kind) || "DATA-GROUP".equals(e.kind)
          || "ACTION-GROUP".equals(e.kind) || "ITEM".equals(e.kind)
          || (aggregate != null && !names[i].startsWith(prefix)))
      {
        continue;
      }
      Component c = getComponent(names[i]);
      g.gridy = row++;
      g.gridx = 0;
      g.weightx = 0;
      g.fill = GridBagConstraints.NONE;
      fields.add(new JLabel(c instanceof AbstractButton || c instanceof JLabel ? ""
          : e.caption != null ? e.caption : PanelState.property(names[i])), g);
      g.gridx = 1;
      g.weightx = 1;
      g.fill = GridBagConstraints.HORIZONTAL;
      fields.add(c instanceof JTable || c instanceof JList || c instanceof JTree
          ? (Component) new JScrollPane(c) : c, g);
    }
    return fields;
  }

  protected void build()
  {
    dialog = new JDialog(owner, title == null ? panelName : title, true);
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        cancel();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton ok = new JButton("OK");
    ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        commit();
      }
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancel();
      }
    });
    // Left out where the panel has its own OK or Cancel action.
    String[] names = elementNames();
    boolean ownCommit = false;
    boolean ownCancel = false;
    for (int i = 0; i < names.length; i++)
    {
      String type = actionType(names[i]);
      // A panel whose buttons have their own handlers ends through them.
      ownCommit |= "COMMIT".equals(type) || state.element(names[i]).attributes.get("HANDLER") != null;
      ownCancel |= "CANCEL".equals(type);
    }
    if (!ownCommit)
    {
      buttons.add(ok);
    }
    if (!ownCancel)
    {
      buttons.add(cancel);
    }
    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(new JScrollPane(content()), BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setSize(new Dimension(Math.max(400, dialog.getWidth()), Math.min(600, dialog.getHeight())));
    dialog.setLocationRelativeTo(owner);
  }

  public void dispose()
  {
    final JDialog d = dialog;
    dialog = null;
    if (d == null)
    {
      return;
    }
    // closed on the event thread: Window.dispose from another thread waits for an event that the
    // dialog's closing there (its commit's) drops, and never returns
    Runnable close = new Runnable()
    {
      public void run()
      {
        d.setVisible(false);
        d.dispose();
      }
    };
    try
    {
      if (javax.swing.SwingUtilities.isEventDispatchThread())
      {
        close.run();
      }
      else
      {
        javax.swing.SwingUtilities.invokeAndWait(close);
      }
    }
    catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }
}
