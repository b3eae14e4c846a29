/*
 * Shows a panel for choosing the console locale and applies the choice. showDialog loads the bean
 * and fills its locale list and current locale by calling static methods on the given MOClass;
 * when those calls throw, it falls back to SystemConfigurationOverview. It then opens the panel
 * through AuimlAdapter and registers this object for action and completion events. taskCompleted
 * stores the first word of the chosen value in the bean, and OK sends that locale to setNewLocale
 * and reports the result in an error or an information panel. The static task manager doubles as a
 * shared open-dialog flag that is cleared only by a successful OK or by CANCEL.
 */
package com.ibm.hsc.websm.launch.hscmgt;

import com.ibm.hsc.auiml.databeans.locale.LanguageSetBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlAdapter;
import com.ibm.hsc.common.util.ErrorPanel;
import com.ibm.hsc.common.util.InfoPanel;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.ValueDescriptor;
import com.ibm.websm.mobject.MOClass;

import java.util.StringTokenizer;

/*
 * Displays a panel allowing users of the HMC to change locale
 */

public class LanguageSetDialog  implements TaskActionListener, TaskNotifyCompleteListener
{

    LanguageSetBean _bean = new LanguageSetBean();
    MOClass _moClass = null;
    /**
     * Static, so one open dialog blocks showDialog on every instance until it is cleared.
     */
    static UserTaskManager _utm = null;
    /**
     * Locale in effect when the dialog opened; OK compares the new choice against it.
     */
    String _currentLocale = "en_US";

    public void showDialog(MOClass moClass)
    {
        // dialog is already showing
        if (null != _utm)
        {
            return;
        }

        _moClass = moClass;

        //Load the bean
        _bean.load();

        // set the logical data to the panel fields
        // get the logical list from the class
        String[] list = null;
        try
        {
            // A null moClass throws here, which sends control to the fallback; if the fallback
            // also throws, list stays null.
            list = (String[])moClass.invokeStaticMethod("getLocaleList");
        }
        catch (Exception ex)
        {
            try
            {
                list = SystemConfigurationOverview.getLocaleList();
            }
            catch (Exception ex2)
            {
            }
        }

        ValueDescriptor[] vDesList = null;
        if (list != null && list.length > 0)
        {
            // allocate Value Descriptor List
            int i;

            // Can have nulls in list so need to count
            int descListCount = 0;
            // Two passes, count then fill, so the array holds no null gaps, e.g. {"en_US", null,
            // "fr_FR"} gives two descriptors.
            for (i = 0; i < list.length; i++)
            {
                if (list[i] != null)
                {
                    descListCount++;
                }
            }

            vDesList = new ValueDescriptor[descListCount];

            int descIndex = 0;
            for (i = 0; i < list.length; i++)
            {
                if (list[i] != null)
                {
                    vDesList[descIndex++] = new ValueDescriptor(list[i], list[i]);
                }
            }
        }
        // Gets null when no list was found or the list was empty.
        _bean.setLocaleList(vDesList);

        String locale = null;
        try
        {
            locale = (String)moClass.invokeStaticMethod("getLocale");
        }
        catch (Exception ex)
        {
            try
            {
                locale = SystemConfigurationOverview.getLocale();
            }
            catch (Exception ex2)
            {
                // "en_US" is used only when both lookups throw.
                locale = "en_US";
            }
        }
        _currentLocale = locale;
        _bean.setLocale(locale);

        try
        {
            DataBean[] beans =
            {
                _bean
            };

            AuimlAdapter auimlAdapter = new AuimlAdapter("com.ibm.hsc.auiml.databeans.locale.LanguageSet" // backend class
                    ,"LangSetPanel"    // user interface xml rule file
                    ,beans);    // data containers

            auimlAdapter.init();
            // Listeners are attached before showIt so that no event from the panel is missed.
            _utm = auimlAdapter.getUserTaskManager();
            _utm.addTaskActionListener(this);
            _utm.addTaskNotifyCompleteListener(this, "String4");
            _utm.addCancelListener(this);
            auimlAdapter.showIt();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void taskCompleted(TaskNotifyCompleteEvent ev)
    {
        // Keeps only the first space-separated word, e.g. "fr_FR French" becomes "fr_FR"; a null
        // value makes the tokenizer throw, so the bean's locale is set to null.
        String token = ev.getValue();
        try
        {
            token = new StringTokenizer(token, " ").nextToken().trim();
        }
        catch (NullPointerException npe)
        {
            // no value given; keep it unchanged
        }

        _bean.setLocale(token);
    }

    public void actionPerformed(TaskActionEvent ev)
    {
        String command = ev.getActionCommand();
        if (command.compareTo("OK") == 0)
        {
            String lang = _bean.getLocale();
            // don't set the locale if it doesn't change
            if (_currentLocale.startsWith(lang))
            {
                return;
            }

            String token;
            try
            {
                token = new StringTokenizer(lang, " ").nextToken().trim();
            }
            catch (NullPointerException npe)
            {
                // invalid locale assume eng
                token = "en_US";
            }

            // set data to perform setNewLocale command
            int rc = 1;
            try
            {
                Object[] attr =
                {
                    token
                };
                // The static method is expected to return an Integer, with 0 meaning success.
                rc = ((Integer)_moClass.invokeStaticMethod("setNewLocale", attr)).intValue();
            }
            catch (Exception ex)
            {
                try
                {
                    rc = SystemConfigurationOverview.setNewLocale(token);
                }
                catch (Exception ex2)
                {
                    rc = 1;
                }
            }
            // On failure the dialog stays open so the user can choose again; only the success
            // branch disposes it.
            if (rc != 0)
            {
                String failureMsg = HSCResourceBundleUtil.getMessage("PlatformBundle",
                                    "ERROR_SETTING_OPTION",
                                    "Error setting new locale, probable causes are\n" + "1. command failure\n"
                                    + "2.No permissions to run command ");
                String title = HSCResourceBundleUtil.getMessage("PlatformBundle",
                               "LOCALE_ERROR_TITLE",
                               "Locale Change Error ");

                ErrorPanel retPanel = new ErrorPanel(failureMsg, title);
                retPanel.show();
            }
            else
            {
                String message = HSCResourceBundleUtil.getMessage("PlatformBundle",
                                 "CHANGE_LOCALE_INFO",
                                 "In order to bring up HMC in new locale " + "you must logout and log back in");
                String title = HSCResourceBundleUtil.getMessage("PlatformBundle",
                               "CHANGE_LOCALE_INFO_TITLE",
                               "Locale Change Information ");

                InfoPanel infoPanel = new InfoPanel(message, title, "");
                infoPanel.show();

                // dispose of session
                _utm.dispose();
                // Clearing the static field lets showDialog open a new dialog later.
                _utm = null;
            }
        }
        else if (command.compareTo("CANCEL") == 0)
        {
            // Cancel disposes the dialog and clears the flag without changing the locale.
            _utm.dispose();
            _utm = null;
        }
    }

    public static void main(String argv[])
    {
        // With a null MOClass every invokeStaticMethod call throws, so the
        // SystemConfigurationOverview fallbacks supply the data.
        LanguageSetDialog setDialog = new LanguageSetDialog();
        setDialog.showDialog(null);
    }
}
