package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelBean;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides the functionality common to all panel handlers.
 *
 */
public class CommonPanelFunctions 
{

/**
 * Launches the problem analysis flow on call from the repair flow.
 * The parameter list for problem analysis consists of a map with two items

 * @param    bean       the current panel bean.
 * @param    userData   problem user data map.
 */
    public static SynchronousPanelBean launchProblemAnalysis( SynchronousPanelBean bean, Map userData )  
    {
        // userData must hold DISPLAY_HANDLE and a CommonProblem under PROBLEM. A missing problem
        // throws NullPointerException at getProblemNumber.
        SynchronousPanelTasklet displayHandle = (SynchronousPanelTasklet)userData.get("DISPLAY_HANDLE");
        Map parmmap = new HashMap();
        CommonProblem problem = (CommonProblem)userData.get( "PROBLEM" );
        // Each parameter value is a one-element String array, so problem 42 is passed as {"42"}.
        parmmap.put( "problem", new String[] { String.valueOf( problem.getProblemNumber() ) } );
        PASystem failingSystem = problem.getFailingSystem();
        parmmap.put( "system", new String[] { failingSystem.getMOSystemName() } );
        
        DisplayAreaDescriptorDelegate tdd = new DisplayAreaDescriptorDelegate(
            "com.ibm.hwmca.xfw.pa.tasks.spi.ProblemAnalysisServerSubTasklet",parmmap);
        tdd.setMountPoint(null);
        // The bean passed in is replaced by the bean the subtasklet ends with.
        bean = displayHandle.delegateToSubtasklet(tdd);      
        return bean;
    }

}
