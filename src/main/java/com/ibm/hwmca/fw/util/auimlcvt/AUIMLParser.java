/*
 * Converts AUIML panel definitions, which are XML DATA-GROUP and ACTION-GROUP elements, into HMCML
 * DOM documents. init parses the .auiml source from disk or from the class path, loads its
 * resource bundle and any _FDA bundle, and records both in the static resourceMap. parse then
 * picks the DATA-GROUP named desiredPanel, builds an html/Meta/DocStructure skeleton and walks the
 * AUIML tree recursively through outputNodeAsHMCML. That walk asks the shared tag factory for one
 * tag object per element, passing it caption text looked up with getResource. INCLUDE elements
 * splice other groups into the output, and adjustHmcIdPrefixes prefixes the ids in each copied
 * subtree. From the command line, main converts every panel to its own file, or stores the FDA
 * properties instead.
 */
package com.ibm.hwmca.fw.util.auimlcvt;

import com.ibm.hwmca.fw.servlet.pmod.impl.ResourceLoaderResult;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.AUIMLTagFactory;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.AbstractAuimlTag;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.TagUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>This is the main class to parse AUIML source</p>
 *
 */
public class AUIMLParser {

	/**
	 * Dotted resource name such as "com.x.Panel"; dots become path separators for the disk lookup
	 * and '/' for the class path lookup.
	 */
	private String fileSpec;
	private String inResourceFile;
	/**
	 * NAME of the DATA-GROUP that parse converts; stays null when the one-argument constructor is
	 * used.
	 */
	private String desiredPanel;
	/**
	 * Source DOM, parsed again on every init call; INCLUDE handling searches it for the groups it
	 * pulls in.
	 */
	private Document auimlDocument;
	/**
	 * Output DOM that the tag factory writes into; a fresh one is created for each converted
	 * panel.
	 */
	private Document hmcmlDocument;
	/**
	 * Main resource bundle that getResource reads caption and panel text from.
	 */
	private ResourceBundle properties;
	/**
	 * Left unset when no "_FDA" bundle exists for the resource.
	 */
	private ResourceBundle fdaProperties;
	/**
	 * Static, so a single factory serves every parser instance.
	 */
	private static AUIMLTagFactory factory = new AUIMLTagFactory();
	/**
	 * Builder from the latest init; parse and outputAllPanelsAsHMCML reuse it to create the output
	 * documents.
	 */
	private DocumentBuilder parser;
	/**
	 * Optional per-key text that getResource places in front of the bundle text.
	 */
	private Properties utmProps;

	private final static String TRACE_MASKD = "XCVTAPSD";
	private final static String TRACE_MASKF = "XCVTAPSF";
	private final static String TRACE_MASKT = "XCVTAPST";

	/**
	 * Static switch set by main; when true, outputAllPanelsAsHMCML writes no .hmcml files and
	 * stores the FDA properties instead.
	 */
	public static boolean buildFDAProperties;
	public static boolean addFDAText;

	static {
		buildFDAProperties = false;
		addFDAText = false;
	}

	/**
	 * Same as the three-argument form with no extra properties.
	 */
	public AUIMLParser(String fileSpec, String desiredPanel) {
		this(fileSpec,desiredPanel,null);
	}

	/**
	 * Stores the given Properties by reference and traces each key and value under the F mask.
	 */
	public AUIMLParser(String fileSpec, String desiredPanel, Properties utmProps) {
		this(fileSpec);
		this.desiredPanel = desiredPanel;
		this.utmProps = utmProps;
		if(utmProps != null && utmProps.keySet().size() > 0) {
			Iterator iterator = utmProps.keySet().iterator();
			Object o;
			while(iterator.hasNext()) {
				o = iterator.next();
				if(o != null) {
					Trace.trace(AUIMLParser.TRACE_MASKF,"utmProps["+o+"]="+utmProps.get(o));
				}
			}
		}
	}

