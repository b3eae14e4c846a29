package com.ibm.hwmca.xfw.pa.tasks;

import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.pa.svchist.PAPanelBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.PAPanelLIRBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ProblemSummaryBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.RepairInformationBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceHistorySummaryBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceInformationAdminBean;
import com.ibm.hwmca.xfw.panel.pa.svchist.ServiceInformationOperatorBean;

import java.util.Stack;

/** 
 *  Generic server tasklet for the "Service History" panel flow.
 *
 *  Subclasses supply the data for the panels of the flow.  When a bean getter for a child panel
 *  returns null, that panel is not shown.  The panels are taken from the
 *  "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes" resource bundle.
 */
public abstract class XFrameServiceHistoryServerTasklet extends HwmcaPanelTasklet
{
	/**
	 *  Holds the current set of PanelHandlers used to handle input from 
	 *  the user when working with the panel flow associated with this task.
	 *  The most recent item added to the Stack is the ultimate stack top.
	 */
	protected Stack panelHandlers = new Stack();

	/** Constructor - Creates an instance of this Tasklet */
	public XFrameServiceHistoryServerTasklet() {}
	
	/**
	 *  Services a request from the panel handlers.
	 *  @param  request              The PanelTaskletRequest containing information from the user interface.
	 *  @param  response             A reference to the PanelTaskletResponse associated with the request.
	 *  @exception  TaskletException A fatal exception.
	 */	
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
	    System.out.println("[XFrameServiceHistoryServerTasklet] panelHandlerServiceHistorySummary sees command= "+request.getData( "command") );
		/**
		 *  If this is the first request made of this tasklet, then display the service history panel.
		 *  Otherwise we dispatch the request to the PanelHandler that is on the top of the Stack.
		 */	
		if( request.isInitialRequest() )
		{
			// The summary panel replaces the current panel rather than opening as a modal child,
			// and it starts sorted by date. Its handler is the stack bottom; every child panel
			// handler sits above it.
			response.replace( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeOnePanel", getServiceHistorySummaryBean().sortByDate() );
			panelHandlers.push( panelHandlerServiceHistorySummary );
		}
		else
		{
			// Here the button or menu item arrives as a String under "command", not as a
			// TaskActionEvent.
			try
			{
				/**
				 *  If the panel was disposed, cancelled or exited, dispose it and pop the
				 *  panel handler that belongs to it.
				 */
				if( request.isDisposed() || request.isCanceled() || ((String)request.getData( "command")).endsWith("CANCEL") || ((String)request.getData( "command")).endsWith("ExitItem") )
				{
					// A dispose, cancel or ExitItem request always closes the top panel, whichever
					// handler is on top.
					response.dispose();
					// Popping the summary handler empties the stack. A further dispatch would make
					// peek throw EmptyStackException, which the catch turns into terminate.
					panelHandlers.pop();
				}
				else
				{
					/**
					 *  Dispatch this request to the currently active PanelHandler.
					 */
					PanelHandler panelHandler = (PanelHandler)panelHandlers.peek();
					panelHandler.service(request, response);
				}
			}
			catch (Exception e)
			{               
				/**
				 *  If any exception occurs while running this tasklet, end execution of our tasklet.
				 */
			    e.printStackTrace();
				// Any exception, including bad request data or an empty stack, ends the tasklet
				// after its trace is printed.
				response.terminate();
			}
		}
	}
	
