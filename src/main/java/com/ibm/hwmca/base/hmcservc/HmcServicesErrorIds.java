package com.ibm.hwmca.base.hmcservc;

/**
 * Interface HmcServicesErrorIds 
 *              This Interface signifies the error IDs
 *              that belong to the base HMC Services 
 *              category.
 */
public interface HmcServicesErrorIds {
    
    /** the general error id for the tasklet  **/
    public static final short TASKLET_GENERAL_ERROR = 1;

    /** the error id for initialization of the tasklet  **/
    public static final short TASKLET_INIT_ERROR = 2;

    /** the error id for the tasklet service  **/
    public static final short TASKLET_SERVICE_ERROR = 3;

    /** the general error id for the task  **/
    public static final short TASK_GENERAL_ERROR = 4;

    /** the general error id for the task bean  **/
    public static final short BEAN_GENERAL_ERROR = 5;
    
    /***
    *    the error id for data initialization
    **/
    public static final short DATA_INIT_ERROR = 6;

    /***
    *    the error id for data persisting
    **/
    public static final short DATA_PERSIST_ERROR = 7;

    /***
    *    the error id for optical PA.
    **/
    public static final short OPTICAL_PA_ERROR = 8;
}
