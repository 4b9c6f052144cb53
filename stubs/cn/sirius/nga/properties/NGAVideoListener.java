// Stand-in for the third-party ad SDK (NGA rewarded video): video ad listener.
package cn.sirius.nga.properties;

public interface NGAVideoListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T obj);

    void onCompletedAd();

    void onClickAd();

    void onShowAd();

    void onErrorAd(int errCode, String message);

    void onCloseAd();
}
