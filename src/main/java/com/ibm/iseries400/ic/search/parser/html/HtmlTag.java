package com.ibm.iseries400.ic.search.parser.html;

import java.util.LinkedHashMap;

/**
 * The <code>HtmlTag</code> class is one tag of an HTML page: its name and its attributes,
 * as written between '&lt;' and '&gt;'.  Attribute names keep their case.
 */
public class HtmlTag {

	private String tagName;
	private LinkedHashMap attributes = new LinkedHashMap();

	private HtmlTag(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Parses the text of a tag (without its '&lt;' and '&gt;'); returns null for null or
	 * blank text.
	 */
	public static HtmlTag parse(String text) {
		if (text == null) {
			return null;
		}
		String tag = text.trim();
		if (tag.endsWith("/")) {
			tag = tag.substring(0, tag.length() - 1).trim();
		}
		int i = 0;
		int length = tag.length();
		while (i < length && !Character.isWhitespace(tag.charAt(i))) {
			i++;
		}
		if (i == 0) {
			return null;
		}
		HtmlTag htmlTag = new HtmlTag(tag.substring(0, i));
		while (i < length) {
			while (i < length && Character.isWhitespace(tag.charAt(i))) {
				i++;
			}
			int nameStart = i;
			while (i < length && tag.charAt(i) != '=' && !Character.isWhitespace(tag.charAt(i))) {
				i++;
			}
			String name = tag.substring(nameStart, i);
			while (i < length && Character.isWhitespace(tag.charAt(i))) {
				i++;
			}
			String value = "";
			if (i < length && tag.charAt(i) == '=') {
				i++;
				while (i < length && Character.isWhitespace(tag.charAt(i))) {
					i++;
				}
				if (i < length && (tag.charAt(i) == '"' || tag.charAt(i) == '\'')) {
					char quote = tag.charAt(i++);
					int valueStart = i;
					while (i < length && tag.charAt(i) != quote) {
						i++;
					}
					value = tag.substring(valueStart, i);
					i++;
				} else {
					int valueStart = i;
					while (i < length && !Character.isWhitespace(tag.charAt(i))) {
						i++;
					}
					value = tag.substring(valueStart, i);
				}
			}
			if (name.length() > 0) {
				htmlTag.attributes.put(name, value);
			}
		}
		return htmlTag;
	}

	public String getTagName() {
		return tagName;
	}

	/**
	 * Returns the value of the attribute of exactly this name, or null.
	 */
	public String getAttribute(String name) {
		return (String) attributes.get(name);
	}

	public String toString() {
		return "<" + tagName + (attributes.isEmpty() ? "" : " " + attributes) + ">";
	}
}
