package com.ibm.hsc.websm.updates;

import com.ibm.hsc.auiml.databeans.ucode.APIDownloadError;
import com.ibm.hsc.auiml.databeans.ucode.IOSurveyResultsAPI;
import com.ibm.hsc.auiml.databeans.ucode.RepositoryItem;
import com.ibm.hsc.auiml.databeans.ucode.ResourceItem;
import com.ibm.hsc.auiml.databeans.ucode.ResourceList;
import com.ibm.hwmca.base.updates.UpdateUtilities;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A SurveyAndImportHandler object handles the surveys of I/O microcode and makes it possible to import I/O microcode.
 * <p>
 * Surveying I/O microcode requires a list of targets, ie, servers. An object of class SurveyAndImportHandler 
 * maintains a list of targets. The list is built calling the method addTarget, which ignores targets that are 
 * already in the list.
 * <p>
 * Once data about I/O microcode has been retrieved, it can be applied to the targets in the list. This is the second
 * task handled by an object of class SurveyAndImportHandler.
 */
public class SurveyAndImportHandler implements PIUpdateErrorIds 
{
	/**
	 * TRACE_MASKT is the 3-4 letter trace mask used for tracing entry and exit points.
	 */
	private final static String     TRACE_MASKT = "XUPDIOHT";
	
	/**
	 * TRACE_MASKF is the 3-4 letter trace mask used for tracing exception points.
	 */
	private final static String     TRACE_MASKF = "XUPDIOHF";
	
	/**
	 * TRACE_MASKD is the 3-4 letter trace mask used for tracing data points.
	 */
	private final static String     TRACE_MASKD = "XUPDIOHD";

	/**
	 * Contains a reference to the singleton instance of SurveyAndImportHandler.
	 */
	private static SurveyAndImportHandler handler = new SurveyAndImportHandler();

	/**
	 * Indicates whether or not the front-end needs to apply I/O microcode.
	 */
	private boolean  applyDone;

	/**
	 * Get an instance of the I/O Survey api.
	 */
	private IOSurveyResultsAPI api;

	/**
	 * Contains an exception thrown while trying to apply the table.
	 */
	private HException applyException;

	/**
	 * Completed list of RPMs that are available to be installed.
  	 */
	private ResourceList entireIOSurvey;

	/**
	 * List of RPMs to be imported to the staging area or install sources.
	 */
	private ArrayList importIOList;

	/**
	 * List of status item for RPMs imported to the staging area or install sources.
	 */
	private ArrayList importIOResults;
	
	/**
	 * Repository information from which the last survey was done.
	 */
	private RepositoryItem lastRepository;
	
	/**
	 * List of owners based on survey target list.
	 */
	private java.util.List ownerList;
	
	/**
	 * List of targets for which to find out what microcode is available.
	 */
	private ArrayList targetList;
	
	/**
	 * Indicates whether or not the front-end has surveyed its I/O microcode available for installation.
	 */
	private boolean  surveyDone;

	/**
	 * List of files to download from the website.
	 */
	private java.util.List rpmsToImportFromWebsite;	

	/**
	 * Indicates how many users are in SSI mode.
	 */
	private int stagingAreaInUse;
	
	/**
	 * List of I/O microcode available on an Internet website.
	 */
	private ArrayList websiteSurvey;
	
	/**
	 * Indicates whether a survey of the I/O microcode on the website has been done.
	 */
	private boolean  websiteSurveyDone;	

	/**
	 * Returns the singleton instance of SurveyAndImportHandler
	 * 
	 * @return SurveyAndImportHandler - the singleton instance of SurveyAndImportHandler.
	 */
	public static SurveyAndImportHandler getSurveyAndImportHandler() {
		// The single instance is created when the class is loaded, so every caller shares one
		// target list, one survey result and one set of flags.
		return handler;
	}