	/**
	 *  PanelHandler for the Service History Summary panel.
	 *  This PanelHandler is responsible for servicing requests generated from the Service History Summary panel.
	 */
	protected PanelHandler panelHandlerServiceHistorySummary = new PanelHandler()
	{
		/**
		 *  Services a request from the ServiceHistorySummary panel.
		 *  @param  request              The PanelTaskletRequest containing information from the user interface.
		 *  @param  response             A reference to the PanelTaskletResponse associated with the request.
		 *  @exception  TaskletException A fatal exception.
		 */ 
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
		{
		    System.out.println("[XFrameServiceHistoryServerTasklet] panelHandlerServiceHistorySummary entry.");
		    // A null command throws NullPointerException, and the outer catch terminates the
		    // tasklet.
		    String command = (String)request.getData("command");
            /**
             *  Menu items that open a panel for the selected problem.
             */
            if( command.endsWith(".SummaryItem") )
            {
                /**
                 *  Show the dialog for the selected item
                 */ 
                PanelBean daBean = null;
                // system and problem are parallel arrays taken from the selection.
                String[] system = (String [])request.getData("system");
                String[] problem = (String [])request.getData("problem");
    	  		// Only the length of system is checked; problem[0] is read as its counterpart.
    	  		if (system.length == 1)
    	  		{
    	  			// A null bean means the panel is not shown. The summary handler stays on top.
    	  			if ((daBean = getProblemSummaryBean(system[0], problem[0])) != null)
    	  			{
    	  				response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeTwoPanel", daBean );				
    	  				panelHandlers.push(panelHandlerProblemSummary);
    	  			} 
    	  			else
    	  			{
    	  				response.noAction();
    	  			}
    	  		}
    	  		else
    	  		{
    	  			// For zero or several selected rows, the error handler is pushed. It is the
    	  			// generic handler, so the next request disposes and pops it again.
    	  			response.error( new LocalizableText("A single entity must be selected"), null);
    	  			/**
    	  			 *  Push a handler onto the stack even though there is no associated panel, for a later cancel operation
    	  			 */
    	  			panelHandlers.push(panelHandlerErrorHandler);
    	  		}
            }
            else if( command.endsWith(".ProblemAnalysisPanelsItem") )
            {
                /**
                 *  Show the dialog for the selected item
                 */ 
                PanelBean panelBean;
                String[] system = (String [])request.getData("system");
                String[] problem = (String [])request.getData("problem");
    	  		if (system.length == 1)
    	  		{
    	  			// The two bean types open different panels. Both push the same handler object,
    	  			// because panelHandlerPAPanel is panelHandlerPAPanelLIR.
    	  			if ((panelBean = getProblemAnalysisBean(system[0], problem[0])) != null)
    	  			{    	  	
    	  				if (panelBean instanceof PAPanelBean)
    	  				{
    	  					response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeThreePanel", (PAPanelBean)panelBean );
    	  					panelHandlers.push(panelHandlerPAPanel);
    	  				}
    	  				else if (panelBean instanceof PAPanelLIRBean)
    	  				{
    	  					response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeSixPanel", (PAPanelLIRBean)panelBean );
    	  					panelHandlers.push(panelHandlerPAPanelLIR);
    	  				}
    	  				else
    	  				{
    	  					// A non-null bean of any other type is reported rather than shown.
    	  					response.error( new LocalizableText("Internal error: An unknown type of panel bean was returned from the tower."), null);
    	  					/**
    	  					 *  Push a handler onto the stack even though there is no associated panel, for a later cancel operation
    	  					 */
    	  					panelHandlers.push(panelHandlerErrorHandler);
    	  				}
    	  			}
    	  			else
    	  			{
    	  				response.noAction();
    	  			}
    	  		}
    	  		else
    	  		{
    	  			response.error( new LocalizableText("A single entity must be selected"), null);
    	  			/**
    	  			 *  Push a handler onto the stack even though there is no associated panel, for a later cancel operation
    	  			 */
    	  			panelHandlers.push(panelHandlerErrorHandler);
    	  		}
            }
            else if( command.endsWith(".RepairInformationItem") )
            {
                /**
                 *  Show the dialog for the selected item
                 */ 
                PanelBean daBean = null;
                String[] system = (String [])request.getData("system");
                String[] problem = (String [])request.getData("problem");
    	  		if (system.length == 1)
    	  		{
    	  			if ((daBean = getRepairInformationBean(system[0], problem[0])) != null)
    	  			{
    	  				// The Repair Information panel gets the generic handler: any request from
    	  				// it closes it.
    	  				response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeTenPanel", daBean );
    	  				panelHandlers.push(panelHandlerRepairInformation); 
    	  			}
    	  			else
    	  			{
    	  				response.noAction();
    	  			}
    	  		}
    	  		else
    	  		{
    	  			response.error( new LocalizableText("A single entity must be selected"), null);
    	  			/**
    	  			 *  Push a handler onto the stack even though there is no associated panel, for a later cancel operation
    	  			 */
    	  			panelHandlers.push(panelHandlerErrorHandler);
    	  		}
            }
            /**
             *  The Close selected problem menu item event.
             *  Close the selected problems.
             */
	  		else if( command.equals( "CloseMenu.SelectedProblemItem"))
	  		{
	  			String[] system = (String [])request.getData("system");
                String[] problem = (String [])request.getData("problem");
	  			// The selected problems are closed first, then the list is rebuilt.
	  			closeProblems(system,problem);
	  			// After a close, the list is always re-sorted by date, even if the user had chosen
	  			// a different order.
	  			response.update(getServiceHistorySummaryBean().sortByDate());
	  		}
	  		/**
             *  The Close all problems menu item event.
             */
	  		else if( command.equals( "CloseMenu.AllProblemsItem"))
	  		{
	  			// As with a selected close, the list is refreshed from a new bean sorted by date.
	  			closeAllProblems();
	  			response.update(getServiceHistorySummaryBean().sortByDate());
	  		}
            /**
             *  The sort by date menu item event.
             */
            else if( command.equals( "SortMenu.ByDateItem"))
            {                
                // Each sort fetches a new bean from the subclass, so the list also picks up
                // changes made since the last refresh.
                response.update(getServiceHistorySummaryBean().sortByDate());
            }
            /**
             *  The sort by name menu item event.
             */
             else if( command.equals( "SortMenu.BySystemNameItem"))
             {
                 response.update(getServiceHistorySummaryBean().sortBySystemName());
             }
             /**
              *  The sort by status menu item event.
              */
             else if( command.equals( "SortMenu.ByStatusItem"))
             {
                 response.update(getServiceHistorySummaryBean().sortByStatus());
             }
			/**
			 *  An unknown command is an error.
			 */
			else
			{
				// The summary panel stays open. The pushed error handler absorbs the next request,
				// so the following one reaches the summary handler again.
				response.error( new LocalizableText("Internal error:  An unknown type of event was received from the panel!"), null);
			    /**
	 			 *  Push a handler onto the stack even though there is no associated panel, for a later cancel operation
	 			 */
				panelHandlers.push(panelHandlerErrorHandler);
			}
		}
	};

