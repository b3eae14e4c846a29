package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.ClassDescriptors;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMElement;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMMethod;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMParameter;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbem.provider.PropertyProvider;

/**
	A <i>CIM provider</i> is an object which implements one or more
	CIM classes. The <b>PROVIDER</b> qualifier on a class descriptor
	holds the fully qualified Java class name of its provider.
	Conversions between CIM object paths and MCA object IDs are delegated
	to the static <b>toObjectId(CIMObjectPath)</b> and
	<b>toObjectPath(ObjectId)</b> methods of that provider class, or of the
	nearest superclass declaring them.
	<p>All CIM operations of this base class report that they are not supported.
*/

public class CimProvider implements InstanceProvider, PropertyProvider, MethodProvider, ManagedCimErrorIds
{
	// Class Properties
	
	// List of CIM class descriptors.
	/** @hidden */
	protected static ClassDescriptors descriptors=ClassDescriptors.getClassDescriptors("CIM");

	// Managed object manager
	/** @hidden */
	protected static ManagedObjectManager mom=ManagedObjectManager.getManagedObjectManager();
	
	// Constant, class and instance variables
	
	// CIM Object Manager (CIMOM) handle
	private CIMOMHandle cimomHandle;
	
	// Logging and tracing constants.
	private final static FrameworkClassLogInfo logInfo=
		new FrameworkClassLogInfo((byte)0x55, "CimProvider");
	private final static String TRACE_MASKT="XCIMP  T";
	private final static String TRACE_MASKF="XCIMP  F";
	private final static String TRACE_MASKD="XCIMP  D";
	/**
	 * Each field is filled by loadClass on first use and reused afterwards. They are not
	 * synchronized, so two first calls may both load; Class.forName returns the same Class for the
	 * same name either way.
	 */
	static Class cimObjectPathClass, objectIdClass, dateClass, bigIntegerClass,
		stringClass, mapClass, collectionClass, unsignedInt64Class,
		unsignedInt32Class, unsignedInt16Class, unsignedInt8Class,
		booleanClass, characterClass, byteClass, shortClass, integerClass,
		longClass, floatClass, doubleClass;

	/**
		Enumerates instances of the implemented CIM class associated with this provider.
		@param cop <i>CIMObjectPath</i> to class for which instances are to be enumerated.
		@param subClasses flag indicating if instances of subclasses should be enumerated.
		@param localClass filter for local properties.
		@return collection of instances of any class, or null if none.
		@exception CIMException if a CIM error occurs.
	*/
	public Vector enumInstances(CIMObjectPath cop, boolean subClasses, CIMClass localClass)
		throws CIMException {
		
		// Subclasses override the operations they implement. Every operation left as is fails with
		// CIM_ERR_NOT_SUPPORTED.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		
	}
	
	/**
		Enumerates instances of the implemented CIM class, associated with this
		provider, with paths only.
		@param cop <i>CIMObjectPath</i> to class for which instances are to be enumerated.
		@param subClasses flag indicating if instances of subclasses should be enumerated.
		@param operationClass filter for local properties.
		@param instanceNames only key properties should be returned in object paths.
		@return collection of instances of any class, or null if none.
		@exception CIMException if a CIM error occurs.
	*/
	public Vector enumInstances(CIMObjectPath cop, boolean subClasses, CIMClass operationClass,
		boolean instanceNames)
		throws CIMException {
		
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		
	}
	
	/**
		Deletes the instance designated by <i>CIMObjectPath</i>.
		@param cop <i>CIMObjectPath</i> referencing the instance to be deleted.
		@exception CIMException if a CIM error occurs.
	*/
	public void deleteInstance(CIMObjectPath cop)
		throws CIMException {
		
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		
	}
	
	/**
		Returns the <i>CIMInstance</i> designated by <i>CIMObjectPath</i>.
		@param cop an <i>CIMObjectPath</i> referencing the instance to be returned.
		@param localClass filter for local members.
		@param deep handle deep inheritance.
		@return a <i>CIMInstance</i> representing the specified instance.
		@exception CIMException if a CIM error occurs.
	*/
	public CIMInstance getInstance(CIMObjectPath cop, CIMClass localClass, boolean deep)
		throws CIMException {
		
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		
	}
	
	/**
		Creates an instance of the implemented CIM class associated with this provider, in the appropriate
		namespace.
		@param cop the model path of the CIM class to be created, where the namespace component should be
		           considered valid, if present.
		@param ci a <i>CIMInstance</i> that defines the properties and qualifiers (optional) of the instance
		          to be created.
		@return a <i>CIMObjectPath</i> representing the new instance.
		@exception CIMException if a CIM error occurs.
	*/
	public CIMObjectPath createInstance(CIMObjectPath cop, CIMInstance ci)
		throws CIMException {
		
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		
	}
	
	/**
		Sets the value of the properties and qualifiers (optional) of the instance specified by modifying one or more
		property values of an existing CIM class instance. A set request completely replaces existing values. The
		properties which are possibly mutable are only those which are not keys. However, if no properties are supplied
		with the request, then an update is performed on the properties whose values have changed <b>and</b> which are
		not keys.
		@param cop an <i>CIMObjectPath</i> referencing the instance to be set.
		@param ci a <i>CIMInstance</i> that defines the updated properties.
		@exception CIMException if a CIM error occurs.
	*/
	public void setInstance(CIMObjectPath cop, CIMInstance ci)
		throws CIMException {
		
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		
	}
	
