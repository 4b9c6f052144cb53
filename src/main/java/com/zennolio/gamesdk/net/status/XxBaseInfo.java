/*
 * Process-wide static state read by request code. XXSDK.onAppCreate sets the app id, key and
 * channel id, and XXSDK.onLoginResult sets the session when a login check succeeds. A refused
 * check clears only XXSDK's user, so an earlier session stays here. gOAId starts out empty.
 */
package com.zennolio.gamesdk.net.status;

public class XxBaseInfo {
    public static String gAppKey;
    /**
     * Text of an int from meta-data, so a missing entry reads "0".
     */
    public static String gAppId;
    public static String gChannelId;
    /**
     * No OAID provider is bundled, so it stays empty.
     */
    public static String gOAId = "";
    /**
     * Null until the first successful login check.
     */
    public static SessionObj gSessionObj;

    /**
     * The platform session that the back end's login check gives.
     */
    public static class SessionObj {
        /**
         * Gson fills each field from the JSON key of the same name, for example "account_id".
         * XXSDK uses this field as the SDK user id.
         */
        private String account_id;
        private int uid;
        private String sessionid;
        private String uname;
        private String phone;
        private String true_name;
        private String id_card;
        private int bind_wechat;
        /**
         * Only settable here, and read by no getter.
         */
        private String bindPhone;
        /**
         * An int, so a missing key leaves it at 0.
         */
        private int adult;

        public String getAccount_id() {
            return account_id;
        }

        public int getUid() {
            return uid;
        }

        public String getSessionid() {
            return sessionid;
        }

        public String getUname() {
            return uname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTrue_name() {
            return true_name;
        }

        public void setTrue_name(String true_name) {
            this.true_name = true_name;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public int getBind_wechat() {
            return bind_wechat;
        }

        public void setBind_wechat(int bind_wechat) {
            this.bind_wechat = bind_wechat;
        }

        public void setBindPhone(String bindPhone) {
            this.bindPhone = bindPhone;
        }

        public void setAdult(int adult) {
            this.adult = adult;
        }
    }
}
