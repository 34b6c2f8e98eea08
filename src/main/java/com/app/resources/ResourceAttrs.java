/*
 * Holds a flat table of named int identifiers as public static final fields of one class, for
 * other code to read by field name. Most fields have a literal initializer, so they are
 * compile-time constants that javac copies into every class that reads them. Fifteen are declared
 * blank and get their values in the static initializer at the end. Those are read from this class
 * at run time, and reading one of them first triggers this class's initialization. There are no
 * methods; the class holds data only.
 */
package com.app.resources;

/**
 * Marked final so it cannot be subclassed. Callers only ever reach its contents through static
 * field reads such as ResourceAttrs.color, never through an instance.
 */
public final class ResourceAttrs {
    /**
     * This field has a literal initializer, so javac treats it as a constant variable. A class
     * that reads ResourceAttrs.actionBarDivider gets 2130772255 written into its own bytecode.
     * Changing the value here therefore has no effect on that class until it is recompiled. Such a
     * constant can also be used as a switch case label or an annotation element, and reading it
     * does not trigger initialization of this class.
     */
    public static final int actionBarDivider = 2130772255;
    public static final int actionBarItemBackground = 2130772256;
    /**
     * Entries follow their names rather than their values. actionBarPopupTheme holds 2130772249,
     * which is below both actionBarDivider (2130772255) and actionBarItemBackground (2130772256)
     * listed before it. Gaps or runs in the values cannot be found by reading neighbouring lines.
     */
    public static final int actionBarPopupTheme = 2130772249;
    public static final int actionBarSize = 2130772254;
    public static final int actionBarSplitStyle = 2130772251;
    public static final int actionBarStyle = 2130772250;
    public static final int actionBarTabBarStyle = 2130772245;
    public static final int actionBarTabStyle = 2130772244;
    public static final int actionBarTabTextStyle = 2130772246;
    public static final int actionBarTheme = 2130772252;
    public static final int actionBarWidgetTheme = 2130772253;
    public static final int actionButtonStyle = 2130772281;
    public static final int actionDropDownStyle = 2130772277;
    public static final int actionLayout = 2130772141;
    public static final int actionMenuTextAppearance = 2130772257;
    public static final int actionMenuTextColor = 2130772258;
    public static final int actionModeBackground = 2130772261;
    public static final int actionModeCloseButtonStyle = 2130772260;
    public static final int actionModeCloseDrawable = 2130772263;
    public static final int actionModeCopyDrawable = 2130772265;
    public static final int actionModeCutDrawable = 2130772264;
    public static final int actionModeFindDrawable = 2130772269;
    public static final int actionModePasteDrawable = 2130772266;
    public static final int actionModePopupWindowStyle = 2130772271;
    public static final int actionModeSelectAllDrawable = 2130772267;
    public static final int actionModeShareDrawable = 2130772268;
    public static final int actionModeSplitBackground = 2130772262;
    public static final int actionModeStyle = 2130772259;
    public static final int actionModeWebSearchDrawable = 2130772270;
    public static final int actionOverflowButtonStyle = 2130772247;
    public static final int actionOverflowMenuStyle = 2130772248;
    public static final int actionProviderClass = 2130772143;
    public static final int actionViewClass = 2130772142;
    public static final int activityChooserViewStyle = 2130772289;
    /**
     * adSize and adSizes differ by one letter but hold different values, 2130772011 and
     * 2130772012. A one-character slip in a reader's field name can still compile and pick the
     * wrong identifier.
     */
    public static final int adSize = 2130772011;
    public static final int adSizes = 2130772012;
    public static final int adUnitId = 2130772013;
    public static final int alertDialogButtonGroupStyle = 2130772322;
    public static final int alertDialogCenterButtons = 2130772323;
    public static final int alertDialogStyle = 2130772321;
    public static final int alertDialogTheme = 2130772324;
    /**
     * Names mix camelCase and snake_case, and field references are exact and case-sensitive.
     * arc_width, arrow_height, arrow_offset and arrow_width hold 2130772347, 2130772345,
     * 2130772348 and 2130772346, a value order that differs from the listing order.
     */
    public static final int arc_width = 2130772347;
    public static final int arrow_height = 2130772345;
    public static final int arrow_offset = 2130772348;
    public static final int arrow_width = 2130772346;
    public static final int assetName = 2130772222;
    public static final int autoCompleteTextViewStyle = 2130772329;
    /**
     * background, backgroundTint and background_color are three separate fields with values
     * 2130771986, 2130772365 and 2130772349. Picking among them by a loose reading of the name
     * gives a different identifier each time.
     */
    public static final int background = 2130771986;
    public static final int backgroundSplit = 2130771988;
    public static final int backgroundStacked = 2130771987;
    public static final int backgroundTint = 2130772365;
    public static final int backgroundTintMode = 2130772366;
    public static final int background_color = 2130772349;
    public static final int barSize = 2130772047;
    public static final int baseUrl = 2130772007;
    public static final int bezierDotBg = 2130772020;
    public static final int bezierDotPadding = 2130772025;
    public static final int bezierIndicatorColor = 2130772021;
    public static final int bezierIndicatorColors = 2130772022;
    public static final int bezierRadiusMax = 2130772023;
    public static final int bezierRadiusMin = 2130772024;
    public static final int borderlessButtonStyle = 2130772286;
    /**
     * Declared without an initializer, so this is not a constant variable. The static block
     * assigns it 2130772340, and definite-assignment rules make javac reject the class if that
     * assignment is removed or repeated. Unlike its literal-initialized neighbours, it cannot be a
     * switch case label. Other classes read its value from this class at run time instead of
     * carrying a copy.
     */
    public static final int buttonBackground;
    public static final int buttonBarButtonStyle = 2130772283;
    public static final int buttonBarNegativeButtonStyle = 2130772327;
    public static final int buttonBarNeutralButtonStyle = 2130772328;
    public static final int buttonBarPositiveButtonStyle = 2130772326;
    public static final int buttonBarStyle = 2130772282;
    public static final int buttonPanelSideLayout = 2130772014;
    public static final int buttonStyle = 2130772330;
    public static final int buttonStyleSmall = 2130772331;
    public static final int calendarViewShown = 2130772037;
    public static final int cameraBearing = 2130772125;
    public static final int cameraTargetLat = 2130772126;
    public static final int cameraTargetLng = 2130772127;
    public static final int cameraTilt = 2130772128;
    public static final int cameraZoom = 2130772129;
    public static final int campaignId = 2130772008;
    /**
     * Blank like buttonBackground. It receives 2130772342 in the static block, two above
     * buttonBackground's 2130772340, even though the two sit far apart in this list.
     */
    public static final int centerBackground;
    public static final int char_left_template = 2130772026;
    public static final int checkboxStyle = 2130772332;
    public static final int checkedTextViewStyle = 2130772333;
    public static final int circleCrop = 2130772123;
    public static final int closeIcon = 2130772178;
    public static final int closeItemLayout = 2130772002;
    public static final int collapseContentDescription = 2130772359;
    public static final int collapseIcon = 2130772358;
    public static final int color = 2130772041;
    public static final int colorAccent = 2130772315;
    public static final int colorButtonNormal = 2130772319;
    public static final int colorControlActivated = 2130772317;
    public static final int colorControlHighlight = 2130772318;
    public static final int colorControlNormal = 2130772316;
    public static final int colorPrimary = 2130772313;
    public static final int colorPrimaryDark = 2130772314;
    public static final int colorSwitchThumbNormal = 2130772320;
    public static final int commitIcon = 2130772183;
    public static final int confirm_logout = 2130772368;
    public static final int contentInsetEnd = 2130771997;
    public static final int contentInsetLeft = 2130771998;
    public static final int contentInsetRight = 2130771999;
    public static final int contentInsetStart = 2130771996;
    public static final int contentUnitId = 2130772009;
    public static final int customNavigationLayout = 2130771989;
    public static final int datePickerStyle = 2130771968;
    public static final int defaultQueryHint = 2130772177;
    public static final int dialogPreferredPadding = 2130772275;
    public static final int dialogTheme = 2130772274;
    public static final int disableChildrenWhenDisabled = 2130772207;
    public static final int displayOptions = 2130771979;
    public static final int divider = 2130771985;
    public static final int dividerHorizontal = 2130772288;
    public static final int dividerPadding = 2130772120;
    public static final int dividerVertical = 2130772287;
    public static final int done_button_background = 2130772378;
    public static final int done_button_text = 2130772376;
    public static final int dragView = 2130772201;
    /**
     * drawableLocation and drawablePadding are both blank finals, set in the static block to
     * 2130772032 and 2130772030. drawableSize just below them is a literal constant at 2130772043.
     * The two kinds look alike here but differ in inlining and in whether they may be used as
     * switch labels.
     */
    public static final int drawableLocation;
    public static final int drawablePadding;
    public static final int drawableSize = 2130772043;
    public static final int drawerArrowStyle = 2130771969;
    public static final int dropDownListViewStyle = 2130772305;
    public static final int dropdownListPreferredItemHeight = 2130772278;
    public static final int editTextBackground = 2130772295;
    public static final int editTextColor = 2130772294;
    public static final int editTextStyle = 2130772334;
    public static final int elevation = 2130772000;
    public static final int endYear = 2130772035;
    public static final int expandActivityOverflowButtonDrawable = 2130772004;
    public static final int extra_fields = 2130772373;
    /**
     * The fab_ entries are not in value order. fab_plusIconColor holds 2130772010, far below the
     * other fab_ values, which start at fab_colorNormal's 2130772049. fab_addButtonColorPressed
     * (2130772110) is one below fab_addButtonColorNormal (2130772111) yet is listed after it.
     */
    public static final int fab_addButtonColorNormal = 2130772111;
    public static final int fab_addButtonColorPressed = 2130772110;
    public static final int fab_addButtonPlusIconColor = 2130772113;
    public static final int fab_addButtonSize = 2130772112;
    public static final int fab_addButtonStrokeVisible = 2130772114;
    public static final int fab_colorDisabled = 2130772051;
    public static final int fab_colorNormal = 2130772049;
    public static final int fab_colorPressed = 2130772050;
    public static final int fab_colorRipple = 2130772052;
    public static final int fab_elevationCompat = 2130772062;
    public static final int fab_expandDirection = 2130772117;
    public static final int fab_hideAnimation = 2130772060;
    public static final int fab_icon = 2130772069;
    public static final int fab_label = 2130772061;
    public static final int fab_labelStyle = 2130772115;
    public static final int fab_labelsPosition = 2130772116;
    public static final int fab_plusIconColor = 2130772010;
    public static final int fab_progress = 2130772067;
    public static final int fab_progress_backgroundColor = 2130772064;
    public static final int fab_progress_color = 2130772063;
    public static final int fab_progress_indeterminate = 2130772065;
    public static final int fab_progress_max = 2130772066;
    public static final int fab_progress_showBackground = 2130772068;
    public static final int fab_shadowColor = 2130772054;
    public static final int fab_shadowRadius = 2130772055;
    public static final int fab_shadowXOffset = 2130772056;
    public static final int fab_shadowYOffset = 2130772057;
    public static final int fab_showAnimation = 2130772059;
    public static final int fab_showShadow = 2130772053;
    public static final int fab_size = 2130772058;
    public static final int fab_stroke_visible = 2130772071;
    public static final int fab_title = 2130772070;
    public static final int fadeColor = 2130772199;
    public static final int fetch_user_info = 2130772369;
    public static final int flingVelocity = 2130772200;
    public static final int gapBetweenBars = 2130772044;
    public static final int goIcon = 2130772179;
    public static final int height = 2130771970;
    public static final int hideOnContentScroll = 2130771995;
    public static final int homeAsUpIndicator = 2130772280;
    public static final int homeLayout = 2130771990;
    public static final int icon = 2130771983;
    public static final int iconDrawable = 2130772040;
    /**
     * Blank final, set to 2130772193 in the static block. iconDrawable above it is a separate
     * constant at 2130772040, and icon is 2130771983, so the three icon-named fields hold three
     * different identifiers.
     */
    public static final int iconSrc;
    public static final int iconifiedByDefault = 2130772175;
    public static final int imageAspectRatio = 2130772122;
    public static final int imageAspectRatioAdjust = 2130772121;
    public static final int indeterminateProgressStyle = 2130771992;
    /**
     * indicator_color (2130771977) is distinct from bezierIndicatorColor (2130772021) and
     * siIndicatorColor (2130772212) further down. Each prefix selects its own identifier even
     * though the suffixes match.
     */
    public static final int indicator = 2130771976;
    public static final int indicator_color = 2130771977;
    public static final int initialActivityCount = 2130772003;
    public static final int internalLayout = 2130772153;
    public static final int internalMaxHeight = 2130772150;
    public static final int internalMaxWidth = 2130772152;
    public static final int internalMinHeight = 2130772149;
    public static final int internalMinWidth = 2130772151;
    public static final int isLightTheme = 2130771971;
    public static final int is_cropped = 2130772384;
    public static final int itemPadding = 2130771994;
    public static final int layout = 2130772174;
    public static final int layoutManager = 2130772166;
    /**
     * The nine layout_*Percent fields cover 2130772155 (layout_widthPercent) to 2130772163
     * (layout_marginEndPercent) with no gap. The listing interleaves them by name, so
     * layout_marginBottomPercent at 2130772161 appears before layout_marginLeftPercent at
     * 2130772158.
     */
    public static final int layout_heightPercent = 2130772156;
    public static final int layout_marginBottomPercent = 2130772161;
    public static final int layout_marginEndPercent = 2130772163;
    public static final int layout_marginLeftPercent = 2130772158;
    public static final int layout_marginPercent = 2130772157;
    public static final int layout_marginRightPercent = 2130772160;
    public static final int layout_marginStartPercent = 2130772162;
    public static final int layout_marginTopPercent = 2130772159;
    public static final int layout_widthPercent = 2130772155;
    /**
     * Blank final. The static block gives it 2130772341, inside the run 2130772339 to 2130772344
     * that it shares with radioButtonMode, buttonBackground, centerBackground, rightMostBackground
     * and singleBackground.
     */
    public static final int leftMostBackground;
    public static final int listChoiceBackgroundIndicator = 2130772312;
    public static final int listDividerAlertDialog = 2130772276;
    public static final int listItemLayout = 2130772018;
    public static final int listLayout = 2130772015;
    public static final int listPopupWindowStyle = 2130772306;
    public static final int listPreferredItemHeight = 2130772300;
    public static final int listPreferredItemHeightLarge = 2130772302;
    public static final int listPreferredItemHeightSmall = 2130772301;
    public static final int listPreferredItemPaddingLeft = 2130772303;
    public static final int listPreferredItemPaddingRight = 2130772304;
    public static final int liteMode = 2130772130;
    public static final int login_text = 2130772370;
    public static final int logo = 2130771984;
    public static final int logout_text = 2130772371;
    /**
     * mapType (2130772124), map_format (2130771972) and map_type (2130771973) are three different
     * fields. mapType and map_type differ only in case and underscore, so the exact spelling
     * decides which value a reader gets.
     */
    public static final int mapType = 2130772124;
    public static final int map_format = 2130771972;
    public static final int map_type = 2130771973;
    public static final int maxButtonHeight = 2130772357;
    public static final int maxDate = 2130772039;
    public static final int measureWithLargestChild = 2130772118;
    /**
     * menu_colorNormal (2130772102) and fab_colorNormal (2130772049) are unrelated values. The
     * menu_ and fab_ prefixes never share an identifier, even where their suffixes match, as with
     * colorPressed, colorRipple and the shadow offsets.
     */
    public static final int menu_animationDelayPerItem = 2130772091;
    public static final int menu_backgroundColor = 2130772106;
    public static final int menu_buttonSpacing = 2130772073;
    public static final int menu_buttonToggleAnimation = 2130772092;
    public static final int menu_colorNormal = 2130772102;
    public static final int menu_colorPressed = 2130772103;
    public static final int menu_colorRipple = 2130772104;
    public static final int menu_fab_hide_animation = 2130772109;
    public static final int menu_fab_label = 2130772107;
    public static final int menu_fab_show_animation = 2130772108;
    public static final int menu_fab_size = 2130772096;
    public static final int menu_icon = 2130772090;
    public static final int menu_labels_colorNormal = 2130772086;
    public static final int menu_labels_colorPressed = 2130772087;
    public static final int menu_labels_colorRipple = 2130772088;
    public static final int menu_labels_cornerRadius = 2130772084;
    public static final int menu_labels_ellipsize = 2130772094;
    public static final int menu_labels_hideAnimation = 2130772076;
    public static final int menu_labels_margin = 2130772074;
    public static final int menu_labels_maxLines = 2130772095;
    public static final int menu_labels_padding = 2130772081;
    public static final int menu_labels_paddingBottom = 2130772080;
    public static final int menu_labels_paddingLeft = 2130772078;
    public static final int menu_labels_paddingRight = 2130772079;
    public static final int menu_labels_paddingTop = 2130772077;
    public static final int menu_labels_position = 2130772089;
    public static final int menu_labels_showAnimation = 2130772075;
    public static final int menu_labels_showShadow = 2130772085;
    public static final int menu_labels_singleLine = 2130772093;
    public static final int menu_labels_style = 2130772097;
    public static final int menu_labels_textColor = 2130772082;
    public static final int menu_labels_textSize = 2130772083;
    public static final int menu_openDirection = 2130772105;
    public static final int menu_shadowColor = 2130772098;
    public static final int menu_shadowRadius = 2130772099;
    public static final int menu_shadowXOffset = 2130772100;
    public static final int menu_shadowYOffset = 2130772101;
    public static final int menu_showShadow = 2130772072;
    public static final int middleBarArrowSize = 2130772046;
    public static final int minDate = 2130772038;
    public static final int min_character = 2130772027;
    public static final int multiChoiceItemLayout = 2130772016;
    public static final int multi_select = 2130772367;
    public static final int navigationContentDescription = 2130772361;
    public static final int navigationIcon = 2130772360;
    public static final int navigationMode = 2130771978;
    public static final int numberPickerStyle = 2130771974;
    public static final int overlapAnchor = 2130772164;
    public static final int overlay = 2130772202;
    public static final int paddingEnd = 2130772363;
    public static final int paddingStart = 2130772362;
    public static final int panEnabled = 2130772223;
    public static final int panelBackground = 2130772309;
    public static final int panelHeight = 2130772196;
    public static final int panelMenuListTheme = 2130772311;
    public static final int panelMenuListWidth = 2130772310;
    public static final int paralaxOffset = 2130772198;
    public static final int poi_bitmap = 2130772217;
    public static final int popupMenuStyle = 2130772292;
    public static final int popupPromptView = 2130772206;
    public static final int popupTheme = 2130772001;
    public static final int popupWindowStyle = 2130772293;
    public static final int preloadCount = 2130772005;
    public static final int preserveIconSpacing = 2130772144;
    public static final int preset_size = 2130772383;
    public static final int progressBarPadding = 2130771993;
    public static final int progressBarStyle = 2130771991;
    public static final int prompt = 2130772204;
    public static final int queryBackground = 2130772185;
    public static final int queryHint = 2130772176;
    public static final int quickScaleEnabled = 2130772225;
    /**
     * Blank final set to 2130772339, the lowest of its six-value run in the static block.
     * radioButtonStyle on the next line is an ordinary literal constant at 2130772335, outside
     * that run.
     */
    public static final int radioButtonMode;
    public static final int radioButtonStyle = 2130772335;
    public static final int radius_in_meters = 2130772379;
    public static final int ratingBarStyle = 2130772336;
    public static final int refreshInterval = 2130772006;
    public static final int results_limit = 2130772380;
    public static final int reverseLayout = 2130772168;
    /**
     * Blank final. The static block sets it to 2130772343, one above leftMostBackground's
     * 2130772341 and one above centerBackground's 2130772342.
     */
    public static final int rightMostBackground;
    public static final int scale_height = 2130772172;
    public static final int scale_ratio = 2130772218;
    public static final int scale_text_size = 2130772173;
    public static final int scale_width = 2130772170;
    public static final int scrollView = 2130772203;
    public static final int searchHintIcon = 2130772181;
    public static final int searchIcon = 2130772180;
    public static final int searchViewStyle = 2130772299;
    public static final int search_text = 2130772381;
    public static final int selectableItemBackground = 2130772284;
    public static final int selectableItemBackgroundBorderless = 2130772285;
    public static final int selectionDivider = 2130772146;
    public static final int selectionDividerHeight = 2130772147;
    public static final int selectionDividersDistance = 2130772148;
    public static final int shadowHeight = 2130772197;
    public static final int showAsAction = 2130772140;
    public static final int showDividers = 2130772119;
    public static final int showText = 2130772233;
    public static final int show_pictures = 2130772372;
    public static final int show_search_box = 2130772382;
    public static final int show_title_bar = 2130772374;
    public static final int siIndicatorColor = 2130772212;
    public static final int siIndicatorColors = 2130772213;
    public static final int siRadiusMax = 2130772214;
    public static final int siRadiusMin = 2130772215;
    public static final int siSelectedTextColor = 2130772209;
    public static final int siTextBg = 2130772210;
    public static final int siTextColor = 2130772208;
    public static final int siTextSize = 2130772211;
    /**
     * Blank final set to 2130772344, the highest value in the run that starts at radioButtonMode's
     * 2130772339.
     */
    public static final int singleBackground;
    public static final int singleChoiceItemLayout = 2130772017;
    public static final int sl_cornerRadius = 2130772187;
    public static final int sl_dx = 2130772191;
    public static final int sl_dy = 2130772192;
    public static final int sl_fillColor = 2130772190;
    public static final int sl_shadowColor = 2130772189;
    public static final int sl_shadowRadius = 2130772188;
    public static final int solidColor = 2130772145;
    public static final int spanCount = 2130772167;
    public static final int spinBars = 2130772042;
    public static final int spinnerDropDownItemStyle = 2130772279;
    public static final int spinnerMode = 2130772205;
    public static final int spinnerStyle = 2130772337;
    public static final int spinnersShown = 2130772036;
    public static final int splitTrack = 2130772232;
    public static final int src = 2130772221;
    public static final int stackFromEnd = 2130772169;
    public static final int startYear = 2130772034;
    public static final int state_above_anchor = 2130772165;
    public static final int stroke_width = 2130772171;
    public static final int stuckShadowDrawable = 2130772220;
    public static final int stuckShadowHeight = 2130772219;
    public static final int submitBackground = 2130772186;
    public static final int subtitle = 2130771980;
    public static final int subtitleTextAppearance = 2130772351;
    public static final int subtitleTextStyle = 2130771982;
    public static final int suggestionRowLayout = 2130772184;
    public static final int switchMinWidth = 2130772230;
    public static final int switchPadding = 2130772231;
    public static final int switchStyle = 2130772338;
    public static final int switchTextAppearance = 2130772229;
    public static final int textAllCaps = 2130772019;
    public static final int textAppearanceLargePopupMenu = 2130772272;
    public static final int textAppearanceListItem = 2130772307;
    public static final int textAppearanceListItemSmall = 2130772308;
    public static final int textAppearanceSearchResultSubtitle = 2130772297;
    public static final int textAppearanceSearchResultTitle = 2130772296;
    public static final int textAppearanceSmallPopupMenu = 2130772273;
    public static final int textColorAlertDialogListItem = 2130772325;
    public static final int textColorSearchUrl = 2130772298;
    /**
     * textColorSelector, textId, textSize and textStyle are four consecutive blank finals.
     * Together with drawablePadding and drawableLocation, their static-block values fill
     * 2130772028 to 2130772033 without a gap, with textId lowest and textStyle highest.
     */
    public static final int textColorSelector;
    public static final int textId;
    /**
     * textSize (2130772029) is not the same field as menu_labels_textSize (2130772083),
     * scale_text_size (2130772173) or siTextSize (2130772211), so callers must name the exact
     * field they mean.
     */
    public static final int textSize;
    public static final int textStyle;
    public static final int theme = 2130772364;
    public static final int thickness = 2130772048;
    public static final int thumbTextPadding = 2130772228;
    public static final int tileBackgroundColor = 2130772226;
    /**
     * title (2130771975), titleText (2130772194) and title_text (2130772375) are three separate
     * identifiers, and only titleText of the three is a blank final.
     */
    public static final int title = 2130771975;
    /**
     * Blank final set to 2130772195 in the static block. That is one above titleText's 2130772194,
     * even though titleText is listed after it.
     */
    public static final int titleColor;
    public static final int titleMarginBottom = 2130772356;
    public static final int titleMarginEnd = 2130772354;
    public static final int titleMarginStart = 2130772353;
    public static final int titleMarginTop = 2130772355;
    public static final int titleMargins = 2130772352;
    public static final int titleText;
    public static final int titleTextAppearance = 2130772350;
    public static final int titleTextStyle = 2130771981;
    public static final int title_bar_background = 2130772377;
    public static final int title_text = 2130772375;
    public static final int toolbarNavigationButtonStyle = 2130772291;
    public static final int toolbarStyle = 2130772290;
    public static final int topBottomBarArrowSize = 2130772045;
    public static final int track = 2130772227;
    /**
     * uiCompass, uiRotateGestures, uiScrollGestures, uiTiltGestures, uiZoomControls and
     * uiZoomGestures hold 2130772131 to 2130772136 in order. uiMapToolbar, listed among them, is
     * 2130772139 instead.
     */
    public static final int uiCompass = 2130772131;
    public static final int uiMapToolbar = 2130772139;
    public static final int uiRotateGestures = 2130772132;
    public static final int uiScrollGestures = 2130772133;
    public static final int uiTiltGestures = 2130772134;
    public static final int uiZoomControls = 2130772135;
    public static final int uiZoomGestures = 2130772136;
    public static final int useViewLifecycle = 2130772137;
    public static final int virtualButtonPressedDrawable = 2130772154;
    public static final int voiceIcon = 2130772182;
    public static final int windowActionBar = 2130772234;
    public static final int windowActionBarOverlay = 2130772236;
    public static final int windowActionModeOverlay = 2130772237;
    public static final int windowFixedHeightMajor = 2130772241;
    public static final int windowFixedHeightMinor = 2130772239;
    public static final int windowFixedWidthMajor = 2130772238;
    public static final int windowFixedWidthMinor = 2130772240;
    public static final int windowMinWidthMajor = 2130772242;
    public static final int windowMinWidthMinor = 2130772243;
    public static final int windowNoTitle = 2130772235;
    public static final int zOrderOnTop = 2130772138;
    public static final int zoomEnabled = 2130772224;
    /**
     * All values in this table are positive and fit in an int. A literal above Integer.MAX_VALUE
     * (2147483647) would fail to compile rather than wrap, so any new entry must stay within that
     * range.
     */
    public static final int zoom_level = 2130772216;

    static {
        // Runs once, while this class is being initialized, so no outside read of a blank final
        // can see it unassigned. The assignments do not depend on one another, so their order does
        // not matter. Each blank final must be assigned exactly once here, or javac rejects the
        // class.
        buttonBackground = 2130772340;
        centerBackground = 2130772342;
        drawableLocation = 2130772032;
        drawablePadding = 2130772030;
        // iconSrc, titleText and titleColor take 2130772193, 2130772194 and 2130772195, a run of
        // three values spread over separate lines of this block.
        iconSrc = 2130772193;
        leftMostBackground = 2130772341;
        // radioButtonMode through singleBackground in this block fill 2130772339 to 2130772344.
        // buttonBackground is set to 2130772340 at the top and leftMostBackground to 2130772341
        // further down.
        radioButtonMode = 2130772339;
        rightMostBackground = 2130772343;
        singleBackground = 2130772344;
        textColorSelector = 2130772031;
        textId = 2130772028;
        textSize = 2130772029;
        textStyle = 2130772033;
        // Assigned before titleText even though its value, 2130772195, is one higher. Ordering
        // here follows the names, not the values.
        titleColor = 2130772195;
        titleText = 2130772194;
    }
}
