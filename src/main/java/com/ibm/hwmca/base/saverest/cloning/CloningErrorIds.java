/*
 * Defines the log identity and the short message ids that the cloning classes pass to FrameworkLog
 * when they record errors.
 */
package com.ibm.hwmca.base.saverest.cloning;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

public interface CloningErrorIds {

    
    /**
     * Shared log info for implementors; CloningBean declares its own static field of the same
     * name, which hides this one in that class.
     */
    public static FrameworkClassLogInfo _logInfo = 
        new FrameworkClassLogInfo((byte) 37,
                "SaveRestCloning");
    
    /**
     * Ids run consecutively from 257 to 265, one per failure point, so each logged error can be
     * told apart by its id.
     */
    public final static short CLONING_TASKLET_MAIN_ERROR = 
                                        257;
    public final static short CLONING_TASKLET_INIT_ERROR = 
        258;
    
    public final static short CLONING_APP_MAIN_ERROR = 
                259;
    public final static short CLONING_ACTION_HANDLER_ERROR = 
                260;
    
    public final static short CLONING_FCS_SERVICE_ERROR = 
                261;

    public final static short CLONING_BEAN_PREPARE_ERROR = 
                262;

	public final static short CLONING_NEXT_BUTTON_ERROR = 
                263;

	public final static short CLONING_SAVE_BUTTON_ERROR = 
                264;

	public final static short CLONING_RESTORE_BUTTON_ERROR = 
                265;

} //CloningErrorIds
