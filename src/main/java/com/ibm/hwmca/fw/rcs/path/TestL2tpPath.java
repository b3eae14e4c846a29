package com.ibm.hwmca.fw.rcs.path;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.fw.rcs.RcsConfig;
import com.ibm.hwmca.fw.rcs.conndata.AccountInfo;
import com.ibm.hwmca.fw.rcs.conndata.AccountingInfo;
import com.ibm.hwmca.fw.rcs.conndata.ConnectionInfoManager;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * This {@link RcsPath} is for testing AT&T connections.  This allows the
 * user to specify a specific IP address and open a path using L2TP to
 * test the link.
 */
public class TestL2tpPath extends RcsPath {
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
    * Constructs a <code>TestL2tpPath</code> with a priority of
    * HIGH and the specified priority label. 
    * @param label  the priority label
    * @param ipAddress the IP address to be used 
    */
   public TestL2tpPath(PathPlatform platform, LocalizableText label, String ipAddress) {
      // When only a platform is given, this test path uses HIGH priority.
      this(platform, PathPriority.HIGH, label, ipAddress);
   }

   /**
    * Constructs a <code>TestL2tpPath</code> for the generic platform with
    * the specified incoming parameters. 
    * @param priority  the priority of this Path 
    * @param label  the priority label of this Path 
    * @param ipAddress the IP address to be used
    */
   public TestL2tpPath(PathPriority priority, LocalizableText label, String ipAddress) {
      // Without a platform, the GENERIC platform is used.
      this(PathPlatform.GENERIC, priority, label, ipAddress);
   }

   /**
    * Constructs a <code>TestL2tpPath</code> with the specified incoming
    * parameters. 
    * @param platform  platform this path is associated with
    * @param priority  the priority of this Path 
    * @param label  the priority label of this Path 
    * @param ipAddress the IP address to be used
    */
   public TestL2tpPath(PathPlatform platform, PathPriority priority, LocalizableText label, String ipAddress) {
      super(platform, priority, label);
      // The IP address is stored as given. It is not checked here and is only written to the
      // configuration in open().
      this.ipAddress = ipAddress;

      List supportedTypes = new ArrayList();
      // Two link types are supported, a VPN and an AT&T variant. Each class is resolved once and
      // cached in a static field; a racing first lookup stores the same Class.
      supportedTypes.add(testL2tpVpnLinkClass == null ? (testL2tpVpnLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.TestL2tpVpnLink")) : testL2tpVpnLinkClass);
      supportedTypes.add(testL2tpAttLinkClass == null ? (testL2tpAttLinkClass = classForName("com.ibm.hwmca.fw.rcs.link.TestL2tpAttLink")) : testL2tpAttLinkClass);
      setSupportedLinkTypes(supportedTypes);
   }

   /**
    * Utilize the AT&T account information and specified IP address to create 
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
      // The remote host is set before the account lookup, so it is already written even when the
      // lookup below fails.
      Trace.trace(TRACE_MASKT, "--> open()");

      // Set the specified IP address into the configuration
      RcsConfig.getRcsConfig().setTemporaryConfigValue("l2tp_remote_host", ipAddress);

      // Check and set the account information
      CustomerInfoData ciData = CustomerInfoManager.getCustomerInfoManager().getCustomerInfo();
      String cc = ciData.getSystemCountryCode();
      String sudc = ciData.getSystemSubdivisionCode();

      ConnectionInfoManager conMan = ConnectionInfoManager.getConnectionInfoManager();
      AccountingInfo accountingInfo = conMan.getAccountingInfo(platform, cc, sudc); 

      // Only the "Account_URSF" entry for this system's country and subdivision code is used.
      // Without it the path is closed and opening fails with PathFailedException.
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

      // The host and auth user are both set before super.open() is called.
      super.open();

      Trace.trace(TRACE_MASKT, "<-- open()");
   }

   // <Instance Data>

   /***************/
   /* Other Data  */
   /***************/
   private String ipAddress;

   // </Instance Data>

   // <Static Data>
   private static Class testL2tpVpnLinkClass;
   private static Class testL2tpAttLinkClass;
   // </Static Data>

   // <Static Methods>
   static Class classForName(String className) {
      try {
	return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
	// A missing link class becomes an unchecked NoClassDefFoundError, so the constructor needs no
	// throws clause.
	throw new NoClassDefFoundError(e.getMessage());
      }
   }
   // </Static Methods>
}
// End of TestL2tpPath.java
