package com.ibm.hwmca.fw.pa.problem.history;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * The ServiceHistory class holds all history events for a given problem.  The
 *  events are kept as HistoryEntry objects in an ArrayList, and are persisted.
 */
public class ServiceHistory 
	implements PersistentData, XMLEncodeable
{

	// Instance variables.
	/** A list of history entries. */
	private List history = new ArrayList();

	// INSTANCE METHODS
	// GETTER AND SETTERS
	/**
	 * Get the history for this record.
	 * @return An unmodifiable list of the history for this record.
	 */
	public List getHistory()
	{
		// Callers get a read-only view, so additions must go through addHistory.
		return Collections.unmodifiableList(history);
	}
	
	/**
	 * Add a history entry to the list of history.
	 * @param entry The history entry to add.
	 */
	public void addHistory(HistoryEntry entry)
	{
		// There is no null or duplicate check. Entries keep insertion order, not the newest-first
		// order HistoryEntry defines.
		history.add(entry);
	}
	

	////////// XMLEncodable Interface methods ///////////////
	/**
	 * Generate XML for this ServiceHistory object into the given buffer.
	 * @param sb The buffer the XML is appended to.
	 */
	public void toXML(StringBuffer sb)
	{
		sb.append(XMLHelper.createTag(this, "service-history"));
		
		Iterator iterator = history.iterator();
		
		// Every entry must be XMLEncodeable, otherwise the cast throws ClassCastException. A null
		// entry throws NullPointerException.
		while (iterator.hasNext())
		{
   		    ((XMLEncodeable)iterator.next()).toXML(sb);
		}
		
		sb.append("</service-history>");
	}
	
	/**
	 * Accept the XML as a DOM node and add the history entries it holds.
	 * @param elem The XML Node which represents persisted data.
	 */
	public void fromXML(Node elem)
	{
		XMLHelper.getWorkSection(elem, "service-history");
		
		// Entries are appended to the existing ones rather than replacing them, so reading twice
		// into one object duplicates the history.
		this.history.addAll(XMLHelper.getServiceHistoryValues(elem));
	}
}
