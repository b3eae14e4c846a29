/*
 * Parses an XML rule configuration into a ContextImpl holding value sets, variables, sensor and
 * effector definitions, and rules whose conditions are trees of And, Or, Not, IfTrue, Reference
 * and comparison objects. Parsing keeps its state in instance fields and reads any override file
 * first, then constants class, value sets, variables, sensors, effectors and rules, later
 * same-named definitions replacing earlier ones. EngineImpl.fire evaluates each rule once per
 * pass, runs the assignments of satisfied rules, returns results of the non-internal ones, then
 * commits or rolls back variables. A per-context listener vetoes variable writes during sensor and
 * effector calls, and a second change to a variable within one pass.
 */
package com.ibm.hwmca.fw.service.statetransition;

import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.service.config.ClassData;
import com.ibm.hwmca.fw.service.config.ClassUtils;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Extends CommonXMLParser so that parse and getDocument supply the DOM. The static entry points
 * build a fresh instance for every file they are given, so parse state is never carried from one
 * top-level call to another.
 */
public class StateTransitionSupport extends CommonXMLParser
{
	/**
	 * Default rules file used by main when no argument is given; like every file path here it is
	 * resolved under the CONSOLE_PATH system property.
	 */
	private static String XML_FILE = "data/service/rules/xfw/repair/IONonSPCN_ExchangeAndVerifyRules.xml";

	public static void main(String args[])
	{
		// The tool reports through the trace: records go to statetransition.out in the current folder.
		Trace.setDefaultOutput("statetransition.out");
		try {
			// Only the first argument is used, as a file name relative to CONSOLE_PATH; further
			// arguments are ignored.
			String filename = args.length == 0 ? XML_FILE : args[0];
			// If CONSOLE_PATH is not set, getProperty returns null and string concatenation turns
			// it into the text null, so the file is then looked for under a folder of that name.
			File file = new File(System.getProperty("CONSOLE_PATH")+"/"+filename);
			// The returned context is thrown away; running main only shows whether the file
			// parses, with failures printed below and detail written to the trace.
			StateTransitionSupport.parseRules(file);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trace masks: TRACE_MASKT marks entry, exit and error records, TRACE_MASKF notable events
	 * such as resolved names, true rules and variable updates, and TRACE_MASKD step-by-step parse
	 * and evaluation detail.
	 */
	private static final String TRACE_MASKT = "XRVFSTST";
	private static final String TRACE_MASKF = "XRVFSTSF";
	private static final String TRACE_MASKD = "XRVFSTSD";

	/**
	 * Property name put on every value-change event; ContextImpl.ChangeListener acts only on
	 * events carrying this name.
	 */
	private static String PROPERTY_VALUE_CHANGED = "PropertyValueChanged";

	/**
	 * Child elements are lower-cased before being compared with these names, so the constants must
	 * stay lower case; the section elements found with getElementsByTagName are matched exactly as
	 * written.
	 */
	private static final String TAG_RULES = "rules";
	private static final String TAG_RULE = "rule";
	private static final String TAG_RULECONFIGURATION = "rules-configuration";
	private static final String TAG_VARIABLES  = "variables";
	private static final String TAG_DEFINE_VARIABLE  = "define-variable";
	private static final String TAG_VALUE_SETS  = "value-sets";
	private static final String TAG_VALUE_SET  = "value-set";
	private static final String TAG_DEFINE_VALUE_SET  = "define-value-set";
	private static final String TAG_IFTRUE  = "iftrue";
	private static final String TAG_AND = "and";
	private static final String TAG_OR  = "or";
	private static final String TAG_NOT = "not";
	private static final String TAG_EQUAL   = "equal";
	private static final String TAG_LESSTHAN   = "lessthan";
	private static final String TAG_GREATERTHAN   = "greaterthan";
	private static final String TAG_REFERENCE = "reference";
	private static final String TAG_VAR = "var";
	private static final String TAG_MIN = "min";
	private static final String TAG_MAX = "max";
	private static final String TAG_TYPE = "type";
	private static final String TAG_INIT = "init";
	private static final String TAG_VALUES = "values";
	private static final String TAG_VALUE  = "value";
	private static final String TAG_DESC  = "desc";
	private static final String TAG_INPUT_MAP  = "input-map";
	private static final String TAG_CLASS  = "class";
	private static final String TAG_OVERRIDE_FILE  = "override-file";
	private static final String TAG_CONSTANTS_CLASS  = "constants-class";
	private static final String TAG_SENSORS = "sensors";
	private static final String TAG_DEFINE_SENSOR  = "define-sensor";
	private static final String TAG_SENSOR  = "sensor";
	private static final String TAG_EFFECTORS = "effectors";
	private static final String TAG_DEFINE_EFFECTOR  = "define-effector";
	private static final String TAG_ASSIGN = "assign";
	private static final String TAG_IF = "if";
	private static final String TAG_THEN = "then";

	/**
	 * Attribute names, plus the three type names that type attributes are compared with after
	 * lower-casing.
	 */
	private static final String ATTRIB_EFFECTOR = "effector";
	private static final String ATTRIB_NAME = "name";
	private static final String ATTRIB_VAR = "var";
	private static final String ATTRIB_SENSOR = "sensor";
	private static final String ATTRIB_INTERNAL = "internal";
	private static final String ATTRIB_GLOBAL = "global";
	private static final String ATTRIB_BOOLEAN = "boolean";
	private static final String ATTRIB_INTEGER = "integer";
	private static final String ATTRIB_STRING = "string";
	private static final String ATTRIB_TYPE = "type";
	private static final String ATTRIB_PARENT = "parent";

	/**
	 * Operation codes stored by each comparison condition and switched on in doTest; any other
	 * code makes doTest throw.
	 */
	private static final int EQUALITY = 0;
	private static final int LESS_THAN = 1;
	private static final int GREATER_THAN = 2;

	/**
	 * Parse state of one instance: the context being filled, the class resolveValue searches (null
	 * means value texts are used as they stand), and the rule that the if, then, assign and
	 * equality parsers add to while parseRule runs.
	 */
	private ContextImpl context = null;
	private Class constantsClass = null;
	private RuleImpl ruleBeingBuilt = null;

	/**
	 * Public type names; they equal the type values that validateValue accepts.
	 */
	public static final String BOOLEAN = "boolean";
	public static final String INTEGER = "integer";
	public static final String STRING = "string";

	/**
	 * Only the static parseRules methods create instances.
	 */
	private StateTransitionSupport() throws SAXNotRecognizedException, SAXNotSupportedException
	{
	}
	/**
	 * EngineImpl keeps no fields, so one engine can fire any context that parseRules returns, one
	 * after another.
	 */
	public static Engine createEngine()
	{
		return new EngineImpl();
	}

	public static Context parseRules(File file) throws StateTransitionSupportException
	{
		// No parent context, so getVariable never looks beyond the variables defined by this file
		// and its override files.
		return parseRules(file, (Context) null);
	}

	/**
	 * Each call builds a new parser and an empty context, so files parsed by separate calls share
	 * nothing.
	 */
	public static Context parseRules(File file, Context parentContext) throws StateTransitionSupportException
	{		Trace.trace(TRACE_MASKT, "-> parseRules for single file: "+file);
		try {
			StateTransitionSupport sts = new StateTransitionSupport();
			ContextImpl context = new ContextImpl();
			context = sts.parseRules_internal(file, context);
			Trace.trace(TRACE_MASKT, "<- parseRules");
			// The parent link is set only after parsing and is consulted only by getVariable;
			// value sets, sensors, effectors and rules are never looked up in the parent.
			context.setParentContext(parentContext);
			return context;
		} catch(Exception e) {
			Trace.trace(TRACE_MASKT, "<-! parseRules exception caught: "+e);
			Trace.trace(TRACE_MASKT, e);
			// Errors already of the package's own type pass through unchanged; anything else is
			// wrapped so callers deal with a single exception type.
			if (e instanceof StateTransitionSupportException) {
				throw (StateTransitionSupportException) e;
			} else {
				throw new StateTransitionSupportException(e);
			}
		}
	}

	/**
	 * Fills _context from file and returns it. An override file named in this document is parsed
	 * first by a recursive call on this same instance into the same context, so this file's
	 * sections then replace or extend what it defined. A constants class set by the override file
	 * stays in effect here unless this file names its own.
	 */
	private ContextImpl parseRules_internal(File file, ContextImpl _context) throws StateTransitionSupportException
	{
		NodeList nodeList;
		try {
			parse(new InputSource(new FileInputStream(file)));
			// The document is held in doc before any recursive call, so the section lookups below
			// read this file even after the override file has been parsed.
			Document doc = getDocument();
			// A file with no DOCTYPE makes getDoctype return null; the resulting exception is
			// wrapped by the catch below like any other failure.
			if (doc.getDoctype().getName().equals(TAG_RULECONFIGURATION)==false) {
				throw new StateTransitionSupportException("unsupported DTD; file["+file.getName()+"], DTD["+doc.getDoctype().getName()+"]");
			}
			// getElementsByTagName searches the whole document at any depth, and for each section
			// only the first matching element is used.
			nodeList = doc.getElementsByTagName(TAG_OVERRIDE_FILE);
			if (nodeList != null && nodeList.getLength() > 0) {
				// The innermost call of an override chain is the one that stores _context in the
				// context field; each outer call gets the same object back, so the whole chain
				// fills one context.
				context = parseRules_internal(parseOverride(nodeList.item(0)), _context);
			} else {
				context = _context;
			}
			// The constants class comes before value sets and variables because resolveValue needs
			// it for every value text, and value sets come before variables and sensors because
			// their value-set references must already be in the context.
			nodeList = doc.getElementsByTagName(TAG_CONSTANTS_CLASS);
			if (nodeList != null && nodeList.getLength()> 0) {
				parseConstantsClass(nodeList.item(0));
			}
			nodeList = doc.getElementsByTagName(TAG_VALUE_SETS);
			if (nodeList != null && nodeList.getLength()> 0) {
				parseValueSets(nodeList.item(0));
			}
			nodeList = doc.getElementsByTagName(TAG_VARIABLES);
			if (nodeList != null && nodeList.getLength() > 0) {
				parseVariables(nodeList.item(0));
			}
			nodeList = doc.getElementsByTagName(TAG_SENSORS);
			if (nodeList != null && nodeList.getLength() > 0) {
				parseSensors(nodeList.item(0));
			}
			nodeList = doc.getElementsByTagName(TAG_EFFECTORS);
			if (nodeList != null && nodeList.getLength() > 0) {
				parseEffectors(nodeList.item(0));
			}
			// Rules come last; they name variables, sensors, effectors and other rules only as
			// strings looked up at evaluation time, so nothing in them is checked against the
			// other sections while parsing.
			nodeList = doc.getElementsByTagName(TAG_RULES);
			if (nodeList != null && nodeList.getLength() > 0) {
				parseRules(nodeList.item(0));
			}
		} catch (Throwable thrown) {
			if (thrown instanceof StateTransitionSupportException) {
				throw (StateTransitionSupportException) thrown;
			} else {
				throw new StateTransitionSupportException(thrown);
			}
		}
		return context;
	}

	/**
	 * The element text is a path relative to CONSOLE_PATH. Whether the file exists is not checked
	 * here; a missing file fails when parseRules_internal opens it, and that failure is wrapped
	 * there.
	 */
	private File parseOverride(Node node) throws StateTransitionSupportException
	{
		Trace.trace(TRACE_MASKT, "-> parseOverride");
		String fileToOverrideName;
		File fileToOverride = null;
		try {
			fileToOverrideName = CommonXMLParser.gatherTextContents(node);
			Trace.trace(TRACE_MASKF, "parseOverride: overriding file: "+fileToOverrideName);
			fileToOverride = new File(System.getProperty("CONSOLE_PATH")+"/"+fileToOverrideName);
		} catch(Exception e) {
			Trace.trace(TRACE_MASKT, "<-! parseOverride: exception caught resolving override file: "+e);
			throw new StateTransitionSupportException("exception caught resolving override file : "+e);
		}
		if (fileToOverride == null) {
			Trace.trace(TRACE_MASKT, "<-! parseOverride: unable to resolve override file");
			throw new StateTransitionSupportException("unable to resolve override file");
		}
		Trace.trace(TRACE_MASKT, "<- parseOverride: override file object: "+fileToOverride);
		return fileToOverride;
	}

	/**
	 * Loads the class named by the element text so that resolveValue can translate value texts
	 * through its static String fields and those of its superclasses. Any loading failure becomes
	 * an exception whose message leaves out the cause, which goes only to the trace.
	 */
	private void parseConstantsClass(Node node) throws StateTransitionSupportException
	{
		Trace.trace(TRACE_MASKT, "-> parseConstantsClass");
		String constantsClassName;
		try {
			constantsClassName = CommonXMLParser.gatherTextContents(node);
			Trace.trace(TRACE_MASKF, "parseConstantsClass, classname: "+constantsClassName);
			constantsClass = Class.forName(constantsClassName);
		} catch(Exception e) {
			Trace.trace(TRACE_MASKT, "<-! parseConstantsClass: exception caught:  "+e);
			Trace.trace(TRACE_MASKT, e);
			throw new StateTransitionSupportException("exception caught resolving constant classname Class object");
		}
		Trace.trace(TRACE_MASKT, "<- parseConstantsClass");
		return;
	}

	/**
	 * Every element child is taken as a sensor definition whatever its tag; a sensor with the name
	 * of one from an override file replaces it in the context.
	 */
	private void parseSensors(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		NodeList nodes = nodeToParse.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				SensorData s = parseSensor(node);
				context.removeSensorData(s.getName());
				context.addSensorData(s.getName(), s);
			}
		}
	}

