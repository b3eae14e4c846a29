/*
 * Writes problem analysis configuration documents to temporary files and checks what
 * ProblemAnalysisXMLParser.parseXML builds from them. Each test hands parse a body of elements,
 * which it wraps in an XML declaration, the inline document type and the problem-analysis root;
 * the file is kept in a field so the After method deletes it. The first test reads a provider, an
 * event manager's event and a generator back by name and has the provider build an instance of the
 * nested Provider class. The second names a class without the constructor that build needs and
 * expects an HException.
 */
package com.ibm.hwmca.fw.pa.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.xml.ClassConfigData;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * A problem analysis configuration file (paconfig/config_*.xml) read as the
 * ProblemAnalysisManager reads it: the providers, events and generators with their classes
 * and configuration data, and a provider built from its entry.
 */
public class ProblemAnalysisXMLParserTest
{
  /** A provider as the configuration names it: built with its own configuration entry. */
  public static class Provider
  {
    /**
     * The entry passed to the constructor; the first test checks it is the very provider entry
     * that built this instance.
     */
    final ClassConfigData data;

    /**
     * A single ClassConfigData parameter is what constructAssociatedClassInstance uses here, as
     * the second test shows by failing on java.lang.Object, which has no such constructor.
     */
    public Provider(ClassConfigData data)
    {
      this.data = data;
    }
  }

  /**
   * Inline document type: the root holds providers, an event manager and generators in any order
   * and number; every provider, event, generator, map and key carries a required name, and
   * config-data nests keys and maps to any depth.
   */
  private static final String DTD =
      "<!DOCTYPE problem-analysis [\n"
    + "<!ELEMENT problem-analysis (remote-system-providers | event-manager | event-generators)*>\n"
    + "<!ELEMENT remote-system-providers (remote-system-provider)*>\n"
    + "<!ELEMENT remote-system-provider (class | config-data)*>\n"
    + "<!ATTLIST remote-system-provider name CDATA #REQUIRED>\n"
    + "<!ELEMENT event-manager (analysis-events)*>\n"
    + "<!ATTLIST event-manager name CDATA #REQUIRED>\n"
    + "<!ELEMENT analysis-events (event)*>\n"
    + "<!ELEMENT event (class)>\n"
    + "<!ATTLIST event name CDATA #REQUIRED>\n"
    + "<!ELEMENT event-generators (generator)*>\n"
    + "<!ELEMENT generator (class | manager | config-data)*>\n"
    + "<!ATTLIST generator name CDATA #REQUIRED>\n"
    + "<!ELEMENT manager (#PCDATA)>\n"
    + "<!ELEMENT class (#PCDATA)>\n"
    + "<!ELEMENT config-data (key | map)*>\n"
    + "<!ELEMENT map (key | map)*>\n"
    + "<!ATTLIST map name CDATA #REQUIRED>\n"
    + "<!ELEMENT key (#PCDATA)>\n"
    + "<!ATTLIST key name CDATA #REQUIRED>\n"
    + "]>\n";

  private File file;

  private ProblemAnalysisData parse(String body) throws Exception
  {
    // createTempFile picks a unique name in the system temporary folder, so tests never write over
    // each other's file.
    file = File.createTempFile("config_", ".xml");
    FileWriter w = new FileWriter(file);
    w.write("<?xml version=\"1.0\"?>\n" + DTD + "<problem-analysis>" + body + "</problem-analysis>");
    w.close();
    return ProblemAnalysisXMLParser.parseXML(file);
  }

  @After
  public void deleteFile()
  {
    // file is still null when parse never got to create one.
    if (file != null)
    {
      file.delete();
    }
  }

  @Test
  public void providersEventsAndGeneratorsAreReadWithTheirClasses() throws Exception
  {
    // Provider.class.getName() gives the nested class's binary name, ending in a dollar sign and
    // Provider, which is the text the class element carries.
    ProblemAnalysisData data = parse(
        "<remote-system-providers><remote-system-provider name=\"Peers\">"
      + "<class>" + Provider.class.getName() + "</class>"
      + "<config-data><key name=\"interval\">30</key></config-data>"
      + "</remote-system-provider></remote-system-providers>"
      + "<event-manager name=\"Console\"><analysis-events>"
      + "<event name=\"MicroCodeData\"><class>a.b.MicroCodeDataEvent</class></event>"
      + "</analysis-events></event-manager>"
      + "<event-generators><generator name=\"Log\"><class>a.b.LogEventGenerator</class>"
      + "<manager>Console</manager>"
      + "<config-data><map name=\"EventClass\"><key name=\"Type-32\">a.b.MicroCodeDataEvent</key></map></config-data>"
      + "</generator></event-generators>");

    RemoteSystemProviderData provider =
      (RemoteSystemProviderData) data.getRemoteSystemProvidersData().getRemoteSystemProviderDatas().get("Peers");
    assertEquals(Provider.class.getName(), provider.getClassName());
    // A key element's text is kept as a String under its name attribute, so 30 comes back as "30".
    assertEquals("30", provider.getConfigData().get("interval"));

    Provider built = (Provider) provider.constructAssociatedClassInstance();
    assertSame(provider, built.data);

    // Event managers come back as a list read by position, while providers, events and generators
    // are looked up by their name attribute.
    EventManagerData manager = (EventManagerData) data.getEventManagers().get(0);
    AnalysisEventData event = (AnalysisEventData) manager.getAnalysisEventsData().getAnalysisEvents().get("MicroCodeData");
    assertEquals("MicroCodeData", event.getName());
    assertEquals("a.b.MicroCodeDataEvent", event.getClassName());

    EventGeneratorData generator = (EventGeneratorData) data.getEventGeneratorsData().getEventGenerators().get("Log");
    assertEquals("a.b.LogEventGenerator", generator.getClassName());
    assertEquals("Console", generator.getManagerName());
    // A map element becomes a nested Map under its own name, holding its keys the same way
    // config-data does.
    Map eventClass = (Map) generator.getConfigData().get("EventClass");
    assertEquals("a.b.MicroCodeDataEvent", eventClass.get("Type-32"));
  }

  @Test
  public void providerWithoutAConfigurationConstructorIsRefused() throws Exception
  {
    ProblemAnalysisData data = parse(
        "<remote-system-providers><remote-system-provider name=\"Bad\">"
      + "<class>java.lang.Object</class>"
      + "</remote-system-provider></remote-system-providers>");

    RemoteSystemProviderData provider =
      (RemoteSystemProviderData) data.getRemoteSystemProvidersData().getRemoteSystemProviderDatas().get("Bad");
    try
    {
      provider.constructAssociatedClassInstance();
      fail("built a provider without a (ClassConfigData) constructor");
    }
    catch (HException expected)
    {
      // The missing constructor must show in the HException message as a NoSuchMethod failure.
      assertTrue(expected.getMessage(), expected.getMessage().indexOf("NoSuchMethod") >= 0);
    }
  }
}
