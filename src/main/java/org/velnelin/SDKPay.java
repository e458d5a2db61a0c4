/*
 * Bridges native game code to UCGameSdk for init, login, role reporting, payment and exit.
 * setContext must run first: it keeps the Activity, registers eventReceiver and initializes the
 * SDK. After that, SDK callbacks send login and payment-exit results back through the native
 * methods. A payment starts when native code calls paymentinfo, which posts a message so that pay
 * builds and signs the request on the UI thread.
 */
package org.velnelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SDKPay
{
  public static String sessionid = "";
  private static Activity context = null;
  private static String channelName = "uc";
  public static boolean isInit = false;
 
 
  static Handler mHandler = null;
  
  /**
   * Handlers are picked by the Subscribe event number; only login success, exit, order creation
   * and payment exit do anything.
   */
  public static SDKEventReceiver eventReceiver = new SDKEventReceiver()
  {
    @Subscribe(event = 1)
    private void onInitSucc()
    {
    }
 
    @Subscribe(event = 4)
    private void onLoginSucc(String sid)
    {
     	//sdk登陆成功返回sid
    	sdkid = sid;
    	String url = "http://sdk.9game.cn/cp/account.verifySession";
    	nativeLogin(0,sdkid,url);
    }
  
 
    @Subscribe(event = 13)
    private void onLogoutSucc() {
    }

    @Subscribe(event = 15)
    private void onExit(String msg)
    {
    	context.finish();
    }

    
    @Subscribe(event = 7)
    private void onCreateOrderSucc(OrderInfo orderInfo) {
    	SDKPay.ispaylist = true;
    }
    
    @Subscribe(event = 8)
    private void onPayUserExit(OrderInfo orderInfo) {
    	// ispaylist is true only after an order-created event and before the next pay() resets it,
    	// so nativePay(0, "") is sent only in that window.
    	if (SDKPay.ispaylist)
    	{
    		
    		nativePay(0,"");
    	}
    }

  };

  /**
   * Created during class initialization, so it handles messages on the looper of the thread that
   * first loads SDKPay; any message other than SDK_STATE_PAY is ignored.
   */
  static Handler payHandler = new Handler()
  {
	  @Override
	  public void handleMessage(Message msg) 
	  {
		  switch (msg.what)
		  {
		  	case SDK_STATE_PAY:
		  		pay();
		  		break;
		  }
	  }
  };

  public static String payInfo;
  public static String sdkid;
  public native static void nativePay(int i,String str);
  public native static void nativeLogin(int i,String msg,String url);
  public native static void nativeToBegin();
  
  public static void setContext(Activity ctx){
    context = ctx;
    Cocos2dxHelper.isCocosDebug = true;
    UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
    Intent intent = ctx.getIntent(); 
    String pullUpInfo = intent.getDataString();
    sdkInit(pullUpInfo);
  }
  
  public static void sdkInit(String pullUpInfo)
  {
	  // isInit is set even when AliLackActivityException was caught, so later calls do nothing;
	  // channelName is also overwritten with getProvidersName().
	  if (!isInit)
	  {
		  channelName = getProvidersName();
		   try {
			   GameParamInfo gpi = new GameParamInfo();
	  	    	gpi.setGameId(UCSdkConfig.gameId);
	  	    	
	  	        gpi.setOrientation(UCOrientation.LANDSCAPE);
	  	     
 
  	        SDKParams sdkParams = new SDKParams();
  	        sdkParams.put("gameParams", gpi);
  	        sdkParams.put("pullup_info", pullUpInfo);
  	        UCGameSdk.defaultSdk().initSdk(context, sdkParams);
  	     } catch (AliLackActivityException e) {
  	    	 e.printStackTrace();
    	 }
		   isInit = true;
	  }
  }
  
  public static void sdkLogin()
  { 
	  context.runOnUiThread(new Runnable()
	    {
	    	
	    	@Override
	    	public void run() {
	    		
	    		try {
					UCGameSdk.defaultSdk().login(context, null);
				} catch (AliLackActivityException e) {
					e.printStackTrace();
				} catch (AliNotInitException e) {
					e.printStackTrace();
				}
		}});
  }
  
  public static void submit(String uid,String name,int level,int ctime)
  {
	  SDKParams sdkParams = new SDKParams();
      sdkParams.put("roleId", uid);      	//角色Id
      sdkParams.put("roleName",name);     	//角色名称
      // Level and creation time are widened to long before they go into the params; the zone
      // fields below are fixed values.
      sdkParams.put("roleLevel", (long) level);  		//角色等级
      sdkParams.put("roleCTime", (long) ctime);//角色创建时间
      sdkParams.put("zoneId", "1");       		//所在服务器Id
      sdkParams.put("zoneName", "服务器1");   	//所在服务器名称
      try {
		UCGameSdk.defaultSdk().submitRoleData(context, sdkParams);
      } catch (AliNotInitException e) {
		e.printStackTrace();
      } catch (AliLackActivityException e) {
		e.printStackTrace();
      }
  }
  
  public static void paymentinfo(String info)
   {
	   payInfo =  info;
	   // payInfo 含签名密钥, 不写入日志
	   Cocos2dxHelper.LogD("info received");
	   toMessageUI(SDK_STATE_PAY);
   }
   
  public static void pay()
  {
	  context.runOnUiThread(new Runnable() 
      {
        @Override
        public void run()
        {
        	// payInfo: 金额,透传参数,accountId,签名密钥
        	String[] s = payInfo.split(",");
	         // payInfo must split into at least four comma-separated fields with no comma inside
	         // the pass-through value; otherwise indexes shift or throw before the try.
	         Map<String, String> urlMap = new HashMap<String, String>();
	   	    urlMap.put("callbackInfo", s[1]);//透传参数
	   	    urlMap.put("amount", s[0]);//金额
	   	    Cocos2dxHelper.LogD("ACCOUNT_ID "+s[2]);
	   	    urlMap.put("accountId", s[2]);
	   	    urlMap.put("signType", "MD5");

	   	    SDKParams sdkParams = new SDKParams();//传给 SDK 充值接口的参数

	   	    sdkParams.putAll(urlMap);

	   	    String sign = sign(urlMap,s[3]);
	   	    sdkParams.put("sign", sign);

	   	        try
	   	        {
	   	        	// Cleared before the SDK call, so a payment exit triggers nativePay only after
	   	        	// a fresh order-created event.
	   	        	SDKPay.ispaylist = false;
					UCGameSdk.defaultSdk().pay(SDKPay.context, sdkParams);
				} catch (Exception e) {
					
				}
	   	        
        }});
  }
  
  
  
	public static boolean ispaylist = false;
	


    public static String sign(Map<String , String> map , String signKey)
    {
        // The TreeMap sorts keys alphabetically, so the input map's order doesn't change the
        // result.
        TreeMap<String , String> allParam = new TreeMap<String, String>( map );



        StringBuilder sb = new StringBuilder(1024);
        for( Map.Entry<String,String> entry : allParam.entrySet() )
        {
          if( "sign".equals(entry.getKey()) || "signType".equals(entry.getKey()) )
          {
            continue;
          }
          if( entry.getValue() != null )
        	  sb.append( entry.getKey() ).append( "=" ).append( entry.getValue() );
        }
        sb.append( signKey );

        // Pairs are joined with no separator, and every & is stripped, including any inside values
        // or the key. For example, accountId 123, amount 6, callbackInfo abc and key K give
        // accountId=123amount=6callbackInfo=abcK.
        String signSrc = sb.toString().replaceAll("&","");

        return Md5Util.md5( signSrc );
    }
    
    public static void sdkResume()
    {
  	  
    }
    
    public static void sdkPause()
    {

    }
    
    public static void sdkDestroy()
    {
    	UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    	Cocos2dxHelper.terminateProcess();
    }
    


  public static void sdkExit()
  {
	  // Like login and pay, the SDK call is posted to the UI thread of the stored Activity.
	  context.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
        	try {
					UCGameSdk.defaultSdk().exit(context,null);
                } catch (Exception e) {

                    e.printStackTrace();
                }
        }});
  }
  
  public static  void toMessageUI(int m)
  {
  	   payHandler.sendEmptyMessage(m);
  }
  
  
  
  /**
   * Message code passed to toMessageUI and matched by the switch in payHandler.
   */
  public static final int SDK_STATE_PAY = 10;
  public static String getChannelName() {
	    return channelName;
	  }
	  
	  public static String getProvidersName()
	  {
	    return "uc";
	  }
	  
	 
	  
	  public static boolean sdk3net()
	  {
		  return false;
	  }
}
