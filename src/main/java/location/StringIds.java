/*
 * Holds int constants named after string resources, grouped by name prefix. They are plain public
 * static fields, not final, so code that reads them gets the current value instead of a constant
 * inlined at compile time.
 */
package location;

public final class StringIds {
    /**
     * The abc_ entries run consecutively from 2132017152 to 2132017178, one per name in listing
     * order.
     */
    public static int abc_action_bar_home_description = 2132017152;
    public static int abc_action_bar_up_description = 2132017153;
    public static int abc_action_menu_overflow_description = 2132017154;
    public static int abc_action_mode_done = 2132017155;
    public static int abc_activity_chooser_view_see_all = 2132017156;
    public static int abc_activitychooserview_choose_application = 2132017157;
    public static int abc_capital_off = 2132017158;
    public static int abc_capital_on = 2132017159;
    public static int abc_menu_alt_shortcut_label = 2132017160;
    public static int abc_menu_ctrl_shortcut_label = 2132017161;
    public static int abc_menu_delete_shortcut_label = 2132017162;
    public static int abc_menu_enter_shortcut_label = 2132017163;
    public static int abc_menu_function_shortcut_label = 2132017164;
    public static int abc_menu_meta_shortcut_label = 2132017165;
    public static int abc_menu_shift_shortcut_label = 2132017166;
    public static int abc_menu_space_shortcut_label = 2132017167;
    public static int abc_menu_sym_shortcut_label = 2132017168;
    public static int abc_prepend_shortcut_label = 2132017169;
    public static int abc_search_hint = 2132017170;
    public static int abc_searchview_description_clear = 2132017171;
    public static int abc_searchview_description_query = 2132017172;
    public static int abc_searchview_description_search = 2132017173;
    public static int abc_searchview_description_submit = 2132017174;
    public static int abc_searchview_description_voice = 2132017175;
    public static int abc_shareactionprovider_share_with = 2132017176;
    public static int abc_shareactionprovider_share_with_application = 2132017177;
    public static int abc_toolbar_collapse_description = 2132017178;
    /**
     * Numbering jumps between groups, so a value cannot be derived from its neighbour plus one
     * across a group boundary.
     */
    public static int app_name = 2132017205;
    /**
     * The common_google_play_services_ entries and the two common_ entries after them form one
     * sequence from 2132017267 to 2132017284.
     */
    public static int common_google_play_services_enable_button = 2132017267;
    public static int common_google_play_services_enable_text = 2132017268;
    public static int common_google_play_services_enable_title = 2132017269;
    public static int common_google_play_services_install_button = 2132017270;
    public static int common_google_play_services_install_text = 2132017271;
    public static int common_google_play_services_install_title = 2132017272;
    public static int common_google_play_services_notification_channel_name = 2132017273;
    public static int common_google_play_services_notification_ticker = 2132017274;
    public static int common_google_play_services_unknown_issue = 2132017275;
    public static int common_google_play_services_unsupported_text = 2132017276;
    public static int common_google_play_services_update_button = 2132017277;
    public static int common_google_play_services_update_text = 2132017278;
    public static int common_google_play_services_update_title = 2132017279;
    public static int common_google_play_services_updating_text = 2132017280;
    public static int common_google_play_services_wear_update_text = 2132017281;
    public static int common_open_on_phone = 2132017282;
    public static int common_signin_button_text = 2132017283;
    public static int common_signin_button_text_long = 2132017284;
    /**
     * The two location-permission entries are consecutive, at 2132017686 and 2132017687.
     */
    public static int location_permission_name_for_title = 2132017686;
    public static int location_permission_settings_message = 2132017687;
    /**
     * The three permission_not_available_ entries run from 2132017872 to 2132017874.
     */
    public static int permission_not_available_message = 2132017872;
    public static int permission_not_available_open_settings_option = 2132017873;
    public static int permission_not_available_title = 2132017874;
    public static int search_menu_title = 2132017910;
    public static int status_bar_notification_info_overflow = 2132017960;

    /**
     * Private, so the class serves only as a namespace for its static fields.
     */
    private StringIds() {
    }
}
