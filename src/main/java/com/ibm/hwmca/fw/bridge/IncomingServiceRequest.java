/*
 * Turns a numeric request type code into a new request object and gives each request subclass
 * shared helpers for answering over the bridge. Subclasses implement readRequest and
 * executeRequest, and use the helpers here to turn object names into objects through the bridge's
 * registry, to register objects and get back their names, and to write response packets to the
 * inherited output stream. Each response packet starts with the response type byte, then the
 * request id, then an int error code that is zero for success. Error responses add a message
 * string after the code.
 */
package com.ibm.hwmca.fw.bridge;

import com.ibm.hwmca.fw.bridge.request.ReqCallBooleanMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallByteMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallCharMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallDoubleMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallFloatMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallIntMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallLongMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallObjectMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallShortMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCallVoidMethod;
import com.ibm.hwmca.fw.bridge.request.ReqCreateArray;
import com.ibm.hwmca.fw.bridge.request.ReqCreateNamedArray;
import com.ibm.hwmca.fw.bridge.request.ReqCreateNamedStringFromEBCDIC;
import com.ibm.hwmca.fw.bridge.request.ReqCreateNamedStringFromUTF8;
import com.ibm.hwmca.fw.bridge.request.ReqCreateStringFromEBCDIC;
import com.ibm.hwmca.fw.bridge.request.ReqCreateStringFromUTF8;
import com.ibm.hwmca.fw.bridge.request.ReqGetArrayLength;
import com.ibm.hwmca.fw.bridge.request.ReqGetBooleanArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetBooleanField;
import com.ibm.hwmca.fw.bridge.request.ReqGetByteArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetByteField;
import com.ibm.hwmca.fw.bridge.request.ReqGetCharArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetCharField;
import com.ibm.hwmca.fw.bridge.request.ReqGetDoubleArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetDoubleField;
import com.ibm.hwmca.fw.bridge.request.ReqGetFloatArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetFloatField;
import com.ibm.hwmca.fw.bridge.request.ReqGetIntArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetIntField;
import com.ibm.hwmca.fw.bridge.request.ReqGetLongArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetLongField;
import com.ibm.hwmca.fw.bridge.request.ReqGetObjectArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetObjectField;
import com.ibm.hwmca.fw.bridge.request.ReqGetShortArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqGetShortField;
import com.ibm.hwmca.fw.bridge.request.ReqGetStringAsEBCDIC;
import com.ibm.hwmca.fw.bridge.request.ReqGetStringAsUTF8;
import com.ibm.hwmca.fw.bridge.request.ReqInstantiateObject;
import com.ibm.hwmca.fw.bridge.request.ReqReleaseObjectReference;
import com.ibm.hwmca.fw.bridge.request.ReqSetBooleanArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetBooleanField;
import com.ibm.hwmca.fw.bridge.request.ReqSetByteArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetByteField;
import com.ibm.hwmca.fw.bridge.request.ReqSetCharArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetCharField;
import com.ibm.hwmca.fw.bridge.request.ReqSetDoubleArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetDoubleField;
import com.ibm.hwmca.fw.bridge.request.ReqSetFloatArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetFloatField;
import com.ibm.hwmca.fw.bridge.request.ReqSetIntArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetIntField;
import com.ibm.hwmca.fw.bridge.request.ReqSetLongArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetLongField;
import com.ibm.hwmca.fw.bridge.request.ReqSetObjectArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetObjectField;
import com.ibm.hwmca.fw.bridge.request.ReqSetShortArrayElement;
import com.ibm.hwmca.fw.bridge.request.ReqSetShortField;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;

/**
 * Abstract base for one request. Subclasses supply the parsing and execution steps, while the
 * inherited fields (bridge, out, requestId) and constants come from ServiceRequest.
 */
public abstract class IncomingServiceRequest extends ServiceRequest {
    /**
     * Mask passed to both Trace.trace calls in this class, so their output can be filtered as one
     * group.
     */
    private static final String TRACE_MASKT = "XNBRJIRT";

