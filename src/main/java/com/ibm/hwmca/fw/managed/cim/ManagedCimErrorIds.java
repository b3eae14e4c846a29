package com.ibm.hwmca.fw.managed.cim;

/**
 * The <code>ManagedCimErrorIds</code> defines the error log numbers
 * used for HWMCA CIM support.
 */
public interface ManagedCimErrorIds {
    
    /**
     * MODULE CIM Infrastructure Classes and Interfaces
     */
    
    /**
     * Error converting a CIM object path to a Java ObjectId.
     */
    public static final short CP_OBJPATH_TO_ID_ERR = 664;
    
    /**
     * Error converting a Java ObjectId to a CIM object path.
     */
    public static final short CP_OBJID_TO_PATH_ERR = 665;
    
    /**
     * Error converting a Java object to the equivalent CIM type.
     */
    public static final short CP_TO_CIM_TYPE_ERR = 666;
    
    // AbstractCimProvider
    /** ACP_ENUM_INSTANCES_ERR */
    public static final short ACP_ENUM_INSTANCES_ERR = 672;
    /** ACP_GET_INSTANCE_ERR */
    public static final short ACP_GET_INSTANCE_ERR = 673;
    /** ACP_ASSOCIATORS_ERR */
    public static final short ACP_ASSOCIATORS_ERR = 674;
    /** ACP_ASSOCIATOR_NAMES_ERR */
    public static final short ACP_ASSOCIATOR_NAMES_ERR = 675;
    /** ACP_REFERENCES_ERR */
    public static final short ACP_REFERENCES_ERR = 676;
    /** ACP_REFERENCE_NAMES_ERR */
    public static final short ACP_REFERENCE_NAMES_ERR = 677;
    
    // CompositeAbstractCimProvider
    /** CACP_ENUM_INSTANCES_ERR */
    public static final short CACP_ENUM_INSTANCES_ERR = 680;
    /** CACP_ASSOCIATOR_NAMES_ERR */
    public static final short CACP_ASSOCIATOR_NAMES_ERR = 681;
    /** CACP_REFERENCE_NAMES_ERR */
    public static final short CACP_REFERENCE_NAMES_ERR = 682;
    
    // ManagedElementCimProvider
    /** MECP_GET_PROP_VAL_ERR */
    public static final short MECP_GET_PROP_VAL_ERR = 688;
    /** MECP_SET_PROP_VAL_ERR */
    public static final short MECP_SET_PROP_VAL_ERR = 689;
    /** MECP_INVOKE_METHOD_ERR */
    public static final short MECP_INVOKE_METHOD_ERR = 690;
    /** MECP_ENUM_INSTANCES_ERR */
    public static final short MECP_ENUM_INSTANCES_ERR = 691;
    /** MECP_DEL_INSTANCE_ERR */
    public static final short MECP_DEL_INSTANCE_ERR = 692;
    /** MECP_GET_INSTANCE_ERR */
    public static final short MECP_GET_INSTANCE_ERR = 693;
    /** MECP_SET_INSTANCE_ERR */
    public static final short MECP_SET_INSTANCE_ERR = 694;
    
    // ConsoleTowerCimProvider
    /** CTCP_ENUM_INSTANCES_ERR */
    public static final short CTCP_ENUM_INSTANCES_ERR = 696;

    // ConsoleCimProvider
    /** CCP_GET_PROP_VAL_ERR */
    public static final short CCP_GET_PROP_VAL_ERR = 704;
    /** CCP_SET_PROP_VAL_ERR */
    public static final short CCP_SET_PROP_VAL_ERR = 705;
    /** CCP_INVOKE_METHOD_ERR */
    public static final short CCP_INVOKE_METHOD_ERR = 706;
    /** CCP_ENUM_INSTANCES_ERR */
    public static final short CCP_ENUM_INSTANCES_ERR = 707;
    /** CCP_GET_INSTANCE_ERR */
    public static final short CCP_GET_INSTANCE_ERR = 708;
    /** CCP_SET_INSTANCE_ERR */
    public static final short CCP_SET_INSTANCE_ERR = 709;
    
} // end ManagedCimErrorIds
