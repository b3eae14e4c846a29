package com.ibm.hwmca.fw.servlet.connect;

import com.ibm.hwmca.fw.servlet.pmod.task.PanelModelTaskPortal;
import com.ibm.hwmca.fw.servlet.pmod.task.TaskEndedException;
import com.ibm.hwmca.fw.servlet.taskcontroller.TaskControllerQueue;
import com.ibm.hwmca.fw.servlet.util.HMCSession;
import com.ibm.hwmca.fw.servlet.util.ServletRuntime;
import com.ibm.hwmca.fw.servlet.util.WindowOptions;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.ui.UIStyle;
import com.ibm.hwmca.fw.ui.UIStyleManager;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class for Servlet: Connect
 */
public class Connect extends HttpServlet {
	
	/**************************************************************************
	 * Trace.trace( TRACE_MASKT ) and Trace.trace( TRACE_MASKF ) will be invoked
	 * throughout this class.  The first parameter of every such call must be either TRACE_MASKT
	 * or TRACE_MASKF in order for the trace to be considered enabled.
	 **************************************************************************/
	private static final String TRACE_MASKT = "XUCNSRVT";
	private static final String TRACE_MASKF = "XUCNSRVF";

	private static final String CONNECT_TASK_CLASS = "com.ibm.hwmca.fw.servlet.connect.ConnectTask";

	private static final String CHANGEPW_TASK_CLASS = "com.ibm.hwmca.fw.changepw.ChangePWTask";

	/**
	 * Handle the "GET" HTTP request.  This means determining which user just
	 * logged on, whether their password has expired, whether they have
	 * disconnected sessions, their default UI style, and so on.  Once we
	 * determine how to deal with the user, we forward to a JSP or redirect
	 * to a task to follow through with the login processing.
	 */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		initializeWebApplication( req );

		/**************************************************************************
		 * Attach the authenticated user context to the servlet thread so that all
		 * processing for this user can be done with their credentials.
		 **************************************************************************/
		ServletRuntime.getRuntime().attachUserContextToServletThread( req );
		
		/**************************************************************************
		 * Get the existing HMC session, which would have been attached to the
		 * web session by one of the login authenticators.
		 **************************************************************************/
		HMCSession hmcSession = HMCSession.getHMCSession( req.getSession() );
		
		if (isConnected( hmcSession )) {

			/**********************************************************************
			 * We are connected to the session so display the panels the user was
			 * last looking at.
			 **********************************************************************/
			openWindowWithUI(req, resp, (String) hmcSession.getSessionAttribute( "connect.uiURL"));
			return;
		}

		/**************************************************************************
		 * If the client supplied its screen size and time information, record
		 * them in the HMC session and the user context.
		 **************************************************************************/
		String availableScreenSize = req.getParameter("availableScreenSize");
		if (availableScreenSize != null) {
			// expected form is "width,height"
			int comma = availableScreenSize.indexOf(',');
			if (comma != -1 && comma > 0 && comma < availableScreenSize.length() - 1) {
				try {
					int availableScreenWidth = Integer.parseInt(availableScreenSize.substring(0, comma));
					int availableScreenHeight = Integer.parseInt(availableScreenSize.substring(comma + 1));
					Trace.trace(TRACE_MASKF, "Available pixels on client screen:  width==" + availableScreenWidth
							+ " height==" + availableScreenHeight);
					hmcSession.setAvailableScreenWidth(availableScreenWidth);
					hmcSession.setAvailableScreenHeight(availableScreenHeight);
				} catch (NumberFormatException e) {
					// Ignore a malformed screen size.
				}
			}

			String time = req.getParameter("time");
			String timeString = req.getParameter("timeString");
			String usesDST = req.getParameter("usesDST");
			String tzOffset = req.getParameter("tzOffset");
			TimeZone timeZone = ServletRuntime.getRuntime().calculateTimeZone(time, timeString, usesDST, tzOffset);
			if (timeZone != null) {
				ClientUserContext userContext = hmcSession.getUserContext();
				userContext.setTimeZone(timeZone);
				try {
					userContext.getConnectionFactory().updateUserContext(userContext);
				} catch (Exception e) {
					Trace.trace(TRACE_MASKT, "Exception updating UserContext:");
					Trace.trace(TRACE_MASKT, e);
				}
			}
		}

