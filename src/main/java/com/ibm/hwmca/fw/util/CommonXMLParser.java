package com.ibm.hwmca.fw.util;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * Internal parser class.  Wraps DOMParser with particular defaults; must be feed a filename or InputSource.
 */
public class CommonXMLParser extends DOMParser implements ErrorHandler
{
   // ============================== Trace Variables ===============================

   private static final String TRACE_MASKT = "XUTLCXPT";
   private static final String TRACE_MASKF = "XUTLCXPF";
   private static final String TRACE_MASKD = "XUTLCXPD";

   /**
    * Constant used by clients to specify a replacement entity resolver class.
    * To use another resolver than the default one, a client should place
    * the FQCN of the desired resolver in the system properties, create them,
    * and pass this constant (case sensitive) as their key, along with the value
    * holding the resolver class name.  This parser will then construct an
    * instance of the resolver class specified.  If this fails, it will assume
    * the default package resolver class as its own default resolver.  Otherwise,
    * it's own resolver will be the one set by the client.
    */
   public static final String XML_ENTITY_RESOLVER = "XML_ENTITY_RESOLVER";

   /**
    * Creates a parser that uses the HMC entity resolver unless another one is
    * specified.  DOES ENABLE DTD VALIDATION! This parser is set to do DTD
    * validation on its input files; specified DTDs must also contain a valid
    * DOCTYPE element for proper execution.
    * 
    * @throws SAXNotRecognizedException Thrown if one of the SAX properties being set is not known.
    * @throws SAXNotSupportedException Thrown if one of the SAX properties being set is known, but not supported.
    */
   public CommonXMLParser()
      throws SAXNotRecognizedException, SAXNotSupportedException
   {
      super();
      // With validation on and error() rethrowing, any validity error stops the parse, so input
      // documents need a DOCTYPE.
      setFeature("http://xml.org/sax/features/validation", true);
      setErrorHandler(this);
      // see if there is a replacement resolver specified
      String resolverName = null;
      try
      {
         // Any exception here, such as a SecurityException, is treated the same as the property
         // being unset.
         resolverName = System.getProperty(XML_ENTITY_RESOLVER);         
      }
      catch (Exception exc)
      {
         resolverName = null;
      }
      // if we have a resolver name to try to process, do so into local variable
      if (resolverName != null)
      {
         try
         {
            // attempt to use specified resolver, so create named class, set to external var
            Class resolverClass = Class.forName(resolverName);
            // The class needs an accessible no-argument constructor. A class that is not an
            // EntityResolver throws ClassCastException, which is not caught here and escapes the
            // constructor.
            setEntityResolver((EntityResolver)resolverClass.newInstance());
            // Returning here skips installing the default resolver below.
            return;
         }
         catch (ClassNotFoundException exc)
         {
            Trace.trace(TRACE_MASKF, "ClassNotFoundException attempting to create specified resolver '" + resolverName + "', using default.");
         }
         catch (InstantiationException exc)
         {
            Trace.trace(TRACE_MASKF, "InstantiationException attempting to create specified resolver '" + resolverName + "', using default.");
         }
         catch (IllegalAccessException exc)
         {
            Trace.trace(TRACE_MASKF, "IllegalAccessException attempting to create specified resolver '" + resolverName + "', using default.");
         }
      }
      // otherwise we need to use the default resolver
      setEntityResolver(new HMCEntityResolver());
   }

   /**
    * Logs proper tracing information.
    * 
    * @param saxPE The exception.
    */
   public void warning(SAXParseException saxPE)
   {
      // Warnings are only traced; the parse goes on.
      Trace.trace(TRACE_MASKD, "XML Parsing WARNING: " + where(saxPE));
   }

   /**
    * Logs proper tracing information and rethrows the exception.
    * 
    * @param saxPE The exception.
    * @throws SAXException The same exception passed in.
    */
   public void error(SAXParseException saxPE)
      throws SAXException
   {
      Trace.trace(TRACE_MASKD, "XML Parsing ERROR: " + where(saxPE));
      // Rethrowing turns recoverable errors, including validity errors, into a failed parse.
      throw saxPE;
   }

