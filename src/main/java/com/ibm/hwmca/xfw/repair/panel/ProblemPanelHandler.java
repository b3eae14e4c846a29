/*
 * Drives one repair of a problem. It logs a started or resumed history event, then loops between
 * the problem panel and the action selection panel. It reads PROBLEM (a CommonProblem) and REPAIR
 * (a ServiceAction) from the user data map and shares the map with the sub-handlers it calls. The
 * sub-handlers report back through LAST_PANEL_ACTION and the PROBLEM_NOT_FIXED key. A repair is
 * marked delayed again when the user delays it, or when a resumed repair ends without OK.
 */
package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.history.HistoryEntry;
import com.ibm.hwmca.fw.service.serviceaction.ServiceAction;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.ProblemDataConstants;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.panel.repair.ProblemPanelBean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This class provides the functionality for the ProblemPanelBean. 
 *
 */

public class ProblemPanelHandler 
{
    private static final String TRACE_MASKT = "XRVX043T";
    private static final String TRACE_MASKF = "XRVX043F";
    private static final String TRACE_MASKD = "XRVX043D";
    
    private SynchronousPanelTasklet displayHandle;

    public ProblemPanelHandler( SynchronousPanelTasklet displayHandle )
    {
        Trace.trace(TRACE_MASKT, "<> ProblemPanelHandler ctor" );
        this.displayHandle = displayHandle;
    }

