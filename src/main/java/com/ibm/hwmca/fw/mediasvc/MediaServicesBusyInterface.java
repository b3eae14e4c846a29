package com.ibm.hwmca.fw.mediasvc;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.util.LocalizableText;

/**
 * This interface defines a proper abstraction for callback routines that want
 * to notify the Media Services Client that we would like to let the panel that
 * we're in show the BUSY taskbar.
 * 
 * The implementing class provides isBusyDesired(), which tells the caller
 * whether such a busy taskbar is desired, getBusyMessage(), which returns the
 * LocalizableText to be used, and getPanelTasklet().
 * 
 *  
 */
public interface MediaServicesBusyInterface {

    /**
     * Indicates whether the busy taskbar should be displayed or not.
     * @return boolean
     */
    public abstract boolean isBusyDesired();

    /**
     * Returns the LocalizableText that can be displayed on the busy taskbar.
     * 
     * @return LocalizableText
     */
    public abstract LocalizableText getBusyMessage();
    
    /**
     * Get the PanelTasklet from the Busy interface.
     *
     * @return PanelTasklet
     */
    public abstract PanelTasklet getPanelTasklet();
    
}
