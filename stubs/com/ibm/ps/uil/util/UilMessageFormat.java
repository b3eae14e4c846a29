// Stand-in for the UI library utilities (UIL) the web widget library uses: UilMessageFormat.
package com.ibm.ps.uil.util;

import java.text.MessageFormat;

// Stand-in for the IBM UI library's message formatting: MessageFormat that tolerates bad patterns.
public class UilMessageFormat {

  public static String format(String pattern, Object[] args) {
    if (pattern == null) {
      return "";
    }
    try {
      return MessageFormat.format(pattern, args);
    } catch (IllegalArgumentException e) {
      StringBuffer sb = new StringBuffer(pattern);
      for (int i = 0; args != null && i < args.length; i++) {
        sb.append(' ').append(args[i]);
      }
      return sb.toString();
    }
  }
}
