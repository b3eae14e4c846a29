package com.ibm.hwmca.fw.util.auimlcvt.auiml;

import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.AbstractAuimlTag;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Contains mapping information on the AUIML XML tags to use when parsing 
 * the AUIML file when there is a tag that is meant to be processed in a unique way.
 * Processing on unique tags should be contained within the class they define.
 * It is up to the specific tag to implement the entire set of processing logic it 
 * uses.
 * 
 * NOTE: The constructor to any specially defined tags must take an Element, a Document,
 * 		 a String and a String array, in that order.
 */
public class AUIMLTagFactory {
	
	// Maps AUIML tag names to the class name of their handler. Once a handler has been
	// looked up, its class name is replaced by its constructor.
	private static Map auimlTagMapping = new HashMap();
	
	static {
		// Every handler class must live in this package. A missing class is only noticed when its
		// tag is first looked up.
		String tagPackage = "com.ibm.hwmca.fw.util.auimlcvt.auiml.tags.";
		auimlTagMapping.put("AUIML",               tagPackage+"AuimlTag");
		auimlTagMapping.put("CAPTION",             tagPackage+"CaptionTag");
		auimlTagMapping.put("HINT",                tagPackage+"HintTag");
		auimlTagMapping.put("HELP",                tagPackage+"HelpTag");
		auimlTagMapping.put("META-TEXT",           tagPackage+"MetaTextTag");
		auimlTagMapping.put("META-IMAGE",          tagPackage+"MetaImageTag");
		auimlTagMapping.put("META-AUDIO",          tagPackage+"MetaAudioTag");
		auimlTagMapping.put("A",                   tagPackage+"ATag");
		auimlTagMapping.put("MN",                  tagPackage+"MNTag");
		auimlTagMapping.put("P",                   tagPackage+"PTag");
		auimlTagMapping.put("VALID-VALUE",         tagPackage+"ValidValueTag");
		auimlTagMapping.put("VALUE",               tagPackage+"ValueTag");
		auimlTagMapping.put("WHEN-SELECTED",       tagPackage+"WhenSelectedTag");
		auimlTagMapping.put("CHANGE-ITEM",         tagPackage+"ChangeItemTag");
		auimlTagMapping.put("REFRESH-ITEM",        tagPackage+"RefreshItemTag");
		auimlTagMapping.put("DISPLAY-ITEM",        tagPackage+"DisplayItemTag");
		auimlTagMapping.put("INCLUDE",             tagPackage+"IncludeTag");
		auimlTagMapping.put("DATA-GROUP",          tagPackage+"DataGroupTag");
		auimlTagMapping.put("GROUP",               tagPackage+"GroupTag");
		auimlTagMapping.put("CHOICE",              tagPackage+"ChoiceTag");
		auimlTagMapping.put("TABLE",               tagPackage+"TableTag");
		auimlTagMapping.put("ROW-STRUCTURE",       tagPackage+"RowStructureTag");
		auimlTagMapping.put("ROW",                 tagPackage+"RowTag");
		auimlTagMapping.put("TREE",                tagPackage+"TreeTag");
		auimlTagMapping.put("NODE",                tagPackage+"NodeTag");
		auimlTagMapping.put("ACTION-GROUP",        tagPackage+"ActionGroupTag");
		auimlTagMapping.put("ALIAS",               tagPackage+"AliasTag");
		auimlTagMapping.put("ACTION",              tagPackage+"ActionTag");
		auimlTagMapping.put("ACCELERATOR",         tagPackage+"AcceleratorTag");
		auimlTagMapping.put("STRING",              tagPackage+"StringTag");
		auimlTagMapping.put("NUMBER",              tagPackage+"NumberTag");
		auimlTagMapping.put("DATE",                tagPackage+"DateTag");
		auimlTagMapping.put("TIME",                tagPackage+"TimeTag");
		auimlTagMapping.put("BOOLEAN",             tagPackage+"BooleanTag");
		auimlTagMapping.put("IMAGE",               tagPackage+"ImageTag");
		auimlTagMapping.put("AUDIO",               tagPackage+"AudioTag");
	}
	
	private static final String TRACE_MASKD = "XCVTFTYD";
	private static final String TRACE_MASKF = "XCVTFTYF";
	private static final String TRACE_MASKT = "XCVTFTYT";
	
