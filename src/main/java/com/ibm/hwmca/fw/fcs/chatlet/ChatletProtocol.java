package com.ibm.hwmca.fw.fcs.chatlet;

/**
 * This interface is implemented by both Chatlet Servers and Clients, it defines
 * constants used in the Chatlet Client/Server protocol.
 */
public interface ChatletProtocol {

  //
  // TAGS FOR REGISTRATION
  //  
  public final static String CHATLET_SERVICE_NAME = "FcsChatletService";
  public final static double CHATLET_SERVICE_VERSION = 1.0;

  public final static short PROTOCOL_VERSION_ONE = 1;

  //
  // TAGS FOR THE TYPE OF REQUEST
  //
  public final static short TYPE_REQUEST = 0;
  public final static short TYPE_RESPONSE = 1;

  //
  //    TAGS FOR THE SUBTYPE OF REQUEST
  //    Normal requests can be normal sub-typed
  //    Initial requests are initialSubTyped.
  //    Terminate requests are terminateSubTyped.
  //
  //  TAGS FOR THE SUBTYPE OF RESPONSE
  //    Normal responses are throw in normalSubType
  //    Error responses have errorSubType, normally because class couldnt be
  // instantiated.
  //

  public final static short SUBTYPE_NORMAL = 0;
  public final static short SUBTYPE_INITIAL_REQUEST = 1;
  public final static short SUBTYPE_ERROR_RESPONSE = 2;
  public final static short SUBTYPE_TERMINATE = 3;
    
  public final static short TYPE_ASYNC_MESSAGE = 2;
  
  //
  // Specific Errors
  //
  public final static short SPECIFIC_ERROR_GENERIC = 0;
  public final static short SPECIFIC_ERROR_CLASS_NOT_FOUND_EXCEPTION = 1;
  public final static short SPECIFIC_ERROR_INSTANTIATION_EXCEPTION = 2;
  public final static short SPECIFIC_ERROR_ILLEGAL_ACCESS_EXCEPTION = 3;
  public final static short SPECIFIC_ERROR_NAMED_CLASS_NOT_CHATLET = 4;
  public final static short SPECIFIC_ERROR_IDENTIFIER_NOT_FOUND = 5;
  public final static short SPECIFIC_ERROR_REQUEST_TYPE_UNKNOWN = 6;
  public final static short SPECIFIC_ERROR_EXCEPTION_DRIVING_REQUEST_METHOD = 7;
  public final static short SPECIFIC_ERROR_UNABLE_TO_LOCATE_TERMINATE_TARGET = 8;

}
