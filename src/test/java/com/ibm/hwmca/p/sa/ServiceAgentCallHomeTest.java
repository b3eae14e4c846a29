package com.ibm.hwmca.p.sa;

import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.logOnAsService;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.match;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.openTask;
import static com.ibm.hsc.auiml.ManageServiceableEventsWebTest.request;
import static org.junit.Assert.assertTrue;

import com.ibm.hwmca.base.custinfo.CustomerInfoData;
import com.ibm.hwmca.base.custinfo.CustomerInfoManager;
import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.log.Log;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.pa.ProblemAnalysisManager;
import com.ibm.hwmca.fw.rcs.conndata.PassthruInfo;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigData;
import com.ibm.hwmca.fw.rcs.outconn.OutboundConfigManager;
import com.ibm.hwmca.fw.startup.ConsoleTestLauncher;
import com.ibm.hwmca.fw.system.Manager;
import com.ibm.hwmca.xfw.pa.system.RemoteMachineSystem;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SmtpListener;

/**
 * The service agent in a running console, with call home set up as Customer Information and
 * Outbound Connectivity store it (a pass-through system on 127.0.0.1) and the support server
 * stand-in answering there: Authorize User and Transmit Service Information, used in the browser,
 * reach the support server and the console logs their results; a Power problem that opens with
 * call home is reported (PIProblemReporter) and its call-home data set sent (PIProblemChangeHandler);
 * Customer Notification's Test mails the address added in its panel.
 */
public class ServiceAgentCallHomeTest
{
  /** The PEL of xfw.pa.ConsoleErrorProblemAnalysisTest: private header, user header, primary SRC 100090F0 with one callout (the PCI card at P1-C3) and failing enclosure (MT) sections. */
  static final byte[] PEL = new byte[] {
    0x50,0x48,0x00,0x30,0x01,0x00,0x49,0x4F,0x20,0x04,0x02,0x20,0x11,0x01,0x56,(byte)0x98,
    0x20,0x04,0x02,0x20,0x11,0x01,0x57,0x14,0x57,0x00,0x01,0x04,0x00,0x00,0x00,0x00,
    0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,(byte)0x82,0x00,0x08,0x3C,0x50,0x0D,0x3E,(byte)0xD1,
    0x55,0x48,0x00,0x18,0x01,0x00,0x00,0x00,0x60,0x03,0x40,0x00,0x00,0x00,0x00,0x00,
    0x00,0x00,(byte)0xA8,0x00,0x00,0x00,0x00,0x00,0x50,0x53,0x00,0x7C,0x01,0x00,0x00,0x00,
    0x02,0x00,0x00,0x07,0x00,0x00,0x00,0x7C,0x00,0x00,0x00,0x60,0x00,0x00,0x00,0x40,
    0x10,0x00,0x00,0x12,0x00,0x00,(byte)0xFC,(byte)0xF0,0x00,0x00,0x00,0x00,0x24,0x00,0x01,0x01,
    0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x31,0x30,0x30,0x30,0x39,0x30,0x46,0x30,
    0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,
    0x20,0x20,0x20,0x20,0x20,0x20,0x20,0x20,(byte)0xC0,0x00,0x00,0x2C,0x28,0x00,0x4D,0x18,
    0x55,0x39,0x31,0x31,0x33,0x2E,0x35,0x35,0x30,0x2E,0x31,0x30,0x41,0x42,0x43,0x44,
    0x45,0x2D,0x50,0x31,0x2D,0x43,0x33,0x00,0x49,0x44,0x0C,0x18,0x38,0x30,0x50,0x35,
    0x35,0x35,0x35,0x00,0x4D,0x54,0x00,0x1C,0x01,0x00,0x00,0x00,0x39,0x31,0x31,0x33,
    0x2D,0x35,0x35,0x30,0x31,0x30,0x41,0x42,0x43,0x44,0x45,0x00,0x00,0x00,0x00,0x00 };

  private static File work;
  private static Process p;

