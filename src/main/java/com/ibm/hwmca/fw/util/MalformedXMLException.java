package com.ibm.hwmca.fw.util;

/**
 * <p>
 * The MalformedXMLException is a subclass of XMLParsingException that is
 * thrown when an attempt is made to interpret an XML document that is not
 * well formed.
 * </p>
 * 
 */

public class MalformedXMLException extends XMLParsingException {
  /**
   * Constructs a MalformedXMLException without a detail message.
   */
  public MalformedXMLException() {
    
    super();
  }
  
  /**
   * Constructs a MalformedXMLException with a detail message.
   * @param msg    the detail about what makes the document malformed
   */
  public MalformedXMLException(String msg) {
    
    // The message is passed unchanged to XMLParsingException.
    super(msg);
  }
  
  /**
   * Constructs a MalformedXMLException using a preexisting Exception
   * object as the underlying detail.
   * 
   * @param thrown the detail of what makes the document malformed
   */
  public MalformedXMLException(Throwable thrown) {

    // Wraps an existing failure as the detail and passes it unchanged to XMLParsingException.
    super(thrown);
  }
}
