package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;

/**
 * Replacement for Bmob's BmobObject: save() appends the object's fields, with a new objectId and
 * its creation time, as one JSON line to the file of its table (the class's simple name).
 */
public class BmobObject {
    private static final int SAVE_FAILED = 9000;

    /**
     * Unlike Bmob, which saves to its cloud and calls back later, this stub writes the local file
     * and calls the listener before save returns.
     */
    public void save(SaveListener<String> listener) {
        String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        try {
            JSONObject row = new JSONObject();
            row.put("objectId", objectId);
            row.put("createdAt", System.currentTimeMillis());
            for (Class<?> type = getClass(); type != BmobObject.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        row.put(field.getName(), JSONObject.wrap(field.get(this)));
                    }
                }
            }
            File table = Bmob.tableFile(getClass().getSimpleName());
            if (table == null) {
                throw new IOException("Bmob.initialize was not called");
            }
            table.getParentFile().mkdirs();
            try (Writer writer = new FileWriter(table, true)) {
                writer.write(row + "\n");
            }
        } catch (Exception e) {
            listener.done(null, new BmobException(SAVE_FAILED, e.getMessage()));
            return;
        }
        listener.done(objectId, null);
    }
}
