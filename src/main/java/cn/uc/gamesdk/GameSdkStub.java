package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.param.SDKParams;

/**
 * SDK 替身：把自己的接口交给加载的SDK包，调用由该包的代理处理，这里不做任何事。
 */
public class GameSdkStub implements ISdk {

    @Override
    public void init(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void login(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void pay(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void submitRoleData(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void logout(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void exit(Activity activity, SDKParams sdkParams) {
    }

    @Override
    public void execute(Activity activity, SDKParams sdkParams) {
    }
}
