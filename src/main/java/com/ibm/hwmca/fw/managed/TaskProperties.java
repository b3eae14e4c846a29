/*
 * Defines the string keys that name task properties, adding to the keys inherited from
 * HwmcaObjectProperties.
 */
package com.ibm.hwmca.fw.managed;

/**
 * Fields declared in an interface are implicitly public, static and final, so each key is a
 * compile-time constant shared by every implementer.
 */
public interface TaskProperties
	extends HwmcaObjectProperties {

	/**
	 * Holds the same string as TowerProperties.NAME_PROPERTY, so a class implementing both
	 * interfaces must qualify the name to avoid an ambiguous reference.
	 */
	public String NAME_PROPERTY = "Name";
	
	public String PRESENTATION_TASK_CLASS_NAME_PROPERTY = "PresentationTaskClassName";
	
	public String DISRUPTIVE_PROPERTY = "Disruptive";
	
	public String CAN_EXECUTE_REMOTELY_PROPERTY = "CanExecuteRemotely";
	
	public String SINGLE_TARGET_PROPERTY = "SingleTarget";
	
	public String REQUIRE_COMMUNICATIONS_PROPERTY = "RequireCommunications";
	
	public String CONFIRMATION_TEXT_PROPERTY = "ConfirmationText";
	
	public String TARGET_REQUIRED_PROPERTY = "TargetRequired";
	
	public String ANY_PERMITTED_PROPERTY = "AnyPermitted";
	
	public String PERMITTED_OBJECTS_PROPERTY = "PermittedObjects";
	
	public String ACCEPTS_BUSY_TARGETS_PROPERTY = "AcceptsBusyTargets";
	
	public String UPDATE_TARGETS_LAST_TASK_NAME_PROPERTY = "UpdateTargetsLastTaskName";
	
	public String BUSY_TARGETS_PROPERTY = "BusyTargets";
	
	public String PROMPT_FOR_TARGETS_PROPERTY = "PromptForTargets";
	
	public String MERGED_KEY_PROPERTY = "MergedKey";
}
