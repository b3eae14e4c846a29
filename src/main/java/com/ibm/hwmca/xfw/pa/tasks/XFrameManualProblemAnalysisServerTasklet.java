/*
 * Runs a stack of modal panels for manual problem analysis: an error list, an error display, an
 * analysis panel and trace panels, each served by a PanelHandler that reacts to its buttons. The
 * public service method opens the error list on the first request. After that it forwards each
 * event to the handler on top of the panelHandlers stack. A handler that opens a child panel or
 * shows an error pushes the handler for that new panel, and a handler that disposes its panel pops
 * itself, so the top of the stack follows the panel being shown. Subclasses supply the panel data
 * and the service request through the abstract methods.
 */
package com.ibm.hwmca.xfw.pa.tasks;

import com.ibm.hwmca.fw.task.HwmcaPanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.xfw.panel.pa.manual.ErrorBean;
import com.ibm.hwmca.xfw.panel.pa.manual.ErrorListBean;
import com.ibm.hwmca.xfw.panel.pa.manual.PAManualBean;
import com.ibm.hwmca.xfw.panel.pa.manual.PAManualLIRBean;
import com.ibm.hwmca.xfw.panel.pa.manual.TracetBean;
import com.ibm.hwmca.xfw.panel.pa.manual.TracevBean;
import com.ibm.hwmca.xfw.panel.pa.manual.TracewBean;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.Stack;

