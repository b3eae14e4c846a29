package com.ibm.hsc.websm.launch.hscmgt;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Properties;

/**
 * Restore the access control persistent data after a recovery
 *
 */
public class ACMRestoreData
{
	public ACMRestoreData(String file)
	{
		try
		{
			HSCTarFile tf = new HSCTarFile(file);

			preRestore();

			tf.restoreArchive();

			postRestore();
	      }
		catch(Exception e)
		{
			try
			{
				ObjectOutputStream ois = 
						new ObjectOutputStream(new FileOutputStream("/tmp/ACMDataRestore.errlog"));
				
				ois.writeObject("Exception " + e + " caught in ACMDataRestore, file processed is <" + file + ">\n");
				
				ois.close();
			}
			catch(Exception e1)
			{
			}
	    }
	}
	
	private void preRestore()
	{
	}	

	private void postRestore() throws Exception
	{
	}
	
	/**
	 * Get an attribute value from the given properties, without surrounding double quotes
	 * @param s String the attribute to find
	 * @param pl Properties the persistence data to find the value in
	 * @return String the value, or an empty string if the attribute is not found
	 */
	public static String getAttrValue(String s, Properties pl)
	{
		String result = pl.getProperty(s,"").trim();
		int i = result.length();
      
		if(i>1 && result.startsWith("\"") && result.endsWith("\"") )
			result = result.substring(1,i-1);
      
		return result;
     }
}
