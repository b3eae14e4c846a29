/*
 * Serves CIM requests for user-defined managed object groups by handing the group class name to
 * the shared group provider and hiding pattern match groups from it. toObjectId turns a CIM object
 * path into a Java object id: it takes the path's Name key, scans the inventory ids of the group
 * class for a group with that name, and copies every path key onto a new id of the matched class.
 * The Class objects used for these checks are loaded on first use into static fields through
 * classForName.
 */
package com.ibm.hwmca.fw.managed.cim;

import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Set;

import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

public class UserDefinedManagedObjectGroupCimProvider
    extends ManagedObjectGroupCimProvider
{
    private static final String TRACE_MASKT = "XCIMUGPT";
    private static final String TRACE_MASKF = "XCIMUGPF";
    private static final String TRACE_MASKD = "XCIMUGPD";

    /**
     * Cached Class objects, null until first use; each use site loads the class through
     * classForName and stores it, so later calls skip the lookup.
     */
    static Class userDefinedManagedObjectGroupClass;
    static Class patternMatchGroupClass;

    public UserDefinedManagedObjectGroupCimProvider()
    {
        // The class is resolved inside the super call because nothing may run before it; its fully
        // qualified name is what the base provider receives.
        super( ( ( userDefinedManagedObjectGroupClass == null ) ?
                 ( userDefinedManagedObjectGroupClass =
                   classForName( "com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup" ) ) :
                 userDefinedManagedObjectGroupClass ).getName() );
        Trace.trace( TRACE_MASKT,
                     "<> UserDefinedManagedObjectGroupCimProvider()" );
    }

    /**
     * Lets subclasses reuse this provider's behaviour for a different group class name.
     */
    protected
    UserDefinedManagedObjectGroupCimProvider( String userDefinedManagedObjectGroupClassName )
    {
        super( userDefinedManagedObjectGroupClassName );
        Trace.trace( TRACE_MASKT,
                     "<> UserDefinedManagedObjectGroupCimProvider" +
                     "(userDefinedManagedObjectGroupClassName=" +
                     userDefinedManagedObjectGroupClassName +
                     ")" );
    }

    /**
     * Returns false for ids that isInstanceOf reports as pattern match groups and true for every
     * other id.
     */
    protected boolean
    isVisible( ObjectId id )
    {
        // pattern match groups are not shown
        return ( !id.isInstanceOf( ( patternMatchGroupClass == null ) ?
                                   ( patternMatchGroupClass =
                                     classForName( "com.ibm.hwmca.fw.managed.PatternMatchGroup" ) ) :
                                   patternMatchGroupClass ) );
    }
    
    protected static
    ObjectId toObjectId( CIMObjectPath path )
    {
        ObjectId result = null;

        String groupName = null;
        // Every key is checked, so if the path carries more than one key named Name in any letter
        // case, the last one wins.
        for ( Iterator pathKeys = path.getKeys().iterator(); pathKeys.hasNext(); )
        {
            CIMProperty pathKey = ( CIMProperty )pathKeys.next();
            if ( pathKey.getName().equalsIgnoreCase( "Name" ) )
            {
                // Assumes the Name key holds a String; any other value type fails the cast with
                // ClassCastException.
                groupName = ( String )( pathKey.getValue().getValue() );
            }
        }

        // A path with no Name key yields null without reading the inventory.
        if ( groupName != null )
        {
            // get java object ids for each object of interest
            Set groupIds = CimProvider.mom.getInventoryObjectIds( new ClassId( ( ( userDefinedManagedObjectGroupClass == null ) ?
                                                                                 ( userDefinedManagedObjectGroupClass =
                                                                                   classForName( "com.ibm.hwmca.fw.managed.UserDefinedManagedObjectGroup" ) ) :
                                                                                 userDefinedManagedObjectGroupClass ).getName() ) );
    
            // Stops at the first match, so if two groups have the same name ignoring case, the one
            // the set iterates to first is used.
            for ( Iterator iterator = groupIds.iterator(); ( iterator.hasNext() && ( result == null ) ); )
            {
                ObjectId groupId = ( ObjectId )( iterator.next() );
    
                // Names compare case-insensitively: a path Name of "lab" matches a group whose
                // Name key is "LAB".
                if ( groupName.equalsIgnoreCase( ( String )( groupId.getKeyProperty( "Name" ) ) ) )
                {
                    // Only the class name comes from the matched inventory id; its key values are
                    // not copied, and the keys are filled from the path below.
                    result = new ObjectId( groupId.getFullClassName() );
                }
            }

            // add key properties to java object id
            if ( result != null )
            {
                // Copies all path keys, Name included, converting each CIM value through
                // toJavaValue.
                for ( Iterator iterator = path.getKeys().iterator(); iterator.hasNext(); )
                {
                    CIMProperty cimProperty = ( CIMProperty )( iterator.next() );
                    String propertyName = cimProperty.getName();
                    result.setKeyProperty( propertyName, CimProvider.toJavaValue( cimProperty.getValue() ) );
                }
            }
        }
        // Null when the path has no Name key or no group with that name exists.
        return( result );
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit
     * inside a super call argument and in expressions without a try block.
     */
    static
    Class classForName( String className )
    {
        try
        {
            return( Class.forName( className ) );
        }
        catch ( ClassNotFoundException cnfx )
        {
            throw( new NoClassDefFoundError( cnfx.getMessage() ) );
        }
    }

}
