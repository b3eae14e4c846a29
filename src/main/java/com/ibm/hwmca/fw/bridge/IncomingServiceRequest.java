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
 * Base for one request read from the bridge stream: subclasses read their own body, do the work
 * and answer with the response frame built below.
 */
public abstract class IncomingServiceRequest extends ServiceRequest {
    private static final String TRACE_MASKT = "XNBRJIRT";

    /**
     * Maps the request type code from the stream to a new, empty request object. Codes are grouped
     * in decades (1-18 fields, 20-29 calls, 30-48 array elements, 50-55 strings, 60-62 arrays,
     * 70-71 references); any code without a case, such as 19, 39, 56 or 0, gives null, which the
     * caller has to handle.
     */
    public static IncomingServiceRequest createRequest(int requestType) {
        switch (requestType) {
            case 1:
                return new ReqGetIntField();
            case 2:
                return new ReqGetBooleanField();
            case 3:
                return new ReqGetByteField();
            case 4:
                return new ReqGetCharField();
            case 5:
                return new ReqGetShortField();
            case 6:
                return new ReqGetLongField();
            case 7:
                return new ReqGetFloatField();
            case 8:
                return new ReqGetDoubleField();
            case 9:
                return new ReqGetObjectField();
            case 10:
                return new ReqSetIntField();
            case 11:
                return new ReqSetBooleanField();
            case 12:
                return new ReqSetByteField();
            case 13:
                return new ReqSetCharField();
            case 14:
                return new ReqSetShortField();
            case 15:
                return new ReqSetLongField();
            case 16:
                return new ReqSetFloatField();
            case 17:
                return new ReqSetDoubleField();
            case 18:
                return new ReqSetObjectField();
            case 20:
                return new ReqCallIntMethod();
            case 21:
                return new ReqCallBooleanMethod();
            case 22:
                return new ReqCallByteMethod();
            case 23:
                return new ReqCallCharMethod();
            case 24:
                return new ReqCallShortMethod();
            case 25:
                return new ReqCallLongMethod();
            case 26:
                return new ReqCallFloatMethod();
            case 27:
                return new ReqCallDoubleMethod();
            case 28:
                return new ReqCallObjectMethod();
            case 29:
                return new ReqCallVoidMethod();
            case 30:
                return new ReqGetIntArrayElement();
            case 31:
                return new ReqGetBooleanArrayElement();
            case 32:
                return new ReqGetByteArrayElement();
            case 33:
                return new ReqGetCharArrayElement();
            case 34:
                return new ReqGetShortArrayElement();
            case 35:
                return new ReqGetLongArrayElement();
            case 36:
                return new ReqGetFloatArrayElement();
            case 37:
                return new ReqGetDoubleArrayElement();
            case 38:
                return new ReqGetObjectArrayElement();
            case 40:
                return new ReqSetIntArrayElement();
            case 41:
                return new ReqSetBooleanArrayElement();
            case 42:
                return new ReqSetByteArrayElement();
            case 43:
                return new ReqSetCharArrayElement();
            case 44:
                return new ReqSetShortArrayElement();
            case 45:
                return new ReqSetLongArrayElement();
            case 46:
                return new ReqSetFloatArrayElement();
            case 47:
                return new ReqSetDoubleArrayElement();
            case 48:
                return new ReqSetObjectArrayElement();
            case 50:
                return new ReqGetStringAsUTF8();
            case 51:
                return new ReqGetStringAsEBCDIC();
            // Labels are matched by value, so 52, 54, 53, 55 in this order is still one mapping
            // per code.
            case 52:
                return new ReqCreateNamedStringFromUTF8();
            case 54:
                return new ReqCreateNamedStringFromEBCDIC();
            case 53:
                return new ReqCreateStringFromUTF8();
            case 55:
                return new ReqCreateStringFromEBCDIC();
            case 60:
                return new ReqCreateNamedArray();
            case 61:
                return new ReqCreateArray();
            case 62:
                return new ReqGetArrayLength();
            case 70:
                return new ReqReleaseObjectReference();
            case 71:
                return new ReqInstantiateObject();
            default:
                return null;
        }
    }

    public abstract void readRequest() throws IOException;

    public abstract void executeRequest() throws IOException;
    
    /**
     * Looks up an object by its registered name. When the name is unknown, the error response
     * (code 1, the name as message) has already been sent by the time null comes back, so the
     * caller should stop without sending another response.
     */
    protected Object lookupRegisteredObject(String name) throws IOException {
        Object target = bridge.lookupRegisteredObject(name);
        if (target == null) sendError (NativeBridgeException.ERROR_NO_SUCH_OBJECT_NAME, name);
        return target;
    }

    /**
     * A null object is never registered and travels as the text "null"; any other object is
     * registered with the bridge and its name is returned.
     */
    protected String getNameForObject(Object object) {
        if (object == null) return "null";
        return bridge.registerObject(object);
    }

    /**
     * Writes only the success header: response marker 2, the request id, and error code 0. Unlike
     * sendError it neither takes the write lock nor flushes, so a caller that writes a result
     * after it has to hold the lock and flush so no other response ends up between header and
     * result.
     */
    protected void sendSuccess() throws IOException {
        Trace.trace(TRACE_MASKT, "Responding with success response code (to request id==" + requestId + ")");
        out.writeByte(2);
        out.writeInt(requestId);
        out.writeInt(0); // error code (success)
    }

    /**
     * Failure frame: marker 2, request id, nonzero error code, then the message through writeUTF.
     * The lock keeps the whole frame together when other threads write responses, and the flush
     * sends it out at once because nothing follows it.
     */
    protected void sendError(int errorCode, String errorMessage) throws IOException {
        synchronized (getWriteLock()) {
			Trace.trace(TRACE_MASKT, "Responding with failure response (to request id==" + requestId + ") code " + errorCode + ": " + errorMessage);
	        out.writeByte(2);
	        out.writeInt(requestId);
	        out.writeInt(errorCode); // error code
	        out.writeUTF(errorMessage); // message
			out.flush();
        }
    }
    
    /**
     * Default for every request type; a subclass overrides this to return false.
     */
    public boolean isRequestQuick() {
    	return true;
    }
}
