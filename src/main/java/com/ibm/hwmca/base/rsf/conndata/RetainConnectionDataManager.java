package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.util.GregorianCalendar;

/**
 * This class provides a single point of reference for 
 * retrieving Retain-available data associated with modem
 * connections. Local references to the Retain data are 
 * kept to a minimum and refreshed as it changes at Retain.
 * From a publicly accessible standpoint, this class is
 * used in a behind-the-scenes capacity providing its service
 * quietly to the connection data classes.
 *
 */

public class RetainConnectionDataManager 
{
  /** Common trace strings. */
  private final static String TRACE_MASKT = "XCDIRPDT";
  private final static String TRACE_MASKF = "XCDIRPDF";
  private final static String TRACE_MASKD = "XCDIRPDD";



  // Refresh every 7 days from startup to catch any updates
  private static final int REFRESH_INTERVAL = 7; 

  // File names for retain files
  private static final String RETAIN_TCPINFO_NAME    = "ACTZCRY.DAT";
  private static final String RETAIN_PHONE_NAME      = "ACTZPHO.DAT";
  private static final String RETAIN_ACCOUNT_NAME    = "ACTZPGRP.DAT";
  private static final String TCPINFO_DATA_NAME      = "actzcry.trm";
  private static final String PHONE_DATA_NAME        = "actzpho.trm";
  private static final String ACCOUNT_DATA_NAME      = "actzpgrp.trm";
  private static final String TCPINFO_STAGING_NAME   = "actzcry.dat";
  private static final String PHONE_STAGING_NAME     = "actzpho.dat";
  private static final String ACCOUNT_STAGING_NAME   = "actzpgrp.dat";
  /**
   * Record lengths per file. Phone and account records are 72 characters, which covers the
   * IspDialInfo offsets up to column 71. Tcp records are 120.
   */
  private static final int RETAIN_TCPINFO_LRECL = 120;
  private static final int RETAIN_PHONE_LRECL   =  72;
  private static final int RETAIN_ACCOUNT_LRECL =  72;

  private static ShadowedFile tcpInfoFile;
  private static ShadowedFile phoneInfoFile;
  private static ShadowedFile accountInfoFile;

  /** Timestamp of when to refresh the file next */
  private static GregorianCalendar refreshNeeded;

  /** Current state of the file refresh */
  private static Integer refreshState;

  /** Flag for the current state of the refresh process. */
  private final static Integer REFRESH_DONE        = new Integer(1);

  /** Flag for the current state of the refresh process. */
  private final static Integer REFRESH_IN_PROGRESS = new Integer(2);

  /** Synchronization object that prevents multiple updates of the data */
  private static Object fileUpdateGate = new Object();


  // This code will execute when this class is first loaded by the JVM
  static
  {
    Trace.trace(TRACE_MASKT,"-> RetainConnectionDataManagerClass()");

    // Set before any refresh() can run, so its state checks never meet null.
    refreshState   = REFRESH_DONE;

    // Each ShadowedFile takes a data name, a staging name, a Retain name and a record length, in
    // that order.
    tcpInfoFile     = new ShadowedFile(TCPINFO_DATA_NAME,TCPINFO_STAGING_NAME,RETAIN_TCPINFO_NAME,RETAIN_TCPINFO_LRECL);
    phoneInfoFile   = new ShadowedFile(PHONE_DATA_NAME,PHONE_STAGING_NAME,RETAIN_PHONE_NAME,RETAIN_PHONE_LRECL);
    accountInfoFile = new ShadowedFile(ACCOUNT_DATA_NAME,ACCOUNT_STAGING_NAME,RETAIN_ACCOUNT_NAME,RETAIN_ACCOUNT_LRECL);

    Trace.trace(TRACE_MASKT,"<- RetainConnectionDataManagerClass()");

  } // end static
  
