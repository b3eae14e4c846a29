/*
 * Identifies a service by name and a positive version. Equality and hashing use only those two
 * fields, never the temporary flag, and the class is Serializable so ids can be serialized.
 */
package com.ibm.hwmca.fw.fcs;

import java.io.Serializable;

/**
 * This class represents a registered service.
 * This class is used for identifying a service so they may be found on remote machines.
 */
public class FcsServiceId
	implements Serializable
{
	static final long	serialVersionUID = -3487047291637428150L;

	private String		serviceName;
	private double		version;
	private boolean		temporaryServiceId;

	/**
	 * Shared counter appended to generated names; it rises by one with each temporary id made in
	 * this JVM.
	 */
	private static int	internalUniqueId;

	private final static String TRACE_MASKT = "XFCSSIDT";
	private final static String TRACE_MASKD = "XFCSSIDD";
	private final static String TRACE_MASKF = "XFCSSIDF";

	/**
	 * Creates a temporary service id with a generated name unique to the local machine.
	 */
	public FcsServiceId()
	{
		this.version = 1.0;
		// Concatenates as strings: "FCS", the local machine id's hash code, then the counter, so a
		// hash of 42 and a counter of 3 give "FCS423".
		this.serviceName = "FCS"+FcsServer.getFcsServer().getLocalMachineId().hashCode()+(internalUniqueId++);
		this.temporaryServiceId = true;
	}
	
	public FcsServiceId(String serviceName, double version)
		throws IllegalArgumentException
	{
		if (serviceName == null)
			throw new IllegalArgumentException("serviceName passed to FcsServiceId can not be null");
		if (version <= 0.0)
			throw new IllegalArgumentException("version passed to FcsServiceId must be > 0");

		this.serviceName = serviceName;
		this.version = version;
		this.temporaryServiceId = false;
	}

	public String getServiceName()
	{
		return (serviceName);
	}

	public double getVersion()
	{
		return (this.version);
	}

	public boolean isTemporaryServiceId()
	{
		return (this.temporaryServiceId);
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
			return (false);

		if ((obj instanceof FcsServiceId)
			&& (serviceName.equals(((FcsServiceId) obj).getServiceName()))
			&& (version == ((FcsServiceId) obj).getVersion()))
			return (true);

		return (false);
	}

	public String toString()
	{
		return ("[FcsServiceId: "
			+ "serviceName=" + serviceName
			+ ", version=" + (new Double(version)).toString()
			+ "]");
	}

	public int hashCode()
	{
		// Casts the version down to an int, so 1.0 and 1.5 both add 1. Equal ids always hash alike
		// because equals needs the same name and the exact same version.
		return (serviceName.hashCode() + (int) version);
	}

}