   /**
    * Logs proper tracing information and rethrows the exception.
    * 
    * @param saxPE The exception.
    * @throws SAXException The same exception passed in.
    */
   public void fatalError(SAXParseException saxPE)
      throws SAXException
   {
      Trace.trace(TRACE_MASKD, "XML Parsing FATAL: " + where(saxPE));
      throw saxPE;
   }

   /**
    * Constructs a formatted, general-context string for printing parsing errors.
    * 
    * @param saxPE The exception from which to construct the general message.
    * 
    * @return The formatted message.
    */
   public static String where(SAXParseException saxPE)
   {
      // For example, "doc.xml:line=12:col=5  message". Without a system id the text starts at
      // ":line=".
      return (saxPE.getSystemId() != null ? saxPE.getSystemId() : "") + ":line=" + saxPE.getLineNumber() + ":col=" + saxPE.getColumnNumber() +  "  " + saxPE.getMessage();
   }

   /**
    * Creates a single string of this node's TEXT_NODE children's contents.
    * 
    * @param node The node to examine for TEXT_NODE children.
    * 
    * @return A string containing the concatenation of all TEXT_NODE children of the provided node.
    * 
    * @throws MalformedXMLException If a child node that is not a TEXT_NODE is found.
    */
   public static String gatherTextContents(Node node)
      throws MalformedXMLException
   {
      StringBuffer data = new StringBuffer(128);
      NodeList nodes = node.getChildNodes();
      // Any non-text child throws, including CDATA sections, comments, elements and entity
      // references. A node with no children yields "".
      for (int i = 0; i < nodes.getLength(); i++)
      {
         Node aNode = nodes.item(i);
         // verify that we're only dealing with text here, for clarity
         if (aNode.getNodeType() != Node.TEXT_NODE)
         {
            throw new MalformedXMLException("Non TEXT_NODE found in inappropriate context.");
         }
         data.append(aNode.getNodeValue());
      }
      // Only the ends of the joined text are trimmed; whitespace between the pieces is kept.
      return data.toString().trim();
   }

   /**
    * Retrieves an optional attribute node from the provided node, if found.
    * 
    * @param aNode The node whose attributes are searched.
    * @param key The string representing the named attribute (key) to retrieve.
    * 
    * @return The requested attribute node; null return implies non-existence.
    */
   public static Node getOptionalAttribute(Node aNode, String key)
   {
      // find list of attributes
      NamedNodeMap atts = aNode.getAttributes();
      // node without an attribute map has no such attribute
      if (atts == null)
      {
         // In DOM only element nodes return an attribute map, so other node kinds end up here.
         return null;
      }
      // try to find the requested attribute
      Node aNamed = atts.getNamedItem(key);
      if (aNamed == null)
      {
         return null;
      }
      return aNamed;
   }

   /**
    * Retrieves a required attribute node from the provided node.
    * 
    * @param aNode The node whose attributes are searched.
    * @param key The string representing the named attribute (key) to retrieve.
    * 
    * @return The requested attribute node; never null, since the method throws an exception on non-find.
    * 
    * @throws MalformedXMLException If the requested node was not found.  A message indicating that condition is provided in the exception.
    */
   public static Node getRequiredAttribute(Node aNode, String key)
      throws MalformedXMLException
   {
      // this is a convenience method, as if the value isn't required just call getOptionalAttribute
      Node aNamed = getOptionalAttribute(aNode, key);
      if (aNamed == null)
      {
         // The node name is lowercased only for the message.
         throw new MalformedXMLException("getRequiredAttribute: Unable to locate REQUIRED '" + key + "' attribute on <" + aNode.getNodeName().toLowerCase() + ">");
      }
      return aNamed;
   }
}
