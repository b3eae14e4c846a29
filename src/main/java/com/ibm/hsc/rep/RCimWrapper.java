package com.ibm.hsc.rep;

import com.ibm.hsc.cim.exceptions.HSCCIMException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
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

/***************************************************************************************************
 * This class wraps up the lower level R classes and provides
 * interface to Cim operations.
 *
 **************************************************************************************************/
public class RCimWrapper {
    /**
     * These operation codes select what a call returns. enumRefs takes the first four, and
     * enumInstances takes ENUM_CIM_INSTANCE and ENUM_CIM_OBJECT_PATH.
     */
    public static final int ENUM_ASSOCIATORS       = 0;
    public static final int ENUM_ASSOCIATOR_NAMES  = 1;
    public static final int ENUM_REFERENCES        = 2;
    public static final int ENUM_REFERENCE_NAMES   = 3;
    public static final int ENUM_CIM_INSTANCE      = 4;
    public static final int ENUM_CIM_OBJECT_PATH   = 5;

    public static boolean rep_disabled = false;

    static {
	// The marker file is checked only once, when the class loads, so creating or removing it takes
	// effect only after a restart. Any file that can be opened at that path disables the
	// repository.
	try {
	    // this is to check if the repository operations can be disabled
	    FileReader marker = new FileReader("/opt/hsc/data/.rep_disabled");
	    rep_disabled = true;
	    try {
		marker.close();
	    } catch (IOException ioe) {
		// the marker has been found; a failure to close it is ignored
	    }
	} catch (FileNotFoundException fnfe) {
	    rep_disabled = false;
	}
    }

    /**
     * The class has only static members and is not meant to be instantiated.
     */
    private RCimWrapper() {};

    /***************************************************************************************************
     * Converts the CIM types to R types.
     *
     * @param p  CIM property which need converting.
     *
     * @throws RException if converting operation is not allowed.
     *
     **************************************************************************************************/
    public static Object getRValue(CIMProperty p) throws RException {
	String propName = p.getName();
	CIMDataType dataType = p.getType();
	CIMValue cValue = p.getValue();

	Object cObject = null;
	// A property with no value returns null whatever its type. An unsupported type therefore
	// throws only when a value is present.
	if (cValue != null) {
	    cObject = cValue.getValue();
	}
	Object rValue = null;
	if (cObject != null) {
	    switch (dataType.getType()) {
	    // scalar types
	    case 1:
	    case 2:
	    case 3:
	    case 4:
	    case 5:
	    case 6:
	    case 7:
	    case 8:
	    case 9:
	    case 10:
	    case 11:
	    case 12:
	    case 13:
	    case 14:
		rValue = cObject;
		break;

	    // array types
	    case 21:
	    case 22:
	    case 23:
	    case 24:
	    case 25:
	    case 26:
	    case 27:
	    case 28:
	    case 29:
	    case 30:
	    case 31:
	    case 32:
	    case 33:
	    case 34:
		if (cObject instanceof Vector) {
		    // This is a shallow copy. The caller gets its own container, but the elements are
		    // shared with the CIM value.
		    rValue = ((Vector) cObject).clone();
		}
		else if (cObject.getClass().isArray()) {
		    rValue = ((Object[]) cObject).clone();
		}
		else {
		    System.out.println("[TX-REP]Warning: property value " +
				       "does not match its CIMDataType" );
		    System.out.println("[TX-REP]property name = " + propName);
		    System.out.println("[TX-REP]property value class = " +
				       cObject.getClass());
		    System.out.println("[TX-REP]property CIMDataType = " + dataType);
		    // A value that does not match its array type is logged and passed through unchanged,
		    // not rejected.
		    rValue = cObject;
		}
	    break;

            default:
		System.out.println("[TX-REP]CIMDataType " + dataType.getType() +
			" Not Supported in HSC Repository.");
		throw new RException("R_ERR_NOT_SUPPORTED");
	    }
	}
	return rValue;
    }

