package com.umeng;

public final class R
{
  
    public static final class style
    {
      public static final int Theme_UMDefault = 2131820922;
      public static final int umeng_socialize_popup_dialog = 2131821074;
    }

    public static final class string
    {
        public static final int app_name = 2131755054;
        
        public static final int umeng_socialize_sharetodouban = 2131755225;
        public static final int umeng_socialize_sharetolinkin = 2131755226;
        public static final int umeng_socialize_sharetorenren = 2131755227;
        public static final int umeng_socialize_sharetosina = 2131755228;
        public static final int umeng_socialize_sharetotencent = 2131755229;
        public static final int umeng_socialize_sharetotwitter = 2131755230;
    }
    
    public static final class drawable
    {
        public static final int umeng_socialize_back_icon = 2131231108;
        public static final int umeng_socialize_btn_bg = 2131231109;
        public static final int umeng_socialize_copy = 2131231110;
        public static final int umeng_socialize_copyurl = 2131231111;
        public static final int umeng_socialize_delete = 2131231112;
        public static final int umeng_socialize_edit_bg = 2131231113;
        public static final int umeng_socialize_menu_default = 2131231115;
        public static final int umeng_socialize_more = 2131231116;
        public static final int umeng_socialize_share_music = 2131231119;
        public static final int umeng_socialize_share_video = 2131231120;
        public static final int umeng_socialize_share_web = 2131231121;
    }

    public static final class id
    {
        public static final int progress_bar_parent = 2131296838;
        public static final int root = 2131296910;
        public static final int socialize_image_view = 2131296956;
        public static final int socialize_text_view = 2131296957;
        public static final int umeng_back = 2131297271;
        public static final int umeng_del = 2131297272;
        public static final int umeng_image_edge = 2131297273;
        public static final int umeng_share_btn = 2131297274;
        public static final int umeng_share_icon = 2131297275;
        public static final int umeng_socialize_follow = 2131297276;
        public static final int umeng_socialize_follow_check = 2131297277;
        public static final int umeng_socialize_share_bottom_area = 2131297278;
        public static final int umeng_socialize_share_edittext = 2131297279;
        public static final int umeng_socialize_share_titlebar = 2131297280;
        public static final int umeng_socialize_share_word_num = 2131297281;
        public static final int umeng_socialize_titlebar = 2131297282;
        public static final int umeng_title = 2131297283;
        public static final int umeng_web_title = 2131297284;
        public static final int webView = 2131297314;
    }

    public static final class layout
    {
        public static final int socialize_share_menu_item = 2131493156;
        public static final int umeng_socialize_oauth_dialog = 2131493162;
        public static final int umeng_socialize_share = 2131493163;
    }
}
