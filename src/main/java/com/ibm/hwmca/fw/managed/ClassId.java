package com.ibm.hwmca.fw.managed;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.Persistable;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A unique identifier for a class. This is used by the HWMCA Framework
 * to provide inheritance trees between objects.
 */

public class ClassId implements Serializable, Persistable, Comparable
{
	/**
	 * Persistent form of the class id.
	 */
	class Persistent implements PersistentData
	{
		/**
		 * Holds the dotted full class name from toString(), which ClassId(String) parses back when
		 * the id is restored.
		 */
		String persistentForm;
		
		/* Class version identifier for serialization. */
		private static final long serialVersionUID = -2086897937836473201L;
	} /* End of Persistent class */


    /**
     * A map that contains the set of all the classes that a specific
     * class implements. This is not kept in the class themselves because
     * it takes up quite a lot of memory.
     */
    private static HashMap classMap;

    /**
     * A mutex used for thread safety see the isInstanceOf(String) method.
     */
    private static Object classMapMonitor = new Object();

	/*
	 * Trace masks and debug flags.
	 */
	private static final String TRACE_MASKT	= "XFRMCIDT";
	private static final String TRACE_MASKF	= "XFRMCIDF";
	private static final String TRACE_MASKD	= "XFRMCIDD";
	private static final boolean DEBUG = false;


    /** The name of the package to which the class belongs. */
    private String packageName;

    /** The name of the class to which the class belongs. */
    private String className;

    /** The full name of the class, stored for performance. */
    private String string;

	/* Class version identifier for serialization */
	private static final long serialVersionUID = 8123320947911337152L;


    /**
     * Constructor for use with serialization.
     */
    public ClassId ()
    {
        // Leaves all fields null. Two such ids are equal under equals() and hash to 0.
        setPackageName(null);
        setClassName(null);
        this.string = null;
    }

    /**
     * Constructor used to specify explicit values for the
     * package name and class name.
     */
    public ClassId (String packageName, String className)
    {

        /** If the package name ends in a period, then interpret it to mean
		that this is a prefix to the java-standard, dotted package name. */
        if (packageName.endsWith("."))
		{
            // A trailing period is dropped, so "a.b." is stored as package "a.b".
            setPackageName (packageName.substring(0, packageName.length() - 1));
		}
		else
		{
            setPackageName (packageName);
		}

        setClassName (className);
        // Clears the cached full name so getFullClassName() rebuilds it from the two parts.
        this.string = null;
    }


    /**
     * Constructs the class id of the class of the given object.
     */
    public ClassId (Object object)
    {
        this (object.getClass());
    }

    /**
     * Construct this class id based on a java class object.
     * @param objectClass the class to which this id relates.
     */
    public ClassId (Class objectClass)
    {
        Package pkg = objectClass.getPackage();
        String packageName = (pkg == null || pkg.getName().length() == 0) ? null : pkg.getName();
        String className = objectClass.getName();

        /* Strip off the package name so we just have the simple object name. */
		if ((packageName != null) && (packageName.length() != 0))
		{
            // Removes the package and its period. For "a.b.C" with package "a.b" (length 3), the
            // substring starts at 4, giving "C". Nested classes keep their binary form, such as
            // "Outer$Inner".
            className = className.substring(packageName.length() + 1);
		}

        setPackageName (packageName);
        setClassName (className);
        this.string = null;
    }


    /**
     * Constructor that sets the values based on a
     * given string. The string used must be in the
	 * same form of dot ('.') separated tokens with
	 * the last token representing the class name
	 * and all previous tokens being the package name.
     */
    public ClassId (String s)
    {
        String packageName = null;
        String className = null;
        this.string = null;

        // Index just past the last period. For "a.b.C" it is 4, giving package "a.b" and class
        // "C". A string with no period gives 0 and is rejected, so a package is always required
        // here.
        int separatorIx = s.lastIndexOf('.') + 1;
        if (separatorIx == 0)
        {
            throw new IllegalArgumentException(
                "Cannot find the package name in class id \"" + s + "\"");
        }

        packageName = s.substring(0, separatorIx - 1);
        className = s.substring(separatorIx);

        setPackageName (packageName);
        setClassName (className);
    }