	/**
	 * Constructor.
     * <p>
	 * Initializes all variables for the SurveyAndImportHandler.
	 */
	private SurveyAndImportHandler() 
	{
		Trace.trace(TRACE_MASKT, "<> SurveyAndImportHandler()");
		
		this.targetList    = new ArrayList();
		this.ownerList     = new ArrayList();
		this.surveyDone    = false;
		this.websiteSurveyDone  = false;
		this.importIOList  = null;
		this.applyDone     = false;

		try 
		{
			// A failure to create the API is only traced. The handler is still built and api is
			// left unset, and every later survey, import and apply call depends on it.
			this.api = new IOSurveyResultsAPI();
		}
		catch (HException ex) 
		{
			Trace.trace(TRACE_MASKF, "IOSurveyresultsAPI returned " + ex);
		}
	}

	/**
	 * Adds a target to the list of targets. Microcode will be filtered based on the list of targets. Targets are eligible
	 * if there is an update available for them.
	 * <p>
	 * @param mtms String containing the Machine Type Model - Serial Number pair of the server to be added to the list.
	 * @param displayName String containing the display name of the server to be added to the list.
	 * @param owner PIUpdatesOwner object of the server to be added to the list.
	 */
	public void addTarget(String mtms, String displayName, PIUpdatesOwner owner) {
        Trace.trace(TRACE_MASKT, "<> addTarget(" + mtms + ")");
		  
		// Targets are matched by MTMS only. A repeated MTMS keeps the display name and owner given
		// the first time.
		ListIterator  iter =  this.targetList.listIterator();
		boolean       duplicate = false;

		while (iter.hasNext()) 
		{ 
			if (mtms.equals(((ResourceItem) iter.next()).getMTMS())) 
			{
				duplicate = true;
				Trace.trace(TRACE_MASKF, 
					"Target with MTMS " + mtms + " is already in the list.");
			}
		}

		if (!duplicate)
		{
			ResourceItem item = new ResourceItem(" ", 4, mtms, displayName);
			this.targetList.add(item);
			// targetList and ownerList grow together, so the owner at each index belongs to the
			// target at the same index. Both are added, or neither is.
			this.ownerList.add(owner);
		}
		
		// Both survey flags are cleared even for a duplicate, so the next survey call asks the API
		// again.
		this.surveyDone = false;
		this.websiteSurveyDone = false;
	}

	/**
	 * Applies I/O microcode, usually into the staging area of I/O microcode updates.
	 * <p>
	 * @param directory String containing the staging area directory.
	 */
	public void applyIOMicrocode(String directory) throws HException 
	{
		Trace.trace(TRACE_MASKT, "-> applyIOMicrocode()");

		if (this.entireIOSurvey != null) 
		{
			// applyDone makes the apply run once per download. importIOMicrocode clears it when it
			// fetches a new selection, so repeated calls from several users do not apply the same
			// files twice.
			if (this.applyDone == false) 
			{
				ArrayList selectedItems = new ArrayList();
				ListIterator iter = this.entireIOSurvey.getResourceList().listIterator();
	
				// Get the list of RPMs to download
				while (iter.hasNext()) 
				{
					ResourceItem item = (ResourceItem) iter.next();
					if (item.getChecked() == true) 
					{
						selectedItems.add(item);		
						Trace.trace(TRACE_MASKF, "Resource item [" + item.getRPMFILE() + 
							"] was selected.");					
					}     		
				}

				Trace.trace(TRACE_MASKF, "selectedItems.size()=" + selectedItems.size());
  
				// Try to install the selected items.
				if (selectedItems.size() != 0) 
				{
					// With nothing checked the API is not called, and applyException keeps
					// whatever the last apply left in it.
					try 
					{		
						this.api.applyIOMicrocode(selectedItems);
						this.applyException = null;
					}
					catch (HException hex) 
					{
						this.applyException = hex;
					}
				}
				
				this.applyDone = true;
			}
			
			// The stored exception is rethrown on every later call, including calls that skip the
			// apply. All callers see the same failure until an apply succeeds.
			if (this.applyException != null) 
			{
				Trace.trace(TRACE_MASKF, "Throwing exceptoin " + this.applyException);
				throw this.applyException;        	
			}
		}
		else 
		{
			// A missing survey is not an error here: the method returns normally without applying
			// anything.
			Trace.trace(TRACE_MASKF, "The survey of I/O microcode returned a null.");
		}

		Trace.trace(TRACE_MASKT, "<- applyIOMicrocode()");
	}
	
