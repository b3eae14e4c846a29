/*
 * Binds a date chooser tag to a named bean property. parseComplete reads hmc:property and puts the
 * standard form attribute child first. registerWclObjects checks that the property exists, adds a
 * property-change listener child on selectedDate, maps the panel model's object scope id to this
 * node in wclScope and adds a strict date validator. Just before serialization, preSerializeAction
 * turns the bean value into a Date and copies it into wcl:selectedDate and into the live
 * WDateChooser if one is found.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.PreSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.util.DateFormatter;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.core.form.WDateChooser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class Wcl_WDateChooserNode extends Wcl_CommonFunctionsNode implements PreSerializeAction {

	public static final String TRACE_MASK = "XPMNWDCT";

	public Wcl_WDateChooserNode(
		Node parent,
		String schema,
		String tagname,
		Properties attrs) {

		super(parent, schema, tagname, attrs);

	}

	public void parseComplete(ParseCompleteVisitor parseCompleteVisitor) {
		property = fetchAttribute("hmc", "property", true);
		Wcl_WFormNode.addStandardFormElementAttributes(this);

	}

	public void visit(Visitor v) throws PanelModelException {
		v.visit(this);
	}

	public boolean isReadonlyEnabled() {
		return true;
	}

	public boolean isReadonly() {
		// After registration the live WDateChooser, looked up by wcl:objectScopeId, decides the
		// answer; before that, any attribute value other than exactly "false", including a missing
		// attribute, counts as read-only.
		if (wclObjectsRegistered) {
			WDateChooser wdc =
				(WDateChooser) wclScope.getAttribute(fetchAttribute("wcl", "objectScopeId", true));
			return wdc.isReadOnly();
		} else
			return !("false".equals(fetchAttribute("wcl", "isReadOnly", false)));
	}

	public void setReadonly(boolean val) {
		// The attribute is updated every time so the serialized markup matches; the live chooser
		// is only touched once WCL objects exist.
		setAttribute("wcl", "isReadOnly", "wcl:isReadOnly", val ? "true" : "false");

		if (wclObjectsRegistered) {
			WDateChooser wdc =
			                 (WDateChooser) wclScope.getAttribute(fetchAttribute("wcl", "objectScopeId", true));
			wdc.setReadOnly(val);
		}

	}

	public void adjustAttributes() {
		super.adjustAttributes();
		// hmc:property is only needed by this node, so it is dropped after the superclass adjusts
		// attributes and never reaches the tag output.
		attributes.remove("hmc:property");
	}

	public void registerWclObjects(WclEventProxyManager proxy) throws PanelModelException {
		super.registerWclObjects(proxy);

		verifyNamedBeanPropertyExists(property);

		fetchAttribute("wcl", "selectedDate", false);	// user override.. invoke this now to keep it from being counted as an error

		String osid = getDocumentRoot().getPanelModel().getImplAccess().getObjectScopeId();

		// The listener child watches the chooser's selectedDate property and is tied to the same
		// object scope id that is mapped to this node just below.
		Node propChild = new Wcl_PropertyChangeListenerNode(osid);
		propChild.setAttribute("wcl", "property", "selectedDate");
		addChild(propChild);
		wclScope.setAttribute(osid, this);

		Properties valAttribs = new Properties();
		valAttribs.setProperty("className",
		                       "com.ibm.hwmca.fw.servlet.pmod.impl.nodes.validators.StrictDateValidator");
		valAttribs.setProperty("validatorId", Hmc_ValidatorNode.getValidatorId());

		addValidatorNode(new Hmc_ValidatorImplNode(this,
		                                           "hmc",
		                                           "CustomValidatorImpl",
		                                           valAttribs));

	}

	/**
	 * Lazily caches the Class for java.util.Date on the first preSerializeAction; a concurrent
	 * first call at worst looks the class up twice.
	 */
	static Class dateClass = null;
	public boolean preSerializeAction() {
		Object propertyValue = fetchNamedBeanProperty(property, false);

		Date date;
		try {
			// If the converter cannot handle the bean value's type, the catch leaves date null, so
			// neither the attribute nor the live chooser is changed.
			date = (Date) DateFormatter.convert(propertyValue, (dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass));
		} catch (NoStandardFormatterException nsfe) {
			Trace.trace(TRACE_MASK, "WTextEntryNode.preSerializeAction() no formatter and unable to implicitly format, using empty string for property.");
			date = null;
		}

		if (date != null) {
			// Month and day are zero-padded, so the third month and fifth day render as 03 and 05
			// between the year and dashes.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			setAttribute("wcl", "selectedDate", formatter.format(date));
			if (wclScope != null) {
				// This lookup uses the objectScopeId field, not the wcl:objectScopeId attribute; a
				// missing chooser is skipped.
				WDateChooser wdc = (WDateChooser) wclScope.getAttribute(objectScopeId);
				if (wdc != null)
					wdc.setSelectedDate(date);
			}
		}

		return false; // no more actions.. 
	}

	private static Class classForName(String className) {
		try {
			// A failed lookup is rethrown as an Error rather than a checked exception, so callers
			// need no handling.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage()); //not much else to do, this would be a really bug
		}
	}

}
