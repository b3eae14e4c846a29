package com.ibm.hwmca.fw.pa.problem.history;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.util.Date;

import org.w3c.dom.Node;

/**
 * An event code paired with the time it was recorded. compareTo sorts entries newest first.
 */
public class HistoryEntry implements PersistentData, Comparable,
		XMLEncodeable
{
	// A unique id for serialization
	private static final long serialVersionUID = 1;
	
	// Instance variables.
	/** The history 'code' which represents an important event in the 
	 *  history of the problem. */
	private int history;
	/** The time when the history was added to the problem. */
	private Date date;
	
	// Constructors and inits
	public HistoryEntry()
	{
		;
	}
	
	public HistoryEntry(int history)
	{
		// The entry is stamped with the current time.
		this.setHistory(history);
	}

	// Instance Methods
	// XMLEncodeable methods.
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.XMLEncodeable#toXML(java.lang.StringBuffer)
	 */
	public void toXML(StringBuffer sb)
	{
		StringBuffer histSB = new StringBuffer();
		
		// date must be set first. The no-arg constructor leaves it null, so this throws
		// NullPointerException until setHistory or fromXML runs. The date is written as
		// Date.toString() text.
		histSB.append("<history-entry class=\"").append(this.getClass()
			  .getName())
			  .append("\""
			  .concat(" value=\"")
			  .concat(Integer.toString(this.history))
			  .concat("\" date=\"")
			  .concat(this.date.toString())
			  .concat("\"/>"));
		
		sb.append(histSB.toString());
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.XMLEncodeable#fromXML(org.w3c.dom.Node)
	 */
	public void fromXML(Node node)
	{
		node = XMLHelper.getWorkSection(node, "history-entry");
		
		// setHistory stamps the current time, and the next statement overwrites it with the
		// persisted date. Swapping them would lose the stored date.
		this.setHistory(Integer.parseInt(
				XMLHelper.getAttributeValue(node, "value")) );
		this.date = XMLHelper.convertToDate(
				XMLHelper.getAttributeValue(node, "date") );
	}
	
	// Comparison (newest entries first)
	public int compareTo(Object o)
	{
		if(!(o instanceof HistoryEntry))
		{
			    throw new ClassCastException("All entries must be " +
			    		"HistoryEntry's in this list");
		}
		
		HistoryEntry that = (HistoryEntry)o;
		
		// that minus this, so a later date sorts first. For example, this at 1000 and that at 5000
		// gives 1. Reducing the long to its sign avoids int overflow. A null date on either side
		// throws NullPointerException.
		long diff = that.date.getTime() - date.getTime();
		return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
	}
	
	// Getters & Setters
	public Date getDate()
	{
		return date;
	}
	
	public int getHistory()
	{
		return history;
	}
	
	/**
	 * Set the history, using new Date() to set the internal date variable.
	 * @param history The history code to add to the problem's history.
	 */
	public void setHistory(int history)
	{
		this.setHistory(history, new Date());
	}
	
	/**
	 * Set the history, manually setting the internal date with the provided
	 *  date.
	 * @param history The history code to add to the problem's history.
	 * @param date The date of this history event.
	 */
	public void setHistory(int history, Date date)
	{
		this.history = history;
		this.date = date;
	}
}
