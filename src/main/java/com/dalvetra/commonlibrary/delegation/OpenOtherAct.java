/*
 * Returns display flags for pages. OpenNoticeActivity always returns true. OpenEventActivity
 * returns false only when the EVENT_ONCE_NEW preference, a JSON object keyed by event address,
 * records today as that event's shown day.
 */
package com.dalvetra.commonlibrary.delegation;

import com.dalvetra.commonlibrary.utils.CUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenOtherAct {

    /**
     * 새 정보(공지)가 있는지 여부
     */
    public boolean OpenNoticeActivity(int with, String key, String w, String h, String title) {
        return true;
    }

    /**
     * 이벤트 정보가 있는지 여부 (오늘 이미 표시했으면 false)
     */
    public boolean OpenEventActivity(int idx, String url, String appId, String appPwd, String orgId) {
        String once= CUtils.GetPrefString("EVENT_ONCE_NEW");
        try {
            JSONObject jsonObject= !once.equals("")? new JSONObject(once):new JSONObject();
            // A missing key throws JSONException, which is caught, so an event never recorded
            // yields true.
            String shownDay=jsonObject.getString(url);
            if (shownDay.equals(CUtils.GetDayString())) return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void OnOpenShopActivity() {


    }
}
