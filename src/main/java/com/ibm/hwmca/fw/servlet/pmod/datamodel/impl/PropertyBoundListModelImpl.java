package com.ibm.hwmca.fw.servlet.pmod.datamodel.impl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmListModel;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** A PmListModel implementation that works in concert with the AUIML JavaServerPage
 *  technology in that the caller is expected to set a PropertyBound
 *  instance into a Base Panel Model or View Model to which a Composer-enabled
 *  HTML Panel's list may be bound, and for which this class provides the data.
 *  Consuming applications can configure this model by providing a PanelModel,
 *  and the property name in a String.  The String must represent a getter 
 *  method named as prescribed by the JavaBeans specification.
 */
public class PropertyBoundListModelImpl implements PmListModel
{
    /**
     * the trace string
     */
    public static final String TRACE_MASK = "XPMDPBM";
    
    /**
     * Resolved once in the constructor from the panel model's BeanInfo and invoked on every
     * getElementAt call.
     */
    Method method = null;
    Object bean = null;
    
    private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

    /**
     * public PropertyBoundListModelImpl ( PanelModel panelModel, String property ) throws NoSuchMethodException
     */
    public PropertyBoundListModelImpl ( PanelModel panelModel, String property ) throws NoSuchMethodException
    {
        BeanInfo bi = panelModel.getBeanInfo();
        bean = panelModel.getDataBean ( );
        PropertyDescriptor[] pd = bi.getPropertyDescriptors();
        for (int i = 0; i < pd.length; i++) 
        {
            // The property name must match a PropertyDescriptor name exactly. A getter that takes
            // arguments rejects construction.
            if (property.equals(pd[i].getName())) 
            {
                method = pd[i].getReadMethod();
                if (method != null && method.getParameterTypes().length != 0)
                    throw new NoSuchMethodException("Method specified by property exists in bean class but requires arguments.");
            }
        }
        // No matching descriptor means construction fails here, so a constructed instance always
        // has a method.
        if (method == null)
            throw new NoSuchMethodException("Method specified by property does not exist in bean class.");
    }

    /**
     * public void setSelected ( int[] selected )
     */
    public void setSelected ( int[] selected )
    {
        // This model is a read-only single-element view, so selection and mutation requests always
        // throw.
        throw new UnsupportedOperationException("Request inappropriate in this context.");
    }
    
    /**
     * public int[] getSelected ( )
     *
     * @return int[]
     */
    public int[] getSelected ( )
    {
        throw new UnsupportedOperationException("Request inappropriate in this context.");
    }
    
    /**
     * public void removeElementAt ( int index )
     */
    public void removeElementAt ( int index )
    {
        throw new UnsupportedOperationException("Request inappropriate in this context.");
    }
    
    /**
     * public void addElement ( String element )
     */
    public void addElement ( String element )
    {
        throw new UnsupportedOperationException("Request inappropriate in this context.");
    }
    
    /**
     * public void insertElementAt ( String element, int index )
     */
    public void insertElementAt ( String element, int index )
    {
        throw new UnsupportedOperationException("Request inappropriate in this context.");
    }
    
    /**
     * public void removeElement ( String element )
     */
    public void removeElement ( String element )
    {
        throw new UnsupportedOperationException("Request inappropriate in this context.");
    }
    
    /**
     * public int getSize ( )
     *
     * @return int
     */
    public int getSize ( )
    {
        // Always exactly one element: the string form of the bound property.
        return 1;
    }
    
    /**
     * public String getElementAt ( int index )
     *
     * @return String
     */
    public String getElementAt ( int index )
    {
        // Only index 0 is valid.
        if (index != 0)
            throw new IndexOutOfBoundsException();
        try
        {
           // Checked reflection failures are rethrown unchecked because this method declares no
           // checked exceptions.
           // A null property gives an empty element.
           Object value = method.invoke(bean, EMPTY_OBJECT_ARRAY);
           return value == null ? "" : value.toString();
	    }
 	    catch (IllegalAccessException x)
        { throw new RuntimeException("IllegalAccessException while fetching property from bean."); }
        catch (InvocationTargetException x)
        { throw new RuntimeException("InvocationTargetException while fetching property from bean."); }
    }
    
    /**
     * public int selected ( )
     *
     * @return int
     */
    public int selected ( )
    {
        // Reports index 0, the only element.
        return 0;
    }
}
