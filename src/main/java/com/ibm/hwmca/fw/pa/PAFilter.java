package com.ibm.hwmca.fw.pa;

import java.util.List;

/**
 * Filter is an interface that provides a means to filter a list of
 * Problems.  The filter method does not return a value.
 */

public interface PAFilter{
/**
 *  <code>filter</code> filters <code>problemsIn</code> and returns
 *  the filtered list in <code>problemsOut</code>.
 */
    void filter(List problemsIn, List problemsOut);
}
