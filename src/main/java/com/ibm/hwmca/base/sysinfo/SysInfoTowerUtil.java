package com.ibm.hwmca.base.sysinfo;

import com.ibm.hwmca.base.updates.ECStream;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.vpdmgr.VpdConfigurationData;
import com.ibm.hwmca.base.vpdmgr.VpdData;
import com.ibm.hwmca.base.vpdmgr.VpdManager;
import com.ibm.hwmca.base.vpdmgr.VpdManagerException;
import com.ibm.hwmca.base.vpdmgr.VpdRequestValue;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.managed.Tower;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.sysinfo.SysInfoData;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
** CLASS
** SysInfoTowerUtil 
** DESCRIPTION
** SysInfoTowerUtil provides a set of routines to return SysInfo objects
** for Towers for the SysInfo Infrastructure
**/

public class SysInfoTowerUtil implements SysInfoErrorIds, SysInfoConstants
{
 SysInfoEcInternalCodeData internalCode;
 Tower tower;

 /**
  * The log identity used when opening or reading driver.name fails.
  */
 private static FrameworkClassLogInfo logInfo =
     new FrameworkClassLogInfo((byte)0xCB, "SysInfoTowerUtil");

 private static final String TRACE_MASKT = "HSYITU_T";
 private static final String TRACE_MASKF = "HSYITU_F";
 private static final String TRACE_MASKD = "HSYITU_D";
/**
**
** SysInfoTowerUtil Constructor 
**  
**/

    
  public SysInfoTowerUtil(Tower tower)
  {
    // Used for the object id in getSysInfoData and for the component lookup in buildSysInfoEcData.
    this.tower = tower;

    Trace.trace(TRACE_MASKT,"SysInfoTowerUtil()<-->");
  }//end Constructor

/**
** SysInfoData getSysInfoData()
**
** Constructs a Tower SysInfoData object from Data stored in the Software Inventory 
**/
    
