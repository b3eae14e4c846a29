package com.ibm.hsc.common.help;

import com.ibm.websm.bridge.WRemoteException;
import com.ibm.websm.bridge.WSessionMgr;
import com.ibm.websm.console.WAppContext;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.plugin.WPluginRef;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.help.WHelpKey;
import com.ibm.websm.help.WJavaHelpSystem;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Specific code for HSC to manage the HSC help system.
 */
public class HscHelpSystem
	extends WJavaHelpSystem
{
	/*******************************************************************
	 * Language, tip target and URL of the current help request.
	 *******************************************************************/
	private String _lang  = "";
	/**
	 * Padded with spaces because it is joined directly in front of the URL, so it must stay a
	 * separate argument on the command line.
	 */
	private String _tipTarget = " 0 ";
	private String _url  = "";

	/***********************************************************************
	 * Constructor
	 **********************************************************************/
	public HscHelpSystem(WAppContext aWAppContext)
	{
		super(aWAppContext);
		// This language code is used as the subdirectory in the search and help-on-help keys, e.g.
		// "en_US/HscHelpSearch.hs". It falls back to en_US when the property is unset or blank.
		_lang = System.getProperty( "MessageLang" );
		if ( _lang == null || _lang.trim().length() == 0 )
			_lang = "en_US";
	}


	/*-------------------------------------------------------------------------------*
	 *          the following methods are overrides of the super class
	 * ------------------------------------------------------------------------------*/
	/*******************************************************************************
	 * Sets (overrides) document server name from default.
	 *******************************************************************************/
	public void setDocumentServerName()
	{
		_docServerName = "";
	}

	/*******************************************************************************
	 * Sets (overrides) help directory from default.
	 *******************************************************************************/
	public void setHelpDir()
	{
		_helpDir = "help";
	}

	/*******************************************************************************
	 * Sets default absolute help directory.  absolute help directory
	 * is the path to the help directory path, but not including the language path.
	 * Here, lang means which language the user chooses, in other words,
	 * en_US, ja_JP, etc.
	 *******************************************************************************/
	public void setAbsoluteHelpDir()
	{
		_absoluteHelpDir = "/opt/hsc/help";
	}

	/*******************************************************************************
	 * Sets (overrides) Help Search File Name.  helpSearch file name is the name
	 * of help search hs file.
	 *******************************************************************************/
	public void setHelpSearchFileName()
	{
		_helpSearchFileName = "HscHelpSearch.hs";
	}

	/*******************************************************************************
	 * Sets (overrides) Help on Help File Name.  helponHelp file name is the name
	 * of help on help hs file.
	 *******************************************************************************/
	public void setHelpOnHelpFileName()
	{
		_helpOnHelpFileName = "HscHelpOnHelp.hs";
	}

	 /*******************************************************************************
	  *   Data members to roughly localize app-specific data.
	  *******************************************************************************/
	  private final String _absHelpDir    = "/opt/hsc/help";
	  /**
	   * With this empty value, checkDocServer always returns false, so getURL never takes the
	   * document-server branch.
	   */
	  private final String _docServer     = "";
	  private final String _helpSearch    = "HscHelpSearch.hs";
	  private final String _helpOnHelp    = "HscHelpOnHelp.hs";



	/*************************************************************************
	 * Opens  help system.<p>
	 *************************************************************************/
	public void displayExtendedHelp ( WHelpKey aWHelpKey )
	{
		_tipTarget      = " 0 ";
		loadHelpContents( aWHelpKey );
	}

	/*************************************************************************
	 * Displays the help search window.<p>
	 *************************************************************************/
	public void displayHelpSearch()
	{
		_tipTarget  = " 1 ";
		loadHelpContents( new WHelpKey(_lang + "/" + _helpSearch, null,
    	                               103) );
	}

	/*************************************************************************
	 * Displays the help on help window.<p>
	 *************************************************************************/
	public void displayHelpOnHelp()
	{
		_tipTarget           = " 2 ";
		loadHelpContents ( new WHelpKey(_lang + "/" + _helpOnHelp,
		                                null, 103) );
	}

	/*************************************************************************
	* Opens embedded help system.<p>
	 *
	 * Embedded help is a form of help that is displayed within a window.  This
     * may or may not be interactive.
	 *************************************************************************/
	public void displayEmbeddedHelp( WHelpKey aWHelpKey )
	{
		// Unlike the fixed " 0 ", " 1 " and " 2 " targets, the help ID itself is sent as the tip
		// target. The content loaded is the selected plugin's help set, not this key.
		String helpSet = getHscHelpSet();
		if ( helpSet == null ) return;
		_tipTarget      = " " + aWHelpKey.getHelpID() + " ";
		loadHelpContents (new WHelpKey(helpSet , null,
	                                  103) );
	}

	/*************************************************************************
	 * Opens keyboard help system.<p>
	 *************************************************************************/
	public void displayKeysHelp( WHelpKey aWHelpKey )
	{
		String helpSet = getHscHelpSet();
		if ( helpSet == null ) return;
		_tipTarget      = " " + aWHelpKey.getHelpID() + " ";
		loadHelpContents (new WHelpKey(helpSet , null,
                                  103) );
	}

    /*************************************************************************
     * Opens help system.<p>
     *************************************************************************/
    public void displayHelpSetTarget( WHelpKey aWHelpKey )
    {
       	WHelpKey aTempWHelpKey = null;

       	// The fields are set so that the non-Linux branch of invokeHelp sees this request. The
       	// target is the help ID followed directly by the help set name.
       	_url       = getHscHelpSet();
       	_tipTarget = aWHelpKey.getHelpID();

        invokeHelp ( _tipTarget + _url  );
    }


	/*************************************************************************
     * Returns the help set name taken from the extended help key of the
	 * plugin selected in the current sub window.
	 *************************************************************************/
	private String getHscHelpSet()
	{
	    WPluginRef    aWPluginRef = null;
	    WHelpKey      aWHelpKey   = null;

		         // Requires a current sub window with a selected plugin that carries an extended
		         // help key. If none is selected, aWHelpKey stays null and null is returned.
		         aWPluginRef = WConsole.getConsole().getMainWindow().getSubWindowMgr()
		                 .getCurrentSubWindow().getScopePane().getSelectedPluginRef();
		if ( aWPluginRef != null )
			aWHelpKey   = (WHelpKey) aWPluginRef.getExtendedHelpKey();
		return ( aWHelpKey == null ? null : aWHelpKey.getHelpID() );
	}

	/*************************************************************************
     * Invokes Help System.<p>
     *************************************************************************/
	private void invokeHelp(final String target)
	{
		try
		{
			// On Linux the viewer runs in a separate JVM. Elsewhere LoadHscHelp.main runs in this
			// process with the fields _tipTarget and _url, not the target argument.
			if( System.getProperty( "os.name" ).equalsIgnoreCase( "linux" ) )
			{
				String cmdStr = "";
				String _javaBin = "/opt/IBMJava2-14/";
				if ( new File( "/opt/IBMJava2-14/jre/bin/java" ).exists() )
				{
					cmdStr = _javaBin + "jre/bin/java ";
				}
				else
				{
					cmdStr = System.getProperty( "java.home" ) + "/bin/java ";
				}

				cmdStr += "  -Djava.security.manager";
				// Reuses this JVM's class path so the child process can load LoadHscHelp.
				cmdStr += " -cp " + System.getProperty( "java.class.path" ) +
						  "  com.ibm.hsc.common.help.LoadHscHelp ";
				// Runtime.exec splits the command on whitespace, so the padded tip target becomes
				// its own argument. For example, " 1 /opt/hsc/help/en_US/HscHelpSearch.hs" gives
				// the arguments "1" and the path.
				cmdStr += target;
				final Object args[]    = new Object[1];
				args[0] = cmdStr;
				Method[] method = this.getClass().getMethods();

				for ( int ii=0 ; ii<method.length; ii++ )
				{
					if ( method[ii].getName().equals( "loadHelp" ) )
					{
						// The null receiver works because loadHelp is static. Only the first
						// method with that name is called.
						method[ii].invoke( null, args );
						break;
					}
				}
			}
			else
			{
				final Object args[]    = new Object[1];
				args[0] = new String[ ] { _tipTarget, _url };
				Class aClass = Class.forName( "com.ibm.hsc.common.help.LoadHscHelp" );
				Method[] method = aClass.getMethods();
				for ( int ii=0; ii<method.length; ii++ )
				{
					if ( method[ii].getName().equalsIgnoreCase( "main" ) )
					{
						method[ii].invoke( null, args );
						break;
					}
				}
			}
		}
		catch ( Exception someException )
		{
			// Failures are only printed and never reach the caller.
			someException.printStackTrace();
		}
	}

	  /*************************************************************
	   * Launches the help viewer as a separate process.
	   ************************************************************/
	  public static void loadHelp(String CmdStr) throws Throwable
	  {
		if(IDebug.enabled) IDebug.println("calling loadHelp() : " + CmdStr);
		System.out.println("Please wait while launching the HSC Help...");
		// Does not wait for the launched process or read its output.
		Runtime.getRuntime().exec( CmdStr );
	  }

	  /***********************************************************************************
	   * Checks whether the help ID can be served from the document server.
	   **********************************************************************************/

	  private boolean checkDocServer(   String  url  )  {
		if(IDebug.enabled) IDebug.println("checkDocServer : "+url) ;
		if( url == null || url.trim().length() == 0 ) return false;
		if(_docServer  == null  ) return false;
		if( _docServer.trim().length() == 0 ) return false;
		URL _tempURL  ;
		try {
			// The URL is built only to test that it is well formed. The result is discarded.
			_tempURL = new URL("http",_docServer,(url));
		} catch ( MalformedURLException  _exception) { return false; }
		return true;
	  }

	  private boolean checkWebSMServer()  {
		try {
			if(IDebug.enabled) IDebug.println("checkWebSMServer");
			// True when the session for the selected plugin's host is remote. A WRemoteException
			// is reported and treated as not found.
			String host = getHostName();
			if ( host == null ) return false;
			return !WSessionMgr.getSessionMgr().
				getSession(host).isLocal();
		}
		catch( WRemoteException wre ) {
			 errorHandler(wre.toString());
			 return false;
		}
	  }

	  private boolean checkLocalFileSystem( String url)    {
		if(IDebug.enabled) IDebug.println("checkLocalFileSystem : "+url) ;
		if( url == null || url.trim().length() == 0 ) return false;
	 	URL _tempURL;
		try
		{
			// Only checks that a file: URL can be formed, not that the file exists. So any
			// non-blank ID reaching here yields a path.
			_tempURL = new URL("file:"+(url));
		}
		catch ( MalformedURLException  _exception )
		{
			return false;
		}
		return true;
	  }

	  /*******************************************************************************
	   * Reports an error.
	   ********************************************************************************/
	  private void errorHandler(final String message)  {
		Diag.programError(message);
	  }

	  /**************************************************************************************************
	   * getURL is a helper function to get the URL.
	   *  This method takes the helpID as arguments and Checks whether the helpID begins with
	   *  "//"(which represents remote system).
	   *  If not, it will check for the help set in the following order:
	   *  1) Check in the DocServer, if Found returns the URL.
	   *  2) If the Doc Server is not available, then check in the HostSystem (WebSM Server),
	   *               if Found returns the URL.
	   *  3) If the HostSystem is not available, then checks the Local System, if found returns
	   *               the URL
	   *  4)If all above fail, returns null
	   *  @param helpID: HelpID of a Window
	   *  @returns A String representing the URL, or null if the helpID doesn't exist
	   *****************************************************************************************/
	   private String getURL(String _helpID) throws Throwable {
		if(IDebug.enabled) IDebug.println("getURL() : "+_helpID);
		// Throws StringIndexOutOfBoundsException for IDs shorter than two characters;
		// loadHelpContents catches it. A remote ID drops one slash: "//host/doc" returns
		// "/host/doc".
		if ((_helpID.substring(0,2)).equals("//")) {
		   return (_helpID.substring (1, _helpID.length() )  );
		}
		if(IDebug.enabled) IDebug.println("check for Doc Server...");
		if(checkDocServer( _helpID ) )  {
			    // Every successful branch returns the same path. For example,
			    // "en_US/HscHelpOnHelp.hs" becomes "/opt/hsc/help/en_US/HscHelpOnHelp.hs".
			    return ( _absHelpDir + "/" + _helpID );
		}
		else{
			if(IDebug.enabled) IDebug.println("check for WebSM Server...");
			if(checkWebSMServer( ))  {
			 return ( _absHelpDir + "/" + _helpID );
			}
		}
		if(IDebug.enabled) IDebug.println("check for Local File System...");
		if(checkLocalFileSystem(_helpID))  {
			return ( _absHelpDir + "/" + _helpID );
		}
		errorHandler("Could not find the help set");
		return null;
	  }

		/*********************************************************************************
		 * This Helper method returns the WebSM Server where the Application is running
		 * @returns A String representing the WebServer Host Name.
		 *********************************************************************************/
	  private String getHostName()  {
		WPluginRef sPluginRef =  WConsole.getConsole().getMainWindow().getSubWindowMgr()
				.getCurrentSubWindow().getScopePane().getSelectedPluginRef();
		String _host = sPluginRef == null ? null : sPluginRef.getHostname();
		if(IDebug.enabled) IDebug.println("getHostName : "+_host);
		return _host;
	  }

	  /***********************************************************************************
		* Main driver method used by the display methods of this class.
		* @param helpKey Holder of key
		* @returns Nothing. Just Launches the Help Window.
		************************************************************************************/
	 protected  void loadHelpContents(WHelpKey helpKey) {
		try {
			// Stored in the field because the non-Linux branch of invokeHelp reads _url rather
			// than its argument.
			_url           = getURL( helpKey.getHelpID() );
			if(IDebug.enabled) IDebug.println("getURL() returns : "+_url);
			// A null URL means getURL has already reported the error, so nothing is launched.
			if( _url!=null) {
			if(IDebug.enabled) IDebug.println("invoking invokeHelp()...");
					invokeHelp ( _tipTarget + _url );
			}
	       } catch (Throwable t){
		      t.printStackTrace();
	    }
	  }

}
