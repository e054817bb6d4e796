// Stand-in for the SDK aggregator's user factory (outside code). The product code and channel id
// come from the app's manifest meta-data, com.belsanex.appid and com.belsanex.channelid.
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

public interface ISFOnlineUserHoloder {
    static SFOnlineUser createUser(Activity activity, String channelUserId, String userName, String token) {
        Bundle metaData;
        try {
            metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = new Bundle();
        }
        return new SFOnlineUser(metaData.getString("com.belsanex.appid", ""),
                metaData.getString("com.belsanex.channelid", ""), channelUserId, token);
    }
}