  /** Run by the console under test (a line of its mgrstart.ini) once it is up. */
  public static class Fixture implements Runnable
  {
    public void run()
    {
      try
      {
        Manager.getManager().waitForTowers();
        ProblemAnalysisManager.waitForInitialization();
        final String[] args = { "57011", System.getProperty("CONSOLE_PATH") + "../supportserver", "57023", "57013", "57012" };
        Thread server = new Thread()
        {
          public void run()
          {
            try
            {
              supportserver.RemoteSupportServer.main(args);
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
          }
        };
        server.setDaemon(true);
        server.start();
        CustomerInfoManager customerInfo = CustomerInfoManager.getCustomerInfoManager();
        CustomerInfoData data = customerInfo.getCustomerInfo();
        data.setAdminCompany("Test Co");
        data.setAdminName("Admin");
        data.setAdminPhone("5551234");
        data.setAdminStreetAddr("1 Main St");
        data.setAdminCity("Springfield");
        data.setAdminCountryCode("US");
        data.setAdminPostalCode("12345");
        data.setSystemStreetAddr("1 Main St");
        data.setSystemCity("Springfield");
        data.setSystemCountryCode("US");
        data.setSystemPostalCode("12345");
        customerInfo.setCustomerInfo(data);
        OutboundConfigManager outbound = OutboundConfigManager.getOutboundConfigManager();
        OutboundConfigData config = outbound.getOutboundConfig();
        config.setCallHomeServer(true);
        config.setAllowPassthru(true);
        List systems = new ArrayList();
        systems.add(new PassthruInfo("127.0.0.1", "local"));
        config.setPassthruInfo(systems);
        outbound.setOutboundConfig(config);
        // A PEL of the configured Power system asking for call home, as a remote machine monitor logs it.
        Log pel = new Log((byte) 0x60, (byte) 0x01, (short) 0, "PEL", null, null, null, null);
        pel.add((byte) 3, PEL);
        RemoteMachineSystem system = new RemoteMachineSystem("9113", "550", "10ABCDE");
        StringBuffer xml = new StringBuffer();
        XMLHelper.outToXML(system, xml, system.getClass());
        pel.add((byte) 4, xml.toString());
        pel.log(LogAttributes.ERROR_LOG);
        new File(System.getProperty("CONSOLE_PATH") + "../ready").createNewFile();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @BeforeClass
  public static void runConsole() throws Exception
  {
    work = ConsoleTestLauncher.copyRuntime("sa-test", Fixture.class.getName());
    p = ConsoleTestLauncher.start(work);
    File ready = new File(work, "ready");
    ConsoleTestLauncher.waitFor(() -> ready.exists() || !p.isAlive(), done -> done);
    assertTrue("not ready; see " + work + "/console/manager.out", ready.exists());
    logOnAsService();
  }

  @AfterClass
  public static void stopConsole() throws Exception
  {
    if (p != null)
    {
      p.destroyForcibly().waitFor(30, TimeUnit.SECONDS);
    }
  }

  @Test
  public void authorizeUserSendsTheIdsAndLogsTheResult() throws Exception
  {
    String page = open("Authorize User");
    page = post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)")
        + "&" + find(page, "<label>Primary user ID:</label><input type=\"text\" name=\"(\\w+)\"") + "=JSMITH"
        + "&" + find(page, "<label>Optional user ID:</label><input type=\"text\" name=\"(\\w+)\"") + "=JDOE"
        + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">OK<"));
    assertTrue(page, page.contains("The authorization request was sent."));
    waitFor("supportserver", "<PrimaryID>JSMITH</PrimaryID><OptionalID>JDOE</OptionalID>");
    waitFor("console/logs/log", "SaAuthRes");
  }

