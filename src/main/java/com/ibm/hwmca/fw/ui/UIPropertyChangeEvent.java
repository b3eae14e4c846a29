/*
 * Keeps a property change's source through serialization: both constructors store the source in
 * this class's own field, getSource returns that field, and toString reports all four values.
 */
package com.ibm.hwmca.fw.ui;

import java.beans.PropertyChangeEvent;

/**
 *
 * A derivation of PropertyChangeEvent which can be marshalled.
 */
public class UIPropertyChangeEvent extends PropertyChangeEvent
{
        /**
         * Shadows EventObject's transient source field, which serialization drops, so the source
         * survives marshalling.
         */
        private Object source;

public UIPropertyChangeEvent(Object source, String propertyName,
  Object oldValue, Object newValue)
{
      super(source, propertyName, oldValue, newValue);
      this.source = source;
}

public UIPropertyChangeEvent(PropertyChangeEvent evt)
{
      this(evt.getSource(), evt.getPropertyName(),
    evt.getOldValue(), evt.getNewValue());
}

public Object getSource()
{
            // Reads this class's field, since the inherited one is null after deserialization.
            return(source);
}

public String toString()
{
            return("com.ibm.hwmca.fw.ui.UIPropertyChangeEvent[source=[" + getSource() +
              "],propertyName=[" + getPropertyName() + "]," +
              "oldValue=[" + getOldValue() + "]," +
              "newValue=[" + getNewValue() + "]");
}
}
