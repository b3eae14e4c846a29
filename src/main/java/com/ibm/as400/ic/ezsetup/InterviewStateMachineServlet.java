package com.ibm.as400.ic.ezsetup;

import com.ibm.as400.ezsetup.interview.ezml.EZMLLogInterface;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The <code>InterviewStateMachineServlet</code> class handles all
 * requests from the downlevel browser.
 *
 */

public class InterviewStateMachineServlet extends HttpServlet implements EZMLLogInterface {

  //////////////////// FIELDS /////////////////////////////////////////////////

  /**
   Partial path to the pages.
   **/

  private static String PARTIALPATH = "/info/rzamg/";

  ////////////////////// METHODS /////////////////////////////////////////////

  /**
   The Servlet initialization method.
   **/

  public void init( ) {}


  /**
   The <code>doGet</code> is called by the messaging service (tomcat). The <code>doPost</code> is called
   by <code>service.</code>
   
   @param req The request object.
   @param resp The response object.
   @exception ServletException Thrown if problems calling the <code>service</code> method. May be a user generated exception
                               for invalid users.
   @exception IOException rethrown
  **/
  public void doGet( HttpServletRequest req, HttpServletResponse resp )
    throws ServletException, IOException {
  
    //
    //Get the session using the key saved in the cookie
    //
    HttpSession session = req.getSession(false);
    // A missing session is thrown to service(), which starts a new interview at the welcome page
    // instead of failing the request.
    if(session == null) {
      throw new InterviewStateMachineServletNoSessionException();
    }
    InterviewBean bean = (InterviewBean) session.getAttribute("com_ibm_as400_ezsetup_bean");
    // A session without the interview bean is treated the same way as no session.
    if(null==bean) {
      throw new InterviewStateMachineServletNoSessionException();
    }
    
    String ezpage = req.getRequestURI();
    // The suffix match ignores case, so both "x.EZSetup" and "x.ezsetup" download the setup file.
    if(ezpage.toLowerCase().endsWith(".EZSetup".toLowerCase())) {

      //
      // download the setup
      //
      OutputStream os = resp.getOutputStream();
      String userAgent = req.getHeader("user-agent");
      addToServiceLog(userAgent);
      // Only agents with "MSIE" after the first character get the special type and an inline
      // filename.
      if(null != userAgent && 0 < userAgent.indexOf("MSIE")) {
        String tmp = new String(ezpage);
        int nLastSlash = tmp.lastIndexOf('/');
        // The file name is the last URI segment, e.g. "/a/b/site.EZSetup" gives "site.EZSetup".
        String basefile = tmp.substring(nLastSlash+1);
        resp.setContentType("application/dontpeek-octet-stream");
        StringBuffer sbField = new StringBuffer("inline;");
        sbField.append("filename=");
        sbField.append(basefile);
        resp.setHeader("Content-Disposition",sbField.toString());
      } else {
        resp.setContentType("application/octet-stream");
      }
      // With two setup files, file 2 (the PC on the LAN) is served for a URI with "_LAN".
      // Otherwise file 1 (the console) is served.
      if(2 == bean.getSetupFileCount() && -1 != ezpage.indexOf(InterviewBean.LANFILE)) {
        bean.getSetupFile(os, 2);
      } else {
        bean.getSetupFile(os, 1);
      }
      os.flush();
    } else if(ezpage.toLowerCase().endsWith("interviewstatemachineservlet")) {
      // A GET to the servlet itself runs the same page flip as a POST.
      doPost(req, resp);
    } else {
      // Other URIs are only logged, and the response is left empty.
      addToServiceLog("unhandled doGet");
      addToServiceLog(ezpage);
    }
  }

