// Stand-in for the AUIML toolkit (com.ibm.ui.framework): the user task manager, as the console's facade over its panel model.
package com.ibm.ui.framework;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumnModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionCancelEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelSelectionListener;
import com.ibm.hwmca.fw.servlet.pmod.impl.FacadeUserTaskManager;
import com.ibm.hwmca.fw.servlet.pmod.impl.LegacyResourceLookupInputSource;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_FloatingLabelNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_ModelExpressionNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_RadioButtonNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_TitledAreaNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Html_LabelNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.TextNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Wcl_WCheckBoxNode;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.util.MarkupNodeInterface;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.ps.wcl.components.menu.DefaultMenuModel;
import com.ibm.ps.wcl.components.menu.MenuInfo;
import com.ibm.ps.wcl.components.menu.MenuItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.HashMap;
import java.util.Properties;

/**
 * Drives one AUIML data group (a panel, wizard or property sheet) over its data beans.
 * <p>
 * Inside the console (a panel model task portal is bound to the thread) the manager is the
 * PanelModel the web console renders: the markup comes from the AUIML resource through
 * LegacyResourceLookupInputSource, and model actions come back as TaskActionEvents. Without a
 * portal (a WebSM plug-in dialog) invoke() shows the elements in a plain Swing dialog.
 * In both cases the element state is kept here and moved to and from the beans by name.
 */
public class UserTaskManager extends PanelModel implements FacadeUserTaskManager
{
  /** The technology the console's PanelTask checks for its facade mode. */
  private static final String TECHNOLOGY_TYPE = "HMC/AUIML_Facade-1.0";

  private static final ThreadLocal detachedPortal = new ThreadLocal();

  /**
   * Buttons that commit or cancel the panel when the resource gives them no TYPE: by element
   * name (without its groups) or command, in upper case.
   */
  static final String[] COMMIT_NAMES = {"OK", "OKBUTTON", "OK_BUTTON", "FINISH", "FINISHBUTTON",
      "COMMIT", "COMPLETE"};
  static final String[] CANCEL_NAMES = {"CANCEL", "CANCELBUTTON", "CANCEL_BUTTON"};

  final String resourceBaseName;
  private final String dataGroup;
  private final Object[] dataObjects;
  private final Locale clientLocale;
  private final Object serverData;
  private final Properties overrideProperties;
  private final UserTaskManager parentUTM;
  private final boolean swing;
  final PanelState state;

  private final List actionListeners = new ArrayList();
  private final List cancelListeners = new ArrayList();
  private final List commitListeners = new ArrayList();
  private final Map selectionListeners = new HashMap();
  private final Map notifyListeners = new HashMap();
  /** The web tables' models, by model name: the registered model shown with the element's rows. */
  private final Map tableModels = new HashMap();
  private final List groups = new ArrayList();
  private final Map actions = new HashMap();
  /** Element state set before the web panel was parsed, as "part name" (once each). */
  private final java.util.Set unparsed = new java.util.LinkedHashSet();
  private StateMachine stateMachine;
  /** The wizard's page Next showed (0 its first; after the last page Next starts again from the first). */
  private int shownPage;
  private TaskHelpListener helpListener;
  private String newName;
  /** The manager whose web panel holds this mounted group's panel (null in Swing or at the root). */
  private UserTaskManager mountedIn;
  private final Object doneLock = new Object();
  private boolean done;
  /** Disposed by the code (a panel disposed before it shows does not stay). */
  volatile boolean disposed;
  private boolean committed;
  /** An error message was shown on the panel while it committed: the commit failed. */
  boolean refused;
  /** The panel whose commit listeners this thread runs (an error without an owner shown there is its refusal). */
  static final ThreadLocal committing = new ThreadLocal();

  public UserTaskManager(String resourceBaseName, String dataGroup, Object[] dataObjects,
      Object serverData) throws TaskManagerException
  {
    this(resourceBaseName, null, dataGroup, dataObjects, null, serverData,
        UserTaskManager.class.getClassLoader());
  }

  public UserTaskManager(String resourceBaseName, Properties overrideProperties, String dataGroup,
      Object[] dataObjects, Locale clientLocale, Object serverData, ClassLoader loader)
      throws TaskManagerException
  {
    this(resourceBaseName, overrideProperties, dataGroup, dataObjects, clientLocale, serverData,
        null, loader);
  }

  public UserTaskManager(String resourceBaseName, Properties overrideProperties, String dataGroup,
      Object[] dataObjects, Locale clientLocale, UserTaskManager parentUTM, ClassLoader loader)
      throws TaskManagerException
  {
    this(resourceBaseName, overrideProperties, dataGroup, dataObjects, clientLocale, null,
        parentUTM, loader);
  }

  private UserTaskManager(String resourceBaseName, Properties overrideProperties, String dataGroup,
      Object[] dataObjects, Locale clientLocale, Object serverData, UserTaskManager parentUTM,
      ClassLoader loader) throws TaskManagerException
  {
    super(pmBean(dataObjects), locales(clientLocale));
    // a console task a plug-in's host runs has a portal of its own without a console session
    // (the console's task portals always have one): its panels are Swing dialogs too
    PanelModelTaskPortal own = PanelModel.getThreadLocalPanelModelTaskPortal();
    this.swing = detachedPortal.get() != null
        || own != null && own.getPresentationTask() != null && own.getHMCSession() == null;
    if (detachedPortal.get() != null)
    {
      detachedPortal.set(null);
      PanelModel.setThreadLocalPanelModelTaskPortal(null);
    }
    if (dataGroup == null && resourceBaseName != null)
    {
      // a resource opened without a data group shows its first one
      dataGroup = AuimlResource.firstGroup(resourceBaseName, loader);
    }
    if (resourceBaseName == null || dataGroup == null)
    {
      throw new TaskManagerException("resource " + resourceBaseName + ", data group " + dataGroup);
    }
    this.resourceBaseName = resourceBaseName;
    this.overrideProperties = overrideProperties;
    this.dataGroup = dataGroup;
    this.dataObjects = dataObjects == null ? new Object[0] : dataObjects;
    this.clientLocale = clientLocale;
    this.serverData = serverData;
    this.parentUTM = parentUTM;
    this.state = new PanelState(this.dataObjects);
    this.name = dataGroup;
    this.fmtBundleBaseName = resourceBaseName;
    this.inputSource = new LegacyResourceLookupInputSource(resourceBaseName, getLocales(),
        dataGroup, overrideProperties);
    AuimlResource.declare(resourceBaseName, dataGroup, state, loader);
    addModelActionListener(new ModelActionListener()
    {
      public void actionPerformed(ModelActionEvent evt)
      {
        modelAction(evt);
      }
    });
    addModelSelectionListener(new ModelSelectionListener()
    {
      public void selected(ModelSelectionEvent evt)
      {
        fireSelection(evt.getElementName());
      }
    });
  }

