/*
 * Emulated JSP page context that keeps page-scope attributes in its own map and delegates request,
 * session and application scopes to the servlet API objects it is given. initialize must run
 * first: it binds the servlet, request and response, creates or re-initializes the outer
 * JspWriterEmul, and stores the implicit objects as page attributes. pushBody and popBody move the
 * current writer up and down a stack of BodyContentEmul objects that are created lazily and
 * reused. release drops the request objects, flushes and recycles the outer writer, and keeps that
 * writer and the body stack for the next initialize.
 */
package com.ibm.hwmca.fw.servlet.jspemul;

import com.ibm.hwmca.fw.util.Trace;

import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

/** 
 * JSP PageContext object.
 */

class PageContextEmul extends PageContext {
   
   /**
    * The T mask traces errors and rejected calls; the D mask traces lifecycle and body-stack
    * detail.
    */
   private static final String TRACE_MASKT = "XJSPPCXT";
   private static final String TRACE_MASKD = "XJSPPCXD";
   
   private HttpServlet servlet;
   private HttpServletRequest request;
   private HttpServletResponse response;
   private String errorPageURL;
   private boolean needsSession;
   private int bufferSize;
   private boolean autoFlush;

   /**
    * Page-scope storage; it never holds a null value because setAttribute removes the key instead,
    * so containsKey and a non-null get agree.
    */
   private HashMap pageScopeAttributes = new HashMap();
   
   private JspWriterEmul baseOut;  // Outermost JspWriter
   private JspWriter out;          // Current JspWriter
   
   /**
    * Created on the first pushBody with ten slots and grown by ten; its BodyContentEmul objects
    * survive release, so later pages on this instance reuse them.
    */
   private BodyContentEmul[] bodyContentStack;
   /**
    * Number of bodies in use; slot stackSize-1 is the top, and zero means out is baseOut.
    */
   private int stackSize;
   
   /** Initialize an emulated PageContext object. */
   public void initialize(Servlet servlet, ServletRequest request, ServletResponse response,
         String errorPageURL, boolean needsSession, int bufferSize, boolean autoFlush) 
               throws IOException, IllegalStateException, IllegalArgumentException {
      
      Trace.trace(TRACE_MASKD, "Initializing PageContextEmul "+System.identityHashCode(this));
      
      // The casts mean a non-HTTP servlet, request or response fails here with ClassCastException.
      this.servlet = (HttpServlet) servlet;
      this.request = (HttpServletRequest) request;
      this.response = (HttpServletResponse) response;
      this.errorPageURL = errorPageURL;
      this.needsSession = needsSession;
      this.bufferSize = bufferSize;
      this.autoFlush = autoFlush;
      
      // make sure session is available if needed.
      if (needsSession) {
         // Checked before the writer is set up, so a page that cannot get a session leaves the
         // writer untouched.
         if (getSession()==null) {
            throw new IllegalStateException("Page needs a session and none is available");
         }
      }
      
      // create outer jspwriter
      if (baseOut==null) {
         // The outer writer is built once per instance and later calls rebind it to the new
         // response, so a pooled PageContextEmul reuses one writer.
         baseOut = new JspWriterEmul(response, bufferSize, autoFlush);
      }
      else {
         baseOut.init(response, bufferSize, autoFlush);
      }
      out = baseOut;
      // signal empty bodycontent stack
      stackSize = 0;
      
      // set required instances
      setAttribute(PageContext.OUT, out);
      // The implicit objects are stored as ordinary page attributes, so getAttribute and
      // findAttribute return them; this must follow the field assignments above because
      // getServletConfig and getServletContext read servlet.
      setAttribute(PageContext.REQUEST, request);
      setAttribute(PageContext.RESPONSE, response);
      // With needsSession false this returns null when no session exists, and the SESSION
      // attribute is then left unset.
      HttpSession currSession = this.request.getSession(needsSession);
      if (currSession != null) {
         setAttribute(PageContext.SESSION, currSession);
      }
      setAttribute(PageContext.PAGE, servlet);
      setAttribute(PageContext.CONFIG, getServletConfig());
      setAttribute(PageContext.PAGECONTEXT, this);
      setAttribute(PageContext.APPLICATION, getServletContext());
   }

