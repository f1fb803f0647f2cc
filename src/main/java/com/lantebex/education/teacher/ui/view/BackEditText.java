/*
 * Lets a screen react to the back key while this field's keyboard is up, through onKeyPreIme,
 * which sees keys before the input method does.
 */
package com.lantebex.education.teacher.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that tells its BackListener when the back key is pressed while the keyboard is up.
 */
public class BackEditText extends EditText {
    private BackListener backListener;

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release fires the listener, so one press calls back() once; the event is
        // still passed to super, so default handling is unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backListener != null) {
            backListener.back();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface BackListener {
        void back();
    }
}
