/*
 * Stand-in for OpenIM's AdviceBinder: keeps which class customises which IM screen; the
 * stand-in's screens make an instance of it.
 */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> ADVICES = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> advice) {
        ADVICES.put(pointCut, advice);
    }

    public static Object newAdvice(PointCutEnum pointCut) {
        Class<?> advice = ADVICES.get(pointCut);
        if (advice == null) {
            return null;
        }
        try {
            return advice.getConstructor(Pointcut.class).newInstance(new Pointcut(pointCut));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
