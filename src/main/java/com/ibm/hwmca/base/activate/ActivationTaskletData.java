package com.ibm.hwmca.base.activate;

import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;

/**
 * Serializable data passed between the confirmation panel and the tasklet under KEYA.
 */
public class ActivationTaskletData
	implements Serializable
{

	private static final String TRACE_MASKT = "XACTATDT"; 	//trace throughput
	private static final String TRACE_MASKF = "XACTATDF"; 	//trace flow
	private static final String TRACE_MASKD = "XACTATDD"; 	//trace data


	private ActivationTaskletTargetData _attd[];

	private int _command = 0;

	private ActivationTaskletTargetData _showDetailsData ;

	/**
	 * Must match on both setData and getData, or service reads null and terminates.
	 */
	public static final String KEYA = "Key A";

	//////////////////////////////////////////////////////////////////////////////////
	//
	//   List of commands returned from the panel
	//
	//////////////////////////////////////////////////////////////////////////////////

	public static final int XACT_NOP = 0;
	public static final int XACT_YES = 1;
	public static final int XACT_NO = 2;
	public static final int XACT_DETAILS = 3;
	/**
	 * In the shown code, ACTIVATE is set only by the tasklet when it posts to itself after YES.
	 */
	public static final int XACT_ACTIVATE =4;

	/**
	 * Constructor
	 */
	public ActivationTaskletData(ActivationTaskletTargetData attd[], int command)
	{
		Trace.trace(TRACE_MASKT, "-> ActivationTaskletData constructor");
		_attd = attd;
		_command = command;
		Trace.trace(TRACE_MASKF, "  ActivationTaskletTargetData = "+_attd);
		Trace.trace(TRACE_MASKT, "<- ActivationTaskletData constructor");
	}

	/**
	 * Get the command
	 *
	 * @return int command - int command
	 */
	public int getCommand()
	{
		return _command;
	}


	/**
	 * set the command.
	 *
	 * @param c - the command (an "XACT_" constant)
	 */
	public void setCommand(int c)
	{
		_command = c;
	}

	/**
	 * Get the ActivationTaskletTargetData
	 *
	 * @return ActivationTaskletTargetData
	 */
	public ActivationTaskletTargetData[] getActivationTaskletTargetData()
	{
		Trace.trace(TRACE_MASKT, "<> getActivationTaskletTargetData() = "+_attd);
		return _attd;
	}


	/**
	 * Set the showDetailsFor object.
	 * By setting this object, a command to show details is implied.
	 *
	 * @param attd the target to show details for
	 */
	public void setShowDetailsFor(ActivationTaskletTargetData attd)
	{
		// Replaces whatever command was set before. getShowDetailsFor is read only when the
		// command is DETAILS.
		_showDetailsData = attd ;
		setCommand(ActivationTaskletData.XACT_DETAILS);
	}

	/**
	 * Get the showDetailsFor object.
	 *
	 * @return ActivationTaskletTargetData - the target to show details for
	 */
	public ActivationTaskletTargetData getShowDetailsFor()
	{
		return _showDetailsData;
	}

}
