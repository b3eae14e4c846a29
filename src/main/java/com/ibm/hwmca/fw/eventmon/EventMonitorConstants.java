package com.ibm.hwmca.fw.eventmon;

import com.ibm.hwmca.base.util.BaseTextBundle;

import java.text.DateFormat;
import java.util.ResourceBundle;

/**
 * Interface defining constants used by the <code>EventMonitor</code> subsystem.
 *
 */

public interface EventMonitorConstants
{
    /**
     * Resource name used to reference resources stored
     * in the appropriate resource bundle.
     */

    public static final String PANEL_RESOURCE =
            "com.ibm.hwmca.base.eventmon.res.EventMonitor"  ;

    /**
     * Unlike the other strings here, this is not a compile-time constant. Reading it therefore
     * initializes this interface, which also loads DEFAULT_RESOURCES for the default locale. A
     * missing bundle then fails that initialization.
     */
    public static final String MESSAGE_RESOURCE =
            BaseTextBundle.getBundleName();

    /**
     * Resource path used to load framework resources stored
     * in the appropriate resource bundle.
     */

    public static final String FRAMEWORK_RESOURCE = "com/ibm/hwmca/base/res/text";

    /**
     * Property string used to identify a request to edit an event monitor.
     */

    public static final String EDIT_MONITOR_PROPERTY = "edit";

    /**
     * Property string used to identify a request to add an event monitor.
     */

    public static final String ADD_MONITOR_PROPERTY = "add";

    /**
     * Property string used to identify a request to remove an
     * event monitor listener.
     */

    public static final String REMOVE_MONITOR_PROPERTY = "remove";

    /**
     * Property string used to indicate a request to restore
     * an event monitor manager.
     */

    public static final String MANAGER_RESTORE_PROPERTY = "managerRestore";

    /**
     *  Email address list delimeters.
     */

    public static final String EMAIL_ADDRESS_LIST_DELIMITERS = " ,";

    /**
     * Default date style for use in panels and other visual
     * components.
     */

    public static final int DATE_STYLE = DateFormat.MEDIUM;

    /**
     * Default time style for use in panels and other visual
     * components.
     */

    public static final int TIME_STYLE = DateFormat.MEDIUM;

    /**
     * Default date and time style for use in panels and other visual
     * components.
     */

    public static final int DATE_TIME_STYLE = DateFormat.MEDIUM;

    /**
     * Default port to send notifications.
     */

    public static final int SMTP_PORT_DEFAULT = 25;

    /**
     * Default delay between check for overdue email in seconds.
     */

    public static final int EMAIL_DELAY_DEFAULT = 300;

    /**
     * Shortest delay between check for overdue email in seconds.
     */

    public static final int SHORTEST_EMAIL_DELAY = 60;

    /**
     * Instance of bundle used to load default resources for this subsystem.
     */

    public static final ResourceBundle DEFAULT_RESOURCES =
		    ResourceBundle.getBundle( FRAMEWORK_RESOURCE );

    /**
     * String used to separate events in email notifications.
     */

    public static final String EMAIL_SEPARATOR_STRING =
		    "  **********************************************";

    /**
     * Indention string used to when printing members to output streams.
     */

    public static final String INDENT = "     ";

    /**
     * Indention string used to when printing members to output streams.
     */

    public static final String INDENT_INDENT = INDENT + INDENT;
}