	/**
	 *  PanelHandler for the PA Panel (LIR) panel.
	 *  The panel is closed by OK and Cancel; its Display Service Info button opens the service information panel.
	 */
	protected PanelHandler panelHandlerPAPanelLIR = new PanelHandler()
	{
		/**
		 *  Services a request from the PAPanelLIR panel.
		 *  @param  request              The PanelTaskletRequest containing information from the user interface.
		 *  @param  response             A reference to the PanelTaskletResponse associated with the request.
		 *  @exception  TaskletException A fatal exception.
		 */ 
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
		{
		    System.out.println("[XFrameServiceHistoryServerTasklet] panelHandlerPAPanelLIR entry.");
			String command = (String)request.getData("command");
			// OK and Cancel both close the panel. The pop returns control to the summary handler.
			if(command.endsWith("OkButton") || command.endsWith("CancelButton"))
			{
				response.dispose();
				panelHandlers.pop();
			}
			else if(command.endsWith("DisplayServiceInfoButton"))
			{
				PanelBean bean = getServiceInformationBean();
				if(bean != null)
				{
					// Any bean other than ServiceInformationAdminBean is cast to
					// ServiceInformationOperatorBean. Another type throws ClassCastException,
					// which the outer catch turns into terminate.
					if(bean instanceof ServiceInformationAdminBean)
					{
						response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeNinePanel", (ServiceInformationAdminBean)bean );				
						panelHandlers.push(panelHandlerServiceInformationAdmin);
					}
					else
					{
						response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeEightPanel", (ServiceInformationOperatorBean)bean );				
						panelHandlers.push(panelHandlerServiceInformationOperator);
					}
				}
				else
				{
					// With no service information, the callout panel stays open and keeps this
					// handler on top.
					response.noAction();
				}
			}
			/**
			 *  If an unknown button has been pushed, that action is an error.
			 */
			else
			{
				// The error handler goes above this one; the next request pops it, and this panel
				// is served again.
				response.error( new LocalizableText("Internal error:  An unknown type of event was received from the panel!"), null);
				/**
	 			 *  Push a handler onto the stack even though there is no associated panel, for a later cancel operation
	 			 */
				panelHandlers.push(panelHandlerErrorHandler);
			}
		}
	};
	/**
	 *  PanelHandler for the PA Panel panel.
	 *  This particular handler is actually the same one as the PAPanelLIR panel.
	 */
	protected PanelHandler panelHandlerPAPanel = panelHandlerPAPanelLIR;