	/**
		Executes a query that selects instances of the implemented CIM class.
		@param cop <i>CIMObjectPath</i> to class for which instances are to be returned.
		@param queryString query specified as a string.
		@param queryLanguage query language in which the query is specified.
		@param localClass filter for local members.
		@return a collection of <i>CIMObjectPath</i> or <i>CIMInstance</i> representing instances of the class
		        that satisfy the query.
		@exception CIMException if a CIM error occurs.
	*/
	public Vector execQuery(CIMObjectPath cop, String queryString, int queryLanguage, CIMClass localClass)
		throws CIMException {
		
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
		
	}
	
	/**
		Gets the value of the property.
		@param cop an <i>CIMObjectPath</i> referencing the instance.
		@param originClass fully qualified class (possibly base class) in which original controlling property resides.
		@param propertyName name of the property whose value is to be returned.
		@return a <i>CIMValue</i> representing the value of the property for the specified <i>CIMObjectPath</i>.
		@exception CIMException if a CIM error occurs.
	*/
	public CIMValue getPropertyValue(CIMObjectPath cop, String originClass, String propertyName)
		throws CIMException {
		
		// Unlike the instance operations, property access reports CIM_ERR_NO_SUCH_PROPERTY, naming
		// the property and path.
		throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", "Property " + propertyName + " in " + cop +
			" is not supported");
		
	}
	
	/**
		Sets the value of the property.
		@param cop an <i>CIMObjectPath</i> referencing the instance.
		@param originClass fully qualified class (possibly base class) in which original controlling property resides.
		@param propertyName name of the property whose value is to be set.
		@param newValue new value of property.
		@exception CIMException if a CIM error occurs.
	*/
	public void setPropertyValue(CIMObjectPath cop, String originClass, String propertyName, CIMValue newValue)
		throws CIMException {
		
		throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", "Property " + propertyName + " in " + cop +
			" is not supported");
		
	}
	
	/**
		Invokes an extrinsic method.
		@param cop an <i>CIMObjectPath</i> referencing the instance.
		@param methodName method name.
		@param inParams input parameters list represented as a collection of <i>CIMArgument</i>.
		@param outParams output parameters returned by the method as a collection of <i>CIMArgument</i>.
		@return return value returned by the method.
		@exception CIMException if a CIM error occurs.
	*/
	public CIMValue invokeMethod(CIMObjectPath cop, String methodName, Vector inParams, Vector outParams)
		throws CIMException {
		
		// An extrinsic method that is not overridden reports CIM_ERR_METHOD_NOT_FOUND.
		throw new CIMException("CIM_ERR_METHOD_NOT_FOUND", "Method " + methodName + " in " + cop +
			" is not supported");
		
	}
	
	// Initializes the CIM provider.
	/** @hidden */
	public void initialize(CIMOMHandle cimomHandle) {
		
		// Save reference to CIMOM for future use.
		Trace.trace(TRACE_MASKF, "<> initialize(cimomHandle=" + cimomHandle + ")");
		// The handle is kept for getCimomHandle, which returns null until initialize has run.
		this.cimomHandle=cimomHandle;
		
	}
	
	// Cleanup the provider
	/** @hidden */
	public void cleanup() {
	}
	
	/**
		Returns the CIMOM handle passed to <i>initialize</i>.
	*/
	public CIMOMHandle getCimomHandle() {
		return cimomHandle;
	}

	// MOM Managed Object Toolkit
	
	/**
		Converts a CIM object path to a MCA object ID.
		@param cop <i>CIMObjectPath</i> to the class for which the MCA OID is to be created.
		@return an ObjectID, or null if not found.
	*/
	public static ObjectId objectPathToId(CIMObjectPath cop) {
		
		// Find the CIM class descriptor.
		Trace.trace(TRACE_MASKD, "-> objectPathToId(path=" + cop + ")");
		ObjectId oid=null;
		
		try {
			
			CIMClass cimClass=descriptors.findCimClass(cop.getObjectName());
			if (cimClass!=null) {
				
				// Get the provider class name of the class
				CIMQualifier provider=cimClass.getQualifier("PROVIDER");
				if (provider!=null) {
					Class providerClass=Class.forName((String)(provider.getValue().getValue()));
					
					// Get the toObjectId() method of the provider class or its superclasses.
					while (true) {
						
						try {

							// getDeclaredMethod sees only methods declared on that exact class, so
							// the loop climbs one superclass per miss; the nearest class declaring
							// toObjectId(CIMObjectPath) wins. A provider that extends CimProvider
							// finds this class's own protected static toObjectId at the latest,
							// unless a subclass declares its own.
							Method toObjectId=providerClass.getDeclaredMethod("toObjectId",
								new Class[] {cimObjectPathClass==null? cimObjectPathClass=loadClass("org.snia.wbem.cim.CIMObjectPath"): cimObjectPathClass});
							// setAccessible is needed because toObjectId here is protected and
							// subclasses may declare theirs with even narrower access.
							toObjectId.setAccessible(true);
							// The receiver is null, so the method found must be static. An
							// instance method fails with an exception that the outer catch turns
							// into a null result. Exceptions thrown inside toObjectId arrive
							// wrapped and end the same way.
							oid=(ObjectId)toObjectId.invoke(null, new Object[] {cop});
							
							// Break out of the loop here!
							break;
							
						} catch (NoSuchMethodException exc) {
							
							providerClass=providerClass.getSuperclass();
							// Past java.lang.Object the superclass is null, so the
							// NoSuchMethodException is rethrown and the outer catch logs it and
							// returns null.
							if (providerClass==null)
								throw exc;

						}
					}
				}
			}
		} catch (Exception exc) {
			// Every failure is logged at info level and reported as null: a null path, no
			// descriptor, a class that cannot be loaded, a missing method or a conversion error.
			// Callers must treat null as "no ID".
			new FrameworkLog(logInfo, CP_OBJPATH_TO_ID_ERR, exc).log(LogAttributes.INFO_LOG);
			oid=null;
		}
		Trace.trace(TRACE_MASKD, "<- objectPathToId(returns " + oid + ")");
		return oid;

	}
	
	/**
		Converts an MCA object ID to a CIM object path.
		@param oid <i>ObjectId</i> to the class for which the MCA CIM object path is to be created.
		@return a CIM object path, or null if not found.
	*/
	public static CIMObjectPath objectIdToPath(ObjectId oid) {
		
		// Find the CIM class descriptor.
		Trace.trace(TRACE_MASKD, "-> objectIdToPath(id=" + oid + ")");
		CIMObjectPath cop=null;
		
		try {
			
			CIMClass cimClass=descriptors.findClass(oid.getFullClassName());
			if (cimClass!=null) {
				
				// Get the provider class name of the class
				String cimName=toCimName(cimClass);
				// A path is only attempted when the class has a CIM name.
				if (cimName!=null) {
					CIMQualifier provider=cimClass.getQualifier("PROVIDER");
					if (provider!=null) {
						Class providerClass=Class.forName((String)(provider.getValue().getValue()));
						
						// Get the toObjectPath() method of the provider class or its superclasses.
						while (true) {
							try {

								// The search climbs superclasses the same way as in
								// objectPathToId: the nearest class declaring
								// toObjectPath(ObjectId) is used, and CimProvider's own version
								// ends the search for any subclass.
								Method toObjectPath=providerClass.getDeclaredMethod("toObjectPath",
									new Class[] {objectIdClass==null? objectIdClass=loadClass("com.ibm.hwmca.fw.managed.ObjectId"): objectIdClass});
								toObjectPath.setAccessible(true);
								cop=(CIMObjectPath)toObjectPath.invoke(null, new Object[] {oid});
								
								// Break out of the loop here!
								break;
								
							} catch (NoSuchMethodException exc) {
								
								providerClass=providerClass.getSuperclass();
								if (providerClass==null)
									throw exc;
									
							}
						}
					}
				}
			}
		} catch (Exception exc) {
			new FrameworkLog(logInfo, CP_OBJID_TO_PATH_ERR, exc).log(LogAttributes.INFO_LOG);
			cop=null;
		}
		Trace.trace(TRACE_MASKD, "<- objectIdToPath(returns " + cop + ")");
		return cop;

	}
	
	// Property Get/Set Toolkit
	
	/**
		This method is provided as a utility to implement generic get methods.
		It looks up the class descriptor of the instance and the descriptor
		of the named property, invokes the property's get method on the
		instance and converts the result to a <i>CIMValue</i>.
		@param obj object whose property value is to be returned
		@param originClass class in which the property originates
		@param propertyName property from which the value is to be returned
		@return CIM value of the property
		@exception Throwable if an error occurs
	*/
	protected CIMValue getPropertyValue(Object obj, String originClass, String propertyName)
		throws Throwable {
	
		CIMValue cimValue=null;
		Trace.trace(TRACE_MASKT, "-> getPropertyValue(javaInstance=" + obj + ",propertyName=" + propertyName + ")");
		try {
			// The descriptor is looked up by the object's runtime class. A subclass without its
			// own descriptor fails with CIM_ERR_FAILED even if a superclass has one.
			CIMClass cimClass=descriptors.findClass(obj.getClass().getName());
			if (cimClass!=null) {
				CIMProperty cimProperty=descriptors.findProperty(cimClass, propertyName);
				if (cimProperty!=null) {
					CIMMethod cimMethod=descriptors.findGetMethod(cimProperty);
					if (cimMethod!=null) {
						Object javaValue=descriptors.invokeMethod(cimMethod, obj, null);
						cimValue=toCimValue(javaValue, cimProperty);
					}
					else throw new CIMException("CIM_ERR_NOT_SUPPORTED", "An accessor method does not exist for property " + propertyName);
				}
				else throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", propertyName);
			}
			else throw new CIMException("CIM_ERR_FAILED", "Class " + obj + " not found");
		}
		catch (NoSuchMethodException nsme) {
			Trace.trace(TRACE_MASKF, "A get method was not found for property " + propertyName);
			Trace.trace(TRACE_MASKF, nsme);
			// A NoSuchMethodException from the invocation is reported as CIM_ERR_NOT_SUPPORTED.
			// Any other Throwable propagates unchanged.
			throw new CIMException("CIM_ERR_NOT_SUPPORTED", "An accessor method does not exist for property " + propertyName);
		}
		Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns " + cimValue + ")");
		return cimValue;
		
	}
	
	/**
		This method is provided as a utility to implement generic set methods.
		It looks up the class descriptor of the instance and the descriptor
		of the named property, converts the new value to its Java equivalent
		and invokes the property's set method on the instance with it.
		@param obj object whose property value is to be set
		@param originClass class in which the property originates
		@param propertyName property whose value is to be set
		@param newValue new value
		@exception Throwable if an error occurs
	*/
	protected void setPropertyValue(Object obj, String originClass, String propertyName, CIMValue newValue)
		throws Throwable {
	
		Trace.trace(TRACE_MASKT, "-> setPropertyValue(javaInstance=" + obj + ")");
		try {
			CIMClass cimClass=descriptors.findClass(obj.getClass().getName());
			if (cimClass!=null) {
				CIMProperty cimProperty=descriptors.findProperty(cimClass, propertyName);
				if (cimProperty!=null) {
					CIMMethod cimMethod=descriptors.findSetMethod(cimProperty);
					if (cimMethod!=null) {
						// The CIM value is converted without looking at the property's declared
						// type, so a reference arrives as an ObjectId and an array as a Java
						// array.
						Object[] javaValue=new Object[] {toJavaValue(newValue)};
						descriptors.invokeMethod(cimMethod, obj, javaValue);
					}
					else throw new CIMException("CIM_ERR_NOT_SUPPORTED", "A set method does not exist for property " + propertyName);
				}
				else throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", propertyName);
			}
			else throw new CIMException("CIM_ERR_FAILED", "Class " + obj + " not found");
		}
		catch (NoSuchMethodException nsme) {
			Trace.trace(TRACE_MASKF, "A set method was not found for property " + propertyName);
			Trace.trace(TRACE_MASKF, nsme);
			// A missing setter found during invocation gives the same CIM_ERR_NOT_SUPPORTED as a
			// setter absent from the descriptor.
			throw new CIMException("CIM_ERR_NOT_SUPPORTED", "An accessor method does not exist for property " + propertyName);
		}
		Trace.trace(TRACE_MASKT, "<- setPropertyValue()");
		
	}
	
	// Type Conversions
	
	/**
		Converts a CIM object path to an ObjectId.
	*/
	static protected ObjectId toObjectId(CIMObjectPath cop) {
		
		// Create the ObjectId from the class descriptor of the CIM class name--
		CIMClass cimClass=descriptors.findCimClass(cop.getObjectName());
		// The ObjectId is named by the descriptor's name, not by the CIM name in the path. A path
		// with no matching descriptor throws NullPointerException here.
		ObjectId oid=new ObjectId(cimClass.getName());
		
		// Set the ObjectId key properties using the CIMObjectPath keys--
		Iterator iterator=cop.getKeys().iterator();
		CIMProperty keyProperty;
		while (iterator.hasNext()) {
			keyProperty=(CIMProperty)iterator.next();
			String keyName=keyProperty.getName();
			// Key values go through toJavaValue, so reference keys become ObjectIds (or null) and
			// array keys become Java arrays.
			Object keyValue=toJavaValue(keyProperty.getValue());
			oid.setKeyProperty(keyName, keyValue);
		}
		Trace.trace(TRACE_MASKD, "<> toObjectId(path=" + cop + " returns " + oid + ")");
		return oid;
		
	}
	
	/**
		Converts an MCA object ID to a CIM object path.
	*/
	static protected CIMObjectPath toObjectPath(ObjectId oid) {
		
		// Build the path from the CIM class name and the key properties of the ID.
		CIMObjectPath cop=null;
		CIMClass cimClass=descriptors.findClass(oid.getFullClassName());
		if (cimClass!=null) {
			// The namespace is always "root", whatever namespace the ID came from.
			cop=new CIMObjectPath(toCimName(cimClass), "root");
			
			Vector keys=new Vector();
			Iterator iterator=oid.getKeyProperties().entrySet().iterator();
			Map.Entry keyProperty;
			while (iterator.hasNext()) {
				keyProperty=(Map.Entry)iterator.next();
				CIMValue keyValue=toCimValue(keyProperty.getValue());
				// If any key value cannot be converted, the whole path is discarded and null is
				// returned rather than a path with missing keys.
				if (keyValue!=null) {
					keys.add(new CIMProperty((String)(keyProperty.getKey()), keyValue));
				}
				else {
					cop=null;
					break;
				}
			}
			if (cop!=null) cop.setKeys(keys);
		}
		Trace.trace(TRACE_MASKD, "<> toObjectPath(id=" + oid + " returns " + cop + ")");
		return cop;
		
	}
	
	/**
		Converts a <i>CIMValue</i> instance to its Java equivalent.
		@param value <i>CIMValue</i> to be converted.
		@return Java equivalent of the value.
	 */
	public static Object toJavaValue(CIMValue value) {
		
		// Return the Java value of the CIM value.
		Object valueArray=null;
		// Both a null argument and a CIMValue holding null give null.
		if (null!=value && !value.isNullValue()) {
			CIMDataType cimType=value.getType();
			if (cimType.isArrayType()) {
				Vector vector=(Vector)(value.getValue());
				// Create a Java array whose element type matches the CIM array type.
				switch (cimType.getType()) {
					// Element types follow the codes in toCimType(String), with array codes 20
					// above the scalar ones. Unsigned types widen to the next larger signed Java
					// type: uint8 and sint16 arrays become short[], uint16 and sint32 become
					// int[], uint32 and sint64 become long[], and uint64 becomes BigInteger[].
					case 21:
					case 24:
						valueArray=Array.newInstance(short.class, vector.size());
						break;
					case 22:
						valueArray=Array.newInstance(byte.class, vector.size());
						break;
					case 23:
					case 26:
						valueArray=Array.newInstance(int.class, vector.size());
						break;
					case 25:
					case 28:
						valueArray=Array.newInstance(long.class, vector.size());
						break;
					case 27:
						valueArray=Array.newInstance(bigIntegerClass==null? bigIntegerClass=loadClass("java.math.BigInteger"): bigIntegerClass, vector.size());
						break;
					case 29:
						valueArray=Array.newInstance(stringClass==null? stringClass=loadClass("java.lang.String"): stringClass, vector.size());
						break;
					case 30:
						valueArray=Array.newInstance(boolean.class, vector.size());
						break;
					case 31:
						valueArray=Array.newInstance(float.class, vector.size());
						break;
					case 32:
						valueArray=Array.newInstance(double.class, vector.size());
						break;
					case 33:
						valueArray=Array.newInstance(dateClass==null? dateClass=loadClass("java.util.Date"): dateClass, vector.size());
						break;
					case 34:
						valueArray=Array.newInstance(char.class, vector.size());
						break;
					default:
						throw new IllegalArgumentException("Invalid array data type: " + cimType.getType());
					}
				for (int i=0; i<vector.size(); i++) {
					// On a primitive array, Array.set unwraps each element. It throws
					// IllegalArgumentException unless the element is a wrapper that widens to the
					// array's element type. A null element in a primitive array also throws.
					Array.set(valueArray, i, vector.elementAt(i));
				}
			}
			else if (cimType.isReferenceType()) {
				// A reference becomes an ObjectId, or null if objectPathToId cannot resolve it.
				valueArray=objectPathToId((CIMObjectPath)value.getValue());
			}
			else {
				valueArray=value.getValue();
			}
		}
		Trace.trace(TRACE_MASKD, "<> toJavaValue(cimValue=" + value + " returns " + (valueArray==null? "null": valueArray.getClass().getName()) + ":" + valueArray + ")");
		return valueArray;
		
	}
	
	/**
		Converts a collection of <i>CIMValue</i> instances to its Java equivalent.
		@param vector collection of <i>CIMValue</i> instances to be converted.
		@return array containing the Java equivalent of the values.
	*/
	public static Object[] toJavaValues(Vector vector) {
		
		Trace.trace(TRACE_MASKD, "-> toJavaValues()");
		Object[] array=null;
		if (vector!=null) {
			// A null Vector gives null, not an empty array. Elements must be CIMValues, and the
			// result keeps their order.
			array=new Object[vector.size()];
			for (int i=0; i<vector.size(); i++) {
				array[i]=toJavaValue((CIMValue)vector.elementAt(i));
			}
		}
		Trace.trace(TRACE_MASKD, "<- toJavaValues()");
		return array;
		
	}
	
	/**
		Converts primitive Java values and object references to a <i>CIMValue</i>.
		@param value Java value to be converted.
		@return CIM equivalent of the value.
	*/
	public static CIMValue toCimValue(Object value) {
		
		return toCimValue(value, null);
		
	}
	
	/**
		Converts primitive Java values and object references to a <i>CIMValue</i>.
		@param value Java value to be converted.
		@param javaElement the <i>CIMProperty</i> or <i>CIMParameter</i> associated with value.
		@return CIM equivalent of the value.
	*/
	public static CIMValue toCimValue(Object value, CIMElement javaElement) {
		
		CIMValue cimValue=null;
		if (value==null) {
			// A null Java value still yields a CIMValue holding null, not a null result.
			cimValue=new CIMValue(value);
		}
		else {
			// Get CIM type for Java element.
			CIMDataType cimDataType=null;
			if (javaElement!=null) {
				cimDataType=toCimType(javaElement);
			}
			
			// Convert the value to the CIM equivalent--
			if (value instanceof Map || value instanceof Collection) {
				// A Map contributes only its values, and its keys are dropped. Either kind is
				// copied into a new Vector in the collection's iteration order.
				Object values=value;
				if (values!=null) {
					if (values instanceof Map) {
						values=((Map)values).values();
					}
					values=new Vector((Collection)values);
				}
				if (cimDataType==null) {
					cimValue=new CIMValue(values);
				}
				else {
					cimValue=new CIMValue(values, cimDataType);
				}
			}
			else {
				// For a reference-typed element the value is passed as is, with the CIM name of
				// the referenced class as its type. Without a descriptor for that class it
				// degrades to its toString() text.
				if ((cimDataType!=null) && (cimDataType.isReferenceType())) {
					// Get the CIM class.
					CIMClass cimClass=descriptors.findClass(cimDataType.getRefClassName());
					if (cimClass==null) {
						cimValue=new CIMValue(value.toString());
					}
					else {
						cimDataType=new CIMDataType(toCimName(cimClass));
						cimValue=new CIMValue(value, cimDataType);
					}					
				}
				else if (value.getClass().isArray()) {
					// Array.get boxes primitive elements, so an int[] {1, 2} becomes a Vector of
					// two Integers.
					Vector vector=new Vector();
					for (int i=0; i<Array.getLength(value); i++) {
						vector.add(Array.get(value, i));
					}
					if (cimDataType==null) {
						cimValue=new CIMValue(vector);
					}
					else {
						// The element type of a scalar property or parameter is raised to its
						// array counterpart so it matches the Vector.
						if (!cimDataType.isArrayType()) {
							cimDataType=new CIMDataType(CIMDataType.findArrayType(cimDataType.getType()));
						}
						cimValue=new CIMValue(vector, cimDataType);
					}
				}
				else if (value instanceof ObjectId) {
					// This is the only branch that can make toCimValue return null: an ObjectId
					// with no CIM path.
					CIMObjectPath cop=objectIdToPath((ObjectId)value);
					if (cop!=null) {
						cimValue=new CIMValue(cop);
					}
				}
				else {
					// If building the CIMValue raises ExceptionInInitializerError, the value is
					// sent as its toString() text instead.
					try {
						cimValue=new CIMValue(value);
					}
					catch (ExceptionInInitializerError eie) {
						cimValue=new CIMValue(value.toString());
					}		
				}
			}
		}
		Trace.trace(TRACE_MASKD, "<> toCimValue(value=" + value + ",javaElement=" + (javaElement==null? "null": javaElement.getName()) + " returns " + cimValue + ")");
		return cimValue;
		
	}
	
	/**
		Maps a Java element to a CIM data type.
		@param javaElement Java element for which the type is to be mapped.
		@return CIM data type equivalent of Java type.
	*/
	public static CIMDataType toCimType(CIMElement javaElement) {
		
		// Get the Java element data type
		CIMDataType cimType=null;
		CIMDataType javaType=null;
		if (javaElement instanceof CIMProperty) {
			javaType=((CIMProperty)javaElement).getType();
			CIMQualifier hwmcaCimType=((CIMProperty)javaElement).getQualifier("HWMCA_CIMTYPE");
			if (hwmcaCimType!=null) {
				int type=toCimType((String)(hwmcaCimType.getValue().getValue()));
				// HWMCA_CIMTYPE overrides the declared type but keeps its array-ness. For example
				// "uint16" gives 3, and on an array property findArrayType raises it to 23.
				if (javaType.isArrayType()) type=CIMDataType.findArrayType(type);
				javaType=new CIMDataType(type);
			}
		}
		else if (javaElement instanceof CIMMethod) {
			Vector parameters=((CIMMethod)javaElement).getParameters();
			Iterator iterator=parameters.iterator();
			while (iterator.hasNext()) {
				CIMParameter parameter=(CIMParameter)iterator.next();
				// A method's type comes from its parameter named HWMCA_RETURN_REFERENCE; if
				// several exist the last one wins. With none, javaType stays null and the
				// isReferenceType call below throws NullPointerException.
				if (parameter.getName().equals("HWMCA_RETURN_REFERENCE")) {
					javaType=parameter.getType();
					CIMQualifier hwmcaCimType=parameter.getQualifier("HWMCA_CIMTYPE");
					if (hwmcaCimType!=null) {
						int type=toCimType((String)(hwmcaCimType.getValue().getValue()));
						if (javaType.isArrayType()) type=CIMDataType.findArrayType(type);
						javaType=new CIMDataType(type);
					}
				}
			}
		}
		else if (javaElement instanceof CIMParameter) {
			javaType=((CIMParameter)javaElement).getType();
			CIMQualifier hwmcaCimType=((CIMParameter)javaElement).getQualifier("HWMCA_CIMTYPE");
			if (hwmcaCimType!=null) {
				int type=toCimType((String)(hwmcaCimType.getValue().getValue()));
				if (javaType.isArrayType()) type=CIMDataType.findArrayType(type);
				javaType=new CIMDataType(type);
			}
		}
		else {
			// A null element also lands here, because instanceof is false for null.
			throw new IllegalArgumentException("The Java element must be of type CIMProperty, CIMMethod or CIMParameter");
		}
		// Assign default value of javaType
		cimType=javaType;
		
		// Check for reference data type.
		if (javaType.isReferenceType()) {
			
			// Get the associated Java reference type
			try {
				Class refClass=Class.forName(javaType.getRefClassName());
				// A reference to any Map or Collection becomes a CIM array type. The element type
				// comes from the HWMCA_REFERENCECLASS qualifier, not from the reference class
				// itself.
				if ((mapClass==null? mapClass=loadClass("java.util.Map"): mapClass).isAssignableFrom(refClass) ||
					  (collectionClass==null? collectionClass=loadClass("java.util.Collection"): collectionClass).isAssignableFrom(refClass)) {
					// Collections map to CIM array types chosen by the element class named in HWMCA_REFERENCECLASS.
					String referenceClassName=null;
					CIMQualifier referenceClass=null;
					if (javaElement!=null) {
						if (javaElement instanceof CIMProperty) {
							referenceClass=((CIMProperty)javaElement).getQualifier("HWMCA_REFERENCECLASS");
						}
						else if (javaElement instanceof CIMMethod) {
							referenceClass=((CIMMethod)javaElement).getQualifier("HWMCA_REFERENCECLASS");
						}
						else if (javaElement instanceof CIMParameter) {
							referenceClass=((CIMParameter)javaElement).getQualifier("HWMCA_REFERENCECLASS");
						}
						else {
							throw new IllegalArgumentException("The Java element must be of type CIMProperty, CIMMethod or CIMParameter");
						}
					}
					if (referenceClass!=null) {
						referenceClassName=(String)referenceClass.getValue().getValue();
					}
					// Without HWMCA_REFERENCECLASS the collection maps to a string array, the same
					// as an unrecognized element class.
					if (referenceClassName==null) {
						cimType=new CIMDataType(29);
					}
					else if (referenceClassName.equals("java.lang.Boolean")) {
						cimType=new CIMDataType(30);
					}
					else if (referenceClassName.equals("java.lang.Long")) {
						cimType=new CIMDataType(28);
					}
					else if (referenceClassName.equals("java.lang.Integer")) {
						cimType=new CIMDataType(26);
					}
					else if (referenceClassName.equals("java.lang.Short")) {
						cimType=new CIMDataType(24);
					}
					else if (referenceClassName.equals("java.lang.Byte")) {
						cimType=new CIMDataType(22);
					}
					else if (referenceClassName.equals("java.lang.Double")) {
						cimType=new CIMDataType(32);
					}
					else if (referenceClassName.equals("java.lang.Float")) {
						cimType=new CIMDataType(31);
					}
					else if (referenceClassName.equals("java.lang.Character")) {
						cimType=new CIMDataType(34);
					}
					else if (referenceClassName.equals("java.util.Calendar") || referenceClassName.equals("java.util.Date")) {
						// Calendar and Date elements both map to the datetime array type.
						cimType=new CIMDataType(33);
					}
					else if (referenceClassName.equals((unsignedInt64Class==null? unsignedInt64Class=loadClass("org.snia.wbem.cim.UnsignedInt64"): unsignedInt64Class).getName())) {
						cimType=new CIMDataType(27);
					}
					else if (referenceClassName.equals((unsignedInt32Class==null? unsignedInt32Class=loadClass("org.snia.wbem.cim.UnsignedInt32"): unsignedInt32Class).getName())) {
						cimType=new CIMDataType(25);
					}
					else if (referenceClassName.equals((unsignedInt16Class==null? unsignedInt16Class=loadClass("org.snia.wbem.cim.UnsignedInt16"): unsignedInt16Class).getName())) {
						cimType=new CIMDataType(23);
					}
					else if (referenceClassName.equals((unsignedInt8Class==null? unsignedInt8Class=loadClass("org.snia.wbem.cim.UnsignedInt8"): unsignedInt8Class).getName())) {
						cimType=new CIMDataType(21);
					}
					else {
						cimType=new CIMDataType(29);
					}
				}
				else {
					// Wrapper references map to scalar CIM types in the codes of
					// toCimType(String). For example, Integer gives 6, which is sint32.
					if ((booleanClass==null? booleanClass=loadClass("java.lang.Boolean"): booleanClass).isAssignableFrom(refClass)) {
						cimType=new CIMDataType(10);
					}
					else if ((characterClass==null? characterClass=loadClass("java.lang.Character"): characterClass).isAssignableFrom(refClass)) {
						cimType=new CIMDataType(14);
					}
					else if ((byteClass==null? byteClass=loadClass("java.lang.Byte"): byteClass).isAssignableFrom(refClass)) {
						cimType=new CIMDataType(2);
					}
					else if ((shortClass==null? shortClass=loadClass("java.lang.Short"): shortClass).isAssignableFrom(refClass)) {
						cimType=new CIMDataType(4);
					}
					else if ((integerClass==null? integerClass=loadClass("java.lang.Integer"): integerClass).isAssignableFrom(refClass)) {
						cimType=new CIMDataType(6);
					}
					else if ((longClass==null? longClass=loadClass("java.lang.Long"): longClass).isAssignableFrom(refClass)) {
						cimType=new CIMDataType(8);
					}
					else if ((floatClass==null? floatClass=loadClass("java.lang.Float"): floatClass).isAssignableFrom(refClass)) {
						cimType=new CIMDataType(11);
					}
					else if ((doubleClass==null? doubleClass=loadClass("java.lang.Double"): doubleClass).isAssignableFrom(refClass)) {
						cimType=new CIMDataType(12);
					}
					else {
						// Otherwise look for a CIM class descriptor of the
						// reference class; without one the type is string.
						CIMClass cimClass=descriptors.findClass(javaType.getRefClassName());
						// Any other reference class keeps a reference type only if it has a CIM
						// descriptor, named by its CIM name; otherwise it maps to string.
						if (cimClass==null) {
							cimType=new CIMDataType(9);
						}
						else {
							cimType=new CIMDataType(toCimName(cimClass));
						}
					}
				}
			}
			catch (Exception exc) {
				// If the reference class cannot be loaded, the failure is only logged and the
				// declared reference type is returned unchanged.
				new FrameworkLog(logInfo, CP_TO_CIM_TYPE_ERR, exc).log(LogAttributes.INFO_LOG);
			}
		}
		Trace.trace(TRACE_MASKD, "<> toCimType(javaElement=" + (javaElement==null? "null": javaElement.getName()) + " returns " + cimType + ")");
		return cimType;
		
	}
	
	/**
		Maps a string to a CIM data type.
	*/
	private static int toCimType(String hwmcaType) {
		
		int cimType=0;
		// Interning lets the == comparisons below match by content, since string literals are
		// always interned. Matching is case sensitive, and a null argument throws
		// NullPointerException.
		hwmcaType=hwmcaType.intern();
		if (hwmcaType=="uint8") {
			cimType=1;
		}
		else if (hwmcaType=="uint16") {
			cimType=3;
		}
		else if (hwmcaType=="uint32") {
			cimType=5;
		}
		else if (hwmcaType=="uint64") {
			cimType=7;
		}
		else if (hwmcaType=="sint8") {
			cimType=2;
		}
		else if (hwmcaType=="sint16") {
			cimType=4;
		}
		else if (hwmcaType=="sint32") {
			cimType=6;
		}
		else if (hwmcaType=="sint64") {
			cimType=8;
		}
		else if (hwmcaType=="real32") {
			cimType=11;
		}
		else if (hwmcaType=="real64") {
			cimType=12;
		}
		else if (hwmcaType=="boolean") {
			cimType=10;
		}
		else if (hwmcaType=="char16") {
			cimType=14;
		}
		else if (hwmcaType=="datetime") {
			cimType=13;
		}
		else if (hwmcaType=="string") {
			cimType=9;
		}
		else {
			// An unknown name throws rather than defaulting, so a misspelled HWMCA_CIMTYPE
			// qualifier fails the conversion of that element.
			throw new IllegalArgumentException("Invalid CIM data type: " + hwmcaType);
		}
		return cimType;
		
	}
	
	/**
		This method is provided as a utility to return the CIM name of an element.
		It gets the HWMCA_CIMNAME qualifier from the element that is passed in and
		returns the value of it. If not declared, the CIM name is derived from the
		element name.
	*/
	public static String toCimName(CIMElement javaElement) {
		
		String cimName=null;
		CIMQualifier hwmcaCimName=null;
		if (javaElement instanceof CIMClass) {
			hwmcaCimName=((CIMClass)javaElement).getQualifier("HWMCA_CIMNAME");
		}
		else if (javaElement instanceof CIMProperty) {
			hwmcaCimName=((CIMProperty)javaElement).getQualifier("HWMCA_CIMNAME");
		}
		else if (javaElement instanceof CIMMethod) {
			hwmcaCimName=((CIMMethod)javaElement).getQualifier("HWMCA_CIMNAME");
		}
		else if (javaElement instanceof CIMParameter) {
			hwmcaCimName=((CIMParameter)javaElement).getQualifier("HWMCA_CIMNAME");
		}
		else {
			throw new IllegalArgumentException("The Java element must be of type CIMClass, CIMProperty, CIMMethod or CIMParameter");
		}
		if (hwmcaCimName==null) {
			cimName=javaElement.getName();
			if (javaElement instanceof CIMClass) {
				// Class descriptor names carry a package, which is stripped first; for example
				// "a.b.fooBar" becomes "fooBar".
				int dotIndex=cimName.lastIndexOf('.');
				if (dotIndex>0) cimName=cimName.substring(dotIndex+1);
			}
			// The first letter is upper-cased, so "fooBar" becomes "FooBar" and property "name"
			// becomes "Name". An empty name throws StringIndexOutOfBoundsException.
			cimName=cimName.substring(0, 1).toUpperCase() + cimName.substring(1);
		}
		else {
			cimName=(String)(hwmcaCimName.getValue().getValue());
		}
		Trace.trace(TRACE_MASKD, "<> toCimName(javaElement=" + javaElement.getName() + " returns " + cimName + ")");
		return cimName;
		
	}
	
	// Load a Java class by name.
	static Class loadClass(String className) {
		
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
			// Rethrown as an Error, so the catch (Exception) blocks in this class do not catch it;
			// a missing JDK or WBEM class stops the caller.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}

	}
	
}
