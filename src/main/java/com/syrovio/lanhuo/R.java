package com.syrovio.lanhuo;

public final class R {
    public static final class anim {
        public static final int push_down_out=0x7f040000;
        public static final int push_up_in=0x7f040001;
        public static final int refresh=0x7f040002;
        public static final int slide_in_left=0x7f040003;
        public static final int slide_in_right=0x7f040004;
        public static final int slide_out_left=0x7f040005;
        public static final int slide_out_right=0x7f040006;
    }
    public static final class attr {
        public static final int animationDuration=0x7f010000;
        public static final int behindOffset=0x7f01000c;
        public static final int behindScrollScale=0x7f01000e;
        public static final int behindWidth=0x7f01000d;
        public static final int decreaseButton=0x7f010018;
        public static final int fadeDegree=0x7f010014;
        public static final int fadeEnabled=0x7f010013;
        public static final int idleTimeout=0x7f010017;
        public static final int increaseButton=0x7f010019;
        public static final int linearFlying=0x7f010002;
        public static final int mClosedHandle=0x7f010004;
        public static final int mOpenedHandle=0x7f010003;
        public static final int mPosition=0x7f010001;
        public static final int mode=0x7f010009;
        public static final int selectorDrawable=0x7f010016;
        public static final int selectorEnabled=0x7f010015;
        public static final int shadowDrawable=0x7f010011;
        public static final int shadowWidth=0x7f010012;
        public static final int touchModeAbove=0x7f01000f;
        public static final int touchModeBehind=0x7f010010;
        public static final int transitionDrawable=0x7f010005;
        public static final int transitionDrawableLength=0x7f010006;
        public static final int transitionTextColorDown=0x7f010008;
        public static final int transitionTextColorUp=0x7f010007;
        public static final int viewAbove=0x7f01000a;
        public static final int viewBehind=0x7f01000b;
    }
    public static final class color {
        public static final int ColorBlack=0x7f0700e9;
        public static final int ColorWhite=0x7f0700e8;
        public static final int LightBlueColor=0x7f0700ea;
        public static final int TextColor=0x7f0700af;
        public static final int accent_1=0x7f0700a4;
        public static final int actionbar_background_end=0x7f0700a8;
        public static final int actionbar_background_item_pressed_end=0x7f0700ab;
        public static final int actionbar_background_item_pressed_start=0x7f0700aa;
        public static final int actionbar_background_start=0x7f0700a7;
        public static final int actionbar_separator=0x7f0700a6;
        public static final int actionbar_title=0x7f0700a9;
        public static final int aliceblue=0x7f070031;
        public static final int antiquewhite=0x7f070027;
        public static final int app_bg_color=0x7f0700ed;
        public static final int app_horizontal_line_color=0x7f0700ee;
        public static final int aqua=0x7f070081;
        public static final int aquamarine=0x7f070065;
        public static final int azure=0x7f07002f;
        public static final int beige=0x7f07002c;
        public static final int bgColor=0x7f0700b0;
        public static final int bill_help_bg=0x7f0700cf;
        public static final int bill_underanalyze=0x7f0700d0;
        public static final int bisque=0x7f070012;
        public static final int black=0x7f070090;
        public static final int blanchedalmond=0x7f070010;
        public static final int blue=0x7f07008c;
        public static final int blueviolet=0x7f07005e;
        public static final int brown=0x7f070053;
        public static final int btn_bg=0x7f0700ef;
        public static final int burlywood=0x7f070039;
        public static final int cadetblue=0x7f070071;
        public static final int calcDiv=0x7f0700bd;
        public static final int chartreuse=0x7f070066;
        public static final int chocolate=0x7f070043;
        public static final int common_progress_dialog_progressbar_background=0x7f0700f0;
        public static final int common_progress_dialog_progressbar_progress=0x7f0700f1;
        public static final int contents_text=0x7f0700d1;
        public static final int coral=0x7f07001c;
        public static final int cornflowerblue=0x7f070070;
        public static final int cornsilk=0x7f07000c;
        public static final int crimson=0x7f07003c;
        public static final int cyan=0x7f070082;
        public static final int darkBrown=0x7f0700b9;
        public static final int darkGray=0x7f0700b7;
        public static final int dark_blue=0x7f070002;
        public static final int darkblue=0x7f07008e;
        public static final int darkcyan=0x7f070088;
        public static final int darkgoldenrod=0x7f07004b;
        public static final int darkgray=0x7f070052;
        public static final int darkgreen=0x7f07008b;
        public static final int darkkhaki=0x7f070048;
        public static final int darkmagenta=0x7f07005c;
        public static final int darkolivegreen=0x7f070072;
        public static final int darkorange=0x7f07001b;
        public static final int darkorchid=0x7f070055;
        public static final int darkred=0x7f07005d;
        public static final int darksalmon=0x7f070036;
        public static final int darkseagreen=0x7f07005a;
        public static final int darkslateblue=0x7f070075;
        public static final int darkslategray=0x7f07007b;
        public static final int darkturquoise=0x7f070086;
        public static final int darkviolet=0x7f070057;
        public static final int deeppink=0x7f070020;
        public static final int deepskyblue=0x7f070087;
        public static final int dialogContent=0x7f0700bf;
        public static final int dialogTitle=0x7f0700be;
        public static final int dialog_title_blue=0x7f0700ae;
        public static final int dimgray=0x7f07006e;
        public static final int dimgrey=0x7f0700a0;
        public static final int divider=0x7f0700bb;
        public static final int dodgerblue=0x7f07007f;
        public static final int encode_view=0x7f0700d2;
        public static final int firebrick=0x7f07004c;
        public static final int floralwhite=0x7f07000a;
        public static final int forestgreen=0x7f07007d;
        public static final int fuchsia=0x7f070021;
        public static final int gainsboro=0x7f07003b;
        public static final int ghostwhite=0x7f070029;
        public static final int gold=0x7f070016;
        public static final int goldenrod=0x7f07003e;
        public static final int gray=0x7f070061;
        public static final int green=0x7f07008a;
        public static final int greenyellow=0x7f070050;
        public static final int help_button_view=0x7f0700d3;
        public static final int help_view=0x7f0700d4;
        public static final int histogram_text=0x7f0700ce;
        public static final int home_btn_bg=0x7f070005;
        public static final int home_tab_text=0x7f070093;
        public static final int honeydew=0x7f070030;
        public static final int hotpink=0x7f07001d;
        public static final int incomeMoney=0x7f0700c6;
        public static final int indianred=0x7f070045;
        public static final int indigo=0x7f070073;
        public static final int ivory=0x7f070006;
        public static final int khaki=0x7f070032;
        public static final int lavender=0x7f070037;
        public static final int lavenderblush=0x7f07000e;
        public static final int lawngreen=0x7f070067;
        public static final int lemonchiffon=0x7f07000b;
        public static final int lightBlack=0x7f0700b2;
        public static final int lightBlue=0x7f0700b5;
        public static final int lightBlueHalf=0x7f0700b6;
        public static final int lightBrown=0x7f0700ba;
        public static final int lightGray=0x7f0700b8;
        public static final int lightYellow=0x7f0700bc;
        public static final int light_black=0x7f070001;
        public static final int light_blue=0x7f070003;
        public static final int lightblue=0x7f070051;
        public static final int lightcoral=0x7f070033;
        public static final int lightcyan=0x7f070038;
        public static final int lightgoldenrodyellow=0x7f070025;
        public static final int lightgray=0x7f070041;
        public static final int lightgreen=0x7f070059;
        public static final int lightpink=0x7f070018;
        public static final int lightsalmon=0x7f07001a;
        public static final int lightseagreen=0x7f07007e;
        public static final int lightskyblue=0x7f07005f;
        public static final int lightslategray=0x7f070069;
        public static final int lightslategrey=0x7f07006a;
        public static final int lightsteelblue=0x7f07004e;
        public static final int lightyellow=0x7f070007;
        public static final int lime=0x7f070084;
        public static final int limegreen=0x7f07007a;
        public static final int limit_buy_border_bg=0x7f0700a1;
        public static final int linen=0x7f070026;
        public static final int login_button=0x7f0700a5;
        public static final int magenta=0x7f070022;
        public static final int maroon=0x7f070064;
        public static final int mediumaquamarine=0x7f07006f;
        public static final int mediumblue=0x7f07008d;
        public static final int mediumorchid=0x7f07004a;
        public static final int mediumpurple=0x7f070058;
        public static final int mediumseagreen=0x7f070079;
        public static final int mediumslateblue=0x7f070068;
        public static final int mediumspringgreen=0x7f070085;
        public static final int mediumturquoise=0x7f070074;
        public static final int mediumvioletred=0x7f070046;
        public static final int midnightblue=0x7f070080;
        public static final int mintcream=0x7f07002a;
        public static final int mistyrose=0x7f070011;
        public static final int moccasin=0x7f070013;
        public static final int moneyGreen=0x7f0700b3;
        public static final int moneyRed=0x7f0700b4;
        public static final int myColor=0x7f0700b1;
        public static final int navajowhite=0x7f070014;
        public static final int navy=0x7f07008f;
        public static final int oldlace=0x7f070024;
        public static final int olive=0x7f070062;
        public static final int olivedrab=0x7f07006c;
        public static final int opacity20=0x7f0700c0;
        public static final int opacity50=0x7f0700c1;
        public static final int opacity60=0x7f0700c2;
        public static final int opacity65=0x7f0700c3;
        public static final int opacity85=0x7f0700c4;
        public static final int orange=0x7f070019;
        public static final int orangered=0x7f07001f;
        public static final int orchid=0x7f07003f;
        public static final int order_details_accept_rlelative=0x7f07009c;
        public static final int order_details_accept_rlelative_n=0x7f07009d;
        public static final int order_details_refused_rlelative=0x7f07009e;
        public static final int order_details_refused_rlelative_n=0x7f07009f;
        public static final int outgoMoney=0x7f0700c5;
        public static final int palegoldenrod=0x7f070034;
        public static final int palegreen=0x7f070056;
        public static final int paleturquoise=0x7f07004f;
        public static final int palevioletred=0x7f07003d;
        public static final int papayawhip=0x7f07000f;
        public static final int peachpuff=0x7f070015;
        public static final int peru=0x7f070044;
        public static final int pie_part_1=0x7f0700c7;
        public static final int pie_part_2=0x7f0700c8;
        public static final int pie_part_3=0x7f0700c9;
        public static final int pie_part_4=0x7f0700ca;
        public static final int pie_part_5=0x7f0700cb;
        public static final int pie_part_6=0x7f0700cc;
        public static final int pie_part_7=0x7f0700cd;
        public static final int pink=0x7f070017;
        public static final int plum=0x7f07003a;
        public static final int possible_result_points=0x7f0700d5;
        public static final int powderblue=0x7f07004d;
        public static final int purple=0x7f070063;
        public static final int record_bg_color=0x7f0700ec;
        public static final int record_text_bg_color=0x7f0700eb;
        public static final int red=0x7f070023;
        public static final int result_image_border=0x7f0700d6;
        public static final int result_minor_text=0x7f0700d7;
        public static final int result_points=0x7f0700d8;
        public static final int result_text=0x7f0700d9;
        public static final int result_view=0x7f0700da;
        public static final int rosybrown=0x7f070049;
        public static final int royalblue=0x7f070077;
        public static final int saddlebrown=0x7f07005b;
        public static final int salmon=0x7f070028;
        public static final int sandybrown=0x7f07002e;
        public static final int sbc_header_text=0x7f0700db;
        public static final int sbc_header_view=0x7f0700dc;
        public static final int sbc_layout_view=0x7f0700de;
        public static final int sbc_list_item=0x7f0700dd;
        public static final int sbc_page_number_text=0x7f0700df;
        public static final int sbc_snippet_text=0x7f0700e0;
        public static final int seagreen=0x7f07007c;
        public static final int search_toolbar_bg=0x7f0700a2;
        public static final int seashell=0x7f07000d;
        public static final int selector_tab_bottom=0x7f0700f3;
        public static final int selector_text_become_merchants=0x7f0700f4;
        public static final int selector_text_blue=0x7f0700f5;
        public static final int selector_text_grey_to_white=0x7f0700f6;
        public static final int selector_text_panle=0x7f0700f7;
        public static final int selector_text_radio_sort=0x7f0700f8;
        public static final int selector_text_red_to_white=0x7f0700f9;
        public static final int selector_text_white_to_red=0x7f0700fa;
        public static final int share_text=0x7f0700e1;
        public static final int share_view=0x7f0700e2;
        public static final int sienna=0x7f070054;
        public static final int silver=0x7f070047;
        public static final int skyblue=0x7f070060;
        public static final int slateblue=0x7f07006d;
        public static final int slategray=0x7f07006b;
        public static final int snow=0x7f070009;
        public static final int song_hui=0x7f070094;
        public static final int song_hui_2=0x7f070095;
        public static final int song_music=0x7f070092;
        public static final int song_renqi_1=0x7f070096;
        public static final int song_renqi_2=0x7f070097;
        public static final int song_renqi_3=0x7f070098;
        public static final int song_renqi_4=0x7f070099;
        public static final int springgreen=0x7f070083;
        public static final int status_text=0x7f0700e4;
        public static final int status_view=0x7f0700e3;
        public static final int steelblue=0x7f070076;
        public static final int tan=0x7f070042;
        public static final int tb_munion_item_force=0x7f0700f2;
        public static final int teal=0x7f070089;
        public static final int text_num_gray=0x7f0700ac;
        public static final int text_num_gray1=0x7f0700ad;
        public static final int thistle=0x7f070040;
        public static final int toast_color=0x7f0700a3;
        public static final int tomato=0x7f07001e;
        public static final int tr_red=0x7f07009a;
        public static final int transparant=0x7f070000;
        public static final int transparent=0x7f070091;
        public static final int transparent_red=0x7f07009b;
        public static final int turquoise=0x7f070078;
        public static final int viewfinder_frame=0x7f0700e5;
        public static final int viewfinder_laser=0x7f0700e6;
        public static final int viewfinder_mask=0x7f0700e7;
        public static final int violet=0x7f070035;
        public static final int wheat=0x7f07002d;
        public static final int white=0x7f070004;
        public static final int whitesmoke=0x7f07002b;
        public static final int yellow=0x7f070008;
    }
    public static final class dimen {
        public static final int BasicTextSize=0x7f080005;
        public static final int LargeTextSize=0x7f080004;
        public static final int SmallTextSize=0x7f080006;
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int shadow_width=0x7f080002;
        public static final int slidingmenu_offset=0x7f080003;
    }
    public static final class drawable {
        public static final int barcode_scanner=0x7f020000;
        public static final int barcode_scanner_n=0x7f020001;
        public static final int bg_circle_progress=0x7f020002;
        public static final int bg_frame=0x7f020003;
        public static final int bg_line_vertical=0x7f020004;
        public static final int bg_switch_inventory_off=0x7f020005;
        public static final int bg_switch_inventory_on=0x7f020006;
        public static final int bg_three_login=0x7f020007;
        public static final int bg_three_login_a=0x7f020008;
        public static final int btn_back=0x7f020009;
        public static final int btn_back_h=0x7f02000a;
        public static final int btn_bg_complete=0x7f02000b;
        public static final int btn_bg_complete_h=0x7f02000c;
        public static final int btn_bg_delete=0x7f02000d;
        public static final int btn_bg_delete_h=0x7f02000e;
        public static final int btn_bg_get_validation_code=0x7f02000f;
        public static final int btn_bg_get_validation_code_h=0x7f020010;
        public static final int btn_bg_jump=0x7f020011;
        public static final int btn_bg_jump_h=0x7f020012;
        public static final int btn_bg_selected=0x7f020013;
        public static final int btn_bg_unselect=0x7f020014;
        public static final int btn_login=0x7f020015;
        public static final int btn_login_a=0x7f020016;
        public static final int btn_sliding_close=0x7f020017;
        public static final int btn_sliding_open=0x7f020018;
        public static final int btn_upload=0x7f020019;
        public static final int btn_upload_h=0x7f02001a;
        public static final int button_selector_left=0x7f02001b;
        public static final int button_selector_right=0x7f02001c;
        public static final int com_sina_wei_bo_login=0x7f02001d;
        public static final int com_tencent_open_login=0x7f02001e;
        public static final int com_weixin_open_login=0x7f02001f;
        public static final int common_progressdialog_progressbar_background=0x7f020020;
        public static final int del_icon_normal=0x7f020021;
        public static final int dot_bg=0x7f020022;
        public static final int dot_focused=0x7f020023;
        public static final int dot_normal=0x7f020024;
        public static final int edit_bg_search=0x7f020025;
        public static final int edit_login_input=0x7f020026;
        public static final int edit_login_input_a=0x7f020027;
        public static final int fill_box=0x7f020028;
        public static final int holder_bg=0x7f020029;
        public static final int home_btn_bg=0x7f02002a;
        public static final int ic_birthday_set=0x7f02002b;
        public static final int ic_bluetooth_h=0x7f02002c;
        public static final int ic_bluetooth_n=0x7f02002d;
        public static final int ic_flash_off=0x7f02002e;
        public static final int ic_flash_on=0x7f02002f;
        public static final int ic_launcher=0x7f020030;
        public static final int ic_preview=0x7f020031;
        public static final int ic_preview_h=0x7f020032;
        public static final int ic_refresh=0x7f020033;
        public static final int ic_share=0x7f020034;
        public static final int ic_share_copy_url=0x7f020035;
        public static final int ic_share_copy_url_h=0x7f020036;
        public static final int ic_share_h=0x7f020037;
        public static final int ic_share_pengyou=0x7f020038;
        public static final int ic_share_pengyou_h=0x7f020039;
        public static final int ic_share_qq=0x7f02003a;
        public static final int ic_share_qq_h=0x7f02003b;
        public static final int ic_share_weibo=0x7f02003c;
        public static final int ic_share_weibo_h=0x7f02003d;
        public static final int ic_share_weixin=0x7f02003e;
        public static final int ic_share_weixin_h=0x7f02003f;
        public static final int ic_skip=0x7f020040;
        public static final int ic_skip_h=0x7f020041;
        public static final int ic_to_share=0x7f020042;
        public static final int icon_add_product=0x7f020043;
        public static final int icon_add_product_h=0x7f020044;
        public static final int icon_default=0x7f020045;
        public static final int icon_default_license_scan=0x7f020046;
        public static final int icon_delete=0x7f020047;
        public static final int icon_idcard_pic=0x7f020048;
        public static final int icon_idcard_pic_ex=0x7f020049;
        public static final int icon_main_feedback=0x7f02004a;
        public static final int icon_main_feedback_a=0x7f02004b;
        public static final int icon_main_my=0x7f02004c;
        public static final int icon_main_my_a=0x7f02004d;
        public static final int icon_main_order=0x7f02004e;
        public static final int icon_main_order_a=0x7f02004f;
        public static final int icon_marka=0x7f020050;
        public static final int icon_my_head=0x7f020051;
        public static final int icon_order_stock_has=0x7f020052;
        public static final int icon_order_stock_no=0x7f020053;
        public static final int icon_panel_accept=0x7f020054;
        public static final int icon_panel_notice=0x7f020055;
        public static final int icon_panel_refuse=0x7f020056;
        public static final int icon_radio_interval=0x7f020057;
        public static final int icon_register_company=0x7f020058;
        public static final int icon_register_personal=0x7f020059;
        public static final int icon_search=0x7f02005a;
        public static final int icon_search_h=0x7f02005b;
        public static final int icon_shop_img_default=0x7f02005c;
        public static final int icon_tag_news_read=0x7f02005d;
        public static final int icon_tag_news_unread=0x7f02005e;
        public static final int image_payment_by_delivery=0x7f02005f;
        public static final int image_payment_by_online=0x7f020060;
        public static final int layout_bg=0x7f020061;
        public static final int left_f=0x7f020062;
        public static final int left_n=0x7f020063;
        public static final int line_three_login=0x7f020064;
        public static final int logo=0x7f020065;
        public static final int logo_bate=0x7f020066;
        public static final int logo_lanhuo=0x7f020067;
        public static final int menu_account_and_safe=0x7f020068;
        public static final int menu_my_about=0x7f020069;
        public static final int menu_my_customer=0x7f02006a;
        public static final int menu_my_help=0x7f02006b;
        public static final int menu_product_classification_manage=0x7f02006c;
        public static final int menu_product_manage=0x7f02006d;
        public static final int menu_shop_set=0x7f02006e;
        public static final int menu_statistical=0x7f02006f;
        public static final int mm_submenu_normal=0x7f020070;
        public static final int mytop_bg=0x7f020071;
        public static final int positioning_icon=0x7f020072;
        public static final int positioning_icon_black=0x7f020073;
        public static final int progress_circular=0x7f020074;
        public static final int progress_loading2=0x7f020075;
        public static final int radio_sort_normal=0x7f020076;
        public static final int radio_sort_pressed=0x7f020077;
        public static final int radiobtn_bg_selected=0x7f020078;
        public static final int radiobtn_bg_unselect=0x7f020079;
        public static final int ratingbar_drawable=0x7f02007a;
        public static final int ratingbar_selected=0x7f02007b;
        public static final int ratingbar_unselected=0x7f02007c;
        public static final int right_f=0x7f02007d;
        public static final int right_n=0x7f02007e;
        public static final int select_for_h=0x7f02007f;
        public static final int select_for_n=0x7f020080;
        public static final int selecter_bg_listview=0x7f020081;
        public static final int selecter_bg_listview_product_child=0x7f020082;
        public static final int selector_bg_three_login=0x7f020083;
        public static final int selector_btn_add_product=0x7f020084;
        public static final int selector_btn_back=0x7f020085;
        public static final int selector_btn_barcode_scanner=0x7f020086;
        public static final int selector_btn_bg_complete=0x7f020087;
        public static final int selector_btn_bg_cropping=0x7f020088;
        public static final int selector_btn_bg_delete=0x7f020089;
        public static final int selector_btn_bg_get_validation_code=0x7f02008a;
        public static final int selector_btn_bg_jump=0x7f02008b;
        public static final int selector_btn_bg_selected=0x7f02008c;
        public static final int selector_btn_login=0x7f02008d;
        public static final int selector_btn_search=0x7f02008e;
        public static final int selector_btn_share_copy_url=0x7f02008f;
        public static final int selector_btn_share_pengyou=0x7f020090;
        public static final int selector_btn_share_qq=0x7f020091;
        public static final int selector_btn_share_weibo=0x7f020092;
        public static final int selector_btn_share_weixin=0x7f020093;
        public static final int selector_btn_to_preview=0x7f020094;
        public static final int selector_btn_to_share=0x7f020095;
        public static final int selector_btn_to_skip=0x7f020096;
        public static final int selector_btn_upload=0x7f020097;
        public static final int selector_edit_login_input=0x7f020098;
        public static final int selector_for_btn=0x7f020099;
        public static final int selector_icon_main_feedback=0x7f02009a;
        public static final int selector_icon_main_my=0x7f02009b;
        public static final int selector_icon_main_order=0x7f02009c;
        public static final int selector_order_details_accept_rlelative=0x7f02009d;
        public static final int selector_order_details_refused_rlelative=0x7f02009e;
        public static final int selector_order_goods_unconfirme_bg=0x7f02009f;
        public static final int selector_radio_sort=0x7f0200a0;
        public static final int selector_radiobtn_radiobtn_bg=0x7f0200a1;
        public static final int selector_relativelayout_my_shop=0x7f0200a2;
        public static final int shadow=0x7f0200a3;
        public static final int tab_unread_bg=0x7f0200a4;
        public static final int tb_munion_icon=0x7f0200a5;
        public static final int tb_munion_item_selector=0x7f0200a6;
        public static final int toast_bg=0x7f0200a7;
        public static final int umeng_common_gradient_green=0x7f0200a8;
        public static final int umeng_common_gradient_orange=0x7f0200a9;
        public static final int umeng_common_gradient_red=0x7f0200aa;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200ab;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200ac;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200ad;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200ae;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200af;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200b0;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200b1;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200b2;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200b3;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200b4;
        public static final int umeng_update_button_check_selector=0x7f0200b5;
        public static final int umeng_update_button_close_bg_selector=0x7f0200b6;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200b7;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200b8;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200b9;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200ba;
        public static final int umeng_update_close_bg_normal=0x7f0200bb;
        public static final int umeng_update_close_bg_tap=0x7f0200bc;
        public static final int umeng_update_dialog_bg=0x7f0200bd;
        public static final int umeng_update_title_bg=0x7f0200be;
        public static final int umeng_update_wifi_disable=0x7f0200bf;
        public static final int user_account=0x7f0200c0;
        public static final int user_pwd=0x7f0200c1;
        public static final int viewfinder_laser=0x7f0200c2;
        public static final int welcome=0x7f0200c3;
        public static final int wheel_bg=0x7f0200c4;
        public static final int wheel_val=0x7f0200c5;
        public static final int xlistview_arrow=0x7f0200c6;
    }
    public static final class id {
        public static final int IOList=0x7f060070;
        public static final int NetworkLayout=0x7f060250;
        public static final int QueryList=0x7f06025d;
        public static final int RemindLayout=0x7f060252;
        public static final int aboutWacai=0x7f060242;
        public static final int about_relativeLayout=0x7f0603ae;
        public static final int accountBalance=0x7f0601c8;
        public static final int accountLine=0x7f060009;
        public static final int accountName=0x7f06000b;
        public static final int accountTitle=0x7f06000a;
        public static final int ad_image=0x7f06049c;
        public static final int addTarget=0x7f0600b2;
        public static final int address=0x7f0602c5;
        public static final int addressLine=0x7f0602c3;
        public static final int addressTitle=0x7f0602c4;
        public static final int aotuCheckingAccount=0x7f06001f;
        public static final int aotuComple=0x7f060024;
        public static final int auto_focus=0x7f0602d4;
        public static final int baselayout=0x7f0600df;
        public static final int basicSortMode=0x7f06023d;
        public static final int bindingAccountLine=0x7f06003a;
        public static final int bindingAccountName=0x7f06003c;
        public static final int bindingAccountTitle=0x7f06003b;
        public static final int bindingPassword=0x7f06003f;
        public static final int bindingPasswordLine=0x7f06003d;
        public static final int bindingPasswordTitle=0x7f06003e;
        public static final int bmapView=0x7f060333;
        public static final int bottom=0x7f060001;
        public static final int bottombar=0x7f06001c;
        public static final int btnAcc=0x7f060183;
        public static final int btnAccount=0x7f06005a;
        public static final int btnAdd=0x7f060044;
        public static final int btnAddDefault=0x7f060259;
        public static final int btnAlertDate=0x7f06019e;
        public static final int btnAlertType=0x7f060196;
        public static final int btnAotuComple=0x7f06002a;
        public static final int btnAverage=0x7f0600a5;
        public static final int btnBack=0x7f060043;
        public static final int btnBalanceSummary=0x7f06010e;
        public static final int btnBinding=0x7f060040;
        public static final int btnBudget=0x7f06005b;
        public static final int btnCalcSwitcher=0x7f060097;
        public static final int btnClear=0x7f06004b;
        public static final int btnClub=0x7f06004c;
        public static final int btnCount=0x7f06004d;
        public static final int btnDate=0x7f06010a;
        public static final int btnDateNext=0x7f060110;
        public static final int btnDatePrev=0x7f06010f;
        public static final int btnDebt=0x7f06018e;
        public static final int btnDelete=0x7f060064;
        public static final int btnDetail=0x7f060058;
        public static final int btnEdit=0x7f060045;
        public static final int btnExeDay=0x7f060224;
        public static final int btnFavoriteSet=0x7f0601f9;
        public static final int btnFull=0x7f06024b;
        public static final int btnHide=0x7f060096;
        public static final int btnImportSMS=0x7f06005c;
        public static final int btnIncome=0x7f0601b2;
        public static final int btnLoan=0x7f0601b6;
        public static final int btnLoanSum=0x7f060201;
        public static final int btnLoanType=0x7f06018c;
        public static final int btnLogin=0x7f060016;
        public static final int btnMarket=0x7f060142;
        public static final int btnMember=0x7f060189;
        public static final int btnMoney=0x7f06017a;
        public static final int btnMoneyIn=0x7f0601bc;
        public static final int btnMoneyOut=0x7f0601b9;
        public static final int btnMoneyType=0x7f06025c;
        public static final int btnMore=0x7f06005d;
        public static final int btnMsg=0x7f060150;
        public static final int btnName=0x7f06021f;
        public static final int btnNew=0x7f06012e;
        public static final int btnNext=0x7f0600bf;
        public static final int btnOk=0x7f060046;
        public static final int btnOutgo=0x7f0601b1;
        public static final int btnPaybackDate=0x7f060192;
        public static final int btnPrev=0x7f0600bb;
        public static final int btnProfit=0x7f06019a;
        public static final int btnProject=0x7f060187;
        public static final int btnQuery=0x7f060047;
        public static final int btnQueryMore=0x7f060211;
        public static final int btnQuit=0x7f060067;
        public static final int btnRefresh=0x7f06004e;
        public static final int btnRegist=0x7f060017;
        public static final int btnReimburse=0x7f060219;
        public static final int btnReimburseMgr=0x7f06011a;
        public static final int btnRepay=0x7f0600cd;
        public static final int btnReset=0x7f060065;
        public static final int btnSave=0x7f060030;
        public static final int btnScheduleIO=0x7f060119;
        public static final int btnScheduleType=0x7f060221;
        public static final int btnSearch=0x7f06004f;
        public static final int btnSetting=0x7f06004a;
        public static final int btnStar=0x7f0601fb;
        public static final int btnStat=0x7f060059;
        public static final int btnSync=0x7f060143;
        public static final int btnSyncSetting=0x7f06022e;
        public static final int btnTake1=0x7f060123;
        public static final int btnTake2=0x7f060125;
        public static final int btnTake3=0x7f060127;
        public static final int btnTake4=0x7f060129;
        public static final int btnTally=0x7f060061;
        public static final int btnTallyCamera=0x7f06005f;
        public static final int btnTallyFast=0x7f060060;
        public static final int btnTallySms=0x7f060062;
        public static final int btnTallyVoice=0x7f060063;
        public static final int btnTarget=0x7f060180;
        public static final int btnToolkit=0x7f060048;
        public static final int btnTransfer=0x7f0601b3;
        public static final int btnType=0x7f06017d;
        public static final int btnTypeIncome=0x7f060254;
        public static final int btnUpload=0x7f060066;
        public static final int btnUserDefine=0x7f06024c;
        public static final int btnWeb=0x7f060068;
        public static final int btnWhiteList=0x7f060069;
        public static final int btn_add_pic_box=0x7f06034d;
        public static final int btn_add_text_box=0x7f06034c;
        public static final int btn_all_checked=0x7f060397;
        public static final int btn_apply_tobe_businessman=0x7f06038d;
        public static final int btn_binding_has_account=0x7f060489;
        public static final int btn_business_ing=0x7f06040e;
        public static final int btn_by_according_business_hours_judgment=0x7f06040d;
        public static final int btn_class_detele=0x7f060446;
        public static final int btn_class_modify=0x7f060445;
        public static final int btn_complaints_deal_agree=0x7f060460;
        public static final int btn_complaints_deal_cannel=0x7f060464;
        public static final int btn_complaints_deal_refuse=0x7f060461;
        public static final int btn_complaints_deal_submit=0x7f060463;
        public static final int btn_confirm_chgpwd=0x7f060400;
        public static final int btn_confirm_step=0x7f0603f6;
        public static final int btn_contact_phone_get_velicode=0x7f06038a;
        public static final int btn_delete_news=0x7f0603b6;
        public static final int btn_eidtImg=0x7f0602bc;
        public static final int btn_exit_canel=0x7f060468;
        public static final int btn_exit_ensure=0x7f060467;
        public static final int btn_goods_edit_graphic=0x7f060348;
        public static final int btn_image_cropping_by_camera=0x7f060469;
        public static final int btn_image_cropping_by_gallery=0x7f06046a;
        public static final int btn_image_cropping_cancel=0x7f06046b;
        public static final int btn_is_female=0x7f06044e;
        public static final int btn_is_male=0x7f06044d;
        public static final int btn_login=0x7f06035e;
        public static final int btn_login_out=0x7f0603b0;
        public static final int btn_news_all_choose=0x7f06032b;
        public static final int btn_news_choosed_del=0x7f06032c;
        public static final int btn_no_bar_code=0x7f0602ee;
        public static final int btn_panel_cancel=0x7f060473;
        public static final int btn_panel_ok=0x7f060472;
        public static final int btn_print_order_details=0x7f0603d5;
        public static final int btn_push_content=0x7f060321;
        public static final int btn_refresh=0x7f0602bd;
        public static final int btn_register_confirm=0x7f060409;
        public static final int btn_register_new_account=0x7f06048a;
        public static final int btn_rest_ing=0x7f06040f;
        public static final int btn_save_goods_info=0x7f060349;
        public static final int btn_save_shop_info=0x7f06042a;
        public static final int btn_save_text_and_pic=0x7f06034e;
        public static final int btn_save_user_info=0x7f060455;
        public static final int btn_search_devices=0x7f0603e9;
        public static final int btn_sell_ing=0x7f060344;
        public static final int btn_shop_detail_query=0x7f060331;
        public static final int btn_shop_detail_save=0x7f060332;
        public static final int btn_stop_sell=0x7f060345;
        public static final int btn_verification_code=0x7f0603f2;
        public static final int button1=0x7f0602d1;
        public static final int button2=0x7f0602d2;
        public static final int button3=0x7f0602d3;
        public static final int by_collecting_linearLayout=0x7f06042f;
        public static final int calcFrame=0x7f06002b;
        public static final int cancelBtn=0x7f060316;
        public static final int cancel_order_linearLayout=0x7f060437;
        public static final int cbBillDay=0x7f060173;
        public static final int cbCanReimburse=0x7f0601ad;
        public static final int cbDeleteForever=0x7f060038;
        public static final int cbEnableNetworkWarning=0x7f060209;
        public static final int cbHaveReimburse=0x7f0601af;
        public static final int cbItem1=0x7f0601e6;
        public static final int cbLoaclPassword=0x7f060230;
        public static final int cbNeedBalanceRemind=0x7f060247;
        public static final int cbNeedSMS=0x7f060248;
        public static final int cbNoneReimburse=0x7f0601ae;
        public static final int cbReimburse=0x7f0601a8;
        public static final int cbSelAll=0x7f0600a4;
        public static final int cbSetBalance=0x7f060160;
        public static final int cbSetWarningBalance=0x7f06016f;
        public static final int cbSina=0x7f0601aa;
        public static final int cbSyncAutomati=0x7f06024f;
        public static final int cbTabSelector=0x7f060111;
        public static final int cbTecent=0x7f06028a;
        public static final int cbTencent=0x7f0601a9;
        public static final int chartContainer=0x7f060265;
        public static final int chartFoledLine=0x7f060272;
        public static final int chartHist=0x7f060267;
        public static final int chartList=0x7f060268;
        public static final int chartPie=0x7f060287;
        public static final int chartScrollList=0x7f060288;
        public static final int checkAll=0x7f060207;
        public static final int checkBox=0x7f0601e8;
        public static final int checkBox_customer=0x7f060398;
        public static final int checkBox_goods=0x7f0603de;
        public static final int checkBox_news=0x7f0603b7;
        public static final int checkUpdate=0x7f06022a;
        public static final int checkbox=0x7f0601f0;
        public static final int checkingAccount=0x7f06001e;
        public static final int checkitem=0x7f0601fa;
        public static final int chooser=0x7f060078;
        public static final int chooserMargin=0x7f060083;
        public static final int circleProgressBar=0x7f06049b;
        public static final int colorlayout=0x7f060359;
        public static final int comment=0x7f0601df;
        public static final int comments=0x7f0601c9;
        public static final int commit_suggestion_via_microblog=0x7f0602b3;
        public static final int completed_order_linearLayout=0x7f060433;
        public static final int contact_ID_card_num_linearLayout=0x7f06037e;
        public static final int contact_name_linearLayout=0x7f060375;
        public static final int contact_phone_linearLayout=0x7f060388;
        public static final int content=0x7f0600d3;
        public static final int contentLayout=0x7f060202;
        public static final int contentView=0x7f0600d1;
        public static final int creditCardInfo=0x7f060166;
        public static final int cropGallery=0x7f0600ce;
        public static final int crop_image=0x7f060313;
        public static final int customer_add_linearLayout=0x7f06031e;
        public static final int customer_city_linearLayout=0x7f06031c;
        public static final int customer_name_linearLayout=0x7f0602f1;
        public static final int customer_phone_linearLayout=0x7f06031a;
        public static final int cvs_linearLayout=0x7f060334;
        public static final int dateLayoutBase=0x7f06009b;
        public static final int day=0x7f060496;
        public static final int decode=0x7f0602d5;
        public static final int decode_failed=0x7f0602d6;
        public static final int decode_succeeded=0x7f0602d7;
        public static final int defaultFreq=0x7f06022b;
        public static final int defaultManual=0x7f06022c;
        public static final int delivery_fee_linearLayout=0x7f060419;
        public static final int desc=0x7f0602c7;
        public static final int desc1=0x7f0602c8;
        public static final int desc2=0x7f0602c9;
        public static final int desc3=0x7f0602ca;
        public static final int desc4=0x7f0602cb;
        public static final int desc5=0x7f0602cc;
        public static final int desc6=0x7f0602cd;
        public static final int desc7=0x7f0602ce;
        public static final int desc8=0x7f0602cf;
        public static final int desc9=0x7f0602d0;
        public static final int detailsList=0x7f06011c;
        public static final int detailsTypeList=0x7f060114;
        public static final int device_name=0x7f0602ef;
        public static final int differenceBalanceValue=0x7f060029;
        public static final int disconnect=0x7f0602b2;
        public static final int divider=0x7f0601e7;
        public static final int dividerBottom=0x7f0601ce;
        public static final int dividerLine=0x7f0600e5;
        public static final int divider_password_view=0x7f060408;
        public static final int divider_validation_view=0x7f060405;
        public static final int divider_view=0x7f060403;
        public static final int dotGroupButton=0x7f0604b3;
        public static final int edit_add_store_name=0x7f060486;
        public static final int edit_barcodeScann_code=0x7f060337;
        public static final int edit_company_license_num=0x7f060378;
        public static final int edit_company_name=0x7f060376;
        public static final int edit_complaints_reply_content=0x7f060462;
        public static final int edit_confirm_new_pwd=0x7f0603ff;
        public static final int edit_contact_phone_num=0x7f060389;
        public static final int edit_goods_inventory=0x7f060342;
        public static final int edit_goods_name=0x7f06033a;
        public static final int edit_goods_price=0x7f06033e;
        public static final int edit_goods_sizes=0x7f060340;
        public static final int edit_input_new_pwd=0x7f0603fc;
        public static final int edit_input_old_pwd=0x7f0603f9;
        public static final int edit_legal_person_name=0x7f06037d;
        public static final int edit_linkman=0x7f060420;
        public static final int edit_login_for_phone=0x7f06035c;
        public static final int edit_login_for_pwd=0x7f06035d;
        public static final int edit_new_pwd=0x7f0603f4;
        public static final int edit_phone_or_email=0x7f0603ed;
        public static final int edit_register_password=0x7f0603ef;
        public static final int edit_register_phone=0x7f060404;
        public static final int edit_renew_pwd=0x7f0603f5;
        public static final int edit_search_content=0x7f06047e;
        public static final int edit_shop_add=0x7f060386;
        public static final int edit_shop_detail_add=0x7f060330;
        public static final int edit_store_name=0x7f060373;
        public static final int edit_user_birth=0x7f060451;
        public static final int edit_user_code=0x7f0603f1;
        public static final int edit_user_name=0x7f060450;
        public static final int edit_user_nickname=0x7f060454;
        public static final int edit_user_qq=0x7f060453;
        public static final int edit_validation_code=0x7f060406;
        public static final int edit_velicode=0x7f06038c;
        public static final int edt_contact_ID_card_num=0x7f060380;
        public static final int edt_delivery_fee=0x7f06041a;
        public static final int edt_invoice_content=0x7f060427;
        public static final int edt_invoice_content_add=0x7f06042b;
        public static final int edt_over_delivery=0x7f06041b;
        public static final int edt_push_content=0x7f060320;
        public static final int edt_shop_add=0x7f060425;
        public static final int edt_shop_announcement=0x7f06041d;
        public static final int edt_shop_linkman_phone=0x7f060422;
        public static final int edt_shop_service_phone=0x7f060424;
        public static final int edt_text_box=0x7f060352;
        public static final int elOutgoTypes=0x7f0600aa;
        public static final int emailLine=0x7f06002d;
        public static final int emailTitle=0x7f06002e;
        public static final int enableBalance=0x7f06015e;
        public static final int encode_failed=0x7f0602d8;
        public static final int encode_succeeded=0x7f0602d9;
        public static final int etEmail=0x7f06002f;
        public static final int etName=0x7f0601a1;
        public static final int etPasswordConfirm=0x7f060033;
        public static final int etSearch=0x7f060080;
        public static final int etText=0x7f0601b5;
        public static final int exChangeRate=0x7f060234;
        public static final int exitTaobao=0x7f060154;
        public static final int expansionView=0x7f0600d4;
        public static final int expendlist_store_product_cat=0x7f060442;
        public static final int footprintBase=0x7f060130;
        public static final int footprintList=0x7f06012f;
        public static final int forgotPassword=0x7f06000f;
        public static final int fullscreen=0x7f060005;
        public static final int gallery=0x7f06011e;
        public static final int headerTitle=0x7f0601c6;
        public static final int headerValue=0x7f0601c7;
        public static final int help_relativeLayout=0x7f0603ac;
        public static final int helperOnline=0x7f060241;
        public static final int hint=0x7f06025b;
        public static final int hintView=0x7f060036;
        public static final int hour=0x7f060497;
        public static final int icSearch=0x7f06007f;
        public static final int icon=0x7f0600d2;
        public static final int id_date=0x7f0600d5;
        public static final int id_day=0x7f0600dd;
        public static final int id_hour=0x7f0600d6;
        public static final int id_icon=0x7f0601ca;
        public static final int id_main=0x7f0602c6;
        public static final int id_main_layout=0x7f06020b;
        public static final int id_merge_titlebar=0x7f06032d;
        public static final int id_minute=0x7f0600d7;
        public static final int id_month=0x7f0600dc;
        public static final int id_sec=0x7f0600da;
        public static final int id_year=0x7f0600db;
        public static final int image1=0x7f0601e1;
        public static final int image2=0x7f0601e2;
        public static final int image3=0x7f0601e3;
        public static final int image4=0x7f0601e4;
        public static final int imageFrame=0x7f0601e0;
        public static final int image_barcode_scanner=0x7f060338;
        public static final int image_birthday_set=0x7f060452;
        public static final int image_btn_goods_pic=0x7f06033c;
        public static final int image_companies=0x7f06038f;
        public static final int image_company_license=0x7f06037a;
        public static final int image_content=0x7f0602bb;
        public static final int image_goods_pic_url=0x7f060354;
        public static final int image_idcard_pic=0x7f060382;
        public static final int image_is_default_print=0x7f0603e7;
        public static final int image_is_open=0x7f0603b8;
        public static final int image_issue_pic=0x7f0604b1;
        public static final int image_my_photo=0x7f060449;
        public static final int image_payment=0x7f0603c0;
        public static final int image_personal=0x7f060391;
        public static final int image_pick=0x7f0602b9;
        public static final int image_positioning=0x7f0603cc;
        public static final int image_share_by_copy_url=0x7f060483;
        public static final int image_share_by_pengyou=0x7f060480;
        public static final int image_share_by_qq=0x7f060482;
        public static final int image_share_by_weibo=0x7f060481;
        public static final int image_share_by_weixin=0x7f06047f;
        public static final int image_shop_pic=0x7f060415;
        public static final int image_to_preview=0x7f06039f;
        public static final int image_to_share=0x7f0603a0;
        public static final int image_to_skip=0x7f060456;
        public static final int image_view=0x7f060355;
        public static final int imgThumbnails=0x7f060122;
        public static final int importData=0x7f060153;
        public static final int importTaobaoData=0x7f060235;
        public static final int importWhite=0x7f060208;
        public static final int incomeType=0x7f060237;
        public static final int indicateView=0x7f06014f;
        public static final int input_text_count_prompt=0x7f0602b7;
        public static final int item1=0x7f0601cb;
        public static final int item2=0x7f06006b;
        public static final int item3=0x7f06006e;
        public static final int item4=0x7f06006f;
        public static final int item4Default=0x7f06006c;
        public static final int item4Layout=0x7f06006d;
        public static final int itemCbOut1=0x7f0601ea;
        public static final int itemList=0x7f060205;
        public static final int ivCancel=0x7f0600d0;
        public static final int ivEmptyChart=0x7f060269;
        public static final int ivHaveBillsNew=0x7f060049;
        public static final int ivItem2=0x7f0601f8;
        public static final int ivPic=0x7f0601a5;
        public static final int ivPic1=0x7f060292;
        public static final int ivPic2=0x7f060294;
        public static final int ivPic3=0x7f060296;
        public static final int ivPic4=0x7f060298;
        public static final int ivVolumeLeft1=0x7f0602a0;
        public static final int ivVolumeLeft2=0x7f06029f;
        public static final int ivVolumeLeft3=0x7f06029e;
        public static final int ivVolumeRight1=0x7f0602a1;
        public static final int ivVolumeRight2=0x7f0602a2;
        public static final int ivVolumeRight3=0x7f0602a3;
        public static final int ivWacaiHomeImage=0x7f060146;
        public static final int ivWaitAnim=0x7f0602a9;
        public static final int iv_sina=0x7f0602c0;
        public static final int iv_tencent=0x7f0602c2;
        public static final int iv_user_head_bei=0x7f06039d;
        public static final int lastCradNO=0x7f06015b;
        public static final int launch_product_query=0x7f0602da;
        public static final int layoutAccTransIn=0x7f060108;
        public static final int layoutAccTransOut=0x7f060106;
        public static final int layoutAccount=0x7f0600e6;
        public static final int layoutAccountType=0x7f060155;
        public static final int layoutBeninMoney=0x7f0600fb;
        public static final int layoutBillDay=0x7f060167;
        public static final int layoutCardBank=0x7f060157;
        public static final int layoutCardNo=0x7f06015c;
        public static final int layoutCbBillDay=0x7f060172;
        public static final int layoutDateEnd=0x7f0600ed;
        public static final int layoutDateStart=0x7f0600ec;
        public static final int layoutDebtor=0x7f0600f7;
        public static final int layoutEndMoney=0x7f0600fd;
        public static final int layoutIncomeReimburse=0x7f0600f3;
        public static final int layoutIncomeTarget=0x7f0600f1;
        public static final int layoutIncomeTypes=0x7f0600ef;
        public static final int layoutLimit=0x7f060164;
        public static final int layoutLoanType=0x7f0600f5;
        public static final int layoutMember=0x7f0600e1;
        public static final int layoutMoneyType=0x7f0600e3;
        public static final int layoutName=0x7f060159;
        public static final int layoutNowbalance=0x7f060161;
        public static final int layoutPic1=0x7f060291;
        public static final int layoutPic2=0x7f060293;
        public static final int layoutPic3=0x7f060295;
        public static final int layoutPic4=0x7f060297;
        public static final int layoutProject=0x7f0600e8;
        public static final int layoutReimburse=0x7f060104;
        public static final int layoutRepayDay=0x7f06016a;
        public static final int layoutRepayDayType=0x7f060168;
        public static final int layoutRepayRemind=0x7f06016c;
        public static final int layoutSubTypes=0x7f060101;
        public static final int layoutTake1=0x7f060124;
        public static final int layoutTake2=0x7f060126;
        public static final int layoutTake3=0x7f060128;
        public static final int layoutTake4=0x7f06012a;
        public static final int layoutTarget=0x7f060103;
        public static final int layoutTimeShortcuts=0x7f0600ea;
        public static final int layoutTypes=0x7f0600ff;
        public static final int layoutWarningbalance=0x7f060170;
        public static final int layout_bottom=0x7f060314;
        public static final int left=0x7f060002;
        public static final int linearLayout1=0x7f0603e8;
        public static final int linearLayout_invoice_content=0x7f060351;
        public static final int linearLayout_search=0x7f06047c;
        public static final int linear_agree_content=0x7f060307;
        public static final int linear_barcode=0x7f060336;
        public static final int linear_business_license_num=0x7f060377;
        public static final int linear_business_license_scan=0x7f060379;
        public static final int linear_confirm_new_pwd=0x7f0603fd;
        public static final int linear_delivery_distance=0x7f060416;
        public static final int linear_delivery_speed=0x7f0602f3;
        public static final int linear_edit_operation=0x7f06034b;
        public static final int linear_goods_inventory=0x7f060341;
        public static final int linear_goods_name=0x7f060339;
        public static final int linear_goods_other=0x7f060347;
        public static final int linear_goods_pic=0x7f06033b;
        public static final int linear_goods_price=0x7f06033d;
        public static final int linear_goods_quality=0x7f0602f5;
        public static final int linear_goods_specification=0x7f06033f;
        public static final int linear_goods_state=0x7f060343;
        public static final int linear_invoice_content=0x7f060350;
        public static final int linear_is_company=0x7f060374;
        public static final int linear_is_store_name=0x7f060371;
        public static final int linear_left_btn=0x7f060459;
        public static final int linear_legal_person_name=0x7f06037b;
        public static final int linear_linkman=0x7f06041e;
        public static final int linear_linkman_phone=0x7f060421;
        public static final int linear_merchants_register_detail_info=0x7f06036f;
        public static final int linear_merchants_register_reviewing=0x7f06036b;
        public static final int linear_my_account=0x7f06044a;
        public static final int linear_my_sex=0x7f06044c;
        public static final int linear_new_pwd=0x7f0603fa;
        public static final int linear_news_delete=0x7f06032a;
        public static final int linear_old_pwd=0x7f0603f7;
        public static final int linear_order_edit_status=0x7f0603c8;
        public static final int linear_other=0x7f06032e;
        public static final int linear_panel_complaints_deal=0x7f06030e;
        public static final int linear_product_manage=0x7f0603a4;
        public static final int linear_push_content=0x7f060396;
        public static final int linear_refuse_content=0x7f06030a;
        public static final int linear_resetpwd_step_1=0x7f0603ec;
        public static final int linear_resetpwd_step_2=0x7f0603ee;
        public static final int linear_resetpwd_step_3=0x7f0603f3;
        public static final int linear_sample=0x7f060383;
        public static final int linear_select_deliveryscope=0x7f060417;
        public static final int linear_service_attitude=0x7f0602f7;
        public static final int linear_service_date=0x7f060410;
        public static final int linear_service_phone=0x7f060423;
        public static final int linear_shop_about=0x7f0603af;
        public static final int linear_shop_add_=0x7f060426;
        public static final int linear_shop_help=0x7f0603ad;
        public static final int linear_shop_pic=0x7f060414;
        public static final int linear_store_name=0x7f060372;
        public static final int linear_user_basic_info=0x7f060447;
        public static final int linearedt_ID_pic=0x7f060381;
        public static final int list=0x7f060353;
        public static final int listButton=0x7f0601e9;
        public static final int listFrame=0x7f060020;
        public static final int listView=0x7f060021;
        public static final int listView_bond_devices=0x7f0603eb;
        public static final int listView_unbond_devices=0x7f0603ea;
        public static final int list_customer=0x7f060395;
        public static final int list_goods_edit=0x7f06034a;
        public static final int list_order_goods=0x7f0603d4;
        public static final int listhint=0x7f060071;
        public static final int listitem1=0x7f0600d8;
        public static final int listitem2=0x7f0600d9;
        public static final int listitem3=0x7f0601cf;
        public static final int listview_complaints=0x7f060329;
        public static final int listview_goods_class_manage=0x7f060443;
        public static final int listview_set_invoice=0x7f060429;
        public static final int listview_statistics_sales=0x7f06043d;
        public static final int llAccountOut=0x7f0601c0;
        public static final int llAverageFrame=0x7f06026f;
        public static final int llBaselayout=0x7f0600c0;
        public static final int llCamera=0x7f0601a4;
        public static final int llChartSelBar=0x7f060261;
        public static final int llChartSelector=0x7f06025e;
        public static final int llCreditBillTab=0x7f0600c6;
        public static final int llDate=0x7f0600bc;
        public static final int llDetailTab=0x7f060116;
        public static final int llFootprintTab=0x7f060117;
        public static final int llGroupRoot=0x7f06012c;
        public static final int llHint=0x7f060256;
        public static final int llHistProgress=0x7f0601f6;
        public static final int llHomeDisplayView=0x7f060147;
        public static final int llLoginLine=0x7f060015;
        public static final int llPage1=0x7f060141;
        public static final int llRepayRecordTab=0x7f0600c7;
        public static final int llSwitcher=0x7f060175;
        public static final int llTitleTab=0x7f0600c8;
        public static final int llUseSMSFeedback=0x7f060249;
        public static final int llWhiteList=0x7f060246;
        public static final int loading=0x7f0604a0;
        public static final int localPasswordLine=0x7f06022f;
        public static final int login_for_miku_lin=0x7f06034f;
        public static final int login_for_qq=0x7f060465;
        public static final int login_for_three=0x7f060361;
        public static final int login_for_weixin=0x7f060363;
        public static final int lvAccount=0x7f06007a;
        public static final int lvAlert=0x7f060037;
        public static final int lvBank=0x7f060081;
        public static final int lvCommon=0x7f06009a;
        public static final int lvContent=0x7f060112;
        public static final int lvFast=0x7f0600ac;
        public static final int lvFileList=0x7f060041;
        public static final int lvHistory=0x7f0600b3;
        public static final int lvMember=0x7f0600a6;
        public static final int lvNearby=0x7f0600b5;
        public static final int lvProperty=0x7f060277;
        public static final int lvPropertySum=0x7f060276;
        public static final int lvScheduleList=0x7f060299;
        public static final int lvSearch=0x7f0600a9;
        public static final int lvSetting=0x7f060152;
        public static final int lvShortcut=0x7f060255;
        public static final int lvShortcuts=0x7f0601c5;
        public static final int mPullRefreshView=0x7f060323;
        public static final int main_tab_feedback=0x7f060367;
        public static final int main_tab_googs_my=0x7f060368;
        public static final int main_tab_group=0x7f060365;
        public static final int main_tab_order=0x7f060366;
        public static final int mainlayout=0x7f0600e0;
        public static final int margin=0x7f060004;
        public static final int menberMgr=0x7f060239;
        public static final int merge_title_id=0x7f060458;
        public static final int merge_titlebar=0x7f0602e7;
        public static final int merge_titlebar_id=0x7f0603b1;
        public static final int miku_merge_titlebar=0x7f060369;
        public static final int min=0x7f060498;
        public static final int modify_connection=0x7f0602b1;
        public static final int money=0x7f0601dc;
        public static final int moneySumItem=0x7f060212;
        public static final int moneyTypeSetting=0x7f06023c;
        public static final int month=0x7f060495;
        public static final int moreLayout=0x7f060210;
        public static final int multiSel=0x7f0600a3;
        public static final int my_customer_linearLayout=0x7f0603a6;
        public static final int my_customer_relativeLayout=0x7f0603a5;
        public static final int name=0x7f06015a;
        public static final int nameLine=0x7f06029b;
        public static final int nameTitle=0x7f06029c;
        public static final int nowBalanceValue=0x7f060028;
        public static final int nowbalance=0x7f060163;
        public static final int numberText=0x7f06049a;
        public static final int ok=0x7f06048d;
        public static final int okBtn=0x7f060317;
        public static final int openLight=0x7f0602e8;
        public static final int order_management_list=0x7f060324;
        public static final int otherAccount=0x7f060010;
        public static final int otherMessage=0x7f0601de;
        public static final int outgoType=0x7f060236;
        public static final int outstanding_order_linearLayout=0x7f060435;
        public static final int panelContent=0x7f060008;
        public static final int panelHandle=0x7f060007;
        public static final int password=0x7f06000e;
        public static final int passwordConfirmLine=0x7f060031;
        public static final int passwordConfirmTitle=0x7f060032;
        public static final int passwordHint=0x7f060203;
        public static final int passwordLine=0x7f06000c;
        public static final int passwordTitle=0x7f06000d;
        public static final int password_linearLayout=0x7f060407;
        public static final int pb=0x7f060290;
        public static final int phone_linearLayout=0x7f060401;
        public static final int phoneormail_TextView=0x7f060402;
        public static final int picIndicator=0x7f0601cc;
        public static final int pickerDateTime=0x7f060075;
        public static final int popFrame=0x7f06002c;
        public static final int popupFrame=0x7f060072;
        public static final int positioning_icon_linearLayout=0x7f0603bb;
        public static final int preview_view=0x7f0602e5;
        public static final int product_classification_manage_relativeLayout=0x7f0603a3;
        public static final int product_manage_linearLayout=0x7f0603a2;
        public static final int product_manage_relativeLayout=0x7f0603a1;
        public static final int progress=0x7f060023;
        public static final int progressBar=0x7f06020f;
        public static final int progressBar1=0x7f0601ee;
        public static final int progressFg=0x7f06020e;
        public static final int progress_frame=0x7f06049e;
        public static final int progressbar_download=0x7f06020d;
        public static final int title_view=0x7f06020c;
        public static final int projectMgr=0x7f06023a;
        public static final int promoter_frame=0x7f06049d;
        public static final int quit=0x7f0602db;
        public static final int radio_btn_complaints=0x7f060328;
        public static final int radio_btn_evaluation=0x7f060327;
        public static final int radio_btn_news=0x7f060326;
        public static final int radio_btn_order_be_confirmed=0x7f0603e3;
        public static final int radio_btn_order_been_shopping=0x7f060393;
        public static final int radio_btn_order_cancelled=0x7f0603e5;
        public static final int radio_btn_order_completed=0x7f0603e4;
        public static final int radio_btn_order_only_focus=0x7f060394;
        public static final int radio_btn_order_unconfirmed=0x7f0603e2;
        public static final int ratingbar_delivery_speed=0x7f0602f4;
        public static final int ratingbar_goods_quality=0x7f0602f6;
        public static final int ratingbar_overall_rating=0x7f0602f2;
        public static final int ratingbar_service_attitude=0x7f0602f8;
        public static final int rbChartHist=0x7f060052;
        public static final int rbChartLine=0x7f060054;
        public static final int rbChartList=0x7f060053;
        public static final int rbChartPie=0x7f060051;
        public static final int rbContainsReimburse=0x7f06021d;
        public static final int rbDate=0x7f06009e;
        public static final int rbExclusionsReimburse=0x7f06021c;
        public static final int rbFreq=0x7f060057;
        public static final int rbGroupInputTrade=0x7f06001d;
        public static final int rbHistory=0x7f0600b9;
        public static final int rbInputAcc=0x7f060176;
        public static final int rbInputLoanAcc=0x7f060177;
        public static final int rbMemberMulti=0x7f0600a2;
        public static final int rbMemberSingle=0x7f0600a1;
        public static final int rbNearby=0x7f0600b8;
        public static final int rbOutgoAll=0x7f0600af;
        public static final int rbOutgoFast=0x7f0600b0;
        public static final int rbPinYin=0x7f060056;
        public static final int rbQuery=0x7f06028c;
        public static final int rbRemoteQuery=0x7f06028d;
        public static final int rbTime=0x7f06009d;
        public static final int realBalance=0x7f060025;
        public static final int realBalanceTitle=0x7f060026;
        public static final int realBalanceValue=0x7f060027;
        public static final int refused_by_busy=0x7f060477;
        public static final int refused_by_other=0x7f060478;
        public static final int refused_by_too_far=0x7f060476;
        public static final int reimburseAccountItem=0x7f060216;
        public static final int reimburseMoneyItem=0x7f060214;
        public static final int relat_refused=0x7f06030b;
        public static final int relative_accept=0x7f0603dc;
        public static final int relative_account_save_settings=0x7f06040b;
        public static final int relative_account_settings=0x7f0602e2;
        public static final int relative_add_goods_class=0x7f060441;
        public static final int relative_add_product=0x7f06045c;
        public static final int relative_basic_info=0x7f0602e1;
        public static final int relative_call_buyer_phone=0x7f0602fc;
        public static final int relative_call_consignee_phone=0x7f0603c3;
        public static final int relative_data_statistics=0x7f06042d;
        public static final int relative_goods_edit_graphic=0x7f060346;
        public static final int relative_login_for_qq=0x7f060362;
        public static final int relative_login_for_sian=0x7f060364;
        public static final int relative_look_consignee_add=0x7f0603d3;
        public static final int relative_look_order=0x7f0602fb;
        public static final int relative_merchants_register_comany=0x7f06038e;
        public static final int relative_merchants_register_personal=0x7f060390;
        public static final int relative_news=0x7f0603b2;
        public static final int relative_no_bar_code=0x7f0602ea;
        public static final int relative_order_completed_ok=0x7f0603ca;
        public static final int relative_order_completed_refuse=0x7f0603c9;
        public static final int relative_printer_setting=0x7f06040c;
        public static final int relative_query_customer_order=0x7f060305;
        public static final int relative_refresh_merchants_register_state=0x7f06036d;
        public static final int relative_refused=0x7f0603da;
        public static final int relative_sales_statistics=0x7f06042e;
        public static final int relative_shop_add_map=0x7f060387;
        public static final int relative_store_settings=0x7f06040a;
        public static final int relative_text_bar_code=0x7f0602e9;
        public static final int relative_third_authorization=0x7f0602e3;
        public static final int relative_update_pwd=0x7f0602e4;
        public static final int relogin=0x7f060034;
        public static final int repayDay=0x7f06016b;
        public static final int repayRemind=0x7f06016d;
        public static final int resetPassword=0x7f060204;
        public static final int restart_preview=0x7f0602dc;
        public static final int restore=0x7f060243;
        public static final int return_scan_result=0x7f0602dd;
        public static final int rgAccount=0x7f060079;
        public static final int rgBank=0x7f06007c;
        public static final int rgChartSwitcher=0x7f060050;
        public static final int rgDateTime=0x7f06009c;
        public static final int rgMember=0x7f0600a0;
        public static final int rgOutgo=0x7f0600ae;
        public static final int rgQueryChoice=0x7f06028b;
        public static final int rgSort=0x7f060055;
        public static final int rgTarget=0x7f0600b7;
        public static final int right=0x7f060003;
        public static final int rlChartSel=0x7f060263;
        public static final int rlDetailTypeRoot=0x7f060113;
        public static final int rlFoldedLine=0x7f06026e;
        public static final int rlLayout=0x7f0601f1;
        public static final int rlReimburse=0x7f0601ac;
        public static final int rlWeiboShare=0x7f0601a7;
        public static final int rootChartTab=0x7f060266;
        public static final int rootChooserAccount=0x7f060077;
        public static final int rootChooserBank=0x7f06007b;
        public static final int rootChooserCalculator=0x7f060082;
        public static final int rootChooserCommon=0x7f060098;
        public static final int rootChooserDateTimeSwitcher=0x7f060073;
        public static final int rootChooserMember=0x7f06009f;
        public static final int rootChooserOutgoType=0x7f0600ad;
        public static final int rootChooserTarget=0x7f0600b6;
        public static final int rootIncomeTab=0x7f060179;
        public static final int rootLoanTab=0x7f06018b;
        public static final int rootOutgoTab=0x7f0601a3;
        public static final int rootOutgoTypAllTab=0x7f0600a8;
        public static final int rootOutgoTypFastTab=0x7f0600ab;
        public static final int rootPropertyTab=0x7f060273;
        public static final int rootQuery=0x7f06028e;
        public static final int rootSchedule=0x7f0601b0;
        public static final int rootScheduleIncomeTab=0x7f06021e;
        public static final int rootScheduleOutgoTab=0x7f060227;
        public static final int rootTargetHistory=0x7f0600b1;
        public static final int rootTargetNearby=0x7f0600b4;
        public static final int rootTrade=0x7f0600c2;
        public static final int rootTransferTab=0x7f0601b8;
        public static final int rotateLeft=0x7f060315;
        public static final int rotateRight=0x7f060318;
        public static final int scrollView=0x7f060439;
        public static final int scroll_basic_info=0x7f060448;
        public static final int scroll_view=0x7f06039b;
        public static final int search_book_contents_failed=0x7f0602de;
        public static final int search_book_contents_succeeded=0x7f0602df;
        public static final int selectDefault1=0x7f060131;
        public static final int selectDefault2=0x7f060132;
        public static final int selectDefault3=0x7f060133;
        public static final int selectFrame=0x7f060134;
        public static final int selectItem1=0x7f060139;
        public static final int selectItem2=0x7f06013a;
        public static final int selectItem3=0x7f06013b;
        public static final int selectItem4=0x7f06013c;
        public static final int selectItem5=0x7f06013d;
        public static final int selectItem6=0x7f06013e;
        public static final int selectItem7=0x7f06013f;
        public static final int selectItem8=0x7f060140;
        public static final int selected1=0x7f060135;
        public static final int selected2=0x7f060136;
        public static final int selected3=0x7f060137;
        public static final int selected4=0x7f060138;
        public static final int selected_view=0x7f060006;
        public static final int sendToFriends=0x7f060240;
        public static final int service_date_linearLayout=0x7f060411;
        public static final int service_phone_linearLayout=0x7f06044f;
        public static final int settingFeedback=0x7f06023f;
        public static final int settingFrame=0x7f060245;
        public static final int share_to_friends=0x7f0602b4;
        public static final int shop_add_linearLayout=0x7f06032f;
        public static final int shop_announcement_linearLayout=0x7f06041c;
        public static final int shop_name_linearLayout=0x7f06038b;
        public static final int shop_set_linearLayout=0x7f0603ab;
        public static final int shop_set_relativeLayout=0x7f0603aa;
        public static final int shortcut=0x7f06023b;
        public static final int sinaweiboAuthorized=0x7f060013;
        public static final int sort_customer_group=0x7f060392;
        public static final int sort_order_group=0x7f060325;
        public static final int sort_refused_order_group=0x7f060475;
        public static final int spinner_print_num=0x7f0603e6;
        public static final int spinner_select_phone_or_email=0x7f0603f0;
        public static final int spinner_select_store_cat_parent=0x7f060485;
        public static final int statBaselayout=0x7f06010b;
        public static final int statCompare=0x7f060115;
        public static final int statIncome=0x7f06010c;
        public static final int statInfo=0x7f060018;
        public static final int statOutgo=0x7f06010d;
        public static final int statSettingFrame=0x7f06021a;
        public static final int statSettingLine=0x7f06021b;
        public static final int statTabRoot=0x7f06011b;
        public static final int statistical_linearLayout=0x7f0603a9;
        public static final int statistical_relativeLayout=0x7f0603a8;
        public static final int status_msg=0x7f06049f;
        public static final int stepText=0x7f060499;
        public static final int subListView=0x7f06036a;
        public static final int subtypeTitle=0x7f0601a2;
        public static final int suggestion_or_bugs=0x7f0602b8;
        public static final int sumbar=0x7f0601ff;
        public static final int switchAcc=0x7f060035;
        public static final int switcherContainer=0x7f060074;
        public static final int syncData=0x7f06022d;
        public static final int syncRangeLayout=0x7f06024a;
        public static final int tabBaseLayout=0x7f0600c3;
        public static final int tabLayoutBase=0x7f06007d;
        public static final int tabSwitchLine=0x7f0600c5;
        public static final int tabcontent=0x7f060178;
        public static final int tallyLine=0x7f060145;
        public static final int target=0x7f0601dd;
        public static final int targetMgr=0x7f060238;
        public static final int tencentAuthorized=0x7f060012;
        public static final int tencentweiboAuthorized=0x7f060014;
        public static final int text_agree_content=0x7f060308;
        public static final int text_agree_time=0x7f060309;
        public static final int text_arrival_time=0x7f0603c1;
        public static final int text_bar_code_prompt_01=0x7f0602eb;
        public static final int text_bar_code_prompt_02=0x7f0602ec;
        public static final int text_business_end_time=0x7f060413;
        public static final int text_business_start_time=0x7f060412;
        public static final int text_by_collecting=0x7f060430;
        public static final int text_cacenl=0x7f060484;
        public static final int text_cancel_order=0x7f060438;
        public static final int text_class_name=0x7f060444;
        public static final int text_comments_buyer_id=0x7f0602f0;
        public static final int text_comments_buyer_phone=0x7f0602fd;
        public static final int text_comments_content=0x7f0602f9;
        public static final int text_comments_order_id=0x7f0602fe;
        public static final int text_comments_time=0x7f0602fa;
        public static final int text_complaints_buyers_id=0x7f060301;
        public static final int text_complaints_deal_results=0x7f060311;
        public static final int text_complaints_deal_time=0x7f060312;
        public static final int text_complaints_detail_reason=0x7f060306;
        public static final int text_complaints_order_id=0x7f0602ff;
        public static final int text_complaints_order_state=0x7f060300;
        public static final int text_complaints_reason=0x7f060303;
        public static final int text_complaints_state=0x7f06030f;
        public static final int text_complaints_time=0x7f060304;
        public static final int text_complaints_type=0x7f060310;
        public static final int text_complaints_why=0x7f060302;
        public static final int text_completed_order=0x7f060434;
        public static final int text_consignee_phone=0x7f0603d2;
        public static final int text_contact_ID_card_num=0x7f06037f;
        public static final int text_content=0x7f060493;
        public static final int text_customer_add=0x7f06031f;
        public static final int text_customer_city=0x7f06031d;
        public static final int text_customer_collected=0x7f06039a;
        public static final int text_customer_name=0x7f060319;
        public static final int text_customer_order=0x7f060399;
        public static final int text_customer_orders=0x7f060322;
        public static final int text_customer_phone=0x7f06031b;
        public static final int text_delivery_date=0x7f0603cf;
        public static final int text_des=0x7f06048c;
        public static final int text_distance=0x7f0603ce;
        public static final int text_egister_businesses=0x7f06035f;
        public static final int text_finishedtime=0x7f0603c7;
        public static final int text_forget_pwd=0x7f060360;
        public static final int text_goods_name=0x7f060356;
        public static final int text_goods_price=0x7f060357;
        public static final int text_goods_sales=0x7f060358;
        public static final int text_goods_type_name=0x7f06035a;
        public static final int text_info=0x7f060466;
        public static final int text_info1=0x7f06046f;
        public static final int text_info2=0x7f060470;
        public static final int text_invoice_content=0x7f0603d7;
        public static final int text_invoice_content_add=0x7f060428;
        public static final int text_invoice_delete=0x7f06042c;
        public static final int text_invoice_name=0x7f0603d8;
        public static final int text_legal_person_name=0x7f06037c;
        public static final int text_linkman=0x7f06041f;
        public static final int text_merchants_register_know=0x7f06047b;
        public static final int text_modify_pwd=0x7f06046e;
        public static final int text_my_customer=0x7f0603a7;
        public static final int text_news_content=0x7f0603b5;
        public static final int text_news_time=0x7f0603b3;
        public static final int text_no_bar_code=0x7f0602ed;
        public static final int text_note=0x7f0603d9;
        public static final int text_notice=0x7f060488;
        public static final int text_notice_know=0x7f060471;
        public static final int text_notice_title=0x7f060487;
        public static final int text_order_consignee_add=0x7f0603bc;
        public static final int text_order_consignee_add_info=0x7f0603cd;
        public static final int text_order_consignee_name=0x7f0603bd;
        public static final int text_order_consignee_phone=0x7f0603c4;
        public static final int text_order_content=0x7f0603c6;
        public static final int text_order_finishedtime=0x7f0603cb;
        public static final int text_order_goods_name=0x7f0603df;
        public static final int text_order_goods_num=0x7f0603e0;
        public static final int text_order_goods_price=0x7f0603e1;
        public static final int text_order_id=0x7f0603b9;
        public static final int text_order_num_price=0x7f0603bf;
        public static final int text_order_operation_no=0x7f0603db;
        public static final int text_order_operation_yes=0x7f0603dd;
        public static final int text_order_products=0x7f0603be;
        public static final int text_order_refused_cancel=0x7f06047a;
        public static final int text_order_refused_know=0x7f060479;
        public static final int text_order_submit_time=0x7f0603c5;
        public static final int text_order_time=0x7f0603ba;
        public static final int text_outstanding_order=0x7f060436;
        public static final int text_prompt1=0x7f06046c;
        public static final int text_prompt2=0x7f06046d;
        public static final int text_refus_content=0x7f06030d;
        public static final int text_refus_time=0x7f06030c;
        public static final int text_reg_res_info=0x7f06036c;
        public static final int text_reg_res_todo=0x7f06036e;
        public static final int text_remaining_time=0x7f0603c2;
        public static final int text_residue_time=0x7f0603d1;
        public static final int text_residue_time_orther=0x7f0603d0;
        public static final int text_select_city=0x7f060385;
        public static final int text_select_deliveryscope=0x7f060418;
        public static final int text_select_shop_type=0x7f060370;
        public static final int text_shop_name=0x7f06039e;
        public static final int text_specify_delivery_time=0x7f060474;
        public static final int text_statistics_sales_end_time=0x7f06043b;
        public static final int text_statistics_sales_name=0x7f06043e;
        public static final int text_statistics_sales_num=0x7f06043f;
        public static final int text_statistics_sales_price=0x7f060440;
        public static final int text_statistics_sales_query=0x7f06043c;
        public static final int text_statistics_sales_start_time=0x7f06043a;
        public static final int text_stock_up_num=0x7f0603d6;
        public static final int text_store_cat=0x7f060335;
        public static final int text_total_order=0x7f060432;
        public static final int text_user_phone=0x7f06044b;
        public static final int text_version_code=0x7f060457;
        public static final int time=0x7f0601cd;
        public static final int timeLayout=0x7f06024d;
        public static final int title=0x7f0600cf;
        public static final int titleLine=0x7f060039;
        public static final int title_btn_add_product=0x7f06045e;
        public static final int title_btn_search=0x7f06045d;
        public static final int title_left_btn=0x7f06045a;
        public static final int title_to_top=0x7f06047d;
        public static final int toolBar=0x7f06026d;
        public static final int toolkitBox=0x7f060118;
        public static final int top=0x7f060000;
        public static final int topLayout=0x7f0602af;
        public static final int top_title_textview=0x7f06045b;
        public static final int top_title_textview_right=0x7f06045f;
        public static final int totalItem=0x7f06006a;
        public static final int total_order_linearLayout=0x7f060431;
        public static final int tv=0x7f06028f;
        public static final int tv1=0x7f0601d1;
        public static final int tv2=0x7f0601d2;
        public static final int tvAboutVersions=0x7f060228;
        public static final int tvAcc=0x7f060185;
        public static final int tvAccBalance=0x7f060274;
        public static final int tvAccDes=0x7f060184;
        public static final int tvAccIn=0x7f0601c4;
        public static final int tvAccIncome=0x7f06001a;
        public static final int tvAccOut=0x7f0601c2;
        public static final int tvAccOutgo=0x7f06001b;
        public static final int tvAccTransIn=0x7f060109;
        public static final int tvAccTransOut=0x7f060107;
        public static final int tvAccount=0x7f0600e7;
        public static final int tvAccountNowBalance=0x7f060162;
        public static final int tvAccountTitle=0x7f0600fa;
        public static final int tvAccountType=0x7f060156;
        public static final int tvAlertDate=0x7f0601a0;
        public static final int tvAlertDateDes=0x7f06019f;
        public static final int tvAlertType=0x7f060198;
        public static final int tvAlertTypeDes=0x7f060197;
        public static final int tvAvailableLine=0x7f0600c9;
        public static final int tvAverage=0x7f060271;
        public static final int tvAverageDes=0x7f060270;
        public static final int tvBaiduDisk=0x7f060232;
        public static final int tvBeninMoney=0x7f0600fc;
        public static final int tvBillDay=0x7f0600cb;
        public static final int tvBudget=0x7f0601a6;
        public static final int tvCardBank=0x7f060158;
        public static final int tvCardNo=0x7f06015d;
        public static final int tvChartSubType=0x7f060264;
        public static final int tvChartSum1=0x7f06026a;
        public static final int tvChartSum2=0x7f06026b;
        public static final int tvChartSum3=0x7f06026c;
        public static final int tvChartType=0x7f060262;
        public static final int tvClaim=0x7f060275;
        public static final int tvClear=0x7f060094;
        public static final int tvComments=0x7f060174;
        public static final int tvCompare=0x7f060283;
        public static final int tvContent=0x7f06020a;
        public static final int tvCountPrompt=0x7f0601b4;
        public static final int tvCountdown=0x7f0602a6;
        public static final int tvCurBalance=0x7f060019;
        public static final int tvCurDisplay=0x7f0600de;
        public static final int tvCycleDate=0x7f0600bd;
        public static final int tvDate=0x7f0600be;
        public static final int tvDateDes=0x7f060186;
        public static final int tvDateTime=0x7f0601d6;
        public static final int tvDebt=0x7f060190;
        public static final int tvDebtDes=0x7f06018f;
        public static final int tvDebtorTitle=0x7f0600f8;
        public static final int tvDefault=0x7f060042;
        public static final int tvDescription=0x7f0601d8;
        public static final int tvDisplay=0x7f060076;
        public static final int tvDivid=0x7f060084;
        public static final int tvDot=0x7f060092;
        public static final int tvEight=0x7f06008c;
        public static final int tvEmptyView=0x7f06012b;
        public static final int tvEndDate=0x7f0600ee;
        public static final int tvEndMoney=0x7f0600fe;
        public static final int tvEqu=0x7f060095;
        public static final int tvExeDay=0x7f060226;
        public static final int tvExeDayDes=0x7f060225;
        public static final int tvExpensePk=0x7f060286;
        public static final int tvFileName=0x7f0601d5;
        public static final int tvFileSize=0x7f0601d7;
        public static final int tvFive=0x7f06008b;
        public static final int tvFour=0x7f060086;
        public static final int tvGroupIndicator=0x7f0601d9;
        public static final int tvHint1=0x7f060257;
        public static final int tvHint2=0x7f060258;
        public static final int tvIncomeAcc=0x7f06027f;
        public static final int tvIncomeMember=0x7f060280;
        public static final int tvIncomeMonth=0x7f060285;
        public static final int tvIncomePrj=0x7f060281;
        public static final int tvIncomeTarget=0x7f060282;
        public static final int tvIncomeType=0x7f06027e;
        public static final int tvIncomeTypes=0x7f0600f0;
        public static final int tvItem1=0x7f06012d;
        public static final int tvItem11=0x7f0601eb;
        public static final int tvItem12=0x7f0601ec;
        public static final int tvItem2=0x7f0601e5;
        public static final int tvItem3=0x7f0601ef;
        public static final int tvItem4=0x7f0601f5;
        public static final int tvLimit=0x7f060165;
        public static final int tvListHint=0x7f060022;
        public static final int tvListhint=0x7f06029a;
        public static final int tvLoanDebtor=0x7f0600f9;
        public static final int tvLoanSum=0x7f060200;
        public static final int tvLoanType=0x7f0600f6;
        public static final int tvLoanTypeDes=0x7f06018d;
        public static final int tvMember=0x7f0600e2;
        public static final int tvMemberDes=0x7f06018a;
        public static final int tvMinus=0x7f06008e;
        public static final int tvMoney=0x7f06017c;
        public static final int tvMoneyDes=0x7f06017b;
        public static final int tvMoneyIn=0x7f0601be;
        public static final int tvMoneyInDes=0x7f0601bd;
        public static final int tvMoneyOut=0x7f0601bb;
        public static final int tvMoneyOutDes=0x7f0601ba;
        public static final int tvMoneySum=0x7f060213;
        public static final int tvMoneyType=0x7f0600e4;
        public static final int tvMoodPrompt=0x7f0602be;
        public static final int tvMore=0x7f0601ed;
        public static final int tvMsgCount=0x7f060151;
        public static final int tvMultiple=0x7f060089;
        public static final int tvMyNote=0x7f060233;
        public static final int tvNO=0x7f0601f3;
        public static final int tvName=0x7f0601fc;
        public static final int tvNameDes=0x7f060220;
        public static final int tvNews=0x7f0601d4;
        public static final int tvNext=0x7f0602ac;
        public static final int tvNine=0x7f060091;
        public static final int tvNowBalabceDue=0x7f0600ca;
        public static final int tvOne=0x7f060085;
        public static final int tvOutgoAcc=0x7f06027a;
        public static final int tvOutgoMainType=0x7f060278;
        public static final int tvOutgoMember=0x7f06027c;
        public static final int tvOutgoMonth=0x7f060284;
        public static final int tvOutgoPrj=0x7f06027d;
        public static final int tvOutgoSubType=0x7f060279;
        public static final int tvOutgoTarget=0x7f06027b;
        public static final int tvPaybackDate=0x7f060194;
        public static final int tvPaybackDateDes=0x7f060193;
        public static final int tvPayer=0x7f0600ba;
        public static final int tvPlus=0x7f060093;
        public static final int tvPrevious=0x7f0602ab;
        public static final int tvProfit=0x7f06019c;
        public static final int tvProfitDes=0x7f06019b;
        public static final int tvProject=0x7f0600e9;
        public static final int tvProjectDes=0x7f060188;
        public static final int tvRefresh=0x7f0602ad;
        public static final int tvReimburse=0x7f060105;
        public static final int tvReimburseIncome=0x7f0600f4;
        public static final int tvReimburseMoney=0x7f060215;
        public static final int tvReimburseTxt=0x7f060218;
        public static final int tvRepayAcc=0x7f0601c1;
        public static final int tvRepayDay=0x7f0600cc;
        public static final int tvRepayType=0x7f060169;
        public static final int tvSMS=0x7f0601f4;
        public static final int tvSave=0x7f0600c4;
        public static final int tvSaveContinue=0x7f0601b7;
        public static final int tvScheduleType=0x7f060223;
        public static final int tvScheduleTypeDes=0x7f060222;
        public static final int tvSetBalance=0x7f06015f;
        public static final int tvSeven=0x7f060087;
        public static final int tvShareDes=0x7f0601ab;
        public static final int tvSign=0x7f060088;
        public static final int tvSix=0x7f060090;
        public static final int tvStartDate=0x7f060011;
        public static final int tvSubTypes=0x7f060102;
        public static final int tvTarget=0x7f0600f2;
        public static final int tvTargetCancel=0x7f060182;
        public static final int tvTargetDes=0x7f060181;
        public static final int tvText=0x7f0602a7;
        public static final int tvThree=0x7f06008f;
        public static final int tvTime=0x7f0600eb;
        public static final int tvTitle=0x7f060099;
        public static final int tvTitle1=0x7f060148;
        public static final int tvTitle2=0x7f06014a;
        public static final int tvTitle3=0x7f06014c;
        public static final int tvTotal=0x7f0600c1;
        public static final int tvTwo=0x7f06008a;
        public static final int tvType=0x7f06017f;
        public static final int tvTypeDes=0x7f06017e;
        public static final int tvTypes=0x7f060100;
        public static final int tvUnloadCount=0x7f060144;
        public static final int tvValue1=0x7f060149;
        public static final int tvValue2=0x7f06014b;
        public static final int tvValue3=0x7f06014d;
        public static final int tvVersion=0x7f060229;
        public static final int tvVoiceInput=0x7f0602a5;
        public static final int tvZero=0x7f06008d;
        public static final int txtNetWork=0x7f060251;
        public static final int txtRemind=0x7f060253;
        public static final int txtSyncTime=0x7f06024e;
        public static final int type=0x7f0601db;
        public static final int umeng_common_icon_view=0x7f0604a1;
        public static final int umeng_common_notification=0x7f0604a5;
        public static final int umeng_common_notification_controller=0x7f0604a2;
        public static final int umeng_common_progress_bar=0x7f0604a8;
        public static final int umeng_common_progress_text=0x7f0604a7;
        public static final int umeng_common_rich_notification_cancel=0x7f0604a4;
        public static final int umeng_common_rich_notification_continue=0x7f0604a3;
        public static final int umeng_common_title=0x7f0604a6;
        public static final int umeng_update_content=0x7f0604ac;
        public static final int umeng_update_frame=0x7f0604a9;
        public static final int umeng_update_id_cancel=0x7f0604af;
        public static final int umeng_update_id_check=0x7f0604ad;
        public static final int umeng_update_id_close=0x7f0604ab;
        public static final int umeng_update_id_ignore=0x7f0604b0;
        public static final int umeng_update_id_ok=0x7f0604ae;
        public static final int umeng_update_wifi_indicator=0x7f0604aa;
        public static final int user_info_id=0x7f06039c;
        public static final int vBottomBar=0x7f0600a7;
        public static final int vChartView=0x7f060260;
        public static final int vDivider=0x7f0601da;
        public static final int vDivider1=0x7f060199;
        public static final int vDivider2=0x7f06019d;
        public static final int vDivider3=0x7f060195;
        public static final int vDividerBottom=0x7f0601fe;
        public static final int vDividerTop=0x7f0601fd;
        public static final int vEmpty=0x7f060206;
        public static final int vHistProgress=0x7f0601f7;
        public static final int vItem1=0x7f0601d3;
        public static final int vMoneyDivider=0x7f0601bf;
        public static final int vPaybackDate=0x7f060191;
        public static final int vSMS=0x7f0601f2;
        public static final int vSearchBar=0x7f06007e;
        public static final int vSina=0x7f0602bf;
        public static final int vTally=0x7f06005e;
        public static final int vTallyBar=0x7f0602aa;
        public static final int vTencent=0x7f0602c1;
        public static final int vTo=0x7f0601c3;
        public static final int vVoiceRec=0x7f0602a4;
        public static final int vWaitFrame=0x7f0602a8;
        public static final int vWeiboShare=0x7f060289;
        public static final int validation_linearLayout=0x7f060384;
        public static final int view=0x7f0603b4;
        public static final int view_divider_1=0x7f0603f8;
        public static final int view_divider_2=0x7f0603fb;
        public static final int view_divider_3=0x7f0603fe;
        public static final int viewfinder_view=0x7f0602e6;
        public static final int viewPager=0x7f06014e;
        public static final int viewPic=0x7f06011d;
        public static final int viewReimburseAccount=0x7f060217;
        public static final int volume=0x7f06029d;
        public static final int vp=0x7f0604b2;
        public static final int vsSelector=0x7f06025f;
        public static final int warningBalanceLine=0x7f06016e;
        public static final int warningbalance=0x7f060171;
        public static final int watch_wacai=0x7f0602b6;
        public static final int webView=0x7f06025a;
        public static final int web_about_or_help=0x7f0602e0;
        public static final int weiboLayout=0x7f0602ae;
        public static final int weiboSettings=0x7f06023e;
        public static final int weibo_image_share=0x7f0602ba;
        public static final int weibo_layout=0x7f0602b5;
        public static final int weibo_title=0x7f0602b0;
        public static final int wheel_btn=0x7f06048b;
        public static final int wheel_left=0x7f060490;
        public static final int wheel_linear=0x7f06048e;
        public static final int wheel_middle=0x7f060491;
        public static final int wheel_one=0x7f06048f;
        public static final int wheel_right=0x7f060492;
        public static final int year=0x7f060494;
        public static final int zoomLayout=0x7f06011f;
        public static final int zoomin=0x7f060120;
        public static final int zoomout=0x7f060121;
    }
    public static final class layout {
        public static final int activity_about_or_help=0x7f030000;
        public static final int activity_account_and_safe=0x7f030001;
        public static final int activity_account_and_setting=0x7f030002;
        public static final int activity_barcode_scanning=0x7f030003;
        public static final int activity_bluetooth_device_item=0x7f030004;
        public static final int activity_comments_details=0x7f030005;
        public static final int activity_comments_list_details=0x7f030006;
        public static final int activity_complaints_details=0x7f030007;
        public static final int activity_complaints_list_details=0x7f030008;
        public static final int activity_crop_image=0x7f030009;
        public static final int activity_customer_details=0x7f03000a;
        public static final int activity_customer_orders=0x7f03000b;
        public static final int activity_feedback=0x7f03000c;
        public static final int activity_geocoder=0x7f03000d;
        public static final int activity_goods_details=0x7f03000e;
        public static final int activity_goods_edit_graphic=0x7f03000f;
        public static final int activity_goods_edit_graphic_image_box_list_item=0x7f030010;
        public static final int activity_goods_edit_graphic_text_box_list_item=0x7f030011;
        public static final int activity_goods_manage=0x7f030012;
        public static final int activity_goods_manage_list_child_details=0x7f030013;
        public static final int activity_goods_manage_list_group=0x7f030014;
        public static final int activity_login=0x7f030015;
        public static final int activity_main=0x7f030016;
        public static final int activity_manage=0x7f030017;
        public static final int activity_merchants_register=0x7f030018;
        public static final int activity_merchants_register_type=0x7f030019;
        public static final int activity_my_customer=0x7f03001a;
        public static final int activity_my_customer_list_details=0x7f03001b;
        public static final int activity_my_shop=0x7f03001c;
        public static final int activity_news_details=0x7f03001d;
        public static final int activity_news_list_details=0x7f03001e;
        public static final int activity_order_be_confirmed_goods_list_details=0x7f03001f;
        public static final int activity_order_by_condition=0x7f030020;
        public static final int activity_order_completed_list_details=0x7f030021;
        public static final int activity_order_details=0x7f030022;
        public static final int activity_order_goods_unconfirmed_list_details=0x7f030023;
        public static final int activity_order_manage=0x7f030024;
        public static final int activity_order_unconfirmed_list_details=0x7f030025;
        public static final int activity_poisearch=0x7f030026;
        public static final int activity_printer_setting=0x7f030027;
        public static final int activity_pwd_reset=0x7f030028;
        public static final int activity_pwd_update=0x7f030029;
        public static final int activity_register=0x7f03002a;
        public static final int activity_setting=0x7f03002b;
        public static final int activity_shop_set=0x7f03002c;
        public static final int activity_shop_set_invoice_list_deatil=0x7f03002d;
        public static final int activity_statistical=0x7f03002e;
        public static final int activity_statistics_data=0x7f03002f;
        public static final int activity_statistics_sales=0x7f030030;
        public static final int activity_statistics_sales_list_details=0x7f030031;
        public static final int activity_store_product_cat=0x7f030032;
        public static final int activity_store_product_cat_child_list_details=0x7f030033;
        public static final int activity_store_product_cat_parent_list_details=0x7f030034;
        public static final int activity_user_basic_info=0x7f030035;
        public static final int activity_welcome=0x7f030036;
        public static final int merge_titlebar=0x7f030037;
        public static final int my_spinner=0x7f030038;
        public static final int panel_complaints_deal=0x7f030039;
        public static final int panel_complaints_refuse_deal=0x7f03003a;
        public static final int panel_exit=0x7f03003b;
        public static final int panel_image_cropping=0x7f03003c;
        public static final int panel_modify_pwd_success=0x7f03003d;
        public static final int panel_news_delete=0x7f03003e;
        public static final int panel_notice_blue=0x7f03003f;
        public static final int panel_notice_red=0x7f030040;
        public static final int panel_notice_red_two_btn=0x7f030041;
        public static final int panel_order_accept=0x7f030042;
        public static final int panel_order_refused=0x7f030043;
        public static final int panel_register_submit=0x7f030044;
        public static final int panel_search=0x7f030045;
        public static final int panel_share=0x7f030046;
        public static final int panel_store_product_cat_add=0x7f030047;
        public static final int panel_store_product_cat_delete=0x7f030048;
        public static final int panel_store_product_cat_update=0x7f030049;
        public static final int panel_third_party_login_choose=0x7f03004a;
        public static final int panel_wheelview_one=0x7f03004b;
        public static final int panel_wheelview_three=0x7f03004c;
        public static final int panel_wheelview_time_picker_choose=0x7f03004d;
        public static final int panel_wheelview_two=0x7f03004e;
        public static final int progress_bar_circle=0x7f03004f;
        public static final int tb_munion_aditem=0x7f030050;
        public static final int tb_munion_adview=0x7f030051;
        public static final int umeng_common_download_notification=0x7f030052;
        public static final int umeng_update_dialog=0x7f030053;
        public static final int view_welcome_image=0x7f030054;
        public static final int view_welcome_viewpager_header=0x7f030055;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f090053;
        public static final int UMBreak_Network=0x7f09004b;
        public static final int UMDialog_InstallAPK=0x7f090057;
        public static final int UMGprsCondition=0x7f090051;
        public static final int UMIgnore=0x7f090055;
        public static final int UMNewVersion=0x7f09004d;
        public static final int UMNotNow=0x7f090054;
        public static final int UMTargetSize=0x7f090050;
        public static final int UMToast_IsUpdating=0x7f090056;
        public static final int UMUpdateCheck=0x7f09004a;
        public static final int UMUpdateContent=0x7f09004e;
        public static final int UMUpdateNow=0x7f090052;
        public static final int UMUpdateSize=0x7f09004f;
        public static final int UMUpdateTitle=0x7f09004c;
        public static final int alert_exitsys=0x7f090006;
        public static final int app_name=0x7f090000;
        public static final int body_error_network=0x7f090003;
        public static final int btn_close=0x7f090005;
        public static final int btn_confirm=0x7f090001;
        public static final int btn_network_setting=0x7f090004;
        public static final int dialog_title_tip=0x7f090002;
        public static final int merchants_register_submit=0x7f090038;
        public static final int pref_title_about=0x7f09000b;
        public static final int pref_title_account_and_safe=0x7f090030;
        public static final int pref_title_account_setting=0x7f090035;
        public static final int pref_title_add_oriduct=0x7f090036;
        public static final int pref_title_barcode_scanner=0x7f090037;
        public static final int pref_title_basic_info=0x7f090033;
        public static final int pref_title_cancelled_order_details=0x7f090021;
        public static final int pref_title_classification_manage=0x7f090034;
        public static final int pref_title_comments=0x7f090023;
        public static final int pref_title_comments_details=0x7f090024;
        public static final int pref_title_complaints=0x7f090029;
        public static final int pref_title_complaints_details=0x7f09002b;
        public static final int pref_title_completed_order_details=0x7f09001e;
        public static final int pref_title_copyright=0x7f09000a;
        public static final int pref_title_deliverying_order_details=0x7f09001f;
        public static final int pref_title_feedback=0x7f090008;
        public static final int pref_title_goods=0x7f090018;
        public static final int pref_title_goods_category=0x7f090017;
        public static final int pref_title_goods_details=0x7f090025;
        public static final int pref_title_goods_edit_graphic=0x7f090026;
        public static final int pref_title_goods_manage_set=0x7f090014;
        public static final int pref_title_help=0x7f090007;
        public static final int pref_title_login=0x7f09000c;
        public static final int pref_title_merchants_register=0x7f090010;
        public static final int pref_title_merchants_register_company=0x7f090011;
        public static final int pref_title_merchants_register_personal=0x7f090012;
        public static final int pref_title_my_customer=0x7f09002c;
        public static final int pref_title_my_customer_details=0x7f09002d;
        public static final int pref_title_my_customer_order=0x7f09002e;
        public static final int pref_title_my_shop=0x7f090015;
        public static final int pref_title_news=0x7f09002a;
        public static final int pref_title_news_details=0x7f09000f;
        public static final int pref_title_order_cancelled=0x7f09001d;
        public static final int pref_title_order_completed=0x7f09001a;
        public static final int pref_title_order_condition=0x7f090022;
        public static final int pref_title_order_customer_add=0x7f090016;
        public static final int pref_title_order_deliverying=0x7f09001b;
        public static final int pref_title_order_manage=0x7f090019;
        public static final int pref_title_order_unconfirmed=0x7f09001c;
        public static final int pref_title_printer_setting=0x7f090032;
        public static final int pref_title_reset_pwd=0x7f09000d;
        public static final int pref_title_setting=0x7f090031;
        public static final int pref_title_shop_set=0x7f090013;
        public static final int pref_title_statistics=0x7f09002f;
        public static final int pref_title_statistics_data=0x7f090027;
        public static final int pref_title_statistics_sala=0x7f090028;
        public static final int pref_title_unconfirmed_order_details=0x7f090020;
        public static final int pref_title_update=0x7f090009;
        public static final int pref_title_update_pwd=0x7f09000e;
        public static final int tb_munion_tip_download_prefix=0x7f09003a;
        public static final int text_copyright=0x7f090039;
        public static final int umeng_common_action_cancel=0x7f09003f;
        public static final int umeng_common_action_continue=0x7f09003e;
        public static final int umeng_common_action_info_exist=0x7f09003b;
        public static final int umeng_common_action_pause=0x7f09003d;
        public static final int umeng_common_download_failed=0x7f090045;
        public static final int umeng_common_download_finish=0x7f090046;
        public static final int umeng_common_download_notification_prefix=0x7f090040;
        public static final int umeng_common_icon=0x7f090049;
        public static final int umeng_common_info_interrupt=0x7f09003c;
        public static final int umeng_common_network_break_alert=0x7f090044;
        public static final int umeng_common_patch_finish=0x7f090047;
        public static final int umeng_common_pause_notification_prefix=0x7f090041;
        public static final int umeng_common_silent_download_finish=0x7f090048;
        public static final int umeng_common_start_download_notification=0x7f090042;
        public static final int umeng_common_start_patch_notification=0x7f090043;
    }
    public static final class style {
        public static final int CustomDialog=0x7f0a0008;
        public static final int RadioSortButton=0x7f0a0003;
        public static final int TabButton=0x7f0a0000;
        public static final int Theme_AppStartLoadTranslucent=0x7f0a0009;
        public static final int dialog=0x7f0a0001;
        public static final int miku_PopupAnimation=0x7f0a0004;
        public static final int miku_PopupAnimation_right=0x7f0a0006;
        public static final int miku_PopupAnimation_up=0x7f0a0005;
        public static final int miku_TopButton=0x7f0a0002;
        public static final int roomRatingBar=0x7f0a0007;
    }
    public static final class styleable {
        public static final int[] Panel = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset to the attribute <code>animationDuration</code>
          that corresponds to the element at the same index in the
          <code>Panel</code> array.

