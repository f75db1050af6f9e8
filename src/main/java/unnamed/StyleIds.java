/*
 * Gathers Android style resource ids into one class as static final int fields, each set to the
 * value of the same-named R.style entry from either com.bumptech.glide.R or the imported
 * com.miller.parties.R. Callers read them as StyleIds.Name without creating an object, and no id
 * field reads another field of this class, so their values do not depend on declaration order.
 * After the ids come three annotated instance fields and three instance methods, and those are the
 * only members that need an object. The three methods share one piece of state, the static
 * MillerParty.millerSign, and each applies the same update (millerSign >> 3) << 1. Each call
 * builds on the one before, so the number of calls decides the final value, whatever their order.
 * Two of the methods also return the constant 1.0F.
 */
package unnamed;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * The class is final, so no subclass can add or hide ids. It declares no constructor, so Java
 * supplies a public no-argument one, and that constructor is needed only for the instance fields
 * and methods at the end. Declarations are kept in character-code order of the field name, where
 * uppercase letters sort before underscore and lowercase sorts last. For example,
 * Base_DialogWindowTitleBackground_AppCompat comes before Base_DialogWindowTitle_AppCompat,
 * because 'B' is below '_'. Keeping that order makes it easy to spot a missing or duplicate name.
 */
public final class StyleIds {
    
    /**
     * The value comes from com.bumptech.glide.R, which is written out in full because the simple
     * name R in this file already resolves to the single-type import com.miller.parties.R. Java
     * cannot import two types named R by simple name. Each field name matches its source name
     * exactly, following the resource convention that turns dots into underscores, so the style
     * AlertDialog.AppCompat appears here as AlertDialog_AppCompat. Renaming either side stops this
     * line from compiling.
     */
    public static final int AlertDialog_AppCompat = com.bumptech.glide.R.style.AlertDialog_AppCompat;
    
    /**
     * This is the Light counterpart of the field above, and it reads from the same source class.
     * If one field of such a pair is moved to a different R class and the other is not, the pair
     * ends up resolved from two classes that may not agree on values.
     */
    public static final int AlertDialog_AppCompat_Light = com.bumptech.glide.R.style.AlertDialog_AppCompat_Light;
    
    /**
     * The Animation ids start here. Each static final field is assigned once, when StyleIds is
     * initialized, or inlined by the compiler if its source is a constant. In either case a caller
     * sees a fixed int that does not change while the program runs.
     */
    public static final int Animation_AppCompat_Dialog = com.bumptech.glide.R.style.Animation_AppCompat_Dialog;
    
    public static final int Animation_AppCompat_DropDownUp = com.bumptech.glide.R.style.Animation_AppCompat_DropDownUp;
    
    public static final int Animation_AppCompat_Tooltip = com.bumptech.glide.R.style.Animation_AppCompat_Tooltip;
    
    /**
     * Base_ ids repeat many of the unprefixed names further down, such as
     * Base_AlertDialog_AppCompat here and AlertDialog_AppCompat at the top. They are distinct
     * fields read from distinct source entries, so callers must choose the one they mean rather
     * than treating the two as the same.
     */
    public static final int Base_AlertDialog_AppCompat = com.bumptech.glide.R.style.Base_AlertDialog_AppCompat;
    
    public static final int Base_AlertDialog_AppCompat_Light = com.bumptech.glide.R.style.Base_AlertDialog_AppCompat_Light;
    
    public static final int Base_Animation_AppCompat_Dialog = com.bumptech.glide.R.style.Base_Animation_AppCompat_Dialog;
    
    public static final int Base_Animation_AppCompat_DropDownUp = com.bumptech.glide.R.style.Base_Animation_AppCompat_DropDownUp;
    
    public static final int Base_Animation_AppCompat_Tooltip = com.bumptech.glide.R.style.Base_Animation_AppCompat_Tooltip;
    
    /**
     * Unlike its neighbours, Base_CardView reads through the simple name R, which means the
     * imported com.miller.parties.R. CardView, CardView_Dark and CardView_Light further down do
     * the same, so the card family keeps a single source class. Switching this one to the fully
     * qualified class would split the family.
     */
    public static final int Base_CardView = R.style.Base_CardView;
    
    /**
     * The title background id sorts ahead of the title id below because 'B' is lower than '_' in
     * character order. The two are separate entries with no link between their values.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = com.bumptech.glide.R.style.Base_DialogWindowTitleBackground_AppCompat;
    
    public static final int Base_DialogWindowTitle_AppCompat = com.bumptech.glide.R.style.Base_DialogWindowTitle_AppCompat;
    
    /**
     * The Base_TextAppearance_AppCompat entries begin here. Each one copies a single int and holds
     * nothing else, so adding a new entry means one line that reads the same name from the same
     * source class, placed where it belongs in character order.
     */
    public static final int Base_TextAppearance_AppCompat = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat;
    
    /**
     * Body1 and Body2 differ only in the final digit. A typo between them still compiles, because
     * both names exist in the source class, so the compiler cannot catch a swapped digit.
     */
    public static final int Base_TextAppearance_AppCompat_Body1 = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Body1;
    
    public static final int Base_TextAppearance_AppCompat_Body2 = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Body2;
    
    public static final int Base_TextAppearance_AppCompat_Button = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Button;
    
    public static final int Base_TextAppearance_AppCompat_Caption = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Caption;
    
    /**
     * Display1 through Display4 are four independent fields. Nothing here orders or ranks their
     * values, so callers must not assume the ids increase with the digit.
     */
    public static final int Base_TextAppearance_AppCompat_Display1 = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Display1;
    
    public static final int Base_TextAppearance_AppCompat_Display2 = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Display2;
    
    public static final int Base_TextAppearance_AppCompat_Display3 = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Display3;
    
    public static final int Base_TextAppearance_AppCompat_Display4 = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Display4;
    
    public static final int Base_TextAppearance_AppCompat_Headline = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Headline;
    
    /**
     * An Inverse entry pairs with the entry without the suffix, as this one does with
     * Base_TextAppearance_AppCompat. Each reads its own source field, so the two ids differ from
     * each other in whatever way the source class makes them differ.
     */
    public static final int Base_TextAppearance_AppCompat_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Inverse;
    
    public static final int Base_TextAppearance_AppCompat_Large = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Large;
    
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Large_Inverse;
    
    /**
     * A Light_Widget_PopupMenu name sits between Large_Inverse and Medium, because 'L' then 'i'
     * sorts after "Large" and before "Medium". The position follows spelling, not the widget it
     * styles.
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large;
    
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small;
    
    public static final int Base_TextAppearance_AppCompat_Medium = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Medium;
    
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Medium_Inverse;
    
    public static final int Base_TextAppearance_AppCompat_Menu = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Menu;
    
    /**
     * SearchResult, SearchResult_Subtitle and SearchResult_Title follow the prefix-first rule: a
     * name that is a prefix of another always sorts ahead of it.
     */
    public static final int Base_TextAppearance_AppCompat_SearchResult = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_SearchResult;
    
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_SearchResult_Subtitle;
    
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_SearchResult_Title;
    
