package com.ibm.hwmca.fw.util.xml;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.CommonXMLParser;
import com.ibm.hwmca.fw.util.MalformedXMLException;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Constructor;

import org.w3c.dom.Node;

/**
 * Configuration data that names a class in a <class> child element. The named class is
 * built by constructAssociatedClassInstance through its constructor taking this
 * ClassConfigData, so the instance can read its own configuration.
 */
public class ClassConfigData extends ConfigData {

    private static final String TRACE_MASKF = "XUTLCCDF";

    private static final String TAG_CLASS = "class";

    private String className = null;

    public ClassConfigData() {
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public String toString() {
        return (getClass().getName()+" ["+
                "className="+getClassName()+","+
                super.toString()+"]");
    }

    protected void parseSubElement(Node node)
        throws MalformedXMLException {

        if (node.getNodeName().toLowerCase().equals(TAG_CLASS)) {
            setClassName(CommonXMLParser.gatherTextContents(node).trim());
        } else {
            super.parseSubElement(node);
        }
    }

    /**
     * Creates an instance of the named class through its (ClassConfigData) constructor.
     * Any failure (no class given, class or constructor missing, constructor failing)
     * comes back as an HException.
     */
    public Object constructAssociatedClassInstance()
        throws HException {

        if (className == null) {
            throw new HException("No <"+TAG_CLASS+"> given for '"+getName()+"'");
        }
        Trace.trace(TRACE_MASKF, "constructAssociatedClassInstance: "+className);
        try {
            Constructor constructor =
                Class.forName(className).getConstructor(new Class[] { ClassConfigData.class });
            return constructor.newInstance(new Object[] { this });
        } catch (java.lang.reflect.InvocationTargetException ite) {
            throw new HException(ite.getTargetException());
        } catch (Exception e) {
            throw new HException(e);
        }
    }
}
