/*
 * Identifies a machine by name, group, type codes, network addresses with matching public-network
 * flags, and optional type, model and serial strings. The constructors require a name, a group and
 * at least one address, and the longest constructor delegates to the one that checks the flags.
 * equals and hashCode agree on name, group, type, fcsVersion and both arrays. They leave out
 * version and the type, model and serial strings, so ids that differ only in those count as the
 * same machine.
 */
package com.ibm.hwmca.fw.fcs;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * A class for identifying and comparing machines in the FCS.
 */
public class MachineId 
	implements Serializable
{
	static final long		serialVersionUID = 5505875758577820946L;

	private String				name;
	private String				group;
	private double				version;
	private int					type;
	private int					fcsVersion;
	/**
	 * Index i of this array pairs with index i of publicNetworkIndicators. nicAddresses is kept as
	 * the caller's array and the getters return the arrays directly, so changing them later
	 * changes equals and hashCode.
	 */
	private InetAddress[]				nicAddresses;
	private boolean[]			publicNetworkIndicators;
	private String				machineType;
	private String				machineModel;
	private String				machineSerial;

	private final static String TRACE_MASKT = "XFCSMIDT";
	private final static String TRACE_MASKD = "XFCSMIDD";
	private final static String TRACE_MASKF = "XFCSMIDF";

	public MachineId(String name, String group, double version, int type, int fcsVersion, InetAddress[] nicAddresses)
	{
		if (name == null)
			throw new IllegalArgumentException("Name passed to MachineId can not be null");
		if (group == null)
			throw new IllegalArgumentException("Group passed to MachineId can not be null");
		if (nicAddresses == null)
			throw new IllegalArgumentException("NICAddresses passed to MachineId can not be null");
		if (nicAddresses.length < 1)
			throw new IllegalArgumentException("NICAddresses passed to MachineId must have at least one member");
		
		this.name = name;
		this.group = group;
		this.version = version;
		this.type = type;
		this.fcsVersion = fcsVersion;
		this.nicAddresses = nicAddresses;
		// With no flags given, every address is marked as not public, since a new boolean array is
		// all false.
		this.publicNetworkIndicators = new boolean[nicAddresses.length];
	}

	public MachineId(String name, String group, double version, int type, int fcsVersion, InetAddress[] nicAddresses,
		boolean[] publicNetworkIndicators)
	{
		if (name == null)
			throw new IllegalArgumentException("Name passed to MachineId can not be null");
		if (group == null)
			throw new IllegalArgumentException("Group passed to MachineId can not be null");
		if (nicAddresses == null)
			throw new IllegalArgumentException("NICAddresses passed to MachineId can not be null");
		if (nicAddresses.length < 1)
			throw new IllegalArgumentException("NICAddresses passed to MachineId must have at least one member");
		if (publicNetworkIndicators == null)
			throw new IllegalArgumentException("publicNetworkIndicators passed to MachineId can not be null");
		// The lengths must match so each address has exactly one flag.
		if (publicNetworkIndicators.length != nicAddresses.length)
			throw new IllegalArgumentException("publicNetworkIndicators passed to MachineId must have the same number of members as NICAddresses");

		this.name = name;
		this.group = group;
		this.version = version;
		this.type = type;
		this.fcsVersion = fcsVersion;
		this.nicAddresses = nicAddresses;
		this.publicNetworkIndicators = publicNetworkIndicators;
	}
	
	public MachineId(String name, String group, double version, int type, int fcsVersion, InetAddress[] nicAddresses,
		boolean[] publicNetworkIndicators, String machineType, String machineModel, String machineSerial)
	{
		this(name, group, version, type, fcsVersion, nicAddresses, publicNetworkIndicators);
		
		this.machineType = machineType;
		this.machineModel = machineModel;
		this.machineSerial = machineSerial;
	}

	public String getName()
	{
		return (name);
	}

	public String getGroup()
	{
		return (group);
	}

	public double getVersion()
	{
		return (version);
	}

	public int getType()
	{
		return (type);
	}

	public int getFcsVersion()
	{
		return (fcsVersion);
	}

	public InetAddress[] getNicAddresses()
	{
		return (nicAddresses);
	}

	public boolean[] getPublicNetworkIndicators()
	{
		return (publicNetworkIndicators);
	}
	
	public String getMachineType()
	{
		return machineType;
	}
	
	public String getMachineModel()
	{
		return machineModel;
	}
	
	public String getMachineSerial()
	{
		return machineSerial;
	}
	
	/**
	 * Joins type, model and serial as type_model-serial, so "A", "B" and "C" give "A_B-C". If any
	 * of the three is null it returns an empty string, which toString uses to skip the field.
	 */
	public String getMTMS()
	{
		if(machineType != null && machineModel != null && machineSerial != null)
		{
			return new StringBuffer().append(machineType).append("_").append(machineModel).append("-").append(machineSerial).toString();	
		}
		else
		{
			return "";
		}
	}

        public String toString()
	{
		String	returnString;
		
		returnString = "[MachineId: \nName: "
			+ name
			+ ", Group: "
			+ group;
		
		if(!getMTMS().equals(""))
		{
			returnString += ", MTMS: " + getMTMS();
		}

		if (nicAddresses != null)
		{
			for(int i = 0; i < nicAddresses.length; i++)
			{
				if (nicAddresses[i] != null)
				{
					// getHostName may do a reverse name lookup for an address created without a
					// host name, so toString can block on the network.
					returnString += ", NIC Address[" + i + "]:" + nicAddresses[i].getHostName();
				}
				else
				{
					returnString += ", NIC Address[" + i + "]: null";
				}
			}
		}

		if (publicNetworkIndicators != null)
		{
			for(int i = 0; i < publicNetworkIndicators.length; i++)
			{
				returnString += ", Public Network[" + i + "]:" + publicNetworkIndicators[i];
			}
		}

		return returnString;
	}

	/**
	 * Sums the name, group, type and fcsVersion hashes with each non-null address hash and a small
	 * value per flag. The order of the addresses therefore does not affect the hash, while equals
	 * does compare order.
	 */
	public int hashCode()
	{
		int		tempHash;
		
		tempHash = 0;
		if (nicAddresses != null)
		{
			for(int i = 0; i < nicAddresses.length; i++)
			{
				if (nicAddresses[i] != null)
				{
					tempHash += nicAddresses[i].hashCode();
				}
			}
		}

		if (publicNetworkIndicators != null)
		{
			for(int i = 0; i < publicNetworkIndicators.length; i++)
			{
				// Adds 1 for a public flag and 2 otherwise, so flags {true, false} add 3.
				tempHash += (publicNetworkIndicators[i]?1:2);
			}
		}
		
		/* version and MTMS are not added, as equals does not compare them */
		return (name.hashCode() + group.hashCode() +
			(new Integer(type)).hashCode() + (new Integer(fcsVersion)).hashCode() + tempHash);
	}

	/**
	 * Arrays.equals compares both arrays element by element in order, so the same addresses listed
	 * in a different order make the ids unequal.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return (false);

		if (!(o instanceof MachineId))
			return (false);

		/* version and MTMS are not compared */
		return (
			(name.equals(((MachineId) o).getName()))
			&& (group.equals(((MachineId) o).getGroup()))
			&& (type == ((MachineId) o).getType())
			&& (fcsVersion == ((MachineId) o).getFcsVersion())
			&& (Arrays.equals(nicAddresses, ((MachineId) o).getNicAddresses()))
			&& (Arrays.equals(publicNetworkIndicators, ((MachineId) o).getPublicNetworkIndicators())));
	}

}
