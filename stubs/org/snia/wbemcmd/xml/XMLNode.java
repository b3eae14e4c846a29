// Stand-in for the SNIA CIM-XML reader: one element of a parsed CIM-XML document (first child / next sibling).
package org.snia.wbemcmd.xml;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMMethod;
import org.snia.wbem.cim.CIMParameter;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;

public class XMLNode {

  public static final int XML_ELEMENT_UNKNOWN = 0;
  public static final int XML_ELEMENT_CIM = 1;
  public static final int XML_ELEMENT_DECLARATION = 2;
  public static final int XML_ELEMENT_DECLGROUP = 3;
  public static final int XML_ELEMENT_VALUE_OBJECT = 4;
  public static final int XML_ELEMENT_CLASS = 5;
  public static final int XML_ELEMENT_QUALIFIER = 6;
  public static final int XML_ELEMENT_PROPERTY = 7;
  public static final int XML_ELEMENT_PROPERTY_ARRAY = 8;
  public static final int XML_ELEMENT_PROPERTY_REFERENCE = 9;
  public static final int XML_ELEMENT_METHOD = 10;
  public static final int XML_ELEMENT_PARAMETER = 11;
  public static final int XML_ELEMENT_VALUE = 12;
  public static final int XML_ELEMENT_VALUE_ARRAY = 13;
  public static final int XML_ELEMENT_INSTANCE = 14;
  public static final int XML_ELEMENT_DECLGROUP_WITHNAME = 15;
  public static final int XML_ELEMENT_PARAMETER_ARRAY = 16;
  public static final int XML_ELEMENT_PARAMETER_REFERENCE = 17;

  private static final Map TOKENS = new HashMap();
  static {
    String[] names = {"CIM", "DECLARATION", "DECLGROUP", "VALUE.OBJECT", "CLASS", "QUALIFIER", "PROPERTY",
      "PROPERTY.ARRAY", "PROPERTY.REFERENCE", "METHOD", "PARAMETER", "VALUE", "VALUE.ARRAY", "INSTANCE",
      "DECLGROUP.WITHNAME", "PARAMETER.ARRAY", "PARAMETER.REFERENCE"};
    for (int i = 0; i < names.length; i++) {
      TOKENS.put(names[i], new Integer(i + 1));
    }
  }

  private final String tag;
  private final int token;
  private final Map attributes = new HashMap();
  private String text = "";
  private XMLNode child;
  private XMLNode next;

  public XMLNode(String tag) {
    this.tag = tag;
    Integer t = (Integer) TOKENS.get(tag.toUpperCase());
    this.token = t == null ? XML_ELEMENT_UNKNOWN : t.intValue();
  }

  public int getToken() { return token; }
  public String getTag() { return tag; }
  public XMLNode getChild() { return child; }
  public XMLNode getNext() { return next; }
  public String getText() { return text; }
  public String getAttribute(String name) { return (String) attributes.get(name); }

  void setAttribute(String name, String value) { attributes.put(name, value); }
  void setText(String text) { this.text = text; }
  void setChild(XMLNode child) { this.child = child; }
  void setNext(XMLNode next) { this.next = next; }

  /** First child with the given token, or null. */
  public XMLNode findChild(int tok) {
    for (XMLNode c = child; c != null; c = c.next) {
      if (c.token == tok) return c;
    }
    return null;
  }

  private CIMDataType type() {
    String t = getAttribute("TYPE");
    if (token == XML_ELEMENT_PROPERTY_REFERENCE || token == XML_ELEMENT_PARAMETER_REFERENCE) {
      return new CIMDataType(getAttribute("REFERENCECLASS"));
    }
    int code = CIMDataType.STRING;
    String[] names = {"", "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64", "sint64",
      "string", "boolean", "real32", "real64", "datetime", "char16"};
    for (int i = 1; t != null && i < names.length; i++) {
      if (names[i].equals(t)) code = i;
    }
    if (token == XML_ELEMENT_PROPERTY_ARRAY || token == XML_ELEMENT_PARAMETER_ARRAY
        || "true".equalsIgnoreCase(getAttribute("ISARRAY"))) {
      code = CIMDataType.findArrayType(code);
    }
    return new CIMDataType(code);
  }

  private CIMValue value() {
    XMLNode v = findChild(XML_ELEMENT_VALUE);
    if (v != null) return new CIMValue(v.text);
    XMLNode va = findChild(XML_ELEMENT_VALUE_ARRAY);
    if (va != null) {
      Vector vec = new Vector();
      for (XMLNode c = va.child; c != null; c = c.next) vec.addElement(c.text);
      return new CIMValue(vec);
    }
    return null;
  }

  private void addQualifiers(org.snia.wbem.cim.CIMElement e) {
    for (XMLNode c = child; c != null; c = c.next) {
      if (c.token == XML_ELEMENT_QUALIFIER) e.setQualifier(c.toQualifier());
    }
  }

  public CIMQualifier toQualifier() {
    return new CIMQualifier(getAttribute("NAME"), value());
  }

  public CIMProperty toProperty() {
    CIMProperty p = new CIMProperty(getAttribute("NAME"));
    p.setType(type());
    p.setValue(value());
    p.setOriginClass(getAttribute("CLASSORIGIN"));
    addQualifiers(p);
    return p;
  }

  public CIMMethod toMethod() {
    CIMMethod m = new CIMMethod(getAttribute("NAME"));
    m.setType(type());
    m.setOriginClass(getAttribute("CLASSORIGIN"));
    addQualifiers(m);
    for (XMLNode c = child; c != null; c = c.next) {
      if (c.token == XML_ELEMENT_PARAMETER || c.token == XML_ELEMENT_PARAMETER_ARRAY
          || c.token == XML_ELEMENT_PARAMETER_REFERENCE) {
        CIMParameter p = new CIMParameter(c.getAttribute("NAME"));
        p.setType(c.type());
        c.addQualifiers(p);
        m.addParameter(p);
      }
    }
    return m;
  }

  public String toString() {
    return "<" + tag + " " + attributes + ">";
  }
}
