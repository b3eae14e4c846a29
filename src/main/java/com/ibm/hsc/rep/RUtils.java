/*
 * Maps namespace, class and association names to the integer ids the repository uses, and returns
 * the matching schema objects. Name lookups go through norm or toLowerCase, so case does not
 * matter. Every valid namespace id reaches the same v50 schema tables, because getClassSchema and
 * getAssoSchema use the namespace id only in a range check. The class also checks a value's shape
 * against a CIM type and prints stored objects and association entries for diagnosis.
 */
package com.ibm.hsc.rep;

import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.rep.v50.R50Define;
import com.ibm.hsc.rep.v50.R50SchemaDefine;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;

/**
 * Lookups of the repository's namespaces, classes and associations. The repository holds the
 * version 5.0 schema (R50SchemaDefine) in namespace root/ibmhscS1_0, which is namespace id 0.
 */
public class RUtils {

	/**
	 * A namespace's id is its index in this array, so the single entry has id 0; adding a
	 * namespace means appending here.
	 */
	public static final String[] NAMESPACES = { "root/ibmhscS1_0" };

	private RUtils() {}

	/**
	 * Null becomes the empty string, and leading slashes are stripped before lowercasing, so
	 * "//ROOT/IBMHSCS1_0" becomes "root/ibmhscs1_0" and matches entry 0.
	 */
	private static String norm(String ns) {
		if (ns == null) {
			return "";
		}
		while (ns.startsWith("/")) {
			ns = ns.substring(1);
		}
		return ns.toLowerCase();
	}

	public static int getNameSpaceId(String ns) throws RException {
		for (int i = 0; i < NAMESPACES.length; i++) {
			if (NAMESPACES[i].toLowerCase().equals(norm(ns))) {
				return i;
			}
		}
		// An unknown or null namespace ends here, because norm turns null into the empty string
		// and no entry equals it.
		throw new RException("R_ERR_INVALID_NAMESPACE");
	}

	/**
	 * The id is not range checked, so it must come from getNameSpaceId or an object that was built
	 * with one.
	 */
	public static String getNameSpace(int nsId) {
		return NAMESPACES[nsId];
	}

	/**
	 * Unlike getClassId, this reports an unknown namespace or class as false instead of throwing.
	 */
	public static boolean hasClass(String ns, String className) {
		try {
			getNameSpaceId(ns);
		} catch (RException e) {
			return false;
		}
		// The lookup key is lowercased, so hmcClassHash entries stored with capitals would never
		// be found.
		return className != null && R50Define.hmcClassHash.get(className.toLowerCase()) != null;
	}

	public static int getClassId(String ns, String className) throws RException {
		// The namespace is checked first, so a bad namespace raises R_ERR_INVALID_NAMESPACE even
		// when the class name is also wrong.
		getNameSpaceId(ns);
		Integer id = className == null ? null : (Integer) R50Define.hmcClassHash.get(className.toLowerCase());
		if (id == null) {
			throw new RException("R_ERR_INVALID_CLASS");
		}
		return id.intValue();
	}

	public static RClassSchema getClassSchema(String ns, int classId) throws RException {
		return getClassSchema(getNameSpaceId(ns), classId);
	}

	public static RClassSchema getClassSchema(int nsId, int classId) throws RException {
		// The namespace id is only range checked; every valid one gets the same schema for a class
		// id.
		if (nsId < 0 || nsId >= NAMESPACES.length || classId < 0 || classId >= R50Define.NumOfClasses) {
			throw new RException("R_ERR_INVALID_CLASS");
		}
		return R50SchemaDefine.getClassSchema(classId);
	}

	public static boolean hasAsso(String ns, String assoName) {
		try {
			getNameSpaceId(ns);
		} catch (RException e) {
			return false;
		}
		return assoName != null && R50Define.hmcAssoHash.get(assoName.toLowerCase()) != null;
	}

	public static int getAssoId(String ns, String assoName) throws RException {
		getNameSpaceId(ns);
		Integer id = assoName == null ? null : (Integer) R50Define.hmcAssoHash.get(assoName.toLowerCase());
		if (id == null) {
			throw new RException("R_ERR_INVALID_ASSOCIATION");
		}
		return id.intValue();
	}

	public static RAssoSchema getAssoSchema(String ns, int assoId) throws RException {
		return getAssoSchema(getNameSpaceId(ns), assoId);
	}

	public static RAssoSchema getAssoSchema(int nsId, int assoId) throws RException {
		// Association ids are checked against NumOfAssos, a separate count from the class ids.
		if (nsId < 0 || nsId >= NAMESPACES.length || assoId < 0 || assoId >= R50Define.NumOfAssos) {
			throw new RException("R_ERR_INVALID_ASSOCIATION");
		}
		return R50SchemaDefine.getAssoSchema(assoId);
	}

	/**
	 * A scalar type takes a single value and an array type a Vector or an array. A mismatch raises
	 * CIM_ERR_TYPE_MISMATCH; a null value always passes.
	 */
	public static void validateDataType(CIMDataType type, Object value, String propName)
		throws CIMException {
		if (value == null || type == null) {
			return;
		}
		// Both a Vector and any Java array count as multi-valued.
		boolean multi = value instanceof Vector || value.getClass().isArray();
		int t = type.getType();
		// Only type codes from UINT8 through CHAR16, in CIMDataType's numeric order, are checked
		// for a multi-valued value.
		if (t >= CIMDataType.UINT8 && t <= CIMDataType.CHAR16 && multi) {
			System.out.println("[TX-REP]" + propName + ": an array value for a scalar type " + t);
			throw new HSCCIMException("CIM_ERR_TYPE_MISMATCH");
		}
	}

	/** Writes every stored object of every class in the namespace. */
	public static void dumpAllObjs(String ns, PrintWriter writer) throws RException {
		int nsId = getNameSpaceId(ns);
		// Walks class ids 0 to NumOfClasses - 1; objects print in Hashtable order, which is not
		// fixed.
		for (int c = 0; c < R50Define.NumOfClasses; c++) {
			RClassSchema schema = getClassSchema(nsId, c);
			Enumeration e = schema.getObjHash().elements();
			while (e.hasMoreElements()) {
				RObject o = (RObject) e.nextElement();
				writer.println(schema.getClassName() + " " + o.getObjectId());
				for (int i = 0; i < schema.getNumOfProps(); i++) {
					// Null properties are left out, so an object with no values set prints only
					// its header line.
					if (o.getProperty(i) != null) {
						writer.println("    " + schema.getPropName(i) + "=" + o.getProperty(i));
					}
				}
			}
		}
	}

	/** Writes every stored association property entry of the namespace. */
	public static void dumpAllAssos(String ns, PrintWriter writer) throws RException {
		int nsId = getNameSpaceId(ns);
		// Association entries of all namespaces share one static table, so entries are filtered by
		// namespace id below.
		Hashtable h = RAssoSchema.getAssoObjHash();
		Enumeration e = h.keys();
		while (e.hasMoreElements()) {
			RAssoKey k = (RAssoKey) e.nextElement();
			if (k.getNameSpaceId() == nsId) {
				writer.println(getAssoSchema(nsId, k.getAssoId()).getClassName() + " " + k + " " + h.get(k));
			}
		}
	}
}