    /***************************************************************************************************
     * Converts the R types to CIM types.
     *
     * @param rDataType R data type
     * @param rValue R data
     * @param propName R property name
     *
     * <br><br><b>Note for String Data Type</b>
     * <pre>
     * javax.cim Data Type		Java Object	CIM Data Type
     * ------------------------------------------------------------
     * CIMDataType.STRING		String		String/CIM_DateTime
     * CIMDataType.STRING_ARRAY		Vector		String/CIM_DateTime
     * </pre>
     *
     * @return CIM value object
     *
     * @throws CIMException if converting operation is not allowed.
     *
     **************************************************************************************************/
    public static Object getCValue(CIMDataType rDataType, Object rValue,
			    String propName) throws CIMException {

	// Validation runs before the null check, so it also sees null values.
	RUtils.validateDataType(rDataType, rValue, propName);
	Object v = null;

	if (rValue != null) {
	    switch (rDataType.getType()) {
	    // scalar types
	    case 1:
	    case 2:
	    case 3:
	    case 4:
	    case 5:
	    case 6:
	    case 7:
	    case 8:
	    case 9:
	    case 10:
	    case 11:
	    case 12:
	    case 13:
	    case 14:
		// Codes 1 to 14 are passed through unchanged. Codes 21 to 34 are copied as a Vector or an
		// array. Any other code is refused when a value is present.
		v = rValue;
		break;

	    // array types
	    case 21:
	    case 22:
	    case 23:
	    case 24:
	    case 25:
	    case 26:
	    case 27:
	    case 28:
	    case 29:
	    case 30:
	    case 31:
	    case 32:
	    case 33:
	    case 34:
		// NOTE: the CIMVarient's value/object/rValue can be Vector/Array
		// and each member of such data structure
		// is a Java object of the type mentioned in the table above.
		if (rValue instanceof Vector) {
		    v = ((Vector) rValue).clone();
		}
		else if (rValue.getClass().isArray()) {
		    v = ((Object[]) rValue).clone();
		}
		else {
		    System.out.println("[TX-REP]Warning: property value " +
				       "does not match its CIMDataType" );
		    System.out.println("[TX-REP]property name = " + propName);
		    System.out.println("[TX-REP]property value class = " +
				       rValue.getClass());
		    System.out.println("[TX-REP]property CIMDataType = " +
				       rDataType);
		    v = rValue;
		}
	    break;

            default:
			System.out.println("[TX-REP]CIMDataType " + rDataType.getType() +
					   " Not Supported in HSC Repository.");
		throw new HSCCIMException("CIM_ERR_NOT_SUPPORTED");
	    }
	}
	return v;
    }

    /***************************************************************************************************
     * Get Object Id by Object Path
     *
     * @param  objPath Cim Object Path
     * @return Object Id
     *
     * @throws CIMException if any of the following:
     *                      Name space is not in the Repository.
     *                      class is not in the Repository.
     *                      object not found.
     *                      CimOperation failed.
     *
     **************************************************************************************************/
    public static RObjectId getObjectId(CIMObjectPath objPath) throws CIMException {
        String objNameSpace = objPath.getNameSpace();
        int nameSpaceId;
        try {
            nameSpaceId = RUtils.getNameSpaceId(objNameSpace);
            // Repository class names are looked up in lower case, so a path's class name matches
            // regardless of its case.
            String className = objPath.getObjectName().toLowerCase();
	    // The class is checked first so that an unknown class gives CIM_ERR_NOT_FOUND instead of
	    // the error getClassId would raise.
	    if (!RUtils.hasClass(objNameSpace, className)) {
		throw new HSCCIMException("CIM_ERR_NOT_FOUND");
	    }
            int classId = RUtils.getClassId(objNameSpace, className);
            RObject object = new RObject(nameSpaceId, classId);
            Vector keysForPath = objPath.getKeys();
            for (int j = 0; j < keysForPath.size(); j++) {
                CIMProperty property = (CIMProperty)keysForPath.elementAt(j);
                Object key = RCimWrapper.getRValue(property);
		if (key != null) {
		    object.setProperty(property.getName(), key);
		}
		else {
		    // A key property with no value ends the lookup with null instead of an exception.
		    // Callers must check for null before calling getObject().
		    return null;
		}
            }

            return object.getObjectId();
        }
        catch (RException e) {
	    e.printStackTrace();
            // Repository errors reach CIM callers as an HSCCIMException carrying the same error
            // id.
            throw new HSCCIMException(e.getID());
        }
    }

    /***************************************************************************************************
     * To check if a class is in Repository
     *
     * @param  objPath Cim Object Path
     * @return True - Class in Repository
     *
     **************************************************************************************************/
    public static boolean isRObject(CIMObjectPath objPath) {
	// With the repository disabled, every path is treated as not being in the repository, so
	// create, get, set, delete and enumerate calls fail with CIM_ERR_NOT_FOUND.
	if (rep_disabled) {
	    // assume that we don't have any instances in the repository
	    return false;
	}

	String objNameSpace = objPath.getNameSpace();
        String className = objPath.getObjectName().toLowerCase();
	if (RUtils.hasClass(objNameSpace, className))
	    return true;
	else
	    return false;
    }

    /***************************************************************************************************
     * To check if an association is in Repository
     *
     * @param  objPath Cim Object Path
     * @return True - Class in Repository
     * @throws Cim exception.
     *
     **************************************************************************************************/
    public static boolean isRAsso(CIMObjectPath objPath) throws CIMException {
	// With the repository disabled, no association is reported as being in the repository.
	if (rep_disabled) {
	    // assume that we don't have any instances in the repository
	    return false;
	}

	String objNameSpace = objPath.getNameSpace();
        String className = objPath.getObjectName().toLowerCase();
	if (RUtils.hasAsso(objNameSpace, className))
	    return true;
	else
	    return false;
    }

