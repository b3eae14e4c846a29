package com.ibm.hwmca.base.rsf;

/**
 * Codes returned by the XRSF DFC APIs and by the Base Rsf request tasklets. Fields declared in an
 * interface are always public, static and final, so the modifiers written here are redundant, and
 * an implementing class can use the names without qualifying them. The values are shorts, so no
 * code can go above 32767. They sit in two ranges that must not overlap: DFC codes use 1 and 49 to
 * 60, and tasklet codes run from 4097 to 4103. A new code belongs at the end of its own range, so
 * that no two constants share a value and a returned number still points to a single meaning.
 */
public interface BaseRsfErrorIds
{
   // errors returned from XRSF DFC APIs
   // these are generated within the DFC by its SFM's PD

   /**
    Error returned if the DFC SFM Database Access Module failed to obtain
    the necessary information from the primary data file to initialize itself.
    */
   static final short XRSF_DFC_INIT_FAILURE = 1;

   // DFC data file error codes

   /**
    Error returned if the DFC SFM could not find the data file it was told to
    process. 
    */
   static final short DATA_FILE_NOT_FOUND_ERROR = 49;
   /**
    Error returned if the DFC SFM could not open the data file for reading.  
    This could indicate that the data file wasn't accessible to the DFC SFM, it 
    may have been corrupt, or Java doesn't know how to process the data file's 
    data source type and name.
    */
   static final short DATA_FILE_OPEN_READ_ERROR = 50;
   /**
    Error returned if the DFC SFM could not read from the data file it had 
    opened.  This could indicate that the data file was corrupt or too long, 
    Java doesn't know how to process the data file's data source type and name
    and was unable to pass back the requested data, or the file is in a format 
    not supported by the DFC SFM.
    */
   static final short DATA_FILE_READ_ERROR = 51;
   /**
    Error returned if the DFC SFM could not open the data file for writing.  
    This could indicate that the data file wasn't accessible to the DFC SFM, it 
    may have been corrupt, or Java doesn't know how to process the data file's 
    data source type and name.
    */
   static final short DATA_FILE_OPEN_WRITE_ERROR = 52;
   /**
    Error returned if the DFC SFM could not write to the data file it had 
    opened.  This could indicate that the data file was corrupt or too long, 
    Java doesn't know how to process the data file's data source type and name
    and was unable to pass back the requested data, or the file is in a format 
    not supported by the DFC SFM.
    */
   static final short DATA_FILE_WRITE_ERROR = 53;
   /**
    Error returned if the DFC SFM could not find the staging data file it was 
    told to process.
      
    @apiNote
      This error is only returned by the XRSF_DFC::runInGlobalMode() method
      when requested by the Machine DFC SFM to process its staging data file.
    */
   static final short STAGING_FILE_NOT_FOUND_ERROR = 54;
   /**
    Error returned if the DFC SFM could not open the staging data file for 
    reading.  This could indicate that the data file wasn't accessible to the 
    DFC SFM, it may have been corrupt, or Java doesn't know how to process the 
    data file's data source type and name.
      
    @apiNote
      This error is only returned by the XRSF_DFC::runInGlobalMode() method
      when requested by the Machine DFC SFM to process its staging data file.
      The DFC SFM may wrap this error in its own error treatment.
    */
   static final short STAGING_FILE_OPEN_READ_ERROR = 55;
   /**
    Error returned if the DFC SFM could not read from the staging data file it 
    had opened.  This could indicate that the data file was corrupt, or Java 
    doesn't know how to process the data file's data source type and name.
      
    @apiNote
      This error is only returned by the XRSF_DFC::runInGlobalMode() method
      when requested by the Machine DFC SFM to process its staging data file.
    */
   static final short STAGING_FILE_READ_ERROR = 56;
   /**
    Error returned if the DFC SFM could not read valid data from primary or 
    staging data file during a merge operation.  This could indicate that the 
    data file was corrupt or too long, Java doesn't know how to process the 
    data file's data source type and name and was unable to pass back the 
    requested data, or the file is in a format not supported by the DFC SFM.
    */
   static final short TCP_FILE_INVALID_DATA_ERROR = 57;
   /**
    Error returned if the DFC SFM failed to convert the specified phone number 
    successfully into XCF's format.
    */
   static final short INVALID_CONFIGURED_PHONE_NUMBER_ERROR = 58;
   /**
    Error returned if the DFC SFM failed to load its persisted data from the 
    existing persistence data file.
    */
   static final short PERSISTENCE_LOAD_ERROR = 59;
   /**
    Error returned if the DFC SFM failed to save its persisted data.
    */
   static final short PERSISTENCE_SAVE_ERROR = 60;

   //
   // errors returned by the Base Rsf requests tasklets
   //
   
   /**
    Error returned if the Tasklet encounters any other error not caught by any
    of the specific error returns.
    */
   static final short TASKLET_GENERAL_ERROR = 4097;
   /**
    Error returned if the Tasklet encounters an error trying
    to initialize itself in the processTaskletRequest() method when handling
    the initialize commmand.  This error only applies to the MC Tasklet.
    */
   static final short TASKLET_INIT_ERROR = 4098;
   /**
    Error returned if the Tasklet encounters an error trying to obtain MAPs
    to fulfill the DFC SFM's service request.
    */
   static final short TASKLET_SERVICE_ERROR = 4099;
   /**
    Error returned if the Task Maintenance Tasklet encounters any other error 
    not caught by any of the specific error returns.
    */
   static final short TASK_GENERAL_ERROR = 4100;
   /**
    Error returned if the Task Maintenance Tasklet fails to add an executing
    task's Task Bean to the task broker.  This error only applies to the Task 
    Maintenance Tasklet.
    */
   static final short ADD_BEAN_ACTION_ERROR = 4101;
   /**
    Error returned if the Task Maintenance Tasklet fails to remove an executing
    task's Task Bean to the task broker.  This error only applies to the Task 
    Maintenance Tasklet.
    */
   static final short BEAN_ACTION_ERROR = 4102;
   /**
    Error returned if the Task Maintenance Tasklet fails to update an executing
    task's Task Bean maintained by the task broker.  This error only applies to 
    the Task Maintenance Tasklet.
    */
   static final short BEAN_UPDATE_ERROR = 4103;


}
