package com.ibm.hwmca.fw.pa.system;

import com.ibm.hwmca.base.pa.ar.XMLHelper;
import com.ibm.hwmca.fw.XMLEncodeable;
import com.ibm.hwmca.fw.domain.DomainIdentifier;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistenceException;
import com.ibm.hwmca.fw.persist.PersistenceManager;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.UUIDFactory;
import com.ibm.hwmca.fw.util.XMLEncodeableArrayList;
import com.ibm.hwmca.xfw.pa.system.RemotePartitionSystem;

import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A persistable Multi-Partition aware System. In particular,
 * it holds a machine's mtms.
 */
public class PASystem
		implements
		Serializable,
		Persistable,
		XMLEncodeable,
		MOWrapper
{
	// Trace masks
	private static final String TRACE_MASKT = "XPAPSYST";
	private static final String TRACE_MASKF = "XPAPSYSF";
	private static final String TRACE_MASKD = "XPAPSYSD";
	
	// Instance Variables - Persisted
	public PASystemPersistentData psPD = null;

    /////////////////////////////////////////////////////////////////////////////
    // CONSTRUCTORS AND INITS
    /////////////////////////////////////////////////////////////////////////////

	/**
	 * Construct a default object - for when a list is de-serialized.
	 */
	public PASystem()
	{
		// Every instance gets a fresh random uniqueKey. The PersistentData constructor then
		// replaces it with the persisted one.
		Trace.trace(TRACE_MASKD, "--> ctor");
		//This object holds property data that must be persisted.
		initPersistentData();
		
		/*
		 * The unique key will be used to generate unique id's for Problem 
		 * objects which will use the PASystem for system information.
		 */
		
		psPD.uniqueKey = UUIDFactory.generate().toString();
		
		Trace.trace(TRACE_MASKD, "uniqueKey="+psPD.uniqueKey);
		Trace.trace(TRACE_MASKD, "<-- ctor");
	}	
	
	/**
	 * Constructor which takes mtms-type info.
	 */
	public PASystem(String machineType, String machineModel, String machineSerial)
	{
		// this() creates psPD, which the setters below need to write into.
		this();
		setMachineType(machineType);
		setMachineModel(machineModel);
		setMachineSerial(machineSerial);
		// systemName is fixed here from the MTMS, so later changes to type, model or serial do not
		// update it. ("ab", "cd", "1234") gives "ab-cd/1234".
		setSystemName(getMTMS());
		Trace.trace(TRACE_MASKD, "toString="+toString());
	}
	
    /**
     * Constructor that takes a persisted behavior
     * @param pd the persisted data (i.e., the other side)
     * @throws PersistenceException
     */
    public PASystem( PersistentData pd )
    	throws PersistenceException
    {
    	// pd must be a PASystemPersistentData or the casts throw ClassCastException. systemName is
    	// first computed from the MTMS, then replaced by the one stored in pd.
    	this(((PASystemPersistentData)pd).machineType, 
    			((PASystemPersistentData)pd).machineModel, 
				((PASystemPersistentData)pd).machineSerial);
    	Trace.trace(TRACE_MASKD, "<-> ctor: rebuilding "+getClass().getName()+
    			" from PersistentData (sysName="+getSystemName()+")");
    	
    	// 1. Persisted md
    	psPD.uniqueKey = ((PASystemPersistentData)pd).uniqueKey;
    	setSystemName(((PASystemPersistentData)pd).systemName);
		// moid may be null, in which case getMO() returns null.
		setMOID(((PASystemPersistentData)pd).moid);

		setDomainId(
				new DomainIdentifier(((PASystemPersistentData)pd).domainId));
		// The list object is shared with pd, not copied, so adding an address here also changes
		// pd.ipAddrList.
		psPD.ipAddrList = ((PASystemPersistentData)pd).ipAddrList;
		
		Trace.trace(TRACE_MASKD, "Rebuilt PASystem [");
		Trace.trace(TRACE_MASKD, "uniqueKey="+getUniqueKey());
		Trace.trace(TRACE_MASKD, "machineType="+getMachineType());
		Trace.trace(TRACE_MASKD, "machineModel="+getMachineModel());
		Trace.trace(TRACE_MASKD, "machineSerial="+getMachineSerial());
		Trace.trace(TRACE_MASKD, "systemName="+getSystemName());
		Trace.trace(TRACE_MASKD, "domainId="+getDomainId().getDID());
		Trace.trace(TRACE_MASKD, "]");
    }

    /////////////////////////////////////////////////////////////////////////////
    // INSTANCE METHODS
    /////////////////////////////////////////////////////////////////////////////
    
    // Persisted behavior methods
    private void initPersistentData()
	{
		psPD = new PASystemPersistentData();
	}
    
	/**
	 * Implementation of getPersistentData in the Persistable interface
	 * @return psPD the persistent data for this type of problem
	 */
	public PersistentData getPersistentData()
	{
		// Returns the live object, so changes made through it change this system.
		return this.psPD;
	}

	/**
	 * Implementation of isUpgradeData in the Persistable interface
	 * @return true if the base class needs to be upgraded
	 */
	public boolean isUpgradeData()
	{
		return false;
	}
    
    // Getters/setters
    public String getUniqueKey()
	{
		return psPD.uniqueKey;
	}

    public String getMachineType()
	{
		return psPD.machineType;
	}
    public void setMachineType(String machineType)
	{
		psPD.machineType = machineType;
	}
	
    public String getMachineModel()
	{
		return psPD.machineModel;
	}
    public void setMachineModel(String machineModel)
	{
		psPD.machineModel = machineModel;
	}
    
    public String getMachineSerial()
	{
		return psPD.machineSerial;
	}
    public void setMachineSerial(String machineSerial)
	{
		psPD.machineSerial = machineSerial;
	}
	
    /**
     * @return Machine type/model/serial of the machine.
     */
    public String getMTMS()
    {
    	StringBuffer returnSB = new StringBuffer();
    	// "".equals(null) is false, so a null type is still appended as "null-". With type "" and
    	// model "cd", serial "1234" gives "cd/1234". The serial is always appended.
    	if(!"".equals(getMachineType()))
    	{
    		returnSB.append(getMachineType()).append("-");
    	}
    	if(!"".equals(getMachineModel()))
    	{
    		returnSB.append(getMachineModel()).append("/");
    	}
    	returnSB.append(getMachineSerial());
    	
    	
       	return returnSB.toString();
    }
    
    /**
     * Extract the machine type from the MTMS string.
     * @param mtms String The mtms string in the format 'type-model/serial'
     * @return String The machine type extracted from the MTMS.
     */
    public static String extractMachineType(String mtms)
    {
    	// The first '-' splits the text, so the type must not contain one. "ab-cd/1234" gives
    	// "ab". Without a '-', indexOf returns -1 and substring throws
    	// StringIndexOutOfBoundsException, as it does for getMTMS output with an empty type.
    	return mtms.substring(0, mtms.indexOf("-"));
    }
    
    /**
     * Extract the machine model from the MTMS string.
     * @param mtms String The mtms string in the format 'type-model/serial'
     * @return String The machine model extracted from the MTMS.
     */
    public static String extractMachineModel(String mtms)
    {
    	// "ab-cd/1234" gives "cd". Both '-' and '/' must be present with '-' first, otherwise
    	// substring throws.
    	return mtms.substring(mtms.indexOf("-")+1, mtms.indexOf("/"));
    }
    
    /**
     * Extract the machine serial from the MTMS string.
     * @param mtms String The mtms string in the format 'type-model/serial'
     * @return String The machine serial extracted from the MTMS.
     */
    public static String extractMachineSerial(String mtms)
    {
    	// "ab-cd/1234" gives "1234". Without a '/', indexOf is -1, so the whole string is
    	// returned.
    	return mtms.substring(mtms.indexOf("/")+1);
    }

    /**
	 * A name identifying the system.  The mtms constructor sets it to the
	 * MTMS of the PASystem.
	 * @return Name of the system.
	 */
	public String getSystemName()
	{
		return psPD.systemName;
	}
	
	public void setSystemName(String systemName)
	{
		psPD.systemName = systemName;
	}

	/**
	 * Having this method allows for easy boilerplate trace.
	 * @param trace The trace to display.
	 * @return trace from the system.
	 */
	protected String getSystemTrace(String trace)
	{
		return "["+getSystemName()+"] "+trace;
	}
	
	/**
	 * Implementation of the MOWrapper interface.
	 */
	public void setMOID(ObjectId moid)
	{
		psPD.moid = moid;
	}
	
	/**
	 * Implementation of the MOWrapper interface.
	 */
	public ManagedObject getMO()
	{
		// With no moid there is nothing to look up.
		if(psPD.moid == null)
		{
			return null;
		}
		
		ManagedObject mo = null;
		// Any lookup failure is traced and swallowed, so callers see null both for "no moid" and
		// for "lookup failed".
		try
		{
			mo = (ManagedObject)ManagedObjectManager.getManagedObjectManager().get(psPD.moid);
		}
		catch(Exception e)
		{
			Trace.trace(TRACE_MASKD, 
				"Unable to obtain ManagedObject ["+psPD.moid+"]");
			Trace.trace(TRACE_MASKD, e);
		}
				
		return mo;
	}

	/**
	 * Implementation of the MOWrapper interface.
	 */
	public String getMOSystemName()
	{
		ManagedObject mo = getMO();
		if(mo == null)
		{
			return null;
		}
		
		// The name comes from the managed object's UI title, not from psPD.systemName, and a fresh
		// lookup happens on every call.
		return mo.getUIInfo().getTitle();
	}
	
	/**
	 * Method which defines and returns the DID which is associated with this 
	 * topology.
	 * 
	 * @return The DID which is associated with this topology.
	 */
	public DomainIdentifier getDomainId()
	{
		// A new instance is built on each call, so changing it does not change this system. Use
		// setDomainId instead.
		return new DomainIdentifier(psPD.domainId);
	}
	
	/**
	 * Set the DID for this purpose.
	 * @param id The DID to associate with this device.
	 */
	public void setDomainId(DomainIdentifier id)
	{
		// id must not be null.
		psPD.domainId = id.getDID();
	}
	
	public void addIPAddr(String ipAddr)
	{
		// There is no duplicate or null check.
		this.psPD.ipAddrList.add(ipAddr);
	}
	
	public XMLEncodeableArrayList getIPAddrList()
	{
		return psPD.ipAddrList;
	}

    /////////////////////////////////////////////////////////////////////////////
    // OBJECT methods
    /////////////////////////////////////////////////////////////////////////////

	/**
	 * equals method
	 */
	public boolean equals(Object o)
	{
		// Plain PASystems compare by systemName and also equal an ObjectId that matches their
		// moid. If either side is a RemotePartitionSystem, the names and the exact runtime class
		// must both match.
		if(!(this instanceof RemotePartitionSystem) && !(o instanceof RemotePartitionSystem))
		{
			if(o instanceof PASystem)
			{
				return getSystemName().equals(((PASystem)o).getSystemName());
			}
			else if ( o instanceof ObjectId )
			{
				if(psPD.moid == null)
				{
					return false;
				}
				return psPD.moid.equals((ObjectId)o);
			}
			else
			{
				return false;
			}

		}
		else
		{
			return o instanceof PASystem &&
					getSystemName().equals(((PASystem)o).getSystemName()) && 
					getClass().getName().equals(o.getClass().getName());
		}
	}	

	/**
	 * hashCode method
	 */
	public int hashCode()
	{
		// Hashes only systemName, matching the name comparisons in equals. A null name hashes to
		// 0.
		if(getSystemName()!= null)
		{
			return getSystemName().hashCode();
		}
		return 0;
	}
	
	/**
	 * ToString method - returns the system name
	 */
	public String toString()
	{
		return getSystemName();
		
	}

    /////////////////////////////////////////////////////////////////////////////
    // XMLEncodeable methods
    /////////////////////////////////////////////////////////////////////////////

	public void toXML(StringBuffer sb)
	{
		 StringBuffer probBuffer = new StringBuffer();
		 XMLHelper.outToXML(this, probBuffer, this.getClass());
		 sb.append(probBuffer.toString());
	}

	public void fromXML(Node node)
	{
		XMLHelper.rebuildObject(this, node);
	}

    /////////////////////////////////////////////////////////////////////////////
    // INNER classes - PersistentData
    /////////////////////////////////////////////////////////////////////////////

    /**
     * <code>PASystemPersistentData</code> is the principally persisted part of the PASystem
     * class.  It implements the <code>PersistentData</code> interface.
     */
	public static class PASystemPersistentData 
		implements PersistentData, XMLEncodeable
	{
		/**
		 * A fixed serialVersionUID keeps serialized data readable after compatible class changes.
		 */
		private static final long serialVersionUID =2821825685557377724L;
		
		// Instance Variables - persisted
		public String         uniqueKey    = "";
		public ObjectId       moid         = null;
		public String         machineType  = "";
		public String         machineModel = "";
		public String         machineSerial= "";
		public String         systemName   = "";
		public String         domainId     = "";
		public XMLEncodeableArrayList ipAddrList = new XMLEncodeableArrayList();
	
		// Constructors/inits
		public PASystemPersistentData() 
		{
		}

		public void toXML(StringBuffer sb)
		{
			sb.append("<PersistentData class=\"")
			  .append(getClass().getName())
			  .append("\"");
			// A null moid is written as the literal text "null", which fromXML reads back as no
			// moid.
			if(moid == null)
			{
				sb.append(" moid=\"null\"");
			}
			else
			{
				sb.append(" moid=\""+XMLHelper.convertQuote(moid.toString())+"\"");
			}
			sb.append(" machineType=\""+XMLHelper.convertQuote(machineType)+"\"")
			  .append(" machineModel=\""+XMLHelper.convertQuote(machineModel)+"\"")
			  .append(" machineSerial=\""+XMLHelper.convertQuote(machineSerial)+"\"")
			  .append(" systemName=\""+XMLHelper.convertQuote(systemName)+"\"")
			  .append(" domainId=\""+XMLHelper.convertQuote(domainId)+"\"")
			  .append("/>");
			// The address list is written after the self-closing PersistentData element. fromXML
			// expects "PersistentData" and "list" as children of the same parent node.
			ipAddrList.toXML(sb);
			
		}
		
		
		/* (non-Javadoc)
		 * @see com.ibm.hwmca.fw.XMLEncodeable#fromXML(org.w3c.dom.Node)
		 */
		public void fromXML(Node node)
		{
			Trace.trace(TRACE_MASKD, "--> PASystemPersistentData.fromXML");
			// Missing elements are only traced, and the fields keep their defaults.
			boolean foundPD = false;
			boolean foundIAL = false;
			NodeList childNodes = node.getChildNodes();
			for(int i=0; i<childNodes.getLength(); i++)
			{
				Node childNode = childNodes.item(i);
				if(childNode.getNodeName().equals("PersistentData"))
				{
					foundPD = true;
					String moidString = (XMLHelper.getAttributeValue(
							childNode, "moid"));
					// An absent attribute or the text "null" leaves moid as it was.
					if(moidString != null && !moidString.equals("null"))
					{
						moid = new ObjectId(XMLHelper.unconvertQuote(moidString));
					}
					
					// Each value is unescaped with unconvertQuote, matching the convertQuote
					// applied in toXML.
					machineType = XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(
							childNode, "machineType"));
					machineModel = XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(
							childNode, "machineModel"));
					machineSerial = XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(
							childNode, "machineSerial"));
					systemName = XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(
							childNode, "systemName"));
					domainId = XMLHelper.unconvertQuote(XMLHelper.getAttributeValue(
							childNode, "domainId"));
				}
				else if(childNode.getNodeName().equals("list"))
				{
					foundIAL = true;
					ipAddrList.fromXML(childNode);
				}
				else
				{
					// Any other child, including whitespace "#text" nodes, is traced and skipped.
					Trace.trace(TRACE_MASKT, 
					"unknown node for PASystemPersistentData ("+
						childNode.getNodeName()+"). " +
					"  Ignored");				   
				}
			}
			if(foundPD == false)
			{
				Trace.trace(TRACE_MASKT, 
				"necessary 'PersistentData' node not found");
			}
			if(foundIAL == false)
			{
				Trace.trace(TRACE_MASKT, 
				" necessary 'list' node not found");
			}
			Trace.trace(TRACE_MASKD, "<-- PASystemPersistentData.fromXML");

		}
	}
	
	// TEST MAIN
	public static void main(String[] args)
	{
		// The tool reports through the trace: records go to pasystem.out in the current folder.
		Trace.setDefaultOutput("pasystem.out");
		// Round-trip check. A system is written and rebuilt through XML, through PersistentData
		// and through the PersistenceManager, and each result is traced. An exception is also
		// traced.
		try
		{
			PASystem pas = new PASystem("ab", "cd", "1234");
			pas.addIPAddr("addr1");
			pas.addIPAddr("addr2");
			pas.addIPAddr("addr3");
			pas.addIPAddr("addr4");
			StringBuffer sb = new StringBuffer();
			XMLHelper.outToXML(pas, sb, pas.getClass());
			
			String pasXML = sb.toString();
			Trace.trace(TRACE_MASKD, "******\nout>>"+pasXML); 
			Trace.trace(TRACE_MASKD, "<<out\n******");
			
			PASystem rbPas = (PASystem)XMLHelper.rebuildObject(pasXML, "*");
			
			sb = new StringBuffer();
			XMLHelper.outToXML(rbPas, sb, rbPas.getClass());
			
			String rbXML = sb.toString(); 
			Trace.trace(TRACE_MASKD, "******\nrebuilt>>"+rbXML); 
			Trace.trace(TRACE_MASKD, "<<rebuilt\n******");
			
			Trace.trace(TRACE_MASKD, "pasXML=rbXML?"+pasXML.equals(rbXML));
				
			PASystem persPas = 
				new PASystem(pas.getPersistentData());
			// equals compares systemName only, so true does not mean every field survived.
			Trace.trace(TRACE_MASKD, "pas=rb?"+pas.equals(rbPas));
			Trace.trace(TRACE_MASKD, "pas=pers?"+pas.equals(persPas));
			
			Object pasCF = PersistenceManager.getPersistenceManager().
					objectToContainedForm(pas);
			PASystem persPas2 = (PASystem)
					PersistenceManager.getPersistenceManager().
					containedFormToObject(pasCF);
			Trace.trace(TRACE_MASKD, "pas=pers2?"+pas.equals(persPas2));
		}
		catch(Exception e)
		{
			Trace.trace(TRACE_MASKD, e);
		}
	}
}