  public SysInfoData getSysInfoData() throws HException
  {
    // The result is keyed by this tower's object id; all other fields are filled in below.
    SysInfoEcInternalCodeData sysInfo = new SysInfoEcInternalCodeData(tower.getObjectId());

    Trace.trace(TRACE_MASKT,"--> SysInfoTowerUtil.getSysInfoData(Tower)");

    //Get the HMC machine serial number and model/type from VPD
    VpdData vpdData = new VpdData(VpdRequestValue.CONFIG_REQUEST);
    VpdManager vpd = VpdManager.getVpdManager();

    try
    {
      // call VPD Manager with request to get the Machine Serial Number and save it away
      vpdData = vpd.callVpdManager(vpdData);
      // Serial, type and model are copied from this configuration data into the result.
      VpdConfigurationData configData = vpdData.getVpdConfigurationExistData();
      String serialNumber = configData.getMachineSerial();
      sysInfo.setMachineSerialNumber(serialNumber);
      String machType = configData.getMachineType();
      sysInfo.setMachineType(new LocalizableText(machType));
      String machModel = configData.getMachineModel();
      sysInfo.setMachineModel(new LocalizableText(machModel));

      //Check for service auth to decide if 
      //to display hmc machine driver level

      User currentUser = User.getUser();

      // The driver level is read only for users in the service role group. Other users get fixed
      // text, so for them the driver.name file is never opened.
      if (currentUser.hasAuth("base.rolegroup.service"))
      {
        Trace.trace(TRACE_MASKD, "User has Service Authority - set driver level ");
        // determine HMC machine driver level 
        String machineDriverLvl = determineDriverLvl();
        sysInfo.setMachineDriverLevel(machineDriverLvl);
      }
      else
      {
        Trace.trace(TRACE_MASKD,"User DOES NOT have Service Authority - set driver level to NOT_SERVICE ");
        sysInfo.setMachineDriverLevel("Not Service Authority");
      }
    }
    catch(VpdManagerException e)
    {
      //Default Serial Number, Machine Type & Model to Unable to Determine
      sysInfo.setMachineSerialNumber("Unable to Determine");
      // When VPD fails, the driver level stays unset, because the authority check sits inside the
      // try above.
      sysInfo.setMachineType(new LocalizableText("Unable to Determine"));
      sysInfo.setMachineModel(new LocalizableText("Unable to Determine")); 

      Trace.trace(TRACE_MASKF, "SysInfoTowerUtil - Error getting serial number from VPD: ");
      Trace.trace(TRACE_MASKF, e);
    }

    Trace.trace(TRACE_MASKD,"Set HMC machine serial = "+sysInfo.getMachineSerialNumber());
    Trace.trace(TRACE_MASKD,"Set HMC machine type = "+sysInfo.getMachineType());
    Trace.trace(TRACE_MASKD,"Set HMC machine model = "+sysInfo.getMachineModel());

    //Generate the machine name and set in SysInfoData object
    HMC hmc = HMC.getHMC();
    // The machine name comes from the HMC, not from VPD, so it is set even when the VPD call
    // failed.
    sysInfo.setMachineName(hmc.getDisplayableName());
    Trace.trace(TRACE_MASKD,"Set HMC machine name = "+sysInfo.getMachineName());

    //  Get Software Inventory Update Manager component Data
    //  Build details for each level of code
    //  One method per level of code
    Trace.trace(TRACE_MASKD,"Calling buildSysInfoEcData");
    ArrayList ecArrayList = buildSysInfoEcData();
    if (!ecArrayList.isEmpty())
    {
      Trace.trace(TRACE_MASKD,"Back from buildSysInfoEcData() ");
      Trace.trace(TRACE_MASKD,"Size number of Ec's in ecArrayList is "+ecArrayList.size());
    }
    else
      Trace.trace(TRACE_MASKD,"ecArraylist is empty!!!! ");
    // An empty list is still stored and marked valid. It means the tower has no components, not
    // that the lookup failed.
    sysInfo.setSysInfoEcData(ecArrayList);
    sysInfo.setEcValid(true);
    Trace.trace(TRACE_MASKT,"<--SysInfoTowerUtil.getSysInfoData()");
    return sysInfo;
  }

/**
** ArrayList buildSysInfoEcData()
**
** Builds a list of SysInfoEcData objects for the Tower from Data stored in the Software Inventory 
**/
 
public ArrayList buildSysInfoEcData()
{
  // Never null: with no components the empty list is returned.
  ArrayList ecArrayList = new ArrayList();

  ECStream upComp;

  Trace.trace(TRACE_MASKT,"SysInfoTowerUtil.buildSysInfoEcData()--->");
  Trace.trace(TRACE_MASKT,"Tower= "+tower);

  // Get Update manager component data for all components for the Tower
  UpdateManager um = UpdateManager.getUpdateManager();
  Trace.trace(TRACE_MASKD,"Calling UpdateManager.getComponentByTower("+tower+")");
  List ecs = um.getComponentsByTower(tower);
  Trace.trace(TRACE_MASKD,"Back from UpdateManager.getComponentsByTower()");
  Trace.trace(TRACE_MASKD,"List size = "+ecs.size());

  // if the Update Manage returned data
  if (ecs.size() != 0)
  {
     // Used only to number the trace lines.
     int dbi = 0;

    // Iterate thru all components, building a SysInfoEcData Object for each.
    Iterator iterator = ecs.iterator();
    while (iterator.hasNext())
    {
      // The cast expects the list to hold only ECStream objects; any other type throws
      // ClassCastException.
      upComp = (ECStream)iterator.next();
      Trace.trace(TRACE_MASKD,"ECStream "+dbi+" = "+upComp);
      // get id components
      String ecPartNumber = upComp.getPartNumber();
      String ecNumber = upComp.getECNumber();
      LocalizableText ecType = new LocalizableText(upComp.getName());
      LocalizableText ecDescription = upComp.getDescription();
         
      // Create SysInfoEcData Object
      SysInfoEcData sysEc = new SysInfoEcData(ecPartNumber,ecNumber,ecType,ecDescription);

      // Get Staged Data
      int level = upComp.getStagedLevel();
      Date date = upComp.getStagedDate();
      // The staged level and date are reported as the retrieve MCL data.
      SysInfoMclData retrieve = new SysInfoMclData(Integer.toString(level),date);
      sysEc.setRetrieveMclData(retrieve);

      // Get Applied NonDisruptive level, not date
      level = upComp.getNonDisruptiveApplyLevel();
      // The non-disruptive apply level has no date, so the level-only constructor is used.
      SysInfoMclData ccpInstall = new SysInfoMclData(Integer.toString(level));
      sysEc.setCcpInstallMclData(ccpInstall);

      // Get Activated & Installed Data
      level = upComp.getAppliedLevel();
      date = upComp.getAppliedDate();
      SysInfoMclData install = new SysInfoMclData(Integer.toString(level),date);
      sysEc.setInstallMclData(install);
      // Installed and activated both refer to the same SysInfoMclData instance, built from the
      // applied level and date.
      sysEc.setActivatedMclData(install);

      // Get Accepted Data
      level = upComp.getCommittedLevel();
      date = upComp.getCommittedDate();
      SysInfoMclData accepted = new SysInfoMclData(Integer.toString(level),date);
      sysEc.setAcceptedMclData(accepted);

      // Get CC Remove Data
      level = upComp.getNonDisruptiveRejectLevel();
      // Like the apply level, the non-disruptive reject level carries no date.
      SysInfoMclData ccpRemove = new SysInfoMclData(Integer.toString(level));
      sysEc.setCcpRemoveMclData(ccpRemove);

      // Get Removed Data
      SysInfoMclData remove = new SysInfoMclData("na");
      sysEc.setRemoveMclData(remove);

      //add SysInfoEcData object to the ecArray
      ecArrayList.add(sysEc);
      dbi++;

    }// end while

  }// end if

  Trace.trace(TRACE_MASKT,"<---SysInfoTowerUtil.buildSysInfoEcData()");
  return ecArrayList;

}//end buildSysInfoEcData()


/**
** determineDriverLvl
**
** 	Called only when service is authorized, this method will
**	return the current driver level from the driver.name file
**     
**      @return  String representing the current driver level running on 
**               the HMC.   
**/
private String determineDriverLvl()
{
     String driverLvl = "";

     Trace.trace(TRACE_MASKT,"--> SysInfoTowerUtil.determineDriverLvl()");

     driverLvl = openAndReadDriverNameFile();
     // Null means the file was missing or empty, its path could not be found, or opening or
     // reading it failed.
     if (driverLvl == null)
     { 
          driverLvl = "Not available";
     }

     Trace.trace(TRACE_MASKF,"Driver Level = "+driverLvl);

     Trace.trace(TRACE_MASKT,"<-- SysInfoTowerUtil.determineDriverLvl()");

     return(driverLvl);
}

/**
** openAndReadDriverNameFile
**
**	Method will read the first line of the driver.name file for
**	driver level info
**
**	@return line - first line of the file or null 
**/
private String openAndReadDriverNameFile()
{
	String fullFileName = null;

        String line = null;
        long fileLength = 0;
        String filePath = null;

	Trace.trace(TRACE_MASKT,"->openAndReadDriverNameFile");

	//read the driver.name file to get the current 
	//hmc driver level
        try 
        {
           // An HException here is caught at the bottom of this method, and line stays null.
           filePath = BaseFileControl.getFilePath("driver.name");

           Trace.trace(TRACE_MASKF, "filePath for DRIVER_NAME_FILE= "+filePath);

           // No separator is added, so the path must already end with one, e.g. "a/b/" gives
           // "a/b/driver.name".
           fullFileName = filePath + "driver.name";

           Trace.trace(TRACE_MASKF, "fullFileName for DRIVER_NAME_FILE= "+fullFileName);
	
           File driverFile = new File(fullFileName);

           Trace.trace(TRACE_MASKF,"created driverFile object");

	   // A missing, non-regular or zero-length file skips the read and leaves line null.
	   if(driverFile.exists() && driverFile.isFile() && !driverFile.isDirectory()
	      && driverFile.length() > 0)
	   {
              Trace.trace(TRACE_MASKF,"driverFile exists & is a file");

	      fileLength = driverFile.length();

              Trace.trace(TRACE_MASKF,"driverFile length = "+fileLength);

              BufferedReader in  = null;
              BufferedWriter out = null;

              try 
              {
                 in = new BufferedReader(new FileReader(fullFileName));

                 if (in != null)
                 {
                     try
                     {
                         // Only the first line is used. readLine strips the line terminator and
                         // returns null at end of file.
                         if ((line=in.readLine()) != null)
                         {
                            Trace.trace(TRACE_MASKD,"found file entry ["+line+"]");
                         }
                            
                     }//end try
                     catch(IOException ioexc)
                     {
                        Trace.trace(TRACE_MASKF, "Error reading line from file: "+ioexc.getMessage());
                   
                        // Read failures log code 0x51, while failures to open the file log 0x50
                        // below.
                        FrameworkLog fl = new FrameworkLog(logInfo, (short) 0x51, ioexc);
                        fl.log();
                     }
                     
                     if (in != null)
                     {
                         try
                         {
                              // A failed close is ignored; a line already read is still returned.
                              in.close();
                         }
                         catch (IOException ioe)
                         {
                         }
                     }//end if( in !=null

                 }// end if(in ! = null)
		 else
		 {
                    Trace.trace(TRACE_MASKF, "new BufferedReader == null");
		 }

              }// end try
              catch(IOException ioexc)
              {
                 Trace.trace(TRACE_MASKF, "Error creating new BufferedReader for Driver Name file: "+ioexc.getMessage());
		 FrameworkLog fl = new FrameworkLog(logInfo, (short) 0x50, ioexc);
                 fl.log();
              }
           }//end big if
           else
           {
               Trace.trace(TRACE_MASKF,"driver.name file does not exist or is empty");
           }

        }//end try
        catch (HException he)
        {
           Trace.trace(TRACE_MASKF, "Error getting path to driver.name file: "+ he);
        }

        Trace.trace(TRACE_MASKT,"<-openAndReadDriveNameFile");

        // Null on every failure path; the caller maps it to "Not available".
        return(line);
}

}// end Class SysInfoTowerUtil
