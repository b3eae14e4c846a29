/*
 * Bridges WCL form validation to panel-model validators and a formatter. validate() asks the
 * outermost PanelModel's trigger manager which component caused the submit; for a cancel component
 * it flags the WclEventProxyManager instead of validating. Otherwise the value is parsed by the
 * formatter, converted to propertyType, or passed raw, then run through each validator in order. A
 * ValidationException becomes a message for every registered consumer unless the node is disabled
 * or read-only; the message id is remembered so clearErrors() can withdraw it on a later success
 * or a new failure.
 */
package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataValidator;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.servlet.pmod.impl.nodes.Node;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.servlet.pmod.util.ObjectFormatter;
import com.ibm.hwmca.fw.util.StringUtils;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.wcl.components.message.IMessageConsumer;
import com.ibm.ps.wcl.components.message.IMessageProducer;
import com.ibm.ps.wcl.components.message.MessageInfo;
import com.ibm.ps.wcl.core.TriggerContext;
import com.ibm.ps.wcl.core.WComponent;
import com.ibm.ps.wcl.core.form.IValidator;
import com.ibm.ps.wcl.core.form.WTimeChooser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * <p>
 * IValidator implementation that glues the WCL validation onto the pm validators and formatter.
 * Validation errors are reported as messages to the registered message consumers.  Validation is
 * skipped when the triggering component is a 'CANCEL' component.
 * </p>
 */
