package com.ibm.hwmca.fw.servlet.pmod.impl.wcl;

import com.ibm.hwmca.fw.servlet.pmod.PanelModel;
import com.ibm.hwmca.fw.servlet.pmod.PmDataBean;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.PmDataFormatter;
import com.ibm.hwmca.fw.servlet.pmod.datamodel.ValidationException;
import com.ibm.hwmca.fw.servlet.pmod.impl.PostSerializeAction;
import com.ibm.hwmca.fw.servlet.pmod.util.NoStandardFormatterException;
import com.ibm.hwmca.fw.servlet.pmod.util.ObjectFormatter;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.auimlcvt.auiml.formatters.AuimlDefaultFormatter;
import com.ibm.ps.wcl.core.form.AWInputComponent;
import com.ibm.ps.wcl.core.form.WTextArea;
import com.ibm.ps.wcl.core.form.WTextEntry;
import com.ibm.ui.framework.IllegalUserDataException;

import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class implements the <code>WclProxyRequest</code> interface in a
 * general fashion to provide support for API-based update to a bean 
 * attribute.
 * <br />
 * The flow of execution is as follows:
 * 1) formatter (if capable) is decomposed to stored object
 * 2) type of resulting object is compared against signuture of
 *    bean setter.
 * 3) if match, setter specified by <code>property</code> is invoked.
 * 
 * @see WclProxyRequest
 */
