package com.ibm.hwmca.fw.servlet.pmod.impl.nodes;

import com.ibm.hwmca.fw.servlet.pmod.ModelConstants;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentHandler;
import com.ibm.hwmca.fw.servlet.pmod.ModelContentTCFException;
import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.servlet.pmod.impl.ParseCompleteVisitor;
import com.ibm.hwmca.fw.servlet.pmod.impl.SourceLocationIntrested;
import com.ibm.hwmca.fw.servlet.pmod.impl.TerminateSerializationException;
import com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclEventProxyManager;
import com.ibm.hwmca.fw.servlet.pmod.util.MarkupNodeInterface;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.servlet.pmod.util.ObjectFormatter;
import com.ibm.hwmca.fw.util.FastStack;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This class implements fundamental node capabilities.
 */
public class Node implements MarkupNodeInterface, ModelConstants, Serializable {

    /**
     * TRACE_MASKT is used for the exception traces in the bean accessors.
     */
    private final static String TRACE_MASKT = "XPMNNODT";

    /**
     * TRACE_MASKF is used for method-entry and flow traces.
     */
    private final static String TRACE_MASKF = "XPMNNODF";
    
    /**
     * This variable determines the default state for all Node-type nodes.  By
     * default, this is set to true unless the system property:
     * hmc.servlet.pmod.parser.nowhitespace is found and is set to "false".  In
     * that case, the default whitespace condition will always be false although
     * individual Nodes may change their behavior using the lower-level methods.
     */
    private static boolean COMPRESS_WHITESPACE_DEFAULT = true;

    /**
     * constant used for used by reflection when calling zero
     * argument methods
     */
    private final static Object [] NO_ARGUMENT_ARRAY = new Object[0];
    
    /**
     * This constant is the name of the HMC specific short attribute for node
     * identification.  All HMC specific tags may have this specified.
     */
    private final static String FULL_HMC_IDENTIFICATION_ATTRIBUTE = "hmc:id";                      
    
    /**
     * Static initialization.
     */
    static {
        String noWhiteSpaceTreatment = 
                        System.getProperty("hmc.servlet.pmod.parser.nowhitespace");
        // Only the exact string "false" turns whitespace compression off. Any other value, or no
        // property at all, leaves it on. The property is read once, when the class loads.
        if ("false".equals(noWhiteSpaceTreatment)) {
            COMPRESS_WHITESPACE_DEFAULT = false;
        }
    }
    
    protected String id = null;
    
    protected String prefix = null;
    
    protected String name = null;
    
    protected String fullName = null;
    
    /**
     * This is a shared empty-list sentinel, recognised with instanceof PmEmptyList. The add
     * methods replace it with a private list, and it is never mutated in place.
     */
    protected List children = PM_EMPTY_LIST;
    
    /**
     * The map may be null or a PmEmptyProperties sentinel. The setters swap the sentinel for a
     * fresh Properties before writing.
     */
    protected Properties attributes = null;
    
    protected Node parent = null;
    
    protected Map metaData = null;
    
    protected boolean shown = true;
    
    /**
     * line and column stay -1 until setDocumentLocation is called, and error messages then show
     * "-1".
     */
    protected int line = -1;
    
    protected int column = -1;
    
    /**
     * bean info and the data bean are fetched lazily from the document root and are not
     * serialized. After deserialization they are null and are fetched again on first use.
     */
    protected transient BeanInfo beanInfo = null;
    
    protected transient PmDataBean dataBean = null;
    
    /**
     * used by wcl registration processing to determine 
     * if complete
     */
    protected boolean wclObjectsRegistered = false;
    
    /**
     * thread local for caching the string buffer
     * used by toString and other convenience methods 
     * which badly need a stringbuffer
     */
    private static ThreadLocal threadLocalStringBuffer = new ThreadLocal();
    
    /**
     * returns a thread local non-null stringbuffer
     * intended for use by toString methods and
     * related convenience/stringbuf usage cases.
     * 
     * the buffer is cleared before it is returned
     * 
     * @return the cleared thread local buffer
     */
    public static StringBuffer getLocalSB()
    {
        // Every call on the same thread returns the same buffer, cleared. A caller must finish
        // with its content (take toString) before calling anything that calls getLocalSB again.
        // That includes toString, setShown, isShown and the traced fetch methods, because each of
        // these clears the buffer.
        StringBuffer psb = (StringBuffer) threadLocalStringBuffer.get();
        if( psb == null )
        {
            psb = new StringBuffer();
            threadLocalStringBuffer.set( psb );
        }
        else
        {
            // clear the buffer for reuse
            psb.setLength( 0 ); 
        }
        
        return psb;
    }
    
    /**
     * Node constructor.  This constructor registers the node in the document tree
     * as soon as it is created.
     *
     * @param parent Node is being added to
     * @param prefix prefix of node
     * @param name node's name
     * @param attributes attributes on tag
     */
    public Node(Node parent, String prefix, String name, Properties attributes) {

        this.parent = parent;
        this.prefix = prefix;
        this.name = name;
        this.attributes = attributes;
        // fullName is the name, with the prefix in front when there is one. For example, prefix
        // "hmc" and name "panel" give "hmc:panel". A null or empty prefix leaves just the name.
        this.fullName = name;
        
        if ((prefix != null) && (!"".equals(prefix))) {
            fullName = new StringBuffer().append(prefix).append(":").
                       append(fullName).toString();
        }

        if (attributes != null) {
            // An "hmc" name space may give the identification using two
            // different attributes.
            if ("hmc".equals(prefix)) {
                // Both id attributes are taken out of the caller's Properties, so they never reach
                // the handler as ordinary attributes. The value is kept in the id field instead.
                String shortId = (String)attributes.remove("id");
                String longId  = (String)attributes.remove(FULL_HMC_IDENTIFICATION_ATTRIBUTE);

                // Can't have both.
                if ((shortId != null) && (longId != null)) {
                    // An "hmc" tag may not carry both "id" and "hmc:id".
                    throw new MalformedNodeException("Duplicate hmc:id attribute " + 
                                                     "specified on <" + fullName + ">");
                }

                // Prefer the short attribute over the long.
                id = (shortId != null) ? shortId : longId;
            }

            // By default, only check for the long version in the other name spaces.
            else {
                // Outside the "hmc" prefix only "hmc:id" becomes the id. A plain "id" attribute
                // stays in the map as an ordinary attribute.
                id = (String)attributes.remove(FULL_HMC_IDENTIFICATION_ATTRIBUTE);
            }

        }

        if (parent != null) {
            // The node joins the parent's child list before any subclass constructor body runs.
            // The parent therefore holds it while its subclass fields are still unset.
            parent.addChild(this);
        }
    }


