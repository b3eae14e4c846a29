/*
 * Reads validated XML service-interface files into a tree of key classes, each holding factory
 * mappings by interface name, and creates factory objects for a requested key class. parseFile
 * parses with a fresh parser, checks the doctype, builds a subtree through parseKeys,
 * parseFactories and parseFactory, and merges its top-level keys into root after testOverlap
 * accepts them. getFactory(String, String) walks down from root through keys whose class is
 * assignable from the requested class, then climbs back up through parents until one maps the
 * interface, building the implementation by reflection and caching it when it is a singleton. A
 * separate flat map, filled by parseUnkeyedFactories and read by getFactory(String), serves
 * factories that have no key.
 */
package com.ibm.hwmca.fw.service.system.util;

import com.ibm.hwmca.fw.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 \if PD_API_Doc
 This parser handles the XML processing for the XML based service interface files.
 Validation errors are reported through this class and stop the parse.
 \else
 @ibm-private-in-use
 \endif
 */
public class ServiceInterfacesParser extends DOMParser implements ErrorHandler {

  /*************************************************************************************************/
  /*************************************************************************************************/
  // trace masks...
  private static final String TRACE_MASKT = "XRVF063T";
  private static final String TRACE_MASKF = "XRVF063F";
  private static final String TRACE_MASKD = "XRVF063D";

  /*************************************************************************************************/
  /*************************************************************************************************/
  private static final String TAG_SERVICE_INTERFACES = "service-interfaces";
  private static final String TAG_KEY = "key";
  private static final String TAG_FACTORY = "factory";
  private static final String TAG_FACTORIES = "factories";
  private static final String TAG_IMPL = "impl";

  /**
   * Attribute names are looked up exactly as written, unlike element names, which are matched in
   * any case.
   */
  private static final String ATTRIB_NAME = "name";
  private static final String ATTRIB_SINGLETON = "singleton";

  /*************************************************************************************************/
  private static class FactoryMapping {
    /**
     * Default true: only a singleton attribute equal to "false" in any case turns it off, so
     * "FALSE" gives false while "no" or a missing attribute leaves true.
     */
    public boolean singleton = true;
    /**
     * Trimmed text of the last impl child of the factory element; stays null if there is none.
     */
    public String implName = null;
    public String ifaceName = null;
    /**
     * Filled on the first getFactory call for a singleton mapping and returned on later calls.
     */
    public Object instance = null;
  } // class FactoryMapping
  /**
   * The list elements are the child KeyNodes, i.e. keys nested inside this key in the XML; a
   * sentinel node with null keyClass and null parent heads each tree.
   */
  private static class KeyNode extends LinkedList {
    public KeyNode parent = null;
    /**
     * Interface name to FactoryMapping; a repeated name under the same key replaces the earlier
     * entry.
     */
    public Map factories = new HashMap();
    public Class keyClass;
  } // KeyNode

  /**
   * Sentinel whose children are the top-level keys from every file parsed so far; null until the
   * first parseFile completes, so getFactory(String, String) needs at least one successful
   * parseFile.
   */
  private KeyNode root = null;
  /**
   * Null until parseUnkeyedFactories is given a factories node.
   */
  private Map unkeyedFactories = null;

