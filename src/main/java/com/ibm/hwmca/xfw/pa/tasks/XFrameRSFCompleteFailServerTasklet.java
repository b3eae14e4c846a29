package com.ibm.hwmca.xfw.pa.tasks;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.panel.pa.rsffail.ManualCallHomeBean;
import com.ibm.hwmca.xfw.panel.pa.rsffail.RSFFailBean;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Stack;

/** 
 *  Generic server tasklet for the "Request Service (Complete Failure)" panel flow.
 *  The entire flow of panels associated with this task is implemented by this class.
 *
 *  Subclasses supply the data for the panels of the flow.  When getManualCallHomeBean returns null,
 *  the Manual Call Home panel is not shown.  The panels are taken from the
 *  "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes" resource bundle.
 */
public abstract class XFrameRSFCompleteFailServerTasklet extends HwmcaPanelTasklet
{
	
	/** String which identifies a button that has not been accounted for by the tasklet. */
	private static final String UNKNOWN_BUTTON = "Internal error: An action from an unknown button was received: ";

	/** String which identifies that button that is disabled should have never generated an action. */
	private static final String DISABLED_BUTTON = "Internal error: An action from a button that should be disabled was received.";
	
	/**
	 *  Holds the current set of PanelHandlers used to handle input from 
	 *  the user when working with the panel flow associated with this task.
	 *  The most recent item added to the Stack is the ultimate stack top.
	 */
	private Stack panelHandlers = new Stack();
	
    private static final String TRACE_MASKT = "XPARSFFT";
	private static final String TRACE_MASKF	= "XPARSFFF";
	private static final String TRACE_MASKD	= "XPARSFFD";
	
	/**
	 *  Holds attention representing the current transaction.
	 */
	protected Attention attention = null;

	/** Constructor - Creates an instance of this Tasklet */
	public XFrameRSFCompleteFailServerTasklet() 
	{
	}
	