    /***************************************************************************************************
     * Creates an object/instance/association in the Repository.
     *
     * @param handle CIM Broker
     * @param objPath Cim Path
     * @param obj Cim Instance
     * @return Object Path
     *
     * @throws CIMException if any of the following:
     *                      Name space is not in the Repository.
     *                      class is not in the Repository.
     *                      object not found.
     *                      CimOperation failed.
     *
     **************************************************************************************************/
    public static CIMObjectPath createInstance(CIMOMHandle handle,
					CIMObjectPath objPath, CIMInstance obj)
	throws CIMException {

        String objNameSpace = objPath.getNameSpace();
        int nameSpaceId;
        try {
            // The namespace is resolved first, so an unknown namespace fails before any class or
            // association lookup.
            nameSpaceId = RUtils.getNameSpaceId(objNameSpace);
        }
        catch (RException e) {
	    e.printStackTrace();
            throw new HSCCIMException(e.getID());
        }

        String className = obj.getClassName().toLowerCase();
	RObject object;
	CIMObjectPath newObjPath = null;

	// The repository test uses the class name in objPath, but the class id comes from obj's class
	// name. The two are expected to name the same class.
	if (isRObject(objPath)) {
        try {
            int classId = RUtils.getClassId(objNameSpace, className);
            object = new RObject(nameSpaceId, classId);

            // The schema is loaded before the CIM values are copied into the object. The instance
            // is stored before its object path is built from it.
            object.getSchema();
            object.cimSetInstance(handle, obj);
            object.addInstance();
            newObjPath = object.cimGetCIMObjectPath(handle);
        }
        catch (RException e) {
	    e.printStackTrace();
            throw new HSCCIMException(e.getID());
        }

	}
	else if (isRAsso(objPath)) {
	    try {
		int assoId = RUtils.getAssoId(objNameSpace, className);
		RAssoSchema assoSchema = RUtils.getAssoSchema(objNameSpace, assoId);
		String ref1PropName = assoSchema.getRef1PropName();
		String ref2PropName = assoSchema.getRef2PropName();

		CIMObjectPath obj1Path = (CIMObjectPath)(obj.getProperty(
			ref1PropName).getValue().getValue());
		CIMObjectPath obj2Path = (CIMObjectPath)(obj.getProperty(
			ref2PropName).getValue().getValue());

		// Both referenced objects must already exist in the repository before an association
		// between them can be created.
		RObjectId obj1Id = getObjectId(obj1Path);
		RObjectId obj2Id = getObjectId(obj2Path);

		if (obj1Id == null || obj2Id == null) {
		    System.out.println("[TX-REP]Error in the reference's object paths");
		    throw new HSCCIMException("CIM_ERR_INVALID_PARAMETER");
		}

		RObject obj1 = obj1Id.getObject();
		RObject obj2 = obj2Id.getObject();

		if (obj1 == null) {
		    System.out.println(
		    "[TX-REP]Object does not exist in Repository: " + obj1Path);
		    throw new RException("R_ERR_NOT_FOUND");
		}
		if (obj2 == null) {
		    System.out.println(
		    "[TX-REP]Object does not exist in Repository: " + obj2Path);
		    throw new RException("R_ERR_NOT_FOUND");
		}

		// Links are added in both directions. obj1 gets a link to obj2 under the ref1 link id, and
		// obj2 gets a link to obj1 under the ref2 link id. deleteInstance removes the same pair.
		obj1.addLink(assoSchema.getRef1LinkId() , obj2Id);
		obj2.addLink(assoSchema.getRef2LinkId() , obj1Id);

		if (assoSchema.hasProperty()) {
		    // create an entry in the asso-object hash
		    RAssoKey assoKey = new RAssoKey(nameSpaceId, assoId, obj1Id, obj2Id);
		    Hashtable assoPropHash = assoSchema.getAssoPropHash();
		    Hashtable assoObjHash = RAssoSchema.getAssoObjHash();
		    Hashtable objPropHash = new Hashtable();
		    Enumeration e = assoPropHash.keys();
		    while (e.hasMoreElements()) {
			String aPropName = (String)e.nextElement();
			CIMDataType cimDataType = (CIMDataType)assoPropHash.get(aPropName);
                        CIMProperty aProperty = obj.getProperty(aPropName);
			Object val = getRValue(aProperty);
			// TODO: check if the value is not null if instance
			// is created properly
			if (val != null) {
			    objPropHash.put(aPropName, val);
			}
		    }
		    // This replaces any entry already stored for the same endpoint pair.
		    assoObjHash.put(assoKey, objPropHash);
		}
		// The returned path is built from the instance's own key values, in the path's namespace.
		newObjPath= new CIMObjectPath(obj.getClassName(), obj.getKeyValuePairs());
		newObjPath.setNameSpace(objNameSpace);
	    }
	    catch (RException e) {
		e.printStackTrace();
		throw new HSCCIMException(e.getID());
	    }
	}
	else {
	    throw new HSCCIMException("CIM_ERR_NOT_FOUND");
	}
	return newObjPath;
    }

