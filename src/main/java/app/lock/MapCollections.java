/*
 * Ties a SimpleArrayMap to its views: the three fields cache the entry, key and value views, and
 * iterator walks the map's mHashes-ordered entries by reading mArray directly. hasNext reads mSize
 * on every call, so an entry added or removed through the map changes how far the walk goes.
 */
package app.lock;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Holds an ArrayMap's three views, each created once, and the iterator they walk the map with.
 */
final class MapCollections<K, V> {
	final SimpleArrayMap<K, V> map;
	Set<Map.Entry<K, V>> mEntrySet;
	Set<K> mKeySet;
	Collection<V> mValues;

	MapCollections(SimpleArrayMap<K, V> map) {
		this.map = map;
	}

	/**
	 * Walks the entries in order, yielding the key (offset 0), the value (offset 1) or, for any
	 * other offset, an entry whose setValue writes through to the map. remove() removes the entry
	 * last returned.
	 */
	<T> Iterator<T> iterator(final int offset) {
		return new Iterator<T>() {
			int index;
			boolean canRemove;

			@Override
			public boolean hasNext() {
				return index < map.mSize;
			}

			@Override
			@SuppressWarnings("unchecked")
			public T next() {
				if (!hasNext()) {
					throw new NoSuchElementException();
				}
				canRemove = true;
				// index counts entries, not array slots: entry 3 yields mArray[6] for offset 0 and
				// mArray[7] for offset 1.
				int i = index++;
				if (offset == 0 || offset == 1) {
					return (T) map.mArray[(i << 1) + offset];
				}
				return (T) new AbstractMap.SimpleEntry<K, V>((K) map.mArray[i << 1], map.valueAt(i)) {
					@Override
					public V setValue(V value) {
						// Writes the new value into the map by key first, then updates this
						// entry's own copy so getValue agrees with the map.
						map.put(getKey(), value);
						return super.setValue(value);
					}
				};
			}

			@Override
			public void remove() {
				if (!canRemove) {
					throw new IllegalStateException();
				}
				canRemove = false;
				// The entry last returned is at index - 1. removeAt shifts the later entries down,
				// so stepping index back makes the next call return the entry that moved into that
				// slot.
				map.removeAt(--index);
			}
		};
	}
}
