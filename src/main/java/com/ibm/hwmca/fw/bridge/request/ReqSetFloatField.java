/*
 * Stores one float read from the request into the field ReqSetField resolved on the registered
 * target.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetFloatField - sets a float field
 *
 * @see ReqSetField
 */
public class ReqSetFloatField
extends ReqSetField
{

	float value;

	public ReqSetFloatField()
	{
	}
	
	protected void readFieldValue()
		throws IOException
	{
		value = in.readFloat();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      // Widening lets a double field take the value too.
      field.setFloat(target, value);
      sendSuccess();
   }

}
