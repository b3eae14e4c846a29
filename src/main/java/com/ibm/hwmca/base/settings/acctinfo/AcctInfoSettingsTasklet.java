package com.ibm.hwmca.base.settings.acctinfo;

import com.ibm.hwmca.base.managed.BaseTower;
import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.base.settings.SettingsConstants;
import com.ibm.hwmca.base.settings.SettingsErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptor;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

/**
 * Tasklet class that controls the account information panels.
 */
public class AcctInfoSettingsTasklet extends PanelTasklet implements SettingsConstants, SettingsErrorIds
{
	private final static String TRACE_MASKT = "XSETASTT";
	private final static String TRACE_MASKF = "XSETASTF";
	private final static String TRACE_MASKD = "XSETASTD";

	/**
	 * Set by every OK/Apply request handled and never reset. One such request in this tasklet's
	 * lifetime is enough to raise the custom data warning on exit.
	 */
	private boolean updateSwitch = false;
	private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();

	private static FrameworkClassLogInfo _logInfo = new FrameworkClassLogInfo((byte) 85,
	                                                                          "AcctInfoSettings");
	
	public void logException(Throwable exception)
	{
		FrameworkLog log = new FrameworkLog(_logInfo, (short) 1, exception);
		log.log();
	}
	
	/**
	 * Panel updates are merged into this object, and the whole object is then stored on the
	 * BaseTower. The initial branch sets it to the settings currently in effect.
	 */
	private AccountInfo accountInfo = new AccountInfo();

	/**
	 * AcctInfoSettingsTasklet constructor.
	 */
	public AcctInfoSettingsTasklet()
	{
		Trace.trace(TRACE_MASKT, "<> AcctInfoSettingsTasklet constructor");
	}

