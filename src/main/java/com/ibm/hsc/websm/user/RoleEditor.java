/*
 * Property editor for a role list: getTags asks the property's MOClass to run its static getRoles
 * method, and getCustomComponent hands editing to a multi-select UserWPropertyList that fills
 * itself from those tags.
 */
package com.ibm.hsc.websm.user;

import com.ibm.websm.diagnostics.Diag;
import com.ibm.websm.mobject.MOClass;
import com.ibm.websm.property.WPropertyComponent;
import com.ibm.websm.property.WPropertyEditorSupport;

import java.io.Serializable;

public class RoleEditor
                extends WPropertyEditorSupport
                implements Serializable
{
  private String[] _tags=null;

  public String[] getTags()
  {
    MOClass moc = getMOXProperty().getMOClass();
    String methodName = "getRoles";
    Object[] methodArgs = {};
    try
    {
      return (String[])moc.invokeStaticMethod(methodName, methodArgs);
    }
    catch (Exception e)
    {
      // Any failure in the reflective call, including a result that is not a String array, is
      // reported through Diag and yields null instead of an exception.
      Diag.handleException(e,this);
      return null;
    }

  }

  public WPropertyComponent getCustomComponent(int type)
  {
    return (new UserWPropertyList(this, type));

  }

}
