package core.base.puzzle.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.global.ActivityChecker;
import app.global.DebugLog;
import app.global.UserManager;
import cn.lanlelin.puzzle.model.PuzzleImageDebrisInfo;
import cn.lanlelin.puzzle.model.PuzzleLevelInfoVo;
import cn.lanlelin.quicklibrary.app.AppContext;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.pribebex.dailyexpress.R;
import cn.pribebex.dailyexpress.data.constant.LoadingAction;
import cn.pribebex.dailyexpress.data.event.LoadingSuccessOneEvent;
import cn.pribebex.dailyexpress.data.event.LoadingTotalNumIncreaseEvent;
import cn.pribebex.dailyexpress.data.model.AppResponseDto;
import cn.pribebex.dailyexpress.data.model.UserDto;
import core.base.puzzle.api.PuzzleApi;
import core.module.puzzle.image.PuzzleImageManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 拼图关卡管理：关卡列表、当前关卡、关卡图片缓存、切图和打乱
 * <p>
 * The level list comes from the server (reset). The user's progress is the level whose id is
 * UserManager's default puzzle id (the reached level); the arrows browse back to earlier levels
 * and forward again up to the reached one. The game screen asks hasPrevLevel / hasNextLevel and
 * then, unless the player chooses to stay, reloads through getCurrentLevel; so a true answer
 * books the move and the next getCurrentLevel makes it. Until then the current level (its id, its
 * title) stays the one on screen. Level pictures are cached as files under a key made from the
 * level, so the game screen, this manager and PuzzleImageManager find the same file.
 */
public class PuzzleManager {

    private static volatile PuzzleManager instance;

