package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.base.pa.domain.ConsoleAnalysisDomain;
import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.domain.DomainManager;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.problem.ProblemFactory;
import com.ibm.hwmca.fw.pa.problem.ProblemManager;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.panel.repair.InitialPanelBean;

import java.util.Map;

/**
 * This class provides the functionality for the InitialPanelBean. The
 * initial panel allows the user to choose between an HMC
 * failure type problem or a classic style menu selection of a serive
 * action already defined for the system.
 */
public class InitialPanelHandler
{
    private static final String TRACE_MASKT = "XRVX041T";
    private static final String TRACE_MASKF = "XRVX041F";
    private static final String TRACE_MASKD = "XRVX041D";
    
    private SynchronousPanelTasklet displayHandle;
   /**
    * Kept in a field so the finally block can close the problem even when the select panel throws.
    */
   private CommonProblem internalProblem = null;
    
    public InitialPanelHandler( SynchronousPanelTasklet displayHandle )
    {
        this.displayHandle = displayHandle;
    }

    /**
     * Loops on the initial panel. Each OK runs either the report-repair flow or the service action
     * menu and then returns here. Any other command ends the method.
     */
    public void display( Map userData ) 
        throws HException 
    {
        Trace.trace(TRACE_MASKT, "-> InitialPanelHandler.display" );
        InitialPanelBean pb = new InitialPanelBean();
        boolean done = false;
        boolean firstPass = true;
        
        while( ! done )
        {
            if ( firstPass )
            {
                // Keep the display handle and erase everything else in the user data map.
                // This assumes that no data originally placed in the map by the panel invoker
                // will be needed by the tasklet.
                // Not an issue because this panel is expected to be the tasklet's first panel
                // so, the only data in the map is the dispaly handle.
                 
            }
            else
            {
                // On later passes user data is reduced to the display handle, so PROBLEM,
                // TOOL_MODE and LAST_PANEL_ACTION from the previous flow do not carry over.
                Object displayHandle = userData.get( "DISPLAY_HANDLE");                 
                userData.clear();
                userData.put("DISPLAY_HANDLE",displayHandle);
            }
            firstPass = false;


            pb = (InitialPanelBean) displayHandle.replace( XFConstants.RES_FILE_NAME,"InitialPanel",pb);
            Trace.trace(TRACE_MASKT, "InitialPanelHandler.display - command:" + pb.getActionCommand() );

            if(pb.getActionCommand().toUpperCase().equals( "OKBUTTON" ) )
            {
                // Only the first selected option is checked; an empty selection shows the panel again.
                String[] selection = pb.getOptionsBGSelection();
                if( selection == null || selection.length == 0 )
                {
                    continue;
                }

                if( selection[0].equals("ReportRepairRB") )
                {
                    ProblemManager pm = ProblemManager.getProblemManager();
                    try
                    {
                        // Creates and opens an internal problem against the console system itself,
                        // with call home off, so the select panel has a problem to work on.
                        ConsoleAnalysisDomain ad = (ConsoleAnalysisDomain)DomainManager.getDomainManager().get(
                            ConsoleAnalysisDomain.CAD_DOMAINID);
                        ConsoleSystem failingSystem = ad.getConsoleSystem();
                        CommonProblem problem = null;
                        ProblemFactory pf = (ProblemFactory) ServiceInterfaces.getFactory( failingSystem, "ProblemFactory" );
                        internalProblem =(CommonProblem)pf.createProblem(failingSystem);
                        internalProblem.setRefcode( "00000000" );
                        internalProblem.setExtension( "00000000" );
                        internalProblem.setCallHome(false);
                        internalProblem.setDescription( new LocalizableText( "com.ibm.hwmca.base.res.text", 
                            "task.repair.nondetected" ));
                         
                        internalProblem.addProblemStatement( 
                            new LocalizableText( "com.ibm.hwmca.base.res.text", "task.repair.nondetected") );
                        pm.open( internalProblem );                    
                    }
                    catch(Exception noop )
                    {
                        // A creation or open failure is only traced. internalProblem is then null
                        // or not opened, and it is still stored under PROBLEM.
                        Trace.trace(TRACE_MASKF, "InitialPanelHandler.display - ignorning internal problem open exception: " + noop );
                    }

                    userData.put( "PROBLEM", internalProblem );
                    // TOOL_MODE is 1 on the report-repair path and 0 on the service action menu
                    // path.
                    Integer toolMode =  new Integer(1);
                    userData.put( "TOOL_MODE", toolMode );

                    try
                    {
                        new SelectPanelHandler( displayHandle ).display( userData );
                    }
                    finally
                    {
                        // The field is cleared first, so if createProblem fails on a later pass
                        // the previous problem is not reused.
                        Problem p = internalProblem;
                        internalProblem = null;
                        // The problem is closed unless its state is 2. Close failures are only
                        // traced, so the loop goes on.
                        if(  p != null && p.getProblemState() != Problem.PROBLEM_STATE_CLOSED )
                        {
                            try{
                                pm.close( p );
                            }
                            catch(Exception noop )
                            {
                                Trace.trace(TRACE_MASKF, "InitialPanelHandler.display - ignorning internal problem close exception: " + noop );
                            }
                        }
                    }
                }
                else
                {
                    Integer toolMode = new Integer(0);
                    userData.put( "TOOL_MODE", toolMode );
                    // Service action selection
                    new SelMenuPanelHandler( displayHandle ).display( userData );
                }
            }
            else
            {
                // Any command other than OK leaves the loop.
                done = true;
            }

        } // End while not done: allows multiple executions of the display
    }
}
