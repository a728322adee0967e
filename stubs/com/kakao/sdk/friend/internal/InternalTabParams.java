// Stand-in for the Kakao SDK's tab picker parameters (the SDK is not served here): a friends tab
// and a chat tab.
package com.kakao.sdk.friend.internal;

import com.kakao.sdk.friend.model.DisableSelectOption;

import java.util.List;

public class InternalTabParams extends InternalParams {
    private final InternalChatParams chatParams;
    private final InternalFriendsParams friendsParams;

    public InternalTabParams(InternalChatParams chatParams, InternalFriendsParams friendsParams, List<DisableSelectOption> disableSelectOptions, Integer minPickableCount, Integer maxPickableCount) {
        super(disableSelectOptions, minPickableCount, maxPickableCount);
        this.chatParams = chatParams;
        this.friendsParams = friendsParams;
    }

    public InternalChatParams getChatParams() { return chatParams; }
    public InternalFriendsParams getFriendsParams() { return friendsParams; }
}