    public static final int Base_TextAppearance_AppCompat_Small = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Small;
    
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Small_Inverse;
    
    public static final int Base_TextAppearance_AppCompat_Subhead = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Subhead;
    
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Subhead_Inverse;
    
    public static final int Base_TextAppearance_AppCompat_Title = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Title;
    
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Title_Inverse;
    
    public static final int Base_TextAppearance_AppCompat_Tooltip = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Tooltip;
    
    /**
     * The ActionBar text entries run from Menu through Title_Inverse. Subtitle comes before Title
     * because 'S' is below 'T', and each _Inverse variant follows its base name directly.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Menu;
    
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle;
    
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse;
    
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Title;
    
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse;
    
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle;
    
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_ActionMode_Title;
    
    /**
     * The Widget_Button text ids come in plain, Borderless_Colored, Colored and Inverse variants.
     * "Borderless" sorts before "Colored" because 'B' is below 'C', even though the Colored
     * variant has the shorter name.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_Button = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_Button;
    
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored;
    
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_Button_Colored;
    
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_Button_Inverse;
    
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_DropDownItem;
    
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_PopupMenu_Header;
    
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_PopupMenu_Large;
    
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_PopupMenu_Small;
    
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_Switch;
    
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = com.bumptech.glide.R.style.Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem;
    
    /**
     * The TextAppearance_Widget entries come after every TextAppearance_AppCompat entry, because
     * 'W' is above 'A'. They still read from com.bumptech.glide.R, like the group before them.
     */
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = com.bumptech.glide.R.style.Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item;
    
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = com.bumptech.glide.R.style.Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle;
    
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = com.bumptech.glide.R.style.Base_TextAppearance_Widget_AppCompat_Toolbar_Title;
    
    /**
     * Base_ThemeOverlay sorts ahead of Base_Theme_ because 'O' is below '_'. The overlay ids
     * therefore come before the theme ids they share a prefix with.
     */
    public static final int Base_ThemeOverlay_AppCompat = com.bumptech.glide.R.style.Base_ThemeOverlay_AppCompat;
    
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = com.bumptech.glide.R.style.Base_ThemeOverlay_AppCompat_ActionBar;
    
    public static final int Base_ThemeOverlay_AppCompat_Dark = com.bumptech.glide.R.style.Base_ThemeOverlay_AppCompat_Dark;
    
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = com.bumptech.glide.R.style.Base_ThemeOverlay_AppCompat_Dark_ActionBar;
    
    public static final int Base_ThemeOverlay_AppCompat_Dialog = com.bumptech.glide.R.style.Base_ThemeOverlay_AppCompat_Dialog;
    
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = com.bumptech.glide.R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert;
    
    public static final int Base_ThemeOverlay_AppCompat_Light = com.bumptech.glide.R.style.Base_ThemeOverlay_AppCompat_Light;
    
    /**
     * The Base_Theme_AppCompat ids cover the plain, Dialog, DialogWhenLarge and Light variants.
     * Dialog sorts before DialogWhenLarge, and DialogWhenLarge before Dialog_Alert, because 'W' is
     * below '_'.
     */
    public static final int Base_Theme_AppCompat = com.bumptech.glide.R.style.Base_Theme_AppCompat;
    
    public static final int Base_Theme_AppCompat_CompactMenu = com.bumptech.glide.R.style.Base_Theme_AppCompat_CompactMenu;
    
    public static final int Base_Theme_AppCompat_Dialog = com.bumptech.glide.R.style.Base_Theme_AppCompat_Dialog;
    
    public static final int Base_Theme_AppCompat_DialogWhenLarge = com.bumptech.glide.R.style.Base_Theme_AppCompat_DialogWhenLarge;
    
    public static final int Base_Theme_AppCompat_Dialog_Alert = com.bumptech.glide.R.style.Base_Theme_AppCompat_Dialog_Alert;
    
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = com.bumptech.glide.R.style.Base_Theme_AppCompat_Dialog_FixedSize;
    
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = com.bumptech.glide.R.style.Base_Theme_AppCompat_Dialog_MinWidth;
    
    /**
     * The Light theme ids repeat the plain theme set above name for name, with Light_ added. Only
     * DarkActionBar has no plain counterpart here, so code that maps a plain theme to its Light
     * one cannot assume every entry has a partner.
     */
    public static final int Base_Theme_AppCompat_Light = com.bumptech.glide.R.style.Base_Theme_AppCompat_Light;
    
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = com.bumptech.glide.R.style.Base_Theme_AppCompat_Light_DarkActionBar;
    
    public static final int Base_Theme_AppCompat_Light_Dialog = com.bumptech.glide.R.style.Base_Theme_AppCompat_Light_Dialog;
    
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = com.bumptech.glide.R.style.Base_Theme_AppCompat_Light_DialogWhenLarge;
    
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = com.bumptech.glide.R.style.Base_Theme_AppCompat_Light_Dialog_Alert;
    
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = com.bumptech.glide.R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize;
    
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = com.bumptech.glide.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth;
    
    /**
     * The Base_V ids carry a number in the name: V21, V22, V23, V26 and V28 here, and V7 further
     * down. They sort by character, not by value, so V7 comes after V28, since '7' is above '2'.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = com.bumptech.glide.R.style.Base_V21_ThemeOverlay_AppCompat_Dialog;
    
    public static final int Base_V21_Theme_AppCompat = com.bumptech.glide.R.style.Base_V21_Theme_AppCompat;
    
    public static final int Base_V21_Theme_AppCompat_Dialog = com.bumptech.glide.R.style.Base_V21_Theme_AppCompat_Dialog;
    
    public static final int Base_V21_Theme_AppCompat_Light = com.bumptech.glide.R.style.Base_V21_Theme_AppCompat_Light;
    
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = com.bumptech.glide.R.style.Base_V21_Theme_AppCompat_Light_Dialog;
    
    /**
     * The V22 and V23 groups each hold only a theme and its Light variant. Which version-named
     * entries exist is fixed by the source class, and a name missing there fails the compile
     * rather than yielding a default.
     */
    public static final int Base_V22_Theme_AppCompat = com.bumptech.glide.R.style.Base_V22_Theme_AppCompat;
    
    public static final int Base_V22_Theme_AppCompat_Light = com.bumptech.glide.R.style.Base_V22_Theme_AppCompat_Light;
    
    public static final int Base_V23_Theme_AppCompat = com.bumptech.glide.R.style.Base_V23_Theme_AppCompat;
    
