package com.ibm.hwmca.base.logd;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.logd.DisplayerExpanderData;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.TaskActionEvent;

/**
 * Description: This class extends the HexExpanderTasklet class. It builds the text
 *              data and displays the text via the TextDisplayerBean, and handles
 *              saving the text to a file.
 */
public class TextExpanderTasklet extends HexExpanderTasklet implements LogErrorIdsLogD
{
    //--------------------------------------------------------------------------------------
    //Trace Masks
    //--------------------------------------------------------------------------------------
    private static final String   TRACE_MASKT = "XLOGDETT";           // Entry/Exit
    private static final String   TRACE_MASKD = "XLOGDETD";           // Error
    private static final String   TRACE_MASKF = "XLOGDETF";           // Functional

    private static final FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
                                                                                    "LogDisplayer");

    private static final String AUIML_FILE_NAME    = "com.ibm.hwmca.base.logd.res.LogDisplayerRes";
    private static final String TEXT_PANEL_NAME    = "TextDisplayerPanel";
    private static final String FILE_PANEL_NAME    = "FilePanel";
    /**
     * Selects where the text comes from. It defaults to AM_TEXT and is changed only by setUp.
     */
    private              int    _whoIsIt;

    //------------------------------------------------------------
    // Caller kinds passed to setUp(). With AM_TEXT the text is
    // taken from the expander data of the request.
    //------------------------------------------------------------
    public static final int AM_EXPANDER = 1;
    /**
     * With AM_EXPANDER, the text must already be supplied through setUp.
     */
    public static final int AM_TEXT     = 2;

    private DisplayerExpanderData displayExpanderData;

    private String _textData;

    /**
     * Default constructor.
     */
    public TextExpanderTasklet()
    {
        Trace.trace(TRACE_MASKT, "<> TextExpanderTasklet()");
        // By default the text is taken from the request's expander data on the initial request.
        _whoIsIt     = AM_TEXT;
        _textData = null;
    }

    /**
     * service
     */
    public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
    throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "-> TextExpanderTasklet.service()");
        if (taskletRequest.isInitialRequest())
        {
            DisplayerExpanderData displayerExpanderData = null;
            // Only AM_TEXT fetches expander data. With any other value, _textData must be non-null
            // from setUp before the initial request, since its length() is read below.
            if (_whoIsIt == AM_TEXT)
                displayerExpanderData = retrieveExpanderData(taskletRequest, taskletResponse);

            //-----------------------------------------------------------------------
            // Do not perform the following if the response has been set in the
            // retrieveExpanderData method.
            //-----------------------------------------------------------------------
            if (!taskletResponse.isResponseSet())
            {
                if (_whoIsIt == AM_TEXT)
                {
                    //--------------------------------------------------------------------------------------
                    // This was a text tasklet, get the text from the displayerExpanderData.
                    //--------------------------------------------------------------------------------------
                    byte [] data = displayerExpanderData.getHexData();
                    // Decodes the bytes with the platform default charset, because no charset is
                    // given.
                    _textData = new String(data);
                }

                //--------------------------------------------------------
                // Format the text for display.
                //--------------------------------------------------------
                int textDataLen = _textData.length();

                Trace.trace(TRACE_MASKF, "Text string len="+textDataLen);
                // _textData keeps the raw text. Only the formatted copy goes to the bean, and a
                // later save writes the raw _textData.
                String text = FormatText.createText(_textData);

                Trace.trace(TRACE_MASKF, "create bean data for the text expander.");
                //--------------------------------------------------------
                // Set up the AUIML bean containing the text to be displayed.
                //--------------------------------------------------------
                TextDisplayerBean  textDisplayerBean = new TextDisplayerBean();
                textDisplayerBean.setTextOutput(text);

                Trace.trace(TRACE_MASKF, "call to display text data");

                // Events from the text panel, the file panel and the hex panel all come back to
                // this service() as later requests.
                taskletResponse.openModalChild(AUIML_FILE_NAME, TEXT_PANEL_NAME, textDisplayerBean);
            } // if (!taskletResponse.isResponseSet())
        } //if (taskletRequest.isInitialRequest())
        //-----------------------------------------------------------------------------
        // Tasklet is not being disposed or canceled. So this indicates that the current
        // request is not an initial request, but rather a response from an event in the
        // GUI. This response must be handled here.
        //-----------------------------------------------------------------------------
        else
        if (!taskletRequest.isDisposed() && !taskletRequest.isCanceled())
        {
            //------------------------------------------------------------------
            // A panel error is posted when the panel failed to handle an event.
            //------------------------------------------------------------------
            String panelErr = (String) taskletRequest.getData("panelError");
            // A non-null "panelError" means the bean failed to post its event, so the tasklet
            // terminates.
            if (panelErr == null)
            {
                TaskActionEvent event = (TaskActionEvent) taskletRequest.getData("event");
                String command = event.getActionCommand();

                // Every event other than CANCEL must carry a "panelName", because it is compared
                // below without a null check.
                String panelName  = (String) taskletRequest.getData("panelName");
                Trace.trace(TRACE_MASKF, "TextExpander's panel="+panelName+" command="+command);

                // CANCEL is handled first, from any panel, before the panel name is consulted.
                if (command.equals("CANCEL"))
                {
                    taskletResponse.dispose();
                }
                else
                if (panelName.equals("TextPanel"))
                {
                    // The file menu's cancel item closes the tasklet just like CANCEL.
                    if (command.equals(TextDisplayerBean.ITEM_CANCEL))
                    {
                        taskletResponse.dispose();
                    }
                    else
                    //-----------------------------------------------------------------------
                    // The command is to save the display to a file.
                    // Give the file name panel a message telling it to display the write version.
                    //-----------------------------------------------------------------------
                    if (command.equals(TextDisplayerBean.ITEM_SAVE))
                    {
                        Trace.trace(TRACE_MASKF, "Text displayer Save to File function");

                        // The file panel's replies are matched below by "FileNamePanelWrite", the
                        // same name passed to setFileNamePanel.
                        FileBean fileBean = new FileBean();
                        //----------------------------------------------------------
                        // Invoke the write filename system modal panel.
                        //----------------------------------------------------------
                        fileBean.setFileNamePanel("FileNamePanelWrite");

                        taskletResponse.openModalChild(AUIML_FILE_NAME, FILE_PANEL_NAME, fileBean);
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, "Unknown event received by the TextExpander panel. command="+command);
                        taskletResponse.error(LogDisplayer._lUnknownEvent, null);
                    }
                } // if (panelName.equals("TextPanel"))
                else
                //-----------------------------------------------------------------------------------------
                // From the system modal file panel. The response is determined by its command. If it is "OkButton"
                // then save the selection. If "CancelButton" then discard the file selection.
                //-----------------------------------------------------------------------------------------
                if (panelName.equals("FileNamePanelWrite"))
                {
                    if (command.equals("OkButton"))
                    {
                        Trace.trace(TRACE_MASKF, "processing the file panel's OK request");

                        FileFn writeToFile = new FileFn();
                        // saveToFile gets this tasklet, the request and the response, so it can
                        // set the response itself. The text written is the raw _textData, not the
                        // formatted display text.
                        try
                        {
                            //-------------------------------------------------------------------------------
                            // Write the text to the selected file. An HException is rethrown
                            // as a TaskletException.
                            //-------------------------------------------------------------------------------
                            writeToFile.saveToFile(this, taskletRequest, taskletResponse, _textData);
                        }
                        catch (HException hexc)
                        {
                            Trace.trace(TRACE_MASKF, "HException caught in TextExpanderTasklet.service()");
                            Trace.trace(TRACE_MASKF, hexc);
                            // service() declares only TaskletException, so the HException is
                            // wrapped and rethrown.
                            TaskletException te = new TaskletException(hexc);
                            throw te;
                        }
                    }
                    else
                    if (command.equals("CancelButton"))
                    {
                        Trace.trace(TRACE_MASKF, "processing the file panel's  CANCEL request");
                        taskletResponse.dispose();
                    }
                    else
                    {
                        Trace.trace(TRACE_MASKF, "Unknown event received by the (Text)File panel. command="+command);
                        taskletResponse.error(LogDisplayer._lUnknownEvent, null);
                    }
                } // if (panelName.equals("FileNamePanelWrite"))
                //-------------------------------------------------------
                // The command comes from the hex panel. Pass control to
                // the HexExpanderTasklet service().
                //-------------------------------------------------------
                else
                if (panelName.equals("HexPanel"))
                {
                    Trace.trace(TRACE_MASKF, "calling the HexExpander service()");
                    // Events from the hex panel are handled entirely by HexExpanderTasklet.
                    super.service(taskletRequest, taskletResponse);
                }
            } // if (panelErr == null)
            else
            {
                Trace.trace(TRACE_MASKF, "TextExpanderTasklet panelErr="+panelErr);

                //------------------------------------------------------------
                // The panel reported an error. Call terminate.
                //------------------------------------------------------------
                taskletResponse.terminate();
            }
        } // if (!taskletRequest.isDisposed...
        else
        {
            Trace.trace(TRACE_MASKF, "before the log terminate");
            //------------------------------------------------------------
            // Since the tasklet is disposed or canceled then we terminate this tasklet.
            //------------------------------------------------------------
            taskletResponse.terminate();
        }
        Trace.trace(TRACE_MASKT, "<- TextExpanderTasklet.service()");
    }

    /**
     * Passes the request to the HexExpanderTasklet service().
     *
     */
    public void hexService(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
    throws TaskletException
    {
        // Calls the parent service directly. This skips the text routing in this class's override.
        Trace.trace(TRACE_MASKT, "<->  TextExpanderTasklet.hexService()");
        //---------------------------------------------------------
        // Pass control the the HexExpanderTasklet for processing.
        //--------------------------------------------------------
        super.service(taskletRequest, taskletResponse);
    }

    /**
     * Retrieves the expander data via the HexExpanderTasklet.
     *
     */
    public DisplayerExpanderData retrieveExpanderData(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse)
    throws TaskletException
    {
        Trace.trace(TRACE_MASKT, "<->  TextExpanderTasklet.retrieveExpanderData()");
        // Delegates to the HexExpanderTasklet implementation unchanged.
        return super.retrieveExpanderData( taskletRequest,  taskletResponse);
    }

    /**
     * Store the caller kind and the text to display.
     *
     */
    public void setUp(int whoIsIt, String textData)
    {
        Trace.trace(TRACE_MASKT, "-> TextExpanderTasklet.setUp()");
        // setUp must run before the initial request for these values to take effect there.
        _whoIsIt     = whoIsIt;
        _textData    = textData;
        Trace.trace(TRACE_MASKF, "whoIsIt="+_whoIsIt);
    }

    /**
     * logException
     */
    public void logException(Throwable exception)
    {
        Trace.trace(TRACE_MASKT, "-> TextExpanderTasklet.logException()");
        Trace.trace(TRACE_MASKF, exception);
        // Exceptions reaching this tasklet are logged under their own id.
        new FrameworkLog(_logInfo, (short) 1364, exception).log();
        Trace.trace(TRACE_MASKT, "<- TextExpanderTasklet.logException()");
    }
}
