/*
 * Backs the cloning settings panel, which holds a single allow-local-cloning flag. The tasklet
 * puts the stored flag into the data map under DATA_MAP_ALLOW_LOCAL_CLONING, and load copies it
 * into the field. The UI framework then reads and writes the flag through isAllowLocalCloning and
 * setAllowLocalCloning. panelAction posts either a cancel request or the current flag together
 * with the pressed button's command for the tasklet to act on.
 */
package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.fw.tasklet.PanelBean;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskActionEvent;

import java.util.HashMap;
import java.util.Map;

public class CloningSettingsBean extends PanelBean 
	implements CloningConstants
{

     // Instance Variables
    private boolean m_bAllowLocalCloning;


    private static final String TRACE_MASKT = "XSRDCSBT"; //control flow
    private static final String TRACE_MASKF = "XSRDCSBF"; //function flow
    private static final String TRACE_MASKD = "XSRDCSBD"; //data flow
    
    /**
     * Used both as the map key for the flag and as the event name the tasklet dispatches on.
     */
    public static final String DATA_MAP_ALLOW_LOCAL_CLONING = "DataMapAllowLocalCloning";
    public static final String BUTTON_NAME = "ButtonName";
   
    
    public static final String OK_BUTTON = "OKButton";
    public static final String CANCEL_BUTTON = "CancelButton";
    public static final String APPLY_BUTTON = "ApplyButton";
    
    /** Data used to pass information between the task and the bean.
     * This data is set directly by the task and used as a means for communication
     */
    private Map data;
    
    public void panelAction(TaskActionEvent aEvent) {
    	String panelPrefix = this.getMountPrefix();
    	// storeContainer takes the prefix without its trailing dot, e.g. a prefix Settings.
    	// becomes Settings.
    	if (panelPrefix.endsWith(".")) {
    		panelPrefix = panelPrefix.substring(0, panelPrefix.length()-1);
    	}
    	
    	// Storing the container first pushes widget values into setAllowLocalCloning, so the flag
    	// sent below is the one shown on screen.
    	this.userTaskManager.storeContainer(panelPrefix);
    	PanelTaskletRequest request =
			new PanelTaskletRequest(this.getClass().getName());
		
		// Matches either the CancelButton suffix or the CANCEL command; every other command,
		// including OK and Apply, sends the flag.
		if(aEvent.getActionCommand().endsWith(CANCEL_BUTTON) ||
				aEvent.getActionCommand().endsWith("CANCEL")){
			request.setCanceled(); 
		} else {
			request.setData("event",DATA_MAP_ALLOW_LOCAL_CLONING);
			request.setData(DATA_MAP_ALLOW_LOCAL_CLONING, new Boolean(m_bAllowLocalCloning));
			// The tasklet compares this command with APPLY_BUTTON to decide whether to keep the
			// panel open.
			request.setData(BUTTON_NAME,aEvent.getActionCommand());
		}
		this.postTaskletRequest(request);
    }

    public void verifyChanges() 
    throws IllegalUserDataException 
    {
        return;
    }

    public void save() 
    {
    }

    public void load() 
    {
    	// With no map set, load falls back to an empty one, so the flag below ends up false.
    	if(data == null){
    		data = new HashMap();
    	}
    	Boolean allowLocalCloning = (Boolean)data.get(DATA_MAP_ALLOW_LOCAL_CLONING);
    	if(allowLocalCloning != null){    		
    		Trace.trace(TRACE_MASKF, "setting allow local cloning to true");
    		m_bAllowLocalCloning = allowLocalCloning.booleanValue();
    	}else{
    		Trace.trace(TRACE_MASKF, "setting allow local cloning to false");
    		m_bAllowLocalCloning = false;
    	}
    }

	public void setData(Map aData) {
		
		data = aData;
	}
	
    public boolean isAllowLocalCloning() 
    {
    	Trace.trace(TRACE_MASKF, "<> isAllowLocalCloning() returning: " + m_bAllowLocalCloning);
        return m_bAllowLocalCloning;
    }

    public void setAllowLocalCloning(boolean bAllowLocalCloning) 
    throws IllegalUserDataException 
    {
    	Trace.trace(TRACE_MASKT, "<> setAllowLocalCloning(" + bAllowLocalCloning + ")");
        m_bAllowLocalCloning = bAllowLocalCloning;
    }
}
