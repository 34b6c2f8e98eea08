/*
 * Gives each name a fixed int identifier through public static final fields; the class holds no
 * state and no methods, so callers only read these constants. Every value has 0x7f0e as its upper
 * 16 bits and differs only in the lower 16 bits. The 236 fields use each lower value from 0x0000
 * to 0x00eb exactly once, with no gaps and no repeats. Each field is a compile-time constant, so
 * Java copies its value into every class that reads it when that class is compiled; a changed
 * value reaches those readers only after they are recompiled.
 */
package com.app.resources;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies an implicit
 * public no-argument constructor, and an instance carries no fields. Declaration order is mostly
 * alphabetical, but the numbers do not follow that order, so a neighbour's value says nothing
 * about a field's own value.
 */
public final class ColorResources {
    /**
     * This is one of sixteen fields whose lower halves run 0x00dc to 0x00eb (220 to 235), above
     * every other field. These fields are spread through the alphabetical list; for example, this
     * one is 0x00dc while abc_input_method_navigation_guard two lines below is 0x0000.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0e00dc;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0e00dd;
    /**
     * This is the lowest value in the class: 0x7f0e0000 is 32526 × 65536 = 2,131,623,936. Every
     * other field is that base plus its lower half, and all of them stay below 2^31, so as Java
     * ints they are all positive.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0e0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0e00de;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0e00df;
    public static final int abc_primary_text_material_dark = 0x7f0e00e0;
    public static final int abc_primary_text_material_light = 0x7f0e00e1;
    /**
     * Names that share a prefix do not get adjacent numbers. This field is 0x00e2, while the three
     * abc_search_url_text_ variants that follow it are 0x0001 to 0x0003.
     */
    public static final int abc_search_url_text = 0x7f0e00e2;
    public static final int abc_search_url_text_normal = 0x7f0e0001;
    public static final int abc_search_url_text_pressed = 0x7f0e0002;
    public static final int abc_search_url_text_selected = 0x7f0e0003;
    public static final int abc_secondary_text_material_dark = 0x7f0e00e3;
    public static final int abc_secondary_text_material_light = 0x7f0e00e4;
    /**
     * Runs of fields with consecutive values appear where the names sort together: 0x0004 through
     * 0x000d cover the next ten declarations in order.
     */
    public static final int accent_material_dark = 0x7f0e0004;
    public static final int accent_material_light = 0x7f0e0005;
    public static final int active_launcher_selection_fragment_divider = 0x7f0e0006;
    public static final int active_search_button_text_color = 0x7f0e0007;
    public static final int active_search_button_text_color_pressed = 0x7f0e0008;
    public static final int active_search_button_text_color_selected = 0x7f0e0009;
    public static final int background_floating_material_dark = 0x7f0e000a;
    public static final int background_floating_material_light = 0x7f0e000b;
    public static final int background_material_dark = 0x7f0e000c;
    public static final int background_material_light = 0x7f0e000d;
    public static final int block_caller_menu_background = 0x7f0e000e;
    public static final int block_caller_menu_shadow = 0x7f0e000f;
    public static final int block_caller_options_btn = 0x7f0e0010;
    public static final int block_caller_options_ripple_btn = 0x7f0e0011;
    public static final int block_caller_red = 0x7f0e0012;
    public static final int bright_foreground_disabled_material_dark = 0x7f0e0013;
    public static final int bright_foreground_disabled_material_light = 0x7f0e0014;
    public static final int bright_foreground_inverse_material_dark = 0x7f0e0015;
    public static final int bright_foreground_inverse_material_light = 0x7f0e0016;
    public static final int bright_foreground_material_dark = 0x7f0e0017;
    public static final int bright_foreground_material_light = 0x7f0e0018;
    public static final int button_material_dark = 0x7f0e0019;
    public static final int button_material_light = 0x7f0e001a;
    public static final int button_selected_color = 0x7f0e001b;
    public static final int button_selected_text_color = 0x7f0e001c;
    public static final int button_unselected_color = 0x7f0e001d;
    public static final int button_unselected_text_color = 0x7f0e001e;
    public static final int call_log_phone_number_color = 0x7f0e001f;
    public static final int call_log_time_color = 0x7f0e0020;
    public static final int caller_id_address_text_color = 0x7f0e0021;
    public static final int caller_id_button_text_color = 0x7f0e0022;
    public static final int caller_id_caption_text_color = 0x7f0e0023;
    public static final int caller_id_contact = 0x7f0e0024;
    public static final int caller_id_divider = 0x7f0e0025;
    public static final int caller_id_header = 0x7f0e0026;
    public static final int caller_id_name_text_color = 0x7f0e0027;
    public static final int caller_id_phone_number_text_color = 0x7f0e0028;
    public static final int caller_id_title_text_color = 0x7f0e0029;
    public static final int caller_id_tooltip_background = 0x7f0e002a;
    public static final int clickable_text_color = 0x7f0e002b;
    public static final int com_facebook_blue = 0x7f0e002c;
    public static final int com_facebook_loginview_text_color = 0x7f0e002d;
    public static final int com_facebook_picker_search_bar_background = 0x7f0e002e;
    public static final int com_facebook_picker_search_bar_text = 0x7f0e002f;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f0e0030;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f0e0031;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f0e0032;
    public static final int common_action_bar_splitter = 0x7f0e0033;
    public static final int common_signin_btn_dark_text_default = 0x7f0e0034;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0e0035;
    public static final int common_signin_btn_dark_text_focused = 0x7f0e0036;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0e0037;
    public static final int common_signin_btn_default_background = 0x7f0e0038;
    public static final int common_signin_btn_light_text_default = 0x7f0e0039;
    public static final int common_signin_btn_light_text_disabled = 0x7f0e003a;
    public static final int common_signin_btn_light_text_focused = 0x7f0e003b;
    public static final int common_signin_btn_light_text_pressed = 0x7f0e003c;
    /**
     * This field and the next sit in the high block at 0x00e5 and 0x00e6, while the nine
     * common_signin_btn_ fields just above take 0x0034 to 0x003c.
     */
    public static final int common_signin_btn_text_dark = 0x7f0e00e5;
    public static final int common_signin_btn_text_light = 0x7f0e00e6;
    /**
     * The value here is 0x003d and the next field is 0x003f. The skipped 0x003e belongs to
     * dark_grey, which is declared near the end of the class.
     */
    public static final int custom_translucent_theme_backgrounbd_color = 0x7f0e003d;
    public static final int default_fill_color = 0x7f0e003f;
    public static final int default_shadow_color = 0x7f0e0040;
    public static final int detail_item_pressed = 0x7f0e0041;
    /**
     * The value 0x0043 follows 0x0041 on the line above. The missing 0x0042 is held by
     * detail_view_custom_button_font_color, declared further down.
     */
    public static final int dialog_background_color = 0x7f0e0043;
    public static final int dim_foreground_disabled_material_dark = 0x7f0e0044;
    public static final int dim_foreground_disabled_material_light = 0x7f0e0045;
    public static final int dim_foreground_material_dark = 0x7f0e0046;
    public static final int dim_foreground_material_light = 0x7f0e0047;
    public static final int floating_search_btn_color = 0x7f0e0048;
    public static final int floating_search_btn_color_pressed = 0x7f0e0049;
    public static final int highlighted_text_material_dark = 0x7f0e004a;
    public static final int highlighted_text_material_light = 0x7f0e004b;
    public static final int hint_foreground_material_dark = 0x7f0e004c;
    public static final int hint_foreground_material_light = 0x7f0e004d;
    public static final int history_header_text_color = 0x7f0e004e;
    public static final int horizontal_divider_color = 0x7f0e004f;
    public static final int infopage_detail_city_color = 0x7f0e0050;
    /**
     * This value, 0x0053, follows 0x0050 on the previous line. The values 0x0051 and 0x0052 belong
     * to the two infopage_divider_ fields declared near the end.
     */
    public static final int infopage_streetview_icon_background = 0x7f0e0053;
    public static final int introduction_view_background = 0x7f0e0054;
    public static final int link_text_material_dark = 0x7f0e0056;
    public static final int link_text_material_light = 0x7f0e0057;
    public static final int list_background = 0x7f0e0058;
    /**
     * The value jumps from 0x0058 to 0x005a here. The value 0x0059 is list_item_grey, declared
     * near the end.
     */
    public static final int list_item_separator = 0x7f0e005a;
    public static final int list_row_background_color = 0x7f0e005b;
    public static final int list_row_loading_background = 0x7f0e005c;
    public static final int list_row_pressed_background_gradient_end_color = 0x7f0e005d;
    public static final int list_row_pressed_background_gradient_start_color = 0x7f0e005e;
    public static final int list_row_solid_background_color = 0x7f0e005f;
    public static final int list_row_start_transparency = 0x7f0e0060;
    public static final int main_menu_button_background_color = 0x7f0e0061;
    public static final int main_menu_button_text_color = 0x7f0e0062;
    public static final int map_button_pressed_transparency_overlay = 0x7f0e0063;
    public static final int map_related_views_transparent_bg = 0x7f0e0064;
    public static final int material_blue_grey_800 = 0x7f0e0065;
    public static final int material_blue_grey_900 = 0x7f0e0066;
    public static final int material_blue_grey_950 = 0x7f0e0067;
    public static final int material_deep_teal_200 = 0x7f0e0068;
    public static final int material_deep_teal_500 = 0x7f0e0069;
    public static final int menu_background_color = 0x7f0e006a;
    public static final int partner_ads_header = 0x7f0e006b;
    public static final int pending_review_backgound = 0x7f0e006c;
    public static final int poi_popup_window_text_color = 0x7f0e006d;
    public static final int primary_brand_color = 0x7f0e006e;
    public static final int primary_brand_color_pressed = 0x7f0e006f;
    public static final int primary_dark_material_dark = 0x7f0e0070;
    public static final int primary_dark_material_light = 0x7f0e0071;
    public static final int primary_material_dark = 0x7f0e0072;
    public static final int primary_material_light = 0x7f0e0073;
    public static final int primary_text_default_material_dark = 0x7f0e0074;
    public static final int primary_text_default_material_light = 0x7f0e0075;
    public static final int primary_text_disabled_material_dark = 0x7f0e0076;
    public static final int primary_text_disabled_material_light = 0x7f0e0077;
    public static final int public_route_list_color = 0x7f0e0078;
    public static final int public_route_list_description_color = 0x7f0e0079;
    public static final int public_route_list_element_background_color = 0x7f0e007a;
    public static final int public_route_list_text_color_1 = 0x7f0e007b;
    public static final int public_route_list_text_color_2 = 0x7f0e007c;
    /**
     * The value 0x007e follows 0x007c. The value 0x007d is review_blink_color, declared near the
     * end.
     */
    public static final int review_text_background = 0x7f0e007e;
    public static final int review_text_disabled = 0x7f0e007f;
    public static final int review_text_enabled = 0x7f0e0080;
    public static final int reviews_purple = 0x7f0e0081;
    public static final int ripple_material_dark = 0x7f0e0082;
    public static final int ripple_material_light = 0x7f0e0083;
    public static final int route_instruction_row_content_text = 0x7f0e0084;
    public static final int route_instruction_row_number_text = 0x7f0e0085;
    public static final int search_result_detail_action_bar_background_colour = 0x7f0e0086;
    public static final int search_result_detail_action_bar_button_text_colour = 0x7f0e0087;
    public static final int search_result_detail_distance_text_colour = 0x7f0e0088;
    public static final int search_result_detail_icon_caption_colour = 0x7f0e0089;
    public static final int search_result_detail_link_colour = 0x7f0e008a;
    public static final int search_result_detail_number_of_reviews_text_colour = 0x7f0e008b;
    public static final int search_result_detail_reviews_date_colour = 0x7f0e008c;
    public static final int search_result_detail_text_colour = 0x7f0e008d;
    public static final int search_result_dialog_text_colour = 0x7f0e008e;
    public static final int search_result_grey = 0x7f0e008f;
    public static final int search_result_grey_number_colour = 0x7f0e0090;
    public static final int search_result_grey_text_colour = 0x7f0e0091;
    public static final int search_result_help_text_colour = 0x7f0e0092;
    public static final int search_result_row_text_colour = 0x7f0e0093;
    public static final int search_result_text_color_pressed = 0x7f0e0094;
    public static final int search_result_total_number_of_hits_text = 0x7f0e0095;
    public static final int search_result_white_text_colour = 0x7f0e0096;
    public static final int secondary_text_default_material_dark = 0x7f0e0097;
    public static final int secondary_text_default_material_light = 0x7f0e0098;
    public static final int secondary_text_disabled_material_dark = 0x7f0e0099;
    public static final int secondary_text_disabled_material_light = 0x7f0e009a;
    public static final int selected_button_background = 0x7f0e009b;
    public static final int selected_button_highlihghted_text = 0x7f0e009c;
    public static final int selected_button_text = 0x7f0e009d;
    public static final int selected_dialog_button_background_color = 0x7f0e009e;
    public static final int si_default_indicator_bg = 0x7f0e009f;
    public static final int si_default_text_color = 0x7f0e00a0;
    public static final int si_default_text_color_selected = 0x7f0e00a1;
    public static final int silver_grey = 0x7f0e00a2;
    public static final int switch_thumb_disabled_material_dark = 0x7f0e00a3;
    public static final int switch_thumb_disabled_material_light = 0x7f0e00a4;
    /**
     * This field and the next sit in the high block at 0x00e9 and 0x00ea. The disabled and normal
     * switch_thumb_ fields around them use 0x00a3 to 0x00a6.
     */
    public static final int switch_thumb_material_dark = 0x7f0e00e9;
    public static final int switch_thumb_material_light = 0x7f0e00ea;
    public static final int switch_thumb_normal_material_dark = 0x7f0e00a5;
    public static final int switch_thumb_normal_material_light = 0x7f0e00a6;
    public static final int text_background_light_blue = 0x7f0e00a7;
    public static final int text_grey = 0x7f0e00a8;
    public static final int top_gradient_start = 0x7f0e00a9;
    /**
     * The value jumps from 0x00a9 to 0x00ab. The value 0x00aa belongs to transparent, declared
     * near the end.
     */
    public static final int unselected_button_background = 0x7f0e00ab;
    public static final int unselected_button_highlihghted_text = 0x7f0e00ac;
    public static final int unselected_button_text = 0x7f0e00ad;
    public static final int unselected_dialog_button_background_color = 0x7f0e00ae;
    public static final int user_generated_data_company = 0x7f0e00af;
    /**
     * The value jumps from 0x00af to 0x00b2. The values 0x00b0 and 0x00b1 belong to
     * user_generated_data_person and ux14_black, both declared near the end.
     */
    public static final int ux14_black_more_transparent = 0x7f0e00b2;
    public static final int ux14_black_transparent = 0x7f0e00b3;
    public static final int ux14_blue_link = 0x7f0e00b4;
    public static final int ux14_blue_search_panel = 0x7f0e00b5;
    public static final int ux14_button_text_color_disabled = 0x7f0e00b6;
    public static final int ux14_button_text_color_enabled = 0x7f0e00b7;
    public static final int ux14_button_text_color_selected = 0x7f0e00b8;
    public static final int ux14_circle_button_background_enabled = 0x7f0e00b9;
    public static final int ux14_circle_button_background_pressed = 0x7f0e00ba;
    public static final int ux14_edit_text_default_color = 0x7f0e00bb;
    public static final int ux14_grey = 0x7f0e00bc;
    public static final int ux14_grey_transluscent = 0x7f0e00bd;
    public static final int ux14_grey_transparent = 0x7f0e00be;
    public static final int ux14_light_blue = 0x7f0e00bf;
    public static final int ux14_light_blue_transluscent = 0x7f0e00c0;
    /**
     * The value 0x00c2 follows 0x00c0. The value 0x00c1 is ux14_light_grey, declared near the end.
     */
    public static final int ux14_light_grey_transluscent = 0x7f0e00c2;
    public static final int ux14_list_selector_pressed = 0x7f0e00c3;
    public static final int ux14_menu_button_text_default_color = 0x7f0e00c4;
    public static final int ux14_menu_button_text_pressed_color = 0x7f0e00c5;
    public static final int ux14_radiobutton_text_color_disabled = 0x7f0e00c6;
    public static final int ux14_radiobutton_text_color_enabled = 0x7f0e00c7;
    public static final int ux14_radiobutton_text_color_pressed = 0x7f0e00c8;
    public static final int ux14_search_fragment_background_color = 0x7f0e00c9;
    public static final int ux14_semilight_grey = 0x7f0e00ca;
    public static final int ux14_silver = 0x7f0e00cb;
    public static final int ux14_sliding_drawer_top_bar_gradient_bottom = 0x7f0e00cc;
    public static final int ux14_sliding_drawer_top_bar_gradient_top = 0x7f0e00cd;
    public static final int ux14_sliding_drawer_top_bar_shadow = 0x7f0e00ce;
    public static final int ux14_url_link_color = 0x7f0e00d0;
    public static final int ux14_view_background_color = 0x7f0e00d1;
    public static final int ux14_white = 0x7f0e00d2;
    public static final int ux14_white_transluscent = 0x7f0e00d3;
    /**
     * The values 0x00d5 and 0x00d6 skip 0x00d4, which belongs to write_review_black_font. The next
     * skip, 0x00d7, belongs to write_review_disabled_font.
     */
    public static final int write_review_btn = 0x7f0e00d5;
    public static final int write_review_btn_pressed = 0x7f0e00d6;
    public static final int write_review_divider = 0x7f0e00d8;
    public static final int write_review_hint = 0x7f0e00d9;
    /**
     * This is the highest value in the class: the lower half is 0x00eb (235), so the full int is
     * 2,131,623,936 + 235 = 2,131,624,171.
     */
    public static final int write_review_text = 0x7f0e00eb;
    /**
     * This field, 0x00da, is declared after write_review_text even though its value is lower than
     * that field's.
     */
    public static final int write_review_top = 0x7f0e00da;
    /**
     * From here to the end, declarations leave alphabetical order. Each of these fields fills one
     * of the holes in the numbering above, so that together with the earlier fields no lower value
     * from 0x0000 to 0x00eb is left unused. Any new value inside that range would therefore repeat
     * an existing field.
     */
    public static final int ux14_transparent = 0x7f0e00cf;
    public static final int ux14_black = 0x7f0e00b1;
    public static final int ux14_light_grey = 0x7f0e00c1;
    public static final int transparent = 0x7f0e00aa;
    public static final int user_generated_data_person = 0x7f0e00b0;
    public static final int write_review_disabled_font = 0x7f0e00d7;
    public static final int write_review_black_font = 0x7f0e00d4;
    /**
     * At 0x00db, this is the last value below the high block that starts at 0x00dc.
     */
    public static final int zomato_red = 0x7f0e00db;
    public static final int detail_view_custom_button_font_color = 0x7f0e0042;
    public static final int light_grey = 0x7f0e0055;
    public static final int dark_grey = 0x7f0e003e;
    public static final int infopage_divider_main_panel_color = 0x7f0e0051;
    public static final int infopage_divider_top_bar_color = 0x7f0e0052;
    public static final int list_item_grey = 0x7f0e0059;
    public static final int review_blink_color = 0x7f0e007d;
    /**
     * Both remaining fields belong to the high block and are declared in reverse numeric order:
     * 0x00e8 here, then 0x00e7 on the last line.
     */
    public static final int search_result_text = 0x7f0e00e8;
    public static final int review_text = 0x7f0e00e7;
}
