package com.ibm.hwmca.fw.util.auimlcvt.auiml.tags;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The NumberTag class derives some information from the AUIML tag, translates
 * the tag into an corresponding HMCML tag, and adds the new HMCML tag to 
 * the HMCML tree.
 *
 */
public class NumberTag extends StringTag {

	/**
	 * Create a new NumberTag with the given characteristics
	 * @param auimlElement - The AUIML Element
	 * @param hmcmlDocument - The HMCML Document Root
	 * @param resourceBundleRef - Reference to the resource bundle
	 * @param resources - The temporary Resource Bundle
	 */
	public NumberTag(Element auimlElement, Document hmcmlDocument,
                     String resourceBundleRef, String[] resources) {
		super(auimlElement, hmcmlDocument, resourceBundleRef, resources);
	}

	/**
	 * The superclass call creates the HMCML element, so it must run before the tag name is read.
	 */
	public void startHMCMLTag() {
		
		super.startHMCMLTag();
		
		String name = getHmcmlElement().getTagName();

		// Only include maxLength for WTextEntry (not other controls)
		if (name.equals("WTextEntry")) {
			// Example: MIN "0", MAX "9999" and PRECISION "2" give 4 + 3 = 7 characters.
			getHmcmlElement().setAttribute("maxLength",
				new Integer(figureMaxLength()).toString());
		}
		
	}

	/**
	 * This overwrites the inherited type with REAL or INTEGRAL, so any later reads of type see the
	 * numeric kind.
	 */
	public void addValidator() {
		
		//if not a label or label produced by a valued parameter or a listbox
		//then proceed
		if (!type.equals("LABEL") && 
			((!isChoiceElement()) && (!type.equals("LIST")))) {
		
			String min = getAttribute("MIN");
			
			if (min == null) {
				min = "";
			}
	
			String max = getAttribute("MAX");
			
			if (max == null) {
				max = "";
			}
	
			String mandatory = getAttribute("MANDATORY");
			
			if (mandatory == null) {
				mandatory = "FALSE";
			}
			
			String formatBinding = getAttribute("FORMAT-BINDING");
			
			if (formatBinding == null) {
				formatBinding = "";
			}
	
			Element auimlFormatter =
				hmcmlDocument.createElementNS("hmc", "Format");
				
			auimlFormatter.setAttribute("class",
					"com.ibm.hwmca.fw.util.auimlcvt.auiml.formatters" +
						".AuimlDefaultFormatter");
			
			//add the format binding to the element
			auimlFormatter.setAttribute("FORMAT-BINDING", formatBinding);
				
			auimlFormatter.setAttribute("required", mandatory);
			// For INTEGRAL, MIN and MAX are parsed as doubles and truncated toward zero: "10.7"
			// becomes "10" and "-2.5" becomes "-2". A non-numeric value throws
			// NumberFormatException.
			if (isRealNumberProperty()) {
				type = "REAL";
			} else {		
				type = "INTEGRAL";
	
				if (!max.equals("")) {
					max = new Integer(new Double(max).intValue()).toString();
				}
	
	
				if (!min.equals("")) {
					min = new Integer(new Double(min).intValue()).toString();
				}
			}
	
			auimlFormatter.setAttribute("maxValue", max);
			auimlFormatter.setAttribute("minValue", min);
			auimlFormatter.setAttribute("type", type);
			
			//add the increment to the formatter if it exists
			String increment = getAttribute("INCREMENT");
			if(increment != null && !increment.equals("")) {
				auimlFormatter.setAttribute("increment", increment);
			}

			// The formatter is attached only when a MIN, MAX, mandatory flag or format binding is
			// present. INCREMENT alone does not attach it.
			if ((!min.equals("")) || (!max.equals(""))
				|| (!mandatory.equals("FALSE"))
				|| (!formatBinding.equals(""))) {
				getHmcmlElement().appendChild(auimlFormatter);
			}
			
		}
		
	}

	/**
	 * Figures out the max length of the input allowed (based upon the AUIML
	 * attributes)
	 * @return The maximum length of the input
	 */
	private int figureMaxLength() {

		// A missing MIN or MAX counts as 20 characters. A PRECISION above zero adds the digits
		// plus one for the decimal point. A PRECISION that does not parse adds nothing.
		String min = getAttribute("MIN");

		if (min == null) {
			min = "12345678901234567890";
		}

		String max = getAttribute("MAX");

		if (max == null) {
			max = "12345678901234567890";
		}

		String precision = getAttribute("PRECISION");

		if (precision == null) {
			precision = "";
		}

		int max_chars = Math.max(min.length(), max.length());

		// This only happens when both attributes are present but empty.
		if (max_chars == 0) {
			max_chars = 20;
		}

		try {
			if (!precision.equals("")) {
				int p = Integer.parseInt(precision);
	
				if (p > 0) {
					max_chars += (p + 1);
				}
			}
		} catch (Exception x) {
			//number format problems ignore the trailing characters in the max length
		}

		return max_chars;

	}

	/**
	 * Determines if the property represented by the attributes
	 * are Real
	 * @return true if the number key is a real number
	 */
	private boolean isRealNumberProperty() {

		String precision = getAttribute("PRECISION");

		if (precision == null) {
			precision = "";
		}

		// A PRECISION above zero means real and zero means integral. A negative or absent value
		// falls through to the bean check.
		try {

			if (!precision.equals("")) {
				int x = Integer.parseInt(precision);
				if (x > 0) {
					return true;
				} else if (x == 0) {
					return false;
				}
			}

			// BINDING is "class#property". Only a property of primitive type double counts as
			// real. Any failure here (no BINDING, no "#", unknown class) yields false.
			String binding = getAttribute("BINDING");
			String className = binding.substring(0, binding.indexOf("#"));
			Class beanClass = Class.forName(className);
			String propertyName = getBindingProperty();
			BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
			PropertyDescriptor[] pd = beanInfo.getPropertyDescriptors();

			for (int i = 0; i < pd.length; i++) {
				if (propertyName.equals(pd[i].getName())) {
					Class propertyClass = pd[i].getPropertyType();
					if (propertyClass.getName().equals("double")) {
						return true;
					}
				}
			}

		} catch (Exception e) {
		}

		return false;

	}

}