    public static final int Base_V23_Theme_AppCompat_Light = com.bumptech.glide.R.style.Base_V23_Theme_AppCompat_Light;
    
    public static final int Base_V26_Theme_AppCompat = com.bumptech.glide.R.style.Base_V26_Theme_AppCompat;
    
    public static final int Base_V26_Theme_AppCompat_Light = com.bumptech.glide.R.style.Base_V26_Theme_AppCompat_Light;
    
    /**
     * This is the only Widget entry in the V26 group. It sits after the theme entries because 'W'
     * sorts above 'T'.
     */
    public static final int Base_V26_Widget_AppCompat_Toolbar = com.bumptech.glide.R.style.Base_V26_Widget_AppCompat_Toolbar;
    
    public static final int Base_V28_Theme_AppCompat = com.bumptech.glide.R.style.Base_V28_Theme_AppCompat;
    
    public static final int Base_V28_Theme_AppCompat_Light = com.bumptech.glide.R.style.Base_V28_Theme_AppCompat_Light;
    
    /**
     * The V7 entries land after V28 in character order, not after V26 in numeric order. Anyone
     * inserting a new versioned name should place it by comparing characters, not numbers.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = com.bumptech.glide.R.style.Base_V7_ThemeOverlay_AppCompat_Dialog;
    
    public static final int Base_V7_Theme_AppCompat = com.bumptech.glide.R.style.Base_V7_Theme_AppCompat;
    
    public static final int Base_V7_Theme_AppCompat_Dialog = com.bumptech.glide.R.style.Base_V7_Theme_AppCompat_Dialog;
    
    public static final int Base_V7_Theme_AppCompat_Light = com.bumptech.glide.R.style.Base_V7_Theme_AppCompat_Light;
    
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = com.bumptech.glide.R.style.Base_V7_Theme_AppCompat_Light_Dialog;
    
    /**
     * The V7 widget ids cover AutoCompleteTextView, EditText and Toolbar. Toolbar also appears
     * under V26 above and as Base_Widget_AppCompat_Toolbar below, and those are three separate
     * fields with separate values.
     */
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = com.bumptech.glide.R.style.Base_V7_Widget_AppCompat_AutoCompleteTextView;
    
    public static final int Base_V7_Widget_AppCompat_EditText = com.bumptech.glide.R.style.Base_V7_Widget_AppCompat_EditText;
    
    public static final int Base_V7_Widget_AppCompat_Toolbar = com.bumptech.glide.R.style.Base_V7_Widget_AppCompat_Toolbar;
    
    /**
     * The Base_Widget_AppCompat block is the longest run from one source. Each field in it reads
     * com.bumptech.glide.R.style under the identical name, so a search for any name finds both
     * ends of the alias in this one line.
     */
    public static final int Base_Widget_AppCompat_ActionBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionBar;
    
    public static final int Base_Widget_AppCompat_ActionBar_Solid = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionBar_Solid;
    
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionBar_TabBar;
    
    public static final int Base_Widget_AppCompat_ActionBar_TabText = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionBar_TabText;
    
    public static final int Base_Widget_AppCompat_ActionBar_TabView = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionBar_TabView;
    
    public static final int Base_Widget_AppCompat_ActionButton = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionButton;
    
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionButton_CloseMode;
    
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionButton_Overflow;
    
    public static final int Base_Widget_AppCompat_ActionMode = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActionMode;
    
    public static final int Base_Widget_AppCompat_ActivityChooserView = com.bumptech.glide.R.style.Base_Widget_AppCompat_ActivityChooserView;
    
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = com.bumptech.glide.R.style.Base_Widget_AppCompat_AutoCompleteTextView;
    
    /**
     * Button, ButtonBar, ButtonBar_AlertDialog, then Button_Borderless. "ButtonBar" sorts before
     * "Button_" because 'B' is below '_', so the bar entries split the button variants.
     */
    public static final int Base_Widget_AppCompat_Button = com.bumptech.glide.R.style.Base_Widget_AppCompat_Button;
    
    public static final int Base_Widget_AppCompat_ButtonBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_ButtonBar;
    
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = com.bumptech.glide.R.style.Base_Widget_AppCompat_ButtonBar_AlertDialog;
    
    public static final int Base_Widget_AppCompat_Button_Borderless = com.bumptech.glide.R.style.Base_Widget_AppCompat_Button_Borderless;
    
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = com.bumptech.glide.R.style.Base_Widget_AppCompat_Button_Borderless_Colored;
    
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = com.bumptech.glide.R.style.Base_Widget_AppCompat_Button_ButtonBar_AlertDialog;
    
    public static final int Base_Widget_AppCompat_Button_Colored = com.bumptech.glide.R.style.Base_Widget_AppCompat_Button_Colored;
    
    public static final int Base_Widget_AppCompat_Button_Small = com.bumptech.glide.R.style.Base_Widget_AppCompat_Button_Small;
    
    /**
     * The CompoundButton ids cover CheckBox, RadioButton and Switch. They are independent ints,
     * and nothing in this class relates them or requires them to differ.
     */
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = com.bumptech.glide.R.style.Base_Widget_AppCompat_CompoundButton_CheckBox;
    
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = com.bumptech.glide.R.style.Base_Widget_AppCompat_CompoundButton_RadioButton;
    
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = com.bumptech.glide.R.style.Base_Widget_AppCompat_CompoundButton_Switch;
    
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = com.bumptech.glide.R.style.Base_Widget_AppCompat_DrawerArrowToggle;
    
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = com.bumptech.glide.R.style.Base_Widget_AppCompat_DrawerArrowToggle_Common;
    
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = com.bumptech.glide.R.style.Base_Widget_AppCompat_DropDownItem_Spinner;
    
    public static final int Base_Widget_AppCompat_EditText = com.bumptech.glide.R.style.Base_Widget_AppCompat_EditText;
    
    public static final int Base_Widget_AppCompat_ImageButton = com.bumptech.glide.R.style.Base_Widget_AppCompat_ImageButton;
    
    /**
     * The Light_ActionBar widget ids repeat the ActionBar ids above with Light_ added. TabText is
     * the only one with an _Inverse variant in this Base group.
     */
    public static final int Base_Widget_AppCompat_Light_ActionBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_Light_ActionBar;
    
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = com.bumptech.glide.R.style.Base_Widget_AppCompat_Light_ActionBar_Solid;
    
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_Light_ActionBar_TabBar;
    
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = com.bumptech.glide.R.style.Base_Widget_AppCompat_Light_ActionBar_TabText;
    
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = com.bumptech.glide.R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse;
    
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = com.bumptech.glide.R.style.Base_Widget_AppCompat_Light_ActionBar_TabView;
    
