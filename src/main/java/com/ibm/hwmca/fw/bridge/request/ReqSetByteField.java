/*
 * Stores one byte read from the request into the field ReqSetField resolved on the registered
 * target.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetByteField - sets a byte field
 *
 * @see ReqSetField
 */
public class ReqSetByteField
extends ReqSetField
{

	byte value;

	public ReqSetByteField()
	{
	}
	

	protected void readFieldValue()
		throws IOException
	{
		value = in.readByte();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      // Field.setByte widens, so a short, int, long, float or double field also accepts the value.
      field.setByte(target, value);
      sendSuccess();
   }

}