  /**
   * Disable, default constructor.
   */
  private RetainConnectionDataManager() 
  {
    Trace.trace(TRACE_MASKT,"<> RetainConnectionDataManager()");

  } // end private RetainConnectionDataManager()

  
  /**
   * Update the information stored in the class.
   */
  public static void update() 
  {
    Trace.trace(TRACE_MASKT,"-> RetainConnectionDataManager.update()");

    // Retrieve the current time to check against
    // previously saved timestamps
    GregorianCalendar now = new GregorianCalendar();
    Trace.trace(TRACE_MASKD,"   RetainConnectionDataManager.update() Now: "+
                now.getTime());

    // The first update() always refreshes. Later calls refresh only once the current time is past
    // refreshNeeded.
    if (refreshNeeded == null)
    {
      refresh();

    } // end if (refreshNeeded == null)
    else if (now.after(refreshNeeded)) 
    {
      refresh();

    } // end else if (now.after(refreshNeeded)) 

    Trace.trace(TRACE_MASKT,"<- RetainConnectionDataManager.update() - Next Refresh: "+
                (refreshNeeded == null ? null : refreshNeeded.getTime()));

  } // end /* public static void update() */

  
  /**
   * Update the information stored in the class.
   */
  public static void forceUpdate() 
  {
    Trace.trace(TRACE_MASKT,"-> RetainConnectionDataManager.forceUpdate()");

    // Retrieve the current time to check against
    // previously saved timestamps
    GregorianCalendar now = new GregorianCalendar();
    Trace.trace(TRACE_MASKD,"   RetainConnectionDataManager.forceUpdate() Now: "+
                now.getTime());

    // Refreshes regardless of refreshNeeded, and refresh() still moves the timestamp forward.
    refresh();

    Trace.trace(TRACE_MASKT,"<- RetainConnectionDataManager.forceUpdate() - Next Refresh: "+
                (refreshNeeded == null ? null : refreshNeeded.getTime()));

  } // end /* public static void forceUpdate() */

  
  /**
   * Refresh the phone list data that resides in memory. Maintain
   * state of a refresh and prevent multiple refreshes from occurring
   * simultaneously.
   */
  private static void refresh() 
  {
    Trace.trace(TRACE_MASKT,"-> RetainConnectionDataManager.refresh()");

    // Checking and setting the state in one block lets only one caller proceed. Any other caller
    // returns at once without waiting for that refresh to finish.
    synchronized (fileUpdateGate) 
    {
      if (refreshState.equals(REFRESH_IN_PROGRESS)) 
      {
        // Someone else is refreshing the files, it is
        // OK for us to return quietly at this point
        return;

      } // end if (refreshState.equals(REFRESH_IN_PROGRESS)) 

      // Otherwise OK to continue with refresh processing
      refreshState = REFRESH_IN_PROGRESS;

    } // end synchronized (fileUpdateGate) 

    Trace.trace(TRACE_MASKD,"   RetainConnectionDataManager.refresh() - Starting refresh");

    ShadowedFile[] files = new ShadowedFile[3];
    files[0] = phoneInfoFile;
    files[1] = accountInfoFile;
    files[2] = tcpInfoFile;

    Trace.trace(TRACE_MASKD,"   RetainConnectionDataManager.refresh() - Completing refresh");

    // Save the current time to check when to refresh next
    refreshNeeded = new GregorianCalendar();

    try 
    {
      // Adds REFRESH_INTERVAL days, and the calendar carries into the next month. For example, a
      // refresh on the 28th of a 31-day month is next due on the 4th.
      refreshNeeded.add(GregorianCalendar.DAY_OF_MONTH,REFRESH_INTERVAL);

    } // end try 
    catch (IllegalArgumentException eIAE) 
    {
      // A failed add is only traced, and refreshNeeded then holds the refresh time itself.
      Trace.trace(TRACE_MASKF,"   RetainConnectionDataManager.refresh() - refreshNeeded.add() error");

    } // end catch (IllegalArgumentException eIAE) 

    synchronized (fileUpdateGate) 
    {
      // Reset to done so a later update() can refresh again.
      refreshState = REFRESH_DONE;

    } // end synchronized (fileUpdateGate) 

    Trace.trace(TRACE_MASKT,"<- RetainConnectionDataManager.refresh() Refresh: "+ 
                refreshNeeded.getTime());

  } // end /* static void refresh() */

  
  /**
   * This method is called when a file is refreshed. It lets the
   * class that uses the data of the changed file revalidate or
   * dump its cached values.
    
   * @param file ShadowedFile that has been refreshed.
   */
  static void fileChanged(ShadowedFile file) 
  {
    Trace.trace(TRACE_MASKT,"-> RetainConnectionDataManager.refreshed()");

    Trace.trace(TRACE_MASKD,"   RetainConnectionDataManager.refreshed() - File: "+
                file.getRetainFileName());

    // Compared by identity against the three static instances. Each file notifies only its own
    // consumer, and any other file does nothing.
    if (file == phoneInfoFile) 
    {
      // Phone data update has occurred
      DialConfigInfo.validatePhoneNumbers();
        
    } // end if (file == phoneInfoFile) 

    if (file == tcpInfoFile) 
    {
      // tcp data update has occurred
      RetainTcpConnectionInfo.dumpCache();

    } // end if (file == tcpInfoFile) 

    if (file == accountInfoFile) 
    {
      // account data update has occurred
      RetainIspAccountInfo.dumpCache();

    } // end if (file == accountInfoFile) 

    Trace.trace(TRACE_MASKT,"<- RetainConnectionDataManager.refreshed()");

  } // end /* static void fileChanged(ShadowedFile) */


  /**
   * Returns the values of the TCP data stored in memory at class
   * init-time and re-synched with Retain data.
   * @return String[] containing copies of the retain file record values.
   * @throws HException If anything goes wrong reading the values.
   */
  static String[] getTcpData()
  throws HException
  {
    Trace.trace(TRACE_MASKT,"<> RetainConnectionDataManager.getTcpData()");
    
    return tcpInfoFile.getData();

  } // end /* static String[] getTcpData() */


  /**
   * Returns the values of the Phone data stored in memory at class
   * init-time and re-synched with Retain data. 
   * @return String[] containing copies of the retain file record values.
   * @throws HException If anything goes wrong reading the values.
   */
  static String[] getPhoneData()
  throws HException
  {
    Trace.trace(TRACE_MASKT,"<> RetainConnectionDataManager.getPhoneData()");
    
    return phoneInfoFile.getData();

  } // end /* static String[] getPhoneData() */


  /**
   * Returns the values of the Account data stored in memory at class
   * init-time and re-synched with Retain data. 
   * @return String[] containing copies of the retain file record values.
   * @throws HException If anything goes wrong reading the values.
   */
  static String[] getAccountData()
  throws HException
  {
    Trace.trace(TRACE_MASKT,"<> RetainConnectionDataManager.getAccountData()");
    
    return accountInfoFile.getData();

  } // end /* static String[] getAccountData() */

} // end /* public class RetainConnectionDataManager */
