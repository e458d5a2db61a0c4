/*
 * Bridges native game code to Android UI helpers through one static Activity, so setContext must
 * run before any dialog, clipboard or gallery call. showCdkeyDialog and usefeedback go through
 * toMessageUI, which posts a message code to appHandler. appHandler's handleMessage builds the
 * redeem-code dialog only for code 11. A non-empty entry is lowercased and handed back to native
 * code via dialogCDKeyCallBack.
 */
package org.renmeto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import java.io.File;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GameTools {
	public static Activity context = null;

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * first initializes GameTools; posting here lets callers on other threads trigger UI on that
	 * thread.
	 */
	static Handler appHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_STATE_CDK:
				Cdkey();
				break;
			// HANDLER_STATE_FEEDBACK (12) and every other code end here, so usefeedback currently
			// shows nothing.
			default:
				break;
			}
		}
	};
	public static final int HANDLER_STATE_CDK = 11;
	public static final int HANDLER_STATE_FEEDBACK = 12;
	
	public static void setContext(Activity con){
        context = con;
	}
	
	/**
	 * Implemented in native code; receives the lowercased redeem code.
	 */
	private native static void dialogCDKeyCallBack(String str);
	
	
	// 输入激活码
	public static void Cdkey() {
		// Both the view and the builder read the static context, so a null or finished Activity
		// here breaks dialog creation.
		final EditText	input =  new EditText(context);
		AlertDialog.Builder builder =  new AlertDialog.Builder(context);
		input.setFocusable(true);
		builder.setMessage("请输入您的兑换码：");
		builder.setView(input);
        builder
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {	
                       @Override
                        public void onClick(DialogInterface dialog, int whichButton) {     
                            	String str = input.getText().toString();
                            	// Empty input skips the callback but the dialog is still
                            	// dismissed; an entry of "AbC12" reaches native code as "abc12".
                            	if(!str.isEmpty()){
                                    dialogCDKeyCallBack(str.toLowerCase());
                            	}
                                dialog.dismiss();
                       }
                })
               .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();       
                      }
                })
               .create()
               .show();
	}
	
	static public void showCdkeyDialog(){
		toMessageUI(HANDLER_STATE_CDK);
	}
	
	static public void usefeedback() {
		toMessageUI(HANDLER_STATE_FEEDBACK);
	}
	
	public static void toMessageUI(int state) {
		appHandler.sendEmptyMessage(state);
	}
	
	/* 复制信息到剪切板 */
	public static void copyText(String info) {
		// Uses the same static context, so setContext must already have been called.
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("Label", info);
		// 将ClipData内容放到系统剪贴板里。
		cm.setPrimaryClip(clipData);
	}
	
	public static void saveImageToGallery(String imgfile){
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
        Uri.fromFile(new File(imgfile))));
	}
}
