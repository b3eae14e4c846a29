package com.ibm.hwmca.fw.servlet.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.ps.uil.ras.IUilServiceability;
import com.ibm.ps.wcl.core.WclFacade;
import com.ibm.ps.wcl.core.renderer.DefaultRendererFactory;
import com.ibm.ps.wcl.core.renderer.IRendererFactory;
import com.ibm.ps.wcl.core.renderer.RendererException;
import com.ibm.ps.wcl.core.resource.IResourceLoaderManager;
import com.ibm.ps.wcl.core.resource.ResourceLoaderManager;
import com.ibm.ps.wcl.core.skin.DefaultSkinManager;
import com.ibm.ps.wcl.core.skin.ISkinManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the WCL objects that are shared by all WCL facades.
 * This class is essentially a singleton 
 * that must be accessed via the static/synchronized 'getWCLUtil()' method.
 *
 * The 'initializeInBackground' method allows the heavyweight WCL objects
 * to be created in a background thread.
 */
public class WCLUtil
{
	private static final String TRACE_MASKT = "XWCLUTLT";
	private static final String TRACE_MASKF = "XWCLUTLF";
	
	/**
	 * Created lazily by getWCLUtil under the class lock. There is never more than one.
	 */
	private static WCLUtil wclUtil;
	
	private IRendererFactory rendererFactory;
	private ISkinManager skinManager;
	private IResourceLoaderManager resourceLoaderManager;
	private IUilServiceability serviceabilityInterface;
	
	private WCLUtil() 
	{		
	}
	
	/**
	 * Synchronized on the singleton, so the background thread and createFacade never build the
	 * objects twice. A non-null rendererFactory means creation already ran, and later calls return
	 * at once.
	 */
	private synchronized void createWclObjects()
		throws HException
	{
		if (rendererFactory != null)
			return;
			
		// Create a DefaultRendererFactory, optionally providing the definitions for custom renderers
		// read from the file "wclCustomRenderer.definitions" in this directory.
		String[] customRendererDefinitions = getCustomRendererDefinitions();
		
		Trace.trace(TRACE_MASKF, "Creating heavyweight WCL objects");			
		long beforeTime = System.currentTimeMillis();
		try
		{
			this.rendererFactory = new DefaultRendererFactory(customRendererDefinitions);
		}
		catch (RendererException e)
		{
			Trace.trace(TRACE_MASKT, "Error creating global DefaultRendererFactory.");
			// Each collected error message is traced before the exception itself.
			if (e instanceof RendererException.EMultipleErrors)
      {
        Trace.trace(TRACE_MASKT, "Multiple errors recognized:");
        RendererException.EMultipleErrors me = (RendererException.EMultipleErrors)e;
        int count = me.getMessageCount();
        for (int i = 0; i < count; i++)
          Trace.trace(TRACE_MASKT, me.getMessage(i));           
      }
      Trace.trace(TRACE_MASKT, e);
      if (e.getException() != null)
      {
        Trace.trace(TRACE_MASKT, "The RendererException wrapped this exception");
        Trace.trace(TRACE_MASKT, e.getException());
      }
			// rendererFactory stays null here, so the next createFacade tries the creation again
			// and reports the failure to its caller.
			throw new HException(e);
		}
		
		this.skinManager = new DefaultSkinManager();
		this.resourceLoaderManager = new ResourceLoaderManager("/wclres");
		
		// Set a serviceability interface if enabled in the servlet options.
    if (ServletRuntime.getRuntime().getServletOptions().getBoolean("wcl.servicability",false))
    {
      // Without the servlet option this stays null, and facades are built with no serviceability
      // interface.
      this.serviceabilityInterface = new WCLLoggerServiceability(true);        
    }
    
    long elapsed = System.currentTimeMillis() - beforeTime;
    Trace.trace(TRACE_MASKT, "Elapsed time to create heavyweight WCL objects: " + elapsed + "ms");			
  }
	
	/**
	 * Return this WCL Utility object singleton.
	 */
	public static synchronized WCLUtil getWCLUtil()
	{
		if (wclUtil == null)
			wclUtil = new WCLUtil();
		return wclUtil;
	}
	
	/**
	 * Creates a WCL Facade object for the specified application path.
	 * This method ensures that the heavyweight WCL objects exist.
	 * The heavyweight WCL Objects are shared among all Facades.
	 *
	 * @param appPath Application path.
	 * @return WCL Facade object.
	 */
	public WclFacade createFacade(String appPath)
		throws HException
	{
		// Blocks while a background creation holds the monitor, so the facade always gets fully
		// built shared objects.
		createWclObjects();
		return new WclFacade(appPath, rendererFactory, skinManager, resourceLoaderManager, null, serviceabilityInterface);
	}
	
	
	/**
	 * Creates all heavyweight WCL objects in a background thread.
	 * Does nothing if the heavyweight objects have already been created.
	 * 
	 * <p>
	 * This method starts a background thread that creates the 
	 * heavyweight WCL objects.
	 */
	public void initializeInBackground()
	{
		// The HException is dropped here. A failed renderer factory is retried and thrown by the
		// next createFacade. As a daemon, the thread does not keep the JVM alive.
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					createWclObjects();
				}
				catch (HException e)
				{
				}
			}
		}, "WCL Heavyweight Object Initialization");
		thread.setDaemon(true);
		thread.start();
	}
	
	/**
	 * The resource is looked up relative to this class's package. Returns null when it is absent;
	 * otherwise returns every line as read, blank lines included.
	 */
	private String[] getCustomRendererDefinitions()
		throws HException
	{
		InputStream defns = getClass().getResourceAsStream("wclCustomRenderer.definitions");
		if (defns == null)
			return null;
		
		BufferedReader in = new BufferedReader(new InputStreamReader(defns));
		List lines = new ArrayList();
		try
		{
			for (;;)
			{
				String line = in.readLine();
				if (line == null)
					break;
				lines.add(line);
			}
		}
		catch (IOException e)
		{
			try { in.close(); } catch (IOException ee) { }
			throw new HException("Error reading wclCustomRenderer.definitions: " + e.getMessage());
		}
		try { in.close(); } catch (IOException ee) { }
		
		String[] result = new String[lines.size()];
		lines.toArray(result);
		return result;
	}
}