    /***************************************************************************************************
     * Deletes a Instance object in the Repository
     *
     * @param handle CIM Broker
     * @param objPath Cim Path
     * @throws CIMException if any of the following:
     *                      Name space is not in the Repository.
     *                      class is not in the Repository.
     *                      object not found.
     *
     **************************************************************************************************/
    public static void deleteInstance(CIMOMHandle handle, CIMObjectPath objPath)
	    throws CIMException {

        String objNameSpace = objPath.getNameSpace();
        int nameSpaceId;
        try {
            nameSpaceId = RUtils.getNameSpaceId(objNameSpace);
        }
        catch (RException e) {
	    e.printStackTrace();
            throw new HSCCIMException(e.getID());
        }

        String className = objPath.getObjectName().toLowerCase();
	RObject object;

	if (isRObject(objPath)) {
	    try {
		RUtils.getClassId(objNameSpace, className);
		RObjectId recObjId = getObjectId(objPath);
		object = (recObjId != null) ? recObjId.getObject() : null;
		if (object != null) {
		    object.deleteInstance();
		}
		else {
		    // Deleting an object that is not present is only logged, and the call returns
		    // normally.
		    System.out.println("[TX-REP]Trying to delete a object that doesn't exist.");
		}
	    }
	    catch (RException e) {
		e.printStackTrace();
		throw new HSCCIMException(e.getID());
	    }
	}
	else if (isRAsso(objPath)) {
	    try {
		int assoId = RUtils.getAssoId(objNameSpace, className);
		RAssoSchema assoSchema = RUtils.getAssoSchema(objNameSpace, assoId);
		String ref1PropName = assoSchema.getRef1PropName();
		String ref2PropName = assoSchema.getRef2PropName();

		Vector keysForPath = objPath.getKeys();
		RObject obj1 = null;
		RObject obj2 = null;
		RObjectId obj1Id = null;
		RObjectId obj2Id = null;

		for (int j = 0; j < keysForPath.size(); j++) {
		    CIMProperty property = (CIMProperty)keysForPath.elementAt(j);
		    String propName = property.getName();
		    // Reference keys are matched to the schema's ref property names without regard to
		    // case. Keys that match neither are ignored.
		    if (propName.equalsIgnoreCase(ref1PropName)) {
			obj1Id = getObjectId((CIMObjectPath)
					     (property.getValue().getValue()));

			obj1 = obj1Id.getObject();
		    }
		    else if (propName.equalsIgnoreCase(ref2PropName)) {
			obj2Id = getObjectId((CIMObjectPath)
                                             (property.getValue().getValue()));
			obj2 = obj2Id.getObject();
		    }
		}

		// A missing endpoint is only logged. The link on the other endpoint is still removed, so a
		// half-present association can be cleaned up.
		if (obj1 != null) {
		    obj1.removeLink(assoSchema.getRef1LinkId(), obj2Id);
		}
                else {
                    System.out.println("[TX-REP]RCimWrapper.deleteInstance: obj1 not found!");
                }

		if (obj2 != null) {
		    obj2.removeLink(assoSchema.getRef2LinkId(), obj1Id);
		}
                else {
                    System.out.println("[TX-REP]RCimWrapper.deleteInstance: obj2 not found!");
                }

		// The stored property values can be removed only when both endpoint ids are known, because
		// both are part of the table key.
		if (assoSchema.hasProperty() && obj1Id != null && obj2Id != null) {
		    RAssoKey assoKey = new RAssoKey(nameSpaceId, assoId, obj1Id, obj2Id);
		    assoSchema.getAssoPropHash();
                    // remove this entry from the static association-object hashtable.
		    Hashtable assoObjHash = RAssoSchema.getAssoObjHash();
		    assoObjHash.remove(assoKey);
		}
	    }
	    catch (RException e) {
		e.printStackTrace();
		throw new HSCCIMException(e.getID());
	    }
        }
	else {
	    throw new HSCCIMException("CIM_ERR_NOT_FOUND");
	}
    }

