/*
 * Reads a tag library descriptor XML stream into a TagLibInfoImpl. The static parseTLD builds a
 * fresh instance for each stream, and that instance parses the stream into a DOM using a shared,
 * lazily configured factory. It then checks that the root is taglib and walks its children:
 * library fields go to setters, each tag element becomes a TagInfoEmul via createTag, and each
 * attribute element inside a tag becomes a TagAttributeInfo via createAttribute. An element name
 * not recognised at one of these levels ends the parse with a JspException. The inner TLDHandler
 * prints parser diagnostics and supplies empty streams for external entities.
 */
package com.ibm.hwmca.fw.servlet.jspemul;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TagLibraryValidator;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Generates a TagLibraryInfo from a tag library descriptor.
 *
 * @see com.ibm.hwmca.fw.servlet.jspemul.TagLibInfoImpl
 */

public class TLDParser {

  /**
   * Generates a TagLibraryInfo from a tag library descriptor.
   *
   * @param tldStream the InputStream of the tld tag library.
   *
   * @return a new TagLibraryInfo generated from the input parameter.
   */
  public static TagLibraryInfo parseTLD(InputStream tldStream)
    throws JspException, IOException
  {
    // Each call gets its own parser object, so handler and tagLibInfo belong to one parse; only
    // the static factory is shared between calls.
    return new TLDParser(tldStream).parseTLD();
  }

  /**
   * Created on first use and reused by every parse; access goes through the class-locked
   * getDocumentBuilderFactory.
   */
  static DocumentBuilderFactory factory;
  InputStream tldStream;
  TLDHandler handler;
  TagLibInfoImpl tagLibInfo;

  private TLDParser(InputStream tldStream) {
    this.tldStream = tldStream;
  }

  private static synchronized DocumentBuilderFactory getDocumentBuilderFactory() {
    if( factory == null ) {
      factory = DocumentBuilderFactory.newInstance();
      factory.setValidating(false);
      // Coalescing merges CDATA sections into neighbouring text, and ignoring comments keeps
      // comment nodes out of the tree, so getBodyChars can read a value from the first child
      // alone; e.g. <uri><![CDATA[x]]></uri> yields one text node "x".
      factory.setCoalescing(true);
      factory.setIgnoringComments(true);
    }
    return factory;
  }

  /**
   * Parses the descriptor stream into a new tag library info.  Parser
   * configuration and SAX errors are thrown to the caller as a JspException.
   */
  protected TagLibraryInfo parseTLD() throws JspException, IOException {
    DocumentBuilderFactory factory = getDocumentBuilderFactory();
    handler = new TLDHandler();
    tagLibInfo = new TagLibInfoImpl();

    try {
      // A new DocumentBuilder is made per parse because the handler set on it belongs to this
      // parse.
      DocumentBuilder parser = factory.newDocumentBuilder();
      parser.setErrorHandler(handler);
      // The handler answers every external entity request with an empty stream, so a DOCTYPE
      // naming a DTD does not cause that DTD to be loaded.
      parser.setEntityResolver(handler);
      Document document = parser.parse(tldStream);

      Element e = document.getDocumentElement();
      // A wrong root is thrown as a SAXException so it is handled like any parse failure below:
      // reported to the caller as a JspException.
      if(!e.getNodeName().equals("taglib")) {
        throw new SAXException(
          "Root element must be \"taglib\".  Found \"" + e.getNodeName() +
          "\" instead."
        );
      }
      processTaglibNode(e);
    }
    catch (ParserConfigurationException x) {
      throw new JspException("TLD parse error: " + x, x);
    }
    catch (SAXException x) {
      throw new JspException("TLD parse error: " + x, x);
    }

    return tagLibInfo;
  }

  /**
   * Returns the trimmed text of the element's first child. An empty element such as <uri/>, or one
   * whose first child is an element, is rejected with a JspException; nodes after the first child
   * are not read.
   */
  private String getBodyChars(Node parent) throws JspException {
    Node child = parent.getFirstChild();
    if (child == null || child.getNodeType() != Node.TEXT_NODE) {
      throw new JspException(
        "TLD Format Error: Expected child node of element \""+
        parent.getNodeName() + "\" to be text."
      );
    }
    return child.getNodeValue().trim();
  }

