/*
 * Extends the live chat library's application class, adding only a public static websocket server
 * address.
 */
package com.alronor.mystatus;

import com.github.rocketchat.livechat.Application.LiveChatApplication;

public class MyApplication extends LiveChatApplication {
	public static String serverurl  = "ws://203.0.113.10:3000/sockjs/012/vw8im495/websocket";

	@Override
    public void onCreate() {
        super.onCreate();
    }
}
