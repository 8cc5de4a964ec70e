package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

/**
 * Replacement for Bmob's SaveListener: told the new objectId, or the error.
 */
public abstract class SaveListener<T> {
    public abstract void done(T result, BmobException e);
}
