package com.ibm.as400.ezsetup.interview.ezml;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.Vector;

/**
* This class generates an EZML XML source file for EZSetup.
*/

public class EZMLGenerator 
{

  //Keys and values expected in the framework's map describing the interview
  public static final String  PROP_CONSOLE_TYPE                  = "ConsoleType";
  public static final String    VALUE_CONSOLE_TYPE_TWIN_AX       = "TwinAx";
  public static final String    VALUE_CONSOLE_TYPE_OPS_CONSOLE_LAN = "OpsConsoleLAN";
  public static final String    VALUE_CONSOLE_TYPE_OPS_CONSOLE_DIRECT = "OpsConsoleDirect";
    
  public static final String  PROP_HAVE_UNIVERSAL_CONNECTION    = "HaveUniversalConnection";
  public static final String  PROP_OP_CON_DIRECT_ON_LAN         = "OpConDirectOnLan";
  public static final String  PROP_OS400_PRELOADED               = "OS400Preloaded";
  public static final String  PROP_PC_HAS_INTERNET_CONNECTIVITY = "PCHasInternetConnectivity";
  public static final String  PROP_PERFORMING_MIGRATION          = "PerformingMigration";
  public static final String  PROP_SERVER_NAME                   = "ServerName";
  public static final String  PROP_USING_BRMS                    = "UsingBRMS";
  public static final String    PROP_USING_CONNECT_FOR_ISERIES   = "UsingConnectForiSeries";
  public static final String    PROP_USING_DOMINO                = "UsingDomino";
  public static final String      PROP_USING_EMAIL               = "UsingEMail";
  public static final String      PROP_USING_HTTP                = "UsingHTTP";
  public static final String      PROP_USING_LDAP                = "UsingLDAP";
    
  public static final String  PROP_OS400_VERSION                 = "OS400Version";    
    public static final String    VALUE_OS400VERSION_V5R2          = "V5R2";
    public static final String    VALUE_OS400VERSION_V5R3          = "V5R3";
    
  public static final String VALUE_FALSE = "false";
  public static final String VALUE_TRUE = "true";  

  private Map              map;
  private EZMLLogInterface  log;
  private PrintStream      ps;
  private int              iHowManyNumber = 0;
  private int              fileNumber;
  /**
   * These are the file membership codes stored in Task.fileNumber. Code 0 keeps a task out of both
   * files when two are written. In a single file it is still written with its own include flag.
   */
  private final int        NOT_INCLUDED_FOR_TWO_FILES = 0; 
  private final int        FILEONE_FOR_CONSOLE = 1;
  private final int        FILETWO_FOR_PC_ON_LAN = 2;

 //A task that belongs in both the console file and the file for a PC on the LAN
 private final int        FILE_FOR_CONSOLE_AND_PC_ON_LAN = 3;

  /**
   * This field is shared by the constructor, which attaches page variables to the last task added,
   * and by writeXMLTasks, which uses it as its loop variable.
   */
  Task currentTask;

  private Vector planningAndSetupTasks        = new Vector();
  private Vector networkingAndSecurityTasks   = new Vector();
  private Vector serviceAndSupportTasks       = new Vector();
  private Vector customizingSystemTasks       = new Vector();
  private Vector backupAndTroubleShootingTasks= new Vector();

  /**
   * These defaults stand when the map lacks a key or holds a value getValue rejects. They also
   * appear in the trailing variables of the output.
   */
  private String  ConsoleType                 =  VALUE_CONSOLE_TYPE_OPS_CONSOLE_DIRECT;
  private String  ServerName                  = "";
  private String  OS400Version                = VALUE_OS400VERSION_V5R3;

  /**
   * These are the boolean defaults used when a key is missing or holds anything but true or false
   * in some casing.
   */
  private boolean HaveUniversalConnection     = true;
  private boolean OpConDirectOnLan            = true;
  private boolean OS400Preloaded              = true;
  private boolean PCHasInternetConnectivity   = true;
  private boolean PerformingMigration         = false;
  private boolean UsingBRMS                   = false;
  private boolean UsingConnectForiSeries      = false;
  private boolean UsingDomino                 = false;
  private boolean UsingEMail                  = false;
  private boolean UsingHTTP                   = false;
  private boolean UsingLDAP                   = false;

