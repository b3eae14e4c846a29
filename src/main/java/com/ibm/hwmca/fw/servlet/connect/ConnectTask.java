package com.ibm.hwmca.fw.servlet.connect;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.msgpanel.CommonMsgInterface;
import com.ibm.hwmca.fw.servlet.pmod.ModelEnabledBean;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTreeModel;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionEvent;
import com.ibm.hwmca.fw.servlet.pmod.event.ModelActionListener;
import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This panel appears immediately after successful authentication, if there 
 * are any disconnected HMCSessions for the user. This panel offers the user 
 * the choice to reconnect to an existing session or to create a new one.
 *
 */
public class ConnectTask extends PresentationTask
		  implements PmDataBean, ModelActionListener, ModelEnabledBean {
	
	private static final String 
		TRACE_MASKT="XUCNTSKT", 
		RESOURCE_BUNDLE="com.ibm.hwmca.fw.servlet.connect.res.connect"; 

	/**
	 * The logged-in user name for whom the list of connections is being
	 * offered.  This is set in runTask().
	 */
	String 
		userName;

	/**
	 * The locale of the client.  This is set in runTask().
	 */
	Locale clientLocale;
	
	/**
	 * Table model providing data about disconnected sessions of the 
	 * user, if any. This is set in runTask().
	 */
	SessionsModel sessionsModel;
	
	/**
	 * Panel model used to display the session choice to the user.
	 */
	PanelModel offerPanelModel;
	
	/**
	 * This flag is set to true if the task has completed (meaning the
	 * user has responded in some fashion).
	 */
	private boolean taskCompleted;
		
	/**
	 * Creates a new instance of ConnectTask.java, wrapping 
	 * the given task parameters.
	 * 
	 * @param parms the parameters needed for the running task.
	 */
	public ConnectTask(PresentationTaskParms parms) {
		super(parms);
	}

	/**
	 * Runs the task.
	 * 
	 * The user must be logged in to the console in order to be presented with 
	 * this display.  This method is responsible for offering a list of 
	 * reconnectable sessions to the authenticated user, based on their userID.
	 */
	protected Object runTask() throws Exception {
		PanelModelTaskPortal portal = getPanelModelTaskPortal();
		
		// No need to refresh this panelModel.
		portal.setRefreshEnabled(false);
		portal.setEmbedded(true);
		
		HMCSession hmcSession = getHMCSession();
		userName = hmcSession.getUserContext().getUserName();
		clientLocale = hmcSession.getUserContext().getLocale();
		Collection disconnectedSessions = 
				HMCSession.getDisconnectedSessions(userName);
		Trace.trace(TRACE_MASKT, 
			new StringBuffer().
				append("Running ConnectTask for user ").
				append('"').
				append(userName).
				append('"').
				append(", offering ").
				append(disconnectedSessions.size()).
				append(" disconnected sessions.").
				toString()
		);
		if (disconnectedSessions.isEmpty()) {
			Trace.trace(TRACE_MASKT, 
				"ConnectTask ending.  No disconnected sessions available."
			);
			return null;
		}

		offerSessionList(disconnectedSessions);

		// We return null here because the completion redirect URL has already
		// been set within the context of the task (synchronously)
		// See the setCompletionInfo(String) method
		return null;			
	}
	
	/**
	 * Offers the given list of sessions to the user.
	 * 
	 * <p>Once rendering and event handling has completed, this method returns.
	 * 
	 * @param disconnectedSessions -- Collection of HMCSession objects.
	 */
	protected void offerSessionList(Collection disconnectedSessions) {
		sessionsModel = new SessionsModel(disconnectedSessions);
		offerPanelModel = new PanelModel(
				"com.ibm.hwmca.fw.servlet.connect.res.sessionList",
				RESOURCE_BUNDLE,
				this,
				getHMCSession().getUserContext().getLocales());
		offerPanelModel.addModelActionListener(this);
		offerPanelModel.render();
		
		// Wait for completion
		waitForTaskToFinish();

	}

	/**
	 * Waits for the taskCompleted flag to be set to true.
	 */
	private synchronized void waitForTaskToFinish() {
		Trace.trace(TRACE_MASKT, 
			"ConnectTask waiting for user to select a response."
		);
		while (!taskCompleted) {
			try {
				wait();						
			} catch (InterruptedException e) {}
		}
	}

	/**
	 * Completes the running task by setting the redirect URL and disposing
	 * the offer panel model, then performing a notify()
	 * on the monitor to make the task complete.
	 * 
	 * @param parms the request parameters appended to the redirect URL
	 */
	protected void setCompletionInfo(String parms) {
		String redirectURL = 
			new StringBuffer().
				append(ServletRuntime.getRuntime().getHMCContextPath()).
				append("/connect?").
				append(parms).
				toString();
		Trace.trace(TRACE_MASKT, 
				new StringBuffer().
				append("Setting redirect URL to: ").
				append(redirectURL).
				toString());
		getPanelModelTaskPortal().setRedirectURL(redirectURL);
		offerPanelModel.dispose();
		synchronized (this) {
			taskCompleted = true;
			notify();			
		}
	}
	
	/**
	 * Gets the user's selected HMCSession.  If no session is selected, a 
	 * "must choose row" dialog is rendered (and null is returned). 
	 * If session selected is not disconnected, an "already connected" message 
	 * is rendered.
	 * 
	 * @return the HMCSession object selected by the user.
	 */
	protected HMCSession getSelectedSession() {
		HMCSession hmcSession = sessionsModel.getSelectedSession();
		try {
			if (hmcSession == null) {
				// Display "must choose row" error message
				LocalizableText[] buttons = {
					CommonMsgInterface.OK_BUTTON,
				};
				LocalizableText title = 
					new LocalizableText(RESOURCE_BUNDLE, 
							"mustChooseRowTitle");
				MessageText message = 
					new MessageText(RESOURCE_BUNDLE, 
							"mustChooseRowMessage"); 
				CommonMsgApp.showMessageBox(null, title, message,
						MsgType.WARNING_MESSAGE, buttons);
			}
			else if (!hmcSession.isDisconnected()) {
				hmcSession = null;
				// Display "already connected" error message
				LocalizableText[] buttons = {
					CommonMsgInterface.OK_BUTTON,
				};
				LocalizableText title = 
					new LocalizableText(RESOURCE_BUNDLE, 
							"isConnectedTitle");
				MessageText message = 
					new MessageText(RESOURCE_BUNDLE, 
							"isConnectedMessage"); 
				CommonMsgApp.showMessageBox(null, title, message,
						MsgType.WARNING_MESSAGE, buttons);
				// Remove it from the list
				sessionsModel.deleteSelectedSession();
				if (sessionsModel.getRowCount() == 0) {
					// Bail out 
					// (redirect back to main)
					setCompletionInfo("");
				}
			}
		}
		catch (HException e){
			Trace.trace(TRACE_MASKT, 
				"Ignoring exception rendering \"must choose row\" message.");
			Trace.trace(TRACE_MASKT, e);
		}
		return hmcSession;
	}
	
	/** 
	 * Sets the completion info for the task, indicating a session ID and
	 * sub-page to redirect to.
	 * 
	 * <p>Note that a request parameter could be added to convey any 
	 * information about "how" the session is being restored.  If  "new" is
	 * set, a new session is being created.
	 * 
	 * <p>For example:
	 * <pre>setCompletionInfo("session=1020");</pre>
	 * <pre>setCompletionInfo("session=new");</pre>
	 */
	protected void processReconnect() {
		HMCSession hmcSession = getSelectedSession();
		if (hmcSession == null) {
			return;
		}
		setCompletionInfo(
			new StringBuffer().
				append("session=").
				append(hmcSession.getSessionId()).
				toString()
		);
	}
	
	/**
	 * Forwards to the main page but with a new HMCSession behind the scenes.
	 */
	protected void processNewSession() {
		setCompletionInfo("session=new");
	}
	
	protected void processDelete() {
		HMCSession hmcSession = getSelectedSession();
		if (hmcSession == null) {
			return;
		}
		Trace.trace(TRACE_MASKT, 
				new StringBuffer().
					append("Deleting HMC Session ").
					append('"').
					append(hmcSession.getSessionId()).
					append('"').
					toString()
		);
		hmcSession.destroy();
		sessionsModel.deleteSelectedSession();
		if (sessionsModel.getRowCount() == 0) {
			setCompletionInfo(""); // do not include session=new
		}
	}
	
	protected void processCancel() {
		Trace.trace(TRACE_MASKT, 
				"Canceling session choosing and HMC connection");
		setCompletionInfo("session=cancel");
	}

	/**
	 * Final part of the implementation of ModelActionListener interface.  
	 * Processes event command to take proper action on this notification.
	 * 
	 * @param event the event delivered
	 */
	public void actionPerformed(ModelActionEvent event) {
		String command = event.getActionCommand();
		if (command.equals("reconnect")) {
			// Get the session ID of the row chosen
			processReconnect();
		} 
		else if (command.equals("newsession")) {
			// Create a new session
			processNewSession();
		}
		else if (command.equals("delete")) {
			processDelete();				
		}
		else if (command.equals("cancel")) {
			processCancel();
		}
	}	

	/**
	 * Does nothing in this task.
	 * @see com.ibm.hwmca.fw.servlet.pmod.ModelEnabledBean#logException(java.lang.Throwable)
	 */
	public void logException(Throwable cause) {
		// nothing
	}
	
	/**
	 * Overrides the superclass method, forcing termination of the running task.
	 * 
	 * @param reason the reason for termination (unused)
	 * 
	 * @see com.ibm.hwmca.fw.task.PresentationTask#forceTermination(java.lang.String)
	 */
	protected void forceTermination(String reason) {
		setCompletionInfo("session=cancel");
	}

	/**
	 * Returns the user name this task is serving.
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * Returns null, because this panel does not need any ListModels.
	 * 
	 * @see com.ibm.hwmca.fw.servlet.pmod.PmDataBean#getListModel(java.lang.String)
	 */
	public PmListModel getListModel(String modelName) {
		// No list models for this panel
		return null;
	}

	/**
	 * Returns the SessionsModel instance if the modelName parameter is
	 * "sessions". If not, returns null.
	 * 
	 * @return the sessionsModel for this server-side PmDataBean, or null
	 *         if the model name is not recognized.
	 *         
	 * @see com.ibm.hwmca.fw.servlet.pmod.PmDataBean#getTableModel(java.lang.String)
	 */
	public PmTableModel getTableModel(String modelName) {
		if (modelName.equals("sessions")) {
			return sessionsModel;
		}
		else {
			return null;
		}
	}

	/**
	 * @see com.ibm.hwmca.fw.servlet.pmod.PmDataBean#getTreeModel(java.lang.String)
	 */
	public PmTreeModel getTreeModel(String modelName) {
		return null;
	}
	
	private class SessionsModel implements PmTableModel {
		
		List disconnectedSessions;

		int selectedRowIndex;

		// Column headers
		String idHeader, disconnectTimeHeader, creationTimeHeader,
				runningTaskHeader; 

		DateFormat dateformatter;

		SessionsModel(Collection disconnectedSessions) {
			this.disconnectedSessions = 
				new ArrayList(disconnectedSessions);
			// Most recently disconnected sessions first
			Collections.sort(this.disconnectedSessions, new Comparator() {
				public int compare(Object o1, Object o2){
					return -((HMCSession) o1).getDisconnectionTime().compareTo(
						((HMCSession) o2).getDisconnectionTime());
				}
			});
			
			// Get locale for resource bundle access
			ResourceBundle bundle = 
				ResourceBundle.getBundle(RESOURCE_BUNDLE, clientLocale);
			idHeader = bundle.getString("idHeader");
			disconnectTimeHeader = bundle.getString("disconnectTimeHeader");
			creationTimeHeader = bundle.getString("creationTimeHeader");
			runningTaskHeader = bundle.getString("runningTaskHeader");

			dateformatter = DateFormat.
							getDateTimeInstance(DateFormat.MEDIUM,
												DateFormat.MEDIUM,
												clientLocale);
			// Set initial selection
			selectedRowIndex = 0;
		}
	
		public HMCSession getSelectedSession() {
			if (selectedRowIndex == -1) {
				return null;
			}
			return (HMCSession) disconnectedSessions.get(selectedRowIndex);
		}
		
		public void deleteSelectedSession() {
			if (selectedRowIndex == -1) {
				return;
			}
			disconnectedSessions.remove(selectedRowIndex);
			selectedRowIndex = -1;
		}
	
		/**
		 * Always returns false, indicating the table model is read-only.
		 * 
		 * @see com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel#isCellEditable(int,
		 *      int)
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		/**
		 * Returns the number of disconnected sessions in the table model.
		 */
		public int getRowCount() {
			return disconnectedSessions.size();
		}
	
		/**
		 * Returns the number of columns in the table model, this
		 * implementation always returns "4", because of the fixed number of
		 * columns currently supported for this table model.
		 * 
		 * @return 4, indicating 4 columns are being represented by the table.
		 */
		public int getColumnCount() {
			return 4;
		}
	
		/**
		 * Returns the header of the given column. 
		 */
		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
				case 0:
					return idHeader;
				case 1:
					return disconnectTimeHeader;
				case 2: 
					return creationTimeHeader;
				case 3:
					return runningTaskHeader;
				default:
					return null;
			}
		}
			
		public Class getColumnClass(int columnIndex) {
			if (columnIndex==3) {
				// Running-task
				if (integerClass==null)
					return (integerClass=classForName("java.lang.Integer"));
				else
					return integerClass;			
			}
			else {
				if (stringClass==null)
					return (stringClass=classForName("java.lang.String"));
				else
					return stringClass;			
			}
		}
	
		/**
		 * Returns the cell value given a valid row and column index for that
		 * value
		 * 
		 * @param rowIndex
		 *            the row index corresponding to the cell value being
		 *            requested
		 * @param columnIndex
		 *            the column index corresponding to the cell value being
		 *            requested
		 * 
		 * @return an appropriately typed object value to represent the cell
		 */
		public Object getValueAt(int rowIndex, int columnIndex) {
			HMCSession session = 
				(HMCSession) disconnectedSessions.get(rowIndex);
			
			switch (columnIndex) {
				case 0:
					return session.getDisplayableSessionId();
				case 1:
					return 
						dateformatter.format(session.getDisconnectionTime());
				case 2:
					return dateformatter.format(session.getCreationTime());
				case 3:
					return new Integer(session.getRunningTasks().size());
				default:
					return null;
			}
		}
	
		/**
		 * Not implemented in this read-only model
		 */
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			throw new UnsupportedOperationException(); 
		}

		/**
		 * Sets the selected rows of the table
		 * 
		 * @param selected an array of indices indicating which rows are 
		 *                 selected
		 * 
		 * @see com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel#setSelected(int[])
		 */
		public void setSelected(int[] selected) {
			if (selected.length == 0) {
				selectedRowIndex = -1;
			}
			else {
				selectedRowIndex = selected[0];				
			}		
		}
		
		/**
		 * Returns the array of indices indicating which rows are currently
		 * selected by the client
		 * 
		 * @see com.ibm.hwmca.fw.servlet.pmod.datamodel.PmTableModel#getSelected()
		 */
		public int[] getSelected() {
			if (selectedRowIndex==-1) {
				return new int[0];
			}
			return new int[] {selectedRowIndex};
		}	
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class integerClass, stringClass;
}
