package com.ibm.hwmca.base.pa.fru;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.base.vpdmgr.VpdData;
import com.ibm.hwmca.base.vpdmgr.VpdInputData;
import com.ibm.hwmca.base.vpdmgr.VpdManager;
import com.ibm.hwmca.base.vpdmgr.VpdRequestValue;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.HwmcaParser;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfaces;
import com.ibm.hwmca.fw.service.system.util.ServiceInterfacesException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.fru.CommonFruList;
import com.ibm.hwmca.xfw.pa.fru.CommonFruListKey;
import com.ibm.hwmca.xfw.pa.fru.CommonFruResolver;
import com.ibm.hwmca.xfw.pa.fru.CommonPaFru;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * FRU Resolver.
 * Represents one FRU Resolver for HMC high level.
 */
public class HmcFruResolver implements CommonFruResolver {

    /**
     * Tracemask for function traces.
     */
    private static final String TRACE_MASKT = "XPAFRURT";
    /**
     * Tracemask for fatal logs.
     */
    private static final String TRACE_MASKF = "XPAFRURF";
    /**
     * Tracemask for debug traces.
     */
    private static final String TRACE_MASKD = "XPAFRURD";

    /**
     * Unit Test Flag.
     */
    private static final boolean UNIT_TEST = true;
    /**
     * Name of the FRU Table file.
     */
    private final static String FRU_TABLE_NAME = "frutable.xml";
    /**
     * Node that contains location information.
     */
    private final static String LOCATION_NODE = "location";
    /**
     * Node that contains value information.
     */
    private final static String VALUE_NODE = "value";
    /**
     * Node that contains verification information.
     */
    private final static String VERIFICATION_NODE = "verification";
    /**
     * Node that contains isolation information.
     */
    private final static String ISOLATION_NODE = "isolation";
    /**
     * Node that contains percent information.
     */
    private final static String PERCENT_NODE = "percent";
    /**
     * Node that contains fru information.
     */
    private final static String FRU_NODE = "fru";
    /**
     * Node that contains the type information.
     */
    private final static String TYPE_NODE = "type";
    /** 
     * Attribute that contains the name information.
     */
    private final static String NAME_ATTRIB = "name";

    /**
     * Map containing the FRU names to FRU locations.
     */
    private Map _fruMap;

    /**
     * Constructor.
     * @throws HException if unable to build the FRU table map.
     */
    public HmcFruResolver() throws HException {

        // frutable.xml is read only once, here. Later edits to it are seen only by a new resolver,
        // and any read or parse failure makes construction throw HException.
        Trace.trace(TRACE_MASKD, "--> HmcFruResolver");

        // build map from the fru table
        _fruMap = buildFruMap();

        Trace.trace(TRACE_MASKD, "<-- HmcFruResolver");
    }

    /**
     * Computes the array of FRUs for a refcode and makes a common object to hold it.
     * The FRUs are read from the FIT named by the key.
     * 
     * @param cflKey containing the XML ID and the refcode
     * @return HmcFruList object that contains a list of FRUs and
     *     some metadata for information display.
     * @throws HException If resolver was unable to compute the FRU list.
     */
    public CommonFruList resolve(CommonFruListKey cflKey) throws HException {

        // A FRU list to be returned
        HmcFruList fruList = null;

        // cast the key
        HmcFruResolverKey key = (HmcFruResolverKey) cflKey;
        Trace.trace(TRACE_MASKD, "==>resolve");

        // check the data
        if (cflKey == null) {
            Trace.trace(TRACE_MASKD, "key= null");
        } else {
            Trace.trace(TRACE_MASKD, "key != null");
        }

        Trace.trace(TRACE_MASKD, "refcode = " + key.getRefcode());
        Trace.trace(TRACE_MASKD, "id = " + key.getXMLId());

        // UNIT_TEST is a constant true, so the FIT is read and resolved for every key that is an
        // HmcFruResolverKey.
        if (UNIT_TEST) {
            if (cflKey instanceof HmcFruResolverKey) {

                Trace.trace(TRACE_MASKD, "refcode = " + key.getRefcode());
                Trace.trace(TRACE_MASKD, "id = " + key.getXMLId());

                // Any failure below, such as a missing FIT file, a parse error or a refcode absent
                // from the FIT, reaches the catch. It is rethrown as one HException that names the
                // refcode.
                try {
                    // get the fru list for this key
                    fruList = getFruList(key);

                    // resolve the frus
                    resolveFrus(fruList);
                    return fruList;

                } catch (Exception e) {
                    HException hexc = new HException(e);
                    hexc.add("Error resolving refcode =" + key.getRefcode());
                    throw hexc;
                }
            }

        }

        return fruList;
    }

