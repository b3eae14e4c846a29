// Stand-in for the WebSM console's component that shows a property in a property sheet.
package com.ibm.websm.property;

import java.awt.Component;

public interface WPropertyComponent
{
  void updateValue(WPropertyEditor editor);

  Component getComponent();
}
