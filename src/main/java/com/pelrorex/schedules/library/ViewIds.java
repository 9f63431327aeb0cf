/*
 * Holds the app's view ids as public static final int fields. Their values run from 0x7f090000 to
 * 0x7f09021b, one apart, in the order the fields are declared. Fields with an initializer are
 * compile-time constants, and javac copies their values into any class that uses them. The other
 * fields are blank finals that the static block at the end assigns. Those are read at run time,
 * and the first such read initializes this class. The class has no methods, and no field changes
 * once initialization ends.
 */
package com.pelrorex.schedules.library;

/** Resource ids of the app's views. */
public final class ViewIds {
	/**
	 * This is the lowest value in the table. Each later declaration is one higher than the one
	 * before it, so the 540 fields end with wrap_content at 0x7f09021b, which is 539 above this
	 * one. Every value leaves the top bit clear, so all of them are positive ints. Because ALT has
	 * an initializer, javac inlines 0x7f090000 into each class that uses it. A change here reaches
	 * such a class only after that class is recompiled.
	 */
	public static final int ALT              = 0x7f090000;
	public static final int CTRL             = 0x7f090001;
	public static final int FUNCTION         = 0x7f090002;
	public static final int META             = 0x7f090003;
	public static final int SHIFT            = 0x7f090004;
	public static final int SYM              = 0x7f090005;
	/**
	 * Names are ordered by character code, not case-blind. The all-capital names come ahead of the
	 * lowercase ones, and action0 comes before action_bar because '0' (0x30) is below '_' (0x5f).
	 * Inserting a new name in this order while keeping the one-step sequence would shift every
	 * later value by one. That would change ids that other classes may already have inlined.
	 */
	public static final int action0          = 0x7f090006;
	public static final int action_bar       = 0x7f090007;
	public static final int action_bar_activity_content = 0x7f090008;
	public static final int action_bar_container = 0x7f090009;
	public static final int action_bar_root  = 0x7f09000a;
	public static final int action_bar_spinner = 0x7f09000b;
	public static final int action_bar_subtitle = 0x7f09000c;
	public static final int action_bar_title = 0x7f09000d;
	public static final int action_container = 0x7f09000e;
	public static final int action_context_bar = 0x7f09000f;
	public static final int action_divider   = 0x7f090010;
	public static final int action_image     = 0x7f090011;
	public static final int action_menu_divider = 0x7f090012;
	public static final int action_menu_presenter = 0x7f090013;
	public static final int action_mode_bar  = 0x7f090014;
	public static final int action_mode_bar_stub = 0x7f090015;
	public static final int action_mode_close_button = 0x7f090016;
	public static final int action_text      = 0x7f090017;
	public static final int actions          = 0x7f090018;
	public static final int activity_chooser_view_content = 0x7f090019;
	/**
	 * No initializer, so this is a blank final. The compiler requires the static block below to
	 * assign it exactly once, and it rejects both a missing and a second assignment. Its value,
	 * 0x7f09001a, lies between activity_chooser_view_content (0x7f090019) and add (0x7f09001e). So
	 * the blank finals fill gaps in the same one-step sequence the initialized fields use.
	 */
	public static final int adChoicesLayout;
	public static final int adChoicesView;
	public static final int adLayout;
	public static final int adMobMediaView;
	/**
	 * add picks up the inline constants at 0x7f09001e, one past adMobMediaView's 0x7f09001d from
	 * the static block. The four ad-prefixed blank finals above take 0x7f09001a through
	 * 0x7f09001d.
	 */
	public static final int add              = 0x7f09001e;
	public static final int adjust_height    = 0x7f09001f;
	public static final int adjust_width     = 0x7f090020;
	public static final int alarmImageView;
	public static final int alarmView;
	public static final int alertTitle       = 0x7f090023;
	public static final int all              = 0x7f090024;
	public static final int always           = 0x7f090025;
	public static final int async            = 0x7f090026;
	/**
	 * atBatStub is not a constant expression, so it cannot be a case label in a switch, or an
	 * annotation element value. Code that branches on it must compare with if/else. Fields with an
	 * initializer, such as auto just below, can be case labels.
	 */
	public static final int atBatStub;
	public static final int atVsView;
	public static final int auto             = 0x7f090029;
	public static final int awayEndZone;
	public static final int awayEndZoneText;
	public static final int awayExtraView;
	public static final int awayLayout;
	public static final int awayLogoView;
	public static final int awayNameView;
	public static final int awayRow;
	public static final int awayScoreView;
	public static final int awayStatsTableIncl;
	public static final int awayTeamView;
	public static final int awayToggle;
	public static final int awayTriangleView;
	/**
	 * away_favorite (0x7f090036) follows awayTriangleView (0x7f090035) because 'T' (0x54) is below
	 * '_' (0x5f). So underscore names come after the camel-case names that share their prefix.
	 * away_logo and awayLogoView are separate ids, 0x7f090038 and 0x7f09002e, and one cannot stand
	 * in for the other.
	 */
	public static final int away_favorite    = 0x7f090036;
	public static final int away_layout      = 0x7f090037;
	public static final int away_logo        = 0x7f090038;
	public static final int away_name        = 0x7f090039;
	public static final int away_probable    = 0x7f09003a;
	public static final int away_probable_team = 0x7f09003b;
	public static final int away_score       = 0x7f09003c;
	public static final int away_triangle    = 0x7f09003d;
	public static final int banner           = 0x7f09003e;
	public static final int bannerAdLayout;
	/**
	 * base_1 to base_3 take 0x7f090040 through 0x7f090042 in a row. firstBase, secondBase and
	 * thirdBase are blank finals spread far apart, at 0x7f0900af, 0x7f09017e and 0x7f0901cd,
	 * because name order separates them.
	 */
	public static final int base_1           = 0x7f090040;
	public static final int base_2           = 0x7f090041;
	public static final int base_3           = 0x7f090042;
	public static final int baseballFieldStub;
	public static final int baseball_field_layout = 0x7f090044;
	public static final int batterView;
	public static final int beginning        = 0x7f090046;
	public static final int blocking         = 0x7f090047;
	public static final int blurb            = 0x7f090048;
	public static final int blurbText        = 0x7f090049;
	public static final int bodyContainer;
	public static final int bodyView;
	public static final int borderLayout;
	public static final int borderLeft;
	public static final int borderRight;
	public static final int borderThin       = 0x7f09004f;
	public static final int borderView       = 0x7f090050;
	public static final int bottom           = 0x7f090051;
	public static final int bottomBar        = 0x7f090052;
	public static final int bottomBorder     = 0x7f090053;
	public static final int bottomStatusLayout;
	public static final int bottomStatusTextView;
	public static final int browser_actions_header_text = 0x7f090056;
	public static final int browser_actions_menu_item_icon = 0x7f090057;
	public static final int browser_actions_menu_item_text = 0x7f090058;
	public static final int browser_actions_menu_items = 0x7f090059;
	public static final int browser_actions_menu_view = 0x7f09005a;
	public static final int buttonCancel;
	/**
	 * Inline and static-block fields mix within one prefix. buttonLayout and buttonPanel are
	 * constants that a switch can name. buttonCancel, buttonRemoveAll, buttonSave and buttonSetAll
	 * are assigned later and cannot be case labels.
	 */
	public static final int buttonLayout     = 0x7f09005c;
	public static final int buttonPanel      = 0x7f09005d;
	public static final int buttonRemoveAll;
	public static final int buttonSave;
	public static final int buttonSetAll;
	public static final int byeTeamsView;
	public static final int byeTextView      = 0x7f090062;
	public static final int cancel_action    = 0x7f090063;
	public static final int center           = 0x7f090064;
	public static final int centerLayout     = 0x7f090065;
	public static final int centerTextView;
	public static final int centerView;
	public static final int center_horizontal = 0x7f090068;
	public static final int center_vertical  = 0x7f090069;
	public static final int changeTimeLink;
	public static final int channelLayout;
	public static final int channelView;
	public static final int checkbox         = 0x7f09006d;
	public static final int childTabLayout   = 0x7f09006e;
	public static final int childViewPager   = 0x7f09006f;
	public static final int chronometer      = 0x7f090070;
	public static final int clip_horizontal  = 0x7f090071;
	public static final int clip_vertical    = 0x7f090072;
	public static final int closeButton      = 0x7f090073;
	public static final int collapseActionView = 0x7f090074;
	/**
	 * container is a blank final with 0x7f090075, between collapseActionView (0x7f090074) and
	 * container_fragment (0x7f090076). Only container_fragment and content, which follow it, are
	 * compile-time constants.
	 */
	public static final int container;
	public static final int container_fragment = 0x7f090076;
	public static final int content          = 0x7f090077;
	public static final int contentPanel     = 0x7f090078;
	public static final int coordinator      = 0x7f090079;
	public static final int coordinatorLayout;
	public static final int ctaButtonView;
	public static final int ctaContainer;
	public static final int ctaView;
	public static final int custom           = 0x7f09007e;
	public static final int customPanel      = 0x7f09007f;
	public static final int dark             = 0x7f090080;
	public static final int dataLayout;
	public static final int dataList;
	public static final int decor_content_parent = 0x7f090083;
	public static final int default_activity_button = 0x7f090084;
	public static final int descriptionView;
	public static final int design_bottom_sheet = 0x7f090086;
	public static final int design_menu_item_action_area = 0x7f090087;
	public static final int design_menu_item_action_area_stub = 0x7f090088;
	public static final int design_menu_item_text = 0x7f090089;
	public static final int design_navigation_view = 0x7f09008a;
	public static final int disableHome      = 0x7f09008b;
	public static final int drawerHeader;
	public static final int drawerLayout;
	public static final int drawer_games    = 0x7f09008e;
	public static final int drawer_news      = 0x7f09008f;
	public static final int drawer_settings  = 0x7f090090;
	public static final int drawer_standings = 0x7f090091;
	public static final int drawer_stats     = 0x7f090092;
	public static final int drawer_team_alerts = 0x7f090093;
	public static final int driveProgress;
	public static final int edit_query       = 0x7f090095;
	public static final int empty            = 0x7f090096;
	/**
	 * empty (0x7f090096) is a constant and emptyView (0x7f090097) is a blank final, one value
	 * apart. Swapping one for the other compiles without complaint and only makes a comparison
	 * silently fail to match.
	 */
	public static final int emptyView;
	public static final int end              = 0x7f090098;
	public static final int end_padder       = 0x7f090099;
	public static final int enterAlways      = 0x7f09009a;
	public static final int enterAlwaysCollapsed = 0x7f09009b;
	public static final int exitUntilCollapsed = 0x7f09009c;
	public static final int expand_activities_button = 0x7f09009d;
	public static final int expanded_menu    = 0x7f09009e;
	public static final int express_container = 0x7f09009f;
	public static final int facebookView;
	public static final int favoriteView;
	public static final int feedbackRow;
	public static final int fieldBottomStatus;
	public static final int fieldImage;
	public static final int fieldTopStatus;
	public static final int fieldView;
	/**
	 * field_bottom_status (0x7f0900a7) is a different id from fieldBottomStatus (0x7f0900a3),
	 * declared four entries earlier. The same holds for field_image against fieldImage and
	 * field_top_status against fieldTopStatus. The three underscore names are constants, and their
	 * camel-case counterparts are blank finals.
	 */
	public static final int field_bottom_status = 0x7f0900a7;
	public static final int field_image      = 0x7f0900a8;
	public static final int field_top_status = 0x7f0900a9;
	public static final int fill             = 0x7f0900aa;
	public static final int fill_horizontal  = 0x7f0900ab;
	public static final int fill_vertical    = 0x7f0900ac;
	public static final int filled           = 0x7f0900ad;
	public static final int filterList;
	public static final int firstBase;
	public static final int firstDownLine;
	public static final int fixed            = 0x7f0900b1;
	public static final int footballFieldNewStub = 0x7f0900b2;
	public static final int footballFieldNewView = 0x7f0900b3;
	public static final int footballFieldStub = 0x7f0900b4;
	public static final int football_bottom_status = 0x7f0900b5;
	public static final int football_field_layout = 0x7f0900b6;
	public static final int football_top_status = 0x7f0900b7;
	public static final int forever          = 0x7f0900b8;
	public static final int fragmentContainer;
	public static final int gameAlertView;
	public static final int gameHeaderView;
	public static final int gameList;
	public static final int gameStartBorder;
	public static final int gameStartSwitch;
	public static final int gameStatsTable;
	public static final int game_header      = 0x7f0900c0;
	public static final int ghost_view       = 0x7f0900c1;
	public static final int goBackwardButton = 0x7f0900c2;
	public static final int goForwardButton  = 0x7f0900c3;
	public static final int group_bottom     = 0x7f0900c4;
	public static final int group_divider    = 0x7f0900c5;
	public static final int group_top        = 0x7f0900c6;
	public static final int headerRow;
	public static final int headerView;
	public static final int header_view      = 0x7f0900c9;
	public static final int hideScoresRow;
	public static final int hideScoresValue;
	public static final int home             = 0x7f0900cc;
	public static final int homeAsUp         = 0x7f0900cd;
	public static final int homeEndZone;
	public static final int homeEndZoneText;
	public static final int homeExtraView;
	/**
	 * The home-prefixed names mirror the away-prefixed ones, but a pair is not a fixed distance
	 * apart. awayLayout 0x7f09002d and homeLayout 0x7f0900d1 differ by 0xa4 (164). away_logo
	 * 0x7f090038 and home_logo 0x7f0900db differ by 0xa3 (163), because away_layout has no
	 * home_layout counterpart. So one id of a pair cannot be computed from the other; each must be
	 * named.
	 */
	public static final int homeLayout;
	public static final int homeLogoView;
	public static final int homeNameView;
	public static final int homeRow;
	public static final int homeScoreView;
	public static final int homeStatsTableIncl;
	public static final int homeTeamView;
	public static final int homeToggle;
	public static final int homeTriangleView;
	public static final int home_favorite    = 0x7f0900da;
	public static final int home_logo        = 0x7f0900db;
	public static final int home_name        = 0x7f0900dc;
	public static final int home_probable    = 0x7f0900dd;
	public static final int home_probable_team = 0x7f0900de;
	public static final int home_score       = 0x7f0900df;
	public static final int home_triangle    = 0x7f0900e0;
	public static final int icon             = 0x7f0900e1;
	public static final int iconContainer;
	public static final int iconLayout       = 0x7f0900e3;
	public static final int iconView;
	public static final int icon_group       = 0x7f0900e5;
	public static final int icon_only        = 0x7f0900e6;
	public static final int ifRoom           = 0x7f0900e7;
	public static final int image            = 0x7f0900e8;
	public static final int imageView;
	public static final int indicator;
	public static final int indicator_lr     = 0x7f0900eb;
	public static final int indicator_rl     = 0x7f0900ec;
	public static final int info             = 0x7f0900ed;
	public static final int infoLayout;
	public static final int innerLayout      = 0x7f0900ef;
	public static final int italic           = 0x7f0900f0;
	public static final int item_touch_helper_previous_elevation = 0x7f0900f1;
	public static final int keepScreenOnRow;
	public static final int keepScreenOnValue;
	public static final int labelCell;
	public static final int labelList;
	public static final int labeled          = 0x7f0900f6;
	public static final int largeLabel       = 0x7f0900f7;
	public static final int layout;
	public static final int left             = 0x7f0900f9;
	public static final int leftTextView;
	public static final int leftTriangleImage;
	public static final int leftView;
	public static final int light            = 0x7f0900fd;
	public static final int line1            = 0x7f0900fe;
	public static final int line3            = 0x7f0900ff;
	public static final int linescore;
	public static final int list;
	public static final int listMode         = 0x7f090102;
	public static final int listView         = 0x7f090103;
	public static final int list_item        = 0x7f090104;
	public static final int list_news        = 0x7f090105;
	public static final int logoView;
	public static final int logosRow;
	public static final int logosValue;
	public static final int longNameRow;
	public static final int longNameValue;
	public static final int loserRow;
	public static final int loserView;
	public static final int mainImageContainer;
	public static final int mainImageView;
	public static final int mainLayout       = 0x7f09010f;
	public static final int mainViewContainer;
	public static final int main_layout      = 0x7f090111;
	public static final int masked           = 0x7f090112;
	public static final int matchupTable     = 0x7f090113;
	public static final int media_actions    = 0x7f090114;
	public static final int message          = 0x7f090115;
	public static final int middle           = 0x7f090116;
	public static final int mini             = 0x7f090117;
	public static final int moreCell;
	public static final int mtrl_child_content_container = 0x7f090119;
	public static final int mtrl_internal_children_alpha_tag = 0x7f09011a;
	public static final int multiply         = 0x7f09011b;
	public static final int nameCell;
	public static final int nativeContainer  = 0x7f09011d;
	public static final int nativeInnerContainer = 0x7f09011e;
	public static final int native_ad_sponsored_view_id = 0x7f09011f;
	public static final int native_container = 0x7f090120;
	public static final int navigationView;
	public static final int navigation_header_container = 0x7f090122;
	public static final int never            = 0x7f090123;
	public static final int news_ad          = 0x7f090124;
	public static final int news_container   = 0x7f090125;
	public static final int next             = 0x7f090126;
	public static final int noAdsRow;
	public static final int none             = 0x7f090128;
	public static final int normal           = 0x7f090129;
	public static final int notablePitchersStub;
	/**
	 * notifLayout (0x7f09012b) comes before notificationRow (0x7f09012c) because 'L' (0x4c) is
	 * below 'i' (0x69). The order depends on case here, not just on letters.
	 */
	public static final int notifLayout      = 0x7f09012b;
	public static final int notificationRow;
	public static final int notification_background = 0x7f09012d;
	public static final int notification_main_column = 0x7f09012e;
	public static final int notification_main_column_container = 0x7f09012f;
	public static final int num_games        = 0x7f090130;
	public static final int numberCell;
	public static final int oddsRow;
	public static final int oddsValue;
	public static final int ondeckView;
	public static final int openButton       = 0x7f090135;
	public static final int otherAppsRow;
	public static final int outline          = 0x7f090137;
	public static final int parallax         = 0x7f090138;
	public static final int parentPanel      = 0x7f090139;
	public static final int parent_matrix    = 0x7f09013a;
	public static final int periodTable      = 0x7f09013b;
	public static final int pin              = 0x7f09013c;
	public static final int pitcherView;
	public static final int pitcher_label    = 0x7f09013e;
	public static final int players_layout   = 0x7f09013f;
	public static final int previous         = 0x7f090140;
	public static final int probables_layout = 0x7f090141;
	public static final int progress         = 0x7f090142;
	public static final int progress_circular = 0x7f090143;
	public static final int progress_horizontal = 0x7f090144;
	public static final int pushCloseGameBorder;
	public static final int pushCloseGameSwitch;
	public static final int pushEndGameSwitch;
	public static final int pushOvertimeSwitch;
	public static final int pushPeriodSwitch;
	public static final int pushRedzoneBorder;
	public static final int pushRedzoneSwitch;
	/**
	 * Of the nine push-prefixed fields, only pushScoresBorder gets its value inline (0x7f09014c).
	 * Its neighbour pushScoresSwitch gets 0x7f09014d from the static block, so the two behave
	 * differently under switch and recompilation even though their values are adjacent.
	 */
	public static final int pushScoresBorder = 0x7f09014c;
	public static final int pushScoresSwitch;
	public static final int radio            = 0x7f09014e;
	public static final int radioRow;
	public static final int radioTextView;
	public static final int radioValue;
	public static final int radio_imagery    = 0x7f090152;
	public static final int radio_inappropriate = 0x7f090153;
	public static final int radio_misleading = 0x7f090154;
	public static final int radio_playAudio  = 0x7f090155;
	public static final int radio_shaky      = 0x7f090156;
	public static final int radio_unwantedBehavior = 0x7f090157;
	public static final int rankCell;
	public static final int rateRow;
	public static final int reloadButton     = 0x7f09015a;
	public static final int resultView;
	public static final int right            = 0x7f09015c;
	public static final int rightBorderView  = 0x7f09015d;
	public static final int rightStatusTextView;
	public static final int rightTextView;
	public static final int rightTriangleImage;
	public static final int right_border     = 0x7f090161;
	public static final int right_icon       = 0x7f090162;
	public static final int right_side       = 0x7f090163;
	public static final int saveRow;
	public static final int save_image_matrix = 0x7f090165;
	public static final int save_non_transition_alpha = 0x7f090166;
	public static final int save_scale_type  = 0x7f090167;
	public static final int saverView;
	public static final int schedule_ad      = 0x7f090169;
	public static final int schedule_ad_top  = 0x7f09016a;
	public static final int schedule_container = 0x7f09016b;
	public static final int scoreTypeView;
	public static final int screen           = 0x7f09016d;
	public static final int scroll           = 0x7f09016e;
	public static final int scrollIndicatorDown = 0x7f09016f;
	public static final int scrollIndicatorUp = 0x7f090170;
	public static final int scrollView;
	public static final int scrollViewLayout = 0x7f090172;
	public static final int scrollable       = 0x7f090173;
	public static final int search_badge     = 0x7f090174;
	public static final int search_bar       = 0x7f090175;
	public static final int search_button    = 0x7f090176;
	public static final int search_close_btn = 0x7f090177;
	public static final int search_edit_frame = 0x7f090178;
	public static final int search_go_btn    = 0x7f090179;
	public static final int search_mag_icon  = 0x7f09017a;
	public static final int search_plate     = 0x7f09017b;
	public static final int search_src_text  = 0x7f09017c;
	public static final int search_voice_btn = 0x7f09017d;
	public static final int secondBase;
	public static final int select_dialog_listview = 0x7f09017f;
	public static final int selected         = 0x7f090180;
	public static final int settings         = 0x7f090181;
	public static final int settingsList;
	public static final int shareRow;
	public static final int shortcut         = 0x7f090184;
	public static final int showCustom       = 0x7f090185;
	public static final int showHome         = 0x7f090186;
	public static final int showTitle        = 0x7f090187;
	public static final int smallLabel       = 0x7f090188;
	public static final int snackbar_action  = 0x7f090189;
	public static final int snackbar_text    = 0x7f09018a;
	public static final int snap             = 0x7f09018b;
	public static final int snapMargins      = 0x7f09018c;
	public static final int spaceLeft;
	public static final int spaceRight;
	/**
	 * spacer (0x7f09018f) follows spaceRight (0x7f09018e) because 'R' (0x52) is below 'r' (0x72).
	 * The static block fills the two slots before it, 0x7f09018d and 0x7f09018e.
	 */
	public static final int spacer           = 0x7f09018f;
	public static final int splashDisclaimerView = 0x7f090190;
	public static final int splashStatusView;
	public static final int splashTagLineView;
	public static final int split_action_bar = 0x7f090193;
	public static final int sponsoredContainer;
	public static final int sponsoredView;
	public static final int sportsToolbar;
	public static final int src_atop         = 0x7f090197;
	public static final int src_in           = 0x7f090198;
	public static final int src_over         = 0x7f090199;
	public static final int standard         = 0x7f09019a;
	public static final int standingsTable;
	public static final int standings_ad     = 0x7f09019c;
	public static final int standings_container = 0x7f09019d;
	public static final int standings_league = 0x7f09019e;
	public static final int standings_tabs   = 0x7f09019f;
	public static final int standings_wait   = 0x7f0901a0;
	public static final int start            = 0x7f0901a1;
	public static final int statCell;
	public static final int statsLayout;
	public static final int statsList;
	public static final int statsTable;
	public static final int statsTableIncl;
	public static final int statusView;
	public static final int status_bar_latest_event_content = 0x7f0901a8;
	public static final int status_bottom    = 0x7f0901a9;
	public static final int status_bottom_img = 0x7f0901aa;
	public static final int status_bottom_layout = 0x7f0901ab;
	public static final int status_right     = 0x7f0901ac;
	public static final int stretch          = 0x7f0901ad;
	public static final int submenuarrow     = 0x7f0901ae;
	public static final int submit_area      = 0x7f0901af;
	public static final int summaryView;
	public static final int tabBorder;
	public static final int tabLayout;
	public static final int tabMode          = 0x7f0901b3;
	public static final int tab_conferences  = 0x7f0901b4;
	public static final int tab_divisions    = 0x7f0901b5;
	public static final int tag_transition_group = 0x7f0901b6;
	public static final int tag_unhandled_key_event_manager = 0x7f0901b7;
	public static final int tag_unhandled_key_listeners = 0x7f0901b8;
	public static final int tagbanner        = 0x7f0901b9;
	public static final int teamContainer    = 0x7f0901ba;
	public static final int teamInfo;
	public static final int teamLayout       = 0x7f0901bc;
	public static final int teamNameView;
	public static final int teamView;
	public static final int text             = 0x7f0901bf;
	public static final int text2            = 0x7f0901c0;
	public static final int textSpacerNoButtons = 0x7f0901c1;
	public static final int textSpacerNoTitle = 0x7f0901c2;
	public static final int textStart        = 0x7f0901c3;
	public static final int textView;
	public static final int text_input_password_toggle = 0x7f0901c5;
	public static final int textinput_counter = 0x7f0901c6;
	public static final int textinput_error  = 0x7f0901c7;
	public static final int textinput_helper_text = 0x7f0901c8;
	public static final int themeColorRow;
	public static final int themeColorValue;
	public static final int themeRow;
	public static final int themeValue;
	public static final int thirdBase;
	/**
	 * time is the only time-prefixed constant. timeLayout through timeZoneValue take 0x7f0901cf to
	 * 0x7f0901d4 from the static block, and title resumes the inline values at 0x7f0901d5.
	 */
	public static final int time             = 0x7f0901ce;
	public static final int timeLayout;
	public static final int timePicker;
	public static final int timeTextView;
	public static final int timeView;
	public static final int timeZoneRow;
	public static final int timeZoneValue;
	public static final int title            = 0x7f0901d5;
	public static final int titleContainer;
	public static final int titleDividerNoCustom = 0x7f0901d7;
	public static final int titleView;
	public static final int title_layout     = 0x7f0901d9;
	public static final int title_template   = 0x7f0901da;
	public static final int title_text       = 0x7f0901db;
	public static final int title_text_news  = 0x7f0901dc;
	public static final int title_text_standings = 0x7f0901dd;
	public static final int titlebar         = 0x7f0901de;
	public static final int titlebar_news    = 0x7f0901df;
	public static final int titlebar_standings = 0x7f0901e0;
	public static final int toggleLayout;
	public static final int toolbar;
	public static final int toolbarAlarmIcon;
	public static final int toolbarFavoriteIcon;
	public static final int toolbarFilterIcon;
	/**
	 * toolbarIconLayout (0x7f0901e6) and toolbarNavLayout (0x7f0901e7) are the only
	 * toolbar-prefixed fields with inline values. The other toolbar fields on either side get
	 * their values in the static block, where toolbarNavLayoutStub follows at 0x7f0901e8.
	 */
	public static final int toolbarIconLayout = 0x7f0901e6;
	public static final int toolbarNavLayout = 0x7f0901e7;
	public static final int toolbarNavLayoutStub;
	public static final int toolbarNavNext;
	public static final int toolbarNavPrevious;
	public static final int toolbarNavText;
	public static final int toolbarShareIcon;
	public static final int toolbarSyncIcon;
	public static final int toolbarSyncLayout;
	public static final int toolbarTicketIcon;
	public static final int top              = 0x7f0901f0;
	public static final int topBar           = 0x7f0901f1;
	public static final int topBorder        = 0x7f0901f2;
	public static final int topPanel         = 0x7f0901f3;
	public static final int touch_outside    = 0x7f0901f4;
	public static final int transition_current_scene = 0x7f0901f5;
	public static final int transition_layout_save = 0x7f0901f6;
	public static final int transition_position = 0x7f0901f7;
	public static final int transition_scene_layoutid_cache = 0x7f0901f8;
	public static final int transition_transform = 0x7f0901f9;
	public static final int triangleView;
	public static final int tvBorder         = 0x7f0901fb;
	public static final int tvRow;
	public static final int tvTextView;
	public static final int tvValue;
	public static final int unifiedView;
	public static final int uniform          = 0x7f090200;
	public static final int unlabeled        = 0x7f090201;
	public static final int up               = 0x7f090202;
	public static final int updateNotificationsRow;
	public static final int upperLeftTextView;
	public static final int upperRightTextView;
	public static final int useLogo          = 0x7f090206;
	public static final int vas_vast_video_control_buttons = 0x7f090207;
	public static final int vas_vast_video_view = 0x7f090208;
	public static final int versionTextView;
	public static final int viewPager;
	public static final int view_offset_helper = 0x7f09020b;
	public static final int visible          = 0x7f09020c;
	public static final int webViewContainer = 0x7f09020d;
	public static final int week_next        = 0x7f09020e;
	public static final int week_previous    = 0x7f09020f;
	public static final int wheel_date_picker_day = 0x7f090210;
	public static final int wheel_date_picker_day_tv = 0x7f090211;
	public static final int wheel_date_picker_month = 0x7f090212;
	public static final int wheel_date_picker_month_tv = 0x7f090213;
	public static final int wheel_date_picker_year = 0x7f090214;
	public static final int wheel_date_picker_year_tv = 0x7f090215;
	public static final int wide             = 0x7f090216;
	public static final int widgetLayout     = 0x7f090217;
	public static final int winnerRow;
	public static final int winnerView;
	public static final int withText         = 0x7f09021a;
	/**
	 * This is the highest value, 0x7f09021b, exactly 539 above ALT. So no two fields share a
	 * value, and any id outside 0x7f090000 to 0x7f09021b matches none of these fields.
	 */
	public static final int wrap_content     = 0x7f09021b;

