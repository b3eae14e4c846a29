package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Locale;

import org.w3c.dom.Node;

/**
 * <p>
 * 
 * The LocalizableText class holds the information required to convert localized
 * text into a form suitable for presentation.
 * </p>
 * 
 */
public class LocalizableText implements Serializable, XMLEncodeable {
    /**
     * The name of the resource bundle. If the name is null then the text does
     * not require localization.
     */
    private String bundleName = null;

    /**
     * The key used with the resource bundle to perform the option value
     * mapping.
     */
    private String key = "";

    /**
     * A list of substitution values to be inserted into the localized text or
     * the text itself.
     */
    private Object[] subst = null;

    /**
     * Serial ID.
     */
    private static final long serialVersionUID = -7274201995970290999L;

    /**
     * Creates a new instance of LocalizableText with the supplied bundle name,
     * key, and substitution values.
     * 
     * @param bundleName
     *            the name of the resource bundle to use for localizing the
     *            message. Null if no localization occurs.
     * @param key
     *            the key into the resource bundle. If text is not localized
     *            then this holds the text itself.
     * @param subst
     *            the substitution text to be inserted into the localized or
     *            no-localized text.
     */
    public LocalizableText(String bundleName, String key, Object[] subst) {
        // The subst array is stored by reference, so later changes to it by the caller show up in
        // the formatted text.
        this.bundleName = bundleName;
        this.key = key;
        this.subst = subst;
    }

    /**
     * Creates a new instance of LocalizedText with the supplied bundle name and
     * key. No substitution text is supplied.
     * 
     * @param bundleName
     *            the name of the resource bundle to use for localizing the
     *            message.
     * @param key
     *            the key into the resource bundle.
     */
    public LocalizableText(String bundleName, String key) {
        this(bundleName, key, null);
    }

    /**
     * Creates a new instance of LocalizedText with the supplied text. The
     * bundle name is null and the key is set to the specified text.
     * 
     * @param text
     *            the key into the resource bundle. Here it is the static text
     */
    public LocalizableText(String text) {
        this(null, text, null);
    }

    /**
     * Creates a new empty instance of LocalizableText object.
     */
    public LocalizableText() {
        super();
    }

    /**
     * Returns the name of the resource bundle to be used for localizing or null
     * if no localization occurs.
     */
    public String getResourceBundleName() {
        return bundleName;
    }

    /**
     * Returns the key into the resource bundle.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the substitution values to be inserted into the localized or
     * nonlocalized text.
     */
    public Object[] getSubstitutionData() {
        return subst;
    }

    /**
     * Returns a String object representing a localized version of the current
     * LocalizableText object with the correct substitution values inserted.
     * 
     * @return a String object representing a localized version of the current
     *         LocalizableText object with the correct substitution values.
     */
    public String toString() {
        Locale locale = Locale.getDefault();
        // The current user's locale wins; the JVM default is used only when there is no user
        // context or it has no locale.
        UserContext uc = UserContext.getCurrentUserContext();
        if (uc != null && uc.getLocale() != null) {
            locale = uc.getLocale();
        }
        return (toString(locale));
    }

    /**
     * Returns a String object representing a localized version of the current
     * LocalizableText object with the correct substitution values inserted.
     * 
     * @param locale
     *            The locale object in which the localization occurs.
     * @return a String object representing a localized version of the current
     *         LocalizableText object with the correct substitution values.
     */
    public String toString(Locale locale) {
        String s;

        // If there is no resource bundle name then there is no localization.
        if (bundleName != null) {
            s = CommonResourceBundle.getString(bundleName, locale, key);

            // If the string has substitution strings then we need to insert the
            // substitution text.
            if (subst != null) {
                s = MessageFormat.format(s, subst);
            }
        } else {
            // Since there is no bundle name, the key is never localized.
            s = key;

            // If the string has substitution strings then we need to insert the
            // substitution text.
            if (subst != null) {
                // Even without a bundle, a non-null subst makes the key a MessageFormat pattern,
                // so quotes and braces in it act as format syntax; with subst null the key is
                // returned exactly as given.
                s = MessageFormat.format(s, subst);
            }
        }

        return (s);
    }

