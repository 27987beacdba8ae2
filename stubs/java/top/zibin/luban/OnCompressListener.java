/*
 * Stand-in for Luban's OnCompressListener (top.zibin:Luban 1.x, not served; see Luban): the callbacks of one
 * compression. Only the members the app implements.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
