package com.ibm.hsc.websm.security;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.websm.bridge.WRemoteSystem;
import com.ibm.websm.console.plugin.WPlugin;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.etc.EPiiHook;
import com.ibm.websm.etc.EUiUtil;
import com.ibm.websm.help.WGHelpDialog;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.widget.WGLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class displays the dialog for choosing between plain socket and SSL mode.
 *
 * @see com.ibm.websm.help.WGHelpDialog
 */

public class ObjMgrSecDialog extends WGHelpDialog implements FocusListener 
{
   private MOClass _moclass;
   private WPlugin _plugin;
   private JFrame _parent;
   private WRemoteSystem _rs;

   private ButtonGroup _buttons;
   private JRadioButton _plainSocketButton = null;
   private JRadioButton _sslButton = null;
   private WGLabel _message = null;

   public ObjMgrSecDialog(MOClass moClass, WPlugin plugin)
   {
      super(ObjMgrSec.getString("DIALOG_TITLE"),
         new WGHelpDialog.WhichButtons(true, false, false, true, false));

      _moclass = moClass;
      _plugin = plugin;
      // Contents are built before the focus listener is added, because focusGained reads the
      // button group that this call creates.
      _createDialogContents();
      addFocusListener(this);
   }
   
   public static String getClassName()
   {
      return "ObjMgrSecDialog";
   }

   private void _createDialogContents()
   {
      if( IDebug.enabled)
         IDebug.println(getClassName() + ": in _createDialogContents()");
	

      _message = new WGLabel(ObjMgrSec.getString("DIALOG_LABEL_MESSAGE"));
      
      // The two buttons share one ButtonGroup, so at most one of them is selected at a time.
      _plainSocketButton = new  JRadioButton(ObjMgrSec.getString("PLAIN_SOCKET"));
      _sslButton = new  JRadioButton(ObjMgrSec.getString("SSL"));
      
      _buttons = new ButtonGroup();
      
      _buttons.add(_plainSocketButton);
      _buttons.add(_sslButton);
      
      // 1 is SSL mode, 0 is plain socket mode
      switch(getSecurityMode()) {
         case 1:
        	 _buttons.setSelected(_sslButton.getModel(), true);
             break;
         case 0:
        	 _buttons.setSelected(_plainSocketButton.getModel(), true);
             break;
      }
      
      RadioListener my_listener = new RadioListener();
      
      _plainSocketButton.addActionListener(my_listener);
      _sslButton.addActionListener(my_listener);
      
      JPanel dialogPanel = getDialogContentPane();

      // The layout must be set before the _constrain calls, because _constrain casts the panel's
      // layout to GridBagLayout.
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraint = new GridBagConstraints();

      dialogPanel.setLayout(layout);

      // The message spans the whole first row. The buttons sit in rows 1 and 2 with a 24-pixel
      // left inset, indenting them 12 pixels past the message.
      _constrain(dialogPanel, _message, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
		 GridBagConstraints.WEST, 1.0, 1.0, 12,12, 0, 12);

      _constrain(dialogPanel, _plainSocketButton, 0, 1, 2, 1, GridBagConstraints.HORIZONTAL,
	    	 GridBagConstraints.WEST, 1.0, 1.0, 12,24, 0, 12);
      
      _constrain(dialogPanel, _sslButton, 0, 2, 2, 1, GridBagConstraints.HORIZONTAL,
	    	 GridBagConstraints.WEST, 1.0, 1.0, 12,24, 0, 12);

      setSize(350, 200);
	
      enableForPii(new EPiiHook(ObjMgrSec.class.getName(), "INST_PRIV_KEY_RING"));

      EUiUtil.autoMnemonic(this);
   }
   
   /**
    * Asks the managed class for the current mode. A failed call returns -1, so no button is
    * preselected. A null result, or any value other than 0 or 1 (including 2 for unknown) falls
    * back to 0, which preselects plain socket.
    */
   private int getSecurityMode()
   {
      int mode = 0;
	  Integer s = null;
      try {
    	  
    	 s = (Integer) _moclass.invokeStaticMethod("getCimSocketMode");
      }
      catch (Throwable th)  {
         th.printStackTrace();
         mode = -1;
      }
      
      if (s != null) {
    	 mode = s.intValue();
          if (mode != 0 && mode != 1)
              mode = 0;
       }
       
      return mode;
   }

   public void displayValues()
   {
      setVisible(true);
      _updateOkButton();
   }

   private void _updateOkButton()
   {
      if( IDebug.enabled )
         IDebug.println( getClassName() + ": in _updateOkButton()" );

      if ((_plainSocketButton.isSelected()) || (_sslButton.isSelected()) )
         _okButton.setEnabled(true);
      else
         _okButton.setEnabled(false);

      setDefaultButton(4);
   }

