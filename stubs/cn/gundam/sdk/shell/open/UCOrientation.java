// Stand-in for the third-party game SDK (UC game SDK): screen orientation.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT,
    LANDSCAPE
}
