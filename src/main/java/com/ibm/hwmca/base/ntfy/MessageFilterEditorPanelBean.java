package com.ibm.hwmca.base.ntfy;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskMessage;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Bean for a
 * {@link com.ibm.hwmca.base.ntfy.MessageFilterEditorPanel MessageFilterEditorPanel}.
 */
public class MessageFilterEditorPanelBean extends PanelBean
  implements NotificationConstants {
  /*
   * Trace mask prefixes for the various code blocks. They are used to turn trace
   * on and off when debugging.
   */
  private static final String TRACE_MASKT = "XNTYMFPT";
  private static final String TRACE_MASKF = "XNTYMFPF";
  private static final String TRACE_MASKD = "XNTYMFPD";

  // the bean properties
  private String m_sName;
  private String m_sDescriptionInput;
  private String m_sMsgTemplate;
  private transient ItemDescriptor[] m_idMsgFilterTable;
  private transient ColumnDescriptor[] m_cdMsgFilterTableStructure;
  private int[] m_iMsgFilterTableSelection;
   
  /** The data that is passed from the controller to the bean */
  private Map data; 
  
  /** Key for the name of the data map returned to the controller. */
  public static final String DATA_MAP_NAME = "DataMapName";
  
  /** Key for the description of the data map returned to the controller. */
  public static final String DATA_MAP_DESC = "DataMapDesc";
  
  /** Key for the name of the template used by the data map. */
  public static final String DATA_MAP_TEMPLATE = "DataMapTemplate";

  /** Key for the table of filter criteria that is returned to the controller. 
      This is a String[][] of all of the filters, to include empty filters. */
  public static final String DATA_MAP_FILTER_TABLE = "DataMapFilterTable";

  /** To retrieve the template from the user task manager for the template 
      button. */
  public static final String MSG_TEMPLATE = "MsgTemplate";

  /** To retrieve the filter table from the user task manager for the apply 
      button */
  public static final String MSG_FILTER_TABLE = "MsgFilterTable";
  
  /** Number of rows in the table widget. */
  private int numRows = 0;
  
  // a series of constants in order to generalize from the user-visible operator
  // description to the non-language-specific vocabulary which will be persisted
  public static final String OP_EQUALS            =
    "MessageFilterEditorPanel.OpEquals.VALUE";
  public static final String OP_NOT_EQUALS        =
    "MessageFilterEditorPanel.OpNotEquals.VALUE";
  public static final String OP_AFTER             =
    "MessageFilterEditorPanel.OpAfter.VALUE";
  public static final String OP_BEFORE            =
    "MessageFilterEditorPanel.OpBefore.VALUE";
  public static final String OP_DONT_CARE         =
    "MessageFilterEditorPanel.OpDontCare.VALUE";
  public static final String OP_BETWEEN           =
    "MessageFilterEditorPanel.OpBetween.VALUE";
  public static final String OP_NOT_BETWEEN       =
    "MessageFilterEditorPanel.OpNotBetween.VALUE";
  public static final String OP_IN                =
    "MessageFilterEditorPanel.OpIn.VALUE";
  public static final String OP_NOT_IN            =
    "MessageFilterEditorPanel.OpNotIn.VALUE";
  public static final String OP_GREATER_THAN      =
    "MessageFilterEditorPanel.OpGreaterThan.VALUE";
  public static final String OP_LESS_THAN         =
    "MessageFilterEditorPanel.OpLessThan.VALUE";
  public static final String OP_GREATER_THAN_OR_EQUAL =
    "MessageFilterEditorPanel.OpGreaterThanOrEqual.VALUE";
  public static final String OP_LESS_THAN_OR_EQUAL =
    "MessageFilterEditorPanel.OpLessThanOrEqual.VALUE";
  public static final String OP_MATCHES =
    "MessageFilterEditorPanel.OpMatches.VALUE";


/**
 * The resource bundle name for this resource bundle.
 */
private static final String RES_NAME =
  "com.ibm.hwmca.base.ntfy.res.NotificationRes";


/**
 * Handles actions from the panel.
 * @param event the task action event.
 */
public void panelAction(TaskActionEvent event) {
  Trace.trace(TRACE_MASKT, "-> panelAction()");
  String command = event.getActionCommand();

  // A missing command or a plain "CANCEL" is handled exactly like the mounted Cancel button.
  if (command == null || command.equals("CANCEL")) {
    command = getMountPrefix() + "CancelButton";
  }

  // make sure all data is stored. ensures that null values
  // are overwritten with values
  userTaskManager.storeAllElements();

  // set up the task request for the tasklet
  PanelTaskletRequest request =
      new PanelTaskletRequest(getClass().getName() + getMountPrefix());
  request.setData("CommandSource", "MessageFilterEditorPanel");

  if (command.equals(getMountPrefix() + "OKButton") ||
      command.equals(getMountPrefix() + "ApplyButton")) {
    if (command.equals(getMountPrefix() + "OKButton")) {
      request.setData("CommandName", "OKButton");
    } else {
      request.setData("CommandName", "ApplyButton");
    }

    // persist the user input
    m_sMsgTemplate = userTaskManager.getValue(getMountPrefix() + MSG_TEMPLATE);
    
    // check the input - if just white space entered, treat as nothing
    m_sName = m_sName.trim();

    // put the panel data into the request
    request.setData(DATA_MAP_NAME, m_sName);
    request.setData(DATA_MAP_DESC, m_sDescriptionInput);

    // massage the x:table data into an object that the tasklet
    // can understand
    ResourceBundle res = ResourceBundle.getBundle(RES_NAME);
    // One row per widget row, three columns: field name, operator key and value.
    String[][] table = new String[numRows][3];
    for (int i = 0; i < numRows; i++) {
      ItemDescriptor row[] =
        userTaskManager.getRow(getMountPrefix() + MSG_FILTER_TABLE, i);
      table[i][0] = row[0].getTitle();

      // convert the user-readable operators to the non-language-specific
      // vocabulary
      String op = row[1].getTitle();
      // The widget shows localized operator labels, so each label is compared with the bundle text
      // for every key. The key itself is stored, which keeps the persisted filter independent of
      // the display language.
      if (op.equals(res.getString(OP_DONT_CARE))) {
        table[i][1] = OP_DONT_CARE;
      }
      else if (op.equals(res.getString(OP_EQUALS))) {
        table[i][1] = OP_EQUALS;
      }
      else if (op.equals(res.getString(OP_NOT_EQUALS))) {
        table[i][1] = OP_NOT_EQUALS;
      }
      else if (op.equals(res.getString(OP_AFTER))) {
        table[i][1] = OP_AFTER;
      }
      else if (op.equals(res.getString(OP_BEFORE))) {
        table[i][1] = OP_BEFORE;
      }
      else if (op.equals(res.getString(OP_BETWEEN))) {
        table[i][1] = OP_BETWEEN;
      }
      else if (op.equals(res.getString(OP_NOT_BETWEEN))) {
        table[i][1] = OP_NOT_BETWEEN;
      }
      else if (op.equals(res.getString(OP_IN))) {
        table[i][1] = OP_IN;
      }
      else if (op.equals(res.getString(OP_NOT_IN))) {
        table[i][1] = OP_NOT_IN;
      }
      else if (op.equals(res.getString(OP_GREATER_THAN))) {
        table[i][1] = OP_GREATER_THAN;
      }
      else if (op.equals(res.getString(OP_LESS_THAN))) {
        table[i][1] = OP_LESS_THAN;
      }
      else if (op.equals(res.getString(OP_GREATER_THAN_OR_EQUAL))) {
        table[i][1] = OP_GREATER_THAN_OR_EQUAL;
      }
      else if (op.equals(res.getString(OP_LESS_THAN_OR_EQUAL))) {
        table[i][1] = OP_LESS_THAN_OR_EQUAL;
      }
      else if (op.equals(res.getString(OP_MATCHES))) {
        table[i][1] = OP_MATCHES;
      }
      // If the operator label matched none of the localized texts above, column 1 stays null for
      // this row while the value column is still filled.
      table[i][2] = row[2].getTitle();

      // if the operator is matches, check that the field contents can be
      // compiled into a regexp
      try {
        // This compares references, not text. It holds because the operator column is assigned the
        // OP_MATCHES constant itself a few lines up, never a copy of its text. An operator that
        // matched no label leaves the column null, so the check is skipped.
        if ((table[i][1] == OP_MATCHES) && (table[i][2] != null) && 
            (!table[i][2].trim().equals(""))) {
          // The compiled pattern is discarded; this only proves the value is a valid regular
          // expression. A null or blank value is not checked.
          Pattern.compile(table[i][2]);
        }
      } catch (PatternSyntaxException re) {
        TaskMessage tm = new TaskMessage(
          userTaskManager,
          MessageFormat.format(
            (new NotificationMessageRes()).getString(
              "ntfy.error.regexpproblem"), 
            new String[] {table[i][2], re.getMessage()}),
          1);
        tm.invoke();
        // Returning here means no request is posted, so the panel stays open with the user's input
        // in place.
        return;
      }
    }
    // This literal key has the same text as MSG_FILTER_TABLE, not DATA_MAP_FILTER_TABLE.
    request.setData("MsgFilterTable", table);

    // return the template in case it has been changed
    request.setData(DATA_MAP_TEMPLATE, data.get(DATA_MAP_TEMPLATE));

  } else if (command.equals(getMountPrefix() + "CancelButton")) {
     request.setData("CommandName", "CancelButton");

  } else if (command.equals(getMountPrefix() + "TemplateButton")) {
    
    // in case template changed by the panel bean
    request.setData(DATA_MAP_TEMPLATE, data.get(DATA_MAP_TEMPLATE));
    request.setData("CommandName", "TemplateButton");
  }

  // postprocess the command only if the name is not blank
  if ((request.getData("CommandName").equals("OKButton") ||
       request.getData("CommandName").equals("ApplyButton")) && 
      ((m_sName == null) || (m_sName.trim().equals("")))) {
      // The blank-name check comes after the request is built, so OK or Apply with a blank name
      // only shows the error and never reaches the tasklet. Other commands are posted without this
      // check.
      TaskMessage tm = new TaskMessage(
        userTaskManager,
        (new NotificationMessageRes()).getString("ntfy.error.blankname"),
        1);
      tm.invoke();
      // Both the widget field and the bean property are reset to empty so they stay in agreement.
      userTaskManager.setValue(getMountPrefix() + "Name", "");
      m_sName = "";
  } else {
    postTaskletRequest(request);
  }

  Trace.trace(TRACE_MASKT, "<- panelAction()");
}


public void update(Object newData) {
  Trace.trace(TRACE_MASKT, "-> update()");
  // Data that is not a Map is ignored.
  if (newData instanceof Map) {
    String command =
      (String) ((Map) newData).get("CommandName");

    /*
     * If we have the template and the template is not blank and not the same 
     * string as we started with, read in the template and the schema and 
     * create a fresh filter table and display.
     */
    if (command.equals("TemplateButton")) {
      // The controller returns the chosen template under a key equal to the command name,
      // "TemplateButton".
      String newTemplate = (String) ((Map) newData).get(command);
      
      /*
       * Read the data that was entered into the dialog from the Map. This
       * includes the changed message template select, which will be used to
       * load the fields for the message filter. We also need to update the
       * actual old value for the template so that when we exit the panel with
       * an OK or apply, we return the new template to the Controller. See the
       * panelAction.
       */
      data.put(DATA_MAP_TEMPLATE, newTemplate);
      // The table is rebuilt only for a non-blank template that differs from the one loaded into
      // the bean. The data map is updated in every case, so OK or Apply returns the latest choice.
      if ((newTemplate != null) && (!newTemplate.trim().equals("")) && 
          (!newTemplate.equals(m_sMsgTemplate))) {
        userTaskManager.setValue(
          getMountPrefix() + MSG_TEMPLATE,
          (String) ((Map) newData).get(command));
          
        // reload the filter table. What we want to do is to read the filter
        // data off of the Map information that was returned to us and load
        // the table with that data. In addition, but we also need to create
        // the table with fields, if any, for this format
        String[][] fields =
          (String[][]) ((Map) newData).get(DATA_MAP_FILTER_TABLE);
        try {
          // Rows are removed from the last index down so the remaining indices stay valid. When
          // the loop ends, numRows is 0.
          while (numRows > 0)
            userTaskManager.removeRow(
              getMountPrefix() + MSG_FILTER_TABLE, --numRows);
        } catch (ArrayIndexOutOfBoundsException aioobe) {
          // If the widget held fewer rows than numRows, the count is reset rather than the update
          // failing.
          numRows = 0;
        }

        // if the message template actually defines fields, put them on the
        // panel
        if (fields != null) {
          ResourceBundle res = ResourceBundle.getBundle(RES_NAME);
          String dontCare  = res.getString(OP_DONT_CARE);
          // A fresh template starts every field with the "don't care" operator and an empty value.
          numRows = 0;
          while (numRows < fields.length) {
            // Item ids are the mount prefix, the row index and a column suffix. For example,
            // prefix "P" and row 2 give "P2_a", "P2_b" and "P2_c".
            ItemDescriptor id1 = 
              new ItemDescriptor(new StringBuffer().append(getMountPrefix()).
              append(numRows).append("_a").toString(), 
              fields[numRows][0]);
            ItemDescriptor id2 = 
              new ItemDescriptor(new StringBuffer().append(getMountPrefix()).
              append(numRows).append("_b").toString(), dontCare);
            ItemDescriptor id3 = 
              new ItemDescriptor(new StringBuffer().append(getMountPrefix()).
              append(numRows).append("_c").toString(), "");
            userTaskManager.addRow((getMountPrefix() + MSG_FILTER_TABLE), numRows, 
              new ItemDescriptor[] {id1, id2, id3});
            numRows++;
          }
        }
      }
    }
  }
  Trace.trace(TRACE_MASKT, "<- update()");
}


  /**
     * Verify changes to the data in the bean.
     * 
     * @exception IllegalUserDataException
     *                for illegal user inputs into the bean.
     */
    public void verifyChanges() throws IllegalUserDataException {
      Trace.trace(TRACE_MASKT, "<> verifyChanges()");
    }

    /** Save changes to the data in the bean. */
    public void save() {
      Trace.trace(TRACE_MASKT, "<> save()");
    }

    /** Prepares the panel before it is mounted. */
    public void prepare() {
      Trace.trace(TRACE_MASKT, "-> prepare()");
      
      // need to reset the read only flag for the template, as the value may have
      // been changed by the menu button.
      userTaskManager.setReadOnly(getMountPrefix() + MSG_TEMPLATE, true);
      
      // render the items table
      String[][] fields = (String[][]) data.get(DATA_MAP_FILTER_TABLE);


      // put the data on the panel

      ResourceBundle res = ResourceBundle.getBundle(RES_NAME);

      if (fields != null) {
        numRows = 0;
        while (numRows < fields.length) {
          // Entries with no row, field name or operator are not added, but the index still
          // advances. Row numbers therefore follow positions in fields, and numRows ends equal to
          // fields.length.
          if ((fields[numRows] != null) && (fields[numRows][0] != null) &&
            (fields[numRows][1] != null)) {
            ItemDescriptor id1 = 
              new ItemDescriptor(new StringBuffer().append(getMountPrefix()).
              append(numRows).append("_a").toString(), 
              fields[numRows][0]);
            ItemDescriptor id2 = 
              new ItemDescriptor(new StringBuffer().append(getMountPrefix()).
              append(numRows).append("_b").toString(), 
              res.getString(fields[numRows][1]));
            ItemDescriptor id3 = 
              new ItemDescriptor(new StringBuffer().append(getMountPrefix()).
              append(numRows).append("_c").toString(), fields[numRows]
              [2]);
            userTaskManager.addRow((getMountPrefix() + MSG_FILTER_TABLE),
              numRows, new ItemDescriptor[] {id1, id2, id3});
          }
          numRows++;
        }
      }

      Trace.trace(TRACE_MASKT, "<- prepare()");
    }
    
    /** Loads the data into the bean. */
    public void load() {
      // Ensures later lookups in prepare and panelAction have a map even if setData was never
      // called.
      if (data == null)
        data = new HashMap();
      m_sName = (String) data.get(DATA_MAP_NAME);
      m_sDescriptionInput = (String) data.get(DATA_MAP_DESC);
      m_sMsgTemplate = (String) data.get(DATA_MAP_TEMPLATE);
      // The table properties start as empty arrays rather than null.
      m_idMsgFilterTable = new ItemDescriptor[0];
      m_cdMsgFilterTableStructure = new ColumnDescriptor[0];
      m_iMsgFilterTableSelection = new int[0];

      // Bean props should be non-null
      if (m_sName == null)
        m_sName = "";
      // Like the name, the description and template default to empty strings so later trim and
      // equals calls do not meet null.
      if (m_sDescriptionInput == null)
        m_sDescriptionInput = "";
      if (m_sMsgTemplate == null)
        m_sMsgTemplate = "";
    }
    
    /** Sets the bean data. */
    public void setData(Map data) {
      this.data = data;
    }

  // <editor-fold defaultstate="collapsed" desc="Generated Getter/Setter">
  /** 
   * Accessor for bean property.
   * @return property.
   */
  public String getName() {
    return m_sName;
  }
  /** 
   * Accessor for bean property.
   * @param s property.
   */
  public void setName(String s) throws IllegalUserDataException {
    m_sName = s;
  }
  /** 
   * Accessor for bean property.
   * @return property.
   */
  public String getDescriptionInput() {
    return m_sDescriptionInput;
  }
  /** 
   * Accessor for bean property.
   * @param s property.
   */
  public void setDescriptionInput(String s) throws IllegalUserDataException {
    m_sDescriptionInput = s;
  }
  /** 
   * Accessor for bean property.
   * @return property.
   */
  public String getMsgTemplate() {
    return m_sMsgTemplate;
  }
  /** 
   * Accessor for bean property.
   * @param s property.
   */
  public void setMsgTemplate(String s) throws IllegalUserDataException {
    m_sMsgTemplate = s;
  }
  /** 
   * Accessor for bean property.
   * @return property.
   */
  public ColumnDescriptor[] getMsgFilterTableRowStructure() {
    return m_cdMsgFilterTableStructure;
  }
  /** 
   * Accessor for bean property.
   * @return property.
   */
  public int getMsgFilterTableRowStatus() {
    return 3;
  }
  /** 
   * Accessor for bean property.
   * @return property.
   */
  public int getMsgFilterTableRowCount() {
    return 0;
  }
  /** 
   * Accessor for bean property.
   * @param index property.
   * @return property.
   */
  public ItemDescriptor[] getMsgFilterTableRowAt(int index) {
    return m_idMsgFilterTable;
  }
  /** 
   * Accessor for bean property.
   * @param index property.
   * @param items property.
   */
  public void setMsgFilterTableRowAt(int index, ItemDescriptor[] items)
      throws IllegalUserDataException {
    m_idMsgFilterTable = items;
  }
  /** 
   * Accessor for bean property.
   * @return property.
   */
  public int[] getMsgFilterTableSelection() {
    return m_iMsgFilterTableSelection;
  }
  /** 
   * Accessor for bean property.
   * @param selected property.
   */
  public void setMsgFilterTableSelection(int[] selected)
      throws IllegalUserDataException {
    m_iMsgFilterTableSelection = selected;
  }
  // </editor-fold>
}