    /**
     * Calls proper visit method on Visitor interface.
     * @param visitor using Visitor
     * @throws PanelModelException generic exception
     */
    public void visit(Visitor visitor) throws PanelModelException {
        visitor.visit(this);
    }


    /**
     * Assigns value to attribute on node.  Used primarily for node mutation
     * by XpmParser.
     * @param attributeName attribute to change
     * @param value value to give attribute
     */
    public void setAttribute(String attributeName, String value) {
        // Using the node's own prefix means the attribute is stored under its bare name.
        setAttribute(prefix, attributeName, value);
    }


    /**
     * Assigns value to attribute on node in the specified attribute prefix
     * namespace.
     * @param attributePrefixNamespace attribute prefix namespce
     * @param attributeName attribute to change
     * @param value value to give attribute
     */
    public void setAttribute(String attributePrefixNamespace,
                             String attributeName,
                             String value) {

        // Here a null value is ignored and nothing is removed. The four-argument setAttribute, by
        // contrast, treats null as a removal.
        if (value != null) {

            if ((attributes == null) || (attributes instanceof PmEmptyProperties)) {
                attributes = new Properties();
            }

            //Add proper prefix.
            if ((attributePrefixNamespace != null) &&
                (!attributePrefixNamespace.equals(prefix))) {

                attributes.setProperty(new StringBuffer().append(attributePrefixNamespace).
                                                          append(":").
                                                          append(attributeName).
                                                          toString(),
                                                          value);
            }
            // No prefix required due to same name spaces.
            else {
                attributes.setProperty(attributeName, value);
            }
        }
    }


    /**
     * Retrieves the requested attribute as requested by parameters.
     * A null return value indicates that the default attribute value
     * should be used.
     *
     * @param attributePrefixNamespace attribute prefix name space
     * @param attributeName attribute name
     * @param required true means attribute MUST be found
     * @return String associated with attribute
     * @throws MalformedNodeException if attribute required and not found
     */
    public String fetchAttribute(String attributePrefixNamespace,
                                 String attributeName,
                                 boolean required) {
        return fetchAttribute( attributePrefixNamespace, attributeName, required, false );
    }

    /**
     * Retrieves the requested attribute as requested by parameters.
     * A null return value indicates that the default attribute value
     * should be used.
     *
     * @param attributePrefixNamespace attribute prefix name space
     * @param attributeName attribute name
     * @param required true means attribute MUST be found
     * @param remove true to remove attribute as part of get
     * @return String associated with attribute
     * @throws MalformedNodeException if attribute required and not found
     */
    public String fetchAttribute(String attributePrefixNamespace,
                                 String attributeName,
                                 boolean required,
                                 boolean remove) {

        String shortAttributeName = null;
        String longAttributeName = null;
        String value = null;

        // Check attribute name in same name space as node identification.
        if (attributes == null) {
            // No attributes are present, so the value stays null.
        }
        else if ((prefix != null) && (prefix.equals(attributePrefixNamespace))) {
            // In the node's own namespace an attribute may be written bare or prefixed. For
            // example, on <hmc:button> both "label" and "hmc:label" are checked. When remove is
            // true both forms are taken out before the duplicate check, so the map has already
            // changed if the exception is thrown.
            shortAttributeName = remove ? (String)attributes.remove(attributeName) :
                                          (String)attributes.get(attributeName);
            longAttributeName = remove ? (String)attributes.remove(new StringBuffer().
                                                                   append(attributePrefixNamespace).
                                                                   append(":").
                                                                   append(attributeName).
                                                                   toString()) :
                                         (String)attributes.get(new StringBuffer().
                                                                   append(attributePrefixNamespace).
                                                                   append(":").
                                                                   append(attributeName).
                                                                   toString());

            // Check to ensure not specified twice.
            if ((shortAttributeName != null) && (longAttributeName != null)) {
                throw new MalformedNodeException("Duplicate specification of " + 
                                                 "attribute '" +
                                                 attributeName +
                                                 "' on <" + 
                                                 fullName + 
                                                 "> tag.");
            }

            value = ((shortAttributeName == null) ?
                                        longAttributeName :
                                        shortAttributeName);
        }

        // Must prefix name in a different name space.
        else {

            // In a different namespace only the prefixed key "namespace:name" is consulted.
            value = remove ? (String)attributes.remove(new StringBuffer().
                                                       append(attributePrefixNamespace).
                                                       append(":").
                                                       append(attributeName).
                                                       toString()) :
                             (String)attributes.get(new StringBuffer().
                                                       append(attributePrefixNamespace).
                                                       append(":").
                                                       append(attributeName).
                                                       toString());
        }

        // When remove is true, the missing-attribute error is raised after any removal has already
        // happened.
        if ((required) && (value == null)) {
            throw new MalformedNodeException("Missing required attribute '" + 
                                             attributeName +
                                             "' on <" + 
                                             fullName + 
                                             "> tag.");
        }

        return value;
    }
    
    
    /**
     * This method returns the attribute with the specified name from the node
     * specified.  The caller declares the valid values for the attribute.
     * 
     * @param attributePrefixNamespace The name space for the attribute.  May be
     * null if non-namespace qualified.
     * @param attributeName The name of the atttribute.
     * @param required Determines whether or not the attribute is required.
     * @param validValues existing property values
     */
    public String fetchAttribute(String attributePrefixNamespace,
                                 String attributeName,
                                 boolean required,
                                 String[] validValues) {

        StringBuffer buf = getLocalSB();
        
        buf.append("Pmod(").append(getDocumentRoot().getPanelModel().getImplAccess().getTraceId()).append(") ");
        buf.append("node(<").append(fullName).append(">) ");
        buf.append("fetchAttribute( ");
        buf.append(attributePrefixNamespace).append(", ");
        buf.append(attributeName).append(", ");
        buf.append(required).append(", [");
        // validValues must not be null. A null entry is written as "null" in the trace and as
        // 'null' in the error text.
        for (int i = 0; i < validValues.length; i++) {
            buf.append(validValues[i]);
            if (i < validValues.length - 1) {
                buf.append(",");
            }
        }
        buf.append("] )");
        Trace.trace(TRACE_MASKF, buf.toString());

        // Get the value using the existing method.
        String value = fetchAttribute(attributePrefixNamespace, attributeName, required, false);

        // Done if no value.
        if (value != null) {

            // See if it matches an array value.
            for (int i = 0; i < validValues.length; i++) {
                // The match is exact and case-sensitive.
                if (value.equals(validValues[i])) {
                    return value;
                }
            }

            // If it did not match, raise error.
            StringBuffer okValues = getLocalSB();
            okValues.append("Invalid value specified on attribute '").append(attributePrefixNamespace).append(':');
            okValues.append(attributeName).append("' on the <").append(fullName).append("> tag.  Found value '");
            okValues.append(value);
            // The wording changes only for the count. One entry gives "acceptable value is", and
            // two or more give "acceptable values are".
            if (validValues.length > 1) {
                okValues.append("', acceptable values are: ");
            } else {
                okValues.append("', acceptable value is: ");
            }
            for (int i = 0; i < validValues.length; i++) {
                okValues.append((validValues[i] == null) ? "'null'" : 
                                                           new StringBuffer().append('\''). 
                                                                              append(validValues[i]).
                                                                              append('\'').toString());
                if (i < validValues.length - 1) {
                    okValues.append(", ");
                }
            }
            MalformedNodeException mne = new MalformedNodeException(okValues.toString());
            mne.setLocationInformation(" (" + errorLocationMessage() + ")");
            throw mne;
        }
        
        // Return null or existing value.
        return value;
    }
    
