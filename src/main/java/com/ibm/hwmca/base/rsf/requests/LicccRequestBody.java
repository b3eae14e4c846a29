package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.base.rsf.handlers.RetainUtils;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody;

/**
 * Class implementing the RemoteSupportFacility request body for
 * Licensed Internal Code Concurrent Change processing.  Used to
 * send data as part of online concurrent changes.
 */
public class LicccRequestBody extends XFrameRsfRequestBody {
   /*
     Constants related to tracing.
   */   
   private static String TRACE_MASKT = "XRSFBRQT";
   private static String TRACE_MASKF = "XRSFBRQF";
   private static String TRACE_MASKD = "XRSFBRQD";
   
   private static class Persistent implements PersistentData {
      PersistentData parentData;
      private static final long serialVersionUID = 0x0000000000000001L; 
      int version = 0x00000000;
   }
   
   /**
    * Constant indicating the function is specific to the CEC
    */
   public static char RV_CEC = (char)0x0000;
   /**
    * Constant indicating the function is specific to the memory
    */
   public static char RV_MEM = (char)0x0001;
   /**
    * Constant indicating the function is specific to the CEC and the CBU control panel
    */
   public static char RV_CEC_AND_EBU = (char)0x0002;
   /**
    * Indicates a PMI request
    */
   public static char RV_PMI = (char)0x0003;
   /**
    * Indicates a password entry
    */
   public static char RV_EBU_PW = (char)0x0004;   
   /**
    * Indicates a channel-based request
    */
   public static char RV_CHANNEL = (char)0x0005; 
   /**
    * Indicates an ISC-3 channel-based request
    */
   public static char RV_ISC3 = (char)0x0006;   
   /**
    * Indicates a CUoD request
    */
   public static char RV_CUOD = (char)0x0007;    
   
   /**
    * Constant indicating the function is specific to the CEC and the CIU
    */
   public static char RV_CEC_AND_CIU = (char)0x0008;    
   /**
    * Constant indicating the function is specific to the memory and the CIU
    */   
   public static char RV_MEM_AND_CIU = (char)0x0009; 
   /**
    * Constant indicating the function is specific to the CEC, the CBU Control Panel, and the CIU
    */
   public static char RV_CEC_AND_EBU_AND_CIU = (char)0x000A;
   
   
   /**
    * Constant indicating the attribute should contain the new permanent AP data
    */
   public static String RSF_PERMANENT_AP_DATA = "Ap data"; 
      
   /**
    * Constant indicating the attribute should contain the new CBU Control Panel data
    */
   public static String RSF_CAPACITY_BACKUP_DATA = "Ebu data";

   /**
    * Constant indicating the attribute should contain the new PMI data
    */
   public static String RSF_ADDITIONAL_AP_DATA = "Pmi data";      
   
   /**
    * Constant indicates the attribute should contain the new CBU Control Panel password
    */
   public static String RSF_CAPACITY_BACKUP_PW = "Ebu pw";
   
   /**
    * Constant indicating the attribute contains the current serial number
    */
   public static String RSF_CURRENT_SERIAL = "Current Serial";

   /**
    * Constant indicating the attribute contains the new serial number
    */
   public static String RSF_NEW_SERIAL = "New Serial";
   
   /**
    * Constant indicating the attribute contains the order number
    */
   public static String RSF_ORDER_NUMBER = "Order Number";

   /**
    * Constant indicating the attribute contains the power on hours
    */
   public static String RSF_POWER_ON_HOURS = "Power On Hours";      
   
   /**
    * Cp500 is a single-byte EBCDIC code page, so every byte decodes to exactly one char and the
    * length prefix and data keep their byte positions in the stored string.
    */
   private static String EBCDIC = "Cp500";
   
   /**
    * Builds a new instance.
    */
   public LicccRequestBody() {
      // Only the user id is fixed here; the function id is left to setFunctionType.
      functionUserid = 'B'; 
   }
   