  /** 
  * Constructor with the framework's map describing the interview to obtain configuration information.
  * @param  map takes in the framework's map describing the interview to obtain configuration information.
  */
  public EZMLGenerator(Map map, EZMLLogInterface log) throws IllegalArgumentException
  {
    this.map = map;
    this.log = log;

    //Check the inputs, make sure they aren't null
    if (this.log == null)
    {
      throw new IllegalArgumentException("The input LogInterface "+
                               " to the EZMLGenerator constructor was null. ");
    }
    if (this.map == null)
    {
      log.addToServiceLog(3,
                          2,
                          "The input map to the EZMLGenerator "+
                                               "constructor was null.");
      
      throw new IllegalArgumentException("The input map "+
                               " to the EZMLGenerator constructor was null. ");
    }


    //Get all the variables describing the interview including if it is a migration
    //or a new installation, and if the user wants to use BRMS or classic save.
    //The server name is only required when not performing a migration.

    ConsoleType = this.getValue(PROP_CONSOLE_TYPE,ConsoleType);
    HaveUniversalConnection = this.getValue(PROP_HAVE_UNIVERSAL_CONNECTION,HaveUniversalConnection);
    OpConDirectOnLan = this.getValue(PROP_OP_CON_DIRECT_ON_LAN,OpConDirectOnLan);
    OS400Preloaded = this.getValue(PROP_OS400_PRELOADED,OS400Preloaded);
    OS400Version = this.getValue(PROP_OS400_VERSION,OS400Version);
    PCHasInternetConnectivity = this.getValue(PROP_PC_HAS_INTERNET_CONNECTIVITY,PCHasInternetConnectivity);
    PerformingMigration =this.getValue(PROP_PERFORMING_MIGRATION,PerformingMigration); 
    UsingBRMS = this.getValue(PROP_USING_BRMS,UsingBRMS);
    UsingConnectForiSeries = this.getValue(PROP_USING_CONNECT_FOR_ISERIES,UsingConnectForiSeries);
    UsingDomino = this.getValue(PROP_USING_DOMINO,UsingDomino);
    UsingEMail = this.getValue(PROP_USING_EMAIL,UsingEMail);
    UsingHTTP = this.getValue(PROP_USING_HTTP,UsingHTTP);
    UsingLDAP = this.getValue(PROP_USING_LDAP,UsingLDAP); 

    // A new installation must name the server, so the one-argument getValue throws out of the
    // constructor when the name is missing or empty. A migration goes through the two-argument
    // getValue, which takes the server name from the map when the key is present. The initial
    // value is kept when the key is missing.
    if (PerformingMigration)
    {
      ServerName = this.getValue(PROP_SERVER_NAME,ServerName);
    }
    else
    {
      ServerName = this.getValue(PROP_SERVER_NAME);
    }
  
    //Use the connection task that matches the console type; the LAN
    //connection is the default.

    String Connection = "com.ibm.as400.opnav.ezcore.EZLANConnectionTask";
    // ConsoleType is always one of the three constants after getValue, and TwinAx keeps the LAN
    // connection default.
    if (ConsoleType.equalsIgnoreCase(VALUE_CONSOLE_TYPE_OPS_CONSOLE_LAN))
    {
      Connection = "com.ibm.as400.opnav.ezcore.EZLANConConnectionTask";
    }
    else if (ConsoleType.equalsIgnoreCase(VALUE_CONSOLE_TYPE_OPS_CONSOLE_DIRECT))
    {
      Connection = "com.ibm.as400.opnav.ezcore.EZOpConConnectionTask";
    }

    //Create flag so if V5R2 is specified these wizards will not be included in the interview
    
    boolean bUseClientServerWizards = false;  //Default to exclude LPP/SF wizards for V5R2
    
    // OS400Version can only be V5R2 or V5R3 after getValue, so the flag ends up true exactly for
    // V5R3.
    if ((OS400Version.equalsIgnoreCase(VALUE_OS400VERSION_V5R2)))
    {
       //Default is to exclude these LPP/SF wizards for V5R2   
    }
    else
    {
       //This OS400 version is V5R3 and bigger so LPP and SF wizards can be included
       bUseClientServerWizards = true;
    }

    // *******************************************************************
    //This section is for the Planning and Setup object collection. 
    // *******************************************************************
    planningAndSetupTasks.add(new Task("PC_PREREQUISITE_CHECK",
      "com.ibm.as400.ezsetup.EZCheckPCPrereqsTask",
      "none",true,FILE_FOR_CONSOLE_AND_PC_ON_LAN));   
    planningAndSetupTasks.add(new Task("SOFTWARE_PC_CAE_SERVICEPACK_INSTALL_CD",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none",true,FILEONE_FOR_CONSOLE));   
    this.currentTask = (Task)planningAndSetupTasks.lastElement();
    // The page variable attaches to whatever task was added last to this vector. Each addVariable
    // has to stay directly after the add of the task it describes, or the page moves onto the
    // wrong step.
    this.currentTask.addVariable("page",
      "info/rzajr/rzajrcdupdate.htm");    
    
    //Install the Information Center on the PC only if the PC has no internet
    //connectivity and the version is not V5R2


    planningAndSetupTasks.add(new Task("SOFTWARE_INFOCENTER_INSTALL_PC",
      "com.ibm.as400.opnav.wzc.EzIcLocalInstallTaskInterface","none",
      ((!PCHasInternetConnectivity)&&(bUseClientServerWizards))
      ,FILE_FOR_CONSOLE_AND_PC_ON_LAN));

    
    // This test uses case-sensitive equals while others ignore case. Both agree because getValue
    // only admits the exact constant spellings.
    planningAndSetupTasks.add(new Task("SYSTEM_CONFIG_CONSOLE_TWINAX",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
      ConsoleType.equals(VALUE_CONSOLE_TYPE_TWIN_AX),FILEONE_FOR_CONSOLE));  
    this.currentTask = (Task)planningAndSetupTasks.lastElement();
    this.currentTask.addVariable("page",
      "info/rzai2/rzai2mst13.htm#HDRCHARBASED");

    planningAndSetupTasks.add(new Task("SYSTEM_CONFIG_MIGRATE_SYSTEM",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none", 
      PerformingMigration,FILEONE_FOR_CONSOLE));  
    this.currentTask = (Task)planningAndSetupTasks.lastElement();
    this.currentTask.addVariable("page","info/rzahc/rzahupgrademigration.htm");

    //BRMS planning information for new installations using BRMS
    planningAndSetupTasks.add(new Task("PLANNING_BACKUP_BRMS_STRATEGY",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
      ((!PerformingMigration) && (UsingBRMS)),FILETWO_FOR_PC_ON_LAN));  
    this.currentTask = (Task)planningAndSetupTasks.lastElement();
    this.currentTask.addVariable("page","info/rzaj1/rzaj1overview.htm");

    // *****************************************************************************
    //This section is for the Networking and Security object collection. 
    //*******************************************************************************

    //File number one is for the console, file number two is for a PC on the LAN.

    //Date and time
    networkingAndSecurityTasks.add(new Task("SYSTEM_DATE_AND_TIME",
      "com.ibm.as400.ezsetup.EZDateTimeTask",Connection,
      (!PerformingMigration),FILEONE_FOR_CONSOLE));  
    //Name and Security
    networkingAndSecurityTasks.add(new Task("SYSTEM_NAME_SYSTEM",
      "com.ibm.as400.ezsetup.EZSetNameSecurityTask",Connection,
      (!PerformingMigration),FILEONE_FOR_CONSOLE));  
    //Admin profiles
    networkingAndSecurityTasks.add(new Task("SYSTEM_ADMIN_PROFILES",
      "com.ibm.as400.ezsetup.EZCreateAdminUsersTask",Connection,
       (!PerformingMigration),FILEONE_FOR_CONSOLE));  
    //Security
    networkingAndSecurityTasks.add(new Task("SYSTEM_SECURITY_CONFIGURATION",
      "com.ibm.as400.opnav.security.krb.EZSecWizardTask",Connection,
      (!PerformingMigration),FILEONE_FOR_CONSOLE));

    //Security settings document, not shown for migrations or for V5R2
    networkingAndSecurityTasks.add(new Task("SYSTEM_SECURITY_SETTINGS_DOCUMENT",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
      ((!PerformingMigration) && (bUseClientServerWizards)),FILEONE_FOR_CONSOLE)); 
    this.currentTask = (Task)networkingAndSecurityTasks.lastElement();
    this.currentTask.addVariable("page",
      "books/c4153006.pdf");
 
    //TCPIP Interface
    networkingAndSecurityTasks.add(new Task("SYSTEM_TCPIP_INTERFACE_CREATION",
      "com.ibm.as400.opnav.internetsetup.TcpipNewInterfaceWizardEZTask",Connection,
      (!PerformingMigration),FILEONE_FOR_CONSOLE));
    //Start TCPIP
    networkingAndSecurityTasks.add(new Task("SYSTEM_TCPIP_SYSTEM_START",
      "com.ibm.as400.ezsetup.EZStartTcpTask",Connection,
      (!PerformingMigration),FILEONE_FOR_CONSOLE));  
    //Store current IP address if connected via OpsConsole or LAN console
    networkingAndSecurityTasks.add(new Task("SYSTEM_STORE_IP_ADDRESS",
      "com.ibm.as400.ezsetup.EZStoreIPAddressTask",Connection,
      (ConsoleType.equals(VALUE_CONSOLE_TYPE_OPS_CONSOLE_LAN)||
      (ConsoleType.equals(VALUE_CONSOLE_TYPE_OPS_CONSOLE_DIRECT))),
      NOT_INCLUDED_FOR_TWO_FILES)); 

   // *******************************************
   //This section is for the Service and Support object collection.
   //*******************************************
                     
   //Register the server

   serviceAndSupportTasks.add(new Task("SYSTEM_SYSTEM_REGISTRATION",
     "com.ibm.as400.opnav.systemregistration.ServiceRegistrationWizard",
      "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
      ((!PerformingMigration) && (bUseClientServerWizards)),FILETWO_FOR_PC_ON_LAN)); 
                                                   
    //Download fixes through universal connection
    serviceAndSupportTasks.add(new Task("SYSTEM_UNIVERSALCONNECTION_CONFIG_PTFDOWNLOAD",
      "com.ibm.as400.opnav.universalconnection.UCWDownloadFixesEZSetup",
      "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
      HaveUniversalConnection && (!PerformingMigration) && 
     (bUseClientServerWizards),FILETWO_FOR_PC_ON_LAN)); 

   //Update the system with fixes

   serviceAndSupportTasks.add(new Task("SYSTEM_UPDATE_SYSTEM",
     "com.ibm.as400.opnav.fixdownload.PTFUpdateWizard",
     "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
      ((!PerformingMigration) && (HaveUniversalConnection || 
     (PCHasInternetConnectivity)) && (bUseClientServerWizards)),FILETWO_FOR_PC_ON_LAN));

   //eSupport
   serviceAndSupportTasks.add(new Task("SYSTEM_SUPPORT_ESUPPORT",
     "com.ibm.as400.mc.xsupport.gui.McgYesExtremeSupportEZTask",
     "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
     (!PerformingMigration),FILETWO_FOR_PC_ON_LAN));

   //Information Center update through universal connection

   serviceAndSupportTasks.add(new Task("SYSTEM_UNIVERSALCONNECTION_CONFIG_INFOUPDATE",
     "com.ibm.as400.opnav.universalconnection.UCWInfoCenterEZSetup",
     "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
     false, //Never included
     FILETWO_FOR_PC_ON_LAN));

   //Collect baseline performance data
   serviceAndSupportTasks.add(new Task("SOFTWARE_PM400_BEGIN_COLLECTION",
       "com.ibm.as400.opnav.wzp.EZPM400TaskInterface",
       "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
       (!PerformingMigration),
       FILETWO_FOR_PC_ON_LAN));
    

   // *******************************************************************
   //This section is for the customizing your system object collection. 
   //*******************************************************************

    //Information Center on the server
    customizingSystemTasks.add(new Task("SOFTWARE_INFOCENTER_INSTALL_SERVER",
      "com.ibm.as400.opnav.wzc.EzIcServerInstallTaskInterface",
      "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
      ((!PerformingMigration) && (bUseClientServerWizards)),FILETWO_FOR_PC_ON_LAN));

    //Install other LPPs and LP Options (LPO)
    customizingSystemTasks.add(new Task("SOFTWARE_LP_INSTALLATION",
                             "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
      ((!PerformingMigration) && (bUseClientServerWizards)),FILETWO_FOR_PC_ON_LAN));

    this.currentTask=(Task)customizingSystemTasks.lastElement();
    this.currentTask.addVariable("page",
      "info/rzahc/rzahcinstallothersw1.htm");                       

    //Connect for iSeries configuration information
    customizingSystemTasks.add(new Task("SOFTWARE_CONNECT_CONFIGURE",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
      ((!PerformingMigration) && (UsingConnectForiSeries)
       && (bUseClientServerWizards)),
      FILETWO_FOR_PC_ON_LAN));
    this.currentTask = (Task)customizingSystemTasks.lastElement();
    this.currentTask.addVariable("page",
      "info/rzald/config.htm");


    // Email configuration information for new installations that are not
    // using Domino or that want email support.
    customizingSystemTasks.add(new Task("SOFTWARE_EMAIL_CONFIGURATION",
     "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
     (!PerformingMigration) && 
       ((!UsingDomino) || (UsingEMail)),FILETWO_FOR_PC_ON_LAN)); 
    // The email step just added is left out for a migration, and for a new installation only when
    // Domino is chosen without email. For example, UsingDomino true and UsingEMail false give
    // false.
    this.currentTask = (Task)customizingSystemTasks.lastElement(); 
    this.currentTask.addVariable("page",
      "info/rzair/rzairconfigem.htm");

    // If install Domino is selected, install and configure the Domino LPPs. 
    customizingSystemTasks.add(new Task("SOFTWARE_DOMINO_INSTALL_CONFIGURE",
      "com.ibm.as400.opnav.wzd.EZDomTaskInterface",
      "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
       ((!PerformingMigration) && (UsingDomino)),
       FILETWO_FOR_PC_ON_LAN));

    // Additional Domino setup information
    customizingSystemTasks.add(new Task("SOFTWARE_DOMINO_ADDITIONAL_SETUP",
      "com.ibm.as400.opnav.ezcore.EZInformationTask",
      "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
      ((!PerformingMigration) && (UsingDomino)),
      FILETWO_FOR_PC_ON_LAN));
    this.currentTask = (Task)customizingSystemTasks.lastElement();
    this.currentTask.addVariable("page",
      "info/rzahs/rzahsmanage.htm");



    // Internet setup
    customizingSystemTasks.add(new Task("SYSTEM_INTERNET_SETUP",
     "com.ibm.as400.opnav.internetsetup.InternetWizardEZTask",
     "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
      ((!PerformingMigration) && ((!UsingDomino) ||(UsingHTTP))),
     FILETWO_FOR_PC_ON_LAN));

    // LDAP directory server configuration
    customizingSystemTasks.add(new Task("SYSTEM_LDAP_CONFIG",
     "com.ibm.as400.opnav.dirsrv.GldCfgSvrWizard",
     "com.ibm.as400.opnav.ezcore.EZLANConnectionTask",
     ((!PerformingMigration) && ((!UsingDomino) ||(UsingLDAP)) &&
       (bUseClientServerWizards)),
     FILETWO_FOR_PC_ON_LAN));

    // HTTP Server configuration information
    customizingSystemTasks.add(new Task("SOFTWARE_HTTP_CONFIG",
     "com.ibm.as400.opnav.ezcore.EZInformationTask",
     "none",
     (!PerformingMigration) && ((!UsingDomino) ||(UsingHTTP)) && 
       (bUseClientServerWizards),FILETWO_FOR_PC_ON_LAN));
    this.currentTask=(Task)customizingSystemTasks.lastElement();
    this.currentTask.addVariable("page",
      "info/rzaie/rzaiemain.htm");


    //**********************************************************************
    //This section is for the backup and troubleshooting object collection.    
    //*********************************************************************
    //Backup information for new installations, using either BRMS 
    //or classic save.
    backupAndTroubleShootingTasks.add(new Task("SYSTEM_BACKUP_BRMS",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
      ((!PerformingMigration) && (UsingBRMS)), FILETWO_FOR_PC_ON_LAN));
    this.currentTask=(Task)backupAndTroubleShootingTasks.lastElement();
    this.currentTask.addVariable("page","info/rzai8/rzai8backup.htm");

    // This step and the BRMS step before it split on UsingBRMS. A new installation gets exactly
    // one backup step, and a migration gets neither.
    backupAndTroubleShootingTasks.add(new Task("SYSTEM_BACKUP_NATIVE",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
      ((!PerformingMigration) && (!UsingBRMS)),FILETWO_FOR_PC_ON_LAN)); 
    this.currentTask=(Task)backupAndTroubleShootingTasks.lastElement();
    this.currentTask.addVariable("page",
      "info/rzaiu/rzaiuintro.htm");       


    //Troubleshooting and Support

    backupAndTroubleShootingTasks.add(new Task("SYSTEM_TROUBLESHOOTING",
      "com.ibm.as400.opnav.ezcore.EZInformationTask","none",
      !PerformingMigration,FILETWO_FOR_PC_ON_LAN)); 
    this.currentTask=(Task)backupAndTroubleShootingTasks.lastElement();
    this.currentTask.addVariable("page",
         "info/rzahgictroub2.htm");
    //Feedback is done via the internet which a customer using LAN console or console
    //may or may not have
    backupAndTroubleShootingTasks.add(new Task("SOFTWARE_FEEDBACK",
      "com.ibm.as400.ezsetup.EZFeedbackFormTask","none",
      PCHasInternetConnectivity,FILETWO_FOR_PC_ON_LAN)); 
  }

  /**
  * @return   returns the number of files that will be written to: two for a
  *           direct OpsConsole that is not on the LAN, otherwise one.
  **/
  public int iHowMany() 
  {
    // This also records the count for writeOutputStream. It is recomputed from fields fixed in the
    // constructor, so repeated calls give the same answer.
    iHowManyNumber = 1; //always be one to write
    // Two files are written only for a direct OpsConsole whose PC is not on the LAN. Every other
    // combination, TwinAx included, writes one file. The case-insensitive test matches getValue,
    // which only admits the exact spelling.
    if (!OpConDirectOnLan && ConsoleType.equalsIgnoreCase(VALUE_CONSOLE_TYPE_OPS_CONSOLE_DIRECT))
    {
      iHowManyNumber = 2;
    }
     return this.iHowManyNumber;
  }

  /**
  * Writes the EZML XML source to an OutputStream.
  * @param  stream takes in the output stream to which the EZML XML source
  *         will be written.
  * @param  fileNumber the file to write, from one to the value returned by iHowMany().
  */
  public void writeOutputStream(OutputStream stream, int fileNumber)   
                                               throws IllegalArgumentException
  {
    this.fileNumber = fileNumber;

    //Compute the number of files if iHowMany() was not called first

    if (iHowManyNumber == 0)
    {
      iHowManyNumber = iHowMany();
      log.addToServiceLog(3,
                          2,
                          "The EZMLGenerator's method writeOutputStream was"+
                          " called before the method iHowMany(), the"+
                          " method was called internally.");
    }
    // The accepted range is 1 to iHowMany() inclusive. With one file only 1 passes; with two
    // files, 1 is the console file and 2 the PC on LAN file.
    if (this.fileNumber < 1)
    {
      log.addToServiceLog(3,
                          2,
                          "The EZMLGenerator's method writeOutputStream expects"+
                          " an integer larger than one.");
      throw new IllegalArgumentException("Method expects an"+
                                         " integer larger than one.");
    }
    if (this.fileNumber > iHowManyNumber)
    {
      log.addToServiceLog(3,
                          2,
                          "The EZMLGenerator's method writeOutputStream expects"+
                          " an integer smaller than the output to the"+
                          " method iHowMany().");
      throw new IllegalArgumentException("Method expects an integer smaller"+
                                         " than the value returned from the"+
                                         " method iHowMany().");
    }

    // A new PrintStream wraps the caller's stream on every call, and the task lists are built once
    // in the constructor. The same generator can therefore write file 1 and then file 2. The
    // stream is not closed here.
    ps = new PrintStream(stream);
    // Writes follow the document structure: the DTD, then physicalsys and logicalsys with sysname,
    // one stepgrp per collection, and the closing tags with the trailing variables. The intro
    // leaves elements open that only writeXMLStandardEnd closes, so these calls must stay in this
    // order.
    this.writeXMLDTD();    
    this.writeXMLStandardIntro();
    //If iHowManyNumber is 2 then OpCon = file 1 and PC = file 2
    this.writeXMLTasks("PLANNING_AND_SETUP",this.planningAndSetupTasks);
    this.writeXMLTasks("NETWORKING_AND_SECURITY",this.networkingAndSecurityTasks);
    this.writeXMLTasks("SERVICE_AND_SUPPORT",this.serviceAndSupportTasks);
    this.writeXMLTasks("CUSTOMIZING_FOR_YOUR_BUSINESS",this.customizingSystemTasks);
    this.writeXMLTasks("BACKUP_AND_TROUBLESHOOTING",this.backupAndTroubleShootingTasks);
    this.writeXMLStandardEnd();
  }  



  //******************************************************************
  // Private Methods
  //******************************************************************
  
  //This method is used to obtain string data field information from the interview
  private String getValue(String variable) throws IllegalArgumentException
  {
    String value = null; 

    boolean hasErrors = true;
    if (map.containsKey(variable))
    {
      // Any value is read through toString. An empty string counts as missing and throws just like
      // an absent key.
      String base = map.get(variable).toString();
      if ( (base != null) && (base.length() > 0) )
      {
        value = base;
        hasErrors = false;
      }
    }
    if (hasErrors)
    {       
       //Write the error to the service log.
       log.addToServiceLog(3,
                       2,
                       "The input map to the EZMLGenerator "+
                       "constructor did not contain the variable "+variable+" "+
                       "or it did not have a valid value.");
      throw new IllegalArgumentException("The input map "+
                               "to the EZMLGenerator constructor did not contain "+
                               "the variable "+variable+" or it did not have "+
                               "a valid value.");
    }
    return value;
  }

  //Returns the default if the variable does not exist in the interview map
  //or does not have a correct value. Only the server name, console type and
  //OS/400 version are taken from the map.
  
 private String getValue(String variable,String defaultValue)
  {
    String value = defaultValue;
    boolean hasErrors = true;
    
    if (map.containsKey(variable))
   {
     String base = map.get(variable).toString();
     if (variable != null)
      {                                                                                         
        // For the server name a present key counts as no error, and its value is read from the
        // map.
        if (variable.equals(PROP_SERVER_NAME))
        {
          value = base;
          hasErrors = false;
        }
        else if (variable.equals(PROP_CONSOLE_TYPE))  
        {
          // These comparisons are case-sensitive, so "twinax" is rejected, logged and replaced by
          // the default. Any variable other than these three always logs and returns the default.
          if ( (base.equals(VALUE_CONSOLE_TYPE_TWIN_AX)) 
            || (base.equals(VALUE_CONSOLE_TYPE_OPS_CONSOLE_LAN))
            || (base.equals(VALUE_CONSOLE_TYPE_OPS_CONSOLE_DIRECT)) 
            )
          {
            value = base;
            hasErrors = false;
          }
        } 
        else if (variable.equals(PROP_OS400_VERSION))  
        {
          if ( (base.equals(VALUE_OS400VERSION_V5R2)) 
            || (base.equals(VALUE_OS400VERSION_V5R3)) 
            )
          {
            value = base;
            hasErrors = false;
          }
        }                            
      }
   }
    if (hasErrors)
    {     
      log.addToServiceLog(3,
                          2,
                          "The input map to the EZMLGenerator "+
                          "constructor did not contain the variable "+
                          variable+" or a correct string value.  Its "+
                          "default value was used.");
    }
    return value;
  }
   
  //This method is used to obtain boolean field information from the interview
  private boolean getValue(String variable,boolean defaultValue)
  {
    //Any casing of true or false is accepted. If the variable is missing
    //or has another value, the default is kept and an error is logged.
    boolean value = defaultValue; 
    boolean hasErrors = true;              
    if (map.containsKey(variable))
    {
      String base = map.get(variable).toString();

      // "TRUE" or "False" are accepted. "yes", "1" or an empty string keep the default and log an
      // error.
      if (base.equalsIgnoreCase(VALUE_FALSE))
      {
        value = false;
        hasErrors = false;
      }
      else if (base.equalsIgnoreCase(VALUE_TRUE))
      {
        value = true;
        hasErrors = false;
      }
    }
    if (hasErrors)
    {
      //Keep the default value and write the error to the service log.
      log.addToServiceLog(3,
                          2,
                          "The input map to the EZMLGenerator "+
                          "constructor did not contain the variable "+
                          variable+" or a valid boolean value.  Its "+
                          "default value was used.");
    }
    return value;
  }
 
  //**************************************************************
  // Write out the EZML to the output stream
  //*****************************************************************

  private void writeXMLDTD()
  {
    int tabs = 0;  //number of inside tabs
    indentAndWrite(tabs,"<?xml version=\"1.0\"?>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!DOCTYPE note [");
    indentAndWrite(tabs,"<!-- ************************ START OF DTD ************************** -->");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!-- EZML.dtd"); 
    indentAndWrite(tabs,"        Author: Alex Sample");
    indentAndWrite(tabs,"        Date: 05/11/2001");
    indentAndWrite(tabs,"        Version: 1.0 -->");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--Entities-->");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--Contains the current version of this document and is based on the release of OS/400-->");
    indentAndWrite(tabs,"<!ENTITY version \"1.0\">");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!-- ********** Elements *************** -->");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!-- A physical system represents a single iSeries server that may or may not have multiple logical systems (Logical partitions) -->");
    indentAndWrite(tabs,"<!ELEMENT physicalsys (physysdesc?, logicalsys+, variable*)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--A name or short description of the physical system-->");
    indentAndWrite(tabs,"<!ELEMENT physysdesc (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--A logical system includes a system name, text describing the system (EX: Domino mail server) and a group of steps-->");
    indentAndWrite(tabs,"<!ELEMENT logicalsys (sysname, sysdesc?, variable*, stepgrp+)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--System name-->");
    indentAndWrite(tabs,"<!ELEMENT sysname (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--A description of the system or server (EX: Domino mail server)-->");
    indentAndWrite(tabs,"<!ELEMENT sysdesc (#PCDATA)>"); 
    indentAndWrite(tabs,""); 
    indentAndWrite(tabs,"<!--A group of steps includes a label and the steps -->");
    indentAndWrite(tabs,"<!ELEMENT stepgrp (label, step+)>");
    indentAndWrite(tabs,""); 
    indentAndWrite(tabs,"<!--Description of the group of steps (EX: Connection steps)-->"); 
    indentAndWrite(tabs,"<!ELEMENT label (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--A step includes a resourceID, optional string resources, a class name that will launch it a type of connection, optional parameters, and a flag to include it in the framework.-->");
    indentAndWrite(tabs,"<!ELEMENT step (resourceID, resource*, classname, connectiontype, variable*, include)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--An ID used to look up resources associated with this step to display in UI, such as name, description and estimated time-->");
    indentAndWrite(tabs,"<!ELEMENT resourceID (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--This element is only used if we know the resources aren't included in the framework. For example a wizard included between releases wouldhave to include 3 resource elements; label, description, and estimated time.-->");
    indentAndWrite(tabs,"<!ELEMENT resource (name, value)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--The classname used to launch the step-->");
    indentAndWrite(tabs,"<!ELEMENT classname (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--The type of connection being used (EX: LAN)-->");
    indentAndWrite(tabs,"<!ELEMENT connectiontype (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!-- General information that could be included in a databean, such as answers to interview questions, parameters, or enviroment variables. EX: name = \"Internet Connection\" value = \"True\"-->");
    indentAndWrite(tabs,"<!ELEMENT variable (name, value)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--A general short (one word) variable name-->");
    indentAndWrite(tabs,"<!ELEMENT name (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--A value associated with a name-->");
    indentAndWrite(tabs,"<!ELEMENT value (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!--A boolean value indicating whether or not this step is to be included in the framework-->");
    indentAndWrite(tabs,"<!ELEMENT include (#PCDATA)>");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<!-- ************************ END OF DTD ************************** -->");
    indentAndWrite(tabs,"]>");
    indentAndWrite(tabs,"");
  }

