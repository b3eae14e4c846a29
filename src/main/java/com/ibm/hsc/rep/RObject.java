/*
 * Keeps one repository object in memory and presents it through CIM. Property values sit in slots
 * indexed by the class schema, and the object's id is built from its key properties. Each link
 * slot lists the ids of associated objects. deleteInstance removes this object from the link lists
 * of the objects it lists and drops the association entries between them. The cim methods build
 * instances, paths, associators and association references from these slots, and turn RException
 * into HSCCIMException with the same id. The schema is looked up again on each call, so only the
 * namespace and class ids are stored.
 */
package com.ibm.hsc.rep;

import com.ibm.hsc.cim.exceptions.HSCCIMException;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;

/**
 * One repository object: its property values in the slots of its class schema and, per link of
 * the schema (linkBase to linkBase + numOfLinks - 1), the ids of the objects associated with it.
 * Stored objects sit in the schema's object hash under their RObjectId.
 */
public class RObject implements Serializable {

	private int nameSpaceId;
	private int classId;
	/**
	 * One slot per schema property, in the positions that getProperty(int) and the schema's key
	 * positions use. Each slot is null until it is set.
	 */
	private Object[] props;
	/**
	 * One entry per link of the class, at position linkId minus the link base. Each entry stays
	 * null until its first addLink.
	 */
	private Vector[] links;

	public RObject(int nsId, int cId) throws RException {
		nameSpaceId = nsId;
		classId = cId;
		// Fails with RException for an unknown namespace or class, so every object that is made
		// has a schema to look up later.
		RClassSchema schema = RUtils.getClassSchema(nsId, cId);
		props = new Object[schema.getNumOfProps()];
		links = new Vector[schema.getNumOfLinks()];
	}

	public RClassSchema getSchema() {
		try {
			return RUtils.getClassSchema(nameSpaceId, classId);
		} catch (RException e) {
			// the ids were checked when the object was made
			throw new IllegalStateException(e.getID());
		}
	}

	public int getNameSpaceId() { return nameSpaceId; }

	public int getClassId() { return classId; }

	public void setProperty(String propName, Object value) throws RException {
		props[getSchema().getIndex(propName)] = value;
	}

	public Object getProperty(String propName) throws RException {
		return props[getSchema().getIndex(propName)];
	}

	public Object getProperty(int index) {
		return props[index];
	}

	public RObjectId getObjectId() {
		RClassSchema schema = getSchema();
		// Key values are taken in key order from their property slots. For example, with key
		// positions 2 and 0 the keys become props[2] and then props[0]. Key properties must
		// therefore be set before addInstance, since the stored id is built from them at that
		// moment.
		Object[] keys = new Object[schema.getNumOfKeys()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = props[schema.getKeyPos(i)];
		}
		return new RObjectId(nameSpaceId, classId, keys);
	}

	/** Stores this object, replacing one with the same id. */
	public void addInstance() throws RException {
		getSchema().getObjHash().put(getObjectId(), this);
	}

	/**
	 * Removes this object and every link other objects hold to it, with the property entries of
	 * those associations.
	 */
	public void deleteInstance() throws RException {
		RClassSchema schema = getSchema();
		RObjectId myId = getObjectId();
		for (int l = 0; l < links.length; l++) {
			if (links[l] == null) {
				continue;
			}
			// Slot l stands for the absolute link id linkBase + l, which the schema maps to its
			// association.
			int linkId = schema.getLinkBase() + l;
			RAssoSchema asso = RUtils.getAssoSchema(nameSpaceId, schema.getAssoId(linkId));
			// Which end of the association this object sits on decides the link id to clear on the
			// other object and the order of the ids in the association key.
			boolean ref1 = asso.getRef1LinkId() == linkId;
			int otherLink = ref1 ? asso.getRef2LinkId() : asso.getRef1LinkId();
			// Walks a copy so that changes made through removeLink on the linked objects cannot
			// shift the loop.
			Vector others = (Vector) links[l].clone();
			for (int i = 0; i < others.size(); i++) {
				RObjectId otherId = (RObjectId) others.elementAt(i);
				RObject other = otherId.getObject();
				// When a linked id's object is gone, the unlinking step is skipped, but its
				// association entry is still removed.
				if (other != null) {
					other.removeLink(otherLink, myId);
				}
				// The association key always puts the ref1 side first, matching the lookup in
				// cimGetReferences.
				RAssoSchema.getAssoObjHash().remove(ref1
					? new RAssoKey(nameSpaceId, schema.getAssoId(linkId), myId, otherId)
					: new RAssoKey(nameSpaceId, schema.getAssoId(linkId), otherId, myId));
			}
		}
		// Done last, after the loop above has used myId for its keys.
		schema.getObjHash().remove(myId);
	}

