// Stand-in for a Kakao SDK friend-picker type (the SDK is not served here).
package com.kakao.sdk.friend.model;

public enum PickerChatFilter { OPEN, DIRECT, MULTI, REGULAR }
