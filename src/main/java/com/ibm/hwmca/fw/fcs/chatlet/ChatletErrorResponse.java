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
   case 0: return "generic";
   case 1: return "ClassNotFound";
   case 2: return "Instantiation";
   case 3: return "IllegalAccess";
   case 4: return "NamedNotChatlet";
   case 5: return "IdentifierNotFound";
   case 6: return "RequestTypeUnknown";
   case 7: return "ExceptionDrivingRequestMethod";
   case 8: return "UnableToLocateTerminateTarget";
   default: return "unknown";
  }
 }

 /** no-arg constructor, generic error */
 public ChatletErrorResponse() {
  this((short)0);
 }
 /** with specific error code.
 * @param specificError the error code.
 */
 public ChatletErrorResponse(short specificError) {
  // Type 1 with subtype 2 is what readResponse switches on to build this class. Other values would
  // be read back as a plain ChatletResponse without the code and message.
  requestType = 1;    // response
  requestSubType = 2; // error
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