    /**
     * Returns a fresh instance on every call, so no request object is shared between two incoming
     * requests. For example, REQ_GET_INT_FIELD yields a new ReqGetIntField. Any code not listed
     * falls to the default and gives null, so the caller must check for null before calling
     * readRequest or executeRequest.
     */
    public static IncomingServiceRequest createRequest(int requestType) {
        switch (requestType) {
            // Field reads for each primitive type and for objects, one subclass per type.
            case REQ_GET_INT_FIELD:
                return new ReqGetIntField();
            case REQ_GET_BOOLEAN_FIELD:
                return new ReqGetBooleanField();
            case REQ_GET_BYTE_FIELD:
                return new ReqGetByteField();
            case REQ_GET_CHAR_FIELD:
                return new ReqGetCharField();
            case REQ_GET_SHORT_FIELD:
                return new ReqGetShortField();
            case REQ_GET_LONG_FIELD:
                return new ReqGetLongField();
            case REQ_GET_FLOAT_FIELD:
                return new ReqGetFloatField();
            case REQ_GET_DOUBLE_FIELD:
                return new ReqGetDoubleField();
            case REQ_GET_OBJECT_FIELD:
                return new ReqGetObjectField();
            // Field writes follow the same type order as the reads above.
            case REQ_SET_INT_FIELD:
                return new ReqSetIntField();
            case REQ_SET_BOOLEAN_FIELD:
                return new ReqSetBooleanField();
            case REQ_SET_BYTE_FIELD:
                return new ReqSetByteField();
            case REQ_SET_CHAR_FIELD:
                return new ReqSetCharField();
            case REQ_SET_SHORT_FIELD:
                return new ReqSetShortField();
            case REQ_SET_LONG_FIELD:
                return new ReqSetLongField();
            case REQ_SET_FLOAT_FIELD:
                return new ReqSetFloatField();
            case REQ_SET_DOUBLE_FIELD:
                return new ReqSetDoubleField();
            case REQ_SET_OBJECT_FIELD:
                return new ReqSetObjectField();
            // Method calls are split by return type, with void as its own case.
            case REQ_CALL_INT_METHOD:
                return new ReqCallIntMethod();
            case REQ_CALL_BOOLEAN_METHOD:
                return new ReqCallBooleanMethod();
            case REQ_CALL_BYTE_METHOD:
                return new ReqCallByteMethod();
            case REQ_CALL_CHAR_METHOD:
                return new ReqCallCharMethod();
            case REQ_CALL_SHORT_METHOD:
                return new ReqCallShortMethod();
            case REQ_CALL_LONG_METHOD:
                return new ReqCallLongMethod();
            case REQ_CALL_FLOAT_METHOD:
                return new ReqCallFloatMethod();
            case REQ_CALL_DOUBLE_METHOD:
                return new ReqCallDoubleMethod();
            case REQ_CALL_OBJECT_METHOD:
                return new ReqCallObjectMethod();
            case REQ_CALL_VOID_METHOD:
                return new ReqCallVoidMethod();
            // Single array element reads and writes are split by element type, like the field
            // cases.
            case REQ_GET_INT_ARRAY_ELEMENTS:
                return new ReqGetIntArrayElement();
            case REQ_GET_BOOLEAN_ARRAY_ELEMENTS:
                return new ReqGetBooleanArrayElement();
            case REQ_GET_BYTE_ARRAY_ELEMENTS:
                return new ReqGetByteArrayElement();
            case REQ_GET_CHAR_ARRAY_ELEMENTS:
                return new ReqGetCharArrayElement();
            case REQ_GET_SHORT_ARRAY_ELEMENTS:
                return new ReqGetShortArrayElement();
            case REQ_GET_LONG_ARRAY_ELEMENTS:
                return new ReqGetLongArrayElement();
            case REQ_GET_FLOAT_ARRAY_ELEMENTS:
                return new ReqGetFloatArrayElement();
            case REQ_GET_DOUBLE_ARRAY_ELEMENTS:
                return new ReqGetDoubleArrayElement();
            case REQ_GET_OBJECT_ARRAY_ELEMENTS:
                return new ReqGetObjectArrayElement();
            case REQ_SET_INT_ARRAY_ELEMENTS:
                return new ReqSetIntArrayElement();
            case REQ_SET_BOOLEAN_ARRAY_ELEMENTS:
                return new ReqSetBooleanArrayElement();
            case REQ_SET_BYTE_ARRAY_ELEMENTS:
                return new ReqSetByteArrayElement();
            case REQ_SET_CHAR_ARRAY_ELEMENTS:
                return new ReqSetCharArrayElement();
            case REQ_SET_SHORT_ARRAY_ELEMENTS:
                return new ReqSetShortArrayElement();
            case REQ_SET_LONG_ARRAY_ELEMENTS:
                return new ReqSetLongArrayElement();
            case REQ_SET_FLOAT_ARRAY_ELEMENTS:
                return new ReqSetFloatArrayElement();
            case REQ_SET_DOUBLE_ARRAY_ELEMENTS:
                return new ReqSetDoubleArrayElement();
            case REQ_SET_OBJECT_ARRAY_ELEMENTS:
                return new ReqSetObjectArrayElement();
            // String conversion in both directions, for UTF-8 and EBCDIC, with named and unnamed
            // variants for creation.
            case REQ_GET_STRING_AS_UTF8:
                return new ReqGetStringAsUTF8();
            case REQ_GET_STRING_AS_EBCDIC:
                return new ReqGetStringAsEBCDIC();
            case REQ_CREATE_NAMED_STRING_FROM_UTF8:
                return new ReqCreateNamedStringFromUTF8();
            case REQ_CREATE_NAMED_STRING_FROM_EBCDIC:
                return new ReqCreateNamedStringFromEBCDIC();
            case REQ_CREATE_STRING_FROM_UTF8:
                return new ReqCreateStringFromUTF8();
            case REQ_CREATE_STRING_FROM_EBCDIC:
                return new ReqCreateStringFromEBCDIC();
            // Array creation, array length, reference release and object instantiation come last.
            case REQ_CREATE_NAMED_ARRAY:
                return new ReqCreateNamedArray();
            case REQ_CREATE_ARRAY:
                return new ReqCreateArray();
            case REQ_GET_ARRAY_LENGTH:
                return new ReqGetArrayLength();
            case REQ_RELEASE_OBJECT_REFERENCE:
                return new ReqReleaseObjectReference();
            case REQ_INSTANTIATE_OBJECT:
                return new ReqInstantiateObject();
            // Unknown codes produce no request object, and no error response is sent from here.
            default:
                return null;
        }
    }

