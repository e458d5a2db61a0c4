/*
 * Forwards game analytics events to the Umeng UMGameAgent and MobclickAgent APIs. setContext
 * stores the Activity and initializes the agent: debug off, game scenario, player level 1. It must
 * precede every other call, since they pass that stored context. onResume, onPause and onDestroy
 * are meant to be forwarded from the Activity lifecycle. Level, pay, event and error calls pass
 * straight through; some also log to logcat under the tag "cocos2d-x debug info".
 */
package org.renmeto;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UMengTools {
   
	/**
	 * Null until setContext runs; every agent call below uses it.
	 */
	private static Activity context = null;
	
	public static void setContext(Activity con){
        context = con;
        // Debug mode is set before init so it applies from initialization onward.
        UMGameAgent.setDebugMode(false);
        umlog("UMGameAgent.init");
        UMGameAgent.init(context);
        MobclickAgent.setScenarioType(context,
                MobclickAgent.EScenarioType.E_UM_GAME);
        
        // No method here changes the level afterwards, so 1 is what gets reported.
        UMGameAgent.setPlayerLevel(1); // 设置玩家级别

    }
	
	public static void onResume(){
        UMGameAgent.onResume(context);
    }
	
	public static void onPause(){
        UMGameAgent.onPause(context);
    }
	
	/**
	 * Goes through MobclickAgent rather than UMGameAgent, unlike the other lifecycle hooks.
	 */
	public static void onDestroy(){
		MobclickAgent.onKillProcess(context);
	}
	
	public static void umlog(String log){ 
		Log.d("cocos2d-x debug info",  log );	
	}
	
	public static void UMstartLevel(String level){ 
		umlog("UMstartLevel "+ level);
		UMGameAgent.startLevel(level); 
	}
	
	public static void UMfailLevel(String level){  
		umlog("UMfailLevel "+ level);
		UMGameAgent.failLevel(level); 
	}
	
	public static void UMfinishLevel(String level){   
		umlog("UMfinishLevel "+ level);
		UMGameAgent.finishLevel(level); 
	}
  
	/**
	 * 支付来源固定上报为5
	 * */
	public static void UMpay(int rmb, int yxb, int type){   
		// type only appears in the log; the reported source is always 5, so UMpay(6, 60, 2) sends
		// pay(6, 60, 5).
		umlog("UMpay "+ rmb+" "+yxb+" "+type);
		UMGameAgent.pay(rmb,yxb, 5);	
	}
	
	public static void UMpay(int money, String item, int number, int price, int source){    
		umlog("UMpay "+ money+" "+item+" "+number+" "+price+" "+source); 
		// source is likewise ignored and 5 is sent instead.
		UMGameAgent.pay(money, item, number, price, 5);	
	}
	
	/**
	 * 购买道具
	 * @param item 道具名称
	 * @param number 该道具购买的数量
	 * @param price 单件道具的价格
	 */
	public static void UMbuy(String item, int number, int price){    
		UMGameAgent.buy(item, number, price);	
	}
	
	/**
	 * 使用道具
	 * @param item 道具名称
	 * @param number 使用道具的数量
	 * @param price 单件道具的价格
	 */
	public static void UMuse(String item, int number, int price){    
		UMGameAgent.use(item, number, price);	
	}
	
	/** 
	 * 用虚拟币形式奖励玩家
	 */
	public static void UMbonus(int coin, int trigger){    
		UMGameAgent.bonus(coin, trigger);	
	}
	
	/**
	 * 用道具形式奖励玩家
	 * 
	 * item 道具名称
	 * num 该道具的数量
	 * price 单件道具的价格
	 */
	public static void UMbonus(String item, int num, int price, int trigger){    
		UMGameAgent.bonus(item, num, price, trigger);	
	}
	
	public static void clickAgentOnEvent(String event_id) {    
		umlog("clickAgentOnEvent "+ event_id);
		UMGameAgent.onEvent(context, event_id);	
	}
	
	public static void clickAgentOnEvent(String event_id, String label) {    
		umlog("clickAgentOnEvent "+ event_id + " "+label);
		UMGameAgent.onEvent(context, event_id, label);	
	}
	
	public static void clickAgentOnEvent(String event_id, String label, int num) {  
		// Sends one event per iteration: num 3 gives three identical onEvent calls, and zero or a
		// negative value sends none; nothing is logged.
		for (int i = 0; i <num; i++) { 
			UMGameAgent.onEvent(context, event_id, label);	
		}
	}
	
	/**
	 * "__ct__" 后的数字为游戏玩家本次触发该event 的次数
	 */
	public static void clickAgentOnEvent(String event_id, HashMap<String, String> map, int num) {    
		// Writes into the caller's map, replacing any existing "__ct__" value, and the entry stays
		// in that map after the call.
		map.put("__ct__", String.valueOf(num));
		UMGameAgent.onEvent(context, event_id, map);
	}
	
	public static void clickAgentOnError(String error) {    
		UMGameAgent.reportError(context, error);	
	}
	
	
}
