/*
 * Map on top of CompactMapBase that creates its entry, key and value views on first request and
 * caches them, so later calls return the same view objects. It adds bulk key checks and removal,
 * and putAll grows the backing arrays once before inserting entry by entry through put.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class CompactMap extends CompactMapBase implements Map {
   public CompactMapEntrySet entries;
   public CompactMapKeySet keys;
   public CompactMapValues values;

   public CompactMap(int capacity) {
      super(capacity);
   }

   @Override
   public final Set entrySet() {
      CompactMapEntrySet entrySet = this.entries;
      Set result = entrySet;
      if (entrySet == null) {
         entrySet = new CompactMapEntrySet(this);
         this.entries = entrySet;
         result = entrySet;
      }

      return result;
   }

   /**
    * Stops at the first key that is not present. An empty collection returns true.
    */
   public final boolean containsAllKeys(Collection collection) {
      Iterator iterator = collection.iterator();

      boolean result;
      while(true) {
         if (iterator.hasNext()) {
            Object key = iterator.next();
            if (super.containsKey(key)) {
               continue;
            }

            result = false;
            break;
         }

         result = true;
         break;
      }

      return result;
   }

   /**
    * Returns true only if the map's size changed. Absent or repeated keys leave the size unchanged
    * and contribute nothing.
    */
   public final boolean removeAllKeys(Collection collection) {
      int sizeBefore = this.size;
      Iterator iterator = collection.iterator();

      while(iterator.hasNext()) {
         Object key = iterator.next();
         super.remove(key);
      }

      boolean result;
      if (sizeBefore != this.size) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Set keySet() {
      CompactMapKeySet keySet = this.keys;
      Set result = keySet;
      if (keySet == null) {
         keySet = new CompactMapKeySet(this);
         this.keys = keySet;
         result = keySet;
      }

      return result;
   }

   @Override
   public final void putAll(Map map) {
      int currentSize = this.size;
      int extra = map.size();
      int sizeBefore = this.size;
      int[] hashes = this.hashes;
      // Grow the backing arrays once before inserting
      if (hashes.length < currentSize + extra) {
         this.hashes = Arrays.copyOf(hashes, currentSize + extra);
         this.array = Arrays.copyOf(this.array, (currentSize + extra) * 2);
      }

      // Throws if the size changed between reading it and resizing, before any entry is inserted.
      if (this.size != sizeBefore) {
         throw new ConcurrentModificationException();
      } else {
         Iterator iterator = map.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            this.put(entry.getKey(), entry.getValue());
         }

      }
   }

   @Override
   public final Collection values() {
      CompactMapValues valueCollection = this.values;
      Collection result = valueCollection;
      if (valueCollection == null) {
         valueCollection = new CompactMapValues(this);
         this.values = valueCollection;
         result = valueCollection;
      }

      return result;
   }
}
