/*
 * Runs problem analysis for one attention. The first request looks up the Attention from the
 * request's object and attention ids, asks the subclass for a panel bean, and opens a type three
 * or type six panel. Later events go through a stack dispatch: the handler on top of panelHandlers
 * serves the panel on screen, opening a child pushes its handler, and disposing a child pops it.
 * The first panel's handlers derive from InitialPanelHandler, which routes Request Service to one
 * of three follow-up panels by administrator status and RSF setting. Many actions, and the shared
 * error handler, end the whole task with terminate rather than returning to a lower panel.
 */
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
import com.ibm.hwmca.xfw.panel.pa.primary.CustomerContactInformationBean;
import com.ibm.hwmca.xfw.panel.pa.primary.DetailsBean;
import com.ibm.hwmca.xfw.panel.pa.primary.ManualCallHomeBean;
import com.ibm.hwmca.xfw.panel.pa.primary.PAPanelBean;
import com.ibm.hwmca.xfw.panel.pa.primary.PAPanelLIRBean;
import com.ibm.hwmca.xfw.panel.pa.primary.PECEBean;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Stack;

public abstract class XFramePrimaryProblemAnalysisServerTasklet
    extends HwmcaPanelTasklet
{
    /**
     * Prefix for messages about unrecognised buttons; the received action command is appended to
     * it.
     */
    private static final String UNKNOWN_BUTTON = "Internal error: An action from an unknown button was received: ";
    private static final String DISABLED_BUTTON = "Internal error: An action from a button that should be disabled was received.";
    /**
     * Shown on the first request when the subclass bean is neither a PAPanelBean nor a
     * PAPanelLIRBean, null included.
     */
    private static final String BAD_BEAN = "Internal error: An unexpected type of panel bean was returned from the tower.";

    // inner class to handle generic buttons which are expected on any panel
    // which can be initially displayed
    class InitialPanelHandler
        implements PanelHandler
    {
        /**
         * Handles the buttons common to the first panel. Request Service opens PECE for
         * administrators, otherwise the customer contact panel when RSF is enabled, and otherwise
         * the manual call home panel. Delete, No Service and Cancel end the task, and buttons
         * expected to be disabled are reported as errors.
         */
        public void service( PanelTaskletRequest request,
                             PanelTaskletResponse response )
            throws TaskletException
        {
            String actionCommand = ((TaskActionEvent)request.getData( "event" )).getActionCommand();
            if (actionCommand.endsWith("RequestServiceButton"))
            {
                // The order matters: the administrator check comes first even when RSF is enabled,
                // so an administrator never reaches the customer contact or manual call home panel
                // from here.
                if (isAdministrator())
                {
                    PECEBean daBean = getPECEBean();
                    // A null bean from the subclass leaves the panel unchanged and pushes nothing,
                    // so this handler keeps serving it.
                    if (daBean != null)
                    {
                        response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                 "TypeNinePanel",
                                                 daBean );
                        panelHandlers.push( panelHandlerPECE );
                    }
                    else
                    {
                        response.noAction();
                    }
                }
                else
                {
                    if (isRSFEnabled())
                    {
                        CustomerContactInformationBean daBean = getCustomerContactInformationBean();
                        if (daBean != null)
                        {
                            response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                     "TypeSevenPanel",
                                                     daBean );
                            panelHandlers.push( panelHandlerCustomerContactInfo );
                        }
                        else
                        {
                            response.noAction();
                        }
                    }
                    else
                    {
                        ManualCallHomeBean daBean = getManualCallHomeBean();
                        if (daBean != null)
                        {
                            response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                     "TypeEightPanel",
                                                     daBean );
                            panelHandlers.push( panelHandlerManualCallHome );
                        }
                        else
                        {
                            response.noAction();
                        }
                    }
                }
            }
            else if ((actionCommand.endsWith("DeleteButton")) ||
                     (actionCommand.endsWith("DeleteMessageButton")))
            {
                // Both button names lead to the same delete; the helper terminates only if the
                // delete succeeds.
                deleteMessageAndTerminate( response );
            }
            else if (actionCommand.endsWith("NoServiceButton"))
            {
                // noService runs first; if it throws, terminate here is skipped and the
                // dispatcher's catch terminates instead.
                noService();
                response.terminate();
            }
            else if (actionCommand.endsWith("CancelButton"))
            {
                // Cancel on the first panel ends the whole task, because there is no handler below
                // this one on the stack to return to.
                response.terminate();
            }
            else if ((actionCommand.endsWith("DisplayServiceInfoButton")) ||
                     (actionCommand.endsWith("EsconManagerButton")) ||
                     (actionCommand.endsWith("DetailButton")))
            {
                // These three buttons are treated as impossible on this panel and reported with
                // DISABLED_BUTTON; the pushed error handler terminates the task on the next event.
                response.error( new LocalizableText( DISABLED_BUTTON ),
                                null );
                panelHandlers.push( panelHandlerErrorHandler );
            }
            else
            {
                // For example, an action command ending in FooButton produces UNKNOWN_BUTTON
                // followed by the full command text.
                response.error( new LocalizableText( UNKNOWN_BUTTON + actionCommand ),
                                null );
                panelHandlers.push( panelHandlerErrorHandler );
            }
        }
    }

    // panel handler for PA panels
    private PanelHandler panelHandlerPAPanel = new InitialPanelHandler()
        {
            // Adds a sense-data button to the common set: it opens TypeFourPanel with the details
            // bean and pushes panelHandlerDetails. Every other action goes to InitialPanelHandler
            // through super.service.
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                String actionCommand = ((TaskActionEvent)request.getData( "event" )).getActionCommand();
                if (actionCommand.endsWith("DisplaySenseButon"))
                {
                    PanelBean daBean = getDetailsBean();
                    // A null details bean leaves the panel as it is.
                    if (daBean != null)
                    {
                        response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                 "TypeFourPanel",
                                                 daBean );
                        panelHandlers.push( panelHandlerDetails );
                    }
                    else
                    {
                        response.noAction();
                    }
                }
                else
                {
                    super.service( request, response );
                }
            }
        };

    // panel handler for PA LIR Panels
    private PanelHandler panelHandlerPAPanelLIR = new InitialPanelHandler();

    // panel handler for the details panel
    private PanelHandler panelHandlerDetails = new PanelHandler()
        {
            // Serves the details panel: OK pops back to the PA panel handler and disposes the
            // details panel, and other buttons are errors.
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                String actionCommand = ((TaskActionEvent)request.getData( "event" )).getActionCommand();
                if (actionCommand.endsWith("OkButton"))
                {
                    panelHandlers.pop();
                    response.dispose();
                }
                else
                {
                    response.error( new LocalizableText( UNKNOWN_BUTTON + actionCommand ),
                                    null );
                    panelHandlers.push( panelHandlerErrorHandler );
                }
            }
        };

    // panel handler for the customer contact information panel
    private PanelHandler panelHandlerCustomerContactInfo = new PanelHandler()
        {
            // Serves the customer contact panel: Request Service passes the whole request to the
            // subclass and then ends the task, and Cancel returns to the first panel.
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                String actionCommand = ((TaskActionEvent)request.getData( "event" )).getActionCommand();
                if (actionCommand.endsWith("RequestServiceButton"))
                {
                    requestService( request );
                    // Reached only if requestService returns normally; a thrown exception goes to
                    // the dispatcher's catch, which also terminates.
                    response.terminate();
                }
                else if (actionCommand.endsWith("CancelButton"))
                {
                    panelHandlers.pop();
                    response.dispose();
                }
                else
                {
                    response.error( new LocalizableText( UNKNOWN_BUTTON + actionCommand ),
                                    null );
                    panelHandlers.push( panelHandlerErrorHandler );
                }
            }
        };

    // panel handler for the manual call home panel
    private PanelHandler panelHandlerManualCallHome = new PanelHandler()
        {
            // Serves the manual call home panel: OK records the acknowledgement and ends the task,
            // and Cancel returns to the first panel.
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                String actionCommand = ((TaskActionEvent)request.getData( "event" )).getActionCommand();
                if (actionCommand.endsWith("OkButton"))
                {
                    manualCallHomeAcknowledged();
                    response.terminate();
                }
                else if (actionCommand.endsWith("CancelButton"))
                {
                    panelHandlers.pop();
                    response.dispose();
                }
                else
                {
                    response.error( new LocalizableText( UNKNOWN_BUTTON + actionCommand ),
                                    null );
                    panelHandlers.push( panelHandlerErrorHandler );
                }
            }
        };

    // panel handler for the PECE panel
    private PanelHandler panelHandlerPECE = new PanelHandler()
        {
            // Serves the PECE panel shown to administrators. OK ends the task with no further
            // calls, Delete Message deletes and then ends it, and Cancel returns to the first
            // panel.
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                String actionCommand = ((TaskActionEvent)request.getData( "event" )).getActionCommand();
                if (actionCommand.endsWith("OkButton"))
                {
                    response.terminate();
                }
                else if (actionCommand.endsWith("DeleteMessageButton"))
                {
                    deleteMessageAndTerminate( response );
                }
                else if (actionCommand.endsWith("CancelButton"))
                {
                    panelHandlers.pop();
                    response.dispose();
                }
                else
                {
                    response.error( new LocalizableText( UNKNOWN_BUTTON + actionCommand ),
                                    null );
                    panelHandlers.push( panelHandlerErrorHandler );
                }
            }
        };

    /**
     * Pushed after each internal error panel; whatever event that panel sends next ends the whole
     * task.
     */
    private PanelHandler panelHandlerErrorHandler = new PanelHandler()
        {
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                response.terminate();
            }
        };

    /**
     * Raw Stack of PanelHandler objects, so peek results are cast. It is per-instance state shared
     * by the handlers and the dispatcher, and it is empty until the first request.
     */
    private Stack panelHandlers = new Stack();

    /**
     * Set on the first request from the OBJECT_ID and ATTENTION_ID request data and null before
     * that; being protected, it can be read by subclasses.
     */
    protected Attention attention = null;

    /**
     * Entry point for each panel event. The first request opens the initial panel and seeds the
     * stack; each later request either closes the current panel or goes to the top handler.
     */
    public void service( PanelTaskletRequest request,
                         PanelTaskletResponse response )
        throws TaskletException
    {
        if (request.isInitialRequest())
        {
            // The attention is resolved before getPAPanelBean runs, so the subclass can already
            // use the attention field inside that call.
            attention = Attention.getAttention( (ObjectId)request.getData("OBJECT_ID"),
                                                (AttentionID)request.getData("ATTENTION_ID") );
            PanelBean panelBean = getPAPanelBean();
            // The bean's concrete type selects both panel and handler: PAPanelBean gives
            // TypeThreePanel with the sense-button handler, and PAPanelLIRBean gives TypeSixPanel
            // with a plain InitialPanelHandler.
            if (panelBean instanceof PAPanelBean)
            {
                response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                         "TypeThreePanel",
                                         (PAPanelBean)panelBean );
                panelHandlers.push( panelHandlerPAPanel );
            }
            else if (panelBean instanceof PAPanelLIRBean)
            {
                response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                         "TypeSixPanel",
                                         (PAPanelLIRBean)panelBean );
                panelHandlers.push( panelHandlerPAPanelLIR );
            }
            else
            {
                response.error( new LocalizableText( BAD_BEAN ),
                                null );
                // The error handler becomes the only entry on the stack, so the next event
                // terminates the task.
                panelHandlers.push( panelHandlerErrorHandler );
            }
        }
        else
        {
            try
            {
                // Dispose, cancel or an action command ending in CANCEL closes the current panel
                // without its handler. If this was the first panel, the stack becomes empty, and a
                // later peek would throw into the catch below.
                if (request.isDisposed() ||
                    request.isCanceled() ||
                    ((TaskActionEvent)request.getData("event")).getActionCommand().endsWith("CANCEL"))
                {
                    response.dispose();
                    panelHandlers.pop();
                }
                else
                {
                    ((PanelHandler)panelHandlers.peek()).service( request,
                                                                  response );
                }
            }
            catch (Exception e)
            {
                // Any exception ends the task, including TaskletException from the subclass and
                // EmptyStackException from peek; nothing is printed or rethrown.
                response.terminate();
            }
        }
    }

    // abstract methods for retrieving panel beans from the tower
    public abstract PanelBean getPAPanelBean()
        throws TaskletException;

    // abstract methods for handling actions of various panel handlers
    public abstract void noService()
        throws TaskletException;

    /**
     * Called by the Delete buttons through deleteMessageAndTerminate, whose handling decides
     * whether the task ends.
     */
    public abstract void deleteMessage()
        throws TaskletException;

    /** Deletes the message and ends the task; a failed delete is reported on the panel instead. */
    private void deleteMessageAndTerminate( PanelTaskletResponse response )
    {
        // Catching here keeps a failed delete from reaching the dispatcher's catch, which would
        // end the task with no message.
        try
        {
            deleteMessage();
        }
        catch (Exception deleteException)
        {
            response.error( new LocalizableText( "The message could not be deleted: " + deleteException.getMessage() ),
                            null );
            // Returning skips terminate and pushes no handler, so the handler that received the
            // Delete action still serves the next event.
            return;
        }
        response.terminate();
    }

    /**
     * Checked first on Request Service; true leads to the PECE panel whatever isRSFEnabled
     * returns.
     */
    public abstract boolean isAdministrator()
        throws TaskletException;

    /**
     * Returning null makes Request Service leave the first panel unchanged.
     */
    public abstract PECEBean getPECEBean()
        throws TaskletException;

    /**
     * Consulted only for non-administrators; true selects the customer contact panel and false the
     * manual call home panel.
     */
    public abstract boolean isRSFEnabled()
        throws TaskletException;

    /**
     * Returning null makes Request Service leave the first panel unchanged.
     */
    public abstract CustomerContactInformationBean getCustomerContactInformationBean()
        throws TaskletException;

    /**
     * Returning null makes Request Service leave the first panel unchanged.
     */
    public abstract ManualCallHomeBean getManualCallHomeBean()
        throws TaskletException;

    /**
     * Used by the sense button on a TypeThreePanel; returning null leaves that panel unchanged.
     */
    public abstract DetailsBean getDetailsBean()
        throws TaskletException;

    /**
     * Receives the customer contact panel's request, and the task terminates after it returns.
     */
    public abstract void requestService( PanelTaskletRequest request )
        throws TaskletException;

    /**
     * Called when OK is pressed on the manual call home panel, just before the task terminates.
     */
    public abstract void manualCallHomeAcknowledged()
        throws TaskletException;
}
