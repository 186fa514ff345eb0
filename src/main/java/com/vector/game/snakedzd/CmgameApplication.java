/*
 * Extends the HMS wrapper application so that, when the process starts, the wrapper's startup runs
 * first, then a native library loads, then the HMS agent starts; when the process terminates, the
 * agent is released.
 */
package com.vector.game.snakedzd;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import com.huawei.android.hms.agent.HMSAgent;
import com.unicom.shield.UnicomApplicationWrapper;

public class CmgameApplication extends UnicomApplicationWrapper {

    @Override
    public void onCreate() {
        super.onCreate();
        // System.loadLibrary throws UnsatisfiedLinkError if the library is missing, so a missing
        // library stops onCreate before HMSAgent.init is reached.
        System.loadLibrary("megjb");
        //在Application中调用初始化方法
        HMSAgent.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        //释放华为SDK
        HMSAgent.destroy();
    }

    // 返回当前进程名，找不到时返回null
    private String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runList = am.getRunningAppProcesses();
        // Matches entries by pid against Process.myPid(), and the first match wins.
        for (ActivityManager.RunningAppProcessInfo process : runList) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }
}
