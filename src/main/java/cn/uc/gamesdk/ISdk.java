package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.param.SDKParams;

/**
 * SDK 功能接口，由动态加载的SDK包实现。
 */
public interface ISdk {

    void init(Activity activity, SDKParams sdkParams);

    void login(Activity activity, SDKParams sdkParams);

    void pay(Activity activity, SDKParams sdkParams);

    void submitRoleData(Activity activity, SDKParams sdkParams);

    void logout(Activity activity, SDKParams sdkParams);

    void exit(Activity activity, SDKParams sdkParams);

    void execute(Activity activity, SDKParams sdkParams);
}
