/*
 * Static helpers that take an AccessibilityRecord typed as Object, so callers never name the
 * framework class. Each setter casts its argument and forwards one value.
 */
package app.lock;

import android.view.accessibility.AccessibilityRecord;

class AccessibilityRecordCompat {
  public static Object obtain() {
    return AccessibilityRecord.obtain();
  }

    /**
     * Any argument that is not an AccessibilityRecord throws ClassCastException here and in each
     * setter below.
     */
    public static void setFromIndex( Object record, int index) {
    ((AccessibilityRecord)record).setFromIndex(index);
  }

  public static void setItemCount( Object record,int count) {
    ((AccessibilityRecord)record).setItemCount(count);
  }

   public static void setScrollable( Object record,boolean scrollable) {
    ((AccessibilityRecord)record).setScrollable(scrollable);
  }

   public static void setToIndex( Object record,int toIndex) {
    ((AccessibilityRecord)record).setToIndex(toIndex);
  }
}
