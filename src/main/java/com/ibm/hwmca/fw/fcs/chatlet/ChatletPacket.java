package com.ibm.hwmca.fw.fcs.chatlet;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
* The common request/response/message superclass.
*/
public abstract class ChatletPacket implements ChatletProtocol
{
 // *** Variables to to manage protocol format ***

 /** Protocol version written at the head of every packet.
 */
 protected short protocolVersion = PROTOCOL_VERSION_ONE;

 /** identifies the chatlet */
 protected int chatletId = 0;
 /** transactionid,*/
 protected int transactionId = 0;
 /** The first level (major) sub-typing context.
 */
 protected short requestType = 0;
 /** The second level (minor) sub-typing context.
 */
 protected short requestSubType = 0;
 /** Managed properties map
 */
 protected Map properties = new HashMap();

 // *** Methods ***

 /** default ctor */
 public ChatletPacket() {
 }

 /** short to Type string, for formatting
 */
 protected static String typeToString(short type) {
  // These values match the type codes written on the wire and switched on by ChatletObjectFactory.
  switch (type) {
   case TYPE_REQUEST: return "REQ";
   case TYPE_RESPONSE: return "RSP";
   case TYPE_ASYNC_MESSAGE: return "MSG";
   default: return "unknown";
  }
 }
 /** short to subtype string, for formatting
 */
 protected static String subtypeToString(short subtype) {
  // These values match the subtype codes; 2 appears only on responses, and 1 and 3 only on
  // requests.
  switch (subtype) {
  case SUBTYPE_NORMAL: return "normal";
  case SUBTYPE_INITIAL_REQUEST: return "iReq";
  case SUBTYPE_ERROR_RESPONSE: return "error";
  case SUBTYPE_TERMINATE: return "terminate";
  default: return "unknown";
 }
 }

 /** For subclasses, just a stream writer that does base state.
  @param oos the stream to write.
  @throws IOException on stream IO error (i.e. socket disconnect).
 */
 protected void writeToStream(ObjectOutputStream oos)
   throws IOException {
  // Wire order is version, chatletId, transactionId, type, subtype, properties map, then any
  // subclass fields. ChatletObjectFactory reads them back in exactly this order.
  oos.writeShort(protocolVersion);
  oos.writeInt(chatletId);
  oos.writeInt(transactionId);
  oos.writeShort(requestType);
  oos.writeShort(requestSubType);
  oos.writeObject(properties);
 }

 /** set a user-defined property
 * only object prop values of the {String,String[],byte[],int[],long[],boolean[],Integer,Long,Short,Boolean,Byte,Character,Double,Float,Integer[],Long[],Short[],Boolean[],Byte[],Character[],Double[],Float[],char[],double[],float[],short[] } are permitted
 * @param key
 * @param value
 * @return the replaced value, or null if none was set
 */
 public synchronized Object setProperty(String key, Object value) {
  // Only these value types are stored, and a null value fails the check too. Keys are not checked.
  if (value instanceof String ||
      value instanceof String[] ||
      value instanceof byte[] ||
      value instanceof int[] ||
      value instanceof long[] ||
      value instanceof boolean[] ||
      value instanceof Integer ||
      value instanceof Long ||
      value instanceof Short ||
      value instanceof Boolean ||
      value instanceof Byte ||
      value instanceof Character ||
      value instanceof Double ||
      value instanceof Float ||
      value instanceof Integer ||
      value instanceof Integer[] ||
      value instanceof Long[] ||
      value instanceof Short[] ||
      value instanceof Boolean[] ||
      value instanceof Byte[] ||
      value instanceof Character[] ||
      value instanceof Double[] ||
      value instanceof Float[] ||
      value instanceof Integer[] ||
      value instanceof char[] ||
      value instanceof double[] ||
      value instanceof float[] ||
      value instanceof short[]) 
         return properties.put(key, value);
   // Nothing is stored when the value is rejected; the map is left unchanged.
   throw new IllegalArgumentException("Inbound value not of supported type");
 }

 /** get a property, casts expected
 * @param key
 * @return the value
 */
 public synchronized Object getProperty(String key) {
  // Returns null for a key that was never set.
  return properties.get(key);
 }

 /** Accessor for transactionId
 @param id.
 */
 void setTransactionId(int id) {
    transactionId = id;
 }

 /** Accessor for transactionId
 @return id.
 */
 int getTransactionId() {
  return (transactionId);
 }

 /** Accessor for chatlet Id
 @param id.
 */
 void setChatletId(int id) {
    chatletId = id;
 }

 /** Accessor for chatlet Id
 @return id.
 */
 int getChatletId() {
  return (chatletId);
 }

 /** State loading; subclasses override to read their own state.
 */
 void load(ObjectInputStream in) throws IOException {
 }

 /** String debug of this object.
 */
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
  buffer.append(Integer.toHexString(hashCode()));
  buffer.append("]");
  return (buffer.toString());
 }

}
