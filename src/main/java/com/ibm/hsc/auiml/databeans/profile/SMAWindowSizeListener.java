package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Applies changes to the window size spinner that belongs to the
 * window size panel of the current panel manager. The spinner name is built
 * by replacing the "WindowSizePanel" part of the panel name (and everything
 * after it) with "WindowSizeSpinner".
 */

public class SMAWindowSizeListener
    extends EventHandler
    implements ActionListener
{
    PanelManager _currentPM = null;
    
    public SMAWindowSizeListener(PanelManager pm)
    {   
        super(pm);
        _currentPM = pm;
    }
    
    /**
     * The manager's name must contain "WindowSizePanel". Otherwise indexOf returns -1 and
     * substring throws StringIndexOutOfBoundsException.
     */
    public void actionPerformed(ActionEvent evt)
    {
        // Call "applyChanges" function on the spinner component whether it is
        // selected, unselected or changed.
        String component = _currentPM.getName();
        
        // Get the position of the window size panel part in the name.
        int index = component.indexOf("WindowSizePanel");
        
        // Construct the spinner name.
        component = component.substring(0,index) + "WindowSizeSpinner";
        
        // For example, "SMAMain.SMAAdvanced.WindowSizePanel" yields
        // "SMAMain.SMAAdvanced.WindowSizeSpinner", and anything after the panel part is dropped.
        _currentPM.applyChanges(component);
    }
    
    /**
     * These subclasses add no behaviour. Each one is the same handler under its own class name.
     */
    public static class SMAWindowSizeListener1 extends SMAWindowSizeListener{
    	public SMAWindowSizeListener1(PanelManager pm){
    		super(pm);
    	}
    }
    public static class SMAWindowSizeListener2 extends SMAWindowSizeListener{
    	public SMAWindowSizeListener2(PanelManager pm){
    		super(pm);
    	}
    }
    public static class SMAWindowSizeListener3 extends SMAWindowSizeListener{
    	public SMAWindowSizeListener3(PanelManager pm){
    		super(pm);
    	}
    }
    public static class SMAWindowSizeListener4 extends SMAWindowSizeListener{
    	public SMAWindowSizeListener4(PanelManager pm){
    		super(pm);
    	}
    }
    public static class SMAWindowSizeListener5 extends SMAWindowSizeListener{
    	public SMAWindowSizeListener5(PanelManager pm){
    		super(pm);
    	}
    }
    public static class SMAWindowSizeListener6 extends SMAWindowSizeListener{
    	public SMAWindowSizeListener6(PanelManager pm){
    		super(pm);
    	}
    }
    public static class SMAWindowSizeListener7 extends SMAWindowSizeListener{
    	public SMAWindowSizeListener7(PanelManager pm){
    		super(pm);
    	}
    }
    public static class SMAWindowSizeListener8 extends SMAWindowSizeListener{
    	public SMAWindowSizeListener8(PanelManager pm){
    		super(pm);
    	}
    }
}
