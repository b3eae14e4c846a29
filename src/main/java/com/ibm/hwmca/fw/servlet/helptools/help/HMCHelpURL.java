/*
 * Help URL type whose stream is read from a plugin: createHelpURL splits a URL into path and
 * query, and openStream treats the path as a plugin id followed by a file inside that plugin,
 * trying the plugin's doc.zip before its plain files for the request locale. Any malformed or
 * unknown part makes openStream return null.
 */
package com.ibm.hwmca.fw.servlet.helptools.help;

import com.ibm.hwmca.fw.util.Trace;

import java.io.InputStream;
import java.net.URL;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.internal.protocols.HelpURL;
import org.eclipse.help.internal.util.ResourceLocator;
import org.eclipse.help.internal.util.URLCoder;

class HMCHelpURL extends HelpURL {

   private static final String TRACE_MASKT = "HELPURLT";
   private static final String TRACE_MASKF = "HELPURLF";
   
   static HelpURL createHelpURL(URL url) {
      String file = url.getFile();
      if (file == null || file.length() == 0) {
         return new HMCHelpURL("", "");
      }
      // Example: a file part of "/book/a.html?x=1" becomes path "book/a.html" and query "x=1"; a
      // trailing '?' leaves the query empty.
      if (file.charAt(0) == '/') file = file.substring(1); 
      String qdata = "";
      int qix = file.indexOf('?');
      if (qix != -1) {
         if (qix != file.length()-1) {
            qdata = file.substring(qix+1);
         }
         file = file.substring(0, qix);
      }
      return new HMCHelpURL(file, qdata);
   }
   
private HMCHelpURL(String url, String query) {
   super(url, query);
}
public boolean isCacheable() {
   // A page carrying a resultof parameter is not cached.
   return getValue("resultof") == null;
}
public InputStream openStream() {
   // <bookId>/<file>
   int six = url.indexOf('/');
   if (six == -1) return null;   
   String bookId = URLCoder.decode(url.substring(0, six));
   if (bookId == null || bookId.length() == 0) return null;
   IPluginDescriptor descriptor = Platform.getPluginRegistry().getPluginDescriptor(bookId);
   if (descriptor == null) return null;
   if (six == url.length()-1) return null;
   // Any '#' fragment is cut from the file name before decoding.
   int eix = url.indexOf('#', six);
   if (eix == -1) eix = url.length();
   String filename = URLCoder.decode(url.substring(six+1, eix));
   if (filename == null || filename.length() == 0) return null;
   Trace.trace(TRACE_MASKT, "Looking up book \""+bookId+"\", file \""+filename+'"');
   InputStream in = null;
   in = ResourceLocator.openFromZip(descriptor, "doc.zip", filename, getLocale()); 
      
   if (in != null) {
      return in;
   }
   
   return ResourceLocator.openFromPlugin(descriptor, filename, getLocale());
}
}
