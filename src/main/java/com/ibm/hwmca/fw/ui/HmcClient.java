package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.base.logon.Logon;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.system.StartupApp;
import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;

import javax.swing.JApplet;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
  Entry point to the console code.  This applet does connection processing
  with the manager process, and puts up the desired interface.
*/

public class HmcClient extends JApplet {

  private static final String RES_BUNDLE_BASE_NAME = "com/ibm/hwmca/fw/ui/res/text";

  // Defined tags for Trace.trace() calls.
  private static final String TRACE_MASKT  = "XFRMHC T";
  private static final String TRACE_MASKF  = "XFRMHC F";
  private static final String TRACE_MASKD  = "XFRMHC D";

  private String       _title;
  private static String _host;
  private static boolean _http = false;
  private static String _userid = null;
  private static byte[] _password = null;
  /**
   * Set by the constructor, so it holds the most recently constructed client and is null before
   * any is built.
   */
  static HmcClient instance;
  private Logon       _logon;
  private boolean     _closedPlatform = false;
  private static boolean _shutdown = false;
  private CommonResourceBundle _resBundle = new CommonResourceBundle();
  private static CommonSystem commonSystem = CommonSystem.getCommonSystem();

  private static final FrameworkClassLogInfo classLogInfo = new FrameworkClassLogInfo(
    (byte) 85, "HmcClient");
                                              //Initialization failed, cause unknown.
  private static final short ERRID_0250    = (short)0x0250;
  private static final short ERRID_0251    = (short)0x0251;
                                              // Exception thrown instantiating the user interface.
  private static final short ERRID_0252    = (short)0x0252;
  private static final short ERRID_0253    = (short)0x0253;
                                              //Exception thrown during hook processing
  private static final short ERRID_0254    = (short)0x0254;
  private static final short ERRID_0255    = (short)0x0255;
  private static final short ERRID_0256    = (short)0x0256;

  public HmcClient() {
    instance = this;
  }

  public static HmcClient getHmcClient() {
    return instance;
  }

  /**
  This method implements the javax.swing.JApplet.init() method.
  */
  public void init() {
    try {
      Trace.setDefaultOutput("out");
    } catch (Exception exc) {
      Trace.trace(TRACE_MASKF, " error trying to set up out");
    }
    // Uses the same location value as main(), so applet and command-line starts configure
    // CommonSystem alike.
    commonSystem.setLocation(2);
    _host = this.getParameter("serverhost");
    commonSystem.setManagerHost(_host);
    String x = this.getParameter("http");
    if (x != null) x = x.toLowerCase();
    // Only "true", "on" or "yes", in any case, turn http on. A missing or other value leaves the
    // flag as it was, which is false by default.
    if ((x != null) && (x.equals("true") || x.equals("on") || x.equals("yes")))
      _http = true;
    // get ssl parameter's value
    x = this.getParameter("ssl");
    if (x != null) x = x.toLowerCase();

    Trace.trace(TRACE_MASKF, " in HmcClient.init");
    Trace.trace(TRACE_MASKF, "   host: " + _host);
    Trace.trace(TRACE_MASKF, "   http: " + _http);
  }

  /**
  Sets the server host and then starts the client.
  */
  public void start(String host) {
    Trace.trace(TRACE_MASKF, "in start, server host: " + host);
    // The host must be set before start(), because start() resolves _host and getName() returns
    // it.
    _host = host;
    commonSystem.setManagerHost(_host);
    start();
  }

