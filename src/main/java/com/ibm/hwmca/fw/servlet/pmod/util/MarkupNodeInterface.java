package com.ibm.hwmca.fw.servlet.pmod.util;

import java.util.List;

/**
 * This interface is used to greatly decouple DOM and the
 * panel model. The idea is that a utility can take a DOM object
 * of any type and create a class which implements this interface
 * and then use it in the panel model without any additional coding.
 */
public interface MarkupNodeInterface {

   /* Visibility modifiers */
   public void setShown(boolean shown);

   /**
    * Shown has no isXxxEnabled test, so every implementation must support it. For readonly,
    * select, notify-select and enable, callers should check the matching isXxxEnabled test first.
    */
   public boolean isShown();

   /* Modifiers for node metadata */
   public void setMeta(Object key, Object value);

   public void removeMeta(Object key);

   public Object getMeta(Object key);

   /* Parent accessor */
   public MarkupNodeInterface getNodeParent();

   /* Node accessors */
   public String getId();

   public String getName();

   public String getPrefix();

   /* Attribute modifiers */
   public void removeAttribute(String prefix, String attrName);

   /**
    * getAttribute takes no prefix, so a read cannot pick between same-named attributes set under
    * different prefixes.
    */
   public void setAttribute(String prefix, String attrName, String value);

   public String getAttribute(String attrName);

   /* Child modifiers */
   public List removeChild(MarkupNodeInterface child);

   public List getChildren();

   /* Test for text node */
   public boolean isText();

   /* Get node text contents */
   public String getText();

   /* Test for readonly support */
   public boolean isReadonlyEnabled();

   /* Access to attribute readonly.  An exception should be thrown if disabled unsupported. */
   public boolean isReadonly();

   /* Modify attribute readonly.  An exception should be thrown if disabled unsupported. */
   public void setReadonly(boolean readonly);

   /* Test for Selected attribute supported. */
   public boolean isSelectEnabled();

   /* Access to attribute selected.  An exception should be thrown if attribute unsupported. */
   public boolean isSelected();

   /* Modify attribute selected.  An exception should be thrown if attribute unsupported. */
   public void setSelected(boolean selected);

   /* Test for NotifySelect attribute supported. */
   public boolean isNotifySelectEnabled();

   /* Access to attribute NotifySelect.  An exception should be thrown if attribute unsupported. */
   public boolean isNotifySelect();

   /* Modify attribute NotifySelect.  An exception should be thrown if attribute unsupported. */
   public void setNotifySelect(boolean state);

   /* Test for Enable attribute supported. */
   public boolean isEnableEnabled();

   /* Access to attribute Enable.  An exception should be thrown if attribute unsupported. */
   public boolean isEnabled();

   /* Modify attribute Enable.  An exception should be thrown if attribute unsupported. */
   public void setEnabled(boolean enabled);
}
