/*
 * Stores one short read from the request into the field ReqSetField resolved on the registered
 * target.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetShortField - sets a short field
 *
 * @see ReqSetField
 */

public class ReqSetShortField
extends ReqSetField
{

	short value;

	public ReqSetShortField()
	{
	}
	

	protected void readFieldValue()
		throws IOException
	{
		value = in.readShort();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      // Field.setShort also widens into int, long, float or double fields.
      field.setShort(target, value);
      sendSuccess();
   }

}
