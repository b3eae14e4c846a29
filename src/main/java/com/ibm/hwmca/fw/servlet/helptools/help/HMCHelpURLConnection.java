package com.ibm.hwmca.fw.servlet.helptools.help;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.eclipse.help.internal.protocols.HelpURL;

/**
 * Connection for help: URLs.  The URL names a book and a file in it; the
 * content comes from the book's plugin (its doc.zip first, then its own
 * files), as HMCHelpURL finds it.
 */
public class HMCHelpURLConnection extends URLConnection {

   private HelpURL helpURL;
   private InputStream in;

   public HMCHelpURLConnection(URL url) {
      super(url);
      helpURL = HMCHelpURL.createHelpURL(url);
      setUseCaches(helpURL.isCacheable());
   }

   public void connect() throws IOException {
      if (connected) return;
      in = helpURL.openStream();
      if (in == null) {
         throw new IOException("Help resource not found: " + url);
      }
      connected = true;
   }

   public InputStream getInputStream() throws IOException {
      connect();
      return in;
   }

   public String getContentType() {
      return helpURL.getContentType();
   }
}
