package com.ibm.hwmca.fw.rbf;

/**
 * <b>SPI</b>: An interface used by the RBF framework to supply the results of request processing.
 */
public interface RbfResultProcessor
    {
    
    /**
     * A SPI (Service Provider Interface) for the RBF result processor.  A processor instance is
     * responsible for processing the result of a request.
     * <p>
     * This method is provided by the implementer of the <code>RbfResultProcessor</code>.
     * It is not a framework API and therefore should only be invoked
     * by the RBF framework.
     * </p>
     * 
     * @param request   the request corresponding to the result of the provided status.
     * @param result    the results of the processing for the request.
     */
    public void rbfResultAvailable(RbfRequest request, RbfResult result);
    
    }
