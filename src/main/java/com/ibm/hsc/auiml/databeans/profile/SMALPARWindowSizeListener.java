/*
 * Handles action events by asking the panel manager given at construction to apply pending changes
 * of one fixed advanced window size spinner component; the event is never inspected, so every
 * action does the same thing.
 */
package com.ibm.hsc.auiml.databeans.profile;

import com.ibm.ui.framework.swing.EventHandler;
import com.ibm.ui.framework.swing.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SMALPARWindowSizeListener
    extends EventHandler
    implements ActionListener
{
    
    PanelManager _currentPM = null;
    
    public SMALPARWindowSizeListener(PanelManager pm)
    {   
        super(pm);
        _currentPM = pm;
    }
    
    public void actionPerformed(ActionEvent evt)
    {
        // Call "applyChanges" function on the spinner component.
        String component = "SMAMain.SMAAdvanced.WindowSizeSpinner";
        
        _currentPM.applyChanges(component);
    }
}
