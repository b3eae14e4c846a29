/*
 * Exposes an AUIML panel's table definition as a table model and a column model, reading cell
 * values and selection from a data bean through reflection. `init()` is the only place that sets
 * `bean` and `tableColumns`, so it must run before value, selection or column lookups. It collects
 * the row or column definition nodes under the root, picks the binding mode and builds per-column
 * cell info. A row-bound table calls bean methods named after the root's hmc `binding_id`; a
 * column-bound table uses each column's acvt `binding_id` and converts between row indices and
 * item names. Reflection failures are traced and give default results instead of propagating.
 */
package com.ibm.hwmca.fw.servlet.pmod.datamodel.impl;

import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmCheckBoxCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmComboBoxCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmDateCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumnModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTimeCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_ColumnNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_ComboBoxEntryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_RowNode;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.AuimlJSPTools;
import com.ibm.ps.wcl.components.table.TableMarkupString;
import com.ibm.ui.framework.ItemDescriptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

public class LargeTableModelImpl 
    implements 
      PmTableModel,
      PmTableColumnModel
{
  /**
   * `TRACE_MASKT` is used only for the exception trace in `setSelected`; every other trace uses
   * `TRACE_MASKF`.
   */
  private static final String TRACE_MASKT = "XPMDTAMT";
  private static final String TRACE_MASKF = "XPMDTAMF";
  
  private Node modelRoot;

  /**
   * Row and column definition nodes in the order `init()` found them. A node's list position is
   * its table column index, and every per-column lookup indexes into this list.
   */
  private List columns;
  private PmTableColumn[] tableColumns;  
  /**
   * Starts as `ROW_BOUND`. `init()` overwrites it for each definition node it meets, so the last
   * node found decides the mode.
   */
  private int bindingType = ROW_BOUND;
  private static final int ROW_BOUND = 1;
  private static final int COLUMN_BOUND = 2;
  
  /**
   * Data bean that every reflective getter and setter is invoked on. It is assigned in `init()`.
   */
  PmDataBean bean;
  
  /**
   * Parameter type list for looking up the `get<binding_id>RowAt(int)` method.
   */
  private static final Class[] CLASS_ARGS_GET_ROW_AT = new Class[] {int.class};
  /**
   * While the class is initializing, the cache field is still null, so the `int[]` class is loaded
   * by its binary name and stored for reuse.
   */
  private static final Class[] CLASS_ARGS_SET_SELECTION_INT = new Class[] {(LargeTableModelImpl.intArrayClass != null ? LargeTableModelImpl.intArrayClass : (LargeTableModelImpl.intArrayClass = loadClass("[I")))};
  private static final Class[] CLASS_ARGS_SET_SELECTION_STRING = new Class[] {(LargeTableModelImpl.stringArrayClass != null ? LargeTableModelImpl.stringArrayClass : (LargeTableModelImpl.stringArrayClass = loadClass("[Ljava.lang.String;")))};
  
  /**
   * One `BitSet` per row, with a bit set for each column that is not marked read-only. It only
   * grows, through `checkEditBitsRowCount`.
   */
  private List editBits = new ArrayList();

  public LargeTableModelImpl(Node r)
  {
    Trace.trace(TRACE_MASKF,"LTMI: <ctor> root node is: " + r );
    
    modelRoot = r;
    columns = new ArrayList();
  }
  
  public String getModelId()
  {
    // The model id is the hmc "model" attribute of the root's parent. `getColumn` compares a
    // caller's id against it.
    String modelID = modelRoot.getParent().fetchAttribute("hmc","model",false,false);
    if (modelID == null) modelID = "";
    return modelID;
  }
              
  /**
   * Cells are never editable through this model, whatever the column attributes say.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    return false;
  }      
  
  /**
   * Uses AUIML object model to read info for initialization of the table 
   */
  public void init()
  {
    Trace.trace(TRACE_MASKF,"LTMI: init()");
    
    // Each descendant that is a row or column definition node becomes one table column, in
    // iteration order.
    Iterator it = modelRoot.decendents().iterator();
    while(it.hasNext())
    {
      Node n = (Node) it.next();
      if (n != null && 
          (n instanceof Acvt_RowNode ||
           n instanceof Acvt_ColumnNode))
      {
        // For example, a tree that lists a row node and then a column node ends up `COLUMN_BOUND`,
        // with both nodes counted as columns.
        if (n instanceof Acvt_RowNode)
        {
          Trace.trace(TRACE_MASKF,"LTMI: Found a row definition entry ");
          bindingType = ROW_BOUND;
        }
        else if (n instanceof Acvt_ColumnNode)
        {
          Trace.trace(TRACE_MASKF,"LTMI: Found a column definition entry");
          bindingType = COLUMN_BOUND;
        }
        columns.add(n);
      }
    }
    
    Trace.trace(TRACE_MASKF,"LTMI: Table appears to have " + columns.size() + " columns");

    bean = modelRoot.getPanelModel().getDataBean();
    // This has to follow the collection loop, because the column array is sized from `columns`.
    initializeTableColumns();
  }

  /**
   * Builds one `PmTableColumn` per column from its "type" and "style" attributes. `BOOLEAN`,
   * `TIME` and `DATE` get checkbox, time and date cell info. Other types get combobox cell info
   * only when style is "combobox". Any remaining column leaves a null slot, which `getColumn`
   * returns as is.
   */
  private void initializeTableColumns()
  {
    tableColumns = new PmTableColumn[columns.size()];
    
    for (int j=0; j < tableColumns.length; j++)
    {
      Node columnNode = (Node)columns.get(j);
      String type = columnNode.getAttribute("type");
      if(type == null) type = "";
      
      String style = columnNode.getAttribute("style");
      if(style == null) style = "";
      
      if(type.equals("BOOLEAN"))
      {
        tableColumns[j] = new PmTableColumn();
        tableColumns[j].setCellInfo(new PmCheckBoxCellInfo());
      }
      else if(type.equals("TIME"))
      {
        tableColumns[j] = new PmTableColumn();
        tableColumns[j].setCellInfo(new PmTimeCellInfo());
      }
      else if(type.equals("DATE"))
      {
        tableColumns[j] = new PmTableColumn();
        tableColumns[j].setCellInfo(new PmDateCellInfo());
      }
      else
      {
        if(style.equals("combobox"))
        {
          tableColumns[j] = new PmTableColumn();
          tableColumns[j].setCellInfo(new PmComboBoxCellInfo());
          
          // Every `Acvt_ComboBoxEntryNode` under the column adds its acvt "value" in order. For
          // example, entries with values "A" and "B" give the choices ["A","B"].
          List kids = columnNode.decendents();
          int kidsLen = kids.size();
          List valList = new ArrayList();
          for(int k = 0;  k < kidsLen; k++)
            if(kids.get(k) instanceof Acvt_ComboBoxEntryNode)
              valList.add(((Acvt_ComboBoxEntryNode)kids.get(k)).fetchAttribute("acvt", "value", true));
          
          String[] valArr = new String[(valList.size())];
          valArr = (String[])valList.toArray(valArr);
          
          Trace.trace(TRACE_MASKF,"Added " + valArr.length + " combobox values:");
          for(int v = 0; v < valArr.length; v++)
            Trace.trace(TRACE_MASKF,"valueArray[" + v + "]:" + valArr[v]);
          ((PmComboBoxCellInfo)tableColumns[j].getCellInfo()).setValues(valArr);
        }
      }
    }    
  }
  
  /**
   * Grows `editBits` to at least `rc` rows and leaves existing rows untouched; it does nothing
   * when there are already `rc` or more. For example, with three columns where only the middle one
   * has read-only "TRUE", `bl` = 2 and `rc` = 5 add three sets of {0,2}.
   */
  private void checkEditBitsRowCount(int rc)
  {
    int bl = editBits.size();
    
    if (bl < rc)
    {
      int cc = columns.size();
      
      BitSet template = new BitSet(cc);
      
      for (int col=0; col < cc; col++)
      {
        Node columnNode = (Node)columns.get(col);
        String readOnlyText = columnNode.getAttribute("read-only");
    
        if (readOnlyText == null) readOnlyText = "";
        // Only the exact text "TRUE" marks a column read-only; a missing or lowercase value leaves
        // it editable.
        if (!readOnlyText.equals("TRUE"))
        {
          template.set(col);
        }
      }
      
      for (int row=bl; row < rc; row++)
      {
        // Each row gets its own clone, so setting a bit for one row does not change the others.
        editBits.add(template.clone());
      }
      
      return;
    }
  }

  /**
   * For a row-bound table, passes the selected row indices to the bean's
   * "set"+binding_id+"Selection" method. For a column-bound table, maps the
   * indices to the item names of each column's list and passes those instead.
   */
  public void setSelected(int[] selected)
  {
    Trace.trace(TRACE_MASKF,"LTMI: setSelected() ");
    
    // A null selection is sent to the bean as an empty array, which still clears the selection
    // there.
    if (selected == null) selected = new int[0];
    
    try
    {
      String hmcid = modelRoot.fetchAttribute("hmc","binding_id",false);
      Trace.trace(TRACE_MASKF,"LTMI:hmcid:" + hmcid);

      if(bindingType == ROW_BOUND)
      {
        Trace.trace(TRACE_MASKF,"LTMI: AUIML table is row-bound");

        if (hmcid != null)
        {
          // For example, `binding_id` "Foo" looks up `setFooSelection(int[])` and passes the
          // indices unchanged.
          Method m = bean.getClass().getMethod("set"+hmcid+"Selection",
                                               CLASS_ARGS_SET_SELECTION_INT);
          m.invoke(bean,new Object[] {selected});
        }
      }
      else if (bindingType == COLUMN_BOUND)
      {
        Trace.trace(TRACE_MASKF,"LTMI: AUIML table is column-bound");

        
        int numCols = columns.size();
        // Every column with an acvt `binding_id` gets its own setter call, each with names taken
        // from that column's own item list.
        for (int i=0; i < numCols; i++)
        {
          Node colnode = (Node)(columns.get(i));
        
          String columnid = colnode.fetchAttribute("acvt","binding_id",false);
          if (columnid != null)
          {
            Method m_list = bean.getClass().getMethod("get"+columnid+"List",null);

            ItemDescriptor[] itemDescs = (ItemDescriptor[])m_list.invoke(bean,null);
            // Slots stay null where the list is null or the indexed descriptor is null.
            String[] selectedStrings = new String[selected.length];
            
            if(itemDescs != null)
            {
              for (int j=0; j < selected.length; j++)
              {
                // An index outside the list throws. The catch below handles it, so that column's
                // setter and all later columns are skipped.
                if(itemDescs[selected[j]] != null)
                  selectedStrings[j] = itemDescs[selected[j]].getName();
              }
            }
        
            Method m_sel = bean.getClass().getMethod("set"+columnid+"Selection",
                                                     CLASS_ARGS_SET_SELECTION_STRING);
            m_sel.invoke(bean,new Object[]{selectedStrings});
          }
        }
      }
    }
    catch 
    (Exception e) 
    {
      // Any lookup, cast or invocation failure ends the whole update and is only traced.
      Trace.trace(TRACE_MASKT,"LTMI: Exception in setSelected(): " + e.getMessage());
    }
  }
  
  public int[] getSelected()
  {
    Trace.trace(TRACE_MASKF,"LTMI: getSelected() ");
    
    int[] result = null;
    
    if (bindingType == ROW_BOUND)
    {
      try
      {
        // If the binding id is null, the method name becomes "getnullSelection", the lookup fails
        // and an empty array is returned.
        String hmcid = modelRoot.fetchAttribute("hmc","binding_id",false);
        Method m = bean.getClass().getMethod("get"+hmcid+"Selection",null);
        result = (int[]) m.invoke(bean,null);
      }
      catch (Exception e)
      {
        Trace.trace(TRACE_MASKF,"Exception getting selected val from bean (row-based)");
      }
    }
    else
    {
      try 
      {
        // Only the first column's binding is consulted, on the assumption that all columns share
        // one selection.
        String columnid = ((Node)columns.get(0)).fetchAttribute("acvt","binding_id",false);
        Method m_sel = bean.getClass().getMethod("get"+columnid+"Selection",null);
        Method m_list = bean.getClass().getMethod("get"+columnid+"List",null);
        
        String[] selectedStrings = (String[])m_sel.invoke(bean,null);
        ItemDescriptor[] itemDescs = (ItemDescriptor[])m_list.invoke(bean,null);

        if (selectedStrings != null)
        {
          result = new int[selectedStrings.length];
          int found = 0;
          
          for (int i=0; i < selectedStrings.length; i++)
          {
            if(selectedStrings[i] != null)
            {
              // Linear search where the first descriptor with a matching name wins; setting `j` to
              // the length ends the inner loop.
              for (int j=0; j < itemDescs.length; j++)
              {
                if ((itemDescs[j] != null) && (itemDescs[j].getName().equals(selectedStrings[i])))
                {
                  result[found++] = j;
                  j = itemDescs.length;
                }
              }
            }
          }
          // Unmatched or null names leave unused slots, which are dropped. For example, names
          // [a,b,c] with selection ["c","x",null] give [2], cut down from length 3 to 1.
          if (found < result.length)
          {
            int[] trimmed = new int[found];
            System.arraycopy(result, 0, trimmed, 0, found);
            result = trimmed;
          }
        }
      }
      catch (Exception e)
      {
        Trace.trace(TRACE_MASKF,"Exception getting selected val from bean (col-based)");
      }
    }
    // Callers always receive an array, even after an exception.
    if (result == null) result = new int[0];
    return result;
  }
  
  public void refresh()
  {
    Trace.trace(TRACE_MASKF,"LTMI: refresh()");
  }
  
  /**
   * Maps the column's "type" attribute to a value class. `DATE` and `TIME` both map to `Date`, and
   * a missing or unknown type maps to `Object`. Class objects are cached in static fields after
   * the first load.
   */
  public Class getColumnClass(int columnIndex)
    throws IllegalArgumentException
  {
    if (columnIndex < 0 || columnIndex >= columns.size()) 
    {
      throw new IllegalArgumentException("Index specified is invalid: " + columnIndex );
    }
    
    Node columnNode = (Node) columns.get(columnIndex);
    String typeText = columnNode.getAttribute("type");
    if (typeText == null) typeText = "";
    
    if (typeText.equals("STRING"))
    {
      return (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
    }
    else if (typeText.equals("NUMBER"))
    {
      return (doubleClass != null ? doubleClass : (doubleClass = loadClass("java.lang.Double")));
    }
    else if (typeText.equals("BOOLEAN"))
    {
      return (booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean")));
    }
    else if (typeText.equals("DATE"))
    {
      return (dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date")));
    }
    else if (typeText.equals("TIME"))
    {
      return (dateClass != null ? dateClass : (dateClass = loadClass("java.util.Date")));
    }
    else if (typeText.equals("IMAGE"))
    {
      return (imageClass != null ? imageClass : (imageClass = loadClass("com.ibm.ps.wcl.core.markup.WImage")));
    }
    else
    {
      return (objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
    }
  }
  
  public int getRowCount()
  {
    int numrows =0;
    // In row-bound mode, `get<binding_id>RowCount` may return any `Number`, which is cut to an
    // int.
    if (bindingType == ROW_BOUND)
    {
      String hmcid = modelRoot.fetchAttribute("hmc","binding_id",false);
      if (hmcid != null)
      {
        try
        {
          Method m = bean.getClass().getMethod("get"+hmcid+"RowCount",null);
          Number numRows = (Number) m.invoke(bean,null);
          numrows = numRows.intValue();
        }
        catch (Exception e)
        {
          Trace.trace(TRACE_MASKF,"Exception getting row count (row-based): " + e.getMessage());
        }
      }
    }
    else
    {
      // In column-bound mode, the row count is the length of the first column's item list. A null
      // list throws inside the try, so the count stays 0.
      String columnid = ((Node) columns.get(0)).fetchAttribute("acvt","binding_id",false);
      try
      {
        Method m_list = bean.getClass().getMethod("get"+columnid+"List",null);
        ItemDescriptor[] itemDescs = (ItemDescriptor[])m_list.invoke(bean,null);
        numrows = itemDescs.length;
      }
      catch (Exception e)
      {
        Trace.trace(TRACE_MASKF,"Exception getting row count (col-based): " + e.getMessage());
      }
    }
    return numrows;
  }
  
  public int getColumnCount()
  {
    return columns.size();
  }
  
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    Trace.trace(TRACE_MASKF,"setValueAt() - No-op");
    // The value is discarded; only the edit bits are grown, to `rowIndex` entries.
    checkEditBitsRowCount(rowIndex);
  }
      
  public String getColumnName(int columnIndex)
  {
    if (columnIndex < 0 || columnIndex >= columns.size())
    {
      throw new IllegalArgumentException("Index specified is invalid: " + columnIndex);
    }
    
    Node columnNode = (Node) columns.get(columnIndex);
    String captionText = columnNode.getAttribute("caption");
    // A column without a caption is shown with an empty header.
    if (captionText == null) captionText = "";
    
    return captionText;
  }

  /**
   * For a row-bound table, reads the row via the bean's "get"+binding_id+"RowAt"
   * method; for a column-bound table, reads the column via "get"+columnid+"List".
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    if (columnIndex < 0 || columnIndex >= columns.size()) 
    {
      throw new IllegalArgumentException("Column index specified is invalid: " + columnIndex);
    }
    
    Object val = null;
    
    if (bindingType == ROW_BOUND)
    {
      try
      {
        String hmcid = modelRoot.fetchAttribute("hmc","binding_id",false);
        Method m_valueAt = bean.getClass().getMethod("get"+hmcid+"RowAt",CLASS_ARGS_GET_ROW_AT);
        // In row-bound mode, one bean call returns the whole row, and the descriptor at
        // `columnIndex` supplies the cell's title.
        ItemDescriptor[] itemDescs = (ItemDescriptor[])m_valueAt.invoke(bean,new Integer(rowIndex));

        if ((itemDescs != null) && (itemDescs[columnIndex] != null)) val = itemDescs[columnIndex].getTitle();
      }
      catch (Exception e)
      {
        Trace.trace(TRACE_MASKF,"Exception getting value("+rowIndex+","+columnIndex+") (row-based): " + e.getMessage());
      }
    }
    else
    {
      try
      {
        // In column-bound mode, each column has its own list, and `rowIndex` selects the
        // descriptor in it.
        String columnid = ((Node)columns.get(columnIndex)).fetchAttribute("acvt","binding_id",false);
        if (columnid != null)
        {
          Method m_list = bean.getClass().getMethod("get"+columnid+"List",null);
          ItemDescriptor[] itemDescs = (ItemDescriptor[])m_list.invoke(bean,null);
          if ((itemDescs != null) && (itemDescs[rowIndex] != null)) val = itemDescs[rowIndex].getTitle();
        }
      }
      catch (Exception e)
      {
        Trace.trace(TRACE_MASKF,"Exception getting value(" + rowIndex + "," + columnIndex + ") (col-based): " + e.getMessage());
      }
    }

    // Null or blank values skip formatting and are returned unchanged.
    if (val != null && ! val.toString().trim().equals(""))
    {
      // A `STRING` column whose text contains "<HTML>" in any case is cleaned, optionally wrapped
      // in a monospace label, and returned as a `TableMarkupString` with the same text for both
      // arguments.
      if (getColumnClass(columnIndex).equals(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))) &&
          val.toString().toUpperCase().indexOf("<HTML>") >= 0)
      {
        val = AuimlJSPTools.cleanupResource(val.toString());
        
        if(((Node)columns.get(columnIndex)).getAttribute("fixedFont") != null && 
           ((Node)columns.get(columnIndex)).getAttribute("fixedFont").equals("TRUE"))
          val = "<label style=\"font-family:monospace;white-space:pre\">" + val + "</label>";
        
        val = new TableMarkupString(val.toString(), val.toString());
      }
      else
      {
        // Without HTML, a column with `fixedFont` "TRUE" still wraps any non-blank value. For
        // example, "42" becomes a `TableMarkupString` of the label markup; otherwise the plain
        // title string is returned.
        if(((Node)columns.get(columnIndex)).getAttribute("fixedFont") != null && 
           ((Node)columns.get(columnIndex)).getAttribute("fixedFont").equals("TRUE"))
        {
          val = "<label style=\"font-family:monospace;white-space:pre\">" + val + "</label>";
          val = new TableMarkupString(val.toString(), val.toString());
        }
      }
    }
    return val;
  }
  
  /**
   * No column is looked up by hmc id here; the answer is always false.
   */
  public boolean containsHmcId(String hmcid)
  {
    return false;
  }
  
  public Object getValueByHmcId(String hmcid)
  {
    return null;
  }
  
  /**
   * Rows are not removed; the call is only traced.
   */
  public void removeRow(int row)
  {
    Trace.trace(TRACE_MASKF,"LTMI: removeRow(" + row + ")");
  }
  
  /**
   * Lazy caches for `Class` objects. Each is filled by `loadClass` on first use and reused
   * afterwards.
   */
  private static Class intArrayClass;
  private static Class stringArrayClass;
  private static Class stringClass;
  private static Class doubleClass;
  private static Class booleanClass;
  private static Class dateClass;
  private static Class imageClass;
  private static Class objectClass;
  
  /**
   * Turns the checked `ClassNotFoundException` into a `NoClassDefFoundError`, so callers need no
   * throws clause.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  /**
   * Returns null when `hmcId` is null or differs from `getModelId()`. Otherwise it returns the
   * column built by `init()`, which is itself null for a column without special cell info.
   */
  public PmTableColumn getColumn(String hmcId, int column)
  {
    if(hmcId == null || !getModelId().equals(hmcId))
      return null;
    
    // Only the upper bound is checked here; a negative index fails at the array access instead.
    if(column >= tableColumns.length)
      throw new IllegalArgumentException("Column index " + 
                                         column +
                                         " is greater than the number of table columns ("
                                         + tableColumns.length +
                                         ")");

    return tableColumns[column];
  }
}
