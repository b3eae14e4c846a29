/*
 * Shows the description panel in a loop until it ends with anything other than a reset. On OK the
 * entered description is stored in the user data map under FIX_DESCRIPTION and
 * XRVUtils.closeProblemAndServiceAction is called with that map. Any other command ends the loop
 * with no further change. Each pass records the upper-cased command under LAST_PANEL_ACTION for
 * the caller.
 */
package com.ibm.hwmca.xfw.repair.panel;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.tasklet.SynchronousPanelTasklet;
import com.ibm.hwmca.xfw.panel.repair.DescPanelBean;
import com.ibm.hwmca.xfw.repair.utils.XRVUtils;

import java.util.Map;

/**
 * This class provides the functionality for the DescPanelBean.
 *
 */

public class DescPanelHandler 
{
    private static final String TRACE_MASKT = "XRVX046T";
    private static final String TRACE_MASKF = "XRVX046F";
    private static final String TRACE_MASKD = "XRVX046D";
    
    private SynchronousPanelTasklet displayHandle;
    
    public DescPanelHandler( SynchronousPanelTasklet displayHandle )
    {
     this.displayHandle = displayHandle;
    }

    public void display( Map userData ) 
        throws HException 
    {
        DescPanelBean pb = new DescPanelBean();
        boolean done = false;
        boolean firsttime = true;
        
        while( ! done )
        {
            if ( firsttime )
            {
                firsttime = false;
                pb.setBeanName("DescPanelBean");
                // The first pass shows the panel from the resource file under the bean name set
                // just above; later passes refresh it through update with that same name.
                pb = (DescPanelBean)displayHandle.replace(XFConstants.RES_FILE_NAME,"DescPanel",pb);
            }                
            else
            {
                pb = (DescPanelBean)displayHandle.update("DescPanelBean",pb);
            }
            
            // Written on every pass, so after the loop it holds the command that ended the panel.
            userData.put( "LAST_PANEL_ACTION", pb.getActionCommand().toUpperCase() );
        
            String command = pb.getActionCommand().toUpperCase();
            done = true;
    
            if ( command.equals("OKBUTTON") || command.equals("RESETBUTTON"))
            {
                if ( command.equals("RESETBUTTON") )
                {
                    // Reset empties the description and keeps the loop going, so the next pass
                    // redisplays the cleared bean.
                    pb.setDescription( "" );
                    // Update the bean
                    done = false;
                }
                else 
                {

                    userData.put( "FIX_DESCRIPTION", pb.getDescription() ); 
                    // The description goes into the map first because closeProblemAndServiceAction
                    // receives only the map.
                    XRVUtils.closeProblemAndServiceAction( userData );

                }
            }                    
        }
    }
}
