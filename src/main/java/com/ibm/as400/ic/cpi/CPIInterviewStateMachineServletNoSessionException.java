/*
 * Thrown when there is no session or bean; the servlet's service method catches it and restarts
 * the interview.
 */
package com.ibm.as400.ic.cpi;

import javax.servlet.ServletException;

class CPIInterviewStateMachineServletNoSessionException
	extends ServletException
{
}
