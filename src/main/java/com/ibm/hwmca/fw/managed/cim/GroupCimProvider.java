package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.util.Trace;

/**
 * The <code>GroupCimProvider</code> is the base provider for
 * HWMCA group-derived, CIM class object access and method invocation.
 * The Key property associations and other inherited behavior support
 * is inherited from ManagedElementCimProvider.
 *
 */
public class GroupCimProvider extends ManagedElementCimProvider {
    
    /** The trace variables used with Trace. */
    private static final String TRACE_MASKT = "XCIMGCPT";
    private static final String TRACE_MASKF = "XCIMGCPF";
    private static final String TRACE_MASKD = "XCIMGCPD";
    
    /**
     * Constructs an instance of this provider for the Group class.
     */
    public GroupCimProvider() {
        
        // The Group class is loaded on first construction and cached in groupClassCache. It is
        // resolved inside the super() argument because super() must come first.
        super((groupClassCache == null ? (groupClassCache =
                loadClass("com.ibm.hwmca.fw.managed.Group")) : groupClassCache).getName());
        Trace.trace(TRACE_MASKT, "<> GroupCimProvider()");
        
    } // end GroupCimProvider()
    
    /**
     * Constructs an instance of this provider.
     * This constructor is for specific subclasses of group.
     *
     * @param groupClassName fully qualified class name for the class instances
     * of which are provided by this provider
     */
    protected GroupCimProvider(String groupClassName) {
        
        // Subclasses pass their own class name, so the Group class is not loaded on this path.
        super(groupClassName);
        Trace.trace(TRACE_MASKT, "<> GroupCimProvider(groupClassName="
                    + groupClassName + ")");
        
    } // end GroupCimProvider()
    
    /* --------------------------------------------------------------------- */
    // static variables
    static Class groupClassCache;
    
    /**
     * Obtains the indicated Class via Class.forName().
     *
     * @param   className  the String name of the Class to obtain
     * @exception   NoClassDefFoundError  if Class.forName() throws
     *                                    ClassNotFoundException
     */
    static Class loadClass(String className) {
        
        try {
            
            // A ClassNotFoundException becomes an unchecked NoClassDefFoundError so callers such
            // as the constructor need not declare a checked exception.
            return (Class.forName(className));
            
        } catch (ClassNotFoundException e) {
            
            throw (new NoClassDefFoundError(e.getMessage()));
            
        } // end try/catch
        
    } // end loadClass()
    
} // end GroupCimProvider
