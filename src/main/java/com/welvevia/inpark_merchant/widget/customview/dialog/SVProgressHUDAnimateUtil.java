/*
 * Maps a HUD gravity to its enter or exit animation resource: fades for center, slides for top and
 * bottom.
 */
package com.welvevia.inpark_merchant.widget.customview.dialog;

import android.view.Gravity;

import com.welvevia.inpark_merchant.R;

public class SVProgressHUDAnimateUtil {
    private static final int INVALID = -1;

    /**
     * Gravity is matched exactly, so a combined value such as TOP | CENTER_HORIZONTAL returns
     * INVALID (-1), meaning no animation resource.
     */
    static int getAnimationResource(int gravity, boolean isInAnimation) {
        int animId = INVALID;
        switch (gravity) {
            case Gravity.CENTER:
                animId = isInAnimation ? R.anim.svfade_in_center : R.anim.svfade_out_center;
                break;
            case Gravity.TOP:
                animId = isInAnimation ? R.anim.svslide_in_top : R.anim.svslide_out_top;
                break;
            case Gravity.BOTTOM:
                animId = isInAnimation ? R.anim.svslide_in_bottom : R.anim.svslide_out_bottom;
                break;
        }
        return animId;
    }
}