	private int slot(int linkId) throws RException {
		// For example, with link base 5 and two links, ids 5 and 6 map to slots 0 and 1, while 4
		// or 7 give R_ERR_INVALID_LINK.
		int l = linkId - getSchema().getLinkBase();
		if (l < 0 || l >= links.length) {
			throw new RException("R_ERR_INVALID_LINK");
		}
		return l;
	}

	public void addLink(int linkId, RObjectId oid) throws RException {
		int l = slot(linkId);
		if (links[l] == null) {
			links[l] = new Vector();
		}
		// An id already present is not added twice; Vector.contains compares ids with equals.
		if (!links[l].contains(oid)) {
			links[l].addElement(oid);
		}
	}

	public void removeLink(int linkId, RObjectId oid) throws RException {
		int l = slot(linkId);
		if (links[l] != null) {
			// Removing an id that is not there, or from a slot that was never used, does nothing.
			links[l].removeElement(oid);
		}
	}

	/** Ids of the objects linked under linkId (a copy; empty when none). */
	public Vector getLinks(int linkId) throws RException {
		int l = slot(linkId);
		return links[l] == null ? new Vector() : (Vector) links[l].clone();
	}

	/** Copies the values of the instance's properties that the class schema holds. */
	public void cimSetInstance(CIMOMHandle handle, CIMInstance inst) throws RException {
		Hashtable indexHash = getSchema().getIndexHash();
		Vector v = inst.getProperties();
		for (int i = 0; i < v.size(); i++) {
			CIMProperty p = (CIMProperty) v.elementAt(i);
			// Names are matched in lower case against the schema's index hash, and properties the
			// schema lacks are ignored.
			Integer index = (Integer) indexHash.get(p.getName().toLowerCase());
			if (index != null) {
				props[index.intValue()] = RCimWrapper.getRValue(p);
			}
		}
	}

	private String nameSpace() {
		return RUtils.getNameSpace(nameSpaceId);
	}

	/** A new instance of the class, from the class the handle holds, with the stored values. */
	public CIMInstance cimGetInstance(CIMOMHandle handle) throws CIMException {
		RClassSchema schema = getSchema();
		CIMClass clazz = handle.getClass(new CIMObjectPath(schema.getClassName(), nameSpace()), false);
		CIMInstance inst = clazz.newInstance();
		for (int i = 0; i < props.length; i++) {
			String name = schema.getPropName(i);
			CIMProperty classProp = clazz.getProperty(name);
			// A slot the CIM class does not define is still written when it holds a value; only
			// empty slots of that kind are skipped.
			if (classProp == null && props[i] == null) {
				continue;
			}
			Object v = props[i];
			// Values are converted to the type the CIM class declares; when there is no class
			// type, the raw stored value is used.
			if (classProp != null && classProp.getType() != null) {
				v = RCimWrapper.getCValue(classProp.getType(), props[i], name);
			}
			inst.setProperty(name, v == null ? null : new CIMValue(v));
		}
		inst.setObjectPath(cimGetCIMObjectPath(handle));
		return inst;
	}

	public CIMObjectPath cimGetCIMObjectPath(CIMOMHandle handle) {
		RClassSchema schema = getSchema();
		CIMObjectPath path = new CIMObjectPath(schema.getClassName(), nameSpace());
		for (int i = 0; i < schema.getNumOfKeys(); i++) {
			int pos = schema.getKeyPos(i);
			// Only key properties go into the path, in schema key order, and an unset key gets a
			// null value.
			path.addKey(schema.getPropName(pos), props[pos] == null ? null : new CIMValue(props[pos]));
		}
		return path;
	}

	public Vector cimGetAssociators(CIMOMHandle handle, int linkId) throws CIMException {
		Vector ret = new Vector();
		Vector ids = linkedIds(linkId);
		for (int i = 0; i < ids.size(); i++) {
			// Ids whose objects no longer exist are left out of the result; the same holds in
			// cimGetAssociatorNames.
			RObject o = object((RObjectId) ids.elementAt(i));
			if (o != null) {
				ret.addElement(o.cimGetInstance(handle));
			}
		}
		return ret;
	}

