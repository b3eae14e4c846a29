/*
 * Declares fourteen short error identifiers numbered one after another from 0xF700 to 0xF70D, for
 * classes that implement the interface.
 */
package com.ibm.hwmca.base.updates;

/**
 * Application error ids.
 */
public interface UtilityErrorIds
{
   /**
    * As shorts these values are negative, so 0xF700, which is 63232, is stored as 63232 - 65536 =
    * -2304.
    */
   public static final short ERROR_APPLY_MULTIPASS_NOT_ALLOWED =
      (short)0xF700;

   public static final short ERROR_REJECT_MULTIPASS_NOT_ALLOWED =
      (short)0xF701;

   public static final short ERROR_UPDATER_NO_STAGING_AREA =
      (short)0xF702;

   public static final short ERROR_COMMIT_DEPENDENCY_CHECK =
      (short)0xF703;

   public static final short ERROR_APPLY_DEPENDENCY_CHECK =
      (short)0xF704;

   public static final short ERROR_REJECT_DEPENDENCY_CHECK =
      (short)0xF705;

   public static final short ERROR_NO_RANGES =
      (short)0xF706;

   public static final short ERROR_RANGES_NULL =
      (short)0xF707;

   public static final short ERROR_UPDATER_EXPORT_TIMEOUT =
      (short)0xF708;

   public static final short ERROR_UPDATER_EXPORT_FAILED =
      (short)0xF709;

   public static final short ERROR_NO_SHUTDOWN_REQUEST =
      (short)0xF70A;

   public static final short ERROR_UPDATER_IMPORT_TIMEOUT =
      (short)0xF70B;

   public static final short ERROR_UPDATER_IMPORT_FAILED =
      (short)0xF70C;

   /**
    * This entry ends the run at 0xF70D; no higher code is declared here.
    */
   public static final short ERROR_UPDATER_SINGLE_STEP_FAILED =
      (short)0xF70D;
}