  /**
   The <code>doPost</code> is called
   by <code>service.</code>
   
   @param req The request object.
   @param resp The response object.
   @exception ServletException Thrown if problems calling the <code>service</code> method. May be a user generated exception
                               for invalid users.
   @exception IOException rethrown
  **/
  public void doPost( HttpServletRequest req, HttpServletResponse resp )
    throws ServletException, IOException {
    InterviewStateMachinePageHandler pH;
    //
    //Get the session using the key saved in the cookie
    //
    HttpSession session = req.getSession(false);
    if(session == null) {
      throw new InterviewStateMachineServletNoSessionException();
    }
    InterviewBean bean = (InterviewBean) session.getAttribute("com_ibm_as400_ezsetup_bean");
    if(null==bean) {
      throw new InterviewStateMachineServletNoSessionException();
    }
    InterviewStateMachinePageHandler page = (InterviewStateMachinePageHandler)session.getAttribute("com.ibm.as400.ezsetup.interview.currentPage");
    String ezpage = req.getParameter("EZPAGE");
    String ezaction = req.getParameter("EZACTION");
    
    String NLV = bean.getNLV();
    System.out.println("Current NLV: " + NLV);
    
    String VRM = bean.getVRM();
    // VRM becomes a segment of the forward path, so any value that is not exactly one segment is
    // replaced with "v5r3".
    if(!isPathSegment(VRM)) {
      VRM = "v5r3";
    }
    System.out.println("Current VRM: " + VRM);
    
    addToServiceLog("EZPAGE="+ezpage);
    //
    // Walk back through the page history to the page the request came from
    //
    pH = page;
    // A null or unknown EZPAGE walks off the start of the history and ends with pH null.
    while(null != pH && !pH.getPageFilename().equals(ezpage) ) {
      pH = pH.getPreviousPage();
    }
    if(null != pH) { // else an error in communications
      page = pH;
    } else {
      // With no matching page the action falls through to the final branch, and the current page
      // is shown again unchanged.
      ezaction = "NONE";
    }
    
    if(null == ezaction) {
      ezaction = "NONE";
    }
    if(ezaction.equalsIgnoreCase("NEW")) {
      addToServiceLog("--new--");
      // user picks start and issued a get with no parameters
      page = new WelcomePageHandler(null, bean);
      page = page.getNextPage();
    } else if(ezaction.equalsIgnoreCase("NEXT") && null != page ) {
      addToServiceLog("--next--");
      // The bean must be updated before getNextPage, because several handlers choose the next page
      // from the bean.
      page.UpdateBean(req); // update the bean based on current page.
      page = page.getNextPage();
    } else if(ezaction.equalsIgnoreCase("BACK") && null != page ) {
      addToServiceLog("--back--");
      // BACK discards whatever was entered on the current page.
      if(null != page.getPreviousPage()) page = page.getPreviousPage();
    } else if(ezaction.equalsIgnoreCase("RESUMMARIZE")) {
      // user is on summary screen. The radio buttons may have been updated
      // Allow them to update the bean for this summary screen
      addToServiceLog("--resummarize--");
      // RESUMMARIZE applies the edits but stays on the same page.
      page.UpdateBean(req);
    } else {
      addToServiceLog("unexpected value for EZACTION: "+ezaction);
    }
    page.UpdateResponse(resp);
    // The stored page is where the next request's history walk starts.
    session.setAttribute("com.ibm.as400.ezsetup.interview.currentPage", page);
    session.setAttribute("com_ibm_as400_ezsetup_bean", bean);
    // For example, "v5r3", "ic2924" and "server.jsp" give "/v5r3/ic2924/info/rzamg/server.jsp".
    String fullpath = "/"+VRM+"/"+NLV+PARTIALPATH+page.getPageFilename();
    getServletContext().getRequestDispatcher(fullpath).forward(req, resp);
  }


