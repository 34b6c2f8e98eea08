/*
 * Holds a second table of named int identifiers with the same layout as the attribute table. Seven
 * fields have literal initializers and are compile-time constants inlined into readers; nineteen
 * blank finals are assigned in the static initializer. Despite the class name, every field is an
 * int, not a boolean.
 */
package com.app.resources;

public final class ResourceBools {
	/**
	 * The seven literal constants cover 2131492864 to 2131492870 with no gap but are not listed in
	 * value order. abc_action_bar_embed_tabs_pre_jb, listed second, holds the lowest value,
	 * 2131492864.
	 */
	public static final int abc_action_bar_embed_tabs = 2131492866;
	public static final int abc_action_bar_embed_tabs_pre_jb = 2131492864;
	public static final int abc_action_bar_expanded_action_views_exclusive = 2131492867;
	public static final int abc_config_actionMenuItemAllCaps = 2131492868;
	public static final int abc_config_allowActionMenuItemTextWithIcon = 2131492865;
	public static final int abc_config_closeDialogWhenTouchOutside = 2131492869;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131492870;
	/**
	 * Declared blank, so none of these nineteen is a constant variable. Each is read from this
	 * class after it is initialized, and none can be used as a switch case label.
	 */
	public static final int app_settings_public_transportation_route_enabled;
	public static final int emediate_banner_enabled;
	public static final int selvimex_route_settings_enabled;
	public static final int infopage_person_birthday_enabled;
	public static final int is_debug;
	public static final int is_prod;
	public static final int ndrive_navigation_enabled;
	public static final int need_to_show_number_lookup_dialog;
	public static final int no_results_help_enabled;
	public static final int number_lookup_postcall_screens_enabled;
	public static final int organization_and_customer_icons_enabled;
	public static final int partnerads_interflora_enabled;
	public static final int partnerads_onedotcom_use_emediate_proxy;
	public static final int poi_detail_streetview_enabled;
	public static final int search_settings_autosearch_enabled;
	public static final int should_use_default_category_labels_and_values_for_other_languages;
	public static final int stat_map_aerial_enabled;
	public static final int tns_gallup_enabled;
	public static final int use_bought_district;

	static {
		// Assigns 2131492871 through 2131492889 in declaration order, one per field. With the
		// seven constants, the class spans 2131492864 to 2131492889 without a gap or a repeated
		// value.
		app_settings_public_transportation_route_enabled = 2131492871;
		emediate_banner_enabled = 2131492872;
		selvimex_route_settings_enabled = 2131492873;
		infopage_person_birthday_enabled = 2131492874;
		is_debug = 2131492875;
		is_prod = 2131492876;
		ndrive_navigation_enabled = 2131492877;
		need_to_show_number_lookup_dialog = 2131492878;
		no_results_help_enabled = 2131492879;
		number_lookup_postcall_screens_enabled = 2131492880;
		organization_and_customer_icons_enabled = 2131492881;
		partnerads_interflora_enabled = 2131492882;
		partnerads_onedotcom_use_emediate_proxy = 2131492883;
		poi_detail_streetview_enabled = 2131492884;
		search_settings_autosearch_enabled = 2131492885;
		should_use_default_category_labels_and_values_for_other_languages = 2131492886;
		stat_map_aerial_enabled = 2131492887;
		tns_gallup_enabled = 2131492888;
		use_bought_district = 2131492889;
	}
}