  /**
   * Accepts only these exact lowercase words after trimming: " yes " gives true and "no" gives
   * false, while "True" or "1" throw.
   */
  private boolean getBodyCharsAsBoolean(Node parent) throws JspException {
    String value = getBodyChars(parent);
    if( value.equals("true") || value.equals("yes") ) {
      return true;
    }
    if( value.equals("false") || value.equals("no") ) {
      return false;
    }
    throw new JspException(
      "TLD Format Error: Child node of element \"" + parent.getNodeName() +
      "\" must be true|false|yes|no."
    );
  }

  /**
   * Dispatches on element name, accepting both the older and the hyphenated spellings; text and
   * other non-element children are skipped. A repeated element overwrites the earlier value, so
   * between info and description the last one wins.
   */
  private void processTaglibNode(Element parent) throws JspException {
    java.util.List parsedTags = new ArrayList();
    for(Node child=parent.getFirstChild(); child!=null; child=child.getNextSibling())
    {
      if(child.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      /*
       * Interned so the names can be compared by identity below.
       */
      String name = child.getNodeName().intern();
      if(
          name == "tlibversion" ||
          name == "tlib-version"
      )
      {
        tagLibInfo.setTagLibraryVersion( getBodyChars(child) );
      }
      else if(
          name == "jspversion" ||
          name == "jsp-version"
      )
      {
        tagLibInfo.setRequiredVersion( getBodyChars(child) );
      }
      else if(
          name == "shortname" ||
          name == "short-name"
      )
      {
        tagLibInfo.setShortName( getBodyChars(child) );
      }
      else if( name == "uri" ) {
        tagLibInfo.setURI( getBodyChars(child) );
      }
      else if(
          name == "info" ||
          name == "description"
      )
      {
        tagLibInfo.setInfoString( getBodyChars(child) );
      }
      else if( name == "validator" ) {
        tagLibInfo.setTagLibraryValidator( createValidator(child) );
      }
      else if( name == "tag" ) {
        parsedTags.add( createTag(child) );
      }
      else if(
          name != "display-name" &&
          name != "small-icon" &&
          name != "large-icon" &&
          name != "listener"
      )
      {
        throw new JspException(
          "TLD Format Error: Unrecognized child element of \"" +
          parent.getNodeName() + "\": " + name);
      }
      // The array is rebuilt and stored after every element child, so when the loop ends the
      // library holds all parsed tags in document order; with no element children setTags is not
      // called.
      TagInfoEmul[] tags = new TagInfoEmul[parsedTags.size()];
      parsedTags.toArray(tags);
      tagLibInfo.setTags(tags);
    }
  }

  private TagLibraryValidator createValidator(Node parent) {
   return null;
  }

  /**
   * Collects a tag element's children into local values, then builds the TagInfoEmul. Body content
   * defaults to "JSP" when absent; a missing name or tag class stays null.
   */
  private TagInfoEmul createTag(Node parent) throws JspException {
    String tagname = null;
    String tagclass = null;
    String teiclass = null;
    String bodycontent = "JSP";
    String info = null;
    String displayName = null;
    String smallIcon = null;
    String largeIcon = null;
    java.util.List attributes = new ArrayList();

    for(Node child=parent.getFirstChild(); child!=null; child=child.getNextSibling())
    {
      if(child.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      /*
       * Interned so the names can be compared by identity below.
       */
      String name = child.getNodeName().intern();
      if( name == "name" ) {
        tagname = getBodyChars(child);
      }
      else if(
         name == "tagclass" ||
         name == "tag-class"
      )
      {
        tagclass = getBodyChars(child);
      }
      else if(
         name == "teiclass" ||
         name == "tei-class"
      )
      {
        teiclass = getBodyChars(child);
      }
      else if(
         name == "bodycontent" ||
         name == "body-content"
      )
      {
        bodycontent = getBodyChars(child);
      }
      else if( name == "display-name" ) {
        displayName = getBodyChars(child);
      }
      else if( name == "small-icon" ) {
        smallIcon = getBodyChars(child);
      }
      else if( name == "large-icon" ) {
        largeIcon = getBodyChars(child);
      }
      else if(
          name == "info" ||
          name == "description"
      )
      {
        info = getBodyChars(child);
      }
      else if( name == "variable" ) {
        // ignored
      }
      else if( name == "attribute" ) {
        // Attributes keep their document order in the resulting array.
        attributes.add( createAttribute(child) );
      }
      else if( name == "example" ) {
        // ignored
      }
      else {
        throw new JspException(
          "TLD Format Error: Unrecognized child element of \"" +
          parent.getNodeName() + "\": " + name);
      }
    }
    TagAttributeInfo [] attrs = new TagAttributeInfo[attributes.size()];
    attributes.toArray(attrs);

    TagExtraInfo tagExtraInfo = null;
    // A missing or empty tei class leaves tagExtraInfo null.
    if( teiclass != null && teiclass.length() > 0)
    {
      try {
        // Loaded with this parser's class loader and created through its no-argument constructor;
        // any failure, including a class that is not a TagExtraInfo, is wrapped in a JspException.
        Class teiClassObj = getClass().getClassLoader().loadClass(teiclass);
        tagExtraInfo = (TagExtraInfo)teiClassObj.newInstance();
      }
      catch( Exception e ) {
        throw new JspException(
          "TLD Error: teiclass \"" + teiclass + "\" failed to load: " + e,
          e
        );
      }
    }

    // tagLibInfo is passed by reference, so library fields set by elements after this tag are
    // still visible through it.
    return new TagInfoEmul(
      tagname,
      tagclass,
      bodycontent,
      info,
      tagLibInfo,
      tagExtraInfo,
      attrs
    );
  }

  /**
   * Defaults when children are absent: name and type null, required and rtexprvalue false. A
   * description child is accepted and ignored; other names throw.
   */
  private TagAttributeInfo createAttribute(Node parent)
    throws JspException
  {
    String attributeName = null;
    boolean required = false;
    boolean rtexprvalue = false;
    String type = null;

    for(Node child=parent.getFirstChild(); child!=null; child=child.getNextSibling())
    {
      if(child.getNodeType() != Node.ELEMENT_NODE) {
        continue;
      }
      /*
       * Interned so the names can be compared by identity below.
       */
      String name = child.getNodeName().intern();
      if( name == "name" ) {
         attributeName = getBodyChars(child);
      }
      else if( name == "required" ) {
        required = getBodyCharsAsBoolean(child);
      }
      else if( name == "rtexprvalue" ) {
        rtexprvalue = getBodyCharsAsBoolean(child);
      }
      else if( name == "type" ) {
        type = getBodyChars(child);
      }
      else if( name != "description" ) {
        throw new JspException(
          "TLD Format Error: Unrecognized child element of \"" +
          parent.getNodeName() + "\": " + name);
      }
    }
    return new TagAttributeInfo(attributeName, required, type, rtexprvalue);
  }

  /**
  * Reports parse problems on standard output and resolves every
  * external entity to an empty stream, so no grammar is fetched
  * while parsing the document.
  */
  protected class TLDHandler implements ErrorHandler, EntityResolver {

    public void warning (SAXParseException exception) throws SAXException {
      System.out.println(
        "TLD parse warning" + formatException(exception)
      );
    }

    public void error (SAXParseException exception) throws SAXException {
      System.out.println(
        "TLD parse error" + formatException(exception)
      );
    }

    public void fatalError (SAXParseException exception) throws SAXException {
      System.out.println(
        "TLD parse fatal error" + formatException(exception)
      );
    }

    /**
     * Builds the location suffix, e.g. " at system id == \"a.tld\", line==3, column==7: message",
     * leaving out the public and system id parts when they are null.
     */
    private String formatException(SAXParseException exception) {
      StringBuffer w = new StringBuffer();
      String s = null;

      w.append(" at ");
      s = exception.getPublicId();
      if (s!=null) {
        w.append("public id == \"");
        w.append(s);
        w.append("\", ");
      }
      s = exception.getSystemId();
      if (s!=null) {
        w.append("system id == \"");
        w.append(s);
        w.append("\", ");
      }
      w.append("line==");
      w.append(exception.getLineNumber());
      w.append(", column==");
      w.append(exception.getColumnNumber());
      w.append(": ");
      w.append(exception.getMessage());

      return w.toString();
    }

    /**
     * The returned source keeps the requested ids but reads zero bytes.
     */
    public InputSource resolveEntity(String publicId, String systemId)
      throws SAXException, IOException
    {
      InputSource entity = new InputSource(
        new ByteArrayInputStream(new byte[0])
      );
      entity.setPublicId(publicId);
      entity.setSystemId(systemId);
      return entity;
    }
  }
}
