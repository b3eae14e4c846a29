package com.ibm.ios.lpm.cmdcaller;

import com.ibm.power.sysmgt.cmdcaller.AttributeBean;
import com.ibm.power.sysmgt.cmdcaller.CommandFilter;
import com.ibm.power.sysmgt.util.CSVRecord;
import com.ibm.power.sysmgt.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * An IVM list command of the form "cmd -r resource [--rsubtype subtype] [-m system]
 * [--level level] [--filter filters] -F attributes": each output line becomes one bean holding the
 * attributes asked for, also kept by the value of the key attribute (always asked for, first
 * column).
 */
public abstract class AttributeCommandCaller extends IvmCommandCaller
{
    private final String mCommandName;
    private final String mResource;
    private final String mSubtype;
    private final String mLevel;
    private final String mKeyAttribute;
    private String mManagedSystem;
    private final List mFilters = new ArrayList();
    private final List mAttributes = new ArrayList();
    private Map mBeanMap = new LinkedHashMap();
    private List mBeans = new ArrayList();

    protected AttributeCommandCaller(String commandName, String resource, String subtype,
            String level, String keyAttribute, String[] defaultAttributes)
    {
        mCommandName = commandName;
        mResource = resource;
        mSubtype = subtype;
        mLevel = level;
        mKeyAttribute = keyAttribute;
        setAttributes(java.util.Arrays.asList(defaultAttributes));
    }

    public void setManagedSystem(String mtms)
    {
        mManagedSystem = mtms;
    }

    public String getManagedSystem()
    {
        return mManagedSystem;
    }

    public void addFilter(CommandFilter filter)
    {
        mFilters.add(filter);
    }

    /** The attributes to read (the key attribute is always read, first). */
    public void setAttributes(Collection attributes)
    {
        mAttributes.clear();
        mAttributes.add(mKeyAttribute);
        for (Iterator i = new TreeSet(attributes).iterator(); i.hasNext();)
        {
            Object a = i.next();
            if (!mKeyAttribute.equals(a))
                mAttributes.add(a);
        }
    }

    /** The option that names the subtype (lsled names it with -t). */
    protected String subtypeOption()
    {
        return "--rsubtype";
    }

    /** A new bean for one output line. */
    protected abstract AttributeBean newBean();

    /** The map key of a bean, from its key attribute's value. */
    protected Object toKey(String keyValue)
    {
        return keyValue;
    }

    protected void preRun()
    {
        mBeanMap = new LinkedHashMap();
        mBeans = new ArrayList();
        LinkedList command = new LinkedList();
        command.add(mCommandName);
        command.add("-r");
        command.add(mResource);
        if (mSubtype != null)
        {
            command.add(subtypeOption());
            command.add(mSubtype);
        }
        if (mManagedSystem != null)
        {
            command.add("-m");
            command.add(mManagedSystem);
        }
        if (mLevel != null)
        {
            command.add("--level");
            command.add(mLevel);
        }
        if (!mFilters.isEmpty())
        {
            CSVRecord filters = new CSVRecord();
            for (int i = 0; i < mFilters.size(); i++)
                filters.add(mFilters.get(i).toString());
            command.add("--filter");
            command.add(filters.toString());
        }
        CSVRecord attrs = new CSVRecord();
        for (int i = 0; i < mAttributes.size(); i++)
            attrs.add(mAttributes.get(i));
        command.add("-F");
        command.add(attrs.toString());
        setCommand(command);
        super.preRun();
    }

    protected void consumeCsv(CSVRecord record)
    {
        if (record.size() != mAttributes.size())
        {
            Log.log(getClass().getName() + ": line of " + record.size() + " fields for "
                    + mAttributes.size() + " attributes: " + record);
            return;
        }
        AttributeBean bean = newBean();
        List fields = record.getContainer();
        for (int i = 0; i < fields.size(); i++)
            bean.setAttribute((String)mAttributes.get(i), (String)fields.get(i));
        mBeans.add(bean);
        try
        {
            mBeanMap.put(toKey((String)fields.get(0)), bean);
        }
        catch (NumberFormatException e)
        {
            Log.log(e);
        }
    }

    /** The beans of the last run, one per output line, in output order. */
    public Collection getBeans()
    {
        return mBeans;
    }

    /** The beans of the last run by key, in output order (a later line with the same key wins). */
    protected Map getBeanMap()
    {
        return mBeanMap;
    }
}
