/*
 * Data bean behind a tabbed network diagnostics panel that turns user actions into tasklet
 * requests and tasklet replies into table rows. The panel framework calls panelAction, which posts
 * a cancel request, records a tab switch, or runs search, refresh or ping against the current tab.
 * Each request that expects text queues its panel name, and update pairs each reply with the
 * oldest queued name to fill either the ping table or the info table that every other tab shares,
 * then asks the task manager to redraw it. The framework reads the tables, selections and entry
 * fields through the get/set methods, and load must run before the table getters because they
 * dereference the arrays it creates.
 */
package com.ibm.hwmca.base.netdiag;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.LinkedList;

/**
 * This task's data bean
 */
public class NetDiagInfoBean extends PanelBean
                             implements TaskActionListener,
                                        NetDiagRequests {

   /**
    * Rows for whichever non-ping tab last received a reply, since all those tabs share this one
    * array.
    */
   private ItemDescriptor   []m_idInfoTable;               // Data for the table
   private ColumnDescriptor []m_cdInfoTableStructure;      // Description of the table
   /**
    * Empty means no row is selected; search and setTableSelection store at most one index.
    */
   private int              []m_iInfoTableSelection;        // Index of currently selected row
   private String              m_sSearchEdit;              // Current search string

   /**
    * Address typed in the ping panel, sent as the IP_ADDRESS value of a ping request.
    */
   private String              m_sTcpIpEdit;               // Current IP address

   private ItemDescriptor   []m_idPingTable;
   private ColumnDescriptor []m_cdPingTableStructure;      // Description of the table
   private int              []m_iPingTableSelection;        // Selection in the ping panel

   /**
    * Lines of the latest tasklet reply; updateTable copies them into whichever table the reply
    * belongs to.
    */
   private String           []displayedText;           // What is displayed in the panel

   // Constants used by the action dispatcher
   private static final String ACTIVATED                = "ACTIVATED";
   private static final String INFO_TABLE_NAME          = "InfoTable";
   private static final String PING_TABLE_NAME          = "PingTable";
   private static final String SELECTED_TEXT_NAME       = "InfoChoice";
   private static final String CANCEL_BUTTON_NAME       = "CancelButton";
   private static final String SEARCH_BUTTON_NAME       = "SearchButton";
   private static final String REFRESH_BUTTON_NAME      = "RefreshButton";
   private static final String SEARCH_ENTRY_FIELD_NAME  = "SearchEdit";
   private static final String PING_ENTRY_FIELD_NAME    = "TcpIpEdit";
   private static final String PING_BUTTON_NAME         = "PingButton";
   /**
    * The ping tab uses the ping request value as its element name, so tab names and request types
    * can be compared directly.
    */
   private static final String PING_PANEL_NAME          = REQUEST_PING;

   /**
    * Starts on the ping tab and changes only when a tab ACTIVATED event arrives; it selects which
    * table search, selection and table-name lookups use.
    */
   private String tabPanelName = PING_PANEL_NAME;            // Name of the current notebook panel

   /**
    * FIFO of panel names, one per posted text request, consumed by update; access is synchronized
    * because replies may arrive on a different thread from the UI actions that enqueue.
    */
   private final LinkedList pendingPanelNames = new LinkedList(); // Panels awaiting a reply, oldest first

   private static final String TRACE_MASKT              = "HNTDB CT";
   private static final String TRACE_MASKF              = "HNTDB CF";
   private static final String TRACE_MASKD              = "HNTDB CD";

   //////////////////////////////////////////////////////////////////
   //                private methods
   //////////////////////////////////////////////////////////////////


   private void setDisplayedText(String [] sDisplayedTextIn){

      Trace.trace(TRACE_MASKF, "<> NetDiagInfoBean.setDisplayedText(), text is "+sDisplayedTextIn);

      // Clears the info selection on every reply, including ping replies, so a stale row index
      // cannot point past the end of a shorter new table.
      m_iInfoTableSelection = new int[0];
      displayedText = sDisplayedTextIn;
      return ;
   }

   private String[] getDisplayedText(){
      return displayedText;
   }

   /**
    * @return the current table
    */
   private ItemDescriptor []getTable(){

      // Any tab other than the ping tab maps to the shared info table.
      return tabPanelName.equals(PING_PANEL_NAME) ? m_idPingTable : m_idInfoTable;
   }

   /**
    * Mark the specified row as selected
    */
   private void setTableSelection(int selectedRow){

      Trace.trace(TRACE_MASKD, "   setting the selected row to "+selectedRow);

      if(tabPanelName.equals(PING_PANEL_NAME)){
         m_iPingTableSelection = new int[1];
         m_iPingTableSelection[0] = selectedRow;
      }
      else {
         m_iInfoTableSelection = new int [1];
         m_iInfoTableSelection[0] = selectedRow;
      }
   }

   /**
    * @return the current selected rows
    */
   private int []getTableSelections(){

      return tabPanelName.equals(PING_PANEL_NAME) ? m_iPingTableSelection : m_iInfoTableSelection;
   }

   /**
    * @return the current table name
    */
   private String getTableName(){

      // Builds the qualified element name the task manager knows, e.g. "PingPanel.PingTable" on
      // the ping tab or "RoutesPanel.InfoTable" on the routes tab.
      return tabPanelName.equals(PING_PANEL_NAME) ? tabPanelName+"."+PING_TABLE_NAME
             : tabPanelName+"."+ INFO_TABLE_NAME;
   }

   /**
    * Search forward for a particular string in the target panel
    */
   private void search(UserTaskManager ucmIn){

      Trace.trace(TRACE_MASKF, "-> NetDiagInfoBean.search()");
      ItemDescriptor  []targetTable = getTable();
      // Nothing to search when the current tab has no rows yet.
      if (targetTable != null && targetTable.length > 0) {

         String sSearchEditName = tabPanelName+"."+SEARCH_ENTRY_FIELD_NAME;
         // Stores the current tab's search entry field before m_sSearchEdit is read, so the text
         // the user typed is used rather than an older value.
         ucmIn.storeElement(sSearchEditName);

         // An empty search string does nothing and leaves the selection as it was.
         if(m_sSearchEdit.length()>0){

            String targetTableName = getTableName();

            // set our search to start where any previous search was completed,
            //  or at the first line if this is a new search
            int[]bookmark = ucmIn.getSelectedRows(targetTableName);
            // Searching resumes one row after the current selection, e.g. a selected row 4 starts
            // the scan at row 5, so pressing Search again finds the next match.
            int index = 0;
            if(bookmark.length > 0){
               index = (bookmark[0] + 1);
               Trace.trace(TRACE_MASKD,
                  "   row "+bookmark[0]+" is currently selected");
            }
            else {
               Trace.trace(TRACE_MASKD,
                  "   nothing is currently selected");
            }

            // case-insensitive search: uppercase both strings
            String sSearchString = m_sSearchEdit.toUpperCase();

            int newSelection[];
            newSelection = new int[1];
            // The scan does not wrap: if no row from index to the end matches, the selection and
            // display stay unchanged.
            for(int i=index;i<targetTable.length;i++){
               String compareStr = targetTable[i].getTitle().toUpperCase();
               if(compareStr.indexOf(sSearchString) >= 0){
                  // Only the first match is selected and the table redrawn; the loop stops there.
                  setTableSelection(i);
                  ucmIn.refreshElement(targetTableName);
                  break;
               }
            }
         }
      }
      Trace.trace(TRACE_MASKF, "<- NetDiagInfoBean.search()");
      return ;
   }

   /**
    * Update the table data from the contents of displayedText
    */
   private void updateTable(String panelName){

      Trace.trace(TRACE_MASKF, "-> NetDiagInfoBean.updateTable()");

      // A null reply leaves both tables as they were.
      if(displayedText != null) {

         Trace.trace(TRACE_MASKF,
                    "   number of lines to display is "+displayedText.length);

         ItemDescriptor [] targetTable;
         // The ping reply replaces the ping table, while any other panel's reply replaces the
         // shared info table with a fresh array sized to the reply.
         if(panelName.equals(PING_PANEL_NAME)){
            targetTable = m_idPingTable = new ItemDescriptor[displayedText.length];
         }
         else {
            targetTable = m_idInfoTable = new ItemDescriptor[displayedText.length];
         }
         for(int i=0;i<displayedText.length;i++){
            // Row ids are the panel name plus the line index, e.g. "RoutesPanel0", "RoutesPanel1",
            // so ids stay unique within a panel.
            targetTable[i] = new ItemDescriptor(panelName+String.valueOf(i),displayedText[i]);
            Trace.trace(TRACE_MASKD,
                       "   table["+i+"] is "+targetTable[i].getTitle());
         }
      }
      Trace.trace(TRACE_MASKF, "<- NetDiagInfoBean.updateTable()");
      return ;
   }

   /**
    * Ask the tasklet to update the text for the given panel
    */
   private void tabPressed (String panelNameIn) {
      Trace.trace(TRACE_MASKF, "-> NetDiagInfoBean.tabPressed()");
      // Drops the old info selection because the rows are about to be replaced.
      m_iInfoTableSelection = new int[0];
      PanelTaskletRequest request = new PanelTaskletRequest();
      request.setData(REQUEST_KEY, panelNameIn);
      // The name must be queued before posting so a fast reply finds it in the queue; a refresh of
      // the routes tab queues "RoutesPanel" again, giving one entry per outstanding reply.
      synchronized (pendingPanelNames) {
         pendingPanelNames.addLast(panelNameIn);
      }
      postTaskletRequest(request);
      Trace.trace(TRACE_MASKF, "<- NetDiagInfoBean.tabPressed()");
      return;
   }

   /**
    * Ping an address to see if it responds
    */
   private void ping(UserTaskManager ucmIn){

      Trace.trace(TRACE_MASKF, "-> NetDiagInfoBean.ping()");

      try {

         // Clears the ping selection ahead of the new ping output.
         m_iPingTableSelection = new int[0];

         String targetEntryField = PING_PANEL_NAME+"."+PING_ENTRY_FIELD_NAME;
         Trace.trace(TRACE_MASKF,
              "   tell UTM to store element "+targetEntryField);
         // Stores the address entry field first so getTcpIpEdit below returns what the user typed.
         ucmIn.storeElement(targetEntryField);

         PanelTaskletRequest request = new PanelTaskletRequest();
         request.setData(REQUEST_KEY, REQUEST_PING);
         request.setData(IP_ADDRESS, getTcpIpEdit());
         // Queues the ping panel so the reply fills the ping table even if the user has switched
         // tabs meanwhile.
         synchronized (pendingPanelNames) {
            pendingPanelNames.addLast(PING_PANEL_NAME);
         }
         postTaskletRequest(request);
      }
      catch (IllegalUserDataException exc){

         // An entry the framework rejects skips the request entirely, so nothing is posted or
         // queued.
         Trace.trace(TRACE_MASKT,
             "   caught exc "+exc);
         exc.printStackTrace();
      }
      Trace.trace(TRACE_MASKF,
                  "<- NetDiagInfoBean.ping()");
   }

   //////////////////////////////////////////////////////////////////
   //                public methods
   //////////////////////////////////////////////////////////////////

   /**
    * Update the table based new text sent from the tasklet
    */
   public void update(Object anObject) {

      Trace.trace(TRACE_MASKF, "-> update()");

      // look at the actual UTM
      UserTaskManager ucm = getUserTaskManager();
      Trace.trace(TRACE_MASKF, "  UTM is "+ucm);
      Trace.trace(TRACE_MASKF, "  this is "+this);

      String updateData[] = (String[])anObject;
      // The reply is expected to be an array of display lines; any other object fails the cast
      // with ClassCastException.
      setDisplayedText(updateData);

      // The text goes to the tab of the oldest outstanding request; a reply with no outstanding
      // request goes to the current tab.
      String replyPanelName = tabPanelName;
      // If two requests are outstanding, e.g. queue [RoutesPanel, PingPanel], the first reply goes
      // to the routes info table and the second to the ping table, which assumes replies come back
      // in request order.
      synchronized (pendingPanelNames) {
         if (!pendingPanelNames.isEmpty())
            replyPanelName = (String)pendingPanelNames.removeFirst();
      }
      updateTable(replyPanelName);
      // Same naming as getTableName, but based on the reply's panel, which may differ from the tab
      // now shown.
      String updateTableName = replyPanelName.equals(PING_PANEL_NAME)
             ? replyPanelName+"."+PING_TABLE_NAME
             : replyPanelName+"."+INFO_TABLE_NAME;
      Trace.trace(TRACE_MASKF,
                  "  tell UTM to refresh element "+updateTableName);
      ucm.refreshElement(updateTableName);
      Trace.trace(TRACE_MASKF, "<- update()");
      return;
   }

   /**
    * Alternates on each non-tab event: when true the button is handled and the flag goes false,
    * and the next event only resets it to true, so every second button event is ignored; an
    * unrecognised element still flips it.
    */
   private boolean processButton = true;
   public void panelAction(TaskActionEvent evt) {

      Trace.trace(TRACE_MASKT, "-> NetDiagInfoBean.panelAction()");
      Trace.trace(TRACE_MASKF, "   event is "+evt);
      Trace.trace(TRACE_MASKF, "   action command is "+evt.getActionCommand());
      Trace.trace(TRACE_MASKF, "   this is "+this);
      String elementName = evt.getElementName();
      Trace.trace(TRACE_MASKF, "   element name is ["+elementName+"]");

      // if the cancel button was pressed, cancel the task
      if (elementName.equals(CANCEL_BUTTON_NAME)) {
         // Cancel is handled directly on whichever bean received the event, without looking up the
         // task manager.
         PanelTaskletRequest request = new PanelTaskletRequest();
         request.setData(REQUEST_KEY, REQUEST_CANCEL);
         Trace.trace(TRACE_MASKF, "   before postTaskletRequest");
         postTaskletRequest(request);
      }
      else {

         // get the UTM
         UserTaskManager ucm;
         // For every other event the source is expected to be the UserTaskManager, which is cast
         // without a check.
         ucm = (UserTaskManager)evt.getSource();
         Trace.trace(TRACE_MASKF, "   UTM is "+ucm);

         // get the real thread's data bean, which has the panel action
         // method that does the real work
         NetDiagInfoBean nb = (NetDiagInfoBean)ucm.getDataObjects()[0];
         // Forwards the event to the first data object registered with the task manager so only
         // that bean's state changes; on that bean the comparison is true and the work is done
         // here.
         if(this != nb) {
            nb.panelAction(evt);
         }
         else {
            String aCommand = evt.getActionCommand();
            // An ACTIVATED command marks a tab selection, and the element name is the tab's panel
            // name.
            if(aCommand != null && aCommand.equals("ACTIVATED")) {
               tabPanelName = elementName;
               Trace.trace(TRACE_MASKF, "   tab selected, name is "+tabPanelName);
               // Selecting the ping tab requests nothing, since ping output needs an address and
               // comes only from the Ping button.
               if (!tabPanelName.equals(PING_PANEL_NAME))
                  tabPressed(elementName);    // ask tasklet to update the text
            }
            else {
               if(processButton) {
                  // Buttons are matched by substring because their element names carry the panel
                  // prefix, e.g. "RoutesPanel.SearchButton".
                  if(elementName.indexOf(SEARCH_BUTTON_NAME) >= 0)
                     search(ucm);
                  else if(elementName.indexOf(REFRESH_BUTTON_NAME) >= 0)
                     tabPressed(tabPanelName); // ask tasklet to update the text
                  else if(elementName.indexOf(PING_BUTTON_NAME) >= 0)
                     ping(ucm);
                  processButton = false;
               }
               else
                  processButton = true;
            }
         }
      }
      Trace.trace(TRACE_MASKT, "<- NetDiagInfoBean.panelAction()");
      return;
   }

   //////////////////////////////////////////////////////////////////
   //                 table modeler interface implementation
   //////////////////////////////////////////////////////////////////

   public ColumnDescriptor[] getInfoTableRowStructure() {
      return m_cdInfoTableStructure;
   }

   public int getInfoTableRowStatus() {
      return 3;
   }

   public int getInfoTableRowCount() {
      Trace.trace(TRACE_MASKF,
                 "<> NetDiagInfoBean.getInfoTableRowCount(), count is "
                 +m_idInfoTable.length);
      // Throws NullPointerException if called before load has created the array.
      return m_idInfoTable.length;
   }

   public ItemDescriptor[] getInfoTableRowAt(int row) {

      Trace.trace(TRACE_MASKF,
                 "<> NetDiagInfoBean.getInfoTableRowAt("+row+")");
      // Each row has a single column holding that line's descriptor; an out-of-range row throws
      // ArrayIndexOutOfBoundsException.
      return new ItemDescriptor[] { m_idInfoTable[row] };
   }

   public void setInfoTableRowAt(int row, ItemDescriptor[] items)
                                 throws IllegalUserDataException {

       // this is a view only table
   }

   public int[] getInfoTableSelection() {
      Trace.trace(TRACE_MASKF, "<> NetDiagInfoBean.getInfoTableSelection()");
      return m_iInfoTableSelection;
   }

   /**
    * Framework selection changes are ignored; the info selection changes only through search and
    * the resets in this bean.
    */
   public void setInfoTableSelection(int[] newVal)
                                     throws IllegalUserDataException {
      // this is a view only table
   }

   //////////////////////////////////////////////////////////////////
   //                 data modeler interface implementation
   //////////////////////////////////////////////////////////////////

   public String getSearchEdit() {
      return m_sSearchEdit;
   }

   public void setSearchEdit(String newVal)
                             throws IllegalUserDataException {

      m_sSearchEdit = newVal;
   }

   public String getTcpIpEdit() {
      return m_sTcpIpEdit;
   }

   public void setTcpIpEdit(String newVal)
                            throws IllegalUserDataException {

      Trace.trace(TRACE_MASKF, "<> NetDiagInfoBean.setTcpIpEdit("+newVal+")");
      m_sTcpIpEdit = newVal;
   }

   public ColumnDescriptor[] getPingTableRowStructure() {
      return m_cdPingTableStructure;
   }

   public int getPingTableRowStatus() {
      return 3;
   }

   public int getPingTableRowCount() {
      Trace.trace(TRACE_MASKF, "<> NetDiagInfoBean.getPingTableRowCount(), count is "
                  +m_idPingTable.length);
      return m_idPingTable.length;
   }

   public ItemDescriptor[] getPingTableRowAt(int row) {

      Trace.trace(TRACE_MASKF, "<> NetDiagInfoBean.getPingTableRowAt("+row+")");

      return new ItemDescriptor[] { m_idPingTable[row] };
   }

   public void setPingTableRowAt(int row, ItemDescriptor[] items)
                                 throws IllegalUserDataException {

   }

   public int[] getPingTableSelection() {
      return m_iPingTableSelection;
   }

   /**
    * Unlike the info table, the framework's ping selection is stored and later used as the search
    * starting point.
    */
   public void setPingTableSelection(int[] newVal)
                                     throws IllegalUserDataException {
       m_iPingTableSelection = newVal;
   }

   //////////////////////////////////////////////////////////////////
   //                 modeler interface implementation
   //////////////////////////////////////////////////////////////////

   public void load() {
      // Starts every table, selection and entry field empty rather than null, so search, row
      // counts and row lookups work before the first reply.
      m_idInfoTable = new ItemDescriptor[0];
      m_cdInfoTableStructure = new ColumnDescriptor[0];
      m_iInfoTableSelection = new int[0];
      m_sSearchEdit = "";
      m_sTcpIpEdit = "";
      m_idPingTable = new ItemDescriptor[0];
      m_cdPingTableStructure = new ColumnDescriptor[0];
      m_iPingTableSelection = new int[0];
   }

   public Capabilities getCapabilities() {
      return null;
   }

   public void verifyChanges() throws IllegalUserDataException {
       // not needed in view only task
   }

   public void save() {
       // not needed in a view only task
   }
}
