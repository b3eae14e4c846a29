/*
 * Acts as the single remote support facility: it restores a persisted map of request ids and two
 * enable flags, reads handler XML files and a credential properties file, and turns them into
 * handler registrations and public static settings that other classes read. Requests are created
 * through newRequestInstance and recorded in the persisted map. Their progress arrives through
 * requestChanged, which moves them between a waiting list and an active list and numbers each
 * change. A lazily started daemon thread pushes those numbered changes to RequestQueueListeners.
 * getQueuedRequests hands a listener a snapshot of both lists and records the event number it
 * reflects, so later delivery skips events the snapshot already contains.
 */
package com.ibm.hwmca.base.rsf;

import com.ibm.hwmca.base.rsf.handlers.BaseRsfHandler;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequest;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestImpl;
import com.ibm.hwmca.base.rsf.sas.ChangePasswordSchedulable;
import com.ibm.hwmca.base.rsf.sas.CredentialUtils;
import com.ibm.hwmca.base.rsf.util.FtService;
import com.ibm.hwmca.base.rsf.util.RqService;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.fcs.MachineId;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.rbf.HandlerAlreadyRegisteredException;
import com.ibm.hwmca.fw.rbf.HandlerNotRegisteredException;
import com.ibm.hwmca.fw.rbf.RbfManager;
import com.ibm.hwmca.fw.rbf.RbfRequest;
import com.ibm.hwmca.fw.rbf.RbfRequestId;
import com.ibm.hwmca.fw.rbf.RbfRequestType;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RequestQueueListener;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfRequestBody;
import com.ibm.hwmca.fw.util.HThreadGroup;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

 /**
  * Only getBaseRsf constructs it, so one instance owns the queues, listeners and persisted state.
  * Most settings read during init are stored in public static fields rather than on the instance.
  */
 public class BaseRemoteSupportFacility implements RemoteSupportFacility {
   
   static private final String TRACE_MASKT = "XRSFBIMT";
   static private final String TRACE_MASKF = "XRSFBIMF";
   static private final String TRACE_MASKD = "XRSFBIMD";
   
   static private final String DFC_CONFIG_ID = "basersfimpl";
   static private final String HANDLER_PREFIX = "handler_";
   static private final String CONFIG_SUFFIX = ".xml";
   
   static private final String credential_props_filename = "credentialInfo.props";
   
   static private final String LEGACY_BACKUP = "CREDENTIAL_LEGACY_BACKUP";
   static private final String CONFIGURED_CREDENTIAL_RETRIES = "CREDENTIAL_RETRIES";
   static private final String DEFAULT_CUSTOMER_INFO = "DEFAULT_CUSTOMER_INFO";
   static private final String TEST_FLAG = "TEST_FLAG";
   
   private static BaseRemoteSupportFacility baseRsf = null;
 
   /**
    * Holds one HandlerData for each handler file that parsed fully. It is read and changed only
    * under handlersLock, and registerHandlers may remove request types from the entries.
    */
   private List handlers = new ArrayList();
   private Object handlersLock = new Object();
   
   /**
    * Set exactly once in init, either restored from the persistence manager or freshly created, so
    * it is not null afterwards. Writers change it under the instance lock and then call persist.
    */
   Persistent persistentData = null;
   
   /**
    * Both lists hold RsfRequest objects and change only inside requestChanged under queueLock,
    * which moves requests from waiting to active and removes them when they finish.
    */
   private List waitingRequests = new LinkedList();
   private List activeRequests = new LinkedList();
   
   /**
    * When true, init empties the restored request map right after reading it.
    */
   private boolean clearRequests = false;
   
   private Object queueLock = new Object();
   /**
    * Holds ListenerEntry objects. Entries compare by listener reference, so a listener is held at
    * most once however often it registers.
    */
   private List queueListeners = new ArrayList();
   private Object listenerLock = new Object();
   
   private static final int numEventTypes = 5;
   /**
    * Indexed by the EVENT_ constants below, so the order of names must match their values.
    * deliverEvents uses this array's length to reject an unknown type.
    */
   private static final String eventNames[] = {"addedToWaiting", "removedFromWaiting", "requestChanged", "movedFromWaitingToActive", "removedFromActive"};
   private static final int EVENT_ADDED_TO_WAITING = 0;
   private static final int EVENT_REMOVED_FROM_WAITING = 1;
   private static final int EVENT_REQUEST_CHANGED = 2;
   private static final int EVENT_MOVED_FROM_WAITING_TO_ACTIVE = 3;
   private static final int EVENT_REMOVED_FROM_ACTIVE = 4;
   /**
    * Raised by one before each event is built, under queueLock, so the first event is number 1. A
    * listener's entry stores the value current when it took its snapshot, and only events numbered
    * above it are delivered.
    */
   private int eventSN = 0;
   
   /**
    * FIFO of EventData guarded by eventLock. eventThread is null whenever no delivery thread is
    * running, and fireEvent starts a new one in that case.
    */
   private LinkedList eventQueue = new LinkedList();
   private Thread eventThread;
   private Object eventLock = new Object();
   private static final int idleTimeout=60; // seconds
   
   static final String PERSISTENCE_NAME = "com.ibm.hwmca.base.rsf.BaseRsfImpl";
   public static final String IMPL_ID = "com.ibm.hwmca.base.rsf.BaseRsfImpl";
   
   /**
    * Reason codes passed to requestChanged. The code compares them by value, so they must stay
    * distinct.
    */
   public static final int REQUEST_SUBMITTED = 0;
   public static final int REQUEST_HANDLING = 1;
   public static final int REQUEST_PROCESSING_RESULT = 2;
   public static final int REQUEST_DONE = 3;
   
   /**
    * Request types owned by IMPL_ID at version 0. init uses them as keys in credentialStores.
    */
   public static final RbfRequestType eservZType0 = new RbfRequestType(IMPL_ID,"eserv",0);
   public static final RbfRequestType retainZType0 = new RbfRequestType(IMPL_ID,"zpap",0);
   public static final RbfRequestType retainIPType0 = new RbfRequestType(IMPL_ID,"ipap",0);
   public static final RbfRequestType retainSSType0 = new RbfRequestType(IMPL_ID,"spap",0);
   public static final RbfRequestType sdrType0 = new RbfRequestType(IMPL_ID,"sdr",0);
   public static final RbfRequestType retainZPIType0 = new RbfRequestType(IMPL_ID,"zpi",0);
   public static final RbfRequestType phoneListType0 = new RbfRequestType(IMPL_ID,"phlist",0);
   public static final RbfRequestType systemAuthType0 = new RbfRequestType(IMPL_ID,"sysauth",0);
   
   /**
    * These three names refer to the very same object as retainZType0, not to copies. baseType is
    * the type used to look up potential call-home servers.
    */
   public static final RbfRequestType baseType = retainZType0;
   public static final RbfRequestType eservType0 = retainZType0;
   public static final RbfRequestType retainType0 = retainZType0;
   
   public static final String STORAGE_TO_SDR = "ssdr";
   public static final String STORAGE_TO_IP_RETAIN = "sipap";
   public static final String STORAGE_TO_Z_RETAIN = "szpap";
   public static final String OPTICAL_DEVICE = "opap";
   
   /**
    * Maps a request type to a credential store class name, or to null when no class is given. init
    * fills it after the properties file is read, whatever happened while reading that file.
    */
   public static HashMap credentialStores = new HashMap();
   public static boolean legacyBackup = false;
   
   /**
    * Defaults to 3, and the CREDENTIAL_RETRIES property overrides it when it parses as an integer.
    */
   public static int allowedConsecutiveCredentialFailures = 3;
   public static int consecutiveCredentialFailures = 0;
   
   public static String firmwareRelease = "001";
   
   public static boolean brokerRequests = true;
   
   public static String testFlag = "";
   
   public static String lastCredentialStoreImpl = null;
   
   public static boolean testRQ = false;
   /**
    * Ten seconds expressed in milliseconds: 10*1000 = 10000.
    */
   public static int testWait = 10*1000;  // 10 seconds 
   
   /**
    * Private, so instances come only from getBaseRsf. All setup, including file and persistence
    * I/O, runs inside init before this returns.
    */
   private BaseRemoteSupportFacility(){
       
       init();
       
       Trace.trace(TRACE_MASKT,"<> BaseRemoteSupportFacility()");
   }
   
   /**
    * Steps run in a fixed order. Persisted state comes first because registering handlers depends
    * on its serverEnabled flag. Handler files come next, because registerHandlers walks the list
    * they fill. Then the properties and the credential store table, then registration and the two
    * services. A failure while reading a file or the properties is traced and skipped. An
    * exception anywhere else stops the remaining steps, but the instance is still built.
    */
   private void init(){
       
       Trace.trace(TRACE_MASKT,"-> init()");
       
       PersistenceManager persMgr = PersistenceManager.getPersistenceManager();

       // When nothing is stored under the name, or the read fails, a new Persistent takes its
       // defaults: call home enabled, server disabled and an empty request map.
       if( persMgr.contains(PERSISTENCE_NAME) ){
           try {
               persistentData = (Persistent) persMgr.read(PERSISTENCE_NAME);
               if( clearRequests )
                   persistentData.rbfRequests.clear();
           }
           catch(PersistenceException pe){
               String desc = "Exception restoring persistent data:\n" + getStackTrace(pe);
               Trace.trace(TRACE_MASKF,desc);
               
               persistentData = new Persistent();
           }
       }
       else {
           String desc = "Persistent data " + PERSISTENCE_NAME + " unavailable";
           Trace.trace(TRACE_MASKF,desc);
           
           persistentData = new Persistent();
       }
       
       try {
           // The directory named by DFC_CONFIG_ID holds both the handler files and the credential
           // properties file.
           String configPath = BaseFileControl.getFilePath(DFC_CONFIG_ID);
           
           Trace.trace(TRACE_MASKF,"Base rsf config path="+configPath);

           ConfigXmlHandler cfgHandler = new ConfigXmlHandler(this);
           // File.listFiles returns null when the path is not a readable directory, which the
           // branch below reports instead of failing. The filter keeps only names of the form
           // handler_*.xml.
           File[] handlerFiles = new File(configPath).listFiles(new HandlerFileFilter());
           
           if( handlerFiles != null ){
        	   for( int i=0; i<handlerFiles.length; ++i ){
        		   Trace.trace(TRACE_MASKF,"Handler file="+handlerFiles[i]);
        		   
        		   // Each file has its own try, so a file that fails to parse or names a missing
        		   // class is traced and left out while the rest still load. Only a fully parsed
        		   // HandlerData reaches the handlers list.
        		   try {
        			   FileReader reader = new FileReader(handlerFiles[i]);
        			   HandlerData handlerData;
        			   // The finally closes the reader even when the parse throws. The exception
        			   // then still reaches the per-file catch.
        			   try {
        				   handlerData = cfgHandler.parseHandlerXML(reader);
        			   }
        			   finally {
        				   reader.close();
        			   }
        			   
        			   synchronized( handlersLock ){
        				   handlers.add(handlerData);
        			   }
        			   
        			   String desc = "Successfully configured " + handlerData.handlerClassName;
        			   Trace.trace(TRACE_MASKF,desc);
        		   }
                   catch(Exception e){
                       String desc = "Exception processing RSF configuration " + handlerFiles[i] + ":\n" + getStackTrace(e);
                       Trace.trace(TRACE_MASKF,desc);
                   }
               }
           }
           else{
        	   Trace.trace(TRACE_MASKF,"No handler configuration files found");
           }

           //Read in properties for credential store
           File propsFile = new File(configPath, credential_props_filename);
           Properties props = new Properties();
           try {
        	   String credentialRetries;
        	   FileInputStream propsIn = new FileInputStream(propsFile);
        	   try {
        		   props.load(propsIn);
        	   }
        	   finally {
        		   propsIn.close();
        	   }
   			
   			String credentialLegacyBackup = props.getProperty(LEGACY_BACKUP);
   			Trace.trace( TRACE_MASKF, "BaseRemoteSupportFacility: CREDENTIAL_LEGACY_BACKUP='" + credentialLegacyBackup + "'");
               // Only "true" or "false", in any letter case, changes the flag. Any other text is
               // traced and ignored, and an absent key leaves the default unchanged. The other
               // boolean settings below follow the same rule.
               if (credentialLegacyBackup != null) {
                   if (credentialLegacyBackup.equalsIgnoreCase("false")) {
                       legacyBackup = false;
                   }
                   else if (credentialLegacyBackup.equalsIgnoreCase("true")) {
                       legacyBackup = true;
                   }
                   else {
                       Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: invalid value for CREDENTIAL_LEGACY_BACKUP" );
                   }
               }
               
               credentialRetries = props.getProperty(CONFIGURED_CREDENTIAL_RETRIES);
               Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: CREDENTIAL_RETRIES='" + credentialRetries + "'" );
               // For example, "5" sets the limit to 5, while "five" throws NumberFormatException,
               // which is traced and leaves the limit at 3.
               if( credentialRetries != null ){
                   try {
                	   allowedConsecutiveCredentialFailures = Integer.parseInt(credentialRetries);
                   }
                   catch(NumberFormatException e){
                	   Trace.trace(TRACE_MASKF,"BaseRemoteSupportFacility: CREDENTIAL_RETRIES not an integer, default used");

                   }
               }
               String credentialTestData = props.getProperty(DEFAULT_CUSTOMER_INFO);
               
   			Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: DEFAULT_CUSTOMER_INFO='" + credentialTestData + "'" );
               // Switches CredentialUtils.credentialDataTest by the same true/false rule.
               if (credentialTestData != null) {
                   if (credentialTestData.equalsIgnoreCase("false")) {
                	   CredentialUtils.credentialDataTest = false;
                   } else if (credentialTestData.equalsIgnoreCase("true")) {
                	   CredentialUtils.credentialDataTest = true;
                   } else {
                	   Trace.trace(TRACE_MASKF,"BaseRemoteSupportFacility: invalid value for DEFAULT_CUSTOMER_INFO");
                   }
               }
               
               String releaseNo = props.getProperty("FIRMWARE_RELEASE_LEVEL");
               
			Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: FIRMWARE_RELEASE_LEVEL='" + releaseNo + "'" );
               // The text is stored unchanged, with no check on its form. Without the key the
               // value stays "001".
               if( releaseNo != null )
                   firmwareRelease = releaseNo;
               
               String doPasswordRetry = props.getProperty("CHANGE_PASSWORD_RETRY");
               
			Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: CHANGE_PASSWORD_RETRY='" + doPasswordRetry + "'" );
               // Sets ChangePasswordSchedulable.retryError.
               if( doPasswordRetry != null ){
                   if (doPasswordRetry.equalsIgnoreCase("false")) {
                	   ChangePasswordSchedulable.retryError = false;
                   }
                   else if (doPasswordRetry.equalsIgnoreCase("true")) {
                	   ChangePasswordSchedulable.retryError = true;
                   }
                   else {
                       Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: invalid value for CHANGE_PASSWORD_RETRY" );
                   }
               }
               
               String displayChangePassword = props.getProperty("CHANGE_PASSWORD_DISPLAYABLE");
               
			Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: CHANGE_PASSWORD_DISPLAYABLE='" + displayChangePassword + "'" );
               // Sets ChangePasswordSchedulable.canDisplay.
               if( displayChangePassword != null ){
                   if (displayChangePassword.equalsIgnoreCase("false")) {
                	   ChangePasswordSchedulable.canDisplay = false;
                   }
                   else if (displayChangePassword.equalsIgnoreCase("true")) {
                	   ChangePasswordSchedulable.canDisplay = true;
                   }
                   else {
                       Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: invalid value for CHANGE_PASSWORD_DISPLAYABLE" );
                   }
               }

           String changePassword = props.getProperty("CHANGE_PASSWORD_FREQUENCY");
           Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: CHANGE_PASSWORD_FREQUENCY='" + changePassword + "'" );
           // The value is parsed as an integer into CredentialUtils.changePasswordFrequency. Text
           // that is not an integer keeps whatever value CredentialUtils already holds.
           if (changePassword != null) {
                try {
                	CredentialUtils.changePasswordFrequency = Integer.parseInt(changePassword);
                } catch (NumberFormatException e) {
                	Trace.trace(TRACE_MASKF,
                               "BaseRemoteSupportFacility: CHANGE_PASSWORD_FREQUENCY not an integer, default used");
                }
            }
           String passwordRetry = props.getProperty("CHANGE_PASSWORD_RETRY_FREQUENCY");
           Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: CHANGE_PASSWORD_RETRY_FREQUENCY='" + passwordRetry + "'" );
           // Same parsing rule as above, applied to CredentialUtils.changePasswordRetry.
           if (passwordRetry != null) {
                try {
                	CredentialUtils.changePasswordRetry = Integer.parseInt(passwordRetry);
                } catch (NumberFormatException e) {
                    Trace.trace(TRACE_MASKF,
                               "BaseRemoteSupportFacility: CHANGE_PASSWORD_RETRY_FREQUENCY not an integer, default used");
                }
            }
           String brokering = props.getProperty("BROKER_REQUESTS");
           Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: BROKER_REQUESTS='" + brokering + "'" );
           if( brokering != null) {
               if (brokering.equalsIgnoreCase("false")) {
            	   brokerRequests = false;
               }
               else if (brokering.equalsIgnoreCase("true")) {
            	   brokerRequests = true;
               }
               else {
                   Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: invalid value for BROKER_REQUESTS" );
               }
           }
           
           String noVpn = props.getProperty("INTRANET_CONNECT");
           Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: INTRANET_CONNECT='" + noVpn + "'" );
           // Sets the static BaseRsfHandler.testPath flag by the usual true/false rule.
           if( noVpn != null) {
               if (noVpn.equalsIgnoreCase("false")) {
            	   BaseRsfHandler.testPath = false;
               }
               else if (noVpn.equalsIgnoreCase("true")) {
            	   BaseRsfHandler.testPath = true;
               }
               else {
                   Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: invalid value for INTRANET_CONNECT" );
               }
           }
           
           String inputTestFlag = props.getProperty(TEST_FLAG);
           Trace.trace( TRACE_MASKF,  "BaseRemoteSupportFacility: TEST_FLAG='" + inputTestFlag + "'" );
           // Any text, including an empty string, replaces the default. Only an absent key keeps
           // it.
           if( inputTestFlag != null ) {
               testFlag = inputTestFlag;
           }
           
                      } catch (Exception e) {
               Trace.trace(TRACE_MASKF, "BaseRemoteSupportFacility: exception getting credential properties, defaults used" );
               Trace.trace(TRACE_MASKF, e );
           }
           
           
           // These entries are written on every start, after the properties are read, so no
           // property changes them. A null value means that type has no credential store class
           // here.
           credentialStores.put(eservZType0, null );
           credentialStores.put(retainZType0,null);
           credentialStores.put(retainIPType0,"com.ibm.hwmca.p.rsf.PICredentials");
           credentialStores.put(retainSSType0,"com.ibm.hwmca.base.rsf.sas.LocalCredentialStore");
           credentialStores.put(sdrType0,"com.ibm.hwmca.p.rsf.PICredentials");
           credentialStores.put(retainZPIType0,"com.ibm.hwmca.p.rsf.PICredentials");
           credentialStores.put(phoneListType0,null);
           credentialStores.put(systemAuthType0,null);
           
       
           // With fresh defaults serverEnabled is false, so nothing is registered until
           // setCallHomeServerEnabled(true) is called.
           if( persistentData.serverEnabled )
               registerHandlers();
           
           // Both services are requested during startup, and the objects returned are not kept.
           FtService.getFtService();
           RqService.getRqService();
       }
       catch(Exception e){
           String desc = "Exception during initialization:\n" + getStackTrace(e);
           Trace.trace(TRACE_MASKF,desc);
       }
       
       
       Trace.trace(TRACE_MASKT,"<- init()");
   }
   
   /**
    * The class lock makes the null check and the construction one step, so concurrent first
    * callers still share a single instance. The first caller pays for all of init.
    */
   public static synchronized BaseRemoteSupportFacility getBaseRsf(){
       
       if( baseRsf == null )
           baseRsf = new BaseRemoteSupportFacility();
             
       return baseRsf;
   }
   
   /**
    * Returns the same singleton, typed as the framework interface.
    */
   public static RemoteSupportFacility getRsf(){
       return getBaseRsf();
   }
   
   /**
    * Builds a BaseRsfRequest, then records its RbfRequestId under the id's string form through
    * addRequest. That call also persists the map, so getRequest can later find the request by that
    * string.
    */
   public RsfRequest newRequestInstance(RsfRequestBody body, String resultProcClassName, LocalizableText shortDesc) throws IllegalArgumentException, UnsupportedOperationException {
       
       String meth = "newRequestInstance()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth );
       
       BaseRsfRequest request = new BaseRsfRequest(body,resultProcClassName,shortDesc);
       
       RbfRequestId id = request.getImpl().getIdentifier();
       
       addRequest(id.toString(),id);
       
       Trace.trace(TRACE_MASKT,"<- " + meth );
       
       return request;
   }
   
   /**
    * Looks up the string in the persisted map, resolves the id through RbfRequest.getRequest, and
    * casts the result to BaseRsfRequestImpl. A request that was not found, or whose state is
    * STATE_NEW or STATE_COMPLETE, gives null, so only requests in between are returned.
    */
   public RsfRequest getRequest(String id) {

       Trace.trace(TRACE_MASKT,"-> getRequest(" + id + ")" );       
       
       // lookup existing rbf request
       RsfRequest request = null;
       RbfRequestId rbfReqId = null;
       
       synchronized(this){
           rbfReqId = (RbfRequestId) persistentData.rbfRequests.get(id);
       }
       
       BaseRsfRequestImpl rbfRequest = (BaseRsfRequestImpl) RbfRequest.getRequest(rbfReqId);          
       if( (rbfRequest != null) && (rbfRequest.getState() != RbfRequest.STATE_NEW) && (rbfRequest.getState() != RbfRequest.STATE_COMPLETE) )
           request = rbfRequest.getRsfRequest();
       
       Trace.trace(TRACE_MASKT,"<- getRequest()" );       
       return request;
   }
   
   public String getImplId() {
       return IMPL_ID;
   }
   
   /**
    * The returned array holds two new lists: index 0 is the active requests and index 1 the
    * waiting ones. Both locks are held, listenerLock and then queueLock. requestChanged raises
    * eventSN only under queueLock, so no event can slip between copying the lists and recording
    * eventSN for the listener. Example: if eventSN is 7 at this point, the listener later receives
    * only events 8 and up. A listener that is already registered has its mark moved to the current
    * number, because it has just received a fresh snapshot.
    */
   public List[] getQueuedRequests(RequestQueueListener listener){
	   String meth = "getQueuedRequests()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth );
       String pfx = "getQueuedRequests: ";
       
       List[] returnedLists;
       
       synchronized( listenerLock ){
           synchronized( queueLock ){
               String moreMsg = "";
               returnedLists = new List[2];
               List sourceLists[] = new List[2];
               String listName[] = {"Active list","Waiting list"};
               
               sourceLists[0] = activeRequests;
               sourceLists[1] = waitingRequests;
               
               Trace.trace(TRACE_MASKD,pfx+" about to copy list" );
               // Copies are made so that callers can walk the lists without holding queueLock and
               // cannot change the facility's own lists.
               for( int i=0; i<sourceLists.length; ++i ){
                   List l = new ArrayList(sourceLists[i].size());
                   Iterator iter = sourceLists[i].iterator();
                   while( iter.hasNext() ){
                       RsfRequest request = (RsfRequest) iter.next();
                       Trace.trace(TRACE_MASKD,pfx+"Request " + request.getId() + " added to " + listName[i] + "." );
                       l.add(request);
                   }
                   returnedLists[i] = l;
               }
                         
               if( listener != null ){
                   // Register this listener (if not already registered)
                   ListenerEntry le = new ListenerEntry(listener,eventSN);
                   // contains and indexOf depend on ListenerEntry.equals, which compares listener
                   // references. So a second registration finds the stored entry instead of adding
                   // a duplicate.
                   if( ! queueListeners.contains(le) ){
                       queueListeners.add(le);
                       moreMsg = " and new listener " + listener.getClass().getName() + " registered";
                   }
                   else {
                       moreMsg = " but listener " + listener.getClass().getName() + " was already registered";
                       le = (ListenerEntry) queueListeners.get( queueListeners.indexOf(le) );
                       le.eventSN = eventSN;
                   }
               }
               
               Trace.trace(TRACE_MASKF,pfx + " Returning lists of requests (" + returnedLists[0].size()
                          + " active, " + returnedLists[1].size() + " waiting) including event #" + eventSN + moreMsg  );
           }
       }
               
       return returnedLists;
   }
   
   /**
    * Builds one string per machine that could handle baseType, of the form name(first NIC
    * address). It lists whatever the RbfManager reports and does not check whether each machine
    * can be reached.
    */
   public List getAvailableCallHomeServers() {
       String meth = "getAvailableCallHomeServers()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth );
       
       ArrayList available = new ArrayList();
       
       RbfManager rbfMgr = RbfManager.getRbfManager();
       Set potential = rbfMgr.getPotentialHandlers(baseType);
       
       Iterator servers = potential.iterator();
       while( servers.hasNext() ){
           MachineId machine = (MachineId) servers.next();
           InetAddress[] address = machine.getNicAddresses();
           available.add(machine.getName() + "(" + address[0].getHostAddress() + ")");
       }

       Trace.trace(TRACE_MASKT,"<- " + meth );
       
       return available;
   }
   
   
   /**
    * The probe entry only has to match by listener reference; its event number is not used. Events
    * already queued are not delivered to the listener once it is removed, since deliverEvents
    * copies the list for each event.
    */
   public void removeQueueListener(RequestQueueListener listener){
       String meth = "removeQueueListener()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth );

       synchronized( listenerLock ){        
           ListenerEntry lekey = new ListenerEntry(listener);
           if( queueListeners.remove(lekey) )
               Trace.trace(TRACE_MASKF,listener.getClass().getName() + " deregistered" );
           else
               Trace.trace(TRACE_MASKF,listener.getClass().getName() + " was not registered" );
       }
       
       Trace.trace(TRACE_MASKT,"<- " + meth );
   }
   
   /**
    * Does nothing when the flag already has the requested value. Otherwise it stores the new
    * value, persists it, and then registers or deregisters every configured handler, all under the
    * instance lock.
    */
   public void setCallHomeServerEnabled(boolean enabled){
       
       Trace.trace(TRACE_MASKT,"-> setCallHomeServerEnabled(" + enabled + ")" );
       
       synchronized( this ){
           if( enabled != persistentData.serverEnabled ){
               persistentData.serverEnabled = enabled;
               persist();
               if( persistentData.serverEnabled )
                   registerHandlers();
               else
                   deregisterHandlers();
           }
       }
       
       Trace.trace(TRACE_MASKT,"<- setCallHomeServerEnabled()" );
   }
   
   public boolean isCallHomeServerEnabled(){
       
       Trace.trace(TRACE_MASKT,"-> isCallHomeServerEnabled()" );
       
       Trace.trace(TRACE_MASKT,"<- isCallHomeServerEnabled() " + persistentData.serverEnabled );
       
       // Read without a lock, so a caller can see a value just before a concurrent change takes
       // effect.
       return persistentData.serverEnabled;
   }
   
   /**
    * Only stores and persists the flag. Unlike the server flag, it does not register or deregister
    * handlers.
    */
   public void setCallHomeEnabled(boolean enabled){
       
       Trace.trace(TRACE_MASKT,"-> setCallHomeEnabled(" + enabled + ")" );
       
       synchronized( this ){
           if( enabled != persistentData.enabled ){
               persistentData.enabled = enabled;
               persist();
           }
       }
       
       Trace.trace(TRACE_MASKT,"<- setCallHomeServerEnabled()" );
   }
   
   public boolean isCallHomeEnabled(){
       
       Trace.trace(TRACE_MASKT,"-> isCallHomeEnabled()" );
       
       Trace.trace(TRACE_MASKT,"<- isCallHomeEnabled() " + persistentData.enabled );
       
       return persistentData.enabled;
   }
   
   /**
    * True when the RbfManager reports at least one machine that could handle baseType.
    */
   public boolean isCallHomeServerAvailable(){
       RbfManager rbfMgr = RbfManager.getRbfManager();
       return ( ! rbfMgr.getPotentialHandlers(baseType).isEmpty() );
   }
   
   /**
    * A second add with the same string replaces the previous id. Every add or remove writes the
    * whole Persistent object through persist.
    */
   public void addRequest(String requestString, RbfRequestId requestId){
       String meth = "addRequest()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth);
       
       synchronized(this){
           persistentData.rbfRequests.put(requestString,requestId);
           persist();
       }
       
       Trace.trace(TRACE_MASKT,"<- " + meth);
   }
   
   public void removeRequest(String requestString){
       String meth = "removeRequest()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth);
       
       synchronized(this){
           persistentData.rbfRequests.remove(requestString);
           persist();
       }
       
       Trace.trace(TRACE_MASKT,"<- " + meth);
   }
   
   /**
    * Runs the queue state machine under queueLock. SUBMITTED appends to waiting. HANDLING moves a
    * waiting request to active, or else reports a change on it. PROCESSING_RESULT reports a change
    * only when the request is active. DONE removes it from whichever list holds it. A DONE for a
    * request in neither list, or any unknown reason, leaves the lists alone and fires nothing.
    */
   public void requestChanged(int reason, RsfRequest request){
       String meth = "requestChanged()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth);
                      
       synchronized(queueLock){
           if( reason == REQUEST_SUBMITTED ){
               Trace.trace(TRACE_MASKT,"Request submitted");
               waitingRequests.add(request);
               fireEvent( new EventData(EVENT_ADDED_TO_WAITING,request,++eventSN) );
           }
           else if( reason == REQUEST_HANDLING ){
               if( waitingRequests.contains(request) ){
                   Trace.trace(TRACE_MASKT,"Waiting request now handling");
                   waitingRequests.remove(request);
                   activeRequests.add(request);
                   fireEvent( new EventData(EVENT_MOVED_FROM_WAITING_TO_ACTIVE,request,++eventSN) );
               }
               else { // active
                   Trace.trace(TRACE_MASKT,"Active request changed handler");
                   fireEvent( new EventData(EVENT_REQUEST_CHANGED,request,++eventSN) );
               }
           }
           else if( reason == REQUEST_PROCESSING_RESULT ){
               if( activeRequests.contains(request) ){
                   Trace.trace(TRACE_MASKT,"Active request processing result");
                   fireEvent( new EventData(EVENT_REQUEST_CHANGED,request,++eventSN) );
               }
               else { // waiting
                   Trace.trace(TRACE_MASKT,"Waiting request processing result");
               }
           }
           else if( reason == REQUEST_DONE ){
               if( waitingRequests.contains(request) ){
                   Trace.trace(TRACE_MASKT,"Waiting request done");
                   waitingRequests.remove(request);
                   fireEvent( new EventData(EVENT_REMOVED_FROM_WAITING,request,++eventSN) );
               }
               else if( activeRequests.contains(request) ){
                   Trace.trace(TRACE_MASKT,"Active request done");
                   activeRequests.remove(request);
                   fireEvent( new EventData(EVENT_REMOVED_FROM_ACTIVE,request,++eventSN) );
               }
           }
       }
       
       Trace.trace(TRACE_MASKT,"<- " + meth);
   }
   
   /**
    * Called from requestChanged while queueLock is already held; Java monitors are re-entrant, so
    * taking it again here does not block. With no listeners the event is dropped, but its number
    * has already been used.
    */
   private void fireEvent(EventData data){
       String meth = " fireEvent() ";
       
       // If there are no listeners, no point in proceeding.
       synchronized( queueLock ){
           if( queueListeners.isEmpty() ){
               Trace.trace(TRACE_MASKD,"fireEvent #"+data.eventSN+". No Op, no listeners currently registered");
               return; // no sense in doing all the rest if no listeners
           }
       }
       
       boolean startedThread = false;
       boolean nudgedThread = false;
       
       // The thread is started while this lock is held. deliverEvents needs the same lock to look
       // at the queue, so it cannot see an empty queue and time out before this event is added.
       synchronized( eventLock ){
           if( eventThread == null ){
               //Create new thread for delivery
               eventThread = HThreadGroup.defaultThreadGroup().createThread( 
                       new Runnable(){ public void run(){ deliverEvents(); }}, "Base Rsf Event Thread" );
               eventThread.setDaemon(true);
               eventThread.start();
               startedThread = true;
           }
           
           eventQueue.add(data);
           // notify is needed only when the queue goes from empty to one item, since the delivery
           // thread waits only while the queue is empty. With more items queued it is already busy
           // or about to take the next one.
           if( eventQueue.size() == 1 ){
               eventLock.notify();
               nudgedThread = true;
           }
           
           if( startedThread )
               Trace.trace(TRACE_MASKD,"fireEvent #"+data.eventSN+". Event thread started and event queued");
           else if( nudgedThread )
           Trace.trace(TRACE_MASKD,"fireEvent #"+data.eventSN+". Event queued and event thread nudged");
           else
               Trace.trace(TRACE_MASKD,"fireEvent #"+data.eventSN+". Event queued");
       }
   }
   
   /**
    * Unwind the event queue and deliver to all current listeners.  If queue goes empty for
    * idleTimeout seconds, the event thread exits.
    */
   private void deliverEvents(){
       String pfx = "deliverEvents: ";
       
       Trace.trace(TRACE_MASKT,"-> deliverEvents()");
       
       // Listener calls happen outside eventLock, so fireEvent and requestChanged are not held up
       // by slow listeners. They do happen under listenerLock, so registering or removing a
       // listener waits until the current event has been delivered.
       for(;;){  // loop till the queue stays empty for idleTimeout seconds
           EventData event;

           synchronized( eventLock ){
               // The deadline is reset after every event, so the thread exits only after 60 idle
               // seconds (60*1000 ms) in a row. The loop recomputes the remaining time after each
               // wakeup, so an early or spurious wakeup neither cuts the wait short nor lengthens
               // it.
               long waitUntil = System.currentTimeMillis() + idleTimeout*1000;

               while( eventQueue.isEmpty() ){
                   long interval = (waitUntil - System.currentTimeMillis());
                   if( interval <= 0 )
                       break; 
                   try{
                       eventLock.wait(interval);
                   }
                   catch(InterruptedException e){  // not expecting this, but ...
                   }
               }
               
               // eventThread is cleared while eventLock is still held. Any fireEvent that follows
               // will then start a new thread and will not queue an event for a thread that is
               // exiting.
               if( eventQueue.isEmpty() ){
                   eventThread = null;
                   Trace.trace(TRACE_MASKT,"<-"+pfx+"Exiting due to idle timeout");
                   return;
               }
                              
               event = (EventData) eventQueue.remove(0);
           }
               
           if( (event.type < 0) || (event.type >= eventNames.length) ){
               Trace.trace(TRACE_MASKF,pfx+"Ignoring event with unrecognized type: "+event.type);
               continue;
           }
           
           synchronized( listenerLock ){
               // Note: have to clone the listener list because calls to listeners
               // could result in addition or removal of listeners.
               List ll = new ArrayList(queueListeners);
               if( ll.isEmpty() )
                   Trace.trace(TRACE_MASKF,pfx + "Discarding " + eventNames[event.type] + " event for request #" + 
                               event.request.getId() + " since no listeners are now registered");
               else
                   Trace.trace(TRACE_MASKF,pfx + "Delivering " + eventNames[event.type] + " event for request #" + 
                             event.request.getId() + " to " + ll.size() + " listener(s)");
               
               Iterator iter = ll.iterator();
               while( iter.hasNext() ){
                   ListenerEntry le = (ListenerEntry) iter.next();
                   RequestQueueListener  listener = le.listener;
                   // Events up to the listener's registration point are already
                   // reflected in the lists it was given, so don't send them again.
                   if( event.eventSN <= le.eventSN ) {
                       Trace.trace(TRACE_MASKF,pfx + "Supressing event for listener: "+listener.getClass().getName());
                       continue;
                   }
                   try {
                       Trace.trace(TRACE_MASKF,pfx + "Calling listener: "+listener.getClass().getName());
                       switch( event.type ){
                       case EVENT_ADDED_TO_WAITING:
                           listener.addedToWaiting(event.request);
                           break;
                       case EVENT_REMOVED_FROM_WAITING:
                           listener.removedFromWaiting(event.request);
                           break;
                       case EVENT_REQUEST_CHANGED:
                           listener.activeRequestChanged(event.request);
                           break;
                       case EVENT_MOVED_FROM_WAITING_TO_ACTIVE:
                           listener.moveFromWaitingToActive(event.request);
                           break;
                       case EVENT_REMOVED_FROM_ACTIVE:
                           listener.removedFromActive(event.request);
                           break;
                       }
                   }
                   catch(Exception e){
                       Trace.trace(TRACE_MASKF,pfx+"Exception thrown by listener");
                       Trace.trace(TRACE_MASKF,e);
                   }
               } // while( iter.hasNext() )
               if( ! ll.isEmpty() )
                   Trace.trace(TRACE_MASKF,pfx+"Done delivering event");
           }
       }
   }   
   
   /**
    * Persists instance of rsf for later use.
    *
    */
   private void persist(){
       String meth = "persist()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth );
       
       synchronized(this){
           try {
               PersistenceManager.getPersistenceManager().write(PERSISTENCE_NAME,persistentData);
           }
           catch(PersistenceException pe){
               Trace.trace(TRACE_MASKF,"Unable to persist persistent data: " + pe.getMessage());
           }
       }
       
       Trace.trace(TRACE_MASKT,"<- " + meth );  
   }
   
   /**
    * Registers the handler class for each request type in each configuration. When a type is
    * already registered, it is removed from this handler's list. deregisterHandlers then never
    * removes a registration this instance did not make, and later calls no longer try that type.
    */
   private void registerHandlers(){
       String meth = "registerHandlers()";
       
       Trace.trace(TRACE_MASKT,"-> " + meth );

       RbfManager rbfMgr = RbfManager.getRbfManager();
       synchronized( handlersLock ){
           Iterator allHandlers = handlers.iterator();
           while( allHandlers.hasNext() ){
               HandlerData handlerData = (HandlerData) allHandlers.next();
               Iterator allTypes = handlerData.requestTypes.iterator();
               while( allTypes.hasNext() ){
                   RbfRequestType reqType = (RbfRequestType) allTypes.next();
                   try {
                       rbfMgr.registerHandler(handlerData.handlerClass,reqType);
                   }
                   catch( HandlerAlreadyRegisteredException hare ){
                       allTypes.remove();
                   }

               }
           }        
       }
       
       Trace.trace(TRACE_MASKT,"<- " + meth );
   }

   /**
    * Deregisters by request type alone. Types that are not registered are skipped quietly, so
    * calling this twice does no harm.
    */
   private void deregisterHandlers(){
       String meth = "deregisterHandlers()";

       Trace.trace(TRACE_MASKT,"-> " + meth );

       RbfManager rbfMgr = RbfManager.getRbfManager();
       synchronized( handlersLock ){
           Iterator allHandlers = handlers.iterator();
           while( allHandlers.hasNext() ){
               HandlerData handlerData = (HandlerData) allHandlers.next();
               Iterator allTypes = handlerData.requestTypes.iterator();
               while( allTypes.hasNext() ){
                   RbfRequestType reqType = (RbfRequestType) allTypes.next();
                   try {
                       rbfMgr.deregisterHandler(reqType);
                   }
                   catch( HandlerNotRegisteredException hnre ){
                   }

               }
           }        
       }

       Trace.trace(TRACE_MASKT,"<- " + meth );
   }

   /**
    * Renders the stack trace into an in-memory buffer and decodes it with the platform default
    * charset, so it can be sent to Trace as one string.
    */
   private String getStackTrace( Throwable throwable ){
       ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
       throwable.printStackTrace(new PrintStream(baos));
       return baos.toString();
   }
   
   /**
    * A queued event: the event type (an index into eventNames), the request, and the number that
    * deliverEvents compares with each listener's mark.
    */
   private class EventData {
       int type;
       RsfRequest request;
       int eventSN;
       
       EventData(int type, RsfRequest request, int eventSN){
           this.type = type;
           this.request = request;
           this.eventSN = eventSN;
       }
   }
   
   /**
    * The serialized state written under PERSISTENCE_NAME. Keeping serialVersionUID fixed lets data
    * stored earlier still be read while the field layout stays compatible.
    */
   static private class Persistent implements PersistentData {
       private static final long serialVersionUID = 1L;
       
       /**
        * Maps a request id's string form to its RbfRequestId, and it is the only record through
        * which getRequest finds requests.
        */
       public HashMap rbfRequests = new HashMap();
       
       boolean enabled = true;
       boolean serverEnabled = false;
       int version = 1;
   }
   
   /**
    * Pairs a listener with the event number of its last snapshot. equals compares listener
    * references and hashCode is taken from the listener, so two entries for the same listener
    * match whatever their numbers.
    */
   private class ListenerEntry {
       RequestQueueListener listener;
       int eventSN = 0;
       
       ListenerEntry(RequestQueueListener listener, int eventSN){
           this.listener = listener;
           this.eventSN = eventSN;
       }
       
       /**
        * Used only as a lookup key. Its eventSN stays at 0 because equality ignores that field.
        */
       ListenerEntry(RequestQueueListener listener){
           this.listener = listener;
       }
       
       public int hashCode(){
           return listener.hashCode();
       }
       
       public boolean equals(Object other){
           if( other == null )
               return false;
           if( ! (other instanceof ListenerEntry) )
               return false;
           return listener == ((ListenerEntry) other).listener;
       }
   }
   
   private class HandlerFileFilter implements FilenameFilter {
	   
	   /**
	    * The match is case sensitive: for example "handler_a.xml" is accepted, while
	    * "handler_a.XML" and "a.xml" are not.
	    */
	   public boolean accept(File dir, String name){
        return name.startsWith(HANDLER_PREFIX) && name.endsWith(CONFIG_SUFFIX);
    }
   }

   /**
    * Filled by one parse of a handler file. requestTypes later loses any type found already
    * registered.
    */
   private class HandlerData {
       String handlerClassName;
       Class handlerClass;
       List requestTypes = new ArrayList();
   }

   /**
    * Collects the Owner, Type and Version texts of one RequestType element until its end tag
    * builds an RbfRequestType.
    */
   private class RequestTypeData {
       String owner;
       String type;
       int version;
   }
   
   /**
    * One instance, with its single parser, serves every handler file that init reads. Its fields
    * carry state from one callback to the next during a parse. The inherited DefaultHandler error
    * method ignores recoverable errors, while fatalError throws.
    */
   static private class ConfigXmlHandler extends DefaultHandler {
       private static final String ELEMENT_BASE_RSF_HANDLER = "BaseRsfHandler";
       private static final String ELEMENT_CLASS            = "Class";
       private static final String ELEMENT_REQUEST_TYPE    = "RequestType";
       private static final String ELEMENT_OWNER = "Owner";
       private static final String ELEMENT_TYPE  = "Type";
       private static final String ELEMENT_VERSION          = "Version";

       private XMLReader xmlReader;
       private StringBuffer chars;
       private HandlerData handlerData;
       private RequestTypeData reqTypeData;
       private final BaseRemoteSupportFacility facility;
       
       public ConfigXmlHandler(BaseRemoteSupportFacility facility){
    	   this.facility = facility;
           this.xmlReader = new SAXParser();
           this.chars    = new StringBuffer();
           this.xmlReader.setContentHandler(this);
           this.xmlReader.setErrorHandler(this);
       }

       /**
        * Synchronized because handlerData, reqTypeData and chars are shared across the callbacks
        * of one parse. The result is the HandlerData created by startDocument for this same
        * document.
        */
       public synchronized HandlerData parseHandlerXML( Reader reader ) throws IOException, SAXException{
           // With validation on, the parser checks the document against its declared grammar, and
           // errors are reported to this handler as the error handler.
           xmlReader.setFeature("http://xml.org/sax/features/validation", true);
           xmlReader.parse(new InputSource(reader));

           return handlerData;
       }

       public void startDocument() throws SAXException{
           chars.setLength(0);
           // A new HandlerData for each document, so results from different files never share
           // lists.
           handlerData = facility.new HandlerData();
       }

       public void endDocument() throws SAXException{
           //Nothing to do
       }

       public void startElement(String namespaceUri,
                                String localName,
                                String qualifiedName,
                                Attributes attrs) throws SAXException{
           if( localName.equals(ELEMENT_REQUEST_TYPE) ){
               //Allocate new data instance
        	   reqTypeData = facility.new RequestTypeData();
           }
           // Clearing at the start of each element, and again at each end, means chars holds only
           // the text directly inside the innermost element being closed.
           chars.setLength(0);
       }

       /**
        * The expected shape is a BaseRsfHandler root that holds a Class element and RequestType
        * elements, each with Owner, Type and Version children. Because the class is loaded when
        * the root closes, Class must appear inside the root. A class that is not found becomes a
        * SAXException, so init skips the whole file.
        */
       public void endElement(String namespaceUri,
                              String localName,
                              String qualifiedName) throws SAXException{
           if( localName.equals(ELEMENT_BASE_RSF_HANDLER) ){
               try {
                   handlerData.handlerClass = Class.forName( handlerData.handlerClassName );
               }
               catch(ClassNotFoundException cnfe ){
                   throw new SAXException(cnfe);
               }
           }
           else if( localName.equals(ELEMENT_CLASS) )
               handlerData.handlerClassName = chars.toString();
           else if( localName.equals(ELEMENT_REQUEST_TYPE) ){
               // Built when RequestType closes, from the child values collected since its start
               // tag. A missing child leaves its field at null or 0.
               RbfRequestType reqType = new RbfRequestType(reqTypeData.owner, reqTypeData.type, reqTypeData.version);
               handlerData.requestTypes.add(reqType);
           }
           else if( localName.equals(ELEMENT_OWNER) )
               reqTypeData.owner = chars.toString();
           else if( localName.equals(ELEMENT_TYPE) )
               reqTypeData.type = chars.toString();
           else if( localName.equals(ELEMENT_VERSION) )
               reqTypeData.version = new Integer(chars.toString()).intValue();

           chars.setLength(0);
       }

       /**
        * A parser may deliver one text node in several pieces, so the pieces are appended and only
        * read at the end tag.
        */
       public void characters( char[] ch,
                               int start,
                               int length ) throws SAXException{
           chars.append(ch, start, length);
       }
   }

}
