package com.ibm.hwmca.base.rsf.conndata;

import com.ibm.hwmca.fw.util.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Class to hide the specifics of an HMC's and a RETAIN system's connectivity 
 * information.
 * 
 */
public class TcpConnectionInfo implements Cloneable
{
    // Component Tracing
    private final static String TRACE_MASKT = "XCDITCDT";

    // Component Tracing
    private final static String TRACE_MASKF = "XCDITCDF";

    // Component Tracing
    private final static String TRACE_MASKD = "XCDITCDD";
    
	// The retain address for this connection
    private InetAddress address;
	
    // The port for this connection
	private int port;
	
    // The owning business unit
    private String businessUnit;
    
    /**
     * Creates a new TcpConnectionInfo object.
     *
     * @param ipAddress unique IP address of the node for TCP connections
     * @param port Unique port number for TCP connections
     * 
     * @throws UnknownHostException If the host IP address is invalid
     * @throws IllegalArgumentException If the input parameters are not valid
     */
    public TcpConnectionInfo(String ipAddress, String port)
    throws UnknownHostException, IllegalArgumentException
    {
        // Component Tracing
        Trace.trace(TRACE_MASKT, "-> TcpConnectionInfo() - " + 
                    ipAddress + "," + port);
                    
		// Only text of four dot-separated decimal groups, each at most 255, passes. Host names are
		// rejected, so getByName below is only given numeric addresses.
		if (! isAddress(ipAddress)) {
			throw new IllegalArgumentException(
				"Invalid IP address:" + ipAddress);
		}
    	this.address = InetAddress.getByName(ipAddress);

        int iPort = 0;
		try {
			// parseInt rejects surrounding blanks and null, so the caller must pass trimmed
			// digits. Any parse failure becomes IllegalArgumentException.
			iPort = Integer.parseInt(port);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(
				"port must be integer:" + port);
		}
		// The accepted range is 0-65535 inclusive, so port 0 passes.
		if ((iPort<0) || (iPort>65535)) {
			throw new IllegalArgumentException(
				"port out range:" + port);
		}
		this.port = iPort;

   		// Empty rather than null, so hashCode, equals and clone can call businessUnit methods
   		// without a null check.
   		this.businessUnit = "";

        // Component Tracing
        Trace.trace(TRACE_MASKT, "<- TcpConnectionInfo()"); 
    }
    /**
     * Creates a new TcpConnectionInfo object.
     *
     * @param ipAddress unique IP address of the node for TCP connections
     * @param port Unique port number for TCP connections
     * @param businessUnit business unit associated with the node, may be null
     * 
     * @throws UnknownHostException If the host IP address is invalid
     * @throws IllegalArgumentException If the input parameters are not valid
     */
    public TcpConnectionInfo(String ipAddress, String port, String businessUnit)
    throws UnknownHostException, IllegalArgumentException
    {
        // Component Tracing
        Trace.trace(TRACE_MASKT, "-> TcpConnectionInfo() - " + 
                    ipAddress + "," + port);
                    
		if (! isAddress(ipAddress)) {
			throw new IllegalArgumentException(
				"Invalid IP address:" + ipAddress);
		}
    	this.address = InetAddress.getByName(ipAddress);

        int iPort = 0;
		try {
			iPort = Integer.parseInt(port);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(
				"port must be integer:" + port);
		}
		if ((iPort<0) || (iPort>65535)) {
			throw new IllegalArgumentException(
				"port out range:" + port);
		}
		this.port = iPort;
		
		// A null business unit is stored as "" so it equals an entry built with the two-argument
		// constructor.
		if(businessUnit == null) {
			this.businessUnit = "";
		} else {
		    this.businessUnit = businessUnit;
		}

        // Component Tracing
        Trace.trace(TRACE_MASKT, "<- TcpConnectionInfo()"); 
    }

    /**
     * Overrides the clone method.
     * 
     * @return a copy of this connection info
     * 
     */
    public Object clone()
    {
    	TcpConnectionInfo copy = null;
    	
    	// Clone the object
    	try {
    		// super.clone copies every field by reference, and the lines below replace the address
    		// and business unit with new objects. Implementing Cloneable lets this call succeed.
    		copy = (TcpConnectionInfo)super.clone();
    	} catch (CloneNotSupportedException e) {
    		copy = null;
    		
            // Component Tracing
            Trace.trace(TRACE_MASKF, " - TcpConnectionInfo.clone() - catch CloneNotSupportedException");
    	}
    	
    	// Recreate the InetAddress from its host address, keeping nulls
    	if (address == null) {
    		copy.address = null;
    	}
    	else {
    		try {
    			// The address is rebuilt from its numeric text, so no name lookup occurs. If that
    			// fails, the copy keeps the address taken over by super.clone.
    			copy.address = InetAddress.getByName(getAddressString());
    		} catch (Exception e) {
    			
    		}
    	}
    	
    	// Copy the port
    	copy.port = port; 
	
    	// Copy the business unit
    	copy.businessUnit = new String(businessUnit); 
    	
    	return copy;
    }

