/*
 * Signals a missing session or interview bean; the servlet's service method catches it and starts
 * a new interview.
 */
package com.ibm.as400.ic.ezsetup;

import javax.servlet.ServletException;

class InterviewStateMachineServletNoSessionException extends ServletException {}
