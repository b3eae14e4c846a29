/*
 * Stores each value wrapped in a WeakReference in the underlying HashMap and unwraps it on get,
 * put and remove. Most reads first call clearRefs, which drops entries whose referent has been
 * collected. Because of this, size, isEmpty and containsKey reflect only live values at the time
 * of the call.
 */
package com.ibm.hwmca.fw.util;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/* Values are held through weak references. Entries whose values
 * have been garbage collected are removed lazily, when the map is
 * next accessed, not immediately after the values become weakly
 * reachable. */
public class WeakValueHashMap extends HashMap {
  public WeakValueHashMap() {
    super();
  }
  /** clearRefs() removes the entries whose values have been
    * garbage collected.
    */
  public void clearRefs() {
    // Iterates the superclass entry set to see the raw Reference values, and removes through the
    // iterator so the map is not modified mid-iteration.
    Map.Entry entry = null;
    Iterator i = super.entrySet().iterator();
    while(i.hasNext()) {
      entry = (Map.Entry)i.next();
      if(((Reference)entry.getValue()).get() == null) i.remove();
    }
  }
  public boolean isEmpty() {
    clearRefs();
    return super.isEmpty();
  }
  /**
   * Compares dereferenced values and prunes cleared entries along the way. A null argument never
   * matches, because only non-null referents are compared.
   */
  public boolean containsValue(Object value) {
    Object val = null;
    Map.Entry entry = null;
    Iterator i = super.entrySet().iterator();
    while(i.hasNext()) {
      entry = (Map.Entry)i.next();
      val = ((Reference)entry.getValue()).get();
      if(val == null) i.remove();
      else if(val.equals(value)) return true;
    }
    return false;
  }
  public int size() {
    clearRefs();
    return super.size();
  }
  public Object put(Object key, Object value) {
    // Returns the previous referent, which is null both when the key was new and when its old
    // value had already been collected.
    Reference ref = (Reference)super.put(key, new WeakReference(value));
    return (ref == null)?(null):(ref.get());
  }
  public boolean containsKey(Object key) {
    clearRefs();
    return super.containsKey(key);
  }
  public Object get(Object key) {
    // Returns null both for an absent key and for a value that has been collected; get does not
    // prune the entry.
    Reference ref = (Reference)super.get(key);
    return (ref == null)?(null):(ref.get());
  }
  public void clear() {
    super.clear();
  }
  public Object clone() {
    clearRefs();
    return super.clone();
  }
  public Object remove(Object key) {
    Reference ref = (Reference)super.remove(key);
    if(ref != null) return ref.get();
    return null;

  }
  public void putAll(Map t) {
    clearRefs();
    Iterator i = t.entrySet().iterator();
    Map.Entry entry = null;
    while(i.hasNext()) {
      entry = (Map.Entry)i.next();
      Object value = entry.getValue();
      // The entry set of another WeakValueHashMap exposes its Reference wrappers, so they are
      // unwrapped here and cleared ones skipped; put then wraps each value again.
      if(t instanceof WeakValueHashMap) {
        value = ((Reference)value).get();
        if(value == null) continue;
      }
      put(entry.getKey(), value);
    }
  }
  /**
   * The returned views come from the underlying map, so entry and values views hold the
   * WeakReference wrappers rather than the stored objects.
   */
  public Set keySet() {
    clearRefs();
    return super.keySet();
  }
  public Collection values() {
    clearRefs();
    return super.values();
  }
  public Set entrySet() {
    clearRefs();
    return super.entrySet();
  }
  public String toString() {
    clearRefs();
    StringBuffer buff = new StringBuffer("{");
    Map.Entry entry = null;
    Object value = null;
    String valueString = null;
    Iterator i = super.entrySet().iterator();
    while(i.hasNext()) {
      entry = (Map.Entry)i.next();
      value = ((Reference)entry.getValue()).get();
      // A referent collected after clearRefs ran is printed as "null".
      if(value == null) valueString = "null";
      else valueString = value.toString();
      buff.append(entry.getKey().toString());
      buff.append("=");
      buff.append(valueString);
      if(i.hasNext()) buff.append(", ");
    }
    buff.append("}");
    return buff.toString();
  }
  /**
   * Compares the underlying maps, so values are compared as Reference objects rather than as the
   * objects they refer to.
   */
  public boolean equals(Object o) {
    clearRefs();
    return super.equals(o);
  }
  public int hashCode() {
    clearRefs();
    return super.hashCode();
  }
}
