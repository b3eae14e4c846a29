package com.ibm.hwmca.fw.util;

import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.LogAttributes;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMMethod;
import org.snia.wbem.cim.CIMParameter;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifier;
import org.snia.wbem.cim.CIMValue;

/**
 * This class contains all CIM class descriptors for the MCA framework.
 */
public class ClassDescriptors
{
    /** Name of the application qualifier. */
    public final static String APPLICATION_QUALIFIER = "HWMCA_APPLICATION";
    /** Application identifier (CIM) for Application qualifier. */
    public final static String CIM_APPLICATION = "CIM";
    /** Application identifier (MOMDEBUG) for Application qualifier. */
    public final static String MOMDEBUG_APPLICATION = "MOMDEBUG";
    /** Application identifier (PAGER) for Application qualifier. */
    public final static String PAGER_APPLICATION = "PAGER";
    /** Application identifier (SNMP) for Application qualifier. */
    public final static String SNMP_APPLICATION = "SNMP";
    /** Error code for XML parsing/access errors. */
    public static final short XML_PARSE_ERR = (short) 384;

    /** Framework class log information. */
    private final static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 0x55, "ClassDesc");

    /** Tracing masks. */
    private static final String TRACE_MASKT = "XFRMCI T";
    private static final String TRACE_MASKF = "XFRMCI F";
    private static final String TRACE_MASKD = "XFRMCI D";

    /** All class descriptors. */
    private static Set allClassDescriptors = null;

    /**
     * Runs once when the class is loaded. A discovery failure is logged and swallowed, so the
     * class still loads with an empty allClassDescriptors.
     */
    static
    {
        try
        {
            CimXmlParser cimXmlParser = new CimXmlParser();
            allClassDescriptors = cimXmlParser.discoverXml();
        }
        catch (Exception exc)
        {
            FrameworkLog fwLog = new FrameworkLog(logInfo, XML_PARSE_ERR, exc);
            fwLog.log(LogAttributes.INFO_LOG);
            allClassDescriptors = new HashSet();
        }
    }

    /** Filtered class descriptors.  */
    private Set classDescriptors = null;

    /** Cached class references, resolved lazily. */
    static Class inetAddressClass;
    static Class stringClass;
    static Class dateClass;
    static Class bigIntegerClass;
    static Class booleanArrayClass;
    static Class charArrayClass;
    static Class dateArrayClass;
    static Class floatArrayClass;
    static Class doubleArrayClass;
    static Class byteArrayClass;
    static Class shortArrayClass;
    static Class intArrayClass;
    static Class longArrayClass;
    static Class bigIntegerArrayClass;
    static Class stringArrayClass;

    /**
     * Constructs the ClassDescriptors.
     *
     * @param classDescriptors Set of filtered class descriptors.
     */
    private ClassDescriptors(Set classDescriptors)
    {
        Trace.trace(TRACE_MASKT, "<> ClassDescriptors(Set)");
        this.classDescriptors = classDescriptors;
    }

    /**
     * Returns a ClassDescriptors instance for all class descriptors.
     *
     * @return Defined class descriptors.
     */
    public static ClassDescriptors getClassDescriptors()
    {
        Trace.trace(TRACE_MASKT, "<> getClassDescriptors()");
        return new ClassDescriptors(allClassDescriptors);
    }

    /**
     * Returns the set of CIMClasses defined by this ClassDescriptors.
     *
     * @return see method description.
     */
    public Set getDescriptors()
    {
        Trace.trace(TRACE_MASKT, "<> getDescriptors()");
        // Empty when discovery failed at class load and this instance came from
        // getClassDescriptors().
        return classDescriptors;
    }

    /**
     * Returns a filtered ClassDescriptors instance.
     *
     * @param application The requested application type.
     * @return Filtered ClassDescriptors.
     */
    public static ClassDescriptors getClassDescriptors(String application)
    {
        Trace.trace(TRACE_MASKT, "-> getClassDescriptors(application=" + application + ")");
        Set classDescriptors = new HashSet();
        Iterator classIterator = allClassDescriptors.iterator();
        while (classIterator.hasNext())
        {
            CIMClass aClass = (CIMClass) classIterator.next();

            // does the Each Class qualifier specifiy the given Application?
            CIMQualifier applQualifier = aClass.getQualifier(APPLICATION_QUALIFIER);
            if (applQualifier != null && containsAppl(applQualifier, application))
            {
                // yes
                Trace.trace(TRACE_MASKF, "Adding class: " + (aClass != null ? aClass.getName() : null));

                // create a copy of Each Class containing Each Property which specifies the given Application
                CIMClass newClass = new CIMClass();
                // Class-level qualifiers and the superclass name are copied unfiltered. Only
                // methods and properties are narrowed. The named superclass is in the filtered set
                // only if it is tagged for the application itself.
                newClass.setIsKeyed(aClass.isKeyed());
                newClass.setName(aClass.getName());
                newClass.setQualifiers(aClass.getQualifiers());
                newClass.setSuperClass(aClass.getSuperClass());
                // A method or property without its own application qualifier is dropped even when
                // its class matches. The class tag is not inherited by members.
                Vector methods = aClass.getAllMethods();
                Iterator iterator = methods.iterator();
                while (iterator.hasNext())
                {
                    CIMMethod method = (CIMMethod) iterator.next();
                    applQualifier = method.getQualifier(APPLICATION_QUALIFIER);
                    if (applQualifier != null && containsAppl(applQualifier, application))
                    {
                        Trace.trace(TRACE_MASKF, "  Adding method: " + (method != null ? method.getName() : null));
                        newClass.addMethod(method);
                    }
                }
                Vector properties = aClass.getAllProperties();
                Iterator iterator1 = properties.iterator();
                while (iterator1.hasNext())
                {
                    CIMProperty property = (CIMProperty) iterator1.next();
                    applQualifier = property.getQualifier(APPLICATION_QUALIFIER);
                    if (applQualifier != null && containsAppl(applQualifier, application))
                    {
                        Trace.trace(TRACE_MASKF, "  Adding property: " + (property != null ? property.getName() : null));
                        newClass.addProperty(property);
                    }
                }
                classDescriptors.add(newClass);
            }
        }

        Trace.trace(TRACE_MASKT, "<- getClassDescriptors()");
        return new ClassDescriptors(classDescriptors);
    }

    /**
     * Checks to see if the specifed qualifier contains the specified
     * application value.
     *
     * @param qualifier Application Qualilfier.
     * @param application Requested application.
     * @return True if the application qualifier contains the specified
     *   application value.
     */
    public static boolean containsAppl(CIMQualifier qualifier, String application)
    {
        Trace.trace(TRACE_MASKT, "-> containsAppl(qualifier="
                          + (qualifier != null ? qualifier.getName() : null)
                          + ", application="
                          + application
                          + ")");
        boolean result = false;

        // look at each value of the APPLICATION qualifier for Each Property;
        // if either parameter application or the value 'ALL' is found, Return True.
        if (qualifier != null)
        {
            CIMValue cimValue = qualifier.getValue();
            if (cimValue != null)
            {
                if (cimValue.getValue() instanceof Vector)
                {
                    Vector values = (Vector) cimValue.getValue();
                    Iterator iterator = values.iterator();
                    while (iterator.hasNext())
                    {
                        String value = ((String) iterator.next()).trim();
                        // Each Vector element must be a String and is compared whole, ignoring
                        // case and surrounding blanks. A value of ALL matches every application.
                        // Application must not be null whenever a value is present.
                        if (application.equalsIgnoreCase(value) || value.equalsIgnoreCase("ALL"))
                        {
                            result = true;
                            break;
                        }
                    }
                }
                else if (cimValue.getValue() instanceof String)
                {
                    String value = ((String) cimValue.getValue()).trim().toUpperCase();
                    // A single String value is matched as a substring after upper-casing, so "CIM,
                    // SNMP" matches "snmp". Unlike the Vector branch, ALL counts only when it is
                    // the whole trimmed value.
                    result = (value.indexOf(application.toUpperCase()) >= 0 || value.equals("ALL"));
                }
                else
                {
                    Trace.trace(TRACE_MASKF, "CIMValue actually contained type: " + cimValue.getClass().getName());
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- containsAppl(returns " + result + ")");
        return result;
    }

    /**
     * Searches through the class descriptor list for the class with a specific name.
     *
     * @param className Keys on the simple name of the class (Java class name or base name
     *                  for MAO files).  If searching by fully qualified name, shall use
     *                  the '.' notation (versus the '$' notation).
     * @return See method description.
     */
    public CIMClass findClass(String className)
    {
        Trace.trace(TRACE_MASKT, "-> findClass(className=" + className + ")");

        // make sure we are searching with a packaged name if possible
        className = className.replace('$', '.');

        // search for the class name by looking at the simple class/MAO name
        CIMClass result = null;
        Iterator iterator = classDescriptors.iterator();
        while (iterator.hasNext())
        {
            CIMClass cimClass = (CIMClass) iterator.next();
            // Exact, case-sensitive comparison. The first match in the set's iteration order wins.
            if (cimClass.getName().equals(className))
                {
                    result = cimClass;
                    break;
                }
        }

        // not found? see if the parent was found
        if (result == null)
        {
            // Walks the Java superclass chain, so a class without its own descriptor resolves to
            // its nearest described ancestor. Recursion ends once getSuperclass returns null past
            // Object. Any failure, such as a name Class.forName cannot load, is only traced and
            // gives null.
            try
            {
                Class aClass = Class.forName(className);
                if (aClass != null)
                {
                    aClass = aClass.getSuperclass();
                    if (aClass != null)
                    {
                        result = findClass(aClass.getName());
                    }
                }
            }
            catch (Exception exc)
            {
                Trace.trace(TRACE_MASKF, exc);
            }
        }

        Trace.trace(TRACE_MASKT, "<- findClass(returns " + (result == null ? "null" : result.getName()) + ")");
        return result;
    }

    /**
     * Searches through the class descriptor list for the class with a specific
     * CIMName qualifier value.
     *
     * @param className The simple CIMName of the class.
     * @return See method description.
     */
    public CIMClass findCimClass(String className)
    {
        Trace.trace(TRACE_MASKT, "-> findCimClass(className=" + className + ")");

        CIMClass result = null;
        Iterator iterator = classDescriptors.iterator();
        while (iterator.hasNext())
        {
            CIMClass cimClass = (CIMClass) iterator.next();
            CIMQualifier nameQualifier = cimClass.getQualifier("HWMCA_CIMNAME");
            String cimClassName = null;
            if (nameQualifier == null)
            {
                cimClassName = cimClass.getName();
                // Without an HWMCA_CIMNAME qualifier, the name is the last dotted segment behind
                // the fixed prefix. For example, com.example.Frame becomes the prefix followed by
                // Frame.
                int ix = cimClassName.lastIndexOf('.');
                if (ix >= 0)
                {
                    cimClassName = cimClassName.substring(ix + 1);
                }
                cimClassName = "IBMHWMCA_" + cimClassName;
            }
            else
            {
                // The qualifier value must be a String. It is compared exactly, without trimming.
                cimClassName = (String) nameQualifier.getValue().getValue();
            }
            if (cimClassName.equals(className))
            {
                result = cimClass;
                break;
            }
        }

        Trace.trace(TRACE_MASKT, "<- findCimClass(returns " + (result == null ? "null" : result.getName()) + ")");
        return result;
    }

    /**
     * Searches the class and all of its parents for a CIMProperty with a particular name.
     * Property look-up supports nested or scoped names.
     * <br>
     * The name format is:  Property1_Property2_..._PropertyN
     * <br>
     * Where:
     * <ul>
     *  <li>Property1_XXX indicates property XXX within Property1
     *  <li>Property2_YYY indicates property YYY within Property2
     * </ul>
     *
     * @param cimClass CIMClass to start at.
     * @param propertyName Property name to find.
     * @return See method description.
     */
    public CIMProperty findProperty(CIMClass cimClass, String propertyName)
    {
        Trace.trace(TRACE_MASKT, "-> findProperty(cimClass="
                          + (cimClass == null ? "null" : cimClass.getName())
                          + ", propertyName="
                          + propertyName
                          + ")");

        CIMProperty result = null;
        if (cimClass != null)
        {
            // look for embedded (nested) names
            //   name1_name2_nameN
            int seperator = propertyName.indexOf('_');
            if (seperator != -1)
            {
                String nestedPropertyName = propertyName.substring(seperator + 1);
                String localPropertyName = propertyName.substring(0,seperator);

                // find the local property
                CIMProperty localProperty = findProperty(cimClass, localPropertyName);

                // now find the nested property within the class specfied on Name1
                // (e.g., the Reference Type)
                CIMDataType type = localProperty.getType();
                if (!type.isReferenceType())
                {
                    throw new IllegalStateException("A nested property name \""
                                                    + localPropertyName
                                                    + "\" was found for a nonreference property");
                }

                // now find the class Metadata for the nested property
                CIMClass nestedClass = findClass(type.getRefClassName());
                if (nestedClass == null)
                {
                    throw new IllegalStateException("Nested property class name \""
                                                    + type.getRefClassName()
                                                    + "\" was not found");
                }

                // now find the nested property within the nested class
                result = findProperty(nestedClass, nestedPropertyName);

                // now modify the nested name so that the property name reflects Name1
                result.setName(localProperty.getName() + "_" + result.getName());

                // and make sure the org class exists for the nested property references
                result.setOriginClass(localProperty.getOriginClass());
            }
            else
            {
                result = cimClass.getProperty(propertyName);
                if (result == null)
                {
                    // Not declared here, so the search continues in the described superclass. It
                    // ends when findClass returns null, which this method treats as not found.
                    result = findProperty(findClass(cimClass.getSuperClass()), propertyName);
                }
                if (result != null)
                {
                    // A clone is returned so that renaming, here or by callers, never changes the
                    // descriptor held in the set.
                    result = (CIMProperty) result.clone();
                }
            }
        }

        Trace.trace(TRACE_MASKT, "<- findProperty(returns " + (result == null ? "null" : result.getName()) + ")");
        return result;
    }

    /**
     * Searches the class and all of its parents for a CIMMethod with a particular name.
     * Method look-up supports nested or scoped names.  The nested name corresponds to the
     * specified property name.
     * <br>
     * The name format is:  Method1_XXX....MethodN_ZZZ
     * <br>
     * Where:
     * <ul>
     *  <li>Property1_XXX now refers to method XXX within Property1
     * </ul>
     *
     * @param cimClass CIMClass to start at.
     * @param methodName Method name to find.
     * @return See method description.
     */
    public CIMMethod findMethod(CIMClass cimClass, String methodName)
    {
        // No qualifier fallback, so only a method whose name matches is found.
        return findMethod(cimClass, methodName, null, null);
    }

    /**
     * Searches the class and all of its parents for a CIMMethod with a particular name.
     * Method look-up supports nested or scoped names.  The nested name corresponds to the
     * specified property name.
     * <br>
     * The name format is:  Method1_XXX....MethodN_ZZZ
     * <br>
     * Where:
     * <ul>
     *  <li>Property1_XXX now refers to method XXX within Property1
     * </ul>
     *
     * @param cimClass CIMClass to start at.
     * @param methodName Method name to find.
     * @param qualifierName Name of qualifier which can help find a specific method.
     * @param qualifierValue Value of qualifier which can help find a specific method.
     * @return See method description.
     */
    private CIMMethod findMethod(CIMClass cimClass, String methodName, String qualifierName, String qualifierValue)
    {
        Trace.trace(TRACE_MASKF, "-> findMethod(cimClass="
                          + (cimClass == null ? "null" : cimClass.getName())
                          + ", methodName="
                          + methodName
                          + ", qualifierName="
                          + qualifierName
                          + ", qualifierValue="
                          + qualifierValue
                          + ")");

        CIMMethod result = null;
        if (cimClass != null)
        {
            // look for embedded (nested) names
            //   method1_method2_methodN
            int seperator = methodName.indexOf('_');
            if (seperator != -1)
            {
                String nestedMethodName = methodName.substring(seperator + 1);
                String localPropertyName = methodName.substring(0,seperator);

                // find the local property in order to find its original class
                CIMProperty localProperty = cimClass.getProperty(localPropertyName);
                if (localProperty == null)
                {
                    result = findMethod(findClass(cimClass.getSuperClass()), methodName, qualifierName, qualifierValue);
                }
                else
                {
                    // now find the nested property within the class specfied on Method1
                    // (e.g., the Reference Type)
                    CIMDataType type = localProperty.getType();
                    if (!type.isReferenceType())
                    {
                        throw new IllegalStateException("A nested property name \""
                                                        + localPropertyName
                                                        + "\" was found for a nonreference property");
                    }

                    // now find the class Metadata for the nested property
                    CIMClass nestedClass = findClass(type.getRefClassName());
                    if (nestedClass == null)
                    {
                        throw new IllegalStateException("Nested property class name \""
                                                        + type.getRefClassName()
                                                        + "\" was not found");
                    }

                    // now find the nested property within the nested class
                    result = findMethod(nestedClass, nestedMethodName, qualifierName, qualifierValue);
                }

                // now modify the nested name so that the property name reflects Name1
                result.setName(localPropertyName + "_" + result.getName());
            }
            else
            {
                result = cimClass.getMethod(methodName);
                // When no method has the derived name, a method carrying the given qualifier is
                // accepted instead. Its trimmed value must equal qualifierValue, ignoring case.
                // This is how accessors with other names are found. This class is checked by name
                // and qualifier before the superclass is tried.
                if (result == null && qualifierName != null && qualifierValue != null)
                {
                    // retrieve all methods from the class since we couldn't find the method
                    // by name
                    Vector methods = cimClass.getAllMethods();

                    // iterate over these methods looking for the one whose qualifier we
                    // are looking for; if the qualifier and value match then leave since
                    // we found our method
                    Iterator iterator = methods.iterator();
                    while (iterator.hasNext())
                    {
                        CIMMethod method = (CIMMethod) iterator.next();
                        CIMQualifier qualifier = method.getQualifier(qualifierName);
                        if (qualifier != null && ((String) qualifier.getValue().getValue()).trim().equalsIgnoreCase(qualifierValue))
                        {
                            result = method;
                            break;
                        }
                    }
                }
                if (result == null)
                {
                    result = findMethod(findClass(cimClass.getSuperClass()), methodName, qualifierName, qualifierValue);
                }
                if (result != null)
                {
                    result = (CIMMethod) result.clone();
                }
            }
        }

        Trace.trace(TRACE_MASKF, "<- findMethod(returns " + (result == null ? "null" : result.getName()) + ")");
        return result;
    }

    /**
     * Finds the CIMMethod which services the get method for a property.
     *
     * @param property Property to search for.
     * @return The method corresponding to the property getter.
     */
    public CIMMethod findGetMethod(CIMProperty property)
    {
        CIMMethod result = null;
        if (property != null)
        {
            // Searches from the class that declares the property, not from the class it was looked
            // up on. For scoped names this is the outer class that findProperty sets.
            CIMClass cimClass = findClass(property.getOriginClass());
            result = findGetMethod(cimClass, property);
        }

        return result;
    }

    /**
     * Finds the CIMMethod on the specified class which services the get method for a property.
     *
     * @param cimClass Class to search within.
     * @param property Property to search for.
     * @return The method corresponding to the property getter.
     */
    public CIMMethod findGetMethod(CIMClass cimClass, CIMProperty property)
    {
        Trace.trace(TRACE_MASKF, "-> findGetMethod(cimClass=" + cimClass.getName() + ",property=" + property + ")");

        String prefix = null;
        String propertyName = property.getName();
        // Only the text after the last underscore names the accessor, and the scope is kept as a
        // prefix. For "cpu_speed" this gives "cpu_getSpeed", or "cpu_isSpeed" for code 10. A name
        // that is empty or ends in an underscore throws StringIndexOutOfBoundsException.
        int seperator = propertyName.lastIndexOf('_');
        if (seperator != -1)
        {
            prefix = propertyName.substring(0, seperator + 1);
            propertyName = propertyName.substring(seperator + 1);
        }

        // build the accessor name: "is" for boolean properties (type 10), "get" otherwise
        String methodName = propertyName.substring(0,1).toUpperCase() + propertyName.substring(1);
        if (property.getType().getType() == 10)
        {
            methodName = "is" + methodName;
        }
        else
        {
            methodName = "get" + methodName;
        }
        if (prefix != null)
        {
            methodName = prefix + methodName;
        }
        // The HWMCA_GETMETHODFOR value is compared with the unscoped name, e.g. "speed" rather
        // than "cpu_speed".
        CIMMethod result = findMethod(cimClass, methodName, "HWMCA_GETMETHODFOR", propertyName);

        Trace.trace(TRACE_MASKF, "<- findGetMethod(returns " + (result == null ? "null" : result.getName()) + ")");
        return result;
    }

    /**
     * Finds the CIMMethod which services the set method for a property.
     *
     * @param property Property to search for.
     * @return The method corresponding to the property setter.
     */
    public CIMMethod findSetMethod(CIMProperty property)
    {
        // Same origin-class rule as findGetMethod. Here the property must not be null.
        CIMClass cimClass = findClass(property.getOriginClass());
        return findSetMethod(cimClass, property);
    }

    /**
     * Finds the CIMMethod on the specified class which services the set method for a property.
     *
     * @param cimClass Class to search within.
     * @param property Property to search for.
     * @return The method corresponding to the property setter.
     */
    public CIMMethod findSetMethod(CIMClass cimClass, CIMProperty property)
    {
        Trace.trace(TRACE_MASKF, "-> findSetMethod(cimClass=" + cimClass.getName() + ",property=" + property + ")");

        String prefix = null;
        String propertyName = property.getName();
        int seperator = propertyName.lastIndexOf('_');
        if (seperator != -1)
        {
            prefix = propertyName.substring(0, seperator + 1);
            propertyName = propertyName.substring(seperator + 1);
        }

        String methodName = "set" + propertyName.substring(0,1).toUpperCase() + propertyName.substring(1);

        if (prefix != null)
        {
            methodName = prefix + methodName;
        }

        // As for getters, the HWMCA_SETMETHODFOR value is compared with the unscoped name. For
        // "cpu_speed" the derived name is "cpu_setSpeed".
        CIMMethod result = findMethod(cimClass, methodName, "HWMCA_SETMETHODFOR", propertyName);

        Trace.trace(TRACE_MASKF, "<- findSetMethod(returns " + (result == null ? "null" : result.getName()) + ")");
        return result;
    }

    /**
     * Invoke a CIM method on the specified instance.
     *
     * @param method Method metadata to invoke.
     * @param instance Must be the object which the method will be invoked from.
     * @param parms Parameters to the method.
     * @return Return value of the method call.
     */
    public Object invokeMethod(CIMMethod method, Object instance, Object[] parms)
        throws NoSuchMethodException, Throwable
    {
        Trace.trace(TRACE_MASKT, "-> invokeMethod(method=" + method.getName() + ")");
        Trace.trace(TRACE_MASKD, "instance=" + instance);
        Trace.trace(TRACE_MASKD, "parms=" + parms);
        if (parms != null)
        {
            for (int ix = 0; ix < parms.length; ix++)
            {
                Trace.trace(TRACE_MASKD, "parm[" + ix + "]=" + parms[ix] + ")");
            }
        }

        // invoke the method directly or look for nested methods
        Object result = null;
        String name = method.getName();
        int seperator = name.indexOf('_');
        if (seperator == -1)
        {
            // create a method with the IN parms (if any)
            method.getQualifiers();
            Vector parameters = method.getParameters();
            ArrayList parmTypes = new ArrayList();
            Iterator iterator = parameters.iterator();
            while (iterator.hasNext())
            {
                CIMParameter parm = (CIMParameter) iterator.next();
                // Only parameters with an IN qualifier form the Java signature. An IN qualifier
                // without a value counts as true. Any value other than "true", trimmed and in any
                // case, leaves the parameter out.
                CIMQualifier inQualifier = parm.getQualifier("IN");
                if (inQualifier != null
                    && (inQualifier.getValue() == null
                        || ((String)inQualifier.getValue().getValue()).trim().equalsIgnoreCase("true")))
                {
                    parmTypes.add(toJavaType(parm));
                }
            }

            // verify the correct number of parms were supplied in order to make a valid method call
            int parameterCnt = parmTypes.size();
            if (parms == null && parameterCnt == 0)
            {
                // we're all set to make the call
            }
            else if (parms != null && parms.length != parameterCnt)
            {
                throw new IllegalArgumentException("Defined parameter count (" + parameterCnt + ") does not equal the supplied parameter count (" + parms.length + ")");
            }

            // find the qualified method for the instance
            Class instanceClass = instance.getClass();
            Class[] parmClasses = new Class[parameterCnt];
            parmTypes.toArray(parmClasses);
            // The Java method must declare exactly the types that toJavaType maps to, e.g. long
            // for codes 5 and 8, not Long. Boxed arguments are unwrapped by reflection at call
            // time.
            Method instanceMethod = lookupMethod(instanceClass, name, parmClasses);
            // Lets non-public accessors be called.
            instanceMethod.setAccessible(true);

            // invoke the method
            try
            {
                result = instanceMethod.invoke(instance, parms);
            }
            catch (InvocationTargetException exc)
            {
                // Unwrapped so the caller sees the exception thrown by the target method, not the
                // reflection wrapper.
                throw exc.getTargetException();
            }
        }
        else
        {
            // Look for the scoped (nested) method(s).
            //   Method1_method2_methodN
            String nestedMethodName = name.substring(seperator+1);
            String localPropertyName = name.substring(0,seperator);

            // find the local property and its accessor
            CIMClass instanceClass = findClass(instance.getClass().getName());
            if (instanceClass == null)
            {
                throw new IllegalStateException("Class "
                                                + instance.getClass().getName()
                                                + " not found");
            }
            CIMProperty localProperty = findProperty(instanceClass, localPropertyName);
            if (localProperty == null)
            {
                throw new IllegalStateException("Property " + localPropertyName + " not found");
            }
            CIMMethod localPropertyGetMethod = findGetMethod(localProperty);
            if (localPropertyGetMethod == null)
            {
                throw new IllegalStateException("An accessor method does not exist for property " + localPropertyName);
            }

            // now find the nested method within the instance for the local property
            // first, get the local property by invoking its accessor
            Object localPropertyValue = invokeMethod(localPropertyGetMethod, instance, null);

            // next, this the local property is an array then invoke the nested method
            // for every element of the array with the result of each invocation
            // becoming an element of the nested method array return value (if any)
            if (localPropertyValue.getClass().isArray())
            {
                // invoke the method for each element in the array and build up the
                // array of nested results
                CIMMethod nestedMethod = (CIMMethod) method.clone();
                nestedMethod.setName(nestedMethodName);
                ArrayList resultValues = new ArrayList();
                for (int ix = 0; ix < ((Object[])localPropertyValue).length; ix++)
                {
                    resultValues.add(invokeMethod(nestedMethod, ((Object[])localPropertyValue)[ix], parms));
                }

                // The result array's component type is the first result's runtime class. The first
                // result must therefore be non-null, and every later result must be an instance of
                // that class, or toArray throws ArrayStoreException. An empty source array gives a
                // plain Object[0].
                if (resultValues.size() > 0)
                {
                    result = Array.newInstance(resultValues.get(0).getClass(), resultValues.size());
                    resultValues.toArray((Object[]) result);
                }
                else
                {
                    result = resultValues.toArray();
                }
            }
            else
            {
                // the local property is not an array but rather just one object;
                // find the nested method and invoke it
                // NOTE that we replicate the CIMMethod but only change the name
                // as the local property is already an object instance and not an array
                CIMMethod nestedMethod = (CIMMethod) method.clone();
                nestedMethod.setName(nestedMethodName);
                result = invokeMethod(nestedMethod, localPropertyValue, parms);
            }
        }

        Trace.trace(TRACE_MASKT, "<- invokeMethod(returns " + result + ")");
        return result;
    }

    /**
     * Attempts to set the value of the property on the instance object.  The specified
     * instance must have a setter method visible on it.
     *
     * @param property Property to set.  Shall identify the appropriate setter method.
     * @param instance Instance whose property will be set.
     * @param newValue String form of the new value.
     * @exception Throwable Error trying to set the value of the property.
     */
    public void setPropertyValue(CIMProperty property, Object instance, String newValue)
        throws Throwable
    {
        Trace.trace(TRACE_MASKT, "-> setPropertyValue(property=" + property + ")");
        Trace.trace(TRACE_MASKD, "instance=" + instance);
        Trace.trace(TRACE_MASKD, "newValue=" + newValue);

        // first we verify whether the property is modifiable or not since it preferable to
        // issue an error earlier on than later on (since later on does incur some system overhead);
        // a HWMCA_READONLY qualifier naming the MOMDEBUG application makes the property read-only
        CIMQualifier cimQualifier = property.getQualifier("HWMCA_READONLY");
        // The check comes before any lookup or conversion. Because containsAppl also accepts ALL,
        // a read-only value of ALL blocks the write as well.
        if (cimQualifier != null && containsAppl(cimQualifier, MOMDEBUG_APPLICATION))
        {
            throw new IllegalStateException("Property " + property.getName() + " is readonly");
        }

        // now find the setter for the property
        CIMMethod method = findSetMethod(property);
        if (method == null)
        {
            throw new IllegalStateException("Property " + property.getName() + " has no set method");
        }

        // if the value is a String then we can set it immediately; but if not, we
        // must convert the string into the actual Java type
        Object value = newValue;
        // The exact, case-sensitive text "<null>" passes null to the setter. A null newValue
        // throws NullPointerException here.
        if (newValue.equals("<null>"))
        {
            value = null;
        }
        else if (property.getType().isReferenceType())
        {
            // now find the class of the object
            Class refClass = Class.forName(property.getType().getRefClassName());
            // InetAddress is built with getByName, which accepts a literal address or a host name
            // and may perform a name lookup. Any other reference class must declare a constructor
            // taking one String, or NoSuchMethodException is thrown.
            if ((inetAddressClass == null ? (inetAddressClass = loadClass("java.net.InetAddress")) : inetAddressClass).isAssignableFrom(refClass))
            {
                // create an InetAddress from the string
                value = InetAddress.getByName(newValue);
            }
            else
            {
                // try to find a constructor form <refClass>(String)
                Constructor ctor = refClass.getDeclaredConstructor(stringClass == null ?
                        (stringClass = loadClass("java.lang.String")) : stringClass);

                // do the conversion of the string into the actual value
                // NOTE that an object will be returned and this is okay
                value = ctor.newInstance(newValue);
            }
        }
        else
        {
            // These type codes match those in toJavaType. The two switches must stay in step, or
            // the setter signature and the converted value disagree. Unparsable text throws
            // NumberFormatException. Codes not listed pass the String through unchanged.
            switch (property.getType().getType())
            {
                case 5:
                case 8:
                    value = new Long(newValue);
                    break;

                case 3:
                case 6:
                    value = new Integer(newValue);
                    break;

                case 1:
                case 4:
                    value = new Short(newValue);
                    break;

                case 2:
                    value = new Byte(newValue);
                    break;

                case 10:
                    // Any text other than "true", in any case, gives false.
                    value = new Boolean(newValue);
                    break;

                case 9:
                    value = newValue;
                    break;

                case 11:
                    value = new Float(newValue);
                    break;

                case 12:
                    value = new Double(newValue);
                    break;

                case 14:
                    // Only the first character is used, and an empty string throws
                    // StringIndexOutOfBoundsException.
                    value = new Character(newValue.charAt(0));
                    break;

                case 7:
                    value = new BigInteger(newValue);
                    break;

                default:
                    break;
            }
        }

        // now invoke the setter method on the instance
        Trace.trace(TRACE_MASKF, "Setting value of type " + (value == null ? "null" : value.getClass().getName()));
        invokeMethod(method, instance, new Object[] { value });

        Trace.trace(TRACE_MASKT, "<- setPropertyValue()");
    }

    /**
     * Retrieve the value of the property using the instance specified.
     *
     * @param property Property to retrieve (is verified prior to executing if the instance
     *                 does indeed have a getter method for it).
     * @param instance Instance to retrieve property from.
     * @return String form of the value of the property.
     * @exception Throwable An issue retrieving the value of the property.
     */
    public String getPropertyValue(CIMProperty property, Object instance)
        throws Throwable
    {
        Trace.trace(TRACE_MASKT, "-> getPropertyValue(property=" + property + ")");
        Trace.trace(TRACE_MASKD, "instance=" + instance);

        // first find the method which retrieves the property or service its value
        CIMMethod method = findGetMethod(property);
        if (method == null)
        {
            throw new IllegalStateException("Property " + property.getName() + " has no get method");
        }

        // now invoke the method and return its value as a string
        Object result = invokeMethod(method, instance, null);

        // convert the return value to a String if necessary
        if (result instanceof Localizable)
        {
            result = ((Localizable) result).toUnlocalizedString();
        }
        else if (result instanceof InetAddress)
        {
            result = ((InetAddress) result).getHostAddress();
        }
        else if (result != null)
        {
            result = result.toString();
        }

        Trace.trace(TRACE_MASKT, "<- getPropertyValue(returns " + result + ")");
        return (String) result;
    }

    /**
     * Filters out "special" qualifiers whose names begin with the HWMCA_ prefix.
     * Such qualifiers are identified by their having the same name as a MCA-defined
     * CIM qualifier (e.g., HWMCA_READONLY).
     *
     * @param qualifiers Vector of CIMQualifiers to filter out specific values from.
     * @return Filtered qualifier vector.
     */
    public static Vector filterQualifiers(Vector qualifiers)
    {
        Vector result = new Vector();
        Iterator iterator = qualifiers.iterator();
        while (iterator.hasNext())
        {
            CIMQualifier qualifier = (CIMQualifier) iterator.next();
            String name = qualifier.getName();
            // The prefix test is case-sensitive. The remaining qualifiers keep their order.
            if (!name.startsWith("HWMCA_"))
            {
                result.add(qualifier);
            }
        }

        return result;
    }

    /**
     * Converts a CIMParameter into the equivalent Java type.
     *
     * @param parameter CIMParameter to convert into a valid Java type.
     * @return Class corresponding to the CIMParameter type.
     * @exception IllegalArgumentException CIMParameter contains an unsupported
     *  CIMDataType.
     */
    private static Class toJavaType(CIMParameter parameter)
    {
        CIMDataType type = parameter.getType();
        int intType = type.getType();
        String referenceType = null;
        // type 41 is a reference type
        if (intType == 41)
        {
          referenceType = type.getRefClassName();
        }

        return toJavaType(intType, referenceType);
    }

    /**
     * Converts a CIMDataType into the equivalent Java type.
     *
     * @param type The CIMDataType to convert into a valid Java type.
     * @param referenceType If the type is a reference type then the
     *                      value is the reference type (null indicates unspecified).
     * @return Class corresponding to the CIMParameter type.
     * @exception IllegalArgumentException CIMParameter contains an unsupported
     *  CIMDataType.
     */
    private static Class toJavaType(int type, String referenceType)
    {
        Class result = null;
        switch (type)
        {
            case 5:
            case 8:
                result = long.class;
                break;

            case 3:
            case 6:
                result = int.class;
                break;

            case 1:
            case 4:
                result = short.class;
                break;

            case 2:
                result = byte.class;
                break;

            case 9:
                result = (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
                break;

            case 7:
                result = (bigIntegerClass == null ? (bigIntegerClass = loadClass("java.math.BigInteger")) : bigIntegerClass);
                break;

            case 14:
                result = char.class;
                break;

            case 12:
                result = double.class;
                break;

            case 11:
                result = float.class;
                break;

            case 10:
                result = boolean.class;
                break;

            case 41:
                if (referenceType == null)
                {
                    throw new IllegalArgumentException("Missing REFERENCE_TYPE qualifier for REFERENCE data type");
                }
                try
                {
                    // Any failure to load the class becomes IllegalArgumentException, without the
                    // original exception attached.
                    result = Class.forName(referenceType);
                }
                catch (Exception exc)
                {
                    throw new IllegalArgumentException("Cannot resolve class for '" + referenceType + "'");
                }
                break;

            case 13:
                result = (dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass);
                break;

            // array types are resolved through their JVM descriptor names
            case 29:
                result = (stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
                break;

            case 27:
                result = (bigIntegerArrayClass == null ? (bigIntegerArrayClass = loadClass("[Ljava.math.BigInteger;")) : bigIntegerArrayClass);
                break;

            case 22:
                result = (byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass);
                break;

            case 21:
            case 24:
                result = (shortArrayClass == null ? (shortArrayClass = loadClass("[S")) : shortArrayClass);
                break;

            case 23:
            case 26:
                result = (intArrayClass == null ? (intArrayClass = loadClass("[I")) : intArrayClass);
                break;

            case 25:
            case 28:
                result = (longArrayClass == null ? (longArrayClass = loadClass("[J")) : longArrayClass);
                break;

            case 34:
                result = (charArrayClass == null ? (charArrayClass = loadClass("[C")) : charArrayClass);
                break;

            case 31:
                result = (floatArrayClass == null ? (floatArrayClass = loadClass("[F")) : floatArrayClass);
                break;

            case 32:
                result = (doubleArrayClass == null ? (doubleArrayClass = loadClass("[D")) : doubleArrayClass);
                break;

            case 30:
                result = (booleanArrayClass == null ? (booleanArrayClass = loadClass("[Z")) : booleanArrayClass);
                break;

            case 33:
                result = (dateArrayClass == null ? (dateArrayClass = loadClass("[Ljava.util.Date;")) : dateArrayClass);
                break;

            default:
                break;
        }

        // Codes without a case end here with an exception, never a null type.
        if (result == null)
        {
            throw new IllegalArgumentException("Unsupported CIMDataType: " + type);
        }

        return result;
    }

    /**
     * Looks up a method on the specifed class.
     *
     * @param aClass Class metadata to search for method.
     * @param name Simple method name.
     * @param parmTypes Parameter types to search for.
     * @return The Method on the class for metadata for the given parameters.
     * @exception NoSuchMethodException The specified method was not found.
     */
    private Method lookupMethod(Class aClass, String name, Class[] parmTypes)
        throws NoSuchMethodException
    {
        Method result = null;
        // Walks from the given class up through its superclasses, because getDeclaredMethod sees
        // only methods declared on that exact class, including non-public ones. Parameter types
        // must match exactly. When no class up to the root declares the method, the last
        // NoSuchMethodException is rethrown after the name and types are traced.
        while (aClass != null)
        {
            try
            {
                result = aClass.getDeclaredMethod(name, parmTypes);
            }
            catch (NoSuchMethodException exc)
            {
                aClass = aClass.getSuperclass();
                if (aClass == null)
                {
                    Trace.trace(TRACE_MASKF, "name=" + name);
                    if (parmTypes != null)
                    {
                        for (int ix = 0; ix < parmTypes.length; ix++)
                        {
                            Trace.trace(TRACE_MASKF, "parmTypes["+ix+"]="+parmTypes[ix]);
                        }
                    }
                    throw exc;
                }
                result = lookupMethod(aClass, name, parmTypes);
                continue;
            }
            break;
        }

        return result;
    }

    /**
     * Loads the Class.
     *
     * @param className Fully-qualified class name.
     * @return The loaded class.
     */
     static Class loadClass(String className)
    {
        // A missing class becomes NoClassDefFoundError, an Error, which catch (Exception) blocks
        // such as the one in findClass do not intercept. The cached Class fields are filled
        // through here on first use without locking. A concurrent first use may load twice, and
        // Class.forName returns the same Class for the same loader either way.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
