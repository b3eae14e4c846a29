package com.ibm.hwmca.base.rsf.sas;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.base.rsf.requests.BaseRsfRequestErrorIds;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.managed.HMC;
import com.ibm.hwmca.fw.rcs.sas.ClientLocation;
import com.ibm.hwmca.fw.rcs.sas.CompanyIdentifier;
import com.ibm.hwmca.fw.rcs.sas.LicenseAcceptance;
import com.ibm.hwmca.fw.rcs.sas.PSeriesEnrollment;
import com.ibm.hwmca.fw.rcs.sas.RegisterUsers;
import com.ibm.hwmca.fw.rcs.sas.SysInfo;
import com.ibm.hwmca.fw.rcs.sas.SystemIdentifier;
import com.ibm.hwmca.fw.rcs.sas.XSeriesEnrollment;
import com.ibm.hwmca.fw.rcs.sas.ZSeriesEnrollment;
import com.ibm.hwmca.fw.rsf.RemoteSupportFacility;
import com.ibm.hwmca.fw.rsf.RsfManager;
import com.ibm.hwmca.fw.rsf.RsfRequest;
import com.ibm.hwmca.fw.rsf.RsfResult;
import com.ibm.hwmca.fw.rsf.RsfResultDetails;
import com.ibm.hwmca.fw.rsf.RsfResultProcessor;
import com.ibm.hwmca.fw.schedops.HMCScheduler;
import com.ibm.hwmca.fw.schedops.Schedule;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class contains several API style methods that can be be used to manage 
 * system credentials.  Internally, it will use the RemoteSupportFacility to 
 * post requests for credential operations to SEaS (System Enablement and 
 * Authorization Services).  This class also implements the RsfResultProcessor 
 * interface, so that it can be the ultimate recipient of requests from SEaS 
 * so that it can update a local CredentialStore.
 * 
 * <p>This class contains methods to perform credential operations such as 
 * get credentials, get new credentials, update system password, and update 
 * system data.  Only one local system data update is allowed at a time.</p>
 * 
 */
