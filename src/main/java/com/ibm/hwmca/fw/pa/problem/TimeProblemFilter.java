package com.ibm.hwmca.fw.pa.problem;

import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps only problems whose timestamp lies inside the last _filterTime milliseconds before the
 * call. referenceProblem is stored but filter() does not read it.
 */
public class TimeProblemFilter 
		implements ProblemFilter
{

	// Instance variables
	/** Amount of time window for the history filter (in millis). */
	private long _filterTime = 30000;
	
	private Problem referenceProblem;
	
	private static final String TRACE_MASKT = "XPATMPFT";
	private static final String TRACE_MASKF = "XPATMPFF";
	private static final String TRACE_MASKD = "XPATMPFD";
	
	/**
	 * Default TimeProblemFilter.  The default time window is 30 seconds.
	 */
	public TimeProblemFilter()
	{
		super();
		
		Trace.trace(TRACE_MASKD, "TimeProblemFilter ctor");
	}
	
	/**
	 * TimeProblemFilter with a custom specified time window.  Any problems which
	 *  occur before this time are ignored.
	 * @param time The number of milliseconds to use to filter the problems.
	 */
	public TimeProblemFilter(long time)
	{
		super();
		
		Trace.trace(TRACE_MASKD, "TimeProblemFilter ctor("+time+")");
		// A time of zero or less leaves no window, so filter() then adds nothing.
		_filterTime = time;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.pa.problem.ProblemFilter#filter(List, List)
	 */
	public void filter(List theReturnList, List theProblems)
	{
		// If there is no return list, create an empty one
		if(theReturnList == null)
		{
			theReturnList = new ArrayList();
		}
		
		// If there are no problems, return...
		if(theProblems == null)
		{
			return;
		}
		
		// Iterator over the list. 
		for(Iterator inList = theProblems.iterator(); inList.hasNext(); )
		{
			// This element in the current list.
			Problem element = (Problem)inList.next();
			
			// Get the timestamp of the problem and the current time.
			long currentTime = System.currentTimeMillis();
			// The clock is read again for each element, so the window moves slightly forward while
			// a long list is walked.
			long problemTime = element.getProblemTimeStamp();
			
			// If the problem occurred before the request time and after the
			// time window period then add the problem to the return list.
			if(problemTime < currentTime && 
					problemTime > (currentTime-_filterTime))
			{
				Trace.trace(TRACE_MASKD, "add the element");
				// Both bounds are exclusive. With _filterTime 30000 and now at 100000, timestamps
				// 70001 to 99999 are kept, while 70000, 100000 and any later time are dropped.
				theReturnList.add(element);
			}
			
		}
		
		Trace.trace(TRACE_MASKD, "returning "+theReturnList.size()+" elements");
	}

	/* (non-Javadoc)
	 * @see com.ibm.hwmca.fw.pa.problem.ProblemFilter#setProblem(
	 * 	com.ibm.hwmca.fw.pa.problem.Problem)
	 */
	public void setProblem(Problem theProblem)
	{
		referenceProblem = theProblem;
	}
	
	public Problem getProblem()
	{
		return referenceProblem;
	}
}
