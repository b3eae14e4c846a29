package com.ibm.hwmca.fw.fcs.chatlet;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
* ChatletErrorResponse is the error-type response.  It is used to communicate
* error statuses occuring from request processing.
*/
public class ChatletErrorResponse extends ChatletResponse
{
 /** specific error code, required for automated error/status handling
 */
 short specificErrorCode = (short)0;

 /** detailed error message */
 String errorMessage = "";

 /** for formatting names of specific errors */
 protected static String specificErrorToString(short specificError) {
  // Codes 0 to 8 name the error causes. Any other value formats as "unknown" instead of failing.
  switch (specificError) {
   case SPECIFIC_ERROR_GENERIC: return "generic";
   case SPECIFIC_ERROR_CLASS_NOT_FOUND_EXCEPTION: return "ClassNotFound";
   case SPECIFIC_ERROR_INSTANTIATION_EXCEPTION: return "Instantiation";
   case SPECIFIC_ERROR_ILLEGAL_ACCESS_EXCEPTION: return "IllegalAccess";
   case SPECIFIC_ERROR_NAMED_CLASS_NOT_CHATLET: return "NamedNotChatlet";
   case SPECIFIC_ERROR_IDENTIFIER_NOT_FOUND: return "IdentifierNotFound";
   case SPECIFIC_ERROR_REQUEST_TYPE_UNKNOWN: return "RequestTypeUnknown";
   case SPECIFIC_ERROR_EXCEPTION_DRIVING_REQUEST_METHOD: return "ExceptionDrivingRequestMethod";
   case SPECIFIC_ERROR_UNABLE_TO_LOCATE_TERMINATE_TARGET: return "UnableToLocateTerminateTarget";
   default: return "unknown";
  }
 }

 /** no-arg constructor, generic error */
 public ChatletErrorResponse() {
  this(SPECIFIC_ERROR_GENERIC);
 }
 /** with specific error code.
 * @param specificError the error code.
 */
 public ChatletErrorResponse(short specificError) {
  // Type 1 with subtype 2 is what readResponse switches on to build this class. Other values would
  // be read back as a plain ChatletResponse without the code and message.
  requestType = TYPE_RESPONSE;    // response
  requestSubType = SUBTYPE_ERROR_RESPONSE; // error
  this.specificErrorCode = specificError;
 }

 /** write of error response state */
 protected void writeToStream(ObjectOutputStream oos)
   throws IOException
 {
  super.writeToStream(oos);
  // The code and then the message must stay in the same order as load() reads them.
  oos.writeShort(specificErrorCode);
  oos.writeUTF(errorMessage);
 }

 /** get specific error code. */
 public short getSpecificErrorCode() {
  return (specificErrorCode);
 }

 /** get accompanying error message.
  @return the message
 */
 public String getErrorMessage() {
  return (errorMessage);
 }

 /** State loading.
 */
 void load(ObjectInputStream dis)
   throws java.io.IOException
 {
  // The factory has already filled the base fields; only this class's tail is read here.
  specificErrorCode = dis.readShort();
  errorMessage = dis.readUTF();
 }

 /** to string */
 public String toString() {
  StringBuffer buffer = new StringBuffer();
  buffer.append("ChatletPacket[");
  buffer.append(transactionId);
  buffer.append(",");
  buffer.append(chatletId);
  buffer.append(",");
  buffer.append(typeToString(requestType));
  buffer.append(",");
  buffer.append(subtypeToString(requestSubType));
  buffer.append(",");
  buffer.append(specificErrorToString(specificErrorCode));
  buffer.append(",");
  buffer.append(Integer.toHexString(hashCode()));
  buffer.append("]");
  return (buffer.toString());
 }

}
