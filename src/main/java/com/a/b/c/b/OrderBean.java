package com.a.b.c.b;

/**
 * The back end's answer to getPayInfo: the sign of the order.
 */
public class OrderBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
