/*
 * Shows a read-only machine information panel for the problem stored under PROBLEM in the user
 * data map. The problem must be a CommonProblem; otherwise display traces and throws HException.
 * Before the panel is built, the managed system is looked up by the failing system's machine type,
 * model and serial number. The panel then shows those three values, the problem's PMH and a fixed
 * system name. A bean setup error is rethrown as HException.
 */
package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystemManager;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.panel.repair.MachineInfoPanelBean;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Map;

/**
 * This class provides the functionality for the MachineInfoPanelBean.
 *
 */
public class MachineInfoPanelHandler 
{
    private static final String TRACE_MASKT = "XRVX042T";
    private static final String TRACE_MASKF = "XRVX042F";
    private static final String TRACE_MASKD = "XRVX042D";
    
    private SynchronousPanelTasklet displayHandle;
    
    public MachineInfoPanelHandler( SynchronousPanelTasklet displayHandle )
    {
        Trace.trace( TRACE_MASKT, "<> MachineInfoPanelHandler ctor");
        this.displayHandle = displayHandle;
    }
    
    public void display( Map userData ) 
        throws HException 
    {
        // A missing entry fails the instanceof test and reaches the else branch, whose message
        // then shows null.
        Problem problem = (Problem)userData.get( "PROBLEM"  );
        if( problem instanceof CommonProblem )
        {
            CommonProblem promoteProblem = (CommonProblem)problem;
            // make sure we have a system object
            ManagedSystemManager.getManager().getManagedSystem(
                    promoteProblem.getFailingSystem().getMachineType(),
                    promoteProblem.getFailingSystem().getMachineModel(),
                    promoteProblem.getFailingSystem().getMachineSerial()
            );
            try
            {
                MachineInfoPanelBean mipBean = new MachineInfoPanelBean();
                mipBean.load();
                // The system name is always the fixed text "Local"; only type, model, serial
                // number and PMH come from the problem.
                mipBean.setSystemNameOutput( "Local" ); 
                mipBean.setMachineTypeOutput(promoteProblem.getFailingSystem().getMachineType()); 
                mipBean.setMachineModelOutput(promoteProblem.getFailingSystem().getMachineModel());
                mipBean.setMachineSerialNumberOutput(promoteProblem.getFailingSystem().getMachineSerial());
                mipBean.setMachinePMHOutput(promoteProblem.getPMH());
                mipBean = (MachineInfoPanelBean)displayHandle.replace(XFConstants.RES_FILE_NAME,
                    "MachineInfoPanel",mipBean);
            }
            catch( IllegalUserDataException iude )
            {
                Trace.trace( TRACE_MASKT, "<-! MachineInfoPanelHander ctor; IllegalUserDataException setting up panel["+iude+"]");
                // Wrapped so that display only ever throws HException.
                throw new HException( iude );
            }
        }
        else
        {
            Trace.trace( TRACE_MASKT, "<-! MachineInfoPanelHandler requires a CommonProblem; found ["+ problem + "]" );
            throw new HException( "MachineInfoPanelHandler requires a CommonProblem; found ["+ problem + "]" );
        }
    }  
}
