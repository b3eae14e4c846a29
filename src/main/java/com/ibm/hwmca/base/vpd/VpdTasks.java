/*
 * Works out the console platform from a simulator read when the object is built, then rebuilds the
 * VPD file, builds an HMCA file from it and sends that file over the console remote support
 * facility. On ZHMC and PHMC, rebuildVpd backs up the VPD file and replaces it with the unsensed
 * copy. It then has getSystemEcNumber fill the ecPartNumber, ecNumber and ecSerialNumber fields,
 * which updateMicrocodeVpd reads, so those two calls must stay in that order before the native
 * rebuild. On other platforms, or when no platform was set, the iqyvsein command does the rebuild
 * instead. createHmca writes the file that transmitHmcaToRetain sends, so it must run first.
 */
package com.ibm.hwmca.base.vpd;

import com.ibm.hwmca.base.updates.ECStream;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.util.SimServer;
import com.ibm.hwmca.base.vpdmgr.VpdData;
import com.ibm.hwmca.base.vpdmgr.VpdManager;
import com.ibm.hwmca.base.vpdmgr.VpdManagerException;
import com.ibm.hwmca.base.vpdmgr.VpdRequestValue;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.bridge.NativeBridge;
import com.ibm.hwmca.fw.bridge.NativeBridgeException;
import com.ibm.hwmca.fw.log.FrameworkEventText;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.SystemEventLog;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.NativeProcess;
import com.ibm.hwmca.fw.util.NativeProcessParameters;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

/**
 * The log ids from VpdErrorIds, such as REBUILDVPD_LOGINFO, are used here without qualification
 * because the class implements that interface.
 */
public class VpdTasks extends AbstractVpd implements VpdErrorIds {

	/**
	 * TRACE_MASKT tags method entry and exit traces, and TRACE_MASKF tags detail and failure
	 * traces.
	 */
	private static final String TRACE_MASKT = "HCONVPDT";
	private static final String TRACE_MASKF = "HCONVPDF";
	private static final String TRACE_MASKD = "HCONVPDD";
	
	/**
	 * Each file name is turned into a full path by prefixing BaseFileControl.getFilePath of that
	 * same name.
	 */
	private static final String VPD_FILENAME         =  "iqyvpd.dat";
	private static final String BACKUP_VPD_FILENAME  =  "iqyvpd2b.dat";
	private static final String UNSENSED_VPD_FILENAME = "iqyvpdmc.dat";	
	public static  final String HMCA_FILENAME        = "actvhmca.dat";
	
	private static final String HMCA_DESCRIPTION     = "HMCHDR";
	
	/**
	 * These three fields hold nothing useful until getSystemEcNumber finds the SYSTEM component;
	 * updateMicrocodeVpd then copies them into the ALTER request.
	 */
	private String ecPartNumber = "";
	private String ecNumber = "";
	private String ecSerialNumber = "";
	/**
	 * Stays empty if the simulator read fails or returns no bytes, and an empty platform sends
	 * rebuildVpd down the iqyvsein path.
	 */
	private String platform = "";
	
