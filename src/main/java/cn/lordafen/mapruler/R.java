package cn.lordafen.mapruler;

public final class R {
  private R() {}

  public static final class layout {
    private layout() {}

    public static final int _xpopup_adapter_text = 2131427328;

    public static final int _xpopup_adapter_text_match = 2131427329;

    public static final int _xpopup_attach_impl_list = 2131427330;

    public static final int _xpopup_attach_popup_view = 2131427331;

    public static final int _xpopup_bottom_impl_list = 2131427332;

    public static final int _xpopup_bottom_popup_view = 2131427333;

    public static final int _xpopup_center_impl_confirm = 2131427334;

    public static final int _xpopup_center_impl_list = 2131427335;

    public static final int _xpopup_center_impl_loading = 2131427336;

    public static final int _xpopup_center_popup_view = 2131427337;

    public static final int _xpopup_divider = 2131427338;

    public static final int _xpopup_drawer_popup_view = 2131427339;

    public static final int _xpopup_fullscreen_popup_view = 2131427340;

    public static final int _xpopup_image_viewer_popup_view = 2131427341;

    public static final int _xpopup_part_shadow_popup_view = 2131427342;

    public static final int _xpopup_partshadow_popup_view = 2131427343;

    public static final int abc_action_bar_title_item = 2131427344;

    public static final int abc_action_bar_up_container = 2131427345;

    public static final int abc_action_menu_item_layout = 2131427346;

    public static final int abc_action_menu_layout = 2131427347;

    public static final int abc_action_mode_bar = 2131427348;

    public static final int abc_action_mode_close_item_material = 2131427349;

    public static final int abc_activity_chooser_view = 2131427350;

    public static final int abc_activity_chooser_view_list_item = 2131427351;

    public static final int abc_alert_dialog_button_bar_material = 2131427352;

    public static final int abc_alert_dialog_material = 2131427353;

    public static final int abc_alert_dialog_title_material = 2131427354;

    public static final int abc_cascading_menu_item_layout = 2131427355;

    public static final int abc_dialog_title_material = 2131427356;

    public static final int abc_expanded_menu_layout = 2131427357;

    public static final int abc_list_menu_item_checkbox = 2131427358;

    public static final int abc_list_menu_item_icon = 2131427359;

    public static final int abc_list_menu_item_layout = 2131427360;

    public static final int abc_list_menu_item_radio = 2131427361;

    public static final int abc_popup_menu_header_item_layout = 2131427362;

    public static final int abc_popup_menu_item_layout = 2131427363;

    public static final int abc_screen_content_include = 2131427364;

    public static final int abc_screen_simple = 2131427365;

    public static final int abc_screen_simple_overlay_action_mode = 2131427366;

    public static final int abc_screen_toolbar = 2131427367;

    public static final int abc_search_dropdown_item_icons_2line = 2131427368;

    public static final int abc_search_view = 2131427369;

    public static final int abc_select_dialog_material = 2131427370;

    public static final int abc_tooltip = 2131427371;

    public static final int activity_main = 2131427372;

    public static final int agentweb_error_page = 2131427373;

    public static final int crop_image_activity = 2131427374;

    public static final int crop_image_view = 2131427375;

    public static final int custom_dialog = 2131427376;

    public static final int custom_edittext_bottom_popup = 2131427377;

    public static final int custom_info_window = 2131427378;

    public static final int design_bottom_navigation_item = 2131427379;

    public static final int design_bottom_sheet_dialog = 2131427380;

    public static final int design_layout_snackbar = 2131427381;

    public static final int design_layout_snackbar_include = 2131427382;

    public static final int design_layout_tab_icon = 2131427383;

    public static final int design_layout_tab_text = 2131427384;

    public static final int design_menu_item_action_area = 2131427385;

    public static final int design_navigation_item = 2131427386;

    public static final int design_navigation_item_header = 2131427387;

    public static final int design_navigation_item_separator = 2131427388;

    public static final int design_navigation_item_subheader = 2131427389;

    public static final int design_navigation_menu = 2131427390;

    public static final int design_navigation_menu_item = 2131427391;

    public static final int design_text_input_end_icon = 2131427392;

    public static final int design_text_input_start_icon = 2131427393;

    public static final int dialog_xpop_all_editext = 2131427394;

    public static final int dialog_xpop_number = 2131427395;

    public static final int dialog_xpop_number_decimal = 2131427396;

    public static final int dialog_xpop_password_editext = 2131427397;

    public static final int fragment_about = 2131427398;

    public static final int fragment_account_order_list = 2131427399;

    public static final int fragment_account_safe = 2131427400;

    public static final int fragment_account_setting = 2131427401;