    /***************************************************************************************************
     * Set the value for property in the Repository
     *
     * @param handle CIM Broker
     * @param objPath Cim Path
     * @param obj Cim Instance
     *
     * @throws CIMException if any of the following:
     *                      Name space is not in the Repository.
     *                      class is not in the Repository.
     *                      object not found.
	 *
     **************************************************************************************************/
    public static void setInstance (CIMOMHandle handle, CIMObjectPath objPath,
                              CIMInstance obj) throws CIMException {
        String objNameSpace = objPath.getNameSpace();
        int nameSpaceId;
        try {
            nameSpaceId = RUtils.getNameSpaceId(objNameSpace);
        }
	catch (RException e) {
	    e.printStackTrace();
            throw new HSCCIMException(e.getID());
        }
        String className = objPath.getObjectName().toLowerCase();
        RObject object;
	if (isRObject(objPath)) {
        try {
            RUtils.getClassId(objNameSpace, className);
            RObjectId recObjId = getObjectId(objPath);
            object = (recObjId != null) ? recObjId.getObject() : null;
            if (object == null) {
                throw new HSCCIMException("CIM_ERR_NOT_FOUND");
            }
            // For a plain object the stored CIM values are overwritten in place. The object's
            // identity comes from the keys in objPath.
            object.cimSetInstance(handle, obj);
        }
        catch (RException e) {
	    e.printStackTrace();
            throw new HSCCIMException(e.getID());
        }
	}
	else if (isRAsso(objPath)) {
	    try {
		int assoId = RUtils.getAssoId(objNameSpace, className);
		RAssoSchema assoSchema = RUtils.getAssoSchema(objNameSpace, assoId);
		// For an association only the stored property values are replaced. The links between the
		// endpoints are left as they are. An association without properties is not changed at all.
		if (assoSchema.hasProperty()) {
                    String ref1PropName = assoSchema.getRef1PropName();
                    String ref2PropName = assoSchema.getRef2PropName();

                    CIMObjectPath obj1Path = (CIMObjectPath)(obj.getProperty(
                            ref1PropName).getValue().getValue());
                    CIMObjectPath obj2Path = (CIMObjectPath)(obj.getProperty(
                            ref2PropName).getValue().getValue());

                    RObjectId obj1Id = getObjectId(obj1Path);
                    RObjectId obj2Id = getObjectId(obj2Path);

                    RAssoKey assoKey = new RAssoKey(nameSpaceId, assoId, obj1Id, obj2Id);
                    Hashtable assoPropHash = assoSchema.getAssoPropHash();
                    // replace this entry in the static association-object hashtable.
                    Hashtable assoObjHash = RAssoSchema.getAssoObjHash();
                    Hashtable objPropHash = new Hashtable();
                    Enumeration e = assoPropHash.keys();
                    while (e.hasMoreElements()) {
                        String aPropName = (String)e.nextElement();
                        CIMDataType cimDataType = (CIMDataType)assoPropHash.get(aPropName);
                        CIMProperty aProperty = obj.getProperty(aPropName);
                        Object val = getRValue(aProperty);
                        // TODO: check if the value is not null if instance
                        // is created properly
                        if (val != null) {
                            objPropHash.put(aPropName, val);
                        }
                    }
                    assoObjHash.put(assoKey, objPropHash);
                }
            }
	    catch (Throwable t) {
	    t.printStackTrace();
                throw new HSCCIMException(t);
            }
        }
	else {
	    throw new HSCCIMException("CIM_ERR_NOT_FOUND");
	}
    }