  /*************************************************************************************************/
  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Default constructor. Turns on validation and registers this parser as its own error handler.
   \else
   @ibm-private-in-use
   \endif
   */
  public ServiceInterfacesParser() {
    try {
      // Validation makes the parser check documents against their DTD; its errors reach error() or
      // fatalError(), which rethrow and end the parse. A failure while setting up is ignored.
      setFeature( "http://xml.org/sax/features/validation", true );
      setErrorHandler( this );
    } catch ( final Exception ignore ) {
    }
  } // ServiceInterfacesParser
  /*************************************************************************************************/
  /*************************************************************************************************/
  /**
  \if PD_API_Doc
   Instantiates the data for all factories defined.

   @param file file to be parsed.

   @throws ServiceInterfacesException propagation of file I/O or XML errors.
   \else
   @ibm-private-in-use
   \endif
   */
  public void parseFile( final File file ) throws ServiceInterfacesException {
    try {
      // Only the DOM comes from this temporary parser; the resulting keys are merged into this
      // instance's root.
      final ServiceInterfacesParser parser = new ServiceInterfacesParser(); // need new instance for multiple parses...
      final FileInputStream in = new FileInputStream( file );
      try {
        parser.parse( new InputSource( in ) );
      } finally {
        // Runs whether or not the parse throws; a failure to close is ignored.
        try {
          in.close();
        } catch ( final IOException ignore ) {
        }
      }
      final Document doc = parser.getDocument();

      // A document of any other doctype raises UnsupportedDTDException, which
      // ServiceInterfaces.addAllFiles skips while moving on to the next file.
      if ( !doc.getDoctype().getName().equals(TAG_SERVICE_INTERFACES) ) {
        throw new UnsupportedDTDException( "unsupported DTD; file["+file.getName()+"], DTD[" + doc.getDoctype().getName() + "]" );
      }
      // parse the keys...
      final NodeList nodeList = doc.getElementsByTagName( TAG_SERVICE_INTERFACES );
      // A sentinel, like root, whose children become this file's top-level keys.
      final KeyNode newTree = new KeyNode();
      parseKeys( newTree, nodeList.item(0) ); // already tested the doctype

      // testOverlap throws before anything is added, so a conflicting file leaves root as it was.
      // Moved keys keep newTree as their parent; that sentinel has no factories, so the upward
      // search in getFactory ends just as it would at root.
      if ( root != null ) {
        testOverlap( root, newTree );
        Iterator it = newTree.iterator();
        while ( it.hasNext() ) {
          root.add( it.next() );
        }
      } else {
        root = newTree;
      }

    } catch ( final IOException ex ) {
      // ServiceInterfacesExceptions thrown in the try block are not caught here and propagate
      // unchanged.
      throw new ServiceInterfacesException( "IOException reading file" );
    } catch ( final SAXException e ) {
      // Validation errors rethrown by error() and fatalError() arrive here as SAXExceptions.
      throw new ServiceInterfacesException( "SaxException! "+e );
    }
  } // parseFile
  /*************************************************************************************************/
  private void parseKeys( final KeyNode parent, final Node nodeToParse ) throws ServiceInterfacesException {
    // Only key elements are handled; text, factories and other children are skipped here and
    // factories are read by parseFactories.
    NodeList nodeList = nodeToParse.getChildNodes();
    for ( int i=0; i<nodeList.getLength(); i++ ) {
      final Node domNode = nodeList.item(i);

      // verify the tag name...
      if ( domNode.getNodeName().toLowerCase().equals( TAG_KEY ) ) {
        // The nested keys are parsed first, so an error deep in the tree surfaces before this
        // key's own class or factories are checked.
        final KeyNode keyNode = new KeyNode();
        // looks good, gather the information...
        parseKeys( keyNode, domNode );

        Node name = domNode.getAttributes().getNamedItem( ATTRIB_NAME );
        final String className = name.getNodeValue();
        try {
          // Each key's class must be loadable, since getFactory matches on it with
          // isAssignableFrom.
          keyNode.keyClass = Class.forName( className );
        } catch ( ClassNotFoundException e ) {
          Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.parseKeys ClassNotFoundException caught, bailing: " + e );
          Trace.trace( TRACE_MASKT, e );
          throw new ServiceInterfacesException( e );
        }
        parseFactories( keyNode, domNode );

        // made it this far, must be good...
        parent.add( keyNode );
        keyNode.parent = parent;

      } // verify the tag name
    }
  }// parseKeys

  /*************************************************************************************************/
  private void parseFactories( final KeyNode keyNode, final Node nodeToParse ) throws ServiceInterfacesException {
    // Every factories child of the key is read, so several factories elements all feed the same
    // map.
    NodeList nodeList = nodeToParse.getChildNodes();

    for ( int i=0; i<nodeList.getLength(); i++ ) {
      final Node domNode = nodeList.item(i);

      // verify the tag name...
      if ( domNode.getNodeName().toLowerCase().equals( TAG_FACTORIES ) ) {
        // found the factories. parse out the individual children
        NodeList subList = domNode.getChildNodes();
        for ( int j=0; j<subList.getLength(); j++ ) {
          Node subNode = subList.item(j);
          // Skips whitespace text and comments between factory elements.
          if ( subNode.getNodeType() != Node.ELEMENT_NODE ) continue;
          // Any other element under factories is rejected rather than ignored.
          if ( !subNode.getNodeName().toLowerCase().equals( TAG_FACTORY ) ) {
            Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.parseFactories only the factory tag is supported under factories; found " + subNode.getNodeName() );
            throw new ServiceInterfacesException( "only the factory tag is supported under factories; found " + subNode.getNodeName() );
          }
          FactoryMapping fm = parseFactory( subNode );
          if ( fm != null ) {
            keyNode.factories.put( fm.ifaceName, fm );
          }
        }
      } // verify the tag name
    } // iterating over domNodes
  } // parseFactories

