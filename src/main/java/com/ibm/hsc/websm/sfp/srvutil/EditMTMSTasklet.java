/*
 * Drives a panel task that shows the I/O enclosures of one selected managed system and lets the
 * user change an enclosure's configuration ID and its machine type/model/serial. On the initial
 * request, service builds an EditMTMSBean from the selected target. It then calls
 * getInstalledEnclosureInfo, which creates a CEC client through createCECClient, keeps it in
 * r5Client and fills the bean through getAllEnclosureInfo, and opens the enclosure panel as a
 * modal child. A later OK or COMPLETE request reuses that stored client to write the new values
 * for the selected table row, re-reads the enclosures if either write succeeded, and updates the
 * panel with the bean and a two-entry status array. The initial request must therefore complete
 * before any OK request can reach the system.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.EditMTMSBean;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.ServiceUtilConstants;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PIIODrawerConfigIdDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hsc.websm.sfp.ServiceUtilitiesTarget;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * Keeps state across the requests of one task: the user-defined name and the CEC client obtained
 * on the initial request are reused by later OK requests.
 */
public class EditMTMSTasklet extends TargetedTasklet implements ServiceUtilConstants 

{
	private static final String TRACE_MASKD = "JEDTMTKD";
	private static final String TRACE_MASKF = "JEDTMTKF";
	private static final String TRACE_MASKT = "JEDTMTKT";

	/**
	 * Error IDs for microcode log entries: 0x0060 when loading enclosures fails on the initial
	 * request, 0x0061 when the MTMS write fails and 0x0062 when the config ID write fails.
	 */
	private static final short ERRID_0060 = 0x0060;
	private static final short ERRID_0061 = 0x0061;
	private static final short ERRID_0062 = 0x0062;
	private static final short ERRID_0063 = 0x0063;
	private static final short ERRID_0064 = 0x0064;

	// Log identification used for microcode log entries of this class.
	private static ClassLogInfo  _logInfo = new ClassLogInfo((byte) 0xA8,
	                                                (byte) 0x80,
	                                                   "SFPUtilEDTM" );

	/**
	 * AUIML definition from which service opens EDIT_ENCLOSURE_PANEL as a modal child, both on
	 * success and after an error.
	 */
	private static final String  AUIML_FILE_NAME  =
	                                  "com.ibm.hsc.auiml.databeans.sfp.srvutil.EditMTMS";
	private static final String  INITIAL_PANEL    = "EditMTMSMainPanel";
	private static final String  EDIT_ENCLOSURE_PANEL    = "EditMTMSEnclosurePanel";
	
	/**
	 * Set from the selected PICec on the initial request and passed to createCECClient as the name
	 * of the system to connect to.
	 */
	private  String userDefinedName              = null;
	
	/**
	 * Resource bundle named in the PIHscClientException that createCECClient throws when the
	 * factory returns no client.
	 */
	private static final String  CMD_LINE_BUNDLE  =
       			                       "PIHscCmdLineBundle";
	
	/**
	 * Assigned only by getInstalledEnclosureInfo during the initial request; the OK path calls it
	 * directly and relies on that assignment having happened.
	 */
	private  PIHSCCECClient r5Client = null;
	
	
	/**
	 * This is the default constructor for {@code EditMTMSTasklet}.
	 */
	public EditMTMSTasklet() {
		super();
		Trace.trace(TRACE_MASKT, "<> EditMTMSTasklet c-tor");
	}

