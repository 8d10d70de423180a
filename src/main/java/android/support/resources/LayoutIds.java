/*
 * Maps layout names to integer identifiers as public static final int fields. As in the drawable
 * table, they are split into inline compile-time constants and blank finals assigned in the static
 * initializer. The values 2131492864 through 2131492891 form a gap-free run shared by both kinds,
 * and later entries sit in short runs above it.
 */
package android.support.resources;

public final class LayoutIds {
    /**
     * Blank final set to 2131492864 in the static block, the lowest value in the class. Readers
     * get it at run time rather than as an inlined constant.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131492890;
    public static final int abc_tooltip;
    /**
     * Numbering leaps from 2131492891 (abc_tooltip) to 2131492913. The notification layouts that
     * follow skip further values, such as 2131492996 to 2131493003.
     */
    public static final int custom_dialog = 2131492913;
    public static final int notification_action = 2131492995;
    public static final int notification_action_tombstone = 2131492996;
    public static final int notification_template_custom_big = 2131493003;
    public static final int notification_template_icon_group = 2131493004;
    public static final int notification_template_part_chronometer = 2131493008;
    public static final int notification_template_part_time = 2131493009;
    public static final int select_dialog_item_material = 2131493012;
    public static final int select_dialog_multichoice_material = 2131493013;
    public static final int select_dialog_singlechoice_material = 2131493014;
    /**
     * Declared last and assigned 2131493015 in the static block, continuing the inline run
     * 2131493012 to 2131493014 above it.
     */
    public static final int support_simple_spinner_dropdown_item;

    static {
        // Assigns each blank final exactly once in declaration order, filling the holes of the
        // inline run. Adding an assignment here without its declaration, or a declaration without
        // its assignment, fails compilation.
        abc_action_bar_title_item = 2131492864;
        abc_action_menu_item_layout = 2131492866;
        abc_action_menu_layout = 2131492867;
        abc_action_mode_close_item_material = 2131492869;
        abc_cascading_menu_item_layout = 2131492875;
        abc_dialog_title_material = 2131492876;
        abc_expanded_menu_layout = 2131492877;
        abc_list_menu_item_checkbox = 2131492878;
        abc_list_menu_item_icon = 2131492879;
        abc_list_menu_item_layout = 2131492880;
        abc_list_menu_item_radio = 2131492881;
        abc_popup_menu_header_item_layout = 2131492882;
        abc_popup_menu_item_layout = 2131492883;
        abc_screen_simple = 2131492885;
        abc_screen_simple_overlay_action_mode = 2131492886;
        abc_screen_toolbar = 2131492887;
        abc_search_dropdown_item_icons_2line = 2131492888;
        abc_search_view = 2131492889;
        abc_tooltip = 2131492891;
        support_simple_spinner_dropdown_item = 2131493015;
    }
}
