package com.ibm.hwmca.fw.service.config;

import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** <p>Class data used for initializing an implementation class.</p> */
public class ClassData
{

    /** This is the fully qualified name of the implementation class. */
    private String className = null;
    /** Optional configuration data as required by the configuration map constructor.  Valid types of
    * input for this map consist of other Maps as well as Strings.  Any name/value pairs can be used
    * as required by other objects.
    */
    private Map configData = null;

    /** Tag in XML document */
    private final static String TAG_CLASS = "class";
    /** Tag in XML document */
    private final static String TAG_MAP = "map";
    /** Tag in XML document */
    private final static String TAG_KEY = "key";
    /** Attribute in XML document */
    private final static String ATTRIB_NAME = "name";

    public ClassData()
    {
    }

    /** Set the class to instantiate
    * @param className fully qualified class name.
    */
    public void setClassName( String className )
    {
        this.className = className;
    }
    /** Returns the class set on {@link #setClassName(String)}
    * @return the class name.
    */
    public String getClassName()
    {
        return this.className;
    }

    /** Set the config data.  Some objects need this available during their construction
    * @param map the config data.
    */
    public void setConfigData( Map map )
    {
        // Only a second non-null map is rejected. In parseClassDef, two non-class child elements
        // end up here and fail with a RuntimeException, not a MalformedXMLException.
        if( this.configData != null )
        {
            throw new RuntimeException("Configuration data is already set, duplicate tags?");
        }

        this.configData = map;
    }
    /** Returns the config data.  See {@link #setConfigData(Map)}
    * @return the config data.
    */
    public Map getConfigData()
    {
        return this.configData;
    }

    /** Parse the provided node and return a newly created instance of this class.
    * @param node Node containing the class data, we grab the child nodes for the data.
    * @return new instance of this class containing data parsed out of the node.
    */
    public static ClassData parseClassDef( Node node )
    throws MalformedXMLException
    {
        // If no class element is present, the class name stays null, and so does the config data
        // when there is no other element.
        ClassData entry = new ClassData();

        NodeList children = node.getChildNodes();
        for( int i=0 ; i<children.getLength() ; i++ )
        {
            Node now = children.item(i);
            if( now.getNodeType() != Node.ELEMENT_NODE )
            {
                continue;
            }

            // Tag names are lower-cased before comparison, so <CLASS> and <Class> also match.
            String nodeName = now.getNodeName().toLowerCase();
            if( nodeName.equals(TAG_CLASS) )
            {
                // A repeated class element silently replaces the earlier name, whereas a repeated
                // map raises an exception.
                entry.setClassName( CommonXMLParser.gatherTextContents(now) );
            }
            else
            {
                // the other option is that this is a map entry for the object.
                // <map name="someData"> or <key name="one">one</key>
                // send in the element's children, not including the current node.
                entry.setConfigData( parseInputMap(now) );
            }
        }

        return entry;
    }

    /** Parse the InputMap and return a nested tree of Maps where sub-maps are other Maps and
    * all values are Strings.
    * @param inputMapNode is a parent node with children referring to more input maps or keys.
    * @return nested Maps and keys.
    */
    public static Map parseInputMap( Node inputMapNode )
    throws MalformedXMLException
    {
        // For example, <map name="db"><key name="host">h1</key></map> inside the node yields
        // {db={host=h1}}.
        Map theMap = new HashMap();

        NodeList children = inputMapNode.getChildNodes();
        for( int i=0 ; i<children.getLength() ; i++ )
        {
            Node now = children.item(i);
            if( now.getNodeType() != Node.ELEMENT_NODE )
            {
                // ignore text nodes, by default.
                continue;
            }
            // The name attribute is looked up before the tag is checked. An element with an
            // unknown tag still fails with the unknown-tag message.
            Node name = now.getAttributes().getNamedItem(ATTRIB_NAME);

            if( TAG_MAP.equals(now.getNodeName().toLowerCase()) )
            {
                // map
                if( name == null || name.getNodeType() != Node.ATTRIBUTE_NODE )
                {
                    throw new MalformedXMLException("Unable to locate name attribute on "+
                                                    "<map> entry");
                }
            
                // Names must be unique among siblings whatever their kind, so a <map name="a">
                // beside a <key name="a"> is rejected.
                if( theMap.containsKey(name.getNodeValue()) )
                {
                    throw new MalformedXMLException("Name key '" + name.getNodeValue() +
                                                    "' already exists in map at this level.");
                }
            
                // Nested maps are parsed recursively, so the nesting depth follows the XML.
                theMap.put( name.getNodeValue(), parseInputMap(now) );
            }
            else
            if( TAG_KEY.equals(now.getNodeName().toLowerCase()) )
            {
                // key
                if( name == null || name.getNodeType() != Node.ATTRIBUTE_NODE )
                {
                    throw new MalformedXMLException("Unable to locate name attribute on "+
                                                    "<key> entry");
                }

                if( theMap.containsKey(name.getNodeValue()) )
                {
                    throw new MalformedXMLException("Name key '" + name.getNodeValue() +
                                                    "' already exists in map at this level.");
                }
    
                theMap.put( name.getNodeValue(), CommonXMLParser.gatherTextContents(now) );
            }
            else
            {
                // Any element other than map or key fails the whole parse, not just that entry.
                throw new MalformedXMLException("Unknown tag ??? " + now.getNodeName().toLowerCase());
            }
        }

        return theMap;
    }

    public String toString()
    {
        return "ClassData name[" + this.className + "],config[" + this.configData + "]";
    }

}
