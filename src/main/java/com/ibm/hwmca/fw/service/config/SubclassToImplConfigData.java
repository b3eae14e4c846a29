package com.ibm.hwmca.fw.service.config;

/** A map which indicates a firmware important subclass and its implementation class. */
public class SubclassToImplConfigData
{

    /** fully qualified subclass name */
    private String subclassName = null;
    /** describes the implementation class */
    private ClassData classData = null;

    /** Sets the name of the subclass */
    public void setSubclassName( String name )
    {
        // Any value, including null, is accepted without checking.
        this.subclassName = name;
    }
    /** Return the name of the subclass */
    public String getSubclassName()
    {
        return this.subclassName;
    }

    /** Sets the data describing the implementation class */
    public void setClassData( ClassData classData )
    {
        // The reference is stored, so later changes to this ClassData are seen here.
        this.classData = classData;
    }
    /** Gets the data describing the implementation class */
    public ClassData getClassData()
    {
        return this.classData;
    }

}
