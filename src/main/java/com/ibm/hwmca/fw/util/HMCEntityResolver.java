package com.ibm.hwmca.fw.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves SYSTEM entities that refer to local files.
 */

public class HMCEntityResolver implements EntityResolver {

  /**
   * Resolves a "file:" SYSTEM id. The path is first tried relative
   * to the CONSOLE_PATH property (if set), then as given, and finally
   * as the bare file name without any leading directories.
   */
  public InputSource resolveEntity(String publicId, String systemId) 
      throws SAXException, IOException {
    int css = systemId.indexOf(":");

    int cssFull = systemId.indexOf("://");
    
    if (css == -1) {
      throw new SAXException("HMCEntityResolver unable to locate delimiter between protocol and path"); 
    } else if (!("file".equals(systemId.substring(0, css)))) {
      throw new SAXException("Specified protocol ('"+systemId.substring(0, css)+"') not supported by HMCEntityResolver.");
    }
    
    String specifiedPath = systemId.substring(css + (cssFull != -1 ? 3 : 1));
    
    String currentDir = System.getProperty("user.dir");
    String consolePath = System.getProperty("CONSOLE_PATH");
    
    if (consolePath != null) {
      String adjusted = specifiedPath;
                                          // We have a console path from the property, so the path
      if (adjusted.startsWith(currentDir)) {    // specified in the SYSTEM id is appended to it, after
        adjusted = adjusted.substring(currentDir.length()); // removing the current directory prefix
      }
                                          // Join the two parts with exactly one separator
      if (adjusted.startsWith(File.separator) && 
          consolePath.endsWith(File.separator)) {
        adjusted = consolePath.concat(adjusted.substring(1));
      } else if (!adjusted.startsWith(File.separator) &&
                  !consolePath.endsWith(File.separator)) {
        adjusted = consolePath+File.separator+adjusted;
      } else {
        adjusted = consolePath.concat(adjusted);
      }
      
      try {
        InputSource entity = buildInputSource(publicId, systemId, adjusted);
        
        return entity;
      } catch (FileNotFoundException fnfe) {
        // fall through to the remaining attempts
      }
    }
    
    // Try the path as specified, and failing that, just the file name
    // with the leading directories stripped off.
    try {
      InputSource entity = buildInputSource(publicId, systemId, specifiedPath);
      return entity;
    } catch (FileNotFoundException fnfe) {
      // The last token after splitting on File.separator is the bare file name, which is then
      // tried relative to the working directory.
      StringTokenizer st = new StringTokenizer(specifiedPath, File.separator, false);
      
      String fn = null;
      
      while (st.hasMoreTokens()) {
        fn = st.nextToken();
      }
      try {
        InputSource entity = buildInputSource(publicId, systemId, fn);
        return entity;
      } catch (FileNotFoundException fnfe2) {
        throw new SAXException("HMCEntityResolver unable to locate specified entity");
      } 
    }
  }
  
  /**
   * Each attempt is printed to standard output. A name that does not exist raises
   * FileNotFoundException, which the caller uses to move on to its next attempt.
   */
  private InputSource buildInputSource(String publicId, String systemId, String fn) throws FileNotFoundException {
    System.out.println("Trying: '"+fn+"'");
    
    File entitySource = new File(fn);
    if (entitySource.exists()) {
      InputSource entity = 
          new InputSource(
          new BufferedInputStream(
          new FileInputStream(entitySource)));
      entity.setPublicId(publicId);
      entity.setSystemId(systemId);
          
      return entity;
    } else {
      throw new FileNotFoundException();
    }
  }
}
