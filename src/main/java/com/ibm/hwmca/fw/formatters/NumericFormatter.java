/*
 * Passes strings through unchanged for display and turns user input into an Integer, reporting a
 * localized message when the text is not a decimal int.
 */
package com.ibm.hwmca.fw.formatters;

import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * @notthreadsafe 
 */
public class NumericFormatter extends DataFormatter{


    protected LocalizableText invalidNumberMsg = new LocalizableText(CommonResourceBundle.getBundleName(),
                "formatter.invalidnumber",
                    null);
    
    public NumericFormatter(){
        super();
    }
    
    public String format(Object obj){
        // Only String values are accepted; any other type fails the cast.
        return (String)obj;
    }

    public Object parse(String source) throws com.ibm.ui.framework.IllegalUserDataException
    {
    	
        IllegalUserDataException exc;
        int retVal = 0;
                
        try {
            // Text outside the int range, empty text or null also throws NumberFormatException
            // here.
            retVal = Integer.parseInt(source);      
        }
		catch(NumberFormatException nfexc) {
		    exc = new IllegalUserDataException(invalidNumberMsg.toString());
			throw exc;
		}
		
    								
		return new Integer(retVal);
	}
	
}
