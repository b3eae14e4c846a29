/*
 * Shows the shared processor pool utilization of a managed object as display strings. `load` first
 * empties every field and column array. `setInfo` then looks up a utilization data bean through a
 * static method on the object's class and copies its values into the string fields. The sample
 * rate gets a localized seconds unit added to it. `save` and `verifyChanges` do nothing, so
 * changes made through the setters are never sent anywhere.
 */
package com.ibm.hsc.auiml.databeans.cec;

import com.ibm.hsc.client.PISharedProcPoolUtilizationDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.AuimlDataBeanAdapter;
import com.ibm.hsc.common.util.GeneralUtil;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.websm.diagnostics.IDebug;
import com.ibm.websm.mobject.MOXContainerObj;

public class CoDSharedProcUtilizationBean extends AuimlDataBeanAdapter {

    /**
     * Filled by `setInfo` from the data bean's `getNonReserveProcs` value, which is stored as a
     * string.
     */
    public String getBaseProcsInSharedPool() { return m_sBaseProcsInSharedPool; }
    public void   setBaseProcsInSharedPool(String str) throws IllegalUserDataException
                  { m_sBaseProcsInSharedPool = str; }

    public String getReserveCoDProcsInSharedPool() { return m_sReserveCoDProcsInSharedPool; }
    public void   setReserveCoDProcsInSharedPool(String str) throws IllegalUserDataException
                  { m_sReserveCoDProcsInSharedPool = str; }

    /**
     * Holds the rate after formatting, with its unit in parentheses, and not the bare number the
     * data bean returns.
     */
    public String getSampleRate() { return m_sSampleRate; }
    public void   setSampleRate(String str) throws IllegalUserDataException
                  { m_sSampleRate = str; }

    public String getSystemDate() { return m_sSystemDate; }
    public void   setSystemDate(String str) throws IllegalUserDataException
                  { m_sSystemDate = str; }

    public String getSystemTime() { return m_sSystemTime; }
    public void   setSystemTime(String str) throws IllegalUserDataException
                  { m_sSystemTime = str; }

    public String getPercentageUtilizationOfBaseProcs() { return m_sPercentageUtilizationOfBaseProcs; }
    public void   setPercentageUtilizationOfBaseProcs(String str) throws IllegalUserDataException
                  { m_sPercentageUtilizationOfBaseProcs = str; }

    public String getPercentageUtilizationOfReserveCoDProcs() { return m_sPercentageUtilizationOfReserveCoDProcs; }
    public void setPercentageUtilizationOfReserveCoDProcs(String str) throws IllegalUserDataException
                 { m_sPercentageUtilizationOfReserveCoDProcs = str; }

    /**
     * Returning null capabilities, together with the empty `verifyChanges` and `save`, means
     * nothing set on this bean is checked or written back.
     */
    public Capabilities getCapabilities() { return null; }

    public void verifyChanges() throws IllegalUserDataException {}

    public void save() {}

    /**
     * The time and log-entry column arrays are set only by `load`, which makes them empty, and by
     * these setters; `setInfo` never fills them.
     */
    public ItemDescriptor[] getTimeColumnList() { return m_idTimeColumn; }
    public void            setTimeColumnList(ItemDescriptor[] arr) throws IllegalUserDataException
                           { m_idTimeColumn = arr; }
    public String[]        getTimeColumnSelection() { return m_sTimeColumn; }
    public void            setTimeColumnSelection(String[] arr) throws IllegalUserDataException
                           { m_sTimeColumn = arr; }

    public ItemDescriptor[] getLogEntryColumnList() { return m_idLogEntryColumn; }
    public void setLogEntryColumnList(ItemDescriptor[] arr) throws IllegalUserDataException
                        { m_idLogEntryColumn = arr; }
    public String[] getLogEntryColumnSelection() { return m_sLogEntryColumn; }
    public void     setLogEntryColumnSelection(String[] arr) throws IllegalUserDataException
                        { m_sLogEntryColumn = arr; }