  @Test
  public void transmitServiceInformationSendsTheInventoryAndHeartbeat() throws Exception
  {
    String page = open("Transmit Service Information");
    page = post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)")
        + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">Send<"));
    assertTrue(page, page.contains("The service information is being sent."));
    // the VPD file invSCOUT collected for the managed system of stubs/bin/hsc-systems.dat follows its request
    waitFor("supportserver", "<NonDeltaReason>DELTA-PROCESSING-UNAVAILABLE</NonDeltaReason></Inventory></ServiceDataRequest>"
        + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vpd type_model=\"9117-570\" serial_num=\"10A1B2C\"");
    waitFor("supportserver", "<Frequency>7</Frequency><Status>Operating</Status>");
    waitFor("console/logs/log", "SaXmtImmRes");
  }

  @Test
  public void anOpenedPowerProblemIsReportedAndItsDataSent() throws Exception
  {
    waitFor("supportserver", "SRC100090F0");
    // the answer's problem number is the PMH the reporter stores; the data set goes with it
    waitFor("supportserver", "<FileName>9113.550.10ABCDE.problem.1.pmh.000");
    // the data set holds the console's logs
    waitFor("supportserver", "iqyylog.log");
    waitFor("console/logs/log", "SaEEDRes");
  }

  @Test(timeout = 120000)
  public void customerNotificationTestMailsTheAddedAddress() throws Exception
  {
    SmtpListener relay = new SmtpListener(0, new File(work, "mail"));
    relay.start();
    String page = open("Customer Notification");
    String box = find(page, "name=\"(\\w+)\" id=\"\\w+\"><label>Send e-mail");
    box = box + ".present=1&" + box + "=on";
    page = press(page, "OK", box);
    String server = box + "&" + field(page, "SMTP server:") + "=127.0.0.1&" + field(page, "Port:") + "=" + relay.getPort();
    page = press(page, "OK", server);
    page = press(page, "Add...", server);
    // the option is left as the dialog offers it
    page = press(page, "Add", field(page, "E-mail address:") + "=ops@example.com");
    page = press(page, "Cancel", "");
    String table = find(page, "name=\"(\\w+)\\.present\" value=\"1\"><table");
    page = press(page, "Test", server + "&" + table + ".present=1&" + table + ".sel=0");
    assertTrue(page, page.contains("A test e-mail was sent to:"));
    ResourceBundle texts = ResourceBundle.getBundle("com.ibm.hwmca.p.sa.res.ServiceAgent");
    waitFor("mail", "RCPT TO:<ops@example.com>");
    waitFor("mail", "Subject: " + texts.getString("ESA.TestEmailSubject") + "\n\n" + texts.getString("ESA.TestEmailMessage"));
    relay.close();
  }

  /** Presses the button of the window's page, sending the fields given. */
  private static String press(String page, String button, String fields) throws Exception
  {
    return post("/hmc/wcl/trigger", "wcl.page=" + find(page, "name=\"wcl.page\" value=\"(\\w+)") + "&" + fields
        + "&wcl.cmd=" + find(page, "value=\"(\\w+)\" id=\"\\w+\">" + Pattern.quote(button) + "<"));
  }

  private static String field(String page, String label)
  {
    return find(page, "<label>" + label + "</label><input type=\"text\" name=\"(\\w+)\"");
  }

  @Test(timeout = 120000)
  public void aReportedProblemIsSentAndItsResultPostedBesideItsHardwareMessage() throws Exception
  {
    String window = openTask("Report a Problem");
    String page = ConsoleTestLauncher.waitFor(() -> get(window), p -> p.contains(">Request Service<"));
    press(page, "Request Service", find(page, "<input type=\"text\" name=\"(\\w+)\"") + "=fan+noise+in+drawer");
    // a problem without a symptom string is sent with the placeholder
    waitFor("supportserver", "SymptomStringNotSet");
    // the report's answer (the Power problem's is the other) has been handled
    assertTrue(ConsoleTestLauncher.waitFor(() -> count("console/logs/log", "SaPAPOpeRes"), n -> n >= 2) >= 2);
    get("/hmc/ui/bonsai?task=" + find(get("/hmc/ui/bonsai"), "\\?task=(\\w+&amp;target=\\w+)\">Hardware Messages<").replace("&amp;", "&"));
    String messages = find(get("/hmc/ui/bonsai"), "href=\"(/hmc/content\\?taskId=\\d+)\"[^>]*>Hardware Messages<");
    page = ConsoleTestLauncher.waitFor(() -> get(messages), p -> p.contains(">Details...<"));
    // the problem's own message and the completed request's, the same text
    assertTrue(page, page.split("A problem was reported to the support system.", -1).length == 3);
  }

  /** The number of files of the folder (under the test's console copy) that contain the text. */
  private static int count(String folder, String text) throws Exception
  {
    int n = 0;
    File[] files = new File(work, folder).listFiles();
    for (int i = 0; files != null && i < files.length; i++)
    {
      if (!files[i].getName().endsWith(".new") && new String(Files.readAllBytes(files[i].toPath()), "ISO-8859-1").contains(text))
      {
        n++;
      }
    }
    return n;
  }

  /** Waits until a file of the folder (under the test's console copy) contains the text. */
  private static void waitFor(String folder, String text) throws Exception
  {
    assertTrue(text + " in " + folder, ConsoleTestLauncher.waitFor(() -> {
      File[] files = new File(work, folder).listFiles();
      for (int i = 0; files != null && i < files.length; i++)
      {
        try
        {
          if (new String(Files.readAllBytes(files[i].toPath()), "ISO-8859-1").contains(text))
          {
            return true;
          }
        }
        catch (java.nio.file.NoSuchFileException e)
        {
          // a log file written as NAME.new is renamed once complete: read again
        }
      }
      return false;
    }, found -> found));
  }

  /** Starts the console task and returns its window's page. */
  private static String open(String task) throws Exception
  {
    String window = openTask(task);
    return ConsoleTestLauncher.waitFor(() -> get(window), page -> page.contains(">OK<") || page.contains(">Send<"));
  }

  private static String get(String path) throws Exception
  {
    return request("GET", path, null);
  }

  private static String post(String path, String form) throws Exception
  {
    return request("POST", path, form);
  }

  private static String find(String text, String regex)
  {
    return match(text, regex);
  }
}
