package com.ibm.hwmca.base.time.event;

import java.util.EventListener;

/**
 * Listeners get one callback for each console time change, holding both the old and the new time.
 */
public interface TimeChangedOnConsoleListener extends EventListener {
    /**
     * This method is called when the date/time is changed on the console.
     * This is useful when trying to debug timestamps after the date is changed.
     * @param event the event holding the old and new console time
     */
    public void timeChangedOnConsole(TimeChangedOnConsoleEvent event);
}
