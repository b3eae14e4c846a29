package com.ibm.hwmca.fw.attn.np;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;

/** 
* This class encapsulates various constants used on this package.
*
* @see		AttentionPanelTask
* @see		AttentionPanelTasklet
* @see		AttentionRequest
**/

final public class AttentionConstants {

	/** This is the keys used on the AttentionPanelTasklet. **/

	public static final String KEY_SUB_ATTNID		 	 = "ATTENTION_ID";
	public static final String KEY_SUB_OBJECTID		 	 = "OBJECT_ID";

	/**
	 * These four keys name the entries AttentionRequest stores with setData, so the code reading a
	 * request must use the same keys.
	 */
	public static final String KEY_SOURCE			 	 = "SOURCE";
	public static final String KEY_ACTION		 		 = "ACTION";
	public static final String KEY_OBJECTID				 = "OBJECTID";
	public static final String KEY_DATA					 = "DATA";

	public static final String MESSAGES					 = "com.ibm.hwmca.fw.attn.res.message";

	public static final String EMP_TITLE				 = "EMP.MSG.TITLE";
	public static final String EMP_NO_DETAILS			 = "EMP.NO.DETAILS.EXIST.TEXT";

	public static final String EMP_DELETE_CONFIRM		 = "EMP.DELETE.SELECTED.TEXT";
	public static final String EMP_DETAILS_CONFIRM		 = "EMP.DETAILS.DISPLAY.TEXT";
	public static final String EMP_PREV_DELETE			 = "EMP.MESSAGE.DELETED.TEXT";

	/** This is the logging information for this component. **/

	public static final FrameworkClassLogInfo LOGINFO	 = new FrameworkClassLogInfo((byte) -97, "Attention");

	/** These are the values for certain errors that can occur. **/

	public static final short EMP_GDS_ERROR			 = 1;
	/**
	 * Error codes are passed to FrameworkLog with LOGINFO; AttentionPanelTask logs its failures
	 * with EMP_TASK_ERROR.
	 */
	public static final short EMP_TASK_ERROR		 = 2;
	public static final short EMP_TASKLET_ERROR		 = 3;

	public static final String AUIML_FILE				 = "com.ibm.hwmca.fw.attn.res.HwMessagesRes";

	public static final String TPANE_PANEL				 = "HwMessagesTPanel";
	public static final String TPANE_NAME				 = "HwMessagesTPane";

	/**
	 * TABLE_NAME is appended to the bean's mount prefix to address the table when refreshing it.
	 */
	public static final String TABLE_PANEL				 = "HWMessagesPanel";
	public static final String TABLE_NAME				 = "MsgTable";

	/**
	 * HwMessagesBean matches these names with endsWith, so no name may end with another one in
	 * this group.
	 */
	public static final String CANCEL_BUTTON			 = "CancelButton";		
	public static final String DELETE_BUTTON			 = "DeleteButton";		
	public static final String DETAILS_BUTTON			 = "DetailsButton";	
	public static final String DETAILS_CHOICE			 = "DetailsChoice";
	public static final String SELALL_BUTTON			 = "SelectButton";
	public static final String DESELALL_BUTTON			 = "DeselallButton";		

	/** This is the internal class name of the AttentionPanelTasklet class. **/

	public static final String EMP_TASKLET			 	 = "com.ibm.hwmca.fw.attn.np.AttentionPanelTasklet";

}