    /**
     * private method that finds the refcode in the XML File to determine
     * the FRUs that are associated with the refcode and to create a HmcFruList
     * to return to the resolve method.
     * 
     * @param key HmcFruResolverKey The Key to use to resolve the FRU List
     * @return A HmcFruList Object for the key.
     * @throws HException Error Parsing 
     * @throws IOException Error reading file 
     * @throws SAXException Parser problem 
     * @throws FileNotFoundException File could not be found
     */
    private HmcFruList getFruList(HmcFruResolverKey key) throws HException, FileNotFoundException, SAXException,
        IOException {

        Document fitDoc = null;
        HmcFruList aFruList = null;

        Trace.trace(TRACE_MASKD, "--> Get FruList");

        // open and parse the FIT
        String filePath = BaseFileControl.getFilePath("paconfig");
        // The XML id is appended to the paconfig path with no separator added. The path must
        // already end with one, and the id must be a bare file name.
        FileInputStream fis = new FileInputStream(filePath + key.getXMLId());
        try {
            fitDoc = new HwmcaParser(fis, false).getDocument();
        } finally {
            fis.close();
        }
        Trace.trace(TRACE_MASKD, "done parsing fitDoc");

        // Find the refcode
        Node refcodeNode = getRefcodeNode(key.getRefcode(), fitDoc);

        // When the refcode is not in the FIT, refcodeNode is null and the lookups below throw
        // NullPointerException, which resolve wraps as HException.
        aFruList = new HmcFruList();

        // Verification, isolation and type are each null when the refcode element has no such
        // child.
        aFruList.setVerification(getValueOfNode(VERIFICATION_NODE, refcodeNode));
        aFruList.setIsolation(getValueOfNode(ISOLATION_NODE, refcodeNode));


        // build FRU array
        aFruList.setFrus(getFrus(refcodeNode));

        aFruList.setType(getValueOfNode(TYPE_NODE, refcodeNode));

        Trace.trace(TRACE_MASKD, "<-- Get FruList");
        return aFruList;
    }
    

    /**
     * loads the frutable.xml file to get the location of each symbolic FRU name,
     * used in the VPD request.
     * Builds the frumap
     * @return Map of symbolic FRU name to Fru Location
     * @throws HException If the resolver is unable to parse the file
     */
    private Map buildFruMap() throws HException {
        Trace.trace(TRACE_MASKD, "--> buildFruMap");
        // Keys are the name attributes as written, untrimmed. A repeated FRU name, or a fru with
        // several location children, keeps the last location read.
        Map fruMap = new HashMap();

        try {

            String filePath = BaseFileControl.getFilePath("paconfig");
            FileInputStream fis = new FileInputStream(filePath + FRU_TABLE_NAME);
            Document fruDoc;
            try {
                fruDoc = new HwmcaParser(fis, false).getDocument();
            } finally {
                fis.close();
            }
            Trace.trace(TRACE_MASKD, "done parsing fruDoc");

            // get the fru node
            NodeList nodes = fruDoc.getElementsByTagName(FRU_NODE);

            // iterate thru each node
            for (int i = 0; i < nodes.getLength(); i++) {
                // getNamedItem returns null when the name attribute is absent, so every fru
                // element needs one or the whole map build fails.
                NamedNodeMap nnm = nodes.item(i).getAttributes();
                Node nameStartNode = nnm.getNamedItem(NAME_ATTRIB);
                String name = nameStartNode.getNodeValue();
                Trace.trace(TRACE_MASKD, "fru name = " + name + ".");
                NodeList children = nodes.item(i).getChildNodes();
                // iterate thru each child
                for (int j = 0; j < children.getLength(); j++) {
                    Node child = children.item(j);
                    // get the location
                    if (LOCATION_NODE.equals(child.getNodeName().toLowerCase())) {
                        String location = getValue(child);
                        Trace.trace(TRACE_MASKD, "location = " + location + ".");

                        // we found what we want.
                        Trace.trace(TRACE_MASKD, "add (" + name + "), (" + location + ") it to the map");
                        fruMap.put(name, location);
                    }
                }
            }

        } catch (Exception e) {
            // Every failure, including I/O, parsing and a missing attribute, becomes a single
            // HException, so no partial map is ever kept.
            HException hexc = new HException(e);
            hexc.add("Error building FRU table map");
            throw hexc;
        }

        Trace.trace(TRACE_MASKD, "<-- buildFruMap");
        return fruMap;
    }

