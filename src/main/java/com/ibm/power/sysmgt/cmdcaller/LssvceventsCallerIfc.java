package com.ibm.power.sysmgt.cmdcaller;

import java.util.Map;
import java.util.Set;

/** Lists the serviceable events of the managed system through the lssvcevents command. */
public interface LssvceventsCallerIfc
{
    /** The attributes (lssvcevents -F names) to read for each event. */
    void setAttributes(Set attributes);

    /** The events of the last run, by problem number. */
    Map getLssvceventsBeanMap();
}