    /**
     * Construct this class identifier using the persisted form.
     * @param persistent the value returned by a previous call to getPersistentData()
     */
    public ClassId (PersistentData persistent)
    {
        // The argument must be this class's inner Persistent; any other PersistentData fails the
        // cast.
        this(((Persistent) persistent).persistentForm);
    }



    /**
     * Get the name of the package containing the class
     * associated with this object class identifier.
     * @return the name of the package representing this class
     */
    public String getPackageName()
    {
        return this.packageName;
    }

    /**
     * Set the name of the package to which this class belongs.
     */
    protected void setPackageName (String packageName)
    {
        this.packageName = packageName;
    }


    /**
     * Get the name of the class to which this object class identifier
     * relates.
     * @return the name of the class represented by this object class identifier
     */
    public String getClassName()
    {
        return this.className;
    }

    /**
     * Set the name of the class to which this object belongs.
     */
    protected void setClassName (String className)
    {
        this.className = className;
    }

	/**
	 * Returns the full name of the class of which this id represents an
	 * instance. The full name will contain the appropriate period delimiters
	 * making this name suitable for use with the classForName() method of the
	 * Class object.
	 */
    public String getFullClassName ()
    {
        // Built once and then reused. Only the constructors reset the cache; the setters leave it
        // as it is.
        if (string == null)
    	{
        	StringBuffer buff = new StringBuffer ();
        	String pkg = getPackageName();
        	String cls = getClassName();
    
        	if (pkg != null)
        	{
            	buff.append(pkg).append(".");
        	}
    
        	if (cls != null)
        	{
            	buff.append(cls);
        	}
    
        	string = buff.toString();
        }
        return string;
	} /* End of getFullClassName() */


    /**
     * Queries whether this object is of a given class.
     * @param baseClass the class to test
     * @return whether this object is of the specified class
     */
    public boolean isInstanceOf (Class baseClass)
        throws IllegalStateException
    {
        // Loading the class locally is refused in a pure client. isInstanceOf(String) covers that
        // case through the class id tasklet instead.
        if (CommonSystem.getCommonSystem().isLocationUnified() == false
            && CommonSystem.getCommonSystem().isLocationClient() == true)
        {
            throw new IllegalStateException (
                "isInstanceOf(Class) cannot be called in a client context.");
        }

        boolean result = false;

        try
        {
            Class myClass = Class.forName(getFullClassName());
            result = baseClass.isAssignableFrom (myClass);
        }
        catch (ClassNotFoundException exc)
        {
            // An unknown class is traced and reported as not an instance, rather than thrown.
            Trace.trace(TRACE_MASKF, exc);
        }

		return result;
    }


