/*
 * Holds the back end domain, read from meta-data once, when the instance is first made. Later
 * changes are not seen.
 */
package com.zennolio.gamesdk.net.service;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.game.sdk.utils.XXHttpUtils;

/**
 * The back end lives at https://face.DOMAIN; DOMAIN is the XINXIN_DOMAIN meta-data.
 */
public class BaseService {
    private static BaseService instance;
    public String DOMAIN;

    private BaseService() {
        // XXSDKContext returns the application that XXSDK kept, so the first use must come after
        // XXSDK's application hooks.
        DOMAIN = XXHttpUtils.getStringFromMateData(XXSDKContext.getContext(), "XINXIN_DOMAIN");
    }

    public static BaseService getInstance() {
        if (instance == null) {
            instance = new BaseService();
        }
        return instance;
    }

    /**
     * Builds the wxAuthor endpoint on the same host as every other request.
     */
    public String TENCENT_WX_AUTHOR() {
        return "https://face." + DOMAIN + "/api/index.php?c=Ly&a=wxAuthor";
    }
}
