package com.ibm.hwmca.fw.domsec;

/**
 * This interface must be implemented to enable classes 
 * to enforce hmc domain security.
 */
public abstract interface DomainSecurity
{
  /**
   * This method is called before "getters" in the implementing class to 
   * allow security checks to be enforced before read access is allowed.
   * @param sessionId The HMC session ID.
   * @param sessionKey The HMC session key.
   * @exception DomainSecurityException
   */
  public void getReady( byte[] sessionId, byte[] sessionKey )
    throws DomainSecurityException;

  /**
   * This method is called before "setters" in the implementing class to 
   * allow security checks to be enforced before update access is allowed.
   * @exception DomainSecurityException
   */
  public void alter() throws DomainSecurityException;

  /**
   * This method is called when the domain security check
   * provides access to the current resource. It allows the domain security
   * class to set javabeans properties etc to avoid having to repeat costly
   * queries.
   */
  public abstract void abort();

  /**
   * This method is called to signify that the name of the current resource
   * has been changed.
   */
  public abstract void nameHasChanged() ;
  
} /* DomainSecurity */
