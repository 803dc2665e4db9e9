package com.raldalin.xcaimi.net;

import android.os.Bundle;
import android.os.Message;

import com.raldalin.xcaimi.common.activitymgr.base.HandlerProvider;
import com.raldalin.xcaimi.common.exception.ApiException;

import java.lang.reflect.Method;

/**
 * 通过反射调用目标方法的后台任务，执行完毕后向Handler发送Message
 * 任务的执行类，包括在后台执行和执行完毕后回调两部分
 * execute=invoke; onFinish=sendMessage
 */
public class ReflectTask extends BackgroundTask {
    private Object target;
    private String methodName;
    private Class[] paramTypes;
    private Object[] args;

    private int what;// message

    /**
     *
     * @param interval 延时时间
     * @param activity handler所在的UI
     * @param target 目标
     * @param methodName 方法名
     * @param paramTypes direct null if you donot need parameters
     * @param args direct null if you donot need arguments
     * @param what what Of Message
     * @param type 任务类型
     * @param delay 预计执行时长
     */
    public ReflectTask(int interval, HandlerProvider activity, Object target,
            String methodName, Class[] paramTypes, Object[] args,
            int what, short type, int delay) {
        this.interval = interval;
        this.activity = activity;
        this.target = target;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
        this.args = args;
        this.what = what;
        this.type = type;

        this.handler = activity.createHandler();
        this.delay = delay;
        createThread();
    }

    @Override
    protected void execute() throws ApiException {
        try {
            // getDeclaredMethod looks only at the target's own runtime class, so a method
            // inherited from a superclass is not found.
            Class clazz = Class.forName(target.getClass().getName());
            // Both paramTypes and args must be non-null to call with parameters. If either is
            // null, the no-argument overload is looked up instead.
            if (paramTypes != null && args != null) {
                Method method = clazz.getDeclaredMethod(methodName, paramTypes);
                result = method.invoke(target, args);
            } else {
                Method method = clazz.getDeclaredMethod(methodName);
                result = method.invoke(target);
            }

        } catch (Exception e) {
            // Every failure, including a missing method or an exception thrown by the method
            // itself, reaches the caller as an ApiException that carries only the message.
            e.printStackTrace();
            throw new ApiException(e.getMessage());
        }

    }

    @Override
    public void onFinish() {
        // 抓取执行时的参数
        Message msg = new Message();
        msg.what = what;

        Bundle bundle = new Bundle();
        // 将执行后的结果塞到bundle中
        if (result != null) {
            // The result reaches the handler only as its toString text under "res". A null result
            // leaves "res" absent.
            bundle.putString("res", result.toString());
        }
        // 将执行后的参数塞到bundle中
        if (args != null && args.length > 0) {
            // Arguments are stored as "arg0", "arg1" and so on. Each element must be non-null,
            // because toString is called on it.
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                bundle.putString("arg" + i, arg.toString());
            }
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