public class WclBeanPropertyUpdateRequest
  implements WclProxyRequest
{
	/** mask for trace entries at Trace Tone. */
	private final static String TRACE_MASKT = "XPMWBPRT";
	/** mask for trace entries at Trace Flow. */
	private final static String TRACE_MASKF = "XPMWBPRF";
		
  /** the target method.	 */
  private Method method = null;
  /** the value to pass to the method. */
  private Object value = null;
  /** the property name / rule id. */
  private String property = null;
  /** the BeanInfo for <code>bean</code>.*/
  private BeanInfo beaninfo = null;
  /** the bean target. */
  private PmDataBean bean = null;
  /** the formatter for <code>value</code>. */
  private PmDataFormatter formatter = null;
  /** The Web Component, if available, that is the source of the data. */
  private AWInputComponent component = null;
  /** 
   *  Reference to the owning <code>WclGlueValidator</code> instance.
   * Used to enable delegation of exception-cases
   * to the glue validator for handling.
   * 
   */
  private WclGlueValidator wclGlueValidator = null;
  
  /** Reference to owning panel model. */
  private PanelModel model = null;
  
  /**
   * Creates a request updating <code>property</code> with the new value
   * of the given event, remembering its source component if it is an
   * <code>AWInputComponent</code>.
   */
  public WclBeanPropertyUpdateRequest( PanelModel model,
  																		 PmDataFormatter formatter,
  																		 String property, 
																			 PropertyChangeEvent event )
  {
    // The event's new value is the value to set. The source is recorded only for AWInputComponent,
    // because only such a component can be put in error state when the update fails.
    this( model, formatter, property, event.getNewValue() );

    if ( event.getSource() instanceof AWInputComponent )
      {
        Trace.trace(TRACE_MASKF, "source was AWInputComponent");
        component = (AWInputComponent) event.getSource();
      }
      else Trace.trace(TRACE_MASKF, "source was not AWInputComponent");

  }
  
  /**
   * Creates a request updating <code>property</code> with the new value
   * of the given event, remembering its source component if it is an
   * <code>AWInputComponent</code> and the glue validator to inform.
   */
  public WclBeanPropertyUpdateRequest( PanelModel model,
  																		 PmDataFormatter formatter,
  																		 String property, 
																			 PropertyChangeEvent event,
																			 WclGlueValidator wclGlueValidator)
  {
    // Same as the constructor without a validator, but the validator is also informed when the
    // update raises an IllegalUserDataException.
    this( model, formatter, property, event.getNewValue(),  wclGlueValidator );

    if ( event.getSource() instanceof AWInputComponent )
      {
        Trace.trace(TRACE_MASKF, "source was AWInputComponent");
        component = (AWInputComponent) event.getSource();
      }
      else Trace.trace(TRACE_MASKF, "source was not AWInputComponent");

  }
  
  /**
   * Creates a request updating <code>property</code> of the model's data
   * bean with <code>value</code>.
   */
  public WclBeanPropertyUpdateRequest( PanelModel model,
  																		 PmDataFormatter formatter,
  																		 String property, Object value )
  {
    Trace.trace(TRACE_MASKF, "Pmod>WclBeanPropertyUpdateRequest: <ctor> "
              + "property=" + property);

    this.model = model;
	  this.value = value;
	  this.property = property;
	  
    // The BeanInfo and the data bean are fetched once, at construction. execute() updates this
    // bean even if the model later returns a different one.
    beaninfo = model.getBeanInfo();
    
    this.formatter = formatter;
    bean = model.getDataBean();

		// Throws from the constructor when the property is unknown or read-only, so a request can
		// only exist for a writable property.
		method = getMethod( beaninfo, property );

  }
  
  /**
   * Creates a request updating <code>property</code> of the model's data
   * bean with <code>value</code>, informing the glue validator on errors.
   */
	public WclBeanPropertyUpdateRequest( PanelModel model,
																			 PmDataFormatter formatter,
																			 String property, Object value,
																			 WclGlueValidator wclGlueValidator )
	{
		Trace.trace(TRACE_MASKF, "Pmod>WclBeanPropertyUpdateRequest: <ctor> "
							+ "property=" + property);
	
    this.model = model;
		this.value = value;
		this.property = property;
		
		beaninfo = model.getBeanInfo();
		
		this.formatter = formatter;
		bean = model.getDataBean();
	
		method = getMethod( beaninfo, property );
	  
		// The glue validator is set last; the other fields match the constructor without a
		// validator.
		this.wclGlueValidator = wclGlueValidator;
	}


	/**
	 * Looks up the write method of the named property.
	 * @throws RuntimeException if the property has no write method
	 */
	private Method getMethod(BeanInfo beaninfo2, String property)
	{
		Method aMethod = null;
		PropertyDescriptor[] pd = beaninfo2.getPropertyDescriptors();
		
		// The scan stops at the first descriptor with this name that has a write method. A
		// matching descriptor without one does not end the search.
		for ( int i = 0; i < pd.length && aMethod == null; i++ )
		{
		  if ( property.equals( pd[i].getName() ) )
		  {
   		  aMethod = pd[i].getWriteMethod();
		  }
		}
		
		if ( aMethod == null )
		{
	    throw new RuntimeException( "No write method for " +
	                                "bean property specified ( " +
	                                property + " )." );
		}
		
		return aMethod;
	}

  /**
   * no formatter exists, attempt to infer
   * correct conversion from property type
   */
  private Object attemptImplicitFormat( Object o )
  {
    // This method never returns its input unconverted. It either returns the converted value or
    // throws: when property or beaninfo is null, when no descriptor has the name, or when no
    // standard conversion exists.
    if ( property != null && beaninfo != null )
    {
      Trace.trace(TRACE_MASKF, "WclBeanPropertyUpdateRequest: no "
                            + "formatter exists, attempting to infer "
                            + "conversion from property type.");

      try
      {
        PropertyDescriptor[] pd = beaninfo.getPropertyDescriptors();
        for ( int i = 0; i < pd.length; i++ )
        { 
          if ( property.equals( pd[i].getName() ) )
          {
            return ObjectFormatter.convert( o, pd[i].getPropertyType() );
          }
        }
      }
      catch ( NoStandardFormatterException nsfe )
      {
        // no standard formatter exists for this class
        Trace.trace(TRACE_MASKF, "WclBeanPropertyUpdateRequest: no "
                              + "standard formatter, letting it go "
                              + "'as is'.");

        // o is non-null here, because execute() calls this method only with a non-null argument.
        throw new RuntimeException( "Attempt to call property "
                + "setter (property='" + property + "') fails:"
                + " no standard formatter for class: "
                + o.getClass() );
      }
    }

    throw new RuntimeException( "Unable to determine property type "
                              + "(property='" + property + "') from "
                              + "beaninfo." );
  }
  
  /**
   * Executes the functionality captured through the associated
   * <code>WclProxyRequest</code> instance.
   * @see com.ibm.hwmca.fw.servlet.pmod.impl.wcl.WclProxyRequest#execute()
   * @see IllegalUserDataException
   */
  public void execute()
  {
    Trace.trace(TRACE_MASKF, "Pmod>WclBeanPropertyUpdateRequest: execute()");
    Trace.trace(TRACE_MASKF, "value="+value);
    // Logs the class so type mismatches in the checks below can be traced to the formatter's
    // output.
    Trace.trace(TRACE_MASKF, "value (class)="+((value==null)?"null":value.getClass().toString()));
    
    try
    {
      Object argument = null;
      argument = value;
    
      // A null value skips both the formatter and implicit conversion and goes straight to the
      // parameter-type checks.
      if ( argument != null )
      {
        if ( formatter != null )
        {
          // formatter exists, use it
          try
          {
            Trace.trace(TRACE_MASKF, "WclBeanPropertyUpdateRequest: "
                       + "formatter exists, using it prior to bean update." );
            argument = formatter.parse( argument );
            // A number property's parsed value is converted again to the declared property type,
            // so the wrapper class matches one of the exact checks below.
            if ((formatter instanceof AuimlDefaultFormatter) && ((AuimlDefaultFormatter) formatter).isNumberProperty())
            {
            	argument = attemptImplicitFormat( argument );
            }
          }
          catch ( ValidationException ve )
          {
            // the ValidationException is the problem; rethrow it
            // as an IllegalUserDataException
            Trace.trace(TRACE_MASKF, "WclBeanPropertyUpdateRequest: "
                                   + "validation exception when calling "
                                   + "parse() on the formatter, rethrowing as "
                                   + "IllegalUserDataException." );
            // This throw is inside the outer try, so the IllegalUserDataException catch at the end
            // also handles it: the source component is marked in error before the exception leaves
            // execute().
            throw new IllegalUserDataException(
                    ve.getMessageText().toString() );
          }
        }
        else
        {
          // no formatter, attempt to infer correct conversion from property type
          argument = attemptImplicitFormat( argument );
        }
      }
    
      // grab the type of the target method's first parameter; the assertion
      // being it the only one.      
      Class[] methodArguments = method.getParameterTypes();

      // fail fast if the method does not have exactly one argument
      if (methodArguments.length != 1)  
      {
        Trace.trace(TRACE_MASKT, "SEVERE: WclBeanPropertyUpdateRequest: " +
       "The parameter list for the named property must accept one argument. ");  
        // A setter that does not take exactly one parameter is refused before any invocation is
        // attempted.
        throw new BeanPropertyUpdateException(
        		new RuntimeException("Property not appropriately defined"));
      }
      
      // The 'argument' object may have already been converted above by the formatter.
      // It is important not to call toString() by default here. It may break good
      // bound properties of the bean that expect an object as an argument. Compare
      // the argument to the type of parameter that the method expects. If it fails,
      // throw a RuntimeException. If it is the expected type, invoke it.
      Class expected = methodArguments[0];
      if (expected == String.class)
      {
        if (argument == null || argument instanceof String)
        {
          // A null argument reaches a String setter as the empty string, never as null, so the
          // bean property is cleared rather than nulled.
          method.invoke( bean, new Object[] { argument == null ? "" : argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: String, but received: "
            + argument.getClass().toString() );       
      }
      
      // check the parameter type
      else if (expected == boolean.class)
      {
        // For a primitive parameter a null argument matches neither test, so the setter is not
        // called and nothing is thrown; the bean keeps its old value. The same holds for every
        // primitive branch below.
        if (argument instanceof Boolean)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else if (argument != null) throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: boolean, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == Boolean.class)
      {
        if (argument == null || argument instanceof Boolean)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: Boolean, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == int.class)
      {
        // Only the exact wrapper class is accepted, with no widening. For example, an Integer 5
        // sent to a long setter is rejected here even though Method.invoke would widen it.
        // Formatters must therefore yield the wrapper that matches the setter's parameter type.
        if (argument instanceof Integer)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else if (argument != null) throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: int, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == Integer.class)
      {
        if (argument == null || argument instanceof Integer)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: Integer, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == long.class)
      {
        if (argument instanceof Long)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else if (argument != null) throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: long, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == Long.class)
      {
        if (argument == null || argument instanceof Long)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: Long, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == short.class)
      {
        if (argument instanceof Short)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else if (argument != null) throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: short, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == Short.class)
      {
        if (argument == null || argument instanceof Short)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: Short, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == float.class)
      {
        if (argument instanceof Float)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else if (argument != null) throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: float, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == Float.class)
      {
        if (argument == null || argument instanceof Float)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: Float, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == double.class)
      {
        if (argument instanceof Double)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else if (argument != null) throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: double, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == Double.class)
      {
        if (argument == null || argument instanceof Double)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: Double, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == char.class)
      {
        if (argument instanceof Character)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else if (argument != null) throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: char, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == Character.class)
      {
        if (argument == null || argument instanceof Character)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: Character, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == byte.class)
      {
        if (argument instanceof Byte)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else if (argument != null) throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: byte, but received: "
            + argument.getClass().toString() );       
      }
      
      else if (expected == Byte.class)
      {
        if (argument == null || argument instanceof Byte)
        {
          method.invoke( bean, new Object[] { argument } );
        }
        else throw new RuntimeException( "Attempt to call property "
            + "setter (property='" + property + "') deemed inappropriate:"
            + " expected argument type: Byte, but received: "
            + argument.getClass().toString() );       
      }
        
      // if we reach here, the caller should be assumed to be passing the object
      // properly as-is
      else
      {
        Trace.trace(TRACE_MASKT, "Invoking method.  argument=" + argument);
        // Reference types not listed above are passed unchanged. A mismatch here surfaces from
        // Method.invoke as an IllegalArgumentException, which none of the catch clauses below
        // handles.
        method.invoke( bean, new Object[] { argument } );
      }
    }
    catch ( IllegalAccessException iae )
    {
      Trace.trace( TRACE_MASKT, "IllegalAccessException caught while "
                 + "attempting to update bean property (property='"
                 + property + "').  Wrapping a "
                 + "RuntimeException around it and sending it on.");
      throw new RuntimeException( "IllegalAccessException caught while attempting "
                                + "to update bean property (property='"
                                + property + "').", iae );
    }
    catch ( InvocationTargetException ite )
    {
      Trace.trace( TRACE_MASKT, "InvocationTargetException caught while "
                 + "attempting to update bean property (property='"
                 + property + "').");
      // Only an IllegalUserDataException raised by the setter itself is unwrapped, reported to the
      // component and rethrown as is. Any other setter failure is wrapped in a RuntimeException
      // and does not touch the component.
      Throwable te = ite.getTargetException();
      if ( te instanceof IllegalUserDataException )
      {
        Trace.trace(TRACE_MASKT, "WclBeanPropertyUpdateRequest: execute() " +
        "catches IllegalUserDataExecption. " );
        Trace.trace(TRACE_MASKT, ite);
        
   	    handleIllegalUserDataException((IllegalUserDataException)te);
       	
        // The original exception is rethrown after handling, so callers see the setter's own
        // IllegalUserDataException, not the reflection wrapper.
        throw (IllegalUserDataException) te;
      }
      else
      {
        throw new RuntimeException( "InvocationTargetException caught while "
                                  + "attempting to update bean property "
                                  + "(property='" + property + "').", ite );
      }
    }
    catch ( IllegalUserDataException iude )
    {
      Trace.trace(TRACE_MASKT, "WclBeanPropertyUpdateRequest: execute() " +
                                "catches IllegalUserDataExecption. " );
      Trace.trace(TRACE_MASKT, iude);
      
 	    handleIllegalUserDataException( iude );
    	
      throw iude;
    }
    
  }

  /**
   * Puts the source component, if any, into error state and informs
   * the glue validator.
   * @param illegalUserDataException the error to report
   */
  private void handleIllegalUserDataException( IllegalUserDataException illegalUserDataException )
  {
    Trace.trace(TRACE_MASKT, "<-> handleIllegalUserDataException()");

    // Without a source component nothing is marked and the glue validator is not informed either,
    // since that call sits inside this test.
    if ( component != null )
    {
      // set the component in error
      component.setStatus(2, true);
      // The status text uses the same status index as the setStatus call above.
      component.setStatusText(illegalUserDataException.getLocalizedMessage(), 
			  2);
        
      // force display of change in status
      component.setDirty( true );
      
      // set the component to be reset to empty after
      // the information has been populated
      model.getImplAccess().addPostSerializeAction(new ComponentReset(component));
     
      // Inform the glue validator.
  		if ( wclGlueValidator != null )
  		{
  	    // The validator is informed only after the component is marked in error and its reset is
  	    // queued for after serialization.
  	    wclGlueValidator.handleValidationException( illegalUserDataException );
  		}
    }
    
  }

  /**
   * Implements the <code>PostSerializeAction</code> interface in a
   * general fashion to provide support for 
   * <ul>
   * <li>Resetting display content of <code>WTextEntry</code> and
   * <code>WTextArea</code> components to empty text.</li>
   * </ul>
   */
  static class ComponentReset implements PostSerializeAction {

    /** the target component to reset. */
    private AWInputComponent component = null;
    
    /** standard constructor capturing key data required to
     * perform completion of processing.
     * @param component <code>AWInputComponent</code> to reset
     * upon action completion.
     */
    ComponentReset( AWInputComponent component ) {

      // The component is held until the action runs after serialization; the error status and text
      // set earlier are already part of the output by then.
      this.component = component;

    }
    
    /**
     * Executes the functionality captured during creation of the
     * post-serialize action instance.
     * @see com.ibm.hwmca.fw.servlet.pmod.impl.PostSerializeAction#postSerializeAction()
     */
    public boolean postSerializeAction() {
      
      Trace.trace(TRACE_MASKT, "postSerializeAction() of ComponentReset "
                             + "instance running");

      // Only WTextEntry and WTextArea are cleared. Any other component keeps its content, and the
      // action still reports success.
      if (component instanceof WTextEntry) {
        
        Trace.trace(TRACE_MASKT, "Resetting WTextEntry instance");
        ((WTextEntry) component).setText( "" );
      
      } else if (component instanceof WTextArea) {

        Trace.trace(TRACE_MASKT, "Resetting WTextArea instance");
        ((WTextArea) component).setText( "" );
      
      } else {
        
        Trace.trace(TRACE_MASKT, "component type not handled, reset did "
                               + "not occur.");
        
      }
      
      // the work here has no 'deliverables' or 'failure states'
      return true;
      
    }
    
  }

}
