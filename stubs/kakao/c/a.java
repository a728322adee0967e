// Stand-in for the Kakao SDK's friends API client (the SDK is not served here): no network and no
// friends; it answers each request with what it asked for and an empty friend list.
package kakao.c;

import com.kakao.sdk.friend.model.PickerFriendFilter;
import com.kakao.sdk.friend.model.PickerServiceTypeFilter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class a {
    public void a(PickerServiceTypeFilter serviceTypeFilter, PickerFriendFilter friendFilter, List<String> countryCodeFilters, Function2<Map<String, Object>, Throwable, Unit> callback) {
        Map<String, Object> friends = new HashMap<>();
        friends.put("service_type_filter", serviceTypeFilter);
        friends.put("friend_filter", friendFilter);
        friends.put("country_codes", countryCodeFilters);
        friends.put("elements", Collections.emptyList());
        callback.invoke(friends, null);
    }
}
