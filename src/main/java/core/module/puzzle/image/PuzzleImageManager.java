package core.module.puzzle.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.global.UserManager;
import cn.lanlelin.puzzle.model.PuzzleLevelInfoVo;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.pribebex.dailyexpress.R;
import core.base.puzzle.manager.PuzzleManager;

/**
 * 过关图片：每个用户完成的关卡图片，以及保存到相册
 * <p>
 * PuzzleManager.saveLevelResult stores the finished picture here per user and level (files dir,
 * puzzle_complete/&lt;userId&gt;/&lt;levelId&gt;.png). A level without a stored picture falls back to
 * PuzzleManager's level cache, the same file the game screen used.
 */
public class PuzzleImageManager {

    private static volatile PuzzleImageManager instance;

    public static PuzzleImageManager getInstance() {
        if (instance == null) {
            synchronized (PuzzleImageManager.class) {
                if (instance == null) {
                    instance = new PuzzleImageManager();
                }
            }
        }
        return instance;
    }

    public File getLevelImageFile(int userId, PuzzleLevelInfoVo level) {
        File dir = new File(AppContext.getContext().getFilesDir(), "puzzle_complete" + File.separator + userId);
        return new File(dir, level.getId() + ".png");
    }

    /**
     * 保存用户完成的关卡图片；成功时返回 true
     */
    public boolean storeLevelImage(int userId, PuzzleLevelInfoVo level, Bitmap bitmap) {
        if (level == null || bitmap == null) {
            return false;
        }
        File file = getLevelImageFile(userId, level);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 完成的关卡图片；没有时返回 null，页面可以重试
     */
    public Bitmap getLevelImage(int userId, PuzzleLevelInfoVo level) {
        if (level == null) {
            return null;
        }
        File file = getLevelImageFile(userId, level);
        if (file.isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap cached = PuzzleManager.getInstance().loadLevelBitmap(UserManager.getInstance().getPuzzleLevelIndex(), level);
        if (cached != null) {
            storeLevelImage(userId, level, cached);
        }
        return cached;
    }

    /**
     * 把完成的关卡图片保存到相册，并提示结果；成功时返回 true
     */
    public boolean saveLevelImage(int userId, PuzzleLevelInfoVo level) {
        Context context = AppContext.getContext();
        Bitmap bitmap = getLevelImage(userId, level);
        boolean saved = bitmap != null && saveToGallery(context, bitmap, "puzzle_" + userId + "_" + level.getId() + ".png");
        Toast.makeText(context, saved ? R.string.puzzle_save_success : R.string.puzzle_save_failed, Toast.LENGTH_SHORT).show();
        return saved;
    }

    /**
     * Android 10 起写入 MediaStore 的 Pictures 目录，之前写入公共 Pictures 目录并通知媒体库
     */
    public boolean saveToGallery(Context context, Bitmap bitmap, String fileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        return true;
    }
}
