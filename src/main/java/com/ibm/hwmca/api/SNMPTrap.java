package com.ibm.hwmca.api;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/** 
 * This class represents an SNMP trap, including the Enterprise ID,
 * the trap code, and a list of VarBind variable binding data objects.
 */

public class SNMPTrap
{

   /**
    * This represents an OID/value pair in an SNMP trap Variable Bind.
    */
   public static class VarBind
   {
      public VarBind(String oid, Object value)
      {
         this.oid = oid;
         this.value = value;
      }
      
      /**
       * Both fields are public and mutable, and neither is checked for null.
       */
      public String oid;
      public Object value;
   }
   
   
   /**
    * Constructs a SNMPTrap object, specifying enterprise ID and trap code.
    */
   public SNMPTrap(String enterpriseId, short code )
   {
      this.enterpriseId = enterpriseId;
      this.code = code;
   }
   
   
   /**
    * Adds a Variable Bind object to an SNMP Trap.
    */
   public void addVarBind(VarBind v)
   {
      // Nulls and duplicates are accepted. Order is kept, and toString lists the bindings in
      // insertion order.
      varBinds.add(v);
   }

   
   /**
    * Gets the enterprise ID from an SNMP Trap.
    *
    * @return The enterprise ID string.
    */   
   public String getEnterpriseId()
   {
      return enterpriseId;
   }
   

   /**
    * Gets the list of Variable bind data from an SNMP Trap.
    *
    * @return A List of VarBind objects.
    */
   public List getVarBinds()
   {
      // This returns the live internal list, so changes made through it alter this trap.
      return varBinds;
   }


   /**
    * Gets the Trap Code from an SNMP Trap.
    *
    * @return The trap code.
    */
   public short getCode()
   {
      return code;
   }
   
   
   /**
    * Returns the SNMP Trap as a multi-line string of attributes.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer(
                         "SNMPTrap : enterpriseId=[" + enterpriseId +
                         "]; code=[" + code + "]\n" +
                         "VarBinds : [\n");
      
      ListIterator it = varBinds.listIterator();
      while (it.hasNext())
      {
         VarBind vb = (VarBind)it.next();
         sb.append("oid=[" + vb.oid + "]; value=[" + vb.value + "].\n");
      }
      
      sb.append("]");
      return sb.toString();
   }
   
   
   private String           enterpriseId;
   /**
    * The list is a raw ArrayList. toString casts every element to VarBind, so any other object
    * added through getVarBinds makes toString throw ClassCastException.
    */
   private ArrayList        varBinds = new ArrayList();
   private short            code;

}
