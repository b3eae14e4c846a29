// Stand-in for the WebSM console's vector of strings.
package com.ibm.websm.etc;

import java.util.Collection;
import java.util.Vector;

public class StringVector extends Vector
{
  public StringVector()
  {
    super();
  }

  public StringVector(int size)
  {
    super(size);
  }

  public StringVector(Collection c)
  {
    super(c);
  }

  public String stringAt(int i)
  {
    return (String) elementAt(i);
  }
}
