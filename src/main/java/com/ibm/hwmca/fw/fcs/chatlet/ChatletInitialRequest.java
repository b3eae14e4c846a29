package com.ibm.hwmca.fw.fcs.chatlet;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Initial request.  Names the class of the Chatlet to be created
 * on the remote side for the client.
 */
final class ChatletInitialRequest extends ChatletRequest {
 /** initial chatlet */
 String chatletClassName;

 /** fwd ctor with name */
 ChatletInitialRequest(String chatletClassName) {
  // Rejected up front because writeUTF cannot write a null string.
  if (chatletClassName == null)
   throw new IllegalArgumentException("Intended chatlet class must not be null");
  this.chatletClassName = chatletClassName;
  requestType = TYPE_REQUEST;    // request
  requestSubType = SUBTYPE_INITIAL_REQUEST; // initial request
 }
 /** rvs ctor stub */
 ChatletInitialRequest() {
 }
 /** cool state writer */
 protected void writeToStream(ObjectOutputStream oos)
   throws IOException
 {
  // base state first...
  super.writeToStream(oos);
  // writeUTF fails with UTFDataFormatException when the name encodes to more than 65535 bytes.
  oos.writeUTF(chatletClassName);
 }
 /** state loading */
 void load(ObjectInputStream ois)
   throws IOException
 {
  // Reads only the class name; readRequest has already set the base fields.
  chatletClassName = ois.readUTF();
 }
 /** rtrv chtlt nm */
 String getChatletClassName() {
  return (chatletClassName);
 }
}
