// Stand-in for the Kakao SDK's friend-picker defaults (the SDK is not served here).
package com.kakao.sdk.friend.model;

public final class DefaultValues {
    public static final DefaultValues INSTANCE = new DefaultValues();

    private DefaultValues() {
    }

    public PickerServiceTypeFilter getDEFAULT_PICKER_SERVICE_TYPE_FILTER() { return PickerServiceTypeFilter.ALL; }
    public PickerFriendFilter getDEFAULT_PICKER_FRIEND_FILTER() { return PickerFriendFilter.NONE; }
}
