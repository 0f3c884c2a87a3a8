/*
 * Holds a table of int identifiers for dimension values, one public static final field per name,
 * with no methods. Most fields get their value from a constant initializer, so Java treats them as
 * compile-time constants and copies the number into any class compiled against them. A dozen
 * fields are instead declared blank and assigned in the static block at the end, so they are read
 * from this class at run time, which loads and initializes it on first use. Together the two
 * groups fill each run of numbers without repeats.
 */
package app.resources;

/**
 * Final so it cannot be subclassed, and every member is a static constant, so callers reach each
 * value through the class name and have no use for an instance.
 */
public final class DimenIds {

	/**
	 * From here through abc_text_size_title_material_toolbar the values run without gaps from
	 * 2131099680 to 2131099757: 78 numbers for 78 names. The blank fields take the numbers their
	 * neighbours skip; for example 2131099688 here is followed by 2131099689 and 2131099690 in the
	 * static block, then 2131099691 on abc_action_bar_subtitle_bottom_margin_material. A new entry
	 * needs a number not used in either group.
	 */
	public static final int abc_action_bar_content_inset_material = 2131099680;
	public static final int abc_action_bar_content_inset_with_nav = 2131099681;
	public static final int abc_action_bar_default_height_material = 2131099682;
	public static final int abc_action_bar_default_padding_end_material = 2131099683;
	public static final int abc_action_bar_default_padding_start_material = 2131099684;
	public static final int abc_action_bar_elevation_material = 2131099685;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131099686;
	public static final int abc_action_bar_overflow_padding_end_material = 2131099687;
	public static final int abc_action_bar_overflow_padding_start_material = 2131099688;
	/**
	 * Declared without a value, so this is a blank final and not a constant expression. It cannot
	 * serve as a switch case label or an annotation argument, and it holds the default 0 only
	 * while class initialization is still in progress.
	 */
	public static final int abc_action_bar_stacked_max_height;
	public static final int abc_action_bar_stacked_tab_max_width;
	/**
	 * Because this initializer is a constant expression, Java copies the number into code that
	 * reads it. A change here reaches only callers that are recompiled.
	 */
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099691;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131099692;
	public static final int abc_action_button_min_height_material = 2131099693;
	public static final int abc_action_button_min_width_material = 2131099694;
	public static final int abc_action_button_min_width_overflow_material = 2131099695;
	public static final int abc_alert_dialog_button_bar_height = 2131099696;
	public static final int abc_alert_dialog_button_dimen = 2131099697;
	public static final int abc_button_inset_horizontal_material = 2131099698;
	public static final int abc_button_inset_vertical_material = 2131099699;
	public static final int abc_button_padding_horizontal_material = 2131099700;
	public static final int abc_button_padding_vertical_material = 2131099701;
	public static final int abc_cascading_menus_min_smallest_width;
	public static final int abc_config_prefDialogWidth;
	public static final int abc_control_corner_material = 2131099704;
	public static final int abc_control_inset_material = 2131099705;
	public static final int abc_control_padding_material = 2131099706;
	public static final int abc_dialog_corner_radius_material = 2131099707;
	public static final int abc_dialog_fixed_height_major = 2131099708;
	public static final int abc_dialog_fixed_height_minor = 2131099709;
	public static final int abc_dialog_fixed_width_major = 2131099710;
	public static final int abc_dialog_fixed_width_minor = 2131099711;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099712;
	public static final int abc_dialog_list_padding_top_no_title = 2131099713;
	public static final int abc_dialog_min_width_major = 2131099714;
	public static final int abc_dialog_min_width_minor = 2131099715;
	public static final int abc_dialog_padding_material = 2131099716;
	public static final int abc_dialog_padding_top_material = 2131099717;
	public static final int abc_dialog_title_divider_material = 2131099718;
	public static final int abc_disabled_alpha_material_dark = 2131099719;
	public static final int abc_disabled_alpha_material_light = 2131099720;
	public static final int abc_dropdownitem_icon_width;
	public static final int abc_dropdownitem_text_padding_left;
	public static final int abc_dropdownitem_text_padding_right = 2131099723;
	public static final int abc_edit_text_inset_bottom_material = 2131099724;
	public static final int abc_edit_text_inset_horizontal_material = 2131099725;
	public static final int abc_edit_text_inset_top_material = 2131099726;
	public static final int abc_floating_window_z = 2131099727;
	public static final int abc_list_item_height_large_material = 2131099728;
	public static final int abc_list_item_height_material = 2131099729;
	public static final int abc_list_item_height_small_material = 2131099730;
	public static final int abc_list_item_padding_horizontal_material = 2131099731;
	public static final int abc_panel_menu_list_width = 2131099732;
	public static final int abc_progress_bar_height_material = 2131099733;
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	public static final int abc_seekbar_track_background_height_material = 2131099736;
	public static final int abc_seekbar_track_progress_height_material = 2131099737;
	public static final int abc_select_dialog_padding_start_material = 2131099738;
	public static final int abc_switch_padding = 2131099739;
	public static final int abc_text_size_body_1_material = 2131099740;
	public static final int abc_text_size_body_2_material = 2131099741;
	public static final int abc_text_size_button_material = 2131099742;
	public static final int abc_text_size_caption_material = 2131099743;
	public static final int abc_text_size_display_1_material = 2131099744;
	public static final int abc_text_size_display_2_material = 2131099745;
	public static final int abc_text_size_display_3_material = 2131099746;
	public static final int abc_text_size_display_4_material = 2131099747;
	public static final int abc_text_size_headline_material = 2131099748;
	public static final int abc_text_size_large_material = 2131099749;
	public static final int abc_text_size_medium_material = 2131099750;
	public static final int abc_text_size_menu_header_material = 2131099751;
	public static final int abc_text_size_menu_material = 2131099752;
	public static final int abc_text_size_small_material = 2131099753;
	public static final int abc_text_size_subhead_material = 2131099754;
	public static final int abc_text_size_subtitle_material_toolbar = 2131099755;
	public static final int abc_text_size_title_material = 2131099756;
	public static final int abc_text_size_title_material_toolbar = 2131099757;
	/**
	 * The values jump here from 2131099757 to 2131099786. Later runs also leave gaps, such as
	 * 2131099793 between compat_notification_large_icon_max_width and
	 * disabled_alpha_material_dark, and others before the highlight_, notification_ and tooltip_
	 * groups. Numbers are unique but not dense across the table.
	 */
	public static final int compat_button_inset_horizontal_material = 2131099786;
	public static final int compat_button_inset_vertical_material = 2131099787;
	public static final int compat_button_padding_horizontal_material = 2131099788;
	public static final int compat_button_padding_vertical_material = 2131099789;
	public static final int compat_control_corner_material = 2131099790;
	public static final int compat_notification_large_icon_max_height = 2131099791;
	public static final int compat_notification_large_icon_max_width = 2131099792;
	public static final int disabled_alpha_material_dark = 2131099794;
	public static final int disabled_alpha_material_light = 2131099795;
	public static final int highlight_alpha_material_colored = 2131099829;
	public static final int highlight_alpha_material_dark = 2131099830;
	public static final int highlight_alpha_material_light = 2131099831;
	public static final int hint_alpha_material_dark = 2131099832;
	public static final int hint_alpha_material_light = 2131099833;
	public static final int hint_pressed_alpha_material_dark = 2131099834;
	public static final int hint_pressed_alpha_material_light = 2131099835;
	/**
	 * The notification entries are fifteen consecutive values, 2131099848 to 2131099862, all given
	 * inline.
	 */
	public static final int notification_action_icon_size = 2131099848;
	public static final int notification_action_text_size = 2131099849;
	public static final int notification_big_circle_margin = 2131099850;
	public static final int notification_content_margin_start = 2131099851;
	public static final int notification_large_icon_height = 2131099852;
	public static final int notification_large_icon_width = 2131099853;
	public static final int notification_main_column_padding_top = 2131099854;
	public static final int notification_media_narrow_margin = 2131099855;
	public static final int notification_right_icon_size = 2131099856;
	public static final int notification_right_side_padding_top = 2131099857;
	public static final int notification_small_icon_background_padding = 2131099858;
	public static final int notification_small_icon_size_as_large = 2131099859;
	public static final int notification_subtext_size = 2131099860;
	public static final int notification_top_pad = 2131099861;
	public static final int notification_top_pad_large_text = 2131099862;
	/**
	 * The tooltip group, 2131099910 to 2131099917, mixes both kinds: 2131099910 to 2131099912 and
	 * 2131099915 are inline, while 2131099913, 2131099914, 2131099916 and 2131099917 come from the
	 * static block.
	 */
	public static final int tooltip_corner_radius = 2131099910;
	public static final int tooltip_horizontal_padding = 2131099911;
	public static final int tooltip_margin = 2131099912;
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 2131099915;
	public static final int tooltip_y_offset_non_touch;
	public static final int tooltip_y_offset_touch;

	static {
		// Runs once, when the class is first initialized, and fills every blank final above. Each
		// blank field must be assigned exactly once here or the class fails to compile. The order
		// of these assignments has no effect, since none reads another.
		abc_action_bar_stacked_max_height = 2131099689;
		abc_action_bar_stacked_tab_max_width = 2131099690;
		abc_cascading_menus_min_smallest_width = 2131099702;
		abc_config_prefDialogWidth = 2131099703;
		abc_dropdownitem_icon_width = 2131099721;
		abc_dropdownitem_text_padding_left = 2131099722;
		abc_search_view_preferred_height = 2131099734;
		abc_search_view_preferred_width = 2131099735;
		tooltip_precise_anchor_extra_offset = 2131099913;
		tooltip_precise_anchor_threshold = 2131099914;
		tooltip_y_offset_non_touch = 2131099916;
		// This last assignment closes the tooltip run at 2131099917, the largest value in the
		// class.
		tooltip_y_offset_touch = 2131099917;
	}
}
