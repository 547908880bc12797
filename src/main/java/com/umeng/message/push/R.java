package com.umeng.message.push;

public final class R
{
  
    public static final class xml
    {
      public static final int network_security_config = 2131951617;
    }

    public static final class style
    {
      public static final int UPushNotifyActivity = 2131820943;
    }

    public static final class layout
    {
      public static final int upush_bar_image_notification = 2131493164;
      public static final int upush_notification = 2131493165;
    }
    
    public static final class id
    {
        public static final int notification_title = 2131296810;
        public static final int notification_large_icon1 = 2131296805;
        public static final int notification_large_icon2 = 2131296806;
        public static final int notification_text = 2131296809;
        public static final int notification_bar_image = 2131296804;

        public static final int upush_notification1 = 2131297288;
        public static final int upush_notification2 = 2131297289;
    }
}
