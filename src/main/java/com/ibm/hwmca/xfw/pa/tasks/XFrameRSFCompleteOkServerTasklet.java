package com.ibm.hwmca.xfw.pa.tasks;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.pa.rsfok.RSFOkBean;
import com.ibm.ui.framework.TaskActionEvent;

/** 
 *  Generic server tasklet for the "Request Service (Complete OK)" panel.
 *  The panel flow associated with this task is implemented by this class; subclasses supply
 *  the panel data and delete the message on request.  The panel is taken from the
 *  "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes" resource bundle.
 */
public abstract class XFrameRSFCompleteOkServerTasklet extends HwmcaPanelTasklet
{
	
	/** String which identifies a button that has not been accounted for by the tasklet. */
	private static final String UNKNOWN_BUTTON = "Internal error: An action from an unknown button was received: ";

	
	/**
	 *  Holds attention representing the current transaction.
	 */
	protected Attention attention = null;

	/** Constructor - Creates an instance of this Tasklet */
	public XFrameRSFCompleteOkServerTasklet() 
	{
	}
	
	/**
	 *  Services a request from the panel.
	 *  @param  request              The PanelTaskletRequest containing information from the user interface.
	 *  @param  response             A reference to the PanelTaskletResponse associated with the request.
	 *  @exception  TaskletException A fatal exception.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) throws TaskletException
	{
		/**
		 *  If this is the first request made of this tasklet, then we need to open the modal child panel for the
		 *  RSF OK notification message.  Otherwise we handle the button that was pressed.
		 */
		if( request.isInitialRequest() )
		{
            // The attention is set only on the first request. Later requests keep this value,
            // because the field lives on the tasklet instance.
            this.attention = Attention.getAttention( (ObjectId)request.getData("OBJECT_ID"), (AttentionID)request.getData("ATTENTION_ID") );
                        
			// There is a single panel here, so there is no handler stack. Each later request is
			// decoded directly below.
			response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes", "TypeFivePanel", getRSFOkBean() );
		}
		else
		{
			// A missing "event" is turned into terminate by the catch; an exception from
			// deleteMessage is reported to the user as an error.
			try
			{
                /** If the panel was disposed or cancelled, end the tasklet. */        
				if( request.isDisposed() || request.isCanceled() || ((TaskActionEvent)request.getData("event")).getActionCommand().endsWith("CANCEL"))
				{
					// With only one panel, closing it ends the tasklet, instead of disposing it
					// and returning to another panel.
					response.terminate();
				}
				else
				{
					// This point is reached only when the checks above did not throw, so "event"
					// is known to be a TaskActionEvent here.
					TaskActionEvent event = (TaskActionEvent) request.getData("event");
					/**
					 *  Get the text representation of the command (name of the button as it is known in the panel) to help
					 *  us figure out which button the user selected.
					 */
					String actionCommand = event.getActionCommand();
	
					/**
	 				 *  If the user clicked on the OK button.
	 				 */
					if (actionCommand.endsWith("OkButton"))
					{
						response.terminate();
					}
					/**
					 *  If the user clicked on the Delete Message button.
					 */
					else if (actionCommand.endsWith("DeleteMessageButton"))
					{
						// The message is deleted before the tasklet ends; if the deletion throws,
						// the error is reported and the task ends.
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
					/**
					 *  If the user clicked on the Cancel button.
					 */				
					else if (actionCommand.endsWith("CancelButton"))
					{
						// "CancelButton" does not end with "CANCEL", so it reaches this branch
						// rather than the check above.
						response.terminate();
					}
					/**
					 *  If an unknown button has been pushed, that action is an error.
					 */
					else
					{
						// Nothing else changes after the error, so the panel stays open and the
						// next request is decoded by this same code.
						response.error( new LocalizableText(UNKNOWN_BUTTON+actionCommand), null );
					}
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
	 *  Gets PanelBean for RSFOk Message panel.
	 *  @return A RSFOkBean used to populate the contents of the RSFOk Message panel.
	 *  @exception  TaskletException A fatal exception.
	 */
	public abstract RSFOkBean getRSFOkBean() throws TaskletException;
	

	/** 
	 *  Called by the tasklet when the user requests that the message should be deleted.
	 * 	@throws TaskletException
	 */	
	public abstract void deleteMessage() throws TaskletException;

}
