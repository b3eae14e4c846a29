/*
 * Runs a client's request to call a method by reflection and sends the result back. readRequest
 * decodes the call into the fields, and executeRequest then resolves the target, finds the method,
 * checks whether it is static, checks its return type, invokes it and replies. Subclasses choose
 * which return type is accepted through isReturnTypeValid and how the result is written through
 * sendReply. Expected failures are answered with sendError and an early return rather than thrown.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Base class for calling static or instance methods
 */
public abstract class ReqCallMethod extends IncomingServiceRequest {

    private static final String TRACE_MASKT = "XNBRJCMT";

    boolean staticMethodCall;
    String methodName;
    String signature;
    String objectNameOrClassName;
    Object[] arguments;
    Signature methodSignature;

    public boolean isRequestQuick() {
        return false;
    }

    public void readRequest()
        throws IOException
    {
        // The sender must write the fields in this fixed order: static flag, method name,
        // signature, target name, then the argument values.
        staticMethodCall = in.readBoolean();
        methodName = in.readUTF();
        signature = in.readUTF();
        objectNameOrClassName = in.readUTF();
	// The signature is parsed first because it decides how many argument values are read and of
	// which types.
	methodSignature = new Signature(signature, bridge);
        arguments = methodSignature.readArguments(in);
    }

    public void executeRequest()
        throws IOException
    {
        // determine the Java object or class to invoke the method on
        Object target = null;
        Class targetClass;
        // An instance call resolves a registered object and uses its runtime class. A static call
        // loads the class by name, and Class.forName also runs the class's static initializer on
        // first use.
        if (!staticMethodCall) {
            target = lookupRegisteredObject(objectNameOrClassName);
            if (target == null) {
                return;
            }
            targetClass = target.getClass();
        } else {
            try {
                targetClass = Class.forName(objectNameOrClassName);
            } catch (ClassNotFoundException e) {
                sendError(NativeBridgeException.ERROR_NO_SUCH_CLASS,
                        "Class " + objectNameOrClassName);
                return;
            } catch (ExceptionInInitializerError e) {
                sendError(NativeBridgeException.ERROR_INVOCATION_TARGET_EXCEPTION,
                        "static initializer of class " + objectNameOrClassName);
                Trace.trace(TRACE_MASKT, e);
                return;
            }
        }

        // try to find method by name and parameter types
        Method method;
        try {
            method = Introspector.getMethod(
                    targetClass, methodName, methodSignature.getParameterClasses());
        } catch (NoSuchMethodException e) {
            sendError(NativeBridgeException.ERROR_NO_SUCH_METHOD_NAME,
                    methodName + " in class " + targetClass.getName());
            return;
        } catch (Throwable e) {
            // Any other failure during the lookup is reported back to the
            // client; only ThreadDeath is propagated.
            if (e instanceof ThreadDeath) {
                // re-throw ThreadDeath
                throw (ThreadDeath) e;
            }
            sendError(NativeBridgeException.ERROR_INVOCATION_TARGET_EXCEPTION,
                    "Lookup of method " + methodName + " in class " + targetClass.getName()
                    + " raised exception: " + e);
            Trace.trace(TRACE_MASKT, e);
            return;
        }

        // The client's static flag must match the method. For example, a static request that finds
        // an instance method gets ERROR_METHOD_IS_NOT_STATIC, and the reverse gets
        // ERROR_METHOD_IS_STATIC.
        if (staticMethodCall != Modifier.isStatic(method.getModifiers())) {
            sendError(staticMethodCall ?
                      NativeBridgeException.ERROR_METHOD_IS_NOT_STATIC :
                      NativeBridgeException.ERROR_METHOD_IS_STATIC,
                      methodName + " in class " + targetClass.getName());
            return;
        }

        if (!isReturnTypeValid(method))
            return;

        Object result;
        try {
            Trace.trace(TRACE_MASKT, "Calling method " + methodName +
                " in class " + targetClass.getName());
            // For a static method target stays null, which Method.invoke ignores. A primitive
            // return value comes back boxed, and a void method yields null.
            result = method.invoke(target, arguments);
            Trace.trace(TRACE_MASKT, "Return from method " + methodName +
                " in class " + targetClass.getName());
        } catch (IllegalAccessException e) {
            sendError(NativeBridgeException.ERROR_ILLEGAL_ACCESS,
                    "Method " + methodName + " in class " + targetClass.getName());
            return;
        } catch (InvocationTargetException e) {
            // An exception thrown by the called method arrives wrapped, so the message and trace
            // use its target exception. The object name is added only for instance calls.
            sendError(NativeBridgeException.ERROR_INVOCATION_TARGET_EXCEPTION,
                    "Method " + methodName + " in class " + targetClass.getName()
                    + (staticMethodCall ? "" : " on object \"" + objectNameOrClassName + "\"")
                    + " threw exception: " + e.getTargetException());
            Trace.trace(TRACE_MASKT, e.getTargetException());
            return;
        }

        // The status, the value and the flush happen together while holding the lock from
        // getWriteLock.
        synchronized (getWriteLock()) {
            sendReply(result);
            out.flush();
        }
    }

    // Checks the method's return type; sends an error and returns false
    // if it does not fit this request.
    protected abstract boolean isReturnTypeValid(Method method)
        throws IOException;

    /**
     * Writes the status and the encoded result; it is called with the write lock held, and
     * executeRequest flushes afterwards.
     */
    protected abstract void sendReply(Object result)
        throws IOException;
}
