package com.ibm.hsc.websm.security;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.StringTokenizer;

/**
 * ObjMgrCimProperties is a class that gets and sets the setting of the cimom 
 * SocketProvider property in the cim.properties file located in /opt/hsc/data
 *
 */
public class ObjMgrCimProperties
{
	/**
	 * Every line of the file last read by GetCimSocketMode, each followed by a newline. It is
	 * emptied at the start of each call.
	 */
	static String cimProp;
	/**
	 * Last known mode: 1 for SSL, 0 for plain socket, 2 for unknown. SetCimSocketMode overwrites
	 * it with whatever value it is given.
	 */
	static int cimSsl;
	
	/**
	 * Parse the cim.properties file to find if the socket is SSL or not
	 * 
	 * @return 1 for SSL, 0 for plain socket, 2 if unknown
	 * @throws IOException
	 */
	public static int GetCimSocketMode()
    throws IOException
    {
		cimProp = "";
		cimSsl = 2;
		
       // When the system property is set, it replaces the default file path.
       String s = System.getProperty("org.snia.wbem.cimom.properties");
       if (s == null)
           s = "/opt/hsc/data/cim.properties";
       BufferedReader bufferedreader = new BufferedReader (new FileReader(s));
       String s1;
       String s2 = new String();
       for(;(s1 = bufferedreader.readLine()) != null;)
       {
    	   cimProp = cimProp + s1 + "\n";
           // Space, '=' and tab are all separators, so "SocketProvider = X" and "SocketProvider=X"
           // both yield the key and then X.
           StringTokenizer stringTokenizer = new StringTokenizer(s1, " =\t");
           if (stringTokenizer.hasMoreTokens() && stringTokenizer.nextToken().equals("SocketProvider"))
           {
               if (stringTokenizer.hasMoreTokens())
               {
                   // Every matching line is evaluated, so the last SocketProvider line in the file
                   // decides the result. A key with no value keeps the earlier result.
                   s2 = stringTokenizer.nextToken();
                   if(s2.equals("com.ibm.hsc.security.PKCS12SocketProvider")){
                	   cimSsl = 1;
                   }
                   else if(s2.equals("org.snia.wbemcmd.xml.PlainSocketProvider")){
                	   cimSsl = 0;
                   }
                   else{
                	   cimSsl = 2;
                   }
               }
           }
       }
       bufferedreader.close();
       return cimSsl;
    }
	
	/**
	 * Store the value in a file in the /var/hsc/tmp directory so that it
	 * takes effect after reboot.
	 * 
	 * @param secureMode 1 for SSL, 0 for plain socket
	 * @throws IOException
	 */ 
    public static void SetCimSocketMode(int secureMode)
    throws IOException
    {
       String s;
       try {
          s = System.getProperty("org.snia.wbem.cimom.properties");
          if (s == null)
        	  s = "/opt/hsc/data/cim.properties";
          // store the info until reboot
          String propFile2; 
          // The mode goes to this separate file, not to cim.properties. The file is recreated on
          // every call.
          propFile2 = "/var/hsc/tmp/cimomcfg.properties.reboot";
          BufferedReader input = new BufferedReader (new StringReader(cimProp));
          PrintWriter propertiesFile2 = new PrintWriter (new BufferedWriter (new FileWriter(propFile2)));
          // Only 0 and 1 write a line. Any other value leaves the recreated file empty.
          switch(secureMode) {
          case 1:
 	         propertiesFile2.println("SocketProvider = com.ibm.hsc.security.PKCS12SocketProvider");
 	         break;
          case 0:
         	 propertiesFile2.println("SocketProvider = org.snia.wbemcmd.xml.PlainSocketProvider");
         	 break;
          }

          cimSsl = secureMode;

          propertiesFile2.close();
       }
       catch (EOFException ex)
       {
       }
    }
}
