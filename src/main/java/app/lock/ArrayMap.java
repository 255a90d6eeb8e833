/*
 * A java.util.Map built on SimpleArrayMap's parallel hash and key/value arrays, adding bulk insert
 * and the three Map views. putAll grows the arrays once to the combined size before inserting, and
 * the views are made lazily and cached in one shared MapCollections helper.
 */
package app.lock;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
	private MapCollections entryCollections;

	public ArrayMap() {
		super();
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		// This is an upper bound: duplicate keys make the final size smaller. For example, 3
		// entries plus a 5-entry map reserves 8 slots even if 2 keys overlap.
		int oldSize = mSize + map.size();
		if (mHashes.length < oldSize) {
			int[] oldHashes = mHashes;
			Object[] oldArray = mArray;
			super.allocArrays(oldSize);
			if (mSize > 0) {
				System.arraycopy(oldHashes, 0, mHashes, 0, mSize);
				// mArray holds each key and its value side by side, so mSize entries fill mSize <<
				// 1 slots.
				System.arraycopy(oldArray, 0, mArray, 0, mSize << 1);
			}
			// The old arrays go to freeArrays only after their contents have been copied into the
			// new ones.
			SimpleArrayMap.freeArrays(oldHashes, oldArray, mSize);
		}

		for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
		// One helper is created on the first call to any of the three views, and each view is then
		// cached in it, so repeated calls return the same object.
		if (entryCollections == null) {
			entryCollections = new MapCollections(this);
		}
		MapCollections collections = entryCollections;
		if (collections.mEntrySet == null) {
			collections.mEntrySet = new MapCollectionViews.EntrySet(collections);
		}
		return collections.mEntrySet;
	}

	@Override
	public Set<K> keySet() {
		if (entryCollections == null) {
			entryCollections = new MapCollections(this);
		}
		MapCollections collections = entryCollections;
		if (collections.mKeySet == null) {
			collections.mKeySet = new MapCollectionViews.KeySet(collections);
		}
		return collections.mKeySet;
	}

	@Override
	public Collection<V> values() {
		if (entryCollections == null) {
			entryCollections = new MapCollections(this);
		}
		MapCollections collections = entryCollections;
		if (collections.mValues == null) {
			collections.mValues = new MapCollectionViews.ValuesCollection(collections);
		}
		return collections.mValues;
	}
}
