package com.ibm.hsc.websm.sysprofile;

import com.ibm.websm.mobject.MOEventListener;

/**
 * A system profile properties panel that listens for the deletion of its profile. While
 * disposePanel is true, delete events are ignored (the panel is being set up or closed).
 */
public abstract class ModifySysProfile implements MOEventListener
{
    public boolean disposePanel = true;
}
