package com.ibm.hwmca.base.saverest;

public interface SaveRestoreErrorIds
{                        
   /**
    * Exception during tasklet action processing in service() 
    */
   static final short SAVEREST_TASKLET_MAIN_ERROR                    = 1;
      
   /**
    * Exception during init() in tasklet
    */
   static final short SAVEREST_TASKLET_INIT_ERROR                    = 2;
      
   /**
    * Defect or system failure
    */
   static final short SAVEREST_TASKLET_SERVICE_ERROR                 = 3;

   /**
    * Application level exception
    */
   static final short SAVEREST_APP_MAIN_ERROR                        = 4;

   /**
    * Action handler failed.
    */
   static final short SAVEREST_ACTION_HANDLER_ERROR                  = 5;
   
   /**
    * Failed to Save
    */
   static final short SAVEREST_FILE_SAVE_ERROR                       = 6;
   
   /**
    * Failed to Restore
    */
   static final short SAVEREST_FILE_RESTORE_ERROR                    = 7;
   
   static final short CONFIGDATAREP_TASKLET_MAIN_ERROR               = 8;
   static final short CUSTDATAREPWARN_TASKLET_MAIN_ERROR             = 9;
}
