/*
 * Holds the property values of an IBMP_VirtualSystemSettingData CIM object in nullable fields and
 * turns them into Pegasus JMPI objects. toCIMInstance creates an empty instance of CLASSNAME and
 * hands it to updateCIMInstance. That method first lets the superclass write its properties, then
 * writes each field here that is set and is either requested or covered by a null property list.
 * toCIMObjectPath keys the object by InstanceID alone, and isa accepts this class name or anything
 * the parent accepts. printProps and main print a fixed text listing of property names and types.
 */
package com.ibm.power.sysmgt.cim.access;

import java.util.Arrays;
import java.util.List;

import org.pegasus.jmpi.CIMException;
import org.pegasus.jmpi.CIMInstance;
import org.pegasus.jmpi.CIMObjectPath;
import org.pegasus.jmpi.CIMValue;
import org.pegasus.jmpi.UnsignedInt16;
import org.pegasus.jmpi.UnsignedInt8;

public class IBMP_VirtualSystemSettingDataInstance extends CIM_VirtualSystemSettingDataInstance
{
   // constants for class and property names   
   public static final String CLASSNAME = "IBMP_VirtualSystemSettingData";
   /**
    * These constants are both the CIM property names written by updateCIMInstance and the names
    * looked up in a caller's property list. List.contains is case-sensitive, so a requested name
    * must match the spelling exactly to be emitted.
    */
   public static final String PROP_OTHERVIRTUALSYSTEMTYPE = "OtherVirtualSystemType";
   public static final String PROP_AUTOACTIVATE = "AutoActivate";
   public static final String PROP_SYSTEMNAME = "SystemName";   
   public static final String PROP_SETTINGTYPE = "SettingType";   
   public static final String PROP_LPARNAME = "LPARName";
   public static final String PROP_PROFILENAME = "ProfileName";
   public static final String PROP_BOOTMODE = "BootMode";
   public static final String PROP_ENABLECONNECTIONMONITORING = "EnableConnectionMonitoring";
   public static final String PROP_ENABLEREDUNDANTERRORPATHREPORTING = "EnableRedundantErrorPathReporting";
   public static final String PROP_KEYLOCK = "Keylock";
       
   /**
    * Every field starts as null. A null field is left off the generated CIMInstance entirely
    * instead of being written as a null value.
    */
   private String mOtherVirtualSystemType;   
   private Boolean mAutoActivate;
   private String mSystemName;  
   private UnsignedInt16 mSettingType;
   private String mLPARName;   
   private String mProfileName;
   private UnsignedInt8 mBootMode;
   private Boolean mEnableConnectionMonitoring;
   private Boolean mEnableRedundantErrorPathReporting;
   private UnsignedInt8 mKeylock;   
   
   /**
    * The instance ID is passed straight to the superclass, and toCIMObjectPath later reads it back
    * through getInstanceID as the only key.
    */
   public IBMP_VirtualSystemSettingDataInstance(String instanceID)
   {
      super(instanceID);
   }
   
   /**
    * The object path is handed to the superclass unchanged; no property of this class is read from
    * it here.
    */
   public IBMP_VirtualSystemSettingDataInstance(CIMObjectPath op)
   {
      super(op);
   }   
   
   /**
    * Only InstanceID goes into the key, so two objects with the same ID but different property
    * values give equal paths. For example, ID "a" in namespace ns yields a path of class
    * IBMP_VirtualSystemSettingData with the single key InstanceID="a".
    */
   public CIMObjectPath toCIMObjectPath(String ns) throws CIMException
   {
      CIMObjectPath cop = new CIMObjectPath(CLASSNAME, ns);
      cop.addKey("InstanceID", new CIMValue(getInstanceID()));
      return cop;
   }
   
   /**
    * Builds a full instance in the fixed namespace "root/ibmsd" with a null property list, so
    * every non-null property appears in the text. If a CIMException occurs, the stack trace is
    * printed and null is returned instead of a string.
    */
   public String toString()
   {
      String x = "root/ibmsd";
      
      try
      {
         CIMInstance instance = toCIMInstance(x, null);
         

         return instance.toString();
      }
      catch (CIMException e)
      {
         e.printStackTrace();
      }
      
      return null;
   }

