package com.ibm.hwmca.fw.rsf;

/**
 * This interface is used to provide defined identifiers for the Framework packaged classes
 * within the rsf sub-package.
 *
 */

public interface RsfErrorIds {
    /** Unable to read RSF configuration.
     */
    public final static short CONFIG_ERROR = 1136;
    
    /** Unable to construct an object.
     */
    public final static short CONSTRUCT_ERROR = 1137;
    
    /** Unable to persist an object.
     */
    public final static short PERSISTENCE_ERROR = 1138;
    
    /** Unable to load or create an internal task.
     */
    public final static short TASK_ERROR = 1139;
    
    /** Unable to load or create a processing tasklet.
     */
    public final static short TASKLET_ERROR = 1140;
    
    /** Unable to load or create a processing bean.
     */
    public final static short BEAN_ERROR = 1141;
    
    
}
