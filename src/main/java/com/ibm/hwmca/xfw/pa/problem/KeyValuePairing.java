package com.ibm.hwmca.xfw.pa.problem;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.persist.PersistentData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * This class represents a key-value pairing entry.
 */
public class KeyValuePairing implements PersistentData, XMLEncodeable
{
    /**
     * The Map that of key-value pairings
     */
    private Map data = new HashMap();

    /**
     * Each entry is written as either a class-tagged key element or a name-attributed empty key,
     * followed by a value element carrying the value's class. Names and plain values are appended
     * unescaped. A null value throws NullPointerException. Order follows HashMap iteration.
     */
    public void toXML(StringBuffer sb) {
		sb.append(XMLHelper.createTag(this,"key-value-pairings"));
		//go through all the keys and write the info
		Iterator iterator = data.keySet().iterator();
		while(iterator.hasNext())
		{
			Object key = iterator.next();
			Object val = data.get(key);
			//if the object is an XML encodable, just call to it
			if(key instanceof XMLEncodeable)
			{
				sb.append("<key class=\"" + key.getClass().getName() + "\">");
				((XMLEncodeable)key).toXML(sb);
				sb.append("</key><value class=\"" + val.getClass().getName() + "\">");
			}
			else
			{
				//this is a straight up value object, just build it using the tag
				sb.append("<key name=\"".concat(key.toString()).concat("\"/>").concat("<value class=\"" + val.getClass().getName() + "\">"));	
			}
			if(val instanceof XMLEncodeable)
			{
				((XMLEncodeable)val).toXML(sb);
			}
			else
			{
				sb.append(val.toString());
			}
			sb.append("</value>");
		}
		sb.append("</key-value-pairings>");
    }
    
    /**
     * Entries are added to this instance. For a name-keyed key, the value is read from the next
     * sibling node.
     */
    public void fromXML(Node node)
	{
		KeyValuePairing baseKVP = null;
		
		//first, get the base keyvaluepairings start
		if ( (node.hasAttributes()) && (com.ibm.hwmca.base.pa.ar.XMLHelper.getAttributeValue(node,"class") != null) ) {
			try 
			{
				//this is the objects own class, need to rebuild it and call through
				Class tempClass = Class.forName(com.ibm.hwmca.base.pa.ar.XMLHelper.getAttributeValue(node,"class").substring(1), false, KeyValuePairing.class.getClassLoader());
				if (KeyValuePairing.class.isAssignableFrom(tempClass)) {
					baseKVP = (KeyValuePairing)tempClass.newInstance();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		} else {
			baseKVP = new KeyValuePairing();
		}
		
		Node kvp = com.ibm.hwmca.base.pa.ar.XMLHelper.getWorkSection(node,"key-value-pairings");
		// now, we have the base node for the key-value pairings section, walk
		// through all the keys and reincarnate the objects/values
		for(int i=0; i< kvp.getChildNodes().getLength(); i++)
		{
			//get the keys/values from the node
			if(kvp.getChildNodes().item(i).getNodeName().equals("key"))
			{
				String keyName = null;
				Object vObject = null;
				//this is nodename, it has the attribute
				if((kvp.getChildNodes().item(i).hasAttributes()) && (com.ibm.hwmca.base.pa.ar.XMLHelper.getAttributeValue(kvp.getChildNodes().item(i),"name") != null))
				{
					keyName = com.ibm.hwmca.base.pa.ar.XMLHelper.getAttributeValue(kvp.getChildNodes().item(i),"name");
					//this is the String Value, get the value of the next child
					vObject = this.getValueObject(kvp.getChildNodes().item(i+1));
					// add rejects a null or non-Serializable value with IllegalArgumentException.
					// This happens whenever getValueObject finds no class attribute.
					this.add(keyName,vObject);
				} 
				else 
				{
					//no name attribute - only class attribute, this is an embedded object
					//build key and get value!!
					Object keyObject = null;
					try 
					{
						Class keyClass = Class.forName( com.ibm.hwmca.base.pa.ar.XMLHelper.getAttributeValue(kvp.getChildNodes().item(i),"class"), false, KeyValuePairing.class.getClassLoader());
	 					//dont need to assign after the fromXML as the object is reference, its not duplicated
						keyObject = null;
						if (XMLEncodeable.class.isAssignableFrom(keyClass)) {
							keyObject = keyClass.newInstance();
						}
						if (keyObject instanceof XMLEncodeable) {
							XMLEncodeable myXML = (XMLEncodeable) keyObject;
							myXML.fromXML(kvp.getChildNodes().item(i));
						} else {
							keyObject = com.ibm.hwmca.base.pa.ar.XMLHelper.getRealValue(kvp.getChildNodes().item(i));
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					//we now have the Java class rebuilt from XML, get the value accompanying it
					vObject = this.getValueObject(kvp.getChildNodes().item(i+1));

					this.add(keyObject, vObject);
				}
				//skip past the value node as well
				i=i+1;
			}
		}
	}

	/**
	 * Returns null when the node has no class attribute. A class that fails to load, or is not
	 * XMLEncodeable, falls back to the raw node value.
	 */
	private Object getValueObject(Node valueNode) 
	{
		Object vObject = null;
		if ((valueNode.hasAttributes()) && (com.ibm.hwmca.base.pa.ar.XMLHelper.getAttributeValue(valueNode,"class") != null)) 
		{

			try 
			{
				Class vClass = Class.forName(com.ibm.hwmca.base.pa.ar.XMLHelper.getAttributeValue(valueNode,"class"), false, KeyValuePairing.class.getClassLoader());
				if (XMLEncodeable.class.isAssignableFrom(vClass)) {
					vObject = vClass.newInstance();
				}
			}
			catch(Exception e)
			{
				
			}
			//determine if this needs to be re-XMLable'd or a straight up value
			if(vObject instanceof XMLEncodeable)
			{
				XMLEncodeable vToAdd = (XMLEncodeable)vObject;
				vToAdd.fromXML(valueNode);
				vObject = vToAdd;
			} 
			else 
			{
				//not XML encodable, use the raw value
				vObject = com.ibm.hwmca.base.pa.ar.XMLHelper.getRealValue(valueNode);
			}
		}
		return vObject;
	}
    
	/**
	 * Adds the key and its associated value to the key-value pairings.
	 * 
	 * This method makes sure that only persistable objects are allowed.
	 * 
	 * @param key PersistentData
	 * @param instance PersistentData
	 * @return the object associated with that key
	 */
	public synchronized Object add (Object key, Object instance)
	{
		// The check is for Serializable only. A null key or value fails it. On success, returns
		// the previous value for the key, or null.
		if ( (key instanceof Serializable) && (instance instanceof Serializable) ) {
		    return data.put( key, instance );
		} else {
		    throw new IllegalArgumentException("The KeyValuePairing object requires arguments that implement PersistentData");
		}
	}
	
	/**
	 * Returns a key-value pairing object
	 * 
	 * @param key the key to search for
	 * @return the value associated with that key
	 */
	public synchronized Object get (Object key)
	{
		return data.get(key);
	}
	
	/**
	 * Removes (deletes) a key-pairing object
	 * 
	 * @param key key-value pairing entry to delete
	 * @return returns the deleted object
	 */
	public synchronized Object remove (Object key)
	{
	    return data.remove(key);
	}
		
	/**
	 * @return an iterator that spins through all the keys
	 */
	public synchronized Iterator keyIterator()
	{
		// This is the live key set, not a copy. Callers iterating it while another thread calls
		// add or remove can get ConcurrentModificationException.
		return data.keySet().iterator();
	}
}
