/*
 * Builds a fixed 747-byte EBCDIC (Cp500) record from a ProblemReportRequestBody and a 22-byte
 * call-home header. The constructor reads five text attributes up front and rejects the body if
 * any is missing. format then writes fixed marker bytes, the header, the reporting machine's type,
 * model and serial, blank-padded customer fields, the problem number and the detailed data at
 * fixed offsets. It returns the array after tracing a hex dump of it. Bytes that no step writes
 * stay zero.
 */
package com.ibm.hwmca.base.rsf.requests;

import com.ibm.hwmca.base.rsf.util.RsfHexadecimal;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.log.FrameworkLog;
import com.ibm.hwmca.fw.log.FrameworkLogAttributes;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.rsf.ProblemReportRequestBody;
import com.ibm.hwmca.xfw.rsf.RsfMachineInfo;

import java.io.UnsupportedEncodingException;

public class SdPapRequestContent implements BaseRsfRequestErrorIds
{
    private final static String TRACE_MASKT = "XRSF   T";
    private final static String TRACE_MASKF = "XRSF   F";
    private final static String TRACE_MASKD = "XRSF   D";
    ProblemReportRequestBody data;
    String customerContact;
    String customerNumber;
    String baseCustomerNumber;
    String cpn;
    String nsfiData;
    private static String EBCDIC = "Cp500";
   private static int neg = 0xFFFFFF00;static private String COPYWRIT = "CCOOPPRR..  IIBBMM  11998844                            ";

   /**
    * Convert an unsigned byte value (0-255) into a signed byte.
    */
   public static byte assignByte(int i)
         {
           // Values up to 127 fit a signed byte as they are. Larger values wrap into the negative
           // range, so 0xEB (235) becomes -21 and 0x80 becomes -128.
           if (i <= 127)
           {
              return ((byte) i);
           }
              
           else 
           return ((byte)(i | neg ));
         }
	     private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo((byte) 94, "RsfRequest");
	     private static FrameworkLogAttributes infoLog = FrameworkLogAttributes.INFO_LOG;
       /**
         * Constructor for this class
         *
         * @param data     ProblemReportRequestBody instance containing the data
         *                 used to produce the content.
         * @throws IllegalArgumentException Missing parameter in data
         */
        public SdPapRequestContent(ProblemReportRequestBody data)
                throws IllegalArgumentException
        {
        	/**Set the ProblemReportRequestBody*/
    		Trace.trace( TRACE_MASKT, "->SdPapRequestContent::constructor");

 	    	// The five attributes are checked in order, and the first missing one is named in the
 	    	// IllegalArgumentException. Empty strings are accepted and are later padded with
 	    	// blanks.
 	    	this.data = data;    		

 	    	/**Check Problem customer contact info*/
 	    	this.customerContact = data.getAttribute("Problem Customer contact");
 	    	if (customerContact == null)
                throw new IllegalArgumentException(
                            "Missing 'Problem Customer contact' attribute from data");
	    
 	    	/**Ensure 'Customer Number' is NOT null. Otherwise throw the exception*/
	
 	    	this.customerNumber = data.getAttribute("Customer number");
 	    	if (customerNumber == null)
               throw new IllegalArgumentException(
                           "Missing 'Customer number' attribute from data");
             	
	
 	    	/**Ensure 'Base Customer Number' is NOT null. Otherwise throw the exception*/
	                     	      
 	    	this.baseCustomerNumber = data.getAttribute("Base customer number");
 	    	if (baseCustomerNumber == null)
              throw new IllegalArgumentException(
                           "Missing 'Base customer number' attribute from data");
             	
 	    	/**Check Problem Number info*/
 	
 	    	this.cpn = data.getAttribute("Problem Number");
 	    	if (cpn == null)
              throw new IllegalArgumentException(
                           "Missing 'Problem Number' attribute from data");
 	    	/**Check Detailed Data*/
     	
 	    	this.nsfiData = data.getAttribute("Detailed Data");
 	    	if (nsfiData == null)
              throw new IllegalArgumentException(
                           "Missing 'Detailed Data' attribute from data");
	    	
 	    	Trace.trace( TRACE_MASKT, "<-SdPapRequestContent::constructor");
        }
        public byte [] format(byte[] callHomeHeader)	     	
    		 
