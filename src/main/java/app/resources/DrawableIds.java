/*
 * Holds int identifiers for drawables as public static final fields, laid out the same way as the
 * dimension table. Fields given a value inline are compile-time constants copied into callers,
 * while the rest are blank finals assigned in the static block and read from this class at run
 * time. From abc_ab_share_pack_mtrl_alpha to abc_vector_test the two groups together cover each
 * number from 2131165194 to 2131165279 exactly once. The later btn_, notification_ and tooltip_
 * entries sit in separate runs after gaps.
 */
package app.resources;

/**
 * Final with static members only, so code refers to fields through the class name and has no use
 * for an instance.
 */
public final class DrawableIds {

	/**
	 * The first field is blank, so the table's lowest value, 2131165194, comes from the static
	 * block. Reading it, unlike reading an inline constant, triggers initialization of this class.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	/**
	 * Inline and blank fields alternate by name, not by number range. Here 2131165195 is inline,
	 * while 2131165194 before it and 2131165196 to 2131165198 after it are set in the static
	 * block, so renumbering must touch both places.
	 */
	public static final int abc_action_bar_item_background_material = 2131165195;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	/**
	 * Names ending in _000 and _015 are separate fields with consecutive values, 2131165199 and
	 * 2131165200. The suffix is part of the name only and plays no part in the value.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165199;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165200;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165205;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165206;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165207;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165208;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = 2131165212;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165216;
	public static final int abc_ic_clear_material = 2131165217;
	/**
	 * A blank final cannot be a switch case label, so a switch over these identifiers can name
	 * only the inline-valued fields.
	 */
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = 2131165219;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = 2131165222;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = 2131165226;
	public static final int abc_ic_star_black_16dp = 2131165227;
	public static final int abc_ic_star_black_36dp = 2131165228;
	public static final int abc_ic_star_black_48dp = 2131165229;
	public static final int abc_ic_star_half_black_16dp = 2131165230;
	public static final int abc_ic_star_half_black_36dp = 2131165231;
	public static final int abc_ic_star_half_black_48dp = 2131165232;
	public static final int abc_ic_voice_search_api_material = 2131165233;
	public static final int abc_item_background_holo_dark = 2131165234;
	public static final int abc_item_background_holo_light = 2131165235;
	public static final int abc_list_divider_material = 2131165236;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = 2131165238;
	public static final int abc_list_longpressed_holo = 2131165239;
	public static final int abc_list_pressed_holo_dark = 2131165240;
	public static final int abc_list_pressed_holo_light = 2131165241;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165242;
	public static final int abc_list_selector_background_transition_holo_light = 2131165243;
	public static final int abc_list_selector_disabled_holo_dark = 2131165244;
	public static final int abc_list_selector_disabled_holo_light = 2131165245;
	public static final int abc_list_selector_holo_dark = 2131165246;
	public static final int abc_list_selector_holo_light = 2131165247;
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165253;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165254;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165255;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165256;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165257;
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165266;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl_dark;
	public static final int abc_text_select_handle_left_mtrl_light;
	public static final int abc_text_select_handle_middle_mtrl_dark;
	public static final int abc_text_select_handle_middle_mtrl_light;
	public static final int abc_text_select_handle_right_mtrl_dark;
	public static final int abc_text_select_handle_right_mtrl_light;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * abc_vector_test closes the contiguous run at 2131165279. The next value, 2131165301 on
	 * btn_checkbox_checked_mtrl, follows a gap of 21 unused numbers.
	 */
	public static final int abc_vector_test = 2131165279;
	/**
	 * The checkbox entries take 2131165301 to 2131165304 and the radio entries take 2131165313 to
	 * 2131165316, each a run of four inline constants.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131165301;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165302;
	public static final int btn_checkbox_unchecked_mtrl = 2131165303;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165304;
	public static final int btn_radio_off_mtrl = 2131165313;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165314;
	public static final int btn_radio_on_mtrl = 2131165315;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165316;
	/**
	 * The notification entries are twelve consecutive values, 2131165464 to 2131165475, all given
	 * inline.
	 */
	public static final int notification_action_background = 2131165464;
	public static final int notification_bg = 2131165465;
	public static final int notification_bg_low = 2131165466;
	public static final int notification_bg_low_normal = 2131165467;
	public static final int notification_bg_low_pressed = 2131165468;
	public static final int notification_bg_normal = 2131165469;
	public static final int notification_bg_normal_pressed = 2131165470;
	public static final int notification_icon_background = 2131165471;
	public static final int notification_template_icon_bg = 2131165472;
	public static final int notification_template_icon_low_bg = 2131165473;
	public static final int notification_tile_bg = 2131165474;
	public static final int notify_panel_notification_icon_bg = 2131165475;
	/**
	 * The two tooltip frames, 2131165538 and 2131165539, are the highest values here and are both
	 * inline constants.
	 */
	public static final int tooltip_frame_dark = 2131165538;
	public static final int tooltip_frame_light = 2131165539;