	/**
	 * Returns the ResourceList of I/O microcode available on the repository.
	 * <p>
	 * @return ResourceList - list of I/O microcode available for installation.
	 */
	public ResourceList getEntireIOSurvey() 
	{
		Trace.trace(TRACE_MASKT, "<> getEntireIOSurvey()");
		return this.entireIOSurvey;
	}

	/**
	 * Sets the ResourceList of I/O microcode available on the repository.
	 * <p>
	 * @param resList ResourceList containing a list of I/O microcode available for installation.
	 */
	public void setEntireIOSurvey(ResourceList resList) 
	{
		Trace.trace(TRACE_MASKT, "<> setEntireIOSurvey()");
		Trace.trace(TRACE_MASKD, "setEntireIOSurvey resList: " + resList);
		this.entireIOSurvey = resList;		
	}

	/**
	 * Imports the contents of a Linux fixpack from a remote website into the local directory
	 * given as the third parameter. The xml file of each fixpack is imported too and saved
	 * under the fixpack's name with an xml extension.
	 * <p>
	 * @param repositoryName String containing the name of the fixpack repository; not used.
	 * @param itemName ArrayList containing the list of Linux RPMs to import from the website.
	 * @param localDirectory String containint the path on the local media to import RPMs to. At 
	 * completion of the download, this directory should contain all the files and sub-directories 
	 * contained on the website from which the fixpack will be installed.
	 * @return String containing status and error messages for files not successfully retrieved 
	 * or null if all files were retrieved from the website.
	 * @throws HException for any error condition.
	 */
	public String importFromWebsite(String repositoryName, List itemName, String localDirectory) 
		throws HException
	{   
		Trace.trace(TRACE_MASKT, "-> importFromWebsite");
		String retCodeMsg = null;
		
		// put the .xml file of each item on the list to be imported
		ArrayList completeNameList = new ArrayList(itemName);
		// The xml names are appended to a copy, so the caller's itemName list is left unchanged.
		// Each xml name follows all of the item names.
		for (java.util.ListIterator it = itemName.listIterator(); it.hasNext(); )
		{
			String item = (String)it.next();
			// The first seven characters of an item name its xml file, e.g. "ABCDEFG-1.0.rpm"
			// gives "ABCDEFG.xml". A name shorter than seven characters throws
			// StringIndexOutOfBoundsException.
			String tempItemXml = item.substring(0,7);
			tempItemXml = tempItemXml + "." + "xml";
			Trace.trace(TRACE_MASKD,"Adding [" + tempItemXml + "] to the list.");
			completeNameList.add (tempItemXml);
		}
		
		// repositoryName plays no part. The repository handed to the download is built here.
		RepositoryItem reposItem = new RepositoryItem(0);

		// download the list of files
		java.util.List results = api.downloadFixpack(reposItem, completeNameList, localDirectory);
				
		for (ListIterator iter = results.listIterator(); iter.hasNext(); )
		{
			APIDownloadError zepDownload = (APIDownloadError) iter.next();
			
			// save error message only for failed imports
			if (0 != zepDownload.getReturnCode())
			{
				String returnMsg = zepDownload.getReturnMessage();
				Trace.trace(TRACE_MASKD, "Message [" + returnMsg + "] added to the list.");
				
				// Failure messages are joined with single spaces. retCodeMsg stays null only if
				// every file returned code 0.
				if (null == retCodeMsg)
				{
					retCodeMsg = returnMsg; 
				}
				else
				{
					retCodeMsg = retCodeMsg + " " + returnMsg;
				}
			}
		}

		// copy each imported xml file to a file named after the fixpack with an xml extension
		if(null == retCodeMsg)
		{ 
			// The copies run only when every download succeeded. Paths are built by plain
			// concatenation, so localDirectory must end with a separator.
			for (ListIterator it = itemName.listIterator(); it.hasNext(); )
			{
				String item = (String)it.next();
				String tempFixpackName = item.substring(0,7);
				String from = localDirectory + tempFixpackName + "." + "xml";
				// The copy keeps the item name up to its last dot and swaps the extension. For
				// example, for "ABCDEFG-1.0.rpm" the file "ABCDEFG.xml" is copied to
				// "ABCDEFG-1.0.xml". A name without a dot gives a target named just "xml".
				int index = item.lastIndexOf(".");
				String to = localDirectory + item.substring(0,index+1) + "xml";
				try
				{
					UpdateUtilities.copyFile(from, to);
				}
				catch (IOException ie)
				{
					Trace.trace(TRACE_MASKF, "Import of cover letter from website failed " + ie);
					// The first failed copy stops the loop, and copies already made stay in place.
					throw new PIUpdateException((short) -1806, ie);
				}
			}
		}

		Trace.trace(TRACE_MASKT, "<- importFromWebsite()");
		return retCodeMsg;
	}

