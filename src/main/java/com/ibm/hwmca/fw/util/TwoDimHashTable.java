package com.ibm.hwmca.fw.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A TwoDimHashTable is a hashtable of hashtables.  It is not
 * synchronized.
 * It behaves like a map where each value has a unique pair of keys.
 * The keys are used to access the parent and child hashtables.
 * These methods act on the keys and return Objects rather than maps.
 * remove() deletes a submap once it becomes empty.
 **/
public class TwoDimHashTable implements Serializable
{
  /**
   * Maps key1 to a HashMap that maps key2 to the value.
   */
  protected HashMap table;

  public TwoDimHashTable()
  {
    super();
    table = new HashMap();
  }


  /** put(key1, key2, v)
   *   stores the value under the key pair, creating the submap for
   *   key1 if needed.  Returns the previous value, if any.
   **/
  public Object put(Object key1, Object key2, Object v)
  {
    // retrieve the existing submap, if it exists
    HashMap m = (HashMap)table.get(key1);

    // create it if necessary
    if (m == null)
    {
      m = new HashMap();
      // The submap is registered before the value goes in, so the first pair for a key1 is visible
      // through get.
      table.put(key1,m);
    }

    // add the value to the submap
    return m.put(key2,v);
  }

  public Object get(Object key1, Object key2)
  {
    HashMap m = (HashMap)table.get(key1);

    if (m != null)
      return m.get(key2);
    else
      return null;
  }

  public Object remove(Object key1, Object key2)
  {
    HashMap m = (HashMap)table.get(key1);

    if (m != null)
    {
      // A missing key2 and a stored null both return null.
      Object ret =  m.remove(key2);

      // Dropping the empty submap keeps table.size() equal to the number of key1s that hold
      // entries.
      if (m.isEmpty())
        table.remove(key1);

      return ret;
    }
    else
      return null;
  }

  public boolean containsKey(Object key1, Object key2)
  {
    HashMap m = (HashMap)table.get(key1);

    if (m != null)
      return m.containsKey(key2);
    else
      return false;
  }

  /** Returns an array of Collections of all values in the
   * two dimensional table, including empty subtables.
   **/
  public Collection[] values()
  {
    // One Collection per key1, each a live view of its submap, in HashMap iteration order.
    Collection valArray[] = new Collection[table.size()];

    Collection subTables = table.values();
    Iterator i = subTables.iterator();

    int j = 0;
    while (i.hasNext())
      valArray[j++] = ((HashMap)i.next()).values();

    return valArray;
  }

  /** Loops through entries and returns a two element Object array.
   ** Where a[0] = key1, and a[1] = key2. Null is returned if not found.
   **/
  public Object[] findKeysForValue(Object value)
  {
    // The scan does not stop at a match, so the keys of the last match in iteration order win. A
    // null value matches entries that store null.
    Object keys[] = null;

    Iterator i = table.entrySet().iterator();
    while (i.hasNext())
    {
      Map.Entry e1 = (Map.Entry)i.next();
      HashMap m2 = (HashMap)e1.getValue();
      Iterator j = m2.entrySet().iterator();
      while (j.hasNext())
      {
        Map.Entry e2 = (Map.Entry)j.next();

        if (value == null)
        {
          if (e2.getValue() == null)
          {
            keys = new Object[2];
            keys[0] = e1.getKey();
            keys[1] = e2.getKey();
          }
        }
        else
        {
          if (value.equals(e2.getValue()))
          {
            keys = new Object[2];
            keys[0] = e1.getKey();
            keys[1] = e2.getKey();
          }
        }
      }
    }

    return keys;
  }

  /** getSubMap gives access to the submap stored under the first key.
   **/
  public HashMap getSubMap(Object key1)
  {
    // Returns the live submap, or null if key1 is absent. Emptying it through this reference
    // leaves an empty submap in the table.
    return (HashMap)table.get(key1);
  }

  /** Removes all entries.
   **/
  public void clear() { table.clear(); }
}