	/**
	 * Get the element specific tag to use when parsing.
	 * @param auimlElement AUIML element that is being parsed.
	 * @param hmcmlDocument HMCML document being generated.
	 * @param resource Client resource to create HMCML for.
	 * @param relatedResources Related resources passed on to the tag handler.
	 * 
	 * @return AbstractAuimlTag specific to the AUIML element passed in or null if there is no 
	 * 					specific tag handler for that AUIML tag.
	 */
	public AbstractAuimlTag getTag(Element auimlElement, 
								   Document hmcmlDocument, 
								   String resource, 
								   String[] relatedResources) {
		
		Class tagClass = null;
		Constructor constructor = null;
		AbstractAuimlTag auimlTag = null;
		try {
			// Lookup is by exact, case-sensitive tag name.
			Object obj = auimlTagMapping.get(auimlElement.getTagName());
			if (obj == null) {
				// No specific AUIML tag handler to create, continue on...
			} else {
				// A mapped value is a class name until its first successful lookup, and a cached
				// Constructor after that.
				if (obj instanceof Constructor) {
					constructor = (Constructor)obj;
				} else {
					tagClass = Class.forName((String)obj);
					// getConstructor finds only public constructors, so a handler needs a public
					// one with exactly these parameter types.
					constructor = tagClass.getConstructor(CONSTRUCTOR_PARAMS);
					// Place constructor in map (replacing class) so we don't have to do this all over again
					auimlTagMapping.put(auimlElement.getTagName(), constructor);
				}
				
				// The argument order must match CONSTRUCTOR_PARAMS: Element, Document, String,
				// String[].
				auimlTag = (AbstractAuimlTag) constructor.newInstance(new Object[] { auimlElement, hmcmlDocument, resource, relatedResources });
				return auimlTag;
			}
		} catch (ClassNotFoundException cnfe) {
			Trace.trace(TRACE_MASKF, new StringBuffer().append("AUIMLTagFactory - ClassNotFoundException: ").append(cnfe.getMessage()).append(" ... continuing on...").toString());
		} catch (NoSuchMethodException nsme) {
			Trace.trace(TRACE_MASKF, new StringBuffer().append("AUIMLTagFactory - NoSuchMethodException: ").append(nsme.getMessage()).append(" ... continuing on...").toString());
		} catch (InstantiationException ie) {
			Trace.trace(TRACE_MASKF, new StringBuffer().append("AUIMLTagFactory - InstantiationException: ").append(ie.getMessage()).append(" ... continuing on...").toString());
		} catch (IllegalAccessException iae) {
			Trace.trace(TRACE_MASKF, new StringBuffer().append("AUIMLTagFactory - IllegalAccessException: ").append(iae.getMessage()).append(" ... continuing on...").toString());
		} catch (InvocationTargetException ite) {
			Trace.trace(TRACE_MASKF, new StringBuffer().append("AUIMLTagFactory - InvocationTargetException: ").append(ite.getMessage()).append(" ... continuing on...").toString());
		} catch (NullPointerException npe) {
		}
		
		// This runs both for unmapped tags and for the failures caught above, so the caller gets
		// null in either case.
		Trace.trace(TRACE_MASKF, new StringBuffer().append("AUIMLTagFactory - Returning null for tag <").append(auimlElement.getTagName()).append(">").toString());
		return null;
	}
	
	//
	// Parameter types of the constructor every AbstractAuimlTag specific tag handler must provide.
	// Constructors are cached in the mapping instead of Classes since this avoids doing 
	// a Class lookup for each incoming AUIML tag.
	//
	
	static Class elementClass;
	static Class documentClass;
	static Class stringClass;
	static Class stringArrayClass;
	/**
	 * Static initializers run in source order and the cache fields start out null, so classForName
	 * runs once per entry here. "[Ljava.lang.String;" is the JVM name for String[].
	 */
	private static final Class[] CONSTRUCTOR_PARAMS = {
		elementClass==null?(elementClass = classForName("org.w3c.dom.Element")):elementClass,
		documentClass==null?(documentClass = classForName("org.w3c.dom.Document")):documentClass,
		stringClass==null?(stringClass = classForName("java.lang.String")):stringClass,
		stringArrayClass==null?(stringArrayClass = classForName("[Ljava.lang.String;")):stringArrayClass,
	};
	static Class classForName(String className) {
		try { 
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// A field initializer cannot throw a checked exception, so the ClassNotFoundException
			// is rethrown as an Error.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
