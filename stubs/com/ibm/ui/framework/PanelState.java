// Stand-in for the AUIML toolkit (com.ibm.ui.framework): the element state of a panel and its binding to the data beans.
package com.ibm.ui.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, per element name, what the renderer would show (enabled, shown, caption, value, list,
 * table rows, selection, attributes) and moves values between the elements and the data beans by
 * the AUIML naming rule: element "Group.Name" (or a mounted "prefix.Name") binds to the bean
 * properties Name (get/set/is), NameList (choices or table rows) and NameSelection; a table also
 * to NameRowCount with NameRowAt(int), else to the bean's Rows; a tree to NameChildren(parent),
 * its nodes as rows.
 */
public class PanelState
{
  /** State of one element. */
  public static class Element
  {
    public final String name;
    public String kind;
    public boolean enabled = true;
    public boolean shown = true;
    public boolean readOnly;
    public boolean selected;
    public boolean notifyComplete;
    public boolean notifySelection;
    /** Changed on the panel (or by the code) since the beans were last read. */
    public boolean dirty;
    public String caption;
    /** The bean property the element binds to, when it is not the element's own name. */
    public String binding;
    public String imageSrc;
    /** The beans of the mounted group the element is in (null: the panel's). */
    public Object[] beans;
    public Object value;
    public Object[] list;
    public List rows;
    /** Rows the code added, set or removed: the beans' row getters are no longer read for them. */
    public boolean rowsByCode;
    /** A value the code set (setValue) and not yet stored: the bean's getter is not read for it. */
    public boolean valueByCode;
    public int[] selectedRows = new int[0];
    public String[] selectedNames = new String[0];
    public final Map attributes = new LinkedHashMap();

    Element(String name)
    {
      this.name = name;
    }

    public String toString()
    {
      return name + "=" + value;
    }
  }

  private final Map elements = new LinkedHashMap();
  private Object[] beans;

  public PanelState(Object[] beans)
  {
    this.beans = beans == null ? new Object[0] : beans;
  }

  public Object[] getBeans()
  {
    return beans;
  }

  public void setBeans(Object[] beans)
  {
    this.beans = beans == null ? new Object[0] : beans;
  }

  /** The element of this name, made on first use. */
  public synchronized Element element(String name)
  {
    Element e = (Element) elements.get(name);
    if (e == null)
    {
      // A declared "Panel.Name" answers to the short "Name" the beans often use.
      for (Iterator i = elements.values().iterator(); i.hasNext() && e == null;)
      {
        Element c = (Element) i.next();
        if (answers(c.name, name))
        {
          e = c;
        }
      }
    }
    if (e == null)
    {
      e = new Element(name);
      elements.put(name, e);
    }
    return e;
  }

  /** The declared element of this name or ending in "." + name, or null (nothing is made). */
  public synchronized Element find(String name)
  {
    Element e = (Element) elements.get(name);
    for (Iterator i = elements.values().iterator(); i.hasNext() && e == null;)
    {
      Element c = (Element) i.next();
      if (answers(c.name, name))
      {
        e = c;
      }
    }
    return e;
  }

  /** A declared "Panel.Name" answers to "Name", and in a mounted group "Mount.Panel.Name" to "Mount.Name" too. */
  private static boolean answers(String declared, String name)
  {
    String head = name == null ? "" : name.substring(0, name.lastIndexOf('.') + 1);
    return declared.endsWith("." + name)
        || head.length() > 0 && declared.startsWith(head) && declared.endsWith("." + property(name));
  }

  public synchronized boolean has(String name)
  {
    return elements.containsKey(name);
  }

  public synchronized void remove(String name)
  {
    elements.remove(name);
    String prefix = name + ".";
    for (Iterator i = elements.keySet().iterator(); i.hasNext();)
    {
      if (((String) i.next()).startsWith(prefix))
      {
        i.remove();
      }
    }
  }

  public synchronized String[] names()
  {
    return (String[]) elements.keySet().toArray(new String[elements.size()]);
  }

  /** Names of the elements directly below the given one ("A" holds "A.B" but not "A.B.C"). */
  public synchronized String[] childNames(String parent)
  {
    List out = new ArrayList();
    String prefix = parent == null || parent.length() == 0 ? "" : parent + ".";
    for (Iterator i = elements.keySet().iterator(); i.hasNext();)
    {
      String n = (String) i.next();
      if (n.startsWith(prefix) && n.length() > prefix.length()
          && n.indexOf('.', prefix.length()) < 0)
      {
        out.add(n);
      }
    }
    return (String[]) out.toArray(new String[out.size()]);
  }