    /**
     * Overrides the hash code method.
     * 
     * @return a hash code value for this object
     * 
     */
    public int hashCode()
    {
        // Component Tracing
        Trace.trace(TRACE_MASKT, "-> TcpConnectionInfo.hashCode()"); 
     	
        // XOR of the address, port and business unit hashes. Objects equal under equals give the
        // same value because those three fields are compared there.
        int hashcode = 0;
     	
     	// Fold the hashcodes for each components
     	hashcode ^= address.hashCode();
     	hashcode ^= port;
     	hashcode ^= businessUnit.hashCode();
     	
        // Component Tracing
        Trace.trace(TRACE_MASKT, "<- TcpConnectionInfo.hashCode() - " + hashcode); 
     	
    	return hashcode;
    }

    /**
     * Overrides object equality to avoid problems with Collections methods that, 
     * like contains(), need is to call equals().
     *
     * @param obj the reference object with which to compare.
     * @return true if this object is the same as the obj argument; false otherwise.
     */
   	public boolean equals(Object obj)
   	{
		// Component Tracing
    	Trace.trace(TRACE_MASKT, "-> TcpConnectionInfo.equals()");  
    	
   		if (this == obj) {
   			return true;
   		}
   		// Exact class match, so an instance of a subclass is never equal to an instance of this
   		// class.
   		if ((obj == null) || (getClass() != obj.getClass())) {
   			return false;
   		}
   		TcpConnectionInfo it = (TcpConnectionInfo)obj;
   		
   		// Component tracing
   		Trace.trace(TRACE_MASKD, "   TcpConnectionInfo.equals() - Base object:\n     " + toString()); 
   		Trace.trace(TRACE_MASKD, "   TcpConnectionInfo.equals() - Passed object:\n     " + it.toString()); 
    	// check the TCP address and port with the supplied object
    	boolean same = true;
    	if (address == null) {
    		if (it.address != null) {
    			same = false;
    		}
    	}
    	else if (!address.equals(it.address)) {
    		same = false;
    	}
    	// Two entries with the same address but a different port or business unit are unequal.
    	if (port != it.port) {
    		same = false;
     	}
    	
     	// check the business unit
     	if (!businessUnit.equals(it.businessUnit)) {
    		same = false;
     	}
     	
     	// Component Tracing
     	Trace.trace(TRACE_MASKT, "<- TcpConnectionInfo.equals() - " + same); 
     	return same;
   	}
    
    /**
     * Returns a string format of the TcpConnectionInfo object.
     * 
     * @return A String format
     */
    public String toString()
    {
      return (address.getHostAddress() + "," + port + "," + businessUnit);
    }

    /** 
     * Gets the address field.
     *	
     * @return the address field
     */
    public InetAddress getAddress()
    {
    	return address;
    }
    
    /** 
     * Gets the address field as a host address string.
     *	
     * @return the address field as a string
     */
    public String getAddressString()
    {
    	return address.getHostAddress();
    }
    
    /** 
     * Gets the raw bytes of the address field.
     *	
     * @return the address field as a byte array
     */
    public byte[] getAddressByteArray()
    {
    	return address.getAddress();
    }
    
    /**
     * Gets the port field.
     *	
     * @return the port field
     */
    public int getPort()
    {
    	return port;
    }
    
    /**
     * Gets the port field as a string.
     *	
     * @return the port field
     */
    public String getPortString()
    {
    	return Integer.toString(port);
    }
    
    /** 
     * Gets the business unit field.
     *	
     * @return the business unit field
     */
    public String getBusinessUnit()
    {
    	return businessUnit;
    }
    
    /**
     * Tests a string for being an IP address
     * 
     * @param address the server's unique IP address
     * 
     * @return boolean is the String is an address
     * 
     */
    private boolean isAddress(String address)
    {
    	// Component Tracing
    	Trace.trace(TRACE_MASKT,
    			"<> TcpConnectionInfo.isAddress() - " + address);

    	// Preset with success
    	boolean result = true;
    	
    	// Test for obvious error
    	if (address == null) {
    		result = false;
    	}      
    	else {
            // Separate out the four components
            int hitDots = 0;
    		char[] data = address.toCharArray();
    		for (int i = 0; result && (i < data.length); i++) {
    			char c = data[i]; 
    			if(c < '0' || c > '9') {
    				result = false;
    			} 
    			int b = 0;
    			// Consumes one group up to the next dot or the end of the text. The for loop's
    			// increment then steps past the dot.
    			while(c != '.') {
    				if(c < '0' || c > '9') {
    					result = false;
    				} 
    				// Builds the group value digit by digit, e.g. "192" gives 1, 19, 192.
    				b = (b * 10) + (c - '0');
    				i++;
    				if (i >= data.length) {
    					break;
    				}
    				c = data[i]; 
    			}
    			if (b > 255) {
    				result = false;
    			}
    			hitDots++;
    		}
            if (hitDots != 4) {
            	result = false;
            } else if (address.endsWith(".")) {
            	result = false;
            }
     	}
    	
		// Component Tracing
		Trace.trace(TRACE_MASKT,
				    "<> TcpConnectionInfo.isAddress() - " + result);
    	
    	return result;
    }
 }
