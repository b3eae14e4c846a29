/*
 * Validates a trace template typed by the user, and keeps the original string as both the
 * displayed and the parsed value.
 */
package com.ibm.hwmca.fw.formatters;

import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

public class TraceTemplateFormatter extends DataFormatter{

    protected LocalizableText invalidTraceTemplateMsg = new LocalizableText(CommonResourceBundle.getBundleName(),
                "formatter.invalidtracetemplate",
                    null);
    
    public TraceTemplateFormatter(){
        super();
    }
    
    public String format(Object obj){
        return (String)obj;
    }

    public Object parse(String source) throws com.ibm.ui.framework.IllegalUserDataException
    {
        IllegalUserDataException exc;     
       
        try {
            // Each character must be a letter or digit, '*', '_' or '-', and empty text passes;
            // for example "CPU_*" is accepted, while "a b" stops at the space.
            for (int i=0; i<source.length(); i++){
                if (Character.isLetterOrDigit(source.charAt(i)) || source.charAt(i)=='*' || source.charAt(i)=='_' || source.charAt(i)=='-') continue;
                throw new IllegalUserDataException();
            }
        }
		catch(IllegalUserDataException fuexc) {
		    // The bare exception thrown in the loop is replaced by one that carries the localized
		    // message.
		    exc = new IllegalUserDataException(invalidTraceTemplateMsg.toString());
			throw exc;
		}
		
								
		return source;
	}
	
}
