/*
 * Stores one char read from the request into the field ReqSetField resolved on the registered
 * target.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetCharField - sets a char field
 *
 * @see ReqSetField
 */
public class ReqSetCharField
extends ReqSetField
{

	char value;

	public ReqSetCharField()
	{
	}
	

	protected void readFieldValue()
		throws IOException
	{
		value = in.readChar();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      // Field.setChar also widens into int, long, float or double fields.
      field.setChar(target, value);
      sendSuccess();
   }

}