  /*************************************************************************************************/
  private FactoryMapping parseFactory( final Node domNode ) throws ServiceInterfacesException {
    // Returns a filled mapping or throws; the element must be named factory and carry a name
    // attribute.
    final FactoryMapping factoryMapping = new FactoryMapping();
    // verify the tag name...
    if ( domNode.getNodeName().toLowerCase().equals( TAG_FACTORY ) ) {

      // looks good, gather the information...
      Node name = domNode.getAttributes().getNamedItem( ATTRIB_NAME );

      if ( name != null && name.getNodeType() == Node.ATTRIBUTE_NODE ) {
        factoryMapping.ifaceName = name.getNodeValue();

        if ( domNode.getNodeType() == Node.ELEMENT_NODE ) {
          NodeList implList = domNode.getChildNodes();
          for ( int i=0; i<implList.getLength(); i++ ) {
            Node impl = implList.item(i);
            // If several impl children exist, the last one sets implName.
            if ( impl.getNodeName().toLowerCase().equals(TAG_IMPL) ) {
              factoryMapping.implName = gatherTextContents( impl );
            }
          }
        } // if it's an element node

        // don't forget the singleton...
        Node singleton = domNode.getAttributes().getNamedItem( ATTRIB_SINGLETON );
        if ( singleton != null && singleton.getNodeValue().toLowerCase().equals("false") ) factoryMapping.singleton = false;

      } else {
        Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.parseFactory Unable to locate name attribute on <" + domNode + "> entry" );
        throw new ServiceInterfacesException( "Unable to locate name attribute on <" + domNode + "> entry" );
      } // has an attribute structure
    } else {
      Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.parseFactory parseFactory called for non-factory domNode[" + domNode + "]" );
      throw new ServiceInterfacesException( "parseFactory called for non-factory domNode[" + domNode + "]" );
    } // verify domNode factory
    return factoryMapping;
  } // parseFactory

  /*************************************************************************************************/
  private String gatherTextContents( final Node domNode ) throws ServiceInterfacesException {
    // Concatenates the direct text children and trims the result, e.g. a newline, spaces, then
    // com.example.Impl, then a newline gives com.example.Impl. Any child that is not a plain text
    // node, including an element, a comment or a CDATA section, throws. An empty element gives an
    // empty string.
    StringBuffer sb = new StringBuffer(128); // just to avoid growing...
    NodeList children = domNode.getChildNodes();
    for ( int j=0; j<children.getLength(); j++ ) {
      Node child = children.item(j);
      if (child.getNodeType() != Node.TEXT_NODE) {
        Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.gatherTextContents Non TEXT_NODE found in inappropriate context" );
        throw new ServiceInterfacesException("Non TEXT_NODE found in inappropriate context");
      }
      sb.append( child.getNodeValue() );
    } // iterating over children
    return sb.toString().trim();
  }

