// Stand-in for the SDK aggregator's ICharger (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface ICharger {
    void pay(Context context, PayInfo info);

    void charge(Context context, PayInfo info);
}