    /**
     * Returns a flag indicating whether the specified object is equal to the
     * current LocalizableText object.
     * 
     * @param obj
     *            The object to be compared with the current object.
     * @return the result of the comparison.
     */
    @Override
    public boolean equals(Object obj) {
        // Equality covers bundle name, key and every substitution value in order; elements of
        // subst are compared with their own equals and must not be null.
        if (obj instanceof LocalizableText) {
            LocalizableText text = (LocalizableText) obj;

            if (bundleName != null) {
                if (!bundleName.equals(text.bundleName)) {
                    return false;
                }
            } else {
                if (text.bundleName != null) {
                    return false;
                }
            }

            if (key != null) {
                if (!key.equals(text.key)) {
                    return false;
                }
            } else {
                if (text.key != null) {
                    return false;
                }
            }

            if (subst != null) {
                if (text.subst == null || subst.length != text.subst.length) {
                    return false;
                }
                for (int i = 0; i < subst.length; i++) {
                    if (!subst[i].equals(text.subst[i])) {
                        return false;
                    }
                }
                return true;
            }

            return (text.subst == null);
        }

        return false;
    }

    /**
     * Returns the hash code for this LocalizableText object. The hash code for
     * a LocalizableText object is the exclusive OR of each of its field's hash
     * codes.
     * 
     * @return The hash code for this LocalizableText object
     */
    @Override
    public int hashCode() {
        // XOR makes the hash independent of substitution order and lets equal pairs cancel, so
        // subst {"a", "a"} adds nothing; objects equal under equals still get equal hashes.
        int hash = 0;

        if (bundleName != null) {
            hash = hash ^ bundleName.hashCode();
        }

        if (key != null) {
            hash = hash ^ key.hashCode();
        }

        if (subst != null) {
            for (int i = 0; i < subst.length; i++) {
                hash = hash ^ subst[i].hashCode();
            }
        }

        return (hash);
    }