    /**
     * A new bridge is created on every rebuildVpd call, even on platforms that run iqyvsein
     * instead.
     */
    private NativeBridge bridge;

	
	//**************************************************************************** 
	//*******************       constructor      ***********************************
	//**************************************************************************** 
	public VpdTasks() {
		
		Trace.trace(TRACE_MASKT, "<> VpdTasks ctor");
		
		try{

			SimServer simServer = SimServer.getSimServer();
			byte[] type = simServer.readSim(5);


			// Based on the contents of the sim, determine what platform we are
			// running on.
			if ((type != null) && (type.length > 0))
			{
				// Only the first byte is looked at: 1 gives ZSE, 2 gives ZHMC and 4 gives PHMC,
				// while any other value, for example 3, falls to ZHMC.
				switch(type[0])
				{
					case 1:
						platform = "ZSE";
						break;
					case 2:
						platform = "ZHMC";
						break;
					case 4:
						platform = "PHMC";
						break;
					default:
						// default to zHMC
						platform = "ZHMC";
						break;
				}
			}

            Trace.trace(TRACE_MASKF, "Platform = " + platform);
			
		}catch(Exception e1){
		
  		    Trace.trace(TRACE_MASKF, "Exception getting platform type = " + e1);
  		    e1.printStackTrace();
			// The exception is logged and not rethrown, so the object is still built, with
			// platform left empty unless it was set before the failure.
			new FrameworkLog(VpdErrorIds.REBUILDVPD_LOGINFO, (short)31011, new HException(e1)).log();
 	    }
	}

	
	//**************************************************************************** 
	//*******************       rebuildVpd       ***********************************
	//**************************************************************************** 
	public void rebuildVpd() throws HException {

		Trace.trace(TRACE_MASKT, "-> VpdTasks.rebuildVpd()" );
		
		try{
			// On the ZHMC and PHMC platforms the VPD is rebuilt through the
            //  native bridge; on any other platform the iqyvsein shell command is run.
			bridge = new NativeBridge();
			// rc stays 0 only if the chosen rebuild path reports success; any nonzero value is
			// handled as a failure below.
			int rc=0;
			
			NativeProcessParameters nativeProcessParameters = null;
			
			// ZSE and an empty platform fail this test and take the else branch.
			if (platform.equals("ZHMC") || platform.equals("PHMC")) {

	            // The bridge program is started before the file work and before
	            // invokeNativeFunction uses the same bridge.
	            nativeProcessParameters = new NativeProcessParameters("actzNativeBridgeMain");
                // invoke the native bridge program
				   bridge.exec(nativeProcessParameters);
				
	            // Setup the vpd file names			    
			    String vpdQFileName = BaseFileControl.getFilePath( VPD_FILENAME ) + VPD_FILENAME;
			    String backupVpdQFileName = BaseFileControl.getFilePath(BACKUP_VPD_FILENAME) + BACKUP_VPD_FILENAME;
				Trace.trace(TRACE_MASKF, "vpdQFileName is : " + vpdQFileName );
				Trace.trace(TRACE_MASKF, "backupVpdQFileName is : " + backupVpdQFileName );
			    File vpdFile = new File( vpdQFileName );

				// if the VPD exists copy it to a backup VPD
				if ( vpdFile.exists() ) {
					FileUtilities.copy(vpdQFileName, backupVpdQFileName);			    
				}

		       // Copy the unsensed Vpd file over the VPD file
			   String unsensedVpdQFileName = BaseFileControl.getFilePath( UNSENSED_VPD_FILENAME ) + UNSENSED_VPD_FILENAME;
			   Trace.trace(TRACE_MASKF, "unsensedVpdQFileName is : " + unsensedVpdQFileName );
			    
				// This overwrites the current VPD file, so the backup copy has to be made first or
				// the old contents would be lost.
				FileUtilities.copy(unsensedVpdQFileName, vpdQFileName);
				
				// get the EC number of the system tower microcode				
				getSystemEcNumber();
				// update the microcode VPD
				updateMicrocodeVpd();
		
				// invoke the native function that rebuilds the VPD
				Object result = bridge.invokeNativeFunction("iqyp35pn", "java_xp33_35pn", null);
				// The native function's result is read as an Integer return code.
				rc = ( (Integer) result).intValue();				
                
			} else {
				// use the iqyvsein shell command
	            String[] command = new String[] { "iqyvsein",
	            		"REINITNODM" };     
	            
	            nativeProcessParameters = new NativeProcessParameters(command);
	            	            
	            NativeProcess p = NativeProcess.exec(nativeProcessParameters);	            
	            // waitFor returns the exit code of the iqyvsein process.
	            rc = p.waitFor();
			}

			HException h = null;
			 
			// The message and log id depend on which path ran: 31002 for the native function and
			// 31010 for iqyvsein.
			if(rc != 0) {
				
				if (platform.equals("ZHMC") || platform.equals("PHMC")) {
					Trace.trace(TRACE_MASKF, "The java_xp33_35pn C function failed with system rc = " + rc);
					h = new HException("java_xp33_35pn C function failed.");
					new FrameworkLog(REBUILDVPD_LOGINFO, (short) 31002, h).log();

				} else {
					Trace.trace(TRACE_MASKF, "The call to iqyvsein failed with system rc = " + rc);
			        h = new HException("iqyvsein C function failed.");
					new FrameworkLog(REBUILDVPD_LOGINFO, (short)31010, h).log();
			    }
				
				// The thrown HException is caught by the HException handler below, which logs it
				// again under 30995 before rethrowing it.
				throw h;
			}
			
			// This system event, text 83 under the name CONHONE, is logged only after a zero
			// return code.
			FrameworkEventText fet = new FrameworkEventText((short)83);
			String eventName = "CONHONE";
			SystemEventLog sel = new SystemEventLog(fet, eventName);
			sel.log();
        } catch(NativeBridgeException nbe) {
            Trace.trace(TRACE_MASKF, "A NativeBridgeException occured during NativeBridge processing during VpdTasks.rebuildVpd().");
			Trace.trace(TRACE_MASKF, "  The error code is " + nbe.getErrorCode());
			Trace.trace(TRACE_MASKF, nbe);

			new FrameworkLog(REBUILDVPD_LOGINFO, (short) 31001,nbe).log();

            throw nbe;
		} catch(com.ibm.hwmca.fw.HException e){
			Trace.trace(TRACE_MASKF, "HException during VpdTasks.rebuildVpd()" );
			Trace.trace(TRACE_MASKF, e );
						
			new FrameworkLog(REBUILDVPD_LOGINFO, (short) 30995, e).log();

		    throw e;
		} catch(java.io.IOException ioe) {
            Trace.trace(TRACE_MASKF, "An IOException occured during NativeBridge processing during VpdTasks.rebuildVpd()");
			Trace.trace(TRACE_MASKF, ioe);
			HException he = new HException(ioe);

			new FrameworkLog(REBUILDVPD_LOGINFO, (short) 31000,he).log();
			
            throw he;
		} catch(Exception e){
			Trace.trace(TRACE_MASKF, "Exception during VpdTasks.rebuildVpd()" );
			Trace.trace(TRACE_MASKF, e );
			HException he = new HException(e);

			new FrameworkLog(REBUILDVPD_LOGINFO, (short) 30996, he).log();
			
		    throw he;
	    }

		Trace.trace(TRACE_MASKT, "<- VpdTasks.rebuildVpd()" );
	}
	
	
	//**************************************************************************** 
	//*******************         createHmca         ***********************************
	//**************************************************************************** 	
	public void createHmca() throws HException {

		byte[] fileContents = null;
		
		Trace.trace(TRACE_MASKT, "-> VpdTasks.createHmca()" );
		
		try{				
		
			// *****************************************************************		
			// convert from VPD file (iqyvpd.dat) to HMCA file 
			// *****************************************************************		

			// read the VPD file into a byte array  		
		    fileContents = readFileContent(BaseFileControl.getFilePath( VPD_FILENAME ) + VPD_FILENAME);		
	
			// write out a HMCA file
			String hmcaQFileName = BaseFileControl.getFilePath( HMCA_FILENAME ) + HMCA_FILENAME;
			Trace.trace(TRACE_MASKF, "hmcaQFileName is : " + hmcaQFileName );
	
			// The description and record count are set before the header is written.
			setDescription(HMCA_DESCRIPTION);
			// each VPD record is 129 bytes
			setNumVpdRecords(Integer.toString((fileContents.length/129)));
			 			    
		    // FileOutputStream creates the HMCA file or truncates an existing one, and the finally
		    // block closes it even if a write fails.
		    DataOutputStream hmcaFile = new DataOutputStream(new FileOutputStream(hmcaQFileName));
		    try {

		    writeFileHeader(hmcaFile);

		    hmcaFile.write(fileContents);
		    } finally {
			hmcaFile.close();
		    }
			
		} catch(com.ibm.hwmca.fw.HException e){
			Trace.trace(TRACE_MASKF, "HException during VpdTasks.createHmca()" );
			Trace.trace(TRACE_MASKF, e );
			
			// createHmca failures are logged under TRANSMITVPD_LOGINFO: 30997 for an HException
			// and 30998 for anything wrapped.
			new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 30997, e).log();
			
		    throw e;
		} catch(Exception e){
			Trace.trace(TRACE_MASKF, "Exception during VpdTasks.createHmca()" );
			Trace.trace(TRACE_MASKF, e );
			
			HException he = new HException(e);
			new FrameworkLog(TRANSMITVPD_LOGINFO, (short) 30998, he).log();
			
		    throw he;
	    }
		
