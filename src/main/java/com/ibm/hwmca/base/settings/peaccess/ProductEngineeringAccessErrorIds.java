package com.ibm.hwmca.base.settings.peaccess;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/**
 *  Error ids for the product engineering access settings
 *
 */
interface ProductEngineeringAccessErrorIds
{
	/**
	 * Log component shared by this settings task. The three ids below tell app, bean and tasklet
	 * errors apart.
	 */
	public static final FrameworkClassLogInfo LOGINFO =
    new FrameworkClassLogInfo(
      (byte) 85,
      "PEAccess");

  /** Exception occurred in task */
  public static final short PRODUCT_ENGINEERING_ACCESS_APP_ERROR = 
    (short) 1088;

  /** Exception occurred in bean */
  public static final short PRODUCT_ENGINEERING_ACCESS_BEAN_ERROR  = 
    (short) 1089;

  /** Exception occurred in the tasklet */
  public static final short PRODUCT_ENGINEERING_ACCESS_TASKLET_ERROR = 
    (short) 1090;
}