          @attr name com.syrovio.lanhuo:animationDuration
        */
        public static final int Panel_animationDuration = 0;
        /**
          <p>This symbol is the offset to the attribute <code>linearFlying</code>
          that corresponds to the element at the same index in the
          <code>Panel</code> array.

          @attr name com.syrovio.lanhuo:linearFlying
        */
        public static final int Panel_linearFlying = 2;
        /**
          <p>This symbol is the offset to the attribute <code>mClosedHandle</code>
          that corresponds to the element at the same index in the
          <code>Panel</code> array.

          @attr name com.syrovio.lanhuo:mClosedHandle
        */
        public static final int Panel_mClosedHandle = 4;
        /**
          <p>This symbol is the offset to the attribute <code>mOpenedHandle</code>
          that corresponds to the element at the same index in the
          <code>Panel</code> array.

          @attr name com.syrovio.lanhuo:mOpenedHandle
        */
        public static final int Panel_mOpenedHandle = 3;
        /**
          <p>This symbol is the offset to the attribute <code>mPosition</code>
          that corresponds to the element at the same index in the
          <code>Panel</code> array.

          @attr name com.syrovio.lanhuo:mPosition
        */
        public static final int Panel_mPosition = 1;
        public static final int[] SlidingMenu = {
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016
        };
        /**
          <p>This symbol is the offset to the attribute <code>mode</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:mode
        */
        public static final int SlidingMenu_mode = 0;
        /**
          <p>This symbol is the offset to the attribute <code>viewAbove</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:viewAbove
        */
        public static final int SlidingMenu_viewAbove = 1;
        /**
          <p>This symbol is the offset to the attribute <code>viewBehind</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.
         */
        public static final int SlidingMenu_viewBehind = 2;
        /**
          <p>This symbol is the offset to the attribute <code>behindOffset</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:behindOffset
        */
        public static final int SlidingMenu_behindOffset = 3;
        /**
          <p>This symbol is the offset to the attribute <code>behindWidth</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:behindWidth
        */
        public static final int SlidingMenu_behindWidth = 4;
        /**
          <p>This symbol is the offset to the attribute <code>behindScrollScale</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:behindScrollScale
        */
        public static final int SlidingMenu_behindScrollScale = 5;
        /**
          <p>This symbol is the offset to the attribute <code>touchModeAbove</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:touchModeAbove
        */
        public static final int SlidingMenu_touchModeAbove = 6;
        /**
          <p>This symbol is the offset to the attribute <code>touchModeBehind</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:touchModeBehind
        */
        public static final int SlidingMenu_touchModeBehind = 7;
        /**
          <p>This symbol is the offset to the attribute <code>shadowDrawable</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:shadowDrawable
        */
        public static final int SlidingMenu_shadowDrawable = 8;
        /**
          <p>This symbol is the offset to the attribute <code>shadowWidth</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:shadowWidth
        */
        public static final int SlidingMenu_shadowWidth = 9;
        /**
          <p>This symbol is the offset to the attribute <code>fadeEnabled</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:fadeEnabled
        */
        public static final int SlidingMenu_fadeEnabled = 10;
        /**
          <p>This symbol is the offset to the attribute <code>fadeDegree</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:fadeDegree
        */
        public static final int SlidingMenu_fadeDegree = 11;
        /**
          <p>This symbol is the offset to the attribute <code>selectorEnabled</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:selectorEnabled
        */
        public static final int SlidingMenu_selectorEnabled = 12;
        /**
          <p>This symbol is the offset to the attribute <code>selectorDrawable</code>
          that corresponds to the element at the same index in the
          <code>SlidingMenu</code> array.

          @attr name com.syrovio.lanhuo:selectorDrawable
        */
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int[] SmoothButton = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset to the attribute <code>transitionDrawable</code>
          that corresponds to the element at the same index in the
          <code>SmoothButton</code> array.

