/*
 * Runs a panel-driven isolation procedure for each selected FRU that is flagged for isolation,
 * then records the outcome in context variables and in FRU properties. fire walks the
 * SELECTED_FRUS list and points a new ExternalDataAccess at a help page built by
 * makeInfoCenterURL. It then shows a chain of panels through the GenericGui taken from userData,
 * and the radio-button answers decide whether to delay, close the problem, switch FRUs or go on to
 * FRU selection. selectExchangedOrFailingFrus shows a table built from FRU_LIST, may pull more
 * FRUs in through addNewFrus, and marks the chosen entries EXCHANGED or SELECTED. FRUs whose
 * isolation ran are removed from the selected list in a finally block.
 */
package com.ibm.hwmca.p.service.serviceaction.repair.effectors;

import com.ibm.hwmca.fw.service.extdata.ExternalDataAccess;
import com.ibm.hwmca.fw.service.extdata.ExternalDataAccessFactory;
import com.ibm.hwmca.fw.service.managedsystem.ManagedSystem;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.fru.Fru;
import com.ibm.hwmca.fw.service.panel.CommonDataBean;
import com.ibm.hwmca.fw.service.panel.GenericGui;
import com.ibm.hwmca.fw.service.panel.TextTableAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.statetransition.Context;
import com.ibm.hwmca.fw.service.statetransition.Effector;
import com.ibm.hwmca.fw.service.statetransition.EffectorException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;
import com.ibm.hwmca.xfw.service.SD;
import com.ibm.hwmca.xfw.service.managedsystem.fru.DefaultFruFilter;
import com.ibm.hwmca.xfw.service.panel.PBCommonInfoCenterIsolateSelect;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery10;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery20;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery30;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery40;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery50;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery60;
import com.ibm.hwmca.xfw.service.panel.PBCommonPostInfoCenterIsolateQuery70;
import com.ibm.ui.framework.ItemDescriptor;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

public class PIDriveInfoCenterIsolate implements Effector {
	/**
	 * Trace masks by use: T for entry, exit and exceptions, F for flow decisions, D for detail
	 * dumps of FRU locations and descriptions.
	 */
	private static final String TRACE_MASKT = "XRVPICIT" ;
	private static final String TRACE_MASKF = "XRVPICIF" ;
	private static final String TRACE_MASKD = "XRVPICID" ;
	
