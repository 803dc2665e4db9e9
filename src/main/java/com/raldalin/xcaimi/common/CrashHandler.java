package com.raldalin.xcaimi.common;

import android.content.Context;

import java.util.Properties;

/**
 * 异常处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 单例
    private static CrashHandler instance;
    // 原系统下的异常处理者
    private Thread.UncaughtExceptionHandler defaultHandler;
    // 上下文
    private Context  context;

    private Properties crashInfo = new Properties();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private boolean handleException(Throwable ex) {
        return true;
    }

    public void init(Context context) {
        this.context = context;

        // The previous default handler is saved before being replaced, so uncaughtException can
        // pass exceptions on to it. A second init keeps it, so the handler never passes to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The exception is handled here and then passed on to the saved handler.
        handleException(ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }

    }
}
