/*
 * Resolves a field path on a registered object, which may be dotted, and passes the last field and
 * its owner to readFieldAndReply, which subclasses implement for each value type. Every component
 * except the last is read to get the next owner. So "a.b.c" reads field a of the target, then
 * field b of that value, then passes field c with its owner. Lookup failures, access failures and
 * null links become error replies.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

/**
 * Base class for getting a field
 */
public abstract class ReqGetField extends IncomingServiceRequest {

    String objectName;
    String fieldName;

    public void readRequest()
        throws IOException
    {
        objectName = in.readUTF();
        fieldName = in.readUTF();
    }

    public void executeRequest()
        throws IOException
    {
        // lookup the target object
        Object target = lookupRegisteredObject(objectName);
        if (target == null) {
            return;
        }
        Field field = null;
        String fieldNameComponent = "";
        try {
            StringTokenizer tokenizer = new StringTokenizer(fieldName, ".");
            // An empty name, or one made only of dots, yields no tokens and is reported as no such
            // field.
            if (tokenizer.countTokens() == 0) {
                sendError(NativeBridgeException.ERROR_NO_SUCH_FIELD_NAME,
                      "\"" + fieldName + "\" in class " +
                      target.getClass().getName());
                return;
            }
            while (tokenizer.hasMoreTokens()) {
                fieldNameComponent = tokenizer.nextToken();
                field = Introspector.getField(target, fieldNameComponent);
                if (tokenizer.hasMoreTokens()) {
                    // field component name is not the last one
                    Object parent = target;
                    target = field.get(target);
                    // A null intermediate value cannot be walked further, so the error names the
                    // component and the class that held it.
                    if (target == null) {
                        sendError(NativeBridgeException.ERROR_DEREFERENCING_NULL_OBJECT,
              fieldNameComponent + " in class " + parent.getClass().getName());
                        return;
                    }
                }
            }
            synchronized (getWriteLock()) {
                readFieldAndReply(target, field);
                out.flush();
            }
        } catch (NoSuchFieldException e) {
            // By this point target may be an intermediate object, so the message names the class
            // where the lookup failed.
            sendError(NativeBridgeException.ERROR_NO_SUCH_FIELD_NAME,
                      fieldNameComponent + " in class " + target.getClass().getName());
        } catch (IllegalAccessException e) {
            sendError(NativeBridgeException.ERROR_ILLEGAL_ACCESS,
                      "Field " + fieldNameComponent + " in class " +
                      target.getClass().getName());
        }
    }

    /**
     * The shown implementations read the value before writing success, so an
     * IllegalAccessException is reported with no status already written.
     */
    protected abstract void readFieldAndReply(Object target, Field field)
        throws IllegalAccessException, IOException;
}
