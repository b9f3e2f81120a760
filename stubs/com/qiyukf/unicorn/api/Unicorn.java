package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiyu customer-service SDK: no server here. Opening the service session reads
 * the messages (unread count 0); a message delivered by a test raises it; each change is told at
 * once to every registered listener.
 */
public class Unicorn {
    private static int unreadCount;
    private static final List<UnreadCountChangeListener> listeners = new ArrayList<UnreadCountChangeListener>();

    public static void init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
    }

    public static void setUserInfo(YSFUserInfo user) {
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean register) {
        if (!register) {
            listeners.remove(listener);
        } else if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Opens the session of the user that setUserInfo set: its messages are read. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        unreadCount = 0;
        notifyListeners();
    }

    /** Only tests call this: the service sends the user a message, which is unread. */
    public static void receiveMessage(String text) {
        unreadCount++;
        notifyListeners();
    }

    private static void notifyListeners() {
        for (UnreadCountChangeListener listener : new ArrayList<UnreadCountChangeListener>(listeners)) {
            listener.onUnreadCountChange(unreadCount);
        }
    }
}
