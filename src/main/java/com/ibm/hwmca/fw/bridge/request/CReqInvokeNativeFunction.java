/*
 * Base for requests that call a native function and bring back its result. writeRequest lets the
 * subclass name the function, then writes the argument list as a count followed by one typed entry
 * per argument. Non-primitive arguments are registered with the bridge by name, and those names
 * are deregistered after either a successful or a failed response. On success,
 * processSuccessfulResponse decodes one typed result that getFunctionResult then returns.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.OutgoingServiceRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class CReqInvokeNativeFunction extends OutgoingServiceRequest {
  /**
   * One-byte type tags on the wire, given as character codes. The same tags mark arguments going
   * out and the result coming back.
   */
  protected static final int
    C_TYPE_NULL     = 'N',
    C_TYPE_BOOLEAN  = 'Z',
    C_TYPE_BYTE     = 'B',
    C_TYPE_CHAR     = 'C',
    C_TYPE_SHORT    = 'S',
    C_TYPE_INT      = 'I',
    C_TYPE_LONG     = 'J',
    C_TYPE_FLOAT    = 'F',
    C_TYPE_DOUBLE   = 'D',
    C_TYPE_OBJECT   = 'O',
    C_TYPE_VOID     = 'V';

  /**
   * Hides ServiceRequest.bridge. Registration, lookup and deregistration here use this
   * constructor-supplied bridge, while getWriteLock uses the bridge passed to setInfo.
   */
  NativeBridge bridge;
  Object arguments[];
  Object result;
  /**
   * Names registered while writing arguments, held so they can be released once the response
   * arrives.
   */
  List namesRegisteredForThisCall = new ArrayList();


  public CReqInvokeNativeFunction(NativeBridge bridge, Object arguments[]) {
    this.bridge = bridge;
    this.arguments = arguments;
  }

  protected void writeRequest(DataOutputStream out) throws IOException {
    sendFunctionInformation(out);
    sendArgumentInformation(out);
  }

  /**
   * A null arguments array is sent as a count of 0, exactly like an empty one. For {7, null, "x"}
   * the output is short 3, 'I' with int 7, 'N', then 'O' with the name registered for "x".
   */
  private void sendArgumentInformation(DataOutputStream out) throws IOException {
    if(arguments == null) {
      out.writeShort(0);
      return;
    }
    out.writeShort(arguments.length);
    for(int argIndex=0; argIndex < arguments.length; argIndex++) {
      Object arg = arguments[argIndex];
      // A null element is sent as the tag alone, with no value bytes after it.
      if(arg == null) {
	out.writeByte(C_TYPE_NULL);
      }
      else if(arg instanceof Integer) {
	out.writeByte(C_TYPE_INT);
	out.writeInt(((Integer) arg).intValue());
      }
      else if(arg instanceof Short) {
	out.writeByte(C_TYPE_SHORT);
	out.writeShort(((Short) arg).shortValue());
      }
      else if(arg instanceof Long) {
	out.writeByte(C_TYPE_LONG);
	out.writeLong(((Long) arg).longValue());
      }
      else if(arg instanceof Float) {
	out.writeByte(C_TYPE_FLOAT);
	out.writeFloat(((Float) arg).floatValue());
      }
      else if(arg instanceof Double) {
	out.writeByte(C_TYPE_DOUBLE);
	out.writeDouble(((Double) arg).doubleValue());
      }
      else if(arg instanceof Byte) {
	out.writeByte(C_TYPE_BYTE);
	out.writeByte(((Byte) arg).byteValue());
      }
      else if(arg instanceof Character) {
	out.writeByte(C_TYPE_CHAR);
	out.writeChar(((Character) arg).charValue());
      }
      else if(arg instanceof Boolean) {
	out.writeByte(C_TYPE_BOOLEAN);
	out.writeBoolean(((Boolean) arg).booleanValue());
      }
      else {
	// Every type not matched above, String included, goes by reference: the bridge registers the
	// object under a name and that name is sent.
	out.writeByte(C_TYPE_OBJECT);
	String name = bridge.registerObject(arg);
	namesRegisteredForThisCall.add(name);
	out.writeUTF(name);
      }
    }
  }

  /**
   * The iterator's remove empties the list as it goes, so a second call finds nothing to
   * deregister.
   */
  private void deregisterNamesForThisCall() {
    for(Iterator nameIter = namesRegisteredForThisCall.iterator(); nameIter.hasNext(); ) {
      String registeredName = (String) nameIter.next();
      bridge.deregisterObject(registeredName);
      nameIter.remove();
    }
  }
  
  /**
   * Reads the result's type tag, then a value whose size depends on that tag. For example, 'J' is
   * followed by an 8-byte long.
   */
  protected void processSuccessfulResponse() throws IOException {
    int resultType = in.readByte();

    switch(resultType) {
    case C_TYPE_BOOLEAN:
      result = new Boolean(in.readBoolean());
      break;
    case C_TYPE_BYTE:
      result = new Byte(in.readByte());
      break;
    case C_TYPE_CHAR:
      result = new Character(in.readChar());
      break;
    case C_TYPE_SHORT:
      result = new Short(in.readShort());
      break;
    case C_TYPE_INT:
      result = new Integer(in.readInt());
      break;
    case C_TYPE_LONG:
      result = new Long(in.readLong());
      break;
    case C_TYPE_FLOAT:
      result = new Float(in.readFloat());
      break;
    case C_TYPE_DOUBLE:
      result = new Double(in.readDouble());
      break;
    // The returned name is looked up and then deregistered at once, so it can be resolved only
    // this once.
    case C_TYPE_OBJECT:
      String registeredName = in.readUTF();
      result = bridge.lookupRegisteredObject(registeredName);
      bridge.deregisterObject(registeredName);
      break;
    case C_TYPE_VOID:
    // Void and null results both leave result as null, so getFunctionResult cannot tell them
    // apart.
    case C_TYPE_NULL:
      result = null;
      break;
    default:
      throw new IOException("Unknown result type '" + (char) resultType + "' encountered.");
    }

    // Argument names are released only after the result has been decoded, so they stay valid while
    // the response is read.
    deregisterNamesForThisCall();
  }

  /**
   * The success path never runs after a failure, so this override releases the argument names
   * itself after recording the error.
   */
  protected void processFailedResponse(int errorCode, String errorMessage) {
    super.processFailedResponse(errorCode, errorMessage);
    deregisterNamesForThisCall();
  }

  public Object getFunctionResult() { return result; }

  /**
   * The subclasses will identify the function to be invoked by name or by
   * symbol.
   */
  protected abstract void sendFunctionInformation(DataOutputStream out) throws IOException;
}