  private void writeXMLStandardIntro()
  {
    int tabs = 0;    //number of outside tabs
    indentAndWrite(tabs,"");
    indentAndWrite(tabs,"<physicalsys>");
    indentAndWrite(tabs+1,"<logicalsys>");
    // This is written once per file. A migration writes the initial ServerName value here only
    // when the map lacks the server name.
    indentAndWrite(tabs+2,"<sysname>"+ServerName+"</sysname>");
  }

  private void writeXMLTasks(String tasktype,Vector vector)
  {  
    // Two levels sit outside each stepgrp: physicalsys at 0 and logicalsys at 1.
    int tabs = 2; //number of tabs to write
    indentAndWrite(tabs,"<stepgrp>");
    indentAndWrite(tabs+1,"<label>"+tasktype+"</label>");
    //1 = a single file, 2 = the console file of two, 3 = the PC on LAN file of two
    int fileWrite = 0;
    // fileWrite folds the file count and the requested file into one code: 1 for a single file, 2
    // for the console file of two, 3 for the PC on LAN file of two. With two files, fileNumber 1
    // gives 2 and fileNumber 2 gives 3.
    if (iHowManyNumber == 1)
    {
      fileWrite = 1;
    }
    else if (this.fileNumber == 1)
    {
      fileWrite = 2;
    }
    else 
    {
      fileWrite = 3;
    }

    for(int i = 0; i < vector.size(); i++)
    {
      this.currentTask = (Task)vector.get(i);
      // Child elements are written in the order the DTD gives for step: resourceID, resource*,
      // classname, connectiontype, variable*, include. Reordering these writes breaks that content
      // model.
      indentAndWrite(tabs+1,"<step>");
      indentAndWrite(tabs+2,"<resourceID>"+this.currentTask.getResourceID()+"</resourceID>");
      Vector tempVector = this.currentTask.getResources();
      // Resources are stored flat as name, value, name, value, so this loop steps by two and reads
      // j and j+1. The != test needs the size to stay even, which holds because addResource always
      // adds both halves together.
      for(int j = 0; j != tempVector.size(); j += 2)
      {
        indentAndWrite(tabs+2,"<resource>");
        indentAndWrite(tabs+3,"<name>"+(String)tempVector.get(j)+"</name>");
        indentAndWrite(tabs+3,"<value>"+(String)tempVector.get(j+1)+"</value>");
        indentAndWrite(tabs+2,"</resource>");
      }  
      indentAndWrite(tabs+2,"<classname>"+this.currentTask.getClassName()+"</classname>");
     
      // Use the OpsConsole connection in the console file and the LAN
      // connection in the PC file, unless the task needs no connection

      if ( (fileWrite == 2) && 
        (!(this.currentTask.getConnectionType().equals("none"))))
      {
        indentAndWrite(tabs+2,"<connectiontype>com.ibm.as400.opnav.ezcore.EZOpConConnectionTask</connectiontype>");
      }
      else if ( (fileWrite == 3) && 
        (!(this.currentTask.getConnectionType().equals("none"))))
      {
        indentAndWrite(tabs+2,"<connectiontype>com.ibm.as400.opnav.ezcore.EZLANConnectionTask</connectiontype>");
      }
      else
      {
        indentAndWrite(tabs+2,"<connectiontype>"+this.currentTask.getConnectionType()+"</connectiontype>"); 
      }

      Vector variablesVector = this.currentTask.getVariables();
      // Variables use the same flat name/value layout as resources. addVariable keeps the size
      // even, which this != loop needs in order to stop.
      for(int j = 0; j != variablesVector.size(); j += 2)
      {
        this.writeVar(tabs+2,(String)variablesVector.get(j),(String)variablesVector.get(j+1));
      }

      boolean includeValue;
      // In single-file mode the task's file membership is ignored and only its own include flag
      // counts. In two-file mode a task is included only if its flag is true and it belongs to
      // that file. Console tasks appear in file 1, PC tasks in file 2, and tasks marked for both
      // appear in either. Tasks marked NOT_INCLUDED_FOR_TWO_FILES appear in neither.
      if (fileWrite == 1)  //A single file
      {
        includeValue = this.currentTask.getInclude();
      }
      else if (fileWrite == 2) //The console file of two
      {
        //Only tasks for the console or for both files are included
        if (this.currentTask.getFileNumber() == FILEONE_FOR_CONSOLE)
        {
          includeValue = this.currentTask.getInclude();
        }
        else if (this.currentTask.getFileNumber() == FILETWO_FOR_PC_ON_LAN)
        {
          includeValue = false;
        }
        else //not 1 for console and 2 for PC:
        {
          if (this.currentTask.getFileNumber() != FILE_FOR_CONSOLE_AND_PC_ON_LAN)
          {
            includeValue = false;
          }
          else
          {
            includeValue = (this.currentTask.getInclude());
          }
        }
      }
      else  //The PC on LAN file of two
      {
        if (this.currentTask.getFileNumber()== FILEONE_FOR_CONSOLE)
        {
          includeValue = false;
        }
        else //not 1 for console:
        {
          if ( (this.currentTask.getFileNumber() != FILETWO_FOR_PC_ON_LAN) &&
               (this.currentTask.getFileNumber() != FILE_FOR_CONSOLE_AND_PC_ON_LAN) )
          {
            includeValue = false;
          }
          else
          {
            includeValue = (this.currentTask.getInclude());
          }
        }
      }
      indentAndWrite(tabs+2,"<include>"+includeValue+"</include>");
       
      indentAndWrite(tabs+1,"</step>");     
    }
    indentAndWrite(tabs,"</stepgrp>");
  }
  
