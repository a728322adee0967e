// Stand-in for the Kakao SDK's chat picker parameters (the SDK is not served here).
package com.kakao.sdk.friend.internal;

import com.kakao.sdk.friend.model.DisableSelectOption;
import com.kakao.sdk.friend.model.PickerChatFilter;
import com.kakao.sdk.friend.model.PickerChatSelectionType;

import java.util.List;

public class InternalChatParams extends InternalParams {
    private final PickerChatSelectionType selectionType;
    private final List<PickerChatFilter> chatFilters;

    public InternalChatParams(PickerChatSelectionType selectionType, List<PickerChatFilter> chatFilters, List<DisableSelectOption> disableSelectOptions, Integer minPickableCount, Integer maxPickableCount) {
        super(disableSelectOptions, minPickableCount, maxPickableCount);
        this.selectionType = selectionType;
        this.chatFilters = chatFilters;
    }

    public PickerChatSelectionType getSelectionType() { return selectionType; }
    public List<PickerChatFilter> getChatFilters() { return chatFilters; }
}
