/*
 * Sends one e-mail per enabled user when an event passes this sink's filters and the sink holds a
 * template. The collection form of perform checks the template first, then builds the shared
 * mailer once from the global "smtpserver" and "smtpport" properties, then calls the per-user form
 * for each enabled user. The per-user form skips users notified within the "windowminutes" window.
 * It then loads the template's substitution map from the event and user, and sends only when the
 * resolved to and from fields are non-empty and the subject or message is non-empty. The mailer is
 * closed in a finally block after each per-user attempt.
 */
package com.ibm.hwmca.fw.ntfy;

import com.ibm.hwmca.fw.ntfy.email.Emailer;
import com.ibm.hwmca.fw.util.Trace;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The EmailSink actually performs the notification of an e-mail.
 * It fills in its email template for each enabled user and sends a message.
 **/
public class EmailSink extends AbstractSink implements Serializable, NotifyConstants {
    static final long serialVersionUID = 7908454113261937090L;
    
    /**
     * Masks passed to Trace.trace: the T mask marks entry traces and the F mask marks step and
     * failure traces.
     */
    private static final String TRACE_MASKT = "XNTYEMST";
    private static final String TRACE_MASKF = "XNTYEMSF";
    private static final String TRACE_MASKD = "XNTYEMSD";
    
    /** 
     * These Patterns are used to substitute in various expressions in the Email.
     **/
    public static final Pattern LONG_MSG_PATTERN = Pattern.compile("@M");
    public static final Pattern SHORT_MSG_PATTERN = Pattern.compile("@S");
    public static final Pattern USER_EMAIL_PATTERN = Pattern.compile("@E");
    public static final Pattern USER_PAGER_PATTERN = Pattern.compile("@P");
    public static final Pattern USER_NAME_PATTERN = Pattern.compile("@U");
    public static final Pattern DATE_PATTERN = Pattern.compile("@D");
    
    /**
     * getTemplate may swap this for the template's current version on each call.
     */
    private EmailTemplate _template = null;
    
    // If necessary, initialized after construction
    private transient Emailer _mailer = null;

    /**
     * Default constructor
     **/
    EmailSink() {
    }
    
    /**
     * PUBLIC
     * Constructor
     **/
    public EmailSink(String name, String description, FilterList filters, Map users) {
        super(name, description, filters, users);
    }
    
    /**
     * Returns true if the event passes and this sink has an email template
     */
    public boolean pass(EventObject event) {
        // getTemplate refreshes the template, so an event passes the filters but is still rejected
        // once the template no longer has a current version.
        return super.pass(event) && this.getTemplate()!=null;
    }

    /**
     * Event logging hook; does nothing.
     */
    private void logEvent(short eventID, String eventText, String[] subs)  {
    }
    
