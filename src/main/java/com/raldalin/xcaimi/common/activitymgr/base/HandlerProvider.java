/*
 * Supplies a Handler; SuperActivity passes itself as this provider when it starts request tasks.
 */
package com.raldalin.xcaimi.common.activitymgr.base;

import android.os.Handler;

/**
 * 消息处理器提供者
 *
 */
public interface HandlerProvider {
    Handler createHandler();
}
