package kakao.hangul;

import java.util.Comparator;

import kotlin.text.StringsKt;

/**
 * Orders SortKey objects by their keys; nulls are passed through as null keys, so they sort with
 * blank keys at the end.
 */
public final class HangulKeyComparator implements Comparator {
   @Override
   public int compare(Object first, Object second) {
      return this.compareKeys(first == null ? null : ((SortKey)first).getKey(), second == null ? null : ((SortKey)second).getKey());
   }

   // Null or blank keys sort last; otherwise compare by jamo order, then by key character, then by the full string.
   public final int compareKeys(String first, String second) {
      int result;
      if (first == null || StringsKt.isBlank((CharSequence)first)) {
         if (second == null || StringsKt.isBlank((CharSequence)second)) {
            return 0;
         }

         result = 1;
         return result;
      } else if (second == null || StringsKt.isBlank((CharSequence)second)) {
         result = -1;
         return result;
      } else {
         char firstKey = HangulJamo.getJamoKey(first);
         char secondKey = HangulJamo.getJamoKey(second);
         HangulJamo jamo = HangulJamo.INSTANCE;
         result = jamo.getOrder(firstKey);
         int diff = jamo.getOrder(secondKey);
         // Subtracting orders is safe from overflow only if getOrder returns small values.
         if ((diff = result - diff) == 0) {
            // Char subtraction widens to int, so it never overflows.
            diff = firstKey - secondKey;
            if (diff == 0) {
               // Full string comparison breaks ties between keys sharing a jamo key.
               return first.compareTo(second);
            }
         }

         return diff;
      }
   }
}
