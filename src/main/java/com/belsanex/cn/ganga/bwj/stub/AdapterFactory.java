/*
 * Hands out one lazily created implementation per SDK role: activity stub, charger, exiter, user
 * manager and extension. Each getter builds its object on the first call and returns that same
 * object afterwards, so state held inside it, such as PaymentCharger.payInfo, persists across
 * calls made through one factory.
 */
package com.belsanex.cn.ganga.bwj.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements IAdapterFactory {
    /**
     * Each field stays null until its matching getter is first called.
     */
    private ActivityStub activityStubImpl;
    private PaymentCharger chargerImpl;
    private DefaultExiter exiterImpl;
    private RoleDataExtend extend;
    private UserManager userManagerImpl;

    public ICharger charger() {
        if(this.chargerImpl == null) {
            this.chargerImpl = new PaymentCharger();
        }

        return this.chargerImpl;
    }

    public IActivityStub activityStub() {
        if(this.activityStubImpl == null) {
            this.activityStubImpl = new ActivityStub();
        }

        return this.activityStubImpl;
    }

    public IExiter exiter() {
        if(this.exiterImpl == null) {
            this.exiterImpl = new DefaultExiter();
        }

        return this.exiterImpl;
    }

    public IUserManager userManager() {
        if(this.userManagerImpl == null) {
            this.userManagerImpl = new UserManager();
        }

        return this.userManagerImpl;
    }

    public IExtend extend() {
        if(this.extend == null) {
            this.extend = new RoleDataExtend();
        }

        return this.extend;
    }
}
