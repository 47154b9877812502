package com.welvitor.zsmart.datamall.app.util.language;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets a typeface on every TextView (buttons, edit texts and radio buttons included) under a
 * view.
 */
public class FontHelper {
    private static final String ZAWGYI_FONT = "font/zawgyi.ttf";

    /**
     * Applies the font file at assetPath (under assets/).
     */
    public static void applyFont(Context context, View root, String assetPath) {
        // A new Typeface is built from the asset on every call.
        applyDefaultFont(context, root, Typeface.createFromAsset(context.getAssets(), assetPath));
    }

    /**
     * Walks the whole tree depth first. Only leaf TextViews get the typeface; Button, EditText and
     * RadioButton extend TextView, so they match. An empty group changes nothing.
     */
    public static void applyDefaultFont(Context context, View root, Typeface typeface) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyDefaultFont(context, group.getChildAt(i), typeface);
            }
        } else if (root instanceof TextView) {
            ((TextView) root).setTypeface(typeface);
        }
    }

    /**
     * Gives a dialog's texts the Zawgyi font, so Myanmar text in it is readable.
     */
    public static void setDialogTextFont(View root) {
        // The path is relative to assets/.
        applyFont(root.getContext(), root, ZAWGYI_FONT);
    }
}