    /**
     * Returns true when a mailer already exists or was just built, and false on any configuration
     * or construction failure. Because the field is transient, it is null again after
     * deserialization, and the next call rebuilds it.
     */
    private boolean getEmailer() {
        if (_mailer == null) {
            // A null properties map makes the get below throw, which is caught and yields false.
            Map props = NotificationService.getManager().getGlobalProperties();
            String server = "";
            try {
                server = (String) props.get("smtpserver");
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF, e);
                String[] subs = {this.getName()};
                return false;
            }
            if (server==null) {
                Trace.trace(TRACE_MASKF, "notifyEvent:  smtp server is null, returning");
                String[] subs = {this.getName()};
                return false;
            }
            int port = 0;
            try {
                // A missing port entry throws NullPointerException, and a non-Integer entry throws
                // ClassCastException; both are caught and yield false.
                port = ((Integer) props.get("smtpport")).intValue();
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF, "notifyEvent:  problem getting smpt port");
                Trace.trace(TRACE_MASKF, e);
                String[] subs = {this.getName()};
                return false;
            }
            try {
                _mailer = new Emailer(server, port);
            }
            catch (Exception e) {
                Trace.trace(TRACE_MASKF, "notifyEvent:  problem creating Emailer");
                Trace.trace(TRACE_MASKF, e);
                String[] subs = {this.getName()};
                return false;
            }
        }
        return true;
    }
    
    /**
     * Obtains e-mail address for a user based on the stored parameters
     * associated for email.
     */
    public String getEmailAddress(UserObject user) {
        // Never returns null: with no "email" attribute or no "DataMapEmail" entry the result is
        // "". A template whose to field is "@E" then resolves to "" and the send is aborted.
        String emailAddr = "";
            Map emailConfig = (Map) user.getAttribute("email");
            if (emailConfig != null) {
                emailAddr = (String) emailConfig.get("DataMapEmail");
                if (emailAddr == null) {
                    Trace.trace(TRACE_MASKF, "getEmailAddress:  email address was null");
                    emailAddr = "";
                } else Trace.trace(TRACE_MASKF, "getEmailAddress:  is "+emailAddr);
            }
            else Trace.trace(TRACE_MASKF, "getEmailAddress:  email config was null");
        return emailAddr;
    }
    
    /**
     * PUBLIC
     * Performs the e-mail event with the list of users
     **/
    public void perform(EventObject eventObj, Collection users) {
        Trace.trace(TRACE_MASKT, "-> perform(" + eventObj + ") -- PERFORMING A NOTIFICATION");
        
        EmailTemplate template = this.getTemplate();
        // The template is checked before the mailer, so no SMTP settings are read when there is
        // nothing to send.
        if (template == null) {
            Trace.trace(TRACE_MASKF, "perform:  email template is null or deleted");
            String[] subs = {this.getName(), };
            return;
        }
 
        // now properties will be obtained from global properties
        if (!getEmailer()) {
            Trace.trace(TRACE_MASKF, "perform:  failed to create emailer");
            return;
        }
        
        Iterator i = users.iterator();
        UserObject user = null;
        while (i.hasNext()) {
            user =  (UserObject) i.next();
            if (user.isEnabled()) {
                // The same template instance is shared by every user, and each call overwrites its
                // substitution map before resolving.
                perform(eventObj, user, template);
            }
        }
    }
    
    /** 
     * PUBLIC
     * Perform a single e-mail for a single user.
     **/
    public void perform(EventObject eventObj, UserObject user, EmailTemplate template) {
        Trace.trace(TRACE_MASKT, "-> perform(" + eventObj + ") -- PERFORMING A NOTIFICATION");
        Trace.trace(TRACE_MASKF, "perform:  user is " + user);
        // This cast is outside the try, so a non-NotificationEvent throws ClassCastException to
        // the caller.
        NotificationEvent event = (NotificationEvent) eventObj;
        // first check and see if the pager will accept any notification at this time
        Calendar usersLastNotifyTime = user.getLastNotifyTime();
        if (usersLastNotifyTime == null) {
            Trace.trace(TRACE_MASKF, "perform:  users first notification");
        } else {
            int minMinutes = 0;
            try {
                // A missing or non-Integer value leaves the window at 0 minutes, so compareTime is
                // the current time and a past notification never blocks.
                minMinutes = ((Integer) NotificationService.getManager().getGlobalProperties().get("windowminutes")).intValue();
            } catch (Exception e) {
                Trace.trace(TRACE_MASKF, "perform:  failed to get global minutes key, using 0");
                Trace.trace(TRACE_MASKF, e);
            }
            Calendar compareTime = Calendar.getInstance();
            compareTime.add(Calendar.MINUTE, minMinutes * -1);
            // Example: windowminutes 15, last sent 10:00. At 10:10 compareTime is 09:55, the last
            // time is after it, and the user is skipped. At 10:20 compareTime is 10:05, so the
            // mail is sent.
            if (usersLastNotifyTime.after(compareTime)) {
                Trace.trace(TRACE_MASKF, "perform:  not performing notification because of frequency limit");
                String[] subs = {this.getName(), user.getName(), };
                return;
            }
        }
        
        String emailAddr = getEmailAddress(user);
        
        try {
            // fill in the template and send the mail:
                Map substitutions = new HashMap();
                substitutions.put(LONG_MSG_PATTERN, event.getEventDescription() + " (long)");
                substitutions.put(SHORT_MSG_PATTERN, event.getEventDescription() + " (short)");
                substitutions.put(USER_NAME_PATTERN, user.getName());
                DateFormat df = DateFormat.getDateTimeInstance();
                // Uses the default locale's date-time format. A null event time throws here and is
                // handled by the catch below.
                substitutions.put(DATE_PATTERN, df.format(event.getEventTime().getTime()));
                substitutions.put(USER_EMAIL_PATTERN, emailAddr);
                substitutions.put(USER_PAGER_PATTERN, emailAddr);
                
                // This only stores the map. Each of to(), from(), subject() and message() re-runs
                // the substitution when called.
                template.resolveWith(substitutions);
                
                // if the resolved to or from fields are blank, don't send
                if (template.to().equals("") || template.from().equals("")) {
                    Trace.trace(TRACE_MASKF, "perform:  aborting notification because to or from field was empty");
                    String[] subs = {this.getName(), user.getName(), };
                    return;
                } else if (template.subject().equals("") && template.message().equals("")) {
                    // if the message and subject fields are both blank, don't do anything
                    Trace.trace(TRACE_MASKF, "perform:  aborting notification because both subject and message are blank");
                    String[] subs = {this.getName(), template.getName(), };
                    return;
                } else {
                    // The last-notify time is set only after send returns. A failed send therefore
                    // does not start the user's frequency window.
                    _mailer.send(template.to(), template.from(), template.subject(), template.message());
                    user.setLastNotifyTime(Calendar.getInstance());
                    String[] subs = {this.getName(), };
                }
            
        } catch (Exception e) {
            Trace.trace(TRACE_MASKF, "perform:  problems resolving template or sending email");
            Trace.trace(TRACE_MASKF, e);
            String[] subs = {this.getName(), };
        } finally {
            // This finally also runs after the early returns above, so the mailer is closed even
            // when nothing was sent. The null check covers calls to this public overload that
            // never went through getEmailer.
            if (_mailer!=null)
                try {
                    _mailer.close();
                } catch (Exception e) {
                    Trace.trace(TRACE_MASKF, e);
                    Trace.trace(TRACE_MASKF, "perform:  failed to close emailer");
                }
        }
    }
    
    public void setTemplate(EmailTemplate et) {
        _template = et;
    }
    
    public EmailTemplate getTemplate() {
        // Follows the template to its current version. A null from getCurrent, which FilterList
        // treats as a deleted object, clears the field so the sink reports no template.
        if (_template != null) _template = (EmailTemplate) _template.getCurrent();
        return _template;
    }
}
