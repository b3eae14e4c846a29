/*
 * Supplies the English texts for the notification task as a ListResourceBundle, found under the
 * bundle name com.ibm.hwmca.base.ntfy.NotificationMessageRes that NotificationTasklet and
 * PagingEmailTasklet pass to LocalizableText and MessageText. Error and question texts, tab
 * labels, the Unavailable label and the task title share one static key/value table, and some
 * texts carry {0} or {1} slots for values the caller passes in an array, for example the source
 * string for ntfy.error.unknownsource.
 */
package com.ibm.hwmca.base.ntfy;

import java.util.ListResourceBundle;

public class NotificationMessageRes extends ListResourceBundle
{

    /**
     * Returns the static table itself rather than a copy; ListResourceBundle reads it to build its
     * lookup, so every key and value must be non-null or loading fails with a
     * NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key followed by its text, and a repeated key would replace the earlier text
     * without notice. The leading blanks belong to the stored strings, and the regular-expression
     * and number messages put \n\r between the offending value and the {1} message.
     */
    static final Object contents[][] =
    {
        {"ntfy.error.dupname", "          The name \"{0}\" already exists, please select a new name."},
        {"ntfy.error.blankname", "          The name may not be blank.  Please enter a name."},
        {"ntfy.error.ioexc", "           There was a critical error (IOException).  Please contact your support representative."},
        {"ntfy.error.unknownsource", "           There was a critical error (unknown source \"{0}\").  Please contact your support representative."},
        {"ntfy.error.unknowncommand", "           There was a critical error (unknown command \"{0}\").  Please contact your support representative."},
        {"ntfy.error.unknownstate", "           There was a critical error (unknown state).  Please contact your support representative."},
        {"ntfy.question.delete", "          Are you sure you want to delete \"{0}\"?"},

        {"ntfy.error.unknownfiltertype", "          This filter can not be edited with this source."},
        {"ntfy.error.nosinks", "          There were no sinks found!"},
        {"ntfy.error.nosources", "          There were no sources found!"},

        {"ntfy.error.filterproblem", "          There was an error with the following field(s): {0}"},
        {"ntfy.error.regexpproblem", "          There was an error with the following regular " +
                                  "expression: {0}.\n\rMessage: {1}"},
        {"ntfy.error.numberformatproblem", "          There was an error with the following number: " +
                                  "{0}.\n\rMessage: {1}"},
        {"ntfy.error.numberlessthanzeroproblem", "          The starting offset must be greater than or " +
                                  "equal to 0.  ({0})"},
        {"ntfy.error.numberendbeforestartproblem", "          The starting offset must be less than the " +
                                  "ending offset.  ({0})"},
        {"ntfy.error.noobjects", "          There were no objects available for this source."},
        {"ntfy.tab.email", "E-mail"},
        {"ntfy.tab.pageremail", "Paging via E-mail"},
        {"ntfy.tab.zhwmsgs", "Z HW Messages"},
        {"ntfy.tab.zosmsgs", "Z OS Message"},
        {"ntfy.tab.zscmsgs", "Z State Change Messages"},

        {"ntfy.unavailable", "Unavailable"},

        {"ntfy.task.name", "Notification Task"}
    };

}