  private void writeXMLStandardEnd()
  {
    int tabs = 0;    //number of outside tabs
    indentAndWrite(tabs,"");
    // logicalsys is closed before the variables are written, so they land in physicalsys after
    // logicalsys. That is what its content model (physysdesc?, logicalsys+, variable*) requires.
    indentAndWrite(tabs+1,"</logicalsys>");

    tabs = 2;
    // These trailing variables echo the values actually used, defaults included, so the output
    // shows what the include flags were computed from.
    this.writeVar(tabs,"EZML Version","1.0"); 
    this.writeVar(tabs,"EZMLGenerator Version","1.0");
    this.writeVar(tabs,"ConsoleType",ConsoleType);
    this.writeVar(tabs,"HaveUniversalConnection",HaveUniversalConnection);
    this.writeVar(tabs,"OpConDirectOnLan",OpConDirectOnLan);
    this.writeVar(tabs,"OS400Preloaded",OS400Preloaded);
    this.writeVar(tabs,"OS400Version",OS400Version);
    this.writeVar(tabs,"PCHasInternetConnectivity",PCHasInternetConnectivity);
    this.writeVar(tabs,"PerformingMigration",PerformingMigration);
    this.writeVar(tabs,"ServerName",ServerName);
    this.writeVar(tabs,"UsingBRMS",UsingBRMS);
    this.writeVar(tabs,"UsingConnectForiSeries",UsingConnectForiSeries);
    this.writeVar(tabs,"UsingDomino",UsingDomino);
    this.writeVar(tabs,"UsingEMail",UsingEMail);
    this.writeVar(tabs,"UsingHTTP",UsingHTTP);
    this.writeVar(tabs,"UsingLDAP",UsingLDAP);


    tabs = 0;
    indentAndWrite(tabs,"</physicalsys>");
  }
                                              