    /**
     * This method verifies that a named property of a bean can be
     * found, internal use only
     * @param propertyName name to verify
     * @throws MalformedNodeException if it can't be found
     */
    protected void verifyNamedBeanPropertyExists(String propertyName)
    {
        Trace.trace(TRACE_MASKF, getLocalSB().
                append("Pmod(").
                append(getDocumentRoot().getPanelModel().getImplAccess().getTraceId()).
                append(") ").
                append("node(<").
                append(fullName).
                append(">) ").
                append("verifyNamedBeanPropertyExists(").
                append(propertyName).
                append(")").toString());
    
        // A null property name falls through to the error below. Names must match a bean property
        // descriptor exactly.
        if( propertyName != null )
        {
            if( beanInfo == null ) 
            {
                beanInfo = getDocumentRoot().
                        getPanelModel().
                        getBeanInfo();
            }
            
            PropertyDescriptor pd[] = 
                    beanInfo.getPropertyDescriptors();
            
            for (int i=0; i<pd.length; i++)
            {
                if( propertyName.equals(pd[i].getName()) )
                {
                    // found the property, success!
                    return;
                }
            }
        }
        
        StringBuffer okValues = getLocalSB();
        okValues.append("Property specified in attribute on the <");
        okValues.append(fullName);
        okValues.append("> tag does not exist in the associated data bean (");
        okValues.append(propertyName);
        okValues.append("). ");
        
        MalformedNodeException mne = 
                new MalformedNodeException(okValues.toString());
        mne.setLocationInformation(" (" + errorLocationMessage() + ")");
        throw mne;
    }
    