	/**
	 * Import I/O microcode corresponding to some specified targets. This is necessary because there may be zero to 
	 * 16 serial number involved in the applicability of a microcode file.
	 * <p>
	 * @param MTMS String containing the Machine Type Model - Serial Number of the server for which microcode 
	 *        has been picked.
	 * @return java.util.List List of Strings describing the status of the import by the I/O microcode API.
	 */
	public java.util.List importIOMicrocode(String MTMS) throws HException  
	{ 
		Trace.trace(TRACE_MASKT, "-> importIOMicrocode()");

		java.util.List messages = new ArrayList();

		if (this.entireIOSurvey != null) 
		{
			// download only once per survey
			if (this.importIOList == null)
			{
				// The download runs once per survey. surveyIOMicrocode clears importIOList after a
				// new survey, and the cached results serve every later call, one call per MTMS.
				ArrayList selectedItems = new ArrayList();		
				ListIterator iter = this.entireIOSurvey.getResourceList().listIterator();

				// Get the list of RPMs to download
				while (iter.hasNext()) 
				{
					ResourceItem item = (ResourceItem) iter.next();
					if (item.getChecked() == true) 
					{
						selectedItems.add(item.getRPMFILE());
						Trace.trace(TRACE_MASKF, "Resource item [" + item.getRPMFILE() + 
							"] was selected.");					
					}        		
				}
				
				// lastRepository is set by the same survey that produced entireIOSurvey, so files
				// are fetched from the repository that was surveyed.
				this.importIOResults = this.api.downloadFixpack(this.lastRepository, selectedItems);
				
				this.importIOList = selectedItems;
				// A fresh download makes the next applyIOMicrocode call apply again.
				this.applyDone = false;
			}
			
			for (ListIterator iter = this.importIOResults.listIterator(); iter.hasNext(); ) 
			{ 
				APIDownloadError anResult = (APIDownloadError)iter.next();
				
				// save error message only for failed imports
				if (0 != anResult.getReturnCode())
				{
					// Is this one of the selected microcode files that is applicable for our MTMS?
					String microcodeFileName = anResult.getFileName();
					// Only failures for files listed for this MTMS are reported, and names are
					// compared without regard to case. A file listed twice for the MTMS adds its
					// message twice. An empty list means no failed download applies to this
					// server.
					Trace.trace(TRACE_MASKD, "Is [" + microcodeFileName + "] applicable to mtms [" + MTMS + "]?");
					ListIterator  iter2 = this.entireIOSurvey.getResourceList(MTMS).listIterator();
					
					while (iter2.hasNext()) 
					{
						ResourceItem item  = (ResourceItem) iter2.next();
						String fileNameMTMS = item.getRPMFILE();
					
						Trace.trace(TRACE_MASKD, "Checking [" + fileNameMTMS + "].");
						
						if (microcodeFileName.equalsIgnoreCase(fileNameMTMS)) 
						{
							messages.add(anResult.getReturnMessage());
							Trace.trace(TRACE_MASKD, "Message [" + anResult.getReturnMessage() + "] added to the list.");
						}
					}
				}
			}
		}
		else 
		{
			Trace.trace(TRACE_MASKF, "The survey of I/O microcode returned a null.");
		}

		Trace.trace(TRACE_MASKT, "<- importIOMicrocode()");
		return messages;
	}

