/*
 * Runs a multi-page web interview as a chain of page handlers kept in the HTTP session, with one
 * shared interview bean that holds the answers. Each POST finds the posted page in the handler
 * chain and lets that handler copy form input into the bean. It then moves forward or back and
 * forwards to the resulting page's JSP, under a path built from the bean's VRM and NLV values. A
 * missing session or bean, or any GET other than the instructions request, throws a private
 * exception. service catches it and starts a fresh interview at the server model page.
 */
package com.ibm.as400.ic.cpi;

import com.ibm.as400.ezsetup.interview.ezml.EZMLLogInterface;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class CPIInterviewStateMachineServlet extends HttpServlet implements EZMLLogInterface
{
	/**
	 * Every forward target is "/" + VRM + "/" + NLV + this path + a JSP name, e.g.
	 * "/v1r2m0/en_US/info/iphac/CPIservermodel.jsp".
	 */
	private static String PARTIALPATH = "/info/iphac/";
		

	public void init ()
	{
	    
	}
	
	public void doGet (HttpServletRequest request,
					   HttpServletResponse response)
		throws ServletException, IOException
	{
			
	    final String ACTION = "ACTION=";
		// getSession(false) never creates a session here; a new one is made only in service's
		// recovery path after the exception below.
		HttpSession session = request.getSession(false);
		
		if (session == null) throw new CPIInterviewStateMachineServletNoSessionException();
				
		CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute("com_ibm_as400_ezsetup_interview_bean");
		
		if (null == bean) throw new CPIInterviewStateMachineServletNoSessionException();
	
	    String strRequest = request.getRequestURI();
		String strFullRequest = strRequest + "?"+request.getQueryString();
		
		System.out.println( "strRequest: " + strRequest);
		System.out.println( "strFullRequest: " + strFullRequest);
		
        // The URI and query are joined with "?", so a request with no query string ends in "?null"
        // and never matches. Only a URI ending in CPIInterviewStateMachineServlet with query
        // ACTION=VIEWINSTR, in any letter case, reaches the instructions page.
        if (strFullRequest.toLowerCase().endsWith( ("CPIInterviewStateMachineServlet" + "?" + ACTION+ "VIEWINSTR").toLowerCase()))
        {
            getServletContext().
    			getRequestDispatcher("/" + bean.getVRM() + "/" + bean.getNLV() + PARTIALPATH + "CPIplanninginstructions.jsp").forward(request, response);
        }	
        // Any other GET starts the interview over.
        else {session.removeAttribute("com_ibm_as400_ezsetup_interview_bean"); throw new CPIInterviewStateMachineServletNoSessionException(); }
	}

	/**
	 * Reads EZPAGE (the JSP the form came from) and EZACTION (the button pressed), applies the
	 * action to the page chain, saves the result in the session and forwards to the JSP of the
	 * page that is now current.
	 */
	public void doPost (HttpServletRequest request,
						HttpServletResponse response)
		throws ServletException, IOException
	{
		HttpSession session = request.getSession(false);
		
		if (session == null) throw new CPIInterviewStateMachineServletNoSessionException();
		
		CPIInterviewBean bean = (CPIInterviewBean)session.getAttribute("com_ibm_as400_ezsetup_interview_bean");

		if (null == bean) throw new CPIInterviewStateMachineServletNoSessionException();
		
		CPIInterviewStateMachinePageHandler currentPage =
			(CPIInterviewStateMachinePageHandler)session.getAttribute("com.ibm.as400.ic.cpi.interview.currentPage");
		
		String pageName = request.getParameter("EZPAGE");
		String Action = request.getParameter("EZACTION");
		String nlv = bean.getNLV();
		String vrm = bean.getVRM();
		
		addToServiceLog("EZPAGE="+pageName);
		CPIInterviewStateMachinePageHandler pagecheck;
		
		// make sure this page is in the current history (back,next,new can mess it up)
		for (pagecheck = currentPage; null != pagecheck; pagecheck = pagecheck.getPreviousPage())
		{
			addToServiceLog(pagecheck.getPageFilename());
			// The walk goes from the current page back toward the first one. If the posted page is
			// an earlier one, for example after the browser's back button, the chain is cut back
			// to it. If the page is not in the chain, pagecheck ends as null.
			if (pagecheck.getPageFilename().equals(pageName)) break;
		}
		
		// if it is, configure to work from there, otherwise treat the action as unknown
		if (null != pagecheck) currentPage = pagecheck;
		else Action = "NONE";
		// A missing EZACTION becomes NONE, so the equalsIgnoreCase calls below always have a
		// string to work on.
		if (null == Action) Action = "NONE";
		
		// NEW builds a throwaway server model handler with no previous page and takes its next
		// page. The restart point therefore depends on the server model already stored in the
		// bean, and the bean's other answers are kept.
		if (Action.equalsIgnoreCase("NEW"))
		{
			addToServiceLog("--new--");
			CPIInterviewStateMachinePageHandler firstpage = new CPIServerModelPageHandler(null, bean);
			currentPage = firstpage.getNextPage();
		}
		else
		if (Action.equalsIgnoreCase("NEXT") && null != currentPage)
		{
			addToServiceLog("--next--");
			// UpdateBean must run before getNextPage, because several handlers choose the next
			// page from the values just saved, such as the server model or the LPAR answer.
			currentPage.UpdateBean(request);
			currentPage = currentPage.getNextPage();
		}
		else
		if (Action.equalsIgnoreCase("BACK") && null != currentPage)
		{
			addToServiceLog("--back--");
			// BACK on the first page keeps it current, and the form values posted with BACK are
			// not saved to the bean.
			if (null != currentPage.getPreviousPage()) currentPage = currentPage.getPreviousPage();
		}
		
		else
		if (Action.equalsIgnoreCase("RESUMMARIZE"))
		{
			// refresh same page
			currentPage.UpdateBean(request);
		}
		
		else
		
		if (Action.equalsIgnoreCase("VIEWINSTR"))
		{
			// The instructions page is forwarded at once, and the method returns before the
			// session is written, so the current page stays as it was.
			addToServiceLog("Opening custom checklist");
			
			getServletContext().
			getRequestDispatcher("/" + bean.getVRM() + "/" +
										 bean.getNLV() + PARTIALPATH + "CPIplanninginstructions.jsp").forward(request, response);
			// the response has been forwarded already
			return;
		}
		else addToServiceLog("unexpected value for EZACTION: " + Action);
		
		// UpdateResponse runs before the forward so a handler can still add headers such as the
		// results page's cookie.
		currentPage.UpdateResponse(response);
		
	    // save pages to session
		session.setAttribute("com.ibm.as400.ic.cpi.interview.currentPage", currentPage);
		// Both attributes are written back so the next POST sees the moved chain and the updated
		// bean.
		session.setAttribute("com_ibm_as400_ezsetup_interview_bean", bean);
				
		addToServiceLog("CurrentPage = " + currentPage.getPageFilename());
		getServletContext().
			getRequestDispatcher("/" + vrm + "/" + nlv + PARTIALPATH + 
				currentPage.getPageFilename()).forward(request, response);
	}
	  
	/**
	 * Turns the no-session exception from doGet or doPost into a restart: a new bean, a server
	 * model handler with no previous page, both stored in the session, then a forward to
	 * CPIservermodel.jsp. Any other exception passes through unchanged.
	 */
	public void service(ServletRequest request, ServletResponse response) throws ServletException, java.io.IOException
	    {
	    	try
	    	{
	        	super.service(request, response);
	    	}
	    	catch (CPIInterviewStateMachineServletNoSessionException ex)
	    	{
	    		HttpServletRequest req = (HttpServletRequest)request;
	        	// getSession(true) reuses a session that already exists, so a GET that only
	        	// removed the bean restarts in the same session.
	        	HttpSession session = req.getSession(true);
	        	CPIInterviewBean bean = new CPIInterviewBean(this);
				
	        	String firstpage = "CPIservermodel.jsp";
	        	CPIInterviewStateMachinePageHandler page = new CPIServerModelPageHandler(null,bean);

				// store the nlv the beginning of the page in the argument to the URL
	        	bean.setNLV(getNLVFromReq(req));
				// getNLVFromReq itself reads RELEASE through getVRMFromReq, so the NLV check and
				// the stored VRM use the same directory.
				bean.setVRM(getVRMFromReq(req));
				// the results page stores the bean, locale included, in a cookie
				bean.setCurrentLocale(req.getLocale());
	        	
	        	session.setAttribute("com.ibm.as400.ic.cpi.interview.currentPage", page);
   				session.setAttribute("com_ibm_as400_ezsetup_interview_bean", bean);
	        	ServletContext servletContext = getServletContext();
	            req.getRequestURI();
	            
	            try
				{
					// An IOException from setInterviewPath is only printed, and the restart goes
					// on to the first page anyway.
					bean.setInterviewPath(req.getRequestURL(), servletContext.getRealPath("/"));
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
	            
	            servletContext.
	            	getRequestDispatcher("/"+ bean.getVRM() + "/" + bean.getNLV() + PARTIALPATH + 
	            				firstpage).forward(req, response);
			}
	    	
	    }
	
	private Cookie getEZCookie(HttpServletRequest request)
	{
		Cookie[] cookies = request.getCookies();
		Cookie cookie = null;

		if (null == cookies) return null;
		
		int length = cookies.length;
		
		for (int i=0;i<length;i++)    
		{
			if (cookies[i].getName().equalsIgnoreCase("com_ibm_as400_ezsetup_interview_bean"))
			{
				addToServiceLog("found cookie on restart");
			    i = length;
			}
			cookie = null;
		} 
		return cookie;	 
	}
	
	/**
	 * Keeps the NLV parameter only if it is a single path segment and CPIservermodel.jsp exists
	 * under the VRM directory for it. Otherwise it uses en_US; for example NLV=fr_FR with no such
	 * file gives en_US. A null from getRealPath counts as not found.
	 */
	private String getNLVFromReq(ServletRequest request)
	  {

	    String strNLV = request.getParameter("NLV");
	    System.out.println( "NLV from request: " + strNLV);
	    
	    // make sure the NLV found is a directory where we can get
	    // the CPIservermodel.jsp from
	    boolean bFound = false;
	    if (isPathSegment(strNLV))
	    {
	      String strPath = getServletContext().getRealPath(File.separator + getVRMFromReq(request) + File.separator + strNLV + File.separator + "/info/iphac/CPIservermodel.jsp");
	      bFound = (strPath != null) && new File(strPath).exists();
	    }
	    if (!bFound)
	    {
	      addToServiceLog("unrecognized NLV");
	      strNLV = "en_US";
	    }
	    
	    return strNLV;
	  }
	
	private String getVRMFromReq(ServletRequest request)
	{
	    String strVRM = request.getParameter("RELEASE");
		System.out.println( "VRM from request: " + strVRM);
		// A RELEASE that is missing or not a single segment becomes v1r2m0; unlike the NLV, the
		// VRM is not checked against files on disk.
		if (!isPathSegment(strVRM)) strVRM = "v1r2m0";
		
		return strVRM;
	}

	/**
	 * Refuses null, any value containing a forward or back slash, and the exact values "." and
	 * "..". For example "../x" and "a/b" are refused, while "en_US" passes.
	 */
	private static boolean isPathSegment(String strSegment)
	{
		return strSegment != null
			&& strSegment.indexOf('/') < 0
			&& strSegment.indexOf('\\') < 0
			&& !strSegment.equals(".")
			&& !strSegment.equals("..");
	}

	/**
	 * log message into service log file
	 */
	public void addToServiceLog(int iComponent, int iCategory, String strMessage)
	{

		// The two numbers go to the servlet log as separate entries, each after its label, before
		// the message itself.
		log("Category=");
		log(Integer.toString(iCategory));
		log("Component=");
		log(Integer.toString(iComponent));

		log(strMessage);
	}
	public void addToServiceLog(String strMessage)
	{
		// The one-argument form writes to both the servlet log and standard output.
		log(strMessage);
		System.out.println(strMessage);
	}
	
	}
