/*
 * A text view that swaps its typeface for a font loaded through FontCache_Nav when it is built.
 * The XML constructors read android:textStyle and pass it to selectTypeface, which picks the font
 * file. Every style branch names seguisb.ttf, so bold, italic and regular text share one typeface.
 */
package com.welridor.xbarnavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welridor.xbarnavigation.fonts.FontCache_Nav;

public class AppleTextView_Nav extends AppCompatTextView {

    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public AppleTextView_Nav(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public AppleTextView_Nav(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private Typeface selectTypeface(Context context, int textStyle) {
        switch (textStyle) {
            case Typeface.BOLD: // bold
                return FontCache_Nav.getTypeface(context, "seguisb.ttf");

            case Typeface.ITALIC: // italic

                return FontCache_Nav.getTypeface(context, "seguisb.ttf");

            case Typeface.BOLD_ITALIC: // bold italic
                return FontCache_Nav.getTypeface(context, "seguisb.ttf");

            case Typeface.NORMAL: // regular
            default:

                return FontCache_Nav.getTypeface(context, "seguisb.ttf");
        }
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {

        // Reads the raw int of android:textStyle, defaulting to NORMAL when it is absent. attrs
        // must be non-null, which both XML-inflation constructors provide.
        int textStyle = attrs.getAttributeIntValue(ANDROID_SCHEMA, "textStyle", Typeface.NORMAL);

        Typeface customFont = selectTypeface(context, textStyle);

        setTypeface(customFont);

    }

}
