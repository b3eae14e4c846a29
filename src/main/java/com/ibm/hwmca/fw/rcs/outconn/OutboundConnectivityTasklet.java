/*
 * Runs the outbound connectivity configuration task. The first request reads the stored outbound
 * settings and builds the main panel around an OutboundConnectivityBean. It also adds one tab for
 * each connectivity method listed in an XML file whose name starts with "methods_". Later requests
 * are routed by their "Source" value to the main panel handler or the service agreement panel
 * handler. Accepting or declining the agreement posts a follow-up request back to the main panel,
 * which then updates the bean. The settings in outboundConfigData are written back to the manager
 * only on Commit, after a check that call home has some connectivity.
 */
package com.ibm.hwmca.fw.rcs.outconn;

import com.ibm.hwmca.base.saverest.DataRepApp;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.rcs.RcsErrorIds;
import com.ibm.hwmca.fw.rcs.path.PathPlatform;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorData;
import com.ibm.hwmca.fw.tasklet.DisplayAreaDescriptorDelegate;
import com.ibm.hwmca.fw.tasklet.PanelTasklet;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;
import com.ibm.hwmca.fw.tasklet.PanelTaskletResponse;
import com.ibm.hwmca.fw.tasklet.TaskletException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class OutboundConnectivityTasklet extends PanelTasklet implements OutboundConnectivityConstants {

   private static final String TRACE_MASKT = "XRCSOCTT";
   private static final String TRACE_MASKF = "XRCSOCTF";
   private static final String TRACE_MASKD = "XRCSOCTD";

   private static final FrameworkClassLogInfo classLogInfo =
	   new FrameworkClassLogInfo(
		   (byte) 85,
		   "RCS-OConTskl");

   /**
    * Both fields are set only by the initial request in service, and later commands read them, so
    * those commands assume the initial request came first on this tasklet instance.
    */
   private OutboundConnectivityBean outboundConnBean;
   private OutboundConfigData outboundConfigData;

   private static final String DFC_RCSOUTCONFIG_ID = "rcsoutconncfg";
   private static final String METHODS_PREFIX = "methods_";
   
   /**
    * Stays null unless the methods file names a resource bundle, and in that case the bean is also
    * told to use the service agreement.
    */
   private LocalizableText serviceAgreement;
   
   // Reference to the DataRepApplication object
   private static DataRepApp dataRepApp = DataRepApp.getDataRepApp();

   /** Constructor */
   public OutboundConnectivityTasklet() {
      super();
      Trace.trace(TRACE_MASKT,"<> OutboundConnectivityTasklet()");
   }

   /**
	* Initializes the PanelTasklet.
	* 
	* @return void
	* @exception TaskletException
	*/
   public void init() throws TaskletException {
      Trace.trace(TRACE_MASKT,"-> init()");

      // No initialization is necessary.

      Trace.trace(TRACE_MASKT,"<- init()");
   }

   /**
	* Services requests for the PanelTasklet.
	* 
	* @return void
	* @param request A PanelTaskletRequest object which represents the request from the PanelTaskletManager to this PanelTasklet.
	* @param response A PanelTaskletResponse object which represents the response to the request from this PanelTasklet to the PanelTaskletManager.
	* @exception TaskletException
	*/
   public void service(PanelTaskletRequest request,PanelTaskletResponse response) throws TaskletException {
	   Trace.trace(TRACE_MASKT,"-> service(" + request + ", " + response + ")");

	   try {

		   // Determine the source of the request.

		   String source;

		   // Builds all per-task state again, so a repeated initial request discards any earlier
		   // bean and any unsaved settings.
		   if (request.isInitialRequest()) {

			   // Create and add the bean.
			   
			   outboundConnBean = new OutboundConnectivityBean();
			   outboundConnBean.setBeanName("OutboundConnectivityBean");

			   // Get the Outbound Configuration Data from the manager
			   OutboundConfigManager outCfgMgr = OutboundConfigManager.getOutboundConfigManager();
			   // The bean starts from the stored call home setting, and edits stay in the bean
			   // until Commit copies them back.
			   outboundConfigData = outCfgMgr.getOutboundConfig();
			   
			   // Set the call home server state
			   outboundConnBean.setCallHomeServer(outboundConfigData.isCallHomeServer());
			   
			   // Create OutboundConnectivityPanel.

			   DisplayAreaDescriptorData panel =
				   new DisplayAreaDescriptorData(
					   "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes",
					   "OutboundConnectivityPanel",
					   outboundConnBean,
					   null,
					   null);

			   // Create the OutboundConnectivityMethod tasklets.
			   List tabDelegates = new ArrayList();
			   try {
				   String configPath = BaseFileControl.getFilePath(DFC_RCSOUTCONFIG_ID);
				   Trace.trace(TRACE_MASKF,"Config path="+configPath);

				   // Only names starting with "methods_" are returned; when several match, the
				   // first array entry is used, and the platform does not define the order that
				   // listFiles returns.
				   File[] files = new File(configPath).listFiles(new MethodsFileFilter());
				   // Finding no matching file is not an exception: it is logged as a configuration
				   // error and the panel opens with no method tabs.
				   if (files.length >= 1) {
					   Trace.trace(TRACE_MASKF,"Methods config file="+files[0]);

					   ConfigXmlHandler cfgHandler = new ConfigXmlHandler(this);
					   // Any exception from reading or parsing goes to the catch below, and the
					   // panel still opens with whatever tabs were added before the failure.
					   ConfigData configData = cfgHandler.parseOutConnXML(new FileReader(files[0]));
					   Iterator methods = configData.methods.iterator();
					   while (methods.hasNext()) {
						   MethodData methodData = (MethodData)methods.next();
						   Trace.trace(TRACE_MASKF,methodData);
						   Map initData = new HashMap();
						   // Each method tab gets its PathPlatform through the init data map under
						   // the key "PathPlatform", and its tasklet class comes from the
						   // TaskletClass element.
						   initData.put("PathPlatform", methodData.createPathPlatform());
						   DisplayAreaDescriptorDelegate tab = new DisplayAreaDescriptorDelegate(methodData.taskletClass, initData);
						   tab.setMountPoint("ConnectivityMethodsTPane");
						   tabDelegates.add(tab);
					   }
					   // The agreement is offered only when a ResourceBundle element was present;
					   // the key may still be null if no Key element appeared.
					   if (configData.agreementBundle != null) {
						   serviceAgreement = new LocalizableText(configData.agreementBundle,configData.agreementKey);
						   outboundConnBean.setUseServiceAgreement(true);
					   } 
				   } else {
					   String desc = "No outbound connectivity methods configured in " + configPath;
					   Trace.trace(TRACE_MASKF,desc);

					   FrameworkLog fl = new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR);
					   fl.add(desc);
					   fl.log();
				   }
			   } catch (Exception e) {
				   // Catching every exception here means a bad or missing configuration is logged
				   // instead of failing the whole task.
				   FrameworkLog fl = new FrameworkLog(classLogInfo,RcsErrorIds.CONFIG_ERROR,e);
				   fl.log();
			   }
			   // An empty list yields an empty array, so replace receives the panel with zero
			   // tabs.
			   DisplayAreaDescriptorDelegate[] tabs = (DisplayAreaDescriptorDelegate[])tabDelegates.toArray(new DisplayAreaDescriptorDelegate[tabDelegates.size()]);

			   response.replace(panel,tabs);
		   } else if (request.isDisposed() || request.isCanceled()) {
			   response.terminate();
		   } else {
			   // A missing Source is treated like an empty one, so both end in noAction.
			   source = (String)request.getData("Source");
			   if (source == null) {
				   source = "";
			   }
			   Trace.trace(TRACE_MASKF,"source="+source);

			   if (source.equals("")) {
				   Trace.trace(TRACE_MASKF,"Unspecified source");
				   response.noAction();
			   } else if (source.equals("OutboundConnectivityPanel")) {
				   serviceOutboundConnectivityPanel(request,response);
			   } else if (source.equals("ServiceAgreementPanel")) {
				   serviceAgreementPanel(request,response);
			   } else {
				   Trace.trace(TRACE_MASKF,"Unknown source");
				   response.noAction();
			   }
		   }
	   } catch (TaskletException te) {
		   // TaskletExceptions pass through unchanged, and any other exception is wrapped, so
		   // callers only see TaskletException.
		   throw te;
	   } catch (Exception e) {
		   throw new TaskletException(e);
	   }
	   Trace.trace(TRACE_MASKT,"<- service()");
   }

   /**
	* Logs an exception.
	* 
	* @return void
	* @param throwable An instance of any subclass of type Throwable
	*/
   public void logException(Throwable throwable) {
	   Trace.trace(TRACE_MASKT,"-> logException(" + throwable + ")");
	   new FrameworkLog(classLogInfo,RcsErrorIds.TASKLET_ERROR,throwable).log();
	   Trace.trace(TRACE_MASKT,"<- logException()");
   }

   /**
    * Handle the OutboundConnectivityPanel
    *  
    * @param request
    * @param response
    * @throws TaskletException
    */
   private void serviceOutboundConnectivityPanel(PanelTaskletRequest request,PanelTaskletResponse response) throws TaskletException {
	   Trace.trace(TRACE_MASKT,"-> serviceOutboundConnectivityPanel()");

	   // Same null-to-empty handling as for the source, so a missing command is ignored with
	   // noAction.
	   String command = (String)request.getData("Command");
	   if (command == null) {
		   command = "";
	   }
	   Trace.trace(TRACE_MASKF,"command="+command);

	   if (command.equals("")) {
		   Trace.trace(TRACE_MASKF,"Unspecified command");
		   response.noAction();

	   } else if (command.equals("OpenServiceAgreementPanel")) {
		   
		   // Create and add the bean.
		   ServiceAgreementBean agreementBean = new ServiceAgreementBean();
		   agreementBean.setBeanName("ServiceAgreementBean");
		   // The agreement text prepared during the initial request is handed to the modal child
		   // panel.
		   agreementBean.setAgreementText(serviceAgreement);
		 
		   response.openModalChild(
		 		    "com.ibm.hwmca.fw.rcs.outconn.res.OutboundConnRes",
		 		    "ServiceAgreementPanel",
		 		    agreementBean);

	   } else if (command.equals("DisableCallHome")) {

		   // Build data for the command for updating the bean.
		   Map data = new HashMap();
		   // Enable and Disable send only the command name, and the bean applies the change itself
		   // from that data.
		   data.put("Command",command);
		   
		   // Update the OutboundConnectivityBean.
		   response.update("OutboundConnectivityBean",data);

	   } else if (command.equals("EnableCallHome")) {

		   // Build data for the command for updating the bean.
		   Map data = new HashMap();
		   data.put("Command",command);
		   
		   // Update the OutboundConnectivityBean.
		   response.update("OutboundConnectivityBean",data);

	   } else if (command.equals("Commit")) {
		   // A Commit without a bean keeps the call home flag loaded at start, and the
		   // connectivity check below still runs on it.
		   OutboundConnectivityBean bean = (OutboundConnectivityBean)request.getData("Bean");
		   if (bean != null) {
			   outboundConfigData.setCallHomeServer(bean.isCallHomeServer());
		   }
		   
		   // For example, call home enabled with hasConnectivity false shows the NO_CONNECTIVITY
		   // message and the task stays open, while call home disabled saves whatever the
		   // connectivity.
		   if ( outboundConfigData.isCallHomeServer() && 
			    !outboundConfigData.hasConnectivity() ) {
			    // Build data for the command for updating the bean.
			    Map data = new HashMap();
			    data.put("Command","DisplayMsg");
			    data.put("MsgId","NO_CONNECTIVITY");
			   
			    // Update the OutboundConnectivityBean with the message data.
			    response.update("OutboundConnectivityBean",data);
		   } else {
			   // Store the Outbound Configuration Data
			   OutboundConfigManager outCfgMgr = OutboundConfigManager.getOutboundConfigManager();
			   // Saving comes before the custom-data warning and termination, so the warning is
			   // shown only after the manager holds the new settings.
			   outCfgMgr.setOutboundConfig(outboundConfigData);
			   
			   // Get the custom data changed key.
			   String sourceDataKey = (new OutboundConfigManager.SaveRestore()).getCustomDataKey();
			   // The key comes from the manager's SaveRestore helper and identifies this settings
			   // data to the save/restore application for its changed-data warning.
			   dataRepApp.displayCustDataWarning(sourceDataKey,this);

			   // Close the task
			   response.terminate();
		   }


	   } else if (command.equals("Cancel")) {
		   // Cancel terminates without calling setOutboundConfig, so edits made in the bean are
		   // dropped.
		   response.terminate();
		   
	   } else {
		   Trace.trace(TRACE_MASKF,"Unknown command");
		   response.noAction();
	   }

	   Trace.trace(TRACE_MASKT,"<- serviceOutboundConnectivityPanel()");
   }

   /**
    * Handle the ServiceAgreementPanel
    *  
    * @param request
    * @param response
    * @throws TaskletException
    */
   private void serviceAgreementPanel(PanelTaskletRequest request,PanelTaskletResponse response) throws TaskletException {
	   Trace.trace(TRACE_MASKT,"-> serviceAgreementPanel()");

	   String command = (String)request.getData("Command");
	   if (command == null) {
		   command = "";
	   }
	   Trace.trace(TRACE_MASKF,"command="+command);

	   if (command.equals("")) {
		   Trace.trace(TRACE_MASKF,"Unspecified command");
		   response.noAction();

	   } else if (command.equals("Accept")) {
		   // Accepting does not edit the bean directly; it posts a request that comes back through
		   // service with Source OutboundConnectivityPanel and runs the EnableCallHome branch
		   // there.
		   PanelTaskletRequest newRequest = new PanelTaskletRequest();
		    
		   newRequest.setData("Source","OutboundConnectivityPanel");
		   newRequest.setData("Command","EnableCallHome");
		    
		   postRequest("OutboundConnectivityBean", newRequest);

		   // Ends this modal child's response; the task itself is not terminated here.
		   response.dispose();

	   } else if (command.equals("Decline")) {
		   // Declining follows the same path with DisableCallHome, which turns the bean's call
		   // home flag off.
		   PanelTaskletRequest newRequest = new PanelTaskletRequest();
		    
		   newRequest.setData("Source","OutboundConnectivityPanel");
		   newRequest.setData("Command","DisableCallHome");
		    
		   postRequest("OutboundConnectivityBean", newRequest);

		   response.dispose();

	   } else {
		   Trace.trace(TRACE_MASKF,"Unknown command");
		   response.noAction();
	   }
	   Trace.trace(TRACE_MASKT,"<- serviceAgreementPanel()");
   }

   /**
    * Get to the Outbound Configuration Data for this tasklet
    * 
    * returns the Outbound Configuration Data
    */
   public OutboundConfigData getOutboundConfigData() {
 	  // Returns null before the initial request; after it, returns the same instance that Commit
 	  // edits and stores.
 	  return outboundConfigData;
   }
   
   /**
    * Selects method configuration files by name prefix alone; the directory argument is not used.
    */
   class MethodsFileFilter implements FilenameFilter {
	   /**
		* Tests if a specified file should be included in a file list.
		*
		* @param dir the directory in which the file was found. 
		* @param name the name of the file. 
		* @return true if and only if the name should be included in the file list; false otherwise. 
		*/
	   public boolean accept(File dir, String name) {
		   return name.startsWith(METHODS_PREFIX);
	   }
   }

   /**
    * Result of one parse: the optional agreement bundle and key, plus the methods in document
    * order.
    */
   class ConfigData {
	   String agreementBundle = null;
	   String agreementKey = null;
	   List methods = new ArrayList();
   }
   
   /**
    * Holds one Method element: the tab's tasklet class name and the platform text that
    * createPathPlatform turns into the tab's PathPlatform.
    */
   class MethodData {
	   String taskletClass = null;
	   String pathPlatform = null;
	   
	   public PathPlatform createPathPlatform() {
		   // Matching is by case-sensitive suffix, so "PathPlatform.ZSERIES" and "ZSERIES" both
		   // give ZSERIES, while "zSeries", null or any other text gives GENERIC.
		   if (pathPlatform == null || pathPlatform.endsWith("GENERIC")) {
			   return PathPlatform.GENERIC;
		   }
		   if (pathPlatform.endsWith("PISERIES")) {
			   return PathPlatform.PISERIES;
		   } else if (pathPlatform.endsWith("STORAGE")) {
			   return PathPlatform.STORAGE;
		   } else if (pathPlatform.endsWith("ZSERIES")) {
			   return PathPlatform.ZSERIES;
		   } else {
			   return PathPlatform.GENERIC;
		   }
	   }
	   
	   public String toString() {
		   StringBuffer sb = new StringBuffer();
		   
		   sb.append("[MethodData: ");
		   sb.append("taskletClass="+taskletClass+", ");
		   sb.append("pathPlatform="+pathPlatform+"]");

		   return sb.toString();
	   }
   }
   
   /**
    * SAX handler that fills a ConfigData from the methods XML; it is static, so it reaches the
    * tasklet through outer to create the inner ConfigData and MethodData objects.
    */
   static class ConfigXmlHandler extends DefaultHandler {
	   private static final String ELEMENT_OUTBOUND_CONNECTIVITY = "OutboundConnectivity";
	   private static final String ELEMENT_SERVICE_AGREEMENT = "ServiceAgreement";
	   private static final String ELEMENT_RESOURCE_BUNDLE = "ResourceBundle";
	   private static final String ELEMENT_KEY = "Key";
	   private static final String ELEMENT_METHOD = "Method";
	   private static final String ELEMENT_TASKLET_CLASS = "TaskletClass";
	   private static final String ELEMENT_PATH_PLATFORM = "PathPlatform";

	   private XMLReader xmlReader;
	   
	   /**
	    * Collects element text and is cleared at every element start and end, so it holds only the
	    * text since the last tag.
	    */
	   private StringBuffer chars;

	   private ConfigData configData;
	   private MethodData methodData;

       private final OutboundConnectivityTasklet outer;

	   public ConfigXmlHandler(OutboundConnectivityTasklet outer) {
           this.outer = outer;
		   xmlReader = new SAXParser();

		   chars = new StringBuffer();
		   
		   xmlReader.setContentHandler(this);
		   xmlReader.setErrorHandler(this);
	   }
	   
	   /**
	    * Synchronized because the parser, the text buffer and the result fields are shared across
	    * calls; each parse gets a fresh ConfigData from startDocument.
	    */
	   public synchronized ConfigData parseOutConnXML(Reader reader) throws IOException, SAXException {
		   xmlReader.setFeature("http://xml.org/sax/features/validation",true);

		   xmlReader.parse(new InputSource(reader));

		   return configData;
	   }

	   public void startDocument() throws SAXException {
		   chars.setLength(0);
		   
		   configData = outer.new ConfigData();
	   }
	   
	   public void endDocument() {
		   // Nothing to do.
	   }

	   public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		   if (localName.equals(ELEMENT_METHOD)) {
			   // Each Method start replaces methodData, so the TaskletClass and PathPlatform
			   // values that follow fill this new object.
			   methodData = outer.new MethodData();
		   }
		   chars.setLength(0);
	   }

	   /**
	    * For
	    * "<Method><TaskletClass>a.B</TaskletClass><PathPlatform>STORAGE</PathPlatform></Method>",
	    * the two inner ends set the fields and the Method end adds the finished object to the
	    * list; ResourceBundle and Key are stored wherever they appear.
	    */
	   public void endElement(String uri, String localName, String qName) throws SAXException {
		   if (localName.equals(ELEMENT_METHOD)) {
			   configData.methods.add(methodData);
		   } else if (localName.equals(ELEMENT_TASKLET_CLASS)) {
			   methodData.taskletClass = chars.toString();
		   } else if (localName.equals(ELEMENT_PATH_PLATFORM)) {
			   methodData.pathPlatform = chars.toString();
		   } else if (localName.equals(ELEMENT_RESOURCE_BUNDLE)) {
			   configData.agreementBundle = chars.toString();
		   } else if (localName.equals(ELEMENT_KEY)) {
			   configData.agreementKey = chars.toString();
		   }
		   // Clearing here keeps text between a child's end and its parent's end out of the next
		   // value.
		   chars.setLength(0);
	   }
	   
	   /**
	    * SAX may deliver one text node in several chunks, so the chunks are appended rather than
	    * assigned.
	    */
	   public void characters(char ch[], int start, int length) throws SAXException {
		   chars.append(ch, start, length);
	   }
   }
}
