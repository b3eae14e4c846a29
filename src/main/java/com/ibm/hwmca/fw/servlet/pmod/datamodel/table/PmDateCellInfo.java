package com.ibm.hwmca.fw.servlet.pmod.datamodel.table;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * An implementation that will cause fields to be used to represent date values.
 */
public class PmDateCellInfo
        extends PmSimpleCellInfo
{
    /**
     * The pattern to use when formatting date objects.
     */
    private String pattern;

    /**
     * Constructor. Will create a new instance of this class.
     */
    public PmDateCellInfo() {}

    /**
     * Sets the pattern to use when formatting date objects.
     * @param newPattern The new pattern to use or null to use the default
     *                   pattern. The pattern will be an instance of
     *                   &quot;java.text.SimpleDateFormat&quot;.
     * @throws IllegalArgumentException Will be thrown if the pattern string is
     *         not a valid date formatting pattern.
     */
    public void setDateFormatPattern(String newPattern)
    {
        /* Verify that the pattern is valid.
         */
        if(newPattern != null)
        {
            // The has flags record whether y, M and d appear anywhere. The in flags record which
            // specifier the current run of letters belongs to.
            boolean valid = false;
            boolean error = false;
            boolean hasYear = false;
            boolean hasMonth = false;
            boolean hasDate = false;
            boolean inYear = false;
            boolean inMonth = false;
            boolean inDate = false;

            /* Loop through each of the characters. This loop does not allow
             * alphabetic or numeric characters other than the year, month
             * and date specifiers to appear in a pattern.
             */
            for(int i = 0, length = newPattern.length(); !error && i < length;
                    i++)
            {
                /* Which character is it?
                 */
                char ch = newPattern.charAt(i);
                switch(ch)
                {
                    /* M ...
                     */
                    case 'M':
                        hasMonth = true;

                        // A run of M is accepted only when no y or d run is open. So "yyyyMM" with
                        // no separator is rejected, while "MM/dd/yyyy" passes.
                        inMonth = !inYear && !inDate;
                        error = !inMonth;
                        break;

                    /* d ...
                     */
                    case 'd':
                        hasDate = true;

                        inDate = !inYear && !inMonth;
                        error = !inDate;
                        break;

                    /* y ...
                     */
                    case 'y':
                        hasYear = true;

                        inYear = !inMonth && !inDate;
                        error = !inYear;
                        break;

                    /* Characters that we are not interested in.
                     */
                    default:
                        // A separator is accepted only directly after a specifier run. A leading
                        // separator fails, and so do two separators in a row; "MM//dd/yyyy" fails
                        // at the second slash. Any other letter or digit always fails.
                        error = (Character.isLetterOrDigit(ch) ||
                                ((inYear || inMonth || inDate) == false));

                        /* We will have to start with the year, month, date
                         * again if they appear separated in the pattern.
                         */
                        inYear = inMonth = inDate = false;
                }
            }

            /* If there is a syntax error or it does not have the year, month,
             * and date specifiers, then this is not a valid pattern.
             */
            if(error || !hasYear || !hasMonth || !hasDate)
            {
                // Also thrown when any of y, M or d is missing, so "MM/yyyy" is rejected even
                // though SimpleDateFormat would accept it.
                throw new IllegalArgumentException("Date format pattern not " +
                        "valid: " + newPattern);
            }
        }

        /* Now set the new value.
         */
        pattern = newPattern;
    }

    /**
     * Returns the pattern that is being used when formatting date objects.
     * @param locale The locale to use when determining the pattern or null if
     *               the default locale is to be used. This method only uses this
     *               argument if the user has not set a pattern explicitly and
     *               it is being obtained from the locale information.
     * @return the pattern. Will not return null.
     */
    public String getDateFormatPattern(Locale locale)
    {
        /* Return the pattern set by the user if one was set. Otherwise, get the
         * pattern from its locale.
         */
        if(pattern != null) return(pattern);

        /* When using the locale, the locale's short date format is used.
         */
        if(locale == null) locale = Locale.getDefault();
        // The locale's pattern does not go through the checks in setDateFormatPattern. The cast
        // throws ClassCastException if the returned DateFormat is not a SimpleDateFormat.
        SimpleDateFormat sdf = (SimpleDateFormat)(DateFormat.getDateInstance(
                DateFormat.SHORT, locale));
        return(sdf.toPattern());
    }
}
