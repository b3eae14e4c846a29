/*
 * Builds the single Configure action for this security plugin and places it both in the overview
 * task panel and in the object menu. Each copy gets its own LocalActionListener and an EnabledWhen
 * that pairs ActionEAccess, which admits only the user named hscroot, with ActionEnabler, which
 * never vetoes. Clicking either copy opens ObjMgrSecDialog and displays it. The listener takes the
 * plugin from the enclosing instance, and only populateTaskPanel stores it.
 */
package com.ibm.hsc.websm.security;

import com.ibm.websm.console.WActionDisplayInfo;
import com.ibm.websm.console.WActionMObject;
import com.ibm.websm.console.WCommandBar;
import com.ibm.websm.console.WOverviewTaskPanel;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.console.plugin.WPluginAction;
import com.ibm.websm.console.plugin.WPluginActionEnabler;
import com.ibm.websm.console.plugin.WPluginActionMgr;
import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.etc.EAccessSupport;
import com.ibm.websm.etc.EAuthorization;
import com.ibm.websm.etc.HashVector;
import com.ibm.websm.mobject.MOClass;

import java.util.Vector;

/**
 * This is the Object Manager Security Action Display Info class.  It defines the
 * contents of the task panel and the contents of the object menu.
 * 
 * @see com.ibm.websm.console.WActionDisplayInfo
 */ 

public class ObjMgrSecActionDisplayInfo extends WActionDisplayInfo
{
   private WCommandBar _commandBar;
   private WPlugin _plugin;

      public ObjMgrSecActionDisplayInfo()
   {
      super();
   }

   public void populateTaskPanel(HashVector propertyHashtable,
				 WOverviewTaskPanel panel,
				 MOClass objMgrClass, WPlugin plugin)
      throws Throwable
   {
      // Kept so that LocalActionListener can hand it to the dialog when the action fires;
      // addObjectMenuGlobalActions does not set this field.
      _plugin = plugin;

      /* No icon or label is used in the Task Panel */
      Object labelObject = null;
      Object iconObject = null;
      // Bound to the managed class, which ObjMgrSecDialog later calls through invokeStaticMethod
      // to read and change the socket mode.
      LocalActionListener actionListener = new LocalActionListener(objMgrClass);

      // add the configure action to the task panel
      WActionMObject configureAction = new WActionMObject(ObjMgrSec.getString("TASK_NAME_CONFIG"),
							       iconObject,
							       labelObject,
							       actionListener,
							       objMgrClass,
							       plugin,
							       new WPluginAction.EnabledWhen(true, true, true,
											     new ActionEAccess(this, plugin),
											     new ActionEnabler(this, objMgrClass)));
      // The object menu copy of the same action is built separately in addObjectMenuGlobalActions,
      // with the container class in place of objMgrClass.
      panel.add(configureAction);
   }

  
   public void addObjectMenuGlobalActions(HashVector objectProperties,
					  WCommandBar commandBar,
					  WPluginActionMgr pluginActionMgr,
					  MOClass container,
					  WPlugin plugin)
      throws Throwable
   {
      _commandBar = commandBar;

      Object labelObject = null;
      Object iconObject  = null;
      LocalActionListener actionListener = new LocalActionListener(container);

      WActionMObject configureAction = new WActionMObject(ObjMgrSec.getString("TASK_NAME_CONFIG"),
							       iconObject,
							       labelObject,
							       actionListener,
							       container,
							       plugin,
							       new WPluginAction.EnabledWhen(true, true, true,
											     new ActionEAccess(this, plugin),
											     new ActionEnabler(this, container)));
      // set mnemonic for configure 
      try
      {
         // The first character of the resource text becomes the mnemonic. An empty string throws
         // here, and because the add call sits in the same try, the action is then left out of the
         // menu and the failure goes to Diag.handleException.
         configureAction.setMnemonic(ObjMgrSec.getString("CONFIG_SEC_MNEMONIC").charAt(0));
         addActionToObjectMenu(commandBar, pluginActionMgr, configureAction);
      }
      catch(Throwable th)
      {
         Diag.handleException(th);   
      }
   }


   /**
    * Not static, so it reads the enclosing _plugin when the action fires rather than when the
    * listener is built.
    */
   public class LocalActionListener implements WPluginAction.LocalActionListener
   {
      protected MOClass _moClass = null;

      public LocalActionListener(MOClass moClass)
      {
         _moClass = moClass;
      }

      public void actionPerformed(Vector actionObjectVector)
      {
         /**
          * Create the Configure Security Dialog
          */
         try
         {
            ObjMgrSecDialog dialog = new ObjMgrSecDialog(_moClass, _plugin);

            if( dialog != null )
               dialog.displayValues();
         }
         catch(Throwable e)
         {
            // Failures while building or showing the dialog are only printed, so the console
            // action returns normally.
            e.printStackTrace();
         }
      }
   }

   public static class ActionEAccess extends EAccessSupport
   {
      WPlugin _plugin = null;
      public ActionEAccess(ObjMgrSecActionDisplayInfo object, WPlugin plugin)
      {
         super(false);

         _plugin = plugin;
      }

      /**
       * Grants access by user name alone; the check ignores every other detail of the
       * authorization.
       */
      public boolean hasAccess(EAuthorization authorization)
      {
         // Exact, case-sensitive match, so a name such as HSCROOT is refused.
         if( authorization.getName().equals("hscroot"))
            return true;
         else
            return false;
      }
   }

   public static class ActionEnabler extends WPluginActionEnabler
   {
      protected MOClass _moClass = null;

      public ActionEnabler(ObjMgrSecActionDisplayInfo object, MOClass moClass)
      {
         super();

         _moClass = moClass;
      }   

      /**
       * Always true, so whether the action is usable rests on ActionEAccess and the EnabledWhen
       * flags.
       */
      public boolean shouldBeEnabled( WPlugin plugin, Vector action_object_vector)
      {
         return true;
      }
   }
}
