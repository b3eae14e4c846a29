/*
 * Stores one int read from the request into the field ReqSetField resolved on the registered
 * target.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetIntField - sets an int field
 *
 * @see ReqSetField
 */

public class ReqSetIntField
extends ReqSetField
{

	int value;

	public ReqSetIntField()
	{
	}
	

	protected void readFieldValue()
		throws IOException
	{
		value = in.readInt();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      // Field.setInt also widens into long, float or double fields.
      field.setInt(target, value);
      sendSuccess();
   }

}
