package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;

import java.io.InputStream;

/**
 * This interface defines the requirements for reading in describable panel
 * input for a PanelModel. This extracts the generation of InputStreams from
 * the contents inside of them. Implementations of this interface would:
 * 
 * 1) Generate or obtain the underlying InputStream
 * 2) Hand out a new InputStream of the underlying InputStream when invoking
 * 	  getInputStream()
 */

public interface PanelModelInputSource
	{
	  /**
   * Constructs a stream for which this PanelModelInputSource represents.
   * 
   * @return an InputStream representing input describable panel
   * @exception PanelModelException if source could not be created
   */
   
  	public InputStream getInputStream() throws PanelModelException;
    
    /**
     * Returns the "strata" location for this PanelModelInputSource, as a string
     * of the form "Strata:xyz" where "xyz" is an implementation-specific location
     * descriptor.
     */
    
    public String getStrata();      
    
    /**
     * Returns the "source" descriptor which causes this PanelModelInputSource to
     * be used as the input source for the PanelModel.  This is a source name
     * which must be relevant to the implementation, but unique according to the
     * implementation instance.  For example, a ResourceBundle lookup would
     * have a "source" value of: org.xyz.package.Res_en_us, or a FileInputSource
     * might have C:\SomeDir\My file name.htm as the source.
     */
     
    public String getSource();
	}