public class CredentialUtils implements RsfResultProcessor, 
                                        BaseRsfRequestErrorIds {

   /** Trace mask for entry and exit trace points */
   private static final String TRACE_MASKT = "XRSFCR T";
   /** Trace mask for method flow and failures */
   private static final String TRACE_MASKF = "XRSFCR F";
   /** Trace mask for data points (interesting variables and other data) */
   private static final String TRACE_MASKD = "XRSFCR D";
   private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
                                 (byte) -44, "System Auth");
   private static FrameworkLogAttributes infoLog = 
      FrameworkLogAttributes.INFO_LOG;
   private static FrameworkLogAttributes infoLogDisplayError = 
      new FrameworkLogAttributes(false, false, true, true, true, true, 
                                 false, (byte) 0x00);

   /**
    * Maps a request id to the CredentialResult its caller waits on. The map is shared by every
    * credential call, and rsfRequestCompleted reads it to find the result to complete.
    */
   private static HashMap outstandingRequests = new HashMap();
   private static String CLASSNAME = 
      "com.ibm.hwmca.base.rsf.sas.CredentialUtils";
   private static String bundleName = 
      "com/ibm/hwmca/base/rsf/res/BaseRsfRes";

   /** Timeout, in milliseconds, to wait for credential processing for Get and 
    *  Update operations.
    */
   public static int credentialTimeout = 300000;

   /** 
    * Credential test data flag.  If this flag is false, missing credential
    * data is only logged as an error.  If this flag is set to true, certain
    * data values are substituted if actual values are missing.  By default,
    * the value is false, but it can be set to true if it is necessary to run
    * with incomplete credential data.<br><br>
    * <table><caption>Default Values</caption>
    * <tr><td>Country Code</td><td>US</td></tr>
    * <tr><td>Subdivision (regions or states)</td><td>NY</td></tr>
    * <tr><td>City (locality)</td><td>Sampletown</td></tr>
    * <tr><td>Postal Code (ZIP)</td><td>12345</td></tr>
    * <tr><td>Street Address</td><td>100 Example Street</td></tr>
    * <tr><td>HMC Name</td><td>Test system</td></tr>
    * <tr><td>Company</td><td>Example Company Test</td></tr>
    * <tr><td>Phone Number</td><td>555-555-0100</td></tr></table>
    *<br> Enabling of this test mode can be done by a setup module with
    *     something like the following:<br>
    *            <blockquote><pre>
    *	CredentialUtils.credentialDataTest = true; 
    *         </pre></blockquote>
    */
   public static boolean credentialDataTest = false;

   /** 
    * Default number of days between password change attempts.  This controls 
    * the frequency that the password is changed at the RSF for a system.
    * This value can be changed by remote support systems initialization
    * code, for example:  <BR>
    *            <blockquote><pre>
    *	CredentialUtils.changePasswordFrequency = 21;
    *         </pre></blockquote>
    */
   public static long changePasswordFrequency = 30;

   /** 
    * Password change retry value.  The retry interval of the change password
    * schedule is this value times 10 hours.  Value can be changed by remote
    * support systems initialization code, for example:<br>
    *            <blockquote><pre>
    *	CredentialUtils.changePasswordRetry = 21;
    *         </pre></blockquote>
    */
   public static long changePasswordRetry = 21;

   /**
    * Loaded through loadClass on first use and cached for later calls.
    */
   private static Class credentialStoreClass;
   private static Class localCredentialStoreClass;

   /**
    * Resolves a CredentialStore by class name through a factory method. The named class must
    * itself declare a public static no-argument getCredentialStore() whose return type is
    * CredentialStore or a subtype. getDeclaredMethod does not look at superclasses, so an
    * inherited factory is not found. Every failure, including a null name, a missing class, or an
    * exception from the factory, is traced and returns null.
    */
   public static CredentialStore getCredentialStoreImpl(String storeName) {

      Trace.trace(TRACE_MASKF, 
         "CredentialUtils.getCredentialStoreImpl for "
         + storeName);

      if (storeName == null) {
         return null;
      }

      Class implClass = null;
      try {
         implClass = Class.forName(storeName);
      }
      catch (ClassNotFoundException cnfe) {
         Trace.trace(TRACE_MASKT,
        "<- CredentialUtils.getCredentialStoreImpl() "
           +"returning null, implementation class not found");
         return null;
      }

      Method meth = null;
      Class[] emptyParametes = new Class[0];
      try {
         meth = implClass.getDeclaredMethod("getCredentialStore", 
                                            emptyParametes);
      }
      catch (NoSuchMethodException nsme) {
         Trace.trace(TRACE_MASKT,
        "<- CredentialUtils.getCredentialStoreImpl() "
           + "returning null, no 'getCredentialStore()' "
           + "method found in impl class");
         return null;
      }

      int mod = meth.getModifiers();  // check return type, method modifiers

      Class returnType = meth.getReturnType();
      // The CredentialStore class is looked up once and cached. loadClass throws
      // NoClassDefFoundError rather than returning null.
      if (credentialStoreClass == null) {
         credentialStoreClass = 
            loadClass("com.ibm.hwmca.base.rsf.sas.CredentialStore");
      }
      if ((credentialStoreClass.isAssignableFrom(returnType))
         && (Modifier.isPublic(mod)) && (Modifier.isStatic(mod))) {
            CredentialStore storeImpl = null;
            try {
               // The receiver is null because the factory is static, and the null argument array
               // matches its empty parameter list.
               storeImpl = (CredentialStore) meth.invoke(null, (Object[])null);
               Trace.trace(TRACE_MASKT, 
                           "<- CredentialUtils.getCredentialStoreImpl()"
                           +" Found: " + storeName); 
               return storeImpl;
            }
            catch (Exception e) {
               Trace.trace(TRACE_MASKT, 
               "<- CredentialUtils.getCredentialStoreImpl() "
               + "returning null, invocation of factory method threw an "
               + "exception"); 
               return null;
            }
         }
         else {
            Trace.trace(TRACE_MASKT,
        "<- CredentialUtils.getCredentialStoreImpl() "
           + "returning null, return type or modifiers for "
           + "'getCredentialStore()' are wrong");
            return null;
         }
   }

   /**
    * Obtain credential information for the local system.  
    * This method will obtain credential information from the local credential
    * store and return the object that contains the credential details.
    * @return the local credential object, or null if if credentials cannot be
    *         obtained
    * @throws CredentialStoreAccessException if an error occurs obtaining 
    *         credentials from the local store
    */
   public static SysInfo getLocalCredentials()
          throws CredentialStoreAccessException {

      // Any exception from the store is swallowed and reported as null, the same as having no
      // credentials.
      try {
         return LocalCredentialStore.getCredentialStore().getCredential(null);
      }
      catch (Exception e) {
      }
      return null;
   }

   /**
    * Clear local credentials from local credential store.
    * This method will clear the local credentials.  This method can be used
    * for maintenance.
    */
   public static void clearLocalCredentials() {
      // Failures are ignored, so the caller cannot tell whether anything was cleared.
      try {
         LocalCredentialStore.getCredentialStore().clearCredential(null);
      }
      catch (Exception e) {
      }
   }

   /**
    * Obtains Cached credentials, if any, for the specified system.
    * This method obtains a specified system's credentials from this system's 
    * local credential store, if it exists.
    * @param target either null for the local system, or the system for which
    *        the credentials are being requested, in the following format: 
    * <blockquote>TTTT-MMM*SSSSSSS</blockquote><br>
    * @return An SysInfo object, or null if the credentials is not found.
    * @throws UnsupportedTargetException if the input target is not a valid 
    *         identifier for a managed object
    * @throws CredentialStoreAccessException if an error occurs obtaining the
    *         credentials from the credential store
    */
   public static SysInfo getCachedCredentials(Object target)
          throws UnsupportedTargetException, CredentialStoreAccessException {
      // Unlike getLocalCredentials, exceptions from the store reach the caller.
      return LocalCredentialStore.getCredentialStore().getCredential(target);
   }

   /**
    * Obtain credentials for the local system.  This method sends an
    * enrollment request through the RSF in order to get new credentials for
    * the local system, and stores them in the local credential store.
    * <p>
    * Note: Calls to this method are processed synchronously.  This method
    * does not return until credentials have been obtained or timeout
    * occurs.
    * @return a CredentialResult object that contain details of operation
    */
   public static CredentialResult getNewLocalCredentialsSynchronous() {
      Trace.trace(TRACE_MASKT,
                  "-> CredentialUtils::getNewLocalCredentialsSynchronous()");

      // The local identifier is kept in a variable so the request and the later store call use one
      // value.
      SystemIdentifier sysIdentifier = 
         LocalCredentialStore.getLocalSystemIdentifier();
      
      EnrollmentRequestBody enroll = 
         new EnrollmentRequestBody(sysIdentifier,
                                   getLocalClientLocation(),
                                   getLocalCompanyIdentifier(),
                                   null, null, null, null, null); 
                        
      // Status starts as RESOURCE_UNAVAILABLE and is returned unchanged when no RSF is available.
      CredentialResult result = new CredentialResult();
      result.setTarget(null);
      result.setStatus(CredentialCompletionStatus.RESOURCE_UNAVAILABLE);
      RsfRequest req = null;
      RemoteSupportFacility rsf = null;
      try {
         Trace.trace(TRACE_MASKD, "CredentialUtils: get rsf");
         rsf = RsfManager.getRsfManager().getConsoleRsf();

         if (rsf == null) {
            Trace.trace(TRACE_MASKD, "CredentialUtils: rsf null");
            return result;  // exit on null rsf ref, leave RESOURCE_UNAVAIL set
         }
         else {
            Trace.trace(TRACE_MASKD, "CredentialUtils: got RemoteSupport "
                        +"Facility");
         }

         req = rsf.newRequestInstance(enroll,
                                      CLASSNAME,
                                      new LocalizableText(bundleName,
                                      "RsfCredentials.Enroll"));

         String id = req.getId();  // save the requestId for processing result
         Trace.trace(TRACE_MASKD, "CredentialUtils: got new request instance:" 
                     + id);
         // TIMEOUT is set and the result is registered before submit(), so a response delivered
         // while submit() is still running already finds its entry and overwrites TIMEOUT.
         result.setStatus(CredentialCompletionStatus.TIMEOUT); //set toTimeout
         outstandingRequests.put(id, result);  // save the requestId for result

         req.submit();
         Trace.trace(TRACE_MASKD, "CredentialUtils: submitted request");
      }
      catch (Exception e) {
         Trace.trace(TRACE_MASKF, "CredentialUtils: Rsf Submission Error " );
         Trace.trace(TRACE_MASKF, e);
         return result;  // exit on RSF exception, leave RESOURCE_UNAVAIL set
      }

      // The completion check comes before waiting because the response can arrive, and
      // rsfRequestCompleted can notify, between submit() and this point; waiting anyway would
      // sleep the full timeout. Both sides lock the same CredentialResult, so the check and the
      // wait cannot miss the notify.
      synchronized (result) {
         if (!result.isCompleted()) {
            try {
               // This is a single bounded wait. An interrupt or early wake-up ends it, and the
               // status then stays TIMEOUT unless a response has already been applied. The default
               // credentialTimeout of 300000 ms is 5 minutes.
               result.wait(credentialTimeout);
            }
            catch (InterruptedException ie) {  // interrupt wakes from timeout
            }
         }
         if (!result.isCompleted()) {
            logError("CredentialUtils.getNewLocalCredentials: Timeout waiting"
                     + " for result", null, (short) 12548);
         }

         SysInfo credentials = result.getCredentials();
         // Credentials are stored only when the response carried them. A storage failure replaces
         // the status with CREDENTIAL_STORE_FAILURE, so the success branch below, which starts the
         // password schedule, is skipped.
         if (credentials != null) {
            try {  // store credentials
              // The same SystemIdentifier sent in the enrollment request is used to store the
              // reply.
              LocalCredentialStore.getCredentialStore()
                 .storeLocalCredential(credentials, sysIdentifier);
            }
            catch (Exception e) {  // processing error
               // change status to reflect the storage failure
               result.setStatus(CredentialCompletionStatus.
                                CREDENTIAL_STORE_FAILURE);
            }
         }
         // Marking the result completed under the lock makes rsfRequestCompleted drop any response
         // that arrives after the wait ended, so status and credentials cannot change after this
         // method has read them.
         result.setCompleted(true);  // late responses are ignored from now on
      }
      CredentialCompletionStatus status = result.getStatus();

      if (status.equals(CredentialCompletionStatus.SUCCESS)) {
         Trace.trace(TRACE_MASKF, 
                     "New local credentials obtained.  Will start change" 
                     + " password schedulable");
         logInfo("Get new credentials for local machine successful", 
                 null, (short) 12552);
         // All local change-password operations are removed before one is added, so repeated
         // enrollment does not stack local schedules.
         cleanupPasswordScheduleAndRemove(null, true);
         
         // loadClass throws NoClassDefFoundError, an Error, so a missing class escapes this method
         // instead of becoming a status.
         if (localCredentialStoreClass == null) {
            localCredentialStoreClass = loadClass
               ("com.ibm.hwmca.base.rsf.sas.LocalCredentialStore");
         }
          
         startPasswordSchedule(null, localCredentialStoreClass.getName());
      } 
      else if (status.equals(CredentialCompletionStatus.TIMEOUT)) {
         logError("CredentialUtils.getNewLocalCredentials: Timeout waiting for" 
                  + " result", null, (short) 12548);
      }
      else { 
         logError("Status from get new credentials: " + status, 
                  null, (short) 12548);
      }

      Trace.trace(TRACE_MASKT, 
                  "<- /CredentialUtils::getNewLocalCredentialsSynchronous()");
      return result;
   }


   /**
    * Obtains credentials from a credential store.
    * This method obtains the credentials for the specified target object 
    * from the specified CredentialStore implementation.
    * @param target the system for which the credentials are requested, or
    *        null for the local system.
    * @param impl the credential store implementation for the currently 
    *        registered credential store instance.
    * @return the SysInfo object, or null if the credentials is not found
    * @throws UnsupportedTargetException if the input target is not a valid 
    *         identifier for a managed object
    * @throws CredentialStoreAccessException if an error occurs obtaining the 
    *         credentials from the local store
    */
   public static SysInfo getCredentials(Object target, CredentialStore impl)
          throws UnsupportedTargetException, CredentialStoreAccessException {

      return impl.getCredential(target);
   }

   /**
    * Obtain credentials for the specified system.  
    * This method sends an enrollment request through the RSF in order to get
    * new credentials for the specified system, and stores them in the given
    * credential store.
    * <p>The following error conditions are possible:
    * <ul>
    *   <li>RESOURCE_UNAVAILABLE is returned if no RSF is available or the
    *       request could not be submitted.</li>
    *   <li>TIMEOUT is returned if no response was received within the 
    *       credential timeout.</li>
    * </ul>
    * In the event that an error happens that prevents credentials from being 
    * returned, the caller may want to examine the CredentialResult object to 
    * extract the cause, if known, of the failure.
    * @param target the sytem for which the credentials are requested.  If 
    *        this is null, the credentials requested are for 
    *        the local system.
    * @param impl the credential store implementation for the currently 
    *        registered credential store instance.
    * @return a CredentialResult object containing details of operation, with
    *         a status other than SUCCESS if new credentials were not obtained
    * @throws UnsupportedTargetException if the input target is not a valid
    *         identifier for a managed object
    */
   public static CredentialResult getNewCredentialsSynchronous(
              Object target, CredentialStore impl)
              throws UnsupportedTargetException {

      Trace.trace(TRACE_MASKT, 
                  "-> CredentialUtils::getNewCredentialsSynchronous()");

      // Building the body first means a target that is not a String throws
      // UnsupportedTargetException before any request is made.
      EnrollmentRequestBody enroll = 
         new EnrollmentRequestBody(getSystemIdentifier(target),
                                   getClientLocation(target),
                                   getCompanyIdentifier(target),
                                   null, null, null, null, null); 

      CredentialResult result = new CredentialResult();
      result.setTarget(target);
      result.setStatus(CredentialCompletionStatus.RESOURCE_UNAVAILABLE);

      RemoteSupportFacility rsf = null;
      RsfRequest req = null;
      try {
         Trace.trace(TRACE_MASKD, "CredentialUtils: get rsf");
         rsf = RsfManager.getRsfManager().getConsoleRsf();

         if (rsf == null) {
            Trace.trace(TRACE_MASKD, "CredentialUtils: rsf null");
            return result;  // exit on null rsf ref - leave RESOURCE_UNAVAIL
         }
         else {
            Trace.trace(TRACE_MASKD, "CredentialUtils: got RemoteSupport "
                        +"Facility");
         }

         req = rsf.newRequestInstance(enroll,
                                      CLASSNAME,
                                      new LocalizableText(bundleName, 
                                      "RsfCredentials.Enroll"));

         String id = req.getId();  // save the requestId for processing result
         Trace.trace(TRACE_MASKD, "CredentialUtils: got new request instance:" 
                     + id);
         result.setStatus(CredentialCompletionStatus.TIMEOUT);  // set timeout
         outstandingRequests.put(id, result);  // save the requestId for result

         req.submit();
         Trace.trace(TRACE_MASKD, "CredentialUtils: submitted request");
      }
      catch (Exception e) {  // processing error
         Trace.trace(TRACE_MASKF, "CredentialUtils: Rsf Submission Error " );
         Trace.trace(TRACE_MASKF, e);
         return result;  // exit return on RSF exception - leave RESOURCE_UNAVAIL
      }

      // This is the same bounded wait as in local enrollment; stored credentials go to impl rather
      // than the local store.
      synchronized (result) {
         if (!result.isCompleted()) {
            try {
               result.wait(credentialTimeout);
            }
            catch (InterruptedException ie) {  // interrupt wakes from timeout
            }
         }

         SysInfo credentials = result.getCredentials();
         if (credentials != null) {
            try {  // store credentials
              impl.storeCredential(target, credentials);
            }
            catch (Exception e) {  // processing error
               // change status to reflect the storage failure
               result.setStatus(CredentialCompletionStatus.
                                CREDENTIAL_STORE_FAILURE);
            }
         }
         result.setCompleted(true);  // late responses are ignored from now on
      }
      CredentialCompletionStatus status = result.getStatus();

      if (status.equals(CredentialCompletionStatus.SUCCESS)) {
         Trace.trace(TRACE_MASKF, 
                     "Got new credentials for " + target
                     + ". Will start change password sched op");
         logInfo("Get new credentials for " + target + " machine successful", 
                 null, (short) 12552);
         // getSystemIdentifier has already thrown for any non-null target that is not a String, so
         // these casts cannot fail here. Existing operations for this target are removed before
         // the new one is added, so schedules do not pile up across repeated enrollments.
         cleanupPasswordScheduleAndRemove((String) target, true); // also removes op
         // Only the store's class name is recorded with the scheduled operation, not the store
         // instance.
         startPasswordSchedule((String) target, impl.getClass().getName());
      } 
      else if (status.equals(CredentialCompletionStatus.TIMEOUT)) {
         logError("CredentialUtils.getNewCredentials: Timeout waiting for" 
                  + " result", null, (short) 12548);
      }
      else { 
         logError("Status from get new credentials for " + target + ": " 
                  + status, null, (short) 12548);
      }

      Trace.trace(TRACE_MASKT, 
         "<- /CredentialUtils::getNewCredentialsSynchronous()");
      return result;
   }

   /**
    * Update the password for the local system.
    * Calls through this service simply invoke the
    * updatePasswordSynchronous method.
    */
   public static CredentialCompletionStatus updateLocalPasswordSynchronous() {
      // Any exception, including an unsupported target or a store failure, becomes
      // INTERNAL_CODE_ERROR.
      try {
         return updatePasswordSynchronous(null, 
            LocalCredentialStore.getCredentialStore());
      }
      catch (Exception e) {
        return CredentialCompletionStatus.INTERNAL_CODE_ERROR;
      }
   }
   
   /**
    * Updates credential password.
    * This method is a method that will update the password for the specified
    * target on this system.
    * <p>
    * The following error conditions are possible:
    * <ul>
    *   <li>REQUEST_FAILURE is returned if no credentials are stored for the
    *       target or the request could not be submitted.</li>
    *   <li>RESOURCE_UNAVAILABLE is returned if no RSF is available.</li>
    *   <li>TIMEOUT is returned if no response was received within the 
    *       credential timeout.</li>
    * </ul>
    * @param target the system for which the credentials are to be updated.  
    *        If this is null, the credentials requested are for the local
    *        system.
    * @param impl the credential store implementation for the currently 
    *        registered credential store instance.
    * @return a CredentialCompletionStatus object containing details of
    *         operation.
    * @throws UnsupportedTargetException if the input target is not a valid 
    *         identifier for a managed object
    */
   public static CredentialCompletionStatus updatePasswordSynchronous(
             Object target, CredentialStore impl)
                 throws UnsupportedTargetException {

      Trace.trace(TRACE_MASKT, "-> CredentialUtils::updatePasswordSynchronous()");
      SysInfo credentials;
      
      Trace.trace(TRACE_MASKT, 
                  "-> CredentialUtils::updateSystemCredentialInfoSynchronous()");

      // Missing or unreadable credentials give REQUEST_FAILURE here;
      // updateSystemCredentialInfoSynchronous returns INTERNAL_CODE_ERROR for the same case.
      try {
         credentials = impl.getCredential(target);
      }
      catch (Exception e) {
         logError("CredentialUtils: updateSystemCredentialInfo: credentials"
                  + " not found", e, (short) 12548);
         return CredentialCompletionStatus.REQUEST_FAILURE;
      }
      if (credentials == null) {
         logError("CredentialUtils: updateSystemCredentialInfo: credentials"
                  + " not found", null, (short) 12548);
         return CredentialCompletionStatus.REQUEST_FAILURE;
      }

      // The request is built from the currently stored credentials; new credentials from the reply
      // replace them below.
      ChangePasswordRequestBody password = 
         new ChangePasswordRequestBody(credentials);

      CredentialResult result = new CredentialResult();
      result.setTarget(target);
      result.setStatus(CredentialCompletionStatus.RESOURCE_UNAVAILABLE);

      RemoteSupportFacility rsf = null;
      RsfRequest req = null;
      try {
         Trace.trace(TRACE_MASKD, "CredentialUtils: get rsf");
         rsf = RsfManager.getRsfManager().getConsoleRsf();

         if (rsf == null) {
            Trace.trace(TRACE_MASKD, "CredentialUtils: rsf null");
            return CredentialCompletionStatus.RESOURCE_UNAVAILABLE;
         }
         else {
            Trace.trace(TRACE_MASKD, "CredentialUtils: got RemoteSupport "
                        +"Facility");
         }
         req = rsf.newRequestInstance(password,
                                      CLASSNAME,
                                      new LocalizableText(bundleName,
                                      "RsfCredentials.Password"));

         String id = req.getId();  // save the requestId for processing result
         Trace.trace(TRACE_MASKD, "CredentialUtils: got new request instance:" 
                     + id);
         result.setStatus(CredentialCompletionStatus.TIMEOUT);  // setTimeout
         outstandingRequests.put(id, result);  // save the requestId for result

         req.submit();
         Trace.trace(TRACE_MASKD, "CredentialUtils: submitted request");
      }
      catch (Exception e) {  // processing error
         logError("CredentialUtils: Rsf Submission Error ", e, (short) 12548);
         // A submission failure here reports REQUEST_FAILURE, while the enrollment and update
         // calls report other statuses for it.
         return CredentialCompletionStatus.REQUEST_FAILURE;
      }
      // This is the same bounded wait as in enrollment; a late reply after this block is dropped.
      synchronized (result) {
         if (!result.isCompleted()) {
            try {
               result.wait(credentialTimeout);
            }
            catch (InterruptedException ie) {  // interrupt wakes from timeout
            }
         }

         SysInfo newCredentials = result.getCredentials();
         if (newCredentials != null) {
            try {  // store credentials
              impl.storeCredential(target, newCredentials);
            }
            catch (Exception e) {  // processing error

             Trace.trace(TRACE_MASKF, 
                         "Store credentials for change password exception:");
             Trace.trace(TRACE_MASKF, e);
               // change status to reflect the storage failure
               result.setStatus(CredentialCompletionStatus.
                                CREDENTIAL_STORE_FAILURE);
            }
         }
         result.setCompleted(true);  // late responses are ignored from now on
      }
      String mach = "local";
      if (target != null) {
         mach = target.toString();
      }
      CredentialCompletionStatus status = result.getStatus();

      if (status.equals(CredentialCompletionStatus.SUCCESS)) {
         logInfo("Change credential password for " + mach 
                 + " machine successful", null, (short) 12552);
      }
      else if (status.equals(CredentialCompletionStatus.TIMEOUT)) {
         logError("CredentialUtils.changePassword: Timeout waiting for result", 
                  null, (short) 12548);
      }
      else { 
         logError("Status from change credential password for " + mach + ": " 
                  + status, null, (short) 12548);
      }

      Trace.trace(TRACE_MASKT, "<- CredentialUtils::updatePasswordSynchronous()");
      return status;
   }

   /**
    * Updates system credential information
    * This method is a method that will update the system credential 
    * information for the local system.  Only one such update is allowed at
    * a time; a concurrent call returns RESOURCE_UNAVAILABLE.
    * @return a CredentialCompletionStatus object containing details of
    *         operation.
    */
   public static CredentialCompletionStatus 
                  updateLocalSystemCredentialInfoSynchronous() {

      LocalCredentialStore localStore = 
         LocalCredentialStore.getCredentialStore();
      // setUpdate(true) returns false while another update holds the flag. That caller gets
      // RESOURCE_UNAVAILABLE and leaves the flag alone.
      if (localStore.setUpdate(true) == false) {
         Trace.trace(TRACE_MASKF,
                     "CredentialUtils.updateLocalSystemCredential"
                     + "InfoSynchronous more than one update not allowed at once");
         return CredentialCompletionStatus.RESOURCE_UNAVAILABLE;
      }

      try {
         CredentialCompletionStatus status = 
            updateSystemCredentialInfoSynchronous(null, 
               LocalCredentialStore.getCredentialStore());
         // The flag is cleared on both the normal and the exception path, so a failed update does
         // not block later ones.
         localStore.setUpdate(false);
         return status;

      }
      catch (Exception e) {
        localStore.setUpdate(false);
        return CredentialCompletionStatus.INTERNAL_CODE_ERROR;
      }
   }
      
   /**
    * Updates system credential information
    * This method will update the system credential 
    * information for the specified system.
    * The following error conditions are possible:
    * <ul>
    *   <li>INTERNAL_CODE_ERROR is returned if no credentials are stored for
    *       the target.</li>
    *   <li>RESOURCE_UNAVAILABLE is returned if no RSF is available or the
    *       request could not be submitted.</li>
    *   <li>TIMEOUT is returned if no response was received within the 
    *       credential timeout.</li>
    * </ul>
    * @param target the system for which the credentials are to be updated.  
    *        If this is null, the credentials requested are for the local
    *        system. 
    * @param impl the credential store implementation for the currently 
    *        registered credential store instance.
    * @return a CredentialCompletionStatus object containing details of
    *         operation.
    * @throws UnsupportedTargetException if the input target is not a valid 
    *         identifier for a managed object
    */
   public static CredentialCompletionStatus 
                  updateSystemCredentialInfoSynchronous(
                  Object target, CredentialStore impl)
                  throws UnsupportedTargetException {
      // Location and company come from the local system for every target.
      return updateSystemCredentialInfoSynchronous(target, impl,
                                                   getSystemIdentifier(target), 
                                                   getClientLocation(target),
                                                   getCompanyIdentifier(target),
                                                   null, 
                                                   null, 
                                                   null, 
                                                   null, 
                                                   null); 
   }

   /**
    * Sends an update-system request for the target's stored credentials and waits up to
    * credentialTimeout for the reply. INTERNAL_CODE_ERROR means no credentials were stored or the
    * lookup threw; RESOURCE_UNAVAILABLE means no RSF was available or submission failed; TIMEOUT
    * means no reply arrived. Credentials in the reply are not stored; only the status is returned.
    */
   public static CredentialCompletionStatus 
                  updateSystemCredentialInfoSynchronous(Object target, 
                  CredentialStore impl, 
                  SystemIdentifier systemIdentifier,
                  ClientLocation clientLocation,
                  CompanyIdentifier companyIdentifier, 
                  LicenseAcceptance licenseAcceptance,
                  RegisterUsers registerUsers,
                  XSeriesEnrollment xseriesEnrollment,
                  ZSeriesEnrollment zseriesEnrollment,
                  PSeriesEnrollment pseriesEnrollment)
                  throws UnsupportedTargetException {
                     

      Trace.trace(TRACE_MASKT, 
         "-> CredentialUtils::updateSystemCredentialInfoSynchronous()");
      SysInfo credentials;
      try {
         credentials = impl.getCredential(target);
      }
      catch (Exception e) {
         logError("CredentialUtils: updateSystemCredentialInfo: credentials"
                  + " not found", e, (short) 12548);
         return CredentialCompletionStatus.INTERNAL_CODE_ERROR;
      }
      if (credentials == null) {
         logError("CredentialUtils: updateSystemCredentialInfo: credentials"
                  + " not found", null, (short) 12548);
         return CredentialCompletionStatus.INTERNAL_CODE_ERROR;
      }

      // getSystemIdentifier throws UnsupportedTargetException for a target that is not a String,
      // after the stored credentials have already been read.
      UpdateSystemRequestBody update = 
         new UpdateSystemRequestBody(credentials,
                                     getSystemIdentifier(target),
                                     getClientLocation(target),
                                     getCompanyIdentifier(target),
                                     null, null, null, null, null);

      CredentialResult result = new CredentialResult();
      result.setTarget(target);
      result.setStatus(CredentialCompletionStatus.RESOURCE_UNAVAILABLE);
      RsfRequest req = null;
      RemoteSupportFacility rsf = null;
      try {
         Trace.trace(TRACE_MASKD, "CredentialUtils: get rsf");
         rsf = RsfManager.getRsfManager().getConsoleRsf();

         if (rsf == null) {
            Trace.trace(TRACE_MASKD, "CredentialUtils: rsf null");
            return CredentialCompletionStatus.RESOURCE_UNAVAILABLE;
         }
         else {
            Trace.trace(TRACE_MASKD, "CredentialUtils: got RemoteSupport "
                        +"Facility");
         }

         req = rsf.newRequestInstance(update,
                                      CLASSNAME,
                                      new LocalizableText(bundleName,
                                                          "RsfCredentials.Update"));

         String id = req.getId();  // save the requestId for processing result
         Trace.trace(TRACE_MASKD, "CredentialUtils: got new request instance:" 
                     + id);
         result.setStatus(CredentialCompletionStatus.TIMEOUT);  // set timeout
         outstandingRequests.put(id, result);  // save the requestId for result

         req.submit();
         Trace.trace(TRACE_MASKD, "CredentialUtils: submitted request");
      }
      catch (Exception e) {  // processing error
         Trace.trace(TRACE_MASKF, "CredentialUtils: Rsf Submission Error " );
         Trace.trace(TRACE_MASKF, e);
         return CredentialCompletionStatus.RESOURCE_UNAVAILABLE;
      }

      // This is the same bounded wait as in enrollment. Afterwards the status is whatever
      // rsfRequestCompleted applied, or TIMEOUT.
      synchronized (result) {
         if (!result.isCompleted()) {
            try {
               result.wait(credentialTimeout);
            }
            catch (InterruptedException ie) {  // interrupt wakes from timeout
            }
         }
         result.setCompleted(true);  // late responses are ignored from now on
      }

      Trace.trace(TRACE_MASKT, "<- CredentialUtils::updateSystemCredential" 
                  + "InfoSynchronous() Completion result= " +
                  result.getStatus());

      String mach = "local";  // message helper 
      if (target != null) {
         mach = target.toString();
      }
      CredentialCompletionStatus status = result.getStatus();

      if (status.equals(CredentialCompletionStatus.SUCCESS)) {
         logInfo("Update credential system info for " + mach 
                 + " machine successful", null, (short) 12552);
      }
      else if (status.equals(CredentialCompletionStatus.TIMEOUT)) {
         logError("CredentialUtils.update system credential info:" + 
                  " Timeout waiting for result", null, (short) 12548);
      }
      else { 
         logError("Status from update credential system info for " + mach 
                  + ": " + status, null, (short) 12548);
      }

      return result.getStatus();
   }

   /**
    * Obtain client location info for the local system.  
    * The object obtained contains the system location details from the 
    * customer info data.
    * @return location details
    */
   public static final ClientLocation getLocalClientLocation() {
      CustomerInfoData data = 
         CustomerInfoManager.getCustomerInfoManager().getCustomerInfo();
               
      String countryCode = data.getSystemCountryCode();

      // Missing data is always logged. A substitute is filled in only when credentialDataTest is
      // true; otherwise the null or blank value is passed on.
      if ((countryCode == null) || (countryCode.trim().length() == 0)) {
         logError("Credential Utils: no system country code available on "
                  + "system", null, (short) 12549);
         if (credentialDataTest) {
            countryCode = "US"; // default for test.
         }
      }
      String countryCodeType = "ISO2CH";  // ISO2 character type, optional item

      String stateOrProvince = data.getSystemSubdivisionCode();  // optional
      // A subdivision is required only for US. In test mode a missing country has already become
      // "US", so this check applies to it as well.
      if (("US".equals(countryCode)) &&
          ((stateOrProvince == null) || (stateOrProvince.trim().length() == 0))) {
         logError("Credential Utils: no system subdivision code available"
                  + " on system",
                  null, (short) 12549);
         if (credentialDataTest) {
            stateOrProvince = "NY";  // default for test
         }
      }

      String cityOrLocality = data.getSystemCity();
      if ((cityOrLocality == null) || (cityOrLocality.trim().length() == 0)) {
         logError("Credential Utils: no system city info available on system", 
                  null, (short) 12549);
         if (credentialDataTest) {
            cityOrLocality = "Sampletown";  // default for test
         }
      }
      String postalCode = data.getSystemPostalCode();
      if ((postalCode == null) || (postalCode.trim().length() == 0)) {
        logError("Credential Utils: no postal code info available on system",
                 null, (short) 12549);
        if (credentialDataTest) {
           postalCode = "12345";  // default for test
        }
      }
      String streetAddress = data.getSystemStreetAddr();
      if ((streetAddress == null) || (streetAddress.trim().length() == 0)) {
        logError("Credential Utils: no street address info available on system",
                 null, (short) 12549);
        if (credentialDataTest) {
           streetAddress = "100 Example Street";  // default for test
        }
      }
         
      String streetAddress2 = data.getSystemStreetAddr2();
      // A blank second street line is passed as null; the other blank fields are passed as they
      // are.
      if ((streetAddress2 != null) && (streetAddress2.trim().length() == 0)) {
         streetAddress2 = null;
      }

      // The customer data's last-update time stamps the location.
      java.util.Date lastUpdateTimestamp = data.getLastUpdated();

      return new ClientLocation(countryCode, countryCodeType, stateOrProvince,
                                cityOrLocality, postalCode, streetAddress,
                                streetAddress2, null, null, lastUpdateTimestamp);
   }

   /**
    * Obtain company info for the local system.  
    * The object obtained contains the company name, system name and phone
    * number from the customer info data.
    * @return company details
    */
   public static final CompanyIdentifier getLocalCompanyIdentifier() {
      CustomerInfoData data =
         CustomerInfoManager.getCustomerInfoManager().getCustomerInfo();
      String companyName = data.getAdminCompany();
      if ((companyName == null) || (companyName.trim().length() == 0)) {
         logError("Credential Utils: no company name info available on "
                  + "system", null, (short) 12549);

         if (credentialDataTest) {
            companyName = "Example Company Test";  // default for test
         }
      }
      
      String companyNameForSystem = 
         HMC.getHMC().getName();
      Trace.trace(TRACE_MASKF, "Credential Utils: system Name=" 
                  + companyNameForSystem);
      // Unlike the other fields, a missing system name is not logged as an error.
      if ((companyNameForSystem == null) || 
          (companyNameForSystem.trim().length() == 0)) {
         if (credentialDataTest) {
            companyNameForSystem = "Test system";  // default for test
         }
      }
      Trace.trace(TRACE_MASKF, "Credential Utils: system Name=" 
                  + companyNameForSystem);
      String companyPhoneNumber = data.getAdminPhone();
      if ((companyPhoneNumber == null) || 
          (companyPhoneNumber.trim().length() == 0)) {
         logError("Credential Utils: no company phone info available on system",
                  null, (short) 12549);
         if (credentialDataTest) {
            companyPhoneNumber = "555-555-0100";  // default for tests
         }
      }
      java.util.Date lastUpdateTimestamp = data.getLastUpdated();
      return 
         new CompanyIdentifier(companyName, companyNameForSystem, 
                               companyPhoneNumber, lastUpdateTimestamp);
   }

   /**
    * Obtain system identifier.  This method obtains system identifying 
    * attributes (Machine type, model, serial number, timestamp) for the 
    * specified target.  
    * @param target target system for which the credential  representation is
    *        desired: null for the local system, or a String in the
    *        following format:  
    *        <blockquote>TTTT-MMM*SSSSSSS</blockquote>
    *        If there is no '*', the serial number is taken to be everything
    *        after the 4 character machine type.
    * @return the system identifier details for the target system
    * @throws UnsupportedTargetException if the input target is not a valid 
    *         identifier for a managed object
    */
   public static final SystemIdentifier getSystemIdentifier(Object target) 
           throws UnsupportedTargetException {
      // A null target is the local system, whose identifier comes from the local store.
      if (target == null) {  // must be request for local system
        return LocalCredentialStore.getLocalSystemIdentifier();
      }

      if (target instanceof String) {  // must be MTMS
        // For "1234-ABC*5678901": type "1234", '-' at 4, '*' at 8, serial "5678901", model "ABC".
        // For "1234567" there is no '*', so the serial is "567" and the model is null. A target
        // shorter than 4 characters throws StringIndexOutOfBoundsException here.
        String machType = ((String) target).substring(0,4);
        String machSerial = null;  // this will be updated below
        String machModel = null;
        int slength = ((String) target).length();
        int hyphen = ((String) target).indexOf("-");
        int asterick = ((String) target).indexOf("*");
        // serial follows the '*'
        if ((asterick > 0) && (asterick < slength - 1)) {
          machSerial = ((String) target).substring(asterick+1);
        }
        else {  // no usable '*': serial follows the 4 character type
          machSerial = ((String) target).substring(4);
        }
        // model lies between the '-' and the '*'
        if ((asterick > 0) && (hyphen > 0) && (hyphen + 1 < asterick)) {
          machModel = ((String) target).substring(hyphen+1, asterick);
        }
        // Every target gets the local store's init date as its time stamp.
        Date updateTimestamp = LocalCredentialStore.getCredentialStore().getInitDate();
        return new SystemIdentifier(machType, machModel, machSerial, 
                                    null, updateTimestamp);

      }

      throw new UnsupportedTargetException("CredentialUtils:getSystemIdentifier " 
         + "currently only supports String (MTMS) targets");
   }

   /**
    * Obtain client location info for the specified system.  Currently the
    * local system's client location is returned for every target.
    * @return client location details
    */
   public static final ClientLocation getClientLocation(Object target) 
           throws UnsupportedTargetException {
      return getLocalClientLocation();
   }
   
   /**
    * Obtain company params for the specified system.  Currently the local
    * system's company identifier is returned for every target.
    * @return company details
    */
   public static final CompanyIdentifier getCompanyIdentifier(Object target)
           throws UnsupportedTargetException {
     return getLocalCompanyIdentifier();
   }

   /**
    * Completion processing
    * This method will handle responses from the RSF for temporary credential 
    * operations (such as retrieving new credentials)
    * @param request an RsfRequest object containing the request the result is for.
    * @param result an RsfResult object containing the Result of the request
    */
   public void rsfRequestCompleted(RsfRequest request, RsfResult result) {
      Trace.trace(TRACE_MASKT, "-> CredentialUtils::rsfRequestCompleted()");
      Trace.trace(TRACE_MASKT, " CredentialUtils::rsfRequestCompleted() status=" 
                  + result.getStatusMessage());

      // The request id links this response to the waiting call registered in outstandingRequests.
      String requestId = request.getId();
      CredentialResult credentialResult = 
         (CredentialResult) outstandingRequests.get(requestId);
      int status = result.getStatusCode();
      CredentialCompletionStatus credentialStatus = 
         CredentialCompletionStatus.RESOURCE_UNAVAILABLE;  // default
      SysInfo credentials = null;

      // Status codes 1 and 2 both mean the RSF delivered a response; 2 also carries a reason
      // message, which is only traced. Any other code leaves RESOURCE_UNAVAILABLE with no
      // credentials.
      if (status == (short) 1 || status == (short) 2) {  // RSF success
         RsfResultDetails details = result.getDetails();
         CredentialResult handlerResult;
         if (status == (short) 2) {
            String reasonMsg = result.getReasonMessage().toString();
            Trace.trace(TRACE_MASKF, "CredentialUtils " 
               + "reasonMsg=" +reasonMsg);
         }
         // The handler's outcome arrives as the "Credential Result" attribute. Its status, not the
         // RSF status code, becomes the completion status, and its credentials are the ones the
         // waiting caller stores.
         handlerResult = 
            (CredentialResult) details.getAttribute("Credential Result");

         if (handlerResult != null) {
            credentialStatus = handlerResult.getStatus();
            credentials = handlerResult.getCredentials();
         }
         else {  // message received from server, but had an unexpected format
            Trace.trace(TRACE_MASKF, "CredentialUtils.rsfRequestCompleted -"
               + " null credential result returned");
            credentialStatus = CredentialCompletionStatus.INTERNAL_CODE_ERROR;
         }
         Trace.trace(TRACE_MASKD, "CredentialUtils:rsfRequestCompleted" 
                     + " completion status=" +
             credentialStatus + " credentials=" + credentials);
      }

      // the waiting caller may already have timed out and marked the result
      // completed; in that case the late response is not applied

      if (credentialResult == null) { // no entry in map - logic error
         // No call registered this request id, so there is nothing to complete or notify.
         Trace.trace(TRACE_MASKF, "CredentialUtils." 
                     + "rsfRequestCompleted null monitor");
      }
      else {
         synchronized (credentialResult) {
            // Only the first completion is applied; a response for a caller that already gave up
            // is dropped. notifyAll runs in both cases and wakes the caller if it is still inside
            // wait().
            if (credentialResult.isCompleted() == false) {
               credentialResult.setStatus(credentialStatus);
               credentialResult.setCredentials(credentials);
               credentialResult.setCompleted(true);
            }
            credentialResult.notifyAll(); 
            // insure there is no missed notify
         }
      }
      Trace.trace(TRACE_MASKT, 
                  "<- CredentialUtils:rsfRequestCompleted()");
   }

   /**
    * Start a schedulable operation for changing the password.<br> 
    * Shared internal method to add a change password scheduled operation for
    * the specified target.
    * @param  target the system for which change password operation is required. This can 
    *              be null to use local credentials, or a String with the format: <br>
    *      <blockquote>TTTT-MMM*SSSSSSS</blockquote>
    *  noted that this is the same format used to request credentials.
    * @param  storeName the fully qualified class name of the CredentialStore 
    *            implementation to use to store credentials, and threfore 
    *             change password.
    */
   static public void startPasswordSchedule(String target, String storeName) {
      Trace.trace(TRACE_MASKT, "-> CredentialUtils::startPasswordSchedule()" 
                  + " changePasswordFrequency: " +changePasswordFrequency
                  + "  Change password Retry: " + changePasswordRetry);

      // A null parms[0] marks the operation as local for cleanupPasswordScheduleAndRemove;
      // parms[1] holds the store class name.
      String parms[] = new String[2];

      parms[0] = target;
      parms[1] = storeName;

      // changePasswordFrequency is in days
      long freq = changePasswordFrequency * 24 * 60 * 60 * 1000;  // mS
      // changePasswordRetry in units of 10 hours
      long woo =  changePasswordRetry *  60 * 60 * 1000 * 10;  // mS

      // The first change is due one frequency period from now. lastRetryDate is the start plus the
      // retry window and appears only in the trace. With the defaults, freq = 30 × 86,400,000 =
      // 2,592,000,000 ms and woo = 21 × 36,000,000 = 756,000,000 ms (210 hours). Both fields are
      // long, so the products are computed in long arithmetic and do not overflow int.
      Date today = new Date();
      long thisTime = today.getTime();
      long start = thisTime + freq;
      Date startDate =  new Date(start);
      Date lastRetryDate = new Date(start + woo);
      Trace.trace(TRACE_MASKF, 
                  "CredentialUtils.startPasswordSchedule: Today:" + today
                  + " first update scheduled at " + startDate
                  + " and final retry at " + lastRetryDate
                  + " for target " + target + " and CredentialStore=" 
                  + storeName);
      HMC hmc = HMC.getHMC();

      Trace.trace(TRACE_MASKD, "CredentialUtils: get scheduler");
      HMCScheduler scheduler = HMCScheduler.getHMCScheduler();

      Trace.trace(TRACE_MASKD, "CredentialUtils: create schedule");
      ScheduledOperation schedop = null;
      try {
         // first run after freq, retry window woo, repeating every freq
         Schedule sched = new Schedule(startDate, woo, -1L, freq); 

         Trace.trace(TRACE_MASKD, "CredentialUtils: create scheduled operation");
         schedop = new ScheduledOperation(hmc,
                                          new ChangePasswordSchedulable(),
                                          sched, 
                                          parms); 
         Trace.trace(TRACE_MASKD, "CredentialUtils.add scheduled operation");
         scheduler.addScheduledOperation(schedop);
         Trace.trace(TRACE_MASKF, "CredentialUtils.scheduled operation added");
      }
      catch ( Throwable e) {
        // Any Throwable is caught, so the caller is not told, and no operation is added on this
        // path.
        Trace.trace(TRACE_MASKF, 
          "startPasswordSchedule: error adding schedop: " + schedop);
        Trace.trace(TRACE_MASKF, e);  // but return anyway, can try later
        logError("CredentialUtils.startPasswordSchedule: error adding schedop", 
                 e, (short) 12548);
      }
      Trace.trace(TRACE_MASKT, "<- CredentialUtils::startPasswordSchedule()");
   }

   /**
    * Remove change password scheduled operations.  Operations for targets
    * without stored credentials are always removed.  Of the operations
    * without a target, only the first one is kept, unless all of them are
    * to be removed.
    * @param target - either null for local system, or String with format:
    * <blockquote>TTTT-MMM*SSSSSSS</blockquote>noted that this is the same 
    *    format used to request credentials.
    * @param remove - when true, remove the scheduled operations for the
    *        target (say when credentials were just updated for this object).
    *        When false, just remove operations with no matching stored
    *        credential.
    */
   static public void cleanupPasswordScheduleAndRemove(String target, 
                                                boolean remove) {
      Trace.trace(TRACE_MASKT, 
         "-> CredentialUtils::cleanupPasswordScheduleAndRemove() target=" 
                  + target + " remove=" +remove);

      HMCScheduler scheduler = HMCScheduler.getHMCScheduler();
      HMC hmc = HMC.getHMC();

      List schedops = null;

      try {
         schedops = HMCScheduler.getHMCScheduler().getScheduledOperations(hmc);
      }
      catch (Exception se) {
         Trace.trace(TRACE_MASKF, "cancelPasswordSchedule: SchedulerException");
         Trace.trace(TRACE_MASKF,  se);
        logError("CredentialUtils.cleanupPasswordSchedule:"
                 + " error getting schedops", se, (short) 12548);
         return;
      }
      // Operations without a target count as local. localFound starts true only when every local
      // operation is to be removed. Otherwise the first local operation found is kept, localFound
      // is set after it, and each later local operation is removed as a duplicate.
      boolean localFound = false;
      if (remove && target == null) {  
         localFound = true;  // every local schedop gets removed
      }

      // Stored credentials are looked up only in the local credential store, whatever store class
      // an operation names in its second parameter.
      LocalCredentialStore lcs = LocalCredentialStore.getCredentialStore();
      Iterator i = schedops.iterator();
      while (i.hasNext()) {
         ScheduledOperation schedop = (ScheduledOperation) i.next();
         if (!(schedop.getSchedulable() instanceof ChangePasswordSchedulable)) {
            continue;  // skip, not interested
         }
         Date createDate = schedop.getCreationDate();
         Trace.trace(TRACE_MASKF, "cleanup password schedule found "
            + "schedop created on " + createDate + " : " +schedop);
         // startPasswordSchedule records a local target as a null first parameter. A null or empty
         // parameter array is handled the same way, as a local operation.
         String parms[] = (String[]) schedop.getOperationParameters();
         // need this check, it could be null!
         if (parms != null && parms.length >= 1 && parms[0] != null) {
            String foundTarget = parms[0];

            try {  // we know parms[0] was never null here....
               // A targeted operation is removed when remove is set and its target equals the
               // argument, or when no credential is stored for its target. With a null target
               // argument the equals test never matches, so only the missing-credential test
               // applies.
               if ((remove && foundTarget.equals(target)) || 
                  (lcs.getCredential(foundTarget)) == null) {
                  Trace.trace(TRACE_MASKF, "Scheduled op for " + foundTarget
                        + " will be removed.");
                  try {
                     scheduler.removeScheduledOperation(schedop);
                  }
                  catch (Exception se) {  // processing error
                        Trace.trace(TRACE_MASKF, 
                            "cleanupPasswordSchedule() exception"
                            + " removing schedop:");
                        Trace.trace(TRACE_MASKF, se);
                        logError("CredentialUtils.cleanupPasswordSchedule:"
                           + " error removing schedop", se, (short) 12548);
                  }
               }
               else {
                  Trace.trace(TRACE_MASKF, "Credentials found for target " 
                        + target + ". Schedop won't be removed");
               }
            }
            catch (Exception e) {
                  // If the credential lookup throws, the operation is kept and the error is only
                  // logged.
                  Trace.trace(TRACE_MASKF, 
                            "cleanupPasswordSchedule() exception"
                            + " getting credentials for target:");
                  Trace.trace(TRACE_MASKF, e);
                  logError("CredentialUtils.cleanupPasswordSchedule:"
                           + " exception getting credentials for target",
                            e, (short) 12548);
            }
            // Targeted operations skip the localFound update below, so they never change which
            // local operation is kept.
            continue;
         }
         else if (localFound) {
            Trace.trace(TRACE_MASKF, 
               "cleanup password schedule: removing schedop " + schedop);
            try {
                scheduler.removeScheduledOperation(schedop);
            }
            catch (Exception se) {  // processing error
               Trace.trace(TRACE_MASKF, 
                  "cleanupPasswordSchedule() exception removing schedop:");
               Trace.trace(TRACE_MASKF, se);
              logError("CredentialUtils.cleanupPasswordSchedule:"
                 + " error removing schedop", 
                 se, (short) 12548);
               }
         }
          // any further local schedop is a duplicate
          localFound = true;
      }
      Trace.trace(TRACE_MASKT, 
         "<- CredentialUtils::cleanupPasswordScheduleAndRemove()");
   }
   /**
    * Traces the message and writes it to the framework log at info level; t is optional and
    * attached when present.
    */
   public static void logInfo (String errorMsg, Throwable t, short errorId) {
    Trace.trace(TRACE_MASKF, errorMsg); 

    FrameworkLog errLog;
    if (t != null) {
      Trace.trace(TRACE_MASKF, t);
      errLog = new FrameworkLog(logInfo, errorId, t); 
    }
    else {
       errLog = new FrameworkLog(logInfo, errorId); 
    }
    errLog.add(errorMsg);
    errLog.log(infoLog);   // info level all...
   }
   /**
    * Same as logInfo, but the log attributes also show the entry on the display.
    */
   public static void logError (String errorMsg, Throwable t, short errorId) {
    Trace.trace(TRACE_MASKF, errorMsg); 

    FrameworkLog errLog;
    if (t != null) {
      Trace.trace(TRACE_MASKF, t);
      errLog = new FrameworkLog(logInfo, errorId, t); 
    }
    else {
       errLog = new FrameworkLog(logInfo, errorId); 
    }
    errLog.add(errorMsg);
    errLog.log(infoLogDisplayError);  // error level, shown on display
   }

   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError; blocks that catch
    * Exception do not catch it.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
