package com.elsato.videotomp3;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;

import com.elsato.dao.AudioModel;
import com.elsato.dao.LocalUserModel;
import com.elsato.dao.XUtilsTools;
import com.elsato.fragment.ConvertFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

public final class Host {
    /** MainActivity with an empty history and the given conversions left. */
    public static MainActivity start(int count) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalUserModel user = LocalUserModel.getInstance(activity);
        user.initData(activity);
        user.setChangeSize(count - user.getCount());
        x.getDb(XUtilsTools.daoConfig).delete(AudioModel.class);
        return activity;
    }

    /** The folder that the fragments keep their audio in. */
    public static File sdcard() throws Exception {
        Field field = ConvertFragment.class.getDeclaredField("SDCARD_PATH");
        field.setAccessible(true);
        File dir = new File((String) field.get(null));
        dir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        return dir;
    }

    /** Registers a media file with a track of the given type holding the given bytes. */
    public static void addTrack(File file, String mime, String bytes) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, bytes.getBytes());
    }

    /** Runs the main looper until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