    /**
     * Returns a clone of this LocalizableText object.
     * 
     * @return a clone of this LocalizableText object.
     */
    @Override
    public Object clone() {
        LocalizableText result = null;

        try {
            result = (LocalizableText) super.clone();

            // Strings are immutable, so we can just copy the references.
            result.bundleName = bundleName;
            result.key = key;

            // Now we need to clone the array containing the substitution
            // objects.
            if (subst == null) {
                result.subst = null;
            } else {
                // Only the array is copied; the substitution objects themselves are shared with
                // the original.
                result.subst = new Object[subst.length];
                System.arraycopy(subst, 0, result.subst, 0, subst.length);
            }
        } catch (CloneNotSupportedException exc) {
            // If cloning is refused, the trace is printed and null is returned.
            exc.printStackTrace();
        }
        return (result);
    }
    public void toXML(StringBuffer sb) {
      // The class attribute records the runtime class, so a subclass is tagged with its own name.
      sb.append("<localizableText class=\"" + this.getClass().getName() + "\"");
      if (bundleName != null) {
    	  sb.append(" bundle=\"");
    	  sb.append(bundleName);
    	  sb.append("\"");
    	  }
      if (key != null) {
    	  sb.append(" key=\"");
    	  sb.append(key);
    	  sb.append("\"");
    	  }
      sb.append(">");
      
      // Appends toString(), the text localized for the current user's locale; fromXML never reads
      // this text back.
      sb.append(XMLEncodeableArrayList.escapeXml(toString()));
      if (subst != null) {
        sb.append("<list" + " name=\"substitution\" class=\""
          + subst.getClass().getName()
          + "\">");
        for (int i=0;i<subst.length;i++) {
          // Each element carries its runtime class name, which fromXML uses to rebuild it.
          sb.append("<element class=\"" + subst[i].getClass().getName() + "\">");
          // XMLEncodeable values nest their own XML; anything else is written as its toString
          // text.
          if (subst[i] instanceof XMLEncodeable)
            ((XMLEncodeable)subst[i]).toXML(sb);
          else
          	sb.append(XMLEncodeableArrayList.escapeXml(subst[i].toString()));
          sb.append("</element>");
        	}
          sb.append("</list>");
    	  }
      sb.append("</localizableText>");
      
    }
    public void fromXML(Node node) {
      Class valueClass=null;
      Object valueObj=null;
      Object tempObjs[]=null;
      Node workNode=XMLHelper.getWorkSection(node, "localizableText");
      // Absent attributes leave the current bundle name and key unchanged.
      String fromBundleName = XMLHelper.getAttributeValue(workNode, "bundle");
      String fromKey = XMLHelper.getAttributeValue(workNode, "key");
      if (fromBundleName != null)
        setBundleName(fromBundleName);
      if (fromKey != null)
        setKey(fromKey);
      
      // The list is optional; without it subst keeps its current value.
      workNode=XMLHelper.getWorkSection(workNode, "list");
      if (workNode != null) {
        // One slot per child node, text nodes included; only the elemCount slots filled are
        // handed to setSubst.
        tempObjs = new Object[workNode.getChildNodes().getLength()];
        int elemCount=0;
        for (int i=0;i<workNode.getChildNodes().getLength();i++) {
          if (workNode.getChildNodes().item(i).getNodeName().equals("element")) {
             // Rebuild the substitution value from the element's class and content.
             try {
		       // Loaded through this class's loader without running static initializers.
		       valueClass = Class.forName(
             XMLHelper.getAttributeValue(workNode.getChildNodes().item(i), "class"),
             false, LocalizableText.class.getClassLoader());
	      
                 if (XMLEncodeable.class.isAssignableFrom(valueClass)) {
                   // XMLEncodeable values need an accessible no-argument constructor and then read
                   // their own content.
                   valueObj = valueClass.newInstance();
                   XMLEncodeable workObj = (XMLEncodeable)valueObj;
                   workObj.fromXML(workNode.getChildNodes().item(i));
                   }
                 else {
                   // Requires a public no-argument constructor; without one NoSuchMethodException
                   // skips this element. The value itself comes from XMLHelper.getRealValue.
                   valueClass.getConstructor();
                   valueObj = XMLHelper.getRealValue(workNode.getChildNodes().item(i));
                   }
                 tempObjs[elemCount] = valueObj;
                 elemCount++;
                 } catch (Exception e) {
            	   // A failing element is printed and skipped; the remaining elements are still
            	   // read.
            	   e.printStackTrace();
            	 }
                 }
            }
          // A list with no child nodes leaves subst unchanged.
          if (tempObjs.length > 0) {
        	  setSubst(java.util.Arrays.copyOf(tempObjs, elemCount));
        	  }
          }
      }
    
   
    public String getBundleName() {
       return bundleName;
       }

    public Object[] getSubst() {
        return subst;
        }
    
    public void setBundleName(String bundleName) {
       this.bundleName = bundleName;
       }

    public void setKey(String key) {
      this.key = key;
      }
    public void setSubst(Object[] subst) {
      this.subst = subst;
      }
    public static void main(String args[]) {
    	try {
    		// Test out the xml codec with a simple text object.
    		LocalizableText lt = new LocalizableText("test");
    		
    		StringBuffer sb = new StringBuffer();
    		// Round trip check: encode, rebuild from the XML, encode again and print both for
    		// comparison.
    		XMLHelper.outToXML(lt, sb, lt.getClass());
    		String origXML = sb.toString();
    		System.out.println("******\nout>>"+origXML);
    		System.out.println("<<out\n******");
    		
    		LocalizableText rbLt = (LocalizableText)XMLHelper.rebuildObject(
    				origXML, "*");

    		sb = new StringBuffer();
    		XMLHelper.outToXML(rbLt, sb, rbLt.getClass());
    		String rbXML = sb.toString();
    		System.out.println("******\nrebuilt>>"+rbXML);
    		System.out.println("<<rebuilt\n******");
    		System.out.println("rb toString="+rbLt.toString());
    	}
    	catch (Exception e) {
    		e.printStackTrace();
    		}
    	}
}