    public static final int Base_Widget_AppCompat_Light_PopupMenu = com.bumptech.glide.R.style.Base_Widget_AppCompat_Light_PopupMenu;
    
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = com.bumptech.glide.R.style.Base_Widget_AppCompat_Light_PopupMenu_Overflow;
    
    /**
     * ListMenuView, ListPopupWindow and ListView follow the Light_ entries, because "Lis" sorts
     * after "Lig" ('s' is above 'g'). ListView_DropDown and ListView_Menu then follow the shorter
     * ListView.
     */
    public static final int Base_Widget_AppCompat_ListMenuView = com.bumptech.glide.R.style.Base_Widget_AppCompat_ListMenuView;
    
    public static final int Base_Widget_AppCompat_ListPopupWindow = com.bumptech.glide.R.style.Base_Widget_AppCompat_ListPopupWindow;
    
    public static final int Base_Widget_AppCompat_ListView = com.bumptech.glide.R.style.Base_Widget_AppCompat_ListView;
    
    public static final int Base_Widget_AppCompat_ListView_DropDown = com.bumptech.glide.R.style.Base_Widget_AppCompat_ListView_DropDown;
    
    public static final int Base_Widget_AppCompat_ListView_Menu = com.bumptech.glide.R.style.Base_Widget_AppCompat_ListView_Menu;
    
    public static final int Base_Widget_AppCompat_PopupMenu = com.bumptech.glide.R.style.Base_Widget_AppCompat_PopupMenu;
    
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = com.bumptech.glide.R.style.Base_Widget_AppCompat_PopupMenu_Overflow;
    
    public static final int Base_Widget_AppCompat_PopupWindow = com.bumptech.glide.R.style.Base_Widget_AppCompat_PopupWindow;
    
    /**
     * The ProgressBar and RatingBar entries each have a plain id and suffixed variants. As with
     * every field here, the suffix only changes which source field is read, and the int is copied
     * through unchanged.
     */
    public static final int Base_Widget_AppCompat_ProgressBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_ProgressBar;
    
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = com.bumptech.glide.R.style.Base_Widget_AppCompat_ProgressBar_Horizontal;
    
    public static final int Base_Widget_AppCompat_RatingBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_RatingBar;
    
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = com.bumptech.glide.R.style.Base_Widget_AppCompat_RatingBar_Indicator;
    
    public static final int Base_Widget_AppCompat_RatingBar_Small = com.bumptech.glide.R.style.Base_Widget_AppCompat_RatingBar_Small;
    
    /**
     * SearchView_ActionBar follows SearchView. SeekBar follows both, because "Sea" sorts before
     * "See" ('a' is below 'e').
     */
    public static final int Base_Widget_AppCompat_SearchView = com.bumptech.glide.R.style.Base_Widget_AppCompat_SearchView;
    
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_SearchView_ActionBar;
    
    public static final int Base_Widget_AppCompat_SeekBar = com.bumptech.glide.R.style.Base_Widget_AppCompat_SeekBar;
    
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = com.bumptech.glide.R.style.Base_Widget_AppCompat_SeekBar_Discrete;
    
    /**
     * The Spinner and Spinner_Underlined ids come from the same source.
     * Platform_Widget_AppCompat_Spinner further down is a third, separate spinner entry.
     */
    public static final int Base_Widget_AppCompat_Spinner = com.bumptech.glide.R.style.Base_Widget_AppCompat_Spinner;
    
    public static final int Base_Widget_AppCompat_Spinner_Underlined = com.bumptech.glide.R.style.Base_Widget_AppCompat_Spinner_Underlined;
    
    public static final int Base_Widget_AppCompat_TextView = com.bumptech.glide.R.style.Base_Widget_AppCompat_TextView;
    
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = com.bumptech.glide.R.style.Base_Widget_AppCompat_TextView_SpinnerItem;
    
    /**
     * This is the last of the Base_ block. Toolbar_Button_Navigation comes after Toolbar because
     * the shorter name is a prefix of the longer.
     */
    public static final int Base_Widget_AppCompat_Toolbar = com.bumptech.glide.R.style.Base_Widget_AppCompat_Toolbar;
    
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = com.bumptech.glide.R.style.Base_Widget_AppCompat_Toolbar_Button_Navigation;
    
    /**
     * CardView and its Dark and Light variants read from the imported com.miller.parties.R,
     * matching Base_CardView above. They are among the few ids here that do not come from
     * com.bumptech.glide.R.
     */
    public static final int CardView = R.style.CardView;
    
    public static final int CardView_Dark = R.style.CardView_Dark;
    
    public static final int CardView_Light = R.style.CardView_Light;
    
    /**
     * The Platform_ ids start here and read from com.bumptech.glide.R again. They repeat the
     * pattern of a plain entry followed by a Light entry for each version-named group.
     */
    public static final int Platform_AppCompat = com.bumptech.glide.R.style.Platform_AppCompat;
    
    public static final int Platform_AppCompat_Light = com.bumptech.glide.R.style.Platform_AppCompat_Light;
    
    public static final int Platform_ThemeOverlay_AppCompat = com.bumptech.glide.R.style.Platform_ThemeOverlay_AppCompat;
    
    public static final int Platform_ThemeOverlay_AppCompat_Dark = com.bumptech.glide.R.style.Platform_ThemeOverlay_AppCompat_Dark;
    
    public static final int Platform_ThemeOverlay_AppCompat_Light = com.bumptech.glide.R.style.Platform_ThemeOverlay_AppCompat_Light;
    
    /**
     * Platform_V21 and Platform_V25 each have a plain and a Light entry. As with the Base_V
     * groups, the number is part of the name and imposes no ordering on the values.
     */
    public static final int Platform_V21_AppCompat = com.bumptech.glide.R.style.Platform_V21_AppCompat;
    
    public static final int Platform_V21_AppCompat_Light = com.bumptech.glide.R.style.Platform_V21_AppCompat_Light;
    
    public static final int Platform_V25_AppCompat = com.bumptech.glide.R.style.Platform_V25_AppCompat;
    
    public static final int Platform_V25_AppCompat_Light = com.bumptech.glide.R.style.Platform_V25_AppCompat_Light;
    
    public static final int Platform_Widget_AppCompat_Spinner = com.bumptech.glide.R.style.Platform_Widget_AppCompat_Spinner;
    
    /**
     * The RtlOverlay entries follow Platform because 'R' sorts above 'P'. Each is a plain id copy
     * like the rest, and any left-to-right or right-to-left meaning lives in the style itself, not
     * in this class.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = com.bumptech.glide.R.style.RtlOverlay_DialogWindowTitle_AppCompat;
    
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_ActionBar_TitleItem;
    
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_DialogTitle_Icon;
    
    /**
     * The PopupMenuItem entry is followed by its suffixed parts, from InternalGroup through Title,
     * all in character order. Each part is a distinct field that callers select by name.
     */
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem;
    
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup;
    
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut;
    
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow;
    
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text;
    
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_PopupMenuItem_Title;
    
