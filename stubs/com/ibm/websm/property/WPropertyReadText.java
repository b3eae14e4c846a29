// Stand-in for the WebSM console's read-only text of a property.
package com.ibm.websm.property;

import java.awt.Component;

import javax.swing.JLabel;

public class WPropertyReadText extends JLabel implements WPropertyComponent
{
  public void updateValue(WPropertyEditor editor)
  {
    setText(editor.getAsText());
  }

  public Component getComponent()
  {
    return this;
  }
}
