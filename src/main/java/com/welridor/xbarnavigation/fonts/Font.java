package com.welridor.xbarnavigation.fonts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Contains string def annotation for the supported fonts of this application
 * Be sure your font files are included in assets/font folder
 */

@Retention(RetentionPolicy.SOURCE)
public @interface Font {
    /**
     * Each value is a file name that FontCache_Nav looks up under assets/font. All four names
     * point to the same file.
     */
    String SEMI_BOLD = "seguisb.ttf";
    String BOLD = "seguisb.ttf";
    String MEDIUM = "seguisb.ttf";
    String LIGHT = "seguisb.ttf";
}
