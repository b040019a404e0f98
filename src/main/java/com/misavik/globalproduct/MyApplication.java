/*
 * Sets up process-wide services at startup. The push SDK is initialized in every process that
 * creates this Application, and the Hyphenate chat client is initialized only in the process whose
 * name matches the package name. The class also holds app-wide state in fields: the application
 * context, the instance stored by onCreate, a shared list of activities, and public region strings
 * and a flag that code elsewhere reads and writes.
 */
package com.misavik.globalproduct;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Returns the same list object held in mActList, not a copy.
     */
    public static List<BaseActivity> getmActList() {
        return mActList;
    }

    public static List<BaseActivity> mActList = new ArrayList<>();
    /**
     * Set in onCreate, so getContext returns null until the Application has been created.
     */
    private static Context context;

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    private static MyApplication instance;

    public boolean isCharge = false;

    public String sheng = "";

    public String shi = "";

    public String qu = "";

    public String sheng2 = "";

    public String shi2 = "";

    public String qu2 = "";

    public static String uri;

    public static double getTotalFee;

    @Override
    public void onCreate() {
        super.onCreate();
        // 极光推送
        JPushInterface.init(getApplicationContext());
        // Stores this object as the one getInstance returns from then on.
        instance = this;
        context = this.getApplicationContext();

        // The process name is found by pid. A process started for a remote service has a different
        // name, so it returns here before initializing the chat client.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process
        // name就立即返回

        if (processAppName == null || !processAppName.equalsIgnoreCase("com.misavik.globalproduct")) {
            Log.e("JPush", "enter the service process!");

            // 则此application::onCreate 是被service 调用的，直接返回
            return;
        }

        EMOptions options = new EMOptions();
        // Friend invitations are not accepted automatically, and the chat client is initialized
        // with these options only in the main process.
        options.setAcceptInvitationAlways(false);
        EMClient.getInstance().init(getApplicationContext(), options);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 捕获异常,退出应用
     */
    private void catchExceptin() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                SharedPreferences config = context.getSharedPreferences(
                        "config", 0);
                config.edit().clear().apply();
                // 退出
                System.exit(0);
            }
        });
    }

    /**
     * Scans the running processes for the one whose pid matches and returns its name. It returns
     * null if none matches, and a null name makes onCreate skip the chat setup.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

}
