// Stand-in for the third-party ad SDK (NGA rewarded video): video ad controller.
package cn.sirius.nga.properties;

public interface NGAVideoController extends NGAdController {
    void showAd();

    void closeAd();
}
