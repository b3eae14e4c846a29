/*
 * Stores one double read from the request into the field ReqSetField resolved on the registered
 * target.
 */
package com.ibm.hwmca.fw.bridge.request;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * ReqSetDoubleField - sets a double field
 *
 * @see ReqSetField
 */
public class ReqSetDoubleField
extends ReqSetField
{

	double value;

	public ReqSetDoubleField()
	{
	}
	

	protected void readFieldValue()
		throws IOException
	{
		value = in.readDouble();
	}

   protected void setFieldAndReply(Object target, Field field)
   throws IllegalAccessException, IOException
   {
      // An IllegalAccessException from setDouble is reported by ReqSetField as an illegal-access
      // error.
      field.setDouble(target, value);
      sendSuccess();
   }

}
