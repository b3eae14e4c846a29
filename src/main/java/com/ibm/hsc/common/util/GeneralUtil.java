package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.Vector;

/** Helpers of the panel beans: bean values read by getter name, table selections, state texts. */
public class GeneralUtil
{
    /** Bundle of the Capacity on Demand state texts ("ONOFF_STATE_n", "TRIAL_STATE_n", "RESERVE_STATE_n"). */
    public static final String COD_BUNDLE = "CoDMsgBundle";
    /** Size the panels open with, in dialog units (override properties "@panel.WIDTH" / ".HEIGHT"). */
    public static final int PANEL_WIDTH = 600;
    public static final int PANEL_HEIGHT = 400;
    /** System property that keeps the panels from running the managed system's methods (checks only). */
    public static final String NO_RUN_PROPERTY = "hsc.auiml.norun";

    /** The value of the bean's getter of that name; null when there is none or it fails. */
    private static Object getValue(Object bean, String getter)
    {
        try {
            Method m = bean.getClass().getMethod(getter, new Class[0]);
            return m.invoke(bean, new Object[0]);
        } catch (Exception e) {
            if (2 <= Trace.LEVEL)
                Trace.trace("GENUTIL", getter + " of " + bean + ": " + e);
            return null;
        }
    }

    /** The getter's value as text; "" when it is null. */
    public static String getStringFromMethod(Object bean, String getter)
    {
        Object v = getValue(bean, getter);
        return v == null ? "" : v.toString();
    }

    /** The getter's value as a number; 0 when it is null or no number. */
    public static int getIntFromMethod(Object bean, String getter)
    {
        Object v = getValue(bean, getter);
        return v instanceof Number ? ((Number) v).intValue() : getIntValue(v == null ? null : v.toString());
    }

    /** The elements of the getter's array or vector value as texts; an empty array when there is none. */
    public static String[] getStringArrayFromMethod(Object bean, String getter)
    {
        Object v = getValue(bean, getter);
        if (v instanceof Vector)
            v = ((Vector) v).toArray();
        if (v == null || !v.getClass().isArray())
            return new String[0];
        String[] out = new String[Array.getLength(v)];
        for (int i = 0; i < out.length; i++)
            out[i] = String.valueOf(Array.get(v, i));
        return out;
    }

    /** The number in the text; 0 when there is none. */
    public static int getIntValue(String text)
    {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A label without its "%" mnemonic marks ("%Normal" gives "Normal"). */
    public static String removePercentSign(String label)
    {
        return label == null ? null : label.replace("%", "");
    }

    /** The indexes of the items whose names are among the selected names. */
    public static int[] getIndicesFromSelections(String[] selected, ItemDescriptor[] items)
    {
        return indices(selected, items, false);
    }

    /** The indexes of the items whose names end with one of the selected names. */
    public static int[] getIndicesFromSelectionsEndsWith(String[] selected, ItemDescriptor[] items)
    {
        return indices(selected, items, true);
    }

    private static int[] indices(String[] selected, ItemDescriptor[] items, boolean endsWith)
    {
        Vector found = new Vector();
        for (int i = 0; items != null && i < items.length; i++) {
            for (int j = 0; selected != null && j < selected.length; j++) {
                String name = items[i] == null ? null : items[i].getName();
                if (name != null && selected[j] != null && (endsWith ? name.endsWith(selected[j]) : name.equals(selected[j]))) {
                    found.addElement(new Integer(i));
                    break;
                }
            }
        }
        int[] out = new int[found.size()];
        for (int i = 0; i < out.length; i++)
            out[i] = ((Integer) found.elementAt(i)).intValue();
        return out;
    }

    private static String state(String kind, byte state)
    {
        return HSCResourceBundleUtil.getMessage(COD_BUNDLE, kind + "_STATE_" + state, String.valueOf(state));
    }

    /** The text of an On/Off Capacity on Demand state. */
    public static String convertOnOffState(byte state)
    {
        return state("ONOFF", state);
    }

    /** The text of a trial Capacity on Demand state. */
    public static String convertTrialState(byte state)
    {
        return state("TRIAL", state);
    }

    /** The text of a reserve Capacity on Demand state. */
    public static String convertReserveState(byte state)
    {
        return state("RESERVE", state);
    }

    /** Shows the message with the failure's own text under it, over the given panel. */
    public static void showExceptionMessage(String message, Throwable t, UserTaskManager utm)
    {
        String text = t == null || t.getMessage() == null ? message : message + "\n" + t.getMessage();
        new TaskMessage(utm, text, null, 1, null, null).invoke();
    }

    /** Sets the size a panel ("@name") opens with in its override properties. */
    public static void setAuimlSizeProperties(String panelRef, Properties props)
    {
        props.setProperty(panelRef + ".WIDTH", String.valueOf(PANEL_WIDTH));
        props.setProperty(panelRef + ".HEIGHT", String.valueOf(PANEL_HEIGHT));
    }

    /** False when the panels are only to check, not run, the managed system's methods. */
    public static boolean runMethod()
    {
        return !Boolean.getBoolean(NO_RUN_PROPERTY);
    }
}