  /** The bean property an element binds to: the last part of its dotted name. */
  public static String property(String elementName)
  {
    int dot = elementName.lastIndexOf('.');
    return dot < 0 ? elementName : elementName.substring(dot + 1);
  }

  /**
   * The properties the beans' own classes offer (not the toolkit's or the console framework's),
   * as element names: "getFoo"/"isFoo" give "Foo", and so do "getFooList", "getFooSelection" and
   * "getFooRowCount".
   */
  public List beanProperties()
  {
    List out = new ArrayList();
    String[] suffixes = {"List", "Selection", "RowCount"};
    for (int b = 0; b < beans.length; b++)
    {
      if (beans[b] == null)
      {
        continue;
      }
      Method[] ms = beans[b].getClass().getMethods();
      for (int i = 0; i < ms.length; i++)
      {
        Method m = ms[i];
        String owner = m.getDeclaringClass().getName();
        if (m.getParameterTypes().length != 0 || owner.startsWith("java.")
            || owner.startsWith("com.ibm.ui.") || owner.startsWith("com.ibm.hwmca.fw.")
            || owner.startsWith("com.ibm.hsc.common.util."))
        {
          continue;
        }
        String n = m.getName();
        String p = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
        if (p == null || p.length() == 0 || p.equals("Capabilities"))
        {
          continue;
        }
        for (int k = 0; k < suffixes.length; k++)
        {
          if (p.endsWith(suffixes[k]) && p.length() > suffixes[k].length())
          {
            p = p.substring(0, p.length() - suffixes[k].length());
          }
        }
        if (!out.contains(p))
        {
          out.add(p);
        }
      }
    }
    return out;
  }

  // ---- bean to element

  /** Reads the element's value, list and selection from the beans. */
  public void refresh(String name)
  {
    Element e = element(name);
    e.dirty = false;
    String p = e.binding != null ? e.binding : property(name);
    Object[] beans = e.beans != null ? e.beans : this.beans;
    for (int b = 0; b < beans.length; b++)
    {
      Object bean = beans[b];
      if (bean == null)
      {
        continue;
      }
      Method list = findGetter(bean, p + "List");
      if (list == null)
      {
        list = findGetter(bean, p + "Choices");
      }
      if (list != null)
      {
        setList(e, call(bean, list, null, name));
      }
      // a tree whose bean is told the parent first (set<Name>TreeParent(name), then get<Name>Children())
      Method parent = "TREE".equals(e.kind) ? findSetter(bean, p + "TreeParent") : null;
      Method children = "TREE".equals(e.kind) ? findMethod(bean, "get" + p + "Children", parent != null ? 0 : 1) : null;
      if (children != null)
      {
        // a tree table: a row per node (the node, then its cells), each under its parent
        e.rows = new ArrayList();
        addNodes(e.rows, bean, children, parent, null, name);
        // its column headings: none over the nodes, then the titles of the bean's <Name>RowStructure
        Method structure = findGetter(bean, p + "RowStructure");
        Object[] cols = structure == null ? null : (Object[]) call(bean, structure, null, name);
        if (cols != null)
        {
          Object[] heads = new Object[cols.length + 1];
          heads[0] = "";
          for (int c = 0; c < cols.length; c++)
          {
            heads[c + 1] = ((AbstractDescriptor) cols[c]).getTitle();
          }
          e.attributes.put("COLUMN-CAPTIONS", heads);
        }
      }
      Method count = findGetter(bean, p + "RowCount");
      Method rowAt = findMethod(bean, "get" + p + "RowAt", 1);
      if (count != null && rowAt != null && !e.rowsByCode)
      {
        int n = ((Number) call(bean, count, null, name)).intValue();
        e.rows = new ArrayList();
        for (int r = 0; r < n; r++)
        {
          // a copy of each row as it is read (a bean may refill one row and its cells each time)
          Object row = call(bean, rowAt, new Object[] {Integer.valueOf(r)}, name);
          if (row instanceof Object[])
          {
            Object[] cells = ((Object[]) row).clone();
            for (int c = 0; c < cells.length; c++)
            {
              cells[c] = cells[c] instanceof AbstractDescriptor ? ((AbstractDescriptor) cells[c]).clone() : cells[c];
            }
            row = cells;
          }
          e.rows.add(row);
        }
      }
      String[] cols = (String[]) e.attributes.get("COLUMNS");
      if (cols != null && cols.length > 0 && findGetter(bean, cols[0] + "List") != null)
      {
        // a table filled column by column: row r holds the r-th item of each <Column>List
        Object[][] lists = new Object[cols.length][];
        int n = 0;
        for (int c = 0; c < cols.length; c++)
        {
          Method m = findGetter(bean, cols[c] + "List");
          Object v = m == null ? null : call(bean, m, null, name);
          lists[c] = v instanceof Object[] ? (Object[]) v : new Object[0];
          n = Math.max(n, lists[c].length);
        }
        e.rows = new ArrayList();
        for (int r = 0; r < n; r++)
        {
          ItemDescriptor[] row = new ItemDescriptor[cols.length];
          for (int c = 0; c < cols.length; c++)
          {
            row[c] = r < lists[c].length && lists[c][r] instanceof ItemDescriptor ? (ItemDescriptor) lists[c][r] : null;
          }
          e.rows.add(row);
        }
      }
      Method all = "TABLE".equals(e.kind) && (count == null || rowAt == null) ? findGetter(bean, "Rows") : null;
      if (all != null && list == null)
      {
        // a table's only rows: the bean's row array
        setList(e, call(bean, all, null, name));
      }
      Method sel = findGetter(bean, p + "Selection");
      if (sel != null)
      {
        setSelection(e, call(bean, sel, null, name));
      }
      Method get = findGetter(bean, p);
      if (get == null)
      {
        get = findMethod(bean, "is" + p, 0);
      }
      if (get != null && !e.valueByCode)
      {
        Object v = call(bean, get, null, name);
        e.value = v;
        if (v instanceof Boolean)
        {
          e.selected = ((Boolean) v).booleanValue();
        }
      }
    }
  }