    /**
     * resolves the fru location to FRU part number, ec and serial number.
     * @param frulist The partially resolved FruList
     */
    private void resolveFrus(HmcFruList frulist) {

        CommonPaFru[] fruList = frulist.getFrus();

        for (int i = 0; i < fruList.length; i++) {
            String symFru = fruList[i].getName();

            Trace.trace(TRACE_MASKD, "working with fru (" + symFru + ")");
            // A FRU name missing from frutable.xml yields a null location, which is still sent in
            // the VPD request.
            String location = (String) _fruMap.get(symFru);

            Trace.trace(TRACE_MASKD, "fru location to look up =" + location);

            // build vpd request and call vpd
            VpdManager vpdMan = VpdManager.getVpdManager();
            // There is one VPD call per FRU, asking for REQUEST_CUR_BAK data. Part number, EC
            // level and serial number all come from its FRU-exist data.
            VpdData vpdRequestData = new VpdData(VpdRequestValue.REQUEST_CUR_BAK);

            try {
                Trace.trace(TRACE_MASKD, "call VPD");
                VpdInputData inputData = new VpdInputData();
                inputData.setFruLocation(location);
                vpdRequestData.setVpdInputData(inputData);
                vpdRequestData = vpdMan.callVpdManager(vpdRequestData);
                Trace.trace(TRACE_MASKD, "back from VPD");
                // set the fru here.
                fruList[i].setPartNumber(vpdRequestData.getVpdFruExistData().getPartNumber());
                fruList[i].setECLevel(vpdRequestData.getVpdFruExistData().getEcLevel());
                fruList[i].setSerialNumber(vpdRequestData.getVpdFruExistData().getSerialNumber());
                Trace.trace(TRACE_MASKD, "Part number   =" + fruList[i].getPartNumber());
                Trace.trace(TRACE_MASKD, "ec            =" + fruList[i].getECLevel());
                Trace.trace(TRACE_MASKD, "Serial number =" + fruList[i].getSerialNumber());

            } catch (Exception e) {
                // A failure for one FRU marks only that FRU, with "VPD Error" in all three fields,
                // and the loop carries on with the next.
                Trace.trace(TRACE_MASKD, "VPD Error");
                fruList[i].setPartNumber("VPD Error");
                fruList[i].setECLevel("VPD Error");
                fruList[i].setSerialNumber("VPD Error");
            }

        }

    }

    /**
     * Returns the Node of the refcode of interest in the fit status document.
     * for instance if this refcode is BC13xxxx, this tries to find the
     * <refcode><value>BC13xxx</value>.....</refcode> node
     * in the fit status document.
     * 
     * @param refcode The refcode of interest
     * @param fitDoc The HsclFIT status Document
     * @return refcode Node or null if it was not found
     */
    private Node getRefcodeNode(String refcode, Document fitDoc) {
        Trace.trace(TRACE_MASKD, "-->GetRefcodeNode for rc = " + refcode + ".");

        // The refcode tag is matched exactly and anywhere in the document, while the value child
        // is matched case-insensitively.
        NodeList nodes = fitDoc.getElementsByTagName("refcode");

        // iterate thru each node to find the one of interest
        for (int i = 0; i < nodes.getLength(); i++) {
            // for each refcode node, find the value of that node
            NodeList children = nodes.item(i).getChildNodes();
            for (int j = 0; j < children.getLength(); j++) {
                Node child = children.item(j);
                if (VALUE_NODE.equals(child.getNodeName().toLowerCase())) {
                    String value = getValue(child);
                    // This is an exact, case-sensitive match against the trimmed value text. The
                    // first matching refcode element in document order wins.
                    if (refcode.equals(value)) {
                        // this is the one
                        Trace.trace(TRACE_MASKD, "Found it");
                        return nodes.item(i);
                    }
                }
            }
        }
        Trace.trace(TRACE_MASKD, "Didn't find the node");
        return null;
    }

