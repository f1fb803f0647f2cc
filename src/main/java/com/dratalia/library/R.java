package com.dratalia.library;

public final class R {
    public static final class layout {
        public static final int fragment_viewpager = 0x7f0400c3;
        public static final int layout_view_detail = 0x7f0400e0;
    }
    public static final class id {
        public static final int image_detail = 0x7f0d0371;
        public static final int mask = 0x7f0d02eb;
        public static final int progress = 0x7f0d0145;
        public static final int text = 0x7f0d02ed;
        public static final int viewpager = 0x7f0d02ec;
    }
    public static final class string {
        public static final int app_name = 0x7f070152;
    }
}
