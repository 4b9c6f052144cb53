package com.zennolio.advert;

/**
 * The back end's answer to getAdParams: the channel's media and site ids.
 */
public class XXAdvertParam {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String channel_mediaid;
        private String channel_siteid;

        public String getChannel_mediaid() {
            return channel_mediaid;
        }

        public String getChannel_siteid() {
            return channel_siteid;
        }
    }
}
