/*
 * Keeps offline copies of H5 projects current. fetchConfig requests a ConfigDto, and checkVersion
 * records the host-to-project mapping, then compares the config's updatedTime with the timestamp
 * stored in preferences under the project URL. A newer remote version is downloaded through
 * DownloadManager into the shared Download directory. The listener's success callback then runs
 * installProject on a new thread, which empties the host's localWeb directory, untars the archive
 * there and only afterwards saves the new timestamp. hostToUrl is the shared state that
 * getHostProjectUrl exposes for finding a host's local copy.
 */
package web.h5cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseCallback;
import cn.lanlelin.quicklibrary.custom.http.DownloadManager;
import cn.lanlelin.quicklibrary.custom.http.HttpRequest;
import cn.lanlelin.quicklibrary.custom.http.DownloadListener;
import cn.lanlelin.quicklibrary.utils.FileUtils;
import cn.lanlelin.quicklibrary.utils.LogUtils;
import cn.lanlelin.quicklibrary.utils.PathUtils;
import cn.lanlelin.quicklibrary.utils.PreferenceUtils;
import cn.lanlelin.quicklibrary.utils.TarUtils;

import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.brivirix.web.model.ConfigDto;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class H5CacheManager {

    public final static H5CacheManager instance = new H5CacheManager();
    /**
     * Maps a host to its project host URL. checkVersion fills it before any version test, so a
     * host is mapped even when nothing is downloaded, and a later config for the same host
     * overwrites the entry.
     */
    public final Map<String, String> hostToUrl = new HashMap<>();

    public static H5CacheManager getInstance() {
        return instance;
    }

    /**
     * Carries what installProject needs once the download ends: the context, the config, the
     * archive path and the preference key.
     */
    private class CacheDownloadListener implements DownloadListener {
        final Context context;
        final ConfigDto dto;
        final String downloadFile;
        final String projectUrl;

        CacheDownloadListener(Context context, ConfigDto dto, String downloadFile, String projectUrl) {
            this.context = context;
            this.dto = dto;
            this.downloadFile = downloadFile;
            this.projectUrl = projectUrl;
        }

        @Override
        public void onDownloadSuccess() {
            //在子线程中安装下载的项目
            new Thread(new CacheDownloadStarter(this)).start();
        }

        @Override
        public void onDownloadFailed() {
            // Nothing is stored on failure, so the old timestamp stays and the next checkVersion
            // downloads again.
            LogUtils.debug("onDownloadFailed updatedAt: " + dto.updatedTime + ",fileUrl" + dto.getProjectUrl());
        }

        @Override
        public void onDownloading(int progress) {
            LogUtils.debug("onDownloading progress: " + progress);
        }

        private class CacheDownloadStarter implements Runnable {
            final CacheDownloadListener listener;

            CacheDownloadStarter(CacheDownloadListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                installProject(CacheDownloadListener.this.context, listener.dto, listener.downloadFile, listener.projectUrl);
            }
        }
    }

    /**
     * Example: a stored 100 and a dto.updatedTime of 120 start a download, while a stored 120 or
     * more only logs. A null dto returns before the mapping is recorded.
     */
    public final void checkVersion(Context context, ConfigDto dto) {
        if (dto == null) {
            return;
        }
        hostToUrl.put(dto.getHost(), dto.getProjectHostUrl());
        //读取本地记录的项目版本，本地版本较旧时下载新版本
        String projectUrl = dto.getProjectUrl();
        long localUpdateTime = PreferenceUtils.getLong(context, projectUrl);
        if (localUpdateTime >= dto.updatedTime) {
            //本地版本不低于远端版本，不需要下载
            LogUtils.debug("no new version project: " + dto.getProjectUrl() + ",updatedAt: " + dto.updatedTime);
        } else {
            //开始下载
            downloadProject(context, dto, projectUrl);
        }
    }

    /**
     * The order is: clear the directory, unpack, then store the timestamp. The timestamp is stored
     * only when the untar succeeded.
     */
    public final void installProject(Context context, ConfigDto dto, String downloadFile, String projectUrl) {
        LogUtils.debug("onDownloadSuccess: " + dto.getProjectUrl() + " ,version: " + dto.updatedTime);
        //先删除本地的所有内容
        String dstDirPath = getLocalWebDir(context, dto.getProjectHostUrl());
        FileUtils.deleteDir(new File(dstDirPath));
        //解压文件到相关目录
        String target = getLocalWebDir(context, dto.getProjectHostUrl());
        boolean result = TarUtils.untarGZip(new File(downloadFile), target);
        LogUtils.debug("untarGZip: " + dto.getProjectUrl() + " ,version: " + dto.updatedTime + ",result:" + result + ",dstDir: " + target + ",dstDirPath: " + dstDirPath);
        //记录本地版本号
        if (result) {
            // If the untar fails, the directory has already been emptied but the timestamp stays
            // old, so the next check reinstalls.
            PreferenceUtils.putLong(context, projectUrl, dto.updatedTime);
        }
    }

    /**
     * The projectUrl argument is only the preference key handed on to installProject; the archive
     * itself is fetched from dto.getProjectUrl(), and an empty value there ends the call.
     */
    public final void downloadProject(Context context, ConfigDto dto, String projectUrl) {
        if (TextUtils.isEmpty(dto.getProjectUrl())) {
            return;
        }
        LogUtils.debug("downloadH5Cache project: " + dto.getProjectUrl() + ",updatedAt: " + dto.updatedTime);
        String downloadFile = getDownloadFile(context, dto);
        FileUtils.prepareFile(downloadFile);
        DownloadManager.getInstance().download(dto.getProjectUrl(), downloadFile, new CacheDownloadListener(context, dto, downloadFile, projectUrl));
    }

    public String getHostProjectUrl(String host) {
        if (hostToUrl.containsKey(host)) {
            return hostToUrl.get(host);
        }
        return null;
    }

    /**
     * The file is named after the last path segment of the project host URL, so a path ending in
     * app/site.tar.gz gives Download/site.tar.gz. The file is created empty when missing, and the
     * path is returned even if creation fails.
     */
    public final String getDownloadFile(Context context, ConfigDto dto) {
        String root = getDownloadDir(context, dto);
        Uri downloadUri = Uri.parse(dto.getProjectHostUrl());
        String downloadFile = root + File.separator + downloadUri.getLastPathSegment();
        File file = new File(downloadFile);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                LogUtils.error(e);
            }
        }
        return downloadFile;
    }

    public final String getDownloadDir(Context context, ConfigDto dto) {
        return PathUtils.getDirPath(context, "Download");
    }

    /**
     * Only the host is used, so every URL on host m.site maps to the directory for localWeb/m.site
     * whatever its path.
     */
    public String getLocalWebDir(Context context, String downloadUrl) {
        Uri downloadUri = Uri.parse(downloadUrl);
        return PathUtils.getDirPath(context, "localWeb/" + downloadUri.getHost());
    }

    /**
     * The response is parsed into a ConfigDto and passed to checkVersion; a null response ends the
     * request silently, and an error only logs.
     */
    public void fetchConfig(Context context, String fullUrl) {
        HttpRequest request = HttpRequest.create();
        request.setUrl(fullUrl);
        request.setType(new TypeToken<ConfigDto>() {
        }.getType());
        request.setTag(context.toString());
        request.setCallback(new ResponseCallback() {
            @Override
            public void onSuccessResponse(Object response) {
                if (response == null) {
                    return;
                }
                ConfigDto dto = (ConfigDto) response;
                checkVersion(context, dto);
            }

            @Override
            public void onErrorResponse(ResponseBean errorResponse) {
                LogUtils.debug("onErrorResponse ");
            }
        });
        request.execute();
    }
}
