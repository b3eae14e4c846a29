/*
 * Converts between decimal number strings and upper-case hex text, in both directions. format
 * reads the object as a decimal long and renders it in hex, left-padded with zeros to padsize.
 * parse reads hex text back into a Long and rejects text longer than padsize. Subclasses only set
 * padsize, so these two methods serve every width.
 */
package com.ibm.hwmca.fw.formatters;

import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

/**
 * @notthreadsafe 
 */
public class HexFormatter extends DataFormatter{
	
	// Trace stuff
    private static final String TRACE_MASKT = "XFRMHEXT";
    private static final String TRACE_MASKF = "XFRMHEXF"; 
    private static final String TRACE_MASKD = "XFRMHEXD"; 
    
    /**
     * Sets both the number of hex digits to pad to and the maximum accepted input length; 0 turns
     * off both the padding and the length check.
     */
    protected int padsize = 0;
    
    protected LocalizableText invalidValueMsg = new LocalizableText(CommonResourceBundle.getBundleName(),
                "formatter.badvalue",
                    null);
    
    protected LocalizableText invalidLengthMsg = new LocalizableText(CommonResourceBundle.getBundleName(),
            "formatter.badlength",
                null);
    
    protected LocalizableText msgTitle = new LocalizableText(CommonResourceBundle.getBundleName(),
    "formatter.title",
        null);
    
    public HexFormatter(){
        super();
    }
    
    public String format(Object obj){
    	
    	// -- Required data types: String to be converted to long, then to hex for output to user.
    	String intString = "";
        try {
            intString = Long.toHexString( (Long.valueOf((String)obj)).longValue());
            
            // Example with padsize 4: "255" becomes "ff", is padded to "00ff" and is returned as
            // "00FF".
            if (padsize>0 && intString.length()<padsize){
                while (intString.length()<padsize){
                    intString = "0" + intString ;
                }
            }
            
        } catch (Exception e) {
        	// Any failure, such as a non-String or non-decimal input, yields "0" without padding.
        	Trace.trace(TRACE_MASKF, "Error converting '"+obj+"' to a long, defaulting to 0");
            intString = "0";
        }
        
        // Required return type: Standard Java String, upper case
        return intString.toUpperCase();
        
        
    }

    public Object parse(String source) throws com.ibm.ui.framework.IllegalUserDataException
    {
    	
        IllegalUserDataException exc;
        long retVal = 0;
        
        // The length check runs before parsing, so over-long input reports the length message even
        // when all its digits are valid.
        if (padsize>0 && source.length()>padsize){
            exc = new IllegalUserDataException(invalidLengthMsg.toString());
            throw exc;
        }
        
        try {
            retVal = Long.parseLong(source,16);      
        }
		catch(NumberFormatException nfexc) {
		    exc = new IllegalUserDataException(invalidValueMsg.toString());
			throw exc;
		}
		
    								
		return new Long(retVal);
	}
	
}