    /**
     * SearchView_MagIcon sorts ahead of Search_DropDown because 'V' is below '_'. The search
     * entries are therefore not contiguous by meaning.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_SearchView_MagIcon;
    
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown;
    
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1;
    
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2;
    
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Query;
    
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = com.bumptech.glide.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Text;
    
    /**
     * The two RtlUnderlay ids follow every RtlOverlay id because 'U' is above 'O'. Overflow comes
     * after the shorter ActionButton name.
     */
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = com.bumptech.glide.R.style.RtlUnderlay_Widget_AppCompat_ActionButton;
    
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = com.bumptech.glide.R.style.RtlUnderlay_Widget_AppCompat_ActionButton_Overflow;
    
    /**
     * The public TextAppearance_AppCompat set mirrors the Base_TextAppearance_AppCompat set
     * earlier. The two sets are separate fields, and code that wants one must not read the other
     * by mistake.
     */
    public static final int TextAppearance_AppCompat = com.bumptech.glide.R.style.TextAppearance_AppCompat;
    
    public static final int TextAppearance_AppCompat_Body1 = com.bumptech.glide.R.style.TextAppearance_AppCompat_Body1;
    
    public static final int TextAppearance_AppCompat_Body2 = com.bumptech.glide.R.style.TextAppearance_AppCompat_Body2;
    
    public static final int TextAppearance_AppCompat_Button = com.bumptech.glide.R.style.TextAppearance_AppCompat_Button;
    
    public static final int TextAppearance_AppCompat_Caption = com.bumptech.glide.R.style.TextAppearance_AppCompat_Caption;
    
    public static final int TextAppearance_AppCompat_Display1 = com.bumptech.glide.R.style.TextAppearance_AppCompat_Display1;
    
    public static final int TextAppearance_AppCompat_Display2 = com.bumptech.glide.R.style.TextAppearance_AppCompat_Display2;
    
    public static final int TextAppearance_AppCompat_Display3 = com.bumptech.glide.R.style.TextAppearance_AppCompat_Display3;
    
    public static final int TextAppearance_AppCompat_Display4 = com.bumptech.glide.R.style.TextAppearance_AppCompat_Display4;
    
    public static final int TextAppearance_AppCompat_Headline = com.bumptech.glide.R.style.TextAppearance_AppCompat_Headline;
    
    public static final int TextAppearance_AppCompat_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Inverse;
    
    public static final int TextAppearance_AppCompat_Large = com.bumptech.glide.R.style.TextAppearance_AppCompat_Large;
    
    public static final int TextAppearance_AppCompat_Large_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Large_Inverse;
    
    /**
     * Light_SearchResult and Light_Widget_PopupMenu appear here under the Light_ prefix as well as
     * in their plain forms. Each spelling is its own field.
     */
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = com.bumptech.glide.R.style.TextAppearance_AppCompat_Light_SearchResult_Subtitle;
    
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = com.bumptech.glide.R.style.TextAppearance_AppCompat_Light_SearchResult_Title;
    
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = com.bumptech.glide.R.style.TextAppearance_AppCompat_Light_Widget_PopupMenu_Large;
    
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = com.bumptech.glide.R.style.TextAppearance_AppCompat_Light_Widget_PopupMenu_Small;
    
    public static final int TextAppearance_AppCompat_Medium = com.bumptech.glide.R.style.TextAppearance_AppCompat_Medium;
    
    public static final int TextAppearance_AppCompat_Medium_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Medium_Inverse;
    
    public static final int TextAppearance_AppCompat_Menu = com.bumptech.glide.R.style.TextAppearance_AppCompat_Menu;
    
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = com.bumptech.glide.R.style.TextAppearance_AppCompat_SearchResult_Subtitle;
    
    public static final int TextAppearance_AppCompat_SearchResult_Title = com.bumptech.glide.R.style.TextAppearance_AppCompat_SearchResult_Title;
    
    public static final int TextAppearance_AppCompat_Small = com.bumptech.glide.R.style.TextAppearance_AppCompat_Small;
    
    public static final int TextAppearance_AppCompat_Small_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Small_Inverse;
    
    public static final int TextAppearance_AppCompat_Subhead = com.bumptech.glide.R.style.TextAppearance_AppCompat_Subhead;
    
    public static final int TextAppearance_AppCompat_Subhead_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Subhead_Inverse;
    
    public static final int TextAppearance_AppCompat_Title = com.bumptech.glide.R.style.TextAppearance_AppCompat_Title;
    
    public static final int TextAppearance_AppCompat_Title_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Title_Inverse;
    
    public static final int TextAppearance_AppCompat_Tooltip = com.bumptech.glide.R.style.TextAppearance_AppCompat_Tooltip;
    
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionBar_Menu;
    
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle;
    
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse;
    
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title;
    
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse;
    
    /**
     * The ActionMode Subtitle and Title each have an _Inverse variant here, unlike the Base_ set,
     * which has only the plain ActionMode Subtitle and Title. Code that assumes every Base_ entry
     * has an identically suffixed public twin will not find one for these Inverse names.
     */
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionMode_Subtitle;
    
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse;
    
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionMode_Title;
    
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse;
    
    public static final int TextAppearance_AppCompat_Widget_Button = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_Button;
    
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored;
    
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_Button_Colored;
    
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_Button_Inverse;
    
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_DropDownItem;
    
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Header;
    
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Large;
    
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_PopupMenu_Small;
    
    public static final int TextAppearance_AppCompat_Widget_Switch = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_Switch;
    
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = com.bumptech.glide.R.style.TextAppearance_AppCompat_Widget_TextView_SpinnerItem;
    
    /**
     * The notification text appearances read from com.bumptech.glide.R, while every _Media variant
     * in this run reads from the imported com.miller.parties.R. For example, Notification_Info
     * comes from the first class and Notification_Info_Media from the second.
     */
    public static final int TextAppearance_Compat_Notification = com.bumptech.glide.R.style.TextAppearance_Compat_Notification;
    
    public static final int TextAppearance_Compat_Notification_Info = com.bumptech.glide.R.style.TextAppearance_Compat_Notification_Info;
    
    /**
     * The _Media suffix is the only part of the name that decides the source class within this
     * group. Adding another notification entry means checking which class holds that name; the
     * compile fails if the chosen R class lacks it.
     */
    public static final int TextAppearance_Compat_Notification_Info_Media = R.style.TextAppearance_Compat_Notification_Info_Media;
    
    public static final int TextAppearance_Compat_Notification_Line2 = com.bumptech.glide.R.style.TextAppearance_Compat_Notification_Line2;
    
    public static final int TextAppearance_Compat_Notification_Line2_Media = R.style.TextAppearance_Compat_Notification_Line2_Media;
    