    /***************************************************************************************************
     * Gets Instance object in the Repository.
     *
     * @param handle CIM Broker
     * @param objPath Cim Path
     * @return <code>CIMInstace</code> object
     *
     * @throws CIMException if any of the following:
     *                      Name space is not in the Repository.
     *                      class is not in the Repository.
     *                      object not found.
     *
     **************************************************************************************************/
    public static CIMInstance getInstance(CIMOMHandle handle, CIMObjectPath objPath)
	    throws CIMException {

        String objNameSpace = objPath.getNameSpace();
        int nameSpaceId;
        try {
            nameSpaceId = RUtils.getNameSpaceId(objNameSpace);
        }
	catch (RException e) {
	    e.printStackTrace();
	    throw new HSCCIMException(e.getID());
	}
	String className = objPath.getObjectName().toLowerCase();
	if (isRObject(objPath)) {
        try {
            RUtils.getClassId(objNameSpace, className);
            RObjectId recObjId = getObjectId(objPath);
            RObject object = (recObjId != null) ? recObjId.getObject() : null;
	    CIMInstance obj = null;
	    // An object that is not in the repository gives null, not an exception.
	    if (object != null)
		obj = object.cimGetInstance(handle);
	    return obj;
        }
        catch (RException e) {
	    e.printStackTrace();
            throw new HSCCIMException(e.getID());
        }
	}
	else if (isRAsso(objPath)) {
	    try {
		int assoId = RUtils.getAssoId(objNameSpace, className);
		RAssoSchema assoSchema = RUtils.getAssoSchema(objNameSpace, assoId);
		String ref1PropName = assoSchema.getRef1PropName();
		String ref2PropName = assoSchema.getRef2PropName();
		assoSchema.getRef1LinkId();
		assoSchema.getRef2LinkId();

		CIMObjectPath obj1Path = null;
		CIMObjectPath obj2Path = null;

		Vector keysForPath = objPath.getKeys();
		for (int j = 0; j < keysForPath.size(); j++) {
		    CIMProperty property = (CIMProperty)keysForPath.elementAt(j);
		    String propName = property.getName();
		    if (propName.equalsIgnoreCase(ref1PropName)) {
			obj1Path = (CIMObjectPath)property.getValue().getValue();
		    }
		    else if (propName.equalsIgnoreCase(ref2PropName)) {
			obj2Path = (CIMObjectPath)property.getValue().getValue();
		    }
		}

		// Both reference keys must be present in the path. Without them the association key cannot
		// be formed.
		if (obj1Path == null || obj2Path == null) {
		    System.out.println("[TX-REP]None of ref1 and ref2 of the asso can be null.");
		    throw new HSCCIMException("CIM_ERR_NOT_FOUND");
		}
		RObjectId obj1Id = getObjectId(obj1Path);
		RObjectId obj2Id = getObjectId(obj2Path);

		if (obj1Id == null || obj2Id == null) {
		    System.out.println("[TX-REP]Error in the reference's object paths");
		    throw new HSCCIMException("CIM_ERR_INVALID_PARAMETER");
		}

		RObject obj1 = obj1Id.getObject();
		RObject obj2 = obj2Id.getObject();

		// The lookup fails only when neither endpoint exists. If one endpoint exists, the instance
		// is still built from the two paths taken from objPath.
		if (obj1 == null && obj2 == null) {
		    System.out.println("[TX-REP]association not found");
		    throw new HSCCIMException("CIM_ERR_NOT_FOUND");
		}
		else {
		    String assoClassName = assoSchema.getClassName();
		    // The result is a fresh instance of the association class, fetched through the handle.
		    // Only the references and the stored properties are set on it.
		    CIMClass clazz = handle.getClass(
			new CIMObjectPath(assoClassName, objNameSpace), false);
		    CIMInstance ret = clazz.newInstance();
		    ret.setProperty(ref1PropName,
				    new CIMValue(obj1Path));
		    ret.setProperty(ref2PropName,
				    new CIMValue(obj2Path));

		    if (assoSchema.hasProperty()) {
			// look up the entry in the asso-object hash
			RAssoKey assoKey = new RAssoKey(nameSpaceId, assoId,
							obj1Id, obj2Id);
			// look up the property hash to get properties
			Hashtable assoPropHash = assoSchema.getAssoPropHash();
			Hashtable assoObjHash = RAssoSchema.getAssoObjHash();
			Hashtable objPropHash = (Hashtable)assoObjHash.get(assoKey);
			Enumeration e = assoPropHash.keys();
			while (e.hasMoreElements()) {
			    String aPropName = (String)e.nextElement();
			    CIMDataType dataType = (CIMDataType)assoPropHash.get(aPropName);
			    Object val = null;
			    // With no stored entry for this endpoint pair, every association property is
			    // returned as null.
			    if (objPropHash != null) {
				val = objPropHash.get(aPropName);
			    }
			    Object cimObj = getCValue(dataType, val, aPropName);
			    // a property without a stored value is set to null
			    if (cimObj == null) {
				// A property without a stored value is set to null instead of being left out, so
				// every property in the schema appears on the result.
				ret.setProperty(aPropName, null);
			    }
			    else {
				ret.setProperty(aPropName, new CIMValue(cimObj));
			    }
			}
		    }
		    return ret;
		}
	    }
	    catch (RException e) {
		e.printStackTrace();
		throw new HSCCIMException(e.getID());
	    }
	}
	else {
	    throw new HSCCIMException("CIM_ERR_NOT_FOUND");
	}
    }