public class WclGlueValidator implements IValidator, IMessageProducer {
	private static final String TRACE_MASKF = "XPMWGLVF";
	/**
	 * Run in insertion order by runValidators(); when empty, only the formatter's parse() is
	 * checked.
	 */
	private List validators = new ArrayList(); 
	/**
	 * When set, validators receive parse(newValue) instead of the raw value, and a
	 * ValidationException from parse() is reported like a validator failure.
	 */
	private PmDataFormatter formatter = null;
	/**
	 * when there is no formatter, we will attempt to use this Class object to do format conversions
	 * using the standard formatter facility.
	 */
	private Class propertyType = null;
	/**
	 * Stored and returned only; validation does not use it.
	 */
	private String objectScopeId = null;
	/**
	 * Null when built from a PanelModel; otherwise it supplies the PanelModel and decides whether
	 * a failure is ignored as disabled or read-only.
	 */
	private Node node = null;
	private PanelModel panelModel = null;
	/**
	 * A HashSet, so a consumer added twice is notified once, and notification order is not
	 * defined.
	 */
	private Set consumerList = new HashSet();
	/**
	 * Id of the message currently posted to the consumers, or null when none is posted;
	 * clearErrors() removes messages by this id.
	 */
	private String lastErrorMessageId = null;
	/**
	 * sets the PanelModel explicitly, for use when no node is available.
	 */
	public WclGlueValidator(PanelModel panelModel) {
		this.panelModel = panelModel;
	}
	/**
	 * Leaves panelModel null; getPanelModel() resolves it from the node on first use.
	 */
	public WclGlueValidator(Node node, String objectScopeId) {
		this.objectScopeId = objectScopeId;
		this.node = node;
	}
	/**
	 * Caches the node's PanelModel on first call; returns null when neither a PanelModel nor a
	 * node was given.
	 */
	private PanelModel getPanelModel() {
		if (panelModel == null) {
			if (null != node) {
				panelModel = node.getPanelModel();
			}
		}
		return panelModel;
	}
	public String getObjectScopeId() {
		return objectScopeId;
	}
	public void setFormatter(PmDataFormatter formatter) {
		this.formatter = formatter;
	}
	/**
	 * Returns the live list, so callers' changes alter later validation.
	 */
	public List getValidators() {
		return validators;
	}
	public void addValidator(PmDataValidator pmDataValidator) {
		validators.add(pmDataValidator);
	}
	public PmDataFormatter getFormatter() {
		return formatter;
	}
	public void setPropertyType(Class propertyType) {
		this.propertyType = propertyType;
	}
	/**
	 * called at time of validate but may throw runtime exceptions!
	 */
	public boolean validate(TriggerContext tc, WComponent comp, Object newValue) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("WclGlueValidator.validate() entry (").append(this).append(")").toString());
		Trace.trace(TRACE_MASKF, new StringBuffer().append("comp= ").append(comp).toString());
		// Without an explicit PanelModel, the trigger manager is reached through the outermost
		// PanelModel above the node's document root, not the node's own PanelModel.
		PanelModel pm = this.panelModel == null?
			this.node.getDocumentRoot().getPanelModel().getImplAccess().getOuterMostPanelModel():
			this.panelModel;
		// we'll skip if the triggering component is a cancel component.
		WComponent causeComponent = pm.getImplAccess().getPanelModelTaskPortal().getContentManager().getWclFacade().getTriggerManager().getTargetComponent(tc);
		Trace.trace(TRACE_MASKF, new StringBuffer().append("[xyz]causing component is: ").append(causeComponent).toString());
		// A cancel trigger skips the formatter and all validators and always returns true.
		if (!pm.getImplAccess().isAWclCancelComponent(causeComponent)) {
			try {
				if (!validators.isEmpty()) {
					Trace.trace(TRACE_MASKF, "Validator(s) exists");
					// A formatter takes precedence over propertyType conversion.
					if (null != formatter) {
						Trace.trace(TRACE_MASKF, "Formatter exists so we'll call parse() prior to validator(s)");
						runValidators(tc, comp, formatter.parse(newValue));
					} else if (null != propertyType) {
						Trace.trace(TRACE_MASKF, "No formatter exists so we'll implicitly convert and pass result to validator(s)");
						try {
							// If propertyType has no standard conversion, the raw value is
							// validated instead of failing.
							runValidators(tc, comp, ObjectFormatter.convert(newValue, propertyType));
						} catch (NoStandardFormatterException e) {
							Trace.trace(TRACE_MASKF, "No standard conversion available, so we'll just call validator(s) with the raw data.");
							runValidators(tc, comp, newValue);
						}
					} else {
						Trace.trace(TRACE_MASKF, "No formatter exists and we couldn't determine property type, so we'll just pass the raw data to the real validator(s).");
						runValidators(tc, comp, newValue);
					}
				} else if (null != formatter) {
					Trace.trace(TRACE_MASKF, "No validators exists but a formatter exists, we'll just call parse() on it.");
					// The parse result is discarded; only whether parse() throws matters here.
					formatter.parse(newValue);
				} else {
					Trace.trace(TRACE_MASKF, "WARNING No validators, no formatters... unexpected this is.");
				}
			} catch (ValidationException e) {
				Trace.trace(TRACE_MASKF, new StringBuffer().append("ValidationException caught.  \n\tMessage is: ").append(e.getMessage()).append("\n\tCause is: ").append(e.getCause()).toString());
				// validation failures of disabled or readonly nodes are ignored.
				if (null != node && node.isEnableEnabled() && !node.isEnabled()) {
					// panel component is not enabled so skip this validation
					clearErrors();
					Trace.trace(TRACE_MASKF, new StringBuffer().append("WclGlueValidator.validate() returns true (").append(this).append(") (node !enabled)").toString());
					return true;
				} else if (null != node && node.isReadonlyEnabled() && node.isReadonly()){
					clearErrors();
					Trace.trace(TRACE_MASKF, new StringBuffer().append("WclGlueValidator.validate() returns true (").append(this).append(") (node was readonly)").toString());
					return true;
				}
				// otherwise we report the validation failure.
				handleValidationException(e);
				Trace.trace(TRACE_MASKF, new StringBuffer().append("WclGlueValidator.validate() returns false (").append(this).append(") (ValidationException)").toString());
				return false;
			}
		} else {
			Trace.trace(TRACE_MASKF, "WclGlueValidator.validate() source component is a 'CANCEL' initiator, abandoning validation.");
			// Uses the PanelModel's own proxy manager, so its postTriggerManager() skips
			// non-action events for it and for every manager sharing its event control.
			getPanelModel().getImplAccess().getWclEventProxyManager().setCancelEvent(true);
			// we want to synthetically fire the WTimeChooser's cancel event.  This is handled by the WclEventProxyManager
			if (comp instanceof WTimeChooser) {
				// Fires with the data from setCancelCommandEventData(); if none was set, the proxy
				// manager only traces.
				getPanelModel().getImplAccess().getWclEventProxyManager().fireSyntheticTimeChooserCancelEvent(tc);
			}
		}
		Trace.trace(TRACE_MASKF, new StringBuffer().append("WclGlueValidator.validate() returns true (").append(this).append(")").toString());
		// A passing value withdraws the message from an earlier failed submit.
		clearErrors();
		return true;
	}
	public void clearErrors() {
		Trace.trace(TRACE_MASKF, "WclGlueValidator.clearErrors()");
		// Does nothing when no message is recorded; resetting to null makes repeated calls no-ops.
		if (null != lastErrorMessageId) {
			Iterator iterator = consumerList.iterator();
			IMessageConsumer consumer = null;
			{
				while (iterator.hasNext()) {
					consumer = (IMessageConsumer) iterator.next();
					consumer.removeMessage(lastErrorMessageId);
				}
			}
			lastErrorMessageId = null;
		}
	}
	public void handleValidationException(Exception e) {
		Trace.trace(TRACE_MASKF, new StringBuffer().append("WclGlueValidator.handleValidationException(").append(e).append(")").toString());
		// Ensures at most one message from this validator is posted at a time.
		clearErrors();
		// With message text, consumers get its key, bundle, msg id and substitution data;
		// otherwise the exception's own message text.
		if (e instanceof ValidationException && ((ValidationException)e).getMessageText() != null) {
			Trace.trace(TRACE_MASKF, "messageText != null");
			Iterator iterator = consumerList.iterator();
			IMessageConsumer consumer = null;
			{
				while (iterator.hasNext()) {
					consumer = (IMessageConsumer) iterator.next();
					consumer.addMessage(new MessageInfo(
						Locale.getDefault(),
						((ValidationException)e).getMessageText().getKey(),
						((ValidationException)e).getMessageText().getResourceBundleName(),
						((ValidationException)e).getMessageText().getMsgId(),
						1,
						0,
						((ValidationException)e).getMessageText().getSubstitutionData(),
						null,
						false
					));
				}
			}
			// Recorded even with no consumers, so a later clearErrors() walks the set harmlessly.
			lastErrorMessageId = ((ValidationException)e).getMessageText().getMsgId();
		} else {
			Trace.trace(TRACE_MASKF, "messageText == null");
			Iterator iterator = consumerList.iterator();
			IMessageConsumer consumer = null;
			{
				while (iterator.hasNext()) {
					consumer = (IMessageConsumer) iterator.next();
					consumer.addMessage(new MessageInfo(
						Locale.getDefault(),
						// the exception's message is shown itself.
						e.getMessage(),
						null,
						"", // no message id exists for this case
						1,
						0,
						null,
						null,
						true
					));
					// Set inside the loop, so the id is recorded only when at least one consumer
					// received the message.
					lastErrorMessageId = "";
				}
			}
		}
	}
	/**
	 * Each validator is given this trigger context and component before validate(); the first
	 * ValidationException stops the remaining validators.
	 */
	private void runValidators(TriggerContext tc, WComponent comp, Object formattedObject) throws ValidationException {
		Trace.trace(TRACE_MASKF, "Running validators.");
		// the trigger context and component are set on every run since a validator may be shared.
		Iterator iterator = validators.iterator();
		PmDataValidator validator = null;
		{
			while (iterator.hasNext()) {
				validator = (PmDataValidator) iterator.next();
				validator.setTriggerContext(tc);
				validator.setComponent(comp);
				validator.validate(formattedObject);
			}
		}
	}
	/**
	 * registers a consumer for the validation messages.
	 */
	public void addConsumer(IMessageConsumer consumer) {
		Trace.trace(TRACE_MASKF, StringUtils.getThreadLocalStringBuffer()
			.append("addConsumer(")
			.append(consumer == null? "null": consumer.getClass().getName())
			.append(")")
		);
		// Null consumers are ignored.
		if (null != consumer) {
			consumerList.add(consumer);
		}
	}
	public void removeConsumer(IMessageConsumer consumer) {
		Trace.trace(TRACE_MASKF, StringUtils.getThreadLocalStringBuffer()
			.append("removeConsumer(")
			.append(consumer == null? "null": consumer.getClass().getName())
			.append(")")
		);
		// Removing an unregistered consumer is a no-op; a message already posted to the removed
		// consumer is not withdrawn by later clearErrors() calls.
		consumerList.remove(consumer);
	}
}