	/**
	 * Indicates whether or not we are running in SSI mode, that is: whether or not we create a staging area.
	 */
	public boolean isStagingAreaInUse()
	{
		// Any nonzero count means in use, including a negative count left by more false calls than
		// true ones.
		boolean inUse = true;

		// are we staging PI microcode
		if (this.stagingAreaInUse == 0)
		{
			inUse = false;
		}
		
		Trace.trace(TRACE_MASKT, "<> isStagingAreaInUse returns " + 
			(inUse ? "true" : "false"));
		return (inUse);
	}

	/**
	 * Instruct whether or not SSI is being used, that is: whether or not we create a staging area.
	 */
	public void setStagingAreaInUse(boolean flag)
	{
		// we may have been invoked from one or more users
		if (flag == true)
		{
			// The count tracks callers: each true must be matched by one false to return to zero.
			// The update is not synchronized.
			this.stagingAreaInUse++;
		}
		else
		{
			this.stagingAreaInUse--;
		}
		
		Trace.trace(TRACE_MASKT, "<> setStagingAreaInUse users=" + 
			this.stagingAreaInUse);			
	}
	
	/**
	 * Survey I/O microcode. The API contains code to import from disk.
	 * <p>
	 * @param reposItem RepositoryItem object representing the repository where microcode is stored (CD, FTP server, ...).
	 * @param mtms String containing the Machine Type and Model/Serial Number of the server for which microcode should
	 *        be targeted.
	 * @return java.util.List Containing the list of I/O microcode available on the repository.
	 */
	public java.util.List surveyIOMicrocode(RepositoryItem reposItem, String mtms) 
		throws HException 
	{
		Trace.trace(TRACE_MASKT, "-> surveyIOMicrocode()");

		// reset the survey done flag if the repository type passed in
		// is different from the previous type
		if (surveyDone && (lastRepository.getReposType() != reposItem.getReposType()))
		{
			// lastRepository is set together with surveyDone, so it is present whenever surveyDone
			// is true. This check runs before the lock is taken.
			surveyDone = false;
		}
		
		synchronized(this)
		{
			// One survey covers every target in targetList. Later calls for other MTMS values only
			// filter the cached result.
			if (!this.surveyDone) 
			{
				try {
					this.entireIOSurvey = this.api.startSurvey(reposItem, targetList);
					this.surveyDone = true;
					this.lastRepository = reposItem;
					// Clearing importIOList makes the next import download from this survey's
					// selection.
					this.importIOList = null;
				}
				catch (Exception ex)
				{
					// A failed survey leaves surveyDone false, so the next call retries. The
					// exception is not passed on, and the caller gets an empty list.
					this.entireIOSurvey = null;
					Trace.trace(TRACE_MASKF, "Ignoring I/O microcode survey exception " + ex);
				}
			}
		}
		
		java.util.List microcodeList = new ArrayList();
		if (this.entireIOSurvey != null)
		{
			microcodeList = this.entireIOSurvey.getResourceList(mtms);
		}
		else 
		{
			Trace.trace(TRACE_MASKF, "The survey of I/O microcode returned a null.");
		}

		Trace.trace(TRACE_MASKT, "<- surveyIOMicrocode()");
		return microcodeList;
	}