    public void display( Map userData ) 
        throws HException 
    {
        CommonProblem problem = (CommonProblem)userData.get( "PROBLEM" );
        // A missing REPAIR entry makes the isDelayed call below throw NullPointerException.
        ServiceAction serviceAction = (ServiceAction)userData.get( "REPAIR" );
        boolean newProblem = false;

        // Captured before the flag is cleared, so the rest of the method still knows the repair
        // was resumed.
        boolean repairDelayedAtStart = serviceAction.isDelayed();
        if( repairDelayedAtStart  )
        {
            serviceAction.setDelayed( false );
            problem.serviceHistoryEvent(new HistoryEntry( ProblemDataConstants.XSH_REPAIR_RESUMED ) );
        }
        else
        {
            problem.serviceHistoryEvent(new HistoryEntry( ProblemDataConstants.XSH_REPAIR_STARTED ) );
        }

        boolean firstPass = true;
        boolean done = false;
        // panel navigation target: 1 shows the problem panel,
        // 2 goes straight to the action selection panel
        int path = 1;
        while ( ! done )
        {
            if( firstPass )
            {
                if( repairDelayedAtStart )
                {
                    // A resumed repair skips the problem panel and goes straight to action
                    // selection; after the first pass, path changes only in the not-fixed branch.
                    path = 2;
                }
                else
                {
                    path = 1;
                }
                firstPass = false;
            }
            if( path == 2 )
            {
                    // On return the loop falls through to the not-fixed check below.
                    new SelectActionPanelHandler( displayHandle ).display( userData );
            }
            else 
            {
                ProblemPanelBean bean = new ProblemPanelBean();
                bean.load();
                buildOutput( userData, bean );

                String problemType = problem.getProblemType();
                String panelToDisplay = null;

                // A null or any other problem type shows RecordFruPanel; only type "1" shows
                // HMCProblemPanel.
                if(problemType != null && problemType.equals("1") )
                {
                    panelToDisplay = "HMCProblemPanel";
                }
                else
                {
                    panelToDisplay = "RecordFruPanel";
                }

                bean = (ProblemPanelBean)displayHandle.replace(XFConstants.RES_FILE_NAME,panelToDisplay,bean);
                String event = bean.getActionCommand().toUpperCase();
                // Sub-handlers called later overwrite this entry, so the checks below read their
                // result, not this panel's.
                userData.put( "LAST_PANEL_ACTION", event );

                // if the user wants to view the service panels, stay on the same
                // panel until the user has finished viewing them
                if( event.equals("ViewServicePanelsButton".toUpperCase())) 
                {
                    // Problem analysis is launched again for as long as it returns this same
                    // command; the first other command then drives the delay and OK checks.
                    while(event.equals("ViewServicePanelsButton".toUpperCase()))
                    {
                        bean = (ProblemPanelBean)CommonPanelFunctions.launchProblemAnalysis( 
                            bean, userData );
                        event = bean.getActionCommand().toUpperCase();
                    }
                }

                if( event.equals("DELAYREPAIRBUTTON") )
                {
                    serviceAction.setDelayed( true );
                    problem.serviceHistoryEvent(new HistoryEntry( ProblemDataConstants.XSH_REPAIR_SUSPENDED ) );
                    done = true;
                    // Since done is true the continue ends the loop here, skipping the final block
                    // so that a resumed repair does not log a second SUSPENDED event.
                    continue;
                }
                else
                {
                    if( event.equals("OKBUTTON") )
                    {
                        // Show this panel again unless the next panel ended with OK
                        new SelectActionPanelHandler( displayHandle ).display( userData );
                        // Any ending other than OK leaves path at 1 and shows the problem panel
                        // again; in that case the not-fixed check is skipped on this pass.
                        if( ! ((String)userData.get( "LAST_PANEL_ACTION" )).equals( "OKBUTTON" ) )
                        {
                            continue;
                        }
                    }
                }
            }

            // The key is removed as soon as it is seen, so one not-fixed report sends the user
            // back to the problem panel only once.
            if( userData.get("PROBLEM_NOT_FIXED") != null )
            {
                userData.remove( "PROBLEM_NOT_FIXED" );
                // Problem not fixed; show the problem panel again
                path = 1;
                continue;
            }
            done = true;
            // Example: a resumed repair whose action panel ends with anything but OKBUTTON is
            // marked delayed again and logs SUSPENDED, so it can be resumed later.
            if( repairDelayedAtStart && ! ((String)userData.get( "LAST_PANEL_ACTION" )).equals( "OKBUTTON" ) )
            {
                serviceAction.setDelayed( true );
                problem.serviceHistoryEvent(new HistoryEntry( ProblemDataConstants.XSH_REPAIR_SUSPENDED ) );
            }
        }   
        Trace.trace(TRACE_MASKT, "<- ProblemPanelHandler.display" );
    }

    
    /**
     * Fills the bean's documentation field with an HTML list of three localized text lines
     * separated by breaks. When the problem has parts, it also fills the FRU table. Throws
     * HException if PROBLEM is not a CommonProblem, including when it is missing.
     */
    private void buildOutput( Map userData, ProblemPanelBean bean ) throws HException
    {
        Problem p = (Problem)userData.get("PROBLEM"); 
        List paFruList = null;

        if( p instanceof CommonProblem )
        {
            paFruList = ((CommonProblem)p).getParts();
        }
        else
        {
            throw new HException("ProblemPanelHandler requires selected problem to be a CommonProblem; found: " + p );
        }
        LinkedList doclist = new LinkedList();
        LocalizableText br = new LocalizableText( "<br>" );
        doclist.addLast( new LocalizableText( "<HTML>" ));
        doclist.addLast( new LocalizableText( "com.ibm.hwmca.base.res.text", "perfcons.binder" ));
        doclist.addLast( br );
        doclist.addLast( new LocalizableText( "com.ibm.hwmca.base.res.text", "perfcons.manual" ));
        doclist.addLast( br );
        doclist.addLast( new LocalizableText( "com.ibm.hwmca.base.res.text", "perfcons.chapter" ));
        doclist.addLast( new LocalizableText( "</HTML>" ));
        bean.setDocumentationOutput(doclist);

        if(paFruList != null && paFruList.size() > 0)
        {
            // build the FRU table: location and part number per row
            Iterator pafrus = paFruList.iterator();
            // The table is cleared and refilled only when there is at least one part.
            bean.clearFruTable();
            int row = 0;
            while(pafrus.hasNext())
            {
                CommonPaFru pafru = (CommonPaFru)pafrus.next();
                // Each row holds the FRU's location in cell 0 and its part number in cell 1. Rows
                // are numbered from 0 in the order of the parts list.
                Serializable[] singleRow = new Serializable[2];
                singleRow[0] = pafru.getLocation();
                singleRow[1] = pafru.getPartNumber();
                bean.setFruTableRowAt( row, singleRow);                    
                row++;                        
            }
        }
        
    }
}
