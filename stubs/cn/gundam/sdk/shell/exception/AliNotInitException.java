// Stand-in for the third-party game SDK (UC game SDK): thrown when the SDK is used before init.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
