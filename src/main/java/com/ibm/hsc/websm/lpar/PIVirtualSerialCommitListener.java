package com.ibm.hsc.websm.lpar;

import com.ibm.hsc.auiml.databeans.common.HSCConfirmation;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Launch5250;
import com.ibm.ui.framework.swing.DataBean;
import com.ibm.ui.framework.swing.PanelManager;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.hsc.HMCUtil;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

/**
 * Has two modes. Built with a PanelManager, it handles the close-terminal button. Built with a
 * Vector of container objects, it starts launching terminals for them at once.
 */
public class PIVirtualSerialCommitListener implements ActionListener
{
    private PanelManager m_pm = null;
    private static final String OS400_VALID = "OS/400";

    public PIVirtualSerialCommitListener(PanelManager pm)
    {
		m_pm = pm;
    }

    /**
     * Launches one terminal per object in fObj on a worker thread. The console window shows
     * working until the thread's finally block clears it.
     */
    public PIVirtualSerialCommitListener(final Vector fObj)
    {
		WConsole w = WConsole.getConsole();
		w.getCurrentWindow().setWorking(true);

		Thread t = new Thread(new Runnable()
        {
			public void run()
			{
				// Current container object
				MOXContainerObj fo = null;
				// Arguments for logVTermSysEvents
				Object o[] = new Object[3];
				// Working array for successful OIDs
				Vector sucObj = new Vector( fObj.size() );
				// Working array of failure OIDs
				Vector erOBj = new Vector(fObj.size());
				MOClass mC = null;
				Boolean b = new Boolean( true );

				try
				{
					for ( int i = 0 ; i < fObj.size() ; i++ )
					{
								
						try
						{
							// The MOClass and the remote-terminal flag are read once, from the
							// first element, and reused for every later object.
							if ( i == 0 )
							{
								mC = ((MOXContainerObj)fObj.elementAt( 0 )).getMOClass();
								b = (Boolean) mC.invokeStaticMethod( "isRemoteVTermEnabled");
								// A false value is an internal error
								if ( ! b )
								{
									Diag.programError( HSCResourceBundleUtil.getMessage("HSCExceptionBundle", "0209") );
								}
							}
							fo = (MOXContainerObj)fObj.elementAt(i);

							String partType = (String) fo.getPropertyValue("partitionType_PROP");

							System.out.println("Partition type = " + partType);
							// Get the host name of MOClass
							String remotePartIp = fo.getMOClass().invokeStaticMethod("getHostName").toString();

							// OS/400 partitions get a 5250 emulator on port 2300. They are not
							// added to sucObj, so they are not logged as launched.
							if (partType.equals(HSCResourceBundleUtil.getMessage("ProfileBundle", "OSTYPE_OS400")))
							{
								// Use the 5250 emulator for OS/400 partitions
								Launch5250 launch5250 = new Launch5250();
								launch5250.setHostname(remotePartIp);
								launch5250.setPort(2300);
								try
								{
									launch5250.launchEmulator();
								}
								catch ( IOException e2)
								{
									e2.printStackTrace();
								}
							}
							else if ( b )
							{
								// The ';'-escaped name is kept in terminalId, while the launch
								// line below passes the unescaped name in quotes.
								String terminalId = scrubName(fo.getName());
								// launch the virtual terminal
								HMCUtil.launchVterm(remotePartIp + " " + "9735" + " " + (fo.getKey().substring(0, fo.getKey().indexOf("~"))) + " " + "0" + " \"" + fo.getName() + "\"");
                                
								sucObj.add( fo.getMOXReference() );
							}
						}
						catch (Exception eEx)
						{
							// A failure for one object records it in erOBj, and the loop goes on
							// with the next object.
							erOBj.add( fo.getMOXReference() );
							HSCLogUtils.clientLog(eEx, HSCLogUtils._VTTYClassLogInfo);
						}
				    }
				}
				finally
				{
					try
					{
						// Logging runs even when the loop ends early. Errors here are swallowed so
						// the working flag is still cleared.
						o[ 0 ] = sucObj;
						o[ 1 ] = erOBj  ;
						o[ 2 ] = Boolean.FALSE;
						// log the system events for the launched and failed terminals
						if ( mC != null )
							mC.invokeStaticMethod("logVTermSysEvents", o );
					}
					catch ( Exception e )
					{
					}
					// We are done, set current working false
					WConsole.getConsole().getCurrentWindow().setWorking(false);
				}
	
			} // run()
		} ); // t
		t.start();
	}

    // This is the command listener from the button
    public void actionPerformed(ActionEvent ae)
    {

		//Get databeans from page
		final DataBean[] bean = m_pm.getDataBeans();
 		
		WConsole.getConsole().getCurrentWindow().setWorking(true);

		Thread t = new Thread( new Runnable()
        {
			public void run()
			{
				// closeVTerm takes a single argument, the MOX reference.
				Object o[] = new Object[ 1 ];

				try
				{

			        if ( bean != null )
					{
						//Get confirmation bean
						for (int i = 0; i < bean.length; i++)
						{
							DataBean Cbean = bean[i];

							if (Cbean instanceof HSCConfirmation)
							{
								//Get the container object from the databean
								MOXContainerObj icbMocObj = (MOXContainerObj)((HSCConfirmation)Cbean).getMOXContainerObjs().firstElement();
								o[ 0 ] = icbMocObj.getMOXReference();
								//Invoke the closeVTerm method on the MOC and pass the MOX reference
								icbMocObj.getMOClass().invokeStaticMethod("closeVTerm", o);

								// Only the first HSCConfirmation bean, and only its first
								// container object, is closed.
								break;
							}
						}
					}
				}
				catch ( Exception e)
				{
					// Log the exception
					HSCLogUtils.clientLog(e, HSCLogUtils._VTTYClassLogInfo);
				}
				finally
				{
					WConsole.getConsole().getCurrentWindow().setWorking(false);
				}
	
	
			}   // run() 
		} ); // new runnable (t)
		t.start();
	}


	// Escapes each ';' in the name with a backslash
	private String scrubName( String termName )
	{
		String result = termName;
		if ( termName.indexOf( ';' ) != -1)
		{
			char[] inVal = termName.toCharArray();
			// Twice the input length is enough even if every character is ';'.
			char[] outVal = new char[ termName.length() * 2 ];
			int j = 0;
			for ( int i = 0 ; i < termName.length() ; i++ , j++ )
			{
				if ( inVal[ i ] == ';' )
				{
					outVal[ j ] = '\\' ;
					outVal[ j + 1 ] = inVal[ i ];
					// Extra step past the inserted backslash. For example, "a;b" fills four slots
					// and gives "a\;b".
					j++;
				}
				else
					outVal[ j ] = inVal[ i ];
		    }
			// convert char array to String
			result = new String( outVal, 0, j );
		}
		return result;
	} // scrubName( name)

} // class PIVirtualSerialCommitListener
