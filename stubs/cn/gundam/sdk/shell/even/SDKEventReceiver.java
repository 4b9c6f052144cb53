// Stand-in for the third-party game SDK (UC game SDK): base class of event receivers.
package cn.gundam.sdk.shell.even;

public class SDKEventReceiver {
}