   public void release() {
      
      Trace.trace(TRACE_MASKD, "Releasing PageContextEmul "+System.identityHashCode(this));
      
      // remove references to objects
      servlet = null;
      request = null;
      response = null;
      errorPageURL = null;
      // Clearing the map drops the implicit objects set by initialize as well as any page
      // attributes.
      pageScopeAttributes.clear();
      
      // attempt to flush any remaining buffered data
      try {
         // baseOut is never set to null, so release needs a prior initialize and the writer stays
         // for the next one.
         baseOut.flushOutputBuffer();
      }
      catch (IOException ioe) {
         // ignore and continue releasing
         Trace.trace(TRACE_MASKT, "Ignoring unexpected I/O error flushing page content on release()");
         Trace.trace(TRACE_MASKT, ioe);
      }
      // rewind
      stackSize = 0;
      // signal pool recycle
      baseOut.recycle();
   }
   
   public HttpSession getSession() {
      // The servlet API's no-argument getSession returns the current session or creates one, so
      // the attribute methods that call this can start a session; it needs request set by
      // initialize.
      return request.getSession();
   }

   public Object getPage() {
      return servlet;
   }
   
   public ServletRequest getRequest() {
      return request;
   }
   
   public ServletResponse getResponse() {
      return response;
   }
   
   public Exception getException() {
      // The emulator has no error page, so there is never an exception.
      return null;
   }
   
   public ServletConfig getServletConfig() {
      return servlet.getServletConfig();
   }
   
   public ServletContext getServletContext() {
      return servlet.getServletContext();
   }
   
   /**
    * forward and both include overloads trace the call and always throw
    * UnsupportedOperationException, so generated pages must not rely on them.
    */
   public void forward(String relativeUrlPath)
         throws ServletException, IOException {
      // unsupported operation
      Trace.trace(TRACE_MASKT, "Rejecting call to unsupported PageContext.forward(String) method");
      throw new UnsupportedOperationException("PageContext.forward() is not supported in the JSP emulator");
   }
   
   public void include(String relativeUrlPath)
         throws ServletException, IOException {
      // unsupported operation
      Trace.trace(TRACE_MASKT, "Rejecting call to unsupported PageContext.include(String) method");
      throw new UnsupportedOperationException("PageContext.include() is not supported in the JSP emulator");
   }
   
   public void include(String relativeUrlPath, boolean flush) 
         throws ServletException, IOException {
      // unsupported operation
      Trace.trace(TRACE_MASKT, "Rejecting call to unsupported PageContext.include(String, boolean) method");
      throw new UnsupportedOperationException("PageContext.include() is not supported in the JSP emulator");
   }
   
   public void handlePageException(Exception e) 
         throws ServletException, IOException {
      // The cast picks the Throwable overload; without it this call would resolve to itself and
      // recurse until the stack overflows.
      handlePageException((Throwable)e);
   }
   
   public void handlePageException(Throwable t) 
         throws ServletException, IOException {
      // IOException, ServletException and RuntimeException propagate unchanged; a JspException is
      // rewrapped around its root cause when it has one; anything else, including an Error, is
      // wrapped in a ServletException.
      if (t instanceof IOException) {
         throw (IOException)t;
      }
      if (t instanceof ServletException) {
         throw (ServletException)t;
      }
      if (t instanceof RuntimeException) {
         throw (RuntimeException)t;
      }
      if (t instanceof JspException) {
         Throwable cause = ((JspException)t).getRootCause();
         if (cause!=null) {
            throw new ServletException(t.getMessage(), cause);
         }
         else {
            throw new ServletException(t);
         }
      }
      throw new ServletException(t);
   }
   