    /**
     * Gives every field a non-null empty value, so getters called before a successful `setInfo`
     * return empty strings and zero-length arrays rather than null.
     */
    public void load()
    {
        m_sTimeColumn = new String[]{};
        m_idTimeColumn = new ItemDescriptor[]{};

        m_sLogEntryColumn = new String[]{};
        m_idLogEntryColumn = new ItemDescriptor[]{};

        m_sBaseProcsInSharedPool = "";
        m_sReserveCoDProcsInSharedPool = "";
        m_sSampleRate = "";
        m_sSystemDate = "";
        m_sSystemTime = "";
        m_sPercentageUtilizationOfBaseProcs = "";
        m_sPercentageUtilizationOfReserveCoDProcs = "";
    }

    /**
     * Returns true only if the lookup and every setter finish without throwing. On failure, fields
     * already set keep their new values and the rest keep what they held before.
     */
    public boolean setInfo(MOXContainerObj obj)
    {
        boolean success = false;
        m_obj = obj;

        try
        {
            // Get the data bean
            Object[] obParas = new Object[1];
            obParas[0] = obj;
            // Reflectively calls the static method named `getSharedProcPoolUtilizationDataBean` on
            // the object's class, passing the object as the only argument. A result of another
            // type fails the cast and ends up in the catch below.
            PISharedProcPoolUtilizationDataBean db =
                (PISharedProcPoolUtilizationDataBean)obj.getMOClass().invokeStaticMethod(
                    "getSharedProcPoolUtilizationDataBean", obParas);

            // Extract and set the values
            setBaseProcsInSharedPool(
                GeneralUtil.getStringFromMethod(db, "getNonReserveProcs"));
            // The reserve count is read from `getMeteredProcs`; each value is fetched by method
            // name and converted to a string by `GeneralUtil`.
            setReserveCoDProcsInSharedPool(
                GeneralUtil.getStringFromMethod(db, "getMeteredProcs"));
            setPercentageUtilizationOfBaseProcs(
                GeneralUtil.getStringFromMethod(db, "getNonReserveProcsUtilization"));
            setPercentageUtilizationOfReserveCoDProcs(
                GeneralUtil.getStringFromMethod(db, "getMeteredProcsUtilization"));

            // Set date and time
            String dateStr = GeneralUtil.getStringFromMethod(db, "getSampleDate");
            // The sample date and time are stored unchanged as two separate strings.
            String timeStr = GeneralUtil.getStringFromMethod(db, "getSampleTime");
            setSystemDate(dateStr);
            setSystemTime(timeStr);

            // This code places the seconds unit at the end of the sample rate string.
            String sSeconds = HSCResourceBundleUtil.getMessage("CECBundle", "SECONDS");
            String sampleRate = GeneralUtil.getStringFromMethod(db, "getSampleRate");
            // For example, a rate of "30" and a SECONDS message of "seconds" give "30(seconds)",
            // with no space before the parenthesis.
            String sampleRateString = sampleRate + "(" + sSeconds + ")";
            setSampleRate(sampleRateString);

            // Reached only after all seven display fields have been set.
            success = true;

        } catch(Throwable t)
        {
            // Failures are swallowed and only printed when debugging is on; the caller learns of
            // them only through the false return.
            if(IDebug.enabled) { t.printStackTrace(); }
        }

        return success;
    }

    private MOXContainerObj m_obj = null;

    private String   m_sBaseProcsInSharedPool;
    private String   m_sReserveCoDProcsInSharedPool;
    private String   m_sSampleRate;
    private String   m_sSystemDate;
    private String   m_sSystemTime;
    private String   m_sPercentageUtilizationOfBaseProcs;
    private String   m_sPercentageUtilizationOfReserveCoDProcs;

    private String[] m_sTimeColumn;
    private ItemDescriptor[] m_idTimeColumn;

    private String[] m_sLogEntryColumn;
    private ItemDescriptor[] m_idLogEntryColumn;

}
