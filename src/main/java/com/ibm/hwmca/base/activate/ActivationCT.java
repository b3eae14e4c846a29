package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the task object for the <code>Activation</code> tasks,
 * <i>Activate</i> and <i>Deactivate</i>.
 * <P> 
 * <ul> 
 * <li> It checks the targets of the task with the help of
 * <code>ActivationCTData</code> and saves the checked target data.
 * <li> It collects the secondary objects of the saved targets.
 * <li> It provides confirmation texts for the deactivate task.
 * </ul>
 */

public class ActivationCT extends Task implements ActivateErrorIDs {

   /** Set uniq traces strings */
   private static final String TRACE_MASKT = "XACTCT T";
   private static final String TRACE_MASKF = "XACTCT F";
   private static final String TRACE_MASKD = "XACTCT D";
   
   /** interface of base task for activate and deactivate */
   private final static String INTERFACE_NAME = 
	   "com.ibm.hwmca.base.activate.Activation";
   
   /**
    * Instantiate with name of this task
    */
   public ActivationCT(String name, UIInfo ui) {
      		
      super(name, ui);   
      
      Trace.trace( TRACE_MASKT, 
              "<> ActivationCT(name = " + name+") "); 
   }
   
   /**
    * Method <code>checkTargets</code> uses the ActivationCTData class to:
    *   - inspect the user input data for Activation 
    *   - save the resulting target lists for later use
    * @return the list of bad targets
    */
   public List checkTargets(PresentationTaskParms parms) 
   {
	   Trace.trace( TRACE_MASKT, 
               "-> ActivationCT.checkTargets(PresentationTaskParms)"); 
      
      // The lists saved here are read back through separate ActivationCTData instances in
      // checkSecondaryTargets and getConfirmationTexts, so checkTargets must run before either of
      // them.
      ActivationCTData actd = new ActivationCTData();
      ArrayList activationGroupTargetLists = new ArrayList();
      List badTargetsList = new ArrayList();
      
      // 1st level inspection of the target data
      actd.getGoodBadTargets(parms, activationGroupTargetLists,
                              badTargetsList, this);
      // save this data for later use
      actd.setTargetData( activationGroupTargetLists);
      Trace.trace( TRACE_MASKT, 
              "<- ActivationCT.checkTargets() "); 
      return badTargetsList;
   }
   
   /**
    * Method <code>checkSecondaryTargets</code> retreives previously obtained
    * target data from the <code>ActivationCTData</code> class and 
    * assembles a list of any secondary objects from the data.
    * @param parms - for source of targets
    * @return array of unique secondary objects, null if none
    */
   public ManagedObject[] checkSecondaryTargets(PresentationTaskParms parms) 
   {
	   Trace.trace( TRACE_MASKT, "-> ActivationCT.checkSecondaryTargets() "); 
      
      ManagedObjectManager mom = ManagedObjectManager.getManagedObjectManager();

      ActivationCTData actd = new ActivationCTData();
      // get previously determined data
      ArrayList targetData = actd.getTargetData(parms);
      ArrayList secondaryObjects = new ArrayList();
      
	  // resolve the target ids of the parms to managed objects, which are
	  // compared with the managed objects of the saved data
      ObjectId[] oids = parms.getTargetIds();
      // The array has one slot per target id. A slot stays null when its id does not resolve to a
      // ManagedObject, and under the equals contract that slot matches no saved entry.
      ManagedObject[] targets = new ManagedObject[oids.length];
	  for (int j = 0;j < oids.length;j++){
  		  HwmcaObject ho = mom.get(oids[j]);
  		  if(ho instanceof ManagedObject){
  			  Trace.trace(TRACE_MASKT," object ["+j+"] is a managed object");
  			  targets[j] = (ManagedObject)ho;
  		  }else{
			  Trace.trace(TRACE_MASKT," object ["+j+"] is NOT a managed object");
			  Trace.trace(TRACE_MASKT," object is "+ho);
  		  }
	  }

      for(int i = 0;i<targets.length;i++){
	      // loop through the activation data structures to find the target's secondary objects
	      for(int j = 0;j<targetData.size();j++){
	         ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(targetData, j);
	         
	         if(ads != null){
	        	 for(int k= 0;k<ads.length;k++){
	        		 if(ads[k].getManagedObject().equals(targets[i]))
	        		 {
	        			 // found proper Managed Object. 
	        			 ManagedObject[] sobs = ads[k].getSecondaryObjects();
	        			 if (sobs != null){
	        				 for(int sobs_index = 0; sobs_index < sobs.length; sobs_index++){
                 				// check to see if sobs[sobs_index] already
                				// exists in the list, looking to see if there
	        					// are any objects attached as secondary to
	        					// more than one object
	        					boolean found_match = false;
	        					// The scan stops at the first match.
	        					for(int soList_index = 0; soList_index < secondaryObjects.size() 
                 				&& !found_match; soList_index++){
	        						ManagedObject mo;
	        						mo=(ManagedObject)secondaryObjects.get(soList_index);
	        						// Duplicates are detected by reference (==), not equals. An
	        						// object that is secondary to two targets is therefore added
	        						// only once.
	        						if(sobs[sobs_index] == mo)
	        							found_match = true;
	        					}
	        					if(!found_match)
	        						secondaryObjects.add(sobs[sobs_index]);
	        				 }
	        			 }
	        		 }
	        	 }
	         }
	      }
      }
      
      // convert data structure to array
      ManagedObject[] MOs = null;	    
      // No secondary objects yields null, never an empty array, so callers must check for null.
      if(secondaryObjects.size()>0){
         MOs = new ManagedObject[secondaryObjects.size()];
         MOs = (ManagedObject[])secondaryObjects.toArray(MOs);
      }
      
      if(MOs != null) 
         Trace.trace( TRACE_MASKT, 
        		 "<- ActivationCT.checkSecondaryTargets() = " + 
        		 MOs.length + " returned Secondary Objects"); 
      else
         Trace.trace( TRACE_MASKT, 
         "<- ActivationCT.checkSecondaryTargets() = 0 returned Secondary Objects"); 

      return MOs;
   }
   
