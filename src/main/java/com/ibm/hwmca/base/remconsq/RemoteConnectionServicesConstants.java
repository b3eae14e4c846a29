/*
 * Defines shared names for the remote connection queue panel and its tasklet: the bean and tasklet
 * names, map keys for request and update data, update types, commands and localized status texts.
 * RemoteConnectionServicesBean.update chooses its branch by comparing the update type to these
 * strings with equals. panelAction sends commands under COMMAND_KEY. The sender and receiver must
 * therefore use exactly these values.
 */
package com.ibm.hwmca.base.remconsq;

import com.ibm.hwmca.base.util.BaseTextBundle;
import com.ibm.hwmca.fw.util.LocalizableText;

public interface RemoteConnectionServicesConstants
{
    // services panel bean name
    static final String SERVICES_PNAME = "ServicesPanelBean";

    // tasklet name
    static final String TASKLET_NAME = "RCSTasklet";

    // keys into the hash map
    static final String COMMAND_KEY = "command";
    /**
     * Under this key, panelAction passes an int array of comm path IDs; for a selected cancel,
     * transmitting IDs come first, then waiting IDs.
     */
    static final String SELCPATHS_KEY = "commpathids";
    static final String COMMPATH_KEY = "commPathObject";
    /**
     * An Integer insert index into the waiting list, read for ADD_TO_WAITING and REORDER_WAITING
     * updates.
     */
    static final String POSITION_KEY = "commPathPosition";
    static final String UPDATEINFO_KEY = "updateInfo";
    static final String UPDATETYPE_KEY = "updateType";

    // the valid types of updates
    static final String ADD_TO_WAITING    = "addedToWaiting";
    static final String MOVE_TO_ACTIVE    = "movedFromWaitingToActive";
    static final String REMOVE_FROM_ACTIVE= "removedFromActive";
    static final String REMOVE_FROM_WAITING="removedFromWaiting";
    static final String REORDER_WAITING   = "reorderInWaiting";

    // commands
    static final String PRIORITIZE = "PrioritizeItem";
    /**
     * Also sent for the cancel-active and cancel-waiting menu items, which pass every ID of that
     * queue.
     */
    static final String CANCEL_COMMPATHS = "CancelSelectedItem";
    static final String HOLD_QUEUE = "HoldTheQueueItem";
    static final String RELEASE_QUEUE = "ReleaseTheQueueItem";

    // localized strings for the status of the queue and remote connection service
    static final LocalizableText Q_ACTIVE =
            new LocalizableText(BaseTextBundle.getBundleName(), "remconsq.qstatus.active");
    /**
     * prepare treats any status other than the Q_ACTIVE text, this one included, as holding.
     */
    static final LocalizableText Q_HOLDING =
            new LocalizableText(BaseTextBundle.getBundleName(), "remconsq.qstatus.holding");
    static final LocalizableText RCS_ENABLED =
            new LocalizableText(BaseTextBundle.getBundleName(), "remconsq.rcsstatus.enabled");
    static final LocalizableText RCS_DISABLED =
            new LocalizableText(BaseTextBundle.getBundleName(), "remconsq.rcsstatus.disabled");
}