    /**
     * Reads SELECTED_FRUS, MANAGED_SYSTEM and DISPLAY_HANDLE from userData. Any exception inside
     * the try, including a NullPointerException from a missing entry, is traced and rethrown
     * wrapped in an EffectorException.
     */
    public void fire(Context context) throws EffectorException {

		Trace.trace(TRACE_MASKT, "-> PIDriveInfoCenterIsolate.fire");

        //initialize variables
        Map userData = context.getUserData() ;
        List fruList = (List)userData.get("SELECTED_FRUS") ;
        ManagedSystem ms = (ManagedSystem)userData.get("MANAGED_SYSTEM") ;
        // Holds FRUs that got past the query-10 panel without a delay; the finally block removes
        // them from the selected list taken from userData, so the caller sees that list shrink.
        List completedIsolates=new ArrayList();
        
        try {
            //get the external data access factory UI class for the server
            ExternalDataAccessFactory edaf =
                (ExternalDataAccessFactory)ms.getFactory("ExternalDataAccessFactory");
    
            // This exception is thrown inside the try, so the catch below wraps it in a second
            // EffectorException.
            if (edaf == null) {

				Trace.trace(TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.fire ExternalDataAccessFactory not set in userData");

                //Throw up a message saying we could not find the factory
                throw new EffectorException("ExternalDataAccessFactory not set in userData") ;

            }
    
            // One map and one bean of each panel type are created before the loop; the beans are
            // reassigned from each replace call and reused for the next FRU.
            HashMap hmFruInfo = new HashMap() ;
            PBCommonInfoCenterIsolateSelect isolateSelectPB = new PBCommonInfoCenterIsolateSelect();
            PBCommonPostInfoCenterIsolateQuery10 isolateQuery10PB = new PBCommonPostInfoCenterIsolateQuery10();
            PBCommonPostInfoCenterIsolateQuery20 isolateQuery20PB = new PBCommonPostInfoCenterIsolateQuery20();
            PBCommonPostInfoCenterIsolateQuery50 isolateQuery50PB = new PBCommonPostInfoCenterIsolateQuery50();
            GenericGui guiHandle = (GenericGui) userData.get("DISPLAY_HANDLE");
    
    
            //Locale is always enUS
            Locale clientLocale = Locale.US;

			String hmcIPAddress ;
    
			//get the ip address of this hmc
			try {                                                                                                        
		          // If the local host lookup fails, the loopback address is used, so the help URL
		          // and HMC_HOSTNAME always get a value.
		          hmcIPAddress=(InetAddress.getLocalHost()).getHostAddress() ;                                          
			} catch (Exception e) {                                                                                      
			      Trace.trace(TRACE_MASKT, "PIDriveInfoCenterIsolate.fire exception caught getting hmc ip addres; using 127.0.0.1");
				  hmcIPAddress="127.0.0.1" ;                                                                            
			}                      
			
			boolean delayed = false ;
			// Set only by the first radio button on the query-10 panel; it is checked after the
			// query-20 panel so the failing-FRU panels are skipped for a fixed problem.
			boolean problemIsFixed = false ;

            for (Iterator iter = fruList.iterator(); iter.hasNext();) {
                ServiceableElement se = (ServiceableElement) iter.next();
				
				// A missing FLAGS property counts as 1. Only the value 4 is processed, so a FRU
				// with no FLAGS is skipped.
				int fruFlagValue = (se.getProperty("FLAGS") == null ? 1 : ((Integer)se.getProperty("FLAGS")).intValue()) ;
                if (fruFlagValue != 4 ) {
					Trace.trace(TRACE_MASKF, "PIDriveInfoCenterIsolate.fire non-isolate FRU detected in selected list... ignoring.  Fru Location: " + se.getProperty("LOCATION"));
                	continue ;
                }

				//Reset the hashmap each time through the loop and hand it to the panel beans
                hmFruInfo.clear() ;
                isolateSelectPB.setDataMap(hmFruInfo) ;
                isolateQuery10PB.setDataMap(hmFruInfo) ;
                isolateQuery20PB.setDataMap(hmFruInfo) ;
                isolateQuery50PB.setDataMap(hmFruInfo) ;

                //build the driver data access object and set the dataMap
                ExternalDataAccess eda = edaf.create(null) ;
    			hmFruInfo.put("EXTERNAL_DATA_ACCESS", eda) ;	
    			hmFruInfo.put("HMC_HOSTNAME", hmcIPAddress) ;	

                // The token is the help page address derived from the FRU's PART_NUM, so the
                // select panel opens that FRU's page.
                eda.setToken(makeInfoCenterURL((String)se.getProperty("PART_NUM"), hmcIPAddress, clientLocale));
                // replace shows the panel and returns the bean carrying the user's choice. The
                // second radio button delays: the status is set to DELAY and DEFINED_NOT_RUN, and
                // the loop ends before this FRU is added to completedIsolates, so it stays
                // selected.
                isolateSelectPB = (PBCommonInfoCenterIsolateSelect)
                            guiHandle.replace(
                                "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                                isolateSelectPB.getTemplateName(),
                                isolateSelectPB,
                                userData);
                if (isolateSelectPB.isSecondRadioButtonSelected()) {
					context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.DELAY) ;
					context.getVariable(SD.ISOLATE_STATUS_VARIABLE).setValue(SD.DEFINED_NOT_RUN) ;
					delayed = true ;

	 				Trace.trace(TRACE_MASKF, "PIDriveInfoCenterIsolate.fire Delay selected during ISOLATE processing... setting OVERALL_STATUS to delay");
                    break;
                }

                //Run the FRU procedures
                isolateQuery10PB = (PBCommonPostInfoCenterIsolateQuery10)
                            guiHandle.replace(
                                "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                                isolateQuery10PB.getTemplateName(),
                                isolateQuery10PB,
                                userData);
                
                // The first button means fixed and still falls through to record the run and show
                // query-20 before breaking. The third delays like the select panel. Any other
                // choice carries on to the FRU panels.
                if (isolateQuery10PB.isFirstRadioButtonSelected()) {
                	//Set problem status to fixed, which will trigger it to be closed
					problemIsFixed = true ;
					context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.CLOSE_PROBLEMS) ;

	 				Trace.trace(TRACE_MASKF, "PIDriveInfoCenterIsolate.fire Problem FIXED during ISOLATE processing... setting OVERALL_STATUS to CLOSE_PROBLEMS");

                } else if (isolateQuery10PB.isThirdRadioButtonSelected()) {
					context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.DELAY) ;
					context.getVariable(SD.ISOLATE_STATUS_VARIABLE).setValue(SD.DEFINED_NOT_RUN) ;
					delayed = true ;
					
	 				Trace.trace(TRACE_MASKF, "PIDriveInfoCenterIsolate.fire Delay selected during ISOLATE processing... setting OVERALL_STATUS to delay");

                	break ;
                }
                
                // Reached only when no delay was chosen, so only these FRUs are dropped from the
                // selected list in the finally block.
                completedIsolates.add(se);

				context.getVariable(SD.ISOLATE_STATUS_VARIABLE).setValue(SD.DEFINED_RAN) ;
 				Trace.trace(TRACE_MASKF, "PIDriveInfoCenterIsolate.fire ISOLATE ran... setting ISOLATE_STATUS=DEFINED_RAN");

                isolateQuery20PB = (PBCommonPostInfoCenterIsolateQuery20)
                            guiHandle.replace(
                                "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                                isolateQuery20PB.getTemplateName(),
                                isolateQuery20PB,
                                userData);
				// The first button on query-20 opens the exchanged-FRU table, which marks entries
				// EXCHANGED and may add replaced parts to the problem.
				boolean frus_exchanged = isolateQuery20PB.isFirstRadioButtonSelected() ;
				if (frus_exchanged)
					selectExchangedOrFailingFrus(true, userData, guiHandle);
    	
            	//Was the problem fixed?  If so, no need to explicilty replace the failing FRUs
                if (problemIsFixed) break ;

                isolateQuery50PB = (PBCommonPostInfoCenterIsolateQuery50)
                            guiHandle.replace(
                                "com.ibm.hwmca.fw.service.panel.res.CommonPanels",
                                isolateQuery50PB.getTemplateName(),
                                isolateQuery50PB,
                                userData);
    	
                // The second button means the procedure did not isolate the problem. The status is
                // set to SWITCH_FRUS and EXIT, and no failing FRUs are chosen.
                if (isolateQuery50PB.isSecondRadioButtonSelected()) {
    				context.getVariable(SD.OVERALL_STATUS_VARIABLE).setValue(SD.SWITCH_FRUS) ;
    				context.getVariable(SD.USER_SELECTION_VARIABLE).setValue(SD.EXIT) ;
    				Trace.trace(TRACE_MASKF, "PIDriveInfoCenterIsolate.fire ISOLATE ran - problem NOT isolate.  Setting OVERALL_STATUS=SWITCH_FRUS");
					break ;
    			}

				// Otherwise the user picks the failing FRUs and selection is marked done. The loop
				// then moves on to the next flagged FRU, if there is one.
				selectExchangedOrFailingFrus(false, userData, guiHandle);

				context.getVariable(SD.FRU_SELECTION_STATUS_VARIABLE).setValue(SD.SELECTED);
				context.getVariable(SD.USER_SELECTION_VARIABLE).setValue(SD.EXIT);

				Trace.trace(TRACE_MASKD, "Problem isolated.");
				Trace.trace(TRACE_MASKD, "SD.FRU_SELECTION_STATUS_VARIABLE" +
						" set to " + SD.SELECTED);

            }//for se : fruList
        } catch (Exception e) {
            Trace.trace(TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.displayServiceEffect exception caught: "+e);
            Trace.trace(TRACE_MASKT, e);
            throw new EffectorException(e);
        } finally {
            // Runs on normal exit, on break and on exception, so FRUs that completed isolation are
            // removed even when a later panel fails.
            Iterator iter=completedIsolates.iterator();
            while(iter.hasNext()){
                Object f=iter.next();
                fruList.remove(f);
            }
        }
	    Trace.trace(TRACE_MASKT, "< PIDriveInfoCenterIsolate.displayServiceEffect");
				
    } //fire()

	/**
	 * Works on FRU_LIST, not SELECTED_FRUS. The table panel is 30 or 60 by isExchange; choosing
	 * RadioButton1 leads to panel 40 or 70 and addNewFrus. The rows selected on the final panel
	 * are then matched back to FRU_LIST entries. An empty list throws, and that becomes an
	 * EffectorException.
	 */
	void selectExchangedOrFailingFrus(boolean isExchange, Map userData, GenericGui guiHandle) throws EffectorException {
		Vector vRow = new Vector() ;
		Vector vRowData = new Vector() ;
	 	List fruList = (List)userData.get("FRU_LIST") ;
		
		try {
	    	// ***** Create Vector vRowData *****
		    
			if (fruList.isEmpty())
				throw new Exception("FRU list is empty.") ;
	
			for (Iterator fruListIter = fruList.iterator(); fruListIter.hasNext();) {
	
				Fru fruInList = (Fru) fruListIter.next();
				
				// Strip the location prefix
				String sFruLoc					= (String) fruInList.getProperty("LOCATION") ;
				// A location with no dash gives an index of 0, so the whole string is kept. For
				// example "U1.2.3-P1-C4" has its first dash at index 6 and yields "P1-C4".
				int sfxStartIndex				= sFruLoc.indexOf('-') + 1 ;
				int sfxEndIndex					= sFruLoc.length() ;
	
				String sFruLocSfx				= sFruLoc.substring(sfxStartIndex, sfxEndIndex) ;
	
				// A new row vector is made for each FRU so that the rows in vRowData are distinct
				// objects. Columns 0 to 4 are location suffix, DESC, enclosure type, model and
				// serial, which the selection code reads back by index.
				vRow = new Vector() ;
	
				vRow.add(sFruLocSfx) ;
				vRow.add(fruInList.getProperty("DESC")) ;
				vRow.add(fruInList.getProperty("ENCLOSURE_TYPE")) ;
				vRow.add(fruInList.getProperty("ENCLOSURE_MODEL")) ;
				vRow.add(fruInList.getProperty("ENCLOSURE_SERIAL")) ;
	
	                vRowData.add(vRow) ;
	
			} // for fruListIter...
	
	
			CommonDataBean pb;
	
			// ***** Call panel, specifying exchanged or failing table ********
			if(isExchange)
				pb=new PBCommonPostInfoCenterIsolateQuery30(new Vector(), vRowData);
			else
				pb= new PBCommonPostInfoCenterIsolateQuery60(new Vector(), vRowData);
	
			// replace is where the user sees the table
			pb =(CommonDataBean) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
												   pb.getTemplateName(),
												   pb,
												   userData);
	
			// Only the first entry of the button-group selection is checked.
			String sSelRadBut = ((TextTableAnd3ButtonGroupDataBean)pb).getButtongroupSelection()[0];
	
			if ( sSelRadBut.equals("RadioButton1") )
			{
				// get updated table data
				vRowData.clear();
	
				int[] aiNextSelected=null;
	
				// Do nothing in this method; this is just for document info
				getFruTableData(vRowData, fruList,
								(TextTableAnd3ButtonGroupDataBean)pb,
								aiNextSelected);
	
					// go to the table displaying panel
				if(isExchange)
					pb=new PBCommonPostInfoCenterIsolateQuery40(new Vector(), vRowData);
				else
					pb= new PBCommonPostInfoCenterIsolateQuery70(new Vector(), vRowData);
	
					((TextTableAnd3ButtonGroupDataBean)pb).setFruTableSelection(aiNextSelected);
	
				pb=(CommonDataBean) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
													  pb.getTemplateName(),
													  pb,
													  userData);
	
					// While (fru details were just displayed)...
			    while (pb.getElementName().equals("ButtonFRUDetails"))
				{
					// set up the next page, just as the previous page
					((TextTableAnd3ButtonGroupDataBean)pb).setFruTableSelection(aiNextSelected);
	
					pb=(CommonDataBean) guiHandle.replace("com.ibm.hwmca.fw.service.panel.res.CommonPanels",
														  pb.getTemplateName(),
														  pb,
														  userData);
				}
	
				ManagedSystem ms = (ManagedSystem)userData.get("MANAGED_SYSTEM") ;
				CommonProblem problem = (CommonProblem)userData.get("PROBLEM") ;
	
				// addNewFrus runs before the marking loop below, so FRUs it appends to fruList can
				// also be matched and marked there.
				if(isExchange)
					addNewFrus((TextTableAnd3ButtonGroupDataBean)pb, fruList, ms, problem, true);
				else
					addNewFrus((TextTableAnd3ButtonGroupDataBean)pb, fruList, ms, problem, false);
	
			} // If RadioButton1 was selected on table panel, then addNewFrus
	
			// pb is whichever bean the last replace returned: the first table panel when
			// RadioButton1 was not chosen, or the follow-up panel otherwise.
			int[] aiPrevSelected = ((TextTableAnd3ButtonGroupDataBean)pb).getFruTableSelection();
	
			for (int i=0; i<aiPrevSelected.length; i++){
	
				ItemDescriptor [] aID = ((TextTableAnd3ButtonGroupDataBean)pb).getFruTableRowAt(aiPrevSelected[i]);
	
				String sSlctdFruLocSfx			= aID[0].getTitle();
				String sSlctdFruDescr			= aID[1].getTitle();
				String sSlctdEnclType			= aID[2].getTitle();
				String sSlctdEnclModel			= aID[3].getTitle();
				String sSlctdEnclSerial			= aID[4].getTitle();
	
				// Rebuilds the full location from the row's columns. For example, type "1", model
				// "2", serial "3" and suffix "P1-C4" give "U1.2.3-P1-C4", which matches a LOCATION
				// only if it has that form.
				String sSlctdFruLocFull			= "U" + sSlctdEnclType + "." +
												  sSlctdEnclModel + "." +
												  sSlctdEnclSerial + "-" +
												  sSlctdFruLocSfx;
	
				Trace.trace(TRACE_MASKD, "sSlctdFruLocFull = " + sSlctdFruLocFull);
				Trace.trace(TRACE_MASKD, "sSlctdFruDescr = " + sSlctdFruDescr);
	
				// replacedParts and failingParts comparisons
				for (Iterator fruListIter = fruList.iterator(); fruListIter.hasNext();) {
	
					Fru fruInList = (Fru) fruListIter.next();
	
					// The FRU list is dumped to the trace only while the first selected row is
					// processed.
					if (i==0)
					{
						Trace.trace(TRACE_MASKD, "fruInList location = " + 
								(String) fruInList.getProperty("LOCATION"));
						Trace.trace(TRACE_MASKD, "fruInList descr = " + 
								(String) fruInList.getProperty("DESC"));
					}
	
					// A FRU matches only on both full location and description; the break means
					// only the first matching entry is marked.
					if ( ((String) fruInList.getProperty("LOCATION")).equals(sSlctdFruLocFull) &&
						 ((String) fruInList.getProperty("DESC")).equals(sSlctdFruDescr) )
					{
						if (isExchange) {
							fruInList.putProperty("EXCHANGED", new Boolean(true));
							Trace.trace(TRACE_MASKD, "This FRU was marked exchanged:");
							Trace.trace(TRACE_MASKD, "fruInList location = " + 
									(String) fruInList.getProperty("LOCATION"));
							Trace.trace(TRACE_MASKD, "fruInList descr = " + 
									(String) fruInList.getProperty("DESC"));
						} else {
							fruInList.putProperty("SELECTED", new Boolean(true));
							Trace.trace(TRACE_MASKD, "This FRU was marked selected:");
							Trace.trace(TRACE_MASKD, "fruInList location = " + 
									(String) fruInList.getProperty("LOCATION"));
							Trace.trace(TRACE_MASKD, "fruInList descr = " + 
									(String) fruInList.getProperty("DESC"));
						}
						break; // from for fruListIter...
					}
				} // for fruListIter...
	
			} // for aiPrevSelected
	
		} // try
	
		catch (Exception e) {
			Trace.trace(TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.displayServiceEffect exception caught: "+e);
			Trace.trace(TRACE_MASKT, e);
			throw new EffectorException(e);
		}

	}

	/**
	 * Has no body and returns without touching any argument.
	 */
	void getFruTableData(Vector vRowData, List fruList,
								TextTableAnd3ButtonGroupDataBean pb,
								int[] aiNextSelected)  throws EffectorException {

		// This method is just here for documentation purposes
	} // getFruTableData()


	/**
	 * For each selected row, it rebuilds the full location. If no FRU_LIST entry has both that
	 * location and the row's description, it collects a CommonPaFru carrying only name and
	 * location. managedSystem.filter then returns FRUs for those, which are appended to fruList.
	 * When frusWereExchanged is true, each returned FRU is also added to the problem as a part and
	 * as a replaced part.
	 */
	void addNewFrus(TextTableAnd3ButtonGroupDataBean pb,
							List fruList, ManagedSystem managedSystem, CommonProblem problem,
							boolean frusWereExchanged)
		throws EffectorException
	{

		// Get the user's selections
		// Depending on the panel version, users may select more than 1 row.
		int[] aiSelected = pb.getFruTableSelection();

		// Capacity is the number of selected rows, the most FRUs this pass can collect.
		ArrayList alNewPaFrus = new ArrayList(aiSelected.length) ;

		// loop through the selections
		for (int i=0; i<aiSelected.length; i++){

			// aID is an Array of ItemDescriptors with the data from ONE row.
			ItemDescriptor [] aID = pb.getFruTableRowAt(aiSelected[i]);

			String sSlctdFruLocSfx = aID[0].getTitle();
			String sSlctdFruDescr = aID[1].getTitle();
			String sSlctdEnclType = aID[2].getTitle() ;
			String sSlctdEnclModel = aID[3].getTitle() ;
			String sSlctdEnclSerial = aID[4].getTitle() ;

			String sSlctdFruLocFull       = "U" + sSlctdEnclType + "." +
											sSlctdEnclModel + "." +
											sSlctdEnclSerial + "-" +
											sSlctdFruLocSfx;

			if (i==0)							
			{
				Trace.trace(TRACE_MASKD, "sSlctdFruLocFull = " + sSlctdFruLocFull);
				Trace.trace(TRACE_MASKD, "sSlctdFruDescr = " + sSlctdFruDescr);
			}

			// Stays true unless an existing FRU matches, so rows already in the list are not added
			// twice.
			boolean slctdFruNotInList = true;
			// See whether this selected row is already in the FRU list
			for (Iterator fruListIter = fruList.iterator(); fruListIter.hasNext();) 
			{
				Fru	fruInList = (Fru) fruListIter.next() ;

				if (i==0)							
				{
					Trace.trace(TRACE_MASKD, "fruInList location = " + 
							(String) fruInList.getProperty("LOCATION"));
					Trace.trace(TRACE_MASKD, "fruInList descr = " + 
							(String) fruInList.getProperty("DESC"));
				}

				if ( ((String) fruInList.getProperty("LOCATION")).equals(sSlctdFruLocFull) &&
					 ((String) fruInList.getProperty("DESC")).equals(sSlctdFruDescr) )
				{
					slctdFruNotInList = false;
					break; // we found it!
				}
			}

			// Selected FRU was not in list
			if (slctdFruNotInList){

				// build the temp structure needed to feed into filter():

				CommonPaFru paFru = new CommonPaFru(
					sSlctdFruDescr,
					sSlctdFruLocFull,
					"",
					"",
					"",
					"");


				alNewPaFrus.add(paFru);
				Trace.trace(TRACE_MASKD, "Will add this FRU to list(s):");
				Trace.trace(TRACE_MASKD, "descr = " + sSlctdFruDescr);
				Trace.trace(TRACE_MASKD, "loc = " + sSlctdFruLocFull);
				
			} // if slctdFruNotInList

		} // for aiSelected (loop thru user selections)

		// filter is called even when no new FRUs were collected; a failure there is traced and
		// rethrown as an EffectorException.
		DefaultFruFilter fruFilter= new DefaultFruFilter(alNewPaFrus);
		List newFrusList = null;

		try
		{
			newFrusList=managedSystem.filter(fruFilter);
		}catch (Exception e){
			Trace.trace(TRACE_MASKT, "<-! PIDriveInfoCenterIsolate.addNewFrus exception caught: "+e);
			Trace.trace(TRACE_MASKT, e);
			throw new EffectorException(e);
		}

		for (Iterator newFrusListIter = newFrusList.iterator(); newFrusListIter.hasNext();) 
		{
			Fru	newFru = (Fru) newFrusListIter.next();

			// fruList is the FRU_LIST object from userData, so the FRUs added here are seen by the
			// caller's marking loop and by later panels.
			fruList.add(newFru);
			Trace.trace(TRACE_MASKD, "Added FRU at location " + 
					(String) newFru.getProperty("LOCATION")  + " to fru list.");

			if (frusWereExchanged) {
				// Add addt'l problem part info
				CommonPaFru paFru = new CommonPaFru(
						(String) newFru.getProperty("DESC"),	// name
						(String) newFru.getProperty("LOCATION"),	// location
						(String) newFru.getProperty("PART_NUM"),
						(String) newFru.getProperty("SERIAL_NUM"),
						"",	// hwmca.p.Common.SRC
						(String) newFru.getProperty("EC_LEVEL"));

				problem.addPart(paFru);
	
				problem.addReplacedPart(paFru);
				Trace.trace(TRACE_MASKD, "Added FRU at location " + 
						(String) newFru.getProperty("LOCATION")  + " to problem part lists.");
			}
		}

	}

    //Generates an URL for the infocenter help, using the client locale's language and 
    //country extension.
    //Params: infoCenterIsolateName: name of the targeted help package for this fru, used to form URL
    //        ipaddr: address of the infocenter host
    //        locale: used to get the country code extension for fetching the doc from the correct 
    //        language section
    //Returns: URL to infocenter, with language extension
    private String makeInfoCenterURL(String infoCenterIsolateName, String ipaddr, Locale locale) 
    {
		Trace.trace(TRACE_MASKT, "-> PIDriveInfoCenterIsolate.makeURL for Isolation procedure: " + infoCenterIsolateName + ", locale:" +locale);

		// Builds the path from the locale as language, underscore, country. For en_US the segment
		// is "en_US", the same length as the default, so it is kept. A locale with no country,
		// such as French alone, gives "fr_", which is two characters shorter and falls back to
		// en_US.
		String correctUrl = ":4411/eserver/HW/" + locale.getLanguage() + "_" + locale.getCountry() + "/info/iphau/" ;
		String enUsUrl = ":4411/eserver/HW/en_US/info/iphau/" ;
		
		//If the correct locale string is not the same length as the en_US dir, assume the locale is not supported (assume en_US) as the safest.
		if (correctUrl.length() != enUsUrl.length()) {
			Trace.trace(TRACE_MASKF, "PIDriveInfoCenterIsolate.makeURL unknown/unsupported locale[" + locale + "], using en_US");
			correctUrl = enUsUrl ;
		}

		//If the infocenter target page is null just return the default infocenter URL page
		if (infoCenterIsolateName == null) {
			Trace.trace(TRACE_MASKF, "PIDriveInfoCenterIsolate.makeURL infocenter target package not set!!! - using default infocenter URL");
			// A null name becomes empty, so the address ends in just ".htm".
			infoCenterIsolateName = "" ;
		}
		
        // The address is the host, then the locale path, then the lowercased name plus ".htm". For
        // example, a name of "ABC123" becomes "abc123.htm".
        String retUrl = "http://" + ipaddr + correctUrl + infoCenterIsolateName.toLowerCase() + ".htm";
        Trace.trace(TRACE_MASKT, "<- PIDriveInfoCenterIsolate.makeURL: " + retUrl);
        return retUrl;            
    }

}