  private static void addNodes(List rows, Object bean, Method children, Method setParent, NodeDescriptor parent, String name)
  {
    if (setParent != null)
    {
      call(bean, setParent, new Object[] {parent == null ? null : parent.getName()}, name);
    }
    Object[] nodes = (Object[]) call(bean, children, setParent != null ? null : new Object[] {parent}, name);
    for (int i = 0; nodes != null && i < nodes.length; i++)
    {
      NodeDescriptor n = (NodeDescriptor) nodes[i];
      Object[] cells = n instanceof TreeTableNodeDescriptor ? ((TreeTableNodeDescriptor) n).getColumnData() : null;
      List row = new ArrayList(Arrays.asList(cells == null ? new Object[0] : cells));
      row.add(0, n);
      rows.add(row.toArray());
      if (!n.isLeaf())
      {
        addNodes(rows, bean, children, setParent, n, name);
      }
    }
  }

  private static void setList(Element e, Object v)
  {
    if (v instanceof Object[][])
    {
      Object[][] rows = (Object[][]) v;
      e.rows = new ArrayList();
      for (int i = 0; i < rows.length; i++)
      {
        e.rows.add(rows[i]);
      }
    }
    else if (v instanceof Object[])
    {
      e.list = (Object[]) v;
    }
    else if (v instanceof List)
    {
      e.list = ((List) v).toArray();
    }
  }

  private static void setSelection(Element e, Object v)
  {
    if (v instanceof int[])
    {
      e.selectedRows = (int[]) v;
    }
    else if (v instanceof String[])
    {
      e.selectedNames = (String[]) v;
    }
    else if (v instanceof String)
    {
      e.selectedNames = new String[] {(String) v};
    }
    else if (v instanceof Integer)
    {
      e.selectedRows = new int[] {((Integer) v).intValue()};
    }
  }

  // ---- element to bean

