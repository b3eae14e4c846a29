package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.auiml.databeans.ucode.ResourceItem;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.ccfw.mom.PIFrame;
import com.ibm.hsc.ccfw.mom.PISwitchNetwork;
import com.ibm.hsc.cim.client.HSCCIMClient;
import com.ibm.hsc.cim.client.pi.PIHSCCECCIMClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Crypt;
import com.ibm.hsc.websm.frame.CSPStateText;
import com.ibm.hwmca.base.updates.BaseUpdateStyle;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.util.FTP;
import com.ibm.hwmca.fw.util.FTPException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.p.rsf.FixpackDownloadRequestBody;
import com.ibm.hwmca.p.rsf.FixpackListRequestBody;
import com.ibm.hwmca.xfw.updates.UpdateStyle;
import com.ibm.hwmca.xfw.updates.Updater;
import com.ibm.hwmca.xfw.updates.UpdatesOwner;
import com.ibm.websm.etc.EExec;
import com.ibm.websm.etc.EExecResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Update owner for a CEC, frame or switch network target. It holds the FSP clients, survey results
 * and cached updateable components, and waits on itself for RETAIN results delivered through
 * setRsfResult.
 */
public class PIUpdatesOwner implements UpdatesOwner, PIUpdateErrorIds, PIUpdateDefines{
	// Trace masks
	private static final String TRACE_MASKT = "XUPDOWNT";
	private static final String TRACE_MASKF = "XUPDOWNF";
	private static final String TRACE_MASKD = "XUPDOWND";

	/** 
	 * Constants 
	 */
		// possible values for a bit-encoded enumeration
	public static final int SPECIAL_CODE_AVAILABLE = 0x01;
	public static final int SPECIAL_CODE_REQUESTED = 0x02;
	public static final int SPECIAL_CODE_STAGED = 0x04;

	/**
	 * Uses its own bit so it can share the flags word with the special-code bits; for example
	 * available, staged and omitted together give 0x0D.
	 */
	public static final int MAINLINE_CODE_OMITTED =   0x08;

	// Values returned by getIoImpactSummary
	public static final int SUMMARY_NO_IO_CODE_AVAILABLE = 0x01;
	/**
	 * The summary values are ordered by severity. getIoImpactSummary only raises its result, so
	 * the numeric order matters.
	 */
	public static final int SUMMARY_NO_IO_CODE_SELECTED = 0x02;
	public static final int SUMMARY_ALL_IO_CODE_CONCURRENT = 0x03;
	public static final int SUMMARY_TAKE_SOME_IO_OFFLINE = 0x04;
	
	/**
	 * Members
	 */
	// The managed object which is the target of the update or survey
	private ManagedObject target;

	private String cecMTMS;
	private String dataArea;
	private boolean doesCECFSPHaveSlave;
	private boolean doesFrameFSPHaveSlave;
	private String frameMTMS;
	private List fspClients;
	
	private int flags;
	private RepositoryItem lastRepository;		// last repository used for staging
	
	private LocalizableText ioImpactSummary;
	private List ioSurveyed;					// ResourceItems
	
	private boolean isCECTarget;
	private RsfResult rsfResult;				// result of a RETAIN request
	private String userName;
	private List updateableComponents;			// PIUpdateableComponents

	/**
	 * Constructors
	 */
	public PIUpdatesOwner(ManagedObject target) {
		// A failing initOwner is only traced. The owner can then be left without a data area, FSP
		// clients or surveyed list.
		Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner()");
		
		try {
			initOwner(target);
		} catch (HException e) {
			Trace.trace(TRACE_MASKF, "Unable to create the object " + e);
		}	// end catch HException
		
		Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
	}	// end PIUpdatesOwner
	

	public PIUpdatesOwner(PICec target) throws HException{
		Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner()");
		
		initOwner(target);
		Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
	}	// end PIUpdatesOwner()

	public PIUpdatesOwner(PIFrame target) throws HException {
		Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner()");
		
		initOwner(target);
		Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
	}	// end PIUpdatesOwner() with PIFrame

	public PIUpdatesOwner(PISwitchNetwork target) throws HException{
		Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner()");
	
		initOwner(target);
		Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
	}	// end PIUpdatesOwner() with PISwitchNetwork
	
	/**
	 * Creates an owner without a target.
	 */
	public PIUpdatesOwner(){	
		// No initOwner runs, so fspClients and ioSurveyed stay null, and methods that walk them
		// cannot be used on this owner.
		Trace.trace(TRACE_MASKT, "-> PIUpdatesOwner null constructor()");
		Trace.trace(TRACE_MASKT, "<- PIUpdatesOwner()");
	}	// end PIUpdatesOwner() with null
	
	public String getCECMTMS()
	{
		Trace.trace(TRACE_MASKT, "<> getCECMTMS()");
		return this.cecMTMS;
	}	// end getCECMTMS

	public int getFlags()
	{
		Trace.trace(TRACE_MASKT, "<> getFlags()");
		return flags;
	}	// end getFlags
	
	public int getIoImpactSummary()
	{
		Trace.trace(TRACE_MASKT, "-> getIoImpactSummary()");
		// Starts at 1, and the value only ever rises. For example, one unchecked item with
		// differing levels gives 2, any checked item gives at least 3, and any checked offline
		// item gives 4.
		int returnValue = SUMMARY_NO_IO_CODE_AVAILABLE;
		String currentLevel;
		String availableLevel;
		
		// Loop through all survey items
		for (  // iterate through the ioSurveyed list
					ListIterator iterator = ioSurveyed.listIterator(); 
					iterator.hasNext(); 
				){	// begin wrapping an iterator on the resource items
			
			ResourceItem thisItem = (ResourceItem) iterator.next();
			Trace.trace(TRACE_MASKD, 
					"Processing item with name=[" + 
							thisItem.getName() + "] RPM=[" + thisItem.getRPMFILE() +"]");
		
			if(thisItem.getChecked()){
				Trace.trace(TRACE_MASKD, "It is checked. impact=[" + thisItem.getImpact() + "]");
				
				// The offline test runs first so a checked offline item lifts the result to 4. The
				// next test then leaves 4 alone, because 4 is not less than 3.
				if(returnValue < SUMMARY_TAKE_SOME_IO_OFFLINE){
					if(thisItem.getImpact().equals(ResourceItem.impactOffline)){
						returnValue = SUMMARY_TAKE_SOME_IO_OFFLINE;
					}	// end if /impact is offline
				}	// end if /current return value is less than take some offline
				
				if(returnValue < SUMMARY_ALL_IO_CODE_CONCURRENT){
					returnValue = SUMMARY_ALL_IO_CODE_CONCURRENT;
				}	// end if /current return value is less than all concurrent
			}	// end if /item is checked
			else{
				currentLevel = thisItem.getCurrentLevel();
				availableLevel = thisItem.getAvailableLevelAtThisRelease();
				Trace.trace(TRACE_MASKD, "Not selected current levele=[" + 
								currentLevel + "] available level=[" + 
								availableLevel + "]");
				
				// An unchecked item whose current level differs from the available level (case
				// ignored) means code exists but was not selected.
				if(!currentLevel.equalsIgnoreCase(availableLevel))
					if(returnValue < SUMMARY_NO_IO_CODE_SELECTED){
						returnValue = SUMMARY_NO_IO_CODE_SELECTED;
					}	// end if //current level is less than some code selected
			}	// end if /item is not checked
			
		}	// end wrapping an iterator on the resource items
	
		Trace.trace(TRACE_MASKT, "<- getIoImpactSummary() returns " + returnValue);
		return(returnValue);	
	}	// end getIoImpactSummary
	
	/**
	 * This method will return only ResourceItems which are selected.
	 * @return A List of resource items.
	 */
	
