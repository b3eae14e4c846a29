package com.ibm.hwmca.base.updates;

/** <i>ConsoleSingleStepMclConstants</i> specifies the symbolic constants used by
           the code.
 */
public interface ConsoleSingleStepMclConstants {
  /**
   * Constants for panel names.
   */
  String PANEL_RESTART = "restart";
  /**
   * Panel names are compared with the bean name of the panel that raised an event.
   */
  String PANEL_FUNCTION = "function";
  String PANEL_RETRIEVE_APPLY = "retrieve";
  String PANEL_APPLY = "apply";
  String PANEL_REMOVE = "remove";

  /**
   * Constants for request/response data names.
   */
  String DATA_PANEL = "panel";
  String DATA_EVENT = "event";
  String DATA_CHOICE = "choice";

  /**
   * Constants for response the data values.
   */
  String CHOICE_DISPOSE = "dispose";
  /**
   * Default DATA_CHOICE put into every request before OK or cancel handling.
   */
  String CHOICE_NONE = "";

}
