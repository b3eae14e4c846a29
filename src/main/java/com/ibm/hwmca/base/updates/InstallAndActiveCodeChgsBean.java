package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.base.util.BaseMessageText;
import com.ibm.hwmca.base.util.BaseMessageTitle;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.UserTaskManager;

import java.util.List;

/**
 * Panel bean for installing and activating internal code changes. It holds a two-column table of
 * CPC name and status, plus a radio group choosing concurrent or disruptive changes; user actions
 * are posted to the tasklet as PanelTaskletRequests.
 */
public class InstallAndActiveCodeChgsBean extends PanelBean
                                          implements ChangeInternalCodeConstants,
                                                    UpdatesErrorIds
{
  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKT = "XMCLIABT";

  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKF = "XMCLIABF";

  /** A debug constant for trace and log output. */
  private static final String TRACE_MASKD = "XMCLIABD";

	/**
	 * Each element is a String[] whose entry 0 is the CPC name and entry 1 the status. It stays
	 * null until setPanelData() is called.
	 */
	private List m_idSelectCpcTable = null;
  private ColumnDescriptor[] m_cdSelectCpcTableStructure = null;
  private int[] m_iSelectCpcTableSelection;
  private String[] m_sRequestOptionsGBSelection;

  /**
   * Holds one Integer per table row at the same index as m_idSelectCpcTable; only rows whose value
   * is 4 accept the Details action.
   */
  private List concurrencyData;

  /**
   * ChangeInternalCodeResponseData contains the response received from the 
   * task that created this panel. It is saved here, so that it doesn't get 
   * lost in the interval between the time that the panel data is set, and 
   * the "prepare" method is called when the panel is shown to the user.
   */
  private ChangeInternalCodeResponseData initialResponseData = null;

  private static FrameworkClassLogInfo classLogInfo =
          new FrameworkClassLogInfo((byte) 2,
                                    "InstallAndActiveCodeChgsBean");

  /** Constructor for InstallAndActiveCodeChgsBean. */
  public InstallAndActiveCodeChgsBean()
  {
    setBeanName("InstallAndActiveCodeChgsPanel");
  }

  public ColumnDescriptor[] getSelectCpcTableRowStructure()
  {
    Trace.trace(TRACE_MASKD, "<> InstallAndActiveCodeChgsBean.getSelectCp"
                             + "cTableRowStructure()");
    return m_cdSelectCpcTableStructure;
  }

  public int getSelectCpcTableRowStatus()
  {
    Trace.trace(TRACE_MASKD, "<> InstallAndActiveCodeChgsBean.getSelectCp"
                             + "cTableRowStatus()");
    return 3;
  }

  public int getSelectCpcTableRowCount()
  {
    Trace.trace(TRACE_MASKD, "<> InstallAndActiveCodeChgsBean.getSelectCp"
                             + "cTableRowCount()");
    // A null table counts as zero rows, so the panel can be drawn before setPanelData() runs.
    return (null == m_idSelectCpcTable) ? 0 : m_idSelectCpcTable.size();
  }

  public ItemDescriptor[] getSelectCpcTableRowAt(int iIndex)
  {
    Trace.trace(TRACE_MASKD, "<> InstallAndActiveCodeChgsBean.getSelectCp"
                              + "cTableRowAt(), index: " + iIndex);
    int iTmp;
    // iIndex must be below getSelectCpcTableRowCount(), and the table must already be set, or the
    // lookup throws.
    String[] stringArrayRow = (String[]) m_idSelectCpcTable.get(iIndex);
    ItemDescriptor[] idaResults = new ItemDescriptor[2];

    iTmp = 0;
    // The row index is appended to each item name to keep cell names distinct; row 2 yields
    // "CPCNamePCol2" and "StatusCol2".
    idaResults[iTmp++] = new ItemDescriptor(
                                  "CPCNamePCol" + iIndex, stringArrayRow[0]);
    idaResults[iTmp++] = new ItemDescriptor("StatusCol" + iIndex, stringArrayRow[1]);
    
    return idaResults;
  }

  public void setSelectCpcTableRowAt(int iIndex, ItemDescriptor[] idaRow)
  {
  }

  public int[] getSelectCpcTableSelection()
  {
    Trace.trace(TRACE_MASKD, "<> InstallAndActiveCodeChgsBean.getSelectCp"
                             + "cTableSelection()");
    return m_iSelectCpcTableSelection;
  }

  public void setSelectCpcTableSelection(int[] iaSelection)
  {
    Trace.trace(TRACE_MASKD, "<> InstallAndActiveCodeChgsBean.setSelectCp"
                             + "cTableSelection()");
    m_iSelectCpcTableSelection = iaSelection;
  }

  public String[] getRequestOptionsGBSelection()
  {
    Trace.trace(TRACE_MASKD, "<> InstallAndActiveCodeChgsBean.getRequestO"
                             + "ptionsGBSelection()");
    return m_sRequestOptionsGBSelection;
  }

  public void setRequestOptionsGBSelection(String[] sSelection)
  {
    Trace.trace(TRACE_MASKD, "<> InstallAndActiveCodeChgsBean.setRequestO"
                             + "ptionsGBSelection()");
    m_sRequestOptionsGBSelection = sSelection;
  }
	
	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() {
	}
	
	public void save() {
	}
	
	public void load() {
		Trace.trace(TRACE_MASKT, 
					  "<> InstallAndActiveCodeChgsBean.load()");
	}
	
  /**
   * Called when the panel is shown.
   */
	public void prepare() {
    Trace.trace(TRACE_MASKT,
	              "-> InstallAndActiveCodeChgsBean.prepare()");
		if (null != initialResponseData) {
      // The task that created this panel has set the data that should be 
      // managed by the panel, including whether the changes are concurrent
      // or disruptive.
			Trace.trace(TRACE_MASKD,
	                "[prepare()] about to set up radio buttons");
      setupRadioButtons(initialResponseData);
      // Cleared after use so the radio buttons are configured once per setPanelData(), not on
      // every later prepare().
      initialResponseData = null;
		}
    Trace.trace(TRACE_MASKT,
	              "<- InstallAndActiveCodeChgsBean.prepare()");
	}
  
  /**
   * Sets the panel data for initial presentation.
   * 
   * @param responseData Contains the table data and the concurrency data
   * for the changes to internal code.
   */
  public void setPanelData(ChangeInternalCodeResponseData responseData) {
		Trace.trace(TRACE_MASKT, 
                "-> InstallAndActiveCodeChgsBean.setPanelData()");
  
    // Set the table contents.
    m_idSelectCpcTable = responseData.getTableData();
    
		// Keep the concurrency style of each table row.
		concurrencyData = responseData.getConcurrencyData();
    // Starts with no rows selected, so Details is rejected until the user picks exactly one row.
    setSelectCpcTableSelection(new int[0]);
    
    // The radio buttons are set up later, when the panel is prepared.
    initialResponseData = responseData;
		Trace.trace(TRACE_MASKT, 
                "<- InstallAndActiveCodeChgsBean.setPanelData()");
  }
  
  /**
   * Configures the radio buttons that represent the change options. If the 
   * changes to be installed are all concurrent or all disruptive, then 
   * the other choice will be disabled.
   * 
   * Also selects the appropriate default: the disruptive option if all
   * changes are disruptive, otherwise the concurrent option.
   * 
   * @param responseData Contains information about the types of changes 
   * that may be applied to the internal code.
   */
  public void setupRadioButtons(ChangeInternalCodeResponseData responseData) {
		Trace.trace(TRACE_MASKT,
								"<> InstallAndActiveCodeChgsBean.setupRadioButtons()");
    UserTaskManager utm = getUserTaskManager();
    // This test runs first, so if both flags were true the concurrent option would win.
    if (responseData.isAllChangesConcurrent()) {
      // The disruptive option is disabled; the concurrent option is selected.
			utm.setEnabled("DoConcurrentChangesDisruptiveToggle", false);
      // The selection array holds a single toggle name; panelAction() reads only element 0.
      setRequestOptionsGBSelection(new String[] { "DoConcurrentChangesToggle" });
    } else if (responseData.isAllChangesDisruptive()) {
      // The concurrent option is disabled; the disruptive option is selected.
			utm.setEnabled("DoConcurrentChangesToggle", false);
			setRequestOptionsGBSelection(new String[] { "DoConcurrentChangesDisruptiveToggle" });
    } else {
      // Both concurrent and disruptive changes exist. Both radio buttons 
      // stay enabled; the concurrent option is selected.
      setRequestOptionsGBSelection(new String[] { "DoConcurrentChangesToggle" });
		}
		Trace.trace(TRACE_MASKT, "<- InstallAndActiveCodeChgsBean.setupRadioButtons()");
  }
	
	/**
	 * Process an action that this panel dispatches.
	 * 
	 * @param event the action event representing a user action
	 */
	public void panelAction(TaskActionEvent event) {
		Trace.trace(TRACE_MASKT, 
					  "-> InstallAndActiveCodeChgsBean.panelAction()");
		String command = event.getActionCommand();
		Trace.trace(TRACE_MASKF, 
					    "[panelAction()] action command: '" + command + "'.");
		
		// Action commands are compared without regard to case.
		if (command.equalsIgnoreCase("CANCEL")) {
			Trace.trace(TRACE_MASKD, 
                  "[panelAction()] CANCEL action command was received.");
			dispose();
    } else if (command.equalsIgnoreCase("InstallActivateButton")) {
      UserTaskManager manager = getUserTaskManager();
      // Copies the panel's current widget state into the bean before the radio selection is read.
      manager.storeAllElements();
      String[] radioButtonSelection = getRequestOptionsGBSelection();
			Trace.trace(TRACE_MASKF, 
						      "[panelAction()] The selected radio button is: "
                  + radioButtonSelection[0]);
      
      PanelTaskletRequest request = new PanelTaskletRequest();
      request.setData("event", event);  
      // The tasklet receives the toggle name, such as "DoConcurrentChangesToggle", rather than an
      // index.
      request.setData("radioButton", radioButtonSelection[0]);
      postTaskletRequest(request);
    } else if (command.equalsIgnoreCase("DetailsButton")) {
      Trace.trace(TRACE_MASKF,
                  "[panelAction()] The Details button was pressed");
      UserTaskManager manager = getUserTaskManager();
      manager.storeAllElements();
      // The details button is only allowed to cause action for a single
      // selected row whose concurrency style is 4 in the table. So we check
      // the selection.
      int[] selection = getSelectCpcTableSelection();
      Trace.trace(TRACE_MASKF,
                  " [panelAction()] selected rows = " + selection.length + ".");
      // Both an empty selection and a multi-row selection end up here.
      if (1 != selection.length) {
        // Wrong number of rows selected, action is not valid. Pop up
        // a notification box.
        Trace.trace(TRACE_MASKF,
                    " [panelAction()] Ignore the action. The number of tar"
                    + "gets selected in the table was" + selection.length + ".");
        try {
          CommonMsgApp.showMessageBox(getUserTaskManager(),
                                      new BaseMessageTitle("MCL8057"),
                                      new BaseMessageText("MCL0057"));
        } catch(HException exc) {
  				Trace.trace(TRACE_MASKF, 
                      " [panelAction()] Exception working with message box: "
                      , exc);
        }
      } else {
        Trace.trace(TRACE_MASKF, " [panelAction()] The selected row is" + selection[0]);
        // Only one row selected. If the selected row does not have the
        // expected concurrency style, then ignore the action.
        if ((((Integer)concurrencyData.get(selection[0])).intValue() == 4)) {
          Trace.trace(TRACE_MASKF,
                      " [panelAction()] Action is valid for the selected row");
          PanelTaskletRequest request = new PanelTaskletRequest();
          request.setData("event", event);
          // The tasklet receives the selected table row index.
          request.setData("selectedRow", new Integer(selection[0]));
          postTaskletRequest(request);
        } else {
          Trace.trace(TRACE_MASKF,
                      " [panelAction()] Ignore the action. The row is not appr"
                      + "opriate for the Details operation.");
          try {
            CommonMsgApp.showMessageBox(getUserTaskManager(),
                                        new BaseMessageTitle("MCL8058"),
                                        new BaseMessageText("MCL0058"));
          } catch(HException exc) {
    				Trace.trace(TRACE_MASKF, 
                        " [panelAction()] Exception working with message box: "
                        , exc);
          }
        }
      }
		} else  {
			Trace.trace(TRACE_MASKF, 
				 		    "[panelAction()] Ignore the unexpected action command.");
		}
		Trace.trace(TRACE_MASKT,"<- InstallAndActiveCodeChgsBean.panelAction()");
	}

}
