// Stand-in for the SDK aggregator's IExtend (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
    void setData(Context context, String key, Object value);

    void setRoleData(Context context, String roleId, String roleName, String roleLevel, String zoneId, String zoneName);
}
