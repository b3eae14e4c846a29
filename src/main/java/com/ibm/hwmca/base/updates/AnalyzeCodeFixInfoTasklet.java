/*
 * Shows the details of the update selected in the parent tasklet and lets the user open any of its
 * files as text. On the initial request, service fills an InternalCodeFixBean from the parent's
 * selected update and from the row data. It then builds one table row per file, with size and
 * last-modified date looked up under the staging area, and replaces the panel. Later requests go
 * to whichever handler currentPanel holds: the info handler opens a modal browse panel for a
 * chosen file, and the browse handler closes it and switches back. The initial request must come
 * first, because it sets currentPanel and the stagingAreaPath that limits which files may be
 * opened.
 */
package com.ibm.hwmca.base.updates;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.Update;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A panel tasklet that displays information about the code fix.
 **/
public
class AnalyzeCodeFixInfoTasklet extends PanelTasklet
implements AnalyzeConsoleIntCodeConstants,
           UpdatesErrorIds
{
    /** The trace mask used for trace tracing. */
    private static final String TRACE_MASKT = "XMCFACFT";

    /** The trace mask used for failure tracing. */
    private static final String TRACE_MASKF = "XMCFACFF";

    /** The trace mask used for data tracing. */
    private static final String TRACE_MASKD = "XMCFACFD";

    // Current panel data members
    /** Current panel.  */
    private PanelHandler currentPanel;

    /** Staging area path of the update whose files are shown. */
    private String stagingAreaPath;

	/** Defines the FrameworkClassLogInfo instance. */
	private static final FrameworkClassLogInfo classLogInfo =
		new FrameworkClassLogInfo(
			(byte) 2,
			"AnalyzeCodeFixInfoTasklet");

    /**
     * Handles the requests of this tasklet, building the code fix
     * information panel on the initial request and passing later
     * requests to the current panel handler.
     *
     * @param  request
     * @param  response
     * @throws TaskletException
     **/
    public
    void
    service(PanelTaskletRequest request,
            PanelTaskletResponse response)
    throws TaskletException
    {
        Trace.trace(TRACE_MASKT,
                    "-> AnalyzeCodeFixInfoTasklet.service()");
        try
        {
            // The first request builds the panel, and every later request is passed to the handler
            // stored in currentPanel by an earlier call.
            if (request.isInitialRequest())
            {
                // Get initial data
                String[] rowData
                    = (String[]) request.getData("rowData");
                // This cast sits outside the inner try blocks. A parent of any other type throws
                // ClassCastException, which the outer catch turns into task termination.
                AnalyzeConsoleIntCodeTasklet parent
                    = (AnalyzeConsoleIntCodeTasklet) getParent();
                Update update = parent.getSelectedUpdate();
                InternalCodeFixBean bean = new InternalCodeFixBean();

                // set up info in bean
                try
                {
                    // Each getter needs the update to be an MCF. For any other type the first cast
                    // throws, and the catch below fills all three bean fields with empty strings
                    // instead. A null update passes the cast but fails on the call, which ends the
                    // task through the outer catch.
                    bean.setFileNamOutput(((MCF) update).getControlFileName());
                    bean.setAuthorOutput(((MCF) update).getAuthor());
                    bean.setStagingAreaPath(((MCF) update).getStagingAreaPath());
                    Trace.trace(TRACE_MASKD,
                        "  File name: "
                        + ((MCF) update).getControlFileName());
                    Trace.trace(TRACE_MASKD,
                        "    Staging area path: "
                        + ((MCF) update).getStagingAreaPath());
                    Trace.trace(TRACE_MASKD,
                        "  Author: "
                        + ((MCF) update).getAuthor());
                }
                catch (ClassCastException cce)
                {
                   Trace.trace(TRACE_MASKF,
                         "   AnalyzeCodeFixInfoTasklet.service()"
                         + " - caught exception: "
                         + cce);
                   bean.setFileNamOutput("");
                   bean.setAuthorOutput("");
                   bean.setStagingAreaPath("");
                   Trace.trace(TRACE_MASKD,
                         "   AnalyzeCodeFixInfoTasklet.service()"
                         + " - File name: "
                         + " [empty string] "
                         + " Author: " 
                         + " [empty string]");
                }

                // rowData must hold at least seven entries, since indices 2 to 6 are read here and
                // 0 and 1 are not used by this tasklet. A shorter array throws and terminates the
                // task.
                bean.setGrpNumOutput(rowData[2]);
                bean.setStatusOutput(rowData[3]);
                bean.setDateOutput(rowData[4]);
                bean.setTimeOutput(rowData[5]);
                bean.setDescriptOutput(rowData[6]);

                // trace method run info
                Trace.trace(TRACE_MASKD,
                            "  Level: "
                            + rowData[2]);
                Trace.trace(TRACE_MASKD,
                            "  Status: "
                            + rowData[3]);
                Trace.trace(TRACE_MASKD,
                            "  Date of last update: "
                            + rowData[4]);
                Trace.trace(TRACE_MASKD,
                            "  Time of last update: "
                            + rowData[5]);
                Trace.trace(TRACE_MASKD,
                            "  Description: "
                            + rowData[6]);

                // list of files and modules
		List filenames;
		List modules;

                try
                {
                   // When the update is not an MCF, the cast throws before either list is read.
                   // The catch then supplies two empty lists, so the table below ends up with no
                   // rows.
                   filenames = ((MCF) update).getFileNames();

                   // trace filenames
                   Trace.trace(TRACE_MASKD,
                               "   AnalyzeCodeFixInfoTasklet.service()"
                               + " - The "
                               + Integer.toString(filenames.size())
                               + " filenames are: ");
                   Iterator iterator = filenames.iterator();
                   while (iterator.hasNext())
                   {
                       String fname = (String) iterator.next();
                       Trace.trace(TRACE_MASKD,
                                   "    > "
                                   + fname);
                   }
   
                   // The module list is paired by position with the file name list, so module i
                   // belongs to file i in the table.
                   modules =  ((MCF) update).getModuleNames();
                   // trace modules
                   Trace.trace(TRACE_MASKD,
                               " [AnalyzeConsoleIntCodePanelHandler.service()]"
                               + " The "
                               + Integer.toString(modules.size())
                               + " modules are: ");
                   iterator = modules.iterator();
                   while (iterator.hasNext())
                   {
                       String mod = (String) iterator.next();
                       Trace.trace(TRACE_MASKD,
                                   "    > "
                                   + mod);
                   }
                }
                catch (ClassCastException cce)
                {
                   Trace.trace(TRACE_MASKF,
                         "   AnalyzeCodeFixInfoTasklet.service()"
                         + " - caught exception: "
                         + cce);
                   // ensure loop (below) will have no iterations
                   filenames = new ArrayList();
                   // Both lists are replaced together, so the paired iteration below never sees
                   // only one of them.
                   modules = new ArrayList();
                }

                // contains modules from modules table
                // (in this case, a list parallel to 'filenames')
                List modulesTableData = new ArrayList(filenames.size());

                // prior to loop, get staging area
                String stagingArea = (update instanceof MCF)
                    ? ((MCF) update).getStagingAreaPath() : "";
                // The path is kept in the field because the info panel handler checks every
                // requested file against it later. It is an empty string when the update is not an
                // MCF.
                stagingAreaPath = stagingArea;
                // Both formatters use the default locale's SHORT style. They are created once
                // here, outside the loop, and reused for every row.
                DateFormat dfDate
                    = DateFormat.getDateInstance(DateFormat.SHORT);
                DateFormat dfTime
                    = DateFormat.getTimeInstance(DateFormat.SHORT);



                Iterator fileIterator = filenames.iterator();
                Iterator modIterator = modules.iterator();
                // The loop runs once per file name and takes the next module on each pass. If
                // modules has fewer entries than filenames, modIterator.next() throws
                // NoSuchElementException and the outer catch ends the task.
                while (fileIterator.hasNext())
                {

                    String currentFileName = (String) fileIterator.next();
                    String currentModName = (String) modIterator.next();

                    // row info for module table
                    String[] rowInfo = new String[5];
                    // Row layout: 0 file name, 1 module, 2 size in bytes, 3 date, 4 time.
                    rowInfo[0] = currentFileName;
                    rowInfo[1] = currentModName;

                    // create file for current file
                    File currentFile
                        = new File(stagingArea, currentFileName);
                    // The full resolved path is traced so a missing file can be matched to the
                    // location that was probed.
                    Trace.trace(TRACE_MASKF,
                        "   AnalyzeCodeFixInfoTasklet.service()"
                        + " - current file is ["
                        + currentFile.getPath()
                        + "]");
                    // if file exists, can proceed
                    boolean fileExists = currentFile.exists();
                    // get length
                    if (!fileExists)
                    {
                        // A dash means the file was not found, while an empty string below means
                        // reading its attributes was refused by a SecurityException.
                        rowInfo[2] = "-";    // file not found
                    }
                    else
                    {
                        try
                        {
                            // For example, a 2048-byte file gives "2048".
                            rowInfo[2] = Long.toString(currentFile.length());
                        }
                        catch (SecurityException se)
                        {
                            Trace.trace(TRACE_MASKF,
                                " [AnalyzeConsoleIntCodePanelHandler.service()]"
                                + " caught exception on length(): "
                                + se);
                            rowInfo[2] = "";
                        }
                    }
                    // get dates
                    if (!fileExists)
                    {
                        rowInfo[3] = "-";    // file not found
                        rowInfo[4] = "-";
                    }
                    else
                    {
                        try
                        {
                            // lastModified is in milliseconds since the epoch. Date and time go in
                            // separate columns, each formatted from the same instant.
                            Date theDate
                                = new Date(currentFile.lastModified());
                            rowInfo[3] = dfDate.format(theDate);
                            rowInfo[4] = dfTime.format(theDate);
                        }
                        catch (SecurityException se)
                        {
                            Trace.trace(TRACE_MASKF,
                                "   AnalyzeCodeFixInfoTasklet.service()"
                                + " - caught exception on lastModified(): "
                                + se);
                            rowInfo[3] = "";
                            rowInfo[4] = "";
                        }
                    }

                    // trace row contents
                    Trace.trace(TRACE_MASKD,
                        "   AnalyzeCodeFixInfoTasklet.service()"
                        + " - rowInfo contains:");
                    Trace.trace(TRACE_MASKD,
                        "    filename: "
                        + rowInfo[0]);
                    Trace.trace(TRACE_MASKD,
                        "    module: "
                        + rowInfo[1]);
                    Trace.trace(TRACE_MASKD,
                        "    size: "
                        + rowInfo[2]);
                    Trace.trace(TRACE_MASKD,
                        "    date: "
                        + rowInfo[3]);
                    Trace.trace(TRACE_MASKD,
                        "    time: "
                        + rowInfo[4]);

                    // add row to table of modules
                    modulesTableData.add(rowInfo);
                }

                bean.setTableData(modulesTableData);

                // The handler is set before the panel is shown, so the first reply from
                // InternalCodeFixPanel is routed to InternalCodeChangePanelHandler.
                currentPanel = InternalCodeChangePanelHandler;
                response.replace
                    ("com.ibm.hwmca.base.updates.res.AnalyzeConsoleIntCodeRes",
                     "InternalCodeFixPanel",
                     bean);
            }
            else
            {
                // This relies on the initial request having set currentPanel. If it is still null,
                // the resulting exception is caught below and ends the task.
                currentPanel.service(request, response);
            }
        }
        catch (Exception e)
        {
            // Any exception not handled above is traced, printed, logged with id -4348, and the
            // task is then terminated.
            Trace.trace(TRACE_MASKT,
                        "   AnalyzeCodeFixInfoTasklet.service()"
                        + " - caught exception: "
                        + e);
            e.printStackTrace();
            new FrameworkLog(classLogInfo,
                             (short) -4348,
                             e).log();
            Trace.trace(TRACE_MASKT,
                        "   AnalyzeCodeFixInfoTasklet.service()"
                        + " - Terminate task due to unrecoverable error.");
            response.terminate();
        }
        Trace.trace(TRACE_MASKT,
                    "<- AnalyzeCodeFixInfoTasklet.service()");
    }

    /** panel handler interface */

    interface PanelHandler
    {
        /**
         * One method per panel; the tasklet swaps implementations through currentPanel to change
         * which panel receives requests.
         */
        void service(PanelTaskletRequest request,
                     PanelTaskletResponse response)
        throws TaskletException;
    }

    // The handler for the code fix information panel; opens a selected
    // file in the browse data panel.
    private PanelHandler InternalCodeChangePanelHandler
     = new PanelHandler()
    {
        public
        void
        service(PanelTaskletRequest request,
                PanelTaskletResponse response)
        throws TaskletException
        {
            Trace.trace(TRACE_MASKT,
                        "-> AnalyzeCodeFixInfoTasklet."
                        + "InternalCodeChangePanelHandler.service()");
            // Closing or cancelling the info panel disposes it without reading the file data.
            if (request.isDisposed() || request.isCanceled())
            {
                response.dispose();
                Trace.trace(TRACE_MASKT,
                            "<- AnalyzeCodeFixInfoTasklet."
                            + "InternalCodeChangePanelHandler.service()");
                return;
            }
            
            // Get initial data
            String updateFileName
                = (String) request.getData("file");
            Trace.trace(TRACE_MASKF,
                        "   AnalyzeCodeFixInfoTasklet."
                        + "InternalCodeChangePanelHandler.service()"
                        + " - The Update file: '"
                        + updateFileName
                        + "'");

            byte[] bArray = null;

       	    // input the (binary) file
            try
            {
                File inputFile = new File(updateFileName);
                // The file is read only when its canonical path lies under the staging area.
                // Otherwise bArray stays null and the request ends with noAction.
                if (isInStagingArea(inputFile))
                {
                    FileInputStream in = new FileInputStream(inputFile);
                    // The buffer is sized from the file length, cast to int, and filled by a
                    // single read call.
                    bArray = new byte[(int) inputFile.length()];
                    in.read(bArray);
                    in.close();
                }
                else
                {
                    Trace.trace(TRACE_MASKF,
                                "   AnalyzeCodeFixInfoTasklet."
                                + "InternalCodeChangePanelHandler.service()"
                                + " - file is outside the staging area: '"
                                + updateFileName
                                + "'");
                }
            }
            catch (IOException ioe)
            {
                // On a read failure bArray may already be allocated, so the bean is still built
                // from whatever bytes the buffer holds.
                Trace.trace(TRACE_MASKF,
                            "   AnalyzeCodeFixInfoTasklet."
                            + "InternalCodeChangePanelHandler.service()"
                            + " - caught IOException: "
                            + ioe);
            }
            catch (SecurityException se)
            {
                Trace.trace(TRACE_MASKF,
                            "   AnalyzeCodeFixInfoTasklet."
                            + "InternalCodeChangePanelHandler.service()"
                            + " - caught exception on length(): "
                            + se);
            }


            // set up bean
            if (null != bArray)
            {
                // The bytes are decoded with the platform default charset.
                String fileText = new String(bArray);
                BrowseDataBean bean
                    = new BrowseDataBean();
                bean.setBrowseDataOutput(fileText);
                bean.setTitle(updateFileName);
                // Switching handlers before opening the child makes the browse panel's next
                // request go to BrowseDataPanelHandler.
                currentPanel = BrowseDataPanelHandler;
                response.openModalChild
                    ("com.ibm.hwmca.base.updates.res.AnalyzeConsoleIntCodeRes",
                     "BrowseDataPanel",
                     bean);
            }
            else
            {
                // Nothing is opened when the file was outside the staging area or its buffer was
                // never created.
                response.noAction();
            }
            Trace.trace(TRACE_MASKT,
                        "<- AnalyzeCodeFixInfoTasklet."
                        + "InternalCodeChangePanelHandler.service()");
        }
    };

    // The handler for the panel that displays a text datafile.
    private PanelHandler BrowseDataPanelHandler
    = new PanelHandler()
    {
        public
        void
        service(PanelTaskletRequest request,
                PanelTaskletResponse response)
        throws TaskletException
        {
            Trace.trace(TRACE_MASKT,
                "-> AnalyzeCodeFixInfoTasklet.BrowseDataPanelHandler.service()");

            // Any request from the browse panel closes it and hands control back to the info panel
            // handler, so another file can be opened.
            currentPanel = InternalCodeChangePanelHandler;
            response.dispose();

            Trace.trace(TRACE_MASKT,
                "<- AnalyzeCodeFixInfoTasklet.BrowseData.service()");
        }
    };


    /**
     * Tells whether the given file lies within the staging area.
     */
    private boolean isInStagingArea(File file) throws IOException
    {
        // A null path is treated as empty. Appending a separator makes the prefix test match whole
        // directories only: with base /stage, the file /stage/a passes, /stage2/a fails, and
        // /stage/../etc/x fails because it becomes /etc/x once made canonical.
        String base = new File(stagingAreaPath == null ? "" : stagingAreaPath)
            .getCanonicalPath();
        if (!base.endsWith(File.separator))
        {
            base = base + File.separator;
        }
        // getCanonicalPath resolves symbolic links and dot segments before the comparison and may
        // throw IOException, which the caller catches.
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Logs the caught exception.
     *
     * @param  throwable
     */
    public
    void
    logException(Throwable throwable)
    {
        Trace.trace(TRACE_MASKT,
                    "-> AnalyzeCodeFixInfoTasklet.logException()");
		Trace.trace(TRACE_MASKT,
		            "   processing exception: "
		            + throwable);
		// Logged under id -4346, unlike the -4348 used when service itself fails.
		new FrameworkLog(classLogInfo,
		                 (short) -4346,
		                 throwable).log();
        Trace.trace(TRACE_MASKT,
                    "<- AnalyzeCodeFixInfoTasklet.logException()");
    }
}