    /**
     * Subclass hook that reads the request's parameters from the bridge input. I/O failures
     * propagate to the caller as IOException.
     */
    public abstract void readRequest() throws IOException;

    /**
     * Subclass hook that performs the requested action and writes its response using the helpers
     * below.
     */
    public abstract void executeRequest() throws IOException;
    
    /**
     * Resolves a name through the bridge registry. If nothing is registered under the name, an
     * error response carrying ERROR_NO_SUCH_OBJECT_NAME and the name is already sent before null
     * is returned. The caller therefore must check for null and should not respond again.
     */
    protected Object lookupRegisteredObject(String name) throws IOException {
        Object target = bridge.lookupRegisteredObject(name);
        // sendError takes the write lock and flushes, so this failure response goes out
        // immediately.
        if (target == null) sendError (NativeBridgeException.ERROR_NO_SUCH_OBJECT_NAME, name);
        return target;
    }

    /**
     * Gives the name under which an object can be referred to in later requests. A null object
     * maps to the literal "null" without touching the registry. Any other object is passed to
     * bridge.registerObject, and the name it returns is handed back.
     */
    protected String getNameForObject(Object object) {
        if (object == null) return "null";
        return bridge.registerObject(object);
    }

    /**
     * Writes only the nine header bytes: one type byte, a four-byte request id and a four-byte
     * zero code. It adds no message, takes no lock and does not flush, so any result data, locking
     * and flushing are up to the caller.
     */
    protected void sendSuccess() throws IOException {
        Trace.trace(TRACE_MASKT, "Responding with success response code (to request id==" + requestId + ")");
        out.writeByte(PACKET_RESPONSE_TYPE);
        out.writeInt(requestId);
        // Zero is the success marker. sendError writes the caller's code in this same position.
        out.writeInt(0); // error code (success)
    }

    /**
     * Writes a complete failure response and flushes it. For example, with request id 42 and code
     * 3, the stream gets the type byte, then 42, then 3, then the message string.
     */
    protected void sendError(int errorCode, String errorMessage) throws IOException {
        // Holding the write lock keeps the four writes and the flush together, so output from
        // other code that locks on the same object cannot interleave with this packet.
        synchronized (getWriteLock()) {
			Trace.trace(TRACE_MASKT, "Responding with failure response (to request id==" + requestId + ") code " + errorCode + ": " + errorMessage);
	        out.writeByte(PACKET_RESPONSE_TYPE);
	        out.writeInt(requestId);
	        out.writeInt(errorCode); // error code
	        // Unlike a success response, an error response always ends with this message.
	        out.writeUTF(errorMessage); // message
			out.flush();
        }
    }
    
    /**
     * Returns true for every request unless a subclass overrides it.
     */
    public boolean isRequestQuick() {
    	return true;
    }
}