	public List getIoSelected()
	{
		Trace.trace(TRACE_MASKT, "-> getIoSelected()");
		List returnValue = new ArrayList();
		
		// Loop through all survey items
		for (  // iterate through the ioSurveyed list
					ListIterator iterator = ioSurveyed.listIterator(); 
					iterator.hasNext(); 
				){	// begin wrapping an iterator on the resource items
			
			ResourceItem thisItem = (ResourceItem) iterator.next();
			Trace.trace(TRACE_MASKD, 
					"Processing item with name=[" + 
							thisItem.getName() + "] RPM=[" + thisItem.getRPMFILE() +"]");
			
			if(thisItem.getChecked()){
				Trace.trace(TRACE_MASKD, "It is checked.");
				returnValue.add(thisItem);
			}
		}	// end wrapping an iterator on the resource items
		
		Trace.trace(TRACE_MASKT, "<- getIoSelected()");
		return(returnValue);	
	}	// end getIoSelected
	
	/**
	 * This method will return all of the I/O surveyed.  It will not check
	 * that previous surveys were ran against the same CEC as this owner
	 * is on.
	 * @return A List of resource items.
	 */
	public List getIoSurveyed()
	{
		Trace.trace(TRACE_MASKT, "<> getIoToSurveyed()");
		return ioSurveyed;
	}	// end getIoSurveyed
	
	public List getIoToTakeOffline()
	{
		Trace.trace(TRACE_MASKT, "-> getIoToTakeOffline()");
		List returnValue = new ArrayList();
		
		// Loop through all survey items
		for (  // iterate through the ioSurveyed list
					ListIterator iterator = ioSurveyed.listIterator(); 
					iterator.hasNext(); 
				){	// begin wrapping an iterator on the resource items
			
			ResourceItem thisItem = (ResourceItem) iterator.next();
			Trace.trace(TRACE_MASKD, 
					"Processing item with name=[" + 
							thisItem.getName() + "] RPM=[" + thisItem.getRPMFILE() +"]");
		
			if(thisItem.getChecked()){
				Trace.trace(TRACE_MASKD, "It is checked. impact=[" + thisItem.getImpact() + "]");

				if(thisItem.getImpact().equals(ResourceItem.impactOffline)){
					returnValue.add(thisItem);
				}	// end if /impact is offline
				
			}	// end if /item is checked			
		}	// end wrapping an iterator on the resource items
	
		Trace.trace(TRACE_MASKT, "<- getIoToTakeOffline()");
		return(returnValue);
	}	// end getIoToTakeOffline
	
	
	public List getUpdateableComponents() throws HException{
		Trace.trace(TRACE_MASKT, "-> getUpdateableComponents()");
		/**
		 * If the field for the updateableComponents is null, it is constructed,
		 * Otherwise it must be refreshed.
		 */
		List returnValue = updateableComponents;
		PIUpdateableComponent current;
		
		// The first call builds the list from fspClients. Later calls only refresh levels on the
		// existing entries, so the list is rebuilt only through getUpdateableComponents(true).
		if(updateableComponents == null){
			returnValue = new ArrayList();
			
			/**
			 * Loop through the fsps one at a time
			 */
			Iterator nextFSP = fspClients.listIterator();
				while (  // iterate through the CEC clients
					nextFSP.hasNext()
					)
				{	// begin iterate through the fsps
				
					HSCCIMClient thisFSP = (HSCCIMClient) nextFSP.next();
					if(thisFSP != null){
						current = null;
						
						// Only CEC CIM clients produce a component, and each one is labelled
						// "CEC".
						if (thisFSP instanceof PIHSCCECCIMClient){
							PIHSCCECCIMClient temp = (PIHSCCECCIMClient) thisFSP;
							current = new PIUpdateableComponent(this, temp, "CEC");
						}	// end CEC
						
						// Finish initializing the updateable component
						String fspStubName = thisFSP.getIntName();
						// The FSP's IntName is used both as the component's MTMS and as its
						// description.
						LocalizableText mtMs = new LocalizableText(fspStubName);
						current.setMTMS(fspStubName);
						current.setDescription(mtMs);
						returnValue.add(current);
					}	// end if /null fsp client
					else
						Trace.trace(TRACE_MASKF, "There is a null entry in counterOfFSPs.");
					
				}	// end iterate through the fsps
		}	// end if /updateableComponents == null
		else{
			// Walk through the current list of updateable components and just set their HMC and
			// CEC levels.
			for(ListIterator iterator = updateableComponents.listIterator(); iterator.hasNext();    	
			){		// begin iterating through updateable components
				current = (PIUpdateableComponent) iterator.next();				
				current.setHMCandCECLevels();
			}	// end iterating through updateable components
		}		// end else
	
		updateableComponents = returnValue;
		Trace.trace(TRACE_MASKT, "<- getUpdateableComponents()");
		return(returnValue);
	}	// end getUpdateableComponents
	
	List getUpdateableComponents(boolean refresh) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> getUpdateableComponents()");
		/**
		 * - If the refresh flag is true, the cache is rebuilt.
		 * - Otherwise return the cached list as is
		 */
		List returnValue = updateableComponents;
		
		// Clearing the cache makes the no-argument method rebuild from fspClients instead of just
		// refreshing levels.
		if(refresh == true){
			updateableComponents = null;
			returnValue = this.getUpdateableComponents();
		}	// end if /need to refresh