         throws IllegalArgumentException
        {
    		Trace.trace( TRACE_MASKT, "->SdPapRequestContent::format");
    		// The header is copied into offsets 7 to 28, so it must be exactly 22 bytes long.
    		if (callHomeHeader == null || callHomeHeader.length != 22)
                throw new IllegalArgumentException(
                             "Invalid length of header for service director comfile");
    		/**Create a local byte array with the expected comfile length*/
	        byte[] comfile = new byte[747];

	        // Offsets 3 and 4 are zero, like every byte not written below.
	        int ii = 0;
	        /**Assign starting byte values 02EB81*/
	        comfile[0] = 02;
	        
	        // 0xEB and 0x81 exceed 127 and need assignByte to be stored as signed bytes.
	        comfile[1] = assignByte(0xEB);
	        comfile[2] = assignByte(0x81);
	        /**Assign byte values 00 (blank)*/
	        comfile[4] = 0x00;
	        /**Assign byte values 0200*/
	        comfile[5] = 0x02;
	        comfile[6] = 0x00;
	        /**Load the 22 bytes call home header */
	        for (ii = 0; ii < 22; ii++)
	        {
	            comfile[ii + 7] = callHomeHeader[ii];
	        }
	        try
	        {
	        
	        comfile[29] = 0x03;
	        	        	        
	        /**Pick up the data element at .getReportingMachineInfo of class ProblemReportRequestBody*/
	        /**Only the initial 4 bytes*/
	
	        RsfMachineInfo machInfo =   data.getReportingMachineInfo();
	        // Cp500 encodes one byte per character. The first 4 type characters go to both 30-33
	        // and 45-48, and the first 3 model characters go to both 35-37 and 50-52. A shorter
	        // type or model string makes substring throw, and that exception is not caught here.
	        byte [] initial = (machInfo.getMachineType().substring(0, 4)).getBytes(EBCDIC);
	        for (ii = 0; ii< 4; ii++)
	        {
	        	comfile[ii+30] = initial[ii];
	            comfile[ii + 45] = initial[ii];          
	        }
	
	        initial = (machInfo.getMachineModel().substring(0, 3)).getBytes(EBCDIC);
	        for (ii = 0; ii< 3; ii++)
	        {
	            comfile[ii + 35] = initial[ii];
	            comfile[ii + 50] =initial[ii];
	            
	        }
	        /**Pick up the data element at .getReportingMachineInfo of class ProblemReportRequestBody*/
	        /**Concatenate serial characters 4-5 and 8-12*/
	        String machSer = machInfo.getMachineSerial();
	        // The serial must have at least 12 characters. Characters at indexes 3-4 and 7-11 make
	        // 7 bytes, written to both 38-44 and 53-59.
	        initial = (machSer.substring(3,5).concat(machSer.substring(7,12))).getBytes(EBCDIC);
	        for (ii = 0; ii< 7; ii++)
	        {
	            comfile[ii + 38] = initial[ii];
	            comfile[ii + 53] =initial[ii];
	            
	        }
	        /**Machine/model status (0108) */
	        comfile[66] = 0x01;
	        comfile[67] = 0x08;
	        
	        /**Error Code */
	        comfile[68] = 0x00;
	        comfile[69] = 0x40;
	        // Stored as -128.
	        comfile[73] = assignByte(0x80);
	        /**Fill bytes 102-128 with EBCDIC blanks */
	        
	        byte[] initial1 = (new String(" ")).getBytes(EBCDIC);
	        // Offsets 102 to 128 inclusive, 27 bytes, get the encoded space character.
	        for (ii = 102; ii< 129; ii++)
	        {
	        	comfile[ii] = initial1[0];
	            
	        }
	        
	        /**Customer contact = 36 bytes*/
	        /**Customer number and base customer number = 30 bytes each*/
	       
	        int availableSpace = 0;
	        // Each field is truncated to its width and then padded with blanks. A 40-character
	        // contact keeps 36 bytes at 207-242, while a 10-character customer number fills
	        // 243-252 and is blanked through 272.
	        initial = customerContact.getBytes(EBCDIC);
	        availableSpace = Math.min(initial.length,36);
	        byte [] netNumber = customerNumber.getBytes(EBCDIC);
	        int availableSpace1=Math.min(netNumber.length,30);
	        byte [] servNumber = baseCustomerNumber.getBytes(EBCDIC);
	        int availableSpace2=Math.min(servNumber.length,30);
	        
	        for (ii = 0; ii < availableSpace; ii++)
	        {
	           comfile[ii + 207] = initial[ii];
	           
	           
	        }
	        
	        for (ii =availableSpace; ii < 36; ii++)
	        {
	           comfile[ii + 207] = initial1[0];
	           
	        }
	        
	        
	        
	        for (ii = 0; ii< availableSpace1; ii++)
	        {
	            comfile[ii + 243] = netNumber[ii];
	            
	        }
	        for (ii = availableSpace1; ii < 30; ii++)
	        {
	            comfile[ii + 243] = initial1[0];
	            
	        }
	         
	        
	        for (ii = 0; ii< availableSpace2; ii++)
	        {
	            comfile[ii + 273] = servNumber[ii];
	            
	        }
	        for (ii = availableSpace2; ii < 30; ii++)
	        {
	            comfile[ii + 273] = initial1[0];
	            
	        }    
	        
	        
	        // The string's encoded bytes are copied starting at offset 333, one byte per
	        // character.
	        initial = COPYWRIT.getBytes(EBCDIC);
	        for (ii = 0; ii < initial.length; ii++)
	        {
	           comfile[ii + 333] = initial[ii];
	           
	        }
	        /**CPN starting Byte 389 and 4 bytes in length*/
	        initial = cpn.getBytes(EBCDIC);
	        // At most 4 bytes go to 389-392, with no blank padding. Offset 393 stays zero, as does
	        // 458 after the blank run below.
	        availableSpace = Math.min(initial.length,4);
	        for (ii = 0; ii < availableSpace; ii++)
	        {
	           comfile[ii + 389] = initial[ii];
	           
	        }
	        
	        for (ii = 394; ii < 458; ii++)
	        {
	           comfile[ii] = initial1[0];
	           
	        }
	        
	        initial = nsfiData.getBytes(EBCDIC);	        
	        // The detailed data takes 288 bytes at 459-746, which ends exactly at the last byte of
	        // the array. Longer data is cut off.
	        availableSpace = Math.min(initial.length,288);
	        for (ii = 0; ii < availableSpace; ii++)
	        {
	           comfile[ii + 459] = initial[ii];
	           
	        }
	        for (ii = availableSpace; ii < 288; ii++)
	        {
	           comfile[ii + 459] = initial1[0];
	           
	        }
	        
	     
	        
	        
	        // These three writes land inside the detailed data field, at positions 42, 138 and 234
	        // of it, so they replace whatever data bytes were there.
	        comfile[501] = 0x03;
	      
	        comfile[597] = 0x03;
	        
	        
	        comfile[693] = 0x03;
	              
	        
	        
	        
	        
	        }catch (UnsupportedEncodingException e)                                                    
	        
	        {                                                                                          
	        // The exception is only traced and logged. The array is still dumped and returned,
	        // with every field after the failing encode left zero.
	        Trace.trace( TRACE_MASKF, "SdPapRequestContent.format: Unsupported Encoding Exception");      
	        new FrameworkLog(logInfo,(short) 0x3102,e).log(infoLog);                                              
	        
	        }		     		
	   
	    		
	      	Trace.trace( TRACE_MASKD, "Service Director Pap comfile:");
	     	Trace.trace( TRACE_MASKD,dumpComfile(comfile));
	     	
	    	
	     	return comfile;
        }
 	    /**
 	     * Returns an empty string for arrays shorter than 747 bytes. The loop runs at index 0, 32,
 	     * …, 704, giving 23 lines of 32 bytes in 8 groups of 4, which covers bytes 0-735.
 	     */
 	    public String dumpComfile(byte[] data)
 	    { 
         	if( data.length < 747)
         	{
         		return "";
         	}
         	StringBuffer buffer = new StringBuffer();//Split buffer into 32 bytes per line, groups of 4 separated by spaces. 
         	
         	/**Build up a hex dump of the 747 bytes*/
         	
         	for(int index = 0; index<715; index += 32)
               {
         		for(int j = 0; j<8; j++)
                   {
         			buffer.append(RsfHexadecimal. buildHexadecimalString( data, index+j*4, 4)+" ");
                   }
                 buffer.append( '\n');
               }  
             
            // The last 11 bytes, 736-746, are dumped as two 4-byte groups and one 3-byte group.
            buffer.append(RsfHexadecimal. buildHexadecimalString( data, 736, 4)+" ");
            buffer.append(RsfHexadecimal. buildHexadecimalString( data, 740, 4)+" ");
         	buffer.append(RsfHexadecimal. buildHexadecimalString( data, 744, 3)+'\n');
         	return buffer.toString();
         	
 	
 	    }
}
