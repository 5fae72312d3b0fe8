/*
 * Static data tables for the theme presets. names holds 12 labels. palettes, baseIds,
 * iconDrawables, swatchDrawables and viewIds each hold 25 entries, and presetCount is taken from
 * the length of viewIds. One index from 0 to 24 therefore picks an entry from each of those five
 * arrays. Nothing here checks that the arrays keep equal lengths or the same order; that depends
 * on every edit extending each array together.
 */
package com.britenex.share.mod.theme;

import com.britenex.share.DrawableRes;
import com.britenex.share.IdRes;
import com.britenex.share.StyleRes;

public final class ThemePresets {
    
    /**
     * Only 12 entries, fewer than presetCount, so indices 12 to 24 are out of range for this
     * array.
     */
    public static final String[] names = new String[] {
            "Sans serif",
            "Serif",
            "Monotype",
            "Handwriting",
            "Comic",
            "Typewriter",
            "Script",
            "Sans serif (Bold)",
            "Serif (Bold)",
            "Serif (Bold Italic)",
            "Serif (Italic)",
            "Candela Book",
    };
    
    /**
     * 25 rows of 9 ints each. In every row, the eighth and ninth values are one of two pairs:
     * -16777216 with -872415232, or -1 with -855638017. The sixth value is either 268435456 or
     * 553648127. In rows 16 to 25, counted from 1, the third and fourth values are equal.
     */
    public static final int[][] palettes = new int[][]{
        
        { -331551,-3296384,-16566711,-16554652,-331551,268435456,-16566711,-16777216,-872415232 },
        { -328991,-5723992,-10479616,-4157368,-328991,268435456,-10479616,-16777216,-872415232 },
        { -328991,-2565952,-26368,-11181456,-328991,268435456,-26368,-16777216,-872415232 },
        { -329240,-1710648,-8822450,-13099248,-15923452,553648127,-1447734,-16777216,-872415232 },
        { -330788,-1716866,-4323063,-5149034,-16184051,553648127,-1319503,-16777216,-872415232 },
        { -199460,-1714516,-1869463,-1859479,-15922426,553648127,-1850263,-16777216,-872415232 },
        { -1,-9187867,-16750951,-12086605,-1,268435456,-16750951,-16777216,-872415232 },
        { -1,-2563907,-16764058,-613262,-1,268435456,-16764058,-16777216,-872415232 },
        { -1,-1711919,-6909564,-749535,-1,268435456,-6909564,-16777216,-872415232 },
        { -289,-2114967,-10867154,-12697273,-289,268435456,-10867154,-16777216,-872415232 },
        { -984335,-3030903,-5038003,-12505560,-1181970,268435456,-5038003,-16777216,-872415232 },
        { -330783,-1913966,-8621998,-11973301,-15922424,553648127,-1913966,-16777216,-872415232 },
        { -1306,-1723014,-4385456,-11990467,-1306,268435456,-4385456,-16777216,-872415232 },
        { -395053,-1711204,-559067,-10438246,-15922679,553648127,-10438246,-16777216,-872415232 },
        { -329001,-4598645,-3274191,-7528394,-329001,268435456,-3274191,-16777216,-872415232 },
        { -1,-13544052,2639475,2639475,-1,268435456,-14137741,-1,-855638017 },
        { -1,-7667712,7536640,7536640,-1,268435456,-9240576,-1,-855638017 },
        { -1,-9135104,6324224,6324224,-1,268435456,-10452992,-1,-855638017 },
        { -1,-7577031,7557423,7557423,-1,268435456,-9219793,-1,-855638017 },
        { -1,-16733795,35457,35457,-1,268435456,-16741759,-1,-855638017 },
        { -1,-9150819,4339289,4339289,-1,268435456,-12437927,-1,-855638017 },
        { -1,-864671,-4282788,-4282788,-1,268435456,-4282788,-16777216,-872415232 },
        { -1,-5583118,-11819811,-11819811,-1,268435456,-12678728,-16777216,-872415232 },
        { -1,-867598,-948043,-948043,-1,268435456,-2524767,-16777216,-872415232 },
        { -197673,-9219769,5849398,5849398,-197673,268435456,-10927818,-1,-855638017 },
    };
    
    /**
     * 25 entries. All are StyleRes.app_theme except the literal 16973832 at indices 3, 4, 5, 11
     * and 13. Those are exactly the palettes rows whose sixth value is 553648127, so editing one
     * table without the other breaks that correspondence.
     */
    public static final int[] baseIds = new int[] {StyleRes.app_theme,
        StyleRes.app_theme,StyleRes.app_theme,16973832,16973832,16973832,StyleRes.app_theme,StyleRes.app_theme,
        StyleRes.app_theme,StyleRes.app_theme,StyleRes.app_theme,16973832,StyleRes.app_theme,16973832,StyleRes.app_theme,
        StyleRes.app_theme,StyleRes.app_theme,StyleRes.app_theme,StyleRes.app_theme,StyleRes.app_theme,StyleRes.app_theme,StyleRes.app_theme,
        StyleRes.app_theme,StyleRes.app_theme,StyleRes.app_theme,};
    
