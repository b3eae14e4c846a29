/*
 * Represents one selectable hardware object in the Replace Parts target table and keeps the class
 * id, display name, key and object it was built with. getColumnData turns the class name into a
 * localized kind label for the first cell and uses the name for the second, while getTargetObject
 * hands the wrapped object back to whoever acts on the selection.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.util.LocalizableText;

public class ReplacePartsTarget extends Target {
    // Trace Keys
    private static final String TRACE_MASKD = "JRPLCPTD";
    private static final String TRACE_MASKF = "JRPLCPTF";
    private static final String TRACE_MASKT = "JRPLCPTT";

    /**
     * Kept alongside the superclass copy of the same arguments; getColumnData reads id and
     * targetName, and getTargetObject returns targetObj.
     */
    private ClassId id;
    private String targetName;
    private String key;
    private Object targetObj;

    //String constants used as column entries into the table
    private static final LocalizableText SYSTEM_PROCESSOR = 
    new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SYSTEM_PROCESSOR");
    private static final LocalizableText FRAME_ASSEMBLY = 
	new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "FRAME_ASSEMBLY");
	private static final LocalizableText SWITCH_DEVICE = 
	new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SWITCH_DEVICE"); 
	private static final LocalizableText UNKNOWN_LBL = 
	new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "UNKNOWN_LBL");	


    public ReplacePartsTarget(ClassId id, String name, String key, Object obj) {
        super(id,name,key,obj);
        
        // Entry and exit are traced only when Trace.LEVEL is at least 1.
        if (1 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKT, "-> ReplacePartsTarget ctor");	        

        this.id = id;
		targetName = name;
		this.key = key;
		targetObj = obj;
		
		if(1 <= Trace.LEVEL)
			Trace.trace(TRACE_MASKT, "<- ReplacePartsTarget ctor");	     
    }
    
   public LocalizableText[] getColumnData() {
   		if (1 <= Trace.LEVEL)
   	     	Trace.trace(TRACE_MASKT, "-> ReplacePartsTarget.getColumnData()");
   	     	
        LocalizableText colData;
              
        // an array that will hold all the entries of this column
   		LocalizableText[] colmnData = null;
   		
   		// A new two-cell array is built on every call, matching the two headers the retriever
   		// supplies.
   		colmnData = new LocalizableText[2];
   		
   		// the first column describes the kind of object, the second holds its name
   		if (id.getClassName().equals("PICec")) {
 	       colData = SYSTEM_PROCESSOR;
 	       colmnData[0] = colData;
 	       colData = new LocalizableText(targetName);
 	       colmnData[1] = colData;
 		} else if (id.getClassName().equals("PIFrame")) {
 	        colData = FRAME_ASSEMBLY;
 	        colmnData[0] = colData;    
 	        colData = new LocalizableText(targetName);
 	        colmnData[1] = colData;
 	    } else if (id.getClassName().equals("PISwitch")) {
 		    colData = SWITCH_DEVICE;
 		    colmnData[0] = colData;
 		    colData = new LocalizableText(targetName);
 		    colmnData[1] = colData;
 		} else {
 	        colData = UNKNOWN_LBL;
 	        colmnData[0] = colData;
 	        colData = new LocalizableText(targetName);
 	        colmnData[1] = colData;
 	    }
   		
   		 if (1 <= Trace.LEVEL)
    	     Trace.trace(TRACE_MASKT, "<- ReplacePartsTarget.getColumnData()");
   		
   		return colmnData;
   		
   }
   
    public Object getTargetObject()
    {
    	if(1 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKT, "<> ReplacePartsTarget.getTargetObject()");
    	
    	// Returns the object given to the constructor unchanged.
    	return targetObj;
    }
}
