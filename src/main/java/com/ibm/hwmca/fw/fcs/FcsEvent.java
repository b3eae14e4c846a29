/*
 * Carries one change reported by the Framework Communication Service to its listeners. It holds a
 * broad type code, a detail code, the machine it concerns, optionally that machine's former id,
 * and a set of service ids. The machine id also serves as the EventObject source, and toString
 * renders every field for tracing.
 */
package com.ibm.hwmca.fw.fcs;

import java.util.EventObject;
import java.util.Iterator;
import java.util.Set;

/**
 * The FcsEvent is the object passed to an FcsEventListener. It describes a change
 * of machine, service or server state at the Framework Communication Service.
 */

public class FcsEvent 
	extends EventObject
{
	/**
	 * Broad category codes held in eventType; toString prints a name only for these three values.
	 */
	public static final int		TYPE_MACHINE_EVENT				= 1;
	public static final int		TYPE_SERVICE_EVENT				= 2;
	public static final int		TYPE_FCS_EVENT					= 3;

	/**
	 * Detail codes held in eventDetails, numbered in separate bands per category: 51 to 54 for
	 * machines, 100 and 101 for services, 150 and 151 for the server.
	 */
	public static final int		MACHINE_ADDED					= 51;
	public static final int		MACHINE_REMOVED					= 52;
	public static final int		MACHINE_RECYCLED				= 53;
	public static final int		MACHINE_CHANGED					= 54;

	public static final int		SERVICE_ADDED					= 100;
	public static final int		SERVICE_REMOVED					= 101;
	
	public static final int		FCS_SERVER_STOPPED				= 150;
	public static final int		FCS_SERVER_RESTARTED			= 151;

	
	private int					eventType;
	private int					eventDetails;
	private MachineId			machineId;
	private MachineId			oldMachineId;
	private Set					services;

	/**
	 * The machine id becomes the event source, and EventObject rejects a null source with
	 * IllegalArgumentException, so machineId must not be null. The services set is stored as
	 * given.
	 */
	public FcsEvent(int eventType, int eventDetails, MachineId machineId,
		Set services)
	{
		super(machineId);
		
		this.eventType = eventType;
		this.eventDetails = eventDetails;
		this.machineId = machineId;
		this.services = services; 
	}

	/**
	 * Adds the machine's previous id on top of the four-argument constructor; toString prints it
	 * only when it is not null.
	 */
	public FcsEvent(int eventType, int eventDetails, MachineId machineId, MachineId oldMachineId,
		Set services)
	{
		this(eventType,eventDetails,machineId,services);
		this.oldMachineId = oldMachineId;		
	}
	
	public int getEventType() 
	{
		return eventType;
	}

	public int getEventDetails()
	{
		return eventDetails;
	}
	
	public MachineId getMachineId()
	{
		return machineId;
	}

	public MachineId getOldMachineId()
	{
		return oldMachineId;
	}
	
	public Set getServices()
	{
		return services;
	}
	
	public String toString()
	{
		String				returnString;
		Iterator			iter;
		FcsServiceId		tmpSid;
		
		returnString = "FcsEvent--";
		
		// An unknown type or detail code adds nothing, so the string goes straight on to the next
		// part.
		if (eventType == TYPE_MACHINE_EVENT)
			returnString += "Type: Machine Event";
		else if (eventType == TYPE_SERVICE_EVENT)
			returnString += "Type: Service Event";
		else if (eventType == TYPE_FCS_EVENT)
			returnString += "Type: FCS Event";
		
		if (eventDetails == MACHINE_ADDED)
			returnString += ",Details: Machine Added";
		else if (eventDetails == MACHINE_REMOVED)
			returnString += ",Details: Machine Removed";
		else if (eventDetails == MACHINE_RECYCLED)
			returnString += ",Details: Machine Recycled";
		else if (eventDetails == MACHINE_CHANGED)
			returnString += ",Details: Machine Changed";
		else if (eventDetails == SERVICE_ADDED)
			returnString += ",Details: Service Added";
		else if (eventDetails == SERVICE_REMOVED)
			returnString += ",Details: Service Removed";
		else if (eventDetails == FCS_SERVER_STOPPED)
			returnString += ",Details: FCS Server Stopped";
		else if (eventDetails == FCS_SERVER_RESTARTED)
			returnString += ",Details: FCS Server Restarted";
		
		returnString += ",Source Machine: " + machineId;
		
		if (oldMachineId != null)
			returnString += ",Old Source Machine ID: " + oldMachineId;
		
		returnString += ",Service List: ";
		// Every element must be an FcsServiceId or the cast throws ClassCastException. Each id is
		// followed by a comma, so two services give "Service List: id1,id2," and an empty set
		// leaves the list blank.
		if (services != null)
		{
			iter = services.iterator();
			while (iter.hasNext())
			{
				tmpSid = (FcsServiceId)iter.next();
				returnString += tmpSid + ",";
			}
		}
		else
			returnString += "null";
		
		return returnString;
	}

}
