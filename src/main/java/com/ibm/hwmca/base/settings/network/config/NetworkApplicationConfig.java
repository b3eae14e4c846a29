package com.ibm.hwmca.base.settings.network.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Configuration description for a network application bucket
 * 
 * 
 */
public class NetworkApplicationConfig implements Serializable
{
	private static final String TRACE_MASKT = "XSETNCFT";
	private static final String TRACE_MASKF = "XSETNCFF";
	private static final String TRACE_MASKD = "XSETNCFD";

	/**
	 * Create a new network application bucket definition.
	 */
	public NetworkApplicationConfig() {
	}

	/**
	 * Create a new network application bucket definition.
	 * 
	 * @param applicationID
	 * @param ports
	 * @param publicDefaultAllow
	 * @param privateDefaultAllow
	 */
	public NetworkApplicationConfig(String applicationID, ArrayList ports, boolean publicDefaultAllow, boolean privateDefaultAllow) {
		setApplicationID(applicationID);
		// The caller's list is kept by reference, not copied. Later addPort calls change the
		// caller's list too. A null list makes addPort and getPortsArray throw
		// NullPointerException.
		this.ports = ports;
		setPublicDefaultAllow(publicDefaultAllow);
		setPrivateDefaultAllow(privateDefaultAllow);
	}

	/**
	 * Retrieves the ID of this application bucket.
	 * @return the applicationID.
	 */
	public String getApplicationID() {
		return applicationID;
	}

	/**
	 * Sets the application id
	 * @param applicationID the id to set.
	 */
	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}

	/**
	 * Get an arraylist of ports which this application has contactability through.
	 * @return the ports.
	 */
	public ArrayList getPorts() {
		// Returns the live list, so changes made through it change this bucket.
		return ports;
	}

	/**
	 * Retrieves the Ports associated with this application bucket.
	 * @return An array of the ports for this application bucket.
	 */
	public PortConfig[] getPortsArray() {
		// Every element must be a PortConfig, or toArray throws ArrayStoreException.
		return (PortConfig[]) ports.toArray(new PortConfig[ports.size()]);
	}

	/**
	 * Associate a port with this application bucket.
	 * @param port The port to associate with this application bucket.
	 */
	public void addPort(PortConfig port) {
		// Duplicates are not checked; adding the same port twice lists it twice.
		this.ports.add(port);
	}

	/**
	 * Determine of the application bucket is allowed to actively contact 
	 * through public network interfaces by default.
	 * @return the publicDefaultAllow.
	 */
	public boolean isPublicDefaultAllow() {
		return publicDefaultAllow;
	}

	/**
	 * Flag to indicate if the application bucket should be allowed public contactability
	 * @param publicDefaultAllow the publicDefaultAllow to set.
	 */
	public void setPublicDefaultAllow(boolean publicDefaultAllow) {
		this.publicDefaultAllow = publicDefaultAllow;
	}

	/**
	 * Determine of the application bucket is allowed to actively contact 
	 * through private network interfaces by default.
	 * @return the privateDefaultAllow.
	 */
	public boolean isPrivateDefaultAllow() {
		return privateDefaultAllow;
	}

	/**
	 * Flag to indicate if the application bucket should be allowed private contactability
	 * @param privateDefaultAllow the privateDefaultAllow to set.
	 */
	public void setPrivateDefaultAllow(boolean privateDefaultAllow) {
		this.privateDefaultAllow = privateDefaultAllow;
	}

	/**
	 * @return the resource bundle to use for looking up a translatable name based on the applicationID
	 */
	public ResourceBundle getResourceBundle() {
		return nameBundle;
	}

	/**
	 * Set the resource bundle to use for looking up a translatable name based on the applicationID
	 * @param bundle the resource bundle
	 */
	public void setResourceBundle(ResourceBundle bundle) {
		this.nameBundle = bundle;
	}

	/**
	 * @return a translatable name based on the applicationID
	 */
	public String getName() {
		// Falls back to the raw applicationID when no bundle is set or the bundle has no entry for
		// that ID.
		String name = applicationID;
		if( nameBundle != null ) {
			try {
				name = nameBundle.getString(getApplicationID());
			} catch (MissingResourceException e) {/* no name */}
		}
		return name;
	}

	/**
	 * NetworkApplicationConfig toString handler
	 * @return String - formatted String representation of the NetworkApplicationConfig object.
	 */
	public String toString() {
		// Example: "app ports([p1],[p2]) priv_dflt_allow(true) pub_dflt_allow(false)". Private is
		// printed before public.
		StringBuffer sb = new StringBuffer();
		sb.append(applicationID);
		sb.append(" ");
		sb.append("ports(");
		if( ports != null ) {
			for( int idx = 0; idx < ports.size(); idx++ ) {
				if( idx != 0 ) sb.append(",");
				sb.append('[');
				sb.append(ports.get(idx).toString());
				sb.append(']');
			}
		}
		sb.append(") ");
		sb.append("priv_dflt_allow(");
		sb.append(privateDefaultAllow);
		sb.append(") ");
		sb.append("pub_dflt_allow(");
		sb.append(publicDefaultAllow);
		sb.append(")");
		return sb.toString();
	}

	private String applicationID;       // The enumeration ID of this application bucket.
	/**
	 * The defaults deny public contact and allow private contact unless a constructor or setter
	 * changes them.
	 */
	private boolean publicDefaultAllow = false; // Stores default contactability. Public default access is denied.
	private boolean privateDefaultAllow = true; // Stores default contactability. Private default access is allowed.
	private ArrayList ports = new ArrayList();  // Storage for an array of configured PortConfigurations for this network application.
	/**
	 * Transient, so after deserialization this is null and getName returns the raw ID until a
	 * bundle is set again.
	 */
	private transient ResourceBundle nameBundle = null;
}
