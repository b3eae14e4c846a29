/*
 * Stores a registered object, named in the request, into the field resolved by ReqSetField.
 */
package com.ibm.hwmca.fw.bridge.request;

import com.ibm.hwmca.fw.bridge.NativeBridgeException;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetObjectField - sets an object field
 *
 * @see ReqSetField
 */
public class ReqSetObjectField
extends ReqSetField
{

	/**
	 * Hides ReqSetField.objectName: this one names the value to store, not the target.
	 */
	String objectName;

	public ReqSetObjectField()
	{
	}
	

	protected void readFieldValue()
		throws IOException
	{
		objectName = in.readUTF();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      Object value = bridge.lookupRegisteredObject(objectName);
      // The name "null" gives a null value unless something is registered under it; other unknown
      // names only send an error.
      if (value == null && !objectName.equals("null"))
      {
         sendError(NativeBridgeException.ERROR_NO_SUCH_OBJECT_NAME, objectName);
         return;
      }

      field.set(target, value);
      sendSuccess();
   }

}
