/*
 * Declares an activity with no members of its own, so everything it does comes from BaseActivity.
 */
package com.lantebex.education.teacher.ui.activity;

public class WorkPlanActivity extends BaseActivity {
}