   //*********************************************************
   //These helper methods aid the writing process to the output stream.
   //*********************************************************
   
   private void indentAndWrite(int tabs, String string)
   {
     // Each level is five spaces, so a step's children at tabs 4 are indented twenty spaces.
     String spaces = "     ";  //5 spaces
     for(int i = 0; i < tabs; i++)
     {
        this.ps.print(spaces);
     }
     this.ps.println(string);
   }

   private void writeVar(int tabs, String name,String value)
   {
     this.indentAndWrite(tabs,"<variable>");
     this.indentAndWrite(tabs+1,"<name>"+name+"</name>");
     this.indentAndWrite(tabs+1,"<value>"+value+"</value>");
     this.indentAndWrite(tabs,"</variable>");
   } 

   private void writeVar(int tabs, String name, boolean value)
   {
     this.indentAndWrite(tabs,"<variable>");
     this.indentAndWrite(tabs+1,"<name>"+name+"</name>");
     this.indentAndWrite(tabs+1,"<value>"+value+"</value>");
     this.indentAndWrite(tabs,"</variable>");
   }  

   //******************************************************
   //This private class is used to contain all of the attributes
   //for this a task in a stepgrp
   //******************************************************

   private class Task
   {
     private String          resourceID;
     private String          className; 
     private String          connectionType;
     private boolean         include;
     private int             fileNumber; //the file or files this task belongs to
     private Vector          resources, variables;