		Trace.trace(TRACE_MASKT, "<- VpdTasks.createHmca()" );
	}

	//**************************************************************************** 
	//*******************       transmitHmcaToRetain   ***********************************
	//**************************************************************************** 	
	public void transmitHmcaToRetain() throws HException {
		
		Trace.trace(TRACE_MASKT, "<- VpdTasks.transmitHmcaToRetain()" );

		try{
			// The file sent is the one createHmca writes, so createHmca must have run first.
			RemoteSupportFacility rsf = RsfManager.getRsfManager().getConsoleRsf();

			doRsfTransmit(rsf, BaseFileControl.getFilePath( HMCA_FILENAME ) + HMCA_FILENAME);			
		} catch(com.ibm.hwmca.fw.HException e){
			Trace.trace(TRACE_MASKF, "HException during VpdTasks.transmitHmcaToRetain()" );
			Trace.trace(TRACE_MASKF, e );
			
			// Unlike the other methods, this one only traces the failure before rethrowing it; it
			// writes no FrameworkLog entry.
			throw e;
		} 
		
		Trace.trace(TRACE_MASKT, "<- VpdTasks.transmitHmcaToRetain()" );
	} // end transmitHmcaToRetain
		
		
	//**************************************************************************** 
	//***************       get System EC number       ***************************
	//**************************************************************************** 
    private void getSystemEcNumber() throws HException {

		Trace.trace(TRACE_MASKT, "-> VpdTasks.getSystemEcNumber()" );
		
        UpdateManager um = UpdateManager.getUpdateManager();

        // get the updateable components data from the update manager
        List ecList = um.getTowerUpdateableComponents();
        
        // An empty component list is logged under 30992 and thrown, which stops rebuildVpd before
        // the VPD manager is called.
        if ( ecList.isEmpty() ) {
           Trace.trace(TRACE_MASKF, "No Ecs were found");		
		   HException h = new HException("No Ecs were found");
		   new FrameworkLog(REBUILDVPD_LOGINFO, (short) 30992, h).log();
		   throw h;
        }
        
		Iterator iterator = ecList.iterator();
		boolean found = false;
		
		// The loop stops at the first component named SYSTEM, so any later component with that
		// name is ignored.
		while (iterator.hasNext() && !found) {
			 
			 // The list is raw, so each element is cast to ECStream.
			 ECStream upComp = (ECStream)iterator.next();
			 Trace.trace(TRACE_MASKF, "upComp.getName() = " + upComp.getName());
			 if ( upComp.getName().equals("SYSTEM") ) {
	            found = true;
	            // extract the data needed for the microcode VPD update
	            ecPartNumber = upComp.getPartNumber();         // get the microcode VPD part number
	            ecNumber = upComp.getECNumber();               // get the EC number
	            int irecMcl = upComp.getStagedLevel();         // get the staged level
	            int iactMcl = upComp.getAppliedLevel();        // get the applied level
	            
	            Trace.trace(TRACE_MASKF, "Part Number = " + ecPartNumber);
	            Trace.trace(TRACE_MASKF, "EC Number = " + ecNumber);
	            Trace.trace(TRACE_MASKF, "recMcl = " + irecMcl);
	            Trace.trace(TRACE_MASKF, "actMcl = "+ iactMcl);
	            
		    	String recMcl;
		    	String actMcl;			
		    	
		    	// A staged or applied level of 0 or -1 becomes "000", while any other level is
		    	// written with no padding, for example 7 becomes "7".
		    	if ( (irecMcl == 0) || (irecMcl == -1) ) {
				   recMcl = new String("000");		    		
		        } else {
		           recMcl = new String(Integer.toString((irecMcl)));			
		        }
			
		    	if ( (iactMcl == 0) || (iactMcl == -1) ) {
		    		actMcl = new String("000");				
		    	} else {
		    		actMcl = new String(Integer.toString((iactMcl)));				
		    	}
			
		    	// For example, staged level 12 and applied level -1 give a serial number of
		    	// "12.000".
		    	ecSerialNumber = recMcl.concat(".").concat(actMcl);
		    	Trace.trace(TRACE_MASKF, "Serial Number = " + ecSerialNumber);		    	
			 }		  
		}
		
		// If no SYSTEM component exists, the fields keep whatever values they had before, and the
		// exception stops the caller from using them.
		if ( found == false ) {
		   Trace.trace(TRACE_MASKF, "System Ec was not found");		
		   HException h = new HException("System Ec was not found");
		   new FrameworkLog(REBUILDVPD_LOGINFO, (short) 30993, h).log();
		   throw h;
		}
		
		Trace.trace(TRACE_MASKT, "<- VpdTasks.getSystemEcNumber()" );
		
	}	  // end getSystemEcNumber

    
    //**************************************************************************** 
	//***************         update Microcode Vpd      ***************************
	//**************************************************************************** 
	private void updateMicrocodeVpd() throws HException {

		Trace.trace(TRACE_MASKT, "-> VpdTasks.updateMicrocodeVpd()" );
		
		try{
    	 	
			VpdManager vpdmgr = VpdManager.getVpdManager();
    	 
			// The configuration request returns the existing machine type, model and serial, which
			// are copied into the ALTER request below.
			VpdData vpd = new VpdData(VpdRequestValue.CONFIG_REQUEST);
			
			// vpd is replaced with the manager's response, and the configuration data is read from
			// that response.
			vpd = vpdmgr.callVpdManager(vpd);
						
    	    String machineType = vpd.getVpdConfigurationExistData().getMachineType() ;
    	    String machineModel = vpd.getVpdConfigurationExistData().getMachineModel() ;
    	    String machineSerial = vpd.getVpdConfigurationExistData().getMachineSerial() ;
    	    String currentTod = getTimeStamp();
 			
    	    Trace.trace(TRACE_MASKF, "Machine Type = " + machineType);
    	    Trace.trace(TRACE_MASKF, "Machine Model = " + machineModel);
    	    Trace.trace(TRACE_MASKF, "Machine Serial = " + machineSerial);
    	    Trace.trace(TRACE_MASKF, "currentTod =" + currentTod);

			// The ALTER request targets the FRU at location A00M_LIC, with CCIN PCLC, the current
			// timestamp and the EC data taken from the fields.
			VpdData newVpd = new VpdData(VpdRequestValue.ALTER);
 			
    	 	newVpd.getVpdInputData().setFruLocation( "A00M_LIC");
    	 	   	 	

    	 	newVpd.getVpdFruNewData().setPartNumber(ecPartNumber)  ;
    	 	newVpd.getVpdFruNewData().setEcLevel(ecNumber) ;
    	 	newVpd.getVpdFruNewData().setSerialNumber(ecSerialNumber )  ;
    	 	newVpd.getVpdFruNewData().setCcin("PCLC")  ;
    	 	newVpd.getVpdFruNewData().setTod(currentTod)  ;

    	 	newVpd.getVpdDeviceNewData().setMachineType(machineType)  ;
    	 	newVpd.getVpdDeviceNewData().setMachineModel(machineModel)  ;
    	 	newVpd.getVpdDeviceNewData().setMachineSerial(machineSerial)  ;

    	 	// The response to the ALTER request is not checked, so only a thrown
    	 	// VpdManagerException counts as a failure here.
    	 	vpdmgr.callVpdManager(newVpd);
    	 		
    	   } catch (VpdManagerException ex) {
    		   Trace.trace(TRACE_MASKF, " VpdTasks.updateMicrocodeVpd VPDManager call failed = :" + ex.getMessage());
    		   HException h = new HException(ex);
 		       new FrameworkLog(REBUILDVPD_LOGINFO, (short) 30994, h).log();

 		       throw h;
    	   }
    	   
		Trace.trace(TRACE_MASKT, "<- VpdTasks.updateMicrocodeVpd()" );
	}	  // end updateMicrocodeVpd
	    
}