  /**
   The <code>service</code> method is called by the Java Web application 
   manager that is used to manage our page-flip process. 
   
   The method gets the page flip parameter from the last page that the
   user was on and forwards control to the next page.
   
   
   @param req The request object.
   @param resp The response object.
   @exception ServletException Thrown by browser
   @exception IOException Thrown by browser
  **/
  public void service(ServletRequest req, ServletResponse resp) 
    throws ServletException, IOException {
    try {
      // Only the no-session exception is caught here. Every other exception propagates.
      super.service(req, resp);
    } catch (InterviewStateMachineServletNoSessionException e) {
      HttpServletRequest hreq = (HttpServletRequest)req;
      // This creates the session that doGet and doPost require.
      HttpSession session = hreq.getSession(true);
      addToServiceLog("creating default bean");
      InterviewBean bean = new InterviewBean(this);
      InterviewStateMachinePageHandler page = null;
    
      String jspPage = "welcome.jsp"; //welcome.jsp
    
      // The welcome page has no previous page, so the history walk ends there.
      InterviewStateMachinePageHandler welcome = new WelcomePageHandler(page, bean);
      // NLV is always "ic2924". VRM comes from the RELEASE parameter.
      bean.setNLV(getNLVFromReq(hreq));
      bean.setVRM(getVRMFromReq(hreq));
      session.setAttribute("com.ibm.as400.ezsetup.interview.currentPage", welcome);
      session.setAttribute("com_ibm_as400_ezsetup_bean", bean);
    
      ServletContext context = getServletContext(); 
      String uri = hreq.getRequestURI();
      try {
        // A failure here is only printed, and the welcome page is still forwarded.
        bean.setInterviewPath(hreq.getRequestURL(), context.getRealPath("/"));
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
      String fullpath = "/"+bean.getVRM()+"/"+bean.getNLV()+PARTIALPATH+jspPage;
      // A new session always starts at welcome.jsp, whatever URI was requested.
      context.getRequestDispatcher(fullpath).forward(hreq, resp);
    }
  }
  /*
   Get the cookie if it exists.
   */
  private Cookie getEZCookie(HttpServletRequest req) {
    Cookie[] cookies  = req.getCookies();
    Cookie co = null;
    // A request with no cookies returns null.
    if( cookies == null ) {
      return co;
    }
    int len = cookies.length;
    for(int i = 0; i<len; ++i) {
      co = cookies[i];
      if(co.getName().equalsIgnoreCase("com_ibm_as400_ezsetup_bean")) {
        i = len;
        addToServiceLog("found cookie on restart");
      }
      co = null;
    }
    return co;
  }
  
  /**
   * The request is ignored, and the same value is always returned.
   */
  private String getNLVFromReq(ServletRequest req) {
    return "ic2924";
  }
  
  private String getVRMFromReq(ServletRequest req) {
    String Temp =  req.getParameter("RELEASE");
    System.out.println("VRM from request: "+Temp);
    // A missing RELEASE, or one that is not exactly one segment, falls back to "v5r3".
    if(null == Temp || !isPathSegment(Temp)) {
      Temp = "v5r3";
    }
    return Temp;
  }

  /*
   Check that a value forms exactly one segment of a context-relative path.
   */
  private static boolean isPathSegment(String s) {
    // Empty, "." and ".." would collapse the path or climb out of the page directory.
    if(null == s || 0 == s.length() || s.equals(".") || s.equals("..")) {
      return false;
    }
    for(int i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      // Separators, query, fragment and parameter markers, percent escapes and control characters
      // could add segments or change how the path is parsed.
      if(c == '/' || c == '\\' || c == '?' || c == '#' || c == ';' || c == '%' || c < 0x20) {
        return false;
      }
    }
    return true;
  }

////////////////////// LOGGING METHODS /////////////////////////////////////////////

  public void addToServiceLog(int Component, int category, String message) {
     // convert ints to strings
    addToServiceLog("Category=");
    // Each value goes out as a separate log line: the category first, then the component.
    addToServiceLog(Integer.toString(category));
    addToServiceLog("Component=");
    addToServiceLog(Integer.toString(Component));
    addToServiceLog(message);
  }

  public void addToServiceLog(String message) {
    // Each message is written both to the servlet log and to standard output.
    log(message);
    System.out.println(message);
  }


}
