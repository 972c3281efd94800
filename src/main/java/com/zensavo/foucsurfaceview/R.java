package com.zensavo.foucsurfaceview;

public final class R {
    public static final class attr {
        public static final int focus_animation_duration=0x7f010177;
        public static final int focus_animation_enabled=0x7f010176;
        public static final int focus_crop_enabled=0x7f010174;
        public static final int focus_crop_height=0x7f01017a;
        public static final int focus_crop_width=0x7f010179;
        public static final int focus_frame_background=0x7f01017c;
        public static final int focus_frame_can_change=0x7f01017b;
        public static final int focus_frame_color=0x7f01016a;
        public static final int focus_frame_ratio_x=0x7f01017d;
        public static final int focus_frame_ratio_y=0x7f01017e;
        public static final int focus_frame_stroke_weight=0x7f010172;
        public static final int focus_guide_color=0x7f01016c;
        public static final int focus_guide_show_mode=0x7f01016d;
        public static final int focus_guide_stroke_weight=0x7f010173;
        public static final int focus_handle_color=0x7f01016b;
        public static final int focus_handle_shadow_enabled=0x7f010178;
        public static final int focus_handle_show_mode=0x7f01016e;
        public static final int focus_handle_size=0x7f01016f;
        public static final int focus_initial_frame_scale=0x7f010175;
        public static final int focus_min_frame_size=0x7f010171;
        public static final int focus_mode=0x7f010168;
        public static final int focus_overlay_color=0x7f010169;
        public static final int focus_touch_padding=0x7f010170;
    }
    public static final class id {
        public static final int circle=0x7f0f0089;
        public static final int circle_square=0x7f0f008a;
        public static final int custom=0x7f0f008b;
        public static final int fit_image=0x7f0f008c;
        public static final int free=0x7f0f008d;
        public static final int not_show=0x7f0f0093;
        public static final int ratio_16_9=0x7f0f008e;
        public static final int ratio_3_4=0x7f0f008f;
        public static final int ratio_4_3=0x7f0f0090;
        public static final int ratio_9_16=0x7f0f0091;
        public static final int show_always=0x7f0f0094;
        public static final int show_on_touch=0x7f0f0095;
        public static final int square=0x7f0f0092;
    }
    public static final class string {
        public static final int app_name=0x7f080177;
    }
    public static final class styleable {
        public static final int[] FocusSurfaceView={
            0x7f010168, 0x7f010169, 0x7f01016a, 0x7f01016b,
            0x7f01016c, 0x7f01016d, 0x7f01016e, 0x7f01016f,
            0x7f010170, 0x7f010171, 0x7f010172, 0x7f010173,
            0x7f010174, 0x7f010175, 0x7f010176, 0x7f010177,
            0x7f010178, 0x7f010179, 0x7f01017a, 0x7f01017b,
            0x7f01017c, 0x7f01017d, 0x7f01017e
        };
        public static final int FocusSurfaceView_focus_animation_duration=15;
        public static final int FocusSurfaceView_focus_animation_enabled=14;
        public static final int FocusSurfaceView_focus_crop_enabled=12;
        public static final int FocusSurfaceView_focus_crop_height=18;
        public static final int FocusSurfaceView_focus_crop_width=17;
        public static final int FocusSurfaceView_focus_frame_background=20;
        public static final int FocusSurfaceView_focus_frame_can_change=19;
        public static final int FocusSurfaceView_focus_frame_color=2;
        public static final int FocusSurfaceView_focus_frame_ratio_x=21;
        public static final int FocusSurfaceView_focus_frame_ratio_y=22;
        public static final int FocusSurfaceView_focus_frame_stroke_weight=10;
        public static final int FocusSurfaceView_focus_guide_color=4;
        public static final int FocusSurfaceView_focus_guide_show_mode=5;
        public static final int FocusSurfaceView_focus_guide_stroke_weight=11;
        public static final int FocusSurfaceView_focus_handle_color=3;
        public static final int FocusSurfaceView_focus_handle_shadow_enabled=16;
        public static final int FocusSurfaceView_focus_handle_show_mode=6;
        public static final int FocusSurfaceView_focus_handle_size=7;
        public static final int FocusSurfaceView_focus_initial_frame_scale=13;
        public static final int FocusSurfaceView_focus_min_frame_size=9;
        public static final int FocusSurfaceView_focus_mode=0;
        public static final int FocusSurfaceView_focus_overlay_color=1;
        public static final int FocusSurfaceView_focus_touch_padding=8;
    }
}
