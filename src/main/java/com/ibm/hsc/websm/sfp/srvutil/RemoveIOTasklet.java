/*
 * Shows the dialog for removing an I/O enclosure from the selected managed system. On the first
 * request it fills a RemoveIOBean with the system name, the user defined name, and the I/O drawer
 * configuration read through a CEC client. It then opens the panel with that bean, with a busy
 * dialog shown while the data is fetched. If fetching fails, it writes a microcode log entry, maps
 * the exception to a message key, shows an error box, and still opens the panel with whatever the
 * bean holds. Later requests dispose the dialog on cancel or close, trace the selected row's
 * location code for the disown or complete commands, and otherwise take no action. The client
 * built during the fetch is kept in a field.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.RemoveIOBean;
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
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * The class is a targeted tasklet, so getSelectedTargets supplies the system to work on, and it
 * implements the shared service utility constants interface.
 */
public class RemoveIOTasklet extends TargetedTasklet
    implements ServiceUtilConstants {

  //
  // Trace setup
  ///////////////////////////////////////////////////////////////////////////////////////////////////

  private static final String TRACE_MASKD = "JRMIOTKD";
  private static final String TRACE_MASKF = "JRMIOTKF";
  private static final String TRACE_MASKT = "JRMIOTKT";

  //
  // Class Constants
  ///////////////////////////////////////////////////////////////////////////////////////////////////

  // MicroCodeLog error IDs
  private static final short ERRID_0065 = (short) 0x65;
  private static final short ERRID_0066 = (short) 0x66;
  private static final short ERRID_0067 = (short) 0x67;

  /**
   * Logging identity for AusMicrocodeLog entries; it is built once in the static block below and
   * shared by all instances.
   */
  private static ClassLogInfo _logInfo = null;

  static {
    _logInfo = new ClassLogInfo((byte) 0xa8,
                                       (byte) 0x80, "SFPUtilRMIO");
  }

  // display of the dialog  
  private static final String AUIML_FILE_NAME =
      "com.ibm.hsc.auiml.databeans.sfp.srvutil.RemoveIO";
  /**
   * Panel name passed together with AUIML_FILE_NAME to every openModalChild call, on both the
   * success path and the error path.
   */
  private static final String REMOVE_IO_PANEL = "RemoveIODrawer";
  
  /**
   * Set from the PICec on the initial request and used as the system argument for creating the CEC
   * client.
   */
  private String userDefinedName = null;



  //
  // Class Vars
  ///////////////////////////////////////////////////////////////////////////////////////////////////

  private static final String CMD_LINE_BUNDLE ="PIHscCmdLineBundle";
  /**
   * Holds the client from the most recent getInstalledEnclosureInfo call; each initial request
   * replaces it.
   */
  private PIHSCCECClient r5Client = null;

  /**
   *  Class Constructor.
   */

  public RemoveIOTasklet() {
      Trace.trace( TRACE_MASKT, "<> RemoveIOTasklet c-tor" );
       
  }

  

  /**
   * TaskletService.service()
   * Process the data sent by the to the tasklet
   * @param taskletRequest TaskletRequest object, contains information provided by client application
   * @param taskletResponse TaskletResponse object, used to open the dialog or end the request
   */
  public void service(PanelTaskletRequest taskletRequest,
                      PanelTaskletResponse taskletResponse)
  throws TaskletException {
    Trace.trace( TRACE_MASKT, "-> RemoveIOTasklet.service()" );
    
    // The first request builds and shows the panel; every later request comes from the open
    // dialog.
    if( taskletRequest.isInitialRequest() ){
	    Trace.trace(TRACE_MASKF, "-> RemoveIOTasklet.isInitialRequest()");
	
	    RemoveIOBean removeIOBean = new RemoveIOBean();
	    removeIOBean.setBeanName("RemoveIOBean");
	
	    // Only the first selected target is used, and the code assumes at least one target is
	    // selected.
	    Target[] taskletTarget = this.getSelectedTargets();
	    String systemName = taskletTarget[0].getName().toString();
	    Trace.trace(TRACE_MASKF, "-- selected system name is: " + systemName);	
	    // get the EC Object off the EC tree. This is the stuff,
	    // that is targeted. We are going to need the userDefinedName
	    // from the cec object and, we will be able to get it by
	    // calling "Target[0].getTargetObject()"
	    // then pull the EC user defined name from the Object
	    Object ecObject = ( (ServiceUtilitiesTarget) taskletTarget[0])
	                      .getTargetObject();
	    
	    // Any target object other than a PICec gets noAction, and no panel is opened.
	    if (ecObject instanceof PICec) {
	    	
	    	userDefinedName = ( (PICec) ecObject).getUserDefinedName();
	    	Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);
	        
	    	// Only non-empty values are copied, so an empty name leaves the bean's default in
	    	// place.
	    	if ( (systemName != null) && (systemName.length() != 0) ) {
	    		removeIOBean.setSelectedSystem(systemName);
	    	}
	    	if ( (userDefinedName != null) && (userDefinedName.length() != 0) ) {
	    		removeIOBean.setUserDefinedName(userDefinedName);
	    	}
	      // now that the bean is properly set, open the pane of glass
	      try {
	    	  // The busy dialog covers the client creation and the drawer query below, which may
	    	  // take some time.
	    	  showBusyDialog(new LocalizableText(
	              "com.ibm.hsc.common.bundles.SFPResourceBundle",
	              "BUSY_ENCLOSURE_TITLE"),
	    	             new LocalizableText(
	              "com.ibm.hsc.common.bundles.SFPResourceBundle",
	              "BUSY_ENCLOSURE_TEXT") );
	         // all the time-consuming work goes here
	        getInstalledEnclosureInfo(removeIOBean, userDefinedName);
	        // The panel opens only after the bean is filled, so the table shows the fetched
	        // drawers.
	        taskletResponse.openModalChild(AUIML_FILE_NAME, REMOVE_IO_PANEL,
	                                           removeIOBean);
	        
	        destroyBusyDialog();
	
	      }catch (Exception unexpectedEx) {
	    	  Trace.trace(TRACE_MASKD,"-- unexpected exception querying FRUs: " +
	                       unexpectedEx);
	          // On failure the busy dialog is closed here instead, so it is closed on both paths.
	          destroyBusyDialog();
	          // write log entry indicating internal error prevented
	          // operation from completing
	          new AusMicrocodeLog(_logInfo, ERRID_0065,
	              unexpectedEx).writeEntry(null);
          Trace.trace(TRACE_MASKF, "-- Message is " + unexpectedEx.getMessage());
          
          // The order of checks matters: the "CIMNullClient" message from
          // getInstalledEnclosureInfo is tested first, then UnknownHostException from resolving
          // the local host name, then PIHscClientException; any other exception falls to "0245".
          String key;
          if ("CIMNullClient".equals(unexpectedEx.getMessage())) {	           
              key = "0242";  
          } else if (unexpectedEx instanceof UnknownHostException) {
        	  key = "0241";
          } else if (unexpectedEx instanceof PIHscClientException) {
              // createCECClient throws PIHscClientException when the factory returns no client, so
              // that case reaches here as "0243".
              key = "0243";
          } else {
              key = "0245";
          }
          
          Trace.trace(TRACE_MASKF, "-- key is " + key);
          
          // pop up an error dialog
          try {
          	// A failure to show the message box is only traced, so the panel is still opened
          	// below.
          	SFPUtil.showSFPErrorMessageBox(key, this);			      	          	
          } catch (Exception e) {
          	Trace.trace(TRACE_MASKF, "-- showSFPErrorMessageBox() exception caught, e is" + e);			           		           	
          }  
          // ask the framework to show the UI so that the user
          // will not just see the default green "Working" ball
          
          try {
        	  // The panel opens even after an error, holding only the names set above; if that
        	  // also fails, the request is terminated.
        	  taskletResponse.openModalChild(AUIML_FILE_NAME, REMOVE_IO_PANEL,
        			  removeIOBean);	              
          } catch (Exception ex) {
        	  Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + ex);
              taskletResponse.terminate();
          }          			        		          
      }
	    } else {
	    taskletResponse.noAction();
	    }
	    
	    Trace.trace( TRACE_MASKT, "<- RemoveIOTasklet.service()" );
    } else {
	    Trace.trace(TRACE_MASKF,
	                    "taskletRequest.getData(command): "
	        + taskletRequest.getData("Command") + ".");
	    // A disposed or cancelled dialog is closed and no command is read.
	    if (taskletRequest.isDisposed() || taskletRequest.isCanceled()) {
	    	        Trace.trace(TRACE_MASKF,
                    "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
	    	        taskletResponse.dispose();
	    }
	    else {
	    	        Trace.trace(TRACE_MASKF,
	                    "Some taskletRequest other than Cancel is pending.");
	    	        String command = (String) taskletRequest.getData("Command");
	    	        Trace.trace(TRACE_MASKF, "Command is " + command);
	    	        // A request with no command leaves the dialog unchanged.
	    	        if (command == null) {
	    	            taskletResponse.noAction();
	    	        }
	    	        else if (command.equals( "DisownButton") || (command.equals("COMPLETE"))) {
		    		      Trace.trace(TRACE_MASKF,"Commit button found tasklet side.");
		    		      int selectedRow = 0;
	    		      try {
		    		        RemoveIOBean bean = (RemoveIOBean) 
		    		        	taskletRequest.getData("DataBean"); 
		                if (bean != null) {
		                  // Only the first selected row is used; an empty selection or an
		                  // out-of-range row throws, and the catch below only traces it.
		                  selectedRow = bean.getEnclosureTableSelection()[0];
		                  Trace.trace(TRACE_MASKF,
		                              "Selected row is " + selectedRow);
		                  // The location code is traced only; nothing is sent to the managed
		                  // system.
		                  String lLocCode = bean.getEnclosureInfo()[selectedRow]
		                      .getLoaction_code();
		                  Trace.trace(TRACE_MASKF,
		                              "selected loccode is " + lLocCode);
		                }
		              }catch (Exception unexpectedEx) {
		                  Trace.trace(TRACE_MASKF,
		                                  "-- unexpected exception caught, e is" +
		                                  unexpectedEx);
		              }
	    		      Trace.trace(TRACE_MASKF, "-- before noAction return");
	    		      // The dialog stays open after either command, because the response is always
	    		      // noAction.
	    		      taskletResponse.noAction();   		      
	    	        }else {
	    		      Trace.trace(TRACE_MASKT,
	                              "Unknown tasklet request sent to ReplaceFRUTasklet.");
	    		      taskletResponse.noAction();
	    	        }
	    }
	    Trace.trace( TRACE_MASKT, "<- RemoveIOTasklet.service()" );
    }
  }

  /**
   * Replaces r5Client with a new client for the given name, then loads every I/O drawer into the
   * bean; each exception is traced and rethrown unchanged, so service can still tell the types
   * apart when choosing a message key.
   */
  public void getInstalledEnclosureInfo(RemoveIOBean removeIOBean, String userDefinedName) throws Exception {

      Trace.trace( TRACE_MASKT, "-> RemoveIOTasklet.getAllEnclosureInfo()" );
      try {
    	  r5Client = createCECClient(userDefinedName);
    	  // A null client becomes an Exception whose message is "CIMNullClient", which service
    	  // maps to key "0242".
    	  if (null == r5Client) {
    		  Trace.trace(TRACE_MASKF, "-- could not create the CEC CIM client");
    		  throw new Exception("CIMNullClient");
    	  }
    	  
    	  // Obtain configuration information about all I/O
    	  // drawers managed with the selected HMC
          try {
        	    getAllEnclosureInfo(r5Client, removeIOBean);
        	    Trace.trace(TRACE_MASKD, "-- getAllSysInfo() completed successfully");
          } catch (Exception getAllSysInfoEx) {
        	    Trace.trace(TRACE_MASKF, "-- exception caught during getAllSysInfo(), exception is: " + getAllSysInfoEx);
                throw getAllSysInfoEx;
          }
      } catch (Exception unexpectedEx) {
          Trace.trace(TRACE_MASKF, "-- unexpected exception caught, rethrowing..." + unexpectedEx);
          throw unexpectedEx;
      }
      Trace.trace( TRACE_MASKT, "<- RemoveIOTasklet.getAllEnclosureInfo()" );
  }
  
  /**
   * Resolves the local host name, gets a client factory for that host, and asks it for a CEC
   * client for theSystem; a null client is turned into a PIHscClientException, so this method
   * returns a non-null client or throws.
   */
  private PIHSCCECClient createCECClient(String theSystem) throws Exception {
	  Trace.trace( TRACE_MASKT, "-> RemoveIOTasklet.createCECClient()" );
	  String theHost;
	  PIHSCCECClient aCECClient = null;
	  PIHSCClientObjectFactory factory = null;
	  
	  try {
		    // UnknownHostException can only come from this lookup, and it is caught by the outer
		    // handler.
		    theHost = InetAddress.getLocalHost().getHostName();
		    Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHost);
     
		    try {
		        factory = PIHSCClientObjectFactory.getInstance(theHost, null);
		        String system = theSystem;
		        Trace.trace(TRACE_MASKD, "-- theSystem (selected system name) is: " + system);
		        aCECClient = factory.createCECClient(system, false);
		        Trace.trace(TRACE_MASKF,
		                    "r5Client (after createCECClient()) " +
		                    aCECClient);
		        if (null == aCECClient) {
		        	Trace.trace(TRACE_MASKF,
							"-- Cannot create PIHSCCECClient - client is null"); 
		            try {
						// The "8000" code, the command line bundle, and the
						// MANAGED_SYSTEM_NOT_FOUND key describe the missing system; the
						// surrounding catch traces this exception and throws it on.
						throw new PIHscClientException(
							"8000", CMD_LINE_BUNDLE, "MANAGED_SYSTEM_NOT_FOUND", null, null);
		            } catch (Exception excp) {
		            	Trace.trace(TRACE_MASKF, 
		            		"-- Could not throw new PIHscClientException, exception is: " + excp);
		            	throw excp;
		            }
		        }
		      } catch (Exception nullClientEx) {
		          Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + nullClientEx);
		          // Rethrown as is, so a PIHscClientException keeps its type; it does not match
		          // the outer UnknownHostException catch and passes straight to the caller.
		          throw nullClientEx;
		      }
     
	  } catch (UnknownHostException unHostEx) {
		    Trace.trace(TRACE_MASKF, "-- no HMC hostname, Exception is: " + unHostEx);
		    throw unHostEx;
	  }
	  
	  Trace.trace( TRACE_MASKT, "<- RemoveIOTasklet.createCECClient()" );
	  
	  return aCECClient;
  }
  
  
  /**
   * Queries all drawer keys in one call; the bean is updated only when at least one drawer comes
   * back, so an empty or null result leaves its previous enclosure info unchanged.
   */
  protected void getAllEnclosureInfo(PIHSCCECClient r5Client, RemoveIOBean removeIOBean) throws Exception {
      Trace.trace( TRACE_MASKT, "-> RemoveIOTasklet.getAllEnclosureInfo()" );
      PIIODrawerConfigIdDataBean[] ioDrawers = null;

      try {
    	  ioDrawers = r5Client.getIoDrawerConfigIdAndMtms(PIIODrawerConfigIdDataBean.ALL_KEYS);
          // A null result is traced as a count of 0.
          Trace.trace(TRACE_MASKF, "-- Number of PIIODrawerConfigIdDataBeans returned is " + (ioDrawers == null ? 0 : ioDrawers.length));
          if ( (ioDrawers != null) && (ioDrawers.length > 0) ) {
        	  removeIOBean.setEnclosureInfo(ioDrawers);
          }
      } catch (Exception unexpectedEx) {
    	  Trace.trace(TRACE_MASKF, "-- Exception invoking getAllEnclosureInfo() cmd. Exception is: " + unexpectedEx);
    	  throw unexpectedEx;
      }

      Trace.trace( TRACE_MASKT, "<- RemoveIOTasklet.getAllEnclosureInfo()" );
  }

  /**
   * TaskletService.logException()
   * In here we want to log and handle any exception that may have been thrown
   * by service() or passed up to the uowTask.
   * @param ex Throwable passed into the method
   */
  public void logException(Throwable ex) {
    // The exception is traced and wrapped in an HException; nothing is rethrown and no log entry
    // is written here.
    Trace.trace( TRACE_MASKT, "-> RemoveIOTasklet.logException()" );
    Trace.trace( TRACE_MASKT, "processing exception: " + ex);
    HException fwkExc = new HException(ex);
    Trace.trace( TRACE_MASKT, "<- RemoveIOTasklet.logException()");
  }

  }