   /**
    * Decides whether OK may proceed. Plain socket is always accepted. SSL is accepted only when
    * the private key and the CA public key are both reported installed. Both checks run whatever
    * button is selected.
    */
   public boolean checkValues() {
	   //if ssl mode requested, check for the existence of the required files
	   Boolean bResult = new Boolean (false);
	   Boolean bPubKey = new Boolean (false);
	   // If either call throws, both flags keep their initial false, so an SSL request is rejected
	   // with the private-key message.
	   try {
		 bResult = (Boolean)_moclass.invokeStaticMethod("serverKeyInstalled");
		 bPubKey = (Boolean)_moclass.invokeStaticMethod("caPubKeyInstalled");
	   }
	   catch (Throwable th)
	   {
	      th.printStackTrace();
	   }
	   ButtonModel selected = _buttons.getSelection();
	   if (selected.equals(_sslButton.getModel()))
	    {
	 	  
	 	  	// The private key is checked first, so when both files are missing only that error is
	 	  	// shown.
	 	  	if (!bResult) {
	 	  		displayError(ObjMgrSec.getString("PRIVATE_KEY_MISSING"));
	 	  		return false;
	 	  	}
	 	  	else if (!bPubKey) {
	 	  		displayError(ObjMgrSec.getString("CA_PUBKEY_MISSING"));
	 	  		return false;
	 	  	}
	 	  	else 
	 	  	{
	 	  		displayInfo(ObjMgrSec.getString("REBOOT_INFO_SSL"));
	 	  		return true;
	 	  	}
	    }
	    else if (selected.equals(_plainSocketButton.getModel()))
	    {
	    	displayInfo(ObjMgrSec.getString("REBOOT_INFO_PLAIN"));
	    	return true;
	    }
	   return false;		//if the button wasn't found
   }
   
   private void displayError(String message)
   {
	   String pName = HSCResourceBundleUtil.getMessage("UserBundle", "ERROR");
       ErrorPanel e = new ErrorPanel(message, pName);
       e.show();
   }
   private void displayInfo(String message) {
	   String pName = HSCResourceBundleUtil.getMessage("ServiceAgentText", "INFO_TITLE");
       InfoPanel i = new InfoPanel(message, pName, "");
       i.show();
   }
   
   /**
    * Returns false when setCimSocketMode fails, after showing the error, so the dialog is not
    * closed as saved.
    */
   public boolean saveValues()
   {
      if( IDebug.enabled )
	 IDebug.println( getClassName() + ": in saveValues()");
      
      ButtonModel selected = _buttons.getSelection();
      Object params[] = new Object[1];
      
      if (selected.equals(_plainSocketButton.getModel())) {
         params[0] = new Integer(0);
      }
      else if (selected.equals(_sslButton.getModel())) {
          params[0] = new Integer(1);
       }
      
      try {
    	  _moclass.invokeStaticMethod("setCimSocketMode", params);
      }
      catch (Throwable th)
      {
         th.printStackTrace();
         displayError(th.toString());
         return false;
      }

      return true;
   }

   /**
    * Passes focus that reaches the dialog on to the selected radio button.
    */
   public void focusGained(FocusEvent evt)
   {
	   ButtonModel selected = _buttons.getSelection();
	    if (selected == null)
	      return;
	    
	    if (selected.equals(_plainSocketButton.getModel()))
	    {
	      _plainSocketButton.requestFocus();
	    }
	    else if (selected.equals(_sslButton.getModel()))
	    {
	      _sslButton.requestFocus();
	    }
   }

   public void focusLost(FocusEvent evt) {}


   /**
    * Add a component to the panel using the specified constraints.
    *
    * @param panel  panel to which component is added
    * @param component  component to be added
    * @param gridx  position of the component's leading edge
    * @param gridy  position of the component's top
    * @param gridwidth  number of cells in a row the component will occupy
    * @param gridheight  number of cells in a column the component will occupy
    * @param fill  resizing style
    * @param anchor  alignment within the display area
    * @param weightx  relative horizontal size
    * @param weighty  relative vertical size
    * @param top_inset  top margin of the component
    * @param left_inset  left margin of the component
    * @param bottom_inset  bottom margin of the component
    * @param right_inset  right margin of the component
    */
   private void _constrain( Container panel, Component component,
	int gridx, int gridy, int gridwidth, int gridheight,
	int fill, int anchor, double weightx, double weighty,
	int top_inset, int left_inset, int bottom_inset, int right_inset )
   {
      GridBagConstraints c = new GridBagConstraints();

      c.gridx = gridx;
      c.gridy = gridy;
      c.gridwidth = gridwidth;
      c.gridheight = gridheight;
      c.fill = fill;
      c.anchor = anchor;
      c.weightx = weightx;
      c.weighty = weighty;

      // Insets are only set when the four margins sum above zero. Otherwise the default
      // GridBagConstraints insets of zero apply.
      int inset = top_inset + bottom_inset + left_inset + right_inset;
      if( inset > 0 )
	 c.insets = new Insets(top_inset,left_inset,bottom_inset,right_inset);

      GridBagLayout l = (GridBagLayout)panel.getLayout();
      l.setConstraints(component, c);
      panel.add(component);
   }

   /**
    * Re-evaluates the OK button whenever either radio button is clicked.
    */
   public class RadioListener implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         ObjMgrSecDialog.this._updateOkButton();
      }
   }
}
