/*
 * Extends the standard TagInfo with a lazily built map from attribute name to the setter found on
 * the tag handler class by JavaBeans introspection. The first getAttributeInfo call loads the
 * class named by getTagClassName, introspects it and records each writable non-indexed property;
 * later calls are answered from the map, and a name with no such property raises a
 * JSPEmulatorException.
 */
package com.ibm.hwmca.fw.servlet.jspemul;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/**
 * Tag info that determines the settable attributes of the tag handler
 * class by bean introspection and keeps the setter for each of them.
 */

class TagInfoEmul
extends TagInfo
{
  public TagInfoEmul(
      String tagName,
      String tagClassName,
      String bodycontent,
      String infoString,
      TagLibraryInfo taglib,
      TagExtraInfo tagExtraInfo,
      TagAttributeInfo[] attributeInfo
  )
  {
    super(
      tagName,
      tagClassName,
      bodycontent,
      infoString,
      taglib,
      tagExtraInfo,
      attributeInfo
    );
  }

  /**
   * Facts we need to know to call the set.Xxxxx(String) method to set an
   * attribute value.
   */
  public static class AttributeInfo {
    /**
     * The property's write method, its declared type, and any property editor class the bean info
     * names (null when none).
     */
    Method setter;
    Class propertyType;
    Class propertyEditorClass;
  }

  /**
   * Null until the first lookup; keyed by bean property name as the Introspector reports it, e.g.
   * setFoo(String) gives "foo".
   */
  Map attributeToAttrInfo;

  public synchronized AttributeInfo getAttributeInfo(String attribute)
    throws JSPEmulatorException
  {
    // Both this method and createAttributeInfo are synchronized on this object, so concurrent
    // first lookups build the map once.
    if( attributeToAttrInfo == null ) {
      createAttributeInfo();
    }
    AttributeInfo attrInfo = (AttributeInfo)attributeToAttrInfo.get(attribute);
    if( attrInfo == null ) {
      throw new JSPEmulatorException(
        "The attribute \"" + attribute + "\" is used on tag \"" +
        getTagName() + "\", but the custom tag class \"" + getTagClassName() +
        "\" doesn't contain a bean property called \"" + attribute + "\"."
      );
    }
    return attrInfo;
  }

  private Class getTagClass() throws JSPEmulatorException {
    try {
      // Class.forName resolves the name with the class loader that loaded TagInfoEmul.
      return Class.forName( getTagClassName() );
    }
    catch( ClassNotFoundException e ) {
      throw new JSPEmulatorException(
          "Can't resolve custom tag class name \"" + getTagClassName() + '\"',
          e
      );
    }
  }

  private synchronized void createAttributeInfo()
    throws JSPEmulatorException
  {
    // The map is assigned before introspection, so if the class cannot be loaded or introspected
    // this call throws and later lookups find the empty map rather than trying again.
    attributeToAttrInfo = new HashMap();
    BeanInfo beanInfo;
    try {
      beanInfo = java.beans.Introspector.getBeanInfo(
        getTagClass()
      );
    }
    catch( IntrospectionException e ) {
      throw new JSPEmulatorException(
          "Error examining bean info for class \"" + getTagClassName() +
          '\"',
          e
      );
    }
    PropertyDescriptor[] propertyDescriptors =
      beanInfo.getPropertyDescriptors();

    for( int i=0; i<propertyDescriptors.length; ++i ) {
      PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
      // Indexed properties are skipped, as are read-only ones below, so only plain settable
      // properties become attributes.
      if( propertyDescriptor instanceof IndexedPropertyDescriptor ) {
          continue;
      }
      Method writeMethod = propertyDescriptor.getWriteMethod();
      if( writeMethod != null ) {
        AttributeInfo attrInfo = new AttributeInfo();
        attrInfo.setter = writeMethod;
        attrInfo.propertyType = propertyDescriptor.getPropertyType();
        attrInfo.propertyEditorClass = propertyDescriptor.getPropertyEditorClass();
        attributeToAttrInfo.put(
          propertyDescriptor.getName(),
          attrInfo
        );
      }
    }
  }
}
