/*
 * Collects e-service user entries, each a user id with an optional audit-log value, and renders
 * them as one register-users XML element with an eservice-user child for each entry. Callers
 * create the container, call addUser once per user, then call toXml; entries come out in the order
 * they were added. The nested entry class escapes its own attribute values through
 * SasUtil.convert4Xml. Both the container and the entry class provide clone, equals and hashCode.
 */
package com.ibm.hwmca.fw.rcs.sas;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterUsers implements Serializable, Cloneable
{
    /**
     * The nested EServiceUser uses these same masks, so its trace lines fall under this class's
     * categories.
     */
    private static final String TRACE_MASKT = "XSASRUST";
    private static final String TRACE_MASKF = "XSASRUSF";
    private static final String TRACE_MASKD = "XSASRUSD";

    // XML for register users pieces
    private static final String REGISTER_USERS = "register-users";

    /**
     * Raw list that is expected to hold only EServiceUser objects. The constructor creates it
     * empty, and toXml casts every element to EServiceUser, so any other object added through this
     * public field makes toXml throw ClassCastException.
     */
    public ArrayList EServiceUsers;

    /**
     * Because the class is private, code outside RegisterUsers cannot create entries; in the code
     * shown, entries are added only through addUser.
     */
    private static class EServiceUser implements Serializable, Cloneable
    {
        // XML for eservice-user pieces
        private static final String ESERVICE_USER   = "eservice-user";
        private static final String USERID          = "userid";
        private static final String AUDIT_LOG       = "audit-log";

        public String userid;

        public String auditLog;

        /**
         * Delegates to the two-argument constructor with no audit log, so this entry's toXml
         * writes only the userid attribute. The "<>" trace is written after the delegate's own
         * entry and exit traces.
         */
        public EServiceUser( String userid )
        {
            this( userid, null );
            Trace.trace( TRACE_MASKT, "<> EServiceUser.EServiceUser()" );
        }

        public EServiceUser( String userid, String auditLog )
        {
            Trace.trace( TRACE_MASKT, "-> EServiceUser.EServiceUser(userid=" + userid + ", "
                                    +                                  "auditLog=" + auditLog + ")" );

            this.userid = userid;
            this.auditLog = auditLog;

            Trace.trace( TRACE_MASKT, "<- EServiceUser.EServiceUser()" );
        }

        /**
         * userid is always written, even when it is empty. For example, userid a'b with no audit
         * log gives <eservice-user userid="a&apos;b"/>. A null userid makes convert4Xml return
         * null, and StringBuffer.append writes the text null.
         */
        public String toXml()
        {
            Trace.trace( TRACE_MASKT, "-> EServiceUser.toXml()" );
            StringBuffer buf = new StringBuffer();

            buf.append( "<" );
            buf.append( ESERVICE_USER );
            buf.append( " " );
            buf.append( USERID );
            buf.append( "=\"" );
            buf.append( SasUtil.convert4Xml( userid ) );
            buf.append( "\"" );

            // audit-log follows the same rule as the enrollment fields: it is left out when null
            // or zero-length.
            if ( ( auditLog != null ) && ( auditLog.length() > 0 ) ) {
                buf.append( " " );
                buf.append( AUDIT_LOG );
                buf.append( "=\"" );
                buf.append( SasUtil.convert4Xml( auditLog ) );
                buf.append( "\"" );
            }

            buf.append( "/>" );
            Trace.trace( TRACE_MASKT, "<- EServiceUser.toXml()" );
            return buf.toString();
        }

        /**
         * The shallow copy duplicates two String references; because String is immutable, the copy
         * behaves independently of the original.
         */
        public Object clone()
        {
            Trace.trace( TRACE_MASKT, "-> EServiceUser.clone()" );
            Object result = null;

            try {
                result = super.clone();
            } catch ( CloneNotSupportedException e ) {
                Trace.trace( TRACE_MASKF, e );
            }

            Trace.trace( TRACE_MASKT, "<- EServiceUser.clone()" );
            return result;
        }

        /**
         * userid of this entry must be non-null, because it is dereferenced; auditLog may be null.
         */
        public boolean equals( Object obj )
        {
            Trace.trace( TRACE_MASKT, "-> EServiceUser.equals(" + obj + ")" );
            boolean result = false;

            if ( obj != null && obj instanceof EServiceUser ) {
                EServiceUser that = (EServiceUser) obj;
                if ( this.userid.equals( that.userid ) &&
                     ( this.auditLog == null ? that.auditLog == null
                                             : this.auditLog.equals( that.auditLog ) ) ) {
                    result = true;
                }
            }

            Trace.trace( TRACE_MASKT, "<- EServiceUser.equals()" );
            return result;
        }

        /**
         * Combines the field hashes as hash(userid)*31 + hash(auditLog), with null counting as 0;
         * an entry with both fields null hashes to 0.
         */
        public int hashCode()
        {
            return ( userid == null ? 0 : userid.hashCode() ) * 31 +
                   ( auditLog == null ? 0 : auditLog.hashCode() );
        }
    }

    /**
     * Starts with an empty list, so EServiceUsers is non-null unless a caller reassigns the public
     * field.
     */
    public RegisterUsers()
    {
        Trace.trace( TRACE_MASKT, "<> RegisterUsers.RegisterUsers()" );
        EServiceUsers = new ArrayList();
    }

    /**
     * Appends without checking for duplicates or null, so adding the same userid twice produces
     * two eservice-user children.
     */
    public void addUser( String userid, String auditLog )
    {
        Trace.trace( TRACE_MASKT, "-> RegisterUsers.addUser(" + "userid= " + userid + ", "
                                                            + "auditLog= " + auditLog +")" );

        EServiceUser e = new EServiceUser( userid, auditLog );
        EServiceUsers.add( e );

        Trace.trace( TRACE_MASKT, "<- RegisterUsers.addUser()" );
    }

    /**
     * With no users, the result is <register-users></register-users>; otherwise each child's XML
     * is inserted between the open and close tags in list order.
     */
    public String toXml()
    {
        Trace.trace( TRACE_MASKT, "-> RegisterUsers.toXml()" );
        StringBuffer buf = new StringBuffer();

        buf.append( "<" );
        buf.append( REGISTER_USERS );
        buf.append( ">" );

        for ( int i=0; i<EServiceUsers.size(); i++ ) {
            EServiceUser eServiceUser = (EServiceUser) EServiceUsers.get( i );
            buf.append( eServiceUser.toXml() );
        }

        buf.append( "</" );
        buf.append( REGISTER_USERS );
        buf.append( ">" );

        Trace.trace( TRACE_MASKT, "<- RegisterUsers.toXml()" );
        return buf.toString();
    }

    /**
     * The shallow copy shares the same ArrayList object, so an addUser call on either the original
     * or the clone is seen by both.
     */
    public Object clone()
    {
        Trace.trace( TRACE_MASKT, "-> RegisterUsers.clone()" );
        Object result = null;

        try {
            result = super.clone();
        } catch ( CloneNotSupportedException e ) {
            Trace.trace( TRACE_MASKF, e );
        }

        Trace.trace( TRACE_MASKT, "<- RegisterUsers.clone()" );
        return result;
    }

    /**
     * ArrayList.equals compares sizes and then elements pairwise in order using
     * EServiceUser.equals, so the same users in a different order are not equal. On a match the
     * method returns before the exit trace.
     */
    public boolean equals( Object obj )
    {
        Trace.trace( TRACE_MASKT, "-> RegisterUsers.equals(" + obj + ")" );
        boolean result = false;

        if ( obj != null && obj instanceof RegisterUsers ) {
            RegisterUsers that = (RegisterUsers)obj;
            if ( this.EServiceUsers.equals( that.EServiceUsers ) ) {
                return true;
            }
        }

        Trace.trace( TRACE_MASKT, "<- RegisterUsers.equals()" );
        return result;
    }

    /**
     * ArrayList.hashCode combines element hashes in list order, which matches the order-sensitive
     * comparison in equals.
     */
    public int hashCode()
    {
        return EServiceUsers.hashCode();
    }
}