	/**
	 * Only sets fileSpec. parse on such an instance matches no panel, because getAttribute returns
	 * a string and equals(null) is false, so it ends in the not-found exception.
	 */
	public AUIMLParser(String fileSpec) {
		this.fileSpec = fileSpec;
	}

	//can throw any number of exceptions
	private void init() throws Exception {
		//new objects for each parse
		final DocumentBuilderFactory dFactory = DocumentBuilderFactory.newInstance();
		parser = dFactory.newDocumentBuilder();
		// For example "com.x.Panel" becomes "com/x/Panel.auiml" on a system whose separator is
		// '/'.
		String inAUIMLFile = fileSpec.replace('.', File.separatorChar)+".auiml";
		// A panel not found as a file is read from the class path, where the console ships it.
		java.net.URL inClassPath = AUIMLParser.class.getClassLoader().getResource(fileSpec.replace('.', '/')+".auiml");
		// A file on disk takes precedence over the class path copy; when neither exists, parsing
		// the file path throws, and init passes that on.
		auimlDocument = (new File(inAUIMLFile).exists() || inClassPath == null) ? parser.parse(inAUIMLFile) : parser.parse(inClassPath.toString());

		// Bundle base name and resourceMap key; a plain dotted fileSpec passes through unchanged.
		inResourceFile = fileSpec.replace(File.separatorChar, '.');
		// A missing main bundle throws MissingResourceException out of init, unlike the optional
		// FDA bundle below.
		properties = ResourceBundle.getBundle(inResourceFile);
		try {
			fdaProperties = ResourceBundle.getBundle(inResourceFile+"_FDA");
		}
		catch(MissingResourceException mre) {
			//no FDA properties for this resource
		}
		// The FDA entry is keyed as base name plus "FDA" with no underscore, and it is always
		// present after init, so lookups under that key never see null.
		resourceMap.put(inResourceFile, properties);
		if(fdaProperties==null) {
			//put in a dummy entry
			resourceMap.put(inResourceFile+"FDA", new Properties());
		}
		else {
			resourceMap.put(inResourceFile+"FDA", fdaProperties);
		}
	}

	/**
	 * Static and shared by every instance: init adds entries and parse removes the main bundle
	 * entry, but the FDA entry stays.
	 */
	public static Map resourceMap = new HashMap();

	/**
	 * Converts only desiredPanel and returns it as a stream over the finished DOM; it throws when
	 * no DATA-GROUP carries that NAME.
	 */
	public ResourceLoaderResult parse() throws Exception {
		//new objects for each parse
		init();

		// The list holds every DATA-GROUP in document order, nested ones included, so the first
		// one with a matching NAME wins.
		NodeList panelNodes = auimlDocument.getElementsByTagName("DATA-GROUP");

		for (int i = 0, panelNodesLength = panelNodes.getLength(); i < panelNodesLength; i++) {
			if(((Element) panelNodes.item(i)).getAttribute("NAME").equals(desiredPanel)) {
				hmcmlDocument = parser.newDocument();
				Element html = hmcmlDocument.createElement("html");
				Element meta = hmcmlDocument.createElementNS("acvt", "Meta");
				Element structure = hmcmlDocument.createElementNS("acvt", "DocStructure");
				hmcmlDocument.appendChild(html);
				html.appendChild(meta);
				meta.appendChild(structure);

				outputNodeAsHMCML((Element) panelNodes.item(i));
				// Runs only after the whole panel tree has been converted.
				TagUtils.removeEmptyRowsFromTables(hmcmlDocument);
				ResourceLoaderResult resourceLoaderResult =new ResourceLoaderResult(fileSpec,new DocumentInputStream(hmcmlDocument));
				//remove the resource from the map
				resourceMap.remove(inResourceFile);
				return resourceLoaderResult;
			}
		}
		throw new Exception("Panel ["+desiredPanel+"] not found in resource ["+fileSpec+"]");
	}

