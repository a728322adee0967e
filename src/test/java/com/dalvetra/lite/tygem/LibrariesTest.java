/*
 * Exercises library code bundled with the app rather than its own screens: the failure path of the
 * Firebase messaging token request, the Hangul-aware key comparator, and the rules for Kakao
 * friend and chat picker parameters. The picker cases build InternalChatParams,
 * InternalFriendsParams and InternalTabParams through small helpers. For each rejected case, the
 * test first checks that the ClientError carries the BadParameter cause and then compares its
 * message.
 */
package com.dalvetra.lite.tygem;

import static com.dalvetra.lite.tygem.PageBridgeTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.friend.internal.InternalChatParams;
import com.kakao.sdk.friend.internal.InternalFriendsParams;
import com.kakao.sdk.friend.internal.InternalTabParams;
import com.kakao.sdk.friend.model.DisableSelectOption;
import com.kakao.sdk.friend.model.DisableSelectReason;
import com.kakao.sdk.friend.model.PickerChatFilter;
import com.kakao.sdk.friend.model.PickerChatSelectionType;
import com.kakao.sdk.friend.model.PickerFriendFilter;
import com.kakao.sdk.friend.model.PickerServiceTypeFilter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kakao.a.i;
import kakao.hangul.HangulKeyComparator;
import kakao.hangul.SortKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class LibrariesTest extends AppTest {
    @Test
    public void tokenRequestFailureIsLoggedWithoutACrash() {
        startApp();
        // Passes once the token failure line shows up in the log; waitFor throws after ten seconds
        // otherwise.
        waitFor(() -> logged("Fetching FCM registration token failed"));
    }

    @Test
    public void hangulKeysSortByJamoThenCharacterThenWholeKey() {
        List<SortKey> items = new ArrayList<>();
        for (String key : new String[]{null, "나비", " ", "apple", "가방", "Zoo", "ㄱ", "다리"}) {
            // A null entry stays null in the list, and every other key is wrapped as a SortKey
            // lambda that returns it.
            items.add(key == null ? null : () -> key);
        }
        Collections.sort(items, new HangulKeyComparator());
        List<String> keys = new ArrayList<>();
        for (SortKey item : items) keys.add(item == null ? null : item.getKey());
        // Expected order: the bare jamo first, then the syllables in order, then the Latin keys
        // with upper case before lower, then null, and the single space last.
        assertEquals(Arrays.asList("ㄱ", "가방", "나비", "다리", "Zoo", "apple", null, " "), keys);
    }

    private static InternalChatParams chat(PickerChatSelectionType type, PickerChatFilter... filters) {
        // Only the selection type and the filters are set; the remaining constructor arguments
        // stay null.
        return new InternalChatParams(type, Arrays.asList(filters), null, null, null);
    }

    private static InternalFriendsParams friends(List<DisableSelectOption> options, Integer min, Integer max) {
        // Only the disable options and the pickable bounds are set, and the other fields stay
        // null.
        return new InternalFriendsParams(null, null, null, options, min, max);
    }

    private static String error(ClientError error) {
        assertEquals(ClientErrorCause.BadParameter, error.getReason());
        return error.getMessage();
    }

    @Test
    public void pickerParamsAreCheckedRuleByRule() {
        assertNull(i.a(friends(null, null, null)));
        // CHAT_MEMBER is accepted with DIRECT together with REGULAR, and CHAT is accepted with
        // OPEN.
        assertNull(i.a(chat(PickerChatSelectionType.CHAT_MEMBER, PickerChatFilter.DIRECT, PickerChatFilter.REGULAR)));
        assertNull(i.a(chat(PickerChatSelectionType.CHAT, PickerChatFilter.OPEN)));

        // A tab picker whose chat part is a member picker allowing OPEN is rejected with the
        // open-chat message.
        assertEquals("Chat member picker can't contain open chat member",
                error(i.a(new InternalTabParams(chat(PickerChatSelectionType.CHAT_MEMBER, PickerChatFilter.OPEN), friends(null, null, null), null, null, null))));
        assertEquals("'DIRECT' or 'MULTI' have to use with 'REGULAR'. because, chat member picker can't contain open chat member",
                error(i.a(chat(PickerChatSelectionType.CHAT_MEMBER, PickerChatFilter.MULTI))));

        String custom = "'uuids' and 'message' must be set for 'CUSTOM' option.";
        List<String> uuids = Collections.singletonList("uuid1");
        // A CUSTOM option fails when its message is blank, such as two spaces, or when its uuid
        // list is empty, and passes only when both are present.
        assertEquals(custom, error(i.a(friends(Collections.singletonList(new DisableSelectOption(DisableSelectReason.CUSTOM, "  ", uuids)), null, null))));
        assertEquals(custom, error(i.a(friends(Collections.singletonList(new DisableSelectOption(DisableSelectReason.CUSTOM, "busy", Collections.emptyList())), null, null))));
        assertNull(i.a(friends(Collections.singletonList(new DisableSelectOption(DisableSelectReason.CUSTOM, "busy", uuids)), null, null)));

        // Bound cases: min 0 breaks the minimum rule, max 101 breaks the limit of 100, min 5 with
        // max 3 breaks the ordering, and min 31 with no max breaks the ordering too, so an unset
        // max is not unbounded.
        assertEquals("Parameter minPickableCount must be greater than 1.", error(i.a(friends(null, 0, 5))));
        assertEquals("Parameter maxPickableCount must be 100 or less.", error(i.a(friends(null, 1, 101))));
        assertEquals("Parameter maxPickableCount must be greater than or equal to parameter minPickableCount", error(i.a(friends(null, 5, 3))));
        assertEquals("Parameter maxPickableCount must be greater than or equal to parameter minPickableCount", error(i.a(friends(null, 31, null))));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tabPickerFriendsRequestUsesTheDefaultFilters() {
        InternalTabParams tab = new InternalTabParams(chat(PickerChatSelectionType.CHAT),
                new InternalFriendsParams(null, null, Collections.singletonList("KR"), null, null, null), null, null, null);
        Object[] answer = new Object[3];
        // Records the three callback arguments so that the assertions can read them after the
        // call.
        Function3<Object, Object, Object, Unit> block = (params, friends, error) -> {
            answer[0] = params;
            answer[1] = friends;
            answer[2] = error;
            return Unit.INSTANCE;
        };
        i.a(i.a, org.robolectric.RuntimeEnvironment.getApplication(), true, true, tab, null, block);

        assertEquals(tab, answer[0]);
        Map<String, Object> friends = (Map<String, Object>) answer[1];
        // The unset service-type and friend filters come back as ALL and NONE, while the given
        // country codes pass through unchanged.
        assertEquals(PickerServiceTypeFilter.ALL, friends.get("service_type_filter"));
        assertEquals(PickerFriendFilter.NONE, friends.get("friend_filter"));
        assertEquals(Collections.singletonList("KR"), friends.get("country_codes"));
        assertNull(answer[2]);
    }
}
