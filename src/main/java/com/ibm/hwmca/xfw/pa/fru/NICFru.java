/*
 * Adds an IP address string to the common FRU. It replaces the fixed five-attribute XML form with
 * XMLHelper's generic serialization of the object.
 */
package com.ibm.hwmca.xfw.pa.fru;

import com.ibm.hwmca.base.pa.ar.XMLHelper;

import org.w3c.dom.Node;

public class NICFru extends CommonPaFru
{
	private String _ipAddr = "";
	
	private static final long serialVersionUID = 1L;

	/**
	 * The first six values go to the base constructor, so the location becomes the first list
	 * entry, and then the address is stored.
	 */
	public NICFru(String name, String location, String partNumber, String serialNumber, String percent, String ECLevel, String IPAddr)
	{
		super(name, location, partNumber, serialNumber, percent, ECLevel);
		_ipAddr = IPAddr;
	}
	
	public NICFru() 
	{
		super();
	}
    
    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.XMLEncodeable#toXML(java.lang.StringBuffer)
     */
    public void toXML(StringBuffer sb)
    {
        StringBuffer buffer = new StringBuffer();
        
        // Passes this.getClass(), so a subclass is written by its own runtime class.
        XMLHelper.outToXML(this, buffer, this.getClass());
        
        sb.append(buffer.toString());
    }

    /* (non-Javadoc)
     * @see com.ibm.hwmca.fw.XMLEncodeable#fromXML(org.w3c.dom.Node)
     */
    public void fromXML(Node fruNode)
    {
        // Restores fields through XMLHelper.rebuildObject instead of reading the five base
        // attributes.
        XMLHelper.rebuildObject(this, fruNode);
    }

    public String getIPAddr()
	{
		return _ipAddr;
	}
	
	public void setIPAddr(String IPAddr)
	{
		_ipAddr = IPAddr;
	}
}
