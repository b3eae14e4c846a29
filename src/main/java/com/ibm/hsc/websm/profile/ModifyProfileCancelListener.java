/*
 * Cancel action for profile modify dialogs. It removes the dialog from the class listener's ODE
 * event on the given class, then sets disposePanel on the dialog, cast to ModifyProfileDialog or
 * ModifySysProfile according to the class name. Any throwable, including a failed cast, is
 * swallowed.
 */
package com.ibm.hsc.websm.profile;

import com.ibm.hsc.websm.sysprofile.ModifySysProfile;
import com.ibm.websm.etc.StringVector;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.mobject.MOEventListener;
import com.ibm.websm.mobject.WMOClassListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ModifyProfileCancelListener
    implements ActionListener
{
    private WMOClassListener _classListener;
    private MOClass _moClass;
    private MOEventListener _dialog;

    public ModifyProfileCancelListener (MOClass mc, MOEventListener dialog, WMOClassListener classlistener)
    {
        this._moClass = mc;
        this._dialog = dialog;
        this._classListener = classlistener;
    }

    public void actionPerformed(ActionEvent e)
    {
        try
        {
            StringVector eventVector = new StringVector();
            eventVector.add("ODE");

            _classListener.removeMOEventListener(_dialog, _moClass, eventVector);
            String moClassName = _moClass.getMOClassName();

            // Any other class name only gets the listener removed, and disposePanel is left
            // unchanged.
            if(moClassName.equals("com.ibm.hsc.websm.profile.ProfileMObject")) {
                ((ModifyProfileDialog)_dialog).disposePanel = true;
            }
            else if(moClassName.equals("com.ibm.hsc.websm.sysprofile.SysProfileMObject")) {
                ((ModifySysProfile)_dialog).disposePanel = true;
            }

        }
        catch (Throwable exc)
        {   }
    } // end actionPerformed method
}
