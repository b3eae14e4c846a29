package com.ibm.hwmca.fw.util;

/****************************************************************************************/
/*                                                                                      */
/* MODULE NAME - ObjectDumperAttributes.java                                            */
/*                                                                                      */
/* DESCRIPTIVE NAME - Attributes are used to control which fields, methods and contained*/
/*                    objects are included in a formatted object dump.                  */
/*                                                                                      */
/*                    An instance is immutable. To create a different set of options,   */
/*                    instantiate a new object.                                         */
/*                                                                                      */
/*                    The various parameters are coded into a single short int.         */
/*                                                                                      */
/****************************************************************************************/
public class ObjectDumperAttributes 
{
    /**
     * When used in the constructor for this class, causes objects contained (directly or via arrays) in the object to be dumped
     * to be expanded.
     */
    public static final boolean OBJECTS = true;

    /**
     * When used in the constructor for this class, causes objects contained (directly or via arrays) in the object to be dumped
     * to not be expanded.
     */
    public static final boolean NO_OBJECTS = false;

    /**
     * When used in the constructor for this class, causes arrays contained (directly or via arrays) in the object to be dumped
     * to be expanded.
     */
    public static final boolean ARRAYS = true;

    /**
     * When used in the constructor for this class, causes arrays contained (directly or via arrays) in the object to be dumped
     * to not be expanded.
     */
    public static final boolean NO_ARRAYS = false;

    /**
     * When used in the constructor for this class, causes each superclass to be included in the object dump.
     */
    public static final boolean SUPERCLASSES = true;

    /**
     * When used in the constructor for this class, causes each superclass to be omitted from the object dump.
     */
    public static final boolean NO_SUPERCLASSES = false;

    /**
     * When used in the constructor for this class, causes the fields' values of public fields to be included in the object dump.
     */
    public static final boolean PUBLIC = true;

    /**
     * When used in the constructor for this class, causes the fields' values of public fields to be omitted from the object
     * dump.
     */
    public static final boolean NO_PUBLIC = false;

    /**
     * When used in the constructor for this class, causes the fields' values of protected fields to be included in the object
     * dump.
     */
    public static final boolean PROTECTED = true;

    /**
     * When used in the constructor for this class, causes the fields' values of protected fields to be omitted from the object
     * dump.
     */
    public static final boolean NO_PROTECTED = false;

    /**
     * When used in the constructor for this class, causes the fields' values of package-private fields to be included in the
     * object dump.
     */
    public static final boolean PACKAGE_PRIVATE = true;

    /**
     * When used in the constructor for this class, causes the fields' values of package-private fields to be omitted from the
     * object dump.
     */
    public static final boolean NO_PACKAGE_PRIVATE = false;

    /**
     * When used in the constructor for this class, causes the fields' values of private fields to be included in the object
     * dump.
     */
    public static final boolean PRIVATE = true;

    /**
     * When used in the constructor for this class, causes the fields' values of private fields to be omitted from the object
     * dump.
     */
    public static final boolean NO_PRIVATE = false;

    /**
     * When used in the constructor for this class, causes the fields' values of static fields to be included in the object dump.
     */
    public static final boolean STATIC = true;

    /**
     * When used in the constructor for this class, causes the fields' values of static fields to be omitted from the object dump.
     */
    public static final boolean NO_STATIC = false;

    /**
     * When used in the constructor for this class, causes the fields' values of final fields to be included in the object dump.
     */
    public static final boolean FINAL = true;

    /**
     * When used in the constructor for this class, causes the fields' values of final fields to be omitted from the object dump.
     */
    public static final boolean NO_FINAL = false;

    /**
     * When used in the constructor for this class, causes the fields' values of transient fields to be included in the object
     * dump.
     */
    public static final boolean TRANSIENT = true;

    /**
     * When used in the constructor for this class, causes the fields' values of transient fields to be omitted from the object
     * dump.
     */
    public static final boolean NO_TRANSIENT = false;

    /**
     * When used in the constructor for this class, causes the fields' values of volatile fields to be included in the object
     * dump.
     */
    public static final boolean VOLATILE = true;

    /**
     * When used in the constructor for this class, causes the fields' values of volatile fields to be omitted from the object
     * dump.
     */
    public static final boolean NO_VOLATILE = false;

