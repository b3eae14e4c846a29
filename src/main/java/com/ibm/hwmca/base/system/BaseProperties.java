package com.ibm.hwmca.base.system;

/*
**
** Base Properties file, this file is used to control compiled information
** for the Base and Common modules.
** 
*/
public class BaseProperties
{
   // The ROOT_PATH and ROOT_CLASS are used for file access in SWI
   public static final String ROOT_PATH =
      "com" + '/' + "ibm" + '/' + "hwmca" + '/' + "base" + '/';

   /**
    * The dotted form of ROOT_PATH, "com.ibm.hwmca.base.", with a trailing dot so a class name can
    * be appended directly.
    */
   public static final String ROOT_CLASS =
      "com" + '.' + "ibm" + '.' + "hwmca" + '.' + "base" + '.';

   // The SERVER_PATH and SERVER_CLASS are used for file access in the server
   public static final String SERVER_PATH = ROOT_PATH;
   /**
    * The server, common and client values all alias the root ones, so changing ROOT_PATH or
    * ROOT_CLASS moves every one of them.
    */
   public static final String SERVER_CLASS = ROOT_CLASS;

   // The COMMON_PATH and COMMON_CLASS are used for file access in common clients
   public static final String COMMON_PATH = ROOT_PATH;
   public static final String COMMON_CLASS = ROOT_CLASS;

   // The CLIENT_PATH and CLIENT_CLASS are used for file access in clients
   public static final String CLIENT_PATH = ROOT_PATH;
   public static final String CLIENT_CLASS = ROOT_CLASS;

   // The RES_PATH is used to identify the Base Resources for fix packs
   public static final String RES_PATH = ROOT_PATH + "res" + '/';

   // The RES_BUNDLE is used to identify the resource bundle
   public static final String RES_BUNDLE = RES_PATH + "text";

   // The JAVA_SIM_HEADER is used to identify the Java-specific error simulation header file
   public static final String JAVA_SIM_HEADER = "iqzzsfm.h";

   // The C_SIM_HEADER is used to identify the C-specific error simulation header file
   public static final String C_SIM_HEADER = "iqzzsdf.h";

   // The BB_C_SIM_HEADER is used to identify the C-specific error simulation header file in BB
   public static final String BB_C_SIM_HEADER = "iqzasdf.h";
}
