package com.zalrera.photocollage.pro.utils;

import com.zalrera.photocollage.pro.R;

/**
 * Which editor the menu opened, and the fonts of the text panel: FONTS[i] is the preview image of
 * the font at asset path FONTS_NAME[i].
 */
public class AppConstant {

    public enum TypeActivity {
        PHOTO_FRAME_AC, GRID_COLLAGE_AC, FREE_COLLAGE_AC
    }

    public static TypeActivity typeActivity;

    public static final Integer[] FONTS = {R.drawable.font_1, R.drawable.font_2, R.drawable.font_3,
            R.drawable.font_4, R.drawable.font_5, R.drawable.font_6};

    public static final String[] FONTS_NAME = {"fonts/dejavu_sans.ttf", "fonts/dejavu_serif.ttf",
            "fonts/dejavu_sans_mono.ttf", "fonts/dejavu_sans_condensed.ttf",
            "fonts/dejavu_serif_condensed.ttf", "fonts/dejavu_sans_light.ttf"};
}
