/*
 * Reads one boolean after the object and field names and stores it into the field ReqSetField
 * resolved on the registered target.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetBooleanField - sets a boolean field
 *
 * @see ReqSetField
 */
public class ReqSetBooleanField
extends ReqSetField
{

	boolean value;

	public ReqSetBooleanField()
	{
	}
	

	protected void readFieldValue()
		throws IOException
	{
		value = in.readBoolean();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      // An IllegalAccessException thrown here is reported by ReqSetField as an illegal-access
      // error.
      field.setBoolean(target, value);
      sendSuccess();
   }

}