    /**
     * Notification_Media sits between Notification_Line2_Media and Notification_Time. It reads
     * from the imported R, like the other _Media entries.
     */
    public static final int TextAppearance_Compat_Notification_Media = R.style.TextAppearance_Compat_Notification_Media;
    
    public static final int TextAppearance_Compat_Notification_Time = com.bumptech.glide.R.style.TextAppearance_Compat_Notification_Time;
    
    public static final int TextAppearance_Compat_Notification_Time_Media = R.style.TextAppearance_Compat_Notification_Time_Media;
    
    /**
     * Title comes from com.bumptech.glide.R and Title_Media, two lines down, from the imported R.
     * This is the same split as Info, Line2 and Time above.
     */
    public static final int TextAppearance_Compat_Notification_Title = com.bumptech.glide.R.style.TextAppearance_Compat_Notification_Title;
    
    public static final int TextAppearance_Compat_Notification_Title_Media = R.style.TextAppearance_Compat_Notification_Title_Media;
    
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = com.bumptech.glide.R.style.TextAppearance_Widget_AppCompat_ExpandedMenu_Item;
    
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = com.bumptech.glide.R.style.TextAppearance_Widget_AppCompat_Toolbar_Subtitle;
    
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = com.bumptech.glide.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title;
    
    /**
     * ThemeOverlay_AppCompat again sorts before Theme_AppCompat, because 'O' is below '_'. The
     * DayNight overlays sit between Dark_ActionBar and Dialog in character order.
     */
    public static final int ThemeOverlay_AppCompat = com.bumptech.glide.R.style.ThemeOverlay_AppCompat;
    
    public static final int ThemeOverlay_AppCompat_ActionBar = com.bumptech.glide.R.style.ThemeOverlay_AppCompat_ActionBar;
    
    public static final int ThemeOverlay_AppCompat_Dark = com.bumptech.glide.R.style.ThemeOverlay_AppCompat_Dark;
    
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = com.bumptech.glide.R.style.ThemeOverlay_AppCompat_Dark_ActionBar;
    
    public static final int ThemeOverlay_AppCompat_DayNight = com.bumptech.glide.R.style.ThemeOverlay_AppCompat_DayNight;
    
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = com.bumptech.glide.R.style.ThemeOverlay_AppCompat_DayNight_ActionBar;
    
    public static final int ThemeOverlay_AppCompat_Dialog = com.bumptech.glide.R.style.ThemeOverlay_AppCompat_Dialog;
    
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = com.bumptech.glide.R.style.ThemeOverlay_AppCompat_Dialog_Alert;
    
    public static final int ThemeOverlay_AppCompat_Light = com.bumptech.glide.R.style.ThemeOverlay_AppCompat_Light;
    
    /**
     * The public Theme_AppCompat set includes DayNight and NoActionBar variants that the
     * Base_Theme set above does not have. Not every public theme here has a Base_ counterpart in
     * this class.
     */
    public static final int Theme_AppCompat = com.bumptech.glide.R.style.Theme_AppCompat;
    
    public static final int Theme_AppCompat_CompactMenu = com.bumptech.glide.R.style.Theme_AppCompat_CompactMenu;
    
    /**
     * The DayNight entries run from the plain one through DarkActionBar, Dialog, DialogWhenLarge,
     * Dialog_Alert, Dialog_MinWidth and NoActionBar. The order follows characters, so Dialog_Alert
     * follows DialogWhenLarge.
     */
    public static final int Theme_AppCompat_DayNight = com.bumptech.glide.R.style.Theme_AppCompat_DayNight;
    
    public static final int Theme_AppCompat_DayNight_DarkActionBar = com.bumptech.glide.R.style.Theme_AppCompat_DayNight_DarkActionBar;
    
    public static final int Theme_AppCompat_DayNight_Dialog = com.bumptech.glide.R.style.Theme_AppCompat_DayNight_Dialog;
    
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = com.bumptech.glide.R.style.Theme_AppCompat_DayNight_DialogWhenLarge;
    
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = com.bumptech.glide.R.style.Theme_AppCompat_DayNight_Dialog_Alert;
    
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = com.bumptech.glide.R.style.Theme_AppCompat_DayNight_Dialog_MinWidth;
    
    public static final int Theme_AppCompat_DayNight_NoActionBar = com.bumptech.glide.R.style.Theme_AppCompat_DayNight_NoActionBar;
    
    public static final int Theme_AppCompat_Dialog = com.bumptech.glide.R.style.Theme_AppCompat_Dialog;
    
    public static final int Theme_AppCompat_DialogWhenLarge = com.bumptech.glide.R.style.Theme_AppCompat_DialogWhenLarge;
    
    public static final int Theme_AppCompat_Dialog_Alert = com.bumptech.glide.R.style.Theme_AppCompat_Dialog_Alert;
    
    public static final int Theme_AppCompat_Dialog_MinWidth = com.bumptech.glide.R.style.Theme_AppCompat_Dialog_MinWidth;
    
    /**
     * The Light theme ids parallel the plain ones above, with Light_ added and NoActionBar at the
     * end. Theme_AppCompat_NoActionBar follows the whole Light run, because 'N' sorts above 'L'.
     */
    public static final int Theme_AppCompat_Light = com.bumptech.glide.R.style.Theme_AppCompat_Light;
    
    public static final int Theme_AppCompat_Light_DarkActionBar = com.bumptech.glide.R.style.Theme_AppCompat_Light_DarkActionBar;
    
    public static final int Theme_AppCompat_Light_Dialog = com.bumptech.glide.R.style.Theme_AppCompat_Light_Dialog;
    
    public static final int Theme_AppCompat_Light_DialogWhenLarge = com.bumptech.glide.R.style.Theme_AppCompat_Light_DialogWhenLarge;
    
    public static final int Theme_AppCompat_Light_Dialog_Alert = com.bumptech.glide.R.style.Theme_AppCompat_Light_Dialog_Alert;
    
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = com.bumptech.glide.R.style.Theme_AppCompat_Light_Dialog_MinWidth;
    
    public static final int Theme_AppCompat_Light_NoActionBar = com.bumptech.glide.R.style.Theme_AppCompat_Light_NoActionBar;
    
    public static final int Theme_AppCompat_NoActionBar = com.bumptech.glide.R.style.Theme_AppCompat_NoActionBar;
    
    /**
     * The public Widget_AppCompat set mirrors Base_Widget_AppCompat name for name in many places.
     * It adds Light_ entries with _Inverse suffixes, such as ActionBar_Solid_Inverse, that the
     * Base_ set does not have.
     */
    public static final int Widget_AppCompat_ActionBar = com.bumptech.glide.R.style.Widget_AppCompat_ActionBar;
    
