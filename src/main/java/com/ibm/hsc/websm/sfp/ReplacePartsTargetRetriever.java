/*
 * Builds the Replace Parts selection panel by listing every CEC, frame and switch network known to
 * the managed object manager as a target, and supplies the two column headers, the two tasklet
 * actions, and the panel title and text. getTargets walks the three inventories in that fixed
 * order and draws each key from one running counter. CEC and frame entries are ReplacePartsTarget
 * objects that build their own row cells. Switch networks become plain Target objects named by
 * their numeric id. The same class ids used to build targets are passed to the actions alongside
 * each tasklet name.
 */
package com.ibm.hsc.websm.sfp;

import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.ccfw.mom.PIFrame;
import com.ibm.hsc.ccfw.mom.PISwitchNetwork;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetActionListener;
import com.ibm.hwmca.fw.target.TargetRetriever;
import com.ibm.hwmca.fw.target.TaskletTargetActionListener;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.ArrayList;
import java.util.Iterator;

public class ReplacePartsTargetRetriever implements TargetRetriever {
	
	   // Trace Keys
    private static final String TRACE_MASKD = "JRPLCPTD";
    private static final String TRACE_MASKF = "JRPLCPTF";
    private static final String TRACE_MASKT = "JRPLCPTT";
    
    //String constants used for the panel, the actions and the column headers of the table
   private static final LocalizableText COMMON_TARGET_PANEL_MSG =
   new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "COMMON_TARGET_PANEL_MSG");
   private static final LocalizableText REPLACE_PARTS =
   new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "REPLACE_PARTS"); 
   private static final LocalizableText REPLACE_ENCLOSURE =
   new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "REPLACE_ENCLOSURE"); 
   private static final LocalizableText REPLACE_FRU =
   new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "REPLACE_FRU");
   private static final LocalizableText DESCRIPTION =
   new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "DESCRIPTION");
   private static final LocalizableText SYSTEM_MTMS =
   new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "SYSTEM_MTMS");

   // Class Ids of the platform objects offered as targets
   private static final ClassId cecClass = new ClassId("com.ibm.hsc.ccfw.mom.PICec");
   private static final ClassId frameClass = new ClassId("com.ibm.hsc.ccfw.mom.PIFrame");
   private static final ClassId switchClass = new ClassId("com.ibm.hsc.ccfw.mom.PISwitchNetwork");


    public ReplacePartsTargetRetriever() {

         if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> ReplacePartsTargetRetriever ctor");
            
         if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "<- ReplacePartsTargetRetriever ctor");   
    }

    /**
     * The list is rebuilt from the current inventory on every call, so it reflects objects added
     * or removed since the last call.
     */
    public Target[] getTargets(String targetKey, Target[] inputTargets) {
        if(1 <= Trace.LEVEL)
            Trace.trace(TRACE_MASKT, "-> ReplacePartsTargetRetriever.getTargets()");
    	Target tmpTarget = null;
        Target[] targets = null;
        ArrayList portList = new ArrayList();
        // Running counter shared by all three loops: it becomes each CEC and frame target's key
        // and is also advanced for each switch network, so the final trace reports every object
        // found. With two CECs and one frame, the CECs get keys "0" and "1" and the frame gets
        // "2".
        int portIndex = 0;
            
        try {
	        Integer switchId;
	        ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();
	        
	        // PICec calls and add the mtms to the list for the table
	        PICec cecObj = null;
			
	        for ( Iterator iter = mom.getInventory(new ClassId(PICec.class)).iterator();
	        iter.hasNext();		        ) {
				
	    		cecObj = (PICec)iter.next();	
	    		if(3 <= Trace.LEVEL)
		        	Trace.trace(TRACE_MASKD, "-- CEC found, MTMS is: " + cecObj.getName());
		    	// The CEC's name serves both as the second table cell and as the MTMS shown in the
		    	// detail trace.
		    	tmpTarget = new ReplacePartsTarget(cecClass, cecObj.getName(), new Integer(portIndex).toString(), cecObj); 
		    	portList.add(tmpTarget);
	    	    portIndex++;
	    	} // endfor 
	    	
		    // PIFrame calls and add the mtms to the list for the table
		    PIFrame frameObj = null;
	        for ( Iterator iter = mom.getInventory(new ClassId(PIFrame.class)).iterator();
	        iter.hasNext();	        ) {
				
	    		frameObj = (PIFrame)iter.next();
	    		if(3 <= Trace.LEVEL)
		        	Trace.trace(TRACE_MASKD, "-- Frame found, MTMS is: " + frameObj.getName());
		    	tmpTarget = new ReplacePartsTarget(frameClass, frameObj.getName(), new Integer(portIndex).toString(), frameObj);    
		    	portList.add(tmpTarget);
		    	portIndex++;
			} // endfor 
			
			// PISwitchNetwork calls and add the id to the list for the table
	    	PISwitchNetwork switchObj = null; 
	        for ( Iterator iter = mom.getInventory(new ClassId(PISwitchNetwork.class)).iterator();
	        iter.hasNext();	        ) {
				
				switchObj = (PISwitchNetwork)iter.next();
	            // The switch network's numeric id stands in for a name, since it is used for the
	            // trace, the ObjectId key and the display text.
	            switchId = new Integer(switchObj.getId());
	    		if(3 <= Trace.LEVEL)
		        	Trace.trace(TRACE_MASKD, "-- Switch Network found, Id is: " + switchId.toString());
				// The ObjectId is given a "name" key property equal to the id, and the Target gets
				// that id as its display text and "switch" as its third argument.
				ObjectId id2 = new ObjectId(switchObj);   
				id2.setKeyProperty("name", switchId.toString());   
				tmpTarget = new Target(id2, new LocalizableText(switchId.toString()), "switch"); 
		    	portList.add(tmpTarget);   
		    	portIndex++;
			} // endfor 
			
		    if(3 <= Trace.LEVEL)
		        Trace.trace(TRACE_MASKD, "-- total objects retrieved is: " + portIndex);   
        } catch (Throwable th) {
        	th.printStackTrace();
        	System.out.println("Exception thrown, is: " + th);
        }
           
        if(1 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKT, "<- ReplacePartsTargetRetriever.getTargets()");
        
		// The conversion sits after the try, so it runs on success and failure alike; an empty
		// inventory or an early failure yields an empty array, never null.
		targets = new Target[portList.size()];
	    portList.toArray(targets);
        return targets;
    }

     public LocalizableText[] getColumnHeaders(String s){
        if(1 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKT, "-> ReplacePartsTargetRetriever.getColumnHeaders()");
       
        LocalizableText colHead;
        // an array that will hold all the headers of this table
    	LocalizableText[] colmnHeader = null;
        // Two headers matching the cells of a ReplacePartsTarget row: the kind label first, then
        // the name.
        colmnHeader = new LocalizableText[2];
        	colHead = DESCRIPTION;
        	colmnHeader[0] = colHead;
        	colHead = SYSTEM_MTMS;
        	colmnHeader[1] = colHead; 
		
		
		if(1 <= Trace.LEVEL)
      		Trace.trace(TRACE_MASKT, "<- ReplacePartsTargetRetriever.getColumnHeaders()");
      		
     	return colmnHeader;
     }

    
    public TargetActionListener [] getActions(String targetKey) {
        if(1 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKT, "-> ReplacePartsTargetRetriever.getActions()");
        
       TaskletTargetActionListener  listener = null;  
        TaskletTargetActionListener[] listenerArray = null; 
        // the two actions that can be taken on the targets from this panel
        listenerArray = new TaskletTargetActionListener[2];
        listener = new TaskletTargetActionListener(
        	"com.ibm.hsc.websm.sfp.replace.ReplaceEnclosureTasklet",
            REPLACE_ENCLOSURE,
            new ClassId[] { cecClass, 
            					switchClass },
            2);
            	
        listenerArray[0] = listener;
        listener = new TaskletTargetActionListener("com.ibm.hsc.websm.sfp.replace.ReplaceFRUTasklet", 
                                                   REPLACE_FRU,
                                                   new ClassId[] { cecClass, 
                                                   						frameClass,
                                                   						switchClass },
                                                   2);
        listenerArray[1] = listener;
    
        if(1 <= Trace.LEVEL)
        	Trace.trace(TRACE_MASKT, "<- ReplacePartsTargetRetriever.getActions()");   
        
        return listenerArray;
    }

     /**
      * Title and text are fixed resource bundle entries, whatever string is passed in.
      */
     public LocalizableText getPanelTitle(String s){
                return REPLACE_PARTS;
     }

     public LocalizableText getPanelText(String s){
    	    	    	
         return COMMON_TARGET_PANEL_MSG;
     }

     /**
      * No help information is supplied for this panel.
      */
     public String getPanelHelpInfo(String s){
         return null;
     }
 
}