	/**
	* The {@code service} method in a Tasklet perform the work required
	 * to process a Tasklet request issued by a Panel in the same Task.
	 * The first {@code TaskletRequest} is always the initial request
	 * as issued by the parent panel of the selected target.
	 *
	 * <p>The initial request opens the enclosure panel as a modal child.
	 * Subsequent requests must include an answer set
	 * which is analyzed to determine the command and the applicable data
	 * to be processed.
	 *
	 */
	public void service(PanelTaskletRequest taskletRequest,
	             PanelTaskletResponse response) throws TaskletException 
	{
		Trace.trace(TRACE_MASKT, "-> EditMTMSTasklet.service()");
		
		if (taskletRequest.isInitialRequest()) 
		{
			Trace.trace(TRACE_MASKF,"-> EditMTMSTasklet.isInitialRequest()");
			EditMTMSBean bean = new EditMTMSBean();
			bean.setBeanName("EditMTMSBean");
			
			
			// Get the name of the selected system
			Target[] targets = getSelectedTargets();
			// Only the first selected target is used; its name goes into the bean and is later cut
			// into type and model by getAllEnclosureInfo.
			String systemName = targets[0].getName().toString();
			Trace.trace(TRACE_MASKF,"-- selected system name is: " + systemName);
					
			// Get the managed object behind the selected target
			Object target = ((ServiceUtilitiesTarget)targets[0]).getTargetObject();
			
			// Any target whose managed object is not a PICec gets noAction, so no panel opens.
			if (target instanceof PICec)
			{
				userDefinedName = ((PICec)target).getUserDefinedName();
				Trace.trace(TRACE_MASKF,"-- userDefinedName is: " + userDefinedName);
				
				// Initialize bean with system name 
				if (systemName != null && systemName.length() != 0)
					bean.setSelectedSystem(systemName);
				
				// Initialize bean with user friendly name for this system
				if (userDefinedName != null && userDefinedName.length() != 0)
					bean.setUserDefinedName(userDefinedName);

	
				// query the enclosure info for this system
				// and initialize the bean
				try 
				{
					// The busy dialog covers the remote query and is destroyed after the panel
					// opens or, on failure, at the start of the catch block.
					showBusyDialog(
							new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
									"BUSY_ENCLOSURE_TITLE"),
									new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
											"BUSY_ENCLOSURE_TEXT"));

					// If this throws, the panel is not opened here; the catch block reports the
					// error first and then opens it.
					getInstalledEnclosureInfo(bean, userDefinedName);
					response.openModalChild(AUIML_FILE_NAME,
							 			 EDIT_ENCLOSURE_PANEL, bean);

					destroyBusyDialog();
				}
				catch (Exception e) 
				{
	                Trace.trace(TRACE_MASKD,
		                    "-- unexpected exception querying enclosures: "+ e);

	                destroyBusyDialog();
					// Log the error
					new AusMicrocodeLog(_logInfo, ERRID_0060, e).writeEntry(null);
					
					Trace.trace(TRACE_MASKF,"-- Message is "+e.getMessage());
					// The message key depends on the kind of failure, tested in this order: the
					// "CIMNullClient" message from getInstalledEnclosureInfo, an
					// UnknownHostException from the local host lookup, a PIHscClientException such
					// as the one createCECClient throws for a null client, and "0245" for anything
					// else.
					String key = "";
					if("CIMNullClient".equals(e.getMessage())){
						key = "0242";
					}else if( e instanceof UnknownHostException){
						key = "0241";
					}else if( e instanceof PIHscClientException){
						key = "0243";
					}else{
						key = "0245";
					}
					Trace.trace(TRACE_MASKF,"-- key is "+key);
					
	                try {
	    				SFPUtil.showSFPErrorMessageBox(key , this);
					} catch (Exception e1) {
						Trace.trace(TRACE_MASKF,"-- showSFPErrorMessageBox() exception caught, e is "+e1);
					}         

	                // The panel still opens with whatever the bean holds so far, which is the
	                // system names without enclosure data; if even that fails, the task is
	                // terminated.
	                try 
	                	{
	                		// Open panel with error text displayed
	                		response.openModalChild(AUIML_FILE_NAME,
	                           							EDIT_ENCLOSURE_PANEL, bean);
	                	} 
	                catch (Exception e1) 
	                	{
	                		Trace.trace(TRACE_MASKF,
	                					"Another exception caught during initial service request, e1 is "+e1);
	                		response.terminate();	// Kill things dead
	                	}
				}
			}
			else
			{
				response.noAction();
			}
		}
		else
		{			
			Trace.trace(TRACE_MASKF,"taskletRequest.getData(command): " +
					taskletRequest.getData("Command")+".");

			// A disposed or cancelled request only disposes the response; no command is read.
			if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
				Trace.trace(TRACE_MASKF,"taskletRequest.isDisposed() or "+
					"isCanceled, issue taskletResponse.dispose().");
				response.dispose();
			} else {
				Trace.trace(TRACE_MASKF,
					"Some taskletRequest other than Cancel is pending.");

				// Get the selected Command.
				String sCommand = (String) taskletRequest.getData("Command");
				Trace.trace(TRACE_MASKF,"Command is "+sCommand);

				// A follow-up request without a command is answered with noAction.
				if (sCommand == null )
				{
					response.noAction();
				}

				else if ( sCommand.equals("OKButton") ||
						sCommand.equals("COMPLETE") )
				{
					// OK pushbutton was pressed
					Trace.trace(TRACE_MASKF,"Processing Ok Button.");
					try {

						EditMTMSBean bean =
									(EditMTMSBean) taskletRequest.getData("DataBean");
						if (bean != null) {

							// status[0] holds the MTMS result and status[1] the config ID result.
							// Each stays "" when that field was not edited, becomes "GOOD" on
							// success, or holds the exception's localized message on failure, for
							// example {"", "GOOD"} after only a config ID change. The array is
							// sent to the panel as "UpdateData".
							String[] status = new String[2];
							
							// Only the first selected table row is used, as an index into the
							// bean's enclosure info; an empty selection or missing info throws,
							// and the outer catch answers noAction before any busy dialog is
							// shown.
							int selectedRow = 
								bean.getEnclosureTableSelection()[0];
							Trace.trace(TRACE_MASKF,"New ConfigID is "+
									bean.getNewEnclosureConfigID());
							Trace.trace(TRACE_MASKF,"New MTMS is "+
									bean.getNewEnclosureMTMS());
							Trace.trace(TRACE_MASKF,"Selected row is "+
									selectedRow);

							
							String loccode = bean.getEnclosureInfo()[selectedRow].getLoaction_code();
							Trace.trace(TRACE_MASKF,"loccode is "+
									loccode);        
							
							// Init status array 
							status[0] = "";
							status[1] = "";
							
							showBusyDialog(
									new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
											"BUSY_ENCLOSURE_TITLE"),
											new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
													"BUSY_SYSTEM_TEXT"));
							
							// The config ID and the MTMS are written independently, so a failure
							// in one does not skip the other.
							if (bean.getNewEnclosureConfigID() != null) {

								Trace.trace(TRACE_MASKF,
									"Setting new ConfigID");
								// Set the new configID
								try {
									// The text is parsed as a decimal integer, for example "12"
									// gives 12; non-numeric text throws NumberFormatException,
									// which is caught below and puts its message in status[1].
									Integer configID = 
												new Integer(
														bean.getNewEnclosureConfigID());
									
									Trace.trace(TRACE_MASKF,"New ConfigID is "+
											configID.intValue());
									
									r5Client.setIoDrawerConfifId(configID.intValue(),
											loccode);
									status[1] = "GOOD";
									
								} catch (Exception e) {
									Trace.trace(TRACE_MASKF,
										"-- setIoDrawerConfifId() exception caught, e is"+e);
									status[1] = e.getLocalizedMessage();
									new AusMicrocodeLog(_logInfo, ERRID_0062, e).
											writeEntry(null);
								}
							}
							
							if (bean.getNewEnclosureMTMS() != null) {

								Trace.trace(TRACE_MASKF,
									"Setting new MTMS");
								// Set the new machine type/model/serial
								try {
									String newMTMS = bean.getNewEnclosureMTMS();
									
									Trace.trace(TRACE_MASKF,"New MTMS is "+newMTMS);
									// A null result from parseNewMTMS skips the write and leaves
									// status[0] as "". Otherwise entries 0, 1 and 2 are passed as
									// type, model and serial.
									String[] MTMSData = bean.parseNewMTMS(newMTMS);
									
									if (MTMSData != null) 
									{
										Trace.trace(TRACE_MASKF,"Parsed data is type/model/serial "+
												MTMSData[0]+"/"+MTMSData[1]+"/"+MTMSData[2]);
										Trace.trace(TRACE_MASKF,"r5Client "+
												r5Client);
										
										r5Client.setIoDrawerMtms(MTMSData[0], 
																 MTMSData[1], 
																 MTMSData[2],
																 loccode);
										status[0] = "GOOD";
									}
								} catch (Exception e) {
									Trace.trace(TRACE_MASKF,
										"-- setIoDrawerMTMS() exception caught, e is"+e);
									status[0] = e.getLocalizedMessage();
									new AusMicrocodeLog(_logInfo, ERRID_0061, e).
											writeEntry(null);
								}
							}

							Trace.trace(TRACE_MASKF,
								"-- before testing status");
							
							// did any enclosure info change?
							if ("GOOD".equals(status[0]) || "GOOD".equals(status[1])) 
							{
								Trace.trace(TRACE_MASKF,
									"-- get the updated data");

								// get the enclosure info again
								try 
								{
									getAllEnclosureInfo(r5Client, bean);
								}
								catch (Exception e) {
					                Trace.trace(TRACE_MASKD,"-- unexpected exception querying update data: "+ e);
									try 
									{						
										SFPUtil.showSFPErrorMessageBox("0245" , this);
									} catch (Exception e1) {
										Trace.trace(TRACE_MASKF,"-- showSFPErrorMessageBox() exception caught, e is "+e1);
									}         
								}
							}

							// Destroyed on both outcomes, because every remote step above catches
							// its own exceptions.
							destroyBusyDialog();
							
							Trace.trace(TRACE_MASKF,
								"-- update the panel with the new data");
						    
							// The panel receives the bean under "DataBean" and the status array
							// under "UpdateData".
							HashMap<String, Object> mapOfArguments =
									new HashMap<String, Object>();
							mapOfArguments.put("DataBean", bean);
							mapOfArguments.put("UpdateData", status);
							response.update(mapOfArguments);
						}
						else
						{
							Trace.trace(TRACE_MASKF,
									"-- bean is null");
							response.noAction();	
						}
					} catch (Exception e) {
						// Any exception not caught above, for example from reading the selected
						// row, ends with noAction and no panel update.
						Trace.trace(TRACE_MASKF,
							"-- unexpected exception caught, e is"+e);
						response.noAction();	
					}
				} else {
					// Internal error, unknown command received by this
					// tasklet
					Trace.trace(TRACE_MASKT,
							"Unknown tasklet request sent to " +
							"ReplaceFRUTasklet.");
					// Any other command is ignored with noAction.
					response.noAction();
				}
			}
		}
		
		Trace.trace(TRACE_MASKT, "<- EditMTMSTasklet.service()");
	}

	/**
	 * Creates the CEC client, stores it in r5Client for later OK requests and loads the enclosure
	 * data into the bean. Every failure is rethrown unchanged so that service can choose a message
	 * key from the exception. A null client becomes an Exception with the message "CIMNullClient",
	 * which service matches.
	 */
	public void getInstalledEnclosureInfo(EditMTMSBean bean, String userDefinedName) throws Exception 
	{
		Trace.trace(TRACE_MASKT, "-> EditMTMSTasklet.getAllEnclosureInfo()");
				
	    try 
	    {
	      // CIM Client  
	      r5Client = createCECClient(userDefinedName);
	      if (null == r5Client) 
	      {
	        Trace.trace(TRACE_MASKF,"-- could not create the CEC CIM client");
	        throw new Exception("CIMNullClient");
	      }
	      
	      try 
	      {
	        getAllEnclosureInfo(r5Client, bean);
	        Trace.trace(TRACE_MASKD,"-- getAllSysInfo() completed successfully");
	      } 
	      catch (Exception e) 
	      {
	        Trace.trace(TRACE_MASKF,"-- exception caught during getAllSysInfo(), exception is: "+e);
	        throw e;
	      }
	    } 
	    catch (Exception e) 
	    {
	      Trace.trace(TRACE_MASKF,"-- unexpected exception caught, rethrowing..."+e);
	      throw e;
	    }
	    Trace.trace(TRACE_MASKT, "<- EditMTMSTasklet.getAllEnclosureInfo()");
	}
			  

	/**
	 * Resolves the local host name, gets the client factory for that host and asks it for a CEC
	 * client for the system named by userDefinedName. An UnknownHostException is rethrown as is,
	 * and a null client is turned into a PIHscClientException with id "8000" and key
	 * MANAGED_SYSTEM_NOT_FOUND. The catch blocks only trace and rethrow the same exception, so
	 * callers see exactly these types.
	 */
	private PIHSCCECClient createCECClient(String userDefinedName) throws Exception 
	{
	    
		Trace.trace(TRACE_MASKT, "-> EditMTMSTasklet.createCECClient()");

		PIHSCCECClient client = null;
	    String theHostName = null;
	    try 
	    {
	      theHostName = InetAddress.getLocalHost().getHostName();
	      Trace.trace(TRACE_MASKF,"-- theHostName is: "+theHostName);
	    }
	    catch (UnknownHostException e) 
	    {
	      Trace.trace(TRACE_MASKF,"-- no HMC hostname, Exception is: "+e);
	      throw e;
	    }
	    try 
	    {
	      PIHSCClientObjectFactory factory = PIHSCClientObjectFactory.getInstance(theHostName, null);
	      String theSystem = userDefinedName;
	      Trace.trace(TRACE_MASKD,"-- theSystem (selected system name) is: "+theSystem);
	      client = factory.createCECClient(theSystem, false);
	      Trace.trace(TRACE_MASKF,"client (after createCECClient()) "+client);
	      if (null == client) 
	      {
	        Trace.trace(TRACE_MASKF,"-- Cannot create PIHSCCECClient - client is null");

	        try 
	        {
	          throw new PIHscClientException("8000", CMD_LINE_BUNDLE,
	                                           "MANAGED_SYSTEM_NOT_FOUND",
	                                           null, null);
	        } 
	        catch (Exception e) 
	        {
	          Trace.trace(TRACE_MASKF,
	              "-- Could not throw new PIHscClientException, exception is: "+e);
	          throw e;
	        }
	      }
	    } 
	    catch (Exception e) 
	    {
	      Trace.trace(TRACE_MASKF,"-- Exception building the client is: "+e);
	      throw e;
	    }
	    Trace.trace(TRACE_MASKT, "<- EditMTMSTasklet.createCECClient()");
	    return client;
	}

	  /**
	   * Reads all enclosure records from the client with ALL_KEYS; a null or empty result leaves
	   * the bean unchanged. Type and model are cut from the selected system name at fixed
	   * positions: characters 0 to 3 and 5 to 7, so "1234-ABC*XYZ" gives type "1234" and model
	   * "ABC". A name shorter than eight characters throws StringIndexOutOfBoundsException, which
	   * is rethrown.
	   */
	  protected void getAllEnclosureInfo(PIHSCCECClient r5lpar, EditMTMSBean bean) throws Exception 
	  {
	    
		Trace.trace(TRACE_MASKT, "-> EditMTMSTasklet.getAllEnclosureInfo()");

	    PIIODrawerConfigIdDataBean[] enclosureInfo = null;
	    
	    try 
	    {
	    	enclosureInfo =  r5lpar.getIoDrawerConfigIdAndMtms(PIIODrawerConfigIdDataBean.ALL_KEYS);
	    
		    Trace.trace(TRACE_MASKF,"-- Number of PIIODrawerConfigIdDataBeans returned is "+
		            (enclosureInfo == null ? 0 : enclosureInfo.length));
		    
		    String[] enclosureTypes = null;
		    
		    if (enclosureInfo != null && enclosureInfo.length > 0) 
		    {
		      
		      int count = enclosureInfo.length;
		      
		      // Get machine/model info for suppored types
		      String MTMS = bean.getSelectedSystem();
		      String type = MTMS.substring(0,4);
		      String model = MTMS.substring(5,8);
		      Trace.trace(TRACE_MASKF,"-- MTMS is: "+MTMS);
		      Trace.trace(TRACE_MASKF,"-- type is: "+type);
		      Trace.trace(TRACE_MASKF,"-- model is: "+model);
		      
		      try 
		      {
		    	  // Location codes are collected in the same order as enclosureInfo, and that
		    	  // array is passed to the FruConfig query.
		    	  String[] loccode = new String[count];
		    	  for (int i=0; i < count; i++) {

		    		  Trace.trace(TRACE_MASKF,"-- loccode["+i+"] is "+
		    				  enclosureInfo[i].getLoaction_code());
		    		  loccode[i] = enclosureInfo[i].getLoaction_code();
		    	  }
		    	  
		    	  Trace.trace(TRACE_MASKF,"Before constructing FruConfig object, type/model = "+
		    		    			type+"/"+model);
		    	  FruConfig Fru = new FruConfig(type, model);
		    	  Trace.trace(TRACE_MASKF,"-- After FruConfig constructor");
		    	  // A failure in the description query is only traced; enclosureTypes then stays
		    	  // null and the bean receives null types alongside the fresh enclosure info. A
		    	  // null return from the query also lands here, through the length call in the
		    	  // trace.
		    	  try {	
		    		  enclosureTypes = Fru.queryDescriptionsByLocation(loccode, null);
					Trace.trace(TRACE_MASKF,
							"-- Number of enclosure types returned from queryDescriptionsByLocation() is " +
						enclosureTypes.length);
		    	  } catch (Exception e) {

						Trace.trace(TRACE_MASKF,
								"-- Exception getting enclosure types " +
							e);
						
		    	  }						
		    	  // Types and info are stored only after both lookups, so the bean never holds a
		    	  // partial enclosure list from this call.
		    	  bean.setEnclosureTypes(enclosureTypes);
		    	  bean.setEnclosureInfo(enclosureInfo);
			  
		      } catch (Exception e) {

					Trace.trace(TRACE_MASKF,
							"-- unexpected exception caught, e is <" +
						e + ">");
	                throw e;
		      }
		    }
		   
	    } 
	    catch (Exception e) 
	    {
	      Trace.trace(TRACE_MASKF,
	          "-- Exception invoking getIoDrawerConfigIdAndMtms() cmd. Exception is: "+e);
	      throw e;
	    }

	    Trace.trace(TRACE_MASKT, "<- EditMTMSTasklet.getAllEnclosureInfo()");
	    
	    return;
	  }
	  
	/**
	  * Traces an exception and wraps it in an {@code HException}.
	  *
	  * @param       th A Throwable representing an exception.
	  *
	  */
	 public void logException(Throwable th) {

		 Trace.trace(TRACE_MASKT, "-> EditMTMSTasklet.logException()");

		 Trace.trace(TRACE_MASKT, "processing exception: " + th);

		 // The HException is only built here; it is neither thrown nor returned, so callers see
		 // just the trace output and whatever its constructor does.
		 HException hex = new HException(th);

		 Trace.trace(TRACE_MASKT, "<- EditMTMSTasklet.logException()");
	 }
	  
}
