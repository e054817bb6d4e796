// Stand-in for the SDK aggregator's IUserManager (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

public interface IUserManager {
    void setUserListener(Activity activity, SFOnlineLoginListener listener);

    void login(Activity activity, Object callbackData);

    void logout(Activity activity, Object callbackData);
}
