package com.ibm.hwmca.xfw.pa.fru;

import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.List;

public class CommonFruList implements PersistentData
{
	protected CommonPaFru[] _fruArray;
	private static final long serialVersionUID = 1L;
	
	public CommonPaFru[] getFrus()
	{
		return _fruArray;
	}
	
	public void setFrus(CommonPaFru[] fruArray)
	{
		_fruArray = fruArray;
	}
	
	// note this does not set fru stuff in the fru but instead
	// creates an array of fru objects
	public void setFrus(List fruList)
	{
		// A null list leaves the current array as it is rather than clearing it.
		if (fruList != null)
		{
			Object[] frus = fruList.toArray();
	        _fruArray = new CommonPaFru[frus.length]; 
	        for (int i = 0; i < frus.length; i++)
	        {
	            // Every element must be a CommonPaFru, or the cast throws and _fruArray is left as
	            // the new, partly filled array.
	            _fruArray[i] = ((CommonPaFru)frus[i]);
	        }	
		}
	}
}