	public Vector cimGetAssociatorNames(CIMOMHandle handle, int linkId) throws CIMException {
		Vector ret = new Vector();
		Vector ids = linkedIds(linkId);
		for (int i = 0; i < ids.size(); i++) {
			RObject o = object((RObjectId) ids.elementAt(i));
			if (o != null) {
				ret.addElement(o.cimGetCIMObjectPath(handle));
			}
		}
		return ret;
	}

	public Vector cimGetReferenceNames(CIMOMHandle handle, int linkId) throws CIMException {
		Vector ret = new Vector();
		// Built from the full reference instances, so it makes the same lookups as
		// cimGetReferences.
		Vector refs = cimGetReferences(handle, linkId);
		for (int i = 0; i < refs.size(); i++) {
			ret.addElement(((CIMInstance) refs.elementAt(i)).getObjectPath());
		}
		return ret;
	}

	/**
	 * The association instances of the link: both references and the stored association
	 * properties.
	 */
	public Vector cimGetReferences(CIMOMHandle handle, int linkId) throws CIMException {
		Vector ret = new Vector();
		try {
			RClassSchema schema = getSchema();
			int assoId = schema.getAssoId(linkId);
			RAssoSchema asso = RUtils.getAssoSchema(nameSpaceId, assoId);
			// When this object is the ref1 end, its path is the first reference and its id comes
			// first in the association key. Otherwise both are swapped.
			boolean ref1 = asso.getRef1LinkId() == linkId;
			RObjectId myId = getObjectId();
			CIMObjectPath myPath = cimGetCIMObjectPath(handle);
			// The association class is read once and reused for every linked object.
			CIMClass clazz = handle.getClass(new CIMObjectPath(asso.getClassName(), nameSpace()), false);
			Vector ids = getLinks(linkId);
			for (int i = 0; i < ids.size(); i++) {
				RObjectId otherId = (RObjectId) ids.elementAt(i);
				RObject other = otherId.getObject();
				if (other == null) {
					continue;
				}
				CIMObjectPath otherPath = other.cimGetCIMObjectPath(handle);
				CIMObjectPath p1 = ref1 ? myPath : otherPath;
				CIMObjectPath p2 = ref1 ? otherPath : myPath;
				CIMInstance inst = clazz.newInstance();
				inst.setProperty(asso.getRef1PropName(), new CIMValue(p1));
				inst.setProperty(asso.getRef2PropName(), new CIMValue(p2));
				CIMObjectPath path = new CIMObjectPath(asso.getClassName(), nameSpace());
				path.addKey(asso.getRef1PropName(), new CIMValue(p1));
				path.addKey(asso.getRef2PropName(), new CIMValue(p2));
				if (asso.hasProperty()) {
					// If no properties are stored for this pair, stored is null, and every
					// declared association property is then converted from null.
					Hashtable stored = (Hashtable) RAssoSchema.getAssoObjHash().get(
						new RAssoKey(nameSpaceId, assoId, ref1 ? myId : otherId, ref1 ? otherId : myId));
					Hashtable types = asso.getAssoPropHash();
					java.util.Enumeration e = types.keys();
					while (e.hasMoreElements()) {
						String name = (String) e.nextElement();
						Object v = stored == null ? null : stored.get(name);
						v = RCimWrapper.getCValue((CIMDataType) types.get(name), v, name);
						inst.setProperty(name, v == null ? null : new CIMValue(v));
					}
				}
				inst.setObjectPath(path);
				ret.addElement(inst);
			}
		} catch (RException e) {
			// Schema lookup failures reach CIM callers with the same R_ERR_ id.
			throw new HSCCIMException(e.getID());
		}
		return ret;
	}

	private Vector linkedIds(int linkId) throws CIMException {
		try {
			return getLinks(linkId);
		} catch (RException e) {
			throw new HSCCIMException(e.getID());
		}
	}

	private static RObject object(RObjectId id) throws CIMException {
		try {
			return id.getObject();
		} catch (RException e) {
			throw new HSCCIMException(e.getID());
		}
	}

	public String toString() {
		// Shows the class name with the id built from the current key values.
		return getSchema().getClassName() + "(" + getObjectId() + ")";
	}
}