    /**
     * This method provides the capability of obtaining a named bean property.  It
     * makes use of the node's associated bean info.
     * @param propertyName name of property to get
     * @param required true if required to set it otherwise false
     * @return object returned from named property
     */
    protected Object fetchNamedBeanProperty(String propertyName,
                                            boolean required) {
        Trace.trace(TRACE_MASKF, getLocalSB().
                                    append("Pmod(").
                                    append(getDocumentRoot().getPanelModel().getImplAccess().getTraceId()).
                                    append(") ").
                                    append("node(<").
                                    append(fullName).
                                    append(">)").
                                    append(" fetchNamedBeanProperty( ").
                                    append(propertyName).
                                    append(", ").
                                    append(required).
                                    append(")").
                                    toString());

        // A required property that is not in the bean info fails here with MalformedNodeException.
        // An optional unknown property reaches the final else and yields null.
        if( required )
        {
            verifyNamedBeanPropertyExists(propertyName);
        }
        
        if( beanInfo == null ) 
        {
            beanInfo = getDocumentRoot().
                            getPanelModel().
                            getBeanInfo();
        }
        
        PropertyDescriptor pd[] = 
                        beanInfo.getPropertyDescriptors();
        PropertyDescriptor descriptor = null;
        for (int i=0; i<pd.length && descriptor==null; i++) {
            if (propertyName.equals(pd[i].getName())) {
                descriptor = pd[i];
            }
        }
        
        if (descriptor != null) {

            Method method = descriptor.getReadMethod();
            
            try {
                if (dataBean == null) {
                    dataBean = getDocumentRoot().
                        getPanelModel().getDataBean();
                }

                return method.invoke(dataBean, NO_ARGUMENT_ARRAY);

            }
            catch (InvocationTargetException e) {
                // A getter that fails is reported only when the property is required, and then
                // unchecked causes are rethrown unchanged. When the property is optional, the
                // failure becomes a null return.
                if (required) {
                    Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").
                                                                append(getDocumentRoot().
                                                                       getPanelModel().
                                                                       getImplAccess().
                                                                       getTraceId()).
                                                                append(") node(<").
                                                                append(fullName).
                                                                append(">)").
                                                                append(" setNamedBeanProperty() ").
                                                                append("InvocationTargetException while ").
                                                                append("attempting to get bean property").
                                                                toString());
                    Trace.trace(TRACE_MASKT, e);
                    Throwable throwable = e.getCause();
                    // Error and RuntimeException causes are rethrown as they are. Checked causes
                    // are wrapped in a RuntimeException.
                    if( throwable instanceof java.lang.Error ) {
                        throw (java.lang.Error)throwable;
                    }
                    if( throwable instanceof java.lang.RuntimeException ){
                        throw (java.lang.RuntimeException)throwable;
                    }
    
                    throw new RuntimeException( "Exception from bean getter", throwable );
                }
                else {
                    return null;
                }
            }
            catch (IllegalAccessException e) {
                if (required) {
                    Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").
                                                                append(getDocumentRoot().
                                                                       getPanelModel().
                                                                       getImplAccess().
                                                                       getTraceId()).
                                                                append(") node(<").
                                                                append(fullName).
                                                                append(">)").
                                                                append(" setNamedBeanProperty() ").
                                                                append("IllegalAccessException while ").
                                                                append("attempting to get bean property").
                                                                toString());
                    Trace.trace(TRACE_MASKT, e);
                    throw new RuntimeException(
                        "Illegal access exception calling bean getter", e.getCause());
                }
                else {
                    return null;
                }
            }
    
        }
        else {
            return null;
        }
     }        

    
    /**
     * This method provides the capability of setting a named bean property to
     * the object specified.  It makes use of the node's associated bean info.
     * @param propertyName property name setting
     * @param value to set property to
     * @param formatter may be null
     */
    protected void setNamedBeanProperty(String propertyName,
                                        String value,
                                        PmDataFormatter formatter)  {
        
        Trace.trace(TRACE_MASKF, getLocalSB().
                                    append("Pmod(").
                                    append(getDocumentRoot().getPanelModel().getImplAccess().getTraceId()).
                                    append(") ").
                                    append("node(<").
                                    append(fullName).
                                    append(">)").
                                    append(" setNamedBeanProperty( ").
                                    append(propertyName).
                                    append(", ").
                                    append(value).
                                    append(")").
                                    toString());

        if( beanInfo == null ) 
        {
            beanInfo = getDocumentRoot().
                            getPanelModel().
                            getBeanInfo();
        }
        
        PropertyDescriptor pd[] = 
                        beanInfo.getPropertyDescriptors();
        PropertyDescriptor descriptor = null;
        for (int i=0; i<pd.length && descriptor==null; i++) {
            if (propertyName.equals(pd[i].getName())) {
                descriptor = pd[i];
            }
        }
        
        // If no descriptor matches the property name, nothing is set and no error is raised.
        if (descriptor != null) {

            Method method = descriptor.getWriteMethod();
            
            // A property with only a getter is treated as a hard error. The message names the bean
            // class, or says that no bean was available.
            if( method == null )
            {
                if (dataBean == null) {
                    dataBean = getDocumentRoot().
                        getPanelModel().getDataBean();
                }
                
                String beanClass = dataBean == null ? 
                        "no bean available" : dataBean.getClass().toString();
                
                Trace.trace(TRACE_MASKF, new StringBuffer().append(
                    "No bean write method exists!  Throwing exception.  Property=").
                        append(propertyName).
                        append(", beanClass=").
                        append(beanClass)
                                      .toString());
                // needs to be a runtime exception thrown here...
                throw new RuntimeException( new StringBuffer().
                        append("Bean setter did not exist for property '").
                        append(propertyName).
                        append("' (bean class: ").
                        append(beanClass).
                        append(")").toString() );
            }
            
            try {
                if (dataBean == null) {
                    dataBean = getDocumentRoot().
                        getPanelModel().getDataBean();
                }

                Object  argValue = null;
                // A formatter takes priority. If it throws ValidationException, the catch below
                // only traces it, the setter is not called, and the property keeps its previous
                // value.
                if (formatter != null) {
                    Trace.trace(TRACE_MASKF, "Formatter was provided, using it to prepare value.");
                    argValue = formatter.parse(value);
                } else {
                    Trace.trace(TRACE_MASKF, "No formatter was provided, attempting implicit parse to match bean property.");
                    try {
                        // Without a formatter the string is converted to the property's declared
                        // type. If no standard converter exists, argValue stays null and the
                        // setter is still invoked with null.
                        argValue = ObjectFormatter.convert(value, descriptor.getPropertyType());
                    } catch (NoStandardFormatterException e ) {
                        Trace.trace(TRACE_MASKF, "No standard formatter was available!  Letting call proceed, hope for the best.");
                    }
                }
                // argValue has the static type Object, so it is passed as the single argument,
                // even when it is null. Passing null into a primitive parameter raises
                // IllegalArgumentException, which is traced and rethrown below.
                method.invoke(dataBean,
                              argValue);

            }
            catch (ValidationException e) {
                Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").
                                                            append(getDocumentRoot().
                                                                   getPanelModel().
                                                                   getImplAccess().
                                                                   getTraceId()).
                                                            append(") node(<").
                                                            append(fullName).
                                                            append(">)").
                                                            append(" setNamedBeanProperty() ").
                                                            append("ValidationException while ").
                                                            append("attempting to set bean property").
                                                            toString());
                Trace.trace(TRACE_MASKT, e);
            }
            catch (InvocationTargetException e) {
                Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").
                                                            append(getDocumentRoot().
                                                                   getPanelModel().
                                                                   getImplAccess().
                                                                   getTraceId()).
                                                            append(") node(<").
                                                            append(fullName).
                                                            append(">)").
                                                            append(" setNamedBeanProperty() ").
                                                            append("InvocationTargetException while ").
                                                            append("attempting to set bean property").
                                                            toString());
                Trace.trace(TRACE_MASKT, e);
                Throwable throwable = e.getCause();
                if( throwable instanceof java.lang.Error ) {
                    throw (java.lang.Error)throwable;
                }
                if( throwable instanceof java.lang.RuntimeException ){
                    throw (java.lang.RuntimeException)throwable;
                }

                throw new RuntimeException( "Exception from bean setter", throwable );
                
            }
            catch (IllegalAccessException e) {
                Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").
                                                            append(getDocumentRoot().
                                                                   getPanelModel().
                                                                   getImplAccess().
                                                                   getTraceId()).
                                                            append(") node(<").
                                                            append(fullName).
                                                            append(">)").
                                                            append(" setNamedBeanProperty() ").
                                                            append("IllegalAccessException while ").
                                                            append("attempting to set bean property").
                                                            toString());
                Trace.trace(TRACE_MASKT, e);
                throw new RuntimeException(
                    "Illegal access exception calling bean setter", e.getCause());
            }
            catch (IllegalArgumentException e) {
                Trace.trace(TRACE_MASKT, new StringBuffer().append("Pmod(").
                                                            append(getDocumentRoot().
                                                                   getPanelModel().
                                                                   getImplAccess().
                                                                   getTraceId()).
                                                            append(") node(<").
                                                            append(fullName).
                                                            append(">)").
                                                            append(" setNamedBeanProperty() ").
                                                            append("IllegalArgumentException while ").
                                                            append("attempting to set bean property").
                                                            toString());
                Trace.trace(TRACE_MASKT, e);
                // The IllegalArgumentException is traced and then rethrown unchanged to the
                // caller.
                throw e;
            }
    
        }
     }

    
    /**
     * @return true if this node supports "isReadonly" and "setReadonly"
     */
    public boolean isReadonlyEnabled() {
        // The capability methods come in groups: an *Enabled check plus a getter and setter. Here
        // the check returns false and the getter and setter throw. Callers must test the *Enabled
        // method first, and a subclass that enables one must override all three.
        return false;
    }    
    
    /**
     * This method provides ability for a DataModelEnabledNode to communicate
     * whether its associated "data" is "readonly".
     * @return true if node is readonly otherwise false
     */
    public boolean isReadonly()  {
        throw new UnsupportedOperationException("This node (<" + fullName + ">) " + 
                                                "not enabled for requested function");
    }
    
    
    
    /** This method provides the capability of writing down a readonly attribute
     * on a specified data model enabled node.
     * @param value to set readonly to
     */
    public void setReadonly(boolean value) {
        throw new UnsupportedOperationException("This node (<" + fullName + ">) " + 
                                                "not enabled for requested function");
    }
    
    
    /**
     * @return true if this Node implements isEnabled and setEnabled
     */
    public boolean isEnableEnabled() {
        return false;
    }
    
    
    /** This method provides ability for a DataModelEnabledNode to communicate
     * whether its associated "data" is "enabled".
     * @return the enabled value
     */
    public boolean isEnabled()  {
        throw new UnsupportedOperationException("This node (<" + fullName + ">) " + 
                                                "not enabled for requested function");
    }
    
    
    /**
     * This method provides the capability of writing down an enabled attribute 
     * on a specified data model enabled node.
     * @param value to set enabled
     */
    public void setEnabled(boolean value) {
        throw new UnsupportedOperationException("This node (<" + fullName + ">) " + 
                                                "not enabled for requested function");
    }
    
    
    /**
     * @return true if this Node implements isSelected and setSelected
     */
     public boolean isSelectEnabled() {
        return false;
     }
     
     
    /** 
     * This method provides ability for a DataModelEnabledNode to communicate whether
     * its associated "data" is "selected".
     * @return true if node is selected otherwise false
     */
     public boolean isSelected()  {
        throw new UnsupportedOperationException("This node (<" + fullName + ">) " + 
                                                "not enabled for requested function");
     }
     
     
    /**
     * This method provides the capability of writing down a selected attribute on 
     * a specified data model enabled node.
     * @param value to set selected to
     */
    public void setSelected(boolean value) {
        throw new UnsupportedOperationException("This node (<" + fullName + ">) " + 
                                                "not enabled for requested function");
    }     
    
    /**
     * @return true if this Node implements isNotifySelect and setNotifySelect
     */
    public boolean isNotifySelectEnabled() {
        return false;
    }

    
    /** This method provides ability for a DataModelEnabledNode to communicate 
     * whether its associated "data" is "notifyselect" enabled or not.
     * @return true if select notification is enabled otherwise false
     */
    public boolean isNotifySelect()  {
        throw new UnsupportedOperationException("This node (<" + fullName + ">) " + 
                                                "not enabled for requested function");
    }   
      
    
    /** This method provides the capability of writing down a notify select attribute on 
     * a specified data model enabled node.
     * @param value to set notify select to
     */
    public void setNotifySelect(boolean value) {
        throw new UnsupportedOperationException("This node (<" + fullName + ">) " + 
                                                "not enabled for requested function");
    }
    

    /** This method provides a way for obtaining a current location of a node 
     * within the original document.
     * @return string representing the error location 
     */
    protected String errorLocationMessage() {
        // For example, line 12 and column 5 give "Near line:12, column:5.".
        return new StringBuffer().append("Near line:").append(line).
                                  append(", column:").append(column).append(".").toString();
    }
    

    /**
     * Records location of markup definition in document.
     * 
     * @param line of markup definition
     * @param column of markup definition
     */
    public void setDocumentLocation(int line, int column) {
        this.line = line;
        this.column = column;
    }


    /**
     * given a line column pair as an int array, invoke setDocumentLocation
     * on this node.
     * 
     * @param locs array with exactly 2 values, 0=line, 1=column
     */
    public void setDocumentLocation(int[] locs) {
        // locs needs at least two entries. Any entries after the second are ignored.
        setDocumentLocation(locs[0], locs[1]);
    }
    
    
    /**
     * @return int the line number of the node in the document
     */
    public int getDocumentLineLocation() {
        return line;
    }
    
    
    /**
     * @return the column location in the document
     */
    public int getDocumentColumnLocation() {
        return column;
    }
    

    /**
     * Used by runtime processing to determine whether or not children should
     * be used.
     *
     * @param shown If true, children are processed.  If false children are ignored.
     */
    public void setShown(boolean shown) {
        // The trace text needs the document root whether or not tracing is on. The node must
        // therefore already be attached under a DocumentRootNode, or getDocumentRoot throws.
        Trace.trace(TRACE_MASKF, getLocalSB().
                                 append("Pmod(").
                                 append(getDocumentRoot().getPanelModel().getImplAccess().getTraceId()).
                                 append(") ").
                                 append("node(<").
                                 append(fullName).
                                 append(">)").
                                 append(" setShown( ").
                                 append(shown).
                                 append(")").
                                 toString());
        this.shown = shown;
    }


    /** 
     * Used by runtime processing to determine whether or not children should
     * be used.
     *
     * @return True if children should be processed.
     */
    public boolean isShown() {
        // As in setShown, the node must already be attached under a document root.
        Trace.trace(TRACE_MASKF, getLocalSB().
                                 append("Pmod(").
                                 append(getDocumentRoot().getPanelModel().getImplAccess().getTraceId()).
                                 append(") ").
                                 append("node(<").
                                 append(fullName).
                                 append(">)").
                                 append(" isShown() (shown = ").
                                 append(shown).
                                 append(" right now)").
                                 toString());
        return shown;
    }


    /**
     * This method registers meta data at the node.  Implementations can use
     * this for whatever purpose.
     * @param key for identifying item in map
     * @param value associated with key
     */
    public void setMeta(Object key, Object value) {

        // The map is created only on the first write, so getMeta and removeMeta must handle null.
        if (metaData == null) {
            metaData = new HashMap();
        }

        metaData.put(key, value);
    }


    /** This method removes meta data at the node.  Implementations can use
     * this for whatever purpose.
     * @param key for identifying item to be removed
     */
    public void removeMeta(Object key) {
        if (metaData != null) {
            metaData.remove(key);
        }
    }


    /** 
     * This method retrieves meta data at the node.  Implementations can use
     * this for whatever purpose.
     * @param key to check
     * @return associated value
     */
    public Object getMeta(Object key) {
        return (metaData == null) ? null : metaData.get(key);
    }


    /** 
     * This method sets the parent of the node.
     * @param parent node to set
     */
    public void setParent(Node parent) {
        // Only the back-reference changes. Neither the old parent's nor the new parent's child
        // list is updated.
        this.parent =  parent;
    }


    /** 
     * This method obtains the parent node.
     * @return the parent
     */
    public Node getParent() {
        return parent;
    }


    /** 
     * This method obtains the attributes associated with the node.
     * @return node's attributes
     */
    public Properties getAttributes() {
        // This is the live map, so changes made by the caller reach serialization. It may be null
        // or the empty sentinel.
        return attributes;
    }


    /**
     * This method returns the node parent as a MarkupNodeInterface instead
     * of just return a node.
     * @return the parent node
     */
    public MarkupNodeInterface getNodeParent() {
        return parent;
    }


    /**
     * This method obtains a reference to the document root.
     * @return document root
     */
    public DocumentRootNode getDocumentRoot() {
        
        // The lookup recurses once per level of ancestry, so its cost grows with the depth of the
        // tree.
        if( this instanceof DocumentRootNode )
        {
            return (DocumentRootNode) this;
        }
        
        if( parent != null )
        {
            return parent.getDocumentRoot();
        }
        
        Trace.trace(TRACE_MASKF, new StringBuffer().append("Pmod=").
                                                    append("?????").
                                                    append(" node(<").
                                                    append(fullName).
                                                    append(">) ('").
                                                    append(this.getClass()).
                                                    append("') ").
                                                    append("getDocumentRoot()").
                                                    toString());
        
        // Only the document root itself may lack a parent, so reaching
        // here is an error.
        throw new RuntimeException(
            "Unable to locate document root?  Unexpected this is.");
    }
    
    
    /**
     * @return node id
     */ 
    public String getId() {
        return id;
    }


    /**
     * @return prefix
     */
    public String getPrefix() {
        return prefix;
    }


    /**
     * @return name 
     */
    public String getName() {
        return name;
    }


    /**
     * @return full name
     */
    public String getFullName() {
        return fullName;
    }
    
    
    /**
     * This method removes an attribute from a node.  This method allows removal of
     * attributes in any name space (as identified by the prefix parameter).
     * @param attributePrefixNamespace prefix of attribute
     * @param attributeName name of attribute
     * @param attributeFullName combined prefix and colon and name
     */
    protected void removeAttribute(String attributePrefixNamespace,
                                   String attributeName,
                                   String attributeFullName) {

        if ((attributes != null) && (!(attributes instanceof PmEmptyProperties))) {

            // Same prefix as node id.
            if ((prefix != null) && (prefix.equals(attributePrefixNamespace))) {
                attributes.remove(attributeName);
                attributes.remove(attributeFullName);
            }

            // Different prefix than node id.
            else {
                // A null namespace on a different-prefix node removes nothing.
                if (attributePrefixNamespace != null) {
                    attributes.remove(attributeFullName);
                }
            }

        }
    }
    
    
    /**
     * Removes an attribute from the node if it exists.
     * Note: this is useful to know about for wcl nodes and their need for
     * remove in order to maintain wcl contexts and properly remove a wcl component.
     * @param attributePrefixNamespace name space for attribute
     * @param attributeName name of attribute
     */
    public void removeAttribute(String attributePrefixNamespace,
                                String attributeName) {
        // A null or empty namespace removes nothing.
        if ((attributePrefixNamespace != null) &&
            (!"".equals(attributePrefixNamespace))) {

            removeAttribute(attributePrefixNamespace,
                            attributeName,
                            new StringBuffer().append(attributePrefixNamespace).
                                               append(":").
                                               append(attributeName).
                                               toString());
        }
    }
    
    
     /** This method allows a program to set the an attribute on a node.  This method
      * is exposed to provide a way to change a node's attributes at runtime.
      * @param attributePrefixNamespace prefix name space for attribute
      * @param attributeName name of attribute
      * @param attributeFullName string name of attribute
      * @param value to assign to attribute
      */
    public void setAttribute(String attributePrefixNamespace,
                             String attributeName,
                             String attributeFullName,
                             String value) {
        
        // Removing of attribute is requested.
        if (value == null) {
            // A null value means the attribute is removed instead of set.
            removeAttribute(attributePrefixNamespace, attributeName, attributeFullName);
        }
        
        // Setting of attribute is requested.
        else {
            
            if ((attributes == null) || (attributes instanceof PmEmptyProperties)) {
                attributes = new Properties();
            }
            
            // Note that attribute can be in a 3rd name space.
            if ((prefix == null) ? (attributePrefixNamespace != null) :
                                   (!prefix.equals(attributePrefixNamespace))) {
                attributes.put(attributeFullName, value);
            }
            
            // Otherwise only the attribute local name is used to add the attribute.
            else {
                attributes.put(attributeName, value);
            }
        }
    }
    
    
    /**
     * @param key to use to get attribute
     * @return internal representation of requested attribute
     */
    public String getAttribute(String key) {
        return ((attributes == null) ? null : attributes.getProperty(key));
    }
    
    
    /**
     * @param child node to add 
     */
    public void addChild(Node child) {

        // If we don't have children yet, we need a list.
        if (children instanceof PmEmptyList) {
            children = new ArrayList();
            children.add(child);
        }

        // Can't have a child twice.
        else if (!children.contains(child)) {
            children.add(child);
        }

        child.setParent(this);
    }
    
    
    /**
     * @param child node to add at top of children nodes
     */
    public void addChildFirst(Node child) {

        // If we don't have children yet, we need a list.
        if (children instanceof PmEmptyList) {
            children = new ArrayList();
            children.add(child);
        }

        // Can't have a child twice.
        else if (!children.contains(child)) {
            children.add(0, child);
        }

        child.setParent(this);
    }
    
    
    /** This method allows adding a child in front of another specific node in 
     * the child list.
     *
     * @param child to add
     * @param insert a String indicating in front of value determined by id
     */
    public void addChild(Node child, String insert) {

        // Ignore bogus insert request.
        if ((insert == null) || (children.isEmpty())) {
            addChild(child);
        }
        
        // Add child where insertion request indicates.
        else {
            // Remove if already there so it can be placed again.
            if (children.contains(child)) {
                // If the child is already present it is taken out first, so it can be placed again
                // at the new position instead of appearing twice.
                children.remove(child);
            }

            List oldChildren = children;
            children = new ArrayList();
            boolean addedNewNode = false;
            for (Iterator i = oldChildren.iterator(); i.hasNext(); ) {                
                Node thisNode = (Node)i.next();
                // The new child goes in front of the first sibling whose id equals insert. For
                // example, with children [a(id "x"), b(id "y")] and insert "y", the result is [a,
                // child, b]. Every existing child is reparented to this node while the list is
                // rebuilt.
                if ((!addedNewNode) && (insert.equals(thisNode.id))) {
                    children.add(child);
                    child.setParent(this);
                    addedNewNode = true;
                }
                children.add(thisNode);
                thisNode.setParent(this);
            }
            
            // No matching node found, so append at the end.
            if (!addedNewNode) {
                addChild(child);
            }
        }
    }


    /**
     * @param child to be removed 
     * @return list of child and all children's children if child was found, otherwise, an empty list
     */
    public List removeChild(Node child) {
        // The returned list has the descendants in depth-first pre-order, with the removed child
        // itself last. The removed child's parent field is not cleared.
        if (children.remove(child)) {
            List decendents = child.decendents();
            // The shared empty list cannot be added to, so a fresh list is made before the child
            // is appended.
            if (decendents instanceof PmEmptyList) {
                decendents = new ArrayList();
            }
            decendents.add(child);
            return decendents;
        }
        
        return PM_EMPTY_LIST;
    }
    
    
    /**
     * @return List of all children at any level
     */
    public List decendents() {
        // With no children, the shared immutable empty list is returned, and callers must not add
        // to it.
        if (children.isEmpty()) {
            return PM_EMPTY_LIST;
        }
        else {
            List progeny = new ArrayList();
            decendents(progeny);
            return progeny;
        }
    }

    
    /**
     * internal recursive routine for decendent
     * @param progeny receives all descendants
     */
    private void decendents(List progeny) {
        // This is a depth-first pre-order walk. Each child comes before its own descendants.
        for (Iterator i = children.iterator(); i.hasNext();) {
            Node child = (Node)i.next();
            progeny.add(child);
            child.decendents(progeny);
        }
    }
    
    
    /**
     * @param child markup node interface to remove
     * @return list of child and all children's children if child was found, otherwise, an empty list
     */
    public List removeChild(MarkupNodeInterface child) {
        if (child instanceof Node) {
            return removeChild((Node)child);
        } else {
            throw new RuntimeException("MarkupNodeInterfaces should ALWAYS be 'Node's!");
        }
    }
    
    
    /**
     * @return last child in list, or null if there are no children
     */
    public Node getLastChild() {
        return (children.isEmpty()) ? 
                    null : 
                    (Node) children.get(children.size() - 1);
    }
    
        
    /**
     * This method obtains a reference to node's children
     * @return node's children
     */
    public List getChildren() {
        // This is the live list, and it may be the shared empty sentinel. Callers must not add to
        // it directly.
        return children;
    }
    
    
    /**
     * Used to report that a node is "empty", has no defined children
     * @return true of no child nodes are defined
     */
    public boolean isEmpty() {
        return children.isEmpty();
    }
    
    
    /**
     * This method collects the data beans of the node's children.
     *
     * @param list receives the data beans
     * @throws PanelModelException generic exception within framework
     */
    public void getDataBeans(List list) throws PanelModelException {
        // Collection is delegated to each child in order, and the caller's list gathers the
        // results.
        for (Iterator i = children.iterator(); i.hasNext(); )
        {
            ((Node)i.next()).getDataBeans(list);
        }
    }
    
    
    /**
     * Gives Node subclasses a chance to finalize their attribute values before
     * the node is serialized.
     */
    protected void adjustAttributes() {
        // There is nothing to do in this implementation.
    }
  
    
    /**
     * @return true if node is text content subclass
     */
    public boolean isText() {
        // Text subclasses override this together with getText. On any other node getText throws.
        return false;
    }
    
    
    /**
     * @return text content
     */
    public String getText() {
        throw new IllegalStateException("Non Text Node");
    }
    
    
    /**
     * Default implementation
     * @return the parent's setting, or the default when there is no parent
     */
    public boolean compressWhiteSpace() {
        // The setting is inherited from the nearest ancestor. Only a parentless node falls back to
        // the system-wide default.
        return parent == null ? COMPRESS_WHITESPACE_DEFAULT : 
                                parent.compressWhiteSpace();
    }
    
    
    /**
     * @return a reference to the API, same as PanelModel
     */
    public PanelModel getPanelModel()
    {
        // Each call walks up the parents until an ancestor supplies the panel model.
        return parent.getPanelModel();
    }
    
    
    /**
     * @return the source strata id as given by the parent
     */
    public String getStrata() {
        // This is delegated to the parent in the same way as getPanelModel.
        return parent.getStrata();
    }

    
    /**
     * @return the source doc id name as given by the parent
     */
    public String getSource() {
        // This is delegated to the parent in the same way as getPanelModel.
        return parent.getSource();
    }
    
    
    /**
     * This method writes the Node to the output stream calling the appropriate methods.
     *
     * @param handler handler associated with the content model
     * @param history most recent container
     * @param tryCatch stack relationship between try catch tag and its JSP context
     * @exception PanelModelException if serialization is not successful
     */
    public final void serialize(ModelContentHandler handler, FastStack history, FastStack tryCatch)
                    throws PanelModelException {
        
        // Subclasses adjust their attributes here, before the location is reported and before the
        // handler is given the attribute map.
        adjustAttributes();
        
        if( handler instanceof SourceLocationIntrested )
        {
            ((SourceLocationIntrested)handler).tagLocation(
                    getStrata(), 
                    getSource(), 
                    line, 
                    column, 
                    this);
        }
        
        // A transparent node writes no element of its own, and its children go straight into the
        // parent's output. tagSpecificSerialize and its try/catch handling are skipped for it.
        if( this instanceof NodeControlTransparentNode )
        {
            serializeChildren( handler, history, tryCatch);
        }
        else
        {
            try
            {
                tagSpecificSerialize(handler, history, tryCatch);
            }
            catch( ModelContentTCFException e )
            {
                // catch only if this node pushed the current try/catch entry
                if( !tryCatch.isEmpty() && tryCatch.peek() == this )
                {
                    tryCatch.pop();
                    handler.catchElement( prefix, name, e );
                }
                else
                {
                    throw e;
                }
            }
        }
    }

    
    /**
     * This method writes this tags information both start and end element calls to
     * the output stream.
     *
     * @param handler helper class
     * @param history ancestry context of parent to track if client does not always
     * call start on appended tags
     * @param tryCatch stack relationship between try catch tag and its JSP context
     * @exception PanelModelException underlying io exception
     */
    protected void tagSpecificSerialize(ModelContentHandler handler, 
                                        FastStack history, 
                                        FastStack tryCatch)
                    throws PanelModelException {
                        
        // Bit 1 (value 1) of the start response means the element closes itself without its
        // children being written. Bit 2 (value 2) asks for try/catch handling. For example, a
        // response of 3 closes the element at once and also pushes this node on the try/catch
        // stack. An end response of 1 repeats the loop, and 2 stops all serialization.
        int startResponse;
        int endResponse = 0;

        // The last argument tells the handler whether the element has no children at all.
        startResponse = handler.startElement(prefix, 
                                             name, 
                                             attributes, 
                                             children.isEmpty());

        // Bit value 2 of the start response requests try/catch handling.
        boolean pushTryCatch = 
                (startResponse & ModelContentHandler.START_ELEMENT_REQUEST_ENTER_TRY) != 0;

        if( pushTryCatch )
        {
            tryCatch.push(this);
        }
        
        // Bit value 1 of the start response: just closing myself doesn't require
        // activation.  An end response of 1 requests another iteration.
        if ((startResponse & ModelContentHandler.START_ELEMENT_REQUEST_SKIP_BODY) != 0) {
            do
            {
                endResponse = handler.endElement(prefix, name);
            } while(endResponse == ModelContentHandler.END_ELEMENT_REQUEST_ITERATE_BODY);
        }
        
        // Each iteration requires children processing and end handling.
        else {
            history.push(this);
            try {
                do {
                    serializeChildren(handler, history, tryCatch);
                    endResponse = handler.endElement(prefix, name);
                } while (endResponse == ModelContentHandler.END_ELEMENT_REQUEST_ITERATE_BODY);
            }
            finally {
                history.pop();
            }
        }
        
        // An end response of 2 terminates model processing early.
        if (endResponse == ModelContentHandler.END_ELEMENT_REQUEST_TERMINATE) {
            throw new TerminateSerializationException();
        }
        
        // The try/catch entry is popped only on normal completion. If any exception is thrown,
        // including the early termination above, the entry stays on the stack so that serialize
        // can match it against this node and pop it.
        if( pushTryCatch )
        {
            tryCatch.pop();
        }
    }
    
    
    /**
     * This method serializes appropriate children considering their control 
     * boundaries.
     *
     * @param handler handler associated with the content model
     * @param history most recent container
     * @param tryCatch stack relationship between try catch tag and its JSP context
     * @exception PanelModelException issue generated by issue in writer
     */
    protected void serializeChildren(ModelContentHandler handler, 
                                     FastStack history, 
                                     FastStack tryCatch)
                    throws PanelModelException {
        
        List removeCandidates = null;
        
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            
            Node next = (Node) i.next();
            
            // Boundary nodes are not serialized here.
            if (next.shown && !(next instanceof NodeControlBoundryNode)) {
               next.serialize(handler, history, tryCatch);
            }
            
            // Schedule a transient node for removal.
            if (next instanceof NodeControlTransientNode) {
                if (removeCandidates == null) {
                    removeCandidates = new ArrayList();
                }
                removeCandidates.add(next);
            }
        }
        
        // Remove unneeded children
        if (removeCandidates == null) {
            return;
        } else {
            /*
             * Following the serialization, there is no more need for these nodes.
             * They are removed from the tree and they and their descendants
             * are disposed.
             */ 
            for (Iterator i = removeCandidates.iterator(); i.hasNext();) {
                Node ri = (Node)i.next();
                List decendents = removeChild(ri);
                for (Iterator i2 = decendents.iterator(); i2.hasNext(); ) {
                    ((Node)i2.next()).dispose();
                }
            }
        }
    }

    
    /**
     * This method performs WCL object registration for the node.
     * @param proxy The manager to retrieve proxies from
     * @exception PanelModelException generic exception within framework
     */
    public void registerWclObjects(WclEventProxyManager proxy)
                            throws PanelModelException {
        // Only the flag is set here. Subclasses that register objects are expected to do their
        // work and keep the flag.
        wclObjectsRegistered = true;
    }
    
    
    /** 
     * @return Returns true if this Node and its entire decendent tree have been
     *         registered with wcl prior to serialization.
     */
    public boolean isWclObjectsRegistered() {
        return wclObjectsRegistered;
    }
    
    
    /**
     * Called when the parse process has completed.
     * @param parseCompleteVisitor visitor of the completed parse
     * @throws PanelModelException problem with parsing engine
     */
    public void parseComplete(ParseCompleteVisitor parseCompleteVisitor)
            throws PanelModelException {
        // by default this does nothing
    }
    
    
    /**
     * Releases the node once it has been removed from the Document Tree.
     */
    public void dispose() {
        // nothing to do here; subclasses may override
    }


    /**
     * Use for debugging to see models node structure: the node name, its
     * type flags and its attributes.
     */
    public String toString() {
        // The text is built in the thread-local buffer. A caller already using getLocalSB loses
        // its partial content if it calls toString on a node.
        StringBuffer sb = getLocalSB();
        sb.append('<').append(fullName).append('>');
        boolean braced = false;

        // Each flag letter is added once, inside a single bracket pair. For example, a
        // transparent, data-model-enabled node prints "<hmc:panel>[td]".
        if (this instanceof NodeControlTransparentNode) {
            if (!braced) {
                braced = true;
                sb.append('[');
            }
            sb.append('t');
        }

        if (this instanceof NodeControlBoundryNode) {
            if (!braced) {
                braced = true;
                sb.append('[');
            }
            sb.append('b');
        }

        if (this instanceof DataModelEnabledNode) {
            if (!braced) {
                braced = true;
                sb.append('[');
            }
            sb.append('d');
        }

        if (braced) {
            sb.append(']');
        }

        // The id is always shown as hmc:id, even when it came from the short "id" attribute. For
        // example: {hmc:id="p1",label="x"}.
        if (((attributes != null) && !attributes.isEmpty()) || (id != null)) {
            boolean firstPass = true;
            sb.append(" {");
            
            if (id != null) {
                firstPass = false;
                sb.append("hmc:id=\"").append(id).append('"');
            }
            
            for (Iterator i = (attributes == null) ? PM_EMPTY_LIST.iterator() :
                                                     attributes.keySet().iterator(); i.hasNext(); ) {
                if (!firstPass) {
                    sb.append(',');
                }
                String key = (String) i.next();
                sb.append(key).
                   append('=').
                   append('"').
                   append(attributes.getProperty(key)).
                   append('"');
                firstPass = false;
       
            }
            sb.append('}');
        }
        
        return sb.toString();
    }
    
    
}
