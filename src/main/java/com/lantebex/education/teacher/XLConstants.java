/*
 * Holds the shared keys and codes the app passes between its parts. These include intent-extra and
 * shared-preference keys, JSON cache keys and numeric type codes for notes, notices, leave states,
 * galleries and activity requests. It also holds the service keys App uses at startup and the
 * LeanCloud action names. Most values are compile-time constants. The action names, the prefixed
 * conversation keys and FILE_PATH are built when the class is initialised.
 */
package com.lantebex.education.teacher;

import android.os.Environment;

import java.io.File;

public class XLConstants {

    public static final String FROM_TAG = "from_tag";
    public static final String FROM_TAG_GROWUP = "growup";
    public static final String FROM_TAG_DYNAMIC = "dynamic";
    public static final String DYNAMIC_USER_ID = "dynamic_user_id";
    public static final String DYNAMIC_USER_NAME = "dynamic_user_name";
    public static final String BABY_RELEASE = "baby_release";
    public static final String SELECT_SCHOOL_ID = "select_school_id";
    public static final String SELECT_SCHOOL_CLASS_ID = "select_school_class_id";

    /**
     * Keys for cached JSON responses. Most values mirror the field name, but CACHE_JSON_PARENTS
     * maps to "cache_json_contacts", so code must use the constant rather than a spelled-out
     * string.
     */
    public static final String CACHE_JSON_NOTE_PRINCIPAL = "cache_json_note_principal";
    public static final String CACHE_JSON_NOTE_REMARK = "cache_json_note_remark";
    public static final String CACHE_JSON_NOTICE_CLASS = "cache_json_notice_class";
    public static final String CACHE_JSON_NOTICE_TEACHER = "cache_json_notice_teacher";
    public static final String CACHE_JSON_NOTICE_SCHOOL = "cache_json_notice_school";
    public static final String CACHE_JSON_NOTICE_WORK_PLAN = "cache_json_notice_work_plan";
    public static final String CACHE_JSON_NOTICE_URGENT = "cache_json_notice_urgent";
    public static final String CACHE_JSON_NOTICE_HOMEWORK = "cache_json_notice_homework";
    public static final String CACHE_JSON_BABY_FIND = "cache_json_baby_find";
    public static final String CACHE_JSON_BABY_PARENT = "cache_json_baby_parent";
    public static final String CACHE_JSON_NOTICE_FOOD = "cache_json_notice_food";
    public static final String CACHE_JSON_NOTICE_PLAN = "cache_json_notice_plan";
    public static final String CACHE_JSON_DYNAMIC = "cache_json_dynamic";
    public static final String CACHE_JSON_GALLERY_CLASS = "cache_json_gallery_class";
    public static final String CACHE_JSON_CLASSZS = "cache_json_classzs";
    public static final String CACHE_JSON_STUDENTS = "cache_json_students";
    public static final String CACHE_JSON_TEACHERS = "cache_json_teachers";
    public static final String CACHE_JSON_STUDENTS_ATTENDANCE = "cache_json_students_attendance";
    public static final String CACHE_JSON_PARENTS = "cache_json_contacts";
    public static final String CACHE_JSON_RECOMMEND = "cache_json_recommend";
    public static final String CACHE_JSON_RECOMMEND_ACTIVITY = "cache_json_recommend_activity";

    /**
     * Notes and notices reuse the same small integers (NOTE_PRINCIPAL and NOTICE_CLASS are both
     * 1), so a code is meaningful only together with its kind. NOTICE_FOOD is 4 even though it is
     * declared last.
     */
    public static final int NOTE_PRINCIPAL = 1;
    public static final int NOTE_REMARK = 2;
    public static final int NOTICE_CLASS = 1;
    public static final int NOTICE_TEACHER = 2;
    public static final int NOTICE_SCHOOL = 3;
    public static final int NOTICE_WORKPLAN = 5;
    public static final int NOTICE_URGENT = 6;
    public static final int NOTICE_HOMEWORK = 7;
    public static final int NOTICE_FOOD = 4;

    /**
     * Only hour (1) and day (3) are defined here; no constant carries the value 2.
     */
    public static final int MOVE_DATATYPE_HOUR = 1;
    public static final int MOVE_DATATYPE_DAY = 3;

    /**
     * Leave states by value are 0 cancelled, 1 in progress and 2 applied for, declared here out of
     * numeric order.
     */
    public static final int LEAVE_CANCEL = 0;
    public static final int LEAVE_APPLY = 2;
    public static final int LEAVING = 1;

    public static final String REGISTER_TIME = "start_time";
    public static final String NOTICE_ENABLE = "notifa_enable";

    /**
     * The prefix getLeanCloudAction puts before each action, e.g. ACTION_NOTICE_TEACHER is
     * ACTION_NOTICE + "TEACHER_NOTIFY".
     */
    public static final String ACTION_NOTICE = "om.lantebex.notification.";

    public static final String ACTIVITY_ID = "activity_id";

    /**
     * Read by App.initAVOSCloud (APP_ID, APP_KEY) and App.initOpenIM (APP_OPENIM_KEY) during
     * startup.
     */
    public static final String APP_ID = "YOUR_LEANCLOUD_APP_ID";
    public static final String APP_KEY = "YOUR_LEANCLOUD_APP_KEY";
    public static final String APP_OPENIM_KEY = "YOUR_OPENIM_APP_KEY";

    public static final String GAODE_KEY = "YOUR_GAODE_KEY";

    /**
     * A request code for the Bluetooth-enable prompt, kept apart from the 100–106 image request
     * codes.
     */
    public static final int REQUEST_ENABLE_BT = 2001;

