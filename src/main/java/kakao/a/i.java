/*
 * Supports a friend and chat picker. One static method requests friends through a client, filling
 * in default service-type and friend filters when none are set, and hands the request a callback
 * object that carries the picker context. The other checks picker parameters before use and
 * returns a ClientError for the first broken rule, or null when all pass. Validation accepts
 * friends, chat or tab parameter objects and reads the same settings from whichever it gets, so
 * one set of rules covers all three. The checks run in a fixed order: chat filters, then custom
 * disable options, then pickable counts.
 */
package kakao.a;

import android.content.Context;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.friend.internal.InternalChatParams;
import com.kakao.sdk.friend.internal.InternalFriendsParams;
import com.kakao.sdk.friend.internal.InternalTabParams;
import com.kakao.sdk.friend.model.DefaultValues;
import com.kakao.sdk.friend.model.DisableSelectOption;
import com.kakao.sdk.friend.model.DisableSelectReason;
import com.kakao.sdk.friend.model.PickerChatFilter;
import com.kakao.sdk.friend.model.PickerChatSelectionType;
import com.kakao.sdk.friend.model.PickerFriendFilter;
import com.kakao.sdk.friend.model.PickerServiceTypeFilter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class i {
    /**
     * The first static helper receives this instance as its $this parameter but never reads it.
     */
    public static final i a = new i();

    // Requests friends for the tab picker, falling back to the default filters
    public static final void a(
            i $this, Context context, boolean showDialog, boolean intentAvailable, InternalTabParams tabParams, ResultReceiver receiver, Function3 block
    ) {

        kakao.c.a client = j.a.a();
        PickerServiceTypeFilter serviceTypeFilter = tabParams.getFriendsParams().getServiceTypeFilter();
        PickerServiceTypeFilter serviceTypes;
        // A null service-type filter means none was chosen, so the default is substituted; a
        // non-null one passes through unchanged.
        if (serviceTypeFilter == null) {
            serviceTypes = DefaultValues.INSTANCE.getDEFAULT_PICKER_SERVICE_TYPE_FILTER();
        } else {
            serviceTypes = serviceTypeFilter;
        }

        PickerFriendFilter requestedFriendFilter = tabParams.getFriendsParams().getFriendFilter();
        PickerFriendFilter friendFilter;
        // The friend filter gets the same fallback. Country-code filters get no default and are
        // passed on as given.
        if (requestedFriendFilter == null) {
            friendFilter = DefaultValues.INSTANCE.getDEFAULT_PICKER_FRIEND_FILTER();
        } else {
            friendFilter = requestedFriendFilter;
        }

        // The block, tab params, context, both flags and receiver are handed to b along with the
        // request. This method itself neither calls block nor touches receiver.
        client.a(serviceTypes, friendFilter, tabParams.getFriendsParams().getCountryCodeFilters(), new b(block, tabParams, context, showDialog, intentAvailable, receiver));
    }

    // Validates picker parameters; returns null when they are valid
    @JvmStatic
    public static final ClientError a(Parcelable params) {
        // Computed once because it steers the chat-filter source and the getters for disable
        // options and counts.
        boolean isChatParams = params instanceof InternalChatParams;
        // Chat-filter rules apply only when chat members are being picked, either from chat params
        // or from the chat part of tab params. Friends params skip this block.
        if (isChatParams && ((InternalChatParams)params).getSelectionType() == PickerChatSelectionType.CHAT_MEMBER || params instanceof InternalTabParams && ((InternalTabParams)params).getChatParams().getSelectionType() == PickerChatSelectionType.CHAT_MEMBER) {
            List<PickerChatFilter> chatFilters;
            if (isChatParams) {
                chatFilters = ((InternalChatParams)params).getChatFilters();
                // A null filter list is treated as empty, so with no filters neither rule below
                // fails.
                if (chatFilters == null) {
                    chatFilters = CollectionsKt.emptyList();
                }
            } else {
                chatFilters = ((InternalTabParams)params).getChatParams().getChatFilters();
                if (chatFilters == null) {
                    chatFilters = CollectionsKt.emptyList();
                }
            }

            // Open chats are rejected outright when picking chat members.
            if (chatFilters.contains(PickerChatFilter.OPEN)) {
                return new ClientError(ClientErrorCause.BadParameter, "Chat member picker can't contain open chat member");
            }

            // DIRECT or MULTI needs REGULAR alongside it: [DIRECT] fails, [DIRECT, REGULAR]
            // passes, and an empty list passes.
            if ((chatFilters.contains(PickerChatFilter.DIRECT) || chatFilters.contains(PickerChatFilter.MULTI)) && !chatFilters.contains(PickerChatFilter.REGULAR)) {
                return new ClientError(ClientErrorCause.BadParameter, "'DIRECT' or 'MULTI' have to use with 'REGULAR'. because, chat member picker can't contain open chat member");
            }
        }

        boolean isFriendsParams = params instanceof InternalFriendsParams;
        List<DisableSelectOption> disableSelectOptions;
        // Friends params are tested first, then chat params; anything else is read as tab params.
        if (isFriendsParams) {
            disableSelectOptions = ((InternalFriendsParams)params).getDisableSelectOptions();
        } else if (isChatParams) {
            disableSelectOptions = ((InternalChatParams)params).getDisableSelectOptions();
        } else {
            disableSelectOptions = ((InternalTabParams)params).getDisableSelectOptions();
        }

        ClientError error = null;
        if (disableSelectOptions != null) {
            for (DisableSelectOption options : disableSelectOptions) {
                // Only CUSTOM options are checked. The first CUSTOM option lacking a non-blank
                // message or a non-empty uuid list ends validation with an error, so the count
                // checks are never reached.
                if (options.getReason() == DisableSelectReason.CUSTOM) {
                    String message = options.getMessage();
                    String trimmedMessage;
                    if (message == null) {
                        trimmedMessage = null;
                    } else {
                        // Trimming makes a whitespace-only message such as "  " count as missing.
                        trimmedMessage = StringsKt.trim(message).toString();
                    }
                    if (trimmedMessage != null && trimmedMessage.length() != 0) {
                        List<String> uuids = options.getUuids();
                        if (uuids != null && !uuids.isEmpty()) {
                            // Both the message and the uuids are present, so skip to the next
                            // option instead of falling through to the error.
                            continue;
                        }
                    }
                    return new ClientError(ClientErrorCause.BadParameter, "'uuids' and 'message' must be set for 'CUSTOM' option.");
                }
            }
        }

        Integer minPickable;
        if (isFriendsParams) {
            minPickable = ((InternalFriendsParams)params).getMinPickableCount();
        } else if (isChatParams) {
            minPickable = ((InternalChatParams)params).getMinPickableCount();
        } else {
            minPickable = ((InternalTabParams)params).getMinPickableCount();
        }
        int minPickableCount;
        if (minPickable == null) {
            // An unset minimum defaults to 1.
            minPickableCount = 1;
        } else {
            minPickableCount = minPickable;
        }

        Integer maxPickable;
        if (isFriendsParams) {
            maxPickable = ((InternalFriendsParams)params).getMaxPickableCount();
        } else if (isChatParams) {
            maxPickable = ((InternalChatParams)params).getMaxPickableCount();
        } else {
            maxPickable = ((InternalTabParams)params).getMaxPickableCount();
        }
        int maxPickableCount;
        if (maxPickable == null) {
            // An unset maximum defaults to 30.
            maxPickableCount = 30;
        } else {
            maxPickableCount = maxPickable;
        }

        // Only the first failure is reported, checked as min below 1, then max above 100, then min
        // above max. Min 0 with max 200 reports the min error; min 5 with max unset (30) passes;
        // min 40 with max unset fails the last check.
        if (minPickableCount < 1) {
            error = new ClientError(ClientErrorCause.BadParameter, "Parameter minPickableCount must be greater than 1.");
        } else if (maxPickableCount > 100) {
            error = new ClientError(ClientErrorCause.BadParameter, "Parameter maxPickableCount must be 100 or less.");
        } else if (minPickableCount > maxPickableCount) {
            error = new ClientError(ClientErrorCause.BadParameter, "Parameter maxPickableCount must be greater than or equal to parameter minPickableCount");
        }

        // Null here means every check passed.
        return error;
    }
}
