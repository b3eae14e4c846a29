package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.fw.rcs.RcsConfig;
import com.ibm.hwmca.fw.rcs.conndata.AccountInfo;
import com.ibm.hwmca.fw.rcs.conndata.AccountingInfo;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.rcs.conndata.PhoneInfo;
import com.ibm.hwmca.fw.rcs.modemcfg.ModemConfigManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * This is supports testing AT&T connections.  This provides the
 * user with an option to specify phne number they would like to use
 */
public class TestAttPath extends RcsPath {
   /**
    * The mask for trace statements during normal execution.
    */
   private static final String TRACE_MASKT = "XRCSTAPT";

   /**
    * The mask for trace statements during exceptional execution.
    */
   private static final String TRACE_MASKF = "XRCSTAPF";

   /**
    * The mask for trace statements during debugging execution.
    */
   private static final String TRACE_MASKD = "XRCSTAPD";

   /**
    * Constructs a <code>TestAttPath</code> with a priority of
    * HIGH and the specified priority label and phone number. 
    * @param label  the priority label
    * @param phoneNumber the phone number to be used 
    */
   public TestAttPath(PathPlatform platform, LocalizableText label, PhoneInfo phoneNumber) {
      // When only a platform is given, this test path uses HIGH priority.
      this(platform, PathPriority.HIGH, label, phoneNumber);
   }

   /**
    * Constructs a <code>TestAttPath</code> with the specified incoming
    * parameters. 
    * @param priority  the priority of this Path 
    * @param label  the priority label of this Path 
    * @param phoneNumber the phone number to be used
    */
   public TestAttPath(PathPriority priority, LocalizableText label, PhoneInfo phoneNumber) {
      this(PathPlatform.GENERIC, priority, label, phoneNumber);
   }

   /**
    * Constructs a <code>TestAttPath</code> with the specified incoming
    * parameters. 
    * @param platform  platform this path is associated with
    * @param priority  the priority of this Path 
    * @param label  the priority label of this Path 
    * @param phoneNumber the phone number to be used
    */
   public TestAttPath(PathPlatform platform, PathPriority priority, LocalizableText label, PhoneInfo phoneNumber) {
      super(platform, priority, label);
      // The phone number is stored as given and not read until open(), so a null here only fails
      // there.
      this.phoneNumber = phoneNumber;

      List supportedTypes = new ArrayList();
      // Only TestAttLink is supported. The class is resolved once and cached in a static field.
      supportedTypes.add(testAttLinkClass == null ? (testAttLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.TestAttLink")) : testAttLinkClass);
      setSupportedLinkTypes(supportedTypes);
   }

   /**
    * Utilize the AT&T account information and phone number to create 
    * an open path call 
    *
    * @exception InvalidStateException
    *         on illegal attempt
    * @exception PathCancelledException
    *         if the manager requests opening be discontinued.  This should
    *         not be considered a failure.
    * @exception PathFailedException
    *         if opening of the path fails
    */
   public void open() throws InvalidStateException, PathCancelledException, PathFailedException {
      Trace.trace(TRACE_MASKT, "--> open()");

      // Set the phone number as the dial number
      String dialPrefix = ModemConfigManager.getModemConfigManager().getModemConfig().getDialPrefix();
      String actualPhoneNumber = phoneNumber.getDialString();

      // The dial number is the modem prefix followed directly by the dial string, with nothing
      // between: prefix "9" and dial string "5551234" give "95551234".
      RcsConfig.getRcsConfig().setTemporaryConfigValue("modem_dial_number", dialPrefix + actualPhoneNumber);

      // Check and set the account information
      CustomerInfoData ciData = CustomerInfoManager.getCustomerInfoManager().getCustomerInfo();
      String cc = ciData.getSystemCountryCode();
      String sudc = ciData.getSystemSubdivisionCode();

      ConnectionInfoManager conMan = ConnectionInfoManager.getConnectionInfoManager();
      AccountingInfo accountingInfo = conMan.getAccountingInfo(platform, cc, sudc);

      // Only the "Account_URSF" entry for this system's country and subdivision code is used. If
      // it is absent, the path is closed and opening fails with PathFailedException; no other
      // account is tried.
      AccountInfo attInfo = accountingInfo.getAccountInfo("Account_URSF");
      if (attInfo == null) {
         String err = "Accounting information unavailable for " + cc + ", " + sudc;
         Trace.trace(TRACE_MASKF, err);
         super.close();
         throw new PathFailedException(err);
      }
      String sid = attInfo.getAccount();
      String user = attInfo.getUserId();

      // The auth user is "internet." + account + "." + user id. For example, account "AB12" and
      // user "u1" give "internet.AB12.u1".
      String authUser = "internet." + sid + "." + user;
      RcsConfig.getRcsConfig().setTemporaryConfigValue("att_auth_user", authUser);

      // Both temporary config values are written before super.open() is called, so they are in
      // place while the path opens.
      super.open();

      Trace.trace(TRACE_MASKT, "<-- open()");
   }

   // <Instance Data>

   /***************/
   /* Other Data  */
   /***************/
   private PhoneInfo phoneNumber;

   // </Instance Data>

   // <Static Data>
   private static Class testAttLinkClass;
   // </Static Data>

   // <Static Methods>
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         // A missing link class becomes an unchecked NoClassDefFoundError, so construction fails
         // without a checked exception.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   // </Static Methods>
}
// End of TestAttPath.java
