/*
 * Connects a set of event sources to a set of sinks through a SourceSinkLinkChain, which listens
 * on each source's chain link and forwards to each sink's chain link. The constructor and start
 * build a fresh chain, stop deletes and clears it, and isStarted reports whether one is held.
 * getSources and getSinks first swap replaced members for their current objects.
 */
package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.fw.ntfy.eventchain.ChainLink;
import com.ibm.hwmca.fw.ntfy.eventchain.ChainedObject;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SourceSinkLink
extends DescriptiveObject
implements Serializable, Startable {
	static final long serialVersionUID = -4572128743356561317L;
	
	private static final String TRACE_MASKT = "XNTYLNKT";
	private static final String TRACE_MASKF = "XNTYLNKF";
	private static final String TRACE_MASKD = "XNTYLNKD";
	
	private Set _sources;
	private Set _sinks;
	/**
	 * Non-null means started. setDeleted and setReplaced delete the chain but keep this reference,
	 * so isStarted still returns true after them.
	 */
	private SourceSinkLinkChain _chainLink;
	
	SourceSinkLink() {
		super();
	}
	
	public SourceSinkLink(String name,
						  String description,
						  Set sources,
						  Set sinks) {
		super(name, description);
		
		Trace.trace(TRACE_MASKT, "-> SourceSinkLink(" + name + ")");
		
		_sources = (sources == null ? new HashSet() : sources);
		_sinks = (sinks == null ? new HashSet() : sinks);
		_chainLink = new SourceSinkLinkChain(this);
	
		Trace.trace(TRACE_MASKT, "<- SourceSinkLink");
	}
	
	public void start() throws Exception {
		Trace.trace(TRACE_MASKT, "-> start()");
		if (_chainLink != null) _chainLink.delete();
		_chainLink = new SourceSinkLinkChain(this);
		Trace.trace(TRACE_MASKT, "<- start");
	}
	
	public void stop() throws Exception {
		if (_chainLink != null) _chainLink.delete();
		_chainLink = null;
	}
	
	public boolean isStarted() {
		return _chainLink != null;
	}
	
	public void setDeleted() {
		if (_chainLink != null) _chainLink.delete();
	}
	
	public void setReplaced(ChainedObject replacement) {
		if (_chainLink != null) _chainLink.delete();
	}
	
	public Set getSources() {
		synchronized (_sources) {
			cleanup(_sources);
		}
		
		return _sources;
	}
	
	public Set getSinks() {
		synchronized (_sinks) {
			cleanup(_sinks);
		}
		
		return _sinks;
	}
	
	/**
	 * Swaps each stale member for its current object, so {A, B} where B.getCurrent() is B2 becomes
	 * {A, B2}, and a member whose current is null is dropped. Additions wait until after the loop
	 * because adding to the set while iterating would invalidate the iterator.
	 */
	private void cleanup(Set chainedObjects) {
		Iterator i = chainedObjects.iterator();
		ChainedObject object = null;
		ChainedObject current = null;
		Set additions = new HashSet();
		
		while (i.hasNext()) {
			object = (ChainedObject) i.next();
			current = object.getCurrent();
			
			if (object != current) {
				i.remove();
				
				if (current != null) {
					additions.add(current);
				}
			}
		}
		
		chainedObjects.addAll(additions);
	}
	
	public boolean isEnabled() {
		boolean active = NotificationService.getManager().isEnabled() &&
		                 super.isEnabled();
		
		Trace.trace(TRACE_MASKF, "isActive:  " + active);
		
		return active;
	}
	
	/**
	 * Joins member names with commas, for example "A,B"; a null set gives "empty" and an empty set
	 * gives "".
	 */
	private String stringFromSet(Set set) {
		if (set == null) return "empty";
		
		StringBuffer out = new StringBuffer();
		Iterator items = set.iterator();
		
		while (items.hasNext()) {
			out.append(((DescriptiveObject) items.next()).getName());
			
			if (items.hasNext()) {
				out.append(",");
			}
		}
		
		return out.toString();
	}
	
	public StringBuffer parms() {
		StringBuffer buff = super.parms();
		
		buff.append(", sources=");
		buff.append(stringFromSet(_sources));
		buff.append(", sinks=");
		buff.append(stringFromSet(_sinks));
		
		return buff;
	}
	
	public ChainLink getChainLink() {
		return new SourceSinkLinkChain(this);
	}
}
