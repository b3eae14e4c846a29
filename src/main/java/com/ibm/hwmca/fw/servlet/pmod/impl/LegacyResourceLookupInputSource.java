package com.ibm.hwmca.fw.servlet.pmod.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModelException;
import com.ibm.hwmca.fw.util.Trace;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class LegacyResourceLookupInputSource extends ResourceLookupInputSource
{
	private static final String TRACE_MASKF = "XPMILRLF";
	
	protected String dataGroup = null;
	protected Properties utmProperties = null;
	
	public LegacyResourceLookupInputSource(String resourceName, Locale[] locales,
										   String dataGroup, Properties utmProperties)
	{
		super(resourceName, locales);
		Trace.trace(TRACE_MASKF, "LegacyResourceLookupInputSource <ctor> res='" +
							     resourceName + "', dg='" + dataGroup + "'");
		this.dataGroup = dataGroup;
		this.utmProperties = utmProperties;
	}
	
	public LegacyResourceLookupInputSource(String resourceName, Locale[] locales,
										   String dataGroup)
	{
		this(resourceName, locales, dataGroup, null);
	}
	
	/**
	 * Constructs a stream for which this ResourceLookupInputSource 
	 * represents.
	 * 
	 * @return an InputStream representing input resource
	 * @exception PanelModelException if source could not be created
	 */
	 
	public InputStream getInputStream() throws PanelModelException
	{
		InputStream toReturn = null;
		
		// The plain resource name is tried only when there is no data group. With a data group,
		// lookup starts at the decorated name instead.
		if(dataGroup == null)
		{
			try
			{
				toReturn = super.getInputStream();
			}catch(PanelModelException pmex)
			{
				toReturn = null;
			}
		}
		
		String unadornedResourceName = resourceName;
		
		if(toReturn == null)
		{
			// Without a data group there is no decorated or legacy lookup to fall back on.
			if(dataGroup == null)
			{
				// Since the base class failed and no dataGroup is specified,
				// we want to throw the PanelModelException
				throw new PanelModelException("Unable to locate specified resource: '" +
											   unadornedResourceName + "'");
			}
			
			// At this point, we did not find the original resource,
			// so recheck with dataGroup
			try
			{
				// The name is decorated temporarily for the base lookup, e.g. "panel" with data
				// group "dg1" becomes "panel$dg1".
				resourceName += ("$" + dataGroup);
				toReturn = super.getInputStream();
			}catch(PanelModelException pmex)
			{
				toReturn = null;
			}
			
		}
		
		// The plain name is restored whether or not the decorated lookup found anything, so the
		// legacy loader and later calls see the undecorated name.
		resourceName = unadornedResourceName;
		
		if(toReturn == null)
		{
			Trace.trace(TRACE_MASKF, "LegacyResourceLookupInputSource getInputStream() NOT resolved by super.");
			// At this point, we definitely have a dataGroup and haven't
			// found anything, so we want to attempt to load a legacy
			// auiml resource using the LegacyResourceLoader
			
			ResourceLoaderResult resourceLoaderResult =
				(utmProperties == null) ?
				LegacyResourceLoader.getMarkupResource(resourceName, dataGroup) :
				LegacyResourceLoader.getMarkupResource(resourceName, dataGroup, utmProperties);
			// A null result means the legacy parser threw, and that case is reported as a missing
			// resource.
			if(resourceLoaderResult == null)
			{
				throw new PanelModelException("Unable to locate specified legacy resource: '" +
				resourceName + "'");
			}
			else
			{
				// If we found this legacy panel, set the stratum name to legacyPanel
				strata = "Strata:legacyPanel";
				// Strata and source are overwritten only on the legacy path, so getStrata and
				// getSource describe the parsed legacy resource.
				source = resourceLoaderResult.getSource();
				toReturn = resourceLoaderResult.getStream();
			}
			
		}else
		{
			Trace.trace(TRACE_MASKF, "LegacyResourceLookupInputSource getInputStream() resolved by super.");
		}

		return(toReturn);
	}
}