	/**
	 * Returns the NAME of every DATA-GROUP in document order, with "" for a group that has none;
	 * any failure in init yields an empty array.
	 */
	public String[] findDataGroupNames() {
		try {
			init();
			NodeList panelNodes = auimlDocument.getElementsByTagName("DATA-GROUP");
			String[] names = new String[panelNodes.getLength()];

			for (int i = 0, panelNodesLength = panelNodes.getLength(); i < panelNodesLength; i++) {
				names[i] = ((Element) panelNodes.item(i)).getAttribute("NAME");
			}

			return names;
		}
		catch(Exception e) {
			return new String[0];
		}
	}

	/**
	 * Converts each DATA-GROUP to its own file, for example "com/x/Panel$Main_en_US.hmcml" for
	 * panel "Main". A panel that fails is reported together with its partial DOM, and the loop
	 * moves on to the next panel.
	 */
	private void outputAllPanelsAsHMCML() throws Exception {
		//new objects for each parse
		init();

		NodeList panelNodes = auimlDocument.getElementsByTagName("DATA-GROUP");

		for (int i = 0, panelNodesLength = panelNodes.getLength(); i < panelNodesLength; i++) {
			hmcmlDocument = parser.newDocument();
			Element html = hmcmlDocument.createElement("html");
			Element meta = hmcmlDocument.createElementNS("acvt", "Meta");
			Element structure = hmcmlDocument.createElementNS("acvt", "DocStructure");
			hmcmlDocument.appendChild(html);
			html.appendChild(meta);
			meta.appendChild(structure);

			String tmpPanelName = ((Element) panelNodes.item(i)).getAttribute("NAME");
			String outFile = fileSpec.replace('.', File.separatorChar);
			outFile += ("$"+tmpPanelName+"_en_US.hmcml");

			try {
				outputNodeAsHMCML((Element) panelNodes.item(i));
				if(!buildFDAProperties) {
					TagUtils.removeEmptyRowsFromTables(hmcmlDocument);
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(outFile)));
					OutputXML.outputXML(bos, hmcmlDocument.getDocumentElement());
					bos.flush();
					bos.close();
				}
			}
			catch(Exception e) {
				System.err.println("In resource: "+fileSpec);
				System.err.println("Error converting panel: "+tmpPanelName);
				e.printStackTrace();
				OutputXML.printXML(hmcmlDocument.getDocumentElement());
			}
		}
		// Runs once, after all panels, writing to the resource path plus "_FDA.properties"; it
		// writes only when the map entry is a Properties object, such as the empty one init puts
		// in.
		if(buildFDAProperties) {
			String outFile = fileSpec.replace('.', File.separatorChar);
				outFile += "_FDA.properties";
			Object o = resourceMap.get(inResourceFile+"FDA");
			if(o instanceof Properties) {
				Properties p = (Properties)o;
				BufferedOutputStream fdaOut = new BufferedOutputStream(new FileOutputStream(new File(outFile)));
				try {
					p.store(fdaOut, "");
				}
				finally {
					fdaOut.close();
				}
			}
		}
	}

	/**
	 * Returns the bundle text, or "" when the key is missing. A non-blank utmProps value is then
	 * trimmed and placed in front with a ';' joining them. For example, bundle "A" with extra " B
	 * " gives "B;A", extra "B;" also gives "B;A", and a missing bundle key with extra "B" gives
	 * "B;".
	 */
	private String getResource(String key) {
		String returnString = "";

		try {
			returnString = properties.getString(key);
			if(returnString == null){
				returnString = "";
			}
		}
		catch(MissingResourceException mre) {
			//no matching resource
		}
		//additional properties are prepended to the resource text
		if(utmProps != null) {
			Object o = utmProps.get(key);
			if(o != null && o instanceof String) {
				String additionalProperties = ((String)o).trim();
				if(!additionalProperties.equals("")) {
					Trace.trace(AUIMLParser.TRACE_MASKF,"overriding properties for \""+key+"\": "+additionalProperties);
					if(additionalProperties.endsWith(";")) {
						returnString = additionalProperties+returnString;
					}
					else {
						returnString = additionalProperties+";"+returnString;
					}
				}
			}
		}

		return returnString;
	}

	/**
	 * Walks from the element itself up through its ancestors and returns the NAME of the nearest
	 * DATA-GROUP. It returns "" when it reaches the Document node without finding one, as for an
	 * ACTION-GROUP element.
	 */
	private String getContainingPanelName(Element element) {
		Element tmp = element;

		while(tmp != null) {
			if(tmp.getTagName().equals("DATA-GROUP")) {
				return tmp.getAttribute("NAME");
			}
			else if(tmp.getParentNode() instanceof Element) {
				tmp = (Element) tmp.getParentNode();
			}
			else {
				tmp = null;
			}
		}
		return "";
	}

	//if the element has no children, the only thing that happens is the new tag is started and ended.
	//if the element has children, the children of that node are traversed and each is called on this method
	private void outputNodeAsHMCML(Element element) throws Exception {
		outputNodeAsHMCML(element, null, null);
	}

	private void outputNodeAsHMCML(Element element, Element hmcmlMountPoint, AbstractAuimlTag parentAuimlTag) throws Exception {
		AbstractAuimlTag elementTag;
		String panelName = getContainingPanelName(element);
		String[] resources;

		// Assumes a CAPTION always has an Element parent, since the parent is cast without a
		// check.
		if(element.getTagName().equals("CAPTION")) {
			String parentName = ((Element) element.getParentNode()).getAttribute("NAME");
			resources =
				new String[] {
					getResource("@" + panelName + "." + parentName),
					getResource("@" + panelName),
					getResource("@" + panelName + ".CAPTION"),
					"RSC-NAME:"+inResourceFile,
					"PANEL-NAME:"+panelName };
			elementTag =
				factory.getTag(element, hmcmlDocument,
					getResource("@" + panelName + "." + parentName + ".CAPTION"),
					resources);
		}
		else {
			resources =
				new String[] {
					getResource("@" + panelName + "." + element.getAttribute("NAME") + ".CAPTION"),
					getResource("@" + panelName),
					getResource("@" + panelName + ".CAPTION"),
					"RSC-NAME:"+inResourceFile,
					"PANEL-NAME:"+panelName };
			elementTag = factory.getTag(element, hmcmlDocument,
					getResource("@" + panelName+"."+element.getAttribute("NAME")),
					resources);
		}

		// When the factory returns null, the element and its whole subtree produce no output.
		if(elementTag != null) {
			// The mount point must be set before startHMCMLTag, and adjustTag runs once the tag
			// has started.
			elementTag.setHmcmlMountPoint(hmcmlMountPoint);
			elementTag.startHMCMLTag();
			elementTag.adjustTag();
	
			//nest this tag's meta placement under the parent tag's meta placement
			if(parentAuimlTag != null) {
				elementTag.setMetaParent(parentAuimlTag.getMetaPlacement());
			}
	
			// Only Element children are converted, with text and comment nodes skipped; each child
			// mounts under this tag's HMCML element.
			if (element.hasChildNodes()) {
				//traverse through the child auiml elements
				boolean traversed = false;
				NodeList children = element.getChildNodes();
				int size = children.getLength();
				for (int i = 0; i < size; i++) {
					Node kid = children.item(i);
					if (kid instanceof Element) {
						traversed = true;
						outputNodeAsHMCML(
							(Element) kid,
							//the current auiml tag gives the mount point for the children
							elementTag.getHmcmlElement(),
							elementTag);
					}
				}
				if(!traversed) {
					//place the metaPlacement somewhere if there are no tags
					elementTag.getMetaPlacement();
				}
			}
			else if (element.getTagName().equals("INCLUDE")) {
				if (
					(element.getParentNode() instanceof Element)
						&& (((Element) element.getParentNode()).getTagName().equals("DATA-GROUP")
							|| ((Element) element.getParentNode()).getTagName().equals("GROUP"))) {
					String desiredElement = element.getAttribute("ITEM-NAME");
					desiredElement = desiredElement.substring("auiml://".length(), desiredElement.length());
					NodeList panelNodes = auimlDocument.getElementsByTagName("DATA-GROUP");
					String currentPanelName = null;
					Element panelTag = null;
					int i = 0;
					// Linear search by NAME. When no group matches, item(i) returns null past the
					// end and the loop ends with a NullPointerException that leaves parse.
					do {
						panelTag = (Element) panelNodes.item(i);
						currentPanelName = panelTag.getAttribute("NAME");
						i++;
					}
					while (!currentPanelName.equals(desiredElement));

					Element parentAuimlElement = (Element) element.getParentNode();
					String parentName = parentAuimlElement.getAttribute("NAME");
					boolean found = false;
					// A DATA-GROUP parent becomes a wizard: the included panel is added as a step
					// under the wcl:WWizard whose hmc:id equals the parent's NAME.
					if(((Element) element.getParentNode()).getTagName().equals("DATA-GROUP")) {
						NodeList wizardList = hmcmlDocument.getElementsByTagNameNS("wcl", "WWizard");
						int wizardListLength = wizardList.getLength();
						for (i = 0; i < wizardListLength; i++) {
							if (((Element) wizardList.item(i)).getAttributeNS("hmc", "id").equals(parentName)) {
								found = true;
								Element wWizardStep = hmcmlDocument.createElementNS("wcl", "WWizardStep");
								wWizardStep.setAttributeNS("hmc", "id", element.getAttribute("NAME"));
								((Element) wizardList.item(i)).appendChild(wWizardStep);
								// The included panel is converted again for every include, mounted
								// under the new step, with the INCLUDE tag as its meta parent.
								outputNodeAsHMCML(panelTag, wWizardStep, elementTag);
								//stop searching after the first match
								i = wizardList.getLength();
								//use the adjustHmcIdPrefixes method to prefix the copied Ids
								NodeList nl = wWizardStep.getChildNodes();
								for(int j = 0, nlLength = nl.getLength(); j < nlLength; j++) {
									if(nl.item(j) instanceof Element) {
										// Prefixes the copied ids with the include NAME, so
										// include "step1" turns an id "ok" into "step1.ok" and
										// keeps repeated copies apart.
										adjustHmcIdPrefixes((Element) nl.item(j), element.getAttribute("NAME")+".");
									}
								}
							}
						}
					}
					else {
						// For a GROUP parent the targets are tried in order: a matching
						// wcl:WNotebook first, then an hmc:CardLayout, then an HTML table.
						NodeList notebookList = hmcmlDocument.getElementsByTagNameNS("wcl", "WNotebook");
						int notebookListLength = notebookList.getLength();
						for (i = 0; i < notebookListLength; i++) {
							if (((Element) notebookList.item(i)).getAttributeNS("hmc", "id").equals(parentName)) {
								found = true;
								Element wNotebookPage = hmcmlDocument.createElementNS("wcl", "WNotebookPage");
								wNotebookPage.setAttributeNS("hmc", "id", element.getAttribute("NAME"));
								((Element) notebookList.item(i)).appendChild(wNotebookPage);
								outputNodeAsHMCML(panelTag, wNotebookPage, elementTag);
								//stop searching after the first match
								i = notebookList.getLength();
								//use the adjustHmcIdPrefixes method to prefix the copied Ids
								NodeList nl = wNotebookPage.getChildNodes();
								for(int j = 0, nlLength = nl.getLength(); j < nlLength; j++) {
									if(nl.item(j) instanceof Element) {
										adjustHmcIdPrefixes((Element) nl.item(j), element.getAttribute("NAME")+".");
									}
								}
							}
						}
						//search for hmc CardLayout tags and try to match the id to the parentName
						if(!found) {
							NodeList cardLayoutList = hmcmlDocument.getElementsByTagNameNS("hmc", "CardLayout");
							int cardLayoutListLength = cardLayoutList.getLength();
							for (i = 0; i < cardLayoutListLength; i++) {
								// CardLayout is matched on its plain id attribute, not on the
								// namespaced hmc:id used for wizards and notebooks.
								if (((Element) cardLayoutList.item(i)).getAttribute("id").equals(parentName)) {
									found = true;
									Element card = hmcmlDocument.createElementNS("hmc", "Card");
									card.setAttribute("id", element.getAttribute("NAME"));
									((Element) cardLayoutList.item(i)).appendChild(card);
									outputNodeAsHMCML(panelTag, card, elementTag);
									//stop searching after the first match
									i = cardLayoutList.getLength();
									//use the adjustHmcIdPrefixes method to prefix the copied Ids
									NodeList nl = card.getChildNodes();
									for(int j = 0, nlLength = nl.getLength(); j < nlLength; j++) {
										if(nl.item(j) instanceof Element) {
											adjustHmcIdPrefixes((Element) nl.item(j), element.getAttribute("NAME")+".");
										}
									}
								}
							}
						}
						//wcl-table support
						if(!found) {
							// The table fallback never sets found, so every table whose name
							// matches receives a copy. Prefixes are applied only inside a child
							// table whose hmc:id equals the include NAME.
							NodeList tableList = hmcmlDocument.getElementsByTagName("table");
							int tableListLength = tableList.getLength();
							for (i = 0; i < tableListLength; i++) {
								if (((Element) tableList.item(i)).getAttribute("name").equals(parentName)) {
									outputNodeAsHMCML(panelTag, (Element) tableList.item(i), elementTag);
									NodeList nl = ((Element) tableList.item(i)).getChildNodes();
									for(int j = 0, nlLength = nl.getLength(); j < nlLength; j++) {
										if(nl.item(j) instanceof Element) {
											if(((Element) nl.item(j)).getTagName().equals("table")
												&& ((Element) nl.item(j)).getAttributeNS("hmc","id").equals(element.getAttribute("NAME"))) {

													NodeList kids = ((Element) nl.item(j)).getChildNodes();
													for(int z = 0, kidsLength = kids.getLength(); z < kidsLength; z++) {
														if(kids.item(z) instanceof Element) {
															adjustHmcIdPrefixes((Element) kids.item(z), element.getAttribute("NAME")+".");
														}
													}
											}
										}
									}
								}
							}
						}
					}
				}
				else if(!((Element) element.getParentNode()).getTagName().equals("TREE")) {
					String desiredElement = element.getAttribute("ITEM-NAME");
					desiredElement = desiredElement.substring("auiml://".length(), desiredElement.length());
					NodeList panelNodes = auimlDocument.getElementsByTagName("ACTION-GROUP");
					String currentPanelName = null;
					Element panelTag = null;
					int i = 0;
					do {
						panelTag = (Element) panelNodes.item(i);
						currentPanelName = panelTag.getAttribute("NAME");
						i++;
					}
					while (!currentPanelName.equals(desiredElement));
					//place the name of the include into the document being output for processing
					String nickName = element.getAttribute("NAME");
					String realName = panelTag.getAttribute("NAME");
					// Briefly renames the source group to the include's NAME so the converted ids
					// use that name; the original NAME is restored after the recursive call.
					panelTag.setAttribute("NAME", nickName);
					outputNodeAsHMCML(panelTag, hmcmlMountPoint, elementTag);
					//put the document back to the way it was
					panelTag.setAttribute("NAME", realName);
				}
			}
			else{
				//place the metaPlacement somewhere if there are no tags
				elementTag.getMetaPlacement();
			}
			// Closes the tag only after all children and included content have been emitted.
			elementTag.endHMCMLTag();
		}
	}

	/**
	 * Recursively adds a prefix to ids in a subtree and does nothing for a null or empty prefix.
	 * hmc-namespace elements use a plain id attribute, and FloatingLabel's "for" and ChangeState's
	 * "targetid" are prefixed with it. Other elements use hmc:id, and acvt RadioButton and
	 * CheckBox also have choiceName prefixed.
	 */
	private void adjustHmcIdPrefixes(Element root, String prefixToAdd) {
		if(prefixToAdd==null || prefixToAdd.equals("")) {
			return;
		}
		String oldId;
		if(root.getNamespaceURI() !=null && root.getNamespaceURI().equals("hmc")) {
			String id = root.getAttribute("id");
			oldId = id;
			if(!(id==null || id.equals(""))){
				root.setAttribute("id",prefixToAdd+id);
			}
			if(root.getTagName().equals("FloatingLabel")) {
				root.setAttribute("for",prefixToAdd+root.getAttribute("for"));
			}
			else if(root.getTagName().equals("ChangeState")) {
				root.setAttribute("targetid",prefixToAdd+root.getAttribute("targetid"));
			}
		}
		else {
			String id = root.getAttributeNS("hmc", "id");
			oldId = id;
			if(!(id==null || id.equals(""))){
				root.setAttributeNS("hmc","id",prefixToAdd+id);
			}

			//adjust the choiceName attribute in acvt:RadioButton and acvt:CheckBox tags
			if(root.getNamespaceURI() != null && root.getNamespaceURI().equals("acvt")) {
				if(root.getTagName().equals("RadioButton") || root.getTagName().equals("CheckBox")) {
					root.getAttribute("choiceName");
					root.setAttribute("choiceName",prefixToAdd+root.getAttribute("choiceName"));
				}
			}
		}
		//must reset the acvt node attribute id
		NodeList docStructure = root.getOwnerDocument().getDocumentElement().getElementsByTagNameNS("acvt", "DocStructure");
		for(int i = 0, docStructureLength = docStructure.getLength(); i < docStructureLength; i++) {
			if(docStructure.item(i) instanceof Element) {
				NodeList nodes = ((Element) docStructure.item(i)).getElementsByTagNameNS("acvt","Node");
				for(int z = 0, nodesLength = nodes.getLength(); z < nodesLength; z++) {
					if(nodes.item(z) instanceof Element) {
						if(((Element) nodes.item(z)).getAttribute("id").equals(oldId)) {
							((Element) nodes.item(z)).setAttribute("id",prefixToAdd+oldId);
							// Pushing both counters to their limits ends both loops after the
							// first match.
							z = nodes.getLength();
							i = docStructure.getLength();
						}
					}
				}
			}
		}
		// Children are handled after their parent, each searching the DocStructure again for its
		// own id.
		NodeList nl = root.getChildNodes();
		for(int i = 0, nlLength = nl.getLength(); i < nlLength; i++) {
			if(nl.item(i) instanceof Element) {
				adjustHmcIdPrefixes((Element) nl.item(i), prefixToAdd);
			}
		}
	}

	/**
	 * Prints the usage text and exits with status 1.
	 */
	private static void usageExit() {
		System.out.println("Usage:\n\n java AUIMLParser <AUIML file prefix> [fda]\n\nExample:  java AUIMLParser com.ibm.hwmca.test.util.auimlcvt.PanelTests fda");
		System.exit(1);
	}

	/**
	 * Takes one argument, the dotted resource name, plus an optional "fda" that is matched
	 * case-insensitively; any other argument count or value shows the usage text.
	 */
	public static void main(String[] args) {
		if(args.length == 0 || args.length > 2) {
			usageExit();
		}
		if(args.length == 2) {
			if(!args[1].equalsIgnoreCase("fda")) {
				usageExit();
			}
		}
		//1st parm is the package/resource name, an optional 2nd parm "fda" builds the FDA properties
		try {
            AUIMLParser auimlParser = new AUIMLParser(args[0]);
            // Must be set before the conversion, because outputAllPanelsAsHMCML reads the flag for
            // every panel and again at the end.
            AUIMLParser.buildFDAProperties = args.length == 2;
            auimlParser.outputAllPanelsAsHMCML();
		}
		catch (Exception e) {
			// Conversion errors are printed here, and main then returns normally without calling
			// usageExit.
			System.err.println("Error converting AUIML file: "+args[0]);
            e.printStackTrace();
		}
	}
}