    /**
     *  This is the method that does the real work of building the FRU list.
     *  Takes the refcode node from the fit document to determine that array.
     * 
     * @param refcodeNode Node under which to look for the fru data.
     * @return CommonPaFru[] The HMC FRUs for this refcode
     */
    private CommonPaFru[] getFrus(Node refcodeNode) {
        ArrayList myArray = new ArrayList();

        NodeList children = refcodeNode.getChildNodes();

        for (int j = 0; j < children.getLength(); j++) {
            Node child = children.item(j);
            // Only direct fru children of the refcode element count, and the returned array keeps
            // their document order.
            if (FRU_NODE.equals(child.getNodeName().toLowerCase())) {
                Trace.trace(TRACE_MASKD, "found a fru to add");
                NamedNodeMap fnnm = child.getAttributes();
                Node fruNameStartNode = fnnm.getNamedItem(NAME_ATTRIB);
                // The FIT name is trimmed, but frutable.xml names are stored untrimmed. Both files
                // must spell a FRU without surrounding spaces for its location to be found.
                String fruName = fruNameStartNode.getNodeValue().trim();

                // create a new fru
                try {
                    CommonPaFru aFru = (CommonPaFru) ServiceInterfaces.getFactory(
                            "com.ibm.hwmca.fw.pa.system.PASystem", "Fru");
                    aFru.setName(fruName);
                    aFru.setPercent(getValueOfNode(PERCENT_NODE, child));
                    myArray.add(aFru);
                    Trace.trace(TRACE_MASKD, "add fru named (" + fruName + ")");
                } catch (ServiceInterfacesException e) {
                    // Example: if the factory fails on the third fru element, the result is an
                    // array of two nulls, and the two FRUs already built are dropped.
                    e.printStackTrace();
                    Trace.trace(TRACE_MASKT, "<-> HmcFruResolver could not generate a fru return ");
                    Trace.trace(TRACE_MASKT, e);
                    // return an unfilled array sized to the FRUs added so far
                    return new CommonPaFru[myArray.size()];
                }

            }
        }

        // make a fruList array

        CommonPaFru[] returnArray = new CommonPaFru[myArray.size()];
        ListIterator listIterator = myArray.listIterator();
        int i = 0;
        while (listIterator.hasNext()) {
            returnArray[i] = (CommonPaFru) listIterator.next();
            i++;

        }
        return returnArray;

    }

    /**
     * Returns the value of the first child node of the given node.
     * 
     * @param node Node to get value of
     * @return value
     */
    private static String getValue(Node node) {

        // Only the first child node is read, so the text must come first inside the element. An
        // empty element gives "" rather than null.
        String value = "";
        NodeList nodes = node.getChildNodes();
        if (nodes.getLength() > 0) {
            Node nextNode = nodes.item(0);
            value = nextNode.getNodeValue().trim();
        }
        return value;
    }

    /**
     *  returns the string value stored in the node of type nodeName
     *  whose parent is the node given as second parameter.
     * 
     * @param nodeName The node name to look for. These start at lowercase
     * @param node The parenet node. Look under here for the node called nodeName
     * @return The String value for nodeName child node.
     */
    private String getValueOfNode(String nodeName, Node node) {
        Trace.trace(TRACE_MASKD, "-->getValueOfNode of " + nodeName);
        NodeList children = node.getChildNodes();
        for (int j = 0; j < children.getLength(); j++) {
            Node child = children.item(j);
            if (nodeName.equals(child.getNodeName().toLowerCase())) {
                Trace.trace(TRACE_MASKD, "<-- getValueOfNode returned = " + getValue(child));
                // Only the first matching child is used. Null, not "", is returned when none
                // matches.
                return getValue(child).trim();
            }
        }
        return null;

    }

    /**
     * Returns the string value stored in the child node nodeName of the
     * given parent node, the same way as getValueOfNode.
     * 
     * @param nodeName NodeName to get the value of
     * @param node Node that would be the parent Node
     * @return String value of the child node, or null if not found
     */
    private String getAttribOfNode(String nodeName, Node node) {
        // This reads the text of a child element, not an attribute, and behaves exactly like
        // getValueOfNode, trace text included.
        Trace.trace(TRACE_MASKD, "-->getValueOfNode of " + nodeName);
        NodeList children = node.getChildNodes();
        for (int j = 0; j < children.getLength(); j++) {
            Node child = children.item(j);
            if (nodeName.equals(child.getNodeName().toLowerCase())) {
                Trace.trace(TRACE_MASKD, "<-- getValueOfNode returned = " + getValue(child));
                return getValue(child).trim();
            }
        }
        return null;

    }

}
