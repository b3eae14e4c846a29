/*
 * Declares a lookup that turns a CommonFruListKey into its CommonFruList, and it may throw
 * HException.
 */
package com.ibm.hwmca.xfw.pa.fru;

import com.ibm.hwmca.fw.HException;

public interface CommonFruResolver
{

	public CommonFruList resolve(CommonFruListKey key) throws HException;
}