    public static PuzzleManager getInstance() {
        if (instance == null) {
            synchronized (PuzzleManager.class) {
                if (instance == null) {
                    instance = new PuzzleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 关卡列表，按关卡顺序
     */
    public final List<PuzzleLevelInfoVo> levelList = new ArrayList<>();
    /**
     * 正在玩（浏览）的关卡位置
     */
    public int currentIndex = -1;
    /**
     * 已到达的关卡位置（进度）
     */
    public int reachedIndex = -1;
    /**
     * 已确认、待切换到的关卡位置；-1 表示没有
     */
    public int pendingIndex = -1;
    /**
     * 正在重新请求关卡和图片
     */
    public boolean resetting;

    // =========================
    // 当前关卡
    // =========================

    /**
     * 当前关卡；有待切换的关卡时先切换过去。null when the levels are not loaded yet.
     */
    public PuzzleLevelInfoVo getCurrentLevel() {
        if (pendingIndex >= 0 && pendingIndex < levelList.size()) {
            currentIndex = pendingIndex;
        }
        pendingIndex = -1;
        return levelOnScreen();
    }

    /**
     * 正在玩的关卡，不做切换
     */
    public final PuzzleLevelInfoVo levelOnScreen() {
        if (currentIndex < 0 || currentIndex >= levelList.size()) {
            return null;
        }
        return levelList.get(currentIndex);
    }

    public Integer getCurrentLevelId() {
        PuzzleLevelInfoVo level = levelOnScreen();
        return level == null ? null : level.getId();
    }

    /**
     * 标题栏文字：关卡标题，没有标题时为"第N关"
     */
    public String getLevelTitle() {
        PuzzleLevelInfoVo level = levelOnScreen();
        if (level == null) {
            return "";
        }
        if (!TextUtils.isEmpty(level.getTitle())) {
            return level.getTitle();
        }
        return AppContext.getString(R.string.puzzle_level, level.getLevelNum());
    }

    /**
     * 有上一关时记下切换到上一关并返回 true
     */
    public boolean hasPrevLevel() {
        if (currentIndex <= 0 || currentIndex >= levelList.size()) {
            return false;
        }
        pendingIndex = currentIndex - 1;
        return true;
    }

    /**
     * 有已解锁的下一关时记下切换到下一关并返回 true
     */
    public boolean hasNextLevel() {
        if (currentIndex < 0 || currentIndex >= reachedIndex || currentIndex + 1 >= levelList.size()) {
            return false;
        }
        pendingIndex = currentIndex + 1;
        return true;
    }

    /**
     * Replaces the levels and puts both the current and the reached level on the user's level
     * (UserManager's default puzzle id, then the app's default, then the first level).
     */
    public void setLevels(List<PuzzleLevelInfoVo> levels) {
        levelList.clear();
        pendingIndex = -1;
        if (levels != null) {
            for (PuzzleLevelInfoVo level : levels) {
                if (level != null) {
                    levelList.add(level);
                }
            }
        }
        if (levelList.isEmpty()) {
            currentIndex = -1;
            reachedIndex = -1;
            return;
        }
        int index = indexOfLevel(UserManager.getInstance().getDefaultPuzzleId());
        if (index < 0) {
            index = indexOfLevel(UserManager.getInstance().getAppDefaultPuzzleId());
        }
        if (index < 0) {
            index = 0;
        }
        reachedIndex = index;
        currentIndex = index;
    }

    public int indexOfLevel(int levelId) {
        for (int i = 0; i < levelList.size(); i++) {
            if (levelList.get(i).getId() == levelId) {
                return i;
            }
        }
        return -1;
    }

    // =========================
    // 重新加载
    // =========================

    /**
     * 重新请求关卡列表和关卡图片。
     * Posts LoadingSuccessOneEvent(ACTION_PUZZLE_INFO) when the list arrives, then one
     * LoadingTotalNumIncreaseEvent(ACTION_PUZZLE_IMAGE, n) for the n pictures and one
     * LoadingSuccessOneEvent(ACTION_PUZZLE_IMAGE) as each of them is done. A picture that fails to
     * download still counts as done, so a waiting screen goes on; the game screen downloads a
     * missing picture itself. A call while one is running is ignored.
     */
    public void reset() {
        if (resetting) {
            return;
        }
        resetting = true;
        PuzzleApi.getPuzzleInfo(AppContext.getContext(), new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                resetting = false;
                if (response == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                List<PuzzleLevelInfoVo> levels = (List<PuzzleLevelInfoVo>) ((AppResponseDto) response).data;
                setLevels(levels);
                EventBus.getDefault().post(new LoadingSuccessOneEvent(LoadingAction.ACTION_PUZZLE_INFO.getName()));
                downloadLevelImages();
            }

            @Override
            public void onErrorResponse(ResponseBean bean) {
                resetting = false;
            }
        });
    }

    public final void downloadLevelImages() {
        List<PuzzleLevelInfoVo> levels = new ArrayList<>();
        for (PuzzleLevelInfoVo level : levelList) {
            if (!TextUtils.isEmpty(level.getImage())) {
                levels.add(level);
            }
        }
        if (levels.isEmpty()) {
            return;
        }
        final String imageAction = LoadingAction.ACTION_PUZZLE_IMAGE.getName();
        EventBus.getDefault().post(new LoadingTotalNumIncreaseEvent(imageAction, levels.size()));
        final int levelIndex = UserManager.getInstance().getPuzzleLevelIndex();
        for (final PuzzleLevelInfoVo level : levels) {
            HttpRequest request = HttpRequest.create();
            request.setUrl(level.getImage());
            request.setTag(AppContext.getContext().toString());
            request.setCacheEnabled(false);
            request.setCallback(new ResponseCallback() {
                @Override
                public void onSuccessResponse(final Object response) {
                    // The stream is written to the file cache off the main thread; the event goes
                    // out on the main thread once the file is there.
                    new Handler(AppContext.getHandlerThread().getLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (response instanceof InputStream) {
                                DebugLog.cacheImage(AppContext.getContext(), getCacheKey(levelIndex, level),
                                        level.getImage(), (InputStream) response);
                            }
                            AppContext.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new LoadingSuccessOneEvent(imageAction));
                                }
                            });
                        }
                    });
                }

                @Override
                public void onErrorResponse(ResponseBean bean) {
                    EventBus.getDefault().post(new LoadingSuccessOneEvent(imageAction));
                }
            });
            request.execute();
        }
    }

    // =========================
    // 图片缓存
    // =========================

    /**
     * 关卡图片的缓存key。A level gives a key of its own id and picture, so the key stays the same
     * whichever level index the caller holds; levelIndex is only used when there is no level.
     */
    public String getCacheKey(int levelIndex, PuzzleLevelInfoVo level) {
        if (level == null) {
            return "puzzle_level_index_" + levelIndex;
        }
        String image = level.getImage() == null ? "" : level.getImage();
        return "puzzle_level_" + level.getId() + "_" + Integer.toHexString(image.hashCode());
    }

    /**
     * 读取缓存的关卡图片，没有缓存时返回 null
     */
    public Bitmap loadLevelBitmap(int levelIndex, PuzzleLevelInfoVo level) {
        Context context = AppContext.getContext();
        String path = ActivityChecker.getImagePath(context, getCacheKey(levelIndex, level));
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    // =========================
    // 切图、打乱
    // =========================

    /**
     * 把图片切成 columns x rows 块，按从左到右、从上到下的顺序编号。
     * The pieces share the integer cell size, so a few pixels at the right and bottom edges of a
     * picture that does not divide evenly are left out. A null picture gives an empty list.
     */
    public List<PuzzleImageDebrisInfo> splitBitmap(Bitmap bitmap, int columns, int rows) {
        List<PuzzleImageDebrisInfo> debrisList = new ArrayList<>();
        if (bitmap == null || columns <= 0 || rows <= 0) {
            return debrisList;
        }
        int pieceWidth = Math.max(1, bitmap.getWidth() / columns);
        int pieceHeight = Math.max(1, bitmap.getHeight() / rows);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int x = Math.min(column * pieceWidth, bitmap.getWidth() - pieceWidth);
                int y = Math.min(row * pieceHeight, bitmap.getHeight() - pieceHeight);
                Bitmap piece = Bitmap.createBitmap(bitmap, Math.max(0, x), Math.max(0, y), pieceWidth, pieceHeight);
                debrisList.add(new PuzzleImageDebrisInfo(piece, row * columns + column));
            }
        }
        return debrisList;
    }

    /**
     * 就地打乱碎片顺序；两块以上时保证不是已完成的顺序
     */
    public void shuffleDebris(List<PuzzleImageDebrisInfo> debrisList) {
        if (debrisList == null || debrisList.size() < 2) {
            return;
        }
        do {
            Collections.shuffle(debrisList);
        } while (isSolved(debrisList));
    }

    public boolean isSolved(List<PuzzleImageDebrisInfo> debrisList) {
        for (int i = 0; i < debrisList.size(); i++) {
            if (!debrisList.get(i).isCorrectPosition(i)) {
                return false;
            }
        }
        return true;
    }

    // =========================
    // 过关
    // =========================

    /**
     * 记录过关：保存完成的图片给完成页，并前进到下一关。
     * next (from the server's reward) replaces the level with its id or is added at the end and
     * becomes the current level; unless it lies before the reached level it also becomes the
     * reached level and the user's default puzzle id. Without next the finished level stays
     * current.
     */
    public void saveLevelResult(PuzzleLevelInfoVo finished, PuzzleLevelInfoVo next) {
        UserManager userManager = UserManager.getInstance();
        if (finished != null) {
            Bitmap bitmap = loadLevelBitmap(userManager.getPuzzleLevelIndex(), finished);
            if (bitmap != null) {
                PuzzleImageManager.getInstance().storeLevelImage(userManager.getUserId(), finished, bitmap);
            }
        }
        pendingIndex = -1;
        if (next == null) {
            return;
        }
        int index = indexOfLevel(next.getId());
        if (index >= 0) {
            levelList.set(index, next);
        } else {
            levelList.add(next);
            index = levelList.size() - 1;
        }
        currentIndex = index;
        if (index < reachedIndex) {
            // A replayed earlier level moves the game on but not the user's progress.
            return;
        }
        reachedIndex = index;

        UserDto user = userManager.getUserDto();
        if (user != null) {
            userManager.setDefaultPuzzleId(next.getId());
            userManager.saveUser(AppContext.getContext(), user);
        }
    }
}