    /**
     * Joined without a separator, so getPrefixConstant("member_id") yields
     * "com.leancloud.im.guidemember_id".
     */
    private static final String LEANMESSAGE_CONSTANTS_PREFIX = "com.leancloud.im.guide";

    private static String getPrefixConstant(final String constant) {
        return LEANMESSAGE_CONSTANTS_PREFIX + constant;
    }

    /**
     * Fields built through this helper are computed at class initialisation and are not
     * compile-time constants, so they cannot be used as switch case labels. For example,
     * ACTION_STU_FOUND is ACTION_NOTICE + "STU_LOST_FOUND".
     */
    private static String getLeanCloudAction(final String string) {
        return ACTION_NOTICE + string;
    }

    public static final String CONVERSATION_ID = getPrefixConstant("conversation_id");
    public static final String MEMBER_ID = getPrefixConstant("member_id");

    /**
     * Suffixes do not always follow the field names: ACTION_NOTICE_URGENT ends in
     * "EMERGENCY_NOTIFY" and ACTION_LEAVE_ASK ends in "LEAVE_APPLY".
     */
    public final static String ACTION_NOTICE_TEACHER = getLeanCloudAction("TEACHER_NOTIFY");
    public final static String ACTION_NOTICE_PARENT = getLeanCloudAction("PARENT_NOTIFY");
    public final static String ACTION_NOTICE_DAILY_RECIPE = getLeanCloudAction("DAILY_RECIPE_NOTIFY");
    public final static String ACTION_NOTICE_WORK_PLAN = getLeanCloudAction("WORK_PLAN_NOTIFY");
    public final static String ACTION_NOTICE_URGENT = getLeanCloudAction("EMERGENCY_NOTIFY");
    public final static String ACTION_LEAVE_ASK = getLeanCloudAction("LEAVE_APPLY");
    public final static String ACTION_STU_LOST = getLeanCloudAction("STU_LOST_PUBLISH");
    public final static String ACTION_STU_POSITION = getLeanCloudAction("STU_POSITION_UPLOAD");
    public final static String ACTION_STU_FOUND = getLeanCloudAction("STU_LOST_FOUND");


    /**
     * Keys for unread-state flags. UNREAD_LEAVE_ID sits beside UNREAD_LEAVE under a separate key.
     */
    public static final String UNREAD_NOTICE = "has_notice";
    public static final String UNREAD_TEACHER = "has_teacher";
    public static final String UNREAD_WORK_PLAN = "has_work_plan";
    public static final String UNREAD_FOOD = "has_food";
    public static final String UNREAD_URGENT = "has_urgent";
    public static final String UNREAD_SCHOOL = "has_school";
    public static final String UNREAD_LEAVE = "has_leave";
    public static final String UNREAD_LEAVE_ID = "has_leave_id";

    /**
     * App.initOpenIM reads USER_YUN_ACCOUNT and USER_YUN_PASSWORKD, and App.onCreate reads
     * IS_TEACHER with a default of true. Renaming any of these values orphans data already saved
     * under the old key.
     */
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String USER_NICKNAME = "user_name";
    public static final String USER_CUSTNAME = "user_custname";
    public static final String USER_PRINCIPAL = "user_principal";
    /**
     * Unlike most keys here, CLASS_ID, NOTICE_TITLE and NOTICE_TYPE_ID have camelCase values, so
     * any matching reader must use the same spelling.
     */
    public static final String CLASS_ID = "classId";
    public static final String STUDENT_NAME = "student_name";
    public static final String STUDENT_ID = "student_id";
    public static final String CHAT_TITLE = "chat_title";
    public static final String CHAT_PHONE = "chat_phone";
    public static final String CHAT_ISCALL = "chat_iscall";
    public static final String NOTICE_TITLE = "publicNoticeTitle";
    public static final String NOTICE_TYPE_ID = "noticeTypeId";
    public static final String WEB_URL = "weburl";
    public static final String BROWSE_IMAGES = "images";
    public static final String BROWSE_INDEX = "index";
    public static final String USER_YUN_ACCOUNT = "user_yun_account";
    public static final String USER_YUN_PASSWORKD = "user_yun_yunpassword";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_URL = "user_url";
    public static final String USER_GROUPID = "user_groupid";
    public static final String IS_TEACHER = "isTeacher";

    public static final String TEACHER = "teacher";
    public static final String STUDENT = "student";

    /**
     * Gallery type codes 1 and 3; no gallery code 2 is defined here.
     */
    public static final int GALLERY_CLASS = 1;
    public static final int GALLERY_ACTIVITY = 3;

    /**
     * Consecutive request codes 100–106, each distinct, so a result handler can tell which image
     * request is returning.
     */
    public static final int REQUEST_IMAGE_WITH_NORMAL = 100;
    public static final int REQUEST_IMAGE_WITH_CLASS = 101;
    public static final int REQUEST_IMAGE_WITH_HOMEWORK = 102;
    public static final int REQUEST_IMAGE_WITH_BABYFIND = 103;
    public static final int REQUEST_IMAGE_WITH_ACTIVITY = 104;
    public static final int REQUEST_IMAGE_WITH_RELEASE = 105;
    public static final int REQUEST_IMAGE_WITH_DIARY = 106;

    public static final String AVATAE_NAME = "xlavatar.jpg";
    /**
     * Built once when the class is initialised, from the external storage directory followed by
     * File.separator and "xliang". A storage location that changes later is not reflected here.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "xliang";

    public static final int SHOW_SIZE = 20;


}