   /**
    * Rebuild the object from the persisted state, and invoke the super-class to do the same for the parent data
    * @param data The persisted data to be restored
    */
   public LicccRequestBody(PersistentData data) {
       // data must be a Persistent produced by getPersistentData, otherwise the cast throws
       // ClassCastException.
       super( ((Persistent)data).parentData );
   }

   /**
    * @see com.ibm.hwmca.xfw.rsf.XFrameRsfRequestBody#getPersistentData()
    */
   public PersistentData getPersistentData() {
      // Only the parent's state is saved; this class adds no fields of its own to the persisted
      // form.
      Persistent result = new Persistent();
      result.parentData = super.getPersistentData();
      return result;
   }   
   
   /**
    * The AP, CBU and PMI data attributes are stored as length-encoded byte data
    */
   public void putAttribute(final String attributeName, final String attributeValue) {
      //cannot send these attributes as strings 
      if (attributeName.equals(RSF_PERMANENT_AP_DATA) ||
          attributeName.equals(RSF_CAPACITY_BACKUP_DATA) ||         
          attributeName.equals(RSF_ADDITIONAL_AP_DATA)) {
         // Only these three names are length-encoded; the CBU password and the serial, order and
         // hour attributes go through as plain strings. The text is turned into bytes with the
         // platform default charset before being read back as Cp500.
         putByteAttribute(attributeName,attributeValue.getBytes());
      } else {
         super.putAttribute(attributeName,attributeValue);
      }
   }        

   /**
    * Returns true if this request object represents a valid body
    * @return Returns true if this object is valid and ready for delivery
    */
   public boolean isValid() {
      // A body whose functionId is still a space is not ready; setFunctionType must be called
      // first.
      return super.isValid() && (functionId != ' ');
   }   
   
   /**
    * Sets the new permanent AP data
    */
   public void setApData(byte[] data) {
      // Same attribute name and encoding that putAttribute uses for the string form, so either
      // route stores the same value.
      putByteAttribute(RSF_PERMANENT_AP_DATA,data);
   }
   
   /**
    * Sets the CBU control panel data
    */
   public void setCbuData(byte[] data) {
      putByteAttribute(RSF_CAPACITY_BACKUP_DATA,data);
   }
   
   /**
    * Sets the PMI data
    * @param data The new PMI data
    */
   public void setPmiData(byte[] data) {
      putByteAttribute(RSF_ADDITIONAL_AP_DATA,data);
   }
   
  
   
   /**
    * Put an attribute setting with the length encoded
    */
   public void putByteAttribute(final String attributeName, final byte[] attributeData) {
      // The length handed to calcLength counts two bytes beyond the data: 10 data bytes give 12.
      byte[] attrLength = RetainUtils.calcLength(attributeData.length+2);
      try {
         final String attributeValue = new StringBuffer().append(new String(attrLength,0,attrLength.length,EBCDIC)).
           append(new String(attributeData,0,attributeData.length,EBCDIC)).toString();
         attributes.put(attributeName,attributeValue);   
      } catch (Exception e) {
         // On any encoding failure the attribute is not stored; the error is only traced, so
         // callers get no signal.
         Trace.trace(TRACE_MASKF,new StringBuffer().append("LicccRequestBody: unable to add attribute:").append(attributeName).toString());
         Trace.trace(TRACE_MASKF,e);
      }
   }
   
   /**
    * Any char other than a space passes isValid, including RV_CEC, which is 0; the value is not
    * checked against the RV_ constants.
    */
   public void setFunctionType(char type) {
      functionId = type; 
   }
   
   public char getFunctionType() {
      return functionId; 
   }

   /**
    * Returns a representation of this request in the XML transfer format 
    * @return Returns an XML transfer representation of this request
    */
   public String toXmlTransferFormat() {
      // The user id and function header is placed ahead of the parent's content.
      StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
      buffer.append(super.toXmlTransferFormat());
      return buffer.toString();
   }

   /**
    * Returns the string representation of this object, mostly for debugging purposes.
    * @return Returns a string representation of this object
    */
   public String toString() {
      StringBuffer buffer = new StringBuffer(buildUseridAndFunction());
      buffer.append(super.toString());
      return buffer.toString();
   }    
   
}
