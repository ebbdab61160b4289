package com.github.rocketchat.livechat.Application;

import android.app.Application;

/** Stand-in for the Rocket.Chat live chat SDK's Application (not served here): a plain Application. */
public class LiveChatApplication extends Application {
}
