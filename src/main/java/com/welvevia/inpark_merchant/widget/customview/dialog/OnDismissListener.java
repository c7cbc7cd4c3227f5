package com.welvevia.inpark_merchant.widget.customview.dialog;

/**
 * Receives the SVProgressHUD that is being dismissed.
 */
public interface OnDismissListener {
    /**
     * The action you want to perform
     *
     * @param hud
     *         The HUD to dismiss
     */
    void onDismiss(SVProgressHUD hud);
}
