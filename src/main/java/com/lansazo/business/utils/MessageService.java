package com.lansazo.business.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the message counters current while the old Main runs: each start recounts the unread messages.
 */
public class MessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MessageUtil.refreshMessageSum();
        MessageUtil.refreshMessage();
        // START_STICKY: if the system kills the service it restarts it and calls this again,
        // possibly with a null intent, which is not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
