/*
 * Supplies the three collection views that MapCollections hands out for a SimpleArrayMap. Each
 * view keeps the shared MapCollections, reads its size straight from the map's mSize and gets its
 * iterator from MapCollections.iterator. The offset passed there picks what the iterator yields:
 * -1 for entries, 0 for keys and 1 for values. contains, remove and toArray come from AbstractSet
 * or AbstractCollection walking that iterator.
 */
package app.lock;

import java.util.AbstractCollection;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The live entry, key and value views of an ArrayMap: reads and removals go straight to the map.
 */
final class MapCollectionViews {
	/**
	 * The private constructor leaves this class as a holder for the nested view types.
	 */
	private MapCollectionViews() {
	}

	static final class EntrySet<K, V> extends AbstractSet<Map.Entry<K, V>> {
		private final MapCollections<K, V> collections;

		EntrySet(MapCollections<K, V> collections) {
			this.collections = collections;
		}

		@Override
		public Iterator<Map.Entry<K, V>> iterator() {
			return collections.iterator(-1);
		}

		@Override
		public int size() {
			return collections.map.mSize;
		}
	}

	static final class KeySet<K> extends AbstractSet<K> {
		private final MapCollections<K, ?> collections;

		KeySet(MapCollections<K, ?> collections) {
			this.collections = collections;
		}

		@Override
		public Iterator<K> iterator() {
			return collections.iterator(0);
		}

		@Override
		public int size() {
			return collections.map.mSize;
		}
	}

	static final class ValuesCollection<V> extends AbstractCollection<V> {
		private final MapCollections<?, V> collections;

		ValuesCollection(MapCollections<?, V> collections) {
			this.collections = collections;
		}

		@Override
		public Iterator<V> iterator() {
			return collections.iterator(1);
		}

		@Override
		public int size() {
			return collections.map.mSize;
		}
	}
}