public abstract class XFrameManualProblemAnalysisServerTasklet
    extends HwmcaPanelTasklet
{
    // panel handler for the error list panel
    private PanelHandler panelHandlerErrorList = new PanelHandler()
        {
            // Handles the first panel. Cancel closes it and pops this handler, leaving the stack
            // empty, while View All and View Selected open the error display as a modal child and
            // push its handler. Matching with endsWith accepts any action command that ends in the
            // button name.
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                System.out.println( "[XFrameManualProblemAnalysisServerTasklet] panelHandlerErrorList entry." );
                // The event data must be a TaskActionEvent; a missing or different event throws
                // here, and the dispatcher's catch then terminates the task.
                String actionCommand = ((TaskActionEvent)request.getData("event")).getActionCommand();
                if (actionCommand.endsWith("CancelButton"))
                {
                    response.dispose();
                    panelHandlers.pop();
                }
                else if (actionCommand.endsWith("ViewAllButton"))
                {
                    response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                             "ErrorPanel",
                                             getViewAllBean( (String)request.getData("system") ) );
                    // Pushing right after opening the child makes the next event from the error
                    // display reach its own handler; for example, the stack [ErrorList] becomes
                    // [ErrorList, ErrorDisplay].
                    panelHandlers.push( panelHandlerManualPAErrorDisplayPanel );
                }
                else if (actionCommand.endsWith("ViewSelectButton1"))
                {
                    // The system and area values from the request narrow the errors shown, while
                    // View All passes only the system.
                    response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                             "ErrorPanel",
                                             getViewSelectedBean( (String)request.getData("system"),
                                                                  (String)request.getData("area") ) );
                    panelHandlers.push( panelHandlerManualPAErrorDisplayPanel );
                }
                else
                {
                    response.error( new LocalizableText("Internal error:  An unknown type of event was received from the panel!"),
                                    null );
                    // The error handler now on top receives the next event from the error panel
                    // and pops itself, which hands control back to this handler.
                    panelHandlers.push( panelHandlerError );
                }
            }
        };

    // panel handler for the manual PA error display panel
    private PanelHandler panelHandlerManualPAErrorDisplayPanel = new PanelHandler()
        {
            // Serves the error display: Analyze opens the analysis panel for the selected row, and
            // Cancel returns to the error list.
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                System.out.println( "[XFrameManualProblemAnalysisServerTasklet] panelHandlerManualPAErrorDisplayPanel entry." );
                String actionCommand = ((TaskActionEvent)request.getData("event")).getActionCommand();
                if (actionCommand.endsWith("CancelButton"))
                {
                    response.dispose();
                    panelHandlers.pop();
                }
                else if (actionCommand.endsWith("AnalyzeButton"))
                {
                    // The selection is read as an Integer row index; a missing value is reported
                    // as an error below rather than dereferenced.
                    Integer selection = (Integer)request.getData("selection");
                    if (selection != null)
                    {
                        PanelBean analysisBean = getAnalysisBean( selection.intValue() );
                        // A null bean from the subclass leaves the display open with no change and
                        // pushes nothing, so this handler stays on top.
                        if (analysisBean != null)
                        {
                            // The bean's concrete type picks the panel: PAManualBean shows
                            // TypeThreePanel and PAManualLIRBean shows TypeSixPanel, and both are
                            // served by panelHandlerAnalysis.
                            if (analysisBean instanceof PAManualBean)
                            {
                                response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                         "TypeThreePanel",
                                                         (PAManualBean)analysisBean );
                                panelHandlers.push( panelHandlerAnalysis );
                            }
                            else if (analysisBean instanceof PAManualLIRBean)
                            {
                                response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                         "TypeSixPanel",
                                                         (PAManualLIRBean)analysisBean );
                                panelHandlers.push( panelHandlerAnalysis );
                            }
                            else
                            {
                                response.error( new LocalizableText("Internal error: An unknown type of panel bean was returned from the tower."),
                                                null );
                                panelHandlers.push( panelHandlerError );
                            }
                        }
                        else
                        {
                            response.noAction();
                        }
                    }
                    else
                    {
                        response.error( new LocalizableText("Internal error:  No selection appears to have been made!"),
                                        null );
                        panelHandlers.push( panelHandlerError );
                    }
                }
                else
                {
                    response.error( new LocalizableText("Internal error:  An unknown type of event was received from the panel!"),
                                    null );
                    panelHandlers.push( panelHandlerError );
                }
            }
        };

    // panel handler for the analysis panels
    private PanelHandler panelHandlerAnalysis = new PanelHandler()
        {
            // Serves both analysis panel types. Cancel returns to the error display, Request
            // Service calls the subclass and keeps the panel open, and I/O Trace opens one of
            // three trace panels chosen by the bean's type.
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                System.out.println( "[XFrameManualProblemAnalysisServerTasklet] panelHandlerAnalysis entry." );
                String actionCommand = ((TaskActionEvent)request.getData("event")).getActionCommand();
                if (actionCommand.endsWith("CancelButton"))
                {
                    response.dispose();
                    panelHandlers.pop();
                }
                else if (actionCommand.endsWith("RequestServiceButton"))
                {
                    requestService();
                    // noAction keeps the analysis panel and the stack unchanged after the request
                    // is sent; an exception from requestService skips this line and reaches the
                    // dispatcher's catch.
                    response.noAction();
                }
                else if (actionCommand.endsWith("IOTraceButton"))
                {
                    PanelBean trace = getAnalysisTrace();
                    // A null trace matches none of the instanceof tests and falls through to the
                    // error branch.
                    if (trace instanceof TracetBean)
                    {
                        response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                 "TracetPanel",
                                                 trace );
                        // All three trace panels share panelHandlerSense, whose OK button pops
                        // back to this handler.
                        panelHandlers.push( panelHandlerSense );
                    }
                    else if (trace instanceof TracevBean)
                    {
                        response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                 "TracevPanel",
                                                 trace );
                        panelHandlers.push( panelHandlerSense );
                    }
                    else if (trace instanceof TracewBean)
                    {
                        response.openModalChild( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                                                 "TracewPanel",
                                                 trace );
                        panelHandlers.push( panelHandlerSense );
                    }
                    else
                    {
                        response.error( new LocalizableText("Internal error: An unknown type of panel bean was returned from the tower."),
                                        null );
                        panelHandlers.push( panelHandlerError );
                    }

                }
                else
                {
                    response.error( new LocalizableText("Internal error:  An unknown type of event was received from the panel!"),
                                    null );
                    panelHandlers.push( panelHandlerError );
                }
            }
        };
    /**
     * Serves the trace panels: OK disposes the trace panel and pops back to the analysis handler,
     * and any other event is reported as an error.
     */
    private PanelHandler panelHandlerSense = new PanelHandler()
        {
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                String actionCommand = ((TaskActionEvent)request.getData("event")).getActionCommand();
                if (actionCommand.endsWith("OkButton"))
                {
                    response.dispose();
                    panelHandlers.pop();
                }
                else
                {
                    response.error( new LocalizableText("Internal error: An unexpected request was made of the sense panel handler."),
                                    null );
                    panelHandlers.push( panelHandlerError );
                }
            }
        };
    // panel handler for generic errors
    private PanelHandler panelHandlerError = new PanelHandler()
        {
            // Accepts any event from an error panel, disposes that panel and pops itself, so the
            // handler that raised the error is on top again; for example, [ErrorList,
            // ErrorDisplay, Error] becomes [ErrorList, ErrorDisplay].
            public void service( PanelTaskletRequest request,
                                 PanelTaskletResponse response )
                throws TaskletException
            {
                System.out.println( "[XFrameManualProblemAnalysisServerTasklet] panelHandlerError (generic) entry." );
                response.dispose();
                panelHandlers.pop();
            }
        };
    /**
     * Raw Stack of PanelHandler objects, so peek results are cast. It is per-instance state shared
     * by every handler above and the dispatcher below, and it starts empty.
     */
    private Stack panelHandlers = new Stack();

    /**
     * Entry point for each panel event. The initial request replaces the task's panel with the
     * error list and seeds the stack; each later request is either a close, handled here by
     * popping, or forwarded to the top handler.
     */
    public void service( PanelTaskletRequest request,
                         PanelTaskletResponse response )
        throws TaskletException
    {
        System.out.println( "[XFrameManualProblemAnalysisServerTasklet] service() sees event= " + request.getData("event") );
        if (request.isInitialRequest())
        {
            response.replace( "com.ibm.hwmca.xfw.panel.pa.res.ProblemAnalysisRes",
                              "ErrorListPanel",
                              getErrorListBean() );
            // This push must happen before any later request, because peek on an empty stack
            // throws EmptyStackException, which the catch turns into terminate.
            panelHandlers.push( panelHandlerErrorList );
        }
        else
        {
            try
            {
                // A dispose, a cancel, or any action command ending in CANCEL closes the current
                // panel here without consulting its handler. The CANCEL test is reached only when
                // neither flag is set, and it needs the event to be a TaskActionEvent.
                if (request.isDisposed() ||
                    request.isCanceled() ||
                    ((TaskActionEvent)request.getData("event")).getActionCommand().endsWith("CANCEL"))
                {
                    response.dispose();
                    // Popping keeps the stack aligned with the panel that was just disposed.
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
                // Any exception from the handlers or the subclass methods, TaskletException
                // included, ends here and ends the whole task instead of propagating.
                e.printStackTrace();
                response.terminate();
            }
        }
    }

    // abstract methods for obtaining panel bean information
    public abstract ErrorListBean getErrorListBean()
        throws TaskletException;

    /**
     * Called with the request's system value when View All is pressed; the returned bean fills the
     * ErrorPanel.
     */
    public abstract ErrorBean getViewAllBean( String systemName )
        throws TaskletException;

    /**
     * Called with the request's system and area values for View Selected; its bean also fills the
     * ErrorPanel.
     */
    public abstract ErrorBean getViewSelectedBean( String systemName,
                                                   String area )
        throws TaskletException;

    /**
     * Receives the row selected on the error display. It must return a PAManualBean or a
     * PAManualLIRBean, or null to leave the display unchanged; any other type shows an internal
     * error.
     */
    public abstract PanelBean getAnalysisBean( int index )
        throws TaskletException;

    /**
     * Invoked by Request Service on an analysis panel; that panel stays open afterwards.
     */
    public abstract void requestService()
        throws TaskletException;

    /**
     * Must return a TracetBean, TracevBean or TracewBean; any other value, null included, shows an
     * internal error.
     */
    public abstract PanelBean getAnalysisTrace()
        throws TaskletException;
}