	/**
	 * service().
	 *
	 * @parm request  A PanelTaskletRequest object. This object identifies the request action and also contains any presentation attributes
	 *                associated with the request.
	 * @parm response A PanelTaskletResponse object. A tasklet populates this object with its requested panel display data and information
	 *                on what is to be done next after the user has acted on the display.
	 */
	public void service(PanelTaskletRequest request, PanelTaskletResponse response) 
		throws TaskletException
	{
		Trace.trace( TRACE_MASKT, "-> AcctInfoSettingsTasklet.service() request = " + request.toString() );

		// When the process starts for the first time, display the dialog frame.
		if ( request.isInitialRequest() )
		{
			Trace.trace(TRACE_MASKT, "-> AcctInfoSettingsTasklet.initial()");

			// Show busy dialog
			showBusyDialog(new LocalizableText("com.ibm.hwmca.base.settings.acctinfo.res.AcctinfoRes", "AccountInfoBuildingFrame.TEXT"), 
			       	new LocalizableText("com.ibm.hwmca.base.settings.acctinfo.res.AcctinfoRes", "AccountInfoBuildingMessage.TEXT"));
		
			// Fill the beans and the merge object with the values currently in effect.
			accountInfo = BaseTower.getBaseTower().getAccountSettings();
			Trace.trace(TRACE_MASKT, "Got accountInfo object");

			//Create the appropriate JavaBean objects corresponding to
			//the tab and the panels within the tab.
			AccountBean acctBean= new AccountBean()	;
			CompanyBean coBean = new CompanyBean();

			// Update JavaBeans with current object data
			acctBean.setAcctInfo(accountInfo) ;    
			// Both beans get the same instance. CompanyBean keeps a reference to it and writes
			// into it on OK/Apply.
			coBean.setAcctInfo(accountInfo) ;
	
			// Create display area descriptor data for the outer frame.
			DisplayAreaDescriptorData frame =
					new DisplayAreaDescriptorData( "com.ibm.hwmca.base.settings.acctinfo.res.AcctinfoRes",
							         "AcctinfoTab",
							         // JavaBean.
							         new AccountInfoBean(),
												   //item title
												   new LocalizableText("com.ibm.hwmca.base.settings.acctinfo.res.AcctinfoRes", "AcctinfoTab.TEXT"),
							         "outerMountedName" );

			// Create display area descriptor data which designate the outer JavaBean as its parent.
			DisplayAreaDescriptorData companyTab =
							 new DisplayAreaDescriptorData( "com.ibm.hwmca.base.settings.acctinfo.res.AcctinfoRes","CompanyPanel",
										       coBean,
										       null,
										       "CompanyMountedName", "MountPoint");

			//The account related information
			DisplayAreaDescriptorData accountTab = new DisplayAreaDescriptorData("com.ibm.hwmca.base.settings.acctinfo.res.AcctinfoRes", "AccountPanel",
											     acctBean,
											     null,
											     "AcctMountedName", "MountPoint");
			
			// Both child descriptors name "MountPoint" inside the outer frame, and they are passed
			// to the response in this order.
			DisplayAreaDescriptor[] descriptors = { companyTab, accountTab };
			
			// Destroy busy dialog
			destroyBusyDialog();

			// Place the new display data in the response.
			response.replace(frame, descriptors);						
		}
		else if ( ! request.isDisposed() && ! request.isCanceled() )
		{
			// The value chooses which group of fields is copied. CompanyBean posts "companypanel".
			// Any other value copies nothing, but the object is still stored and updateSwitch is
			// still set.
			String panel = (String) request.getData("panel");
			Trace.trace(TRACE_MASKF, "panel = " + panel);

			boolean processingRoutingPopup = false;

			//If you are coming from the account panel, update the
			//AccountInfo object with the new changes
			if(panel.equals("accountpanel"))
			{
				Trace.trace(TRACE_MASKF, "accountpanel updating accountinfo");

				// "dataupdates" carries the bean's AccountInfo. Only the account fields are taken
				// from it, so company fields in it are ignored here.
				AccountInfo ACAccountInfo = (AccountInfo) request.getData("dataupdates");
				               
				accountInfo.setCustomerNumber(ACAccountInfo.getCustomerNumber());
				accountInfo.setBranchNumber(ACAccountInfo.getBranchNumber());
				accountInfo.setServiceBranch(ACAccountInfo.getServiceBranch());
				accountInfo.setRegionNumber(ACAccountInfo.getRegionNumber());
				accountInfo.setCountryNumber(ACAccountInfo.getCountryNumber());
			}
			//If you are coming from the company panel, update the
			//AccountInfo object with the new changes
			else if(panel.equals("companypanel"))
			{
				Trace.trace(TRACE_MASKF, "companypanel updating accountinfo");

				// Only the company fields are taken from it, so account fields in it are ignored
				// here.
				AccountInfo COAccountInfo = (AccountInfo) request.getData("dataupdates");   

				accountInfo.setCompanyName(COAccountInfo.getCompanyName());
				accountInfo.setCompanyAddress1(COAccountInfo.getCompanyAddress1());
				accountInfo.setCompanyAddress2(COAccountInfo.getCompanyAddress2());
				accountInfo.setCompanyAddress3(COAccountInfo.getCompanyAddress3());
				accountInfo.setSystemLocation1(COAccountInfo.getSystemLocation1());
				accountInfo.setSystemLocation2(COAccountInfo.getSystemLocation2());
				accountInfo.setContact(COAccountInfo.getContact());
				accountInfo.setVoiceNumber(COAccountInfo.getVoiceNumber());
				accountInfo.setModemNumber(COAccountInfo.getModemNumber());
			}
			// Each OK/Apply writes through to the BaseTower at once instead of waiting for the
			// tasklet to end.
			Trace.trace(TRACE_MASKF, "Update Basetower's AccountInfo object");

			// save the changes on basetower now
			BaseTower.getBaseTower().setAccountSettings(accountInfo);

			updateSwitch = true;
			
			Trace.trace(TRACE_MASKF,
			            " accountInfo.getCustomerNumber = " + accountInfo.getCustomerNumber() + "\n" +
			            " accountInfo.getBranchNumber = " + accountInfo.getBranchNumber() + "\n" +
			            " accountInfo.getServiceBranch = " + accountInfo.getServiceBranch() + "\n" +
			            " accountInfo.getRegionNumber = " + accountInfo.getRegionNumber() + "\n" +
			            " accountInfo.getCountryNumber = " + accountInfo.getCountryNumber() + "\n" +
			            " accountInfo.getCompanyName = " + accountInfo.getCompanyName() +"\n" +
			            " accountInfo.getCompanyAddress1 = " + accountInfo.getCompanyAddress1() + "\n" +
			            " accountInfo.getCompanyAddress2 = " + accountInfo.getCompanyAddress2() + "\n" +
			            " accountInfo.getCompanyAddress3 = " + accountInfo.getCompanyAddress3() + "\n" +
			            " accountInfo.getSystemLocation1 = " + accountInfo.getSystemLocation1() + "\n" +
			            " accountInfo.getSystemLocation2 = " + accountInfo.getSystemLocation2() + "\n" +
			            " accountInfo.getContact = " + accountInfo.getContact() + "\n" +
			            " accountInfo.getVoiceNumber = " + accountInfo.getVoiceNumber() + "\n" +
			            " accountInfo.getModemNumber = " + accountInfo.getModemNumber()); 

			// The panels stay displayed as they are after an update.
			response.noAction();
		}
		else // The request must be to exit this tasklet.
		{
			// Indicate by a custom data save warning that the settings changed
			if (updateSwitch)
			{
				// The warning uses the same key as AcctInfoSaveRestore, so it refers to the custom
				// data that class saves and restores.
				String sourceDataKey = (new AcctInfoSaveRestore()).getCustomDataKey();
				dataRepApp.displayCustDataWarning(sourceDataKey, this);
			}

			Trace.trace(TRACE_MASKT, "AcctInfoSettingsTasklet: Terminating the tasklet");

			// A fresh request marked disposed is posted only when this is a subtasklet, so the
			// parent learns it ended. A top-level tasklet just terminates.
			PanelTaskletRequest disposeRequest = new PanelTaskletRequest();
		
			disposeRequest.setDisposed();

			// If this is a subtasklet, tell the parent that it has been disposed

			if (isSubtasklet()) 
			{
	    			getParent().postRequest("BASETOWERSETTINGSBEAN", disposeRequest);
			}

			// Let the tasklet manager know that I am now terminated.
			response.terminate();																	
		}

		Trace.trace(TRACE_MASKT, "<- AcctInfoSettingsTasklet.service()"); 
	}
}
