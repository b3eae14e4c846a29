package com.ibm.hwmca.base.rsf.system;

/**
 * BaseRsfProperties contains a set of properties common to RSF client and server environments. This
 * class includes resource names that allow class names and resources to be found in a consistent
 * manner, class names that are used throughout the RSF environment, and general data.
 *
 */
public class BaseRsfProperties {

    // root properties
    public static final String ROOT_PATH = "com/ibm/hwmca/rsf/";
    /**
     * Each PATH constant is the slash form used for resource lookup. Its CLASS counterpart is the
     * dotted form of the same package, used for class names. The two must change together.
     */
    public static final String ROOT_CLASS = "com.ibm.hwmca.rsf.";

    // server properties
    public static final String SERVER_PATH = "com/ibm/hwmca/rsf/";
    /**
     * The server, common and client groups currently resolve to the same packages as ROOT. Code
     * should still use the group matching its environment.
     */
    public static final String SERVER_DATA = "com/ibm/hwmca/rsf/data/";
    public static final String SERVER_CLASS = "com.ibm.hwmca.rsf.";
    public static final String SERVER_WRAPPER_PATH = "com/ibm/hwmca/rsf/managed/";
    public static final String SERVER_WRAPPER_CLASS = "com.ibm.hwmca.rsf.managed.";

    // common properties for client and server java
    public static final String COMMON_PATH = "com/ibm/hwmca/rsf/";
    public static final String COMMON_CLASS = "com.ibm.hwmca.rsf.";
    public static final String COMMON_WRAPPER_PATH = "com/ibm/hwmca/rsf/managed/";
    public static final String COMMON_WRAPPER_CLASS = "com.ibm.hwmca.rsf.managed.";

    // client java properties
    public static final String CLIENT_PATH = "com/ibm/hwmca/rsf/";
    public static final String CLIENT_CLASS = "com.ibm.hwmca.rsf.";
    public static final String CLIENT_GIF_PATH = "com/ibm/hwmca/rsf/images/";
    public static final String CLIENT_IMAGE_PATH = "com/ibm/hwmca/rsf/images/";

    // name of our text resource
    public static final String RsfTextBundleName = "com/ibm/hwmca/rsf/res/text";
}
