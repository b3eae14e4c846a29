package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A role with a name, a parent and access tables. m_rsrctbl maps a subsystem to its resources;
 * m_tsktbl maps the trimmed "subsystem|resource" to its task vector.
 */
public class AcaRole
{
/////////////////////////////////////////////////////
//		 Class Variables	 		   //
/////////////////////////////////////////////////////
private String	m_name;
private String	m_description;
private String	m_parent;
private String	m_tstamp;

// key=subsystem; value=vector of resources
private Hashtable	m_rsrctbl;

// key=subsystem|resource; 
// value=vector of task properties per the subsystem/resource
private Hashtable	m_tsktbl;


/////////////////////////////////////////////////////
//		Constructor            		   //
/////////////////////////////////////////////////////
public AcaRole(String name, String parent)
{
	m_name = name;
	m_parent = parent;
	m_tstamp = null;
	m_description = null;

	m_rsrctbl= new Hashtable();
	m_tsktbl = new Hashtable();
}

/////////////////////////////////////////////////////
//		Setter/Getter Methods		   //
/////////////////////////////////////////////////////
protected	void setTimeStamp(String str){ m_tstamp = str; }

protected	void setDescription(String str){ m_description = str; }

/**
 * Get parent role name.
 * 
 * @return String of parent role name
 */
public	String getParent(){ return m_parent; }

/**
 * Get role name.
 * 
 * @return String of role name
 */
public	String getName(){ return m_name; }

/**
 * Get role description.
* 
 * @return String of role description
 */
public	String getDescription() { return m_description; }

/////////////////////////////////////////////////////
//		Public Methods			   //
/////////////////////////////////////////////////////

/** 
 * Set subsystem of resource for the role. 
 * @param subsys String subsystem name
 * @param rsrc String resource type name (not included wildcard version)
 * @param tasks Vector list of tasks e.g. READ, LIST, etc..
 * @return  0 if it is fine, error code otherwise 
 */
public int setSubsystem(String subsys, String rsrc, Vector tasks)
{

	// Returns 17 for an empty subsystem and 15 for an empty resource. Nothing is stored in either
	// case.
	if ((subsys == null) || (subsys.length() <= 0))
		return(17);

	if ((rsrc == null) || (rsrc.length() <= 0))
		return(15);
	
	// A null task list is stored as empty, so isValidTask answers false for it.
	if (tasks == null)  tasks = new Vector(0);

	Vector rsrcvt = (Vector)m_rsrctbl.get(subsys.trim());
	if (rsrcvt == null) rsrcvt = new Vector(1);
	// There is no duplicate check. Adding the same pair twice lists the resource twice, while its
	// task entry is replaced.
	rsrcvt.add(rsrc.trim());
	m_rsrctbl.put(subsys.trim(), rsrcvt);

	String rsrcId = subsys.trim()+"|"+rsrc.trim();
	// The caller's vector itself is stored, so later changes to it change the role.
	m_tsktbl.put(rsrcId, tasks);
	return(0);
}

/** 
 * Indicate if role has authority for the specific type
 * permission for subsystem: resource(resourceType)
 *
 * @param subsys String associated subsystem
 * @param rsrc String associated resourceType
 * @param task String of access type e.g. READ, 
 *  CREATE, ALL, etc...
 *
 * @return true or false based on validity  of the access
 * 	to the give type of resource (or resource family).
 * 
 */
public boolean isValidTask(String subsys, String rsrc, String task)
{
	Vector taskvt = getResourceProperty(subsys, rsrc);
	// Tasks match exactly and case-sensitively, through equals.
	if ((taskvt == null) || (taskvt.size() == 0)) return false;
	return(taskvt.contains(task));
}

/** 
 * Get the access list for the resource type (rsrc) 
 * that is associated with subsystem (subsys).
 * @param subsys String subsystem name
 * @param rsrc String of resource name (without wildcard extension)
 * @return a vector of task strings or null.
 */
public Vector getResourceProperty(String subsys, String rsrc) 
{
	// The key form matches setSubsystem: "sys" and " res " look up "sys|res".
	if ((subsys == null) || (rsrc == null)) return null;
	String rsrcId = subsys.trim()+"|"+rsrc.trim();
	return((Vector)m_tsktbl.get(rsrcId));
}

/** 
 * Get the access list for the resource (rsrc) 
 * that is associated with its subsystem within the current role.
 *
 * @param rsrc String of resource name (without wildcard extension)
 * @return a vector of task strings or null.
 *
 */
public Vector getResourceProperty(String rsrc) 
{

	// An unknown resource gives "", so the lookup is for "|rsrc", which normally finds nothing.
	String subsys = getSubsystem(rsrc);
	Vector vt = getResourceProperty(subsys, rsrc);
	return(vt);
}

/**
 * The method gets the resource sets per the subsystem. 
 *
 * @param subsys String subsystem name
 * 
 * @return a vector of resource name (name without 
 *	wildcard e.g. Vardisk)
 */
public Vector getResources(String subsys)
{
	// Returns null for an unknown subsystem; a null argument throws.
	return((Vector)m_rsrctbl.get(subsys.trim()));
}

/**
 * The method gets the resource sets for the role: 
 *
 * The method gets resources (without extension) sets 
 * regardless of subsystem. The current role (i.e. object)
 * is the only one to look at. 
 *
 * @return a vector of resources name
 */
public Vector getResources()
{
	// The loop pairs the two enumerations by position, so they must walk the table in the same
	// order.
	Enumeration en_rsrc = m_rsrctbl.elements();
	Enumeration en_keys = m_rsrctbl.keys();
	String subsys;
	Vector vtrsrc;

	// A resource under several subsystems appears once per subsystem.
	Vector retvt = new Vector();
	while (en_keys.hasMoreElements()){
		subsys= (String)(en_keys.nextElement()); 
		vtrsrc = (Vector)en_rsrc.nextElement();	
		if (vtrsrc.size() > 0)  
			retvt.addAll(vtrsrc);
		}

	return(retvt);
}

/**
 * The method gets the subsystem for a resource (rsrcType)
 * if it is one of the allowed resources for the current role.
 *
 * @param rsrcType name of the resource
 * @return subsystem as string (empty string if no allowed resource
 * 	exists in the role). 
 */
public String getSubsystem(String rsrcType)
{
	// Returns the first subsystem found. If a resource sits in several subsystems, the one
	// returned depends on table order. The match is exact and untrimmed.
	if ((rsrcType == null) || (rsrcType.length() <= 0)) return("");

 	Enumeration en_rsrc = m_rsrctbl.elements();
	Enumeration en_keys = m_rsrctbl.keys();
	String subsys;
	Vector vtrsrc;

	while (en_keys.hasMoreElements()){
		subsys = (String)(en_keys.nextElement()); 
		vtrsrc = (Vector)en_rsrc.nextElement();	
		if (vtrsrc.contains(rsrcType)) return(subsys);
		}
	return("");
}

/**
 * The method gets the subsystem(s) for the role: 
 *
 * @return a vector containing distinct subsystem names
 */
public Vector getSubsystem()
{
	if (m_rsrctbl.size() == 0) return (new Vector(0));
	Vector vt = new Vector();
	Enumeration en_keys = m_rsrctbl.keys();
	while (en_keys.hasMoreElements()) 
		vt.add((String)(en_keys.nextElement()));
	vt.trimToSize();
	return(vt);
}


/**
 * The method gets the subsystem property for a subsystem. 
 *
 * @param subsys String subsystem name.
 * @return a Hashtable object containing the access lists 
 *  (i.e vector) per resource type (rsrcType). The rsrcType
 *  is the key and the associated vector is the value. 
 *
 */
public Hashtable getSubsystemProperty(String subsys) 
{
	Hashtable tbl = new Hashtable();
	// A null subsystem throws NullPointerException here.
	Vector vtrsrc = (Vector)m_rsrctbl.get(subsys.trim());
	if (vtrsrc == null) return(tbl);
	for (int i =0; i < vtrsrc.size(); i++) {
		Vector tasks = getResourceProperty(subsys, (String)vtrsrc.get(i));
		// A resource listed twice collapses to one key.
		tbl.put(vtrsrc.get(i), tasks);
		}
	return(tbl);
}

/** 
 * Do dump of object content (similar to getDump) to the trace.
 */
public void dump() 
{
	String dumpStr = getDump();
	AcaTrace.SHOW(dumpStr);
}

/**
 * Get data dump of the role object.
 * @return String containing dumped data
 */
public String getDump() 
{
	StringBuffer sb = new StringBuffer("");

        sb.append("************** Content of Role "+m_name+" ***********");
	sb.append("Parent: "+m_parent+"\n");
	sb.append("Subsystem(s):");
	Enumeration en_rsrc = m_rsrctbl.elements();
	Enumeration en_keys = m_rsrctbl.keys();
	Vector vtrsrc;
	String subsys;
	while (en_keys.hasMoreElements()){
		subsys = (String)(en_keys.nextElement()); 
		vtrsrc = (Vector)en_rsrc.nextElement();	
		sb.append("\n  "+subsys);
		Vector tasks;
		String rsrcId;
		for (int i =0; i<vtrsrc.size(); i++){
			rsrcId = subsys+"|"+vtrsrc.get(i);
			tasks = (Vector)m_tsktbl.get(rsrcId);
			sb.append("\n     "+vtrsrc.get(i)+": \t");
			for (int j =0; j<tasks.size(); j++)
				sb.append(tasks.get(j)+" + ");
			}
		}

	return(sb.toString());
       }


}
