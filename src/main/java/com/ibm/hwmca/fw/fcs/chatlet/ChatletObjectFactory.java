package com.ibm.hwmca.fw.fcs.chatlet;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Map;

/** Something to manufacture packet objects from the streams.
*/
final class ChatletObjectFactory implements ChatletProtocol
{
 /** Our trace flow mask
 */
 private static final String TRACE_MASK = "XFCS-OFF";

 /** Classes permitted in the properties map (see ChatletPacket.setProperty)
 */
 private static final ObjectInputFilter PROPERTIES_FILTER = ObjectInputFilter.Config.createFilter(
   "java.util.HashMap;java.util.Hashtable;java.util.Properties;java.lang.String;java.lang.Number;"
   + "java.lang.Integer;java.lang.Long;java.lang.Short;java.lang.Boolean;java.lang.Byte;"
   + "java.lang.Character;java.lang.Double;java.lang.Float;!*");

 /** Restrict the classes the stream may resolve to those of the properties map.
 * @param in the stream to restrict
 */
 private static void filterProperties(ObjectInputStream in) {
   // Installed only when the stream has no filter yet, since a stream's filter can be set only
   // once. A stream that already carries one, such as a JVM-wide filter, keeps it.
   if (in.getObjectInputFilter() == null) in.setObjectInputFilter(PROPERTIES_FILTER);
 }

 /** reads properties etc into the new packet and returns it
 * @param in the stream to read
 */
 static ChatletPacket readResponse(ObjectInputStream in) throws IOException {
   filterProperties(in);
   // protocol
   short protocolVer = in.readShort();
   // The version is checked before anything else. A mismatch throws unchecked, which the client
   // receiver treats as fatal and terminates its manager.
   if (protocolVer!=PROTOCOL_VERSION_ONE) throw new RuntimeException("Protocol: Unknown protocol version noted in ChatletObjectFactory.readResponse()");
   ChatletPacket packet = null;
   try {
       final int chatletId = in.readInt();
       final int transactionId = in.readInt();
       final short requestType = in.readShort();
       final short requestSubType = in.readShort();
       // The properties map is the only serialized object in a packet, and so the only read the
       // filter applies to.
       final Map properties = (Map)in.readObject();
       // the inner factory
       switch (requestType) {
        // Accepts responses (1) and messages (2) only. A request type (0) throws here.
        case TYPE_RESPONSE: // response
          // sub type it
          switch (requestSubType) {
             case SUBTYPE_ERROR_RESPONSE: // error
              packet = new ChatletErrorResponse();
              break;
             // Any subtype other than 2 becomes a plain ChatletResponse, and nothing past the map
             // is read for it.
             default: // includes normal
              packet = new ChatletResponse();
              break;
          }
          break;
        case TYPE_ASYNC_MESSAGE: // message
          packet = new ChatletMessage();
          break;
        default:
          throw new RuntimeException("Protocol: unexpected packet type noted in ChatletObjectFactory.readResponse()"); 
          // would never (should never) happen
       }
       // fill it in
       packet.chatletId = chatletId;
       packet.requestType = requestType;
       packet.requestSubType = requestSubType;
       packet.transactionId = transactionId;
       packet.properties = properties;
       // let subclass do its own thang
       packet.load(in);
   }
   catch (ClassNotFoundException e) {
       // ClassNotFoundException from the map read is turned into an unchecked exception.
       throw new RuntimeException("CNFException, missing java.util.Properties?");
   }
   return packet;
 }

 /** reads properties etc into the new packet and returns it
 * @param in the stream to read
 */
 static ChatletPacket readRequest(ObjectInputStream in) throws IOException {
   filterProperties(in);
   // protocol
   short protocolVer = in.readShort();
   if (protocolVer!=PROTOCOL_VERSION_ONE) throw new RuntimeException("Protocol: Unknown protocol version noted in ChatletObjectFactory.readRequest()");
   ChatletPacket packet = null;
   try {
       final int chatletId = in.readInt();
       final int transactionId = in.readInt();
       final short requestType = in.readShort();
       final short requestSubType = in.readShort();
       final Map properties = (Map)in.readObject();
       // the inner factory
       switch (requestType) {
        // Only requests (0) are accepted. Subtypes 1 and 3 get their own classes, and every other
        // subtype is a plain ChatletRequest.
        case TYPE_REQUEST: // request
          // sub type it
          switch (requestSubType) {
             case SUBTYPE_INITIAL_REQUEST: // initial request
              packet = new ChatletInitialRequest();
              break;
             case SUBTYPE_TERMINATE: // terminate
              packet = new ChatletTerminateRequest();
              break;
             default: // includes normal
              packet = new ChatletRequest();
              break;

          }
          break;
        default:
          throw new RuntimeException("Protocol: unexpected packet type noted in ChatletObjectFactory.readRequest()"); 
          // would never (should never) happen
       }
       // fill it in
       packet.chatletId = chatletId;
       packet.requestType = requestType;
       packet.requestSubType = requestSubType;
       packet.transactionId = transactionId;
       packet.properties = properties;
       // let subclass do its own thang
       packet.load(in);
   }
   catch (ClassNotFoundException e) {
       throw new RuntimeException("CNFException, missing java.util.Properties?");
   }
   return packet;
 }

 private ChatletObjectFactory() {}
}