		/**************************************************************************
		 * If we have not connected before, then we had better have the client
		 * window and time related information.  If we are missing some of that
		 * information, we will have to gather it.
		 **************************************************************************/
		if (!isClientInformationKnown( hmcSession )) {
			
			/**********************************************************************
			 * Collect all the parameters except for those that contain client 
			 * information and supply them as the reqparms so they can be passed
			 * back to this servlet once the client information is gathered.
			 **********************************************************************/
			StringBuffer reqparms = new StringBuffer();

			Iterator iter = req.getParameterMap().entrySet().iterator();
			while (iter.hasNext()) {

				Map.Entry me = (Map.Entry) iter.next();
				
				if (me.getKey().equals("availableScreenSize")
						|| me.getKey().equals("tzOffset")
						|| me.getKey().equals("time")
						|| me.getKey().equals("timeString")
						|| me.getKey().equals("usesDST")
					) continue;
				
				reqparms.append(me.getKey());
				reqparms.append('=');
				try {
					reqparms.append(URLEncoder.encode( ((String[]) me.getValue())[0], "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// Not possible - UTF-8 is a well-known encoding
				}
				reqparms.append('&');
			}
			req.setAttribute( "reqparms", reqparms);

			// Get the client's screen size.
			Trace.trace(TRACE_MASKF, "Dispatching connect request to fetchClientInfo.jsp");
			RequestDispatcher rd = req.getRequestDispatcher("/connects/fetchClientInfo.jsp");
			rd.forward(req,resp);
			return;
		}
		
		/**************************************************************************
		 * Grab the user name for the remainder of the connect processing.
		 **************************************************************************/
		String user = hmcSession.getUserContext().getUserName();
        
		String changedpw = req.getParameter("changedpw");
		if (changedpw != null && changedpw.equals("no")) { 
			 // 'Cancel' button is clicked on password change panel.
	        hmcSession.disconnectFromWebSession();
	        hmcSession.destroy();
	        
			req.getSession().invalidate();
			resp.sendRedirect( "/");
			return;
		}
		

		ConnectClient connectClient = null;
		
		try {
			
			/**************************************************************************
			 * Create the ConnectClient, which we will need to communicate with
			 * the ConnectServer.
			 **************************************************************************/
			connectClient = new ConnectClient();
			
			// Verify that the user's password has not expired before allowing them on.
			if (isPasswordExpired( req, resp, hmcSession, connectClient, user)){
				return;
			}
		
			/**************************************************************************
			 * Determine if there are "disconnected" sessions for this user.  If not,
			 * we can simply start a new session and exit.
			 **************************************************************************/
			Collection disconnSessions = HMCSession.getDisconnectedSessions( user );
			if (disconnSessions.isEmpty()) {
			    startNewSession( hmcSession, connectClient, user, req, resp );
				return;
			}
			
			/**************************************************************************
			 * We have a disconnected session or two.
			 **************************************************************************/
			
			/**************************************************************************
			 * Check the parameters for 'new', 'cancel' or the sessionId of a
			 * disconnected session.
			 **************************************************************************/
			String sessionId = req.getParameter("session");
			
			if (sessionId != null) {
				
				if (sessionId.equals("new")) {
					
					/***********************************************************************
					 * If the user indicates that they wish to start a new session, then we
					 * make a new session and leave the disconnected sessions alone.
					 **********************************************************************/
				    startNewSession( hmcSession, connectClient, user, req, resp );
					return;
				}
				
				if (sessionId.equals("cancel")) {
					
					/**********************************************************************
					 * If the user indicates that they wish to abort logging on, then
					 * shut down the session they established and send them back to
					 * the root page.  The disconnected sessions are left alone.
					 **********************************************************************/
			        hmcSession.disconnectFromWebSession();
			        hmcSession.destroy();
			        
					req.getSession().invalidate();
					resp.sendRedirect( "/");
					return;
				}
				
				HMCSession resumedHMCSession = null;
				for (Iterator i = disconnSessions.iterator(); resumedHMCSession == null && i.hasNext(); ) {
					
					HMCSession disconnSession = (HMCSession) i.next();
					
					if (disconnSession.getSessionId().equals( sessionId )) {
						
						resumedHMCSession = disconnSession;		// we will exit successfully
					}
				}
				
				if (resumedHMCSession != null) {
					
					/**********************************************************************
					 * The user wishes to resume a disconnected session.  We disconnect
					 * the original HMC session that we are currently in and use the one
					 * the user wishes to switch to instead.  The original HMC session
					 * is destroyed once the switch succeeds.
					 **********************************************************************/
					Trace.trace( TRACE_MASKT, "Destroying HMC session \"" + hmcSession.getSessionId() + "\" and reconnecting to \"" + sessionId + "\"");
                    hmcSession.disconnectFromWebSession();
					
					try {
                        resumedHMCSession.connectToWebSession( req.getSession() );
						
						/**********************************************************************
						 * Copy the client resolution from the new session to the resumed session.
						 * The client resolution seen when connecting to the HMC could have
						 * changed since the last time the user connected in another session.
						 **********************************************************************/
						resumedHMCSession.setAvailableScreenWidth( hmcSession.getAvailableScreenWidth());
						resumedHMCSession.setAvailableScreenHeight( hmcSession.getAvailableScreenHeight());
						
						/**********************************************************************
						 * Destroy the original session.
						 **********************************************************************/
						hmcSession.destroy();
						
						/**********************************************************************
						 * Update the bound user context.
						 **********************************************************************/
						ClientUserContext uc = resumedHMCSession.getUserContext();
						ServletRuntime.getRuntime().updateUserContext( uc, req );
						Trace.trace( TRACE_MASKT, "Updating the user context in HMC session.  Client address is now " + uc.getAddress());
						
						openWindowWithUI( req, resp, (String) resumedHMCSession.getSessionAttribute( "connect.uiURL"));
						return;
						
					} catch (IllegalStateException e) {
						/**********************************************************************
						 * The chosen session could not be attached to this web session.  We
						 * reconnect the session we disconnected and return the user to their
						 * original session.
						 **********************************************************************/
						hmcSession.connectToWebSession( req.getSession());
					}
				}
			}
			
			/**********************************************************************
			 * We have disconnected sessions and the user has not made a usable
			 * choice yet.  So we run a task to let the user choose between them.
			 **********************************************************************/
			Trace.trace( TRACE_MASKT, "Starting ConnectTask to have user choose a disconnected session.");
			try {
				PresentationTaskParms params = new PresentationTaskParms();

				PresentationTask task = TaskLauncher.startTask( params, CONNECT_TASK_CLASS, hmcSession, false);
				PanelModelTaskPortal pmtp = task.getPanelModelTaskPortal();
				Trace.trace( TRACE_MASKT, "Connect servlet waiting for ConnectTask to prepare first panel.");
				pmtp.waitForPanel();
				if (pmtp.isTaskEnded()) {
					Trace.trace( TRACE_MASKT, "ConnectTask ended without showing a panel.");
					startNewSession( hmcSession, connectClient, user, req, resp );
					return;
				}

				// Allow the task user interface to dispatch the first JSP.
				Trace.trace( TRACE_MASKT, "Connect servlet redirecting to Task Interface for task id == "
						+ task.getTaskId());
				resp.sendRedirect( resp.encodeRedirectURL(
						ServletRuntime.getRuntime().getHMCContextPath()
						+ "/content?taskId=" + task.getTaskId()));
			} catch (Throwable t) {
				if (t instanceof ThreadDeath) {
					throw (ThreadDeath) t;
				}

				Trace.trace( TRACE_MASKT, "Exception running ConnectTask to choose disconnected session.");
				Trace.trace( TRACE_MASKT, t);

				startNewSession( hmcSession, connectClient, user, req, resp );
			}
		} finally {
			if (connectClient != null) {
				connectClient.dispose();
			}
		}
		
	}

	/**************************************************************************
	 * Starts a new session for the given user. 1) determine what user interface 
	 * to connect with based on the request or the user's preference 2) open the
	 * browser window with that user interface
	 **************************************************************************/
	private void startNewSession(HMCSession hmcSession, ConnectClient connectClient, String userName,
				HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
			
		Trace.trace( TRACE_MASKT, "Starting a new session for user \"" + userName + "\".");
		UIStyle uiStyle = null;
		
		/*
		 *  Check to see if a UI style was provided - may be blank or invalid and
		 *  so we look through the list of active UI's and validate
		 */
		String uistyleStrg = req.getParameter("ui");
		if (uistyleStrg != null) {
			UIStyleManager manager = UIStyleManager.getUIStyleManager();
			for (Iterator iter = manager.getUIStyles().iterator(); uiStyle == null && iter.hasNext();) {
				UIStyle test = (UIStyle) iter.next();
				if (test.getIdentifier().equalsIgnoreCase(uistyleStrg)) {
					uiStyle = test;
				}
			}
		}
		
		if (uiStyle == null) {
			//	was not provided, so we will get the user's preferred UI
			uiStyle = connectClient.getUIStyleForUser(userName);
			if (uiStyle == null) {
				throw new ServletException("Unable to determine UI style to use");
			}
		}
		
		// Start a new browser UI display.
		String uiURL = ServletRuntime.getRuntime().getHMCContextPath() + uiStyle.getInitialURI();
		hmcSession.setSessionAttribute("connect.uiURL", uiURL);

		openWindowWithUI( req, resp, uiURL);
		
		/* indicate that we have connected for next time through */
		hmcSession.setSessionAttribute("connect.connected", "true");
	}

	/******************************************************************
	 * Open the browser window with the user interface (indicated by the 
	 * <code>uiURL</code> parameter), reopening any running task windows.
	 * 
	 * @param req the HTTP request
	 * @param resp the HTTP response
	 * @param uiURL the Url for the ui to be contacted
	 * 
	 */
	private void openWindowWithUI(HttpServletRequest req, HttpServletResponse resp, String uiURL) throws ServletException, IOException {
		
		req.setAttribute( "uiURL", uiURL);
		
		/**************************************************************************
		 * If we have any persisted task windows, we restart them as part of 
		 * window pop-up processing
		 **************************************************************************/
		HMCSession hmcSession = HMCSession.getHMCSession( req.getSession());
        Collection taskIdColl = hmcSession.getRunningTasks();
        if (!taskIdColl.isEmpty()) {
            List taskIds = new ArrayList(taskIdColl);
            Collections.sort(taskIds, new Comparator() {
                public int compare(Object o1, Object o2) {
                    PanelModelTaskPortal p1 = (PanelModelTaskPortal) o1;
                    PanelModelTaskPortal p2 = (PanelModelTaskPortal) o2;

                    return (int)(p1.getPresentationTask().getTaskId() - p2.getPresentationTask().getTaskId());
                }
            });

    		List windowNames = new ArrayList(taskIds.size());
    		List windowURIs  = new ArrayList(taskIds.size());
    		List windowOptions  = new ArrayList(taskIds.size());

    		for (Iterator i = taskIds.iterator(); i.hasNext(); ) {
                PanelModelTaskPortal pmtp = (PanelModelTaskPortal) i.next();

                try {
                    if (!pmtp.isPanelStackEmpty()) {
                        windowNames.add( pmtp.getWindowName());
                        windowURIs.add( TaskControllerQueue.getUrl(pmtp) );
                        WindowOptions winopts = (WindowOptions)TaskControllerQueue.getWindowOptionsForTask(pmtp).clone();
                        windowOptions.add( winopts.toString());
                        pmtp.setWindowOpen(true);
                    }
                } catch (TaskEndedException e) {
                    // Ignore.
                }
            }

    		Trace.trace( TRACE_MASKF, "Reconnect processing will open " + windowNames.size() + " task windows.");
    		if (!windowNames.isEmpty()) {
                req.setAttribute("windowNames", windowNames);
                req.setAttribute("windowURIs", windowURIs);
                req.setAttribute("windowOptions", windowOptions);
    		}
        }
    		
    	/*
    	 *  Support the optional 'option' query parameter to indicate we want the
    	 *  resulting content to close its window instead.
    	 */
    	String option = req.getParameter("option");
    	if (option != null && option.equalsIgnoreCase("closeWindow")) {
    		req.setAttribute("closeWindow","true");
    	}
    	
		// Start a new browser UI display.
		Trace.trace( TRACE_MASKF, "Dispatching connect request to newSession.jsp");
		RequestDispatcher rd = req.getRequestDispatcher("/connects/newSession.jsp");
		rd.forward(req,resp);

	}

	
	/******************************************************************
	 * Determines whether or not we have connected sometime previously in
	 * this HMC session lifecycle.
	 * 
	 * @param hmcSession  the HMC session
	 * @return true if we have connected, false otherwise
	 */
	public static boolean isConnected( HMCSession hmcSession ) {
		return hmcSession.getSessionAttribute("connect.connected") != null;
	}

	/******************************************************************
	 * Verifies whether or not we have the client information (window size
	 * and time at the client) for this user's session.
	 * 
	 * @param hmcSession  the HMC session
	 * @return true if we have the client information we need, false otherwise
	 */
	private boolean isClientInformationKnown(HMCSession hmcSession) {

		/**************************************************************************
		 * The HMCSession will either have both screen dimensions or neither.  As far
		 * as this code is concerned, the only useful attribute here is the window
		 * width.  If that is done, we will get the height as well.
		 **************************************************************************/
		return hmcSession.getAvailableScreenWidth() != -1;
	}
	
	/******************************************************************
	 * Verifies whether or not the current user's password has expired.  If so,
	 * we start the ChangePWTask to force them to change their password.
	 * 
	 * @param req				the HTTP request
	 * @param resp				the HTTP response
	 * @param hmcSession		the current HMC session
	 * @param connectClient		the connect client object
	 * @param userName			the name of the user 
	 * 
	 * @return true if the password has expired and we have redirected to change it,
	 * 		   false if the user is allowed to continue.
	 */
	private boolean isPasswordExpired(HttpServletRequest req, HttpServletResponse resp, HMCSession hmcSession, ConnectClient connectClient, String userName){

		if (!connectClient.isPasswordExpired( userName )) {
			return false;
		}
		
		// If the user's password has expired, run the ChangePWTask,
		// and redirect the user to the output page 
		Trace.trace( TRACE_MASKT, "Starting ChangePWTask to have user change their expired password.");
		
		try {
			PresentationTaskParms params = new PresentationTaskParms();
			params.setData("mode", "forced");

			PresentationTask task = TaskLauncher.startTask( params, CHANGEPW_TASK_CLASS, hmcSession, false);
			PanelModelTaskPortal pmtp = task.getPanelModelTaskPortal();
			Trace.trace( TRACE_MASKT, "Connect servlet waiting for ChangePWTask to prepare first panel.");
			pmtp.waitForPanel();
			if (pmtp.isTaskEnded()) {
				Trace.trace( TRACE_MASKT, "ChangePWTask ended without showing a panel.");
				return false;
			}

			// Allow the task user interface to dispatch the first JSP.
			Trace.trace( TRACE_MASKT, "Connect servlet redirecting to Task Interface for task id == "
					+ task.getTaskId());
			resp.sendRedirect( resp.encodeRedirectURL(
					ServletRuntime.getRuntime().getHMCContextPath()
					+ "/content?taskId=" + task.getTaskId()));
			
			return true;
		} catch (Throwable t) {
			if (t instanceof ThreadDeath) {
				throw (ThreadDeath) t;
			}

			Trace.trace( TRACE_MASKT, "Exception running ChangePWTask to change expired password.");
			Trace.trace( TRACE_MASKT, t);
			
			return false;
		}
	}
    
	/******************************************************************
	 * Initializes the web application (its context path, options, WCL and
	 * tag libraries) on the first request.
	 *
	 * @param req   the request which indicates which context path to use.
	 */
	private void initializeWebApplication( HttpServletRequest req ) {
		
		ServletRuntime.initializeWebApplication( req, getServletContext() );
	}
	
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req,resp);
	}

	public void init() throws ServletException {
		ServletRuntime.getRuntime().setServletOptions(this.getServletContext());
		Trace.trace(TRACE_MASKF, "Finished Initializing");
	}   	  	    
}