   /**
    * Returns null for any task other than base.task.deactivate. Otherwise text[i] belongs to
    * targets[i].
    */
   public LocalizableText[] getConfirmationTexts(ManagedObject[] targets) {
	   
       Trace.trace( TRACE_MASKT, "-> ActivationCT.getConfirmationTexts() ");
       LocalizableText[] text = null;

       // Only the deactivate task has confirmation texts.
       if(getName().equals("base.task.deactivate")){
           text = new LocalizableText[targets.length];
           LocalizableText  badObjectText = new LocalizableText(" ");  

           ActivationCTData actd = new ActivationCTData();
           // get selected data
           ArrayList targetData = actd.getTargetData((PresentationTaskParms)null);
           if(targetData!=null){
               Trace.trace( TRACE_MASKD, "  Got target data  ");           
               
              int numObjects = 0;
              for(int j = 0;j<targetData.size();j++){
                 ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(targetData, j);
                 if(ads != null){
                    numObjects += ads.length;
                 }
              }
              
               text = new LocalizableText[targets.length];
              // loop through the activation data structures to find the confirmation text of each target
              for(int i = 0;i<targets.length;i++){
                 // The search across lists stops once target i has a text. Within one list, a
                 // later match overwrites an earlier one.
                 for(int j = 0;j<targetData.size()&& text[i] == null;j++){
                    ActivationDataForApp[] ads = ActivationCTData.getTargetListForN(targetData, j);
                    
                    if(ads != null){
                       for(int k= 0;k<ads.length;k++){
                           
                           if(ads[k].getManagedObject().equals(targets[i]))
                           {
                              text[i] = ads[k].getConfirmationText();

                              Trace.trace( TRACE_MASKD, "  Name = " + ads[k].getManagedObject().getName());
                              if(text[i]!=null)
                                 Trace.trace( TRACE_MASKD, "  text["+i+"] = " + text[i].toString());
                              
                          }
                       }
                    }
                 }

                 // in case the sought object wasn't included
                 if(text[i] == null){
                     // Every unmatched target shares this single-space text.
                     text[i]=badObjectText;                
                 }
              } 
           }else{              
               // This is a failure situation.  Log it.
               for(int i = 0;i<text.length;i++){
                  // When no saved data exists, each target gets an empty text and the failure is
                  // logged under ERRID_4707.
                  text[i] = new LocalizableText("");
               }
	           // creating log record            
	           HException hexc = new HException ("Error getting saved data");
	           FrameworkLog flog = new FrameworkLog(LOGINFO,
                        ERRID_4707, hexc); 
               flog.log();
            }
        } 
        Trace.trace( TRACE_MASKT, "<- ActivationCT.getConfirmationTexts() ");
       
       return text;	
   }
   
   /**
    * Tasks-performed is recorded only for deactivate. Activate calls leave it unchanged.
    */
   public void updateTasksPerformed(PresentationTaskParms parms){
       Trace.trace( TRACE_MASKT, "-> ActivationCT.updateTasksPerformed() ");       

       // Only bother for the deactivate case.
       if(getName().equals("base.task.deactivate")){ 
           Trace.trace( TRACE_MASKF, "  Deactivate case; about to call super.updateTasksPerformed()");

           super.updateTasksPerformed(parms);
       }
       Trace.trace( TRACE_MASKT, "<- ActivationCT.updateTasksPerformed() ");     
   }
   
   /**
    * Unlike updateTasksPerformed, this records the task for both activate and deactivate.
    */
   public void updateTasksPerformedAlways(PresentationTaskParms parms){
       Trace.trace( TRACE_MASKT, "-> ActivationCT.updateTasksPerformedAlways() ");
       Trace.trace( TRACE_MASKD, "  PresentationTaskParms = "+parms);

       super.updateTasksPerformed(parms);
       Trace.trace( TRACE_MASKT, "<- ActivationCT.updateTasksPerformedAlways() ");          
   }
}
