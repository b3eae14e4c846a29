package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.IncomingServiceRequest;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.StringTokenizer;

/**
 * This abstract class is used as a base class for service requests
 * that set the value of an instance field or static field, using an existing
 * java object previously registered with the bridge.
 */
public abstract class ReqSetField
extends IncomingServiceRequest
{

	/**
	 * Object name.
	 */
	String objectName;

	/**
	 * Field name; may be a dot-separated path of field names.
	 */
	String fieldName;

	/**
	 * Creates a new ReqSetField object
	 */
	public ReqSetField()
	{
	}

	/**
	 * @see IncomingServiceRequest#readRequest()
	 */
	public void readRequest()
		throws IOException
	{
		objectName    = in.readUTF();
		fieldName     = in.readUTF();
      readFieldValue();
	}

	/**
	 * @see IncomingServiceRequest#executeRequest()
	 */
	public void executeRequest()
	throws IOException
	{
      Object target = lookupRegisteredObject(objectName);
      if (target == null) return;

      // If fieldName contains dots, step through the fields as
      // indicated.  Use a StringTokenizer to parse the fieldName.

      Field field = null;
      String fieldNameComponent = "";
      try
      {
         StringTokenizer nameTokens = new StringTokenizer(fieldName, ".");

         if (nameTokens.countTokens() == 0)
         {
            sendError(NativeBridgeException.ERROR_NO_SUCH_FIELD_NAME, "\"" + fieldName + "\" in class " +
                  target.getClass().getName());
            return;
         }

         while (nameTokens.hasMoreTokens())
         {
            fieldNameComponent = nameTokens.nextToken();
            field         = Introspector.getField(target, fieldNameComponent);

            if (nameTokens.hasMoreTokens())
            {
               Object owner  = target;
               target        = field.get(owner);
               if (target == null)
               {
                  sendError(NativeBridgeException.ERROR_DEREFERENCING_NULL_OBJECT, fieldNameComponent +
                        " in class " + owner.getClass().getName());
                  return;
               }
            }
         }

         // Set the specified field.  Obtain a write lock to ensure that no
         // other thread writes to the OutputStream between the time we
         // write the reply and the time we flush.

         synchronized(getWriteLock())
         {
            setFieldAndReply(target, field);
            out.flush();
         }
      }
      catch (NoSuchFieldException ex)
      {
         // No such field in class or superclass.
         sendError(NativeBridgeException.ERROR_NO_SUCH_FIELD_NAME, fieldNameComponent + " in class " +
               target.getClass().getName());
      }
      catch (IllegalAccessException ex)
      {
         // Field is final or cannot otherwise be set (note: a non-final
         // field with default (package) access in another class will cause
         // an IllegalAccessException to be thrown at run time).
         sendError(NativeBridgeException.ERROR_ILLEGAL_ACCESS, "Field " + fieldNameComponent +
            " in class " + target.getClass().getName());
      }
	}

   /**
    * Each subclass reads the value of the field that will be
    * set in class java.lang.reflect.Field.
    */
   protected abstract void readFieldValue()
	throws IOException;

   /**
    * Each subclass uses java.lang.reflect.Field.setXXX() methods to set the
    * field, using the target object and the value recorded previously
    * by readFieldValue().
    */
   protected abstract void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException;

}