    /**
     * Queries whether this object is of a given class or a subclass
     * of that class. The class is specified by name. Note that this 
	 * method includes all the possible implemented interfaces in this
	 * class.
     * @param baseClassName the name of the class to test
     * @return whether this object is of the specified class
     */
    public boolean isInstanceOf (String baseClassName)
        throws HException
    {
        boolean result = false;
        String[] implementedClasses = null;


        /** This method is called a lot, so we keep a static map of all the
            object's classes. */
        synchronized (classMapMonitor)
        {
            // Created lazily under the monitor, so concurrent first calls share one map.
            if (classMap == null)
            {
                classMap = new HashMap();
            }

            // Keyed by the full class name. Entries are never removed, so each class is resolved
            // at most once per VM.
            implementedClasses = (String[]) classMap.get (getFullClassName());
            if (implementedClasses == null)
            {
		    	/*
		     	 * If we are running as a managed object running in the 
			 	 * defined hardware server then the call made by this
			 	 * isInstanceOf() method would be recursive unless we used
			 	 * the unified, server-side method of getting the class list
			 	 * directly. If we detect that we are running in the client
			 	 * or a foreign VM then we use the client-side method of
			     * asking for help from the class id tasklet..
			     */
                if (CommonSystem.getCommonSystem().isLocationUnified() == false
                    && CommonSystem.getCommonSystem().isLocationClient() == true)
                {
                    // The remote request runs while classMapMonitor is held, so every other lookup
                    // waits until it returns.
                    ClassIdClient idClient = new ClassIdClient();
                    implementedClasses = idClient.getImplementedClasses(this);
                }
                else
                {
                    implementedClasses = ClassIdTasklet.getImplementedClasses(this);
                }


                /** Save space by interning each of the strings. Since they
                    will later be compared to other interned strings, this
                    gives us a faster test too. */
                for (int ix = 0; ix < implementedClasses.length; ix++)
                {
                    implementedClasses[ix] = implementedClasses[ix].intern();
                }
                classMap.put (getFullClassName(), implementedClasses);

            } /* end of more info needed */

    	} /* end of synch */

        /* Intern the string being asked for so it can be compared by reference. */
        baseClassName = baseClassName.intern();

        /* Now that the local interned set is populated, we examine the
           value to see if get a hit. Yeah, it could be faster... */
        for (int ix = 0; ix < implementedClasses.length && result == false; ix++)
        {
            // Reference comparison works only because both sides were interned above. Equal text
            // that is not interned would never match.
            result = (baseClassName == implementedClasses[ix]) ? true : false;
		}

		return result;
    } /* End of isInstanceOf() */


    /**
     * This method returns the information about an object class in a
     * persistent form.
     * @return an object that represents this object class identifier
     */
    public PersistentData getPersistentData ()
    {
        Persistent result = new Persistent();
        // ClassId(PersistentData) rebuilds the id from this string, which works only if it
        // contains a period, that is, if a package is set.
        result.persistentForm = this.toString();
        return result;
    }


    /**
     * Queries whether the object has stored upgrade data.
     * @return whether the object has stored upgrade data
     */
    public boolean isUpgradeData ()
    {
        // Class ids carry no upgrade data.
        return false;
    }


    /**
     * Returns a string that represents this object.
     * The string returned by this method is equal to the string passed to the single
     * arguemnt constructor of this class. The object can be recreated later by constructing
     * this id with the string returned from this method.
     */
    public String toString ()
    {
        return getFullClassName();
    }

    /**
     * Check if another object is equal to this one. This object equals an other object if the
     * other object is of the same class and the values in its various properties are the same.
     * @param test the object to compare
     */
    public boolean equals (Object test)
    {
        boolean result = false;

        /* If they are we need to compare the properties. */
        if (test instanceof ClassId)
        {
            /* Compare the names of the package. Careful about handling the null case. */
            result =
                (getPackageName() == null
                    && ((ClassId) test).getPackageName() == null)
                ||
                (getPackageName() != null
                    && getPackageName().equals(((ClassId) test).getPackageName()));

            /* Compre the names of the class. Again, careful about null. */
            result &=
                (getClassName() == null
                    && ((ClassId) test).getClassName() == null)
                ||
                (getClassName() != null
                    && getClassName().equals(((ClassId) test).getClassName()));
        }

        // Names that are null on both sides count as equal; a null name never equals a non-null
        // one.
        return result;
    }

    /**
     * Implementation of hashCode() to be consistent with the equals() method.
     * @return an integer hash code of the object that should be equal to the same
     *      value for an equal object.
     */
    public int hashCode ()
    {
        int result = 0;
        if (getPackageName() != null)
        {
            // Adding the two hashes keeps equal ids equal in hash. Ids whose package and class
            // names are swapped also collide.
            result += getPackageName().hashCode();
        }
        if (getClassName() != null)
        {
            result += getClassName().hashCode();
        }
        return result;
    }


    /**
     * Compares this class id to another.
     */
    public int compareTo(Object id)
    {
        // Orders by the dotted full name. The argument must be a non-null ClassId, or the cast or
        // call fails.
        return toString().compareTo(((ClassId) id).toString());
    }


}; /* End of ClassId */