  /**
   * Writes the element's value and selection into the beans, if the panel changed them since
   * they were read (what the console's web panels change goes to the beans directly); a refused
   * value throws and the element stays changed. A field of a choice's item is stored only while that item is picked.
   */
  public void store(String name)
  {
    Element e = element(name);
    String[] pickedBy = (String[]) e.attributes.get("PICKED-BY");
    if (!e.dirty || pickedBy != null && !Arrays.asList(element(pickedBy[0]).selectedNames).contains(pickedBy[1]))
    {
      return;
    }
    e.valueByCode = false;
    String p = e.binding != null ? e.binding : property(name);
    Object[] beans = e.beans != null ? e.beans : this.beans;
    for (int b = 0; b < beans.length; b++)
    {
      Object bean = beans[b];
      if (bean == null)
      {
        continue;
      }
      Method sel = findSetter(bean, p + "Selection");
      // a tree with nothing picked leaves the bean's selection as it is
      if (sel != null && !("TREE".equals(e.kind) && e.selectedRows.length == 0))
      {
        Class t = sel.getParameterTypes()[0];
        Object arg = null;
        if (t == int[].class)
        {
          arg = e.selectedRows;
        }
        else if (t == String[].class)
        {
          arg = e.selectedNames;
        }
        else if (t == String.class)
        {
          arg = e.selectedNames.length == 0 ? null : e.selectedNames[0];
        }
        else if (t == int.class)
        {
          arg = Integer.valueOf(e.selectedRows.length == 0 ? -1 : e.selectedRows[0]);
        }
        else if ("TREE".equals(e.kind) && t.isArray())
        {
          // a tree's picked nodes: the first cell of each selected row
          Object[] picked = (Object[]) java.lang.reflect.Array.newInstance(t.getComponentType(), e.selectedRows.length);
          for (int r = 0; r < picked.length; r++)
          {
            picked[r] = ((Object[]) e.rows.get(e.selectedRows[r]))[0];
          }
          arg = picked;
        }
        call(bean, sel, new Object[] {arg}, name);
      }
      String[] cols = (String[]) e.attributes.get("COLUMNS");
      for (int c = 0; cols != null && c < cols.length && findGetter(bean, cols[0] + "List") != null; c++)
      {
        // a table filled column by column: each column's selection, the picked rows' items of it (by name)
        Method cs = findSetter(bean, cols[c] + "Selection");
        String[] picked = new String[e.selectedRows.length];
        for (int r = 0; cs != null && r < picked.length; r++)
        {
          Object cell = ((Object[]) e.rows.get(e.selectedRows[r]))[c];
          picked[r] = cell instanceof AbstractDescriptor ? ((AbstractDescriptor) cell).getName() : null;
        }
        if (cs != null && cs.getParameterTypes()[0] == String[].class)
        {
          call(bean, cs, new Object[] {picked}, name);
        }
      }
      // a tree's nodes and a table's rows are the bean's: only their selection goes back
      Method set = "TREE".equals(e.kind) || "TABLE".equals(e.kind) ? null : findSetter(bean, p);
      if (set != null)
      {
        Class t = set.getParameterTypes()[0];
        // a choice bound to its selection (String[]) takes the picked items' names
        Object v = t == String[].class ? e.selectedNames : e.value;
        if ((t == boolean.class || t == Boolean.class) && !(v instanceof Boolean))
        {
          v = Boolean.valueOf(e.selected);
        }
        Object arg = convert(v, t, name);
        if (v instanceof String && arg instanceof Number)
        {
          // a typed number outside the element's MIN and MAX is refused, as the web console's validator refuses it
          range(e, ((Number) arg).doubleValue(), name);
        }
        call(bean, set, new Object[] {arg}, name);
      }
    }
    e.dirty = false;
  }

  private static void range(Element e, double n, String name)
  {
    String min = (String) e.attributes.get("MIN");
    String max = (String) e.attributes.get("MAX");
    String key = min != null && min.length() > 0 && n < Double.parseDouble(min) ? "IntegralToSmall"
        : max != null && max.length() > 0 && n > Double.parseDouble(max) ? "IntegralToBig" : null;
    if (key != null)
    {
      IllegalUserDataException iude = new IllegalUserDataException(java.util.ResourceBundle.getBundle(
          "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.res.validator").getString(key));
      iude.setFailingElement(name);
      throw iude;
    }
  }

  /** Hands a row edited on the panel to the beans (set&lt;Name&gt;RowAt(index, row)), as the toolkit stores an edited cell. */
  public void storeRow(String name, int r)
  {
    Element e = element(name);
    String p = e.binding != null ? e.binding : property(name);
    Object[] beans = e.beans != null ? e.beans : this.beans;
    for (int b = 0; b < beans.length; b++)
    {
      Method set = beans[b] == null ? null : findMethod(beans[b], "set" + p + "RowAt", 2);
      if (set != null && set.getParameterTypes()[1].isArray())
      {
        Object[] cells = (Object[]) e.rows.get(r);
        Object row = java.lang.reflect.Array.newInstance(set.getParameterTypes()[1].getComponentType(), cells.length);
        System.arraycopy(cells, 0, row, 0, cells.length);
        call(beans[b], set, new Object[] {Integer.valueOf(r), row}, name);
      }
    }
  }

