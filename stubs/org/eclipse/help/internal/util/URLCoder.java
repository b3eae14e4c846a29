// Stand-in for the Eclipse 2.x runtime and help internals the help web application set-up reaches: URLCoder.
package org.eclipse.help.internal.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

// Stand-in for the Eclipse 2.x help system internals the help web app set-up reaches (plain, in-process).
public class URLCoder {
  public static String encode(String s) {
    try {
      return URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return s;
    }
  }

  public static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return s;
    } catch (IllegalArgumentException e) {
      return null;
    }
  }
}
