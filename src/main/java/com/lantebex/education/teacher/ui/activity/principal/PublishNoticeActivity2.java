package com.lantebex.education.teacher.ui.activity.principal;

/**
 * The same publishing screen, which PublishPActivity opens for users outside group 30.
 */
public class PublishNoticeActivity2 extends PublishNoticeActivity {
}
