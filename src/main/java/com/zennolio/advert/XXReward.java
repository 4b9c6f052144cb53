/*
 * Holds the name of a reward that onReward hands to the listener.
 */
package com.zennolio.advert;

public class XXReward {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