    /**
     * DEFAULT is declared before the flag constants yet still gets maxLevel 2 and DEFAULT_ATTRS.
     * Those are compile-time constants, so they are set before any static initializer runs. If a
     * flag were ever computed at run time, DEFAULT would be built with attribs 0.
     */
    public static final ObjectDumperAttributes DEFAULT = new ObjectDumperAttributes();

    /**
     * Each flag owns one bit, and 11 of the short's 16 bits are used. Bits 0x0800 through 0x4000
     * are free; 0x8000 does not fit a short constant without a cast.
     */
    static final short OBJECTS_ATTR				= 0x0001;
    static final short ARRAYS_ATTR				= 0x0002;
    static final short SUPERCLASSES_ATTR		= 0x0004;
    static final short PUBLIC_ATTR				= 0x0008;
    static final short PROTECTED_ATTR			= 0x0010;
    static final short PACKAGE_PRIVATE_ATTR		= 0x0020;
    static final short PRIVATE_ATTR				= 0x0040;
    static final short STATIC_ATTR				= 0x0080;
    static final short FINAL_ATTR				= 0x0100;
    static final short TRANSIENT_ATTR			= 0x0200;
    static final short VOLATILE_ATTR			= 0x0400;

    // by default expand objects and arrays and include all fields except final ones:
    static final short DEFAULT_ATTRS = (OBJECTS_ATTR|ARRAYS_ATTR|SUPERCLASSES_ATTR|PUBLIC_ATTR|PROTECTED_ATTR|PACKAGE_PRIVATE_ATTR|PRIVATE_ATTR|STATIC_ATTR|TRANSIENT_ATTR|VOLATILE_ATTR);

    /*------------------------------------------------------------------------------------*/
    /*                                                                                    */
    /*                         Instance Variables Section                                 */
    /*                                                                                    */
    /*------------------------------------------------------------------------------------*/

    /**
     * Controls the number of levels of nested objects and arrays to expand when formatting an object for an object dump. A value
     * of 1 means expand only the object and not the objects contained in the object.
     */
    int maxLevel;

    /**
     * The flags that control the formatting of the object dump.
     */
    short attribs;

    /*------------------------------------------------------------------------------------*/
    /*                                                                                    */
    /*                          Constructors Section                                      */
    /*                                                                                    */
    /*------------------------------------------------------------------------------------*/

    /**
     * Creates an ObjectDumperAttributes instance using the specified values for the formatting options. Use the static constants
     * ObjectDumperAttributes.OBJECTS, ARRAYS, SUPERCLASSES, PUBLIC, PROTECTED, PACKAGE_PRIVATE, PRIVATE, STATIC, FINAL, TRANSIENT
     * and VOLATILE (or ObjectDumperAttributes.NO_OBJECTS, NO_ARRAYS and so on).
     * <p>
     * 
     * @param maxLevel
     *            sets the maximum level of nesting to be expanded if object expansion is enabled.
     * @param expandObjects
     *            if true the object being dumped and the objects it references will be expanded if the expansion is within the
     *            maxLevel value.
     * @param expandArrays
     *            if true the arrays being dumped and the objects they reference will be expanded if the expansion is within the
     *            maxLevel value.
     * @param dumpSuperclasses
     *            if true the fields defined in superclasses will be included in the object dump.
     * @param dumpPublic
     *            if true 'public' attributes will be included in the object dump.
     * @param dumpProtected
     *            if true 'protected' attributes will be included in the object dump.
     * @param dumpPackagePrivate
     *            if true 'package private' attributes will be included in the object dump.
     * @param dumpPrivate
     *            if true 'private' attributes will be included in the object dump.
     * @param dumpStatic
     *            if true 'static' attributes will be included in the object dump.
     * @param dumpFinal
     *            if true 'final' attributes will be included in the object dump.
     * @param dumpTransient
     *            if true 'transient' attributes will be included in the object dump.
     * @param dumpVolatile
     *            if true 'volatile' attributes will be included in the object dump.
     * 
     * @see #NO_OBJECTS
     * @see #NO_ARRAYS
     * @see #NO_SUPERCLASSES
     * @see #NO_PUBLIC
     * @see #NO_PROTECTED
     * @see #NO_PACKAGE_PRIVATE
     * @see #NO_PRIVATE
     * @see #NO_STATIC
     * @see #NO_FINAL
     * @see #NO_TRANSIENT
     * @see #NO_VOLATILE
     */
    public ObjectDumperAttributes(int maxLevel,
                              boolean expandObjects,
                              boolean expandArrays,
                              boolean dumpSuperclasses,
                              boolean dumpPublic,
                              boolean dumpProtected,
                              boolean dumpPackagePrivate,
                              boolean dumpPrivate,
                              boolean dumpStatic,
                              boolean dumpFinal,
                              boolean dumpTransient,
                              boolean dumpVolatile)
    {
        // maxLevel is taken unchecked. Since the root is dumped at level 1, a value of 0 or less
        // prints the max-nesting message instead of any non-scalar object's fields.
        this.maxLevel = maxLevel;
        // Starting from zero means every flag comes only from its boolean argument; nothing is
        // taken from the defaults here.
        attribs = 0x0000;
        if (expandObjects)
        {
            attribs |= OBJECTS_ATTR;
        }
        if (expandArrays)
        {
            attribs |= ARRAYS_ATTR;
        }
        if (dumpSuperclasses)
        {
            attribs |= SUPERCLASSES_ATTR;
        }
        if (dumpPublic)
        {
            attribs |= PUBLIC_ATTR;
        }
        if (dumpProtected)
        {
            attribs |= PROTECTED_ATTR;
        }
        if (dumpPackagePrivate)
        {
            attribs |= PACKAGE_PRIVATE_ATTR;
        }
        if (dumpPrivate)
        {
            attribs |= PRIVATE_ATTR;
        }
        if (dumpStatic)
        {
            attribs |= STATIC_ATTR;
        }
        if (dumpFinal)
        {
            attribs |= FINAL_ATTR;
        }
        if (dumpTransient)
        {
            attribs |= TRANSIENT_ATTR;
        }
        if (dumpVolatile)
        {
            attribs |= VOLATILE_ATTR;
        }
    }

