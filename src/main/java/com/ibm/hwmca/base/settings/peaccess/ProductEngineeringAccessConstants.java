package com.ibm.hwmca.base.settings.peaccess;

/**
 * Ids shared by bean and tasklet. Both match them with endsWith, so each must stay a distinct
 * suffix of the prefixed names.
 */
interface ProductEngineeringAccessConstants
{
  /* ------------------------------------------------------------ */
  /*                      Internal Constants                      */
  /* ------------------------------------------------------------ */
  /** the ID of the "Ok" button */
  String OK_BUTTON_KEY = "OkButton";
	/** The ID of the "Apply" button */
  String APPLY_BUTTON_KEY = "ApplyButton";
  /** The ID of the "Cancel" button */
  String CANCEL_BUTTON_KEY = "CancelButton";
  /** Resource key for Authorize PE radio button */
  String AUTHORIZE_PE_KEY = "AuthorizePEItem";
  /** Resource key for do not authorize PE radio button */
  String DO_NOT_AUTHORIZE_PE_KEY = "DoNotAuthorizePEItem";

  /*data key*/
  String PEACCESS_CHOICE_KEY = "PEAccessChoice";
  /**
   * Keys for data passed from bean to tasklet in a PanelTaskletRequest.
   */
  String EVENT_KEY = "Event";
}
