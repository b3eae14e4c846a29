package com.ibm.hwmca.fw.managed;

/**
 * Static property names and values for a ManagedObject.
 *
 */
public interface ManagedObjectProperties extends HwmcaParentObjectProperties {

        /**
         * The name of the property which represents the name
         * attribute of a ManagedObject.
         */
        public static final String NAME_PROPERTY = "Name";

        /**
         * The name of the property which represents the conceptual (HMC)
	 * identifier for a ManagedObject.
         */
        public static final String TARGET_ID_PROPERTY = "TargetId";

	/**
	 * The name of the property which represents the busy status of
	 * a ManagedObject.
	 */
	public static final String BUSY_PROPERTY = "Busy";

	/**
	 * The name of the property which represents the groupable status of
	 * a ManagedObject.
	 */
	public static final String GROUPABLE_PROPERTY = "Groupable";

	/**
	 * The name of the property which represents the LastTaskName of
	 * a ManagedObject.
	 */
	public static final String LAST_TASK_NAME_PROPERTY = "LastTaskName";

	/**
	 * The name of the property which represents the LastTaskReport of
	 * a ManagedObject.
	 */
	public static final String LAST_TASK_REPORT_PROPERTY = "LastTaskReport";

	/**
	 * The name of the property which represents the status
	 * attribute of a ManagedObject.
	 */
	public static final String STATUS_PROPERTY = "Status";

	/**
	 * The name of the property which represents the status_acceptable
	 * attribute of a ManagedObject.
	 */
	public static final String STATUS_ACCEPTABLE_PROPERTY
		= "StatusAcceptable";

	/**
	 * The name of the property which represents the supported status
	 * attribute of a ManagedObject.
	 */
	public static final String SUPPORTED_STATUS_PROPERTY
		= "SupportedStatus";

	/**
	 * The name of the property which represents the acceptable status
	 * attribute of a ManagedObject.
	 */
	public static final String ACCEPTABLE_STATUS_PROPERTY
		= "AcceptableStatus";

	/**
	 * The name of the property which represents the attentions
	 * of a ManagedObject.
	 */
	public static final String ATTENTION_PROPERTY
		= "Attentions";

	/**
	 * The name of the property which indicates whether attentions exist
	 * for a ManagedObject.
	 */
	public static final String ATTENTIONS_EXIST_PROPERTY
		= "AttentionsExist";

	/**
	 * The name of the property which represents the open task
	 * attribute of a ManagedObject.
	 */
	public static final String OPEN_TASK_OBJECTID_PROPERTY
		= "OpenTaskObjectId";

	/**
	 * The name of the property which represents the attention task
	 * attribute of a ManagedObject.
	 */
	public static final String ATTENTION_TASK_OBJECTID_PROPERTY
		= "AttentionTaskObjectId";
	
	/**
	 * The name of the property which represents the locked property
	 * of a ManagedObject.
	 */
	public static final String LOCKED_PROPERTY
		= "Locked";
	
}