  /**
  This method is the start() of the JApplet API.
  */
  public void start() {
    try {
      boolean clientOnManagerMachine;
      _title = (new StringBuffer()).append(getName()).append(":").append(_resBundle.getString("text.hwmca.name")).toString();
      // Any exception in this block, such as a host that cannot be resolved, goes to
      // handleConnectionError.
      InetAddress serverInet = InetAddress.getByName(_host);
      InetAddress loopbackInet = InetAddress.getByName("127.0.0.1");
      InetAddress clientInet = InetAddress.getLocalHost();
      if (serverInet.equals(clientInet) || serverInet.equals(loopbackInet)) {
        Trace.trace(TRACE_MASKF, "  client and server are on the same machine!");
        commonSystem.setClientOnServerMachine(true);
        clientOnManagerMachine = true;
        _closedPlatform = true;
      } else {
        Trace.trace(TRACE_MASKF, "  client and server are NOT on the same machine!");
        commonSystem.setClientOnServerMachine(false);
        clientOnManagerMachine = false;
      }
      // Hooks run only on the manager machine. They may supply auto logon credentials, so they
      // must run before displayLogon().
      if (clientOnManagerMachine) {
        processInitializationHooks();
      }
      _title = (new StringBuffer()).append(getName()).append(":").append(_resBundle.getString("text.hwmca.name")).toString();
      displayLogon();
    } catch (Exception exc) {
      handleConnectionError(exc);
    }
  }

  private void processInitializationHooks() {
    try {
      StartupApp app = new StartupApp();
      app.runTask();
      Object[] autoLogonData = StartupApp.getAutoLogonData();
      // Auto logon data is used only when both entries are present and no credentials were already
      // given on the command line.
      if ((autoLogonData[0] != null) && (autoLogonData[1] != null)) {
        if ((_userid == null) && (_password == null)) {
          Trace.trace(TRACE_MASKF, "We think there is auto logon data");
          _userid = (String)autoLogonData[0];
          _password = (byte[])autoLogonData[1];
        }
      }
    } catch (Exception e) {
      // A hook failure is traced and logged, and startup continues.
      Trace.trace(TRACE_MASKF, "Exception caught processing initialization hooks: " + e);
      (new FrameworkLog(classLogInfo, ERRID_0254, e)).log();
    }
  }

  /**
  This method displays the Logon screen and, if logon is successful,
  instantiates the object that represents the user interface.
  */
  public void displayLogon() {
    boolean logonCanceled = false;
    // Repeats until the user cancels. After a successful logon the user interface is instantiated
    // and the loop runs again, so the logon is shown again.
    while (!logonCanceled) {
      _logon = Logon.getLogon();
      _logon.logon(_userid, _password);
      // Credentials are cleared after the first attempt, so later passes prompt instead of reusing
      // them.
      _userid = null;
      _password = null;
      if (_logon.isLogonSuccessful()) {
        String className = "com.ibm.hwmca.hwmcaui.UI";
        // A missing class or a constructor failure shows up here as an exception. It is logged,
        // and the loop goes on.
        try {
          Class c = Class.forName(className);
          c.newInstance();
        } catch (Exception exc) {
          Trace.trace(TRACE_MASKF, "  HmcClient caught exception trying to instantiate the user interface.");
          Trace.trace(TRACE_MASKF, "  The user interface class name is " + className);
          Trace.trace(TRACE_MASKF, "  Caught exception is: " + exc);
          FrameworkLog log = new FrameworkLog(classLogInfo, ERRID_0252, exc);
          log.log();
        }
      } else {
        logonCanceled = _logon.isLogonCanceled();
      }
    }
    // Reached only after a cancel, and it exits whatever the shutdown option is.
    System.exit(0);
  }

  /**
  This message is called when we run into any sort of connection
  error during startup processing.  The error is logged on a closed
  platform, and then shutdown() is called.
  */
  protected void handleConnectionError(Throwable exc) {
    // Errors are logged only on a closed platform. Shutdown follows either way.
    if (_closedPlatform) {
      FrameworkLog log = new FrameworkLog(classLogInfo, ERRID_0250, exc);
      log.log();
    }
    shutdown();
  }

  /**
  Called by the code when hwmca should close down.
  */
  protected void shutdown() {
    // Only on a closed platform can the exit be suppressed, through shutdown=true. Elsewhere the
    // process always exits.
    if (_closedPlatform) {
      shutdownConsole();
    } else {
      System.exit(0);
    }
  }

