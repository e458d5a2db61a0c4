/*
 * Entry Activity of the game: on create it loads the cocos2dcpp native library and hands itself to
 * the pay, tools and analytics helpers, then it forwards resume, pause and destroy to the
 * analytics and pay helpers.
 */
package com.zenravio;

import android.app.Activity;
import android.os.Bundle;

import org.renmeto.GameTools;
import org.renmeto.UMengTools;
import org.velnelin.SDKPay;

/**
 * 游戏的启动界面：载入引擎的原生库，把自己交给 SDK、工具和统计的胶水层。
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library loads before any helper receives the Activity; if it cannot be found,
        // UnsatisfiedLinkError is thrown here and none of the helpers are set.
        System.loadLibrary("cocos2dcpp");
        SDKPay.setContext(this);
        GameTools.setContext(this);
        UMengTools.setContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengTools.onResume();
        SDKPay.sdkResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengTools.onPause();
        SDKPay.sdkPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMengTools.onDestroy();
        SDKPay.sdkDestroy();
    }
}
