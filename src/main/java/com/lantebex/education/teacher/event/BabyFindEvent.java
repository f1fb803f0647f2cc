package com.lantebex.education.teacher.event;

/**
 * Posted when a lost-child notice was published or closed, so the list reloads.
 */
public class BabyFindEvent {

}