    /***************************************************************************************************
     * Enum instance for object
     *
     * @param handle CIM Broker
     * @param objPath Cim Path
     * @param enumType Enum Type
     * @return Vector of object
     *
     * @throws CIMException if any of the following:
     *                      Name space is not in the Repository.
     *                      class is not in the Repository.
     *                      object not found.
     *
     **************************************************************************************************/
    public static Vector enumInstances(CIMOMHandle handle, CIMObjectPath objPath, int enumType) throws CIMException {
	String objNameSpace = objPath.getNameSpace();
	try {
	    // The id is not used. The call only makes an unknown namespace fail early with its
	    // repository error id.
	    RUtils.getNameSpaceId(objNameSpace);
	}
	catch (RException e) {
	    e.printStackTrace();
	    throw new HSCCIMException(e.getID());
	}
	String className = objPath.getObjectName().toLowerCase();

	if (isRObject(objPath)) {
	    try {
		int classId = RUtils.getClassId(objNameSpace, className);
		RClassSchema classSchema = RUtils.getClassSchema(objNameSpace, classId);
		Hashtable objHash = classSchema.getObjHash();
		Enumeration objEnumeration = objHash.elements();
		Vector rVector = new Vector();
		if (enumType == ENUM_CIM_OBJECT_PATH) {
		    while(objEnumeration.hasMoreElements()) {
			RObject object = (RObject)objEnumeration.nextElement();
			rVector.add(object.cimGetCIMObjectPath(handle));
		    }
		    return rVector;
		}
		else if (enumType == ENUM_CIM_INSTANCE) {
		    while(objEnumeration.hasMoreElements()) {
			RObject object = (RObject)objEnumeration.nextElement();
			rVector.add(object.cimGetInstance(handle));
		    }
		    return rVector;
		}
		// Any enumType other than ENUM_CIM_OBJECT_PATH or ENUM_CIM_INSTANCE gives an empty Vector,
		// not an error.
		return rVector;
	    }
	    catch (RException e) {
		e.printStackTrace();
		throw new HSCCIMException(e.getID());
	    }
	}
	else if (isRAsso(objPath)) {
	    try {
		int assoId = RUtils.getAssoId(objNameSpace, className);
		RAssoSchema assoSchema = RUtils.getAssoSchema(objNameSpace, assoId);
		// Associations are listed by walking the objects of the ref1 class and their ref1 links.
		// createInstance adds exactly one ref1 link per association, so each association is
		// reached once, from its ref1 end.
		int classId = assoSchema.getRef1ClassId();
		int linkId = assoSchema.getRef1LinkId();
		RClassSchema classSchema = RUtils.getClassSchema(objNameSpace, classId);
		Hashtable objHash = classSchema.getObjHash();
		Enumeration objEnumeration = objHash.elements();
		Vector rVector = new Vector();
		if (enumType == ENUM_CIM_OBJECT_PATH) {
		    while(objEnumeration.hasMoreElements()) {
				RObject object = (RObject)objEnumeration.nextElement();
				rVector.addAll(object.cimGetReferenceNames(handle, linkId));
		    }
		    return rVector;
		}
		else if (enumType == ENUM_CIM_INSTANCE) {
		    while(objEnumeration.hasMoreElements()) {
			RObject object = (RObject)objEnumeration.nextElement();
			rVector.addAll(object.cimGetReferences(handle, linkId));
		    }
		    return rVector;
		}
		return rVector;
	    }
	    catch (RException e) {
		e.printStackTrace();
		throw new HSCCIMException(e.getID());
	    }
	}
	else {
	    throw new HSCCIMException("CIM_ERR_NOT_FOUND");
	}
    }

    /***************************************************************************************************
     * Gets the associator for the object.
     *
     * @param handle CIM Broker
     * @param assoPath association path
     * @param objPath Cim Object Path
     * @return Associator for the object
     * @throws CIM exception
     *
     **************************************************************************************************/
    public static Vector associators(CIMOMHandle handle, CIMObjectPath assoPath,
                              CIMObjectPath objPath) throws CIMException {
	return enumRefs(handle, assoPath, objPath, ENUM_ASSOCIATORS);
    }

    /***************************************************************************************************
     * Gets the associator names for the object.
     *
     * @param handle CIM Broker
     * @param assoPath association path
     * @param objPath Cim Object Path
     * @return Associator Names for the object
     * @throws CIM exception
     *
     **************************************************************************************************/
    public static Vector associatorNames(CIMOMHandle handle, CIMObjectPath assoPath,
                                  CIMObjectPath objPath) throws CIMException {
	return enumRefs(handle, assoPath, objPath, ENUM_ASSOCIATOR_NAMES);
    }

    /***************************************************************************************************
     * Gets the reference Objects for the object.
     *
     * @param handle CIM Broker
     * @param assoPath association path
     * @param objPath Cim Object Path
     * @return References for the object
     * @throws CIM exception
     *
     **************************************************************************************************/
    public static Vector references(CIMOMHandle handle, CIMObjectPath assoPath,
                             CIMObjectPath objPath) throws CIMException {
	return enumRefs(handle, assoPath, objPath, ENUM_REFERENCES);
    }

    /***************************************************************************************************
     * Gets the reference name for the object.
     *
     * @param handle CIM Broker
     * @param assoPath association path
     * @param objPath Cim Object Path
     * @return Reference names for the object
     * @throws CIM exception
     *
     **************************************************************************************************/
    public static Vector referenceNames(CIMOMHandle handle, CIMObjectPath assoPath,
                                 CIMObjectPath objPath) throws CIMException {
	return enumRefs(handle, assoPath, objPath, ENUM_REFERENCE_NAMES);
    }

