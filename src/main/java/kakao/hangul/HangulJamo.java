package kakao.hangul;

/**
 * The leading jamo of a key and its place in the Hangul consonant order.
 */
public final class HangulJamo {
    public static final HangulJamo INSTANCE = new HangulJamo();

    private static final char SYLLABLE_FIRST = '\uAC00';
    private static final char SYLLABLE_LAST = '\uD7A3';
    /** Syllables per initial consonant: 21 vowels times 28 finals. */
    private static final int SYLLABLES_PER_INITIAL = 21 * 28;
    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

    private HangulJamo() {
    }

    /**
     * The initial consonant of a leading Hangul syllable; otherwise the key's first character, so a
     * jamo stays as it is.
     */
    public static char getJamoKey(String key) {
        // An empty key throws StringIndexOutOfBoundsException.
        char first = key.charAt(0);
        if (first >= SYLLABLE_FIRST && first <= SYLLABLE_LAST) {
            // Syllables run by initial, then vowel, then final. For example, 나 (U+B098) is 1176
            // past 가, and 1176 / 588 = 2, which is ㄴ.
            return INITIALS.charAt((first - SYLLABLE_FIRST) / SYLLABLES_PER_INITIAL);
        }
        return first;
    }

    /** 0 to 18 for the initial consonants in dictionary order; 19 for anything else. */
    public int getOrder(char jamo) {
        int index = INITIALS.indexOf(jamo);
        // Every non-initial shares 19, so all of them sort after ㅎ.
        return index >= 0 ? index : INITIALS.length();
    }
}
