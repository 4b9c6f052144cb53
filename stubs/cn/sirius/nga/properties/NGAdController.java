// Stand-in for the third-party ad SDK (NGA rewarded video): base ad controller.
package cn.sirius.nga.properties;

public interface NGAdController {
}