    /***************************************************************************************************
     * Enum the referances for the object.
     *
     * @param handle CIM Broker
     * @param assoPath association path
     * @param objPath Cim Object Path
     * @param operation Enum operation
     * @return the referances for the object
     * @throws CIM exception
     *
     **************************************************************************************************/
    private static Vector enumRefs(CIMOMHandle handle, CIMObjectPath assoPath,
			CIMObjectPath objPath, int operation) throws CIMException {
	Vector retval = null;
	String objNameSpace = objPath.getNameSpace();
	try {
	    // Only the namespace check matters here. The id itself is not needed.
	    RUtils.getNameSpaceId(objNameSpace);
	}
	catch (RException e) {
	    e.printStackTrace();
	    throw new HSCCIMException(e.getID());
	}

	// The call goes ahead if either the object's class or the association is in the repository.
	// When neither is, it fails with CIM_ERR_NOT_FOUND before any lookup.
	if (!isRObject(objPath) && !isRAsso(assoPath)) {
	    throw new HSCCIMException("CIM_ERR_NOT_FOUND");
        }

	RAssoSchema assoSchema = null;
	RObject obj = null;
	try {
	    String assoClassName = null;
	    if (assoPath != null) {
		assoClassName = assoPath.getObjectName();
		if (RUtils.hasAsso(objNameSpace, assoClassName)) {
		    int assoId = RUtils.getAssoId(objNameSpace, assoClassName);
		    assoSchema = RUtils.getAssoSchema(objNameSpace, assoId);
		}
	    }
	    RObjectId objId = null;
	    if (objPath != null) {
		objPath.getObjectName();
		// getObjectId may return null when a key has no value. The object is then treated as not
		// found, and the method returns null.
		objId = getObjectId(objPath);
		if (objId != null) {
		    obj = objId.getObject();
		}
	    }
	}
	catch (RException e) {
	    e.printStackTrace();
	    throw new HSCCIMException(e.getID());
	}
	if (obj != null) {
	    int classId = -1;
	    // The object's class name is compared with the association's reference class names without
	    // regard to case.
	    String objClassName = obj.getSchema().getClassName();
	    // The association is needed to decide which link to follow. An object with no usable
	    // association is rejected as an invalid parameter.
	    if (assoSchema == null) {
		System.out.println("[TX-REP]enumRefs - assoPath cannot be null");
		throw new HSCCIMException("CIM_ERR_INVALID_PARAMETER");
	    }

	    // find what side of the ASSO the objPath is
	    // can result in any of the following:
	    // a) (assoPath, objPath, 1) == (assoPath, obj2Path, 2)
	    // b) (assoPath, objPath, 1) != (assoPath, obj2Path, 2)
	    // under (a) result = BINARY_ASSOCIATION, but the objPath has
	    // links from both sides
	    // under (b) result = one of the sides from where the objPath has links
	    Vector rVector1 = null;
	    Vector rVector2 = null;
	    // A class can match both ref1 and ref2, as in an association between two instances of the
	    // same class. Both sides are then queried and the results are merged, so links from either
	    // end are returned.
	    if (assoSchema.getRef1ClassName().equalsIgnoreCase(objClassName)) {
		int linkId = assoSchema.getRef1LinkId();
		// A link id of -1 means this side has no link to follow, so the side is skipped.
		if (linkId != -1) {
		    switch(operation) {
		    case ENUM_ASSOCIATORS:
			rVector1 = obj.cimGetAssociators(handle, linkId);
			break;
		    case ENUM_ASSOCIATOR_NAMES:
			rVector1 = obj.cimGetAssociatorNames(handle, linkId);
			break;
		    case ENUM_REFERENCES:
			rVector1 = obj.cimGetReferences(handle, linkId);
			break;
		    case ENUM_REFERENCE_NAMES:
			rVector1 = obj.cimGetReferenceNames(handle, linkId);
			break;
		    }
                }
            }
	    if (assoSchema.getRef2ClassName().equalsIgnoreCase(objClassName)) {
		int linkId = assoSchema.getRef2LinkId();
		if (linkId != -1) {
		    switch(operation) {
		    case ENUM_ASSOCIATORS:
			rVector2 = obj.cimGetAssociators(handle, linkId);
			break;
		    case ENUM_ASSOCIATOR_NAMES:
			rVector2 = obj.cimGetAssociatorNames(handle, linkId);
			break;
		    case ENUM_REFERENCES:
			rVector2 = obj.cimGetReferences(handle, linkId);
			break;
		    case ENUM_REFERENCE_NAMES:
			rVector2 = obj.cimGetReferenceNames(handle, linkId);
			break;
		    }
		}
	    }

	    if (rVector1 != null) {
		retval = rVector1;
	    }
	    if (rVector2 != null) {
		if (retval == null) {
		    retval = rVector2;
		}
		else {
		    // When both sides produce results, the ref2 results are appended to the ref1 Vector,
		    // which is then returned.
		    retval.addAll(rVector2);
		}
	    }
	}
	// The result is null, not an empty Vector, when the object is not in the repository, when no
	// side matches its class, or when the operation code is not one of the four handled.
	return retval;
    }
}