    /**
     * Creates an ObjectDumperAttributes instance using the default values for everything except the levels-of-nesting and object
     * and array expansion values, which can be specified as parameters. Use the static constants ObjectDumperAttributes.OBJECTS
     * and ObjectDumperAttributes.NO_OBJECTS to specify whether the object to be dumped and the objects it contains are to be
     * expanded, and similar constants to specify the arrays.
     * <p>
     * 
     * @param maxLevel
     *            sets the maximum level of nesting to be expanded if object expansion is enabled.
     * @param expandObjects
     *            if true the object being dumped and the objects it references will be expanded if the expansion is within the
     *            maxLevel value.
     * @param expandArrays
     *            if true the arrays being dumped and the objects they reference will be expanded if the expansion is within the
     *            maxLevel value.
     * @see #OBJECTS
     * @see #NO_OBJECTS
     * @see #ARRAYS
     * @see #NO_ARRAYS
     */
    public ObjectDumperAttributes(int maxLevel, boolean expandObjects, boolean expandArrays)
    {
        // Defaults are set first, so only maxLevel and the two expansion bits can differ from
        // DEFAULT. Each of those bits is cleared and then set from its argument.
        this();
        this.maxLevel = maxLevel;
        // first mask off the object expansion bit and then set it per the caller's parm
        attribs &= ~OBJECTS_ATTR;
        if (expandObjects)
        {
            attribs |= OBJECTS_ATTR;
        }
        attribs &= ~ARRAYS_ATTR;
        if (expandArrays)
        {
            attribs |= ARRAYS_ATTR;
        }
    }

    /**
     * Creates an ObjectDumperAttributes instance using the default values for everything except the levels-of-nesting, which can
     * be specified as a parameter.
     * <p>
     * 
     * @param maxLevel
     *            sets the maximum level of nesting to be expanded if object expansion is enabled.
     * @see #OBJECTS
     * @see #NO_OBJECTS
     * @see #ARRAYS
     * @see #NO_ARRAYS
     */
    public ObjectDumperAttributes(int maxLevel)
    {
        // Identical to the no-argument constructor apart from maxLevel.
        this();
        this.maxLevel = maxLevel;
    }

    /**
     * Creates an ObjectDumperAttributes instance using default values for all options. The default formatting options are:<br>
     * 
     * the object being formatted and the objects/arrays it contains will be expanded<br>
     * all fields, including superclass fields but except for final fields, will be included in the formatted object dump<br>
     * <br>
     * The maximum default level of expansion&mdash;that is, the number of levels of objects contained in other objects that will
     * be covered in the object dump&mdash;is 2.
     *  
     */
    public ObjectDumperAttributes()
    {
        // Level 2 expands the root and the objects in its fields; anything one level deeper shows
        // the max-nesting message.
        this.maxLevel = 2;
        // DEFAULT_ATTRS works out to 0x06FF: every flag except FINAL_ATTR (0x0100).
        this.attribs = DEFAULT_ATTRS;
    }

