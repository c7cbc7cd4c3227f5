/*
 * ClickableSpan base whose onClick does nothing and whose draw state sets the text paint colour to
 * 0 and turns the underline off; subclasses supply onClick.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoUnderLineSpanner extends ClickableSpan {
    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0);
        ds.setUnderlineText(false);
    }
}
