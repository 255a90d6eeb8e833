/*
 * Wraps an accessibility-record object and forwards scroll-related setters to it through a
 * strategy chosen once from the running SDK level. The static block picks the implementation when
 * the class loads. create() asks that implementation for a fresh record, and every setter hands
 * the wrapped object back to the same implementation. Below API 14 the record is null and every
 * setter does nothing.
 */
package app.lock;

import android.os.Build;

public class CompatHelper {
	interface Impl {
		Object obtain();

		void setToIndex(Object info, int toIndex);

		void setItemCount(Object info, int itemCount);

		void setFromIndex(Object info, int fromIndex);

		void setScrollable(Object info, boolean scrollable);
	}

	/**
	 * Fallback for SDK levels below 14: obtain returns null and the setters ignore their
	 * arguments, so calls through CompatHelper have no effect.
	 */
	static class BaseImpl implements Impl {
		@Override
		public Object obtain() {
			return null;
		}

		@Override
		public void setScrollable(Object info, boolean scrollable) {
		}

		@Override
		public void setFromIndex(Object info, int fromIndex) {
		}

		@Override
		public void setItemCount(Object info, int itemCount) {
		}

		@Override
		public void setToIndex(Object info, int toIndex) {
		}
	};

	static class Api14Impl extends BaseImpl {
		@Override
		public Object obtain() {
			return AccessibilityRecordCompat.obtain();
		}

		@Override
		public void setScrollable(Object info, boolean scrollable) {
			AccessibilityRecordCompat.setScrollable(info, scrollable);
		}

		@Override
		public void setFromIndex(Object info, int fromIndex) {
			AccessibilityRecordCompat.setFromIndex(info, fromIndex);
		}

		@Override
		public void setItemCount(Object info, int itemCount) {
			AccessibilityRecordCompat.setItemCount(info, itemCount);
		}

		@Override
		public void setToIndex(Object info, int toIndex) {
			AccessibilityRecordCompat.setToIndex(info, toIndex);
		}
		
	};

	/**
	 * Api15Impl and Api16Impl add nothing, so on API 14 and above every call goes to
	 * AccessibilityRecordCompat.
	 */
	static class Api15Impl extends Api14Impl {
		
	}

	static class Api16Impl extends Api15Impl {

	}

	private static Impl impl;

	private final Object target;
	static {
		if (Build.VERSION.SDK_INT >= 16) {
			impl = new Api16Impl();
		} else if (Build.VERSION.SDK_INT >= 15) {
			impl = new Api15Impl();
		} else if (Build.VERSION.SDK_INT >= 14) {
			impl = new Api14Impl();
		} else {
			impl = new BaseImpl();
		}
	}

	public CompatHelper(Object o) {
		target = o;
	}

	public static CompatHelper create() {
		return new CompatHelper(impl.obtain());
	}

	public void setScrollable(boolean scrollable) {
		impl.setScrollable(target, scrollable);
	}

	public void setItemCount(int itemCount) {
		impl.setItemCount(target, itemCount);
	}

	public void setFromIndex(int fromIndex) {
		impl.setFromIndex(target, fromIndex);
	}

	public void setToIndex(int toIndex) {
		impl.setToIndex(target, toIndex);
	}

	/**
	 * Hash and equality follow the wrapped record, and two null targets count as equal. Helpers
	 * around the same record therefore compare equal.
	 */
	@Override
	public int hashCode() {
		if (target == null) {
			return 0;
		}
		return target.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		if (obj == null) {
			return false;
		}
		
		// Requires an exact class match, so a subclass instance never equals a plain CompatHelper.
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		CompatHelper other = (CompatHelper) obj;
		if (target == null) {
			if (other.target != null) {
				return false;
			}
		} else if (!target.equals(other.target)) {
			return false;
		}
		
		return true;
	}

}