    /**
     * Creates an ObjectDumperAttributes instance from already coded attribute flags.
     * 
     * @param maxLevel
     *            sets the maximum level of nesting to be expanded if object expansion is enabled.
     * @param attribs
     *            the coded formatting flags.
     */
    ObjectDumperAttributes(int maxLevel, short attribs)
    {
        // The bits are stored as given, without masking; bits outside the defined flags are kept,
        // but no getter reads them. ObjectDumper uses this constructor to copy attributes with
        // OBJECTS_ATTR forced on.
        this.maxLevel = maxLevel;
        this.attribs = attribs;
    }


    /*------------------------------------------------------------------------------------*/
    /*                                                                                    */
    /*                            Instance Methods Section                                */
    /*                                                                                    */
    /*------------------------------------------------------------------------------------*/

    /**
     * Returns the current maximum level of nesting.
     */
    public int getMaxLevel()
    {
        // Levels count from 1 at the root; this is the highest level that is still expanded.
        return maxLevel;
    }

    /**
     * Returns an indication whether objects are to be expanded.
     */
    public boolean isExpandObjects()
    {
        return (attribs & OBJECTS_ATTR) != 0;
    }

    /**
     * Returns an indication whether or not arrays are to be expanded.
     */
    public boolean isExpandArrays()
    {
        return (attribs & ARRAYS_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the SUPERCLASSES attribute.
     */
    public boolean isDumpSuperclasses()
    {
        return (attribs & SUPERCLASSES_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the PUBLIC attribute.
     */
    public boolean isDumpPublic()
    {
        return (attribs & PUBLIC_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the PROTECTED attribute.
     */
    public boolean isDumpProtected()
    {
        return (attribs & PROTECTED_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the PACKAGE_PRIVATE attribute. (Java has no keyword for 'package-private'
     * access; it applies to fields declared without public, protected or private.)
     */
    public boolean isDumpPackagePrivate()
    {
        return (attribs & PACKAGE_PRIVATE_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the PRIVATE attribute.
     */
    public boolean isDumpPrivate()
    {
        return (attribs & PRIVATE_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the STATIC attribute.
     */
    public boolean isDumpStatic()
    {
        return (attribs & STATIC_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the FINAL attribute.
     */
    public boolean isDumpFinal()
    {
        return (attribs & FINAL_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the TRANSIENT attribute.
     */
    public boolean isDumpTransient()
    {
        return (attribs & TRANSIENT_ATTR) != 0;
    }

    /**
     * Returns an indication of the presence of the VOLATILE attribute.
     */
    public boolean isDumpVolatile()
    {
        return (attribs & VOLATILE_ATTR) != 0;
    }

    public String toString()
    {
        // Lists maxLevel, then each flag, with '~' marking a cleared one. The defaults give
        // "com.ibm.hwmca.fw.util.ObjectDumperAttributes[2,Obj,Arr,Sup,Pub,Pro,Pkg,Prv,Sta,~Fin,Tra,Vol]".
        StringBuffer result = new StringBuffer(getClass().getName()).append('[').append(getMaxLevel()).append(',');
        result.append(isExpandObjects() ? "Obj" : "~Obj").append(',');
        result.append(isExpandArrays() ? "Arr" : "~Arr").append(',');
        result.append(isDumpSuperclasses() ? "Sup" : "~Sup").append(',');
        result.append(isDumpPublic() ? "Pub" : "~Pub").append(',');
        result.append(isDumpProtected() ? "Pro" : "~Pro").append(',');
        result.append(isDumpPackagePrivate() ? "Pkg" : "~Pkg").append(',');
        result.append(isDumpPrivate() ? "Prv" : "~Prv").append(',');
        result.append(isDumpStatic() ? "Sta" : "~Sta").append(',');
        result.append(isDumpFinal() ? "Fin" : "~Fin").append(',');
        result.append(isDumpTransient() ? "Tra" : "~Tra").append(',');
        result.append(isDumpVolatile() ? "Vol" : "~Vol").append(']');

        return result.toString();
    }

}
