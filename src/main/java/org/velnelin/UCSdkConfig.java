package org.velnelin;

/**
 * gameId is the value SDKPay.sdkInit passes to GameParamInfo.setGameId.
 */
public class UCSdkConfig {	
    	/**CP ID  */
		public static int cpId = 58643;

    	/**对应的游戏 ID*/
		public static int gameId =579020;
		
    	/**游戏服务器ID*/
		public static int serverId = 0;

		/**
		 * 定义调试模式
		 */
		public static boolean debugMode = false;
	}
