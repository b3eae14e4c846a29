/*
 * Holds the short error identifiers that classes of this package pick up by implementing the
 * interface, as StartChgEndChgBean does to log a failed panel action. Each value is a hex literal
 * cast to short, and its leading byte groups the codes by section: 0xE5 for the updatable object
 * errors, 0xEF for Analyze, 0xF1 for Retrieve Internal, 0xF2 for Change Internal and 0xFF for the
 * change console. Fields in an interface are implicitly public, static and final, so every entry
 * here is a constant whether or not it says final.
 */
package com.ibm.hwmca.base.updates;

/**
 * Resource handles for application error messages.
 */
public interface UpdatesErrorIds
{
   /**************************************
    * Updatable Object General Errors
    *************************************/

   public static short HMCSSMCL_APP_MAIN_ERROR			    =	(short) 0xe500;  
   /**
    * Literals above 0x7FFF wrap to negative values when cast to short; for example 0xe501 is
    * 58625, which is stored as 58625 - 65536 = -6911, so any code that prints or compares these
    * ids sees the signed number.
    */
   public static short HMCSSMCL_BEAN_MAIN_ERROR              = (short) 0xe501;
   public static short HMCSSMCL_TASKLET_MAIN_ERROR           = (short) 0xe502;
     
   /***************************************
    * Updatable Object specific Errors
    **************************************/     
   // Change Management Introspection
   public static  short CMI_PERSISTENCE_LOAD_ERROR           = (short) 0xE510;
   public static  short CMI_ILLEGAL_ACT_OPERATION_ERROR      = (short) 0xE511; 
   public static  short CMI_ILLEGAL_SO_OPERATION_ERROR       = (short) 0xE512;
   public static  short CMI_ILLEGAL_SS_OPERATION_ERROR       = (short) 0xE513;
   
   /**       
    * CCIC specific Errors
    *************************************/     
   // Commit Ceiling Increment Completion
   public static short CCIC_RESTART_MAIN_ERROR               = (short) 0xE520;
   /**
    * Codes within a section run one after another, here 0xE520 through 0xE523.
    */
   public static short CCIC_RESTART_RETRY_ERROR              = (short) 0xE521;
   public static short CCIC_COMPLETION_MAIN_ERROR            = (short) 0xE522;
   public static short CCIC_COMPLETION_APP_ERROR             = (short) 0xE523;   
   
   /**
    * Common Shutdown Services Manager (CSSM) related errors
    */
   public static short CSSM_RESTART_TASKLET_MAIN_ERROR       = (short) 0xE530;
   
   public static short CSSM_RESTART_BAD_SAVED_DATA_ERROR     = (short) 0xE531;
   
   public static short CSSM_COMPLETION_MAIN_ERROR            = (short) 0xE532;
   
   public static short CSSM_COMPLETION_APP_ERROR             = (short) 0xE533;   

   /**         
    * Instrument Tracing Patch Errors 
    ***************************************/
   public static short PATCH_TRACE_LIBRARY_ERROR             = (short) 0xE550;   
   /**
    * The patch trace codes start at 0xE550, and no code from 0xE540 to 0xE54F is declared in this
    * interface.
    */
   public static short PATCH_TRACE_NATIVE_BRIDGE_SETUP_ERROR = (short) 0xE551;
   public static short PATCH_TRACE_NATIVE_BRIDGE_ERROR       = (short) 0xE552;
   
