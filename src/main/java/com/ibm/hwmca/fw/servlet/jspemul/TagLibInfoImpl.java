/*
 * A mutable TagLibraryInfo whose setters write the protected fields of the standard base class, so
 * a parser can fill one in step by step; the validator is kept in a field of its own.
 */
package com.ibm.hwmca.fw.servlet.jspemul;

import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;
import javax.servlet.jsp.tagext.TagLibraryValidator;

/**
 * Tag library bean.
 */

public class TagLibInfoImpl
extends TagLibraryInfo
{
  TagLibraryValidator validator;

  public TagLibInfoImpl() {
    // Prefix and URI start null and stay so until setPrefixString and setURI are called.
    super(null, null);
  }

  public String getTagLibraryVersion() {
      return tlibversion;
  }
  public void setTagLibraryVersion(String tlibversion) {
      this.tlibversion = tlibversion;
  }

  public void setURI(String uri) {
      this.uri = uri;
  }

  public void setPrefixString(String prefix) {
      this.prefix = prefix;
  }
  public void setShortName(String shortname) {
      this.shortname = shortname;
  }
  public void setReliableURN(String urn) {
      this.urn = urn;
  }

  public void setInfoString(String info) {
      this.info = info;
  }

  public void setRequiredVersion(String jspversion) {
    this.jspversion = jspversion;
  }

  public void setTagLibraryValidator(TagLibraryValidator validator) {
      this.validator = validator;
  }

  public void setTags(TagInfo[] tags) {
      this.tags = tags;
  }
}
