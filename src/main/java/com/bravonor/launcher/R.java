package com.bravonor.launcher;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int Black_transparent=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int check_empty=0x7f020000;
        public static final int check_full=0x7f020001;
        public static final int handle=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int settings=0x7f020004;
        public static final int up_arrow=0x7f020005;
        public static final int wall0=0x7f020006;
    }
    public static final class id {
        public static final int action_settings=0x7f090012;
        public static final int adP=0x7f090002;
        public static final int alayout=0x7f090000;
        public static final int appcheck=0x7f090011;
        public static final int appicon=0x7f09000f;
        public static final int apptitle=0x7f090010;
        public static final int content=0x7f090005;
        public static final int handle=0x7f090006;
        public static final int image=0x7f09000d;
        public static final int imageView1=0x7f09000a;
        public static final int layout=0x7f09000b;
        public static final int list=0x7f090001;
        public static final int listView1=0x7f09000c;
        public static final int mlayout=0x7f090003;
        public static final int slidingDrawer1=0x7f090004;
        public static final int text=0x7f09000e;
        public static final int textView1=0x7f090008;
        public static final int textView2=0x7f090007;
        public static final int textView3=0x7f090009;
    }
    public static final class layout {
        public static final int activity_apps=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_settings=0x7f030002;
        public static final int gridsupport=0x7f030003;
        public static final int listsupport=0x7f030004;
    }
    public static final class menu {
        public static final int apps=0x7f080000;
        public static final int main=0x7f080001;
        public static final int settings=0x7f080002;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int title_activity_apps=0x7f060004;
        public static final int title_activity_settings=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
