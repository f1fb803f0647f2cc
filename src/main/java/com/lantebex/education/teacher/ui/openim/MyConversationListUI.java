package com.lantebex.education.teacher.ui.openim;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * Customises the IM conversation list.
 */
public class MyConversationListUI extends IMConversationListUI {
    public MyConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }
}