    /**
     * 25 drawables in the same order as swatchDrawables, so iconDrawables[i] and
     * swatchDrawables[i] name the same theme. For example, index 3 is theme_august here and
     * theme_swatch_august there.
     */
    public static final int[] iconDrawables = new int[] {
            DrawableRes.theme_lt,
            DrawableRes.theme_lt_out,
            DrawableRes.theme_solstice,
            DrawableRes.theme_august,
            DrawableRes.theme_bluraze,
            DrawableRes.theme_greenhouse,
            DrawableRes.theme_moonlight,
            DrawableRes.theme_leaf,
            DrawableRes.theme_nightview,
            DrawableRes.theme_pinksnow,
            DrawableRes.theme_red,
            DrawableRes.theme_red_err,
            DrawableRes.theme_red_warn,
            DrawableRes.theme_orange,
            DrawableRes.theme_yellow,
            DrawableRes.theme_green,
            DrawableRes.theme_teal,
            DrawableRes.theme_blue,
            DrawableRes.theme_violet,
            DrawableRes.theme_magenta,
            DrawableRes.theme_yellow_bg,
            DrawableRes.theme_red_bg_panic,
            DrawableRes.theme_red_bg_err,
            DrawableRes.theme_amber_bg,
            DrawableRes.theme_pinksnow_bg,
    };
    
    /**
     * Same order and the same 25 theme names as iconDrawables, with a swatch_ prefix.
     */
    public static final int[] swatchDrawables = new int[] {
            DrawableRes.theme_swatch_lt,
            DrawableRes.theme_swatch_lt_out,
            DrawableRes.theme_swatch_solstice,
            DrawableRes.theme_swatch_august,
            DrawableRes.theme_swatch_bluraze,
            DrawableRes.theme_swatch_greenhouse,
            DrawableRes.theme_swatch_moonlight,
            DrawableRes.theme_swatch_leaf,
            DrawableRes.theme_swatch_nightview,
            DrawableRes.theme_swatch_pinksnow,
            DrawableRes.theme_swatch_red,
            DrawableRes.theme_swatch_red_err,
            DrawableRes.theme_swatch_red_warn,
            DrawableRes.theme_swatch_orange,
            DrawableRes.theme_swatch_yellow,
            DrawableRes.theme_swatch_green,
            DrawableRes.theme_swatch_teal,
            DrawableRes.theme_swatch_blue,
            DrawableRes.theme_swatch_violet,
            DrawableRes.theme_swatch_magenta,
            DrawableRes.theme_swatch_yellow_bg,
            DrawableRes.theme_swatch_red_bg_panic,
            DrawableRes.theme_swatch_red_bg_err,
            DrawableRes.theme_swatch_amber_bg,
            DrawableRes.theme_swatch_pinksnow_bg,
    };
    
    /**
     * 25 view ids, from SCANNER_PREF_SYSTEM at index 0 to SCANNER_PREF_CUSTOM at index 24. The
     * length of this array sets presetCount.
     */
    public static final int[] viewIds = new int[] {
            IdRes.SCANNER_PREF_SYSTEM,
            IdRes.SCANNER_PREF_DARK,
            IdRes.SCANNER_PREF_LIGHT,
            IdRes.SCANNER_PREF_HOLO_DARK,
            IdRes.SCANNER_PREF_HOLO_LIGHT,
            IdRes.SCANNER_PREF_HOLO_LIGHTWHITE,
            IdRes.SCANNER_PREF_CABERNET,
            IdRes.SCANNER_PREF_BLUE,
            IdRes.SCANNER_PREF_GREEN_GLICK,
            IdRes.SCANNER_PREF_MANGO,
            IdRes.SCANNER_PREF_LT,
            IdRes.SCANNER_PREF_LT_OUTLINE,
            IdRes.SCANNER_PREF_SOLSTICE,
            IdRes.SCANNER_PREF_AUGUST,
            IdRes.SCANNER_PREF_BLURAZE,
            IdRes.SCANNER_PREF_GREENHOUSE,
            IdRes.SCANNER_PREF_MOONLIGHT,
            IdRes.SCANNER_PREF_LEAF,
            IdRes.SCANNER_PREF_NIGHTVIEW,
            IdRes.SCANNER_PREF_PINKSNOW,
            IdRes.SCANNER_PREF_REDMOND,
            IdRes.SCANNER_PREF_REDMOND_OUTLINE,
            IdRes.SCANNER_PREF_ORANGAPALOUZA,
            IdRes.SCANNER_PREF_LIMEYISH,
            IdRes.SCANNER_PREF_CUSTOM,
    };
    
    /**
     * Taken from viewIds alone, so adding a view id without also extending palettes, baseIds,
     * iconDrawables and swatchDrawables would let a preset index reach past the end of those
     * arrays.
     */
    public static final int presetCount = viewIds.length;
}