    public static final int fragment_account_social = 2131427402;

    public static final int fragment_account_trusting = 2131427403;

    public static final int fragment_area_trans = 2131427404;

    public static final int fragment_change_nike_name = 2131427405;

    public static final int fragment_change_password = 2131427406;

    public static final int fragment_current_location = 2131427407;

    public static final int fragment_delete_account = 2131427408;

    public static final int fragment_discovery = 2131427409;

    public static final int fragment_favorite_map = 2131427410;

    public static final int fragment_forget_password = 2131427411;

    public static final int fragment_lat_lng_coordinate_trans = 2131427412;

    public static final int fragment_lat_lng_unit_trans = 2131427413;

    public static final int fragment_length_trans = 2131427414;

    public static final int fragment_login = 2131427415;

    public static final int fragment_main = 2131427416;

    public static final int fragment_maker_detail = 2131427417;

    public static final int fragment_member = 2131427418;

    public static final int fragment_member_activity_code = 2131427419;

    public static final int fragment_member_device_code = 2131427420;

    public static final int fragment_member_transfer_power = 2131427421;

    public static final int fragment_more = 2131427422;

    public static final int fragment_privacy_waiting = 2131427423;

    public static final int fragment_register = 2131427424;

    public static final int fragment_ruler_home = 2131427425;

    public static final int fragment_search_poi = 2131427426;

    public static final int fragment_shape_poi_data = 2131427427;

    public static final int fragment_trusting_device = 2131427428;

    public static final int kk_activity_web = 2131427429;

    public static final int kk_dialog_privacy = 2131427430;

    public static final int kk_fragment_use_feedback = 2131427431;

    public static final int kk_fragment_version_notify = 2131427432;

    public static final int kk_fragment_web = 2131427433;

    public static final int kk_kkcell_list_item = 2131427434;

    public static final int kk_listview_cell = 2131427435;

    public static final int kk_order_list_item = 2131427436;

    public static final int kk_splash = 2131427437;

    public static final int kk_subpage_toolbar = 2131427438;

    public static final int kk_subtitle_list_item = 2131427439;

    public static final int kk_trusting_device_list_item = 2131427440;

    public static final int kk_web_toorbar = 2131427441;

    public static final int kkstore_fragment_donate = 2131427442;

    public static final int kprogresshud_hud = 2131427443;

    public static final int layout_favorite_map = 2131427444;

    public static final int layout_line_length = 2131427445;

    public static final int layout_search_poi = 2131427446;

    public static final int layout_tab = 2131427447;

    public static final int layout_tab_bottom = 2131427448;

    public static final int layout_tab_left = 2131427449;

    public static final int layout_tab_right = 2131427450;

    public static final int layout_tab_segment = 2131427451;

    public static final int layout_tab_top = 2131427452;

    public static final int material_chip_input_combo = 2131427453;

    public static final int material_clock_display = 2131427454;

    public static final int material_clock_display_divider = 2131427455;

    public static final int material_clock_period_toggle = 2131427456;

    public static final int material_clock_period_toggle_land = 2131427457;

    public static final int material_clockface_textview = 2131427458;

    public static final int material_clockface_view = 2131427459;

    public static final int material_radial_view_group = 2131427460;

    public static final int material_textinput_timepicker = 2131427461;

    public static final int material_time_chip = 2131427462;

    public static final int material_time_input = 2131427463;

    public static final int material_timepicker = 2131427464;

    public static final int material_timepicker_dialog = 2131427465;

    public static final int material_timepicker_textinput_display = 2131427466;

    public static final int model_folder = 2131427467;

    public static final int model_folder_have_go_to = 2131427468;

    public static final int model_null = 2131427469;

    public static final int mtrl_alert_dialog = 2131427470;

    public static final int mtrl_alert_dialog_actions = 2131427471;

    public static final int mtrl_alert_dialog_title = 2131427472;

    public static final int mtrl_alert_select_dialog_item = 2131427473;

    public static final int mtrl_alert_select_dialog_multichoice = 2131427474;

    public static final int mtrl_alert_select_dialog_singlechoice = 2131427475;

    public static final int mtrl_calendar_day = 2131427476;

    public static final int mtrl_calendar_day_of_week = 2131427477;

    public static final int mtrl_calendar_days_of_week = 2131427478;

    public static final int mtrl_calendar_horizontal = 2131427479;

    public static final int mtrl_calendar_month = 2131427480;

    public static final int mtrl_calendar_month_labeled = 2131427481;

    public static final int mtrl_calendar_month_navigation = 2131427482;

    public static final int mtrl_calendar_months = 2131427483;

    public static final int mtrl_calendar_vertical = 2131427484;

