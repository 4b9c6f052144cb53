// Stand-in for the third-party game SDK (UC game SDK): thrown when no activity is given.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
