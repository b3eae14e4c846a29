/*
 * Pool that hands objects back in last-in, first-out order from an ArrayList; getFromPool returns
 * null when empty, and nothing limits the size or rejects duplicates.
 */
package com.ibm.hwmca.fw.servlet.jspemul;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple pool of reusable objects.
 */

class ObjectPool {
   
   List pool;
   
   public ObjectPool() {
      pool = new ArrayList();
   }
   
   public ObjectPool(int initialSize) {
      pool = new ArrayList(initialSize);
   }
   
   public Object getFromPool() {
      if (pool.isEmpty()) return null;
      return pool.remove(pool.size()-1);
   }
   
   public void putInPool(Object obj) {
      pool.add(obj);
   }
   
   public void clearPool() {
      pool.clear();
   }
}