	// Assigned here so that these ids are not compile-time constants.
	static {
		// Runs once, when ViewIds is initialized. Reading any field assigned here triggers it, as
		// does any other first active use of the class. Reading an inline constant does not,
		// because javac has already put its value in the reader. The block assigns only literals,
		// so it cannot throw or start another class's initialization, and the order of the
		// assignments does not change the result. Until it finishes, these fields read as 0, but
		// nothing in the block reads them.
		adChoicesLayout = 0x7f09001a;
		adChoicesView = 0x7f09001b;
		adLayout = 0x7f09001c;
		adMobMediaView = 0x7f09001d;
		alarmImageView = 0x7f090021;
		alarmView = 0x7f090022;
		atBatStub = 0x7f090027;
		atVsView = 0x7f090028;
		awayEndZone = 0x7f09002a;
		awayEndZoneText = 0x7f09002b;
		awayExtraView = 0x7f09002c;
		awayLayout = 0x7f09002d;
		awayLogoView = 0x7f09002e;
		awayNameView = 0x7f09002f;
		awayRow = 0x7f090030;
		awayScoreView = 0x7f090031;
		awayStatsTableIncl = 0x7f090032;
		awayTeamView = 0x7f090033;
		awayToggle = 0x7f090034;
		awayTriangleView = 0x7f090035;
		bannerAdLayout = 0x7f09003f;
		baseballFieldStub = 0x7f090043;
		batterView = 0x7f090045;
		bodyContainer = 0x7f09004a;
		bodyView = 0x7f09004b;
		borderLayout = 0x7f09004c;
		borderLeft = 0x7f09004d;
		borderRight = 0x7f09004e;
		bottomStatusLayout = 0x7f090054;
		bottomStatusTextView = 0x7f090055;
		buttonCancel = 0x7f09005b;
		buttonRemoveAll = 0x7f09005e;
		buttonSave = 0x7f09005f;
		buttonSetAll = 0x7f090060;
		byeTeamsView = 0x7f090061;
		centerTextView = 0x7f090066;
		centerView = 0x7f090067;
		changeTimeLink = 0x7f09006a;
		channelLayout = 0x7f09006b;
		channelView = 0x7f09006c;
		// 0x7f090075 fills the gap between collapseActionView (0x7f090074) and container_fragment
		// (0x7f090076). Assignments follow declaration order, so the values here rise steadily.
		container = 0x7f090075;
		coordinatorLayout = 0x7f09007a;
		ctaButtonView = 0x7f09007b;
		ctaContainer = 0x7f09007c;
		ctaView = 0x7f09007d;
		dataLayout = 0x7f090081;
		dataList = 0x7f090082;
		descriptionView = 0x7f090085;
		drawerHeader = 0x7f09008c;
		drawerLayout = 0x7f09008d;
		driveProgress = 0x7f090094;
		emptyView = 0x7f090097;
		facebookView = 0x7f0900a0;
		favoriteView = 0x7f0900a1;
		feedbackRow = 0x7f0900a2;
		fieldBottomStatus = 0x7f0900a3;
		fieldImage = 0x7f0900a4;
		fieldTopStatus = 0x7f0900a5;
		fieldView = 0x7f0900a6;
		filterList = 0x7f0900ae;
		firstBase = 0x7f0900af;
		firstDownLine = 0x7f0900b0;
		fragmentContainer = 0x7f0900b9;
		gameAlertView = 0x7f0900ba;
		gameHeaderView = 0x7f0900bb;
		gameList = 0x7f0900bc;
		gameStartBorder = 0x7f0900bd;
		gameStartSwitch = 0x7f0900be;
		gameStatsTable = 0x7f0900bf;
		headerRow = 0x7f0900c7;
		headerView = 0x7f0900c8;
		hideScoresRow = 0x7f0900ca;
		hideScoresValue = 0x7f0900cb;
		homeEndZone = 0x7f0900ce;
		homeEndZoneText = 0x7f0900cf;
		homeExtraView = 0x7f0900d0;
		homeLayout = 0x7f0900d1;
		homeLogoView = 0x7f0900d2;
		homeNameView = 0x7f0900d3;
		homeRow = 0x7f0900d4;
		homeScoreView = 0x7f0900d5;
		homeStatsTableIncl = 0x7f0900d6;
		homeTeamView = 0x7f0900d7;
		homeToggle = 0x7f0900d8;
		homeTriangleView = 0x7f0900d9;
		iconContainer = 0x7f0900e2;
		iconView = 0x7f0900e4;
		imageView = 0x7f0900e9;
		indicator = 0x7f0900ea;
		infoLayout = 0x7f0900ee;
		keepScreenOnRow = 0x7f0900f2;
		keepScreenOnValue = 0x7f0900f3;
		labelCell = 0x7f0900f4;
		labelList = 0x7f0900f5;
		layout = 0x7f0900f8;
		leftTextView = 0x7f0900fa;
		leftTriangleImage = 0x7f0900fb;
		leftView = 0x7f0900fc;
		// linescore (0x7f090100) sits just past line3 (0x7f0900ff), so the sequence carries from
		// 0xff into the next byte. list follows at 0x7f090101.
		linescore = 0x7f090100;
		list = 0x7f090101;
		logoView = 0x7f090106;
		logosRow = 0x7f090107;
		logosValue = 0x7f090108;
		longNameRow = 0x7f090109;
		longNameValue = 0x7f09010a;
		loserRow = 0x7f09010b;
		loserView = 0x7f09010c;
		mainImageContainer = 0x7f09010d;
		mainImageView = 0x7f09010e;
		mainViewContainer = 0x7f090110;
		moreCell = 0x7f090118;
		nameCell = 0x7f09011c;
		navigationView = 0x7f090121;
		noAdsRow = 0x7f090127;
		notablePitchersStub = 0x7f09012a;
		notificationRow = 0x7f09012c;
		numberCell = 0x7f090131;
		oddsRow = 0x7f090132;
		oddsValue = 0x7f090133;
		ondeckView = 0x7f090134;
		otherAppsRow = 0x7f090136;
		pitcherView = 0x7f09013d;
		pushCloseGameBorder = 0x7f090145;
		pushCloseGameSwitch = 0x7f090146;
		pushEndGameSwitch = 0x7f090147;
		pushOvertimeSwitch = 0x7f090148;
		pushPeriodSwitch = 0x7f090149;
		pushRedzoneBorder = 0x7f09014a;
		pushRedzoneSwitch = 0x7f09014b;
		pushScoresSwitch = 0x7f09014d;
		radioRow = 0x7f09014f;
		radioTextView = 0x7f090150;
		radioValue = 0x7f090151;
		rankCell = 0x7f090158;
		rateRow = 0x7f090159;
		resultView = 0x7f09015b;
		rightStatusTextView = 0x7f09015e;
		rightTextView = 0x7f09015f;
		rightTriangleImage = 0x7f090160;
		saveRow = 0x7f090164;
		saverView = 0x7f090168;
		scoreTypeView = 0x7f09016c;
		scrollView = 0x7f090171;
		secondBase = 0x7f09017e;
		settingsList = 0x7f090182;
		shareRow = 0x7f090183;
		spaceLeft = 0x7f09018d;
		spaceRight = 0x7f09018e;
		splashStatusView = 0x7f090191;
		splashTagLineView = 0x7f090192;
		sponsoredContainer = 0x7f090194;
		sponsoredView = 0x7f090195;
		// sportsToolbar (0x7f090196) is the last of three static-block values in a row. src_atop
		// then resumes the inline constants at 0x7f090197.
		sportsToolbar = 0x7f090196;
		standingsTable = 0x7f09019b;
		statCell = 0x7f0901a2;
		statsLayout = 0x7f0901a3;
		statsList = 0x7f0901a4;
		statsTable = 0x7f0901a5;
		statsTableIncl = 0x7f0901a6;
		statusView = 0x7f0901a7;
		summaryView = 0x7f0901b0;
		tabBorder = 0x7f0901b1;
		tabLayout = 0x7f0901b2;
		teamInfo = 0x7f0901bb;
		teamNameView = 0x7f0901bd;
		teamView = 0x7f0901be;
		textView = 0x7f0901c4;
		themeColorRow = 0x7f0901c9;
		themeColorValue = 0x7f0901ca;
		themeRow = 0x7f0901cb;
		themeValue = 0x7f0901cc;
		thirdBase = 0x7f0901cd;
		timeLayout = 0x7f0901cf;
		timePicker = 0x7f0901d0;
		timeTextView = 0x7f0901d1;
		timeView = 0x7f0901d2;
		timeZoneRow = 0x7f0901d3;
		timeZoneValue = 0x7f0901d4;
		titleContainer = 0x7f0901d6;
		titleView = 0x7f0901d8;
		toggleLayout = 0x7f0901e1;
		toolbar = 0x7f0901e2;
		toolbarAlarmIcon = 0x7f0901e3;
		toolbarFavoriteIcon = 0x7f0901e4;
		toolbarFilterIcon = 0x7f0901e5;
		toolbarNavLayoutStub = 0x7f0901e8;
		toolbarNavNext = 0x7f0901e9;
		toolbarNavPrevious = 0x7f0901ea;
		toolbarNavText = 0x7f0901eb;
		toolbarShareIcon = 0x7f0901ec;
		toolbarSyncIcon = 0x7f0901ed;
		toolbarSyncLayout = 0x7f0901ee;
		toolbarTicketIcon = 0x7f0901ef;
		triangleView = 0x7f0901fa;
		tvRow = 0x7f0901fc;
		tvTextView = 0x7f0901fd;
		tvValue = 0x7f0901fe;
		unifiedView = 0x7f0901ff;
		updateNotificationsRow = 0x7f090203;
		upperLeftTextView = 0x7f090204;
		upperRightTextView = 0x7f090205;
		versionTextView = 0x7f090209;
		viewPager = 0x7f09020a;
		winnerRow = 0x7f090218;
		// winnerView (0x7f090219) is the last value the block assigns. withText (0x7f09021a) and
		// wrap_content (0x7f09021b) are inline constants, so the block's highest value is two
		// below the highest in the table.
		winnerView = 0x7f090219;
	}
}
