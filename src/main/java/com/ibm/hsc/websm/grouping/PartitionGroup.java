/*
 * Models the "Partitions" folder that groups every partition of one CEC as a single managed
 * container object. A group's key is the CEC key with "__PARTITION__" appended, and the code cuts
 * that suffix off again to find the CEC. The "parent_child" relationship returns the CEC's
 * partitions from LPARMObject. The "child_parent" relationship returns one CEC container built
 * from cached CEC attributes. Static methods answer class-level queries such as the children of
 * many references, the group of a partition, and deletion, which fires a deleted event before
 * removing objects.
 */
package com.ibm.hsc.websm.grouping;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.websm.cec.CECMObject;
import com.ibm.hsc.websm.cec.CECMObjectAssistant;
import com.ibm.hsc.websm.lpar.LPARMObject;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.DefSysEventSupport;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOClassImpl;
import com.ibm.websm.mobject.MORelationship;
import com.ibm.websm.mobject.MORelationshipImpl;
import com.ibm.websm.mobject.MOState;
import com.ibm.websm.mobject.MOXContainerObj;
import com.ibm.websm.mobject.MOXReference;
import com.ibm.websm.mobject.MObjectImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PartitionGroup extends MObjectImpl {

    /**
     * Stays "??" only if no constructor assigns it; the attribute-table constructor can leave it
     * null when the table has no "name" entry.
     */
    private String _name = "??";
    private MOState _mostate = null;

    /**
     * Built on first request and then shared by every caller and instance.
     */
    private static StringVector _relationshipNameList = null;

    // Constructor for a Container Object
    public PartitionGroup(String key) throws Throwable{
        // A failure to set the key is swallowed, so the object still gets its localized name and
        // state.
        try{
            setKey(key);
        }catch(Throwable t){
            // a key that cannot be set is ignored
        }

        // Looks up the localized folder title, with "Partitions" as the fallback text.
        _name = HSCResourceBundleUtil.getMessage("LPARBundle",
                               "PARTITION_GROUP",
                               "Partitions");

        _mostate = _createPartitionGroupMOState(null, getName());
    }

    /**
     * attributeTable must be non-null; missing "name" or "MOState" entries leave those fields
     * null.
     */
    public PartitionGroup(String key, Hashtable attributeTable)
                throws Throwable {

        setKey(key);

        _name = (String) attributeTable.get("name");
        _mostate = (MOState) attributeTable.get("MOState");
    }

    /**
     * Uses the key-only constructor, so name and state come from the resource bundle, not from the
     * reference's attributes.
     */
    public static MObjectImpl getInstance(MOXReference r) throws Throwable {
        String key = r.getKey();
        return new PartitionGroup(key);
    }

    public Hashtable getPropertyValues(String[] names, String namespace,
                                       Object object) throws Throwable{
        Hashtable result = null;

        // A null names array returns null instead of delegating to the superclass.
        if (names != null) {
            result = super.getPropertyValues(names, namespace, object);
        }
        return result;
    }


    /**
     * Returns a one-element vector holding the group container for a CEC, e.g. cecKey "abc" gives
     * the reference key "abc__PARTITION__" with the localized title as its "name" attribute.
     */
    public static Vector getPartitionGroup(String cecKey) throws Throwable {

        Vector objs = new Vector();

        MOClass moclass = MObjectImpl.getMOClassProxy(
                        "com.ibm.hsc.websm.grouping.PartitionGroup");

        Hashtable attrTable = new Hashtable();

        String title = HSCResourceBundleUtil.getMessage("LPARBundle",
                         "PARTITION_GROUP",
                         "Partitions");

        attrTable.put("name", title);

        MOXReference r = new MOXReference(moclass, 
                    cecKey + "__PARTITION__",
                        attrTable);  
    
        MOState state = _createPartitionGroupMOState(null, title);


        objs.addElement(new MOXContainerObj(r, title, state) );
        return objs;
    }



    /**
     * Same instance on every call, so a caller that changes the returned list changes it for all
     * callers.
     */
    public static StringVector getRelationshipNameList() throws Throwable{

        if (_relationshipNameList == null) {
            _relationshipNameList = new StringVector();

            _relationshipNameList.addElement(
                            "parent_child");
            _relationshipNameList.addElement(
                            "child_parent");
        }
        return _relationshipNameList;
    }


    /**
     * Maps each source reference to a Vector of related containers: the partitions for
     * "parent_child", or one CEC container for "child_parent"; other names leave the reference out
     * of the table. Every key must contain "__PARTITION__", because indexOf returns -1 otherwise
     * and substring throws.
     */
    public static Hashtable getChildren(Vector sourceRefs, String relationName)
                throws Throwable{

        Hashtable table = new Hashtable();

        Enumeration refEnum = sourceRefs.elements();
        while (refEnum.hasMoreElements()) {
            MOXReference r = (MOXReference) refEnum.nextElement();
            String key = r.getKey();
            // Strips the suffix, e.g. "abc__PARTITION__" becomes CEC key "abc".
            String cecUnique = key.substring(0, key.indexOf(
                                    "__PARTITION__"));

      
            if (relationName.equals("parent_child")) {
                MORelationship relation = _getChildrenOfCEC(cecUnique);
                if (relation != null) {
                    table.put(r, relation.getRelatedObjects().getVector());
                }
            } else if (relationName.equals(
                                "child_parent")) {

                MOClass moclass = MObjectImpl.getMOClassProxy(
                                    "com.ibm.hsc.websm.cec.CECMObject");

                // Reads the CEC's cached attributes by host name, CEC key and the CEC's entry in
                // ID_NAMESPACE; the "name" value becomes the container title and state label.
                Hashtable attrTable = CECMObjectAssistant.getCECAttribute(
                                moclass.getHost().getName(), cecUnique,
                                (String) CECMObject.ID_NAMESPACE.get(cecUnique),
                                CECMObjectAssistant.CACHED_KEYS);

                MOXReference cecRef = new MOXReference(moclass, cecUnique,
                                        attrTable);

                String cecName = (String) attrTable.get("name");
                MOState state = CECMObject.createCECMOState(null, cecName);
                Vector refs = new Vector();
                refs.addElement(new MOXContainerObj(cecRef, cecName, state));
                table.put(r, refs);
            }
        }
        return table;
    }


    public MORelationship getRelationship(String relationshipName)
                throws Throwable {

        String key = getKey();

        String cecUnique = key.substring(0, key.indexOf(
                                    "__PARTITION__"));

      
        // Any name other than "parent_child" is handled as "child_parent".
        if (relationshipName.equals(
                     "parent_child")) {
            return _getChildrenOfCEC(cecUnique);
        } else{

            try{
                MOClass moclass = MObjectImpl.getMOClassProxy(
                                    "com.ibm.hsc.websm.cec.CECMObject");

                Hashtable attrTable = CECMObjectAssistant.getCECAttribute(
                                moclass.getHost().getName(), cecUnique,
                                (String) CECMObject.ID_NAMESPACE.get(cecUnique),
                                CECMObjectAssistant.CACHED_KEYS);

                MOXReference cecRef = new MOXReference(moclass, cecUnique,
                                        attrTable);

                String cecName = (String) attrTable.get("name");
                MOState state = CECMObject.createCECMOState(null, cecName);

                MORelationshipImpl parent = new MORelationshipImpl(
                                       "child_parent");

                parent.addRelatedObject(new MOXContainerObj(cecRef, cecName,
                                            state));

                return MORelationshipImpl.constructProxy(parent);
            }catch(Exception e){
                e.printStackTrace();
            }
           
            return null;
        }

    }
        

    /**
     * Takes the first parent CEC of the partition and returns that CEC's group vector; it returns
     * null when there is no parent or when an exception is passed to Diag.
     */
    public static Vector getGroupOfPartition(String partitionKey)
                                throws Throwable {

        try {
            Vector cecs = CECMObject.getParentsOfPartition(partitionKey);

            if (cecs != null) {
                if (cecs.size() > 0) {
                    MOXContainerObj cecContainer = (MOXContainerObj)
                                cecs.elementAt(0);

                    String cecKey = cecContainer.getKey();

                    return getPartitionGroup(cecKey);
                }
            }

        } catch (Exception ex) {
            Diag.handleException(ex);
        }

        return null;
    }

   
    /**
     * Each of the two relationship names maps to the other; any other name gives null, and a null
     * argument throws.
     */
    public static String getInverseRelationshipName(String relationshipName) {

        if (relationshipName.equals(
                 "parent_child")) {
            return "child_parent";
        } else if (relationshipName.equals(
                                "child_parent")) {
            return "parent_child";
        }
        return null;
    }


    /**
     * Matches the suffix on getOpPanelValue_PROP and getState_PROP.
     */
    public static String getPropertyExposeSuffix() {

        return new String("_PROP");
    }


    public String getName() {
        return _name;
    }


    public MOState getMOState() {
        return _mostate;
    }

 
    public static String getClassName() {
        return "PartitionGroup";
    }
 
    /**
     * Keys are collected first so that one "ODE" event with a "deleted" state covers every group
     * at once; each object is removed from the class registry only after the event fires.
     */
    public static void DeletePartitionGroup(Vector cecRefs) throws Throwable{

        Vector vec_keys = new Vector();
    
        Enumeration e = cecRefs.elements();
        while( e.hasMoreElements() ){
            vec_keys.addElement( 
                    ((MOXReference) e.nextElement()).getKey() );
        }
    
    
        MOClassImpl moclass = MObjectImpl.getMOClassImpl( 
        "com.ibm.hsc.websm.grouping.PartitionGroup" );
    
        (moclass.getEventSupport())
                            .fireMOEvents( vec_keys, "ODE", 
                                       new MOState(null, "deleted") );
    
        Enumeration r = vec_keys.elements();
        while( r.hasMoreElements() ){
                moclass.removeMObject( (String) r.nextElement() );
        } 
    }

    /**
     * Always returns an empty vector, whatever the headers or macro object.
     */
    public static Vector getContainerObjList(String []headers, Object macroObject)
			throws Throwable {
    	
		return new Vector();
    }
    

    /**
     * Both callers pass null for opPanelValue, so group states differ only by what MOState does
     * with the fixed type string.
     */
    private static MOState _createPartitionGroupMOState(String opPanelValue,
                                                      String state) {

        return new MOState("snmp_target_parameter", opPanelValue, null, true);
    }


    /**
     * A null or empty partition list, or a failure that is reported through Diag, still yields a
     * proxy for the relationship built so far, possibly with no members.
     */
    private static MORelationship _getChildrenOfCEC(String cecKey) {

        MORelationshipImpl group = new 
                MORelationshipImpl("parent_child");

        try {
            Vector partitions = LPARMObject.getPartitionsForCEC(cecKey);

            if (partitions != null) {
                if (partitions.size() > 0) {
                    Enumeration enuml = partitions.elements();
                    while (enuml.hasMoreElements()) {
                        MOXContainerObj p = (MOXContainerObj) enuml.nextElement();

                        group.addRelatedObject(p);
                    }
                }
            }

        } catch (Throwable ex) {
               Diag.handleException(ex);
        }

        return MORelationshipImpl.constructProxy(group);
    }


    /**
     * Both exposed properties are empty strings for a partition group.
     */
    public String getOpPanelValue_PROP() {

        return "";
    }

    public String getState_PROP() {

        return "";
    }
    
}      // class PartitionGroup
