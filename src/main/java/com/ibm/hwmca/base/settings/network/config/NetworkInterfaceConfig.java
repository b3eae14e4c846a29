package com.ibm.hwmca.base.settings.network.config;

import com.ibm.hwmca.base.settings.SettingsConstants;

import java.io.Serializable;

/**
 * Configuration description for physical network interface
 * 
 * 
 */
public class NetworkInterfaceConfig implements Serializable, SettingsConstants
{
	private static final String TRACE_MASKT = "XSETNCFT";
	private static final String TRACE_MASKF = "XSETNCFF";
	private static final String TRACE_MASKD = "XSETNCFD";

	/**
	 * Create a new network interface definition.
	 */
	public NetworkInterfaceConfig() {
		// Empty contents.
	}

	/**
	 * Create a new network interface definition.
	 * 
	 * @param interfaceID A String identifing an interface. Typically network names like: 'eth5'.
	 * @param interfaceType A value reporting the interface security classification:
	 * 	0 = fixed public, 1 = fixed private, 2 = customer choice
	 * @param addressType Specifies the type of addressing applied to the network interface:
	 *	0 = fixed, 1 = DHCP client, 2 = DHCP server, 3 = customer choice
	 * @param visible A flag indicating if the interface configuration display string is to be made visible.
	 * @param lparCommunication A flag indicator for allowing LPAR communications on the specified interface.
	 */
	public NetworkInterfaceConfig(String interfaceID, int interfaceType, int addressType, boolean visible, boolean lparCommunication) {
		// Codes are stored without a range check. An unknown code is kept and shows as e.g. "7???"
		// in toString.
		setInterfaceID(interfaceID);
		setInterfaceType(interfaceType);
		setAddressType(addressType);
		setVisible(visible);
		setLparCommunication(lparCommunication);
	}

	/**
	 * Retrieves the physical interface identification string indicating which nic this interface is associated with.
	 * @return The network interface associated with this configuration: eth2
	 */
	public String getInterfaceID() {
		return interfaceID;
	}

	/**
	 * Sets the interface identifier for which NIC this interface is defined.
	 * @param interfaceID the interfaceID to set.
	 */
	public void setInterfaceID(String interfaceID) {
		this.interfaceID = interfaceID;
	}

	/**
	 * Retrieves the type of interface category this NIC represents to the user.
	 * @return the interfaceType.
	 */
	public int getInterfaceType() {
		return interfaceType;
	}

	/**
	 * Set interface type recorded for this NIC
	 * @param interfaceType the interfaceType to set.
	 */
	public void setInterfaceType(int interfaceType) {
		this.interfaceType = interfaceType;
	}

	/**
	 * Retrieves the type of addressing to be utilized for this interface.
	 * @return the addressType.
	 */
	public int getAddressType() {
		return addressType;
	}

	/**
	 * Set addressing type recorded for this NIC
	 * @param addressType the addressType to set.
	 */
	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	/**
	 * Query flag indicating if the NIC should be visible for display purposes.
	 * @return the visible.
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Set the NIC visibility flag.
	 * @param visible the visible to set.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Query flag indicating if the NIC should allow LPAR-to-LPAR communications.
	 * @return the lparCommunication.
	 */
	public boolean isLparCommunication() {
		return lparCommunication;
	}

	/**
	 * Set the flag indicating if the NIC should allow LPAR-to-LPAR communications.
	 * @param localLparCom the lparCommunication to set.
	 */
	public void setLparCommunication(boolean localLparCom) {
		this.lparCommunication = localLparCom;
	}

	/**
	 * NetworkInterfaceConfig toString handler
	 * @return String - formatted String representation of the NetworkInterfaceConfig object.
	 */
	public String toString() {
		String interfaceString;
		// Interface codes: 0 fixed public, 1 fixed private, 2 customer choice. Anything else is
		// printed as the number followed by "???".
		switch( interfaceType ) {
		case 0:
			interfaceString = "fixed_public";
			break;
		case 1:
			interfaceString = "fixed_private";
			break;
		case 2:
			interfaceString = "customer_choice";
			break;
		default:
			interfaceString = interfaceType + "???";
			break;
		}

		String addressString;
		// Address codes: 0 fixed, 1 DHCP client, 2 DHCP server, 3 customer choice.
		switch( addressType ) {
		case 0:
			addressString = "fixed";
			break;
		case 1:
			addressString = "dhcp_client";
			break;
		case 2:
			addressString = "dhcp_server";
			break;
		case 3:
			addressString = "customer_choice";
			break;
		default:
			addressString = addressType + "???";
			break;
		}

		// Example with the field defaults and ID "eth5": "eth5, it:customer_choice,
		// at:customer_choice, vis:true, lpar:false".
		StringBuffer sb = new StringBuffer();
		sb.append(interfaceID);
		sb.append(", it:");
		sb.append(interfaceString);
		sb.append(", at:");
		sb.append(addressString);
		sb.append(", vis:");
		sb.append(visible);
		sb.append(", lpar:");
		sb.append(lparCommunication);
		return sb.toString();
	}

	/**
	 * The no-arg constructor leaves these defaults: empty ID, customer choice for both types,
	 * visible, and LPAR communication off.
	 */
	private String interfaceID = "";
	private int interfaceType = 2;
	private int addressType = 3;
	private boolean visible = true;
	private boolean lparCommunication = false;
}
