package com.solvinix.sweet;

public final class R {
    public static final class style {
        public static final int timepopwindow_anim_style=0x7f0d0000;
        public static final int CaldroidBaseTheme=0x7f0d0001;
        public static final int CaldroidDefault=0x7f0d0002;
        public static final int CaldroidDefaultCalendarViewLayout=0x7f0d0003;
        public static final int CaldroidDefaultArrowButton=0x7f0d0004;
        public static final int CaldroidDefaultLeftButton=0x7f0d0005;
        public static final int CaldroidDefaultRightButton=0x7f0d0006;
        public static final int CaldroidDefaultMonthName=0x7f0d0007;
        public static final int CaldroidDefaultGridView=0x7f0d0008;
        public static final int CaldroidDefaultCell=0x7f0d0009;
        public static final int CaldroidDefaultNormalCell=0x7f0d000a;
        public static final int CaldroidDefaultSquareCell=0x7f0d000b;
        public static final int CaldroidDefaultWeekday=0x7f0d000c;
        public static final int CaldroidDefaultDark=0x7f0d000d;
        public static final int CaldroidDefaultDarkCalendarViewLayout=0x7f0d000e;
        public static final int CaldroidDefaultDarkMonthName=0x7f0d000f;
        public static final int CaldroidDefaultDarkGridView=0x7f0d0010;
        public static final int CaldroidDefaultDarkCell=0x7f0d0011;
        public static final int CaldroidDefaultDarkNormalCell=0x7f0d0012;
        public static final int CaldroidDefaultDarkSquareCell=0x7f0d0013;
        public static final int Theme_SmoothProgressBarDefaults=0x7f0d0014;
        public static final int SmoothProgressBar=0x7f0d0016;
        public static final int SPB=0x7f0d0015;
        public static final int CPB=0x7f0d0017;
        public static final int CircularProgressBar=0x7f0d0018;
        public static final int AppTheme=0x7f0d0019;
        public static final int ProgressBar_Horizontal=0x7f0d001a;
        public static final int GPlusProgressBar=0x7f0d001b;
        public static final int GNowProgressBar=0x7f0d001c;
        public static final int GradientProgressBar=0x7f0d001d;
        public static final int PocketProgressBar=0x7f0d001e;
        public static final int BaseTheme=0x7f0d001f;
        public static final int chat_text_date_style=0x7f0d0020;
        public static final int chat_text_name_style=0x7f0d0021;
        public static final int chat_content_date_style=0x7f0d0022;
        public static final int MyDialogStyle=0x7f0d0023;
        public static final int MyDialogStyleBottom=0x7f0d0024;
        public static final int AnimBottom=0x7f0d0025;
        public static final int umeng_socialize_popup_dialog=0x7f0d0026;
        public static final int umeng_socialize_divider=0x7f0d0027;
        public static final int umeng_socialize_dialog_animations=0x7f0d0028;
        public static final int umeng_socialize_shareboard_animation=0x7f0d0029;
        public static final int Theme_UMDialog=0x7f0d002a;
        public static final int Theme_UMDefault=0x7f0d002b;
        public static final int mProgress_horizontal=0x7f0d002c;
        public static final int subscribe_seperate_line=0x7f0d002d;
        public static final int subscribe_my_tip_text=0x7f0d002e;
        public static final int subscribe_more_tip_text=0x7f0d002f;
        public static final int NPWidget=0x7f0d0030;
        public static final int NPWidget_NumberPicker=0x7f0d0031;
        public static final int NPWidget_Holo_NumberPicker=0x7f0d0032;
        public static final int NPWidget_Holo_Light_NumberPicker=0x7f0d0033;
        public static final int SampleTheme=0x7f0d0034;
        public static final int SampleTheme_Light=0x7f0d0035;
        public static final int umeng_fb_speech_dialog_style=0x7f0d0036;
        public static final int umeng_fb_image_dialog_anim=0x7f0d0037;
    }
    public static final class styleable {
        public static final int[] Cell={
        0x01010098, 0x010100d4
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#background}
          attribute's value can be found in the {@link #Cell} array.
  @attr name android:background
        */
        public static final int Cell_android_background = 1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#textColor}
          attribute's value can be found in the {@link #Cell} array.
  @attr name android:textColor
        */
        public static final int Cell_android_textColor = 0;
        public static final int[] CircleIndicator={
        0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
        0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int CircleIndicator_ci_animator=3;
        public static final int CircleIndicator_ci_animator_reverse=4;
        public static final int CircleIndicator_ci_drawable=5;
        public static final int CircleIndicator_ci_drawable_unselected=6;
        public static final int CircleIndicator_ci_height=1;
        public static final int CircleIndicator_ci_margin=2;
        public static final int CircleIndicator_ci_width=0;
        public static final int[] CircularProgressBar={
        0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
        0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053
        };
        public static final int CircularProgressBar_cpb_color=1;
        public static final int CircularProgressBar_cpb_colors=2;
        public static final int CircularProgressBar_cpb_max_sweep_angle=5;
        public static final int CircularProgressBar_cpb_min_sweep_angle=4;
        public static final int CircularProgressBar_cpb_rotation_speed=7;
        public static final int CircularProgressBar_cpb_stroke_width=3;
        public static final int CircularProgressBar_cpb_sweep_speed=6;
        public static final int CircularProgressBar_cpbStyle=0;
        /**
           Attributes for the date view states
     */
        public static final int[] DateState={
        0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b
        };
        public static final int DateState_state_date_disabled=2;
        public static final int DateState_state_date_prev_next_month=3;
        public static final int DateState_state_date_selected=1;
        public static final int DateState_state_date_today=0;
        public static final int[] ExpandableTextView={
        0x7f010054, 0x7f010055, 0x7f010056, 0x7f010057,
        0x7f010058
        };
        public static final int[] ExpandableTextViewForGrogshopDetails={
        0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
        0x7f01005d
        };
        public static final int ExpandableTextViewForGrogshopDetails_animAlphaStartfor=2;
        public static final int ExpandableTextViewForGrogshopDetails_animDurationfor=1;
        public static final int ExpandableTextViewForGrogshopDetails_collapseDrawablefor=4;
        public static final int ExpandableTextViewForGrogshopDetails_expandDrawablefor=3;
        public static final int ExpandableTextViewForGrogshopDetails_maxCollapsedLinesfor=0;
        public static final int ExpandableTextView_animAlphaStart=2;
        public static final int ExpandableTextView_animDuration=1;
        public static final int ExpandableTextView_collapseDrawable=4;
        public static final int ExpandableTextView_expandDrawable=3;
        public static final int ExpandableTextView_maxCollapsedLines=0;
        public static final int[] NumberPicker={
        0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062,
        0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
        0x7f010067, 0x7f010068
        };
        public static final int NumberPicker_internalLayout=8;
        public static final int NumberPicker_internalMaxHeight=5;
        public static final int NumberPicker_internalMaxWidth=7;
        public static final int NumberPicker_internalMinHeight=4;
        public static final int NumberPicker_internalMinWidth=6;
        public static final int NumberPicker_selectionDivider=1;
        public static final int NumberPicker_selectionDividerHeight=2;
        public static final int NumberPicker_selectionDividersDistance=3;
        public static final int NumberPicker_solidColor=0;
        public static final int NumberPicker_virtualButtonPressedDrawable=9;
        /**
             Attrs for PullToZoomView.
     */
        public static final int[] PullToZoomView={
        0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        public static final int PullToZoomView_contentView=1;
        public static final int PullToZoomView_headerView=0;
        public static final int PullToZoomView_isHeaderParallax=3;
        public static final int PullToZoomView_zoomView=2;
        public static final int[] SmoothProgressBar={
        0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
        0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
        0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
        0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b
        };
        public static final int SmoothProgressBar_spb_background=13;
        public static final int SmoothProgressBar_spb_color=1;
        public static final int SmoothProgressBar_spb_colors=11;
        public static final int SmoothProgressBar_spb_generate_background_with_colors=14;
        public static final int SmoothProgressBar_spb_gradients=15;
        public static final int SmoothProgressBar_spb_interpolator=8;
        public static final int SmoothProgressBar_spb_mirror_mode=10;
        public static final int SmoothProgressBar_spb_progressiveStart_activated=12;
        public static final int SmoothProgressBar_spb_progressiveStart_speed=6;
        public static final int SmoothProgressBar_spb_progressiveStop_speed=7;
        public static final int SmoothProgressBar_spb_reversed=9;
        public static final int SmoothProgressBar_spb_sections_count=4;
        public static final int SmoothProgressBar_spb_speed=5;
        public static final int SmoothProgressBar_spb_stroke_separator_length=3;
        public static final int SmoothProgressBar_spb_stroke_width=2;
        public static final int SmoothProgressBar_spbStyle=0;
        /**
           Attributes for a SwipeLayout
     */
        public static final int[] SwipeLayout={
        0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
        };
        public static final int SwipeLayout_drag_edge=0;
        public static final int SwipeLayout_horizontalSwipeOffset=1;
        public static final int SwipeLayout_show_mode=3;
        public static final int SwipeLayout_verticalSwipeOffset=2;
        public static final int[] SwipyRefreshLayout={
        0x7f010000
        };
        public static final int SwipyRefreshLayout_direction=0;
        public static final int[] stl_SmartTabLayout={
        0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
        0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
        0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
        0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
        0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
        0x7f01002b
        };
        public static final int stl_SmartTabLayout_stl_customTabTextLayoutId=18;
        public static final int stl_SmartTabLayout_stl_customTabTextViewId=19;
        public static final int stl_SmartTabLayout_stl_defaultTabBackground=12;
        public static final int stl_SmartTabLayout_stl_defaultTabTextAllCaps=13;
        public static final int stl_SmartTabLayout_stl_defaultTabTextColor=14;
        public static final int stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding=16;
        public static final int stl_SmartTabLayout_stl_defaultTabTextMinWidth=17;
        public static final int stl_SmartTabLayout_stl_defaultTabTextSize=15;
        public static final int stl_SmartTabLayout_stl_distributeEvenly=20;
        public static final int stl_SmartTabLayout_stl_dividerColor=9;
        public static final int stl_SmartTabLayout_stl_dividerColors=10;
        public static final int stl_SmartTabLayout_stl_dividerThickness=11;
        public static final int stl_SmartTabLayout_stl_indicatorAlwaysInCenter=0;
        public static final int stl_SmartTabLayout_stl_indicatorColor=3;
        public static final int stl_SmartTabLayout_stl_indicatorColors=4;
        public static final int stl_SmartTabLayout_stl_indicatorCornerRadius=6;
        public static final int stl_SmartTabLayout_stl_indicatorInFront=1;
        public static final int stl_SmartTabLayout_stl_indicatorInterpolation=2;
        public static final int stl_SmartTabLayout_stl_indicatorThickness=5;
        public static final int stl_SmartTabLayout_stl_underlineColor=7;
        public static final int stl_SmartTabLayout_stl_underlineThickness=8;
        public static final int[] superrecyclerview={
        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
        0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
        0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int superrecyclerview_layout_empty=0;
        public static final int superrecyclerview_layout_moreProgress=1;
        public static final int superrecyclerview_layout_progress=2;
        public static final int superrecyclerview_mainLayoutId=10;
        public static final int superrecyclerview_recyclerClipToPadding=3;
        public static final int superrecyclerview_recyclerPadding=4;
        public static final int superrecyclerview_recyclerPaddingBottom=6;
        public static final int superrecyclerview_recyclerPaddingLeft=7;
        public static final int superrecyclerview_recyclerPaddingRight=8;
        public static final int superrecyclerview_recyclerPaddingTop=5;
        public static final int superrecyclerview_scrollbarStyle = 9;
    };
};