          @attr name com.syrovio.lanhuo:transitionDrawable
        */
        public static final int SmoothButton_transitionDrawable = 0;
        /**
          <p>This symbol is the offset to the attribute <code>transitionDrawableLength</code>
          that corresponds to the element at the same index in the
          <code>SmoothButton</code> array.

          @attr name com.syrovio.lanhuo:transitionDrawableLength
        */
        public static final int SmoothButton_transitionDrawableLength = 1;
        /**
          <p>This symbol is the offset to the attribute <code>transitionTextColorUp</code>
          that corresponds to the element at the same index in the
          <code>SmoothButton</code> array.

          @attr name com.syrovio.lanhuo:transitionTextColorUp
        */
        public static final int SmoothButton_transitionTextColorUp = 2;
        /**
          <p>This symbol is the offset to the attribute <code>transitionTextColorDown</code>
          that corresponds to the element at the same index in the
          <code>SmoothButton</code> array.

          @attr name com.syrovio.lanhuo:transitionTextColorDown
        */
        public static final int SmoothButton_transitionTextColorDown = 3;
        public static final int[] Switcher = {
            0x7f010000, 0x7f010017, 0x7f010018, 0x7f010019
        };
        /**
          <p>This symbol is the offset to the attribute <code>animationDuration</code>
          that corresponds to the element at the same index in the
          <code>Switcher</code> array.
         */
        public static final int Switcher_animationDuration = 0;
        /**
          <p>This symbol is the offset to the attribute <code>idleTimeout</code>
          that corresponds to the element at the same index in the
          <code>Switcher</code> array.

          @attr name com.syrovio.lanhuo:idleTimeout
        */
        public static final int Switcher_idleTimeout = 1;
        /**
          <p>This symbol is the offset to the attribute <code>decreaseButton</code>
          that corresponds to the element at the same index in the
          <code>Switcher</code> array.

          @attr name com.syrovio.lanhuo:decreaseButton
        */
        public static final int Switcher_decreaseButton = 2;
        /**
          <p>This symbol is the offset to the attribute <code>increaseButton</code>
          that corresponds to the element at the same index in the
          <code>Switcher</code> array.

          @attr name com.syrovio.lanhuo:increaseButton
        */
        public static final int Switcher_increaseButton = 3;
    };
}