	/**
	 *  Services a request from the panel handlers 
	 *  and delegates the call to the appropriate panel handler.
	 *  @param  request              The PanelTaskletRequest containing information from the user interface.
	 *  @param  response             A reference to the PanelTaskletResponse associated with the request.
	 *  @exception  TaskletException A fatal exception.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
        Trace.trace(TRACE_MASKD, "--> service. set the attention.");
		attention = Attention.getAttention( (ObjectId)request.getData("OBJECT_ID"), (AttentionID)request.getData("ATTENTION_ID") );
		/**
		 *  If this is the first request made of this tasklet, then we need to open the modal child panel for the
		 *  RSF_FAIL notification message.  Otherwise we dispatch the request to the PanelHandler that is on the top of the Stack.
		 */
		if( request.isInitialRequest() )
		{
			// The first request opens the RSF_FAIL panel and pushes its handler, so the stack
			// bottom always belongs to this panel. This call is outside the try below, so an
			// exception from getRSFFailBean propagates out of service and does not reach the
			// terminate in the catch.
			response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeThreePanel", getRSFFailBean() );
			panelHandlers.push(rsfFailHandler);
		}
		else
		{
			// Exceptions thrown by any handler, including subclass callbacks, land in this catch.
			// A missing or non-TaskActionEvent "event" also ends here, as a NullPointerException
			// or ClassCastException.
			try
			{
				/**
				 *  If the panel was disposed or cancelled, dispose it and pop the
				 *  panel handler that belongs to it.
				 */
				if( request.isDisposed() || request.isCanceled() || ((TaskActionEvent)request.getData("event")).getActionCommand().endsWith("CANCEL"))
				{
					// isDisposed and isCanceled are tested before "event" is read, so a disposed
					// request never needs an event. The comparison is case-sensitive: "CANCEL"
					// matches here, but "CancelButton" passes through to the handler.
					response.dispose();
					// The pop leaves the handler of the panel underneath on top. For the RSF_FAIL
					// panel, the stack is then empty.
					panelHandlers.pop();
				}
				else
				{
					/**
					 *  Dispatch this request to the currently active PanelHandler.
					 */
					PanelHandler panelHandler = (PanelHandler) panelHandlers.peek();
					// peek does not remove anything; only dispose paths and the handlers
					// themselves change the stack.
					panelHandler.service(request, response);
				}
            }
			catch (Exception e)
			{               
				/**
				 *  If any exception occurs while running this tasklet, end execution of our tasklet.
				 */
				response.terminate();
			}
		}
	}
	
	
	/**
	 *  Gets PanelBean for RSFFail Message panel.
	 *  @return A RSFFailBean used to populate the contents of the RSFFail Message panel.
	 *  @exception  TaskletException A fatal exception.
	 */
	public abstract RSFFailBean getRSFFailBean() throws TaskletException;
	
	/**
	 *  PanelHandler for the RSF_FAIL notification message.
	 */
	private PanelHandler rsfFailHandler = new PanelHandler()
	{
		/**
		 *  Services a request from the RSF_FAIL notification message.
		 *  @param  request              The PanelTaskletRequest containing information from the user interface.
		 *  @param  response             A reference to the PanelTaskletResponse associated with the request.
		 *  @exception  TaskletException A fatal exception.
		 */
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
		{
            // The attention is read again from this request, so noService and deleteMessage below
            // see the attention of the current request.
            Trace.trace(TRACE_MASKD, "--> service. set the attention.");
			attention = Attention.getAttention( (ObjectId)request.getData("OBJECT_ID"), (AttentionID)request.getData("ATTENTION_ID") );
       		/**
			 *  Obtain the event generated by the panel to determine which button caused the event to be generated.
			 */
			TaskActionEvent event = (TaskActionEvent)request.getData("event");
			// Buttons are matched by suffix, so any prefix the panel puts on the command is
			// ignored. A null command throws here and the outer catch terminates.
			String actionCommand = event.getActionCommand();
			/**
			 *  If the user clicked on the Request Service button on the RSF_FAIL message.
			 */
			if (actionCommand.endsWith("RequestServiceButton"))
			{
				/**
				 *  Get the bean for the next panel.
				 */    				
				PanelBean daBean = getManualCallHomeBean();
				// A null bean leaves the RSF_FAIL panel open, with its handler still on top.
				if (daBean != null)
				{
					response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeEightPanel", daBean );
					// The handler is pushed after the child opens, so the next request from the
					// Manual Call Home panel is routed to it.
					panelHandlers.push( panelHandlerManualCallHome );
				}
				else
				{
					response.noAction();
				}
			}
			/**
			 *  If the user clicked on the No Service button on the RSFFail Message panel.
			 */
			else if (actionCommand.endsWith("NoServiceButton"))
			{
				// The subclass callback runs before terminate. If it throws, terminate is still
				// reached through the outer catch.
				noService();
				response.terminate();
			}
			/**
			 *  If the user clicked on the Delete button on the RSFFail Message panel.
			 */				
			else if (actionCommand.endsWith("DeleteButton"))
			{
				/**
				 *  Delete the message.
				 */
				// If the deletion throws, the error is reported and the task ends.
				try
				{
					deleteMessage();
				}
				catch (Exception deleteException)
				{
					response.error( new LocalizableText("The message could not be deleted: " + deleteException.getMessage()), null );
					return;
				}
				response.terminate();
			}
			else if (actionCommand.endsWith("CancelButton"))
			{
				/**
				 *  Remove the panel from the modal window stack.
				 */
				panelHandlers.pop();
				// The pop empties the stack, because this handler is the bottom entry.
				response.dispose();
            }
			/**
			 *  If an unknown button has been pushed, that action is an error.
			 */
			else
			{
				// After the error report, the error handler goes on top. The next ordinary request
				// terminates the tasklet, while a dispose or cancel pops that handler at the outer
				// level and leaves this handler on top again.
				response.error( new LocalizableText(UNKNOWN_BUTTON+actionCommand), null );
				panelHandlers.push( panelHandlerErrorHandler );
			}
		}
	};
	
	/**
	 *  Asks the user task to obtain a ManualCallHomeBean for the ManualCallHome message panel.
	 *  A null return value means that the panel is not shown.
	 *
	 *  @return A ManualCallHomeBean for the ManualCallHome message panel.
	 *  @exception  TaskletException A fatal exception.
	 */
	public abstract ManualCallHomeBean getManualCallHomeBean() throws TaskletException;
	
	/**
	 *  PanelHandler for the ManualCallHome panel.
	 */
	private PanelHandler panelHandlerManualCallHome = new PanelHandler()
	{
		/**
		 *  Services a request from ManualCallHome panel.
		 *  @param  request              The PanelTaskletRequest containing information from the user interface.
		 *  @param  response             A reference to the PanelTaskletResponse associated with the request.
		 *  @exception  TaskletException A fatal exception.
		 */
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
		{
			// The attention is refreshed from this request before manualCallHomeAcknowledged can
			// use it.
			Trace.trace(TRACE_MASKD, "--> service");
            attention = Attention.getAttention( (ObjectId)request.getData("OBJECT_ID"), (AttentionID)request.getData("ATTENTION_ID") );
 			/**
			 *  Obtain the event generated by the panel to determine which button caused the event to be generated.
			 */
			TaskActionEvent event = (TaskActionEvent)request.getData("event");
			// Buttons are matched by suffix, as in the RSF_FAIL handler.
			String actionCommand = event.getActionCommand();
			/**
			 *  If the user clicked on the OK button on the ManualCallHome message.
			 */
			if (actionCommand.endsWith("OkButton"))
			{
				/**
				 *  Handle the acknowledgement of manual call home. 
				 */    				
				manualCallHomeAcknowledged();
				// The whole tasklet ends, not just this panel, so the RSF_FAIL panel underneath is
				// never returned to.
				response.terminate();
			}
			else if (actionCommand.endsWith("CancelButton"))
			{
				/**
				 *  Remove the panel from the modal window stack.
				 */
				panelHandlers.pop();
				// The pop leaves rsfFailHandler on top to serve the RSF_FAIL panel again.
				response.dispose();
            }
			/**
			 *  If an unknown button has been pushed, that action is an error.
			 */
			else
			{
				// Same error path as in rsfFailHandler: the error handler then sits above this
				// one.
				response.error( new LocalizableText(UNKNOWN_BUTTON+actionCommand), null );
				panelHandlers.push( panelHandlerErrorHandler );
			}
		}
	};
	
	/**
	 *  Panel handler pushed after an error was reported; it ends the tasklet on the next request.
	 */
	private PanelHandler panelHandlerErrorHandler = new PanelHandler()
	{
		/**
		 *  Sets the response to terminate for any request received.
		 *  @param  request              The PanelTaskletRequest containing information from the user interface.
		 *  @param  response             The PanelTaskletResponse associated with the request. 
		 *  @exception  TaskletException A fatal exception.
		 */
		public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
		{
			// Dispose and cancel requests never reach this handler, because the outer service pops
			// it first.
			response.terminate();
		}
	};

	/** 
	 *  Called by the tasklet when the user acknowledges the ManualCallHome panel with the OK button.
	 * 	@throws TaskletException
	 */
	public abstract void manualCallHomeAcknowledged() throws TaskletException;


	/** 
	 *  Called by the tasklet when the user requests that the message should be deleted.
	 * 	@throws TaskletException
	 */	
	public abstract void deleteMessage() throws TaskletException;
	
	/**
	 * Called by the tasklet when the user selects No Service.
	 * @throws TaskletException
	 */
	public abstract void noService() throws TaskletException;

}
