/*
 * Sets up the process-wide services when the Android application starts: multidex loading, the
 * JUtils helpers, OpenIM chat, LeanCloud push and the image loader. onCreate reads the
 * teacher/parent role flag from shared preferences and then runs each init step in turn. It
 * publishes static state that the rest of the app reads: the application context, the chat kit and
 * the role flag. The chat kit is created only when a stored chat account and password exist, and
 * only in the main process.
 */
package com.lantebex.education.teacher;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.wxlib.util.SysUtil;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.jude.utils.JActivityManager;
import com.jude.utils.JUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.lantebex.education.teacher.ui.activity.MainActivity;
import com.lantebex.education.teacher.ui.openim.MyChattingPageUI;
import com.lantebex.education.teacher.ui.openim.MyConversationListUI;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
    /**
     * Set at the start of onCreate, so it is null until the application has been created.
     */
    public static Context ctx;
    /**
     * Only loginOpenIM assigns this, so it stays null when no chat account is stored or when this
     * is not the main process.
     */
    public static YWIMKit mIMKit;
    public static short sequenceId = 0;
    /**
     * Loaded once in onCreate, defaulting to true when the preference has never been written.
     */
    private static boolean isTeacher;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate runs any code that needs them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initOpenIM, which passes ctx to SysUtil.isMainProcess.
        ctx = this;

        // Must come before any JUtils.getSharedPreference call, including the one on the next
        // lines and the ones in initOpenIM.
        JUtils.initialize(this);
        JUtils.setDebug(false, "Education");
        isTeacher =  JUtils.getSharedPreference().getBoolean(XLConstants.IS_TEACHER, true);

        initOpenIM();
        initAVOSCloud();
        initImageLoader(ctx);
    }

    public void initOpenIM() {
        SysUtil.setApplication(this);
        // OpenIM is only set up in the main process, not in the TCMS service process
        if (SysUtil.isTCMSServiceProcess(this)) {
            return;
        }
        if (!SysUtil.isMainProcess(ctx)) {
            return;
        }

        // Binds the app's own chat and conversation-list UI classes to the SDK pointcuts before
        // the SDK is initialised and a login is started.
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, MyChattingPageUI.class);
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, MyConversationListUI.class);

        YWAPI.init(this, XLConstants.APP_OPENIM_KEY);
        String userid = JUtils.getSharedPreference().getString(XLConstants.USER_YUN_ACCOUNT,"");
        String password = JUtils.getSharedPreference().getString(XLConstants.USER_YUN_PASSWORKD,"");

        // Both values default to "", so a missing account or password skips login and leaves
        // mIMKit null.
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(password)) {
            loginOpenIM(userid, password);
        }
        YWAPI.enableSDKLogOutput(true);
    }

    private void loginOpenIM(String userid, String password) {
        mIMKit = YWAPI.getIMKitInstance(userid, XLConstants.APP_OPENIM_KEY);
        IYWLoginService loginService = mIMKit.getLoginService();
        YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
        // Login runs asynchronously and each callback only logs. After a failed login, mIMKit is
        // still set but not signed in.
        loginService.login(loginParam, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                JUtils.Log("登录成功");
            }

            @Override
            public void onProgress(int progress) {
                JUtils.Log("onProgress");
            }

            @Override
            public void onError(int errCode, String description) {
                JUtils.Log("登录失败:" + description);
            }
        });

    }

    private void initAVOSCloud() {
        AVOSCloud.initialize(this, XLConstants.APP_ID, XLConstants.APP_KEY);
        PushService.setDefaultPushCallback(this, MainActivity.class);
        // Registers this device's installation without blocking the main thread.
        AVInstallation.getCurrentInstallation().saveInBackground();
        AVOSCloud.setDebugLogEnabled(true);
    }

    public static void initImageLoader(Context context) {
        // Uses three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3). LIFO loads the most
        // recently requested images first, and only one decoded size per image is kept in the
        // memory cache.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void exit(){
        // Closes every activity tracked by JActivityManager, then ends the process with status 0.
        JActivityManager.getInstance().closeAllActivity();
        System.exit(0);

    }

    public static boolean isTeacher() {
        return isTeacher;
    }

    /**
     * Changes only the in-memory flag. The stored preference is not written here, so the next
     * launch reads whatever is saved under IS_TEACHER.
     */
    public static void setIsTeacher(boolean isTeacher) {
        App.isTeacher = isTeacher;
    }
}