  public boolean isClosedPlatform() {
    return _closedPlatform;
  }

  public String getTitle() {
    return _title;
  }

  /**
   * The title starts with this value. For example, host "hmc1" gives "hmc1:" followed by the
   * product name text.
   */
  public String getName() {
    return _host;
  }

  public static String getHost() {
    return _host;
  }

  public static boolean isHttp() {
    return _http;
  }

  /**
  Exits the process unless the shutdown option was turned on.
  */
  private void shutdownConsole() {
    // _shutdown is set only from main's arguments, so an applet start always exits here.
    if (!_shutdown) System.exit(0);
  }

  /**
  Command line entry point.
  */
  public static void main(String[] args) throws Exception {
    String outFileName = "out";
    try {
      // The look and feel is set before any Swing component exists. A failure is only traced.
      UIManager.setLookAndFeel(new MetalLookAndFeel());
      System.setProperty("com.ibm.auiml.DISABLELOOKANDFEELMANAGER", "true");
    } catch (Exception e) {
      Trace.trace(TRACE_MASKF, "Exception caught, could not establish Metal Look and Feel: " + e);
    }
    commonSystem.setLocation(2);
    boolean useSsl = true;
    int length = args.length;
    // Later arguments override earlier ones, and unrecognized arguments are ignored.
    for (int i=0; i<length; i++) {
      String parm = args[i];
      // Matching is done on the lowercased argument, so the out value is lowercased too. Host and
      // userid values keep their original case. The password is uppercased before hashing, as the
      // logon panel does. For example, "password=Secret" hashes "SECRET".
      parm = parm.toLowerCase();
      if (parm.equals("ssl=true") || parm.equals("ssl=on") || parm.equals("ssl=1") || parm.equals("ssl=yes")) {
        useSsl = true;
      } else if (parm.equals("ssl=false") || parm.equals("ssl=off") || parm.equals("ssl=0") || parm.equals("ssl=no")) {
        useSsl = false;
      } else if (parm.equals("shutdown=false") || parm.equals("shutdown=off") || parm.equals("shutdown=0") || parm.equals("shutdown=no")) {
        _shutdown = false;
      } else if (parm.equals("shutdown=true") || parm.equals("shutdown=on") || parm.equals("shutdown=1") || parm.equals("shutdown=yes")) {
        _shutdown = true;
      } else if (parm.startsWith("host=")) {
        int pos = "host=".length();
        String usingHost = args[i].substring(pos);
        _host = usingHost;
      } else if (parm.startsWith("out=")) {
        int pos = "out=".length();
        outFileName = parm.substring(pos);
      } else if (parm.startsWith("userid=")) {
        // 7 and 9 are the lengths of "userid=" and "password=".
        _userid = args[i].substring(7);
      } else if (parm.startsWith("password=")) {
        _password = CommonSystem.getCommonSystem().hashPassword(args[i].substring(9).toUpperCase());
      }
    }
    // Set after parsing so that out= takes effect. Earlier trace calls use the default output.
    Trace.setDefaultOutput(outFileName);
    if (_shutdown) {
      Trace.trace(TRACE_MASKF, "HmcClient.main(), shutdown turned ON");
    } else {
      Trace.trace(TRACE_MASKF, "HmcClient.main(), shutdown turned OFF");
    }
    Trace.trace(TRACE_MASKF, "HmcClient.main(), host is [" + _host + "]");
    Trace.trace(TRACE_MASKF, "HmcClient.main(), will write to " + outFileName);

    // Before constructing other user context-sensitive classes such as
    // LauncherUtils, be sure to get the user context attached to the
    // current thread.

    Logon.getLogon().getClientUserContext().attachToThread(true);
    HmcClient client = new HmcClient();
    // _host is null here when no host= argument was given.
    client.start(_host);
  }
}

// End of HmcClient
