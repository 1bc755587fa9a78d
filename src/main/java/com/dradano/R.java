package com.dradano;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int gridview_item_back=0x7f020000;
    }
    public static final class id {
        public static final int button=0x7f040006;
        public static final int buttons=0x7f040008;
        public static final int buttonsBottom=0x7f04000d;
        public static final int calendar=0x7f040001;
        public static final int clearLog=0x7f040010;
        public static final int clearQueue=0x7f040011;
        public static final int container=0x7f040002;
        public static final int grid=0x7f040000;
        public static final int label=0x7f04000c;
        public static final int list1=0x7f040004;
        public static final int list2=0x7f040005;
        public static final int log=0x7f04000e;
        public static final int queue=0x7f04000f;
        public static final int task1=0x7f040009;
        public static final int task2=0x7f04000a;
        public static final int task3=0x7f04000b;
        public static final int title=0x7f040003;
        public static final int view=0x7f040007;
    }
    public static final class layout {
        public static final int bitmaps=0x7f030000;
        public static final int calendar=0x7f030001;
        public static final int fragment_list=0x7f030002;
        public static final int fragment_sample=0x7f030003;
        public static final int gallery_sample=0x7f030004;
        public static final int gridview_sample=0x7f030005;
        public static final int gridview_sample_item=0x7f030006;
        public static final int home=0x7f030007;
        public static final int imageview=0x7f030008;
        public static final int layout_drawer_sample=0x7f030009;
        public static final int location=0x7f03000a;
        public static final int taskqueue_sample=0x7f03000b;
        public static final int textview=0x7f03000c;
    }
    public static final class styleable {
        public static final int[] GridView = {
            0x01010063, 0x01010064, 0x01010065, 0x01010066,
            0x01010067, 0x01010068, 0x01010069, 0x0101007f,
            0x010100d0, 0x010100d1, 0x010100d2, 0x010100d3,
            0x010100d4, 0x010100d5, 0x010100d6, 0x010100d7,
            0x010100d8, 0x010100d9, 0x010100da, 0x010100db,
            0x010100dc, 0x010100dd, 0x010100de, 0x010100df,
            0x010100e0, 0x010100e1, 0x010100e2, 0x010100e3,
            0x010100e4, 0x010100e5, 0x010100e6, 0x010100e7,
            0x010100e8, 0x010100e9, 0x0101013f, 0x01010140,
            0x01010215, 0x01010216, 0x0101024e, 0x0101025e,
            0x0101026f, 0x01010273, 0x010102a8, 0x010102a9,
            0x010102aa
        };
        public static final int GridView_android_background = 12;
        public static final int GridView_android_clickable = 29;
        public static final int GridView_android_contentDescription = 41;
        public static final int GridView_android_drawingCacheQuality = 32;
        public static final int GridView_android_duplicateParentState = 33;
        public static final int GridView_android_fadeScrollbars = 44;
        public static final int GridView_android_fadingEdge = 23;
        public static final int GridView_android_fadingEdgeLength = 24;
        public static final int GridView_android_fitsSystemWindows = 21;
        public static final int GridView_android_focusable = 18;
        public static final int GridView_android_focusableInTouchMode = 19;
        public static final int GridView_android_hapticFeedbackEnabled = 39;
        public static final int GridView_android_id = 8;
        public static final int GridView_android_isScrollContainer = 38;
        public static final int GridView_android_keepScreenOn = 37;
        public static final int GridView_android_longClickable = 30;
        public static final int GridView_android_minHeight = 35;
        public static final int GridView_android_minWidth = 34;
        public static final int GridView_android_nextFocusDown = 28;
        public static final int GridView_android_nextFocusLeft = 25;
        public static final int GridView_android_nextFocusRight = 26;
        public static final int GridView_android_nextFocusUp = 27;
        public static final int GridView_android_onClick = 40;
        public static final int GridView_android_padding = 13;
        public static final int GridView_android_paddingBottom = 17;
        public static final int GridView_android_paddingLeft = 14;
        public static final int GridView_android_paddingRight = 16;
        public static final int GridView_android_paddingTop = 15;
        public static final int GridView_android_saveEnabled = 31;
        public static final int GridView_android_scrollX = 10;
        public static final int GridView_android_scrollY = 11;
        public static final int GridView_android_scrollbarAlwaysDrawHorizontalTrack = 5;
        public static final int GridView_android_scrollbarAlwaysDrawVerticalTrack = 6;
        public static final int GridView_android_scrollbarDefaultDelayBeforeFade = 43;
        public static final int GridView_android_scrollbarFadeDuration = 42;
        public static final int GridView_android_scrollbarSize = 0;
        public static final int GridView_android_scrollbarStyle = 7;
        public static final int GridView_android_scrollbarThumbHorizontal = 1;
        public static final int GridView_android_scrollbarThumbVertical = 2;
        public static final int GridView_android_scrollbarTrackHorizontal = 3;
        public static final int GridView_android_scrollbarTrackVertical = 4;
        public static final int GridView_android_scrollbars = 22;
        public static final int GridView_android_soundEffectsEnabled = 36;
        public static final int GridView_android_tag = 9;
        public static final int GridView_android_visibility = 20;
    };
}