   /**
    * The superclass is called first so that inherited properties are present before this class
    * adds its own. Each property below is written only when its field is non-null and the list is
    * null or names it. Example: with propertyList {"BootMode"} and both mBootMode and mKeylock
    * set, only BootMode is written here. An empty array writes none of these properties.
    */
   protected void updateCIMInstance(CIMInstance cimInstance, String namespace,
      String[] propertyList) throws CIMException
   {
      super.updateCIMInstance(cimInstance, namespace, propertyList);
      // lst is built only for a non-null list. Each condition tests propertyList == null first, so
      // lst.contains is never reached while lst is still null.
      List lst = null;
      if (propertyList != null)
         lst = Arrays.asList(propertyList);

      if (mOtherVirtualSystemType != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_OTHERVIRTUALSYSTEMTYPE)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_OTHERVIRTUALSYSTEMTYPE, new CIMValue(mOtherVirtualSystemType));
      if (mAutoActivate != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_AUTOACTIVATE)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_AUTOACTIVATE, new CIMValue(mAutoActivate));
      if (mSystemName != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_SYSTEMNAME)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_SYSTEMNAME, new CIMValue(mSystemName));
      if (mSettingType != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_SETTINGTYPE)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_SETTINGTYPE, new CIMValue(mSettingType));
      if (mLPARName != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_LPARNAME)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_LPARNAME, new CIMValue(mLPARName));
      if (mProfileName != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_PROFILENAME)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_PROFILENAME, new CIMValue(mProfileName));
      if (mBootMode != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_BOOTMODE)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_BOOTMODE, new CIMValue(mBootMode));
      if (mEnableConnectionMonitoring != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_ENABLECONNECTIONMONITORING)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_ENABLECONNECTIONMONITORING, new CIMValue(mEnableConnectionMonitoring));
      if (mEnableRedundantErrorPathReporting != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_ENABLEREDUNDANTERRORPATHREPORTING)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_ENABLEREDUNDANTERRORPATHREPORTING, new CIMValue(mEnableRedundantErrorPathReporting));
      if (mKeylock != null && (propertyList == null || lst.contains(IBMP_VirtualSystemSettingDataInstance.PROP_KEYLOCK)))
         cimInstance.setProperty(IBMP_VirtualSystemSettingDataInstance.PROP_KEYLOCK, new CIMValue(mKeylock));
   }
   
   /**
    * Always starts from a fresh CIMInstance, so properties never carry over from an earlier
    * conversion. The namespace is only forwarded to updateCIMInstance.
    */
   public CIMInstance toCIMInstance(String namespace, String[] propertyList)
      throws CIMException
   {
      CIMInstance cimInstance = new CIMInstance(CLASSNAME);
      updateCIMInstance(cimInstance, namespace, propertyList);
      return cimInstance;
   }
   
   public String getClassName()
   {
      return CLASSNAME;
   }

   /**
    * Case-insensitive, so "ibmp_virtualsystemsettingdata" returns true. Any other name is decided
    * by the parent class's isa.
    */
   public static boolean isa(String className)
   {
      if (CLASSNAME.equalsIgnoreCase(className))
         return true;
      else
         return CIM_VirtualSystemSettingDataInstance.isa(className);
   }
   
   /**
    * The accessors do no validation or copying. Setting a value to null drops that property from
    * the next toCIMInstance result.
    */
   public String getOtherVirtualSystemType()
   {
      return mOtherVirtualSystemType;
   }
   
   public void setOtherVirtualSystemType(String v)
   {
      mOtherVirtualSystemType = v;
   }
   
   public Boolean getAutoActivate()
   {
      return mAutoActivate;
   }
   
   public void setAutoActivate(Boolean v)
   {
      mAutoActivate = v;
   }
   
   public String getSystemName()
   {
      return mSystemName;
   }
   
   public void setSystemName(String systemName)
   {
      mSystemName = systemName;
   }
   
   public UnsignedInt16 getSettingType()
   {
      return mSettingType;
   }
   
   public void setSettingType(UnsignedInt16 value)
   {
      mSettingType = value;
   }
   
   public String getLPARName()
   {
      return mLPARName;
   }
   
   public void setLPARName(String value)
   {
      mLPARName = value;
   }
   
   public String getProfileName()
   {
      return mProfileName;
   }
   
   public void setProfileName(String value)
   {
      mProfileName = value;
   }
   
   public UnsignedInt8 getBootMode()
   {
      return mBootMode;
   }
   
   public void setBootMode(UnsignedInt8 value)
   {
      mBootMode = value;
   }
   
   public Boolean getEnableConnectionMonitoring()
   {
      return mEnableConnectionMonitoring;
   }
   
   public void setEnableConnectionMonitoring(Boolean value)
   {
      mEnableConnectionMonitoring = value;
   }
   
   public Boolean getEnableRedundantErrorPathReporting()
   {
         return mEnableRedundantErrorPathReporting;
   }
   
   public void setEnableRedundantErrorPathReporting(Boolean value)
   {
         mEnableRedundantErrorPathReporting = value;
   }
   
   public UnsignedInt8 getKeylock()
   {
         return mKeylock;
   }
   
   public void setKeylock(UnsignedInt8 value)
   {
         mKeylock = value;
   }   
   
   /*
    * prints the properties exposed by this class
    */
   public static void printProps()
   {
      // This listing is literal text and is not derived from the PROP_ constants. It also names
      // ElementName, InstanceID, VirtualSystemIdentifier, VirtualSystemType, Caption and
      // Description, which have no constant in this class, so any property change has to be copied
      // here by hand.
      System.out.println("    OtherVirtualSystemType  string");
      System.out.println("    AutoActivate  boolean");
      System.out.println("    ElementName  string");
      System.out.println("    InstanceID  string  <=========key");
      System.out.println("    SystemName  string");
      System.out.println("    SettingType  uint16");
      System.out.println("    LPARName  string");
      System.out.println("    ProfileName  string");
      System.out.println("    BootMode  uint8");
      System.out.println("    EnableConnectionMonitoring  boolean");
      System.out.println("    EnableRedundantErrorPathReporting  boolean");
      System.out.println("    Keylock  uint8");
      System.out.println("    VirtualSystemIdentifier  string");
      System.out.println("    VirtualSystemType  string");
      System.out.println("    Caption  string");
      System.out.println("    Description  string");
   }

   /**
    * this main method is used to print the properties exposed by this class
    */
   public static void main(String[] args) {
      // Wraps the printProps output in a class header and a closing brace. The arguments are
      // ignored.
      System.out.println("class IBMP_VirtualSystemSettingData {");
      printProps();
      System.out.println("}");
   }
   
}
