/*
 * Fills HealthFragemt's chart and range-selector fields from a view hierarchy and clears them
 * again. bind looks up each id with findRequiredView and casts the view to the field's type.
 * unbind sets all five fields back to null, and the fragment's response callbacks test moveChart
 * for exactly that null.
 */
package com.lantebex.education.teacher.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lantebex.education.teacher.R;

public class HealthFragemt$$ViewBinder<T extends HealthFragemt> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field, so a missing view or one of the wrong type is
   * reported by name; the lookups are independent of one another.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.move_chart, "field 'moveChart'");
    target.moveChart = finder.<LineChart>castView(view, R.id.move_chart, "field 'moveChart'");
    view = finder.findRequiredView(source, R.id.sleep_chart, "field 'sleepChart'");
    target.sleepChart = finder.<BarChart>castView(view, R.id.sleep_chart, "field 'sleepChart'");
    view = finder.findRequiredView(source, R.id.sleep_chart2, "field 'sleepChart2'");
    target.sleepChart2 = finder.<LineChart>castView(view, R.id.sleep_chart2, "field 'sleepChart2'");
    view = finder.findRequiredView(source, R.id.chart_move_day, "field 'showDay'");
    target.showDay = finder.<RadioButton>castView(view, R.id.chart_move_day, "field 'showDay'");
    view = finder.findRequiredView(source, R.id.show_type, "field 'showType'");
    target.showType = finder.<RadioGroup>castView(view, R.id.show_type, "field 'showType'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so these fields stay null
   * from view destruction until the next onCreateView.
   */
  @Override public void unbind(T target) {
    target.moveChart = null;
    target.sleepChart = null;
    target.sleepChart2 = null;
    target.showDay = null;
    target.showType = null;
  }
}
