/*
 * Builds one read-only text block from the comments attached to a serviceable event. The
 * constructor looks up the event by its key and keeps its list of CeComment objects. prepare joins
 * that list into commentText, and getComments returns it to the panel. Until prepare has run,
 * getComments returns null.
 */
package com.ibm.hsc.auiml.databeans.sfp;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.websm.sfp.SelectServiceableEvent;
import com.ibm.hwmca.p.pa.problem.PIProblem;
import com.ibm.hwmca.xfw.pa.util.CeComment;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * databean for viewing comments for a Serviceable Event
 */
public class SFPServiceableEventViewCommentsBean extends SFPBean
{
	/**
	 * Formatted text built by prepare. It is also replaced by anything passed to setComments.
	 */
	private String commentText;
	/**
	 * Fetched once in the constructor. It may be null, and prepare treats null the same as an
	 * empty list.
	 */
	private List comments;	// list of CeComment objects


	private static final String TRACE_MASKD = "JSEVENTD";
	private static final String TRACE_MASKF = "JSEVENTF";
	private static final String TRACE_MASKT = "JSEVENTT";
	private String problemKey = null;
	public static final String RESOURCE_NAME = "com.ibm.hsc.auiml.databeans.sfp.SFPServiceableEventViewCommentsAuiml";
	public static final String PANEL_NAME = "SFPServiceableEventViewComments";

	public SFPServiceableEventViewCommentsBean(String problemKey, boolean setAccess, boolean ivtAccess) throws SFPException
	{
		super(setAccess, ivtAccess);
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewCommentsBean.c-tor() problem key is " + problemKey);
		this.problemKey = problemKey;
		PIProblem problem;
		problem = SelectServiceableEvent.getProblem(problemKey);
		// prepare reads this field later rather than going back to the problem.
		comments = problem.getCeComments();
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventViewCommentsBean.c-tor()");
	}

	public String getProblemKey()
	{
		return problemKey;
	}

	public String getComments()
	{
		return commentText;
	}
	public void setComments(String ceComment)
		throws IllegalUserDataException
	{
		this.commentText = ceComment;
	}

	public void load()
	{
	}

	public Capabilities getCapabilities()
	{
		return null;
	}

	public void verifyChanges()
		throws IllegalUserDataException
	{
	}

	public void save()
	{
	}

	public void prepare()
	{
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewCommentsBean.prepare()");

		// A null list counts as zero comments, so the result is an empty string.
		int numComments = comments == null ? 0 : comments.size();
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "->SFPServiceableEventViewCommentsBean.prepare() adding "
			    + numComments + " comments.");
		StringBuffer commentBuffer = new StringBuffer();
		DateFormat df = DateFormat.getDateTimeInstance();
		for (int i = 0; i < numComments; ++i)
		{
			CeComment nextComment = (CeComment)comments.get(i);
			if (nextComment != null)
			{
				// The test uses the index, not whether anything was already written. So entry 1
				// gets a separator in front of it even when entry 0 was null and skipped.
				if (i > 0)
					commentBuffer.append("\n------------------------------------------------------\n");
				commentBuffer.append(nextComment.getCeName());
				long timeStamp = nextComment.getCeCommentTimeStamp();
				// A timestamp of zero or less is left out. An entry then reads "name\ntext"
				// instead of "name (date time)\ntext".
				if (timeStamp > 0)
				{
					commentBuffer.append(" (");
					commentBuffer.append(df.format(new Date(timeStamp)));
					commentBuffer.append(')');
				}
				commentBuffer.append('\n');
				commentBuffer.append(nextComment.getCeComment());
			}
		}
		setComments(commentBuffer.toString());
		setTitle();
		if (Trace.LEVEL >= 1)
			Trace.trace(TRACE_MASKT, "<-SFPServiceableEventViewCommentsBean.prepare()");
	}

	public String getPanelName()
	{
		return PANEL_NAME;
	}
}
