package kakao.hangul;

/**
 * An item that HangulKeyComparator orders by its key.
 */
public interface SortKey {
    /**
     * If this key reaches HangulJamo.getJamoKey it must not be empty, because that reads its first
     * character.
     */
    String getKey();
}
