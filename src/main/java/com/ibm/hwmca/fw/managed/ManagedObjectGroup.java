package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * ManagedObjectGroup models a set of ManagedObjects.
 *
 */
public class ManagedObjectGroup
	extends Group
	implements StatusQuery, PropertyChangeListener {
		
	/**
	 * These hold the values last reported for the two derived properties. Each recompute fires
	 * with them as the old value and then replaces them.
	 */
	private boolean lastIsStatusAcceptable;
	private boolean lastIsAttentionsExist;
	private static Class permittedChildren[] = {
			ManagedObject.class,
			ManagedObjectGroup.class };
		
	/**
	 * Log information for this class
	 */
	private static final FrameworkClassLogInfo logInfo =
		new FrameworkClassLogInfo(
			(byte)0x55,
			"ManagdObjGrp");
		
	private static final String TRACE_MASKT = "XFRMMOGT";
	private static final String TRACE_MASKF = "XFRMMOGF";
	private static final String TRACE_MASKD = "XFRMMOGD";
	
	/**
	 * Constructor.
	 */
	public ManagedObjectGroup(String name, UIInfo uiInfo)
	{
		super(name);
		// Traces only when the instance is exactly this class, not a subclass. The Class object is
		// looked up once and cached in a static field.
		if (getClass().equals(managedObjectGroupClass == null ? (managedObjectGroupClass = loadClass("com.ibm.hwmca.fw.managed.ManagedObjectGroup")) : managedObjectGroupClass)) {
			Trace.trace(TRACE_MASKT,
						new StringBuffer("<> ManagedObjectGroup(name=").
							append(name).
							append(")").toString());
		}
		this.uiInfo = uiInfo;
		setPermittedChildren(permittedChildren);
		// A new group has no children yet. These match what isStatusAcceptable and
		// isAttentionsExist return for an empty group.
		lastIsStatusAcceptable = true;
		lastIsAttentionsExist = false;
		// register for children property changes:
		addPropertyChangeListener("Children", this);
		// register for StatusAcceptable property changes:
		addPropertyChangeListener(
			ManagedObjectGroupProperties.STATUS_ACCEPTABLE_PROPERTY,
			this, 1);
		// register for AttentionsExist property changes:
		addPropertyChangeListener(
			ManagedObjectGroupProperties.ATTENTIONS_EXIST_PROPERTY,
			this, 1);
	}
	
	/**
	 * Constructor.
	 */
	public ManagedObjectGroup(PersistentData data, String persistKey)
	{
		super(data, persistKey);
		if (getClass().equals(managedObjectGroupClass == null ? (managedObjectGroupClass = loadClass("com.ibm.hwmca.fw.managed.ManagedObjectGroup")) : managedObjectGroupClass)) {
			Trace.trace(TRACE_MASKT,
						new StringBuffer("<> ManagedObjectGroup(data=").
							append(data).
							append(", persistKey=").
							append(persistKey).
							append(")").toString());
		}
		setPermittedChildren(permittedChildren);
		// StatusAcceptable is a derived property.
		lastIsStatusAcceptable = isStatusAcceptable();
		// AttentionsExist is a derived property:
		lastIsAttentionsExist = isAttentionsExist();
		// register for children property changes:
		addPropertyChangeListener(
			"Children",
			this, 1);
		// register for StatusAcceptable property changes:
		addPropertyChangeListener(
			ManagedObjectGroupProperties.STATUS_ACCEPTABLE_PROPERTY,
			this, 1);
		// register for AttentionsExist property changes:
		addPropertyChangeListener(
			ManagedObjectGroupProperties.ATTENTIONS_EXIST_PROPERTY,
			this, 1);
	}
	
	/**
	 * Determine if the contents of the group represent an acceptable status.
	 * @return true if all objects in the group represents an acceptable status.
	 * @see ManagedObjectProperties#STATUS_ACCEPTABLE_PROPERTY
	 */
	public boolean isStatusAcceptable()
	{
		// An empty group, or one whose children all lack a value, is acceptable. The loop stops at
		// the first false. For example, children true, null, false give false.
		boolean result = true;
		Collection children = getChildren();
		Iterator iter = children.iterator();
		
		while (result && iter.hasNext()) {
			Boolean b = (Boolean) HwmcaObject.mom.getProperty((ObjectId) iter.next(), ManagedObjectProperties.STATUS_ACCEPTABLE_PROPERTY);
			
			// children without a value do not change the result
			if (b != null) {
				result &= b.booleanValue();
			}			
		}
		
		Trace.trace(TRACE_MASKF,
					new StringBuffer("<> isStatusAcceptable(this=").
						append(this).
						append(" returns ").
						append(result).
						append(")").toString());
		return result;
	}
	
	/**
	 * Determine if the contents of the group represent an attention condition.
	 * @return true if any object in the group represents an attention condition.
	 * @see ManagedObjectProperties#ATTENTIONS_EXIST_PROPERTY
	 */
	public boolean isAttentionsExist()
	{
		// An empty group, or one whose children all lack a value, has no attentions. The loop
		// stops at the first true.
		boolean result = false;
		Collection children = getChildren();
		Iterator iter = children.iterator();
		while (!result && iter.hasNext()) {
			
			Boolean b = (Boolean) HwmcaObject.mom.getProperty((ObjectId) iter.next(), ManagedObjectProperties.ATTENTIONS_EXIST_PROPERTY);
			
			// children without a value do not change the result
			if (b != null) {
				result |= b.booleanValue();
			}
		}
		Trace.trace(TRACE_MASKF,
					new StringBuffer("<> hasAttentions(this=").
						append(this).
						append(" returns ").
						append(result).
						append(")").toString());
		return result;
	}
	
	/**
	 * Listen for PropertyChange events pertaining to a ManagedObjectGroup's children.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		Trace.trace(TRACE_MASKF,
					new StringBuffer("-> propertyChange(propertyName=").
						append(evt.getPropertyName()).
						append(",this=").
						append(this).
						append(")").toString());
		Trace.trace(TRACE_MASKD, new StringBuffer("source=").append(evt.getSource()).toString());
		
		// The superclass handles the event first; the derived properties are recomputed only
		// afterwards.
		super.propertyChange(evt);		
		
		try {
			// recompute the derived properties only when the event concerns
			// this group's children
			synchronized (getPropertyChangeMonitor()) {
				boolean fire = false;
				
				// Events from the manager carry arrays of added (new value) and removed (old
				// value) ids. They count only if one of those ids is a current child of this
				// group.
				if (evt.getSource().equals(HwmcaObject.mom.getObjectId())) {
					
					ObjectId added[] = (ObjectId[]) evt.getNewValue();
					ObjectId removed[] = (ObjectId[]) evt.getOldValue();
					List myChildren = getChildren();
					Iterator childrenIter = myChildren.iterator();
					while (childrenIter.hasNext() && !fire) {
						
						ObjectId child = (ObjectId) childrenIter.next();
						if (added != null) {
							for (int i = 0; i < added.length && !fire; ++i) {
								if (added[i].equals(child)) {
									fire = true;
								}
							}
						}
						if (removed != null) {
							for (int i = 0; i < removed.length && !fire; ++i) {
								if (removed[i].equals(child)) {
									fire = true;
								}
							}
						}
					}
				} else {
					// A status or attention change from another object, or a change to this
					// group's own Children, triggers a recompute.
					if (evt.getSource() != getObjectId() &&
						(evt.getPropertyName().equals(
								ManagedObjectProperties.STATUS_ACCEPTABLE_PROPERTY)
							||
						 evt.getPropertyName().equals(
							 	ManagedObjectProperties.ATTENTIONS_EXIST_PROPERTY)))
					{
						fire = true;
					} else if (evt.getPropertyName().equals("Children")) {
						fire = true;
					}
				}
				
				// Both properties are always recomputed together. Each stored last value is
				// updated right after firing, so the next event compares against what was last
				// reported.
				if (fire) {
					boolean newStatusAcceptable = isStatusAcceptable();
					// propagate a change in the StatusAcceptable property of one child:
					firePropertyChange(
						ManagedObjectProperties.STATUS_ACCEPTABLE_PROPERTY,
						lastIsStatusAcceptable, newStatusAcceptable);
					lastIsStatusAcceptable = newStatusAcceptable;
						
					boolean newAttentionsExist = isAttentionsExist();
					// propagate a change in the AttentionsExist property of one child:
					firePropertyChange(
						ManagedObjectProperties.ATTENTIONS_EXIST_PROPERTY,
						lastIsAttentionsExist, newAttentionsExist);
					lastIsAttentionsExist = newAttentionsExist;
				}
			}
		} catch (Exception e) {
			// The exception is logged and not rethrown, so the event source's dispatch goes on and
			// the exit trace still runs.
			new FrameworkLog(
				logInfo,
				ManagedErrorIds.MOG_PROP_CHANGE_ERR,
				e).log();
		}
		Trace.trace(TRACE_MASKF, new StringBuffer("<- propertyChange(this=").append(this).append(")").toString());
	}
	
	static Class managedObjectGroupClass;
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can sit
	 * inside an expression.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
