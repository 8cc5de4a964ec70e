package cn.bmob.v3.datatype;

/**
 * Replacement for Bmob's BmobFile: the file that an upload task holds; the app calls none of its
 * members.
 */
public class BmobFile {
}