   public BodyContent pushBody() {
      // Lazy set-up, so pages that never push a body never allocate the stack.
      if (bodyContentStack==null) {
         // first call to pushbody, initialize stack
         Trace.trace(TRACE_MASKD, "Creating BodyContent stack for "
               +"PageContextEmul "+System.identityHashCode(this));
         bodyContentStack = new BodyContentEmul[10];
         stackSize = 0;
      }
      else if (stackSize==bodyContentStack.length) {
         // grow the stack
         BodyContentEmul[] newStk = bodyContentStack;
         // Example: the eleventh push finds stackSize 10 equal to the length, allocates 20 slots
         // and copies the 10 existing bodies across.
         bodyContentStack = new BodyContentEmul[newStk.length+10];
         System.arraycopy(newStk, 0, bodyContentStack, 0, newStk.length);
         Trace.trace(TRACE_MASKD, "Extending BodyContent stack for "
               +"PageContextEmul "+System.identityHashCode(this)
               +". New size is "+bodyContentStack.length);
      }
   
      // use the next body in stack
      int tos = stackSize++;
      // tos is the index of the new top; a body is created only the first time that depth is
      // reached, and later pushes to the same depth clear and reuse that object.
      if (bodyContentStack[tos]==null) {
         Trace.trace(TRACE_MASKD, "Creating new BodyContent object for "
               +"PageContextEmul "+System.identityHashCode(this));
         bodyContentStack[tos] = new BodyContentEmul(out);
      }
      else {
         Trace.trace(TRACE_MASKD, "Reusing BodyContent object for "
               +"PageContextEmul "+System.identityHashCode(this));
         bodyContentStack[tos].clearBody();
      }
      // chain resource
      out = bodyContentStack[tos];
      // OUT is updated so page-scope lookups see the same writer that getOut returns.
      setAttribute(OUT, out);
      // return tos
      return (BodyContent) out;
   }
   
   public JspWriter popBody() {
      Trace.trace(TRACE_MASKD, "Popping BodyContent object for "
            +"PageContextEmul "+System.identityHashCode(this));
      // Popping with nothing pushed is a caller error and leaves the state unchanged.
      if (stackSize==0) {
         throw new IllegalStateException("PageContext.popBody() called when BodyContent stack is empty.");
      }
      stackSize--;
      // Example: with two bodies pushed, stackSize drops to 1 and out becomes slot 0; a further
      // pop drops it to 0 and out returns to baseOut.
      if (stackSize != 0) {
         out = bodyContentStack[stackSize-1];
      }
      else {
         out = baseOut;
      }
      setAttribute(OUT, out);
      return out;
   }
   
   public void setAttribute(String name, Object attribute) {
      // The unscoped set and get act on page scope only; findAttribute is the call that searches
      // every scope.
      setAttribute(name, attribute, PageContext.PAGE_SCOPE);
   }

   public void setAttribute(String name, Object attribute, int scope) {
      switch (scope) {
         case PageContext.PAGE_SCOPE:
            // Only page scope turns null into removal; the other scopes pass the null to their
            // container object unchanged.
            if (attribute==null) {
               // a null value removes the attribute
               pageScopeAttributes.remove(name);
            }
            else {
               pageScopeAttributes.put(name, attribute);
            }
            break;
         case PageContext.REQUEST_SCOPE:
            request.setAttribute(name, attribute);
            break;
         case PageContext.SESSION_SCOPE:
            HttpSession currSession = getSession();
            if (currSession==null) {
               throw new IllegalStateException("No session exists to set attribute in.");
            }
            currSession.setAttribute(name, attribute);
            break;
         case PageContext.APPLICATION_SCOPE:
            getServletContext().setAttribute(name, attribute);
            break;
         // Any scope value other than the four PageContext scope constants is rejected with
         // IllegalArgumentException.
         default:
            throw new IllegalArgumentException("Unknown scope value "+scope+" specified.");
      }
   }
   
