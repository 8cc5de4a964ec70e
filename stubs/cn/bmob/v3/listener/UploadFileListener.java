package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Replacement for Bmob's UploadFileListener: told when an upload ends, with the error or null.
 */
public abstract class UploadFileListener {
    public abstract void done(BmobException e);
}
