/*
 * Stores one long read from the request into the field ReqSetField resolved on the registered
 * target.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetLongField - sets a long field
 *
 * @see ReqSetField
 */
public class ReqSetLongField
extends ReqSetField
{

	long value;

	public ReqSetLongField()
	{
	}
	

	protected void readFieldValue()
		throws IOException
	{
		value = in.readLong();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      // Field.setLong also widens into float or double fields.
      field.setLong(target, value);
      sendSuccess();
   }

}
