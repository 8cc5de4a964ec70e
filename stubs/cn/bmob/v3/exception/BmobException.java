package cn.bmob.v3.exception;

/**
 * Replacement for Bmob's BmobException: an error code with its message.
 */
public class BmobException extends Exception {
    private final int errorCode;

    public BmobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
