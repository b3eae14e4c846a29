package com.ibm.hwmca.fw.servlet.pmod.datamodel.impl;

import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ExpressionEnabled;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmCheckBoxCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmComboBoxCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmDateCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumn;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTableColumnModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTextEntryCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.PmTimeCellInfo;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.table.impl.EditableTableCellUpdate;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Hmc_ModelExpressionNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_ColumnNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_ComboBoxEntryNode;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.auiml.Acvt_RowNode;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.AuimlJSPTools;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.TagUtils;
import com.ibm.ps.wcl.components.table.TableMarkupString;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This class is the implementation of the PmTableModel interface on top of
 * the tree model.  It also implements the ExpressionEnabled interface because
 * each column header can be set with an expression.<p>
 *
 * This class bears strong resemblence of the DefaultTableModel and other
 * implementations of TableModel.  It stores the values in a List of List.
 *
 */
public class MutableTableModelTreeImpl implements PmTableModel,
                                                  ExpressionEnabled,
                                                  PmTableColumnModel {

  /**
   * the trace bit mask for tracing in this class
   */
  private static final String TRACE_MASKT = "XPMDTAMT";
  /**
   * TRACE_MASKF traces normal flow; TRACE_MASKT is used only for the exceptions swallowed in
   * populateFromAuimlBean and setRowInToBean.
   */
  private static final String TRACE_MASKF = "XPMDTAMF";

  /**
   * Constructor for the MutableTableModelTreeImpl object
   *
   * @param modelRoot  the root of the tree model
   */
  public MutableTableModelTreeImpl(Node modelRoot) {

    Trace.trace(this.TRACE_MASKF, "MTMTI: <ctor> root node is: "+modelRoot);

    // All lists start empty and tableColumns stays null until init() runs, so init() must be
    // called before getColumn or any cell access.
    this.modelRoot = modelRoot;
    rows = new ArrayList();
    columns = new ArrayList();
    mapping = new HashMap();
    editBits = new ArrayList();
  }

  /**
   * Gets the model id which is the model name from the
   * main databean
   *
   * @return   The model id.
   */
  public String getModelId() {

    // The model id is read from the parent of the root node, not from the root itself. A missing
    // attribute gives "" rather than null, so getColumn can compare with equals safely.
    String id = modelRoot.getParent().fetchAttribute("hmc", "model", false, false);

    if (id == null)
      return "";
    else
      return id;
  }

  ///////////////////////////////////////////////////////////////
  // Methods for implementing UI Toolkit Integration flavors of
  // Table related models and controllers.
  ///////////////////////////////////////////////////////////////

  /**
   * This variable holds state information if the javascript data model being used
   * by a ByteCode table maintains the underlying data model.
   */
  private boolean utmMaintainsDataMode = false;

  /**
   * Set the data mode for this ByteCode table.
   *
   * @param b a value of true indicates data is maintained by the UTM javascript
   * data model within the browser
   */
  public void setUTMMaintainsDataMode(boolean b) {
    utmMaintainsDataMode = b;
  }

  /**
   * Returns the data mode setting for this ByteCode table.
   *
   * @return  true if the UTM browser JS data model maintains current data model
   * for this table.
   */
  public boolean isUTMMaintainsDataMode() {
    return utmMaintainsDataMode;
  }

  /**
   * Collects the row or column definitions from the tree, builds the column
   * cell information and, if the table is bound to a UI Toolkit DataBean,
   * loads the table data from the bean.
   */
  public void init() {

    Trace.trace(this.TRACE_MASKF, "MTMTI: init()");

    // Initialize the columns by finding any column children from
    // the tree root node.
    Node node;
    // Every row or column definition node among the root's decendents() is collected in tree
    // order. Its position in columns becomes the column index used by every other method.
    Iterator i = modelRoot.decendents().iterator();
    while ( i.hasNext() ) {
      node = (Node) i.next();

      if (node != null && (node instanceof Acvt_RowNode || node instanceof Acvt_ColumnNode)) {
        if (node instanceof Acvt_RowNode) {
          Trace.trace(this.TRACE_MASKF, "MTMTI: Found a row definition entry ");
          // bindingType is overwritten for each definition node found, so the kind of the last one
          // decides. With none found, the ROW_BOUND default stays.
          this.bindingType = ROW_BOUND;
        } else if (node instanceof Acvt_ColumnNode) {
          Trace.trace(this.TRACE_MASKF, "MTMTI: Found a column definition entry");
          this.bindingType = COLUMN_BOUND;
        }
        columns.add(node);
      }
    }
    Trace.trace(this.TRACE_MASKF, "MTMTI: Table appears to have "+this.columns.size()+" columns");

    // now loads up the column info map
    initializeTableColumns();

    // Initialize the data if the bean is binded to a UI Toolkit DataBean.
    PmDataBean bean = modelRoot.getPanelModel().getDataBean();
    if (bean instanceof DataBean) {
      // Without a UI Toolkit DataBean, rows stay empty until setValueAt is called.
      populateFromAuimlBean();
    }
  }


  /**
   * Reads through the column format information stored in the tree and
   * populates the column info map.
   */
  private void initializeTableColumns() {
    // An entry stays null for any column matching no branch below, for example a read-only STRING
    // column or an IMAGE column.
    tableColumns = new PmTableColumn[columns.size()];

    for (int x = 0; x < tableColumns.length; x++) {
      Node col = (Node) columns.get(x);

      String type = col.getAttribute("type");
      if (type == null)
        type = "";
      String style = col.getAttribute("style");
      if (style == null)
        style = "";


      // The type checks come before the style check, so a BOOLEAN, TIME or DATE column never
      // becomes a combobox even if its style says so.
      if (type.equals("BOOLEAN")) {
        // this is a check column
        tableColumns[x] = new PmTableColumn();
        PmCheckBoxCellInfo cellInfo = new PmCheckBoxCellInfo();
        String val = col.getAttribute("notifySelect");
        if (val.equalsIgnoreCase("TRUE"))
          cellInfo.setImmediateNotification(true);
        else
          cellInfo.setImmediateNotification(false);
        tableColumns[x].setCellInfo(cellInfo);
      } else if (type.equals("TIME")) {
        // time column
        tableColumns[x] = new PmTableColumn();
        PmTimeCellInfo cellInfo = new PmTimeCellInfo();
        tableColumns[x].setCellInfo(cellInfo);
      } else if (type.equals("DATE")) {
        // date column
        tableColumns[x] = new PmTableColumn();
        PmDateCellInfo cellInfo = new PmDateCellInfo();
        tableColumns[x].setCellInfo(cellInfo);
      } else if (style.equals("combobox")) {
        tableColumns[x] = new PmTableColumn();
        PmComboBoxCellInfo cellInfo = new PmComboBoxCellInfo();
        tableColumns[x].setCellInfo(cellInfo);
        List l = col.decendents();
        int size = l.size();
        List combo = new ArrayList();
        for (int y = 0; y < size; y++) {
          if (l.get(y) instanceof Acvt_ComboBoxEntryNode) {
            // Only Acvt_ComboBoxEntryNode descendants contribute, in tree order; that order is the
            // order of the combobox values.
            String value = ((Acvt_ComboBoxEntryNode) l.get(y)).fetchAttribute("acvt", "value", true);
            combo.add(value);
          }
        }
        String[] str = new String[combo.size()];
        str = (String[]) combo.toArray(str);
        Trace.trace(this.TRACE_MASKF, "Added "+str.length+" combobox values:");
        for (int y = 0; y < str.length; y++) {
          Trace.trace(this.TRACE_MASKF, "valueArray["+y+"]:"+str[y]);
        }
        cellInfo.setValues(str);
      } else if ((type.equals("STRING") || type.equals("NUMBER")) && col.getAttribute("read-only") != null && col.getAttribute("read-only").equalsIgnoreCase("FALSE")) {
        // this is a text entry column
        tableColumns[x] = new PmTableColumn();
        PmTextEntryCellInfo cellInfo = new PmTextEntryCellInfo();

        String val = col.getAttribute("maxLength");
        if (val != null && !val.equals("")) {
          // A non-numeric maxLength or optimumLength throws NumberFormatException out of init().
          cellInfo.setMaxLength(Integer.parseInt(val));
        }
        val = col.getAttribute("optimumLength");
        if (val != null && !val.equals("")) {
          cellInfo.setSize(Integer.parseInt(val));
        }
        tableColumns[x].setCellInfo(cellInfo);
      }
    }
  }


  public void setSelected( int selected[] ) {
    Trace.trace(this.TRACE_MASKF, "MTMTI: setSelected()");
    // A null selection is stored as an empty array. A non-null array is kept by reference, not
    // copied.
    if (selected == null) {
      this.selected = new int[0];
    }
    else {
      this.selected = selected;
    }

    // Set the selection in the UI Toolkit dataBean if binding exists
    PmDataBean bean = modelRoot.getPanelModel().getDataBean();
    if (bean instanceof DataBean) {
      // The new selection is pushed to the bean at once. Failures there are only traced, so the
      // local selection is kept either way.
      setSelectionInToBean();
    }
  }


  public int[] getSelected() {
    Trace.trace(this.TRACE_MASKF, "MTMTI: getSelected() ");
    // getSelected never returns null.
    if (selected == null) selected = new int[0];
    return selected;
  }


  public void refresh() {
    Trace.trace(this.TRACE_MASKF, "MTMTI: refresh()");
    // In UTM mode the browser owns the data, so rows and mapping are left exactly as they are.
    if (this.isUTMMaintainsDataMode()) {
      Trace.trace(this.TRACE_MASKF, "MTMTI: UTM Maintains data -- ignoring refresh()");
    } else {
      // Only rows and mapping are cleared. editBits survive, so per-row edit flags carry over to
      // the reloaded rows.
      rows.clear();
      mapping.clear();

      // Initialize the data if the bean is binded to a UI Toolkit DataBean
      PmDataBean bean = modelRoot.getPanelModel().getDataBean();
      if (bean instanceof DataBean) {
        populateFromAuimlBean();
      }
    }
  }

  /**
   * Validates that there are row-length bitsets in the list of bitsets.
   * If not, then bitSets are added to the List of editBits.  This logic
   * is used for tables that grow and the number of rows is expanding.
   *
   * @param rowCount the row count that the table growing to
   */
  private void checkEditBitsRowCount(int rowCount) {
    // This ensures editBits has an entry for every index 0..rowCount. For example, with 2 entries
    // and rowCount 4, three bitsets are appended for indexes 2, 3 and 4; existing entries are
    // never changed.
    int count = editBits.size();
    if (count < (rowCount + 1)) {
      int colCount = columns.size();
      BitSet base = new BitSet(colCount);

      // sets the default set bits in the bitset --
      // columns not marked read-only start out editable.
      for (int x = 0; x < colCount; x++) {
        Node col = (Node) columns.get(x);
        String read_only = col.getAttribute("read-only");
        if (read_only == null)
          read_only = "";

        // The match is case-sensitive, so only exactly "TRUE" makes a column start out
        // non-editable.
        if (!read_only.equals("TRUE"))
          base.set(x);
      }

      // now we can copy this for as many as needed.
      for (int x = count; x < (rowCount+1); x++) {
        // Each row gets its own clone, so setCellEditable on one row cannot change another row.
        editBits.add(base.clone());
      }
    }
  }

  /**
   * Reads the table data and selection from the UI Toolkit DataBean
   * through reflection.
   *
   * This method determines if the table is bound by row or by column
   * and reads data from the databean.
   */
  private void populateFromAuimlBean() {
    // Read AUIML databean methods and populate table.

    Trace.trace(this.TRACE_MASKF, "MTMTI: populating from AUIML databean ");
    try {
      PmDataBean bean = modelRoot.getPanelModel().getDataBean();
      Method method;
      Object obj;

      // Obtain the hmc:binding_id attribute to see how to process the table.
      String hmcid = modelRoot.fetchAttribute("hmc", "binding_id", false);
      Trace.trace(this.TRACE_MASKF, "MTMTI:hmcid:"+hmcid);

      // For a row-bound table, the bean is expected to offer get<id>RowCount(), get<id>RowAt(int)
      // and get<id>Selection() returning int[], where id is the table's hmc:binding_id.
      if (this.bindingType == ROW_BOUND) {
        Trace.trace(this.TRACE_MASKF, "MTMTI: AUIML table is row-bound");

        // Assume there are no rows if there is no parent id.
        int rowCount = 0;
        if (hmcid != null) {
          method = bean.getClass().getMethod("get"+hmcid+"RowCount", null);
          obj = method.invoke(bean, null);
          rowCount = ((Number) obj).intValue();
        }

        Trace.trace(this.TRACE_MASKF, "MTMTI: AUIML databean has "+rowCount+" rows");

        // Access the row data
        method = bean.getClass().getMethod("get"+hmcid+"RowAt", CLASS_ARGS_GET_ROW_AT);
        ItemDescriptor[] values;
        for (int x = 0; x < rowCount; x++) {
          // Invoke the row access method
          values = (ItemDescriptor[]) method.invoke(bean, new Integer[]{new Integer(x)});

          if ( values != null ) {
            for ( int j=0; j < values.length; j++ ) {

              if (values[j] != null) {
                Trace.trace(this.TRACE_MASKF, "MTMTI: "+values[j].getName()+" : "+values[j].getTitle()+" : "+x+" : "+j);
                // Going through setValueAt applies the fixedFont, image and boolean conversions to
                // loaded data as well.
                this.setValueAt(values[j].getTitle(), x, j);
                // The item name becomes the hmc:id key. With duplicate names, the later cell
                // overwrites the earlier mapping.
                this.mapping.put(values[j].getName(), new MapData(values[j].getTitle(), x, j));
              }
            }
          }
        }

        // Access the selection
        method = bean.getClass().getMethod("get"+hmcid+"Selection", null);
        obj = method.invoke(bean, null);
        this.selected = (int[]) obj;
        Trace.trace(this.TRACE_MASKF, "MTMTI: get selected for row-bound table: " + this.selected);
        if (this.selected != null) {
          for (int x = 0; x < this.selected.length; x++) {
            Trace.trace(this.TRACE_MASKF, "MTMTI: selected["+x+"]: "+this.selected[x]);
          }
        }
        else {
          // A null selection from the bean becomes an empty array, keeping getSelected non-null.
          this.selected = new int[0];
        }
      } // End bound by row

      else if (this.bindingType == COLUMN_BOUND) {
        // For a column-bound table, each column with an acvt:binding_id is filled from
        // get<id>List(), and item j goes to row j. Columns without a binding id stay null.
        Trace.trace(this.TRACE_MASKF, "MTMTI: AUIML table is column-bound");

        /* The algorithm here will be:
         *   Obtain the Column UID
         *   Construct the list data method name
         *   Invoke the getList method -- returns ItemDescriptor[]
         *   populate the data in the table model.
         *   Obtain the Selection if applicable
         */

        int cCount = 0;

        // Determine the column count set in the model
        cCount = this.columns.size();
        ItemDescriptor[] colOneData = null;
        String colOneId = null;
        for (int col=0; col < cCount; col++) {
          Node colNode = (Node)this.columns.get(col);
          String hmc_id = colNode.fetchAttribute("acvt", "binding_id", false);
          if (hmc_id != null && hmc_id.length() > 0) {
            method = bean.getClass().getMethod("get"+hmc_id+"List", null);
            obj = method.invoke(bean, null);
            ItemDescriptor[] values = (ItemDescriptor[]) obj;
            if ( values != null ) {
              colOneData = values;
              colOneId = hmc_id;
              for ( int j=0; j < values.length; j++ ) {
                if (values[j] != null) {
                  this.setValueAt(values[j].getTitle(), j, col);
                  this.mapping.put(values[j].getName(), new MapData(values[j].getTitle(), j, col));
                }
              }
            }
          }
        }

        // Access the selection --> selected names are mapped to row indices
        if (colOneData != null) {
          method = bean.getClass().getMethod("get"+colOneId+"Selection", null);
          obj = method.invoke(bean, null);
          String selection[] = (String[]) obj;
          if (selection == null) {
            this.selected = new int[0];
          }
          else {
            this.selected = new int[selection.length];
            int found = 0;
            for (int it=0; it < selection.length; it++) {

              if (selection[it] != null) {
                for (int itt=0; itt < colOneData.length; itt++) {
                  if ( colOneData[itt] != null && colOneData[itt].getName().equals(selection[it]) ) {
                    this.selected[found++] = itt;
                    itt = colOneData.length;
                  }
                }
              }
            }
            if (found < this.selected.length) {
              int[] trimmed = new int[found];
              System.arraycopy(this.selected, 0, trimmed, 0, found);
              this.selected = trimmed;
            }
            Trace.trace(this.TRACE_MASKF, "MTMTI: get selected for column-bound table: " + this.selected);
            if (this.selected != null) {
              for (int x = 0; x < this.selected.length; x++) {
                Trace.trace(this.TRACE_MASKF, "MTMTI: selected["+x+"]: "+this.selected[x]);
              }
            }
          }
        }
      } // end column bound
    } catch (Exception e) {
      Trace.trace(this.TRACE_MASKT, "MTMTI: Exception in populate auiml databean method: "+e.getMessage());
      Trace.trace(this.TRACE_MASKT, e);
    }
  }

  /**
   * Method that sets the AUIML Data bean selection from the selected
   * int[]
   */
  private void setSelectionInToBean() {
    // Exceptions here are traced under TRACE_MASKF and never propagate, so a failed bean update
    // leaves the model's own selection in place.
    Method method;
    try {
      PmDataBean bean = modelRoot.getPanelModel().getDataBean();
      // Obtain the hmc:binding_id attribute to see how to process the table.
      String hmcid = modelRoot.fetchAttribute("hmc", "binding_id", false);
      Trace.trace(this.TRACE_MASKF, "MTMTI:hmcid:"+hmcid);

      // The code here moves the selection from the table into the
      // dataBean

      if (this.bindingType == ROW_BOUND) {
        Trace.trace(this.TRACE_MASKF, "MTMTI: AUIML table is row-bound");

        // Access the selection
        if (hmcid != null) {
          Trace.trace(this.TRACE_MASKF, "looking up method: "+bean.getClass().getName()+".set"+hmcid+"Selection");
          // A row-bound table stores the selection as an int[] through set<id>Selection(int[]).
          method = bean.getClass().getMethod("set"+hmcid+"Selection", this.CLASS_ARGS_SET_SELECTION_INT);
          Trace.trace(this.TRACE_MASKF, "about to store selection");
          method.invoke(bean, new Object[]{getSelected()});
          Trace.trace(this.TRACE_MASKF, "stored selection");
        }
      } else if (this.bindingType == COLUMN_BOUND) {
        Trace.trace(this.TRACE_MASKF, "MTMTI: AUIML table is column-bound");

        /* The algorithm here will be:
         *   Obtain the Column UID
         *   Construct the list data method name
         *   Invoke the get list method -- returns ItemDescriptor[]
         *   Use the names of the selected ItemDescriptors to identify each row
         *   Move the names into the bean with the set method
         */

        int cCount = 0;

        // Determine the column count set in the model
        cCount = this.columns.size();
        for (int col=0; col < cCount; col++) {
          Node colNode = (Node)this.columns.get(col);
          String hmc_id = colNode.fetchAttribute("acvt", "binding_id", false);
          if (hmc_id != null && hmc_id.length() > 0) {
            method = bean.getClass().getMethod("get"+hmc_id+"List", null);
            Object obj = method.invoke(bean, null);
            ItemDescriptor[] values = (ItemDescriptor[]) obj;
            // The size comes from getSelected(), which replaces null with an empty array, so the
            // loop over selected below cannot see null. names[j] corresponds to selected[j] and
            // stays null where the item is null.
            String[] names = new String[getSelected().length];
            // This if block uses the model's selection to determine which values
            // should be stored in the ItemDescriptor string array corresponding to
            // the data bean column(s)
            if ( values != null ) {
              for ( int j=0; j < selected.length; j++ ) {
                if (values[selected[j]] != null) {
                  names[j] = values[selected[j]].getName();
                }
              }
            }
            Trace.trace(this.TRACE_MASKF, "looking up method: "+bean.getClass().getName()+".set"+hmc_id+"Selection");
            // Each bound column's own binding id names the setter, the same id whose
            // get<id>Selection is read.
            method = bean.getClass().getMethod("set"+hmc_id+"Selection", this.CLASS_ARGS_SET_SELECTION_STRING);
            Trace.trace(this.TRACE_MASKF, "about to store selection");
            method.invoke(bean, new Object[]{names});
            Trace.trace(this.TRACE_MASKF, "stored selection");
          }
        }

      } // end column bound
    } catch (NoSuchMethodException nsme) {
      Trace.trace(this.TRACE_MASKF, "No such method exception in setSelectionIntoBean(): "+nsme.getMessage());
    } catch (IllegalAccessException iae) {
      Trace.trace(this.TRACE_MASKF, "Illegal access exception in setSelectionIntoBean(): "+iae.getMessage());
    } catch (InvocationTargetException ite) {
      Trace.trace(this.TRACE_MASKF, "Invocation target exception in setSelectionIntoBean(): "+ite.getMessage());
    } catch (Exception e) {
      Trace.trace(this.TRACE_MASKF, "Error seting AUIML databean selection in setSelectionIntoBean(): "+e.getMessage());
    }
  }

  /**
   * Returns the Class for the column index, derived from the
   * column's type attribute.
   *
   * @param columnIndex
   * @return   The columnClass value
   */
  public Class getColumnClass(int columnIndex) throws IllegalArgumentException{
    // DATE and TIME both map to Date, and any unknown type maps to Object.
    if (columnIndex < 0 || columnIndex >= columns.size()) {
      throw new IllegalArgumentException("Index specified is invalid: "+columnIndex);
    }

    Node col = (Node) columns.get(columnIndex);
    String type = col.getAttribute("type");
    if (type == null) type = "";

    // Class objects are loaded lazily into static fields shared by all instances.
    if (type.equals("STRING")) return (stringClass == null ? ( stringClass = loadClass("java.lang.String") ) : stringClass);
    if (type.equals("NUMBER")) return (doubleClass == null ? ( doubleClass = loadClass("java.lang.Double") ) : doubleClass);
    if (type.equals("BOOLEAN")) return  (booleanClass == null ? ( booleanClass = loadClass("java.lang.Boolean") ) : booleanClass);
    if (type.equals("DATE")) return (dateClass == null ? ( dateClass = loadClass("java.util.Date") ) : dateClass);
    if (type.equals("TIME")) return  (dateClass == null ? ( dateClass = loadClass("java.util.Date") ) : dateClass);
    if (type.equals("IMAGE")) return (wImageClass == null ? ( wImageClass = loadClass("com.ibm.ps.wcl.core.markup.WImage") ) : wImageClass);
    return  (objectClass == null ? ( objectClass = loadClass("java.lang.Object") ) : objectClass);
  }


  /**
   * Returns the number of rows in the table
   *
   * @return   The rowCount value
   */
  public int getRowCount() {
    return rows.size();
  }


  /**
   * Returns the number of columns in the table
   *
   * @return   The columnCount value
   */
  public int getColumnCount() {
    return columns.size();
  }


  /**
   * Sets the value of a cell, adding rows as needed.
   *
   * @param aValue
   * @param rowIndex
   * @param columnIndex
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    Trace.trace(this.TRACE_MASKF, "MTMTI: setValueAt("+aValue+","+rowIndex+","+columnIndex+")");
    // An EditableTableCellUpdate is unwrapped to its new value. After the cell is stored, its row
    // is written back to the bean. Plain values update only this model.
    boolean justUpdateServerJSModel = aValue instanceof EditableTableCellUpdate;
    if (justUpdateServerJSModel) {
      EditableTableCellUpdate cellUpate = (EditableTableCellUpdate) aValue;
      aValue = cellUpate.getNewValue();
    }

    int rowCount;
    int colCount;
    // Only the column index is validated. Rows grow on demand, so setting row 5 in a 2-row table
    // adds rows 2..5, each holding colCount nulls.
    if (columnIndex < 0 || columnIndex >= columns.size()) {
      throw new IllegalArgumentException("Column Index specified is invalid: "+columnIndex);
    }

    rowCount = rows.size();
    colCount = columns.size();

    // First add the rows necessary
    for (int x = rowCount; x <= rowIndex; x++) {
      List l = new ArrayList(colCount);
      for (int y = 0; y < colCount; y++) {
        l.add(null);
      }
      rows.add(l);
    }

    // editBits is grown alongside rows so that isCellEditable works for newly added rows.
    checkEditBitsRowCount(rowIndex);

    // Now do the fix for the fixed font if it is there
    if (getColumnClass(columnIndex).equals( (stringClass == null ? ( stringClass = loadClass("java.lang.String") ) : stringClass) ) &&
        ((Node) columns.get(columnIndex)).getAttribute("fixedFont").equals("TRUE") &&
        aValue instanceof String) {

      // The raw string is kept as the second argument next to the monospace markup.
      String str = (String) aValue;
      ((List)rows.get(rowIndex)).set(columnIndex, new TableMarkupString("<label style=\"font-family:monospace;white-space:pre\">"+str+"</label>", str));

    } else if (
        getColumnClass(columnIndex).equals(  wImageClass == null ? ( wImageClass = loadClass("com.ibm.ps.wcl.core.markup.WImage") ) : wImageClass ) &&
        aValue instanceof String
        ) {
      // The image path is adjusted once for the markup and once for the plain value.
      String str = (String) aValue;
      ((List)rows.get(rowIndex)).set(columnIndex, new TableMarkupString("<img src=\""+TagUtils.adjustImageSrcPath(str)+"\"/>", TagUtils.adjustImageSrcPath(str)));
    } else if (
        getColumnClass(columnIndex).equals(  booleanClass == null ? ( booleanClass = loadClass("java.lang.Boolean") ) : booleanClass ) &&
        aValue instanceof String
        ) {
      ((List)rows.get(rowIndex)).set(columnIndex, Boolean.valueOf((String) aValue));
    } else {
      // Finally set the data
      ((List)rows.get(rowIndex)).set(columnIndex, aValue);
    }

    if (justUpdateServerJSModel) {
      // Push the edited row back into the data bean
      this.setRowInToBean(rowIndex);
    }
  }


  ///////////////////////////////////////////////////////////////
  // Argument types of the DataBean accessor methods looked up
  // through reflection.
  ///////////////////////////////////////////////////////////////
  private static final Class []CLASS_ARGS_GET_ROW_AT = { int.class };
  /**
   * getMethod matches parameter types exactly, so bean methods must declare these types, for
   * example set<id>RowAt(int, ItemDescriptor[]).
   */
  private static final Class []CLASS_ARGS_SET_ROW_AT = { int.class, ItemDescriptor[].class };
  private static final Class []CLASS_ARGS_SET_SELECTION_INT = { int[].class };
  private static final Class []CLASS_ARGS_SET_SELECTION_STRING = { String[].class };

  /**
   * This method updates a row value in the table using the set<uid>RowAt method
   * within a JavaBean data model table.<p>
   *
   * It is assumed the number of columns in the table data model is equal to the total
   * number of columns in the array.
   *
   * @param rowIndex  the row that is being set in the Java Data Bean for AUIML
   */
  private void setRowInToBean(int rowIndex) {
    // Only row-bound tables are written back. Any exception is traced, and the bean then keeps its
    // previous row.
    try {
      PmDataBean bean = modelRoot.getPanelModel().getDataBean();

      // Obtain the hmc:binding_id attribute to see how to process the table.
      String hmcid = modelRoot.fetchAttribute("hmc", "binding_id", false);
      Trace.trace(this.TRACE_MASKF, "MTMTI:hmcid:"+hmcid);

      if (this.bindingType == ROW_BOUND) {

        // Representing the algorithm.
        // Get the ItemDescriptor[]
        // Get column data from this model and put into fd.
        // COPY IMMUTABLE ROW NAMES TO FD notice row names are not allowed to change for a row
        // Invoke the set method to update the row data
        if (hmcid != null) {
          Method method = bean.getClass().getMethod("get"+hmcid+"RowAt", this.CLASS_ARGS_GET_ROW_AT);
          Object obj = method.invoke(bean, new Integer[]{new Integer(rowIndex)});
          ItemDescriptor[] values = (ItemDescriptor[]) obj;

          method = bean.getClass().getMethod("set"+hmcid+"RowAt", this.CLASS_ARGS_SET_ROW_AT);
          ItemDescriptor[] fd = new ItemDescriptor[getColumnCount()];

          for (int x = 0; x < fd.length; x++) {
            Object val = ((List)rows.get(rowIndex)).get(x);
            // Names come from the bean's current row, so a row's hmc:ids never change through
            // edits. Titles come from toString() of this model's cells.
            fd[x] = new ItemDescriptor(values[x].getName(), ((List)rows.get(rowIndex)).get(x).toString());
          }

          method.invoke(bean, new Object[]{new Integer(rowIndex), fd});
        }
      } else {
        Trace.trace(this.TRACE_MASKF, "MTMTI: AUIML table is column-bound : UNSUPPORTED for now");
      }

    } catch (Exception e) {
      Trace.trace(this.TRACE_MASKT, "MTMTI: Exception in setting row data in to bean method: "+e.getMessage());
      Trace.trace(this.TRACE_MASKT, e);
    }
  }



  /**
   * Returns the column header title
   *
   * @param columnIndex
   * @return   The columnName value
   */
  public String getColumnName(int columnIndex) {
    if (columnIndex < 0 || columnIndex >= columns.size()) {
      throw new IllegalArgumentException("Index specified is invalid: "+columnIndex);
    }
    Node col = (Node) columns.get(columnIndex);
    // The header text comes from evalCaption, which is set only by setExpression, and not from
    // acvt:caption. Before an expression is set, it is "".
    String val = col.getAttribute("evalCaption");

    if (val==null) val = "";

    return val;
  }


  /**
   * Gets the object value at the row,column specified.  If
   * the cell contains no data, it will return null.  Otherwise,
   * it will return what was set.
   *
   * @param rowIndex
   * @param columnIndex
   * @return   The valueAt value
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    if (rowIndex < 0 || rowIndex >= rows.size()) {
      throw new IllegalArgumentException("Row index specified is invalid: "+rowIndex);
    }

    if (columnIndex < 0 || columnIndex >= columns.size()) {
      throw new IllegalArgumentException("Column index specified is invalid: "+columnIndex);
    }

    Object val = ((List)rows.get(rowIndex)).get(columnIndex);

    // A String cell containing "<HTML>" anywhere, ignoring case, is cleaned and wrapped on every
    // read. The stored cell itself is left unchanged.
    if (val!=null &&
        getColumnClass(columnIndex).equals( (stringClass == null ? ( stringClass = loadClass("java.lang.String") ) : stringClass) ) &&
        val.toString().toUpperCase().indexOf("<HTML>") >= 0) {

      val = AuimlJSPTools.cleanupResource(val.toString());
      val = new TableMarkupString(val.toString(), val.toString());
    }

    return val;
  }


  /**
   * Determines if the table model contains the hmcId value specified.  This
   * also checks for nulls in the hmcId parameter.<p>
   *
   * This is done by searching through the column headers for the matching hmcId,
   * and then through the hmcIds of the cell values in this model.
   *
   * @param id the id being searched for.
   *
   * @return true if the table model supports this hmcId
   */
  public boolean containsHmcId(String id) {
    // Column header hmc:ids are checked first, then the cell ids loaded into mapping. A null or
    // blank id throws instead of returning false.
    if (id != null && !id.trim().equals("")) {
      if (columns == null) {
        return mapping.containsKey(id);
      } else {
        // Compare the hmcId's in the original column header in the
        // descriptor file tree.

        Trace.trace(this.TRACE_MASKF, "MTMTI: Checking for hmc:id in table columns ("+id+")");

        String txt;
        Iterator i = columns.iterator();
        Node col;
        while (i.hasNext()) {
          col = (Node) i.next();
          txt = col.fetchAttribute("hmc", "id", false, false);
          if (txt != null && txt.equals(id)) {
            Trace.trace(this.TRACE_MASKF, "MTMTI: found hmc:id");
            return true;
          }
        }

        return mapping.containsKey(id);
      }
    } else {
      throw new IllegalArgumentException("hmc:id must not be null or the empty string");
    }
  }


  /**
   * Determines if the id is a valid column header identifier encoded
   * with hmc:id in the AUIML descriptor file.
   *
   * @param id the column header hmc:id that is being used as the test target
   * @return true if the id exists.
   */
  public boolean containsColumnHeaderId(String id) {
    if (id != null && !id.trim().equals("")) {
      if (columns == null) {
        return false;
      } else {
        // Compare the hmcId's in the original column header in the
        // descriptor file tree.

        Trace.trace(this.TRACE_MASKF, "MTMTI: Checking for hmc:id in table columns ("+id+")");

        String txt;
        Iterator i = columns.iterator();
        Node col;
        while (i.hasNext()) {
          col = (Node) i.next();
          txt = col.fetchAttribute("hmc", "id", false, false);
          if (txt != null && txt.equals(id)) {
            Trace.trace(this.TRACE_MASKF, "MTMTI: found hmc:id");
            return true;
          }
        }
        return false;
      }
    } else {
      throw new IllegalArgumentException("hmc:id must not be null or the empty string");
    }
  }


  /**
   * Sets the caption attribute for the column header.  If
   * the hmcID is not part of this column model, an
   * IllegalArgumentException is thrown.
   *
   */
  public void setColumnCaption(String columnHeaderHmcId, String newCaption) {
    if (columnHeaderHmcId != null && !columnHeaderHmcId.trim().equals("")) {
      // An unknown id throws before any column is changed. Every column sharing the id gets the
      // caption.
      if(!containsColumnHeaderId(columnHeaderHmcId)) {
        throw new IllegalArgumentException("Column header with hmc:id='"+columnHeaderHmcId+"' does not exist");
      } else {
        // Lookup the acvt:caption attribute in the node.
        if (columns != null) {
          String tmp;
          for (int x = 0; x < this.columns.size(); x++) {
            tmp = ((Node) columns.get(x)).fetchAttribute("hmc", "id", false, false);
            if (tmp != null && tmp.equals(columnHeaderHmcId)) {
              ((Node) columns.get(x)).setAttribute("acvt", "caption", newCaption);
            }
          }
        }
      }
    } else {
      throw new IllegalArgumentException("hmc:id must not be null or the empty string");
    }
  }


  /**
   * Returns the value of a column uid value
   *
   * @param hmcId
   * @return   The valueByUID value
   */
  public Object getValueByHmcId(String hmcId) {
    // mapping is filled only when loading from the bean, so this returns the title as loaded, not
    // later setValueAt edits. refresh() clears and reloads it.
    MapData data = (MapData) mapping.get(hmcId);
    return (data == null ? null : data.value);
  }


  /**
   * Returns the row index for a hmc:id.
   *
   * @param hmcId
   * @return   The rowIndexByUID value
   */
  public int getRowIndexByHmcId(String hmcId) {
    MapData data = (MapData) mapping.get(hmcId);
    // -1 means the hmc:id is not in mapping.
    return (data == null ? -1 : data.row);
  }


  /**
   * Returns the column index for a hmc:id.
   *
   * @param hmcId
   * @return   The columnIndexByUID value
   */
  public int getColumnIndexByHmcId(String hmcId) {
    MapData data = (MapData) mapping.get(hmcId);
    return (data == null ? -1 : data.column);
  }


  /**
   * Removes the row at the selected index.
   *
   * @param rowIndex
   */
  public void removeRow(int rowIndex) {
    if (rowIndex >=0 && rowIndex < rows.size()) {
      Trace.trace(this.TRACE_MASKF, "MTMTI: removeRow("+rowIndex+")");
      // Only the row list shrinks. editBits and mapping keep their entries, so edit flags and
      // hmc:id positions stay at the indexes they had before removal.
      rows.remove(rowIndex);
    } else {
      throw new IllegalArgumentException("Index specified is invalid: "+rowIndex);
    }
  }


  /**
   * A cell is editable if the table is not read-only and the cell is
   * flagged in the bitset.
   *
   * @param rowIndex
   * @param columnIndex
   * @return   The cellEditable value
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    if (rowIndex < 0 || columnIndex < 0) throw new IllegalArgumentException("Row index and column index must both be greater than or equal to zero");
    if (rowIndex >= editBits.size()) throw new IllegalArgumentException("Row index "+rowIndex+" is greater than the number of rows in the table");
    if (columnIndex > columns.size()) throw new IllegalArgumentException("Column index "+columnIndex+" is greater than the number of columns in the table");

    // A table-wide read-only of exactly "TRUE" overrides every per-cell bit.
    String read_only = modelRoot.getAttribute("read-only");
    if (read_only == null)
      read_only = "";

    if (read_only.equals("TRUE")) return false;

    BitSet bits = (BitSet) editBits.get(rowIndex);

    return bits.get(columnIndex);
  }


  /**
   * Sets the cellEditable attribute of the MutableTableModelTreeImpl
   * object
   *
   * @param rowIndex
   * @param columnIndex
   * @param editable
   */
  public void setCellEditable(int rowIndex, int columnIndex, boolean editable) {
    Trace.trace(this.TRACE_MASKF, "MTMTI: setCellEditable("+rowIndex+","+columnIndex+","+editable+")");
    if (rowIndex < 0 || columnIndex < 0) throw new IllegalArgumentException("Row index and column index must both be greater than or equal to zero");
    if (rowIndex >= editBits.size()) throw new IllegalArgumentException("Row index "+rowIndex+" is greater than the number of rows in the table");
    if (columnIndex > columns.size()) throw new IllegalArgumentException("Column index "+columnIndex+" is greater than the number of columns in the table");

    // This changes the bitset already allocated for the row. It only grows through setValueAt.
    if (editable) {
      ((BitSet) editBits.get(rowIndex)).set(columnIndex);
    } else {
      ((BitSet) editBits.get(rowIndex)).clear(columnIndex);
    }
  }

  // IMPLEMENTATION OF ExpressionEnabled
  ////////////////////////////////////////////////////////


  /**
   * Returns an array of Hmc_ModelExpressions, one per column header, and
   * adds each of them to the tree next to the table node.
   */
  public Hmc_ModelExpressionNode[] getExpressionNodes() {
    Node wtableNode = modelRoot.getParent();
    // The expression nodes are created one per column. Each "index" property is the column
    // position, matching the reference taken by setExpression.
    Hmc_ModelExpressionNode values[] = new Hmc_ModelExpressionNode[columns.size()];
    for (int x = 0; x < values.length; x++) {
      Properties p = new Properties();
      p.put("modelType", "table");
      p.put("modelID", getModelId());

      Node col = (Node) columns.get(x);
      String id = col.fetchAttribute("acvt", "caption", false, false);
      p.put("text", (id==null ? "" : id));
      p.put("index", (new Integer(x)).toString());

      values[x] = new Hmc_ModelExpressionNode(null, p);
      // Each node is added under the parent of the table node, with the table node's id passed
      // along.
      wtableNode.getParent().addChild(values[x], wtableNode.getId());
    }

    return values;
  }


  /**
   * Sets the evaluation situation for the table column header.
   *
   * @param expression  the new expression value to use for the table column header
   * @param reference  the reference by which the expression will be set.  The reference
   * is a column to which the expression will be set.
   */
  public void setExpression(String expression, int reference) {
    // reference is a column index. An out-of-range value throws IndexOutOfBoundsException from
    // List.get.
    Node col = (Node) columns.get(reference);
    // getColumnName reads this attribute back as the header text.
    col.setAttribute("evalCaption", expression);
  }


  // IMPLEMENTATION OF PmTableColumnModel
  /////////////////////////////////////////////////

  /**
   * Obtain the PmTableColumn model for the column specified by columnIndex,
   * if idRef names the model of this table.
   *
   * @return   The column value, or null if idRef does not name this model
   */
  public PmTableColumn getColumn(String idRef, int columnIndex) {
    // This returns null when idRef names a different model. The returned entry can itself be null
    // for columns that have no cell info.
    if (idRef != null &&
        getModelId().equals(idRef)) {

      if (columnIndex >= tableColumns.length) throw new IllegalArgumentException("Column index "+columnIndex+" is greater than the number of table columns ("+tableColumns.length+")");

      return tableColumns[columnIndex];
    }

    return null;
  }






  /**
   * The coordinates for table cells are merely zero-based.  This
   * is a helper class to keep track of table cell values by their
   * hmc:id value.
   */
  private static class MapData {
    /**
     * The cell contents
     */
    public Object value;

    /**
     * The row index
     */
    public int row;

    /**
     * The column index
     */
    public int column;


    /**
     * Constructor called from within the outer class.
     *
     * @param value The cell contents
     * @param row The row index
     * @param column The column index
     */
    public MapData( Object value, int row, int column ) {
      // The value is the ItemDescriptor title as loaded, together with its zero-based cell
      // position.
      this.value = value;
      this.row = row;
      this.column = column;
    }
  }


  /**
   * Creates the Class object used for comparison.
   *
   * @param name
   * @return   the Class object; NoClassDefFoundError is thrown if the
   * class cannot be loaded.
   */
  static Class loadClass(String name) {
    Class clazz;
    try {
      clazz = Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      // The failure is rethrown as an Error, so the catch (Exception) blocks in this class do not
      // catch it.
      throw new NoClassDefFoundError( cnfe.getMessage() );
    }

    return clazz;
  }

  /** The tree structure of the AUIML <table> sections. Each <Row> or <Column> is a child of this root node */
  private Node modelRoot;

  /** The cell information of each column */
  private PmTableColumn[] tableColumns;
  /** The rows */
  private List rows;

  /** The columns (Node objects we gathered in init()) */
  private List columns;

  /** Stores the selected row indices */
  private int selected[] = new int[0];

  /** the mapping of hmcId values to MapData objects that contain the row,column and value */
  private Map mapping;

  private static final int ROW_BOUND = 1;
  private static final int COLUMN_BOUND = 2;
  /**
   * ROW_BOUND stays in force when init() finds no row or column definitions.
   */
  private int bindingType = MutableTableModelTreeImpl.ROW_BOUND;

  /**
   * Holds the state of edit cells.  There is a separate BitSet per row.
   */
  private List editBits;


  /** A helper */
  static Class stringClass = null;
  /** A helper */
  static Class doubleClass = null;
  /** A helper */
  static Class booleanClass = null;
  /** A helper */
  static Class dateClass = null;
  /**
   * These are lazily loaded caches, shared across all instances like the ones above.
   */
  static Class wImageClass = null;
  static Class objectClass = null;
}