    public static final int mtrl_calendar_year = 2131427485;

    public static final int mtrl_layout_snackbar = 2131427486;

    public static final int mtrl_layout_snackbar_include = 2131427487;

    public static final int mtrl_navigation_rail_item = 2131427488;

    public static final int mtrl_picker_actions = 2131427489;

    public static final int mtrl_picker_dialog = 2131427490;

    public static final int mtrl_picker_fullscreen = 2131427491;

    public static final int mtrl_picker_header_dialog = 2131427492;

    public static final int mtrl_picker_header_fullscreen = 2131427493;

    public static final int mtrl_picker_header_selection_text = 2131427494;

    public static final int mtrl_picker_header_title_text = 2131427495;

    public static final int mtrl_picker_header_toggle = 2131427496;

    public static final int mtrl_picker_text_input_date = 2131427497;

    public static final int mtrl_picker_text_input_date_range = 2131427498;

    public static final int notification_action = 2131427499;

    public static final int notification_action_tombstone = 2131427500;

    public static final int notification_media_action = 2131427501;

    public static final int notification_media_cancel_action = 2131427502;

    public static final int notification_template_big_media = 2131427503;

    public static final int notification_template_big_media_custom = 2131427504;

    public static final int notification_template_big_media_narrow = 2131427505;

    public static final int notification_template_big_media_narrow_custom = 2131427506;

    public static final int notification_template_custom_big = 2131427507;

    public static final int notification_template_icon_group = 2131427508;

    public static final int notification_template_lines_media = 2131427509;

    public static final int notification_template_media = 2131427510;

    public static final int notification_template_media_custom = 2131427511;

    public static final int notification_template_part_chronometer = 2131427512;

    public static final int notification_template_part_time = 2131427513;

    public static final int popup_base = 2131427514;

    public static final int popup_bubble = 2131427515;

    public static final int select_dialog_item_material = 2131427516;

    public static final int select_dialog_multichoice_material = 2131427517;

    public static final int select_dialog_singlechoice_material = 2131427518;

    public static final int srl_classics_footer = 2131427519;

    public static final int srl_classics_header = 2131427520;

    public static final int support_simple_spinner_dropdown_item = 2131427521;

    public static final int test_action_chip = 2131427522;

    public static final int test_chip_zero_corner_radius = 2131427523;

    public static final int test_design_checkbox = 2131427524;

    public static final int test_design_radiobutton = 2131427525;

    public static final int test_navigation_bar_item_layout = 2131427526;

    public static final int test_reflow_chipgroup = 2131427527;

    public static final int test_toolbar = 2131427528;

    public static final int test_toolbar_custom_background = 2131427529;

    public static final int test_toolbar_elevation = 2131427530;

    public static final int test_toolbar_surface = 2131427531;

    public static final int text_view_with_line_height_from_appearance = 2131427532;

    public static final int text_view_with_line_height_from_layout = 2131427533;

    public static final int text_view_with_line_height_from_style = 2131427534;

    public static final int text_view_with_theme_line_height = 2131427535;

    public static final int text_view_without_line_height = 2131427536;

    public static final int utils_toast_view = 2131427537;
  }

  public static final class menu {
    private menu() {}

    public static final int crop_image_menu = 2131492864;

    public static final int kk_menu_search = 2131492865;

    public static final int kk_menu_share = 2131492866;

    public static final int kk_web_toolbar_menu = 2131492867;

    public static final int menu_about = 2131492868;

    public static final int menu_activity_code_submit = 2131492869;

    public static final int menu_copy_address = 2131492870;

    public static final int menu_main = 2131492871;

    public static final int menu_member_home = 2131492872;

    public static final int menu_save_nike_name = 2131492873;

    public static final int menu_shape_poi_data = 2131492874;

    public static final int menu_trans = 2131492875;

    public static final int menu_transfer_power_submit = 2131492876;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int icon_dw = 2131558400;

    public static final int icon_go_to_ = 2131558401;

    public static final int icon_reload = 2131558402;

    public static final int icon_to_shape = 2131558403;

    public static final int kk_connect_failed = 2131558404;

    public static final int kk_failed = 2131558405;

    public static final int kk_success = 2131558406;

    public static final int kk_web_back = 2131558407;

    public static final int kk_web_cha = 2131558408;

    public static final int kk_web_more = 2131558409;

    public static final int maker_poi = 2131558410;

    public static final int maker_poi_click = 2131558411;

    public static final int maker_poi_true = 2131558412;

    public static final int marker_default = 2131558413;

    public static final int poi_marke = 2131558414;
  }

  public static final class plurals {
    private plurals() {}

    public static final int mtrl_badge_content_description = 2131623936;
  }
}
