/*
 * URL stream handler that gives every URL of its protocol a new HMCHelpURLConnection.
 */
package com.ibm.hwmca.fw.servlet.helptools.help;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
protected URLConnection openConnection(URL u) throws IOException {
   return new HMCHelpURLConnection(u);
}
}
