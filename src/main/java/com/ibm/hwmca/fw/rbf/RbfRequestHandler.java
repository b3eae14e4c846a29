package com.ibm.hwmca.fw.rbf;

/** Handler for an RBF request.<P>

  Subclasses implement the preparation, handling and termination
  of a particular RBF request.
 */




 abstract public class RbfRequestHandler
   {

   /**
    * The constructor does not check its argument, so this may be null.
    */
   protected RbfRequest request= null;
   
   /**
    * Binds the handler to the request it prepares, handles and terminates.
    */
   public RbfRequestHandler( RbfRequest request)
          {
	   this.request= request;
	  }


   

  /**
    Returns the request the handler object is associated with.<P>
      
    @return associated <B>RbfRequest</B> object 
   */

  public RbfRequest getRequest() {
	     return request;
  }

  /**
    Prepares to handle the request.<P>
      
    @return <B>RbfPrepareResponse</B> object which holds the result of the prepare
            call
   */
   abstract public RbfPrepareResponse prepareToHandle();

  /**
    
    Handles the request.<P>

    @return <B>RbfHandleResponse</B> object which holds the result of the handle call
    
   */
   abstract public RbfHandleResponse handle();

  /**
    
   Terminates the request.<P>
     
   */ 
   abstract public void terminate();
   
 }
