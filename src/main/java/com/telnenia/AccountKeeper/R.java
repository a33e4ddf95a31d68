package com.telnenia.AccountKeeper;

public final class R {
    public static final class array {
        public static final int inital_type=0x7f060000;
    }
    public static final class attr {
        public static final int adType=0x7f010004;
        public static final int backgroundColor=0x7f010000;
        public static final int refreshInterval=0x7f010003;
        public static final int testing=0x7f010002;
        public static final int textColor=0x7f010001;
    }
    public static final class color {
        public static final int black=0x7f040001;
        public static final int green=0x7f040004;
        public static final int pulse=0x7f040000;
        public static final int red=0x7f040003;
        public static final int report_blue=0x7f04000d;
        public static final int report_blue_dark=0x7f04000e;
        public static final int report_cyan=0x7f04000b;
        public static final int report_cyan_dark=0x7f04000c;
        public static final int report_green=0x7f040007;
        public static final int report_green_dark=0x7f040008;
        public static final int report_orange=0x7f04000f;
        public static final int report_orange_dark=0x7f040010;
        public static final int report_pink=0x7f040013;
        public static final int report_pink_dark=0x7f040014;
        public static final int report_purple=0x7f040009;
        public static final int report_purple_dark=0x7f04000a;
        public static final int report_red=0x7f040005;
        public static final int report_red_dark=0x7f040006;
        public static final int report_yellow=0x7f040011;
        public static final int report_yellow_dark=0x7f040012;
        public static final int white=0x7f040002;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int background=0x7f020001;
        public static final int background_list=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int icon_quickinput=0x7f020004;
        public static final int list_item_bkg=0x7f020005;
        public static final int list_report_next_type=0x7f020006;
        public static final int list_report_next_type_down=0x7f020007;
        public static final int list_report_prev_type=0x7f020008;
        public static final int list_report_prev_type_down=0x7f020009;
        public static final int listnextbutton=0x7f02000a;
        public static final int listprevbutton=0x7f02000b;
        public static final int listreportnexttypebutton=0x7f02000c;
        public static final int listreportprevtypebutton=0x7f02000d;
        public static final int main_day_book=0x7f02000e;
        public static final int main_day_book_down=0x7f02000f;
        public static final int main_day_list=0x7f020010;
        public static final int main_day_list_down=0x7f020011;
        public static final int main_month_list=0x7f020012;
        public static final int main_month_list_down=0x7f020013;
        public static final int main_month_report=0x7f020014;
        public static final int main_month_report_down=0x7f020015;
        public static final int main_quick_input=0x7f020016;
        public static final int main_quick_input_down=0x7f020017;
        public static final int main_week_list=0x7f020018;
        public static final int main_week_list_down=0x7f020019;
        public static final int main_year_report=0x7f02001a;
        public static final int main_year_report_down=0x7f02001b;
        public static final int maindaybookbutton=0x7f02001c;
        public static final int maindaylistbutton=0x7f02001d;
        public static final int mainmonthlistbutton=0x7f02001e;
        public static final int mainmonthreportbutton=0x7f02001f;
        public static final int mainquickinputbutton=0x7f020020;
        public static final int mainweeklistbutton=0x7f020021;
        public static final int mainyearreportbutton=0x7f020022;
        public static final int next=0x7f020023;
        public static final int next_down=0x7f020024;
        public static final int prev=0x7f020025;
        public static final int prev_down=0x7f020026;
        public static final int square=0x7f020027;
    }
    public static final class id {
        public static final int add_category=0x7f070000;
        public static final int add_category_button=0x7f070001;
        public static final int button_layout=0x7f070028;
        public static final int category_row_text1=0x7f070002;
        public static final int commit_button=0x7f070029;
        public static final int commit_cancel_button=0x7f07002b;
        public static final int commit_continue_button=0x7f07002a;
        public static final int datePicker=0x7f070026;
        public static final int history_button=0x7f070023;
        public static final int income_button=0x7f070024;
        public static final int list_day_item_text1=0x7f070003;
        public static final int list_day_item_text2=0x7f070004;
        public static final int list_report_button=0x7f070018;
        public static final int list_report_next_type_button=0x7f07000d;
        public static final int list_report_prev_type_button=0x7f07000a;
        public static final int list_report_text1=0x7f070009;
        public static final int list_report_title=0x7f070006;
        public static final int list_report_type_button=0x7f07000c;
        public static final int list_row_text1=0x7f070048;
        public static final int list_row_text2=0x7f070049;
        public static final int list_row_text4=0x7f07004a;
        public static final int monthlist_adcontainer=0x7f07001d;
        public static final int number=0x7f070021;
        public static final int quickInput_linearLayout=0x7f07001e;
        public static final int quick_input_button=0x7f07000e;
        public static final int quick_input_caption_money=0x7f07001f;
        public static final int quick_input_caption_title=0x7f070020;
        public static final int quick_input_spliter=0x7f070027;
        public static final int quickinput_adcontainer=0x7f07002c;
        public static final int report_arcView=0x7f070008;
        public static final int report_button=0x7f070016;
        public static final int report_imageView1=0x7f070030;
        public static final int report_imageView2=0x7f070033;
        public static final int report_imageView3=0x7f070036;
        public static final int report_imageView4=0x7f070039;
        public static final int report_imageView5=0x7f07003c;
        public static final int report_imageView6=0x7f07003f;
        public static final int report_imageView7=0x7f070042;
        public static final int report_imageView8=0x7f070045;
        public static final int report_linearlayout=0x7f07002f;
        public static final int report_textView1=0x7f07002d;
        public static final int report_text_percent_1=0x7f070032;
        public static final int report_text_percent_2=0x7f070035;
        public static final int report_text_percent_3=0x7f070038;
        public static final int report_text_percent_4=0x7f07003b;
        public static final int report_text_percent_5=0x7f07003e;
        public static final int report_text_percent_6=0x7f070041;
        public static final int report_text_percent_7=0x7f070044;
        public static final int report_text_percent_8=0x7f070047;
        public static final int report_text_total=0x7f07002e;
        public static final int report_text_type_1=0x7f070031;
        public static final int report_text_type_2=0x7f070034;
        public static final int report_text_type_3=0x7f070037;
        public static final int report_text_type_4=0x7f07003a;
        public static final int report_text_type_5=0x7f07003d;
        public static final int report_text_type_6=0x7f070040;
        public static final int report_text_type_7=0x7f070043;
        public static final int report_text_type_8=0x7f070046;
        public static final int show_day_list_button=0x7f070013;
        public static final int show_list_button=0x7f070015;
        public static final int show_month_list_button=0x7f07000f;
        public static final int show_month_list_next_button=0x7f070007;
        public static final int show_month_list_prev_button=0x7f070005;
        public static final int show_month_list_title=0x7f070019;
        public static final int show_month_list_total=0x7f07001a;
        public static final int show_month_list_total_e=0x7f07001b;
        public static final int show_month_list_total_i=0x7f07001c;
        public static final int show_week_list_button=0x7f070011;
        public static final int textView1=0x7f07000b;
        public static final int textView2=0x7f070017;
        public static final int textView3=0x7f070014;
        public static final int textView4=0x7f070012;
        public static final int textView5=0x7f070010;
        public static final int title=0x7f070022;
        public static final int type_button=0x7f070025;
    }
    public static final class layout {
        public static final int categoryedit=0x7f030000;
        public static final int categoryeditdialog=0x7f030001;
        public static final int categoryrow=0x7f030002;
        public static final int listdayitem=0x7f030003;
        public static final int listreport=0x7f030004;
        public static final int main=0x7f030005;
        public static final int monthlist=0x7f030006;
        public static final int quickinput=0x7f030007;
        public static final int report=0x7f030008;
        public static final int showlistrow=0x7f030009;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int button_type_all=0x7f050011;
        public static final int category_edit_add_success=0x7f05003e;
        public static final int category_edit_button_add=0x7f050037;
        public static final int category_edit_delete_fail=0x7f05003c;
        public static final int category_edit_delete_success=0x7f05003b;
        public static final int category_edit_delete_tips=0x7f05003a;
        public static final int category_edit_edit_hint=0x7f05003d;
        public static final int category_edit_menu_cancel=0x7f050036;
        public static final int category_edit_menu_delete=0x7f050034;
        public static final int category_edit_menu_rename=0x7f050035;
        public static final int category_edit_title=0x7f050008;
        public static final int day_book_title=0x7f050042;
        public static final int dialog_about_close=0x7f050010;
        public static final int dialog_about_message=0x7f05000f;
        public static final int dialog_about_title=0x7f05000e;
        public static final int dialog_list_fillter=0x7f050030;
        public static final int dialog_list_fillter_cancel=0x7f050032;
        public static final int dialog_list_fillter_ok=0x7f050031;
        public static final int dialog_list_operation_item_cancel=0x7f05002b;
        public static final int dialog_list_operation_item_delete=0x7f050025;
        public static final int dialog_list_operation_item_delete_no=0x7f050029;
        public static final int dialog_list_operation_item_delete_success=0x7f050026;
        public static final int dialog_list_operation_item_delete_tips=0x7f050027;
        public static final int dialog_list_operation_item_delete_yes=0x7f050028;
        public static final int dialog_list_operation_item_edit=0x7f05002a;
        public static final int dialog_list_operation_item_rename_no=0x7f050039;
        public static final int dialog_list_operation_item_rename_yes=0x7f050038;
        public static final int dialog_list_operation_title=0x7f05000d;
        public static final int dialog_recovery_titile=0x7f050041;
        public static final int dialog_title_select_category=0x7f05000c;
        public static final int list_menu_fillter_label=0x7f05002f;
        public static final int list_menu_quick_input_label=0x7f05002e;
        public static final int list_nodata=0x7f05002c;
        public static final int list_title_day=0x7f050022;
        public static final int list_title_day_book=0x7f050023;
        public static final int list_title_items=0x7f050024;
        public static final int list_title_month=0x7f050020;
        public static final int list_title_total=0x7f05002d;
        public static final int list_title_week=0x7f050021;
        public static final int main_calendar=0x7f050003;
        public static final int main_title=0x7f050000;
        public static final int menu_about_label=0x7f05000a;
        public static final int menu_backup=0x7f05000b;
        public static final int menu_edit_category_label=0x7f050009;
        public static final int month_report_title=0x7f050007;
        public static final int no_items=0x7f050005;
        public static final int quick_input_button_cancel=0x7f050016;
        public static final int quick_input_button_continue=0x7f050015;
        public static final int quick_input_button_expense=0x7f050012;
        public static final int quick_input_button_history=0x7f05001f;
        public static final int quick_input_button_income=0x7f050013;
        public static final int quick_input_button_save=0x7f050014;
        public static final int quick_input_label=0x7f050002;
        public static final int quick_input_menu_add_category=0x7f05001a;
        public static final int quick_input_text_amount=0x7f050017;
        public static final int quick_input_text_amount_hint=0x7f050019;
        public static final int quick_input_text_title=0x7f050018;
        public static final int quick_input_tips_input_amount_fail=0x7f05001d;
        public static final int quick_input_tips_input_title_fail=0x7f05001e;
        public static final int quick_input_tips_save_fail=0x7f05001b;
        public static final int quick_input_tips_save_success=0x7f05001c;
        public static final int recover_alertdialog_message=0x7f050040;
        public static final int report_month_type_other=0x7f050033;
        public static final int show_list_label=0x7f050004;
        public static final int toast_backup_success=0x7f05003f;
        public static final int year_report_title=0x7f050006;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_wooboo_adlib_android_WoobooAdView.
           @see #com_wooboo_adlib_android_WoobooAdView_adType
           @see #com_wooboo_adlib_android_WoobooAdView_backgroundColor
           @see #com_wooboo_adlib_android_WoobooAdView_refreshInterval
           @see #com_wooboo_adlib_android_WoobooAdView_testing
           @see #com_wooboo_adlib_android_WoobooAdView_textColor
         */
        public static final int[] com_wooboo_adlib_android_WoobooAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.telnenia.AccountKeeper.R.attr#adType}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_adType = 4;
        /**
          <p>This symbol is the offset where the {@link com.telnenia.AccountKeeper.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.telnenia.AccountKeeper.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_refreshInterval = 3;
        /**
          <p>This symbol is the offset where the {@link com.telnenia.AccountKeeper.R.attr#testing}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_testing = 2;
        /**
          <p>This symbol is the offset where the {@link com.telnenia.AccountKeeper.R.attr#textColor}
          attribute's value can be found in the {@link #com_wooboo_adlib_android_WoobooAdView} array.
        */
        public static final int com_wooboo_adlib_android_WoobooAdView_textColor = 1;
    };
}
