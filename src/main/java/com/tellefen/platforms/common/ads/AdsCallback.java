/*
 * Carries an ad's outcome to whoever implements showAdsResult, as a pair of type and desc strings.
 */
package com.tellefen.platforms.common.ads;

/**
 * Receives the result of an ad show: type "3" rewarded or closed, "2" closed without reward, "1"
 * not shown, with a desc where the ad class gives one.
 */
public interface AdsCallback {

    void showAdsResult(AdsCallbackObj obj);

    class AdsCallbackObj {
        /**
         * Both fields start empty, so a desc that is never set is "" rather than null.
         */
        private String type = "";
        private String desc = "";

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
