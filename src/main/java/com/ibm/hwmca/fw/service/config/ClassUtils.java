package com.ibm.hwmca.fw.service.config;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ClassUtils
{
    
    private static final String TRACE_MASKT = "XRVFUTLT";
    private static final String TRACE_MASKF = "XRVFUTLF";
    private static final String TRACE_MASKD = "XRVFUTLD";
    
    /**
     * Cached on first use by the Map-constructor check. Concurrent first uses may each load it,
     * and both get the same Class.
     */
    static Class mapClass;   
    
    /** Instantiate the class provided and passing in the input map to the constructor.
     * @param className to instantiate
     * @param inputMap to config the instance.
     * @throws InvocationTargetException if unable to create instance
     * @throws ClassNotFoundException if unable to create instance
     * @throws InstantiationException if unable to create instance
     * @throws IllegalAccessException if unable to create instance
     * @throws HException if unable to create instance
     * @return new instance of className.
     */
    public static Object instantiate( String className, Map inputMap )
    throws InvocationTargetException, ClassNotFoundException, InstantiationException,
    IllegalAccessException, HException
    {
        ClassData data = new ClassData();
        data.setClassName( className );
        // setConfigData cannot throw on a fresh ClassData. A null inputMap leaves the config data
        // null, so only the default constructor is tried.
        data.setConfigData( inputMap );

        return instantiate( data );
    }
    /** Instantiate the class provided using the default constructor.
     * @param className to instantiate
     * @throws InvocationTargetException if unable to create instance
     * @throws ClassNotFoundException if unable to create instance
     * @throws InstantiationException if unable to create instance
     * @throws IllegalAccessException if unable to create instance
     * @throws HException if unable to create instance
     * @return new instance of className.
    */
    public static Object instantiate( String className )
    throws InvocationTargetException, ClassNotFoundException, InstantiationException,
    IllegalAccessException, HException
    {
        ClassData data = new ClassData();
        data.setClassName( className );

        return instantiate( data );
    }
    /** Use the ClassData to instantiate the specified class.  If the Map is available
    * then it will get passed into a constructor which takes a single argument, a Map.  The
    * Map will be configured into the object to configure its operation.
    * @param classData data about the class we want to instantiate.
    * @throws InvocationTargetException if unable to create instance
     * @throws ClassNotFoundException if unable to create instance
     * @throws InstantiationException if unable to create instance
     * @throws IllegalAccessException if unable to create instance
     * @throws HException if unable to create instance
    * @return new instance of component.
    */
    public static Object instantiate( ClassData classData )
    throws InvocationTargetException, ClassNotFoundException, InstantiationException,
    IllegalAccessException, HException
    {

        Trace.trace( TRACE_MASKF, "-> ClassUtils.instantiate classData:" + classData );
        Object theImpl = null;

        // Grab the implementation class.
        try
        {
            Class impl = Class.forName( classData.getClassName() );
        
            // Grab the constructors for the impl class.
            Constructor[] cons = impl.getConstructors();
        
            // We could do a really smart exact match or closest match but will just stick with defaults
            // or a Map constructor
        
            if( cons.length <= 0 )
            {
                Trace.trace( TRACE_MASKF, "ClassUtils.instantiate No Public constructors available." );
                throw new HException("No Public constructors available.");
            }
        
            // First we check for no arg (default)
            Constructor theDefault = null;
            for( int i=0 ; i<cons.length && theDefault == null ; i++ )
            {
                if( cons[i].getParameterTypes().length == 0 ) theDefault = cons[i];
            }
        
            // Next check for a single arg Map constructor, only if config data is available
            if( classData.getConfigData() != null )
            {
                Constructor theMap = null;
                for( int i=0 ; i<cons.length && theMap == null ; i++ )
                {
                    Class[] props = cons[i].getParameterTypes();
                    // The parameter type must be exactly java.util.Map. A constructor taking
                    // HashMap or Object is not chosen.
                    if( props.length == 1 && props[0] == (mapClass == null ? (mapClass = loadClass("java.util.Map")) : mapClass) )
                    {
                        theMap = cons[i];
                    }
                }
            
                if( theMap != null )
                {
                    Object[] params = { classData.getConfigData() };
                    // When config data is present, the Map constructor wins over the default one.
                    // Exceptions thrown inside it arrive wrapped in InvocationTargetException.
                    theImpl = theMap.newInstance(params);
                }
            }
        
            // if we haven't found an impl, use a default constructor!
            if( theImpl == null )
            {
                // Config data without a matching Map constructor falls back to the no-argument
                // constructor. Only when neither exists does this fail.
                if( theDefault == null )
                {
                    Trace.trace( TRACE_MASKF, "ClassUtils.instantiate No appropriate constructors available." );
                    throw new HException("No appropriate constructors available.");
                }
                // Class.newInstance passes checked exceptions from the constructor through
                // unwrapped, unlike the Map path.
                theImpl = impl.newInstance();
            }
        }
        catch( InvocationTargetException ite )
        {
            // Each catch only traces the class name and rethrows the same exception. HException is
            // not caught here and passes through without that trace.
            Trace.trace( TRACE_MASKF, "ClassUtils.instantiate: InvocationTargetException: '" + classData.getClassName() + "'" );
            throw ite;
        }
        catch( ClassNotFoundException cnfe )
        {
            Trace.trace( TRACE_MASKF, "ClassUtils.instantiate: ClassNotFoundException: '" + classData.getClassName() + "'" );
            throw cnfe;
        }
        catch( InstantiationException ie )
        {
            Trace.trace( TRACE_MASKF, "ClassUtils.instantiate: InstantiationException: '" + classData.getClassName() + "'" );
            throw ie;
        }
        catch( IllegalAccessException iae )
        {
            Trace.trace( TRACE_MASKF, "ClassUtils.instantiate: IllegalAccessException: '" + classData.getClassName() + "'" );
            throw iae;
        }
        
        Trace.trace( TRACE_MASKF, "<- ClassUtils.instantiate, returning:" + theImpl );
        return theImpl;
    }
    /** Loads the class given by the String, wraps a ClassNotFoundException in a NoClassDefFoundError */
    static Class loadClass( String clazzName )
    {
        try
        {
            return Class.forName(clazzName);
        }
        catch( ClassNotFoundException cnfe )
        {
            // Turns the checked exception into an Error so callers need not declare it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