  /*************************************************************************************************/
  /*************************************************************************************************/
  public Object getFactory( final String key, final String factoryInterface ) throws ServiceInterfacesException {
    // Descends from root: whenever a child's keyClass is assignable from the requested class, it
    // becomes bottom and the search moves into that child's own children, abandoning its remaining
    // siblings. Example: key A holds key B and C extends B; asking for C gives top A and bottom B,
    // then B's factories are checked, then A's.
    KeyNode current = null;
    Iterator it = root.iterator();
    try {
      // A key name that cannot be loaded ends up as the ClassNotFoundException wrapped below.
      Class keyClass = Class.forName( key );
      KeyNode top = null;
      KeyNode bottom = null;
      while ( it.hasNext() ) {
        current = (KeyNode) it.next();
        if ( current.keyClass.isAssignableFrom( keyClass ) ) {
          bottom = current;
          if ( top == null ) top = current;
          it = current.iterator();
        }
      }
      // top is only used to tell whether any key matched at all.
      if ( top == null ) { // didn't find any superclasses...
        Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.getFactory class key or superclass not found["+key+"]" );
        throw new ServiceInterfacesException( "class key or superclass not found["+key+"]" );
      }
      current = bottom;
      while ( current != null ) {
        if ( current.factories.containsKey( factoryInterface ) ) {
          FactoryMapping fm = (FactoryMapping) current.factories.get( factoryInterface );
          // Non-singleton mappings build a new object on every call; singletons are built once and
          // then served from instance.
          if ( !fm.singleton ) return constructObject( fm.implName );
          if ( fm.instance == null ) return fm.instance = constructObject( fm.implName );
          return fm.instance;
        }
        // Climbs toward the sentinel, so a factory on a nearer key overrides one with the same
        // interface name on an ancestor.
        current = current.parent;
      }
    } catch ( ClassNotFoundException e ) {
      Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.getFactory class key or superclass not found[" + key + "]" );
      throw new ServiceInterfacesException( e );
    }

    // Reached when the key path matched but no key on it maps this interface.
    Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.getFactory factory interface[" + factoryInterface + "] not defined in key class heirarchy[" + key + "]" );
    throw new ServiceInterfacesException( "factory interface[" + factoryInterface + "] not defined in key class heirarchy[" + key + "]" );
  } // getFactory( String, String )
  /*************************************************************************************************/
  /*************************************************************************************************/
  private Object constructObject( final String className ) throws ServiceInterfacesException {
    try {
      // Requires a public no-argument constructor; getConstructors lists only public ones.
      Class implClass = Class.forName( className );
      Constructor[] constructors = implClass.getConstructors();
      if ( constructors.length > 0 ) {
        Constructor theOne = null;
        for ( int i=0; i<constructors.length && theOne == null; i++ ) {
          if ( constructors[i].getParameterTypes().length == 0 ) {
            theOne = constructors[i];
          }
        } // find the default contructor
        if ( theOne == null ) {
          Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.constructObject default factory constructor available for class[" + className + "]" );
          throw new ServiceInterfacesException("default factory constructor available for class[" + className + "]");
        }
        // newInstance also uses the public no-argument constructor found above.
        return implClass.newInstance();
      } else { // no public constructors
        Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.constructObject No Public constructors available." );
        throw new ServiceInterfacesException( "No Public constructors available." );
      }
    } catch ( Exception e ) {
      Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.constructObject InvocationTargetException: '" + className + "'" );
      throw new ServiceInterfacesException( "InvocationTargetException: '" + className + "'" );
    }
  } // constructObject
  /*************************************************************************************************/
  public void warning( SAXParseException saxPE ) { }
  public void error( SAXParseException saxPE ) throws SAXException { throw saxPE; }
  public void fatalError( SAXParseException saxPE ) throws SAXException { throw saxPE; }
  /**
   * Formats a location such as file.xml:line=12:col=5 followed by two spaces and the message; a
   * null system id gives an empty prefix.
   */
  private String where( SAXParseException saxPE ) { return (((saxPE.getSystemId() != null) ? (saxPE.getSystemId()):(""))+":line="+saxPE.getLineNumber()+":col="+saxPE.getColumnNumber()+"  "+saxPE.getMessage()); }
  /*************************************************************************************************/
  /*************************************************************************************************/
  private void dumpTree( final KeyNode keyNode ) {
    // Post-order: each node's children are traced before the node itself.
    Iterator it = keyNode.iterator();
    while ( it.hasNext() ) {
      dumpTree( (KeyNode) it.next() );
    }
    String ch = "";
    KeyNode node = keyNode;
    // Traces the chain from this node up to its sentinel, e.g. B under A prints [class B][class
    // A][null], the sentinel contributing null.
    while ( node != null ) {
      ch += "[" + node.keyClass + "]";
      node = node.parent;
    }
    Trace.trace( TRACE_MASKD, "ServiceInterfacesParser.dumpTree - " + ch );
  } // dumpTree
  /*************************************************************************************************/
  /**
   * \if PD_API_Doc
   * Tests the overlap or conflict of key classes against one another. Key classes cannot be ancestors or descendents of each other. 
   * \else
   * @ibm-private-in-use
   * \endif
   */
  private void testOverlap( final KeyNode root1, final KeyNode root2 ) throws ServiceInterfacesException {
    // Compares only top-level keys. Pass 0 throws if an existing key is assignable from a new one;
    // pass 1 swaps the roles. Example: existing java.util.List against new java.util.ArrayList
    // fails in pass 0, the reverse pairing fails in pass 1, and the same class in both files fails
    // in pass 0.
    KeyNode rootElement;
    KeyNode newElement;
    Iterator it1 = root1.iterator();
    Iterator it2 = root2.iterator();
    int count = 0;

    while ( count < 2 ) {
      while ( it1.hasNext() ) {
        rootElement = (KeyNode) it1.next();
        while ( it2.hasNext() ) {
          newElement = (KeyNode) it2.next();
          if ( rootElement.keyClass.isAssignableFrom( newElement.keyClass ) ) {
            Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.testOverlap Key class heirarchy conflict ["+rootElement.keyClass+"] isAssignableFrom ["+newElement.keyClass+"]" );
            throw new ServiceInterfacesException( "Key class heirarchy conflict ["+rootElement.keyClass+"] isAssignableFrom ["+newElement.keyClass+"]" );
          }
        } // it2
        // Restarts the inner iterator so the next outer key is compared with the whole other list
        // again.
        it2 = ( count == 0 ? root2 : root1 ).iterator();
      } // it1
      // Swaps the lists for the second pass, checking whether new keys are ancestors of existing
      // ones.
      it1 = root2.iterator();
      it2 = root1.iterator();
      count++;
    }
  } // testOverlap( KeyNode, KeyNode )
  /*************************************************************************************************/
  /*************************************************************************************************/
  // unkeyed factory methods
  /*************************************************************************************************/
  public void parseUnkeyedFactories( final Node nodeToParse ) throws ServiceInterfacesException {
      // verify the tag name...
      if ( nodeToParse.getNodeName().toLowerCase().equals( TAG_FACTORIES ) ) {
        // found the factories. parse out the individual children
        unkeyedFactories = new HashMap();
        // Each call with a factories node starts a fresh map, dropping earlier unkeyed mappings; a
        // node of any other name is ignored and leaves the map untouched.
        NodeList factoryTags = nodeToParse.getChildNodes();
        for ( int i=0; i<factoryTags.getLength(); i++ ) {
          Node factoryTag = factoryTags.item(i);
          // Whitespace and comment nodes between factory elements are skipped.
          if ( factoryTag.getNodeType() != Node.ELEMENT_NODE ) continue;
          if ( !factoryTag.getNodeName().toLowerCase().equals( TAG_FACTORY ) ) {
            Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.parseUnkeyedFactories only the factory tag is supported under factories; found " + factoryTag.getNodeName() );
            throw new ServiceInterfacesException( "only the factory tag is supported under factories; found " + factoryTag.getNodeName() );
          }
          FactoryMapping fm = parseFactory( factoryTag );
          if ( fm != null ) {
            // A repeated interface name replaces the earlier mapping.
            unkeyedFactories.put( fm.ifaceName, fm );
          }
        } // iterating over factoryTags
      } // verify the tag name
  } // parseUnkeyedFactories

