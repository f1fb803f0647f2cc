/*
 * Stand-in for OpenIM's PointCutEnum: the IM screens the app may customise.
 */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT,
    CONVERSATION_FRAGMENT_UI_POINTCUT
}
