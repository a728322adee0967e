// Part of the Kakao SDK friend-picker stand-in (the SDK is not served here): what every picker's
// parameters hold. The stand-in does not parcel them.
package com.kakao.sdk.friend.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.sdk.friend.model.DisableSelectOption;

import java.util.List;

public abstract class InternalParams implements Parcelable {
    private final List<DisableSelectOption> disableSelectOptions;
    private final Integer minPickableCount;
    private final Integer maxPickableCount;

    InternalParams(List<DisableSelectOption> disableSelectOptions, Integer minPickableCount, Integer maxPickableCount) {
        this.disableSelectOptions = disableSelectOptions;
        this.minPickableCount = minPickableCount;
        this.maxPickableCount = maxPickableCount;
    }

    public List<DisableSelectOption> getDisableSelectOptions() { return disableSelectOptions; }
    public Integer getMinPickableCount() { return minPickableCount; }
    public Integer getMaxPickableCount() { return maxPickableCount; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { }
}