     /**
      * include is fixed here. writeXMLTasks may force it to false for one file of two, but never
      * to true.
      */
     private Task(String resourceID,String className, 
                  String connectionType,boolean include,int fileNumber)
     {
       this.resourceID = resourceID;
       this.className = className;
       this.connectionType = connectionType;
       this.include = include;
       this.fileNumber = fileNumber;

       //resources variable name,value; resources name, value  
       //variables variable name, value; variable name, value...

       //instantiate these vectors so you don't have to test for null as you add objects     
       resources = new Vector(6,2);
       // The vector starts with room for one name/value pair and grows by one pair at a time.
       variables = new Vector(2,2);
     }

      private String getResourceID()              { return this.resourceID;}
      private String getClassName()              { return this.className;}
      private String getConnectionType()         { return this.connectionType;}
      private boolean  getInclude()              { return this.include;}
      private int getFileNumber()                { return this.fileNumber;}
      private Vector  getResources()              { return this.resources;}
      /**
       * Name and value are always added as a pair, which keeps the size even for the stepping
       * loops in writeXMLTasks.
       */
      private void    addResource(String name, String value)
      {
        this.resources.add(name);
        this.resources.add(value);
      }
      private Vector  getVariables()              { return this.variables;}
      /**
       * This has the same pairing rule as addResource, and writeXMLTasks relies on it for
       * variables.
       */
      private void    addVariable(String name, String value)
                      {
                       this.variables.add(name);
                       this.variables.add(value);
                      }
    }  //END OF TASK INNER CLASS


    /**
    * The getCopyright() method returns the copyright
    * notice for the class.
    * @return The copyright notice String constant.
    **/

   private static String getCopyright() { return
      "(C)Copyright IBM Corp. 2000, 2002"; }   

}  //END OF MAIN CLASS
