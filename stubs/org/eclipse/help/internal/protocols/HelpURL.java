// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: HelpURL.
package org.eclipse.help.internal.protocols;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.help.internal.util.URLCoder;

// Stand-in for the Eclipse 2.x help system internals the help web app set-up reaches (plain, in-process).
// A help URL: a path and a query ("a=1&b=2"); subclasses open the content.
public class HelpURL {
  protected String url;
  protected String query;
  private final Map arguments = new HashMap();

  public HelpURL(String url, String query) {
    this.url = url;
    this.query = query;
    if (query != null) {
      for (StringTokenizer st = new StringTokenizer(query, "&"); st.hasMoreTokens(); ) {
        String pair = st.nextToken();
        int eq = pair.indexOf('=');
        if (eq > 0) {
          arguments.put(pair.substring(0, eq), URLCoder.decode(pair.substring(eq + 1)));
        }
      }
    }
  }

  public String getValue(String name) {
    return (String) arguments.get(name);
  }

  /** @return the locale the content is asked in ("lang" argument, or the default) */
  public String getLocale() {
    String lang = getValue("lang");
    return (lang != null) ? lang : Locale.getDefault().toString();
  }

  public boolean isCacheable() {
    return true;
  }

  public InputStream openStream() {
    return null;
  }

  public String getContentType() {
    String name = url.toLowerCase();
    if (name.endsWith(".htm") || name.endsWith(".html")) return "text/html";
    if (name.endsWith(".css")) return "text/css";
    if (name.endsWith(".gif")) return "image/gif";
    if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
    if (name.endsWith(".png")) return "image/png";
    if (name.endsWith(".xml")) return "text/xml";
    if (name.endsWith(".js")) return "text/javascript";
    return "text/plain";
  }

  public String toString() {
    return (query != null && query.length() > 0) ? url + "?" + query : url;
  }
}