	/**
	 * Reads the required name and type attributes, then the optional desc, class, input-map and
	 * values children, which may come in any order.
	 */
	private SensorData parseSensor(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		Node name = nodeToParse.getAttributes().getNamedItem(ATTRIB_NAME);
		String nameval = name.getNodeValue();
		// The type is kept as written, not lower-cased, so inline values and value-set references
		// validate only when it is already boolean, integer or string in lower case.
		Node type = nodeToParse.getAttributes().getNamedItem(TAG_TYPE);
		String typeval = type.getNodeValue();
		SensorData s = new SensorData(nameval);
		s.setType(typeval);
		NodeList nodes = nodeToParse.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				String tag = node.getNodeName().toLowerCase();
				if (tag.equals(TAG_DESC)) {
					s.setDescription(CommonXMLParser.gatherTextContents(node));
				} else if (tag.equals(TAG_CLASS)) {
					s.setClassName(CommonXMLParser.gatherTextContents(node));
				} else if (tag.equals(TAG_INPUT_MAP)) {
					// The input map becomes ClassData configuration; the whole SensorData, being a
					// ClassData, is later handed to ClassUtils.instantiate to build the sensor.
					s.setConfigData(ClassData.parseInputMap(node));
				} else if (tag.equals(TAG_VALUES)) {
					// Inline values and named value sets become the sensor's allowable results,
					// which fireSensor checks on every reading.
					parseAndSetupAllowableValues(node, s, nameval, typeval);
				}
			}
		}
		return s;
	}

	/**
	 * Every element child is taken as an effector definition; one with the name of an effector
	 * from an override file replaces it.
	 */
	private void parseEffectors(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		NodeList nodes = nodeToParse.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				EffectorData e = parseEffector(node);
				context.removeEffectorData(e.getName());
				context.addEffectorData(e.getName(), e);
			}
		}
	}

	/**
	 * Effectors carry only a name, description, class name and input map; they have no type and no
	 * allowable values.
	 */
	private EffectorData parseEffector(Node nodeToParse) throws MalformedXMLException
	{
		Node name = nodeToParse.getAttributes().getNamedItem(ATTRIB_NAME);
		EffectorData e = new EffectorData(name.getNodeValue());
		NodeList nodes = nodeToParse.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				String tag = node.getNodeName().toLowerCase();
				if (tag.equals(TAG_DESC)) {
					e.setDescription(CommonXMLParser.gatherTextContents(node));
				} else if (tag.equals(TAG_CLASS)) {
					e.setClassName(CommonXMLParser.gatherTextContents(node));
				} else if (tag.equals(TAG_INPUT_MAP)) {
					e.setConfigData(ClassData.parseInputMap(node));
				}
			}
		}
		return e;
	}

	/**
	 * Each set is stored under its name; because parseValueSet reuses any existing set of that
	 * name, the map keeps the same object across an override and its listeners stay attached.
	 */
	private void parseValueSets(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		NodeList nodes = nodeToParse.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				ValueSet vs = parseValueSet(node);
				context.addValueSet(vs.getName(), vs);
			}
		}
	}

	/**
	 * Builds or refreshes one named value set. The name and type attributes are required; the type
	 * is lower-cased and the values come from the last values child.
	 */
	private ValueSet parseValueSet(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		NodeList nodes = nodeToParse.getChildNodes();
		String name = nodeToParse.getAttributes().getNamedItem(ATTRIB_NAME).getNodeValue();
		ValueSet vs;
		// Reusing the object defined by the override file keeps every variable and sensor already
		// listening to it attached, so they pick up this file's values when setValues notifies
		// them below.
		if ( (vs = context.getValueSet(name)) == null) {
			vs = new ValueSet();
			vs.setName(name);
		}
		// resetValues notifies listeners with null values and setValues notifies them again with
		// the new list; a set with no values child ends with null values and contributes nothing
		// to its listeners.
		vs.resetValues();
		Node typeNode = nodeToParse.getAttributes().getNamedItem(ATTRIB_TYPE);
		String type = typeNode.getNodeValue().toLowerCase();
		vs.setType(type);
		Trace.trace(TRACE_MASKD,"parseValueSet: name: "+name+", type: "+type);
		List valueList = null;
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				String tag = node.getNodeName().toLowerCase();
				Trace.trace(TRACE_MASKD,"parseValueSet: parsing tag: "+tag);
				if (tag.equals(TAG_VALUES)) {
					// With several values children only the list from the last one is kept.
					valueList = parseValuesTag(node, type);
				} else if (tag.equals(TAG_DESC)) {
					vs.setDesc(CommonXMLParser.gatherTextContents(node));
				}
			}
		}
		vs.setValues(valueList);
		return vs;
	}

	/**
	 * Builds the list for a named set. Literal values go through resolveValue and then type
	 * validation; a nested value-set element copies the referenced set's current values, so later
	 * changes to that set do not reach this list.
	 */
	private List parseValuesTag(Node nodeToParse, String type) throws ValueException, MalformedXMLException
	{
		List list = new LinkedList();
		NodeList valueNodes = nodeToParse.getChildNodes();
		for(int i = 0; i < valueNodes.getLength(); i++) {
			Node vnode = valueNodes.item(i);
			if(vnode.getNodeType() == Node.ELEMENT_NODE) {
				String vtag = vnode.getNodeName().toLowerCase();
				if (vtag.equals(TAG_VALUE)) {
					String value = CommonXMLParser.gatherTextContents(vnode);
					Trace.trace(TRACE_MASKD,"parseValuesTag: parsing value tag: "+vtag+", value:"+value+" (type "+type+")");
					// Resolution comes before validation, so with a constants class the type check
					// applies to the field's content, not to the field name written in the XML.
					value = resolveValue(value);
					validateValue(value, type);
					list.add(value);
				} else if (vtag.equals(TAG_VALUE_SET)) {
					String valueSetName = CommonXMLParser.gatherTextContents(vnode);
					Trace.trace(TRACE_MASKD,"parseValuesTag: <value-set>"+valueSetName+"</value-set>");
					// The referenced set must already be in the context, either earlier in this
					// section or from the override file; sets defined later in the same section
					// are not there yet.
					ValueSet vs = context.getValueSet(valueSetName);
					if (vs == null) {
						Trace.trace(TRACE_MASKT,"<-! parseValuesTag: undefined value-set:"+valueSetName);
						throw new ValueException("undefined value-set:"+valueSetName);
					}
					List valueSetValues = vs.getValues();
					// A referenced set whose values are null contributes nothing and skips the
					// type check.
					if (valueSetValues != null) {
						// make sure the type matches
						if (vs.getType().equals(type) == false) {
							Trace.trace(TRACE_MASKT,"<-! parseValuesTag: type mismatch: <value-set>"+vs.getName()+"</value-set> which is type \""+vs.getType()+
									"\" is specified under a <"+TAG_VALUES+"> tag of type \""+type+"\"");
							throw new ValueException("type mismatch: <value-set>"+vs.getName()+"</value-set> which is type \""+vs.getType()+
									"\" is specified under a <"+TAG_VALUES+"> tag of type \""+type+"\"");
						}
						Iterator it = valueSetValues.iterator();
						while (it.hasNext()) {
							String value=(String) it.next();
							Trace.trace(TRACE_MASKD,"parseValuesTag: parsed value-set value:"+value);
							// validate the value against the type of this values tag
							validateValue(value, type);
							list.add(value);
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * Replaces value by the content of a static String field of that name, looking in the
	 * constants class and then up its superclasses. Example: with class C extending B, where only
	 * B declares a static String FOO holding x, the text FOO finds nothing in C, moves to B and
	 * returns x.
	 */
	private String resolveValue(String value) throws ValueException
	{
		Class toTest = constantsClass;
		// Without a constants class the loop never runs and the text is returned unchanged.
		boolean done = toTest == null ? true : false;
		String classesTried = null;
		while (done == false) {
			Trace.trace(TRACE_MASKT, "resolveValue: looking for Field("+value+") in the constants class("+toTest+")");
			try {
				// Only fields declared by the class being tried are seen; a missing field, an
				// instance field read with a null target, or a field that cannot be accessed
				// throws and moves the search up one class.
				Field constantFileFieldName = toTest.getDeclaredField(value);
				Object o = constantFileFieldName.get(null);
				if (o instanceof String) {
					value = (String) o;
					done = true;
				} else {
					// This ValueException is thrown inside the try, so the catch below handles it
					// too and the search carries on in the superclass.
					Trace.trace(TRACE_MASKT, "<-! resolveValue: Field("+value+") in the constants class("+toTest+") is NOT a String object ("+o.getClass()+")");
					throw new ValueException("Field("+value+") in the constants class("+toTest+") is NOT a String object ("+o.getClass()+")");
				}
			} catch (Exception e) {
				// Collects the names tried, joined by a bar, for the final message; for constants
				// class C extending Object with no match it reads C|java.lang.Object.
				if (classesTried == null) {
					classesTried = toTest.getName();
				} else {
					classesTried = classesTried + "|" + toTest.getName();
				}
				Class superClass = toTest.getSuperclass();
				// Object has no superclass, so the search ends there; once a constants class is
				// set, any value text that does not name a readable static String field fails
				// parsing.
				if (superClass == null) {
					Trace.trace(TRACE_MASKT, "<-! resolveValue: exception caught trying to resolve Field("+value+") in the constant class hierarchy("+classesTried+"). Exception("+e+")");
					throw new ValueException("exception caught trying to resolve Field("+value+") in the constant class hierarchy("+classesTried+"). Exception("+e+")");
				}
				Trace.trace(TRACE_MASKT, "resolveValue: resolve Field("+value+") not found in("+toTest+"); will try superclass("+superClass+")");
				toTest = superClass;
			}
		}
		return value;
	}

	/**
	 * A variable replaces one of the same name from the override file; addVariable also installs
	 * the context's change listener on the new object.
	 */
	private void parseVariables(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		NodeList nodes = nodeToParse.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				VariableImpl v = parseVariable(node);
				context.removeVariable(v.getName());
				context.addVariable(v.getName(), v);
			}
		}
	}

	/**
	 * The type attribute is required and lower-cased. A type other than integer, string or boolean
	 * leaves variable null, so the caller's getName call fails and parseRules_internal wraps that
	 * failure.
	 */
	private VariableImpl parseVariable(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		VariableImpl variable = null;
		String type = nodeToParse.getAttributes().getNamedItem(ATTRIB_TYPE).getNodeValue().toLowerCase();
		if(type.equals(ATTRIB_INTEGER)) {
			variable = parseInteger(nodeToParse);
		} else if(type.equals(ATTRIB_STRING)) {
			variable = parseString(nodeToParse);
		} else if(type.equals(ATTRIB_BOOLEAN)) {
			variable = parseBoolean(nodeToParse);
		}
		return variable;
	}

	private VariableImpl parseInteger(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		IntegerVariable v = new IntegerVariable();
		// The common part runs before min and max are read, so an init value has already been
		// validated by then and is checked against allowable values and integer syntax but not
		// against the bounds; with min 5, an init of 3 is accepted.
		parseVariable_common(nodeToParse, v, ATTRIB_INTEGER);
		NodeList nodes = nodeToParse.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				String tag = node.getNodeName().toLowerCase();
				// Bounds are inclusive once set; a bound that is not an integer is wrapped in a
				// ValueException.
				if (tag.equals(TAG_MIN)) {
					v.setMin(CommonXMLParser.gatherTextContents(node));
				} else if (tag.equals(TAG_MAX)) {
					v.setMax(CommonXMLParser.gatherTextContents(node));
				}
			}
		}
		return v;
	}

	private VariableImpl parseString (Node nodeToParse) throws ValueException, MalformedXMLException
	{
		StringVariable v = new StringVariable();
		parseVariable_common(nodeToParse, v, ATTRIB_STRING);
		return v;
	}

	private VariableImpl parseBoolean(Node nodeToParse) throws ValueException, MalformedXMLException
	{
		BooleanVariable v = new BooleanVariable();
		parseVariable_common(nodeToParse, v, ATTRIB_BOOLEAN);
		return v;
	}

	/**
	 * Sets the global flag and name, reads init, values and desc children, and applies the init
	 * value last, so the allowable values are already attached when it is validated.
	 */
	private void parseVariable_common(Node nodeToParse, VariableImpl v, String type) throws ValueException, MalformedXMLException
	{
		NodeList nodes = nodeToParse.getChildNodes();
		Node name = nodeToParse.getAttributes().getNamedItem(ATTRIB_NAME);
		Node global = nodeToParse.getAttributes().getNamedItem(ATTRIB_GLOBAL);
		if (global != null) {
			// Boolean.valueOf gives true only for the text true, in any case; any other text, or
			// no attribute at all, makes the variable private to its own context.
			v.setGlobal(Boolean.valueOf(global.getNodeValue().toLowerCase()).booleanValue());
		} else {
			v.setGlobal(false);
		}
		String nameval = name.getNodeValue();
		v.setName(nameval);
		Trace.trace(TRACE_MASKD, "parseVariable_common: variable: "+nameval+", global: "+v.isGlobal());
		String initValue = null;
		// Children may appear in any order, because the init value is only checked after the loop
		// has attached every values child.
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				String tag = node.getNodeName().toLowerCase();
				Trace.trace(TRACE_MASKD,"parseVariable_common: parsing tag: "+tag);
				if (tag.equals(TAG_INIT)) {
					initValue = CommonXMLParser.gatherTextContents(node);
					Trace.trace(TRACE_MASKD, "parseVariable_common: init value found: "+initValue);
				} else if (tag.equals(TAG_VALUES)) {
					parseAndSetupAllowableValues(node, v, nameval, type);
				} else if (tag.equals(TAG_DESC)) {
					v.setDescription(CommonXMLParser.gatherTextContents(node));
				}
			}
		}
		// The variable is not yet in the context here, so setValue finds no change listener;
		// commit then makes the init value the committed value that rollback returns to. Without
		// an init element both values stay null and conditions on the variable evaluate to false.
		if (initValue != null) {
			v.validate(initValue);
			v.setValue(initValue);
			v.commit();
		}
	}

	/**
	 * Gives v its allowable values from a values element. Inline values are gathered into an
	 * internal set named after the object and its type, kept in the context like other sets;
	 * value-set children attach an existing named set. v listens to every set it is given, and its
	 * allowable values are the union of them.
	 */
	private void parseAndSetupAllowableValues(Node nodeToParse, ValueSetListener v, String sourceObjectName, String sourceObjectType) throws ValueException, MalformedXMLException
	{
		List list = new LinkedList();
		boolean internalValueSetAttached = false;
		NodeList valueNodes = nodeToParse.getChildNodes();
		for(int i = 0; i < valueNodes.getLength(); i++) {
			Node vnode = valueNodes.item(i);
			if(vnode.getNodeType() == Node.ELEMENT_NODE) {
				String vtag = vnode.getNodeName().toLowerCase();
				if (vtag.equals(TAG_VALUE)) {
					String value = CommonXMLParser.gatherTextContents(vnode);
					// With a constants class the inline text must name a field, as in
					// parseValuesTag; the resolved value is then checked against the object's
					// type.
					value = resolveValue(value);
					validateValue(value, sourceObjectType);
					// create "dummy" value set and assign to object
					ValueSet vs = context.getValueSet("__"+sourceObjectName+"|"+sourceObjectType+"__");
					// The object is attached as a listener on its first inline value here, and the
					// set's values start afresh, replacing any left by a base file. Values added
					// later reach it through the setValues notification below.
					if (vs == null ) {
						vs = new ValueSet();
						vs.setName("__"+sourceObjectName+"|"+sourceObjectType+"__");
						vs.setType(sourceObjectType);
						vs.setDesc("internal value set for variable "+sourceObjectName);
						context.addValueSet(vs.getName(), vs);
					}
					// Example for inline values A then B: A attaches the listener, starts a new
					// list holding A, and setValues makes the allowable values A; B finds that
					// list in the set, appends to it, and setValues rebuilds them as A and B.
					List dummyValueSetVals = vs.getValues();
					if (internalValueSetAttached == false) {
						v.addValueSet(vs);
						internalValueSetAttached = true;
						dummyValueSetVals = null;
					}
					if (dummyValueSetVals == null) {
						// The child count is only a capacity hint for the new list.
						dummyValueSetVals = new ArrayList(valueNodes.getLength());
					}
					dummyValueSetVals.add(value);
					vs.setValues(dummyValueSetVals);
				} else if (vtag.equals(TAG_VALUE_SET)) {
					String valueSetName = CommonXMLParser.gatherTextContents(vnode);
					Trace.trace(TRACE_MASKD,"parseAndSetupAllowableValues: <value-set>"+valueSetName+"</value-set>");
					// The named set must already be in the context; sets are only read from the
					// value-sets section, which is parsed before variables and sensors.
					ValueSet vs = context.getValueSet(valueSetName);
					if (vs == null) {
						Trace.trace(TRACE_MASKT,"<-! parseAndSetupAllowableValues: undefined value-set:"+valueSetName);
						throw new ValueException("undefined value-set:"+valueSetName);
					}
					// make sure the type of the value set matches the type of the object
					if (vs.getType().equals(sourceObjectType) == false) {
						Trace.trace(TRACE_MASKT,"<-! parseAndSetupAllowableValues: type mismatch between object def: "+sourceObjectName+" and value-set:"+vs.getName()+
								"("+sourceObjectType+" vs "+vs.getType()+")");
						throw new ValueException("type mismatch between object def:"+sourceObjectName+" and value-set:"+vs.getName()+
								"("+sourceObjectType+" vs "+vs.getType()+")");
					}
					// v becomes a listener of the set, so if a later file redefines the set by
					// name, v's allowable values are rebuilt from the new values.
					v.addValueSet(vs);
				}
			}
		}
	}

	/**
	 * Returns true or throws. The type must match one of the three lower-case names exactly;
	 * value-set and variable types are lower-cased beforehand but a sensor's type is passed as
	 * written.
	 */
	private boolean validateValue(String value, String type) throws ValueException
	{
		boolean valid = false;
		if (type.equals(ATTRIB_BOOLEAN)) {
			valid = validBoolean(value);
		} else if (type.equals(ATTRIB_INTEGER)) {
			valid = validInteger(value);
		} else if (type.equals(ATTRIB_STRING)) {
			valid = validString(value);
		} else {
			Trace.trace(TRACE_MASKT,"<-! validateValue: unknown value type:"+type);
			throw new ValueException("validateValue: unknown value type:"+type);
		}
		if (valid == false) {
			Trace.trace(TRACE_MASKT,"<-! validateValue: invalid value specified:"+value);
			throw new ValueException("validateValue: invalid value specified:"+value);
		}
		return valid;
	}

	/**
	 * Only elements named rule are parsed and other children are skipped; a rule replaces one of
	 * the same name from the override file, and a rule without a name attribute fails with a null
	 * pointer.
	 */
	private void parseRules(Node nodeToParse) throws MalformedXMLException
	{
		NodeList nodes = nodeToParse.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().toLowerCase().equals(TAG_RULE)) {
				RuleImpl rule = parseRule(node);
				context.removeRule(rule.getName());
				context.addRule(rule.getName(), rule);
			}
		}
	}

	/**
	 * Builds one rule from its optional if and then children. While it runs, the helper parsers
	 * write into ruleBeingBuilt, and the finally clears the field even when parsing fails.
	 */
	private RuleImpl parseRule(Node nodeToParse) throws MalformedXMLException
	{
		try {
			Node name = nodeToParse.getAttributes().getNamedItem(ATTRIB_NAME);
			ruleBeingBuilt = new RuleImpl(name.getNodeValue());
			Node internal = nodeToParse.getAttributes().getNamedItem(ATTRIB_INTERNAL);
			if (internal != null) {
				// As for variables, only the text true in any case makes the rule internal;
				// internal rules run their assignments but their results are left out of the
				// engine's returned list.
				ruleBeingBuilt.setInternal(Boolean.valueOf(internal.getNodeValue().toLowerCase()).booleanValue());
			}
			Trace.trace(TRACE_MASKD,"parseRule:"+ruleBeingBuilt.getName()+", isInternal="+ruleBeingBuilt.isInternal());
			NodeList nodes = nodeToParse.getChildNodes();
			for(int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				String tag = node.getNodeName().toLowerCase();
				if(node.getNodeType() == Node.ELEMENT_NODE) {
					// Elements after then are never reached, including an if placed after it.
					if(tag.equals(TAG_IF)) {
						parseIf(node);
					} else if (tag.equals(TAG_THEN)) {
						parseThen(node);
						break;		// then must be the last tag in the 'rule' scope
					}
				}
			}
			return ruleBeingBuilt;
		} finally {
			ruleBeingBuilt = null;
		}
	}

	/**
	 * Each recognized child replaces the condition set by the one before it, so a rule keeps only
	 * its last condition element; with none, the condition stays null and the rule is never
	 * satisfied.
	 */
	private void parseIf(Node node) throws MalformedXMLException
	{
		NodeList nodes = node.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node conditionNode = nodes.item(i);
			if(conditionNode.getNodeType() == Node.ELEMENT_NODE) {
				String tag = conditionNode.getNodeName().toLowerCase();
				if(tag.equals(TAG_EQUAL)) {
					ruleBeingBuilt.setCondition(parseEquality(conditionNode));
				} else if(tag.equals(TAG_AND)) {
					ruleBeingBuilt.setCondition(parseAnd(conditionNode));
				} else if(tag.equals(TAG_OR)) {
					ruleBeingBuilt.setCondition(parseOr(conditionNode));
				} else if(tag.equals(TAG_NOT)) {
					ruleBeingBuilt.setCondition(parseNot(conditionNode));
				} else if(tag.equals(TAG_IFTRUE)) {
					ruleBeingBuilt.setCondition(parseIfTrue(conditionNode));
				} else if(tag.equals(TAG_REFERENCE)) {
					ruleBeingBuilt.setCondition(parseReference(conditionNode));
				}
			}
		}
	}

	/**
	 * The effector attribute is optional; assign children are collected in document order and any
	 * other child is ignored.
	 */
	private void parseThen(Node node) throws MalformedXMLException
	{
		List assignments = new ArrayList();
		String effectorName = null;
		Node name = node.getAttributes().getNamedItem(ATTRIB_EFFECTOR);
		if (name != null) {
			effectorName = name.getNodeValue();
		}
		NodeList nodes = node.getChildNodes();
		for(int i = 0; i < nodes.getLength(); i++) {
			Node conditionNode = nodes.item(i);
			if(conditionNode.getNodeType() == Node.ELEMENT_NODE) {
				String tag = conditionNode.getNodeName().toLowerCase();
				if(tag.equals(TAG_ASSIGN)) {
					assignments.add(parseAssign(conditionNode));
				}
			}
		}
		// The effector is not fired here or by the engine; it is kept in the result, and the
		// caller can run it through fireEffector.
		ruleBeingBuilt.setResult(new ResultImpl(assignments, effectorName, ruleBeingBuilt.getName()));
	}

	/**
	 * Builds one assignment to the variable named by the required var attribute; the source is a
	 * literal, another variable or a sensor reading.
	 */
	private Assignment parseAssign(Node node) throws MalformedXMLException
	{
		Assignment assignment = null;
		String variableName = node.getAttributes().getNamedItem(ATTRIB_VAR).getNodeValue();
		// Every assigned variable is recorded on the rule, without duplicates, for isVariableSet
		// and toString.
		ruleBeingBuilt.ruleSetsVariable(variableName);	// track this for rule evaluation
		NodeList nodeList = node.getChildNodes();
		for(int i=0; i<nodeList.getLength(); ++i) {
			Node subNode = nodeList.item(i);
			if(subNode.getNodeType() == Node.ELEMENT_NODE) {
				String tag = subNode.getNodeName().toLowerCase();
				// If several source children are given the last one decides. A literal is not
				// validated here; setValue checks it against the variable when the assignment
				// fires.
				if (tag.equals(TAG_VALUE)) {
					assignment = new AssignmentLiteral(variableName, CommonXMLParser.gatherTextContents(subNode));
				} else if (tag.equals(TAG_VAR)) {
					String variableName2 = CommonXMLParser.gatherTextContents(subNode);
					ruleBeingBuilt.ruleReferencesVariable(variableName2);
					assignment = new AssignmentVariable(variableName, variableName2);
				} else if (tag.equals(TAG_SENSOR)) {
					assignment = new AssignmentSensor(variableName, CommonXMLParser.gatherTextContents(subNode));
				}
			}
		}
		return assignment;
	}

	/**
	 * Builds an equality test whose left side is the var attribute or, when that is absent, the
	 * sensor attribute; each value, sensor or var child is one right-hand side.
	 */
	private Condition parseEquality(Node node) throws MalformedXMLException
	{
		String variableName = null;
		String sensorName = null;
		// The Or makes several right-hand sides mean equal to any of them: a var x with values a
		// and b gives Or of x equals a and x equals b.
		ParentCondition condition = new Or();
		Node n = node.getAttributes().getNamedItem(ATTRIB_VAR);
		// When both attributes are present the var attribute wins and the sensor attribute is
		// ignored.
		if (n == null) {
			n = node.getAttributes().getNamedItem(ATTRIB_SENSOR);
			if (n == null) {
				throw new MalformedXMLException("equalilty tag specified without 'var' or 'sensor' attr");
			}
			sensorName = n.getNodeValue();
		} else {
			variableName = n.getNodeValue();
			ruleBeingBuilt.ruleReferencesVariable(variableName);
		}
		NodeList nodeList = node.getChildNodes();
		for(int i=0; i<nodeList.getLength(); ++i) {
			Node subNode = nodeList.item(i);
			if(subNode.getNodeType() == Node.ELEMENT_NODE) {
				String tag = subNode.getNodeName().toLowerCase();
				if (variableName != null) {
					// left-hand side is a variable
					if (tag.equals(TAG_VALUE)) {
						condition.addChild(new VariableEqualityLiteral(variableName, CommonXMLParser.gatherTextContents(subNode)));
					} else if (tag.equals(TAG_SENSOR)) {
						condition.addChild(new VariableEqualitySensor(variableName, CommonXMLParser.gatherTextContents(subNode)));
					} else if (tag.equals(TAG_VAR)) {
						String variableName2 = CommonXMLParser.gatherTextContents(subNode);
						ruleBeingBuilt.ruleReferencesVariable(variableName2);
						condition.addChild(new VariableEqualityVariable(variableName, variableName2));
					}
				} else {
					// left-hand side is a sensor
					if (tag.equals(TAG_VALUE)) {
						condition.addChild(new SensorEqualityLiteral(sensorName, CommonXMLParser.gatherTextContents(subNode)));
					} else if (tag.equals(TAG_SENSOR)) {
						condition.addChild(new SensorEqualitySensor(sensorName, CommonXMLParser.gatherTextContents(subNode)));
					} else if (tag.equals(TAG_VAR)) {
						String variableName2 = CommonXMLParser.gatherTextContents(subNode);
						ruleBeingBuilt.ruleReferencesVariable(variableName2);
						condition.addChild(new SensorEqualityVariable(sensorName, variableName2));
					}
				}
			}
		}
		if (condition.getChildren().size() == 1) {
			// not really a parent condition, so doesn't need the parent
			return (Condition) condition.getChildren().get(0);
		} else {
			// With no recognized child the empty Or is returned, and it always evaluates to false.
			return condition;
		}
	}

	private Condition parseAnd(Node node) throws MalformedXMLException
	{
		ParentCondition and = new And();
		parseParentCondition(and, node);
		return and;
	}

	private Condition parseOr(Node node) throws MalformedXMLException
	{
		ParentCondition or = new Or();
		parseParentCondition(or, node);
		return or;
	}

	/**
	 * A not with no condition child parses without complaint but fails with an index error when
	 * evaluated, since get(0) finds the list empty.
	 */
	private Condition parseNot(Node node) throws MalformedXMLException
	{
		ParentCondition not = new Not();
		parseParentCondition(not, node);
		return not;
	}

	/**
	 * The effector attribute is required; only the first child condition is evaluated, and the
	 * effector fires when that condition is true.
	 */
	private Condition parseIfTrue(Node node) throws MalformedXMLException
	{
		Node name = node.getAttributes().getNamedItem(ATTRIB_EFFECTOR);
		ParentCondition iftrue = new IfTrue(name.getNodeValue());
		parseParentCondition(iftrue, node);
		return iftrue;
	}

	/**
	 * A missing rule is only reported at evaluation, as a ValueException.
	 */
	private Condition parseReference(Node node) throws MalformedXMLException
	{
		return new Reference(CommonXMLParser.gatherTextContents(node));	// rule will be looked up at evaluation time
	}

	/**
	 * Accepts the same condition tags as parseIf, recursively, so conditions nest to any depth;
	 * unrecognized tags, including lessthan and greaterthan, are skipped.
	 */
	private void parseParentCondition(ParentCondition parent, Node node) throws MalformedXMLException
	{
		NodeList nodeList = node.getChildNodes();
		for(int i=0; i<nodeList.getLength(); ++i) {
			Node subnode = nodeList.item(i);
			if(subnode.getNodeType() == Node.ELEMENT_NODE) {
				String tag = subnode.getNodeName().toLowerCase();
				if(tag.equals(TAG_EQUAL)) {
					parent.addChild(parseEquality(subnode));
				} else if(tag.equals(TAG_AND)) {
					parent.addChild(parseAnd(subnode));
				} else if(tag.equals(TAG_OR)) {
					parent.addChild(parseOr(subnode));
				} else if(tag.equals(TAG_NOT)) {
					parent.addChild(parseNot(subnode));
				} else if(tag.equals(TAG_IFTRUE)) {
					parent.addChild(parseIfTrue(subnode));
				} else if(tag.equals(TAG_REFERENCE)) {
					parent.addChild(parseReference(subnode));
				}
			}
		}
	}

	/**
	 * Rules take the public Context type; RuleImpl casts it to ContextImpl.
	 */
	private interface Rule extends Serializable
	{
		boolean evaluate(Context context) throws StateTransitionSupportException;
	}

	/**
	 * Conditions receive the implementation context so they can reach variables, sensors,
	 * effectors and rules by name.
	 */
	private interface Condition extends Serializable
	{
		boolean evaluate(ContextImpl context) throws StateTransitionSupportException;
	}

	/**
	 * An assignment writes one variable through setValue, so the value goes through validation and
	 * the context's change listener.
	 */
	private interface Assignment extends Serializable
	{
		void fire(ContextImpl context) throws StateTransitionSupportException;
	}

	private static class And extends ParentCondition
	{
		public And()
		{
			super();
		}
		/**
		 * Stops at the first false child; an And with no children is true.
		 */
		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException {
			Iterator it = getChildren().iterator();
			boolean truth = true;
			Trace.trace(TRACE_MASKD, "-->AND");
			while(truth && it.hasNext()) {
				Condition c = (Condition) it.next();
				truth = c.evaluate(context);
				Trace.trace(TRACE_MASKD, "<<--AND-->>"+c.toString()+"[truth="+truth+"]");
			}
			Trace.trace(TRACE_MASKD, "<--AND["+truth+"]");
			return truth;
		}
		public String toString() {
			return "And[]";
		}
	}

	private static class Or extends ParentCondition
	{
		public Or()
		{
			super();
		}
		/**
		 * Stops at the first true child; an Or with no children is false.
		 */
		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException {
			Iterator it = getChildren().iterator();
			boolean truth = false;
			Trace.trace(TRACE_MASKD, "-->OR");
			while(truth == false && it.hasNext()) {
				Condition c = (Condition) it.next();
				truth = c.evaluate(context);
				Trace.trace(TRACE_MASKD, "<<--OR-->>"+c.toString()+"[truth="+truth+"]");
			}
			Trace.trace(TRACE_MASKD, "<--OR["+truth+"]");
			return truth;
		}
		public String toString() {
			return "Or[]";
		}
	}

	private static class Not extends ParentCondition
	{
		public Not()
		{
			super();
		}

		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException {
			// only the first child is evaluated
			Condition c = (Condition) getChildren().get(0);
			// A child comparison that returned false because a value was unset makes this Not
			// true.
			boolean truth = !c.evaluate(context);
			Trace.trace(TRACE_MASKD, "<<--NOT-->>"+c.toString()+"[truth="+truth+"]");
			return truth;
		}
		public String toString() {
			return "Not[]";
		}
	}

	/**
	 * Holds only a rule name and looks the rule up when evaluated, so a reference may name a rule
	 * defined later or in the override file.
	 */
	private static class Reference implements Condition // not derived from ParentCondition
	{
		private String ruleName;

		public Reference(String ruleName)
		{
			super();
			this.ruleName = ruleName;
		}
		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException
		{
			RuleImpl rule = context.getRule(ruleName);
			if(rule == null) {
				throw new ValueException("rule name ["+ruleName+"] in reference tag not found");
			}
			// RuleImpl.evaluate caches its outcome, so a rule reached both by reference and by the
			// engine loop has its condition checked and its assignments fired once per pass; a
			// cycle back to a rule still being evaluated throws.
			boolean truth = rule.evaluate(context);
			Trace.trace(TRACE_MASKD, "<<--REF-->>"+ruleName+"[truth="+truth+"]");
			return truth;
		}
		public String toString() {
			return "Reference["+ruleName+"]";
		}
	}

	/**
	 * Evaluates its first child and, when that is true, fires the named effector before returning
	 * the same truth value.
	 */
	private static class IfTrue extends ParentCondition // not really a parent condition - will have 1 child
	{
		private String effectorName;

		public IfTrue(String effectorName)
		{
			super();
			this.effectorName = effectorName;
		}

		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException
		{
			// Further children are ignored; with none, get(0) fails with an index error.
			Condition c = (Condition) getChildren().get(0);
			boolean result = c.evaluate(context);
			if (result) {
				EffectorData ed = context.getEffectorData(effectorName);
				if (ed == null) {
					throw new EffectorCreationException("undefined effector: "+effectorName);
				}
				// With the default static instance, the same effector object is reused on every
				// firing.
				Effector ef = ed.instantiate();
				// the context is read-only only while the effector fires
				boolean rw = context.isReadOnly();
				try {
					context.setReadOnly(true);
					ef.fire(context);
				} finally {
					// The flag goes back to what it was, not to false, so a caller that had the
					// context read-only keeps it that way.
					context.setReadOnly(rw);
				}
			}
			return result;
		}
	}

	/**
	 * A named rule with a condition, a result and per-pass evaluation state that
	 * ContextImpl.commit and rollback clear through reset.
	 */
	private static class RuleImpl implements Rule
	{
		private String name;
		/**
		 * alreadyEvaluated caches the outcome for the pass, beingEvaluated detects cycles through
		 * references, and ruleSatisfied holds the cached truth value.
		 */
		private boolean alreadyEvaluated = false;
		private boolean beingEvaluated = false;
		private boolean ruleSatisfied = false;
		private boolean internalRule = false;
		private ResultImpl result = null;
		private Condition condition = null;
		/**
		 * Variable names recorded at parse time without duplicates; they are read by
		 * isVariableSet, isVariableReferenced and toString.
		 */
		private List varsReferenced = new ArrayList();
		private List varsSet = new ArrayList();

		public RuleImpl(String name)
		{
			setName(name);
		}

		/**
		 * Synchronized so that two threads cannot evaluate the same rule at once. The first call
		 * in a pass evaluates the condition and fires the result when it holds; later calls in the
		 * same pass return the cached outcome without firing again.
		 */
		public synchronized boolean evaluate(Context context) throws StateTransitionSupportException
		{
			ContextImpl contextImpl = (ContextImpl) context;
			// Example: rule A references B and B references A; evaluating A marks it in progress,
			// B's reference evaluates A again, and this check throws.
			if(beingEvaluated) {
				throw new StateTransitionSupportException("evaluation loop detected in rule["+getName()+"]");
			}
			if (alreadyEvaluated == false) {
				ruleSatisfied = false;
				beingEvaluated = true;
				// A rule without a condition is never satisfied and never fires its result.
				if(condition != null) {
					ruleSatisfied = condition.evaluate(contextImpl);
					if(ruleSatisfied) {
						if(result != null) {
							// Assignments run inside the evaluation, so rules evaluated later in
							// the same pass read the new uncommitted values.
							result.fire(contextImpl);
						}
					}
				}
				// There is no finally here; when the condition or result throws, beingEvaluated
				// stays set until the engine's rollback resets every rule.
				beingEvaluated = false;
				alreadyEvaluated = true;
			}
			return ruleSatisfied;
		}

		public ResultImpl getResult()
		{
			return result;
		}

		public void setResult(ResultImpl result)
		{
			this.result = result;
		}

		public void setCondition(Condition condition)
		{
			this.condition = condition;
		}

		public void setName(String ruleName)
		{
			name = ruleName;
		}

		public String getName()
		{
			return name;
		}

		public void reset()
		{
			alreadyEvaluated = false;
			beingEvaluated = false;
			ruleSatisfied = false;
		}

		public boolean isAlreadyEvaluated() {
			return alreadyEvaluated;
		}
		public boolean isBeingEvaluated() {
			return beingEvaluated;
		}
		public boolean isSatisfied() {
			return ruleSatisfied;
		}
		public void ruleSetsVariable(String variableName) {
			if (varsSet.contains(variableName) == false) {
				varsSet.add(variableName);
			}
		}
		public void ruleReferencesVariable(String variableName) {
			if (varsReferenced.contains(variableName) == false) {
				varsReferenced.add(variableName);
			}
		}
		public boolean isVariableSet(String variableName) {
			return varsSet.contains(variableName);
		}
		public boolean isVariableReferenced(String variableName) {
			return varsReferenced.contains(variableName);
		}
		public void setInternal(boolean internalRule)
		{
			this.internalRule = internalRule;
		}

		public boolean isInternal()
		{
			return internalRule;
		}

		public String toString()
		{
			String debug = "rule, name:"+getName()+",internal:"+isInternal();
			debug += ", vars set:";
			Iterator it = varsSet.iterator();
			while(it.hasNext()) {
				debug += "[" + (String) it.next() + "]";
			}
			debug += ", vars referenced:";
			it = varsReferenced.iterator();
			while(it.hasNext()) {
				debug += "[" + (String) it.next() + "]";
			}
			return debug;
		}
	}

	/**
	 * Holds a current value, which assignments change, and a committed value, which commit and
	 * rollback copy to and from; change notifications go to vetoable listeners installed by the
	 * context, and allowable values come from value sets through vsl.
	 */
	private abstract static class VariableImpl implements Variable, ValueSetListener
	{
		private String name = null;
		private String desc = null;
		private String currentValue = null;
		private String committedValue = null;
		protected String type = null;
		protected boolean global = false;
		/**
		 * Transient, so ContextImpl rebuilds it with initChangeSupport when restoring from
		 * persistent data.
		 */
		protected transient VetoableChangeSupport vetoChangeSupport  = null;

		public VariableImpl()
		{
			initChangeSupport();
		}
		public boolean isGlobal()
		{
			return global;
		}
		private void setGlobal(boolean global)
		{
			this.global = global;
		}

		/**
		 * All value-set handling is delegated to this helper, which keeps the attached sets and
		 * their combined allowable values.
		 */
		private ValueSetListener vsl = new ValueSetListenerImpl();
		public void clearValueSets()
		{
			vsl.clearValueSets();
		}
		public void addValueSet(ValueSet vs)
		{
			vsl.addValueSet(vs);
		}
		public void valueSetValuesChanged(ValueSet updatedVs)
		{
			vsl.valueSetValuesChanged(updatedVs);
		}
		public List getAllowableValues()
		{
			return vsl.getAllowableValues();
		}
		public void initChangeSupport()
		{
			vetoChangeSupport = new VetoableChangeSupport(this);
		}
		/**
		 * Clears the allowable values and both values; the object stays registered as a listener
		 * on any set it was attached to.
		 */
		public void resetValues()
		{
			clearValueSets();
			currentValue = null;
			committedValue = null;			
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public String getName()
		{
			return name;
		}
		public void setDescription(String desc)
		{
			this.desc = desc;
		}
		public String getDescription()
		{
			return desc;
		}
		/**
		 * Validates and stores the new value, then lets every listener veto it; on a veto the
		 * previous value is restored and the veto is rethrown as UpdateNotAllowedException. A
		 * ValueException from validation propagates before anything changes.
		 */
		public synchronized void setValue(String value) throws ValueException, UpdateNotAllowedException
		{
			String saveCurrentValue = currentValue;
			try {
				// The comparison is by reference, so an equal string held in a different object is
				// still validated and stored.
				if (currentValue != value) {
					validate(value);
					currentValue = value;
				}
				// Listeners are called directly so the event is delivered even when the old and
				// new values are equal.
				PropertyChangeEvent event = new PropertyChangeEvent(this, PROPERTY_VALUE_CHANGED, committedValue, saveCurrentValue);
				VetoableChangeListener[] listeners = vetoChangeSupport.getVetoableChangeListeners();
				for (int i = 0; i < listeners.length; i++) {
					listeners[i].vetoableChange(event);
				}
			} catch (PropertyVetoException e) {
				currentValue = saveCurrentValue;
				throw new UpdateNotAllowedException(e);
			}
		}
		public synchronized String getValue()
		{
			return currentValue;
		}
		public String getType()
		{
			return type;
		}
		/**
		 * With no value set attached any value is allowed; once a set is attached, the value must
		 * equal one of the combined values, so a variable limited to A and B rejects C.
		 */
		public boolean isAllowable(String value)
		{
			List allowableVals = getAllowableValues();
			if (allowableVals != null) {
				Iterator it = allowableVals.iterator();
				boolean allowable = false;
				while (it.hasNext() && allowable == false) {
					if (value.equals((String) it.next())) {
						allowable = true;
					}
				}
				return allowable;
			}
			return true;
		}
		public abstract boolean isValidForType(String value);				// implementers MUST implement
		public abstract void validate(String value) throws ValueException;	// implementers MUST implement
		/**
		 * commit and rollback copy the value between the two fields; ContextImpl calls them on
		 * every variable at the end of an engine pass.
		 */
		public synchronized void commit()
		{
			committedValue = currentValue;
		}
		public synchronized void rollback()
		{
			currentValue = committedValue;
		}
		public void addChangeListener(VetoableChangeListener listener)
		{
			vetoChangeSupport.addVetoableChangeListener(listener);
		}
		public void removeChangeListener(VetoableChangeListener listener)
		{
			vetoChangeSupport.removeVetoableChangeListener(listener);
		}
		public String toString()
		{
			return "[name:"+name+",current value:"+currentValue+",committed value:"+committedValue+",description:"+desc+",type:"+getType()+"]";
		}
	}

	private static class BooleanVariable extends VariableImpl
	{
		public BooleanVariable(String name)
		{
			setName(name);
		}

		public BooleanVariable()
		{
		}

		public String getType()
		{
			return ATTRIB_BOOLEAN;
		}

		public boolean isValidForType(String value) {
			return validBoolean(value);
		}
		
		/**
		 * Only the spelling true or false in any case is checked; allowable values are not
		 * consulted here, unlike the integer and string variants.
		 */
		public void validate(String value) throws ValueException
		{
			if (!isValidForType(value)) {
				throw new ValueException("invalid boolean value setting ["+value+"]");
			}
		}
	}

	/**
	 * Integer variable with optional inclusive bounds; values are kept as strings and parsed on
	 * each validation.
	 */
	private static class IntegerVariable extends VariableImpl
	{
		Integer min = null;
		Integer max = null;

		public IntegerVariable(String name)
		{
			setName(name);
		}

		public IntegerVariable()
		{
		}

		public String getType()
		{
			return ATTRIB_INTEGER;
		}

		public void setMin(String min) throws ValueException
		{
			try {
				this.min = Integer.valueOf(min);
			} catch(NumberFormatException e) {
				throw new ValueException(e);
			}
		}

		public void setMax(String max) throws ValueException
		{
			try {
				this.max = Integer.valueOf(max);
			} catch(NumberFormatException e) {
				throw new ValueException(e);
			}
		}

		public boolean isValidForType(String value) {
			return validInteger(value);
		}
		
		/**
		 * Checks run in order: allowable values, integer syntax, then bounds. With min 1 and max
		 * 10, 0 fails the minimum, 11 fails the maximum, and x with no value set fails parsing.
		 */
		public void validate(String value) throws ValueException
		{
			if (!isAllowable(value)) {
				throw new ValueException("value ["+value+"] for Integer variable["+getName()+"] is not defined within the set of allowable values");				
			}
			try {
				Integer ival = Integer.valueOf(value);
				if (min != null) {
					if (ival.intValue() < min.intValue()) {
						throw new ValueException("value ["+value+"] for Integer variable["+getName()+"] is less than specified MIN");
					}
				}
				if (max != null) {
					if (ival.intValue() > max.intValue()) {
						throw new ValueException("value ["+value+"] for Integer variable["+getName()+"] is less than specified MAX");
					}
				}
			} catch(NumberFormatException e) {
				throw new ValueException(e);
			}
		}
	}

	private static class StringVariable extends VariableImpl
	{
		public StringVariable(String name)
		{
			setName(name);
		}

		public StringVariable()
		{
		}

		public String getType()
		{
			return ATTRIB_STRING;
		}

		public boolean isValidForType(String value) {
			return validString(value);
		}
		
		/**
		 * Any text passes unless value sets are attached, in which case it must be one of their
		 * values.
		 */
		public void validate(String value) throws ValueException
		{
			if (!isAllowable(value)) {
				throw new ValueException("value ["+value+"] for String variable["+getName()+"] is not defined within the set of allowable values");				
			}
		} 
	}

	/**
	 * Writes a fixed text taken from a value element into the target variable.
	 */
	private static class AssignmentLiteral implements Assignment
	{
		private String literalValue;
		private String variableName;

		public AssignmentLiteral(String variableName, String literalValue)
		{
			this.variableName = variableName;
			this.literalValue = literalValue;
		}
		
		public void fire(ContextImpl context) throws StateTransitionSupportException
		{
			// lookupVariable only requires the target to exist, so an assignment may give an unset
			// variable its first value.
			VariableImpl variable = VariableOperator.lookupVariable(variableName, context);
			variable.setValue(literalValue);
		}
	}

	/**
	 * Copies another variable's current value into the target variable.
	 */
	private static class AssignmentVariable implements Assignment
	{
		private String variableName;
		private String variableName2;

		public AssignmentVariable(String variableName, String variableName2)
		{
			this.variableName = variableName;
			this.variableName2 = variableName2;
		}
		
		public void fire(ContextImpl context) throws StateTransitionSupportException
		{
			VariableImpl variable = VariableOperator.lookupVariable(variableName, context);
			// The source must have a value; if it is unset, resolveVariable throws and, unlike in
			// conditions, the exception propagates out of the rule and makes the engine roll back.
			VariableImpl variable2 = VariableOperator.resolveVariable(variableName2, context);
			variable.setValue(variable2.getValue());
		}
	}

	/**
	 * Reads a sensor and writes its result into the target variable.
	 */
	private static class AssignmentSensor implements Assignment
	{
		private String variableName;
		private String sensorName;

		public AssignmentSensor(String variableName, String sensorName)
		{
			this.variableName = variableName;
			this.sensorName = sensorName;
		}
		
		public void fire(ContextImpl context) throws StateTransitionSupportException
		{			
			VariableImpl variable = VariableOperator.lookupVariable(variableName, context);
			String type = variable.getType();
			SensorData sensorData = context.getSensorData(sensorName);
			if (sensorData == null) {
				throw new SensorCreationException("sensor["+sensorName+"] not defined");
			}
			Sensor sensor = sensorData.instantiate();
			// fireSensor runs the sensor with the context read-only and checks the reading against
			// the sensor's allowable values; setValue then applies the variable's own validation.
			variable.setValue(fireSensor(sensor, sensorData.getAllowableValues(), context));
		}
	}

	// base for conditions that hold child conditions (and, or, not, iftrue)
	private abstract static class ParentCondition implements Condition
	{
		/**
		 * Children are evaluated in the order they were added, which is document order.
		 */
		private LinkedList children;

		public ParentCondition()
		{
			children = new LinkedList();
		}
		public void addChild(Condition child)
		{
			children.addLast(child);
		}
		public List getChildren()
		{
			return children;
		}
	}

	/**
	 * Subclasses only choose the operation code; the base class looks the values up and compares
	 * them. parseEquality builds the Equality variants of these comparison families.
	 */
	private class VariableEqualityLiteral extends VariableTestAgainstLiteral
	{
		public VariableEqualityLiteral(String variableName, String literalValue)
		{
			super(variableName, literalValue);
			operation = EQUALITY;
		}
	}
	private class VariableLessThanLiteral extends VariableTestAgainstLiteral
	{
		public VariableLessThanLiteral(String variableName, String literalValue)
		{
			super(variableName, literalValue);
			operation = LESS_THAN;
		}
	}
	private class VariableGreaterThanLiteral extends VariableTestAgainstLiteral
	{
		public VariableGreaterThanLiteral(String variableName, String literalValue)
		{
			super(variableName, literalValue);
			operation = GREATER_THAN;
		}
	}

	/**
	 * Compares a variable with a literal text; an unset variable makes the test false instead of
	 * failing.
	 */
	private abstract static class VariableTestAgainstLiteral implements Condition
	{
		private String variableName;
		private String literalValue;
		protected int operation;	// set by sub-class
		public VariableTestAgainstLiteral(String variableName, String literalValue)
		{
			this.variableName = variableName;
			this.literalValue = literalValue;
		}
		
		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException
		{
			try {
				VariableImpl variable = VariableOperator.resolveVariable(variableName, context);
				String type = variable.getType();
				// The variable's type is passed for both sides, so no type mismatch can arise and
				// the literal is compared as text: for an integer variable holding 10 and a
				// literal 9, 10 sorts before 9.
				boolean result = doTest(operation, variable.getValue(), type, literalValue, type);
				Trace.trace(TRACE_MASKD,toString()+"[result="+result+"]");
				return result;
			} catch (UnresolvableValueException e) {
				Trace.trace(TRACE_MASKD,toString()+" UnresolvableValueException; return false");
				return false;
			}
		}
		public String toString()
		{
			return "VariableTestAgainstLiteral["+variableName+"]["+literalValue+"]";
		}
	}

	private class VariableEqualityVariable extends VariableTestAgainstVariable
	{
		public VariableEqualityVariable(String variableName1, String variableName2)
		{
			super(variableName1, variableName2);
			operation = EQUALITY;
		}
	}
	private class VariableLessThanVariable extends VariableTestAgainstVariable
	{
		public VariableLessThanVariable(String variableName1, String variableName2)
		{
			super(variableName1, variableName2);
			operation = LESS_THAN;
		}
	}
	private class VariableGreaterThanVariable extends VariableTestAgainstVariable
	{
		public VariableGreaterThanVariable(String variableName1, String variableName2)
		{
			super(variableName1, variableName2);
			operation = GREATER_THAN;
		}
	}

	/**
	 * Compares two variables; both must have values, and their types must be identical or doTest
	 * throws a ValueTypeMismatchException that propagates.
	 */
	private abstract static class VariableTestAgainstVariable implements Condition
	{
		private String variableName;
		private String variableName2;
		protected int operation; // set by sub-class

		public VariableTestAgainstVariable(String variableName1, String variableName2)
		{
			this.variableName = variableName1;
			this.variableName2 = variableName2;
		}

		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException
		{
			try {
				VariableImpl variable = VariableOperator.resolveVariable(variableName, context);
				VariableImpl variable2 = VariableOperator.resolveVariable(variableName2, context);
				boolean result = doTest(operation, variable.getValue(), variable.getType(), variable2.getValue(), variable2.getType());
				Trace.trace(TRACE_MASKD,toString()+"[result="+result+"]");
				return result;
			} catch (UnresolvableValueException e) {
				Trace.trace(TRACE_MASKD,toString()+" UnresolvableValueException; return false");
				return false;
			}
		}
		public String toString()
		{
			return "VariableTestAgainstVariable["+variableName+"]["+variableName2+"]";
		}
	}

	private class VariableEqualitySensor extends VariableTestAgainstSensor
	{
		public VariableEqualitySensor(String variableName, String sensorName)
		{
			super(variableName, sensorName);
			operation = EQUALITY;
		}
	}
	private class VariableLessThanSensor extends VariableTestAgainstSensor
	{
		public VariableLessThanSensor(String variableName, String sensorName)
		{
			super(variableName, sensorName);
			operation = LESS_THAN;
		}
	}
	private class VariableGreaterThanSensor extends VariableTestAgainstSensor
	{
		public VariableGreaterThanSensor(String variableName, String sensorName)
		{
			super(variableName, sensorName);
			operation = GREATER_THAN;
		}
	}

	/**
	 * Compares a variable with a fresh sensor reading taken on each evaluation.
	 */
	private abstract static class VariableTestAgainstSensor implements Condition
	{
		private String variableName;
		private String sensorName;
		protected int operation; // set by sub-class

		public VariableTestAgainstSensor(String variableName, String sensorName)
		{
			this.variableName = variableName;
			this.sensorName = sensorName;
		}
		
		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException
		{
			try {
				// The variable is resolved first, so when it is unset the test is false before the
				// sensor is looked up or fired.
				VariableImpl variable = VariableOperator.resolveVariable(variableName, context);
				String type = variable.getType();
				SensorData sensorData = context.getSensorData(sensorName);
				if (sensorData == null) {
					throw new SensorCreationException("sensor["+sensorName+"] not defined");
				}
				Sensor sensor = sensorData.instantiate();
				// The variable's type is used for both sides and the sensor's declared type plays
				// no part here.
				boolean result = doTest(operation, variable.getValue(), type, fireSensor(sensor, sensorData.getAllowableValues(), context), type);
				Trace.trace(TRACE_MASKD,toString()+"[result="+result+"]");
				return result;
			} catch (UnresolvableValueException e) {
				Trace.trace(TRACE_MASKD,toString()+" UnresolvableValueException; return false");
				return false;
			}
		}
		public String toString()
		{
			return "VariableTestAgainstSensor["+variableName+"]["+sensorName+"]";
		}
	}

	private class SensorEqualityLiteral extends SensorTestAgainstLiteral
	{
		public SensorEqualityLiteral(String sensorName, String literalValue)
		{
			super(sensorName, literalValue);
			operation = EQUALITY;
		}
	}
	private class SensorLessThanLiteral extends SensorTestAgainstLiteral
	{
		public SensorLessThanLiteral(String sensorName, String literalValue)
		{
			super(sensorName, literalValue);
			operation = LESS_THAN;
		}
	}
	private class SensorGreaterThanLiteral extends SensorTestAgainstLiteral
	{
		public SensorGreaterThanLiteral(String sensorName, String literalValue)
		{
			super(sensorName, literalValue);
			operation = GREATER_THAN;
		}
	}

	/**
	 * Compares a sensor reading with a literal, both treated as the sensor's declared type.
	 */
	private abstract static class SensorTestAgainstLiteral implements Condition
	{
		private String sensorName;
		private String literalValue;
		protected int operation; // set by sub-class

		public SensorTestAgainstLiteral(String sensorName, String literalValue)
		{
			this.sensorName = sensorName;
			this.literalValue = literalValue;
		}

		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException
		{
			// Lookup and instantiation sit outside the try, so an undefined sensor or a failed
			// instantiation propagates instead of making the test false.
			SensorData sensorData = context.getSensorData(sensorName);
			if (sensorData == null) {
				throw new SensorCreationException("sensor["+sensorName+"] not defined");
			}
			Sensor sensor = sensorData.instantiate();
			try {
				boolean result = doTest(operation, fireSensor(sensor, sensorData.getAllowableValues(), context), sensorData.getType(), literalValue, sensorData.getType());
				Trace.trace(TRACE_MASKD,toString()+"[result="+result+"]");
				return result;
			} catch (UnresolvableValueException e) {
				Trace.trace(TRACE_MASKD,toString()+" UnresolvableValueException; return false");
				return false;
			}
		}
		public String toString()
		{
			return "SensorTestAgainstLiteral["+sensorName+"]["+literalValue+"]";
		}
	}

	private class SensorEqualityVariable extends SensorTestAgainstVariable
	{
		public SensorEqualityVariable(String sensorName, String variableName)
		{
			super(sensorName, variableName);
			operation = EQUALITY;
		}
	}
	private class SensorLessThanVariable extends SensorTestAgainstVariable
	{
		public SensorLessThanVariable(String sensorName, String variableName)
		{
			super(sensorName, variableName);
			operation = LESS_THAN;
		}
	}
	private class SensorGreaterThanVariable extends SensorTestAgainstVariable
	{
		public SensorGreaterThanVariable(String sensorName, String variableName)
		{
			super(sensorName, variableName);
			operation = GREATER_THAN;
		}
	}

	/**
	 * Compares a sensor reading with a variable; an unset variable makes the test false without
	 * firing the sensor.
	 */
	private abstract static class SensorTestAgainstVariable implements Condition
	{
		private String variableName;
		private String sensorName;
		protected int operation; // set by sub-class

		public SensorTestAgainstVariable(String sensorName, String variableName)
		{
			this.sensorName = sensorName;
			this.variableName = variableName;
		}

		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException
		{
			try {
				VariableImpl variable = VariableOperator.resolveVariable(variableName, context);
				SensorData sensorData = context.getSensorData(sensorName);
				if (sensorData == null) {
					throw new SensorCreationException("sensor["+sensorName+"] not defined");
				}
				Sensor sensor = sensorData.instantiate();
				// The sensor's declared type must equal the variable's type exactly, otherwise
				// doTest throws.
				boolean result = doTest(operation, fireSensor(sensor, sensorData.getAllowableValues(), context), sensorData.getType(), variable.getValue(), variable.getType());
				Trace.trace(TRACE_MASKD,toString()+"[result="+result+"]");
				return result;
			} catch (UnresolvableValueException e) {
				Trace.trace(TRACE_MASKD,toString()+" UnresolvableValueException; return false");
				return false;
			}
		}
		public String toString()
		{
			return "SensorTestAgainstVariable["+sensorName+"]["+variableName+"]";
		}
	}

	private class SensorEqualitySensor extends SensorTestAgainstSensor
	{
		public SensorEqualitySensor(String sensorName1, String sensorName2)
		{
			super(sensorName1, sensorName2);
			operation = EQUALITY;
		}
	}
	private class SensorLessThanSensor extends SensorTestAgainstSensor
	{
		public SensorLessThanSensor(String sensorName1, String sensorName2)
		{
			super(sensorName1, sensorName2);
			operation = LESS_THAN;
		}
	}
	private class SensorGreaterThanSensor extends SensorTestAgainstSensor
	{
		public SensorGreaterThanSensor(String sensorName1, String sensorName2)
		{
			super(sensorName1, sensorName2);
			operation = GREATER_THAN;
		}
	}

	/**
	 * Compares the readings of two sensors; both must be defined before either is fired.
	 */
	private abstract static class SensorTestAgainstSensor implements Condition
	{
		private String sensorName1;
		private String sensorName2;
		protected int operation; // set by sub-class

		public SensorTestAgainstSensor(String sensorName1, String sensorName2)
		{
			this.sensorName1 = sensorName1;
			this.sensorName2 = sensorName2;
		}

		public boolean evaluate(ContextImpl context) throws StateTransitionSupportException
		{
			SensorData sensorData1 = context.getSensorData(sensorName1);
			if (sensorData1 == null) {
				throw new SensorCreationException("sensor["+sensorName1+"] not defined");
			}
			Sensor sensor1 = sensorData1.instantiate();
			SensorData sensorData2 = context.getSensorData(sensorName2);
			if (sensorData2 == null) {
				throw new SensorCreationException("sensor["+sensorName2+"] not defined");
			}
			Sensor sensor2 = sensorData2.instantiate();
			try {
				// Java evaluates arguments left to right, so the first sensor is always read
				// before the second; an unresolvable reading from either makes the test false.
				boolean result = doTest(operation, fireSensor(sensor1, sensorData1.getAllowableValues(), context), sensorData1.getType(),
						fireSensor(sensor2, sensorData2.getAllowableValues(), context), sensorData2.getType());
				Trace.trace(TRACE_MASKD,toString()+"[result="+result+"]");
				return result;
			} catch (UnresolvableValueException e) {
				Trace.trace(TRACE_MASKD,toString()+" UnresolvableValueException; return false");
				return false;
			}
		}
		public String toString()
		{
			return "SensorTestAgainstSensor["+sensorName1+"]["+sensorName2+"]";
		}
	}

	private static class VariableOperator {
		private static VariableImpl lookupVariable(String variableNameToLookup, ContextImpl context) throws UndefinedVariableException
		{
			// getVariable may return a global variable found through the parent context, and the
			// cast assumes every context in the chain holds VariableImpl objects.
			VariableImpl v = (VariableImpl) context.getVariable(variableNameToLookup);
			if(v == null) {
				throw new UndefinedVariableException("variable["+variableNameToLookup+"] is not defined in the context");
			}
			return v;
		}
		private static VariableImpl resolveVariable(String variableNameToResolve, ContextImpl context) throws UnresolvableValueException, StateTransitionSupportException {
			VariableImpl v = lookupVariable(variableNameToResolve, context);
			if (v.getValue() == null) {
				// With the flag off, which is its initial value, an unset value raises
				// UnresolvableValueException, which comparisons turn into false; with it on, a
				// general exception is raised that comparisons do not catch.
				if(ContextImpl.VARIABLE_RESOLUTION_ENABLED) {
					throw new StateTransitionSupportException("implicit variable resolution is not implemented");
				} else {
					throw new UnresolvableValueException("value not set for for variable :"+variableNameToResolve);
				}
			}
			return v;
		}
	}

	public static boolean validBoolean(String value)
	{
		// Accepts true or false in any case.
		if (value.toLowerCase().equals("true") || value.toLowerCase().equals("false")) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean validInteger(String value)
	{
		// Accepts any text Integer.valueOf parses; a value outside the int range, such as
		// 2147483648, fails.
		try {
			@SuppressWarnings("unused")
			Integer iValue = Integer.valueOf(value);
		}
		catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
	
	// all strings are currently considered valid
	public static boolean validString(String value)
	{
		return true;
	}
	
	/**
	 * Both types must be identical; the values are then compared as strings with compareTo, never
	 * as numbers.
	 */
	private static boolean doTest(int operation, String v1, String vtype1, String v2, String vtype2) throws ValueException, ValueTypeMismatchException, StateTransitionSupportException
	{
		if (vtype1.equals(vtype2) == false) {
			throw new ValueTypeMismatchException("variable type mismatch["+v1+","+v2+"]");
		}
		switch(operation) {
		case EQUALITY:
			// The comparison is exact and case-sensitive, so 01 does not equal 1 and TRUE does not
			// equal true.
			return v1.compareTo(v2) == 0 ? true : false;
		case LESS_THAN:
			return v1.compareTo(v2) < 0 ? true : false;
		case GREATER_THAN:
			return v1.compareTo(v2) > 0 ? true : false;
		default:
			throw new StateTransitionSupportException("unknown opereration type:"+operation);				
		}
	}

	/**
	 * Lower-cases both values before delegating, so TRUE equals true here.
	 */
	private static boolean doTestNormalize(int operation, String v1, String vtype1, String v2, String vtype2) throws ValueException, ValueTypeMismatchException, StateTransitionSupportException
	{
		String normV1 = v1.toLowerCase();
		String normV2 = v2.toLowerCase();
		return doTest(operation, normV1, vtype1, normV2, vtype2);
	}

	/**
	 * Fires the sensor with the context marked read-only, maps an unresolvable reading to
	 * UnresolvableValueException, and, when allowable values exist, rejects any reading outside
	 * them.
	 */
	private static String fireSensor(Sensor sensor, List allowableValues, ContextImpl context) throws SensorException, ValueException
	{
		String result = null;
		boolean rw = context.isReadOnly();
		try {
			// Read-only makes the change listener veto any variable write the sensor attempts.
			context.setReadOnly(true);
			try {
				result = sensor.fire(context);
			} catch (UnresolvableValueSensorException e) {
				throw new UnresolvableValueException(e);
			}
			// A null list means the sensor has no value sets and any reading is accepted; an empty
			// list, left when an attached set has no values, rejects every reading, including
			// null.
			if (allowableValues != null) {
				boolean found = false;
				Iterator it = allowableValues.iterator();
				while (it.hasNext()) {
					if (it.next().equals(result)) {
						found = true;
						break;
					}
				}
				if (found == false) {
					Trace.trace(TRACE_MASKT, "<-! invalid value ["+result+"] returned from sensor: "+sensor);
					throw new ValueException("Invalid value ["+result+"] returned from sensor: "+sensor);
				}
				return result;
			}
		}
		finally {
			// The previous flag is restored, not cleared, so reading a sensor inside an already
			// read-only region leaves it read-only.
			context.setReadOnly(rw);
		}
		return result;
	}

	/**
	 * One pass over a context: every rule is evaluated, satisfied rules fire their assignments,
	 * and variables are committed on success or rolled back on any failure.
	 */
	private static class EngineImpl implements Engine
	{
		public EngineImpl()
		{
		}
		public List fire(Context _context) throws StateTransitionSupportException
		{
			ContextImpl context = (ContextImpl) _context;
			boolean done = false;
			List list = new LinkedList();
			
			try {
				// The rules sit in a HashMap, so the order in which they are evaluated, and the
				// order of the returned results, is not defined by the file.
				Map rules = context.getRules();
				Collection c = rules.values();
				Iterator it = c.iterator();
				// While this flag is set, the change listener allows each variable only one change
				// per pass instead of committing every write at once.
				context.engineRunning(true);
				while(it.hasNext()) {
					RuleImpl rule = (RuleImpl) it.next();
					Trace.trace(TRACE_MASKD,"evaluating rule:"+rule);
					rule.evaluate(context);
					// isSatisfied reads the cached outcome, which is also correct for a rule
					// already evaluated through a reference earlier in the pass.
					if(rule.isSatisfied()) {
						Trace.trace(TRACE_MASKF,"the following rule evaluated to TRUE:"+rule+", internal="+rule.isInternal());
						Result result = rule.getResult();
						// Internal rules still run their assignments; only their results are left
						// out of the returned list.
						if(rule.isInternal() == false) {
							list.add((Object) result);
						}
					} else {
						Trace.trace(TRACE_MASKD,"the following rule evaluated to FALSE:"+rule);
					}
				}
				// Commits only this context's own variables and resets its rules; a global
				// variable found through the parent context is not in this map and is not touched.
				context.commit();
				done = true;
				return list;
			} catch (StateTransitionSupportException e) {
				context.rollback();
				done = true;
				throw e;
			} catch (Exception e) {
				context.rollback();
				done = true;
				throw new StateTransitionSupportException(e);
			} finally {
				// Reached with done still false only when an Error or other non-Exception
				// throwable escapes, so variables are rolled back in that case too.
				if (done == false ) {		// safe-guard to ensure rollback
					context.rollback();
				}
				// Cleared last, after commit or rollback, so later writes outside the engine are
				// committed immediately by the listener.
				context.engineRunning(false);
			}
		}
	}

	/**
	 * The outcome of a satisfied rule: its assignments, run during evaluation, and the name of an
	 * optional effector that the caller may fire later.
	 */
	private static class ResultImpl implements Result, Serializable
	{
		private List assignments;
		private String effectorName = null;
		private String ruleName;

		public ResultImpl(List assignments, String effectorName, String ruleName)
		{
			this.assignments = assignments;
			this.effectorName = effectorName;
			this.ruleName = ruleName;
		}
		/**
		 * Does nothing when the rule named no effector. Unlike IfTrue, the context is not made
		 * read-only here, so the effector's variable writes go through the usual listener rules.
		 */
		public void fireEffector(Context _context) throws EffectorException, ValueException
		{
			ContextImpl context = (ContextImpl) _context;
			Effector ef;
			if(effectorName != null) {
				EffectorData ed = context.getEffectorData(effectorName);
				if (ed == null) {
					Trace.trace(TRACE_MASKT, "<-! StateTransitionSupport.fireEffector undefined effector: "+effectorName);
					throw new EffectorException("attempt to fire and undefined effector: "+effectorName);
				}
				ef = ed.instantiate();
				ef.fire(context);
			}
		}
		/**
		 * Runs the assignments in document order; the first failure stops the rest and propagates
		 * to the engine, which rolls back.
		 */
		public void fire(ContextImpl context) throws StateTransitionSupportException
		{
			if(assignments != null) {
				Iterator it = assignments.iterator();
				while(it.hasNext()) {
					Assignment a = (Assignment) it.next();
					a.fire(context);
				}
			}
		}
		public String getRuleName() {
			return ruleName;
		}
		public String toString()
		{
			return "Result:effector["+effectorName+"],rule["+ruleName+"]";
		}
	}

	/**
	 * Implemented by variables and sensors so that a value set can notify them when its values
	 * change.
	 */
	private interface ValueSetListener
	{
		public void clearValueSets();
		public void addValueSet(ValueSet vs);
		public void valueSetValuesChanged(ValueSet updatedVs);
		public List getAllowableValues();
	}

	/**
	 * Keeps the attached value sets and the union of their values; both lists stay null until a
	 * set is attached, and a null allowable list means any value is accepted.
	 */
	private static final class ValueSetListenerImpl implements ValueSetListener
	{
		private List valueSets = null;
		private List allowableVals = null;

		public void clearValueSets()
		{
			valueSets = null;
			allowableVals = null;
		}
		/**
		 * Appends the set's current values and registers as its listener; a value present in two
		 * sets simply appears twice.
		 */
		public void addValueSet(ValueSet vs)
		{
			if (valueSets == null) {
				valueSets = new ArrayList();
				allowableVals = new ArrayList();	// lazy creation for these lists - only if valuesets are specified
			}
			valueSets.add(vs);
			if (vs.getValues() != null) {
				allowableVals.addAll(vs.getValues());
			}
			vs.addListener(this);
		}

		/**
		 * Rebuilds the union from all attached sets; a set that is no longer attached is first
		 * unhooked from this listener. After clearValueSets the allowable list returns to null.
		 */
		public void valueSetValuesChanged(ValueSet updatedVs)
		{
			if (valueSets != null) {
				// If the updated ValueSet is no longer on the list, remove this listener from it,
				// then rebuild the allowable values list from the remaining value sets
				if (valueSets.contains(updatedVs) == false) {
					updatedVs.removeListener(this);
				}
				allowableVals = new ArrayList();
				Iterator it = valueSets.iterator();
				while (it.hasNext()) {
					ValueSet vs = (ValueSet) it.next();
					if (vs.getValues() != null) {
						allowableVals.addAll(vs.getValues());						
					}
				}
			} else {
				allowableVals = null;
			}
		}
		public List getAllowableValues()
		{			
			return allowableVals;
		}
	}

	/**
	 * A named, typed list of allowable values shared by reference: variables and sensors register
	 * as listeners and rebuild their allowable values whenever setValues is called.
	 */
	private class ValueSet implements Serializable
	{
		private List values = null;
		private String name = "";
		private String desc = "";
		/**
		 * Defaults to string when no type is set; parseValueSet and parseAndSetupAllowableValues
		 * always overwrite it.
		 */
		private String type = "string";
		private List listeners = null;

		public ValueSet()
		{
		}
		public List getValues()
		{
			return values;
		}
		public void resetValues()
		{
			setValues(null);			
		}
		/**
		 * The list is stored as given, not copied, so parseAndSetupAllowableValues can append to
		 * it before calling setValues again to notify listeners.
		 */
		public void setValues(List values)
		{
			this.values = values;
			if (listeners != null) {
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					ValueSetListener vsl = (ValueSetListener) it.next();
					vsl.valueSetValuesChanged(this);
				}
			}
		}
		public String getName()
		{
			return name;
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public String getDesc()
		{
			return desc;
		}
		public void setDesc(String desc)
		{
			this.desc = desc;
		}
		public void setType(String type)
		{
			this.type = type;
		}
		public String getType()
		{
			return type;
		}
		public void addListener(ValueSetListener vsl)
		{
			if (listeners == null) {
				listeners = new ArrayList();
			}
			listeners.add(vsl);
		}
		public void removeListener(ValueSetListener vsl)
		{
			if (listeners != null) {
				listeners.remove(vsl);
			}
		}
	}

	/**
	 * Sensor definition: name, description, type, and class data for ClassUtils.instantiate, plus
	 * the allowable readings collected from value sets.
	 */
	private static class SensorData extends ClassData implements ValueSetListener, Serializable {
		private String name = null;
		private String desc = null;
		private String type = null;

		/**
		 * True by default, in which case one sensor object is built on first use and reused; false
		 * builds a new one on every call. The cached object is transient, so it is rebuilt after
		 * deserialization.
		 */
		private boolean staticInstance = true;
		private transient Sensor sensor = null;
		private ValueSetListener vsl = new ValueSetListenerImpl();

		public SensorData()
		{
			// default constructor
		}
		public SensorData(String name)
		{
			setName(name);
		}

		public void clearValueSets()
		{
			vsl.clearValueSets();
		}
		public void addValueSet(ValueSet vs)
		{
			vsl.addValueSet(vs);
		}
		public void valueSetValuesChanged(ValueSet updatedVs)
		{
			vsl.valueSetValuesChanged(updatedVs);
		}
		public List getAllowableValues()
		{
			return vsl.getAllowableValues();
		}
		public void resetValues()
		{
			vsl.clearValueSets();
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public String getName()
		{
			return name;
		}
		public void setDescription(String desc)
		{
			this.desc = desc;
		}
		public String getDescription()
		{
			return desc;
		}
		public void setType(String type)
		{
			this.type = type;
		}
		public String getType()
		{
			return type;
		}
		/**
		 * Any construction failure is traced and rethrown as SensorException, which propagates out
		 * of the condition or assignment that needed the sensor.
		 */
		public Sensor instantiate() throws SensorException
		{
			if (!staticInstance || sensor == null) {
				try {
					sensor = (Sensor) ClassUtils.instantiate(this);
				} catch (Exception e) {
					Trace.trace(TRACE_MASKT, "<-! SensorData.instantiate Exception caught trying to instantiate Sensor '"+getName()+"', exception["+e+"]");
					Trace.trace(TRACE_MASKT, e);
					throw new SensorException(e);
				}
			}
			return sensor;
		}

		public void setStaticInstance(boolean staticInstance)
		{
			this.staticInstance = staticInstance;
		}
		public boolean isStaticInstance()
		{
			return this.staticInstance;
		}
	}

	/**
	 * Effector definition: name, description and class data, with the same reuse rule as
	 * SensorData.
	 */
	private static class EffectorData extends ClassData implements Serializable {
		private String name = null;
		private String desc = null;
		private String type = null;

		private boolean staticInstance = true;
		private transient Effector effector = null;

		public EffectorData()
		{
			// default constructor
		}
		public EffectorData(String name)
		{
			setName(name);
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public String getName()
		{
			return name;
		}
		public void setDescription(String desc)
		{
			this.desc = desc;
		}
		public String getDescription()
		{
			return desc;
		}
		public Effector instantiate() throws EffectorException
		{
			if (!staticInstance || effector == null) {
				try {
					effector = (Effector) ClassUtils.instantiate(this);
				} catch (Exception e) {
					Trace.trace(TRACE_MASKT, "<-! EffectorData.instantiate Exception caught trying to instantiate Effector '"+getName()+"', exception["+e+"]");
					Trace.trace(TRACE_MASKT, e);
					throw new EffectorException(e);
				}
			}
			return effector;
		}
		/**
		 * Turning reuse off also drops the cached effector, so the next instantiate builds a new
		 * one.
		 */
		public void setStaticInstance(boolean staticInstance)
		{
			if (staticInstance == false) {
				effector = null;
			}
			this.staticInstance = staticInstance;
		}
		public boolean isStaticInstance()
		{
			return this.staticInstance;
		}
	}

	/**
	 * Holds everything a parse produced, keyed by name, plus the read-only and engine-running
	 * flags that the change listener consults. An optional parent context supplies global
	 * variables.
	 */
	private static class ContextImpl implements Context
	{
		/**
		 * Public and static, so switching it changes how unset variables are reported for every
		 * context in the process.
		 */
		public static boolean VARIABLE_RESOLUTION_ENABLED = false;

		private Map rules;
		private Map variables;
		private Map valueSets;
		private Map sensorDataObjects;
		private Map effectorDataObjects;
		/**
		 * Transient and not part of PersistentData, so user data set by a caller does not survive
		 * persistence.
		 */
		private transient Map userData = null;
		private boolean readOnlyContext;
		private boolean engineIsRunning;
		private Context parentContext = null;

		public ContextImpl()
		{
			this.rules = new HashMap();
			this.variables = new HashMap();
			this.valueSets = new HashMap();
			this.sensorDataObjects = new HashMap();
			this.effectorDataObjects = new HashMap();
			this.readOnlyContext = false;
			this.engineIsRunning = false;
		}
		
		/**
		 * Shares the maps from the persistent data rather than copying them; only the variables
		 * map is new. The parent context and user data are not restored.
		 */
		public ContextImpl(PersistentData pd)
		{
			PersistentDataImpl pdi = (PersistentDataImpl) pd;
			this.rules = pdi.rules;
			this.sensorDataObjects = pdi.sensorDataObjects;
			this.effectorDataObjects = pdi.effectorDataObjects;
			this.readOnlyContext = pdi.readOnlyContext;
			this.engineIsRunning = pdi.engineIsRunning;
			this.valueSets = pdi.valueSets;
			this.variables = new HashMap();
			// variables are re-added so that each gets fresh change support and a change listener
			Iterator it = pdi.variables.values().iterator();
			while(it.hasNext()) {
				VariableImpl vi = (VariableImpl) it.next();
				vi.initChangeSupport();
				addVariable(vi.getName(), vi);
			}
		}
		/**
		 * Returns references to the live maps, so later changes to this context also show in the
		 * returned object.
		 */
		public PersistentData getPersistentData()
		{
			PersistentDataImpl pdi = new PersistentDataImpl();
			pdi.rules = rules;
			pdi.variables = variables;
			pdi.valueSets = valueSets;
			pdi.sensorDataObjects = sensorDataObjects;
			pdi.effectorDataObjects = effectorDataObjects;
			pdi.readOnlyContext = readOnlyContext;
			pdi.engineIsRunning = engineIsRunning;
			return pdi;
		}
		public static class PersistentDataImpl implements PersistentData
		{
			public Map rules;
			public Map variables;
			public Map valueSets;
			public Map sensorDataObjects;
			public Map effectorDataObjects;
			public boolean readOnlyContext;
			public boolean engineIsRunning;
			static final long serialVersionUID = -1L;
		}

		private void setParentContext(Context parentContext)
		{
			this.parentContext = parentContext;
		}
		private Context getParentContext() {
			return parentContext;
		}
		public boolean isUpgradeData()
		{
			return false;
		}
		public void setUserData(Map userData)
		{
			this.userData = userData;
		}
		public Map getUserData()
		{
			return userData;
		}
		private void addVariable(String varname, Variable _variable) {
			VariableImpl variable = (VariableImpl) _variable;
			// A new listener is installed on every add, tied to this context's flags through the
			// inner class's enclosing instance.
			variable.addChangeListener(new ChangeListener());
			variables.put(varname, variable);
		}
		private void removeVariable(String varname) {
			variables.remove(varname);
		}
		/**
		 * A local private variable is returned as is. If the name is missing locally or the local
		 * variable is global and a parent exists, the parent's result is used, kept only when it
		 * is global; so with a parent, a local global variable is returned only if the parent also
		 * resolves a global one by that name.
		 */
		public Variable getVariable(String variableName) {
			Variable v = (Variable) variables.get(variableName);
			if (v == null || v.isGlobal()) {
				if (parentContext != null) {
					v = parentContext.getVariable(variableName);
					if (v != null && !v.isGlobal()) {
						// don't use private variables of parentContext
						v = null;
					}
				}
			}
			return v;
		}
		private void addValueSet(String valueSetName, ValueSet valueSet)
		{
			valueSets.put(valueSetName, valueSet);
		}
		public ValueSet getValueSet(String valueSetName)
		{
			return (ValueSet) valueSets.get(valueSetName);
		}
		private void addRule(String ruleName, RuleImpl rule) {
			rules.put(ruleName, rule);
		}
		private void removeRule(String ruleName) {
			rules.remove(ruleName);
		}
		private Map getRules()
		{
			// An unmodifiable view, so the engine's iteration cannot change the rule map.
			return Collections.unmodifiableMap(rules);
		}
		private RuleImpl getRule(String ruleName) {
			return (RuleImpl) rules.get(ruleName);
		}
		private void addSensorData(String sensorName, SensorData sensorData) {
			sensorDataObjects.put(sensorName, sensorData);
		}
		private void removeSensorData(String sensorName) {
			sensorDataObjects.remove(sensorName);
		}
		private SensorData getSensorData(String sensorName) {
			return (SensorData) sensorDataObjects.get(sensorName);
		}
		private void addEffectorData(String effectorName, EffectorData effectorData) {
			effectorDataObjects.put(effectorName, effectorData);
		}
		private void removeEffectorData(String effectorName) {
			effectorDataObjects.remove(effectorName);
		}
		private EffectorData getEffectorData(String effectorName) {
			return (EffectorData) effectorDataObjects.get(effectorName);
		}
		private void engineRunning(boolean engineIsRunning)
		{
			this.engineIsRunning = engineIsRunning;
		}
		/**
		 * Called by the engine after a successful pass to make every current value committed.
		 */
		private void commit()
		{
			Collection vars = variables.values();
			if(vars != null) {
				Iterator it = vars.iterator();
				while(it.hasNext()) {
					VariableImpl var = (VariableImpl) it.next();
					var.commit();
				}
			}
			Collection c = rules.values();  // need to reset all rules to prepare for new evaluation loop
			if(c != null) {
				Iterator it = c.iterator();
				while(it.hasNext()) {
					RuleImpl rule = (RuleImpl) it.next();
					rule.reset();
				}
			}
		}
		/**
		 * Called by the engine on failure to restore every variable's committed value.
		 */
		private void rollback()
		{
			Collection vars = variables.values();
			if(vars != null) {
				Iterator it = vars.iterator();
				while(it.hasNext()) {
					VariableImpl var = (VariableImpl) it.next();
					var.rollback();
				}
			}
			Collection c = rules.values();
			// reset all rules on rollback, since the rollback could be initiated
			//	due to an evaluation failure in a subsequent rule
			if(c != null) {
				Iterator it = c.iterator();
				while(it.hasNext()) {
					RuleImpl rule = (RuleImpl) it.next();
					rule.reset();
				}
			}
		}
		private void setReadOnly(boolean readOnlyContext)
		{
			this.readOnlyContext = readOnlyContext;
		}
		private boolean isReadOnly()
		{
			return this.readOnlyContext;
		}
		/**
		 * Vetoes writes while the context is read-only and, during an engine pass, any second
		 * change of a variable; outside the engine it commits each accepted value straight away.
		 */
		private class ChangeListener implements VetoableChangeListener {
			public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException
			{
				if (e.getPropertyName().equals(PROPERTY_VALUE_CHANGED)) {
					VariableImpl v = (VariableImpl) e.getSource();
					String committedValue = (String) e.getOldValue();
					String newValue = v.getValue();
					String uncommittedValue = (String) e.getNewValue();
					// Sensors and effectors run with the flag set, so any write they attempt
					// through the context is refused here.
					if (ContextImpl.this.readOnlyContext) {
						Trace.trace(TRACE_MASKF, "Variable update attempted against R/O context: variable:"+v.getName());
						throw new PropertyVetoException("Variable update attempted against R/O context: variable:"+v.getName(),e);
					}
					
					if (ContextImpl.this.engineIsRunning) {
						// while the engine runs, a variable may be set only once per execution,
						// but setting it to its current value is allowed
						if ((committedValue == uncommittedValue) || (newValue == uncommittedValue)) {
							Trace.trace(TRACE_MASKF, "Variable ["+v.getName()+"] updated with value:"+newValue);
						} else {
							Trace.trace(TRACE_MASKF, "Variable ["+v.getName()+"] already set during current engine execution.  Previously set value:"+uncommittedValue+",attempted value:"+newValue);
							throw new PropertyVetoException("Variable ["+v.getName()+"] already set during current engine execution.  Previously set value:"+uncommittedValue+",attempted value:"+newValue,e);
						}
					} else {
						Trace.trace(TRACE_MASKF, "Variable ["+v.getName()+"] updated outside control of Engine - value committed:"+newValue);
						v.commit();	// can commit at this point since we are outside engine scope
					}
				}
			}
		}
	}

}
