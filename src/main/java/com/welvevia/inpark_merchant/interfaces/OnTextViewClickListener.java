/*
 * A single no-argument callback, named for a text view click.
 */
package com.welvevia.inpark_merchant.interfaces;

public interface OnTextViewClickListener {
    void OnTextViewClickListener();
}