	/**
	 * Retrieve a list of updates available on a specified remote repository.
	 * <p>
	 * @param reposItem Representing the repository where microcode is stored (CD, FTP server, ...).
	 * @return java.util.List Containing the list of RPM names available on the remote website based on the
	 * availability of the targets contained in the target list.
	 */
	public java.util.List surveyRemoteSite (RepositoryItem reposItem) throws HException 
	{
		Trace.trace(TRACE_MASKT, "-> surveyRemoteSite()");

		synchronized(this)
		{
			// The flag is cleared just before it is tested, so every call surveys the website
			// again.
			this.websiteSurveyDone = false;
			if (this.websiteSurveyDone == false)
			{
				// build the firmware list
				java.util.List ecList = new ArrayList();
				String dataArea = null;
				for (ListIterator iter = ownerList.listIterator(); iter.hasNext(); )
				{
					PIUpdatesOwner owner = (PIUpdatesOwner) iter.next();				
				
					// loop through the list of found updates for the partition
					for (ListIterator vpdIter = owner.getUpdateableComponents(false).listIterator(); vpdIter.hasNext(); )
					{
						// EC numbers of all owners go into one list in the order the targets were
						// added, with duplicates kept.
						String ecNumber = ((PIUpdateableComponent) vpdIter.next()).getECNumber();			
						Trace.trace(TRACE_MASKD,"Adding EC number [" + ecNumber + "]");					
						ecList.add(ecNumber);
					}			
					
					// get the data area from the last owner
					if (!iter.hasNext())
					{
						// dataArea comes from the last owner only. With no owners, ecList is empty
						// and dataArea stays null.
						dataArea = owner.getDataArea();
					}		
				}
				
				try {
					// build a list of eclevels per partition to send in the api
					Trace.trace(TRACE_MASKD,"Converting list to string array.");
					String list[] = new String[ecList.size()];
					java.util.ListIterator ptr = ecList.listIterator();
					int index = 0;
					while (ptr.hasNext()) {list[index++] = (String)ptr.next();}
			
					// get the response back, each entry is either an APIDownloadError or a list of RPM names
					java.util.List results = api.getFixpackNames(reposItem, list, dataArea);
					
					this.websiteSurvey = new ArrayList();
					
					for (java.util.ListIterator it = results.listIterator(); it.hasNext(); )
					{ 
						Object obj = it.next();
						if (obj instanceof APIDownloadError)
						{
							APIDownloadError downloadError = (APIDownloadError) obj;
							String retMsg = downloadError.getReturnMessage();	
							// This exception is raised inside the try block. The catch below
							// therefore replaces it with a -1807 exception built from it.
							throw new PIUpdateException((short) -1808, retMsg);
						}
						else
						{
							ArrayList rpmList = (ArrayList) obj;
							Iterator iter = rpmList.iterator();
							while (iter.hasNext())
							{
								String rpmName = (String)iter.next();
								Trace.trace(TRACE_MASKD,"Adding RPM [" + rpmName + "] to list.");
								// ".rpm" is appended to each returned name, e.g. "abc" is stored
								// as "abc.rpm".
								this.websiteSurvey.add(rpmName + ".rpm");
							}
						}				
					} 
					this.websiteSurveyDone = true;
				}
				catch (Throwable e)
				{
					// On any failure the survey is emptied, so a later read does not return a
					// partial list.
					this.websiteSurvey = new ArrayList();
					throw new PIUpdateException((short) -1807, e);			
				}
			}
		}
		
		java.util.List list = new ArrayList();
		// The field itself is returned, not a copy. Each new survey assigns a fresh list rather
		// than changing the one already handed out.
		list = this.websiteSurvey;
		
		Trace.trace(TRACE_MASKT, "<- surveyRemoteSite()");
		return list;
	}
}