    public static final int Widget_AppCompat_ActionBar_Solid = com.bumptech.glide.R.style.Widget_AppCompat_ActionBar_Solid;
    
    public static final int Widget_AppCompat_ActionBar_TabBar = com.bumptech.glide.R.style.Widget_AppCompat_ActionBar_TabBar;
    
    public static final int Widget_AppCompat_ActionBar_TabText = com.bumptech.glide.R.style.Widget_AppCompat_ActionBar_TabText;
    
    public static final int Widget_AppCompat_ActionBar_TabView = com.bumptech.glide.R.style.Widget_AppCompat_ActionBar_TabView;
    
    public static final int Widget_AppCompat_ActionButton = com.bumptech.glide.R.style.Widget_AppCompat_ActionButton;
    
    public static final int Widget_AppCompat_ActionButton_CloseMode = com.bumptech.glide.R.style.Widget_AppCompat_ActionButton_CloseMode;
    
    public static final int Widget_AppCompat_ActionButton_Overflow = com.bumptech.glide.R.style.Widget_AppCompat_ActionButton_Overflow;
    
    public static final int Widget_AppCompat_ActionMode = com.bumptech.glide.R.style.Widget_AppCompat_ActionMode;
    
    public static final int Widget_AppCompat_ActivityChooserView = com.bumptech.glide.R.style.Widget_AppCompat_ActivityChooserView;
    
    public static final int Widget_AppCompat_AutoCompleteTextView = com.bumptech.glide.R.style.Widget_AppCompat_AutoCompleteTextView;
    
    public static final int Widget_AppCompat_Button = com.bumptech.glide.R.style.Widget_AppCompat_Button;
    
    public static final int Widget_AppCompat_ButtonBar = com.bumptech.glide.R.style.Widget_AppCompat_ButtonBar;
    
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = com.bumptech.glide.R.style.Widget_AppCompat_ButtonBar_AlertDialog;
    
    public static final int Widget_AppCompat_Button_Borderless = com.bumptech.glide.R.style.Widget_AppCompat_Button_Borderless;
    
    public static final int Widget_AppCompat_Button_Borderless_Colored = com.bumptech.glide.R.style.Widget_AppCompat_Button_Borderless_Colored;
    
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = com.bumptech.glide.R.style.Widget_AppCompat_Button_ButtonBar_AlertDialog;
    
    public static final int Widget_AppCompat_Button_Colored = com.bumptech.glide.R.style.Widget_AppCompat_Button_Colored;
    
    public static final int Widget_AppCompat_Button_Small = com.bumptech.glide.R.style.Widget_AppCompat_Button_Small;
    
    public static final int Widget_AppCompat_CompoundButton_CheckBox = com.bumptech.glide.R.style.Widget_AppCompat_CompoundButton_CheckBox;
    
    public static final int Widget_AppCompat_CompoundButton_RadioButton = com.bumptech.glide.R.style.Widget_AppCompat_CompoundButton_RadioButton;
    
    public static final int Widget_AppCompat_CompoundButton_Switch = com.bumptech.glide.R.style.Widget_AppCompat_CompoundButton_Switch;
    
    public static final int Widget_AppCompat_DrawerArrowToggle = com.bumptech.glide.R.style.Widget_AppCompat_DrawerArrowToggle;
    
    public static final int Widget_AppCompat_DropDownItem_Spinner = com.bumptech.glide.R.style.Widget_AppCompat_DropDownItem_Spinner;
    
    public static final int Widget_AppCompat_EditText = com.bumptech.glide.R.style.Widget_AppCompat_EditText;
    
    public static final int Widget_AppCompat_ImageButton = com.bumptech.glide.R.style.Widget_AppCompat_ImageButton;
    
    public static final int Widget_AppCompat_Light_ActionBar = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar;
    
    public static final int Widget_AppCompat_Light_ActionBar_Solid = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar_Solid;
    
    /**
     * Solid_Inverse, TabBar_Inverse and TabView_Inverse each directly follow their plain names.
     * That follows from the rule that a prefix sorts ahead of any longer name that starts with it.
     */
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar_Solid_Inverse;
    
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar_TabBar;
    
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar_TabBar_Inverse;
    
    public static final int Widget_AppCompat_Light_ActionBar_TabText = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar_TabText;
    
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar_TabText_Inverse;
    
    public static final int Widget_AppCompat_Light_ActionBar_TabView = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar_TabView;
    
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionBar_TabView_Inverse;
    
    public static final int Widget_AppCompat_Light_ActionButton = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionButton;
    
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionButton_CloseMode;
    
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionButton_Overflow;
    
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActionMode_Inverse;
    
    public static final int Widget_AppCompat_Light_ActivityChooserView = com.bumptech.glide.R.style.Widget_AppCompat_Light_ActivityChooserView;
    
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = com.bumptech.glide.R.style.Widget_AppCompat_Light_AutoCompleteTextView;
    
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = com.bumptech.glide.R.style.Widget_AppCompat_Light_DropDownItem_Spinner;
    
    public static final int Widget_AppCompat_Light_ListPopupWindow = com.bumptech.glide.R.style.Widget_AppCompat_Light_ListPopupWindow;
    
    public static final int Widget_AppCompat_Light_ListView_DropDown = com.bumptech.glide.R.style.Widget_AppCompat_Light_ListView_DropDown;
    
    public static final int Widget_AppCompat_Light_PopupMenu = com.bumptech.glide.R.style.Widget_AppCompat_Light_PopupMenu;
    
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = com.bumptech.glide.R.style.Widget_AppCompat_Light_PopupMenu_Overflow;
    
    public static final int Widget_AppCompat_Light_SearchView = com.bumptech.glide.R.style.Widget_AppCompat_Light_SearchView;
    
    /**
     * Light_Spinner_DropDown_ActionBar is the last Light_ entry.
     * Widget_AppCompat_Spinner_DropDown_ActionBar further down is the matching non-Light field.
     */
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = com.bumptech.glide.R.style.Widget_AppCompat_Light_Spinner_DropDown_ActionBar;
    
    public static final int Widget_AppCompat_ListMenuView = com.bumptech.glide.R.style.Widget_AppCompat_ListMenuView;
    
    public static final int Widget_AppCompat_ListPopupWindow = com.bumptech.glide.R.style.Widget_AppCompat_ListPopupWindow;
    
    public static final int Widget_AppCompat_ListView = com.bumptech.glide.R.style.Widget_AppCompat_ListView;
    
    public static final int Widget_AppCompat_ListView_DropDown = com.bumptech.glide.R.style.Widget_AppCompat_ListView_DropDown;
    
    public static final int Widget_AppCompat_ListView_Menu = com.bumptech.glide.R.style.Widget_AppCompat_ListView_Menu;
    
    public static final int Widget_AppCompat_PopupMenu = com.bumptech.glide.R.style.Widget_AppCompat_PopupMenu;
    