  /** The first data object serves as the panel model's bean; a portal is bound if none is. */
  private static PmDataBean pmBean(Object[] dataObjects)
  {
    if (PanelModel.getThreadLocalPanelModelTaskPortal() == null)
    {
      PanelModelTaskPortal portal = new PanelModelTaskPortal(null, null);
      detachedPortal.set(portal);
      PanelModel.setThreadLocalPanelModelTaskPortal(portal);
    }
    return dataObjects != null && dataObjects.length > 0 && dataObjects[0] instanceof PmDataBean
        ? (PmDataBean) dataObjects[0] : null;
  }

  private static Locale[] locales(Locale locale)
  {
    return new Locale[] {locale == null ? Locale.getDefault() : locale};
  }

  public static String getTechnologyType()
  {
    return TECHNOLOGY_TYPE;
  }

  // ---- element state

  public void setEnabled(String name, boolean enabled)
  {
    state.element(name).enabled = enabled;
    toPage(name, "enabled");
    changed();
  }

  public boolean isEnabled(String name)
  {
    return state.element(name).enabled;
  }

  public void setShown(String name, boolean shown)
  {
    state.element(name).shown = shown;
    toPage(name, "shown");
    changed();
  }

  public boolean isShown(String name)
  {
    return state.element(name).shown;
  }

  public void setReadOnly(String name, boolean readOnly)
  {
    state.element(name).readOnly = readOnly;
    toPage(name, "readOnly");
    changed();
  }

  public void setCaptionText(String name, String text)
  {
    state.element(name).caption = text;
    if (name.equals(dataGroup))
    {
      setTitle(text);
    }
    else
    {
      toPage(name, "caption");
    }
    changed();
  }

  public String getCaptionText(String name)
  {
    PanelState.Element e = state.element(name);
    return e.caption != null ? e.caption : AuimlResource.caption(resourceBaseName,
        name.equals(dataGroup) ? name : dataGroup + "." + PanelState.property(name));
  }

  public void setHintText(String name, String text)
  {
    state.element(name).attributes.put("HINT", text);
    changed();
  }

  /** Adds a value to the choices of a combo or spin box (before the one named insert, or last). */
  public void addValidValue(String name, String insert, ValueDescriptor value)
  {
    PanelState.Element e = state.element(name);
    List l = new ArrayList(e.list == null ? new ArrayList() : java.util.Arrays.asList(e.list));
    int at = l.size();
    for (int i = 0; i < l.size(); i++)
    {
      if (insert != null && l.get(i) instanceof AbstractDescriptor
          && insert.equals(((AbstractDescriptor) l.get(i)).getName()))
      {
        at = i;
      }
    }
    l.add(at, value);
    e.list = l.toArray();
    changed();
  }

  public void setCaptionImageSrc(String name, String src)
  {
    state.element(name).imageSrc = src;
    changed();
  }

  public void setAttribute(String name, int attribute, Object value)
  {
    state.element(name).attributes.put(Integer.valueOf(attribute), value);
    changed();
  }

  /** The mounted group holding an element named as mounted ("SubTasklet:1.Name"), or null (a Swing dialog holds them itself). */
  private UserTaskManager groupOf(String name)
  {
    for (Iterator i = swing ? null : groups.iterator(); i != null && i.hasNext();)
    {
      UserTaskManager g = (UserTaskManager) i.next();
      if (g.newName != null && name.startsWith(g.newName + ".") && g.state.find(name.substring(g.newName.length() + 1)) != null)
      {
        return g;
      }
    }
    return null;
  }

  public int getStyle(String name)
  {
    UserTaskManager g = groupOf(name);
    if (g != null)
    {
      return g.getStyle(name.substring(g.newName.length() + 1));
    }
    Object s = state.element(name).attributes.get(Integer.valueOf(0));
    return s instanceof Integer ? ((Integer) s).intValue() : 0;
  }

  public void setValue(String name, Object value)
  {
    PanelState.Element e = state.element(name);
    e.value = value;
    e.valueByCode = true;
    if (value instanceof Boolean)
    {
      e.selected = ((Boolean) value).booleanValue();
    }
    e.dirty = true;
    toPage(name, "value");
    changed();
  }

