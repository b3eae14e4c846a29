// Stand-in for the WebSM console's object state: icon, state text, overlay icon.
package com.ibm.websm.mobject;

public class MOState implements java.io.Serializable
{
  private final String iconName;
  private final String state;
  private final String overlay;
  private final boolean enabled;

  public MOState(String iconName, String state, String overlay, boolean enabled)
  {
    this.iconName = iconName;
    this.state = state;
    this.overlay = overlay;
    this.enabled = enabled;
  }

  public MOState(String iconName, String state)
  {
    this(iconName, state, null, true);
  }

  public String getIconName()
  {
    return iconName;
  }

  public String getState()
  {
    return state;
  }

  public String getOverlay()
  {
    return overlay;
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public String toString()
  {
    return state == null ? "" : state;
  }
}
