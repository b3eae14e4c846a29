package com.ibm.hwmca.fw.ui;

import com.ibm.hwmca.fw.util.CommonResourceBundle;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/*
 Subclasses of UIAction are responsible for storing all of the information
 needed for UI processing.  For example, a UIAction to launch a task will
 store the "Launch" label and the object id of the task launched.
 */

public abstract class AbstractUIAction implements Serializable {
  /**
   * Default label that subclasses pass when the caller gives no text of its own.
   */
  protected static LocalizableText OPEN_TEXT = new LocalizableText(CommonResourceBundle.getBundleName(), "action.open.text");
  //Id that represents an unknown action.
  public final static String ID_UNKNOWN = "unknown";
  protected String id = ID_UNKNOWN;
  private LocalizableText text;

  public AbstractUIAction(LocalizableText text) {
    this(text, ID_UNKNOWN);
  }

  /**
   * The id is stored as given, so a null id stays null and is not replaced by ID_UNKNOWN.
   */
  public AbstractUIAction(LocalizableText text, String id) {
    this.text = text;
    this.id = id;
  }

  public void setLocalizableText(LocalizableText text) {
    this.text = text;
  }

  public LocalizableText getLocalizableText() {
    return text;
  }

  public String getId() {
    return id;
  }
}
