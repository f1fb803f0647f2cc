package com.lantebex.education.teacher.mode;

/**
 * Result entry of an uploaded movement record.
 */
public class MoveUp {

}