  /*********
   * Analyze
   ********/
   public static  short ANALYZE_APP_MAIN_ERROR                  = (short) 0xef01;
   /**
    * StartChgEndChgBean passes this code to FrameworkLog when panelAction catches an exception,
    * just before it disposes the panel.
    */
   public static  short ANALYZE_ACTION_HANDLER_ERROR            = (short) 0xef02;
   public static  short ANALYZE_TASKLET_MAIN_ERROR              = (short) 0xef03;
   public static  short ANALYZE_TASKLET_SERVICE_ERROR           = (short) 0xef04; 
   public static  short ANALYZE_TASKLET_SERVICE_ERROR2          = (short) 0xef05;    
   public static  short ANALYZE_INFO_TASKLET_MAIN_ERROR         = (short) 0xef06;  
   //count errors
   public static  short ANALYZE_TASKLET_RETRIEVE_COUNT1         = (short) 0xef07;
   /**
    * The three count codes run 0xef07 to 0xef09, directly after the six general Analyze codes.
    */
   public static  short ANALYZE_TASKLET_RETRIEVE_COUNT2         = (short) 0xef08;
   public static  short ANALYZE_TASKLET_RETRIEVE_COUNT3         = (short) 0xef09;
   //retrieve for deferred
   public static  short ANALYZE_TASKLET_RETRIEVE_IMPORT1        = (short) 0xef0a;
   public static  short ANALYZE_TASKLET_RETRIEVE_IMPORT2        = (short) 0xef0b;
   //manual MCF import errors
   public static  short ANALYZE_TASKLET_IMPORTMCF_COPY          = (short) 0xef0c;
   /**
    * The manual MCF import codes continue the same run up to 0xef10, the highest Analyze code
    * declared here.
    */
   public static  short ANALYZE_TASKLET_IMPORTMCF_NEWMCF        = (short) 0xef0d;
   public static  short ANALYZE_TASKLET_DELETE_DATA_FILE        = (short) 0xef0e;
   public static  short ANALYZE_TASKLET_UNZIP_DATA_FILE         = (short) 0xef0f;
   public static  short ANALYZE_TASKLET_IMPORTMCF_NOREPLACE     = (short) 0xef10;
      
   /*****************
    * Retrieve Internal
    ****************/
   public static  short RETRIEVE_INTERNAL_APP_MAIN_ERROR                  = (short) 0xf100;
   public static  short RETRIEVE_INTERNAL_ACTION_HANDLER_ERROR            = (short) 0xf101;
   public static  short RETRIEVE_INTERNAL_TASKLET_MAIN_ERROR              = (short) 0xf102;
   public static  short RETRIEVE_INTERNAL_TASKLET_SERVICE_ERROR           = (short) 0xf103;
   /**
    * From this entry on the declarations spell out final; they behave exactly like the earlier
    * ones, which are final implicitly.
    */
   public static final short RETRIEVE_INTERNAL_TARGET_FILTER_ERROR         = (short) 0xf104;
   
   /*********************
    * Change Internal
    ********************/
   public static final short CHANGE_INTERNAL_APP_MAIN_ERROR                = (short) 0xf200;
   public static final short CHANGE_INTERNAL_ACTION_HANDLER_ERROR          = (short) 0xf201;
   public static final short CHANGE_INTERNAL_TASKLET_MAIN_ERROR            = (short) 0xf202;
   public static final short CHANGE_INTERNAL_TASKLET_SERVICE_ERROR         = (short) 0xf203;
   public static final short CHANGE_INTERNAL_TASKLET_SERVICE_ERROR2        = (short) 0xf204;
   
   /*********************
    * HMCSSMCL APP ERRORS
    ********************/   
   public static  short CHANGE_CNSL_APP_MAIN_ERROR			    = (short) 0xff01;  
   /**
    * These console codes share the 0xff prefix with the panel codes below, which start at 0xff20.
    */
   public static  short CHANGE_CNSL_ACTION_HANDLER_ERROR     = (short) 0xff02;
   public static  short CHANGE_CNSL_TASKLET_MAIN_ERROR       = (short) 0xff03;
   public static  short CHANGE_CNSL_TASKLET_SERVICE_ERROR    = (short) 0xff04;   
   public static  short CHANGE_CNSL_TASKLET_SERVICE_ERROR2   = (short) 0xff05;
   
   /****************************
    * HMCSSMCL CHANGE CONSOLE PANEL APP
    **************************/
   public static  short CHNG_CNSL_CONFIG_SPEC_TASKLET_MAIN_ERROR          = (short) 0xff20;   
   public static  short CHNG_CNSL_CONFIG_SPEC_TASKLET_SERVICE_ERROR       = (short) 0xff21;   
}
