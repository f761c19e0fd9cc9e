package com.dorvarex.client.Util;

import android.content.Intent;

/** Keeps one tap from opening the same screen twice. */
public class CheckDoubleUtil {
    private static CheckDoubleUtil instance;
    private String lastTarget;
    private long lastTime;

    /**
     * Created lazily on first call; synchronized so two threads can't each make an instance and
     * keep separate last targets.
     */
    public static synchronized CheckDoubleUtil getInstance() {
        if (instance == null) {
            instance = new CheckDoubleUtil();
        }
        return instance;
    }

    /** False when the same screen was asked for less than half a second ago. */
    public boolean checkDoubleClick(Intent intent) {
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        long now = System.currentTimeMillis();
        // A null target is never blocked. Any other request passes and becomes the one later
        // requests are compared against.
        if (target != null && target.equals(lastTarget) && now - lastTime < 500) {
            return false;
        }
        lastTarget = target;
        lastTime = now;
        return true;
    }
}