   public Object getAttribute(String name) {
      return pageScopeAttributes.get(name);
   }
   
   public Object getAttribute(String name, int scope) {
      switch (scope) {
         case PageContext.PAGE_SCOPE:
            return pageScopeAttributes.get(name);
         case PageContext.REQUEST_SCOPE:
            return request.getAttribute(name);
         case PageContext.SESSION_SCOPE:
            HttpSession currSession = getSession();
            if (currSession==null) {
               throw new IllegalStateException("No session exists to get attribute from.");
            }
            return currSession.getAttribute(name);
         case PageContext.APPLICATION_SCOPE:
            return getServletContext().getAttribute(name);
         default:
            throw new IllegalArgumentException("Unknown scope value "+scope+" specified.");
      }
   }
   
   public Object findAttribute(String name) {
      // Scopes are searched page, request, session, application, and the first non-null value
      // wins; null means the name is absent everywhere.
      Object obj = pageScopeAttributes.get(name);
      if (obj != null) return obj;
      obj = request.getAttribute(name);
      if (obj != null) return obj;
      HttpSession currSession = getSession();
      if (currSession != null) {
         obj = currSession.getAttribute(name);
         if (obj != null) return obj;
      }
      return getServletContext().getAttribute(name);
   }
   
   public void removeAttribute(String name) {
      // remove the attribute from every scope
      pageScopeAttributes.remove(name);
      request.removeAttribute(name);
      HttpSession currSession = getSession();
      if (currSession != null) {
         currSession.removeAttribute(name);
      }
      getServletContext().removeAttribute(name);
   }
   
   public void removeAttribute(String name, int scope) {
      switch (scope) {
         case PageContext.PAGE_SCOPE:
            pageScopeAttributes.remove(name);
            break;
         case PageContext.REQUEST_SCOPE:
            request.removeAttribute(name);
            break;
         case PageContext.SESSION_SCOPE:
            HttpSession currSession = getSession();
            if (currSession==null) {
               throw new IllegalStateException("No session exists to remove attribute from.");
            }
            currSession.removeAttribute(name);
            break;
         case PageContext.APPLICATION_SCOPE:
            getServletContext().removeAttribute(name);
            break;
         default:
            throw new IllegalArgumentException("Unknown scope value "+scope+" specified.");
      }
   }
   
   public int getAttributesScope(String name) {
      // scopes are searched in the order page, request, session, application
      if (pageScopeAttributes.containsKey(name)) {
         return PageContext.PAGE_SCOPE;
      }
      if (request.getAttribute(name) != null) {
         return PageContext.REQUEST_SCOPE;
      }
      HttpSession currSession = getSession();
      if (null != currSession) {
         if (currSession.getAttribute(name) != null) {
            return PageContext.SESSION_SCOPE;
         }
      }
      // Zero, returned below when no scope holds the name, is not one of the PageContext scope
      // constants.
      if (getServletContext().getAttribute(name) != null) {
         return PageContext.APPLICATION_SCOPE;
      }
      // not found
      return 0;
   }
   
   public Enumeration getAttributeNamesInScope(int scope) {
      switch (scope) {
         case PageContext.PAGE_SCOPE:
            // The page enumeration walks the map's live key set rather than a snapshot of it.
            return Collections.enumeration(pageScopeAttributes.keySet());
         case PageContext.REQUEST_SCOPE:
            return request.getAttributeNames();
         case PageContext.SESSION_SCOPE:
            HttpSession currSession = getSession();
            if (currSession==null) {
               throw new IllegalStateException("No session exists to get attributes from.");
            }
            return currSession.getAttributeNames();
         case PageContext.APPLICATION_SCOPE:
            return getServletContext().getAttributeNames();
         default:
            throw new IllegalArgumentException("Unknown scope value "+scope+" specified.");
      }
   }

   /**
    * Returns the top body after pushBody, or baseOut when the stack is empty.
    */
   public JspWriter getOut() {
      return out;
   }
}