	static {
		// Runs once during class initialization, before any reader outside the class sees the
		// blank fields. Each of the 46 fields declared without a value above must be assigned
		// exactly once in this block, or the class does not compile.
		abc_ab_share_pack_mtrl_alpha = 2131165194;
		abc_btn_borderless_material = 2131165196;
		abc_btn_check_material = 2131165197;
		abc_btn_check_material_anim = 2131165198;
		abc_btn_colored_material = 2131165201;
		abc_btn_default_mtrl_shape = 2131165202;
		abc_btn_radio_material = 2131165203;
		abc_btn_radio_material_anim = 2131165204;
		abc_cab_background_internal_bg = 2131165209;
		abc_cab_background_top_material = 2131165210;
		abc_cab_background_top_mtrl_alpha = 2131165211;
		abc_dialog_material_background = 2131165213;
		abc_edit_text_material = 2131165214;
		abc_ic_ab_back_material = 2131165215;
		abc_ic_commit_search_api_mtrl_alpha = 2131165218;
		abc_ic_menu_copy_mtrl_am_alpha = 2131165220;
		abc_ic_menu_cut_mtrl_alpha = 2131165221;
		abc_ic_menu_paste_mtrl_am_alpha = 2131165223;
		abc_ic_menu_selectall_mtrl_alpha = 2131165224;
		abc_ic_menu_share_mtrl_alpha = 2131165225;
		abc_list_divider_mtrl_alpha = 2131165237;
		abc_menu_hardkey_panel_mtrl_mult = 2131165248;
		abc_popup_background_mtrl_mult = 2131165249;
		abc_ratingbar_indicator_material = 2131165250;
		abc_ratingbar_material = 2131165251;
		abc_ratingbar_small_material = 2131165252;
		abc_seekbar_thumb_material = 2131165258;
		abc_seekbar_tick_mark_material = 2131165259;
		abc_seekbar_track_material = 2131165260;
		abc_spinner_mtrl_am_alpha = 2131165261;
		abc_spinner_textfield_background_material = 2131165262;
		abc_switch_thumb_material = 2131165263;
		abc_switch_track_mtrl_alpha = 2131165264;
		abc_tab_indicator_material = 2131165265;
		abc_text_cursor_material = 2131165267;
		abc_text_select_handle_left_mtrl_dark = 2131165268;
		abc_text_select_handle_left_mtrl_light = 2131165269;
		abc_text_select_handle_middle_mtrl_dark = 2131165270;
		abc_text_select_handle_middle_mtrl_light = 2131165271;
		abc_text_select_handle_right_mtrl_dark = 2131165272;
		abc_text_select_handle_right_mtrl_light = 2131165273;
		abc_textfield_activated_mtrl_alpha = 2131165274;
		abc_textfield_default_mtrl_alpha = 2131165275;
		abc_textfield_search_activated_mtrl_alpha = 2131165276;
		abc_textfield_search_default_mtrl_alpha = 2131165277;
		// The last blank value, 2131165278, sits just below the inline 2131165279 of
		// abc_vector_test, which closes the contiguous run.
		abc_textfield_search_material = 2131165278;
	}
}
