/*
 * Startup configuration: agreement links, reminder and location-check timing, a home pop-up with
 * its image list, chat monitoring settings and youth-mode texts, each group in its own nested
 * holder.
 */
package com.melvovia.siyue.module.bean;

import java.util.List;

public class InitBean {

    public String privacyClauseUrl;
    public String userAgreementUrl;
    public boolean isShowReminder;
    public int checkLocationTime;
    public int showHowLongReminder;
    public HomePopUpConfigBean homePopUpConfig;
    public ChatMonitorBean chatItem;
    public JuvenileMode juvenileMode;

    public static class JuvenileMode {
        public String openWarnText;
        public String openedText;
        public boolean showPopUp;
        /**
         * Hours are held as a double, so fractions such as 0.5 can be given.
         */
        public double showPopUpIntervalHour;
        public String openedPopupWarnText;
        public String setPasswordText;
        public String setUIText;
    }

    public static class HomePopUpConfigBean {

        public boolean isShow;
        /**
         * Uses the same fractional-hour double form as the youth-mode interval.
         */
        public double showIntervalHour;
        public List<PopUpImagesBean> popUpImages;

        public static class PopUpImagesBean {

            public String imageUrl;
            public int imageClickEventType;
            public String jumpUrl;
        }
    }
}
