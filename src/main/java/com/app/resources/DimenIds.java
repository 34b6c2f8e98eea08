/*
 * Holds one named int constant per dimension entry, so code can refer to a dimension by field name
 * instead of by a raw number. Nothing here computes or stores a measurement: each field is only an
 * identifier, and the measurement it names has to be looked up elsewhere by that identifier. The
 * class declares no methods or constructors and has no mutable state, so there is no call order to
 * respect; every field is public, static and final.
 */
package com.app.resources;

/**
 * This class is the reference to the dimens.xml's entries.
 */
public final class DimenIds
{
	/**
	 * Every field in this class is a static final int set from a literal, which makes it a
	 * constant variable in Java: classes that read it take its value when they are compiled, and
	 * it may serve as a switch case label. Editing a number here therefore does not reach those
	 * classes until they are rebuilt. The number must also keep matching the entry it stands for,
	 * or a lookup by it lands on a different entry or fails.
	 */
	public final static int abc_action_bar_content_inset_material = 2131230737;
	/**
	 * Fields are listed alphabetically by name, not by value: this field holds 2131230726, eleven
	 * below the 2131230737 of the field above it. Code must not assume that the next field in the
	 * listing has the next id or a larger one.
	 */
	public final static int abc_action_bar_default_height_material = 2131230726;
	public final static int abc_action_bar_default_padding_material = 2131230727;
	public final static int abc_action_bar_icon_vertical_padding_material = 2131230769;
	public final static int abc_action_bar_navigation_padding_start_material = 2131230738;
	public final static int abc_action_bar_overflow_padding_end_material = 2131230739;
	public final static int abc_action_bar_overflow_padding_start_material = 2131230770;
	public final static int abc_action_bar_progress_bar_size = 2131230728;
	public final static int abc_action_bar_stacked_max_height = 2131230771;
	public final static int abc_action_bar_stacked_tab_max_width = 2131230772;
	public final static int abc_action_bar_subtitle_bottom_margin_material = 2131230773;
	public final static int abc_action_bar_subtitle_top_margin_material = 2131230774;
	public final static int abc_action_button_min_height_material = 2131230775;
	public final static int abc_action_button_min_width_material = 2131230776;
	public final static int abc_action_button_min_width_overflow_material = 2131230777;
	/**
	 * The smallest values in the class form a short run: 2131230720 to 2131230723 belong to four
	 * fields near the end of the listing, and this field's 2131230724 is the next one up.
	 * Neighbouring lines therefore give no hint of which ids are taken.
	 */
	public final static int abc_alert_dialog_button_bar_height = 2131230724;
	public final static int abc_button_inset_horizontal_material = 2131230778;
	public final static int abc_button_inset_vertical_material = 2131230779;
	public final static int abc_button_padding_horizontal_material = 2131230780;
	public final static int abc_button_padding_vertical_material = 2131230781;
	public final static int abc_config_prefDialogWidth = 2131230731;
	public final static int abc_control_corner_material = 2131230782;
	public final static int abc_control_inset_material = 2131230783;
	public final static int abc_control_padding_material = 2131230784;
	public final static int abc_dialog_list_padding_vertical_material = 2131230785;
	public final static int abc_dialog_min_width_major = 2131230786;
	public final static int abc_dialog_min_width_minor = 2131230787;
	public final static int abc_dialog_padding_material = 2131230788;
	public final static int abc_dialog_padding_top_material = 2131230789;
	/**
	 * This field and disabled_alpha_material_dark further down are separate entries with different
	 * ids, 2131230790 and 2131230845, so changing the value behind one of them leaves the other as
	 * it was.
	 */
	public final static int abc_disabled_alpha_material_dark = 2131230790;
	public final static int abc_disabled_alpha_material_light = 2131230791;
	public final static int abc_dropdownitem_icon_width = 2131230792;
	public final static int abc_dropdownitem_text_padding_left = 2131230793;
	public final static int abc_dropdownitem_text_padding_right = 2131230794;
	public final static int abc_edit_text_inset_bottom_material = 2131230795;
	public final static int abc_edit_text_inset_horizontal_material = 2131230796;
	public final static int abc_edit_text_inset_top_material = 2131230797;
	public final static int abc_floating_window_z = 2131230798;
	public final static int abc_list_item_padding_horizontal_material = 2131230799;
	public final static int abc_panel_menu_list_width = 2131230800;
	public final static int abc_search_view_preferred_width = 2131230801;
	public final static int abc_search_view_text_min_width = 2131230732;
	public final static int abc_switch_padding = 2131230766;
	public final static int abc_text_size_body_1_material = 2131230802;
	public final static int abc_text_size_body_2_material = 2131230803;
	public final static int abc_text_size_button_material = 2131230804;
	public final static int abc_text_size_caption_material = 2131230805;
	public final static int abc_text_size_display_1_material = 2131230806;
	public final static int abc_text_size_display_2_material = 2131230807;
	public final static int abc_text_size_display_3_material = 2131230808;
	public final static int abc_text_size_display_4_material = 2131230809;
	public final static int abc_text_size_headline_material = 2131230810;
	public final static int abc_text_size_large_material = 2131230811;
	public final static int abc_text_size_medium_material = 2131230812;
	public final static int abc_text_size_menu_material = 2131230813;
	public final static int abc_text_size_small_material = 2131230814;
	public final static int abc_text_size_subhead_material = 2131230815;
	public final static int abc_text_size_subtitle_material_toolbar = 2131230729;
	public final static int abc_text_size_title_material = 2131230816;
	public final static int abc_text_size_title_material_toolbar = 2131230730;
	public final static int app_info_icon_size = 2131230740;
	/**
	 * An id carries no measurement. big_text_size is 2131230741, huge_text_size 2131230751,
	 * medium_text_size 2131230756, small_text_size 2131230762 and tiny_text_size 2131230912, so
	 * comparing or sorting these ids says nothing about which text is larger.
	 */
	public final static int big_text_size = 2131230741;
	public final static int bounding_box_horizontal_offset = 2131230817;
	public final static int bounding_box_poi_height = 2131230818;
	public final static int call_ended_activity_inner_padding = 2131230819;
	public final static int call_id_popup_top_margin = 2131230767;
	public final static int caller_id_map_height = 2131230820;
	public final static int clear_button_side = 2131230821;
	public final static int com_facebook_loginview_compound_drawable_padding = 2131230822;
	public final static int com_facebook_loginview_padding_bottom = 2131230823;
	public final static int com_facebook_loginview_padding_left = 2131230824;
	public final static int com_facebook_loginview_padding_right = 2131230825;
	public final static int com_facebook_loginview_padding_top = 2131230826;
	public final static int com_facebook_loginview_text_size = 2131230827;
	public final static int com_facebook_picker_divider_width = 2131230725;
	public final static int com_facebook_picker_place_image_size = 2131230828;
	public final static int com_facebook_profilepictureview_preset_size_large = 2131230829;
	public final static int com_facebook_profilepictureview_preset_size_normal = 2131230830;
	public final static int com_facebook_profilepictureview_preset_size_small = 2131230831;
	public final static int com_facebook_tooltip_horizontal_padding = 2131230832;
	public final static int com_facebook_usersettingsfragment_profile_picture_height = 2131230833;
	public final static int com_facebook_usersettingsfragment_profile_picture_width = 2131230834;
	/**
	 * default_corner_radius and default_shadow_radius hold the adjacent ids 2131230835 and
	 * 2131230836 but are unrelated entries. Every id here and in IntegerIds is a plain int, so
	 * swapping two of them, or passing a dimension id where an integer id is expected, still
	 * compiles.
	 */
	public final static int default_corner_radius = 2131230835;
	public final static int default_shadow_radius = 2131230836;
	public final static int detail_big_row_height = 2131230742;
	public final static int detail_icon_shadow_offset = 2131230837;
	public final static int detail_list_item_size = 2131230838;
	public final static int detail_panel_height_when_location_available = 2131230839;
	public final static int detail_panel_height_when_location_unavailable = 2131230840;
	public final static int detail_row_bottom_padding = 2131230743;
	public final static int detail_row_left_padding = 2131230744;
	public final static int detail_row_min_height = 2131230841;
	public final static int detail_row_number_of_ratings_padding_horizontal = 2131230842;
	public final static int detail_row_right_padding = 2131230745;
	public final static int detail_row_top_padding = 2131230746;
	public final static int detail_section_big_element_padding = 2131230747;
	public final static int detail_section_normal_element_padding = 2131230748;
	public final static int detail_street_view_image_height = 2131230843;
	public final static int detail_view_custom_font_icon_size = 2131230749;
	public final static int detail_view_state_height = 2131230844;
	/**
	 * The four dialog_fixed fields take the consecutive ids 2131230733 to 2131230736: height major
	 * and minor first, then width major and minor. Consecutive ids say nothing about whether the
	 * sizes behind them match.
	 */
	public final static int dialog_fixed_height_major = 2131230733;
	public final static int dialog_fixed_height_minor = 2131230734;
	public final static int dialog_fixed_width_major = 2131230735;
	public final static int dialog_fixed_width_minor = 2131230736;
	public final static int disabled_alpha_material_dark = 2131230845;
	public final static int disabled_alpha_material_light = 2131230846;
	public final static int edit_text_height = 2131230750;
	public final static int fab_actions_spacing = 2131230847;
	public final static int fab_icon_size = 2131230848;
	public final static int fab_labels_margin = 2131230849;
	public final static int fab_plus_icon_size = 2131230850;
	public final static int fab_plus_icon_stroke = 2131230851;
	public final static int fab_shadow_offset = 2131230852;
	public final static int fab_shadow_radius = 2131230853;
	/**
	 * fab_size_mini is 2131230854 and fab_size_normal is 2131230855, one apart. Passing the wrong
	 * one of the pair still names a valid entry, so a mix-up between them shows up only as a wrong
	 * size, not as an error.
	 */
	public final static int fab_size_mini = 2131230854;
	public final static int fab_size_normal = 2131230855;
	public final static int fab_stroke_width = 2131230856;
	public final static int huge_text_size = 2131230751;
	public final static int infopage_divider_main_panel_height = 2131230857;
	public final static int infopage_divider_top_bar_height = 2131230858;
	public final static int infopage_item_text_size = 2131230859;
	public final static int infopage_streetview_icon_padding = 2131230860;
	public final static int infopage_streetview_icon_size = 2131230861;
	public final static int intro_anim_right_offset = 2131230862;
	public final static int intro_anim_top_offset = 2131230863;
	public final static int item_touch_helper_max_drag_scroll_per_frame = 2131230864;
	public final static int labels_text_size = 2131230865;
	/**
	 * The _2x, _half and _quarter variants sit at 2131230753, 2131230754 and 2131230755, right
	 * after this field's 2131230752. Each is its own entry, so reaching a variant by adding to an
	 * id depends on the numbers staying consecutive and does not scale anything.
	 */
	public final static int layout_grid_dimension = 2131230752;
	public final static int layout_grid_dimension_2x = 2131230753;
	public final static int layout_grid_dimension_half = 2131230754;
	public final static int layout_grid_dimension_quarter = 2131230755;
	public final static int list_row_item_bottom_margin = 2131230866;
	public final static int list_row_item_left_margin = 2131230867;
	public final static int list_row_item_right_margin = 2131230868;
	public final static int list_row_item_shadow_height = 2131230869;
	public final static int list_row_item_top_margin = 2131230870;
	public final static int map_button_bottom_margin_above_poi_detail = 2131230871;
	public final static int map_button_bottom_margin_above_sliding_drawer = 2131230872;
	public final static int map_button_bottom_margin_standard = 2131230873;
	public final static int medium_text_size = 2131230756;
	public final static int menu_header_h1_text_size = 2131230874;
	public final static int menu_header_h2_text_size = 2131230875;
	public final static int notification_large_icon_height = 2131230876;
	public final static int notification_large_icon_width = 2131230877;
	public final static int notification_subtext_size = 2131230878;
	public final static int offer_ad_gallery_image_padding = 2131230879;
	public final static int offer_ad_triangle_height = 2131230880;
	public final static int offer_ad_triangle_width = 2131230881;
	public final static int offer_ad_view_pager_height = 2131230882;
	public final static int organization_customer_icon_size = 2131230883;
	public final static int poi_card_height = 2131230884;
	public final static int poi_detail_height = 2131230885;
	public final static int poi_detail_top_bar_height = 2131230886;
	public final static int progress_dialog_height = 2131230887;
	public final static int progress_dialog_width = 2131230888;
	public final static int public_station_panel_height = 2131230889;
	public final static int radio_button_padding = 2131230757;
	public final static int review_user_alias_size = 2131230890;
	public final static int rounded_rectangle_inset = 2131230891;
	public final static int route_panel_height = 2131230892;
	public final static int route_poi_instructions_height = 2131230758;
	public final static int route_suggestion_list_height = 2131230759;
	public final static int search_button_height = 2131230893;
	public final static int search_button_progress_size = 2131230894;
	public final static int search_button_width = 2131230895;
	public final static int search_panel_bottom_touch_delegate_size = 2131230896;
	public final static int search_panel_height = 2131230897;
	public final static int search_result_item_elevation = 2131230898;
	public final static int search_result_item_parent_padding_horizontal = 2131230899;
	public final static int search_result_logo_height = 2131230900;
	public final static int search_result_logo_width = 2131230901;
	public final static int search_text_size = 2131230902;
	public final static int search_type_selection_label_width = 2131230903;
	public final static int settings_item_layout_padding = 2131230760;
	public final static int settings_item_subitem_padding = 2131230761;
	/**
	 * si_default_radius_max holds 2131230904, one below the 2131230905 of si_default_radius_min,
	 * so id order does not follow max and min. Compare the looked-up values, never the ids.
	 */
	public final static int si_default_radius_max = 2131230904;
	public final static int si_default_radius_min = 2131230905;
	public final static int si_default_text_size = 2131230906;
	public final static int sliding_drawer_handle_extra_content_height = 2131230907;
	public final static int small_text_size = 2131230762;
	public final static int sorting_controller_bottom_border = 2131230908;
	public final static int sorting_controller_left_right_margin_area = 2131230909;
	public final static int stat_map_profile_ratio = 2131230768;
	public final static int suggestion_name_text_size_one_row = 2131230910;
	public final static int suggestion_name_text_size_two_row = 2131230911;
	public final static int tiny_text_size = 2131230912;
	public final static int toggle_button_corner_radius = 2131230763;
	public final static int toggle_button_stroke = 2131230764;
	public final static int top_menu_bar_width = 2131230765;
	public final static int user_location_icon_offset = 2131230913;
	/**
	 * 2131230720 here is the lowest id in this class, and the 2131230914 two lines below is the
	 * highest, so every dimension id lies in that span. The ids in IntegerIds start at 2131558400,
	 * above all of these, so an id from one class never equals one from the other.
	 */
	public final static int zomato_corner_radius_left = 2131230720;
	public final static int zomato_corner_radius_right = 2131230721;
	public final static int zomato_rating_height = 2131230914;
	public final static int zomato_user_votes_corner_radius_left = 2131230722;
	public final static int zomato_user_votes_corner_radius_right = 2131230723;
}
