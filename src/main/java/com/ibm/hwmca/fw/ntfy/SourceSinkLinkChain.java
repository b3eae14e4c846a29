/*
 * Event-chain node for a SourceSinkLink: on construction it subscribes itself to every source's
 * chain link and subscribes every sink's chain link to itself, so events flow from sources through
 * this node to sinks. delete tears down the recorded source links and every listener link before
 * deleting itself, and setDeleted and setReplaced both delete.
 */
package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.fw.ntfy.eventchain.ChainLink;
import com.ibm.hwmca.fw.ntfy.eventchain.ChainedObject;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SourceSinkLinkChain
extends ChainLink
implements Serializable {
	static final long serialVersionUID = 3971829682393506100L;
	
	private static final String TRACE_MASKT = "XNTYSSCT";
	private static final String TRACE_MASKF = "XNTYSSCF";
	private static final String TRACE_MASKD = "XNTYSSCD";
	
	/**
	 * Source chain links this node listens to, kept so delete can reach them.
	 */
	List _sourceLinks = new ArrayList();
	
	SourceSinkLinkChain() {
		super();
	}
	
	public SourceSinkLinkChain(SourceSinkLink link) {
		super(link);

		Trace.trace(TRACE_MASKT, "-> SourceSinkLinkChain(" + link + ")");
		
		 // getSources swaps replaced members for their current objects first, so the chain
		 // attaches to current sources.
		 Iterator i = link.getSources().iterator();
		 
		 ChainedObject source = null;
		 ChainLink sourceLink = null;
		
		 while (i.hasNext()) {
		 	source = (ChainedObject) i.next();
			
			sourceLink = source.getChainLink();
			sourceLink.addEventListener(this);
			
			_sourceLinks.add(sourceLink);
			
			Trace.trace(TRACE_MASKF, "SourceSinkLinkChain:  now listening to source " + source);
		 }
		 
		 Iterator j = link.getSinks().iterator();
		 
		 ChainedObject sink = null;
		 
		 while (j.hasNext()) {
		 	sink = (ChainedObject) j.next();
		 	
			addEventListener(sink.getChainLink());
			
		 	Trace.trace(TRACE_MASKF, "SourceSinkLinkChain:  added sink listener " + sink);
		 }
		 
		 Trace.trace(TRACE_MASKT, "<- SourceSinkLinkChain");
	}
	
	public void setReplaced(ChainedObject replacement) {
		delete();
	}
	
	public void setDeleted() {
		delete();
	}
	
	public void delete() {
		Iterator i = _sourceLinks.iterator();
		ChainLink link = null;
		
		while (i.hasNext()) {
			link = (ChainLink) i.next();
			link.delete();
		}
		
		i = getListeners().iterator();
		link = null;
		
		while (i.hasNext()) {
			link = (ChainLink) i.next();
			link.delete();
		}
		
		// Base deletion runs last, after the upstream source links and downstream listener links
		// are deleted.
		super.delete();
	}

}
