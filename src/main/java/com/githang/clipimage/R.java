package com.githang.clipimage;

public final class R {
    public static final class attr {
        public static final int civClipPadding=0x7f010135;
        public static final int civHeight=0x7f010130;
        public static final int civMaskColor=0x7f010134;
        public static final int civTipText=0x7f010132;
        public static final int civTipTextSize=0x7f010133;
        public static final int civWidth=0x7f010131;
    }
    public static final class styleable {
        public static final int[] ClipImageView={
            0x7f010130, 0x7f010131, 0x7f010132, 0x7f010133,
            0x7f010134, 0x7f010135
        };
        public static final int ClipImageView_civClipPadding=5;
        public static final int ClipImageView_civHeight=0;
        public static final int ClipImageView_civMaskColor=4;
        public static final int ClipImageView_civTipText=2;
        public static final int ClipImageView_civTipTextSize=3;
        public static final int ClipImageView_civWidth=1;
    }
}