  /** The element's value as its text (a list item by name, a whole number without decimals). */
  public String getValue(String name)
  {
    UserTaskManager g = groupOf(name);
    if (g != null)
    {
      return g.getValue(name.substring(g.newName.length() + 1));
    }
    if (state.find(name) == null)
    {
      // an element the panel does not have (the beans test which panel they prepare by it)
      throw new TaskDefinitionException(name + " is not on " + dataGroup);
    }
    Object v = current(name).value;
    if (v == null)
    {
      return null;
    }
    if (v instanceof AbstractDescriptor)
    {
      return ((AbstractDescriptor) v).getName();
    }
    if ((v instanceof Double || v instanceof Float) && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue()))
    {
      return Long.toString(((Number) v).longValue());
    }
    return v.toString();
  }

  public void setSelected(String name, boolean selected)
  {
    String[] trees = state.find(name) == null ? state.names() : new String[0];
    for (int t = 0; t < trees.length; t++)
    {
      // a tree's node by its name: its row joins or leaves the tree's picked rows
      PanelState.Element tree = state.element(trees[t]);
      for (int r = 0; "TREE".equals(tree.kind) && tree.rows != null && r < tree.rows.size(); r++)
      {
        Object node = ((Object[]) tree.rows.get(r))[0];
        if (node instanceof AbstractDescriptor && name.equals(((AbstractDescriptor) node).getName()))
        {
          int[] sel = java.util.Arrays.copyOf(tree.selectedRows, tree.selectedRows.length + 1);
          int n = 0;
          for (int i = 0; i < tree.selectedRows.length; i++)
          {
            sel[n] = tree.selectedRows[i];
            n += sel[n] == r ? 0 : 1;
          }
          sel[n] = r;
          setSelectedRows(trees[t], java.util.Arrays.copyOf(sel, selected ? n + 1 : n));
          return;
        }
      }
    }
    PanelState.Element e = state.element(name);
    e.selected = selected;
    if (e.value == null || e.value instanceof Boolean)
    {
      e.value = Boolean.valueOf(selected);
    }
    e.dirty = true;
    toPage(name, "selected");
    changed();
  }

  public boolean isSelected(String name)
  {
    PanelState.Element e = current(name);
    UserTaskManager in = groupOf(name) != null ? groupOf(name) : this;
    String item = PanelState.property(name);
    String[] names = swing || e.dirty ? new String[0] : in.state.names();
    for (int i = 0; i < names.length; i++)
    {
      // a choice's item the code did not set: the web page hands its pick to the choice's bean (set<Choice>Selection)
      PanelState.Element choice = in.state.element(names[i]);
      if ("CHOICE".equals(choice.kind) && find(choice.list, item) != null)
      {
        choice = in.current(names[i]);
        String[] picked = choice.value instanceof String[] ? (String[]) choice.value : choice.selectedNames;
        for (int p = 0; p < picked.length; p++)
        {
          if (item.equals(picked[p]) || picked[p] != null && picked[p].endsWith("." + item))
          {
            return true;
          }
        }
        return picked.length == 0 && e.selected;
      }
    }
    return e.selected;
  }

  public void setNotifyComplete(String name, boolean notify)
  {
    state.element(name).notifyComplete = notify;
    toPage(name, "notify");
  }

  public void setNotifySelection(String name, boolean notify)
  {
    state.element(name).notifySelection = notify;
  }

  // ---- tables, lists and trees

  private List rows(String name)
  {
    UserTaskManager g = groupOf(name);
    if (g != null)
    {
      // a table of a mounted page keeps its rows in that page's manager
      return g.rows(name.substring(g.newName.length() + 1));
    }
    PanelState.Element e = state.element(name);
    if (e.rows == null)
    {
      e.rows = new ArrayList();
    }
    e.rowsByCode = true;
    return e.rows;
  }

  /** A row; there being no such row is an error (callers count rows by reading past the last). */
  public ItemDescriptor[] getRow(String name, int index)
  {
    List rows = rows(name);
    if (index < 0 || index >= rows.size())
    {
      throw new TaskManagerException("no row " + index + " in " + name);
    }
    return (ItemDescriptor[]) rows.get(index);
  }

  public void addRow(String name, int index, ItemDescriptor[] row)
  {
    List rows = rows(name);
    rows.add(Math.max(0, Math.min(index, rows.size())), row);
    changed();
  }

  public void setRow(String name, int index, ItemDescriptor[] row)
  {
    List rows = rows(name);
    if (index >= 0 && index < rows.size())
    {
      rows.set(index, row);
    }
    else
    {
      rows.add(row);
    }
    changed();
  }

  /** Removes a row; there being no such row is an error (callers empty tables this way). */
  public void removeRow(String name, int index)
  {
    List rows = rows(name);
    if (index < 0 || index >= rows.size())
    {
      throw new TaskManagerException("no row " + index + " in " + name);
    }
    rows.remove(index);
    // as a table's selection does, the removed row leaves it and the rows after it move up
    int[] sel = getSelectedRows(name);
    int n = 0;
    for (int i = 0; i < sel.length; i++)
    {
      if (sel[i] != index)
      {
        sel[n++] = sel[i] > index ? sel[i] - 1 : sel[i];
      }
    }
    setSelectedRows(name, java.util.Arrays.copyOf(sel, n));
    changed();
  }

  /**
   * The model a web table shows: the one the panel registered (its columns), with the rows the
   * element holds, read from the beans as the Swing dialog reads them (get&lt;Name&gt;RowCount and
   * get&lt;Name&gt;RowAt, a row array); without such rows the registered model answers alone.
   */
  public PmTableModel getTableModel(String name)
  {
    PmTableModel model = super.getTableModel(name);
    if (swing || model == null)
    {
      return model;
    }
    synchronized (tableModels)
    {
      ElementTableModel m = (ElementTableModel) tableModels.get(name);
      if (m == null || m.model != model)
      {
        m = new ElementTableModel(name, model);
        tableModels.put(name, m);
      }
      return m;
    }
  }

  private class ElementTableModel implements PmTableModel, PmTableColumnModel, ExpressionEnabled
  {
    private final String name;
    final PmTableModel model;
    /** The rows read by the last getRowCount (the page asks for the count first). */
    private List rows;

    ElementTableModel(String name, PmTableModel model)
    {
      this.name = name;
      this.model = model;
    }

    public int getRowCount()
    {
      rows = current(name).rows;
      return rows == null ? model.getRowCount() : rows.size();
    }

    public int getColumnCount()
    {
      return model.getColumnCount();
    }

    public String getColumnName(int col)
    {
      return model.getColumnName(col);
    }

    public Class getColumnClass(int col)
    {
      return model.getColumnClass(col);
    }

    public Object getValueAt(int row, int col)
    {
      if (rows == null)
      {
        return model.getValueAt(row, col);
      }
      Object[] cells = row < rows.size() ? (Object[]) rows.get(row) : null;
      Object v = cells != null && col < cells.length ? cells[col] : null;
      return v instanceof AbstractDescriptor ? ((AbstractDescriptor) v).getTitle() : v;
    }

    public boolean isCellEditable(int row, int col)
    {
      // the element's rows are the bean's, which the panel's model reads too (edits go to the bean)
      return (rows == null || row < model.getRowCount()) && model.isCellEditable(row, col);
    }

    public void setValueAt(Object val, int row, int col)
    {
      model.setValueAt(val, row, col);
    }

    public void setSelected(int[] selected)
    {
      model.setSelected(selected);
      if (rows != null)
      {
        // kept without a panel refresh (the page is the one changing it)
        PanelState.Element e = state.element(name);
        boolean change = !java.util.Arrays.equals(e.selectedRows, selected == null ? new int[0] : selected);
        e.selectedRows = selected == null ? new int[0] : selected.clone();
        e.dirty = true;
        state.store(name);
        if (change)
        {
          // the user ticked or cleared rows: the table's selection listeners are told
          fireSelection(name);
        }
      }
    }

    public int[] getSelected()
    {
      return rows == null ? model.getSelected() : getSelectedRows(name);
    }

    public PmTableColumn getColumn(String tableId, int column)
    {
      return model instanceof PmTableColumnModel
          ? ((PmTableColumnModel) model).getColumn(tableId, column) : null;
    }

    public Hmc_ModelExpressionNode[] getExpressionNodes()
    {
      return model instanceof ExpressionEnabled ? ((ExpressionEnabled) model).getExpressionNodes()
          : new Hmc_ModelExpressionNode[0];
    }

    public void setExpression(String address, int index)
    {
      if (model instanceof ExpressionEnabled)
      {
        ((ExpressionEnabled) model).setExpression(address, index);
      }
    }
  }

  public int[] getSelectedRows(String name)
  {
    PanelState.Element e = current(name);
    for (int i = 0; e.selectedRows.length == 0 && e.list != null && e.value != null && i < e.list.length; i++)
    {
      // a list's selected row is the entry its value names
      if (e.list[i] instanceof AbstractDescriptor && (e.value.equals(((AbstractDescriptor) e.list[i]).getTitle())
          || e.value.equals(((AbstractDescriptor) e.list[i]).getName())))
      {
        return new int[] {i};
      }
    }
    return e.selectedRows.clone();
  }

  public void setSelectedRows(String name, int[] rows)
  {
    state.element(name).selectedRows = rows == null ? new int[0] : rows.clone();
    state.element(name).dirty = true;
    changed();
  }

  public String[] getSelectedElementNames(String name)
  {
    UserTaskManager g = groupOf(name);
    if (g != null)
    {
      return g.getSelectedElementNames(name.substring(g.newName.length() + 1));
    }
    PanelState.Element e = current(name);
    for (int i = 0; e.selectedNames.length == 0 && e.list != null && e.value != null && i < e.list.length; i++)
    {
      // a list's selected entry is the one its value names (the web list hands its pick to the bean as its value)
      if (e.list[i] instanceof AbstractDescriptor && (e.value.equals(((AbstractDescriptor) e.list[i]).getTitle())
          || e.value.equals(((AbstractDescriptor) e.list[i]).getName())))
      {
        return new String[] {((AbstractDescriptor) e.list[i]).getName()};
      }
    }
    return e.selectedNames.clone();
  }

  public void setSelectedElementNames(String name, String[] names)
  {
    state.element(name).selectedNames = names == null ? new String[0] : names.clone();
    state.element(name).dirty = true;
    changed();
  }

  /** The descriptors (list items, tree nodes or first cells of rows) that are selected. */
  public AbstractDescriptor[] getSelectedElements(String name)
  {
    PanelState.Element e = current(name);
    List out = new ArrayList();
    if (e.rows != null)
    {
      for (int i = 0; i < e.selectedRows.length; i++)
      {
        int r = e.selectedRows[i];
        if (r >= 0 && r < e.rows.size() && ((Object[]) e.rows.get(r)).length > 0)
        {
          out.add(((Object[]) e.rows.get(r))[0]);
        }
      }
    }
    for (int i = 0; i < e.selectedNames.length; i++)
    {
      AbstractDescriptor d = find(e.list, e.selectedNames[i]);
      if (d != null)
      {
        out.add(d);
      }
    }
    return (AbstractDescriptor[]) out.toArray(new AbstractDescriptor[out.size()]);
  }

  private static AbstractDescriptor find(Object[] list, String name)
  {
    if (list == null)
    {
      return null;
    }
    for (int i = 0; i < list.length; i++)
    {
      if (list[i] instanceof AbstractDescriptor
          && name.equals(((AbstractDescriptor) list[i]).getName()))
      {
        return (AbstractDescriptor) list[i];
      }
    }
    return null;
  }

  // ---- moving data between elements and beans

  public void refreshElement(String name)
  {
    state.element(name).rowsByCode = false;
    state.element(name).valueByCode = false;
    state.refresh(name);
    changed();
  }

  public void refreshAllElements()
  {
    String[] names = elementNames();
    for (int i = 0; i < names.length; i++)
    {
      state.refresh(names[i]);
    }
    changed();
  }

  public void refreshContainer(String name)
  {
    String[] names = containerNames(name);
    for (int i = 0; i < names.length; i++)
    {
      state.refresh(names[i]);
    }
    changed();
  }

  public void storeElement(String name)
  {
    state.store(name);
  }

  public void storeAllElements()
  {
    String[] names = elementNames();
    for (int i = 0; i < names.length; i++)
    {
      state.store(names[i]);
    }
  }

  public void storeContainer(String name)
  {
    String[] names = containerNames(name);
    for (int i = 0; i < names.length; i++)
    {
      state.store(names[i]);
    }
  }

  /** Elements of the panel: those its resource names, else the bean properties, plus any touched. */
  String[] elementNames()
  {
    if (!AuimlResource.hasElements(resourceBaseName, dataGroup))
    {
      for (Iterator i = state.beanProperties().iterator(); i.hasNext();)
      {
        state.element((String) i.next());
      }
    }
    return state.names();
  }

  private String[] containerNames(String container)
  {
    String[] all = elementNames();
    List out = new ArrayList();
    String prefix = container + ".";
    for (int i = 0; i < all.length; i++)
    {
      if (container.equals(dataGroup) || all[i].equals(container) || all[i].startsWith(prefix))
      {
        out.add(all[i]);
      }
    }
    if (out.isEmpty())
    {
      out.add(container);
    }
    return (String[]) out.toArray(new String[out.size()]);
  }

  public Object[] getDataObjects()
  {
    return dataObjects;
  }

  public String[] getChildElementNames(String name)
  {
    return state.childNames(name);
  }

  // ---- groups and actions

  /** Mounts the data group of another manager into this one under newName. */
  public void addGroup(UserTaskManager utm, String groupName, String newName, String parent,
      String insert)
  {
    utm.newName = newName;
    groups.add(utm);
    Object[] beans = utm.getDataObjects();
    Object[] all = new Object[state.getBeans().length + beans.length];
    System.arraycopy(state.getBeans(), 0, all, 0, state.getBeans().length);
    System.arraycopy(beans, 0, all, state.getBeans().length, beans.length);
    state.setBeans(all);
    state.element(newName).kind = swing ? "GROUP" : groupName;
    if (swing)
    {
      // the Swing dialog draws the mounted group's fields under its caption, bound to its own beans
      state.element(newName).caption = utm.getCaptionText(groupName);
      AuimlResource.mount(utm.resourceBaseName, groupName, newName, state);
      String[] names = state.names();
      for (int i = 0; i < names.length; i++)
      {
        if (names[i].startsWith(newName + "."))
        {
          state.element(names[i]).beans = beans;
        }
      }
    }
    else if (parent != null)
    {
      // the web page draws the mounted group's panel inside the element it is mounted on
      try
      {
        addManagedModel(utm, address(parent), newName, insert);
        utm.mountedIn = owner(parent);
      }
      catch (PanelModelException e)
      {
        throw new TaskManagerException("mount " + newName + " on " + parent + ": " + e, e);
      }
    }
    changed();
  }

  /**
   * The panel model address of an element: inside a mounted group ("SubTasklet:1.MountPoint")
   * it is the group's id, "!" and the name in the group's own panel ("SubTasklet:1!MountPoint").
   */
  private String address(String name)
  {
    UserTaskManager in = owner(name);
    return in == this ? name : address(in.newName) + "!" + name.substring(in.newName.length() + 1);
  }

  /** The mounted group whose own panel holds the element (the innermost one), or this manager. */
  private UserTaskManager owner(String name)
  {
    UserTaskManager in = this;
    for (Iterator i = groups.iterator(); i.hasNext();)
    {
      UserTaskManager g = (UserTaskManager) i.next();
      if (g.newName != null && name.startsWith(g.newName + ".")
          && (in == this || g.newName.length() > in.newName.length()))
      {
        in = g;
      }
    }
    return in;
  }

  public void removeGroup(String name)
  {
    for (Iterator i = groups.iterator(); i.hasNext();)
    {
      UserTaskManager g = (UserTaskManager) i.next();
      if (name.equals(g.newName))
      {
        i.remove();
        if (g.mountedIn != null)
        {
          // the web page no longer draws the panel of a group taken out
          try
          {
            g.mountedIn.removeNode(g.newName);
          }
          catch (PanelModelException e)
          {
            throw new TaskManagerException("unmount " + name + ": " + e, e);
          }
        }
        List keep = new ArrayList(java.util.Arrays.asList(state.getBeans()));
        keep.removeAll(java.util.Arrays.asList(g.getDataObjects()));
        state.setBeans(keep.toArray());
      }
    }
    state.remove(name);
    changed();
  }

  /** An element's name as the beans of a mounted group know it: prefixed with the mount name. */
  private String mounted(String elementName)
  {
    return newName == null || elementName == null ? elementName : newName + "." + elementName;
  }

  /** The name this manager's group was mounted as in another one (null at the root). */
  public String getNewName()
  {
    return newName;
  }

  public void addAction(String menuName, String insert, ActionDescriptor action)
  {
    actions.put(action.getName(), action);
    state.element(action.getName()).kind = "ACTION";
    if (state.element(action.getName()).caption == null)
    {
      state.element(action.getName()).caption = action.getTitle();
    }
    if (!swing && actionMenus.isEmpty())
    {
      getImplAccess().addPreSerializeAction(menuSync);
    }
    actionMenus.put(action.getName(), menuName);
    changed();
  }

  /** The web page's entries of the actions added by code: put into their menus as the page is drawn. */
  private final Map actionMenus = new java.util.LinkedHashMap();
  private final Map menuItems = new HashMap();
  private final PreSerializeAction menuSync = new PreSerializeAction()
  {
    public boolean preSerializeAction()
    {
      Object[] names = actionMenus.keySet().toArray();
      for (int i = 0; i < names.length; i++)
      {
        MenuItemInfo item = (MenuItemInfo) menuItems.get(names[i]);
        MenuInfo root = item == null ? menuRoot((String) actionMenus.get(names[i])) : null;
        if (root != null)
        {
          // the item's command is the action's name, which comes back as the TaskActionEvent's
          item = new MenuItemInfo((String) names[i], state.element((String) names[i]).caption);
          root.addChild(item);
          menuItems.put(names[i], item);
        }
        if (item != null)
        {
          item.setEnabled(state.element((String) names[i]).enabled);
        }
      }
      return false;
    }
  };

  /** The menu model of the menu (or of the first menu of the menu bar) of that name. */
  private MenuInfo menuRoot(String menuName)
  {
    MarkupNodeInterface node = webNode(menuName);
    if (node != null && node.getAttribute("menuModelScopeId") == null && !node.getChildren().isEmpty()
        && node.getChildren().get(0) instanceof MarkupNodeInterface)
    {
      node = (MarkupNodeInterface) node.getChildren().get(0);
    }
    String id = node == null ? null : node.getAttribute("menuModelScopeId");
    Object model = id == null ? null : getImplAccess().getScope().getAttribute(id);
    return model instanceof DefaultMenuModel ? ((DefaultMenuModel) model).getRoot() : null;
  }

  public void removeAction(String actionName)
  {
    MenuItemInfo item = (MenuItemInfo) menuItems.remove(actionName);
    MenuInfo root = item == null ? null : menuRoot((String) actionMenus.get(actionName));
    if (root != null)
    {
      root.removeChild(item);
    }
    actionMenus.remove(actionName);
    actions.remove(actionName);
    state.remove(actionName);
    changed();
  }

  // ---- listeners and events

  public void addTaskActionListener(TaskActionListener l)
  {
    add(actionListeners, l);
  }

  public void addCancelListener(TaskActionListener l)
  {
    add(cancelListeners, l);
  }

  public void addCommitListener(TaskActionListener l)
  {
    add(commitListeners, l);
  }

  public void addTaskSelectionListener(TaskSelectionListener l, String name)
  {
    if (state.find(name) == null && groupOf(name) == null && AuimlResource.declares(resourceBaseName, name))
    {
      // an element of another panel of the resource (the beans test which panel they prepare by it)
      throw new TaskDefinitionException(name + " is not on " + dataGroup);
    }
    add(listFor(selectionListeners, name), l);
    state.element(name).notifySelection = true;
  }

  public void addTaskNotifyCompleteListener(TaskNotifyCompleteListener l, String name)
  {
    add(listFor(notifyListeners, name), l);
    state.element(name).notifyComplete = true;
    toPage(name, "notify");
  }

  public void setStateMachine(StateMachine machine)
  {
    stateMachine = machine;
  }

  public void setTaskHelpListener(TaskHelpListener l)
  {
    helpListener = l;
  }

  public Object getUserContext()
  {
    return serverData;
  }

  private static synchronized void add(List list, Object l)
  {
    if (l != null && !list.contains(l))
    {
      list.add(l);
    }
  }

  private static synchronized List listFor(Map map, String name)
  {
    List l = (List) map.get(name);
    if (l == null)
    {
      l = new ArrayList();
      map.put(name, l);
    }
    return l;
  }

  private static synchronized Object[] copy(List l)
  {
    return l == null ? new Object[0] : l.toArray();
  }

  void fireSelection(String name)
  {
    Object[] ls = copy((List) selectionListeners.get(name));
    for (int i = 0; i < ls.length; i++)
    {
      ((TaskSelectionListener) ls[i]).selectionChanged(new TaskSelectionEvent(this, name));
    }
  }

  /** The user finished editing a field: store it and tell its listeners. */
  public void fireNotifyComplete(String name, String value)
  {
    setValue(name, value);
    Object[] ls = copy((List) notifyListeners.get(name));
    for (int i = 0; i < ls.length; i++)
    {
      ((TaskNotifyCompleteListener) ls[i]).taskCompleted(new TaskNotifyCompleteEvent(this, name, value));
    }
  }

  /**
   * A button or menu action. A commit button (TYPE COMMIT in the resource, or an OK, Finish or
   * Complete one) stores the elements, verifies and saves the beans and tells the commit
   * listeners; a cancel button tells the cancel listeners; both then close the panel. Any other
   * action goes to the action listeners. A value a bean refuses leaves the panel open and is
   * thrown.
   */
  public void fireAction(String elementName, String command)
  {
    String type = actionType(elementName, command);
    if ("COMMIT".equals(type))
    {
      commit(elementName, command);
    }
    else if ("CANCEL".equals(type))
    {
      cancel(elementName, command);
    }
    else if (swing && elementName != null && owner(elementName) != this && !owner(elementName).actionListeners.isEmpty())
    {
      // an action of a mounted group's panel is heard by that panel's listeners, as on the web page
      UserTaskManager g = owner(elementName);
      g.fireAction(elementName.substring(g.newName.length() + 1), command.equals(elementName) ? command.substring(g.newName.length() + 1) : command);
    }
    else
    {
      TaskActionEvent evt = new TaskActionEvent(this, mounted(elementName), command);
      Object[] ls = copy(actionListeners);
      for (int i = 0; i < ls.length; i++)
      {
        ((TaskActionListener) ls[i]).actionPerformed(evt);
      }
      // an action of a data group bound to a class (INITIAL-BINDING) is heard by that class too, as a
      // bound action: by an instance of its own, made at the first action
      int dot = elementName == null ? -1 : elementName.indexOf('.');
      String bound = dot < 0 ? null : AuimlResource.initialBinding(resourceBaseName, elementName.substring(0, dot));
      if (bound != null)
      {
        try
        {
          if (!boundHandlers.containsKey(bound))
          {
            boundHandlers.put(bound, Class.forName(bound).newInstance());
          }
          ((TaskActionListener) boundHandlers.get(bound)).actionPerformed(evt);
        }
        catch (ReflectiveOperationException e)
        {
          throw new TaskManagerException("action binding " + bound + ": " + e, e);
        }
      }
    }
  }

  /** The handlers of the bound data groups' actions, by class name. */
  private final Map boundHandlers = new HashMap();

  /** "COMMIT", "CANCEL" or null for a plain action. */
  String actionType(String elementName, String command)
  {
    if (elementName != null && state.has(elementName))
    {
      // an action the resource gives a TYPE is of that type (CUSTOM: a plain action, whatever its name)
      Object t = state.element(elementName).attributes.get("TYPE");
      if (t != null)
      {
        return "COMMIT".equals(t) || "CANCEL".equals(t) ? (String) t : null;
      }
    }
    if (isNamed(elementName, command, COMMIT_NAMES))
    {
      return "COMMIT";
    }
    if (isNamed(elementName, command, CANCEL_NAMES))
    {
      return "CANCEL";
    }
    return null;
  }

  static boolean isNamed(String elementName, String command, String[] names)
  {
    String p = elementName == null ? "" : PanelState.property(elementName).toUpperCase();
    String c = command == null ? "" : command.toUpperCase();
    for (int i = 0; i < names.length; i++)
    {
      if (p.equals(names[i]) || c.equals(names[i]))
      {
        return true;
      }
    }
    return false;
  }

  /** Commits as the panel's own OK button would. */
  public void commit()
  {
    commit(dataGroup, "COMMIT");
  }

  /**
   * Stores every element; a wizard (one page here) then goes from its first page to its last as
   * Next would, through its state machine, and stays where a page refuses. Then verifies and saves
   * the beans, tells the commit listeners and closes, unless a listener refused (showed an error
   * on the panel) and left it open.
   */
  void commit(String elementName, String command)
  {
    storeAllElements();
    if (!toLastPage(false))
    {
      return;
    }
    state.commitBeans();
    committed = true;
    refused = false;
    // a listener of commits alone (a plug-in's) hears the commit as COMPLETE, whatever its button
    // is named; one that hears the actions too (a tasklet's) hears the button by its name
    TaskActionEvent evt = new TaskActionEvent(this, mounted(elementName), command);
    TaskActionEvent complete = new TaskActionEvent(this, mounted(elementName), "COMPLETE");
    Object[] ls = copy(commitListeners);
    committing.set(this);
    for (int i = 0; i < ls.length; i++)
    {
      ((TaskActionListener) ls[i]).actionPerformed(actionListeners.contains(ls[i]) ? evt : complete);
    }
    // the action listeners hear the commit button too (by its name), unless they listen to commits
    ls = copy(actionListeners);
    for (int i = 0; i < ls.length; i++)
    {
      if (!commitListeners.contains(ls[i]))
      {
        ((TaskActionListener) ls[i]).actionPerformed(evt);
      }
    }
    committing.remove();
    committed = !refused;
    // a console task's panel (a plug-in's host runs the task) committed by its own button that the
    // resource gives no TYPE (an OK or Commit by its name) stays open, as in the web console: its
    // tasklet closes it when it is done (or asks, and goes back to it)
    if (committed && !(consoleTask() && !elementName.equals(dataGroup)
        && state.has(elementName) && !"COMMIT".equals(state.element(elementName).attributes.get("TYPE"))))
    {
      finish();
    }
  }

  /** A wizard's Next (one page here): stores every element and goes to the next page the state machine gives, and shows it. */
  void next()
  {
    storeAllElements();
    toLastPage(true);
  }

  boolean isWizard()
  {
    return stateMachine != null;
  }

  /**
   * Goes from the first page to the last as Next would, through the state machine; false where a
   * page refuses. Where shown (Next, not Finish), it goes from the page shown to the next one that
   * is not a middle page (position 2, whose fields the one page shows already) and shows that:
   * its action listeners hear it by its name (the last page the data group's last group, another
   * the group of its number, page 0 being the data group's own fields), as the toolkit tells them
   * a page is shown, and it shows the values they set.
   */
  private boolean toLastPage(boolean shown)
  {
    for (int page = shown ? shownPage : 0, steps = 0; stateMachine != null && steps < 100; steps++)
    {
      int next = stateMachine.getNextGroup(page);
      if (next <= page)
      {
        // the page it stays on shows its beans as they are now
        refreshAllElements();
        return false;
      }
      page = next;
      int position = stateMachine.getGroupPosition(page);
      if (position == 3 || shown && position != 2)
      {
        List groups = new ArrayList();
        String[] names = state.childNames("");
        for (int i = 0; i < names.length; i++)
        {
          if ("GROUP".equals(state.element(names[i]).kind))
          {
            groups.add(names[i]);
          }
        }
        int group = position == 3 ? groups.size() - 1 : page - 1;
        if (shown && group >= 0 && group < groups.size())
        {
          fireAction((String) groups.get(group), (String) groups.get(group));
          refreshAllElements();
        }
        shownPage = position == 3 ? 0 : page;
        break;
      }
    }
    return true;
  }

  public void cancel()
  {
    cancel(dataGroup, "CANCEL");
  }

  void cancel(String elementName, String command)
  {
    TaskActionEvent evt = new TaskActionEvent(this, mounted(elementName), command);
    Object[] ls = copy(cancelListeners);
    for (int i = 0; i < ls.length; i++)
    {
      ((TaskActionListener) ls[i]).actionPerformed(evt);
    }
    finish();
  }

  /** True once the panel was closed with its commit button. */
  public boolean isCommitted()
  {
    return committed;
  }

  private void modelAction(ModelActionEvent evt)
  {
    if (evt instanceof ModelActionCancelEvent)
    {
      // a cancel button keeps its own name (the beans test it); closing the window names the group
      cancel("".equals(evt.getElementName()) ? dataGroup : evt.getElementName(), evt.getActionCommand());
    }
    else
    {
      fireAction(evt.getElementName(), evt.getActionCommand());
    }
  }

  private void finish()
  {
    synchronized (doneLock)
    {
      done = true;
      doneLock.notifyAll();
    }
    if (swing)
    {
      SwingPanel.close(this);
    }
  }

  // ---- showing and closing

  /** Shows the panel and returns when it is closed (commit, cancel or dispose). */
  public void invoke()
  {
    refreshAllElements();
    if (swing)
    {
      SwingPanel.show(this, true);
      return;
    }
    nonBlockingInvoke();
    if (panelModelTaskPortal != null && Thread.currentThread().getThreadGroup() == PanelModelTaskPortal.portalThreadGroup)
    {
      // shown by a listener on the portal's event thread: the request waiting for that thread
      // answers with this panel while the thread waits for the user
      panelModelTaskPortal.releaseTriggerManagerThread();
    }
    synchronized (doneLock)
    {
      while (!done && !isTaskEnded())
      {
        try
        {
          doneLock.wait(1000);
        }
        catch (InterruptedException e)
        {
          return;
        }
      }
    }
  }

  private boolean isTaskEnded()
  {
    return panelModelTaskPortal == null || panelModelTaskPortal.isTaskEnded();
  }

  public void nonBlockingInvoke()
  {
    if (swing)
    {
      refreshAllElements();
      SwingPanel.show(this, false);
      return;
    }
    try
    {
      // render() pushes the model on its task and lets it be shown
      render();
    }
    catch (Exception e)
    {
      throw new TaskManagerException("invoke " + dataGroup + ": " + e, e);
    }
  }

  public Object getParentUserTaskManager()
  {
    return parentUTM;
  }

  public void dumpToTrace()
  {
    com.ibm.hwmca.fw.util.Trace.trace("XUTMD", toString() + " " + state);
  }

  public void dispose()
  {
    disposed = true;
    synchronized (doneLock)
    {
      done = true;
      doneLock.notifyAll();
    }
    if (swing)
    {
      SwingPanel.close(this);
      // and the panels it owns, as a window takes its owned windows with it
      SwingPanel.closeOwned(this);
    }
    else
    {
      super.dispose();
    }
  }

  /**
   * The element as the user left it. The console's web panels write what the user enters
   * straight into the bean, so there it is read back from the bean (unless the code changed the
   * element since).
   */
  private PanelState.Element current(String name)
  {
    PanelState.Element e = state.element(name);
    if (!swing && !e.dirty)
    {
      state.refresh(name);
    }
    return e;
  }

  /**
   * Gives an element's web node one part of its kept state (shown, enabled, readOnly, selected,
   * notify, caption, or a static label's value). Before the panel is parsed there are no nodes yet: the part
   * is remembered and given to the node by parse().
   */
  private void toPage(final String name, final String what)
  {
    if (swing || disposed)
    {
      return;
    }
    if (!parsed)
    {
      synchronized (unparsed)
      {
        unparsed.add(what + " " + name);
      }
      return;
    }
    PanelState.Element e = state.element(name);
    MarkupNodeInterface node = webNode(name);
    UserTaskManager g = null;
    for (Iterator i = node == null && "shown".equals(what) ? groups.iterator() : null; i != null && i.hasNext();)
    {
      // not on this page: the group mounted last whose panel has it (named with its mount name or not)
      UserTaskManager c = (UserTaskManager) i.next();
      g = c.newName != null && c.state.find(name.startsWith(c.newName + ".") ? name.substring(c.newName.length() + 1) : name) != null ? c : g;
    }
    if (g != null)
    {
      // that group keeps it and shows or hides it on its page, also one not yet built
      String sub = name.startsWith(g.newName + ".") ? name.substring(g.newName.length() + 1) : name;
      g.state.element(sub).shown = e.shown;
      g.toPage(sub, what);
      return;
    }
    if ("caption".equals(what))
    {
      // an element's caption is its floating label (name.CAPTION), else the text of its own node
      MarkupNodeInterface label = webNode(name + ".CAPTION");
      if (label instanceof Hmc_FloatingLabelNode)
      {
        ((Hmc_FloatingLabelNode) label).changeText(e.caption == null ? "" : e.caption);
      }
      else if (node instanceof Hmc_RadioButtonNode && e.caption != null)
      {
        // a radio button shows the one entry of its own list model, made as the page is first drawn
        // and given the markup's text back by each drawing: so the caption is given before each
        String model = ((Hmc_RadioButtonNode) node).getModelName();
        if (model != null)
        {
          ((ExpressionEnabled) getListModel(model)).setExpression(e.caption, 0);
        }
        if (radioCaptions.add(name))
        {
          getImplAccess().addPreSerializeAction(new PreSerializeAction()
          {
            public boolean preSerializeAction()
            {
              toPage(name, what);
              return false;
            }
          });
        }
      }
      else if (node instanceof Hmc_TitledAreaNode && e.caption != null)
      {
        node.setAttribute(null, "title", e.caption);
      }
      else if (node != null && (node.getAttribute("text") != null || node instanceof Wcl_WCheckBoxNode)
          && e.caption != null)
      {
        // (a check box of a choice without a caption of its own gets the text its bean sets)
        node.setAttribute(null, "text", e.caption);
      }
    }
    else if (node == null)
    {
      return;
    }
    else if ("shown".equals(what))
    {
      node.setShown(e.shown);
    }
    else if ("enabled".equals(what) && node.isEnableEnabled())
    {
      node.setEnabled(e.enabled);
    }
    else if ("readOnly".equals(what) && node.isReadonlyEnabled())
    {
      node.setReadonly(e.readOnly);
    }
    else if ("selected".equals(what) && node.isSelectEnabled())
    {
      node.setSelected(e.selected);
    }
    else if ("notify".equals(what) && node.isNotifySelectEnabled())
    {
      // told at once, as the converter makes NOTIFY-COMPLETE (notifySelect immediate): a choice posts its pick
      node.setNotifySelect(e.notifyComplete);
    }
    else if ("value".equals(what) && node instanceof Html_LabelNode && node.getChildren().size() == 1
        && node.getChildren().get(0) instanceof TextNode)
    {
      // an unbound text, drawn as a static label (its bundle's .VALUE), shows the value the code sets
      ((TextNode) node.getChildren().get(0)).clear();
      ((TextNode) node.getChildren().get(0)).append(e.value == null ? "" : e.value.toString());
    }
  }

  /** The radio buttons whose captions are given before each drawing of the page. */
  private final java.util.Set radioCaptions = new java.util.HashSet();

  /** Parses the web panel, then gives its new nodes the element state set before. */
  public void parse() throws PanelModelException
  {
    super.parse();
    String[] kept;
    synchronized (unparsed)
    {
      kept = (String[]) unparsed.toArray(new String[unparsed.size()]);
      unparsed.clear();
    }
    for (int i = 0; i < kept.length; i++)
    {
      int sp = kept[i].indexOf(' ');
      toPage(kept[i].substring(sp + 1), kept[i].substring(0, sp));
    }
  }

  /** The web console's node of an element, once the panel has been parsed (else null). */
  private MarkupNodeInterface webNode(String name)
  {
    if (swing || !parsed || disposed)
    {
      return null;
    }
    try
    {
      return getMarkupNode(name);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Shows a change: the Swing dialog is updated, the web panel asked to refresh. */
  private void changed()
  {
    if (swing)
    {
      SwingPanel.update(this);
    }
    else if (!disposed)
    {
      refresh();
    }
  }

  /** True for a console task's panel in a Swing dialog (a plug-in's host runs the task). */
  boolean consoleTask()
  {
    return swing && panelModelTaskPortal != null && panelModelTaskPortal.getPresentationTask() != null;
  }

  /** True when this manager shows its panel in Swing (no console task portal). */
  public boolean isSwing()
  {
    return swing;
  }

  public String getDataGroup()
  {
    return dataGroup;
  }

  public Locale getClientLocale()
  {
    return clientLocale;
  }

  public String toString()
  {
    return "UserTaskManager[" + resourceBaseName + ":" + dataGroup + "]";
  }
}
