/*
 * Orders SortKey objects for Hangul-keyed sorting: compare unwraps each key, and compareKeys ranks
 * keys by the jamo key HangulJamo derives from each string.
 */
package kakao.hangul;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class HangulKeyComparator implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      // A non-null argument that is not a SortKey makes the cast throw ClassCastException, and a
      // null object counts as a null key, so it sorts last.
      return this.compareKeys(first == null ? null : ((SortKey)first).getKey(), second == null ? null : ((SortKey)second).getKey());
   }

   // Null or blank keys sort last; otherwise compare by jamo order, then by key character, then by the full string.
   public final int compareKeys(String first, String second) {
      if (first == null || StringsKt.isBlank(first)) {
         if (second == null || StringsKt.isBlank(second)) {
            return 0;
         }

         return 1;
      } else if (second == null || StringsKt.isBlank(second)) {
         return -1;
      } else {
         char firstKey = HangulJamo.getJamoKey(first);
         char secondKey = HangulJamo.getJamoKey(second);
         HangulJamo jamo = HangulJamo.INSTANCE;
         int diff = jamo.getOrder(firstKey) - jamo.getOrder(secondKey);
         if (diff == 0) {
            diff = firstKey - secondKey;
            if (diff == 0) {
               // Keys with the same jamo key still fall back to String.compareTo, so two distinct
               // non-blank strings never compare equal.
               return first.compareTo(second);
            }
         }

         return diff;
      }
   }
}
