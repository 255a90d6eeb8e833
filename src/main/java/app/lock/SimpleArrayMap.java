/*
 * Finds keys by a binary search over the sorted hashes, then a linear scan of the entries that
 * share the hash. Lookups are logarithmic, while inserts and removals shift the array tails and
 * take linear time. put and removeAt keep mHashes and mArray in step. mSize counts the used
 * entries, and both arrays may have spare room beyond it. MapCollections reads mArray and mSize
 * directly and changes the map only through put and removeAt.
 */
package app.lock;

import java.util.Arrays;
import java.util.Map;

/**
 * A map kept in two arrays: mHashes holds the keys' hash codes in ascending order, and mArray holds
 * two slots per entry, the key at 2i and its value at 2i + 1. A null key has the hash 0.
 */
public class SimpleArrayMap<K, V> {
	int[] mHashes = new int[0];
	Object[] mArray = new Object[0];
	int mSize;

	/** Replaces both arrays with empty ones for the given number of entries. */
	void allocArrays(int size) {
		mHashes = new int[size];
		mArray = new Object[size << 1];
	}

	/** Releases arrays taken out of use: clears the first size entries so they hold no references. */
	static void freeArrays(int[] hashes, Object[] array, int size) {
		Arrays.fill(array, 0, Math.min(size << 1, array.length), null);
	}

	/** The entry index of the key, or the bitwise complement of the index where it belongs. */
	int indexOfKey(Object key) {
		int hash = key == null ? 0 : key.hashCode();
		// Searches only the first mSize hashes. A miss returns the complement of the insertion
		// point, which put uses as it is.
		int index = Arrays.binarySearch(mHashes, 0, mSize, hash);
		if (index < 0) {
			return index;
		}
		// Entries sharing the hash sit next to each other around index.
		int start = index;
		// binarySearch may land anywhere inside a run of equal hashes, so this steps back to the
		// run's first entry.
		while (start > 0 && mHashes[start - 1] == hash) {
			start--;
		}
		int end = start;
		for (; end < mSize && mHashes[end] == hash; end++) {
			Object k = mArray[end << 1];
			if (key == null ? k == null : key.equals(k)) {
				return end;
			}
		}
		// An unmatched key goes after its run of equal hashes. For hashes [3, 5, 5, 9] and a new
		// key hashing to 5, end stops at 3 and ~3 = -4 is returned.
		return ~end;
	}

	int indexOfValue(Object value) {
		for (int i = 0; i < mSize; i++) {
			Object v = mArray[(i << 1) + 1];
			if (value == null ? v == null : value.equals(v)) {
				return i;
			}
		}
		return -1;
	}

	public V put(K key, V value) {
		int index = indexOfKey(key);
		if (index >= 0) {
			V old = valueAt(index);
			mArray[(index << 1) + 1] = value;
			return old;
		}
		index = ~index;
		if (mSize >= mHashes.length) {
			int[] oldHashes = mHashes;
			Object[] oldArray = mArray;
			// Grows to 4 slots when there are fewer than 4 entries, to 8 when there are 4 to 7,
			// and otherwise by half again: 8 full entries grow to 12, and 12 grow to 18.
			allocArrays(mSize >= 8 ? mSize + (mSize >> 1) : mSize >= 4 ? 8 : 4);
			System.arraycopy(oldHashes, 0, mHashes, 0, mSize);
			System.arraycopy(oldArray, 0, mArray, 0, mSize << 1);
			freeArrays(oldHashes, oldArray, mSize);
		}
		// Opens the slot by shifting the entries from index onward up one place. With mSize 3 and
		// index 1, hashes 1..2 move to 2..3 and array slots 2..5 move to 4..7.
		System.arraycopy(mHashes, index, mHashes, index + 1, mSize - index);
		System.arraycopy(mArray, index << 1, mArray, (index + 1) << 1, (mSize - index) << 1);
		mHashes[index] = key == null ? 0 : key.hashCode();
		mArray[index << 1] = key;
		mArray[(index << 1) + 1] = value;
		mSize++;
		return null;
	}

	@SuppressWarnings("unchecked")
	V valueAt(int index) {
		return (V) mArray[(index << 1) + 1];
	}

	public V get(Object key) {
		int index = indexOfKey(key);
		return index >= 0 ? valueAt(index) : null;
	}

	public boolean containsKey(Object key) {
		return indexOfKey(key) >= 0;
	}

	public boolean containsValue(Object value) {
		return indexOfValue(value) >= 0;
	}

	public V remove(Object key) {
		int index = indexOfKey(key);
		return index >= 0 ? removeAt(index) : null;
	}

	/** Removes the entry at index; the entries after it move down one place. */
	V removeAt(int index) {
		V old = valueAt(index);
		mSize--;
		System.arraycopy(mHashes, index + 1, mHashes, index, mSize - index);
		System.arraycopy(mArray, (index + 1) << 1, mArray, index << 1, (mSize - index) << 1);
		// After the shift the last two slots still repeat the moved entry; nulling them drops
		// those references. The stale hash left in mHashes is never read, because searches stop at
		// mSize.
		mArray[mSize << 1] = null;
		mArray[(mSize << 1) + 1] = null;
		return old;
	}

	public int size() {
		return mSize;
	}

	public boolean isEmpty() {
		return mSize == 0;
	}

	public void clear() {
		// The arrays keep their length, so later puts reuse the room without growing.
		freeArrays(mHashes, mArray, mSize);
		mSize = 0;
	}

	/** Equal to any Map holding the same keys with equal values. */
	@Override
	public boolean equals(Object object) {
		if (object == this) {
			return true;
		}
		if (!(object instanceof Map) || ((Map<?, ?>) object).size() != mSize) {
			return false;
		}
		Map<?, ?> map = (Map<?, ?>) object;
		for (int i = 0; i < mSize; i++) {
			Object key = mArray[i << 1];
			Object value = valueAt(i);
			// For a null value, containsKey tells a key mapped to null apart from a missing key,
			// because get returns null for both.
			if (value == null ? map.get(key) != null || !map.containsKey(key) : !value.equals(map.get(key))) {
				return false;
			}
		}
		return true;
	}

	/** The sum of key hash XOR value hash over the entries, as Map.hashCode defines it. */
	@Override
	public int hashCode() {
		int result = 0;
		for (int i = 0; i < mSize; i++) {
			Object value = mArray[(i << 1) + 1];
			// mHashes[i] already holds the key's hashCode, or 0 for a null key, so it serves as
			// the key's hash here.
			result += mHashes[i] ^ (value == null ? 0 : value.hashCode());
		}
		return result;
	}
}
