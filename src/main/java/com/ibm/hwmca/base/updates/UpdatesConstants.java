package com.ibm.hwmca.base.updates;

/**
 * Application constants.
 */
public interface UpdatesConstants
{

   /*
    * Configuration Constants -----------------------------------------------
    */

   /**
    * The remote directory to store the remote copy of the MCL image.
    */
   public static final String REMOTE_STAGING_AREA_PATH = "/mcl/";

}
