package com.ibm.hsc.websm.profile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.HscEAccess;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.hsc.websm.frame.CSPStateText;
import com.ibm.hsc.websm.lpar.PIConfirmListDialog;
import com.ibm.hsc.websm.lpar.PILPARActivateDialog;
import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.WActionMObject;
import com.ibm.websm.console.WCommandBar;
import com.ibm.websm.console.WConsole;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginAction;
import com.ibm.websm.console.plugin.WPluginActionEnabler;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOXContainerObj;

import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * Supplies the Selected-menu actions for partition profile objects: Properties, Delete, Copy and
 * Activate. Each action gets its own HscEAccess for a specific task, plus an enabler that gates it
 * on the state of the objects above the profile in the "parent_child" hierarchy.
 */
public class ProfileMObjectActionDisplayInfo 
            extends WActionDisplayInfo 
{
    //##############  Action Objects  ###############

    protected void customizeActionObjs(HashVector actionObjs) 
        throws Throwable
    {
    }

	/**
	 * Adds the Properties action. Access is taken for PartProfileModify when checkAccess allows
	 * it, otherwise for PartProfileView. That way view-only users still get the action, and the
	 * listener decides about read-only.
	 */
	protected void addOpenAction(WCommandBar commandBar,
			                     WPluginActionMgr pmgr,
			                     MOClass moClass,
			                     WPlugin plugin) 
        throws Throwable
    {
        // Stays null if construction throws; the action is still created and given this value.
        HscEAccess hscEAccess = null;
        
        try
        {
            // retrieve access information
            if ( HscEAccess.checkAccess ( "ProfMObjActDispInfo",
                    "PartProfileModify",
                    moClass.getHost().getName() ) )
            {
    
               hscEAccess = new HscEAccess ( "ProfMObjActDispInfo",
                        "PartProfileModify",
                        moClass.getHost().getName() ); 
            
            } else {
            
                hscEAccess = new HscEAccess ( "ProfMObjActDispInfo",
                        "PartProfileView",
                        moClass.getHost().getName() );
            }
        }
        catch ( Throwable t )
        {
            // Construction failures are reported only when IDebug.enabled; otherwise nothing is
            // printed and setup continues.
            if ( IDebug.enabled ) 
            {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }
                              
        // Create, initialize, and add properties action to the tool  bar
          
        WPluginAction.LocalActionListener propLal =
            new PropertyLocalActionListener( moClass, hscEAccess );
		
        // This EnabledWhen is replaced right below by one that also carries the access object and
        // the enabler.
        WActionMObject propertiesAction = new WActionMObject(
                WConsole.getMsg ( "PROPERTIES_ACTION\u001eConsoleBundle\u001e" ),
                "tb_properties_up",// Icon name
                WConsole.getMsg ( "PROPERTIES_ACTION_TT\u001eConsoleBundle\u001e" ), // tool tip
                propLal,
                moClass,
                plugin,
                new WPluginAction.EnabledWhen(false, true, false));
            
        // Receives this instance so the static enabler can call the private CEC-state helpers.
        WPluginActionEnabler propertiesEnabler = new PropertiesEnabler(
                    this);
				
        propertiesAction.setEnabledWhen(
                    new WPluginAction.EnabledWhen(false, true,
                        false, hscEAccess, propertiesEnabler));

        propertiesAction.setWorkingCursorNeeded(true);
        
        // set mnemonic
        String mnemonicText = HSCResourceBundleUtil.getMessage (
            "CECBundle", "PROPERTIES_MNEMONIC");
        // Only the first character of the message becomes the mnemonic; a null message leaves the
        // action without one.
        if ( mnemonicText != null )
        {
           propertiesAction.setMnemonic( mnemonicText.charAt ( 0 ) );
        }
		
		// Add to menu above 'separatormenu'
		addActionToSelectedMenu( commandBar, pmgr, propertiesAction, true );
	}

	/**
	 * Delete is added before Copy.
	 */
	protected void addSelectedMenuTransferEditActions(
			HashVector actionObjs,
			WCommandBar commandBar,
			WPluginActionMgr pmgr,
			MOClass moClass,
			WPlugin plugin) 
				throws Throwable
	{
        System.out.println("adding delete action");
        addDeleteAction( commandBar, pmgr, moClass, plugin);
        addCopyAction( commandBar, pmgr, moClass, plugin);
	}
	
    
	/**
	 * The status group holds only Activate.
	 */
	protected void addSelectedMenuStatusActions(
			HashVector actionObjs,
			WCommandBar commandBar,
			WPluginActionMgr pmgr,
			MOClass moClass,
			WPlugin plugin) 
				throws Throwable
	{
        addActivate ( commandBar, pmgr, moClass, plugin );

	}
    
    
    /**************************************************************************
     * 
     * Utility routine
     * 
     **************************************************************************/ 

	protected void addDeleteAction(
			WCommandBar commandBar,
			WPluginActionMgr pmgr,
			MOClass moClass,
			WPlugin plugin) 
		throws Throwable
    {
        System.out.println("in addDeleteAction");
        // The Delete action is gated by PartProfileDelete access and DeleteEnabler, and bound to
        // the Delete key.
        WPluginAction.LocalActionListener deleteLocalActionListener
            = new DeleteLocalActionListener( moClass);
        
        WPluginActionEnabler deleteLocalActionEnabler
            = new DeleteEnabler(this);
            
        // Left null if access construction throws; the action is still built with it.
        HscEAccess hscEAccess = null;
        try 
        {
            // retrieve access information 
            hscEAccess = new HscEAccess ( "ProfMObjActDispInfo",
                    "PartProfileDelete",
                    moClass.getHost().getName() );            
        }
        catch ( Throwable t ) 
        {
            if ( IDebug.enabled ) 
            {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }

        WActionMObject deleteAction = new WActionMObject(
                WConsole.getMsg ( "DELETE_ACTION\u001eConsoleBundle\u001e" ),
                "tb_delete_up",
                HSCResourceBundleUtil.getMessage ( "CECBundle", "DELETE_FLYOVER", "Delete Object" ),
                deleteLocalActionListener,
                moClass,
                plugin,
                new WPluginAction.EnabledWhen(false, true, true, false,-1,
                        hscEAccess, deleteLocalActionEnabler));
        deleteAction.setWorkingCursorNeeded(true);
        
        // Set Delete Mnemonic
        String mnemonicText = HSCResourceBundleUtil.getMessage (
                "CECBundle", "DELETE_MNEMONIC");
        if ( mnemonicText != null )
        {
            deleteAction.setMnemonic ( mnemonicText.charAt ( 0 ) );
        }
        
        // Set Delete Accelerator
        deleteAction.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_DELETE, 0 ) );

        // Delete in the selected menu 
        addActionToSelectedMenu(commandBar, pmgr, deleteAction, false);
    }

	/**
	 * The Copy action is gated by PartProfileCopy access and CopyEnabler. Unlike the other actions
	 * it has no icon and no tooltip.
	 */
	protected void addCopyAction(
			WCommandBar commandBar,
			WPluginActionMgr pmgr,
			MOClass moClass,
			WPlugin plugin) 
		throws Throwable
    {
        WPluginAction.LocalActionListener copyLocalActionListener
            = new CopyActionListener(moClass);
            
        // Left null if access construction throws; the action is still built with it.
        HscEAccess hscEAccess = null;
        
        try
        {
            // retrieve access information
            hscEAccess =
                new HscEAccess ( "ProfMObjActDispInfo",
                    "PartProfileCopy",
                    moClass.getHost().getName() );
        }
        catch ( Throwable t ) 
        {
            if ( IDebug.enabled ) 
            {
                System.err.println("Error creating HscEAccess object");
                t.printStackTrace();
            }
        }

        WPluginActionEnabler copyActionEnabler  = 
            new CopyEnabler(this);
        
        WActionMObject copyAction = new WActionMObject(
                HSCResourceBundleUtil.getMessage ( "ProfileBundle", "COPY",
                "Copy"),
                null,
                null,
                copyLocalActionListener,
                moClass,
                plugin,
                new WPluginAction.EnabledWhen(false, true, false, false, -1,
                        hscEAccess, copyActionEnabler));
        copyAction.setWorkingCursorNeeded(true);
        
        // Set Copy Mnemonic
        String mnemonicText = HSCResourceBundleUtil.getMessage (
                "ProfileBundle", "COPY_MNEMONIC");
        if ( mnemonicText != null )
        {
            copyAction.setMnemonic ( mnemonicText.charAt ( 0 ) );
        }
        
        // Set Copy Accelerator
        copyAction.setAccelerator ( KeyStroke.getKeyStroke ( KeyEvent.VK_C,
                 KeyEvent.CTRL_MASK ) );

        // Add to Selected menu - edit list
        addActionToSelectedMenu(commandBar, pmgr, copyAction, false);

    }
    
    /**
     * The Activate action is gated by PartProfileActivate access and ActivateEnabler. The label
     * and the tooltip use the same message.
     */
    protected void addActivate ( 
        WCommandBar commandBar,
        WPluginActionMgr pmgr,
        MOClass moClass,
        WPlugin plugin )
        throws Throwable
    {
         WPluginAction.LocalActionListener activateLal = 
            new ActivateLocalActionListener ( commandBar, moClass);

         // Left null if access construction throws; the action is still built with it.
         HscEAccess hscEAccess = null;
            
         try
         {
             // retrieve access information
             hscEAccess = 
                 new HscEAccess ( "ProfMObjActDispInfo",
                     "PartProfileActivate",
                     moClass.getHost().getName() );
         }
         catch ( Throwable t ) 
         {
             if ( IDebug.enabled ) 
             {
                 System.err.println("Error creating HscEAccess object");
                 t.printStackTrace();
             }
         }
           
        WPluginActionEnabler activateEnabler =
            new ActivateEnabler(this);
            
        WActionMObject activateAction =
            new WActionMObject(
                HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE", "Activate"),
                "tb_activate_up",
                HSCResourceBundleUtil.getMessage("LPARBundle", "ACTIVATE", "Activate"),
                activateLal,
                moClass,
                plugin,
                new WPluginAction.EnabledWhen(false, true, false, false,-1,
                    hscEAccess, activateEnabler));
                               
        activateAction.setWorkingCursorNeeded(true);
        
        // Set Activate Mnemonic
        String mnemonicText = HSCResourceBundleUtil.getMessage (
                "LPARBundle", "ACTIVATE_MNEMONIC");
        if ( mnemonicText != null )
        {
            activateAction.setMnemonic ( mnemonicText.charAt ( 0 ) );
        }
           
        // Add to Selected menu
        addActionToSelectedMenu ( commandBar, pmgr, activateAction, false );  
    } 
		

	/**************************************************************************
	 * 
	 * Utility routine
	 * 
	 **************************************************************************/ 
    protected boolean isFullMachinePartition ( MOXContainerObj partObj )
    {    
        // The key is split on '*' and its first token is parsed in base 10; only a value of 0
        // marks a full-machine partition. For example, "0*17" gives true, "3*17" gives false,
        // "abc*17" fails to parse and gives false, and an empty key has no tokens and gives false.
        // Leading '*' characters are skipped as delimiters, so "*0*17" also gives true.
        boolean     smp = false;
        String      partKey = partObj.getKey();
        StringTokenizer token = new StringTokenizer ( partKey, "*" );
        String      keyTok;
        
        // Only parse the key when it has at least one token.
        if ( token.countTokens() > 0 )
        {
            keyTok = token.nextToken();
            // A non-numeric first token is treated the same as a nonzero one: not full machine.
            try
            {
                // If the first token is anything but 0 then this is not an smp
                if ( Integer.parseInt ( keyTok, 10 ) != 0 )
                    return smp;
                else
                    return true;
            }
            catch ( Exception e ) { }
        }
        return smp;    
    }
    
    /**
     * True as soon as any direct parent of the profile is a full-machine partition by key. An
     * empty parent list gives false.
     */
    protected boolean isSMPPartition ( MOXContainerObj profileObj )
    {
        boolean         smp = false;
        Vector          parents =
            profileObj.getParents ( "parent_child" );
        Enumeration     en = parents.elements();
        MOXContainerObj eachObj;

        while ( en.hasMoreElements() )
        {
            eachObj = (MOXContainerObj)en.nextElement();
            if ( isFullMachinePartition ( eachObj ) )
            {
                smp = true;
                break;
            }
        }
        return smp;
    }
    
    /*
     * Determine if the partition is activated.  To be activated, one of the
     * parent partitions of the profile must have its activatedProfile_PROP
     * set to the name of the partition profile.
     */
    protected boolean isPartitionActivated ( MOXContainerObj profileObj )
    {
        boolean         activated = false;
        Vector          parents =
            profileObj.getParents ( "parent_child" );
        Enumeration     en = parents.elements();
        MOXContainerObj eachObj;
        String          activatedProfileName;
        String          profileName = profileObj.getName();
                
        while ( en.hasMoreElements() )
        {
            eachObj = (MOXContainerObj)en.nextElement();
            activatedProfileName =
                 (String)eachObj.getPropertyValue ( 
                     "activatedProfile_PROP" );
            // The match is case-sensitive and uses the profile's getName(), not its "name"
            // property.
            if ( activatedProfileName != null &&
                 activatedProfileName.equals ( profileName ) )
             {
                 activated = true;
                 break;
             }
        }
        return activated;
    }
    
    
    /**
     * Climbs three parent levels. First it takes the first parent of the profile that itself has
     * parents, then the first of that parent's parents, then that object's own parents. It returns
     * true if any object at the top level has mode_PROP equal to 0. The _cecState* helpers below
     * repeat the same climb and differ only in the state test applied at the top level.
     */
    private boolean _cecModeSMP ( MOXContainerObj profileObj )
    {
        boolean smp = false;
       
        Vector parents2 = null, parents3 = null, parents = null;
        MOXContainerObj eachObj2 = null, eachObj3 = null;
       
        parents = profileObj.getParents( "parent_child" );
        if ( parents != null )
        {
            Enumeration en = parents.elements();
            
            while ( en.hasMoreElements() )
            {
                eachObj2 = (MOXContainerObj)en.nextElement();
                parents2 =
                    eachObj2.getParents( "parent_child" );
                
                // The loop stops at the first parent with a non-empty parent list. If no parent
                // has one, parents2 keeps the list from the last parent examined.
                if ( parents2 != null && parents2.size() > 0 )
                    break;
            }
        }
                        
        if ( parents2 != null && parents2.size() > 0 )
        {
            // Only the first entry is followed upward, even when several are present.
            eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
            
            parents3 =
                eachObj2.getParents( "parent_child" );
        }
        
        if ( parents3 != null )
        {
            Integer modeInteger = null;
            Enumeration en = parents3.elements();
            
            while ( en.hasMoreElements() )
            {
                // A missing mode_PROP leaves -1, which never counts as SMP.
                int mode = -1;
               
                eachObj3 = (MOXContainerObj)en.nextElement();
                modeInteger = 
                    (Integer)(eachObj3.getPropertyValue("mode_PROP"));
                
                if ( modeInteger != null )
                    mode = modeInteger.intValue();

                // mode 0 is SMP
                if ( mode == 0 )
                {
                    smp = true;
                    break;
                }
            }
        }
        return smp;
    }
       
    /**
     * Utility routine to test if CEC state is Incompatible.
     */
    private boolean _cecStateIncompatible ( MOXContainerObj profileObj )
   {
       boolean incompatible = false;
       
       Vector parents2 = null, parents3 = null, parents = null;
       MOXContainerObj eachObj2 = null, eachObj3 = null;
              
       parents = profileObj.getParents("parent_child");
       // loop through the parents of this profile and use the first
       // one that has Parent info.
       if ( parents != null )
       {
           Enumeration en = parents.elements();
           
           while ( en.hasMoreElements() )
           {
               eachObj2 = (MOXContainerObj)en.nextElement();
               parents2 = eachObj2.getParents("parent_child");
               if ( parents2 != null && parents2.size() > 0 )
                   break;
           }
       }
                      
       // Parent of HscPartitionProfile should be only 1 HscPartition 
       if ( parents2 != null && parents2.size() > 0 )
       {
           eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
           
           // Parent of HscPartition should be HscCECObj so loop through
           // all objects and use first one that has an Incompatible state.

           parents3 = eachObj2.getParents("parent_child");
       }
       
       if ( parents3 != null )
       {
           Integer stateInteger = null;
           Enumeration en = parents3.elements();
           
           while ( en.hasMoreElements() )
           {
              eachObj3 = (MOXContainerObj)en.nextElement();
              stateInteger = 
                  (Integer)(eachObj3.getPropertyValue("state_PROP"));
              
              // A missing state_PROP is skipped; the first top-level object in an incompatible
              // state decides the result.
              if ( stateInteger != null &&
                      CSPStateText.incompatibleState(stateInteger) )
              {
                  incompatible = true;
                  break;
              }
           }
          
       }
       return incompatible;
       
   }

   /**
    * Utility routine to test if CEC state is NoConnection.
    */
   private boolean _cecStateNoConnection ( MOXContainerObj profileObj )
   {
       boolean noconnection = false;


       Vector parents2 = null, parents3 = null, parents = null;
       MOXContainerObj eachObj2 = null, eachObj3 = null;

       parents = profileObj.getParents("parent_child");
       // loop through the parents of this profile and use the first
       // one that has Parent info.
       if ( parents != null )

       {
           Enumeration en = parents.elements();

           while ( en.hasMoreElements() )
           {
              eachObj2 = (MOXContainerObj)en.nextElement();
              parents2 = eachObj2.getParents("parent_child");
              if ( parents2 != null && parents2.size() > 0 )
                   break;
           }
       }

       // Parent of HscPartitionProfile should be only 1 HscPartition 
       if ( parents2 != null && parents2.size() > 0 )
       {
           eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
 
           // Parent of HscPartition should be HscCECObj so loop through
           // all objects and use first one that has a NoConnection state.

           parents3 = eachObj2.getParents("parent_child");        
       }

       if ( parents3 != null )

       {
           Integer stateInteger = null;
           Enumeration en = parents3.elements();

           while ( en.hasMoreElements() )
           {
               eachObj3 = (MOXContainerObj)en.nextElement();
               stateInteger = 
                   (Integer)(eachObj3.getPropertyValue("state_PROP"));

               // A missing state_PROP is skipped; the first top-level object with no connection
               // decides the result.
               if ( stateInteger != null &&
                      CSPStateText.noConnectionState(stateInteger) )
               {
                   noconnection = true;
                   break;
               }
           }

       }
       return noconnection;

   }
   /**
    * Utility routine to test if CEC state is Incomplete.
    */
   private boolean _cecStateIncomplete ( MOXContainerObj profileObj )
   {
       boolean incomplete = false;

       Vector parents2 = null, parents3 = null, parents = null;
       MOXContainerObj eachObj2 = null, eachObj3 = null;

       parents = profileObj.getParents("parent_child");
       // loop through the parents of this profile and use the first
       // one that has Parent info.
       if ( parents != null )

       {
           Enumeration en = parents.elements();

           while ( en.hasMoreElements() )

          {
              eachObj2 = (MOXContainerObj)en.nextElement();
              parents2 = eachObj2.getParents("parent_child");
              if ( parents2 != null && parents2.size() > 0 )
                   break;
           }
       }

       // Parent of HscPartitionProfile should be only 1 HscPartition 
       if ( parents2 != null && parents2.size() > 0 )
       {
          eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
 
           // Parent of HscPartition should be HscCECObj so loop through
           // all objects and use first one that has an Incomplete state.

           parents3 = eachObj2.getParents("parent_child");        
       }
  
       if ( parents3 != null )
       {
           Integer stateInteger = null;
           Enumeration en = parents3.elements();
           while ( en.hasMoreElements() )
           {
               eachObj3 = (MOXContainerObj)en.nextElement();
               stateInteger = 
                   (Integer)(eachObj3.getPropertyValue("state_PROP"));

               // A missing state_PROP is skipped; the first top-level object in an incomplete
               // state decides the result.
               if ( stateInteger != null &&
                      CSPStateText.incompleteState(stateInteger) )
               {
                   incomplete = true;
                   break;
               }
           }

       }
       return incomplete;

   }
   
   /**
    * Utility routine to test if CEC state is Initializing.
    */
   private boolean _cecStateInitializing ( MOXContainerObj profileObj )
   {
       boolean initializing = false;

       Vector parents2 = null, parents3 = null, parents = null;
       MOXContainerObj eachObj2 = null, eachObj3 = null;

       parents = profileObj.getParents("parent_child");
       // loop through the parents of this profile and use the first
       // one that has Parent info.
       if ( parents != null )

       {
          Enumeration en = parents.elements();

          while ( en.hasMoreElements() )
          {
              eachObj2 = (MOXContainerObj)en.nextElement();
              parents2 = eachObj2.getParents("parent_child");
              if ( parents2 != null && parents2.size() > 0 )
                 break;
          }
       }

       // Parent of HscPartitionProfile should be only 1 HscPartition 
       if ( parents2 != null && parents2.size() > 0 )
       {
          eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
 
           // Parent of HscPartition should be HscCECObj so loop through
           // all objects and use first one that has an Initializing state.

           parents3 = eachObj2.getParents("parent_child");        
       }

       if ( parents3 != null )
       {
           Integer stateInteger = null;
           Enumeration en = parents3.elements();

           while ( en.hasMoreElements() )
           {
               eachObj3 = (MOXContainerObj)en.nextElement();
               stateInteger = 
                   (Integer)(eachObj3.getPropertyValue("state_PROP"));

               // A missing state_PROP is skipped; the first top-level object that is initializing
               // decides the result.
               if ( stateInteger != null &&
                      CSPStateText.initializingState(stateInteger) )
               {
                   initializing = true;
                   break;
               }
           }
        }
       return initializing;

   }

   /**
    * Utility routine to test if CEC state is NoPower.
    */
   private boolean _cecStateNoPower ( MOXContainerObj profileObj )
   {
       boolean nopower = false;

       Vector parents2 = null, parents3 = null, parents = null;
       MOXContainerObj eachObj2 = null, eachObj3 = null;

       parents = profileObj.getParents("parent_child");
       // loop through the parents of this profile and use the first
       // one that has Parent info.
       if ( parents != null )

       {
           Enumeration en = parents.elements();

           while ( en.hasMoreElements() )
           {
              eachObj2 = (MOXContainerObj)en.nextElement();
              parents2 = eachObj2.getParents("parent_child");
              if ( parents2 != null && parents2.size() > 0 )
                  break;
           }
       }

       // Parent of HscPartitionProfile should be only 1 HscPartition 
       if ( parents2 != null && parents2.size() > 0 )
       {
           eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
 
           // Parent of HscPartition should be HscCECObj so loop through
           // all objects and use first one that has a NoPower state.

           parents3 = eachObj2.getParents("parent_child");
  
       }

       if ( parents3 != null )
       {
           Integer stateInteger = null;
           Enumeration en = parents3.elements();

           while ( en.hasMoreElements() )
           {
              eachObj3 = (MOXContainerObj)en.nextElement();
              stateInteger = 
                  (Integer)(eachObj3.getPropertyValue("state_PROP"));

              // A missing state_PROP is skipped; the first top-level object without power decides
              // the result.
              if ( stateInteger != null &&
                      CSPStateText.noPowerState(stateInteger) )
              {
                  nopower = true;
                  break;
              }
           }
        }
       return nopower;

   }

   /**
    * Utility routine to test if CEC state is Error.
    */
   private boolean _cecStateError ( MOXContainerObj profileObj )
   {
       boolean error = false;

       Vector parents2 = null, parents3 = null, parents = null;
       MOXContainerObj eachObj2 = null, eachObj3 = null;

       parents = profileObj.getParents("parent_child");
       // loop through the parents of this profile and use the first
       // one that has Parent info.
       if ( parents != null )

       {
           Enumeration en = parents.elements();
           
           while ( en.hasMoreElements() )
           {
               eachObj2 = (MOXContainerObj)en.nextElement();
               parents2 = eachObj2.getParents("parent_child");
               if ( parents2 != null && parents2.size() > 0 )
                   break;
           }
       }

       // Parent of HscPartitionProfile should be only 1 HscPartition 
       if ( parents2 != null && parents2.size() > 0 )
       {
           eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
 
           // Parent of HscPartition should be HscCECObj so loop through
           // all objects and use first one that has an Error state.

           parents3 = eachObj2.getParents("parent_child");
       }

       if ( parents3 != null )
       {
           Integer stateInteger = null;
           Enumeration en = parents3.elements();

           while ( en.hasMoreElements() )
           {
               eachObj3 = (MOXContainerObj)en.nextElement();
               stateInteger = 
                   (Integer)(eachObj3.getPropertyValue("state_PROP"));

               // A missing state_PROP is skipped; the first top-level object in an error state
               // decides the result.
               if ( stateInteger != null &&
                      CSPStateText.errorState(stateInteger) )
               {
                   error = true;
                   break;
               }
           }
       }
       return error;

   }
   
   /**
    * Utility routine to test if CEC state is Not Authenticated
    */
   private boolean _cecStateNotAuthenticated ( MOXContainerObj profileObj )
   {
       boolean notauth = false;

       Vector parents2 = null, parents3 = null, parents = null;
       MOXContainerObj eachObj2 = null, eachObj3 = null;

       parents = profileObj.getParents("parent_child");
       // loop through the parents of this profile and use the first
       // one that has Parent info.
       if ( parents != null )

       {
           Enumeration en = parents.elements();
           
           while ( en.hasMoreElements() )
           {
               eachObj2 = (MOXContainerObj)en.nextElement();
               parents2 = eachObj2.getParents("parent_child");
               if ( parents2 != null && parents2.size() > 0 )
                   break;
           }
       }

       // Parent of HscPartitionProfile should be only 1 HscPartition 
       if ( parents2 != null && parents2.size() > 0 )
       {
           eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
 
           // Parent of HscPartition should be HscCECObj so loop through
           // all objects and use first one that has a Not Authenticated state.

           parents3 = eachObj2.getParents("parent_child");
       }

       if ( parents3 != null )
       {
           Integer stateInteger = null;
           Enumeration en = parents3.elements();

           while ( en.hasMoreElements() )
           {
               eachObj3 = (MOXContainerObj)en.nextElement();
               stateInteger = 
                   (Integer)(eachObj3.getPropertyValue("state_PROP"));

               // Either of the two codes counts as not authenticated. This test is written inline
               // rather than through CSPStateText like the other states.
               if ( stateInteger != null &&
                      (stateInteger.intValue() == 241 ||
                    (stateInteger.intValue() == 242)) )
               {
                   notauth = true;
                   break;
               }
           }
       }
       return notauth;

   }
   
   /**
    * Utility routine to test if CEC state is CUOD CTA required
    */
   private boolean _cecStateIsCUODCTA ( MOXContainerObj profileObj )
   {
       boolean ctarequired = false;

       Vector parents2 = null, parents3 = null, parents = null;
       MOXContainerObj eachObj2 = null, eachObj3 = null;

       parents = profileObj.getParents("parent_child");
       // loop through the parents of this profile and use the first
       // one that has Parent info.
       if ( parents != null )

       {
           Enumeration en = parents.elements();
           
           while ( en.hasMoreElements() )
           {
               eachObj2 = (MOXContainerObj)en.nextElement();
               parents2 = eachObj2.getParents("parent_child");
               if ( parents2 != null && parents2.size() > 0 )
                   break;
           }
       }

       // Parent of HscPartitionProfile should be only 1 HscPartition 
       if ( parents2 != null && parents2.size() > 0 )
       {
           eachObj2 = (MOXContainerObj) parents2.elementAt ( 0 );
 
           // Parent of HscPartition should be HscCECObj so loop through
           // all objects and use first one that has a CUOD CTA state.

           parents3 = eachObj2.getParents("parent_child");
       }

       if ( parents3 != null )
       {
           Integer stateInteger = null;
           Enumeration en = parents3.elements();

           while ( en.hasMoreElements() )
           {
               eachObj3 = (MOXContainerObj)en.nextElement();
               stateInteger = 
                   (Integer)(eachObj3.getPropertyValue("state_PROP"));

               // A missing state_PROP is skipped; the first top-level object needing CUOD CTA
               // decides the result.
               if ( stateInteger != null &&
                      CSPStateText.cuodCtaState(stateInteger) )
               {
                   ctarequired = true;
                   break;
               }
           }
       }
       return ctarequired;

   }
   
   /**
    * Utility routine to test if partition is activatable
    */
   private boolean _partitionActivatable ( MOXContainerObj partition )
   {
       // ActivateEnabler passes the selected profile here, so the objects scanned are the
       // profile's direct parents. It returns true if any of them has state 4096. A parent without
       // a state value is skipped, and no parents at all gives false, which disables Activate.
       boolean activatable = false;
       Vector parents = partition.getParents ( "parent_child" );
       Enumeration en = parents.elements();
       MOXContainerObj eachObj;
       
       while ( en.hasMoreElements() )
       {
           eachObj = (MOXContainerObj)en.nextElement();
           Short state = (Short)eachObj.getPropertyValue ( "state_PROP" );
           
           if ( state != null )
           {
               // 4096 is the not activated state
               if ( state.shortValue() == 4096 )
               {
                   activatable = true;
                   break;
               }
           }
       }
       return activatable;
   }
   
   /**
    * Static, so it holds the display-info instance explicitly in owner to reach the private
    * CEC-state helpers. No power is deliberately absent from this list; the listener handles it by
    * opening read-only.
    */
   public static class PropertiesEnabler 
   	   extends WPluginActionEnabler {
   
   	   private final ProfileMObjectActionDisplayInfo owner;
   	   
   	   public PropertiesEnabler(ProfileMObjectActionDisplayInfo owner) {
   		   this.owner = owner;
   	   }
   	   
       /**
        * Utility routine to test if properties should be enabled.
        */

       public boolean shouldBeEnabled(WPlugin plugin, Vector objs)
       {
            // Disable for CEC states incomplete,
            // incompatible, no connection, error, not authenticated, 
            // and initializing.  
           MOXContainerObj profileObj = null;
           Enumeration en = objs.elements();
       
           while ( en.hasMoreElements() )
           {
               profileObj = (MOXContainerObj)en.nextElement();
               // The checks short-circuit, so once one helper returns true the remaining parent
               // climbs are skipped.
               if ( owner._cecStateIncomplete ( profileObj ) ||
                    owner._cecStateIncompatible ( profileObj ) ||
                    owner._cecStateNoConnection ( profileObj ) ||
                    owner._cecStateError ( profileObj ) ||
                    owner._cecStateNotAuthenticated ( profileObj ) ||
                    owner._cecStateInitializing ( profileObj ) )
                              
               {
                   return false;
               }
           }
           return true;
       }
   }
   
   /**
    * An inner class so it can call the enclosing instance's SMP and CEC-state helpers directly.
    */
   public class PropertyLocalActionListener implements
        WPluginAction.LocalActionListener
    {

        /**
         * Sets up the PropertyLocalActionListener.
         * @param moClass class to use when querying for attributes.
         * @param hscEAccess access information for the profile.
         */
        public PropertyLocalActionListener(MOClass moClass, HscEAccess hscEAccess)
        {
            _moClass = moClass;
            _hscEAccess = hscEAccess;
        }  
        /**
         * Perform the properties action.  Predefined full machine partition
         * profiles only show an information panel; otherwise the profile
         * properties dialog is shown, read-only when the user lacks write
         * access or the CEC is in SMP mode, has no power or needs CUOD CTA.
         * 
         * @param objs A vector containing the selected MO.
         */    
        public void actionPerformed(Vector objs)
        {

            try
            {
                // Only the first selected object is used; further selections are ignored.
                MOXContainerObj profileObj = (MOXContainerObj)objs.elementAt ( 0 );                            
                String          namePropVal =
                    (String) profileObj.getPropertyValue ( "name" );

                // Only profiles under a full-machine partition whose name matches one of the five
                // predefined names stop at an information panel. Any other name falls through to
                // the normal properties dialog.
                if ( isSMPPartition ( profileObj ) )
                {
                    String infoMsg = HSCResourceBundleUtil.getMessage (
                        "ProfileBundle", "PROF_RES_USE_INFO",
                        "This profile uses the full resources of the system. The boot mode is :\n" );

                     String infoTitle = HSCResourceBundleUtil.getMessage (
                             "ProfileBundle", "SMP_INFO", "Full Machine Partition PreDefined Profile" );
               
                    // The name is read from the "name" property and compared ignoring case.
                    if ( namePropVal.equalsIgnoreCase ( "PowerOnNormalProfile" ) )
                    {
                        // A fixed boot-mode label is appended to the localized message; the label
                        // itself is not looked up in a bundle.
                        new InfoPanel( 
                               infoMsg + " PowerOnNormal", infoTitle, "" ).show();
                        
                        return;
                    }
                    else  if ( namePropVal.equalsIgnoreCase ( 
                            "PowerOnDiagnosticDefaultBootListProfile" ) )
               
                    {
                        new InfoPanel(
                              infoMsg + "PowerOnDiagnosticDefault", infoTitle, "" ).show();                        
                        return;
                    }
                       
                    else if ( namePropVal.equalsIgnoreCase ( 
                            "PowerOnSMSProfile" ) )
               
                    {
                       new InfoPanel(
                               infoMsg + " PowerOnSMS", infoTitle, "" ).show();       
                       return;
                    }   
                       
                    else if ( namePropVal.equalsIgnoreCase ( 
                            "PowerOnOpenFirmwareOKPromptProfile" ) )
               
                    {
                        new InfoPanel(
                               infoMsg + " PowerOnOpenFirmwareOKPrompt", infoTitle, "" ).show();
                        
                        return;
                    }
                       
                    else if ( namePropVal.equalsIgnoreCase ( 
                                  "PowerOnDiagnosticStoredBootListProfile" ) )
               
                    {
                        new InfoPanel(
                              infoMsg + " PowerOnDiagnosticStored", infoTitle, "" ).show();
                    
                        return;
                    }
                }

                // When true, the dialog is opened read-only. Each of the following checks can only
                // set it and none clears it, so any one of them is enough.
                boolean mask = false;
                                   
                // The access object was built in addOpenAction for either PartProfileModify or
                // PartProfileView, whichever the user could get. Write access is decided here, per
                // authorization of the MO class.
                if ( ! _hscEAccess.hasWriteAccess ( HscEAccess.getAuthorization ( _moClass ) ) )
                {
                                      mask = true;
                }
                    // Read-only if the CEC is in SMP mode (mode = 0),
                    // has no power or needs CUOD CTA
                                          
                if ( _cecModeSMP ( profileObj ) )
                                      mask = true;

                // No power and CUOD CTA do not disable Properties in PropertiesEnabler. Here they
                // make the dialog read-only instead.
                if ( _cecStateNoPower( profileObj ) )
                    mask = true;
                if ( _cecStateIsCUODCTA( profileObj ) )
                    mask = true;
    
                   new PIProfilePropertiesDialog(
                   profileObj, mask ).showDialog();

                }
     
                    catch ( Throwable t )
        {
                    // Any failure in the steps above lands here and is reported with the exception
                    // text.
                    new ErrorPanel (
                               HSCResourceBundleUtil.getMessage ( "ProfileBundle", 
                                                      "PROF_PROP_DISP_ERR",
                                                      "Profile Property Display failed. \n Exception: {0}",
                                               new String [] { t.toString()}),
                               HSCResourceBundleUtil.getMessage ( "ProfileBundle", 
                                                         "PROF_DISP_ERR_TITLE",
                                                         "Profile Display Error" ))
                        .show();

           }
        }           
        
        /**
         * The MOClass to get attributes for.
         */
        protected MOClass _moClass = null;
        private HscEAccess _hscEAccess = null;
    }
   
   /**
    * Delete is the strictest enabler. It applies the CEC-state checks plus no power, and also
    * refuses the default profile, profiles under a full-machine partition, and profiles a parent
    * reports as its activated profile while that parent is not in state 4096.
    */
   public static class DeleteEnabler 
	extends WPluginActionEnabler {
       
        private final ProfileMObjectActionDisplayInfo owner;
        
        public DeleteEnabler(ProfileMObjectActionDisplayInfo owner) {
        	this.owner = owner;
        }
   
       /**
        * Utility routine to test if delete should be enabled.
        */

       public boolean shouldBeEnabled(WPlugin plugin, Vector objs)
       {
           System.out.println("DeleteEnabler");
           // Disable for CEC states incomplete,
           // incompatible, no connection, error, not authenticated, 
           // initializing and no power.  Disable for the default profile,
           // full machine partition profiles
           // and partition profiles linked to activated partitons.
           MOXContainerObj profileObj = null;
           Enumeration en = objs.elements();
       
           // Any single selected profile that fails a check disables the action for the whole
           // selection. An empty selection leaves it enabled.
           while ( en.hasMoreElements() )
           {
               profileObj = (MOXContainerObj)en.nextElement();
               System.out.println ( "profile obj = " + profileObj );
               if ( owner._cecStateIncomplete ( profileObj ) ||
                    owner._cecStateIncompatible ( profileObj ) ||
                    owner._cecStateNoConnection ( profileObj ) ||
                    owner._cecStateError ( profileObj ) ||
                    owner._cecStateNotAuthenticated ( profileObj ) ||
                    owner._cecStateInitializing ( profileObj ) ||
                    owner._cecStateNoPower ( profileObj ) )
               {
                   return false;
               }
               
               // A missing isDefaultProfile_PROP counts as not default.
               Boolean isDefault = 
                   (Boolean)profileObj.getPropertyValue ( "isDefaultProfile_PROP" );
               
               System.out.println ( "isDefault = " + isDefault );
               
               // dont allow delete of default AND SMP
               if (  ( isDefault != null &&   isDefault.booleanValue() ) ||
                       owner.isSMPPartition ( profileObj ) )
               {
                   return false;
               }

               Vector parents = profileObj.getParents ( "parent_child" ); 
               
               if ( parents != null )
               {
                   Enumeration en2 = parents.elements();
                   MOXContainerObj eachProfile;
                   Short stateInteger2;
                   String activatedProfileName;
                   String profileName = profileObj.getName();
                   while ( en2.hasMoreElements() )
                   {
                       eachProfile = (MOXContainerObj)en2.nextElement();
                       stateInteger2 =  (Short)eachProfile.getPropertyValue("state_PROP");
                       activatedProfileName = 
                           (String)eachProfile.getPropertyValue ( "activatedProfile_PROP" );
                       System.out.println ( "partition obj = " + eachProfile );
                       // 4096 is the not activated state
                       if ( activatedProfileName != null &&
                            activatedProfileName.equals ( profileName ) && 
                            stateInteger2 != null &&
                            stateInteger2.shortValue() != 4096 )
                       {
                           return false;
                       }
                   }
               }
                      
           }
           return true;
       }
   }

    public class DeleteLocalActionListener implements
        WPluginAction.LocalActionListener
    {

        /**
         * Sets up the Delete LocalActionListener.
         * @param moClass class to use when querying for attributes.
         */
        public DeleteLocalActionListener(MOClass moClass)
        {
            _moClass = moClass;                  
        }
        /**
         * All selected profiles go into one confirmation list dialog with the "DeleteLparProfile"
         * key.
         */
        public void actionPerformed( Vector targets )
        {                 
     
               String text = HSCResourceBundleUtil.getMessage ( 
                       "ProfileBundle", "DELETE_LPAR_PROF_MSG",
                       "Are you sure you want to delete profile(s) from the list below?\n\n");
              String title = HSCResourceBundleUtil.getMessage ( 
                      "ProfileBundle", "DELETE_LPAR_PROF", "Delete Partition Profile" );
      
             ( new PIConfirmListDialog( targets, 
                                   "DeleteLparProfile", 
                 title, text) ).showDialog();
           
        }
        /**
         * The MOClass to get attributes for.
         */
        protected MOClass _moClass = null;
    }
    
    public class CopyActionListener implements
        WPluginAction.LocalActionListener
    {

        /**
         * Sets up the Copy LocalActionListener.
         * @param moClass class to use when querying for attributes.
         */
        public CopyActionListener(MOClass moClass)
        {
            _moClass = moClass;                    
        }
 
        /**
         * Opens one copy dialog per selected object, in selection order.
         */
        public void actionPerformed(Vector vector)
        {
            
            MOXContainerObj moxco = null;
            Enumeration en = vector.elements();
            while ( en.hasMoreElements() )
            {
                moxco = (MOXContainerObj)en.nextElement();
                System.out.println("copyaction moxco = " + moxco );
                ( new PIProfileCopyDialog( moxco ) ).showDialog();
            }

        }

        /**
         * The MOClass to get attributes for.
         */
        protected MOClass _moClass = null;
    }
    
    /**
     * Uses the same CEC-state checks as DeleteEnabler, no power included. It has no default,
     * full-machine or activated-profile test, so those profiles can still be copied.
     */
    public static class CopyEnabler  extends WPluginActionEnabler {
    	 
        private final ProfileMObjectActionDisplayInfo owner;
        
        public CopyEnabler(ProfileMObjectActionDisplayInfo owner) {
        	this.owner = owner;
        }
   
       /**
        * Utility routine to test if copy should be enabled.
        */

       public boolean shouldBeEnabled(WPlugin plugin, Vector objs)
       {
            // Disable for cec states incomplete, incompatible,
            // no connection, error, not authenticated, initializing, 
            //and no power.  
           MOXContainerObj profileObj = null;
           Enumeration en = objs.elements();
       
           while ( en.hasMoreElements() )
           {
               profileObj = (MOXContainerObj)en.nextElement();
               if ( owner._cecStateIncomplete ( profileObj ) ||
                    owner._cecStateIncompatible ( profileObj ) ||
                    owner._cecStateNoConnection ( profileObj ) ||
                    owner._cecStateError ( profileObj ) ||
                    owner._cecStateNotAuthenticated ( profileObj ) ||
                    owner._cecStateInitializing ( profileObj ) ||
                    owner._cecStateNoPower ( profileObj ) )
               {
                   return false;
               }
           }
           return true;
       }
   }
    
    /**
     * Unlike Copy and Delete, no power is not checked here. A profile is additionally required to
     * have a parent in state 4096.
     */
    public static class ActivateEnabler  extends WPluginActionEnabler {
    	 
        private final ProfileMObjectActionDisplayInfo owner;
        
        public ActivateEnabler(ProfileMObjectActionDisplayInfo owner) {
        	this.owner = owner;
        }
   
       /**
        * Utility routine to test if activate should be enabled.
        */

       public boolean shouldBeEnabled(WPlugin plugin, Vector objs)
       {
            // Disable for cec states incomplete, incompatible,
            // no connection, error, not authenticated and initializing,
            // and for partitions that are not activatable.  
           MOXContainerObj profileObj = null;
           Enumeration en = objs.elements();
       
           while ( en.hasMoreElements() )
           {
               profileObj = (MOXContainerObj)en.nextElement();
               if ( owner._cecStateIncomplete ( profileObj ) ||
                    owner._cecStateIncompatible ( profileObj ) ||
                    owner._cecStateNoConnection ( profileObj ) ||
                    owner._cecStateError ( profileObj ) ||
                    owner._cecStateNotAuthenticated ( profileObj ) ||
                    owner._cecStateInitializing ( profileObj ) )
               {
                   return false;
               }
               // Runs only after every CEC-state check has passed for this profile.
               if ( ! owner._partitionActivatable ( profileObj ) )
                   return false;
               
           }
           return true;
       }
   }
   

   /**
    * This class defines the action listener in charge of
    * activating a partition profile.
    *
    */
   public class ActivateLocalActionListener implements
       WPluginAction.LocalActionListener
   {

       /**
        * Sets up the ActivateLocalActionListener
        * @param commandBar the command bar of the action.
        * @param moClass class to use when querying for attributes.
        */
       public ActivateLocalActionListener ( WCommandBar commandBar,
                                               MOClass moClass )
       {
           _moClass = moClass;             
           _commandBar = commandBar;     
       }

       /**
        * Opens one activate dialog per selected profile, in selection order.
        */
       public void actionPerformed( Vector vector )
       {
               MOXContainerObj moxco = null;
               Enumeration en = vector.elements();
               
               while ( en.hasMoreElements() )
               {
                   moxco = (MOXContainerObj)en.nextElement();
                   new PILPARActivateDialog ( moxco ).showDialog();
               }


       }
       /**
        * The MOClass to get attributes for.
        */
       protected MOClass _moClass = null;
       protected WCommandBar _commandBar = null;
   }

    
}
