/*
 * Shows the system attention LED state of one selected managed system and its partitions in a
 * modal panel, and turns those LEDs off on request. The first request creates a client for the
 * selected system and reads the physical and virtual-system LED states and the partition LED
 * states into a bean. It then opens the panel. It also keeps the client and target object in
 * fields, and later refresh and deactivate requests use them, so the initial request must run
 * first. Each read or write failure is logged to the microcode log and rethrown. The caller turns
 * it into an error message number.
 */
package com.ibm.hsc.websm.sfp.srvutil;

import com.ibm.hsc.auiml.databeans.sfp.srvutil.ServiceUtilConstants;
import com.ibm.hsc.auiml.databeans.sfp.srvutil.SysAttnLEDBean;
import com.ibm.hsc.ccfw.mom.PICec;
import com.ibm.hsc.ccfw.mom.PILparImage;
import com.ibm.hsc.client.PIHSCCECClient;
import com.ibm.hsc.client.PIHSCClientObjectFactory;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.websm.sfp.SFPUtil;
import com.ibm.hsc.websm.sfp.ServiceUtilitiesTarget;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.msgpanel.CommonMsgApp;
import com.ibm.hwmca.fw.target.Target;
import com.ibm.hwmca.fw.target.TargetedTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SysAttnLEDTasklet extends TargetedTasklet implements ServiceUtilConstants
{

    // --------------------------------------------------------------------------
    // Static Fields
    // --------------------------------------------------------------------------

    /** tracing variable */
    private static final String TRACE_MASKD = "JSYSLEDD";
    /**
     * TRACE_MASKT marks method entry and exit traces. TRACE_MASKF marks the detail traces inside
     * them.
     */
    private static final String TRACE_MASKF = "JSYSLEDF";
    private static final String TRACE_MASKT = "JSYSLEDT";
    
    /**
     * The first title and text pair is shown while LED states are read. The second pair is shown
     * while a deactivate command is being issued.
     */
    private static final LocalizableText BUSY_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TITLE_1");
    private static final LocalizableText BUSY_CONTENT = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_SYSTEM_TEXT");
    private static final LocalizableText BUSY_TITLE_1 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "BUSY_LED_TITLE_2");
    private static final LocalizableText BUSY_CONTENT_1 = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle", "LED_COMMAND_ISSUED");
    
    /** confirmation dialog text and buttons */
    private static final LocalizableText CONFIRM_TITLE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
    																		 "SFP_MESSAGE_INFO_TITLE");
    private static final LocalizableText CONFIRM_DEACTIVATE = new LocalizableText("com.ibm.hsc.common.bundles.SFPResourceBundle",
    																			  "CONFIRM_SYSATTN_LED_OFF");
    
    /** menu events sent from the panel */
    private static final String LED_SYS_ATTN_MENU_CMD = "SysAttnLEDMenuSelected.DeactivateSysAttnLED";
    /**
     * The service method matches the same event strings, written as literals.
     */
    private static final String LED_PARTITION_MENU_CMD = "SysAttnLEDMenuPartition.DeactivatePartitionLED";
    
    /** integer to represent ACTIVATE of SA LED  */
    private static final short ACTIVATE = 1;
    /** integer to represent DEACTIVATE of SA LED  */
    private static final short DEACTIVATE = 0;  
    
    /** integer to represent a type of PHYSICAL in request to PIHSCCECClient.setSALEDState()*/
    private static final short LED_SA_TYPE_PHYSICAL = 2;
    
    /** integer to represent a type of VIRTUALSYS in request to PIHSCCECClient.setSALEDState()*/
    private static final short LED_SA_TYPE_VIRTUAL_SYS = 1;

    /** AUIML file for this tasklet */
    private static final String AUIML_FILE_NAME =
        "com.ibm.hsc.auiml.databeans.sfp.srvutil.SysAttnLED";
    
    /** initial service panel for this tasklet */
    private static final String INITIAL_PANEL = "SysAttnLEDPanel";
    
    /** Command Line Tasklet bundle */
    private static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    
    
    
    /** error ids for the microcode log entries */
    private static final short ERRID_0010 = 0x0010;
    /**
     * Log entry ids: 0010 for logException, 0011 for the system LED query, 0012 for the partition
     * query, 0013 for setting the system LED, 0014 for setting partition LEDs and 0015 for a
     * failed confirmation dialog.
     */
    private static final short ERRID_0011 = 0x0011;
    private static final short ERRID_0012 = 0x0012;
    private static final short ERRID_0013 = 0x0013;
    private static final short ERRID_0014 = 0x0014;
    private static final short ERRID_0015 = 0x0015;
    
    
    
    /**
     * One log descriptor is shared by every microcode log entry this class writes.
     */
    private static ClassLogInfo _logInfo = new ClassLogInfo( ( byte ) 0xa8, (byte) 0x80, "SFPUtilSALED");
    
    /** target object (the cec) used when processing refreshes */
    private Object refreshTargetObj = null ;
    
    
    /** reference to the client that was used for the panel population */
    private PIHSCCECClient savedClient = null ;


 
    /** constructor */
    public SysAttnLEDTasklet( )
    {
        super( );
        Trace.trace(TRACE_MASKT, "<> SysAttnLEDTasklet c-tor");
    }

    
    /**
     *  service is used to respond to task requests
     *  @param taskletRequest The panel tasklet request
     *  @param taskletResponse The panel tasklet response (i.e., response to the request)
     *  @throws TaskletException Represents a tasklet processing error
     */
   public void service(PanelTaskletRequest taskletRequest, PanelTaskletResponse taskletResponse) throws TaskletException
   {   
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.service()");
		
		// A new bean is built only for the initial request. Update requests work on the bean the
		// panel sends back under "DataBean".
		SysAttnLEDBean sysLEDBean = new SysAttnLEDBean();
		PIHSCCECClient client = null;
        Object cec = null;
		
        /* Handle initial value request */
        if (taskletRequest.isInitialRequest()){
            Trace.trace(TRACE_MASKF, "-> SysAttnLEDTasklet.isInitialRequest()");
           
	    
	    sysLEDBean.setBeanName("SysAttnLEDBean");

        // Only the first selected target is used. The cast assumes at least one target is selected
        // and that it is a ServiceUtilitiesTarget.
        Target[] targets = this.getSelectedTargets();
        String selectedSystemName = targets[0].getName().toString();
        cec = ((ServiceUtilitiesTarget)targets[0]).getTargetObject();
        // The target is stored before the type check. Refresh and partition deactivation later
        // read partitions from this same object.
        refreshTargetObj = cec;
        // A target that is not a PICec gets noAction, and no panel is opened.
        if(!(cec instanceof PICec)){
            taskletResponse.noAction();    
        }else{
            
            String userDefinedName = ((PICec) cec).getUserDefinedName();
            Trace.trace(TRACE_MASKF, "-- selected system name is: " + selectedSystemName);
            Trace.trace(TRACE_MASKF, "-- userDefinedName is: " + userDefinedName);
            
            
        	// The system name is copied into the bean only when it is non-null and non-empty.
        	// Otherwise the bean keeps its default.
        	if ( !(null == selectedSystemName) && !(selectedSystemName.length() == 0) )
        	{
        		sysLEDBean.setSelectedSystem( selectedSystemName );	   
        	}
            // Every path below closes this dialog before it shows a message box or opens the
            // panel.
            showBusyDialog(BUSY_TITLE,BUSY_CONTENT);
        	
        	
        	try {
        	    
        	    // Besides returning the client, createCECClient stores it in savedClient, which
        	    // all later update requests use.
        	    client = this.createCECClient(userDefinedName);
        	    
        	    // The bean is preset to 2. A successful system query overwrites this with 1 or 0,
        	    // so 2 stays only when the query throws and the panel is opened from the catch
        	    // block.
        	    sysLEDBean.setWorkingLEDState(LED_SA_TYPE_PHYSICAL);
        	    
        	    this.getSysAttnLEDState(client, sysLEDBean);
        	    
        	    // The cec passed here has already passed the PICec check above.
        	    this.getPartitionLEDStates(client, cec, sysLEDBean) ;
        	    
                destroyBusyDialog();
        	    
        	    
        	    taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, sysLEDBean);
        	}catch (Exception e) {
        	    
        		Trace.trace(TRACE_MASKF, "Unexpected exception in initial service request, e is " + e);
        		destroyBusyDialog();
        		
        		// Error message choice: UnknownHostException (host name lookup) gives 0128,
        		// PIHscClientException gives 0126 (this includes the one thrown for a null
        		// client), and anything else gives 0127. Each update branch below uses the same
        		// mapping.
        		String mesgNum;
        		if (e instanceof UnknownHostException)
        		{
        			mesgNum = "0128";
        		}
        		else if (e instanceof PIHscClientException)
        		{
        			mesgNum = "0126";
        		}
        		else
        		{
        			mesgNum = "0127";
        		}
                           
        		SFPUtil.showSFPErrorMessageBox(mesgNum, this);
                
        		// The panel still opens after an error, showing whatever the bean holds by then.
        		// The request is terminated only if opening the panel also fails.
        		try {
        		    taskletResponse.openModalChild(AUIML_FILE_NAME, INITIAL_PANEL, sysLEDBean);
        		}
        		catch(Exception e1) {
        		    
        			Trace.trace(TRACE_MASKF, "Another exception caught during initial service request, e1 is " + e1);
                	taskletResponse.terminate();
        		}
        	}
        }
            Trace.trace(TRACE_MASKF, "<- SysAttnLEDTasklet.isInitialRequest()");
        }
        /* Handle subsequent requests (i.e., update requests) */ 
        else {
            Trace.trace(TRACE_MASKF, "taskletRequest.getData(event): " + taskletRequest.getData("event") + ".");
        
            // A disposed or canceled panel is answered with dispose, and no event is examined.
            if(taskletRequest.isDisposed() || taskletRequest.isCanceled()){
                Trace.trace(TRACE_MASKF, "taskletRequest.isDisposed() or isCanceled, issue taskletResponse.dispose().");
                taskletResponse.dispose();    
            }else{
                Trace.trace(TRACE_MASKF, "Some taskletRequest other than Cancel is pending.");
                // The event is assumed to be non-null, since equals is called on it directly.
                String event = (String) taskletRequest.getData("event");
                SysAttnLEDBean bean = (SysAttnLEDBean) taskletRequest.getData("DataBean");
                // The map returns the bean and an event name to the panel through update.
                HashMap map = new HashMap();    
                Trace.trace(TRACE_MASKF, "event is " + event);
                
                // Refresh re-reads the system and partition states using the client and target
                // saved by the initial request.
                if(event.equals("RefreshButton")){
                    Trace.trace(TRACE_MASKF, "Refresh button found tasklet side.");
                    
                    showBusyDialog(BUSY_TITLE,BUSY_CONTENT);
                    try {
                        
                        this.getSysAttnLEDState(this.savedClient, bean) ;
                        
                        this.getPartitionLEDStates(this.savedClient, this.refreshTargetObj, bean) ;
                        
                        destroyBusyDialog();
                    	
                	    map.put("DataBean",bean);
                	    // All three successful update paths label the response "RefreshButton", so
                	    // the panel handles each one as a refresh.
                	    map.put("event","RefreshButton");    
                	    
                	    // The update is addressed by the name the bean carries.
                	    taskletResponse.update(bean.getBeanName(), map); 
                	    
                	    
                        
                    }catch (Exception e) {
                                
                        Trace.trace(TRACE_MASKF, "Unexpected exception in service request, e is " + e);
                        destroyBusyDialog();
                        
                        String mesgNum;
                        if (e instanceof UnknownHostException)
                        {
                            mesgNum = "0128";
                        }
                        else if (e instanceof PIHscClientException)
                        {
                            mesgNum = "0126";
                        }
                        else
                        {
                            mesgNum = "0127";
                        }
                                       
                        SFPUtil.showSFPErrorMessageBox(mesgNum, this);
                        // After an error the panel is left as it was.
                        taskletResponse.noAction(); 
                    } 
                    
                }else if(event.equals("SysAttnLEDMenuSelected.DeactivateSysAttnLED")){
                    
                    Trace.trace(TRACE_MASKF, "System SA LED menu event found tasklet side.");
                    
                    // Only system LED deactivation asks for confirmation. Partition deactivation
                    // goes ahead directly.
                    if ( this.showConfirmMessageBox() )
                    {
                        showBusyDialog(BUSY_TITLE_1,BUSY_CONTENT_1);
                        
                        try {
                        	
                        	// After the deactivate command the LED is read again, so the bean
                        	// shows the resulting state rather than an assumed one. Partition
                        	// states are not re-read on this path.
                        	this.setSysAttnLEDState(DEACTIVATE, this.savedClient, bean);
                        	
                        	this.getSysAttnLEDState(this.savedClient, bean) ;
                        	
                        
                            destroyBusyDialog();
                        	
                            // Info message 0222 appears only when both the set and the re-read
                            // succeed.
                            SFPUtil.showSFPInfoMessageBox("0222", this);
                            
                            map.put("DataBean",bean);
                    	    map.put("event","RefreshButton");    
                    	    
                    	    taskletResponse.update(bean.getBeanName(), map); 
                        	
                        }catch (Exception e) {
                            
                            Trace.trace(TRACE_MASKF, "Unexpected exception in service request, e is " + e);
                            destroyBusyDialog();
                            
                            String mesgNum;
                            if (e instanceof UnknownHostException)
                            {
                                mesgNum = "0128";
                            }
                            else if (e instanceof PIHscClientException)
                            {
                                mesgNum = "0126";
                            }
                            else
                            {
                                mesgNum = "0127";
                            }
                                           
                            SFPUtil.showSFPErrorMessageBox(mesgNum, this);
                            taskletResponse.noAction(); 
                        }  
                        
                    }
                    else
                    {
                    	/* confirmation declined - leave the panel unchanged */
                    	taskletResponse.noAction();
                    }
                    
                }else if(event.equals("SysAttnLEDMenuPartition.DeactivatePartitionLED")){
                    
                    Trace.trace(TRACE_MASKF, "Partition SA LED menu event found tasklet side.");
                    
                    // No confirmation dialog is shown before partition LEDs are deactivated.
                    showBusyDialog(BUSY_TITLE_1,BUSY_CONTENT_1);
                    
                    try {
            
                    	// Only the partitions selected in the bean are deactivated. All partition
                    	// states are then re-read into the bean.
                    	this.setPartitionLEDStates(DEACTIVATE, this.savedClient, this.refreshTargetObj, bean);
                    	this.getPartitionLEDStates(this.savedClient, this.refreshTargetObj, bean);
                    	
                        destroyBusyDialog();
                    	
                        // Message 0223 is shown even when no partition was selected, because
                        // setPartitionLEDStates then sends nothing and returns normally.
                        SFPUtil.showSFPInfoMessageBox("0223", this);
                        
                        map.put("DataBean",bean);
                	    map.put("event","RefreshButton");    
                	    
                	    taskletResponse.update(bean.getBeanName(), map); 
                	    
                    }catch (Exception e) {
                        
                        Trace.trace(TRACE_MASKF, "Unexpected exception in service request, e is " + e);
                        destroyBusyDialog();
                        
                        String mesgNum;
                        if (e instanceof UnknownHostException)
                        {
                            mesgNum = "0128";
                        }
                        else if (e instanceof PIHscClientException)
                        {
                            mesgNum = "0126";
                        }
                        else
                        {
                            mesgNum = "0127";
                        }
                                       
                        SFPUtil.showSFPErrorMessageBox(mesgNum, this);
                        taskletResponse.noAction(); 
                    } 
                    
                }else{
                	
                	// An unrecognized event is only traced, and no response method is called for
                	// it.
                	Trace.trace(TRACE_MASKT, "Unknown tasklet request sent to SysAttnLEDTasklet.");
                }
            }
            
        }
   
        Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.service()");
        
   }
   
   /** 
    *  Creates a PIHSCCECClient.  This is being created by calling the client object
    *  factory. 
    *  
    * @param systemName - user defined name of the managed system
    * @return r5Client - the created client
    * @throws Exception 
    * 
    */
   protected PIHSCCECClient createCECClient(String systemName) throws Exception
   {
	   Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.createCECClient()");
       
		PIHSCCECClient r5Client = null;
		PIHSCClientObjectFactory r5Factory = null;
		
        Trace.trace(TRACE_MASKF, "-- input arg is <" + systemName + ">");
		
		String theHostName = ""; 
		try {
			// The client factory is looked up by this machine's own host name. If the lookup
			// fails, the UnknownHostException reaches the outer catch and is rethrown, and the
			// caller maps it to message 0128.
			theHostName = InetAddress.getLocalHost().getHostName();
			Trace.trace(TRACE_MASKF, "-- theHostName is: " + theHostName);
						
			try {
		    	r5Factory = PIHSCClientObjectFactory.getInstance(theHostName, null);
		    	String theSystem = systemName;
                
		    	Trace.trace(TRACE_MASKF, "-- theSystem (selected system name) is: " + theSystem);
		    	// The client is created from the user-defined system name passed in by service.
		    	r5Client = r5Factory.createCECClient(theSystem, false);
                 
                //Now check if client created successfully
                
                if (null == r5Client)
                 {
                     Trace.trace(TRACE_MASKF, "-- Cannot create PIHSCCECClient - client is null");
                     // A null client becomes a PIHscClientException with code 8000 and key
                     // MANAGED_SYSTEM_NOT_FOUND, so the caller reports message 0126. In that case
                     // savedClient is not updated.
                     throw new PIHscClientException("8000",
                             CMD_LINE_BUNDLE,
                             "MANAGED_SYSTEM_NOT_FOUND",
                             null,
                             null);
                 }
                 //remember the client for future use in processing refreshes
                 this.savedClient = r5Client;
                 
	    	} catch (Exception e) {
	    		// Factory and client errors are traced and rethrown unchanged.
	    		Trace.trace(TRACE_MASKF, "-- Exception building the r5Client is: " + e);
	    		throw e;
	    	}
		} catch (UnknownHostException e) {
			Trace.trace(TRACE_MASKF, "-- unable to determine HMC hostname, exception is: " + e);
			throw e;

		}   
        Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.createCECClient()");
        return r5Client;  
   }
   
   protected void getSysAttnLEDState(PIHSCCECClient client, SysAttnLEDBean bean) throws Exception
   {
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.getSysAttnLEDState()");
        PILEDDataBean piledInfo = null;
        Integer pState = null;
        Integer vState = null;
        try {
			/* send LED SA queries for the physical and the virtual system LED */
	    	 piledInfo = client.getSALEDInfo("phys");
	   
	    	 Trace.trace(TRACE_MASKF, "-- successful LED query using type=LED_SA_TYPE_PHYSICAL");
		
	    	 // Only the first element of each returned state array is used. The array must be
	    	 // non-empty and its first element non-null, because the trace below unboxes it.
	    	 Integer[] ledStates = piledInfo.getLEDStates();
	    	 pState = ledStates[0];
	    	 
	    	 piledInfo = client.getSALEDInfo("virtualsys");
	    	   
	    	 Trace.trace(TRACE_MASKF, "-- successful LED query using type=LED_SA_TYPE_VIRTUAL_SYS");
			
	    	 ledStates = piledInfo.getLEDStates();
	    	 vState = ledStates[0]; 
	    	 
			Trace.trace(TRACE_MASKF, "-- pState is: " + pState.intValue() +
						  ", vState is: " + vState.intValue());

			// Each Integer is unboxed and compared with 2. If either query reports 2, the bean
			// gets ACTIVATE (1); otherwise it gets DEACTIVATE (0). For example, pState 0 and
			// vState 2 give 1, and pState 1 with vState 0 gives 0.
			if ( (pState == LED_SA_TYPE_PHYSICAL) || (vState == LED_SA_TYPE_PHYSICAL) )
			{	
				Trace.trace(TRACE_MASKF, "-- setting SA LED state to ON in the bean");
				bean.setWorkingLEDState( ACTIVATE );
			}
			else
			{
				Trace.trace(TRACE_MASKF, "-- setting SA LED state to OFF in the bean");
				bean.setWorkingLEDState( DEACTIVATE );
			}
			
		} catch (Exception e) {
			
			Trace.trace(TRACE_MASKF, "-- Exception invoking the getSALEDInfo() cmd. Exception is: " + e);
            // The failure is logged with id 0011 and rethrown, so service can close the busy
            // dialog and show an error.
            new AusMicrocodeLog(_logInfo, ERRID_0011, e).writeEntry(null); 
			throw e;
			
		}
        Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.getSysAttnLEDState()");
   }
   
   protected void getPartitionLEDStates(PIHSCCECClient client,  Object cec, SysAttnLEDBean bean) throws Exception
   {
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.getPartitionLEDStates()");
        
        PILEDDataBean piledInfo = null;
        // i indexes partitionNamesArray as partitions are copied into it.
        int i = 0;
		
		// The names, numbers and states lists are parallel. Position k in each should describe the
		// same partition.
		ArrayList partitionNames = new ArrayList();
		ArrayList partitionNumbers = new ArrayList();
		ArrayList partitionStates = new ArrayList();
	
        try {
        	/* get all partition images for the cec */
        	Set lparImages = ((PICec)cec).getLparImages();
        	
        	/* now build up the partitionNames array*/
        	String[] partitionNamesArray = new String[lparImages.size()];
        	// The Set's iteration order fixes the order of the array sent to the client, and also
        	// the order of the names and numbers lists.
        	Iterator iterator = lparImages.iterator();
        	while (iterator.hasNext())
        	{
        		Object lparImage					 = iterator.next();
        		// i is post-incremented here, so the trace below prints a count that starts at 1.
        		// For example, the first partition is logged as index 1.
        		partitionNamesArray[i++]             = ((PILparImage) lparImage).getUserDefinedName();
        		partitionNames.add(((PILparImage) lparImage).getUserDefinedName());
        		partitionNumbers.add(new String(((PILparImage) lparImage).getPartitionNumber()));
        		
        		Trace.trace(TRACE_MASKF, "-- index: " + i +
        							   ", partitionName: " + ((PILparImage) lparImage).getUserDefinedName() + 
        							   ", partition number: " + ((PILparImage) lparImage).getPartitionNumber() );
        	}
			
        	/* Now make the call to get the state of each partition */
        	
        	if (partitionNamesArray.length != 0)
        	{
        		/* make the cmd */
        		piledInfo = client.getVirtualPartitionSALEDInfo(partitionNamesArray, false);
        	
        		// States are appended in the order the client returns them, and position k is
        		// taken to belong to partition k of the names array.
        		Integer[] ledStates = piledInfo.getLEDStates();
        		for (int index = 0; index < ledStates.length; index++)
        		{
        			/* mark the partition LED state in the array */
        			partitionStates.add(ledStates[index]);
        			Trace.trace(TRACE_MASKF, "-- partition[" + index + "] state is: " + (ledStates[index]));
        		}
        	}
        	
			/* commit the arrays to the bean */
			bean.setPartitionNames(partitionNames);
			// All three bean lists are replaced on every call. When the CEC has no partitions, no
			// query is sent and all three lists are empty.
			bean.setPartitionNumbers(partitionNumbers);
			bean.setPartitionLEDStates(partitionStates);

        	
		} catch (Exception e) {
			
			Trace.trace(TRACE_MASKF, "-- Exception invoking the getVirtualPartitionSALEDInfo() cmd. Exception is: " + e);
            // A failure anywhere here, including the PICec cast, is logged with id 0012 and
            // rethrown.
            new AusMicrocodeLog(_logInfo, ERRID_0012, e).writeEntry(null);
			throw e;
			
        }
        
	  Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.getPartitionLEDStates()");
   }
   
   protected void setSysAttnLEDState(short theState, PIHSCCECClient client, SysAttnLEDBean bean) throws Exception
   {
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.setSysAttnLEDState()");
        try {
            
        	// The physical LED is set first and the virtual-system LED second. If the first call
        	// throws, the second is never attempted.
        	client.setSALEDState(LED_SA_TYPE_PHYSICAL, theState);
	    	Trace.trace(TRACE_MASKF, "-- successful resetting the SA LED using type=LED_SA_TYPE_PHYSICAL");
	   
	    	client.setSALEDState(LED_SA_TYPE_VIRTUAL_SYS, theState);
	    	Trace.trace(TRACE_MASKF, "-- successful resetting the SA LED using type=LED_SA_TYPE_VIRTUAL_SYS");
		
			
		} catch (Exception e) {
			
			Trace.trace(TRACE_MASKF, "-- Exception invoking the setSALEDInfo() cmd. Exception is: " + e);
            // A failure is logged with id 0013 and rethrown to service, which reports it.
            new AusMicrocodeLog(_logInfo, ERRID_0013, e).writeEntry(null);
			throw e;
			
		}
        Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.setSysAttnLEDState()");
   }
   
   protected void setPartitionLEDStates(short theState, PIHSCCECClient client,  Object cec, SysAttnLEDBean bean) throws Exception
   {
        Trace.trace(TRACE_MASKT, "-> SysAttnLEDTasklet.setPartitionLEDStates()");
        PILEDDataBean piledInfo = null;
        
        
        try {
        	
        	/* get all partitions marked in the bean */
			ArrayList selectedPartitionNumbers = bean.getSelectedPartitionNumbers();
        	
			// A null or empty selection sends no command and raises no error.
			if ( (null!=selectedPartitionNumbers) && (selectedPartitionNumbers.size() != 0) )
			{
				Integer[] ledStates = new Integer[selectedPartitionNumbers.size()];
				String[] names = new String[selectedPartitionNumbers.size()];
				  
				for(int i = 0; i < selectedPartitionNumbers.size(); i++){
					names[i] = (String) selectedPartitionNumbers.get(i);
					// Every selected partition gets the same target state. For example, a
					// selection of "1" and "3" with DEACTIVATE sends names {"1","3"} and states
					// {0,0}.
					ledStates[i] = new Integer(theState);
				}
				  
				

				// The selected partition numbers are passed as the identifier array, paired by
				// position with the states.
				client.setVirtualPartitionSALEDStates(names, ledStates, true);
			}

		} catch (Exception e) {
			
			Trace.trace(TRACE_MASKF, "-- Exception invoking the setVirtualPartitionSALEDInfo() cmd. Exception is: " + e);
            // A failure is logged with id 0014 and rethrown.
            new AusMicrocodeLog(_logInfo, ERRID_0014, e).writeEntry(null);
			throw e;
			
		}
        Trace.trace(TRACE_MASKT, "<- SysAttnLEDTasklet.setPartitionLEDStates()");
   }
   
    private boolean showConfirmMessageBox()
    {
        // The method returns true only when the user clicks the OK button. Any other button, a
        // null response, or a TaskletException gives false, so service treats it as declined.
        boolean doDeactivate = false;
        LocalizableText response = null;
        SysAttnLEDMsgText msgText = new SysAttnLEDMsgText("SFPResourceBundle", "CONFIRM_SYSATTN_LED_OFF", null,
                MsgType.WARNING_MESSAGE);
        try
        {
            // The warning dialog is shown with the confirm title and message text built above.
            response = showMessageBox(true, CONFIRM_TITLE, msgText, MsgType.WARNING_MESSAGE, null);
            if (response != null)
            {
                // The response is compared with CommonMsgApp.OK_BUTTON.
                if (response.equals(CommonMsgApp.OK_BUTTON))
                {
                    doDeactivate = true;
                }
            }
        }
        catch (TaskletException te)
        {
            Trace.trace(TRACE_MASKF, "TaskletException while showing confirm message box: " + te);
            // A dialog failure is logged with id 0015 and not rethrown, so it acts like a decline.
            new AusMicrocodeLog(_logInfo, ERRID_0015, te).writeEntry(null);
        }      
        return doDeactivate;
    }
    
    /**
     * Log an exception 
     * 
     * @param t the exception to log
     */
    public void logException(Throwable t)
    {
        Trace.trace(TRACE_MASKT,"-> SysAttnLEDTasklet.logException()");   
        Trace.trace(TRACE_MASKT,"processing exception: " + t);
        // The throwable is wrapped in an HException before it is written to the microcode log.
        HException h = new HException(t);
        
        
        // The entry is written with id 0010 using the shared log descriptor.
        new AusMicrocodeLog(_logInfo, ERRID_0010, h).writeEntry(null);
        Trace.trace(TRACE_MASKT,"<- SysAttnLEDTasklet.logException()");
    }
   
    
}
