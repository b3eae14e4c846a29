// Stand-in for the web widget library (WCL): MessageInfo.
package com.ibm.ps.wcl.components.message;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

// Stand-in for the IBM web widget library (WCL): a message for a message box: a bundle key (or,
// with isText, the text itself), its inserts, an id and a severity.
public class MessageInfo {

  private final Locale locale;
  private final String key;
  private final String bundleName;
  private final String id;
  private final int severity;
  private final int type;
  private final Object[] inserts;
  private final Object detail;
  private final boolean isText;

  public MessageInfo(Locale locale, String key, String bundleName, String id, int severity, int type,
                     Object[] inserts, Object detail, boolean isText) {
    this.locale = locale;
    this.key = key;
    this.bundleName = bundleName;
    this.id = id;
    this.severity = severity;
    this.type = type;
    this.inserts = inserts;
    this.detail = detail;
    this.isText = isText;
  }

  public String getId() {
    return id;
  }

  public int getSeverity() {
    return severity;
  }

  /** @return the message text in its locale */
  public String getText() {
    String pattern = key;
    if (!isText && bundleName != null) {
      try {
        pattern = ResourceBundle.getBundle(bundleName, locale != null ? locale : Locale.getDefault()).getString(key);
      } catch (MissingResourceException e) {
        pattern = key;
      }
    }
    if (pattern == null) {
      return "";
    }
    return (inserts != null && inserts.length > 0) ? MessageFormat.format(pattern, inserts) : pattern;
  }
}