	/**
	 *  A generic PanelHandler for informative panels that need no input from the user.
	 *  Any request closes the panel and pops the handler.
	 */
	protected PanelHandler panelHandlerProblemSummary =  new PanelHandler()
	{
		/**
		 *  Disposes the panel and removes this handler from the stack.
		 *
		 *  @param  request              The PanelTaskletRequest containing information from the user interface.
		 *  @param  response             A reference to the PanelTaskletResponse associated with the request.
		 *  @exception  TaskletException A fatal exception.
		 */ 
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
		{
		    // Every request, including any button press, closes the panel. Five fields share this
		    // object, so a change here affects all those panels and the error path.
		    System.out.println("[XFrameServiceHistoryServerTasklet] panelHandlerProblemHandler (generic) entry.");
			response.dispose();
			// The pop exposes the handler of the panel that opened this one.
			panelHandlers.pop();
		}
	};
	/**
	 *  PanelHandler for the Repair Information panel.
	 *  This particular handler is actually the same one as the generic handler.
	 */
	protected PanelHandler panelHandlerRepairInformation = panelHandlerProblemSummary;
	/**
	 *  PanelHandler for the Service Information Operator panel.
	 *  This particular handler is actually the same one as the generic handler.
	 */
	protected PanelHandler panelHandlerServiceInformationOperator = panelHandlerProblemSummary;
	/**
	 *  PanelHandler for the Service Information Admin panel.
	 *  This particular handler is actually the same one as the generic handler.
	 */
	protected PanelHandler panelHandlerServiceInformationAdmin = panelHandlerProblemSummary;
	

	/**
	 *  Panel handler pushed after an error was reported, so that a later request can pop it.
	 *  This particular handler is actually the same one as the generic handler.
	 */
	protected PanelHandler panelHandlerErrorHandler = panelHandlerProblemSummary;
	
	/**
	 *  Asks the user task to obtain a ServiceHistorySummaryBean for the Service History Summary panel.
	 *  The bean is sorted by date, system name or status as the user selects.
	 * 
	 * 	@return A ServiceHistorySummaryBean
	 * 	@exception TaskletException
	 */
	public abstract ServiceHistorySummaryBean getServiceHistorySummaryBean() throws TaskletException;
	
	/**
	 *  Asks the user task to obtain a ProblemSummaryBean.
	 *  The panel should display all information related to the referenced problem.
	 *  A null return value means that the panel is not shown.
	 *
	 * @return A ProblemSummaryBean for the summary panel.
	 *
	 * @param systemName User friendly system name associated with the problem
	 * @param problemName User friendly problem name 
	 *		  
	 * @exception TaskletException
	 * */
	public abstract ProblemSummaryBean getProblemSummaryBean(String systemName, String problemName ) throws TaskletException;

	/**
	 *  Asks the user task to obtain a RepairInformationBean.
	 *  A null return value means that the panel is not shown.
	 *
	 * @return A RepairInformationBean to the UI for display.
	 *
 	 * @param systemName User friendly system name associated with the problem
	 * @param problemName User friendly problem name 
	 *		  
	 * @exception TaskletException
	 * */
	public abstract RepairInformationBean getRepairInformationBean(String systemName, String problemName ) throws TaskletException;

	/**
	 * Asks the user task to close the specified problem items.
	 * There is no external UI shown for the close action.
	 * 
	 * @param problemSystemName The array of user friendly problem system names for each selected object
	 * @param problemName The array of problem names of each selected object
	 *                   For a given item, the two arrays should contain a valid problem set.
	 * 
	 * @exception TaskletException
	 */

	public abstract void closeProblems(String problemSystemName[], String problemName[]) throws TaskletException;

	/**
	 * Asks the user task to close all pending problems.
	 * There is no external UI shown for the close action.
	 * 
	 * @exception TaskletException
	 */

	public abstract void closeAllProblems() throws TaskletException;


	/**
	   Get new panel Bean to be displayed based on the specific Problem specified by the user
	*/
	public abstract PanelBean getProblemAnalysisBean( String problemSystemName, String problemName) throws TaskletException;

    /**
        Get new ServiceInformationBean to be displayed based on the user clicking on a button on a particular Callout panel
     */
    public abstract PanelBean getServiceInformationBean() throws TaskletException;

}
