// Stand-in for the SDK aggregator's IAdapterFactory (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

public interface IAdapterFactory {
    IActivityStub activityStub();

    IUserManager userManager();

    IExtend extend();

    ICharger charger();

    IExiter exiter();
}