		Trace.trace(TRACE_MASKT, "<- getUpdateableComponents()");
		return(returnValue);
	}	// end getUpdateableComponents(boolean refresh)
	
	/**
	 * This method will survey the location indicated in repository and
	 * update the stagable levels of the updateable components.
	 * @param repository
	 * @return The list of updateable components
	 * @throws HException
	 */
	public List getUpdateableComponents(RepositoryItem repository) throws HException{
		Trace.trace(TRACE_MASKT, "-> getUpdateableComponents()");
		
		// If we don't yet have the updateable components, we need to build them
		List myComponents = getUpdateableComponents();
		int whichRepository = repository.getReposType();
		
		Trace.trace(TRACE_MASKD, "whichRepository=" + whichRepository);
		
		switch(whichRepository){
		/**************************************************************************
		 * 
		 * CASE for website
		 */
		case 0: {
			Trace.trace(TRACE_MASKD, "Surveying the IBM website");
			SurveyAndImportHandler handler = SurveyAndImportHandler.getSurveyAndImportHandler();
			List fixpacks = handler.surveyRemoteSite(repository);
			processFixpackList(fixpacks);
			surveyIOMicrocode(repository);
			
		}	// end CASE for website
		
		break;
		
		/**************************************************************************
		 * 
		 * CASE for DVD
		 */	
		case 1:{
			Trace.trace(TRACE_MASKD, "Surveying the DVD");
			PIUpdater updater = (PIUpdater) getUpdaterInstance();
			Collection results = null;
			
			File dvdDirectory = new File(repository.getLocation());
			results = updater.listAllUnstagedUpdateFilesOnMedia(dvdDirectory, 3, false);
			
			// Update the staging levels for the components
			if(results != null){
				for(ListIterator iterator = myComponents.listIterator(); iterator.hasNext();    	
				){		// begin iterating through updateable components
					PIUpdateableComponent current;
					
					current = (PIUpdateableComponent) iterator.next();
					current.setStagableLevel(results, true);
					current.setNewAvailableECs(dvdDirectory);
				}	// end iterating through updateable components
				
			}	// end if we have a list of files ad levels back from listAll
			surveyIOMicrocode(repository);
			
		}	// end CASE for DVD
		
		break;
		
		/**************************************************************************
		 * 
		 * CASE for HARD DRIVE
		 */	
		case 3:	{										// If we are restaging from the hard drive
			// Hard drive needs no survey: levels are only reset, and no I/O survey is done.
			Trace.trace(TRACE_MASKD, "Hard drive selected. Reset stagable levels.");
			PIUpdateableComponent current;
			
			// Nothing to do but reset the levels.
			for(ListIterator iterator = myComponents.listIterator(); iterator.hasNext();    	
			){		// begin iterating through updateable components
				
				current = (PIUpdateableComponent) iterator.next();	
				current.resetStagableLevels();
			}	// end iterating through updateable components
		}	// end CASE for HARD DRIVE
		
		break;
		
		/**************************************************************************
		 * 
		 * CASE for SURVEY and IMPORT FTP repository.
		 */	
		case 4:{
			Trace.trace(TRACE_MASKD, "Surveying an FTP site");
			FTP ftp = new FTP();
			
			// The directory to list on the FTP site
			String filesToCheck = repository.getDirPath();
			// A trailing slash is added so the listing targets the directory; for example "/fixes"
			// becomes "/fixes/".
			if(!filesToCheck.endsWith("/"))
				filesToCheck = filesToCheck + "/";

			Trace.trace(TRACE_MASKD, "filesToCheck=[" + filesToCheck + "]");
			
			// Local file that receives the FTP directory listing
			String surveyResults = dataArea + "ftp.fixpack.lst";
			
			// clean up any previous results
			File surveyFile = new File(surveyResults);
			// The old listing is removed so the components never parse a listing left by an
			// earlier survey.
			if(surveyFile.exists()){
				Trace.trace(TRACE_MASKD, "Deleting the old FTP results file.");
				surveyFile.delete();
			}	// end if /survey file exists
			
			try{
				ftp.dir(repository.getLocation(), repository.getFTPUSER(), repository.getFTPPW(), 	
						surveyResults, filesToCheck);
				}
			catch (FTPException ioExcep){
				Trace.trace(TRACE_MASKF, "Survey failure " + ioExcep);
				int rc = ioExcep.getReasonCode();
				Trace.trace(TRACE_MASKF, "failureReason=" + rc);
				// Used for any FTP reason code other than 2, 3 and 5.
				int messageToUse = -2045;
				switch(rc){
				case 5: 
					messageToUse = -1792;
					break;
				case 2:
					messageToUse = -2018;
					break;
				case 3:
					messageToUse = -2017;
					break;
				}
				PIUpdateException pie = new PIUpdateException((short) messageToUse, ioExcep);
				throw pie;
			}	// end catch

			Iterator updateableComp;
			PIUpdateableComponent component;
			updateableComp = myComponents.listIterator();
			while(updateableComp.hasNext()){
				component = (PIUpdateableComponent) updateableComp.next();
				// Every component parses the same listing file.
				component.setStagableLevel( new File (surveyResults));
			}	// end while /iterating through PIUpdateableComps
			surveyIOMicrocode(repository);
			
		}	// end CASE for FTP repository

		break;
		
		/**************************************************************************
		 * 
		 * CASE for RETAIN
		 */	
		case 5:{
			// The RETAIN case updates staging levels only; unlike website, DVD and FTP, it runs no
			// I/O survey.
			Trace.trace(TRACE_MASKD, "Surveying RETAIN");
			List fixpackList = null;		// list of fixpacks from SURVEY
			int rsfReturnCode = 0;			// the return code is used for validation
			
			// Build the survey Request body
			FixpackListRequestBody requestBody = new FixpackListRequestBody();
			requestBody.initializeMachineInformation();
			
			// We need to set the machine type for this CEC
			if(myComponents.isEmpty())
				throw new PIUpdateException((short)-2043, "No updateable components to survey.");
			String mTMs = ((PIUpdateableComponent)myComponents.get(0)).getECNumber();
			// substring(2,4) takes characters 2 and 3; for example "AB12CD" gives "12".
			String modelGroup = mTMs.substring(2,4);
			Trace.trace(TRACE_MASKD, "Setiing modelGroup attribute to [" + modelGroup + "]");
			requestBody.putAttribute("Model Group", modelGroup);
			
			// schedule the communication with the Phone Home server
			RemoteSupportFacility rsfHandler = RsfManager.getRsfManager().getConsoleRsf();
			RsfRequest myRsfRequest = null;
			String serverName = " ";

			boolean gotResponse = false;
			int breakOut = 60;				// this is a loop count used so we do not wait forever

			try{
				myRsfRequest = rsfHandler.newRequestInstance(requestBody, 
						"com.ibm.hsc.websm.updates.PIUpdatesOwnerRsfResults",
						new LocalizableText("Download of fixpacks"));
				// The request id is the key this owner is registered under and the key it is
				// deregistered with on failure.
				serverName = myRsfRequest.getId();
				
				// Register this owner so the RETAIN result can be delivered to it
				PIUpdatesOwnerMap.register(serverName, this);
				
				// wrap the communication request to RETAIN in a synchronized block
				synchronized(this){				// synchronize
					
				// fire off the request
				myRsfRequest.submit();
				// The request is submitted while this monitor is held, and setRsfResult locks the
				// same object, so a result cannot be notified before wait releases the lock and is
				// not lost.
				int loopCount = 0;
				// Each wait lasts up to 60000 ms and the loop allows 60 rounds, so the wait is
				// capped at about 60 minutes. A wake-up that does not find state 4 or 5 uses up
				// one round.
				long waiting = 1000 * 60;			
				while(!gotResponse && (loopCount < breakOut)){	// wait for response
					try {
						this.wait(waiting);
						if(
							(myRsfRequest.getState() == 5 ||
							myRsfRequest.getState() == 4)
						)
							gotResponse = true;
						else
							loopCount++;	
					} catch (InterruptedException e) {
						// An interrupt does not use up a round; the wait is simply retried unless
						// the request has already reached state 4 or 5.
						if(
							(myRsfRequest.getState() == 5 ||
							myRsfRequest.getState() == 4)
						)
							gotResponse = true;
					}
				}	// end while /waiting for response
				
				}	// end synchronize
					
				if(!gotResponse){	// handle failure due to timeout
					PIUpdateException pie = 
						new PIUpdateException((short)-2044,
							"Timeout occurred while trying to get fixpacks.");
					PIUpdatesOwnerMap.deregister(serverName);
					
					throw pie;							// throw the PI exception
				}	// end if we timed out waiting for a response
				else{
					// rsfResult holds whatever setRsfResult stored last for this owner.
					rsfReturnCode =this.rsfResult.getStatusCode();
					Trace.trace(TRACE_MASKF, "rsfReturnCode = " +rsfReturnCode);
					Trace.trace(TRACE_MASKD, "this.rsfResult.RESULT_OK = " + this.rsfResult.RESULT_OK);
					if(rsfReturnCode != this.rsfResult.RESULT_OK){
						Trace.trace(TRACE_MASKD, "rsfReturnCode looks like an error.");
						String excepText;
						LocalizableText[] textFields= new LocalizableText[1];
						
						if(rsfReturnCode == 5){
							excepText = "No phone server capable of handling retrieve.";
							textFields[0] = new LocalizableText(excepText);
							throw new PIUpdateException((short)-2041, excepText, textFields);
						}	// end if no phone home servers
						else{									// general retrieve failure
							excepText = "Retrieve from retain failed due to +" + 
										this.rsfResult.getStatusMessage();
							throw new PIUpdateException((short)-2042, excepText);
						}	// end general retrieve failure
					}	// end if rc is not OK
					else{	// get the fixpack.lst
						Trace.trace(TRACE_MASKD, "rsfReturnCode looks good.");
						
						// Get a list of the fixpack names
						fixpackList = (List) this.rsfResult.getDetails().getAttribute("Fixpack List");
						Trace.trace(TRACE_MASKD, "Got a list of fixpacks with " + fixpackList.size() + " entries.");
					}	// end else /RSF return code looks OK
				}	// end else we got a response
			}	// end try to establish communication to RETAIN
			catch(Exception e){
				// Every exception from the try lands here, including the timeout and status
				// PIUpdateExceptions thrown above, so callers see them wrapped under this code.
				PIUpdateException pie = new PIUpdateException((short)-2043, e);
				PIUpdatesOwnerMap.deregister(serverName);
				throw pie;
			}
			
			// Process the fixpacks
			processFixpackList(fixpackList);
		}	// end CASE for RETAIN repository
		
		break;
		
		/*****************************************************************************************
		 * 
		 * default
		 */
		
		default : {
			PIUpdateException pie = new PIUpdateException((short)-2046,
								"Repository passed " + whichRepository + " is invalid.");
			throw(pie);
		}	// end default /bad repository code passed      

		}	// end switch statement over repository type
					
		// lastRepository changes only after a case finishes. A failed or invalid survey keeps the
		// previous repository, which importStagableCoverLetters reads.
		lastRepository = repository;		// Save this repository as the last one used
		
		Trace.trace(TRACE_MASKT, "<- getUpdateableComponents(" + whichRepository + ")");
		return(myComponents);
	}	// end getUpdateableComponents
	
	/**
	 * A new PIUpdater instance is created each time this method is called.
	 */
	public Updater getUpdaterInstance(){
		Trace.trace(TRACE_MASKT, "<> getUpdaterInstance()");
        // A new updater is made on every call; updaters share only this owner.
        return(new PIUpdater(this));
	}	// end getUpdaterInstance
	
	public UpdateStyle getUpdateStyle(){
		Trace.trace(TRACE_MASKT, "<> getUpdateStyle()");
        return(new BaseUpdateStyle());
	}	// end getUpdateStyle
	
	public boolean isStandbyState() throws HException
	{
		Trace.trace(TRACE_MASKT, "-> isStandbyState()");
		boolean stateIsStandby = true;
		List returnBeans = new ArrayList();
		PIHSCCECCIMClient thisClient;
		
		/**
		 * Loop through the CEC clients 
		 */
		Iterator nextCEC = fspClients.listIterator();
		// The loop stops at the first FSP not in standby. An empty client list gives true.
		while (  // iterate through the CEC clients
				nextCEC.hasNext() && stateIsStandby
				)
			{	// begin checking the state of each fsp
				
				thisClient = (PIHSCCECCIMClient) nextCEC.next();
				stateIsStandby = isStandbyState(thisClient);
			}	// end checking the state of each fsp
		
		Trace.trace(TRACE_MASKT, "<- isStandbyState()returns " +
					(stateIsStandby ? "true" : "false"));
		return(stateIsStandby);		
	}	// end isStandbyState()
	
	/**
	 * Queries the state of the CEC that the client points to.
	 * @return true if the cecState is standby
	 */
	public static boolean isStandbyState(PIHSCCECCIMClient theClient) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> isStandbyState()");
		boolean stateIsStandby = true;
		PICECDataBean theBean = getCECDataObjectForState(theClient);
		UnsignedInt8 cecState = theBean.getCecState();
		
		Trace.trace (TRACE_MASKD, "getCecState = " + cecState);

		// The CEC State of STANDBY is 3.
		UnsignedInt8 standbyState = new UnsignedInt8 ( (short)3); 
		Trace.trace(TRACE_MASKD, "standbyState = " + standbyState);
		if(cecState.equals(standbyState))
			stateIsStandby = true;
		else
			stateIsStandby = false;
		
		Trace.trace(TRACE_MASKT, "<- isStandbyState() returns " +
				(stateIsStandby ? "true" : "false"));
		return (stateIsStandby);
	}	// end isStandbyState(PIHSCC)
	
	public boolean isTSideActive() throws HException{
		Trace.trace(TRACE_MASKT, "-> isTSideActive()");
		boolean returnValue = true;
		List returnBeans = new ArrayList();
		PIHSCCECCIMClient thisClient;
		
		/**
		 * Loop through the CEC clients 
		 */
		Iterator nextCEC = fspClients.listIterator();
		// The loop stops at the first FSP whose T side is not active. An empty client list gives
		// true.
		while (  // iterate through the CEC clients
				nextCEC.hasNext() && returnValue
				)
			{	// begin checking the active side of each fsp
				
				thisClient = (PIHSCCECCIMClient) nextCEC.next();
				returnValue = isTSideActive(thisClient);
			}	// end checking the active side of each fsp
		
		Trace.trace(TRACE_MASKT, "<- isTSideActive()returns " +
						(returnValue ? "true" : "false"));
		return(returnValue);
	}	// end isTSideActive
	
	public static boolean isTSideActive(PIHSCCECCIMClient thisClient) throws HException{
		Trace.trace(TRACE_MASKT, "-> isTSideActive()");
		boolean returnValue = true;
		
		// Get the Override if there is one
		File overrideFile = new File("/opt/ccfw/data/overrides/TSideActive");
		// When the override file exists, lssyscfg is not run. Trimmed contents of "P" give false,
		// and any other contents give true.
		if(overrideFile.exists()){
			String fileContents = PIUpdatesOwner.readFileIntoString(overrideFile);
			if(fileContents.equals("P"))
				returnValue = false;
		}	// end if /override file exists
		else{
			char[] quote = {'"'};		
			String quoteS = new String( quote);
			
			String mTMs = thisClient.getIntName();

			try {
				String command = "/opt/hsc/bin/hscdc" + " " + Crypt.encrypt("/usr/hmcrbin/lssyscfg") + 
					" -r sys -m " + mTMs + " -F curr_power_on_side";
				Trace.trace(TRACE_MASKD, "Executing [" + command + "]");
				EExecResult execReturn = EExec.Exec(command);
				Trace.trace(TRACE_MASKD, "RC=" + execReturn.rc);

				// Check for an "OK" return code
				if(execReturn.rc != 0){
					Trace.trace(TRACE_MASKF, "Command " + command + " returned a non-zero return code. " + 
							"rc = " + execReturn.rc);
					Trace.trace(TRACE_MASKF, "stderr is <" + execReturn.stderr + ">");
					Trace.trace(TRACE_MASKF, "stdout is <" + execReturn.stdout + ">");
					LocalizableText[] nlsExcepText = new LocalizableText[1];
					nlsExcepText[0] = new LocalizableText(thisClient.getIntName());
					PIUpdateException pie = new PIUpdateException((short)-2023, 
							"lssyscfg failed.", nlsExcepText);
					throw pie;
				}	// end if lssyscfg failed

				String temp = execReturn.stdout;
				temp = temp.trim();
				Trace.trace(TRACE_MASKF, "queryText=[" + temp + "]");
				// "temp" means the T side, so the result is true; "perm" gives false; any other
				// output throws.
				if(temp.equals("temp"))
					returnValue = true;
				else
					if(temp.equals("perm"))
						returnValue = false;
					else{
						LocalizableText[] nlsExcepText = new LocalizableText[1];
						nlsExcepText[0] = new LocalizableText(thisClient.getIntName());
						PIUpdateException pie = new PIUpdateException((short)-2025, 
								"lssyscfg returned " + temp, nlsExcepText);
						throw pie;
					}	// end else /answer not expected
				

			} /* EOTry */
			catch (Exception e) {
				// This also catches the PIUpdateExceptions thrown above, so every failure on this
				// path reaches the caller as -2022.
				LocalizableText[] nlsExcepText = new LocalizableText[1];
				nlsExcepText[0] = new LocalizableText(thisClient.getIntName());
				PIUpdateException pie = new PIUpdateException((short)-2022, 
						"lssyscfg threw an exception" + e, nlsExcepText);
				throw pie;
			} /* EOCatch */
		}	// end else /override file does not exist
		
		Trace.trace(TRACE_MASKT, "<- isTSideActive() returns " +
						(returnValue ? "true" : "false"));
		return(returnValue);
	}	// end isTSideActive
	
	public static boolean isTSideNext(PIHSCCECCIMClient thisClient) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> isTSideNext()");
		boolean returnValue = true;
		
		// Read in the override for this setting if it exists
		File overrideFile = new File("/opt/ccfw/data/overrides/TSideNext");
		// Same override rule as isTSideActive: "P" gives false, anything else true, and lssyscfg
		// is skipped.
		if(overrideFile.exists()){
			String fileContents = PIUpdatesOwner.readFileIntoString(overrideFile);
			if(fileContents.equals("P"))
				returnValue = false;
		}	// end if /override file exists
		else{	// check with lssyscfg
			char[] quote = {'"'};
			String quoteS = new String(quote);
			
			String mTMs = thisClient.getIntName();
			try {
				String command = "/opt/hsc/bin/hscdc" + " " + Crypt.encrypt("/usr/hmcrbin/lssyscfg") + 
					" -r sys -m " + mTMs + " -F pend_power_on_side";
				Trace.trace(TRACE_MASKD, "Executing [" + command + "]");
				EExecResult execReturn = EExec.Exec(command);
				Trace.trace(TRACE_MASKD, "RC=" + execReturn.rc);
				if(execReturn.rc != 0){
					Trace.trace(TRACE_MASKF, "Command " + command + " returned a non-zero return code. " + 
							"rc = " + execReturn.rc);
					Trace.trace(TRACE_MASKF, "stderr is <" + execReturn.stderr + ">");
					Trace.trace(TRACE_MASKF, "stdout is <" + execReturn.stdout + ">");
					LocalizableText[] nlsExcepText = new LocalizableText[1];
					nlsExcepText[0] = new LocalizableText(thisClient.getIntName());
					PIUpdateException pie = new PIUpdateException((short)-2021, 
							"Failed getting next IPL side.", nlsExcepText);
					throw pie;
				}	// end if lssyscfg failed

				String temp = execReturn.stdout;
				temp = temp.trim();
				Trace.trace(TRACE_MASKF, "queryText=[" + temp + "]");
				// "temp" gives true and "perm" gives false for the pending side; other output
				// throws.
				if(temp.equals("temp"))
					returnValue = true;
				else
					if(temp.equals("perm"))
						returnValue = false;
					else{	// we get some invalid value back
						LocalizableText[] nlsExcepText = new LocalizableText[1];
						nlsExcepText[0] = new LocalizableText(thisClient.getIntName());
							PIUpdateException pie = new PIUpdateException((short)-2024, 
									"lssyscfg returned " + temp, nlsExcepText);
							throw pie;
					}	// end else /unexpected result for pend power on side
			} /* EOTry */
			catch (Exception e) {
				// As in isTSideActive, the exceptions thrown in the try are rewrapped here, so the
				// caller only sees -2020.
				LocalizableText[] nlsExcepText = new LocalizableText[1];
				nlsExcepText[0] = new LocalizableText(thisClient.getIntName());
				PIUpdateException pie = new PIUpdateException((short)-2020, e, nlsExcepText);
				throw pie;
			}
		}	// end else
		Trace.trace(TRACE_MASKT, "<- isTSideNext() returns " +
					(returnValue ? "true" : "false"));
		return(returnValue);
	}	// end isTSideNext
	
	public void setFlags(boolean setIt, int whichFlags) {
		Trace.trace(TRACE_MASKT, "-> setFlags()");
		
		// Example: flags 0x07 cleared with 0x02 gives ~0x02 & 0x07 = 0x05, and set with 0x08 gives
		// 0x0F.
		if(setIt)
			flags |= whichFlags;
		else{	// cleared
			// Complement the supplied flags to clear them
			whichFlags = ~whichFlags;
			flags &= whichFlags;
		}	// end else
		
		Trace.trace(TRACE_MASKT, "<- setFlags()");
	}	// end setFlags
	
	/**
	 * Stores the result of a RETAIN request and wakes up the thread
	 * waiting for it.
	 * @param result - The result from the request
	 */
	public void setRsfResult(RsfResult result) {
		Trace.trace(TRACE_MASKT, "-> setRsfResult()");
		// notify wakes one thread waiting on this owner, which is the RETAIN wait loop; the loop
		// then checks the request state, not rsfResult.
		synchronized(this){
			rsfResult = result;
			
			this.notify();				// Let whatever is waiting know that data is available
		}	// end synchronize
		
		Trace.trace(TRACE_MASKT, "<- setRsfResult()");
	}	// end setRsfResult
	
	
	// helper function
	protected static PIHSCCECCIMClient createFspClient(String cecMTMS) 
	throws HException
	{	// begin create FSP client
		Trace.trace(TRACE_MASKT, "-> createFspClient()");
		PIHSCCECCIMClient newClient = null;
		String hostName;

		try {
			// The local host name is the host passed to the CIM client.
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			Trace.trace(TRACE_MASKF, "Failed attempting to get host name " + e);
			PIUpdateException pie = new PIUpdateException((short)-2037, e);
			throw (pie);
		}

		try{
			Trace.trace(TRACE_MASKF, "Host name = [" + hostName + "] mtms = [" +
			cecMTMS +"]");
			newClient = 
				PIHSCCECCIMClient.createInstance(hostName, cecMTMS,
						true, "root/ibmhscS1_0");
		} catch (PIHscClientException phce){
			Trace.trace(TRACE_MASKF, "Failed attempting to create FSP client " + phce);
			LocalizableText[] data = new LocalizableText[1];
			data[0] = new LocalizableText(cecMTMS);
			PIUpdateException pie = new PIUpdateException((short)-2048, phce, data);
		throw(pie);
		}
		// A null client is only traced, so callers can receive null.
		if(newClient == null){
			Trace.trace(TRACE_MASKF,"New FSP client created, but it is null.");
		}
		else
			Trace.trace(TRACE_MASKD, "New FSP client created successfully.");

		Trace.trace(TRACE_MASKT, "<- createFspClient()");
		
		return(newClient);
	}	// end createFspClient

	/**
	 * Indicates if the CEC has a slave FSP.
	 * @return true if the CEC has a slave FSP
	 */
	protected boolean doesCECHaveSlaveFSP()
	{
		Trace.trace(TRACE_MASKT, "<> doesCECHaveSlaveFSP() returns " +
				(doesCECFSPHaveSlave ? "true" : "false"));
		return(doesCECFSPHaveSlave);
	}	// end doesCECHaveSlaveFSP
	
	protected boolean doesFrameHaveSlaveFSP()
	{
		Trace.trace(TRACE_MASKT, "<> doesFrameHaveSlaveFSP() returns " +
				(doesFrameFSPHaveSlave ? "true" : "false"));
		return(doesFrameFSPHaveSlave);
	}	// end doesFrameHaveSlaveFSP
	
	protected String getDataArea(){
		Trace.trace(TRACE_MASKT, "<> getDataArea()");
		return dataArea;
	}	// end getDataArea
	
	protected List getFspClients(){
		Trace.trace(TRACE_MASKT, "<> getFspClents()");
		return fspClients;
	}	// end getFspClients
	
	protected static PICECDataBean getCECDataObject(PIHSCCECCIMClient thisClient) throws HException{
		Trace.trace(TRACE_MASKT, "-> getCECDataObject()");
		PICECDataBean returnValue;

		// A client is created with the IntName, but the data bean is
		// fetched through the client passed in
		String intName = thisClient.getIntName();
		Trace.trace(TRACE_MASKD, "getIntName returns [" + intName + "]");

		createFspClient(intName);
		try {
			Trace.trace(TRACE_MASKF, "Calling getCECDataBean with keys.");
			// Four fields are requested from the CEC through the client passed in.
			String[] interestFields = new String[4];
			interestFields[0] = "curr_power_on_side";
			interestFields[1] = "pend_power_on_side";
			interestFields[2] = "state";
			interestFields[3] = "pend_power_on_option";
			
			// Fetch the data bean
			returnValue = thisClient.getCECDataBean(interestFields);
		} catch (PIHscClientException phce) {
			Trace.trace(TRACE_MASKF, "getCECDataBean failed" + phce);
			PIUpdateException pie = new PIUpdateException((short)-2039, phce);
			throw(pie);

		}		

		Trace.trace(TRACE_MASKF, "bean =[" + returnValue.toString() + "}");
		Trace.trace(TRACE_MASKT, "<- getCECDataObject()");
		
		return(returnValue);
	}	// end getCECDataObject

	/**
	 * Gets a data bean holding the state of the CEC that the client points to.
	 * A new client is built with the client's IntName for the query.
	 * @throws HException
	 */
	protected static PICECDataBean getCECDataObjectForState(PIHSCCECCIMClient thisClient) throws HException{
		Trace.trace(TRACE_MASKT, "-> getCECDataObjectForState()");
		PICECDataBean returnValue;
		PIHSCCECCIMClient cecClient = null;

		// Build a client with the IntName
		String intName = thisClient.getIntName();
		Trace.trace(TRACE_MASKD, "getIntName returns [" + intName + "]");
		cecClient = createFspClient(intName);

		try {
			String[] interestFields = new String[1];
			interestFields[0] = "state";
			
			// Fetch the data bean
			returnValue = cecClient.getCECDataBean(interestFields);
		} catch (PIHscClientException phce) {
			Trace.trace(TRACE_MASKF, "getCECDataBean failed" + phce);
			PIUpdateException pie = new PIUpdateException((short)-2026, phce);
			throw(pie);

		}		

		Trace.trace(TRACE_MASKT, "<- getCECDataObjectForState()");
		return(returnValue);
	}	// end getCECDataObjectForState(PIHSCCECCIMClient)

	protected String getCecState() throws HException
	{
		Trace.trace(TRACE_MASKT, "-> getCecState()");
		// Only the first FSP client is queried; an empty client list throws.
		PIHSCCECCIMClient thisClient = (PIHSCCECCIMClient) fspClients.get(0);
		PICECDataBean dataBean = getCECDataObjectForState(thisClient);
		UnsignedInt8 currentState = dataBean.getCecState();
		Trace.trace(TRACE_MASKD, "currentState=[" + currentState + "]");
		String returnValue = "Undefined";
		
		int realState = 0;
		// Any Throwable from the conversion or the lookup leaves "Undefined" as the result.
		try {
			realState = currentState.intValue();
			Trace.trace(TRACE_MASKD, "Calling getStateValue, passing " + realState);
			returnValue = CSPStateText.getStateValue(realState);
		} catch (Throwable e) {
			// Who knows what is going to come back
			Trace.trace(TRACE_MASKF, "getStateValue took an exception=[" + e + "]");
		}

		Trace.trace(TRACE_MASKD, "state=[" + returnValue + "]");
		Trace.trace(TRACE_MASKT, "<- getCecState()");
		return(returnValue);
	}	// end getCecState

	protected String getUserName(){
		Trace.trace(TRACE_MASKT, "<> getUserName()");
		return userName;
	}	// end getUserName

	protected void importStagableCoverLetters() throws HException {
		Trace.trace(TRACE_MASKT, "->importStagableCoverLetters()");
		PIUpdateableComponent currentComponent;
		// Relies on updateableComponents and lastRepository already being set by a survey through
		// getUpdateableComponents(RepositoryItem).
		ListIterator comp = updateableComponents.listIterator();
		int repositoryType = lastRepository.getReposType();
		
		switch(repositoryType){
		case 0:{	// website
			Trace.trace(TRACE_MASKD, "Importing cover letters from the IBM website");
			
			while(comp.hasNext()){
				currentComponent = (PIUpdateableComponent) comp.next();
				String ecName = currentComponent.getECNumber();;
				Trace.trace(TRACE_MASKD, 
					"Looking for cover letter for EC number [" + ecName + "]");
					
				// Copy the file from the local file system
				String sourceName = dataArea + ecName + ".xml";
				String destinationName = dataArea + currentComponent.getStagableCoverLetter();
				
				try {
					UpdateUtilities.copyFile(sourceName, destinationName);
				} catch (IOException e) {
					Trace.trace(TRACE_MASKF, "Import of cover letter from website failed " + e);
					throw new PIUpdateException((short)-2019, e);
				}	// end catch
			}	// end while /iterating through components

			
		}	// end CASE for WEBSITE
		
		break;
		
		case 1:{	// DVD
			Trace.trace(TRACE_MASKD, "Importing cover letters from DVD");
			
			// Location is already set up with the directory to work from.
			String dirPath = lastRepository.getLocation();
			// A slash is appended because cover letter names are joined directly onto this path.
			if(!dirPath.endsWith("/"))
				dirPath = dirPath + "/";
			File dvdDirectory = new File (dirPath);
						
			while(comp.hasNext()){
				currentComponent = (PIUpdateableComponent) comp.next();
				String fromLocation = dirPath + currentComponent.getStagableCoverLetter();
				String toLocation = dataArea + currentComponent.getStagableCoverLetter();
				
				try {
					UpdateUtilities.copyFile(fromLocation, toLocation);
				} catch (IOException e) {
					Trace.trace(TRACE_MASKF, "Import of cover letter from DVD failed " + e);
					throw new PIUpdateException((short)-2027, e);
				}
			}	// end while /iterating through components
		}	// end CASE for DVD
		
		break;
		
		case 3:{	// hard drive
			Trace.trace(TRACE_MASKD, "Hard drive selected. Nothing to import");
		}	// end CASE for HARD DRIVE
		
		break;
		
		case 4:{	// FTP
			Trace.trace(TRACE_MASKD, "Importing cover letters from an FTP site");
			FTP ftp = new FTP();
			
			// Directory on the FTP site holding the cover letters
			String directory = lastRepository.getDirPath();
			if(!directory.endsWith("/"))
				directory = directory + "/";
						
			while(comp.hasNext()){
				currentComponent = (PIUpdateableComponent) comp.next();
				String remote = directory + currentComponent.getStagableCoverLetter();
				String local = dataArea + currentComponent.getStagableCoverLetter();
				
				try {
					FTP.get(lastRepository.getLocation(), lastRepository.getFTPUSER(), 
							lastRepository.getFTPPW(), local, remote, 2, 2);
				} catch (FTPException e) {
					Trace.trace(TRACE_MASKF, "Import via FTP failed " + e);
					throw new PIUpdateException((short)-2032, e);
				}
			}	// end while /iterating through components
		}	// end CASE for FTP repository
		
		break;
		
		case 5:{	// RETAIN
			Trace.trace(TRACE_MASKD, "Importing cover letters from RETAIN");
			List coverLetters = new ArrayList();
			FixpackDownloadRequestBody requestBody;
			RsfRequest myRsfRequest = null;
			String serverName = " ";
			boolean gotResponse = false;
			int breakOut = 60;				// this is a loop count used so we do not wait forever
			
			// Iterate through the updateable components and get the cover letter
			while(comp.hasNext()){
				currentComponent = (PIUpdateableComponent) comp.next();
				coverLetters.add(currentComponent.getStagableCoverLetter());
			}	// end while /iterating through components

			// Build the retrieve request body
			requestBody = new FixpackDownloadRequestBody();
			requestBody.initializeMachineInformation();
			// All cover letter names go in one request, and the files are delivered into the data
			// area.
			requestBody.setFixpackList(coverLetters);
			requestBody.putAttribute("Staging Directory", dataArea);
			
			RemoteSupportFacility rsfHandler = RsfManager.getRsfManager().getConsoleRsf();

			try{
				myRsfRequest = rsfHandler.newRequestInstance(requestBody, 
						"com.ibm.hsc.websm.updates.PIUpdatesOwnerRsfResults",
						new LocalizableText("Retrieve of cover letter only"));
				serverName = myRsfRequest.getId();
				// Register this owner so the RETAIN result can be delivered to it
				PIUpdatesOwnerMap.register(serverName, this);
				synchronized(this){				// synchronize
				
					// fire off the request
					myRsfRequest.submit();						
					int loopCount = 0;
					// Same limit as the survey: up to 60 waits of 60000 ms each, about 60 minutes,
					// with interrupts not counted.
					long waiting = 1000 * 60;			
					while(!gotResponse && (loopCount < breakOut)){	// wait for response
						try {
							this.wait(waiting);
							if(
								(myRsfRequest.getState() == 5 ||
								myRsfRequest.getState() == 4)
							)
								gotResponse = true;
							else
								loopCount++;	
						} catch (InterruptedException e) {
							if(
								(myRsfRequest.getState() == 5 ||
								myRsfRequest.getState() == 4)
							)
								gotResponse = true;
						}
					}	// end while /waiting for response
				}	// end synchronize
				
				if(!gotResponse){	// handle failure due to timeout
					PIUpdateException pie = 
						new PIUpdateException((short)-2031,
								"Timeout occurred while trying to import cover letters.");
					PIUpdatesOwnerMap.deregister(serverName);
						
					throw pie;							// throw the PI exception
				}	// end if we timed out waiting for a response
				else{
					int rsfReturnCode =this.rsfResult.getStatusCode();
					Trace.trace(TRACE_MASKF, "rsfReturnCode = " +rsfReturnCode);
					if(rsfReturnCode != this.rsfResult.RESULT_OK){
						String excepText = null;	
						LocalizableText[] textFields= new LocalizableText[1];
						
						if(rsfReturnCode == 5){
							excepText = "No phone server capable of handling retrieve of cover letters.";
							textFields[0] = new LocalizableText(excepText);
							Trace.trace(TRACE_MASKF, textFields[0]);
							throw new PIUpdateException((short)-2028, excepText, textFields);
						}	// end if no phone home servers
						else{									// general retrieve failure
							excepText = "Retrieve of cover letters from retain failed due to +" + 
										this.rsfResult.getStatusMessage();
							throw new PIUpdateException((short)-2029, excepText);
						}	// end general retrieve failure
					}	// end if rc is not OK
				}	// end else we got a response
			}	// end try to establish communication to RETAIN
			catch(Exception e){
				// Exceptions thrown inside the try, including the timeout and status errors above,
				// are rewrapped here under one code.
				PIUpdateException pie = new PIUpdateException((short)-2030, e);
				PIUpdatesOwnerMap.deregister(serverName);
				throw pie;
			}	// end catch /exception happended
		}	// end CASE for RETAIN

		break;

		default:
			// The exception is built but not thrown; an unknown repository imports nothing
			new PIUpdateException(
					(short)-2033,
					"Repository passed " + repositoryType + " is invalid.");
			break;
		}	// end switch over repository type
		
		Trace.trace(TRACE_MASKT, "<-importStagableCoverLetters()");
	}	// end importStagableCoverLetters
	
	/**
	 * This convenience method will read the file passed and return its
	 * trimmed contents as an integer.
	 * @param fileToRead - File to read
	 * @return The number found in the file
	 */
	public static int readFileIntoInteger(File fileToRead) throws HException{
		Trace.trace(TRACE_MASKT, "-> readFileIntoInteger()");
		String temp = PIUpdatesOwner.readFileIntoString(fileToRead);
		// Contents are trimmed before parsing, so " 42\n" gives 42. Non-numeric contents throw
		// NumberFormatException rather than HException.
		int returnValue = Integer.parseInt(temp);
		
		Trace.trace(TRACE_MASKD, "number=[" + returnValue + "]");
		Trace.trace(TRACE_MASKT, "<- readFileIntoInteger()");

		return(returnValue);
	}	// end readFileIntoInteger 
	
	/**
	 * This convenience method will read the file passed and return its
	 * contents as a string.  White space is trimmed from the return string.
	 * @param fileName - The file to read
	 * @return The data read from the file
	 * @throws HException If something bad happens
	 */
	public static String readFileIntoString(
				File fileName
	)throws HException{
		Trace.trace(TRACE_MASKT, "-> readFileIntoString()");
		int numberOfCharactersThisTime = 0;
		String data = "";
		BufferedReader reader = null;
		
		// Read in the file
		try {
			// The buffer is sized by the file's length; this is meant for small files
			int fileLength = ((int)fileName.length());		
			reader = new BufferedReader(new FileReader(fileName));
			char[] data2 = new char[(fileLength)];
			int charactersRead = 0;

			// The loop ends when the file length in chars has been counted or read reports end of
			// stream with -1.
			while((charactersRead < fileLength) && (numberOfCharactersThisTime != -1)){
				numberOfCharactersThisTime = reader.read(data2, 0, fileLength);
				Trace.trace(TRACE_MASKD, "readThisTime = " + numberOfCharactersThisTime);
				charactersRead += numberOfCharactersThisTime;
			} // end while File still has contents
			data = new String( data2);
			data = data.trim();
		} catch (IOException e) {
			Trace.trace(TRACE_MASKF, "Got an I/O exception reading file.");
			throw new PIUpdateException((short)-2036, e);
		}	// end catch of read
		finally {
			// A failure while closing throws -2035 from finally, which replaces any -2036 already
			// on its way out.
			if (null != reader)
				try {
					reader.close();
				} catch (IOException e2) {
					Trace.trace(TRACE_MASKF, "Got an I/O exception closing file.");
					throw new PIUpdateException((short)-2035, e2);
				}
		}	// end finally of read

		Trace.trace(TRACE_MASKD, "data=[" + data + "]");
		Trace.trace(TRACE_MASKT, "<- readFileIntoString()");

		
		return(data);
	}	// end readFileIntoString
	
	/**
	 * Get the MTMS of the target and set up the FSP clients for it.
	 * This is a helper called by the constructors.
	 * @param target
	 * @throws HException
	 */
	private void initOwner(ManagedObject target) throws HException
	{
		Trace.trace(TRACE_MASKT, "-> initOwner()");
		ioImpactSummary = new LocalizableText("All updates are concurrent.");
		fspClients = new ArrayList();
		ioSurveyed = new ArrayList();
		
		this.target = target;
		try {
			// File names are appended directly onto this prefix, for example dataArea +
			// "ftp.fixpack.lst".
			dataArea = BaseFileControl.getFilePath ("iqzmsupd.dat");
		} catch (HException e) {
			Trace.trace(TRACE_MASKF, "Failed to set up data area " + e);
			throw new PIUpdateException((short)-2047, e);
		}	// end catch
		if(target instanceof PICec){
			
			// Get the "real" update target MTMS
			PICec bucket = (PICec)target;
			// MTMS format is type-model*serial; for example type 1234, model ABC and serial 5678
			// give "1234-ABC*5678".
			cecMTMS = bucket.getMachineType() + "-" + bucket.getModel() + "*" + bucket.getSerialNumber();
			
			doesCECFSPHaveSlave = false;

			try{
				// A failing slave query is only traced, and the flag stays false.
				doesCECFSPHaveSlave = bucket.isSlaveFSPExists();
				Trace.trace(TRACE_MASKF, "this.doesCECFSPHaveSlave=" + 
					(this.doesCECFSPHaveSlave ? "true" : "false"));
			} catch(Exception e){
				Trace.trace(TRACE_MASKF, "Attempt to query for slave FSP returned an exception [" + e + "]");
			}	// end catch
				
			Trace.trace(TRACE_MASKF, "Got a CEC target with MTMS [" + cecMTMS + "]");
			// Only a CEC target gets an FSP client. Frame and switch network owners keep an empty
			// fspClients list, so isStandbyState and isTSideActive return true for them and
			// getCecState throws.
			PIHSCCECCIMClient newClient = createFspClient(cecMTMS);
			fspClients.add(newClient);
					
			// Get the CEC's frame information. It may be null.
			PIFrame aFrame = null;
			aFrame = bucket.getFrame();
			if(aFrame == null)
				Trace.trace(TRACE_MASKF, "There is no frame associated with this CEC");
			else{	// we have a frame
				frameMTMS = aFrame.getMachineType() + "-" + aFrame.getModel() + "*" + 
									aFrame.getSerialNumber();
				doesFrameFSPHaveSlave = false;
				try{
					doesFrameFSPHaveSlave = aFrame.isSlaveFSPExists();
					Trace.trace(TRACE_MASKF, "this.doesFrameFSPHaveSlave=" + 
						(this.doesFrameFSPHaveSlave ? "true" : "false"));
				} catch(Exception e){
					Trace.trace(TRACE_MASKF, "Attempt to query for slave FSP returned an exception [" +
										e + "]");
				}	// end catch
			
				Trace.trace(TRACE_MASKF, "The CEC is in a frame with MTMS [" + 
							frameMTMS + "]");
			}	// end else we have a frame
			
			isCECTarget = true;
			// Register the MTMS as a valid CEC to be surveyed for I/O
			SurveyAndImportHandler handler = SurveyAndImportHandler.getSurveyAndImportHandler();
			userName = bucket.getUserDefinedName();
			Trace.trace(TRACE_MASKD,"userName = [" + userName + "]");
			// A CEC without a user-defined name is registered under its MTMS.
			if(userName == null){
				userName = cecMTMS;
				Trace.trace(TRACE_MASKF, "userName is null. Replacing with MTMS = [" + userName + "]");
			}	// end if /userName is null
			handler.addTarget(cecMTMS, userName, this);
			}	// end if /target is a CEC
		else{	// not a CEC target
			if(target instanceof PIFrame){
				PIFrame bucket = (PIFrame) target;
				frameMTMS = bucket.getMachineType() + "-" + bucket.getModel() + "*" + 
				bucket.getSerialNumber();
				
				// Unlike the CEC path, a failing slave query here propagates out of initOwner.
				doesFrameFSPHaveSlave = bucket.isSlaveFSPExists();
				Trace.trace(TRACE_MASKF, "Got a frame with MTMS [" + frameMTMS + "]"); 
				isCECTarget = false;
			}	// end if /target is a PIFrame
			else {
				if (target instanceof PISwitchNetwork) {
					/**
					 * - Get all the frames on this network
					 */
					PISwitchNetwork bucket = (PISwitchNetwork) target;
					// frameMTMS and the slave flag are overwritten for each frame, so the last
					// frame wins. A network with no frames leaves them unset.
					for (Iterator it = bucket.getFrames().iterator(); it.hasNext();) {
						PIFrame curFrame = (PIFrame) it.next();
						frameMTMS = curFrame.getMachineType() + "-" + curFrame.getModel() + "*" +
							curFrame.getSerialNumber();
						doesFrameFSPHaveSlave = curFrame.isSlaveFSPExists();
						Trace.trace(TRACE_MASKF, "Got a swicth network which is in frame [" + frameMTMS + "]");
					}	// end iterating over the frames
					isCECTarget = false;
				}	// end if /target is a PISwitchNetwork
				else{	// totally bogus target
					PIUpdateException pie = 
						new PIUpdateException((short)-2038, "Managed object passed is not valid.");
					throw(pie);					
				}	// end else /we don't know what type of object came in
			}	// end else /we don't have a PIFrame
		}	// end else /target is not a CEC
		Trace.trace(TRACE_MASKD, "<- initOwner()");
	}	// end initOwner
	
	/**
	 * Takes the fixpackList passed and updates all of the updateable componetns
	 * to have their staging levels updated.
	 * @param fixpacks
	 * @throws HException If there is a problem writing the fixpack list to a file
	 */
	private void processFixpackList(List fixpacks)
		throws HException{
		Trace.trace(TRACE_MASKT, "-> processFixpackList()");
		
		// A null list skips both the level update and the results file.
		if(fixpacks != null){	// just skip io
			// Write out the current fixpack surveyed list
			String completeFileNameResultsFile = dataArea + "surveyed.fixpack.lst";
			PIUpdateableComponent current;
			
			// Loop through all of the updateable components and set their available staging level
			for(ListIterator iterator = updateableComponents.listIterator(); iterator.hasNext();    	
			){		// begin iterating through updateable components
				
				current = (PIUpdateableComponent) iterator.next();
				current.setStagableLevel(fixpacks, false);
			}	// end iterating through updateable components
			
			File resultsFile = new File(completeFileNameResultsFile);
			resultsFile.delete();					// Remove any old survey results
			BufferedWriter writer = null;
	
			try {
				writer = 
					new BufferedWriter(new FileWriter(resultsFile));
				
				// write the fixpack names separated by blanks
				for(ListIterator iterator = fixpacks.listIterator(); iterator.hasNext();){
					String nextFsp = (String) iterator.next();
					Trace.trace(TRACE_MASKD, "Next fixpack found = [" + nextFsp + "].");
					writer.write(nextFsp);
					if(iterator.hasNext())
						writer.write(" ");
				}	// end iterating over the fixpacks returned

			} catch (IOException e) {
				Trace.trace(TRACE_MASKD, "I/O Exception writing file containing list of fixpacks received from RETAIN " + e);
				throw new PIUpdateException((short)-2040, e);
			}	// end catch /writing file to disk
			finally {
				if (null != writer)
					try {
						writer.close();
					} catch (IOException e2) {
						Trace.trace(TRACE_MASKF, "Got an I/O exception closing file.");
						throw new PIUpdateException((short)-2034, e2);
					}
			}	// end finally of write

		}	// end if /fixpackList is not null
		Trace.trace(TRACE_MASKD, "<- processFixpackList()");
	}	// end processFixpackList
	
	/*
	 * Surveys the I/O microcode of the CEC unless it is in STANDBY.
	 */
	private void surveyIOMicrocode(RepositoryItem itemToSurvey) throws HException{
		Trace.trace(TRACE_MASKT, "-> surveyIOMicrocode()");
		boolean cecIsInStandby = isStandbyState();
		
		// In STANDBY the previous ioSurveyed list is kept, which is empty if no survey has run.
		if(!cecIsInStandby){
			SurveyAndImportHandler surveyHandler = SurveyAndImportHandler.getSurveyAndImportHandler();
			ioSurveyed = surveyHandler.surveyIOMicrocode(itemToSurvey, cecMTMS);
		}	// end if /cec is not in STANDBY
		
		Trace.trace(TRACE_MASKT, "<- surveyIOMicrocode()");
	}	// end surveyIOMicrocode

}	// end class declaration