  /** Converts a value (usually the text of a field) to a setter's parameter type. */
  public static Object convert(Object v, Class t, String name)
  {
    if (v == null)
    {
      if (!t.isPrimitive())
      {
        return null;
      }
      v = t == boolean.class ? (Object) Boolean.FALSE : (Object) "0";
    }
    if (t.isInstance(v))
    {
      return v;
    }
    if (v instanceof java.util.Date && t.isAssignableFrom(java.util.Calendar.class))
    {
      java.util.Calendar c = java.util.Calendar.getInstance();
      c.setTime((java.util.Date) v);
      return c;
    }
    String s = v.toString().trim();
    try
    {
      if (t == String.class)
      {
        return v.toString();
      }
      if (t == int.class || t == Integer.class)
      {
        return Integer.valueOf(s.length() == 0 ? "0" : s);
      }
      if (t == long.class || t == Long.class)
      {
        return Long.valueOf(s.length() == 0 ? "0" : s);
      }
      if (t == short.class || t == Short.class)
      {
        return Short.valueOf(s.length() == 0 ? "0" : s);
      }
      if (t == byte.class || t == Byte.class)
      {
        return Byte.valueOf(s.length() == 0 ? "0" : s);
      }
      if (t == double.class || t == Double.class)
      {
        return Double.valueOf(s.length() == 0 ? "0" : s);
      }
      if (t == float.class || t == Float.class)
      {
        return Float.valueOf(s.length() == 0 ? "0" : s);
      }
      if (t == boolean.class || t == Boolean.class)
      {
        return Boolean.valueOf(s);
      }
      if (t == char.class || t == Character.class)
      {
        return Character.valueOf(s.length() == 0 ? ' ' : s.charAt(0));
      }
    }
    catch (NumberFormatException ex)
    {
      // refused below
    }
    // a value the setter cannot take (a text that is no number, or no date or time) is refused
    IllegalUserDataException iude = new IllegalUserDataException("'" + s + "' is not "
        + (t.isPrimitive() || Number.class.isAssignableFrom(t) ? "a number." : "a valid value."));
    iude.setFailingElement(name);
    throw iude;
  }

  // ---- reflection helpers

  public static Method findGetter(Object bean, String prop)
  {
    return findMethod(bean, "get" + prop, 0);
  }

  public static Method findSetter(Object bean, String prop)
  {
    return findMethod(bean, "set" + prop, 1);
  }

  /** The public method of this name and arity; "getfoo" also answers to "getFoo" and back. */
  public static Method findMethod(Object bean, String name, int args)
  {
    Method[] ms = bean.getClass().getMethods();
    Method loose = null;
    for (int i = 0; i < ms.length; i++)
    {
      if (ms[i].getParameterTypes().length == args)
      {
        if (ms[i].getName().equals(name))
        {
          return ms[i];
        }
        if (loose == null && ms[i].getName().equalsIgnoreCase(name))
        {
          loose = ms[i];
        }
      }
    }
    return loose;
  }

  /** Calls a bean method; a refusal (IllegalUserDataException) names the failing element. */
  public static Object call(Object bean, Method m, Object[] args, String elementName)
  {
    try
    {
      m.setAccessible(true);
      return m.invoke(bean, args);
    }
    catch (InvocationTargetException ex)
    {
      Throwable t = ex.getTargetException();
      if (t instanceof IllegalUserDataException)
      {
        IllegalUserDataException iude = (IllegalUserDataException) t;
        if (iude.getFailingElement() == null)
        {
          iude.setFailingElement(elementName);
        }
        throw iude;
      }
      if (t instanceof RuntimeException)
      {
        throw (RuntimeException) t;
      }
      if (t instanceof Error)
      {
        throw (Error) t;
      }
      throw new TaskManagerException(m.getName() + ": " + t, t);
    }
    catch (IllegalAccessException ex)
    {
      throw new TaskManagerException(m.getName() + ": " + ex, ex);
    }
  }

  // ---- data bean life cycle (the beans are either toolkit's DataBean kind)

  private void each(String method)
  {
    for (int b = 0; b < beans.length; b++)
    {
      Method m = beans[b] == null ? null : findMethod(beans[b], method, 0);
      if (m != null)
      {
        call(beans[b], m, null, null);
      }
    }
  }

  public void loadBeans()
  {
    each("load");
  }

  /** verifyChanges on every bean, then save on every bean. */
  public void commitBeans()
  {
    each("verifyChanges");
    each("save");
  }

  public String toString()
  {
    return "PanelState" + elements.values() + " beans=" + Arrays.asList(beans);
  }
}