    public static final int Widget_AppCompat_PopupMenu_Overflow = com.bumptech.glide.R.style.Widget_AppCompat_PopupMenu_Overflow;
    
    public static final int Widget_AppCompat_PopupWindow = com.bumptech.glide.R.style.Widget_AppCompat_PopupWindow;
    
    public static final int Widget_AppCompat_ProgressBar = com.bumptech.glide.R.style.Widget_AppCompat_ProgressBar;
    
    public static final int Widget_AppCompat_ProgressBar_Horizontal = com.bumptech.glide.R.style.Widget_AppCompat_ProgressBar_Horizontal;
    
    public static final int Widget_AppCompat_RatingBar = com.bumptech.glide.R.style.Widget_AppCompat_RatingBar;
    
    public static final int Widget_AppCompat_RatingBar_Indicator = com.bumptech.glide.R.style.Widget_AppCompat_RatingBar_Indicator;
    
    public static final int Widget_AppCompat_RatingBar_Small = com.bumptech.glide.R.style.Widget_AppCompat_RatingBar_Small;
    
    public static final int Widget_AppCompat_SearchView = com.bumptech.glide.R.style.Widget_AppCompat_SearchView;
    
    public static final int Widget_AppCompat_SearchView_ActionBar = com.bumptech.glide.R.style.Widget_AppCompat_SearchView_ActionBar;
    
    public static final int Widget_AppCompat_SeekBar = com.bumptech.glide.R.style.Widget_AppCompat_SeekBar;
    
    public static final int Widget_AppCompat_SeekBar_Discrete = com.bumptech.glide.R.style.Widget_AppCompat_SeekBar_Discrete;
    
    public static final int Widget_AppCompat_Spinner = com.bumptech.glide.R.style.Widget_AppCompat_Spinner;
    
    /**
     * Spinner_DropDown and Spinner_DropDown_ActionBar come between Spinner and Spinner_Underlined,
     * because 'D' is below 'U'.
     */
    public static final int Widget_AppCompat_Spinner_DropDown = com.bumptech.glide.R.style.Widget_AppCompat_Spinner_DropDown;
    
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = com.bumptech.glide.R.style.Widget_AppCompat_Spinner_DropDown_ActionBar;
    
    public static final int Widget_AppCompat_Spinner_Underlined = com.bumptech.glide.R.style.Widget_AppCompat_Spinner_Underlined;
    
    public static final int Widget_AppCompat_TextView = com.bumptech.glide.R.style.Widget_AppCompat_TextView;
    
    public static final int Widget_AppCompat_TextView_SpinnerItem = com.bumptech.glide.R.style.Widget_AppCompat_TextView_SpinnerItem;
    
    public static final int Widget_AppCompat_Toolbar = com.bumptech.glide.R.style.Widget_AppCompat_Toolbar;
    
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = com.bumptech.glide.R.style.Widget_AppCompat_Toolbar_Button_Navigation;
    
    /**
     * The two Widget_Compat notification ids follow every Widget_AppCompat id, because 'C' sorts
     * above 'A'. Both still read from com.bumptech.glide.R.
     */
    public static final int Widget_Compat_NotificationActionContainer = com.bumptech.glide.R.style.Widget_Compat_NotificationActionContainer;
    
    public static final int Widget_Compat_NotificationActionText = com.bumptech.glide.R.style.Widget_Compat_NotificationActionText;
    
    /**
     * This is the only Widget_Support entry, and it reads from the imported com.miller.parties.R,
     * not from the class used by its Widget_ neighbours.
     */
    public static final int Widget_Support_CoordinatorLayout = R.style.Widget_Support_CoordinatorLayout;
    
    /**
     * The lowercase com_facebook_ names sort after every capitalized name, because lowercase
     * letters have higher character codes. Every one of these lowercase ids reads from the
     * imported com.miller.parties.R.
     */
    public static final int com_facebook_activity_theme = R.style.com_facebook_activity_theme;
    
    public static final int com_facebook_auth_dialog = R.style.com_facebook_auth_dialog;
    
    public static final int com_facebook_auth_dialog_instructions_textview = R.style.com_facebook_auth_dialog_instructions_textview;
    
    /**
     * The button and button_like ids are separate fields. button comes first because it is a
     * prefix of button_like.
     */
    public static final int com_facebook_button = R.style.com_facebook_button;
    
    public static final int com_facebook_button_like = R.style.com_facebook_button_like;

    /**
     * These are instance fields, unlike every id above, so each StyleIds object has its own copy.
     * tickCount has no initializer and starts at 0L. Marking it transient keeps it out of Java's
     * default serialization.
     */
    @O20OptimizationData
    public transient long tickCount;

    /**
     * slotIndex starts at 0 for each new object because it has no initializer. Like the other two
     * instance fields, it is transient.
     */
    @O20OptimizationData
    public transient int slotIndex;

    /**
     * scaleFactor starts at 0.0f, not 1.0f, because floats without an initializer default to zero.
     * It reads as zero until something assigns it.
     */
    @O20OptimizationData
    public transient float scaleFactor;

    // Shifts the shared sign value right by 3 and left by 1.
    @O20OptimizationData
    public void adjustMillerSign() {
        // Java applies the two shifts left to right, so this computes (millerSign >> 3) << 1:
        // floor division by 8, then doubling, which always leaves the lowest bit zero. For
        // example, 100 gives 100 >> 3 = 12, then 24; a second call gives 3, then 6; a third gives
        // 0. Because >> copies the sign bit, -9 becomes -2, then -4, and -4 becomes -1, then -2,
        // where it stays on every later call. Halving the magnitude before doubling means the
        // result cannot overflow.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    // Same shift as adjustMillerSign; always returns 1.
    @O20OptimizationData
    public float scaleMillerSign(int value) {
        // The update here is identical to the one in adjustMillerSign, so calls to any of the
        // three methods build on one another. Starting from 64, three calls in any order give 16,
        // then 4, then 0. Because millerSign is a static field of MillerParty, every StyleIds
        // instance shares the change.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The return value is the literal 1.0F, whatever millerSign became, so a caller cannot
        // learn the shifted value from the result. The caller has to read MillerParty.millerSign
        // afterwards.
        return 1.0F;
    }

    // Same shift as adjustMillerSign; always returns 1.
    @O20OptimizationData
    public float blendMillerSign(float a, float b) {
        // This is a third copy of the same update. A caller who invokes blendMillerSign only for
        // its return value still halves and clears the shared field as a side effect, so
        // reordering or dropping such calls changes what later readers of millerSign see.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The result is the constant 1.0F and depends on neither a nor b. Even NaN or infinite
        // arguments therefore return 1.0F, and the shift above is the only lasting effect of the
        // call.
        return 1.0F;
    }
}
