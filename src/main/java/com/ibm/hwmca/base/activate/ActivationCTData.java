package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.report.CompletionReport;
import com.ibm.hwmca.fw.report.Report;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskInstance;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

class ActivationCTData	implements ActivateErrorIDs
					
//
//	ActivationCTData maintains the groups of ActivationDataForApp objects of an activation task
//
//
{
	private static final String _TRACE_MASKT = "XACTCTDT";
	private static final String _TRACE_MASKF = "XACTCTDF";
	private static final String _TRACE_MASKD = "XACTCTDD";

	static Class activationClass;



// ActivationCTData	The constructor for ActivationCTData.  It stores the
//			  target data in the TaskInstance.
//
// Input:               - An ArrayList of target data.
//
// Output:
//
// Return:
//
// ThrownExceptions:	None
//
	public ActivationCTData(ArrayList targetData)
	{
		Trace.trace(_TRACE_MASKT, 
			"-> ActivationCTData(ArrayList = " + targetData + ") ");
		
		// Stored per task instance; getTargetData reads it back instead of rebuilding.
		TaskInstance.getTaskInstance().set(targetData);

		Trace.trace(_TRACE_MASKT, "<- ActivationCTData() ");
	} //end ActivationCTData constructor



// ActivationCTData     empty constructor
//
	ActivationCTData()
	{
		Trace.trace(_TRACE_MASKT, "<> ActivationCTData(void) ");
		return;
	} //end ActivationCTData() 




// setTargetData   Stores the target data in the TaskInstance.
//
	void setTargetData(ArrayList targetData)
	{
		Trace.trace(_TRACE_MASKT, "-> setTargetData(" + targetData + ")");

		TaskInstance.getTaskInstance().set(targetData);

		Trace.trace(_TRACE_MASKT, "<- setTargetData()");
		return;
	} //end setTargetData()



// getTargetData   Returns the groups of targets stored in the TaskInstance.
//                 If none have been stored yet, they are built from the task parms.
//
// Input:         - PresentationTaskParms.
//
// Output:
//
// Return:        - An ArrayList of group lists of ActivationDataForApp objects.
//
// ThrownExceptions:
//
	ArrayList getTargetData(PresentationTaskParms parms)
	{
		Trace.trace(_TRACE_MASKT, "-> getTargetData(PresentationTaskParms)");
		ArrayList activationGroupTargetLists = new ArrayList();
		
		activationGroupTargetLists = (ArrayList)TaskInstance.getTaskInstance().get();
		
		// The groups built here are not stored in the TaskInstance, so each call rebuilds them
		// until setTargetData is called. The bad targets found are discarded. If nothing is stored
		// and parms is null, null is returned.
		if (activationGroupTargetLists == null && parms != null) {
			// If nothing has been stored in TaskInstance then we have not 
		    //   already built the groups of targets
			activationGroupTargetLists = new ArrayList();
			List badTargetsList = new ArrayList();

			getGoodBadTargets(parms, activationGroupTargetLists, badTargetsList, null);
		}

		Trace.trace(_TRACE_MASKT, "<- getTargetData(PresentationTaskParms) = "
			+ activationGroupTargetLists);
		return activationGroupTargetLists;
	}  //  end  getTargetData





	public void getGoodBadTargets(PresentationTaskParms parms, ArrayList activationGroupTargetLists, List badTargetsList, Task ourTask)


//---------------------------------------------------------------------------
// Builds the groups of good targets into activationGroupTargetLists and
// collects the bad targets into badTargetsList.
//---------------------------------------------------------------------------

	{
		Trace.trace(_TRACE_MASKT, "-> ActivationCTData.getGoodBadTargets()");

		ManagedObjectManager mom =	ManagedObjectManager.getManagedObjectManager();

		ManagedObject[] allMOs		      = null;
		ObjectId[]      oidsAll 		  = null;

		// When no task is passed in, it is looked up from parms, so parms must not be null in that
		// case.
		if (ourTask == null) {
			ourTask = (Task) mom.get(parms.getTaskId());
		}

		String task_name = ourTask.getName();
		
		
		//  determine if you want to activate or deactivate
		boolean isActivate = false;

		try
		{
			oidsAll = parms.getTargetIds();
			ArrayList mol = new ArrayList();

			// With no target ids, no groups and no bad targets are produced.
			if (oidsAll != null) {
				
				for (int j = 0; j < oidsAll.length; j++) {
				    ManagedObject MOfromMom = (ManagedObject)mom.get(oidsAll[j]);
				    if (MOfromMom != null) {
				    	mol.add(MOfromMom);
				    }
					else //this MO was not found in the registry
					{
						Report[] reports = new Report[1];
					  
						// An id unknown to the ManagedObjectManager becomes a bad-target report
						// with the same text as both text and data.
						CompletionReport cr = new CompletionReport(oidsAll[j]);
						
						LocalizableText msg =
							new LocalizableText(
								"com/ibm/hwmca/base/res/text",
								"activate.badtarget.text");

						cr.setText(msg);
						cr.setData(msg);

						reports[0] = cr;
					
						updateBadTargetsList(badTargetsList, reports);
					}
					
				}   //  end  for (int j = 0; j < oidsAll.length; j++) {

				int allNumMOs = mol.size();
				if (allNumMOs > 0) {

					allMOs = new ManagedObject[allNumMOs];
					// mol is not empty here, so toArray returns an array of the exact size and the
					// array built just above is replaced.
					allMOs = (ManagedObject [])mol.toArray(new ManagedObject[1]);

					Trace.trace(_TRACE_MASKF, "all managed MOs = " + allMOs);


//  Determine if you want to activate or deactivate
//  -------------------------------

						if (task_name.equals("base.task.activate")) {

	//  we are trying to activate
	//------------------------------

							isActivate = true;
						}
		
						ArrayList gt = new ArrayList();
						// Grouped ids are resolved again on their own. An unknown id that appears
						// in both lists gives two reports, and the second is dropped as a
						// duplicate.
						gt = (ArrayList)parms.getGroupedTargetIds();

						for (int i = 0; i < gt.size(); i++) {
				  
				  		    ObjectId[] oids = (ObjectId[])gt.get(i);
				  		    mol = new ArrayList();
				  			
				  		    for (int j = 0; j < oids.length; j++) {
				  				ManagedObject MOfromMom = (ManagedObject)mom.get(oids[j]);
				  				if (MOfromMom != null) {
				  					mol.add(MOfromMom);
				  				}
				  				else //this MO was not found in the registry
				  				{
								Report[] reports = new Report[1];
									  
								CompletionReport cr = new CompletionReport(oids[j]);
										
				  				LocalizableText msg =
									  new LocalizableText(
												  "com/ibm/hwmca/base/res/text",
												  "activate.badtarget.text");

											cr.setText(msg);
											cr.setData(msg);

											reports[0] = cr;
										
											updateBadTargetsList(badTargetsList, reports);
				   					}
				  				
				  		    }

				  			int numMOs = mol.size();
				  			if (numMOs > 0) {
				  				
				  				ManagedObject[] mos       = null;
				  				mos = new ManagedObject[numMOs];
								mos = (ManagedObject [])mol.toArray(new ManagedObject[1]);
								
				   				Activation act  = null;
								ArrayList groupList = new ArrayList(mos.length);
				  				
								try {
									// The Activation Class is looked up once and cached in the
									// static field. classForName turns ClassNotFoundException into
									// NoClassDefFoundError, an Error, which none of the catch
									// (Exception) blocks here handle. The implementation found for
									// the group's first object is used for every object in the
									// group.
									act = (Activation)(mos[0].getInterfaceImpl(activationClass == null ? (activationClass = classForName("com.ibm.hwmca.base.activate.Activation")) : activationClass));
									if (act == null){
										HException hexc = new HException("Could not find the Activation Implementation for" + mos[0].getClass());
										new FrameworkLog(LOGINFO, (short) 18179, hexc).log();
										// continue skips this group, and the groups after it are
										// still built.
										continue;
									}
									Trace.trace(_TRACE_MASKF, "class that implements Activation is " + act);
									for (int j = 0; j < mos.length; j++) {
										ActivationDataForApp ad = new ActivationDataForApp(mos[j]);
										ad.setActivationImplClass(act);
										groupList.add(ad);
									}
									activationGroupTargetLists.add(groupList);

								} catch (Exception exc) {
										new FrameworkLog(LOGINFO, (short) 18177, exc).log();
								}
					  		}
						}  // end for (int i = 0; i < gt.size(); i++)

						try {
							//  now get back any bad targets from any plug-ins
							Report [] groupsBadObjects = null;

							// Go through all the groups of targets
							for (int i = 0; i < activationGroupTargetLists.size(); i++) {

								ActivationDataForApp[] ads = getTargetListForN(activationGroupTargetLists, i);

								Activation act = ads[0].getActivationImplClass();
								Trace.trace(_TRACE_MASKF, "act = " + act);

								try
								{
									if (isActivate) {
										// Each group's implementation is asked about allMOs, every
										// found target, not just its own group. The same target
										// can come back from several groups; updateBadTargetsList
										// keeps only one report per ObjectId.
										groupsBadObjects = act.getInvalidActivateTargets(allMOs,parms);
									}
									else {
										groupsBadObjects = act.getInvalidDeactivateTargets(allMOs, parms);
									}
									
									updateBadTargetsList(badTargetsList, groupsBadObjects);

								} catch (Exception exc) {
									new FrameworkLog(LOGINFO, (short) 18178, exc).log();
								}

							}  
						}
						catch(Exception exc) {
								new FrameworkLog(LOGINFO, (short) 18180, exc).log();
						}
						
				}  // end if (allNumMOs > 0)
					
			}

		}

		catch(Exception exc) {
			// Failures are logged and not thrown, so callers get whatever groups and bad targets
			// were added before the failure.
			new FrameworkLog(LOGINFO, (short) 18181, exc).log();
		}




//---------------------------------------------------------------------------
// Now see if we have any bad targets
//---------------------------------------------------------------------------

    	Trace.trace(_TRACE_MASKF, " Now see if we have any bad targets ");
		// A null list is treated as having no bad targets.
		if (badTargetsList == null)
		{
	    	Trace.trace(_TRACE_MASKF, " No bad targets, continue ");
	    	
		}
		else if (!badTargetsList.isEmpty()) {

// - - -  Remove any bad targets from the activationGroupTargetLists

			Trace.trace(_TRACE_MASKD, "getGoodBadTargets() Point 1000");

			for (int i = 0; i < badTargetsList.size(); i++) {
					
				Trace.trace(_TRACE_MASKD, "getGoodBadTargets() Point 1010");

				Report r = (Report) badTargetsList.get(i);
				ObjectId badMOId = r.getObjectId();

				Trace.trace(_TRACE_MASKD, "getGoodBadTargets() Point 1020");
				Trace.trace(_TRACE_MASKD, "badMOId             = " + badMOId.toString());

				// A bad id is removed from every group that contains it.
				for (int j = 0; j < activationGroupTargetLists.size(); j++) {
					
					Trace.trace(_TRACE_MASKD, "getGoodBadTargets() Point 1200");

					ActivationDataForApp[] ads = getTargetListForN(activationGroupTargetLists, j);

					for (int k = 0; k < ads.length; k++) {
							
						ManagedObject possibleMO = ads[k].getManagedObject();

						Trace.trace(_TRACE_MASKD, "getGoodBadTargets() Point 1310");
						Trace.trace(_TRACE_MASKD, "badMOId             = " + badMOId.toString());
						Trace.trace(_TRACE_MASKD, "possibleMO.objectId = " + possibleMO.getObjectId().toString());
							
						if ( badMOId.equals(possibleMO.getObjectId()) ) {

							Trace.trace(_TRACE_MASKD, "getGoodBadTargets() Point 1320");

							if (ads.length != 1) {
								
								Trace.trace(_TRACE_MASKD, "getGoodBadTargets() Point 1400");
								// Both forms are rebuilt without entry k. The array keeps this
								// scan going, and the list replaces group j in
								// activationGroupTargetLists.
								ActivationDataForApp[] newADArray = new ActivationDataForApp[ads.length-1];
								ArrayList groupList = new ArrayList(ads.length-1);
								
								int m = 0;
								for (int l = 0; l < ads.length; l++) {
									if (l != k) {
										newADArray[m] = ads[l];							
										groupList.add(ads[l]);
										m++;
									}                                  // end if (l != k)
								}
								activationGroupTargetLists.set(j, groupList);
								ads = newADArray;
								// Removing entry k shifts the next entry into slot k. Stepping k
								// back makes the loop's increment land on k again, so that entry
								// is still checked; without it, two bad targets next to each other
								// would let the second one stay.
								k--;                                    // so that when the for loop increments k, it will be at the same value as before.
							}
							else {
								
								Trace.trace(_TRACE_MASKD, "getGoodBadTargets() Point 1350");
								// A group with a single target is dropped whole instead of being
								// left empty. An empty group would turn into a one-element array
								// holding null in getTargetListForN, and ads[0] would then fail.
								activationGroupTargetLists.remove(j);
								j--;                                    // the next group has shifted into slot j.
							}

						}                                           // end if ( badMOId.equals(possibleMO.getObjectId())
							
					}                                            // end   for (int k = 0; k < ads.length; k++)
						
				}                                                 // end  for (int j = 0; j < activationGroupTargetLists.size(); j++)
					
			}    // end for

		}
		else {
			Trace.trace(_TRACE_MASKF, " No bad targets, continue ");
		}


// - - -  end removing any bad targets from the activationGroupTargetLists




//---------------------------------------------------------------------------
// Now prepare for final confirmation
//---------------------------------------------------------------------------

		Trace.trace(_TRACE_MASKF, " Now prepare for final confirmation ");
		Trace.trace(_TRACE_MASKF, " prepare for final confirmation");

		Trace.trace(_TRACE_MASKF, " number of remaining types of targets is " + activationGroupTargetLists.size());

		// Every group left after removal must be non-empty. Its first entry supplies the
		// Activation used for all its members.
		for (int i = 0; i < activationGroupTargetLists.size(); i++) {

			ActivationDataForApp[] ads = getTargetListForN(activationGroupTargetLists, i);
			Activation act = ads[0].getActivationImplClass();
			ManagedObject[] mos = new ManagedObject[ads.length];
			for (int j=0; j<ads.length; j++) {
				mos[j] = ads[j].getManagedObject ();
			}
    		ActivationProfileData[] apds = null;

    		try
			{
    			if (isActivate) {
    				apds = act.getActivateConfirmationData(mos, parms);
    			} else {
    				apds = act.getDeactivateConfirmationData(mos, parms);
    			}

				Trace.trace(_TRACE_MASKF, " number of returned objects = " + apds.length);

					// copy the returned confirmation data to the matching targets of the group
			    for (int j = 0; j < apds.length; j++) {
			    	ObjectId moId = apds[j].getObjectId();
					for (int k = 0; k < ads.length; k++) {
						Trace.trace(_TRACE_MASKF, " ads[" + k + "].getManagedObject() = " + ads[k].getManagedObject());
						if (moId.equals(ads[k].getManagedObject().getObjectId())) {
							ads[k].setNextProfileName(apds[j].getNextProfileName());
							ads[k].setLastUsedProfileName(apds[j].getLastUsedProfileName());
			   				ads[k].setHighlightConfirmation(apds[j].getHighlightConfirmation());
			   				ads[k].setConfirmationText(apds[j].getConfirmationText());
			   				ads[k].setSecondaryObjects(apds[j].getSecondaryObjects());
						}
					}
			    }
							
			} catch (Exception exc) {
				new FrameworkLog(LOGINFO, (short) 18182, exc).log();
			}
		}


		if (badTargetsList != null)
		{

			Trace.trace(_TRACE_MASKF, "Bad Targets: ");
			for (int i = 0; i < badTargetsList.size(); i++) {   //  - - -  trace bad targets
				Report report = (Report)badTargetsList.get(i);
				LocalizableText reason = report.getText();
				ObjectId oid = report.getObjectId();

				Trace.trace(_TRACE_MASKF, "  Object=" + oid 
						+ ", Reason=" + reason.toString());
			}
		}
		else
		{
			Trace.trace(_TRACE_MASKF, "Bad Targets = null");
		}



		Trace.trace(_TRACE_MASKT, "<- ActivationCTData.getGoodBadTargets() ");
	}  //  end getGoodBadTargets()



//---------------------------------------------------------------------------
// Local method which performs the action of updating the master badTargetsList AND
// being tolerant of duplicate entries.
//---------------------------------------------------------------------------

	private void updateBadTargetsList(List badTargetsList, Report [] groupsBadObjects)
	{
		Trace.trace(_TRACE_MASKD, "-> updateBadTargetsList(" + groupsBadObjects + ")");

		// A null array adds nothing. An ObjectId already in the list keeps its first report, and
		// the new one is dropped.
		if ( groupsBadObjects != null) { 
			Trace.trace(_TRACE_MASKD, "updateBadTargetsList Point 0010");
			
			for (int j = 0; j < groupsBadObjects.length; j++) {
				Trace.trace(_TRACE_MASKD, "updateBadTargetsList Point 0100");

				ObjectId moTestObjectId = groupsBadObjects[j].getObjectId();					
				boolean   isTargetAlreadyInBadList = false;
				
				for (int k = 0; k < badTargetsList.size(); k++) {  //  - - -  already known bad targets
					
					Report   existingBadTarget     = (Report)badTargetsList.get(k);
					ObjectId moExistingObjectId    = existingBadTarget.getObjectId();

					if (moExistingObjectId.equals(moTestObjectId))
					{
						isTargetAlreadyInBadList = true;
					}
				}
				
				Trace.trace(_TRACE_MASKD, "updateBadTargetsList Point 0400");
				if (!isTargetAlreadyInBadList)
				{
					Trace.trace(_TRACE_MASKD, "updateBadTargetsList Point 0410");
					badTargetsList.add(groupsBadObjects[j]);
				}

			}

		}  //  end if ( groupsBadObjects != null)

		Trace.trace(_TRACE_MASKD, "<- updateBadTargetsList()");
		return;
	}  //  end updateBadTargetsList()






//---------------------------------------------------------------------------
// getTargetListForN Get one of the activation arrays of objects (ads) 
// out of an ArrayList full of arrays of objects
//---------------------------------------------------------------------------

public static ActivationDataForApp[] getTargetListForN(ArrayList activationGroupTargetLists, int i)
		{
  		  	ArrayList                al  = (ArrayList)activationGroupTargetLists.get(i);
		    // The size-1 seed array is only big enough for an empty list. A non-empty list gets a
		    // new array of the exact size. An empty list gets the seed back with a null in slot 0,
		    // so every group in the list must hold at least one entry.
		    ActivationDataForApp[] ads = (ActivationDataForApp[])al.toArray(new ActivationDataForApp[1]);
		    return ads;
		}


	/**
	 * Failure surfaces as NoClassDefFoundError, not a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		} 
	} 




}  //  end ActivationCTData
