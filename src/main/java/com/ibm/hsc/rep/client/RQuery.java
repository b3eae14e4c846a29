package com.ibm.hsc.rep.client;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A request to the repository server. The factory methods make the five kinds; the answer's
 * value (RResult.getRetVal) is a Vector of RClientObjectId, a Vector of RClientObject, one
 * RClientObject, one property value, or a Vector of the associated RClientObject.
 */
public class RQuery implements Serializable {

	public static final int MATCHED_IDS = 0;
	public static final int MATCHED_OBJS = 1;
	public static final int GET_OBJ = 2;
	public static final int GET_PROP = 3;
	public static final int ASSOCIATORS = 4;

	private static final String[] TYPE_NAMES = {
		"MatchedIds", "MatchedObjs", "GetObj", "GetProp", "Associators" };

	private int m_type;
	private String m_nameSpace;
	private String m_className;
	private RClientObjectId m_oid;
	private String m_propName;
	private Hashtable m_props = new Hashtable();

	private RQuery(int type, String nameSpace) {
		m_type = type;
		m_nameSpace = nameSpace;
	}

	/** Ids of the class's objects whose properties equal those added with addProp. */
	public static RQuery newQueryMatchedIds(String nameSpace, String className) {
		RQuery q = new RQuery(MATCHED_IDS, nameSpace);
		q.m_className = className;
		return q;
	}

	/** The class's objects whose properties equal those added with addProp. */
	public static RQuery newQueryMatchedObjs(String nameSpace, String className) {
		RQuery q = new RQuery(MATCHED_OBJS, nameSpace);
		q.m_className = className;
		return q;
	}

	public static RQuery newQueryGetObj(String nameSpace, RClientObjectId oid) {
		RQuery q = new RQuery(GET_OBJ, nameSpace);
		q.m_oid = oid;
		return q;
	}

	public static RQuery newQueryGetProp(String nameSpace, RClientObjectId oid, String propName) {
		RQuery q = new RQuery(GET_PROP, nameSpace);
		q.m_oid = oid;
		q.m_propName = propName;
		return q;
	}

	/** The objects associated with oid through the association class. */
	public static RQuery newQueryAssociators(String nameSpace, String assoName, RClientObjectId oid) {
		RQuery q = new RQuery(ASSOCIATORS, nameSpace);
		q.m_className = assoName;
		q.m_oid = oid;
		return q;
	}

	public void addProp(String name, Object value) {
		m_props.put(name, value);
	}

	public int getType() { return m_type; }

	public String getNameSpace() { return m_nameSpace; }

	public String getClassName() { return m_className; }

	public RClientObjectId getObjectId() { return m_oid; }

	public String getPropName() { return m_propName; }

	public Hashtable getProps() { return m_props; }

	public String toString() {
		StringBuffer buf = new StringBuffer(TYPE_NAMES[m_type]).append(" ").append(m_nameSpace);
		if (m_className != null) buf.append(" ").append(m_className);
		if (m_oid != null) buf.append(" ").append(m_oid);
		if (m_propName != null) buf.append(" ").append(m_propName);
		if (!m_props.isEmpty()) buf.append(" where ").append(m_props);
		return buf.toString();
	}
}
