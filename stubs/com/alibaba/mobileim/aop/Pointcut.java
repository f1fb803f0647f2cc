/*
 * Stand-in for OpenIM's Pointcut: the place a customisation is bound to.
 */
package com.alibaba.mobileim.aop;

public class Pointcut {
    public final PointCutEnum type;

    public Pointcut(PointCutEnum type) {
        this.type = type;
    }
}
