package com.britenex.share.mod.theme;

/** The name some screens use for ThemePresets' tables. */
public final class ThemeColors {
    public static final int[][] colors = ThemePresets.palettes;
    public static final int[] styles = ThemePresets.baseIds;
    public static final int[] backgrounds = ThemePresets.iconDrawables;
    public static final int[] headerBackgrounds = ThemePresets.iconDrawables;
}
