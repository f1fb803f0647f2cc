/*
 * Binds a WriteDiaryActivity: the content EditText and the picture view go into fields, while
 * bar_release and write_diary_add are each bound to a field and to a click handler, forwarding to
 * releaseClick and onAddClick through a debouncing listener. All four ids are required, and
 * castView converts each found view to its field's type.
 */
package com.lantebex.education.teacher.ui.activity.principal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantebex.education.teacher.R;
import com.lantebex.education.teacher.ui.view.CustomImageView;

public class WriteDiaryActivity$$ViewBinder<T extends WriteDiaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_diary_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.write_diary_content, "field 'etContent'");
    // One lookup serves both the tvBarRight field and the release click, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.bar_release, "field 'tvBarRight' and method 'releaseClick'");
    target.tvBarRight = finder.castView(view, R.id.bar_release, "field 'tvBarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.releaseClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.write_diary_show, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.write_diary_show, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.write_diary_add, "field 'ivAdd' and method 'onAddClick'");
    target.ivAdd = finder.castView(view, R.id.write_diary_add, "field 'ivAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAddClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the two listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.etContent = null;
    target.tvBarRight = null;
    target.ivPic = null;
    target.ivAdd = null;
  }
}
