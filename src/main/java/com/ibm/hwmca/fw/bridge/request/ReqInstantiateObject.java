/*
 * Builds a new object of a named class by reflection, and replies with the name getNameForObject
 * gives it. readRequest decodes the class name, the signature and the arguments. executeRequest
 * then loads the class, finds the constructor matching the signature's parameter classes, calls it
 * and replies while holding the write lock. Expected failures are answered with sendError and an
 * early return.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Instantiate an object using a specified constructor
 */
public class ReqInstantiateObject extends IncomingServiceRequest {

    private static final String TRACE_MASKT = "XNBRJCOT";

    String className;
    String signature;
    Object[] arguments;
    Signature methodSignature;

    public boolean isRequestQuick() {
        return false;
    }

    public void readRequest()
        throws IOException
    {
        className = in.readUTF();
        signature = in.readUTF();
	// The signature is parsed before the arguments are read because it fixes their count and
	// types.
	methodSignature = new Signature(signature, bridge);
        arguments = methodSignature.readArguments(in);
    }

    public void executeRequest()
        throws IOException
    {
        Class targetClass;
        try {
            // Class.forName loads and initializes the class, so a failing static initializer shows
            // up here as ExceptionInInitializerError.
            targetClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            sendError(NativeBridgeException.ERROR_NO_SUCH_CLASS,
                      "Class \"" + className);
            return;
        } catch (ExceptionInInitializerError e) {
            sendError(NativeBridgeException.ERROR_INVOCATION_TARGET_EXCEPTION,
                      "static initializer of class " + className);
            Trace.trace(TRACE_MASKT, e);
            return;
        }

        Constructor constructor;
        try {
            // getDeclaredConstructor also finds constructors that are not public, and
            // setAccessible(true) lets newInstance call them.
            constructor = targetClass.getDeclaredConstructor(
                    methodSignature.getParameterClasses());
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            sendError(NativeBridgeException.ERROR_NO_SUCH_METHOD_NAME,
                      "Constructor with signature \"" + signature +
                      "\" in class " + targetClass.getName());
            return;
        }

        Object result;
        try {
            Trace.trace(TRACE_MASKT, "Calling constructor with signature \"" +
                signature + "\" in class " + targetClass.getName());
            result = constructor.newInstance(arguments);
            Trace.trace(TRACE_MASKT, "Return from constructor with signature \"" +
                signature + "\" in class " + targetClass.getName());
        } catch (InstantiationException e) {
            // InstantiationException comes from an abstract class, which cannot be instantiated
            // even though it declares constructors.
            sendError(NativeBridgeException.ERROR_INVOCATION_TARGET_EXCEPTION,
                      "Class " + targetClass.getName()
                      + " cannot be instantiated; it's abstract");
            return;
        } catch (ExceptionInInitializerError e) {
            sendError(NativeBridgeException.ERROR_INVOCATION_TARGET_EXCEPTION,
                      "static initializer of class " + targetClass.getName());
            Trace.trace(TRACE_MASKT, e);
            return;
        } catch (IllegalAccessException e) {
            sendError(NativeBridgeException.ERROR_ILLEGAL_ACCESS,
                      "Constructor with signature \"" + signature + "\" in class "
                      + targetClass.getName());
            return;
        } catch (InvocationTargetException e) {
            // An exception thrown by the constructor arrives wrapped; its target exception is the
            // one reported and traced.
            sendError(NativeBridgeException.ERROR_INVOCATION_TARGET_EXCEPTION,
                      "Constructor with signature \"" + signature + "\" in class "
                      + targetClass.getName() + " threw exception: " + e.getTargetException());
            Trace.trace(TRACE_MASKT, e.getTargetException());
            return;
        }

        // The status and the new object's name are written and flushed together while holding the
        // write lock.
        synchronized (getWriteLock()) {
            sendSuccess();
            out.writeUTF(getNameForObject(result));
            out.flush();
        }
    }
}
