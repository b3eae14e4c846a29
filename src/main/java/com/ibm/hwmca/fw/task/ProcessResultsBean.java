package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

public class ProcessResultsBean implements DataBean, TaskActionListener
{
	private transient ItemDescriptor[]   m_idResultsTable;
	private transient ColumnDescriptor[] m_cdResultsTableStructure;
	private int[]                        m_iResultsTableSelection;
	private String                       m_sErrorMsg;

	private static final String TRACE_MASKT = "XFRMPRBT";
	private static final String TRACE_MASKF = "XFRMPRBF";
	private static final String TRACE_MASKD = "XFRMPRBD";

	private static FrameworkClassLogInfo _logInfo =
    new FrameworkClassLogInfo((byte)0x55,"ProcResBean");
  
	private CompletionReport[] reports;
	private LocalizableText[]  names;
	private ProcessResultsApp  app;
	private UserTaskManager    utm;
	private boolean            allowCancel;

	public ProcessResultsBean(CompletionReport[] reports, 
	                          LocalizableText [] names,
	                          ProcessResultsApp  app,
	                          boolean            allowCancel)
  {
		Trace.trace(TRACE_MASKF, "<> ProcessResultsBean");
	
		this.reports = reports;
		this.names   = names;
		this.app     = app;
		this.allowCancel = allowCancel;
  }
	
	// This is a little backwards since we don't get the UTM until after
	// creating the Bean.
	public void setUTM(UserTaskManager utm)
  {
		this.utm = utm;
  }

  public ProcessResultsApp getApp()
  {
  	return app;
  }
  
	//
	// Result Table
	//
	private static final String ERROR_MSG         = "ErrorMsg"; //$NON-NLS-1$
	private static final String RESULTS_TABLE     = "ResultsTable"; //$NON-NLS-1$
	private static final String CANCEL_BUTTON     = "CancelButton";  //$NON-NLS-1$
	public  static final String OK_BUTTON         = "OKButton"; //$NON-NLS-1$

	public ColumnDescriptor[] getResultsTableRowStructure()
  {
    return m_cdResultsTableStructure;
  }

	public int getResultsTableRowStatus()
  {
    return 3;
  }

	/**
	 * There is one row per report. names is indexed by the same row number, so it must be at least
	 * as long as reports.
	 */
	public int getResultsTableRowCount()
  {
    return reports.length;
  }

	public ItemDescriptor[] getResultsTableRowAt(int index)
  {
  	ItemDescriptor[] id = new ItemDescriptor[1];
  	
  	id[0] = new ItemDescriptor("Report_"+index,names[index].toString()); //$NON-NLS-1$

    return id;
  }

	public void setResultsTableRowAt(int index, ItemDescriptor[] selection)
    throws IllegalUserDataException
	{
	
	}

	public int[] getResultsTableSelection()
  {
    return m_iResultsTableSelection;
  }

	/**
	 * Only the first selected index drives the message. Each index is a row number into reports.
	 */
	public void setResultsTableSelection(int[] selection)
    throws IllegalUserDataException
	{
    m_iResultsTableSelection = selection;
    if ((selection != null) && (selection.length > 0))
    {
    	LocalizableText error = reports[selection[0]].getText();
    	
			// A report without text shows a fixed resource message instead of an empty one.
			if (error == null)
        error = new LocalizableText("com.ibm.hwmca.fw.task.res.ProcessResultsRes",
        	                          "ResultsPanel.unknownerror");
			
			setErrorMsg(removeHTML(error.toString()));
      // Needs setUTM() to have run, otherwise utm is null here.
      utm.refreshElement(ERROR_MSG);    
    }
	}
	
	/**
	 * Only the literal "<BR>" is rewritten, so "a<BR>b" becomes "a" and "b" on two lines. Any
	 * other markup is left as is.
	 */
	private String removeHTML(String inString) 
	{
  	String outString = inString;
  	StringUtils  su = new StringUtils();
  	
  	outString = su.replace(outString, "<BR>", "\n");
  	return outString;
  }
	

	//
	// Error Message
	//
	public String getErrorMsg()
  {
    return m_sErrorMsg;
  }

	public void setErrorMsg(String s)
  {
    m_sErrorMsg = s;
  }


	//
	// implementations of DataBean methods
	//
	
	/**
	 * This method allows the developer to explicitly define behavior in the 
	 * data bean.  For example, prevent a select set of elements on the panel from
	 * being hidden and cause an error to be displayed if the application attempts to
	 * hide such an elements through the UserTaskManager interface methods.
	 * <P>
	 * @return - A <code>com.ibm.ui.framework.Capabilities</code> object.
	 *   This implementation returns null.
	 */
	public Capabilities getCapabilities()
  {
		return null;
  }
	
	/**
	 * Called prior to the getter/setter methods being called. If the 
	 * contents of the modified fields are incorrect contents or 
	 * represent partial modification, then override this method and
	 * throw a UserDataException  or IllegalUserDataException, 
	 * respectively.<P>
	 *
	 * The user will need to make the appropriate changes to the data.
	 */
	public void verifyChanges() {}
	
	public void save() {}
	
	/**
	 * Resets to an empty selection and an empty message. It runs before the UTM exists, so it must
	 * not touch utm.
	 */
	public void load()
  {
		m_idResultsTable         = new ItemDescriptor[0];
		m_iResultsTableSelection = new int[0];
		m_sErrorMsg = "";
  }
	
	public void prepare()
	{
		// utm must already be set when this runs.
		if (!allowCancel) // Hide the cancel button when
			utm.setShown(CANCEL_BUTTON,false); // cancelling is not allowed.
	}


	/**
	 * Closes the panel on any button. It takes the app from the bean registered with the source
	 * UTM, whose first data object must be a ProcessResultsBean.
	 */
	public void actionPerformed(TaskActionEvent e)
	{
		Trace.trace(TRACE_MASKT, "-> ResultsBean.actionPerformed()");
	
		UserTaskManager srcUTM = (UserTaskManager) e.getSource();
		ProcessResultsBean srcBean = (ProcessResultsBean) srcUTM.getDataObjects()[0];
		String command = e.getActionCommand();
		ProcessResultsApp app = srcBean.getApp();
	
		Trace.trace(TRACE_MASKF, "command: " + command);
		
		// This releases the thread blocked in ProcessResultsApp.show(), and the command becomes
		// its return value. The UTM is disposed only after that.
		app.doButton(command);
		
		srcUTM.dispose();
		
		Trace.trace(TRACE_MASKT, "<- ResultsBean.actionPerformed()");
	}
  
}