  /*************************************************************************************************/
  public Object getFactory( final String factoryInterface ) throws ServiceInterfacesException {
    try {
      // If parseUnkeyedFactories never set the map, this lookup fails and the catch below wraps
      // the resulting exception.
      FactoryMapping fm = (FactoryMapping) unkeyedFactories.get( factoryInterface );

      if ( fm == null ) {
        Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.getFactory factory interface[" + factoryInterface + "] not defined" );
        throw new ServiceInterfacesException( "factory interface[" + factoryInterface + "] not defined" );
      } // empty fm
      // Same singleton rule as the keyed lookup: a new object per call, or one cached in instance.
      if ( !fm.singleton ) return constructObject( fm.implName );
      if ( fm.instance == null ) return fm.instance = constructObject( fm.implName );
      return fm.instance;
    } catch ( Exception e ) {
      Trace.trace( TRACE_MASKT, "<-! ServiceInterfacesParser.getFactory Exception caught: "+e );
      Trace.trace( TRACE_MASKT, e );
      // Rethrows this method's own exceptions unchanged so they are not wrapped twice.
      if ( e instanceof ServiceInterfacesException ) throw (ServiceInterfacesException)e;
      throw new ServiceInterfacesException( e );
    }
  } // getFactory( String )


  /*************************************************************************************************/
} // class ServiceInterfacesParser
